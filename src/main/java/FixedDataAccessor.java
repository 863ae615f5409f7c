/*
 * Keeps a per-entry flag array marking which registry entries are of type PERSISTENT, and uses it
 * to decide which cached slot values are loaded from and saved to a file. The change hooks set the
 * dirty flag whenever a flagged entry changes and then pass the change on to the base accessor.
 * The read methods decode a version byte, an entry count and the encoded entries, and keep only
 * flagged entries whose value class matches. The write methods measure the flagged slots, encode
 * them under a version-1 header, then clear dirty and record the save time. The static helpers
 * push script values, draw the world map view and submit keyed tasks.
 */
import java.io.EOFException;
import java.util.Iterator;

public final class FixedDataAccessor extends DataAccessor {
    /**
     * Set by the change hooks when a flagged entry changes, and cleared at the end of each write
     * method.
     */
    public boolean dirty = false;
    /**
     * Indexed by entry index; true only for entries whose type was PERSISTENT when the accessor
     * was built.
     */
    boolean[] fixed;
    public long lastSaveTime = 404764489026606123L;

    @Override
    public void onEntryUpdate(CacheEntry entry, long value) {
        // Each hook derives the array index from the entry before checking the flag, so it must be
        // in range for the array sized in the constructor.
        int idx = entry.index * -2027087877;
        if (this.fixed[idx])
            dirty = true;
        // Passes the value on to the base onEntryTime hook rather than a hook of the same name.
        super.onEntryTime(entry, value);
    }

    static final int STATE_ON = 1;

    @Override
    public void onEntryStatus(CacheEntry entry, int old, byte newVal) {
        int idx = entry.index * -2027087877;
        if (fixed[idx]) {
            // For a flagged entry, a new value equal to STATE_ON returns early: it neither marks
            // the accessor dirty nor reaches the base hook. Any other value marks it dirty.
            // Unflagged entries always fall through to the base hook.
            if (newVal == STATE_ON)
                return;
            dirty = true;
        }
        super.onEntryStatus(entry, old, (byte) 52);
    }

    @Override
    public void onEntryValue(CacheEntry entry, Object value) {
        int idx = entry.index * -2027087877;
        if (fixed[idx])
            dirty = true;
        super.onEntryData(entry, value, 763487514);
    }

    /**
     * Builds the flag array by scanning every registry entry. Entries of any type other than
     * PERSISTENT keep the default false, so they are never saved or loaded.
     */
    public FixedDataAccessor(EntryRegistry registry) {
        super(registry);
        fixed = new boolean[registry.getEntryCount((byte) 9)];
        for (int i = 0; i < registry.getEntryCount((byte) 6); i++) {
            CacheEntry entry = registry.getEntry(i, -1120672618);
            if (entry.entryType == EntryType.PERSISTENT)
                fixed[i] = true;
        }
    }

    /**
     * Returns false for any index outside the array, for example -1 or fixed.length, so tags read
     * from a file cannot index past the array.
     */
    boolean isFixedSlot(int index, int dummy) {
        if (index < 0 || index >= fixed.length)
            return false;
        return fixed[index];
    }

    /**
     * Removes the slot of every unflagged entry and leaves flagged slots in place. The three prune
     * methods below do the same.
     */
    public void pruneUnfixedOnReset(int dummy) {
        for (int i = 0; i < fixed.length; i++) {
            if (!fixed[i])
                slots.removeSlot(i, -2133579222);
        }
    }

