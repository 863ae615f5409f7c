// Occlusion culling: occluder quads are drawn into a low-resolution depth buffer,
// then tiles, objects and boxes are tested against it.
public class OcclusionCuller {
    /**
     * Bound on how far a wall run may grow while merging. buildGroundOccluders writes the same
     * value 10 as a literal in its loop conditions: a run keeps growing only while end - start is
     * at most 10 before the step.
     */
    static final int maxMergeSpan = 10;
    /**
     * Ratio between the graphics base size and the depth buffer. cullFrame divides the viewport
     * size by 3.0F, and projectPoint divides projected x and y by the same 3.0F, so one depth cell
     * covers a 3 by 3 block of base pixels.
     */
    static final float viewScale = 3.0F;
    /**
     * Source of everything the culler reads: the SceneSpot grid, the height grids, camera
     * position, origin, margin, the visibleTiles grid, the visibility stamp and the profiler.
     */
    Scene scene;
    /**
     * Smallest camera distance, along one axis, that an occluder of type 1, 2, 8 or 16 must have
     * before testOccluder accepts it. The constructor sets it from the same tile-size product that
     * the tile code adds to a tile corner to reach the tile's far edge.
     */
    int minPolyDepth;
    /**
     * Threshold for type 4 occluders. testOccluder only considers one when its first corner's Y
     * minus the camera's Y value is greater than this. It is set from the same tile-size product
     * as minPolyDepth.
     */
    int minWallDepth;
    /**
     * Cleared by the constructor when the scene's graphics is a RenderContext. While it is false,
     * the tile, object, region and area queries answer false, and cullFrame only resets
     * visibleCount.
     */
    public boolean enabled = true;
    /**
     * Fixed-capacity list filled by the four addPortalOccluder methods. portalOccluderCount is
     * both the number in use and the next free slot, so adding more than 538 throws
     * ArrayIndexOutOfBoundsException.
     */
    Occluder[] portalOccluders;
    int portalOccluderCount;
    /**
     * Wall occluders that buildGroundOccluders rebuilds from scratch every time it runs. Slots
     * past groundOccluderCount are nulled at the start of each build so occluders from the last
     * build are not kept.
     */
    Occluder[] groundOccluders;
    int groundOccluderCount;
    /**
     * Occluders for tile types 8 and 16, appended by addOccluderTile and taken out by
     * removeOccluder, which shifts later entries down. The capacity is 1021 entries.
     */
    Occluder[] objectOccluders;
    int objectOccluderCount;
    /**
     * Occluders that passed testOccluder in the latest cullFrame, in portal, ground, object order,
     * holding the screen corners they were drawn with. Only the first visibleCount entries belong
     * to the current frame.
     */
    Occluder[] visibleOccluders;
    int visibleCount = 0;
    /**
     * Last tile-test answer per plane and tile: the stamp product for a pass, its negation for a
     * fail, and any other value means not yet computed for this stamp. Both tile axes have one
     * more entry than the scene's tile counts.
     */
    int[][][] visibilityCache;
    /**
     * False until buildGroundOccluders has run once. After that, addOccluderTile rebuilds the
     * merged walls whenever a wall tile is added; before it, a wall is only recorded in its
     * SceneSpot.
     */
    boolean groundDirty = false;
    /**
     * Bounds of regions whose occluders testOccluder drops. Entry i of regionMinX, regionMaxX,
     * regionMinZ, regionMaxZ and regionY describes one region, and a regionY entry of -1000000
     * marks a slot to skip. The four bound arrays must be at least as long as regionY.
     */
    int[] regionMinX;
    int[] regionMaxX;
    int[] regionMaxZ;
    int[] regionMinZ;
    int[] regionY;
    /**
     * Scratch array filled by activeGraphics.getBaseSize. Element 0 is read as the width and
     * element 1 as the height.
     */
    int[] viewportSize = new int[2];
    /**
     * Depth buffer size used at the last allocation. Starting at -1 means no real size matches, so
     * the first cullFrame always allocates depthBuffer.
     */
    int viewWidth = -1;
    int viewHeight = -1;
    /**
     * Graphics context that projectPoint reads. It is static, so it is shared by every culler and
     * holds whatever the most recent cullFrame or testOccluder call stored.
     */
    static GraphicsContext activeGraphics;
    /**
     * Scratch output of projectPoint: x and y in depth-buffer cells, then depth. Each projection
     * overwrites it, so callers copy the three values out before projecting the next point.
     */
    float[] projected = new float[3];
    /**
     * When true, cullFrame records a profiler mark before and after its work.
     */
    boolean profiled = true;
    /**
     * Depth-buffer rasteriser. It is created only when enabled is true and stays null otherwise,
     * so every path that reads it must test enabled first.
     */
    Rasteriser rasteriser;
    /**
     * Second switch beside enabled. cullFrame and the queries require both to be true before doing
     * any work.
     */
    boolean ready = true;
    /**
     * The value the queries compare rasteriser.readyCount against, written there as the literal
     * 101. Below it they answer false.
     */
    static final int readyThreshold = 101;
    /**
     * One int per depth cell, viewWidth * viewHeight long. It is filled with Integer.MAX_VALUE
     * before the selected occluders are drawn in each frame that has any.
     */
    int[] depthBuffer;

    /**
     * Sets up the culler for one scene: empty fixed-size occluder lists, a visibility cache sized
     * from the scene's plane and tile counts, and a rasteriser unless the scene draws through a
     * RenderContext. Ground walls are not merged here; that waits for the first
     * buildGroundOccluders call.
     */
    OcclusionCuller(Scene scene) {
        // Both distance thresholds take the tile-size product, so an occluder must be at least one
        // tile's width away from the camera to be used.
        this.minPolyDepth = scene.tileSize * -156805669;
        this.minWallDepth = scene.tileSize * -156805669;
        this.scene = scene;
        this.portalOccluders = new Occluder[538];
        this.portalOccluderCount = 0;
        this.groundOccluders = new Occluder[2003];
        this.groundOccluderCount = 0;
        this.objectOccluders = new Occluder[1021];
        this.objectOccluderCount = 0;
        this.visibleOccluders = new Occluder[1008];
        this.visibleCount = 0;
        // One extra entry along each tile axis lets the corner index equal to the tile count be
        // stored. For example, a count of 104 gives 105 entries, indexes 0 to 104.
        this.visibilityCache = new int[this.scene.planeCount * -716645769][this.scene.sizeX * -648719443 + 1][this.scene.sizeY * 1301377571 + 1];
        this.groundDirty = false;
        // This instanceof check decides the culler's mode for its whole life. RenderContext scenes
        // get no rasteriser, and the tile, object, region and area queries always answer false.
        if (this.scene.graphics instanceof RenderContext) {
            this.enabled = false;
        } else {
            this.enabled = true;
        }

        if (this.enabled) {
            // The only place the rasteriser is created. When enabled is false it stays null, which
            // is why each query checks enabled before reading rasteriser.readyCount.
            this.rasteriser = new Rasteriser(this);
        }

    }

    /**
     * Appends a portal occluder built from the ranges startX..endX, startY..endY and startZ..endZ.
     * The Occluder arguments list four corners with X as start, end, end, start, Y likewise, and Z
     * as start, start, end, end. There is no capacity check, so the 539th add throws
     * ArrayIndexOutOfBoundsException.
     */
    public void addPortalOccluder(int type, int level, int startX, int endX, int startZ, int endZ, int startY, int endY) {
        // Post-increment stores at the current count and then advances it, keeping the list packed
        // from index 0 for the loops in cullFrame.
        this.portalOccluders[this.portalOccluderCount++] = new Occluder(this.scene, type, level, startX, endX, endX, startX, startY, endY, endY, startY, startZ, startZ, endZ, endZ);
    }

    /**
     * Same corner layout and storage as addPortalOccluder. The type argument goes into the
     * occluder unchanged, so testOccluder later uses it to pick the visibility check.
     */
    public void addPortalOccluderB(int type, int level, int startX, int endX, int startZ, int endZ, int startY, int endY) {
        this.portalOccluders[this.portalOccluderCount++] = new Occluder(this.scene, type, level, startX, endX, endX, startX, startY, endY, endY, startY, startZ, startZ, endZ, endZ);
    }

    /**
     * Same as addPortalOccluder; the shared portal list holds at most 538 occluders across all
     * four add methods.
     */
    public void addPortalOccluderC(int type, int level, int startX, int endX, int startZ, int endZ, int startY, int endY) {
        this.portalOccluders[this.portalOccluderCount++] = new Occluder(this.scene, type, level, startX, endX, endX, startX, startY, endY, endY, startY, startZ, startZ, endZ, endZ);
    }

    /**
     * Same as addPortalOccluder. Portal occluders are never merged or removed, so the count only
     * grows.
     */
    public void addPortalOccluderD(int type, int level, int startX, int endX, int startZ, int endZ, int startY, int endY) {
        this.portalOccluders[this.portalOccluderCount++] = new Occluder(this.scene, type, level, startX, endX, endX, startX, startY, endY, endY, startY, startZ, startZ, endZ, endZ);
    }

    /**
     * Records an occluder for one tile. Any type other than 8 or 16 is stored as wall height and
     * offset in the tile's SceneSpot, and the merged walls are rebuilt if they were built before.
     * Types 8 and 16 become one object occluder standing on a diagonal of the tile.
     */
    public void addOccluderTile(int type, int level, int tileX, int tileZ, int height, int offset) {
        // The test is written as type != 8 && type != 16, so types other than 1 and 2 also take
        // this branch. They leave the spot's walls unchanged but still create the spot and may
        // trigger a rebuild.
        if (type != 8 && type != 16) {
            SceneSpot spot = this.scene.sceneSpots[level][tileX][tileZ];
            // The SceneSpot is created lazily and stored back in the grid before its fields are
            // written, so a wall can be recorded on a tile that held nothing else.
            if (spot == null) {
                this.scene.sceneSpots[level][tileX][tileZ] = spot = new SceneSpot(level);
            }

            // Height and offset are cast to short, so values outside -32768..32767 wrap. For
            // example, 40000 becomes -25536.
            if (type == 1) {
                spot.xWallHeight = (short)height;
                spot.xWallOffset = (short)offset;
            } else if (type == 2) {
                spot.zWallHeight = (short)height;
                spot.zWallOffset = (short)offset;
            }

            // Rebuilding here keeps groundOccluders in step with the spot grid. Before the first
            // build groundDirty is false and the call is skipped.
            if (this.groundDirty) {
                this.buildGroundOccluders();
            }
        } else if (type == 8) {
            // Type 8 runs from corner (minX, minZ) to (maxX, maxZ). For example, with a shift
            // product of 7 and a tile-size product of 128, tile 5 gives minX 640 and maxX 768.
            int minX = tileX << this.scene.tileShift * 1261520001;
            int maxX = minX + this.scene.tileSize * -156805669;
            int minZ = tileZ << this.scene.tileShift * 1261520001;
            int maxZ = minZ + this.scene.tileSize * -156805669;
            // The bottom edge follows the ground at both ends of the diagonal, and the top edge
            // subtracts height from each end. For example, ground values 200 and 216 with height
            // 300 give tops -100 and -84.
            int startHeight = this.scene.tileHeightGrid[level].getHeight(tileX, tileZ, (byte)3);
            int endHeight = this.scene.tileHeightGrid[level].getHeight(tileX + 1, tileZ + 1, (byte)3);
            // Corners are bottom at the first ground corner, bottom at the far one, top at the far
            // one, top at the first. cullFrame later draws this as triangles (0,1,3) and (1,2,3).
            // More than 1021 object occluders throws ArrayIndexOutOfBoundsException.
            this.objectOccluders[this.objectOccluderCount++] = new Occluder(this.scene, type, level, minX, maxX, maxX, minX, startHeight, endHeight, endHeight - height, startHeight - height, minZ, maxZ, maxZ, minZ);
        } else {
            // Type 16 uses the other diagonal. X starts one tile past the near edge and runs back
            // while Z runs forward, so the heights come from corners (tileX + 1, tileZ) and
            // (tileX, tileZ + 1).
            int startX = (tileX << this.scene.tileShift * 1261520001) + this.scene.tileSize * -156805669;
            int endX = startX - this.scene.tileSize * -156805669;
            int minZ = tileZ << this.scene.tileShift * 1261520001;
            int maxZ = minZ + this.scene.tileSize * -156805669;
            int startHeight = this.scene.tileHeightGrid[level].getHeight(tileX + 1, tileZ, (byte)3);
            int endHeight = this.scene.tileHeightGrid[level].getHeight(tileX, tileZ + 1, (byte)3);
            // Same corner order as type 8, so the quad's bottom edge again comes first and its top
            // edge last.
            this.objectOccluders[this.objectOccluderCount++] = new Occluder(this.scene, type, level, startX, endX, endX, startX, startHeight, endHeight, endHeight - height, startHeight - height, minZ, maxZ, maxZ, minZ);
        }

    }

    /**
     * Same steps as addOccluderTile: wall types go to the SceneSpot, and types 8 and 16 go to
     * objectOccluders as a diagonal quad over the tile.
     */
    public void addOccluderTileB(int type, int level, int tileX, int tileZ, int height, int offset) {
        // As in addOccluderTile, only 8 and 16 are excluded, so any other type creates or reuses
        // the spot.
        if (type != 8 && type != 16) {
            SceneSpot spot = this.scene.sceneSpots[level][tileX][tileZ];
            if (spot == null) {
                this.scene.sceneSpots[level][tileX][tileZ] = spot = new SceneSpot(level);
            }

            // Only types 1 and 2 write the spot; both casts to short wrap out-of-range heights and
            // offsets.
            if (type == 1) {
                spot.xWallHeight = (short)height;
                spot.xWallOffset = (short)offset;
            } else if (type == 2) {
                spot.zWallHeight = (short)height;
                spot.zWallOffset = (short)offset;
            }

            // The rebuild only happens once the first buildGroundOccluders has set groundDirty.
            if (this.groundDirty) {
                this.buildGroundOccluders();
            }
        } else if (type == 8) {
            // Type 8 diagonal: for example, tile (3, 4) with a shift of 7 spans X 384..512 and Z
            // 512..640.
            int minX = tileX << this.scene.tileShift * 1261520001;
            int maxX = minX + this.scene.tileSize * -156805669;
            int minZ = tileZ << this.scene.tileShift * 1261520001;
            int maxZ = minZ + this.scene.tileSize * -156805669;
            int startHeight = this.scene.tileHeightGrid[level].getHeight(tileX, tileZ, (byte)3);
            int endHeight = this.scene.tileHeightGrid[level].getHeight(tileX + 1, tileZ + 1, (byte)3);
            this.objectOccluders[this.objectOccluderCount++] = new Occluder(this.scene, type, level, minX, maxX, maxX, minX, startHeight, endHeight, endHeight - height, startHeight - height, minZ, maxZ, maxZ, minZ);
        } else {
            // Type 16 starts X at the tile's far edge. For example, tileX 3 with a size of 128
            // gives startX 512 and endX 384.
            int startX = (tileX << this.scene.tileShift * 1261520001) + this.scene.tileSize * -156805669;
            int endX = startX - this.scene.tileSize * -156805669;
            int minZ = tileZ << this.scene.tileShift * 1261520001;
            int maxZ = minZ + this.scene.tileSize * -156805669;
            int startHeight = this.scene.tileHeightGrid[level].getHeight(tileX + 1, tileZ, (byte)3);
            int endHeight = this.scene.tileHeightGrid[level].getHeight(tileX, tileZ + 1, (byte)3);
            this.objectOccluders[this.objectOccluderCount++] = new Occluder(this.scene, type, level, startX, endX, endX, startX, startHeight, endHeight, endHeight - height, startHeight - height, minZ, maxZ, maxZ, minZ);
        }

    }

    /**
     * Undoes addOccluderTile. For wall types it zeroes the height in the spot, leaves the offset,
     * and always rebuilds the merged walls. For types 8 and 16 it removes the first object
     * occluder whose type and level match and whose minX/minZ or maxX/maxZ equal tileX/tileZ.
     */
    public void removeOccluder(int type, int level, int tileX, int tileZ) {
        if (type != 8 && type != 16) {
            SceneSpot spot = this.scene.sceneSpots[level][tileX][tileZ];
            // A missing spot needs no change, but the rebuild below still runs.
            if (spot != null) {
                if (type == 1) {
                    // A zero height is neither positive nor negative, so both passes of
                    // buildGroundOccluders skip it and no occluder is produced for this wall.
                    spot.xWallHeight = 0;
                } else if (type == 2) {
                    spot.zWallHeight = 0;
                }
            }

            // Unlike addOccluderTile, this rebuild does not wait for groundDirty, so it also
            // performs the first build when none has run yet.
            this.buildGroundOccluders();
        } else {
            for(int i = 0; i < this.objectOccluderCount; ++i) {
                Occluder occluder = this.objectOccluders[i];
                // Only the first match is removed before returning, so a second occluder with the
                // same type, level and corner stays in the list.
                if (occluder.type == type && occluder.level == level && (occluder.minX == tileX && occluder.minZ == tileZ || occluder.maxX == tileX && occluder.maxZ == tileZ)) {
                    if (i != this.objectOccluderCount) {
                        // Every later slot moves down by one so the list stays packed for loops
                        // bounded by objectOccluderCount. The array's final slot keeps its old
                        // value.
                        System.arraycopy(this.objectOccluders, i + 1, this.objectOccluders, i, this.objectOccluders.length - (i + 1));
                    }

                    // The count drops after the shift, so the slot now past the end is no longer
                    // read by cullFrame.
                    --this.objectOccluderCount;
                    return;
                }
            }

        }
    }

    /**
     * Same removal as removeOccluder: a zeroed height in the spot for wall types, or the first
     * matching object occluder taken out.
     */
    public void removeOccluderB(int type, int level, int tileX, int tileZ) {
        if (type != 8 && type != 16) {
            SceneSpot spot = this.scene.sceneSpots[level][tileX][tileZ];
            if (spot != null) {
                if (type == 1) {
                    spot.xWallHeight = 0;
                } else if (type == 2) {
                    spot.zWallHeight = 0;
                }
            }

            // The rebuild runs whether or not a spot existed, and it sets groundDirty.
            this.buildGroundOccluders();
        } else {
            for(int i = 0; i < this.objectOccluderCount; ++i) {
                Occluder occluder = this.objectOccluders[i];
                // The match accepts either corner pair, so passing the far corner removes the
                // occluder too.
                if (occluder.type == type && occluder.level == level && (occluder.minX == tileX && occluder.minZ == tileZ || occluder.maxX == tileX && occluder.maxZ == tileZ)) {
                    if (i != this.objectOccluderCount) {
                        System.arraycopy(this.objectOccluders, i + 1, this.objectOccluders, i, this.objectOccluders.length - (i + 1));
                    }

                    --this.objectOccluderCount;
                    return;
                }
            }

        }
    }

    /**
     * Same removal as removeOccluder.
     */
    public void removeOccluderC(int type, int level, int tileX, int tileZ) {
        if (type != 8 && type != 16) {
            SceneSpot spot = this.scene.sceneSpots[level][tileX][tileZ];
            if (spot != null) {
                if (type == 1) {
                    spot.xWallHeight = 0;
                } else if (type == 2) {
                    spot.zWallHeight = 0;
                }
            }

            // Rebuilding after zeroing the height drops the wall from the merged runs; neighbours
            // on both sides become separate runs.
            this.buildGroundOccluders();
        } else {
            for(int i = 0; i < this.objectOccluderCount; ++i) {
                Occluder occluder = this.objectOccluders[i];
                if (occluder.type == type && occluder.level == level && (occluder.minX == tileX && occluder.minZ == tileZ || occluder.maxX == tileX && occluder.maxZ == tileZ)) {
                    if (i != this.objectOccluderCount) {
                        System.arraycopy(this.objectOccluders, i + 1, this.objectOccluders, i, this.objectOccluders.length - (i + 1));
                    }

                    // Decrementing after the shift keeps objectOccluderCount equal to the number
                    // of packed entries.
                    --this.objectOccluderCount;
                    return;
                }
            }

        }
    }

