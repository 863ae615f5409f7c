/**
 * Holds a table of entries in parallel arrays (a type byte, a packed bit int, an int and a flag
 * per entry, plus an optional long and string), a second list that holds only longs and strings,
 * and a keyed table of int, long or string parameters. A decoder reads a versioned binary layout
 * from an RS2Buffer into these fields and reuses arrays that are already large enough. The append,
 * remove and setter methods then edit the arrays in place, keeping an encoded entry count and two
 * marker indices that recomputeMarkers derives from the type bytes. The sorted-order methods cache
 * an index order by string, and every primary append or removal throws that cache away. Several
 * methods repeat the same body under different names, and the static methods at the end are script
 * operations on a ScriptState's stacks or on client-wide settings.
 */
public class EnumDefinition {

    // Counters, markers and several scalar fields are stored multiplied by fixed odd constants.
    public int firstMarker = -659249749;
    /**
     * Index of the type-125 entry that recomputeMarkers picks, kept encoded and read as lastMarker
     * * 1003550533. Like firstMarker above it, it starts at a stored value that reads back as -1,
     * and every check in this class treats -1 as no marker.
     */
    public int lastMarker = -1712980877;
    /**
     * Read in order 1 to 4 as signed bytes straight after the default flag byte; this class only
     * writes them.
     */
    public byte defaultByte1;
    public byte defaultByte2;
    public static final byte BYTE_UNSET = -1;
    public byte defaultByte3;
    public byte defaultByte4;
    /**
     * Read with readString after the two counts; pushDefaultString pushes this value from the
     * ScriptState's current definition.
     */
    public String defaultStringValue = null;
    /**
     * Read as the first int after the mask byte and kept in stored form, multiplied by 741748435.
     */
    int defaultIntValue = 0;
    /**
     * True only when its header byte is exactly 1; every other byte value gives false.
     */
    public boolean defaultFlag;
    /**
     * Encoded count of primary entries. Every loop and bound reads it as size * 663460431, and
     * adding 2070494383 raises that count by exactly one (subtracting it lowers it by one). Any
     * edit must use these paired constants; a plain ++ or -- would corrupt the count.
     */
    public int size;
    /**
     * Encoded count of secondary entries, read as secondarySize * -1085486947. Subtracting
     * 2075132491 adds one entry, and subtracting -2075132491 removes one.
     */
    public int secondarySize;
    long cachedLong;
    /**
     * One long per primary entry, allocated only when hasLongValues is set and null otherwise; the
     * append methods then reject any positive long.
     */
    long[] longValues;
    /**
     * Set from bit 1 of the mask byte. It decides whether a long is read for each primary and
     * secondary entry, and in the append methods the long passed must be positive exactly when
     * this is true.
     */
    boolean hasLongValues;
    /**
     * Set from bit 2 of the mask byte. When true, every appended entry needs a non-empty string;
     * when false, every appended string must be null or empty.
     */
    boolean hasStringValues;
    /**
     * One long per secondary entry, under the same hasLongValues rule as longValues.
     */
    long[] secondaryLongValues;
    /**
     * One string per primary entry when hasStringValues is set. The index lookups and the
     * sorted-order methods read it for every entry, so they need it non-null whenever the count is
     * above zero.
     */
    public String[] stringValues;
    /**
     * Strings of the secondary list, present only while hasStringValues is set.
     */
    public String[] secondaryStringValues;
    /**
     * Type byte per primary entry. recomputeMarkers rewrites the highest one to 126, and the
     * setType methods refuse to write 126 or 127 themselves.
     */
    public byte[] types;
    /**
     * Packed bits per entry: read from format 2 on, zeroed for appended entries, and read or
     * edited one bit range at a time by getBitField and the setBitField family.
     */
    int[] bitFields;
    /**
     * Value per entry read from format 5 on and set to 0 for older data; the append methods store
     * their intVal argument here.
     */
    public int[] intValues;
    /**
     * Flag per entry: true only when its byte is 1 in format 6 and later, and false for older data
     * and for appended entries.
     */
    boolean[] flags;
    /**
     * Parameter table keyed by a 30-bit key, holding IntVar, LongVar or ObjectVar nodes. It stays
     * null until a format 3+ stream lists parameters or a setter first creates it with capacity 4.
     */
    LinkedNodeTable entries;
    /**
     * Read as the second int after the mask and kept in stored form; for format 3 and older, a
     * nonzero value gets a fixed stored amount added.
     */
    int defaultOffset = 0;
    /**
     * Entry indices ordered by their strings. The sorted-order methods build it on first use, and
     * every primary append and removal sets it back to null so the next call rebuilds it.
     */
    int[] sortedCache;
    static final byte BYTE_HIGH_SENTINEL = 127;
    static final byte BYTE_FIRST_MARK = 126;
    static final byte BYTE_LAST_MARK = 125;
    static final byte BYTE_NORMAL = 0;
    /**
     * The decoders accept format versions 1 through this value and throw for anything else,
     * including 0.
     */
    static final int MAX_FORMAT_VERSION = 6;

    /**
     * Decodes the whole definition at construction, so a version outside 1 to 6 makes the
     * constructor itself throw a RuntimeException whose message is that version number.
     */
    public EnumDefinition(RS2Buffer buffer) {
        this.decodeFromBuffer(buffer, -96448304);
    }

    /**
     * Reads one definition in stream order: version, mask, two ints, the entry count, the
     * secondary count, the default string, an extra int from format 4, the default flag, four
     * bytes, then the primary entries, the secondary entries and, from format 3, the parameters.
     * Each gated field appears only in versions at or above its gate, so the version byte alone
     * decides how many bytes each entry takes.
     */
    void decodeFromBuffer(RS2Buffer buffer, int unused) {
        int version = buffer.readUnsignedByte(-700559597);
        // Only versions 1 to 6 are decoded; anything else goes to the else branch, which throws
        // with the version number as the message.
        if (version >= 1 && version <= MAX_FORMAT_VERSION) {
            // Bit 1 of this byte turns on longs and bit 2 turns on strings for both entry lists;
            // no other bit is tested.
            int mask = buffer.readUnsignedByte(-700559597);
            if ((mask & 1) != 0) {
                this.hasLongValues = true;
            }

            if ((mask & 2) != 0) {
                this.hasStringValues = true;
            }

            // When a kind is off, both of its arrays are dropped, so no array from an earlier
            // decode is kept for that kind.
            if (!this.hasLongValues) {
                this.longValues = null;
                this.secondaryLongValues = null;
            }

            if (!this.hasStringValues) {
                this.stringValues = null;
                this.secondaryStringValues = null;
            }

            this.defaultIntValue = buffer.readInt_(-499782664) * 741748435;
            this.defaultOffset = buffer.readInt_(552313102) * -1705929461;
            // In formats up to 3, a nonzero offset is shifted by a fixed amount added in stored
            // form; zero is left as zero, and format 4 and later keep the value as read.
            if (version <= 3 && 828804771 * this.defaultOffset != 0) {
                this.defaultOffset += 318300640;
            }

            // Both counts are stored encoded at once, and all later code reads them back through
            // the matching multipliers.
            this.size = buffer.readUnsignedShort(-937710807) * 2070494383;
            this.secondarySize = buffer.readUnsignedByte(-700559597) * -2075132491;
            this.defaultStringValue = buffer.readString((byte) 44);
            // Format 4 and later carry one more int here, which is read only so that the following
            // fields line up.
            if (version >= 4) {
                // read and discarded
                buffer.readInt_(-2036967307);
            }

            this.defaultFlag = buffer.readUnsignedByte(-700559597) == 1;
            this.defaultByte1 = buffer.readByte(-1262336435);
            this.defaultByte2 = buffer.readByte(1915246168);
            this.defaultByte3 = buffer.readByte(-128986118);
            this.defaultByte4 = buffer.readByte(693915333);
            // Arrays are grown only when missing or shorter than the count. A longer array from an
            // earlier decode is kept, so lengths can exceed the count, and every loop must stop at
            // the count rather than at the array length.
            if (663460431 * this.size > 0) {
                // The long and string arrays are sized only for the kinds the mask turned on; the
                // other four arrays are ensured for every decode that has entries.
                if (this.hasLongValues && (this.longValues == null || this.longValues.length < 663460431 * this.size)) {
                    this.longValues = new long[663460431 * this.size];
                }

                if (this.hasStringValues && (this.stringValues == null || this.stringValues.length < 663460431 * this.size)) {
                    this.stringValues = new String[663460431 * this.size];
                }

                if (this.types == null || this.types.length < this.size * 663460431) {
                    this.types = new byte[663460431 * this.size];
                }

                if (this.bitFields == null || this.bitFields.length < 663460431 * this.size) {
                    this.bitFields = new int[663460431 * this.size];
                }

                if (this.intValues == null || this.intValues.length < 663460431 * this.size) {
                    this.intValues = new int[this.size * 663460431];
                }

                if (this.flags == null || this.flags.length < this.size * 663460431) {
                    this.flags = new boolean[663460431 * this.size];
                }

                // Each entry is read field by field in this order: long, string, type byte, bit
                // int (format 2+), value (format 5+), flag byte (format 6+). Changing that order
                // or a version gate shifts every later read.
                for (int i = 0; i < this.size * 663460431; ++i) {
                    if (this.hasLongValues) {
                        this.longValues[i] = buffer.readLong((byte) 50);
                    }

                    if (this.hasStringValues) {
                        // Entry strings use readStringValue, while the default string and
                        // parameter strings use readString.
                        this.stringValues[i] = buffer.readStringValue(-2049614512);
                    }

                    this.types[i] = buffer.readByte(-1182661720);
                    if (version >= 2) {
                        this.bitFields[i] = buffer.readInt_(-1119483503);
                    }

                    if (version >= 5) {
                        this.intValues[i] = buffer.readUnsignedShort(-937710807);
                    } else {
                        // Fields that older formats lack are written explicitly, because a reused
                        // array may still hold values from an earlier decode.
                        this.intValues[i] = 0;
                    }

                    if (version >= 6) {
                        this.flags[i] = buffer.readUnsignedByte(-700559597) == 1;
                    } else {
                        this.flags[i] = false;
                    }
                }

                // Markers are recomputed only after every type byte is in place, since the scan
                // reads all of them.
                this.recomputeMarkers(-1387340724);
            }

            // The secondary list carries only a long and/or a string per entry, read in that
            // order, with no type, bits or flag.
            if (this.secondarySize * -1085486947 > 0) {
                if (this.hasLongValues && (this.secondaryLongValues == null || this.secondaryLongValues.length < -1085486947 * this.secondarySize)) {
                    this.secondaryLongValues = new long[-1085486947 * this.secondarySize];
                }

                if (this.hasStringValues && (this.secondaryStringValues == null || this.secondaryStringValues.length < -1085486947 * this.secondarySize)) {
                    this.secondaryStringValues = new String[-1085486947 * this.secondarySize];
                }

                for (int i = 0; i < -1085486947 * this.secondarySize; ++i) {
                    if (this.hasLongValues) {
                        this.secondaryLongValues[i] = buffer.readLong((byte) 118);
                    }

                    if (this.hasStringValues) {
                        this.secondaryStringValues[i] = buffer.readStringValue(-1937476724);
                    }
                }
            }

            // Parameters exist from format 3 on; with a count of 0 no table is created here.
            if (version >= 3) {
                int paramCount = buffer.readUnsignedShort(-937710807);
                if (paramCount > 0) {
                    // A fresh table replaces any earlier one. Its capacity comes from
                    // ComponentScripts.roundUpToPowerOfTwo for counts below 16 and is fixed at 16
                    // for larger counts, so 40 parameters still get 16.
                    this.entries = new LinkedNodeTable(paramCount < 16 ? ComponentScripts.roundUpToPowerOfTwo(paramCount, (byte) -102) : 16);

                    while (paramCount-- > 0) {
                        // the top two bits give the value kind, the rest the key
                        int header = buffer.readInt_(-961389267);
                        // Example: header 0x40000007 gives key 7 and kind 1, so a long value
                        // follows it.
                        int key = header & 1073741823;
                        int kind = header >>> 30;
                        // Kind 0 carries an int, 1 a long and 2 a string. Kind 3 reads no value
                        // and adds nothing, so the next header follows directly.
                        if (kind == 0) {
                            int intValue = buffer.readInt_(-1020822219);
                            this.entries.put(new IntVar(intValue), key);
                        } else if (1 == kind) {
                            long longValue = buffer.readLong((byte) 47);
                            this.entries.put(new LongVar(longValue), key);
                        } else if (2 == kind) {
                            String stringValue = buffer.readString((byte) -11);
                            this.entries.put(new ObjectVar(stringValue), key);
                        }
                    }

                    return;
                }
            }

        } else {
            // The message is only the rejected number, for example "7" or "0".
            throw new RuntimeException(new StringBuilder().append(version).toString());
        }
    }

