/**
 * Float array helper of the Direct3D shader constants.
 */
public class ArrayUtil2 {

   /**
    * Copies count floats from src at srcOffset into dest at destOffset.
    */
   static void copyFloats(float[] src, int srcOffset, float[] dest, int destOffset, int count) {
      System.arraycopy(src, srcOffset, dest, destOffset, count);
   }
}
