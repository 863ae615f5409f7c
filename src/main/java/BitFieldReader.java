/*
 * Decodes where a field sits inside a packed int variable and then reads or replaces that field in
 * packed values. The opcode readers take payloads from a buffer: one payload shape gives the
 * field's low bit and top bit, and another finds the var type list and cache entry the field
 * belongs to through the owning cache's definitionMap. All getters and setters index the shared
 * static masks table by the field's width minus one, so the decoding has to run before any get or
 * set. The static helpers at the end work on script stacks, the shared calendar, player updates
 * and rotation masks, and they use no reader instance.
 */
import java.util.Date;

public class BitFieldReader implements BitFieldAccess {

    /**
     * Label put into the BitRangeException thrown when a set is out of range.
     */
    String name;
    /** The cache that built this reader; its definitionMap holds the var type lists by domain. */
    BitFieldCache owner;

    public CacheEntry cacheEntry;

    /** The var type list (of one var domain, its key) that the base var belongs to. */
    public VarTypeList descriptor;

    /**
     * Lowest bit of the field: packed values are shifted right by it when read, and new bits are
     * shifted left by it when written.
     */
    int shift;

    /**
     * Works as the field's inclusive top bit, because the mask index is bitCount minus shift. A
     * field from bit 4 to bit 7 selects masks[3] = 0xF, which is four bits.
     */
    int bitCount;

    public int value;

    static int[] masks;

    static int sharedCounter;

    // masks[i] keeps the lowest i + 1 bits
    static {
        masks = new int[32];
        int power = 2;

        // power doubles on each pass and wraps on int overflow. At i = 30 it is Integer.MIN_VALUE,
        // which gives 0x7FFFFFFF, and at i = 31 it wraps to 0, which gives -1, the full 32-bit
        // mask.
        for (int i = 0; i < 32; ++i) {
            masks[i] = power - 1;
            power += power;
        }

    }

    /**
     * Reads opcode bytes until a 0 terminator and hands each opcode with its payload to readField.
     * A definition with no fields is just the single 0 byte.
     */
    void readFields(RS2Buffer buffer, boolean allowMissing, byte dummy) {
        while (true) {
            int opcode = buffer.readUnsignedByte(-700559597);
            if (opcode == 0) {
                return;
            }

            this.readField(buffer, opcode, allowMissing, (byte) 7);
        }
    }

    void readField(RS2Buffer buffer, int opcode, boolean allowMissing, byte dummy) {
        // The opcode indexes the type table, and the type's shape picks the payload. Shapes other
        // than 5 and 8 read no further bytes.
        SmoothingType type = (SmoothingType) ArrayLookup.get(LargeSmartHolder.getTypeValues(-754102615), opcode, (byte) 29);
        switch (-1262785287 * type.shapeIndex) {
            case 5:
                // Shape 5 reads two unsigned bytes: the low bit first, then the top bit. Together
                // they later pick the mask.
                this.shift = buffer.readUnsignedByte(-700559597) * -1439404161;
                this.bitCount = buffer.readUnsignedByte(-700559597) * 696881585;
                break;
            case 8: {
                int valueTypeId = buffer.readUnsignedByte(-700559597);
                ScriptValueType valueType = (ScriptValueType) ArrayLookup.get(ScriptValueType.buildAllValues(-1294222989), valueTypeId, (byte) 84);
                if (valueType == null) {
                    // An unknown value type id always fails, whatever allowMissing says.
                    throw new IllegalStateException("");
                }

                // The entry id is read before the lookup, so the buffer moves past this whole
                // payload even when the list is missing and allowMissing lets decoding go on.
                int entryId = buffer.readLargeSmart(2039132256);
                VarTypeList entry = (VarTypeList) this.owner.definitionMap.get(valueType);
                // descriptor is assigned even when the lookup returns null, so a missing list
                // leaves descriptor null and cacheEntry unchanged when allowMissing is true.
                this.descriptor = entry;
                if (entry != null) {
                    this.cacheEntry = entry.getEntry(entryId, -1867011032);
                } else if (!allowMissing) {
                    throw new IllegalStateException("");
                }
            }
        }

    }

    /**
     * Extracts the field. >> binds tighter than &, so packed is shifted down first and then
     * masked, and the mask drops the sign bits of the arithmetic shift except in a 32-bit field.
     * For example, packed 0xAB with bits 4 to 7 gives 0xA. bitCount minus shift must lie in 0..31,
     * or the masks lookup throws ArrayIndexOutOfBoundsException.
     */
    public int getBitsAt(int packed, int dummy) {
        int mask = masks[469899089 * this.bitCount - (-178564993 * this.shift)];
        return mask & packed >> -178564993 * this.shift;
    }

