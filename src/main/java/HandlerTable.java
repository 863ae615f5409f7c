/**
 * Decodes a handler list from an RS2Buffer into handlers, and also holds static client routines
 * that act on shared state in client, EntityRegistry, SelectionState and a ScriptState. Each
 * readHandlers variant reads a count byte and then, for each entry, a type byte that indexes the
 * ScreenMode array; createHandler passes the buffer to the reader for that mode, and the reader
 * consumes the entry's payload.
 */
public class HandlerTable {

    /**
     * Replaced on each read. It holds at most 255 entries because the length is one unsigned byte,
     * and an entry is null when createHandler has no reader for its mode.
     */
    public Handler[] handlers;

    Handler createHandler(RS2Buffer buffer, ScreenMode mode, int ignored) {
        // Compares mode against ten ScreenMode constants in turn, and each reader reads from the
        // current buffer position. A mode that matches none returns null and reads nothing, so the
        // next entry's type byte is read where this payload would have started.
        return ScreenMode.SETTINGS == mode ? CacheSettings.readSettings(buffer, -1829521765) : (mode == ScreenMode.TRANSFORM_INFO ? PacketContext.readTransformInfo(buffer, -1830174139) : (mode == ScreenMode.STATE_RECORD ? NameListEntry.readStateRecord(buffer, -227188254) : (mode == ScreenMode.MODEL_DATA ? ModelLoader.decodeModelData(buffer, 202947059) : (mode == ScreenMode.TIMER ? ClockHandler.readTimer(buffer,
                -1098095683) : (mode == ScreenMode.SPAWN_DEFINITION ? SpawnDefinition.readSpawnDefinition(buffer, (byte) 87) : (mode == ScreenMode.LOCATION_DEFINITION ? VarResolver.decodeLocationDefinition(buffer, (short) 9666) : (ScreenMode.DEFINITION == mode ? TiledSpriteMenuSlot.readDefinition(buffer, 791976024) : (mode == ScreenMode.SMART_OBJECT ? StringHasher.decodeSmartObject(buffer, 2029732426) : (mode == ScreenMode.ACTIONS ? ActionTable.readActions(buffer,
                -1290533913) : null)))))))));
    }

    void readHandlers(RS2Buffer buffer, int ignored) {
        // The first unsigned byte is the entry count, from 0 to 255. A count of 0 leaves an empty
        // array and reads nothing more.
        this.handlers = new Handler[buffer.readUnsignedByte(-700559597)];
        ScreenMode[] modes = ClickHitTester.getScreenModes(-1977811829);

        for (int i = 0; i < this.handlers.length; ++i) {
            // Java evaluates arguments first, so the type byte is read before createHandler runs,
            // and each entry's layout is type byte then payload. A type byte at or past the length
            // of modes throws ArrayIndexOutOfBoundsException.
            this.handlers[i] = this.createHandler(buffer, modes[buffer.readUnsignedByte(-700559597)], 1029945816);
        }

    }

    /**
     * Follows the same steps and stream layout as readHandlers.
     */
    void readHandlersB(RS2Buffer buffer) {
        this.handlers = new Handler[buffer.readUnsignedByte(-700559597)];
        ScreenMode[] modes = ClickHitTester.getScreenModes(-1518905960);

        for (int i = 0; i < this.handlers.length; ++i) {
            this.handlers[i] = this.createHandler(buffer, modes[buffer.readUnsignedByte(-700559597)], 2111804956);
        }

    }

    /**
     * Follows the same steps and stream layout as readHandlers.
     */
    void readHandlersC(RS2Buffer buffer) {
        this.handlers = new Handler[buffer.readUnsignedByte(-700559597)];
        ScreenMode[] modes = ClickHitTester.getScreenModes(606072231);

        for (int i = 0; i < this.handlers.length; ++i) {
            this.handlers[i] = this.createHandler(buffer, modes[buffer.readUnsignedByte(-700559597)], 1326472402);
        }

    }

