/**
 * Decodes a definition from an RS2Buffer as a stream of opcode-tagged fields that ends at a zero
 * byte, filling model, texture, flag and parameter fields, then exposes that data under
 * animation-sequence names. decodeAll, decodeAllCopy and decodeLoop each read opcodes until a zero
 * and pass every other opcode to decodeOpcode, while decode handles one opcode the caller has
 * already read. After decoding, the resolveUnsetIds variants give interactType and shapeType
 * defaults that depend on whether opcode 3 supplied allowedIndices, and resolveUnsetIdsAlt also
 * calls linkSequenceNames so the alias fields share the decoded arrays. Opcode 249 parameters are
 * read back through the int and string getters, hasAllModels asks modelLoader for each entry of
 * modelIds, and a few static script helpers for widgets and the int stack sit alongside.
 */
public class ObjectDefinition5 {

    public int interactType;
    ModelLoader modelLoader;
    /**
     * No opcode in this class writes reservedInt; linkSequenceNames copies it into sequenceId.
     */
    public int reservedInt;
    /**
     * Filled by opcode 1: each entry has a low 16-bit part read first and a high 16-bit part added
     * later, and hasAllModels looks up only the high part (id >>> 16).
     */
    public int[] modelIds;
    public int[] modelTypes;
    public int[] textureScaleX;
    public int[][] textureIdLists;
    public int width;
    /**
     * Created by opcode 3 with exactly 400 entries; whether it is null or not decides which
     * default interactType and shapeType receive when they are unset.
     */
    public boolean[] allowedIndices;
    public int clipType;
    public int offsetX;
    public int offsetY;
    public int[] modelOverrides;
    public int rotation;
    public static boolean sharedFlag = false;
    public boolean flag14;
    public int[] textureScaleY;
    public boolean flag15;
    public boolean flag18;
    public boolean markExtended;
    public int[] textureAlphas;
    public int shapeType;
    public int elevation;
    /**
     * Holds opcode 249 parameters under 24-bit keys, each value being an IntVar or an ObjectVar;
     * the getters cast the found node to the kind they expect, so a key must be read with the
     * getter that matches how it was stored.
     */
    LinkedNodeTable params;
    public int animationId;
    public static CacheIndex cacheIndex;
    public static ResourceProvider sharedInterface;
    /** The model handler the definition-loaders stage installs. */
    public static DefaultHandler handler;
    /** The var source TaskDefinition.createTaskDataNode pairs a task's data with; nothing in the tree sets it. */
    public static VarSource varSource;

    /**
     * Every numeric field starts at a fixed constant, and decoding overwrites only the fields
     * whose opcodes appear, so an absent opcode leaves its field at this starting value and the
     * three flags at false.
     */
    public ObjectDefinition5() {
        interactType = -494372629;
        width = -184560799;
        clipType = -740130325;
        offsetX = 1360108933;
        offsetY = 1642611213;
        rotation = 1971078502;
        flag14 = false;
        flag15 = false;
        flag18 = false;
        shapeType = -1122589953;
        elevation = 287030907;
        animationId = -864410371;
    }

    /**
     * Run after decoding, because its inputs come from opcodes 3, 9 and 10. Each field is tested
     * against -1 only after multiplication by its constant. An unset field becomes a fixed nonzero
     * constant when allowedIndices exists and 0 when it does not. A field that was already set is
     * left as decoded.
     */
    void resolveUnsetIds() {
        if (-1 == 1990561853 * interactType) {
            if (allowedIndices != null) {
                interactType = 988745258;
            } else {
                interactType = 0;
            }
        }
        if (601858817 * shapeType == -1) {
            if (allowedIndices != null) {
                shapeType = -2049787390;
            } else {
                shapeType = 0;
            }
        }
    }

    /**
     * Applies the same defaulting as resolveUnsetIds, with the same tests and the same results.
     */
    void resolveUnsetIdsCopy() {
        if (-1 == 1990561853 * interactType) {
            if (allowedIndices != null) {
                interactType = 988745258;
            } else {
                interactType = 0;
            }
        }
        if (601858817 * shapeType == -1) {
            if (allowedIndices != null) {
                shapeType = -2049787390;
            } else {
                shapeType = 0;
            }
        }
    }

