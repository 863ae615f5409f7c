/**
 * A stage of the loading screen: the texts shown while it runs and when it ends, the range of
 * the overall percentage it covers, whether that range is filled with the stage's own progress
 * (timed) and whether the percentage is shown. The stages run in the order buildStages gives;
 * LoadingStateManager does each stage's work. A stage never changes after it is made.
 */
public class LoadingStage {
   public static final LoadingStage stateArchives = new LoadingStage(0, new ChatPrefixes("Connecting to the file server"), new ChatPrefixes("Connecting to the file server"), 0, 5, false, false);
   public static final LoadingStage stateIndexProgress = new LoadingStage(1, new ChatPrefixes("Reading the archive tables"), new ChatPrefixes("Reading the archive tables"), 5, 20, true, true);
   public static final LoadingStage stateFileIndex = new LoadingStage(2, new ChatPrefixes("Loading fonts"), new ChatPrefixes("Loading fonts"), 20, 21, false, true);
   public static final LoadingStage stateIndexProgress2 = new LoadingStage(3, new ChatPrefixes("Loading fonts"), new ChatPrefixes("Loading fonts"), 21, 25, true, true);
   public static final LoadingStage stateModels = new LoadingStage(4, new ChatPrefixes("Loading the loading screens"), new ChatPrefixes("Loading the loading screens"), 25, 30, false, true);
   public static final LoadingStage stateDefinitions = new LoadingStage(5, new ChatPrefixes("Opening the archives"), new ChatPrefixes("Opening the archives"), 30, 31, false, true);
   public static final LoadingStage stateWeightedProgress = new LoadingStage(6, new ChatPrefixes("Loading files"), new ChatPrefixes("Loading files"), 31, 70, true, true);
   public static final LoadingStage stateDataFile = new LoadingStage(7, new ChatPrefixes("Loading the game defaults"), new ChatPrefixes("Loading the game defaults"), 70, 72, false, true);
   public static final LoadingStage stateLookup = new LoadingStage(8, new ChatPrefixes("Loading the game defaults"), new ChatPrefixes("Loading the game defaults"), 72, 73, false, true);
   public static final LoadingStage stateSceneConfig = new LoadingStage(9, new ChatPrefixes("Loading scripts"), new ChatPrefixes("Loading scripts"), 73, 80, true, true);
   public static final LoadingStage stateDefinitionLoaders = new LoadingStage(10, new ChatPrefixes("Preparing definitions"), new ChatPrefixes("Preparing definitions"), 80, 82, false, true);
   public static final LoadingStage stateModelCheck = new LoadingStage(11, new ChatPrefixes("Checking the interface models"), new ChatPrefixes("Checking the interface models"), 82, 92, true, true);
   public static final LoadingStage stateMap = new LoadingStage(12, new ChatPrefixes("Loading the map scene"), new ChatPrefixes("Loading the map scene"), 92, 94, false, true);
   public static final LoadingStage stateFinalB = new LoadingStage(13, new ChatPrefixes("Preparing"), new ChatPrefixes("Preparing"), 94, 96, false, true);
   public static final LoadingStage stateCheck = new LoadingStage(14, new ChatPrefixes("Loading interfaces"), new ChatPrefixes("Loading interfaces"), 96, 98, false, true);
   public static final LoadingStage stateStart = new LoadingStage(15, new ChatPrefixes("Starting"), new ChatPrefixes("Starting"), 98, 99, false, true);
   public static final LoadingStage stateDone = new LoadingStage(16, new ChatPrefixes("Starting"), new ChatPrefixes("Starting"), 99, 100, false, true);
   public static final LoadingStage stateFinal = new LoadingStage(17, new ChatPrefixes("Ready"), new ChatPrefixes("Ready"), 100, 100, false, false);

   // The stage other code holds on to while it runs; cleared when the session resets.
   public static LoadingStage cursor;

   // The index the stages' resources come from, once its index is known.
   static CacheIndex resourceIndex;

   // Place in the stage list; stored multiplied by -794502305, read with -2017705825.
   public final int index;

   // Shown while the stage runs (startLabel) and once it is done (endLabel).
   public final ChatPrefixes startLabel;

   public final ChatPrefixes endLabel;

   // The overall percentage at the start and end of the stage; stored multiplied by 1972705581
   // and 1985781065, read with 921804453 and -1289296647.
   public final int startProgress;

   public final int endProgress;

   // Whether the stage's own progress fills its range.
   public final boolean timed;

   public final boolean showPercent;

   LoadingStage(int index, ChatPrefixes startLabel, ChatPrefixes endLabel, int startProgress, int endProgress, boolean timed, boolean showPercent) {
      this.index = index * -794502305;
      this.startLabel = startLabel;
      this.endLabel = endLabel;
      this.startProgress = startProgress * 1972705581;
      this.endProgress = endProgress * 1985781065;
      this.timed = timed;
      this.showPercent = showPercent;
   }

   /**
    * Every stage, in the order they run.
    */
   public static LoadingStage[] buildStages(int unused) {
      return new LoadingStage[]{stateArchives, stateIndexProgress, stateFileIndex, stateIndexProgress2, stateModels, stateDefinitions, stateWeightedProgress, stateDataFile, stateLookup, stateSceneConfig, stateDefinitionLoaders, stateModelCheck, stateMap, stateFinalB, stateCheck, stateStart, stateDone, stateFinal};
   }

   /**
    * Notes the index the stages' resources come from.
    */
   public static void prepareStage(CacheIndex index, int unused) {
      resourceIndex = index;
   }

   /** The ping of the game server for the next GC report (DisplayMode2), or null between reports. */
   static ScriptOps5 pendingRequest;
}
