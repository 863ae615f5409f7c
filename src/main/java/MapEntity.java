/**
 * A location placed in the scene (wall, wall decoration, ground decoration or interactive
 * object) as the minimap, the locators and the interface links see it: which location it is,
 * how it is turned and which shape it has, and its effect (the shadow or sprite its model makes)
 * that it puts into the scene and takes out again.
 * <p>
 * Each kind of location names these few things its own way, so every name is declared here. The
 * names of one thing call each other in a ring: a location answers through the first one it
 * overrides, and every kind overrides at least one name of each ring.
 */
public interface MapEntity extends ScriptHandler {

	/**
	 * The location definition id.
	 */
	default int getType(int dummy) {
		// Every method from here to getTileWidth forms one cycle, so a location that overrides
		// none of them recurses until a StackOverflowError. Overloads matter: the literal call
		// getType(0) picks this int version, while getType((byte) 0) and getType() belong to the
		// shape ring further down. For example, a class overriding getSceneId to return 5 and
		// getLocHash to return 7 answers 5 through getType(0), since getSceneId comes first on
		// that path, but 7 through getId(0).
		return this.getDefinitionId(0);
	}

	default int getDefinitionId(int dummy) {
		return this.getLocId();
	}

	default int getLocId() {
		return this.getLocId(0);
	}

	/**
	 * Both getLocId overloads sit in this ring, so overriding either one answers for both.
	 */
	default int getLocId(int dummy) {
		return this.getLocIdValue(0);
	}

	default int getLocIdValue(int dummy) {
		return this.getLocKey();
	}

	default int getLocKey() {
		return this.getLocIndex();
	}

	default int getLocIndex() {
		return this.getLocOffset();
	}

	default int getLocOffset() {
		return this.getSceneId();
	}

	default int getSceneId() {
		return this.getObjectId();
	}

	default int getObjectId() {
		return this.getDefinitionId();
	}

	/**
	 * The no-argument getDefinitionId is in the same ring as getDefinitionId(int), not a separate
	 * value.
	 */
	default int getDefinitionId() {
		return this.getLocIdForLevel(0);
	}

	default int getLocIdForLevel(int dummy) {
		return this.getId(0);
	}

	default int getId(int dummy) {
		return this.getLocHash();
	}

	default int getLocHash() {
		return this.getLocCode();
	}

	default int getLocCode() {
		return this.getLocSlot();
	}

	default int getLocSlot() {
		return this.getWidth(0);
	}

	/**
	 * Despite its name, getWidth(int) returns whatever the definition-id ring yields, not a size;
	 * it only passes the call on toward getTileWidth and back to getType(int).
	 */
	default int getWidth(int dummy) {
		return this.getSpanWidth();
	}

	default int getSpanWidth() {
		return this.getBoundsWidth();
	}

	default int getBoundsWidth() {
		return this.getRenderWidth();
	}

	/**
	 * getRenderWidth() stays in the id ring; its byte overload, getRenderWidth(byte), is part of
	 * the shape ring.
	 */
	default int getRenderWidth() {
		return this.getOffsetX(0);
	}

	default int getOffsetX(int dummy) {
		return this.getAnchorX();
	}

	default int getAnchorX() {
		return this.getAnchorXMin();
	}

	default int getAnchorXMin() {
		return this.getAnchorXMax();
	}

	default int getAnchorXMax() {
		return this.getAnchorXBase();
	}

	default int getAnchorXBase() {
		return this.getTileWidth();
	}

	default int getTileWidth() {
		// Closes the id ring by calling back to getType(int), the entry MapLoader.removeObject
		// uses to look up the definition and its clip type.
		return this.getType(0);
	}


	/**
	 * The shape type (straight wall, corner, ground decoration and so on).
	 */
	default int getKind(byte dummy) {
		// The entry of the shape ring; MapLoader.removeObject reads it as getKind((byte) 0) to
		// choose which wall shape toggleWall clears.
		return this.getKind();
	}

	default int getKind() {
		return this.getType((byte) 0);
	}

	/**
	 * This byte overload and getType() continue the shape ring; neither reaches the id ring, even
	 * though getType(int) is an id.
	 */
	default int getType(byte dummy) {
		return this.getType();
	}

	default int getType() {
		return this.getTypeAlt();
	}

	default int getTypeAlt() {
		return this.getPlaneType();
	}

	default int getPlaneType() {
		return this.getSlotType();
	}

	default int getSlotType() {
		return this.getClassType();
	}

	default int getClassType() {
		return this.getTypeCode();
	}

	default int getTypeCode() {
		return this.getCategory();
	}

	default int getCategory() {
		return this.getModelType((byte) 0);
	}

	/**
	 * A model-type name, but it still only passes the shape value on.
	 */
	default int getModelType(byte dummy) {
		return this.getShape();
	}

	default int getShape() {
		return this.getShapeIndex();
	}

	default int getShapeIndex() {
		return this.getShapeLevel();
	}

	default int getShapeLevel() {
		return this.getPlaneLevel();
	}

	default int getPlaneLevel() {
		return this.getPlaneAlt();
	}

