/**
 * A loading-screen element drawn from a sprite: placed by its MapRegionData, with the sprite of
 * fileIndex held in rasterizer. Subclasses draw the background over a region their own way
 * (TiledSpriteMenuSlot repeats the sprite, scrolled).
 */
public abstract class SpriteMenuSlot {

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
}