    /**
     * Same stream layout and steps as decodeFromBuffer. Called on a definition that already holds
     * data, it reuses arrays that are large enough and overwrites the counts, defaults and
     * markers.
     */
    void decode(RS2Buffer buffer) {
        int version = buffer.readUnsignedByte(-700559597);
        if (version >= 1 && version <= MAX_FORMAT_VERSION) {
            int mask = buffer.readUnsignedByte(-700559597);
            if ((mask & 1) != 0) {
                this.hasLongValues = true;
            }

            if ((mask & 2) != 0) {
                this.hasStringValues = true;
            }

            if (!this.hasLongValues) {
                this.longValues = null;
                this.secondaryLongValues = null;
            }

            if (!this.hasStringValues) {
                this.stringValues = null;
                this.secondaryStringValues = null;
            }

            this.defaultIntValue = buffer.readInt_(-2071456760) * 741748435;
            this.defaultOffset = buffer.readInt_(-111111964) * -1705929461;
            if (version <= 3 && 828804771 * this.defaultOffset != 0) {
                this.defaultOffset += 318300640;
            }

            // Counts are encoded on store, and the loops below decode them with 663460431 and
            // -1085486947.
            this.size = buffer.readUnsignedShort(-937710807) * 2070494383;
            this.secondarySize = buffer.readUnsignedByte(-700559597) * -2075132491;
            this.defaultStringValue = buffer.readString((byte) 6);
            if (version >= 4) {
                // read and discarded
                buffer.readInt_(375320460);
            }

            this.defaultFlag = buffer.readUnsignedByte(-700559597) == 1;
            this.defaultByte1 = buffer.readByte(-466160901);
            this.defaultByte2 = buffer.readByte(543883916);
            this.defaultByte3 = buffer.readByte(-192079797);
            this.defaultByte4 = buffer.readByte(-604185465);
            // With a count of zero, none of the six primary arrays is touched and the entry loop
            // is skipped.
            if (663460431 * this.size > 0) {
                if (this.hasLongValues && (this.longValues == null || this.longValues.length < 663460431 * this.size)) {
                    this.longValues = new long[663460431 * this.size];
                }

                if (this.hasStringValues && (this.stringValues == null || this.stringValues.length < 663460431 * this.size)) {
                    this.stringValues = new String[663460431 * this.size];
                }

                if (this.types == null || this.types.length < this.size * 663460431) {
                    this.types = new byte[663460431 * this.size];
                }

                if (this.bitFields == null || this.bitFields.length < 663460431 * this.size) {
                    this.bitFields = new int[663460431 * this.size];
                }

                if (this.intValues == null || this.intValues.length < 663460431 * this.size) {
                    this.intValues = new int[this.size * 663460431];
                }

                if (this.flags == null || this.flags.length < this.size * 663460431) {
                    this.flags = new boolean[663460431 * this.size];
                }

                // Reads go in the same per-entry order as in decodeFromBuffer; the bytes must
                // match it exactly.
                for (int i = 0; i < this.size * 663460431; ++i) {
                    if (this.hasLongValues) {
                        this.longValues[i] = buffer.readLong((byte) 85);
                    }

                    if (this.hasStringValues) {
                        this.stringValues[i] = buffer.readStringValue(-2112744991);
                    }

                    this.types[i] = buffer.readByte(1652047683);
                    if (version >= 2) {
                        this.bitFields[i] = buffer.readInt_(1633871252);
                    }

                    if (version >= 5) {
                        this.intValues[i] = buffer.readUnsignedShort(-937710807);
                    } else {
                        this.intValues[i] = 0;
                    }

                    if (version >= 6) {
                        this.flags[i] = buffer.readUnsignedByte(-700559597) == 1;
                    } else {
                        this.flags[i] = false;
                    }
                }

                // recomputeMarkers rewrites the highest type byte to 126, so the types array does
                // not stay exactly as read.
                this.recomputeMarkers(-1950047359);
            }

            if (this.secondarySize * -1085486947 > 0) {
                if (this.hasLongValues && (this.secondaryLongValues == null || this.secondaryLongValues.length < -1085486947 * this.secondarySize)) {
                    this.secondaryLongValues = new long[-1085486947 * this.secondarySize];
                }

                if (this.hasStringValues && (this.secondaryStringValues == null || this.secondaryStringValues.length < -1085486947 * this.secondarySize)) {
                    this.secondaryStringValues = new String[-1085486947 * this.secondarySize];
                }

                for (int i = 0; i < -1085486947 * this.secondarySize; ++i) {
                    if (this.hasLongValues) {
                        this.secondaryLongValues[i] = buffer.readLong((byte) 118);
                    }

                    if (this.hasStringValues) {
                        this.secondaryStringValues[i] = buffer.readStringValue(-1899220142);
                    }
                }
            }

            if (version >= 3) {
                int paramCount = buffer.readUnsignedShort(-937710807);
                if (paramCount > 0) {
                    // An earlier parameter table is replaced only when this stream lists at least
                    // one parameter.
                    this.entries = new LinkedNodeTable(paramCount < 16 ? ComponentScripts.roundUpToPowerOfTwo(paramCount, (byte) -30) : 16);

                    while (paramCount-- > 0) {
                        // the top two bits give the value kind, the rest the key
                        int header = buffer.readInt_(1088829730);
                        int key = header & 1073741823;
                        int kind = header >>> 30;
                        if (kind == 0) {
                            int intValue = buffer.readInt_(-1492499264);
                            this.entries.put(new IntVar(intValue), key);
                        } else if (1 == kind) {
                            long longValue = buffer.readLong((byte) 36);
                            this.entries.put(new LongVar(longValue), key);
                        } else if (2 == kind) {
                            String stringValue = buffer.readString((byte) -13);
                            this.entries.put(new ObjectVar(stringValue), key);
                        }
                    }

                    return;
                }
            }

        } else {
            throw new RuntimeException(new StringBuilder().append(version).toString());
        }
    }

