/**
 * Whether the music volume script op may touch the music in the given game state: it leaves the
 * music alone (and only stores the new volume) where WorkerThreadBase's copy of the same op finds
 * the state not ready (ConnectionManager.isReady).
 */
public class SettingLock {

   static boolean isLocked(int gameState, int unused) {
      return !ConnectionManager.isReady(gameState, unused);
   }
}
