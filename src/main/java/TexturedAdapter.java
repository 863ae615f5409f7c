/**
 * The loading-screen element EntityFactory makes for a TEXTURED descriptor: the sprite bar of
 * SpriteMenuSlot whose fill background is its sprite stretched over the region (the scrolled,
 * tiled kind is TiledSpriteMenuSlot).
 */
public class TexturedAdapter extends SpriteMenuSlot {

   TexturedAdapter(CacheIndex fileIndex, CacheIndex spriteIndex, MapRegionDataSixIds mapRegionData) {
      super(fileIndex, spriteIndex, mapRegionData);
   }

   @Override
   void drawBackgroundRegion(int x, int y, int width, int height) {
      this.rasterizer.drawSpriteClipped(x, y, width, height);
   }

   @Override
   void drawBackgroundAt(int x, int y, int width, int height, int unused) {
      this.drawBackgroundRegion(x, y, width, height);
   }

   @Override
   void drawBackgroundClip(int x, int y, int width, int height) {
      this.drawBackgroundRegion(x, y, width, height);
   }

   @Override
   void drawBackgroundPart(int x, int y, int width, int height) {
      this.drawBackgroundRegion(x, y, width, height);
   }
}
