/*
 * Polls a staged startup and reports its progress as a percentage. On the first polls it registers
 * the belrebex native library and waits for it, then may prepare native loading and start Ping.
 * Next it builds every load stage, attaches one progress entry to each (a native library or a
 * cache archive), and records the weighted progress already present as a baseline. Later polls add
 * up each stage's entry percent weighted by its count and report against that baseline.
 * getLoadPercent, getLoadPercentRetry and reset share loadState, loadStages and totalWeight. The
 * file also holds script helpers that pop and push values on a ScriptState int stack.
 */
import belrebex.ping.Ping;

public class NativeLibraryLoader {
   /**
    * Weighted progress measured when the stages were created, kept scaled by a constant; each
    * report subtracts its rescaled value from both the progress sum and the weight sum.
    */
   static int totalWeight = 0;
   /**
    * Null once every stage has completed, and a null array makes the report return 100 at once.
    */
   static LoadStage[] loadStages;
   /**
    * Zero means the belrebex step is still pending; reset puts it back to zero.
    */
   static int loadState = 0;

   /**
    * Each call advances at most one setup step and then reports progress. It returns 1 while
    * belrebex is loading and 100 once every stage has completed.
    */
   public static int getLoadPercent() {
      // first state: belrebex has to be loaded before the remaining stages are registered
      if(loadState * 366204061 == 0) {
         // This runs again on every poll that returns 1, because the state only changes after
         // belrebex reaches 100.
         LoadStage.belrebexStage.addEntry(new NativeLibraryRequirement("belrebex"), -645237364);
         if(LoadStage.belrebexStage.getEntry((short)600).getPercentageClamped(396090597) != 100) {
            // Nothing else can be registered until belrebex reports 100, so the caller keeps polling
            // and sees a token 1%.
            return 1;
         }

         // Native preparation and Ping start only if belrebex did not fail and
         // EnumDefinition.isEnabled returns false; in every other case the state still advances.
         if(!((NativeLibraryRequirement)LoadStage.belrebexStage.getEntry((short)600)).hasFailed((byte)9) && !EnumDefinition.isEnabled(16711680)) {
            WeakValueMap.clientInstance.prepareNativeLoad((byte)-16);
            ScriptType.checkAndShow(-1969205368);
            // A failure in Ping.init is swallowed, so loading goes on without it.
            try {
               Ping.init();
            } catch (Throwable ignored) {
            }
         }

         // The test above multiplies by an odd constant, so any nonzero stored value can never
         // give zero; the first branch is skipped until reset.
         loadState = -1002876491;
      }

      int progress;
      int weight;
      LoadStage stage;
      if(1 == loadState * 366204061) {
         // Entries are attached below through the named static stage fields after the array is
         // built.
         loadStages = LoadStage.createStages(2022049157);
         LoadStage.configStage.addEntry(new CacheDirNames(ConfigDefinitionLoader.configIndex), -2091714534);
         // Native library entries; the stages before and after take cache archive entries or
         // named-group records.
         LoadStage.jagglStage.addEntry(new NativeLibraryRequirement("jaggl"), 327825356);
         LoadStage.jagdxStage.addEntry(new NativeLibraryRequirement("jagdx"), -422375212);
         LoadStage.sw3dStage.addEntry(new NativeLibraryRequirement("sw3d"), -38128005);
         LoadStage.hw3dStage.addEntry(new NativeLibraryRequirement("hw3d"), -1749275096);
         LoadStage.theoraStage.addEntry(new NativeLibraryRequirement("pridalix"), -2050706988);
         LoadStage.modelStage.addEntry(new CacheDirNames(GameStateUtil.cacheIndex), -529693615);
         LoadStage.spriteStage.addEntry(new CacheDirNames(SpriteOverlayTask.spriteOverlayIndex), -1078226722);
         LoadStage.textureStage.addEntry(new CacheDirNames(ThreadUtil.utilIndex), -277697354);
         LoadStage.mapStage.addEntry(new CacheDirNames(WidgetSize.widgetSizeIndex), 145804263);
         LoadStage.soundStage.addEntry(new CacheDirNames(OptionFlag.optionFlagIndex), -1783326353);
         LoadStage.animStage.addEntry(new CacheDirNames(ArrayUtil.arrayUtilIndex), -1469435757);
         LoadStage.entryStage.addEntry(new CacheDirNames(EntryTable2.entryTable2Index), -2122658335);
         LoadStage.definitionStage.addEntry(new CacheDirNames(DefinitionCache.definitionCacheIndex), -2029158096);
         LoadStage.fileCacheStage.addEntry(new CacheDirNames(FileCache.fileCacheIndex), -903042586);
         LoadStage.cacheStageQ.addEntry(new CacheDirNames(CacheStoreQ.cacheStoreQIndex), 426251868);
         LoadStage.cacheStageE.addEntry(new CacheDirNames(Settings.modeIndex), 333630123);
         LoadStage.fileStage.addEntry(new CacheDirNames(FileIndex.fileIndexSource), 339300234);
         LoadStage.widgetCacheStage.addEntry(new CacheDirNames(ScriptArchive.scriptIndex), -1709260228);
         // A ProgressRecord tracks one named group ("huffman") inside an archive, not the whole
         // archive.
         LoadStage.huffmanStage.addEntry(new ProgressRecord(ObjectListManager.objectListIndex, "huffman"), -869614760);
         LoadStage.cacheStageF.addEntry(new CacheDirNames(CacheStoreF.cacheStoreIndex), -1220634417);
         LoadStage.modelLoaderStage.addEntry(new CacheDirNames(ModelLoader.modelLoaderIndex), -1789911384);
         LoadStage.fontStage.addEntry(new CacheDirNames(ArchiveFont.fontIndex), -669440120);
         LoadStage.detailsStage.addEntry(new ProgressRecord(CacheStoreP.cacheStorePIndex, "details"), -1281974583);

         // Every stage in the array must have an entry, or a RuntimeException is thrown. A stage
         // added to createStages therefore needs a matching addEntry here.
         for(progress = 0; progress < loadStages.length; ++progress) {
            if(loadStages[progress].getEntry((short)600) == null) {
               throw new RuntimeException();
            }
         }

         progress = 0;
         LoadStage[] allStages = loadStages;

         // Baseline: each stage adds count × percent / 100 with integer division. A count of 10 at
         // 40% adds 4, and a count of 3 at 50% adds only 1.
         for(int j = 0; j < allStages.length; ++j) {
            stage = allStages[j];
            weight = stage.getCount((byte)20);
            int percent = stage.getEntry((short)600).getPercentageClamped(1783721343);
            progress += weight * percent / 100;
         }

         totalWeight = -27885489 * progress;
         loadState = -2005752982;
      }

      if(loadStages == null) {
         return 100;
      } else {
         progress = 0;
         weight = 0;
         boolean complete = true;
         LoadStage[] stages = loadStages;

         int i;
         for(i = 0; i < stages.length; ++i) {
            stage = stages[i];
            int count = stage.getCount((byte)-71);
            int percent = stage.getEntry((short)600).getPercentageClamped(334277816);
            // A single stage below 100 keeps complete false for this poll, even when the weighted
            // total rounds up.
            if(percent < 100) {
               complete = false;
            }

            weight += count;
            progress += count * percent / 100;
         }

         if(complete) {
            // After all stages finish, native readiness is recorded only if the pridalix entry on
            // theoraStage did not fail.
            if(!((NativeLibraryRequirement)LoadStage.theoraStage.getEntry((short)600)).hasFailed((byte)9)) {
               client.nativesLoaded = WeakValueMap.clientInstance.isNativeReady((byte)10);
            }

            // Clearing the array makes later calls return 100 without touching the stages.
            loadStages = null;
         }

         progress -= 894473903 * totalWeight;
         weight -= 894473903 * totalWeight;
         // A progress of 150 over a weight of 200 gives 75. A weight of zero or less gives 100,
         // which avoids dividing by zero.
         i = weight > 0?100 * progress / weight:100;
         // This cap means an incomplete load never reports 100.
         if(!complete && i > 99) {
            i = 99;
         }

         return i;
      }
   }

