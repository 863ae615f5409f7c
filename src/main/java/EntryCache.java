/**
 * Holds a fixed number of CacheEntry objects under long keys, pairing a LinkedNodeTable for lookup
 * with a CircularLinkedList that records the order of use. Each lookup method finds the key in the
 * table and passes a hit to lru.appendNode. Each insert method either spends one free slot or,
 * once none are left, evicts the entry returned by lru.pollFirst, then adds the new entry to both
 * structures. The clearing methods empty both structures and restore the full slot count. The
 * static members serve script opcodes, build the colour palettes once and splice nodes into linked
 * lists.
 */
public final class EntryCache {
    LinkedNodeTable table;
    int capacity;
    /**
     * Free slots left. The insert methods decrement it until it reads zero, and after that each
     * insert evicts an entry first.
     */
    int remaining;
    /**
     * Compared against each evicted entry: when the polled entry is this object, a second entry is
     * polled and evicted as well. Every clear replaces it with a new object.
     */
    CacheEntry sentinel = new CacheEntry();
    CircularLinkedList lru = new CircularLinkedList();

    public CacheEntry getEntry(long key) {
        // A hit goes through lru.appendNode, the same call that records a fresh insert, while
        // eviction takes entries from lru.pollFirst. A miss returns null and leaves lru unchanged.
        CacheEntry cacheEntry = (CacheEntry) table.findByKey(key);
        if (cacheEntry != null) {
            lru.appendNode(cacheEntry, 433307237);
        }
        return cacheEntry;
    }

    public CacheEntry findEntry(long key) {
        // Behaves exactly like getEntry, as do lookupEntry and peekEntry.
        CacheEntry cacheEntry = (CacheEntry) table.findByKey(key);
        if (cacheEntry != null) {
            lru.appendNode(cacheEntry, 960331035);
        }
        return cacheEntry;
    }

    public void putEntry(CacheEntry cacheEntry, long key) {
        // With no free slots, the first entry of lru is unlinked and its value cleared before the
        // new entry is stored. For example, with capacity 2, two puts use up both slots and a
        // third put evicts the entry at the front of lru.
        if (373602081 * remaining == 0) {
            CacheEntry evicted = lru.pollFirst(-1019447213);
            evicted.unlink(269364984);
            evicted.clearValue(-1882977104);
            // If the first poll returned the sentinel, a second entry is evicted so that a slot is
            // still freed for the new entry.
            if (evicted == sentinel) {
                evicted = lru.pollFirst(-1989154376);
                evicted.unlink(439054228);
                evicted.clearValue(-1882977104);
            }
        } else {
            remaining -= 466980065;
        }
        // Both steps are needed: the table serves lookups and lru supplies the eviction order.
        table.put(cacheEntry, key);
        lru.appendNode(cacheEntry, 1670217138);
    }

    public void clearCache(int dummy) {
        // Empties lru and the table, replaces the sentinel and makes the whole capacity available
        // again. reset, flush and empty do the same.
        lru.clear((byte) -128);
        table.clearWithFlag(770420153);
        sentinel = new CacheEntry();
        remaining = capacity * -1782552507;
    }

    public CacheEntry lookupEntry(long key) {
        CacheEntry cacheEntry = (CacheEntry) table.findByKey(key);
        if (cacheEntry != null) {
            lru.appendNode(cacheEntry, 1882714384);
        }
        return cacheEntry;
    }

    public CacheEntry peekEntry(long key) {
        CacheEntry cacheEntry = (CacheEntry) table.findByKey(key);
        if (cacheEntry != null) {
            lru.appendNode(cacheEntry, 1012133363);
        }
        return cacheEntry;
    }

    public void reset() {
        lru.clear((byte) -49);
        table.clearWithFlag(1478170634);
        sentinel = new CacheEntry();
        remaining = capacity * -1782552507;
    }

    public void addEntry(CacheEntry cacheEntry, long key) {
        // Same eviction rule as putEntry, which insertEntry and storeEntry also follow.
        if (373602081 * remaining == 0) {
            CacheEntry evicted = lru.pollFirst(-1632474053);
            evicted.unlink(452410887);
            evicted.clearValue(-1882977104);
            if (evicted == sentinel) {
                evicted = lru.pollFirst(-1558335991);
                evicted.unlink(-2054029466);
                evicted.clearValue(-1882977104);
            }
        } else {
            remaining -= 466980065;
        }
        table.put(cacheEntry, key);
        lru.appendNode(cacheEntry, 1507154882);
    }

