/*
 * Loads and builds the client's map scene around a base tile. updateState chooses how to list the
 * map regions: a fixed centre taken from settings, a centre read from a packet, a chunk table
 * built from region fills, or a bit-packed chunk table decoded from a packet. Each fills parallel
 * arrays of region keys, archive group ids and file bytes, then ends in setBaseTile, which moves
 * origin and shifts entities. loadRegion is then polled until every file and location is ready,
 * after which it builds the Scene and MapLoaders and advances the game state. A headless instance
 * builds in the background, swaps roles with client.activeRegion and hands over through client
 * locks.
 */
import java.util.Iterator;

public class SceneRegion {

	int baseY;
	EventType loadType;
	/**
	 * Last load type seen by updateMapState; buildRegionData copies loadType into it before
	 * building, and swapWith exchanges it between regions.
	 */
	EventType nextLoadType;
	WidgetSize size;
	/**
	 * Second MapLoader, created only when loadRegion finds a secondary layer; getLighting and
	 * getLandData(int) read it and may see null.
	 */
	MapLoader altRenderer;
	RenderDispatcher staticElements;
	/**
	 * Tile position of the scene's south-west corner, set by setBaseTile from the base tile minus
	 * half the scene size; every region-to-local conversion subtracts it.
	 */
	TileCoord origin = new TileCoord();
	/**
	 * Previous origin; shiftScene moves entities by origin minus target.
	 */
	TileCoord target = new TileCoord();
	int baseX;
	int cycleCounter;
	int sceneWidth;
	int sceneHeight;
	Scene scene;
	int[][] tileFlags;
	// Empty until the first region loads (the player enters before his region does).
	CollisionData collisionData = new CollisionData(4, 0, 0);
	int[][] tileShades;
	int cullFlags;
	TerrainScene terrainScene;
	/**
	 * Largest count of missing files seen during a load; it is the divisor for the file progress
	 * getters, and resetState restores this start value.
	 */
	int lastCounter = -193658927;
	public boolean logTiming = false;
	CollisionMap[] collisionMaps = new CollisionMap[4];
	byte[][] landData;
	byte[][] dynamicData;
	DefinitionLoader5 definitions;
	float jitter;
	byte[][][] tileSettings;
	ColourTable loadState;
	int loadTimer = 0;
	/**
	 * Only loadFixedRegion allocates these ids; the other loaders set both dynamicIds and
	 * dynamicData to null, which loadRegion and loadDynamicObjects test for.
	 */
	int[] dynamicIds;
	/**
	 * Count of locations still waiting on definitions, set in loadRegion's second pass and
	 * compared between polls to detect a stall.
	 */
	int pendingCount = 0;
	Appearance appearance = new Appearance(0, 0, 0, 0);
	int lastPlayerTick;
	/**
	 * Region keys in the form x << 8 | y, indexed in step with every id array and byte array
	 * below, so slot i of each describes the same region.
	 */
	int[] tileCoords;
	int[] landIds;
	int[] objectIds;
	/**
	 * A headless region is built in the background: it skips drawing and packet flushing, sleeps
	 * between build steps, and swaps roles with client.activeRegion when done.
	 */
	boolean headless;
	int[] overlayIds;
	int[] underlayIds;
	/**
	 * Four ints per region slot, passed with object and dynamic file requests; the packet loaders
	 * read them from the buffer and buildRegionData takes them from a static table.
	 */
	int[][] versionKeys;
	RegionDefinition regionInfo;
	byte[][] objectData;
	int lastTick = 1987299667;
	byte[][] overlayData;
	byte[][] underlayData;
	/**
	 * Per level and 8 by 8 chunk, a packed source chunk (x, y, level, rotation) or -1; only
	 * dynamic regions fill it, through buildRegionData or decodeRegionData.
	 */
	int[][][] mapSettings;
	MapLoader renderer;
	public long startTime;

	public EventType getLoadType() {
		return loadType;
	}

	/**
	 * Unlike releaseResources, only the minimap helper stack and the scene pool are released here;
	 * renderers, collision maps and terrain are left in place.
	 */
	public void releaseSceneGraph(byte i) {
		if (scene != null) {
			MinimapHelper.clearStack(-1715022286);
			scene.pool.release(154366021);
			scene = null;
		}

	}

