import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.Arrays;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/**
 * Area sounds: a zone's sound on the player's tile (as CacheBundle.handleLocUpdate queues the
 * stand-in's zone batch, MusicFiles.areaSound) goes through the per-tick sound queue into the
 * effect mixer, at the area volume option. No sound device is opened: the client's effect channel
 * is mixed here.
 */
class AreaSoundTest {

   @BeforeAll
   static void inTheWorld() throws Exception {
      WalkTest.inTheWorld();
      // The stand-in's own area sound comes a few ticks after the login: let it come and go.
      long end = System.currentTimeMillis() + 3000;
      while (System.currentTimeMillis() < end) {
         WalkTest.ticks(1);
         mix(64);
      }
   }

   @Test
   void anAreaSoundReachesTheEffectMixerScaledByTheAreaVolume() throws Exception {
      int volume = Settings.preferences.areaVolume.getVolume(0);
      try {
         int full = peak(255);
         int quarter = peak(64);
         assertTrue(full > 0, "the area sound mixed only silence");
         assertTrue(quarter > 0 && quarter < full / 2, "the area volume did not scale the sound: " + quarter + " of " + full);
      } finally {
         Settings.preferences.setValue(Settings.preferences.areaVolume, volume, 0);
      }
   }

   /** The loudest sample of the stand-in's sound (file 0) played on the player's tile at the area volume. */
   static int peak(int areaVolume) throws Exception {
      Settings.preferences.setValue(Settings.preferences.areaVolume, areaVolume, 0);
      for (int tick = 0; tick < 100 && SoundEffectManager.queueSize * 49139505 > 0; ++tick) {
         WalkTest.ticks(1);
         mix(64);
      }

      Player player = LocalPlayerHolder.localPlayer;
      // plane << 24 | tile x << 16 | tile y << 8 | range in tiles; once, full volume, rate 256.
      int location = player.plane << 24 | player.pathX[0] << 16 | player.pathY[0] << 8 | 4;
      Effect effect = InterfaceDecoders.addSoundEffect(0, 1, 0, 255, location, 256, (byte) 0);
      assertNotNull(effect, "the area sound was not queued");
      for (int tick = 0; tick < 100 && effect.activeStream == null; ++tick) {
         WalkTest.ticks(1);
      }

      assertNotNull(effect.activeStream, "the area sound did not start");
      return mix(40);
   }

   /** Mixes blocks of 256 frames from the client's effect channel; the loudest sample. */
   static int mix(int blocks) {
      int[] buffer = new int[512];
      int peak = 0;
      for (int block = 0; block < blocks; ++block) {
         Arrays.fill(buffer, 0);
         EffectOutput.effectChannel.mixSamples(buffer, 256);
         for (int sample : buffer) {
            peak = Math.max(peak, Math.abs(sample));
         }
      }

      return peak;
   }
}
