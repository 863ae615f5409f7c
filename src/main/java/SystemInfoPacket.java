/**
 * What the toolkit probes found, for the system-information report: flags for each probe that
 * ran, was skipped or failed, the score each benchmark reached (slot 0 the processor, 1 to 3 the
 * toolkits), the toolkit chosen and the detail tier applied. -1 marks a score that was not taken.
 */
public class SystemInfoPacket {

   int flags;
   int[] scores = {-1, -1, -1, -1};
   int toolkit = -1;
   int tier = -1;

   void addFlag(int flag, int unused) {
      this.flags |= flag;
   }

   void setScore(int slot, int score, int unused) {
      this.scores[slot] = score;
   }

   void setToolkit(int toolkit, byte unused) {
      this.toolkit = toolkit;
   }

   void setTier(byte tier, int unused) {
      this.tier = tier;
   }

   /** A hash of everything the packet holds, so two equal reports hash alike. */
   int hash(short unused) {
      int hash = this.flags;
      for (int i = 0; i < this.scores.length; ++i) {
         hash = hash * 31 + this.scores[i];
      }

      hash = hash * 31 + this.toolkit;
      return hash * 31 + this.tier;
   }

   /** Same as setToolkit. */
   void writeOpcode(int toolkit, byte unused) {
      this.setToolkit(toolkit, unused);
   }

   /** Same as setTier. */
   void writeResult(byte tier, int unused) {
      this.setTier(tier, unused);
   }

   /** The toolkit the probes chose, -1 when none was. */
   int readValue(short unused) {
      return this.toolkit;
   }
}
