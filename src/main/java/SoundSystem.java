/**
 * Where the sounds placed in the scene are mixed: the mixer that area and ambient sounds are
 * added to, and the resampler that decoded sound effects are converted with.
 */
public class SoundSystem {
   public static AudioMixer soundCellQueue;
   public static AudioMixer ambientMixer;
   public static ChatMessages resampler;
}
