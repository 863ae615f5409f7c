import java.math.BigInteger;
import java.nio.charset.Charset;

/**
 * Byte buffer with a cursor, for everything read from the cache and the network and written to
 * them: bytes, shorts, three-byte values, ints and longs in both byte orders, the add, negate and
 * subtract byte forms of the packets, smart values, strings, floats, the RSA step of the login
 * block and the CRC checks.
 */
public class RS2Buffer {

   // Strings travel as one byte per character in this code page.
   static final Charset CHARSET = Charset.forName("windows-1252");

   // Reflected ECMA-182 polynomial of the CRC-64 tables.
   static final long CRC64_POLYNOMIAL = 0xC96C5795D7870F42L;

   // Table of the byte-at-a-time CRC-64 that the cache keys and model hashes use.
   public static long[] crc64Table = new long[256];

   // The same table under the name the checksum keys use.
   public static long[] crcTable = crc64Table;

   // Table of the CRC-32 that verifyChecksum uses.
   static int[] crc32Table = new int[256];

   static {
      for (int index = 0; index < 256; ++index) {
         long crc = index;

         for (int bit = 0; bit < 8; ++bit) {
            crc = (crc & 1L) == 1L ? crc >>> 1 ^ CRC64_POLYNOMIAL : crc >>> 1;
         }

         crc64Table[index] = crc;
         int crc32 = index;

         for (int bit = 0; bit < 8; ++bit) {
            crc32 = (crc32 & 1) == 1 ? crc32 >>> 1 ^ 0xEDB88320 : crc32 >>> 1;
         }

         crc32Table[index] = crc32;
      }
   }

   public byte[] buffer;

   // The cursor, stored multiplied by 1385214721; read it back with -543666943.
   public int position;

   public RS2Buffer(int capacity) {
      this.buffer = new byte[capacity];
      this.position = 0;
   }

   public RS2Buffer(byte[] data) {
      this.buffer = data;
      this.position = 0;
   }

   /**
    * A buffer sized for one RSA block of the login request.
    */
   public static RS2Buffer allocate(int unused) {
      return new RS2Buffer(518);
   }

   /**
    * CRC-32 of the bytes of data from start up to end.
    */
   public static int crc32(byte[] data, int start, int end) {
      int crc = -1;

      for (int index = start; index < end; ++index) {
         crc = crc >>> 8 ^ crc32Table[(crc ^ data[index]) & 255];
      }

      return ~crc;
   }

   int pos() {
      return this.position * -543666943;
   }

   void skip(int count) {
      this.position += count * 1385214721;
   }

   int next() {
      return this.buffer[(this.position += 1385214721) * -543666943 - 1];
   }

   void put(int value) {
      this.buffer[(this.position += 1385214721) * -543666943 - 1] = (byte) value;
   }

   // ---- single bytes

   public int readUnsignedByte(int unused) {
      return this.next() & 255;
   }

   // The A form stores value + 128, the C form -value and the S form 128 - value.
   public int readUnsignedByteA(int unused) {
      return this.next() - 128 & 255;
   }

   public int readUnsignedByteC(int unused) {
      return -this.next() & 255;
   }

   public int readUnsignedByteS(int unused) {
      return 128 - this.next() & 255;
   }

   public byte readByte(int unused) {
      return (byte) this.next();
   }

   public byte readByteA(byte unused) {
      return (byte) (this.next() - 128);
   }

   public byte readByteC(int unused) {
      return (byte) -this.next();
   }

   public byte readByteS(byte unused) {
      return (byte) (128 - this.next());
   }

   /**
    * One signed byte.
    */
   public int readSmallInt(int unused) {
      return this.next();
   }

   /**
    * One signed byte.
    */
   public int readSmartByte(int unused) {
      return this.next();
   }

   public void writeByte(int value, int unused) {
      this.put(value);
   }

   public void writeByteA(int value, int unused) {
      this.put(value + 128);
   }

   public void writeByteC(int value, int unused) {
      this.put(-value);
   }

