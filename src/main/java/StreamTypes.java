/**
 * The kind ids that streamable values report for themselves, so a reader knows how to decode
 * what follows.
 */
public class StreamTypes {
   static final int INTEGER = 0;
   static final int LONG = 1;
   static final int STRING = 2;
   static final int COORDINATE = 3;

   StreamTypes() throws Throwable {
      throw new Error();
   }

   /**
    * The kind id of a Coordinate (a level and x, y, z).
    */
   static int getCoordinateType(byte unused) {
      return COORDINATE;
   }
}
