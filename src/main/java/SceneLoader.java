/**
 * Loads a scripted scene from one cache group, leaves it again, and serves script ops that work on
 * a ScriptState's stacks. loadGroup is called repeatedly and moves LoadStateHolder.loadState from
 * requested to parsed to ready: it parses the group's file into the static arrays here and then
 * polls their parts until every one reports ready. The unload methods reset script effects,
 * restore saved music, clear scene state and send a one-byte flag packet. The saveViewport methods
 * store the client's zoom, field of view and music, then force a zoom computed from the width and
 * height that decodeDimensions reads. Most int fields are stored multiplied by one constant and
 * multiplied by another wherever they are read, so compare or assign them only through those same
 * constants.
 */
public class SceneLoader {

    static SceneDescriptor[] sceneDescriptors;
    static CacheStoreF[] cacheStoresF;
    /**
     * Written by the decodeDimensions methods multiplied by 93496535 and read multiplied by
     * -487420185; a decoded zero makes the saveViewport methods leave the client's zoom alone.
     */
    static int viewportWidth = 0;
    public static ScriptEffect[] scriptEffects;
    public static LinkedNodeTable linkedNodes = new LinkedNodeTable(32);
    /**
     * Music id captured by the saveViewport methods from SoundEffectManager.pendingMusicId; the
     * unload methods restart it when its decoded value is not -1.
     */
    static int savedMusicId = 817759993;
    static int unusedValue = -187162233;
    static int viewportHeight = 0;
    static boolean viewportSaved = false;
    /**
     * The client's viewportFovMin as it was when the viewport was last saved.
     */
    static short savedShortB;
    public static NodeList nodeList = new NodeList();
    /** The same list under the name SceneRegion reads it by: the chunk copies of the scene. */
    public static NodeList regionFills = nodeList;
    /**
     * Group last requested through loadGroup, stored multiplied by 2094784043 and read multiplied
     * by 1008726147; the unload methods pass it to placeObject when its decoded value is positive.
     */
    static int loadedGroupId = -2094784043;
    public static VarProvider varResolver = new VarResolver();

    /**
     * Does nothing while the decoded view mode is 3 or 0; otherwise leaves the scene and reports
     * to the connection whether notify was set.
     */
    public static void unloadAndNotify(boolean notify) {
        if (2106080509 * client.viewMode != 3 && 2106080509 * client.viewMode != 0) {
            // With notify false, every script effect is reset and saved music restarted here; with
            // notify true these steps are skipped and only the flag byte differs.
            if (!notify) {
                // resetLoadedScene sets scriptEffects to null, so this check keeps an unload after
                // that reset from failing.
                if (scriptEffects != null) {
                    ScriptEffect[] effects = scriptEffects;

                    for (int i = 0; i < effects.length; ++i) {
                        ScriptEffect effect = effects[i];
                        effect.onReset((byte) -67);
                    }
                }

                // Runs only when music was saved: cached opcode state is cleared, pendingMusicId
                // gets a fixed encoded value, and the saved id is started with the arguments 255
                // and 50.
                if (-1 != savedMusicId * 236856503) {
                    Opcode.clearCachedState(1328582890);
                    SoundEffectManager.pendingMusicId = -1794711015;
                    SceneConstants.setActiveSpell(236856503 * savedMusicId, 255, 50, -919708449);
                }
            }

            // The view mode is set to a fixed encoded value, which also stops a second call from
            // repeating the unload if that value decodes to 3 or 0.
            client.viewMode = 1643921663;
            ObjectDefinition2.intGrid = null;
            ActiveFrame.activeNode = null;
            client.sceneActive = false;
            if (loadedGroupId * 1008726147 > 0) {
                TerrainDefinition.placeObject(ConnectionState.inGame, 1008726147 * loadedGroupId, -1, (byte) 43);
            }

            ResetHelper.reset(1468510374);
            // The packet carries one byte: 1 when notify is set, 0 otherwise.
            OutgoingPacket packet = WorldRenderer.createOutgoingPacket(OutgoingOpcode.LOGOUT, client.connection.cipher, (byte) 1);
            packet.buffer.writeByte(notify ? 1 : 0, -765864773);
            client.connection.sendPacket(packet, (byte) 53);
        }
    }