    /**
     * A further copy of the decodeFromBuffer layout. A change to the format has to be made in all
     * four decoders alike so that they keep reading the same bytes.
     */
    void readFrom(RS2Buffer buffer) {
        int version = buffer.readUnsignedByte(-700559597);
        if (version >= 1 && version <= MAX_FORMAT_VERSION) {
            int mask = buffer.readUnsignedByte(-700559597);
            if ((mask & 1) != 0) {
                this.hasLongValues = true;
            }

            if ((mask & 2) != 0) {
                this.hasStringValues = true;
            }

            if (!this.hasLongValues) {
                this.longValues = null;
                this.secondaryLongValues = null;
            }

            if (!this.hasStringValues) {
                this.stringValues = null;
                this.secondaryStringValues = null;
            }

            this.defaultIntValue = buffer.readInt_(1266927270) * 741748435;
            this.defaultOffset = buffer.readInt_(1385111742) * -1705929461;
            // With version 4 and above, the offset is used as read; only older data gets the
            // shift.
            if (version <= 3 && 828804771 * this.defaultOffset != 0) {
                this.defaultOffset += 318300640;
            }

            this.size = buffer.readUnsignedShort(-937710807) * 2070494383;
            this.secondarySize = buffer.readUnsignedByte(-700559597) * -2075132491;
            this.defaultStringValue = buffer.readString((byte) -78);
            if (version >= 4) {
                // read and discarded
                buffer.readInt_(-84186813);
            }

            this.defaultFlag = buffer.readUnsignedByte(-700559597) == 1;
            this.defaultByte1 = buffer.readByte(1668345143);
            this.defaultByte2 = buffer.readByte(529487547);
            this.defaultByte3 = buffer.readByte(117783249);
            this.defaultByte4 = buffer.readByte(1847728218);
            if (663460431 * this.size > 0) {
                if (this.hasLongValues && (this.longValues == null || this.longValues.length < 663460431 * this.size)) {
                    this.longValues = new long[663460431 * this.size];
                }

                if (this.hasStringValues && (this.stringValues == null || this.stringValues.length < 663460431 * this.size)) {
                    this.stringValues = new String[663460431 * this.size];
                }

                if (this.types == null || this.types.length < this.size * 663460431) {
                    this.types = new byte[663460431 * this.size];
                }

                if (this.bitFields == null || this.bitFields.length < 663460431 * this.size) {
                    this.bitFields = new int[663460431 * this.size];
                }

                if (this.intValues == null || this.intValues.length < 663460431 * this.size) {
                    this.intValues = new int[this.size * 663460431];
                }

                if (this.flags == null || this.flags.length < this.size * 663460431) {
                    this.flags = new boolean[663460431 * this.size];
                }

                // Loop bounds use the decoded count, not the array length, since reused arrays may
                // be longer.
                for (int i = 0; i < this.size * 663460431; ++i) {
                    if (this.hasLongValues) {
                        this.longValues[i] = buffer.readLong((byte) 69);
                    }

                    if (this.hasStringValues) {
                        this.stringValues[i] = buffer.readStringValue(-2031870775);
                    }

                    this.types[i] = buffer.readByte(-33465781);
                    if (version >= 2) {
                        this.bitFields[i] = buffer.readInt_(-84134970);
                    }

                    if (version >= 5) {
                        this.intValues[i] = buffer.readUnsignedShort(-937710807);
                    } else {
                        this.intValues[i] = 0;
                    }

                    if (version >= 6) {
                        this.flags[i] = buffer.readUnsignedByte(-700559597) == 1;
                    } else {
                        this.flags[i] = false;
                    }
                }

                // Markers are derived again from the fresh types, after the loop rather than per
                // entry.
                this.recomputeMarkers(-1003903585);
            }

            if (this.secondarySize * -1085486947 > 0) {
                if (this.hasLongValues && (this.secondaryLongValues == null || this.secondaryLongValues.length < -1085486947 * this.secondarySize)) {
                    this.secondaryLongValues = new long[-1085486947 * this.secondarySize];
                }

                if (this.hasStringValues && (this.secondaryStringValues == null || this.secondaryStringValues.length < -1085486947 * this.secondarySize)) {
                    this.secondaryStringValues = new String[-1085486947 * this.secondarySize];
                }

                for (int i = 0; i < -1085486947 * this.secondarySize; ++i) {
                    if (this.hasLongValues) {
                        this.secondaryLongValues[i] = buffer.readLong((byte) 12);
                    }

                    if (this.hasStringValues) {
                        this.secondaryStringValues[i] = buffer.readStringValue(-2032337829);
                    }
                }
            }

            // Parameter kinds 0, 1 and 2 map to IntVar, LongVar and ObjectVar, as in the other
            // decoders.
            if (version >= 3) {
                int paramCount = buffer.readUnsignedShort(-937710807);
                if (paramCount > 0) {
                    this.entries = new LinkedNodeTable(paramCount < 16 ? ComponentScripts.roundUpToPowerOfTwo(paramCount, (byte) -85) : 16);

                    while (paramCount-- > 0) {
                        // the top two bits give the value kind, the rest the key
                        int header = buffer.readInt_(1090956698);
                        int key = header & 1073741823;
                        int kind = header >>> 30;
                        if (kind == 0) {
                            int intValue = buffer.readInt_(1430440724);
                            this.entries.put(new IntVar(intValue), key);
                        } else if (1 == kind) {
                            long longValue = buffer.readLong((byte) 95);
                            this.entries.put(new LongVar(longValue), key);
                        } else if (2 == kind) {
                            String stringValue = buffer.readString((byte) -49);
                            this.entries.put(new ObjectVar(stringValue), key);
                        }
                    }

                    return;
                }
            }

        } else {
            throw new RuntimeException(new StringBuilder().append(version).toString());
        }
    }

    /**
     * Fourth copy of the same decoding steps, differing only in the constant arguments passed
     * along.
     */
    void decodeSettings(RS2Buffer buffer) {
        int version = buffer.readUnsignedByte(-700559597);
        if (version >= 1 && version <= MAX_FORMAT_VERSION) {
            int mask = buffer.readUnsignedByte(-700559597);
            if ((mask & 1) != 0) {
                this.hasLongValues = true;
            }

            if ((mask & 2) != 0) {
                this.hasStringValues = true;
            }

            if (!this.hasLongValues) {
                this.longValues = null;
                this.secondaryLongValues = null;
            }

            if (!this.hasStringValues) {
                this.stringValues = null;
                this.secondaryStringValues = null;
            }

            this.defaultIntValue = buffer.readInt_(658544859) * 741748435;
            this.defaultOffset = buffer.readInt_(940492096) * -1705929461;
            if (version <= 3 && 828804771 * this.defaultOffset != 0) {
                this.defaultOffset += 318300640;
            }

            this.size = buffer.readUnsignedShort(-937710807) * 2070494383;
            this.secondarySize = buffer.readUnsignedByte(-700559597) * -2075132491;
            this.defaultStringValue = buffer.readString((byte) -89);
            if (version >= 4) {
                // read and discarded
                buffer.readInt_(680690015);
            }

            this.defaultFlag = buffer.readUnsignedByte(-700559597) == 1;
            this.defaultByte1 = buffer.readByte(65958503);
            this.defaultByte2 = buffer.readByte(102008286);
            this.defaultByte3 = buffer.readByte(238784360);
            this.defaultByte4 = buffer.readByte(56206411);
            // The primary block is skipped entirely for a count of zero, including the marker
            // recompute.
            if (663460431 * this.size > 0) {
                if (this.hasLongValues && (this.longValues == null || this.longValues.length < 663460431 * this.size)) {
                    this.longValues = new long[663460431 * this.size];
                }

                if (this.hasStringValues && (this.stringValues == null || this.stringValues.length < 663460431 * this.size)) {
                    this.stringValues = new String[663460431 * this.size];
                }

                if (this.types == null || this.types.length < this.size * 663460431) {
                    this.types = new byte[663460431 * this.size];
                }

                if (this.bitFields == null || this.bitFields.length < 663460431 * this.size) {
                    this.bitFields = new int[663460431 * this.size];
                }

                if (this.intValues == null || this.intValues.length < 663460431 * this.size) {
                    this.intValues = new int[this.size * 663460431];
                }

                if (this.flags == null || this.flags.length < this.size * 663460431) {
                    this.flags = new boolean[663460431 * this.size];
                }

                // Each iteration consumes exactly the fields its version gates allow, in the
                // shared order.
                for (int i = 0; i < this.size * 663460431; ++i) {
                    if (this.hasLongValues) {
                        this.longValues[i] = buffer.readLong((byte) 126);
                    }

                    if (this.hasStringValues) {
                        this.stringValues[i] = buffer.readStringValue(-2059692335);
                    }

                    this.types[i] = buffer.readByte(-85046155);
                    if (version >= 2) {
                        this.bitFields[i] = buffer.readInt_(-1317227061);
                    }

                    if (version >= 5) {
                        this.intValues[i] = buffer.readUnsignedShort(-937710807);
                    } else {
                        this.intValues[i] = 0;
                    }

                    if (version >= 6) {
                        this.flags[i] = buffer.readUnsignedByte(-700559597) == 1;
                    } else {
                        this.flags[i] = false;
                    }
                }

                this.recomputeMarkers(664949242);
            }

            if (this.secondarySize * -1085486947 > 0) {
                if (this.hasLongValues && (this.secondaryLongValues == null || this.secondaryLongValues.length < -1085486947 * this.secondarySize)) {
                    this.secondaryLongValues = new long[-1085486947 * this.secondarySize];
                }

                if (this.hasStringValues && (this.secondaryStringValues == null || this.secondaryStringValues.length < -1085486947 * this.secondarySize)) {
                    this.secondaryStringValues = new String[-1085486947 * this.secondarySize];
                }

                for (int i = 0; i < -1085486947 * this.secondarySize; ++i) {
                    if (this.hasLongValues) {
                        this.secondaryLongValues[i] = buffer.readLong((byte) 54);
                    }

                    if (this.hasStringValues) {
                        this.secondaryStringValues[i] = buffer.readStringValue(-1977601366);
                    }
                }
            }

            // The table is sized by the parameter count, up to 16.
            if (version >= 3) {
                int paramCount = buffer.readUnsignedShort(-937710807);
                if (paramCount > 0) {
                    this.entries = new LinkedNodeTable(paramCount < 16 ? ComponentScripts.roundUpToPowerOfTwo(paramCount, (byte) -76) : 16);

                    while (paramCount-- > 0) {
                        // the top two bits give the value kind, the rest the key
                        int header = buffer.readInt_(173863184);
                        int key = header & 1073741823;
                        int kind = header >>> 30;
                        if (kind == 0) {
                            int intValue = buffer.readInt_(-1102534618);
                            this.entries.put(new IntVar(intValue), key);
                        } else if (1 == kind) {
                            long longValue = buffer.readLong((byte) 5);
                            this.entries.put(new LongVar(longValue), key);
                        } else if (2 == kind) {
                            String stringValue = buffer.readString((byte) -6);
                            this.entries.put(new ObjectVar(stringValue), key);
                        }
                    }

                    return;
                }
            }

        } else {
            throw new RuntimeException(new StringBuilder().append(version).toString());
        }
    }

    // Finds the entry with the highest type and the first entry of type 125.
    void recomputeMarkers(int unused) {
        // With no entries, both markers are set to their none values; otherwise types[0] exists
        // and seeds the scan.
        if (this.size * 663460431 != 0) {
            this.firstMarker = -659249749;
            this.lastMarker = -1712980877;
            int highestIndex = 0;
            byte highestType = this.types[0];

            // Ties keep the earlier index because the test is strictly greater. Example: types
            // {0,125,0,125,127}: index 1 becomes the highest, lastMarker is set to 3 at i=3, then
            // at i=4 the 127 displaces the 125 at index 1, so lastMarker becomes 1 and the first
            // marker 4.
            for (int i = 1; i < 663460431 * this.size; ++i) {
                if (this.types[i] > highestType) {
                    // When a type-125 entry stops being the highest, it becomes the last marker,
                    // overwriting any 125 that the else branch recorded earlier.
                    if (125 == highestType) {
                        this.lastMarker = 1712980877 * highestIndex;
                    }

                    highestIndex = i;
                    highestType = this.types[i];
                } else if (-1 == this.lastMarker * 1003550533 && 125 == this.types[i]) {
                    this.lastMarker = 1712980877 * i;
                }
            }

            // The highest entry's type is rewritten to 126, even if it was 127. If types[0] is the
            // only 125 and nothing is higher, it becomes the first marker and lastMarker stays at
            // none.
            this.firstMarker = highestIndex * 659249749;
            if (-1 != -1699294467 * this.firstMarker) {
                this.types[-1699294467 * this.firstMarker] = 126;
            }

        } else {
            this.firstMarker = -659249749;
            this.lastMarker = -1712980877;
        }
    }