    /**
     * Any failure is swallowed, and entries stored before the failure stay in the slots. The file
     * is closed in the finally block whether or not decoding succeeds.
     */
    public void readFixedEntries(LimitedRandomAccessFile file, int dummy) {
        try {
            byte[] data = new byte[(int) file.getSize(-1072130516)];
            // readPartial may return fewer bytes than asked for, so the loop repeats until the
            // buffer is full. A return of -1 before that ends the read through the catch block.
            for (int pos = 0; pos < data.length; ) {
                int read = file.readPartial(data, pos, data.length - pos, -2103316781);
                if (read == -1)
                    throw new EOFException();
                pos += read;
            }
            RS2Buffer buf = new RS2Buffer(data);
            // Layout: version byte, entry count, then the encoded entries
            if (buf.buffer.length - -543666943 * buf.position < 1)
                return;
            int version = buf.readUnsignedByte(-700559597);
            // Only versions 0 and 1 are accepted; any other version leaves the slots unchanged.
            if (version < 0 || version > 1)
                return;
            if (buf.buffer.length - buf.position * -543666943 < 2)
                return;
            int count = buf.readUnsignedShort(-937710807);
            // Needs at least 6 remaining bytes per declared entry before decoding any of them. A
            // count of 10, for example, needs 60 bytes after the header, or the whole file is
            // ignored.
            if (buf.buffer.length - -543666943 * buf.position < count * 6)
                return;
            for (int i = 0; i < count; i++) {
                IntObjectPair pair = client.entryRegistry.readEntry(buf, -816449413);
                // The flag is checked on the shared instance held in BitReverser, not on this one.
                // The decoded value is stored only if its class fits the value class declared by
                // the registry entry, so a value whose type no longer matches is dropped.
                if ((BitReverser.fixedDataAccessor.isFixedSlot(-917776691 * pair.tag, 1546486059)) && (client.entryRegistry.getEntry(-917776691 * pair.tag, -13606216).type.getValueClass(144316675).javaClass.isAssignableFrom(pair.value.getClass())))
                    slots.putSlot(pair.tag * -917776691, pair.value, (byte) -46);
            }
        } catch (Exception exception) {
            /* empty */
        } finally {
            try {
                file.closeFile(1370999620);
            } catch (Exception exception) {
                /* empty */
            }
        }
    }

    @Override
    public void onEntryTime(CacheEntry entry, long val) {
        int idx = entry.index * -2027087877;
        if (fixed[idx])
            dirty = true;
        super.onEntryTime(entry, val);
    }

    @Override
    public void onEntryIndex(CacheEntry entry, int value) {
        int idx = entry.index * -2027087877;
        if (fixed[idx])
            dirty = true;
        super.onEntryStatus(entry, value, (byte) 64);
    }

    @Override
    public void onEntryTick(CacheEntry entry, long value) {
        int idx = entry.index * -2027087877;
        if (fixed[idx])
            dirty = true;
        super.onEntryTime(entry, value);
    }

    @Override
    public void onEntryData(CacheEntry entry, Object value, int dummy) {
        int idx = entry.index * -2027087877;
        if (this.fixed[idx])
            dirty = true;
        super.onEntryData(entry, value, 1015948676);
    }

    /**
     * Does the same bounds-checked lookup as isFixedSlot.
     */
    boolean hasFixedSlot(int index) {
        if (index < 0 || index >= fixed.length)
            return false;
        return fixed[index];
    }

    public void saveEntries(LimitedRandomAccessFile file, int dummy) {
        try {
            // 3 header bytes: version and entry count
            int length = 3;
            // Two passes over the slots are needed: the first sums the encoded sizes of flagged
            // slots so the buffer can be allocated exactly, and the second writes them. With two
            // flagged slots of 5 and 7 bytes, the buffer is 3 + 12 = 15 bytes.
            int count = 0;
            Iterator it = slots.iterator();
            while (it.hasNext()) {
                IntObjectPair pair = (IntObjectPair) it.next();
                if (isFixedSlot(pair.tag * -917776691, 1928017035)) {
                    length += client.entryRegistry.measureEntry(pair, -1966397950);
                    count++;
                }
            }
            RS2Buffer buf = new RS2Buffer(length);
            // Writes version 1, which the read methods accept.
            buf.writeByte(1, -765864773);
            buf.writeShort(count, 72515505);
            Iterator it2 = slots.iterator();
            while (it2.hasNext()) {
                IntObjectPair pair = (IntObjectPair) it2.next();
                if (isFixedSlot(pair.tag * -917776691, 146402009))
                    client.entryRegistry.writeEntry(buf, pair, (byte) -42);
            }
            // Writes only the bytes up to the current buffer position.
            file.writeBuffer(buf.buffer, 0, buf.position * -543666943, (byte) 0);
        } catch (Exception exception) {
            /* empty */
        } finally {
            try {
                file.closeFile(1084176163);
            } catch (Exception exception) {
                /* empty */
            }
        }
        // These run after the try block, so the save time is recorded and dirty is cleared even
        // when the write failed and the exception was swallowed.
        lastSaveTime = LoadMode.getAdjustedTime(-1537704758) * -404764489026606123L;
        dirty = false;
    }

