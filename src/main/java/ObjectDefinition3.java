// Most int fields are stored multiplied by per-field constants and are read back through matching multipliers.
public class ObjectDefinition3 {
    public int alphaGradient;
    public static final int MODE_PLAIN = 1;
    public static final int MODE_BLENDED = 2;
    public boolean repeats = true;
    static ObjectCache definitionCache = new ObjectCache(64);
    public int combinedAmbient;
    public int alphaShift;
    public short conePitchStart;
    public short conePitchEnd;
    int blueHigh;
    public int sizeScale;
    public int primaryAmbient = 0;
    int primaryContrast = 0;
    public int centreOffsetX = -1504304487;
    int centreOffsetY = 111186148;
    public int minHeight;
    public boolean invertedTiming = true;
    public int maxHeightOffset = -507264337;
    int heightScale = 2047132436;
    int colourPacked;
    int colourPackedAlt;
    public boolean receivesLight = true;
    public int depthScale;
    int lightFalloff = -992573116;
    public int lightColour;
    public int lightRadius = -1990648257;
    public int widthScale;
    public int lightDivisor;
    public int heightScaleBase;
    public boolean visibleFlag = true;
    public int[] lightIds;
    public int[] lightNames;
    public int[] lightRefs;
    int greenLow;
    public static final int NO_VALUE = -1;
    public int ambientOffsetX = 1404215902;
    public int ambientOffsetY = -1141866066;
    public int warmupSteps = 0;
    public int combinedContrast;
    int lightSpread = -28274660;
    public int minimapFunction = 0;
    public int secondaryAlpha = -1544151143;
    public int shadowDivisor;
    public boolean depthFlag = true;
    public int rotationSpeed = 1312338687;
    public int secondaryContrast = 0;
    public boolean forceFlag = false;
    public int contrastBlend = 0;
    public int redHigh;
    int secondaryAmbient = 0;
    public boolean mirrorFlag = false;
    public boolean affectsMap = true;
    public int heightMax;
    public int[] extraIntArray;
    public boolean animated = false;
    public int animationFrames = 0;
    int redLow;
    public int redRange;
    public int greenHigh;
    public int blueLow;
    public int rangeEnd;
    public int heightShift;
    int blueRange;
    public int blueSpan;
    public int minimapIconOffset;
    public int altActionId = 742312253;
    static CacheIndex definitionArchive;
    static final int DEFAULT_INDEX = 0;
    public int heightDivisor;
    public short coneStartYaw;
    public int greenDelta;
    public int blueDelta;
    public int greenRange;
    public short coneEndYaw;
    public int shadowShiftX;
    public int widthDivisor;
    public int rangeStart;
    public int redHalf;
    public int redDelta;
    static int counterA;
    static int counterB;

    /**
     * Reads the payload for one opcode that the caller has already taken from the buffer, and
     * stores each value through its field's multiplier. It parses the same opcodes in the same
     * layout as applyOpcode, which is the method the stream loops call. An opcode with no branch
     * here reads nothing, so the caller's next byte read is treated as the next opcode.
     */
    void decodeOpcodeSet(RS2Buffer buffer, int opcode) {
        if (1 == opcode) {
            // The cast to short happens before the shift, so a read value above 32767 is already
            // negative at this point.
            this.coneStartYaw = (short) buffer.readUnsignedShort(-937710807);
            this.coneEndYaw = (short) buffer.readUnsignedShort(-937710807);
            this.conePitchStart = (short) buffer.readUnsignedShort(-937710807);
            this.conePitchEnd = (short) buffer.readUnsignedShort(-937710807);
            byte shift = 3;
            // Each angle is shifted left 3 and narrowed back to 16 bits. For example, 1000 becomes
            // 8000, but 5000 becomes 40000, which narrows to -25536.
            this.coneStartYaw <<= shift;
            this.coneEndYaw <<= shift;
            this.conePitchStart <<= shift;
            this.conePitchEnd <<= shift;
        } else if (2 == opcode) {
            // Opcode 2 carries one byte that is read only to keep the stream aligned. No field
            // receives it.
            buffer.readUnsignedByte(-700559597);
        } else if (3 == opcode) {
            // Two full ints give the start and end of the range whose midpoint
            // computeDerivedValues subtracts from centreOffsetX.
            this.rangeStart = buffer.readInt_(-489913910) * -1659612393;
            this.rangeEnd = buffer.readInt_(-1945450259) * -533625167;
        } else if (4 == opcode) {
            this.minimapFunction = buffer.readUnsignedByte(-700559597) * 291096115;
            // The icon offset is a signed byte (-128 to 127), unlike the unsigned function byte
            // read just before it.
            this.minimapIconOffset = buffer.readByte(-1146168785) * 1086476865;
        } else if (opcode == 5) {
            // One short, shifted left 14 bits in total, sets heightMax, and minHeight is derived
            // from the same stored value. For example, 2 becomes 32768, and the largest short,
            // 65535, gives 1073725440, which still fits in an int.
            this.minHeight = (this.heightMax = (buffer.readUnsignedShort(-937710807) << 12 << 2) * -672411435) * 542902831;
        } else if (6 == opcode) {
            // Both ints are packed colours with one 8-bit channel per byte. computeDerivedValues
            // splits them into channels and takes the alt-minus-base difference of each.
            this.colourPacked = buffer.readInt_(114569771) * 1883393459;
            this.colourPackedAlt = buffer.readInt_(1176687534) * 692417647;
        } else if (7 == opcode) {
            // sizeScale, read second here, is the factor that every divisor in
            // computeDerivedValues scales by.
            this.widthScale = buffer.readUnsignedShort(-937710807) * 1833396221;
            this.sizeScale = buffer.readUnsignedShort(-937710807) * 1968505951;
        } else if (8 == opcode) {
            this.heightScaleBase = buffer.readUnsignedShort(-937710807) * 340874137;
            this.depthScale = buffer.readUnsignedShort(-937710807) * 1858201771;
        } else {
            if (opcode == 9) {
                // The count byte is 0 to 255 and sizes a fresh array, replacing any array from an
                // earlier opcode 9. A count of 0 leaves an empty array rather than null.
                int count = buffer.readUnsignedByte(-700559597);
                this.lightIds = new int[count];

                for (int i = 0; i < count; ++i) {
                    this.lightIds[i] = buffer.readUnsignedShort(-937710807);
                }

                return;
            }

            if (opcode == 10) {
                int count = buffer.readUnsignedByte(-700559597);
                this.lightRefs = new int[count];

                for (int i = 0; i < count; ++i) {
                    this.lightRefs[i] = buffer.readUnsignedShort(-937710807);
                }

                return;
            }

            if (opcode == 12) {
                // This is a signed byte. computeDerivedValues marks the definition animated when
                // either ambient offset reads back as -1 or higher.
                this.ambientOffsetX = buffer.readByte(1537077047) * -702107951;
            } else if (13 == opcode) {
                this.ambientOffsetY = buffer.readByte(1339813489) * 570933033;
            } else if (opcode == 14) {
                this.warmupSteps = buffer.readUnsignedShort(-937710807) * -1576659217;
            } else if (opcode == 15) {
                this.lightRadius = buffer.readUnsignedShort(-937710807) * 1990648257;
            } else if (opcode == 16) {
                // Only a byte of exactly 1 gives true; 0, 2 and every other value give false. The
                // same holds for the final byte of this opcode.
                this.invertedTiming = buffer.readUnsignedByte(-700559597) == 1;
                this.altActionId = buffer.readUnsignedShort(-937710807) * -742312253;
                this.secondaryAlpha = buffer.readUnsignedShort(-937710807) * 1544151143;
                this.repeats = buffer.readUnsignedByte(-700559597) == 1;
            } else if (opcode == 17) {
                this.rotationSpeed = buffer.readUnsignedShort(-937710807) * -1312338687;
            } else if (18 == opcode) {
                this.lightColour = buffer.readInt_(-1781664846) * -769198363;
            } else if (opcode == 19) {
                this.animationFrames = buffer.readUnsignedByte(-700559597) * -255379527;
            } else if (opcode == 20) {
                this.lightFalloff = buffer.readUnsignedByte(-700559597) * 1965759225;
            } else if (opcode == 21) {
                this.lightSpread = buffer.readUnsignedByte(-700559597) * 429213983;
            } else if (22 == opcode) {
                this.centreOffsetX = buffer.readInt_(-966859797) * 1504304487;
            } else if (23 == opcode) {
                this.centreOffsetY = buffer.readUnsignedByte(-700559597) * 516507937;
            } else if (24 == opcode) {
                // Opcodes 24, 26, 30, 32, 33 and 34 carry no payload. Each only sets or clears one
                // boolean.
                this.receivesLight = false;
            } else {
                if (25 == opcode) {
                    int count = buffer.readUnsignedByte(-700559597);
                    this.lightNames = new int[count];

                    for (int i = 0; i < count; ++i) {
                        this.lightNames[i] = buffer.readUnsignedShort(-937710807);
                    }

                    return;
                }

                if (26 == opcode) {
                    this.depthFlag = false;
                } else if (opcode == 27) {
                    this.maxHeightOffset = 507264337 * (buffer.readUnsignedShort(-937710807) << 12 << 2);
                } else if (opcode == 28) {
                    // heightScale is multiplied with sizeScale to form widthDivisor in
                    // computeDerivedValues.
                    this.heightScale = buffer.readUnsignedByte(-700559597) * -1740465267;
                } else if (opcode == 29) {
                    // A leading flag of 0 means a single smart value supplies both ambients. Any
                    // other flag means two smart values follow: primary first, then secondary.
                    if (buffer.readUnsignedByte(-700559597) == 0) {
                        this.primaryAmbient = (this.secondaryAmbient = buffer.readSmart(-1660924173) * -1710976248) * 1518293415;
                    } else {
                        this.primaryAmbient = buffer.readSmart(-2067268627) * -1401327048;
                        this.secondaryAmbient = buffer.readSmart(916333650) * -1710976248;
                    }
                } else if (30 == opcode) {
                    this.mirrorFlag = true;
                } else if (31 == opcode) {
                    // Unlike opcode 5, this opcode reads the two bounds separately, and each is
                    // shifted left 14 bits.
                    this.minHeight = -2030065381 * (buffer.readUnsignedShort(-937710807) << 12 << 2);
                    this.heightMax = -672411435 * (buffer.readUnsignedShort(-937710807) << 12 << 2);
                } else if (opcode == 32) {
                    this.affectsMap = false;
                } else if (33 == opcode) {
                    this.forceFlag = true;
                } else if (opcode == 34) {
                    this.visibleFlag = false;
                } else if (35 == opcode) {
                    if (buffer.readUnsignedByte(-700559597) == 0) {
                        // With a flag of 0, one smart value sets both contrasts and contrastBlend
                        // keeps its current value. With any other flag, two smart values and a
                        // blend byte follow.
                        this.secondaryContrast = (this.primaryContrast = buffer.readSmart(-60151847) * 722761944) * 1165295605;
                    } else {
                        this.secondaryContrast = buffer.readSmart(2072069236) * -1730752840;
                        this.primaryContrast = buffer.readSmart(-710083055) * 722761944;
                        this.contrastBlend = buffer.readUnsignedByte(-700559597) * 616303077;
                    }
                }

            }
        }
    }

