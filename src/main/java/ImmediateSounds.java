/**
 * Queues a synthesised sound effect (type 1) with no location, so it plays at full volume
 * without distance falloff (SoundEffectManager.addSoundType2).
 */
public final class ImmediateSounds {

   private ImmediateSounds() {
   }

   static Effect addProjectile(int soundId, int loops, int delay, int volume, int rate, int dummy) {
      return SoundEffectManager.addSoundType2(soundId, loops, delay, volume, rate);
   }
}
