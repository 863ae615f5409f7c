import java.util.Arrays;

public class ObjectDefinition4 {
    int offsetZ = 0;
    int scaleZ = 1317220992;
    public int ambientSoundVolume = 0;
    public int mapSceneId = -418371703;
    /**
     * Runs parallel to modelIds: modelTypes[i] is the tag of model group i, and buildModel and
     * areModelsLoaded pick a group by comparing this byte with the requested type.
     */
    public byte[] modelTypes;
    /**
     * Each row is one group of model file ids; buildModel merges every id of the chosen row into a
     * single model, and the loaded checks pass each id to secondaryIndex.ensureFileLoaded.
     */
    public int[][] modelIds;
    public int contentType = -1027120775;
    /**
     * Starts as the four-letter string "null", not a null reference, until opcode 2 replaces it.
     */
    public String name = "null";
    /**
     * Same length as recolorFind; entry i is the replacement buildModel uses for recolorFind[i]
     * when neither recolorIndices nor a keyframe supplies one.
     */
    public short[] recolorReplace;
    public int ambientSoundFrequency = 0;
    byte lightZ;
    /**
     * Same length as textureFind and paired with it by index; a keyframe's shortValuesB takes its
     * place when present.
     */
    public short[] textureReplace;
    /**
     * Filled by opcode 44 from a bit mask: entry i holds the count of set bits below bit i when
     * bit i is set, and -1 otherwise.
     */
    byte[] multiIndexMap;
    /**
     * Filled by opcode 45 in the same way as multiIndexMap.
     */
    byte[] multiIndexMapAlt;
    byte lightX;
    byte lightY;
    public boolean mirrored = false;
    /**
     * Set by opcode 163 together with lightX, lightY and lightZ; a nonzero value adds flag 0x80000
     * in buildModel and triggers the PA call with the value masked to 0-255.
     */
    byte lightIntensity = 0;
    /**
     * Colours to replace, read by opcode 40; non-null adds flag 16384 in buildModel and drives the
     * recolour loop.
     */
    short[] recolorFind;
    public int widthSpan = -1390558259;
    public int heightSpan = -874335786;
    public boolean hasCollision = true;
    /**
     * Key-to-value table from opcode 249, holding ObjectVar nodes for strings and IntVar nodes for
     * ints; it stays null until the first opcode 249.
     */
    LinkedNodeTable params;
    /**
     * 0 means no lighting; opcodes 21, 81, 93, 94, 95 and 162 set modes 1 to 5, and mode 3 makes
     * the model methods add bits 1, 2 and 4 at once.
     */
    byte renderMode = 0;
    /**
     * Companion value for renderMode, read back and passed to pa together with the mode.
     */
    int renderValue = 1181836557;
    public boolean shadowed = false;
    public int mapIconId = 1107926053;
    public int ambientSoundRadius = 1577542336;
    /**
     * Six slots written by opcodes 190 to 195; each slot is -1 until its own opcode supplies an
     * unsigned short.
     */
    int[] menuOptionIndices;
    /**
     * Candidate ids: a single one from opcode 24, or a weighted list from opcode 106 whose shares
     * sit in multiWeights at the same indices.
     */
    int[] multiIds = null;
    /**
     * Null after opcode 24 alone; the weighted pickers read it only when multiIds has more than
     * one entry.
     */
    int[] multiWeights = null;
    public int clipOffset = 2032827200;
    int contrast = 0;
    /**
     * Slots 0 to 4 are written by opcodes 30-34 and 150-154 and scanned by the applyDefaults
     * variants; the array must exist before any of those opcodes arrive.
     */
    public String[] options;
    public boolean isSwitchable = false;
    short[] textureFind;
    public int widthPx = -2053950575;
    /**
     * Per-recolour index into recolorLookup; recolours past the end of this array fall back to the
     * replacement arrays.
     */
    byte[] recolorIndices;
    public int supportItems = 1370431999;
    public int mapAreaId = 0;
    public boolean hideOnMinimap = false;
    /**
     * Part of every model cache key built here, placed from bit 10 upward after reading it back.
     */
    public int plane;
    public boolean hasShading = true;
    /**
     * buildModel treats a read-back of 128 on all three scale axes as no scaling and skips the oa
     * call; any other value on one axis also adds that axis's flag bit.
     */
    int scaleX = 517282432;
    int scaleY = 1708668288;
    public int ambientSoundChance = 0;
    /**
     * Opcodes 70 to 72 store the read small int shifted left by 2, so a read of 3 becomes 12
     * before scaling; buildModel passes the three read-back offsets to ia only when one is
     * nonzero.
     */
    int offsetX = 0;
    int offsetY = 0;
    static final int HASH_SEED = 127007;
    /**
     * A nonzero read-back on any tint channel makes the model methods add flag bits (red 1, green
     * 2, blue 4) and pass all three channels to ia on a copy.
     */
    int tintRed = 0;
    int tintGreen = 0;
    int tintBlue = 0;
    public boolean isRotatable = false;
    public boolean isOccluder = false;
    public int interactionType = 288930191;
    public boolean hasAltModel = false;
    /**
     * Variant definition ids from opcode 77 or 92: count + 1 ids indexed by the varbit or varp
     * value, then one fallback id in the last slot, where -1 means no definition.
     */
    public int[] multiLocIds;
    /**
     * Variant selector from opcodes 77 and 92; getTransform prefers it over varpId whenever its
     * read-back is not -1.
     */
    int varbitId = -761631897;
    int varpId = 709190873;
    public int ambientSoundRange = -747623843;
    public boolean hasTransparency = false;
    /**
     * Shared source of other definitions, the small, medium and large model caches, the model
     * index, the modelData scratch array, pendingPair and the lowDetail flag; it must be set
     * before decoding reaches opcodes 150-154 or 249 and before any model or variant call.
     */
    DefinitionLoader5 loader;
    /**
     * buildModel adds the read-back brightness to 64 and the read-back contrast to 850 before
     * creating or adjusting a model.
     */
    int brightness = 0;
    public boolean isFlatShaded = false;
    public int animationId = 650578955;
    public int animationMaxDelay = 0;
    /**
     * Opcode 79's list; any non-null array, even an empty one, marks the object as animated for
     * the hasRenderable checks.
     */
    public int[] animationSequence;
    public boolean isHidden = false;
    public boolean isSolid = true;
    public int animationMinDelay = 0;
    public boolean isVisible = true;
    public int tintSpeed = 0;
    /**
     * Shared by every instance; buildModel indexes it with recolorIndices entries masked by 255,
     * and those always fit its 256 slots.
     */
    public static short[] recolorLookup = new short[256];
    public boolean hasPreview = false;
    public int[] minimapTiles;
    public int minimapColorA = 1126322432;
    public int minimapColorB = 1489022720;
    public boolean forceFlagged = false;
    public boolean isRenderable = false;
    static final int  MAX_DYNAMIC_OPTIONS = 6;


