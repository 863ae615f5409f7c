/**
 * The filter of a synthesized tone: up to 15 pole pairs on the feed-forward side and 15 on the
 * feedback side. Each pair has a phase (a pitch, in 1/8192 octaves above 32.703 Hz, at 22050 Hz)
 * and a magnitude (in 1/655.36 dB below unity) at the start and at the end of the tone, and the
 * filter moves between the two as its envelope runs. computeCoefficients turns the pairs at one
 * point of that move into the polynomial that SoundTone applies: each pair is the second-order
 * section 1 - 2r cos(w) z^-1 + r^2 z^-2, and the sections are multiplied out. The coefficients are
 * static, in 16.16 fixed point, so one filter is applied at a time.
 */
public class IirFilter {

   // Tap coefficients of the last computeCoefficients call, feed-forward [0] and feedback [1].
   static int[][] coefficients = new int[2][30];
   // The feed-forward gain of the last call for direction 0, in 16.16 fixed point.
   static int inputGain;
   // Pole pairs per direction.
   int[] orders = new int[2];
   // [direction][0 = start, 1 = end][pair]
   int[][][] phases = new int[2][2][4];
   int[][][] magnitudes = new int[2][2][4];
   // Unity gain in 1/327.68 dB at the start and at the end.
   int[] unity = new int[2];

   /**
    * Returns the number of taps for the direction at envelope position t (0 to 1), and sets its
    * coefficients; for direction 0 it sets inputGain first.
    */
   int computeCoefficients(int direction, float t) {
      double gain = 1.0D;
      if (direction == 0) {
         double decibels = ((double) this.unity[0] + (double) (this.unity[1] - this.unity[0]) * t) / 327.68D;
         gain = Math.pow(0.1D, decibels / 20.0D);
         inputGain = (int) (gain * 65536.0D);
      }

      int pairs = this.orders[direction];
      if (pairs == 0) {
         return 0;
      }

      // poly[k] is the coefficient of z^-k; poly[0] stays 1 and is not a tap.
      double[] poly = new double[pairs * 2 + 1];
      poly[0] = 1.0D;

      for (int pair = 0; pair < pairs; ++pair) {
         double radius = this.magnitude(direction, pair, t);
         double a = -2.0D * radius * Math.cos(this.phase(direction, pair, t));
         double b = radius * radius;

         for (int k = pair * 2 + 2; k >= 1; --k) {
            double term = poly[k - 1] * a;
            if (k >= 2) {
               term += poly[k - 2] * b;
            }

            poly[k] += term;
         }
      }

      for (int k = 0; k < pairs * 2; ++k) {
         double value = poly[k + 1];
         if (direction == 0) {
            value *= gain;
         }

         coefficients[direction][k] = (int) (value * 65536.0D);
      }

      return pairs * 2;
   }

   /**
    * The pole radius of a pair at t: 1 - 10^(-dB / 20).
    */
   double magnitude(int direction, int pair, float t) {
      double start = (double) this.magnitudes[direction][0][pair];
      double decibels = (start + (double) (this.magnitudes[direction][1][pair] - this.magnitudes[direction][0][pair]) * t) / 655.36D;
      return 1.0D - Math.pow(10.0D, -decibels / 20.0D);
   }

   /**
    * The pole angle of a pair at t, in radians per sample at 22050 Hz.
    */
   double phase(int direction, int pair, float t) {
      double start = (double) this.phases[direction][0][pair];
      double octaves = (start + (double) (this.phases[direction][1][pair] - this.phases[direction][0][pair]) * t) / 8192.0D;
      double frequency = 32.703197D * Math.pow(2.0D, octaves);
      return frequency * Math.PI / 11025.0D;
   }

   /**
    * A byte of pair counts (feed-forward in the high four bits), and when there are pairs: the two
    * unity gains, a byte of flags saying which pairs move, each pair's start phase and magnitude,
    * then the end values of the pairs that move. The envelope's points follow when anything
    * moves.
    */
   final void decode(RS2Buffer buffer, VolumeEnvelope envelope) {
      int counts = buffer.readUnsignedByte(-700559597);
      this.orders[0] = counts >> 4;
      this.orders[1] = counts & 15;
      if (counts == 0) {
         this.unity[0] = this.unity[1] = 0;
         return;
      }

      this.unity[0] = buffer.readUnsignedShort(-937710807);
      this.unity[1] = buffer.readUnsignedShort(-937710807);
      int moving = buffer.readUnsignedByte(-700559597);

      int direction;
      int pair;
      for (direction = 0; direction < 2; ++direction) {
         this.phases[direction] = new int[2][this.orders[direction]];
         this.magnitudes[direction] = new int[2][this.orders[direction]];

         for (pair = 0; pair < this.orders[direction]; ++pair) {
            this.phases[direction][0][pair] = buffer.readUnsignedShort(-937710807);
            this.magnitudes[direction][0][pair] = buffer.readUnsignedShort(-937710807);
         }
      }

      for (direction = 0; direction < 2; ++direction) {
         for (pair = 0; pair < this.orders[direction]; ++pair) {
            if ((moving & 1 << direction * 4 << pair) != 0) {
               this.phases[direction][1][pair] = buffer.readUnsignedShort(-937710807);
               this.magnitudes[direction][1][pair] = buffer.readUnsignedShort(-937710807);
            } else {
               this.phases[direction][1][pair] = this.phases[direction][0][pair];
               this.magnitudes[direction][1][pair] = this.magnitudes[direction][0][pair];
            }
         }
      }

      if (moving != 0 || this.unity[1] != this.unity[0]) {
         envelope.readPoints(buffer);
      }
   }
}
