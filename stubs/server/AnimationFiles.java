/*
 * Stand-in for the game's server: the animation sequence, its frames and frame base, the spot
 * animation and its model that the stand-in file server serves, and the update blocks and packet
 * that play them in the game session (an animation on the NPC, a spot animation on the local
 * player, a projectile from the NPC to the player). All are made here; none is the game's.
 */
package server;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;

/**
 * Sequence 0 (the sequence index, 20, group 0, file 0: the client splits a sequence id into group
 * id >> 8 and file id & 255, BitMode.DEFAULT), in the client's sequence layout
 * (ObjectDefinition5.decodeOpcode): opcode 1, the frame count (short), the durations in client
 * cycles (shorts), the low and then the high halves of the frame ids (shorts; a frame id is the
 * frame group << 16 | the file in it); then the end opcode 0. Its two frames are groups 1 and 2 of
 * the frame index (0), file 0 each.
 *
 * A frame (EntryGroup.loadEntries, GroupEntry): a byte nothing reads, the frame base's id (short,
 * 0), then the project's own entry layout: an int count, that many ints each of slots, x, y and z
 * values, and the animated, transparent and members flags (bytes). Each frame moves slot 0.
 *
 * Frame base 0 (the base index, 1, group 0, file 0), in the client's base layout
 * (EnumDefinitionCache): the slot count (short), the type of each (byte: 1, a translation), the
 * flag of each (byte), the key of each (short), the label-list length of each (smart) and the
 * labels (smarts): slot 0 moves label 0.
 *
 * Spot animation 0 (the spot animation index, 21, group 0, file 0), in the project's own spot
 * animation layout (ObjectDefinition6.decode): opcode 1 the model id (short, model 2), opcode 2
 * the sequence id (short, sequence 0), the end opcode 0. Model 2 (the model index, 7, group 2,
 * file 0) is a yellow box in the layout of NpcFiles, 64 wide and 64 high.
 *
 * The NPC's update block (EntryTable3.readNpcUpdates, mask 16): the mask byte 16, then one
 * sequence id per animation slot (AnimationSlots: one; large smarts, a short below 32768) and
 * the delay (a byte in S form).
 *
 * The local player's update block (EntityRegistry.applyNpcUpdateMask, mask 64, spot animation
 * slot 0): the mask byte 64, the spot animation id (a short, little-endian, low byte in A form),
 * an int whose high 16 bits are the height (in steps of 4 up) and low 16 bits the delay, and the
 * settings byte in A form (bits 3 to 6 all set: no bone).
 *
 * The projectile packet (PacketParser, IncommingOpcode.projectileSpawn, 7, 22 bytes), in the
 * order and forms the client reads them: the graphic id, the value of the spawn's 14th argument,
 * the y step to the end (half tiles), the flags (0: no slot), the start x (half tiles from the map
 * origin), the delay in cycles, the end height (/ 16), the source (NPC index + 1), the x step, the
 * start height (/ 16), the start y, the arc, the target (-(player index) - 1) and the flight time
 * in cycles.
 */
class AnimationFiles {

   static final int FRAME_INDEX = 0;
   static final int BASE_INDEX = 1;
   static final int MODEL_INDEX = 7;
   static final int SEQUENCE_INDEX = 20;
   static final int SPOT_INDEX = 21;
   static final int SEQUENCE = 0;
   static final int SPOT_ANIMATION = 0;
   static final int FIRST_FRAME_GROUP = 1;
   static final int FRAMES = 2;
   static final int FRAME_DURATION = 25;
   static final int MODEL = 2;
   /** Yellow: hue 10, saturation 7, lightness 70. */
   static final int COLOUR = 10 << 10 | 7 << 7 | 70;
   static final int PROJECTILE_OPCODE = 7;

   static final byte[] SEQUENCE_FILE = FileStore.container(sequence());
   static final byte[][] FRAME_FILES = {FileStore.container(frame(0)), FileStore.container(frame(-16))};
   static final byte[] BASE_FILE = FileStore.container(base());
   static final byte[] SPOT_FILE = FileStore.container(spotAnimation());
   static final byte[] MODEL_FILE = FileStore.container(box(32, 64));

   /** The file of that group, or null. */
   static byte[] container(int index, int group) {
      if (index == SEQUENCE_INDEX && group == SEQUENCE >> 8) {
         return SEQUENCE_FILE;
      }
      if (index == FRAME_INDEX && group >= FIRST_FRAME_GROUP && group < FIRST_FRAME_GROUP + FRAMES) {
         return FRAME_FILES[group - FIRST_FRAME_GROUP];
      }
      if (index == BASE_INDEX && group == 0) {
         return BASE_FILE;
      }
      if (index == SPOT_INDEX && group == SPOT_ANIMATION >> 8) {
         return SPOT_FILE;
      }
      return index == MODEL_INDEX && group == MODEL ? MODEL_FILE : null;
   }

   /** How many groups the index must list for these files to be in it (0: any). */
   static int groups(int index) {
      if (index == FRAME_INDEX) {
         return FIRST_FRAME_GROUP + FRAMES;
      }
      return index == MODEL_INDEX ? MODEL + 1 : 0;
   }

   static byte[] sequence() {
      ByteArrayOutputStream bytes = new ByteArrayOutputStream();
      DataOutputStream out = new DataOutputStream(bytes);
      try {
         out.writeByte(1);
         out.writeShort(FRAMES);
         for (int frame = 0; frame < FRAMES; ++frame) {
            out.writeShort(FRAME_DURATION);
         }
         for (int frame = 0; frame < FRAMES; ++frame) {
            out.writeShort(0);
         }
         for (int frame = 0; frame < FRAMES; ++frame) {
            out.writeShort(FIRST_FRAME_GROUP + frame);
         }
         out.writeByte(0);
      } catch (IOException impossible) {
         throw new IllegalStateException(impossible);
      }
      return bytes.toByteArray();
   }

