/**
 * Holds one of eight single-bit direction flags and a four-slot cache of locations that is rebuilt
 * only while locationsDirty is set.
 */
public abstract class DirectionalEntity extends SceneEntity {
    /**
     * Holds up to four entities from the last collectLocations call; fillLocationsAt,
     * fillLocations, fillLocationsAtEntity and collectNearbyLocations all read and refill this one
     * array.
     */
    SceneEntity[] pathBuffer;
    /**
     * Expected to hold exactly one of the eight DIR_ flags below, because the step chain in the
     * fill methods compares it with ==; any other value reaches the final branch and throws.
     */
    public short direction;
    // The same flags under the name the occlusion culler tests (set with direction).
    public short wallFlags;
    // Footprint in tiles, set from the constructor.
    byte sizeX;
    byte sizeY;
    /**
     * Each flag is a single bit, so a direction can be tested against a combined mask with one
     * AND, as the fill methods do with directionMasks.
     */
    public static final int DIR_SOUTH_WEST = 64;
    public static final int DIR_SOUTH = 8;
    public static final int DIR_NORTH_WEST = 128;
    public static final int DIR_SOUTH_EAST = 32;
    public static final int DIR_EAST = 2;
    public static final int DIR_WEST = 1;
    public static final int DIR_NORTH = 4;
    /**
     * Written and read only through its multiplier expressions in the fill methods; any new read
     * or write must use the same expressions or the copy count will be wrong.
     */
    int pathLength;
    // Direction masks for the nine tile positions relative to the scene's base tile
    static int[] directionMasks = new int[]{
        0x13, 0x37, 0x26, 0x9b, 0xff, 0x6e, 0x89, 0xcd, 0x4c
    };
    public static final int DIR_NORTH_EAST = 16;

    /**
     * Sizes are cast to byte and direction to short, so a size above 127 wraps negative; wallFlags
     * starts equal to direction.
     */
    DirectionalEntity(Scene scene, int x, int y, int z, int sizeX, int sizeY, int direction) {
        super(scene);
        pathLength = 0;
        pathBuffer = new SceneEntity[4];
        this.sizeX = (byte) sizeX;
        this.sizeY = (byte) sizeY;
        this.direction = (short) direction;
        this.wallFlags = this.direction;
        setPosition(new Vector3(x, y, z));
        // This reuses the parameter x as the loop counter, which is only valid because setPosition
        // has already consumed x on the line above.
        for(x = 0; x < 4; x++)
            pathBuffer[x] = null;

    }

