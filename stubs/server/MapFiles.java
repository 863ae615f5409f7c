/*
 * Stand-in for the game's server: the map squares the stand-in file server serves, built in the
 * client's region layout (the project's own, MapLoader), and the files of a folder a run gives it.
 */
package server;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The files FileStore serves beyond its placeholders. The map index (23) gets, for each map square
 * the client loads around the start tile (x, y), a flat terrain file "m<sx>_<sy>" and an empty
 * locations file "l<sx>_<sy>" (sx, sy: the square, tile / 64), as SceneRegion names and
 * MapLoader reads them:
 *
 * terrain: for each level 0..3, x 0..63 and y 0..63 the tile's height (short) and settings (byte:
 * 1 blocked, 2 on level 1 a bridge); then in the same order each tile's colour (int, RGB);
 * locations: a count (short), then per location its id (short), level, x, y, shape and rotation
 * (bytes). The NPC type index (18) and the model index (7) get NpcFiles' type and model as group 0.
 *
 * The setting maps names a folder whose files replace these and the placeholders: the file
 * <index>/<group> of the folder is served as that group, where group is a group's id or the
 * name the client looks it up by (m50_50, l50_50, um50_50, ...); a name the cache lacks is added
 * to the index. The files hold the plain bytes; the server wraps them in containers.
 */
class MapFiles {

   /** The map archive, whose group 0 is also the "details" area file. */
   static final int MAP_INDEX = 23;
   static final int SQUARE = 64;
   /** The half-width of the client's default scene (104 tiles) in chunks of 8, as it lists squares. */
   static final int HALF_SCENE_CHUNKS = 6;
   /** The flat placeholder's ground colour. */
   static final int GRASS = 0x3f7f3f;

   /** The groups added to each index, by name, in id order after the index's placeholders. */
   final Map<Integer, List<String>> added = new HashMap<>();
   /** The containers served, by "index/name" or "index/id". */
   final Map<String, byte[]> containers = new HashMap<>();

   MapFiles(int x, int y, String folder) throws IOException {
      byte[] terrain = FileStore.container(flatTerrain());
      byte[] locations = FileStore.container(locations(new int[0][]));
      int chunkX = x >> 3;
      int chunkY = y >> 3;
      for (int squareX = (chunkX - HALF_SCENE_CHUNKS) / 8; squareX <= (chunkX + HALF_SCENE_CHUNKS) / 8; ++squareX) {
         for (int squareY = (chunkY - HALF_SCENE_CHUNKS) / 8; squareY <= (chunkY + HALF_SCENE_CHUNKS) / 8; ++squareY) {
            this.put(MAP_INDEX, "m" + squareX + "_" + squareY, terrain);
            this.put(MAP_INDEX, "l" + squareX + "_" + squareY, locations);
         }
      }

      // The NPC type and model of NpcFiles, by id
      this.containers.put(NpcFiles.NPC_INDEX + "/0", FileStore.container(NpcFiles.npcType()));
      this.containers.put(NpcFiles.MODEL_INDEX + "/0", FileStore.container(NpcFiles.boxModel()));
      // The static elements of the one area (MapElementFiles), by name
      this.put(MAP_INDEX, MapElementFiles.staticElementsGroup(), FileStore.container(MapElementFiles.staticElements(x, y)));
      this.put(MAP_INDEX, MapElementFiles.AREA, FileStore.container(new byte[] {0, 0}));

      if (folder == null) {
         return;
      }

      File[] indexes = new File(folder).listFiles(File::isDirectory);
      if (indexes == null) {
         throw new IOException("maps: no folder " + folder);
      }

      for (File indexFolder : indexes) {
         int index = Integer.parseInt(indexFolder.getName());
         File[] files = indexFolder.listFiles(File::isFile);
         for (File file : files == null ? new File[0] : files) {
            byte[] container = FileStore.container(Files.readAllBytes(file.toPath()));
            String group = file.getName();
            if (group.matches("[0-9]+")) {
               this.containers.put(index + "/" + group, container);
            } else {
               this.put(index, group.toLowerCase(), container);
            }
         }
      }
   }

   /** Serves the container under the name, adding the name to the index when it is new there. */
   void put(int index, String name, byte[] container) {
      String key = index + "/" + name;
      if (!this.containers.containsKey(key) && !isPlaceholderName(index, name)) {
         this.added.computeIfAbsent(index, list -> new ArrayList<>()).add(name);
      }

      this.containers.put(key, container);
   }

   /** The names FileStore's own placeholders go by ("details" is group 0 of the map index). */
   static boolean isPlaceholderName(int index, String name) {
      return index == MAP_INDEX && name.equals("details");
   }

   /** How many groups the index gets beyond its placeholders. */
   int added(int index) {
      List<String> names = this.added.get(index);
      return names == null ? 0 : names.size();
   }

   /** The name of the index's added group number i. */
   String addedName(int index, int i) {
      return this.added.get(index).get(i);
   }

   /** What is served as the group (by its id, else by its name), or null for the placeholder. */
   byte[] container(int index, int group, String name) {
      byte[] byId = this.containers.get(index + "/" + group);
      return byId != null ? byId : this.containers.get(index + "/" + name);
   }

   /** A flat square: every height 0, no settings, grass colour on level 0. */
   static byte[] flatTerrain() {
      return terrain(new int[4][SQUARE][SQUARE], new int[4][SQUARE][SQUARE], GRASS);
   }

   /**
    * A terrain file from the heights and settings of each level, x and y (4 by 64 by 64), every
    * tile of level 0 in the one colour; the levels above get -1, no ground (SoftwareTerrainGrid
    * draws no triangle at an uncoloured corner), so they do not cover what stands on level 0.
    */
   static byte[] terrain(int[][][] heights, int[][][] settings, int colour) {
      ByteArrayOutputStream bytes = new ByteArrayOutputStream();
      DataOutputStream out = new DataOutputStream(bytes);
      try {
         for (int level = 0; level < 4; ++level) {
            for (int x = 0; x < SQUARE; ++x) {
               for (int y = 0; y < SQUARE; ++y) {
                  out.writeShort(heights[level][x][y]);
                  out.writeByte(settings[level][x][y]);
               }
            }
         }

         for (int tile = 0; tile < 4 * SQUARE * SQUARE; ++tile) {
            out.writeInt(tile < SQUARE * SQUARE ? colour : -1);
         }
      } catch (IOException impossible) {
         throw new IllegalStateException(impossible);
      }

      return bytes.toByteArray();
   }

   /** A locations file: each record is id, level, x, y, shape, rotation. */
   static byte[] locations(int[][] records) {
      ByteArrayOutputStream bytes = new ByteArrayOutputStream();
      DataOutputStream out = new DataOutputStream(bytes);
      try {
         out.writeShort(records.length);
         for (int[] record : records) {
            out.writeShort(record[0]);
            for (int field = 1; field < 6; ++field) {
               out.writeByte(record[field]);
            }
         }
      } catch (IOException impossible) {
         throw new IllegalStateException(impossible);
      }

      return bytes.toByteArray();
   }
}
