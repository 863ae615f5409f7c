/**
 * An interface opened inside a component and tied to an object variable (by its id): it stays
 * open while that variable holds its actor.
 */
public class ScaledObjectEntity extends ObjectVarNode {

   public ScaledObjectEntity(int interfaceId, int type, int objectId) {
      super(type, interfaceId, objectId);
   }
}
