/**
 * Turns a Handler into the matching ScreenComponent by asking it for its ScreenMode and casting it
 * to the record type that mode implies, wiring in one or both CacheIndex fields. The three create
 * methods share one dispatch chain and differ only in the constants passed to getSourceType and
 * getSharedCache. The NewsLoader is built lazily on first request and then returned by every
 * getter, so each TILE component made here receives that same instance. The static helpers push a
 * value onto a ScriptState int stack, build an alignment list and clear a DisplayMode2 slot.
 */
public class EntityFactory
{
	CacheIndex cacheOne;
	CacheIndex cacheTwo;
	NewsLoader newsLoader;

	/**
	 * A null source gives null, and so does a mode outside the ten handled ones. A source whose
	 * real class does not match its reported mode fails the cast with ClassCastException.
	 */
	public ScreenComponent createEntity(Handler source)
	{
		if (source == null)
		{
			return null;
		}

		ScreenMode type = source.getSourceType(400230235);

		// Example: a source reporting TILE becomes a CameraHelper over the shared NewsLoader,
		// while one reporting SHADED becomes a BarMenuSlot given cacheTwo first and cacheOne
		// second.
		return type == ScreenMode.BASIC ? new EntityAdapterA((SingleValueSceneObject) source) : (ScreenMode.TILE == type ? new CameraHelper(getSharedCache((byte) 32), (TileDescriptor) source) : (ScreenMode.SCENE_OBJECT == type ? new ThreadUtil(cacheTwo, (SceneObject) source) : (ScreenMode.EXTENDED_SCENE_OBJECT == type ? new TargetStepper(cacheTwo, (ExtendedSceneObject) source) : (ScreenMode.SHADED == type ? new BarMenuSlot(cacheTwo, cacheOne, (MapRegionDataTwoInts) source) : (ScreenMode.BLENDED == type ? new SpriteBarMenuSlot(cacheTwo, cacheOne, (MapRegionDataTwoValue) source) : (ScreenMode.TEXTURED == type ? new TexturedAdapter(cacheTwo, cacheOne, (MapRegionDataSixIds) source) : (type == ScreenMode.DEFINITION ? new SpriteOverlayTask(cacheTwo, cacheOne, (DefinitionRecord) source) : (type == ScreenMode.SMART_HOLDER ? new EntityAdapterJ(cacheTwo, (LargeSmartHolder) source) : (type == ScreenMode.ANIMATED_TEXTURED ? new TiledSpriteMenuSlot(cacheTwo, cacheOne, (MapRegionDataExtended) source) : null)))))))));
	}

	public EntityFactory(CacheIndex first, CacheIndex second)
	{
		// The names cross: the first argument lands in cacheTwo, which is the cache every
		// component here receives first.
		cacheTwo = first;
		cacheOne = second;
	}

	/**
	 * Same dispatch and null handling as createEntity; only the constants passed along differ.
	 */
	public ScreenComponent createEntityWithFlag(Handler source, int VARIABLE_LENGTH_FRAME_PART_TABLE)
	{
		if (source == null)
		{
			return null;
		}

		ScreenMode type = source.getSourceType(1921562799);

		return type == ScreenMode.BASIC ? new EntityAdapterA((SingleValueSceneObject) source) : (ScreenMode.TILE == type ? new CameraHelper(getSharedCache((byte) 42), (TileDescriptor) source) : (ScreenMode.SCENE_OBJECT == type ? new ThreadUtil(cacheTwo, (SceneObject) source) : (ScreenMode.EXTENDED_SCENE_OBJECT == type ? new TargetStepper(cacheTwo, (ExtendedSceneObject) source) : (ScreenMode.SHADED == type ? new BarMenuSlot(cacheTwo, cacheOne, (MapRegionDataTwoInts) source) : (ScreenMode.BLENDED == type ? new SpriteBarMenuSlot(cacheTwo, cacheOne, (MapRegionDataTwoValue) source) : (ScreenMode.TEXTURED == type ? new TexturedAdapter(cacheTwo, cacheOne, (MapRegionDataSixIds) source) : (type == ScreenMode.DEFINITION ? new SpriteOverlayTask(cacheTwo, cacheOne, (DefinitionRecord) source) : (type == ScreenMode.SMART_HOLDER ? new EntityAdapterJ(cacheTwo, (LargeSmartHolder) source) : (type == ScreenMode.ANIMATED_TEXTURED ? new TiledSpriteMenuSlot(cacheTwo, cacheOne, (MapRegionDataExtended) source) : null)))))))));
	}