    /**
     * Returns false while parts are still missing and true once the group is ready, so callers
     * poll it each cycle. Example: the first call for group 5 restarts at the requested stage; if
     * the file is not yet in the cache it returns false, and the next call for 5 does not restart
     * because the group matches and the state is non-null. Once parsed, the same call goes
     * straight on to polling.
     */
    public static boolean loadGroup(int groupId) {
        // A different group (or no load yet) restarts the load from the requested stage.
        if (groupId != 1008726147 * loadedGroupId || LoadStateHolder.loadState == null) {
            ResetHelper.reset(1468510374);
            LoadStateHolder.loadState = TextInputHandler.requested;
            loadedGroupId = groupId * 2094784043;
        }

        if (TextInputHandler.requested == LoadStateHolder.loadState) {
            // A null file means the data is not available yet; the state stays at requested so a
            // later call fetches again.
            byte[] data = TerrainDefinition.cacheIndex.getFile(groupId, 749605384);
            if (data == null) {
                return false;
            }

            // The file layout is fixed: map bounds, a byte count of colour area nodes, then five
            // smart-prefixed sections in this order: scene descriptors, model slots, stores, tile
            // overlays and script effects. Reading in any other order would misparse every later
            // section.
            RS2Buffer buffer = new RS2Buffer(data);
            MinimapRenderer.readMapBounds(buffer, (short) 11471);
            int nodeCount = buffer.readUnsignedByte(-700559597);

            int i;
            for (i = 0; i < nodeCount; ++i) {
                // Nodes are appended to the shared nodeList, which regionFills also points to.
                nodeList.linkLast(new ColourAreaNode(buffer), (byte) 96);
            }

            i = buffer.readSmart(742687689);
            sceneDescriptors = new SceneDescriptor[i];

            int j;
            for (j = 0; j < sceneDescriptors.length; ++j) {
                sceneDescriptors[j] = new SceneDescriptor(buffer);
            }

            j = buffer.readSmart(1773046798);
            WorldRenderer.modelSlots = new DynamicModelSlot[j];

            int k;
            for (k = 0; k < WorldRenderer.modelSlots.length; ++k) {
                // Each model slot is given its own index in the array.
                WorldRenderer.modelSlots[k] = new DynamicModelSlot(buffer, k);
            }

            k = buffer.readSmart(1792598879);
            cacheStoresF = new CacheStoreF[k];

            int l;
            for (l = 0; l < cacheStoresF.length; ++l) {
                cacheStoresF[l] = new CacheStoreF(buffer);
            }

            l = buffer.readSmart(1129957707);
            ArrayCopier.tileOverlays = new TileOverlayData[l];

            int i1;
            for (i1 = 0; i1 < ArrayCopier.tileOverlays.length; ++i1) {
                ArrayCopier.tileOverlays[i1] = new TileOverlayData(buffer);
            }

            i1 = buffer.readSmart(2022089353);
            scriptEffects = new ScriptEffect[i1];

            for (int i2 = 0; i2 < scriptEffects.length; ++i2) {
                scriptEffects[i2] = RenderBenchmark.readTypedEntry(buffer, 466064460);
            }

            // Parsing and the first readiness poll happen in the same call, since the next block
            // checks the new state straight away.
            LoadStateHolder.loadState = TextInputHandler.parsed;
        }

        if (TextInputHandler.parsed == LoadStateHolder.loadState) {
            // Every slot, effect and store is asked each pass, even after one has already failed,
            // so every part gets its check call on every poll.
            boolean ready = true;
            DynamicModelSlot[] slots = WorldRenderer.modelSlots;

            int j;
            DynamicModelSlot slot;
            for (j = 0; j < slots.length; ++j) {
                slot = slots[j];
                if (!slot.isReadyFor(1735516804)) {
                    ready = false;
                }
            }

            ScriptEffect[] effects = scriptEffects;

            for (j = 0; j < effects.length; ++j) {
                ScriptEffect effect = effects[j];
                if (!effect.allowsStart(1043164893)) {
                    ready = false;
                }
            }

            CacheStoreF[] stores = cacheStoresF;

            for (j = 0; j < stores.length; ++j) {
                CacheStoreF store = stores[j];
                if (!store.isLoaded(1261520001)) {
                    ready = false;
                }
            }

            if (!ready) {
                return false;
            }

            // From here on, calls for the same group skip both blocks and return true at once.
            LoadStateHolder.loadState = TextInputHandler.ready;
        }

        // True is also returned when loadState matches neither the requested nor the parsed stage.
        return true;
    }

