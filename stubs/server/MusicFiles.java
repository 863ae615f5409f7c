/*
 * Stand-in for the game's server: the one song, instrument and sound the stand-in file server
 * serves for the client's music player, made here in code; none of the game's music.
 */
package server;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;

/**
 * The music files, each group 0 (file 0) of its index, in the layouts the client reads:
 *
 * the sound effect index (0): a synthesized sound as SoundEffect reads it, one second of a
 * 440 Hz sine (one tone: a sine pitch envelope of 440 Hz, a flat full volume envelope, no
 * vibrato, tremolo or gate, one voice at volume 100, no echo, 1000 ms long, no filter), the
 * other nine tone slots empty and no loop;
 *
 * the song index (6): a standard MIDI file, format 0, one track at 96 ticks per quarter note and
 * the default tempo, that sets channel 0 to program 0 and plays the keys 60, 64, 67 and 72 one
 * after the other (2.5 seconds);
 *
 * the instrument index (12): instrument 0 in the client's instrument layout (the project's own,
 * MidiInstrument): loudness 105; for every key no vibrato or decay, no volume envelope, a short
 * release envelope (level 64 falling to 0) and the default rates; no exclusive group (-1),
 * loudness 64, centre pan (64), the pitch of key 60 at the sound's own rate (offset 60 * 256,
 * not looped) and sound file 0.
 */
public class MusicFiles {

   static final int SOUND_INDEX = 0;
   static final int SONG_INDEX = 6;
   static final int INSTRUMENT_INDEX = 12;

   static final byte[] SOUND = FileStore.container(sound());
   static final byte[] SONG = FileStore.container(song());
   static final byte[] INSTRUMENT = FileStore.container(instrument());

   /** The container served as the group, or null when it is no music file. */
   static byte[] container(int index, int group) {
      if (group != 0) {
         return null;
      }

      return index == SOUND_INDEX ? SOUND : index == SONG_INDEX ? SONG : index == INSTRUMENT_INDEX ? INSTRUMENT : null;
   }

   /**
    * The body of a zone batch (the client's IncommingOpcode.zoneBatch) holding one area sound:
    * the zone of the scene tile (localX, localY) on the plane (x >> 3 in byte S form, the plane in
    * byte S form, y >> 3 in byte C form), then sub-op 0 (LocSubOpcode.SOUND_EFFECT, as
    * CacheBundle.handleLocUpdate reads it): the tile in the zone (x << 4 | y), the sound (file 0
    * of the sound effect index, a short), the range in tiles (4, high nibble) with the times to
    * play (2, low bits), the delay (0), the volume (255) and the rate (256, the sound's own).
    */
   public static byte[] areaSound(int localX, int localY, int plane) {
      return new byte[] {(byte) (128 - (localX >> 3)), (byte) (128 - plane), (byte) -(localY >> 3), 0,
            (byte) ((localX & 7) << 4 | localY & 7), 0, 0, 4 << 4 | 2, 0, (byte) 255, 1, 0};
   }

   public static byte[] sound() {
      ByteArrayOutputStream bytes = new ByteArrayOutputStream();
      DataOutputStream out = new DataOutputStream(bytes);
      try {
         // The pitch envelope: sine (mode 2), 440 Hz at both ends, two flat points.
         envelope(out, 2, 440, 440, 0);
         // The volume envelope: full level throughout.
         envelope(out, 0, 0, 0, 65535);
         out.writeByte(0); // no vibrato
         out.writeByte(0); // no tremolo
         out.writeByte(0); // no gate
         out.writeByte(100); // voice volume (smart)
         out.writeByte(64); // detune 0 (signed smart)
         out.writeByte(0); // delay 0 (smart)
         out.writeByte(0); // end of the voices
         out.writeByte(0); // echo delay
         out.writeByte(0); // echo decay
         out.writeShort(1000); // length in ms
         out.writeShort(0); // start delay in ms
         out.writeByte(0); // no filter
         for (int slot = 1; slot < 10; ++slot) {
            out.writeByte(0);
         }

         out.writeShort(0); // loop start
         out.writeShort(0); // loop end
      } catch (IOException impossible) {
         throw new IllegalStateException(impossible);
      }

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

   public static byte[] song() {
      int[] keys = {60, 64, 67, 72};
      ByteArrayOutputStream track = new ByteArrayOutputStream();
      track.write(new byte[] {0, (byte) 0xc0, 0}, 0, 3);
      for (int i = 0; i < keys.length; ++i) {
         track.write(new byte[] {0, (byte) 0x90, (byte) keys[i], 100}, 0, 4);
         int length = i == keys.length - 1 ? 192 : 96;
         // The delta time as a variable-length number (96 fits one byte, 192 takes two).
         if (length >= 128) {
            track.write(0x80 | length >> 7);
         }

         track.write(length & 0x7f);
         track.write(new byte[] {(byte) 0x80, (byte) keys[i], 64}, 0, 3);
      }

      track.write(new byte[] {0, (byte) 0xff, 0x2f, 0}, 0, 4);
      ByteArrayOutputStream bytes = new ByteArrayOutputStream();
      DataOutputStream out = new DataOutputStream(bytes);
      try {
         out.writeBytes("MThd");
         out.writeInt(6);
         out.writeShort(0);
         out.writeShort(1);
         out.writeShort(96);
         out.writeBytes("MTrk");
         out.writeInt(track.size());
         track.writeTo(out);
      } catch (IOException impossible) {
         throw new IllegalStateException(impossible);
      }

      return bytes.toByteArray();
   }

   public static byte[] instrument() {
      ByteArrayOutputStream bytes = new ByteArrayOutputStream();
      DataOutputStream out = new DataOutputStream(bytes);
      try {
         out.writeInt(105);
         for (int key = 0; key < 128; ++key) {
            for (int field = 0; field < 5; ++field) {
               out.writeInt(0);
            }

            out.writeByte(0); // no volume envelope
            out.writeByte(2); // the release envelope: two pairs
            out.write(new byte[] {0, 64, 8, 0});
            out.writeInt(0);
            out.writeInt(0);
         }

         for (int key = 0; key < 128; ++key) {
            out.writeByte(-1);
         }

         for (int key = 0; key < 128; ++key) {
            out.writeByte(64);
         }

         for (int key = 0; key < 128; ++key) {
            out.writeByte(64);
         }

         for (int key = 0; key < 128; ++key) {
            out.writeShort(60 * 256);
         }

         for (int key = 0; key < 128; ++key) {
            out.writeInt(0);
         }
      } catch (IOException impossible) {
         throw new IllegalStateException(impossible);
      }

      return bytes.toByteArray();
   }
}
