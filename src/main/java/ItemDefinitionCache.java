/**
 * Serves decoded item definitions and the 36 by 36 item sprites built from them, each kind kept in
 * its own cache. A definition lookup tries itemCache first. On a miss it reads the item's bytes
 * from itemIndex and decodes them, then resolves any noted, placeholder or bought variant by
 * loading two more definitions, strips members-only data when members is false, and stores the
 * result. The buildItemModel methods look up a sprite under a ChecksumKey built from their
 * arguments, swap in a stack-count variant definition where one applies, build pixels and cache
 * the new sprite. Resets, clears, definition reads and definition stores lock the cache they
 * touch, and the member flag setters clear all three caches when the flag actually changes.
 */
public class ItemDefinitionCache implements ItemSource {

   /**
    * Decoded definitions keyed by item id. Every read and store here holds this object's lock, and
    * a definition is stored only after its variants and members stripping are done, so cached
    * entries are complete.
    */
   ObjectCache itemCache = new ObjectCache(64);
   /**
    * Only reset, expired or released in this class, always under its own lock; the model level
    * setters reset it whenever they record a level.
    */
   ObjectCache modelCache = new ObjectCache(50);
   /**
    * Item sprites keyed by ChecksumKey. The buildItemModel methods fill it only when uncached is
    * false. The two lookup methods read it without taking its lock, while the clear and remove
    * methods do take it.
    */
   public SpriteCache spriteCache = new SpriteCache(250);
   CacheIndex auxIndex;
   /**
    * Source of raw definition bytes. It may be null at construction, which gives cacheSize 0, but
    * a cache miss synchronizes on it, so lookups need it set.
    */
   CacheIndex itemIndex;
   ArchiveManager archiveManager;
   /**
    * Default inventory options: five slots with only slot 4 filled. Each fresh definition gets a
    * clone, and members-stripped ones get this array itself.
    */
   String[] extraOptions;
   ConfigDefinitionLoader configLoader;
   /**
    * When false, definitions flagged membersOnly are stripped before caching, so a change to it
    * needs the caches cleared, which the setters do.
    */
   boolean members;
   /**
    * Derived from the last group of itemIndex in the constructor and kept in multiplied form.
    */
   public int cacheSize;
   int modelLevel;
   /**
    * Default ground options: six slots, slot 2 always filled and slot 5 filled only for
    * ArchiveManager.FULL.
    */
   String[] optionNames;
   Language language;
   /**
    * Scratch key that every getCachedModel and getCachedModelReuse call overwrites. It is only
    * used for lookups and never stored, since a key held by the cache must not change afterwards.
    */
   ChecksumKey checksumKey = new ChecksumKey();
   static int staticValue;


   public ItemDefinitionCache(ArchiveManager archiveManager, Language language, boolean members, ConfigDefinitionLoader configLoader, CacheIndex itemIndex, CacheIndex auxIndex) {
      this.archiveManager = archiveManager;
      this.language = language;
      this.members = members;
      this.configLoader = configLoader;
      this.itemIndex = itemIndex;
      this.auxIndex = auxIndex;
      if(this.itemIndex != null) {
         // Index of the highest group. With no groups this is -1.
         int lastGroup = this.itemIndex.getGroupCount(-1197141812) - 1;
         // Sums the files in all full groups before the last with the file count of the last
         // group. Example: three groups, a BitMode width of 256 and 10 files in the last group
         // give 2*256+10 = 522 before the multiplier.
         this.cacheSize = (lastGroup * BitMode.instance.bitValue(1758489165) + this.itemIndex.getFileCount(lastGroup, -1371291570)) * -1696585657;
      } else {
         this.cacheSize = 0;
      }

      // FULL archives get a second default ground option in slot 5; every other manager gets only
      // slot 2.
      if(this.archiveManager == ArchiveManager.FULL) {
         String[] fullOptions = new String[]{null, null, ChatPrefixes.FIRST.getText(this.language, (byte) -58), null, null, ChatPrefixes.SECOND.getText(this.language, (byte) -58)};
         this.optionNames = fullOptions;
      } else {
         String[] basicOptions = new String[]{null, null, ChatPrefixes.FIRST.getText(this.language, (byte) -71), null, null, null};
         this.optionNames = basicOptions;
      }

      String[] extra = new String[]{null, null, null, null, ChatPrefixes.THIRD.getText(this.language, (byte) -94)};
      this.extraOptions = extra;
   }

