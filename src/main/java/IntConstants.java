/*
 * Holds a few named int constants beside static helpers of several kinds. Script ops read the
 * current map cursor, stack or settings and write results or forward them. Two linkNodeAfter
 * overloads splice a node into a circular list by either of its link pairs. sendCredentials writes
 * three strings and a flag byte into one outgoing packet, and benchmarkRender draws a fixed model
 * in rows until a time budget runs out and reports a drawing rate.
 */
import java.awt.Dimension;

public class IntConstants {
    public static final int VALUE_1 = 1;
    public static final int VALUE_3 = 3;
    public static final int VALUE_2 = 2;
    public static final int VALUE_6 = 6;
    public static final int VALUE_5 = 5;
    public static final int VALUE_4 = 4;
    static int cachedValue;

    /**
     * Throws on construction, so the class is used only through its static members.
     */
    IntConstants() throws Throwable {
        throw new Error();
    }

    static final void opSetParentTarget(ScriptState state, byte unused) {
        MapCursor cursor;
        if (state.useSecondary) {
            if (unused == 0) {
                return;
            }
            cursor = state.mapCursorB;
        } else {
            cursor = state.mapCursorA;
        }
        MapCursor cursor2 = cursor;
        ObjectDefinition def = cursor2.definition;
        WidgetGroup group = cursor2.group;
        ObjectDefinition5.clearTargetStrings(def, group, state, (byte) 87);
    }

    static final void opGetWidthPos(ScriptState state, int unused) {
        MapCursor cursor = state.useSecondary ? state.mapCursorB : state.mapCursorA;
        ObjectDefinition def = cursor.definition;
        state.intStack[(state.stackPointer += 98312473) * -937710807 - 1] = -59948251 * def.scaleValue;
    }

    static final void opGetRenderFlag(ScriptState state, int unused) {
        state.intStack[(state.stackPointer += 98312473) * -937710807 - 1] = WidgetGroup.renderFlag;
    }

    // Detaches the node if it is linked, then splices it in right after the given node.
    public static void linkNodeAfter(Node node, Node after, int unused) {
        // Unlinking first keeps a node that is already in a list from being left in two at once.
        if (node.previous != null) {
            node.unlink(-1882977104);
        }
        // after must already sit in a circular list, since after.next is read and written;
        // previous is set before previous.next so that the write reaches the right neighbour.
        node.previous = after;
        node.next = after.next;
        node.previous.next = node;
        node.next.previous = node;
    }

    // The same splice by the second links, which the lists of cache entries (CircularLinkedList:
    // ObjectCache's age queue, the menu's groups) hold them by.
    public static void linkNodeAfter(CacheEntry node, CacheEntry after, int unused) {
        // The same rule for the dual links: an already-linked entry is first removed by
        // unlinkDual.
        if (node.previousDual != null) {
            node.unlinkDual(-1882977104);
        }
        node.previousDual = after;
        node.nextDual = after.nextDual;
        node.previousDual.nextDual = node;
        node.nextDual.previousDual = node;
    }

    static final void opPlayAnim(ScriptState state, int unused) {
        // count is read before the pop; a popped 1 stores 0 into activeOption, any other value
        // stores count, and the camera mode is refreshed afterwards.
        int count = Settings.preferences.storedOption.getStoredValue((byte) -8);
        Settings.preferences.setValue(Settings.preferences.activeOption,
                state.intStack[(state.stackPointer -= 98312473) * -937710807] == 1 ? 0 : count, -1114204907);
        Appearance.refreshCameraMode(-432328951);
    }

    static void sendCredentials(String first, String second, String third, boolean flagA, boolean flagB, int tag) {
        PacketContext context = ConnectionManager.getContext(883808512);
        // With no stream the call does nothing and no packet is built.
        if (context.getStream((byte) -60) != null) {
            OutgoingPacket packet = WorldRenderer.createOutgoingPacket(OutgoingOpcode.CREDENTIALS, context.cipher, (byte) 1);
            // The length short covers the three strings' slot counts plus one for the flag byte
            // written last.
            packet.buffer.writeShort(LoginKeys.getStringSlotCount(first, 58897559)
                    + LoginKeys.getStringSlotCount(second, -1593349696)
                    + LoginKeys.getStringSlotCount(third, 592511742) + 1, 411187741);
            packet.buffer.putString(first, (byte) 92);
            packet.buffer.putString(second, (byte) 107);
            packet.buffer.putString(third, (byte) 51);
            // flagA sets bit 0 and flagB sets bit 1, so both true gives 3 and neither gives 0.
            int flags = 0;
            if (flagA) {
                flags |= 1;
            }
            if (flagB) {
                flags |= 2;
            }
            packet.buffer.writeByte(flags, -765864773);
            context.enqueueBuffered(packet, (byte) -103);
        }
    }

