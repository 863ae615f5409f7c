/*
 * Loads sprite groups and fonts from a cache index into static fields held here and on several
 * other classes, and bundles a few client-wide helpers: saving and resetting preferences,
 * per-frame redraw upkeep, a name lookup, a script command, guarded packet parsing and buffer-pool
 * clearing. The group ids are resolved by name first, in loadIconIds and loadFullFileIds, and are
 * then read back by the methods that check, load or build from those groups, so those lookups must
 * run first. The three sprite-building methods share one body and overwrite the same shared
 * arrays, and the no-argument clearIconArrays drops those arrays again. All state is static, and
 * the class cannot be instantiated.
 */
import java.io.IOException;

public class MapIconLoader {

	/**
	 * Cache group ids, each kept multiplied by a constant when stored and multiplied by a second
	 * constant wherever it is read; a new reader must use the same read constant as the existing
	 * ones.
	 */
	static int compassId;
	static int p11FullId;
	static int p12FullId;
	static int b12FullId;

	/**
	 * Bitmap font for the p11_full group, set by loadFullFiles alongside the text renderer built
	 * from the same group.
	 */
	static BitmapFont p11FontMetrics;

	static String label;
	static int headiconsPkId;
	static int headiconsPrayerId;
	static int hintHeadiconsId;
	static int crossId;
	static int mapdotsId;

	/**
	 * Builds sprites for eleven groups through the graphics context and stores them in static
	 * arrays here and on other classes, sizing each array to the number of images in its group. It
	 * reads ids set by loadIconIds, so that must run first; countAvailableIcons can show whether
	 * the groups are ready.
	 */
	public static void loadIconArrays(GraphicsContext context,
			CacheIndex index) {
		SpriteImage[] images;
		// The final 0 argument is passed the same way for every group loaded in this method.
		images = ImageLoader.loadImages(index,
				MapIconLoader.headiconsPkId * 1453020761, 0);
		MapIconLoader.headiconsPkSprites = new AbstractRasterizer[images.length];
		for (int i = 0; i < images.length; i++) {
			MapIconLoader.headiconsPkSprites[i] = context
					.createSprite(images[i], true);
		}
		images = ImageLoader
				.loadImages(
						index,
						MapIconLoader.headiconsPrayerId * 1515582615, 0);
		MapIconLoader.headiconsPrayerSprites = new AbstractRasterizer[images.length];
		for (int i = 0; i < images.length; i++) {
			MapIconLoader.headiconsPrayerSprites[i] = context
					.createSprite(images[i], true);
		}
		images = ImageLoader
				.loadImages(
						index,
						MapIconLoader.hintHeadiconsId * -255904219, 0);
		LinkedCache.hintHeadiconSprites = new AbstractRasterizer[images.length];
		for (int i = 0; i < images.length; i++) {
			LinkedCache.hintHeadiconSprites[i] = context
					.createSprite(images[i], true);
		}
		// The hint head icon array is shared by reference, so HintArrow.sprites, LinkedCache.icons
		// and LinkedCache.hintHeadiconSprites all point at one array, and clearing has to null all
		// three.
		HintArrow.sprites = LinkedCache.icons = LinkedCache.hintHeadiconSprites;
		images = ImageLoader
				.loadImages(
						index,
						HintArrow.hintMapmarkersId * 434840143, 0);
		ClientException.hintMapmarkerSprites = new AbstractRasterizer[images.length];
		for (int i = 0; i < images.length; i++) {
			ClientException.hintMapmarkerSprites[i] = context
					.createSprite(images[i], true);
		}
		images = ImageLoader
				.loadImages(
						index,
						MapFlag.mapflagId * 633744761, 0);
		MapFlag.mapflagSprites = new AbstractRasterizer[images.length];
		int range = 25;
		// each sprite gets a small random colour shift
		for (int i = 0; i < images.length; i++) {
			// With range 25 each channel offset is -25 + (int)(random * 50), which gives -25 to
			// 24; for example, random 0.5 gives 25 - 25 = 0. The shift is applied to the image
			// before the sprite is built from it, so the sprite carries the shift.
			images[i].shiftColor(
					(-range + (int) (Math.random() * range * 2)),
					(-range + (int) (Math.random() * range * 2)),
					(-range + (int) (Math.random() * range * 2)));
			MapFlag.mapflagSprites[i] = context
					.createSprite(images[i], true);
		}
		images = ImageLoader.loadImages(index,
				MapIconLoader.crossId * 197762193, 0);
		SceneSpot.rasterizers = new AbstractRasterizer[images.length];
		for (int i = 0; i < images.length; i++) {
			SceneSpot.rasterizers[i] = context
					.createSprite(images[i], true);
		}
		images = ImageLoader.loadImages(index,
				MapIconLoader.mapdotsId * 1447246855, 0);
		IntMath.mapdotSprites = new AbstractRasterizer[images.length];
		// With range 12 the offset is -12 + (int)(random * 24), which gives -12 to 11; for
		// example, random 0.9 gives 21 - 12 = 9.
		range = 12;
		for (int i = 0; i < images.length; i++) {
			images[i]
					.shiftColor(
							-range + (int) (Math.random() * range * 2),
							-range + (int) (Math.random() * range * 2),
							-range + (int) (Math.random() * range * 2));
			IntMath.mapdotSprites[i] = context
					.createSprite(images[i], true);
		}
		images = ImageLoader.loadImages(index,
				NameIcons.nameIconsId * 752799833, 0);
		NameIcons.nameIconSprites = new AbstractRasterizer[images.length];
		range = 12;
		for (int i = 0; i < images.length; i++) {
			images[i]
					.shiftColor(
							-range + (int) (Math.random() * range * 2),
							-range + (int) (Math.random() * range * 2),
							-range + (int) (Math.random() * range * 2));
			NameIcons.nameIconSprites[i] = context
					.createSprite(images[i], true);
		}
		// The compass and other-level groups are each loaded as one image through loadImage, not
		// as an array.
		MapIconLoader.compassSprite = context
				.createSprite(ImageLoader.loadImage(index,
						MapIconLoader.compassId * 1061621115, 0), true);
		MapIconLoader.otherlevelSprite = context
				.createSprite(ImageLoader.loadImage(index,
						OtherLevel.otherlevelId * -1573480443, 0), true);
		images = ImageLoader.loadImages(index,
				MapEdgeHint.hintMapedgeId * 463310123, 0);
		MapEdgeHint.hintMapedgeSprites = new AbstractRasterizer[images.length];
		for (int i = 0; i < images.length; i++) {
			MapEdgeHint.hintMapedgeSprites[i] = context
					.createSprite(images[i], true);
		}
	}

