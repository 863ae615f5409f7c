/**
 * Gives the screen modes a display can be put in: the default one and the one at an index.
 */
public interface ModeSource extends Handler {
   ScreenMode getDefaultMode();

   ScreenMode getModeForIndex(int index);

   /**
    * The kind the loading-screen tables sort this record by: its mode.
    */
   @Override
   default ScreenMode getSourceType(int unused) {
      return this.getModeForIndex(unused);
   }
}
