/**
 * An entity node backed by a scene locator. Each of the five checks asks the locator for a
 * matching entity. If there is one, the check runs the locatable script for it at this node's tile
 * and answers true; with no match it runs nothing and answers false. The checks differ only in the
 * byte argument passed to the script call.
 */
public class LocatorNode extends EntityNode {
	SceneLocator sceneLocator;

	public LocatorNode(int index, int tileX, SceneLocator sceneLocator) {
		super(index, tileX);
		this.sceneLocator = sceneLocator;
	}

	@Override
	public boolean isSolid() {
		MapEntity locatable = sceneLocator.getMatchingInterface(1590689442);
		if (locatable != null) {
			// True is only returned after the script has run, so a caller that polls these checks
			// triggers the script on every call.
			EntityDefinition2.runScript(EntityType.LOCATABLE, tileX * -165881631, -1,
					locatable, (byte) 103);
			return true;
		}
		return false;
	}

	@Override
	public boolean isEnabled(int quadrant) {
		// The quadrant argument is not used, and isBlocking passes the same byte argument as this
		// check, so the two behave alike.
		MapEntity locatable = sceneLocator.getMatchingInterface(1590689442);
		if (locatable != null) {
			EntityDefinition2.runScript(EntityType.LOCATABLE, tileX * -165881631, -1,
					locatable, (byte) 40);
			return true;
		}
		return false;
	}

	@Override
	public boolean isReady() {
		MapEntity locatable = sceneLocator.getMatchingInterface(1590689442);
		if (locatable != null) {
			EntityDefinition2.runScript(EntityType.LOCATABLE, tileX * -165881631, -1,
					locatable, (byte) 105);
			return true;
		}
		return false;
	}

	@Override
	public boolean isBlocking() {
		MapEntity locatable = sceneLocator.getMatchingInterface(1590689442);
		if (locatable != null) {
			EntityDefinition2.runScript(EntityType.LOCATABLE, tileX * -165881631, -1,
					locatable, (byte) 40);
			return true;
		}
		return false;
	}

	@Override
	public boolean isTransparent() {
		MapEntity locatable = sceneLocator.getMatchingInterface(1590689442);
		if (locatable != null) {
			EntityDefinition2.runScript(EntityType.LOCATABLE, tileX * -165881631, -1,
					locatable, (byte) 106);
			return true;
		}
		return false;
	}
}