    /**
     * Reads opcodes until 255. Opcode 0 is followed by two unsigned shorts, width then height,
     * stored encoded. Any other opcode reads nothing more, and the loop goes on with the next
     * byte. Reading ends only at opcode 255.
     */
    static void decodeDimensions(RS2Buffer reader) {
        while (true) {
            int opcode = reader.readUnsignedByte(-700559597);
            switch (opcode) {
                case 0:
                    viewportWidth = reader.readUnsignedShort(-937710807) * 93496535;
                    viewportHeight = reader.readUnsignedShort(-937710807) * 335982951;
                    break;
                case 255:
                    return;
            }
        }
    }

    /**
     * Follows the same opcode loop as decodeDimensions and writes the same two fields.
     */
    static void decodeDimensionsAlt(RS2Buffer reader) {
        while (true) {
            int opcode = reader.readUnsignedByte(-700559597);
            switch (opcode) {
                case 0:
                    viewportWidth = reader.readUnsignedShort(-937710807) * 93496535;
                    viewportHeight = reader.readUnsignedShort(-937710807) * 335982951;
                    break;
                case 255:
                    return;
            }
        }
    }

    /**
     * Follows the same opcode loop as decodeDimensions and writes the same two fields.
     */
    static void decodeDimensionsBackup(RS2Buffer reader) {
        while (true) {
            int opcode = reader.readUnsignedByte(-700559597);
            switch (opcode) {
                case 0:
                    viewportWidth = reader.readUnsignedShort(-937710807) * 93496535;
                    viewportHeight = reader.readUnsignedShort(-937710807) * 335982951;
                    break;
                case 255:
                    return;
            }
        }
    }

    /**
     * Runs the same steps as unloadAndNotify, including the view mode check, the notify-dependent
     * reset and the flag packet.
     */
    public static void unloadAndSendFlag(boolean notify) {
        if (2106080509 * client.viewMode != 3 && 2106080509 * client.viewMode != 0) {
            if (!notify) {
                if (scriptEffects != null) {
                    ScriptEffect[] effects = scriptEffects;

                    for (int i = 0; i < effects.length; ++i) {
                        ScriptEffect effect = effects[i];
                        effect.onReset((byte) -65);
                    }
                }

                if (-1 != savedMusicId * 236856503) {
                    Opcode.clearCachedState(-204757866);
                    SoundEffectManager.pendingMusicId = -1794711015;
                    SceneConstants.setActiveSpell(236856503 * savedMusicId, 255, 50, -1021791099);
                }
            }

            client.viewMode = 1643921663;
            ObjectDefinition2.intGrid = null;
            ActiveFrame.activeNode = null;
            client.sceneActive = false;
            if (loadedGroupId * 1008726147 > 0) {
                TerrainDefinition.placeObject(ConnectionState.inGame, 1008726147 * loadedGroupId, -1, (byte) 41);
            }

            ResetHelper.reset(1468510374);
            OutgoingPacket packet = WorldRenderer.createOutgoingPacket(OutgoingOpcode.LOGOUT, client.connection.cipher, (byte) 1);
            packet.buffer.writeByte(notify ? 1 : 0, -765864773);
            client.connection.sendPacket(packet, (byte) 46);
        }
    }

