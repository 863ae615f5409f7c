/**
 * The set of decoded component updates that an update ({@link ValueUpdate}, {@link SlotUpdate},
 * {@link TextUpdate}, {@link EntryUpdate}, {@link SpawnUpdate}) was made for: each update keeps the
 * set it belongs to. Other files use the same name as a holder of static members, which belong
 * here as well.
 */
public class EventQueueHolder {

   /**
    * The text script op 962 (ByteReader.pushCurrentString) pushes, an OverheadText as the tree's
    * only getText(byte) shows (op ConditionalToggleSetting.pushOptionalString reads one the same
    * way); the tree shows nothing that sets it, so the op pushes "".
    */
   static OverheadText queue;

   /**
    * Drops the border font and its sprites, so that InterfaceDrawer.loadSprites loads them again
    * under the font id ScriptValueType.setupRenderState has just set.
    */
   static void resetQueue(int unused) {
      WidgetGroup.bitmapFont = null;
      EntryTable3.fontArchives = null;
   }

   /**
    * The game view's camera call in camera mode 5 (WorldRenderer.renderGameView), given the view's
    * height; the tree shows no more of it, so the camera keeps its last place.
    */
   static void dispatchEvent(int viewHeight, int unused) {
   }

   // Component op of script op 352: the first commit has no body for it.
   static final void dispatchWidgetHandler(ObjectDefinition definition, WidgetGroup group, ScriptState state, int dummy) {
      throw ClientScriptOps.absent(352);
   }
}