    public void pruneUnfixedOnLogin() {
        for (int i = 0; i < fixed.length; i++) {
            if (!fixed[i])
                slots.removeSlot(i, -2147087350);
        }
    }

    public void pruneUnfixedOnClose() {
        for (int i = 0; i < fixed.length; i++) {
            if (!fixed[i])
                slots.removeSlot(i, -2145455491);
        }
    }

    public void pruneUnfixedOnLogout() {
        for (int i = 0; i < fixed.length; i++) {
            if (!fixed[i])
                slots.removeSlot(i, -2133884778);
        }
    }

    /**
     * Decodes the same layout as readFixedEntries, with the same checks on version, header size
     * and minimum entry bytes, and the same swallowing of failures.
     */
    public void readEntriesFrom(LimitedRandomAccessFile file) {
        try {
            byte[] data = new byte[(int) file.getSize(-1862129619)];
            for (int offset = 0; offset < data.length; ) {
                int amt = file.readPartial(data, offset, data.length - offset, -2049656921);
                if (amt == -1)
                    throw new EOFException();
                offset += amt;
            }
            RS2Buffer buf = new RS2Buffer(data);

            if (buf.buffer.length - -543666943 * buf.position < 1)
                return;
            int version = buf.readUnsignedByte(-700559597);
            if (version < 0 || version > 1)
                return;

            if (buf.buffer.length - buf.position * -543666943 < 2)
                return;
            int count = buf.readUnsignedShort(-937710807);
            if (buf.buffer.length - -543666943 * buf.position < count * 6)
                return;
            for (int i = 0; i < count; i++) {
                IntObjectPair pair = client.entryRegistry.readEntry(buf, 1359345118);
                if (BitReverser.fixedDataAccessor.isFixedSlot(-917776691 * pair.tag, 492398119) &&
                        client.entryRegistry.getEntry(-917776691 * pair.tag, -1032784979).type.getValueClass(847866339).javaClass.isAssignableFrom(pair.value.getClass()))
                    slots.putSlot(pair.tag * -917776691, pair.value, (byte) -23);
            }
        } catch (Exception exception) {
            /* empty */
        } finally {
            try {
                file.closeFile(1147513103);
            } catch (Exception exception) {
                /* empty */
            }
        }
    }

    /**
     * Encodes the same layout as saveEntries: a version-1 byte, a two-byte count and the flagged
     * entries.
     */
    public void writeEntriesTo(LimitedRandomAccessFile file) {
        try {
            int sz = 3;
            int nfix = 0;
            Iterator it = slots.iterator();
            while (it.hasNext()) {
                IntObjectPair pair = (IntObjectPair) it.next();
                if (isFixedSlot(pair.tag * -917776691, -1933521337)) {
                    sz += client.entryRegistry.measureEntry(pair, 305918151);
                    nfix++;
                }
            }
            RS2Buffer buf = new RS2Buffer(sz);
            buf.writeByte(1, -765864773);
            buf.writeShort(nfix, -452022500);
            Iterator it2 = slots.iterator();
            while (it2.hasNext()) {
                IntObjectPair pair = (IntObjectPair) it2.next();
                if (isFixedSlot(pair.tag * -917776691, 291462603))
                    client.entryRegistry.writeEntry(buf, pair, (byte) 3);
            }
            file.writeBuffer(buf.buffer, 0, buf.position * -543666943, (byte) 0);
        } catch (Exception exception) {
            /* empty */
        } finally {
            try {
                file.closeFile(930625660);
            } catch (Exception exception) {
                /* empty */
            }
        }
        // As in saveEntries, this follows the try block, so it runs even if the write failed.
        lastSaveTime = LoadMode.getAdjustedTime(-350891498) * -404764489026606123L;
        dirty = false;
    }