    /**
     * Saves the zoom limits, the field-of-view limits and the pending music before changing them,
     * and marks the viewport as saved.
     */
    public static void saveViewportState() {
        ViewportRecord.savedShortA = client.viewportZoomMin;
        ViewportRecord.savedZoomMax = client.viewportZoomMax;
        savedShortB = client.viewportFovMin;
        ViewportRecord.savedFovMax = client.viewportFovMax;
        viewportSaved = true;
        savedMusicId = 1848354785 * SoundEffectManager.pendingMusicId;
        // Both decoded dimensions must be non-zero. The width check also guards the division
        // below. If either is zero, the client's values are only saved, not changed.
        if (viewportHeight * 454613591 != 0 && -487420185 * viewportWidth != 0) {
            client.viewportFovMin = 334;
            client.viewportFovMax = 334;
            // Min and max zoom are set to the same value: the scaled height divided by the width,
            // truncated by integer division and then cast to short.
            client.viewportZoomMax = client.viewportZoomMin = (short) (833924608 * viewportHeight / (-487420185 * viewportWidth));
        }

    }

    /**
     * Stores and changes the same fields in the same way as saveViewportState.
     */
    public static void saveViewportCopy() {
        ViewportRecord.savedShortA = client.viewportZoomMin;
        ViewportRecord.savedZoomMax = client.viewportZoomMax;
        savedShortB = client.viewportFovMin;
        ViewportRecord.savedFovMax = client.viewportFovMax;
        viewportSaved = true;
        savedMusicId = 1848354785 * SoundEffectManager.pendingMusicId;
        if (viewportHeight * 454613591 != 0 && -487420185 * viewportWidth != 0) {
            client.viewportFovMin = 334;
            client.viewportFovMax = 334;
            client.viewportZoomMax = client.viewportZoomMin = (short) (833924608 * viewportHeight / (-487420185 * viewportWidth));
        }
    }

    /**
     * Stores and changes the same fields in the same way as saveViewportState.
     */
    public static void saveViewportBackup() {
        ViewportRecord.savedShortA = client.viewportZoomMin;
        ViewportRecord.savedZoomMax = client.viewportZoomMax;
        savedShortB = client.viewportFovMin;
        ViewportRecord.savedFovMax = client.viewportFovMax;
        viewportSaved = true;
        savedMusicId = 1848354785 * SoundEffectManager.pendingMusicId;
        if (viewportHeight * 454613591 != 0 && -487420185 * viewportWidth != 0) {
            client.viewportFovMin = 334;
            client.viewportFovMax = 334;
            client.viewportZoomMax = client.viewportZoomMin = (short) (833924608 * viewportHeight / (-487420185 * viewportWidth));
        }
    }

    /**
     * Throws on construction; the class is used only through its static members.
     */
    SceneLoader() throws Throwable {
        throw new Error();
    }

    /**
     * Stores and changes the same fields in the same way as saveViewportState.
     */
    public static void saveViewportSnapshot() {
        ViewportRecord.savedShortA = client.viewportZoomMin;
        ViewportRecord.savedZoomMax = client.viewportZoomMax;
        savedShortB = client.viewportFovMin;
        ViewportRecord.savedFovMax = client.viewportFovMax;
        viewportSaved = true;
        savedMusicId = 1848354785 * SoundEffectManager.pendingMusicId;
        if (viewportHeight * 454613591 != 0 && -487420185 * viewportWidth != 0) {
            client.viewportFovMin = 334;
            client.viewportFovMax = 334;
            client.viewportZoomMax = client.viewportZoomMin = (short) (833924608 * viewportHeight / (-487420185 * viewportWidth));
        }
    }

    /**
     * Runs the same steps as unloadAndNotify.
     */
    public static void unloadAndNotifyAlt(boolean notify) {
        if (2106080509 * client.viewMode != 3 && 2106080509 * client.viewMode != 0) {
            if (!notify) {
                if (scriptEffects != null) {
                    ScriptEffect[] effects = scriptEffects;

                    for (int i = 0; i < effects.length; ++i) {
                        ScriptEffect effect = effects[i];
                        effect.onReset((byte) -110);
                    }
                }

                if (-1 != savedMusicId * 236856503) {
                    Opcode.clearCachedState(-26733435);
                    SoundEffectManager.pendingMusicId = -1794711015;
                    SceneConstants.setActiveSpell(236856503 * savedMusicId, 255, 50, -1148006269);
                }
            }

            client.viewMode = 1643921663;
            ObjectDefinition2.intGrid = null;
            ActiveFrame.activeNode = null;
            client.sceneActive = false;
            if (loadedGroupId * 1008726147 > 0) {
                TerrainDefinition.placeObject(ConnectionState.inGame, 1008726147 * loadedGroupId, -1, (byte) -31);
            }

            ResetHelper.reset(1468510374);
            OutgoingPacket packet = WorldRenderer.createOutgoingPacket(OutgoingOpcode.LOGOUT, client.connection.cipher, (byte) 1);
            packet.buffer.writeByte(notify ? 1 : 0, -765864773);
            client.connection.sendPacket(packet, (byte) 52);
        }
    }

