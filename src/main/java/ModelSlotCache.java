/**
 * Records, for each id and alternate flag, a growable pair of parallel arrays (slot ids and
 * counts) and builds combined, recoloured models from those slot ids. The put methods create or
 * grow an entry in the static slotTable. The get, sum and count methods read an entry found by
 * SlotCacheLookup.lookup, and they treat a missing entry or an out-of-range slot as empty. The
 * clear methods reset values but keep the entry, while the flush methods unlink it. The buildModel
 * methods hash the chosen slot ids into a CRC-64 key for the static modelCache and rebuild on a
 * miss; changing cacheVersion through setVersionAndClear resets that cache, so later calls rebuild
 * models.
 */
public class ModelSlotCache extends Node {

   /**
    * Shared by every instance; the put methods file entries under the key id | (alternate ?
    * Integer.MIN_VALUE : 0), so an alternate key has bit 31 set.
    */
   static LinkedNodeTable slotTable = new LinkedNodeTable(32);
   /**
    * Parallel to slotIds: index i holds the count for slotIds[i]. The put methods always grow both
    * arrays together, and sumCounts relies on their lengths being equal.
    */
   int[] slotCounts = new int[1];
   /**
    * Written only by the setVersionAndClear methods, as the given version times a constant, and
    * each write also resets modelCache. The build methods pass it to createModel after multiplying
    * it by another constant.
    */
   static int cacheVersion;
   /**
    * -1 marks an empty slot; a new entry starts with one empty slot, and the build and count loops
    * skip -1 (or any negative id).
    */
   int[] slotIds = new int[] { -1 };
   /**
    * Built once in the static initializer; maps a CRC-64 key from computeCrc64Keyed to a finished
    * Model.
    */
   static ObjectCache modelCache;

   /**
    * Adds the counts of every slot whose id equals slotId, so an id placed in several slots counts
    * once per slot; for example, ids {5,-1,5} with counts {2,0,3} and slotId 5 give 5.
    */
   public static int sumCounts(int id, int slotId, boolean alternate) {
      ModelSlotCache cache = SlotCacheLookup.lookup(id, alternate, 1655363819);
      if(cache == null) {
         return 0;
      } else if(slotId == -1) {
         return 0;
      } else {
         int total = 0;

         // Bounded by slotCounts but indexes slotIds, which is safe only because the put methods
         // keep both arrays the same length.
         for(int i = 0; i < cache.slotCounts.length; ++i) {
            if(slotId == cache.slotIds[i]) {
               total += cache.slotCounts[i];
            }
         }

         return total;
      }
   }

   /**
    * Empties the shared model cache without changing cacheVersion, so later build calls must
    * reload their parts.
    */
   static void clearModelCache() {
      modelCache.reset((byte)73);
   }