    // Applies opcode-tagged properties until a zero opcode ends the stream.
    void decodeAllOpcodes(RS2Buffer buffer, byte unused) {
        // The loop has no length check; it relies on the data ending with a zero opcode.
        while (true) {
            int opcode = buffer.readUnsignedByte(-700559597);
            // Zero is the terminator, so zero can never be a property opcode.
            if (opcode == 0) {
                return;
            }

            // Dispatches to applyOpcode. Each listed opcode consumes its whole payload, so the
            // next read lands on the next opcode byte.
            this.applyOpcode(buffer, opcode, -2056863363);
        }
    }

    /**
     * Derives the colour channels, their ranges, and the step and shift fields from the decoded
     * properties. Each lookup method calls it once, after decoding and before caching. Opcodes
     * applied later do not refresh these fields until one of the derive methods runs again.
     */
    void computeDerivedValues(int unused) {
        // The animated flag is only ever set here, never cleared. A definition that once met this
        // test stays animated.
        if (this.ambientOffsetX * 72772145 > -2 || this.ambientOffsetY * 497503513 > -2) {
            this.animated = true;
        }

        // Bits 16 to 23 of colourPacked become the red base value, 0 to 255.
        this.redHigh = (1275144571 * this.colourPacked >> 16 & 255) * -1067867875;
        this.redLow = 872840051 * (-85824881 * this.colourPackedAlt >> 16 & 255);
        // The range is the alt channel minus the base channel, so it runs from -255 to 255 and is
        // negative when the alt colour is darker.
        this.redRange = 2067443283 * this.redLow - -2102808547 * this.redHigh;
        // Bits 8 to 15 of each packed colour give the green pair.
        this.greenHigh = -1491601895 * (this.colourPacked * 1275144571 >> 8 & 255);
        this.greenLow = 1080981229 * (this.colourPackedAlt * -85824881 >> 8 & 255);
        this.greenRange = -1828502523 * this.greenLow - this.greenHigh * 91624905;
        // Bits 0 to 7 of colourPacked. blueSpan on the next lines is the alt-minus-base difference
        // for this channel.
        this.blueLow = (this.colourPacked * 1275144571 & 255) * -1534061529;
        this.blueRange = -362519967 * (this.colourPackedAlt * -85824881 & 255);
        this.blueSpan = 1788197191 * this.blueRange - -1771234239 * this.blueLow;
        // The top byte (bits 24 to 31) of each packed colour is taken the same way. alphaGradient
        // holds their difference.
        this.redHalf = 585184415 * (this.colourPacked * 1275144571 >> 24 & 255);
        this.blueHigh = -1482275569 * (-85824881 * this.colourPackedAlt >> 24 & 255);
        this.alphaGradient = this.blueHigh * -714889765 - 1590887435 * this.redHalf;
        // A zero light colour skips this whole block, so the delta and shift fields keep whatever
        // they held before.
        if (1321391853 * this.lightColour != 0) {
            // The divisor is sizeScale times lightFalloff over 100, truncated. For example, a size
            // of 128 with a falloff of 50 gives 6400 / 100 = 64, and any size times a falloff of 0
            // gives 0.
            this.lightDivisor = 1962437303 * (this.sizeScale * -267757665 * -94599351 * this.lightFalloff / 100);
            this.heightDivisor = this.sizeScale * -267757665 * -1888816417 * this.lightSpread / 100 * 701663251;
            // A zero divisor is replaced by a fixed stored fallback before the three divisions
            // below use it.
            if (this.lightDivisor * -1048407289 == 0) {
                this.lightDivisor = 1962437303;
            }

            // Each channel step is the light channel minus the midpoint of its range (base +
            // range/2), shifted left 8 and divided by the divisor. For example, light red 200 with
            // base 100 and range 50 gives midpoint 125, then 75 << 8 = 19200, and with divisor 64
            // a step of 300.
            this.redDelta = -117995831 * (((this.lightColour * 1321391853 >> 16 & 255) - (-537646795 * this.redHigh + this.redRange * -1039482375 / 2) << 8) / (this.lightDivisor * -1048407289));
            this.greenDelta = ((1321391853 * this.lightColour >> 8 & 255) - (this.greenRange * -255910559 / 2 + 590153257 * this.greenHigh) << 8) / (-1048407289 * this.lightDivisor) * 979832773;
            this.blueDelta = ((1321391853 * this.lightColour & 255) - (-2030755369 * this.blueSpan / 2 + this.blueLow * 1987845015) << 8) / (this.lightDivisor * -1048407289) * -1239848999;
            // heightDivisor (sizeScale times lightSpread over 100) gets the same zero fallback.
            // Only alphaShift divides by it.
            if (-1245281765 * this.heightDivisor == 0) {
                this.heightDivisor = 701663251;
            }

            // The top byte of lightColour is measured against the midpoint of redHalf and
            // alphaGradient, in the same fixed-point form as the channel steps.
            this.alphaShift = -552781931 * (((1321391853 * this.lightColour >> 24 & 255) - (this.redHalf * -2133924001 + this.alphaGradient * -1043821955 / 2) << 8) / (this.heightDivisor * -1245281765));
            // Each step is nudged 4 toward zero when it is positive and 4 upward otherwise. So 300
            // becomes 296, -300 becomes -296, and 0 becomes 4.
            this.redDelta += -117995831 * (this.redDelta * 1598911353 > 0 ? -4 : 4);
            this.greenDelta += (1561040653 * this.greenDelta > 0 ? -4 : 4) * 979832773;
            this.blueDelta += (this.blueDelta * 941533289 > 0 ? -4 : 4) * -1239848999;
            this.alphaShift += (-1886626883 * this.alphaShift > 0 ? -4 : 4) * -552781931;
        }

        // -1 is the value centreOffsetX reads back as when no shadow centre is set; this block is
        // skipped then.
        if (-1 != this.centreOffsetX * -216994217) {
            // The divisor is centreOffsetY times sizeScale over 100. A zero product falls back to
            // the stored constant below.
            this.shadowDivisor = -878871839 * this.centreOffsetY * -267757665 * this.sizeScale / 100 * 2101933103;
            if (-1332948273 * this.shadowDivisor == 0) {
                this.shadowDivisor = 2101933103;
            }

            // The shift is centreOffsetX minus the midpoint of rangeStart..rangeEnd, divided
            // without any fixed-point shift. For example, a range of 0..100 (midpoint 50) with
            // centre 150 and divisor 20 gives (150 - 50) / 20 = 5.
            this.shadowShiftX = -420226895 * ((-216994217 * this.centreOffsetX - ((1635189329 * this.rangeEnd - this.rangeStart * 1623200935) / 2 + 1623200935 * this.rangeStart)) / (this.shadowDivisor * -1332948273));
        }

        // The same scheme applies to heights: it runs only when maxHeightOffset reads back as
        // something other than -1.
        if (-1 != this.maxHeightOffset * 301804465) {
            // widthDivisor is sizeScale times heightScale over 100, truncated, with a zero
            // fallback on the next lines.
            this.widthDivisor = -267757665 * this.sizeScale * this.heightScale * 1368268613 / 100 * -1180933085;
            if (this.widthDivisor * 654928779 == 0) {
                this.widthDivisor = -1180933085;
            }

            // heightShift is maxHeightOffset minus the midpoint of minHeight..heightMax, divided
            // by widthDivisor. For example, heights 0 and 32768 give midpoint 16384; with offset
            // 49152 and divisor 16 the result is 2048.
            this.heightShift = 607844401 * ((this.maxHeightOffset * 301804465 - ((1194518653 * this.heightMax - this.minHeight * 1409648915) / 2 + this.minHeight * 1409648915)) / (654928779 * this.widthDivisor));
        }

        // Both combined values are computed on every call, whatever the branches above decided.
        this.combinedContrast = -652854569 * this.primaryContrast - 1839778843 * this.secondaryContrast;
        this.combinedAmbient = this.secondaryAmbient * 2112558515 - 1861870869 * this.primaryAmbient;
    }

