/**
 * Holds a text template decoded from an opcode stream: text parts split at '<', unsigned-short
 * flags, linked type keys each with their own value arrays, and an enabled switch. The decode
 * loops read opcode bytes until a zero and hand each one to a decodeOpcode variant, which fills
 * these fields; a repeated opcode replaces the arrays it set before. The formatting methods read
 * one sized value per linked slot from a buffer and put the loader's text for it between the
 * parts, while the write methods put caller values into a buffer slot by slot. getLinkedDefinition
 * maps a slot index to its type through DefinitionLookup, and the dotted-name methods join the
 * parts with three dots.
 */
public class TextTemplateDefinition
extends CachedDefinition {
    /**
     * Set by opcode 1; formatting appends part i before linked slot i and the last part after all
     * slots, so with n linked keys it expects n + 1 parts.
     */
    String[] nameParts;
    DefinitionLoader4 loader;
    /**
     * Type keys from opcode 3, indexed by slot; a slot whose key has no type in DefinitionLookup
     * keeps 0 here and a null entry in linkedValues.
     */
    int[] linkedKeys;
    /**
     * Each entry is read as an unsigned short (0 to 65535) until setHighBitFlags ORs 0x8000 into
     * it.
     */
    public int[] flags;
    /**
     * Starts true; opcode 4 clears it and no opcode sets it back.
     */
    public boolean enabled = true;
    /**
     * One array per slot, sized from the slot type's variant field when opcode 3 is decoded.
     */
    int[][] linkedValues;

    /**
     * Opcode 0 ends the record and is never passed to decodeOpcode, so the stream must end with a
     * zero byte or reading runs on past the record.
     */
    void decodeAll(RS2Buffer buffer, byte b) {
        for (;;) {
            int n = buffer.readUnsignedByte(-700559597);
            if (n == 0) {
                break;
            }
            this.decodeOpcode(buffer, n, (byte)21);
        }
    }

    /**
     * Only opcodes 1 to 4 read anything; any other value reads no payload bytes and the loop takes
     * the next byte as the next opcode.
     */
    void decodeOpcode(RS2Buffer buffer, int n, byte by) {
        if (1 == n) {
            // the text is stored as parts split at '<', one linked value goes between two parts
            this.nameParts = TextUtils.split(buffer.readString((byte)-36), '<', -97645254);
        } else if (n == 2) {
            // Opcode 2: a one-byte count (0 to 255), then that many unsigned shorts; a count of 0
            // gives an empty array, not null.
            int n2 = buffer.readUnsignedByte(-700559597);
            this.flags = new int[n2];
            for (int i = 0; i < n2; ++i) {
                this.flags[i] = buffer.readUnsignedShort(-937710807);
            }
        } else if (3 == n) {
            // Opcode 3: a one-byte slot count, then for each slot a two-byte key followed by as
            // many two-byte values as that key's type asks for.
            int n3 = buffer.readUnsignedByte(-700559597);
            this.linkedKeys = new int[n3];
            this.linkedValues = new int[n3][];
            for (int i = 0; i < n3; ++i) {
                int n4 = buffer.readUnsignedShort(-937710807);
                OpcodeType linkedType = DefinitionLookup.getLinkedType(n4, 1950909922);
                // An unknown key reads no values for its slot, so the next two bytes are taken as
                // the following slot's key.
                if (linkedType == null) continue;
                this.linkedKeys[i] = n4;
                // field values are stored multiplied by an obfuscation key
                this.linkedValues[i] = new int[linkedType.variant * -1434372709];
                for (int j = 0; j < linkedType.variant * -1434372709; ++j) {
                    this.linkedValues[i][j] = buffer.readUnsignedShort(-937710807);
                }
            }
        } else if (n == 4) {
            // Opcode 4 has no payload.
            this.enabled = false;
        }
    }

    public String getDottedName() {
        StringBuilder stringBuilder = new StringBuilder(80);
        if (this.nameParts == null) {
            return "";
        }
        stringBuilder.append(this.nameParts[0]);
        for (int i = 1; i < this.nameParts.length; ++i) {
            for (int i2 = 0; i2 < 3; ++i2) {
                stringBuilder.append('.');
            }
            stringBuilder.append(this.nameParts[i]);
        }
        return stringBuilder.toString();
    }

    /**
     * Walks slots up to the shorter of linkedKeys and the given array, so with 3 keys and 2 values
     * at most 2 are written. The write size comes from the slot type's group field, and a slot
     * whose size works out to zero or less writes nothing and is skipped.
     */
    public void writeLinkedValues(RS2Buffer buffer, int[] nArray, int n) {
        if (this.linkedKeys == null) {
            return;
        }
        for (int i = 0; i < this.linkedKeys.length && i < nArray.length; ++i) {
            OpcodeType linkedType = this.getLinkedDefinition(i, -252909068);
            int n2 = linkedType.group * 475341359;
            if (n2 <= 0) continue;
            buffer.writeSizedValue(nArray[i], n2, 2014923246);
        }
    }

    /**
     * For each slot, appends part i, reads one value from the buffer sized by the slot type's size
     * field, and lets the loader turn the type, the slot's stored values and that value into text.
     * Values are read in slot order, the same order the write methods use.
     */
    public String getFormattedText(RS2Buffer buffer, int n) {
        StringBuilder stringBuilder = new StringBuilder(80);
        if (this.linkedKeys != null) {
            for (int i = 0; i < this.linkedKeys.length; ++i) {
                stringBuilder.append(this.nameParts[i]);
                stringBuilder.append(this.loader.resolveText(this.getLinkedDefinition(i, -1752823695), this.linkedValues[i], buffer.readSizedValue(DefinitionLookup.getLinkedType(this.linkedKeys[i], 2129058411).size * -1325827201, (byte)4)));
            }
        }
        // With no linked keys only the last part is appended, so parts {"Hello"} give "Hello".
        stringBuilder.append(this.nameParts[this.nameParts.length - 1]);
        return stringBuilder.toString();
    }

    /**
     * Builds the same string as getDottedName.
     */
    public String getDottedNameShort(short s) {
        StringBuilder stringBuilder = new StringBuilder(80);
        if (this.nameParts == null) {
            return "";
        }
        stringBuilder.append(this.nameParts[0]);
        for (int i = 1; i < this.nameParts.length; ++i) {
            for (int i2 = 0; i2 < 3; ++i2) {
                stringBuilder.append('.');
            }
            stringBuilder.append(this.nameParts[i]);
        }
        return stringBuilder.toString();
    }

    /**
     * Gives 0 both before opcode 3 and after an opcode 3 with a count of 0.
     */
    public int getLinkedCount() {
        return this.linkedKeys == null ? 0 : this.linkedKeys.length;
    }

    /**
     * Builds the same string as getDottedName.
     */
    public String getDottedNameCopy() {
        StringBuilder stringBuilder = new StringBuilder(80);
        if (this.nameParts == null) {
            return "";
        }
        stringBuilder.append(this.nameParts[0]);
        for (int i = 1; i < this.nameParts.length; ++i) {
            for (int i2 = 0; i2 < 3; ++i2) {
                stringBuilder.append('.');
            }
            stringBuilder.append(this.nameParts[i]);
        }
        return stringBuilder.toString();
    }

    /**
     * Gives -1 when there are no keys, the slot index is out of range, the slot has no value
     * array, or the value index is out of range. Stored values are unsigned shorts, so -1 never
     * clashes with a real one; for slot 1 holding {5, 9}, (1, 1) gives 9 and (1, 2) gives -1.
     */
    public int getLinkedValue(int n, int n2, byte by) {
        return this.linkedKeys == null || n < 0 || n >= this.linkedKeys.length ? -1 : (this.linkedValues[n] == null || n2 < 0 || n2 >= this.linkedValues[n].length ? -1 : this.linkedValues[n][n2]);
    }

    /**
     * ORs 0x8000 into every flag, so 0x0012 becomes 0x8012; a second call changes nothing, and
     * without opcode 2 it does nothing.
     */
    void setHighBitFlags(int n) {
        if (this.flags == null) {
            return;
        }
        for (int i = 0; i < this.flags.length; ++i) {
            int[] nArray = this.flags;
            int n2 = i;
            nArray[n2] = nArray[n2] | 0x8000;
        }
    }

    /**
     * Same zero-terminated loop as decodeAll.
     */
    void decodeAllLoop(RS2Buffer buffer) {
        for (;;) {
            int n = buffer.readUnsignedByte(-700559597);
            if (n == 0) {
                break;
            }
            this.decodeOpcode(buffer, n, (byte)30);
        }
    }

    /**
     * Same zero-terminated loop as decodeAll.
     */
    void decodeAllLoopAlt(RS2Buffer buffer) {
        for (;;) {
            int n = buffer.readUnsignedByte(-700559597);
            if (n == 0) {
                break;
            }
            this.decodeOpcode(buffer, n, (byte)78);
        }
    }

    /**
     * Reads the same opcode layout as decodeOpcode.
     */
    void decodeOpcodeA(RS2Buffer buffer, int n) {
        if (1 == n) {
            this.nameParts = TextUtils.split(buffer.readString((byte)0), '<', -1537996268);
        } else if (n == 2) {
            int n2 = buffer.readUnsignedByte(-700559597);
            this.flags = new int[n2];
            for (int i = 0; i < n2; ++i) {
                this.flags[i] = buffer.readUnsignedShort(-937710807);
            }
        } else if (3 == n) {
            int n3 = buffer.readUnsignedByte(-700559597);
            this.linkedKeys = new int[n3];
            this.linkedValues = new int[n3][];
            for (int i = 0; i < n3; ++i) {
                int n4 = buffer.readUnsignedShort(-937710807);
                OpcodeType linkedType = DefinitionLookup.getLinkedType(n4, 2143416390);
                if (linkedType == null) continue;
                this.linkedKeys[i] = n4;
                this.linkedValues[i] = new int[linkedType.variant * -1434372709];
                for (int j = 0; j < linkedType.variant * -1434372709; ++j) {
                    this.linkedValues[i][j] = buffer.readUnsignedShort(-937710807);
                }
            }
        } else if (n == 4) {
            this.enabled = false;
        }
    }

    /**
     * Same slot walk and size rule as writeLinkedValues.
     */
    public void writeLinkedValuesA(RS2Buffer buffer, int[] nArray) {
        if (this.linkedKeys == null) {
            return;
        }
        for (int i = 0; i < this.linkedKeys.length && i < nArray.length; ++i) {
            OpcodeType linkedType = this.getLinkedDefinition(i, 649675481);
            int n = linkedType.group * 475341359;
            if (n <= 0) continue;
            buffer.writeSizedValue(nArray[i], n, 263234117);
        }
    }

    /**
     * Same slot walk and size rule as writeLinkedValues.
     */
    public void writeLinkedValuesB(RS2Buffer buffer, int[] nArray) {
        if (this.linkedKeys == null) {
            return;
        }
        for (int i = 0; i < this.linkedKeys.length && i < nArray.length; ++i) {
            OpcodeType linkedType = this.getLinkedDefinition(i, -1138692560);
            int n = linkedType.group * 475341359;
            if (n <= 0) continue;
            buffer.writeSizedValue(nArray[i], n, 1723211435);
        }
    }

    /**
     * Reads the same opcode layout as decodeOpcode.
     */
    void decodeOpcodeB(RS2Buffer buffer, int n) {
        if (1 == n) {
            this.nameParts = TextUtils.split(buffer.readString((byte)70), '<', -101559344);
        } else if (n == 2) {
            int n2 = buffer.readUnsignedByte(-700559597);
            this.flags = new int[n2];
            for (int i = 0; i < n2; ++i) {
                this.flags[i] = buffer.readUnsignedShort(-937710807);
            }
        } else if (3 == n) {
            int n3 = buffer.readUnsignedByte(-700559597);
            this.linkedKeys = new int[n3];
            this.linkedValues = new int[n3][];
            for (int i = 0; i < n3; ++i) {
                int n4 = buffer.readUnsignedShort(-937710807);
                OpcodeType linkedType = DefinitionLookup.getLinkedType(n4, 1871476948);
                if (linkedType == null) continue;
                this.linkedKeys[i] = n4;
                this.linkedValues[i] = new int[linkedType.variant * -1434372709];
                for (int j = 0; j < linkedType.variant * -1434372709; ++j) {
                    this.linkedValues[i][j] = buffer.readUnsignedShort(-937710807);
                }
            }
        } else if (n == 4) {
            this.enabled = false;
        }
    }

    /**
     * Builds text the same way as getFormattedText, reading the buffer forward one value per slot.
     */
    public String getFormattedTextA(RS2Buffer buffer) {
        StringBuilder stringBuilder = new StringBuilder(80);
        if (this.linkedKeys != null) {
            for (int i = 0; i < this.linkedKeys.length; ++i) {
                stringBuilder.append(this.nameParts[i]);
                stringBuilder.append(this.loader.resolveText(this.getLinkedDefinition(i, 175310041), this.linkedValues[i], buffer.readSizedValue(DefinitionLookup.getLinkedType(this.linkedKeys[i], 2080165764).size * -1325827201, (byte)4)));
            }
        }
        stringBuilder.append(this.nameParts[this.nameParts.length - 1]);
        return stringBuilder.toString();
    }

    /**
     * Builds text the same way as getFormattedText, reading the buffer forward one value per slot.
     */
    public String getFormattedTextB(RS2Buffer buffer) {
        StringBuilder stringBuilder = new StringBuilder(80);
        if (this.linkedKeys != null) {
            for (int i = 0; i < this.linkedKeys.length; ++i) {
                stringBuilder.append(this.nameParts[i]);
                stringBuilder.append(this.loader.resolveText(this.getLinkedDefinition(i, -152002515), this.linkedValues[i], buffer.readSizedValue(DefinitionLookup.getLinkedType(this.linkedKeys[i], 1906297687).size * -1325827201, (byte)4)));
            }
        }
        stringBuilder.append(this.nameParts[this.nameParts.length - 1]);
        return stringBuilder.toString();
    }

    /**
     * Same count as getLinkedCount.
     */
    public int getLinkedCountOrZero(int n) {
        if (this.linkedKeys == null) {
            return 0;
        }
        return this.linkedKeys.length;
    }

    /**
     * Reads the same opcode layout as decodeOpcode.
     */
    void decodeOpcodeC(RS2Buffer buffer, int n) {
        if (1 == n) {
            this.nameParts = TextUtils.split(buffer.readString((byte)-39), '<', -170610295);
        } else if (n == 2) {
            int n2 = buffer.readUnsignedByte(-700559597);
            this.flags = new int[n2];
            for (int i = 0; i < n2; ++i) {
                this.flags[i] = buffer.readUnsignedShort(-937710807);
            }
        } else if (3 == n) {
            int n3 = buffer.readUnsignedByte(-700559597);
            this.linkedKeys = new int[n3];
            this.linkedValues = new int[n3][];
            for (int i = 0; i < n3; ++i) {
                int n4 = buffer.readUnsignedShort(-937710807);
                OpcodeType linkedType = DefinitionLookup.getLinkedType(n4, 1702229359);
                if (linkedType == null) continue;
                this.linkedKeys[i] = n4;
                this.linkedValues[i] = new int[linkedType.variant * -1434372709];
                for (int j = 0; j < linkedType.variant * -1434372709; ++j) {
                    this.linkedValues[i][j] = buffer.readUnsignedShort(-937710807);
                }
            }
        } else if (n == 4) {
            this.enabled = false;
        }
    }

    /**
     * Builds the same string as getDottedName.
     */
    public String getDottedNameCopy2() {
        StringBuilder stringBuilder = new StringBuilder(80);
        if (this.nameParts == null) {
            return "";
        }
        stringBuilder.append(this.nameParts[0]);
        for (int i = 1; i < this.nameParts.length; ++i) {
            for (int i2 = 0; i2 < 3; ++i2) {
                stringBuilder.append('.');
            }
            stringBuilder.append(this.nameParts[i]);
        }
        return stringBuilder.toString();
    }

    /**
     * Same count as getLinkedCount.
     */
    public int getLinkedCountAlt() {
        return this.linkedKeys == null ? 0 : this.linkedKeys.length;
    }

    /**
     * Gives null when there are no keys or the index is out of range; otherwise looks the slot's
     * key up in DefinitionLookup on each call rather than keeping the type.
     */
    public OpcodeType getLinkedDefinition(int n, int n2) {
        return this.linkedKeys == null || n < 0 || n >= this.linkedKeys.length ? null : DefinitionLookup.getLinkedType(this.linkedKeys[n], 1947289493);
    }

    /**
     * Same range checks and lookup as getLinkedDefinition.
     */
    public OpcodeType getLinkedDefinitionA(int n) {
        return this.linkedKeys == null || n < 0 || n >= this.linkedKeys.length ? null : DefinitionLookup.getLinkedType(this.linkedKeys[n], 1683648493);
    }

    /**
     * Same range checks and lookup as getLinkedDefinition.
     */
    public OpcodeType getLinkedDefinitionB(int n) {
        return this.linkedKeys == null || n < 0 || n >= this.linkedKeys.length ? null : DefinitionLookup.getLinkedType(this.linkedKeys[n], 1855353110);
    }

    /**
     * Same range checks and lookup as getLinkedDefinition.
     */
    public OpcodeType getLinkedDefinitionC(int n) {
        return this.linkedKeys == null || n < 0 || n >= this.linkedKeys.length ? null : DefinitionLookup.getLinkedType(this.linkedKeys[n], 2000803838);
    }

    /** The message this quick chat template makes with the values read from buffer (getFormattedText). */
    public String decodeMessage(RS2Buffer buffer, int n) {
        // The buffer moves forward by one sized value for each linked slot.
        return this.getFormattedText(buffer, n);
    }

    /** The number of values the template links (getLinkedCountOrZero). */
    public int getSize(int n) {
        return this.getLinkedCountOrZero(n);
    }

    /** Writes the message's values as the template links them (writeLinkedValues). */
    public void encode(RS2Buffer buffer, int[] values, int n) {
        // Values beyond the slot count are not written.
        this.writeLinkedValues(buffer, values, n);
    }
}