	/**
	 * Polled once per cycle. Each call requests the files still missing and returns false, with
	 * loadState set to LOADING_FILES or LOADING_LOCATIONS, until everything is present; the call
	 * that finds all data ready builds the whole scene and returns true.
	 */
	public boolean loadRegion(int i) {
		if (!headless) {
			GroupedIntTable.sendPendingPackets(false, -1569146945);
		}
		// loadTimer counts the map files that are still missing from the cache
		loadTimer = 0;
		int index;
		// A slot is requested only when its id is not -1 and its bytes are still null, so later
		// polls retry only the files that did not arrive.
		for (index = 0; index < landData.length; index++) {
			if (landIds[index] != -1 && landData[index] == null) {
				landData[index] = MapStore.mapArchive.getFileBytes(landIds[index], 0, (byte) -1);
				if (landData[index] == null) {
					loadTimer += 1191162665;
				}
			}
			if (objectIds[index] != -1 && objectData[index] == null) {
				try {
					objectData[index] = (MapStore.mapArchive.getFileData(objectIds[index], 0,
							versionKeys[index], (byte) -16));
					if (objectData[index] == null) {
						loadTimer += 1191162665;
					}
				} catch (Throwable throwable) {
					/* empty */
				}
			}
			if (overlayIds[index] != -1 && overlayData[index] == null) {
				overlayData[index] = MapStore.mapArchive.getFileBytes(overlayIds[index], 0, (byte) -78);
				if (overlayData[index] == null) {
					loadTimer += 1191162665;
				}
			}
			if (-1 != underlayIds[index] && underlayData[index] == null) {
				underlayData[index] = MapStore.mapArchive.getFileBytes(underlayIds[index], 0, (byte) -18);
				if (underlayData[index] == null) {
					loadTimer += 1191162665;
				}
			}
			if (dynamicIds != null && dynamicData[index] == null && -1 != dynamicIds[index]) {
				dynamicData[index] = (MapStore.mapArchive.getFileData(dynamicIds[index], 0,
						versionKeys[index], (byte) -80));
				if (dynamicData[index] == null) {
					loadTimer += 1191162665;
				}
			}
		}
		// setBaseTile clears staticElements, so this runs once per base change. A region whose
		// name has a "_staticelements" group waits for that group to load; any other region gets
		// an empty RenderDispatcher.
		if (staticElements == null) {
			if (regionInfo != null
					&& (CacheStoreP.cacheStorePIndex.hasGroupByName((new StringBuilder(String.valueOf(regionInfo.name)))
					.append("_staticelements").toString(), 1432659278))) {
				if (!(CacheStoreP.cacheStorePIndex.ensureGroupLoadedByName((new StringBuilder(String.valueOf(regionInfo.name)))
						.append("_staticelements").toString(), (byte) 14))) {
					loadTimer += 1191162665;
				} else {
					staticElements = (ScriptHelpers.loadSpriteSet(CacheStoreP.cacheStorePIndex,
							(new StringBuilder(String.valueOf(regionInfo.name))).append("_staticelements")
									.toString(),
							WorldState.members, 1316467837));
				}
			} else {
				staticElements = new RenderDispatcher(0);
			}
		}
		// Any missing file ends this poll. lastCounter is raised to the highest missing count, so
		// progress is measured against the worst point rather than the current count.
		if (loadTimer * -103507687 > 0) {
			if (lastCounter * -517097167 < -103507687 * loadTimer) {
				lastCounter = loadTimer * -295377815;
			}
			loadState = ColourTable.LOADING_FILES;
			return false;
		}
		// The count from the previous poll is kept so that an unchanged count, a stall, can be
		// told apart from progress.
		int previousPending = -2056863363 * pendingCount;
		IdHolder holder = new IdHolder(-1);
		IdHolder otherHolder = new IdHolder(-1);
		pendingCount = 0;
		for (int tileIndex = 0; tileIndex < landData.length; tileIndex++) {
			byte[] data = objectData[tileIndex];
			if (data != null) {
				// Region keys turn into local tiles by taking x and y times 64 minus origin; a key
				// of 12853 is x 50 and y 53, giving tiles 3200 and 3392, and with an origin of
				// 3168 and 3360 the local start is 32, 32. Dynamic regions use 10, 10 instead.
				int localX = 64 * (tileCoords[tileIndex] >> 8) - -843659437 * origin.localX;
				int localY = 64 * (tileCoords[tileIndex] & 0xff) - -1518942839 * origin.localY;
				if (loadType.isDynamicRegion(-941092286)) {
					localX = 10;
					localY = 10;
				}
				int count = WalkHandler.stepWalk(definitions, data, localX, localY, -1647867327 * sceneWidth,
						693929323 * sceneHeight, holder, otherHolder, (byte) 50);
				if (count > 0) {
					pendingCount += -1126924331 * count;
				}
			}
			data = underlayData[tileIndex];
			if (data != null) {
				int localX = 64 * (tileCoords[tileIndex] >> 8) - -843659437 * origin.localX;
				int localY = 64 * (tileCoords[tileIndex] & 0xff) - -1518942839 * origin.localY;
				if (loadType.isDynamicRegion(-698379127)) {
					localX = 10;
					localY = 10;
				}
				int count = WalkHandler.stepWalk(definitions, data, localX, localY, -1647867327 * sceneWidth,
						693929323 * sceneHeight, holder, otherHolder, (byte) -6);
				if (count > 0) {
					pendingCount += count * -1126924331;
				}
			}
		}
		if (-2056863363 * pendingCount > 0) {
			// When the count is unchanged, stats are recorded only when a stall timer is running
			// and exactly 1000 cycles have passed since it started; any change restarts the timer
			// with the current cycle.
			if (previousPending == pendingCount * -2056863363) {
				if (-493130235 * lastPlayerTick != 0
						&& (client.gameCycle * -1255739433 - -493130235 * lastPlayerTick) == 1000) {
					AnimState.recordLoadStats(holder.id * 972879253, otherHolder.id * 972879253,
							pendingCount * -2056863363, -1227222286);
					EffectNode.processPendingCallbacks(-903860524);
				}
			} else {
				lastPlayerTick = -1120751317 * client.gameCycle;
			}
			// lastTick holds the largest pending count, the divisor for the location progress
			// getters.
			if (lastTick * 1333486299 < -2056863363 * pendingCount) {
				lastTick = 2002968711 * pendingCount;
			}
			loadState = ColourTable.LOADING_LOCATIONS;
			return false;
		}
		// Reaching here means every file and location is ready; the loading box shows 100% unless
		// the load is marked BACKGROUND.
		if (!headless && (ColourTable.BACKGROUND != loadState)) {
			BitFieldCache.drawTextBox((new StringBuilder(String.valueOf(ChatPrefixes.loadingText.getText(BitReverser.language, (byte) -3)))).append(ResetHelper.loadingLabel).append("(100%)").toString(), true, ChecksumKey.graphicsContext, RegionTools.textRenderer,
					WidgetSender.font, 1245407447);
		}
		loadState = ColourTable.COMPLETE;
		if (!headless) {
			CounterStringValue.resetFlagArray(-838736541);
		}
		if (!headless) {
			// Each of the 2048 player slots and every object var drops its scene reference, so
			// none points into the scene that releaseResources is about to free.
			for (index = 0; index < 2048; index++) {
				Player npc = client.players[index];
				if (npc != null) {
					npc.scene = null;
				}
			}
			for (index = 0; index < client.objectVars.length; index++) {
				ObjectVar objVar = client.objectVars[index];
				if (objVar != null) {
					((SceneEntity) objVar.object).scene = null;
				}
			}
		}
		if (!headless) {
			ShaderParticleRenderer.refreshScene(true, 1717933316);
		}
		if (!headless) {
			CacheFlusher.flushAll(1251184143);
		}
		boolean hasSecondaryLayer = false;
		// The secondary layer is built only when water detail is 2 and at least one region has
		// underlay or overlay bytes; this flag decides whether altRenderer and the depth passes
		// run at all.
		if (Settings.preferences.waterDetail.getToggle(1149062361) == 2) {
			for (int tile = 0; tile < landData.length; tile++) {
				if (underlayData[tile] != null || overlayData[tile] != null) {
					hasSecondaryLayer = true;
					break;
				}
			}
		}
		int detailLevel = ((ObjectMode.forId(Settings.preferences.modeRecord.getRecord((byte) -86))
				.value) * 23456632);
		// The detail level is raised by one when the graphics context is ready.
		if (ChecksumKey.graphicsContext.isReady()) {
			detailLevel++;
		}
		// The old renderers, collision data and scene are released before the new Scene is
		// created, so the two are never built on the same collision maps together.
		recomputeViewDistance((byte) 0);
		releaseResources((byte) 0);
		scene = (new Scene(ChecksumKey.graphicsContext, 9, 4, sceneWidth * -1647867327, sceneHeight * 693929323, detailLevel,
				hasSecondaryLayer, ChecksumKey.graphicsContext.getFeatureLevel() > 0));
		scene.setDepthPass(false, (byte) 61);
		scene.setLevel(-1589742513 * client.debugMode, 1535626421);
		if (-1589742513 * client.debugMode != 0) {
			scene.setFont(MinimapRenderer.textRenderer, (byte) -17);
		} else {
			scene.setFont(null, (byte) 9);
		}
		appearance = new Appearance();
		// Math.random() / 10 lies in [0, 0.1), so jitter lies in [-0.05, 0.05); getAmbientJitter
		// and getAmbientLight return it.
		jitter = -0.05F + (float) (Math.random() / 10.0);
		// The main loader covers four levels at the full scene size; the flags set next are copied
		// from the player's graphics preferences.
		renderer = (new MapLoader(scene, definitions, 4, sceneWidth * -1647867327, 693929323 * sceneHeight, false,
				collisionData, terrainScene));
		renderer.init(-2045397842);
		renderer.lodBias = Settings.preferences.groundBlending.getValue(-112068773) * 1597104465;
		renderer.highQuality = Settings.preferences.waterDetail.getToggle(-878580262) == 2;
		renderer.shadows = Settings.preferences.flagMode.getFlag((short) 2048) == 1;
		renderer.fog = Settings.preferences.fog.getBool(1529160886) == 1;
		renderer.particles = Settings.preferences.textureDetail.getOption(-1288696504) == 1;
		// Static regions decode whole land files at their region offsets, and dynamic regions copy
		// 8 by 8 chunks as mapSettings lists them.
		if (!(loadType.isDynamicRegion(789523018))) {
			renderTerrainTiles(renderer, landData, -482975911);
		} else {
			applyTileOverrides(renderer, landData, (byte) 40);
		}
		// The sleeps in the headless path only space out the build steps; the foreground path
		// never sleeps.
		if (headless) {
			pause(50, 1085538616);
		}
		terrainScene.selectTile(sceneWidth * -1647867327 >> 4, sceneHeight * 693929323 >> 4, -1094960768);
		terrainScene.updateFocus(this, 16711935);
		if (hasSecondaryLayer) {
			// The depth pass is on while the one-level alt loader decodes the overlay files, and
			// the alt loader then takes level 0 heights from the main loader, so the main terrain
			// must already be decoded.
			scene.setDepthPass(true, (byte) -2);
			altRenderer = (new MapLoader(scene, definitions, 1, -1647867327 * sceneWidth,
					sceneHeight * 693929323, true, collisionData, terrainScene));
			altRenderer.init(897545624);
			altRenderer.lodBias = Settings.preferences.groundBlending.getValue(569629318) * 1597104465;
			altRenderer.highQuality = (Settings.preferences.waterDetail.getToggle(1842596663) == 2);
			altRenderer.shadows = Settings.preferences.flagMode.getFlag((short) 2048) == 1;
			altRenderer.fog = Settings.preferences.fog.getBool(2114136728) == 1;
			altRenderer.particles = Settings.preferences.textureDetail.getOption(1104977753) == 1;
			if (!(loadType.isDynamicRegion(-1784083776))) {
				renderTerrainTiles(altRenderer, overlayData, -482975911);
				if (!headless) {
					GroupedIntTable.sendPendingPackets(true, 702855591);
				}
			} else {
				applyTileOverrides(altRenderer, overlayData, (byte) 121);
				if (!headless) {
					GroupedIntTable.sendPendingPackets(true, -1316992808);
				}
			}
			altRenderer.setBaseHeights(0, renderer.heights[0], 82246082);
			altRenderer.bindLayers(ChecksumKey.graphicsContext, null, null, 1996132715);
			scene.setDepthPass(false, (byte) -41);
			if (headless) {
				pause(50, 82509814);
			}
		}
		// The main loader is bound with the alt loader's heights only when the secondary layer
		// exists, and with the collision maps in every case.
		renderer.bindLayers(ChecksumKey.graphicsContext, hasSecondaryLayer ? altRenderer.heights : null, collisionMaps, 985077655);
		// Objects follow the same split as terrain: static regions place whole object files and
		// then the dynamic spawns, dynamic regions copy objects chunk by chunk.
		if (!(loadType.isDynamicRegion(891171314))) {
			if (!headless) {
				GroupedIntTable.sendPendingPackets(true, 1174898935);
			}
			applyLandTiles(renderer, objectData, 407734808);
			if (dynamicData != null) {
				loadDynamicObjects((byte) -108);
			}
		} else {
			if (!headless) {
				GroupedIntTable.sendPendingPackets(true, -533545316);
			}
			applyTileObjects(renderer, objectData, (byte) 0);
		}
		if (!headless) {
			GroupedIntTable.sendPendingPackets(true, -1227165474);
		}
		renderer.drawLayer(ChecksumKey.graphicsContext, hasSecondaryLayer ? scene.altTerrainGrids[0] : null, null, 1502795878);
		if (headless) {
			pause(75, 1285579827);
		}
		renderer.renderPass(ChecksumKey.graphicsContext, false, -922811824);
		if (headless) {
			pause(75, 1358057476);
		}
		if (!headless) {
			GroupedIntTable.sendPendingPackets(true, -1521878679);
		}
		// The secondary pass repeats the object and draw steps for the underlay files with the
		// depth pass turned on, and turns it off again afterwards.
		if (hasSecondaryLayer) {
			scene.setDepthPass(true, (byte) 32);
			if (!headless) {
				GroupedIntTable.sendPendingPackets(true, 1219994132);
			}
			if (!(loadType.isDynamicRegion(-756486418))) {
				applyLandTiles(altRenderer, underlayData, 1322994940);
			} else {
				applyTileObjects(altRenderer, underlayData, (byte) 0);
			}
			if (!headless) {
				GroupedIntTable.sendPendingPackets(true, -43547110);
			}
			altRenderer.drawLayer(ChecksumKey.graphicsContext, null, scene.tileHeightGrid[0], 1745650826);
			altRenderer.renderPass(ChecksumKey.graphicsContext, true, -1837416051);
			if (!headless) {
				GroupedIntTable.sendPendingPackets(true, -290789909);
			}
			scene.setDepthPass(false, (byte) -117);
			if (headless) {
				pause(50, 1156459525);
			}
		}
		// Both loaders are released before scene.finish, so only the Scene keeps what they built.
		renderer.release((byte) 113);
		if (altRenderer != null) {
			altRenderer.release((byte) 1);
		}
		scene.finish(431895845);
		// A headless build waits in 1 ms steps until the graphics context reports ready.
		if (headless) {
			LoadMode.getAdjustedTime(829575838);
			while (!ChecksumKey.graphicsContext.isReady(1918720439)) {
				pause(1, 1678852201);
			}
		}
		boolean notify = false;
		// Handoff: swapWith gives this region the foreground flag, the old region is registered
		// with the scene listener, and this thread sets syncRequested and waits on syncLock until
		// another thread calls notify on it.
		if (headless) {
			SceneRegion old = client.activeRegion;
			swapWith(old, 952276350);
			EventDispatcher.sceneListener.register(old, 463460391);
			notify = true;
			LoadMode.getAdjustedTime(1451705533);
			synchronized (client.syncLock) {
				client.syncRequested = true;
				try {
					client.syncLock.wait();
				} catch (InterruptedException interruptedexception) {
					/* empty */
				}
			}
			// Only after that wait does this region become active; the old one is released,
			// entities are shifted with mode 19, and the map state is updated, in that order.
			client.activeRegion = this;
			old.releaseResources((byte) 0);
			shiftScene(19, 2033381880);
			updateMapState((short) 7737);
		} else {
			CounterStringValue.resetFlagArray(-2066076736);
			terrainScene.drawSelectedTile(2105834216);
			ObjectCache.resetLongArrays((byte) 32);
		}
		// Every tile of all four levels is refreshed so that locations added before this scene
		// existed are placed into it.
		for (int sceneIndex = 0; sceneIndex < 4; sceneIndex++) {
			for (int x = 0; x < -1647867327 * sceneWidth; x++) {
				for (int y = 0; y < sceneHeight * 693929323; y++) {
					ObjectListManager.refreshLocation(sceneIndex, x, y, (byte) -102);
				}
			}
		}
		for (int componentIndex = 0; componentIndex < client.sceneComponents.length; componentIndex++) {
			if (client.sceneComponents[componentIndex] != null) {
				client.sceneComponents[componentIndex].render(scene, -568111574);
			}
		}
		Appearance.refreshCameraMode(-432328951);
		ArchiveResourceProvider.resetClientCaches(-588726673);
		// MAP_REGION_LOAD is sent only when the engine surface is in region mode, a connection
		// exists, and the game state is 19.
		if (MinimapHelper.getEngineSurface(-1463588158) == ScriptActions2.regionMode
				&& client.connection.getConnection((byte) -99) != null && client.gameState * 1881519639 == 19) {
			OutgoingPacket outgoingPacket = WorldRenderer.createOutgoingPacket(OutgoingOpcode.MAP_REGION_LOAD,
					client.connection.cipher, (byte) 1);
			outgoingPacket.buffer.writeInt(1057001181, -434021875);
			client.connection.sendPacket(outgoingPacket, (byte) -75);
		}
		if (!(loadType.isDynamicRegion(-1166499203))) {
			// Base coordinates are in 8-tile units and the bounds are in 64-tile regions; with a
			// width of 104 and a baseX of 400, the bounds are (400 - 6) / 8 = 49 and (400 + 6) / 8
			// = 50, so the ring runs from 48 to 51 and skips 49 and 50.
			int minChunkX = (-554224913 * baseX - (-1647867327 * sceneWidth >> 4)) / 8;
			int maxChunkX = ((sceneWidth * -1647867327 >> 4) + -554224913 * baseX) / 8;
			int minChunkY = (704335015 * baseY - (sceneHeight * 693929323 >> 4)) / 8;
			int maxChunkY = ((693929323 * sceneHeight >> 4) + 704335015 * baseY) / 8;
			// prefetch the ring of map squares just outside the loaded area
			for (int chunkX = minChunkX - 1; chunkX <= 1 + maxChunkX; chunkX++) {
				for (int chunkY = minChunkY - 1; chunkY <= maxChunkY + 1; chunkY++) {
					if (chunkX < minChunkX || chunkX > maxChunkX || chunkY < minChunkY || chunkY > maxChunkY) {
						MapStore.mapArchive.loadGroupByName(buildFileName(true, false, chunkX, chunkY, (byte) -115));
						MapStore.mapArchive.loadGroupByName(buildFileName(false, false, chunkX, chunkY, (byte) -70));
						MapStore.mapArchive.loadGroupByName(buildFileName(true, true, chunkX, chunkY, (byte) -56));
						MapStore.mapArchive.loadGroupByName(buildFileName(false, true, chunkX, chunkY, (byte) -45));
					}
				}
			}
		}
		// Loading states advance as 1 to 9, 3 to 15, 10 to 18 and 14 to 12, and any other state
		// becomes 2 with a MAP_STATE packet; copyFromClient maps these back the other way.
		if (1881519639 * client.gameState == 1) {
			GameState.setGameState(9, -675468003);
		} else if (1881519639 * client.gameState == 3) {
			GameState.setGameState(15, 400719605);
		} else if (10 == client.gameState * 1881519639) {
			GameState.setGameState(18, -291546683);
		} else if (client.gameState * 1881519639 == 14) {
			GameState.setGameState(12, 186149958);
		} else {
			GameState.setGameState(2, -1382727361);
			if (client.connection.getConnection((byte) -20) != null) {
				OutgoingPacket outgoingPacket = WorldRenderer.createOutgoingPacket(OutgoingOpcode.MAP_STATE,
						client.connection.cipher, (byte) 1);
				client.connection.sendPacket(outgoingPacket, (byte) 12);
			}
		}
		ModelSlotCache.flushPendingState((byte) 2);
		// The logged figure is the time since startTime; logTiming is cleared so that only one
		// load is logged per request.
		if (logTiming) {
			ScriptState.logMessage(
					Long.toString(LoadMode.getAdjustedTime(-182265500) - (startTime * 7043941457263381647L)),
					1784990854);
			logTiming = false;
		}
		// The foreground thread waiting on notifyLock2 is woken only after a headless handoff.
		if (notify) {
			synchronized (client.notifyLock2) {
				client.notifyLock2.notify();
			}
		}
		return true;
	}

