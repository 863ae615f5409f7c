/**
 * The menu option a plain left click chooses (the first option of the menu), or null.
 */
public class MenuState {
   static MenuEntry activeMenuEntry;
}
