/**
 * One block of decoded sound: a short array per channel, all of one length, and the stream time
 * at which the block starts. Spent blocks are kept in PcmStream's cache under a key made of the
 * channel count and the length, so a block of the same shape can be filled again.
 */
public class SampleBuffer extends Node {

   short[][] samples;
   // Seconds from the start of the stream.
   double time;

   SampleBuffer(short[][] samples, double time) {
      this.samples = samples;
      this.time = time;
   }

   /**
    * The channel count in the high half and the length in the low half.
    */
   long getKey(int unused) {
      return (long) this.samples.length << 32 | (long) this.samples[0].length;
   }
}