	/**
	 * Returns 12, the number of groups that countAvailableIcons checks, so the count divided by
	 * this gives loading progress.
	 */
	public static int getSpriteCount() {
		return 12;
	}

	/**
	 * Resolves the three font groups by name and stores their scaled ids, which loadFullFiles and
	 * getFullFileIds later read back.
	 */
	public static void loadFullFileIds(CacheIndex index) {
		MapIconLoader.p11FullId = (index.findGroupId("p11_full",
				(byte) -125) * -1537949173);
		MapIconLoader.p12FullId = (index.findGroupId("p12_full",
				(byte) -118) * 965380195);
		MapIconLoader.b12FullId = (index.findGroupId("b12_full",
				(byte) -16) * -719892123);

	}

	/**
	 * Returns the three font group ids, read back the same way loadFullFiles reads them, in the
	 * order p11, p12, b12.
	 */
	public static int[] getFullFileIds() {
		return (new int[] { MapIconLoader.p11FullId * -184796765,
				MapIconLoader.p12FullId * -209438389,
				MapIconLoader.b12FullId * 705656941 });
	}

	/**
	 * Always throws, so the class is used only through its static members.
	 */
	MapIconLoader() throws Throwable {
		throw new Error();
	}

	/**
	 * Counts how many of the twelve groups are ready in the index, from 0 to 12. It adds the
	 * floorshadows group, which the loading methods here do not load, so a full count does not
	 * match the eleven groups loaded.
	 */
	public static int countAvailableIcons(CacheIndex index) {
		int i = 0;
		if (index.isFileReady(
				MapIconLoader.headiconsPkId * 1453020761, 423558487)) {
			i++;
		}
		if (index.isFileReady(
				MapIconLoader.headiconsPrayerId * 1515582615, 292979962)) {
			i++;
		}
		if (index.isFileReady(
				MapIconLoader.hintHeadiconsId * -255904219, -345076082)) {
			i++;
		}
		if (index.isFileReady(
				HintArrow.hintMapmarkersId * 434840143, 1768740907)) {
			i++;
		}
		if (index.isFileReady(
				MapFlag.mapflagId * 633744761, -1301344612)) {
			i++;
		}
		if (index
				.isFileReady(MapIconLoader.crossId * 197762193, -1718821173)) {
			i++;
		}
		if (index
				.isFileReady(MapIconLoader.mapdotsId * 1447246855, -2133921766)) {
			i++;
		}
		if (index.isFileReady(
				NameIcons.nameIconsId * 752799833, -1047291528)) {
			i++;
		}
		if (index.isFileReady(
				FloorShadows.floorshadowsId * 1843664271, -1293972566)) {
			i++;
		}
		if (index.isFileReady(
				MapIconLoader.compassId * 1061621115, 1988803711)) {
			i++;
		}
		if (index.isFileReady(
				OtherLevel.otherlevelId * -1573480443, -1764960377)) {
			i++;
		}
		if (index.isFileReady(
				MapEdgeHint.hintMapedgeId * 463310123, -1213294098)) {
			i++;
		}
		return i;
	}