   /**
    * Returns a model for this entry's slots, or null when any needed part is not ready yet; the
    * caller has to call again later. The model is optionally remapped by an NPC definition,
    * recoloured by builder and animated.
    */
   final Model buildModel(GraphicsContext context, int baseFlags, AnimationState animation, int npcId, boolean variant, ModelBuilder builder, int dummy) {
      Model model = null;
      int flags = baseFlags;
      NpcDefinition definition = null;
      if(-1 != npcId) {
         definition = MapRegionDataTwoInts.definitionCache.getDefinition(npcId);
      }

      // A definition with optionFlags picks slots by index: ids[i] = slotIds[optionFlags[i]], and
      // any index out of range gives -1. For example, slotIds {10,20,30} with optionFlags {2,0,7}
      // give {30,10,-1}.
      int[] ids = this.slotIds;
      if(definition != null && definition.optionFlags != null) {
         ids = new int[definition.optionFlags.length];

         for(int i = 0; i < definition.optionFlags.length; ++i) {
            int index = definition.optionFlags[i];
            if(index >= 0 && index < this.slotIds.length) {
               ids[i] = this.slotIds[index];
            } else {
               ids[i] = -1;
            }
         }
      }

      if(animation != null) {
         // The animation's bits are ORed into the requested flags, so a cached model is checked
         // against them and a rebuilt one is created with them.
         flags = baseFlags | animation.getFrameIds(257675263);
      }

      // The flags are not part of the key, so a hit can still have the wrong flags; the next test
      // catches that.
      long key = this.computeCrc64Keyed(ids, npcId, builder != null?builder.bodyStyles:null, variant, (byte) -79);
      if(modelCache != null) {
         model = (Model)modelCache.get(key);
      }

      // Rebuilds on a miss or when diffFlags reports a difference. On a rebuild over a cached
      // model, mergeFlags combines the requested flags with the cached model's, and the new model
      // replaces it under the same key.
      if(model == null || context.diffFlags(model.m(), flags) != 0) {
         if(model != null) {
            flags = context.mergeFlags(flags, model.m());
         }

         int createFlags = flags;
         boolean notReady = false;

         // The first pass only asks every part whether its model is ready, so no part is loaded
         // and nothing is cached unless all of them are ready.
         int part;
         for(part = 0; part < ids.length; ++part) {
            if(ids[part] != -1 && !TableRegistry.resolvedDefinitions.getItemDefinition(ids[part], -1957162130).hasModel(variant, null, -78)) {
               notReady = true;
            }
         }

         if(notReady) {
            return null;
         }

         // Aligned with ids; a slot holding -1 leaves a null part.
         ModelData3[] parts = new ModelData3[ids.length];

         for(part = 0; part < ids.length; ++part) {
            if(ids[part] != -1) {
               parts[part] = TableRegistry.resolvedDefinitions.getItemDefinition(ids[part], -1957162130).getModel(variant, null, -83);
            }
         }

         // Each row of slotOffsets belongs to the part at the same position and holds six ints:
         // translation x, y, z, then rotation x, y, z. Rotation is applied before translation, and
         // a triple of zeros skips that call.
         if(definition != null && definition.slotOffsets != null) {
            for(part = 0; part < definition.slotOffsets.length; ++part) {
               if(definition.slotOffsets[part] != null && parts[part] != null) {
                  int offsetX = definition.slotOffsets[part][0];
                  int offsetY = definition.slotOffsets[part][1];
                  int offsetZ = definition.slotOffsets[part][2];
                  int rotX = definition.slotOffsets[part][3];
                  int rotY = definition.slotOffsets[part][4];
                  int rotZ = definition.slotOffsets[part][5];
                  if(rotX != 0 || rotY != 0 || rotZ != 0) {
                     parts[part].rotate(rotX, rotY, rotZ);
                  }

                  if(offsetX != 0 || offsetY != 0 || offsetZ != 0) {
                     parts[part].translate(offsetX, offsetY, offsetZ);
                  }
               }
            }
         }

         // Only this combined data goes to createModel, so the offsets applied above are already
         // part of it.
         ModelData3 combined = new ModelData3(parts, parts.length);
         if(builder != null) {
            // The extra bit is added only to createFlags; the flags kept with the cached model and
            // used for duplicating stay without it.
            createFlags = flags | 16384;
         }

         model = context.createModel(combined, createFlags, -1928684865 * cacheVersion, 66, 855);
         if(builder != null) {
            // Recolouring reads builder.bodyStyles[0..9], so it needs at least ten entries. The
            // key reads only the first five of them.
            for(int group = 0; group < 10; ++group) {
               // For each of ten groups, source entry j pairs with recolorTo[group][j][style],
               // where style is builder.bodyStyles[group]. A style index that is not below that
               // row's length skips the pair; for example, a row of length 3 with style 3 is left
               // unchanged.
               for(int j = 0; j < StringTriple.recolorFrom[group].length; ++j) {
                  if(builder.bodyStyles[group] < StringTriple.recolorTo[group][j].length) {
                     model.X(StringTriple.recolorFrom[group][j], StringTriple.recolorTo[group][j][builder.bodyStyles[group]]);
                  }
               }
            }
         }

         // The model is stored under the key computed before the build. A later call with the same
         // ids, npcId, first five styles and variant finds it, whatever its flags were.
         if(modelCache != null) {
            model.KA(flags);
            modelCache.store(model, key);
         }
      }

      // Without an animation, the cached instance itself is returned. With one, the animation is
      // rendered onto a duplicate made with the final flags, not onto the cached model.
      if(animation == null) {
         return model;
      } else {
         Model copy = model.duplicate((byte)1, flags, true);
         animation.renderSequenceAt(copy, 0, 1941929474);
         return copy;
      }
   }