    /**
     * Rebuilds the merged wall occluders from the current spot heights and sets groundDirty.
     */
    public void refresh() {
        this.buildGroundOccluders();
    }

    /**
     * Same rebuild as refresh; neither method touches the portal or object lists.
     */
    public void refreshCache() {
        this.buildGroundOccluders();
    }

    /**
     * Rebuilds every ground wall occluder from the SceneSpot heights. Pass one flips positive wall
     * heights negative to mark them pending. Pass two walks the grid, grows each pending wall into
     * a run of neighbouring tiles with equal height, offset and level ground, emits one occluder
     * per run, and flips the run back to positive. Afterwards each processed height is positive
     * again and groundDirty is true.
     */
    void buildGroundOccluders() {
        // Nulling the old slots releases the previous build's occluders. The count is reset right
        // after, so the new build fills from index 0.
        for(int i = 0; i < this.groundOccluderCount; ++i) {
            this.groundOccluders[i] = null;
        }

        this.groundOccluderCount = 0;

        int plane;
        int tileZ;
        int tileX;
        SceneSpot spot;
        // Negate every wall height to mark it as not yet merged
        for(plane = 0; plane < this.scene.planeCount * -716645769; ++plane) {
            // tileZ runs up to the sizeX product and tileX up to the sizeY product, while the grid
            // is indexed [tileX][tileZ]. The merge pass below uses the same bounds, so both passes
            // visit the same spots.
            for(tileZ = 0; tileZ < this.scene.sizeX * -648719443; ++tileZ) {
                for(tileX = 0; tileX < this.scene.sizeY * 1301377571; ++tileX) {
                    spot = this.scene.sceneSpots[plane][tileX][tileZ];
                    if (spot != null) {
                        // Only positive heights are negated, so a zero height set by
                        // removeOccluder stays zero and is never merged.
                        if (spot.xWallHeight > 0) {
                            spot.xWallHeight = (short)(spot.xWallHeight * -1);
                        }

                        // X and Z walls carry separate signs, so a tile can hold one wall of each
                        // kind and each is merged on its own.
                        if (spot.zWallHeight > 0) {
                            spot.zWallHeight = (short)(spot.zWallHeight * -1);
                        }
                    }
                }
            }
        }

        // Merge runs of matching walls on level ground into single occluders
        for(plane = 0; plane < this.scene.planeCount * -716645769; ++plane) {
            // Same grid walk as the first pass. The spots visited here are the ones just marked
            // pending.
            for(tileZ = 0; tileZ < this.scene.sizeX * -648719443; ++tileZ) {
                for(tileX = 0; tileX < this.scene.sizeY * 1301377571; ++tileX) {
                    spot = this.scene.sceneSpots[plane][tileX][tileZ];
                    if (spot != null) {
                        // bridged is decided by the plane-0 spot at this tile. When that spot
                        // exists and its next is non-null, the ground heights for the emitted wall
                        // come from the grid of plane + 1.
                        boolean bridged = this.scene.sceneSpots[0][tileX][tileZ] != null && this.scene.sceneSpots[0][tileX][tileZ].next != null;
                        int topPlane;
                        int planeSpan;
                        int startHeight;
                        int startTop;
                        int endHeight;
                        int endTop;
                        int start;
                        int end;
                        int baseHeight;
                        SceneSpot neighbour;
                        // A negative xWallHeight means the wall is still pending. Once a run
                        // containing this tile is emitted, its heights are positive, so later
                        // tiles of the same run skip this block.
                        if (spot.xWallHeight < 0) {
                            start = tileZ;
                            end = tileZ;
                            // topPlane is set to plane and never raised, so planeSpan is 1 and the
                            // sign-restoring loop covers only this plane.
                            topPlane = plane;
                            // The first candidate for growing the run backwards is the spot one
                            // step lower in Z at the same tileX.
                            neighbour = this.scene.sceneSpots[plane][tileX][tileZ - 1];

                            // The run grows towards lower Z while four things hold: the neighbour
                            // is pending with the same height and offset, the ground at start - 1
                            // equals this tile's, the ground at start - 2 is equal too unless
                            // start - 1 is at 0, and end - start is at most 10 before the step.
                            // Checking the length before stepping lets a run reach 12 tiles.
                            for(baseHeight = this.scene.tileHeightGrid[plane].getHeight(tileX, tileZ, (byte)3); start > 0 && neighbour != null && neighbour.xWallHeight < 0 && neighbour.xWallHeight == spot.xWallHeight && neighbour.xWallOffset == spot.xWallOffset && baseHeight == this.scene.tileHeightGrid[plane].getHeight(tileX, start - 1, (byte)3) && (start - 1 <= 0 || baseHeight == this.scene.tileHeightGrid[plane].getHeight(tileX, start - 2, (byte)3)) && end - start <= 10; neighbour = this.scene.sceneSpots[plane][tileX][start - 1]) {
                                --start;
                            }

                            // Growing towards higher Z uses the same tests and shares the length
                            // limit with the backward loop. For example, if the backward loop
                            // already made end - start 11, no forward step is taken.
                            for(neighbour = this.scene.sceneSpots[plane][tileX][end + 1]; end < this.scene.sizeY * 1301377571 && neighbour != null && neighbour.xWallHeight < 0 && neighbour.xWallHeight == spot.xWallHeight && neighbour.xWallOffset == spot.xWallOffset && baseHeight == this.scene.tileHeightGrid[plane].getHeight(tileX, end + 1, (byte)3) && (end + 1 >= this.scene.sizeY * 1301377571 || baseHeight == this.scene.tileHeightGrid[plane].getHeight(tileX, end + 2, (byte)3)) && end - start <= 10; neighbour = this.scene.sceneSpots[plane][tileX][end + 1]) {
                                ++end;
                            }

                            // topPlane equals plane here, so planeSpan is 1 and the height is
                            // counted once.
                            planeSpan = topPlane - plane + 1;
                            // The bottom edge uses the ground at the run's two ends: the corner at
                            // start and the corner at end + 1, the far edge of the last tile. For
                            // example, start 4 and end 6 read corners 4 and 7.
                            startHeight = this.scene.tileHeightGrid[bridged ? plane + 1 : plane].getHeight(tileX, start, (byte)3);
                            // The height is still negative at this point, so the top is the ground
                            // value minus the wall height. For example, ground 200 and height 240
                            // give startTop -40.
                            startTop = startHeight + spot.xWallHeight * planeSpan;
                            endHeight = this.scene.tileHeightGrid[bridged ? plane + 1 : plane].getHeight(tileX, end + 1, (byte)3);
                            endTop = endHeight + spot.xWallHeight * planeSpan;
                            // All four X corners are the tile edge plus xWallOffset, so the
                            // occluder is a vertical quad at constant X.
                            int wallX = tileX << this.scene.tileShift * 1261520001;
                            int minZ = start << this.scene.tileShift * 1261520001;
                            // maxZ adds one tile width to the last tile's edge so the quad covers
                            // the whole run. For example, start 4 and end 6 with a shift of 7 and
                            // a size of 128 give minZ 512 and maxZ 896.
                            int maxZ = (end << this.scene.tileShift * 1261520001) + this.scene.tileSize * -156805669;
                            // Type 1 makes testOccluder scan a single column of visibleTiles for
                            // this wall. The corners run bottom start, bottom end, top end, top
                            // start, matching the triangles cullFrame draws. More than 2003 walls
                            // throws ArrayIndexOutOfBoundsException.
                            this.groundOccluders[this.groundOccluderCount++] = new Occluder(this.scene, 1, plane, wallX + spot.xWallOffset, wallX + spot.xWallOffset, wallX + spot.xWallOffset, wallX + spot.xWallOffset, startHeight, endHeight, endTop, startTop, minZ, maxZ, maxZ, minZ);

                            // Flipping the run positive marks it merged, so neither the outer walk
                            // nor the neighbour tests (which need a negative height) use it again.
                            // Each index from start to end has a spot, because the growth loops
                            // only step onto non-null neighbours.
                            for(int wallPlane = plane; wallPlane <= topPlane; ++wallPlane) {
                                for(int index = start; index <= end; ++index) {
                                    this.scene.sceneSpots[wallPlane][tileX][index].xWallHeight = (short)(this.scene.sceneSpots[wallPlane][tileX][index].xWallHeight * -1);
                                }
                            }
                        }

                        // Z walls take the same steps with the axes swapped: the run grows along X
                        // at a fixed tileZ, and the occluder lies at constant Z with type 2.
                        if (spot.zWallHeight < 0) {
                            start = tileX;
                            end = tileX;
                            topPlane = plane;
                            // The first candidate for growing backwards along X is the spot at
                            // tileX - 1 on the same row.
                            neighbour = this.scene.sceneSpots[plane][tileX - 1][tileZ];

                            // Same tests as the X-wall loop, applied along X: equal height,
                            // offset, and ground at start - 1 and start - 2. The length limit
                            // again allows up to 12 tiles.
                            for(baseHeight = this.scene.tileHeightGrid[plane].getHeight(tileX, tileZ, (byte)3); start > 0 && neighbour != null && neighbour.zWallHeight < 0 && neighbour.zWallHeight == spot.zWallHeight && neighbour.zWallOffset == spot.zWallOffset && baseHeight == this.scene.tileHeightGrid[plane].getHeight(start - 1, tileZ, (byte)3) && (start - 1 <= 0 || baseHeight == this.scene.tileHeightGrid[plane].getHeight(start - 2, tileZ, (byte)3)) && end - start <= 10; neighbour = this.scene.sceneSpots[plane][start - 1][tileZ]) {
                                --start;
                            }

                            // Forward growth along X stops at the sizeX product, and the check on
                            // end + 2 is skipped once end + 1 reaches it.
                            for(neighbour = this.scene.sceneSpots[plane][end + 1][tileZ]; end < this.scene.sizeX * -648719443 && neighbour != null && neighbour.zWallHeight < 0 && neighbour.zWallHeight == spot.zWallHeight && neighbour.zWallOffset == spot.zWallOffset && baseHeight == this.scene.tileHeightGrid[plane].getHeight(end + 1, tileZ, (byte)3) && (end + 1 >= this.scene.sizeX * -648719443 || baseHeight == this.scene.tileHeightGrid[plane].getHeight(end + 2, tileZ, (byte)3)) && end - start <= 10; neighbour = this.scene.sceneSpots[plane][end + 1][tileZ]) {
                                ++end;
                            }

                            planeSpan = topPlane - plane + 1;
                            // Bottom corners are read at start and end + 1 along X on row tileZ,
                            // from plane + 1's grid when bridged.
                            startHeight = this.scene.tileHeightGrid[bridged ? plane + 1 : plane].getHeight(start, tileZ, (byte)3);
                            startTop = startHeight + spot.zWallHeight * planeSpan;
                            endHeight = this.scene.tileHeightGrid[bridged ? plane + 1 : plane].getHeight(end + 1, tileZ, (byte)3);
                            endTop = endHeight + spot.zWallHeight * planeSpan;
                            // minX is start's edge and maxX is one tile past end's edge. For
                            // example, a single-tile run at 2 with a size of 128 gives 256 and
                            // 384.
                            int minX = start << this.scene.tileShift * 1261520001;
                            int maxX = (end << this.scene.tileShift * 1261520001) + this.scene.tileSize * -156805669;
                            int wallZ = tileZ << this.scene.tileShift * 1261520001;
                            // The four Z corners all equal wallZ + zWallOffset, so this quad
                            // stands at constant Z and testOccluder scans one row for it.
                            this.groundOccluders[this.groundOccluderCount++] = new Occluder(this.scene, 2, plane, minX, maxX, maxX, minX, startHeight, endHeight, endTop, startTop, wallZ + spot.zWallOffset, wallZ + spot.zWallOffset, wallZ + spot.zWallOffset, wallZ + spot.zWallOffset);

                            // Flipping each tile of the run positive marks it merged, so the walk
                            // does not emit overlapping occluders for tiles already covered.
                            for(int wallPlane = plane; wallPlane <= topPlane; ++wallPlane) {
                                for(int index = start; index <= end; ++index) {
                                    this.scene.sceneSpots[wallPlane][index][tileZ].zWallHeight = (short)(this.scene.sceneSpots[wallPlane][index][tileZ].zWallHeight * -1);
                                }
                            }
                        }
                    }
                }
            }
        }

        // Marks that merged walls exist, so addOccluderTile rebuilds immediately from now on.
        this.groundDirty = true;
    }

    /**
     * Same two-pass merge as buildGroundOccluders: mark every positive wall height pending, then
     * merge pending runs of up to 12 tiles into type 1 or type 2 occluders and restore their sign.
     */
    void buildGroundOccludersB() {
        for(int i = 0; i < this.groundOccluderCount; ++i) {
            this.groundOccluders[i] = null;
        }

        this.groundOccluderCount = 0;

        int plane;
        int tileZ;
        int tileX;
        SceneSpot spot;
        // The marking pass must finish before merging starts; otherwise a neighbour not yet
        // negated would fail the pending test and split the run.
        for(plane = 0; plane < this.scene.planeCount * -716645769; ++plane) {
            for(tileZ = 0; tileZ < this.scene.sizeX * -648719443; ++tileZ) {
                for(tileX = 0; tileX < this.scene.sizeY * 1301377571; ++tileX) {
                    spot = this.scene.sceneSpots[plane][tileX][tileZ];
                    if (spot != null) {
                        if (spot.xWallHeight > 0) {
                            spot.xWallHeight = (short)(spot.xWallHeight * -1);
                        }

                        if (spot.zWallHeight > 0) {
                            spot.zWallHeight = (short)(spot.zWallHeight * -1);
                        }
                    }
                }
            }
        }

        for(plane = 0; plane < this.scene.planeCount * -716645769; ++plane) {
            for(tileZ = 0; tileZ < this.scene.sizeX * -648719443; ++tileZ) {
                for(tileX = 0; tileX < this.scene.sizeY * 1301377571; ++tileX) {
                    spot = this.scene.sceneSpots[plane][tileX][tileZ];
                    if (spot != null) {
                        boolean bridged = this.scene.sceneSpots[0][tileX][tileZ] != null && this.scene.sceneSpots[0][tileX][tileZ].next != null;
                        int topPlane;
                        int planeSpan;
                        int startHeight;
                        int startTop;
                        int endHeight;
                        int endTop;
                        int start;
                        int end;
                        int baseHeight;
                        SceneSpot neighbour;
                        // Pending X wall. For example, three neighbours in Z with height 240,
                        // offset 0 and ground 200 become one occluder from the first tile's edge
                        // to one tile past the third.
                        if (spot.xWallHeight < 0) {
                            start = tileZ;
                            end = tileZ;
                            topPlane = plane;
                            neighbour = this.scene.sceneSpots[plane][tileX][tileZ - 1];

                            for(baseHeight = this.scene.tileHeightGrid[plane].getHeight(tileX, tileZ, (byte)3); start > 0 && neighbour != null && neighbour.xWallHeight < 0 && neighbour.xWallHeight == spot.xWallHeight && neighbour.xWallOffset == spot.xWallOffset && baseHeight == this.scene.tileHeightGrid[plane].getHeight(tileX, start - 1, (byte)3) && (start - 1 <= 0 || baseHeight == this.scene.tileHeightGrid[plane].getHeight(tileX, start - 2, (byte)3)) && end - start <= 10; neighbour = this.scene.sceneSpots[plane][tileX][start - 1]) {
                                --start;
                            }

                            for(neighbour = this.scene.sceneSpots[plane][tileX][end + 1]; end < this.scene.sizeY * 1301377571 && neighbour != null && neighbour.xWallHeight < 0 && neighbour.xWallHeight == spot.xWallHeight && neighbour.xWallOffset == spot.xWallOffset && baseHeight == this.scene.tileHeightGrid[plane].getHeight(tileX, end + 1, (byte)3) && (end + 1 >= this.scene.sizeY * 1301377571 || baseHeight == this.scene.tileHeightGrid[plane].getHeight(tileX, end + 2, (byte)3)) && end - start <= 10; neighbour = this.scene.sceneSpots[plane][tileX][end + 1]) {
                                ++end;
                            }

                            // planeSpan stays 1 because topPlane is never raised above plane.
                            planeSpan = topPlane - plane + 1;
                            startHeight = this.scene.tileHeightGrid[bridged ? plane + 1 : plane].getHeight(tileX, start, (byte)3);
                            startTop = startHeight + spot.xWallHeight * planeSpan;
                            endHeight = this.scene.tileHeightGrid[bridged ? plane + 1 : plane].getHeight(tileX, end + 1, (byte)3);
                            endTop = endHeight + spot.xWallHeight * planeSpan;
                            int wallX = tileX << this.scene.tileShift * 1261520001;
                            int minZ = start << this.scene.tileShift * 1261520001;
                            int maxZ = (end << this.scene.tileShift * 1261520001) + this.scene.tileSize * -156805669;
                            this.groundOccluders[this.groundOccluderCount++] = new Occluder(this.scene, 1, plane, wallX + spot.xWallOffset, wallX + spot.xWallOffset, wallX + spot.xWallOffset, wallX + spot.xWallOffset, startHeight, endHeight, endTop, startTop, minZ, maxZ, maxZ, minZ);

                            for(int wallPlane = plane; wallPlane <= topPlane; ++wallPlane) {
                                for(int index = start; index <= end; ++index) {
                                    this.scene.sceneSpots[wallPlane][tileX][index].xWallHeight = (short)(this.scene.sceneSpots[wallPlane][tileX][index].xWallHeight * -1);
                                }
                            }
                        }

                        // Pending Z wall: the run grows along X, and the occluder's Z corners all
                        // equal the row edge plus zWallOffset.
                        if (spot.zWallHeight < 0) {
                            start = tileX;
                            end = tileX;
                            topPlane = plane;
                            neighbour = this.scene.sceneSpots[plane][tileX - 1][tileZ];

                            for(baseHeight = this.scene.tileHeightGrid[plane].getHeight(tileX, tileZ, (byte)3); start > 0 && neighbour != null && neighbour.zWallHeight < 0 && neighbour.zWallHeight == spot.zWallHeight && neighbour.zWallOffset == spot.zWallOffset && baseHeight == this.scene.tileHeightGrid[plane].getHeight(start - 1, tileZ, (byte)3) && (start - 1 <= 0 || baseHeight == this.scene.tileHeightGrid[plane].getHeight(start - 2, tileZ, (byte)3)) && end - start <= 10; neighbour = this.scene.sceneSpots[plane][start - 1][tileZ]) {
                                --start;
                            }

                            for(neighbour = this.scene.sceneSpots[plane][end + 1][tileZ]; end < this.scene.sizeX * -648719443 && neighbour != null && neighbour.zWallHeight < 0 && neighbour.zWallHeight == spot.zWallHeight && neighbour.zWallOffset == spot.zWallOffset && baseHeight == this.scene.tileHeightGrid[plane].getHeight(end + 1, tileZ, (byte)3) && (end + 1 >= this.scene.sizeX * -648719443 || baseHeight == this.scene.tileHeightGrid[plane].getHeight(end + 2, tileZ, (byte)3)) && end - start <= 10; neighbour = this.scene.sceneSpots[plane][end + 1][tileZ]) {
                                ++end;
                            }

                            planeSpan = topPlane - plane + 1;
                            startHeight = this.scene.tileHeightGrid[bridged ? plane + 1 : plane].getHeight(start, tileZ, (byte)3);
                            startTop = startHeight + spot.zWallHeight * planeSpan;
                            endHeight = this.scene.tileHeightGrid[bridged ? plane + 1 : plane].getHeight(end + 1, tileZ, (byte)3);
                            endTop = endHeight + spot.zWallHeight * planeSpan;
                            int minX = start << this.scene.tileShift * 1261520001;
                            int maxX = (end << this.scene.tileShift * 1261520001) + this.scene.tileSize * -156805669;
                            int wallZ = tileZ << this.scene.tileShift * 1261520001;
                            this.groundOccluders[this.groundOccluderCount++] = new Occluder(this.scene, 2, plane, minX, maxX, maxX, minX, startHeight, endHeight, endTop, startTop, wallZ + spot.zWallOffset, wallZ + spot.zWallOffset, wallZ + spot.zWallOffset, wallZ + spot.zWallOffset);

                            for(int wallPlane = plane; wallPlane <= topPlane; ++wallPlane) {
                                for(int index = start; index <= end; ++index) {
                                    this.scene.sceneSpots[wallPlane][index][tileZ].zWallHeight = (short)(this.scene.sceneSpots[wallPlane][index][tileZ].zWallHeight * -1);
                                }
                            }
                        }
                    }
                }
            }
        }

        // groundDirty becomes true even when no wall produced an occluder.
        this.groundDirty = true;
    }

