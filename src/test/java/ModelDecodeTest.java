import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;

import org.junit.jupiter.api.Test;

/**
 * A model file in the compact layout (as the stand-in serves its NPC's model) decodes to its
 * vertices and faces, the deltas read as signed smarts, so a vertex or face index may go back.
 */
class ModelDecodeTest {

   @Test
   void theCompactLayoutDecodesSignedDeltas() {
      // Three vertices (0, -96, 16), (-16, 0, 0), (16, 0, -16) and two faces (0, 1, 2), (2, 1, 0).
      byte[] data = {
            7, 7, 7, // vertex flags: x, y and z deltas follow
            1, 1, // face strip types: three new indices
            64, 65, 65, 64, 63, 63, // index deltas 0 1 1, then 0 -1 -1 (from the last face's third)
            0, 100, 0, 101, // face colours
            64, 48, 96, // x deltas 0 -16 32
            (byte) 0xbf, (byte) 0xa0, (byte) 0xc0, 0x60, 64, // y deltas -96 and 96 (two bytes each), 0
            80, 48, 48, // z deltas 16 -16 -16
            0, 3, 0, 2, 0, 0, 0, 0, 0, 0, // counts, no textures, alpha 0, no priorities or labels
            0, 3, 0, 5, 0, 3, 0, 6}; // x, y, z and index section sizes
      ModelData3 model = new ModelData3(data);
      assertEquals(3, model.vertexCount);
      assertEquals(2, model.faceCount);
      assertArrayEquals(new int[] {0, -16, 16}, model.vertexX);
      assertArrayEquals(new int[] {-96, 0, 0}, model.vertexY);
      assertArrayEquals(new int[] {16, 0, -16}, model.vertexZ);
      assertArrayEquals(new short[] {0, 2}, model.faceVertexA);
      assertArrayEquals(new short[] {1, 1}, model.faceVertexB);
      assertArrayEquals(new short[] {2, 0}, model.faceVertexC);
      assertArrayEquals(new short[] {100, 101}, model.faceColor);
   }
}
