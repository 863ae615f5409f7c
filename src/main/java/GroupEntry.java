/**
 * One entry of an EntryGroup: the slots of its base that it moves and by how much, and what kinds
 * of change it makes (EntryGroup.isAnimated, isTransparent and isMembers answer from these).
 */
public class GroupEntry {

   /** The base the slots belong to. */
   public EnumDefinitionCache base;

   /** The slots the entry changes, in order, and the three values of each. */
   public int[] slots;

   public int[] valuesX;

   public int[] valuesY;

   public int[] valuesZ;

   /** True when a translate, rotate or scale slot is changed (the vertices move). */
   public boolean animated;

   /** True when an alpha slot (type 5) is changed. */
   public boolean transparent;

   /** True when a slot of a type past alpha is changed. */
   public boolean members;

   /**
    * Decodes an entry file: the base id (two bytes, already resolved into base), the slot count,
    * one flag byte per slot, then for each flagged slot a signed smart for each of flag bits 1, 2
    * and 4 (x, y, z). A missing value is 0, or 128 for a scale slot.
    */
   public GroupEntry(byte[] data, EnumDefinitionCache base) {
      this.base = base;
      RS2Buffer flags = new RS2Buffer(data);
      flags.position = 1385214721 * 2;
      int count = flags.readUnsignedByte(-700559597);
      RS2Buffer values = new RS2Buffer(data);
      values.position = (3 + count) * 1385214721;
      int[] slots = new int[count];
      int[] x = new int[count];
      int[] y = new int[count];
      int[] z = new int[count];
      int used = 0;
      for (int slot = 0; slot < count; slot++) {
         int flag = flags.readUnsignedByte(-700559597);
         if (flag == 0) {
            continue;
         }
         int type = slot < base.valueTypes.length ? base.valueTypes[slot] : 0;
         int fallback = type == 3 ? 128 : 0;
         slots[used] = slot;
         x[used] = (flag & 1) != 0 ? values.readSignedSmart(0) : fallback;
         y[used] = (flag & 2) != 0 ? values.readSignedSmart(0) : fallback;
         z[used] = (flag & 4) != 0 ? values.readSignedSmart(0) : fallback;
         if (type >= 1 && type <= 3) {
            this.animated = true;
         } else if (type == 5) {
            this.transparent = true;
         } else if (type > 5) {
            this.members = true;
         }
         used++;
      }
      this.slots = java.util.Arrays.copyOf(slots, used);
      this.valuesX = java.util.Arrays.copyOf(x, used);
      this.valuesY = java.util.Arrays.copyOf(y, used);
      this.valuesZ = java.util.Arrays.copyOf(z, used);
   }
}
