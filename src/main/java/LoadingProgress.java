/**
 * Where the staged loading of libraries and cache indexes stands: the stage (times -1002876491's
 * inverse, read times 366204061), the steps still tracked, the weighted progress they had when
 * tracking began (times -27885489) and the last reported percentage (read times -226860099).
 */
public final class LoadingProgress {
   public static int loadState;
   public static LoadingStep[] pendingSteps;
   public static int totalWeight;
   public static int percent;
}
