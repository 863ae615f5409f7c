// Part 9 of 10 of the SceneRegion class. This part loads the region's tile
// and object data, builds the scene and its renderers, and releases or resets them.
// Members declared in other parts and used here:
//   void applyTileOverrides(TerrainRenderer renderer, byte[][] data, byte flag)
//   void swapWith(SceneRegion other, int value)
//   void shiftScene(int x, int y)
//   void pause(int x, int y)
//   void applyLandTiles(TerrainRenderer renderer, byte[][] data, int flag)
//   void applyTileObjects(TerrainRenderer renderer, byte[][] data, byte flag)
//   void loadDynamicObjects(byte flag)
//   void renderTerrainTiles(TerrainRenderer renderer, byte[][] data, int flag)
//   String buildFileName(boolean a, boolean b, int x, int y, byte flag)
//   public void recomputeViewDistance(byte flag)
//   void releaseResources(byte flag)
//   void updateMapState(short flag)
public class SceneRegion {
	int baseX;
	int baseY;
	int sceneWidth;
	int sceneHeight;
	TerrainRenderer renderer;
	TerrainScene terrainScene;
	EventType eventType;
	CollisionMap[] collisionMaps = new CollisionMap[4];
	int lastCounter = -193658927;
	byte[][] landData;
	byte[][] objectData;
	byte[][] tileDataA;
	byte[][] tileDataB;
	byte[][] extraData;
	int[] landIds;
	int[] objectIds;
	int[] tileIdsA;
	int[] tileIdsB;
	int[] extraIds;
	int[][] keys;
	RegionDefinition regionDef;
	int loadTimer;
	int pendingCount;
	boolean isPreview;
	public long startTime;
	public boolean pendingLog;

	/**
	 * Drops both renderers and resets collision and terrain data. The scene's render cache is
	 * released before the scene reference is dropped. The null checks allow calling this before
	 * any scene has been built.
	 */
	void clearScene() {
		renderer = null;
		secondaryRenderer = null;
		for (int level = 0; level < 4; level++) {
			if (collisionMaps[level] != null)
				collisionMaps[level].reset((byte) 106);
		}
		if (collisionData != null)
			collisionData.clear(2056769409);
		if (terrainScene != null)
			terrainScene.clear((byte) 2);
		if (scene != null) {
			scene.renderCache.release(826071061);
			scene = null;
		}
	}

	/**
	 * Performs the same steps as clearScene with different argument values.
	 */
	void resetScene() {
		renderer = null;
		secondaryRenderer = null;
		for (int level = 0; level < 4; level++) {
			if (collisionMaps[level] != null)
				collisionMaps[level].reset((byte) 50);
		}
		if (collisionData != null)
			collisionData.clear(-1070764375);
		if (terrainScene != null)
			terrainScene.clear((byte) 16);
		if (scene != null) {
			scene.renderCache.release(225333999);
			scene = null;
		}
	}