    /**
     * Runs the same derivation as computeDerivedValues, step for step, over the same fields.
     */
    void updateDerivedValues() {
        if (this.ambientOffsetX * 72772145 > -2 || this.ambientOffsetY * 497503513 > -2) {
            this.animated = true;
        }

        // The channels are re-extracted from colourPacked and colourPackedAlt, so an opcode 6
        // applied after the last derivation takes effect here.
        this.redHigh = (1275144571 * this.colourPacked >> 16 & 255) * -1067867875;
        this.redLow = 872840051 * (-85824881 * this.colourPackedAlt >> 16 & 255);
        this.redRange = 2067443283 * this.redLow - -2102808547 * this.redHigh;
        this.greenHigh = -1491601895 * (this.colourPacked * 1275144571 >> 8 & 255);
        this.greenLow = 1080981229 * (this.colourPackedAlt * -85824881 >> 8 & 255);
        this.greenRange = -1828502523 * this.greenLow - this.greenHigh * 91624905;
        this.blueLow = (this.colourPacked * 1275144571 & 255) * -1534061529;
        this.blueRange = -362519967 * (this.colourPackedAlt * -85824881 & 255);
        this.blueSpan = 1788197191 * this.blueRange - -1771234239 * this.blueLow;
        this.redHalf = 585184415 * (this.colourPacked * 1275144571 >> 24 & 255);
        this.blueHigh = -1482275569 * (-85824881 * this.colourPackedAlt >> 24 & 255);
        this.alphaGradient = this.blueHigh * -714889765 - 1590887435 * this.redHalf;
        // As in computeDerivedValues, a zero lightColour leaves the step and shift fields
        // untouched.
        if (1321391853 * this.lightColour != 0) {
            this.lightDivisor = 1962437303 * (this.sizeScale * -267757665 * -94599351 * this.lightFalloff / 100);
            this.heightDivisor = this.sizeScale * -267757665 * -1888816417 * this.lightSpread / 100 * 701663251;
            if (this.lightDivisor * -1048407289 == 0) {
                this.lightDivisor = 1962437303;
            }

            this.redDelta = -117995831 * (((this.lightColour * 1321391853 >> 16 & 255) - (-537646795 * this.redHigh + this.redRange * -1039482375 / 2) << 8) / (this.lightDivisor * -1048407289));
            this.greenDelta = ((1321391853 * this.lightColour >> 8 & 255) - (this.greenRange * -255910559 / 2 + 590153257 * this.greenHigh) << 8) / (-1048407289 * this.lightDivisor) * 979832773;
            this.blueDelta = ((1321391853 * this.lightColour & 255) - (-2030755369 * this.blueSpan / 2 + this.blueLow * 1987845015) << 8) / (this.lightDivisor * -1048407289) * -1239848999;
            if (-1245281765 * this.heightDivisor == 0) {
                this.heightDivisor = 701663251;
            }

            this.alphaShift = -552781931 * (((1321391853 * this.lightColour >> 24 & 255) - (this.redHalf * -2133924001 + this.alphaGradient * -1043821955 / 2) << 8) / (this.heightDivisor * -1245281765));
            // The nudge toward zero runs after all four divisions, so it also adjusts steps that
            // came out as 0.
            this.redDelta += -117995831 * (this.redDelta * 1598911353 > 0 ? -4 : 4);
            this.greenDelta += (1561040653 * this.greenDelta > 0 ? -4 : 4) * 979832773;
            this.blueDelta += (this.blueDelta * 941533289 > 0 ? -4 : 4) * -1239848999;
            this.alphaShift += (-1886626883 * this.alphaShift > 0 ? -4 : 4) * -552781931;
        }

        // The shadow shift is recomputed only for a centre other than -1.
        if (-1 != this.centreOffsetX * -216994217) {
            this.shadowDivisor = -878871839 * this.centreOffsetY * -267757665 * this.sizeScale / 100 * 2101933103;
            if (-1332948273 * this.shadowDivisor == 0) {
                this.shadowDivisor = 2101933103;
            }

            this.shadowShiftX = -420226895 * ((-216994217 * this.centreOffsetX - ((1635189329 * this.rangeEnd - this.rangeStart * 1623200935) / 2 + 1623200935 * this.rangeStart)) / (this.shadowDivisor * -1332948273));
        }

        // The height shift is recomputed only when maxHeightOffset is set.
        if (-1 != this.maxHeightOffset * 301804465) {
            this.widthDivisor = -267757665 * this.sizeScale * this.heightScale * 1368268613 / 100 * -1180933085;
            if (this.widthDivisor * 654928779 == 0) {
                this.widthDivisor = -1180933085;
            }

            this.heightShift = 607844401 * ((this.maxHeightOffset * 301804465 - ((1194518653 * this.heightMax - this.minHeight * 1409648915) / 2 + this.minHeight * 1409648915)) / (654928779 * this.widthDivisor));
        }

        this.combinedContrast = -652854569 * this.primaryContrast - 1839778843 * this.secondaryContrast;
        this.combinedAmbient = this.secondaryAmbient * 2112558515 - 1861870869 * this.primaryAmbient;
    }