    /**
     * Same two-pass merge as buildGroundOccluders, producing occluders of type 1 and type 2 from
     * the spot grid.
     */
    void buildGroundOccludersC() {
        for(int i = 0; i < this.groundOccluderCount; ++i) {
            this.groundOccluders[i] = null;
        }

        this.groundOccluderCount = 0;

        int plane;
        int tileZ;
        int tileX;
        SceneSpot spot;
        for(plane = 0; plane < this.scene.planeCount * -716645769; ++plane) {
            for(tileZ = 0; tileZ < this.scene.sizeX * -648719443; ++tileZ) {
                for(tileX = 0; tileX < this.scene.sizeY * 1301377571; ++tileX) {
                    spot = this.scene.sceneSpots[plane][tileX][tileZ];
                    if (spot != null) {
                        if (spot.xWallHeight > 0) {
                            spot.xWallHeight = (short)(spot.xWallHeight * -1);
                        }

                        if (spot.zWallHeight > 0) {
                            spot.zWallHeight = (short)(spot.zWallHeight * -1);
                        }
                    }
                }
            }
        }

        for(plane = 0; plane < this.scene.planeCount * -716645769; ++plane) {
            for(tileZ = 0; tileZ < this.scene.sizeX * -648719443; ++tileZ) {
                for(tileX = 0; tileX < this.scene.sizeY * 1301377571; ++tileX) {
                    spot = this.scene.sceneSpots[plane][tileX][tileZ];
                    if (spot != null) {
                        boolean bridged = this.scene.sceneSpots[0][tileX][tileZ] != null && this.scene.sceneSpots[0][tileX][tileZ].next != null;
                        int topPlane;
                        int planeSpan;
                        int startHeight;
                        int startTop;
                        int endHeight;
                        int endTop;
                        int start;
                        int end;
                        int baseHeight;
                        SceneSpot neighbour;
                        // A run only joins neighbours whose height and offset both equal this
                        // spot's, so walls with different offsets on the same tile line stay
                        // separate.
                        if (spot.xWallHeight < 0) {
                            start = tileZ;
                            end = tileZ;
                            topPlane = plane;
                            neighbour = this.scene.sceneSpots[plane][tileX][tileZ - 1];

                            for(baseHeight = this.scene.tileHeightGrid[plane].getHeight(tileX, tileZ, (byte)3); start > 0 && neighbour != null && neighbour.xWallHeight < 0 && neighbour.xWallHeight == spot.xWallHeight && neighbour.xWallOffset == spot.xWallOffset && baseHeight == this.scene.tileHeightGrid[plane].getHeight(tileX, start - 1, (byte)3) && (start - 1 <= 0 || baseHeight == this.scene.tileHeightGrid[plane].getHeight(tileX, start - 2, (byte)3)) && end - start <= 10; neighbour = this.scene.sceneSpots[plane][tileX][start - 1]) {
                                --start;
                            }

                            for(neighbour = this.scene.sceneSpots[plane][tileX][end + 1]; end < this.scene.sizeY * 1301377571 && neighbour != null && neighbour.xWallHeight < 0 && neighbour.xWallHeight == spot.xWallHeight && neighbour.xWallOffset == spot.xWallOffset && baseHeight == this.scene.tileHeightGrid[plane].getHeight(tileX, end + 1, (byte)3) && (end + 1 >= this.scene.sizeY * 1301377571 || baseHeight == this.scene.tileHeightGrid[plane].getHeight(tileX, end + 2, (byte)3)) && end - start <= 10; neighbour = this.scene.sceneSpots[plane][tileX][end + 1]) {
                                ++end;
                            }

                            planeSpan = topPlane - plane + 1;
                            startHeight = this.scene.tileHeightGrid[bridged ? plane + 1 : plane].getHeight(tileX, start, (byte)3);
                            // With the height still negative, an end whose ground is 216 and
                            // height 240 gives a top of -24.
                            startTop = startHeight + spot.xWallHeight * planeSpan;
                            endHeight = this.scene.tileHeightGrid[bridged ? plane + 1 : plane].getHeight(tileX, end + 1, (byte)3);
                            endTop = endHeight + spot.xWallHeight * planeSpan;
                            int wallX = tileX << this.scene.tileShift * 1261520001;
                            int minZ = start << this.scene.tileShift * 1261520001;
                            int maxZ = (end << this.scene.tileShift * 1261520001) + this.scene.tileSize * -156805669;
                            this.groundOccluders[this.groundOccluderCount++] = new Occluder(this.scene, 1, plane, wallX + spot.xWallOffset, wallX + spot.xWallOffset, wallX + spot.xWallOffset, wallX + spot.xWallOffset, startHeight, endHeight, endTop, startTop, minZ, maxZ, maxZ, minZ);

                            for(int wallPlane = plane; wallPlane <= topPlane; ++wallPlane) {
                                for(int index = start; index <= end; ++index) {
                                    this.scene.sceneSpots[wallPlane][tileX][index].xWallHeight = (short)(this.scene.sceneSpots[wallPlane][tileX][index].xWallHeight * -1);
                                }
                            }
                        }

                        // The Z-wall block runs after the X-wall block for the same tile, and both
                        // can emit an occluder for one spot.
                        if (spot.zWallHeight < 0) {
                            start = tileX;
                            end = tileX;
                            topPlane = plane;
                            neighbour = this.scene.sceneSpots[plane][tileX - 1][tileZ];

                            for(baseHeight = this.scene.tileHeightGrid[plane].getHeight(tileX, tileZ, (byte)3); start > 0 && neighbour != null && neighbour.zWallHeight < 0 && neighbour.zWallHeight == spot.zWallHeight && neighbour.zWallOffset == spot.zWallOffset && baseHeight == this.scene.tileHeightGrid[plane].getHeight(start - 1, tileZ, (byte)3) && (start - 1 <= 0 || baseHeight == this.scene.tileHeightGrid[plane].getHeight(start - 2, tileZ, (byte)3)) && end - start <= 10; neighbour = this.scene.sceneSpots[plane][start - 1][tileZ]) {
                                --start;
                            }

                            for(neighbour = this.scene.sceneSpots[plane][end + 1][tileZ]; end < this.scene.sizeX * -648719443 && neighbour != null && neighbour.zWallHeight < 0 && neighbour.zWallHeight == spot.zWallHeight && neighbour.zWallOffset == spot.zWallOffset && baseHeight == this.scene.tileHeightGrid[plane].getHeight(end + 1, tileZ, (byte)3) && (end + 1 >= this.scene.sizeX * -648719443 || baseHeight == this.scene.tileHeightGrid[plane].getHeight(end + 2, tileZ, (byte)3)) && end - start <= 10; neighbour = this.scene.sceneSpots[plane][end + 1][tileZ]) {
                                ++end;
                            }

                            planeSpan = topPlane - plane + 1;
                            startHeight = this.scene.tileHeightGrid[bridged ? plane + 1 : plane].getHeight(start, tileZ, (byte)3);
                            startTop = startHeight + spot.zWallHeight * planeSpan;
                            endHeight = this.scene.tileHeightGrid[bridged ? plane + 1 : plane].getHeight(end + 1, tileZ, (byte)3);
                            endTop = endHeight + spot.zWallHeight * planeSpan;
                            int minX = start << this.scene.tileShift * 1261520001;
                            int maxX = (end << this.scene.tileShift * 1261520001) + this.scene.tileSize * -156805669;
                            int wallZ = tileZ << this.scene.tileShift * 1261520001;
                            this.groundOccluders[this.groundOccluderCount++] = new Occluder(this.scene, 2, plane, minX, maxX, maxX, minX, startHeight, endHeight, endTop, startTop, wallZ + spot.zWallOffset, wallZ + spot.zWallOffset, wallZ + spot.zWallOffset, wallZ + spot.zWallOffset);

                            for(int wallPlane = plane; wallPlane <= topPlane; ++wallPlane) {
                                for(int index = start; index <= end; ++index) {
                                    this.scene.sceneSpots[wallPlane][index][tileZ].zWallHeight = (short)(this.scene.sceneSpots[wallPlane][index][tileZ].zWallHeight * -1);
                                }
                            }
                        }
                    }
                }
            }
        }

        // Sets groundDirty so later wall adds rebuild.
        this.groundDirty = true;
    }

    /**
     * Same two-pass merge as buildGroundOccluders.
     */
    void buildGroundOccludersD() {
        for(int i = 0; i < this.groundOccluderCount; ++i) {
            this.groundOccluders[i] = null;
        }

        this.groundOccluderCount = 0;

        int plane;
        int tileZ;
        int tileX;
        SceneSpot spot;
        for(plane = 0; plane < this.scene.planeCount * -716645769; ++plane) {
            for(tileZ = 0; tileZ < this.scene.sizeX * -648719443; ++tileZ) {
                for(tileX = 0; tileX < this.scene.sizeY * 1301377571; ++tileX) {
                    spot = this.scene.sceneSpots[plane][tileX][tileZ];
                    if (spot != null) {
                        if (spot.xWallHeight > 0) {
                            spot.xWallHeight = (short)(spot.xWallHeight * -1);
                        }

                        if (spot.zWallHeight > 0) {
                            spot.zWallHeight = (short)(spot.zWallHeight * -1);
                        }
                    }
                }
            }
        }

        for(plane = 0; plane < this.scene.planeCount * -716645769; ++plane) {
            for(tileZ = 0; tileZ < this.scene.sizeX * -648719443; ++tileZ) {
                for(tileX = 0; tileX < this.scene.sizeY * 1301377571; ++tileX) {
                    spot = this.scene.sceneSpots[plane][tileX][tileZ];
                    if (spot != null) {
                        boolean bridged = this.scene.sceneSpots[0][tileX][tileZ] != null && this.scene.sceneSpots[0][tileX][tileZ].next != null;
                        int topPlane;
                        int planeSpan;
                        int startHeight;
                        int startTop;
                        int endHeight;
                        int endTop;
                        int start;
                        int end;
                        int baseHeight;
                        SceneSpot neighbour;
                        // Runs merge only across level ground: a neighbour whose ground corner
                        // differs from this tile's stops the growth even when the walls match.
                        if (spot.xWallHeight < 0) {
                            start = tileZ;
                            end = tileZ;
                            topPlane = plane;
                            neighbour = this.scene.sceneSpots[plane][tileX][tileZ - 1];

                            for(baseHeight = this.scene.tileHeightGrid[plane].getHeight(tileX, tileZ, (byte)3); start > 0 && neighbour != null && neighbour.xWallHeight < 0 && neighbour.xWallHeight == spot.xWallHeight && neighbour.xWallOffset == spot.xWallOffset && baseHeight == this.scene.tileHeightGrid[plane].getHeight(tileX, start - 1, (byte)3) && (start - 1 <= 0 || baseHeight == this.scene.tileHeightGrid[plane].getHeight(tileX, start - 2, (byte)3)) && end - start <= 10; neighbour = this.scene.sceneSpots[plane][tileX][start - 1]) {
                                --start;
                            }

                            for(neighbour = this.scene.sceneSpots[plane][tileX][end + 1]; end < this.scene.sizeY * 1301377571 && neighbour != null && neighbour.xWallHeight < 0 && neighbour.xWallHeight == spot.xWallHeight && neighbour.xWallOffset == spot.xWallOffset && baseHeight == this.scene.tileHeightGrid[plane].getHeight(tileX, end + 1, (byte)3) && (end + 1 >= this.scene.sizeY * 1301377571 || baseHeight == this.scene.tileHeightGrid[plane].getHeight(tileX, end + 2, (byte)3)) && end - start <= 10; neighbour = this.scene.sceneSpots[plane][tileX][end + 1]) {
                                ++end;
                            }

                            planeSpan = topPlane - plane + 1;
                            startHeight = this.scene.tileHeightGrid[bridged ? plane + 1 : plane].getHeight(tileX, start, (byte)3);
                            startTop = startHeight + spot.xWallHeight * planeSpan;
                            endHeight = this.scene.tileHeightGrid[bridged ? plane + 1 : plane].getHeight(tileX, end + 1, (byte)3);
                            endTop = endHeight + spot.xWallHeight * planeSpan;
                            int wallX = tileX << this.scene.tileShift * 1261520001;
                            int minZ = start << this.scene.tileShift * 1261520001;
                            int maxZ = (end << this.scene.tileShift * 1261520001) + this.scene.tileSize * -156805669;
                            this.groundOccluders[this.groundOccluderCount++] = new Occluder(this.scene, 1, plane, wallX + spot.xWallOffset, wallX + spot.xWallOffset, wallX + spot.xWallOffset, wallX + spot.xWallOffset, startHeight, endHeight, endTop, startTop, minZ, maxZ, maxZ, minZ);

                            for(int wallPlane = plane; wallPlane <= topPlane; ++wallPlane) {
                                for(int index = start; index <= end; ++index) {
                                    this.scene.sceneSpots[wallPlane][tileX][index].xWallHeight = (short)(this.scene.sceneSpots[wallPlane][tileX][index].xWallHeight * -1);
                                }
                            }
                        }

                        if (spot.zWallHeight < 0) {
                            start = tileX;
                            end = tileX;
                            topPlane = plane;
                            neighbour = this.scene.sceneSpots[plane][tileX - 1][tileZ];

                            for(baseHeight = this.scene.tileHeightGrid[plane].getHeight(tileX, tileZ, (byte)3); start > 0 && neighbour != null && neighbour.zWallHeight < 0 && neighbour.zWallHeight == spot.zWallHeight && neighbour.zWallOffset == spot.zWallOffset && baseHeight == this.scene.tileHeightGrid[plane].getHeight(start - 1, tileZ, (byte)3) && (start - 1 <= 0 || baseHeight == this.scene.tileHeightGrid[plane].getHeight(start - 2, tileZ, (byte)3)) && end - start <= 10; neighbour = this.scene.sceneSpots[plane][start - 1][tileZ]) {
                                --start;
                            }

                            for(neighbour = this.scene.sceneSpots[plane][end + 1][tileZ]; end < this.scene.sizeX * -648719443 && neighbour != null && neighbour.zWallHeight < 0 && neighbour.zWallHeight == spot.zWallHeight && neighbour.zWallOffset == spot.zWallOffset && baseHeight == this.scene.tileHeightGrid[plane].getHeight(end + 1, tileZ, (byte)3) && (end + 1 >= this.scene.sizeX * -648719443 || baseHeight == this.scene.tileHeightGrid[plane].getHeight(end + 2, tileZ, (byte)3)) && end - start <= 10; neighbour = this.scene.sceneSpots[plane][end + 1][tileZ]) {
                                ++end;
                            }

                            // planeSpan is 1, so the wall's top is the ground minus a single wall
                            // height.
                            planeSpan = topPlane - plane + 1;
                            startHeight = this.scene.tileHeightGrid[bridged ? plane + 1 : plane].getHeight(start, tileZ, (byte)3);
                            startTop = startHeight + spot.zWallHeight * planeSpan;
                            endHeight = this.scene.tileHeightGrid[bridged ? plane + 1 : plane].getHeight(end + 1, tileZ, (byte)3);
                            endTop = endHeight + spot.zWallHeight * planeSpan;
                            int minX = start << this.scene.tileShift * 1261520001;
                            int maxX = (end << this.scene.tileShift * 1261520001) + this.scene.tileSize * -156805669;
                            int wallZ = tileZ << this.scene.tileShift * 1261520001;
                            this.groundOccluders[this.groundOccluderCount++] = new Occluder(this.scene, 2, plane, minX, maxX, maxX, minX, startHeight, endHeight, endTop, startTop, wallZ + spot.zWallOffset, wallZ + spot.zWallOffset, wallZ + spot.zWallOffset, wallZ + spot.zWallOffset);

                            for(int wallPlane = plane; wallPlane <= topPlane; ++wallPlane) {
                                for(int index = start; index <= end; ++index) {
                                    this.scene.sceneSpots[wallPlane][index][tileZ].zWallHeight = (short)(this.scene.sceneSpots[wallPlane][index][tileZ].zWallHeight * -1);
                                }
                            }
                        }
                    }
                }
            }
        }

        // After both passes every processed height is positive again, ready for the next rebuild
        // to mark it pending.
        this.groundDirty = true;
    }