   /**
    * The constructor always throws, so the class is used only through its static members.
    */
   NativeLibraryLoader() throws Throwable {
      throw new Error();
   }

   /**
    * Restarts the sequence from the belrebex step on the next poll. loadStages is left as it is.
    */
   public static void reset() {
      loadState = 0;
      totalWeight = 0;
   }

   /**
    * Runs the same state sequence on the same shared fields as getLoadPercent, so a call to either
    * one advances the same load.
    */
   public static int getLoadPercentRetry() {
      if(loadState * 366204061 == 0) {
         LoadStage.belrebexStage.addEntry(new NativeLibraryRequirement("belrebex"), -1355444004);
         if(LoadStage.belrebexStage.getEntry((short)600).getPercentageClamped(32746296) != 100) {
            return 1;
         }

         if(!((NativeLibraryRequirement)LoadStage.belrebexStage.getEntry((short)600)).hasFailed((byte)9) && !EnumDefinition.isEnabled(16711680)) {
            WeakValueMap.clientInstance.prepareNativeLoad((byte)-2);
            ScriptType.checkAndShow(-1038814115);
            try {
               Ping.init();
            } catch (Throwable ignored) {
            }
         }

         loadState = -1002876491;
      }

      int progress;
      int weight;
      LoadStage stage;
      if(1 == loadState * 366204061) {
         loadStages = LoadStage.createStages(1145320407);
         LoadStage.configStage.addEntry(new CacheDirNames(ConfigDefinitionLoader.configIndex), -153176070);
         LoadStage.jagglStage.addEntry(new NativeLibraryRequirement("jaggl"), -1016036047);
         LoadStage.jagdxStage.addEntry(new NativeLibraryRequirement("jagdx"), -2122274982);
         LoadStage.sw3dStage.addEntry(new NativeLibraryRequirement("sw3d"), -179549256);
         LoadStage.hw3dStage.addEntry(new NativeLibraryRequirement("hw3d"), -2080110651);
         LoadStage.theoraStage.addEntry(new NativeLibraryRequirement("pridalix"), -235417484);
         LoadStage.modelStage.addEntry(new CacheDirNames(GameStateUtil.cacheIndex), -1283589123);
         LoadStage.spriteStage.addEntry(new CacheDirNames(SpriteOverlayTask.spriteOverlayIndex), -1361208638);
         LoadStage.textureStage.addEntry(new CacheDirNames(ThreadUtil.utilIndex), -1839460190);
         LoadStage.mapStage.addEntry(new CacheDirNames(WidgetSize.widgetSizeIndex), -254880414);
         LoadStage.soundStage.addEntry(new CacheDirNames(OptionFlag.optionFlagIndex), -2108494798);
         LoadStage.animStage.addEntry(new CacheDirNames(ArrayUtil.arrayUtilIndex), -1622447894);
         LoadStage.entryStage.addEntry(new CacheDirNames(EntryTable2.entryTable2Index), -943040317);
         LoadStage.definitionStage.addEntry(new CacheDirNames(DefinitionCache.definitionCacheIndex), -1463992627);
         LoadStage.fileCacheStage.addEntry(new CacheDirNames(FileCache.fileCacheIndex), -1318760016);
         LoadStage.cacheStageQ.addEntry(new CacheDirNames(CacheStoreQ.cacheStoreQIndex), -1121290441);
         LoadStage.cacheStageE.addEntry(new CacheDirNames(Settings.modeIndex), -1988551954);
         LoadStage.fileStage.addEntry(new CacheDirNames(FileIndex.fileIndexSource), -1675774680);
         LoadStage.widgetCacheStage.addEntry(new CacheDirNames(ScriptArchive.scriptIndex), -83760103);
         LoadStage.huffmanStage.addEntry(new ProgressRecord(ObjectListManager.objectListIndex, "huffman"), -668949145);
         LoadStage.cacheStageF.addEntry(new CacheDirNames(CacheStoreF.cacheStoreIndex), 252543329);
         LoadStage.modelLoaderStage.addEntry(new CacheDirNames(ModelLoader.modelLoaderIndex), -1991158977);
         LoadStage.fontStage.addEntry(new CacheDirNames(ArchiveFont.fontIndex), -1616257692);
         LoadStage.detailsStage.addEntry(new ProgressRecord(CacheStoreP.cacheStorePIndex, "details"), -1634702461);

         for(progress = 0; progress < loadStages.length; ++progress) {
            if(loadStages[progress].getEntry((short)600) == null) {
               throw new RuntimeException();
            }
         }

         progress = 0;
         LoadStage[] allStages = loadStages;

         for(int j = 0; j < allStages.length; ++j) {
            stage = allStages[j];
            weight = stage.getCount((byte)-49);
            int percent = stage.getEntry((short)600).getPercentageClamped(1657979527);
            progress += weight * percent / 100;
         }

         totalWeight = -27885489 * progress;
         loadState = -2005752982;
      }

      if(loadStages == null) {
         return 100;
      } else {
         progress = 0;
         weight = 0;
         boolean complete = true;
         LoadStage[] stages = loadStages;

         int i;
         for(i = 0; i < stages.length; ++i) {
            stage = stages[i];
            int count = stage.getCount((byte)-118);
            int percent = stage.getEntry((short)600).getPercentageClamped(-452998134);
            if(percent < 100) {
               complete = false;
            }

            weight += count;
            progress += count * percent / 100;
         }

         if(complete) {
            if(!((NativeLibraryRequirement)LoadStage.theoraStage.getEntry((short)600)).hasFailed((byte)9)) {
               client.nativesLoaded = WeakValueMap.clientInstance.isNativeReady((byte)10);
            }

            loadStages = null;
         }

         progress -= 894473903 * totalWeight;
         weight -= 894473903 * totalWeight;
         i = weight > 0?100 * progress / weight:100;
         if(!complete && i > 99) {
            i = 99;
         }

         return i;
      }
   }

