/**
 * Decodes light records from a cache archive into cached definitions and derives each light's
 * intensity, falloff and luminance from the decoded fields. getDefinition first checks
 * definitionCache. On a miss it reads the record from the archive stored by the setArchive
 * methods, runs the opcode loop and then computeLighting. Lights whose enabled flag reads 2 are
 * also registered in indexLookup and cachedLights. The class also has script handlers that push or
 * change values on a ScriptState, and a formatter that joins an entry's name parts.
 */
public class LightDefinition {

    public static final int KIND_NONE = 0;
    static final int KIND_AMBIENT = 0;
    static final int KIND_DIRECTIONAL = 2;

    public static final int FLAG_NONE = 0;
    public static final int FLAG_SET = 1;

    public static final int MODE_FIXED = 1;
    public static final int MODE_SCALED = 2;

    static final int PRIORITY_LOW = 1;
    static final int PRIORITY_HIGH = 1;

    public static Object sceneRef;
    public int index;
    public int hasShadow = 0;

    public int intensity;

    public int castsShadow = 0;

    public int dirX;
    public int dirY;
    public int dirZ;

    public int spread;

    public int shapeType;

    public int enabledFlag;

    public long attenuation;
    /** The same value under the name the particles read it by (Particle); set with attenuation. */
    public long range;

    public int luminance;
    int angle;

    boolean inverted = false;

    public static LinkedNodeTable indexLookup = new LinkedNodeTable(16);
    static int cacheCounter = 0;
    public static LightDefinition[] cachedLights = new LightDefinition[16];
    /** The same table and array under the names the particles read them by (Particle). */
    public static LinkedNodeTable lightCache = indexLookup;
    public static LightDefinition[] lights = cachedLights;
    static ObjectCache definitionCache = new ObjectCache(64);
    public static int totalCount;

    /**
     * All four setters store the archive in the same shared field, so the one called last decides
     * where getDefinition reads records from.
     */
    public static void setArchive(CacheIndex archive) {
        NanoTimer.cacheIndex = archive;
    }

    public static void setArchiveAlt(CacheIndex archive) {
        NanoTimer.cacheIndex = archive;
    }

    public static void setArchiveFallback(CacheIndex archive) {
        NanoTimer.cacheIndex = archive;
    }

    public static void setArchiveDefault(CacheIndex archive) {
        NanoTimer.cacheIndex = archive;
    }

    public static LightDefinition getDefinition(int id) {
        LightDefinition definition = (LightDefinition) definitionCache.get(id);
        if (definition != null) {
            return definition;
        }
        byte[] data = NanoTimer.cacheIndex.getFileBytes(1, id, (byte) -52);

        definition = new LightDefinition();
        definition.index = id * -372111181;

        // When no record bytes are found, decoding is skipped but lighting is still derived, so a
        // definition with default fields is returned and cached.
        if (data != null) {
            definition.decodeLoopB(new RS2Buffer(data), -714201014);
        }

        // Lighting must be derived after decoding, because it reads the decoded angle, direction,
        // spread and shape fields.
        definition.computeLighting((byte) -44);

        // Only lights whose enabled flag reads 2 are registered, and the lookup check stops an id
        // that is already registered from taking a second slot.
        if (2 == definition.enabledFlag * 1301636203 && LightDefinition.indexLookup.findByKey(id) == null) {
            LightDefinition.indexLookup.put(new IntVar(cacheCounter * 479249103), id);
            // The IntVar holds the counter as read before this update, while the slot written is
            // the updated counter as read, minus one.
            LightDefinition.cachedLights[(cacheCounter -= 1211169745) * 479249103 - 1] = definition;
        }
        definitionCache.store(definition, id);
        return definition;
    }

    /**
     * Reads opcode bytes until a zero byte ends the record and hands each one to decodeOpcode. The
     * buffer must contain that terminator. The seven loop variants differ only in the value they
     * pass to decodeOpcode.
     */
    void decodeLoopA(RS2Buffer buffer) {
        while (true) {
            int opcode = buffer.readUnsignedByte(-700559597);
            if (opcode == 0) {
                break;
            }
            decodeOpcode(buffer, opcode, 1363786749);
        }
    }

    void decodeLoopB(RS2Buffer buffer, int dummy) {
        while (true) {
            int opcode = buffer.readUnsignedByte(-700559597);
            if (opcode == 0) {
                break;
            }
            decodeOpcode(buffer, opcode, 657262201);
        }
    }

    void decodeLoopC(RS2Buffer buffer) {
        while (true) {
            int opcode = buffer.readUnsignedByte(-700559597);
            if (opcode == 0) {
                break;
            }
            decodeOpcode(buffer, opcode, 902331844);
        }
    }

