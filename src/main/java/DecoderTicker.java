/**
 * The last of the four audio tickers (SoundEffectManager.resetAudioState runs them once a tick,
 * after the streamed sounds, the music fade and the music start).
 */
public class DecoderTicker {

   // The tree shows no more of it: nothing names the decoder this tick drives or reads its effect.
   static void tick(byte unused) {
   }
}