    /**
     * Does the same work as writeEntriesTo, including clearing dirty afterwards.
     */
    public void writeEntriesToStream(LimitedRandomAccessFile file) {
        try {
            int sz = 3;
            int cnt = 0;
            Iterator it = slots.iterator();
            while (it.hasNext()) {
                IntObjectPair pair = (IntObjectPair) it.next();
                if (isFixedSlot(pair.tag * -917776691, 735419060)) {
                    sz += client.entryRegistry.measureEntry(pair, 1406730982);
                    cnt++;
                }
            }
            RS2Buffer buf = new RS2Buffer(sz);
            buf.writeByte(1, -765864773);
            buf.writeShort(cnt, 164049770);
            Iterator it2 = slots.iterator();
            while (it2.hasNext()) {
                IntObjectPair pair = (IntObjectPair) it2.next();
                if (isFixedSlot(pair.tag * -917776691, -1944830627))
                    client.entryRegistry.writeEntry(buf, pair, (byte) 42);
            }
            file.writeBuffer(buf.buffer, 0, buf.position * -543666943, (byte) 0);
        } catch (Exception exception) {
            /* empty */
        } finally {
            try {
                file.closeFile(491702116);
            } catch (Exception exception) {
                /* empty */
            }
        }
        lastSaveTime = LoadMode.getAdjustedTime(1659348966) * -404764489026606123L;
        dirty = false;
    }

    static EntryNode getEntryByKey(int key, boolean fenix, int index) {
        // The int key is widened to a long with sign extension. OR-ing the constant sets bit 31
        // and every higher bit, so with the flag set, key 5 becomes 0xFFFFFFFF80000005. That long
        // can never equal the widened value of a non-negative int key.
        long cacheKey = key;
        // The flag sets the sign bit of the lookup key
        if (fenix)
            cacheKey |= -2147483648L;
        return
                (EntryNode) EntryNode.longCache.get(cacheKey);
    }

    static final void pushRecordInfo(ScriptState state, byte dummy) {
        // Both branches push the same shape in the same order: int, int, object, int, object, int,
        // int, object. Code that pops these values relies on that order. Each write first moves
        // the stack counter and then stores at the new top.
        PlayerRecord record = Player.getCurrentRecord((byte) -28);
        if (record != null) {
            state.intStack[(state.stackPointer += 98312473) * -937710807 - 1] = record.recordId * -2093154491;
            state.intStack[(state.stackPointer += 98312473) * -937710807 - 1] = 1352295453 * record.count;
            state.objectStack[(state.objectStackSize -= 46848683) * 639741949 - 1] = record.name;
            RecordCategory category = record.getCategory(-1376652852);
            state.intStack[(state.stackPointer += 98312473) * -937710807 - 1] = -1041150983 * category.id;
            state.objectStack[(state.objectStackSize -= 46848683) * 639741949 - 1] = category.name;
            state.intStack[(state.stackPointer += 98312473) * -937710807 - 1] = 780796933 * record.flags;
            state.intStack[(state.stackPointer += 98312473) * -937710807 - 1] = 2056235877 * record.value;
            state.objectStack[(state.objectStackSize -= 46848683) * 639741949 - 1] = record.description;
        } else {
            // With no current record, the defaults are -1 for the id, 0 for the other ints and
            // empty strings for the text values.
            state.intStack[(state.stackPointer += 98312473) * -937710807 - 1] = -1;
            state.intStack[(state.stackPointer += 98312473) * -937710807 - 1] = 0;
            state.objectStack[(state.objectStackSize -= 46848683) * 639741949 - 1] = "";
            state.intStack[(state.stackPointer += 98312473) * -937710807 - 1] = 0;
            state.objectStack[(state.objectStackSize -= 46848683) * 639741949 - 1] = "";
            state.intStack[(state.stackPointer += 98312473) * -937710807 - 1] = 0;
            state.intStack[(state.stackPointer += 98312473) * -937710807 - 1] = 0;
            state.objectStack[(state.objectStackSize -= 46848683) * 639741949 - 1] = "";
        }
    }