    /**
     * Reads the payload of a single opcode. The opcode byte has already been consumed by the
     * calling loop, and each branch must read exactly the bytes its opcode carries so that the
     * next byte read is the next opcode.
     */
    void decodeOpcode(RS2Buffer buffer, int opcode, int from) {
        if (1 == opcode) {
            // Three blocks of modelCount unsigned shorts follow the count: first modelTypes, then
            // the low halves of modelIds, then their high halves shifted left 16. For example, a
            // low half of 5 with a high half of 2 gives 2 << 16 | 5 = 131077.
            int modelCount = buffer.readUnsignedShort(-937710807);
            modelTypes = new int[modelCount];
            int position;
            for (position = 0; position < modelCount; ++position) {
                modelTypes[position] = buffer.readUnsignedShort(-937710807);
            }
            modelIds = new int[modelCount];
            for (position = 0; position < modelCount; ++position) {
                modelIds[position] = buffer.readUnsignedShort(-937710807);
            }
            for (position = 0; position < modelCount; ++position) {
                modelIds[position] += buffer.readUnsignedShort(-937710807) << 16;
            }
        } else if (opcode == 2) {
            width = buffer.readUnsignedShort(-937710807) * 184560799;
        } else if (3 == opcode) {
            // Each smart read is an index into the 400-entry array, so an index of 400 or more
            // throws ArrayIndexOutOfBoundsException. A repeated index simply sets the same entry
            // again, and a count of 0 leaves an array with every entry false.
            allowedIndices = new boolean[400];
            int indexCount = buffer.readSmart(1731032226);
            for (int i = 0; i < indexCount; ++i) {
                allowedIndices[buffer.readSmart(-167248410)] = true;
            }
        } else if (5 == opcode) {
            clipType = buffer.readUnsignedByte(-700559597) * -148026065;
        } else if (opcode == 6) {
            offsetX = buffer.readUnsignedShort(-937710807) * -1360108933;
        } else if (opcode == 7) {
            offsetY = buffer.readUnsignedShort(-937710807) * -1642611213;
        } else if (opcode == 8) {
            elevation = buffer.readUnsignedByte(-700559597) * -1168455415;
        } else if (9 == opcode) {
            interactType = buffer.readUnsignedByte(-700559597) * 494372629;
        } else if (10 == opcode) {
            shapeType = buffer.readUnsignedByte(-700559597) * 1122589953;
        } else if (opcode == 11) {
            rotation = buffer.readUnsignedByte(-700559597) * -1161944397;
        } else if (12 == opcode) {
            // The override count is a single byte, so there are 0 to 255 overrides, each built
            // from low shorts then high shorts as in opcode 1.
            int modelOverriddenCount = buffer.readUnsignedByte(-700559597);
            modelOverrides = new int[modelOverriddenCount];
            int i;
            for (i = 0; i < modelOverriddenCount; ++i) {
                modelOverrides[i] = buffer.readUnsignedShort(-937710807);
            }
            for (i = 0; i < modelOverriddenCount; ++i) {
                modelOverrides[i] += buffer.readUnsignedShort(-937710807) << 16;
            }
        } else if (opcode == 13) {
            // Within each list the first id is a 3-byte value and the rest are shorts. A count of
            // 0 reads nothing further and leaves that slot null, so users of textureIdLists must
            // handle null inner arrays.
            int textureIdListCount = buffer.readUnsignedShort(-937710807);
            textureIdLists = new int[textureIdListCount][];
            for (int i = 0; i < textureIdListCount; ++i) {
                int textureIdCount = buffer.readUnsignedByte(-700559597);
                if (textureIdCount > 0) {
                    textureIdLists[i] = new int[textureIdCount];
                    textureIdLists[i][0] = buffer.readTriByte(791959966);
                    for (int ii = 1; ii < textureIdCount; ++ii) {
                        textureIdLists[i][ii] = buffer.readUnsignedShort(-937710807);
                    }
                }
            }
        } else if (14 == opcode) {
            flag14 = true;
        } else if (opcode == 15) {
            flag15 = true;
        } else if (opcode != 16) {
            if (opcode == 18) {
                flag18 = true;
            } else if (19 == opcode) {
                // This default needs an earlier opcode 13, since the array is sized from
                // textureIdLists.length, and without it the length read throws
                // NullPointerException. Every slot starts at 255. The array is created once, so
                // later opcode 19 entries change single slots of the same array.
                if (textureAlphas == null) {
                    textureAlphas = new int[textureIdLists.length];
                    for (int i = 0; i < textureIdLists.length; ++i) {
                        textureAlphas[i] = 255;
                    }
                }
                // Java evaluates the index before the assigned value, so the first byte is the
                // slot and the second byte is its alpha. A slot at or beyond textureIdLists.length
                // throws.
                textureAlphas[buffer.readUnsignedByte(-700559597)] = buffer.readUnsignedByte(-700559597);
            } else if (opcode == 20) {
                // Both scale arrays are created together, sized from textureIdLists as in opcode
                // 19, with every slot at 256. The payload is a slot byte followed by an X short
                // and a Y short.
                if (textureScaleX == null || textureScaleY == null) {
                    textureScaleX = new int[textureIdLists.length];
                    textureScaleY = new int[textureIdLists.length];
                    for (int i = 0; i < textureIdLists.length; ++i) {
                        textureScaleX[i] = 256;
                        textureScaleY[i] = 256;
                    }
                }
                int index = buffer.readUnsignedByte(-700559597);
                textureScaleX[index] = buffer.readUnsignedShort(-937710807);
                textureScaleY[index] = buffer.readUnsignedShort(-937710807);
            } else if (opcode == 22) {
                animationId = buffer.readUnsignedByte(-700559597) * 864410371;
            } else if (opcode == 249) {
                // The table is sized by rounding the count of the first 249 block up to a power of
                // two; a later 249 block reuses that table and adds its entries to it.
                int paramCount = buffer.readUnsignedByte(-700559597);
                if (params == null) {
                    int capacity = ClientState2.roundUpToPowerOfTwo(paramCount, (byte) -60);
                    params = new LinkedNodeTable(capacity);
                }
                for (int i = 0; i < paramCount; ++i) {
                    // Each entry is a type byte (1 means string, any other value means int), a
                    // 3-byte key, then a string or a 4-byte int.
                    boolean string = buffer.readUnsignedByte(-700559597) == 1;
                    int key = buffer.readTriByte(476242041);
                    Object value;
                    if (string) {
                        value = new ObjectVar(buffer.readString((byte) -33));
                    } else {
                        value = new IntVar(buffer.readInt_(-116005887));
                    }
                    params.put((Node) value, key);
                }
            }
        }
    }