	/**
	 * Resolves each icon group id by its name and stores it scaled; this must precede
	 * countAvailableIcons and every sprite-building method. Some of the ids are stored on other
	 * classes.
	 */
	public static void loadIconIds(CacheIndex index) {
		MapIconLoader.headiconsPkId = (index.findGroupId(
				"headicons_pk", (byte) -115) * 1806078441);
		MapIconLoader.headiconsPrayerId = (index.findGroupId(
				"headicons_prayer", (byte) -98) * -2043884761);
		MapIconLoader.hintHeadiconsId = (index.findGroupId(
				"hint_headicons", (byte) -38) * 1827403181);
		HintArrow.hintMapmarkersId = (index.findGroupId(
				"hint_mapmarkers", (byte) -107) * 882685103);
		MapFlag.mapflagId = (index.findGroupId("mapflag",
				(byte) -98) * 643935433);
		MapIconLoader.crossId = (index.findGroupId("cross",
				(byte) -63) * 921019505);
		MapIconLoader.mapdotsId = (index.findGroupId("mapdots",
				(byte) -36) * 1237807543);
		NameIcons.nameIconsId = (index.findGroupId(
				"name_icons", (byte) -125) * 634615785);
		FloorShadows.floorshadowsId = (index.findGroupId(
				"floorshadows", (byte) -47) * 2064476527);
		MapIconLoader.compassId = (index.findGroupId("compass",
				(byte) -50) * -730543693);
		OtherLevel.otherlevelId = (index.findGroupId(
				"otherlevel", (byte) -26) * 44987597);
		MapEdgeHint.hintMapedgeId = (index.findGroupId(
				"hint_mapedge", (byte) -31) * 513722755);

	}

	public static int getSpriteScale() {
		return 12;
	}

	public static int getSpriteOffset() {
		return 12;
	}