   public void writeByteS(int value, int unused) {
      this.put(128 - value);
   }

   /**
    * A flag byte, 0 or 1.
    */
   public void writeFlag(int value, int unused) {
      this.put(value);
   }

   /**
    * A byte in the S form, 128 - value.
    */
   public void writeTransformedByte(int value, int unused) {
      this.put(128 - value);
   }

   public void writeZeroByte(int value, int unused) {
      this.put(value);
   }

   // ---- shorts

   public int readUnsignedShort(int unused) {
      this.skip(2);
      int end = this.pos();
      return ((this.buffer[end - 2] & 255) << 8) + (this.buffer[end - 1] & 255);
   }

   public int readSignedShort(int unused) {
      int value = this.readUnsignedShort(unused);
      return value > 32767 ? value - 65536 : value;
   }

   public int readUnsignedShortA(byte unused) {
      this.skip(2);
      int end = this.pos();
      return ((this.buffer[end - 2] & 255) << 8) + (this.buffer[end - 1] - 128 & 255);
   }

   public int readSignedShortA(int unused) {
      int value = this.readUnsignedShortA((byte) 0);
      return value > 32767 ? value - 65536 : value;
   }

   public int readUnsignedLEShort(int unused) {
      this.skip(2);
      int end = this.pos();
      return ((this.buffer[end - 1] & 255) << 8) + (this.buffer[end - 2] & 255);
   }

   public int readUnsignedLEShortA(int unused) {
      this.skip(2);
      int end = this.pos();
      return ((this.buffer[end - 1] & 255) << 8) + (this.buffer[end - 2] - 128 & 255);
   }

   public int readSignedShortLE(int unused) {
      int value = this.readUnsignedLEShort(unused);
      return value > 32767 ? value - 65536 : value;
   }

   public void writeShort(int value, int unused) {
      this.put(value >> 8);
      this.put(value);
   }

   public void writeShortA(int value, int unused) {
      this.put(value >> 8);
      this.put(value + 128);
   }

   public void writeLEShort(int value, byte unused) {
      this.put(value);
      this.put(value >> 8);
   }

   public void writeLEShortA(int value, byte unused) {
      this.put(value + 128);
      this.put(value >> 8);
   }

   public void writeShortLittleEndian(int value, int unused) {
      this.put(value);
      this.put(value >> 8);
   }

   /**
    * A short in the machine's order for vertex and index data, least significant byte first.
    */
   public void writeShortRaw(int value, int unused) {
      this.put(value);
      this.put(value >> 8);
   }

   // ---- three bytes

   public int readTriByte(int unused) {
      this.skip(3);
      int end = this.pos();
      return ((this.buffer[end - 3] & 255) << 16) + ((this.buffer[end - 2] & 255) << 8) + (this.buffer[end - 1] & 255);
   }

   public void writeMedium(int value, int unused) {
      this.put(value >> 16);
      this.put(value >> 8);
      this.put(value);
   }

   // ---- ints

   public int readInt(int unused) {
      this.skip(4);
      int end = this.pos();
      return ((this.buffer[end - 4] & 255) << 24) + ((this.buffer[end - 3] & 255) << 16)
            + ((this.buffer[end - 2] & 255) << 8) + (this.buffer[end - 1] & 255);
   }

   public int readInt_(int unused) {
      return this.readInt(unused);
   }

   public float readFloat(int unused) {
      return Float.intBitsToFloat(this.readInt(unused));
   }

   public int readLEInt(byte unused) {
      this.skip(4);
      int end = this.pos();
      return ((this.buffer[end - 1] & 255) << 24) + ((this.buffer[end - 2] & 255) << 16)
            + ((this.buffer[end - 3] & 255) << 8) + (this.buffer[end - 4] & 255);
   }

   public int readIntReversed(int unused) {
      return this.readLEInt((byte) 0);
   }

