/**
 * Something the toolkit can queue for drawing after the scene, such as an effect attached to an actor.
 */
public interface Renderable {
}