    /**
     * Carries out the same derivation as computeDerivedValues, including the shadow, height and
     * combined values, not just the colours.
     */
    void recomputeColourValues() {
        if (this.ambientOffsetX * 72772145 > -2 || this.ambientOffsetY * 497503513 > -2) {
            this.animated = true;
        }

        // The channel split uses the same bit positions as computeDerivedValues: 16, 8, 0 and 24.
        this.redHigh = (1275144571 * this.colourPacked >> 16 & 255) * -1067867875;
        this.redLow = 872840051 * (-85824881 * this.colourPackedAlt >> 16 & 255);
        this.redRange = 2067443283 * this.redLow - -2102808547 * this.redHigh;
        this.greenHigh = -1491601895 * (this.colourPacked * 1275144571 >> 8 & 255);
        this.greenLow = 1080981229 * (this.colourPackedAlt * -85824881 >> 8 & 255);
        this.greenRange = -1828502523 * this.greenLow - this.greenHigh * 91624905;
        this.blueLow = (this.colourPacked * 1275144571 & 255) * -1534061529;
        this.blueRange = -362519967 * (this.colourPackedAlt * -85824881 & 255);
        this.blueSpan = 1788197191 * this.blueRange - -1771234239 * this.blueLow;
        this.redHalf = 585184415 * (this.colourPacked * 1275144571 >> 24 & 255);
        this.blueHigh = -1482275569 * (-85824881 * this.colourPackedAlt >> 24 & 255);
        this.alphaGradient = this.blueHigh * -714889765 - 1590887435 * this.redHalf;
        if (1321391853 * this.lightColour != 0) {
            // The divisions truncate toward zero, so a size of 150 with a falloff of 33 gives 4950
            // / 100 = 49.
            this.lightDivisor = 1962437303 * (this.sizeScale * -267757665 * -94599351 * this.lightFalloff / 100);
            this.heightDivisor = this.sizeScale * -267757665 * -1888816417 * this.lightSpread / 100 * 701663251;
            if (this.lightDivisor * -1048407289 == 0) {
                this.lightDivisor = 1962437303;
            }

            // If the light channel equals the range midpoint, the step is 0 before the nudge and 4
            // after it.
            this.redDelta = -117995831 * (((this.lightColour * 1321391853 >> 16 & 255) - (-537646795 * this.redHigh + this.redRange * -1039482375 / 2) << 8) / (this.lightDivisor * -1048407289));
            this.greenDelta = ((1321391853 * this.lightColour >> 8 & 255) - (this.greenRange * -255910559 / 2 + 590153257 * this.greenHigh) << 8) / (-1048407289 * this.lightDivisor) * 979832773;
            this.blueDelta = ((1321391853 * this.lightColour & 255) - (-2030755369 * this.blueSpan / 2 + this.blueLow * 1987845015) << 8) / (this.lightDivisor * -1048407289) * -1239848999;
            if (-1245281765 * this.heightDivisor == 0) {
                this.heightDivisor = 701663251;
            }

            this.alphaShift = -552781931 * (((1321391853 * this.lightColour >> 24 & 255) - (this.redHalf * -2133924001 + this.alphaGradient * -1043821955 / 2) << 8) / (this.heightDivisor * -1245281765));
            this.redDelta += -117995831 * (this.redDelta * 1598911353 > 0 ? -4 : 4);
            this.greenDelta += (1561040653 * this.greenDelta > 0 ? -4 : 4) * 979832773;
            this.blueDelta += (this.blueDelta * 941533289 > 0 ? -4 : 4) * -1239848999;
            this.alphaShift += (-1886626883 * this.alphaShift > 0 ? -4 : 4) * -552781931;
        }

        if (-1 != this.centreOffsetX * -216994217) {
            this.shadowDivisor = -878871839 * this.centreOffsetY * -267757665 * this.sizeScale / 100 * 2101933103;
            if (-1332948273 * this.shadowDivisor == 0) {
                this.shadowDivisor = 2101933103;
            }

            // The midpoint of the range also truncates: a range of 0..5 has midpoint 2.
            this.shadowShiftX = -420226895 * ((-216994217 * this.centreOffsetX - ((1635189329 * this.rangeEnd - this.rangeStart * 1623200935) / 2 + 1623200935 * this.rangeStart)) / (this.shadowDivisor * -1332948273));
        }

        if (-1 != this.maxHeightOffset * 301804465) {
            this.widthDivisor = -267757665 * this.sizeScale * this.heightScale * 1368268613 / 100 * -1180933085;
            if (this.widthDivisor * 654928779 == 0) {
                this.widthDivisor = -1180933085;
            }

            // heightMax below minHeight gives a negative half-range, and the midpoint still lies
            // between the two.
            this.heightShift = 607844401 * ((this.maxHeightOffset * 301804465 - ((1194518653 * this.heightMax - this.minHeight * 1409648915) / 2 + this.minHeight * 1409648915)) / (654928779 * this.widthDivisor));
        }

        this.combinedContrast = -652854569 * this.primaryContrast - 1839778843 * this.secondaryContrast;
        this.combinedAmbient = this.secondaryAmbient * 2112558515 - 1861870869 * this.primaryAmbient;
    }

    /**
     * Runs the same terminator-driven loop as decodeAllOpcodes, handing each opcode to
     * applyOpcode. It leaves the derived fields untouched, so a derive method must follow if
     * colours or scales change.
     */
    void readOpcodeStream(RS2Buffer buffer) {
        while (true) {
            int opcode = buffer.readUnsignedByte(-700559597);
            if (opcode == 0) {
                return;
            }

            this.applyOpcode(buffer, opcode, -2056863363);
        }
    }

    /**
     * Reads opcodes until a zero byte, exactly as readOpcodeStream does.
     */
    void readParameterStream(RS2Buffer buffer) {
        while (true) {
            int opcode = buffer.readUnsignedByte(-700559597);
            if (opcode == 0) {
                return;
            }

            this.applyOpcode(buffer, opcode, -2056863363);
        }
    }

    /**
     * Reads opcodes until a zero byte, exactly as readOpcodeStream does.
     */
    void readExtraStream(RS2Buffer buffer) {
        while (true) {
            int opcode = buffer.readUnsignedByte(-700559597);
            if (opcode == 0) {
                return;
            }

            this.applyOpcode(buffer, opcode, -2056863363);
        }
    }

    /**
     * Reads opcodes until a zero byte, exactly as readOpcodeStream does. The derived fields stay
     * stale until a derive method runs.
     */
    void readTailStream(RS2Buffer buffer) {
        while (true) {
            int opcode = buffer.readUnsignedByte(-700559597);
            if (opcode == 0) {
                return;
            }

            this.applyOpcode(buffer, opcode, -2056863363);
        }
    }