	/**
	 * Returns false while anything is still pending: a map file, the static elements set, or
	 * object definitions. Each call fetches only entries that are still null, so repeated calls
	 * pick up where the last one stopped.
	 */
	public boolean loadRegion2() {
		if (!isPreview)
			PacketQueue.sendPendingPackets(false, 2072026610);
		loadTimer = 0;
		for (int i = 0; i < landData.length; i++) {
			if (landIds[i] != -1 && landData[i] == null) {
				landData[i] = ProgressRecord.mapsArchive.getFile(landIds[i], 0, (byte) 75);
				if (landData[i] == null)
					loadTimer += 1191162665;
			}
			if (objectIds[i] != -1 && objectData[i] == null) {
				objectData[i] = ProgressRecord.mapsArchive.getFileWithKeys(objectIds[i], 0,
						keys[i], (byte) -12);
				if (objectData[i] == null)
					loadTimer += 1191162665;
			}
			if (tileIdsA[i] != -1 && tileDataA[i] == null) {
				tileDataA[i] = ProgressRecord.mapsArchive.getFile(tileIdsA[i], 0, (byte) -32);
				if (tileDataA[i] == null)
					loadTimer += 1191162665;
			}
			if (-1 != tileIdsB[i] && tileDataB[i] == null) {
				tileDataB[i] = ProgressRecord.mapsArchive.getFile(tileIdsB[i], 0, (byte) -86);
				if (tileDataB[i] == null)
					loadTimer += 1191162665;
			}
			// extraIds may be null as a whole, in which case no extra data is loaded. An id of -1
			// means the region has no such file.
			if (extraIds != null && extraData[i] == null
					&& -1 != extraIds[i]) {
				extraData[i] = ProgressRecord.mapsArchive.getFileWithKeys(extraIds[i], 0,
						keys[i], (byte) -20);
				if (extraData[i] == null)
					loadTimer += 1191162665;
			}
		}
		// Only a region whose definition names a "_staticelements" file waits for it. Any other
		// region gets an empty dispatcher, so the check is not repeated on later calls.
		if (renderDispatcher == null) {
			if (regionDef != null
					&& CacheStoreP.elementsArchive
							.containsName(
									new StringBuilder(String.valueOf(regionDef.name)).append("_staticelements")
											.toString(),
									1566418526)) {
				if (!CacheStoreP.elementsArchive
						.isFileReady(new StringBuilder(String.valueOf(regionDef.name)).append("_staticelements")
								.toString(), (byte) 14))
					loadTimer += 1191162665;
				else {
					renderDispatcher = ScriptHelpers.loadSpriteSet(CacheStoreP.elementsArchive,
							new StringBuilder(String.valueOf(regionDef.name)).append("_staticelements")
									.toString(),
							client.loaderFlag, 1316467837);
				}
			} else
				renderDispatcher = new RenderDispatcher(0);
		}
		// loadTimer holds a scaled value, so it is only ever compared after multiplying by
		// -103507687. lastCounter keeps the highest such count seen.
		if (loadTimer * -103507687 > 0) {
			if (lastCounter * -517097167 < -103507687 * loadTimer)
				lastCounter = loadTimer * -295377815;
			loadState = ColourTable.loadingFiles;
			return false;
		}
		int previousPendingCount = pendingCount * -2056863363;
		IdHolder minId = new IdHolder(-1);
		IdHolder maxId = new IdHolder(-1);
		pendingCount = 0;
		for (int i = 0; i < landData.length; i++) {
			byte[] localData = objectData[i];
			if (localData != null) {
				// The high bits of sectorCoords give the X sector and the low 8 bits give the Z
				// sector, each 64 tiles wide. For example, 0x3132 gives an origin of (3136, 3200)
				// before the local offset is subtracted.
				int mapX = ((sectorCoords[i] >> 8) * 64) - tileCoord.localX * -843659437;
				int mapZ = ((sectorCoords[i] & 0xFF) * 64) - tileCoord.localY * -1518942839;
				if (eventType.isEnabled(-49936532)) {
					mapX = 10;
					mapZ = 10;
				}
				int preloaded = PlayerWalkHandler.countPendingObjects(definitionLoader, localData, mapX, mapZ,
						-1647867327 * sceneWidth, 693929323 * sceneHeight, minId, maxId, (byte) 6);
				if (preloaded > 0)
					pendingCount += -1126924331 * preloaded;
			}
			localData = tileDataB[i];
			if (localData != null) {
				int mapX = ((sectorCoords[i] >> 8) * 64) - -843659437 * tileCoord.localX;
				int mapZ = (64 * (sectorCoords[i] & 0xFF)) - -1518942839 * tileCoord.localY;
				if (eventType.isEnabled(1345212382)) {
					mapX = 10;
					mapZ = 10;
				}
				int preloaded = PlayerWalkHandler.countPendingObjects(definitionLoader, localData, mapX, mapZ,
						-1647867327 * sceneWidth, 693929323 * sceneHeight, minId, maxId, (byte) 31);
				if (preloaded > 0)
					pendingCount += preloaded * -1126924331;
			}
		}
		// minId and maxId collect the pending id range across both object data sets. That range is
		// passed to the stall report.
		if (-2056863363 * pendingCount > 0) {
			// Report a load whose pending count has not changed for 1000 ticks
			if (previousPendingCount == pendingCount * -2056863363) {
				// Uses == rather than >=, so a stalled load is reported once, exactly 1000 ticks
				// after the count last changed. A zero lastPlayerTick means no change has been
				// seen yet.
				if (-493130235 * lastPlayerTick != 0 && client.tick * -1255739433 - -493130235 * lastPlayerTick == 1000) {
					AnimState.reportStalledLoad(minId.id * 972879253, maxId.id * 972879253, pendingCount * -2056863363,
							-1227222286);
					CallbackQueue.processPendingCallbacks(-26246597);
				}
			} else
				lastPlayerTick = -1120751317 * client.tick;
			// lastTick keeps the largest pending object count seen. getProgressPercent divides by
			// it, so its product must never be zero.
			if (lastTick * 1333486299 < -2056863363 * pendingCount)
				lastTick = 2002968711 * pendingCount;
			loadState = ColourTable.loadingObjects;
			return false;
		}
		if (!isPreview && ColourTable.idle != loadState) {
			LoadingScreen.drawTextBox(new StringBuilder(String.valueOf(
					ChatPrefixes.loadingMessage.getText(BitReverser.language, (byte) -110)))
							.append(ResetHelper.separator).append("(100%)").toString(),
					true, ChecksumKey.toolkit, RegionTools.loadingFont, WidgetSender.loadingFontMetrics,
					1269484075);
		}
		loadState = ColourTable.loaded;
		if (!isPreview)
			FlagConstantsG.refresh(-1997285517);
		// Players and entities drop their old scene reference before the new scene is built.
		if (!isPreview) {
			for (int i = 0; i < 2048; i++) {
				Player player = client.players[i];
				if (player != null)
					player.scene = null;
			}
			for (int j = 0; j < client.entityNodes.length; j++) {
				ObjectVar objectVar = client.entityNodes[j];
				if (objectVar != null)
					((SceneEntity) objectVar.object).scene = null;
			}
		}
		if (!isPreview)
			ScreenManager.update(true, 2121200018);
		if (!isPreview)
			CacheFlusher.flush(1251184143);
		boolean hasLowerLevel = false;
		// The lower level is built only when the water option is 2 and at least one region has
		// tileDataA or tileDataB.
		if (SceneLocator.preferences.waterOption.getValue(35928108) == 2) {
			for (int i = 0; i < landData.length; i++) {
				if (tileDataB[i] != null || tileDataA[i] != null) {
					hasLowerLevel = true;
					break;
				}
			}
		}
		int textureCount = OptionPresets.findEntryById(SceneLocator.preferences.textureOption.getValue((byte) -3), 1993151255)
				.textureCount * 23456632;
		if (ChecksumKey.toolkit.needsExtraTexture())
			textureCount++;
		// The view distance is recomputed and old resources are released before the new Scene is
		// allocated.
		recomputeViewDistance((byte) 0);
		releaseResources((byte) 0);
		scene = new Scene(ChecksumKey.toolkit, 9, 4,
				sceneWidth * -1647867327, sceneHeight * 693929323, textureCount, hasLowerLevel,
				ChecksumKey.toolkit.getCapabilityLevel() > 0);
		scene.setLowerLevel(false, (byte) -71);
		scene.setMode(-1589742513 * client.sceneMode, 1535626421);
		if (-1589742513 * client.sceneMode != 0)
			scene.setOverlay(MinimapRenderer.sceneOverlay, (byte) 28);
		else
			scene.setOverlay(null, (byte) -64);
		appearance = new Appearance();
		// Gives a value in [-0.05, 0.05).
		randomOffset = -0.05F + (float) (Math.random() / 10.0);
		renderer = new TerrainRenderer(scene, definitionLoader, 4,
				sceneWidth * -1647867327, sceneHeight * 693929323, false, collisionData, terrainScene);
		renderer.init(-901788204);
		renderer.blendLevel = SceneLocator.preferences.blendOption.getValue(653318971) * 1597104465;
		renderer.waterEnabled = SceneLocator.preferences.waterOption.getValue(1790797477) == 2;
		renderer.lightingEnabled = SceneLocator.preferences.lightingOption.getValue((short) 2048) == 1;
		renderer.textureDetail = SceneLocator.preferences.textureDetailOption.getValue(1805241204) == 1;
		renderer.fogEnabled = SceneLocator.preferences.fogOption.getValue(-1049439970) == 1;
		if (!eventType.isEnabled(-746022194))
			renderTerrainTiles(renderer, landData, -482975911);
		else
			applyTileOverrides(renderer, landData, (byte) 68);
		if (isPreview)
			pause(50, 697359316);
		terrainScene.resize(sceneWidth * -1647867327 >> 4, sceneHeight * 693929323 >> 4, -1094960768);
		terrainScene.attach(this, 16711935);
		// The lower level is built while setLowerLevel is true, and the flag is restored
		// afterwards. This pass must come before renderer.computeLighting, which reads
		// secondaryRenderer.heights.
		if (hasLowerLevel) {
			scene.setLowerLevel(true, (byte) -97);
			secondaryRenderer = new TerrainRenderer(scene, definitionLoader, 1,
					-1647867327 * sceneWidth, sceneHeight * 693929323, true, collisionData, terrainScene);
			secondaryRenderer.init(-287734126);
			secondaryRenderer.blendLevel = SceneLocator.preferences.blendOption
					.getValue(-2037654670) * 1597104465;
			secondaryRenderer.waterEnabled = SceneLocator.preferences.waterOption
					.getValue(-1490165441) == 2;
			secondaryRenderer.lightingEnabled = SceneLocator.preferences.lightingOption.getValue((short) 2048) == 1;
			secondaryRenderer.textureDetail = SceneLocator.preferences.textureDetailOption
					.getValue(1571593018) == 1;
			secondaryRenderer.fogEnabled = SceneLocator.preferences.fogOption
					.getValue(596473411) == 1;
			if (!eventType.isEnabled(672448037)) {
				renderTerrainTiles(secondaryRenderer, tileDataA, -482975911);
				if (!isPreview)
					PacketQueue.sendPendingPackets(true, -588219744);
			} else {
				applyTileOverrides(secondaryRenderer, tileDataA, (byte) 53);
				if (!isPreview)
					PacketQueue.sendPendingPackets(true, 1508735033);
			}
			// The lower level takes its level-0 heights from the primary renderer before its own
			// lighting pass.
			secondaryRenderer.setLevelHeights(0, renderer.heights[0], 247772023);
			secondaryRenderer.computeLighting(ChecksumKey.toolkit, null, null, -1612755617);
			scene.setLowerLevel(false, (byte) 26);
			if (isPreview)
				pause(50, 486509773);
		}
		renderer.computeLighting(ChecksumKey.toolkit, hasLowerLevel
				? secondaryRenderer.heights : null, collisionMaps, -818086241);
		if (!eventType.isEnabled(605510778)) {
			if (!isPreview)
				PacketQueue.sendPendingPackets(true, -1369644816);
			applyLandTiles(renderer, objectData, -1366141785);
			if (extraData != null)
				loadDynamicObjects((byte) -106);
		} else {
			if (!isPreview)
				PacketQueue.sendPendingPackets(true, 1144575214);
			applyTileObjects(renderer, objectData, (byte) 0);
		}
		if (!isPreview)
			PacketQueue.sendPendingPackets(true, -558085833);
		// The upper layer is passed only when a lower level exists.
		renderer.buildModels(ChecksumKey.toolkit,
				hasLowerLevel ? scene.upperLayers[0] : null, null, 1735410773);
		if (isPreview)
			pause(75, 1217827749);
		renderer.finishModels(ChecksumKey.toolkit, false, 1503774997);
		if (isPreview)
			pause(75, 1024765688);
		if (!isPreview)
			PacketQueue.sendPendingPackets(true, 264884786);
		if (hasLowerLevel) {
			scene.setLowerLevel(true, (byte) -42);
			if (!isPreview)
				PacketQueue.sendPendingPackets(true, 1210080367);
			if (!eventType.isEnabled(1394535822))
				applyLandTiles(secondaryRenderer, tileDataB, 306230761);
			else
				applyTileObjects(secondaryRenderer, tileDataB, (byte) 0);
			if (!isPreview)
				PacketQueue.sendPendingPackets(true, 203491520);
			secondaryRenderer.buildModels(ChecksumKey.toolkit, null,
					scene.lowerLayers[0], 1799542520);
			secondaryRenderer.finishModels(ChecksumKey.toolkit, true, 790362491);
			if (!isPreview)
				PacketQueue.sendPendingPackets(true, -1254562621);
			scene.setLowerLevel(false, (byte) -47);
			if (isPreview)
				pause(50, 206579159);
		}
		renderer.cleanup((byte) 62);
		if (secondaryRenderer != null)
			secondaryRenderer.cleanup((byte) -56);
		scene.finishBuild(431895845);
		if (isPreview) {
			LoadMode.getAdjustedTime(1212232377);
			// The preview waits until the toolkit is idle before swapping, so no draw is still
			// using the scene.
			while (!ChecksumKey.toolkit.isIdle(1918720439))
				pause(1, 2038882429);
		}
		boolean notifyClient = false;
		if (isPreview) {
			SceneRegion previousRegion = client.activeRegion;
			// The preview takes over the active region, then blocks on swapLock until another
			// thread notifies it. Resources of the previous region are released only after that
			// wait. An interrupt ends the wait and the swap continues.
			swapWith(previousRegion, 102776234);
			RegionEvents.handler.onRegionReplaced(previousRegion, 463460391);
			notifyClient = true;
			LoadMode.getAdjustedTime(1357815782);
			Object lock = client.swapLock;
			synchronized (lock) {
				client.swapRequested = true;
				try {
					client.swapLock.wait();
				} catch (InterruptedException ignored) {
				}
			}
			client.activeRegion = this;
			previousRegion.releaseResources((byte) 0);
			shiftScene(19, -912452748);
			updateMapState((short) 13481);
		} else {
			FlagConstantsG.refresh(-1975104907);
			terrainScene.refresh(613589838);
			ObjectCache.resetLongArrays((byte) 32);
		}
		// Refreshes every tile of all 4 planes over the full scene size.
		for (int plane = 0; plane < 4; plane++) {
			for (int x = 0; x < -1647867327 * sceneWidth; x++) {
				for (int z = 0; z < sceneHeight * 693929323; z++)
					ObjectListManager.refreshLocation(plane, x, z, (byte) -46);
			}
		}
		for (int slot = 0; slot < client.sceneObservers.length; slot++) {
			if (client.sceneObservers[slot] != null)
				client.sceneObservers[slot].onSceneBuilt(scene, 320819379);
		}
		Appearance.refreshCameraMode(-432328951);
		ViewportState.refresh(-586123590);
		// SCENE_BUILT is sent only on the game surface, with an open socket, and in game state 19.
		if (MinimapHelper.getEngineSurface(-1275692526) == ScriptActions2.gameSurface
				&& client.connection.getSocket((byte) 101) != null
				&& client.gameState * 1881519639 == 19) {
			OutgoingPacket packet = WorldRenderer.createOutgoingPacket(OutgoingOpcode.SCENE_BUILT,
					client.connection.cipher, (byte) 1);
			packet.buffer.writeInt(1057001181, -472949909);
			client.connection.send(packet, (byte) -64);
		}
		if (!eventType.isEnabled(1455438083)) {
			// Request the map files of the ring of regions around the loaded area
			int minX = (-554224913 * baseX - ((-1647867327 * sceneWidth) >> 4)) / 8;
			int maxX = ((-1647867327 * sceneWidth >> 4) + -554224913 * baseX) / 8;
			int minY = (704335015 * baseY - ((693929323 * sceneHeight) >> 4)) / 8;
			int maxY = ((693929323 * sceneHeight >> 4) + 704335015 * baseY) / 8;
			for (int x = minX - 1; x <= 1 + maxX; x++) {
				for (int y = minY - 1; y <= maxY + 1; y++) {
					if (x < minX || x > maxX || y < minY || y > maxY) {
						ProgressRecord.mapsArchive.requestByName(buildFileName(true, false, x, y, (byte) -85), -846501793);
						ProgressRecord.mapsArchive.requestByName(buildFileName(false, false, x, y, (byte) -94), -1900553914);
						ProgressRecord.mapsArchive.requestByName(buildFileName(true, true, x, y, (byte) -94), -621414963);
						ProgressRecord.mapsArchive.requestByName(buildFileName(false, true, x, y, (byte) -102), -1865594257);
					}
				}
			}
		}
		// Game states 1, 3, 10 and 14 move to 9, 15, 18 and 12. Any other state moves to 2 and
		// sends MAP_LOADED if a socket is open.
		if (1881519639 * client.gameState == 1)
			GameState.setGameState(9, -473742976);
		else if (1881519639 * client.gameState == 3)
			GameState.setGameState(15, -1359261640);
		else if (10 == client.gameState * 1881519639)
			GameState.setGameState(18, -2099650615);
		else if (client.gameState * 1881519639 == 14)
			GameState.setGameState(12, -1373372989);
		else {
			GameState.setGameState(2, -1414149055);
			if (client.connection.getSocket((byte) -75) != null) {
				OutgoingPacket packet = WorldRenderer.createOutgoingPacket(OutgoingOpcode.MAP_LOADED,
						client.connection.cipher, (byte) 1);
				client.connection.send(packet, (byte) 104);
			}
		}
		PendingStateQueue.flushPendingState((byte) 2);
		// The elapsed load time is logged once per request.
		if (pendingLog) {
			ScriptState.logMessage(Long.toString(
					LoadMode.getAdjustedTime(-1138665521) - startTime * 7043941457263381647L), 2131711294);
			pendingLog = false;
		}
		// Only the preview path sets notifyClient. It wakes one thread waiting on loadLock after
		// the swap is complete.
		if (notifyClient) {
			Object monitor = client.loadLock;
			synchronized (monitor) {
				client.loadLock.notify();
			}
		}
		return true;
	}

	public int getProgressPercent() {
        return 100 - ((pendingCount * 472093908) / (lastTick * 1333486299));
    }
	TileCoord tileCoord = new TileCoord();
	CollisionData collisionData;
	Scene scene;
	RenderDispatcher renderDispatcher;
	TerrainRenderer secondaryRenderer;
	ColourTable loadState;
	Appearance appearance = new Appearance(0, 0, 0, 0);
	float randomOffset;
	int lastPlayerTick;
	int lastTick = 1987299667;
	int[] sectorCoords;
	DefinitionLoader5 definitionLoader;

}