    void decodeLoopD(RS2Buffer buffer) {
        while (true) {
            int opcode = buffer.readUnsignedByte(-700559597);
            if (opcode == 0) {
                break;
            }
            decodeOpcode(buffer, opcode, 1565201548);
        }
    }

    void decodeLoopE(RS2Buffer buffer) {
        while (true) {
            int opcode = buffer.readUnsignedByte(-700559597);
            if (opcode == 0) {
                break;
            }
            decodeOpcode(buffer, opcode, -518002520);
        }
    }

    void decodeLoopF(RS2Buffer buffer) {
        while (true) {
            int opcode = buffer.readUnsignedByte(-700559597);
            if (opcode == 0) {
                break;
            }
            decodeOpcode(buffer, opcode, -1805236190);
        }
    }

    void decodeLoopG(RS2Buffer buffer) {
        while (true) {
            int opcode = buffer.readUnsignedByte(-700559597);
            if (opcode == 0) {
                break;
            }
            decodeOpcode(buffer, opcode, 173260523);
        }
    }

    /**
     * Derives the light's values from its decoded fields. Luminance comes from the sine table at
     * eight times the angle, intensity from the length of the direction vector, and attenuation
     * from the shape type.
     */
    void computeLighting(byte dummy) {
        luminance = TrigTables.sinTable[angle * -1801257525 << 3] * 938908857;
        // products are taken in int and only then widened
        long x = dirX * -1219779315, y = dirY * 1907751747, z = dirZ * 2142365205;
        // Example: decoded components 3, 4 and 0 give the square root of 9 + 16 + 0, so the length
        // before scaling is 5.
        intensity = -1966170965 * (int) Math.sqrt(z * z + x * x + y * y);
        // A zero spread is replaced by a fixed default before the shape branches divide by it.
        if (0 == spread * 179337203)
            spread = 334756155;
        // Shape 0 uses a fixed attenuation. Shape 1 takes the intensity-to-spread ratio term and
        // multiplies it by itself. Shape 2 uses the ratio term alone. Any other shape leaves
        // attenuation at its previous value, which range then copies.
        if (0 == 783094237 * shapeType)
            attenuation = 3815756170538142617L;
        else if (783094237 * shapeType == 1) {
            attenuation = -1165147875104934809L * (-616304616 * intensity / (179337203 * spread));

            attenuation *= -1277330585290791081L * attenuation;
        } else if (2 == 783094237 * shapeType)
            attenuation = -1165147875104934809L * (-616304616 * intensity / (179337203 * spread));

        range = attenuation;
        // Negation comes last, so the attenuation above is computed from the intensity before it
        // is negated.
        if (inverted)
            intensity *= -1;
    }

    /**
     * Same derivation as computeLighting, taking no parameter.
     */
    void computeLightingA() {
        luminance = TrigTables.sinTable[angle * -1801257525 << 3] * 938908857;
        long x = dirX * -1219779315, y = dirY * 1907751747, z = dirZ * 2142365205;
        intensity = -1966170965 * (int) Math.sqrt(z * z + x * x + y * y);
        if (0 == spread * 179337203)
            spread = 334756155;
        if (0 == shapeType * 783094237)
            attenuation = 3815756170538142617L;
        else if (shapeType * 783094237 == 1) {
            attenuation = -1165147875104934809L * (-616304616 * intensity / (179337203 * spread));

            attenuation *= -1277330585290791081L * attenuation;
        } else if (2 == shapeType * 783094237)
            attenuation = -1165147875104934809L * (-616304616 * intensity / (179337203 * spread));
        range = attenuation;
        if (inverted)
            intensity *= -1;
    }

    /**
     * Another copy of the same derivation as computeLighting.
     */
    void computeLightingB() {
        luminance = TrigTables.sinTable[angle * -1801257525 << 3] * 938908857;
        long x = dirX * -1219779315, y = dirY * 1907751747, z = dirZ * 2142365205;
        intensity = -1966170965 * (int) Math.sqrt(z * z + x * x + y * y);
        if (0 == spread * 179337203)
            spread = 334756155;
        if (0 == shapeType * 783094237)
            attenuation = 3815756170538142617L;
        else if (shapeType * 783094237 == 1) {

            attenuation = -1165147875104934809L * (-616304616 * intensity / (179337203 * spread));

            attenuation *= -1277330585290791081L * attenuation;

        } else if (2 == shapeType * 783094237)
            attenuation = -1165147875104934809L * (-616304616 * intensity / (179337203 * spread));

        range = attenuation;
        if (inverted)
            intensity *= -1;
    }

