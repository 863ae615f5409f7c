/**
 * Queues a streamed (Vorbis) sound with no location: type 3 on the background volume, type 2 on
 * the effect volume (SoundEffectManager.addMusicSound).
 */
public final class StreamedSounds {

   private StreamedSounds() {
   }

   static Effect createEntry(int soundId, int loops, int delay, int volume, boolean background, int rate, int dummy) {
      return SoundEffectManager.addMusicSound(soundId, loops, delay, volume, background, rate);
   }
}
