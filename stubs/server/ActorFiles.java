/*
 * Stand-in for the game's server: the hit mark the game session puts on its NPC (its definition
 * and its sprite) that the stand-in file server serves, and the update blocks that carry the
 * NPC's hit mark and overhead text and the local player's overhead chat. All are made here; none
 * is the game's.
 */
package server;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;

/**
 * Hit mark type 0 (the config index, 2, group 16, the group the client's hit mark definitions are
 * read from (BitMode.definitionGroup), file 0; the client's InputDefinitions), in the client's
 * layout (EntityDefinition2.decodeOpcode): opcode 5, the body sprite id (a large smart: a short
 * below 32768), which is tiled under the number; opcode 8, the text, "%1" (the hit's amount); then
 * the end opcode 0. Its other values keep the client's defaults (shown 70 cycles, white text in
 * the small font, no fade).
 *
 * Sprite 1 (the hit mark's sprite index, 7, group 1, file 0: with more than one group in the
 * index a sprite id is a group id), in the client's sprite layout (ImageLoader.decode): one image,
 * no offsets, 4 wide and 20 high, red, no alpha flag.
 *
 * The NPC's update block (EntryTable3.readNpcUpdates): the mask byte 128 (| 1 with a text), then
 * the hit marks (mask 128: their count, a byte in C form; per hit its type, amount and delay as
 * smarts; then the count of health bars, a byte, 0), then the overhead text (mask 1: a string
 * ended by 0).
 *
 * The local player's update block (EntityRegistry.applyNpcUpdateMask, the player's mask): the
 * mask bytes 4 (a second byte follows) and 8192 >> 8, then the chat text (mask 8192: a string
 * ended by 0), which the client shows over the player and, for the local player, in the chat box.
 */
class ActorFiles {

   static final int CONFIG_INDEX = 2;
   static final int HIT_MARK_GROUP = 16;
   static final int HIT_MARK = 0;
   static final int SPRITE_INDEX = 7;
   static final int SPRITE_GROUP = 1;
   static final int SPRITE_WIDTH = 4;
   static final int SPRITE_HEIGHT = 20;
   static final int RED = 0xffc00000;

   static final byte[] HIT_MARK_DEFINITION = FileStore.container(hitMark());
   static final byte[] SPRITE = FileStore.container(sprite());

   /** The hit mark's definition or sprite for that group, or null. */
   static byte[] container(int index, int group) {
      if (index == CONFIG_INDEX && group == HIT_MARK_GROUP) {
         return HIT_MARK_DEFINITION;
      }
      return index == SPRITE_INDEX && group == SPRITE_GROUP ? SPRITE : null;
   }

   /** How many groups the index must list for the hit mark's files to be in it (0: any). */
   static int groups(int index) {
      if (index == CONFIG_INDEX) {
         return HIT_MARK_GROUP + 1;
      }
      return index == SPRITE_INDEX ? SPRITE_GROUP + 1 : 0;
   }

   static byte[] hitMark() {
      ByteArrayOutputStream out = new ByteArrayOutputStream();
      out.write(5);
      out.write(SPRITE_GROUP >>> 8);
      out.write(SPRITE_GROUP);
      out.write(8);
      byte[] text = "%1".getBytes(LoginService.CHARSET);
      out.write(text, 0, text.length);
      out.write(0);
      out.write(0);
      return out.toByteArray();
   }

   static byte[] sprite() {
      ByteArrayOutputStream bytes = new ByteArrayOutputStream();
      DataOutputStream out = new DataOutputStream(bytes);
      try {
         out.writeInt(1);
         out.writeInt(0);
         out.writeInt(SPRITE_HEIGHT);
         out.writeInt(SPRITE_WIDTH);
         out.writeInt(0);
         out.writeInt(0);
         out.writeInt(0);
         for (int pixel = 0; pixel < SPRITE_WIDTH * SPRITE_HEIGHT; ++pixel) {
            out.writeInt(RED);
         }
         out.writeByte(0);
      } catch (IOException impossible) {
         throw new IllegalStateException(impossible);
      }
      return bytes.toByteArray();
   }

   /** The NPC's update block: a hit mark of type HIT_MARK with that amount (below 128), and the
    * overhead text unless it is null. */
   static byte[] npcBlock(int amount, String text) {
      ByteArrayOutputStream out = new ByteArrayOutputStream();
      out.write(text == null ? 128 : 128 | 1);
      out.write(-1 & 255);
      out.write(HIT_MARK);
      out.write(amount);
      out.write(0);
      out.write(0);
      if (text != null) {
         string(out, text);
      }
      return out.toByteArray();
   }

   /** The local player's update block: his chat text over his head. */
   static byte[] playerBlock(String text) {
      ByteArrayOutputStream out = new ByteArrayOutputStream();
      out.write(4);
      out.write(8192 >>> 8);
      string(out, text);
      return out.toByteArray();
   }

   static void string(ByteArrayOutputStream out, String text) {
      byte[] bytes = text.getBytes(LoginService.CHARSET);
      out.write(bytes, 0, bytes.length);
      out.write(0);
   }
}