   /** A frame moving slot 0 (label 0) by dy. */
   static byte[] frame(int dy) {
      ByteArrayOutputStream bytes = new ByteArrayOutputStream();
      DataOutputStream out = new DataOutputStream(bytes);
      try {
         out.writeByte(0);
         out.writeShort(0);
         out.writeInt(1);
         out.writeInt(0);
         out.writeInt(0);
         out.writeInt(dy);
         out.writeInt(0);
         out.writeByte(1);
         out.writeByte(0);
         out.writeByte(0);
      } catch (IOException impossible) {
         throw new IllegalStateException(impossible);
      }
      return bytes.toByteArray();
   }

   static byte[] base() {
      // One slot: type 1, flag 0, key 0, one label (smarts below 128 are one byte): 0
      return new byte[] {0, 1, 1, 0, 0, 0, 1, 0};
   }

   static byte[] spotAnimation() {
      return new byte[] {1, MODEL >>> 8, MODEL, 2, SEQUENCE >>> 8, SEQUENCE, 0};
   }

   /** A box half wide across and high tall, standing on y 0, in NpcFiles' layout. */
   static byte[] box(int half, int high) {
      int[][] vertices = {
            {-half, -high, -half}, {half, -high, -half}, {half, -high, half}, {-half, -high, half},
            {-half, 0, -half}, {half, 0, -half}, {half, 0, half}, {-half, 0, half}};
      ByteArrayOutputStream x = new ByteArrayOutputStream();
      ByteArrayOutputStream y = new ByteArrayOutputStream();
      ByteArrayOutputStream z = new ByteArrayOutputStream();
      int[] last = new int[3];
      for (int[] vertex : vertices) {
         NpcFiles.smart(x, vertex[0] - last[0]);
         NpcFiles.smart(y, vertex[1] - last[1]);
         NpcFiles.smart(z, vertex[2] - last[2]);
         System.arraycopy(vertex, 0, last, 0, 3);
      }

      ByteArrayOutputStream indices = new ByteArrayOutputStream();
      int lastIndex = 0;
      for (int[] face : NpcFiles.FACES) {
         NpcFiles.smart(indices, face[0] - lastIndex);
         NpcFiles.smart(indices, face[1] - face[0]);
         NpcFiles.smart(indices, face[2] - face[1]);
         lastIndex = face[2];
      }

      ByteArrayOutputStream out = new ByteArrayOutputStream();
      for (int i = 0; i < vertices.length; ++i) {
         out.write(7);
      }
      for (int i = 0; i < NpcFiles.FACES.length; ++i) {
         out.write(1);
      }
      out.write(indices.toByteArray(), 0, indices.size());
      for (int i = 0; i < NpcFiles.FACES.length; ++i) {
         out.write(COLOUR >>> 8);
         out.write(COLOUR);
      }
      out.write(x.toByteArray(), 0, x.size());
      out.write(y.toByteArray(), 0, y.size());
      out.write(z.toByteArray(), 0, z.size());
      NpcFiles.writeShort(out, vertices.length);
      NpcFiles.writeShort(out, NpcFiles.FACES.length);
      for (int i = 0; i < 6; ++i) {
         out.write(0);
      }
      NpcFiles.writeShort(out, x.size());
      NpcFiles.writeShort(out, y.size());
      NpcFiles.writeShort(out, z.size());
      NpcFiles.writeShort(out, indices.size());
      return out.toByteArray();
   }

   /** The NPC's update block: sequence SEQUENCE in its one slot, at once. */
   static byte[] npcBlock() {
      return new byte[] {16, SEQUENCE >>> 8, SEQUENCE, (byte) (128 - 0)};
   }

   /** The local player's update block: spot animation SPOT_ANIMATION at height 96 (384 up, over his head). */
   static byte[] playerBlock() {
      int packed = 96 << 16;
      return new byte[] {64, (byte) (SPOT_ANIMATION + 128), (byte) (SPOT_ANIMATION >>> 8), (byte) (packed >>> 24),
            (byte) (packed >>> 16), (byte) (packed >>> 8), (byte) packed, (byte) ((15 << 3) + 128)};
   }

   /**
    * The projectile packet's body: spot animation SPOT_ANIMATION from the NPC's tile to the
    * player's, leaving after delay cycles and landing after duration (both from now).
    */
   static byte[] projectile(int npcIndex, int npcX, int npcY, int playerIndex, int playerX, int playerY, int delay,
         int duration) {
      ByteArrayOutputStream bytes = new ByteArrayOutputStream();
      int dx = 2 * (playerX - npcX);
      int dy = 2 * (playerY - npcY);
      int startX = 2 * npcX + 1;
      int startY = 2 * npcY + 1;
      int source = npcIndex + 1;
      int target = -playerIndex - 1;
      short2(bytes, SPOT_ANIMATION);
      shortA(bytes, 16);
      bytes.write(-dy);
      bytes.write(128);
      short2(bytes, startX);
      bytes.write(delay);
      bytes.write(delay >>> 8);
      bytes.write(-12);
      shortA(bytes, source);
      bytes.write(128 - dx);
      bytes.write(-12);
      short2(bytes, startY);
      bytes.write(128 - 16);
      bytes.write(target);
      bytes.write(target >>> 8);
      shortA(bytes, duration);
      return bytes.toByteArray();
   }

   static void short2(ByteArrayOutputStream out, int value) {
      out.write(value >>> 8);
      out.write(value);
   }

   static void shortA(ByteArrayOutputStream out, int value) {
      out.write(value >>> 8);
      out.write(value + 128);
   }
}
