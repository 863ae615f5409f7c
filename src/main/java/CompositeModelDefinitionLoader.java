/**
 * Loads CompositeModelDefinition objects by id through a cache-first path. The loader looks in its
 * ObjectCache first. On a miss it reads the file bytes from dataIndex, decodes them into a new
 * definition that points back at this loader, and stores the result in the cache. The cache and
 * dataIndex each have their own synchronized block and are never locked at the same time, so
 * decoding runs with no lock held. The clear and remove methods change cache entries under the
 * same cache lock. The file also holds static script-op helpers and a log-scale random picker,
 * which touch ScriptState and client state rather than the loader.
 */
public class CompositeModelDefinitionLoader implements DefinitionProvider {
   public void clear(int dummy) {
      // releaseMarked runs under the same monitor the fetch methods use, so it cannot interleave
      // with a lookup or a store.
      synchronized(this.cache) {
         this.cache.releaseMarked((short)-32336);
      }

   }

   CacheIndex metaIndex;
   CacheIndex dataIndex;
   ObjectCache cache;

   /**
    * The cache lock is released between the lookup and the store, so two threads that miss on the
    * same id can both decode it.
    */
   public CompositeModelDefinition getDefinition(int id, byte dummy) {
      CompositeModelDefinition definition;
      synchronized(this.cache) {
         definition = (CompositeModelDefinition)this.cache.get(id);
      }

      if (definition != null) {
         return definition;
      } else {
         byte[] data;
         synchronized(this.dataIndex) {
            data = this.dataIndex.getFileBytes(BitMode.bitMode.code * 2022937823, id, (byte)-5);
         }

         definition = new CompositeModelDefinition();
         definition.cacheDefinitionLoader = this;
         // A missing file still yields a definition with default fields, and that definition is
         // cached like a decoded one.
         if (data != null) {
            definition.decodeOpcodeStream(new RS2Buffer(data), (byte)-123);
         }

         synchronized(this.cache) {
            this.cache.store(definition, id);
            return definition;
         }
      }
   }

   public CompositeModelDefinitionLoader(ArchiveManager archiveManager, Language language, CacheIndex dataIndex, CacheIndex metaIndex) {
      // The cache gets 64 as its size argument. cacheIndex is set to the same index as metaIndex.
      this.cache = new ObjectCache(64);
      this.dataIndex = dataIndex;
      this.metaIndex = metaIndex;
      this.cacheIndex = metaIndex;
      this.dataIndex.getFileCount(BitMode.bitMode.code * 2022937823, 48812299);
   }

   /**
    * removeCached, remove, removeAlt, removeOther and removeLast all call expireEntries under the
    * cache lock; they differ only in the trailing byte argument.
    */
   public void removeCached(int id, int dummy) {
      synchronized(this.cache) {
         this.cache.expireEntries(id, (byte)-46);
      }

   }

   public void clearAll(int dummy) {
      synchronized(this.cache) {
         this.cache.reset((byte)26);
      }

   }

   /**
    * Follows the same lookup, read, decode and store steps as getDefinition, with different
    * trailing byte arguments; fetchDefinitionAlt and fetchDefinitionOther do the same.
    */
   public CompositeModelDefinition fetchDefinition(int id) {
      CompositeModelDefinition definition;
      synchronized(this.cache) {
         definition = (CompositeModelDefinition)this.cache.get(id);
      }

      if (definition != null) {
         return definition;
      } else {
         byte[] data;
         synchronized(this.dataIndex) {
            data = this.dataIndex.getFileBytes(BitMode.bitMode.code * 2022937823, id, (byte)-42);
         }

         definition = new CompositeModelDefinition();
         definition.cacheDefinitionLoader = this;
         if (data != null) {
            definition.decodeOpcodeStream(new RS2Buffer(data), (byte)-103);
         }

         synchronized(this.cache) {
            this.cache.store(definition, id);
            return definition;
         }
      }
   }

   public CompositeModelDefinition fetchDefinitionAlt(int id) {
      CompositeModelDefinition definition;
      synchronized(this.cache) {
         definition = (CompositeModelDefinition)this.cache.get(id);
      }

      if (definition != null) {
         return definition;
      } else {
         byte[] data;
         synchronized(this.dataIndex) {
            data = this.dataIndex.getFileBytes(BitMode.bitMode.code * 2022937823, id, (byte)10);
         }

         definition = new CompositeModelDefinition();
         definition.cacheDefinitionLoader = this;
         if (data != null) {
            definition.decodeOpcodeStream(new RS2Buffer(data), (byte)3);
         }

         synchronized(this.cache) {
            this.cache.store(definition, id);
            return definition;
         }
      }
   }

