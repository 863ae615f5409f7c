/**
 * The loading-screen part's own names for its timing, progress and drawing steps (CacheBundle),
 * beside the LoadTask names the loading thread calls them by.
 */
public interface LoadingScreenPart {
   int getCapacity(int unused);

   boolean isReadyAt(long tick);

   void clearState(int unused);

   void refresh();

   boolean isDueAt(long now);

   void flushAll(boolean force, int layer);

   void flushAll(boolean force);

   int getProgressPercent();

   int getProgressPercent2();

   boolean hasElapsed(long tick);

   boolean isExpiredAt(long tick);

   boolean isTimedOutAt(long now);

   int getCapacity();

   void dispose();
}
