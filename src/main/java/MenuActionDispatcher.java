/**
 * Connects script variable access to the client's value store and turns script opcodes and chosen
 * menu entries into client state changes and outgoing packets. The instance methods read and write
 * int, long and object values through context.valueStore, at an index computed as the CacheEntry's
 * entryId times one fixed constant, so every getter and setter for the same entry reaches the same
 * storage. The slot methods read an entry's whole int, let a BitFieldReader extract or replace a
 * bit range, and for setters write the merged int back. The static methods work on ScriptState
 * stacks and global client fields, and sendMenuAction picks its packet by the entry's action code.
 * resetAllCaches calls a clear or reset method on a long series of loaders and caches.
 */
public class MenuActionDispatcher implements ScriptFieldAccess {
   
    /**
     * Shared client context whose valueStore backs every instance accessor; it is set only by the
     * constructor and is dereferenced without a null check, so a dispatcher built with null fails
     * on its first access.
     */
    ClientContext context;

    @Override
    public int getSlotValue(BitFieldReader source, byte arg) { return source.getBitsAt(getIntValue(source.cacheEntry, 1140917934), -659441241); }

    @Override
    public int getIntValue(CacheEntry entry, int arg) { return context.valueStore.readInt(-2027087877 * entry.entryId, -668497434); }

    @Override
    public long getLongValue(CacheEntry entry, int arg) { return context.valueStore.readLong(entry.entryId * -2027087877, (byte) 63); }

    @Override
    public long getLong(CacheEntry entry) { return context.valueStore.readLong(entry.entryId * -2027087877, (byte) 17); }

    @Override
    public void setLongValue(CacheEntry entry, long value) { context.valueStore.writeLong(-2027087877 * entry.entryId, value); }

    @Override
    public void setIntValue(CacheEntry entry, int value, byte arg) { context.valueStore.writeInt(entry.entryId * -2027087877, value, (byte) -106); }

    @Override
    public void setLong(CacheEntry entry, long value) { context.valueStore.writeLong(-2027087877 * entry.entryId, value); }

    @Override
    public void setObjectValue(CacheEntry entry, Object value) { context.valueStore.putSlot(-2027087877 * entry.entryId, value, (byte) 40); }

    @Override
    public void setSlotIntValue(BitFieldReader reader, int component, int value) throws ScriptException { setIntValue(reader.cacheEntry, reader.setBitsAt(getIntValue(reader.cacheEntry, 922543556), component, -1546990868), (byte) 24); }

    @Override
    public int getSlotIntValue(BitFieldReader reader) { return reader.getBitsAt(getIntValue(reader.cacheEntry, 1966505219), -659441241); }

    /**
     * Only constructor; all instance accessors depend on the context given here.
     */
    MenuActionDispatcher(ClientContext context) { this.context = context; }

    @Override
    public void setIntField(CacheEntry entry, int value) { context.valueStore.writeInt(entry.entryId * -2027087877, value, (byte) -5); }

    @Override
    public int getIntField(CacheEntry entry) { return context.valueStore.readInt(-2027087877 * entry.entryId, -668497434); }

    @Override
    public Object getObjectValue(CacheEntry entry) { return context.valueStore.getSlot(entry.entryId * -2027087877, -1955478221); }

    @Override
    public void setLongField(CacheEntry entry, long value) { context.valueStore.writeLong(-2027087877 * entry.entryId, value); }

    @Override
    public void setObjectField(CacheEntry entry, Object value, int arg) { context.valueStore.putSlot(-2027087877 * entry.entryId, value, (byte) -42); }

    @Override
    public Object getObjectField(CacheEntry entry) { return context.valueStore.getSlot(entry.entryId * -2027087877, 2086351994); }

    @Override
    public Object getObjectState(CacheEntry entry) { return context.valueStore.getSlot(entry.entryId * -2027087877, -545329397); }

    @Override
    public Object getObjectAt(CacheEntry entry, int arg) { return context.valueStore.getSlot(entry.entryId * -2027087877, 2096776183); }

    @Override
    public void setSlotIndex(BitFieldReader reader, int component) throws ScriptException { setIntValue(reader.cacheEntry, reader.setBitsAt(getIntValue(reader.cacheEntry, 1630829225), component, -376144365), (byte) -29); }