    /**
     * Runs the same steps as unloadAndNotify.
     */
    public static void unloadAndNotifyBackup(boolean notify) {
        if (2106080509 * client.viewMode != 3 && 2106080509 * client.viewMode != 0) {
            if (!notify) {
                if (scriptEffects != null) {
                    ScriptEffect[] effects = scriptEffects;

                    for (int i = 0; i < effects.length; ++i) {
                        ScriptEffect effect = effects[i];
                        effect.onReset((byte) -55);
                    }
                }

                if (-1 != savedMusicId * 236856503) {
                    Opcode.clearCachedState(-995420378);
                    SoundEffectManager.pendingMusicId = -1794711015;
                    SceneConstants.setActiveSpell(236856503 * savedMusicId, 255, 50, -765276599);
                }
            }

            client.viewMode = 1643921663;
            ObjectDefinition2.intGrid = null;
            ActiveFrame.activeNode = null;
            client.sceneActive = false;
            if (loadedGroupId * 1008726147 > 0) {
                TerrainDefinition.placeObject(ConnectionState.inGame, 1008726147 * loadedGroupId, -1, (byte) -79);
            }

            ResetHelper.reset(1468510374);
            OutgoingPacket packet = WorldRenderer.createOutgoingPacket(OutgoingOpcode.LOGOUT, client.connection.cipher, (byte) 1);
            packet.buffer.writeByte(notify ? 1 : 0, -765864773);
            client.connection.sendPacket(packet, (byte) 16);
        }
    }

    /**
     * Returns the login stage to STAGE_CONNECT and the login response, world state and login
     * status to their pending or idle values.
     */
    static void resetDisplayModes(int unused) {
        NameListEntry.loginStage = ScriptActions.STAGE_CONNECT;
        LoginManager.loginResponse = EnumValue.PENDING;
        LoginManager.worldState = ClientState2.IDLE;
        LoginManager.loginStatus = ValueEnum.IDLE;
    }

    static final void executeObjectLookup(ScriptState state, int unused) {
        // 196624946 is twice the push step 98312473, so this pops two ints: the type id from the
        // lower slot and the id from the slot above it.
        state.stackPointer -= 196624946;
        int typeId = state.intStack[state.stackPointer * -937710807];
        int id = state.intStack[1 + -937710807 * state.stackPointer];
        OptionDefinition def = ConfigLoaderHolder.configLoader.getDefinition(id, -1737472087);
        // A special definition yields a string pushed onto the object stack from its text; any
        // other yields an int pushed onto the int stack from its value.
        if (def.isSpecial(-1447782207)) {
            state.objectStack[(state.objectStackSize -= 46848683) * 639741949 - 1] = ObjectMode.objectModes.getHandler(typeId, 1329294720).invokeString(id, def.text, -1340850938);
        } else {
            state.intStack[(state.stackPointer += 98312473) * -937710807 - 1] = ObjectMode.objectModes.getHandler(typeId, 1651576211).invokeInt(id, 1326753823 * def.value, -1679714790);
        }

    }

    /**
     * Script op that pops three ints: type id, id and index. It throws RuntimeException with an
     * empty message when the linked type's code is non-zero, and otherwise
     * pushes the linked value.
     */
    static final void executeTableRead(ScriptState state, byte unused) {
        // 294937419 is three times the push step, so the three arguments are popped together and
        // read from the lowest slot up.
        state.stackPointer -= 294937419;
        int typeId = state.intStack[-937710807 * state.stackPointer];
        int id = state.intStack[-937710807 * state.stackPointer + 1];
        int index = state.intStack[state.stackPointer * -937710807 + 2];
        TextTemplateDefinition linked = LoaderRegistry.definitionLoader.getDefinitionWithFlag(typeId, 342774626);
        if (linked.getLinkedDefinition(id, -397014652).code * -602422471 != 0) {
            throw new RuntimeException("");
        } else {
            state.intStack[(state.stackPointer += 98312473) * -937710807 - 1] = linked.getLinkedValue(id, index, (byte) 29);
        }
    }