	/**
	 * Does the same work as loadIconArrays, step for step, and leaves the same shared arrays.
	 */
	public static void loadIconArraysAlt(GraphicsContext context,
			CacheIndex index) {
		SpriteImage[] images;
		images = ImageLoader.loadImages(index,
				MapIconLoader.headiconsPkId * 1453020761, 0);
		MapIconLoader.headiconsPkSprites = new AbstractRasterizer[images.length];
		for (int i = 0; i < images.length; i++) {
			MapIconLoader.headiconsPkSprites[i] = context
					.createSprite(images[i], true);
		}
		images = ImageLoader
				.loadImages(
						index,
						MapIconLoader.headiconsPrayerId * 1515582615, 0);
		MapIconLoader.headiconsPrayerSprites = new AbstractRasterizer[images.length];
		for (int i = 0; i < images.length; i++) {
			MapIconLoader.headiconsPrayerSprites[i] = context
					.createSprite(images[i], true);
		}
		images = ImageLoader.loadImages(
				index, -255904219 * MapIconLoader.hintHeadiconsId,
				0);
		LinkedCache.hintHeadiconSprites = new AbstractRasterizer[images.length];
		for (int i = 0; i < images.length; i++) {
			LinkedCache.hintHeadiconSprites[i] = context
					.createSprite(images[i], true);
		}
		HintArrow.sprites = LinkedCache.icons = LinkedCache.hintHeadiconSprites;
		images = ImageLoader.loadImages(index,
				HintArrow.hintMapmarkersId * 434840143, 0);
		ClientException.hintMapmarkerSprites = new AbstractRasterizer[images.length];
		for (int i = 0; i < images.length; i++) {
			ClientException.hintMapmarkerSprites[i] = context
					.createSprite(images[i], true);
		}
		images = ImageLoader.loadImages(index,
				MapFlag.mapflagId * 633744761, 0);
		MapFlag.mapflagSprites = new AbstractRasterizer[images.length];
		int range = 25;
		for (int i = 0; i < images.length; i++) {
			images[i].shiftColor(
					(-range + (int) (Math.random() * range * 2)),
					(-range + (int) (Math.random() * range * 2)),
					(-range + (int) (Math.random() * range * 2)));
			MapFlag.mapflagSprites[i] = context
					.createSprite(images[i], true);
		}
		images = ImageLoader.loadImages(index,
				MapIconLoader.crossId * 197762193, 0);
		SceneSpot.rasterizers = new AbstractRasterizer[images.length];
		for (int i = 0; i < images.length; i++) {
			SceneSpot.rasterizers[i] = context
					.createSprite(images[i], true);
		}
		images = ImageLoader.loadImages(index,
				MapIconLoader.mapdotsId * 1447246855, 0);
		IntMath.mapdotSprites = new AbstractRasterizer[images.length];
		range = 12;
		for (int i = 0; i < images.length; i++) {
			images[i]
					.shiftColor(
							-range + (int) (Math.random() * range * 2),
							-range + (int) (Math.random() * range * 2),
							-range + (int) (Math.random() * range * 2));
			IntMath.mapdotSprites[i] = context
					.createSprite(images[i], true);
		}
		images = ImageLoader.loadImages(index,
				NameIcons.nameIconsId * 752799833, 0);
		NameIcons.nameIconSprites = new AbstractRasterizer[images.length];
		range = 12;
		for (int i = 0; i < images.length; i++) {
			images[i]
					.shiftColor(
							-range + (int) (Math.random() * range * 2),
							-range + (int) (Math.random() * range * 2),
							-range + (int) (Math.random() * range * 2));
			NameIcons.nameIconSprites[i] = context
					.createSprite(images[i], true);
		}
		MapIconLoader.compassSprite = context
				.createSprite(ImageLoader.loadImage(index,
						MapIconLoader.compassId * 1061621115, 0), true);
		MapIconLoader.otherlevelSprite = context
				.createSprite(ImageLoader.loadImage(index,
						OtherLevel.otherlevelId * -1573480443, 0), true);
		images = ImageLoader.loadImages(index,
				MapEdgeHint.hintMapedgeId * 463310123, 0);
		MapEdgeHint.hintMapedgeSprites = new AbstractRasterizer[images.length];
		for (int i = 0; i < images.length; i++) {
			MapEdgeHint.hintMapedgeSprites[i] = context
					.createSprite(images[i], true);
		}
	}