   /**
    * Follows the same steps as buildModel, using the same key function and the same static
    * modelCache. A model stored by either method is therefore found by the other.
    */
   final Model buildModelVariantA(GraphicsContext context, int baseFlags, AnimationState animation, int npcId, boolean variant, ModelBuilder builder) {
      Model model = null;
      int flags = baseFlags;
      NpcDefinition definition = null;
      if(-1 != npcId) {
         definition = MapRegionDataTwoInts.definitionCache.getDefinition(npcId);
      }

      int[] ids = this.slotIds;
      if(definition != null && definition.optionFlags != null) {
         ids = new int[definition.optionFlags.length];

         for(int i = 0; i < definition.optionFlags.length; ++i) {
            int index = definition.optionFlags[i];
            if(index >= 0 && index < this.slotIds.length) {
               ids[i] = this.slotIds[index];
            } else {
               ids[i] = -1;
            }
         }
      }

      if(animation != null) {
         flags = baseFlags | animation.getFrameIds(257675263);
      }

      long key = this.computeCrc64Keyed(ids, npcId, builder != null?builder.bodyStyles:null, variant, (byte) -92);
      if(modelCache != null) {
         model = (Model)modelCache.get(key);
      }

      if(model == null || context.diffFlags(model.m(), flags) != 0) {
         if(model != null) {
            flags = context.mergeFlags(flags, model.m());
         }

         int createFlags = flags;
         boolean notReady = false;

         int part;
         for(part = 0; part < ids.length; ++part) {
            if(ids[part] != -1 && !TableRegistry.resolvedDefinitions.getItemDefinition(ids[part], -1957162130).hasModel(variant, null, -40)) {
               notReady = true;
            }
         }

         if(notReady) {
            return null;
         }

         ModelData3[] parts = new ModelData3[ids.length];

         for(part = 0; part < ids.length; ++part) {
            if(ids[part] != -1) {
               parts[part] = TableRegistry.resolvedDefinitions.getItemDefinition(ids[part], -1957162130).getModel(variant, null, -91);
            }
         }

         if(definition != null && definition.slotOffsets != null) {
            for(part = 0; part < definition.slotOffsets.length; ++part) {
               if(definition.slotOffsets[part] != null && parts[part] != null) {
                  int offsetX = definition.slotOffsets[part][0];
                  int offsetY = definition.slotOffsets[part][1];
                  int offsetZ = definition.slotOffsets[part][2];
                  int rotX = definition.slotOffsets[part][3];
                  int rotY = definition.slotOffsets[part][4];
                  int rotZ = definition.slotOffsets[part][5];
                  if(rotX != 0 || rotY != 0 || rotZ != 0) {
                     parts[part].rotate(rotX, rotY, rotZ);
                  }

                  if(offsetX != 0 || offsetY != 0 || offsetZ != 0) {
                     parts[part].translate(offsetX, offsetY, offsetZ);
                  }
               }
            }
         }

         ModelData3 combined = new ModelData3(parts, parts.length);
         if(builder != null) {
            createFlags = flags | 16384;
         }

         model = context.createModel(combined, createFlags, -1928684865 * cacheVersion, 66, 855);
         if(builder != null) {
            for(int group = 0; group < 10; ++group) {
               for(int j = 0; j < StringTriple.recolorFrom[group].length; ++j) {
                  if(builder.bodyStyles[group] < StringTriple.recolorTo[group][j].length) {
                     model.X(StringTriple.recolorFrom[group][j], StringTriple.recolorTo[group][j][builder.bodyStyles[group]]);
                  }
               }
            }
         }

         if(modelCache != null) {
            model.KA(flags);
            modelCache.store(model, key);
         }
      }

      if(animation == null) {
         return model;
      } else {
         Model copy = model.duplicate((byte)1, flags, true);
         animation.renderSequenceAt(copy, 0, 1977492626);
         return copy;
      }
   }

   /**
    * Returns the id in the given slot. It returns -1 for a missing entry, for a negative or
    * too-large slot, and for an empty slot, so the three cases look the same to a caller.
    */
   public static int getSlotId(int id, int slot, boolean alternate) {
      ModelSlotCache cache = SlotCacheLookup.lookup(id, alternate, -2119630030);
      if(cache == null) {
         return -1;
      } else {
         return slot >= 0 && slot < cache.slotIds.length?cache.slotIds[slot]:-1;
      }
   }

   /**
    * Same lookup and bounds rules as getSlotId.
    */
   public static int getSlotIdAlt(int id, int slot, boolean alternate) {
      ModelSlotCache cache = SlotCacheLookup.lookup(id, alternate, 1340893075);
      if(cache == null) {
         return -1;
      } else {
         return slot >= 0 && slot < cache.slotIds.length?cache.slotIds[slot]:-1;
      }
   }

   /**
    * Same lookup and bounds rules as getSlotId.
    */
   public static int getSlotIdOther(int id, int slot, boolean alternate) {
      ModelSlotCache cache = SlotCacheLookup.lookup(id, alternate, -571816755);
      if(cache == null) {
         return -1;
      } else {
         return slot >= 0 && slot < cache.slotIds.length?cache.slotIds[slot]:-1;
      }
   }

   /**
    * Returns the count in the given slot, or 0 for a missing entry or an out-of-range slot; for
    * example, slot 4 on a three-slot entry gives 0.
    */
   public static int getSlotCount(int id, int slot, boolean alternate) {
      ModelSlotCache cache = SlotCacheLookup.lookup(id, alternate, -897265637);
      if(cache == null) {
         return 0;
      } else {
         return slot >= 0 && slot < cache.slotCounts.length?cache.slotCounts[slot]:0;
      }
   }