    /**
     * True when this object, or one of its variants if it has any, carries an animation. Without
     * multiLocIds it tests its own animationId read-back against -1 and its animationSequence;
     * with multiLocIds it ignores its own fields and loads each variant through the loader,
     * stopping at the first animated one. Example: multiLocIds {12, -1, 30, -1} loads definitions
     * 12 and 30 only and returns true if either has an animation.
     */
    public boolean hasRenderableModels() {
        if (multiLocIds == null) {
            if (-1 == animationId * 1859510365 && animationSequence == null) {
                return false;
            }
            return true;
        }
        for (int i = 0; i < multiLocIds.length; i++) {
            if (-1 != multiLocIds[i]) {
                ObjectDefinition4 def = loader.getDefinition(multiLocIds[i], 938515762);
                if (-1 != def.animationId * 1859510365 || def.animationSequence != null) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Entry point for a whole record; the int is passed on to readAllOpcodes, which does not read
     * it.
     */
    void decode(RS2Buffer buffer, int unused) {
        readAllOpcodes(buffer, unused);
    }

    /**
     * Reads an opcode byte, stops at 0, and otherwise hands the opcode and its payload to
     * readOpcode; the buffer must hold the whole record, as the 0 byte is the loop's only exit.
     */
    void readAllOpcodes(RS2Buffer buffer, int unused) {
        while (true) {
            int opcode = buffer.readUnsignedByte(-700559597);
            if (opcode == 0) {
                return;
            }
            readOpcode(buffer, opcode, (byte) 25);
        }
    }

    /**
     * Applies one opcode's payload to the fields, reading that opcode's bytes so the next
     * readUnsignedByte in readAllOpcodes lands on the following opcode. Most repeated opcodes
     * replace earlier values, while 190-195 and 249 add into storage created by their first
     * occurrence.
     */
    void readOpcode(RS2Buffer buffer, int opcode, byte unused) {
        if (opcode == 1) {
            // Example: count 2 with group 0 tagged 10 holding three ids and group 1 tagged 22
            // holding one id gives modelTypes {10, 22} and modelIds {{a, b, c}, {d}}; a count of 0
            // leaves both arrays empty, so buildModel finds no group for any type.
            int count = buffer.readUnsignedByte(-700559597);
            modelTypes = new byte[count];
            modelIds = new int[count][];
            for (int i = 0; i < count; i++) {
                modelTypes[i] = buffer.readByte(422870307);
                int groupSize = buffer.readUnsignedByte(-700559597);
                modelIds[i] = new int[groupSize];
                for (int j = 0; j < groupSize; j++) {
                    modelIds[i][j] = buffer.readLargeSmart(1799964087);
                }
            }

        } else if (opcode == 2) {
            name = buffer.readString((byte) 109);

        } else if (opcode == 14) {
            widthPx = buffer.readUnsignedByte(-700559597) * -2053950575;
        } else if (opcode == 15) {
            widthSpan = buffer.readUnsignedByte(-700559597) * -1390558259;

        } else if (opcode == 17) {
            // Opcode 17 also clears heightSpan, which later makes applyDefaults derive
            // supportItems as 0 when supportItems still reads back as -1.
            heightSpan = 0;
            hasCollision = false;
        } else if (opcode == 18) {
            hasCollision = false;

        } else if (opcode == 19) {
            interactionType = buffer.readUnsignedByte(-700559597) * -288930191;
        } else if (21 == opcode) {
            renderMode = 1;
        } else if (opcode == 22) {
            shadowed = true;

        } else if (23 == opcode) {
            mapIconId = -1107926053;
        } else if (opcode == 24) {
            // A read id of -1 leaves multiIds as it was, so an earlier opcode 24 or 106 list
            // survives.
            int id = buffer.readLargeSmart(1722515288);

            if (-1 != id) {
                multiIds = new int[]{id};
            }
        } else if (opcode == 27) {
            heightSpan = -437167893;

        } else if (28 == opcode) {
            // The byte is shifted left by 2 before scaling, so a read of 5 stores the scaled form
            // of 20.
            clipOffset = (buffer.readUnsignedByte(-700559597) << 2) * -35345939;
        } else if (opcode == 29) {
            brightness = buffer.readByte(1374170000) * -1230010611;
        } else if (opcode == 39) {
            contrast = buffer.readByte(2123397767) * 755990149;
        } else if (opcode >= 30 && opcode < 35) {
            // Opcodes 30 to 34 map to option slots 0 to 4; opcode 39 is tested first but lies
            // outside this range.
            options[opcode - 30] = buffer.readString((byte) 45);
        } else {
            if (40 == opcode) {
                int count = buffer.readUnsignedByte(-700559597);
                recolorFind = new short[count];
                recolorReplace = new short[count];
                for (int i = 0; i < count; i++) {
                    recolorFind[i] = (short) buffer.readUnsignedShort(-937710807);
                    recolorReplace[i] = (short) buffer.readUnsignedShort(-937710807);
                }

            } else if (41 == opcode) {
                int count = buffer.readUnsignedByte(-700559597);
                textureFind = new short[count];
                textureReplace = new short[count];
                for (int i = 0; i < count; i++) {
                    textureFind[i] = (short) buffer.readUnsignedShort(-937710807);
                    textureReplace[i] = (short) buffer.readUnsignedShort(-937710807);
                }

            } else if (opcode == 42) {
                int count = buffer.readUnsignedByte(-700559597);
                recolorIndices = new byte[count];
                for (int i = 0; i < count; i++) {
                    recolorIndices[i] = buffer.readByte(703065000);
                }

            } else if (44 == opcode) {
                // Builds multiIndexMap from a 16-bit mask: bits ends as the position of the
                // highest set bit plus one, and each set bit gets the next sequential index.
                // Example: mask 11 (binary 1011) gives bits 4 and the map {0, 1, -1, 2}; mask 0
                // gives an empty array.
                int mask = buffer.readUnsignedShort(-937710807);
                int bits = 0;
                for (int rest = mask; rest > 0; rest >>= 1) {
                    bits++;
                }
                multiIndexMap = new byte[bits];
                byte nextIndex = 0;
                for (int i = 0; i < bits; i++) {
                    if ((mask & 1 << i) > 0) {
                        multiIndexMap[i] = nextIndex++;
                    } else {
                        multiIndexMap[i] = -1;
                    }
                }
            } else if (opcode == 45) {
                // Same construction as opcode 44, written to multiIndexMapAlt.
                int mask = buffer.readUnsignedShort(-937710807);
                int bits = 0;
                for (int rest = mask; rest > 0; rest >>= 1) {
                    bits++;
                }
                multiIndexMapAlt = new byte[bits];
                byte nextIndex = 0;
                for (int i = 0; i < bits; i++) {
                    if ((mask & 1 << i) > 0) {
                        multiIndexMapAlt[i] = nextIndex++;
                    } else {
                        multiIndexMapAlt[i] = -1;
                    }
                }
            } else if (opcode == 62) {
                mirrored = true;

            } else if (opcode == 64) {
                hasShading = false;

            } else if (65 == opcode) {
                scaleX = buffer.readUnsignedShort(-937710807) * 406694453;
            } else if (opcode == 66) {
                scaleY = buffer.readUnsignedShort(-937710807) * -1261719445;
            } else if (67 == opcode) {
                scaleZ = buffer.readUnsignedShort(-937710807) * 1822230117;
            } else if (69 == opcode) {
                // Opcode 69 carries one byte that is read and dropped, which keeps the stream
                // aligned for the next opcode.
                buffer.readUnsignedByte(-700559597);

            } else if (70 == opcode) {
                offsetX = (buffer.readSmallInt(-231783947) << 2) * 553279135;
            } else if (71 == opcode) {
                offsetY = (buffer.readSmallInt(-290756253) << 2) * -1094495989;
            } else if (opcode == 72) {
                offsetZ = (buffer.readSmallInt(-1637420046) << 2) * -765333273;
            } else if (opcode == 73) {
                isRotatable = true;

            } else if (opcode == 74) {
                isOccluder = true;
            } else if (75 == opcode) {
                supportItems = buffer.readUnsignedByte(-700559597) * -1370431999;
            } else {
                // Opcodes 77 and 92 describe the variant table: a varbit id, a varp id, then (92
                // only) an explicit fallback id, a count, and count + 1 variant ids.
                if (opcode == 77 || opcode == 92) {
                    varbitId = buffer.readUnsignedShort(-937710807) * 761631897;

                    // A raw 65535 on either id resets the field to the value it is initialized
                    // with, the same state as when the opcode never appeared.
                    if (65535 == varbitId * 128024489) {
                        varbitId = -761631897;
                    }

                    varpId = buffer.readUnsignedShort(-937710807) * -709190873;
                    if (varpId * -1944378217 == 65535) {
                        varpId = 709190873;
                    }

                    int defaultId = -1;

                    if (92 == opcode) {
                        defaultId = buffer.readLargeSmart(1622059628);
                    }

                    int count = buffer.readUnsignedByte(-700559597);
                    // The array gets count + 2 slots: the <= bound reads count + 1 ids, and the
                    // last slot takes defaultId, which stays -1 for opcode 77. Example: count 2
                    // reads three ids into slots 0-2 and stores defaultId in slot 3.
                    multiLocIds = new int[2 + count];

                    for (int i = 0; i <= count; i++) {
                        multiLocIds[i] = buffer.readLargeSmart(2037494079);
                    }

                    multiLocIds[1 + count] = defaultId;

                } else if (opcode == 78) {
                    // Opcode 78 sets animationId and ambientSoundChance together; opcode 79 also
                    // writes the chance, so whichever comes later wins.
                    animationId = buffer.readUnsignedShort(-937710807) * -650578955;
                    ambientSoundChance = buffer.readUnsignedByte(-700559597) * 521287813;
                } else {
                    if (opcode == 79) {
                        // Opcode 79 reads two delays, the chance, and a counted list of unsigned
                        // shorts that is stored unscaled in animationSequence.
                        animationMinDelay = buffer.readUnsignedShort(-937710807) * 46907315;
                        animationMaxDelay = buffer.readUnsignedShort(-937710807) * -1484221913;
                        ambientSoundChance = buffer.readUnsignedByte(-700559597) * 521287813;
                        int count = buffer.readUnsignedByte(-700559597);
                        animationSequence = new int[count];
                        for (int i = 0; i < count; i++) {
                            animationSequence[i] = buffer.readUnsignedShort(-937710807);
                        }
                    } else if (81 == opcode) {
                        renderMode = 2;
                        // Opcodes 81, 93, 95 and 162 set renderValue from a byte, unsigned short,
                        // small int or full int respectively, while 21 and 94 set only the mode
                        // and keep the previous value.
                        renderValue = buffer.readUnsignedByte(-700559597) * -1902447872;

                    } else if (opcode == 82) {
                        hasAltModel = true;

                    } else if (opcode == 88) {
                        isVisible = false;
                    } else if (opcode == 89) {
                        isSolid = false;
                    } else if (opcode == 91) {
                        hasTransparency = true;

                    } else if (93 == opcode) {
                        renderMode = 3;
                        renderValue = buffer.readUnsignedShort(-937710807) * -1181836557;
                    } else if (94 == opcode) {
                        renderMode = 4;

                    } else if (opcode == 95) {
                        renderMode = 5;
                        renderValue = buffer.readSmallInt(-1812410753) * -1181836557;

                    } else if (97 == opcode) {
                        isSwitchable = true;

                    } else if (98 == opcode) {
                        hasPreview = true;

                    } else if (99 != opcode && opcode != 100) {
                        if (101 == opcode) {
                            mapAreaId = buffer.readUnsignedByte(-700559597) * 1710241749;

                        } else if (opcode == 102) {
                            mapSceneId = buffer.readUnsignedShort(-937710807) * 418371703;
                        } else if (opcode == 103) {
                            mapIconId = 0;

                        } else if (opcode == 104) {
                            ambientSoundRange = buffer.readUnsignedByte(-700559597) * 889747619;
                        } else if (opcode == 105) {
                            hideOnMinimap = true;

                        } else {
                            if (106 == opcode) {
                                // Weighted multiIds: weights are read as bytes, summed, then
                                // rescaled to shares of 65535 with integer division. Example:
                                // weights 1 and 3 (total 4) become 16383 and 49151. If every
                                // weight is 0 while count is nonzero, the division by total throws
                                // ArithmeticException.
                                int count = buffer.readUnsignedByte(-700559597);
                                int total = 0;
                                multiIds = new int[count];
                                multiWeights = new int[count];
                                int k;
                                for (k = 0; k < count; k++) {
                                    multiIds[k] = buffer.readLargeSmart(1699482634);
                                    total += multiWeights[k] = buffer.readUnsignedByte(-700559597);
                                }

                                for (k = 0; k < count; k++) {
                                    multiWeights[k] = 65535 * multiWeights[k] / total;
                                }

                            } else if (107 == opcode) {
                                contentType = buffer.readUnsignedShort(-937710807) * 1027120775;
                            } else if (opcode >= 150 && opcode < 155) {
                                // Opcodes 150 to 154 write slots 0 to 4 like 30 to 34, but the
                                // string is cleared again unless loader.lowDetail is true; its
                                // bytes are consumed either way.
                                options[opcode - 150] = buffer.readString((byte) 29);

                                if (!loader.lowDetail) {
                                    options[opcode - 150] = null;
                                }
                            } else {
                                if (160 == opcode) {
                                    int count = buffer.readUnsignedByte(-700559597);
                                    minimapTiles = new int[count];
                                    for (int i = 0; i < count; i++) {
                                        minimapTiles[i] = buffer.readUnsignedShort(-937710807);
                                    }

                                } else if (opcode == 162) {
                                    renderMode = 3;
                                    renderValue = buffer.readInt_(-529589756) * -1181836557;
                                } else if (opcode == 163) {
                                    lightX = buffer.readByte(1949349098);
                                    lightY = buffer.readByte(-150095321);
                                    lightZ = buffer.readByte(-4899604);
                                    lightIntensity = buffer.readByte(-234266757);
                                } else if (164 == opcode) {
                                    tintRed = buffer.readSmallInt(1383367193) * 81338841;
                                } else if (165 == opcode) {
                                    tintGreen = buffer.readSmallInt(996771874) * 1730481221;
                                } else if (166 == opcode) {
                                    tintBlue = buffer.readSmallInt(-967422178) * 1147259329;
                                } else if (167 == opcode) {
                                    tintSpeed = buffer.readUnsignedShort(-937710807) * 513613259;
                                } else if (opcode == 168) {
                                    isFlatShaded = true;
                                } else if (169 == opcode) {
                                    isHidden = true;
                                } else if (170 == opcode) {
                                    ambientSoundRadius = buffer.readSmart(829289074) * -405483835;
                                } else if (171 == opcode) {
                                    ambientSoundVolume = buffer.readSmart(1221728140) * -659687191;
                                } else if (173 == opcode) {
                                    minimapColorA = buffer.readUnsignedShort(-937710807) * -1220337071;
                                    minimapColorB = buffer.readUnsignedShort(-937710807) * -312950609;

                                } else if (opcode == 177) {
                                    forceFlagged = true;
                                } else if (178 == opcode) {
                                    ambientSoundFrequency = buffer.readUnsignedByte(-700559597) * 384923871;
                                } else if (189 == opcode) {
                                    isRenderable = true;
                                } else if (opcode >= 190 && opcode < 196) {
                                    // The six-slot array is created on the first opcode from 190
                                    // to 195 and filled with -1, so slots that never get an index
                                    // read back as -1 through getMenuOptionIndex.
                                    if (menuOptionIndices == null) {
                                        menuOptionIndices = new int[6];
                                        Arrays.fill(menuOptionIndices, -1);
                                    }
                                    menuOptionIndices[opcode - 190] = buffer.readUnsignedShort(-937710807);

                                } else if (opcode == 249) {
                                    // Opcode 249 adds count params: the table is sized from the
                                    // first occurrence's count through roundUpToPowerOfTwo, and
                                    // later 249 opcodes add to that table. Each entry is a flag
                                    // byte (1 means string), a three-byte key, then a string
                                    // wrapped in ObjectVar or an int wrapped in IntVar.
                                    int count = buffer.readUnsignedByte(-700559597);
                                    if (params == null) {
                                        int size = ClientState2.roundUpToPowerOfTwo(count, (byte) -48);
                                        params = new LinkedNodeTable(size);
                                    }

                                    for (int k = 0; k < count; k++) {
                                        boolean isString = buffer.readUnsignedByte(-700559597) == 1;
                                        int key = buffer.readTriByte(564096540);
                                        Object value;
                                        if (isString) {
                                            value = new ObjectVar(buffer.readString((byte) 28));
                                        } else {
                                            value = new IntVar(buffer.readInt_(731111458));
                                        }

                                        // put takes the node first and the key second; the param
                                        // getters find entries by the same key through findByKey.
                                        params.put((Node) value, key);
                                    }

                                }
                            }
                        }
                    } else {
                        // Opcodes 99 and 100 land here: one byte and one unsigned short are read
                        // and dropped.
                        buffer.readUnsignedByte(-700559597);
                        buffer.readUnsignedShort(-937710807);
                    }
                }
            }
        }

    }


    /**
     * Chooses the variant definition that applies now. A set varbit id is used first, otherwise a
     * set varp id, and the resolver turns the found bit field or cache entry into an index; with
     * neither, or when the lookup returns null, the index stays -1. multiLocIds must be set, as
     * its length is read unconditionally.
     */
    public final ObjectDefinition4 getTransform(TransformSource source, VarProvider resolver) {
        int index = -1;
        if (-1 != 128024489 * varbitId) {
            BitFieldReader bitField = source.findBitField(128024489 * varbitId, 1818486123);
            if (bitField != null) {
                index = resolver.resolveBitField(bitField, (byte) 74);
            }
        } else if (-1 != varpId * -1944378217) {
            CacheEntry entry = source.findCacheEntry(ScriptValueType.DEFAULT_TYPE, varpId * -1944378217, (byte) -73);
            if (entry != null) {
                index = resolver.resolveEntry(entry, 360578540);
            }
        }

        // Indices 0 to length - 2 pick a variant directly, and a -1 entry there returns null
        // rather than the fallback; any other index, including -1 and length - 1, uses the last
        // slot. Example: with four slots, index 1 returns definition multiLocIds[1], while index 3
        // or 9 returns multiLocIds[3], or null when that is -1.
        if (index >= 0 && index < multiLocIds.length - 1) {
            return -1 == multiLocIds[index] ? null : loader.getDefinition(multiLocIds[index], 1367710148);
        } else {
            int fallback = multiLocIds[multiLocIds.length - 1];
            return fallback != -1 ? loader.getDefinition(fallback, 98321993) : null;
        }
    }

    /**
     * Checks, under the secondaryIndex lock, whether every model file of the groups tagged with
     * type is available; no models, or a type that matches no group, gives true. The loop does not
     * stop at the first missing file, so ensureFileLoaded is called on every matching id in one
     * pass.
     */
    public final boolean areModelsLoaded(int type, int unused) {
        if (modelIds == null) {
            return true;
        } else {
            boolean loaded = true;
            CacheIndex index = loader.secondaryIndex;
            synchronized (index) {

                for (int i = 0; i < modelTypes.length; i++) {
                    if (type == modelTypes[i]) {
                        for (int j = 0; j < modelIds[i].length; j++) {
                            if (!loader.secondaryIndex.ensureFileLoaded(modelIds[i][j], 0, (byte) -31)) {
                                loaded = false;
                            }

                        }

                    }
                }

                return loaded;
            }
        }
    }

    /**
     * Checks all groups whatever their tag and records a missing id in holder in scaled form;
     * later misses overwrite earlier ones, so holder ends with the last missing id in group order
     * and is left as it was when everything is loaded.
     */
    public final boolean areModelsLoadedWithProgress(IdHolder holder, int unused) {
        if (modelIds == null) {
            return true;
        } else {
            boolean loaded = true;
            CacheIndex index = loader.secondaryIndex;
            synchronized (index) {

                for (int i = 0; i < modelIds.length; i++) {
                    for (int j = 0; j < modelIds[i].length; j++) {
                        boolean fileLoaded = loader.secondaryIndex.ensureFileLoaded(modelIds[i][j], 0, (byte) 74);
                        loaded &= fileLoaded;
                        if (!fileLoaded) {
                            holder.id = 1357229501 * modelIds[i][j];
                        }
                    }

                }

                return loaded;
            }
        }
    }

    /**
     * Fills fields the stream left unset and must run after decoding, since it reads modelTypes,
     * options, heightSpan, multiIds, hasPreview and multiLocIds. interactionType, while reading
     * back -1, becomes 0, or the scaled form opcode 19 would store for 1 when there is exactly one
     * model group tagged with KIND_A's id or any of option slots 0 to 4 is set.
     */
    void applyDefaults() {
        if (interactionType * -22824303 == -1) {
            interactionType = 0;
            if (modelTypes != null && 1 == modelTypes.length && modelTypes[0] == OpcodeKind.KIND_A.id * -1372814303) {
                interactionType = -288930191;
            }

            for (int i = 0; i < 5; i++) {
                if (options[i] != null) {
                    interactionType = -288930191;
                    break;
                }
            }
        }

        // Example: with supportItems still reading back -1, a heightSpan that reads back nonzero
        // gives the scaled form opcode 75 would store for 1, and opcode 17's zero heightSpan gives
        // 0.
        if (1513300481 * supportItems == -1) {
            supportItems = (heightSpan * -637890621 != 0 ? 1 : 0) * -1370431999;
        }

        // forceFlagged is raised for objects with multiIds, a preview flag or a variant table, in
        // addition to opcode 177; nothing here lowers it.
        if (hasMultiLoc(1312901448) || hasPreview || multiLocIds != null) {
            forceFlagged = true;
        }

    }

    /**
     * Returns the model for one placement plus an optional copy node, in the loader's shared
     * pendingPair. sizeX is passed on as buildModel's type and sizeY as buildModel's sizeX, while
     * type is the flag set the caller needs. Lighting and tint are applied to a fresh copy on
     * every call, so the cached entry is not changed by them.
     */
    public final synchronized ObjectPair getCachedModel(GraphicsContext context, int type, int sizeX, int sizeY, TerrainGrid terrainA, TerrainGrid terrainB, int shadeA, int shadeB, int shadeC, boolean copy, KeyframeTable keyframe) {
        // When isWithinStageRange accepts sizeX, it is replaced by KIND_B's id before the key is
        // built, so all accepted values share one cache entry.
        if (LoadingStateManager.isWithinStageRange(sizeX, (byte) 57)) {
            sizeX = -1372814303 * OpcodeKind.KIND_B.id;
        }

        // Key layout: sizeX from bit 3, plane read-back from bit 10, sizeY in the low bits, the
        // graphics slot from bit 29 and the keyframe id from bit 32. Example: sizeX 10, plane 1,
        // sizeY 2, slot 0 and no keyframe give 80 + 1024 + 2 = 1106. The slot shift is evaluated
        // in int before the cast to long.
        long key = (sizeX << 3) + (1910675869 * plane << 10) + sizeY;
        key |= (long) (-1659372711 * context.slotIndex << 29);
        if (keyframe != null) {
            key |= -7596019108140255511L * keyframe.id << 32;
        }

        // Flags start from type: renderMode 3 adds bits 1, 2 and 4 at once; otherwise any lighting
        // mode or green tint adds 2, red tint 1 and blue tint 4, and copy adds bit 18 (262144).
        // Example: type 0, renderMode 1 and red tint only give 3.
        int flags = type;
        if (renderMode == 3) {
            flags = type | 7;
        } else {
            if (renderMode != 0 || tintGreen * -1056037235 != 0) {
                flags = type | 2;
            }

            if (tintRed * -1173795223 != 0) {
                flags |= 1;
            }

            if (tintBlue * -1405008319 != 0) {
                flags |= 4;
            }
        }

        if (copy) {
            flags |= 262144;
        }

        // Lighting here needs a nonzero renderMode and at least one terrain grid; with both grids
        // null, renderMode alone does not lead to a pa call.
        boolean hasLighting = renderMode != 0 && (terrainA != null || terrainB != null);
        boolean hasTint = -1173795223 * tintRed != 0 || tintGreen * -1056037235 != 0 || tintBlue * -1405008319 != 0;
        ObjectCache cache = loader.smallCache;
        ObjectPair pair;
        synchronized (cache) {
            pair = (ObjectPair) loader.smallCache.get(key);
        }

        Model model = (Model) (pair != null ? pair.first : null);
        ModelNode cachedModel = null;

        // A cached model is reused when compareFlags reports 0 against its flags. If a copy node
        // is wanted and no lighting or tint applies, the node from ga is written back into the
        // cached pair, so later calls reuse it.
        if(model != null && context.compareFlags(model.m(), flags) == 0) {
            cachedModel = (ModelNode) pair.second;
            if (copy && cachedModel == null && !hasLighting && !hasTint) {
                cachedModel = (ModelNode) (pair.second = model.ga(null));
            }
        } else {
            // On a miss or incompatible entry, flags are merged with the stale model's via
            // mergeFlags before rebuilding, and the new pair replaces the entry under the same
            // key.
            if (model != null) {
                flags = context.mergeFlags(flags, model.m());
            }

            int adjusted = flags;
            // For KIND_A's id with sizeY above 3, mask 5 is added only for buildModel and f(2048)
            // is called on the result; the flags stored by KA exclude that 5.
            if (OpcodeKind.KIND_A.id * -1372814303 == sizeX && sizeY > 3) {
                adjusted = flags | 5;
            }

            model = buildModel(context, adjusted, sizeX, sizeY, keyframe, (short) -168);
            if (model == null) {
                return null;
            }

            if (sizeX == OpcodeKind.KIND_A.id * -1372814303 && sizeY > 3) {
                model.f(2048);
            }

            // The copy node comes from the cached base only when the per-call copy will be plain;
            // with lighting or tint it is taken later from the modified copy and is not cached.
            if (copy && !hasLighting && !hasTint) {
                cachedModel = model.ga(null);
            }

            model.KA(flags);

            pair = new ObjectPair(model, cachedModel);
            ObjectCache lock = loader.smallCache;
            synchronized (lock) {
                loader.smallCache.store(pair, key);
            }
        }

        // Both branches return a copy: plain copies carry type as flags, while lit or tinted
        // copies carry the full flags during pa and ia and are set back to type by KA before
        // return.
        if (!hasLighting && !hasTint) {
            model = model.copy((byte) 0, type, true);
        } else {
            model = model.copy((byte) 0, flags, true);

            if (hasLighting) {
                model.pa(renderMode, renderValue * -101511621, terrainA, terrainB, shadeA, shadeB, shadeC);
            }

            if (hasTint) {
                model.ia(tintRed * -1173795223, -1056037235 * tintGreen, tintBlue * -1405008319);
            }

            if (copy) {
                cachedModel = model.ga(null);
            }

            model.KA(type);
        }

        // pendingPair belongs to the loader, so its two fields are replaced by the next call of
        // this family on any definition sharing that loader; callers must read both before calling
        // again.
        loader.pendingPair.first = model;
        loader.pendingPair.second = cachedModel;
        return loader.pendingPair;
    }


    /**
     * Same steps, cache and shared pendingPair as getCachedModel; the trailing byte is not read.
     */
    public final synchronized ObjectPair buildCachedModelFlagged(GraphicsContext context, int type, int sizeX, int sizeY, TerrainGrid terrainA, TerrainGrid terrainB, int shadeA, int shadeB, int shadeC, boolean copy, KeyframeTable keyframe, byte unused) {
        if (LoadingStateManager.isWithinStageRange(sizeX, (byte) 54)) {
            sizeX = -1372814303 * OpcodeKind.KIND_B.id;
        }

        long key = (sizeX << 3) + (1910675869 * plane << 10) + sizeY;
        key |= (long) (-1659372711 * context.slotIndex << 29);
        if (keyframe != null) {
            key |= -7596019108140255511L * keyframe.id << 32;
        }

        int flags = type;
        if (renderMode == 3) {
            flags = type | 7;
        } else {
            if (renderMode != 0 || tintGreen * -1056037235 != 0) {
                flags = type | 2;
            }

            if (tintRed * -1173795223 != 0) {
                flags |= 1;
            }

            if (tintBlue * -1405008319 != 0) {
                flags |= 4;
            }
        }

        if (copy) {
            flags |= 262144;
        }

        boolean hasLighting = renderMode != 0 && (terrainA != null || terrainB != null);
        boolean hasTint = -1173795223 * tintRed != 0 || tintGreen * -1056037235 != 0 || tintBlue * -1405008319 != 0;
        ObjectCache cache = loader.smallCache;
        ObjectPair pair;
        synchronized (cache) {
            pair = (ObjectPair) loader.smallCache.get(key);
        }

        Model model = (Model) (pair != null ? pair.first : null);
        ModelNode cachedModel = null;

        if(model != null && context.compareFlags(model.m(), flags) == 0) {
            cachedModel = (ModelNode) pair.second;
            if (copy && cachedModel == null && !hasLighting && !hasTint) {
                cachedModel = (ModelNode) (pair.second = model.ga(null));
            }
        } else {
            if (model != null) {
                flags = context.mergeFlags(flags, model.m());
            }

            int adjusted = flags;
            if (OpcodeKind.KIND_A.id * -1372814303 == sizeX && sizeY > 3) {
                adjusted = flags | 5;
            }

            model = buildModel(context, adjusted, sizeX, sizeY, keyframe, (short) -3323);
            if (model == null) {
                return null;
            }

            if (sizeX == OpcodeKind.KIND_A.id * -1372814303 && sizeY > 3) {
                model.f(2048);
            }

            if (copy && !hasLighting && !hasTint) {
                cachedModel = model.ga(null);
            }

            model.KA(flags);

            pair = new ObjectPair(model, cachedModel);
            ObjectCache lock = loader.smallCache;
            synchronized (lock) {
                loader.smallCache.store(pair, key);
            }
        }

        if (!hasLighting && !hasTint) {
            model = model.copy((byte) 0, type, true);
        } else {
            model = model.copy((byte) 0, flags, true);

            if (hasLighting) {
                model.pa(renderMode, renderValue * -101511621, terrainA, terrainB, shadeA, shadeB, shadeC);
            }

            if (hasTint) {
                model.ia(tintRed * -1173795223, -1056037235 * tintGreen, tintBlue * -1405008319);
            }

            if (copy) {
                cachedModel = model.ga(null);
            }

            model.KA(type);
        }

        loader.pendingPair.first = model;
        loader.pendingPair.second = cachedModel;
        return loader.pendingPair;
    }


    /**
     * Builds the base model for one type and sizeX: finds the group tagged with type, reuses or
     * creates the merged model in loader.largeCache, and returns a copy with this definition's
     * colour, texture, light, scale, offset and orientation changes applied. Returns null when no
     * group matches, when the chosen id list is empty, or when loadModelC returns null for any id.
     */
    Model buildModel(GraphicsContext context, int flags, int type, int sizeX, KeyframeTable keyframe, short unused) {
        // Example: brightness reading back 10 and contrast reading back -50 give 74 and 800; both
        // go to createModel and are compared with the cached model's c() and Z() values.
        int brightnessValue = 64 + -79913019 * brightness;
        int contrastValue = 850 + contrast * -544869503;
        int originalFlags = flags;
        // Mirroring comes from opcode 62, or from type matching KIND_C's id with sizeX above 3,
        // and adds bit 16 to the flags; the wa call on the copy follows the same condition.
        boolean mirror = mirrored || OpcodeKind.KIND_C.id * -1372814303 == type && sizeX > 3;
        if (mirror) {
            flags |= 16;
        }

        // With sizeX 0 only axes with a non-neutral scale or offset add bit 1 (x) or bit 4 (z);
        // any nonzero sizeX adds 13, which is bits 1, 4 and 8. Example: sizeX 0, scaleX 128,
        // offsetX 0 and scaleZ 200 add only 4.
        if (sizeX == 0) {
            if (scaleX * 1756092445 != 128 || offsetX * -124437153 != 0) {
                flags |= 1;
            }

            if (128 != 30358381 * scaleZ || -868212009 * offsetZ != 0) {
                flags |= 4;
            }
        } else {
            flags |= 13;
        }

        if (128 != scaleY * -352879549 || -1217006941 * offsetY != 0) {
            flags |= 2;
        }

        // Recolours add bit 14 (16384), texture swaps bit 15 (0x8000), and a nonzero light
        // intensity bit 19 (0x80000).
        if (recolorFind != null) {
            flags |= 16384;
        }

        if (textureFind != null) {
            flags |= 0x8000;
        }

        if (lightIntensity != 0) {
            flags |= 0x80000;
        }

        Model model = null;
        if (modelTypes != null) {
            int typeIndex = -1;

            // The first group whose tag equals type is used; later groups with the same tag are
            // never consulted.
            for (int i = 0; i < modelTypes.length; i++) {
                if (modelTypes[i] == type) {
                    typeIndex = i;
                    break;
                }
            }

            if (typeIndex == -1) {
                return null;
            }

            // A keyframe with its own indices replaces the group's ids entirely, although a group
            // tagged with type must still exist.
            int[] ids = keyframe != null && keyframe.indices != null ? keyframe.indices : modelIds[typeIndex];
            int idCount = ids.length;
            if (idCount > 0) {
                // The large-cache key starts from the slot read-back and folds in each id as key *
                // 67783 + id. Example: slot 0 and ids {5, 7} give 5, then 5 * 67783 + 7 = 338922;
                // the same ids in another order give another key.
                long cacheKey = context.slotIndex * -1659372711;

                int k;
                for (k = 0; k < idCount; k++) {
                    cacheKey = ids[k] + cacheKey * 67783L;
                }
                ObjectCache lock = loader.largeCache;

                synchronized (lock) {
                    model = (Model) loader.largeCache.get(cacheKey);
                }

                if (model != null) {
                    // A cached model made with other brightness or contrast values adds bit 12
                    // (4096) or bit 13 (8192) before the compatibility check below.
                    if (brightnessValue != model.c()) {
                        flags |= 4096;
                    }

                    if (contrastValue != model.Z()) {
                        flags |= 8192;
                    }
                }

                if (model == null || context.compareFlags(model.m(), flags) != 0) {
                    // Rebuild path: the former loop counter k now holds the flags widened by
                    // 0x1f01f and, when a stale model exists, merged with its flags through
                    // mergeFlags.
                    k = flags | 0x1f01f;
                    if (model != null) {
                        k = context.mergeFlags(k, model.m());
                    }

                    ModelData3 data = null;

                    // Model data is loaded under the modelData lock, with the secondaryIndex lock
                    // taken per load; the scratch modelData array holds the pieces only while the
                    // outer lock is held, and the ModelData3 constructor merges the first idCount
                    // of them. A null from loadModelC returns null at once and caches nothing.
                    ModelData3[] bufferLock = loader.modelData;
                    synchronized (bufferLock) {
                        for (int j = 0; j < idCount; j++) {
                            CacheIndex indexLock = loader.secondaryIndex;
                            synchronized (indexLock) {
                                data = ModelData3.loadModelC(loader.secondaryIndex, ids[j], 0);
                            }

                            if (data == null) {
                                return null;
                            }

                            if (data.modelVersion < 13) {
                                data.scaleLeft(2);
                            }

                            if (idCount > 1) {
                                loader.modelData[j] = data;
                            }
                        }

                        if (idCount > 1) {
                            data = new ModelData3(loader.modelData, idCount);
                        }
                    }

                    // The new model is created from loader.scale's read-back, brightness and
                    // contrast, and stored under cacheKey, replacing any stale entry.
                    model = context.createModel(data, k, loader.scale * -227791721, brightnessValue, contrastValue);
                    ObjectCache cacheLock = loader.largeCache;
                    synchronized (cacheLock) {
                        loader.largeCache.store(model, cacheKey);
                    }
                }
            }
        }

        if (model == null) {
            return null;
        } else {
            // The caller gets a copy carrying flags; brightness and contrast are re-applied
            // through p and Q only when they differ from the cached model's values.
            Model result = model.copy((byte) 0, flags, true);
            if (brightnessValue != model.c()) {
                result.p(brightnessValue);
            }

            if (contrastValue != model.Z()) {
                result.Q(contrastValue);
            }

            if (mirror) {
                result.wa();
            }

            // For KIND_B's id with sizeX above 3, S(2048) and ia(180, 0, -180) are applied to the
            // copy.
            if (type == OpcodeKind.KIND_B.id * -1372814303 && sizeX > 3) {
                result.S(2048);
                result.ia(180, 0, -180);
            }

            // Only the low two bits of sizeX choose the S call: 1 gives 4096, 2 gives 8192, 3
            // gives 12288 and 0 none. Example: sizeX 6 gives 6 & 3 = 2, so S(8192).
            sizeX &= 3;
            if (1 == sizeX) {
                result.S(4096);
            } else if (2 == sizeX) {
                result.S(8192);
            } else if (3 == sizeX) {
                result.S(12288);
            }

            // Recolour i uses recolorLookup at recolorIndices[i] & 255 when recolorIndices has
            // entry i, else the keyframe's shortValuesA when present, else recolorReplace;
            // whichever replacement array is used must be at least as long as recolorFind.
            if (recolorFind != null) {
                short[] replacements;
                if (keyframe != null && keyframe.shortValuesA != null) {
                    replacements = keyframe.shortValuesA;
                } else {
                    replacements = recolorReplace;
                }

                for (int i = 0; i < recolorFind.length; i++) {
                    if (recolorIndices != null && i < recolorIndices.length) {
                        result.X(recolorFind[i], recolorLookup[recolorIndices[i] & 255]);
                    } else {
                        result.X(recolorFind[i], replacements[i]);
                    }
                }
            }

            // Texture swaps pair textureFind with the keyframe's shortValuesB when present, else
            // with textureReplace, by index.
            if (textureFind != null) {
                short[] replacements;
                if (keyframe != null && keyframe.shortValuesB != null) {
                    replacements = keyframe.shortValuesB;
                } else {
                    replacements = textureReplace;
                }

                for (int i = 0; i < textureFind.length; i++) {
                    result.W(textureFind[i], replacements[i]);
                }
            }

            // The intensity byte is masked to 0-255, so a stored -1 is passed as 255.
            if (lightIntensity != 0) {
                result.PA(lightX, lightY, lightZ, lightIntensity & 255);
            }

            // Scale and offset are applied last, after colour, texture and light changes, each
            // only when some axis differs from its neutral read-back.
            if (scaleX * 1756092445 != 128 || 128 != -352879549 * scaleY || 30358381 * scaleZ != 128) {
                result.oa(1756092445 * scaleX, scaleY * -352879549, scaleZ * 30358381);
            }

            if (offsetX * -124437153 != 0 || offsetY * -1217006941 != 0 || -868212009 * offsetZ != 0) {
                result.ia(offsetX * -124437153, -1217006941 * offsetY, -868212009 * offsetZ);
            }

            // KA receives the flags the caller passed in, not the set widened above for the copy.
            result.KA(originalFlags);
            return result;
        }
    }

    /**
     * Same lookup order, index range and fallback rule as getTransform; the trailing int is not
     * read.
     */
    public final ObjectDefinition4 resolveTransform(TransformSource source, VarProvider resolver, int unused) {
        int index = -1;
        if (-1 != 128024489 * varbitId) {
            BitFieldReader bitField = source.findBitField(128024489 * varbitId, 1737697320);
            if (bitField != null) {
                index = resolver.resolveBitField(bitField, (byte) -19);
            }
        } else if (-1 != varpId * -1944378217) {
            CacheEntry entry = source.findCacheEntry(ScriptValueType.DEFAULT_TYPE, varpId * -1944378217, (byte) 10);
            if (entry != null) {
                index = resolver.resolveEntry(entry, 704805938);
            }
        }

        if (index >= 0 && index < multiLocIds.length - 1) {
            return -1 == multiLocIds[index] ? null : loader.getDefinition(multiLocIds[index], 764956782);
        } else {
            int fallback = multiLocIds[multiLocIds.length - 1];
            return fallback != -1 ? loader.getDefinition(fallback, 1671553730) : null;
        }
    }

    /**
     * Same test as hasRenderableModels.
     */
    public boolean hasRenderableSubModels() {
        if (multiLocIds == null) {
            if (-1 == animationId * 1859510365 && animationSequence == null) {
                return false;
            }
            return true;
        }
        for (int i = 0; i < multiLocIds.length; i++) {
            if (-1 != multiLocIds[i]) {
                ObjectDefinition4 def = loader.getDefinition(multiLocIds[i], 2111726209);
                if (-1 != def.animationId * 1859510365 || def.animationSequence != null) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Returns fallback when there are no params or the key is absent; a key that holds an IntVar
     * fails the ObjectVar cast with ClassCastException.
     */
    public String getStringParam(int key, String fallback, int unused) {
        if (params == null) {
            return fallback;
        } else {
            ObjectVar objectVar = (ObjectVar) params.findByKey(key);
            return objectVar == null ? fallback : (String) objectVar.object;
        }
    }

    /**
     * Same derivation as applyDefaults, with the same requirement to run after decoding.
     */
    void applyDefaultsB() {
        if (interactionType * -22824303 == -1) {
            interactionType = 0;
            if (modelTypes != null && 1 == modelTypes.length && modelTypes[0] == OpcodeKind.KIND_A.id * -1372814303) {
                interactionType = -288930191;
            }

            for (int i = 0; i < 5; i++) {
                if (options[i] != null) {
                    interactionType = -288930191;
                    break;
                }
            }
        }

        if (1513300481 * supportItems == -1) {
            supportItems = (heightSpan * -637890621 != 0 ? 1 : 0) * -1370431999;
        }

        if (hasMultiLoc(-928285464) || hasPreview || multiLocIds != null) {
            forceFlagged = true;
        }

    }

    /**
     * True for any multiIds list, even a single id from opcode 24; hasMultiLocChoices asks for
     * more than one.
     */
    public boolean hasMultiLoc(int unused) {
        if (multiIds != null) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * True only for two or more ids, so opcode 24's single id never counts.
     */
    public boolean hasMultiLocChoices(int unused) {
        if (multiIds != null && multiIds.length > 1) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * A single-entry list returns its id directly, which also avoids multiWeights, left null by
     * opcode 24. A longer list draws a roll from 0 to 65534 and walks the shares. Example: shares
     * 16383 and 49151 with roll 20000 skip the first, leave 3617, and return the second id. If
     * truncation leaves the roll above every remaining share, -1 is returned, as it is with no
     * list.
     */
    public int pickWeightedMultiId(byte unused) {
        if (multiIds != null) {
            if (multiIds.length <= 1) {
                return multiIds[0];
            } else {
                int roll = (int) (Math.random() * 65535.0D);

                for (int i = 0; i < multiIds.length; i++) {
                    if (roll <= multiWeights[i]) {
                        return multiIds[i];
                    }

                    roll -= multiWeights[i];
                }

                return -1;
            }
        } else {
            return -1;
        }
    }

    /**
     * Linear search of multiIds; an id of -1 and a missing list both give false without searching.
     */
    public boolean containsMultiId(int id, int unused) {
        if (multiIds != null && id != -1) {
            for (int i = 0; i < multiIds.length; i++) {
                if (multiIds[i] == id) {
                    return true;
                }
            }

            return false;
        } else {
            return false;
        }
    }

    /**
     * Returns -1 when none of opcodes 190-195 appeared; otherwise index must be 0 to 5 or the
     * array access throws.
     */
    public int getMenuOptionIndex(int index, int unused) {
        return menuOptionIndices == null ? -1 : menuOptionIndices[index];
    }

    /**
     * Same test as hasRenderableModels; the byte is not read.
     */
    public boolean hasRenderableVariant(byte unused) {
        if (multiLocIds == null) {
            if (-1 == animationId * 1859510365 && animationSequence == null) {
                return false;
            }
            return true;
        }
        for (int i = 0; i < multiLocIds.length; i++) {
            if (-1 != multiLocIds[i]) {
                ObjectDefinition4 def = loader.getDefinition(multiLocIds[i], 546922542);
                if (-1 != def.animationId * 1859510365 || def.animationSequence != null) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Applies one opcode with the same branches, payload sizes and target fields as readOpcode;
     * only the constants passed to the buffer readers differ.
     */
    void decodeOpcodes(RS2Buffer buffer, int opcode) {
        if (opcode == 1) {
            int count = buffer.readUnsignedByte(-700559597);
            modelTypes = new byte[count];
            modelIds = new int[count][];
            for (int i = 0; i < count; i++) {
                modelTypes[i] = buffer.readByte(1062935206);
                int groupSize = buffer.readUnsignedByte(-700559597);
                modelIds[i] = new int[groupSize];
                for (int j = 0; j < groupSize; j++) {
                    modelIds[i][j] = buffer.readLargeSmart(1690751366);
                }
            }

        } else if (opcode == 2) {
            name = buffer.readString((byte) 0);

        } else if (opcode == 14) {
            widthPx = buffer.readUnsignedByte(-700559597) * -2053950575;
        } else if (opcode == 15) {
            widthSpan = buffer.readUnsignedByte(-700559597) * -1390558259;

        } else if (opcode == 17) {
            heightSpan = 0;
            hasCollision = false;
        } else if (opcode == 18) {
            hasCollision = false;

        } else if (opcode == 19) {
            interactionType = buffer.readUnsignedByte(-700559597) * -288930191;
        } else if (21 == opcode) {
            renderMode = 1;
        } else if (opcode == 22) {
            shadowed = true;

        } else if (23 == opcode) {
            mapIconId = -1107926053;
        } else if (opcode == 24) {
            // As in readOpcode, a read of -1 leaves any earlier multiIds list in place.
            int id = buffer.readLargeSmart(1728575756);

            if (-1 != id) {
                multiIds = new int[]{id};
            }
        } else if (opcode == 27) {
            heightSpan = -437167893;

        } else if (28 == opcode) {
            clipOffset = (buffer.readUnsignedByte(-700559597) << 2) * -35345939;
        } else if (opcode == 29) {
            brightness = buffer.readByte(-537241743) * -1230010611;
        } else if (opcode == 39) {
            contrast = buffer.readByte(105561296) * 755990149;
        } else if (opcode >= 30 && opcode < 35) {
            // Option slots 0 to 4, as for readOpcode; the options array must exist before these
            // opcodes arrive.
            options[opcode - 30] = buffer.readString((byte) -36);
        } else {
            if (40 == opcode) {
                int count = buffer.readUnsignedByte(-700559597);
                recolorFind = new short[count];
                recolorReplace = new short[count];
                for (int i = 0; i < count; i++) {
                    recolorFind[i] = (short) buffer.readUnsignedShort(-937710807);
                    recolorReplace[i] = (short) buffer.readUnsignedShort(-937710807);
                }

            } else if (41 == opcode) {
                int count = buffer.readUnsignedByte(-700559597);
                textureFind = new short[count];
                textureReplace = new short[count];
                for (int i = 0; i < count; i++) {
                    textureFind[i] = (short) buffer.readUnsignedShort(-937710807);
                    textureReplace[i] = (short) buffer.readUnsignedShort(-937710807);
                }

            } else if (opcode == 42) {
                int count = buffer.readUnsignedByte(-700559597);
                recolorIndices = new byte[count];
                for (int i = 0; i < count; i++) {
                    recolorIndices[i] = buffer.readByte(189766671);
                }

            } else if (44 == opcode) {
                // Mask to index map as for opcode 44 in readOpcode: mask 6 (binary 110) gives bits
                // 3 and the map {-1, 0, 1}.
                int mask = buffer.readUnsignedShort(-937710807);
                int bits = 0;
                for (int rest = mask; rest > 0; rest >>= 1) {
                    bits++;
                }
                multiIndexMap = new byte[bits];
                byte nextIndex = 0;
                for (int i = 0; i < bits; i++) {
                    if ((mask & 1 << i) > 0) {
                        multiIndexMap[i] = nextIndex++;
                    } else {
                        multiIndexMap[i] = -1;
                    }
                }
            } else if (opcode == 45) {
                int mask = buffer.readUnsignedShort(-937710807);
                int bits = 0;
                for (int rest = mask; rest > 0; rest >>= 1) {
                    bits++;
                }
                multiIndexMapAlt = new byte[bits];
                byte nextIndex = 0;
                for (int i = 0; i < bits; i++) {
                    if ((mask & 1 << i) > 0) {
                        multiIndexMapAlt[i] = nextIndex++;
                    } else {
                        multiIndexMapAlt[i] = -1;
                    }
                }
            } else if (opcode == 62) {
                mirrored = true;

            } else if (opcode == 64) {
                hasShading = false;

            } else if (65 == opcode) {
                scaleX = buffer.readUnsignedShort(-937710807) * 406694453;
            } else if (opcode == 66) {
                scaleY = buffer.readUnsignedShort(-937710807) * -1261719445;
            } else if (67 == opcode) {
                scaleZ = buffer.readUnsignedShort(-937710807) * 1822230117;
            } else if (69 == opcode) {
                buffer.readUnsignedByte(-700559597);

            } else if (70 == opcode) {
                offsetX = (buffer.readSmallInt(-353035581) << 2) * 553279135;
            } else if (71 == opcode) {
                offsetY = (buffer.readSmallInt(-218858777) << 2) * -1094495989;
            } else if (opcode == 72) {
                offsetZ = (buffer.readSmallInt(-801796616) << 2) * -765333273;
            } else if (opcode == 73) {
                isRotatable = true;

            } else if (opcode == 74) {
                isOccluder = true;
            } else if (75 == opcode) {
                supportItems = buffer.readUnsignedByte(-700559597) * -1370431999;
            } else {
                if (opcode == 77 || opcode == 92) {
                    varbitId = buffer.readUnsignedShort(-937710807) * 761631897;

                    if (65535 == varbitId * 128024489) {
                        varbitId = -761631897;
                    }

                    varpId = buffer.readUnsignedShort(-937710807) * -709190873;
                    if (varpId * -1944378217 == 65535) {
                        varpId = 709190873;
                    }

                    int defaultId = -1;

                    if (92 == opcode) {
                        defaultId = buffer.readLargeSmart(2108408874);
                    }

                    int count = buffer.readUnsignedByte(-700559597);
                    // count + 2 slots again: count + 1 read ids, then defaultId in the last slot.
                    multiLocIds = new int[2 + count];

                    for (int i = 0; i <= count; i++) {
                        multiLocIds[i] = buffer.readLargeSmart(1852470609);
                    }

                    multiLocIds[1 + count] = defaultId;

                } else if (opcode == 78) {
                    animationId = buffer.readUnsignedShort(-937710807) * -650578955;
                    ambientSoundChance = buffer.readUnsignedByte(-700559597) * 521287813;
                } else {
                    if (opcode == 79) {
                        animationMinDelay = buffer.readUnsignedShort(-937710807) * 46907315;
                        animationMaxDelay = buffer.readUnsignedShort(-937710807) * -1484221913;
                        ambientSoundChance = buffer.readUnsignedByte(-700559597) * 521287813;
                        int count = buffer.readUnsignedByte(-700559597);
                        animationSequence = new int[count];
                        for (int i = 0; i < count; i++) {
                            animationSequence[i] = buffer.readUnsignedShort(-937710807);
                        }
                    } else if (81 == opcode) {
                        renderMode = 2;
                        renderValue = buffer.readUnsignedByte(-700559597) * -1902447872;

                    } else if (opcode == 82) {
                        hasAltModel = true;

                    } else if (opcode == 88) {
                        isVisible = false;
                    } else if (opcode == 89) {
                        isSolid = false;
                    } else if (opcode == 91) {
                        hasTransparency = true;

                    } else if (93 == opcode) {
                        renderMode = 3;
                        renderValue = buffer.readUnsignedShort(-937710807) * -1181836557;
                    } else if (94 == opcode) {
                        renderMode = 4;

                    } else if (opcode == 95) {
                        renderMode = 5;
                        renderValue = buffer.readSmallInt(694019226) * -1181836557;

                    } else if (97 == opcode) {
                        isSwitchable = true;

                    } else if (98 == opcode) {
                        hasPreview = true;

                    } else if (99 != opcode && opcode != 100) {
                        if (101 == opcode) {
                            mapAreaId = buffer.readUnsignedByte(-700559597) * 1710241749;

                        } else if (opcode == 102) {
                            mapSceneId = buffer.readUnsignedShort(-937710807) * 418371703;
                        } else if (opcode == 103) {
                            mapIconId = 0;

                        } else if (opcode == 104) {
                            ambientSoundRange = buffer.readUnsignedByte(-700559597) * 889747619;
                        } else if (opcode == 105) {
                            hideOnMinimap = true;

                        } else {
                            if (106 == opcode) {
                                // Shares of 65535 truncated per entry; a list whose weights are
                                // all 0 throws in the division.
                                int count = buffer.readUnsignedByte(-700559597);
                                int total = 0;
                                multiIds = new int[count];
                                multiWeights = new int[count];
                                int k;
                                for (k = 0; k < count; k++) {
                                    multiIds[k] = buffer.readLargeSmart(2062648069);
                                    total += multiWeights[k] = buffer.readUnsignedByte(-700559597);
                                }

                                for (k = 0; k < count; k++) {
                                    multiWeights[k] = 65535 * multiWeights[k] / total;
                                }

                            } else if (107 == opcode) {
                                contentType = buffer.readUnsignedShort(-937710807) * 1027120775;
                            } else if (opcode >= 150 && opcode < 155) {
                                options[opcode - 150] = buffer.readString((byte) -8);

                                // The string read above survives only when loader.lowDetail is
                                // true.
                                if (!loader.lowDetail) {
                                    options[opcode - 150] = null;
                                }
                            } else {
                                if (160 == opcode) {
                                    int count = buffer.readUnsignedByte(-700559597);
                                    minimapTiles = new int[count];
                                    for (int i = 0; i < count; i++) {
                                        minimapTiles[i] = buffer.readUnsignedShort(-937710807);
                                    }

                                } else if (opcode == 162) {
                                    renderMode = 3;
                                    renderValue = buffer.readInt_(-1127134820) * -1181836557;
                                } else if (opcode == 163) {
                                    lightX = buffer.readByte(1946600796);
                                    lightY = buffer.readByte(721136835);
                                    lightZ = buffer.readByte(-746272170);
                                    lightIntensity = buffer.readByte(459670574);
                                } else if (164 == opcode) {
                                    tintRed = buffer.readSmallInt(813819133) * 81338841;
                                } else if (165 == opcode) {
                                    tintGreen = buffer.readSmallInt(207175084) * 1730481221;
                                } else if (166 == opcode) {
                                    tintBlue = buffer.readSmallInt(-701657017) * 1147259329;
                                } else if (167 == opcode) {
                                    tintSpeed = buffer.readUnsignedShort(-937710807) * 513613259;
                                } else if (opcode == 168) {
                                    isFlatShaded = true;
                                } else if (169 == opcode) {
                                    isHidden = true;
                                } else if (170 == opcode) {
                                    ambientSoundRadius = buffer.readSmart(2078133635) * -405483835;
                                } else if (171 == opcode) {
                                    ambientSoundVolume = buffer.readSmart(1522361867) * -659687191;
                                } else if (173 == opcode) {
                                    minimapColorA = buffer.readUnsignedShort(-937710807) * -1220337071;
                                    minimapColorB = buffer.readUnsignedShort(-937710807) * -312950609;

                                } else if (opcode == 177) {
                                    forceFlagged = true;
                                } else if (178 == opcode) {
                                    ambientSoundFrequency = buffer.readUnsignedByte(-700559597) * 384923871;
                                } else if (189 == opcode) {
                                    isRenderable = true;
                                } else if (opcode >= 190 && opcode < 196) {
                                    // Lazily created six-slot table with -1 in every slot not
                                    // written by its own opcode.
                                    if (menuOptionIndices == null) {
                                        menuOptionIndices = new int[6];
                                        Arrays.fill(menuOptionIndices, -1);
                                    }
                                    menuOptionIndices[opcode - 190] = buffer.readUnsignedShort(-937710807);

                                } else if (opcode == 249) {
                                    // The first opcode 249 sizes the table from its count; later
                                    // ones add into it.
                                    int count = buffer.readUnsignedByte(-700559597);
                                    if (params == null) {
                                        int size = ClientState2.roundUpToPowerOfTwo(count, (byte) -100);
                                        params = new LinkedNodeTable(size);
                                    }

                                    for (int k = 0; k < count; k++) {
                                        boolean isString = buffer.readUnsignedByte(-700559597) == 1;
                                        int key = buffer.readTriByte(-2022688054);
                                        Object value;
                                        if (isString) {
                                            value = new ObjectVar(buffer.readString((byte) -107));
                                        } else {
                                            value = new IntVar(buffer.readInt_(183127208));
                                        }

                                        params.put((Node) value, key);
                                    }

                                }
                            }
                        }
                    } else {
                        // The payload of opcodes 99 and 100 is read and dropped.
                        buffer.readUnsignedByte(-700559597);
                        buffer.readUnsignedShort(-937710807);
                    }
                }
            }
        }

    }

    /**
     * Same walk and holder rule as areModelsLoadedWithProgress.
     */
    public final boolean areModelsLoadedAndReport(IdHolder holder) {
        if (modelIds == null) {
            return true;
        } else {
            boolean loaded = true;
            CacheIndex index = loader.secondaryIndex;
            synchronized (index) {

                for (int i = 0; i < modelIds.length; i++) {
                    for (int j = 0; j < modelIds[i].length; j++) {
                        boolean fileLoaded = loader.secondaryIndex.ensureFileLoaded(modelIds[i][j], 0, (byte) -32);
                        loaded &= fileLoaded;
                        if (!fileLoaded) {
                            holder.id = 1357229501 * modelIds[i][j];
                        }
                    }

                }

                return loaded;
            }
        }
    }

    /**
     * Looks up key in params and returns the IntVar's read-back value, or fallback when params or
     * the key is missing; a string entry under the key fails the IntVar cast.
     */
    public int getIntParam(int key, int fallback, byte unused) {
        if (params == null) {
            return fallback;
        } else {
            IntVar intVar = (IntVar) params.findByKey(key);
            return intVar == null ? fallback : 442885445 * intVar.integer;
        }
    }

    /**
     * Same weighted pick as pickWeightedMultiId, including the -1 result when the roll passes
     * every share.
     */
    public int pickRandomMultiId() {
        if (multiIds != null) {
            if (multiIds.length <= 1) {
                return multiIds[0];
            } else {
                int roll = (int) (Math.random() * 65535.0D);

                for (int i = 0; i < multiIds.length; i++) {
                    if (roll <= multiWeights[i]) {
                        return multiIds[i];
                    }

                    roll -= multiWeights[i];
                }

                return -1;
            }
        } else {
            return -1;
        }
    }

    /**
     * Applies one opcode through the same table as readOpcode; the final modifiers on opcode and
     * the counts do not change what is read or stored.
     */
    void parseOpcode(RS2Buffer buffer, final int opcode) {
        if (opcode == 1) {
            final int count = buffer.readUnsignedByte(-700559597);
            modelTypes = new byte[count];
            modelIds = new int[count][];
            for (int i = 0; i < count; i++) {
                modelTypes[i] = buffer.readByte(-1077626009);
                final int groupSize = buffer.readUnsignedByte(-700559597);
                modelIds[i] = new int[groupSize];
                for (int j = 0; j < groupSize; j++) {
                    modelIds[i][j] = buffer.readLargeSmart(1767906363);
                }
            }

        } else if (opcode == 2) {
            name = buffer.readString((byte) -70);

        } else if (opcode == 14) {
            widthPx = buffer.readUnsignedByte(-700559597) * -2053950575;
        } else if (opcode == 15) {
            widthSpan = buffer.readUnsignedByte(-700559597) * -1390558259;

        } else if (opcode == 17) {
            heightSpan = 0;
            hasCollision = false;
        } else if (opcode == 18) {
            hasCollision = false;

        } else if (opcode == 19) {
            interactionType = buffer.readUnsignedByte(-700559597) * -288930191;
        } else if (21 == opcode) {
            renderMode = 1;
        } else if (opcode == 22) {
            shadowed = true;

        } else if (23 == opcode) {
            mapIconId = -1107926053;
        } else if (opcode == 24) {
            // A read of -1 keeps the previous multiIds.
            int id = buffer.readLargeSmart(2015760925);

            if (-1 != id) {
                multiIds = new int[]{id};
            }
        } else if (opcode == 27) {
            heightSpan = -437167893;

        } else if (28 == opcode) {
            clipOffset = (buffer.readUnsignedByte(-700559597) << 2) * -35345939;
        } else if (opcode == 29) {
            brightness = buffer.readByte(2046129356) * -1230010611;
        } else if (opcode == 39) {
            contrast = buffer.readByte(1070829180) * 755990149;
        } else if (opcode >= 30 && opcode < 35) {
            options[opcode - 30] = buffer.readString((byte) 16);
        } else {
            if (40 == opcode) {
                final int count = buffer.readUnsignedByte(-700559597);
                recolorFind = new short[count];
                recolorReplace = new short[count];
                for (int i = 0; i < count; i++) {
                    recolorFind[i] = (short) buffer.readUnsignedShort(-937710807);
                    recolorReplace[i] = (short) buffer.readUnsignedShort(-937710807);
                }

            } else if (41 == opcode) {
                final int count = buffer.readUnsignedByte(-700559597);
                textureFind = new short[count];
                textureReplace = new short[count];
                for (int i = 0; i < count; i++) {
                    textureFind[i] = (short) buffer.readUnsignedShort(-937710807);
                    textureReplace[i] = (short) buffer.readUnsignedShort(-937710807);
                }

            } else if (opcode == 42) {
                final int count = buffer.readUnsignedByte(-700559597);
                recolorIndices = new byte[count];
                for (int i = 0; i < count; i++) {
                    recolorIndices[i] = buffer.readByte(154092572);
                }

            } else if (44 == opcode) {
                // Same mask to index map construction as in readOpcode, for multiIndexMap.
                int mask = buffer.readUnsignedShort(-937710807);
                int bits = 0;
                for (int rest = mask; rest > 0; rest >>= 1) {
                    bits++;
                }
                multiIndexMap = new byte[bits];
                byte nextIndex = 0;
                for (int i = 0; i < bits; i++) {
                    if ((mask & 1 << i) > 0) {
                        multiIndexMap[i] = nextIndex++;
                    } else {
                        multiIndexMap[i] = -1;
                    }
                }
            } else if (opcode == 45) {
                int mask = buffer.readUnsignedShort(-937710807);
                int bits = 0;
                for (int rest = mask; rest > 0; rest >>= 1) {
                    bits++;
                }
                multiIndexMapAlt = new byte[bits];
                byte nextIndex = 0;
                for (int i = 0; i < bits; i++) {
                    if ((mask & 1 << i) > 0) {
                        multiIndexMapAlt[i] = nextIndex++;
                    } else {
                        multiIndexMapAlt[i] = -1;
                    }
                }
            } else if (opcode == 62) {
                mirrored = true;

            } else if (opcode == 64) {
                hasShading = false;

            } else if (65 == opcode) {
                scaleX = buffer.readUnsignedShort(-937710807) * 406694453;
            } else if (opcode == 66) {
                scaleY = buffer.readUnsignedShort(-937710807) * -1261719445;
            } else if (67 == opcode) {
                scaleZ = buffer.readUnsignedShort(-937710807) * 1822230117;
            } else if (69 == opcode) {
                buffer.readUnsignedByte(-700559597);

            } else if (70 == opcode) {
                offsetX = (buffer.readSmallInt(-1344651785) << 2) * 553279135;
            } else if (71 == opcode) {
                offsetY = (buffer.readSmallInt(1369663510) << 2) * -1094495989;
            } else if (opcode == 72) {
                offsetZ = (buffer.readSmallInt(-1864628027) << 2) * -765333273;
            } else if (opcode == 73) {
                isRotatable = true;

            } else if (opcode == 74) {
                isOccluder = true;
            } else if (75 == opcode) {
                supportItems = buffer.readUnsignedByte(-700559597) * -1370431999;
            } else {
                if (opcode == 77 || opcode == 92) {
                    varbitId = buffer.readUnsignedShort(-937710807) * 761631897;

                    if (65535 == varbitId * 128024489) {
                        varbitId = -761631897;
                    }

                    varpId = buffer.readUnsignedShort(-937710807) * -709190873;
                    if (varpId * -1944378217 == 65535) {
                        varpId = 709190873;
                    }

                    int defaultId = -1;

                    if (92 == opcode) {
                        defaultId = buffer.readLargeSmart(1996390781);
                    }

                    int count = buffer.readUnsignedByte(-700559597);
                    // count + 1 read ids followed by the default id in slot count + 1.
                    multiLocIds = new int[2 + count];

                    for (int i = 0; i <= count; i++) {
                        multiLocIds[i] = buffer.readLargeSmart(2078039620);
                    }

                    multiLocIds[1 + count] = defaultId;

                } else if (opcode == 78) {
                    animationId = buffer.readUnsignedShort(-937710807) * -650578955;
                    ambientSoundChance = buffer.readUnsignedByte(-700559597) * 521287813;
                } else {
                    if (opcode == 79) {
                        animationMinDelay = buffer.readUnsignedShort(-937710807) * 46907315;
                        animationMaxDelay = buffer.readUnsignedShort(-937710807) * -1484221913;
                        ambientSoundChance = buffer.readUnsignedByte(-700559597) * 521287813;
                        int count = buffer.readUnsignedByte(-700559597);
                        animationSequence = new int[count];
                        for (int i = 0; i < count; i++) {
                            animationSequence[i] = buffer.readUnsignedShort(-937710807);
                        }
                    } else if (81 == opcode) {
                        renderMode = 2;
                        renderValue = buffer.readUnsignedByte(-700559597) * -1902447872;

                    } else if (opcode == 82) {
                        hasAltModel = true;

                    } else if (opcode == 88) {
                        isVisible = false;
                    } else if (opcode == 89) {
                        isSolid = false;
                    } else if (opcode == 91) {
                        hasTransparency = true;

                    } else if (93 == opcode) {
                        renderMode = 3;
                        renderValue = buffer.readUnsignedShort(-937710807) * -1181836557;
                    } else if (94 == opcode) {
                        renderMode = 4;

                    } else if (opcode == 95) {
                        renderMode = 5;
                        renderValue = buffer.readSmallInt(1340850176) * -1181836557;

                    } else if (97 == opcode) {
                        isSwitchable = true;

                    } else if (98 == opcode) {
                        hasPreview = true;

                    } else if (99 != opcode && opcode != 100) {
                        if (101 == opcode) {
                            mapAreaId = buffer.readUnsignedByte(-700559597) * 1710241749;

                        } else if (opcode == 102) {
                            mapSceneId = buffer.readUnsignedShort(-937710807) * 418371703;
                        } else if (opcode == 103) {
                            mapIconId = 0;

                        } else if (opcode == 104) {
                            ambientSoundRange = buffer.readUnsignedByte(-700559597) * 889747619;
                        } else if (opcode == 105) {
                            hideOnMinimap = true;

                        } else {
                            if (106 == opcode) {
                                // Integer shares of 65535 replace the raw weights in place once
                                // the total is known.
                                int count = buffer.readUnsignedByte(-700559597);
                                int total = 0;
                                multiIds = new int[count];
                                multiWeights = new int[count];
                                int k;
                                for (k = 0; k < count; k++) {
                                    multiIds[k] = buffer.readLargeSmart(1994963731);
                                    total += multiWeights[k] = buffer.readUnsignedByte(-700559597);
                                }

                                for (k = 0; k < count; k++) {
                                    multiWeights[k] = 65535 * multiWeights[k] / total;
                                }

                            } else if (107 == opcode) {
                                contentType = buffer.readUnsignedShort(-937710807) * 1027120775;
                            } else if (opcode >= 150 && opcode < 155) {
                                options[opcode - 150] = buffer.readString((byte) -16);

                                // Cleared again unless loader.lowDetail is true; the bytes are
                                // consumed either way.
                                if (!loader.lowDetail) {
                                    options[opcode - 150] = null;
                                }
                            } else {
                                if (160 == opcode) {
                                    int count = buffer.readUnsignedByte(-700559597);
                                    minimapTiles = new int[count];
                                    for (int i = 0; i < count; i++) {
                                        minimapTiles[i] = buffer.readUnsignedShort(-937710807);
                                    }

                                } else if (opcode == 162) {
                                    renderMode = 3;
                                    renderValue = buffer.readInt_(-1471862709) * -1181836557;
                                } else if (opcode == 163) {
                                    lightX = buffer.readByte(742538334);
                                    lightY = buffer.readByte(45326822);
                                    lightZ = buffer.readByte(336939607);
                                    lightIntensity = buffer.readByte(-1116144988);
                                } else if (164 == opcode) {
                                    tintRed = buffer.readSmallInt(-450702626) * 81338841;
                                } else if (165 == opcode) {
                                    tintGreen = buffer.readSmallInt(1737892743) * 1730481221;
                                } else if (166 == opcode) {
                                    tintBlue = buffer.readSmallInt(-1099441763) * 1147259329;
                                } else if (167 == opcode) {
                                    tintSpeed = buffer.readUnsignedShort(-937710807) * 513613259;
                                } else if (opcode == 168) {
                                    isFlatShaded = true;
                                } else if (169 == opcode) {
                                    isHidden = true;
                                } else if (170 == opcode) {
                                    ambientSoundRadius = buffer.readSmart(1681435840) * -405483835;
                                } else if (171 == opcode) {
                                    ambientSoundVolume = buffer.readSmart(610862851) * -659687191;
                                } else if (173 == opcode) {
                                    minimapColorA = buffer.readUnsignedShort(-937710807) * -1220337071;
                                    minimapColorB = buffer.readUnsignedShort(-937710807) * -312950609;

                                } else if (opcode == 177) {
                                    forceFlagged = true;
                                } else if (178 == opcode) {
                                    ambientSoundFrequency = buffer.readUnsignedByte(-700559597) * 384923871;
                                } else if (189 == opcode) {
                                    isRenderable = true;
                                } else if (opcode >= 190 && opcode < 196) {
                                    // Created and filled with -1 on the first opcode in 190 to
                                    // 195.
                                    if (menuOptionIndices == null) {
                                        menuOptionIndices = new int[6];
                                        Arrays.fill(menuOptionIndices, -1);
                                    }
                                    menuOptionIndices[opcode - 190] = buffer.readUnsignedShort(-937710807);

                                } else if (opcode == 249) {
                                    // The table's size comes from this count only when params is
                                    // still null.
                                    int count = buffer.readUnsignedByte(-700559597);
                                    if (params == null) {
                                        int size = ClientState2.roundUpToPowerOfTwo(count, (byte) -50);
                                        params = new LinkedNodeTable(size);
                                    }

                                    for (int k = 0; k < count; k++) {
                                        boolean isString = buffer.readUnsignedByte(-700559597) == 1;
                                        int key = buffer.readTriByte(1224604190);
                                        Object value;
                                        if (isString) {
                                            value = new ObjectVar(buffer.readString((byte) 37));
                                        } else {
                                            value = new IntVar(buffer.readInt_(-1063735744));
                                        }

                                        params.put((Node) value, key);
                                    }

                                }
                            }
                        }
                    } else {
                        // Opcodes 99 and 100 consume one byte and one unsigned short and store
                        // nothing.
                        buffer.readUnsignedByte(-700559597);
                        buffer.readUnsignedShort(-937710807);
                    }
                }
            }
        }

    }

    /**
     * Returns the live multiIds array rather than a copy, so changes made by the caller are seen
     * by this definition.
     */
    public int[] getMultiIds(byte unused) {
        return multiIds;
    }

    /**
     * Same walk and holder rule as areModelsLoadedWithProgress.
     */
    public final boolean areModelsLoadedAndTrack(IdHolder holder) {
        if (modelIds == null) {
            return true;
        } else {
            boolean loaded = true;
            CacheIndex index = loader.secondaryIndex;
            synchronized (index) {

                for (int i = 0; i < modelIds.length; i++) {
                    for (int j = 0; j < modelIds[i].length; j++) {
                        boolean fileLoaded = loader.secondaryIndex.ensureFileLoaded(modelIds[i][j], 0, (byte) -33);
                        loaded &= fileLoaded;
                        if (!fileLoaded) {
                            holder.id = 1357229501 * modelIds[i][j];
                        }
                    }

                }

                return loaded;
            }
        }
    }

    /**
     * Same test as hasMultiLocChoices.
     */
    public boolean hasMultipleMultiLocs() {
        if (multiIds != null && multiIds.length > 1) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Same steps, cache and shared pendingPair as getCachedModel.
     */
    public final synchronized ObjectPair buildCachedModelPlain(GraphicsContext context, int type, int sizeX, int sizeY, TerrainGrid terrainA, TerrainGrid terrainB, int shadeA, int shadeB, int shadeC, boolean copy, KeyframeTable keyframe) {
        if (LoadingStateManager.isWithinStageRange(sizeX, (byte) 17)) {
            sizeX = -1372814303 * OpcodeKind.KIND_B.id;
        }

        long key = (sizeX << 3) + (1910675869 * plane << 10) + sizeY;
        key |= (long) (-1659372711 * context.slotIndex << 29);
        if (keyframe != null) {
            key |= -7596019108140255511L * keyframe.id << 32;
        }

        int flags = type;
        if (renderMode == 3) {
            flags = type | 7;
        } else {
            if (renderMode != 0 || tintGreen * -1056037235 != 0) {
                flags = type | 2;
            }

            if (tintRed * -1173795223 != 0) {
                flags |= 1;
            }

            if (tintBlue * -1405008319 != 0) {
                flags |= 4;
            }
        }

        if (copy) {
            flags |= 262144;
        }

        boolean hasLighting = renderMode != 0 && (terrainA != null || terrainB != null);
        boolean hasTint = -1173795223 * tintRed != 0 || tintGreen * -1056037235 != 0 || tintBlue * -1405008319 != 0;
        ObjectCache cache = loader.smallCache;
        ObjectPair pair;
        synchronized (cache) {
            pair = (ObjectPair) loader.smallCache.get(key);
        }

        Model model = (Model) (pair != null ? pair.first : null);
        ModelNode cachedModel = null;

        if(model != null && context.compareFlags(model.m(), flags) == 0) {
            cachedModel = (ModelNode) pair.second;
            if (copy && cachedModel == null && !hasLighting && !hasTint) {
                cachedModel = (ModelNode) (pair.second = model.ga(null));
            }
        } else {
            if (model != null) {
                flags = context.mergeFlags(flags, model.m());
            }

            int adjusted = flags;
            if (OpcodeKind.KIND_A.id * -1372814303 == sizeX && sizeY > 3) {
                adjusted = flags | 5;
            }

            model = buildModel(context, adjusted, sizeX, sizeY, keyframe,(short) 530);
            if (model == null) {
                return null;
            }

            if (sizeX == OpcodeKind.KIND_A.id * -1372814303 && sizeY > 3) {
                model.f(2048);
            }

            if (copy && !hasLighting && !hasTint) {
                cachedModel = model.ga(null);
            }

            model.KA(flags);

            pair = new ObjectPair(model, cachedModel);
            ObjectCache lock = loader.smallCache;
            synchronized (lock) {
                loader.smallCache.store(pair, key);
            }
        }

        if (!hasLighting && !hasTint) {
            model = model.copy((byte) 0, type, true);
        } else {
            model = model.copy((byte) 0, flags, true);

            if (hasLighting) {
                model.pa(renderMode, renderValue * -101511621, terrainA, terrainB, shadeA, shadeB, shadeC);
            }

            if (hasTint) {
                model.ia(tintRed * -1173795223, -1056037235 * tintGreen, tintBlue * -1405008319);
            }

            if (copy) {
                cachedModel = model.ga(null);
            }

            model.KA(type);
        }

        loader.pendingPair.first = model;
        loader.pendingPair.second = cachedModel;
        return loader.pendingPair;
    }

    /**
     * Same test as hasRenderableModels.
     */
    public boolean hasRenderableTransform() {
        if (multiLocIds == null) {
            if (-1 == animationId * 1859510365 && animationSequence == null) {
                return false;
            }
            return true;
        }
        for (int i = 0; i < multiLocIds.length; i++) {
            if (-1 != multiLocIds[i]) {
                ObjectDefinition4 def = loader.getDefinition(multiLocIds[i], 1720058495);
                if (-1 != def.animationId * 1859510365 || def.animationSequence != null) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Returns one model per placement through loader.mediumCache, applying animation, lighting and
     * tint on a copy only when needed. The flag bits accumulate in type itself: the animation's
     * frame flags, render and tint bits, and mask 5 for KIND_A's id with sizeY above 3. The cache
     * key is built as in getCachedModel.
     */
    public final synchronized Model buildFlaggedModel(GraphicsContext context, int type, int sizeX, int sizeY, TerrainGrid terrainA, TerrainGrid terrainB, int shadeA, int shadeB, int shadeC, AnimationState anim, KeyframeTable keyframe) {
        if (LoadingStateManager.isWithinStageRange(sizeX, (byte) 21)) {
            sizeX = -1372814303 * OpcodeKind.KIND_B.id;
        }

        long key = (sizeX << 3) + (plane * 1910675869 << 10) + sizeY;
        key |= (long) (context.slotIndex * -1659372711 << 29);
        if (keyframe != null) {
            key |= keyframe.id * -7596019108140255511L << 32;
        }

        if (anim != null) {
            type |= anim.getFrameIds(257675263);
        }

        if (renderMode == 3) {
            type |= 7;
        } else {
            if (renderMode != 0 || tintGreen * -1056037235 != 0) {
                type |= 2;
            }

            if (tintRed * -1173795223 != 0) {
                type |= 1;
            }

            if (-1405008319 * tintBlue != 0) {
                type |= 4;
            }
        }

        if (-1372814303 * OpcodeKind.KIND_A.id == sizeX && sizeY > 3) {
            type |= 5;
        }

        ObjectCache cache = loader.mediumCache;
        Model model;
        synchronized (cache) {
            model = (Model) loader.mediumCache.get(key);
        }

        // Rebuild when the entry is missing or incompatible; flags merge with the stale entry's
        // before buildModel, and the new model replaces the entry under the same key.
        if(model == null || context.compareFlags(model.m(), type) != 0) {
            if (model != null) {
                type = context.mergeFlags(type, model.m());
            }

            model = buildModel(context, type, sizeX, sizeY, keyframe, (short) -26122);
            if (model == null) {
                return null;
            }

            cache = loader.mediumCache;
            synchronized (cache) {
                loader.mediumCache.store(model, key);
            }
        }

        // copied records whether model is still the cached instance. Animation copies with mode 1
        // and runs renderSequenceAt with the low two bits of sizeY; later steps copy with mode 3
        // only if nothing has been copied yet, so at most one copy is made per call.
        boolean copied = false;

        if (anim != null) {
            model = model.copy((byte) 1, type, true);
            copied = true;
            anim.renderSequenceAt(model, sizeY & 3, 35308668);
        }

        if (-1372814303 * OpcodeKind.KIND_A.id == sizeX && sizeY > 3) {
            if (!copied) {
                model = model.copy((byte) 3, type, true);
                copied = true;
            }

            model.f(2048);
        }

        // Here renderMode alone leads to pa, even when both terrain grids are null.
        if (renderMode != 0) {
            if (!copied) {
                model = model.copy((byte) 3, type, true);
                copied = true;
            }

            model.pa(renderMode, renderValue * -101511621, terrainA, terrainB, shadeA, shadeB, shadeC);
        }

        if (-1173795223 * tintRed != 0 || -1056037235 * tintGreen != 0 || -1405008319 * tintBlue != 0) {
            if (!copied) {
                model = model.copy((byte) 3, type, true);
                copied = true;
            }

            model.ia(tintRed * -1173795223, -1056037235 * tintGreen, -1405008319 * tintBlue);
        }

        // When no step applied, the cached model itself is returned without a copy or KA call, so
        // callers must not change it.
        if (copied) {
            model.KA(type);
        }

        return model;
    }

    /**
     * Same as buildFlaggedModel, including returning the cached instance when nothing is applied.
     */
    public final synchronized Model buildFlaggedModelAlt(GraphicsContext context, int type, int sizeX, int sizeY, TerrainGrid terrainA, TerrainGrid terrainB, int shadeA, int shadeB, int shadeC, AnimationState anim, KeyframeTable keyframe) {
        if (LoadingStateManager.isWithinStageRange(sizeX, (byte) 7)) {
            sizeX = -1372814303 * OpcodeKind.KIND_B.id;
        }

        long key = (sizeX << 3) + (plane * 1910675869 << 10) + sizeY;
        key |= (long) (context.slotIndex * -1659372711 << 29);
        if (keyframe != null) {
            key |= keyframe.id * -7596019108140255511L << 32;
        }

        if (anim != null) {
            type |= anim.getFrameIds(257675263);
        }

        if (renderMode == 3) {
            type |= 7;
        } else {
            if (renderMode != 0 || tintGreen * -1056037235 != 0) {
                type |= 2;
            }

            if (tintRed * -1173795223 != 0) {
                type |= 1;
            }

            if (-1405008319 * tintBlue != 0) {
                type |= 4;
            }
        }

        if (-1372814303 * OpcodeKind.KIND_A.id == sizeX && sizeY > 3) {
            type |= 5;
        }

        ObjectCache cache = loader.mediumCache;
        Model model;
        synchronized (cache) {
            model = (Model) loader.mediumCache.get(key);
        }

        if(model == null || context.compareFlags(model.m(), type) != 0) {
            if (model != null) {
                type = context.mergeFlags(type, model.m());
            }

            model = buildModel(context, type, sizeX, sizeY, keyframe, (short) -15201);
            if (model == null) {
                return null;
            }

            cache = loader.mediumCache;
            synchronized (cache) {
                loader.mediumCache.store(model, key);
            }
        }

        boolean copied = false;

        if (anim != null) {
            model = model.copy((byte) 1, type, true);
            copied = true;
            anim.renderSequenceAt(model, sizeY & 3, 1558499004);
        }

        if (-1372814303 * OpcodeKind.KIND_A.id == sizeX && sizeY > 3) {
            if (!copied) {
                model = model.copy((byte) 3, type, true);
                copied = true;
            }

            model.f(2048);
        }

        if (renderMode != 0) {
            if (!copied) {
                model = model.copy((byte) 3, type, true);
                copied = true;
            }

            model.pa(renderMode, renderValue * -101511621, terrainA, terrainB, shadeA, shadeB, shadeC);
        }

        if (-1173795223 * tintRed != 0 || -1056037235 * tintGreen != 0 || -1405008319 * tintBlue != 0) {
            if (!copied) {
                model = model.copy((byte) 3, type, true);
                copied = true;
            }

            model.ia(tintRed * -1173795223, -1056037235 * tintGreen, -1405008319 * tintBlue);
        }

        if (copied) {
            model.KA(type);
        }

        return model;
    }

    /**
     * Same derivation as applyDefaults.
     */
    void applyDefaultsC() {
        if (interactionType * -22824303 == -1) {
            interactionType = 0;
            if (modelTypes != null && 1 == modelTypes.length && modelTypes[0] == OpcodeKind.KIND_A.id * -1372814303) {
                interactionType = -288930191;
            }

            for (int i = 0; i < 5; i++) {
                if (options[i] != null) {
                    interactionType = -288930191;
                    break;
                }
            }
        }

        if (1513300481 * supportItems == -1) {
            supportItems = (heightSpan * -637890621 != 0 ? 1 : 0) * -1370431999;
        }

        if (hasMultiLoc(-1893643923) || hasPreview || multiLocIds != null) {
            forceFlagged = true;
        }

    }

    /**
     * Same lookup and fallback as getIntParam.
     */
    public int getIntParamB(int key, int fallback) {
        if (params == null) {
            return fallback;
        } else {
            IntVar intVar = (IntVar) params.findByKey(key);
            return intVar == null ? fallback : 442885445 * intVar.integer;
        }
    }

    /**
     * Same lookup and fallback as getIntParam.
     */
    public int getIntParamC(int key, int fallback) {
        if (params == null) {
            return fallback;
        } else {
            IntVar intVar = (IntVar) params.findByKey(key);
            return intVar == null ? fallback : 442885445 * intVar.integer;
        }
    }

    /**
     * Same lookup and fallback as getIntParam.
     */
    public int getIntParamD(int key, int fallback) {
        if (params == null) {
            return fallback;
        } else {
            IntVar intVar = (IntVar) params.findByKey(key);
            return intVar == null ? fallback : 442885445 * intVar.integer;
        }
    }

    /**
     * Same lookup, fallback and cast rule as getStringParam.
     */
    public String getStringParamB(int key, String fallback) {
        if (params == null) {
            return fallback;
        } else {
            ObjectVar objectVar = (ObjectVar) params.findByKey(key);
            return objectVar == null ? fallback : (String) objectVar.object;
        }
    }

    /**
     * Same derivation as applyDefaults, then ambientSoundIds is pointed at animationSequence
     * itself, sharing the array rather than copying it, so it is null when opcode 79 never
     * appeared.
     */
    void applyDefaultsD(int unused) {
        if (interactionType * -22824303 == -1) {
            interactionType = 0;
            if (modelTypes != null && 1 == modelTypes.length && modelTypes[0] == OpcodeKind.KIND_A.id * -1372814303) {
                interactionType = -288930191;
            }

            for (int i = 0; i < 5; i++) {
                if (options[i] != null) {
                    interactionType = -288930191;
                    break;
                }
            }
        }

        if (1513300481 * supportItems == -1) {
            supportItems = (heightSpan * -637890621 != 0 ? 1 : 0) * -1370431999;
        }

        if (hasMultiLoc(-1657037930) || hasPreview || multiLocIds != null) {
            forceFlagged = true;
        }

        // The ambient sound ids are the list opcode 79 reads.
        ambientSoundIds = animationSequence;
    }

    /**
     * Same derivation as applyDefaults.
     */
    void applyDefaultsE() {
        if (interactionType * -22824303 == -1) {
            interactionType = 0;
            if (modelTypes != null && 1 == modelTypes.length && modelTypes[0] == OpcodeKind.KIND_A.id * -1372814303) {
                interactionType = -288930191;
            }

            for (int i = 0; i < 5; i++) {
                if (options[i] != null) {
                    interactionType = -288930191;
                    break;
                }
            }
        }

        if (1513300481 * supportItems == -1) {
            supportItems = (heightSpan * -637890621 != 0 ? 1 : 0) * -1370431999;
        }

        if (hasMultiLoc(-493554621) || hasPreview || multiLocIds != null) {
            forceFlagged = true;
        }

    }

    /**
     * Same test as hasRenderableModels.
     */
    public boolean hasRenderableAlt() {
        if (multiLocIds == null) {
            if (-1 == animationId * 1859510365 && animationSequence == null) {
                return false;
            }
            return true;
        }
        for (int i = 0; i < multiLocIds.length; i++) {
            if (-1 != multiLocIds[i]) {
                ObjectDefinition4 def = loader.getDefinition(multiLocIds[i], 1871811791);
                if (-1 != def.animationId * 1859510365 || def.animationSequence != null) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Same as buildFlaggedModel, with its own medium-cache entry rules and shared-instance result.
     */
    public final synchronized Model buildCachedModelFlaggedB(GraphicsContext context, int type, int sizeX, int sizeY, TerrainGrid terrainA, TerrainGrid terrainB, int shadeA, int shadeB, int shadeC, AnimationState anim, KeyframeTable keyframe) {
        if (LoadingStateManager.isWithinStageRange(sizeX, (byte) 97)) {
            sizeX = -1372814303 * OpcodeKind.KIND_B.id;
        }

        long key = (sizeX << 3) + (plane * 1910675869 << 10) + sizeY;
        key |= (long) (context.slotIndex * -1659372711 << 29);
        if (keyframe != null) {
            key |= keyframe.id * -7596019108140255511L << 32;
        }

        if (anim != null) {
            type |= anim.getFrameIds(257675263);
        }

        if (renderMode == 3) {
            type |= 7;
        } else {
            if (renderMode != 0 || tintGreen * -1056037235 != 0) {
                type |= 2;
            }

            if (tintRed * -1173795223 != 0) {
                type |= 1;
            }

            if (-1405008319 * tintBlue != 0) {
                type |= 4;
            }
        }

        if (-1372814303 * OpcodeKind.KIND_A.id == sizeX && sizeY > 3) {
            type |= 5;
        }

        ObjectCache cache = loader.mediumCache;
        Model model;
        synchronized (cache) {
            model = (Model) loader.mediumCache.get(key);
        }

        if(model == null || context.compareFlags(model.m(), type) != 0) {
            if (model != null) {
                type = context.mergeFlags(type, model.m());
            }

            model = buildModel(context, type, sizeX, sizeY, keyframe, (short) -26508);
            if (model == null) {
                return null;
            }

            cache = loader.mediumCache;
            synchronized (cache) {
                loader.mediumCache.store(model, key);
            }
        }

        boolean copied = false;

        if (anim != null) {
            model = model.copy((byte) 1, type, true);
            copied = true;
            anim.renderSequenceAt(model, sizeY & 3, 717841574);
        }

        if (-1372814303 * OpcodeKind.KIND_A.id == sizeX && sizeY > 3) {
            if (!copied) {
                model = model.copy((byte) 3, type, true);
                copied = true;
            }

            model.f(2048);
        }

        if (renderMode != 0) {
            if (!copied) {
                model = model.copy((byte) 3, type, true);
                copied = true;
            }

            model.pa(renderMode, renderValue * -101511621, terrainA, terrainB, shadeA, shadeB, shadeC);
        }

        if (-1173795223 * tintRed != 0 || -1056037235 * tintGreen != 0 || -1405008319 * tintBlue != 0) {
            if (!copied) {
                model = model.copy((byte) 3, type, true);
                copied = true;
            }

            model.ia(tintRed * -1173795223, -1056037235 * tintGreen, -1405008319 * tintBlue);
        }

        if (copied) {
            model.KA(type);
        }

        return model;
    }

    /**
     * Same test as hasMultiLoc.
     */
    public boolean hasMultiLocFlag() {
        if (multiIds != null) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Same as buildFlaggedModel; the trailing int is not read.
     */
    public final synchronized Model buildCachedModelFlaggedC(GraphicsContext context, int type, int sizeX, int sizeY, TerrainGrid terrainA, TerrainGrid terrainB, int shadeA, int shadeB, int shadeC, AnimationState anim, KeyframeTable keyframe, int unused) {
        if (LoadingStateManager.isWithinStageRange(sizeX, (byte) 64)) {
            sizeX = -1372814303 * OpcodeKind.KIND_B.id;
        }

        long key = (sizeX << 3) + (plane * 1910675869 << 10) + sizeY;
        key |= (long) (context.slotIndex * -1659372711 << 29);
        if (keyframe != null) {
            key |= keyframe.id * -7596019108140255511L << 32;
        }

        if (anim != null) {
            type |= anim.getFrameIds(257675263);
        }

        if (renderMode == 3) {
            type |= 7;
        } else {
            if (renderMode != 0 || tintGreen * -1056037235 != 0) {
                type |= 2;
            }

            if (tintRed * -1173795223 != 0) {
                type |= 1;
            }

            if (-1405008319 * tintBlue != 0) {
                type |= 4;
            }
        }

        if (-1372814303 * OpcodeKind.KIND_A.id == sizeX && sizeY > 3) {
            type |= 5;
        }

        ObjectCache cache = loader.mediumCache;
        Model model;
        synchronized (cache) {
            model = (Model) loader.mediumCache.get(key);
        }

        if(model == null || context.compareFlags(model.m(), type) != 0) {
            if (model != null) {
                type = context.mergeFlags(type, model.m());
            }

            model = buildModel(context, type, sizeX, sizeY, keyframe, (short) -19989);
            if (model == null) {
                return null;
            }

            cache = loader.mediumCache;
            synchronized (cache) {
                loader.mediumCache.store(model, key);
            }
        }

        boolean copied = false;

        if (anim != null) {
            model = model.copy((byte) 1, type, true);
            copied = true;
            anim.renderSequenceAt(model, sizeY & 3, 1530725578);
        }

        if (-1372814303 * OpcodeKind.KIND_A.id == sizeX && sizeY > 3) {
            if (!copied) {
                model = model.copy((byte) 3, type, true);
                copied = true;
            }

            model.f(2048);
        }

        if (renderMode != 0) {
            if (!copied) {
                model = model.copy((byte) 3, type, true);
                copied = true;
            }

            model.pa(renderMode, renderValue * -101511621, terrainA, terrainB, shadeA, shadeB, shadeC);
        }

        if (-1173795223 * tintRed != 0 || -1056037235 * tintGreen != 0 || -1405008319 * tintBlue != 0) {
            if (!copied) {
                model = model.copy((byte) 3, type, true);
                copied = true;
            }

            model.ia(tintRed * -1173795223, -1056037235 * tintGreen, -1405008319 * tintBlue);
        }

        if (copied) {
            model.KA(type);
        }

        return model;
    }


    /**
     * Same test as hasMultiLocChoices.
     */
    public boolean hasManyMultiLocs() {
        if (multiIds != null && multiIds.length > 1) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Same test as hasMultiLocChoices.
     */
    public boolean hasManyMultiLocsB() {
        if (multiIds != null && multiIds.length > 1) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Same test as hasMultiLocChoices.
     */
    public boolean hasManyMultiLocsC() {
        if (multiIds != null && multiIds.length > 1) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Same test as hasRenderableModels.
     */
    public boolean hasRenderableLegacy() {
        if (multiLocIds == null) {
            if (-1 == animationId * 1859510365 && animationSequence == null) {
                return false;
            }
            return true;
        }
        for (int i = 0; i < multiLocIds.length; i++) {
            if (-1 != multiLocIds[i]) {
                ObjectDefinition4 def = loader.getDefinition(multiLocIds[i], 1307517258);
                if (-1 != def.animationId * 1859510365 || def.animationSequence != null) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Returns the same live array as getMultiIds.
     */
    public int[] getMultiIdsB() {
        return multiIds;
    }

    /**
     * Same search as containsMultiId.
     */
    public boolean containsMultiIdB(int id) {
        if (multiIds != null && id != -1) {
            for (int i = 0; i < multiIds.length; i++) {
                if (multiIds[i] == id) {
                    return true;
                }
            }

            return false;
        } else {
            return false;
        }
    }

    /**
     * Same search as containsMultiId.
     */
    public boolean containsMultiIdC(int id) {
        if (multiIds != null && id != -1) {
            for (int i = 0; i < multiIds.length; i++) {
                if (multiIds[i] == id) {
                    return true;
                }
            }

            return false;
        } else {
            return false;
        }
    }

    /**
     * Same rule as getMenuOptionIndex: -1 without the table, otherwise index 0 to 5.
     */
    public int getMenuOptionIndexB(int index) {
        return menuOptionIndices == null ? -1 : menuOptionIndices[index];
    }

    // Pops a widget id from the int stack and pushes its linked value, or 0 when it has none.
    static final void pushWidgetValue(ScriptState state, byte unused) {
        ObjectDefinition widget = WidgetLookup.lookup(state.intStack[(state.stackPointer -= 98312473) * -937710807], 1181862558);
        // The pushed value is the looked-up definition's rotation read-back whenever its
        // defaultActions does not read back as -1.
        if (-1 != 961358561 * widget.defaultActions) {
            state.intStack[(state.stackPointer += 98312473) * -937710807 - 1] = -1195349685 * widget.rotation;
        } else {
            state.intStack[(state.stackPointer += 98312473) * -937710807 - 1] = 0;
        }
    }

    static final void runForActiveWidget(ScriptState state, int unused) {
        // useSecondary selects mapCursorB over mapCursorA; that cursor's definition and group are
        // handed to WidgetScripts.apply with the state.
        MapCursor context = state.useSecondary ? state.mapCursorB : state.mapCursorA;
        ObjectDefinition widget = context.definition;
        WidgetGroup group = context.group;
        WidgetScripts.apply(widget, group, state, 1627536370);
    }

    static void queueTimedChange(int low, int high, int first, int second, int unused) {
        // The key puts high in the upper 32 bits and low in the lower; low is widened with sign
        // extension, so a negative low sets every upper bit and the key no longer carries high.
        // The node is refreshed before its two values are stored in scaled form.
        KeyedNode node = DisplayMode2.getOrCreate(19, (long) high << 32 | low);
        node.refresh((byte) -104);
        node.value = first * -1655449005;
        node.secondValue = 1329717343 * second;
    }

    /** The ambient sound plays mirrored; no opcode above sets it, so it stays off. */
    public boolean flipFlag = false;
    /** The ambient sound's sequence loops; no opcode above sets it, so it stays off. */
    public boolean animationLoops = false;
    /** The ambient sounds of the loc (the list opcode 79 reads); set once decoding is done. */
    public int[] ambientSoundIds;
    /** The ambient sound is streamed rather than played from memory; no opcode above sets it. */
    public boolean streamed = false;
    /**
     * No decoding branch assigns this field, so it keeps false unless set from outside the class.
     */
    public boolean ambientStreamed = false;
    /**
     * The model has scene effects (the static locations' deferred prepare, the animated object's
     * permission to animate); no opcode above sets it, so it stays off.
     */
    public boolean hasEffects = false;
    /** The model is tinted by the region's appearance; no opcode above sets it, so it stays off. */
    public boolean tintedByAppearance = false;
    /** The animation starts at a random frame; no opcode above sets it, so it stays off. */
    public boolean shouldResetVar = false;

    /**
     * buildFlaggedModel with the trailing argument EntityRenderer passes: flags, the loc type and
     * its rotation, the two terrain grids, the position and the animation.
     */
    public final Model buildFlaggedModelC(GraphicsContext context, int flags, int type, int rotation, TerrainGrid terrainA, TerrainGrid terrainB, int x, int y, int z, AnimationState anim, KeyframeTable keyframe, int dummy) {
        // Drops only dummy and forwards the rest, so caching, the shared cached instance and the
        // null results follow buildFlaggedModel; this wrapper is not synchronized itself, but the
        // callee is.
        return this.buildFlaggedModel(context, flags, type, rotation, terrainA, terrainB, x, y, z, anim, keyframe);
    }
}
