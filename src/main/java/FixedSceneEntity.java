/**
 * Models a scene entity that stays on one tile. Each positional query turns the transform's x and
 * z into tile coordinates by shifting them right by an amount computed from scene.tileShift, then
 * answers from scene-wide tables. Location queries pass those coordinates to collectLocations,
 * walkability reads scene.tileMask, and the three visibility checks ask scene.occlusion about the
 * tile or a wider area. The state flags report false, and the movement and linking operations
 * throw IllegalStateException, so code holding a SceneEntity must not drive one of these as if it
 * moved.
 */
public abstract class FixedSceneEntity extends SceneEntity {

    @Override
    final boolean isFrozen() {
        return false;
    }

    @Override
    int fillLocationsAt(SceneEntity[] locations, int index) {
        // The tile comes from x and z only; y plays no part. The z expression repeats the x one
        // with its factors written in the other order, so both axes use the same shift.
        Vector3 position = getTransform().position;
        return collectLocations((int) position.x >> 1261520001 * scene.tileShift,
                (int) position.z >> scene.tileShift * 1261520001, locations, (short) 7000);
    }

    @Override
    boolean canReachTarget(GraphicsContext context, int range) {
        Vector3 position = getTransform().position;
        // Looks up the scene node on this entity's plane and tile. The visibility test chosen
        // below depends on that node.
        EntityNodePool node = scene.getEntityNode(plane,
                (int) position.x >> 1261520001 * scene.tileShift,
                (int) position.z >> 1261520001 * scene.tileShift, (short) -24870);
        // If the node exists and its entity's flag is set, visibility is tested over an area as
        // wide as the node entity's size plus this entity's size, for example 2 + 1 = 3.
        // Otherwise, including when no node is found, only the single tile is tested.
        return node != null && node.entity.flag
                ? scene.occlusion.isAreaVisible(plane,
                (int) position.x >> 1261520001 * scene.tileShift,
                (int) position.z >> 1261520001 * scene.tileShift,
                node.entity.getSize((byte) -27) + getSize((byte) -28))
                : scene.occlusion.isTileVisible(plane,
                (int) position.x >> 1261520001 * scene.tileShift,
                (int) position.z >> 1261520001 * scene.tileShift);
    }

    @Override
    boolean isWalkable(short flags) {
        Vector3 position = getTransform().position;
        // Before indexing, the tile coordinates are made relative to the scene's base coordinates
        // and moved by a margin derived from maskOffset. A tile that lands outside the mask's
        // bounds throws ArrayIndexOutOfBoundsException instead of yielding false.
        return scene.tileMask[-336014903 * scene.maskOffset
                + (((int) position.x >> scene.tileShift * 1261520001)
                - 463854619 * scene.baseX)][((int) position.z >> scene.tileShift * 1261520001)
                - scene.baseZ * 1686765659 + -336014903 * scene.maskOffset];
    }

    /**
     * Level and flag are narrowed to bytes, so values above 127 wrap; level 300, for instance, is
     * stored as plane 44. The position is set after super has stored the scene that every tile
     * query reads.
     */
    FixedSceneEntity(Scene scene, int x, int y, int z, int level, int flag) {
        super(scene);
        plane = (byte) level;
        this.flag = (byte) flag;
        setPosition(new Vector3(x, y, z));
    }

    @Override
    int fillLocationsAtEntity(SceneEntity[] locations) {
        Vector3 position = getTransform().position;
        return collectLocations((int) position.x >> 1261520001 * scene.tileShift,
                (int) position.z >> scene.tileShift * 1261520001, locations, (short) 7000);
    }

    @Override
    final void setHeading(int heading) {
        // Throws for any heading, even the current one, so code that turns entities must not reach
        // this subclass.
        throw new IllegalStateException();
    }

