public class SceneRegion {
    int baseY;
    EventType requestedType;
    EventType currentType;
    WidgetSize viewportSize;
    RenderDispatcher renderDispatcher;
    TileCoord baseTile = new TileCoord();
    TileCoord previousBaseTile = new TileCoord();
    int baseX;
    int cycleCounter;
    int sceneWidth;
    int sceneHeight;
    Scene scene;
    int[][] overlayIds;
    CollisionData collisionData;
    int[][] regionLists;
    int cullFlags;
    TerrainScene terrainScene;
    /**
     * This is the same start value resetState restores; keep the two in step.
     */
    int lastCounter = -193658927;
    CollisionMap[] collisionMaps = new CollisionMap[4];
    byte[][] objectFiles;
    byte[][] mapFiles;
    DefinitionLoader5 stateListener;
    byte[][][] tileSettings;
    ColourTable loadState;
    int loadTimer = 0;
    int[] regionHashes;
    int pendingCount = 0;
    Appearance viewport = new Appearance(0, 0, 0, 0);
    int lastPlayerTick;
    int[] regionKeys;
    int[] landFileIds;
    int[] mapFileIds;
    boolean fromClient;
    int[] locFileIds;
    int[] npcFileIds;
    int[][] regionSettings;
    SceneCacheEntry sceneCache;
    byte[][] landFiles;
    /**
     * This is the same start value resetState restores; keep the two in step.
     */
    int lastTick = 1987299667;
    byte[][] locFiles;
    byte[][] npcFiles;
    int[][][] tileFlags;
    RegionDecoder landData;

    public int getMemoryUsage(int i)
    {
        return 1218224511 * cullFlags;
    }

    public Scene getLandscape(int dummy)
    {
        return scene;
    }

    public byte[][] getLandData(int level, int dummy)
    {
        // Any missing layer gives null, but a level outside levelData still throws.
        return landData != null && landData.levelData != null && landData.levelData[level] != null ? landData.levelData[level] : null;
    }

    public Appearance getViewport()
    {
        return viewport;
    }

    public CollisionMap getMapLevel(int index, int dummy)
    {
        // collisionMaps is created with four entries, one per level.
        return collisionMaps[index];
    }

    public TerrainScene getSceneGraph(int dummy)
    {
        return terrainScene;
    }

    public DefinitionLoader5 getStateListener()
    {
        return stateListener;
    }

    public void setStateListener(DefinitionLoader5 listener, int dummy2)
    {
        stateListener = listener;
    }