    /**
     * Applies the same defaulting as resolveUnsetIds and then links the sequence names.
     * linkSequenceNames copies array references at the moment it runs, so this must come after all
     * decoding; if a later opcode 1 or 13 allocated a new array, the alias fields would still
     * point at the old one.
     */
    void resolveUnsetIdsAlt(int from) {
        if (-1 == 1990561853 * interactType) {
            if (allowedIndices != null) {
                interactType = 988745258;
            } else {
                interactType = 0;
            }
        }
        if (601858817 * shapeType == -1) {
            if (allowedIndices != null) {
                shapeType = -2049787390;
            } else {
                shapeType = 0;
            }
        }
        this.linkSequenceNames();
    }

    /**
     * A definition with no models counts as ready. Otherwise every id is checked, with no early
     * exit, and one missing entry makes the result false. modelLoader must be non-null whenever
     * modelIds is set.
     */
    public boolean hasAllModels(int from) {
        if (modelIds == null) {
            return true;
        }
        boolean allModels = true;
        int[] ids = modelIds;
        for (int i = 0; i < ids.length; ++i) {
            int id = ids[i];
            if (modelLoader.getEntryChecked(id >>> 16, (byte) 89) == null) {
                allModels = false;
            }
        }
        return allModels;
    }

    /**
     * Gives back defaultValue when there is no table or the key is absent; otherwise it gives the
     * stored IntVar integer multiplied by 442885445. The byte argument is not read.
     */
    public int getIntParam(int key, int defaultValue, byte from) {
        if (params == null) {
            return defaultValue;
        } else {
            IntVar intVar = (IntVar) params.findByKey(key);
            return null == intVar ? defaultValue : 442885445 * intVar.integer;
        }
    }

    /**
     * Gives back defaultValue when there is no table or the key is absent; otherwise it gives the
     * string stored by an opcode 249 string entry.
     */
    public String getStringParam(int key, String defaultValue, int from) {
        if (params == null) {
            return defaultValue;
        } else {
            ObjectVar string = (ObjectVar) params.findByKey(key);
            return string == null ? defaultValue : (String) string.object;
        }
    }

    public String getStringParamDefault(int i, String s) {
        if (params == null) {
            return s;
        } else {
            ObjectVar objectVar = (ObjectVar) params.findByKey(i);
            return objectVar == null ? s : (String) objectVar.object;
        }
    }