    /**
     * Builds the order once: copies each entry's string, pairs it with its index 0..n-1 and hands
     * both arrays to StringHasher.sortStrings. The cached array itself is returned, so a caller
     * that writes to it changes the cache seen by later calls. With zero entries it caches and
     * returns an empty array.
     */
    public int[] sortedIndicesLazy() {
        if (this.sortedCache == null) {
            // The strings go into a separate array, which is what sortStrings receives, so
            // stringValues itself is not passed to it.
            String[] names = new String[this.size * 663460431];
            this.sortedCache = new int[this.size * 663460431];

            for (int i = 0; i < this.size * 663460431; ++i) {
                names[i] = this.stringValues[i];
                this.sortedCache[i] = i;
            }

            StringHasher.sortStrings(names, this.sortedCache, 264587051);
        }

        return this.sortedCache;
    }

    // In each copy the old array is read before the field is replaced.
    void resizeAll(int newLength) {
        // Copies the first count elements of each array into new arrays of newLength; a newLength
        // below the count makes System.arraycopy throw, so callers pass the count plus spare room.
        // Long and string arrays are touched only for kinds in use, and a missing array is simply
        // allocated empty.
        if (this.hasLongValues) {
            if (this.longValues != null) {
                System.arraycopy(this.longValues, 0, this.longValues = new long[newLength], 0, 663460431 * this.size);
            } else {
                this.longValues = new long[newLength];
            }
        }

        if (this.hasStringValues) {
            if (this.stringValues != null) {
                System.arraycopy(this.stringValues, 0, this.stringValues = new String[newLength], 0, this.size * 663460431);
            } else {
                this.stringValues = new String[newLength];
            }
        }

        if (this.types != null) {
            System.arraycopy(this.types, 0, this.types = new byte[newLength], 0, 663460431 * this.size);
        } else {
            this.types = new byte[newLength];
        }

        if (this.bitFields != null) {
            System.arraycopy(this.bitFields, 0, this.bitFields = new int[newLength], 0, 663460431 * this.size);
        } else {
            this.bitFields = new int[newLength];
        }

        if (this.intValues != null) {
            System.arraycopy(this.intValues, 0, this.intValues = new int[newLength], 0, 663460431 * this.size);
        } else {
            this.intValues = new int[newLength];
        }

        if (this.flags != null) {
            System.arraycopy(this.flags, 0, this.flags = new boolean[newLength], 0, 663460431 * this.size);
        } else {
            this.flags = new boolean[newLength];
        }

    }

    /**
     * Secondary-list counterpart: only the long and string arrays are grown, keeping the first
     * secondary-count elements, so newLength must be at least that count.
     */
    void resizeSecondaryStorage(int newLength) {
        if (this.hasLongValues) {
            if (this.secondaryLongValues != null) {
                System.arraycopy(this.secondaryLongValues, 0, this.secondaryLongValues = new long[newLength], 0, -1085486947 * this.secondarySize);
            } else {
                this.secondaryLongValues = new long[newLength];
            }
        }

        if (this.hasStringValues) {
            if (this.secondaryStringValues != null) {
                System.arraycopy(this.secondaryStringValues, 0, this.secondaryStringValues = new String[newLength], 0, -1085486947 * this.secondarySize);
            } else {
                this.secondaryStringValues = new String[newLength];
            }
        }

    }

    /**
     * Same as resizeAll; the append methods call this one with the count plus 5. Example: with 7
     * entries and full arrays, every array becomes length 12 with entries 0..6 copied.
     */
    void resizeArrays(int newLength, int unused) {
        if (this.hasLongValues) {
            if (this.longValues != null) {
                System.arraycopy(this.longValues, 0, this.longValues = new long[newLength], 0, 663460431 * this.size);
            } else {
                this.longValues = new long[newLength];
            }
        }

        if (this.hasStringValues) {
            if (this.stringValues != null) {
                System.arraycopy(this.stringValues, 0, this.stringValues = new String[newLength], 0, this.size * 663460431);
            } else {
                this.stringValues = new String[newLength];
            }
        }

        if (this.types != null) {
            System.arraycopy(this.types, 0, this.types = new byte[newLength], 0, 663460431 * this.size);
        } else {
            this.types = new byte[newLength];
        }

        if (this.bitFields != null) {
            System.arraycopy(this.bitFields, 0, this.bitFields = new int[newLength], 0, 663460431 * this.size);
        } else {
            this.bitFields = new int[newLength];
        }

        if (this.intValues != null) {
            System.arraycopy(this.intValues, 0, this.intValues = new int[newLength], 0, 663460431 * this.size);
        } else {
            this.intValues = new int[newLength];
        }

        if (this.flags != null) {
            System.arraycopy(this.flags, 0, this.flags = new boolean[newLength], 0, 663460431 * this.size);
        } else {
            this.flags = new boolean[newLength];
        }

    }

    /**
     * Same as resizeSecondaryStorage; appendSecondaryString and appendSecondaryEntry call it with
     * the secondary count plus 5.
     */
    void growSecondary(int newLength, int unused) {
        if (this.hasLongValues) {
            if (this.secondaryLongValues != null) {
                System.arraycopy(this.secondaryLongValues, 0, this.secondaryLongValues = new long[newLength], 0, -1085486947 * this.secondarySize);
            } else {
                this.secondaryLongValues = new long[newLength];
            }
        }

        if (this.hasStringValues) {
            if (this.secondaryStringValues != null) {
                System.arraycopy(this.secondaryStringValues, 0, this.secondaryStringValues = new String[newLength], 0, -1085486947 * this.secondarySize);
            } else {
                this.secondaryStringValues = new String[newLength];
            }
        }

    }

    /**
     * Appends one primary entry at index count, and an empty string counts as no string. The long
     * must be positive exactly when hasLongValues is set, and a string must be present exactly
     * when hasStringValues is set. If either rule fails, it throws a RuntimeException before any
     * field changes.
     */
    void appendEntry(long longVal, String strVal, int intVal) {
        if (strVal != null && strVal.length() == 0) {
            strVal = null;
        }

        // Example: with hasLongValues false, a longVal of 5 throws while 0 or -3 pass; with it
        // true, 0 throws.
        if (this.hasLongValues == (longVal > 0L)) {
            if (this.hasStringValues == (strVal != null)) {
                // Growth is checked only against the long and string arrays in use; when one of
                // them is missing or full, every array grows to the count plus 5.
                if ((longVal <= 0L || this.longValues != null && 663460431 * this.size < this.longValues.length) && (strVal == null || this.stringValues != null && 663460431 * this.size < this.stringValues.length)) {
                    ;
                } else {
                    this.resizeArrays(this.size * 663460431 + 5, -504149259);
                }

                if (this.longValues != null) {
                    this.longValues[663460431 * this.size] = longVal;
                }

                if (this.stringValues != null) {
                    this.stringValues[663460431 * this.size] = strVal;
                }

                // The entry appended while no first marker exists becomes the first marker: the
                // marker takes the current count, which is the new entry's index, and the slot
                // gets type 126. Every later entry gets type 0.
                if (-1 == -1699294467 * this.firstMarker) {
                    this.firstMarker = 1941897787 * this.size;
                    this.types[this.size * 663460431] = 126;
                } else {
                    this.types[663460431 * this.size] = 0;
                }

                this.bitFields[663460431 * this.size] = 0;
                this.intValues[663460431 * this.size] = intVal;
                this.flags[this.size * 663460431] = false;
                // The count rises only after every slot is written, and the cached sort order is
                // dropped because it no longer covers every entry.
                this.size += 2070494383;
                this.sortedCache = null;
            } else {
                throw new RuntimeException("");
            }
        } else {
            throw new RuntimeException("");
        }
    }

    /**
     * Same as appendEntry: validate the long and string, grow by 5 when needed, fill the slot,
     * then raise the count.
     */
    void appendEntryPrimary(long longVal, String strVal, int intVal) {
        if (strVal != null && strVal.length() == 0) {
            strVal = null;
        }

        if (this.hasLongValues == (longVal > 0L)) {
            if (this.hasStringValues == (strVal != null)) {
                if ((longVal <= 0L || this.longValues != null && 663460431 * this.size < this.longValues.length) && (strVal == null || this.stringValues != null && 663460431 * this.size < this.stringValues.length)) {
                    ;
                } else {
                    this.resizeArrays(this.size * 663460431 + 5, 214863242);
                }

                if (this.longValues != null) {
                    this.longValues[663460431 * this.size] = longVal;
                }

                if (this.stringValues != null) {
                    this.stringValues[663460431 * this.size] = strVal;
                }

                if (-1 == -1699294467 * this.firstMarker) {
                    this.firstMarker = 1941897787 * this.size;
                    this.types[this.size * 663460431] = 126;
                } else {
                    this.types[663460431 * this.size] = 0;
                }

                this.bitFields[663460431 * this.size] = 0;
                this.intValues[663460431 * this.size] = intVal;
                this.flags[this.size * 663460431] = false;
                this.size += 2070494383;
                this.sortedCache = null;
            } else {
                throw new RuntimeException("");
            }
        } else {
            throw new RuntimeException("");
        }
    }

    /**
     * Same as appendEntry, including the empty-string-to-null step and the 126-or-0 type rule.
     */
    void appendEntryAlt(long longVal, String strVal, int intVal) {
        if (strVal != null && strVal.length() == 0) {
            strVal = null;
        }

        if (this.hasLongValues == (longVal > 0L)) {
            if (this.hasStringValues == (strVal != null)) {
                if ((longVal <= 0L || this.longValues != null && 663460431 * this.size < this.longValues.length) && (strVal == null || this.stringValues != null && 663460431 * this.size < this.stringValues.length)) {
                    ;
                } else {
                    this.resizeArrays(this.size * 663460431 + 5, 194880739);
                }

                if (this.longValues != null) {
                    this.longValues[663460431 * this.size] = longVal;
                }

                if (this.stringValues != null) {
                    this.stringValues[663460431 * this.size] = strVal;
                }

                if (-1 == -1699294467 * this.firstMarker) {
                    this.firstMarker = 1941897787 * this.size;
                    this.types[this.size * 663460431] = 126;
                } else {
                    this.types[663460431 * this.size] = 0;
                }

                this.bitFields[663460431 * this.size] = 0;
                this.intValues[663460431 * this.size] = intVal;
                this.flags[this.size * 663460431] = false;
                this.size += 2070494383;
                this.sortedCache = null;
            } else {
                throw new RuntimeException("");
            }
        } else {
            throw new RuntimeException("");
        }
    }

