/**
 * The loaded 3D scene: per plane its tiles (SceneSpots) with what stands on them, the height
 * grids of the terrain, and the figures the scene entities and the renderer read (origin, size,
 * tile shift, camera). Encoded ints note their multipliers; the names in a group share one.
 */
public class Scene {

   // Where the scene starts, in tiles: stored multiplied by 1544068627 (x) and 1264791507
   // (y/z); read back with 463854619 and 1686765659.
   public int baseX;
   public int originX;
   public int originTileX;
   public int baseY;
   public int baseZ;
   public int originZ;
   public int originTileZ;

   // The border of tiles kept around the view; stored multiplied by 1391073401, read with
   // -336014903.
   public int maskOffset;
   public int gridOffset;
   public int margin;
   public int offset;
   public int viewRadius;

   // Log2 of the tile size in scene units; stored multiplied by -989660287, read with
   // 1261520001.
   public int tileShift;

   // Size in tiles: stored multiplied by -906786779 (x) and 1198247307 (y); read back with
   // -648719443 and 1301377571.
   public int sizeX;
   public int sizeY;

   // Planes; stored multiplied by 1260461895, read with -716645769.
   public int planeCount;

   // Tile size in scene units; stored multiplied by 988192339, read with -156805669.
   public int tileSize;

   // Side of the visibility boxes; stored multiplied by 1124367683, read with -261294229.
   public int boxSize;

   // Camera position; stored multiplied by 413465585, -1446974667 and -436349937, read with
   // 1156093201, 1280331549 and 1948949231.
   public int cameraX;
   public int cameraY;
   public int cameraZ;

   // Stamp of the current visibility pass; stored multiplied by 2109843513, read with
   // 1790821897.
   public int visibilityStamp;

   public GraphicsContext graphics;

   // The detail level the scene was built at, and the plane shown.
   public int detail;

   public int level;

   public boolean depthPass;

   // Whether the scene keeps a second terrain layer, and whether the toolkit queues its draws.
   public boolean secondaryLayer;

   public boolean queued;

   // Tiles, per plane, x and y.
   public SceneSpot[][][] sceneSpots;

   // The overlay tiles EntityDefinition2.resetLoadedState passes over when present; nothing in the
   // tree sets them.
   public SceneSpot[][][] overlayTiles;

   // The loader PathMotionController.clearGameState releases and clears; nothing in the tree sets
   // it (so the clear returns at its first check), nor shows its type beyond release(int).
   public static ScenePool activeLoader;

   // Up to four 1-based 16-bit ids into tileEntries per tile, lowest first.
   public long[][][] packedTileLocations;

   // What stands on the tiles, by id - 1.
   public TileOccupant[] tileEntries;

   // Terrain heights per plane. flatHeightGrid is the flat one the heights are switched to
   // where the terrain is hidden.
   public TerrainGrid[] tileHeightGrid;
   public TerrainGrid[] flatHeightGrid;

   // The second terrain layer, when kept.
   public TerrainGrid[] altTerrainGrids;

   // Tiles in view, and tiles that can be walked, around the camera.
   public boolean[][] visibleTiles;
   public boolean[][] walkable;
   public boolean[][] tileMask;
   public boolean[][] tileFlags;

   // Decides which entities are hidden behind the terrain and walls.
   public OcclusionCuller occlusion;

   public SceneProfiler profiler = new SceneProfiler();

   // The ground item pile on each tile, by plane, x and y, and the height it stands at.
   public GroundItemPile[][][] itemPiles;
   public int[][][] itemPileHeights;

   // The nodes the locations' models hand the scene (Model.ga: what they cast on the ground), by
   // plane, with the world position each was put at.
   public java.util.ArrayList<PlacedNode>[] placedNodes;

