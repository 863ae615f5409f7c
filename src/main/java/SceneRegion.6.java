public class SceneRegion {
	int baseY;
	EventType eventType;
	MapSize sizeConfig;
	RenderDispatcher renderDispatcher;
	TileCoord currentTile;
	TileCoord previousTile;
	int baseX;
	int cycleCounter;
	int sceneWidth;
	int sceneHeight;
	Scene scene;
	int[][] tileSettings;
	CollisionData collisionData;
	int[][] tileUnderlayIds;
	int cullFlags;
	TerrainScene terrainScene;
	int lastCounter;
	CollisionMap[] collisionMaps;
	byte[][] locData;
	byte[][] locDataAlt;
	DefinitionLoader5 definitionLoader;
	float ambientLight;
	byte[][][] terrainTypes;
	ColourTable colourTable;
	int loadTimer;
	int[] minimapIds;
	Appearance appearance;
	int[] regionCoords;
	int[] mapIdsA;
	int[] mapIdsB;
	boolean isLocal;
	int[] mapIdsC;
	int[] mapIdsD;
	int[][] locEntries;
	MapArea minimapScene;
	byte[][] terrainFiles;
	byte[][] objectFilesA;
	byte[][] objectFilesB;
	int[][][] tileFlags;
	MapLoader regionData;

	void readRegionPacket(PacketBuffer buffer) {
		int flags = buffer.readUnsignedByteC(-243759440);
		boolean hiddenFromMinimap = (flags & 1) != 0;
		int xCoord = buffer.readUnsignedLEShortA(2001446919);
		int yCoord = buffer.readUnsignedShortA((byte) 65);
		int terrainEventTypeId = buffer.readUnsignedByteC(-120739753);
		// Any other id leaves eventType as it was.
		if(terrainEventTypeId == 1) {
			this.eventType = EventType.PRIMARY;
		} else if(terrainEventTypeId == 2) {
			this.eventType = EventType.SECONDARY;
		} else if(terrainEventTypeId == 3) {
			this.eventType = EventType.TERTIARY;
		} else if(terrainEventTypeId == 4) {
			this.eventType = EventType.QUATERNARY;
		}
		
		int mapSize = buffer.readUnsignedByteS(1003033557);

		if (!isLocal) {
			updateMapState((short) 18604);
		}

		this.initialiseRegion(LinkedNodeIterator.findTypeById(mapSize, -52513086), -1707140950);

		buffer.startBitAccess(1880808857);

		int pl;
		int x;
		for(pl = 0; pl < 4; ++pl) {
			// The order plane, x, y and the 1-bit presence flag before each 26-bit value must
			// match the sender exactly, or every later bit is misread. Chunks whose flag is 0 are
			// stored as -1.
			for(x = 0; x < this.sceneWidth * -1647867327 >> 3; ++x) {
				for(int y = 0; y < this.sceneHeight * 693929323 >> 3; ++y) {
					int has_data = buffer.readBits(1, 1154711399);
					if(has_data == 1) {
						this.tileFlags[pl][x][y] = buffer.readBits(26, 431627035);
					} else {
						this.tileFlags[pl][x][y] = -1;
					}
				}
			}
		}

		buffer.alignToByte(1924935829);
		// Everything left after the bit block is read as 16-byte records of four ints. A remainder
		// shorter than 16 bytes is left unread. pl is reused here as the record count.
		pl = (buffer.buffer.length - -543666943 * buffer.position) / 16;
		this.locEntries = new int[pl][4];

		for(x = 0; x < pl; ++x) {
			for(int y = 0; y < 4; ++y) {
				this.locEntries[x][y] = buffer.readInt_(-905623556);
			}
		}

		this.regionCoords = new int[pl];
		this.mapIdsA = new int[pl];
		this.mapIdsB = new int[pl];
		this.minimapIds = null;
		this.locData = new byte[pl][];
		this.terrainFiles = new byte[pl][];
		this.locDataAlt = null;
		this.mapIdsC = new int[pl];
		this.mapIdsD = new int[pl];
		this.objectFilesA = new byte[pl][];
		this.objectFilesB = new byte[pl][];
		// From here pl counts the distinct regions written so far.
		pl = 0;

		int y;
		for(x = 0; x < 4; ++x) {
			for(y = 0; y < this.sceneWidth * -1647867327 >> 3; ++y) {
				for(int localSector = 0; localSector < this.sceneHeight * 693929323 >> 3; ++localSector) {
					int packedTileData = this.tileFlags[x][y][localSector];
					if(-1 != packedTileData) {
						// The 26-bit chunk entry holds the source plane in bits 24-25, source
						// chunk x in bits 14-23, source chunk y in bits 3-13 and a rotation in
						// bits 1-2. renderObjects unpacks the same layout.
						int terrainX = packedTileData >> 14 & 1023;
						int terrainY = packedTileData >> 3 & 2047;
						// Eight chunks make one 64-tile region, so chunk (402, 409) lies in region
						// (50, 51) with id 50 << 8 | 51 = 12851. Ids stay within 0..32767, so -1
						// can mark a duplicate below.
						int regionId = (terrainX / 8 << 8) + terrainY / 8;

						// skip regions that are already listed
						int regionX;
						for(regionX = 0; regionX < pl; ++regionX) {
							if(regionId == this.regionCoords[regionX]) {
								regionId = -1;
								break;
							}
						}

						if(-1 != regionId) {
							this.regionCoords[pl] = regionId;
							regionX = regionId >> 8 & 255;
							int regionY = regionId & 255;

							// Each region gets four group ids from the maps archive, for the names
							// m, l, um and ul followed by x_y.
							this.mapIdsA[pl] = Archives.mapsArchive.getGroupId(this.buildFileName(true, false, regionX, regionY, (byte) -115), (byte) -115);
							this.mapIdsB[pl] = Archives.mapsArchive.getGroupId(this.buildFileName(false, false, regionX, regionY, (byte) -34), (byte) -98);
							this.mapIdsC[pl] = Archives.mapsArchive.getGroupId(this.buildFileName(true, true, regionX, regionY, (byte) -81), (byte) -110);
							this.mapIdsD[pl] = Archives.mapsArchive.getGroupId(this.buildFileName(false, true, regionX, regionY, (byte) -84), (byte) -41);
							++pl;
						}
					}
				}
			}
		}

		this.setBaseTile(xCoord, yCoord, 19, hiddenFromMinimap, -1673079979);
	}
	
	public EventType getTerrainType() {
		return this.eventType;
	}

	/**
	 * The index is ignored, and every call returns the same object.
	 */
	public Appearance getBoundsAt(int index) {
		return this.appearance;
	}
	
	/**
	 * data[i] must belong to the region in regionCoords[i].
	 */
	void renderTerrainTiles(MapLoader loader, byte[][] data, int unused) {
		int count = data.length;

		int i;
		for(i = 0; i < count; ++i) {
			byte[] bytes = data[i];
			if(bytes != null) {
				RS2Buffer buffer = new RS2Buffer(bytes);
				int regionX = this.regionCoords[i] >> 8;
				int regionY = this.regionCoords[i] & 255;
				// This is the region's first tile relative to the scene origin. Region x 50 starts
				// at tile 3200, so with origin x 3152 the offset is 48.
				int offsetX = regionX * 64 - this.currentTile.localX * -843659437;
				int offsetY = regionY * 64 - this.currentTile.localY * -1518942839;
				if (!isLocal) {
					FlagConstantsG.keepAlive(-1242676518);
				}
				
				// Terrain and tile extras are read one after the other from the same buffer, so
				// this order must follow the file layout.
				loader.decodeTerrain(buffer, offsetX, offsetY, this.currentTile.localX * -843659437, this.currentTile.localY * -1518942839, this.collisionMaps, 1143987103);
				loader.decodeTileExtras(ChecksumKey.toolkit, buffer, offsetX, offsetY, (byte) -54);
			}
		}

		for(i = 0; i < count; ++i) {
			int localX = (this.regionCoords[i] >> 8) * 64 - this.currentTile.localX * -843659437;
			int localY = (this.regionCoords[i] & 255) * 64 - this.currentTile.localY * -1518942839;
			byte[] objectData = data[i];
			// A region with no file is cleared as a 64x64 block, but only while baseY is below
			// 800. This pass runs after all present files are decoded.
			if (objectData == null && this.baseY * 704335015 < 800) {
				if (!isLocal) {
					FlagConstantsG.keepAlive(-374277885);
				}
				loader.clearArea(localX, localY, 64, 64, -1548248776);
			}
		}

	}

	public SceneRegion(boolean isLocal) {
		this.currentTile = new TileCoord();
		this.previousTile = new TileCoord();
		this.loadTimer = 0;
		this.lastCounter = -193658927;
		// One slot per plane, left empty until setMapDefinition fills them.
		this.collisionMaps = new CollisionMap[4];
		this.appearance = new Appearance(0, 0, 0, 0);
		this.isLocal = isLocal;
	}

	public ColourTable getLocationRenderer() {
		return this.colourTable;
	}

	public ColourTable getLocationRendererRef() {
		return this.colourTable;
	}

	public void setOverlayHeights(byte[][][] overlayHeights, byte unused) {
		this.terrainTypes = overlayHeights;
	}

	void loadRegion(int sceneX, int sceneY, int progress, boolean force) {
		// A load state of 3 is reset to 0 before the move. Local instances throw if they reach
		// this state.
		if (2106080509 * client.regionLoadState == 3) {
			if(isLocal) throw new IllegalStateException();
			client.regionLoadState = 0;
			client.regionLoadTimer = 2013463253;
		}

		// Unless forced, a request for the current base position changes nothing.
		if (!force && -554224913 * this.baseX == sceneX && 704335015 * this.baseY == sceneY) {
			return;
		}
		this.baseX = -1448330225 * sceneX;
		this.baseY = sceneY * -2042258665;
		if (!isLocal) {
			GameState.setGameState(progress, 301375535);
			MessageBox.drawTextBox(ChatPrefixes.loadingText.translate(BitReverser.language, (byte) -33), true,
					ChecksumKey.toolkit, RegionTools.font, WidgetSender.fontMetrics, 1735988452);
		}
		if (this.currentTile != null) {
			this.previousTile = this.currentTile;
		} else {
			this.previousTile = new TileCoord(0, 0, 0);
		}

		// The origin sits half a scene before the base, counted in chunks and then converted to
		// tiles. With base chunk x 400 and a scene 104 tiles wide, (400 - 6) * 8 gives tile 3152.
		// The plane is always 0.
		this.currentTile = new TileCoord(0, (-554224913 * this.baseX - (this.sceneWidth * -1647867327 >> 4)) * 8, (this.baseY * 704335015 - (this.sceneHeight * 693929323 >> 4)) * 8);
		this.minimapScene = MapScene.findAreaNear(this.currentTile.localX * -843659437, this.currentTile.localY * -1518942839);
		// Cleared on every move, so the clip map getters return null until it is set again.
		this.renderDispatcher = null;
		if (!isLocal) {
			this.shiftScene(progress, 420471513);
		}
	}

	/**
	 * Integer division, which throws ArithmeticException when the divisor term is zero.
	 */
	public int getLoadPercent() {
		return 100 - -1760834108 * this.loadTimer / (-517097167 * this.lastCounter);
	}

	public DefinitionLoader5 getDefinitionLoader() {
		return this.definitionLoader;
	}

	public TileCoord getTileOrigin() {
		return this.currentTile;
	}

	public TileCoord getTileOriginRef() {
		return this.currentTile;
	}

	public int getRegionSizeX() {
		return this.sceneWidth * -1647867327;
	}

	public int getSizeX() {
		return this.sceneWidth * -1647867327;
	}

	public int getRegionSizeY() {
		return this.sceneHeight * 693929323;
	}

	public int getSizeY() {
		return this.sceneHeight * 693929323;
	}

	public RenderDispatcher getClipMap() {
		return this.renderDispatcher;
	}

	public int getLoadProgress() {
		return 100 - (-1760834108 * this.loadTimer) / (-517097167 * this.lastCounter);
	}

	public RenderDispatcher getClipMapA() {
		return this.renderDispatcher;
	}

	public RenderDispatcher getClipMapB() {
		return this.renderDispatcher;
	}

	public Appearance getBoundsA() {
		return this.appearance;
	}

	public MapLoader getLoadedMap() {
		return this.regionData;
	}

	public Appearance getBoundsB() {
		return this.appearance;
	}

	public Appearance getBoundsC() {
		return this.appearance;
	}

	public float getAmbientLight() {
		return this.ambientLight;
	}

	public void initMinimap(int unused) {
		this.terrainScene = new TerrainScene(ChecksumKey.toolkit, this.sceneWidth * -1647867327 >> 3, this.sceneHeight * 693929323 >> 3);
	}

	public int getMinimapVersion() {
		return 1218224511 * this.cullFlags;
	}
	
	/**
	 * For region (50, 51), isMap gives "m50_51" and otherwise "l50_51". isUnderlay prefixes 'u',
	 * as in "um50_51".
	 */
	String buildFileName(boolean isMap, boolean isUnderlay, int x, int y, byte unused) {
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


	void renderLocTiles(MapLoader loader, byte[][] data) {
		int count = data.length;

		int i;
		for(i = 0; i < count; ++i) {
			byte[] bytes = data[i];
			if(bytes != null) {
				RS2Buffer buffer = new RS2Buffer(bytes);
				int regionX = this.regionCoords[i] >> 8;
				int regionY = this.regionCoords[i] & 255;
				int offsetX = regionX * 64 - this.currentTile.localX * -843659437;
				int offsetY = regionY * 64 - this.currentTile.localY * -1518942839;
				if (!isLocal) {
					FlagConstantsG.keepAlive(-527843589);
				}
				loader.decodeTerrain(buffer, offsetX, offsetY, this.currentTile.localX * -843659437, this.currentTile.localY * -1518942839, this.collisionMaps, 1213178241);
				loader.decodeTileExtras(ChecksumKey.toolkit, buffer, offsetX, offsetY, (byte) -36);
			}
		}

		for(i = 0; i < count; ++i) {
			int localX = (this.regionCoords[i] >> 8) * 64 - this.currentTile.localX * -843659437;
			int localY = (this.regionCoords[i] & 255) * 64 - this.currentTile.localY * -1518942839;
			byte[] objectData = data[i];
			if (objectData == null && this.baseY * 704335015 < 800) {
				if (!isLocal) {
					FlagConstantsG.keepAlive(-767759526);
				}
				loader.clearArea(localX, localY, 64, 64, -1134081762);
			}
		}

	}

	public Scene getLocationCache() {
		return this.scene;
	}

	public Scene getLocationCacheA() {
		return this.scene;
	}

	void sleepMillis(int millis) {
		try {
			Thread.sleep(millis);
		} catch (InterruptedException e) {
			// An interrupt ends the sleep early, and the method returns normally.
			;
		}

	}

	public byte[][] getTerrainData(int index) {
		// Returns null when regionData, its terrainData or the indexed entry is null. An index out
		// of range still throws.
		return this.regionData != null && this.regionData.terrainData != null && this.regionData.terrainData[index] != null ? this.regionData.terrainData[index] : null;
	}

	public EventType getTerrainKind() {
		return this.eventType;
	}

	public byte[][] getTerrainDataAlt(int index) {
		return this.regionData != null && this.regionData.terrainData != null && this.regionData.terrainData[index] != null ? this.regionData.terrainData[index] : null;
	}

	public CollisionMap getPlaneTiles(int index) {
		return this.collisionMaps[index];
	}


	/**
	 * Reads the same layout as readRegionPacket. version is never read.
	 */
	void decodeRegionData(PacketBuffer buffer, int version) {
		int flags = buffer.readUnsignedByteC(-106172199);
		boolean hiddenFromMinimap = (flags & 1) != 0;
		int xCoord = buffer.readUnsignedLEShortA(1218085913);
		int yCoord = buffer.readUnsignedShortA((byte) 44);
		int terrainEventTypeId = buffer.readUnsignedByteC(-1259770712);
		if (terrainEventTypeId == 1) {
			eventType = EventType.PRIMARY;
		} else if (terrainEventTypeId == 2) {
			eventType = EventType.SECONDARY;
		} else if (terrainEventTypeId == 3) {
			eventType = EventType.TERTIARY;
		} else if (terrainEventTypeId == 4) {
			eventType = EventType.QUATERNARY;
		}

		int mapSize = buffer.readUnsignedByteS(-841782978);

		if (!isLocal) {
			updateMapState((short) 28865);
		}

		initialiseRegion(LinkedNodeIterator.findTypeById(mapSize, 484194282), -1659627447);

		buffer.startBitAccess(-491061771);

		int pl;
		int x;
		for (pl = 0; pl < 4; ++pl) {
			for (x = 0; x < sceneWidth * -1647867327 >> 3; ++x) {
				for (int y = 0; y < sceneHeight * 693929323 >> 3; ++y) {
					int has_data = buffer.readBits(1, 457258390);
					if (has_data == 1) {
						tileFlags[pl][x][y] = buffer.readBits(26, 805965698);
					} else {
						tileFlags[pl][x][y] = -1;
					}
				}
			}
		}

		buffer.alignToByte(2024502502);
		pl = (buffer.buffer.length - -543666943 * buffer.position) / 16;
		locEntries = new int[pl][4];

		for (x = 0; x < pl; ++x) {
			for (int y = 0; y < 4; ++y) {
				locEntries[x][y] = buffer.readInt_(-1750072315);
			}
		}

		regionCoords = new int[pl];
		mapIdsA = new int[pl];
		mapIdsB = new int[pl];
		minimapIds = null;
		locData = new byte[pl][];
		terrainFiles = new byte[pl][];
		locDataAlt = null;
		mapIdsC = new int[pl];
		mapIdsD = new int[pl];
		objectFilesA = new byte[pl][];
		objectFilesB = new byte[pl][];
		pl = 0;

		int y;
		for (x = 0; x < 4; ++x) {
			for (y = 0; y < sceneWidth * -1647867327 >> 3; ++y) {
				for (int localSector = 0; localSector < sceneHeight * 693929323 >> 3; ++localSector) {
					int packedTileData = tileFlags[x][y][localSector];
					if (-1 != packedTileData) {
						int terrainX = packedTileData >> 14 & 1023;
						int terrainY = packedTileData >> 3 & 2047;
						int regionId = (terrainX / 8 << 8) + terrainY / 8;

						// skip regions that are already listed
						int regionX;
						for (regionX = 0; regionX < pl; ++regionX) {
							if (regionId == regionCoords[regionX]) {
								regionId = -1;
								break;
							}
						}

						if (-1 != regionId) {
							regionCoords[pl] = regionId;
							regionX = regionId >> 8 & 255;
							int regionY = regionId & 255;

							mapIdsA[pl] = Archives.mapsArchive.getGroupId(buildFileName(true, false, regionX, regionY, (byte) -87), (byte) -43);
							mapIdsB[pl] = Archives.mapsArchive.getGroupId(buildFileName(false, false, regionX, regionY, (byte) -98), (byte) -62);
							mapIdsC[pl] = Archives.mapsArchive.getGroupId(buildFileName(true, true, regionX, regionY, (byte) -55), (byte) -68);
							mapIdsD[pl] = Archives.mapsArchive.getGroupId(buildFileName(false, true, regionX, regionY, (byte) -106), (byte) -73);
							++pl;
						}
					}
				}
			}
		}

		setBaseTile(xCoord, yCoord, 19, hiddenFromMinimap, -1673079979);
	}

	void setMapDefinition(MapSize definition) {
		if (definition != sizeConfig) {
			// Width and height are always set equal, so the scene is square. Any different
			// definition object triggers reallocation, even one of the same size.
			this.sceneWidth = (this.sceneHeight = definition.sizeValue * -920883551) * 89140395;
			// tileFlags holds one entry per 8x8 chunk. The other arrays hold one entry per tile.
			this.tileFlags = new int[4][this.sceneWidth * -1647867327 >> 3][this.sceneHeight * 693929323 >> 3];
			this.tileSettings = new int[this.sceneWidth * -1647867327][this.sceneHeight * 693929323];
			this.tileUnderlayIds = new int[this.sceneWidth * -1647867327][this.sceneHeight * 693929323];

			for (int plane = 0; plane < 4; ++plane) {
				this.collisionMaps[plane] = CollisionMapFactory.create(this.sceneWidth * -1647867327, this.sceneHeight * 693929323, 1814982992);
			}

			this.terrainTypes = new byte[4][this.sceneWidth * -1647867327][this.sceneHeight * 693929323];
			this.collisionData = new CollisionData(4, this.sceneWidth * -1647867327, 693929323 * this.sceneHeight);

			// This must follow the size assignment, because it reads the new size.
			initMinimap(1184615123);
			// Recorded last, so if an allocation above throws, the next call tries again.
			this.sizeConfig = definition;
		}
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
		return this.definitionLoader;
	}

	public Scene getLocationCacheB() {
		return this.scene;
	}

	void renderObjects(MapLoader loader, byte[][] data) {
		// Only loader.planeCount planes are filled. With groundPlaneOnly set, only entries whose
		// source plane is 0 are copied.
		for (int plane = 0; plane < -292912669 * loader.planeCount; ++plane) {
			if (!isLocal) {
				FlagConstantsG.keepAlive(-698223430);
			}
			for (int x = 0; x < this.sceneWidth * -1647867327 >> 3; ++x) {
				for (int y = 0; y < this.sceneHeight * 693929323 >> 3; ++y) {
					int packed = this.tileFlags[plane][x][y];
					if (-1 != packed) {
						int flags = packed >> 24 & 3;
						if (!loader.groundPlaneOnly || flags == 0) {
							int rotation = packed >> 1 & 3;
							int tileX = packed >> 14 & 1023;
							int tileY = packed >> 3 & 2047;
							int chunk = tileY / 8 + (tileX / 8 << 8);

							for (int k = 0; k < this.regionCoords.length; ++k) {
								if (chunk == this.regionCoords[k] && data[k] != null) {
									// Copies the 8x8 source chunk into scene tile (x * 8, y * 8)
									// with the given rotation. The source sits at tile offset
									// (tileX & 7) * 8 inside its region file, so chunk x 402
									// starts at offset 16. The first region with data wins.
									loader.decodeRotatedChunk(ChecksumKey.toolkit, data[k], plane, x * 8, y * 8, flags, (tileX & 7) * 8, (tileY & 7) * 8, rotation, this.collisionMaps, -1205552679);
									break;
								}
							}
						}
					}
					// Local instances pause after each chunk.
					if (isLocal) pause(5, 341819897);
				}
			}
		}

	}

	public int[][] getTileSettingsArray() {
		return this.tileSettings;
	}

	public int[][] getTileUnderlayIdsA() {
		return this.tileUnderlayIds;
	}

	public int[][] getTileUnderlayIdsB() {
		return this.tileUnderlayIds;
	}

	public int[][] getTileUnderlayIdsC() {
		return this.tileUnderlayIds;
	}

	public byte[][][] getTileTypes() {
		return this.terrainTypes;
	}

	public int getSceneVersionValue() {
		return -605013383 * this.cycleCounter;
	}

	public void setTileTypes(byte[][][] types) {
		this.terrainTypes = types;
	}

	public void setTileTypesA(byte[][][] types) {
		this.terrainTypes = types;
	}

	public void setTileTypesB(byte[][][] types) {
		this.terrainTypes = types;
	}

	public EventType getTerrainTypeOf(byte unused) {
		return this.eventType;
	}

	public MapLoader getLoadedMapRef() {
		return this.regionData;
	}


	/**
	 * previousTile and the scene arrays are left unchanged.
	 */
	public void reset() {
		this.currentTile = new TileCoord();
		this.baseX = 0;
		this.baseY = 0;
	}
}