    /**
     * Same two-pass merge as buildGroundOccluders.
     */
    void buildGroundOccludersE() {
        for(int i = 0; i < this.groundOccluderCount; ++i) {
            this.groundOccluders[i] = null;
        }

        this.groundOccluderCount = 0;

        int plane;
        int tileZ;
        int tileX;
        SceneSpot spot;
        for(plane = 0; plane < this.scene.planeCount * -716645769; ++plane) {
            for(tileZ = 0; tileZ < this.scene.sizeX * -648719443; ++tileZ) {
                for(tileX = 0; tileX < this.scene.sizeY * 1301377571; ++tileX) {
                    spot = this.scene.sceneSpots[plane][tileX][tileZ];
                    if (spot != null) {
                        if (spot.xWallHeight > 0) {
                            spot.xWallHeight = (short)(spot.xWallHeight * -1);
                        }

                        if (spot.zWallHeight > 0) {
                            spot.zWallHeight = (short)(spot.zWallHeight * -1);
                        }
                    }
                }
            }
        }

        for(plane = 0; plane < this.scene.planeCount * -716645769; ++plane) {
            for(tileZ = 0; tileZ < this.scene.sizeX * -648719443; ++tileZ) {
                for(tileX = 0; tileX < this.scene.sizeY * 1301377571; ++tileX) {
                    spot = this.scene.sceneSpots[plane][tileX][tileZ];
                    if (spot != null) {
                        boolean bridged = this.scene.sceneSpots[0][tileX][tileZ] != null && this.scene.sceneSpots[0][tileX][tileZ].next != null;
                        int topPlane;
                        int planeSpan;
                        int startHeight;
                        int startTop;
                        int endHeight;
                        int endTop;
                        int start;
                        int end;
                        int baseHeight;
                        SceneSpot neighbour;
                        // For example, a spot whose neighbour at tileZ - 1 has a different offset
                        // starts its own run at tileZ.
                        if (spot.xWallHeight < 0) {
                            start = tileZ;
                            end = tileZ;
                            topPlane = plane;
                            neighbour = this.scene.sceneSpots[plane][tileX][tileZ - 1];

                            for(baseHeight = this.scene.tileHeightGrid[plane].getHeight(tileX, tileZ, (byte)3); start > 0 && neighbour != null && neighbour.xWallHeight < 0 && neighbour.xWallHeight == spot.xWallHeight && neighbour.xWallOffset == spot.xWallOffset && baseHeight == this.scene.tileHeightGrid[plane].getHeight(tileX, start - 1, (byte)3) && (start - 1 <= 0 || baseHeight == this.scene.tileHeightGrid[plane].getHeight(tileX, start - 2, (byte)3)) && end - start <= 10; neighbour = this.scene.sceneSpots[plane][tileX][start - 1]) {
                                --start;
                            }

                            for(neighbour = this.scene.sceneSpots[plane][tileX][end + 1]; end < this.scene.sizeY * 1301377571 && neighbour != null && neighbour.xWallHeight < 0 && neighbour.xWallHeight == spot.xWallHeight && neighbour.xWallOffset == spot.xWallOffset && baseHeight == this.scene.tileHeightGrid[plane].getHeight(tileX, end + 1, (byte)3) && (end + 1 >= this.scene.sizeY * 1301377571 || baseHeight == this.scene.tileHeightGrid[plane].getHeight(tileX, end + 2, (byte)3)) && end - start <= 10; neighbour = this.scene.sceneSpots[plane][tileX][end + 1]) {
                                ++end;
                            }

                            planeSpan = topPlane - plane + 1;
                            startHeight = this.scene.tileHeightGrid[bridged ? plane + 1 : plane].getHeight(tileX, start, (byte)3);
                            startTop = startHeight + spot.xWallHeight * planeSpan;
                            endHeight = this.scene.tileHeightGrid[bridged ? plane + 1 : plane].getHeight(tileX, end + 1, (byte)3);
                            endTop = endHeight + spot.xWallHeight * planeSpan;
                            int wallX = tileX << this.scene.tileShift * 1261520001;
                            int minZ = start << this.scene.tileShift * 1261520001;
                            int maxZ = (end << this.scene.tileShift * 1261520001) + this.scene.tileSize * -156805669;
                            // The emitted X-wall occluder spans minZ..maxZ at one X value; its
                            // corner order is what cullFrame's two triangles rely on.
                            this.groundOccluders[this.groundOccluderCount++] = new Occluder(this.scene, 1, plane, wallX + spot.xWallOffset, wallX + spot.xWallOffset, wallX + spot.xWallOffset, wallX + spot.xWallOffset, startHeight, endHeight, endTop, startTop, minZ, maxZ, maxZ, minZ);

                            for(int wallPlane = plane; wallPlane <= topPlane; ++wallPlane) {
                                for(int index = start; index <= end; ++index) {
                                    this.scene.sceneSpots[wallPlane][tileX][index].xWallHeight = (short)(this.scene.sceneSpots[wallPlane][tileX][index].xWallHeight * -1);
                                }
                            }
                        }

                        // Z-wall merge mirrors the X-wall case with tileX as the growing index.
                        if (spot.zWallHeight < 0) {
                            start = tileX;
                            end = tileX;
                            topPlane = plane;
                            neighbour = this.scene.sceneSpots[plane][tileX - 1][tileZ];

                            for(baseHeight = this.scene.tileHeightGrid[plane].getHeight(tileX, tileZ, (byte)3); start > 0 && neighbour != null && neighbour.zWallHeight < 0 && neighbour.zWallHeight == spot.zWallHeight && neighbour.zWallOffset == spot.zWallOffset && baseHeight == this.scene.tileHeightGrid[plane].getHeight(start - 1, tileZ, (byte)3) && (start - 1 <= 0 || baseHeight == this.scene.tileHeightGrid[plane].getHeight(start - 2, tileZ, (byte)3)) && end - start <= 10; neighbour = this.scene.sceneSpots[plane][start - 1][tileZ]) {
                                --start;
                            }

                            for(neighbour = this.scene.sceneSpots[plane][end + 1][tileZ]; end < this.scene.sizeX * -648719443 && neighbour != null && neighbour.zWallHeight < 0 && neighbour.zWallHeight == spot.zWallHeight && neighbour.zWallOffset == spot.zWallOffset && baseHeight == this.scene.tileHeightGrid[plane].getHeight(end + 1, tileZ, (byte)3) && (end + 1 >= this.scene.sizeX * -648719443 || baseHeight == this.scene.tileHeightGrid[plane].getHeight(end + 2, tileZ, (byte)3)) && end - start <= 10; neighbour = this.scene.sceneSpots[plane][end + 1][tileZ]) {
                                ++end;
                            }

                            planeSpan = topPlane - plane + 1;
                            startHeight = this.scene.tileHeightGrid[bridged ? plane + 1 : plane].getHeight(start, tileZ, (byte)3);
                            startTop = startHeight + spot.zWallHeight * planeSpan;
                            endHeight = this.scene.tileHeightGrid[bridged ? plane + 1 : plane].getHeight(end + 1, tileZ, (byte)3);
                            endTop = endHeight + spot.zWallHeight * planeSpan;
                            int minX = start << this.scene.tileShift * 1261520001;
                            int maxX = (end << this.scene.tileShift * 1261520001) + this.scene.tileSize * -156805669;
                            int wallZ = tileZ << this.scene.tileShift * 1261520001;
                            this.groundOccluders[this.groundOccluderCount++] = new Occluder(this.scene, 2, plane, minX, maxX, maxX, minX, startHeight, endHeight, endTop, startTop, wallZ + spot.zWallOffset, wallZ + spot.zWallOffset, wallZ + spot.zWallOffset, wallZ + spot.zWallOffset);

                            for(int wallPlane = plane; wallPlane <= topPlane; ++wallPlane) {
                                for(int index = start; index <= end; ++index) {
                                    this.scene.sceneSpots[wallPlane][index][tileZ].zWallHeight = (short)(this.scene.sceneSpots[wallPlane][index][tileZ].zWallHeight * -1);
                                }
                            }
                        }
                    }
                }
            }
        }

        // Marks the merged walls as built.
        this.groundDirty = true;
    }

    /**
     * Region query for an area spanning tiles minTileX..maxTileX by minTileZ..maxTileZ. A
     * single-tile area runs the full tile test, which may fill the cache, and then the region box.
     * A larger area only reads cached tile results, fails on any tile cached as failed for this
     * stamp, and then tests the region box.
     */
    boolean isRegionVisible(int plane, int minTileX, int maxTileX, int minTileZ, int maxTileZ, CircularRegion region) {
        if (this.enabled && this.ready) {
            // Until rasteriser.readyCount reaches 101 the answer is false. cullFrame resets the
            // count to 0 each frame.
            if (this.rasteriser.readyCount < 101) {
                return false;
            } else if (minTileX == maxTileX && minTileZ == maxTileZ) {
                // The single-tile path goes through computeTileVisibility, so its result is cached
                // for later calls with the same stamp.
                return !this.computeTileVisibility(plane, minTileX, minTileZ) ? false : this.isRegionBoxVisible(region);
            } else {
                // Tiles with no entry for the current stamp do not fail this loop; only an entry
                // equal to the negated stamp does. For example, in a 2 by 2 area with one tile
                // cached as failed, the answer is false without testing the box.
                for(int tileX = minTileX; tileX <= maxTileX; ++tileX) {
                    for(int tileZ = minTileZ; tileZ <= maxTileZ; ++tileZ) {
                        // visibilityCache is read directly, so the tile range must lie within 0 to
                        // the sizeX product and 0 to the sizeY product.
                        if (this.visibilityCache[plane][tileX][tileZ] == -(this.scene.visibilityStamp * 1790821897)) {
                            return false;
                        }
                    }
                }

                // A null region makes isRegionBoxVisible return false, so an area with no region
                // never passes.
                return !this.isRegionBoxVisible(region) ? false : true;
            }
        } else {
            return false;
        }
    }

    /**
     * Same steps as isRegionVisible: the ready check, the single-tile full test, or a cache scan
     * followed by the region box.
     */
    boolean isRegionVisibleB(int plane, int minTileX, int maxTileX, int minTileZ, int maxTileZ, CircularRegion region) {
        if (this.enabled && this.ready) {
            if (this.rasteriser.readyCount < 101) {
                return false;
            } else if (minTileX == maxTileX && minTileZ == maxTileZ) {
                return !this.computeTileVisibility(plane, minTileX, minTileZ) ? false : this.isRegionBoxVisible(region);
            } else {
                for(int tileX = minTileX; tileX <= maxTileX; ++tileX) {
                    for(int tileZ = minTileZ; tileZ <= maxTileZ; ++tileZ) {
                        // A negated stamp entry for any tile ends the scan with false.
                        if (this.visibilityCache[plane][tileX][tileZ] == -(this.scene.visibilityStamp * 1790821897)) {
                            return false;
                        }
                    }
                }

                return !this.isRegionBoxVisible(region) ? false : true;
            }
        } else {
            return false;
        }
    }

    /**
     * Same steps as isRegionVisible.
     */
    boolean isRegionVisibleC(int plane, int minTileX, int maxTileX, int minTileZ, int maxTileZ, CircularRegion region) {
        if (this.enabled && this.ready) {
            if (this.rasteriser.readyCount < 101) {
                return false;
            } else if (minTileX == maxTileX && minTileZ == maxTileZ) {
                return !this.computeTileVisibility(plane, minTileX, minTileZ) ? false : this.isRegionBoxVisible(region);
            } else {
                for(int tileX = minTileX; tileX <= maxTileX; ++tileX) {
                    for(int tileZ = minTileZ; tileZ <= maxTileZ; ++tileZ) {
                        // Only current-stamp failures count; entries from older stamps are treated
                        // as unknown here.
                        if (this.visibilityCache[plane][tileX][tileZ] == -(this.scene.visibilityStamp * 1790821897)) {
                            return false;
                        }
                    }
                }

                return !this.isRegionBoxVisible(region) ? false : true;
            }
        } else {
            return false;
        }
    }

    /**
     * Same steps as isRegionVisible.
     */
    boolean isRegionVisibleD(int plane, int minTileX, int maxTileX, int minTileZ, int maxTileZ, CircularRegion region) {
        if (this.enabled && this.ready) {
            if (this.rasteriser.readyCount < 101) {
                return false;
            } else if (minTileX == maxTileX && minTileZ == maxTileZ) {
                return !this.computeTileVisibility(plane, minTileX, minTileZ) ? false : this.isRegionBoxVisible(region);
            } else {
                for(int tileX = minTileX; tileX <= maxTileX; ++tileX) {
                    for(int tileZ = minTileZ; tileZ <= maxTileZ; ++tileZ) {
                        if (this.visibilityCache[plane][tileX][tileZ] == -(this.scene.visibilityStamp * 1790821897)) {
                            return false;
                        }
                    }
                }

                // Reached only when no tile in the rectangle is cached as failed; the box test
                // then decides.
                return !this.isRegionBoxVisible(region) ? false : true;
            }
        } else {
            return false;
        }
    }

    /**
     * Tests a directional entity on one tile. The tile test must pass first; then object.wallFlags
     * picks a shape. Flags 1, 2, 4 and 8 pick a vertical face along one tile edge, tested as two
     * triangles that must both pass. Flags 16, 32, 64 and 128 pick a box at one tile corner. Any
     * other value passes.
     */
    boolean isObjectVisible(DirectionalEntity object, int plane, int tileX, int tileZ) {
        if (this.enabled && this.ready) {
            if (this.rasteriser.readyCount < 101) {
                return false;
            } else if (!this.computeTileVisibility(plane, tileX, tileZ)) {
                return false;
            } else {
                // World coordinates of the tile's near corner come from shifting the tile indexes
                // by the shift product.
                int worldX = tileX << this.scene.tileShift * 1261520001;
                int worldZ = tileZ << this.scene.tileShift * 1261520001;
                // bottom is one unit below the tile's ground height at its (tileX, tileZ) corner,
                // and top adds the object's getSize result to it. This reads tileHeightGrid, the
                // same grid the occluders use.
                int bottom = this.scene.tileHeightGrid[plane].getHeight(tileX, tileZ, (byte)3) - 1;
                int top = bottom + object.getSize((byte)28);
                // Flag 1: face in the plane X = worldX, from Z worldZ to worldZ plus one tile,
                // from bottom to top. The second triangle is only tested when the first passes.
                if (object.wallFlags == 1) {
                    return !this.isTriangleVisible(worldX, bottom, worldZ, worldX, top, worldZ, worldX, top, worldZ + this.scene.tileSize * -156805669) ? false : this.isTriangleVisible(worldX, bottom, worldZ, worldX, top, worldZ + this.scene.tileSize * -156805669, worldX, bottom, worldZ + this.scene.tileSize * -156805669);
                } else if (object.wallFlags == 2) {
                    return !this.isTriangleVisible(worldX, bottom, worldZ + this.scene.tileSize * -156805669, worldX + this.scene.tileSize * -156805669, top, worldZ + this.scene.tileSize * -156805669, worldX, top, worldZ + this.scene.tileSize * -156805669) ? false : this.isTriangleVisible(worldX, bottom, worldZ + this.scene.tileSize * -156805669, worldX + this.scene.tileSize * -156805669, bottom, worldZ + this.scene.tileSize * -156805669, worldX + this.scene.tileSize * -156805669, top, worldZ + this.scene.tileSize * -156805669);
                } else if (object.wallFlags == 4) {
                    return !this.isTriangleVisible(worldX + this.scene.tileSize * -156805669, bottom, worldZ, worldX + this.scene.tileSize * -156805669, top, worldZ, worldX + this.scene.tileSize * -156805669, top, worldZ + this.scene.tileSize * -156805669) ? false : this.isTriangleVisible(worldX + this.scene.tileSize * -156805669, bottom, worldZ, worldX + this.scene.tileSize * -156805669, top, worldZ + this.scene.tileSize * -156805669, worldX + this.scene.tileSize * -156805669, bottom, worldZ + this.scene.tileSize * -156805669);
                } else if (object.wallFlags == 8) {
                    return !this.isTriangleVisible(worldX, bottom, worldZ, worldX + this.scene.tileSize * -156805669, top, worldZ, worldX, top, worldZ) ? false : this.isTriangleVisible(worldX, bottom, worldZ, worldX + this.scene.tileSize * -156805669, bottom, worldZ, worldX + this.scene.tileSize * -156805669, top, worldZ);
                } else if (object.wallFlags == 16) {
                    return this.isBoxVolumeVisible(worldX, bottom, worldZ + this.scene.boxSize * -261294229, this.scene.boxSize * -261294229, top, this.scene.boxSize * -261294229);
                } else if (object.wallFlags == 32) {
                    return this.isBoxVolumeVisible(worldX + this.scene.boxSize * -261294229, bottom, worldZ + this.scene.boxSize * -261294229, this.scene.boxSize * -261294229, top, this.scene.boxSize * -261294229);
                } else if (object.wallFlags == 64) {
                    return this.isBoxVolumeVisible(worldX + this.scene.boxSize * -261294229, bottom, worldZ, this.scene.boxSize * -261294229, top, this.scene.boxSize * -261294229);
                } else {
                    // Flag values not listed here, including 0 and combined bits such as 3, answer
                    // true.
                    return object.wallFlags == 128 ? this.isBoxVolumeVisible(worldX, bottom, worldZ, this.scene.boxSize * -261294229, top, this.scene.boxSize * -261294229) : true;
                }
            }
        } else {
            return false;
        }
    }

    /**
     * Same shape choice as isObjectVisible: edge faces for flags 1 to 8, corner boxes for 16 to
     * 128, true for anything else.
     */
    boolean isObjectVisibleB(DirectionalEntity object, int plane, int tileX, int tileZ) {
        if (this.enabled && this.ready) {
            if (this.rasteriser.readyCount < 101) {
                return false;
            } else if (!this.computeTileVisibility(plane, tileX, tileZ)) {
                return false;
            } else {
                int worldX = tileX << this.scene.tileShift * 1261520001;
                int worldZ = tileZ << this.scene.tileShift * 1261520001;
                // bottom is one below the ground corner at (tileX, tileZ). For example, ground 200
                // gives bottom 199, and top adds getSize's result to that.
                int bottom = this.scene.tileHeightGrid[plane].getHeight(tileX, tileZ, (byte)3) - 1;
                int top = bottom + object.getSize((byte)-20);
                // For a flag-1 face the two triangles share the diagonal from (bottom, worldZ) to
                // (top, worldZ plus one tile).
                if (object.wallFlags == 1) {
                    return !this.isTriangleVisible(worldX, bottom, worldZ, worldX, top, worldZ, worldX, top, worldZ + this.scene.tileSize * -156805669) ? false : this.isTriangleVisible(worldX, bottom, worldZ, worldX, top, worldZ + this.scene.tileSize * -156805669, worldX, bottom, worldZ + this.scene.tileSize * -156805669);
                } else if (object.wallFlags == 2) {
                    return !this.isTriangleVisible(worldX, bottom, worldZ + this.scene.tileSize * -156805669, worldX + this.scene.tileSize * -156805669, top, worldZ + this.scene.tileSize * -156805669, worldX, top, worldZ + this.scene.tileSize * -156805669) ? false : this.isTriangleVisible(worldX, bottom, worldZ + this.scene.tileSize * -156805669, worldX + this.scene.tileSize * -156805669, bottom, worldZ + this.scene.tileSize * -156805669, worldX + this.scene.tileSize * -156805669, top, worldZ + this.scene.tileSize * -156805669);
                } else if (object.wallFlags == 4) {
                    return !this.isTriangleVisible(worldX + this.scene.tileSize * -156805669, bottom, worldZ, worldX + this.scene.tileSize * -156805669, top, worldZ, worldX + this.scene.tileSize * -156805669, top, worldZ + this.scene.tileSize * -156805669) ? false : this.isTriangleVisible(worldX + this.scene.tileSize * -156805669, bottom, worldZ, worldX + this.scene.tileSize * -156805669, top, worldZ + this.scene.tileSize * -156805669, worldX + this.scene.tileSize * -156805669, bottom, worldZ + this.scene.tileSize * -156805669);
                } else if (object.wallFlags == 8) {
                    return !this.isTriangleVisible(worldX, bottom, worldZ, worldX + this.scene.tileSize * -156805669, top, worldZ, worldX, top, worldZ) ? false : this.isTriangleVisible(worldX, bottom, worldZ, worldX + this.scene.tileSize * -156805669, bottom, worldZ, worldX + this.scene.tileSize * -156805669, top, worldZ);
                } else if (object.wallFlags == 16) {
                    return this.isBoxVolumeVisible(worldX, bottom, worldZ + this.scene.boxSize * -261294229, this.scene.boxSize * -261294229, top, this.scene.boxSize * -261294229);
                } else if (object.wallFlags == 32) {
                    return this.isBoxVolumeVisible(worldX + this.scene.boxSize * -261294229, bottom, worldZ + this.scene.boxSize * -261294229, this.scene.boxSize * -261294229, top, this.scene.boxSize * -261294229);
                } else if (object.wallFlags == 64) {
                    return this.isBoxVolumeVisible(worldX + this.scene.boxSize * -261294229, bottom, worldZ, this.scene.boxSize * -261294229, top, this.scene.boxSize * -261294229);
                } else {
                    // Only the exact value 128 selects the near-corner box; other values fall
                    // through to true.
                    return object.wallFlags == 128 ? this.isBoxVolumeVisible(worldX, bottom, worldZ, this.scene.boxSize * -261294229, top, this.scene.boxSize * -261294229) : true;
                }
            }
        } else {
            return false;
        }
    }