    public static final void removeSpawnedEntity(TileNode entity, boolean notify, boolean skipLoad, int unused) {
        // The entity's group id is read from tileX; its key's low 32 bits are taken as the packed
        // widget key.
        int tileX = entity.tileX * -165881631;
        int packedKey = (int) (entity.key * -7222396723785363401L);
        // The entity is unlinked first, so the walk below never visits it again.
        entity.unlink(543967075);
        if (notify) {
            WidgetCache.release(tileX, (byte) 1);
        }

        SceneCleanup.releaseTile(tileX, -195411914);
        ObjectDefinition objectDef = ComponentScripts.getWidget(packedKey, -722391019);
        if (objectDef != null) {
            WidgetUpdater.invalidate(objectDef, -1608789521);
        }

        RegionTools.expireTimedEntries(1442542894);
        // A pending widget id of -1 means there is nothing to reload.
        if (!skipLoad && 1231941283 * client.pendingWidgetId != -1) {
            ObjectEffect.loadWidgetComponents(1231941283 * client.pendingWidgetId, 1, (short) 23428);
        }

        LinkedNodeIterator iterator = new LinkedNodeIterator(client.subInterfaces);

        for (TileNode next = (TileNode) iterator.getFirstNode((byte) 53); next != null; next = (TileNode) iterator.next()) {
            // The table may change during removal; restart from the first node.
            if (!next.isLinked(1790230812)) {
                next = (TileNode) iterator.getFirstNode((byte) 30);
                if (next == null) {
                    return;
                }
            }

            // Only nodes whose tileY decodes to 3 are removed along with their parent.
            if (3 == next.tileY * 1797784371) {
                int packedPos = (int) (-7222396723785363401L * next.key);
                // The upper 16 bits of the key hold the parent group. Example: key 0x00050012
                // gives 5, so that node is removed when tileX is 5.
                if (packedPos >>> 16 == tileX) {
                    // Children are always removed with notify true, and skipLoad is passed down
                    // unchanged, so removal goes down the whole chain of nested sub-interfaces.
                    removeSpawnedEntity(next, true, skipLoad, 1375675140);
                }
            }
        }

    }

    static final void showMessageFromStack(ScriptState state, int unused) {
        // The object stack is stepped opposite to the push in executeObjectLookup, so this pops
        // one string; it is then passed to SceneObject.addFriend with true.
        String message = (String) state.objectStack[(state.objectStackSize -= -46848683) * 639741949];
        SceneObject.addFriend(message, true, -901209187);
    }