   /**
    * Returns the definition for id, decoding and caching it on a miss; the second argument is not
    * read. Linked variants are fetched recursively through this same method before the result is
    * stored, so one miss can trigger further misses, two for each link the item carries.
    */
   public ItemDefinition getItemDefinition(int id, int unused) {
      ItemDefinition cached;
      // The lock covers only the lookup, not the load, so two threads missing on the same id both
      // decode it and both store it.
      synchronized (this.itemCache) {
         cached = (ItemDefinition)this.itemCache.get(id);
      }

      if(cached != null) {
         return cached;
      } else {
         byte[] data;
         synchronized (this.itemIndex) {
            // BitMode splits the id into a group index and a file index within itemIndex.
            data = this.itemIndex.getFileBytes(BitMode.instance.extractBits(id, -1928194969), BitMode.instance.lowBits(id, -850239525), (byte) -31);
         }

         ItemDefinition definition = new ItemDefinition();
         definition.cache = this;
         definition.id = id * -1866902881;
         // Clones, so that decode can overwrite per-item options without changing the shared
         // defaults.
         definition.groundOptions = (String[])this.optionNames.clone();
         definition.inventoryOptions = (String[])this.extraOptions.clone();
         // With no bytes, the definition keeps its defaults and still goes through postDecode,
         // variant checks and caching, so an id with no data yields a default definition rather
         // than null.
         if(data != null) {
            definition.decode(new RS2Buffer(data), -466460528);
         }

         definition.postDecode(955469583);
         // Each link field is read back through its own multiplier, and a product of -1 means no
         // link. makeNote receives the linked item first and the template item second.
         if(-1823943423 * definition.notedId != -1) {
            definition.makeNote(this.getItemDefinition(-1823943423 * definition.notedId, -1957162130), this.getItemDefinition(definition.notedTemplate * -116094915, -1957162130), 1055858993);
         }

         // Same pattern for placeholders: the linked item and its template are loaded and handed
         // to makePlaceholder.
         if(definition.placeholderId * -1761800209 != -1) {
            definition.makePlaceholder(this.getItemDefinition(definition.placeholderId * -1761800209, -1957162130), this.getItemDefinition(-470824831 * definition.placeholderTemplate, -1957162130), (byte) -66);
         }

         // Same pattern for bought variants, which makeBought combines.
         if(-1 != definition.boughtId * 1626089223) {
            definition.makeBought(this.getItemDefinition(definition.boughtId * 1626089223, -1957162130), this.getItemDefinition(definition.boughtTemplate * 664092373, -1957162130), 2082292391);
         }

         // without members access, strip the members-only data
         if(!this.members && definition.membersOnly) {
            // Cost drops to zero and both option fields point back at the shared defaults. This
            // discards whatever decode or the variant builders put into the per-item clones.
            definition.cost = 0;
            definition.groundOptions = this.optionNames;
            definition.inventoryOptions = this.extraOptions;
            definition.tradeable = false;
            // Recolouring is dropped and the item is marked not tradeable.
            definition.recolorTable = null;
            // Walks params, dropping each entry whose key names an option definition that is not
            // enabled; keepOptions records whether any enabled entry was seen. Example: one
            // enabled and one disabled key leave params with just the enabled entry, and two
            // disabled keys leave params null.
            if(definition.params != null) {
               boolean keepOptions = false;
               Node node = definition.params.getFirst(-405853513);

               while(true) {
                  if(node == null) {
                     if(!keepOptions) {
                        definition.params = null;
                     }
                     break;
                  }

                  // configLoader must return a definition for each key, because enabled is read
                  // from it without a null check.
                  OptionDefinition option = this.configLoader.getDefinition((int)(-7222396723785363401L * node.key), -1737472087);
                  if(!option.enabled) {
                     node.remove(-578052923);
                  } else {
                     keepOptions = true;
                  }

                  // The next node comes from the list's own iteration rather than from node, which
                  // may just have been removed.
                  node = definition.params.advanceNode(2126716140);
               }
            }
         }

         // Store and return share one lock; this call returns the instance it built even if
         // another thread stored the same id meanwhile.
         synchronized (this.itemCache) {
            this.itemCache.store(definition, id);
            return definition;
         }
      }
   }