    /**
     * Same shape choice as isObjectVisible.
     */
    boolean isObjectVisibleC(DirectionalEntity object, int plane, int tileX, int tileZ) {
        if (this.enabled && this.ready) {
            if (this.rasteriser.readyCount < 101) {
                return false;
            } else if (!this.computeTileVisibility(plane, tileX, tileZ)) {
                return false;
            } else {
                int worldX = tileX << this.scene.tileShift * 1261520001;
                int worldZ = tileZ << this.scene.tileShift * 1261520001;
                int bottom = this.scene.tileHeightGrid[plane].getHeight(tileX, tileZ, (byte)3) - 1;
                int top = bottom + object.getSize((byte)-19);
                // Edge faces need both triangles to pass; a failure of the first skips the second.
                if (object.wallFlags == 1) {
                    return !this.isTriangleVisible(worldX, bottom, worldZ, worldX, top, worldZ, worldX, top, worldZ + this.scene.tileSize * -156805669) ? false : this.isTriangleVisible(worldX, bottom, worldZ, worldX, top, worldZ + this.scene.tileSize * -156805669, worldX, bottom, worldZ + this.scene.tileSize * -156805669);
                } else if (object.wallFlags == 2) {
                    return !this.isTriangleVisible(worldX, bottom, worldZ + this.scene.tileSize * -156805669, worldX + this.scene.tileSize * -156805669, top, worldZ + this.scene.tileSize * -156805669, worldX, top, worldZ + this.scene.tileSize * -156805669) ? false : this.isTriangleVisible(worldX, bottom, worldZ + this.scene.tileSize * -156805669, worldX + this.scene.tileSize * -156805669, bottom, worldZ + this.scene.tileSize * -156805669, worldX + this.scene.tileSize * -156805669, top, worldZ + this.scene.tileSize * -156805669);
                } else if (object.wallFlags == 4) {
                    return !this.isTriangleVisible(worldX + this.scene.tileSize * -156805669, bottom, worldZ, worldX + this.scene.tileSize * -156805669, top, worldZ, worldX + this.scene.tileSize * -156805669, top, worldZ + this.scene.tileSize * -156805669) ? false : this.isTriangleVisible(worldX + this.scene.tileSize * -156805669, bottom, worldZ, worldX + this.scene.tileSize * -156805669, top, worldZ + this.scene.tileSize * -156805669, worldX + this.scene.tileSize * -156805669, bottom, worldZ + this.scene.tileSize * -156805669);
                } else if (object.wallFlags == 8) {
                    return !this.isTriangleVisible(worldX, bottom, worldZ, worldX + this.scene.tileSize * -156805669, top, worldZ, worldX, top, worldZ) ? false : this.isTriangleVisible(worldX, bottom, worldZ, worldX + this.scene.tileSize * -156805669, bottom, worldZ, worldX + this.scene.tileSize * -156805669, top, worldZ);
                } else if (object.wallFlags == 16) {
                    // A flag-16 box starts at worldX and at worldZ plus boxSize, the corner with
                    // larger Z.
                    return this.isBoxVolumeVisible(worldX, bottom, worldZ + this.scene.boxSize * -261294229, this.scene.boxSize * -261294229, top, this.scene.boxSize * -261294229);
                } else if (object.wallFlags == 32) {
                    return this.isBoxVolumeVisible(worldX + this.scene.boxSize * -261294229, bottom, worldZ + this.scene.boxSize * -261294229, this.scene.boxSize * -261294229, top, this.scene.boxSize * -261294229);
                } else if (object.wallFlags == 64) {
                    return this.isBoxVolumeVisible(worldX + this.scene.boxSize * -261294229, bottom, worldZ, this.scene.boxSize * -261294229, top, this.scene.boxSize * -261294229);
                } else {
                    return object.wallFlags == 128 ? this.isBoxVolumeVisible(worldX, bottom, worldZ, this.scene.boxSize * -261294229, top, this.scene.boxSize * -261294229) : true;
                }
            }
        } else {
            return false;
        }
    }

    /**
     * Same shape choice as isObjectVisible.
     */
    boolean isObjectVisibleD(DirectionalEntity object, int plane, int tileX, int tileZ) {
        if (this.enabled && this.ready) {
            if (this.rasteriser.readyCount < 101) {
                return false;
            } else if (!this.computeTileVisibility(plane, tileX, tileZ)) {
                return false;
            } else {
                int worldX = tileX << this.scene.tileShift * 1261520001;
                int worldZ = tileZ << this.scene.tileShift * 1261520001;
                int bottom = this.scene.tileHeightGrid[plane].getHeight(tileX, tileZ, (byte)3) - 1;
                int top = bottom + object.getSize((byte)37);
                if (object.wallFlags == 1) {
                    return !this.isTriangleVisible(worldX, bottom, worldZ, worldX, top, worldZ, worldX, top, worldZ + this.scene.tileSize * -156805669) ? false : this.isTriangleVisible(worldX, bottom, worldZ, worldX, top, worldZ + this.scene.tileSize * -156805669, worldX, bottom, worldZ + this.scene.tileSize * -156805669);
                } else if (object.wallFlags == 2) {
                    return !this.isTriangleVisible(worldX, bottom, worldZ + this.scene.tileSize * -156805669, worldX + this.scene.tileSize * -156805669, top, worldZ + this.scene.tileSize * -156805669, worldX, top, worldZ + this.scene.tileSize * -156805669) ? false : this.isTriangleVisible(worldX, bottom, worldZ + this.scene.tileSize * -156805669, worldX + this.scene.tileSize * -156805669, bottom, worldZ + this.scene.tileSize * -156805669, worldX + this.scene.tileSize * -156805669, top, worldZ + this.scene.tileSize * -156805669);
                } else if (object.wallFlags == 4) {
                    return !this.isTriangleVisible(worldX + this.scene.tileSize * -156805669, bottom, worldZ, worldX + this.scene.tileSize * -156805669, top, worldZ, worldX + this.scene.tileSize * -156805669, top, worldZ + this.scene.tileSize * -156805669) ? false : this.isTriangleVisible(worldX + this.scene.tileSize * -156805669, bottom, worldZ, worldX + this.scene.tileSize * -156805669, top, worldZ + this.scene.tileSize * -156805669, worldX + this.scene.tileSize * -156805669, bottom, worldZ + this.scene.tileSize * -156805669);
                } else if (object.wallFlags == 8) {
                    return !this.isTriangleVisible(worldX, bottom, worldZ, worldX + this.scene.tileSize * -156805669, top, worldZ, worldX, top, worldZ) ? false : this.isTriangleVisible(worldX, bottom, worldZ, worldX + this.scene.tileSize * -156805669, bottom, worldZ, worldX + this.scene.tileSize * -156805669, top, worldZ);
                } else if (object.wallFlags == 16) {
                    // Corner boxes are one boxSize wide and deep; only their origin differs
                    // between flags 16, 32, 64 and 128.
                    return this.isBoxVolumeVisible(worldX, bottom, worldZ + this.scene.boxSize * -261294229, this.scene.boxSize * -261294229, top, this.scene.boxSize * -261294229);
                } else if (object.wallFlags == 32) {
                    return this.isBoxVolumeVisible(worldX + this.scene.boxSize * -261294229, bottom, worldZ + this.scene.boxSize * -261294229, this.scene.boxSize * -261294229, top, this.scene.boxSize * -261294229);
                } else if (object.wallFlags == 64) {
                    return this.isBoxVolumeVisible(worldX + this.scene.boxSize * -261294229, bottom, worldZ, this.scene.boxSize * -261294229, top, this.scene.boxSize * -261294229);
                } else {
                    return object.wallFlags == 128 ? this.isBoxVolumeVisible(worldX, bottom, worldZ, this.scene.boxSize * -261294229, top, this.scene.boxSize * -261294229) : true;
                }
            }
        } else {
            return false;
        }
    }

    /**
     * Tile test followed by a box one tile wide and deep standing on the ground corner at (tileX,
     * tileZ), with the caller's height added to that ground value.
     */
    boolean isTileVisible(int plane, int tileX, int tileZ, int height) {
        if (this.enabled && this.ready) {
            if (this.rasteriser.readyCount < 101) {
                return false;
            } else if (!this.computeTileVisibility(plane, tileX, tileZ)) {
                return false;
            } else {
                int worldX = tileX << this.scene.tileShift * 1261520001;
                int worldZ = tileZ << this.scene.tileShift * 1261520001;
                // isBoxVolumeVisible adds height to the ground value for the far Y. For example,
                // ground 200 and height -300 give a box from 200 to -100.
                return this.isBoxVolumeVisible(worldX, this.scene.tileHeightGrid[plane].getHeight(tileX, tileZ, (byte)3), worldZ, this.scene.tileSize * -156805669, height, this.scene.tileSize * -156805669);
            }
        } else {
            return false;
        }
    }

    /**
     * Same cached tile test as computeTileVisibility, writing the same cache entries.
     */
    boolean isTileVisibleCached(int plane, int tileX, int tileZ) {
        if (this.enabled && this.ready) {
            if (this.rasteriser.readyCount < 101) {
                return false;
            } else {
                // A cache entry has three states: the negated stamp is a stored fail, the stamp is
                // a stored pass, and any other value is recomputed below.
                int cached = this.visibilityCache[plane][tileX][tileZ];
                if (cached == -(this.scene.visibilityStamp * 1790821897)) {
                    return false;
                } else if (cached == this.scene.visibilityStamp * 1790821897) {
                    return true;
                } else if (this.scene.tileHeightGrid == this.scene.flatHeightGrid) {
                    return false;
                } else {
                    // The triangles below are inset by one unit from each tile edge, so they stay
                    // strictly inside the tile.
                    int worldX = tileX << this.scene.tileShift * 1261520001;
                    int worldZ = tileZ << this.scene.tileShift * 1261520001;
                    // The tile is split along its diagonal from corner (tileX, tileZ) to (tileX +
                    // 1, tileZ + 1), each corner at its own ground height. Both halves must pass,
                    // and the second is only projected when the first passes.
                    if (this.isTriangleVisible(worldX + 1, this.scene.tileHeightGrid[plane].getHeight(tileX, tileZ, (byte)3), worldZ + 1, worldX + this.scene.tileSize * -156805669 - 1, this.scene.tileHeightGrid[plane].getHeight(tileX + 1, tileZ + 1, (byte)3), worldZ + this.scene.tileSize * -156805669 - 1, worldX + 1, this.scene.tileHeightGrid[plane].getHeight(tileX, tileZ + 1, (byte)3), worldZ + this.scene.tileSize * -156805669 - 1) && this.isTriangleVisible(worldX + 1, this.scene.tileHeightGrid[plane].getHeight(tileX, tileZ, (byte)3), worldZ + 1, worldX + this.scene.tileSize * -156805669 - 1, this.scene.tileHeightGrid[plane].getHeight(tileX + 1, tileZ, (byte)3), worldZ + 1, worldX + this.scene.tileSize * -156805669 - 1, this.scene.tileHeightGrid[plane].getHeight(tileX + 1, tileZ + 1, (byte)3), worldZ + this.scene.tileSize * -156805669 - 1)) {
                        // A pass is stored as the stamp, so later calls under the same stamp
                        // return without projecting.
                        this.visibilityCache[plane][tileX][tileZ] = this.scene.visibilityStamp * 1790821897;
                        return true;
                    } else {
                        // A fail is stored as the negated stamp; isRegionVisible's cache scan
                        // reads exactly this value.
                        this.visibilityCache[plane][tileX][tileZ] = -(this.scene.visibilityStamp * 1790821897);
                        return false;
                    }
                }
            }
        } else {
            return false;
        }
    }

    /**
     * Same as isTileVisible: the tile test, then a one-tile box from the ground corner with the
     * given height.
     */
    boolean isTileVisibleB(int plane, int tileX, int tileZ, int height) {
        if (this.enabled && this.ready) {
            if (this.rasteriser.readyCount < 101) {
                return false;
            } else if (!this.computeTileVisibility(plane, tileX, tileZ)) {
                return false;
            } else {
                int worldX = tileX << this.scene.tileShift * 1261520001;
                int worldZ = tileZ << this.scene.tileShift * 1261520001;
                // The box width and depth are both the tile-size product, so the box covers the
                // whole tile.
                return this.isBoxVolumeVisible(worldX, this.scene.tileHeightGrid[plane].getHeight(tileX, tileZ, (byte)3), worldZ, this.scene.tileSize * -156805669, height, this.scene.tileSize * -156805669);
            }
        } else {
            return false;
        }
    }

    // Caches the result per tile: the current stamp means visible, its negation hidden
    boolean computeTileVisibility(int plane, int tileX, int tileZ) {
        // Same enabled and ready guard as the other queries; it comes before readyCount is read
        // because the rasteriser is null when disabled.
        if (this.enabled && this.ready) {
            if (this.rasteriser.readyCount < 101) {
                return false;
            } else {
                // Reading the cache first means each tile is projected at most once per stamp,
                // whichever query asked first.
                int cached = this.visibilityCache[plane][tileX][tileZ];
                if (cached == -(this.scene.visibilityStamp * 1790821897)) {
                    return false;
                } else if (cached == this.scene.visibilityStamp * 1790821897) {
                    return true;
                } else if (this.scene.tileHeightGrid == this.scene.flatHeightGrid) {
                    // The flat-grid case returns false without caching, unlike the triangle tests
                    // below.
                    return false;
                } else {
                    int worldX = tileX << this.scene.tileShift * 1261520001;
                    int worldZ = tileZ << this.scene.tileShift * 1261520001;
                    // Corner heights come from the plane's grid at the four tile corners. For
                    // example, corners 200, 200, 216, 216 give a sloped tile whose halves are
                    // tested separately.
                    if (this.isTriangleVisible(worldX + 1, this.scene.tileHeightGrid[plane].getHeight(tileX, tileZ, (byte)3), worldZ + 1, worldX + this.scene.tileSize * -156805669 - 1, this.scene.tileHeightGrid[plane].getHeight(tileX + 1, tileZ + 1, (byte)3), worldZ + this.scene.tileSize * -156805669 - 1, worldX + 1, this.scene.tileHeightGrid[plane].getHeight(tileX, tileZ + 1, (byte)3), worldZ + this.scene.tileSize * -156805669 - 1) && this.isTriangleVisible(worldX + 1, this.scene.tileHeightGrid[plane].getHeight(tileX, tileZ, (byte)3), worldZ + 1, worldX + this.scene.tileSize * -156805669 - 1, this.scene.tileHeightGrid[plane].getHeight(tileX + 1, tileZ, (byte)3), worldZ + 1, worldX + this.scene.tileSize * -156805669 - 1, this.scene.tileHeightGrid[plane].getHeight(tileX + 1, tileZ + 1, (byte)3), worldZ + this.scene.tileSize * -156805669 - 1)) {
                        // Storing the stamp product marks a pass for the rest of this stamp.
                        this.visibilityCache[plane][tileX][tileZ] = this.scene.visibilityStamp * 1790821897;
                        return true;
                    } else {
                        // Storing the negated stamp marks a fail, which later region queries treat
                        // as blocking.
                        this.visibilityCache[plane][tileX][tileZ] = -(this.scene.visibilityStamp * 1790821897);
                        return false;
                    }
                }
            }
        } else {
            return false;
        }
    }

    /**
     * Per-frame step the queries depend on. It sizes the depth buffer to a third of the graphics
     * base size and selects occluders through testOccluder. When any are selected, it clears the
     * buffer, draws each as two triangles with the rasteriser in phase 1, then switches to phase
     * 2. readyCount is reset to 0 either way.
     */
    void cullFrame(GraphicsContext graphics, int minLevel) {
        // Stored before the enabled check, so projectPoint uses this context even when culling is
        // off.
        activeGraphics = graphics;
        if (this.enabled && this.ready) {
            if (this.profiled) {
                this.scene.profiler.mark(-565045669);
            }

            activeGraphics.getBaseSize(this.viewportSize);
            // The size is recomputed every frame but reallocated only when a dimension changes.
            // For example, a base of 765 by 503 gives 255 by 167, or 42585 cells.
            if (this.viewWidth != (int)((float)this.viewportSize[0] / 3.0F) || this.viewHeight != (int)((float)this.viewportSize[1] / 3.0F)) {
                this.viewWidth = (int)((float)this.viewportSize[0] / 3.0F);
                this.viewHeight = (int)((float)this.viewportSize[1] / 3.0F);
                this.depthBuffer = new int[this.viewWidth * this.viewHeight];
            }

            // Resetting the count makes testOccluder append from slot 0, so occluders selected
            // last frame are dropped.
            this.visibleCount = 0;

            int i;
            // Portal occluders are tested first, then ground walls, then object occluders; this
            // fixes their order in visibleOccluders and the draw order.
            for(i = 0; i < this.portalOccluderCount; ++i) {
                this.testOccluder(activeGraphics, this.portalOccluders[i], minLevel);
            }

            for(i = 0; i < this.groundOccluderCount; ++i) {
                this.testOccluder(activeGraphics, this.groundOccluders[i], minLevel);
            }

            for(i = 0; i < this.objectOccluderCount; ++i) {
                this.testOccluder(activeGraphics, this.objectOccluders[i], minLevel);
            }

            // Zeroing readyCount makes every query answer false until it reaches 101 again.
            this.rasteriser.readyCount = 0;
            // When no occluder survives, the depth buffer is not cleared and the rasteriser phase
            // keeps its earlier value.
            if (this.visibleCount > 0) {
                // Reset the depth buffer before drawing the visible occluders
                int length = this.depthBuffer.length;
                int unrolledEnd = length - length & 7;
                int index = 0;
                while(index < unrolledEnd) {
                    this.depthBuffer[index++] = Integer.MAX_VALUE;
                    this.depthBuffer[index++] = Integer.MAX_VALUE;
                    this.depthBuffer[index++] = Integer.MAX_VALUE;
                    this.depthBuffer[index++] = Integer.MAX_VALUE;
                    this.depthBuffer[index++] = Integer.MAX_VALUE;
                    this.depthBuffer[index++] = Integer.MAX_VALUE;
                    this.depthBuffer[index++] = Integer.MAX_VALUE;
                    this.depthBuffer[index++] = Integer.MAX_VALUE;
                }

                // Every cell ends at Integer.MAX_VALUE, the largest int, so any depth an occluder
                // writes is smaller.
                while(index < length) {
                    this.depthBuffer[index++] = Integer.MAX_VALUE;
                }

                // Phase 1 is set before the occluder triangles go to testTriangle.
                this.rasteriser.phase = 1;

                for(int j = 0; j < this.visibleCount; ++j) {
                    Occluder occluder = this.visibleOccluders[j];
                    // Each quad becomes triangles (0,1,3) and (1,2,3), which share the edge from
                    // corner 1 to corner 3. testTriangle takes the three Y values first, then X,
                    // then depth.
                    this.rasteriser.testTriangle(occluder.screenY[0], occluder.screenY[1], occluder.screenY[3], occluder.screenX[0], occluder.screenX[1], occluder.screenX[3], occluder.screenZ[0], occluder.screenZ[1], occluder.screenZ[3]);
                    this.rasteriser.testTriangle(occluder.screenY[1], occluder.screenY[2], occluder.screenY[3], occluder.screenX[1], occluder.screenX[2], occluder.screenX[3], occluder.screenZ[1], occluder.screenZ[2], occluder.screenZ[3]);
                }

                // Phase 2 is set once every selected occluder has been drawn; the queries call
                // testTriangle after this.
                this.rasteriser.phase = 2;
            }

            if (this.profiled) {
                this.scene.profiler.mark(-1556524797);
            }

        } else {
            // With culling off only visibleCount is cleared; readyCount, the buffer and the phase
            // are left alone.
            this.visibleCount = 0;
        }
    }

    /**
     * Same frame step as cullFrame, with its own profiler mark values.
     */
    void cullFrameB(GraphicsContext graphics, int minLevel) {
        activeGraphics = graphics;
        if (this.enabled && this.ready) {
            if (this.profiled) {
                this.scene.profiler.mark(-1501789462);
            }

            activeGraphics.getBaseSize(this.viewportSize);
            if (this.viewWidth != (int)((float)this.viewportSize[0] / 3.0F) || this.viewHeight != (int)((float)this.viewportSize[1] / 3.0F)) {
                this.viewWidth = (int)((float)this.viewportSize[0] / 3.0F);
                this.viewHeight = (int)((float)this.viewportSize[1] / 3.0F);
                // A new buffer is allocated only on a size change; its contents are set before
                // drawing whenever an occluder survives.
                this.depthBuffer = new int[this.viewWidth * this.viewHeight];
            }

            this.visibleCount = 0;

            int i;
            for(i = 0; i < this.portalOccluderCount; ++i) {
                this.testOccluder(activeGraphics, this.portalOccluders[i], minLevel);
            }

            for(i = 0; i < this.groundOccluderCount; ++i) {
                this.testOccluder(activeGraphics, this.groundOccluders[i], minLevel);
            }

            for(i = 0; i < this.objectOccluderCount; ++i) {
                this.testOccluder(activeGraphics, this.objectOccluders[i], minLevel);
            }

            // readyCount goes back to 0 here as in cullFrame.
            this.rasteriser.readyCount = 0;
            if (this.visibleCount > 0) {
                int length = this.depthBuffer.length;
                int unrolledEnd = length - length & 7;
                int index = 0;
                while(index < unrolledEnd) {
                    this.depthBuffer[index++] = Integer.MAX_VALUE;
                    this.depthBuffer[index++] = Integer.MAX_VALUE;
                    this.depthBuffer[index++] = Integer.MAX_VALUE;
                    this.depthBuffer[index++] = Integer.MAX_VALUE;
                    this.depthBuffer[index++] = Integer.MAX_VALUE;
                    this.depthBuffer[index++] = Integer.MAX_VALUE;
                    this.depthBuffer[index++] = Integer.MAX_VALUE;
                    this.depthBuffer[index++] = Integer.MAX_VALUE;
                }

                while(index < length) {
                    this.depthBuffer[index++] = Integer.MAX_VALUE;
                }

                this.rasteriser.phase = 1;

                for(int j = 0; j < this.visibleCount; ++j) {
                    Occluder occluder = this.visibleOccluders[j];
                    this.rasteriser.testTriangle(occluder.screenY[0], occluder.screenY[1], occluder.screenY[3], occluder.screenX[0], occluder.screenX[1], occluder.screenX[3], occluder.screenZ[0], occluder.screenZ[1], occluder.screenZ[3]);
                    this.rasteriser.testTriangle(occluder.screenY[1], occluder.screenY[2], occluder.screenY[3], occluder.screenX[1], occluder.screenX[2], occluder.screenX[3], occluder.screenZ[1], occluder.screenZ[2], occluder.screenZ[3]);
                }

                this.rasteriser.phase = 2;
            }

            if (this.profiled) {
                this.scene.profiler.mark(-981643131);
            }

        } else {
            this.visibleCount = 0;
        }
    }

