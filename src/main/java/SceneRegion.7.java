public class SceneRegion {
    TileCoord tileCoord = new TileCoord();
    TileCoord previousTileCoord = new TileCoord();
    int baseX;
    int baseY;
    int cullFlags;
    boolean isSnapshot;

    /**
     * Parallel arrays indexed by square slot and filled by loadMapSquares; -1 marks a missing file
     * group.
     */
    int[] mapFileIds;
    int[] locFileIds;
    int[] mapFileIdsAlt;
    int[] npcFileIds;
    int[] nameHashes;

    int[][] mapGroups;
    byte[][] mapFiles;
    byte[][] mapFilesAlt;
    byte[][] locFiles;
    byte[][] npcFiles;
    byte[][] extraFiles;

    /**
     * One collision map per plane, 0–3.
     */
    CollisionMap[] collisionMaps = new CollisionMap[4];
    CollisionData collisionData;
    TerrainScene terrainScene;
    /**
     * Indexed [plane][blockX][blockZ]; -1 marks an empty block.
     */
    int[][][] packedTiles;

    int[] squareIds;
    byte[][][] tileData;
    int[][] tileFlagsA;
    int[][] tileFlagsB;

    AreaData areaData;
    RenderDispatcher renderDispatcher;
    EventType eventType;
    EventType pendingEventType;
    WidgetSize widgetSize;
    SceneLighting lighting;

    int cycleCounter;
    int sceneWidth;
    int sceneHeight;
    Scene scene;

    /** Releases the current scene, if one is held. */
    public void closeLoadingTask() {
        // The minimap stack is cleared before the task closes. scene becomes null, so a second
        // call does nothing.
        if (null != scene) {
            MinimapHelper.clearStack(-660216883);
            scene.task.close(-657401880);
            scene = null;
        }
    }

    /** Releases the current scene, if one is held. */
    public void closeLoadingTaskQuietly() {
        if (null != scene) {
            MinimapHelper.clearStack(-1577488114);
            scene.task.close(864737239);
            scene = null;
        }
    }

    /** Releases the current scene, if one is held. */
    public void closeLoadingTaskFinal() {
        if (null != scene) {
            MinimapHelper.clearStack(-144936681);
            scene.task.close(-2008737238);
            scene = null;
        }
    }

    /** Allocates the terrain scene, sized in blocks of 8 tiles. */
    public void createSceneGraph2() {
        // Block counts are the scene size >> 3, so a size value of 104 gives 13 blocks per axis.
        terrainScene = new TerrainScene(ChecksumKey.archives, sceneWidth * -1647867327 >> 3, sceneHeight * 693929323 >> 3);
    }

    /** Allocates the terrain scene, sized in blocks of 8 tiles. */
    public void createSceneGraphCopy() {
        terrainScene = new TerrainScene(ChecksumKey.archives, sceneWidth * -1647867327 >> 3, sceneHeight * 693929323 >> 3);
    }

    void loadMapSquares() {
        WidgetSize region = WidgetSizeLoader.load(SceneLocator.settings.sizeOption.getValue((byte) 62), -1581958032);
        initialiseRegion(region, -2093084310);
    
        int worldX = -843659437 * tileCoord.localX;
        int worldZ = -1518942839 * tileCoord.localY;
    
        int centerTileX = (worldX >> 3) + (-434903763 * ClockSync.offsetX >> 12);
        int centerTileZ = (RenderBenchmark.benchmarkResult * 2099956753 >> 12) + (worldZ >> 3);
    
        // The local player is put on level 0 at 8, 8 before the new base tile is set.
        LocalPlayerHolder.localPlayer.level = 0;
        RenderFactory2.currentPlane = 0;
        LocalPlayerHolder.localPlayer.moveTo(8, 8, (byte) 0);
    
        // Every per-square array has 18 slots. The square range from the bounds below must not
        // exceed 18 entries, or the loop indexes past the end.
        int squareCount = 18;
        mapGroups = new int[squareCount][4];
        squareIds = new int[squareCount];
        mapFileIds = new int[squareCount];
        locFileIds = new int[squareCount];
        nameHashes = new int[squareCount];
        mapFiles = new byte[squareCount][];
        mapFilesAlt = new byte[squareCount][];
        locFiles = new byte[squareCount][];
        mapFileIdsAlt = new int[squareCount];
        npcFileIds = new int[squareCount];
        npcFiles = new byte[squareCount][];
        extraFiles = new byte[squareCount][];
    
        int squareIndex = 0;
    
        // The centre is in 8-tile blocks. Half the scene's block span is subtracted and added,
        // then / 8 turns the bounds into 64-tile map squares. With a width value of 104 (half-span
        // 6) and centre 400, the bounds are 394 / 8 = 49 and 406 / 8 = 50, so two squares on this
        // axis. Integer division rounds toward zero, so a negative bound rounds up.
        int minTileX = ((centerTileX - (sceneWidth * -1647867327 >> 4)) / 8);
        int maxTileX = ((sceneWidth * -1647867327 >> 4) + centerTileX) / 8;
        int minTileZ = ((centerTileZ - (sceneHeight * 693929323 >> 4)) / 8);
        int maxTileZ = ((sceneHeight * 693929323 >> 4) + centerTileZ) / 8;
    
        for (int tileX = minTileX; tileX <= maxTileX; tileX++) {
            for (int tileZ = minTileZ; tileZ <= maxTileZ; tileZ++) {
                // x sits above bit 8, so z must stay below 256 for ids to be unique. drawLandscape
                // matches against these ids.
                int mapSquareId = (tileX << 8) + tileZ;
                squareIds[squareIndex] = mapSquareId;
                mapFileIds[squareIndex] = ArchiveHolder.mapArchive.getGroupId(buildFileName(true, false, tileX, tileZ, (byte) -117), (byte) -65);
                locFileIds[squareIndex] = ArchiveHolder.mapArchive.getGroupId(buildFileName(false, false, tileX, tileZ, (byte) -1), (byte) -15);
                nameHashes[squareIndex] = ArchiveHolder.mapArchive.getGroupId("n" + tileX + '_' + tileZ, (byte) -102);
                mapFileIdsAlt[squareIndex] = ArchiveHolder.mapArchive.getGroupId(buildFileName(true, true, tileX, tileZ, (byte) -36), (byte) -50);
                npcFileIds[squareIndex] = ArchiveHolder.mapArchive.getGroupId(buildFileName(false, true, tileX, tileZ, (byte) -103), (byte) -24);
    
                // Without the "n" group the whole square counts as missing, so all four file ids
                // become -1 together.
                if (-1 == nameHashes[squareIndex]) {
                    mapFileIds[squareIndex] = locFileIds[squareIndex] = mapFileIdsAlt[squareIndex] = npcFileIds[squareIndex] = -1;
                }
                squareIndex++;
            }
        }
    
        // Slots past the last real square get -1, so code walking the full length sees them as
        // absent rather than as group 0.
        while (squareIndex < nameHashes.length) {
            nameHashes[squareIndex] = -1;
            mapFileIds[squareIndex] = locFileIds[squareIndex] = mapFileIdsAlt[squareIndex] = npcFileIds[squareIndex] = -1;
            squareIndex++;
        }
    
        // This value reaches setBaseTile as level and is passed on to GameState.setGameState, so
        // it acts as the next state. Any other current state throws with its number as the
        // message.
        byte plane;
        if (9 == client.gameState * 1881519639) {
            plane = 1;
        } else if (18 == client.gameState * 1881519639) {
            plane = 10;
        } else if (15 == client.gameState * 1881519639) {
            plane = 3;
        } else if (12 == client.gameState * 1881519639) {
            plane = 14;
        } else {
            throw new RuntimeException(client.gameState * 1881519639 + "");
        }
    
        setBaseTile(centerTileX, centerTileZ, plane, false, -1673079979);
    }    

    /**
     * Resets cycleCounter and derives cullFlags from the scene width; a fixed amount is added when
     * archives are enabled.
     */
    public void recomputeViewDistance(byte guard) {
        cycleCounter = 1085560072;
        // The int cast truncates the fractional product.
        cullFlags = 841031295 * (int) (sceneWidth * -1647867327 * 34.46);
        // * binds tighter than <<, so the shift applies to the product.
        cullFlags = 841031295 * (cullFlags * 1218224511 << 2);
        if (ChecksumKey.archives.isEnabled()) {
            cullFlags += 1111293440;
        }

    }

    /**
     * Does nothing unless forceReload is set or the base block changes. loadMapSquares passes
     * false, so a reload at the same centre leaves the region as it is.
     */
    void setBaseTile(int x, int z, int level, boolean forceReload, int callerId) {
        // Load state 3 is reset to 0 before the move, but a snapshot region rejects it with
        // IllegalStateException.
        if (client.loadState * 2106080509 == 3) {
            if (isSnapshot) {
                throw new IllegalStateException();
            }

            client.loadState = 0;
            client.loadCounter = 2013463253;
        }

        if (forceReload || baseX * -554224913 != x || 704335015 * baseY != z) {
            baseX = -1448330225 * x;
            baseY = z * -2042258665;
            if (!isSnapshot) {
                GameState.setGameState(level, -1859983130);
                AbstractComponent.drawTextBox(ChatPrefixes.loadingText.translate(BitReverser.language, (byte) -107), true,
                        ChecksumKey.archives, RegionTools.font, WidgetSender.fontMetrics, 892131426);
            }

            // The outgoing origin becomes previousTileCoord; if there is none, 0, 0, 0 is used.
            if (null != tileCoord) {
                previousTileCoord = tileCoord;
            } else {
                previousTileCoord = new TileCoord(0, 0, 0);
            }

            // The origin is the base block minus half the block span, in tiles. Base 400 with
            // half-span 6 gives (400 - 6) * 8 = 3152.
            tileCoord = new TileCoord(0, ((baseX * -554224913 - (-1647867327 * sceneWidth >> 4)) * 8), ((baseY * 704335015 - (693929323 * sceneHeight >> 4)) * 8));
            areaData = MapScene.findAreaNear(-843659437 * tileCoord.localX, -1518942839 * tileCoord.localY);
            renderDispatcher = null;
            // Snapshot regions skip the loading text and the scene shift; only the coordinates
            // move.
            if (!isSnapshot) {
                shiftScene(level, -1766349349);
            }
        }

    }

    public void updateViewDistance() {
        cycleCounter = 1085560072;
        cullFlags = 841031295 * (int) (sceneWidth * -1647867327 * 34.46);
        cullFlags = 841031295 * (cullFlags * 1218224511 << 2);
        if (ChecksumKey.archives.isEnabled()) {
            cullFlags += 1111293440;
        }
    }

    /**
     * With the initial four-entry array, plane must be 0–3; other values throw
     * ArrayIndexOutOfBoundsException.
     */
    public CollisionMap getPlane(int plane) {
        return collisionMaps[plane];
    }

    /**
     * Swaps isSnapshot and pendingEventType. previousTileCoord is not swapped but set to the other
     * region's current tileCoord. Terrain state flows one way, from other into this, so
     * this.terrainScene must already exist.
     */
    void swapStateWith(SceneRegion other) {
        boolean tempIsSnapshot = other.isSnapshot;
        other.isSnapshot = this.isSnapshot;
        this.isSnapshot = tempIsSnapshot;
        EventType tempEventType = other.pendingEventType;
        other.pendingEventType = this.pendingEventType;
        this.pendingEventType = tempEventType;
        other.previousTileCoord = this.tileCoord;
        this.previousTileCoord = other.tileCoord;
        TerrainScene tempTerrainScene = other.getSceneGraph(-2121735242);
        this.terrainScene.copyStateFrom(tempTerrainScene, 2073215467);
    }

    void swapStateWithOther(SceneRegion other) {
        boolean tempIsSnapshot = other.isSnapshot;
        other.isSnapshot = this.isSnapshot;
        this.isSnapshot = tempIsSnapshot;
        EventType tempEventType = other.pendingEventType;
        other.pendingEventType = this.pendingEventType;
        this.pendingEventType = tempEventType;
        other.previousTileCoord = this.tileCoord;
        this.previousTileCoord = other.tileCoord;
        TerrainScene tempTerrainScene = other.getSceneGraph(-1684789555);
        this.terrainScene.copyStateFrom(tempTerrainScene, 1503462016);
    }

    public void copyFromClientScene() {
        // A snapshot region takes over client.activeScene's arrays and objects by reference, so
        // later writes through either region show in both.
        if (isSnapshot) {
            resetState((byte) 24);
            SceneReset.resetSceneState(true, 54970357);

            SceneRegion sourceScene = client.activeScene;

            this.squareIds = sourceScene.squareIds;
            this.mapFileIds = sourceScene.mapFileIds;
            this.locFileIds = sourceScene.locFileIds;
            this.nameHashes = sourceScene.nameHashes;
            this.mapFileIdsAlt = sourceScene.mapFileIdsAlt;
            this.npcFileIds = sourceScene.npcFileIds;

            this.mapGroups = sourceScene.mapGroups;
            this.mapFiles = sourceScene.mapFiles;
            this.mapFilesAlt = sourceScene.mapFilesAlt;
            this.locFiles = sourceScene.locFiles;
            this.npcFiles = sourceScene.npcFiles;
            this.extraFiles = sourceScene.extraFiles;

            this.collisionMaps = sourceScene.collisionMaps;
            this.collisionData = sourceScene.collisionData;
            this.terrainScene = sourceScene.terrainScene;
            this.packedTiles = sourceScene.packedTiles;

            this.cycleCounter = sourceScene.cycleCounter * 1;
            this.cullFlags = sourceScene.cullFlags * 1;

            this.areaData = sourceScene.areaData;
            this.renderDispatcher = sourceScene.renderDispatcher;

            this.tileFlagsA = sourceScene.tileFlagsA;
            this.tileFlagsB = sourceScene.tileFlagsB;
            this.tileData = sourceScene.tileData;
            this.eventType = sourceScene.eventType;
            this.widgetSize = sourceScene.widgetSize;

            this.tileCoord = sourceScene.tileCoord;
            this.previousTileCoord = sourceScene.previousTileCoord;

            this.baseX = sourceScene.baseX * 1;
            this.baseY = sourceScene.baseY * 1;
            this.sceneWidth = sourceScene.sceneWidth * 1;
            this.sceneHeight = sourceScene.sceneHeight * 1;
        } else {
            // Outside snapshot mode only the game state advances: 9→1, 15→3, 18→10, 2→19, 12→14.
            // Other states are left alone.
            if (9 == client.gameState * 1881519639) {
                GameState.setGameState(1, -1566224605);
            } else if (15 == client.gameState * 1881519639) {
                GameState.setGameState(3, -1156876326);
            } else if (18 == client.gameState * 1881519639) {
                GameState.setGameState(10, -198882930);
            } else if (2 == client.gameState * 1881519639) {
                GameState.setGameState(19, -1834023970);
            } else if (12 == client.gameState * 1881519639) {
                GameState.setGameState(14, -1142266973);
            }
        }

    }

    void loadMapSquaresAlt() {
        WidgetSize region = WidgetSizeLoader.load(SceneLocator.settings.sizeOption.getValue((byte) 62), -1301197529);
        initialiseRegion(region, -1609421762);
    
        int worldX = -843659437 * tileCoord.localX;
        int worldZ = -1518942839 * tileCoord.localY;
    
        int centerTileX = (worldX >> 3) + (-434903763 * ClockSync.offsetX >> 12);
        int centerTileZ = (RenderBenchmark.benchmarkResult * 2099956753 >> 12) + (worldZ >> 3);
    
        LocalPlayerHolder.localPlayer.level = 0;
        RenderFactory2.currentPlane = 0;
        LocalPlayerHolder.localPlayer.moveTo(8, 8, (byte) 0);
    
        int squareCount = 18;
        mapGroups = new int[squareCount][4];
        squareIds = new int[squareCount];
        mapFileIds = new int[squareCount];
        locFileIds = new int[squareCount];
        nameHashes = new int[squareCount];
        mapFiles = new byte[squareCount][];
        mapFilesAlt = new byte[squareCount][];
        locFiles = new byte[squareCount][];
        mapFileIdsAlt = new int[squareCount];
        npcFileIds = new int[squareCount];
        npcFiles = new byte[squareCount][];
        extraFiles = new byte[squareCount][];
    
        int squareIndex = 0;
    
        int minTileX = ((centerTileX - (sceneWidth * -1647867327 >> 4)) / 8);
        int maxTileX = ((sceneWidth * -1647867327 >> 4) + centerTileX) / 8;
        int minTileZ = ((centerTileZ - (sceneHeight * 693929323 >> 4)) / 8);
        int maxTileZ = ((sceneHeight * 693929323 >> 4) + centerTileZ) / 8;
    
        for (int tileX = minTileX; tileX <= maxTileX; tileX++) {
            for (int tileZ = minTileZ; tileZ <= maxTileZ; tileZ++) {
                int mapSquareId = (tileX << 8) + tileZ;
                squareIds[squareIndex] = mapSquareId;
                mapFileIds[squareIndex] = ArchiveHolder.mapArchive.getGroupId(buildFileName(true, false, tileX, tileZ, (byte) -89), (byte) -48);
                locFileIds[squareIndex] = ArchiveHolder.mapArchive.getGroupId(buildFileName(false, false, tileX, tileZ, (byte) -117), (byte) -104);
                nameHashes[squareIndex] = ArchiveHolder.mapArchive.getGroupId("n" + tileX + '_' + tileZ, (byte) -2);
                mapFileIdsAlt[squareIndex] = ArchiveHolder.mapArchive.getGroupId(buildFileName(true, true, tileX, tileZ, (byte) -27), (byte) -73);
                npcFileIds[squareIndex] = ArchiveHolder.mapArchive.getGroupId(buildFileName(false, true, tileX, tileZ, (byte) -93), (byte) -93);
    
                if (-1 == nameHashes[squareIndex]) {
                    mapFileIds[squareIndex] = locFileIds[squareIndex] = mapFileIdsAlt[squareIndex] = npcFileIds[squareIndex] = -1;
                }
                squareIndex++;
            }
        }
    
        while (squareIndex < nameHashes.length) {
            nameHashes[squareIndex] = -1;
            mapFileIds[squareIndex] = locFileIds[squareIndex] = mapFileIdsAlt[squareIndex] = npcFileIds[squareIndex] = -1;
            squareIndex++;
        }
    
        byte plane;
        if (9 == client.gameState * 1881519639) {
            plane = 1;
        } else if (18 == client.gameState * 1881519639) {
            plane = 10;
        } else if (15 == client.gameState * 1881519639) {
            plane = 3;
        } else if (12 == client.gameState * 1881519639) {
            plane = 14;
        } else {
            throw new RuntimeException(client.gameState * 1881519639 + "");
        }
    
        setBaseTile(centerTileX, centerTileZ, plane, false, -1673079979);
    }    

    public SceneLighting getLighting(int guard) {
        return lighting;
    }

    public CollisionData getTextureData(int guard) {
        return collisionData;
    }

    /**
     * Decodes each non-empty 8×8 block of packedTiles from the matching square's bytes, passing
     * collisionMaps to decodeBlock. tileData must be indexed like squareIds.
     */
    void drawLandscape(MapLoader landMethod, byte[][] tileData) {
        for (int plane = 0; plane < landMethod.levelCount * -292912669; ++plane) {
            // This steps once per plane, and only outside snapshot mode.
            if (!isSnapshot) {
                FlagConstantsG.step(-1643440361);
            }

            for (int tileX = 0; tileX < sceneWidth * -1647867327 >> 3; ++tileX) {
                for (int tileZ = 0; tileZ < sceneHeight * 693929323 >> 3; ++tileZ) {
                    int packedTile = packedTiles[plane][tileX][tileZ];
                    // -1 marks an empty block, and nothing is decoded for it.
                    if (-1 != packedTile) {
                        // the packed tile holds the source level, source tile coordinates and rotation of the copied block
                        int flagType = packedTile >> 24 & 3;
                        // Bits 24–25 give a value 0–3 that reaches decodeBlock as its size
                        // argument. With baseLevelOnly set, only blocks where it is 0 are decoded.
                        if (!landMethod.baseLevelOnly || flagType == 0) {
                            // Past the source level, the bits are laid out as follows. Rotation is
                            // in bits 1–2 (0–3). Source x is in bits 14–23 (0–1023) and source z
                            // in bits 3–13 (0–2047), both counted in 8-tile blocks. For x = 100
                            // the map square is 100 / 8 = 12, and the tile offset inside it is
                            // (100 & 7) * 8 = 32.
                            int localTileRotation = packedTile >> 1 & 3;
                            int tileLocalX = packedTile >> 14 & 1023;
                            int tileLocalZ = packedTile >> 3 & 2047;
                            int localX = tileLocalX / 8;
                            int localZ = tileLocalZ / 8;
                            // This must pack the same way as squareIds in loadMapSquares, x
                            // shifted left 8 plus z. If it does not, no slot matches and the block
                            // is silently left undrawn.
                            int squareId = localZ + (localX << 8);

                            // The first slot with this id wins. A slot whose tile data is null is
                            // skipped, so the block stays undrawn.
                            for (int squareIndex = 0; squareIndex < squareIds.length; ++squareIndex) {
                                if (squareId == squareIds[squareIndex] && null != tileData[squareIndex]) {
                                    ArchiveSet groupManager = ChecksumKey.archives;
                                    byte[] landDataSlice = tileData[squareIndex];
                                    int plane2 = plane;
                                    int drawX = tileX * 8;
                                    int drawZ = tileZ * 8;
                                    int size = flagType;
                                    int sourceX = (tileLocalX & 7) * 8;
                                    int sourceZ = (tileLocalZ & 7) * 8;
                                    int rotation = localTileRotation;
                                    CollisionMap[] collisionMap2 = collisionMaps;
                                    landMethod.decodeBlock(groupManager, landDataSlice, plane2, drawX, drawZ, size, sourceX, sourceZ, rotation, collisionMap2, -1571746480);
                                    break;
                                }
                            }
                        }
                    }

                    // This runs for every block, drawn or empty, so a snapshot region pauses after
                    // each one.
                    if (isSnapshot) {
                        pause(5, 1208986113);
                    }
                }
            }
        }
    }

    public void refreshViewDistance() {
        cycleCounter = 1085560072;
        cullFlags = 841031295 * (int) (sceneWidth * -1647867327 * 34.46);
        cullFlags = 841031295 * (cullFlags * 1218224511 << 2);
        if (ChecksumKey.archives.isEnabled()) {
            cullFlags += 1111293440;
        }
    }

}