   public Scene(GraphicsContext graphics, int tileShift, int planeCount, int sizeX, int sizeY, int detail, boolean secondaryLayer, boolean queued) {
      this.graphics = graphics;
      this.tileShift = tileShift * -989660287;
      this.tileSize = (1 << tileShift) * 988192339;
      this.planeCount = planeCount * 1260461895;
      this.sizeX = sizeX * -906786779;
      this.sizeY = sizeY * 1198247307;
      this.detail = detail;
      this.secondaryLayer = secondaryLayer;
      this.queued = queued;
      this.sceneSpots = new SceneSpot[planeCount][sizeX][sizeY];
      this.packedTileLocations = new long[planeCount][sizeX][sizeY];
      this.itemPiles = new GroundItemPile[planeCount][sizeX][sizeY];
      this.itemPileHeights = new int[planeCount][sizeX][sizeY];
      this.placedNodes = newPlacedNodes(planeCount);
      this.tileHeightGrid = new TerrainGrid[planeCount];
      this.flatHeightGrid = new TerrainGrid[planeCount];
      if (secondaryLayer) {
         this.altTerrainGrids = new TerrainGrid[planeCount];
      }

      this.visibleTiles = new boolean[sizeX + 2][sizeY + 2];
      this.walkable = new boolean[sizeX + 2][sizeY + 2];
      this.tileMask = new boolean[sizeX + 2][sizeY + 2];
      this.tileFlags = new boolean[sizeX][sizeY];
      this.occlusion = new OcclusionCuller(this);
   }

   public void setDepthPass(boolean depthPass, byte unused) {
      this.depthPass = depthPass;
   }

   /**
    * Shows the given plane.
    */
   public void setLevel(int level, int unused) {
      this.level = level;
   }

   /**
    * Ends the build, once every tile, grid and location is in: the walls recorded on the tiles
    * are merged into the ground occluders (after this first build each added wall rebuilds them).
    */
   public void finish(int unused) {
      this.occlusion.refresh();
   }

   /** What the scene holds for its graph; released when the scene is dropped. */
   public final ScenePool pool = new ScenePool(this);

   SceneSpot spot(int plane, int x, int y) {
      if (this.sceneSpots == null || plane < 0 || plane >= this.sceneSpots.length || x < 0 || x >= this.sceneSpots[plane].length || y < 0 || y >= this.sceneSpots[plane][x].length) {
         return null;
      } else {
         return this.sceneSpots[plane][x][y];
      }
   }

   /**
    * The wall standing on the tile, or null. The tile lookups return Object, as the callers see
    * what they get as the location kind they need.
    */
   public Object getWall(int plane, int x, int y, byte unused) {
      SceneSpot spot = this.spot(plane, x, y);
      return spot == null ? null : spot.wall;
   }

   /**
    * The decoration on the tile's wall, or null.
    */
   public Object getWallDecoration(int plane, int x, int y, byte unused) {
      SceneSpot spot = this.spot(plane, x, y);
      return spot == null ? null : spot.wallDecoration;
   }

   /**
    * The decoration on the tile's floor, or null.
    */
   public Object getGroundDecoration(int plane, int x, int y, byte unused) {
      SceneSpot spot = this.spot(plane, x, y);
      return spot == null ? null : spot.floorDecoration;
   }

   /**
    * The entities standing on the tile, or null.
    */
   public EntityNodePool getEntityNode(byte plane, int x, int y, short unused) {
      SceneSpot spot = this.spot(plane, x, y);
      return spot == null ? null : spot.entityPool;
   }

   /**
    * The entity in one slot of the tile, by the location layer: 0 the wall, 1 the wall decoration,
    * 2 the object standing on the tile, 3 the floor decoration; null for an empty slot, a tile off
    * the scene or any other layer.
    */
   public SceneEntity getEntity(int plane, int layer, int x, int y, int unused) {
      SceneSpot spot = this.spot(plane, x, y);
      if (spot == null) {
         return null;
      }
      switch (layer) {
         case 0:
            return spot.wall;
         case 1:
            return spot.wallDecoration;
         case 2:
            return spot.groundEntity;
         case 3:
            return spot.floorDecoration;
         default:
            return null;
      }
   }

   boolean onScene(int plane, int x, int y) {
      return this.itemPiles != null && plane >= 0 && plane < this.itemPiles.length && x >= 0 && x < this.itemPiles[plane].length && y >= 0 && y < this.itemPiles[plane][x].length;
   }

   /**
    * Puts the pile on the tile, in place of any pile there, standing at the given height.
    */
   public void addItemPile(int plane, int x, int y, int height, GroundItemPile pile, byte unused) {
      if (this.onScene(plane, x, y)) {
         this.itemPiles[plane][x][y] = pile;
         this.itemPileHeights[plane][x][y] = height;
      }
   }

   /**
    * Takes the pile off the tile and returns it, or null when the tile had none.
    */
   public GroundItemPile removeItemPile(int plane, int x, int y, int unused) {
      if (!this.onScene(plane, x, y)) {
         return null;
      }
      GroundItemPile pile = this.itemPiles[plane][x][y];
      this.itemPiles[plane][x][y] = null;
      this.itemPileHeights[plane][x][y] = 0;
      return pile;
   }