   /**
    * Fills the shared checksumKey from the arguments and looks it up in spriteCache, returning
    * null on a miss; the last argument is not read. Since the key object is reused, it only ever
    * holds the latest lookup's fields.
    */
   public AbstractRasterizer getCachedModel(GraphicsContext context, int itemId, int count, int subId, int versionId, int flags, ModelBuilder modelBuilder, int unused) {
      this.checksumKey.groupId = 763876111 * context.slotIndex;
      this.checksumKey.shortId = itemId * 576917419;
      this.checksumKey.typeId = 1894269099 * count;
      this.checksumKey.subId = 888228131 * subId;
      this.checksumKey.versionId = versionId * 1897828817;
      this.checksumKey.flagHash = flags * -1376089223;
      // Whether a builder was passed is part of the key, so a sprite built with a builder never
      // answers a lookup made without one, and the reverse.
      boolean hasBuilder;
      if(modelBuilder != null) {
         hasBuilder = true;
      } else {
         hasBuilder = false;
      }

      this.checksumKey.flag = hasBuilder;
      return (AbstractRasterizer)this.spriteCache.get(this.checksumKey);
   }

   /**
    * Empties spriteCache under its lock; definitions and the model cache are untouched.
    */
   public void clearSpriteCache() {
      synchronized (this.spriteCache) {
         this.spriteCache.clear();
      }
   }

   /**
    * Changes the flag and, only on a real change, clears all three caches. Cached definitions were
    * stripped or left whole under the old flag, and the cached sprites were built from them. The
    * byte argument is not read.
    */
   public void setMembers(boolean members, byte unused) {
      if(members != this.members) {
         this.members = members;
         this.clearAllCaches(355378089);
      }

   }

   /**
    * Records the level in multiplied form and resets modelCache under its lock; the second
    * argument is not read.
    */
   public void setModelLevel(int level, int unused) {
      this.modelLevel = 221181881 * level;
      synchronized (this.modelCache) {
         this.modelCache.reset((byte) 78);
      }
   }

   /**
    * Resets the item and model caches and clears the sprite cache, taking each lock in turn rather
    * than all at once; the argument is not read.
    */
   public void clearAllCaches(int unused) {
      synchronized (this.itemCache) {
         this.itemCache.reset((byte) 5);
      }

      synchronized (this.modelCache) {
         this.modelCache.reset((byte) 40);
      }

      synchronized (this.spriteCache) {
         this.spriteCache.clear();
      }

   }

   /**
    * Same as clearSpriteCache; the byte argument is not read.
    */
   public void clearSpriteCacheBytes(byte unused) {
      synchronized (this.spriteCache) {
         this.spriteCache.clear();
      }

   }

   /**
    * Resets only modelCache; the argument is not read.
    */
   public void clearModelCache(int unused) {
      synchronized (this.modelCache) {
         this.modelCache.reset((byte) 83);
      }

   }

   /**
    * Passes id to expireEntries on the item and model caches and to remove on spriteCache, each
    * under its own lock; the second argument is not read.
    */
   public void removeFromCaches(int id, int unused) {
      synchronized (this.itemCache) {
         this.itemCache.expireEntries(id, (byte) -102);
      }

      synchronized (this.modelCache) {
         this.modelCache.expireEntries(id, (byte) -107);
      }

      synchronized (this.spriteCache) {
         this.spriteCache.remove(id);
      }

   }

   /**
    * Unlike clearAllCaches, this calls releaseMarked on the item and model caches and clearAll on
    * the sprite cache; the argument is not read.
    */
   public void resetCaches(int unused) {
      synchronized (this.itemCache) {
         this.itemCache.releaseMarked((short) -534);
      }

      synchronized (this.modelCache) {
         this.modelCache.releaseMarked((short) -29729);
      }

      synchronized (this.spriteCache) {
         this.spriteCache.clearAll();
      }

   }

   /**
    * Same as setMembers, without the unread byte argument.
    */
   public void setMembersFlag(boolean members) {
      if(members != this.members) {
         this.members = members;
         this.clearAllCaches(-1980993496);
      }

   }

