/**
 * The cache index the loading stages open for this part of the game.
 */
public class ArchiveFont {
   static CacheIndex fontIndex;

   // Script op 137: the first commit does not have its body.
   static final void handleOp137(ScriptState state, byte dummy) {
      throw ClientScriptOps.absent(137);
   }

   // Script op 444: the first commit does not have its body.
   static final void handleOp444(ScriptState state, byte dummy) {
      throw ClientScriptOps.absent(444);
   }

   // Script op 653: the first commit does not have its body.
   static final void handleOp653(ScriptState state, int dummy) {
      throw ClientScriptOps.absent(653);
   }
}