	default int getPlaneAlt() {
		return this.getPlaneIndex();
	}

	default int getPlaneIndex() {
		return this.getPlaneSize((byte) 0);
	}

	default int getPlaneSize(byte dummy) {
		return this.getPlaneValue();
	}

	default int getPlaneValue() {
		return this.getObjectHeight();
	}

	default int getObjectHeight() {
		return this.getSpanHeight((byte) 0);
	}

	default int getSpanHeight(byte dummy) {
		return this.getBoundsHeight();
	}

	default int getBoundsHeight() {
		return this.getRenderHeight();
	}

	default int getRenderHeight() {
		return this.getTileHeight();
	}

	default int getTileHeight() {
		return this.getWidth2();
	}

	default int getWidth2() {
		return this.getSize();
	}

	default int getSize() {
		return this.getRenderWidth((byte) 0);
	}

	/**
	 * The byte overload of getRenderWidth is in the shape ring, unlike getRenderWidth() above.
	 */
	default int getRenderWidth(byte dummy) {
		return this.getSpriteWidth();
	}

	default int getSpriteWidth() {
		return this.getShapeKind();
	}

	default int getShapeKind() {
		// Closes the shape ring by calling getKind((byte) 0) again.
		return this.getKind((byte) 0);
	}


	/**
	 * The rotation, 0 to 3 clockwise from west.
	 */
	default int getRotation(int dummy) {
		// The rotation ring's entry; MapLoader.removeObject passes its result to toggleWall and
		// toggleObject when freeing collision.
		return this.getRotation();
	}

	default int getRotation() {
		return this.getOrientation();
	}

	default int getOrientation() {
		return this.getOrientation(0);
	}

	default int getOrientation(int dummy) {
		return this.getOrientationB(0);
	}

	default int getOrientationB(int dummy) {
		return this.getWidth4();
	}

	/**
	 * getWidth4, getLength and getDepth carry the rotation here, not any size.
	 */
	default int getWidth4() {
		return this.getLength();
	}

	default int getLength() {
		return this.getRotationAlt();
	}

	default int getRotationAlt() {
		return this.getRotationValue();
	}

	default int getRotationValue() {
		return this.getShapeType(0);
	}

	default int getShapeType(int dummy) {
		return this.getShapeId();
	}

	default int getShapeId() {
		return this.getDepth();
	}

	default int getDepth() {
		return this.getSpanDepth(0);
	}

	default int getSpanDepth(int dummy) {
		return this.getBoundsDepth();
	}

	default int getBoundsDepth() {
		return this.getOffsetY();
	}

	default int getOffsetY() {
		return this.getOffsetYAt(0);
	}

	default int getOffsetYAt(int dummy) {
		return this.getOffsetYMin();
	}

	default int getOffsetYMin() {
		// Closes the rotation ring through getRotation(0), the int overload.
		return this.getRotation(0);
	}


	/**
	 * Whether the location has an effect of its own (the shadow or sprite its model makes) to
	 * put into the scene.
	 */
	default boolean hasEffect(int dummy) {
		// A boolean ring with the same rule: a location overriding none of these recurses without
		// end when asked.
		return this.hasPendingPrepare(0);
	}

	default boolean hasPendingPrepare(int dummy) {
		return this.hasPendingPrepareB();
	}

	default boolean hasPendingPrepareB() {
		return this.isPendingPrepare();
	}

	default boolean isPendingPrepare() {
		return this.isReady(0);
	}

	default boolean isReady(int dummy) {
		return this.isLoaded();
	}

	default boolean isLoaded() {
		return this.isComplete();
	}

	default boolean isComplete() {
		return this.isLoaded(0);
	}

	/**
	 * isLoaded(int) and isLoaded() both sit in this ring, as do isReady(int) and isReady().
	 */
	default boolean isLoaded(int dummy) {
		return this.isReady();
	}

	default boolean isReady() {
		return this.isDynamic(0);
	}

	default boolean isDynamic(int dummy) {
		return this.isDynamicFlag();
	}

	default boolean isDynamicFlag() {
		return this.isEffectActive();
	}

	default boolean isEffectActive() {
		return this.isAnimated();
	}

	default boolean isAnimated() {
		return this.isAnimatedFlag();
	}

	default boolean isAnimatedFlag() {
		return this.isAnimating2();
	}

	default boolean isAnimating2() {
		return this.isAnimatedAlt(0);
	}

	default boolean isAnimatedAlt(int dummy) {
		return this.isInterpolating();
	}

	default boolean isInterpolating() {
		// Closes the effect-flag ring by calling hasEffect(0).
		return this.hasEffect(0);
	}


	/**
	 * Puts the location's effect into the scene.
	 */
	default void attachEffect(GraphicsContext graphics, int dummy) {
		// The attach ring. Because these methods return nothing, an override that does nothing is
		// enough to end the loop, and then the effect is simply never attached.
		this.applyEffect(graphics, 0);
	}

	default void applyEffect(GraphicsContext graphics, int dummy) {
		this.spawnEffectB(graphics);
	}

