/**
 * One option of the right-click menu: what it says (primaryText, the option, and secondaryText,
 * its target), the action code the click sends (stored times -930473883, read with 1158601069),
 * the scene or component coordinates that go with it (sceneX times -1203444553, sceneY times
 * -711362477), the packed target (an NPC, player or object id, or a component; times
 * 5557633415826919599L), the text a component option sends (widgetText) and its place among the
 * options (index, times 909124817). The menu keeps its options in a node list.
 */
public class MenuEntry extends CacheEntry {

   public String primaryText;

   public String secondaryText;

   public int actionCode;

   public int sceneX;

   public int sceneY;

   public long packedTarget;

   public String widgetText;

   public int index;

   public MenuEntry() {
   }

   public MenuEntry(String primaryText, String secondaryText, int actionCode, int sceneX, int sceneY, long packedTarget,
         String widgetText, int index) {
      this.primaryText = primaryText;
      this.secondaryText = secondaryText;
      this.actionCode = actionCode * -930473883;
      this.sceneX = sceneX * -1203444553;
      this.sceneY = sceneY * -711362477;
      this.packedTarget = packedTarget * 5557633415826919599L;
      this.widgetText = widgetText;
      this.index = index * 909124817;
   }

   /**
    * Takes the option out of the list it is in, so it can be put into another (the menu sorts its
    * options by moving them).
    */
   public void dispatch(int unused) {
      this.unlink(unused);
   }

   // The id whose models stand for the option when it has none of its own, -1 for none; stored
   // multiplied by 473956251, read with -309506413.
   public int fallbackId = -473956251;
}
