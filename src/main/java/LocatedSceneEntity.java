/**
 * Models a scene entity that stays at the position given to its constructor. Its tile is found by
 * shifting that position's x and z by a value computed from the scene's tileShift. The reach,
 * attack and interaction checks ask the scene's occlusion map whether an area of the entity's size
 * is free at that tile, and the walkability checks read the scene's walkable grid there. Four
 * location-fill methods share one four-slot cache, which is rebuilt only while the locationsDirty
 * flag is set. Heading, linking, attaching, pausing, stopping and resetting throw
 * IllegalStateException, and the busy, passable, blocked and frozen queries return false.
 */
public abstract class LocatedSceneEntity extends SceneEntity {

	/**
	 * Cache written by collectLocations. Only the first entries, as many as pathCount records, are
	 * copied out to callers.
	 */
	SceneEntity[] locations = new SceneEntity[4];
	protected short endFrame;
	/**
	 * Holds collectLocations' result multiplied by one constant, and every read multiplies it by a
	 * second constant. Any new read or write of this field must use the same pair.
	 */
	int pathCount = 0;
	protected short startFrame;
	// Set from the constructor's plane argument (and plane from its size argument).
	byte size;

	/**
	 * No heading is kept, so any call throws IllegalStateException. Because the method is final,
	 * subclasses cannot allow it again.
	 */
	@Override
	final void setHeading(int heading) {
		throw new IllegalStateException();
	}

	/**
	 * Ignores its parameter and uses the entity's own scene field. It differs from canAttackFrom
	 * and canReachTarget only in the byte passed to getSize.
	 */
	@Override
	boolean canInteractFrom(GraphicsContext scene) {
		Position pos = this.getPosition();
		Vector3 val = pos.position;
		return this.scene.occlusion.isAreaFree(this.plane, (int) val.x >> this.scene.tileShift * 1261520001, (int) val.z >> 1261520001 * this.scene.tileShift, this.getSize((byte) 16));
	}

	@Override
	final void attachEntity(GraphicsContext scene, SceneEntity entity, int colX, int colY, int colZ, boolean isPlayer, int flags) {
		throw new IllegalStateException();
	}

	/**
	 * Reads the walkable grid at the entity's tile, moved into grid space by gridOffset and by
	 * terms from the scene's baseX and baseY. A tile outside the grid raises
	 * ArrayIndexOutOfBoundsException, and kind is not read.
	 */
	@Override
	boolean isWalkable(short kind) {
		Position pos = this.getPosition();
		Vector3 vec = pos.position;
		return scene.walkable[scene.gridOffset * -336014903 + ((int) vec.x >> scene.tileShift * 1261520001) - 463854619 * scene.baseX][scene.gridOffset * -336014903 + ((int) vec.z >> scene.tileShift * 1261520001) - 1686765659 * scene.baseY];
	}

	@Override
	final boolean isBusy(byte accessFlag) {
		return false;
	}

	/**
	 * Returns how many cached entries were copied into buffer, so buffer must have room for at
	 * least that many. fillLocationsAt, fillLocationsAtEntity and collectNearbyLocations share
	 * this same body.
	 */
	@Override
	int fillLocations(SceneEntity[] buffer) {
		// The cached locations are only collected again once they are marked dirty.
		if (locationsDirty) {
			Position pos = this.getPosition();
			Vector3 vec = pos.position;
			// collectLocations receives the tile x and z, the four-slot cache to fill and a fixed
			// short argument. Its returned count is stored scaled in pathCount.
			this.pathCount = this.collectLocations((int) vec.x >> 1261520001 * scene.tileShift, (int) vec.z >> 1261520001 * scene.tileShift, this.locations, (short) 7000) * 260410611;
			// Clearing the flag right after the rebuild means later calls only copy the cache
			// until locationsDirty is set again.
			this.locationsDirty = false;
		}

		for (int i = 0; i < -1598657477 * this.pathCount; ++i) {
			buffer[i] = this.locations[i];
		}

		return this.pathCount * -1598657477;
	}

