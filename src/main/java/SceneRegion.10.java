public class SceneRegion {
    TileCoord baseTile = new TileCoord();
    int baseY;
    int cycleCounter;
    EventType currentState;
    EventType previousState;
    int sceneWidth;
    int sceneHeight;
    CollisionMap[] collisionMaps = new CollisionMap[4];
    int cullFlags;
    byte[][] locData;
    byte[][] landscapeDataPrimary;
    DefinitionLoader5 loader;
    Scene scene;
    int[] mapIds;
    boolean verbose;
    int[] landscapeFileIds;
    int[] objectFileIds;
    int[] underlayFileIds;
    int[] overlayFileIds;
    int[][] tileHashes;
    byte[][] landscapeDataSecondary;
    byte[][] overlayDataPrimary;
    byte[][] overlayDataSecondary;
    int[] regionKeys;
    int[][][] overlayIds;
    byte[][][] tileMapData;
    NativeRasterizer renderer;

    public void recalcFlags() {
        cycleCounter = 1085560072;
        cullFlags = 841031295 * (int) (sceneWidth * -1647867327 * 34.46);
        cullFlags = 841031295 * (cullFlags * 1218224511 << 2);
        if (ClientSettings.preferences.hasExtendedView())
            cullFlags += 1111293440;
    }

    /**
     * Interruption is swallowed and the thread's interrupt flag stays cleared, so callers cannot
     * see it.
     */
    void pauseSafely(int var0) {
        try {
            Thread.sleep(var0);
        } catch (InterruptedException interruptedexception) {
        }
    }

    /**
     * Same as pauseSafely: an interrupt ends the sleep early and is not reported.
     */
    void pauseBriefly(int var0) {
        try {
            Thread.sleep(var0);
        } catch (InterruptedException interruptedexception) {
        }
    }

    public DefinitionLoader5 getTileMap(int var0) {
        return loader;
    }

    void decodeLandscapesPrimary(NativeRasterizer var0, byte[][] var1) {
        int var2 = var1.length;
        for (int var3 = 0; var3 < var2; var3++) {
            byte[] var4 = var1[var3];
            if (var4 != null) {
                RS2Buffer var5 = new RS2Buffer(var4);
                // Each region key packs the region X above bit 8 and the region Y in the low 8
                // bits, as built in readRegionPacket; X 50, Y 53 gives key 12853.
                int tileX = regionKeys[var3] >> 8;
                int tileY = regionKeys[var3] & 0xFF;
                // Region origin in scene-local tiles: 64 tiles per region minus the base tile, so
                // region X 50 starts at 3200 minus the base X.
                int worldX = tileX * 64 - -843659437 * baseTile.localX;
                int worldY = tileY * 64 - baseTile.localY * -1518942839;
                if (!verbose)
                    LoadingTicker.tick(-1860830956);
                var0.decodeTerrain(var5, worldX, worldY, -843659437 * baseTile.localX, -1518942839 * baseTile.localY, collisionMaps, 1868770240);
                var0.decodeTerrainExtras(ClientSettings.preferences, var5, worldX, worldY, (byte) -74);
            }
        }
        // This pass runs only after every present region is decoded, so a filled gap never
        // overwrites decoded terrain; gaps are filled only while the baseY product is under 800.
        for (int var3 = 0; var3 < var2; var3++) {
            int var4 = 64 * (regionKeys[var3] >> 8) - -843659437 * baseTile.localX;
            int var5 = 64 * (regionKeys[var3] & 0xFF) - -1518942839 * baseTile.localY;
            byte[] var6 = var1[var3];
            if (null == var6 && 704335015 * baseY < 800) {
                if (!verbose)
                    LoadingTicker.tick(-554231703);
                var0.fillEmptyRegion(var4, var5, 64, 64, 1563006095);
            }
        }
    }

    void decodeLandscapesSecondary(NativeRasterizer var0, byte[][] var1) {
        int var2 = var1.length;
        for (int var3 = 0; var3 < var2; var3++) {
            byte[] var4 = var1[var3];
            if (var4 != null) {
                RS2Buffer var5 = new RS2Buffer(var4);
                int tileX = regionKeys[var3] >> 8;
                int tileY = regionKeys[var3] & 0xFF;
                int worldX = tileX * 64 - -843659437 * baseTile.localX;
                int worldY = tileY * 64 - baseTile.localY * -1518942839;
                if (!verbose)
                    LoadingTicker.tick(-276648412);
                var0.decodeTerrain(var5, worldX, worldY, -843659437 * baseTile.localX, -1518942839 * baseTile.localY, collisionMaps, 1197484525);
                var0.decodeTerrainExtras(ClientSettings.preferences, var5, worldX, worldY, (byte) -25);
            }
        }
        for (int var3 = 0; var3 < var2; var3++) {
            int var4 = 64 * (regionKeys[var3] >> 8) - -843659437 * baseTile.localX;
            int var5 = 64 * (regionKeys[var3] & 0xFF) - -1518942839 * baseTile.localY;
            byte[] var6 = var1[var3];
            if (null == var6 && 704335015 * baseY < 800) {
                if (!verbose)
                    LoadingTicker.tick(-948080542);
                var0.fillEmptyRegion(var4, var5, 64, 64, -164109);
            }
        }
    }

    void decodeLandscapesTertiary(NativeRasterizer var0, byte[][] var1) {
        int var2 = var1.length;
        for (int var3 = 0; var3 < var2; var3++) {
            byte[] var4 = var1[var3];
            if (var4 != null) {
                RS2Buffer var5 = new RS2Buffer(var4);
                int tileX = regionKeys[var3] >> 8;
                int tileY = regionKeys[var3] & 0xFF;
                int worldX = tileX * 64 - -843659437 * baseTile.localX;
                int worldY = tileY * 64 - baseTile.localY * -1518942839;
                if (!verbose)
                    LoadingTicker.tick(-1090593011);
                var0.decodeTerrain(var5, worldX, worldY, -843659437 * baseTile.localX, -1518942839 * baseTile.localY, collisionMaps, 1949444815);
                var0.decodeTerrainExtras(ClientSettings.preferences, var5, worldX, worldY, (byte) -121);
            }
        }
        for (int var3 = 0; var3 < var2; var3++) {
            int var4 = 64 * (regionKeys[var3] >> 8) - -843659437 * baseTile.localX;
            int var5 = 64 * (regionKeys[var3] & 0xFF) - -1518942839 * baseTile.localY;
            byte[] var6 = var1[var3];
            if (null == var6 && 704335015 * baseY < 800) {
                if (!verbose)
                    LoadingTicker.tick(-527851367);
                var0.fillEmptyRegion(var4, var5, 64, 64, 630275010);
            }
        }
    }

    void readRegionPacket(PacketBuffer var1) {
        int centreY = var1.readUnsignedLEShort(607398852);
        boolean var3 = 1 == var1.readUnsignedByteA(110322035);
        int centreX = var1.readUnsignedShort(-937710807);
        int var5 = var1.readUnsignedByteS(367087179);
        if (!verbose)
            updateMapState((short) 23239);
        initialiseRegion(RegionTypes.findTypeById(var5, 599563116), -1625868660);
        // Every remaining byte belongs to the per-region hashes, four ints (16 bytes) per region,
        // so the region count is the remaining length over 16.
        int var6 = (var1.buffer.length - var1.position * -543666943) / 16;
        tileHashes = new int[var6][4];
        int var7;
        for (var7 = 0; var7 < var6; var7++) {
            for (int var8 = 0; var8 < 4; var8++)
                tileHashes[var7][var8] = var1.readInt_(886944725);
        }
        regionKeys = new int[var6];
        landscapeFileIds = new int[var6];
        objectFileIds = new int[var6];
        mapIds = null;
        landscapeDataPrimary = new byte[var6][];
        landscapeDataSecondary = new byte[var6][];
        locData = null;
        underlayFileIds = new int[var6];
        overlayFileIds = new int[var6];
        overlayDataPrimary = new byte[var6][];
        overlayDataSecondary = new byte[var6][];
        // var6 is reused as the write index; the region loops below must visit exactly as many
        // regions as the hash count, or the arrays overrun or keep zero entries.
        var6 = 0;
        // centreX is in 8-tile units, so dividing by 8 gives 64-tile regions; a half-width term of
        // 6 around centreX 400 covers regions 49 to 50.
        for (var7 = (centreX - (sceneWidth * -1647867327 >> 4)) / 8; var7 <= (centreX + (-1647867327 * sceneWidth >> 4)) / 8; var7++) {
            for (int var8 = (centreY - (sceneHeight * 693929323 >> 4)) / 8; var8 <= (centreY + (693929323 * sceneHeight >> 4)) / 8; var8++) {
                regionKeys[var6] = (var7 << 8) + var8;
                landscapeFileIds[var6] = Archives.mapArchive.getGroupIdByName(buildFileName(true, false, var7, var8, (byte) -65), (byte) -63);
                objectFileIds[var6] = Archives.mapArchive.getGroupIdByName(buildFileName(false, false, var7, var8, (byte) -119), (byte) -33);
                underlayFileIds[var6] = Archives.mapArchive.getGroupIdByName(buildFileName(true, true, var7, var8, (byte) -97), (byte) -57);
                overlayFileIds[var6] = Archives.mapArchive.getGroupIdByName(buildFileName(false, true, var7, var8, (byte) -76), (byte) -88);
                var6++;
            }
        }
        // The base tile is set only after all per-region arrays are filled.
        setBaseTile(centreX, centreY, 19, var3, -1673079979);
    }

    public byte[][][] getOverlayData() {
        return tileMapData;
    }

    void applyUnderlayColors(NativeRasterizer var0, byte[][] var1) {
        // The bound comes from landscapeDataPrimary but var1 is indexed with it, so var1 must be
        // at least that long.
        int var2 = landscapeDataPrimary.length;
        for (int var3 = 0; var3 < var2; var3++) {
            byte[] var4 = var1[var3];
            if (var4 != null) {
                int worldX = (regionKeys[var3] >> 8) * 64 - -843659437 * baseTile.localX;
                int worldY = 64 * (regionKeys[var3] & 0xFF) - -1518942839 * baseTile.localY;
                if (!verbose)
                    LoadingTicker.tick(-715616941);
                var0.decodeLocations(ClientSettings.preferences, var4, worldX, worldY, collisionMaps, (byte) -90);
                // In verbose mode the ticker is skipped and each decoded region is followed by a
                // 10 ms pause.
                if (verbose)
                    pause(10, 1262658037);
            }
        }
    }

    public NativeRasterizer getScene(int var0) {
        return renderer;
    }

    void updateMapState(short var0) {
        if (EventType.INACTIVE != currentState && previousState != EventType.INACTIVE) {
            // Entity tables are cleared on a full reload or rebuild, or when switching into or out
            // of the instanced state; other changes keep existing entities.
            if (currentState == EventType.FULL_RELOAD || currentState == EventType.REBUILD || previousState != currentState && (EventType.INSTANCED == currentState || previousState == EventType.INSTANCED)) {
                client.entityIdCount = 0;
                client.entityNodeCount = 0;
                client.entityNodeTable.clear(1050020675);
            }
            // previousState only advances while neither state is INACTIVE.
            previousState = currentState;
        }
    }

    void renderOverlays(NativeRasterizer var0, byte[][] var1) {
        for (int var2 = 0; var2 < -292912669 * var0.planeCount; var2++) {
            if (!verbose)
                LoadingTicker.tick(-2107329171);
            for (int var3 = 0; var3 < -1647867327 * sceneWidth >> 3; var3++) {
                for (int var4 = 0; var4 < 693929323 * sceneHeight >> 3; var4++) {
                    int var5 = overlayIds[var2][var3][var4];
                    if (-1 != var5) {
                        // Packed chunk word: bits 24-25 source plane, bits 1-2 a two-bit field
                        // passed through, bits 14-23 source chunk X, bits 3-13 source chunk Y.
                        int var6 = var5 >> 24 & 0x3;
                        // With groundOnly set, only chunks copied from plane 0 are drawn.
                        if (!var0.groundOnly || var6 == 0) {
                            int var7 = var5 >> 1 & 0x3;
                            int var8 = var5 >> 14 & 0x3FF;
                            int var9 = var5 >> 3 & 0x7FF;
                            // Chunk coordinates over 8 rebuild the region key; chunk X 400 and Y
                            // 424 give (50 << 8) + 53.
                            int var10 = var9 / 8 + (var8 / 8 << 8);
                            // The first region with this key and non-null data is used; a chunk
                            // with no loaded source region is skipped.
                            for (int var11 = 0; var11 < regionKeys.length; var11++) {
                                int var12 = regionKeys[var11];
                                if (var10 == var12 && null != var1[var11]) {
                                    // The offset inside the source region is the low three chunk
                                    // bits times 8 tiles.
                                    var0.decodeLocationChunk(ClientSettings.preferences, var1[var11], var2, var3 * 8, var4 * 8, var6, 8 * (var8 & 0x7), (var9 & 0x7) * 8, var7, collisionMaps, 471958195);
                                    break;
                                }
                            }
                        }
                    }
                    if (verbose)
                        pause(5, 1250709709);
                }
            }
        }
    }

    void spawnLocs() {
        int jmax = locData.length;
        for (int j = 0; j < jmax; j++) {
            if (null != locData[j]) {
                int jidx = -1;
                // Regions get a stable index in client.mapRegionIds; an unseen key is appended and
                // takes the next index.
                for (int i = 0; i < client.mapRegionCount * -146008213; i++) {
                    if (regionKeys[j] == client.mapRegionIds[i]) {
                        jidx = i;
                        break;
                    }
                }
                if (-1 == jidx) {
                    client.mapRegionIds[-146008213 * client.mapRegionCount] = regionKeys[j];
                    jidx = (client.mapRegionCount += 1354521923) * -146008213 - 1;
                }
                RS2Buffer loddata = new RS2Buffer(locData[j]);
                int oidx = 0;
                // Reading stops at the end of the data, after 511 entries in one region, or once
                // 1023 entity ids are held across all regions.
                while (loddata.position * -543666943 < locData[j].length && oidx < 511 && client.entityIdCount * 1002221073 < 1023) {
                    // The region index fills the low six bits and the entry number the bits above;
                    // index 3, entry 10 gives 643.
                    int uid = jidx | oidx++ << 6;
                    int lod = loddata.readUnsignedShort(-937710807);
                    // Top two bits are the type, bits 7-12 the tile X and bits 0-5 the tile Y;
                    // 17027 gives type 1, X 5, Y 3.
                    int type = lod >> 14;
                    int tileX = lod >> 7 & 0x3F;
                    int tileY = lod & 0x3F;
                    int x = tileX + (64 * (regionKeys[j] >> 8) - -843659437 * baseTile.localX);
                    int y = tileY + ((regionKeys[j] & 0xFF) * 64 - baseTile.localY * -1518942839);
                    // Both shorts are read for every entry, so the stream stays aligned even when
                    // the entry is not spawned.
                    EntityDefinition def = EntityDefinitions.loader.getDefinition(loddata.readUnsignedShort(-937710807), 863208772);
                    ObjectVar holder = (ObjectVar) client.entityNodeTable.get(uid);
                    // An entity is created only if its uid is not already held, flag bit 0 is set
                    // and its whole footprint lies inside the scene, so reloading a region never
                    // duplicates entities.
                    if (holder == null && (def.flags & 0x1) > 0 && x >= 0 && x + def.size * -1520573515 < -1647867327 * sceneWidth && y >= 0 && y + def.size * -1520573515 < sceneHeight * 693929323) {
                        MapEntity loc = new MapEntity(scene);
                        loc.uid = uid * -1429120305;
                        holder = new ObjectVar(loc);
                        client.entityNodeTable.put(holder, uid);
                        client.entityNodes[(client.entityNodeCount += 1931115521) * 955614209 - 1] = holder;
                        client.entityIds[(client.entityIdCount -= 1245445391) * 1002221073 - 1] = uid;
                        loc.spawnCycle = client.gameCycle * -1590945531;
                        loc.setDefinition(def, 1886966596);
                        loc.setRadius(-1520573515 * loc.definition.size, 560333820);
                        loc.turnSpeed = (1290726741 * (loc.definition.turnSpeed * 1966949725 << 3));
                        // The direction id shifted by 11 and masked to 14 bits is the yaw; id 3
                        // gives 6144.
                        loc.setYawTargetAlt7(loc.definition.spawnDirection.getDirection(-1253550792).getId((byte) 0) << 11 & 0x3FFF, true, -1071961239);
                        loc.placeAt(type, x, y, true, loc.getRadius(-2089468950), 1876903810);
                    }
                }
            }
        }
    }

    /**
     * Same steps as spawnLocs.
     */
    void spawnLocsAlt() {
        int jmax = locData.length;
        for (int j = 0; j < jmax; j++) {
            if (null != locData[j]) {
                int jidx = -1;
                for (int i = 0; i < client.mapRegionCount * -146008213; i++) {
                    if (regionKeys[j] == client.mapRegionIds[i]) {
                        jidx = i;
                        break;
                    }
                }
                if (-1 == jidx) {
                    client.mapRegionIds[-146008213 * client.mapRegionCount] = regionKeys[j];
                    jidx = (client.mapRegionCount += 1354521923) * -146008213 - 1;
                }
                RS2Buffer loddata = new RS2Buffer(locData[j]);
                int oidx = 0;
                while (loddata.position * -543666943 < locData[j].length && oidx < 511 && client.entityIdCount * 1002221073 < 1023) {
                    int uid = jidx | oidx++ << 6;
                    int lod = loddata.readUnsignedShort(-937710807);
                    int type = lod >> 14;
                    int tileX = lod >> 7 & 0x3F;
                    int tileY = lod & 0x3F;
                    int x = tileX + (64 * (regionKeys[j] >> 8) - -843659437 * baseTile.localX);
                    int y = tileY + ((regionKeys[j] & 0xFF) * 64 - baseTile.localY * -1518942839);
                    EntityDefinition def = EntityDefinitions.loader.getDefinition(loddata.readUnsignedShort(-937710807), 796579460);
                    ObjectVar holder = (ObjectVar) client.entityNodeTable.get(uid);
                    if (holder == null && (def.flags & 0x1) > 0 && x >= 0 && x + def.size * -1520573515 < -1647867327 * sceneWidth && y >= 0 && y + def.size * -1520573515 < sceneHeight * 693929323) {
                        MapEntity loc = new MapEntity(scene);
                        loc.uid = uid * -1429120305;
                        holder = new ObjectVar(loc);
                        client.entityNodeTable.put(holder, uid);
                        client.entityNodes[(client.entityNodeCount += 1931115521) * 955614209 - 1] = holder;
                        client.entityIds[(client.entityIdCount -= 1245445391) * 1002221073 - 1] = uid;
                        loc.spawnCycle = client.gameCycle * -1590945531;
                        loc.setDefinition(def, 1886966596);
                        loc.setRadius(-1520573515 * loc.definition.size, 560333820);
                        loc.turnSpeed = (1290726741 * (loc.definition.turnSpeed * 1966949725 << 3));
                        loc.setYawTargetAlt7(loc.definition.spawnDirection.getDirection(-1028417980).getId((byte) 0) << 11 & 0x3FFF, true, -819279382);
                        loc.placeAt(type, x, y, true, loc.getRadius(978744819), 1876903810);
                    }
                }
            }
        }
    }

    static final void handleSceneEntity(ObjectDefinition var0, WidgetGroup var1, ScriptState var2, byte var3) {
        // Pops one int; hidden is set only when it equals 1, any other value shows the entity.
        var0.hidden = var2.intStack[(var2.stackPointer -= 98312473) * -937710807] == 1;
        WidgetRefresher.refresh(var0, 223828597);
        // An update is sent only when the packed key product is -1 and the group is not yet
        // loaded.
        if (-875927841 * var0.packedKeyLow == -1 && !var1.loaded)
            WidgetEvents.notifyUpdate(var0.definitionId * 34646887, (short) -17262);
    }

    public static final void sendAddFriend(String var0, int var1) {
        // While the friend list is not loaded the request is dropped without sending anything.
        if (null != FriendList.entries) {
            PacketContext buffer = ConnectionManager.getGameContext(883808512);
            OutgoingPacket var3 = PacketFactory.createOutgoingPacket(OutgoingOpcode.ADD_FRIEND, buffer.cipher, (byte) 1);
            // A byte from getStringSlotCount is written ahead of the string itself.
            var3.buffer.writeByte(LoginKeys.getStringSlotCount(var0, -1728647241), -765864773);
            var3.buffer.writeString(var0, (byte) 57);
            buffer.enqueueBuffered(var3, (byte) -94);
        }
    }

    static final void executeConfigOp(ScriptState var0, int var1) {
        // Pops two ints in one step: the container id first, then the option id.
        var0.stackPointer -= 196624946;
        int var2 = var0.intStack[var0.stackPointer * -937710807];
        int var3 = var0.intStack[var0.stackPointer * -937710807 + 1];
        OptionDefinition var4 = OptionDefinitions.loader.getDefinition(var3, -1737472087);
        // Special options push a string onto the object stack, all others push an int, each
        // falling back to the option's default.
        if (var4.isSpecial(-765410529))
            var0.objectStack[(var0.objectStackSize -= 46848683) * 639741949 - 1] = ConfigRegistry.store.getContainer(var2, (byte) 0).getString(var3, var4.defaultString, (byte) 1);
        else
            var0.intStack[(var0.stackPointer += 98312473) * -937710807 - 1] = ConfigRegistry.store.getContainer(var2, (byte) 0).getInt(var3, var4.value * 1326753823, -669432724);
    }
}
