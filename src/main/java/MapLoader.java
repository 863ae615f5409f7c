/**
 * The region's terrain and location loader, which SceneRegion builds for each region it loads
 * (twice when the region has a second layer). It decodes the map squares' terrain and locations
 * files, holds the corner heights, colours and tile settings of each level, gives the scene its
 * height grids and collision, and is the location manager the object-change packets use:
 * findObject, removeObject and addObject on the scene and its collision maps.
 *
 * The file layouts are the project's own (the tree does not show them). A terrain file ("m",
 * "um") holds for each level 0..3, x 0..63 and y 0..63 the tile's height (signed short) and
 * settings (byte), then, in the same order, the colour of each tile (int). A locations file
 * ("l", "ul") holds a count (unsigned short), then per location its id (unsigned short), level,
 * x, y, shape and rotation (one byte each).
 */
public class MapLoader {

   Scene scene;

   DefinitionLoader5 definitions;

   // Read back with -292912669.
   int planeCount;

   int sizeX;

   int sizeY;

   /** Only level 0 is taken from the map files (the second layer's loader). */
   boolean groundOnly;

   CollisionData collisionData;

   TerrainScene terrainScene;

   /** The corner heights of each level: [level][x][z]. */
   int[][][] heights;

   /** The settings byte of each tile: [level][x][z]. */
   byte[][][] terrainData;

   // Stored as value * 1597104465.
   int lodBias;

   boolean highQuality;

   boolean shadows;

   boolean fog;

   boolean particles;

   /** The ground colour at each corner, as the toolkit's terrain takes it: [level][x][z]. */
   int[][][] colours;

   /** The absolute tile the scene starts at (the region's origin), for the toolkit's terrain. */
   int originX;

   int originY;

   /** A square is 64 by 64 tiles; a chunk of a dynamic region 8 by 8. */
   static final int SQUARE = 64;

   static final int CHUNK = 8;

   public MapLoader(Scene scene, DefinitionLoader5 definitions, int planeCount, int sizeX, int sizeY, boolean groundOnly, CollisionData collisionData, TerrainScene terrainScene) {
      this.scene = scene;
      this.definitions = definitions;
      this.planeCount = planeCount * 1743047627;
      this.sizeX = sizeX;
      this.sizeY = sizeY;
      this.groundOnly = groundOnly;
      this.collisionData = collisionData;
      this.terrainScene = terrainScene;
   }

   /**
    * Allocates the heights (one more corner than tiles each way) and the tile settings of every
    * level.
    */
   public void init(int dummy) {
      int levels = this.planeCount * -292912669;
      this.heights = new int[levels][this.sizeX + 1][this.sizeY + 1];
      this.terrainData = new byte[levels][this.sizeX][this.sizeY];
      this.colours = new int[levels][this.sizeX + 1][this.sizeY + 1];
   }

   /** Takes the given corner heights as those of the level (the second layer shares level 0's). */
   public void setBaseHeights(int level, int[][] levelHeights, int dummy) {
      this.heights[level] = levelHeights;
   }

   /** Drops the per-load tables once the scene is built; the heights stay for the scene. */
   public void release(byte dummy) {
      this.terrainData = null;
   }

   /**
    * The location of the given layer on the scene-local tile: 0 the wall, 1 the wall decoration,
    * 2 the interactive object, 3 the floor decoration; null when there is none.
    */
   public MapEntity findObject(int plane, int type, int x, int y, int dummy) {
      Object found = null;
      switch (type) {
         case 0:
            found = this.scene.getWall(plane, x, y, (byte) 0);
            break;
         case 1:
            found = this.scene.getWallDecoration(plane, x, y, (byte) 0);
            break;
         case 2:
            found = this.scene.getSecondaryObject(plane, x, y, client.secondaryLayer, 0);
            break;
         case 3:
            found = this.scene.getGroundDecoration(plane, x, y, (byte) 0);
            break;
      }
      return found instanceof MapEntity ? (MapEntity) found : null;
   }