    static void resetGameState(byte unused) {
        // resetClientState runs only when the game state decodes to 6.
        if (6 == 1881519639 * client.gameState) {
            SocketConnector.resetClientState((byte) 0);
        }

        ModeFlag2.clearCachesAndGc(1817989777);
        // The lobby's session ends as the game's begins; the game goes on on client.connection.
        client.loginContextAlt.closeConnection(-278435449);
        StateReset.resetFlag = true;
        WidgetSize.initRenderCache(-1339461247);

        int i;
        // Every linked cache slot is dropped.
        for (i = 0; i < client.linkedCaches.length; ++i) {
            client.linkedCaches[i] = null;
        }

        client.loadedFlag = false;
        WorldRenderer.clearPendingLists((byte) -4);
        // Each offset is random in a fixed range before encoding: Math.random() is below 1, so
        // (int)(r*100)-50 lies in -50..49. In the same way, offsetY lies in -55..54, offsetZ in
        // -40..39, cameraOffset in -60..59 and zoomLevel in -20..9.
        client.offsetX = ((int) (Math.random() * 100.0D) - 50) * -477029419;
        client.offsetY = ((int) (Math.random() * 110.0D) - 55) * -1358220529;
        client.offsetZ = ((int) (Math.random() * 80.0D) - 40) * -597686751;
        client.cameraOffset = ((int) (Math.random() * 120.0D) - 60) * -340905149;
        client.zoomLevel = ((int) (Math.random() * 30.0D) - 20) * 470634613;
        // The angle lies in -80..79, and the mask wraps negative values into 0..16383. Example:
        // -80 & 16383 = 16304.
        client.minimapAngle = (int) (Math.random() * 160.0D) - 80 & 16383;
        MapRegionData.resetScene(1228087408);

        // All 2048 player slots are cleared.
        for (i = 0; i < 2048; ++i) {
            client.players[i] = null;
        }

        Position3D.sceneLocalPlayer = null;
        client.entityCount = 0;
        client.pendingCount = 0;
        client.objectTable.clearWithFlag(1001545311);
        client.pendingNodes.unlinkAll((byte) 16);
        client.spawnTable.clearWithFlag(748403883);
        client.entryQueue.clear((byte) 29);
        client.groundTable.clearWithFlag(246898803);
        // Both lists are replaced, not cleared, so any code still holding an old list keeps its
        // old contents.
        SceneLists.nodeListA = new NodeList();
        SceneLists.nodeListB = new NodeList();
        GlobalState.instance.cache.clear((byte) 0);
        MapIconLoader.releaseBuffers((byte) 2);
        // The counters are zeroed together with the tables they count.
        TypeKind.kindCount = 0;
        Effect.effectCount = 0;
        Language.unusedCounter = 0;
        ScriptHelpers2.cachedIndex = 0;
        InstanceHolder.instanceCount = 0;
        LoadCounter.loadCount = 0;
        ChecksumKey.lookupCounter = 0;
        ConfigDefinitionLoader.activeCount = 0;
        WidgetTables.cachedCount = 0;
        TileDescriptor.count = 0;
        BitReverser.fixedDataAccessor.pruneUnfixedOnReset(-1106830511);
        // If a widget group is pending, it is released before the sub-interfaces are removed.
        if (-1 != 1231941283 * client.pendingWidgetId) {
            WidgetCache.release(client.pendingWidgetId * 1231941283, (byte) 1);
        }

        // Every sub-interface is removed. Removal can unlink nodes further along, so the walk
        // restarts from the first node whenever the current one is no longer linked.
        for (TileNode entity = (TileNode) client.subInterfaces.getFirst(-405853513); entity != null; entity = (TileNode) client.subInterfaces.advanceNode(1928914530)) {
            if (!entity.isLinked(1507217346)) {
                entity = (TileNode) client.subInterfaces.getFirst(-405853513);
                if (entity == null) {
                    break;
                }
            }

            removeSpawnedEntity(entity, true, false, 2133100464);
        }
        // A fixed encoded value replaces the pending widget id, and a new 8-slot table replaces
        // the emptied sub-interfaces.
        client.pendingWidgetId = -462763275;
        client.subInterfaces = new LinkedNodeTable(8);
        WidgetTables.initWidgetTables((byte) -1);
        client.selectedDefinition = null;

        // All 8 player option slots are set to no text, no priority and cursor -1.
        for (i = 0; i < 8; ++i) {
            client.playerOptions[i] = null;
            client.playerOptionPriorities[i] = false;
            client.playerOptionCursors[i] = -1;
        }

        SystemValueType.resetBackgroundWidgets((byte) 45);
        client.redrawAll = true;

        // All 111 regions are marked dirty, the same count that drawSpriteRegion marks.
        for (i = 0; i < 111; ++i) {
            client.dirtyRegions[i] = true;
        }

        // The 6 animation entries are replaced with fresh objects.
        for (i = 0; i < 6; ++i) {
            client.animationEntries[i] = new AnimationEntry();
        }

        // The player's skills, one fresh entry (level 1, no xp) per skill of the skill table: the
        // stat packet fills them and script ops read them. No class in the tree is an EntryStore.
        TintEffect.objectDefinitionSource = new ObjectDefinitionSource(null, (BitFieldCache) ComponentHolder.component, AnimationState.entryTable.getEntryCount((byte) 0));
        for (i = 0; i < TintEffect.objectDefinitionSource.entries.length; ++i) {
            TintEffect.objectDefinitionSource.entries[i] = new ScriptOpcodeHandlers();
        }

        client.eventQueue.getHandler(-2003992574).clearHandler((byte) 2);
        client.refreshFlag = true;
        // One 256-entry array is shared by four fields, so a write through any of them is seen
        // through all the others.
        short[] shared = new short[256];
        ItemDefinition.colorTable = shared;
        ActiveFrame.sharedShorts = shared;
        ObjectDefinition4.recolorLookup = shared;
        SpriteColors.spriteColorTable = shared;
        // The label is taken from the default prefix in the current language. The target
        // preference is then set from the source preference's current value.
        ProgressRecord.label = ChatPrefixes.defaultPrefix.getText(BitReverser.language, (byte) -126);
        Settings.preferences.setValue(Settings.preferences.targetOption, Settings.preferences.sourceOption.getCurrent((byte) -8), -1087561492);
        client.resetCounter = 0;
        StateReset.resetNetworkState((byte) 0);
        WorldEntry.sendLocationUpdate((byte) 79);
        LoadingStage.cursor = null;
        DefinitionCache2.timeOffset = 0L;
    }

