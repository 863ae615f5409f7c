/**
 * Holds one loaded map region: the raw map files, the scene graph built from them and the progress
 * counters that loadRegion reports while it polls.
 */
public class SceneRegion {

	int baseY;
	EventType loadType;
	EventType nextLoadType;
	WidgetSize size;
	TerrainRenderer altRenderer;
	RenderDispatcher staticElements;
	TileCoord origin = new TileCoord();
	TileCoord target = new TileCoord();
	int baseX;
	int cycleCounter;
	int sceneWidth;
	int sceneHeight;
	Scene scene;
	int[][] tileFlags;
	CollisionData collisionData;
	int[][] tileShades;
	int cullFlags;
	TerrainScene terrainScene;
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
	int[] dynamicIds;
	int pendingCount = 0;
	Appearance appearance = new Appearance(0, 0, 0, 0);
	int lastPlayerTick;
	int[] tileCoords;
	int[] landIds;
	int[] objectIds;
	boolean headless;
	int[] overlayIds;
	int[] underlayIds;
	int[][] versionKeys;
	RegionInfo regionInfo;
	byte[][] objectData;
	int lastTick = 1987299667;
	byte[][] overlayData;
	byte[][] underlayData;
	int[][][] mapSettings;
	TerrainRenderer renderer;
	public long startTime;

	public EventType getLoadType() {
		return loadType;
	}

	/**
	 * Does nothing when no scene is held, so repeated calls are harmless. The pool is released
	 * before the reference is dropped, so it is never left holding data for a graph that is gone.
	 */
	public void releaseSceneGraph(byte i) {
		if (scene != null) {
			MinimapHelper.clearStack(-1715022286);
			scene.pool.release(154366021);
			scene = null;
		}

	}