   /**
    * Creates the entry on first use, grows its arrays to reach slot, then overwrites that slot's
    * id and count. The slot must be non-negative, since a negative slot skips the growth and fails
    * on the write.
    */
   static void putSlot(int id, int slot, int slotId, int count, boolean alternate) {
      // The OR is done on an int and then widened, so an alternate key is a negative long; for
      // example, id 5 gives 5 without the flag and 0xFFFFFFFF80000005 with it.
      long key = id | (alternate ? Integer.MIN_VALUE : 0);
      ModelSlotCache cache = (ModelSlotCache)slotTable.findByKey(key);
      if(cache == null) {
         cache = new ModelSlotCache();
         slotTable.put(cache, key);
      }

      int i;
      // Grows the arrays to exactly slot + 1 entries, and they never shrink. For example, length 1
      // and slot 3 give length 4: index 0 is copied, indices 1 and 2 become -1/0, and index 3 is
      // written below.
      if(cache.slotIds.length <= slot) {
         int[] newIds = new int[slot + 1];
         int[] newCounts = new int[slot + 1];

         for(i = 0; i < cache.slotIds.length; ++i) {
            newIds[i] = cache.slotIds[i];
            newCounts[i] = cache.slotCounts[i];
         }

         // New int arrays start at 0, so the ids in the gap must be set to -1 explicitly;
         // otherwise they would read as real slot id 0.
         for(i = cache.slotIds.length; i < slot; ++i) {
            newIds[i] = -1;
            newCounts[i] = 0;
         }

         cache.slotIds = newIds;
         cache.slotCounts = newCounts;
      }

      cache.slotIds[slot] = slotId;
      cache.slotCounts[slot] = count;
   }

   /**
    * For each slot with a non-negative id whose item category, after scaling by a constant, equals
    * category, adds ItemTransform.getParamElement(id, i, alternate). That call is passed the slot
    * index i, not the slot id or its stored count.
    */
   public static int countMatchingA(int id, int category, boolean alternate) {
      int total = 0;
      ModelSlotCache cache = SlotCacheLookup.lookup(id, alternate, 628068527);
      if(cache == null) {
         return 0;
      } else {
         for(int i = 0; i < cache.slotIds.length; ++i) {
            // Skips empty (-1) slots before any item definition is fetched.
            if(cache.slotIds[i] >= 0) {
               ItemDefinition definition = TableRegistry.resolvedDefinitions.getItemDefinition(cache.slotIds[i], -1957162130);
               if(definition.category * 1055132099 == category) {
                  total += ItemTransform.getParamElement(id, i, alternate, -1165791131);
               }
            }
         }

         return total;
      }
   }

   /**
    * Follows the same steps as buildModel, using the same key function and the same static
    * modelCache, so cached models are shared among the build methods.
    */
   final Model buildModelVariantB(GraphicsContext context, int baseFlags, AnimationState animation, int npcId, boolean variant, ModelBuilder builder) {
      Model model = null;
      int flags = baseFlags;
      NpcDefinition definition = null;
      if(-1 != npcId) {
         definition = MapRegionDataTwoInts.definitionCache.getDefinition(npcId);
      }

      int[] ids = this.slotIds;
      if(definition != null && definition.optionFlags != null) {
         ids = new int[definition.optionFlags.length];

         for(int i = 0; i < definition.optionFlags.length; ++i) {
            int index = definition.optionFlags[i];
            if(index >= 0 && index < this.slotIds.length) {
               ids[i] = this.slotIds[index];
            } else {
               ids[i] = -1;
            }
         }
      }

      if(animation != null) {
         flags = baseFlags | animation.getFrameIds(257675263);
      }

      long key = this.computeCrc64Keyed(ids, npcId, builder != null?builder.bodyStyles:null, variant, (byte) -127);
      if(modelCache != null) {
         model = (Model)modelCache.get(key);
      }

      if(model == null || context.diffFlags(model.m(), flags) != 0) {
         if(model != null) {
            flags = context.mergeFlags(flags, model.m());
         }

         int createFlags = flags;
         boolean notReady = false;

         int part;
         for(part = 0; part < ids.length; ++part) {
            if(ids[part] != -1 && !TableRegistry.resolvedDefinitions.getItemDefinition(ids[part], -1957162130).hasModel(variant, null, -52)) {
               notReady = true;
            }
         }

         if(notReady) {
            return null;
         }

         ModelData3[] parts = new ModelData3[ids.length];

         for(part = 0; part < ids.length; ++part) {
            if(ids[part] != -1) {
               parts[part] = TableRegistry.resolvedDefinitions.getItemDefinition(ids[part], -1957162130).getModel(variant, null, 58);
            }
         }

         if(definition != null && definition.slotOffsets != null) {
            for(part = 0; part < definition.slotOffsets.length; ++part) {
               if(definition.slotOffsets[part] != null && parts[part] != null) {
                  int offsetX = definition.slotOffsets[part][0];
                  int offsetY = definition.slotOffsets[part][1];
                  int offsetZ = definition.slotOffsets[part][2];
                  int rotX = definition.slotOffsets[part][3];
                  int rotY = definition.slotOffsets[part][4];
                  int rotZ = definition.slotOffsets[part][5];
                  if(rotX != 0 || rotY != 0 || rotZ != 0) {
                     parts[part].rotate(rotX, rotY, rotZ);
                  }

                  if(offsetX != 0 || offsetY != 0 || offsetZ != 0) {
                     parts[part].translate(offsetX, offsetY, offsetZ);
                  }
               }
            }
         }

         ModelData3 combined = new ModelData3(parts, parts.length);
         if(builder != null) {
            createFlags = flags | 16384;
         }

         model = context.createModel(combined, createFlags, -1928684865 * cacheVersion, 66, 855);
         if(builder != null) {
            for(int group = 0; group < 10; ++group) {
               for(int j = 0; j < StringTriple.recolorFrom[group].length; ++j) {
                  if(builder.bodyStyles[group] < StringTriple.recolorTo[group][j].length) {
                     model.X(StringTriple.recolorFrom[group][j], StringTriple.recolorTo[group][j][builder.bodyStyles[group]]);
                  }
               }
            }
         }

         if(modelCache != null) {
            model.KA(flags);
            modelCache.store(model, key);
         }
      }

      if(animation == null) {
         return model;
      } else {
         Model copy = model.duplicate((byte)1, flags, true);
         animation.renderSequenceAt(copy, 0, 2132611344);
         return copy;
      }
   }

