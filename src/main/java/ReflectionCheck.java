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
    * The request's checksum (stored times -1370343643), returned with the reply.
    */
   int checksum;
   /**
    * Per entry: the kind of check (0 to 2 read a field, 3 and 4 call a method), the error code
    * (negative) when resolving failed, and for kind 3 the serialized arguments.
    */
   int[] kinds;
   int[] errors;
   byte[][][] payloads;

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