	/**
	 * Percent of files fetched, measured against the peak missing count that loadRegion stored in
	 * lastCounter; getLoadPercent and getLoadProgress compute the same value.
	 */
	public int getFileProgress(int i) {
		return 100 - (loadTimer * -1760834108 / (lastCounter * -517097167));
	}

	/**
	 * Percent of locations placed, from pendingCount against the peak kept in lastTick;
	 * getProgressPercent is the same.
	 */
	public int getLocProgress(int i) {
		return 100 - (pendingCount * 472093908 / (lastTick * 1333486299));
	}

	public TileCoord getOffset(int i) {
		return origin;
	}

	public int getSceneWidth(int i) {
		return -1647867327 * sceneWidth;
	}

	public int getSceneHeight(byte i) {
		return 693929323 * sceneHeight;
	}

	public RenderDispatcher getStaticElements() {
		return staticElements;
	}

	public Scene getSceneGraph() {
		return scene;
	}

	public float getAmbientJitter(int i) {
		return jitter;
	}

	public int getTileExtent(byte i) {
		return cycleCounter * -605013383;
	}

	public int getMemoryUsage(int i)
	{
		return 1218224511 * cullFlags;
	}

	public Scene getLandscape(int dummy)
	{
		return scene;
	}

	/**
	 * Reads the main renderer's terrain, while the one-argument getLandData reads altRenderer's;
	 * both return null until loadRegion has built a loader.
	 */
	public byte[][] getLandData(int level, int dummy)
	{
		return renderer != null && renderer.terrainData != null && renderer.terrainData[level] != null ? renderer.terrainData[level] : null;
	}

	public Appearance getViewport()
	{
		return appearance;
	}

	public CollisionMap getMapLevel(int index, int dummy)
	{
		return collisionMaps[index];
	}

	public Scene getSceneGraph(int dummy)
	{
		return scene;
	}

	public DefinitionLoader5 getStateListener()
	{
		return definitions;
	}

	public void setStateListener(DefinitionLoader5 listener, int dummy2)
	{
		definitions = listener;
	}

	void applyTileOverrides(MapLoader data, byte[][] files, byte dummy)
	{
		// First pass: for each level, every 8 by 8 block that mapSettings fills is loaded from its
		// source chunk's file. Blocks left at -1 are cleared only in the second pass, after all
		// levels are loaded.
		for (int level = 0; level < -292912669 * data.planeCount; ++level)
		{
			if (!headless)
			{
				GroupedIntTable.sendPendingPackets(false, -1830650196);
			}

			for (int tileX = 0; tileX < sceneWidth * -1647867327 >> 3; ++tileX)
			{
				for (int tileY = 0; tileY < 693929323 * sceneHeight >> 3; ++tileY)
				{
					int flags = mapSettings[level][tileX][tileY];

					if (flags != -1)
					{
						// Fields are unpacked at the bit positions buildRegionData packs them: bits
						// 1-2 rotation, 3-13 the y value, 14-23 the x value and 24-25 the type
						// field.
						int opcode = flags >> 24 & 3;
						// A ground-only loader takes just the blocks whose source level is 0.
						if (!data.groundOnly || opcode == 0)
						{
							int rotation = flags >> 1 & 3;
							int overlayOrUnderlayId = flags >> 14 & 1023;
							int shapeId = flags >> 3 & 2047;
							// Builds a key in the same x << 8 | y form as tileCoords; for example
							// an x of 400 and a y of 424 give (50 << 8) + 53 = 12853.
							int fileLookupKey = (overlayOrUnderlayId / 8 << 8) + shapeId / 8;

							// The file is found by a linear search of tileCoords, and the first
							// slot with a matching key and loaded bytes wins. The same buffer is
							// passed to the terrain call and then to the scene call.
							for (int index = 0; index < tileCoords.length; ++index)
							{
								if (fileLookupKey == tileCoords[index] && files[index] != null)
								{
									RS2Buffer buffer = new RS2Buffer(files[index]);

									data.loadChunkTerrain(buffer, level, 8 * tileX, 8 * tileY, opcode, overlayOrUnderlayId, shapeId, rotation, collisionMaps, -532045697);
									data.loadChunkScene(ChecksumKey.graphicsContext, buffer, level, 8 * tileX, 8 * tileY, opcode, overlayOrUnderlayId, shapeId, rotation, 1721863968);

									break;
								}
							}
						}
					}
				}
			}
		}

		// Second pass over the same blocks: each one still at -1 is cleared.
		for (int level = 0; level < data.planeCount * -292912669; ++level)
		{
			if (!headless)
			{
				GroupedIntTable.sendPendingPackets(false, -483825438);
			}

			for (int tileX = 0; tileX < -1647867327 * sceneWidth >> 3; ++tileX)
			{
				for (int tileY = 0; tileY < 693929323 * sceneHeight >> 3; ++tileY)
				{
					int tileUnderlay = mapSettings[level][tileX][tileY];

					// Blocks still marked -1 got no source chunk in buildRegionData and are cleared
					// as empty 8 by 8 areas, in a pass after every level has been loaded.
					if (-1 == tileUnderlay)
					{
						data.clearArea(level, 8 * tileX, 8 * tileY, 8, 8, 33984);
					}
				}
			}
		}

	}

	public int[][] getRegionLists(int dummy)
	{
		return tileShades;
	}

	public byte[][][] getTileSettings(int tile_setting_id)
	{
		return tileSettings;
	}

	public ColourTable getLoadState()
	{
		return loadState;
	}

	public void reset(int dummy)
	{
		// Only the origin and base are reset; target keeps its value, so a later setBaseTile
		// shifts against the old origin.
		origin = new TileCoord();
		baseX = 0;
		baseY = 0;
	}

	/** The end of the region's part of PathMotionController.clearGameState; the tree shows no more of it. */
	public void finishReset(int dummy)
	{
	}

	public void resetState(byte dummy)
	{
		// Restores the progress counters to their declared start values, so a new load measures
		// progress from scratch.
		loadState = ColourTable.INITIAL;
		loadTimer = 0;
		lastCounter = -193658927;
		pendingCount = 0;
		lastTick = 1987299667;
		lastPlayerTick = 0;
	}

	public int getMemoryEstimate()
	{
		return 1218224511 * cullFlags;
	}

