/**
 * Puts the mouse cursor state back to its start after the game login or a scene change.
 */
public class CursorRefresher {

   static void refreshCursor(byte unused) {
      refreshCursorState(0);
   }

   static void refreshCursorState(int unused) {
      TerrainGrid.setCursorState(-1, unused);
   }
}
