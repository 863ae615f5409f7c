/**
 * Decodes a definition from a buffer of opcode records and holds static handlers that act on a
 * ScriptState. decodeLoop reads one unsigned byte at a time, stops at 0 and passes any other value
 * to decodeOpcode, which reads that opcode's operands and stores them in the fields. decodeOpcodeA
 * to decodeOpcodeE apply the same opcode-to-field mapping for a single opcode. Every decoded
 * number is stored multiplied by a fixed constant. The static handlers take their arguments from
 * and write their results to state.intStack through stackPointer.
 */
public class ObjectDefinition2 {
    public int scaleX = 277757320;
    public int offsetX;
    public int offsetY;
    public int offsetZ;
    public int lightRadius;
    public int ambientR;
    public int ambientG;
    public int ambientB;
    public int rotation;
    public boolean flag;
    public int colorTint = -1538941415;

    public static int[][] colorPresets;

    /**
     * Same mapping as decodeOpcode, written as one else-if chain. An opcode outside 1 to 7 reads
     * no bytes and changes nothing.
     */
    void decodeOpcodeA(RS2Buffer buffer, int opcode) {
        if (1 == opcode) {
            // Opcode 1 reads an unsigned short into scaleX.
            scaleX = buffer.readUnsignedShort(-937710807) * 34719665;
        } else if (opcode == 2) {
            // Opcode 2 carries no operand bytes; its presence alone sets flag.
            flag = true;
        } else if (opcode == 3) {
            // Three signed shorts in x, y, z order, each multiplied by its own constant before it
            // is stored.
            offsetX = buffer.readSignedShort(-1727952952) * 79900971;
            offsetY = buffer.readSignedShort(835222278) * -581394231;
            offsetZ = buffer.readSignedShort(550508242) * 2037230751;
        } else if (4 == opcode) {
            // Opcode 4 is a single unsigned byte.
            rotation = buffer.readUnsignedByte(-700559597) * -334179097;
        } else if (opcode == 5) {
            lightRadius = buffer.readLargeSmart(1884667364) * 2122484225;
        } else if (6 == opcode) {
            colorTint = buffer.readTriByte(-975550691) * 1119511015;
        } else if (7 == opcode) {
            ambientR = buffer.readSignedShort(-714459724) * 1685539859;
            ambientG = buffer.readSignedShort(970096163) * -1006746007;
            ambientB = buffer.readSignedShort(646364140) * -1146806205;
        }
    }

    /**
     * The stream must end with a 0 byte in opcode position. Each other byte is taken as an opcode,
     * and its operands are consumed before the next opcode is read, so an opcode that reads the
     * wrong number of bytes shifts every later record.
     */
    void decodeLoop(RS2Buffer buffer, short unused) {
        while(true) {
            int opcode = buffer.readUnsignedByte(-700559597);
            if (opcode == 0) {
                return;
            }

            decodeOpcode(buffer, opcode, 529472028);
        }
    }

    /**
     * Returns right after each match, so only one branch runs. An opcode outside 1 to 7 consumes
     * nothing, and decodeLoop then reads the following byte as the next opcode.
     */
    void decodeOpcode(RS2Buffer buffer, int opcode, int unused) {
        if (1 == opcode) {
            scaleX = buffer.readUnsignedShort(-937710807) * 34719665;
            return;
        }

        if (opcode == 2) {
            flag = true;
            return;
        }

        if (opcode == 3) {
            offsetX = buffer.readSignedShort(-564475070) * 79900971;
            offsetY = buffer.readSignedShort(-704185412) * -581394231;
            offsetZ = buffer.readSignedShort(1266225909) * 2037230751;
            return;
        }

        if (4 == opcode) {
            rotation = buffer.readUnsignedByte(-700559597) * -334179097;
            return;
        }

        if (opcode == 5) {
            lightRadius = buffer.readLargeSmart(1870368819) * 2122484225;
            return;
        }

        if (6 == opcode) {
            colorTint = buffer.readTriByte(-268165931) * 1119511015;
            return;
        }

        // Opcode 7 reads three signed shorts for ambientR, ambientG and ambientB, in that order.
        if (7 == opcode) {
            ambientR = buffer.readSignedShort(1631099851) * 1685539859;
            ambientG = buffer.readSignedShort(-535952199) * -1006746007;
            ambientB = buffer.readSignedShort(-146203895) * -1146806205;
        }
    }

