/**
 * Reads short entry references from a buffer, pairing each id with its quick chat definition. It
 * also holds two client routines: a script step that applies a popped component to its widget
 * group, and the drawing of the menu. The menu is drawn either as a flat list of entries or as
 * grouped rows with an optional open group in its own box.
 */
public class EntryRef {

    public int[] values;

    public TextTemplateDefinition sprite;

    public int id;

    /**
     * Reads an unsigned short as the id, then looks up its definition. The five readers differ
     * only in the last argument passed to getDefinitionWithFlag, so each consumes the same two
     * bytes.
     */
    public static EntryRef readEntry(RS2Buffer buffer) {
        EntryRef entry = new EntryRef();
        entry.id = buffer.readUnsignedShort(-937710807) * -540204691;
        entry.sprite = Language.quickChatDefinitions.getDefinitionWithFlag(entry.id * -670625691, -34000093);
        return entry;
    }

    public static EntryRef readEntryAlt(RS2Buffer buffer) {
        EntryRef entry = new EntryRef();
        entry.id = buffer.readUnsignedShort(-937710807) * -540204691;
        entry.sprite = Language.quickChatDefinitions.getDefinitionWithFlag(entry.id * -670625691, -455326504);
        return entry;
    }

    public static EntryRef readEntryLegacy(RS2Buffer buffer) {
        EntryRef entry = new EntryRef();
        entry.id = buffer.readUnsignedShort(-937710807) * -540204691;
        entry.sprite = Language.quickChatDefinitions.getDefinitionWithFlag(entry.id * -670625691, -536387406);
        return entry;
    }

    public static EntryRef readEntryV2(RS2Buffer buffer) {
        EntryRef entry = new EntryRef();
        entry.id = buffer.readUnsignedShort(-937710807) * -540204691;
        entry.sprite = Language.quickChatDefinitions.getDefinitionWithFlag(entry.id * -670625691, -1277834261);
        return entry;
    }

    public static EntryRef readEntryV3(RS2Buffer buffer) {
        EntryRef entry = new EntryRef();
        entry.id = buffer.readUnsignedShort(-937710807) * -540204691;
        entry.sprite = Language.quickChatDefinitions.getDefinitionWithFlag(entry.id * -670625691, -377641002);
        return entry;
    }

    static final void popComponentFromStackAlt(ScriptState state, int unused) {
        // The top int is popped, and its upper half selects the widget group, so id 327683 (5 <<
        // 16 plus 3) resolves to group 5.
        int id = state.intStack[(state.stackPointer -= 98312473) * -937710807];
        ObjectDefinition definition = ScriptOps2.getWidget(id, 605563913);
        WidgetGroup widget = CameraManager.widgetGroups[id >> 16];
        ActionQueue.setTargetPosition(definition, widget, state, (byte) -55);
    }