   /**
    * Takes the location of the given layer off the tile: out of the scene, its effect detached,
    * and its walls or blocked tiles cleared from the collision map when its definition clips.
    */
   public void removeObject(GraphicsContext graphics, int plane, int type, int x, int y, CollisionMap collision, int dummy) {
      MapEntity object = this.findObject(plane, type, x, y, 0);
      if (object == null) {
         return;
      }

      SceneSpot spot = this.scene.spot(plane, x, y);
      if (type == 0) {
         spot.wall = null;
         spot.secondaryWall = null;
      } else if (type == 1) {
         spot.wallDecoration = null;
         spot.secondaryWallDecoration = null;
      } else if (type == 2) {
         this.scene.removeEntity((AreaSceneEntity) object, (byte) 0);
      } else {
         spot.floorDecoration = null;
      }
      object.detachEffect(graphics, 0);

      ObjectDefinition4 definition = this.definitions.getDefinition(object.getType(0), 0);
      int clipType = definition.heightSpan * -637890621;
      if (collision == null || clipType == 0) {
         return;
      }
      int shape = object.getKind((byte) 0);
      int rotation = object.getRotation(0);
      if (type == 0) {
         collision.toggleWall(x, y, shape, rotation, false, 0);
      } else if (type == 2 && shape != 9) {
         collision.toggleObject(x, y, definition.widthPx * -935727759, definition.widthSpan * 514121989, rotation, false, 0);
      } else if (type == 3 && clipType == 1) {
         collision.toggleFloorDecoration(x, y, false, 0);
      }
   }

   /** The scene layer (0 wall, 1 wall decoration, 2 object, 3 floor decoration) of a location shape. */
   static int layerOf(int shape) {
      for (OpcodeKind kind : OpcodeKind.getAllValues()) {
         if (kind.id * -1372814303 == shape) {
            return kind.groupValue * -1054753903;
         }
      }
      return 2;
   }

   /**
    * Puts location id of the given shape and rotation on the scene-local tile: its entity into
    * the tile slot of its layer (renderPlane gives the terrain it stands on, one up on a bridge)
    * and, when its definition clips, its walls or blocked tiles into the collision map.
    */
   public void addObject(GraphicsContext graphics, int renderPlane, int plane, int x, int y, int id, int rotation, int shape, CollisionMap collision, int extra, byte dummy) {
      ObjectDefinition4 definition = this.definitions.getDefinition(id, 0);
      int sizeX = definition.widthPx * -935727759;
      int sizeY = definition.widthSpan * 514121989;
      if ((rotation & 1) == 1) {
         int swap = sizeX;
         sizeX = sizeY;
         sizeY = swap;
      }
      int shift = this.scene.tileShift * 1261520001;
      int worldX = (x << shift) + (sizeX << shift >> 1);
      int worldZ = (y << shift) + (sizeY << shift >> 1);
      TerrainGrid grid = this.scene.tileHeightGrid[renderPlane];
      int height = grid == null ? 0 : grid.sampleHeight(worldX, worldZ, 0);
      int layer = layerOf(shape);
      SceneSpot spot = this.scene.spot(plane, x, y);
      if (spot == null) {
         return;
      }

      if (layer == 3) {
         spot.floorDecoration = new FloorDecoration(this.scene, graphics, this.definitions, definition, plane, renderPlane, worldX, height, worldZ, this.groundOnly, x, x, y, y, shape, rotation, false, 0);
      } else {
         StaticLocation location = new StaticLocation(this.scene, graphics, this.definitions, definition, plane, renderPlane, worldX, height, worldZ, this.groundOnly, x, x + sizeX - 1, y, y + sizeY - 1, shape, rotation, false);
         if (layer == 0) {
            spot.wall = location;
         } else if (layer == 1) {
            spot.wallDecoration = location;
         } else {
            this.scene.addEntity(location, false, (byte) 0);
         }
      }

      int clipType = definition.heightSpan * -637890621;
      if (collision == null || clipType == 0) {
         return;
      }
      if (layer == 0) {
         collision.toggleWall(x, y, shape, rotation, true, 0);
      } else if (layer == 2 && shape != 9) {
         collision.toggleObject(x, y, sizeX, sizeY, 0, true, 0);
      } else if (layer == 3 && clipType == 1) {
         collision.toggleFloorDecoration(x, y, true, 0);
      }
   }