    /**
     * Handles one opcode for every stream loop in this class. Every listed opcode reads its full
     * payload; opcode values 11, 0 and those above 35 have no branch and read nothing.
     */
    void applyOpcode(RS2Buffer buffer, int opcode, int unused) {
        if (1 == opcode) {
            // The four cone angles are read in a fixed order: start yaw, end yaw, pitch start,
            // pitch end.
            this.coneStartYaw = (short) buffer.readUnsignedShort(-937710807);
            this.coneEndYaw = (short) buffer.readUnsignedShort(-937710807);
            this.conePitchStart = (short) buffer.readUnsignedShort(-937710807);
            this.conePitchEnd = (short) buffer.readUnsignedShort(-937710807);
            byte shift = 3;
            // The shift by 3 multiplies by 8 within 16 bits. For example, 4095 becomes 32760,
            // while 4096 becomes 32768, which wraps to -32768.
            this.coneStartYaw <<= shift;
            this.coneEndYaw <<= shift;
            this.conePitchStart <<= shift;
            this.conePitchEnd <<= shift;
        } else if (2 == opcode) {
            buffer.readUnsignedByte(-700559597);
        } else if (3 == opcode) {
            // Both range ends are full signed ints, so a range may run from a larger start to a
            // smaller end.
            this.rangeStart = buffer.readInt_(871969672) * -1659612393;
            this.rangeEnd = buffer.readInt_(-76461843) * -533625167;
        } else if (4 == opcode) {
            this.minimapFunction = buffer.readUnsignedByte(-700559597) * 291096115;
            this.minimapIconOffset = buffer.readByte(544567398) * 1086476865;
        } else if (opcode == 5) {
            // Shifting left 12 and then 2 moves the short 14 bits up. A short of 1 gives 16384 for
            // both heightMax and minHeight.
            this.minHeight = (this.heightMax = (buffer.readUnsignedShort(-937710807) << 12 << 2) * -672411435) * 542902831;
        } else if (6 == opcode) {
            // colourPacked holds the base channels and colourPackedAlt the second colour. Changing
            // either needs a derive method call before the channel fields agree.
            this.colourPacked = buffer.readInt_(337424710) * 1883393459;
            this.colourPackedAlt = buffer.readInt_(-20566917) * 692417647;
        } else if (7 == opcode) {
            this.widthScale = buffer.readUnsignedShort(-937710807) * 1833396221;
            this.sizeScale = buffer.readUnsignedShort(-937710807) * 1968505951;
        } else if (8 == opcode) {
            this.heightScaleBase = buffer.readUnsignedShort(-937710807) * 340874137;
            this.depthScale = buffer.readUnsignedShort(-937710807) * 1858201771;
        } else {
            if (opcode == 9) {
                int count = buffer.readUnsignedByte(-700559597);
                // Any earlier lightIds array is replaced, not extended. Each entry is an unsigned
                // short from 0 to 65535.
                this.lightIds = new int[count];

                for (int i = 0; i < count; ++i) {
                    this.lightIds[i] = buffer.readUnsignedShort(-937710807);
                }

                return;
            }

            if (opcode == 10) {
                int count = buffer.readUnsignedByte(-700559597);
                // Same layout as opcode 9: a count byte, then that many unsigned shorts.
                this.lightRefs = new int[count];

                for (int i = 0; i < count; ++i) {
                    this.lightRefs[i] = buffer.readUnsignedShort(-937710807);
                }

                return;
            }

            if (opcode == 12) {
                // Signed bytes let the ambient offsets be negative, down to -128.
                this.ambientOffsetX = buffer.readByte(1526041432) * -702107951;
            } else if (13 == opcode) {
                this.ambientOffsetY = buffer.readByte(1874678181) * 570933033;
            } else if (opcode == 14) {
                this.warmupSteps = buffer.readUnsignedShort(-937710807) * -1576659217;
            } else if (opcode == 15) {
                this.lightRadius = buffer.readUnsignedShort(-937710807) * 1990648257;
            } else if (opcode == 16) {
                // This opcode reads four values in a fixed order: a flag byte, two shorts, then a
                // second flag byte. Reordering the reads shifts the rest of the stream.
                this.invertedTiming = buffer.readUnsignedByte(-700559597) == 1;
                this.altActionId = buffer.readUnsignedShort(-937710807) * -742312253;
                this.secondaryAlpha = buffer.readUnsignedShort(-937710807) * 1544151143;
                this.repeats = buffer.readUnsignedByte(-700559597) == 1;
            } else if (opcode == 17) {
                this.rotationSpeed = buffer.readUnsignedShort(-937710807) * -1312338687;
            } else if (18 == opcode) {
                // A non-zero light colour is what enables the step and shift block in
                // computeDerivedValues.
                this.lightColour = buffer.readInt_(232142126) * -769198363;
            } else if (opcode == 19) {
                this.animationFrames = buffer.readUnsignedByte(-700559597) * -255379527;
            } else if (opcode == 20) {
                this.lightFalloff = buffer.readUnsignedByte(-700559597) * 1965759225;
            } else if (opcode == 21) {
                this.lightSpread = buffer.readUnsignedByte(-700559597) * 429213983;
            } else if (22 == opcode) {
                // A full int that computeDerivedValues compares with -1 before it derives the
                // shadow shift.
                this.centreOffsetX = buffer.readInt_(68916369) * 1504304487;
            } else if (23 == opcode) {
                this.centreOffsetY = buffer.readUnsignedByte(-700559597) * 516507937;
            } else if (24 == opcode) {
                this.receivesLight = false;
            } else {
                if (25 == opcode) {
                    int count = buffer.readUnsignedByte(-700559597);
                    // Same layout as opcodes 9 and 10, stored into lightNames.
                    this.lightNames = new int[count];

                    for (int i = 0; i < count; ++i) {
                        this.lightNames[i] = buffer.readUnsignedShort(-937710807);
                    }

                    return;
                }

                if (26 == opcode) {
                    this.depthFlag = false;
                } else if (opcode == 27) {
                    // Only the offset is set here; the bounds it is measured against come from
                    // opcode 5 or 31.
                    this.maxHeightOffset = 507264337 * (buffer.readUnsignedShort(-937710807) << 12 << 2);
                } else if (opcode == 28) {
                    this.heightScale = buffer.readUnsignedByte(-700559597) * -1740465267;
                } else if (opcode == 29) {
                    // The flag byte decides whether one or two smart values follow. A reader that
                    // ignores the flag desynchronises on the next opcode.
                    if (buffer.readUnsignedByte(-700559597) == 0) {
                        this.primaryAmbient = (this.secondaryAmbient = buffer.readSmart(-1757348615) * -1710976248) * 1518293415;
                    } else {
                        this.primaryAmbient = buffer.readSmart(-1027354805) * -1401327048;
                        this.secondaryAmbient = buffer.readSmart(1919765944) * -1710976248;
                    }
                } else if (30 == opcode) {
                    this.mirrorFlag = true;
                } else if (31 == opcode) {
                    // minHeight and heightMax are read in that order, each shifted 14 bits.
                    this.minHeight = -2030065381 * (buffer.readUnsignedShort(-937710807) << 12 << 2);
                    this.heightMax = -672411435 * (buffer.readUnsignedShort(-937710807) << 12 << 2);
                } else if (opcode == 32) {
                    this.affectsMap = false;
                } else if (33 == opcode) {
                    this.forceFlag = true;
                } else if (opcode == 34) {
                    this.visibleFlag = false;
                } else if (35 == opcode) {
                    // When the flag is non-zero, the secondary contrast is read before the primary
                    // one, and a blend byte follows.
                    if (buffer.readUnsignedByte(-700559597) == 0) {
                        this.secondaryContrast = (this.primaryContrast = buffer.readSmart(1051853623) * 722761944) * 1165295605;
                    } else {
                        this.secondaryContrast = buffer.readSmart(-419278942) * -1730752840;
                        this.primaryContrast = buffer.readSmart(1035984029) * 722761944;
                        this.contrastBlend = buffer.readUnsignedByte(-700559597) * 616303077;
                    }
                }

            }
        }
    }

