/**
 * One option of the right-click menu: what it says (primaryText, the option, and groupName, its
 * target), the action code the click sends (stored times -930473883, read with 1158601069; the
 * submenu groups order their options by it), the scene or component coordinates that go with it
 * (sceneX times -1203444553, sceneY times -711362477), the packed target (an NPC, player or object
 * id, or a component; times 5557633415826919599L) and the cursor shown while it is the hovered
 * option (index, times 909124817). ShapeFactory.addNameEntry puts each option into
 * ClientState.menuEntries (by its first links) and into the submenu group (NamedEntryQueue, by its
 * second links) of the options with the same target and group key.
 */
public class MenuEntry extends CacheEntry {

   public String primaryText;

   /** The target text, shown after the option; the options with the same one share a group. */
   public String groupName;

   public int actionCode;

   public int sceneX;

   public int sceneY;

   public long packedTarget;

   public int index;

   public MenuEntry() {
   }

   /**
    * The option as BitMode.queueRequest builds it: option and target text, the cursor (-1 for
    * none), the action code, the id whose models stand for it (-1 for none), the packed target,
    * the two coordinates, the key of its group, and whether it gets a group of its own.
    */
   public MenuEntry(String primaryText, String groupName, int cursor, int actionCode, int fallbackId,
         long packedTarget, int sceneX, int sceneY, long groupKey, boolean standalone) {
      this.primaryText = primaryText;
      this.groupName = groupName;
      this.index = cursor * 909124817;
      this.actionCode = actionCode * -930473883;
      this.fallbackId = fallbackId * 473956251;
      this.packedTarget = packedTarget * 5557633415826919599L;
      this.sceneX = sceneX * -1203444553;
      this.sceneY = sceneY * -711362477;
      this.key = groupKey * 7005748171221924817L;
      this.standalone = standalone;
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

   // The key of the option's group (the groups are filed by it), kept apart from the node key;
   // stored multiplied by 7005748171221924817L, read with -602369643771216591L.
   public long key;

   // Set for an option that gets a group of its own instead of joining a named one.
   public boolean standalone;
}