    /**
     * Converts the world position to tile coordinates by shifting by the scene's tile shift, then
     * maybe steps one tile along direction before collecting; the result is cached until
     * locationsDirty is set again, and capacity does not limit the copy.
     */
    @Override
    int fillLocationsAt(SceneEntity target[], int capacity) {
        if(locationsDirty) {
            Vector3 pos = getTransform().position;
            int tileX = (int)pos.x >> scene.tileShift * 1261520001;
            int tileY = (int)pos.y >> scene.tileShift * 1261520001;
            // Builds an index 0 to 8 into directionMasks: X adds 0 below the base, 1 equal, 2
            // above; Y adds 0 above the base, 3 equal, 6 below.
            int movingFrom = 0;
            if(463854619 * scene.baseX == tileX)
                movingFrom++;
            else
            if(463854619 * scene.baseX < tileX)
                movingFrom += 2;
            if(scene.baseY * 1686765659 == tileY)
                movingFrom += 3;
            else
            if(scene.baseY * 1686765659 > tileY)
                movingFrom += 6;
            int baseDirection = directionMasks[movingFrom];
            // The step happens only when direction's bit is missing from the chosen mask. For
            // example, with tileX below baseX and tileY above baseY the index is 0 and the mask is
            // 0x13: direction 2 gives 2 & 0x13 = 2, so no step, while direction 4 gives 0 and
            // moves tileX up by one if it is within the scene size.
            if((direction & baseDirection) == 0)
                if(1 == direction && tileX > 0)
                    tileX--;
                else
                if(4 == direction && tileX <= -648719443 * scene.sizeX)
                    tileX++;
                else
                if(direction == 8 && tileY > 0)
                    tileY--;
                else
                if(direction == 2 && tileY <= scene.sizeY * 1301377571)
                    tileY++;
                else
                if(direction == 16 && tileX > 0 && tileY <= 1301377571 * scene.sizeY) {
                    tileX--;
                    tileY++;
                } else
                if(direction == 32 && tileX <= scene.sizeX * -648719443 && tileY <= scene.sizeY * 1301377571) {
                    tileX++;
                    tileY++;
                } else
                if(direction == 128 && tileX > 0 && tileY > 0) {
                    tileX--;
                    tileY--;
                } else
                {
                    // Reached when no earlier branch matched, so this covers direction 64 plus
                    // every blocked edge case of the other directions; those, and any value that
                    // is not a DIR_ flag, throw here instead of stepping.
                    if(64 != direction || tileX > scene.sizeX * -648719443 || tileY <= 0)
                        throw new RuntimeException("");
                    tileX++;
                    tileY--;
                }
            // The result goes into the shared pathBuffer, and locationsDirty is cleared, so later calls
            // reuse it until something sets locationsDirty again.
            pathLength = collectLocations(tileX, tileY, pathBuffer, (short) 7000) * -1216795289;
            locationsDirty = false;
        }
        // target must have room for at least the cached count, or this copy throws
        // ArrayIndexOutOfBoundsException; slots past the count are left as they were.
        for(int i = 0; i < -1705730473 * pathLength; i++)
            target[i] = pathBuffer[i];

        // Returns the count, so callers read only that many leading entries of target.
        return -1705730473 * pathLength;
    }

    /**
     * Asks the scene's occlusion object about the tile under this entity, passing this entity and
     * sizeY; the GraphicsContext and variant arguments are not read.
     */
    @Override
    boolean canReachTarget(GraphicsContext ctx, int variant) {
        Vector3 pos = getTransform().position;
        return scene.occlusion.canPass(this, sizeY, (int)pos.x >> 1261520001 * scene.tileShift, (int)pos.y >> scene.tileShift * 1261520001);
    }

    /**
     * Indexes the scene walkable grid by tile minus scene base plus offset on each axis; a
     * position outside that window throws ArrayIndexOutOfBoundsException rather than returning
     * false.
     */
    @Override
    boolean isWalkable(short options) {
        Vector3 pos = getTransform().position;
        return scene.walkable[((int)pos.x >> 1261520001 * scene.tileShift) - scene.baseX * 463854619 + -336014903 * scene.offset][((int)pos.y >> 1261520001 * scene.tileShift) - scene.baseY * 1686765659 + scene.offset * -336014903];
    }

    /**
     * Same occlusion query as canReachTarget, so both always give the same answer for the same
     * position.
     */
    @Override
    boolean canAttackFrom(GraphicsContext ctx) {
        Vector3 pos = getTransform().position;
        return scene.occlusion.canPass(this, sizeY, (int)pos.x >> 1261520001 * scene.tileShift, (int)pos.y >> scene.tileShift * 1261520001);
    }