    /**
     * Parses one already-read opcode in the same layout as applyOpcode. No method shown here calls
     * it.
     */
    void decodeSecondaryOpcodeSet(RS2Buffer buffer, int opcode) {
        if (1 == opcode) {
            // The cone angles are read and shifted left by 3, the same as in applyOpcode.
            this.coneStartYaw = (short) buffer.readUnsignedShort(-937710807);
            this.coneEndYaw = (short) buffer.readUnsignedShort(-937710807);
            this.conePitchStart = (short) buffer.readUnsignedShort(-937710807);
            this.conePitchEnd = (short) buffer.readUnsignedShort(-937710807);
            byte shift = 3;
            this.coneStartYaw <<= shift;
            this.coneEndYaw <<= shift;
            this.conePitchStart <<= shift;
            this.conePitchEnd <<= shift;
        } else if (2 == opcode) {
            buffer.readUnsignedByte(-700559597);
        } else if (3 == opcode) {
            this.rangeStart = buffer.readInt_(-370748200) * -1659612393;
            this.rangeEnd = buffer.readInt_(506213160) * -533625167;
        } else if (4 == opcode) {
            this.minimapFunction = buffer.readUnsignedByte(-700559597) * 291096115;
            this.minimapIconOffset = buffer.readByte(-799913433) * 1086476865;
        } else if (opcode == 5) {
            // A single short sets both height bounds, shifted 14 bits.
            this.minHeight = (this.heightMax = (buffer.readUnsignedShort(-937710807) << 12 << 2) * -672411435) * 542902831;
        } else if (6 == opcode) {
            this.colourPacked = buffer.readInt_(-1513453363) * 1883393459;
            this.colourPackedAlt = buffer.readInt_(-502803985) * 692417647;
        } else if (7 == opcode) {
            this.widthScale = buffer.readUnsignedShort(-937710807) * 1833396221;
            this.sizeScale = buffer.readUnsignedShort(-937710807) * 1968505951;
        } else if (8 == opcode) {
            this.heightScaleBase = buffer.readUnsignedShort(-937710807) * 340874137;
            this.depthScale = buffer.readUnsignedShort(-937710807) * 1858201771;
        } else {
            if (opcode == 9) {
                int count = buffer.readUnsignedByte(-700559597);
                // A count byte of 0 to 255, then that many unsigned shorts.
                this.lightIds = new int[count];

                for (int i = 0; i < count; ++i) {
                    this.lightIds[i] = buffer.readUnsignedShort(-937710807);
                }

                return;
            }

            if (opcode == 10) {
                int count = buffer.readUnsignedByte(-700559597);
                this.lightRefs = new int[count];

                for (int i = 0; i < count; ++i) {
                    this.lightRefs[i] = buffer.readUnsignedShort(-937710807);
                }

                return;
            }

            if (opcode == 12) {
                this.ambientOffsetX = buffer.readByte(610519550) * -702107951;
            } else if (13 == opcode) {
                this.ambientOffsetY = buffer.readByte(-376542605) * 570933033;
            } else if (opcode == 14) {
                this.warmupSteps = buffer.readUnsignedShort(-937710807) * -1576659217;
            } else if (opcode == 15) {
                this.lightRadius = buffer.readUnsignedShort(-937710807) * 1990648257;
            } else if (opcode == 16) {
                // Only a byte of exactly 1 sets the booleans in this opcode.
                this.invertedTiming = buffer.readUnsignedByte(-700559597) == 1;
                this.altActionId = buffer.readUnsignedShort(-937710807) * -742312253;
                this.secondaryAlpha = buffer.readUnsignedShort(-937710807) * 1544151143;
                this.repeats = buffer.readUnsignedByte(-700559597) == 1;
            } else if (opcode == 17) {
                this.rotationSpeed = buffer.readUnsignedShort(-937710807) * -1312338687;
            } else if (18 == opcode) {
                this.lightColour = buffer.readInt_(165824444) * -769198363;
            } else if (opcode == 19) {
                this.animationFrames = buffer.readUnsignedByte(-700559597) * -255379527;
            } else if (opcode == 20) {
                this.lightFalloff = buffer.readUnsignedByte(-700559597) * 1965759225;
            } else if (opcode == 21) {
                this.lightSpread = buffer.readUnsignedByte(-700559597) * 429213983;
            } else if (22 == opcode) {
                this.centreOffsetX = buffer.readInt_(783176744) * 1504304487;
            } else if (23 == opcode) {
                this.centreOffsetY = buffer.readUnsignedByte(-700559597) * 516507937;
            } else if (24 == opcode) {
                this.receivesLight = false;
            } else {
                if (25 == opcode) {
                    int count = buffer.readUnsignedByte(-700559597);
                    this.lightNames = new int[count];

                    for (int i = 0; i < count; ++i) {
                        this.lightNames[i] = buffer.readUnsignedShort(-937710807);
                    }

                    return;
                }

                if (26 == opcode) {
                    this.depthFlag = false;
                } else if (opcode == 27) {
                    this.maxHeightOffset = 507264337 * (buffer.readUnsignedShort(-937710807) << 12 << 2);
                } else if (opcode == 28) {
                    this.heightScale = buffer.readUnsignedByte(-700559597) * -1740465267;
                } else if (opcode == 29) {
                    // A flag byte of 0 means one smart value supplies both ambients.
                    if (buffer.readUnsignedByte(-700559597) == 0) {
                        this.primaryAmbient = (this.secondaryAmbient = buffer.readSmart(593571976) * -1710976248) * 1518293415;
                    } else {
                        this.primaryAmbient = buffer.readSmart(719368385) * -1401327048;
                        this.secondaryAmbient = buffer.readSmart(-1710285774) * -1710976248;
                    }
                } else if (30 == opcode) {
                    this.mirrorFlag = true;
                } else if (31 == opcode) {
                    this.minHeight = -2030065381 * (buffer.readUnsignedShort(-937710807) << 12 << 2);
                    this.heightMax = -672411435 * (buffer.readUnsignedShort(-937710807) << 12 << 2);
                } else if (opcode == 32) {
                    this.affectsMap = false;
                } else if (33 == opcode) {
                    this.forceFlag = true;
                } else if (opcode == 34) {
                    this.visibleFlag = false;
                } else if (35 == opcode) {
                    // A non-zero flag is followed by two smart values and a blend byte.
                    if (buffer.readUnsignedByte(-700559597) == 0) {
                        this.secondaryContrast = (this.primaryContrast = buffer.readSmart(648206027) * 722761944) * 1165295605;
                    } else {
                        this.secondaryContrast = buffer.readSmart(-1301288058) * -1730752840;
                        this.primaryContrast = buffer.readSmart(630217914) * 722761944;
                        this.contrastBlend = buffer.readUnsignedByte(-700559597) * 616303077;
                    }
                }

            }
        }
    }