   public CompositeModelDefinition fetchDefinitionOther(int id) {
      CompositeModelDefinition definition;
      synchronized(this.cache) {
         definition = (CompositeModelDefinition)this.cache.get(id);
      }

      if (definition != null) {
         return definition;
      } else {
         byte[] data;
         synchronized(this.dataIndex) {
            data = this.dataIndex.getFileBytes(BitMode.bitMode.code * 2022937823, id, (byte)-70);
         }

         definition = new CompositeModelDefinition();
         definition.cacheDefinitionLoader = this;
         if (data != null) {
            definition.decodeOpcodeStream(new RS2Buffer(data), (byte)-89);
         }

         synchronized(this.cache) {
            this.cache.store(definition, id);
            return definition;
         }
      }
   }

   public void remove(int id) {
      synchronized(this.cache) {
         this.cache.expireEntries(id, (byte)-99);
      }

   }

   public void removeAlt(int id) {
      synchronized(this.cache) {
         this.cache.expireEntries(id, (byte)-52);
      }

   }

   public void removeOther(int id) {
      synchronized(this.cache) {
         this.cache.expireEntries(id, (byte)0);
      }

   }

   public void removeLast(int id) {
      synchronized(this.cache) {
         this.cache.expireEntries(id, (byte)0);
      }

   }

   // Picks a random value between min and max, uniformly distributed on a log2 scale.
   static int randomLogarithmic(int min, int max, byte dummy) {
      double maxLog = Math.log(max) / Math.log(2.0D);
      double minLog = Math.log(min) / Math.log(2.0D);
      double exponent = Math.random() * (maxLog - minLog) + minLog;
      // Adding 0.5 before the int cast rounds to the nearest value. Example: min 2 and max 8 give
      // logs 1 and 3, and a random 0.5 gives exponent 2 and result 4. Math.random() is below 1, so
      // the value is below max before rounding, but rounding can still return max. Both bounds
      // must be positive for the logs to be finite.
      return (int)(Math.pow(2.0D, exponent) + 0.5D);
   }

   static final void applyDisplayMode(ScriptState state, int dummy) {
      // Reads width and height from the two slots at the lowered stackPointer and writes one
      // result back. The result is 1 only if configFlag is set and FrameHolder.frame is non-null
      // after setWindowMode; otherwise it is 0.
      state.stackPointer -= 196624946;
      int width = state.intStack[-937710807 * state.stackPointer];
      int height = state.intStack[-937710807 * state.stackPointer + 1];
      if (ClientConfig.configFlag) {
         WindowManager.setWindowMode(3, width, height, false, 1885567925);
         state.intStack[(state.stackPointer += 98312473) * -937710807 - 1] = FrameHolder.frame != null?1:0;
      } else {
         state.intStack[(state.stackPointer += 98312473) * -937710807 - 1] = 0;
      }
   }

   static final void allocateRegionTiles(ScriptState state, int dummy) {
      state.stackPointer -= 196624946;
      int slot = state.intStack[state.stackPointer * -937710807];
      int size = state.intStack[-937710807 * state.stackPointer + 1];
      // Only slots 0 and 1 get an array, and other slots are ignored. The array has size << 1 rows
      // of 4 ints, so size 10 gives 20 rows; a negative size makes the allocation throw
      // NegativeArraySizeException.
      if(slot >= 0 && slot < 2) {
         client.regionTiles[slot] = new int[size << 1][4];
      }

   }

   static void copyScriptArrays(ScriptState state, byte dummy) {
      // Length, source and target are read from the three slots below stackPointer, in that order,
      // before the pointer is lowered.
      int length = state.intStack[state.stackPointer * -937710807 - 3];
      int sourceArray = state.intStack[-937710807 * state.stackPointer - 2];
      int targetArray = state.intStack[-937710807 * state.stackPointer - 1];
      state.stackPointer -= 294937419;
      // A bare RuntimeException is thrown if length exceeds either array's frameCounts entry, or
      // if source and target are the same array. Otherwise copyRange gets 0 and length - 1 as its
      // range bounds.
      if(length > state.frameCounts[sourceArray]) {
         throw new RuntimeException();
      } else if(length > state.frameCounts[targetArray]) {
         throw new RuntimeException();
      } else if(sourceArray == targetArray) {
         throw new RuntimeException();
      } else {
         ArrayCopier.copyRange(state.intStacks[sourceArray], state.intStacks[targetArray], 0, length - 1, (byte)-92);
      }
   }

   /** The model index the definitions load their part models from (the same as metaIndex). */
   CacheIndex cacheIndex;

   // Script op 881: the first commit does not have its body.
   static final void handleOp881(ScriptState state, int dummy) {
      // Always throws the exception that ClientScriptOps.absent returns, so calling this op never
      // returns normally.
      throw ClientScriptOps.absent(881);
   }

   // Script op 979: the first commit does not have its body.
   static final void handleOp979(ScriptState state, int dummy) {
      throw ClientScriptOps.absent(979);
   }
}
