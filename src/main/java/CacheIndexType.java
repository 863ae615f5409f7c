/**
 * Fixed set of index constants with ids 1 to 9, created once when the class loads: the files of
 * the defaults group. The tree names four of them by their readers (the NPC render defaults, the
 * input behaviour, the menu's model config and the entry defaults); their ids are the project's own,
 * the free ones in that order after the world defaults' 3 (see the stand-in's FileStore).
 */
public class CacheIndexType
{
	static CacheIndexType defaultType;

	static CacheIndexType definitionType;

	public static CacheIndexType INDEX_1;

	static CacheIndexType MODEL;

	static CacheIndexType INDEX_3;

	public static CacheIndexType DEFINITIONS;

	static CacheIndexType INDEX_7;

	static CacheIndexType INDEX_8;

	static CacheIndexType INDEX_9;

	public int id;

	static String label;

	static
	{
		defaultType = new CacheIndexType(6);
		definitionType = new CacheIndexType(2);
		INDEX_1 = new CacheIndexType(1);
		MODEL = new CacheIndexType(5);
		INDEX_3 = new CacheIndexType(3);
		DEFINITIONS = new CacheIndexType(4);
		INDEX_7 = new CacheIndexType(7);
		INDEX_8 = new CacheIndexType(8);
		INDEX_9 = new CacheIndexType(9);
	}

	CacheIndexType(int value)
	{
		super();
		this.id = -1822034595 * value;
	}

	/**
	 * The shared entity list is cleared on every call, so the list stays empty when icons are
	 * disabled.
	 */
	static void processVisibleEntities(GraphicsContext context, NodeList list, int x, int y, byte dummy)
	{
		TileOverlayData.markerAreas.unlinkAll((byte) 16);
		if (!IconSettings.isDisabled)
		{
			for (MapMarker node = (MapMarker) list.lastNodeD((byte) 104); node != null; node = (MapMarker) list.advanceCursor(-1506721241))
			{
				IconInfo icon = MapScene.cachedIndex.loadModel(922203033 * node.markerId, 317875722);
				// An entity is drawn only when its icon is visible and the filter accepts it at x,
				// y.
				if (ItemSearchUtil.isItemVisible(icon, -1346305409))
				{
					boolean draw = EntityFilter.shouldDrawEntity(context, node, icon, x, y, (byte) -47);
					if (draw)
					{
						ScriptCommands.drawHoverText(context, node, icon, (byte) 3);
					}
				}
			}

		}
	}
}
