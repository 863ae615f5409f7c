/**
 * The loading-screen lists of the loading-screen archive. Group 0 holds the lists, one file per
 * list key: a flags byte (bit 0: when the last screen has been shown, the turn goes back to the
 * second screen instead of the first), a count byte, then per screen its id, how long it stays
 * (ms) and how long it fades (ms), three unsigned shorts. Group 1 holds the screens, one file per
 * screen id: the element list HandlerTable reads.
 */
public class DataParser {

   static final int LIST_GROUP = 0;
   static final int SCREEN_GROUP = 1;

   /** The inventory definitions the definition-loaders loading stage builds. */
   static ParserDefinitions parserDefinitions;

   ArchiveManager game;
   Language language;
   CacheIndex index;

   /** The flags byte of the list parseEntries read last. */
   int flags;

   DataParser(ArchiveManager game, Language language, CacheIndex index) {
      this.game = game;
      this.language = language;
      this.index = index;
   }

   /**
    * The screens of the list with that key, in order, as (screen id, display time, fade time);
    * empty when the archive has no such list.
    */
   Position3D[] parseEntries(int key, byte unused) {
      byte[] data;
      synchronized (index) {
         data = index.getFileBytes(LIST_GROUP, key, (byte) -108);
      }

      if (data == null || data.length < 2) {
         return new Position3D[0];
      }

      RS2Buffer buffer = new RS2Buffer(data);
      this.flags = buffer.readUnsignedByte(-700559597);
      Position3D[] entries = new Position3D[buffer.readUnsignedByte(-700559597)];
      for (int i = 0; i < entries.length; ++i) {
         int id = buffer.readUnsignedShort(-937710807);
         int duration = buffer.readUnsignedShort(-937710807);
         int fade = buffer.readUnsignedShort(-937710807);
         entries[i] = new Position3D(id, duration, fade);
      }

      return entries;
   }

   /** The elements of the screen with that id; an empty table when the archive lacks it. */
   HandlerTable getEntryData(int id, byte unused) {
      byte[] data;
      synchronized (index) {
         data = index.getFileBytes(SCREEN_GROUP, id, (byte) -108);
      }

      HandlerTable table = new HandlerTable();
      if (data == null) {
         table.handlers = new Handler[0];
      } else {
         table.readHandlers(new RS2Buffer(data), 1029945816);
      }

      return table;
   }

   /** Whether the last list read goes back to its second screen rather than its first. */
   boolean hasFlag(int unused) {
      return (this.flags & 1) != 0;
   }

   /** The inventory definitions getInventory has decoded, by id. */
   static ObjectCache inventoryCache = new ObjectCache(64);

   /**
    * The inventory definition with that id (its size is PairListConfig.baseId), read from the
    * index of parserDefinitions as DefinitionLoader3.getDefinition reads its entries; an id with
    * no file gets an empty definition, cached too.
    */
   static PairListConfig getInventory(int id, int unused) {
      synchronized (inventoryCache) {
         PairListConfig definition = (PairListConfig) inventoryCache.get(id);
         if (definition != null) {
            return definition;
         }
      }
      byte[] bytes;
      CacheIndex index = parserDefinitions.index;
      synchronized (index) {
         bytes = index.getFileBytes(BitMode.archiveMode.code * 2022937823, id, (byte) -10);
      }
      PairListConfig definition = new PairListConfig();
      if (bytes != null) {
         definition.readOpcodesLoop(new RS2Buffer(bytes), (byte) -38);
      }
      synchronized (inventoryCache) {
         inventoryCache.store(definition, id);
      }
      return definition;
   }

   // Script op 31: the first commit does not have its body.
   static final void handleOp31(ScriptState state, byte dummy) {
      throw ClientScriptOps.absent(31);
   }

   // Script op 368: the first commit does not have its body.
   static final void handleOp368(ScriptState state, int dummy) {
      throw ClientScriptOps.absent(368);
   }
}
