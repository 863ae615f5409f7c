/**
 * The shared resampler that decodes sound effects to the mixer's rate.
 */
public class AudioResampler {
   static ChatMessages shared;
}