    /**
     * Reads opcode bytes until a 0 ends the chain; a definition whose first byte is 0 keeps every
     * constructor value.
     */
    void decodeAll(RS2Buffer buffer) {
        while (true) {
            int opcode = buffer.readUnsignedByte(-700559597);
            if (opcode == 0) {
                break;
            }
            decodeOpcode(buffer, opcode, 599731266);
        }
    }

    void decodeAllCopy(RS2Buffer buffer) {
        while (true) {
            int opcode = buffer.readUnsignedByte(-700559597);
            if (opcode == 0) {
                break;
            }
            decodeOpcode(buffer, opcode, 1885604668);
        }
    }

    /**
     * Uses from as the opcode and reads the same payload layouts as decodeOpcode. The caller must
     * already have read the opcode byte, and a value with no branch reads nothing.
     */
    void decode(RS2Buffer buffer, int from) {
        if (1 == from) {
            int modelCount = buffer.readUnsignedShort(-937710807);
            modelTypes = new int[modelCount];
            int position;
            for (position = 0; position < modelCount; ++position) {
                modelTypes[position] = buffer.readUnsignedShort(-937710807);
            }
            modelIds = new int[modelCount];
            for (position = 0; position < modelCount; ++position) {
                modelIds[position] = buffer.readUnsignedShort(-937710807);
            }
            for (position = 0; position < modelCount; ++position) {
                modelIds[position] += buffer.readUnsignedShort(-937710807) << 16;
            }
        } else if (from == 2) {
            width = buffer.readUnsignedShort(-937710807) * 184560799;
        } else if (3 == from) {
            allowedIndices = new boolean[400];
            int indexCount = buffer.readSmart(400069830);
            for (int i = 0; i < indexCount; ++i) {
                allowedIndices[buffer.readSmart(1025717122)] = true;
            }
        } else if (5 == from) {
            clipType = buffer.readUnsignedByte(-700559597) * -148026065;
        } else if (from == 6) {
            offsetX = buffer.readUnsignedShort(-937710807) * -1360108933;
        } else if (from == 7) {
            offsetY = buffer.readUnsignedShort(-937710807) * -1642611213;
        } else if (from == 8) {
            elevation = buffer.readUnsignedByte(-700559597) * -1168455415;
        } else if (9 == from) {
            interactType = buffer.readUnsignedByte(-700559597) * 494372629;
        } else if (10 == from) {
            shapeType = buffer.readUnsignedByte(-700559597) * 1122589953;
        } else if (from == 11) {
            rotation = buffer.readUnsignedByte(-700559597) * -1161944397;
        } else if (12 == from) {
            int modelOverriddenCount = buffer.readUnsignedByte(-700559597);
            modelOverrides = new int[modelOverriddenCount];
            int i;
            for (i = 0; i < modelOverriddenCount; ++i) {
                modelOverrides[i] = buffer.readUnsignedShort(-937710807);
            }
            for (i = 0; i < modelOverriddenCount; ++i) {
                modelOverrides[i] += buffer.readUnsignedShort(-937710807) << 16;
            }
        } else if (from == 13) {
            int textureIdListCount = buffer.readUnsignedShort(-937710807);
            textureIdLists = new int[textureIdListCount][];
            for (int i = 0; i < textureIdListCount; ++i) {
                int textureIdCount = buffer.readUnsignedByte(-700559597);
                if (textureIdCount > 0) {
                    textureIdLists[i] = new int[textureIdCount];
                    textureIdLists[i][0] = buffer.readTriByte(1738725178);
                    for (int ii = 1; ii < textureIdCount; ++ii) {
                        textureIdLists[i][ii] = buffer.readUnsignedShort(-937710807);
                    }
                }
            }
        } else if (14 == from) {
            flag14 = true;
        } else if (from == 15) {
            flag15 = true;
        } else if (from != 16) {
            if (from == 18) {
                flag18 = true;
            } else if (19 == from) {
                if (textureAlphas == null) {
                    textureAlphas = new int[textureIdLists.length];
                    for (int i = 0; i < textureIdLists.length; ++i) {
                        textureAlphas[i] = 255;
                    }
                }
                textureAlphas[buffer.readUnsignedByte(-700559597)] = buffer.readUnsignedByte(-700559597);
            } else if (from == 20) {
                if (textureScaleX == null || textureScaleY == null) {
                    textureScaleX = new int[textureIdLists.length];
                    textureScaleY = new int[textureIdLists.length];
                    for (int i = 0; i < textureIdLists.length; ++i) {
                        textureScaleX[i] = 256;
                        textureScaleY[i] = 256;
                    }
                }
                int index = buffer.readUnsignedByte(-700559597);
                textureScaleX[index] = buffer.readUnsignedShort(-937710807);
                textureScaleY[index] = buffer.readUnsignedShort(-937710807);
            } else if (from == 22) {
                animationId = buffer.readUnsignedByte(-700559597) * 864410371;
            } else if (from == 249) {
                int paramCount = buffer.readUnsignedByte(-700559597);
                if (params == null) {
                    int capacity = ClientState2.roundUpToPowerOfTwo(paramCount, (byte) -35);
                    params = new LinkedNodeTable(capacity);
                }
                for (int i = 0; i < paramCount; ++i) {
                    boolean string = buffer.readUnsignedByte(-700559597) == 1;
                    int key = buffer.readTriByte(-652523985);
                    Object defaultValue;
                    if (string) {
                        defaultValue = new ObjectVar(buffer.readString((byte) -7));
                    } else {
                        defaultValue = new IntVar(buffer.readInt_(-357310779));
                    }
                    params.put((Node) defaultValue, key);
                }
            }
        }
    }

