import java.awt.Canvas;

public class SceneSpot {
	short startX;
	public SceneSpot next;
	public StaticLocation wall;
	short startY;
	public StaticLocation wallDecoration;
	public StaticLocation secondaryWallDecoration;
	public FloorDecoration floorDecoration;
	AnimatedSceneObject groundEntity;
	public EntityNodePool entityPool;
	public byte plane;
	public StaticLocation secondaryWall;
	// The two objects whose ids the flood fill (RegionTools.floodFillReachable) matches against the
	// shapes it carries; nothing in the tree sets them.
	public TileObject primaryObject;
	public TileObject secondaryObject;
	short sizeX;
	short sizeY;
	static AbstractRasterizer[] rasterizers;
	public static int loadedCount;
	public static Canvas canvas;

	public SceneSpot(int plane) {
		this.plane = (byte) plane;
	}

	static final void pushLocalPlayerStateId(ScriptState state, int ignored) {
		WidgetNode node = BitmapFont.getDefaultFont(322744459);
		// Pushes 0 when there is no default font node.
		state.intStack[(state.stackPointer += 98312473) * -937710807 - 1] = node == null ? 0 : node.flags * 1352295453;
	}

	public static final void requestRepaint(int ignored) {
		// Moves viewScale halfway to 24 once, for example 16 to 20. It does not move again until
		// viewAdjusted is cleared.
		if (!client.viewAdjusted) {
			client.viewScale += (24.0F - client.viewScale) / 2.0F;
			client.viewChanged = true;
			client.viewAdjusted = true;
		}
	}

	// The walls along the x and z edges of the tile that the occlusion culler merges with their
	// neighbours: a height (0 for none) and an offset each.
	public short xWallHeight;
	public short xWallOffset;
	public short zWallHeight;
	public short zWallOffset;

	/**
	 * Same as MapDecorationEffect.setStringResult.
	 */
	static final void setStringResult(ObjectDefinition definition, WidgetGroup group, ScriptState state, short dummy) {
		MapDecorationEffect.setStringResult(definition, group, state, dummy);
	}
}
