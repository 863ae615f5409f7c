/**
 * The canvas layout of the resizable window modes: the canvas takes the whole container.
 */
public class ResizableLayout {

   /**
    * Sizes the canvas to the container's usable area (GameEngine.canvasWidth by
    * ModeControlEntry.sharedModeCount, set by TimingSource.updateCanvasSize) and puts it at the
    * container's corner.
    */
   static void updateLayout(byte unused) {
      CanvasWidth.width = GameEngine.canvasWidth * 2059685689 * 241194575;
      FileUtils.counterC = ModeControlEntry.sharedModeCount * -854085195 * 1289941381;
      client.canvasX = 0;
      client.canvasY = 0;
   }
}
