import java.io.EOFException;
import java.io.IOException;
import java.nio.charset.Charset;

/**
 * A LimitedRandomAccessFile with a read buffer and a write buffer and its own position: writes
 * that follow each other are gathered and written in one go, and reads are served from a block
 * read ahead. Pending writes are written out before any read and on close, so reads always see
 * them. The cache's data and index files and the random-data file are held this way.
 */
public class ByteStore {

   LimitedRandomAccessFile file;
   byte[] readBuffer;
   // File offset of readBuffer's first byte, or -1 when it holds nothing.
   long readStart = -1L;
   int readLength;
   byte[] writeBuffer;
   // File offset of writeBuffer's first byte, or -1 when nothing is pending.
   long writeStart = -1L;
   int writeLength;
   long position;
   long length;
   // The characters of the Windows-1252 bytes 128 to 159.
   static char[] highCharacters;

   ByteStore(LimitedRandomAccessFile file, int readBufferSize, int writeBufferSize) throws IOException {
      this.file = file;
      this.length = file.getLength();
      this.readBuffer = new byte[readBufferSize];
      this.writeBuffer = new byte[writeBufferSize];
   }

   void seek(long position) throws IOException {
      if (position < 0L) {
         throw new IOException("Invalid seek to " + position + " in file");
      }

      this.position = position;
   }

   /**
    * The file's length, counting what is still in the write buffer.
    */
   long length(int dummy) {
      return this.length;
   }

   /**
    * Fills the whole array from the current position.
    */
   void read(byte[] dest, short dummy) throws IOException {
      this.read(dest, 0, dest.length, dummy);
   }

   /**
    * Reads exactly length bytes at the current position, or throws EOFException when the file
    * ends first.
    */
   void read(byte[] dest, int offset, int length, int dummy) throws IOException {
      this.flush();
      if (this.position + (long) length > this.length) {
         throw new EOFException();
      }

      while (length > 0) {
         if (this.readStart >= 0L && this.position >= this.readStart && this.position < this.readStart + (long) this.readLength) {
            int count = (int) Math.min((long) length, this.readStart + (long) this.readLength - this.position);
            System.arraycopy(this.readBuffer, (int) (this.position - this.readStart), dest, offset, count);
            offset += count;
            length -= count;
            this.position += (long) count;
         } else if (length >= this.readBuffer.length) {
            // Long reads go straight to the array.
            this.file.seek(this.position);
            this.readFully(dest, offset, length);
            this.position += (long) length;
            length = 0;
         } else {
            this.file.seek(this.position);
            int count = 0;

            while (count < this.readBuffer.length) {
               int got = this.file.readPartial(this.readBuffer, count, this.readBuffer.length - count, 0);
               if (got <= 0) {
                  break;
               }

               count += got;
            }

            if (count == 0) {
               throw new EOFException();
            }

            this.readStart = this.position;
            this.readLength = count;
         }
      }
   }

   void readFully(byte[] dest, int offset, int length) throws IOException {
      while (length > 0) {
         int got = this.file.readPartial(dest, offset, length, 0);
         if (got <= 0) {
            throw new EOFException();
         }

         offset += got;
         length -= got;
      }
   }

   /**
    * Writes length bytes at the current position; they are held back while they continue the
    * pending ones and fit the write buffer.
    */
   void write(byte[] src, int offset, int length, int dummy) throws IOException {
      if (this.readStart >= 0L && this.position < this.readStart + (long) this.readLength && this.position + (long) length > this.readStart) {
         this.readStart = -1L;
      }

      if (this.writeStart >= 0L && this.position == this.writeStart + (long) this.writeLength && this.writeLength + length <= this.writeBuffer.length) {
         System.arraycopy(src, offset, this.writeBuffer, this.writeLength, length);
         this.writeLength += length;
      } else {
         this.flush();
         if (length > this.writeBuffer.length) {
            this.file.seek(this.position);
            this.file.writeBuffer(src, offset, length, (byte) 0);
         } else {
            System.arraycopy(src, offset, this.writeBuffer, 0, length);
            this.writeStart = this.position;
            this.writeLength = length;
         }
      }

      this.position += (long) length;
      if (this.position > this.length) {
         this.length = this.position;
      }
   }

   /**
    * Writes out the pending bytes.
    */
   void flush() throws IOException {
      if (this.writeStart >= 0L && this.writeLength > 0) {
         this.file.seek(this.writeStart);
         this.file.writeBuffer(this.writeBuffer, 0, this.writeLength, (byte) 0);
      }

      this.writeStart = -1L;
      this.writeLength = 0;
   }

   void close(int dummy) throws IOException {
      this.flush();
      this.file.closeFile(dummy);
   }

   /**
    * Text from Windows-1252 bytes: zero bytes are left out, bytes 128 to 159 take the code page's
    * characters ('?' where it has none) and the others are Latin-1.
    */
   static String decodeString(byte[] bytes, int offset, int length, int dummy) {
      if (highCharacters == null) {
         char[] table = new String(new byte[] {-128, -127, -126, -125, -124, -123, -122, -121, -120, -119, -118, -117, -116, -115, -114, -113, -112, -111, -110, -109, -108, -107, -106, -105, -104, -103, -102, -101, -100, -99, -98, -97}, Charset.forName("windows-1252")).toCharArray();

         for (int i = 0; i < table.length; ++i) {
            if (table[i] == '\ufffd') {
               table[i] = '?';
            }
         }

         highCharacters = table;
      }

      char[] chars = new char[length];
      int count = 0;

      for (int i = 0; i < length; ++i) {
         int value = bytes[offset + i] & 255;
         if (value != 0) {
            chars[count++] = value >= 128 && value < 160 ? highCharacters[value - 128] : (char) value;
         }
      }

      return new String(chars, 0, count);
   }
}