    /**
     * Same cached string order as sortedIndicesLazy. All four sorted-order methods share
     * sortedCache, so whichever runs first builds it for the others.
     */
    public int[] sortedIndicesAlt() {
        if (this.sortedCache == null) {
            String[] names = new String[this.size * 663460431];
            this.sortedCache = new int[this.size * 663460431];

            for (int i = 0; i < this.size * 663460431; ++i) {
                names[i] = this.stringValues[i];
                this.sortedCache[i] = i;
            }

            StringHasher.sortStrings(names, this.sortedCache, 264587051);
        }

        return this.sortedCache;
    }

    /**
     * Same steps as appendEntry, including the 126-or-0 type rule for the new slot.
     */
    void appendEntryTyped(long longVal, String strVal, int intVal, byte byteVal) {
        if (strVal != null && strVal.length() == 0) {
            strVal = null;
        }

        if (this.hasLongValues == (longVal > 0L)) {
            if (this.hasStringValues == (strVal != null)) {
                if ((longVal <= 0L || this.longValues != null && 663460431 * this.size < this.longValues.length) && (strVal == null || this.stringValues != null && 663460431 * this.size < this.stringValues.length)) {
                    ;
                } else {
                    this.resizeArrays(this.size * 663460431 + 5, -930621917);
                }

                if (this.longValues != null) {
                    this.longValues[663460431 * this.size] = longVal;
                }

                if (this.stringValues != null) {
                    this.stringValues[663460431 * this.size] = strVal;
                }

                if (-1 == -1699294467 * this.firstMarker) {
                    this.firstMarker = 1941897787 * this.size;
                    this.types[this.size * 663460431] = 126;
                } else {
                    this.types[663460431 * this.size] = 0;
                }

                this.bitFields[663460431 * this.size] = 0;
                this.intValues[663460431 * this.size] = intVal;
                this.flags[this.size * 663460431] = false;
                this.size += 2070494383;
                this.sortedCache = null;
            } else {
                throw new RuntimeException("");
            }
        } else {
            throw new RuntimeException("");
        }
    }

    /**
     * Linear scan in index order that returns the first entry whose string equals name, so
     * duplicate strings resolve to the lowest index. A null or empty name returns -1 without
     * scanning, as does a miss.
     */
    public int indexOfStringValue(String name, int unused) {
        if (name != null && name.length() != 0) {
            for (int i = 0; i < this.size * 663460431; ++i) {
                if (this.stringValues[i].equals(name)) {
                    return i;
                }
            }

            return -1;
        } else {
            return -1;
        }
    }

    /**
     * Same first-match linear search as indexOfStringValue; it reads stringValues whenever the
     * count is nonzero.
     */
    public int indexOfString(String name) {
        if (name != null && name.length() != 0) {
            for (int i = 0; i < this.size * 663460431; ++i) {
                if (this.stringValues[i].equals(name)) {
                    return i;
                }
            }

            return -1;
        } else {
            return -1;
        }
    }

    /**
     * Same search as indexOfStringValue; the cost grows with the entry count because no index is
     * kept.
     */
    public int indexOfStringAlt(String name, int unused) {
        if (name != null && name.length() != 0) {
            for (int i = 0; i < this.size * 663460431; ++i) {
                if (this.stringValues[i].equals(name)) {
                    return i;
                }
            }

            return -1;
        } else {
            return -1;
        }
    }

    /**
     * Same search as indexOfStringValue, with the same -1 for null, empty or missing names.
     */
    public int findStringIndex(String name) {
        if (name != null && name.length() != 0) {
            for (int i = 0; i < this.size * 663460431; ++i) {
                if (this.stringValues[i].equals(name)) {
                    return i;
                }
            }

            return -1;
        } else {
            return -1;
        }
    }

    /**
     * Returns bits low..high of an entry's bit int, shifted down to bit 0. Example: bits 214
     * (11010110) with low 2 and high 5: mask 63 keeps 010110 = 22, and shifting right by 2 gives
     * 5.
     */
    public int getBitField(int index, int low, int high, int unused) {
        int mask = (1 << high + 1) - 1;
        // Java takes an int shift distance mod 32, so 1 << 32 is 1 and the mask would be 0; high
        // 31 therefore takes the full mask.
        if (high == 31) {
            mask = -1;
        }

        return (this.bitFields[index] & mask) >>> low;
    }

    /**
     * Removes an entry by shifting later entries down one place in every array. An index outside
     * 0..count-1 throws a RuntimeException. Removing the last remaining entry drops all six arrays
     * and resets both markers to none.
     */
    void removeEntryAt(int index, int unused) {
        if (index >= 0 && index < 663460431 * this.size) {
            // The count is lowered first, so count - index below is exactly the number of entries
            // after the removed one. Example: 5 entries, remove 1: the count becomes 4 and 3
            // elements move from 2..4 to 1..3, while the old last slot keeps its value past the
            // count.
            this.size -= 2070494383;
            this.sortedCache = null;
            if (this.size * 663460431 == 0) {
                this.longValues = null;
                this.stringValues = null;
                this.types = null;
                this.bitFields = null;
                this.intValues = null;
                this.flags = null;
                this.firstMarker = -659249749;
                this.lastMarker = -1712980877;
            } else {
                System.arraycopy(this.types, index + 1, this.types, index, this.size * 663460431 - index);
                System.arraycopy(this.bitFields, index + 1, this.bitFields, index, this.size * 663460431 - index);
                System.arraycopy(this.intValues, index + 1, this.intValues, index, this.size * 663460431 - index);
                System.arraycopy(this.flags, index + 1, this.flags, index, this.size * 663460431 - index);
                if (this.longValues != null) {
                    System.arraycopy(this.longValues, index + 1, this.longValues, index, this.size * 663460431 - index);
                }

                if (this.stringValues != null) {
                    System.arraycopy(this.stringValues, index + 1, this.stringValues, index, this.size * 663460431 - index);
                }

                // Markers are recomputed only when the removed index was one of them, and that
                // scan runs over the shifted types.
                if (index == -1699294467 * this.firstMarker || index == this.lastMarker * 1003550533) {
                    this.recomputeMarkers(-413049468);
                }

            }
        } else {
            throw new RuntimeException("");
        }
    }

    /**
     * Same removal as removeEntryAt, including the empty case that releases every array.
     */
    void removeEntry(int index) {
        if (index >= 0 && index < 663460431 * this.size) {
            this.size -= 2070494383;
            this.sortedCache = null;
            if (this.size * 663460431 == 0) {
                this.longValues = null;
                this.stringValues = null;
                this.types = null;
                this.bitFields = null;
                this.intValues = null;
                this.flags = null;
                this.firstMarker = -659249749;
                this.lastMarker = -1712980877;
            } else {
                System.arraycopy(this.types, index + 1, this.types, index, this.size * 663460431 - index);
                System.arraycopy(this.bitFields, index + 1, this.bitFields, index, this.size * 663460431 - index);
                System.arraycopy(this.intValues, index + 1, this.intValues, index, this.size * 663460431 - index);
                System.arraycopy(this.flags, index + 1, this.flags, index, this.size * 663460431 - index);
                if (this.longValues != null) {
                    System.arraycopy(this.longValues, index + 1, this.longValues, index, this.size * 663460431 - index);
                }

                if (this.stringValues != null) {
                    System.arraycopy(this.stringValues, index + 1, this.stringValues, index, this.size * 663460431 - index);
                }

                // As in removeEntryAt, only removing a marker entry triggers a rescan.
                if (index == -1699294467 * this.firstMarker || index == this.lastMarker * 1003550533) {
                    this.recomputeMarkers(-880849223);
                }

            }
        } else {
            throw new RuntimeException("");
        }
    }

    /**
     * Same removal as removeEntryAt; it also drops the cached sort order before shifting.
     */
    void deleteEntry(int index) {
        if (index >= 0 && index < 663460431 * this.size) {
            this.size -= 2070494383;
            this.sortedCache = null;
            if (this.size * 663460431 == 0) {
                this.longValues = null;
                this.stringValues = null;
                this.types = null;
                this.bitFields = null;
                this.intValues = null;
                this.flags = null;
                this.firstMarker = -659249749;
                this.lastMarker = -1712980877;
            } else {
                System.arraycopy(this.types, index + 1, this.types, index, this.size * 663460431 - index);
                System.arraycopy(this.bitFields, index + 1, this.bitFields, index, this.size * 663460431 - index);
                System.arraycopy(this.intValues, index + 1, this.intValues, index, this.size * 663460431 - index);
                System.arraycopy(this.flags, index + 1, this.flags, index, this.size * 663460431 - index);
                if (this.longValues != null) {
                    System.arraycopy(this.longValues, index + 1, this.longValues, index, this.size * 663460431 - index);
                }

                if (this.stringValues != null) {
                    System.arraycopy(this.stringValues, index + 1, this.stringValues, index, this.size * 663460431 - index);
                }

                if (index == -1699294467 * this.firstMarker || index == this.lastMarker * 1003550533) {
                    this.recomputeMarkers(-1104285490);
                }

            }
        } else {
            throw new RuntimeException("");
        }
    }

    /**
     * Removes a secondary entry by shifting later ones down. No bounds are checked, so the caller
     * must pass an index from 0 to count-1. The count drops by one before the shift, and at zero
     * both secondary arrays are released.
     */
    void removeSecondaryAt(int index, int unused) {
        this.secondarySize -= -2075132491;
        if (this.secondarySize * -1085486947 == 0) {
            this.secondaryLongValues = null;
            this.secondaryStringValues = null;
        } else {
            if (this.secondaryLongValues != null) {
                System.arraycopy(this.secondaryLongValues, index + 1, this.secondaryLongValues, index, this.secondarySize * -1085486947 - index);
            }

            if (this.secondaryStringValues != null) {
                System.arraycopy(this.secondaryStringValues, index + 1, this.secondaryStringValues, index, this.secondarySize * -1085486947 - index);
            }

        }
    }

    /**
     * Same as removeSecondaryAt, with the same need for an in-range index.
     */
    void removeSecondaryEntry(int index) {
        this.secondarySize -= -2075132491;
        if (this.secondarySize * -1085486947 == 0) {
            this.secondaryLongValues = null;
            this.secondaryStringValues = null;
        } else {
            if (this.secondaryLongValues != null) {
                System.arraycopy(this.secondaryLongValues, index + 1, this.secondaryLongValues, index, this.secondarySize * -1085486947 - index);
            }

            if (this.secondaryStringValues != null) {
                System.arraycopy(this.secondaryStringValues, index + 1, this.secondaryStringValues, index, this.secondarySize * -1085486947 - index);
            }

        }
    }