    /**
     * Same frame step as cullFrame.
     */
    void cullFrameC(GraphicsContext graphics, int minLevel) {
        activeGraphics = graphics;
        if (this.enabled && this.ready) {
            if (this.profiled) {
                this.scene.profiler.mark(-1356498327);
            }

            activeGraphics.getBaseSize(this.viewportSize);
            if (this.viewWidth != (int)((float)this.viewportSize[0] / 3.0F) || this.viewHeight != (int)((float)this.viewportSize[1] / 3.0F)) {
                this.viewWidth = (int)((float)this.viewportSize[0] / 3.0F);
                this.viewHeight = (int)((float)this.viewportSize[1] / 3.0F);
                this.depthBuffer = new int[this.viewWidth * this.viewHeight];
            }

            this.visibleCount = 0;

            int i;
            for(i = 0; i < this.portalOccluderCount; ++i) {
                this.testOccluder(activeGraphics, this.portalOccluders[i], minLevel);
            }

            for(i = 0; i < this.groundOccluderCount; ++i) {
                this.testOccluder(activeGraphics, this.groundOccluders[i], minLevel);
            }

            for(i = 0; i < this.objectOccluderCount; ++i) {
                this.testOccluder(activeGraphics, this.objectOccluders[i], minLevel);
            }

            this.rasteriser.readyCount = 0;
            // Clearing and drawing happen only when testOccluder kept at least one occluder.
            if (this.visibleCount > 0) {
                int length = this.depthBuffer.length;
                int unrolledEnd = length - length & 7;
                int index = 0;
                while(index < unrolledEnd) {
                    this.depthBuffer[index++] = Integer.MAX_VALUE;
                    this.depthBuffer[index++] = Integer.MAX_VALUE;
                    this.depthBuffer[index++] = Integer.MAX_VALUE;
                    this.depthBuffer[index++] = Integer.MAX_VALUE;
                    this.depthBuffer[index++] = Integer.MAX_VALUE;
                    this.depthBuffer[index++] = Integer.MAX_VALUE;
                    this.depthBuffer[index++] = Integer.MAX_VALUE;
                    this.depthBuffer[index++] = Integer.MAX_VALUE;
                }

                while(index < length) {
                    this.depthBuffer[index++] = Integer.MAX_VALUE;
                }

                this.rasteriser.phase = 1;

                for(int j = 0; j < this.visibleCount; ++j) {
                    Occluder occluder = this.visibleOccluders[j];
                    this.rasteriser.testTriangle(occluder.screenY[0], occluder.screenY[1], occluder.screenY[3], occluder.screenX[0], occluder.screenX[1], occluder.screenX[3], occluder.screenZ[0], occluder.screenZ[1], occluder.screenZ[3]);
                    this.rasteriser.testTriangle(occluder.screenY[1], occluder.screenY[2], occluder.screenY[3], occluder.screenX[1], occluder.screenX[2], occluder.screenX[3], occluder.screenZ[1], occluder.screenZ[2], occluder.screenZ[3]);
                }

                this.rasteriser.phase = 2;
            }

            if (this.profiled) {
                this.scene.profiler.mark(-735191925);
            }

        } else {
            this.visibleCount = 0;
        }
    }

    /**
     * Same frame step as cullFrame.
     */
    void cullFrameD(GraphicsContext graphics, int minLevel) {
        activeGraphics = graphics;
        if (this.enabled && this.ready) {
            if (this.profiled) {
                this.scene.profiler.mark(-1870829041);
            }

            activeGraphics.getBaseSize(this.viewportSize);
            if (this.viewWidth != (int)((float)this.viewportSize[0] / 3.0F) || this.viewHeight != (int)((float)this.viewportSize[1] / 3.0F)) {
                this.viewWidth = (int)((float)this.viewportSize[0] / 3.0F);
                this.viewHeight = (int)((float)this.viewportSize[1] / 3.0F);
                this.depthBuffer = new int[this.viewWidth * this.viewHeight];
            }

            this.visibleCount = 0;

            int i;
            for(i = 0; i < this.portalOccluderCount; ++i) {
                this.testOccluder(activeGraphics, this.portalOccluders[i], minLevel);
            }

            for(i = 0; i < this.groundOccluderCount; ++i) {
                this.testOccluder(activeGraphics, this.groundOccluders[i], minLevel);
            }

            for(i = 0; i < this.objectOccluderCount; ++i) {
                this.testOccluder(activeGraphics, this.objectOccluders[i], minLevel);
            }

            this.rasteriser.readyCount = 0;
            if (this.visibleCount > 0) {
                int length = this.depthBuffer.length;
                int unrolledEnd = length - length & 7;
                int index = 0;
                while(index < unrolledEnd) {
                    this.depthBuffer[index++] = Integer.MAX_VALUE;
                    this.depthBuffer[index++] = Integer.MAX_VALUE;
                    this.depthBuffer[index++] = Integer.MAX_VALUE;
                    this.depthBuffer[index++] = Integer.MAX_VALUE;
                    this.depthBuffer[index++] = Integer.MAX_VALUE;
                    this.depthBuffer[index++] = Integer.MAX_VALUE;
                    this.depthBuffer[index++] = Integer.MAX_VALUE;
                    this.depthBuffer[index++] = Integer.MAX_VALUE;
                }

                while(index < length) {
                    this.depthBuffer[index++] = Integer.MAX_VALUE;
                }

                this.rasteriser.phase = 1;

                for(int j = 0; j < this.visibleCount; ++j) {
                    Occluder occluder = this.visibleOccluders[j];
                    // Corner order 0,1,3 then 1,2,3 relies on testOccluder having projected all
                    // four corners into the screen arrays this frame.
                    this.rasteriser.testTriangle(occluder.screenY[0], occluder.screenY[1], occluder.screenY[3], occluder.screenX[0], occluder.screenX[1], occluder.screenX[3], occluder.screenZ[0], occluder.screenZ[1], occluder.screenZ[3]);
                    this.rasteriser.testTriangle(occluder.screenY[1], occluder.screenY[2], occluder.screenY[3], occluder.screenX[1], occluder.screenX[2], occluder.screenX[3], occluder.screenZ[1], occluder.screenZ[2], occluder.screenZ[3]);
                }

                this.rasteriser.phase = 2;
            }

            if (this.profiled) {
                this.scene.profiler.mark(-693627786);
            }

        } else {
            this.visibleCount = 0;
        }
    }

    /**
     * Decides whether one occluder is drawn this frame. If so, it projects the four corners into
     * the occluder's screen arrays and appends it to visibleOccluders. Each kept occluder needs a
     * visible tile under it in scene.visibleTiles, enough distance from the camera (or, for type
     * 4, height above it), and all four corners at a projected depth of at least 50. Occluders
     * inside an excluded region are dropped first.
     */
    void testOccluder(GraphicsContext graphics, Occluder occluder, int minLevel) {
        // Stored before any projection because projectPoint reads activeGraphics.
        activeGraphics = graphics;
        // Occluders lying inside one of the excluded regions are dropped
        if (this.regionY != null && occluder.level >= minLevel) {
            // Regions apply only to occluders at minLevel or above, and only when regionY has been
            // set.
            for(int i = 0; i < this.regionY.length; ++i) {
                // This is an overlap test, not containment. The occluder is dropped when any
                // corner's Y is at most regionY and its corner range overlaps the region in X and
                // Z. For example, corners X 100..300 against region X 250..400 overlap, since 100
                // <= 400 and 300 >= 250.
                if (this.regionY[i] != -1000000 && (occluder.worldY[0] <= this.regionY[i] || occluder.worldY[1] <= this.regionY[i] || occluder.worldY[2] <= this.regionY[i] || occluder.worldY[3] <= this.regionY[i]) && (occluder.worldX[0] <= this.regionMaxX[i] || occluder.worldX[1] <= this.regionMaxX[i] || occluder.worldX[2] <= this.regionMaxX[i] || occluder.worldX[3] <= this.regionMaxX[i]) && (occluder.worldX[0] >= this.regionMinX[i] || occluder.worldX[1] >= this.regionMinX[i] || occluder.worldX[2] >= this.regionMinX[i] || occluder.worldX[3] >= this.regionMinX[i]) && (occluder.worldZ[0] <= this.regionMaxZ[i] || occluder.worldZ[1] <= this.regionMaxZ[i] || occluder.worldZ[2] <= this.regionMaxZ[i] || occluder.worldZ[3] <= this.regionMaxZ[i]) && (occluder.worldZ[0] >= this.regionMinZ[i] || occluder.worldZ[1] >= this.regionMinZ[i] || occluder.worldZ[2] >= this.regionMinZ[i] || occluder.worldZ[3] >= this.regionMinZ[i])) {
                    return;
                }
            }
        }

        // Type 1 walls lie at constant X, so only the column of visibleTiles at minX is scanned
        // along Z.
        if (occluder.type == 1) {
            // An index is the coordinate minus the origin plus the margin, valid from 0 to twice
            // the margin. A coordinate equal to the origin lands at the margin, the middle of the
            // grid.
            int column = occluder.minX - this.scene.originX * 463854619 + this.scene.margin * -336014903;
            if (column >= 0 && column <= this.scene.margin * -336014903 + this.scene.margin * -336014903) {
                int from = occluder.minZ - this.scene.originZ * 1686765659 + this.scene.margin * -336014903;
                // A start below 0 is clipped to 0. A start past the far end means the whole span
                // lies outside the grid, so the occluder is skipped.
                if (from < 0) {
                    from = 0;
                } else if (from > this.scene.margin * -336014903 + this.scene.margin * -336014903) {
                    return;
                }

                int to = occluder.maxZ - this.scene.originZ * 1686765659 + this.scene.margin * -336014903;
                // An end past the grid is clipped to its last index. An end below 0 means the span
                // lies before the grid, so the occluder is skipped.
                if (to > this.scene.margin * -336014903 + this.scene.margin * -336014903) {
                    to = this.scene.margin * -336014903 + this.scene.margin * -336014903;
                } else if (to < 0) {
                    return;
                }

                boolean found = false;

                // The scan stops at the first visible tile; a span with no visible tile is not
                // drawn.
                while(from <= to) {
                    if (this.scene.visibleTiles[column][from++]) {
                        found = true;
                        break;
                    }
                }

                if (found) {
                    // Only the X distance to the first corner counts, taken as an absolute value.
                    // For example, camera 1000 and wall 960 give 40, which fails when minPolyDepth
                    // is larger.
                    float distance = this.scene.cameraX * 1156093201 - occluder.worldX[0];
                    if (distance < 0.0F) {
                        distance *= -1.0F;
                    }

                    // The projections short-circuit: a corner with depth below 50 rejects the
                    // occluder, but corners projected before it keep their new screen values.
                    if (distance >= (float)this.minPolyDepth && this.projectOccluderVertex(occluder, 0) && this.projectOccluderVertex(occluder, 1) && this.projectOccluderVertex(occluder, 2) && this.projectOccluderVertex(occluder, 3)) {
                        // visibleOccluders holds 1008 entries; more survivors in one frame throw
                        // ArrayIndexOutOfBoundsException.
                        this.visibleOccluders[this.visibleCount++] = occluder;
                        return;
                    }
                }

                return;
            }
        } else if (occluder.type == 2) {
            // Type 2 mirrors type 1 with the axes swapped: the row at minZ is scanned along X.
            int row = occluder.minZ - this.scene.originZ * 1686765659 + this.scene.margin * -336014903;
            if (row >= 0 && row <= this.scene.margin * -336014903 + this.scene.margin * -336014903) {
                int from = occluder.minX - this.scene.originX * 463854619 + this.scene.margin * -336014903;
                if (from < 0) {
                    from = 0;
                } else if (from > this.scene.margin * -336014903 + this.scene.margin * -336014903) {
                    return;
                }

                int to = occluder.maxX - this.scene.originX * 463854619 + this.scene.margin * -336014903;
                if (to > this.scene.margin * -336014903 + this.scene.margin * -336014903) {
                    to = this.scene.margin * -336014903 + this.scene.margin * -336014903;
                } else if (to < 0) {
                    return;
                }

                boolean found = false;

                while(from <= to) {
                    // visibleTiles is indexed [x][z], so here the X index moves and the row stays
                    // fixed.
                    if (this.scene.visibleTiles[from++][row]) {
                        found = true;
                        break;
                    }
                }

                if (found) {
                    // For a constant-Z wall the distance is measured along Z from the camera to
                    // the first corner.
                    float distance = this.scene.cameraZ * 1948949231 - occluder.worldZ[0];
                    if (distance < 0.0F) {
                        distance *= -1.0F;
                    }

                    if (distance >= (float)this.minPolyDepth && this.projectOccluderVertex(occluder, 0) && this.projectOccluderVertex(occluder, 1) && this.projectOccluderVertex(occluder, 2) && this.projectOccluderVertex(occluder, 3)) {
                        this.visibleOccluders[this.visibleCount++] = occluder;
                        return;
                    }
                }

                return;
            }
        } else if (occluder.type != 16 && occluder.type != 8) {
            // Types other than 1, 2, 8 and 16 reach this branch, but only type 4 is handled; any
            // other type is never drawn.
            if (occluder.type == 4) {
                // The difference is signed, not absolute: the first corner's Y minus the camera's
                // Y must exceed minWallDepth.
                float height = occluder.worldY[0] - this.scene.cameraY * 1280331549;
                if (height > (float)this.minWallDepth) {
                    // Both axes are clipped the same way as for the walls, giving a rectangle of
                    // tile indexes to scan.
                    int fromZ = occluder.minZ - this.scene.originZ * 1686765659 + this.scene.margin * -336014903;
                    if (fromZ < 0) {
                        fromZ = 0;
                    } else if (fromZ > this.scene.margin * -336014903 + this.scene.margin * -336014903) {
                        return;
                    }

                    int toZ = occluder.maxZ - this.scene.originZ * 1686765659 + this.scene.margin * -336014903;
                    if (toZ > this.scene.margin * -336014903 + this.scene.margin * -336014903) {
                        toZ = this.scene.margin * -336014903 + this.scene.margin * -336014903;
                    } else if (toZ < 0) {
                        return;
                    }

                    int fromX = occluder.minX - this.scene.originX * 463854619 + this.scene.margin * -336014903;
                    if (fromX < 0) {
                        fromX = 0;
                    } else if (fromX > this.scene.margin * -336014903 + this.scene.margin * -336014903) {
                        return;
                    }

                    int toX = occluder.maxX - this.scene.originX * 463854619 + this.scene.margin * -336014903;
                    if (toX > this.scene.margin * -336014903 + this.scene.margin * -336014903) {
                        toX = this.scene.margin * -336014903 + this.scene.margin * -336014903;
                    } else if (toX < 0) {
                        return;
                    }

                    boolean found = false;

                    search:
                    for(int x = fromX; x <= toX; ++x) {
                        for(int z = fromZ; z <= toZ; ++z) {
                            // The labelled break leaves both loops at the first visible tile, so a
                            // large rectangle with a visible corner is scanned only up to that
                            // cell.
                            if (this.scene.visibleTiles[x][z]) {
                                found = true;
                                break search;
                            }
                        }
                    }

                    // Type 4 has no distance check beyond the height test; finding a visible tile
                    // and projecting all four corners is enough.
                    if (found && this.projectOccluderVertex(occluder, 0) && this.projectOccluderVertex(occluder, 1) && this.projectOccluderVertex(occluder, 2) && this.projectOccluderVertex(occluder, 3)) {
                        this.visibleOccluders[this.visibleCount++] = occluder;
                    }

                    return;
                }
            }
        } else {
            // Types 8 and 16 check the single visibleTiles cell at minX, minZ. The cell must exist
            // and be visible before distances are computed.
            int column = occluder.minX - this.scene.originX * 463854619 + this.scene.margin * -336014903;
            if (column >= 0 && column <= this.scene.margin * -336014903 + this.scene.margin * -336014903) {
                int row = occluder.minZ - this.scene.originZ * 1686765659 + this.scene.margin * -336014903;
                if (row >= 0 && row <= this.scene.margin * -336014903 + this.scene.margin * -336014903 && this.scene.visibleTiles[column][row]) {
                    float distanceX = this.scene.cameraX * 1156093201 - occluder.worldX[0];
                    if (distanceX < 0.0F) {
                        distanceX *= -1.0F;
                    }

                    float distanceZ = this.scene.cameraZ * 1948949231 - occluder.worldZ[0];
                    if (distanceZ < 0.0F) {
                        distanceZ *= -1.0F;
                    }

                    // Either axis may supply the distance. For example, dx 30 and dz 500 pass when
                    // minPolyDepth is 128, because dz reaches it.
                    if ((distanceX >= (float)this.minPolyDepth || distanceZ >= (float)this.minPolyDepth) && this.projectOccluderVertex(occluder, 0) && this.projectOccluderVertex(occluder, 1) && this.projectOccluderVertex(occluder, 2) && this.projectOccluderVertex(occluder, 3)) {
                        this.visibleOccluders[this.visibleCount++] = occluder;
                    }
                }
            }
        }

    }

