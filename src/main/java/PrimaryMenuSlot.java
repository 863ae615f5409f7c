/**
 * A progress bar of the loading screen: placed by its MapRegionData (originY is the bar's
 * width, width its height), filled in proportion to the loading progress. Subclasses draw the
 * border and the bar their own way, plain or from a sprite of fileIndex.
 */
public abstract class PrimaryMenuSlot implements ScreenComponent {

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

   /*
    * As a loading-screen element (EntityFactory makes the plain bar for each SHADED descriptor
    * and the sprite bar for each BLENDED one): placed like the other elements, by the
    * descriptor's two alignments over the canvas (the bar's width and height as the box), then
    * shifted by its pixel offsets (x and originX, read in that order by DefinitionLoader.decodeBase,
    * as TileDescriptor's offsets come before its box).
    */

   int getDrawX() {
      return this.mapRegionData.alignment2.computeOffsetWithCount(this.mapRegionData.originY * -1800792699, client.canvasWidth * 533440115, 0) + this.mapRegionData.x * -172504591;
   }

   int getDrawY() {
      return this.mapRegionData.alignment.getOffsetPadded(this.mapRegionData.width * -1712086601, client.canvasHeight * 1986437735, (byte) 2) + this.mapRegionData.originX * -2061965875;
   }

   @Override
   public void drawTooltip(boolean force) {
      this.draw(force, this.getDrawX(), this.getDrawY());
   }

   @Override
   public void drawTooltipRepeat(boolean force) {
      this.draw(force, this.getDrawX(), this.getDrawY());
   }

   @Override
   public void drawTooltipWithOffset(boolean force, byte unused) {
      this.draw(force, this.getDrawX(), this.getDrawY());
   }

   /** Whether what the bar draws from has arrived (hasLoadedSprite). */
   @Override
   public boolean isVisibleByte(byte unused) {
      return this.hasLoadedSprite(unused);
   }

   @Override
   public boolean isOpen() {
      return this.canUseSpriteA();
   }

   @Override
   public boolean isLoaded() {
      return this.canUseSpriteB();
   }

   @Override
   public boolean isActive() {
      return this.canUseSpriteC();
   }

   @Override
   public boolean isEnabled() {
      return this.canUseSpriteD();
   }

   /** Loads what the bar draws from (reloadSprite); its files must be ready. */
   @Override
   public void onResize(int unused) {
      this.reloadSprite(unused);
   }

   @Override
   public void onClose() {
      this.reloadSpriteDefault();
   }
}
