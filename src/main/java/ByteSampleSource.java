/**
 * Holds a byte sample array plus the originY, originX and extraValue fields it inherits from
 * SampleSource, each stored multiplied by a constant and multiplied by a paired constant when
 * read. The four decode passes run the same steps through a ChatMessages object and differ only in
 * the constant arguments: remap the array, remap originY, then remap originX and extraValue
 * together or apart. Each pass returns this, so passes can be chained. The cell factories hand out
 * a ByteSampleCell bound to this source, and the size getters report the array length.
 */
public class ByteSampleSource extends SampleSource {
   /**
    * Null or empty makes both cell factories return null, but the size getters read its length
    * directly and throw NullPointerException when it is null.
    */
   byte[] data;

   @Override
   public SampleStream buildCell(int x, int y, int z) {
      // Same test and result as createCell: a new ByteSampleCell for x, y, z, or null when there
      // are no samples.
      return this.data != null && this.data.length != 0 ? new ByteSampleCell(this, x, y, z) : null;
   }

   public ByteSampleSource decodeV1(ChatMessages source) {
      this.data = source.remapData(this.data, (byte)-81);
      this.originY = source.remapOrigin(475700957 * this.originY, 1813188184) * -2022430347;
      // When originX and extraValue read back equal, remapValue is called only once; its result is
      // stored into extraValue and originX is derived from that stored value.
      if(-14384351 * this.originX == 328953155 * this.extraValue) {
         this.originX = (this.extraValue = 1991870315 * source.remapValue(-14384351 * this.originX, 842884564)) * -1757591581;
      } else {
         this.originX = source.remapValue(-14384351 * this.originX, 382360801) * 479248609;
         this.extraValue = 1991870315 * source.remapValue(328953155 * this.extraValue, -962201259);
         // If separate remapping made them equal, subtracting 479248609, the constructor's stored
         // form of 1, makes originX read back one lower, so equal values come only from the shared
         // branch.
         if(this.originX * -14384351 == 328953155 * this.extraValue) {
            this.originX -= 479248609;
         }
      }

      return this;
   }

   /**
    * Same steps as decodeV1 with different constant arguments; decodeV3 and decodeV4 follow the
    * same pattern.
    */
   public ByteSampleSource decodeV2(ChatMessages source) {
      this.data = source.remapData(this.data, (byte)-118);
      this.originY = source.remapOrigin(475700957 * this.originY, 1869383258) * -2022430347;
      if(-14384351 * this.originX == 328953155 * this.extraValue) {
         this.originX = (this.extraValue = 1991870315 * source.remapValue(-14384351 * this.originX, 974448258)) * -1757591581;
      } else {
         this.originX = source.remapValue(-14384351 * this.originX, 117774730) * 479248609;
         this.extraValue = 1991870315 * source.remapValue(328953155 * this.extraValue, 705236245);
         if(this.originX * -14384351 == 328953155 * this.extraValue) {
            this.originX -= 479248609;
         }
      }

      return this;
   }

   @Override
   public SampleStream createCell(int x, int y, int z) {
      return this.data != null && this.data.length != 0?new ByteSampleCell(this, x, y, z):null;
   }

   /**
    * Height, width and depth are all the array length, so a 100-byte source reports 100 for each.
    */
   @Override
   public int getHeight() {
      return this.data.length;
   }

   @Override
   public int getWidth() {
      return this.data.length;
   }

   /**
    * Each coordinate is stored times its multiplier; the array is kept by reference until a decode
    * pass assigns remapData's result.
    */
   ByteSampleSource(int originY, byte[] data, int originX, int extraValue) {
      this.originY = originY * -2022430347;
      this.data = data;
      this.originX = originX * 479248609;
      this.extraValue = extraValue * 1991870315;
   }

   @Override
   public int getDepth() {
      return this.data.length;
   }

   public ByteSampleSource decodeV3(ChatMessages source) {
      this.data = source.remapData(this.data, (byte)-113);
      this.originY = source.remapOrigin(475700957 * this.originY, 2090156389) * -2022430347;
      if(-14384351 * this.originX == 328953155 * this.extraValue) {
         this.originX = (this.extraValue = 1991870315 * source.remapValue(-14384351 * this.originX, 1235771113)) * -1757591581;
      } else {
         this.originX = source.remapValue(-14384351 * this.originX, 1362220163) * 479248609;
         this.extraValue = 1991870315 * source.remapValue(328953155 * this.extraValue, 32625648);
         if(this.originX * -14384351 == 328953155 * this.extraValue) {
            this.originX -= 479248609;
         }
      }

      return this;
   }

   public ByteSampleSource decodeV4(ChatMessages source) {
      this.data = source.remapData(this.data, (byte)-7);
      this.originY = source.remapOrigin(475700957 * this.originY, 1986826376) * -2022430347;
      if(-14384351 * this.originX == 328953155 * this.extraValue) {
         this.originX = (this.extraValue = 1991870315 * source.remapValue(-14384351 * this.originX, -1119451659)) * -1757591581;
      } else {
         this.originX = source.remapValue(-14384351 * this.originX, -781241875) * 479248609;
         this.extraValue = 1991870315 * source.remapValue(328953155 * this.extraValue, 725295023);
         if(this.originX * -14384351 == 328953155 * this.extraValue) {
            this.originX -= 479248609;
         }
      }

      return this;
   }

   /**
    * The number of samples, which is the array length.
    */
   int sampleCount() {
      return this.data.length;
   }
}
