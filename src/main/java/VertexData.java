/**
 * Plain holder of four int bounds plus short, int and byte fields.
 */
public class VertexData {

   int minX;
   int minY;
   int maxX;
   int maxY;
   short shortA;
   short shortB;
   int intA = 0;
   short shortC;
   short shortD;
   byte byteA;
   short shortE;
}