    static void drawMenu(GraphicsContext graphicsContext, byte unused) {
        // One colour serves the background fill, the title and, when grouped, the open group's
        // box.
        int colour = -10660793;
        ShapeDrawer.fillRect(graphicsContext, -1625796245 * CounterHolder.counter, 1044377915 * TimingSource.scratchCounter, -1648118145 * ColourTable.size, DateFormatter.tickCounter * 555776189, colour, -16777216, -1061435542);
        // The title sits 3 in and 14 down from the menu's corner; rows start 31 below its top
        // edge, under the title.
        ObjectDefinitionLoader.textRenderer.drawLeftAligned(ChatPrefixes.prefixes.getText(BitReverser.language, (byte) -10), -1625796245 * CounterHolder.counter + 3, TimingSource.scratchCounter * 1044377915 + 14, colour, -1, (short) -6550);
        int width = NanoTimer.clockHandler.getPrevX(-875927841);
        int height = NanoTimer.clockHandler.getPrevY(1904677784);
        // Flat mode walks ClientState.menuEntries; grouped mode walks ClientState.groups, giving
        // one row per group.
        if (!ClientState.grouped) {
            int row = 0;

            for (MenuEntry item = (MenuEntry) ClientState.menuEntries.first((byte) 124); null != item; item = (MenuEntry) ClientState.menuEntries.next(-1212441251)) {
                // Items are listed from the bottom row upwards.
                int rowIndex = -303511557 * ClientState.entryCount - 1 - row;
                // With 3 entries and a row height of 15, the first item gets rowIndex 2 and rowY
                // top + 61, and the last gets rowIndex 0 and top + 31.
                int rowY = 785131703 * ClientState.fontPadding * rowIndex + 31 + 1044377915 * TimingSource.scratchCounter;
                ScriptEffectList.drawListItem(width, height, -1625796245 * CounterHolder.counter, TimingSource.scratchCounter * 1044377915, -1648118145 * ColourTable.size, DateFormatter.tickCounter * 555776189, rowY, item, ObjectDefinitionLoader.textRenderer, RenderBenchmark.font, -1, -256, 415214327);
                ++row;
            }
        } else {
            int row = 0;

            for (NamedEntryQueue result = (NamedEntryQueue) ClientState.groups.startFromHead(-1946910336); null != result; result = (NamedEntryQueue) ClientState.groups.pollCursorAt(-646532979)) {
                // Grouped rows run top down, unlike the flat list.
                int rowY = TimingSource.scratchCounter * 1044377915 + 31 + 785131703 * ClientState.fontPadding * row;
                // A group holding one entry is drawn as that plain entry, taken as the first node
                // after the list sentinel; larger groups get a group row.
                if (1 == 244043713 * result.size) {
                    ScriptEffectList.drawListItem(width, height, -1625796245 * CounterHolder.counter, 1044377915 * TimingSource.scratchCounter, ColourTable.size * -1648118145, 555776189 * DateFormatter.tickCounter, rowY, (MenuEntry) result.nodes.sentinel.nextDual, ObjectDefinitionLoader.textRenderer, RenderBenchmark.font, -1, -256, 569588546);
                } else {
                    ItemSearchUtil.drawSearchResult(width, height, CounterHolder.counter * -1625796245, TimingSource.scratchCounter * 1044377915, ColourTable.size * -1648118145, 555776189 * DateFormatter.tickCounter, rowY, result, ObjectDefinitionLoader.textRenderer, RenderBenchmark.font, -1, -256, -1650613474);
                }

                ++row;
            }

            // The open group is drawn as a second box with its own position and size, titled with
            // the group's name, and its entries are listed top down with the same row spacing.
            if (ClientState.openGroup != null) {
                ShapeDrawer.fillRect(graphicsContext, 1997731571 * ClientActionHandler.updateCount, OpcodeKind.sharedIndex * 176682957, DebugConsole.spareCounter * 419377783, -1652272365 * KeyedEntryTable.instanceCount, colour, -16777216, 731184487);
                ObjectDefinitionLoader.textRenderer.drawLeftAligned(ClientState.openGroup.name, ClientActionHandler.updateCount * 1997731571 + 3, 14 + OpcodeKind.sharedIndex * 176682957, colour, -1, (short) -15322);
                int selectedRow = 0;

                for (MenuEntry item = (MenuEntry) ClientState.openGroup.nodes.startFromHead(-1090828670); item != null; item = (MenuEntry) ClientState.openGroup.nodes.pollCursorAt(-646532979)) {
                    int rowY = 31 + 176682957 * OpcodeKind.sharedIndex + 785131703 * ClientState.fontPadding * selectedRow;
                    ScriptEffectList.drawListItem(width, height, ClientActionHandler.updateCount * 1997731571, OpcodeKind.sharedIndex * 176682957, 419377783 * DebugConsole.spareCounter, -1652272365 * KeyedEntryTable.instanceCount, rowY, item, ObjectDefinitionLoader.textRenderer, RenderBenchmark.font, -1, -256, 871298550);
                    ++selectedRow;
                }

            }
        }
    }
}
