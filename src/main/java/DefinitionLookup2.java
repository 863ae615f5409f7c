/**
 * Looks up ObjectDefinition2 entries by id for the spot builder: SpotDefinitionLoader asks it for
 * each id a spot lists and uses the answer at once, so it must return one for every listed id.
 */
public interface DefinitionLookup2 {

   ObjectDefinition2 getDefinition(int id, int dummy);

   /**
    * The game view's overlay call between the actors' overhead marks and the click marker
    * (WorldRenderer.renderGameView); the tree shows no more of it.
    */
   static void drawOverlay(int x, int y, int width, int height, int originX, int originY, byte unused) {
   }

   // Script op 47: the first commit does not have its body.
   static void handleOp47(ScriptState state, int dummy) {
      throw ClientScriptOps.absent(47);
   }

   // Script op 411: the first commit does not have its body.
   static void handleOp411(ScriptState state, byte dummy) {
      throw ClientScriptOps.absent(411);
   }

   // Script op 439: the first commit does not have its body.
   static void handleOp439(ScriptState state, byte dummy) {
      throw ClientScriptOps.absent(439);
   }

   // Script op 740: the first commit does not have its body.
   static void handleOp740(ScriptState state, byte dummy) {
      throw ClientScriptOps.absent(740);
   }
}