    /**
     * Behaves exactly like getIntParam, minus the unused byte argument.
     */
    public int getIntParamB(int key, int defaultValue) {
        if (params == null) {
            return defaultValue;
        } else {
            IntVar intVar = (IntVar) params.findByKey(key);
            return null == intVar ? defaultValue : 442885445 * intVar.integer;
        }
    }

    void resolveUnsetIdsB() {
        if (-1 == 1990561853 * interactType) {
            if (allowedIndices != null) {
                interactType = 988745258;
            } else {
                interactType = 0;
            }
        }
        if (601858817 * shapeType == -1) {
            if (allowedIndices != null) {
                shapeType = -2049787390;
            } else {
                shapeType = 0;
            }
        }
    }

    void resolveUnsetIdsC() {
        if (-1 == 1990561853 * interactType) {
            if (allowedIndices != null) {
                interactType = 988745258;
            } else {
                interactType = 0;
            }
        }
        if (601858817 * shapeType == -1) {
            if (allowedIndices != null) {
                shapeType = -2049787390;
            } else {
                shapeType = 0;
            }
        }
    }

    /**
     * Same lookup as getIntParam: default on a missing table or key, otherwise the scaled IntVar
     * value.
     */
    public int getIntParamC(int i, int defaultValue) {
        if (params == null) {
            return defaultValue;
        } else {
            IntVar intVar = (IntVar) params.findByKey(i);
            return null == intVar ? defaultValue : 442885445 * intVar.integer;
        }
    }

    public int getIntParamD(int i, int defaultValue) {
        if (params == null) {
            return defaultValue;
        } else {
            IntVar intVar = (IntVar) params.findByKey(i);
            return null == intVar ? defaultValue : 442885445 * intVar.integer;
        }
    }

    /**
     * Same loop as decodeAll; the from argument is ignored.
     */
    void decodeLoop(RS2Buffer buffer, int from) {
        while (true) {
            int opcode = buffer.readUnsignedByte(-700559597);
            if (opcode == 0) {
                break;
            }
            decodeOpcode(buffer, opcode, 995655796);
        }
    }

    public String getStringParamAlt(int i, String s) {
        if (params == null) {
            return s;
        } else {
            ObjectVar objectVar = (ObjectVar) params.findByKey(i);
            return objectVar == null ? s : (String) objectVar.object;
        }
    }

    /**
     * Only definition.textLines is changed; group and state are not read.
     */
    static final void clearTargetStrings(ObjectDefinition definition, WidgetGroup group, ScriptState state, byte from) {
        definition.textLines = null;
    }

    /**
     * BinaryToggle.flags records which indexes already hold a decoded group, so a second call
     * returns true without decoding. When decodeGroup returns null the flag stays false and false
     * is returned, so a later call tries again.
     */
    public static boolean loadModelIfAbsent(int index, int[] ids, int from) {
        if (BinaryToggle.flags[index]) {
            return true;
        } else {
            CameraManager.widgetGroups[index] = GroupDecoder.decodeGroup(index, ids, CameraManager.widgetGroups[index], false, -888799861);
            if (CameraManager.widgetGroups[index] == null) {
                return false;
            } else {
                BinaryToggle.flags[index] = true;
                return true;
            }
        }
    }

