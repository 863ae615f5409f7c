/**
 * Draws one row of the context menu: the entry's option and target, in the hover colour while the
 * mouse is over the row (the same hover test ItemSearchUtil.drawSearchResult makes for a group).
 */
public class ScriptEffectList {

   static void drawListItem(int mouseX, int mouseY, int x, int y, int width, int height, int textY, MenuEntry entry, TextRenderer renderer, BitmapFont font, int colour, int hoverColour, int unused) {
      // Hover needs x strictly inside the menu and y inside the row's band around textY.
      if (mouseX > x && mouseX < x + width && mouseY > textY - font.paddingTop * 835794751 - 1 && mouseY < textY + font.paddingBottom * -1710708437) {
         colour = hoverColour;
      }

      renderer.drawLeftAligned(text(entry), x + 3, textY, colour, 0, (short) 0);
   }

   /** The row's text: the option, then the target after a space when there is one. */
   static String text(MenuEntry entry) {
      String option = entry.primaryText == null ? "" : entry.primaryText;
      return entry.groupName == null || entry.groupName.length() == 0 ? option : option + " " + entry.groupName;
   }

   ScriptEffectList() throws Throwable {
      throw new Error();
   }
}