   // The two middle-endian orders: readInt1 takes bytes 2, 3, 0, 1 of the value (0 the lowest),
   // readInt2 takes 1, 0, 3, 2.
   public int readInt1(byte unused) {
      this.skip(4);
      int end = this.pos();
      return ((this.buffer[end - 3] & 255) << 24) + ((this.buffer[end - 4] & 255) << 16)
            + ((this.buffer[end - 1] & 255) << 8) + (this.buffer[end - 2] & 255);
   }

   public int readInt2(byte unused) {
      this.skip(4);
      int end = this.pos();
      return ((this.buffer[end - 2] & 255) << 24) + ((this.buffer[end - 1] & 255) << 16)
            + ((this.buffer[end - 4] & 255) << 8) + (this.buffer[end - 3] & 255);
   }

   public int readIntAlt(int unused) {
      return this.readInt2((byte) 0);
   }

   public void writeInt(int value, int unused) {
      this.put(value >> 24);
      this.put(value >> 16);
      this.put(value >> 8);
      this.put(value);
   }

   public void writeLEInt(int value, int unused) {
      this.put(value);
      this.put(value >> 8);
      this.put(value >> 16);
      this.put(value >> 24);
   }

   public void writeInt1(int value, int unused) {
      this.put(value >> 16);
      this.put(value >> 24);
      this.put(value);
      this.put(value >> 8);
   }

   public void writeInt2(int value, byte unused) {
      this.put(value >> 8);
      this.put(value);
      this.put(value >> 24);
      this.put(value >> 16);
   }

   /**
    * Writes value in its lowest size bytes, most significant first.
    */
   public void writeSizedValue(int value, int size, int unused) {
      for (int shift = (size - 1) * 8; shift >= 0; shift -= 8) {
         this.put(value >> shift);
      }
   }

   // ---- longs

   public long readLong(int unused) {
      long high = this.readInt(0) & 0xffffffffL;
      long low = this.readInt(0) & 0xffffffffL;
      return (high << 32) + low;
   }

   public long readLong(byte unused) {
      return this.readLong(0);
   }

   public long readLongSeed(byte unused) {
      return this.readLong(0);
   }

   public long readSignedLong(int unused) {
      return this.readLong(0);
   }

   public long readOffset(int unused) {
      return this.readLong(0);
   }

   /**
    * Steps over a long that the reader does not keep.
    */
   public void skipField(byte unused) {
      this.skip(8);
   }

   public void writeLong(long value) {
      this.writeInt((int) (value >> 32), 0);
      this.writeInt((int) value, 0);
   }

   // ---- smart values

   /**
    * One byte for 0 to 127, else two bytes holding value + 32768.
    */
   public int readSmart(int unused) {
      int peek = this.buffer[this.pos()] & 255;
      return peek < 128 ? this.readUnsignedByte(0) : this.readUnsignedShort(0) - 32768;
   }

   /**
    * One byte for -64 to 63, else two bytes; the value is offset so 0 sits in the middle.
    */
   public int readSignedSmart(int unused) {
      int peek = this.buffer[this.pos()] & 255;
      return peek < 128 ? this.readUnsignedByte(0) - 64 : this.readUnsignedShort(0) - 49152;
   }

   /**
    * Two bytes for 0 to 32767, else four bytes with the top bit set.
    */
   public int readBigSmart(int unused) {
      return this.buffer[this.pos()] < 0 ? this.readInt(0) & Integer.MAX_VALUE : this.readUnsignedShort(0);
   }

   /**
    * As readBigSmart, but the two-byte value 32767 stands for -1, which ids use for none.
    */
   public int readLargeSmart(int unused) {
      if (this.buffer[this.pos()] < 0) {
         return this.readInt(0) & Integer.MAX_VALUE;
      } else {
         int value = this.readUnsignedShort(0);
         return value == 32767 ? -1 : value;
      }
   }

   /**
    * Seven bits a byte, most significant first; a set top bit means another byte follows.
    */
   public int readVarInt(int unused) {
      int part = this.next();
      int value = 0;

      while (part < 0) {
         value = (value | part & 127) << 7;
         part = this.next();
      }

      return value | part;
   }

