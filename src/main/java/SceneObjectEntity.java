/**
 * An interface opened inside a component and tied to a scene object found by tile and hash.
 */
public class SceneObjectEntity extends ObjectFinderNode {

   public SceneObjectEntity(int interfaceId, int type, SceneObjectFinder finder) {
      super(type, interfaceId, finder);
   }
}