	void swapWith(SceneRegion other, int dummy)
	{
		// Called by the headless region with the active one just before the handoff, so this
		// region takes the foreground headless flag and the other becomes the background one.
		boolean fromClientFlag = other.headless;
		EventType type = other.nextLoadType;

		other.headless = headless;
		headless = fromClientFlag;
		other.nextLoadType = nextLoadType;
		nextLoadType = type;
		// Only the previous tiles change hands: each region's target becomes the other's
		// current origin, and origin itself is kept.
		other.target = origin;
		target = other.origin;
		// This terrain scene copies the other region's minimap state, carrying the drawn minimap
		// into the new scene.
		terrainScene.copyStateFrom(other.getMinimap(), 790497366);
	}

	public void copyFromClient(int dummy)
	{
		// Fields are shared with client.activeRegion, not copied. The arrays and objects are the
		// same instances afterwards, so a change through either region shows in both.
		if (headless)
		{
			// Progress counters and camera scene state are reset before the shared fields are
			// taken.
			resetState((byte) 70);
			CameraHelper.resetSceneState(true, 54970357);
			SceneRegion clientRegion = client.activeRegion;

			tileCoords = clientRegion.tileCoords;
			landIds = clientRegion.landIds;
			objectIds = clientRegion.objectIds;
			dynamicIds = clientRegion.dynamicIds;
			overlayIds = clientRegion.overlayIds;
			underlayIds = clientRegion.underlayIds;
			versionKeys = clientRegion.versionKeys;
			landData = clientRegion.landData;
			objectData = clientRegion.objectData;
			dynamicData = clientRegion.dynamicData;
			overlayData = clientRegion.overlayData;
			underlayData = clientRegion.underlayData;
			collisionMaps = clientRegion.collisionMaps;
			collisionData = clientRegion.collisionData;
			terrainScene = clientRegion.terrainScene;
			mapSettings = clientRegion.mapSettings;
			cycleCounter = 1 * clientRegion.cycleCounter;
			cullFlags = 1 * clientRegion.cullFlags;
			regionInfo = clientRegion.regionInfo;
			staticElements = clientRegion.staticElements;
			tileFlags = clientRegion.tileFlags;
			tileShades = clientRegion.tileShades;
			tileSettings = clientRegion.tileSettings;
			loadType = clientRegion.loadType;
			size = clientRegion.size;
			origin = clientRegion.origin;
			target = clientRegion.target;
			baseX = 1 * clientRegion.baseX;
			baseY = 1 * clientRegion.baseY;
			sceneWidth = 1 * clientRegion.sceneWidth;
			sceneHeight = 1 * clientRegion.sceneHeight;
		}
		else if (1881519639 * client.gameState == 9)
		{
			// A foreground region only steps the game state back: 9 to 1, 15 to 3, 18 to 10, 2 to
			// 19 and 12 to 14, the reverse of the transitions at the end of loadRegion.
			GameState.setGameState(1, 32476826);
		}
		else if (1881519639 * client.gameState == 15)
		{
			GameState.setGameState(3, -332897879);
		}
		else if (client.gameState * 1881519639 == 18)
		{
			GameState.setGameState(10, -1193123414);
		}
		else if (1881519639 * client.gameState == 2)
		{
			GameState.setGameState(19, -1045206393);
		}
		else if (12 == 1881519639 * client.gameState)
		{
			GameState.setGameState(14, -1415272630);
		}

	}

	public void updateState(PacketWriter writer, int dummy)
	{
		// loadType is taken from the writer before dispatch; a type that matches no branch and
		// needs no decode loads nothing.
		loadType = writer.eventType;
		if (EventType.FIXED == loadType)
		{
			loadFixedRegion(97451216);
		}
		else if (EventType.FROM_PACKET == loadType)
		{
			loadRegionFromPacket(writer.packet, 1631365805);
		}
		else if (loadType == EventType.BUILD)
		{
			buildRegionData(2121724101);
		}
		else if (loadType.requiresDecode(-480486002))
		{
			decodeRegionData(writer.packet, 185054406);
		}

	}

	void loadFixedRegion(int dummy)
	{
		// The scene size comes from the size setting; initialiseRegion reallocates only when that
		// size differs from the current one.
		initialiseRegion(LinkedNodeIterator.findTypeById(Settings.preferences.sizeSetting.getValue((byte) 62), 452488218), -1953249338);

		int baseLocalX = -843659437 * origin.localX;
		int baseLocalY = -1518942839 * origin.localY;

		// Region x is origin.localX / 8 plus cameraX >> 12, so the centre is given in 8-tile
		// units, the same units setBaseTile compares with baseX.
		int regionX = (baseLocalX >> 3) + (-434903763 * ClockSync.cameraX >> 12);
		int regionY = (RenderBenchmark.benchmarkResult * 2099956753 >> 12) + (baseLocalY >> 3);

		// The local player is put at local tile 8, 8 on plane 0, and the current plane is reset to
		// 0.
		LocalPlayerHolder.localPlayer.plane = 0;
		RenderFactory2.currentPlane = 0;
		LocalPlayerHolder.localPlayer.setPosition(8, 8, (byte) 0);

		// All arrays hold 18 slots, so the region loop below must visit no more than 18 regions.
		byte capacity = 18;

		versionKeys = new int[capacity][4];
		tileCoords = new int[capacity];
		landIds = new int[capacity];
		objectIds = new int[capacity];
		dynamicIds = new int[capacity];
		landData = new byte[capacity][];
		objectData = new byte[capacity][];
		dynamicData = new byte[capacity][];
		overlayIds = new int[capacity];
		underlayIds = new int[capacity];
		overlayData = new byte[capacity][];
		underlayData = new byte[capacity][];

		int index = 0;

		for (int localX = (regionX - (sceneWidth * -1647867327 >> 4)) / 8; localX <= ((sceneWidth * -1647867327 >> 4) + regionX) / 8; ++localX)
		{
			for (int localY = (regionY - (sceneHeight * 693929323 >> 4)) / 8; localY <= ((693929323 * sceneHeight >> 4) + regionY) / 8; ++localY)
			{
				tileCoords[index] = (localX << 8) + localY;
				landIds[index] = MapStore.mapArchive.findGroupId(buildFileName(true, false, localX, localY, (byte) -72), (byte) -67);
				objectIds[index] = MapStore.mapArchive.findGroupId(buildFileName(false, false, localX, localY, (byte) -27), (byte) -50);
				// Fixed regions also look up an "n" group, and a slot without one has all its
				// other ids set to -1, so loadRegion fetches nothing for it.
				dynamicIds[index] = MapStore.mapArchive.findGroupId(new StringBuilder("n").append(localX).append('_').append(localY).toString(), (byte) -119);
				overlayIds[index] = MapStore.mapArchive.findGroupId(buildFileName(true, true, localX, localY, (byte) -121), (byte) -11);
				underlayIds[index] = MapStore.mapArchive.findGroupId(buildFileName(false, true, localX, localY, (byte) -9), (byte) -57);

				if (-1 == dynamicIds[index])
				{
					landIds[index] = -1;
					objectIds[index] = -1;
					overlayIds[index] = -1;
					underlayIds[index] = -1;
				}

				++index;
			}
		}

		// Slots past the last region visited are marked -1 so that loadRegion skips them.
		for (int fileIdx = index; fileIdx < dynamicIds.length; ++fileIdx)
		{
			dynamicIds[fileIdx] = -1;
			landIds[fileIdx] = -1;
			objectIds[fileIdx] = -1;
			overlayIds[fileIdx] = -1;
			underlayIds[fileIdx] = -1;
		}

		byte state;
		// Game states map as 9 to 1, 18 to 10, 15 to 3 and 12 to 14; any other state throws a
		// RuntimeException carrying that state.
		if (9 == 1881519639 * client.gameState)
		{
			state = 1;
		}
		else if (1881519639 * client.gameState == 18)
		{
			state = 10;
		}
		else if (15 == 1881519639 * client.gameState)
		{
			state = 3;
		}
		else
		{
			if (12 != client.gameState * 1881519639)
			{
				throw new RuntimeException("" + client.gameState * 1881519639);
			}

			state = 14;
		}

		// forceReload is false, so setBaseTile does nothing when the centre is unchanged.
		setBaseTile(regionX, regionY, state, false, -1673079979);
	}

	void loadRegionFromPacket(PacketBuffer packet, int dummy)
	{
		// The header fields are read in this order: y, the reload flag, x, then the size id; the
		// reads must match the sender's byte layout.
		int mapY = packet.readUnsignedLEShort(607398852);
		boolean mirror = packet.readUnsignedByteA(2095697703) == 1;
		int mapX = packet.readUnsignedShort(-937710807);
		int curve = packet.readUnsignedByteS(-283738479);

		if (!headless)
		{
			updateMapState((short) 13279);
		}

		initialiseRegion(LinkedNodeIterator.findTypeById(curve, 414990981), -1663059353);

		// Each key entry is four ints, 16 bytes, so 144 bytes left gives 9 entries; the region
		// loop below must produce no more slots than that.
		int numRegions = (packet.buffer.length - packet.position * -543666943) / 16;

		versionKeys = new int[numRegions][4];

		for (int i = 0; i < numRegions; ++i)
		{
			for (int j = 0; j < 4; ++j)
			{
				versionKeys[i][j] = packet.readInt_(409263336);
			}
		}

		tileCoords = new int[numRegions];
		landIds = new int[numRegions];
		objectIds = new int[numRegions];
		dynamicIds = null;
		landData = new byte[numRegions][];
		objectData = new byte[numRegions][];
		dynamicData = null;
		overlayIds = new int[numRegions];
		underlayIds = new int[numRegions];
		overlayData = new byte[numRegions][];
		underlayData = new byte[numRegions][];
		// numRegions is reused here as the fill index for the loop below.
		numRegions = 0;

		for (int localX = (mapX - (sceneWidth * -1647867327 >> 4)) / 8; localX <= (mapX + (-1647867327 * sceneWidth >> 4)) / 8; ++localX)
		{
			for (int localY = (mapY - (sceneHeight * 693929323 >> 4)) / 8; localY <= (mapY + (693929323 * sceneHeight >> 4)) / 8; ++localY)
			{
				tileCoords[numRegions] = (localX << 8) + localY;
				landIds[numRegions] = MapStore.mapArchive.findGroupId(buildFileName(true, false, localX, localY, (byte) -127), (byte) -98);
				objectIds[numRegions] = MapStore.mapArchive.findGroupId(buildFileName(false, false, localX, localY, (byte) -61), (byte) -83);
				overlayIds[numRegions] = MapStore.mapArchive.findGroupId(buildFileName(true, true, localX, localY, (byte) -97), (byte) -116);
				underlayIds[numRegions] = MapStore.mapArchive.findGroupId(buildFileName(false, true, localX, localY, (byte) -95), (byte) -4);
				++numRegions;
			}
		}

		// The flag read from the packet is passed as forceReload, and the game state becomes 19.
		setBaseTile(mapX, mapY, 19, mirror, -1673079979);
	}

