/**
 * Holds a level from 0 to 2 that defaults to 2 and is never gated, since all its code answers are
 * 1. The normalize methods check the owner's levelMode: when that mode reports 2, a level of 2 is
 * stepped down to 1. After that, any decoded value outside 0..2 goes back to the default 2. The
 * class also has a static block copy between int and float pixel buffers.
 */
public class ThreeLevelControl extends ModeControl {
   public static final int STATE_TWO = 2;
   public static final int STATE_ONE = 1;
   public static final int STATE_ZERO = 0;

   @Override
   int getMaxState() {
      return 2;
   }

   @Override
   void setStateValue(int value) {
      this.state = value * -1684335239;
   }

   public void normalizeStateA(byte check) {
      // Storing -1684335239 directly is 1 times the scale, so the level reads back as 1. Example:
      // levelMode 2 with level 2 gives level 1, while levelMode 1 leaves level 2 as it is.
      if(this.owner.levelMode.getLevel(1992282232) == 2 && 2 == this.state * -204978999) {
         this.state = -1684335239;
      }

      // The range check runs second, so the stepped-down 1 passes it; only out-of-range values
      // such as 3 or -1 are reset, and they reset to 2.
      if(-204978999 * this.state < 0 || -204978999 * this.state > 2) {
         this.state = this.resolveState(-617328773) * -1684335239;
      }

   }

   public ThreeLevelControl(Settings owner) {
      super(owner);
   }

   public ThreeLevelControl(int value, Settings owner) {
      super(value, owner);
   }

   @Override
   void setStateDirect(int value, byte check) {
      this.state = value * -1684335239;
   }

   public int getValueA(byte check) {
      return this.state * -204978999;
   }

   @Override
   int getStateCode(int value, int check) {
      return 1;
   }

   public void normalizeStateB() {
      if(this.owner.levelMode.getLevel(542344228) == 2 && 2 == this.state * -204978999) {
         this.state = -1684335239;
      }

      if(-204978999 * this.state < 0 || -204978999 * this.state > 2) {
         this.state = this.resolveState(-1846617746) * -1684335239;
      }

   }

   @Override
   int getMappedState(int check) {
      return 1;
   }

   @Override
   void setState(int value) {
      this.state = value * -1684335239;
   }

   public void normalizeStateC() {
      if(this.owner.levelMode.getLevel(-1805390141) == 2 && 2 == this.state * -204978999) {
         this.state = -1684335239;
      }

      if(-204978999 * this.state < 0 || -204978999 * this.state > 2) {
         this.state = this.resolveState(-1011793659) * -1684335239;
      }

   }

   @Override
   int getStateIndex(int check) {
      return 1;
   }

   @Override
   void forceState(int value) {
      this.state = value * -1684335239;
   }

   public void normalizeStateD() {
      if(this.owner.levelMode.getLevel(-1436891642) == 2 && 2 == this.state * -204978999) {
         this.state = -1684335239;
      }

      if(-204978999 * this.state < 0 || -204978999 * this.state > 2) {
         this.state = this.resolveState(-1287992540) * -1684335239;
      }

   }

   public void normalizeStateE() {
      if(this.owner.levelMode.getLevel(922837098) == 2 && 2 == this.state * -204978999) {
         this.state = -1684335239;
      }

      if(-204978999 * this.state < 0 || -204978999 * this.state > 2) {
         this.state = this.resolveState(-1191833314) * -1684335239;
      }

   }

   @Override
   int resolveState(int check) {
      return 2;
   }

   public int getValueB() {
      return this.state * -204978999;
   }

   public int getValueC() {
      return this.state * -204978999;
   }

   public int getValueD() {
      return this.state * -204978999;
   }

   // copies a width x height block; a null int source copies floats only, a null float source copies ints only
   static void copyPixelRegion(int srcStride, int dstStride, int[] srcInts, int[] dstInts, float[] srcFloats, float[] dstFloats, int srcX, int srcY, int dstX, int dstY, int width, int height, int check) {
      // Offsets are row-major: with stride 100, srcX 5 and srcY 2, the copy starts at index 205.
      int srcIndex = srcStride * srcY + srcX;
      int dstIndex = dstStride * dstY + dstX;
      // After each row of width elements, the index jumps stride minus width to reach the same
      // column of the next row. With width 10, the first row ends at 215, and adding 90 reaches
      // 305.
      int srcSkip = srcStride - width;
      int dstSkip = dstStride - width;
      int row;
      int rowEnd;
      // The branch is chosen once, outside the loops, so each inner loop is a plain copy. The
      // combined branch writes both destinations at one shared dstIndex, which is incremented only
      // on the float write.
      if(srcInts == null) {
         for(row = 0; row < height; ++row) {
            rowEnd = width + srcIndex;

            while(srcIndex < rowEnd) {
               dstFloats[dstIndex++] = srcFloats[srcIndex++];
            }

            srcIndex += srcSkip;
            dstIndex += dstSkip;
         }

      } else if(srcFloats == null) {
         for(row = 0; row < height; ++row) {
            rowEnd = srcIndex + width;

            while(srcIndex < rowEnd) {
               dstInts[dstIndex++] = srcInts[srcIndex++];
            }

            srcIndex += srcSkip;
            dstIndex += dstSkip;
         }

      } else {
         for(row = 0; row < height; ++row) {
            rowEnd = srcIndex + width;

            while(srcIndex < rowEnd) {
               dstInts[dstIndex] = srcInts[srcIndex];
               dstFloats[dstIndex++] = srcFloats[srcIndex++];
            }

            srcIndex += srcSkip;
            dstIndex += dstSkip;
         }

      }
   }
}
