import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.zip.GZIPInputStream;
import java.util.zip.Inflater;

/**
 * Unpacks gzip data: the containers of compression type 2, which hold a whole gzip member after
 * their two lengths, and gzip payloads of unknown unpacked size. One Inflater is kept per
 * instance, so an instance must not be used by two threads at once.
 */
public class Decompressor {

   Inflater inflater;

   /**
    * Inflates the gzip member that starts at the buffer's position into out, which must have the
    * unpacked length. The ten header bytes and the eight trailer bytes are skipped.
    */
   public void decompressInto(RS2Buffer buffer, byte[] out, int dummy) {
      int position = buffer.position * -543666943;
      if (buffer.buffer[position] == 31 && buffer.buffer[position + 1] == -117) {
         if (this.inflater == null) {
            this.inflater = new Inflater(true);
         }

         try {
            this.inflater.setInput(buffer.buffer, position + 10, buffer.buffer.length - position - 18);
            this.inflater.inflate(out);
         } catch (Exception ex) {
            this.inflater.reset();
            throw new RuntimeException("");
         }

         this.inflater.reset();
      } else {
         throw new RuntimeException("");
      }
   }

   /**
    * Inflates a whole gzip payload and returns the unpacked bytes.
    */
   public byte[] decompress(byte[] payload, byte dummy) {
      try {
         GZIPInputStream in = new GZIPInputStream(new java.io.ByteArrayInputStream(payload));
         ByteArrayOutputStream out = new ByteArrayOutputStream(payload.length * 2);
         byte[] chunk = new byte[4096];

         int count;
         while ((count = in.read(chunk)) != -1) {
            out.write(chunk, 0, count);
         }

         in.close();
         return out.toByteArray();
      } catch (IOException ex) {
         throw new RuntimeException(ex);
      }
   }

   /**
    * The fifth value of the last material ModelState.readMaterial read, stored times 554351405
    * (each read overwrites it).
    */
   static int materialValue;

   /**
    * Saves the client's fixed entries to the second preferences file, the one
    * LoadingStateManager.sendHandshakeRequest reads back at start. The game tick calls this once
    * a minute while they are dirty; saveEntries closes the file and clears dirty.
    */
   static void onStatusTimeout(int unused) {
      LimitedRandomAccessFile file = SoundEffectLoader.openPreferenceFile("2", client.game.archiveName, true, unused);
      BitReverser.fixedDataAccessor.saveEntries(file, unused);
   }
}