	void buildRegionData(int token) {
		// nextLoadType is set to this type before building, so updateMapState sees no type change
		// for a built region.
		this.nextLoadType = this.loadType;
		this.initialiseRegion(WidgetSize.defaultSize, -1682816205);

		// Every chunk starts as -1, so chunks no fill covers stay empty and are cleared later by
		// applyTileOverrides.
		for(int level = 0; level < 4; ++level) {
			for(int chunkX = 0; chunkX < -1647867327 * this.sceneWidth >> 3; ++chunkX) {
				for(int chunkY = 0; chunkY < 693929323 * this.sceneHeight >> 3; ++chunkY) {
					this.mapSettings[level][chunkX][chunkY] = -1;
				}
			}
		}

		ColourAreaNode fill = (ColourAreaNode)SceneLoader.regionFills.getFirst((byte)61);

		for(; fill != null; fill = (ColourAreaNode)SceneLoader.regionFills.getNext(-49733815)) {
			int rotation = fill.alphaC * 1975842299;
			// Odd rotations swap the destination axes. Rotation 1 walks x backwards, 2 walks both
			// axes backwards, and 3 walks y backwards.
			boolean swapped = (rotation & 1) == 1;
			int srcChunkX = -1980582031 * fill.startX >> 3;
			int srcChunkY = 138065663 * fill.startY >> 3;
			int destX = -258591273 * fill.alphaA;
			int destY = fill.alphaB * -356928521;
			int srcLevel = fill.type * -819302807;
			int destLevel = 1153904055 * fill.colourC;
			int width = 1024573937 * fill.colourA;
			int height = 1884310743 * fill.colourB;
			int offsetY = 0;
			int startOffsetX = 0;
			byte stepX = 1;
			byte stepY = 1;
			if(1 == rotation) {
				startOffsetX = width - 1;
				stepX = -1;
			} else if(rotation == 2) {
				startOffsetX = width - 1;
				offsetY = height - 1;
				stepX = -1;
				stepY = -1;
			} else if(rotation == 3) {
				offsetY = height - 1;
				stepY = -1;
			}

			for(int y = srcChunkY; y < height + srcChunkY; ++y) {
				int offsetX = startOffsetX;

				for(int x = srcChunkX; x < srcChunkX + width; ++x) {
					// packs source chunk x, y, level and rotation into one value
					if(swapped) {
						// For example, a 2 by 1 fill with rotation 1 starts with offsetX at 1 and
						// steps by -1; since rotation 1 is odd the axes swap, so source x and x +
						// 1 land on destination y + 1 and y.
						this.mapSettings[destLevel][destX + offsetY][destY + offsetX] = (y << 3) + (x << 14) + (srcLevel << 24) + (rotation << 1);
					} else {
						// A source chunk at x 400 and y 424 on level 0 with rotation 1 packs to
						// (400 << 14) + (424 << 3) + (0 << 24) + (1 << 1) = 6556994.
						this.mapSettings[destLevel][destX + offsetX][destY + offsetY] = (x << 14) + (srcLevel << 24) + (y << 3) + (rotation << 1);
					}

					offsetX += stepX;
				}

				offsetY += stepY;
			}
		}

		// Arrays are sized from the static table's length, which bounds the number of distinct
		// regions the fills may touch.
		int count = ObjectDefinition2.objectIdTable.length;
		this.tileCoords = new int[count];
		this.landIds = new int[count];
		this.objectIds = new int[count];
		this.dynamicIds = null;
		this.landData = new byte[count][];
		this.objectData = new byte[count][];
		this.dynamicData = null;
		this.overlayIds = new int[count];
		this.underlayIds = new int[count];
		this.overlayData = new byte[count][];
		this.underlayData = new byte[count][];
		count = 0;

		for(fill = (ColourAreaNode)SceneLoader.regionFills.getFirst((byte)57); fill != null; fill = (ColourAreaNode)SceneLoader.regionFills.getNext(-1992594642)) {
			int chunkStartX = -1980582031 * fill.startX >>> 3;
			int chunkStartY = 138065663 * fill.startY >>> 3;
			// The end is exclusive, so an exact multiple of 8 is stepped back one chunk first: a
			// start of 400 with width 8 ends at 407, region 50 only, while width 9 ends at 409,
			// regions 50 and 51.
			int regionEndX = chunkStartX + 1024573937 * fill.colourA;
			if((regionEndX & 7) == 0) {
				--regionEndX;
			}

			regionEndX >>>= 3;
			int regionEndY = chunkStartY + fill.colourB * 1884310743;
			if((regionEndY & 7) == 0) {
				--regionEndY;
			}

			regionEndY >>>= 3;

			for(int regionX = chunkStartX >>> 3; regionX <= regionEndX; ++regionX) {
				for(int regionY = chunkStartY >>> 3; regionY <= regionEndY; ++regionY) {
					int key = (regionX << 8) | regionY;
					int index = 0;

					boolean found;
					// A linear search keeps each region key listed once, however many fills touch
					// it.
					for(found = false; index < count; ++index) {
						if(this.tileCoords[index] == key) {
							found = true;
							break;
						}
					}

					if(!found) {
						this.tileCoords[count] = key;
						this.landIds[count] = MapStore.mapArchive.findGroupId(this.buildFileName(true, false, regionX, regionY, (byte)-62), (byte)-42);
						this.objectIds[count] = MapStore.mapArchive.findGroupId(this.buildFileName(false, false, regionX, regionY, (byte)-112), (byte)-40);
						this.overlayIds[count] = MapStore.mapArchive.findGroupId(this.buildFileName(true, true, regionX, regionY, (byte)-125), (byte)-4);
						this.underlayIds[count] = MapStore.mapArchive.findGroupId(this.buildFileName(false, true, regionX, regionY, (byte)-85), (byte)-33);
						++count;
					}
				}
			}
		}

		// The static table is handed over and set to null, so it must be filled again before
		// another build.
		this.versionKeys = ObjectDefinition2.objectIdTable;
		ObjectDefinition2.objectIdTable = null;
		// The base is the scene centre in 8-tile units (width >> 4) with game state 19 and no
		// forced reload.
		this.setBaseTile(this.sceneWidth * -1647867327 >> 4, this.sceneHeight * 693929323 >> 4, 19, false, -1673079979);
	}

	public RenderDispatcher getRenderState(byte token) {
		return this.staticElements;
	}

	void initialiseRegion(WidgetSize size, int token) {
		if(size != this.size) {
			// The scene is square: width and height are both set from the size value.
			this.sceneWidth = (this.sceneHeight = size.sizeValue * -920883551) * 89140395;
			this.mapSettings = new int[4][-1647867327 * this.sceneWidth >> 3][693929323 * this.sceneHeight >> 3];
			this.tileFlags = new int[this.sceneWidth * -1647867327][this.sceneHeight * 693929323];
			this.tileShades = new int[-1647867327 * this.sceneWidth][this.sceneHeight * 693929323];

			for(int level = 0; level < 4; ++level) {
				this.collisionMaps[level] = new CollisionMap(this.sceneWidth * -1647867327, this.sceneHeight * 693929323);
			}

			this.tileSettings = new byte[4][this.sceneWidth * -1647867327][this.sceneHeight * 693929323];
			this.collisionData = new CollisionData(4, this.sceneWidth * -1647867327, this.sceneHeight * 693929323);
			this.initMinimap(2091160824);
			// size is recorded only after every array is allocated, so the next call with the same
			// size keeps these arrays and their contents.
			this.size = size;
		}
	}

	// Load progress in percent.
	public int getLoadPercent() {
		return 100 - this.loadTimer * -1760834108 / (this.lastCounter * -517097167);
	}

