/*
 * Stand-in for the game's server: the one body kit and its model that the stand-in file server
 * serves, and the appearance block the game session sends for the local player, so the player has
 * a body to draw. All are made here; none is the game's.
 */
package server;

import java.io.ByteArrayOutputStream;

/**
 * Kit 0 (the kit loader's index 2, the config index, group 4, the group
 * CompositeModelDefinitionLoader reads its definitions from (BitMode.bitMode), file 0; the client's
 * kit loader is FileIndex.indexedDefinitions), in the client's kit layout
 * (CompositeModelDefinition.decodeOpcode): opcode 2, a count byte and the model ids (large smarts:
 * a short below 32768), which the body's still model merges; opcode 60, the first worn model id
 * (a large smart), which the walking body merges; opcode 40, a count byte and pairs of colours
 * (shorts), the colour NpcFiles' box has and the kit's own; then the end opcode 0.
 *
 * Model 12 (the kit loader's model index 8, group 12, file 0: the first group after the icon
 * groups FileStore keeps there): NpcFiles' box, recoloured by the kit.
 *
 * The appearance block (mask 16 of the player update, as EntityRegistry reads it: a length byte,
 * then the block last byte first), in the client's appearance layout (PlayerAppearance.decode):
 * the flags byte (0: bit 0 clear, the male body), the name (a string ended by 0), the count of
 * kit ids (a byte) and the ids (shorts): kit 0 in the first kit slot.
 */
class PlayerFiles {

   static final int KIT_INDEX = 2;
   static final int KIT_GROUP = 4;
   static final int KIT_ID = 0;
   static final int MODEL_INDEX = 8;
   static final int MODEL_ID = FileStore.ICON_GROUPS.length;
   /** Blue: hue 43, saturation 7, lightness 64. */
   static final int COLOUR = 43 << 10 | 7 << 7 | 64;

   static final byte[] KIT = container(kit());
   static final byte[] MODEL = container(NpcFiles.boxModel());

   /** The kit or its model for that group, or null. */
   static byte[] container(int index, int group) {
      if (index == KIT_INDEX && group == KIT_GROUP) {
         return KIT;
      }
      return index == MODEL_INDEX && group == MODEL_ID ? MODEL : null;
   }

   /** How many groups the index must list for the kit and its model to be in it (0: any). */
   static int groups(int index) {
      if (index == KIT_INDEX) {
         return KIT_GROUP + 1;
      }
      return index == MODEL_INDEX ? MODEL_ID + 1 : 0;
   }

   static byte[] kit() {
      return new byte[] {2, 1, (byte) (MODEL_ID >>> 8), (byte) MODEL_ID, 60, (byte) (MODEL_ID >>> 8), (byte) MODEL_ID,
            40, 1, (byte) (NpcFiles.COLOUR >>> 8), (byte) NpcFiles.COLOUR, (byte) (COLOUR >>> 8), (byte) COLOUR, 0};
   }

   /** The local player's appearance block as it goes on the wire (reversed), after its length byte. */
   static byte[] appearance(String name) {
      ByteArrayOutputStream block = new ByteArrayOutputStream();
      block.write(0);
      byte[] text = name.getBytes(LoginService.CHARSET);
      block.write(text, 0, text.length);
      block.write(0);
      block.write(1);
      block.write(KIT_ID >>> 8);
      block.write(KIT_ID);
      byte[] bytes = block.toByteArray();
      byte[] reversed = new byte[bytes.length];
      for (int i = 0; i < bytes.length; ++i) {
         reversed[i] = bytes[bytes.length - 1 - i];
      }
      return reversed;
   }

   /** The local player's update blocks: the mask byte 16, the block's length and the block. */
   static byte[] updateBlocks(String name) {
      byte[] block = appearance(name);
      byte[] blocks = new byte[2 + block.length];
      blocks[0] = 16;
      blocks[1] = (byte) block.length;
      System.arraycopy(block, 0, blocks, 2, block.length);
      return blocks;
   }

   static byte[] container(byte[] data) {
      return FileStore.container(data);
   }
}
