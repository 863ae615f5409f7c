/**
 * A scene entity that sits on one tile, found by shifting world x and z right by the scene's tile
 * shift. Its four location-filling methods share one cached list: when locationsDirty is set they
 * rebuild locations and pathLength through collectLocations and clear the flag, then copy the
 * cached entries into the caller's array and return the count. Reach checks read the scene's
 * occlusion flags on collisionPlane, and walkability checks index visibleTiles relative to the
 * scene origin and view radius.
 */
public abstract class SingleTileEntity extends SceneEntity {
    /**
     * Holds only the low 16 bits of the constructor's flags argument.
     */
    public short flags;
    /**
     * Scaled count of cached locations, valid only while locationsDirty is false.
     */
    int pathLength = 0;
    /**
     * Capacity four; the fill methods copy count entries, so the caller's array must be at least
     * that long.
     */
    SceneEntity[] locations = new SceneEntity[4];
    /**
     * The plane whose collision flags the reach checks read; set from the constructor's height
     * argument.
     */
    byte collisionPlane;

    @Override
    int fillLocations(SceneEntity[] out) {
        // The cached location list is only rebuilt when it has been marked stale.
        if (locationsDirty) {
            Vector3 vector = getScenePosition().position;
            // collectLocations gets the tile coordinates and the cache array, and its scaled
            // result becomes pathLength before the flag is cleared.
            pathLength = collectLocations((int) vector.x >> 1261520001 * scene.tileShift, (int) vector.z >> scene.tileShift * 1261520001, locations, (short) 7000) * -973297983;
            locationsDirty = false;
        }
        for (int i = 0; i < -1072371391 * pathLength; i++)
            out[i] = locations[i];
        return pathLength * -1072371391;
    }

    @Override
    boolean canAttackFrom(GraphicsContext graphics) {
        Vector3 vector = getScenePosition().position;
        // True when the occlusion map has a flag at this tile on collisionPlane; canInteractFrom
        // and canReachTarget make the same check.
        return scene.occlusion.hasFlag(collisionPlane, (int) vector.x >> scene.tileShift * 1261520001, (int) vector.z >> 1261520001 * scene.tileShift);
    }

    @Override
    int fillLocationsAt(SceneEntity[] out, int unused) {
        // fillLocationsAt, collectNearbyLocations and fillLocationsAtEntity repeat fillLocations
        // exactly, so changes must be kept in step.
        if (locationsDirty) {
            Vector3 vector = getScenePosition().position;
            pathLength = collectLocations((int) vector.x >> 1261520001 * scene.tileShift, (int) vector.z >> scene.tileShift * 1261520001, locations, (short) 7000) * -973297983;
            locationsDirty = false;
        }
        for (int i = 0; i < -1072371391 * pathLength; i++)
            out[i] = locations[i];
        return pathLength * -1072371391;
    }

    @Override
    int collectNearbyLocations(SceneEntity[] out) {
        if (locationsDirty) {
            Vector3 vector = getScenePosition().position;
            pathLength = collectLocations((int) vector.x >> 1261520001 * scene.tileShift, (int) vector.z >> scene.tileShift * 1261520001, locations, (short) 7000) * -973297983;
            locationsDirty = false;
        }
        for (int i = 0; i < -1072371391 * pathLength; i++)
            out[i] = locations[i];
        return pathLength * -1072371391;
    }

    @Override
    int fillLocationsAtEntity(SceneEntity[] out) {
        if (locationsDirty) {
            Vector3 vector = getScenePosition().position;
            pathLength = collectLocations((int) vector.x >> 1261520001 * scene.tileShift, (int) vector.z >> scene.tileShift * 1261520001, locations, (short) 7000) * -973297983;
            locationsDirty = false;
        }
        for (int i = 0; i < -1072371391 * pathLength; i++)
            out[i] = locations[i];
        return pathLength * -1072371391;
    }

    @Override
    boolean canInteractFrom(GraphicsContext graphics) {
        Vector3 vector = getScenePosition().position;
        return scene.occlusion.hasFlag(collisionPlane, (int) vector.x >> scene.tileShift * 1261520001, (int) vector.z >> 1261520001 * scene.tileShift);
    }

    @Override
    boolean canReachTarget(GraphicsContext graphics, int unused) {
        Vector3 vector = getScenePosition().position;
        return scene.occlusion.hasFlag(collisionPlane, (int) vector.x >> scene.tileShift * 1261520001, (int) vector.z >> 1261520001 * scene.tileShift);
    }

    @Override
    boolean isWalkable(short mask) {
        Vector3 vector = getScenePosition().position;
        // Index is tile minus origin plus view radius, e.g. radius 25, origin 100, tile 103 gives
        // 28; tiles outside the array throw ArrayIndexOutOfBoundsException, and the mask is
        // ignored.
        return scene.visibleTiles[scene.viewRadius * -336014903 + ((int) vector.x >> scene.tileShift * 1261520001) - scene.originTileX * 463854619][scene.viewRadius * -336014903 + ((int) vector.z >> scene.tileShift * 1261520001) - scene.originTileZ * 1686765659];
    }

    @Override
    boolean isReachable() {
        Vector3 vector = getScenePosition().position;
        return scene.visibleTiles[scene.viewRadius * -336014903 + ((int) vector.x >> scene.tileShift * 1261520001) - scene.originTileX * 463854619][scene.viewRadius * -336014903 + ((int) vector.z >> scene.tileShift * 1261520001) - scene.originTileZ * 1686765659];
    }

    SingleTileEntity(Scene scene, int x, int y, int z, int width, int height, int flags) {
        super(scene);
        // The width argument is stored as plane and height as collisionPlane, each truncated to a
        // byte.
        plane = (byte) width;
        collisionPlane = (byte) height;
        this.flags = (short) flags;
        // Position is set from the raw world coordinates, which all tile lookups later shift.
        setPosition(new Vector3(x, y, z));
        for (int i = 0; i < 4; i++)
            locations[i] = null;
    }
}
