/**
 * A node that holds one object (a string, an entity, any value kept in a keyed table).
 */
public class ObjectVar extends Node {

   public Object object;

   public ObjectVar(Object object) {
      this.object = object;
   }

   /**
    * Takes the holder out of its table; the object itself is left to its other owners.
    */
   public void release(int unused) {
      this.unlink(unused);
   }
}