    /**
     * Same opcode-to-field mapping as decodeOpcodeA.
     */
    void decodeOpcodeB(RS2Buffer buffer, int opcode) {
        if (1 == opcode) {
            scaleX = buffer.readUnsignedShort(-937710807) * 34719665;
        } else if (opcode == 2) {
            flag = true;
        } else if (opcode == 3) {
            offsetX = buffer.readSignedShort(1625929007) * 79900971;
            offsetY = buffer.readSignedShort(1357191914) * -581394231;
            offsetZ = buffer.readSignedShort(-870389052) * 2037230751;
        } else if (4 == opcode) {
            rotation = buffer.readUnsignedByte(-700559597) * -334179097;
        } else if (opcode == 5) {
            lightRadius = buffer.readLargeSmart(2038358933) * 2122484225;
        } else if (6 == opcode) {
            colorTint = buffer.readTriByte(-1585397944) * 1119511015;
        } else if (7 == opcode) {
            ambientR = buffer.readSignedShort(-530164324) * 1685539859;
            ambientG = buffer.readSignedShort(1679215050) * -1006746007;
            ambientB = buffer.readSignedShort(-409087850) * -1146806205;
        }
    }

    /**
     * Same opcode-to-field mapping as decodeOpcodeA.
     */
    void decodeOpcodeC(RS2Buffer buffer, int opcode) {
        if (1 == opcode) {
            scaleX = buffer.readUnsignedShort(-937710807) * 34719665;
        } else if (opcode == 2) {
            flag = true;
        } else if (opcode == 3) {
            offsetX = buffer.readSignedShort(-1149685374) * 79900971;
            offsetY = buffer.readSignedShort(-1815828442) * -581394231;
            offsetZ = buffer.readSignedShort(686021164) * 2037230751;
        } else if (4 == opcode) {
            rotation = buffer.readUnsignedByte(-700559597) * -334179097;
        } else if (opcode == 5) {
            lightRadius = buffer.readLargeSmart(1799981305) * 2122484225;
        } else if (6 == opcode) {
            colorTint = buffer.readTriByte(759944441) * 1119511015;
        } else if (7 == opcode) {
            ambientR = buffer.readSignedShort(549716999) * 1685539859;
            ambientG = buffer.readSignedShort(83575837) * -1006746007;
            ambientB = buffer.readSignedShort(-578960151) * -1146806205;
        }
    }

    /**
     * Same opcode-to-field mapping as decodeOpcodeA.
     */
    void decodeOpcodeD(RS2Buffer buffer, int opcode) {
        if (1 == opcode) {
            scaleX = buffer.readUnsignedShort(-937710807) * 34719665;
        } else if (opcode == 2) {
            flag = true;
        } else if (opcode == 3) {
            offsetX = buffer.readSignedShort(443627759) * 79900971;
            offsetY = buffer.readSignedShort(1991163366) * -581394231;
            offsetZ = buffer.readSignedShort(-1690524464) * 2037230751;
        } else if (4 == opcode) {
            rotation = buffer.readUnsignedByte(-700559597) * -334179097;
        } else if (opcode == 5) {
            lightRadius = buffer.readLargeSmart(1921633757) * 2122484225;
        } else if (6 == opcode) {
            colorTint = buffer.readTriByte(-554601427) * 1119511015;
        } else if (7 == opcode) {
            ambientR = buffer.readSignedShort(1090949024) * 1685539859;
            ambientG = buffer.readSignedShort(639182543) * -1006746007;
            ambientB = buffer.readSignedShort(584318067) * -1146806205;
        }
    }

