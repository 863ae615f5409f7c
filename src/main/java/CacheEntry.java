/**
 * Entry of the size-bounded caches: a Node keyed in the cache's hash table that is also linked, by
 * its second pair of links, in the cache's recency list. Subclasses hold the value; a plain entry
 * holds none and serves as a list placeholder.
 */
public class CacheEntry extends Node {

   // Second links, for the recency list.
   public CacheEntry nextDual;

   public CacheEntry previousDual;

   // Ticks since last use; stored multiplied by -236081858295902311L, read with
   // 1829511394841334953L.
   public long age;

   // Space the entry takes in its cache; stored multiplied by 337269305, read with -415499255.
   public int size;

   /** The master store: index 255 of the cache files, where the archives' indexes are kept. */
   static DataSectorStore defaultSectors;

   public CacheEntry() {
   }

   /**
    * Takes the entry out of the recency list. An entry that is not in one is left as it is.
    */
   public void unlinkDual(int unused) {
      if (this.previousDual != null) {
         this.previousDual.nextDual = this.nextDual;
         this.nextDual.previousDual = this.previousDual;
         this.nextDual = null;
         this.previousDual = null;
      }
   }

   /**
    * The cached value, or null once it is gone. A plain entry holds none.
    */
   public Object getValue(int unused) {
      return null;
   }

   /**
    * True for an entry whose value is only weakly held, which a hit replaces with a direct one.
    */
   public boolean isAged(byte unused) {
      return false;
   }

   /**
    * Drops the value so it can be collected, on eviction. A plain entry holds none, so only the
    * age restarts.
    */
   public void clearValue(int unused) {
      this.age = 0L;
   }

   // The var type fields: the var interfaces (VarProvider, ValueProvider, VarStore, ...) take the
   // var type as a CacheEntry. Its id goes by three names, set together by setVarId; stored
   // multiplied by -518366413, read with -2027087877.
   public int id;

   public int entryId;

   public int index;

   /** The var domain, the key of the domain's store (ScriptState.mapA/mapB, primaryValues). */
   public ScriptValueType scriptValueType;

   /** The same domain under the name the value readers use. */
   public ScriptValueType valueType;

   /** The kind of value the var holds. */
   public TypeKind type;

   /** The same kind, as the script ops name it. */
   public TypeKind typeDescriptor;

   public TypeKind typeInfo;

   /** Whether the var is kept between sessions. */
   public EntryType entryType;

   /** Sets the var id under all three of its names; id is the plain value. */
   public void setVarId(int id, int unused) {
      this.id = id * -518366413;
      this.entryId = this.id;
      this.index = this.id;
   }

   /** Sets the var domain and value kind under all their names. */
   public void setVarType(ScriptValueType domain, TypeKind kind, byte unused) {
      this.scriptValueType = domain;
      this.valueType = domain;
      this.type = kind;
      this.typeDescriptor = kind;
      this.typeInfo = kind;
   }

   /**
    * What the client does with the var's value when it changes (StringHasher.updateClientSettings:
    * 5 the camera mode, 6 the overhead text mode, 0 nothing); stored multiplied by 1461300365, read
    * with 580515397.
    */
   public int clientCode;

   // A var type file, in the project's own layout: the id of the value's kind (TypeKind.getId),
   // the lifetime (1: kept between sessions, EntryType.PERSISTENT) and the client code, an
   // unsigned byte each.
   /** Sets the var's value kind and lifetime from its var type file. */
   public void decodeVarType(byte[] data) {
      RS2Buffer buffer = new RS2Buffer(data);
      int kindId = buffer.readUnsignedByte(0);
      for (TypeKind kind : TypeKind.getAllKinds((byte) 0)) {
         if (kind.getId() == kindId) {
            this.setVarType(this.scriptValueType, kind, (byte) 0);
         }
      }

      if (buffer.readUnsignedByte(0) == 1) {
         this.entryType = EntryType.PERSISTENT;
      }

      this.clientCode = buffer.readUnsignedByte(0) * 1461300365;
   }

   /** The value a var of this type holds before anything is stored. */
   public Object getDefaultValue(int unused) {
      return this.type.getDefaultValue();
   }

   /**
    * Checks that an int may be stored in the var: its kind must hold ints.
    */
   static void checkIntValue(CacheEntry entry, byte unused) {
      TypeKind kind = entry.type != null ? entry.type : entry.typeDescriptor;
      if (kind == null || kind.getArrayType() != ArrayType.INT) {
         throw new IllegalArgumentException("");
      }
   }

   /**
    * Has the given screen rectangle drawn again. The root regions keep no bounds of their own, so
    * every root region is marked dirty unless the rectangle is empty.
    */
   static void invalidateRegion(int x, int y, int width, int height, byte unused) {
      if (width <= 0 || height <= 0) {
         return;
      }

      for (int index = 0; index < 111; index++) {
         client.dirtyRegions[index] = true;
      }
   }

   /** The same as invalidateRegion (MapRegionData redraws the area the closed menu covered). */
   static void restore(int x, int y, int width, int height, byte unused) {
      invalidateRegion(x, y, width, height, unused);
   }
}