	/**
	 * Builds a text renderer and a bitmap font for each of the three font groups from
	 * client.fontSource and stores them on several classes. It reads the ids set by
	 * loadFullFileIds, so that must run first.
	 */
	public static void loadFullFiles(GraphicsContext context) {
		MinimapRenderer.textRenderer = ((TextRenderer) FontStore.fonts
				.getFont(client.fontSource,
						MapIconLoader.p11FullId * -184796765, true, true,
						(byte) 23));
		MapIconLoader.p11FontMetrics = (FontStore.fonts
				.getBitmapFont(client.fontSource,
						MapIconLoader.p11FullId * -184796765, 590131024));
		RegionTools.textRenderer = ((TextRenderer) FontStore.fonts
				.getFont(client.fontSource,
						MapIconLoader.p12FullId * -209438389, true, true,
						(byte) 77));
		WidgetSender.font = FontStore.fonts
				.getBitmapFont(client.fontSource,
						MapIconLoader.p12FullId * -209438389, 29304547);
		ObjectDefinitionLoader.textRenderer = ((TextRenderer) FontStore.fonts
				.getFont(client.fontSource,
						MapIconLoader.b12FullId * 705656941, true, true,
						(byte) 100));
		RenderBenchmark.font = FontStore.fonts
				.getBitmapFont(client.fontSource,
						MapIconLoader.b12FullId * 705656941, 831918363);

	}

	/**
	 * Despite its name, this builds every icon array again, exactly as loadIconArrays does, with
	 * fresh colour shifts on the shifted groups.
	 */
	public static void clearIconArrays(GraphicsContext context,
			CacheIndex index) {
		SpriteImage[] images;
		images = ImageLoader.loadImages(index,
				MapIconLoader.headiconsPkId * 1453020761, 0);
		MapIconLoader.headiconsPkSprites = new AbstractRasterizer[images.length];
		for (int i = 0; i < images.length; i++) {
			MapIconLoader.headiconsPkSprites[i] = context
					.createSprite(images[i], true);
		}
		images = ImageLoader
				.loadImages(
						index,
						MapIconLoader.headiconsPrayerId * 1515582615, 0);
		MapIconLoader.headiconsPrayerSprites = new AbstractRasterizer[images.length];
		for (int i = 0; i < images.length; i++) {
			MapIconLoader.headiconsPrayerSprites[i] = context
					.createSprite(images[i], true);
		}
		images = ImageLoader.loadImages(
				index, -255904219 * MapIconLoader.hintHeadiconsId,
				0);
		LinkedCache.hintHeadiconSprites = new AbstractRasterizer[images.length];
		for (int i = 0; i < images.length; i++) {
			LinkedCache.hintHeadiconSprites[i] = context
					.createSprite(images[i], true);
		}
		HintArrow.sprites = LinkedCache.icons = LinkedCache.hintHeadiconSprites;
		images = ImageLoader.loadImages(index,
				HintArrow.hintMapmarkersId * 434840143, 0);
		ClientException.hintMapmarkerSprites = new AbstractRasterizer[images.length];
		for (int i = 0; i < images.length; i++) {
			ClientException.hintMapmarkerSprites[i] = context
					.createSprite(images[i], true);
		}
		images = ImageLoader.loadImages(index,
				MapFlag.mapflagId * 633744761, 0);
		MapFlag.mapflagSprites = new AbstractRasterizer[images.length];
		int range = 25;
		for (int i = 0; i < images.length; i++) {
			images[i].shiftColor(
					(-range + (int) (Math.random() * range * 2)),
					(-range + (int) (Math.random() * range * 2)),
					(-range + (int) (Math.random() * range * 2)));
			MapFlag.mapflagSprites[i] = context
					.createSprite(images[i], true);
		}
		images = ImageLoader.loadImages(index,
				MapIconLoader.crossId * 197762193, 0);
		SceneSpot.rasterizers = new AbstractRasterizer[images.length];
		for (int i = 0; i < images.length; i++) {
			SceneSpot.rasterizers[i] = context
					.createSprite(images[i], true);
		}
		images = ImageLoader.loadImages(index,
				MapIconLoader.mapdotsId * 1447246855, 0);
		IntMath.mapdotSprites = new AbstractRasterizer[images.length];
		range = 12;
		for (int i = 0; i < images.length; i++) {
			images[i]
					.shiftColor(
							-range + (int) (Math.random() * range * 2),
							-range + (int) (Math.random() * range * 2),
							-range + (int) (Math.random() * range * 2));
			IntMath.mapdotSprites[i] = context
					.createSprite(images[i], true);
		}
		images = ImageLoader.loadImages(index,
				NameIcons.nameIconsId * 752799833, 0);
		NameIcons.nameIconSprites = new AbstractRasterizer[images.length];
		range = 12;
		for (int i = 0; i < images.length; i++) {
			images[i]
					.shiftColor(
							-range + (int) (Math.random() * range * 2),
							-range + (int) (Math.random() * range * 2),
							-range + (int) (Math.random() * range * 2));
			NameIcons.nameIconSprites[i] = context
					.createSprite(images[i], true);
		}
		MapIconLoader.compassSprite = context
				.createSprite(ImageLoader.loadImage(index,
						MapIconLoader.compassId * 1061621115, 0), true);
		MapIconLoader.otherlevelSprite = context
				.createSprite(ImageLoader.loadImage(index,
						OtherLevel.otherlevelId * -1573480443, 0), true);
		images = ImageLoader.loadImages(index,
				MapEdgeHint.hintMapedgeId * 463310123, 0);
		MapEdgeHint.hintMapedgeSprites = new AbstractRasterizer[images.length];
		for (int i = 0; i < images.length; i++) {
			MapEdgeHint.hintMapedgeSprites[i] = context
					.createSprite(images[i], true);
		}
	}

