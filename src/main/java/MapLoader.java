/**
 * The region's terrain and location loader, which SceneRegion builds for each region it loads
 * (twice when the region has a second layer). It holds the corner heights and tile settings of
 * each level and is the location manager the object-change packets use: findObject,
 * removeObject and addObject on the scene and its collision maps. The map files' decoding is
 * not written: their format is not in the tree, so the region methods that decode still have
 * compile errors.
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
         }
      }
   }

   /** The same block cleared on every level. */
   public void clearArea(int x, int y, int width, int length, int dummy) {
      for (int level = 0; level < this.planeCount * -292912669; level++) {
         this.clearArea(level, x, y, width, length, dummy);
      }
   }
}