    @Override
    public void setSlotFlag(BitFieldReader reader, int component) throws ScriptException { setIntValue(reader.cacheEntry, reader.setBitsAt(getIntValue(reader.cacheEntry, 912275993), component, -1943662363), (byte) -10); }

    @Override
    public void setSlotCount(BitFieldReader reader, int component) throws ScriptException { setIntValue(reader.cacheEntry, reader.setBitsAt(getIntValue(reader.cacheEntry, 1951834766), component, 1450015786), (byte) 0); }

    @Override
    public void setSlotMode(BitFieldReader reader, int component) throws ScriptException { setIntValue(reader.cacheEntry, reader.setBitsAt(getIntValue(reader.cacheEntry, 1827274688), component, 936275000), (byte) -74); }

    /**
     * Script handler that pushes one int describing the bound object definition: when its scaled
     * shapeType equals 1 it pushes the scaled shapeValue, otherwise it pushes -1. For example a
     * definition whose shape type is not 1 always yields -1, so scripts can test for it. param0 is
     * not used.
     */
    static final void pushConfigState(ScriptState state, int param0) {
        MapCursor bound;
        // useSecondary chooses which of the two map cursors this handler reads; handleWidgetAction
        // makes the same choice.
        if (state.useSecondary) {
            bound = state.mapCursorB;
        } else {
            bound = state.mapCursorA;
        }

        MapCursor con = bound;
        ObjectDefinition od = con.definition;
        int[] istack = state.intStack;
        // The stack pointer is advanced before the index is computed, and the write goes to the
        // advanced scaled value minus one, so the new value lands in the slot that was free before
        // the call.
        int ocx = (state.stackPointer += 98312473) * -937710807 - 1;
        int stuff;

        // The type check runs on the scaled field, so the comparison must keep the multiplication
        // or it tests the wrong number.
        if (1 == od.shapeType * -1001045855) {
            stuff = od.shapeValue * -1781327493;
        } else {
            stuff = -1;
        }

        istack[ocx] = stuff;
    }

    /**
     * Pops one int and sets both toggleOne and toggleTwo from it: a popped 1 stores 2 in both, any
     * other value stores 1 in both, so popping 0 or 5 gives 1. The camera refresh, buffer save and
     * menu close run after both settings change, so they see the new values.
     */
    static final void resetDisplayModes(ScriptState state, int param0) {
        // Pop: the pointer is decremented first and the element at the new scaled position is
        // read, undoing the push pattern used in pushConfigState.
        boolean max = state.intStack[(state.stackPointer -= 98312473) * -937710807] == 1;

        Settings.preferences
                .setValue(Settings.preferences.toggleOne, (!max) ? 1 : 2, -131808812);
        Settings.preferences
                .setValue(Settings.preferences.toggleTwo, (!max) ? 1 : 2, 1757687886);

        Appearance.refreshCameraMode(-432328951);
        MapIconLoader.saveClientBuffer(-1358477367);
        // Clears the global menu flag after every call, whatever value was popped.
        ClientState.menuOpen = false;
    }

    /**
     * Pops one int into toggleThree, then switches toolkit and saves the client buffer. param0 is
     * not used.
     */
    static final void updateInterfaceSetting(ScriptState state, int param0) {
        Settings.preferences
                .setValue(Settings.preferences.toggleThree,
                        state.intStack[(state.stackPointer -= 98312473) * -937710807], -186634201);

        // The toolkit passed on is read from toggleFour, which this method does not change; the
        // second argument is always false here.
        ToolkitLoader.switchToolkit(Settings.preferences.toggleFour.getValue((byte) -30), false, 1565166678);
        MapIconLoader.saveClientBuffer(-1358477367);
    }

    /**
     * Chooses the cursor exactly as pushConfigState does and passes its definition, group and the
     * script state to ComponentType.updateNpcTarget; it pushes and pops nothing itself.
     */
    static final void handleWidgetAction(ScriptState state, int param0) {
        MapCursor bound = state.useSecondary ? state.mapCursorB : state.mapCursorA;
        ObjectDefinition cons = bound.definition;
        WidgetGroup wi = bound.group;
        ComponentType.updateNpcTarget(cons, wi, state, (byte) 76);
    }