    /**
     * Returns packed with only the field replaced by bits. bits must lie in 0..mask, or a
     * BitRangeException carries name, bits and the unshifted mask. For example, with packed 0xFF,
     * a field in bits 4 to 7 and bits 5, the mask 0xF becomes 0xF0, packed & ~0xF0 is 0x0F, 5 << 4
     * is 0x50, and the result is 0x5F.
     */
    public int setBitsAt(int packed, int bits, int dummy) throws BitRangeException {
        int mask = masks[469899089 * this.bitCount - (-178564993 * this.shift)];
        if (bits >= 0 && bits <= mask) {
            mask <<= -178564993 * this.shift;
            return packed & ~mask | bits << -178564993 * this.shift & mask;
        } else {
            throw new BitRangeException(this.name, bits, mask);
        }
    }

    /**
     * Same extraction as getBitsAt, with the same 0..31 index precondition.
     */
    public int getBits(int packed) {
        int mask = masks[469899089 * this.bitCount - (-178564993 * this.shift)];
        return mask & packed >> -178564993 * this.shift;
    }

    /**
     * Same payload decoding as readField, for one opcode byte the caller has already read.
     */
    void readSettings(RS2Buffer buffer, int opcode, boolean allowMissing) {
        SmoothingType type = (SmoothingType) ArrayLookup.get(LargeSmartHolder.getTypeValues(-754102615), opcode, (byte) -37);
        switch (type.shapeIndex * -1262785287) {
            case 5:
                this.shift = buffer.readUnsignedByte(-700559597) * -1439404161;
                this.bitCount = buffer.readUnsignedByte(-700559597) * 696881585;
                break;
            case 8:
                int valueTypeId = buffer.readUnsignedByte(-700559597);
                ScriptValueType valueType = (ScriptValueType) ArrayLookup.get(ScriptValueType.buildAllValues(-1294222989), valueTypeId, (byte) -111);
                if (valueType == null) {
                    throw new IllegalStateException("");
                }
                int entryId = buffer.readLargeSmart(1618503377);
                VarTypeList entry = (VarTypeList) this.owner.definitionMap.get(valueType);
                this.descriptor = entry;
                if (entry != null) {
                    this.cacheEntry = entry.getEntry(entryId, 945218839);
                } else if (!allowMissing) {
                    throw new IllegalStateException("");
                }
        }
    }

    /**
     * Same payload decoding as readField and readSettings.
     */
    void readState(RS2Buffer buffer, int opcode, boolean allowMissing) {
        SmoothingType type = (SmoothingType) ArrayLookup.get(LargeSmartHolder.getTypeValues(-754102615), opcode, (byte) 19);
        switch (-1262785287 * type.shapeIndex) {
            case 5:
                this.shift = buffer.readUnsignedByte(-700559597) * -1439404161;
                this.bitCount = buffer.readUnsignedByte(-700559597) * 696881585;
                break;
            case 8: {
                int valueTypeId = buffer.readUnsignedByte(-700559597);
                ScriptValueType valueType = (ScriptValueType) ArrayLookup.get(ScriptValueType.buildAllValues(-1294222989), valueTypeId, (byte) -11);
                if (valueType == null) {
                    throw new IllegalStateException("");
                }

                int entryId = buffer.readLargeSmart(1719972278);
                VarTypeList entry = (VarTypeList) this.owner.definitionMap.get(valueType);
                this.descriptor = entry;
                if (entry != null) {
                    this.cacheEntry = entry.getEntry(entryId, -1065308245);
                } else if (!allowMissing) {
                    throw new IllegalStateException("");
                }
            }
        }

    }

    /**
     * Same shift-then-mask extraction as getBitsAt.
     */
    public int getMaskedBits(int packed) {
        int mask = masks[469899089 * this.bitCount - (-178564993 * this.shift)];
        return mask & packed >> -178564993 * this.shift;
    }

    /**
     * Same shift-then-mask extraction as getBitsAt.
     */
    public int getFieldBits(int packed) {
        int mask = masks[469899089 * this.bitCount - (-178564993 * this.shift)];
        return mask & packed >> -178564993 * this.shift;
    }

    /**
     * Same range check and replacement as setBitsAt; out-of-range bits throw before packed is
     * touched.
     */
    public int setBits(int packed, int bits) throws BitRangeException {
        int mask = masks[469899089 * this.bitCount - (-178564993 * this.shift)];
        if (bits >= 0 && bits <= mask) {
            mask <<= -178564993 * this.shift;
            return packed & ~mask | bits << -178564993 * this.shift & mask;
        } else {
            throw new BitRangeException(this.name, bits, mask);
        }
    }

    /**
     * Same shift-then-mask extraction as getBitsAt.
     */
    public int getValueBits(int packed) {
        int mask = masks[469899089 * this.bitCount - (-178564993 * this.shift)];
        return mask & packed >> -178564993 * this.shift;
    }