   /**
    * Same filter and sum as countMatchingA.
    */
   public static int countMatchingB(int id, int category, boolean alternate) {
      int total = 0;
      ModelSlotCache cache = SlotCacheLookup.lookup(id, alternate, -109451802);
      if(cache == null) {
         return 0;
      } else {
         for(int i = 0; i < cache.slotIds.length; ++i) {
            if(cache.slotIds[i] >= 0) {
               ItemDefinition definition = TableRegistry.resolvedDefinitions.getItemDefinition(cache.slotIds[i], -1957162130);
               if(definition.category * 1055132099 == category) {
                  total += ItemTransform.getParamElement(id, i, alternate, -1221897760);
               }
            }
         }

         return total;
      }
   }

   /**
    * Same filter and sum as countMatchingA.
    */
   public static int countMatchingC(int id, int category, boolean alternate) {
      int total = 0;
      ModelSlotCache cache = SlotCacheLookup.lookup(id, alternate, -1288744141);
      if(cache == null) {
         return 0;
      } else {
         for(int i = 0; i < cache.slotIds.length; ++i) {
            if(cache.slotIds[i] >= 0) {
               ItemDefinition definition = TableRegistry.resolvedDefinitions.getItemDefinition(cache.slotIds[i], -1957162130);
               if(definition.category * 1055132099 == category) {
                  total += ItemTransform.getParamElement(id, i, alternate, 333320498);
               }
            }
         }

         return total;
      }
   }

   /**
    * Same create, grow and write steps and the same key as putSlot, so both write to the same
    * entry.
    */
   static void putSlotAlt(int id, int slot, int slotId, int count, boolean alternate) {
      long key = id | (alternate ? Integer.MIN_VALUE : 0);
      ModelSlotCache cache = (ModelSlotCache)slotTable.findByKey(key);
      if(cache == null) {
         cache = new ModelSlotCache();
         slotTable.put(cache, key);
      }

      int i;
      if(cache.slotIds.length <= slot) {
         int[] newIds = new int[slot + 1];
         int[] newCounts = new int[slot + 1];

         for(i = 0; i < cache.slotIds.length; ++i) {
            newIds[i] = cache.slotIds[i];
            newCounts[i] = cache.slotCounts[i];
         }

         for(i = cache.slotIds.length; i < slot; ++i) {
            newIds[i] = -1;
            newCounts[i] = 0;
         }

         cache.slotIds = newIds;
         cache.slotCounts = newCounts;
      }

      cache.slotIds[slot] = slotId;
      cache.slotCounts[slot] = count;
   }

   /**
    * Unlinks the whole entry from the slot table, unlike clearSlots, which keeps the entry and its array
    * length.
    */
   static void flushSlots(int id, boolean alternate) {
      ModelSlotCache cache = SlotCacheLookup.lookup(id, alternate, -151929235);
      if(cache != null) {
         // Once the entry is unlinked, the getters return -1 or 0 for it, and the next put for the
         // same key starts a new one-slot entry.
         cache.unlink(-1666665444);
      }
   }

