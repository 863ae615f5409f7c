/**
 * One friends list entry: name and previous name, the world (stored times 813508833, read with
 * 407771937) with its name and flags (times -551900045), the rank (times -1060723307), the
 * platform (times 572735337), the highlighted and pinned marks and the player's note.
 */
public class Contact {
   String name;
   String previousName;
   int world;
   String worldName;
   int worldFlags;
   int rank;
   int platform;
   boolean highlighted;
   boolean pinned;
   String note;
   /** The flags script ops 257 (enabled) and 798 (isVisible) push; nothing in the tree sets them. */
   boolean enabled;
   boolean isVisible;
}
