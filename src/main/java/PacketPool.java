/**
 * Hands out outgoing packet objects from the pool kept in OutgoingPacket (the most recently
 * released one first, or a new one when the pool is empty).
 */
public final class PacketPool {
   /** A packet from the pool; same as OutgoingPacket.takeFromPool. */
   static OutgoingPacket acquire(byte unused) {
      return OutgoingPacket.takeFromPool();
   }

   // Script op 831: the first commit does not have its body.
   static final void handleOp831(ScriptState state, byte dummy) {
      throw ClientScriptOps.absent(831);
   }

   // Component op of script ops 392, 734: the first commit has no body for it.
   static final void openWidget(ObjectDefinition definition, WidgetGroup group, boolean flag, int value, ScriptState state, byte dummy) {
      throw ClientScriptOps.absent(392);
   }

   // Component op of script op 690: the first commit has no body for it.
   static final void handleWidgetScript(ObjectDefinition definition, WidgetGroup group, boolean flag, int value, ScriptState state, byte dummy) {
      throw ClientScriptOps.absent(690);
   }

   // Component op of script op 876: the first commit has no body for it.
   static final void execute(ObjectDefinition definition, WidgetGroup group, boolean flag, int value, ScriptState state, byte dummy) {
      throw ClientScriptOps.absent(876);
   }
}