    /**
     * Same opcode-to-field mapping as decodeOpcodeA.
     */
    void decodeOpcodeE(RS2Buffer buffer, int opcode) {
        if (1 == opcode) {
            scaleX = buffer.readUnsignedShort(-937710807) * 34719665;
        } else if (opcode == 2) {
            flag = true;
        } else if (opcode == 3) {
            offsetX = buffer.readSignedShort(-928083594) * 79900971;
            offsetY = buffer.readSignedShort(1261159324) * -581394231;
            offsetZ = buffer.readSignedShort(-1083319328) * 2037230751;
        } else if (4 == opcode) {
            rotation = buffer.readUnsignedByte(-700559597) * -334179097;
        } else if (opcode == 5) {
            lightRadius = buffer.readLargeSmart(1806867300) * 2122484225;
        } else if (6 == opcode) {
            colorTint = buffer.readTriByte(-1103000634) * 1119511015;
        } else if (7 == opcode) {
            ambientR = buffer.readSignedShort(-1620029992) * 1685539859;
            ambientG = buffer.readSignedShort(-1230947896) * -1006746007;
            ambientB = buffer.readSignedShort(1373383656) * -1146806205;
        }
    }

    /**
     * Takes the reader stored at versionKey and looks up the provider for its descriptor key, in
     * stateMap when flagArray at the same index is 0 and in componentMap otherwise. It then pushes the
     * provider's result.
     */
    static final void pushMapValue(ScriptState state, int unused) {
        BitFieldReader reader = (BitFieldReader) state.script.operands[state.versionKey * 1651565071];

        ValueProvider provider;
        if (state.intOperands[state.versionKey * 1651565071] == 0) {
            provider = (ValueProvider) state.stateMap.get(reader.descriptor.key);
        } else {
            provider = (ValueProvider) state.componentMap.get(reader.descriptor.key);
        }

        // Advances stackPointer and writes the provider's result one slot below the new position,
        // the same push form pushBooleanFlag uses.
        state.intStack[(state.stackPointer += 98312473) * -937710807 - 1] = provider.provide(reader, (byte) -50);
    }

    /**
     * Takes one value from intStack that identifies a widget. getWidget resolves it to a
     * component, and its upper 16 bits (value >> 16) index CameraManager.widgetGroups. Both are
     * passed with the state to setPositionFromStack.
     */
    static final void applyStoredEntry(ScriptState state, int unused) {
        int value = state.intStack[(state.stackPointer -= 98312473) * -937710807];
        ObjectDefinition component = ComponentScripts.getWidget(value, 2063567144);
        WidgetGroup group = CameraManager.widgetGroups[value >> 16];
        LoginState.setPositionFromStack(component, group, state, -969393097);
    }

    /**
     * Lowers stackPointer before anything else and reads two adjacent intStack values, so both are
     * consumed even when the early return is taken. The cursor comes from mapCursorB when
     * useSecondary is set and from mapCursorA otherwise. When useSecondary is set and ignore is
     * 224, nothing is selected.
     */
    static final void runPairedAction(ScriptState state, short ignore) {
        state.stackPointer -= 196624946;
        int first = state.intStack[state.stackPointer * -937710807];
        int second = state.intStack[state.stackPointer * -937710807 + 1];

        MapCursor cursor;
        if (state.useSecondary) {
            if (ignore == 224) {
                return;
            }
            cursor = state.mapCursorB;
        } else {
            cursor = state.mapCursorA;
        }

        BinaryToggle.selectComponent(cursor.definition, first, second, -2038355288);
    }

    static final void pushBooleanFlag(ScriptState state, int unused) {
        // Writes 1 when enumDefinition.defaultFlag is set and 0 otherwise.
        state.intStack[(state.stackPointer += 98312473) * -937710807 - 1] = state.enumDefinition.defaultFlag ? 1 : 0;
    }


    /**
     * Builds a new three-element array on each call, in MODE_ONE, MODE_TWO, MODE_THREE order, so a
     * caller can change its copy without affecting others. The byte argument has no effect on the
     * result.
     */
    static ModeEnum[] getModeValues(byte b) {
        return new ModeEnum[] {ModeEnum.MODE_ONE, ModeEnum.MODE_TWO, ModeEnum.MODE_THREE};
    }

    /** The map keys of the regions being built, handed to the scene once it is made. */
    public static int[][] objectIdTable;
    public static int[][] objectIdTables;
    /** Scratch grid of the scene builder; dropped when a scene is loaded. */
    public static int[][] intGrid;
}