   public void writeSmart(int value, byte unused) {
      if (value >= 0 && value < 128) {
         this.put(value);
      } else if (value >= 0 && value < 32768) {
         this.writeShort(value + 32768, 0);
      } else {
         throw new IllegalArgumentException();
      }
   }

   // ---- strings

   /**
    * A string ended by a zero byte.
    */
   public String readString(byte unused) {
      int start = this.pos();

      while (this.next() != 0) {
      }

      int length = this.pos() - start - 1;
      return length == 0 ? "" : new String(this.buffer, start, length, CHARSET);
   }

   /**
    * The string form GameEngine's cache-path file reads from version 3 on. Nothing in the tree
    * shows how it differs from the legacy form, so it is the project's own: the same string ended
    * by a zero byte.
    */
   public String readString(short unused) {
      return this.readString((byte) 0);
   }

   /**
    * The string form GameEngine's cache-path file reads up to version 2: a string ended by a zero
    * byte.
    */
   public String readStringLegacy(short unused) {
      return this.readString((byte) 0);
   }

   public String readStringShort(short unused) {
      return this.readString((byte) 0);
   }

   public String readTextString(short unused) {
      return this.readString((byte) 0);
   }

   public String readParamString(short unused) {
      return this.readString((byte) 0);
   }

   public String readStringValue(int unused) {
      return this.readString((byte) 0);
   }

   public String readText(int unused) {
      return this.readString((byte) 0);
   }

   /**
    * A string, or null where a lone zero byte stands in its place.
    */
   public String readNullableString(int unused) {
      if (this.buffer[this.pos()] == 0) {
         this.skip(1);
         return null;
      } else {
         return this.readString((byte) 0);
      }
   }

   /**
    * The string form readString(short) reads: the characters and a zero byte.
    */
   public void writeString(String value, int unused) {
      this.putString(value, (byte) 0);
   }

   /**
    * The characters and a zero byte; a zero inside the string would end it early.
    */
   public void putString(String value, byte unused) {
      byte[] bytes = value.getBytes(CHARSET);
      System.arraycopy(bytes, 0, this.buffer, this.pos(), bytes.length);
      this.skip(bytes.length);
      this.put(0);
   }

   // ---- byte runs

   public void readBytes(byte[] destination, int offset, int length, int unused) {
      for (int index = offset; index < length + offset; ++index) {
         destination[index] = (byte) this.next();
      }
   }

   public void writeBytes(byte[] source, int offset, int length, int unused) {
      for (int index = offset; index < length + offset; ++index) {
         this.put(source[index]);
      }
   }

   /**
    * Reads a run into destination last byte first (its callers, the update blocks, read a block
    * into a fresh array with it).
    */
   public void writeReversed(byte[] destination, int offset, int length, int unused) {
      for (int index = length + offset - 1; index >= offset; --index) {
         destination[index] = (byte) this.next();
      }
   }

   // ---- the cursor, RSA and checksums

   public void reset(int newPosition, int unused) {
      this.position = newPosition * 1385214721;
   }

   /**
    * Gives the backing array up when the buffer goes back to its pool; a released buffer is not
    * used again.
    */
   public void release(byte unused) {
      this.position = 0;
      this.buffer = null;
   }

   /**
    * Replaces the bytes written so far by their RSA form (value ^ exponent mod modulus), preceded
    * by one byte of its length.
    */
   public void encryptRSA(BigInteger exponent, BigInteger modulus, int unused) {
      int length = this.pos();
      this.position = 0;
      byte[] plain = new byte[length];
      this.readBytes(plain, 0, length, 0);
      byte[] encrypted = new BigInteger(plain).modPow(exponent, modulus).toByteArray();
      this.position = 0;
      this.writeByte(encrypted.length, 0);
      this.writeBytes(encrypted, 0, encrypted.length, 0);
   }