    public EntryCache(int capacity) {
        this.capacity = capacity * -909786643;
        remaining = 466980065 * capacity;
        int size;
        // smallest power of two whose double reaches the capacity
        for (size = 1; size + size < capacity; size += size) ;
        // For example, capacity 10 gives 8 buckets, 16 also gives 8, 3 gives 2, and 1 or less
        // gives 1.
        table = new LinkedNodeTable(size);
    }

    public void insertEntry(CacheEntry cacheEntry, long key) {
        if (373602081 * remaining == 0) {
            CacheEntry evicted = lru.pollFirst(-1919279809);
            evicted.unlink(1757019374);
            evicted.clearValue(-1882977104);
            if (evicted == sentinel) {
                evicted = lru.pollFirst(-1109840228);
                evicted.unlink(158462691);
                evicted.clearValue(-1882977104);
            }
        } else {
            remaining -= 466980065;
        }
        table.put(cacheEntry, key);
        lru.appendNode(cacheEntry, 434923840);
    }

    public void flush() {
        lru.clear((byte) -7);
        table.clearWithFlag(1327197069);
        sentinel = new CacheEntry();
        remaining = capacity * -1782552507;
    }

    public void empty() {
        lru.clear((byte) -121);
        table.clearWithFlag(949285879);
        sentinel = new CacheEntry();
        remaining = capacity * -1782552507;
    }

    public void storeEntry(CacheEntry cacheEntry, long key) {
        if (373602081 * remaining == 0) {
            CacheEntry evicted = lru.pollFirst(-1723863319);
            evicted.unlink(-408179021);
            evicted.clearValue(-1882977104);
            if (evicted == sentinel) {
                evicted = lru.pollFirst(-1163879340);
                evicted.unlink(-331738572);
                evicted.clearValue(-1882977104);
            }
        } else {
            remaining -= 466980065;
        }
        table.put(cacheEntry, key);
        lru.appendNode(cacheEntry, 1929730591);
    }

    static final void pushCursorObjectFlags(ScriptState state, int dummy) {
        MapCursor mapCursor;
        // useSecondary selects the cursor whose definition supplies flagsK. The pointer advances
        // before the write, so the value lands in the new top slot.
        if (state.useSecondary) {
            mapCursor = state.mapCursorB;
        } else {
            mapCursor = state.mapCursorA;
        }
        MapCursor cursor = mapCursor;
        ObjectDefinition autoDef = cursor.definition;
        state.intStack[(state.stackPointer += 98312473) * -937710807 - 1] = 111746753 * autoDef.flagsK;
    }

    static void pushTypeCheck(ScriptState state, short dummy) {
        int[] ints = state.intStack;
        int i = state.stackPointer * -937710807 - 1;
        byte result;
        // Looks up the task for the id on top of the int stack and asks whether it meets any skill
        // requirement for PrimaryScriptEffect.typeCode.
        if (ActionTable.entryTable.getTask(state.intStack[-937710807 * state.stackPointer - 1], 2127469938).meetsAnySkillRequirement(PrimaryScriptEffect.typeCode, -498290589)) {
            if (dummy >= 542) {
                return;
            }
            result = 1;
        } else {
            result = 0;
        }
        // The 0 or 1 overwrites the id in the top slot, so the stack keeps its height.
        ints[i] = result;
    }

