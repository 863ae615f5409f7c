/**
 * The loading-screen element EntityFactory makes for a BASIC (SETTINGS) descriptor: its one int
 * (SingleValueSceneObject.value) taken as the colour the whole canvas is filled with, under the
 * other elements. It reads nothing from the cache, so it is always done.
 */
public class EntityAdapterA implements ScreenComponent {

   SingleValueSceneObject source;

   EntityAdapterA(SingleValueSceneObject source) {
      this.source = source;
   }

   /** The colour, read back from the descriptor (stored times 2122604399). */
   int colour() {
      return this.source.value * 862183311;
   }

   /** Fills the canvas with the colour. */
   void fill() {
      ChecksumKey.graphicsContext.B(0, 0, client.canvasWidth * 533440115, client.canvasHeight * 1986437735,
            this.colour(), 0);
   }

   @Override
   public void drawTooltip(boolean force) {
      this.fill();
   }

   @Override
   public void drawTooltipRepeat(boolean force) {
      this.fill();
   }

   @Override
   public void drawTooltipWithOffset(boolean force, byte unused) {
      this.fill();
   }

   /** Always done: nothing is read from the cache (the four state checks follow it). */
   @Override
   public boolean isVisibleByte(byte unused) {
      return true;
   }

   /** Nothing to load. */
   @Override
   public void onResize(int unused) {
   }

   @Override
   public void onClose() {
   }
}