	public ScreenComponent createEntityAlt(Handler source)
	{
		if (source == null)
		{
			return null;
		}

		ScreenMode type = source.getSourceType(1568742180);

		return type == ScreenMode.BASIC ? new EntityAdapterA((SingleValueSceneObject) source) : (ScreenMode.TILE == type ? new CameraHelper(getSharedCache((byte) 93), (TileDescriptor) source) : (ScreenMode.SCENE_OBJECT == type ? new ThreadUtil(cacheTwo, (SceneObject) source) : (ScreenMode.EXTENDED_SCENE_OBJECT == type ? new TargetStepper(cacheTwo, (ExtendedSceneObject) source) : (ScreenMode.SHADED == type ? new BarMenuSlot(cacheTwo, cacheOne, (MapRegionDataTwoInts) source) : (ScreenMode.BLENDED == type ? new SpriteBarMenuSlot(cacheTwo, cacheOne, (MapRegionDataTwoValue) source) : (ScreenMode.TEXTURED == type ? new TexturedAdapter(cacheTwo, cacheOne, (MapRegionDataSixIds) source) : (type == ScreenMode.DEFINITION ? new SpriteOverlayTask(cacheTwo, cacheOne, (DefinitionRecord) source) : (type == ScreenMode.SMART_HOLDER ? new EntityAdapterJ(cacheTwo, (LargeSmartHolder) source) : (type == ScreenMode.ANIMATED_TEXTURED ? new TiledSpriteMenuSlot(cacheTwo, cacheOne, (MapRegionDataExtended) source) : null)))))))));
	}

	/**
	 * Creates the loader on the first call; later calls to this or any of the four sibling getters
	 * return that same object.
	 */
	NewsLoader getCachePrimary()
	{
		if (null == newsLoader)
		{
			newsLoader = new NewsLoader();
		}
		return newsLoader;
	}

	NewsLoader getCacheSecondary()
	{
		if (null == newsLoader)
		{
			newsLoader = new NewsLoader();
		}
		return newsLoader;
	}

	NewsLoader getCacheTertiary()
	{
		if (newsLoader == null)
		{
			newsLoader = new NewsLoader();
		}
		return newsLoader;
	}

	NewsLoader getCacheQuaternary()
	{
		if (newsLoader == null)
		{
			newsLoader = new NewsLoader();
		}
		return newsLoader;
	}

	NewsLoader getSharedCache(byte VARIABLE_LENGTH_FRAME_PART_TABLE)
	{
		if (newsLoader == null)
		{
			newsLoader = new NewsLoader();
		}
		return newsLoader;
	}

	static final void pushWorldCount(ScriptState state, int VARIABLE_LENGTH_FRAME_PART_TABLE)
	{
		// Grows the int stack by one and writes the current request's hostId into the new top
		// slot.
		state.intStack[(state.stackPointer += 98312473) * -937710807 - 1] = -72158445 * ObjectListManager.currentRequest.hostId;
	}

	public static Alignment[] defaultEntityKinds(int VARIABLE_LENGTH_FRAME_PART_TABLE)
	{
		// A fresh array on each call, in the order END, MIDDLE, START, so a caller may change it
		// without affecting other callers.
		return (new Alignment[] { Alignment.END, Alignment.MIDDLE, Alignment.START });
	}

	public static void clearSoundSlot(int slotIndex, byte dummy)
	{
		// Fetches or creates the node keyed by slotIndex in DisplayMode2's category 7, then clears
		// it.
		KeyedNode holder = DisplayMode2.getOrCreate(7, slotIndex);

		holder.clear(-1339157037);
	}
}