    static void drawComponent(ObjectDefinition[] definitions, ObjectDefinition definition, boolean flag, int ignored) {
        // A nonzero value derived from ambientLight is used first, otherwise the one from
        // minimapFlag. height chooses between contrast and flagsB in the same way.
        int width = definition.ambientLight * 3843669 != 0 ? 3843669 * definition.ambientLight : definition.minimapFlag * 516053361;
        int height = -1873816095 * definition.contrast != 0 ? definition.contrast * -1873816095 : 437250785 * definition.flagsB;
        SleepUtil.updateWidgetLayout(definitions, definition.definitionId * 34646887, width, height, flag, (byte) 56);
        if (definition.subDefinitions != null) {
            SleepUtil.updateWidgetLayout(definition.subDefinitions, definition.definitionId * 34646887, width, height, flag, (byte) 26);
        }

        // The same id is the key into client.entityMap; when no entry is found, this step is
        // skipped.
        EntityNode entity = (EntityNode) client.entityMap.get(definition.definitionId * 34646887);
        if (entity != null) {
            SceneObjectFinder.openWidgetAt(entity.tileX * -165881631, width, height, flag, -1420393895);
        }

        // Uses reference comparison, so only the exact selected instance triggers the player and
        // npcTable passes.
        if (definition == client.selectedDefinition) {
            int count = EntityRegistry.highPriorityCount * -583589671;
            int[] indices = EntityRegistry.highPriorityIndices;

            int i;
            Player player;
            for (i = 0; i < count; ++i) {
                player = client.players[indices[i]];
                if (player != null) {
                    player.layoutWidgets(width, height, flag, -1710708437);
                }

            }

            // Each previous index is looked up in npcTable and ids with no entry are skipped. A
            // found entry's object must be an Actor, or the cast throws.
            for (i = 0; i < 1002221073 * client.previousCount; ++i) {
                int id = client.previousIndices[i];
                ObjectVar objectVar = (ObjectVar) client.npcTable.get(id);
                if (objectVar != null) {
                    ((Actor) objectVar.object).playSoundAlt(width, height, flag, -1710708437);
                }
            }

        }
    }

    public static void handleNameAction(String name, byte ignored) {
        // Runs only while a widget reset is pending and at least one of the bits in mask 24 is
        // set; otherwise it does nothing.
        if (client.pendingWidgetReset && (SelectionState.modifierFlags * 1544912369 & 24) != 0) {
            boolean found = false;
            int count = EntityRegistry.highPriorityCount * -583589671;
            int[] indices = EntityRegistry.highPriorityIndices;

            for (int i = 0; i < count; ++i) {
                Player player = client.players[indices[i]];
                // A name match, ignoring case, qualifies when bit 8 is set, or when bit 16 is set
                // and the player is the local player. The break means only the first qualifying
                // player is used.
                if (player.displayName != null && player.displayName.equalsIgnoreCase(name) && (player == LocalPlayerHolder.localPlayer && (1544912369 * SelectionState.modifierFlags & 16) != 0 || (1544912369 * SelectionState.modifierFlags & 8) != 0)) {
                    // The writes below are in packet order: two shorts, an int, a zero byte, then
                    // the player's index via writeShortA. Changing the order changes what the
                    // receiver parses.
                    OutgoingPacket packet = WorldRenderer.createOutgoingPacket(OutgoingOpcode.PLAYER_OPTION, client.connection.cipher, (byte) 1);
                    packet.buffer.writeShort(client.dragSlot * 1404731223, 999510262);
                    packet.buffer.writeShort(client.dragFlags * -403722165, -150770129);
                    packet.buffer.writeInt1(1771980849 * OpcodeType.lastIndex, -511011162);
                    packet.buffer.writeZeroByte(0, -1739182777);
                    packet.buffer.writeShortA(indices[i], -594177384);
                    client.connection.enqueueBuffered(packet, (byte) 85);
                    int radius = player.getRadius(1703642162);
                    TargetDrawer.drawTarget(player.pathX[0], player.pathY[0], true, CallbackQueue.createSub4ShapeWithFlags(player.pathX[0], player.pathY[0], radius, radius, 0, 639741949), -1188929201);
                    found = true;
                    break;
                }
            }

            // When no player qualifies, adds a type-4 message made of the prefix text in the
            // current language followed by the name.
            if (!found) {
                ChatMessages.addMessage(4, ChatPrefixes.prefix.getText(BitReverser.language, (byte) -54) + name, (byte) 30);
            }

            if (client.pendingWidgetReset) {
                CameraHelper.resetPendingWidget(1105771723);
            }

        }
    }

    static void spawnEffect(int id, int x, int y, byte ignored) {
        // Gets the node for id, resets it, and then stores x and y, each multiplied by a constant,
        // in value and secondValue.
        KeyedNode effect = DisplayMode2.getOrCreate(9, id);
        effect.reset((byte) -39);
        effect.value = -1655449005 * x;
        effect.secondValue = 1329717343 * y;
    }

    static final void pushStringConstant(ScriptState state, byte ignored) {
        // Takes a constant index from the int stack and writes the script's string constant at
        // that index into the object stack. An index outside stringConstants throws.
        int constantIndex = state.intStack[(state.stackPointer -= 98312473) * -937710807];
        state.objectStack[(state.objectStackSize -= 46848683) * 639741949 - 1] = state.script.stringConstants[constantIndex];
    }

}
