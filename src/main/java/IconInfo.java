/**
 * A map element's definition: the icon, area outline and label the minimap and the world map draw
 * for a marker. Its fields and its decoder are not written: the map element file format is not in
 * the tree. The game tick's per-tick call is here.
 */
public class IconInfo {

   /** Whether the element is shown on the maps (false until a decoder fills it). */
   boolean visible;

   /**
    * The outline's points as x, y pairs of tile offsets (null: no outline), and the bounds of
    * those offsets (read with 1153774845, 1643163081, 447653981 and -1306540881): the lowest x,
    * the highest x, the lowest y and the highest y.
    */
   int[] offsets;
   int offsetA;
   int offsetB;
   int offsetC;
   int offsetD;

   /**
    * The element's decoder: the map element format is not in the tree, and no layout is written
    * for it here; an element keeps its defaults (hidden, no outline), so the maps show no icons.
    */
   void decode(RS2Buffer buffer, byte unused) {
   }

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
