/**
 * Holds three integer coordinates, x, y and z, with no behaviour.
 */
public class Vector3i {

   int x;
   int y;
   int z;
}
