/**
 * Turns octave noise values into 8-bit samples with a ridged, weighted sum in 12-bit fixed point,
 * where 4096 stands for 1.0. For each sample, process (or processAlt, processAlt2) takes one value
 * per octave. Octave 0 must come first because it starts accumulator. emitSample then scales and
 * clamps the sum to 0..255, writes it at sampleIndex through writeSample, and resets the
 * per-sample state. Subclasses override writeSample and writeSamplePair to pack the output
 * differently, and the reset methods restart writing at index 0.
 */
public class RidgedNoise extends SineTable {
   int sampleIndex;
   byte[] samples;
   int level;
   int input;
   int targetLevel;
   int accumulator;
   int attackRate;
   int decayFactor;
   int decayStart;

   @Override
   void reset4() {
      this.sampleIndex = 0;
      this.accumulator = 0;
   }

   void writeSample(int index, byte value) {
      this.samples[index] = value;
   }

   RidgedNoise(int seed, int octaves, int periodX, int periodY, int periodZ, float decayExponent, float targetLevel, float attackRate) {
      super(seed, octaves, periodX, periodY, periodZ);
      // The float parameters become fixed point: an attackRate of 3.0 gives 12288, and a
      // targetLevel of 0.55 gives 2252.
      this.attackRate = (int)(attackRate * 4096.0F);
      this.targetLevel = (int)(targetLevel * 4096.0F);
      // decayStart is 2^decayExponent in fixed point: 0.1 gives 2^0.1 ≈ 1.0718, which becomes
      // 4389. decayFactor starts equal to it and is multiplied by it once per later octave.
      this.decayFactor = this.decayStart = (int)(Math.pow(0.5D, -decayExponent) * 4096.0D);
   }

   @Override
   void reset() {
      this.sampleIndex = 0;
      this.accumulator = 0;
   }

   // Values are 12-bit fixed point; octave 0 starts a new sum, later octaves are weighted by the previous one.
   @Override
   void process(int octave, int value) {
      if (octave != 0) {
         // level is the previous octave's squared ridge scaled by attackRate and clamped to
         // 0..4096, so a weak ridge in one octave damps the next.
         this.level = this.input * this.attackRate >> 12;
         if (this.level < 0) {
            this.level = 0;
         } else if (this.level > 4096) {
            this.level = 4096;
         }

         // The ridge is targetLevel minus |value|, squared so it is never negative, and it peaks
         // where value is 0. Example: targetLevel 2252 and value 0 give 2252*2252 >> 12 = 1238.
         this.input = this.targetLevel - (value < 0 ? -value : value);
         this.input = this.input * this.input >> 12;
         this.input = this.input * this.level >> 12;
         // Each later octave is weighted by decayFactor, which is then multiplied by decayStart,
         // so the weights change geometrically from octave to octave.
         this.accumulator += this.input * this.decayFactor >> 12;
         this.decayFactor = this.decayFactor * this.decayStart >> 12;
      } else {
         this.input = this.targetLevel - (value < 0 ? -value : value);
         this.input = this.input * this.input >> 12;
         // Octave 0 has full weight and overwrites accumulator, which drops anything left over
         // from before.
         this.level = 4096;
         this.accumulator = this.input;
      }

   }

   void writeSamplePair(int index, byte value) {
      this.samples[index] = value;
   }

   @Override
   void reset2() {
      this.sampleIndex = 0;
      this.accumulator = 0;
   }

   @Override
   void reset3() {
      this.sampleIndex = 0;
      this.accumulator = 0;
   }

   @Override
   void emitSample() {
      // decayFactor returns to decayStart for the next sample. The shift by 4 maps the 12-bit
      // range to 8 bits: 4096 becomes 256 and is clamped to 255, and any negative sum becomes 0.
      this.decayFactor = this.decayStart;
      this.accumulator >>= 4;
      if (this.accumulator < 0) {
         this.accumulator = 0;
      } else if (this.accumulator > 255) {
         this.accumulator = 255;
      }

      this.writeSample(this.sampleIndex++, (byte)this.accumulator);
      this.accumulator = 0;
   }

   @Override
   void emitSampleAlt() {
      this.decayFactor = this.decayStart;
      this.accumulator >>= 4;
      if (this.accumulator < 0) {
         this.accumulator = 0;
      } else if (this.accumulator > 255) {
         this.accumulator = 255;
      }

      this.writeSample(this.sampleIndex++, (byte)this.accumulator);
      this.accumulator = 0;
   }

   @Override
   void processAlt(int octave, int value) {
      if (octave != 0) {
         this.level = this.input * this.attackRate >> 12;
         if (this.level < 0) {
            this.level = 0;
         } else if (this.level > 4096) {
            this.level = 4096;
         }

         this.input = this.targetLevel - (value < 0 ? -value : value);
         this.input = this.input * this.input >> 12;
         this.input = this.input * this.level >> 12;
         this.accumulator += this.input * this.decayFactor >> 12;
         this.decayFactor = this.decayFactor * this.decayStart >> 12;
      } else {
         this.input = this.targetLevel - (value < 0 ? -value : value);
         this.input = this.input * this.input >> 12;
         this.level = 4096;
         this.accumulator = this.input;
      }

   }

   @Override
   void processAlt2(int octave, int value) {
      if (octave != 0) {
         this.level = this.input * this.attackRate >> 12;
         if (this.level < 0) {
            this.level = 0;
         } else if (this.level > 4096) {
            this.level = 4096;
         }

         this.input = this.targetLevel - (value < 0 ? -value : value);
         this.input = this.input * this.input >> 12;
         this.input = this.input * this.level >> 12;
         this.accumulator += this.input * this.decayFactor >> 12;
         this.decayFactor = this.decayFactor * this.decayStart >> 12;
      } else {
         this.input = this.targetLevel - (value < 0 ? -value : value);
         this.input = this.input * this.input >> 12;
         this.level = 4096;
         this.accumulator = this.input;
      }

   }
}