   /**
    * Same load as getItemDefinition, without the unread second argument. Its variant links are
    * still resolved through getItemDefinition, and both methods share itemCache, so an entry
    * stored by either satisfies the other.
    */
   public ItemDefinition loadItemDefinitionFast(int id) {
      ItemDefinition cached;
      synchronized (this.itemCache) {
         cached = (ItemDefinition)this.itemCache.get(id);
      }

      if(cached != null) {
         return cached;
      } else {
         byte[] data;
         synchronized (this.itemIndex) {
            data = this.itemIndex.getFileBytes(BitMode.instance.extractBits(id, -1704585119), BitMode.instance.lowBits(id, -892572995), (byte) -81);
         }

         ItemDefinition definition = new ItemDefinition();
         definition.cache = this;
         definition.id = id * -1866902881;
         // Clones as in getItemDefinition; members stripping below replaces them with the shared
         // arrays.
         definition.groundOptions = (String[])this.optionNames.clone();
         definition.inventoryOptions = (String[])this.extraOptions.clone();
         if(data != null) {
            definition.decode(new RS2Buffer(data), -184917369);
         }

         definition.postDecode(2070745884);
         if(-1823943423 * definition.notedId != -1) {
            definition.makeNote(this.getItemDefinition(-1823943423 * definition.notedId, -1957162130), this.getItemDefinition(definition.notedTemplate * -116094915, -1957162130), 1068079471);
         }

         if(definition.placeholderId * -1761800209 != -1) {
            definition.makePlaceholder(this.getItemDefinition(definition.placeholderId * -1761800209, -1957162130), this.getItemDefinition(-470824831 * definition.placeholderTemplate, -1957162130), (byte) 60);
         }

         if(-1 != definition.boughtId * 1626089223) {
            definition.makeBought(this.getItemDefinition(definition.boughtId * 1626089223, -1957162130), this.getItemDefinition(definition.boughtTemplate * 664092373, -1957162130), 2082292391);
         }

         // without members access, strip the members-only data
         if(!this.members && definition.membersOnly) {
            definition.cost = 0;
            definition.groundOptions = this.optionNames;
            definition.inventoryOptions = this.extraOptions;
            definition.tradeable = false;
            definition.recolorTable = null;
            if(definition.params != null) {
               boolean keepOptions = false;
               Node node = definition.params.getFirst(-405853513);

               while(true) {
                  if(node == null) {
                     if(!keepOptions) {
                        definition.params = null;
                     }
                     break;
                  }

                  // Keys are looked up in configLoader just as in getItemDefinition, and the same
                  // enabled rule decides what stays.
                  OptionDefinition option = this.configLoader.getDefinition((int)(-7222396723785363401L * node.key), -1737472087);
                  if(!option.enabled) {
                     node.remove(-1955048840);
                  } else {
                     keepOptions = true;
                  }

                  node = definition.params.advanceNode(-80762724);
               }
            }
         }

         synchronized (this.itemCache) {
            this.itemCache.store(definition, id);
            return definition;
         }
      }
   }

   /**
    * Despite its name, runs the same steps as loadItemDefinitionFast and getItemDefinition and
    * shares their cache.
    */
   public ItemDefinition loadItemDefinitionSlow(int id) {
      ItemDefinition cached;
      synchronized (this.itemCache) {
         cached = (ItemDefinition)this.itemCache.get(id);
      }

      if(cached != null) {
         return cached;
      } else {
         byte[] data;
         synchronized (this.itemIndex) {
            data = this.itemIndex.getFileBytes(BitMode.instance.extractBits(id, -1611230417), BitMode.instance.lowBits(id, -153738161), (byte) -21);
         }

         ItemDefinition definition = new ItemDefinition();
         definition.cache = this;
         definition.id = id * -1866902881;
         definition.groundOptions = (String[])this.optionNames.clone();
         definition.inventoryOptions = (String[])this.extraOptions.clone();
         if(data != null) {
            definition.decode(new RS2Buffer(data), -1036601190);
         }

         definition.postDecode(954368383);
         if(-1823943423 * definition.notedId != -1) {
            definition.makeNote(this.getItemDefinition(-1823943423 * definition.notedId, -1957162130), this.getItemDefinition(definition.notedTemplate * -116094915, -1957162130), -146258255);
         }

         if(definition.placeholderId * -1761800209 != -1) {
            definition.makePlaceholder(this.getItemDefinition(definition.placeholderId * -1761800209, -1957162130), this.getItemDefinition(-470824831 * definition.placeholderTemplate, -1957162130), (byte) -35);
         }

         if(-1 != definition.boughtId * 1626089223) {
            definition.makeBought(this.getItemDefinition(definition.boughtId * 1626089223, -1957162130), this.getItemDefinition(definition.boughtTemplate * 664092373, -1957162130), 2082292391);
         }

         // without members access, strip the members-only data
         if(!this.members && definition.membersOnly) {
            definition.cost = 0;
            definition.groundOptions = this.optionNames;
            definition.inventoryOptions = this.extraOptions;
            definition.tradeable = false;
            definition.recolorTable = null;
            if(definition.params != null) {
               boolean keepOptions = false;
               Node node = definition.params.getFirst(-405853513);

               while(true) {
                  if(node == null) {
                     if(!keepOptions) {
                        definition.params = null;
                     }
                     break;
                  }

                  OptionDefinition option = this.configLoader.getDefinition((int)(-7222396723785363401L * node.key), -1737472087);
                  if(!option.enabled) {
                     node.remove(-107744712);
                  } else {
                     keepOptions = true;
                  }

                  node = definition.params.advanceNode(722815477);
               }
            }
         }

         synchronized (this.itemCache) {
            this.itemCache.store(definition, id);
            return definition;
         }
      }
   }

