/**
 * How the open-menu cursor is chosen. In the plain mode the cursor follows the primary menu entry
 * (PrimaryMenuSlot.primaryMenuEntry, what a left click runs); with useAlternate set it follows the
 * entry the mouse is over, hoveredEntry (ActionQueue.getSelectedOptionIndex reads both). Nothing in
 * the client turns the alternate mode on, so it stays off and hoveredEntry stays null.
 */
public class MenuDefaults {

   /** The menu entry under the mouse in the alternate mode, or null. */
   static MenuEntry hoveredEntry;

   /** Whether the cursor follows hoveredEntry instead of the primary entry. */
   boolean useAlternate;
}
