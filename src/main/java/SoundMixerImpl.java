import java.awt.Component;
import javax.sound.sampled.AudioFormat;
import javax.sound.sampled.AudioSystem;
import javax.sound.sampled.DataLine;
import javax.sound.sampled.LineUnavailableException;
import javax.sound.sampled.SourceDataLine;

/**
 * The sound mixer that plays through Java Sound: a SourceDataLine of signed 16-bit
 * little-endian samples at the mixer's rate, mono or stereo. Each mixed block of 256 frames is
 * clipped from the mix buffer's 24-bit range to 16 bits and written to the line; the line is
 * opened with the mixer's buffer size and closed again when the mixer backs off.
 */
public class SoundMixerImpl extends SoundMixer {

   AudioFormat format;
   SourceDataLine line;
   // The line's buffer, in frames.
   int lineFrames;
   byte[] byteBuffer;

   /**
    * Sets up the format; the line itself is opened by resizeBuffer.
    */
   @Override
   void attachOutput(Component component) throws Exception {
      this.format = new AudioFormat((float) sampleRate, 16, stereo ? 2 : 1, true, false);
      this.byteBuffer = new byte[256 << (stereo ? 2 : 1)];
   }

   /**
    * Opens the line with room for frames frames. A size the device refuses is tried again at the
    * next lower power of two.
    */
   @Override
   void resizeBuffer(int frames) throws Exception {
      this.onUnderrun(false);
      int bytes = frames << (stereo ? 2 : 1);

      try {
         DataLine.Info info = new DataLine.Info(SourceDataLine.class, this.format, bytes);
         this.line = (SourceDataLine) AudioSystem.getLine(info);
         this.line.open(this.format, bytes);
         this.line.start();
         this.lineFrames = frames;
      } catch (LineUnavailableException ex) {
         this.line = null;
         int smaller = Integer.highestOneBit(frames);
         if (smaller == frames) {
            throw ex;
         }

         this.resizeBuffer(smaller);
      }
   }

   /**
    * The frames written to the line and not yet played.
    */
   @Override
   int getBufferSize() throws Exception {
      return this.lineFrames - (this.line.available() >> (stereo ? 2 : 1));
   }

   /**
    * Writes the block just mixed to the line.
    */
   @Override
   void onBlockMixed() throws Exception {
      int count = stereo ? 512 : 256;

      for (int i = 0; i < count; ++i) {
         int value = this.mixBuffer[i];
         if ((value + 8388608 & -16777216) != 0) {
            value = 8388607 ^ value >> 31;
         }

         this.byteBuffer[i * 2] = (byte) (value >> 8);
         this.byteBuffer[i * 2 + 1] = (byte) (value >> 16);
      }

      this.line.write(this.byteBuffer, 0, count << 1);
   }

   /**
    * Closes the line; the next resizeBuffer opens a new one.
    */
   @Override
   void onUnderrun(boolean force) {
      if (this.line != null) {
         this.line.close();
         this.line = null;
      }
   }

   /**
    * Drops what the line still holds.
    */
   @Override
   void onRestart() throws Exception {
      if (this.line != null) {
         this.line.flush();
      }
   }
}
