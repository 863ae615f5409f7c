/**
 * Answers every traversal query with a single rectangle test of the inherited offsetX, offsetY,
 * width and height against a point. The point's position comes from the second and third
 * arguments, and the first argument is passed twice as its extent. All four overrides make the
 * identical call, so the result does not depend on the CollisionMap or on which query is asked.
 */
public class RectTraversalCheck extends TraversalCheck
{
	static SettingNotice holder;

	@Override
	public boolean canPassFlagged(int PlaneTileCoordPlanePart, int RegionTileCoordXPart, int RegionTileCoordZPart, CollisionMap CollisionMap, short VARIABLE_LENGTH_FRAME_PART_TABLE)
	{
		// The plane argument fills both of the third and fourth parameters.
		return GatedToggleControl.rectanglesIntersect(RegionTileCoordXPart, RegionTileCoordZPart, PlaneTileCoordPlanePart, PlaneTileCoordPlanePart, offsetX * -352092931, -373991895 * offsetY, width * 464905811, -596980541 * height, (byte) 1);
	}

	@Override
	public boolean canPassTo(int PlaneTileCoordPlanePart, int RegionTileCoordXPart, int RegionTileCoordZPart, CollisionMap CollisionMap)
	{
		return GatedToggleControl.rectanglesIntersect(RegionTileCoordXPart, RegionTileCoordZPart, PlaneTileCoordPlanePart, PlaneTileCoordPlanePart, offsetX * -352092931, -373991895 * offsetY, width * 464905811, -596980541 * height, (byte) 1);
	}

	@Override
	public boolean canPassAt(int PlaneTileCoordPlanePart, int RegionTileCoordXPart, int RegionTileCoordZPart, CollisionMap CollisionMap)
	{
		return GatedToggleControl.rectanglesIntersect(RegionTileCoordXPart, RegionTileCoordZPart, PlaneTileCoordPlanePart, PlaneTileCoordPlanePart, offsetX * -352092931, -373991895 * offsetY, width * 464905811, -596980541 * height, (byte) 1);
	}

	@Override
	public boolean canPass(int PlaneTileCoordPlanePart, int RegionTileCoordXPart, int RegionTileCoordZPart, CollisionMap CollisionMap)
	{
		return GatedToggleControl.rectanglesIntersect(RegionTileCoordXPart, RegionTileCoordZPart, PlaneTileCoordPlanePart, PlaneTileCoordPlanePart, offsetX * -352092931, -373991895 * offsetY, width * 464905811, -596980541 * height, (byte) 1);
	}
}
