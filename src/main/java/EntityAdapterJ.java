/**
 * A holder of static helpers that several files call by this name; each member says what it
 * does. Further members belong here too. As a loading-screen element (EntityFactory makes one for
 * each SMART_HOLDER descriptor): one image of the image index, drawn at the middle of the canvas.
 */
public class EntityAdapterJ implements ScreenComponent {

   /**
    * The image stored as one file of the index (the id rule of CacheIndex.getFile), decoded into
    * a sprite. The file must be ready (CacheIndex.isFileReady); a missing file throws.
    */
   static AbstractRasterizer loadRasterizer(CacheIndex index, int fileId, int unused) {
      return ObjectDefinition7.decodeImage(index.getFile(fileId, unused), unused);
   }

   /** The text cut at each separator (as TextUtils.split). */
   static String[] split(String text, char separator, int dummy) {
      return TextUtils.split(text, separator, dummy);
   }

   /** Same as split: the lines of a pasted text. */
   static String[] splitLines(String text, char separator, int dummy) {
      return TextUtils.split(text, separator, dummy);
   }

   /** The index the image is read from. */
   CacheIndex cacheIndex;

   /** Which image (LargeSmartHolder.value). */
   LargeSmartHolder holder;

   /** The decoded image; null until refresh has read it. */
   AbstractRasterizer image;

   EntityAdapterJ(CacheIndex cacheIndex, LargeSmartHolder holder) {
      this.cacheIndex = cacheIndex;
      this.holder = holder;
   }

   int imageId() {
      return this.holder.value * 1317646261;
   }

   /**
    * The descriptor carries no alignment or offsets (as the placed images of ThreadUtil do), so
    * the image is centred on the canvas.
    */
   void drawImage() {
      if (this.image != null) {
         int x = (client.canvasWidth * 533440115 - this.image.getWidth()) / 2;
         int y = (client.canvasHeight * 1986437735 - this.image.getHeight()) / 2;
         this.image.draw(x, y);
      }
   }

   @Override
   public void drawTooltip(boolean force) {
      this.drawImage();
   }

   @Override
   public void drawTooltipRepeat(boolean force) {
      this.drawImage();
   }

   @Override
   public void drawTooltipWithOffset(boolean force, byte unused) {
      this.drawImage();
   }

   /** Whether the image's file has arrived. */
   @Override
   public boolean isVisibleByte(byte unused) {
      return this.cacheIndex.isFileReady(this.imageId(), 0);
   }

   /** Reads the image (its file must be ready). */
   @Override
   public void onResize(int unused) {
      this.image = loadRasterizer(this.cacheIndex, this.imageId(), 0);
   }

   @Override
   public void onClose() {
      this.onResize(0);
   }
}
