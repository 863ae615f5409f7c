/**
 * The sound mixer that music plays on, or null while the music device is closed.
 */
public class MusicOutput {

   static SoundMixer musicChannel;
}
