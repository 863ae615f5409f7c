/**
 * Finds the constant of a fixed set by its id.
 */
public class ArrayLookup {

   ArrayLookup() throws Throwable {
      throw new Error();
   }

   /**
    * The element of values whose id is id, or null when none has it.
    */
   public static Identifiable lookup(Identifiable[] values, int id, byte unused) {
      for (int index = 0; index < values.length; ++index) {
         Identifiable value = values[index];
         if (value != null && value.getId((byte) 0) == id) {
            return value;
         }
      }

      return null;
   }

   public static Identifiable get(Identifiable[] values, int id, byte unused) {
      return lookup(values, id, unused);
   }

   /** The same as lookup, under the name the packet handlers use. */
   public static Identifiable forId(Identifiable[] values, int id, byte unused) {
      return lookup(values, id, unused);
   }

   /**
    * The element of values whose index is id, or null when none has it (for the constant sets
    * known by getIndex).
    */
   public static Indexed findById(Indexed[] values, int id, byte unused) {
      for (int index = 0; index < values.length; ++index) {
         Indexed value = values[index];
         if (value != null && value.getIndex((byte) 0) == id) {
            return value;
         }
      }

      return null;
   }

   // Script op 517: the first commit does not have its body.
   static final void handleOp517(ScriptState state, int dummy) {
      throw ClientScriptOps.absent(517);
   }

   // Script op 758: the first commit does not have its body.
   static final void handleOp758(ScriptState state, int dummy) {
      throw ClientScriptOps.absent(758);
   }

   // Script op 864: the first commit does not have its body.
   static final void handleOp864(ScriptState state, byte dummy) {
      throw ClientScriptOps.absent(864);
   }

   // Script op 1013: the first commit does not have its body.
   static final void handleOp1013(ScriptState state, int dummy) {
      throw ClientScriptOps.absent(1013);
   }

   // Component op of script op 388: the first commit has no body for it.
   static final void applyWidget(ObjectDefinition definition, ScriptState state, int dummy) {
      throw ClientScriptOps.absent(388);
   }

   // Component op of script op 836: the first commit has no body for it.
   static final void applyState(ObjectDefinition definition, WidgetGroup group, ScriptState state, int dummy) {
      throw ClientScriptOps.absent(836);
   }

   // Component op of script op 877: the first commit has no body for it.
   static final void executeOnDefinition(ObjectDefinition definition, ScriptState state, int dummy) {
      throw ClientScriptOps.absent(877);
   }
}