   /**
    * Returns the item's sprite for this count, subId, versionId and flags, or null when the
    * definition produces no pixels. When uncached is false it checks and fills spriteCache and
    * renders through context. When uncached is true it bypasses the cache entirely and renders
    * through directContext.
    */
   public AbstractRasterizer buildItemModel(GraphicsContext directContext, GraphicsContext context, int itemId, int count, int subId, int versionId, boolean option, boolean uncached, int flags, TextRenderer textRenderer, ModelBuilder modelBuilder) {
      if(!uncached) {
         AbstractRasterizer cachedModel = this.getCachedModel(context, itemId, count, subId, versionId, flags, modelBuilder, -106796063);
         if(cachedModel != null) {
            return cachedModel;
         }
      }

      ItemDefinition definition = this.getItemDefinition(itemId, -1957162130);
      // Count variants apply only above one and only when the definition lists templates;
      // countThresholds is then read at indexes 0 to 9, so it needs at least ten entries.
      if(count > 1 && definition.countTemplates != null) {
         int templateId = -1;

         // use the stack variant of the highest threshold the count reaches
         for(int i = 0; i < 10; ++i) {
            // A zero threshold marks an empty slot. The last matching slot wins, which is the
            // highest threshold only when thresholds ascend. Example: thresholds 2, 5 and 10 with
            // count 7 pick slot 1, since 7 reaches 2 and 5 but not 10.
            if(count >= definition.countThresholds[i] && definition.countThresholds[i] != 0) {
               templateId = definition.countTemplates[i];
            }
         }

         // If no slot matched, the base definition stays. A matched template is loaded like any
         // item, with members stripping included.
         if(-1 != templateId) {
            definition = this.getItemDefinition(templateId, -1957162130);
         }
      }

      // Pixels come from the possibly swapped definition, while count still carries the real
      // amount.
      int[] pixels = definition.buildModel(directContext, context, count, subId, versionId, option, flags, textRenderer, modelBuilder, 1855778857);
      if(pixels == null) {
         return null;
      } else {
         AbstractRasterizer sprite;
         if(uncached) {
            // Both paths produce a 36 by 36 sprite and differ only in which context builds it.
            sprite = directContext.toSprite(pixels, 0, 36, 36, 32, 98312473);
         } else {
            sprite = context.toSprite(pixels, 0, 36, 36, 32, 98312473);
         }

         if(!uncached) {
            // A new key is made because the shared checksumKey is rewritten by every lookup. Its
            // fields and multipliers must match getCachedModel exactly, or later lookups for this
            // sprite miss.
            ChecksumKey key = new ChecksumKey();
            key.groupId = 763876111 * context.slotIndex;
            key.shortId = 576917419 * itemId;
            key.typeId = 1894269099 * count;
            key.subId = subId * 888228131;
            key.versionId = versionId * 1897828817;
            key.flagHash = -1376089223 * flags;
            key.flag = modelBuilder != null;
            this.spriteCache.put(sprite, key);
         }

         return sprite;
      }
   }

