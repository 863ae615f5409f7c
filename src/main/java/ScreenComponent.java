/**
 * One element of a loading screen (a sprite, a text, a progress bar, a news panel...), made by
 * EntityFactory from the screen's descriptors and run by CacheBundle: refresh readies it for a new
 * frame, flush draws it (forced when the bundle is dirty) and isDone says whether what it shows
 * has loaded. Each operation is also known under the other names its elements implement.
 */
public interface ScreenComponent {
   void drawTooltip(boolean dummy);

   boolean isVisibleByte(byte dummy);

   /** Whether the element is open (as isVisibleByte). */
   default boolean isOpen() {
      return this.isVisibleByte((byte) 0);
   }

   void drawTooltipRepeat(boolean dummy);

   /** Whether the element has loaded (as isVisibleByte). */
   default boolean isLoaded() {
      return this.isVisibleByte((byte) 0);
   }

   void onResize(int dummy);

   void drawTooltipWithOffset(boolean dummy, byte dummyByte);

   /** Whether the element is active (as isVisibleByte). */
   default boolean isActive() {
      return this.isVisibleByte((byte) 0);
   }

   /** Whether the element is enabled (as isVisibleByte). */
   default boolean isEnabled() {
      return this.isVisibleByte((byte) 0);
   }

   void onClose();

   /** Draws the element (as drawTooltipWithOffset). */
   default void flush(boolean force, byte dummy) {
      this.drawTooltipWithOffset(force, dummy);
   }

   /** Whether what the element shows has loaded (as isVisibleByte). */
   default boolean isDone(byte dummy) {
      return this.isVisibleByte(dummy);
   }

   /** Readies the element for a new frame (as onResize). */
   default void refresh(int dummy) {
      this.onResize(dummy);
   }
}