    /**
     * Same recompute-and-copy as fillLocationsAt, and it uses the same cache. Whichever of these
     * four methods runs first after locationsDirty is set rebuilds the cache for all of them.
     */
    @Override
    int fillLocations(SceneEntity paths[]) {
        // Shares locationsDirty with the other fill methods, so a call here can return entries
        // computed by an earlier call to any of them, as long as nothing has set the flag since.
        if(locationsDirty) {
            Vector3 pos = getTransform().position;
            int tileX = (int)pos.x >> scene.tileShift * 1261520001;
            int tileY = (int)pos.y >> scene.tileShift * 1261520001;
            int movingFrom = 0;
            if(463854619 * scene.baseX == tileX)
                movingFrom++;
            else
            if(463854619 * scene.baseX < tileX)
                movingFrom += 2;
            if(scene.baseY * 1686765659 == tileY)
                movingFrom += 3;
            else
            if(scene.baseY * 1686765659 > tileY)
                movingFrom += 6;
            int baseDirection = directionMasks[movingFrom];
            if((direction & baseDirection) == 0)
                if(1 == direction && tileX > 0)
                    tileX--;
                else
                if(4 == direction && tileX <= -648719443 * scene.sizeX)
                    tileX++;
                else
                if(direction == 8 && tileY > 0)
                    tileY--;
                else
                if(direction == 2 && tileY <= scene.sizeY * 1301377571)
                    tileY++;
                else
                if(direction == 16 && tileX > 0 && tileY <= 1301377571 * scene.sizeY) {
                    tileX--;
                    tileY++;
                } else
                if(direction == 32 && tileX <= scene.sizeX * -648719443 && tileY <= scene.sizeY * 1301377571) {
                    tileX++;
                    tileY++;
                } else
                if(direction == 128 && tileX > 0 && tileY > 0) {
                    tileX--;
                    tileY--;
                } else
                {
                    if(64 != direction || tileX > scene.sizeX * -648719443 || tileY <= 0)
                        throw new RuntimeException("");
                    tileX++;
                    tileY--;
                }
            // Clearing the flag right after storing the count keeps the cache and pathLength in
            // step; clearing it before collectLocations returns would leave a stale count if that
            // call threw.
            pathLength = collectLocations(tileX, tileY, pathBuffer, (short) 7000) * -1216795289;
            locationsDirty = false;
        }
        for(int i = 0; i < -1705730473 * pathLength; i++)
            paths[i] = pathBuffer[i];

        return -1705730473 * pathLength;
    }

    /**
     * Identical computation and cache to fillLocationsAt; paths needs room for the full cached
     * count.
     */
    @Override
    int fillLocationsAtEntity(SceneEntity paths[]) {
        if(locationsDirty) {
            Vector3 pos = getTransform().position;
            int tileX = (int)pos.x >> scene.tileShift * 1261520001;
            int tileY = (int)pos.y >> scene.tileShift * 1261520001;
            int movingFrom = 0;
            if(463854619 * scene.baseX == tileX)
                movingFrom++;
            else
            if(463854619 * scene.baseX < tileX)
                movingFrom += 2;
            if(scene.baseY * 1686765659 == tileY)
                movingFrom += 3;
            else
            if(scene.baseY * 1686765659 > tileY)
                movingFrom += 6;
            int baseDirection = directionMasks[movingFrom];
            if((direction & baseDirection) == 0)
                if(1 == direction && tileX > 0)
                    tileX--;
                else
                if(4 == direction && tileX <= -648719443 * scene.sizeX)
                    tileX++;
                else
                if(direction == 8 && tileY > 0)
                    tileY--;
                else
                if(direction == 2 && tileY <= scene.sizeY * 1301377571)
                    tileY++;
                else
                if(direction == 16 && tileX > 0 && tileY <= 1301377571 * scene.sizeY) {
                    tileX--;
                    tileY++;
                } else
                if(direction == 32 && tileX <= scene.sizeX * -648719443 && tileY <= scene.sizeY * 1301377571) {
                    tileX++;
                    tileY++;
                } else
                if(direction == 128 && tileX > 0 && tileY > 0) {
                    tileX--;
                    tileY--;
                } else
                {
                    if(64 != direction || tileX > scene.sizeX * -648719443 || tileY <= 0)
                        throw new RuntimeException("");
                    tileX++;
                    tileY--;
                }
            // A throw from the step chain above leaves locationsDirty set, so the next call
            // retries the whole computation.
            pathLength = collectLocations(tileX, tileY, pathBuffer, (short) 7000) * -1216795289;
            locationsDirty = false;
        }
        for(int i = 0; i < -1705730473 * pathLength; i++)
            paths[i] = pathBuffer[i];

        return -1705730473 * pathLength;
    }