   /**
    * A block with no map data: its tiles on the level are flat at height 0 with no settings.
    * Tiles outside the scene are skipped.
    */
   public void clearArea(int level, int x, int y, int width, int length, int dummy) {
      for (int tileX = Math.max(0, x); tileX < Math.min(this.sizeX, x + width); tileX++) {
         for (int tileY = Math.max(0, y); tileY < Math.min(this.sizeY, y + length); tileY++) {
            this.heights[level][tileX][tileY] = 0;
            this.terrainData[level][tileX][tileY] = 0;
            this.colours[level][tileX][tileY] = 0;
         }
      }
   }

   /** The same block cleared on every level. */
   public void clearArea(int x, int y, int width, int length, int dummy) {
      for (int level = 0; level < this.planeCount * -292912669; level++) {
         this.clearArea(level, x, y, width, length, dummy);
      }
   }

   /**
    * Stores a tile's height and settings at scene tile (x, y) of the level. Heights are kept at
    * corners, so the corner one past the last tile is filled too (from the next square's tile);
    * settings also go to the region's collision data, unless this is the second layer's loader.
    */
   void setTile(int level, int x, int y, int height, int settings) {
      if (x < 0 || y < 0 || x > this.sizeX || y > this.sizeY) {
         return;
      }
      this.heights[level][x][y] = height;
      if (x < this.sizeX && y < this.sizeY) {
         this.terrainData[level][x][y] = (byte) settings;
         if (!this.groundOnly) {
            this.collisionData.flags[level][x][y] = (byte) settings;
         }
      }
   }

   /** Stores a tile's colour at scene corner (x, y) of the level. */
   void setColour(int level, int x, int y, int colour) {
      if (x >= 0 && y >= 0 && x <= this.sizeX && y <= this.sizeY) {
         this.colours[level][x][y] = colour;
      }
   }

   /**
    * Reads the terrain part of a square's terrain file into the square's place (offsetX, offsetY)
    * in the scene; originX and originY are the absolute tile of the scene's start. The whole part
    * is read, so decodeTileExtras can follow on the same buffer; levels this loader does not keep
    * are skipped. Collision is marked in bindLayers, once every square's settings are in.
    */
   public void decodeTerrain(RS2Buffer buffer, int offsetX, int offsetY, int originX, int originY, CollisionMap[] collisionMaps, int dummy) {
      this.originX = originX;
      this.originY = originY;
      int levels = this.planeCount * -292912669;
      for (int level = 0; level < 4; level++) {
         for (int x = 0; x < SQUARE; x++) {
            for (int y = 0; y < SQUARE; y++) {
               int height = buffer.readSignedShort(0);
               int settings = buffer.readUnsignedByte(0);
               if (level < levels) {
                  this.setTile(level, offsetX + x, offsetY + y, height, settings);
               }
            }
         }
      }
   }

   /**
    * Reads the rest of a terrain file, the colour of each tile, into the square's place in the
    * scene.
    */
   public void decodeTileExtras(GraphicsContext graphics, RS2Buffer buffer, int offsetX, int offsetY, byte dummy) {
      int levels = this.planeCount * -292912669;
      for (int level = 0; level < 4; level++) {
         for (int x = 0; x < SQUARE; x++) {
            for (int y = 0; y < SQUARE; y++) {
               int colour = buffer.readInt(0);
               if (level < levels) {
                  this.setColour(level, offsetX + x, offsetY + y, colour);
               }
            }
         }
      }
   }

   /**
    * Where a tile (x, y) of an 8 by 8 chunk, sizeX by sizeY tiles large, lands when the chunk is
    * turned rotation quarter turns: [x, y] in the turned chunk.
    */
   static int[] rotateInChunk(int x, int y, int sizeX, int sizeY, int rotation) {
      switch (rotation & 3) {
         case 1:
            return new int[] {y, CHUNK - x - sizeX};
         case 2:
            return new int[] {CHUNK - x - sizeX, CHUNK - y - sizeY};
         case 3:
            return new int[] {CHUNK - y - sizeY, x};
         default:
            return new int[] {x, y};
      }
   }