    /**
     * Same selection as testOccluder: the region check, then the type-specific visible-tile scan,
     * distance test and four-corner projection.
     */
    void testOccluderB(GraphicsContext graphics, Occluder occluder, int minLevel) {
        activeGraphics = graphics;
        if (this.regionY != null && occluder.level >= minLevel) {
            for(int i = 0; i < this.regionY.length; ++i) {
                // A regionY entry of -1000000 skips that region entirely.
                if (this.regionY[i] != -1000000 && (occluder.worldY[0] <= this.regionY[i] || occluder.worldY[1] <= this.regionY[i] || occluder.worldY[2] <= this.regionY[i] || occluder.worldY[3] <= this.regionY[i]) && (occluder.worldX[0] <= this.regionMaxX[i] || occluder.worldX[1] <= this.regionMaxX[i] || occluder.worldX[2] <= this.regionMaxX[i] || occluder.worldX[3] <= this.regionMaxX[i]) && (occluder.worldX[0] >= this.regionMinX[i] || occluder.worldX[1] >= this.regionMinX[i] || occluder.worldX[2] >= this.regionMinX[i] || occluder.worldX[3] >= this.regionMinX[i]) && (occluder.worldZ[0] <= this.regionMaxZ[i] || occluder.worldZ[1] <= this.regionMaxZ[i] || occluder.worldZ[2] <= this.regionMaxZ[i] || occluder.worldZ[3] <= this.regionMaxZ[i]) && (occluder.worldZ[0] >= this.regionMinZ[i] || occluder.worldZ[1] >= this.regionMinZ[i] || occluder.worldZ[2] >= this.regionMinZ[i] || occluder.worldZ[3] >= this.regionMinZ[i])) {
                    return;
                }
            }
        }

        if (occluder.type == 1) {
            int column = occluder.minX - this.scene.originX * 463854619 + this.scene.margin * -336014903;
            if (column >= 0 && column <= this.scene.margin * -336014903 + this.scene.margin * -336014903) {
                int from = occluder.minZ - this.scene.originZ * 1686765659 + this.scene.margin * -336014903;
                if (from < 0) {
                    from = 0;
                } else if (from > this.scene.margin * -336014903 + this.scene.margin * -336014903) {
                    return;
                }

                int to = occluder.maxZ - this.scene.originZ * 1686765659 + this.scene.margin * -336014903;
                if (to > this.scene.margin * -336014903 + this.scene.margin * -336014903) {
                    to = this.scene.margin * -336014903 + this.scene.margin * -336014903;
                } else if (to < 0) {
                    return;
                }

                boolean found = false;

                while(from <= to) {
                    if (this.scene.visibleTiles[column][from++]) {
                        found = true;
                        break;
                    }
                }

                if (found) {
                    float distance = this.scene.cameraX * 1156093201 - occluder.worldX[0];
                    if (distance < 0.0F) {
                        distance *= -1.0F;
                    }

                    // For a type 1 wall, a camera exactly minPolyDepth away in X still passes,
                    // because the test uses >=.
                    if (distance >= (float)this.minPolyDepth && this.projectOccluderVertex(occluder, 0) && this.projectOccluderVertex(occluder, 1) && this.projectOccluderVertex(occluder, 2) && this.projectOccluderVertex(occluder, 3)) {
                        this.visibleOccluders[this.visibleCount++] = occluder;
                        return;
                    }
                }

                return;
            }
        } else if (occluder.type == 2) {
            int row = occluder.minZ - this.scene.originZ * 1686765659 + this.scene.margin * -336014903;
            if (row >= 0 && row <= this.scene.margin * -336014903 + this.scene.margin * -336014903) {
                int from = occluder.minX - this.scene.originX * 463854619 + this.scene.margin * -336014903;
                if (from < 0) {
                    from = 0;
                } else if (from > this.scene.margin * -336014903 + this.scene.margin * -336014903) {
                    return;
                }

                int to = occluder.maxX - this.scene.originX * 463854619 + this.scene.margin * -336014903;
                if (to > this.scene.margin * -336014903 + this.scene.margin * -336014903) {
                    to = this.scene.margin * -336014903 + this.scene.margin * -336014903;
                } else if (to < 0) {
                    return;
                }

                boolean found = false;

                while(from <= to) {
                    if (this.scene.visibleTiles[from++][row]) {
                        found = true;
                        break;
                    }
                }

                if (found) {
                    float distance = this.scene.cameraZ * 1948949231 - occluder.worldZ[0];
                    if (distance < 0.0F) {
                        distance *= -1.0F;
                    }

                    if (distance >= (float)this.minPolyDepth && this.projectOccluderVertex(occluder, 0) && this.projectOccluderVertex(occluder, 1) && this.projectOccluderVertex(occluder, 2) && this.projectOccluderVertex(occluder, 3)) {
                        this.visibleOccluders[this.visibleCount++] = occluder;
                        return;
                    }
                }

                return;
            }
        } else if (occluder.type != 16 && occluder.type != 8) {
            // Only type 4 gets the rectangle scan; other unhandled types return without being
            // drawn.
            if (occluder.type == 4) {
                float height = occluder.worldY[0] - this.scene.cameraY * 1280331549;
                if (height > (float)this.minWallDepth) {
                    int fromZ = occluder.minZ - this.scene.originZ * 1686765659 + this.scene.margin * -336014903;
                    if (fromZ < 0) {
                        fromZ = 0;
                    } else if (fromZ > this.scene.margin * -336014903 + this.scene.margin * -336014903) {
                        return;
                    }

                    int toZ = occluder.maxZ - this.scene.originZ * 1686765659 + this.scene.margin * -336014903;
                    if (toZ > this.scene.margin * -336014903 + this.scene.margin * -336014903) {
                        toZ = this.scene.margin * -336014903 + this.scene.margin * -336014903;
                    } else if (toZ < 0) {
                        return;
                    }

                    int fromX = occluder.minX - this.scene.originX * 463854619 + this.scene.margin * -336014903;
                    if (fromX < 0) {
                        fromX = 0;
                    } else if (fromX > this.scene.margin * -336014903 + this.scene.margin * -336014903) {
                        return;
                    }

                    int toX = occluder.maxX - this.scene.originX * 463854619 + this.scene.margin * -336014903;
                    if (toX > this.scene.margin * -336014903 + this.scene.margin * -336014903) {
                        toX = this.scene.margin * -336014903 + this.scene.margin * -336014903;
                    } else if (toX < 0) {
                        return;
                    }

                    boolean found = false;

                    search:
                    for(int x = fromX; x <= toX; ++x) {
                        for(int z = fromZ; z <= toZ; ++z) {
                            if (this.scene.visibleTiles[x][z]) {
                                found = true;
                                break search;
                            }
                        }
                    }

                    if (found && this.projectOccluderVertex(occluder, 0) && this.projectOccluderVertex(occluder, 1) && this.projectOccluderVertex(occluder, 2) && this.projectOccluderVertex(occluder, 3)) {
                        this.visibleOccluders[this.visibleCount++] = occluder;
                    }

                    return;
                }
            }
        } else {
            int column = occluder.minX - this.scene.originX * 463854619 + this.scene.margin * -336014903;
            if (column >= 0 && column <= this.scene.margin * -336014903 + this.scene.margin * -336014903) {
                int row = occluder.minZ - this.scene.originZ * 1686765659 + this.scene.margin * -336014903;
                if (row >= 0 && row <= this.scene.margin * -336014903 + this.scene.margin * -336014903 && this.scene.visibleTiles[column][row]) {
                    float distanceX = this.scene.cameraX * 1156093201 - occluder.worldX[0];
                    if (distanceX < 0.0F) {
                        distanceX *= -1.0F;
                    }

                    float distanceZ = this.scene.cameraZ * 1948949231 - occluder.worldZ[0];
                    if (distanceZ < 0.0F) {
                        distanceZ *= -1.0F;
                    }

                    if ((distanceX >= (float)this.minPolyDepth || distanceZ >= (float)this.minPolyDepth) && this.projectOccluderVertex(occluder, 0) && this.projectOccluderVertex(occluder, 1) && this.projectOccluderVertex(occluder, 2) && this.projectOccluderVertex(occluder, 3)) {
                        this.visibleOccluders[this.visibleCount++] = occluder;
                    }
                }
            }
        }

    }

    /**
     * Same selection as testOccluder.
     */
    void testOccluderC(GraphicsContext graphics, Occluder occluder, int minLevel) {
        activeGraphics = graphics;
        if (this.regionY != null && occluder.level >= minLevel) {
            for(int i = 0; i < this.regionY.length; ++i) {
                if (this.regionY[i] != -1000000 && (occluder.worldY[0] <= this.regionY[i] || occluder.worldY[1] <= this.regionY[i] || occluder.worldY[2] <= this.regionY[i] || occluder.worldY[3] <= this.regionY[i]) && (occluder.worldX[0] <= this.regionMaxX[i] || occluder.worldX[1] <= this.regionMaxX[i] || occluder.worldX[2] <= this.regionMaxX[i] || occluder.worldX[3] <= this.regionMaxX[i]) && (occluder.worldX[0] >= this.regionMinX[i] || occluder.worldX[1] >= this.regionMinX[i] || occluder.worldX[2] >= this.regionMinX[i] || occluder.worldX[3] >= this.regionMinX[i]) && (occluder.worldZ[0] <= this.regionMaxZ[i] || occluder.worldZ[1] <= this.regionMaxZ[i] || occluder.worldZ[2] <= this.regionMaxZ[i] || occluder.worldZ[3] <= this.regionMaxZ[i]) && (occluder.worldZ[0] >= this.regionMinZ[i] || occluder.worldZ[1] >= this.regionMinZ[i] || occluder.worldZ[2] >= this.regionMinZ[i] || occluder.worldZ[3] >= this.regionMinZ[i])) {
                    return;
                }
            }
        }

        if (occluder.type == 1) {
            int column = occluder.minX - this.scene.originX * 463854619 + this.scene.margin * -336014903;
            if (column >= 0 && column <= this.scene.margin * -336014903 + this.scene.margin * -336014903) {
                int from = occluder.minZ - this.scene.originZ * 1686765659 + this.scene.margin * -336014903;
                if (from < 0) {
                    from = 0;
                } else if (from > this.scene.margin * -336014903 + this.scene.margin * -336014903) {
                    return;
                }

                int to = occluder.maxZ - this.scene.originZ * 1686765659 + this.scene.margin * -336014903;
                if (to > this.scene.margin * -336014903 + this.scene.margin * -336014903) {
                    to = this.scene.margin * -336014903 + this.scene.margin * -336014903;
                } else if (to < 0) {
                    return;
                }

                boolean found = false;

                while(from <= to) {
                    if (this.scene.visibleTiles[column][from++]) {
                        found = true;
                        break;
                    }
                }

                if (found) {
                    float distance = this.scene.cameraX * 1156093201 - occluder.worldX[0];
                    if (distance < 0.0F) {
                        distance *= -1.0F;
                    }

                    // The first failing projection stops the chain, so an occluder partly behind
                    // the depth limit is never drawn.
                    if (distance >= (float)this.minPolyDepth && this.projectOccluderVertex(occluder, 0) && this.projectOccluderVertex(occluder, 1) && this.projectOccluderVertex(occluder, 2) && this.projectOccluderVertex(occluder, 3)) {
                        this.visibleOccluders[this.visibleCount++] = occluder;
                        return;
                    }
                }

                return;
            }
        } else if (occluder.type == 2) {
            int row = occluder.minZ - this.scene.originZ * 1686765659 + this.scene.margin * -336014903;
            if (row >= 0 && row <= this.scene.margin * -336014903 + this.scene.margin * -336014903) {
                int from = occluder.minX - this.scene.originX * 463854619 + this.scene.margin * -336014903;
                if (from < 0) {
                    from = 0;
                } else if (from > this.scene.margin * -336014903 + this.scene.margin * -336014903) {
                    return;
                }

                int to = occluder.maxX - this.scene.originX * 463854619 + this.scene.margin * -336014903;
                if (to > this.scene.margin * -336014903 + this.scene.margin * -336014903) {
                    to = this.scene.margin * -336014903 + this.scene.margin * -336014903;
                } else if (to < 0) {
                    return;
                }

                boolean found = false;

                while(from <= to) {
                    if (this.scene.visibleTiles[from++][row]) {
                        found = true;
                        break;
                    }
                }

                if (found) {
                    float distance = this.scene.cameraZ * 1948949231 - occluder.worldZ[0];
                    if (distance < 0.0F) {
                        distance *= -1.0F;
                    }

                    if (distance >= (float)this.minPolyDepth && this.projectOccluderVertex(occluder, 0) && this.projectOccluderVertex(occluder, 1) && this.projectOccluderVertex(occluder, 2) && this.projectOccluderVertex(occluder, 3)) {
                        this.visibleOccluders[this.visibleCount++] = occluder;
                        return;
                    }
                }

                return;
            }
        } else if (occluder.type != 16 && occluder.type != 8) {
            if (occluder.type == 4) {
                float height = occluder.worldY[0] - this.scene.cameraY * 1280331549;
                // A type 4 occluder at or below the threshold height relative to the camera is
                // skipped before any tile scan.
                if (height > (float)this.minWallDepth) {
                    int fromZ = occluder.minZ - this.scene.originZ * 1686765659 + this.scene.margin * -336014903;
                    if (fromZ < 0) {
                        fromZ = 0;
                    } else if (fromZ > this.scene.margin * -336014903 + this.scene.margin * -336014903) {
                        return;
                    }

                    int toZ = occluder.maxZ - this.scene.originZ * 1686765659 + this.scene.margin * -336014903;
                    if (toZ > this.scene.margin * -336014903 + this.scene.margin * -336014903) {
                        toZ = this.scene.margin * -336014903 + this.scene.margin * -336014903;
                    } else if (toZ < 0) {
                        return;
                    }

                    int fromX = occluder.minX - this.scene.originX * 463854619 + this.scene.margin * -336014903;
                    if (fromX < 0) {
                        fromX = 0;
                    } else if (fromX > this.scene.margin * -336014903 + this.scene.margin * -336014903) {
                        return;
                    }

                    int toX = occluder.maxX - this.scene.originX * 463854619 + this.scene.margin * -336014903;
                    if (toX > this.scene.margin * -336014903 + this.scene.margin * -336014903) {
                        toX = this.scene.margin * -336014903 + this.scene.margin * -336014903;
                    } else if (toX < 0) {
                        return;
                    }

                    boolean found = false;

                    search:
                    for(int x = fromX; x <= toX; ++x) {
                        for(int z = fromZ; z <= toZ; ++z) {
                            if (this.scene.visibleTiles[x][z]) {
                                found = true;
                                break search;
                            }
                        }
                    }

                    if (found && this.projectOccluderVertex(occluder, 0) && this.projectOccluderVertex(occluder, 1) && this.projectOccluderVertex(occluder, 2) && this.projectOccluderVertex(occluder, 3)) {
                        this.visibleOccluders[this.visibleCount++] = occluder;
                    }

                    return;
                }
            }
        } else {
            int column = occluder.minX - this.scene.originX * 463854619 + this.scene.margin * -336014903;
            if (column >= 0 && column <= this.scene.margin * -336014903 + this.scene.margin * -336014903) {
                int row = occluder.minZ - this.scene.originZ * 1686765659 + this.scene.margin * -336014903;
                if (row >= 0 && row <= this.scene.margin * -336014903 + this.scene.margin * -336014903 && this.scene.visibleTiles[column][row]) {
                    float distanceX = this.scene.cameraX * 1156093201 - occluder.worldX[0];
                    if (distanceX < 0.0F) {
                        distanceX *= -1.0F;
                    }

                    float distanceZ = this.scene.cameraZ * 1948949231 - occluder.worldZ[0];
                    if (distanceZ < 0.0F) {
                        distanceZ *= -1.0F;
                    }

                    if ((distanceX >= (float)this.minPolyDepth || distanceZ >= (float)this.minPolyDepth) && this.projectOccluderVertex(occluder, 0) && this.projectOccluderVertex(occluder, 1) && this.projectOccluderVertex(occluder, 2) && this.projectOccluderVertex(occluder, 3)) {
                        this.visibleOccluders[this.visibleCount++] = occluder;
                    }
                }
            }
        }

    }

    /**
     * Same selection as testOccluder.
     */
    void testOccluderD(GraphicsContext graphics, Occluder occluder, int minLevel) {
        activeGraphics = graphics;
        if (this.regionY != null && occluder.level >= minLevel) {
            for(int i = 0; i < this.regionY.length; ++i) {
                if (this.regionY[i] != -1000000 && (occluder.worldY[0] <= this.regionY[i] || occluder.worldY[1] <= this.regionY[i] || occluder.worldY[2] <= this.regionY[i] || occluder.worldY[3] <= this.regionY[i]) && (occluder.worldX[0] <= this.regionMaxX[i] || occluder.worldX[1] <= this.regionMaxX[i] || occluder.worldX[2] <= this.regionMaxX[i] || occluder.worldX[3] <= this.regionMaxX[i]) && (occluder.worldX[0] >= this.regionMinX[i] || occluder.worldX[1] >= this.regionMinX[i] || occluder.worldX[2] >= this.regionMinX[i] || occluder.worldX[3] >= this.regionMinX[i]) && (occluder.worldZ[0] <= this.regionMaxZ[i] || occluder.worldZ[1] <= this.regionMaxZ[i] || occluder.worldZ[2] <= this.regionMaxZ[i] || occluder.worldZ[3] <= this.regionMaxZ[i]) && (occluder.worldZ[0] >= this.regionMinZ[i] || occluder.worldZ[1] >= this.regionMinZ[i] || occluder.worldZ[2] >= this.regionMinZ[i] || occluder.worldZ[3] >= this.regionMinZ[i])) {
                    return;
                }
            }
        }

        if (occluder.type == 1) {
            int column = occluder.minX - this.scene.originX * 463854619 + this.scene.margin * -336014903;
            if (column >= 0 && column <= this.scene.margin * -336014903 + this.scene.margin * -336014903) {
                int from = occluder.minZ - this.scene.originZ * 1686765659 + this.scene.margin * -336014903;
                if (from < 0) {
                    from = 0;
                } else if (from > this.scene.margin * -336014903 + this.scene.margin * -336014903) {
                    return;
                }

                int to = occluder.maxZ - this.scene.originZ * 1686765659 + this.scene.margin * -336014903;
                if (to > this.scene.margin * -336014903 + this.scene.margin * -336014903) {
                    to = this.scene.margin * -336014903 + this.scene.margin * -336014903;
                } else if (to < 0) {
                    return;
                }

                boolean found = false;

                while(from <= to) {
                    if (this.scene.visibleTiles[column][from++]) {
                        found = true;
                        break;
                    }
                }

                if (found) {
                    float distance = this.scene.cameraX * 1156093201 - occluder.worldX[0];
                    if (distance < 0.0F) {
                        distance *= -1.0F;
                    }

                    // Kept occluders return at once, so each is appended once per call.
                    if (distance >= (float)this.minPolyDepth && this.projectOccluderVertex(occluder, 0) && this.projectOccluderVertex(occluder, 1) && this.projectOccluderVertex(occluder, 2) && this.projectOccluderVertex(occluder, 3)) {
                        this.visibleOccluders[this.visibleCount++] = occluder;
                        return;
                    }
                }

                return;
            }
        } else if (occluder.type == 2) {
            int row = occluder.minZ - this.scene.originZ * 1686765659 + this.scene.margin * -336014903;
            if (row >= 0 && row <= this.scene.margin * -336014903 + this.scene.margin * -336014903) {
                int from = occluder.minX - this.scene.originX * 463854619 + this.scene.margin * -336014903;
                if (from < 0) {
                    from = 0;
                } else if (from > this.scene.margin * -336014903 + this.scene.margin * -336014903) {
                    return;
                }

                int to = occluder.maxX - this.scene.originX * 463854619 + this.scene.margin * -336014903;
                if (to > this.scene.margin * -336014903 + this.scene.margin * -336014903) {
                    to = this.scene.margin * -336014903 + this.scene.margin * -336014903;
                } else if (to < 0) {
                    return;
                }

                boolean found = false;

                while(from <= to) {
                    if (this.scene.visibleTiles[from++][row]) {
                        found = true;
                        break;
                    }
                }

                if (found) {
                    float distance = this.scene.cameraZ * 1948949231 - occluder.worldZ[0];
                    if (distance < 0.0F) {
                        distance *= -1.0F;
                    }

                    if (distance >= (float)this.minPolyDepth && this.projectOccluderVertex(occluder, 0) && this.projectOccluderVertex(occluder, 1) && this.projectOccluderVertex(occluder, 2) && this.projectOccluderVertex(occluder, 3)) {
                        this.visibleOccluders[this.visibleCount++] = occluder;
                        return;
                    }
                }

                return;
            }
        } else if (occluder.type != 16 && occluder.type != 8) {
            if (occluder.type == 4) {
                float height = occluder.worldY[0] - this.scene.cameraY * 1280331549;
                if (height > (float)this.minWallDepth) {
                    int fromZ = occluder.minZ - this.scene.originZ * 1686765659 + this.scene.margin * -336014903;
                    if (fromZ < 0) {
                        fromZ = 0;
                    } else if (fromZ > this.scene.margin * -336014903 + this.scene.margin * -336014903) {
                        return;
                    }

                    int toZ = occluder.maxZ - this.scene.originZ * 1686765659 + this.scene.margin * -336014903;
                    if (toZ > this.scene.margin * -336014903 + this.scene.margin * -336014903) {
                        toZ = this.scene.margin * -336014903 + this.scene.margin * -336014903;
                    } else if (toZ < 0) {
                        return;
                    }

                    int fromX = occluder.minX - this.scene.originX * 463854619 + this.scene.margin * -336014903;
                    if (fromX < 0) {
                        fromX = 0;
                    } else if (fromX > this.scene.margin * -336014903 + this.scene.margin * -336014903) {
                        return;
                    }

                    int toX = occluder.maxX - this.scene.originX * 463854619 + this.scene.margin * -336014903;
                    if (toX > this.scene.margin * -336014903 + this.scene.margin * -336014903) {
                        toX = this.scene.margin * -336014903 + this.scene.margin * -336014903;
                    } else if (toX < 0) {
                        return;
                    }

                    boolean found = false;

                    search:
                    for(int x = fromX; x <= toX; ++x) {
                        for(int z = fromZ; z <= toZ; ++z) {
                            if (this.scene.visibleTiles[x][z]) {
                                found = true;
                                break search;
                            }
                        }
                    }

                    if (found && this.projectOccluderVertex(occluder, 0) && this.projectOccluderVertex(occluder, 1) && this.projectOccluderVertex(occluder, 2) && this.projectOccluderVertex(occluder, 3)) {
                        this.visibleOccluders[this.visibleCount++] = occluder;
                    }

                    return;
                }
            }
        } else {
            int column = occluder.minX - this.scene.originX * 463854619 + this.scene.margin * -336014903;
            if (column >= 0 && column <= this.scene.margin * -336014903 + this.scene.margin * -336014903) {
                int row = occluder.minZ - this.scene.originZ * 1686765659 + this.scene.margin * -336014903;
                if (row >= 0 && row <= this.scene.margin * -336014903 + this.scene.margin * -336014903 && this.scene.visibleTiles[column][row]) {
                    float distanceX = this.scene.cameraX * 1156093201 - occluder.worldX[0];
                    if (distanceX < 0.0F) {
                        distanceX *= -1.0F;
                    }

                    float distanceZ = this.scene.cameraZ * 1948949231 - occluder.worldZ[0];
                    if (distanceZ < 0.0F) {
                        distanceZ *= -1.0F;
                    }

                    // For types 8 and 16, projection runs only after the distance check, so close
                    // objects cost no projection.
                    if ((distanceX >= (float)this.minPolyDepth || distanceZ >= (float)this.minPolyDepth) && this.projectOccluderVertex(occluder, 0) && this.projectOccluderVertex(occluder, 1) && this.projectOccluderVertex(occluder, 2) && this.projectOccluderVertex(occluder, 3)) {
                        this.visibleOccluders[this.visibleCount++] = occluder;
                    }
                }
            }
        }

    }

