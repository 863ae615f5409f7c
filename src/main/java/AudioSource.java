/**
 * Contract for a Registrable object, so implementers also supply register, unregister and its six
 * state calls. It reports flags, sizes, levels and float gains, and takes rectangle-shaped calls
 * on int or byte buffers.
 */
public interface AudioSource extends Registrable {

   int getFlags();

   int getPosition();

   float scaleA(float value);

   float scaleB(float value);

   boolean isMuted();

   int getSize();

   void setStereo(boolean first, boolean second);

   /**
    * mixA, mixB, mixD and mixE share one shape: a rectangle given as x, y, width and height, plus
    * an int[] buffer and a start offset into it.
    */
   void mixA(int x, int y, int width, int height, int[] buffer, int offset);

   void mixB(int x, int y, int width, int height, int[] buffer, int offset);

   float getGainA();

   float getGainB();

   float getGainC();

   int getCountA();

   float scaleC(float value);

   int getLevelA();

   int getLevelB();

   int getFlagsValue();

   float getGainD();

   float scaleD(float value);

   float scaleE(float value);

   boolean isReady();

   void mixC(int x, int y, int width, int height, int[] buffer, int offset, int extra);

   /**
    * The three decodeMix methods take raw bytes with a ScriptValueType2 instead of an int[]
    * buffer, plus an offset and an extra int.
    */
   void decodeMix(int x, int y, int width, int height, byte[] data, ScriptValueType2 type, int offset, int extra);

   void setStereoAlt(boolean first, boolean second);

   void setStereoB(boolean first, boolean second);

   void decodeMixB(int x, int y, int width, int height, byte[] data, ScriptValueType2 type, int offset, int extra);

   void decodeMixC(int x, int y, int width, int height, byte[] data, ScriptValueType2 type, int offset, int extra);

   void setStereoC(boolean first, boolean second);

   void mixD(int x, int y, int width, int height, int[] buffer, int offset);

   void mixE(int x, int y, int width, int height, int[] buffer, int offset);

   boolean isPlaying();

   void mixF(int x, int y, int width, int height, int[] buffer, int offset, int extra);

   boolean isPaused();

   boolean isStopped();

   boolean isLooping();
}
