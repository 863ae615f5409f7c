/**
 * The chat text codec: a Huffman code over the 256 byte values, built from the code length of each
 * value as the "huffman" file in the cache lists them (0 for a value that never occurs). Codes are
 * canonical: shorter codes first, equal lengths in byte order, each code the previous one plus
 * one, shifted left when the length grows. Bits are packed from the high bit of each byte down.
 */
public class Huffman {

   /** Each byte value's code, right-aligned, and its length in bits. */
   final int[] codes = new int[256];
   final byte[] lengths = new byte[256];
   /**
    * The decoding tree: node i has its 0 child at tree[2 * i] and its 1 child at tree[2 * i + 1];
    * a child below 0 is the leaf for byte value ~child, 0 is no child yet.
    */
   int[] tree = new int[16];
   int nodes = 1;

   Huffman(byte[] codeLengths) {
      int maxLength = 0;
      for (int i = 0; i < codeLengths.length && i < 256; ++i) {
         this.lengths[i] = codeLengths[i];
         maxLength = Math.max(maxLength, codeLengths[i]);
      }

      int code = 0;
      for (int length = 1; length <= maxLength; ++length) {
         for (int value = 0; value < 256; ++value) {
            if (this.lengths[value] == length) {
               this.codes[value] = code;
               this.insert(value, code, length);
               ++code;
            }
         }

         code <<= 1;
      }
   }

   void insert(int value, int code, int length) {
      int node = 0;
      for (int bit = length - 1; bit >= 0; --bit) {
         int slot = 2 * node + (code >>> bit & 1);
         if (slot + 1 >= this.tree.length) {
            int[] grown = new int[this.tree.length * 2];
            System.arraycopy(this.tree, 0, grown, 0, this.tree.length);
            this.tree = grown;
         }

         if (bit == 0) {
            this.tree[slot] = ~value;
         } else {
            if (this.tree[slot] <= 0) {
               this.tree[slot] = this.nodes++;
            }

            node = this.tree[slot];
         }
      }
   }

   /**
    * Writes the codes of length bytes of src from srcOffset into dest from destOffset, and returns
    * the number of bytes written (the last one padded with zero bits).
    */
   int encode(byte[] src, int srcOffset, int length, byte[] dest, int destOffset, int unused) {
      long bitPosition = (long) destOffset << 3;
      for (int i = srcOffset; i < srcOffset + length; ++i) {
         int value = src[i] & 0xff;
         int code = this.codes[value];
         for (int bit = this.lengths[value] - 1; bit >= 0; --bit) {
            int index = (int) (bitPosition >> 3);
            if ((bitPosition & 7) == 0) {
               dest[index] = 0;
            }

            if ((code >>> bit & 1) != 0) {
               dest[index] |= (byte) (0x80 >>> (int) (bitPosition & 7));
            }

            ++bitPosition;
         }
      }

      return (int) ((bitPosition + 7 >> 3) - destOffset);
   }

   /**
    * Reads length byte values from the codes at src from srcOffset into dest from destOffset, and
    * returns the number of bytes of src read.
    */
   int decode(byte[] src, int srcOffset, byte[] dest, int destOffset, int length, int unused) {
      if (length == 0) {
         return 0;
      }

      long bitPosition = (long) srcOffset << 3;
      int written = 0;
      int node = 0;
      while (written < length) {
         int bit = src[(int) (bitPosition >> 3)] >>> (7 - (int) (bitPosition & 7)) & 1;
         ++bitPosition;
         int next = this.tree[2 * node + bit];
         if (next < 0) {
            dest[destOffset + written++] = (byte) ~next;
            node = 0;
         } else {
            node = next;
         }
      }

      return (int) ((bitPosition + 7 >> 3) - srcOffset);
   }
}