   /**
    * Same steps as buildItemModel with the same key layout, so a sprite cached by either method
    * satisfies the other's lookup.
    */
   public AbstractRasterizer buildItemModelAlt(GraphicsContext directContext, GraphicsContext context, int itemId, int count, int subId, int versionId, boolean option, boolean uncached, int flags, TextRenderer textRenderer, ModelBuilder modelBuilder) {
      if(!uncached) {
         AbstractRasterizer cachedModel = this.getCachedModel(context, itemId, count, subId, versionId, flags, modelBuilder, 95219276);
         if(cachedModel != null) {
            return cachedModel;
         }
      }

      ItemDefinition definition = this.getItemDefinition(itemId, -1957162130);
      if(count > 1 && definition.countTemplates != null) {
         int templateId = -1;

         // use the stack variant of the highest threshold the count reaches
         for(int i = 0; i < 10; ++i) {
            if(count >= definition.countThresholds[i] && definition.countThresholds[i] != 0) {
               templateId = definition.countTemplates[i];
            }
         }

         if(-1 != templateId) {
            definition = this.getItemDefinition(templateId, -1957162130);
         }
      }

      int[] pixels = definition.buildModel(directContext, context, count, subId, versionId, option, flags, textRenderer, modelBuilder, 1855778857);
      // Null pixels are returned without caching anything, so each later call for this item
      // repeats the whole build.
      if(pixels == null) {
         return null;
      } else {
         AbstractRasterizer sprite;
         if(uncached) {
            sprite = directContext.toSprite(pixels, 0, 36, 36, 32, 98312473);
         } else {
            sprite = context.toSprite(pixels, 0, 36, 36, 32, 98312473);
         }

         if(!uncached) {
            ChecksumKey key = new ChecksumKey();
            key.groupId = 763876111 * context.slotIndex;
            key.shortId = 576917419 * itemId;
            key.typeId = 1894269099 * count;
            key.subId = subId * 888228131;
            key.versionId = versionId * 1897828817;
            key.flagHash = -1376089223 * flags;
            key.flag = modelBuilder != null;
            this.spriteCache.put(sprite, key);
         }

         return sprite;
      }
   }

   /**
    * Same as clearAllCaches without the unread argument.
    */
   public void clearAllCachesNoArg() {
      synchronized (this.itemCache) {
         this.itemCache.reset((byte) 38);
      }

      synchronized (this.modelCache) {
         this.modelCache.reset((byte) 121);
      }

      synchronized (this.spriteCache) {
         this.spriteCache.clear();
      }

   }

   /**
    * Same steps as buildItemModel, with cache lookup, count variant, build, and caching only when
    * uncached is false.
    */
   public AbstractRasterizer buildItemModelB(GraphicsContext directContext, GraphicsContext context, int itemId, int count, int subId, int versionId, boolean option, boolean uncached, int flags, TextRenderer textRenderer, ModelBuilder modelBuilder) {
      if(!uncached) {
         AbstractRasterizer cachedModel = this.getCachedModel(context, itemId, count, subId, versionId, flags, modelBuilder, -431033958);
         if(cachedModel != null) {
            return cachedModel;
         }
      }

      ItemDefinition definition = this.getItemDefinition(itemId, -1957162130);
      if(count > 1 && definition.countTemplates != null) {
         int templateId = -1;

         // use the stack variant of the highest threshold the count reaches
         for(int i = 0; i < 10; ++i) {
            if(count >= definition.countThresholds[i] && definition.countThresholds[i] != 0) {
               templateId = definition.countTemplates[i];
            }
         }

         if(-1 != templateId) {
            definition = this.getItemDefinition(templateId, -1957162130);
         }
      }

      int[] pixels = definition.buildModel(directContext, context, count, subId, versionId, option, flags, textRenderer, modelBuilder, 1855778857);
      if(pixels == null) {
         return null;
      } else {
         AbstractRasterizer sprite;
         if(uncached) {
            sprite = directContext.toSprite(pixels, 0, 36, 36, 32, 98312473);
         } else {
            sprite = context.toSprite(pixels, 0, 36, 36, 32, 98312473);
         }

         if(!uncached) {
            ChecksumKey key = new ChecksumKey();
            key.groupId = 763876111 * context.slotIndex;
            key.shortId = 576917419 * itemId;
            key.typeId = 1894269099 * count;
            key.subId = subId * 888228131;
            key.versionId = versionId * 1897828817;
            key.flagHash = -1376089223 * flags;
            key.flag = modelBuilder != null;
            this.spriteCache.put(sprite, key);
         }

         return sprite;
      }
   }

