/**
 * The right channel's share of a volume at a pan of 0 (left) to 16384 (right): the volume scaled
 * by sqrt(pan / 8192), rounded, so the centre keeps it whole. A negative pan means no pan and keeps
 * the volume.
 */
public class RightChannelGain {

   static final int compute(int volume, int pan, byte dummy) {
      return pan < 0 ? volume : (int) ((double) volume * Math.sqrt((double) pan * 0.0001220703125D) + 0.5D);
   }
}
