/**
 * One instrument (bank and program) of the MIDI player, held in the player's voiceTable under its
 * instrument key. Per key (0 to 127) it holds the raw sound that plays the note (a region), its
 * envelope settings, loudness, pan, exclusive group and pitch offset; a new voice reads them all
 * when a note starts. The sounds are loaded from the sound loader for the keys a song uses.
 */
public class MidiInstrument extends Node {

   // Loudness scale of the whole instrument; read with 1831254751.
   int tuning;
   // Per key: the sound that plays it (null plays nothing) and its envelope settings.
   ByteSampleSource[] regions = new ByteSampleSource[128];
   ByteStreamState[] samples = new ByteStreamState[128];
   // Per key: exclusive group (below zero for none), loudness and pan.
   byte[] dragTable = new byte[128];
   byte[] speedTable = new byte[128];
   byte[] sizeTable = new byte[128];
   // Per key: pitch offset in the low 15 bits, the sign bit marks a looping sound.
   short[] releaseTable = new short[128];
   // Per key: the raw sound file that plays it, below zero for none.
   int[] sampleFiles = new int[128];
   // The keys the last loaded song uses (1 for used), null when no song asked for this instrument.
   byte[] usedKeys;

   MidiInstrument() {
      for (int key = 0; key < 128; ++key) {
         this.sampleFiles[key] = -1;
      }
   }

   /**
    * Decodes an instrument file of the instrument archive. The layout is the project's own: the
    * loudness scale (int); then for each key 0 to 127 its envelope settings, the ByteStreamState
    * fields the voices read in their declared order (vibrato depth, decay, vibrato rate, decay key
    * scale and vibrato delay as ints, the volume and release envelopes as a pair count, an unsigned
    * byte, 0 for none, and then the (position, level) bytes of each pair, and the two envelope
    * rates as ints); then the exclusive groups, loudnesses and pans (a byte per key each), the
    * pitch offsets (a short per key) and the sound files (an int per key, below zero for none).
    */
   MidiInstrument(byte[] data) {
      RS2Buffer buffer = new RS2Buffer(data);
      this.tuning = buffer.readInt_(0) * -444890849;

      for (int key = 0; key < 128; ++key) {
         ByteStreamState sample = new ByteStreamState();
         sample.position = buffer.readInt_(0) * -1066192539;
         sample.readOffset = buffer.readInt_(0) * -138797053;
         sample.bitOffset = buffer.readInt_(0) * 460517329;
         sample.codeLength = buffer.readInt_(0) * 2084648373;
         sample.checksum = buffer.readInt_(0) * -2111797623;
         sample.volumeEnvelope = readEnvelope(buffer);
         sample.pitchEnvelope = readEnvelope(buffer);
         sample.volumeRate = buffer.readInt_(0) * -1232946421;
         sample.filterRate = buffer.readInt_(0) * -1469801771;
         this.samples[key] = sample;
      }

      for (int key = 0; key < 128; ++key) {
         this.dragTable[key] = buffer.readByte(0);
      }

      for (int key = 0; key < 128; ++key) {
         this.speedTable[key] = buffer.readByte(0);
      }

      for (int key = 0; key < 128; ++key) {
         this.sizeTable[key] = buffer.readByte(0);
      }

      for (int key = 0; key < 128; ++key) {
         this.releaseTable[key] = (short) buffer.readSignedShort(0);
      }

      for (int key = 0; key < 128; ++key) {
         this.sampleFiles[key] = buffer.readInt_(0);
      }
   }

   /** An envelope of the instrument file: a pair count, then the pairs' bytes; null for none. */
   static byte[] readEnvelope(RS2Buffer buffer) {
      int pairs = buffer.readUnsignedByte(0);
      if (pairs == 0) {
         return null;
      }

      byte[] envelope = new byte[pairs * 2];
      buffer.readBytes(envelope, 0, envelope.length, 0);
      return envelope;
   }

   /**
    * Loads the sounds of the keys the song uses (usedKeys[key] != 0, every key when null) that
    * are not loaded yet. False while any of them could not be had (not in the cache yet, or the
    * budget is spent); the next call goes on from there.
    */
   boolean loadInstrument(SoundEffectLoader loader, byte[] usedKeys, int[] budget, int unused) {
      this.usedKeys = usedKeys;
      boolean loaded = true;
      for (int key = 0; key < 128; ++key) {
         if ((usedKeys == null || usedKeys[key] != 0) && this.sampleFiles[key] >= 0 && this.regions[key] == null) {
            this.regions[key] = loader.getRawSound(this.sampleFiles[key], budget, 0);
            if (this.regions[key] == null) {
               loaded = false;
            }
         }
      }

      return loaded;
   }

   /**
    * The new song is loaded: lets go of the sounds of the keys it does not use (all of them when
    * it does not use this instrument).
    */
   void releaseInstrument(int unused) {
      for (int key = 0; key < 128; ++key) {
         if (this.usedKeys == null || this.usedKeys[key] == 0) {
            this.regions[key] = null;
         }
      }

      this.usedKeys = null;
   }

   /**
    * The music has stopped: lets go of every loaded sound; a later song loads them again.
    */
   void stop(int unused) {
      for (int key = 0; key < 128; ++key) {
         this.regions[key] = null;
      }

      this.usedKeys = null;
   }
}
