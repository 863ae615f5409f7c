/**
 * An area with its own ambient sound: a centre in world units (512 per tile), an inner radius
 * inside which the sound plays at full volume, and a fade distance over which it falls to
 * nothing, so it is silent beyond outerRadius. The ints are stored multiplied by constants and
 * read with their partners (below).
 */
public class AmbientArea {

   int id;
   // Read with -482967617.
   int x;
   // Read with 385663077.
   int z;
   // Read with -1043305505.
   int innerRadius;
   // Read with -1087881237.
   int fadeDistance;
   // innerRadius plus fadeDistance; read with -1323185135.
   int outerRadius;

   AmbientArea(int id, int x, int z, int innerRadius, int fadeDistance) {
      this.id = id;
      this.x = x * 2131587135;
      this.z = z * -1870139027;
      this.innerRadius = innerRadius * -275050465;
      this.fadeDistance = fadeDistance * -1719537469;
      this.outerRadius = (innerRadius + fadeDistance) * -717970191;
   }
}