	/**
	 * The time argument is not read, so the result matches fillLocations.
	 */
	@Override
	int fillLocationsAt(SceneEntity[] buffer, int time) {
		if (locationsDirty) {
			Position pos = this.getPosition();
			Vector3 vec = pos.position;
			this.pathCount = this.collectLocations((int) vec.x >> 1261520001 * scene.tileShift, (int) vec.z >> 1261520001 * scene.tileShift, this.locations, (short) 7000) * 260410611;
			this.locationsDirty = false;
		}

		for (int i = 0; i < -1598657477 * this.pathCount; ++i) {
			buffer[i] = this.locations[i];
		}

		return this.pathCount * -1598657477;
	}

	@Override
	final boolean isPassable() {
		return false;
	}

	@Override
	final boolean isPathBlocked() {
		return false;
	}

	@Override
	final boolean isFrozen() {
		return false;
	}

	/**
	 * Reset, stop and pause are refused with IllegalStateException, as are adding and removing
	 * linked entities below.
	 */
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
	final void addLinkedEntity(GraphicsContext scene, SceneEntity entity, int colX, int colY, int colZ, boolean isPlayer) {
		throw new IllegalStateException();
	}

	@Override
	final void removeLinkedEntity(GraphicsContext scene, SceneEntity entity, int colX, int colY, int colZ, boolean isPlayer) {
		throw new IllegalStateException();
	}

	@Override
	int fillLocationsAtEntity(SceneEntity[] buffer) {
		if (locationsDirty) {
			Position pos = this.getPosition();
			Vector3 vec = pos.position;
			this.pathCount = this.collectLocations((int) vec.x >> 1261520001 * scene.tileShift, (int) vec.z >> 1261520001 * scene.tileShift, this.locations, (short) 7000) * 260410611;
			this.locationsDirty = false;
		}

		for (int i = 0; i < -1598657477 * this.pathCount; ++i) {
			buffer[i] = this.locations[i];
		}

		return this.pathCount * -1598657477;
	}

	/**
	 * The frame range is cast to short, so larger values wrap. The position set here is the one
	 * every tile lookup later reads through getPosition.
	 */
	LocatedSceneEntity(Scene scene, int posX, int posY, int posZ, int plane, int size, int startFrame, int endFrame) {
		super(scene);
		this.size = (byte) plane;
		this.plane = (byte) size;
		this.startFrame = (short) startFrame;
		this.endFrame = (short) endFrame;
		this.setPosition(new Vector3(posX, posY, posZ));

		// Leaves all four cache slots empty until the first rebuild fills them.
		for (int i = 0; i < 4; ++i) {
			this.locations[i] = null;
		}

	}

	@Override
	int collectNearbyLocations(SceneEntity[] buffer) {
		if (locationsDirty) {
			Position pos = this.getPosition();
			Vector3 vec = pos.position;
			this.pathCount = this.collectLocations((int) vec.x >> 1261520001 * scene.tileShift, (int) vec.z >> 1261520001 * scene.tileShift, this.locations, (short) 7000) * 260410611;
			this.locationsDirty = false;
		}

		for (int i = 0; i < -1598657477 * this.pathCount; ++i) {
			buffer[i] = this.locations[i];
		}

		return this.pathCount * -1598657477;
	}

	/**
	 * Uses the same occlusion test as canInteractFrom, with a different getSize argument.
	 */
	@Override
	boolean canAttackFrom(GraphicsContext scene) {
		Position pos = this.getPosition();
		Vector3 val = pos.position;
		return this.scene.occlusion.isAreaFree(this.plane, (int) val.x >> this.scene.tileShift * 1261520001, (int) val.z >> 1261520001 * this.scene.tileShift, this.getSize((byte) 46));
	}

	/**
	 * The heading argument is not read; only the entity's current tile and size matter.
	 */
	@Override
	boolean canReachTarget(GraphicsContext scene, int heading) {
		Position pos = this.getPosition();
		Vector3 val = pos.position;
		return this.scene.occlusion.isAreaFree(this.plane, (int) val.x >> this.scene.tileShift * 1261520001, (int) val.z >> 1261520001 * this.scene.tileShift, this.getSize((byte) -22));
	}

	/**
	 * Performs the same grid lookup as isWalkable.
	 */
	@Override
	boolean isReachable() {
		Position pos = this.getPosition();
		Vector3 vec = pos.position;
		return scene.walkable[scene.gridOffset * -336014903 + ((int) vec.x >> scene.tileShift * 1261520001) - 463854619 * scene.baseX][scene.gridOffset * -336014903 + ((int) vec.z >> scene.tileShift * 1261520001) - 1686765659 * scene.baseY];
	}
}