    /**
     * Same recompute-and-copy as the other fill methods; it collects nothing beyond what the
     * shared cache holds for the current position and direction.
     */
    @Override
    int collectNearbyLocations(SceneEntity paths[]) {
        if(locationsDirty) {
            Vector3 pos = getTransform().position;
            int tileX = (int)pos.x >> scene.tileShift * 1261520001;
            int tileY = (int)pos.y >> scene.tileShift * 1261520001;
            int movingFrom = 0;
            if(463854619 * scene.baseX == tileX)
                movingFrom++;
            else
            if(463854619 * scene.baseX < tileX)
                movingFrom += 2;
            if(scene.baseY * 1686765659 == tileY)
                movingFrom += 3;
            else
            if(scene.baseY * 1686765659 > tileY)
                movingFrom += 6;
            int baseDirection = directionMasks[movingFrom];
            if((direction & baseDirection) == 0)
                if(1 == direction && tileX > 0)
                    tileX--;
                else
                if(4 == direction && tileX <= -648719443 * scene.sizeX)
                    tileX++;
                else
                if(direction == 8 && tileY > 0)
                    tileY--;
                else
                if(direction == 2 && tileY <= scene.sizeY * 1301377571)
                    tileY++;
                else
                if(direction == 16 && tileX > 0 && tileY <= 1301377571 * scene.sizeY) {
                    tileX--;
                    tileY++;
                } else
                if(direction == 32 && tileX <= scene.sizeX * -648719443 && tileY <= scene.sizeY * 1301377571) {
                    tileX++;
                    tileY++;
                } else
                if(direction == 128 && tileX > 0 && tileY > 0) {
                    tileX--;
                    tileY--;
                } else
                {
                    if(64 != direction || tileX > scene.sizeX * -648719443 || tileY <= 0)
                        throw new RuntimeException("");
                    tileX++;
                    tileY--;
                }
            pathLength = collectLocations(tileX, tileY, pathBuffer, (short) 7000) * -1216795289;
            locationsDirty = false;
        }
        // Copies only the cached count into paths, so a shorter array throws and a longer one
        // keeps its extra entries.
        for(int i = 0; i < -1705730473 * pathLength; i++)
            paths[i] = pathBuffer[i];

        return -1705730473 * pathLength;
    }

    /**
     * Same occlusion query and arguments as canReachTarget and canAttackFrom.
     */
    @Override
    boolean canInteractFrom(GraphicsContext ctx) {
        Vector3 pos = getTransform().position;
        return scene.occlusion.canPass(this, sizeY, (int)pos.x >> 1261520001 * scene.tileShift, (int)pos.y >> scene.tileShift * 1261520001);
    }

    /**
     * Same grid lookup as isWalkable, so the two return the same value for the same position.
     */
    @Override
    boolean isReachable() {
        Vector3 pos = getTransform().position;
        return scene.walkable[((int)pos.x >> 1261520001 * scene.tileShift) - scene.baseX * 463854619 + -336014903 * scene.offset][((int)pos.y >> 1261520001 * scene.tileShift) - scene.baseY * 1686765659 + scene.offset * -336014903];
    }

    /**
     * Pushes one int from the definition of whichever map cursor useSecondary selects; n is not
     * read.
     */
    static final void pushInterfaceValue(ScriptState state, int n) {
        MapCursor cursor = state.useSecondary ? state.mapCursorB : state.mapCursorA;
        ObjectDefinition def = cursor.definition;
        // stackPointer is advanced inside the index expression, and the value lands in the slot
        // just below the advanced position, making it the new top of intStack.
        state.intStack[(state.stackPointer += 98312473) * -937710807 - 1] = -535465097 * def.colorC;
    }

    /**
     * Returns an exception to throw with detail attached; the caller is expected to throw the
     * result.
     */
    public static WrappedRuntimeException wrapException(Throwable cause, String detail) {
        WrappedRuntimeException wrap;
        // An existing wrapper is reused and detail is appended after a space, so passing one
        // exception through several calls builds up every detail in one message instead of nesting
        // wrappers.
        if(cause instanceof WrappedRuntimeException) {
            wrap = (WrappedRuntimeException)cause;
            wrap.message += " " + detail;
        } else {
            wrap = new WrappedRuntimeException(cause, detail);
        }
        return wrap;
    }
}
