/**
 * The client's own variable store: one int per client var, and the var bits read as bit fields of
 * them. The var types come from the client var domain's list, the bit fields from the var bit
 * loader, and the first values from the defaults' option table. PostLoadHooks installs it as
 * ResolverHolder.fallbackResolver. It is also the provider the client scripts' var ops read and
 * write the player and client vars through (PcmStream.executeScript), the store the server's var
 * packets set (ServerVars).
 */
public class AdapterBridge implements VarProvider, ValueProvider {
   final VarTypeLoader varTypes;
   final AbstractComponent varBits;
   /** The current value of each var, by id. */
   final int[] values;
   /** The string and long vars' values by id (the string var updates, the scripts' long vars). */
   final java.util.HashMap strings = new java.util.HashMap();

   AdapterBridge(VarTypeLoader varTypes, AbstractComponent varBits, int[] defaults) {
      this.varTypes = varTypes;
      this.varBits = varBits;
      int count = defaults == null ? 0 : defaults.length;
      this.values = new int[Math.max(count, varTypes == null ? 0 : varTypes.getCount())];
      if (defaults != null) {
         System.arraycopy(defaults, 0, this.values, 0, count);
      }
   }

   /** Sets a var to value (the client var updates); a var outside the store is skipped. */
   void setIntValue(CacheEntry variable, int value, byte dummy) {
      int id = variable.id * -2027087877;
      if (id >= 0 && id < this.values.length) {
         this.values[id] = value;
      }
   }

   /** Sets a string var to value. */
   void setStringValue(CacheEntry variable, String value, int dummy) {
      this.strings.put(variable.id * -2027087877, value);
   }

   @Override
   public int lookupInt(CacheEntry variable, int salt) {
      return this.resolveInt(variable);
   }

   /** The var's value (the var-change pass, StringHasher.updateClientSettings). */
   int getIntValue(CacheEntry variable, int salt) {
      return this.resolveInt(variable);
   }

   @Override
   public void setInt(CacheEntry variable, int value, byte salt) {
      this.setIntValue(variable, value, salt);
   }

   /** A long var's value; 0 before one is set. */
   @Override
   public long lookupLong(CacheEntry variable, int salt) {
      Object value = this.strings.get(variable.id * -2027087877);
      return value == null ? 0L : (Long) value;
   }

   @Override
   public void setLong(CacheEntry variable, long value) {
      this.strings.put(variable.id * -2027087877, value);
   }

   @Override
   public Object lookupObject(CacheEntry variable, int salt) {
      return this.strings.get(variable.id * -2027087877);
   }

   @Override
   public void setObject(CacheEntry variable, Object value, int salt) {
      this.strings.put(variable.id * -2027087877, value);
   }

   @Override
   public BitFieldReader findBitField(int id, int dummy) {
      return this.varBits instanceof BitFieldCache ? ((BitFieldCache) this.varBits).getDefinition(id) : null;
   }

   /** The var of that id, keyed by its id; null outside the store. */
   @Override
   public CacheEntry findCacheEntry(ScriptValueType domain, int id, byte dummy) {
      if (id < 0 || id >= this.values.length) {
         return null;
      }

      CacheEntry entry = new CacheEntry();
      entry.key = id;
      entry.setVarId(id, 0);
      return entry;
   }

   @Override
   public int resolveInt(CacheEntry variable) {
      // The var's id as setVarId stores it (the var packets write values[id] under the same id)
      int id = variable.id * -2027087877;
      return id >= 0 && id < this.values.length ? this.values[id] : 0;
   }

   @Override
   public int resolveIntWithSeed(CacheEntry variable, int seed) {
      return this.resolveInt(variable);
   }

   /** The bits of the field inside the var it lives in; 0 when that var is unknown. */
   @Override
   public int resolveIntLarge(BitFieldReader field, byte dummy) {
      return field.cacheEntry == null ? 0 : field.getBits(this.resolveInt(field.cacheEntry));
   }

   @Override
   public int resolveIntLargeKey(BitFieldReader field) {
      return this.resolveIntLarge(field, (byte) 0);
   }
}
