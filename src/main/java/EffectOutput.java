/**
 * The sound mixer that sound effects play on, or null while the effect device is closed.
 */
public class EffectOutput {

   static SoundMixer effectChannel;
}