   /**
    * A table-driven CRC: it starts at all ones, and for each input byte shifts right 8 and XORs
    * the table entry selected by the low byte of crc XOR byte; the result is not inverted at the
    * end. The input is the low two bytes of npcId, four bytes of each id with the high byte first,
    * the low byte of five indices, then 1 or 0 for variant. It gives the same value as
    * computeCrc64Keyed for the same arguments.
    */
   long computeCrc64(int[] ids, int npcId, int[] indices, boolean variant) {
      long[] table = RS2Buffer.crcTable;
      long crc = -1L;
      crc = crc >>> 8 ^ table[(int)((crc ^ (long)(npcId >> 8)) & 255L)];
      crc = crc >>> 8 ^ table[(int)((crc ^ (long)npcId) & 255L)];

      int i;
      for(i = 0; i < ids.length; ++i) {
         crc = crc >>> 8 ^ table[(int)((crc ^ (long)(ids[i] >> 24)) & 255L)];
         crc = crc >>> 8 ^ table[(int)((crc ^ (long)(ids[i] >> 16)) & 255L)];
         crc = crc >>> 8 ^ table[(int)((crc ^ (long)(ids[i] >> 8)) & 255L)];
         crc = crc >>> 8 ^ table[(int)((crc ^ (long)ids[i]) & 255L)];
      }

      // When indices is not null, it must have at least five entries. Only the low byte of each
      // entry is hashed, so styles 1 and 257 give the same key.
      if(indices != null) {
         for(i = 0; i < 5; ++i) {
            crc = crc >>> 8 ^ table[(int)((crc ^ (long)indices[i]) & 255L)];
         }
      }

      crc = crc >>> 8 ^ table[(int)((crc ^ (long)(variant?1:0)) & 255L)];
      return crc;
   }

   /**
    * Resets every slot to -1/0 but keeps the entry and its length, so later puts within that
    * length do not grow the arrays.
    */
   static void clearSlots(int id, boolean alternate) {
      ModelSlotCache cache = SlotCacheLookup.lookup(id, alternate, 1632852562);
      if(cache != null) {
         for(int i = 0; i < cache.slotIds.length; ++i) {
            cache.slotIds[i] = -1;
            cache.slotCounts[i] = 0;
         }
      }
   }

   /**
    * Same reset as clearSlots.
    */
   static void clearSlotsAlt(int id, boolean alternate) {
      ModelSlotCache cache = SlotCacheLookup.lookup(id, alternate, 1296671215);
      if(cache != null) {
         for(int i = 0; i < cache.slotIds.length; ++i) {
            cache.slotIds[i] = -1;
            cache.slotCounts[i] = 0;
         }
      }
   }

   /**
    * Same unlink as flushSlots.
    */
   static void flushSlotsAlt(int id, boolean alternate) {
      ModelSlotCache cache = SlotCacheLookup.lookup(id, alternate, -886413378);
      if(cache != null) {
         cache.unlink(-1192015787);
      }
   }

   /**
    * Empties the table, so every lookup afterwards finds nothing and the getters return -1 or 0
    * until a put creates an entry again.
    */
   static void clearSlotTable() {
      slotTable.clearWithFlag(355034334);
   }

   /**
    * Same byte order and result as computeCrc64.
    */
   long computeCrc64A(int[] ids, int npcId, int[] indices, boolean variant) {
      long[] table = RS2Buffer.crcTable;
      long crc = -1L;
      crc = crc >>> 8 ^ table[(int)((crc ^ (long)(npcId >> 8)) & 255L)];
      crc = crc >>> 8 ^ table[(int)((crc ^ (long)npcId) & 255L)];

      int i;
      for(i = 0; i < ids.length; ++i) {
         crc = crc >>> 8 ^ table[(int)((crc ^ (long)(ids[i] >> 24)) & 255L)];
         crc = crc >>> 8 ^ table[(int)((crc ^ (long)(ids[i] >> 16)) & 255L)];
         crc = crc >>> 8 ^ table[(int)((crc ^ (long)(ids[i] >> 8)) & 255L)];
         crc = crc >>> 8 ^ table[(int)((crc ^ (long)ids[i]) & 255L)];
      }

      if(indices != null) {
         for(i = 0; i < 5; ++i) {
            crc = crc >>> 8 ^ table[(int)((crc ^ (long)indices[i]) & 255L)];
         }
      }

      crc = crc >>> 8 ^ table[(int)((crc ^ (long)(variant?1:0)) & 255L)];
      return crc;
   }