   /**
    * A dynamic region's chunk: reads the terrain part of a square's terrain file and copies the
    * tiles of source level sourcePlane inside the 8 by 8 chunk (sourceX, sourceY) (absolute chunk
    * coordinates) to the chunk at scene tile (tileX, tileY) of the level, turned rotation quarter
    * turns. The whole part is read, so loadChunkScene can follow on the same buffer.
    */
   public void loadChunkTerrain(RS2Buffer buffer, int level, int tileX, int tileY, int sourcePlane, int sourceX, int sourceY, int rotation, CollisionMap[] collisionMaps, int dummy) {
      int startX = (sourceX & 7) * CHUNK;
      int startY = (sourceY & 7) * CHUNK;
      for (int plane = 0; plane < 4; plane++) {
         for (int x = 0; x < SQUARE; x++) {
            for (int y = 0; y < SQUARE; y++) {
               int height = buffer.readSignedShort(0);
               int settings = buffer.readUnsignedByte(0);
               if (plane == sourcePlane && x >= startX && x < startX + CHUNK && y >= startY && y < startY + CHUNK) {
                  int[] to = rotateInChunk(x - startX, y - startY, 1, 1, rotation);
                  this.setTile(level, tileX + to[0], tileY + to[1], height, settings);
               }
            }
         }
      }
   }

   /** The colours of the same chunk, from the rest of the terrain file (see loadChunkTerrain). */
   public void loadChunkScene(GraphicsContext graphics, RS2Buffer buffer, int level, int tileX, int tileY, int sourcePlane, int sourceX, int sourceY, int rotation, int dummy) {
      int startX = (sourceX & 7) * CHUNK;
      int startY = (sourceY & 7) * CHUNK;
      for (int plane = 0; plane < 4; plane++) {
         for (int x = 0; x < SQUARE; x++) {
            for (int y = 0; y < SQUARE; y++) {
               int colour = buffer.readInt(0);
               if (plane == sourcePlane && x >= startX && x < startX + CHUNK && y >= startY && y < startY + CHUNK) {
                  int[] to = rotateInChunk(x - startX, y - startY, 1, 1, rotation);
                  this.setColour(level, tileX + to[0], tileY + to[1], colour);
               }
            }
         }
      }
   }

   /**
    * Puts a location of the file's level onto scene tile (x, y): on a bridge tile it belongs one
    * plane lower (and a level-0 one is dropped) while it still stands on its level's terrain. The
    * second layer's locations do not clip.
    */
   void placeLocation(GraphicsContext graphics, int level, int x, int y, int id, int rotation, int shape, CollisionMap[] collisionMaps) {
      if (x <= 0 || y <= 0 || x >= this.sizeX - 1 || y >= this.sizeY - 1) {
         return;
      }
      int plane = level;
      if (!this.groundOnly && this.collisionData.isBridge(x, y, 0)) {
         plane--;
      }
      if (plane < 0) {
         return;
      }
      CollisionMap collision = collisionMaps == null || this.groundOnly ? null : collisionMaps[plane];
      this.addObject(graphics, level, plane, x, y, id, rotation, shape, collision, -1, (byte) 0);
   }

   /**
    * Puts every location of a square's locations file into the scene, the square starting at
    * scene tile (baseX, baseY). The second layer's loader keeps level 0 only.
    */
   public void applyLandTile(GraphicsContext graphics, byte[] data, int baseX, int baseY, CollisionMap[] collisionMaps, byte dummy) {
      int levels = this.planeCount * -292912669;
      RS2Buffer buffer = new RS2Buffer(data);
      int count = buffer.readUnsignedShort(0);
      for (int index = 0; index < count; index++) {
         int id = buffer.readUnsignedShort(0);
         int level = buffer.readUnsignedByte(0);
         int x = buffer.readUnsignedByte(0);
         int y = buffer.readUnsignedByte(0);
         int shape = buffer.readUnsignedByte(0);
         int rotation = buffer.readUnsignedByte(0);
         if (level < levels) {
            this.placeLocation(graphics, level, baseX + x, baseY + y, id, rotation, shape, collisionMaps);
         }
      }
   }

