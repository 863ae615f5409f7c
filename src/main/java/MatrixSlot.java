/**
 * The viewport matrix the game view last drew with (IdHolder.registerEntry adds it each frame as
 * ClientState.transform); the tree shows nothing that reads it, so only the last one is kept.
 */
public class MatrixSlot {
   Matrix4 matrix;

   void add(Matrix4 matrix) {
      this.matrix = matrix;
   }
}
