/*
 * Stand-in for the game's server: the one location type that the stand-in file server serves, so
 * a location that a locations file of the maps folder names has a name, an option and a body to
 * draw. It is made here; it is not the game's.
 */
package server;

import java.io.ByteArrayOutputStream;

/**
 * Location type 0 (the location index 16, group 0, file 0: the client splits a type id into group
 * id >> 8 and file id & 255, FileIdSplitter), in the opcode layout the client's location-type
 * decoder reads (ObjectDefinition4.readOpcode): opcode 1, the model groups (a count byte, then per
 * group its shape byte, 10, the plain object, a count byte and the model ids as shorts: NpcFiles'
 * box, model 0 of the model index 7); opcode 2, the name; opcode 30, the first option; opcode 40,
 * the colours replaced (a count byte, then the colour found and its replacement, shorts: the box's
 * red turned purple, so the location is told from the NPC and the players); then the end opcode 0.
 *
 * A location is given through the setting maps, as a locations file of the map index
 * (MapFiles.locations: 23/l50_50 holding id 0, shape 10). Its option comes back as
 * OutgoingOpcode.LOC_OPTION_1 to 6 (MenuActionDispatcher, codes 3 to 6, 1001 and 1002): the
 * location's id as a little-endian int, a flag byte, the tile's y as a short and its x as a
 * little-endian short.
 */
class LocationFiles {

   static final int LOCATION_INDEX = 16;
   static final int LOCATION_ID = 0;
   /** The shape of the plain object (OpcodeKind 10), whose model group the type names. */
   static final int SHAPE = 10;
   static final String NAME = "Crate";
   static final String[] OPTIONS = {"Open"};
   /** Purple: hue 53, saturation 7, lightness 64. */
   static final int COLOUR = 53 << 10 | 7 << 7 | 64;

   static final byte[] LOCATION = FileStore.container(locationType());

   /** The location type for that group, or null. */
   static byte[] container(int index, int group) {
      return index == LOCATION_INDEX && group == LOCATION_ID >> 8 ? LOCATION : null;
   }

   static byte[] locationType() {
      ByteArrayOutputStream out = new ByteArrayOutputStream();
      out.write(1);
      out.write(1);
      out.write(SHAPE);
      out.write(1);
      NpcFiles.writeShort(out, 0);
      out.write(2);
      NpcFiles.writeString(out, NAME);
      for (int option = 0; option < OPTIONS.length; ++option) {
         out.write(30 + option);
         NpcFiles.writeString(out, OPTIONS[option]);
      }
      out.write(40);
      out.write(1);
      NpcFiles.writeShort(out, NpcFiles.COLOUR);
      NpcFiles.writeShort(out, COLOUR);
      out.write(0);
      return out.toByteArray();
   }
}