   /**
    * Checks the int that ends the bytes read so far against the CRC-32 of what comes before it.
    * The cursor stays after the int.
    */
   public boolean verifyChecksum(int unused) {
      this.skip(-4);
      int expected = crc32(this.buffer, 0, this.pos());
      return this.readInt(0) == expected;
   }

   // ---- lengths written back over a placeholder

   /**
    * Writes length into the byte just before the last length bytes, where a zero byte was put
    * as placeholder.
    */
   public void writeLengthByte(int length, int unused) {
      this.buffer[this.pos() - length - 1] = (byte) length;
   }

   /**
    * Writes length into the two bytes just before the last length bytes, where a zero short was
    * put as placeholder.
    */
   public void writeSizeShort(int length, short unused) {
      int at = this.pos() - length - 2;
      this.buffer[at] = (byte) (length >> 8);
      this.buffer[at + 1] = (byte) length;
   }

   // ---- more widths and byte runs

   /**
    * One byte.
    */
   public void writeValue(int value, int unused) {
      this.put(value);
   }

   /**
    * Two bytes for 0 to 32767, else four bytes with the top bit set; readBigSmart reads it.
    */
   public void writeCompactInt(int value, int unused) {
      if (value >= 0 && value < 32768) {
         this.writeShort(value, 0);
      } else {
         this.writeInt(value | Integer.MIN_VALUE, 0);
      }
   }

   // ---- XTEA over whole eight-byte blocks

   static final int XTEA_DELTA = 0x9E3779B9;

   /**
    * Enciphers the eight-byte blocks between start and end with the four keys; a tail shorter
    * than a block stays plain. The cursor is left where it was.
    */
   public void encryptXtea(int[] keys, int start, int end, int unused) {
      int saved = this.position;
      this.position = start * 1385214721;
      int blocks = (end - start) / 8;

      for (int block = 0; block < blocks; ++block) {
         int first = this.readInt(0);
         int second = this.readInt(0);
         int sum = 0;

         for (int round = 0; round < 32; ++round) {
            first += (second << 4 ^ second >>> 5) + second ^ sum + keys[sum & 3];
            sum += XTEA_DELTA;
            second += (first << 4 ^ first >>> 5) + first ^ sum + keys[sum >>> 11 & 3];
         }

         this.skip(-8);
         this.writeInt(first, 0);
         this.writeInt(second, 0);
      }

      this.position = saved;
   }

   /**
    * Deciphers what encryptXtea enciphered between start and end. The cursor is left where it was.
    */
   public void decipher(int[] keys, int start, int end, byte unused) {
      int saved = this.position;
      this.position = start * 1385214721;
      int blocks = (end - start) / 8;

      for (int block = 0; block < blocks; ++block) {
         int first = this.readInt(0);
         int second = this.readInt(0);
         int sum = XTEA_DELTA * 32;

         for (int round = 0; round < 32; ++round) {
            second -= (first << 4 ^ first >>> 5) + first ^ sum + keys[sum >>> 11 & 3];
            sum -= XTEA_DELTA;
            first -= (second << 4 ^ second >>> 5) + second ^ sum + keys[sum & 3];
         }

         this.skip(-8);
         this.writeInt(first, 0);
         this.writeInt(second, 0);
      }

      this.position = saved;
   }

   /**
    * Deciphers the bytes from the start up to the cursor.
    */
   public void decryptBlock(int[] keys, int unused) {
      this.decipher(keys, 0, this.pos(), (byte) 0);
   }

   /**
    * Shows the saved message on the login screen once loading is done.
    */
   public static void showLoginMessages(String primary, String secondary, byte unused) {
      LoginScreen.showMessages(primary, secondary);
   }

   /**
    * Reads an unsigned big-endian value of the given number of bytes (0 to 8).
    */
   public long readSizedValue(int size, byte unused) {
      long value = 0L;
      for (int i = 0; i < size; i++) {
         value = value << 8 | this.readUnsignedByte(-700559597);
      }
      return value;
   }
}
