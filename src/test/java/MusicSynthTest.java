import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

/**
 * Music and sound effects: a song of four notes on instrument 0, whose keys play a synthesized
 * sound, goes through the MIDI player and a mixer; the sound itself plays as an effect through
 * the effect mixer. The files are the stand-in server's (MusicFiles),
 * in the layouts the client reads; no sound device is opened (a plain SoundMixer only mixes).
 */
class MusicSynthTest {

   @Test
   void aSongAndASoundEffectMixToNonSilentSamples() {
      int rate = SoundMixer.sampleRate;
      boolean stereo = SoundMixer.stereo;
      int priority = SoundMixer.threadPriority;
      if (rate == 0) {
         // The output format the client sets before it opens its mixers (none set yet).
         SoundMixer.applyOutputFormat(22050, false, 0);
      }

      try {
         // The song: the instrument's keys play the sound, as MidiInstrument.loadInstrument
         // would take it from the sound loader.
         ByteSampleSource sound = new SoundEffect(new RS2Buffer(server.MusicFiles.sound())).toRawSoundLooped();
         MidiInstrument instrument = new MidiInstrument(server.MusicFiles.instrument());
         assertTrue(instrument.sampleFiles[60] == 0 && instrument.samples[60].pitchEnvelope != null);
         for (int key : new int[] {60, 64, 67, 72}) {
            instrument.regions[key] = sound;
         }

         MidiPlayer player = MidiPlayer.createWithDefaults(null, (byte) 0);
         player.voiceTable.put(instrument, 0L);
         player.playSong(new MidiSong(server.MusicFiles.song()), false, 0);
         SoundMixer music = new SoundMixer();
         music.add(player);
         assertTrue(loudBlocks(music, SoundMixer.sampleRate / 256) > 0, "the song mixed only silence");

         // The sound effect, as the sound queue starts it: rate 256, full effect volume (255)
         // times the queued 255 >> 2, centre pan.
         AudioMixer effects = new AudioMixer();
         SoundMixer effectChannel = new SoundMixer();
         effectChannel.setActiveSound(effects);
         effects.addEffect(new SoundEffect(new RS2Buffer(server.MusicFiles.sound())).toRawSoundLooped()
               .decodeV1(new ChatMessages(22050, SoundMixer.sampleRate))
               .createCell(256, 255 * 255 >> 2, 8192));
         assertTrue(loudBlocks(effectChannel, 20) > 0, "the sound effect mixed only silence");
      } finally {
         SoundMixer.sampleRate = rate;
         SoundMixer.stereo = stereo;
         SoundMixer.threadPriority = priority;
      }
   }

   /** Mixes blocks of 256 frames; the count of blocks with a sample other than 0. */
   static int loudBlocks(SoundMixer mixer, int blocks) {
      int[] buffer = new int[512];
      int loud = 0;
      for (int block = 0; block < blocks; ++block) {
         mixer.mixSamples(buffer, 256);
         for (int sample : buffer) {
            if (sample != 0) {
               ++loud;
               break;
            }
         }
      }

      return loud;
   }

   @Test
   void aPcmStreamAddsItsFramesToWhatIsMixedInStereo() {
      boolean stereo = SoundMixer.stereo;
      SoundMixer.stereo = true;
      try {
         PcmStream stream = new PcmStream(2);
         stream.addSample(new SampleBuffer(new short[][] {{100, 100}, {-100, -100}}, 0.0), 0);
         // Another stream has already mixed 1000 into each slot of the two frames.
         int[] samples = {1000, 1000, 1000, 1000};
         stream.mixSamples(samples, 0, 2);
         // At the default volume of 256, left adds 100 * 256 and right -100 * 256.
         assertArrayEquals(new int[] {26600, -24600, 26600, -24600}, samples);
      } finally {
         SoundMixer.stereo = stereo;
      }
   }

   @Test
   void aFullScaleSampleResampledUpStaysFullScale() {
      // 22050 to 44100: the centre tap is 2 * 65536, so the sample times the tap is past the int range.
      short[] out = new ChatMessages(22050, 44100).processSamples(new short[] {32767}, 0);
      int peak = Integer.MIN_VALUE;
      for (short sample : out) {
         peak = Math.max(peak, sample);
      }
      assertEquals(32767, peak);
   }
}