	default void spawnEffectB(GraphicsContext graphics) {
		this.applyLocation(graphics);
	}

	default void applyLocation(GraphicsContext graphics) {
		this.applyLocationAlt(graphics, 0);
	}

	default void applyLocationAlt(GraphicsContext graphics, int dummy) {
		this.attachToScene(graphics, 0);
	}

	default void attachToScene(GraphicsContext graphics, int dummy) {
		this.attachTo(graphics);
	}

	default void attachTo(GraphicsContext graphics) {
		this.drawTrail(graphics, 0);
	}

	default void drawTrail(GraphicsContext graphics, int dummy) {
		this.drawTrailOverlay(graphics);
	}

	default void drawTrailOverlay(GraphicsContext graphics) {
		this.spawnEffect(graphics);
	}

	/**
	 * This one-argument spawnEffect is in the attach ring; spawnEffect(GraphicsContext, int) below
	 * belongs to the detach ring, so an override of the wrong overload leaves the other ring
	 * looping.
	 */
	default void spawnEffect(GraphicsContext graphics) {
		this.drawEffect(graphics, 0);
	}

	default void drawEffect(GraphicsContext graphics, int dummy) {
		this.drawOverlay(graphics);
	}

	default void drawOverlay(GraphicsContext graphics) {
		// Closes the attach ring by calling attachEffect again.
		this.attachEffect(graphics, 0);
	}


	/**
	 * Takes the location's effect out of the scene again.
	 */
	default void detachEffect(GraphicsContext graphics, int dummy) {
		// MapLoader.removeObject calls this after it has taken the location out of its tile slot
		// or the scene's entity list, before it clears collision, so an override sees the location
		// already unlinked.
		this.spawnEffect(graphics, 0);
	}

	default void spawnEffect(GraphicsContext graphics, int dummy) {
		// Continues the detach ring; the name is shared with the attach ring's spawnEffect, but
		// the extra int parameter keeps this overload in the detach cycle.
		this.applyEffectB(graphics);
	}

	default void applyEffectB(GraphicsContext graphics) {
		this.refreshState(graphics, 0);
	}

	default void refreshState(GraphicsContext graphics, int dummy) {
		this.refreshStateB(graphics);
	}

	default void refreshStateB(GraphicsContext graphics) {
		this.unlinkFromScene(graphics, 0);
	}

	default void unlinkFromScene(GraphicsContext graphics, int dummy) {
		this.detachFrom(graphics);
	}

	default void detachFrom(GraphicsContext graphics) {
		this.drawTrailAlt(graphics, 0);
	}

	default void drawTrailAlt(GraphicsContext graphics, int dummy) {
		this.drawTrailOverlayAlt(graphics);
	}

	default void drawTrailOverlayAlt(GraphicsContext graphics) {
		this.updateEffect(graphics);
	}

	default void updateEffect(GraphicsContext graphics) {
		this.spawnEffectAlt(graphics, 0);
	}

	default void spawnEffectAlt(GraphicsContext graphics, int dummy) {
		this.drawEffectAt(graphics);
	}

	default void drawEffectAt(GraphicsContext graphics) {
		this.drawOverlayAlt(graphics, 0);
	}

	default void drawOverlayAlt(GraphicsContext graphics, int dummy) {
		// Closes the detach ring by calling detachEffect(graphics, 0).
		this.detachEffect(graphics, 0);
	}


	/**
	 * Lets the location's model drop the data it keeps for drawing.
	 */
	default void releaseModel(byte dummy) {
		// The model-release ring; the chain passes no argument along, so an override gets no
		// context but the location itself.
		this.resetModelState();
	}

	default void resetModelState() {
		this.resetModelStateB();
	}

	default void resetModelStateB() {
		this.clearModelCache();
	}

	default void clearModelCache() {
		this.releaseModelIfIdle((byte) 0);
	}

	default void releaseModelIfIdle(byte dummy) {
		this.onReset((byte) 0);
	}

	default void onReset(byte dummy) {
		this.onRelease();
	}

	default void onRelease() {
		this.onDetach();
	}

	default void onDetach() {
		this.onDestroy();
	}

	default void onDestroy() {
		this.clearDirty((byte) 0);
	}

	default void clearDirty(byte dummy) {
		this.onFrameEnd();
	}

	default void onFrameEnd() {
		this.onTickEnd();
	}

	default void onTickEnd() {
		this.onPlaneChange();
	}

	default void onPlaneChange() {
		this.resetModel();
	}

	default void resetModel() {
		this.clearModelBuffer((byte) 0);
	}

	default void clearModelBuffer(byte dummy) {
		this.clearModel();
	}

	default void clearModel() {
		this.disposeModel();
	}

	default void disposeModel() {
		this.flushModel();
	}

	default void flushModel() {
		this.flushModelA();
	}

	default void flushModelA() {
		this.restartModel();
	}

	default void restartModel() {
		this.stopModel((byte) 0);
	}

	default void stopModel(byte dummy) {
		// Closes the release ring by calling releaseModel((byte) 0) again.
		this.releaseModel((byte) 0);
	}
}
