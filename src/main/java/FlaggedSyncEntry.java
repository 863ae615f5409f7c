/**
 * A pointer sample with two flags: flagA (packed above the low bit on the wire) and flagB (its
 * low bit is sent).
 */
public class FlaggedSyncEntry extends SyncEntry {
   int flagA;
   int flagB;

   FlaggedSyncEntry(int x, int y, long stamp, int count, int flagA, int flagB) {
      super(x, y, stamp, count);
      this.flagA = flagA;
      this.flagB = flagB;
   }

   int getFlagA(int unused) {
      return this.flagA;
   }

   int getFlagB(int unused) {
      return this.flagB;
   }
}