    /**
     * Same cached string order as sortedIndicesLazy, rebuilt only after an append or removal has
     * cleared it.
     */
    public int[] sortedIndices(int unused) {
        if (this.sortedCache == null) {
            String[] names = new String[this.size * 663460431];
            this.sortedCache = new int[this.size * 663460431];

            for (int i = 0; i < this.size * 663460431; ++i) {
                names[i] = this.stringValues[i];
                this.sortedCache[i] = i;
            }

            StringHasher.sortStrings(names, this.sortedCache, 264587051);
        }

        return this.sortedCache;
    }

    /**
     * Appends to the secondary list under the same long and string rules as appendEntry. When a
     * used secondary array is missing or full, both grow to the count plus 5, and the count rises
     * by one after the write. The primary sort cache is not touched.
     */
    void appendSecondaryString(long longVal, String strVal) {
        if (strVal != null && strVal.length() == 0) {
            strVal = null;
        }

        if (this.hasLongValues == (longVal > 0L)) {
            if (this.hasStringValues == (strVal != null)) {
                if ((longVal <= 0L || this.secondaryLongValues != null && -1085486947 * this.secondarySize < this.secondaryLongValues.length) && (strVal == null || this.secondaryStringValues != null && -1085486947 * this.secondarySize < this.secondaryStringValues.length)) {
                    ;
                } else {
                    this.growSecondary(-1085486947 * this.secondarySize + 5, 727200662);
                }

                if (this.secondaryLongValues != null) {
                    this.secondaryLongValues[-1085486947 * this.secondarySize] = longVal;
                }

                if (this.secondaryStringValues != null) {
                    this.secondaryStringValues[-1085486947 * this.secondarySize] = strVal;
                }

                // Subtracting 2075132491 from the stored count adds one to the decoded count.
                this.secondarySize -= 2075132491;
            } else {
                throw new RuntimeException("");
            }
        } else {
            throw new RuntimeException("");
        }
    }

    /**
     * Same as appendSecondaryString; it throws a RuntimeException on the same long and string
     * mismatches.
     */
    void appendSecondaryEntry(long longVal, String strVal, int unused) {
        if (strVal != null && strVal.length() == 0) {
            strVal = null;
        }

        if (this.hasLongValues == (longVal > 0L)) {
            if (this.hasStringValues == (strVal != null)) {
                if ((longVal <= 0L || this.secondaryLongValues != null && -1085486947 * this.secondarySize < this.secondaryLongValues.length) && (strVal == null || this.secondaryStringValues != null && -1085486947 * this.secondarySize < this.secondaryStringValues.length)) {
                    ;
                } else {
                    this.growSecondary(-1085486947 * this.secondarySize + 5, -144580947);
                }

                if (this.secondaryLongValues != null) {
                    this.secondaryLongValues[-1085486947 * this.secondarySize] = longVal;
                }

                if (this.secondaryStringValues != null) {
                    this.secondaryStringValues[-1085486947 * this.secondarySize] = strVal;
                }

                this.secondarySize -= 2075132491;
            } else {
                throw new RuntimeException("");
            }
        } else {
            throw new RuntimeException("");
        }
    }

    /**
     * Sets the long parameter for key and reports whether anything changed. An existing LongVar is
     * updated in place, returning false if it already holds value. A node of another kind under
     * the key is detached and replaced by a new LongVar, and with no table yet one of capacity 4
     * is created first.
     */
    boolean setLongParam(int key, long value) {
        if (this.entries != null) {
            Node node = this.entries.findByKey(key);
            if (node != null) {
                if (node instanceof LongVar) {
                    LongVar longVar = (LongVar) node;
                    // Stored longs are compared in decoded form and written in encoded form, using
                    // the matching pair of multipliers.
                    if (longVar.longValue * 1315363211092247227L == value) {
                        return false;
                    }

                    longVar.longValue = value * -77815730348248461L;
                    return true;
                }

                node.detach(579940055);
            }
        } else {
            this.entries = new LinkedNodeTable(4);
        }

        this.entries.put(new LongVar(value), key);
        return true;
    }

    /**
     * Same as setLongParam: update in place, replace a node of another kind, or create the table.
     */
    boolean setLongParamValue(int key, long value) {
        if (this.entries != null) {
            Node node = this.entries.findByKey(key);
            if (node != null) {
                if (node instanceof LongVar) {
                    LongVar longVar = (LongVar) node;
                    if (longVar.longValue * 1315363211092247227L == value) {
                        return false;
                    }

                    longVar.longValue = value * -77815730348248461L;
                    return true;
                }

                node.detach(1152334597);
            }
        } else {
            this.entries = new LinkedNodeTable(4);
        }

        this.entries.put(new LongVar(value), key);
        return true;
    }

    /**
     * Same as resizeSecondaryStorage; newLength must cover the current secondary count.
     */
    void growSecondarySimple(int newLength) {
        if (this.hasLongValues) {
            if (this.secondaryLongValues != null) {
                System.arraycopy(this.secondaryLongValues, 0, this.secondaryLongValues = new long[newLength], 0, -1085486947 * this.secondarySize);
            } else {
                this.secondaryLongValues = new long[newLength];
            }
        }

        if (this.hasStringValues) {
            if (this.secondaryStringValues != null) {
                System.arraycopy(this.secondaryStringValues, 0, this.secondaryStringValues = new String[newLength], 0, -1085486947 * this.secondarySize);
            } else {
                this.secondaryStringValues = new String[newLength];
            }
        }

    }

    /**
     * Same scan as recomputeMarkers: the highest type becomes the first marker and is set to 126,
     * and a type-125 entry becomes the last marker.
     */
    void recomputeMarkersAlt() {
        if (this.size * 663460431 != 0) {
            this.firstMarker = -659249749;
            this.lastMarker = -1712980877;
            int highestIndex = 0;
            byte highestType = this.types[0];

            for (int i = 1; i < 663460431 * this.size; ++i) {
                if (this.types[i] > highestType) {
                    if (125 == highestType) {
                        this.lastMarker = 1712980877 * highestIndex;
                    }

                    highestIndex = i;
                    highestType = this.types[i];
                } else if (-1 == this.lastMarker * 1003550533 && 125 == this.types[i]) {
                    this.lastMarker = 1712980877 * i;
                }
            }

            this.firstMarker = highestIndex * 659249749;
            if (-1 != -1699294467 * this.firstMarker) {
                this.types[-1699294467 * this.firstMarker] = 126;
            }

        } else {
            this.firstMarker = -659249749;
            this.lastMarker = -1712980877;
        }
    }

    /**
     * Sets an entry's flag and returns the index when it changed, or -1 when the flag already had
     * that value. The index is not range-checked, so a bad one throws
     * ArrayIndexOutOfBoundsException.
     */
    int setFlag(int index, boolean value) {
        if (this.flags[index] == value) {
            return -1;
        } else {
            this.flags[index] = value;
            return index;
        }
    }

    /**
     * Same change-reporting flag setter as setFlag.
     */
    int setFlagValue(int index, boolean value) {
        if (this.flags[index] == value) {
            return -1;
        } else {
            this.flags[index] = value;
            return index;
        }
    }

    /**
     * Same as setFlag: returns -1 for no change.
     */
    int changeFlag(int index, boolean value) {
        if (this.flags[index] == value) {
            return -1;
        } else {
            this.flags[index] = value;
            return index;
        }
    }

    /**
     * Same as setFlag; the sort cache stays valid because flags do not affect it.
     */
    int storeFlag(int index, boolean value) {
        if (this.flags[index] == value) {
            return -1;
        } else {
            this.flags[index] = value;
            return index;
        }
    }

    /**
     * Same as setFlag.
     */
    int assignFlag(int index, boolean value, int unused) {
        if (this.flags[index] == value) {
            return -1;
        } else {
            this.flags[index] = value;
            return index;
        }
    }

    /**
     * Returns the decoded long for key, or null when there is no table, no node, or the node is
     * not a LongVar.
     */
    public Long getLongParam(int key, int unused) {
        if (this.entries == null) {
            return null;
        } else {
            Node node = this.entries.findByKey(key);
            return node != null && node instanceof LongVar ? new Long(((LongVar) node).longValue * 1315363211092247227L) : null;
        }
    }

    /**
     * Writes value into bits low..high of the int parameter for key, keeping the other bits, and
     * returns false if those bits already match. Example: low 4, high 7, value 0x1F: shifted to
     * 0x1F0 and masked by 0xF0 to 0xF0, so only the low four bits of value survive.
     */
    boolean setBitsParam(int key, int value, int low, int high, int unused) {
        int lowMask = (1 << low) - 1;
        int highMask = (1 << high + 1) - 1;
        if (high == 31) {
            highMask = -1;
        }

        int fieldMask = highMask ^ lowMask;
        value <<= low;
        value &= fieldMask;
        if (this.entries != null) {
            Node node = this.entries.findByKey(key);
            if (node != null) {
                if (node instanceof IntVar) {
                    IntVar intVar = (IntVar) node;
                    if (value == (442885445 * intVar.integer & fieldMask)) {
                        return false;
                    }

                    // The stored int is decoded, cleared in the field and re-encoded, then decoded
                    // again so the new bits can be ORed in.
                    intVar.integer = (intVar.integer * 442885445 & ~fieldMask) * -1539119731;
                    intVar.integer = (intVar.integer * 442885445 | value) * -1539119731;
                    return true;
                }

                // A non-int node under the key is replaced by a new IntVar that holds only the
                // shifted field bits, so its other bits start at 0.
                node.detach(-414551621);
            }
        } else {
            this.entries = new LinkedNodeTable(4);
        }

        this.entries.put(new IntVar(value), key);
        return true;
    }

    /**
     * Same as setBitsParam, with the same high-31 mask rule and field masking.
     */
    boolean updateBitsParam(int key, int value, int low, int high) {
        int lowMask = (1 << low) - 1;
        int highMask = (1 << high + 1) - 1;
        if (high == 31) {
            highMask = -1;
        }

        int fieldMask = highMask ^ lowMask;
        value <<= low;
        value &= fieldMask;
        if (this.entries != null) {
            Node node = this.entries.findByKey(key);
            if (node != null) {
                if (node instanceof IntVar) {
                    IntVar intVar = (IntVar) node;
                    if (value == (442885445 * intVar.integer & fieldMask)) {
                        return false;
                    }

                    intVar.integer = (intVar.integer * 442885445 & ~fieldMask) * -1539119731;
                    intVar.integer = (intVar.integer * 442885445 | value) * -1539119731;
                    return true;
                }

                node.detach(1373972984);
            }
        } else {
            this.entries = new LinkedNodeTable(4);
        }

        this.entries.put(new IntVar(value), key);
        return true;
    }