   /**
    * Same byte order and result as computeCrc64.
    */
   long computeCrc64B(int[] ids, int npcId, int[] indices, boolean variant) {
      long[] table = RS2Buffer.crcTable;
      long crc = -1L;
      crc = crc >>> 8 ^ table[(int)((crc ^ (long)(npcId >> 8)) & 255L)];
      crc = crc >>> 8 ^ table[(int)((crc ^ (long)npcId) & 255L)];

      int i;
      for(i = 0; i < ids.length; ++i) {
         crc = crc >>> 8 ^ table[(int)((crc ^ (long)(ids[i] >> 24)) & 255L)];
         crc = crc >>> 8 ^ table[(int)((crc ^ (long)(ids[i] >> 16)) & 255L)];
         crc = crc >>> 8 ^ table[(int)((crc ^ (long)(ids[i] >> 8)) & 255L)];
         crc = crc >>> 8 ^ table[(int)((crc ^ (long)ids[i]) & 255L)];
      }

      if(indices != null) {
         for(i = 0; i < 5; ++i) {
            crc = crc >>> 8 ^ table[(int)((crc ^ (long)indices[i]) & 255L)];
         }
      }

      crc = crc >>> 8 ^ table[(int)((crc ^ (long)(variant?1:0)) & 255L)];
      return crc;
   }

   /**
    * cacheVersion goes into createModel but not into the cache key, so models built under the old
    * value would still be returned; resetting the cache makes later build calls rebuild with the
    * new value.
    */
   static void setVersionAndClear(int version) {
      cacheVersion = version * 270390591;
      modelCache.reset((byte)73);
   }

   /**
    * Same byte order and result as computeCrc64.
    */
   long computeCrc64C(int[] ids, int npcId, int[] indices, boolean variant) {
      long[] table = RS2Buffer.crcTable;
      long crc = -1L;
      crc = crc >>> 8 ^ table[(int)((crc ^ (long)(npcId >> 8)) & 255L)];
      crc = crc >>> 8 ^ table[(int)((crc ^ (long)npcId) & 255L)];

      int i;
      for(i = 0; i < ids.length; ++i) {
         crc = crc >>> 8 ^ table[(int)((crc ^ (long)(ids[i] >> 24)) & 255L)];
         crc = crc >>> 8 ^ table[(int)((crc ^ (long)(ids[i] >> 16)) & 255L)];
         crc = crc >>> 8 ^ table[(int)((crc ^ (long)(ids[i] >> 8)) & 255L)];
         crc = crc >>> 8 ^ table[(int)((crc ^ (long)ids[i]) & 255L)];
      }

      if(indices != null) {
         for(i = 0; i < 5; ++i) {
            crc = crc >>> 8 ^ table[(int)((crc ^ (long)indices[i]) & 255L)];
         }
      }

      crc = crc >>> 8 ^ table[(int)((crc ^ (long)(variant?1:0)) & 255L)];
      return crc;
   }

   /**
    * Same byte order and result as computeCrc64.
    */
   long computeCrc64D(int[] ids, int npcId, int[] indices, boolean variant) {
      long[] table = RS2Buffer.crcTable;
      long crc = -1L;
      crc = crc >>> 8 ^ table[(int)((crc ^ (long)(npcId >> 8)) & 255L)];
      crc = crc >>> 8 ^ table[(int)((crc ^ (long)npcId) & 255L)];

      int i;
      for(i = 0; i < ids.length; ++i) {
         crc = crc >>> 8 ^ table[(int)((crc ^ (long)(ids[i] >> 24)) & 255L)];
         crc = crc >>> 8 ^ table[(int)((crc ^ (long)(ids[i] >> 16)) & 255L)];
         crc = crc >>> 8 ^ table[(int)((crc ^ (long)(ids[i] >> 8)) & 255L)];
         crc = crc >>> 8 ^ table[(int)((crc ^ (long)ids[i]) & 255L)];
      }

      if(indices != null) {
         for(i = 0; i < 5; ++i) {
            crc = crc >>> 8 ^ table[(int)((crc ^ (long)indices[i]) & 255L)];
         }
      }

      crc = crc >>> 8 ^ table[(int)((crc ^ (long)(variant?1:0)) & 255L)];
      return crc;
   }

   /**
    * Same update and cache reset as setVersionAndClear.
    */
   static void setVersionAndClearB(int version) {
      cacheVersion = version * 270390591;
      modelCache.reset((byte)109);
   }

   /**
    * Same create, grow and write steps and the same key as putSlot.
    */
   static void putSlotB(int id, int slot, int slotId, int count, boolean alternate) {
      long key = id | (alternate ? Integer.MIN_VALUE : 0);
      ModelSlotCache cache = (ModelSlotCache)slotTable.findByKey(key);
      if(cache == null) {
         cache = new ModelSlotCache();
         slotTable.put(cache, key);
      }

      int i;
      if(cache.slotIds.length <= slot) {
         int[] newIds = new int[slot + 1];
         int[] newCounts = new int[slot + 1];

         for(i = 0; i < cache.slotIds.length; ++i) {
            newIds[i] = cache.slotIds[i];
            newCounts[i] = cache.slotCounts[i];
         }

         for(i = cache.slotIds.length; i < slot; ++i) {
            newIds[i] = -1;
            newCounts[i] = 0;
         }

         cache.slotIds = newIds;
         cache.slotCounts = newCounts;
      }

      cache.slotIds[slot] = slotId;
      cache.slotCounts[slot] = count;
   }

