/**
 * The bounds of an entity's model, where an entity provides them: the circular region the scene
 * keeps for a placed model (SceneEntity.getModel), as an NPC names it.
 */
public class ModelBounds extends CircularRegion {

	ModelBounds(int centerX, int centerY, int centerZ, int radius, int originX, int offsetX, int originY, int offsetY, int originZ, int offsetZ) {
		super(centerX, centerY, centerZ, radius, originX, offsetX, originY, offsetY, originZ, offsetZ);
	}
}