    static final void runScriptCommand(ScriptState state, int from) {
        // Takes the widget id from the script's int stack, with stackPointer lowered before the
        // slot is read, then looks the widget up by that id.
        int arg = state.intStack[(state.stackPointer -= 98312473) * -937710807];
        ObjectDefinition component = ComponentScripts.getWidget(arg, -1202683416);
        PcmStream.handleComponentClick(component, state, (byte) -10);
    }

    static final void pushCurrentValue(ScriptState state, int from) {
        // stackPointer is raised first, and the preference value goes into the slot just below the
        // new pointer.
        state.intStack[(state.stackPointer += 98312473) * -937710807 - 1] = Settings.preferences.valueSource.getValue((byte) 62);
    }

    // This is the animation sequence definition, and most code reads its fields by the names
    // below; linkSequenceNames points them at the decoded data once loading has finished.
    /** The frame ids (group << 16 | file); the same array as modelIds. */
    public int[] frameIds;
    /** How long each frame shows, in client ticks; the same array as modelTypes. */
    public int[] frameDurations;
    /**
     * Shares the modelTypes array with frameDurations, so a write through either name is visible
     * through both.
     */
    public int[] frameLengths;
    /** The frames of the second skeleton, or null; the same array as modelOverrides. */
    public int[] secondaryFrameIds;
    /** Which frame-map labels the sequence animates (interleave order); allowedIndices. */
    public boolean[] framemapFlags;
    /** The sounds of each frame, or null; the same array as textureIdLists. */
    public int[][] frameSounds;
    /**
     * Shares the textureIdLists array with frameSounds.
     */
    public int[][] soundEntries;
    /** Per-sound volume (255 full) and pitch range (256 normal); textureAlphas, textureScaleX/Y. */
    public int[] soundVolumes;
    /**
     * Shares the textureAlphas array with soundVolumes.
     */
    public int[] volumes;
    /**
     * Refers to the textureScaleX array once linked, with 256 as the default slot value from
     * opcode 20.
     */
    public int[] minRates;
    /**
     * Refers to the textureScaleY array once linked, with 256 as the default slot value from
     * opcode 20.
     */
    public int[] maxRates;
    /** Frames are blended into each other (opcode 14, flag14). */
    public boolean tweened;
    /** Sounds are streamed (opcode 15, flag15). */
    public boolean vorbisSounds;
    /** The sequence id; the same as reservedInt. */
    public int sequenceId;
    /** The loader this sequence came from; the same as modelLoader. */
    public ModelLoader loader;

    /**
     * The fields are assigned by reference, not copied, so element changes made later through
     * either name are shared. Array fields that were never decoded stay null under both names.
     */
    void linkSequenceNames() {
        this.frameIds = this.modelIds;
        this.frameDurations = this.modelTypes;
        this.frameLengths = this.modelTypes;
        this.secondaryFrameIds = this.modelOverrides;
        this.framemapFlags = this.allowedIndices;
        this.frameSounds = this.textureIdLists;
        this.soundEntries = this.textureIdLists;
        this.soundVolumes = this.textureAlphas;
        this.volumes = this.textureAlphas;
        this.minRates = this.textureScaleX;
        this.maxRates = this.textureScaleY;
        this.tweened = this.flag14;
        this.vorbisSounds = this.flag15;
        this.sequenceId = this.reservedInt;
        // A loader that was set directly takes precedence and is written into modelLoader, which
        // hasAllModels reads. Otherwise loader takes the value of modelLoader, so both names end
        // up the same.
        if (this.loader != null) {
            this.modelLoader = this.loader;
        } else {
            this.loader = this.modelLoader;
        }
    }

    // Flags the sequence's users read that no opcode above sets; they keep these values.
    /** The sequence restarts by itself when it ends. */
    public boolean looping;
    /** Whether public chat is on; set by the server. */
    public static boolean chatEnabled = true;
    /** Forces every animated model to be redrawn on the next frame. */
    public static boolean forceRedraw;

    /** Cache indexes the loaders open at start (the loading steps wait on them). */
    public static CacheIndex objectIndex;

    /** True when every frame model of the sequence is loaded (see hasAllModels). */
    public boolean isLoaded(int dummy) {
        return this.hasAllModels(dummy);
    }

    /** Same as hasAllModels: every frame set of the sequence is loaded. */
    public boolean isReady(int dummy) {
        return this.hasAllModels(dummy);
    }
}