   /**
    * Same update and cache reset as setVersionAndClear.
    */
   static void setVersionAndClearC(int version) {
      cacheVersion = version * 270390591;
      modelCache.reset((byte)52);
   }

   /**
    * Same update and cache reset as setVersionAndClear.
    */
   static void setVersionAndClearD(int version) {
      cacheVersion = version * 270390591;
      modelCache.reset((byte)61);
   }

   /**
    * Empties the model cache and leaves cacheVersion as it is.
    */
   static void clearModelCacheB() {
      modelCache.reset((byte)53);
   }

   /**
    * Same update and cache reset as setVersionAndClear.
    */
   static void setVersionAndClearE(int version) {
      cacheVersion = version * 270390591;
      modelCache.reset((byte)16);
   }

   /**
    * Empties the model cache and leaves cacheVersion as it is.
    */
   static void clearModelCacheC() {
      modelCache.reset((byte)98);
   }

   // CRC-64 over the definition id, slot ids, recolour indices and variant flag; used as the model cache key
   long computeCrc64Keyed(int[] ids, int npcId, int[] indices, boolean variant, byte dummy) {
      long[] table = RS2Buffer.crcTable;
      long crc = -1L;
      // npcId -1 hashes as bytes 0xFF, 0xFF. Only the low 16 bits count, so ids that differ only
      // above bit 15 share this part of the key.
      crc = crc >>> 8 ^ table[(int)((crc ^ (long)(npcId >> 8)) & 255L)];
      crc = crc >>> 8 ^ table[(int)((crc ^ (long)npcId) & 255L)];

      int i;
      for(i = 0; i < ids.length; ++i) {
         crc = crc >>> 8 ^ table[(int)((crc ^ (long)(ids[i] >> 24)) & 255L)];
         crc = crc >>> 8 ^ table[(int)((crc ^ (long)(ids[i] >> 16)) & 255L)];
         crc = crc >>> 8 ^ table[(int)((crc ^ (long)(ids[i] >> 8)) & 255L)];
         crc = crc >>> 8 ^ table[(int)((crc ^ (long)ids[i]) & 255L)];
      }

      // Without a builder, the style bytes are left out entirely, so a key with styles and one
      // without them differ even when the ids match.
      if(indices != null) {
         for(i = 0; i < 5; ++i) {
            crc = crc >>> 8 ^ table[(int)((crc ^ (long)indices[i]) & 255L)];
         }
      }

      crc = crc >>> 8 ^ table[(int)((crc ^ (long)(variant?1:0)) & 255L)];
      return crc;
   }

   /**
    * Empties the model cache and leaves cacheVersion as it is.
    */
   static void clearModelCacheD() {
      modelCache.reset((byte)39);
   }

   /**
    * Same filter and sum as countMatchingA.
    */
   public static int countMatchingD(int id, int category, boolean alternate) {
      int total = 0;
      ModelSlotCache cache = SlotCacheLookup.lookup(id, alternate, -491360747);
      if(cache == null) {
         return 0;
      } else {
         for(int i = 0; i < cache.slotIds.length; ++i) {
            if(cache.slotIds[i] >= 0) {
               ItemDefinition definition = TableRegistry.resolvedDefinitions.getItemDefinition(cache.slotIds[i], -1957162130);
               if(definition.category * 1055132099 == category) {
                  total += ItemTransform.getParamElement(id, i, alternate, 1135815397);
               }
            }
         }

         return total;
      }
   }

   /**
    * Does anything only when mode is 2 and the scaled MusicManager.pendingVolume is not -1. It
    * then passes that value to LoadHelperK.fadeTrack and stores a fixed constant into
    * pendingVolume; any other mode leaves everything as it is.
    */
   public static void flushPendingState(byte mode) {
      if(-1 != MusicManager.pendingVolume * -1323500783) {
         switch(mode) {
         case 2:
            LoadHelperK.fadeTrack(MusicManager.pendingVolume * -1323500783, -1, -1, false, -701084136);
            MusicManager.pendingVolume = 257206799;
            return;
         default:
         }
      }
   }

   static {
      // Runs at class load, before any static method here, so the reset methods and
      // setVersionAndClear, which do not check for null, have a cache to work on.
      modelCache = new ObjectCache(10);
   }
}