	/**
	 * Drops the three text renderers set by loadFullFiles and every sprite reference the building
	 * methods set, including the aliased hint head icon references. The bitmap fonts stay set.
	 */
	static void clearIconArrays() {
		MinimapRenderer.textRenderer = null;
		RegionTools.textRenderer = null;
		ObjectDefinitionLoader.textRenderer = null;
		MapIconLoader.headiconsPkSprites = null;
		MapIconLoader.headiconsPrayerSprites = null;
		LinkedCache.hintHeadiconSprites = null;
		HintArrow.sprites = LinkedCache.icons = null;
		ClientException.hintMapmarkerSprites = null;
		MapFlag.mapflagSprites = null;
		SceneSpot.rasterizers = null;
		IntMath.mapdotSprites = null;
		NameIcons.nameIconSprites = null;
		MapIconLoader.compassSprite = null;
		MapIconLoader.otherlevelSprite = null;
		MapEdgeHint.hintMapedgeSprites = null;

	}

	/**
	 * Writes the encoded preferences into the preference file named after the game. Any failure is
	 * swallowed, so a failed save leaves no sign to the caller.
	 */
	public static void saveClientBuffer(int i) {
		LimitedRandomAccessFile file = null;
		try {
			file = (SoundEffectLoader.openPreferenceFile(
					"", client.game.name, true,
					32475452));
			RS2Buffer buffer = (Settings.preferences.encode(-689710331));
			// Writes from offset 0 up to the buffer's current write position, so only the encoded
			// bytes are saved.
			file.writeBuffer(
					buffer.buffer, 0,
					buffer.position * -543666943, (byte) 0);
		} catch (Exception exception) {
			/* empty */
		}
		// Closing sits in its own try so it runs even when encoding or writing failed; if opening
		// failed, file is still null and the close is skipped.
		try {
			if (file != null) {
				file.closeFile(-56138397);
			}
		} catch (Exception exception) {
			/* empty */
		}

	}

