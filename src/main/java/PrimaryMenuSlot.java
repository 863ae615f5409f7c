/**
 * A progress bar of the loading screen: placed by its MapRegionData (originY is the bar's
 * width, width its height), filled in proportion to the loading progress. Subclasses draw the
 * border and the bar their own way, plain or from a sprite of fileIndex.
 */
public abstract class PrimaryMenuSlot {

   // A sprite kept across loading screens; dropped when the scene is reset.
   static AbstractRasterizer cachedSprite;

   CacheIndex fileIndex;

   CacheIndex spriteIndex;

   MapRegionData mapRegionData;

   PrimaryMenuSlot(CacheIndex fileIndex, CacheIndex spriteIndex, MapRegionData mapRegionData) {
      this.fileIndex = fileIndex;
      this.spriteIndex = spriteIndex;
      this.mapRegionData = mapRegionData;
   }

   /**
    * True when what the bar draws from is ready. The plain bar draws from nothing, so it always
    * is; sprite bars add their own files.
    */
   public boolean hasLoadedSprite(byte unused) {
      return true;
   }

   public boolean canUseSpriteA() {
      return this.hasLoadedSprite((byte) 0);
   }

   public boolean canUseSpriteB() {
      return this.hasLoadedSprite((byte) 0);
   }

   public boolean canUseSpriteC() {
      return this.hasLoadedSprite((byte) 0);
   }

   public boolean canUseSpriteD() {
      return this.hasLoadedSprite((byte) 0);
   }

   /**
    * Loads what the bar draws from, once hasLoadedSprite says it is ready. The plain bar draws
    * from nothing, so there is nothing to load but the shared sprite to forget.
    */
   public void reloadSprite(int unused) {
      cachedSprite = null;
   }

   public void reloadSpriteDefault() {
      this.reloadSprite(0);
   }

   /**
    * The loading progress in ten-thousandths: the percentage the loading screen shows, times 100.
    */
   int getFillRatio(int unused) {
      int percent = Task.nextId * 1569962531;
      return percent < 0 ? 0 : (percent > 100 ? 10000 : percent * 100);
   }

   /**
    * Draws the border and then the bar at (x, y).
    */
   public void draw(boolean flag, int x, int y) {
      this.drawBorder(flag, x, y, 0);
      this.drawBar(flag, x, y);
   }

   abstract void drawBar(boolean flag, int x, int y);

   abstract void drawBarB(boolean flag, int x, int y);

   abstract void drawBarC(boolean flag, int x, int y);

   abstract void drawBarAlt(boolean flag, int x, int y);

   abstract void drawBarByte(boolean flag, int x, int y, byte unused);

   abstract void drawBorder(boolean flag, int x, int y, int unused);

   abstract void drawBorderAlt(boolean flag, int x, int y);

   /**
    * The menu's top entry, the one a plain left click takes (HostPinger picks it as the menu is
    * built: the second node, or the third while the display is unlocked and there are more than
    * two).
    */
   static MenuEntry primaryMenuEntry;

   /** The shared buffer (see Base64Util.getSharedBuffer); null until one is set. */
   static SharedBuffer sharedBuffer;
}