    static void drawWorldMap(GraphicsContext toolkit, TextureProvider source, int x, int y, int width, int height, byte dummy) {
        // While the loading counter is below 100, each call runs one load step and draws a
        // progress bar instead of the map.
        if (-226860099 * WorldMapState.frameCount < 100) {
            CacheEntryLoader.loadStep(toolkit, source, (short) 2679);
        }
        toolkit.r(x, y, x + width, height + y);
        if (-226860099 * WorldMapState.frameCount < 100) {
            // Loading bar with its label
            byte textOffset = 20;
            // With x = y = 0, width 800 and height 600, centerX is 400 and barY is 300 - 18 - 20 =
            // 262. The 304-wide border then spans 248 to 552, and the fill starts 2 pixels inside
            // it.
            int centerX = width / 2 + x;
            int barY = height / 2 + y - 18 - textOffset;
            toolkit.B(x, y, width, height, -16777216, 0);
            toolkit.drawRect(centerX - 152, barY, 304, 34, client.loadingBorderColors[client.colorScheme * -1725081883].getRGB(),
                    0);
            toolkit.B(centerX - 150, barY + 2, -680580297 * WorldMapState.frameCount, 30,
                    client.loadingFillColors[-1725081883 * client.colorScheme].getRGB(), 0);
            RegionTools.textRenderer.drawCentered(ChatPrefixes.loadingText.getText(BitReverser.language, (byte) -17),
                    centerX, barY + textOffset, client.loadingTextColors[-1725081883 * client.colorScheme].getRGB(), -1, (byte) -20);
        } else {
            // The visible bounds reach width/zoomScale and height/zoomScale on each side of the
            // center point. With width 800 and zoomScale 2, left is center - 400, right is center
            // + 400, and the stored view width is 800.
            int left = RenderHelper.totalCount * 679266431 - (int) (width / ZoomController.zoomScale);
            int top = LightDefinition.totalCount * 1215624379 + (int) (height / ZoomController.zoomScale);
            int right = RenderHelper.totalCount * 679266431 + (int) (width / ZoomController.zoomScale);
            int bottom = LightDefinition.totalCount * 1215624379 - (int) (height / ZoomController.zoomScale);
            MapView.left = (RenderHelper.totalCount * 679266431 - (int) (width / ZoomController.zoomScale))
                    * -1517707389;
            MapView.bottom = (1215624379 * LightDefinition.totalCount - (int) (height / ZoomController.zoomScale))
                    * -1462228853;
            MapView.width = 22339109 * (int) (width * 2 / ZoomController.zoomScale);
            MapView.height = 834863153 * (int) (2 * height / ZoomController.zoomScale);
            // These bounds are offset by the scene base coordinates before the region is filled.
            WorldMapState.fillRegion(MapScene.baseX + left, top + MapScene.baseY,
                    MapScene.baseX + right, bottom + MapScene.baseY, x, y, width + x,
                    y + height + 1);
            WorldMapState.bindTarget(toolkit);
            NodeList overlay = MapScene.computeViewSprites(toolkit);
            CacheIndexType.processVisibleEntities(toolkit, overlay, 0, 0, (byte) 86);
            // While flashes are pending, each frame counts down the queue depth. When it reaches
            // zero, one flash is consumed and the depth is reset for the next one.
            if (MapFlash.flashCount * 1882486243 > 0) {
                WorldMapState.queueDepth -= 2121884333;
                if (-1800646363 * WorldMapState.queueDepth == 0) {
                    MapFlash.flashCount -= 1360951243;
                    WorldMapState.queueDepth = -511986300;
                }
            }
            if (client.displayFps) {
                int textX = width + x - 5;
                int textY = y + height - 8;
                MinimapRenderer.textRenderer.drawRightAligned(new StringBuilder("Fps:").append(GameEngine.fps * 1224483541)
                        .toString(), textX, textY, 16776960, -1, -1812091891);
                textY -= 15;
                Runtime runtime = Runtime.getRuntime();
                // Used heap is total minus free memory in kilobytes. It is drawn in yellow
                // (0xFFFF00), switching to red (0xFF0000) above 65536 KB, which is 64 MiB.
                int usedKb = (int) ((runtime.totalMemory() - runtime.freeMemory()) / 1024L);
                int color = 16776960;
                if (usedKb > 65536) {
                    color = 16711680;
                }
                MinimapRenderer.textRenderer.drawRightAligned(new StringBuilder("Mem:").append(usedKb).append("k").toString(), textX,
                        textY, color, -1, -333229175);
                textY -= 15;
            }
        }
    }

    static final void pushStatusActive(ScriptState state, int dummy) {
        // Pushes 1 only when the local player has a status object that is active; otherwise it
        // pushes 0, including when the status is null.
        state.intStack[(state.stackPointer += 98312473) * -937710807 - 1] = LocalPlayerHolder.localPlayer.status
                != null && LocalPlayerHolder.localPlayer.status.active ? 1 : 0;
    }

    public static void submitTask(int value, int dummy) {
        // Gets or creates the node keyed by 22 and the given value, then submits it.
        KeyedNode task = DisplayMode2.getOrCreate(22, value);
        task.submit(-1105169109);
    }

}
