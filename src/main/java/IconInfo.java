/**
 * A map element's definition: the icon, area outline and label the minimap and the world map draw
 * for a marker. Its fields and its decoder are not written: the map element file format is not in
 * the tree. The game tick's per-tick call is here.
 */
public class IconInfo {

   /**
    * The game tick's per-tick call after the local entities are updated
    * (DisplayMode2.processFrame); the tree shows no more of it.
    */
   static void update(short unused) {
   }

   // Script op 12: the first commit does not have its body.
   static final void handleOp12(ScriptState state, int dummy) {
      throw ClientScriptOps.absent(12);
   }

   // Script op 237: the first commit does not have its body.
   static final void handleOp237(ScriptState state, int dummy) {
      throw ClientScriptOps.absent(237);
   }

   // Script op 242: the first commit does not have its body.
   static final void handleOp242(ScriptState state, int dummy) {
      throw ClientScriptOps.absent(242);
   }

   // Script op 677: the first commit does not have its body.
   static final void handleOp677(ScriptState state, byte dummy) {
      throw ClientScriptOps.absent(677);
   }
}
