/**
 * Gives the screen modes a display can be put in: the default one and the one at an index.
 */
public interface ModeSource {
   ScreenMode getDefaultMode();

   ScreenMode getModeForIndex(int index);
}