    static final void executeInterpolate(ScriptState state, int unused) {
        // 491562365 is five times the push step, so the arguments base, target, inMin, inMax and
        // input are popped in one step.
        state.stackPointer -= 491562365;
        int base = state.intStack[state.stackPointer * -937710807];
        int target = state.intStack[-937710807 * state.stackPointer + 1];
        int inMin = state.intStack[-937710807 * state.stackPointer + 2];
        int inMax = state.intStack[3 + -937710807 * state.stackPointer];
        int input = state.intStack[4 + state.stackPointer * -937710807];
        // The result is linear interpolation with the multiplication done before the division.
        // Example: base 0, target 100, range 0..10 and input 3 give 100*3/10 = 30. An input of 20
        // gives 200, because inputs outside the range are not clamped. If inMax equals inMin, the
        // int division throws ArithmeticException, and a large product wraps around in int
        // arithmetic.
        state.intStack[(state.stackPointer += 98312473) * -937710807 - 1] = base + (target - base) * (input - inMin) / (inMax - inMin);
    }

    static final void pushFlag(ScriptState state, int unused) {
        // Pushes 1 when SceneSettings.enabled is set, else 0.
        state.intStack[(state.stackPointer += 98312473) * -937710807 - 1] = SceneSettings.enabled ? 1 : 0;
    }

    /** Variable values that override the client's own while a cutscene runs, keyed by variable. */
    static LinkedNodeTable varTable = new LinkedNodeTable(16);
    /** The same table, as the override resolver reads it. */
    static LinkedNodeTable intVarTable = varTable;

    /** The camera track running, times 236856503; -1 none. */
    public static int activeTrackId;
    /** The scene's camera tracks and viewport frames, by index; nothing in the tree fills them. */
    static CameraTrack[] cameraTracks;
    static ViewportFrame[] viewportFrames;
    /** The next scene entity id, kept encoded. */
    public static int entityIdCounter;
    /** The object being placed, times 1008726147; 0 none. */
    public static int placementId;
    /** The zoom limit saved while a cutscene runs. */
    public static short savedMinZoom;
    /** The music saved while a cutscene runs, kept encoded. */
    public static int savedPendingId;
    /** Whether the zoom limits are saved. */
    public static boolean zoomSaved;
    /** The variable source of view mode 1 (the alternative to the client's own): the scene's own vars over the client's. */
    public static VarProvider alternateTarget = varResolver;
    public static VarProvider alternateTransform;

    /**
     * Drops the sections of the loaded scripted scene: its nodes, model slots, stores, tile
     * overlays and script effects, and forgets which group was loaded.
     */
    static void resetLoadedScene(int unused) {
        // The script effects are set to null as well, which is why the unload methods check them
        // for null.
        nodeList.clear();
        WorldRenderer.modelSlots = null;
        cacheStoresF = null;
        ArrayCopier.tileOverlays = null;
        scriptEffects = null;
        // loadedGroupId returns to the value it is declared with. LoadStateHolder.loadState is not
        // changed here.
        loadedGroupId = -2094784043;
    }
}