    /**
     * Turns a chosen menu entry into an action. It decodes scene coordinates, the action code and
     * the packed target, then runs a series of independent checks on the code; each check tests
     * different codes, so at most one branch acts per call. Packet branches record x and y as the
     * click position before building the packet with the connection's cipher. param3 is not used.
     */
    static void sendMenuAction(MenuEntry optionBuilder, int x, int y, int param3) {



        // A null entry or the shared default entry does nothing at all.
        if (optionBuilder != null && QueueRegistry.defaultEntry != optionBuilder) {
            int actx = optionBuilder.sceneX * 1129789703;
            int acty = 687573979 * optionBuilder.sceneY;
            int state = 1158601069 * optionBuilder.actionCode;
            // rdx keeps only the low 32 bits of the packed target through the int cast and serves
            // as a player index, NPC table key or component value; actionData keeps all 64 bits
            // for the location branches.
            int rdx = (int) (optionBuilder.packedTarget * 3504745442816099919L);
            long actionData = optionBuilder.packedTarget * 3504745442816099919L;

            // codes of 2000 and above map back onto their base action
            if (state >= 2000) {
                // For example code 2003 becomes 3 and is then sent as LOC_OPTION_1, and 2044
                // becomes 44, PLAYER_OPTION_1.
                state -= 2000;
            }

            // Offset of the active region; location, ground item and tile packets add it to the
            // scene-relative actx and acty, while markers and target shapes use the raw scene
            // values.
            TileCoord location = client.activeRegion.getOffset(985690651);
            OutgoingOpcode ogc = null;
            // Location options: codes 3 to 6 pick options 1 to 4, and 1001 and 1002 pick 5 and 6.
            if (3 == state) {
                ogc = OutgoingOpcode.LOC_OPTION_1;
            } else if (state == 4) {
                ogc = OutgoingOpcode.LOC_OPTION_2;
            } else if (state == 5) {
                ogc = OutgoingOpcode.LOC_OPTION_3;
            } else if (state == 6) {
                ogc = OutgoingOpcode.LOC_OPTION_4;
            } else if (1001 == state) {
                ogc = OutgoingOpcode.LOC_OPTION_5;
            } else if (1002 == state) {
                ogc = OutgoingOpcode.LOC_OPTION_6;
            }

            if (ogc != null) {
                client.clickX = 21312487 * x;
                client.clickY = 322744459 * y;
                client.clickType = 1884468910;
                client.clickFlag = 0;
                OutgoingPacket packet = WorldRenderer.createOutgoingPacket(ogc, client.connection.cipher, (byte) 1);
                // Sends the high half of actionData with its top bit cleared, so the field is
                // never negative.
                packet.buffer.writeLEInt((int) (actionData >>> 32) & 0x7fffffff, 633017515);
                // A single byte that is 1 when FrameCounter.checkFlag is set and 0 otherwise; the
                // other branches send the same flag through writeFlag or writeByteC.
                packet.buffer.writeByte(FrameCounter.checkFlag((byte) 89) ? 1 : 0, -765864773);
                packet.buffer.writeShort(-1518942839 * location.localY + acty, -34393837);
                packet.buffer.writeLEShort(location.localX * -843659437 + actx, (byte) 1);
                client.connection.sendPacket(packet, (byte) -23);
                // Marker placement gets the unoffset scene coordinates and the full 64-bit
                // actionData.
                TraversalCheck.placeTargetMarker(actx, acty, actionData);
            }

            ogc = null;
            // Player options: codes 44 to 53 map in order onto PLAYER_OPTION_1 to
            // PLAYER_OPTION_10.
            if (44 == state) {
                ogc = OutgoingOpcode.PLAYER_OPTION_1;
            } else if (45 == state) {
                ogc = OutgoingOpcode.PLAYER_OPTION_2;
            } else if (state == 46) {
                ogc = OutgoingOpcode.PLAYER_OPTION_3;
            } else if (state == 47) {
                ogc = OutgoingOpcode.PLAYER_OPTION_4;
            } else if (48 == state) {
                ogc = OutgoingOpcode.PLAYER_OPTION_5;
            } else if (state == 49) {
                ogc = OutgoingOpcode.PLAYER_OPTION_6;
            } else if (50 == state) {
                ogc = OutgoingOpcode.PLAYER_OPTION_7;
            } else if (state == 51) {
                ogc = OutgoingOpcode.PLAYER_OPTION_8;
            } else if (52 == state) {
                ogc = OutgoingOpcode.PLAYER_OPTION_9;
            } else if (state == 53) {
                ogc = OutgoingOpcode.PLAYER_OPTION_10;
            }

            if (ogc != null) {
                Player player = client.players[rdx];
                // An empty player slot sends nothing and records no click.
                if (player != null) {
                    client.clickX = x * 21312487;
                    client.clickY = y * 322744459;
                    client.clickType = 1884468910;
                    client.clickFlag = 0;
                    OutgoingPacket packet = WorldRenderer.createOutgoingPacket(ogc, client.connection.cipher, (byte) 1);
                    packet.buffer.writeFlag(FrameCounter.checkFlag((byte) 76) ? 1 : 0, -2146426656);
                    packet.buffer.writeShortA(rdx, -594177384);
                    client.connection.sendPacket(packet, (byte) 50);
                    // Draws the target at the player's first path position, with a shape sized by
                    // two getRadius calls.
                    TargetDrawer.drawTarget(player.pathX[0], player.pathY[0], true,
                            CallbackQueue.createSub4ShapeWithFlags(player.pathX[0], player.pathY[0],
                                    player.getRadius(697976523), player.getRadius(2115078382), 0, 639741949),
                            -770868806);
                }
            }

            ogc = null;
            // Ground item options: codes 18 to 22 pick options 1 to 5, and 1004 picks option 6.
            if (18 == state) {
                ogc = OutgoingOpcode.GROUND_ITEM_OPTION_1;
            } else if (state == 19) {
                ogc = OutgoingOpcode.GROUND_ITEM_OPTION_2;
            } else if (state == 20) {
                ogc = OutgoingOpcode.GROUND_ITEM_OPTION_3;
            } else if (state == 21) {
                ogc = OutgoingOpcode.GROUND_ITEM_OPTION_4;
            } else if (22 == state) {
                ogc = OutgoingOpcode.GROUND_ITEM_OPTION_5;
            } else if (1004 == state) {
                ogc = OutgoingOpcode.GROUND_ITEM_OPTION_6;
            }

            if (ogc != null) {
                client.clickX = 21312487 * x;
                client.clickY = y * 322744459;
                client.clickType = 1884468910;
                client.clickFlag = 0;
                OutgoingPacket packet = WorldRenderer.createOutgoingPacket(ogc, client.connection.cipher, (byte) 1);
                packet.buffer.writeLEShortA(rdx, (byte) 1);
                packet.buffer.writeLEShortA(actx + location.localX * -843659437, (byte) 1);
                packet.buffer.writeShortA(acty + -1518942839 * location.localY, -594177384);
                packet.buffer.writeByteC(FrameCounter.checkFlag((byte) 78) ? 1 : 0, -1031272431);
                client.connection.sendPacket(packet, (byte) 10);
                // Ground item actions clear the marker at the scene tile instead of placing a
                // target marker.
                SceneMarkers.clearMarker(actx, acty, -1192322380);
            }

            ogc = null;
            // NPC options: codes 9 to 13 pick options 1 to 5, and 1003 picks option 6.
            if (9 == state) {
                ogc = OutgoingOpcode.NPC_OPTION_1;
            } else if (10 == state) {
                ogc = OutgoingOpcode.NPC_OPTION_2;
            } else if (state == 11) {
                ogc = OutgoingOpcode.NPC_OPTION_3;
            } else if (12 == state) {
                ogc = OutgoingOpcode.NPC_OPTION_4;
            } else if (13 == state) {
                ogc = OutgoingOpcode.NPC_OPTION_5;
            } else if (state == 1003) {
                ogc = OutgoingOpcode.NPC_OPTION_6;
            }

            if (ogc != null) {
                // NPC actions proceed only when rdx resolves to an entry in the NPC table
                // (client.npcTable, where the NPC update files each NPC by its index). The
                // entry's object is used as an NpcEntity.
                ObjectVar objectVar = (ObjectVar) client.npcTable.lookup(rdx);
                if (objectVar != null) {
                    NpcEntity npc = (NpcEntity) objectVar.object;
                    client.clickX = x * 21312487;
                    client.clickY = 322744459 * y;
                    client.clickType = 1884468910;
                    client.clickFlag = 0;
                    OutgoingPacket packet = WorldRenderer.createOutgoingPacket(ogc, client.connection.cipher, (byte) 1);
                    packet.buffer.writeFlag(FrameCounter.checkFlag((byte) 112) ? 1 : 0, -1143568390);
                    packet.buffer.writeLEShortA(rdx, (byte) 1);
                    client.connection.sendPacket(packet, (byte) -83);
                    TargetDrawer.drawTarget(npc.pathX[0], npc.pathY[0], true,
                            CallbackQueue.createSub4ShapeWithFlags(npc.pathX[0], npc.pathY[0],
                                    npc.getRadius(196465413), npc.getRadius(-304563854), 0, 639741949),
                            509516963);
                }
            }

            // Codes 57 and 1007 both forward to sendWidgetAction with the entry's primaryText;
            // note the argument order rdx, acty, actx.
            if (57 == state || state == 1007) {
                ScriptHandlers.sendWidgetAction(rdx, acty, actx, optionBuilder.primaryText, 383411582);
            }

            // Code 58 looks up a component by acty then actx and sends its state only when the
            // lookup finds one.
            if (state == 58) {
                ObjectDefinition oc = ComponentLookup.find(acty, actx, (byte) 1);
                if (oc != null) {
                    ComponentUpdate.sendInterfaceState(oc, (byte) -11);
                }
            }

            // Code 8 uses the current drag selection on an NPC. The packet carries
            // client.dragSlot, OpcodeType.lastIndex and client.dragFlags, which must already be
            // set when the entry is chosen, followed by the NPC key.
            if (state == 8) {
                ObjectVar objectVar = (ObjectVar) client.npcTable.lookup(rdx);
                if (objectVar != null) {
                    NpcEntity npc = (NpcEntity) objectVar.object;
                    client.clickX = x * 21312487;
                    client.clickY = y * 322744459;
                    client.clickType = 1884468910;
                    client.clickFlag = 0;
                    OutgoingPacket packet = WorldRenderer.createOutgoingPacket(OutgoingOpcode.USE_ON_NPC,
                            client.connection.cipher, (byte) 1);
                    packet.buffer.writeLEShort(client.dragSlot * 1404731223, (byte) 1);
                    packet.buffer.writeInt(OpcodeType.lastIndex * 1771980849, -1349647952);
                    packet.buffer.writeShort(-403722165 * client.dragFlags, 1907490103);
                    packet.buffer.writeFlag(FrameCounter.checkFlag((byte) 103) ? 1 : 0, -606533159);
                    packet.buffer.writeLEShortA(rdx, (byte) 1);
                    client.connection.sendPacket(packet, (byte) 93);
                    TargetDrawer.drawTarget(npc.pathX[0], npc.pathY[0], true,
                            CallbackQueue.createSub4ShapeWithFlags(npc.pathX[0], npc.pathY[0],
                                    npc.getRadius(661895302), npc.getRadius(-158093460), 0, 639741949),
                            -1006818755);
                }
            }

            // Code 16 sends USE_ON_PLAYER targeting the local player's own index rather than rdx,
            // and draws no target.
            if (state == 16) {
                client.clickX = 21312487 * x;
                client.clickY = 322744459 * y;
                client.clickType = 1884468910;
                client.clickFlag = 0;
                OutgoingPacket packet2 = WorldRenderer.createOutgoingPacket(OutgoingOpcode.USE_ON_PLAYER,
                        client.connection.cipher, (byte) 1);
                packet2.buffer.writeShort(1404731223 * client.dragSlot, -1091808712);
                packet2.buffer.writeShort(-403722165 * client.dragFlags, -1426142976);
                packet2.buffer.writeInt1(1771980849 * OpcodeType.lastIndex, 1289306394);
                packet2.buffer.writeFlag(FrameCounter.checkFlag((byte) 62) ? 1 : 0, -1461002059);
                packet2.buffer.writeShortA(1458531375 * PlayerState.localPlayer.index, -594177384);
                client.connection.sendPacket(packet2, (byte) 36);
            }

            // Codes 1008 to 1012 are handed to CameraX.sendCameraAction with the code itself, so
            // that method tells them apart.
            if (1008 == state || state == 1009 || 1010 == state || 1011 == state || 1012 == state) {
                CameraX.sendCameraAction(state, rdx, actx, (byte) 38);
            }

            if (state == 60) {
                
                // Code 60: when the player has rights above zero and ChatDisplay reports
                // displayed, a teleport command to the offset tile on the local player's plane is
                // sent instead of any click packet. Otherwise a TILE_CLICK packet is sent,
                // recording a different clickType value from most branches.
                if (client.playerRights * 1760366209 > 0 && ChatDisplay.isDisplayed((byte) 52)) {
                    BundleLoader.sendTeleportCommand(PlayerState.localPlayer.plane, actx + location.localX * -843659437, acty + -1518942839 * location.localY, (short) 243);
                } else {
                    
                    client.clickX = x * 21312487;
                    client.clickY = 322744459 * y;
                    client.clickType = -1205249193;
                    client.clickFlag = 0;
                    OutgoingPacket packet2 = WorldRenderer.createOutgoingPacket(OutgoingOpcode.TILE_CLICK,
                            client.connection.cipher, (byte) 1);
                    packet2.buffer.writeShortA(acty + -1518942839 * location.localY, -594177384);
                    packet2.buffer.writeLEShortA(actx + -843659437 * location.localX, (byte) 1);
                    client.connection.sendPacket(packet2, (byte) -84);
                }

            }

            // Code 17 uses the drag selection on a ground item, sending drag data, the target key
            // and the offset tile, then clears the marker at the scene tile.
            if (17 == state) {
                client.clickX = x * 21312487;
                client.clickY = y * 322744459;
                client.clickType = 1884468910;
                client.clickFlag = 0;
                OutgoingPacket packet2 = WorldRenderer.createOutgoingPacket(OutgoingOpcode.USE_ON_GROUND_ITEM,
                        client.connection.cipher, (byte) 1);
                packet2.buffer.writeFlag(FrameCounter.checkFlag((byte) 102) ? 1 : 0, -1421007282);
                packet2.buffer.writeLEShortA(client.dragSlot * 1404731223, (byte) 1);
                packet2.buffer.writeLEShortA(rdx, (byte) 1);
                packet2.buffer.writeLEShortA(-403722165 * client.dragFlags, (byte) 1);
                packet2.buffer.writeInt1(1771980849 * OpcodeType.lastIndex, 1316136155);
                packet2.buffer.writeLEShortA(actx + -843659437 * location.localX, (byte) 1);
                packet2.buffer.writeShort(acty + -1518942839 * location.localY, -1064240296);
                client.connection.sendPacket(packet2, (byte) -75);
                SceneMarkers.clearMarker(actx, acty, -541303728);
            }

            // Code 15 differs from code 16 by targeting the player at index rdx, skipping an empty
            // slot, and drawing a target at that player.
            if (15 == state) {
                Player player = client.players[rdx];
                if (player != null) {
                    client.clickX = 21312487 * x;
                    client.clickY = 322744459 * y;
                    client.clickType = 1884468910;
                    client.clickFlag = 0;
                    OutgoingPacket packet3 = WorldRenderer.createOutgoingPacket(OutgoingOpcode.USE_ON_PLAYER,
                            client.connection.cipher, (byte) 1);
                    packet3.buffer.writeShort(1404731223 * client.dragSlot, -627275077);
                    packet3.buffer.writeShort(client.dragFlags * -403722165, -754757804);
                    packet3.buffer.writeInt1(1771980849 * OpcodeType.lastIndex, 1533978569);
                    packet3.buffer.writeFlag(FrameCounter.checkFlag((byte) 102) ? 1 : 0, -1695227512);
                    packet3.buffer.writeShortA(rdx, -594177384);
                    client.connection.sendPacket(packet3, (byte) 64);
                    TargetDrawer.drawTarget(player.pathX[0], player.pathY[0], true,
                            CallbackQueue.createSub4ShapeWithFlags(player.pathX[0], player.pathY[0],
                                    player.getRadius(162241792), player.getRadius(1792297758), 0, 639741949),
                            -1151730865);
                }
            }

            // Code 25 takes the if side of an if/else, so for that code the whole else block is
            // skipped, including the hover object and pending reset checks at its end; every other
            // code runs them.
            if (state == 25) {
                ObjectDefinition oc = ComponentLookup.find(acty, actx, (byte) 1);
                if (oc != null) {
                    CameraHelper.resetPendingWidget(1105771723);
                    WidgetSettings cc = client.getComponentSettings(oc);
                    // Applies the component's settings bit count and scaled slot id as the
                    // selection state before the option text is read.
                    TargetSelection.applyLoadedState(oc, cc.getBitCount(-645356144), cc.slotId * -1586991715, (byte) 37);
                    client.optionText = WidgetValueType.getOptionText(oc, -1235967421);
                    // A missing option text is replaced with the literal string Null, so
                    // client.optionText is never null after this branch.
                    if (client.optionText == null) {
                        client.optionText = "Null";
                    }
                    // Hover text is the component's targetText followed by a color tag;
                    // String.valueOf turns a null targetText into the text null.
                    client.hoverText = new StringBuilder(String.valueOf(oc.targetText))
                            .append(ColorFormatter.toColorTag(16777215, -1694012763)).toString();
                }
            } else {
                // Code 2 uses the drag selection on a location; like the location options it sends
                // the masked high half of actionData and places a target marker afterwards.
                if (2 == state) {
                    client.clickX = 21312487 * x;
                    client.clickY = 322744459 * y;
                    client.clickType = 1884468910;
                    client.clickFlag = 0;
                    OutgoingPacket packet4 = WorldRenderer.createOutgoingPacket(OutgoingOpcode.USE_ON_LOC,
                            client.connection.cipher, (byte) 1);
                    packet4.buffer.writeShort(actx + -843659437 * location.localX, -1142004290);
                    packet4.buffer.writeLEInt((int) (actionData >>> 32) & 0x7fffffff, -1570489862);
                    packet4.buffer.writeShort(-403722165 * client.dragFlags, 935609122);
                    packet4.buffer.writeLEInt(OpcodeType.lastIndex * 1771980849, 443128787);
                    packet4.buffer.writeByteC(FrameCounter.checkFlag((byte) 20) ? 1 : 0, -1439378363);
                    packet4.buffer.writeShort(acty + location.localY * -1518942839, -120565666);
                    packet4.buffer.writeShort(client.dragSlot * 1404731223, -377418284);
                    client.connection.sendPacket(packet4, (byte) -53);
                    TraversalCheck.placeTargetMarker(actx, acty, actionData);
                }

                // Code 23 uses the same rights and chat-display test as code 60 to choose a
                // teleport command. Otherwise ChecksumKey.sendClickPacket builds the packet. When
                // rdx is 1 the camera yaw, offset, zoom and local player position are appended and
                // no click is recorded; for any other rdx the click fields are set instead.
                if (state == 23) {
                    
                    if (1760366209 * client.playerRights > 0 && ChatDisplay.isDisplayed((byte) 20)) {
                        BundleLoader.sendTeleportCommand(PlayerState.localPlayer.plane, -843659437 * location.localX + actx, location.localY * -1518942839 + acty, (short) 243);
                    } else {
                        OutgoingPacket packet3 = ChecksumKey.sendClickPacket(actx, acty, rdx, -1885893191);
                        if (1 == rdx) {
                            packet3.buffer.writeByte(-1, -765864773);
                            packet3.buffer.writeByte(-1, -765864773);
                            packet3.buffer.writeShort((int) client.cameraYaw, -382031245);
                            packet3.buffer.writeByte(57, -765864773);
                            packet3.buffer.writeByte(-1087344277 * client.cameraOffset, -765864773);
                            packet3.buffer.writeByte(client.zoomLevel * -1001783331, -765864773);
                            packet3.buffer.writeByte(89, -765864773);
                            Vector3 position = PlayerState.localPlayer.getPosition().position;
                            packet3.buffer.writeShort((int) position.x, 1343064494);
                            packet3.buffer.writeShort((int) position.z, -759255823);
                            packet3.buffer.writeByte(63, -765864773);
                        } else {
                            client.clickX = 21312487 * x;
                            client.clickY = y * 322744459;
                            client.clickType = -1205249193;
                            client.clickFlag = 0;
                        }

                        // The packet is sent on both sub-branches, and a target shape is then
                        // drawn at the scene tile.
                        client.connection.sendPacket(packet3, (byte) 53);
                        TargetDrawer.drawTarget(actx, acty, true, ShapeFactory.createSub2Shape(actx, acty), -223116844);
                    }
                }

                // Code 59 uses the drag selection on a tile and draws a tile shape, with no rights
                // check.
                if (state == 59) {
                    client.clickX = x * 21312487;
                    client.clickY = 322744459 * y;
                    client.clickType = -1205249193;
                    client.clickFlag = 0;
                    OutgoingPacket packet5 = WorldRenderer.createOutgoingPacket(OutgoingOpcode.USE_ON_TILE,
                            client.connection.cipher, (byte) 1);
                    packet5.buffer.writeLEInt(1771980849 * OpcodeType.lastIndex, 17893513);
                    packet5.buffer.writeShort(1404731223 * client.dragSlot, 1019844154);
                    packet5.buffer.writeLEShortA(-843659437 * location.localX + actx, (byte) 1);
                    packet5.buffer.writeLEShort(-403722165 * client.dragFlags, (byte) 1);
                    packet5.buffer.writeLEShortA(acty + location.localY * -1518942839, (byte) 1);
                    client.connection.sendPacket(packet5, (byte) -93);
                    TargetDrawer.drawTarget(actx, acty, true, ShapeFactory.createSub2Shape(actx, acty),
                            -433190514);
                }

                // Code 30 acts only when no hover object is held: it sends the interaction packet,
                // stores the looked-up component as the hover object and invalidates it when one
                // was found.
                if (state == 30 && client.hoverObject == null) {
                    SceneObjectFinder.sendInteractionPacket(acty, actx, (byte) -45);
                    client.hoverObject = ComponentLookup.find(acty, actx, (byte) 1);
                    if (client.hoverObject != null) {
                        WidgetUpdater.invalidate(client.hoverObject, -2027362865);
                    }
                }

                // Runs for every code except 25, whether or not a branch matched.
                if (client.pendingWidgetReset) {
                    CameraHelper.resetPendingWidget(1105771723);
                }

                // The hover object is invalidated again only while the scaled pendingDefTimer is
                // zero.
                if (
                        client.hoverObject != null && 0 == client.pendingDefTimer * 1632173849) {
                    WidgetUpdater.invalidate(client.hoverObject, -1977133470);
                }

            }

        }

    }

