/**
 * One record of a scripted scene's first section (SceneLoader.loadGroup). Nothing in the tree reads
 * a descriptor, and it shows no layout for one, so a record reads nothing: the tree shows no more
 * of it.
 */
public class SceneDescriptor {

    SceneDescriptor(RS2Buffer buffer) {
    }
}