	/**
	 * Puts every listed preference back to a fixed value: the roof, ground decoration and idle
	 * animation options to 1, most detail and effect options to 0, window mode to the default
	 * size, and CPU usage and graphics quality to 2.
	 */
	public static void resetClientState(byte b) {
		Settings.preferences.setValue(
				(Settings.preferences.roofsOption),
				1, 611929928);
		Settings.preferences.setValue(
				(Settings.preferences.roofsOverrideOption),
				1, 1876112145);
		Settings.preferences.setValue(
				(Settings.preferences.groundDecoration),
				1, 1807759046);
		Settings.preferences.setValue(
				(Settings.preferences.idleAnimationsOption),
				1, 1136991740);
		Settings.preferences.setValue(
				(Settings.preferences.flicker),
				0, -1176859686);
		Settings.preferences.setValue(
				(Settings.preferences.textureDetail),
				0, -1358316411);
		Settings.preferences.setValue(
				(Settings.preferences.lightingDetail),
				0, 2057469008);
		Settings.preferences.setValue(
				(Settings.preferences.shadows),
				0, 976601846);
		Settings.preferences.setValue(
				(Settings.preferences.waterDetail),
				0, -467724849);
		Settings.preferences.setValue(
				(Settings.preferences.fog),
				0, 1910790471);
		Settings.preferences.setValue(
				(Settings.preferences.antiAliasing),
				0, 1969309356);
		Settings.preferences.setValue(
				(Settings.preferences.particles),
				0, 526684257);
		Settings.preferences.setValue(
				(Settings.preferences.bloom),
				0, 977148856);
		Settings.preferences.setValue(
				(Settings.preferences.groundBlending),
				0, -997794703);
		Settings.preferences.setValue(
				(Settings.preferences.characterShadowsOption),
				0, -1218639085);
		Settings.preferences.setValue(
				(Settings.preferences.windowMode),
				(WidgetSize.defaultSize.typeCode
						* -969519945),
				1248191546);
		Settings.preferences.setValue(
				(Settings.preferences.sceneryShadowsOption),
				0, 1890458616);
		// Pending graphics changes are applied only when a context exists and is active, and this
		// happens between the window mode reset and the max screen size reset.
		if (ChecksumKey.graphicsContext != null
				&& ChecksumKey.graphicsContext.isActive()) {
			if (ChecksumKey.graphicsContext.hasPendingChanges()) {
				ChecksumKey.graphicsContext.applyPendingChanges();
			}
		}
		Settings.preferences.setValue(
				(Settings.preferences.maxScreenSize),
				0, -211094170);
		// The display mode is applied after max screen size is reset, so it uses the new value.
		PcmStream.applyDisplayMode((byte) 33);
		Settings.preferences.setValue(
				(Settings.preferences.cpuUsage),
				2, 935902096);
		Settings.preferences.setValue(
				(Settings.preferences.graphicsQualityOption),
				2, 1115909586);
		// Once every option is reset, input flags are updated, the settings event slot is dispatched and
		// preferences are marked as changed.
		WorkerThreadBase.updateInputFlags(-26552762);
		client.eventQueue.getEventSlot(-1965107479).dispatch((byte) 1);
		client.saveRequested = true;
	}

	/**
	 * Runs once per drawn frame. It runs pending layout tasks, flushes the pending widget's cache
	 * entry, rolls the dirty-region flags into their previous copy, draws the overlay, then picks
	 * and applies the cursor.
	 */
	static final void updateClientFrame(byte b) {
		LayoutMode
				.runTasks(ChecksumKey.graphicsContext,
						client.gameCycle * -1255739433);
		if (client.pendingWidgetId * 1231941283 != -1) {
			RenderFactory2.flushCacheEntry(
					client.pendingWidgetId * 1231941283, 207346071);
		}
		// Each current dirty flag is copied to previousDirtyRegions and then cleared, over the
		// count as it stood before the reset below, so the previous frame's flags survive the
		// clear.
		for (int i = 0; i < client.dirtyRegionCount * -2118728095; i++) {
			client.previousDirtyRegions[i] = client.dirtyRegions[i];
			client.dirtyRegions[i] = false;
		}
		client.lastDrawCycle = client.gameCycle * 2134430149;
		// With a pending widget the dirty count goes to 0 only after the copy above, and the
		// viewport is rebuilt.
		if (client.pendingWidgetId * 1231941283 != -1) {
			client.dirtyRegionCount = 0;
			DefinitionCache2.rebuildViewport(446063995);
		}
		ChecksumKey.graphicsContext.L();
		FrameRenderer.drawOverlay(ChecksumKey.graphicsContext,
				-1975807186);
		// Cursor choice falls through on -1: the selected option index first, then the target
		// cursor, then the default cursor. For example, -1 and then 5 picks 5.
		int i = ActionQueue.getSelectedOptionIndex((byte) 18);
		if (i == -1) {
			i = client.targetCursorId * -1653817873;
		}
		if (i == -1) {
			i = client.defaultCursorId * -83917463;
		}
		TraversalCheck.updateCustomCursor(i, 1044377915);
		client.redrawCounter = 0;

	}

