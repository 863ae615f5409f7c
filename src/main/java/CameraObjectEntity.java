/**
 * An interface opened inside a component and tied to a located scene entity (SceneLocator).
 */
public class CameraObjectEntity extends LocatorNode {

   public CameraObjectEntity(int interfaceId, int type, SceneLocator locator) {
      super(type, interfaceId, locator);
   }
}
