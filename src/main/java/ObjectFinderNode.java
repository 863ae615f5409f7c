/**
 * An entity node that asks a scene object finder for a nearby pile. Each of the five checks calls
 * the finder, and if a pile comes back, it passes the finder, the pile and this node's tile to the
 * scene object handler and returns true. Otherwise the check returns false. The checks differ only
 * in the byte passed to the finder and the int passed to the handler.
 */
public class ObjectFinderNode extends EntityNode {
	SceneObjectFinder sceneObjectFinder;

	@Override
	public boolean isReady() {
		// The finder is called on every check, so a caller that polls several checks makes one
		// finder call per check, and the results may differ between calls.
		GroundItemPile rslObject = sceneObjectFinder
				.findNearbyObject((byte) 79);
		if (rslObject != null) {
			SceneObjectHandler.drawWidgetAt(EntityType.SCENE_OBJECT, -165881631 * tileX,
					-1, sceneObjectFinder, rslObject, 117197624);
			return true;
		}
		return false;
	}

	@Override
	public boolean isEnabled(int quadrant) {
		// The quadrant argument is not used by this check.
		GroundItemPile rslObject = sceneObjectFinder
				.findNearbyObject((byte) 42);
		if (rslObject != null) {
			SceneObjectHandler.drawWidgetAt(EntityType.SCENE_OBJECT, -165881631 * tileX,
					-1, sceneObjectFinder, rslObject, 391857164);
			return true;
		}
		return false;
	}

	public ObjectFinderNode(int index, int tileX,
			SceneObjectFinder sceneObjectFinder) {
		super(index, tileX);
		// The finder is kept by reference and consulted by every check, so a null finder makes
		// each check throw.
		this.sceneObjectFinder = sceneObjectFinder;
	}

	@Override
	public boolean isBlocking() {
		GroundItemPile rslObject = sceneObjectFinder
				.findNearbyObject((byte) 124);
		if (rslObject != null) {
			SceneObjectHandler.drawWidgetAt(EntityType.SCENE_OBJECT, -165881631 * tileX,
					-1, sceneObjectFinder, rslObject, -919274651);
			return true;
		}
		return false;
	}

	@Override
	public boolean isSolid() {
		GroundItemPile rslObject = sceneObjectFinder
				.findNearbyObject((byte) 21);
		if (rslObject != null) {
			SceneObjectHandler.drawWidgetAt(EntityType.SCENE_OBJECT, -165881631 * tileX,
					-1, sceneObjectFinder, rslObject, -881357323);
			return true;
		}
		return false;
	}

	@Override
	public boolean isTransparent() {
		GroundItemPile rslObject = sceneObjectFinder
				.findNearbyObject((byte) 12);
		if (rslObject != null) {
			SceneObjectHandler.drawWidgetAt(EntityType.SCENE_OBJECT, -165881631 * tileX,
					-1, sceneObjectFinder, rslObject, 732899042);
			return true;
		}
		return false;
	}
}
