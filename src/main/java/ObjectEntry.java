/**
 * One world of the world list: its host name and the figure resolved for it once the host has
 * answered (-1 until then). The world list decoder fills byId, indexed by world id.
 */
public class ObjectEntry {

   // The worlds by id; null where there is none.
   public static ObjectEntry[] byId;

   public String name;

   // Stored multiplied by 563777133, read with 2056235877; -1 until resolved.
   public int layer = -1 * 563777133;

   public ObjectEntry(String name) {
      this.name = name;
   }
}