    /**
     * Same bit-range write, but on an entry's bit int; it returns the index on change and -1 when
     * unchanged. Example: bits 214, low 2, high 5, value 3: field mask 60, 3 becomes 12, the old
     * field 20 differs, so the bits become 194 | 12 = 206.
     */
    int setBitField(int index, int value, int low, int high) {
        int lowMask = (1 << low) - 1;
        int highMask = (1 << high + 1) - 1;
        if (high == 31) {
            highMask = -1;
        }

        int fieldMask = highMask ^ lowMask;
        value <<= low;
        value &= fieldMask;
        int bits = this.bitFields[index];
        if ((bits & fieldMask) == value) {
            return -1;
        } else {
            bits &= ~fieldMask;
            this.bitFields[index] = bits | value;
            return index;
        }
    }

    /**
     * Same as setBitField.
     */
    int setBitFieldRange(int index, int value, int low, int high, int unused) {
        int lowMask = (1 << low) - 1;
        int highMask = (1 << high + 1) - 1;
        if (high == 31) {
            highMask = -1;
        }

        int fieldMask = highMask ^ lowMask;
        value <<= low;
        value &= fieldMask;
        int bits = this.bitFields[index];
        if ((bits & fieldMask) == value) {
            return -1;
        } else {
            bits &= ~fieldMask;
            this.bitFields[index] = bits | value;
            return index;
        }
    }

    /**
     * Same as setBitField. Values wider than the field are cut: value 17 with low 2 and high 5
     * becomes 68 & 60 = 4.
     */
    int updateBitField(int index, int value, int low, int high) {
        int lowMask = (1 << low) - 1;
        int highMask = (1 << high + 1) - 1;
        if (high == 31) {
            highMask = -1;
        }

        int fieldMask = highMask ^ lowMask;
        value <<= low;
        value &= fieldMask;
        int bits = this.bitFields[index];
        if ((bits & fieldMask) == value) {
            return -1;
        } else {
            bits &= ~fieldMask;
            this.bitFields[index] = bits | value;
            return index;
        }
    }

    /**
     * Same as setBitField; bits outside low..high are never changed.
     */
    int writeBitField(int index, int value, int low, int high) {
        int lowMask = (1 << low) - 1;
        int highMask = (1 << high + 1) - 1;
        if (high == 31) {
            highMask = -1;
        }

        int fieldMask = highMask ^ lowMask;
        value <<= low;
        value &= fieldMask;
        int bits = this.bitFields[index];
        if ((bits & fieldMask) == value) {
            return -1;
        } else {
            bits &= ~fieldMask;
            this.bitFields[index] = bits | value;
            return index;
        }
    }

    /**
     * Same as setBitField, with the full mask used when high is 31.
     */
    int storeBitField(int index, int value, int low, int high) {
        int lowMask = (1 << low) - 1;
        int highMask = (1 << high + 1) - 1;
        if (high == 31) {
            highMask = -1;
        }

        int fieldMask = highMask ^ lowMask;
        value <<= low;
        value &= fieldMask;
        int bits = this.bitFields[index];
        if ((bits & fieldMask) == value) {
            return -1;
        } else {
            bits &= ~fieldMask;
            this.bitFields[index] = bits | value;
            return index;
        }
    }

    /**
     * Same as setBitField.
     */
    int assignBitField(int index, int value, int low, int high) {
        int lowMask = (1 << low) - 1;
        int highMask = (1 << high + 1) - 1;
        if (high == 31) {
            highMask = -1;
        }

        int fieldMask = highMask ^ lowMask;
        value <<= low;
        value &= fieldMask;
        int bits = this.bitFields[index];
        if ((bits & fieldMask) == value) {
            return -1;
        } else {
            bits &= ~fieldMask;
            this.bitFields[index] = bits | value;
            return index;
        }
    }

    /**
     * Same as setLongParam.
     */
    boolean setLongParamChecked(int key, long value) {
        if (this.entries != null) {
            Node node = this.entries.findByKey(key);
            if (node != null) {
                if (node instanceof LongVar) {
                    LongVar longVar = (LongVar) node;
                    if (longVar.longValue * 1315363211092247227L == value) {
                        return false;
                    }

                    longVar.longValue = value * -77815730348248461L;
                    return true;
                }

                node.detach(-706593594);
            }
        } else {
            this.entries = new LinkedNodeTable(4);
        }

        this.entries.put(new LongVar(value), key);
        return true;
    }

    /**
     * Returns the string for key, or null when the table is missing, the key is absent or its node
     * is not an ObjectVar. The object is cast to String, so an ObjectVar holding another type
     * would throw ClassCastException.
     */
    public String getStringParamAt(int key) {
        if (this.entries == null) {
            return null;
        } else {
            Node node = this.entries.findByKey(key);
            return node != null && node instanceof ObjectVar ? (String) ((ObjectVar) node).object : null;
        }
    }

    /**
     * Same lookup as getStringParamAt.
     */
    public String getStringParam(int key) {
        if (this.entries == null) {
            return null;
        } else {
            Node node = this.entries.findByKey(key);
            return node != null && node instanceof ObjectVar ? (String) ((ObjectVar) node).object : null;
        }
    }

    // Values are cut to at most 80 characters.
    boolean setStringValue(int key, String value) {
        // Null becomes the empty string, so a string parameter set here is never null.
        if (value == null) {
            value = "";
        } else if (value.length() > 80) {
            value = value.substring(0, 80);
        }

        if (this.entries != null) {
            Node node = this.entries.findByKey(key);
            if (node != null) {
                if (node instanceof ObjectVar) {
                    ObjectVar objectVar = (ObjectVar) node;
                    // A differing string does not overwrite the node: the old node is detached,
                    // and a new ObjectVar is put under the key decoded from the old node's stored
                    // key.
                    if (objectVar.object instanceof String) {
                        if (value.equals(objectVar.object)) {
                            return false;
                        }

                        objectVar.detach(-1520589126);
                        this.entries.put(new ObjectVar(value), objectVar.key * -7222396723785363401L);
                        return true;
                    }
                }

                // An ObjectVar holding a non-string, or any other node kind, is detached and
                // replaced by a string node under key.
                node.detach(-1397385515);
            }
        } else {
            this.entries = new LinkedNodeTable(4);
        }

        this.entries.put(new ObjectVar(value), key);
        return true;
    }

    // Types 126 and 127 are reserved for the markers and cannot be set here.
    int setType(int index, byte type, byte unused) {
        // Refuses 126 and 127. The first-marker entry can change type only while a last marker
        // exists with type 125 or more; otherwise, as for an unchanged type, it returns -1.
        // Example: first marker at 2 and last marker at 5 with type 125, nothing else at 125 or
        // above: setting index 2 to 10 lets index 5 become the highest, so its type becomes 126
        // and it becomes the first marker.
        if (type != 126 && type != 127) {
            if (index == -1699294467 * this.firstMarker && (this.lastMarker * 1003550533 == -1 || this.types[1003550533 * this.lastMarker] < 125)) {
                return -1;
            }

            if (this.types[index] == type) {
                return -1;
            }

            this.types[index] = type;
            this.recomputeMarkers(-1156901879);
            return index;
        } else {
            return -1;
        }
    }

    /**
     * Same as setType, including the rescan after every change.
     */
    int setTypeAt(int index, byte type) {
        if (type != 126 && type != 127) {
            if (index == -1699294467 * this.firstMarker && (this.lastMarker * 1003550533 == -1 || this.types[1003550533 * this.lastMarker] < 125)) {
                return -1;
            }

            if (this.types[index] == type) {
                return -1;
            }

            this.types[index] = type;
            this.recomputeMarkers(1412178340);
            return index;
        } else {
            return -1;
        }
    }

    /**
     * Same as setType; returns the index on change and -1 otherwise.
     */
    int updateType(int index, byte type) {
        if (type != 126 && type != 127) {
            if (index == -1699294467 * this.firstMarker && (this.lastMarker * 1003550533 == -1 || this.types[1003550533 * this.lastMarker] < 125)) {
                return -1;
            }

            if (this.types[index] == type) {
                return -1;
            }

            this.types[index] = type;
            this.recomputeMarkers(232365200);
            return index;
        } else {
            return -1;
        }
    }

    /**
     * Same as setLongParam.
     */
    boolean setLongParamA(int key, long value) {
        if (this.entries != null) {
            Node node = this.entries.findByKey(key);
            if (node != null) {
                if (node instanceof LongVar) {
                    LongVar longVar = (LongVar) node;
                    if (longVar.longValue * 1315363211092247227L == value) {
                        return false;
                    }

                    longVar.longValue = value * -77815730348248461L;
                    return true;
                }

                node.detach(-728066035);
            }
        } else {
            this.entries = new LinkedNodeTable(4);
        }

        this.entries.put(new LongVar(value), key);
        return true;
    }

    /**
     * Same as setLongParam; false only when a LongVar already holds value.
     */
    boolean putLongParam(int key, long value) {
        if (this.entries != null) {
            Node node = this.entries.findByKey(key);
            if (node != null) {
                if (node instanceof LongVar) {
                    LongVar longVar = (LongVar) node;
                    if (longVar.longValue * 1315363211092247227L == value) {
                        return false;
                    }

                    longVar.longValue = value * -77815730348248461L;
                    return true;
                }

                node.detach(842251753);
            }
        } else {
            this.entries = new LinkedNodeTable(4);
        }

        this.entries.put(new LongVar(value), key);
        return true;
    }

    /**
     * Same as setLongParam.
     */
    boolean storeLongParam(int key, long value) {
        if (this.entries != null) {
            Node node = this.entries.findByKey(key);
            if (node != null) {
                if (node instanceof LongVar) {
                    LongVar longVar = (LongVar) node;
                    if (longVar.longValue * 1315363211092247227L == value) {
                        return false;
                    }

                    longVar.longValue = value * -77815730348248461L;
                    return true;
                }

                node.detach(-1162812354);
            }
        } else {
            this.entries = new LinkedNodeTable(4);
        }

        this.entries.put(new LongVar(value), key);
        return true;
    }

    /**
     * Same as setLongParam, creating a capacity-4 table when none exists.
     */
    boolean updateLongParam(int key, long value) {
        if (this.entries != null) {
            Node node = this.entries.findByKey(key);
            if (node != null) {
                if (node instanceof LongVar) {
                    LongVar longVar = (LongVar) node;
                    if (longVar.longValue * 1315363211092247227L == value) {
                        return false;
                    }

                    longVar.longValue = value * -77815730348248461L;
                    return true;
                }

                node.detach(323997343);
            }
        } else {
            this.entries = new LinkedNodeTable(4);
        }

        this.entries.put(new LongVar(value), key);
        return true;
    }