    void applyTileOverrides(RegionDecoder data, byte[][] files, byte dummy)
    {
        for (int level = 0; level < -292912669 * data.levelCount; ++level)
        {
            if (!fromClient)
            {
                LoadTicker.tick(-1830650196);
            }

            for (int tileX = 0; tileX < sceneWidth * -1647867327 >> 3; ++tileX)
            {
                for (int tileY = 0; tileY < 693929323 * sceneHeight >> 3; ++tileY)
                {
                    int flags = tileFlags[level][tileX][tileY];

                    if (flags != -1)
                    {
                        // Fields are unpacked at the bit positions rebuildRegions packs them: bits
                        // 1-2 rotation, 3-13 the y value, 14-23 the x value and 24-25 the type
                        // field.
                        int opcode = flags >> 24 & 3;
                        // When the data covers a single level, only entries whose type field is 0
                        // are applied.
                        if (!data.singleLevel || opcode == 0)
                        {
                            int rotation = flags >> 1 & 3;
                            int overlayOrUnderlayId = flags >> 14 & 1023;
                            int shapeId = flags >> 3 & 2047;
                            // Builds a key in the same x << 8 | y form as regionKeys; for example
                            // an x of 400 and a y of 424 give (50 << 8) + 53 = 12853.
                            int fileLookupKey = (overlayOrUnderlayId / 8 << 8) + shapeId / 8;

                            for (int index = 0; index < regionKeys.length; ++index)
                            {
                                if (fileLookupKey == regionKeys[index] && files[index] != null)
                                {
                                    RS2Buffer buffer = new RS2Buffer(files[index]);

                                    data.loadChunkTerrain(buffer, level, 8 * tileX, 8 * tileY, opcode, overlayOrUnderlayId, shapeId, rotation, collisionMaps, -532045697);
                                    data.loadChunkScene(ChecksumKey.renderer, buffer, level, 8 * tileX, 8 * tileY, opcode, overlayOrUnderlayId, shapeId, rotation, 1721863968);

                                    // Only the first file with a matching key is used; the loaders
                                    // store each key once.
                                    break;
                                }
                            }
                        }
                    }
                }
            }
        }

        for (int level = 0; level < data.levelCount * -292912669; ++level)
        {
            if (!fromClient)
            {
                LoadTicker.tick(-483825438);
            }

            for (int tileX = 0; tileX < -1647867327 * sceneWidth >> 3; ++tileX)
            {
                for (int tileY = 0; tileY < 693929323 * sceneHeight >> 3; ++tileY)
                {
                    int tileUnderlay = tileFlags[level][tileX][tileY];

                    // Blocks still marked -1 got no source chunk in rebuildRegions and are cleared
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
        return regionLists;
    }

    public byte[][][] getTileSettings(int tile_setting_id)
    {
        return tileSettings;
    }

    public ColourTable getLoadState()
    {
        return loadState;
    }

    void applyMapTextures(RegionDecoder decoder, byte[][] files)
    {
        // The count comes from objectFiles, so files and regionKeys must be at least that long.
        int fileMax = objectFiles.length;

        for (int fileIdx = 0; fileIdx < fileMax; ++fileIdx)
        {
            byte[] file = files[fileIdx];

            if (file != null)
            {
                // The key's high byte times 64 gives the region's tile x, measured from the base
                // tile; for example an x part of 50 is tile 3200 before the base is subtracted.
                int offsetX = (regionKeys[fileIdx] >> 8) * 64 - -843659437 * baseTile.localX;
                int offsetY = 64 * (regionKeys[fileIdx] & 255) - -1518942839 * baseTile.localY;

                if (!fromClient)
                {
                    LoadTicker.tick(-615810982);
                }

                decoder.loadRegionScene(ChecksumKey.renderer, file, offsetX, offsetY, collisionMaps, (byte) -80);

                if (fromClient)
                {
                    pause(10, 1975801394);
                }
            }
        }

    }

    void rebuildRegions()
    {
        // currentType takes the requested type before the scene is rebuilt.
        currentType = requestedType;
        initialiseRegion(WidgetSize.DEFAULT, -1954950639);

        for (int level = 0; level < 4; ++level)
        {
            for (int tileX = 0; tileX < -1647867327 * sceneWidth >> 3; ++tileX)
            {
                for (int tileY = 0; tileY < 693929323 * sceneHeight >> 3; ++tileY)
                {
                    // -1 marks a block with no source chunk; applyTileOverrides skips these when
                    // loading and clears them afterwards.
                    tileFlags[level][tileX][tileY] = -1;
                }
            }
        }

        // Each destination chunk stores its source chunk x/y, source level and rotation packed into one int.
        for (ChunkNode node = (ChunkNode) SceneLoader.chunkList.first((byte) 127); node != null; node = (ChunkNode) SceneLoader.chunkList.next(-744306230))
        {
            int rotation = node.alphaC * 1975842299;
            boolean vertical = (rotation & 1) == 1;
            int localX = -1980582031 * node.startX >> 3;
            int localY = 138065663 * node.startY >> 3;
            int tileX = -258591273 * node.alphaA;
            int tileY = node.alphaB * -356928521;
            int type = node.type * -819302807;
            int level = 1153904055 * node.colourC;
            int width = node.colourA * 1024573937;
            int height = node.colourB * 1884310743;
            int rowOffset = 0;
            int columnStart = 0;
            byte columnStep = 1;
            byte rowStep = 1;

            // Rotation picks the walk direction: 0 fills rows and columns forward, 1 reverses
            // columns, 2 reverses both and 3 reverses rows.
            if (1 == rotation)
            {
                columnStart = width - 1;
                columnStep = -1;
            }
            else if (rotation == 2)
            {
                columnStart = width - 1;
                rowOffset = height - 1;
                columnStep = -1;
                rowStep = -1;
            }
            else if (rotation == 3)
            {
                rowOffset = height - 1;
                columnStep = 1;
                rowStep = -1;
            }

            for (int sourceY = localY; sourceY < localY + height; ++sourceY)
            {
                int columnOffset = columnStart;

                for (int sourceX = localX; sourceX < localX + width; ++sourceX)
                {
                    if (vertical)
                    {
                        // Odd rotations swap the destination axes, while the packed value is the
                        // same in both branches. For example, with width 2, height 1 and rotation
                        // 1, the first source x lands at tileY + 1 and the second at tileY + 0,
                        // both in column tileX.
                        tileFlags[level][tileX + rowOffset][tileY + columnOffset] = (sourceY << 3) + (sourceX << 14) + (type << 24) + (rotation << 1);
                    }
                    else
                    {
                        tileFlags[level][tileX + columnOffset][tileY + rowOffset] = (sourceX << 14) + (type << 24) + (sourceY << 3) + (rotation << 1);
                    }

                    columnOffset += columnStep;
                }

                rowOffset += rowStep;
            }
        }

        // pendingKeys.length is only an upper bound. fileCount is reset and then counts distinct
        // keys, and slots past it stay 0 or null. The distinct keys must not outnumber
        // pendingKeys, or the stores below throw ArrayIndexOutOfBoundsException.
        int fileCount = RegionKeyStore.pendingKeys.length;

        regionKeys = new int[fileCount];
        landFileIds = new int[fileCount];
        mapFileIds = new int[fileCount];
        regionHashes = null;
        objectFiles = new byte[fileCount][];
        landFiles = new byte[fileCount][];
        mapFiles = null;
        locFileIds = new int[fileCount];
        npcFileIds = new int[fileCount];
        locFiles = new byte[fileCount][];
        npcFiles = new byte[fileCount][];
        fileCount = 0;

        for (ChunkNode node = (ChunkNode) SceneLoader.chunkList.first((byte) 37); node != null; node = (ChunkNode) SceneLoader.chunkList.next(-345351634))
        {
            int localX = -1980582031 * node.startX >>> 3;
            int localY = 138065663 * node.startY >>> 3;
            int lastChunkX = 1024573937 * node.colourA + localX;

            // The end is exclusive, so an end on a multiple of 8 is stepped back one before
            // shifting. For example, a start of 16 and a width of 8 give 24, then 23, so only
            // column 2 is covered instead of 2 and 3.
            if ((lastChunkX & 7) == 0)
            {
                --lastChunkX;
            }

            lastChunkX >>>= 3;
            int lastChunkY = localY + node.colourB * 1884310743;

            if ((lastChunkY & 7) == 0)
            {
                --lastChunkY;
            }

            lastChunkY >>>= 3;

            for (int chunkX = localX >>> 3; chunkX <= lastChunkX; ++chunkX)
            {
                outer:
                for (int chunkY = localY >>> 3; chunkY <= lastChunkY; ++chunkY)
                {
                    int regionKey = chunkX << 8 | chunkY;

                    // A key already recorded is skipped, so each region's files are looked up
                    // once.
                    for (int i = 0; i < fileCount; ++i)
                    {
                        if (regionKeys[i] == regionKey)
                        {
                            continue outer;
                        }
                    }

                    regionKeys[fileCount] = regionKey;
                    landFileIds[fileCount] = ProgressRecord.mapIndex.getGroupId(buildFileName(true, false, chunkX, chunkY, (byte) -114), (byte) -28);
                    mapFileIds[fileCount] = ProgressRecord.mapIndex.getGroupId(buildFileName(false, false, chunkX, chunkY, (byte) -109), (byte) -114);
                    locFileIds[fileCount] = ProgressRecord.mapIndex.getGroupId(buildFileName(true, true, chunkX, chunkY, (byte) -38), (byte) -97);
                    npcFileIds[fileCount] = ProgressRecord.mapIndex.getGroupId(buildFileName(false, true, chunkX, chunkY, (byte) -24), (byte) -32);
                    ++fileCount;
                }
            }
        }

        // pendingKeys is taken over and cleared. Calling rebuildRegions again before it is set
        // anew throws NullPointerException when its length is read.
        regionSettings = RegionKeyStore.pendingKeys;
        RegionKeyStore.pendingKeys = null;
        setBaseTile(sceneWidth * -1647867327 >> 4, sceneHeight * 693929323 >> 4, 19, false, -1673079979);
    }

    public void reset(int dummy)
    {
        baseTile = new TileCoord();
        baseX = 0;
        baseY = 0;
    }

    public void resetState(byte dummy)
    {
        loadState = ColourTable.INITIAL;
        loadTimer = 0;
        lastCounter = -193658927;
        pendingCount = 0;
        lastTick = 1987299667;
        lastPlayerTick = 0;
    }

    public void createSceneGraph()
    {
        terrainScene = new TerrainScene(ChecksumKey.renderer, sceneWidth * -1647867327 >> 3, sceneHeight * 693929323 >> 3);
    }

    /**
     * This returns the same value as getMemoryUsage.
     */
    public int getMemoryEstimate()
    {
        return 1218224511 * cullFlags;
    }

    void swapWith(SceneRegion other, int dummy)
    {
        boolean fromClientFlag = other.fromClient;
        EventType type = other.currentType;

        other.fromClient = fromClient;
        fromClient = fromClientFlag;
        other.currentType = currentType;
        currentType = type;
        // Only the previous tiles change hands: each region's previousBaseTile becomes the other's
        // current baseTile, and baseTile itself is kept.
        other.previousBaseTile = baseTile;
        previousBaseTile = other.baseTile;
        terrainScene.copyStateFrom(other.getSceneGraph(-1807744793), 790497366);
    }

    public void copyFromClient(int dummy)
    {
        // Fields are shared with client.sceneRegion, not copied. The arrays and objects are the
        // same instances afterwards, so a change through either region shows in both.
        if (fromClient)
        {
            resetState((byte) 70);
            SceneState.resetSceneState(true, 54970357);
            SceneRegion clientRegion = client.sceneRegion;

            regionKeys = clientRegion.regionKeys;
            landFileIds = clientRegion.landFileIds;
            mapFileIds = clientRegion.mapFileIds;
            regionHashes = clientRegion.regionHashes;
            locFileIds = clientRegion.locFileIds;
            npcFileIds = clientRegion.npcFileIds;
            regionSettings = clientRegion.regionSettings;
            objectFiles = clientRegion.objectFiles;
            landFiles = clientRegion.landFiles;
            mapFiles = clientRegion.mapFiles;
            locFiles = clientRegion.locFiles;
            npcFiles = clientRegion.npcFiles;
            collisionMaps = clientRegion.collisionMaps;
            collisionData = clientRegion.collisionData;
            terrainScene = clientRegion.terrainScene;
            tileFlags = clientRegion.tileFlags;
            cycleCounter = 1 * clientRegion.cycleCounter;
            cullFlags = 1 * clientRegion.cullFlags;
            sceneCache = clientRegion.sceneCache;
            renderDispatcher = clientRegion.renderDispatcher;
            overlayIds = clientRegion.overlayIds;
            regionLists = clientRegion.regionLists;
            tileSettings = clientRegion.tileSettings;
            requestedType = clientRegion.requestedType;
            viewportSize = clientRegion.viewportSize;
            baseTile = clientRegion.baseTile;
            previousBaseTile = clientRegion.previousBaseTile;
            baseX = 1 * clientRegion.baseX;
            baseY = 1 * clientRegion.baseY;
            sceneWidth = 1 * clientRegion.sceneWidth;
            sceneHeight = 1 * clientRegion.sceneHeight;
        }
        else if (1881519639 * client.gameState == 9)
        {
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
        // The requested type is stored even when none of the branches below matches.
        requestedType = writer.eventType;
        if (EventType.FIXED == requestedType)
        {
            loadFixedRegion(97451216);
        }
        else if (EventType.FROM_PACKET == requestedType)
        {
            loadRegionFromPacket(writer.packet, 1631365805);
        }
        else if (requestedType == EventType.BUILD)
        {
            buildRegionData(2121724101);
        }
        else if (requestedType.requiresDecode(-480486002))
        {
            decodeRegionData(writer.packet, 185054406);
        }

    }

    void loadFixedRegion(int dummy)
    {
        initialiseRegion(LinkedNodeIterator.findTypeById(SceneLocator.options.sizeSetting.getValue((byte) 62), 452488218), -1953249338);

        int baseLocalX = -843659437 * baseTile.localX;
        int baseLocalY = -1518942839 * baseTile.localY;

        int regionX = (baseLocalX >> 3) + (-434903763 * ClockSync.positionX >> 12);
        int regionY = (RenderBenchmark.benchmarkResult * 2099956753 >> 12) + (baseLocalY >> 3);

        LocalPlayerHolder.localPlayer.plane = 0;
        RenderFactory2.currentPlane = 0;
        // The local player starts at (8, 8) on plane 0.
        LocalPlayerHolder.localPlayer.setPosition(8, 8, (byte) 0);

        // There is room for 18 regions. The loop below must not produce more, and unused slots are
        // set to -1 afterwards.
        byte capacity = 18;

        regionSettings = new int[capacity][4];
        regionKeys = new int[capacity];
        landFileIds = new int[capacity];
        mapFileIds = new int[capacity];
        regionHashes = new int[capacity];
        objectFiles = new byte[capacity][];
        landFiles = new byte[capacity][];
        mapFiles = new byte[capacity][];
        locFileIds = new int[capacity];
        npcFileIds = new int[capacity];
        locFiles = new byte[capacity][];
        npcFiles = new byte[capacity][];

        int index = 0;

        for (int localX = (regionX - (sceneWidth * -1647867327 >> 4)) / 8; localX <= ((sceneWidth * -1647867327 >> 4) + regionX) / 8; ++localX)
        {
            for (int localY = (regionY - (sceneHeight * 693929323 >> 4)) / 8; localY <= ((693929323 * sceneHeight >> 4) + regionY) / 8; ++localY)
            {
                regionKeys[index] = (localX << 8) + localY;
                landFileIds[index] = ProgressRecord.mapIndex.getGroupId(buildFileName(true, false, localX, localY, (byte) -72), (byte) -67);
                mapFileIds[index] = ProgressRecord.mapIndex.getGroupId(buildFileName(false, false, localX, localY, (byte) -27), (byte) -50);
                regionHashes[index] = ProgressRecord.mapIndex.getGroupId(new StringBuilder("n").append(localX).append('_').append(localY).toString(), (byte) -119);
                locFileIds[index] = ProgressRecord.mapIndex.getGroupId(buildFileName(true, true, localX, localY, (byte) -121), (byte) -11);
                npcFileIds[index] = ProgressRecord.mapIndex.getGroupId(buildFileName(false, true, localX, localY, (byte) -9), (byte) -57);

                // A missing group for the region makes every file id for it -1.
                if (-1 == regionHashes[index])
                {
                    landFileIds[index] = -1;
                    mapFileIds[index] = -1;
                    locFileIds[index] = -1;
                    npcFileIds[index] = -1;
                }

                ++index;
            }
        }

        for (int fileIdx = index; fileIdx < regionHashes.length; ++fileIdx)
        {
            regionHashes[fileIdx] = -1;
            landFileIds[fileIdx] = -1;
            mapFileIds[fileIdx] = -1;
            locFileIds[fileIdx] = -1;
            npcFileIds[fileIdx] = -1;
        }

        // The current game state picks the state passed on. Any state other than 9, 18, 15 or 12
        // throws with its number.
        byte state;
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

        setBaseTile(regionX, regionY, state, false, -1673079979);
    }

    void loadRegionFromPacket(PacketBuffer packet, int dummy)
    {
        // These reads must stay in this order to match the packet layout.
        int mapY = packet.readUnsignedLEShort(607398852);
        boolean mirror = packet.readUnsignedByteA(2095697703) == 1;
        int mapX = packet.readUnsignedShort(-937710807);
        int curve = packet.readUnsignedByteS(-283738479);

        if (!fromClient)
        {
            updateMapState((short) 13279);
        }

        initialiseRegion(LinkedNodeIterator.findTypeById(curve, 414990981), -1663059353);

        // Each region entry is four ints, 16 bytes; for example 70 bytes left give 4 entries, and
        // 6 bytes are not read.
        int numRegions = (packet.buffer.length - packet.position * -543666943) / 16;

        regionSettings = new int[numRegions][4];

        for (int i = 0; i < numRegions; ++i)
        {
            for (int j = 0; j < 4; ++j)
            {
                regionSettings[i][j] = packet.readInt_(409263336);
            }
        }

        regionKeys = new int[numRegions];
        landFileIds = new int[numRegions];
        mapFileIds = new int[numRegions];
        regionHashes = null;
        objectFiles = new byte[numRegions][];
        landFiles = new byte[numRegions][];
        mapFiles = null;
        locFileIds = new int[numRegions];
        npcFileIds = new int[numRegions];
        locFiles = new byte[numRegions][];
        npcFiles = new byte[numRegions][];
        // numRegions is reused as the fill index. The coordinate loop must not produce more
        // regions than the packet supplied, or the stores throw.
        numRegions = 0;

        for (int localX = (mapX - (sceneWidth * -1647867327 >> 4)) / 8; localX <= (mapX + (-1647867327 * sceneWidth >> 4)) / 8; ++localX)
        {
            for (int localY = (mapY - (sceneHeight * 693929323 >> 4)) / 8; localY <= (mapY + (693929323 * sceneHeight >> 4)) / 8; ++localY)
            {
                regionKeys[numRegions] = (localX << 8) + localY;
                landFileIds[numRegions] = ProgressRecord.mapIndex.getGroupId(buildFileName(true, false, localX, localY, (byte) -127), (byte) -98);
                mapFileIds[numRegions] = ProgressRecord.mapIndex.getGroupId(buildFileName(false, false, localX, localY, (byte) -61), (byte) -83);
                locFileIds[numRegions] = ProgressRecord.mapIndex.getGroupId(buildFileName(true, true, localX, localY, (byte) -97), (byte) -116);
                npcFileIds[numRegions] = ProgressRecord.mapIndex.getGroupId(buildFileName(false, true, localX, localY, (byte) -95), (byte) -4);
                ++numRegions;
            }
        }

        setBaseTile(mapX, mapY, 19, mirror, -1673079979);
    }

    public void computeMemoryUsage()
    {
        cycleCounter = 1085560072;
        cullFlags = 841031295 * (int) (sceneWidth * -1647867327 * 34.46D);
        cullFlags = 841031295 * (cullFlags * 1218224511 << 2);

        if (ChecksumKey.renderer.isAccelerated())
        {
            cullFlags += 1111293440;
        }

    }
}
