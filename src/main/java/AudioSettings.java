/**
 * Figures the streamed sounds are timed by.
 */
public class AudioSettings {
   /**
    * The logic ticks per second: a stream is ready to play once one tick's decoding outruns one
    * tick's worth of playback (VorbisStream.createPlaybackStream).
    */
   static int computeDivisor(int unused) {
      return GameEngine.getFrameRate();
   }
}
