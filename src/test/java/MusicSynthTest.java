import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import org.junit.jupiter.api.Test;

/**
 * Music and sound effects: a song of four notes on instrument 0, whose keys play a synthesized
 * sound, goes through the MIDI player and a mixer; the sound itself plays as an effect through
 * the effect mixer. The files are the stand-in server's (MusicFiles), built here byte for byte,
 * in the layouts the client reads; no sound device is opened (a plain SoundMixer only mixes).
 */
class MusicSynthTest {

   @Test
   void aSongAndASoundEffectMixToNonSilentSamples() throws IOException {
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
         ByteSampleSource sound = new SoundEffect(new RS2Buffer(sound())).toRawSoundLooped();
         MidiInstrument instrument = new MidiInstrument(instrument());
         assertTrue(instrument.sampleFiles[60] == 0 && instrument.samples[60].pitchEnvelope != null);
         for (int key : new int[] {60, 64, 67, 72}) {
            instrument.regions[key] = sound;
         }

         MidiPlayer player = MidiPlayer.createWithDefaults(null, (byte) 0);
         player.voiceTable.put(instrument, 0L);
         player.playSong(new MidiSong(song()), false, 0);
         SoundMixer music = new SoundMixer();
         music.add(player);
         assertTrue(loudBlocks(music, SoundMixer.sampleRate / 256) > 0, "the song mixed only silence");

         // The sound effect, as the sound queue starts it: rate 256, full effect volume (255)
         // times the queued 255 >> 2, centre pan.
         AudioMixer effects = new AudioMixer();
         SoundMixer effectChannel = new SoundMixer();
         effectChannel.setActiveSound(effects);
         effects.addEffect(new SoundEffect(new RS2Buffer(sound())).toRawSoundLooped()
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

   /** One second of a 440 Hz sine, as SoundEffect reads it (MusicFiles.sound). */
   static byte[] sound() throws IOException {
      ByteArrayOutputStream bytes = new ByteArrayOutputStream();
      DataOutputStream out = new DataOutputStream(bytes);
      envelope(out, 2, 440, 440, 0);
      envelope(out, 0, 0, 0, 65535);
      // no vibrato, tremolo or gate; one voice at volume 100, detune 0, delay 0; no echo
      out.write(new byte[] {0, 0, 0, 100, 64, 0, 0, 0, 0});
      out.writeShort(1000);
      out.writeShort(0);
      // no filter, the other nine tones empty, no loop
      out.write(new byte[10]);
      out.writeInt(0);
      return bytes.toByteArray();
   }

   static void envelope(DataOutputStream out, int mode, int start, int end, int level) throws IOException {
      out.writeByte(mode);
      out.writeInt(start);
      out.writeInt(end);
      out.writeByte(2);
      out.writeShort(0);
      out.writeShort(level);
      out.writeShort(65535);
      out.writeShort(level);
   }

   /** A standard MIDI file: program 0 on channel 0, then the keys 60, 64, 67 and 72 (MusicFiles.song). */
   static byte[] song() throws IOException {
      ByteArrayOutputStream track = new ByteArrayOutputStream();
      track.write(new byte[] {0, (byte) 0xc0, 0});
      for (int key : new int[] {60, 64, 67}) {
         track.write(new byte[] {0, (byte) 0x90, (byte) key, 100, 96, (byte) 0x80, (byte) key, 64});
      }

      // the last note twice as long: 192 ticks, a two-byte delta time
      track.write(new byte[] {0, (byte) 0x90, 72, 100, (byte) 0x81, 0x40, (byte) 0x80, 72, 64});

      track.write(new byte[] {0, (byte) 0xff, 0x2f, 0});
      ByteArrayOutputStream bytes = new ByteArrayOutputStream();
      DataOutputStream out = new DataOutputStream(bytes);
      out.writeBytes("MThd");
      out.writeInt(6);
      out.writeShort(0);
      out.writeShort(1);
      out.writeShort(96);
      out.writeBytes("MTrk");
      out.writeInt(track.size());
      track.writeTo(out);
      return bytes.toByteArray();
   }

   /**
    * Instrument 0 in MidiInstrument's layout, every key playing sound 0 at its own pitch
    * (MusicFiles.instrument).
    */
   static byte[] instrument() throws IOException {
      ByteArrayOutputStream bytes = new ByteArrayOutputStream();
      DataOutputStream out = new DataOutputStream(bytes);
      out.writeInt(105);
      for (int key = 0; key < 128; ++key) {
         out.write(new byte[20]);
         // no volume envelope; a release envelope of two pairs, level 64 falling to 0
         out.write(new byte[] {0, 2, 0, 64, 8, 0});
         out.write(new byte[8]);
      }

      for (int key = 0; key < 128; ++key) {
         out.writeByte(-1);
      }

      for (int key = 0; key < 256; ++key) {
         out.writeByte(64);
      }

      for (int key = 0; key < 128; ++key) {
         out.writeShort(60 * 256);
      }

      out.write(new byte[128 * 4]);
      return bytes.toByteArray();
   }
}