    /**
     * Applies one opcode. Opcode 1 reads an unsigned short angle; 2 reads and discards a byte; 3
     * reads three ints for the direction; 4 reads a shape byte and then a spread int; 6 reads the
     * enabled flag; 8 and 9 set the shadow fields to fixed values; 10 sets inverted. Any other
     * opcode reads nothing, so the bytes after it are read as opcodes by the loop.
     */
    void decodeOpcode(RS2Buffer buffer, int opcode, int dummy) {
        if (1 == opcode) {
            angle = 1686912995 * buffer.readUnsignedShort(-937710807);
        } else if (2 == opcode) {
            buffer.readUnsignedByte(-700559597);
        } else if (3 == opcode) {
            dirX = 1767682501 * buffer.readInt_(580877518);
            dirY = 935389547 * buffer.readInt_(-1624394037);
            dirZ = -1430537923 * buffer.readInt_(-728861388);
        } else if (4 == opcode) {

            shapeType = 2108935797 * buffer.readUnsignedByte(-700559597);
            spread = 334756155 * buffer.readInt_(119156466);
        } else if (6 == opcode) {
            enabledFlag = 203565123 * buffer.readUnsignedByte(-700559597);
        } else if (8 == opcode) {
            hasShadow = 445024889;
        } else if (9 == opcode) {
            castsShadow = 606363049;
        } else if (10 == opcode) {
            inverted = true;
        }
    }

    /**
     * Same opcode table as decodeOpcode; the decode loops call decodeOpcode rather than this
     * method.
     */
    void decodeOpcodeAlt(RS2Buffer buffer, int opcode) {
        if (1 == opcode) {
            angle = 1686912995 * buffer.readUnsignedShort(-937710807);
        } else if (2 == opcode) {
            buffer.readUnsignedByte(-700559597);
        } else if (3 == opcode) {
            dirX = 1767682501 * buffer.readInt_(-1372957422);
            dirY = 935389547 * buffer.readInt_(-758143045);
            dirZ = -1430537923 * buffer.readInt_(-1426017626);
        } else if (4 == opcode) {
            shapeType = 2108935797 * buffer.readUnsignedByte(-700559597);
            spread = 334756155 * buffer.readInt_(-988244308);
        } else if (6 == opcode) {
            enabledFlag = 203565123 * buffer.readUnsignedByte(-700559597);
        } else if (opcode == 8) {
            hasShadow = 445024889;
        } else if (9 == opcode) {
            castsShadow = 606363049;
        } else if (10 == opcode) {
            inverted = true;
        }
    }

    /**
     * Pushes 1 when the preference value is exactly 1, and 0 otherwise. The pointer is advanced
     * first, and the slot below its new value is written.
     */
    static final void pushLightEnabled(ScriptState scriptState, byte dummy) {
        scriptState.intStack[(scriptState.stackPointer += 98312473) * -937710807 - 1] = Settings.preferences.stateHolder
                .getValue(1294931597) == 1 ? 1 : 0;
    }

    /**
     * Applies the model-transform operation to the local player, taking its operands from the
     * script state.
     */
    static final void executeSceneOp(ScriptState scriptState, int dummy) {
        ChunkedOggMediaDemuxer.opSetModelTransform(scriptState, LocalPlayerHolder.localPlayer, -1253773661);
    }

    static final void negateTop(ScriptState scriptState, int dummy) {
        // Pops a value and pushes its bitwise complement back into the same slot; this is not
        // arithmetic negation, so 5 becomes -6 and 0 becomes -1.
        int value = scriptState.intStack[(scriptState.stackPointer -= 98312473) * -937710807];
        scriptState.intStack[(scriptState.stackPointer += 98312473) * -937710807 - 1] = ~value;
    }

    /**
     * Joins baseName with title and subtitle using the DEFAULT prefix texts for the current
     * language. With both present the result is base, separator, title, separator, subtitle. With
     * only one present it is base, separator, that part. With neither, or both empty, baseName is
     * returned as it is.
     */
    static String formatName(NamedEntry namedEntry, int dummy) {
        return namedEntry.subtitle != null && 0 != namedEntry.subtitle.length() ? (namedEntry.title != null && namedEntry.title.length() > 0
                ? new StringBuilder(String.valueOf(namedEntry.baseName))
                .append(ChatPrefixes.DEFAULT.getText(BitReverser.language, (byte) -65))
                .append(namedEntry.title)
                .append(ChatPrefixes.DEFAULT.getText(BitReverser.language, (byte) -110))
                .append(namedEntry.subtitle).toString()
                : new StringBuilder(String.valueOf(namedEntry.baseName))
                .append(ChatPrefixes.DEFAULT.getText(BitReverser.language, (byte) -19)).append(namedEntry.subtitle)
                .toString())
                : namedEntry.title != null && namedEntry.title.length() > 0
                ? new StringBuilder(String.valueOf(namedEntry.baseName))
                .append(ChatPrefixes.DEFAULT.getText(BitReverser.language, (byte) -22)).append(namedEntry.title)
                .toString()
                : namedEntry.baseName;
    }

    /** The definition cache under the name the scene reset clears it by (ObjectDefinitionSource). */
    static ObjectCache cache = definitionCache;
}
