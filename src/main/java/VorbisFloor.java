/**
 * A floor of type 1 from the Vorbis setup: the spectral envelope of a channel, drawn as line
 * segments between points. The setup gives the points' x positions (in partitions of classes,
 * each class naming the codebooks of its points); each packet gives their y values, coded as
 * corrections to the values predicted from their neighbours. render multiplies the decoded
 * residue by the curve, looked up in a table of 256 levels 0.0629606 nepers apart (255 is 1.0).
 */
public class VorbisFloor {

   static final int[] RANGES = {256, 128, 86, 64};
   static float[] inverseDbTable;
   int multiplier;
   int[] partitionClasses;
   int[] classDimensions;
   int[] classSubclasses;
   int[] classMasterbooks;
   int[][] subclassBooks;
   // The x position of every point, in setup order; the first two are 0 and the block end.
   int[] xList;
   // Per packet: the decoded y values and which points are drawn.
   int[] yList;
   boolean[] drawn;

   static {
      inverseDbTable = new float[256];

      for (int i = 0; i < 256; ++i) {
         inverseDbTable[i] = (float) Math.exp(0.0629606D * (double) (i - 255));
      }
   }

   VorbisFloor() {
      int type = VorbisStream.readBits(16);
      if (type != 1) {
         throw new RuntimeException();
      }

      int partitions = VorbisStream.readBits(5);
      int maxClass = -1;
      this.partitionClasses = new int[partitions];

      int i;
      for (i = 0; i < partitions; ++i) {
         int partitionClass = VorbisStream.readBits(4);
         this.partitionClasses[i] = partitionClass;
         if (partitionClass > maxClass) {
            maxClass = partitionClass;
         }
      }

      this.classDimensions = new int[maxClass + 1];
      this.classSubclasses = new int[maxClass + 1];
      this.classMasterbooks = new int[maxClass + 1];
      this.subclassBooks = new int[maxClass + 1][];

      for (i = 0; i <= maxClass; ++i) {
         this.classDimensions[i] = VorbisStream.readBits(3) + 1;
         int subclasses = this.classSubclasses[i] = VorbisStream.readBits(2);
         if (subclasses != 0) {
            this.classMasterbooks[i] = VorbisStream.readBits(8);
         }

         int[] books = this.subclassBooks[i] = new int[1 << subclasses];

         for (int j = 0; j < books.length; ++j) {
            books[j] = VorbisStream.readBits(8) - 1;
         }
      }

      this.multiplier = VorbisStream.readBits(2) + 1;
      int rangeBits = VorbisStream.readBits(4);
      int points = 2;

      for (i = 0; i < partitions; ++i) {
         points += this.classDimensions[this.partitionClasses[i]];
      }

      this.xList = new int[points];
      this.xList[0] = 0;
      this.xList[1] = 1 << rangeBits;
      int next = 2;

      for (i = 0; i < partitions; ++i) {
         int dimensions = this.classDimensions[this.partitionClasses[i]];

         for (int j = 0; j < dimensions; ++j) {
            this.xList[next++] = VorbisStream.readBits(rangeBits);
         }
      }

      this.yList = new int[points];
      this.drawn = new boolean[points];
   }

   /**
    * Reads this packet's y values. Returns true when the floor is used in the packet, false when
    * the channel is silent (its floor bit is 0).
    */
   boolean isUsed() {
      if (VorbisStream.readBit() == 0) {
         return false;
      }

      int range = RANGES[this.multiplier - 1];
      int bits = ilog(range - 1);
      this.yList[0] = VorbisStream.readBits(bits);
      this.yList[1] = VorbisStream.readBits(bits);
      int next = 2;

      for (int i = 0; i < this.partitionClasses.length; ++i) {
         int partitionClass = this.partitionClasses[i];
         int dimensions = this.classDimensions[partitionClass];
         int subclassBits = this.classSubclasses[partitionClass];
         int subclassMask = (1 << subclassBits) - 1;
         int value = 0;
         if (subclassBits > 0) {
            value = VorbisStream.codebooks[this.classMasterbooks[partitionClass]].decodeEntry();
         }

         for (int j = 0; j < dimensions; ++j) {
            int book = this.subclassBooks[partitionClass][value & subclassMask];
            value >>>= subclassBits;
            this.yList[next++] = book >= 0 ? VorbisStream.codebooks[book].decodeEntry() : 0;
         }
      }

      return true;
   }

