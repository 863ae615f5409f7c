/**
 * A residue of type 0, 1 or 2 from the Vorbis setup, for the one channel these sounds have: the
 * spectrum between begin and end in partitions of partitionSize, each partition classified by the
 * class book and then refined over up to eight passes by the books of its class. Type 0 spreads
 * each codebook vector across the partition; types 1 and 2 lay the vectors end to end.
 */
public class VorbisResidue {

   int type;
   int begin;
   int end;
   int partitionSize;
   int classifications;
   int classBook;
   // Per classification and pass, the codebook, or -1 when the pass does nothing.
   int[] books;

   VorbisResidue() {
      this.type = VorbisStream.readBits(16);
      this.begin = VorbisStream.readBits(24);
      this.end = VorbisStream.readBits(24);
      this.partitionSize = VorbisStream.readBits(24) + 1;
      this.classifications = VorbisStream.readBits(6) + 1;
      this.classBook = VorbisStream.readBits(8);
      int[] cascades = new int[this.classifications];

      int i;
      for (i = 0; i < this.classifications; ++i) {
         int low = VorbisStream.readBits(3);
         int high = VorbisStream.readBit() != 0 ? VorbisStream.readBits(5) : 0;
         cascades[i] = high << 3 | low;
      }

      this.books = new int[this.classifications * 8];

      for (i = 0; i < this.classifications * 8; ++i) {
         this.books[i] = (cascades[i >> 3] & 1 << (i & 7)) != 0 ? VorbisStream.readBits(8) : -1;
      }
   }

   /**
    * Clears the first n values of out and, unless skip is set, adds this packet's residue to them.
    */
   void decode(float[] out, int n, boolean skip) {
      int i;
      for (i = 0; i < n; ++i) {
         out[i] = 0.0F;
      }

      if (skip) {
         return;
      }

      int limit = this.end < n ? this.end : n;
      int partitions = (limit - this.begin) / this.partitionSize;
      if (partitions <= 0) {
         return;
      }

      int perWord = VorbisStream.codebooks[this.classBook].dimensions;
      int[] classes = new int[partitions];

      for (int pass = 0; pass < 8; ++pass) {
         int partition = 0;

         while (partition < partitions) {
            if (pass == 0) {
               int word = VorbisStream.codebooks[this.classBook].decodeEntry();

               for (int d = perWord - 1; d >= 0; --d) {
                  if (partition + d < partitions) {
                     classes[partition + d] = word % this.classifications;
                  }

                  word /= this.classifications;
               }
            }

            for (int d = 0; d < perWord && partition < partitions; ++d) {
               int book = this.books[classes[partition] * 8 + pass];
               if (book >= 0) {
                  int offset = this.begin + partition * this.partitionSize;
                  Codebook codebook = VorbisStream.codebooks[book];
                  int dimensions = codebook.dimensions;
                  if (this.type == 0) {
                     int stride = this.partitionSize / dimensions;

                     for (int j = 0; j < stride; ++j) {
                        float[] vector = codebook.decodeVector();

                        for (int k = 0; k < dimensions; ++k) {
                           out[offset + j + k * stride] += vector[k];
                        }
                     }
                  } else {
                     int j = 0;

                     while (j < this.partitionSize) {
                        float[] vector = codebook.decodeVector();

                        for (int k = 0; k < dimensions; ++k) {
                           out[offset + j++] += vector[k];
                        }
                     }
                  }
               }

               ++partition;
            }
         }
      }
   }
}