	/**
	 * Moves every tracked object, NPC, tile entity, pending event and marker by the difference
	 * between origin and target. Mode 19 only shifts objects; any other mode also drops
	 * objects that end up outside the scene.
	 */
	void shiftScene(int mode, int dummy) {
		// deltaX and deltaY are in tiles (new origin minus old). Per-tile arrays subtract them
		// directly, and positions subtract them times 512, so a deltaX of 8 moves a position by
		// 4096.
		int deltaX = this.origin.localX * -843659437 - -843659437 * this.target.localX;
		int deltaY = this.origin.localY * -1518942839 - this.target.localY * -1518942839;
		int index;
		int slot;
		int step;
		// Mode 19, used after a headless handoff, shifts paths and positions without bounds checks
		// and releases nothing.
		if(19 == mode) {
			for(index = 0; index < 955614209 * client.objectCount; ++index) {
				ObjectVar objectVar = client.objectVars[index];
				if(objectVar != null) {
					NpcEntity entity = (NpcEntity)objectVar.object;

					for(step = 0; step < entity.pathX.length; ++step) {
						entity.pathX[step] -= deltaX;
						entity.pathY[step] -= deltaY;
					}

					Vector3 position = Vector3.copy(entity.getLocation().position);
					position.x -= (float)(deltaX * 512);
					position.z -= (float)(512 * deltaY);
					entity.setLocation(position);
					position.release5();
				}
			}
		} else {
			// Other modes keep only entities whose new position lies within the scene bounds and
			// whose whole path stays on the scene's tiles; kept entities are added to
			// previousIndices.
			boolean removedAny = false;
			client.previousCount = 0;
			int maxX = this.sceneWidth * -1894481408 - 512;
			int maxY = -1190472192 * this.sceneHeight - 512;
			slot = 0;

			while(true) {
				if(slot >= 955614209 * client.objectCount) {
					// After any removal, objectCount is reset from npcTable's count and objectVars
					// is refilled from its iterator.
					if(removedAny) {
						// rebuild the dense array from the entries left in the list
						client.objectCount = client.npcTable.count(1457494718) * 1931115521;
						index = 0;

						ObjectVar remaining;
						for(Iterator iterator = client.npcTable.iterator(); iterator.hasNext(); client.objectVars[index++] = remaining) {
							remaining = (ObjectVar)iterator.next();
						}
					}
					break;
				}

				ObjectVar objectVar = client.objectVars[slot];
				if(objectVar != null) {
					NpcEntity entity = (NpcEntity)objectVar.object;
					Vector3 position = Vector3.copy(entity.getLocation().position);
					position.x -= (float)(deltaX * 512);
					position.z -= (float)(deltaY * 512);
					entity.setLocation(position);
					if((int)position.x >= 0 && (int)position.x <= maxX && (int)position.z >= 0 && (int)position.z <= maxY) {
						boolean inside = true;

						for(step = 0; step < entity.pathX.length; ++step) {
							entity.pathX[step] -= deltaX;
							entity.pathY[step] -= deltaY;
							if(entity.pathX[step] < 0 || entity.pathX[step] >= -1647867327 * this.sceneWidth || entity.pathY[step] < 0 || entity.pathY[step] >= this.sceneHeight * 693929323) {
								inside = false;
							}
						}

						if(inside) {
							client.previousIndices[(client.previousCount -= 1245445391) * 1002221073 - 1] = entity.index * 1458531375;
						} else {
							// A dropped entity loses its animation and its object var is released.
							entity.setAnimation((ActiveFrame)null, 1886966596);
							objectVar.release(-123153418);
							removedAny = true;
						}
					} else {
						entity.setAnimation((ActiveFrame)null, 1886966596);
						objectVar.release(231726757);
						removedAny = true;
					}

					position.release5();
				}

				++slot;
			}
		}

		// All 2048 player slots are scanned. Empty slots are skipped.
		for(slot = 0; slot < 2048; ++slot) {
			Player npc = client.players[slot];
			if(npc != null) {
				for(step = 0; step < npc.pathX.length; ++step) {
					npc.pathX[step] -= deltaX;
					npc.pathY[step] -= deltaY;
				}

				Vector3 position = Vector3.copy(npc.getPosition().position);
				position.x -= (float)(deltaX * 512);
				position.z -= (float)(512 * deltaY);
				npc.setLocation(position);
				position.release5();
			}
		}

		// Each linked cache's two coordinate fields are shifted by the same deltas.
		LinkedCache[] caches = client.linkedCaches;

		for(slot = 0; slot < caches.length; ++slot) {
			LinkedCache cache = caches[slot];
			if(cache != null) {
				cache.flagB -= deltaX * 1907797504;
				cache.flagE -= deltaY * -174421504;
			}
		}

		ObjectChange change;
		// Object changes left outside the scene are unlinked unless the load type is LOCAL.
		for(change = (ObjectChange)ObjectChange.localObjects.first((byte)7); change != null; change = (ObjectChange)ObjectChange.localObjects.next((byte) 0)) {
			change.tileY -= 1151220193 * deltaX;
			change.tileX -= deltaY * -234448225;
			if(EventType.LOCAL != this.loadType && (-1580217823 * change.tileY < 0 || change.tileX * 600703327 < 0 || -1580217823 * change.tileY >= this.sceneWidth * -1647867327 || change.tileX * 600703327 >= 693929323 * this.sceneHeight)) {
				change.unlink(-1304477705);
			}
		}

		for(change = (ObjectChange)ObjectChange.pendingObjects.first((byte)88); change != null; change = (ObjectChange)ObjectChange.pendingObjects.next((byte) 0)) {
			change.tileY -= deltaX * 1151220193;
			change.tileX -= -234448225 * deltaY;
			if(this.loadType != EventType.LOCAL && (-1580217823 * change.tileY < 0 || 600703327 * change.tileX < 0 || -1580217823 * change.tileY >= this.sceneWidth * -1647867327 || 600703327 * change.tileX >= 693929323 * this.sceneHeight)) {
				change.unlink(-1226087991);
			}
		}

		for(PooledNode event = (PooledNode)client.eventList.first(-405853513); event != null; event = (PooledNode)client.eventList.next(-626755930)) {
			// coordinates are packed as plane << 28 | y << 14 | x
			int plane = (int)(event.key * -7222396723785363401L >> 28 & 3L);
			int localX = (int)(-7222396723785363401L * event.key & 16383L);
			// Event coordinates are made local against origin. Events are skipped entirely when
			// scene is null, so none are released then.
			localX -= this.origin.localX * -843659437;
			int localY = (int)(-7222396723785363401L * event.key >> 14 & 16383L);
			localY -= this.origin.localY * -1518942839;
			if(this.scene != null) {
				if(localX >= 0 && localY >= 0 && localX < this.sceneWidth * -1647867327 && localY < 693929323 * this.sceneHeight && localX < this.scene.sizeX * -648719443 && localY < this.scene.sizeY * 1301377571) {
					if(this.scene.sceneSpots != null) {
						this.scene.removeItemPile(plane, localX, localY, -1787679138);
					}
				} else if(this.loadType != EventType.LOCAL) {
					event.release(-384299269);
				}
			}
		}

		// Minimap offsets move only when offsetX is nonzero.
		if(MinimapHelper.offsetX * -220771903 != 0) {
			MinimapHelper.offsetX -= deltaX * -385104319;
			MinimapHelper.offsetY -= -1806762417 * deltaY;
		}

		WorldRenderer.clearPendingLists((byte)79);
		ModelCache.clearPendingEntries(false, -1676503723);
		// Mode 19 moves the view and camera values; other modes move a set of counters and camera
		// x instead.
		if(mode == 19) {
			client.viewX -= deltaX * -2022868480;
			client.viewY -= -1180206592 * deltaY;
			CameraX.value -= 813561344 * deltaX;
			IdHolder.pendingCount -= 75486720 * deltaY;
			if(6 != -1736568489 * GameState.sharedCounter && 4 != -1736568489 * GameState.sharedCounter) {
				GameState.sharedCounter = 1108306535;
				HintState.hintY = 110956583;
				ClientUtil.hintX = -887729361;
			}
		} else {
			TypeKind.kindCount -= -895254033 * deltaX;
			Effect.effectCount -= deltaY * 574524367;
			LoadCounter.loadCount -= 451276373 * deltaX;
			ChecksumKey.lookupCounter -= deltaY * -1459343161;
			ClockSync.cameraX -= deltaX * 1231374848;
			RenderBenchmark.benchmarkResult -= -1756765696 * deltaY;
			// A shift larger than the scene in either axis asks the terrain scene to reset; with a
			// width of 104, a deltaX of 120 triggers it.
			if(Math.abs(deltaX) > this.sceneWidth * -1647867327 || Math.abs(deltaY) > 693929323 * this.sceneHeight) {
				this.terrainScene.requestReset((byte)-44);
			}
		}

		// These resets and list clears run for every mode, after all positions have moved.
		StateReset.resetNetworkState((byte)0);
		EntityDefinition2.clearCachedModel((short)9433);
		client.pendingList.clear(1715631482);
		client.worldList.clear((byte)16);
		client.spawnQueue.clear((byte)22);
		ByteReader.resetAllListeners(-2037651596);
	}

	public byte[][] getLandData(int plane) {
		// Reads altRenderer's terrain, not the main renderer's as the two-argument getLandData
		// does.
		return this.altRenderer != null && this.altRenderer.terrainData != null && this.altRenderer.terrainData[plane] != null?this.altRenderer.terrainData[plane]:null;
	}

	public CollisionMap getPlaneBuffer(int plane) {
		return this.collisionMaps[plane];
	}

	void pause(int millis, int dummy) {
		// Used only on the headless path, to space out build steps.
		try {
			Thread.sleep((long)millis);
		} catch (InterruptedException e) {
		}

	}

	public EventType getSceneType() {
		return this.loadType;
	}

	void applyLandTiles(MapLoader loader, byte[][] files, int dummy) {
		// The loop count comes from landData, so files and tileCoords must be at least that long.
		int count = this.landData.length;

		for(int index = 0; index < count; ++index) {
			byte[] data = files[index];
			if(data != null) {
				int baseX = (this.tileCoords[index] >> 8) * 64 - -843659437 * this.origin.localX;
				int baseY = 64 * (this.tileCoords[index] & 255) - -1518942839 * this.origin.localY;
				if(!this.headless) {
					GroupedIntTable.sendPendingPackets(false, -1842742573);
				}

				// Each object file is placed at its region's local offset, worked out as in
				// loadRegion.
				loader.applyLandTile(ChecksumKey.graphicsContext, data, baseX, baseY, this.collisionMaps, (byte)-7);
				// The headless path sleeps 10 ms after each file.
				if(this.headless) {
					this.pause(10, 778859779);
				}
			}
		}

	}

	void applyTileObjects(MapLoader loader, byte[][] files, byte dummy) {
		// Chunk-by-chunk object placement for dynamic regions, using the same mapSettings layout
		// and the same ground-only rule as applyTileOverrides.
		for(int plane = 0; plane < -292912669 * loader.planeCount; ++plane) {
			if(!this.headless) {
				GroupedIntTable.sendPendingPackets(false, -1726602011);
			}

			for(int chunkX = 0; chunkX < -1647867327 * this.sceneWidth >> 3; ++chunkX) {
				for(int chunkY = 0; chunkY < 693929323 * this.sceneHeight >> 3; ++chunkY) {
					int packed = this.mapSettings[plane][chunkX][chunkY];
					if(-1 != packed) {
						int sourcePlane = packed >> 24 & 3;
						if(!loader.groundOnly || sourcePlane == 0) {
							int rotation = packed >> 1 & 3;
							int sourceX = packed >> 14 & 1023;
							int sourceY = packed >> 3 & 2047;
							// The file key is the source chunk divided by 8 in each axis, packed
							// as x << 8 | y.
							int chunkId = sourceY / 8 + (sourceX / 8 << 8);

							for(int index = 0; index < this.tileCoords.length; ++index) {
								if(chunkId == this.tileCoords[index] && files[index] != null) {
									// Source offsets are the chunk's place inside its 64-tile
									// region: a source x of 401 gives (401 & 7) * 8 = 8.
									loader.applyTileObject(ChecksumKey.graphicsContext, files[index], plane, chunkX * 8, chunkY * 8, sourcePlane, (sourceX & 7) * 8, (sourceY & 7) * 8, rotation, this.collisionMaps, 88601336);
									break;
								}
							}
						}
					}

					// The headless path sleeps 5 ms per chunk, including chunks with no data.
					if(this.headless) {
						this.pause(5, 1163744926);
					}
				}
			}
		}

	}

