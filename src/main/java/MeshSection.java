/**
 * Bundles a model with vertex, face and bone index arrays and weight rows; the constructor keeps
 * the passed arrays by reference, not as copies.
 */
public class MeshSection {
   Model model;
   public int[] vertexIndices;
   public int[] faceIndices;
   public int[] boneIndices;
   public float[][] weights;

   MeshSection(Model model, int[] vertexIndices, int[] faceIndices, int[] boneIndices, float[][] weights) {
      this.model = model;
      this.vertexIndices = vertexIndices;
      this.faceIndices = faceIndices;
      this.boneIndices = boneIndices;
      this.weights = weights;
   }
}