   /**
    * Same load as getItemDefinition; the name aside, the shown body runs every check the other
    * loaders run.
    */
   public ItemDefinition loadItemDefinitionNoCheck(int id) {
      ItemDefinition cached;
      synchronized (this.itemCache) {
         cached = (ItemDefinition)this.itemCache.get(id);
      }

      if(cached != null) {
         return cached;
      } else {
         byte[] data;
         synchronized (this.itemIndex) {
            data = this.itemIndex.getFileBytes(BitMode.instance.extractBits(id, -611894663), BitMode.instance.lowBits(id, -778170725), (byte) -56);
         }

         ItemDefinition definition = new ItemDefinition();
         definition.cache = this;
         definition.id = id * -1866902881;
         definition.groundOptions = (String[])this.optionNames.clone();
         definition.inventoryOptions = (String[])this.extraOptions.clone();
         if(data != null) {
            definition.decode(new RS2Buffer(data), -280471687);
         }

         definition.postDecode(662586725);
         if(-1823943423 * definition.notedId != -1) {
            definition.makeNote(this.getItemDefinition(-1823943423 * definition.notedId, -1957162130), this.getItemDefinition(definition.notedTemplate * -116094915, -1957162130), 695740826);
         }

         if(definition.placeholderId * -1761800209 != -1) {
            definition.makePlaceholder(this.getItemDefinition(definition.placeholderId * -1761800209, -1957162130), this.getItemDefinition(-470824831 * definition.placeholderTemplate, -1957162130), (byte) -69);
         }

         if(-1 != definition.boughtId * 1626089223) {
            definition.makeBought(this.getItemDefinition(definition.boughtId * 1626089223, -1957162130), this.getItemDefinition(definition.boughtTemplate * 664092373, -1957162130), 2082292391);
         }

         // without members access, strip the members-only data
         if(!this.members && definition.membersOnly) {
            definition.cost = 0;
            definition.groundOptions = this.optionNames;
            definition.inventoryOptions = this.extraOptions;
            definition.tradeable = false;
            definition.recolorTable = null;
            if(definition.params != null) {
               boolean keepOptions = false;
               Node node = definition.params.getFirst(-405853513);

               while(true) {
                  if(node == null) {
                     if(!keepOptions) {
                        definition.params = null;
                     }
                     break;
                  }

                  OptionDefinition option = this.configLoader.getDefinition((int)(-7222396723785363401L * node.key), -1737472087);
                  if(!option.enabled) {
                     node.remove(1492312177);
                  } else {
                     keepOptions = true;
                  }

                  node = definition.params.advanceNode(2045130293);
               }
            }
         }

         synchronized (this.itemCache) {
            this.itemCache.store(definition, id);
            return definition;
         }
      }
   }

   /**
    * Same as setMembers: caches are cleared only when the flag changes.
    */
   public void setMembersFlagB(boolean members) {
      if(members != this.members) {
         this.members = members;
         this.clearAllCaches(-1217342828);
      }

   }

   /**
    * Same as setModelLevel without the unread argument.
    */
   public void setModelLevelAlt(int level) {
      this.modelLevel = 221181881 * level;
      synchronized (this.modelCache) {
         this.modelCache.reset((byte) 47);
      }

   }

   /**
    * Same lookup as getCachedModel; both fill the one shared checksumKey, so a sprite found by
    * either is the same entry.
    */
   public AbstractRasterizer getCachedModelReuse(GraphicsContext context, int itemId, int count, int subId, int versionId, int flags, ModelBuilder modelBuilder) {
      this.checksumKey.groupId = 763876111 * context.slotIndex;
      this.checksumKey.shortId = itemId * 576917419;
      this.checksumKey.typeId = 1894269099 * count;
      this.checksumKey.subId = 888228131 * subId;
      this.checksumKey.versionId = versionId * 1897828817;
      this.checksumKey.flagHash = flags * -1376089223;
      this.checksumKey.flag = modelBuilder != null;
      return (AbstractRasterizer)this.spriteCache.get(this.checksumKey);
   }

   /**
    * Same as clearSpriteCache.
    */
   public void clearSpriteCacheNoArg() {
      synchronized (this.spriteCache) {
         this.spriteCache.clear();
      }

   }