   /**
    * The pile on the tile, or null.
    */
   public GroundItemPile getObjectAt(int plane, int x, int y, byte unused) {
      return this.onScene(plane, x, y) ? this.itemPiles[plane][x][y] : null;
   }

   /** A node put into the scene, with its world position. */
   static final class PlacedNode {
      final ModelNode node;
      final int x;
      final int z;

      PlacedNode(ModelNode node, int x, int z) {
         this.node = node;
         this.x = x;
         this.z = z;
      }
   }

   @SuppressWarnings("unchecked")
   static java.util.ArrayList<PlacedNode>[] newPlacedNodes(int planeCount) {
      java.util.ArrayList<PlacedNode>[] lists = new java.util.ArrayList[planeCount];
      for (int plane = 0; plane < planeCount; plane++) {
         lists[plane] = new java.util.ArrayList<PlacedNode>();
      }
      return lists;
   }

   /**
    * Puts the node into the scene on the plane at world position (x, z). When planes is given,
    * the plane it went onto is marked in it, for releaseNode.
    */
   public void storeNode(ModelNode node, int plane, int x, int z, boolean[] planes, int unused) {
      if (node == null || this.placedNodes == null || plane < 0 || plane >= this.placedNodes.length) {
         return;
      }
      this.placedNodes[plane].add(new PlacedNode(node, x, z));
      if (planes != null && plane < planes.length) {
         planes[plane] = true;
      }
   }

   /**
    * Takes the node out of the scene: from the planes marked in planes when given (clearing the
    * marks), else from the plane passed.
    */
   public void releaseNode(ModelNode node, int plane, int x, int z, boolean[] planes, int unused) {
      if (node == null || this.placedNodes == null) {
         return;
      }
      for (int level = 0; level < this.placedNodes.length; level++) {
         boolean marked = planes != null ? level < planes.length && planes[level] : level == plane;
         if (marked) {
            java.util.Iterator<PlacedNode> it = this.placedNodes[level].iterator();
            while (it.hasNext()) {
               if (it.next().node == node) {
                  it.remove();
               }
            }
            if (planes != null) {
               planes[level] = false;
            }
         }
      }
   }

   /**
    * The first location standing on the tile among its entities (the interactive object), or
    * null. The filter the callers pass is not read: every location on the tile matches.
    */
   public Object getSecondaryObject(int plane, int x, int y, int filter, int unused) {
      SceneSpot spot = this.spot(plane, x, y);
      for (EntityNodePool node = spot == null ? null : spot.entityPool; node != null; node = node.next) {
         if (node.entity instanceof MapEntity) {
            return node.entity;
         }
      }
      return null;
   }

   /** The same as getGroundDecoration. */
   public Object getGroundDecoration(int plane, int x, int y, int unused) {
      return this.getGroundDecoration(plane, x, y, (byte) 0);
   }

   /** The entities added for the current frame only (addEntity with forFrame set); finishFrame takes them out. */
   java.util.ArrayList<AreaSceneEntity> frameEntities = new java.util.ArrayList<AreaSceneEntity>();

   /**
    * Puts the entity on every tile it covers (minX..maxX, minY..maxY on its plane), in front of
    * the entities already there. With forFrame set it stays only until finishFrame. Returns false
    * when none of its tiles is in the scene.
    */
   public boolean addEntity(AreaSceneEntity entity, boolean forFrame, byte unused) {
      boolean placed = false;
      for (int x = entity.minX; x <= entity.maxX; x++) {
         for (int y = entity.minY; y <= entity.maxY; y++) {
            SceneSpot spot = this.spot(entity.plane, x, y);
            if (spot != null) {
               EntityNodePool node = EntityNodePool.obtain(entity);
               node.next = spot.entityPool;
               spot.entityPool = node;
               placed = true;
            }
         }
      }

      if (placed && forFrame) {
         this.frameEntities.add(entity);
      }

      return placed;
   }

