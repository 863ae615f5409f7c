/*
 * Stand-in for the game's server: the one world-map area and the one map element near the start
 * tile that the stand-in file server serves, so that the minimap draws the element's outline and
 * label. All are made here; none is the game's.
 */
package server;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;

/**
 * The area: file 0 of the "details" group of the map index (23), in the client's layout
 * (RegionDefinition.decodeFirst): its name AREA and an empty description (strings ended by 0),
 * width 0 and level -1 (ints; -1: no background colour), enabled (byte 1), flags and type 0
 * (bytes), then one shape (a count byte, 1): level 0 (byte) and, as shorts, the world rectangle
 * (low x, low y, high x, high y) and the map rectangle, both the whole map (0 to 16383), so the
 * scene the client loads lies in it (MapScene.findAreaNear).
 *
 * Its static elements: the group AREA + "_staticelements" of the map index (SceneRegion reads it
 * with ScriptHelpers.loadSpriteSet), one file: the element's packed position (an int: level 0,
 * x << 14 | y, OFFSET tiles north-east of the start tile), the element's id ELEMENT (a short) and
 * the members flag 0 (a byte).
 *
 * The element: file ELEMENT of the config index (2), group 15 (the map elements' group,
 * BitMode.current, that CachedIndex reads), in the client's layout (IconInfo.decode, the
 * project's own): shown (byte 1); an outline of four points, a square RADIUS tiles each way (a
 * short count, then x and y as ints); a yellow fill at half alpha, line width 0 (plain edges),
 * dash and gap 0 (ints); one edge colour, opaque yellow (a short count, then ints); the colour
 * index of each of the four edges, 0 (a short count, then bytes); no sprite (-1); the label
 * LABEL (a string ended by 0); the small font (0), opaque white text (ARGB), no box fill or border (0), no
 * override colour (-1) and category 0 (ints).
 */
class MapElementFiles {

   static final int MAP_INDEX = 23;
   static final int CONFIG_INDEX = 2;
   static final int ELEMENT_GROUP = 15;
   static final int ELEMENT = 0;
   static final String AREA = "standin";
   static final String LABEL = "Stand-in";
   static final int OFFSET = 4;
   static final int RADIUS = 2;

   static final byte[] ELEMENT_DEFINITION = FileStore.container(element());

   /** The element's definition for its group, else null. */
   static byte[] container(int index, int group) {
      return index == CONFIG_INDEX && group == ELEMENT_GROUP ? ELEMENT_DEFINITION : null;
   }

   /** The name of the area's static elements group. */
   static String staticElementsGroup() {
      return AREA + "_staticelements";
   }

   static byte[] area() {
      ByteArrayOutputStream bytes = new ByteArrayOutputStream();
      DataOutputStream out = new DataOutputStream(bytes);
      try {
         out.write(AREA.getBytes("ISO-8859-1"));
         out.writeByte(0);
         out.writeByte(0);
         out.writeInt(0);
         out.writeInt(-1);
         out.writeByte(1);
         out.writeByte(0);
         out.writeByte(0);
         out.writeByte(1);
         out.writeByte(0);
         for (int i = 0; i < 2; ++i) {
            out.writeShort(3136);
            out.writeShort(3136);
            out.writeShort(3263);
            out.writeShort(3263);
         }
      } catch (IOException impossible) {
         throw new IllegalStateException(impossible);
      }

      return bytes.toByteArray();
   }

   static byte[] staticElements(int x, int y) {
      ByteArrayOutputStream bytes = new ByteArrayOutputStream();
      DataOutputStream out = new DataOutputStream(bytes);
      try {
         out.writeInt((x + OFFSET) << 14 | (y + OFFSET));
         out.writeShort(ELEMENT);
         out.writeByte(0);
      } catch (IOException impossible) {
         throw new IllegalStateException(impossible);
      }

      return bytes.toByteArray();
   }

   static byte[] element() {
      ByteArrayOutputStream bytes = new ByteArrayOutputStream();
      DataOutputStream out = new DataOutputStream(bytes);
      try {
         out.writeByte(1);
         int[][] points = {{-RADIUS, -RADIUS}, {RADIUS, -RADIUS}, {RADIUS, RADIUS}, {-RADIUS, RADIUS}};
         out.writeShort(points.length);
         for (int[] point : points) {
            out.writeInt(point[0]);
            out.writeInt(point[1]);
         }
         out.writeInt(0x80ffff00);
         out.writeInt(0);
         out.writeInt(0);
         out.writeInt(0);
         out.writeShort(1);
         out.writeInt(0xffffff00);
         out.writeShort(points.length);
         for (int i = 0; i < points.length; ++i) {
            out.writeByte(0);
         }
         out.writeInt(-1);
         out.write(LABEL.getBytes("ISO-8859-1"));
         out.writeByte(0);
         out.writeInt(0);
         out.writeInt(0xffffffff);
         out.writeInt(0);
         out.writeInt(0);
         out.writeInt(-1);
         out.writeInt(0);
      } catch (IOException impossible) {
         throw new IllegalStateException(impossible);
      }

      return bytes.toByteArray();
   }
}
