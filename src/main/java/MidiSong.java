/**
 * A song of the music archive: its MIDI bytes as MidiSequenceReader reads them (a standard MIDI
 * file: after the 'MThd' chunk's id, length and format, from byte 10, a track count and the ticks
 * per quarter note, two unsigned shorts, then the chunks, the 'MTrk' ones being the tracks). While
 * its instruments are being loaded, eventTable holds one entry per instrument the song plays (the
 * player's instrument key, bank + program, as MidiPlayer.handleMidiEvent forms it), whose object is
 * a 128-byte table of the notes it plays (nonzero = used).
 */
public class MidiSong {

   byte[] songBytes;
   LinkedNodeTable eventTable;

   MidiSong(byte[] songBytes) {
      this.songBytes = songBytes;
   }

   /** Builds eventTable from the song's note-on events, unless it is already built. */
   void beginLoad() {
      if (this.eventTable != null) {
         return;
      }

      this.eventTable = new LinkedNodeTable(16);
      RS2Buffer buffer = new RS2Buffer(this.songBytes);
      buffer.position = 10 * 1385214721;
      int tracks = buffer.readUnsignedShort(-937710807);
      buffer.readUnsignedShort(-937710807);
      int[] instruments = new int[16];
      int[] banks = new int[16];
      // Every player the client makes starts channel 9 on instrument 128 (createWithDefaults).
      instruments[9] = banks[9] = 128;
      for (int track = 0; track < tracks && buffer.position * -543666943 + 8 <= this.songBytes.length;) {
         int chunkId = buffer.readInt_(1211752296);
         int length = buffer.readInt_(1211752296);
         int start = buffer.position * -543666943;
         if (chunkId == 1297379947) {
            this.scanTrack(start, Math.min(start + length, this.songBytes.length), instruments, banks);
            ++track;
         }

         buffer.position = (start + length) * 1385214721;
      }
   }

   /** Notes the instrument and note of every note-on between start and end. */
   void scanTrack(int start, int end, int[] instruments, int[] banks) {
      byte[] data = this.songBytes;
      int position = start;
      int status = 0;
      while (position < end) {
         // The delta time, a variable-length number, is skipped.
         while (position < end && (data[position++] & 0x80) != 0) {
         }

         if (position >= end) {
            return;
         }

         if ((data[position] & 0x80) != 0) {
            status = data[position++] & 0xff;
         }

         if (status == 0xff || status == 0xf0 || status == 0xf7) {
            if (status == 0xff) {
               ++position;
            }

            int length = 0;
            while (position < end) {
               int b = data[position++] & 0xff;
               length = length << 7 | b & 0x7f;
               if ((b & 0x80) == 0) {
                  break;
               }
            }

            position += length;
            status = 0;
            continue;
         }

         int channel = status & 0xf;
         int type = status & 0xf0;
         if (type == 0xc0 || type == 0xd0) {
            if (type == 0xc0 && position < end) {
               instruments[channel] = banks[channel] + (data[position] & 0x7f);
            }

            ++position;
         } else if (type >= 0x80) {
            if (position + 1 >= end) {
               return;
            }

            int first = data[position] & 0x7f;
            int second = data[position + 1] & 0x7f;
            if (type == 0xb0 && first == 0) {
               banks[channel] = (second << 14) + (banks[channel] & ~0x1fc000);
            } else if (type == 0xb0 && first == 32) {
               banks[channel] = (banks[channel] & ~0x3f80) + (second << 7);
            } else if (type == 0x90 && second > 0) {
               this.noteUsed(instruments[channel], first);
            }

            position += 2;
         } else {
            // A data byte with no running status: the track is not well formed.
            return;
         }
      }
   }

   void noteUsed(int instrument, int note) {
      ObjectVar entry = (ObjectVar) this.eventTable.get((long) instrument);
      if (entry == null) {
         entry = new ObjectVar(new byte[128]);
         this.eventTable.put(entry, (long) instrument);
      }

      ((byte[]) entry.object)[note] = 1;
   }

   /** Every instrument is loaded: the table is not needed any more. */
   void endLoad() {
      this.eventTable = null;
   }
}
