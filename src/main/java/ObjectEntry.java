/**
 * One world of the world list: its host name and the figure resolved for it once the host has
 * answered (-1 until then). The world list decoder fills byId, indexed by world id. The world's
 * table fields (flags, id, location index, activity) and the resolved figure (layer) are those of
 * WidgetNodeLayered, the world as the sorter and the script ops read it.
 */
public class ObjectEntry extends WidgetNodeLayered {

   // The worlds by id; null where there is none.
   public static ObjectEntry[] byId;

   public String name;

   public ObjectEntry(String name) {
      this.name = name;
      // The table's label is the host name.
      this.label = name;
   }

   /**
    * A world as the world list decoder reads it (NamedTableLoader.entries): the encoded ints keep
    * their encoding, as each pair of multipliers is the same on both sides.
    */
   public ObjectEntry(NamedTableEntry entry) {
      this(entry.label);
      this.description = entry.description;
      this.flags = entry.value;
      this.priority = entry.priority;
      this.index = entry.kind;
   }
}