   /**
    * Same as buildItemModel; the trailing int argument is not read.
    */
   public AbstractRasterizer buildItemModelC(GraphicsContext directContext, GraphicsContext context, int itemId, int count, int subId, int versionId, boolean option, boolean uncached, int flags, TextRenderer textRenderer, ModelBuilder modelBuilder, int unused) {
      if(!uncached) {
         AbstractRasterizer cachedModel = this.getCachedModel(context, itemId, count, subId, versionId, flags, modelBuilder, 1445504659);
         if(cachedModel != null) {
            return cachedModel;
         }
      }

      ItemDefinition definition = this.getItemDefinition(itemId, -1957162130);
      if(count > 1 && definition.countTemplates != null) {
         int templateId = -1;

         // use the stack variant of the highest threshold the count reaches
         for(int i = 0; i < 10; ++i) {
            if(count >= definition.countThresholds[i] && definition.countThresholds[i] != 0) {
               templateId = definition.countTemplates[i];
            }
         }

         if(-1 != templateId) {
            definition = this.getItemDefinition(templateId, -1957162130);
         }
      }

      int[] pixels = definition.buildModel(directContext, context, count, subId, versionId, option, flags, textRenderer, modelBuilder, 1855778857);
      if(pixels == null) {
         return null;
      } else {
         AbstractRasterizer sprite;
         if(uncached) {
            sprite = directContext.toSprite(pixels, 0, 36, 36, 32, 98312473);
         } else {
            sprite = context.toSprite(pixels, 0, 36, 36, 32, 98312473);
         }

         if(!uncached) {
            ChecksumKey key = new ChecksumKey();
            key.groupId = 763876111 * context.slotIndex;
            key.shortId = 576917419 * itemId;
            key.typeId = 1894269099 * count;
            key.subId = subId * 888228131;
            key.versionId = versionId * 1897828817;
            key.flagHash = -1376089223 * flags;
            key.flag = modelBuilder != null;
            this.spriteCache.put(sprite, key);
         }

         return sprite;
      }
   }

   /**
    * Same as clearSpriteCache.
    */
   public void clearSpriteCacheC() {
      synchronized (this.spriteCache) {
         this.spriteCache.clear();
      }

   }

   /**
    * Same as removeFromCaches without the unread argument.
    */
   public void removeFromCachesAlt(int id) {
      synchronized (this.itemCache) {
         this.itemCache.expireEntries(id, (byte) -77);
      }

      synchronized (this.modelCache) {
         this.modelCache.expireEntries(id, (byte) -51);
      }

      synchronized (this.spriteCache) {
         this.spriteCache.remove(id);
      }

   }

   /**
    * Same as resetCaches without the unread argument.
    */
   public void resetCachesAlt() {
      synchronized (this.itemCache) {
         this.itemCache.releaseMarked((short) -32688);
      }

      synchronized (this.modelCache) {
         this.modelCache.releaseMarked((short) -12273);
      }

      synchronized (this.spriteCache) {
         this.spriteCache.clearAll();
      }

   }

   /**
    * Ignores both arguments and runs StateRefresher.refresh.
    */
   static final void refreshState(ScriptState context, byte unused) {
      StateRefresher.refresh((byte) -49);
   }

   /**
    * Writes the playback settings into static fields of several classes, with no return value and
    * no validation. MusicManager.state and fadeStep get fixed values and MusicOverride.player is
    * set to null. TrackDelay.delay takes the long value argument, FadeSettings.fadeInStep takes
    * the delay argument, and the last int is not read.
    */
   static void configurePlayback(CacheIndex index, int groupId, int fileId, int volume, boolean enabled, long value, int delay, int unused) {
      MusicManager.state = 1274057361;
      PendingTrack.index = index;
      SharedState.sharedCounter = groupId * -811506775;
      MessageState.messageCount = fileId * -1071233735;
      MusicOverride.player = null;
      MusicManager.targetVolume = -456259441 * volume;
      LoopSetting.loop = enabled;
      MusicManager.fadeStep = -226290128;
      TrackDelay.delay = value * -3667952187518878555L;
      FadeSettings.fadeInStep = -999283579 * delay;
   }

   /** Same as getItemDefinition. */
   public ItemDefinition getItem(int id, int dummy) {
      // The dummy goes on to getItemDefinition, which does not read it.
      return this.getItemDefinition(id, dummy);
   }

   /** Same as getItemDefinition (the interface model build reads items by this name). */
   public ItemDefinition getDefinition(int id, int dummy) {
      return this.getItemDefinition(id, dummy);
   }

   /** The script op the dispatcher runs by this name; same as refreshState. */
   static final void invokeStaticReset(ScriptState state, byte unused) {
      refreshState(state, unused);
   }
}