   /** Takes the entity off every tile it covers. */
   public void removeEntity(AreaSceneEntity entity, byte unused) {
      for (int x = entity.minX; x <= entity.maxX; x++) {
         for (int y = entity.minY; y <= entity.maxY; y++) {
            SceneSpot spot = this.spot(entity.plane, x, y);
            if (spot == null) {
               continue;
            }

            EntityNodePool previous = null;
            EntityNodePool node = spot.entityPool;
            while (node != null) {
               EntityNodePool next = node.next;
               if (node.entity == entity) {
                  if (previous == null) {
                     spot.entityPool = next;
                  } else {
                     previous.next = next;
                  }

                  node.release(0);
               } else {
                  previous = node;
               }

               node = next;
            }
         }
      }
   }

   // The render requests of the entities drawn this frame, by draw order; the hover targets
   // (EntityDefinitionCache.updateHoverTargets) test the mouse against them.
   public SortedEntryList entryList = new SortedEntryList(true);

   // The scene's tiles in the order render draws them, far before near from the camera's tile
   // (orderTileX, orderTileZ), as x + y * sizeX; made again when the camera moves to another tile.
   int[] drawOrder;
   int orderTileX = -1;
   int orderTileZ = -1;

   // The entities drawn so far this frame: one that stands on several tiles is drawn once.
   java.util.Set<SceneEntity> drawnEntities = java.util.Collections.newSetFromMap(new java.util.IdentityHashMap<SceneEntity, Boolean>());

   // How many entities render has drawn this frame; each gets the count as its pathIndex.
   int drawnCount;

   /**
    * Draws the scene, with the view the toolkit holds (the world renderer sets the camera matrix
    * and the viewport's projection first), from the camera at (cameraX, cameraY, cameraZ): level
    * by level from 0, each level's ground (the second layer's grid, then the level's own) and then
    * what stands on its tiles (the floor decoration, walls and their decorations, the object, the
    * entities and the ground item pile), the tiles far before near from the camera. The entities
    * draw themselves (createMoveRequest) and their render requests go into entryList, nearest
    * first.
    *
    * plane is one above the local player's level: the levels from plane up are the roofs over the
    * player. With hideRoofs set they are not drawn; otherwise only their tiles that the roof flood
    * fill (RegionTools.floodFillReachable) stamped with stamp in tileSettings are left out. The
    * region arrays bound the areas that fill reached (a y of -1000000 marks a slot unused); they go
    * to the occlusion culler, which drops the occluders inside them. cycle is the game cycle the
    * frame is drawn at; the player's tile and the three trailing arguments (always true, 0 and
    * true) are not read: the tree shows no more of them.
    */
   public void render(int cycle, int cameraX, int cameraY, int cameraZ, byte[][][] tileSettings, int[] regionY, int[] regionMinX, int[] regionMaxX, int[] regionMinZ, int[] regionMaxZ, int plane, byte stamp, int playerTileX, int playerTileZ, boolean hideRoofs, boolean flagA, int unused, boolean flagB) {
      this.cameraX = cameraX * 413465585;
      this.cameraY = cameraY * -1446974667;
      this.cameraZ = cameraZ * -436349937;
      this.visibilityStamp += 2109843513;
      this.occlusion.regionY = regionY;
      this.occlusion.regionMinX = regionMinX;
      this.occlusion.regionMaxX = regionMaxX;
      this.occlusion.regionMinZ = regionMinZ;
      this.occlusion.regionMaxZ = regionMaxZ;
      this.entryList.clearAll(0);
      this.drawnEntities.clear();
      this.drawnCount = 0;

      int sizeX = this.sizeX * -648719443;
      int sizeY = this.sizeY * 1301377571;
      int shift = this.tileShift * 1261520001;
      int[] order = this.drawOrder(cameraX >> shift, cameraZ >> shift, sizeX, sizeY);
      // The grids read the mask from the corner of the square they draw: a square whose corner is
      // tile (-1, -1) reads visibleTiles (one tile of border on each side) at x + 1, y + 1.
      int radius = Math.max(sizeX, sizeY) / 2 + 1;
      int levels = Math.min(this.planeCount * -716645769, this.sceneSpots.length);
      for (int level = 0; level < levels; level++) {
         boolean roof = level >= plane;
         if (roof && hideRoofs) {
            break;
         }

         for (int x = 0; x < sizeX; x++) {
            for (int y = 0; y < sizeY; y++) {
               this.visibleTiles[x + 1][y + 1] = !roof || tileSettings == null || tileSettings[level][x][y] != stamp;
            }
         }

         if (this.altTerrainGrids != null && this.altTerrainGrids[level] != null) {
            this.altTerrainGrids[level].drawMaskedBatches(radius - 1, radius - 1, radius, this.visibleTiles, false, 0);
         }
         if (this.tileHeightGrid[level] != null) {
            this.tileHeightGrid[level].drawMaskedBatches(radius - 1, radius - 1, radius, this.visibleTiles, false, 0);
         }

         for (int index = 0; index < order.length; index++) {
            int x = order[index] % sizeX;
            int y = order[index] / sizeX;
            if (!this.visibleTiles[x + 1][y + 1]) {
               continue;
            }
            SceneSpot spot = this.sceneSpots[level][x][y];
            if (spot != null) {
               this.drawEntity(spot.floorDecoration);
               this.drawEntity(spot.wall);
               this.drawEntity(spot.secondaryWall);
               this.drawEntity(spot.wallDecoration);
               this.drawEntity(spot.secondaryWallDecoration);
               this.drawEntity(spot.groundEntity);
               for (EntityNodePool node = spot.entityPool; node != null; node = node.next) {
                  this.drawEntity(node.entity);
               }
            }
            this.drawEntity(this.itemPiles[level][x][y]);
         }
      }
   }

