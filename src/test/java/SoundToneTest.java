/*
 * Samples tone.waveformSample at chosen phases with amplitude 100 and types 1 (square), 3 (saw), 2
 * (sine) and an unlisted 9, where one period spans 32768 phase units.
 */
import static org.junit.jupiter.api.Assertions.assertEquals;

import org.junit.jupiter.api.Test;

/**
 * The waveforms that sound effects are synthesised from.
 */
class SoundToneTest {
   final SoundTone tone = new SoundTone();

   @Test
   void squareWaveFlipsHalfwayThroughThePeriod() {
      assertEquals(100, tone.waveformSample(0, 100, 1));
      assertEquals(100, tone.waveformSample(16383, 100, 1));
      // 16384 is half of 32768, so the square wave changes sign there.
      assertEquals(-100, tone.waveformSample(16384, 100, 1));
      // the phase wraps at 32768
      assertEquals(100, tone.waveformSample(32768 + 5, 100, 1));
   }

   @Test
   void sawRisesFromMinusToPlusAmplitude() {
      assertEquals(-100, tone.waveformSample(0, 100, 3));
      // The saw climbs linearly, so the half period gives 0 and 32767 gives 99, one step short of
      // 100.
      assertEquals(0, tone.waveformSample(16384, 100, 3));
      assertEquals(99, tone.waveformSample(32767, 100, 3));
   }

   @Test
   void sineAndUnknownTypes() {
      assertEquals(0, tone.waveformSample(0, 100, 2));
      assertEquals(100, tone.waveformSample(8192, 100, 2), 1);
      // Type 9 has no waveform and yields 0.
      assertEquals(0, tone.waveformSample(1234, 100, 9));
   }
}