    // Values are cut to at most 80 characters.
    boolean setStringParam(int key, String value, int unused) {
        // Same trimming and replace-or-insert steps as setStringValue; returns true whenever the
        // stored string was changed or created.
        if (value == null) {
            value = "";
        } else if (value.length() > 80) {
            value = value.substring(0, 80);
        }

        if (this.entries != null) {
            Node node = this.entries.findByKey(key);
            if (node != null) {
                if (node instanceof ObjectVar) {
                    ObjectVar objectVar = (ObjectVar) node;
                    if (objectVar.object instanceof String) {
                        if (value.equals(objectVar.object)) {
                            return false;
                        }

                        objectVar.detach(-718808950);
                        this.entries.put(new ObjectVar(value), objectVar.key * -7222396723785363401L);
                        return true;
                    }
                }

                node.detach(-564699309);
            }
        } else {
            this.entries = new LinkedNodeTable(4);
        }

        this.entries.put(new ObjectVar(value), key);
        return true;
    }

    /**
     * Same cached string order as sortedIndicesLazy.
     */
    public int[] sortedIndicesA() {
        if (this.sortedCache == null) {
            String[] names = new String[this.size * 663460431];
            this.sortedCache = new int[this.size * 663460431];

            for (int i = 0; i < this.size * 663460431; ++i) {
                names[i] = this.stringValues[i];
                this.sortedCache[i] = i;
            }

            StringHasher.sortStrings(names, this.sortedCache, 264587051);
        }

        return this.sortedCache;
    }

    /**
     * Same lookup as getStringParamAt.
     */
    public String getStringParamBoxed(int key) {
        if (this.entries == null) {
            return null;
        } else {
            Node node = this.entries.findByKey(key);
            return node != null && node instanceof ObjectVar ? (String) ((ObjectVar) node).object : null;
        }
    }

    /**
     * Same lookup as getStringParamAt, with null for any missing or non-string parameter.
     */
    public String getStringParamOrNull(int key, int unused) {
        if (this.entries == null) {
            return null;
        } else {
            Node node = this.entries.findByKey(key);
            return node != null && node instanceof ObjectVar ? (String) ((ObjectVar) node).object : null;
        }
    }

    /**
     * Same as getLongParam.
     */
    public Long getLongParamBoxed(int key) {
        if (this.entries == null) {
            return null;
        } else {
            Node node = this.entries.findByKey(key);
            return node != null && node instanceof LongVar ? new Long(((LongVar) node).longValue * 1315363211092247227L) : null;
        }
    }

    /**
     * Same as getLongParam: null unless the node is a LongVar.
     */
    public Long getLongParamOrNull(int key) {
        if (this.entries == null) {
            return null;
        } else {
            Node node = this.entries.findByKey(key);
            return node != null && node instanceof LongVar ? new Long(((LongVar) node).longValue * 1315363211092247227L) : null;
        }
    }

    /**
     * Returns the decoded int for key, boxed, or null when the table or node is missing or the
     * node is not an IntVar.
     */
    public Integer getIntParam(int key, byte unused) {
        if (this.entries == null) {
            return null;
        } else {
            Node node = this.entries.findByKey(key);
            return node != null && node instanceof IntVar ? new Integer(((IntVar) node).integer * 442885445) : null;
        }
    }

    /**
     * Same as setFlag.
     */
    int updateFlag(int index, boolean value) {
        if (this.flags[index] == value) {
            return -1;
        } else {
            this.flags[index] = value;
            return index;
        }
    }

    /**
     * Same as resizeSecondaryStorage.
     */
    void resizeSecondary(int newLength) {
        if (this.hasLongValues) {
            if (this.secondaryLongValues != null) {
                System.arraycopy(this.secondaryLongValues, 0, this.secondaryLongValues = new long[newLength], 0, -1085486947 * this.secondarySize);
            } else {
                this.secondaryLongValues = new long[newLength];
            }
        }

        if (this.hasStringValues) {
            if (this.secondaryStringValues != null) {
                System.arraycopy(this.secondaryStringValues, 0, this.secondaryStringValues = new String[newLength], 0, -1085486947 * this.secondarySize);
            } else {
                this.secondaryStringValues = new String[newLength];
            }
        }

    }

    /**
     * Sets a whole int parameter: an IntVar holding the same value returns false, a different one
     * is re-encoded in place, and any other node kind is replaced by a new IntVar.
     */
    boolean setIntValue(int key, int value) {
        if (this.entries != null) {
            Node node = this.entries.findByKey(key);
            if (node != null) {
                if (node instanceof IntVar) {
                    IntVar intVar = (IntVar) node;
                    if (intVar.integer * 442885445 == value) {
                        return false;
                    }

                    intVar.integer = -1539119731 * value;
                    return true;
                }

                node.detach(-281965460);
            }
        } else {
            this.entries = new LinkedNodeTable(4);
        }

        this.entries.put(new IntVar(value), key);
        return true;
    }

    /**
     * Same as setIntValue.
     */
    boolean setIntParam(int key, int value, int unused) {
        if (this.entries != null) {
            Node node = this.entries.findByKey(key);
            if (node != null) {
                if (node instanceof IntVar) {
                    IntVar intVar = (IntVar) node;
                    if (intVar.integer * 442885445 == value) {
                        return false;
                    }

                    intVar.integer = -1539119731 * value;
                    return true;
                }

                node.detach(-874727819);
            }
        } else {
            this.entries = new LinkedNodeTable(4);
        }

        this.entries.put(new IntVar(value), key);
        return true;
    }

    /**
     * Pops a component id and runs ComponentCommands.execute on its widget, the widget group
     * picked by the id's upper 16 bits, and the script state. Example: id 327683 (0x00050003)
     * selects group 5.
     */
    static final void runComponentCommand(ScriptState state, byte unused) {
        int componentId = state.intStack[(state.stackPointer -= 98312473) * -937710807];
        ObjectDefinition component = ComponentScripts.getWidget(componentId, 2090516525);
        WidgetGroup group = CameraManager.widgetGroups[componentId >> 16];
        ComponentCommands.execute(component, group, state, 327663483);
    }

    static final void quitGame(ScriptState state, byte unused) {
        // Fullscreen is left only when a frame exists, by applying the saved window mode with the
        // arguments -1, -1 and false.
        if (FullscreenState.fullscreen && FrameHolder.frame != null) {
            WindowManager.setWindowMode(Settings.preferences.windowMode.getValue((byte) 3), -1, -1, false,
                    790150562);
        }

        // In standalone mode it cleans up and ends the JVM with status 0, and System.exit does not
        // return. Every other launch mode hands off to ExitHandler.leaveGame instead.
        if (LaunchEnvironment.getMode(-1939532347) == LaunchMode.STANDALONE) {
            Shutdown.cleanUp(-1997729252);
            System.exit(0);
        } else {
            ExitHandler.leaveGame(-314763653);
        }
    }

    /**
     * Pushes the current definition's default string. Subtracting 46848683 raises the decoded
     * object stack size by one, and the value goes into the new top slot at size - 1.
     */
    static final void pushDefaultString(ScriptState state, int unused) {
        state.objectStack[(state.objectStackSize -= 46848683) * 639741949 - 1] = state.enumDefinition.defaultStringValue;
    }

    /**
     * Compares id with the decoded ids of FIRST and SECOND, in that order, and returns null for
     * any other id.
     */
    public static ModeOption modeOptionForId(int id, int unused) {
        return -651682503 * ModeOption.FIRST.id == id ? ModeOption.FIRST
                : ModeOption.SECOND.id * -651682503 == id ? ModeOption.SECOND : null;
    }

    /**
     * Drops the top object by lowering the decoded size by one; the slot itself is not cleared.
     */
    static final void popObject(ScriptState state, int unused) {
        state.objectStackSize -= -46848683;
    }

    static final void pushConfigValue(ScriptState state, int unused) {
        // Pops the config id and pushes its decoded value, so the stack size ends where it
        // started. The value read with 478735571 is a map element's sprite (IconInfo.spriteId), so
        // the definition is the map element one (ScriptArchive.entityDefinitionCache).
        int configId = state.intStack[(state.stackPointer -= 98312473) * -937710807];
        IconInfo definition = ScriptArchive.entityDefinitionCache.getDefinition(configId, 906433430);
        state.intStack[(state.stackPointer += 98312473) * -937710807 - 1] = definition.spriteId * 478735571;
    }

    // Non-positive values fall back to the defaults 256 and 205.
    static final void setZoomFromStack(ScriptState state, byte unused) {
        // Pops two ints at once: the deeper one is the horizontal zoom and the top one the
        // vertical. Both are cast to short first, so 40000 wraps to -25536 and falls back to its
        // default.
        state.stackPointer -= 196624946;
        client.horizontalZoom = (short) state.intStack[state.stackPointer * -937710807];
        if (client.horizontalZoom <= 0) {
            client.horizontalZoom = 256;
        }

        client.verticalZoom = (short) state.intStack[-937710807 * state.stackPointer + 1];
        if (client.verticalZoom <= 0) {
            client.verticalZoom = 205;
        }
    }

    public static boolean isClientFlagSet(int unused) {
        return ClientFlags.flag;
    }

    /** Set when native support must not be started (the user or the launcher turned it off). */
    static boolean nativeInitDisabled;

    public static boolean isNativeInitDisabled(int unused) {
        return nativeInitDisabled;
    }

    /**
     * Same as isNativeInitDisabled: true when native setup is turned off.
     */
    public static boolean isEnabled(int unused) {
        return nativeInitDisabled;
    }

    // The script ops above, under the names the interpreter's dispatch calls them by.

    static final void executeScriptOp(ScriptState state, byte unused) {
        runComponentCommand(state, unused);
    }

    static final void scriptOpQuit(ScriptState state, byte unused) {
        quitGame(state, unused);
    }

    static final void pushNameString(ScriptState state, int unused) {
        pushDefaultString(state, unused);
    }

    static final void popStackInt(ScriptState state, int unused) {
        popObject(state, unused);
    }

    static final void pushStructValue(ScriptState state, int unused) {
        pushConfigValue(state, unused);
    }

    static final void setClientScale(ScriptState state, byte unused) {
        setZoomFromStack(state, unused);
    }

    /**
     * Appends a primary entry of a long and a string (LongStringValue), as appendEntryTyped.
     */
    void setLongStringParam(long longVal, String strVal, int intVal, byte byteVal) {
        this.appendEntryTyped(longVal, strVal, intVal, byteVal);
    }
}
