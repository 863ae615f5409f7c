/**
 * The steps of loading the client. There are two kinds:
 * <ul>
 * <li>requirement steps: a native library or a cache archive that must be complete before the game
 * starts. Each holds the requirement that reports its progress and a weight, its share of the
 * loading bar. {@link #values(int)} lists them in loading order.</li>
 * <li>stages of the start-up sequence (open the cache, show the loading screen, ... show the
 * login), in the order {@link #getStages()} gives; the start-up code runs the current one and
 * moves on to {@link #nextStage()}.</li>
 * </ul>
 */
public class LoadingStep {
   public static final LoadingStep NATIVE_LIBRARY = new LoadingStep(1);
   public static final LoadingStep FIRST_ARCHIVE = new LoadingStep(4);
   public static final LoadingStep JAGGL_LIBRARY = new LoadingStep(2);
   public static final LoadingStep JAGDX_LIBRARY = new LoadingStep(2);
   public static final LoadingStep SW3D_LIBRARY = new LoadingStep(2);
   public static final LoadingStep HW3D_LIBRARY = new LoadingStep(2);
   public static final LoadingStep PRIDALIX_LIBRARY = new LoadingStep(2);
   public static final LoadingStep SECOND_ARCHIVE = new LoadingStep(4);
   public static final LoadingStep THIRD_ARCHIVE = new LoadingStep(4);
   public static final LoadingStep FOURTH_ARCHIVE = new LoadingStep(4);
   public static final LoadingStep FIFTH_ARCHIVE = new LoadingStep(4);
   public static final LoadingStep SIXTH_ARCHIVE = new LoadingStep(4);
   public static final LoadingStep SEVENTH_ARCHIVE = new LoadingStep(4);
   public static final LoadingStep EIGHTH_ARCHIVE = new LoadingStep(4);
   public static final LoadingStep NINTH_ARCHIVE = new LoadingStep(4);
   public static final LoadingStep TENTH_ARCHIVE = new LoadingStep(4);
   public static final LoadingStep ELEVENTH_ARCHIVE = new LoadingStep(4);
   public static final LoadingStep TWELFTH_ARCHIVE = new LoadingStep(4);
   public static final LoadingStep THIRTEENTH_ARCHIVE = new LoadingStep(4);
   public static final LoadingStep FOURTEENTH_ARCHIVE = new LoadingStep(4);
   public static final LoadingStep HUFFMAN = new LoadingStep(1);
   public static final LoadingStep FIFTEENTH_ARCHIVE = new LoadingStep(4);
   public static final LoadingStep SIXTEENTH_ARCHIVE = new LoadingStep(4);
   public static final LoadingStep SEVENTEENTH_ARCHIVE = new LoadingStep(4);
   public static final LoadingStep DETAILS = new LoadingStep(1);

   // The stages of the start-up sequence, in the order they run.
   public static final LoadingStep OPEN_CACHE = new LoadingStep(0);
   public static final LoadingStep LOAD_LOADING_SCREENS = new LoadingStep(0);
   public static final LoadingStep INIT_RESOURCES = new LoadingStep(0);
   public static final LoadingStep WAIT_RESOURCES = new LoadingStep(0);
   public static final LoadingStep SHOW_LOADING_SCREEN = new LoadingStep(0);
   public static final LoadingStep OPEN_ARCHIVES = new LoadingStep(0);
   public static final LoadingStep WAIT_ARCHIVES = new LoadingStep(0);
   public static final LoadingStep LOAD_SETTINGS = new LoadingStep(0);
   public static final LoadingStep INIT_AUDIO_STREAMS = new LoadingStep(0);
   public static final LoadingStep LOAD_DEFAULTS = new LoadingStep(0);
   public static final LoadingStep CREATE_LOADERS = new LoadingStep(0);
   public static final LoadingStep WAIT_PRELOADS = new LoadingStep(0);
   public static final LoadingStep INIT_SCENE = new LoadingStep(0);
   public static final LoadingStep RELEASE_ARCHIVES = new LoadingStep(0);
   public static final LoadingStep LOAD_LOGIN_WIDGET = new LoadingStep(0);
   public static final LoadingStep SHOW_LOGIN = new LoadingStep(0);
   public static final LoadingStep FINISH = new LoadingStep(0);

   /** The sprite archive the loading screens were prepared from. */
   static CacheIndex loadingSprites;

   /** The step's share of the loading bar. */
   final int weight;
   /** What the step waits on; null until set. */
   ArchiveRequirement requirement;

   LoadingStep(int weight) {
      this.weight = weight;
   }

   /** The requirement steps, in loading order; a new array on every call. */
   public static LoadingStep[] values(int dummy) {
      return new LoadingStep[]{NATIVE_LIBRARY, FIRST_ARCHIVE, JAGGL_LIBRARY, JAGDX_LIBRARY, SW3D_LIBRARY, HW3D_LIBRARY, PRIDALIX_LIBRARY, SECOND_ARCHIVE, THIRD_ARCHIVE, FOURTH_ARCHIVE, FIFTH_ARCHIVE, SIXTH_ARCHIVE, SEVENTH_ARCHIVE, EIGHTH_ARCHIVE, NINTH_ARCHIVE, TENTH_ARCHIVE, ELEVENTH_ARCHIVE, TWELFTH_ARCHIVE, THIRTEENTH_ARCHIVE, FOURTEENTH_ARCHIVE, HUFFMAN, FIFTEENTH_ARCHIVE, SIXTEENTH_ARCHIVE, SEVENTEENTH_ARCHIVE, DETAILS};
   }

   /** The stages of the start-up sequence, in the order they run; a new array on every call. */
   public static LoadingStep[] getStages() {
      return new LoadingStep[]{OPEN_CACHE, LOAD_LOADING_SCREENS, INIT_RESOURCES, WAIT_RESOURCES, SHOW_LOADING_SCREEN, OPEN_ARCHIVES, WAIT_ARCHIVES, LOAD_SETTINGS, INIT_AUDIO_STREAMS, LOAD_DEFAULTS, CREATE_LOADERS, WAIT_PRELOADS, INIT_SCENE, RELEASE_ARCHIVES, LOAD_LOGIN_WIDGET, SHOW_LOGIN, FINISH};
   }

   /** The stage after this one; FINISH stays FINISH. */
   public LoadingStep nextStage() {
      LoadingStep[] stages = getStages();

      for(int i = 0; i < stages.length - 1; ++i) {
         if(stages[i] == this) {
            return stages[i + 1];
         }
      }

      return FINISH;
   }

   void setRequirement(ArchiveRequirement requirement, int dummy) {
      this.requirement = requirement;
   }

   ArchiveRequirement getRequirement(short dummy) {
      return this.requirement;
   }

   int getWeight(byte dummy) {
      return this.weight;
   }

   /** Records the sprite archive the loading screens draw from, once it is loaded. */
   static void prepare(CacheIndex spriteArchive, int dummy) {
      loadingSprites = spriteArchive;
   }
}