   /**
    * The scene's tiles, far before near from tile (tileX, tileZ) (the camera's): every tile as
    * x + y * sizeX, by falling distance.
    */
   int[] drawOrder(int tileX, int tileZ, int sizeX, int sizeY) {
      if (this.drawOrder == null || this.drawOrder.length != sizeX * sizeY || tileX != this.orderTileX || tileZ != this.orderTileZ) {
         long[] keys = new long[sizeX * sizeY];
         for (int x = 0; x < sizeX; x++) {
            for (int y = 0; y < sizeY; y++) {
               long dx = x - tileX;
               long dy = y - tileZ;
               keys[x + y * sizeX] = (dx * dx + dy * dy) << 32 | (long) (x + y * sizeX);
            }
         }
         java.util.Arrays.sort(keys);
         this.drawOrder = new int[keys.length];
         for (int index = 0; index < keys.length; index++) {
            this.drawOrder[keys.length - 1 - index] = (int) keys[index];
         }
         this.orderTileX = tileX;
         this.orderTileZ = tileZ;
      }
      return this.drawOrder;
   }

   /**
    * Draws the entity through its own draw (createMoveRequest), once a frame; its render request,
    * if it makes one, goes into entryList with the draw count as its pathIndex.
    */
   void drawEntity(SceneEntity entity) {
      if (entity == null || !this.drawnEntities.add(entity)) {
         return;
      }
      PooledEntry entry = entity.createMoveRequest(this.graphics, (byte) 0);
      if (entry != null) {
         entry.entity = entity;
         entity.pathIndex = ++this.drawnCount * -2036700181;
         if (entity.pathNodes != null) {
            this.entryList.addEntry(entry);
         }
      }
   }

   /** Ends the frame: the entities added for this frame only are taken off their tiles. */
   public void finishFrame(byte unused) {
      for (int index = 0; index < this.frameEntities.size(); index++) {
         this.removeEntity(this.frameEntities.get(index), unused);
      }

      this.frameEntities.clear();
   }

   // The font the scene's debug text is drawn with while client.debugMode is on; null when it
   // is off (SceneRegion sets it when the scene is built).
   public TextRenderer debugFont;

   public void setFont(TextRenderer font, byte unused) {
      this.debugFont = font;
   }

   /**
    * Sets the value (0 to 255) of the thing with the given id: from the server's packet (an
    * unsigned short id and a byte, fromServer true) or from script op 197 (CacheRequestQueue,
    * under the name applyValue, fromServer false, the value clamped to 0..255 and an id of -1
    * skipped).
    */
   // The tree shows no more of it: nothing names what the id and value set.
   static void rebuild(int id, int value, boolean fromServer, byte unused) {
   }

   // Script op 123: the first commit does not have its body.
   static final void handleOp123(ScriptState state, int dummy) {
      throw ClientScriptOps.absent(123);
   }

   // Script op 567: the first commit does not have its body.
   static final void handleOp567(ScriptState state, byte dummy) {
      throw ClientScriptOps.absent(567);
   }

   // Script op 794: the first commit does not have its body.
   static final void handleOp794(ScriptState state, int dummy) {
      throw ClientScriptOps.absent(794);
   }

   // Script op 951: the first commit does not have its body.
   static final void handleOp951(ScriptState state, int dummy) {
      throw ClientScriptOps.absent(951);
   }
}
