/*
 * Stand-in for the game's server: the one item type that the stand-in file server serves and the
 * game session lays on the ground near the player, so the ground item has a name, options and a
 * body to draw. Both are made here; neither is the game's.
 */
package server;

import java.io.ByteArrayOutputStream;

/**
 * Item 0 (the item index 19, group 0, file 0: the client's item loader splits an id into group
 * id >> 8 and file id & 255), in the project's own item layout (ItemDefinition.decodeOpcode,
 * opcodes in field order): opcode 1, the name (a string ended by 0); opcode 2, the model id (an
 * int: NpcFiles' box, model 0 of the model index 7); opcode 47, the height's resize value (an
 * int, 128 the model's own height); then the end opcode 0. It names no ground options of its own,
 * so the menu lists the loader's default (Take).
 *
 * The ground item goes in a zone batch (the client's IncommingOpcode.zoneBatch) as sub-op 8
 * (LocSubOpcode.ITEM_SPAWN, as CacheBundle.handleLocUpdate reads it): the amount and the item id
 * (little-endian shorts), then the tile in the zone (x << 4 | y).
 */
class ItemFiles {

   static final int ITEM_INDEX = 19;
   static final int ITEM_ID = 0;
   static final String NAME = "Pebble";
   /** A quarter of the height of the box NpcFiles serves, so the item is a block as high as wide. */
   static final int RESIZE_Y = 32;

   static final byte[] ITEM = FileStore.container(item());

   /** The item type for that group, or null. */
   static byte[] container(int index, int group) {
      return index == ITEM_INDEX && group == ITEM_ID >> 8 ? ITEM : null;
   }

   static byte[] item() {
      ByteArrayOutputStream out = new ByteArrayOutputStream();
      out.write(1);
      NpcFiles.writeString(out, NAME);
      out.write(2);
      NpcFiles.writeInt(out, 0);
      out.write(47);
      NpcFiles.writeInt(out, RESIZE_Y);
      out.write(0);
      return out.toByteArray();
   }

   /**
    * The zone batch that lays one of the item on a tile of the scene (localX, localY: the tile
    * from the scene's base): the zone (x >> 3 in byte S form, the plane in byte S form, y >> 3 in
    * byte C form), then sub-op 8 with the amount 1, the item id and the tile in the zone.
    */
   static byte[] groundItem(int localX, int localY, int plane) {
      return new byte[] {(byte) (128 - (localX >> 3)), (byte) (128 - plane), (byte) -(localY >> 3), 8,
            1, 0, (byte) ITEM_ID, (byte) (ITEM_ID >>> 8), (byte) ((localX & 7) << 4 | localY & 7)};
   }
}
