/**
 * Sine and cosine tables over one turn of 16384 angle units, as integers, and the conversion of
 * such angles to radians.
 */
public class TrigTables {

   // Radians per angle unit.
   static final double UNIT = Math.PI * 2.0D / 16384.0D;

   // Sine and cosine times 16384.
   public static int[] sinTable = new int[16384];

   public static int[] cosTable = new int[16384];

   // Cosine times 65536, for the eased blends.
   public static int[] cosineTable = new int[16384];

   static {
      for (int angle = 0; angle < 16384; ++angle) {
         sinTable[angle] = (int) (16384.0D * Math.sin(angle * UNIT));
         cosTable[angle] = (int) (16384.0D * Math.cos(angle * UNIT));
         cosineTable[angle] = (int) (65536.0D * Math.cos(angle * UNIT));
      }
   }

   TrigTables() throws Throwable {
      throw new Error();
   }

   /**
    * The angle, in 16384ths of a turn, in radians.
    */
   public static float toRadians(int angle) {
      return (float) (angle * UNIT);
   }
}