    /**
     * Same payload decoding as readField; a missing list is fatal only when allowMissing is false.
     */
    void readConfig(RS2Buffer buffer, int opcode, boolean allowMissing) {
        SmoothingType type = (SmoothingType) ArrayLookup.get(LargeSmartHolder.getTypeValues(-754102615), opcode, (byte) 54);
        switch (type.shapeIndex * -1262785287) {
            case 5:
                this.shift = buffer.readUnsignedByte(-700559597) * -1439404161;
                this.bitCount = buffer.readUnsignedByte(-700559597) * 696881585;
                break;
            case 8: {
                int valueTypeId = buffer.readUnsignedByte(-700559597);
                ScriptValueType valueType = (ScriptValueType) ArrayLookup.get(ScriptValueType.buildAllValues(-1294222989), valueTypeId, (byte) 31);
                if (valueType == null) {
                    throw new IllegalStateException("");
                }
                int entryId = buffer.readLargeSmart(1805946646);
                VarTypeList entry = (VarTypeList) this.owner.definitionMap.get(valueType);
                this.descriptor = entry;
                if (entry != null) {
                    this.cacheEntry = entry.getEntry(entryId, 393591596);
                } else if (!allowMissing) {
                    throw new IllegalStateException("");
                }
            }
        }

    }

    /**
     * Same range check and replacement as setBitsAt.
     */
    public int writeBits(int packed, int bits) throws BitRangeException {
        int mask = masks[469899089 * this.bitCount - (-178564993 * this.shift)];
        if (bits >= 0 && bits <= mask) {
            mask <<= -178564993 * this.shift;
            return packed & ~mask | bits << -178564993 * this.shift & mask;
        } else {
            throw new BitRangeException(this.name, bits, mask);
        }
    }

    /**
     * Hands the selected cursor's definition and group, with the script state, to
     * setStringResultAlt.
     */
    static final void applyActiveComponent(ScriptState state, int dummy) {
        // altCursorActive selects mapCursorB, otherwise mapCursorA.
        MapCursor cursor = state.useSecondary ? state.mapCursorB : state.mapCursorA;
        ObjectDefinition component = cursor.definition;
        WidgetGroup widget = cursor.group;
        SpotAnimationEffect.setStringResultAlt(component, widget, state, -1269107365);
    }

    static final void pushComponentField(ScriptState state, byte dummy) {
        // Pops the widget id off the int stack and pushes the component's flagsK into the same
        // slot, so the stack depth doesn't change.
        int widgetId = state.intStack[(state.stackPointer -= 98312473) * -937710807];
        ObjectDefinition component = ComponentScripts.getWidget(widgetId, 483338338);
        state.intStack[(state.stackPointer += 98312473) * -937710807 - 1] = 111746753 * component.flagsK;
    }

    /**
     * Chooses between the two cursors the same way as applyActiveComponent, but passes only the
     * definition to applyToObject.
     */
    static final void invokeComponent(ScriptState state, int dummy) {
        MapCursor cursor = state.useSecondary ? state.mapCursorB : state.mapCursorA;
        ObjectDefinition component = cursor.definition;
        ArrayUtil.applyToObject(component, state, 36936271);
    }

    /**
     * Sets the shared static calendar to the given milliseconds since the epoch. Every later
     * reader of DateUtils.calendar sees this time.
     */
    static void setCalendarTime(long time) {
        DateUtils.calendar.setTime(new Date(time));
    }

    static final void pushLookupValue(ScriptState state, int dummy) {
        // Replaces the key on top of the int stack with the result of the preference lookup.
        int key = state.intStack[(state.stackPointer -= 98312473) * -937710807];
        state.intStack[(state.stackPointer += 98312473) * -937710807 - 1] = Settings.preferences.lookup.lookup(key, 1166253062);
    }

    static final void updatePlayers(int dummy) {
        // Visits only the first count entries of highPriorityIndices and skips slots whose player
        // is null.
        int count = EntityRegistry.highPriorityCount * -583589671;
        int[] indices = EntityRegistry.highPriorityIndices;

        for (int i = 0; i < count; ++i) {
            Player player = client.players[indices[i]];
            if (player != null) {
                SceneObject.updatePlayerPosition(player, false, (byte) -24);
            }
        }

    }

    static int getRotationOffset(int kindId, int rotation, byte dummy) {
        // rotation & 3 keeps the index in 0..3, so rotation 5 reads entry 1 and -1 reads entry 3.
        // Kinds A and B use bitmasks_0; every other kind uses bitmasks_1.
        return OpcodeKind.kindA.id * -1372814303 != kindId && -1372814303 * OpcodeKind.kindB.id != kindId ? LocEntity.bitmasks_1[rotation & 3] : LocEntity.bitmasks_0[rotation & 3];
    }

    public static ObjectEntry loadDefault(int dummy) {
        // The shared stack pointer is reset to 0 before createDefault builds the entry.
        ObjectListManager.stackPointer = 0;
        return Player.createDefault((byte) 38);
    }
}