    /**
     * Wraps the value in a ValueEvent and dispatches it at once; the byte argument is not used.
     */
    public static void openDialog(int big, byte arg) {
        EventDispatcher.dispatch(new ValueEvent(big), (short) -8845);
    }

    /**
     * Calls a clear, reset, trim or flush method on each loader and cache named below in a fixed
     * order, ending with the three image caches; the in parameter is not used.
     */
    static final void resetAllCaches(int in) {
        WidgetDefinitionsHolder.widgetDefinitions.flushCaches(98312473);
        ObjectMode.definitionLoader.clearAllCaches((short) 32253);
        EventType.itemLoader.clearAllCaches(-1068042936);
        client.activeRegion.getDefinitionLoader(37496144).clearCache(-768741423);
        ModelLoaderHolder.modelLoader.resetCaches((byte) 32);
        ObjectLinkedHolder.objectLinkedDefinitions.clearAll(-1129858943);
        ((BitFieldCache) ComponentHolder.component).clear(-1367998592);
        // From here the calls reach map region, sprite, texture and model holders, which use reset
        // and clearEntries names rather than clear.
        MapRegionDataTwoInts.definitionCache.resetEntries((byte) 126);
        SpriteCaches.sprites.reset((short) 8192);
        TextureCaches.textures.reset(777295184);
        ModelHolder.models.clearEntries((byte) -70);
        GroundModelHolder.models.clearEntries((byte) 0);
        IconModelHolder.models.clearEntries((byte) 104);
        BasicDefinitionsHolder.holder.trimCache(475768413);
        FileIndex.indexedDefinitions.clearAll(-1011266375);
        Language.definitionCache.clearCache((byte) -66);
        ScriptArchive.entityDefinitionCache.flushCache((byte) -112);
        ConfigLoaderHolder.configLoader.clearCache((byte) -119);
        FileCacheHolder.fileCache.clearCaches((byte) -81);
        LightDefinition.definitionCache.reset((byte) -96);
        // The overlay factory is asked to release soft references, unlike the calls around it.
        Screen.overlayFactory.releaseSoftRefs((byte) 1);
        CachedIndexHolders.cachedIndexHolder.clearCachesById((byte) 51);
        // The widget list's active set is fetched and cleared; the same constant is passed to both
        // calls.
        DefinitionLists.widgetList.getActiveSet(16711935).clearCache(16711935);
        GlyphCache.clearAll(752913967);
        SoundCache.clearAll(171500197);
        LoadingStateManager.definitionStore.clearCaches(-1715564904);
        ScriptCache.clear((short) 167);
        FontCache.clear((byte) 0);
        // The three image caches are cleared last, and two of them take no argument.
        client.imageCache.clearAll();
        ClientState.fontImageCache.clearAll((short) -16460);
        ObjectDefinition.imageCache.clearAll();
    }

}