	/**
	 * This is meant to be polled: it returns false while files or locations are still outstanding
	 * and true once the scene is built. A slot that is already filled is never fetched again, so
	 * each call only retries what is still null.
	 */
	public boolean loadRegion(int i) {
		if (!headless) {
			GroupedIntTable.sendPendingPackets(false, -1569146945);
		}
		// loadTimer counts the map files that are still missing from the cache
		loadTimer = 0;
		int index;
		for (index = 0; index < landData.length; index++) {
			if (landIds[index] != -1 && landData[index] == null) {
				landData[index] = ProgressRecord.archiveStore.loadFile(landIds[index], 0, (byte) -1);
				if (landData[index] == null) {
					loadTimer += 1191162665;
				}
			}
			if (objectIds[index] != -1 && objectData[index] == null) {
				// If the versioned load throws, the slot stays null and is not counted as missing,
				// so the region can finish without that object file.
				try {
					objectData[index] = (ProgressRecord.archiveStore.loadFileVersioned(objectIds[index], 0,
							versionKeys[index], (byte) -16));
					if (objectData[index] == null) {
						loadTimer += 1191162665;
					}
				} catch (Throwable throwable) {
					/* empty */
				}
			}
			if (overlayIds[index] != -1 && overlayData[index] == null) {
				overlayData[index] = ProgressRecord.archiveStore.loadFile(overlayIds[index], 0, (byte) -78);
				if (overlayData[index] == null) {
					loadTimer += 1191162665;
				}
			}
			if (-1 != underlayIds[index] && underlayData[index] == null) {
				underlayData[index] = ProgressRecord.archiveStore.loadFile(underlayIds[index], 0, (byte) -18);
				if (underlayData[index] == null) {
					loadTimer += 1191162665;
				}
			}
			// Only dynamic regions have dynamicIds, so it is checked for null before any slot is
			// read.
			if (dynamicIds != null && dynamicData[index] == null && -1 != dynamicIds[index]) {
				dynamicData[index] = (ProgressRecord.archiveStore.loadFileVersioned(dynamicIds[index], 0,
						versionKeys[index], (byte) -80));
				if (dynamicData[index] == null) {
					loadTimer += 1191162665;
				}
			}
		}
		// A region with no info, or no static elements file listed, gets an empty dispatcher so
		// the field is non-null and the lookup is not repeated. A file that is listed but not yet
		// present counts as missing instead.
		if (staticElements == null) {
			if (regionInfo != null
					&& (CacheStoreP.cacheStore.hasFile((new StringBuilder(String.valueOf(regionInfo.regionName)))
					.append("_staticelements").toString(), 1432659278))) {
				if (!(CacheStoreP.cacheStore.hasFileByName((new StringBuilder(String.valueOf(regionInfo.regionName)))
						.append("_staticelements").toString(), (byte) 14))) {
					loadTimer += 1191162665;
				} else {
					staticElements = (ScriptHelpers.loadSpriteSet(CacheStoreP.cacheStore,
							(new StringBuilder(String.valueOf(regionInfo.regionName))).append("_staticelements")
									.toString(),
							client.members, 1316467837));
				}
			} else {
				staticElements = new RenderDispatcher(0);
			}
		}
		if (loadTimer * -103507687 > 0) {
			// lastCounter only ever rises here, so it keeps the largest missing count seen, and
			// getFileProgress measures against that peak.
			if (lastCounter * -517097167 < -103507687 * loadTimer) {
				lastCounter = loadTimer * -295377815;
			}
			loadState = ColourTable.LOADING_FILES;
			return false;
		}
		int previousPending = -2056863363 * pendingCount;
		IdHolder holder = new IdHolder(-1);
		IdHolder otherHolder = new IdHolder(-1);
		pendingCount = 0;
		// pendingCount is rebuilt from scratch on every call and compared with the count from the
		// previous call.
		for (int tileIndex = 0; tileIndex < landData.length; tileIndex++) {
			byte[] data = objectData[tileIndex];
			if (data != null) {
				// tileCoords packs the square's X above bit 8 and its Y in the low byte. For (50
				// << 8) | 50, both offsets are 3200 before the origin is subtracted.
				int localX = 64 * (tileCoords[tileIndex] >> 8) - -843659437 * origin.localX;
				int localY = 64 * (tileCoords[tileIndex] & 0xff) - -1518942839 * origin.localY;
				// Dynamic regions ignore the square position and use a fixed 10,10.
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
			data = overlayData[tileIndex];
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
			// lastPlayerTick is reset whenever the pending count changes. The stats are recorded
			// only on the exact tick that is 1000 ticks after the last change, so they fire once
			// per stall.
			if (previousPending == pendingCount * -2056863363) {
				if (-493130235 * lastPlayerTick != 0
						&& (client.currentTick * -1255739433 - -493130235 * lastPlayerTick) == 1000) {
					AnimState.recordLoadStats(holder.id * 972879253, otherHolder.id * 972879253,
							pendingCount * -2056863363, -1227222286);
					CallbackQueue.processPendingCallbacks(-903860524);
				}
			} else {
				lastPlayerTick = -1120751317 * client.currentTick;
			}
			if (lastTick * 1333486299 < -2056863363 * pendingCount) {
				lastTick = 2002968711 * pendingCount;
			}
			loadState = ColourTable.LOADING_LOCATIONS;
			return false;
		}
		if (!headless && (ColourTable.BACKGROUND != loadState)) {
			DrawHelper.drawTextBox((new StringBuilder(String.valueOf(ChatPrefixes.prefixes.describe(BitReverser.labelKind, (byte) -3)))).append(ResetHelper.loadingLabel).append("(100%)").toString(), true, ChecksumKey.renderContext, RegionTools.font,
					WidgetSender.textStyle, 1245407447);
		}
		loadState = ColourTable.COMPLETE;
		if (!headless) {
			FlagResetter.resetFlags(-838736541);
		}
		// Players and objects still point at the old scene, so their references are cleared before
		// a new one is built.
		if (!headless) {
			for (index = 0; index < 2048; index++) {
				PlayerEntity npc = client.playerArray[index];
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
			ScreenManager.refreshLayout(true, 1717933316);
		}
		if (!headless) {
			CacheFlusher.flushAll(1251184143);
		}
		boolean hasSecondaryLayer = false;
		// The second terrain layer is built only when this toggle equals 2 and at least one
		// overlay or underlay file is present.
		if (SceneLocator.worldState.toggleMode.getToggle(1149062361) == 2) {
			for (int tile = 0; tile < landData.length; tile++) {
				if (underlayData[tile] != null || overlayData[tile] != null) {
					hasSecondaryLayer = true;
					break;
				}
			}
		}
		int detailLevel = ((EntryTable.findEntryById(SceneLocator.worldState.modeRecord.getRecord((byte) -86), 1289076548)
				.count) * 23456632);
		if (ChecksumKey.renderContext.isLoaded()) {
			detailLevel++;
		}
		recomputeViewDistance((byte) 0);
		// The old resources are released before the new Scene is created.
		releaseResources((byte) 0);
		scene = (new Scene(ChecksumKey.renderContext, 9, 4, sceneWidth * -1647867327, sceneHeight * 693929323, detailLevel,
				hasSecondaryLayer, ChecksumKey.renderContext.getQueued() > 0));
		scene.setDepthPass(false, (byte) 61);
		scene.setLevel(-1589742513 * client.plane, 1535626421);
		if (-1589742513 * client.plane != 0) {
			scene.setFont(MinimapRenderer.minimapFont, (byte) -17);
		} else {
			scene.setFont(null, (byte) 9);
		}
		appearance = new Appearance();
		// This gives a value in the range [-0.05, 0.05).
		jitter = -0.05F + (float) (Math.random() / 10.0);
		renderer = (new TerrainRenderer(scene, definitions, 4, sceneWidth * -1647867327, 693929323 * sceneHeight, false,
				collisionData, terrainScene));
		renderer.init(-2045397842);
		renderer.lodBias = SceneLocator.worldState.valueMode.getValue(-112068773) * 1597104465;
		renderer.highQuality = SceneLocator.worldState.toggleMode.getToggle(-878580262) == 2;
		renderer.shadows = SceneLocator.worldState.flagMode.getFlag((short) 2048) == 1;
		renderer.fog = SceneLocator.worldState.boolMode.getBool(1529160886) == 1;
		renderer.particles = SceneLocator.worldState.optionMode.getOption(-1288696504) == 1;
		if (!(loadType.isDynamicRegion(789523018))) {
			renderTerrainTiles(renderer, landData, -482975911);
		} else {
			applyTileOverrides(renderer, landData, (byte) 40);
		}
		if (headless) {
			pause(50, 1085538616);
		}
		terrainScene.selectTile(sceneWidth * -1647867327 >> 4, sceneHeight * 693929323 >> 4, -1094960768);
		terrainScene.updateFocus(this, 16711935);
		// The second renderer has to be built before renderer.bindLayers below, because that call
		// takes altRenderer.heights. Its base heights are in turn copied from the first renderer's
		// level 0.
		if (hasSecondaryLayer) {
			// Every pass on the second layer is bracketed by setDepthPass(true) and
			// setDepthPass(false).
			scene.setDepthPass(true, (byte) -2);
			altRenderer = (new TerrainRenderer(scene, definitions, 1, -1647867327 * sceneWidth,
					sceneHeight * 693929323, true, collisionData, terrainScene));
			altRenderer.init(897545624);
			altRenderer.lodBias = SceneLocator.worldState.valueMode.getValue(569629318) * 1597104465;
			altRenderer.highQuality = (SceneLocator.worldState.toggleMode.getToggle(1842596663) == 2);
			altRenderer.shadows = SceneLocator.worldState.flagMode.getFlag((short) 2048) == 1;
			altRenderer.fog = SceneLocator.worldState.boolMode.getBool(2114136728) == 1;
			altRenderer.particles = SceneLocator.worldState.optionMode.getOption(1104977753) == 1;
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
			altRenderer.bindLayers(ChecksumKey.renderContext, null, null, 1996132715);
			scene.setDepthPass(false, (byte) -41);
			if (headless) {
				pause(50, 82509814);
			}
		}
		renderer.bindLayers(ChecksumKey.renderContext, hasSecondaryLayer ? altRenderer.heights : null, collisionMaps, 985077655);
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
		renderer.drawLayer(ChecksumKey.renderContext, hasSecondaryLayer ? scene.layers[0] : null, null, 1502795878);
		if (headless) {
			pause(75, 1285579827);
		}
		renderer.renderPass(ChecksumKey.renderContext, false, -922811824);
		if (headless) {
			pause(75, 1358057476);
		}
		if (!headless) {
			GroupedIntTable.sendPendingPackets(true, -1521878679);
		}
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
			altRenderer.drawLayer(ChecksumKey.renderContext, null, scene.altLayers[0], 1745650826);
			altRenderer.renderPass(ChecksumKey.renderContext, true, -1837416051);
			if (!headless) {
				GroupedIntTable.sendPendingPackets(true, -290789909);
			}
			scene.setDepthPass(false, (byte) -117);
			if (headless) {
				pause(50, 1156459525);
			}
		}
		renderer.release((byte) 113);
		if (altRenderer != null) {
			altRenderer.release((byte) 1);
		}
		scene.finish(431895845);
		if (headless) {
			LoadMode.getAdjustedTime(829575838);
			// When headless, this waits for the render context to finish before the swap.
			while (!ChecksumKey.renderContext.isFinished(1918720439)) {
				pause(1, 1678852201);
			}
		}
		boolean notify = false;
		// The new region is swapped in only after the other thread has handled syncRequested and
		// woken this one. An interrupt is ignored and the swap still goes ahead. notifyLock2 is
		// signalled at the very end, after the game state has been updated.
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
			client.activeRegion = this;
			old.releaseResources((byte) 0);
			shiftScene(19, 2033381880);
			updateMapState((short) 7737);
		} else {
			FlagResetter.resetFlags(-2066076736);
			terrainScene.drawSelectedTile(2105834216);
			ObjectCache.resetLongArrays((byte) 32);
		}
		// Every location on all four levels is refreshed against the new scene.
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
		CacheHelper.flushCaches(-588726673);
		// The region-load packet is sent only in regionMode, with a live connection and at game
		// stage 19.
		if (MinimapHelper.getEngineSurface(-1463588158) == ScriptActions2.regionMode
				&& client.network.getConnection((byte) -99) != null && client.gameStage * 1881519639 == 19) {
			OutgoingPacket outgoingPacket = WorldRenderer.createOutgoingPacket(OutgoingOpcode.MAP_REGION_LOAD,
					client.network.cipher, (byte) 1);
			outgoingPacket.buffer.writeInt(1057001181, -434021875);
			client.network.sendPacket(outgoingPacket, (byte) -75);
		}
		if (!(loadType.isDynamicRegion(-1166499203))) {
			int minChunkX = (-554224913 * baseX - (-1647867327 * sceneWidth >> 4)) / 8;
			int maxChunkX = ((sceneWidth * -1647867327 >> 4) + -554224913 * baseX) / 8;
			int minChunkY = (704335015 * baseY - (sceneHeight * 693929323 >> 4)) / 8;
			int maxChunkY = ((693929323 * sceneHeight >> 4) + 704335015 * baseY) / 8;
			// prefetch the ring of map squares just outside the loaded area
			for (int chunkX = minChunkX - 1; chunkX <= 1 + maxChunkX; chunkX++) {
				for (int chunkY = minChunkY - 1; chunkY <= maxChunkY + 1; chunkY++) {
					if (chunkX < minChunkX || chunkX > maxChunkX || chunkY < minChunkY || chunkY > maxChunkY) {
						ProgressRecord.archiveStore.prefetch(buildFileName(true, false, chunkX, chunkY, (byte) -115),
								-630567635);
						ProgressRecord.archiveStore.prefetch(buildFileName(false, false, chunkX, chunkY, (byte) -70),
								-1520147238);
						ProgressRecord.archiveStore.prefetch(buildFileName(true, true, chunkX, chunkY, (byte) -56),
								-583889760);
						ProgressRecord.archiveStore.prefetch(buildFileName(false, true, chunkX, chunkY, (byte) -45),
								-1781267863);
					}
				}
			}
		}
		// Each loading stage maps to its next game state. Any other stage moves to state 2 and
		// also reports MAP_STATE when a connection exists.
		if (1881519639 * client.gameStage == 1) {
			GameState.setGameState(9, -675468003);
		} else if (1881519639 * client.gameStage == 3) {
			GameState.setGameState(15, 400719605);
		} else if (10 == client.gameStage * 1881519639) {
			GameState.setGameState(18, -291546683);
		} else if (client.gameStage * 1881519639 == 14) {
			GameState.setGameState(12, 186149958);
		} else {
			GameState.setGameState(2, -1382727361);
			if (client.network.getConnection((byte) -20) != null) {
				OutgoingPacket outgoingPacket = WorldRenderer.createOutgoingPacket(OutgoingOpcode.MAP_STATE,
						client.network.cipher, (byte) 1);
				client.network.sendPacket(outgoingPacket, (byte) 12);
			}
		}
		FlushHelper.flushPendingState((byte) 2);
		// The elapsed time is logged once, after which the flag is cleared.
		if (logTiming) {
			ScriptState.logMessage(
					Long.toString(LoadMode.getAdjustedTime(-182265500) - (startTime * 7043941457263381647L)),
					1784990854);
			logTiming = false;
		}
		if (notify) {
			synchronized (client.notifyLock2) {
				client.notifyLock2.notify();
			}
		}
		return true;
	}

	public int getFileProgress(int i) {
		// This is a percentage of the peak missing-file count held in lastCounter.
		return 100 - (loadTimer * -1760834108 / (lastCounter * -517097167));
	}

	public int getLocProgress(int i) {
		// This is a percentage of the peak pending-location count held in lastTick.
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

}
