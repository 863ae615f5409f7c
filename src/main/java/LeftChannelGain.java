/**
 * The left channel's share of a volume at a pan of 0 (left) to 16384 (right): the volume scaled by
 * sqrt((16384 - pan) / 8192), rounded, so the centre keeps it whole. A negative pan means no pan
 * and keeps the volume.
 */
public class LeftChannelGain {

   static final int compute(int volume, int pan, int dummy) {
      return SampleStream.panScale(volume, pan);
   }
}