    @Override
    boolean canInteractFrom(GraphicsContext context) {
        Vector3 position = getTransform().position;
        // Same tile and node lookup as canReachTarget. Only the mode bytes passed to the lookup
        // and to getSize differ, and the result follows the same two cases.
        EntityNodePool node = scene.getEntityNode(plane,
                (int) position.x >> 1261520001 * scene.tileShift,
                (int) position.z >> 1261520001 * scene.tileShift, (short) -5222);
        return node != null && node.entity.flag
                ? scene.occlusion.isAreaVisible(plane,
                (int) position.x >> 1261520001 * scene.tileShift,
                (int) position.z >> 1261520001 * scene.tileShift,
                node.entity.getSize((byte) -9) + getSize((byte) -48))
                : scene.occlusion.isTileVisible(plane,
                (int) position.x >> 1261520001 * scene.tileShift,
                (int) position.z >> 1261520001 * scene.tileShift);
    }

    @Override
    final boolean isPathBlocked() {
        return false;
    }

    @Override
    final void attachEntity(GraphicsContext context, SceneEntity entity, int x, int y, int z, boolean flag, int extra) {
        // Attaching or linking another entity is refused with IllegalStateException before any
        // state changes. The reset, stop and pause calls below are refused the same way.
        throw new IllegalStateException();
    }

    @Override
    final void resetState() {
        throw new IllegalStateException();
    }

    @Override
    final void stop() {
        throw new IllegalStateException();
    }

    @Override
    final void pause() {
        throw new IllegalStateException();
    }

    @Override
    final void addLinkedEntity(GraphicsContext context, SceneEntity entity, int x, int y, int z, boolean flag) {
        throw new IllegalStateException();
    }

    @Override
    final void removeLinkedEntity(GraphicsContext context, SceneEntity entity, int x, int y, int z, boolean flag) {
        throw new IllegalStateException();
    }

    @Override
    final boolean isBusy(byte mode) {
        return false;
    }

    @Override
    int fillLocations(SceneEntity[] locations) {
        Vector3 position = getTransform().position;
        // Gives the same result as fillLocationsAt and fillLocationsAtEntity: the up to four
        // locations on the entity's current tile, with the unused slots of the array cleared.
        return collectLocations((int) position.x >> 1261520001 * scene.tileShift,
                (int) position.z >> scene.tileShift * 1261520001, locations, (short) 7000);
    }

    @Override
    int collectNearbyLocations(SceneEntity[] locations) {
        Vector3 position = getTransform().position;
        // Also the same single-tile scan. Nearby tiles are not visited, so only the entity's own
        // tile contributes.
        return collectLocations((int) position.x >> 1261520001 * scene.tileShift,
                (int) position.z >> scene.tileShift * 1261520001, locations, (short) 7000);
    }

    @Override
    boolean canAttackFrom(GraphicsContext context) {
        Vector3 position = getTransform().position;
        // Same node lookup and area-or-tile choice as canReachTarget and canInteractFrom.
        EntityNodePool node = scene.getEntityNode(plane,
                (int) position.x >> 1261520001 * scene.tileShift,
                (int) position.z >> 1261520001 * scene.tileShift, (short) -9792);
        return node != null && node.entity.flag
                ? scene.occlusion.isAreaVisible(plane,
                (int) position.x >> 1261520001 * scene.tileShift,
                (int) position.z >> 1261520001 * scene.tileShift,
                node.entity.getSize((byte) 3) + getSize((byte) -31))
                : scene.occlusion.isTileVisible(plane,
                (int) position.x >> 1261520001 * scene.tileShift,
                (int) position.z >> 1261520001 * scene.tileShift);
    }

    @Override
    final boolean isPassable() {
        return false;
    }

    @Override
    boolean isReachable() {
        Vector3 position = getTransform().position;
        // Same mask read as isWalkable, so for any position the two give the same answer.
        return scene.tileMask[-336014903 * scene.maskOffset
                + (((int) position.x >> scene.tileShift * 1261520001)
                - 463854619 * scene.baseX)][((int) position.z >> scene.tileShift * 1261520001)
                - scene.baseZ * 1686765659 + -336014903 * scene.maskOffset];
    }
}
