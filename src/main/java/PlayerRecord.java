/**
 * A record the player has open ({@link Player#getCurrentRecord}), which scripts read back in one
 * go: its id, count, name, category, flags, value and description.
 */
public class PlayerRecord {

   /** Stored multiplied by -600786035, read with -2093154491. */
   public int recordId;

   /** Stored multiplied by 476020277, read with 1352295453. */
   public int count;

   public String name;

   RecordCategory category;

   /** Stored multiplied by 1620191437, read with 780796933. */
   public int flags;

   /** Stored multiplied by 563777133, read with 2056235877. */
   public int value;

   public String description;

   public PlayerRecord(int recordId, int count, String name, RecordCategory category, int flags, int value, String description) {
      this.recordId = recordId * -600786035;
      this.count = count * 476020277;
      this.name = name;
      this.category = category;
      this.flags = flags * 1620191437;
      this.value = value * 563777133;
      this.description = description;
   }

   public RecordCategory getCategory(int unused) {
      return this.category;
   }
}