	/**
	 * Returns true when the name matches, ignoring case, either the current or the previous name
	 * of any of the first ignoreCount entries in friendList. A null name returns false without
	 * scanning.
	 */
	public static boolean isNameInList(String name, int b) {
		if (name == null) {
			return false;
		}
		// The loop trusts that every slot below the count holds an entry, since friend.name is
		// read with no null check.
		for (int i = 0; i < client.ignoreCount * -356989129; i++) {
			FriendEntry friend = client.friendList[i];
			if (name.equalsIgnoreCase(friend.name)) {
				return true;
			}
			if (name.equalsIgnoreCase(friend.previousName)) {
				return true;
			}
		}
		return false;
	}

	/**
	 * Reads one string from the object stack and one int from the int stack, lowering each stack's
	 * counter before using it as the index, and adds a chat message with the int first.
	 */
	static final void runStringCommand(ScriptState state, int i) {
		String string = ((String) (state.objectStack[((state.objectStackSize -= -46848683) * 639741949)]));
		int value = (state.intStack[((state.stackPointer -= 98312473) * -937710807)]);
		ChatMessages.addMessage(value, string, (byte) 10);
	}

	/**
	 * Parses one packet and turns failures into a return value. An I/O error either clears the
	 * stream and returns false, when the game state is 18, or calls onWalkRequest and returns
	 * true. Any other exception is reported, the client logs out, and true is returned.
	 */
	static final boolean parsePacketSafely(PacketContext context,
			int i) {
		try {
			return (PacketParser.parsePacket(context, (byte) -16));
		} catch (IOException ioexception) {
			if (18 == client.gameState * 1881519639) {
				context.clearStream(98312473);
				return false;
			}
			PathWalker.onWalkRequest(103160245);
			return true;
		} catch (Exception exception) {
			// report the recent opcodes, position and the start of the packet
			TileCoord base = (client.activeRegion
					.getOffset(1577765472));
			// The report line holds the current, previous and older opcode ids, with -1 for any
			// that is null, then the packet size and the local player's position, which is the
			// region base plus the first path entry. For example, base localX 3200 and pathX[0] 22
			// give 3222.
			String string = new StringBuilder()
					.append(((context.opcode != null) ? (-170280963 * context.opcode.id)
							: -1))
					.append(ResetHelper.separator)
					.append(((context.previousOpcode != null) ? (context.previousOpcode.id * -170280963)
							: -1))
					.append(ResetHelper.separator)
					.append(((context.olderOpcode != null) ? (-170280963 * context.olderOpcode.id)
							: -1)).append(" ")
					.append(context.size * -342161915)
					.append(ResetHelper.separator)
					.append((base.localX * -843659437 + LocalPlayerHolder.localPlayer.pathX[0]))
					.append(ResetHelper.separator)
					.append((base.localY * -1518942839 + LocalPlayerHolder.localPlayer.pathY[0]))
					.append(" ").toString();
			// Appends at most the first 50 bytes of the packet: size 3 gives bytes 0 to 2, and
			// size 200 stops after 50.
			for (int j = 0; ((j < context.size * -342161915) && (j < 50)); j++) {
				string += (context.inBuffer.buffer[j] + ResetHelper.separator);
			}
			ErrorReporter.report(string, exception,
					1513281376);
			// Logs out after reporting, so an unexpected parse error ends the session.
			LoginState.logOut(false, -351299954);
			return true;
		}
	}

	/**
	 * Empties the buffer cache and both buffer pools, small and large.
	 */
	static void releaseBuffers(byte b) {
		BufferPool.cache.clear(1358560303);
		BufferPool.smallPool.clear((byte) -125);
		BufferPool.largePool.clear((byte) -101);
	}
	/** The session text the login sends. */
	public static String sessionString = "";
	/** The font of the map labels. */
	public static BitmapFont font;
	/** The small font of the map labels. */
	public static BitmapFont smallFont;

	/** The player-kill and prayer head icon sprites, built by the icon loading above. */
	public static AbstractRasterizer[] headiconsPkSprites;
	public static AbstractRasterizer[] headiconsPrayerSprites;
	/** The compass and the other-level marker, single sprites rather than arrays. */
	public static AbstractRasterizer compassSprite;
	public static AbstractRasterizer otherlevelSprite;
}
