/**
 * A piece of text drawn over the screen: it loads its font and sprites, reports whether
 * they are ready, and draws itself.
 */
public interface OverlayTask {

   boolean isLoaded2();

   void loadSprites(int unused);

   boolean isLoaded4();

   boolean isLoaded(byte unused);

   void loadSprites();

   void drawText(boolean visible);

   void drawTextAlt(boolean visible);

   void drawTextLarge(boolean visible, byte guard);

   boolean isLoaded3();

   boolean isLoaded();
}