   /**
    * Works out the final y values from the corrections just read, then multiplies the first n
    * values of out by the curve through the drawn points.
    */
   void render(float[] out, int n) {
      int points = this.xList.length;
      int range = RANGES[this.multiplier - 1];
      int[] finalY = new int[points];
      finalY[0] = this.yList[0];
      finalY[1] = this.yList[1];
      this.drawn[0] = true;
      this.drawn[1] = true;

      int i;
      for (i = 2; i < points; ++i) {
         int low = 0;
         int high = 1;
         int x = this.xList[i];

         // The nearest earlier points on either side.
         for (int j = 0; j < i; ++j) {
            int other = this.xList[j];
            if (other < x && other > this.xList[low]) {
               low = j;
            }

            if (other > x && other < this.xList[high]) {
               high = j;
            }
         }

         int predicted = renderPoint(this.xList[low], finalY[low], this.xList[high], finalY[high], x);
         int value = this.yList[i];
         int highRoom = range - predicted;
         int lowRoom = predicted;
         int room = (highRoom < lowRoom ? highRoom : lowRoom) * 2;
         if (value != 0) {
            this.drawn[low] = true;
            this.drawn[high] = true;
            this.drawn[i] = true;
            if (value >= room) {
               finalY[i] = highRoom > lowRoom ? value - lowRoom + predicted : predicted - value + highRoom - 1;
            } else if ((value & 1) != 0) {
               finalY[i] = predicted - (value + 1 >> 1);
            } else {
               finalY[i] = predicted + (value >> 1);
            }
         } else {
            this.drawn[i] = false;
            finalY[i] = predicted;
         }
      }

      // Points are drawn in order of x.
      Integer[] order = new Integer[points];

      for (i = 0; i < points; ++i) {
         order[i] = i;
      }

      java.util.Arrays.sort(order, (a, b) -> this.xList[a] - this.xList[b]);
      int lastX = 0;
      int lastY = finalY[order[0]] * this.multiplier;

      for (i = 1; i < points; ++i) {
         int point = order[i];
         if (this.drawn[point]) {
            int x = this.xList[point];
            int y = finalY[point] * this.multiplier;
            renderLine(lastX, lastY, x, y, out, n);
            lastX = x;
            lastY = y;
         }
      }

      if (lastX < n) {
         renderLine(lastX, lastY, n, lastY, out, n);
      }
   }

   static int renderPoint(int x0, int y0, int x1, int y1, int x) {
      int dy = y1 - y0;
      int adx = x1 - x0;
      int offset = (dy < 0 ? -dy : dy) * (x - x0) / adx;
      return dy < 0 ? y0 - offset : y0 + offset;
   }

   /**
    * Multiplies out from x0 up to x1 (and below n) by the curve level along the line.
    */
   static void renderLine(int x0, int y0, int x1, int y1, float[] out, int n) {
      int dy = y1 - y0;
      int adx = x1 - x0;
      if (adx <= 0) {
         return;
      }

      int base = dy / adx;
      int step = dy < 0 ? base - 1 : base + 1;
      int ady = (dy < 0 ? -dy : dy) - (base < 0 ? -base : base) * adx;
      int y = y0;
      int error = 0;
      if (x0 < n) {
         out[x0] *= inverseDbTable[clamp(y)];
      }

      for (int x = x0 + 1; x < x1 && x < n; ++x) {
         error += ady;
         if (error >= adx) {
            error -= adx;
            y += step;
         } else {
            y += base;
         }

         out[x] *= inverseDbTable[clamp(y)];
      }
   }

   static int clamp(int y) {
      return y < 0 ? 0 : y > 255 ? 255 : y;
   }

   /**
    * The number of bits needed for value: 0 for 0, 1 for 1, 2 for 2 and 3, and so on.
    */
   static int ilog(int value) {
      int bits = 0;

      while (value > 0) {
         ++bits;
         value >>>= 1;
      }

      return bits;
   }
}
