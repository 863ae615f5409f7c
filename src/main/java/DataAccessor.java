/**
 * A var store over the var types of one domain: the value of each var, by var id, in
 * {@link #slots}. The onEntry callbacks store a var's new value; a subclass may watch them
 * ({@link FixedDataAccessor} marks itself dirty when a var it saves changes).
 */
public class DataAccessor {

   /** The var types this store holds values for. */
   final EntryRegistry registry;

   /** The stored values, by var id. */
   final SlotTable slots = new SlotTable();

   public DataAccessor(EntryRegistry registry) {
      this.registry = registry;
   }

   /** The id of a var type, decoded. */
   static int idOf(CacheEntry entry) {
      return entry.index * -2027087877;
   }

   /** Stores a long value. */
   public void onEntryTime(CacheEntry entry, long value) {
      this.slots.putSlot(idOf(entry), value, (byte)0);
   }

   /** Stores a long value; the same as onEntryTime. */
   public void onEntryUpdate(CacheEntry entry, long value) {
      this.onEntryTime(entry, value);
   }

   /** Stores a long value; the same as onEntryTime. */
   public void onEntryTick(CacheEntry entry, long value) {
      this.onEntryTime(entry, value);
   }

   /** Stores an int value. */
   public void onEntryStatus(CacheEntry entry, int value, byte unused) {
      this.slots.putSlot(idOf(entry), value, (byte)0);
   }

   /** Stores an int value; the same as onEntryStatus. */
   public void onEntryIndex(CacheEntry entry, int value) {
      this.onEntryStatus(entry, value, (byte)0);
   }

   /** Stores an object value. */
   public void onEntryData(CacheEntry entry, Object value, int unused) {
      this.slots.putSlot(idOf(entry), value, (byte)0);
   }

   /** Stores an object value; the same as onEntryData. */
   public void onEntryValue(CacheEntry entry, Object value) {
      this.onEntryData(entry, value, 0);
   }

   /** The stored value of a var, or null when none is stored. */
   public Object getValue(CacheEntry entry) {
      return this.slots.getSlot(idOf(entry), 0);
   }

   // Script op 331: the first commit has its name only, which does not show its operands or effect.
   static final void executeGroupCommand(ScriptState state, int dummy) {
      throw ClientScriptOps.absent(331);
   }

   // Script op 342: the first commit has its name only, which does not show its operands or effect.
   static final void pushClientCounter(ScriptState state, byte dummy) {
      throw ClientScriptOps.absent(342);
   }

   // Script op 454: the first commit has its name only, which does not show its operands or effect.
   static final void spawnObjectAt(ScriptState state, short dummy) {
      throw ClientScriptOps.absent(454);
   }

   // Script op 607.
   static final void executePow(ScriptState state, int dummy) {
      // Pops the base and the exponent (two slots at once) and pushes base to the power.
      state.stackPointer -= 196624946;
      int base = state.intStack[state.stackPointer * -937710807];
      int exponent = state.intStack[state.stackPointer * -937710807 + 1];
      state.intStack[(state.stackPointer += 98312473) * -937710807 - 1] = (int) Math.pow(base, exponent);
   }

   // Script op 799: the first commit has its name only, which does not show its operands or effect.
   static final void executeCharTest(ScriptState state, int dummy) {
      throw ClientScriptOps.absent(799);
   }

   // Component op of script op 356: the first commit has no body for it.
   static final void runStringArgCommand(ObjectDefinition definition, WidgetGroup group, ScriptState state, int dummy) {
      throw ClientScriptOps.absent(356);
   }
}