	void loadDynamicObjects(byte dummy) {
		int fileCount = this.dynamicData.length;

		for(int fileIndex = 0; fileIndex < fileCount; ++fileIndex) {
			if(this.dynamicData[fileIndex] != null) {
				// Each region key gets a slot in client.idList and is appended when absent; the
				// slot fills the low 6 bits of every spawn key, with the entry index above it.
				int regionSlot = -1;

				int index;
				for(index = 0; index < client.idCount * -146008213; ++index) {
					if(this.tileCoords[fileIndex] == client.idList[index]) {
						regionSlot = index;
						break;
					}
				}

				if(-1 == regionSlot) {
					client.idList[-146008213 * client.idCount] = this.tileCoords[fileIndex];
					regionSlot = (client.idCount += 1354521923) * -146008213 - 1;
				}

				RS2Buffer buffer = new RS2Buffer(this.dynamicData[fileIndex]);

				// Reading stops at the end of the file, after 511 entries, or when previousCount
				// reaches 1023, whichever comes first.
				for(index = 0; -543666943 * buffer.position < this.dynamicData[fileIndex].length && index < 511 && 1002221073 * client.previousCount < 1023; ++index) {
					int key = regionSlot | index << 6;
					// packed as type << 14 | x << 7 | y
					int packed = buffer.readUnsignedShort(-937710807);
					// For example, a packed value of (1 << 14) | (5 << 7) | 9 gives type 1, x 5
					// and y 9, and x and y are then made local by adding the region offset.
					int type = packed >> 14;
					int x = packed >> 7 & 63;
					int y = packed & 63;
					int baseX = 64 * (this.tileCoords[fileIndex] >> 8) - this.origin.localX * -843659437;
					int baseY = (this.tileCoords[fileIndex] & 255) * 64 - this.origin.localY * -1518942839;
					x = x + baseX;
					y = baseY + y;
					// Each entry is two unsigned shorts, the packed position followed by the
					// definition id; both are read even when nothing spawns.
					ActiveFrame definition = ObjectMode.definitionLoader.getDefinition(buffer.readUnsignedShort(-937710807), 1406551324);
					ObjectVar objectVar = (ObjectVar)client.npcTable.get(key);
					// An entity spawns only when its key is not already in npcTable, bit 0 of the
					// definition's flags is set, and its footprint fits inside the scene.
					if(objectVar == null && (definition.flags & 1) > 0 && x >= 0 && x + definition.size * -1520573515 < this.sceneWidth * -1647867327 && y >= 0 && y + -1520573515 * definition.size < this.sceneHeight * 693929323) {
						NpcEntity entity = new NpcEntity(this.scene);
						// A new entity is registered in npcTable, objectVars and previousIndices,
						// then given its spawn cycle, definition, radius, turn rate and facing
						// before it is placed.
						entity.index = key * -1429120305;
						objectVar = new ObjectVar(entity);
						client.npcTable.put(objectVar, key);
						client.objectVars[(client.objectCount += 1931115521) * 955614209 - 1] = objectVar;
						client.previousIndices[(client.previousCount -= 1245445391) * 1002221073 - 1] = key;
						entity.spawnCycle = client.gameCycle * -1590945531;
						entity.setAnimation(definition, 1886966596);
						entity.setRadius(entity.activeFrame.size * -1520573515, 560333820);
						entity.turnRate = 1290726741 * (entity.activeFrame.footprintSize * 1966949725 << 3);
						entity.setYawTargetAlt7(entity.activeFrame.facing.resolve(1519476374).getDirection((byte)0) << 11 & 16383, true, -1273018786);
						entity.placeEntity(type, x, y, true, entity.getRadius(-1636251988), 1876903810);
					}
				}
			}
		}

	}

	public EventType getTerrainType() {
		return this.loadType;
	}

	public Appearance getBoundsAt(int index) {
		return this.appearance;
	}

	/**
	 * data[i] must belong to the region in tileCoords[i].
	 */
	void renderTerrainTiles(MapLoader loader, byte[][] data, int unused) {
		// The first pass decodes terrain and tile extras for every present file at its region
		// offset.
		int count = data.length;

		int i;
		for(i = 0; i < count; ++i) {
			byte[] bytes = data[i];
			if(bytes != null) {
				RS2Buffer buffer = new RS2Buffer(bytes);
				int regionX = this.tileCoords[i] >> 8;
				int regionY = this.tileCoords[i] & 255;
				int offsetX = regionX * 64 - this.origin.localX * -843659437;
				int offsetY = regionY * 64 - this.origin.localY * -1518942839;
				if (!headless) {
					GroupedIntTable.sendPendingPackets(false, -1242676518);
				}
				
				loader.decodeTerrain(buffer, offsetX, offsetY, this.origin.localX * -843659437, this.origin.localY * -1518942839, this.collisionMaps, 1143987103);
				loader.decodeTileExtras(ChecksumKey.graphicsContext, buffer, offsetX, offsetY, (byte) -54);
			}
		}

		// The second pass runs after all terrain is decoded and clears a 64 by 64 area for each
		// missing file, but only while the base y is below 800.
		for(i = 0; i < count; ++i) {
			int localX = (this.tileCoords[i] >> 8) * 64 - this.origin.localX * -843659437;
			int localY = (this.tileCoords[i] & 255) * 64 - this.origin.localY * -1518942839;
			byte[] objectData = data[i];
			if (objectData == null && this.baseY * 704335015 < 800) {
				if (!headless) {
					GroupedIntTable.sendPendingPackets(false, -374277885);
				}
				loader.clearArea(localX, localY, 64, 64, -1548248776);
			}
		}

	}

	/**
	 * The other fields keep their declared start values; only the headless flag is taken here.
	 */
	public SceneRegion(boolean headless) {
		this.headless = headless;
	}

	public ColourTable getLocationRenderer() {
		return this.loadState;
	}

	public ColourTable getLocationRendererRef() {
		return this.loadState;
	}

	public void setOverlayHeights(byte[][][] overlayHeights, byte unused) {
		// Stores the array as given, replacing tileSettings exactly as setTileTypes does.
		this.tileSettings = overlayHeights;
	}

	public DefinitionLoader5 getDefinitionLoader(int dummy) {
		return this.definitions;
	}

	public TileCoord getTileOrigin() {
		return this.origin;
	}

	public TileCoord getTileOriginRef() {
		return this.origin;
	}

	public int getRegionSizeX() {
		return this.sceneWidth * -1647867327;
	}

	public int getSizeX(int dummy) {
		return this.sceneWidth * -1647867327;
	}

	public int getRegionSizeY() {
		return this.sceneHeight * 693929323;
	}

	public int getSizeY(byte dummy) {
		return this.sceneHeight * 693929323;
	}

	public RenderDispatcher getClipMap() {
		return this.staticElements;
	}

	public int getLoadProgress() {
		return 100 - (-1760834108 * this.loadTimer) / (-517097167 * this.lastCounter);
	}

	public RenderDispatcher getClipMapA() {
		return this.staticElements;
	}

	public RenderDispatcher getClipMapB() {
		return this.staticElements;
	}

	public Appearance getBoundsA() {
		return this.appearance;
	}

	public MapLoader getLoadedMap() {
		return this.renderer;
	}

	public Appearance getBoundsB() {
		return this.appearance;
	}

	public Appearance getBoundsC() {
		return this.appearance;
	}

	public float getAmbientLight() {
		return this.jitter;
	}

	public void initMinimap(int unused) {
		// The minimap is sized in 8-tile chunks, so a 104-tile scene gives 13 by 13.
		this.terrainScene = new TerrainScene(ChecksumKey.graphicsContext, this.sceneWidth * -1647867327 >> 3, this.sceneHeight * 693929323 >> 3);
	}

	public int getMinimapVersion() {
		return 1218224511 * this.cullFlags;
	}

	String buildFileName(boolean isMap, boolean isUnderlay, int x, int y, byte unused) {
		// Names follow a prefix, x, underscore, y pattern: 50, 53 gives "m50_53" for a map and
		// "l50_53" otherwise, and the underlay flag adds a leading "u", as in "um50_53".
		String mapEnding = "";
		if(isMap) {
			mapEnding = mapEnding + "m" + x + '_' + y;
		} else {
			mapEnding = mapEnding + "l" + x + '_' + y;
		}

		if(isUnderlay) {
			mapEnding = 'u' + mapEnding;
		}

		return mapEnding;
	}

	public Scene getLocationCache() {
		return this.scene;
	}

	public Scene getLocationCacheA() {
		return this.scene;
	}

	public byte[][] getTerrainData(int index) {
		// Returns null when renderer, its terrainData or the indexed entry is null. An index out
		// of range still throws.
		return this.renderer != null && this.renderer.terrainData != null && this.renderer.terrainData[index] != null ? this.renderer.terrainData[index] : null;
	}

	public EventType getTerrainKind() {
		return this.loadType;
	}

	public byte[][] getTerrainDataAlt(int index) {
		return this.renderer != null && this.renderer.terrainData != null && this.renderer.terrainData[index] != null ? this.renderer.terrainData[index] : null;
	}

	public CollisionMap getPlaneTiles(int index) {
		return this.collisionMaps[index];
	}

	/**
	 * Reads the region packet's bit-packed chunk table. version is never read.
	 */
	void decodeRegionData(PacketBuffer buffer, int version) {
		// Bit 0 of the first byte becomes the reload flag passed to setBaseTile at the end.
		int flags = buffer.readUnsignedByteC(-106172199);
		boolean hiddenFromMinimap = (flags & 1) != 0;
		int xCoord = buffer.readUnsignedLEShortA(1218085913);
		int yCoord = buffer.readUnsignedShortA((byte) 44);
		int terrainEventTypeId = buffer.readUnsignedByteC(-1259770712);
		// Ids 1 to 4 choose the load type; any other id keeps the type updateState already set.
		if (terrainEventTypeId == 1) {
			loadType = EventType.PRIMARY;
		} else if (terrainEventTypeId == 2) {
			loadType = EventType.SECONDARY;
		} else if (terrainEventTypeId == 3) {
			loadType = EventType.TERTIARY;
		} else if (terrainEventTypeId == 4) {
			loadType = EventType.QUATERNARY;
		}

		int mapSize = buffer.readUnsignedByteS(-841782978);

		if (!headless) {
			updateMapState((short) 28865);
		}

		// The size must be set before bit reading, since the chunk grid dimensions come from it.
		initialiseRegion(LinkedNodeIterator.findTypeById(mapSize, 484194282), -1659627447);

		buffer.startBitAccess(-491061771);

		int pl;
		int x;
		for (pl = 0; pl < 4; ++pl) {
			for (x = 0; x < sceneWidth * -1647867327 >> 3; ++x) {
				for (int y = 0; y < sceneHeight * 693929323 >> 3; ++y) {
					// One presence bit per level and chunk, followed by 26 bits when set; a
					// 104-tile scene reads 4 * 13 * 13 = 676 presence bits.
					int has_data = buffer.readBits(1, 457258390);
					if (has_data == 1) {
						mapSettings[pl][x][y] = buffer.readBits(26, 805965698);
					} else {
						mapSettings[pl][x][y] = -1;
					}
				}
			}
		}

		// The key table starts on the next byte boundary, at 16 bytes per region.
		buffer.alignToByte(2024502502);
		pl = (buffer.buffer.length - -543666943 * buffer.position) / 16;
		versionKeys = new int[pl][4];

		for (x = 0; x < pl; ++x) {
			for (int y = 0; y < 4; ++y) {
				versionKeys[x][y] = buffer.readInt_(-1750072315);
			}
		}

		tileCoords = new int[pl];
		landIds = new int[pl];
		objectIds = new int[pl];
		dynamicIds = null;
		landData = new byte[pl][];
		objectData = new byte[pl][];
		dynamicData = null;
		overlayIds = new int[pl];
		underlayIds = new int[pl];
		overlayData = new byte[pl][];
		underlayData = new byte[pl][];
		pl = 0;

		int y;
		for (x = 0; x < 4; ++x) {
			for (y = 0; y < sceneWidth * -1647867327 >> 3; ++y) {
				for (int localSector = 0; localSector < sceneHeight * 693929323 >> 3; ++localSector) {
					int packedTileData = mapSettings[x][y][localSector];
					if (-1 != packedTileData) {
						// The packed x and y are in the same bit positions buildRegionData writes,
						// and region keys come from them divided by 8.
						int terrainX = packedTileData >> 14 & 1023;
						int terrainY = packedTileData >> 3 & 2047;
						int regionId = (terrainX / 8 << 8) + terrainY / 8;

						// skip regions that are already listed
						int regionX;
						// Regions already listed are skipped, so the distinct regions must not
						// outnumber the key entries read above.
						for (regionX = 0; regionX < pl; ++regionX) {
							if (regionId == tileCoords[regionX]) {
								regionId = -1;
								break;
							}
						}

						if (-1 != regionId) {
							tileCoords[pl] = regionId;
							regionX = regionId >> 8 & 255;
							int regionY = regionId & 255;

							landIds[pl] = MapStore.mapArchive.findGroupId(buildFileName(true, false, regionX, regionY, (byte) -87), (byte) -43);
							objectIds[pl] = MapStore.mapArchive.findGroupId(buildFileName(false, false, regionX, regionY, (byte) -98), (byte) -62);
							overlayIds[pl] = MapStore.mapArchive.findGroupId(buildFileName(true, true, regionX, regionY, (byte) -55), (byte) -68);
							underlayIds[pl] = MapStore.mapArchive.findGroupId(buildFileName(false, true, regionX, regionY, (byte) -106), (byte) -73);
							++pl;
						}
					}
				}
			}
		}

		// The base is the coordinate read from the packet, with game state 19.
		setBaseTile(xCoord, yCoord, 19, hiddenFromMinimap, -1673079979);
	}