    /**
     * Projects one occluder corner and stores screen x, y and depth, each truncated to int and
     * then to short. For example, 255.7 becomes 255. Values outside the short range wrap. A failed
     * projection leaves that corner's screen values unchanged.
     */
    boolean projectOccluderVertex(Occluder occluder, int vertex) {
        if (!this.projectPoint(occluder.worldX[vertex], occluder.worldY[vertex], occluder.worldZ[vertex])) {
            return false;
        } else {
            // The values are copied out at once because projected is overwritten by the next
            // projection.
            occluder.screenX[vertex] = (short)((int)this.projected[0]);
            occluder.screenY[vertex] = (short)((int)this.projected[1]);
            occluder.screenZ[vertex] = (short)((int)this.projected[2]);
            return true;
        }
    }

    /**
     * Same as projectOccluderVertex: the depth limit from projectPoint, then truncation to short.
     */
    boolean projectOccluderVertexB(Occluder occluder, int vertex) {
        if (!this.projectPoint(occluder.worldX[vertex], occluder.worldY[vertex], occluder.worldZ[vertex])) {
            return false;
        } else {
            occluder.screenX[vertex] = (short)((int)this.projected[0]);
            occluder.screenY[vertex] = (short)((int)this.projected[1]);
            occluder.screenZ[vertex] = (short)((int)this.projected[2]);
            return true;
        }
    }

    /**
     * Same as projectOccluderVertex.
     */
    boolean projectOccluderVertexC(Occluder occluder, int vertex) {
        if (!this.projectPoint(occluder.worldX[vertex], occluder.worldY[vertex], occluder.worldZ[vertex])) {
            return false;
        } else {
            occluder.screenX[vertex] = (short)((int)this.projected[0]);
            occluder.screenY[vertex] = (short)((int)this.projected[1]);
            occluder.screenZ[vertex] = (short)((int)this.projected[2]);
            return true;
        }
    }

    final boolean isRegionBoxVisible(CircularRegion region) {
        // Turns the region's min and max into an origin and extents. For example, min (10, 20, 30)
        // and max (50, 60, 90) give 40, 40 and 60, which isBoxVolumeVisible adds back. A null
        // region answers false.
        return region == null ? false : this.isBoxVolumeVisible(region.minX, region.minY, region.minZ, region.maxX - region.minX, region.maxY - region.minY, region.maxZ - region.minZ);
    }

    final boolean isRegionBoxVisibleB(CircularRegion region) {
        // Same as isRegionBoxVisible, including false for a null region.
        return region == null ? false : this.isBoxVolumeVisible(region.minX, region.minY, region.minZ, region.maxX - region.minX, region.maxY - region.minY, region.maxZ - region.minZ);
    }

    final boolean isRegionBoxVisibleC(CircularRegion region) {
        // Same as isRegionBoxVisible.
        return region == null ? false : this.isBoxVolumeVisible(region.minX, region.minY, region.minZ, region.maxX - region.minX, region.maxY - region.minY, region.maxZ - region.minZ);
    }

    // Tests the top face and the two side faces turned towards the camera
    final boolean isBoxVolumeVisible(int x, int y, int z, int width, int height, int depth) {
        // Far corners are origin plus extent. For example, x 640 and width 128 give maxX 768;
        // negative extents put the far corner below the origin.
        int maxX = x + width;
        int maxY = y + height;
        int maxZ = z + depth;
        // The face at maxY is split along the diagonal from (x, z) to (maxX, maxZ); both halves
        // must pass.
        if (!this.isTriangleVisible(x, maxY, z, maxX, maxY, maxZ, x, maxY, maxZ)) {
            return false;
        } else if (!this.isTriangleVisible(x, maxY, z, maxX, maxY, z, maxX, maxY, maxZ)) {
            return false;
        } else {
            // Which X face is tested depends on the box's minimum X against the camera's X. For
            // example, camera X 1000 and x 640 test the face at x; camera X 500 tests the face at
            // maxX.
            if (x < this.scene.cameraX * 1156093201) {
                if (!this.isTriangleVisible(x, y, maxZ, x, maxY, z, x, maxY, maxZ)) {
                    return false;
                }

                if (!this.isTriangleVisible(x, y, maxZ, x, y, z, x, maxY, z)) {
                    return false;
                }
            } else {
                if (!this.isTriangleVisible(maxX, y, maxZ, maxX, maxY, z, maxX, maxY, maxZ)) {
                    return false;
                }

                if (!this.isTriangleVisible(maxX, y, maxZ, maxX, y, z, maxX, maxY, z)) {
                    return false;
                }
            }

            // The Z face is chosen the same way from the box's minimum Z against the camera's Z.
            if (z < this.scene.cameraZ * 1948949231) {
                if (!this.isTriangleVisible(x, y, z, maxX, maxY, z, x, maxY, z)) {
                    return false;
                }

                if (!this.isTriangleVisible(x, y, z, maxX, y, z, maxX, maxY, z)) {
                    return false;
                }
            } else {
                if (!this.isTriangleVisible(x, y, maxZ, maxX, maxY, maxZ, x, maxY, maxZ)) {
                    return false;
                }

                if (!this.isTriangleVisible(x, y, maxZ, maxX, y, maxZ, maxX, maxY, maxZ)) {
                    return false;
                }
            }

            // Reached only after all six triangles passed; any single failure returned false
            // earlier.
            return true;
        }
    }

    /**
     * Same six-triangle box test as isBoxVolumeVisible: two for the maxY face, two for the chosen
     * X face and two for the chosen Z face.
     */
    final boolean isBoxVolumeVisibleB(int x, int y, int z, int width, int height, int depth) {
        int maxX = x + width;
        int maxY = y + height;
        int maxZ = z + depth;
        if (!this.isTriangleVisible(x, maxY, z, maxX, maxY, maxZ, x, maxY, maxZ)) {
            return false;
        } else if (!this.isTriangleVisible(x, maxY, z, maxX, maxY, z, maxX, maxY, maxZ)) {
            return false;
        } else {
            // The X face choice compares the box's minimum X with the camera's X, as in
            // isBoxVolumeVisible.
            if (x < this.scene.cameraX * 1156093201) {
                if (!this.isTriangleVisible(x, y, maxZ, x, maxY, z, x, maxY, maxZ)) {
                    return false;
                }

                if (!this.isTriangleVisible(x, y, maxZ, x, y, z, x, maxY, z)) {
                    return false;
                }
            } else {
                if (!this.isTriangleVisible(maxX, y, maxZ, maxX, maxY, z, maxX, maxY, maxZ)) {
                    return false;
                }

                if (!this.isTriangleVisible(maxX, y, maxZ, maxX, y, z, maxX, maxY, z)) {
                    return false;
                }
            }

            if (z < this.scene.cameraZ * 1948949231) {
                if (!this.isTriangleVisible(x, y, z, maxX, maxY, z, x, maxY, z)) {
                    return false;
                }

                if (!this.isTriangleVisible(x, y, z, maxX, y, z, maxX, maxY, z)) {
                    return false;
                }
            } else {
                if (!this.isTriangleVisible(x, y, maxZ, maxX, maxY, maxZ, x, maxY, maxZ)) {
                    return false;
                }

                if (!this.isTriangleVisible(x, y, maxZ, maxX, y, maxZ, maxX, maxY, maxZ)) {
                    return false;
                }
            }

            return true;
        }
    }

    /**
     * Same six-triangle box test as isBoxVolumeVisible, with the same face choice by camera
     * position.
     */
    final boolean isCuboidVisible(int x, int y, int z, int width, int height, int depth) {
        int maxX = x + width;
        int maxY = y + height;
        int maxZ = z + depth;
        if (!this.isTriangleVisible(x, maxY, z, maxX, maxY, maxZ, x, maxY, maxZ)) {
            return false;
        } else if (!this.isTriangleVisible(x, maxY, z, maxX, maxY, z, maxX, maxY, maxZ)) {
            return false;
        } else {
            if (x < this.scene.cameraX * 1156093201) {
                if (!this.isTriangleVisible(x, y, maxZ, x, maxY, z, x, maxY, maxZ)) {
                    return false;
                }

                if (!this.isTriangleVisible(x, y, maxZ, x, y, z, x, maxY, z)) {
                    return false;
                }
            } else {
                if (!this.isTriangleVisible(maxX, y, maxZ, maxX, maxY, z, maxX, maxY, maxZ)) {
                    return false;
                }

                if (!this.isTriangleVisible(maxX, y, maxZ, maxX, y, z, maxX, maxY, z)) {
                    return false;
                }
            }

            // The Z face is picked by comparing z, not maxZ, with the camera's Z.
            if (z < this.scene.cameraZ * 1948949231) {
                if (!this.isTriangleVisible(x, y, z, maxX, maxY, z, x, maxY, z)) {
                    return false;
                }

                if (!this.isTriangleVisible(x, y, z, maxX, y, z, maxX, maxY, z)) {
                    return false;
                }
            } else {
                if (!this.isTriangleVisible(x, y, maxZ, maxX, maxY, maxZ, x, maxY, maxZ)) {
                    return false;
                }

                if (!this.isTriangleVisible(x, y, maxZ, maxX, y, maxZ, maxX, maxY, maxZ)) {
                    return false;
                }
            }

            return true;
        }
    }

    /**
     * Same six-triangle box test as isBoxVolumeVisible.
     */
    final boolean isCuboidVisibleB(int x, int y, int z, int width, int height, int depth) {
        int maxX = x + width;
        int maxY = y + height;
        int maxZ = z + depth;
        if (!this.isTriangleVisible(x, maxY, z, maxX, maxY, maxZ, x, maxY, maxZ)) {
            return false;
        } else if (!this.isTriangleVisible(x, maxY, z, maxX, maxY, z, maxX, maxY, maxZ)) {
            return false;
        } else {
            if (x < this.scene.cameraX * 1156093201) {
                if (!this.isTriangleVisible(x, y, maxZ, x, maxY, z, x, maxY, maxZ)) {
                    return false;
                }

                if (!this.isTriangleVisible(x, y, maxZ, x, y, z, x, maxY, z)) {
                    return false;
                }
            } else {
                if (!this.isTriangleVisible(maxX, y, maxZ, maxX, maxY, z, maxX, maxY, maxZ)) {
                    return false;
                }

                if (!this.isTriangleVisible(maxX, y, maxZ, maxX, y, z, maxX, maxY, z)) {
                    return false;
                }
            }

            // The face at z is tested when the box starts below the camera's Z; otherwise the face
            // at maxZ.
            if (z < this.scene.cameraZ * 1948949231) {
                if (!this.isTriangleVisible(x, y, z, maxX, maxY, z, x, maxY, z)) {
                    return false;
                }

                if (!this.isTriangleVisible(x, y, z, maxX, y, z, maxX, maxY, z)) {
                    return false;
                }
            } else {
                if (!this.isTriangleVisible(x, y, maxZ, maxX, maxY, maxZ, x, maxY, maxZ)) {
                    return false;
                }

                if (!this.isTriangleVisible(x, y, maxZ, maxX, y, maxZ, maxX, maxY, maxZ)) {
                    return false;
                }
            }

            return true;
        }
    }

    /**
     * Projects three world points and tests them as one triangle against the depth buffer. It
     * fails as soon as any corner's depth is below 50, without calling the rasteriser.
     */
    final boolean isProjectedTriangleVisible(int x0, int y0, int z0, int x1, int y1, int z1, int x2, int y2, int z2) {
        if (!this.projectPoint(x0, y0, z0)) {
            return false;
        } else {
            // The projected values are copied into the parameters because the next projectPoint
            // call overwrites the shared array.
            x0 = (int)this.projected[0];
            y0 = (int)this.projected[1];
            z0 = (int)this.projected[2];
            if (!this.projectPoint(x1, y1, z1)) {
                return false;
            } else {
                x1 = (int)this.projected[0];
                y1 = (int)this.projected[1];
                z1 = (int)this.projected[2];
                if (!this.projectPoint(x2, y2, z2)) {
                    return false;
                } else {
                    x2 = (int)this.projected[0];
                    y2 = (int)this.projected[1];
                    z2 = (int)this.projected[2];
                    // testTriangle takes the three Y values first, then X, then depth, so the
                    // argument order differs from the world-point order.
                    return this.rasteriser.testTriangle(y0, y1, y2, x0, x1, x2, z0, z1, z2);
                }
            }
        }
    }

    /**
     * The triangle test every shape query ends in: three projections, copied out one by one, then
     * a single rasteriser call.
     */
    final boolean isTriangleVisible(int x0, int y0, int z0, int x1, int y1, int z1, int x2, int y2, int z2) {
        if (!this.projectPoint(x0, y0, z0)) {
            return false;
        } else {
            x0 = (int)this.projected[0];
            y0 = (int)this.projected[1];
            z0 = (int)this.projected[2];
            if (!this.projectPoint(x1, y1, z1)) {
                return false;
            } else {
                x1 = (int)this.projected[0];
                y1 = (int)this.projected[1];
                z1 = (int)this.projected[2];
                if (!this.projectPoint(x2, y2, z2)) {
                    return false;
                } else {
                    x2 = (int)this.projected[0];
                    y2 = (int)this.projected[1];
                    z2 = (int)this.projected[2];
                    // Screen values are truncated to int before the rasteriser sees them, so the
                    // triangle snaps to whole depth cells.
                    return this.rasteriser.testTriangle(y0, y1, y2, x0, x1, x2, z0, z1, z2);
                }
            }
        }
    }

    /**
     * Same as isTriangleVisible: any corner too close fails, otherwise the rasteriser decides.
     */
    final boolean isTriangleVisibleChecked(int x0, int y0, int z0, int x1, int y1, int z1, int x2, int y2, int z2) {
        if (!this.projectPoint(x0, y0, z0)) {
            return false;
        } else {
            x0 = (int)this.projected[0];
            y0 = (int)this.projected[1];
            z0 = (int)this.projected[2];
            if (!this.projectPoint(x1, y1, z1)) {
                return false;
            } else {
                x1 = (int)this.projected[0];
                y1 = (int)this.projected[1];
                z1 = (int)this.projected[2];
                if (!this.projectPoint(x2, y2, z2)) {
                    return false;
                } else {
                    x2 = (int)this.projected[0];
                    y2 = (int)this.projected[1];
                    z2 = (int)this.projected[2];
                    // Same argument order as in isTriangleVisible: Y values, X values, depths.
                    return this.rasteriser.testTriangle(y0, y1, y2, x0, x1, x2, z0, z1, z2);
                }
            }
        }
    }

    // Projects a world point to screen space scaled down to the depth buffer; fails when too close
    final boolean projectPoint(int x, int y, int z) {
        // The graphics context writes screen x, y and depth into projected; the check below reads
        // only the depth.
        activeGraphics.projectPoint(x, y, z, this.projected);
        // A depth of 49.9 fails and 50 passes, so points near or behind the camera never reach the
        // rasteriser.
        if (this.projected[2] < 50.0F) {
            return false;
        } else {
            // Only x and y are divided by 3 to match the depth buffer; depth stays unchanged. For
            // example, (300, 150, 800) becomes (100, 50, 800).
            this.projected[0] /= 3.0F;
            this.projected[1] /= 3.0F;
            return true;
        }
    }

    final boolean projectPointB(int x, int y, int z) {
        // Same projection and depth limit as projectPoint, writing the same shared array.
        activeGraphics.projectPoint(x, y, z, this.projected);
        if (this.projected[2] < 50.0F) {
            return false;
        } else {
            this.projected[0] /= 3.0F;
            this.projected[1] /= 3.0F;
            return true;
        }
    }

    /**
     * The cached tile test under the name the single-tile entities use.
     */
    boolean hasFlag(int plane, int tileX, int tileZ) {
        // Reads and fills the same cache as computeTileVisibility, so both give the same answer
        // under one stamp.
        return this.isTileVisibleCached(plane, tileX, tileZ);
    }

    /**
     * The tile test alone, without a box over the tile.
     */
    boolean isTileVisible(int plane, int tileX, int tileZ) {
        // The answer may come from the cache, so a tile tested earlier under this stamp is not
        // projected again.
        return this.computeTileVisibility(plane, tileX, tileZ);
    }

    /**
     * The tile test over the square of size by size tiles whose first corner is (tileX, tileZ):
     * true only when every tile of it passes. Tiles outside the scene are left out.
     */
    boolean isAreaVisible(int plane, int tileX, int tileZ, int size) {
        // The enabled test comes before readyCount because the rasteriser is null when culling is
        // off.
        if (!this.enabled || !this.ready || this.rasteriser.readyCount < 101) {
            return false;
        }
        // The end is clipped to the cache size, and a size below 1 counts as 1. For example, tileX
        // 100 and size 3 with 104 entries give endX 103.
        int endX = Math.min(tileX + Math.max(size, 1), this.visibilityCache[plane].length);
        int endZ = Math.min(tileZ + Math.max(size, 1), this.visibilityCache[plane][0].length);
        // A negative start is clipped to 0, and the scan stops at the first failing tile.
        for (int x = Math.max(tileX, 0); x < endX; ++x) {
            for (int z = Math.max(tileZ, 0); z < endZ; ++z) {
                if (!this.computeTileVisibility(plane, x, z)) {
                    return false;
                }
            }
        }
        // When clipping leaves no tiles, as with tileX 200 against 105 entries, the loops never
        // run and the answer is true.
        return true;
    }

    /**
     * Same as isAreaVisible.
     */
    boolean isAreaFree(int plane, int tileX, int tileZ, int size) {
        // Same test and same clipping as isAreaVisible.
        return this.isAreaVisible(plane, tileX, tileZ, size);
    }

    /**
     * Same as isRegionVisible, for the tile rectangle of an area entity.
     */
    boolean checkArea(int plane, int minTileX, int maxTileX, int minTileZ, int maxTileZ, CircularRegion region) {
        // Same answers as isRegionVisible, including false for a null region.
        return this.isRegionVisible(plane, minTileX, maxTileX, minTileZ, maxTileZ, region);
    }

    /**
     * Same as isObjectVisible, for a wall entity on its tile.
     */
    boolean canPass(DirectionalEntity wall, int plane, int tileX, int tileZ) {
        // Same answers as isObjectVisible: flags not listed there pass, and disabled culling gives
        // false.
        return this.isObjectVisible(wall, plane, tileX, tileZ);
    }
}