    public static int benchmarkRender(int mode, int timeLimit, int extra) {
        // Returns 1 at once when the scene node's source id, read through its multiplier, is -1.
        if (363393391 * FileIndex.sceneNode.sourceId == -1) {
            return 1;
        }
        // If the active toolkit mode differs, loadRegion is asked to switch; when the mode still
        // differs afterwards, the benchmark gives -1.
        if (mode != Settings.preferences.activeToolkit.getMode((byte) -74)) {
            Camera3.loadRegion(mode, ChatPrefixes.benchmarkMessage.getText(BitReverser.language, (byte) -123), true, 1656259523);
            if (Settings.preferences.activeToolkit.getMode((byte) -85) != mode) {
                return -1;
            }
        }
        try {
            Dimension size = SceneSpot.canvas.getSize();
            BitFieldCache.drawTextBox(ChatPrefixes.benchmarkMessage.getText(BitReverser.language, (byte) -102),
                    true, ChecksumKey.graphicsContext, RegionTools.textRenderer, WidgetSender.font, 833800701);
            ModelData3 model = ModelData3.loadModelC(ClientInputManager.clientInputIndex, FileIndex.sceneNode.sourceId * 363393391, 0);
            long start = LoadMode.getAdjustedTime(1993408400);
            ChecksumKey.graphicsContext.L();
            client.cameraTransform.setTranslation(0.0F, 256.0F, 0.0F);
            ChecksumKey.graphicsContext.setCamera(client.cameraTransform);
            Matrix4 matrix = ChecksumKey.graphicsContext.getProjection();
            matrix.configure(size.width / 2, size.height / 2, 512.0F, 512.0F,
                    client.activeRegion.getTileExtent((byte) 60), client.activeRegion.getMemoryUsage(-1917672167),
                    size.width, size.height);
            ChecksumKey.graphicsContext.applyProjection(matrix);
            ChecksumKey.graphicsContext.IA(1.0F);
            ChecksumKey.graphicsContext.m(16777215, 0.5F, 0.5F, 20.0F, -50.0F, 30.0F);
            Model renderModel = ChecksumKey.graphicsContext.createModel(model, 2048, 64, 64, 768);
            int drawn = 0;
            int pass = 0;
            // Draw a triangle of models repeatedly until the time limit is reached.
            l1:
            while (pass < 500) {
                ChecksumKey.graphicsContext.ba(3, 0);
                int row = 15;
                l2:
                while (true) {
                    if (row < 0) {
                        pass++;
                        continue l1;
                    }
                    for (int col = 0; col <= row; col++) {
                        // Models in a row are centred on x = 0 and spaced 512 apart, with rows
                        // receding in z: row 15 spans x -3840 to 3840 at z 8192.
                        client.modelTransform.setTranslation((int) ((col - row / 2.0F) * 512.0F), 0.0F,
                                (row + 1) * 512);
                        renderModel.render(client.modelTransform, null, 0);
                        drawn++;
                        if (LoadMode.getAdjustedTime(1611199095) - start >= timeLimit) {
                            break l2;
                        }
                    }
                    row--;
                }
                break;
            }
            ChecksumKey.graphicsContext.finish();
            // The result is drawn times 1000 over the elapsed time, so 680 models over an elapsed
            // 2000 give 340.
            long elapsed = drawn * 1000 / (LoadMode.getAdjustedTime(761394938) - start);
            ChecksumKey.graphicsContext.ba(3, 0);
            return (int) elapsed;
        } catch (Throwable t) {
            t.printStackTrace();
            return -1;
        }
    }

    /**
     * The param id the selected target spell requires on a target; stored *1672401147 (read
     * *316491213), -1 (none) at first.
     */
    static int selectedId = 1672401147;
}
