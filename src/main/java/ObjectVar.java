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

   // Script op 428: the first commit does not have its body.
   static final void handleOp428(ScriptState state, int dummy) {
      throw ClientScriptOps.absent(428);
   }

   // Script op 642: the first commit does not have its body.
   static final void handleOp642(ScriptState state, byte dummy) {
      throw ClientScriptOps.absent(642);
   }

   // Script op 654: the first commit does not have its body.
   static final void handleOp654(ScriptState state, int dummy) {
      throw ClientScriptOps.absent(654);
   }
}