    // Builds the HSL-to-RGB palettes with a slightly randomized gamma.
    static void initColorTables(byte b) {
        // The null check makes this run only once; later calls keep the first tables, including
        // their gamma.
        if (ColorTables.palette == null) {
            ColorTables.palette = new int[65536];
            TextInputHandler.paletteAlt = new int[65536];
            // Gamma is 0.7 plus a random offset in [-0.015, 0.015), so each run picks a value from
            // 0.685 up to 0.715.
            double gamma = 0.7D + (Math.random() * 0.03D - 0.015D);
            for (int i = 0; i < 65536; i++) {
                // The 16-bit index packs 6 bits of hue, 3 of saturation and 7 of lightness. Adding
                // half a step (1/128 and 1/16) samples each hue and saturation band at its middle,
                // so saturation runs from 0.0625 to 0.9375.
                double hue = 0.0078125D + (double) (i >> 10 & 63) / 64.0D;
                double saturation = 0.0625D + (double) (i >> 7 & 7) / 8.0D;
                double lightness = (double) (i & 127) / 128.0D;
                double r = lightness;
                double g = lightness;
                double b2 = lightness;
                if (0.0D != saturation) {
                    double q;
                    if (lightness < 0.5D) {
                        q = (1.0D + saturation) * lightness;
                    } else {
                        q = lightness + saturation - lightness * saturation;
                    }
                    double p = lightness * 2.0D - q;
                    // Red and blue sample the hue a third of a turn ahead and behind, wrapped back
                    // into 0 to 1. The three if-chains are the usual piecewise HSL-to-RGB ramp.
                    double tr = hue + 0.3333333333333333D;
                    if (tr > 1.0D) {
                        tr--;
                    }
                    double tb = hue - 0.3333333333333333D;
                    if (tb < 0.0D) {
                        tb++;
                    }
                    if (6.0D * tr < 1.0D) {
                        r = p + (q - p) * 6.0D * tr;
                    } else if (2.0D * tr < 1.0D) {
                        r = q;
                    } else if (3.0D * tr < 2.0D) {
                        r = p + 6.0D * (q - p) * (0.6666666666666666D - tr);
                    } else {
                        r = p;
                    }
                    if (hue * 6.0D < 1.0D) {
                        g = p + (q - p) * 6.0D * hue;
                    } else if (hue * 2.0D < 1.0D) {
                        g = q;
                    } else if (hue * 3.0D < 2.0D) {
                        g = p + 6.0D * (0.6666666666666666D - hue) * (q - p);
                    } else {
                        g = p;
                    }
                    if (6.0D * tb < 1.0D) {
                        b2 = p + (q - p) * 6.0D * tb;
                    } else if (2.0D * tb < 1.0D) {
                        b2 = q;
                    } else if (tb * 3.0D < 2.0D) {
                        b2 = p + 6.0D * (0.6666666666666666D - tb) * (q - p);
                    } else {
                        b2 = p;
                    }
                }
                r = Math.pow(r, gamma);
                g = Math.pow(g, gamma);
                b2 = Math.pow(b2, gamma);
                // Channels are scaled by 256 and truncated. For index 0 the lightness is 0, so q
                // and p are 0 and every channel and both palette entries come out as 0.
                int red = (int) (r * 256.0D);
                int green = (int) (g * 256.0D);
                int blue = (int) (b2 * 256.0D);
                int rgb = (red << 16) + (green << 8) + blue;
                // The mask limits the colour to 24 bits. paletteAlt stores the channels in the
                // opposite order, with red in the low byte and blue from bit 16, and has no mask.
                ColorTables.palette[i] = rgb & 16777215;
                int rgbAlt = red + (blue << 16) + (green << 8);
                TextInputHandler.paletteAlt[i] = rgbAlt;
            }
        }
    }

    static final void executeWidgetScript(ScriptState state, int dummy) {
        // Pops the widget id; its high 16 bits index CameraManager.widgetGroups, which
        // initWidgetTables must already have sized.
        int i = state.intStack[(state.stackPointer -= 98312473) * -937710807];
        ObjectDefinition itemDef = ComponentScripts.getWidget(i, -929624645);
        WidgetGroup widgetGroup = CameraManager.widgetGroups[i >> 16];
        CachedIndex.popScriptLocation(itemDef, widgetGroup, state, -1825696285);
    }

    // Unlinks node1 if needed and links it in directly before node2.
    public static void insertAfter(Node node1, Node node2, int dummy) {
        if (node1.previous != null) {
            node1.unlink(-468034198);
        }
        // node2 must already be linked, because its previous node receives node1 as next;
        // afterwards node1 sits between node2's old predecessor and node2.
        node1.previous = node2.previous;
        node1.next = node2;
        node1.previous.next = node1;
        node1.next.previous = node1;
    }
}
