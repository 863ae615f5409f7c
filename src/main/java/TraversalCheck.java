/*
 * Abstract base for traversal checks: each subclass answers four passability queries from a plane,
 * an x and a z coordinate and a CollisionMap, using the rectangle held in offsetX, offsetY, width
 * and height. The static helpers switch the game cursor to a custom sprite, or back to the
 * default, and place a target marker. To place the marker, a spot id is split into kind, rotation
 * and definition id, and the matching check is built and handed to TargetDrawer.
 */
import java.awt.Point;

public abstract class TraversalCheck
{
	public int height;
	public int offsetY;
	public int width;
	public int offsetX;
	static GlyphFont glyphFont;

	public abstract boolean canPass(int PlaneTileCoordPlanePart, int RegionTileCoordXPart, int RegionTileCoordZPart, CollisionMap CollisionMap);

	public abstract boolean canPassFlagged(int PlaneTileCoordPlanePart, int RegionTileCoordXPart, int RegionTileCoordZPart, CollisionMap CollisionMap, short VARIABLE_LENGTH_FRAME_PART_TABLE);

	public abstract boolean canPassAt(int PlaneTileCoordPlanePart, int RegionTileCoordXPart, int RegionTileCoordZPart, CollisionMap CollisionMap);

	public abstract boolean canPassTo(int PlaneTileCoordPlanePart, int RegionTileCoordXPart, int RegionTileCoordZPart, CollisionMap CollisionMap);

	static void updateCustomCursor(int slotHash, int VARIABLE_LENGTH_FRAME_PART_TABLE)
	{
		// With custom cursors turned off in settings, any request becomes -1, which leads to
		// clearing.
		if (Settings.preferences.customCursors.getCursorSetting(-1191350039) == 0)
		{
			slotHash = -1;
		}

		// Nothing happens when the requested cursor is already the current one.
		if (client.currentCursorId * 680915451 != slotHash)
		{
			if (-1 != slotHash)
			{
				CursorDefinition definition = FileCacheHolder.fileCache.getEntryAlt3(slotHash, (short) 3438);
				SpriteImage cursor = definition.getSprite(1389176844);

				if (null != cursor)
				{
					LoadMode.cursorHandler.setcustomcursor(SceneSpot.canvas, cursor.createImage(true), cursor.getWidth(), cursor.getHeight(), new Point(1881394673 * definition.hotspotX, -807083207 * definition.hotspotY));
					client.currentCursorId = -551325389 * slotHash;
				}
				else
				{
					// A definition without a sprite falls through to the clearing branch below.
					slotHash = -1;
				}
			}

			// The cursor is cleared only when a custom one is currently recorded; currentCursorId
			// is then reset.
			if (-1 == slotHash && -1 != client.currentCursorId * 680915451)
			{
				LoadMode.cursorHandler.setcustomcursor(SceneSpot.canvas, null, -1, -1, new Point());
				client.currentCursorId = 551325389;
			}
		}
	}

	static final void placeTargetMarker(int unknownSearchXPart, int unknownSearchYPart, long uniqueSpotId)
	{
		// The id's low word holds the kind in bits 14–18 and the rotation in bits 20–21, and its
		// high word holds the definition id in its low 31 bits. Example: kind 10 with rotation 1
		// sets (10<<14)|(1<<20).
		int slotType = (int) uniqueSpotId >> 14 & 0x1F;
		int rotationOrShapeIndex = (int) uniqueSpotId >> 20 & 0x3;
		int boundingPlaneOrMesh = (int) (uniqueSpotId >>> 32) & 0x7fffffff;

		OpcodeKind kind = (OpcodeKind) ArrayLookup.findById(MiscUtil.getAllSlots((byte) 0), slotType, (byte) -24);
		TraversalCheck searchPattern;

		if (kind == OpcodeKind.SIZED_SHAPE || kind == OpcodeKind.SIZED_DIAGONAL_SHAPE || kind == OpcodeKind.SIZED_FLAT_SHAPE)
		{
			ObjectDefinition4 boundingPlane = client.activeRegion.getDefinitionLoader(-1979272850).getDefinition(boundingPlaneOrMesh, 799403053);
			int width;
			int height;
			// rotations 1 and 3 swap the footprint
			if (rotationOrShapeIndex != 0 && rotationOrShapeIndex != 2)
			{
				width = boundingPlane.widthSpan * 514121989;
				height = boundingPlane.widthPx * -935727759;
			}
			else
			{
				width = boundingPlane.widthPx * -935727759;
				height = boundingPlane.widthSpan * 514121989;
			}
			// The rotation has already been applied by the swap above, so the area shape is built
			// with rotation 0.
			searchPattern = EntityAnimator.configureSharedShape(unknownSearchXPart, unknownSearchYPart, width, height, OpcodeKind.AREA_SHAPE, 0, -556420770);
		}
		else if (GameStateUtil.isInRange(kind.id * -1372814303, -1508783678))
		{
			// Kinds in range keep their own kind and rotation, with a zero footprint.
			searchPattern = EntityAnimator.configureSharedShape(unknownSearchXPart, unknownSearchYPart, 0, 0, kind, rotationOrShapeIndex, -1326037786);
		}
		else
		{
			searchPattern = ScriptDispatcher2.configure(unknownSearchXPart, unknownSearchYPart, 0, 0, kind, rotationOrShapeIndex, -871591464);
		}

		TargetDrawer.placeMarker(unknownSearchXPart, unknownSearchYPart, true, searchPattern, -807394343);
	}
}
