/**
 * A loading-screen element drawn from a sprite: placed by its MapRegionData, with the sprite of
 * fileIndex held in rasterizer. Subclasses draw the background over a region their own way
 * (TiledSpriteMenuSlot repeats the sprite, scrolled).
 * <p>
 * As EntityFactory's TEXTURED (TexturedAdapter) and ANIMATED_TEXTURED (TiledSpriteMenuSlot)
 * element it is a progress bar built from the six sprites its MapRegionDataSixIds names, placed
 * like PrimaryMenuSlot's bars (originY wide, width high, by the two alignments and the offsets).
 * Which sprite is which part is judged, not shown by the tree: the first three are the empty
 * track (left end, middle stretched across, right end), the last three the fill drawn over it
 * and clipped to the loaded part (left end, the middle as the background this class's subclasses
 * draw, right end).
 */
public abstract class SpriteMenuSlot implements ScreenComponent {

   CacheIndex fileIndex;

   CacheIndex spriteIndex;

   MapRegionData mapRegionData;

   // The sprite the background is drawn from.
   AbstractRasterizer rasterizer;

   SpriteMenuSlot(CacheIndex fileIndex, CacheIndex spriteIndex, MapRegionData mapRegionData) {
      this.fileIndex = fileIndex;
      this.spriteIndex = spriteIndex;
      this.mapRegionData = mapRegionData;
   }

   abstract void drawBackgroundRegion(int x, int y, int width, int height);

   abstract void drawBackgroundAt(int x, int y, int width, int height, int unused);

   abstract void drawBackgroundClip(int x, int y, int width, int height);

   abstract void drawBackgroundPart(int x, int y, int width, int height);

   /** The six sprites, in id order; null until refresh has read them. */
   AbstractRasterizer[] sprites;

   /** The six sprite ids, read back from the descriptor. */
   int[] spriteIds() {
      MapRegionDataSixIds ids = (MapRegionDataSixIds) this.mapRegionData;
      return new int[] {ids.primaryId * 549008675, ids.secondaryId * -1130882997, ids.thirdId * 594370349,
            ids.fourthId * -1626060673, ids.fifthId * 1598007441, ids.sixthId * -886637809};
   }

   int getDrawX() {
      return this.mapRegionData.alignment2.computeOffsetWithCount(this.mapRegionData.originY * -1800792699, client.canvasWidth * 533440115, 0) + this.mapRegionData.x * -172504591;
   }

   int getDrawY() {
      return this.mapRegionData.alignment.getOffsetPadded(this.mapRegionData.width * -1712086601, client.canvasHeight * 1986437735, (byte) 2) + this.mapRegionData.originX * -2061965875;
   }

   /** The loading progress in ten-thousandths, as PrimaryMenuSlot.getFillRatio. */
   static int fillRatio() {
      int percent = Task.nextId * 1569962531;
      return percent < 0 ? 0 : (percent > 100 ? 10000 : percent * 100);
   }

   /** The left end at x and the right end against the far edge of a bar width wide. */
   void drawEnds(AbstractRasterizer left, AbstractRasterizer right, int x, int y, int width) {
      left.draw(x, y);
      right.draw(x + width - right.getWidth(), y);
   }

   /** Draws the track, then the fill clipped to the loaded part, at (x, y). */
   void drawBar(int x, int y) {
      if (this.sprites == null) {
         return;
      }
      int width = this.mapRegionData.originY * -1800792699;
      int height = this.mapRegionData.width * -1712086601;
      AbstractRasterizer[] s = this.sprites;
      s[1].drawSpriteClipped(x + s[0].getWidth(), y, width - s[0].getWidth() - s[2].getWidth(), height);
      this.drawEnds(s[0], s[2], x, y, width);
      int filled = width * fillRatio() / 10000;
      int[] clip = new int[4];
      ChecksumKey.graphicsContext.qa(clip);
      ChecksumKey.graphicsContext.r(x, y, x + filled, y + height);
      this.drawBackgroundRegion(x + s[3].getWidth(), y, width - s[3].getWidth() - s[5].getWidth(), height);
      this.drawEnds(s[3], s[5], x, y, width);
      ChecksumKey.graphicsContext.r(clip[0], clip[1], clip[2], clip[3]);
   }

   @Override
   public void drawTooltip(boolean force) {
      this.drawBar(this.getDrawX(), this.getDrawY());
   }

   @Override
   public void drawTooltipRepeat(boolean force) {
      this.drawBar(this.getDrawX(), this.getDrawY());
   }

   @Override
   public void drawTooltipWithOffset(boolean force, byte unused) {
      this.drawBar(this.getDrawX(), this.getDrawY());
   }

   /** Whether all six sprite files have arrived. */
   @Override
   public boolean isVisibleByte(byte unused) {
      int[] ids = this.spriteIds();
      for (int i = 0; i < ids.length; i++) {
         if (!this.fileIndex.isFileReady(ids[i], 0)) {
            return false;
         }
      }
      return true;
   }

   /** Reads the six sprites (their files must be ready); the fill's middle is the background. */
   @Override
   public void onResize(int unused) {
      int[] ids = this.spriteIds();
      AbstractRasterizer[] loaded = new AbstractRasterizer[ids.length];
      for (int i = 0; i < ids.length; i++) {
         loaded[i] = EntityAdapterJ.loadRasterizer(this.fileIndex, ids[i], 0);
      }
      this.sprites = loaded;
      this.rasterizer = loaded[4];
   }

   @Override
   public void onClose() {
      this.onResize(0);
   }
}