	public CollisionMap getPlaneTilesAlt(int index) {
		return this.collisionMaps[index];
	}

	public TerrainScene getMinimap() {
		return this.terrainScene;
	}

	public TerrainScene getMinimapCopy() {
		return this.terrainScene;
	}

	public TerrainScene getMinimapRef() {
		return this.terrainScene;
	}

	public DefinitionLoader5 getRenderData() {
		return this.definitions;
	}

	public Scene getLocationCacheB() {
		return this.scene;
	}

	public int[][] getTileSettingsArray() {
		return this.tileFlags;
	}

	public int[][] getTileUnderlayIdsA() {
		return this.tileShades;
	}

	public int[][] getTileUnderlayIdsB() {
		return this.tileShades;
	}

	public int[][] getTileUnderlayIdsC() {
		return this.tileShades;
	}

	public byte[][][] getTileTypes() {
		return this.tileSettings;
	}

	public int getSceneVersionValue() {
		return -605013383 * this.cycleCounter;
	}

	public void setTileTypes(byte[][][] types) {
		this.tileSettings = types;
	}

	public void setTileTypesA(byte[][][] types) {
		this.tileSettings = types;
	}

	public void setTileTypesB(byte[][][] types) {
		this.tileSettings = types;
	}

	public EventType getTerrainTypeOf(byte unused) {
		return this.loadType;
	}

	public MapLoader getLoadedMapRef() {
		return this.renderer;
	}

	public void recomputeViewDistance(byte guard) {
		// cullFlags comes from the scene width scaled by 34.46 and then by 4, with an extra addend
		// when the context is accelerated; getMemoryUsage, getMemoryEstimate and getMinimapVersion
		// all return it.
		cycleCounter = 1085560072;
		cullFlags = 841031295 * (int) (sceneWidth * -1647867327 * 34.46);
		cullFlags = 841031295 * (cullFlags * 1218224511 << 2);
		if (ChecksumKey.graphicsContext.isAccelerated()) {
			cullFlags += 1111293440;
		}

	}

	/**
	 * Does nothing unless forceReload is set or the base block changes. loadFixedRegion passes
	 * false, so a reload at the same centre leaves the region as it is.
	 */
	void setBaseTile(int x, int z, int level, boolean forceReload, int callerId) {
		// In view mode 3 a headless region throws IllegalStateException; a foreground one resets
		// the client's load state and region id first.
		if (client.viewMode * 2106080509 == 3) {
			if (headless) {
				throw new IllegalStateException();
			}

			client.loadState = 0;
			client.regionId = 2013463253;
		}

		if (forceReload || baseX * -554224913 != x || 704335015 * baseY != z) {
			baseX = -1448330225 * x;
			baseY = z * -2042258665;
			if (!headless) {
				GameState.setGameState(level, -1859983130);
				BitFieldCache.drawTextBox(ChatPrefixes.loadingText.getText(BitReverser.language, (byte) -107), true,
						ChecksumKey.graphicsContext, RegionTools.textRenderer, WidgetSender.font, 892131426);
			}

			// The outgoing origin becomes target; if there is none, 0, 0, 0 is used.
			if (null != origin) {
				target = origin;
			} else {
				target = new TileCoord(0, 0, 0);
			}

			// Origin is the base minus half the scene, times 8: a baseX of 400 with a width of 104
			// gives (400 - 6) * 8 = 3152.
			origin = new TileCoord(0, ((baseX * -554224913 - (-1647867327 * sceneWidth >> 4)) * 8), ((baseY * 704335015 - (693929323 * sceneHeight >> 4)) * 8));
			regionInfo = MapScene.findAreaNear(-843659437 * origin.localX, -1518942839 * origin.localY);
			// Clearing staticElements makes the next loadRegion poll fetch the named group for the
			// new area.
			staticElements = null;
			// Only a foreground region shifts here; a headless one shifts after its handoff in
			// loadRegion.
			if (!headless) {
				shiftScene(level, -1766349349);
			}
		}

	}

	public CollisionMap getPlane(int plane) {
		return collisionMaps[plane];
	}

	public MapLoader getLighting(int guard) {
		return altRenderer;
	}

	public CollisionData getTextureData(int guard) {
		return collisionData;
	}

	void releaseResources(byte unused) {
		// Called before a new Scene is built and on the old region after a handoff; the renderers
		// are dropped and the collision data and terrain are cleared rather than reallocated.
		altRenderer = null;
		renderer = null;
		for (int i = 0; i < 4; i++) {
			if (null != collisionMaps[i])
				collisionMaps[i].clear((byte) 55);
		}
		if (null != collisionData)
			collisionData.clear(176404206);
		if (null != terrainScene)
			terrainScene.resetAllTiles((byte) -69);
		if (null != scene) {
			scene.pool.release(154366021);
			scene = null;
		}
	}

	public int[][] getTileHeightMap(int unused) {
		return tileFlags;
	}

	public int getProgressPercent() {
		return 100 - ((pendingCount * 472093908) / (lastTick * 1333486299));
	}

	public DefinitionLoader5 getTileMap(int unused) {
		return definitions;
	}

	public byte[][][] getOverlayData() {
		return tileSettings;
	}

	public Scene getScene(int unused) {
		return scene;
	}

	void updateMapState(short unused) {
		// Entity tables are cleared on a full reload or rebuild, or when the type changes to or
		// from INSTANCED.
		if (EventType.INACTIVE != loadType && nextLoadType != EventType.INACTIVE) {
			if (loadType == EventType.FULL_RELOAD || loadType == EventType.REBUILD || nextLoadType != loadType && (EventType.INSTANCED == loadType || nextLoadType == EventType.INSTANCED)) {
				client.entityIdCount = 0;
				client.entityNodeCount = 0;
				client.entityNodeTable.clear(1050020675);
			}
			// nextLoadType only advances while neither state is INACTIVE.
			nextLoadType = loadType;
		}
	}

	static final void handleSceneEntity(ObjectDefinition component, WidgetGroup group, ScriptState state, byte unused) {
		// The component is hidden when the script stack value is 1; a refresh is requested only
		// when packedKeyLow is -1 and the group is not loaded.
		component.hidden = state.intStack[(state.stackPointer -= 98312473) * -937710807] == 1;
		WidgetUpdater.invalidate(component, 223828597);
		if (-875927841 * component.packedKeyLow == -1 && !group.loaded)
			ClockSync.refreshNode(component.definitionId * 34646887, (short) -17262);
	}

	public static final void sendAddFriend(String name, int unused) {
		// Nothing is sent while the entry list is null; otherwise the name's slot count byte is
		// written before the name itself.
		if (null != EntryListHolder.entries) {
			PacketContext buffer = ConnectionManager.getGameContext(883808512);
			OutgoingPacket packet = PacketFactory.createOutgoingPacket(OutgoingOpcode.ADD_FRIEND, buffer.cipher, (byte) 1);
			packet.buffer.writeByte(LoginKeys.getStringSlotCount(name, -1728647241), -765864773);
			packet.buffer.putString(name, (byte) 57);
			buffer.enqueueBuffered(packet, (byte) -94);
		}
	}

	static final void executeConfigOp(ScriptState state, int unused) {
		state.stackPointer -= 196624946;
		// The container id and option id come from two adjacent int stack slots; special options
		// push an object variable onto the object stack, and all others push an int.
		int containerId = state.intStack[state.stackPointer * -937710807];
		int optionId = state.intStack[state.stackPointer * -937710807 + 1];
		OptionDefinition option = ConfigLoaderHolder.configLoader.getDefinition(optionId, -1737472087);
		if (option.isSpecial(-765410529))
			state.objectStack[(state.objectStackSize -= 46848683) * 639741949 - 1] = YesNoControl.entryTable.getEntryAlt2(containerId, (byte) 0).getObjectVariable(optionId, option.text, (byte) 1);
		else
			state.intStack[(state.stackPointer += 98312473) * -937710807 - 1] = YesNoControl.entryTable.getEntryAlt2(containerId, (byte) 0).getIntVariable(optionId, option.value * 1326753823, -669432724);
	}

	/** One level's corner heights from the terrain loader. */
	public int[][] getLevelHeights(int level, int dummy) {
		// Valid only while renderer exists, that is between loadRegion's build and the next
		// releaseResources.
		return renderer.heights[level];
	}

	/** A level's overlay height offsets (setOverlayHeights), or null when none are set. */
	public byte[][] getTileOffsets(int plane, int dummy) {
		return tileSettings == null ? null : tileSettings[plane];
	}
}