    /**
     * Parses one already-read opcode in the same layout as applyOpcode. No method shown here calls
     * it.
     */
    void decodeTertiaryOpcodeSet(RS2Buffer buffer, int opcode) {
        if (1 == opcode) {
            // The four cone angles are read as unsigned shorts and narrowed to shorts before
            // shifting.
            this.coneStartYaw = (short) buffer.readUnsignedShort(-937710807);
            this.coneEndYaw = (short) buffer.readUnsignedShort(-937710807);
            this.conePitchStart = (short) buffer.readUnsignedShort(-937710807);
            this.conePitchEnd = (short) buffer.readUnsignedShort(-937710807);
            byte shift = 3;
            this.coneStartYaw <<= shift;
            this.coneEndYaw <<= shift;
            this.conePitchStart <<= shift;
            this.conePitchEnd <<= shift;
        } else if (2 == opcode) {
            buffer.readUnsignedByte(-700559597);
        } else if (3 == opcode) {
            this.rangeStart = buffer.readInt_(-1109269124) * -1659612393;
            this.rangeEnd = buffer.readInt_(144628767) * -533625167;
        } else if (4 == opcode) {
            this.minimapFunction = buffer.readUnsignedByte(-700559597) * 291096115;
            this.minimapIconOffset = buffer.readByte(727164883) * 1086476865;
        } else if (opcode == 5) {
            // heightMax is assigned first, and minHeight is computed from that same stored value.
            this.minHeight = (this.heightMax = (buffer.readUnsignedShort(-937710807) << 12 << 2) * -672411435) * 542902831;
        } else if (6 == opcode) {
            this.colourPacked = buffer.readInt_(1683583869) * 1883393459;
            this.colourPackedAlt = buffer.readInt_(-2071974019) * 692417647;
        } else if (7 == opcode) {
            this.widthScale = buffer.readUnsignedShort(-937710807) * 1833396221;
            this.sizeScale = buffer.readUnsignedShort(-937710807) * 1968505951;
        } else if (8 == opcode) {
            this.heightScaleBase = buffer.readUnsignedShort(-937710807) * 340874137;
            this.depthScale = buffer.readUnsignedShort(-937710807) * 1858201771;
        } else {
            if (opcode == 9) {
                // The array is sized from a single unsigned byte, so it never holds more than 255
                // entries.
                int count = buffer.readUnsignedByte(-700559597);
                this.lightIds = new int[count];

                for (int i = 0; i < count; ++i) {
                    this.lightIds[i] = buffer.readUnsignedShort(-937710807);
                }

                return;
            }

            if (opcode == 10) {
                int count = buffer.readUnsignedByte(-700559597);
                this.lightRefs = new int[count];

                for (int i = 0; i < count; ++i) {
                    this.lightRefs[i] = buffer.readUnsignedShort(-937710807);
                }

                return;
            }

            if (opcode == 12) {
                this.ambientOffsetX = buffer.readByte(1511722488) * -702107951;
            } else if (13 == opcode) {
                this.ambientOffsetY = buffer.readByte(-1060767047) * 570933033;
            } else if (opcode == 14) {
                this.warmupSteps = buffer.readUnsignedShort(-937710807) * -1576659217;
            } else if (opcode == 15) {
                this.lightRadius = buffer.readUnsignedShort(-937710807) * 1990648257;
            } else if (opcode == 16) {
                // The payload is a byte, two shorts and a byte; a boolean is true only for a byte
                // value of 1.
                this.invertedTiming = buffer.readUnsignedByte(-700559597) == 1;
                this.altActionId = buffer.readUnsignedShort(-937710807) * -742312253;
                this.secondaryAlpha = buffer.readUnsignedShort(-937710807) * 1544151143;
                this.repeats = buffer.readUnsignedByte(-700559597) == 1;
            } else if (opcode == 17) {
                this.rotationSpeed = buffer.readUnsignedShort(-937710807) * -1312338687;
            } else if (18 == opcode) {
                this.lightColour = buffer.readInt_(-1309727606) * -769198363;
            } else if (opcode == 19) {
                this.animationFrames = buffer.readUnsignedByte(-700559597) * -255379527;
            } else if (opcode == 20) {
                this.lightFalloff = buffer.readUnsignedByte(-700559597) * 1965759225;
            } else if (opcode == 21) {
                this.lightSpread = buffer.readUnsignedByte(-700559597) * 429213983;
            } else if (22 == opcode) {
                this.centreOffsetX = buffer.readInt_(-478423767) * 1504304487;
            } else if (23 == opcode) {
                this.centreOffsetY = buffer.readUnsignedByte(-700559597) * 516507937;
            } else if (24 == opcode) {
                this.receivesLight = false;
            } else {
                if (25 == opcode) {
                    int count = buffer.readUnsignedByte(-700559597);
                    this.lightNames = new int[count];

                    for (int i = 0; i < count; ++i) {
                        this.lightNames[i] = buffer.readUnsignedShort(-937710807);
                    }

                    return;
                }

                if (26 == opcode) {
                    this.depthFlag = false;
                } else if (opcode == 27) {
                    this.maxHeightOffset = 507264337 * (buffer.readUnsignedShort(-937710807) << 12 << 2);
                } else if (opcode == 28) {
                    this.heightScale = buffer.readUnsignedByte(-700559597) * -1740465267;
                } else if (opcode == 29) {
                    // With flag 0, one smart value serves both ambients. Otherwise the primary
                    // comes first, then the secondary.
                    if (buffer.readUnsignedByte(-700559597) == 0) {
                        this.primaryAmbient = (this.secondaryAmbient = buffer.readSmart(-1653905539) * -1710976248) * 1518293415;
                    } else {
                        this.primaryAmbient = buffer.readSmart(-1967156788) * -1401327048;
                        this.secondaryAmbient = buffer.readSmart(-742010082) * -1710976248;
                    }
                } else if (30 == opcode) {
                    this.mirrorFlag = true;
                } else if (31 == opcode) {
                    this.minHeight = -2030065381 * (buffer.readUnsignedShort(-937710807) << 12 << 2);
                    this.heightMax = -672411435 * (buffer.readUnsignedShort(-937710807) << 12 << 2);
                } else if (opcode == 32) {
                    this.affectsMap = false;
                } else if (33 == opcode) {
                    this.forceFlag = true;
                } else if (opcode == 34) {
                    this.visibleFlag = false;
                } else if (35 == opcode) {
                    // With flag 0, contrastBlend is not read and keeps its earlier value.
                    if (buffer.readUnsignedByte(-700559597) == 0) {
                        this.secondaryContrast = (this.primaryContrast = buffer.readSmart(5224385) * 722761944) * 1165295605;
                    } else {
                        this.secondaryContrast = buffer.readSmart(890540272) * -1730752840;
                        this.primaryContrast = buffer.readSmart(-365896649) * 722761944;
                        this.contrastBlend = buffer.readUnsignedByte(-700559597) * 616303077;
                    }
                }

            }
        }
    }

    /**
     * Runs the same derivation as computeDerivedValues.
     */
    void refreshDerivedValues() {
        if (this.ambientOffsetX * 72772145 > -2 || this.ambientOffsetY * 497503513 > -2) {
            this.animated = true;
        }

        // The channels come from fixed bit positions: 16 to 23 for red, 8 to 15 for green, 0 to 7
        // for blue, and 24 to 31 for the top byte.
        this.redHigh = (1275144571 * this.colourPacked >> 16 & 255) * -1067867875;
        this.redLow = 872840051 * (-85824881 * this.colourPackedAlt >> 16 & 255);
        this.redRange = 2067443283 * this.redLow - -2102808547 * this.redHigh;
        this.greenHigh = -1491601895 * (this.colourPacked * 1275144571 >> 8 & 255);
        this.greenLow = 1080981229 * (this.colourPackedAlt * -85824881 >> 8 & 255);
        this.greenRange = -1828502523 * this.greenLow - this.greenHigh * 91624905;
        this.blueLow = (this.colourPacked * 1275144571 & 255) * -1534061529;
        this.blueRange = -362519967 * (this.colourPackedAlt * -85824881 & 255);
        this.blueSpan = 1788197191 * this.blueRange - -1771234239 * this.blueLow;
        this.redHalf = 585184415 * (this.colourPacked * 1275144571 >> 24 & 255);
        this.blueHigh = -1482275569 * (-85824881 * this.colourPackedAlt >> 24 & 255);
        this.alphaGradient = this.blueHigh * -714889765 - 1590887435 * this.redHalf;
        // Without a light colour, no divisor, step or alpha shift is recomputed.
        if (1321391853 * this.lightColour != 0) {
            this.lightDivisor = 1962437303 * (this.sizeScale * -267757665 * -94599351 * this.lightFalloff / 100);
            this.heightDivisor = this.sizeScale * -267757665 * -1888816417 * this.lightSpread / 100 * 701663251;
            if (this.lightDivisor * -1048407289 == 0) {
                this.lightDivisor = 1962437303;
            }

            // For example, light red 50 with base 100 and range 0 gives (50 - 100) << 8 = -12800;
            // with divisor 64 that is -200, which the nudge turns into -196.
            this.redDelta = -117995831 * (((this.lightColour * 1321391853 >> 16 & 255) - (-537646795 * this.redHigh + this.redRange * -1039482375 / 2) << 8) / (this.lightDivisor * -1048407289));
            this.greenDelta = ((1321391853 * this.lightColour >> 8 & 255) - (this.greenRange * -255910559 / 2 + 590153257 * this.greenHigh) << 8) / (-1048407289 * this.lightDivisor) * 979832773;
            this.blueDelta = ((1321391853 * this.lightColour & 255) - (-2030755369 * this.blueSpan / 2 + this.blueLow * 1987845015) << 8) / (this.lightDivisor * -1048407289) * -1239848999;
            if (-1245281765 * this.heightDivisor == 0) {
                this.heightDivisor = 701663251;
            }

            this.alphaShift = -552781931 * (((1321391853 * this.lightColour >> 24 & 255) - (this.redHalf * -2133924001 + this.alphaGradient * -1043821955 / 2) << 8) / (this.heightDivisor * -1245281765));
            this.redDelta += -117995831 * (this.redDelta * 1598911353 > 0 ? -4 : 4);
            this.greenDelta += (1561040653 * this.greenDelta > 0 ? -4 : 4) * 979832773;
            this.blueDelta += (this.blueDelta * 941533289 > 0 ? -4 : 4) * -1239848999;
            this.alphaShift += (-1886626883 * this.alphaShift > 0 ? -4 : 4) * -552781931;
        }

        // The shadow shift is derived only when centreOffsetX reads back as something other than
        // -1.
        if (-1 != this.centreOffsetX * -216994217) {
            this.shadowDivisor = -878871839 * this.centreOffsetY * -267757665 * this.sizeScale / 100 * 2101933103;
            if (-1332948273 * this.shadowDivisor == 0) {
                this.shadowDivisor = 2101933103;
            }

            this.shadowShiftX = -420226895 * ((-216994217 * this.centreOffsetX - ((1635189329 * this.rangeEnd - this.rangeStart * 1623200935) / 2 + 1623200935 * this.rangeStart)) / (this.shadowDivisor * -1332948273));
        }

        // The height shift is derived only when maxHeightOffset reads back as something other than
        // -1.
        if (-1 != this.maxHeightOffset * 301804465) {
            this.widthDivisor = -267757665 * this.sizeScale * this.heightScale * 1368268613 / 100 * -1180933085;
            if (this.widthDivisor * 654928779 == 0) {
                this.widthDivisor = -1180933085;
            }

            this.heightShift = 607844401 * ((this.maxHeightOffset * 301804465 - ((1194518653 * this.heightMax - this.minHeight * 1409648915) / 2 + this.minHeight * 1409648915)) / (654928779 * this.widthDivisor));
        }

        this.combinedContrast = -652854569 * this.primaryContrast - 1839778843 * this.secondaryContrast;
        this.combinedAmbient = this.secondaryAmbient * 2112558515 - 1861870869 * this.primaryAmbient;
    }

