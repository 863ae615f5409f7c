import java.lang.reflect.Field;
import java.lang.reflect.Method;

public class ReflectionCheck extends Node {
   Field[] fields;
   int count;
   int offset;
   int[] indices;
   int[] sizes;
   int[] flags;
   Method[] methods;
   byte[][][] tileData;

   /**
    * A null model gives null. Otherwise the region takes its position from the arguments and its
    * extent from seven model values.
    */
   static CircularRegion createRegionInfo(int x, int y, int plane, Model model, byte unused) {
      if (model == null) {
         return null;
      } else {
         CircularRegion region = new CircularRegion(x, y, plane, model.N(), model.RA(), model.ya(), model.YA(), model.o(), model.AA(), model.ha());
         return region;
      }
   }
}
