/**
 * Contract of per-id calls that turn an id, a float scale, a width, a height and a boolean into
 * int[] or float[] results, or draw with ScriptHandlers and report a boolean, plus
 * MaterialDefinition lookups and a few state calls.
 */
public interface Renderer {

   /**
    * Returns int[], like the renderInts methods; the other four renderFloats methods return
    * float[].
    */
   int[] renderFloatsA(int id, float scale, int width, int height, boolean flag);

   MaterialDefinition getRegion(int id, int value);

   float[] renderFloatsB(int id, float scale, int width, int height, boolean flag);

   /**
    * renderIntsA, renderFloatsC, drawB and renderIntsD each add one trailing short, byte or int to
    * the usual parameters of their group; the others keep the plain shape.
    */
   int[] renderIntsA(int id, float scale, int width, int height, boolean flag, short extra);

   float[] renderFloatsC(int id, float scale, int width, int height, boolean flag, byte extra);

   void setQuality(byte quality);

   boolean drawA(int id, ScriptHandlers handlers, float scale, int width, int height, boolean flag);

   boolean drawB(int id, ScriptHandlers handlers, float scale, int width, int height, boolean flag, int extra);

   boolean drawC(int id, ScriptHandlers handlers, float scale, int width, int height, boolean flag);

   boolean drawD(int id, ScriptHandlers handlers, float scale, int width, int height, boolean flag);

   MaterialDefinition getRegionA(int id);

   MaterialDefinition getRegionB(int id);

   void flush();

   int[] renderIntsB(int id, float scale, int width, int height, boolean flag);

   int[] renderIntsC(int id, float scale, int width, int height, boolean flag);

   int[] renderIntsD(int id, float scale, int width, int height, boolean flag, int extra);

   int[] renderIntsE(int id, float scale, int width, int height, boolean flag);

   float[] renderFloatsD(int id, float scale, int width, int height, boolean flag);

   boolean drawE(int id, ScriptHandlers handlers, float scale, int width, int height, boolean flag);

   float[] renderFloatsE(int id, float scale, int width, int height, boolean flag);

   int getAt(int index);

   int getPhase();
}
