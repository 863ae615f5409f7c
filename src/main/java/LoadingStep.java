/**
 * One step of the client's startup. The steps that ScriptState.getLoadProgress tracks each hold
 * a requirement (a native library or a cache archive) whose progress, 0 to 100, counts toward
 * the loading bar with the step's weight. The other constants name the stages of the startup
 * sequence that ClockSync.runLoadStep walks; they have no requirement.
 */
public class LoadingStep {
   /**
    * The weights differ by kind: 1 for the native library, HUFFMAN and DETAILS, 2 for each of the
    * five other libraries, and 4 for each of the seventeen archives. Across the 25 steps that
    * values() lists they add up to 81 (3 + 10 + 68), so one archive counts four times as much as
    * the native library.
    */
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

   /**
    * These startup stages all have weight 0, and values() does not list them, so they add nothing
    * to the 81. Their requirement stays null unless setRequirement is called on them.
    */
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

   /**
    * The share of the loading bar this step stands for.
    */
   final int weight;
   /**
    * This is null until setRequirement runs. A later call replaces the earlier value, so a step
    * holds one requirement at a time.
    */
   ArchiveRequirement requirement;

   /**
    * The weight is set only here and never changes; the requirement is attached later, separately.
    */
   LoadingStep(int weight) {
      this.weight = weight;
   }

   /**
    * The steps with requirements, in loading order; a new array on every call.
    */
   static LoadingStep[] values(int unused) {
      // The array follows the declaration order of the weighted constants above, with HUFFMAN
      // between FOURTEENTH_ARCHIVE and FIFTEENTH_ARCHIVE. A new weighted step must be added here
      // as well, or this method will not return it. Because each call builds a new array, a caller
      // that changes its copy affects no other caller.
      return new LoadingStep[] {NATIVE_LIBRARY, FIRST_ARCHIVE, JAGGL_LIBRARY, JAGDX_LIBRARY, SW3D_LIBRARY, HW3D_LIBRARY, PRIDALIX_LIBRARY, SECOND_ARCHIVE, THIRD_ARCHIVE, FOURTH_ARCHIVE, FIFTH_ARCHIVE, SIXTH_ARCHIVE, SEVENTH_ARCHIVE, EIGHTH_ARCHIVE, NINTH_ARCHIVE, TENTH_ARCHIVE, ELEVENTH_ARCHIVE, TWELFTH_ARCHIVE, THIRTEENTH_ARCHIVE, FOURTEENTH_ARCHIVE, HUFFMAN, FIFTEENTH_ARCHIVE, SIXTEENTH_ARCHIVE, SEVENTEENTH_ARCHIVE, DETAILS};
   }

   /**
    * The second argument is ignored. The new requirement replaces any earlier one without a check.
    */
   void setRequirement(ArchiveRequirement requirement, int unused) {
      this.requirement = requirement;
   }

   /**
    * The argument is ignored. Returns null for a step whose requirement was never set.
    */
   ArchiveRequirement getRequirement(short unused) {
      return this.requirement;
   }

   /**
    * The argument is ignored. Returns the weight fixed by the constructor.
    */
   int getWeight(byte unused) {
      return this.weight;
   }
}