   /**
    * Pops one value and pushes one result, so the stack depth is unchanged. The encoded value is
    * masked to its low 16 bits before it indexes ColorFormatter.colorTable.
    */
   static final void pushLookupValue(ScriptState state, int dummy) {
      int value = state.intStack[(state.stackPointer -= 98312473) * -937710807];
      state.intStack[(state.stackPointer += 98312473) * -937710807 - 1] = ColorFormatter.colorTable[SynthParamEncoder.encodeSynthParams(value, -1985376028) & '\uffff'];
   }

   static final void popWidgetSprite(ObjectDefinition def, WidgetGroup widgetGroup, ScriptState state, int dummy) {
      int spriteId = state.intStack[(state.stackPointer -= 98312473) * -937710807];
      // The animation changes only when the popped id differs from the stored one; -1 drops the
      // animation state, and any other id creates that state if needed and plays it.
      if(-342442567 * def.animationIdB != spriteId) {
         if(-1 != spriteId) {
            if(def.animationState == null) {
               def.animationState = new AnimationStateSub1();
            }

            def.animationState.play(spriteId, 1995002060);
         } else {
            def.animationState = null;
         }

         // The new id is stored scaled, and the widget is invalidated so the change is redrawn.
         def.animationIdB = spriteId * 1400125577;
         WidgetUpdater.invalidate(def, 1226510643);
      }

      // This check runs whether or not the id changed, and opens the side interface only for an
      // unlocked group.
      if(-1 == def.packedKeyLow * -875927841 && !widgetGroup.locked) {
         CameraHelper.openSideInterface(def.definitionId * 34646887, (byte) -94);
      }

   }

   static final void pushClientState(ScriptState state, byte dummy) {
      // Pushes -2 for friend-list state 0, -1 for state 1, and otherwise the friend count.
      if(client.friendListState * 995204269 == 0) {
         state.intStack[(state.stackPointer += 98312473) * -937710807 - 1] = -2;
      } else if(1 == client.friendListState * 995204269) {
         state.intStack[(state.stackPointer += 98312473) * -937710807 - 1] = -1;
      } else {
         state.intStack[(state.stackPointer += 98312473) * -937710807 - 1] = client.friendCount * 1907362565;
      }

   }
}
