/**
 * Holds a scene's tile, collision and chunk-mapping arrays, plus the region keys and hashed file
 * ids that the scene's region fills require.
 */
public class SceneRegion {
   EventType currentEvent;
   EventType previousEvent;
   WidgetSize lastWidgetSize;
   RenderDispatcher renderDispatcher;
   int sceneWidth;
   int sceneHeight;
   int[][] tileFlags;
   CollisionData collisionData;
   int[][] tileOverlays;
   CollisionMap[] collisionMaps = new CollisionMap[4];
   byte[][] mapData;
   byte[][] landscapeData;
   byte[][][] tileSettings;
   int[] minimapIds;
   int[] fileKeys;
   int[] mapFileIds;
   int[] landscapeFileIds;
   int[] mapFileIdsRaw;
   int[] landscapeFileIdsRaw;
   int[][] objectIdsCache;
   byte[][] mapDataCache;
   byte[][] landscapeDataCache;
   byte[][] objectDataCache;
   int[][][] tileData;

   /**
    * Rebuilds the chunk-to-source mapping from the region fills, then lists each distinct region
    * those fills touch.
    */
   void buildRegionData(int token) {
      this.previousEvent = this.currentEvent;
      this.initialiseRegion(WidgetSize.defaultSize, -1682816205);

      // Every chunk starts at -1, so any chunk no fill covers stays marked empty.
      for(int level = 0; level < 4; ++level) {
         for(int chunkX = 0; chunkX < -1647867327 * this.sceneWidth >> 3; ++chunkX) {
            for(int chunkY = 0; chunkY < 693929323 * this.sceneHeight >> 3; ++chunkY) {
               this.tileData[level][chunkX][chunkY] = -1;
            }
         }
      }

      RegionFill fill = (RegionFill)SceneLoader.regionFills.getFirst((byte)61);

      for(; fill != null; fill = (RegionFill)SceneLoader.regionFills.getNext(-49733815)) {
         int rotation = fill.alphaC * 1975842299;
         // Rotations 1 and 3 swap the destination axes.
         boolean swapped = (rotation & 1) == 1;
         int srcChunkX = -1980582031 * fill.startX >> 3;
         int srcChunkY = 138065663 * fill.startY >> 3;
         int destX = -258591273 * fill.alphaA;
         int destY = fill.alphaB * -356928521;
         int srcLevel = fill.type * -819302807;
         int destLevel = 1153904055 * fill.colourC;
         int width = 1024573937 * fill.colourA;
         int height = 1884310743 * fill.colourB;
         int offsetY = 0;
         int startOffsetX = 0;
         byte stepX = 1;
         byte stepY = 1;
         // The rotation picks the start corner and walk direction. With width 3 and rotation 1,
         // offsetX runs 2, 1, 0.
         if(1 == rotation) {
            startOffsetX = width - 1;
            stepX = -1;
         } else if(rotation == 2) {
            startOffsetX = width - 1;
            offsetY = height - 1;
            stepX = -1;
            stepY = -1;
         } else if(rotation == 3) {
            offsetY = height - 1;
            stepY = -1;
         }

         for(int y = srcChunkY; y < height + srcChunkY; ++y) {
            int offsetX = startOffsetX;

            for(int x = srcChunkX; x < srcChunkX + width; ++x) {
               // packs source chunk x, y, level and rotation into one value
               if(swapped) {
                  // For example, x 50, y 60, level 1 and rotation 2 give 16777216 + 819200 + 480 +
                  // 4 = 17596900.
                  this.tileData[destLevel][destX + offsetY][destY + offsetX] = (y << 3) + (x << 14) + (srcLevel << 24) + (rotation << 1);
               } else {
                  this.tileData[destLevel][destX + offsetX][destY + offsetY] = (x << 14) + (srcLevel << 24) + (y << 3) + (rotation << 1);
               }

               offsetX += stepX;
            }

            offsetY += stepY;
         }
      }

      // The per-region arrays are sized to this table's length. The number of distinct regions
      // must not exceed it, or the writes at count overflow.
      int count = ObjectDefinition2.objectIdTable.length;
      this.fileKeys = new int[count];
      this.mapFileIds = new int[count];
      this.landscapeFileIds = new int[count];
      this.minimapIds = null;
      this.mapData = new byte[count][];
      this.mapDataCache = new byte[count][];
      this.landscapeData = null;
      this.mapFileIdsRaw = new int[count];
      this.landscapeFileIdsRaw = new int[count];
      this.landscapeDataCache = new byte[count][];
      this.objectDataCache = new byte[count][];
      count = 0;

      for(fill = (RegionFill)SceneLoader.regionFills.getFirst((byte)57); fill != null; fill = (RegionFill)SceneLoader.regionFills.getNext(-1992594642)) {
         int chunkStartX = -1980582031 * fill.startX >>> 3;
         int chunkStartY = 138065663 * fill.startY >>> 3;
         int regionEndX = chunkStartX + 1024573937 * fill.colourA;
         // The end is exclusive. A value landing on a multiple of 8 steps back one so no extra
         // region is counted. For example, start 8 and width 8 give 15, which is region 1 only.
         if((regionEndX & 7) == 0) {
            --regionEndX;
         }

         regionEndX >>>= 3;
         int regionEndY = chunkStartY + fill.colourB * 1884310743;
         if((regionEndY & 7) == 0) {
            --regionEndY;
         }

         regionEndY >>>= 3;

         for(int regionX = chunkStartX >>> 3; regionX <= regionEndX; ++regionX) {
            for(int regionY = chunkStartY >>> 3; regionY <= regionEndY; ++regionY) {
               // regionY occupies the low 8 bits. Region 50, 50 gives 12850.
               int key = (regionX << 8) | regionY;
               int index = 0;

               boolean found;
               // A linear search means regions shared by overlapping fills are recorded only once.
               for(found = false; index < count; ++index) {
                  if(this.fileKeys[index] == key) {
                     found = true;
                     break;
                  }
               }

               if(!found) {
                  this.fileKeys[count] = key;
                  this.mapFileIds[count] = ProgressRecord.stringHasher.hash(this.buildFileName(true, false, regionX, regionY, (byte)-62), (byte)-42);
                  this.landscapeFileIds[count] = ProgressRecord.stringHasher.hash(this.buildFileName(false, false, regionX, regionY, (byte)-112), (byte)-40);
                  this.mapFileIdsRaw[count] = ProgressRecord.stringHasher.hash(this.buildFileName(true, true, regionX, regionY, (byte)-125), (byte)-4);
                  this.landscapeFileIdsRaw[count] = ProgressRecord.stringHasher.hash(this.buildFileName(false, true, regionX, regionY, (byte)-85), (byte)-33);
                  ++count;
               }
            }
         }
      }

      // The static table is cleared after hand-off. Another call needs it set again, since its
      // length is read above.
      this.objectIdsCache = ObjectDefinition2.objectIdTable;
      ObjectDefinition2.objectIdTable = null;
      this.setBaseTile(this.sceneWidth * -1647867327 >> 4, this.sceneHeight * 693929323 >> 4, 19, false, -1673079979);
   }

   public RenderDispatcher getRenderState(byte token) {
      return this.renderDispatcher;
   }

   void initialiseRegion(WidgetSize size, int token) {
      // The arrays are reallocated only when the size changes. The same size keeps the existing
      // arrays.
      if(size != this.lastWidgetSize) {
         this.sceneWidth = (this.sceneHeight = size.sizeValue * -920883551) * 89140395;
         this.tileData = new int[4][-1647867327 * this.sceneWidth >> 3][693929323 * this.sceneHeight >> 3];
         this.tileFlags = new int[this.sceneWidth * -1647867327][this.sceneHeight * 693929323];
         this.tileOverlays = new int[-1647867327 * this.sceneWidth][this.sceneHeight * 693929323];

         for(int level = 0; level < 4; ++level) {
            this.collisionMaps[level] = AccountCheck.createCollisionMap(this.sceneWidth * -1647867327, this.sceneHeight * 693929323, 1193930933);
         }

         this.tileSettings = new byte[4][this.sceneWidth * -1647867327][this.sceneHeight * 693929323];
         this.collisionData = new CollisionData(4, this.sceneWidth * -1647867327, this.sceneHeight * 693929323);
         this.initMinimap(2091160824);
         this.lastWidgetSize = size;
      }
   }
}
