/**
 * A point of a model that acts on the particles near it: which effector type it is and the vertex
 * it sits at. Models list theirs so that spawn pools can apply them.
 */
public class ParticleEffector {
   public final int typeId;
   public final int vertex;

   public ParticleEffector(int typeId, int vertex) {
      this.typeId = typeId;
      this.vertex = vertex;
   }
}
