/**
 * The screen mode the player asked for, which the canvas layout compares with the mode in use.
 */
public class DisplayPreferences {

   /** The preferred screen mode; null until one is chosen. */
   static ScreenMode preferredMode;
}