    /**
     * Returns the shared cached definition for id, or reads, decodes and derives one. The object
     * returned is the one stored in the cache, so a caller that changes it changes it for every
     * later caller.
     */
    public static ObjectDefinition3 getDefinition(int id) {
        // The cache is checked first, so a cached id never touches the archive.
        ObjectDefinition3 definition = (ObjectDefinition3) definitionCache.get(id);
        if (definition != null) {
            return definition;
        }

        // Reads file id from group 0 of the archive. definitionArchive must have been set by one
        // of the setters, or this call fails with a NullPointerException.
        byte[] data = definitionArchive.getFileBytes(0, id, (byte) 14);
        definition = new ObjectDefinition3();
        // When the archive has no data, the definition keeps its field defaults, but it is still
        // derived and cached. Later calls for that id then return the default object without
        // asking the archive again.
        if (data != null) {
            definition.decodeAllOpcodes(new RS2Buffer(data), (byte) -68);
        }

        // Derived fields are computed after decoding and before caching, so every cached
        // definition has them filled in.
        definition.computeDerivedValues(1096631481);
        definitionCache.store(definition, id);
        return definition;
    }

    /**
     * Follows the same steps as getDefinition: cache, archive group 0, decode, derive, then store.
     */
    public static ObjectDefinition3 loadDefinition(int id) {
        ObjectDefinition3 definition = (ObjectDefinition3) definitionCache.get(id);
        if (definition != null) {
            return definition;
        }

        // Needs definitionArchive to be set first, like getDefinition.
        byte[] data = definitionArchive.getFileBytes(0, id, (byte) -75);
        definition = new ObjectDefinition3();
        if (data != null) {
            definition.decodeAllOpcodes(new RS2Buffer(data), (byte) 51);
        }

        // Derivation runs even when nothing was decoded.
        definition.computeDerivedValues(962892206);
        definitionCache.store(definition, id);
        return definition;
    }

    /**
     * Follows the same steps as getDefinition and shares its cache, so whichever of the three
     * lookups runs first fixes the object stored for an id.
     */
    public static ObjectDefinition3 lookupDefinition(int id) {
        ObjectDefinition3 definition = (ObjectDefinition3) definitionCache.get(id);
        if (definition != null) {
            return definition;
        }

        // An uncached id reads group 0 of the archive, which needs definitionArchive to be set.
        byte[] data = definitionArchive.getFileBytes(0, id, (byte) -49);
        definition = new ObjectDefinition3();
        if (data != null) {
            definition.decodeAllOpcodes(new RS2Buffer(data), (byte) -75);
        }

        // Derivation runs before the store, so the cached object is complete when other callers
        // see it.
        definition.computeDerivedValues(459313675);
        definitionCache.store(definition, id);
        return definition;
    }

    /**
     * Replaces the archive that uncached lookups read from. Cached definitions are not reloaded.
     */
    public static void setArchiveSource(CacheIndex archive) {
        definitionArchive = archive;
    }

    /**
     * Sets the same static archive as setArchiveSource.
     */
    public static void assignDefinitionArchive(CacheIndex archive) {
        definitionArchive = archive;
    }

    /**
     * Sets the same static archive as setArchiveSource.
     */
    public static void installArchive(CacheIndex archive) {
        definitionArchive = archive;
    }

    /**
     * Sets the same static archive as setArchiveSource.
     */
    public static void setDefinitionArchive(CacheIndex archive) {
        definitionArchive = archive;
    }

    /**
     * Resets the cache that all three lookups consult before they read the archive.
     */
    public static void clearDefinitionCache() {
        definitionCache.reset((byte) 61);
    }

    /**
     * Pops one int, passes it to BitmapFont.countAvailableChars, and writes the result back. The
     * stored pointer moves down by a constant, then back up by the same constant, so the stack
     * depth is unchanged when the method returns.
     */
    static final void executeStackSubOp(ScriptState state, byte unused) {
        int value = state.intStack[(state.stackPointer -= 98312473) * -937710807];
        // The result is written at the slot just below the restored pointer, the top of the stack.
        state.intStack[(state.stackPointer += 98312473) * -937710807 - 1] = BitmapFont.countAvailableChars(value, false, 98312473);
    }

    /**
     * Pushes one int onto the script stack: 1 when the preference option reads exactly 1, and 0
     * for every other value.
     */
    static final void pushMembershipFlag(ScriptState state, byte unused) {
        int[] stack = state.intStack;
        // The pointer is advanced before the write, and the new value goes just below it, in the
        // slot that is now the top.
        int index = (state.stackPointer += 98312473) * -937710807 - 1;
        byte flag;
        if (Settings.preferences.flagOption.getValue(-2117454166) == 1) {
            flag = 1;
        } else {
            flag = 0;
        }

        stack[index] = flag;
    }

    static final void applyWidgetOp(ScriptState state, byte unused) {
        // Pops the widget id that selects both the widget and its group.
        int widgetId = state.intStack[(state.stackPointer -= 98312473) * -937710807];
        ObjectDefinition widget = WidgetLookup.getWidget(widgetId, -276660701);
        // The upper 16 bits of the id select the widget group.
        WidgetGroup group = CameraManager.widgetGroups[widgetId >> 16];
        // The popped id is consumed here and nothing is pushed back. The widget, its group and the
        // script state are all passed on.
        WidgetScriptOps.apply(widget, group, state, 560775575);
    }

    /**
     * Writes 24 bytes of buffer.buffer, starting at offset, at the start of the random-access
     * store. Nothing is written when the store is null.
     */
    static void sendBufferToStream(RS2Buffer buffer, int offset, int unused) {
        if (GameEngine.randomCacheStore != null) {
            try {
                // Seeking to 0 before each write means every call overwrites the same first 24
                // bytes rather than appending.
                GameEngine.randomCacheStore.seek(0L);
                // Any exception from seek or write is caught and dropped, so the caller gets no
                // sign of whether the bytes were written.
                GameEngine.randomCacheStore.write(buffer.buffer, offset, 24, 2017227141);
            } catch (Exception e) {
            }

        }
    }

    /**
     * The light index of each entry of lightNames, looked up by Particle the first time it needs
     * them (null until then).
     */
    public int[] lightIndices;

    /**
     * Takes the status the server gave the last account or report request (the ClientState2 of its
     * id, as the request senders set SUBMITTED or WAITING while they wait) as the one in force.
     */
    static void setChatMode(ClientState2 status, byte unused) {
        // Passes the status on unchanged; this method does no check of its own.
        LoginManager.setWorldState(status);
    }
}
