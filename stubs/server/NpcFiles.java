/*
 * Stand-in for the game's server: the one NPC type and its model that the stand-in file server
 * serves, so the NPC the game session sends near the player has a body to draw. Both are made
 * here; neither is the game's.
 */
package server;

import java.io.ByteArrayOutputStream;

/**
 * NPC type 0 (the NPC index 18, group 0, file 0: the client splits a type id into group id >> 8
 * and file id & 255), in the project's own type layout (ActiveFrame.decode): opcode 1, the options
 * as an int count and strings, opcode 2, the name, opcode 4, the model ids as an int count and
 * int ids (model 0), then the end opcode 0.
 *
 * Model 0 (the model index 7, group 0, file 0): a box in the client's compact model layout as
 * ModelData3.decodeCompact reads it, from byte 0: one flag byte per vertex (7: an x, y and z delta
 * follow), one strip type byte per face (1: three new indices), the face index deltas (signed
 * smarts: first index from the last face's third, second from the first, third from the second),
 * a colour per face (short, packed HSL), the x, y and z deltas of the vertices (signed smarts, each
 * from the vertex before, from 0), then the 18-byte trailer: vertex count and face count (shorts),
 * no texture mappings, no face info, alpha 0 for every face, no priorities, no face or vertex
 * labels (six bytes), and the byte lengths of the x, y, z and face index sections (shorts). The
 * client scales a file of this layout by 4 (version 12), so the box is 128 wide and 384 high.
 */
class NpcFiles {

   static final int MODEL_INDEX = 7;
   static final int NPC_INDEX = 18;
   /** Red: hue 0, saturation 7, lightness 64. */
   static final int COLOUR = 7 << 7 | 64;

   static final int[][] VERTICES = {
         {-16, -96, -16}, {16, -96, -16}, {16, -96, 16}, {-16, -96, 16},
         {-16, 0, -16}, {16, 0, -16}, {16, 0, 16}, {-16, 0, 16}};
   static final int[][] FACES = {
         {0, 1, 2}, {0, 2, 3}, {4, 6, 5}, {4, 7, 6}, {0, 4, 5}, {0, 5, 1},
         {1, 5, 6}, {1, 6, 2}, {2, 6, 7}, {2, 7, 3}, {3, 7, 4}, {3, 4, 0}};

   /** The type's name and right-click options (the menu lists them; the loader adds Examine). */
   static final String NAME = "Guide";
   static final String[] OPTIONS = {"Talk-to", "Greet"};

   static byte[] npcType() {
      ByteArrayOutputStream out = new ByteArrayOutputStream();
      out.write(1);
      writeInt(out, OPTIONS.length);
      for (String option : OPTIONS) {
         writeString(out, option);
      }
      out.write(2);
      writeString(out, NAME);
      out.write(4);
      writeInt(out, 1);
      writeInt(out, 0);
      out.write(0);
      return out.toByteArray();
   }

   static void writeInt(ByteArrayOutputStream out, int value) {
      writeShort(out, value >>> 16);
      writeShort(out, value);
   }

   /** A string as the client's readString reads it: its bytes, then a zero. */
   static void writeString(ByteArrayOutputStream out, String value) {
      byte[] bytes = value.getBytes(LoginService.CHARSET);
      out.write(bytes, 0, bytes.length);
      out.write(0);
   }

   static byte[] boxModel() {
      ByteArrayOutputStream x = new ByteArrayOutputStream();
      ByteArrayOutputStream y = new ByteArrayOutputStream();
      ByteArrayOutputStream z = new ByteArrayOutputStream();
      int[] last = new int[3];
      for (int[] vertex : VERTICES) {
         smart(x, vertex[0] - last[0]);
         smart(y, vertex[1] - last[1]);
         smart(z, vertex[2] - last[2]);
         System.arraycopy(vertex, 0, last, 0, 3);
      }

      ByteArrayOutputStream indices = new ByteArrayOutputStream();
      int lastIndex = 0;
      for (int[] face : FACES) {
         smart(indices, face[0] - lastIndex);
         smart(indices, face[1] - face[0]);
         smart(indices, face[2] - face[1]);
         lastIndex = face[2];
      }

      ByteArrayOutputStream out = new ByteArrayOutputStream();
      for (int i = 0; i < VERTICES.length; ++i) {
         out.write(7);
      }
      for (int i = 0; i < FACES.length; ++i) {
         out.write(1);
      }
      out.write(indices.toByteArray(), 0, indices.size());
      for (int i = 0; i < FACES.length; ++i) {
         out.write(COLOUR >>> 8);
         out.write(COLOUR);
      }
      out.write(x.toByteArray(), 0, x.size());
      out.write(y.toByteArray(), 0, y.size());
      out.write(z.toByteArray(), 0, z.size());
      writeShort(out, VERTICES.length);
      writeShort(out, FACES.length);
      for (int i = 0; i < 6; ++i) {
         out.write(0);
      }
      writeShort(out, x.size());
      writeShort(out, y.size());
      writeShort(out, z.size());
      writeShort(out, indices.size());
      return out.toByteArray();
   }

   /** A signed smart as the client's readSignedSmart reads it: one byte for -64 to 63, else two. */
   static void smart(ByteArrayOutputStream out, int value) {
      if (value >= -64 && value < 64) {
         out.write(value + 64);
      } else {
         writeShort(out, value + 49152);
      }
   }

   static void writeShort(ByteArrayOutputStream out, int value) {
      out.write(value >>> 8);
      out.write(value);
   }
}