   /**
    * A dynamic region's chunk: puts the locations of source level sourcePlane inside the 8 by 8
    * tiles from (offsetX, offsetY) of the square into the chunk at scene tile (tileX, tileY) of
    * the level, the chunk turned rotation quarter turns and each location with it.
    */
   public void applyTileObject(GraphicsContext graphics, byte[] data, int level, int tileX, int tileY, int sourcePlane, int offsetX, int offsetY, int rotation, CollisionMap[] collisionMaps, int dummy) {
      RS2Buffer buffer = new RS2Buffer(data);
      int count = buffer.readUnsignedShort(0);
      for (int index = 0; index < count; index++) {
         int id = buffer.readUnsignedShort(0);
         int plane = buffer.readUnsignedByte(0);
         int x = buffer.readUnsignedByte(0);
         int y = buffer.readUnsignedByte(0);
         int shape = buffer.readUnsignedByte(0);
         int turn = buffer.readUnsignedByte(0);
         if (plane == sourcePlane && x >= offsetX && x < offsetX + CHUNK && y >= offsetY && y < offsetY + CHUNK) {
            ObjectDefinition4 definition = this.definitions.getDefinition(id, 0);
            int width = definition.widthPx * -935727759;
            int length = definition.widthSpan * 514121989;
            if ((turn & 1) == 1) {
               int swap = width;
               width = length;
               length = swap;
            }
            int[] to = rotateInChunk(x - offsetX, y - offsetY, width, length, rotation);
            this.placeLocation(graphics, level, tileX + to[0], tileY + to[1], id, turn + rotation & 3, shape, collisionMaps);
         }
      }
   }

   /**
    * Hands the loaded levels to the scene: a tile (SceneSpot) for every tile of each level, a
    * bridge tile's level-0 spot linked to the one above it, and each level's height grid from the
    * toolkit (the second layer's loader fills the scene's second-layer grids). With collision
    * maps, the tiles whose settings block (bit 1) are blocked on their plane, one plane lower on
    * a bridge tile. The lower layer's heights are its own loader's; this loader needs them not.
    */
   public void bindLayers(GraphicsContext graphics, int[][][] lowerHeights, CollisionMap[] collisionMaps, int dummy) {
      int levels = this.planeCount * -292912669;
      int tileSize = this.scene.tileSize * -156805669;
      for (int level = 0; level < levels; level++) {
         for (int x = 0; x < this.sizeX; x++) {
            for (int y = 0; y < this.sizeY; y++) {
               if (this.scene.sceneSpots[level][x][y] == null) {
                  this.scene.sceneSpots[level][x][y] = new SceneSpot(level);
               }
            }
         }

         TerrainGrid grid = graphics.createTerrain(this.sizeX, this.sizeY, this.heights[level], this.colours[level], tileSize, this.originX, this.originY);
         if (this.groundOnly) {
            this.scene.altTerrainGrids[level] = grid;
         } else {
            this.scene.tileHeightGrid[level] = grid;
         }
      }

      if (levels > 1) {
         for (int x = 0; x < this.sizeX; x++) {
            for (int y = 0; y < this.sizeY; y++) {
               if ((this.terrainData[1][x][y] & 2) != 0) {
                  this.scene.sceneSpots[0][x][y].next = this.scene.sceneSpots[1][x][y];
               }
            }
         }
      }

      if (collisionMaps == null) {
         return;
      }
      for (int level = 0; level < levels; level++) {
         for (int x = 0; x < this.sizeX; x++) {
            for (int y = 0; y < this.sizeY; y++) {
               if ((this.terrainData[level][x][y] & 1) != 0) {
                  int plane = levels > 1 && (this.terrainData[1][x][y] & 2) != 0 ? level - 1 : level;
                  if (plane >= 0) {
                     collisionMaps[plane].flags[x][y] |= CollisionMap.BLOCKED;
                  }
               }
            }
         }
      }
   }

   /**
    * Draws the level's ground faces onto its grids, with the layer below level 0 (the second
    * layer's grid) or the one above (the first layer's level 0). The tree shows no more of it:
    * it holds no floor definitions to make the faces from, so the grids keep the corner colours
    * they were made with.
    */
   public void drawLayer(GraphicsContext graphics, TerrainGrid below, TerrainGrid above, int dummy) {
   }

   /**
    * Ends the build of this loader's grids (secondLayer for the second layer's). The tree shows
    * no more of it: no faces are drawn onto the grids (drawLayer), so there is nothing to finish.
    */
   public void renderPass(GraphicsContext graphics, boolean secondLayer, int dummy) {
   }
}
