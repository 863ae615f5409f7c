/**
 * The mixer that the sound effects and positioned sounds play through, set on the effect output
 * when the sound system starts.
 */
public class SoundStreams {

   static AudioMixer effectMixer;
}
