/*
 * Holds one definition decoded from an opcode stream, plus a few static helpers that work on a
 * script stack and the sound effect queue. Decoding reads an unsigned-byte opcode and passes it to
 * decodeOpcode, which reads that opcode's payload into fields, and repeats until opcode 0.
 * decodeFirstVariant through decodeFourthVariant apply the same table to one opcode. Most int
 * fields are kept in a scaled form and are multiplied by a fixed constant wherever they are read,
 * while morphIds, morphWeights, turnSpeeds and the slot arrays hold plain values. The slot arrays
 * are sized from cache, so cache must be set before decoding, and getModelTransforms caches its
 * result, so it belongs after decoding. The random morph pick, the matchers and the hash-array
 * builders only read the decoded fields.
 */
import java.util.Iterator;

/**
 * Fields marked hashed, and others such as size, height, rotation and contrast, are written by
 * decode as the read value times one constant. Where this class reads them, it first multiplies by
 * a different constant. New writers and readers must reuse the same pairs as the lines already
 * here, or the stored and read values will not agree.
 */
public class NpcDefinition {
    /**
     * Scaled. Readers here use 1262546361 * standAnimation. When that read gives -1,
     * getRandomMorphId falls through to the morph table and the matchers only scan morphIds.
     */
    public int standAnimation = -1256917129; //hashed
    public int minimapIcon = -1246415891; //hashed
    /**
     * Plain, unscaled ids filled by opcode 52. morphWeights is replaced in the same branch with
     * the same count, so index i in one always pairs with index i in the other.
     */
    public int[] morphIds = null;
    /**
     * Weight for the id at the same index. Each weight is one unsigned byte, 0 to 255, and a
     * weight of 0 is never chosen by the random pick, because a non-negative roll is never below
     * 0.
     */
    public int[] morphWeights = null;
    public int minimapWidth = 0;
    public int combatLevel = 678556075; //hashed
    /**
     * One unsigned short per slot, from opcode 55. The array is sized by the slot count on first
     * use, and slots the stream never names stay 0.
     */
    public int[] turnSpeeds;
    public int walkAnimation = 608400345; //hashed
    public int contrast = -2087573123;
    public int headIconIndex = 1507299899;
    public int headModel = -338528715; //hashed
    public int varpIndex = -737645747; //hashed
    public int varpValueMin = 366431315; //hashed
    public int varpValueMax = 453337439; //hashed
    public int name = -584786265; //hashed
    /**
     * Supplies decoder.opcode1Values.length (the equipment slot count), which sizes the per-slot
     * arrays for opcodes 27, 55 and 56. Must be set before any of those opcodes is decoded.
     */
    DefinitionCache4 cache;
    public int options = 2002079679; //hashed
    public int turnRightAnimation = 1489076667; //hashed
    /**
     * Starts true. Opcode 53 carries no payload and only clears it, and no opcode sets it back.
     */
    public boolean visible = true;
    public int renderPriority = 1014626877; //hashed
    public int ambient = -1192781871; //hashed
    public int attackAnimation = -2095753151; //hashed
    public int deathAnimation = -52294665; //hashed
    public int hitpointsDisplay = -2046158431; //hashed
    /**
     * Three signed shorts per slot, from opcode 56. Slots the stream never names stay null.
     */
    public int[][] slotAdjustments;
    public int minimapHeight = 0;
    public int turnBackAnimation = -658536783; //hashed
    public int sizeX = 0;
    public int sizeY = 0;
    /**
     * Filled by opcode 28. A byte of 255 is stored as -1, so entries range from -1 to 254.
     */
    public int[] optionFlags;
    public int turnLeftAnimation = -1522736123; //hashed
    /**
     * Scaled running sum of morph weights. Each opcode 52 adds to what is already here instead of
     * starting from zero, and the random pick reads it through 1827858381 to bound its roll.
     */
    int morphWeightTotal = 0;
    public int size = 0;
    public int pitchTarget = 0;
    public int turnAnimation = 855610069; //hashed
    public int turnAcceleration = 0;
    public int rollSpeed = 0;
    public int rollAcceleration = 0;
    public int rollTarget = 0;
    public int pitchSpeed = 0;
    public int pitchAcceleration = 0;
    public int rotation = 1134536673;
    /**
     * Six signed shorts per slot, from opcode 27. getModelTransforms reads entries 0 to 2 as a
     * translation and entries 3 to 5 as rotations about X, Y and Z. A null slot means no transform
     * for that slot.
     */
    public int[][] slotOffsets;
    public int height = 761823163;
    /**
     * Built lazily from slotOffsets on the first getModelTransforms call and then reused.
     * Slot data decoded after that call is never reflected here.
     */
    Matrix42[] modelTransforms;


    /**
     * Decodes the payload of one opcode the caller has already read, using the same table as
     * decodeOpcode. It never reads the opcode byte itself, and it does nothing for an opcode it
     * does not list.
     */
    void decodeFirstVariant(RS2Buffer buffer, int opcode) {
        if (1 == opcode) {
            // Opcode 1 carries two large smarts in a fixed order, stand then walk. Swapping these
            // reads would cross the two fields.
            this.standAnimation = buffer.readLargeSmart(2089557627) * 1256917129;
            this.walkAnimation = buffer.readLargeSmart(1737957059) * -608400345;
        } else if (opcode == 2) {
            this.turnAnimation = buffer.readLargeSmart(1560778349) * -855610069;
        } else if (3 == opcode) {
            this.turnLeftAnimation = buffer.readLargeSmart(1571671360) * 1522736123;
        } else if (4 == opcode) {
            this.turnRightAnimation = buffer.readLargeSmart(2084421000) * -1489076667;
        } else if (opcode == 5) {
            this.turnBackAnimation = buffer.readLargeSmart(2014311480) * 658536783;
        } else if (6 == opcode) {
            this.varpIndex = buffer.readLargeSmart(1869119461) * 737645747;
        } else if (opcode == 7) {
            this.varpValueMin = buffer.readLargeSmart(1755018963) * -366431315;
        } else if (8 == opcode) {
            this.varpValueMax = buffer.readLargeSmart(2098117770) * -453337439;
        } else if (9 == opcode) {
            this.headIconIndex = buffer.readLargeSmart(1686797413) * -1507299899;
        } else if (26 == opcode) {
            // Each dimension is one byte times 4, narrowed to short before scaling, so a byte of
            // 10 gives 40. The height byte comes before the width byte in the stream.
            this.minimapHeight = (short) (buffer.readUnsignedByte(-700559597) * 4) * -1934149955;
            this.minimapWidth = (short) (buffer.readUnsignedByte(-700559597) * 4) * -552263775;
        } else if (opcode == 27) {
            if (this.slotOffsets == null) {
                // Sized from the cache's slot count, which is why cache must be set before opcode
                // 27 arrives. Later opcode 27 entries reuse this outer array.
                this.slotOffsets = new int[this.cache.decoder.opcode1Values.length][];
            }

            // The slot is an unsigned byte from 0 to 255 and must be below the slot count, or the
            // store throws ArrayIndexOutOfBoundsException. A repeated slot replaces its earlier
            // six values.
            int slot = buffer.readUnsignedByte(-700559597);
            this.slotOffsets[slot] = new int[6];

            for (int i = 0; i < 6; ++i) {
                // Signed shorts, so each offset ranges from -32768 to 32767.
                this.slotOffsets[slot][i] = buffer.readSignedShort(135351712);
            }
        } else if (28 == opcode) {
            int count = buffer.readUnsignedByte(-700559597);
            this.optionFlags = new int[count];

            for (int i = 0; i < count; ++i) {
                this.optionFlags[i] = buffer.readUnsignedByte(-700559597);
                // Example: flag bytes 3, 255, 0 are stored as 3, -1, 0.
                if (255 == this.optionFlags[i]) {
                    this.optionFlags[i] = -1;
                }
            }
        } else if (opcode == 29) {
            this.size = buffer.readUnsignedByte(-700559597) * -512126877;
        } else if (30 == opcode) {
            this.turnAcceleration = buffer.readUnsignedShort(-937710807) * 819717727;
        } else if (opcode == 31) {
            this.rollSpeed = buffer.readUnsignedByte(-700559597) * 1000862921;
        } else if (32 == opcode) {
            this.rollAcceleration = buffer.readUnsignedShort(-937710807) * 113663415;
        } else if (opcode == 33) {
            this.rollTarget = buffer.readSignedShort(1712084604) * -936337973;

        } else if (opcode == 34) {
            this.pitchSpeed = buffer.readUnsignedByte(-700559597) * 1003936155;
        } else if (35 == opcode) {
            this.pitchAcceleration = buffer.readUnsignedShort(-937710807) * -1873604761;
        } else if (opcode == 36) {
            this.pitchTarget = buffer.readSignedShort(-1136821845) * 10863025;
        } else if (37 == opcode) {
            this.contrast = buffer.readUnsignedByte(-700559597) * 2087573123;
        } else if (38 == opcode) {
            this.combatLevel = buffer.readLargeSmart(1936277278) * -678556075;
        } else if (39 == opcode) {
            this.name = buffer.readLargeSmart(1937244498) * 584786265;
        } else if (40 == opcode) {
            this.options = buffer.readLargeSmart(1889850355) * -2002079679;
        } else if (41 == opcode) {
            this.minimapIcon = buffer.readLargeSmart(2067705259) * 1246415891;
        } else if (opcode == 42) {
            this.headModel = buffer.readLargeSmart(1558279057) * 338528715;
        } else if (opcode == 43) {
            // Opcodes 43 and 44 read an unsigned short and discard it. This keeps the stream
            // aligned so the next opcode byte is read from the right place.
            buffer.readUnsignedShort(-937710807);
        } else if (44 == opcode) {
            buffer.readUnsignedShort(-937710807);
        } else if (opcode == 45) {
            this.height = buffer.readUnsignedShort(-937710807) * -761823163;
        } else if (46 == opcode) {
            this.renderPriority = buffer.readLargeSmart(1833225012) * -1014626877;
        } else if (opcode == 47) {
            this.ambient = buffer.readLargeSmart(2009947802) * 1192781871;
        } else if (48 == opcode) {
            this.attackAnimation = buffer.readLargeSmart(1692495407) * 2095753151;
        } else if (49 == opcode) {
            this.deathAnimation = buffer.readLargeSmart(2021077390) * 52294665;
        } else if (50 == opcode) {
            this.hitpointsDisplay = buffer.readLargeSmart(1819742801) * 2046158431;
        } else if (opcode == 51) {
            this.rotation = buffer.readLargeSmart(2008142681) * -1134536673;
        } else if (52 == opcode) {
            // The count is one byte, so there are at most 255 morph entries. A count of 0 leaves
            // both arrays empty but non-null.
            int count = buffer.readUnsignedByte(-700559597);
            this.morphIds = new int[count];
            this.morphWeights = new int[count];

            for (int i = 0; i < count; ++i) {
                // Each entry is a large smart id followed by a one-byte weight, and both are
                // stored without scaling.
                this.morphIds[i] = buffer.readLargeSmart(2102652480);
                int weight = buffer.readUnsignedByte(-700559597);
                this.morphWeights[i] = weight;
                this.morphWeightTotal += weight * -2126750459;
            }
        } else if (opcode == 53) {
            this.visible = false;
        } else if (54 == opcode) {
            // Each axis byte is shifted left by 6 before scaling, so a byte of 2 becomes 128.
            // sizeX is read before sizeY.
            this.sizeX = (buffer.readUnsignedByte(-700559597) << 6) * -1853099747;
            this.sizeY = (buffer.readUnsignedByte(-700559597) << 6) * -1250184457;
        } else if (55 == opcode) {
            if (this.turnSpeeds == null) {
                this.turnSpeeds = new int[this.cache.decoder.opcode1Values.length];
            }

            int slot = buffer.readUnsignedByte(-700559597);
            // The slot byte comes first, then the unsigned short value. A slot at or beyond the
            // slot count throws ArrayIndexOutOfBoundsException.
            this.turnSpeeds[slot] = buffer.readUnsignedShort(-937710807);
        } else if (opcode == 56) {
            if (this.slotAdjustments == null) {
                this.slotAdjustments = new int[this.cache.decoder.opcode1Values.length][];
            }

            int slot = buffer.readUnsignedByte(-700559597);
            // A repeated slot gets a fresh three-entry array, so only the last opcode 56 decoded
            // for that slot survives.
            this.slotAdjustments[slot] = new int[3];

            for (int i = 0; i < 3; ++i) {
                this.slotAdjustments[slot][i] = buffer.readSignedShort(-1004588030);
            }
        }

    }

    /**
     * Reads opcodes until it meets 0 and feeds each one to decodeOpcode. The second parameter is
     * not read. The loop has no other exit, so the stream must end with opcode 0.
     */
    void decodeLoopVariant(RS2Buffer buffer, int unused) {
        while (true) {
            int opcode = buffer.readUnsignedByte(-700559597);
            // Opcode 0 ends the definition and consumes only its own byte.
            if (opcode == 0) {
                return;
            }

            // The constant passed here is not read by decodeOpcode.
            this.decodeOpcode(buffer, opcode, 363694338);
        }
    }

    /**
     * Opcode dispatcher called by every decode loop in this class. It reads exactly the payload of
     * the given opcode. An opcode that is not listed consumes no bytes, so its payload would be
     * read as the next opcode.
     */
    void decodeOpcode(RS2Buffer buffer, int opcode, int unused) {
        if (1 == opcode) {
            // The two reads happen back to back, and each value is scaled before it is stored,
            // like every hashed field.
            this.standAnimation = buffer.readLargeSmart(2004871934) * 1256917129;
            this.walkAnimation = buffer.readLargeSmart(1663201579) * -608400345;
        } else if (opcode == 2) {
            this.turnAnimation = buffer.readLargeSmart(2014231594) * -855610069;
        } else if (3 == opcode) {
            this.turnLeftAnimation = buffer.readLargeSmart(2110719436) * 1522736123;
        } else if (4 == opcode) {
            this.turnRightAnimation = buffer.readLargeSmart(1905202698) * -1489076667;
        } else if (opcode == 5) {
            this.turnBackAnimation = buffer.readLargeSmart(1782944310) * 658536783;
        } else if (6 == opcode) {
            this.varpIndex = buffer.readLargeSmart(1587776303) * 737645747;
        } else if (opcode == 7) {
            this.varpValueMin = buffer.readLargeSmart(1656677581) * -366431315;
        } else if (8 == opcode) {
            this.varpValueMax = buffer.readLargeSmart(2029920522) * -453337439;
        } else if (9 == opcode) {
            this.headIconIndex = buffer.readLargeSmart(1663349457) * -1507299899;
        } else if (26 == opcode) {
            // A byte of 0 gives 0 for that dimension. The largest byte, 255, gives 1020, which
            // fits in a short, so the narrowing never changes the value.
            this.minimapHeight = (short) (buffer.readUnsignedByte(-700559597) * 4) * -1934149955;
            this.minimapWidth = (short) (buffer.readUnsignedByte(-700559597) * 4) * -552263775;
        } else if (opcode == 27) {
            // Lazy allocation: the first opcode 27 creates the outer array, and later ones only
            // fill slots.
            if (this.slotOffsets == null) {
                this.slotOffsets = new int[this.cache.decoder.opcode1Values.length][];
            }

            int slot = buffer.readUnsignedByte(-700559597);
            // Each slot gets a new six-entry array, so slots never share their offset data.
            this.slotOffsets[slot] = new int[6];

            for (int i = 0; i < 6; ++i) {
                this.slotOffsets[slot][i] = buffer.readSignedShort(-1026975309);
            }
        } else if (28 == opcode) {
            // The count comes first, then that many one-byte flags. A later opcode 28 replaces the
            // whole array instead of appending.
            int count = buffer.readUnsignedByte(-700559597);
            this.optionFlags = new int[count];

            for (int i = 0; i < count; ++i) {
                this.optionFlags[i] = buffer.readUnsignedByte(-700559597);
                if (255 == this.optionFlags[i]) {
                    this.optionFlags[i] = -1;
                }
            }
        } else if (opcode == 29) {
            // A single byte, 0 to 255, scaled before storing.
            this.size = buffer.readUnsignedByte(-700559597) * -512126877;
        } else if (30 == opcode) {
            this.turnAcceleration = buffer.readUnsignedShort(-937710807) * 819717727;
        } else if (opcode == 31) {
            this.rollSpeed = buffer.readUnsignedByte(-700559597) * 1000862921;
        } else if (32 == opcode) {
            this.rollAcceleration = buffer.readUnsignedShort(-937710807) * 113663415;
        } else if (opcode == 33) {
            // Roll and pitch targets are signed shorts, speeds are single bytes, and accelerations
            // are unsigned shorts.
            this.rollTarget = buffer.readSignedShort(-1694161061) * -936337973;
        } else if (opcode == 34) {
            this.pitchSpeed = buffer.readUnsignedByte(-700559597) * 1003936155;
        } else if (35 == opcode) {
            this.pitchAcceleration = buffer.readUnsignedShort(-937710807) * -1873604761;
        } else if (opcode == 36) {
            this.pitchTarget = buffer.readSignedShort(1041108868) * 10863025;
        } else if (37 == opcode) {
            this.contrast = buffer.readUnsignedByte(-700559597) * 2087573123;
        } else if (38 == opcode) {
            this.combatLevel = buffer.readLargeSmart(2067870450) * -678556075;
        } else if (39 == opcode) {
            this.name = buffer.readLargeSmart(2014546641) * 584786265;
        } else if (40 == opcode) {
            this.options = buffer.readLargeSmart(1696113020) * -2002079679;
        } else if (41 == opcode) {
            this.minimapIcon = buffer.readLargeSmart(2056104583) * 1246415891;
        } else if (opcode == 42) {
            this.headModel = buffer.readLargeSmart(2111046178) * 338528715;
        } else if (opcode == 43) {
            // The value is read only to skip it. Nothing in this class stores it.
            buffer.readUnsignedShort(-937710807);
        } else if (44 == opcode) {
            buffer.readUnsignedShort(-937710807);
        } else if (opcode == 45) {
            this.height = buffer.readUnsignedShort(-937710807) * -761823163;
        } else if (46 == opcode) {
            this.renderPriority = buffer.readLargeSmart(1970365012) * -1014626877;
        } else if (opcode == 47) {
            this.ambient = buffer.readLargeSmart(1608897162) * 1192781871;
        } else if (48 == opcode) {
            this.attackAnimation = buffer.readLargeSmart(1576776293) * 2095753151;
        } else if (49 == opcode) {
            this.deathAnimation = buffer.readLargeSmart(2062131581) * 52294665;
        } else if (50 == opcode) {
            this.hitpointsDisplay = buffer.readLargeSmart(1719762157) * 2046158431;
        } else if (opcode == 51) {
            this.rotation = buffer.readLargeSmart(1684522966) * -1134536673;
        } else if (52 == opcode) {
            // Both arrays are replaced here, while morphWeightTotal keeps whatever earlier opcode
            // 52 entries added.
            int count = buffer.readUnsignedByte(-700559597);
            this.morphIds = new int[count];
            this.morphWeights = new int[count];

            for (int i = 0; i < count; ++i) {
                this.morphIds[i] = buffer.readLargeSmart(1935049027);
                int weight = buffer.readUnsignedByte(-700559597);
                this.morphWeights[i] = weight;
                // Example: weights 3 and 1 add 3 and then 1, each times the same multiplier, to
                // the stored total.
                this.morphWeightTotal += weight * -2126750459;
            }
        } else if (opcode == 53) {
            this.visible = false;
        } else if (54 == opcode) {
            // Both axes use the same shift of 6 and are read in the order X, then Y.
            this.sizeX = (buffer.readUnsignedByte(-700559597) << 6) * -1853099747;
            this.sizeY = (buffer.readUnsignedByte(-700559597) << 6) * -1250184457;
        } else if (55 == opcode) {
            if (this.turnSpeeds == null) {
                // Allocated only once per definition. Int elements default to 0, so slots that are
                // never set read as 0.
                this.turnSpeeds = new int[this.cache.decoder.opcode1Values.length];
            }

            int slot = buffer.readUnsignedByte(-700559597);
            // The value is stored unscaled, unlike most single-value fields.
            this.turnSpeeds[slot] = buffer.readUnsignedShort(-937710807);
        } else if (opcode == 56) {
            if (this.slotAdjustments == null) {
                // Sized the same way as slotOffsets, so cache must be non-null here too.
                this.slotAdjustments = new int[this.cache.decoder.opcode1Values.length][];
            }

            int slot = buffer.readUnsignedByte(-700559597);
            this.slotAdjustments[slot] = new int[3];

            for (int i = 0; i < 3; ++i) {
                this.slotAdjustments[slot][i] = buffer.readSignedShort(354531772);
            }
        }

    }

    /**
     * Collects the definition's ids and returns them as an int array. Scaled fields are read
     * through their multipliers, and morph ids are added as stored. How duplicates are handled
     * depends on putIfAbsent, and the result follows the table iterator's order.
     */
    public int[] toHashArray() {
        LinkedNodeTable nodeTable = new LinkedNodeTable(16);
        // The stand value goes in first, read through the same 1262546361 multiplier the matchers
        // use.
        DisplayMode2.putIfAbsent(1262546361 * standAnimation, nodeTable, 1916907148);
        if (morphIds != null) {
            // Morph ids are stored unscaled, so they are passed as they are. A null morphIds adds
            // nothing.
            for (int morphId : morphIds) {
                DisplayMode2.putIfAbsent(morphId, nodeTable, -19533156);
            }
        }
        DisplayMode2.putIfAbsent(combatLevel * 1230405373, nodeTable, 219191731);
        DisplayMode2.putIfAbsent(-1340533015 * name, nodeTable, -601393893);
        DisplayMode2.putIfAbsent(1113596823 * walkAnimation, nodeTable, -226096384);
        DisplayMode2.putIfAbsent(94986177 * options, nodeTable, -2081041902);
        DisplayMode2.putIfAbsent(minimapIcon * 1523375643, nodeTable, 1524836821);
        DisplayMode2.putIfAbsent(1905677283 * headModel, nodeTable, -1253434836);
        DisplayMode2.putIfAbsent(-507954565 * varpIndex, nodeTable, 683439562);
        DisplayMode2.putIfAbsent(varpValueMin * 899098661, nodeTable, -751930324);
        DisplayMode2.putIfAbsent(-1778858655 * varpValueMax, nodeTable, 1800763571);
        DisplayMode2.putIfAbsent(-542865139 * headIconIndex, nodeTable, -146881152);
        DisplayMode2.putIfAbsent(turnAnimation * 574941571, nodeTable, 411797944);
        DisplayMode2.putIfAbsent(1402189619 * turnLeftAnimation, nodeTable, -997108788);
        DisplayMode2.putIfAbsent(turnRightAnimation * -1626086259, nodeTable, 2056237407);
        DisplayMode2.putIfAbsent(turnBackAnimation * -2049507921, nodeTable, 1910370174);
        DisplayMode2.putIfAbsent(renderPriority * -736423189, nodeTable, 396410532);
        DisplayMode2.putIfAbsent(-1341792561 * ambient, nodeTable, 1067661151);
        DisplayMode2.putIfAbsent(attackAnimation * -642955201, nodeTable, 838311168);
        DisplayMode2.putIfAbsent(-878847431 * deathAnimation, nodeTable, -1317894881);
        DisplayMode2.putIfAbsent(hitpointsDisplay * 106165663, nodeTable, 891878270);
        DisplayMode2.putIfAbsent(rotation * -1088871457, nodeTable, 562303721);
        // The result is sized by countWithFlag before iterating. That count must match the number
        // of nodes the iterator yields, or the fill loop runs past the array.
        int[] hashValues = new int[nodeTable.countWithFlag(775037044)];
        int i = 0;
        Iterator iterator = nodeTable.iterator();
        while (iterator.hasNext()) {
            Node node = (Node) iterator.next();
            // Node keys are read through a long multiplier and narrowed to int, and each value
            // lands in the next free index.
            hashValues[i++] = (int) (node.key * -7222396723785363401L);
        }
        return hashValues;
    }

    /**
     * Another single-opcode decoder, with the same branches and read order as decodeOpcode. It
     * differs only in the extra constants passed to the buffer readers.
     */
    void decodeSecondVariant(RS2Buffer buffer, int opcode) {
        if (1 == opcode) {
            this.standAnimation = buffer.readLargeSmart(1686747392) * 1256917129;
            this.walkAnimation = buffer.readLargeSmart(1941296106) * -608400345;
        } else if (opcode == 2) {
            this.turnAnimation = buffer.readLargeSmart(1652762810) * -855610069;
        } else if (3 == opcode) {
            this.turnLeftAnimation = buffer.readLargeSmart(1826933717) * 1522736123;
        } else if (4 == opcode) {
            this.turnRightAnimation = buffer.readLargeSmart(1672705354) * -1489076667;
        } else if (opcode == 5) {
            this.turnBackAnimation = buffer.readLargeSmart(1670304528) * 658536783;
        } else if (6 == opcode) {
            this.varpIndex = buffer.readLargeSmart(2017863517) * 737645747;
        } else if (opcode == 7) {
            this.varpValueMin = buffer.readLargeSmart(1627922583) * -366431315;
        } else if (8 == opcode) {
            this.varpValueMax = buffer.readLargeSmart(2018050449) * -453337439;
        } else if (9 == opcode) {
            this.headIconIndex = buffer.readLargeSmart(1970191397) * -1507299899;
        } else if (26 == opcode) {
            // The height byte comes before the width byte. A byte of 64 becomes 256.
            this.minimapHeight = (short) (buffer.readUnsignedByte(-700559597) * 4) * -1934149955;
            this.minimapWidth = (short) (buffer.readUnsignedByte(-700559597) * 4) * -552263775;
        } else if (opcode == 27) {
            if (this.slotOffsets == null) {
                // Throws NullPointerException if cache, or its decoder, is still null when the
                // first opcode 27 arrives.
                this.slotOffsets = new int[this.cache.decoder.opcode1Values.length][];
            }

            int slot = buffer.readUnsignedByte(-700559597);
            // The slot index is an unsigned byte read before the six offsets.
            this.slotOffsets[slot] = new int[6];

            for (int i = 0; i < 6; ++i) {
                this.slotOffsets[slot][i] = buffer.readSignedShort(-1329802643);
            }
        } else if (28 == opcode) {
            int count = buffer.readUnsignedByte(-700559597);
            this.optionFlags = new int[count];

            for (int i = 0; i < count; ++i) {
                this.optionFlags[i] = buffer.readUnsignedByte(-700559597);
                if (255 == this.optionFlags[i]) {
                    // Only the exact byte 255 is remapped. Every other byte is kept as read.
                    this.optionFlags[i] = -1;
                }
            }
        } else if (opcode == 29) {
            this.size = buffer.readUnsignedByte(-700559597) * -512126877;
        } else if (30 == opcode) {
            this.turnAcceleration = buffer.readUnsignedShort(-937710807) * 819717727;
        } else if (opcode == 31) {
            this.rollSpeed = buffer.readUnsignedByte(-700559597) * 1000862921;
        } else if (32 == opcode) {
            this.rollAcceleration = buffer.readUnsignedShort(-937710807) * 113663415;
        } else if (opcode == 33) {
            // The roll target is read as a signed short and can be negative before scaling.
            this.rollTarget = buffer.readSignedShort(-742529243) * -936337973;

        } else if (opcode == 34) {
            this.pitchSpeed = buffer.readUnsignedByte(-700559597) * 1003936155;
        } else if (35 == opcode) {
            this.pitchAcceleration = buffer.readUnsignedShort(-937710807) * -1873604761;
        } else if (opcode == 36) {
            this.pitchTarget = buffer.readSignedShort(916280417) * 10863025;
        } else if (37 == opcode) {
            this.contrast = buffer.readUnsignedByte(-700559597) * 2087573123;
        } else if (38 == opcode) {
            this.combatLevel = buffer.readLargeSmart(1697486685) * -678556075;
        } else if (39 == opcode) {
            this.name = buffer.readLargeSmart(1601313480) * 584786265;
        } else if (40 == opcode) {
            this.options = buffer.readLargeSmart(1561396319) * -2002079679;
        } else if (41 == opcode) {
            this.minimapIcon = buffer.readLargeSmart(1758104040) * 1246415891;
        } else if (opcode == 42) {
            this.headModel = buffer.readLargeSmart(1873797418) * 338528715;
        } else if (opcode == 43) {
            buffer.readUnsignedShort(-937710807);
        } else if (44 == opcode) {
            buffer.readUnsignedShort(-937710807);
        } else if (opcode == 45) {
            this.height = buffer.readUnsignedShort(-937710807) * -761823163;
        } else if (46 == opcode) {
            this.renderPriority = buffer.readLargeSmart(2103820882) * -1014626877;
        } else if (opcode == 47) {
            this.ambient = buffer.readLargeSmart(1907934045) * 1192781871;
        } else if (48 == opcode) {
            this.attackAnimation = buffer.readLargeSmart(1943415755) * 2095753151;
        } else if (49 == opcode) {
            this.deathAnimation = buffer.readLargeSmart(1744777449) * 52294665;
        } else if (50 == opcode) {
            this.hitpointsDisplay = buffer.readLargeSmart(1922459422) * 2046158431;
        } else if (opcode == 51) {
            this.rotation = buffer.readLargeSmart(1561225376) * -1134536673;
        } else if (52 == opcode) {
            int count = buffer.readUnsignedByte(-700559597);
            this.morphIds = new int[count];
            this.morphWeights = new int[count];

            for (int i = 0; i < count; ++i) {
                // Morph ids are read with readLargeSmart but, unlike the other large-smart fields,
                // are not scaled.
                this.morphIds[i] = buffer.readLargeSmart(1640730802);
                int weight = buffer.readUnsignedByte(-700559597);
                this.morphWeights[i] = weight;
                // The weight is added to the total as a scaled value, while the array keeps the
                // plain byte.
                this.morphWeightTotal += weight * -2126750459;
            }
        } else if (opcode == 53) {
            this.visible = false;
        } else if (54 == opcode) {
            this.sizeX = (buffer.readUnsignedByte(-700559597) << 6) * -1853099747;
            this.sizeY = (buffer.readUnsignedByte(-700559597) << 6) * -1250184457;
        } else if (55 == opcode) {
            if (this.turnSpeeds == null) {
                this.turnSpeeds = new int[this.cache.decoder.opcode1Values.length];
            }

            int slot = buffer.readUnsignedByte(-700559597);
            // A repeated slot simply overwrites the earlier value.
            this.turnSpeeds[slot] = buffer.readUnsignedShort(-937710807);
        } else if (opcode == 56) {
            if (this.slotAdjustments == null) {
                this.slotAdjustments = new int[this.cache.decoder.opcode1Values.length][];
            }

            int slot = buffer.readUnsignedByte(-700559597);
            // The slot byte precedes the three signed shorts, so the slot must be read first.
            this.slotAdjustments[slot] = new int[3];

            for (int i = 0; i < 3; ++i) {
                this.slotAdjustments[slot][i] = buffer.readSignedShort(-283651532);
            }
        }

    }

    /**
     * Builds one Matrix42 per slot from slotOffsets and caches the array. It returns null when no
     * opcode 27 was decoded, and entries whose six values are all zero stay null.
     */
    public Matrix42[] getModelTransforms(byte unused) {
        // The cached array is returned on every later call, even if slotOffsets has changed
        // since.
        if (this.modelTransforms != null) {
            return this.modelTransforms;
        } else if (this.slotOffsets == null) {
            return null;
        } else {
            // The result has exactly as many entries as slotOffsets, so callers can index it by
            // slot.
            this.modelTransforms = new Matrix42[this.slotOffsets.length];

            for (int i = 0; i < this.slotOffsets.length; ++i) {
                int translateX = 0;
                int translateY = 0;
                int translateZ = 0;
                int rotateX = 0;
                int rotateY = 0;
                int rotateZ = 0;
                // A slot the stream never named is treated as all zeros.
                if (this.slotOffsets[i] != null) {
                    translateX = this.slotOffsets[i][0];
                    translateY = this.slotOffsets[i][1];
                    translateZ = this.slotOffsets[i][2];
                    // The shift multiplies each rotation value by 8 before conversion, so a stored
                    // 256 becomes 2048 before toRadians is applied.
                    rotateX = this.slotOffsets[i][3] << 3;
                    rotateY = this.slotOffsets[i][4] << 3;
                    rotateZ = this.slotOffsets[i][5] << 3;
                }

                // An all-zero slot gets no matrix at all. Its entry stays null rather than holding
                // an identity transform.
                if (translateX != 0 || translateY != 0 || translateZ != 0 || rotateX != 0 || rotateY != 0 || rotateZ != 0) {
                    Matrix42 transform = this.modelTransforms[i] = new Matrix42();
                    // Rotations are applied about Z, then X, then Y, and only those that are
                    // non-zero. Changing this order changes the result whenever two or more
                    // rotations are set.
                    if (rotateZ != 0) {
                        transform.rotate(0.0F, 0.0F, 1.0F, TrigTables.toRadians(rotateZ));
                    }

                    if (rotateX != 0) {
                        transform.rotate(1.0F, 0.0F, 0.0F, TrigTables.toRadians(rotateX));
                    }

                    if (rotateY != 0) {
                        transform.rotate(0.0F, 1.0F, 0.0F, TrigTables.toRadians(rotateY));
                    }

                    // The translation is applied last. It is still applied when all three parts
                    // are zero, as long as a rotation is set.
                    transform.translate(translateX, translateY, translateZ);
                }
            }

            return this.modelTransforms;
        }
    }

    /**
     * Whether id is the stand animation or one of the morph ids. -1 never matches.
     */
    public boolean hasMorphOrStandAnimation(int id, int unused) {
        if (id == -1) {
            return false;
        } else if (id == 1262546361 * this.standAnimation) {
            return true;
        } else {
            // A null morphIds simply means no morph match. The scan is linear and stops at the
            // first equal entry.
            if (this.morphIds != null) {
                for (int i = 0; i < this.morphIds.length; ++i) {
                    if (this.morphIds[i] == id) {
                        return true;
                    }
                }
            }

            return false;
        }
    }

    /**
     * Same loop as decodeLoopVariant: read a byte, stop at 0, otherwise pass the opcode to
     * decodeOpcode. The stream must end with opcode 0.
     */
    void decodeUntilZeroA(RS2Buffer buffer) {
        while (true) {
            int opcode = buffer.readUnsignedByte(-700559597);
            if (opcode == 0) {
                return;
            }

            this.decodeOpcode(buffer, opcode, -1280370221);
        }
    }

    /**
     * Another copy of the terminated opcode loop. Only the constant passed to decodeOpcode
     * differs, and decodeOpcode does not read it.
     */
    void decodeUntilZeroB(RS2Buffer buffer) {
        while (true) {
            int opcode = buffer.readUnsignedByte(-700559597);
            if (opcode == 0) {
                return;
            }

            this.decodeOpcode(buffer, opcode, -1061220061);
        }
    }

    /**
     * Returns the stand value when it is set. Otherwise it returns -1 if there are no morph ids,
     * or picks a morph id with odds proportional to its weight.
     */
    public int getRandomMorphId(int unused) {
        if (this.standAnimation * 1262546361 != -1) {
            return this.standAnimation * 1262546361;
        } else if (this.morphIds == null) {
            return -1;
        } else {
            // weighted random pick over morphIds
            int roll = (int) (Math.random() * (double) (1827858381 * this.morphWeightTotal));
            int i = 0;

            while (true) {
                // Walks the weights, subtracting each one until roll falls below the current
                // weight. With weights 3 and 1 and a roll of 3: 3 < 3 fails, roll becomes 0, and 0
                // < 1 returns the second id.
                if (roll < this.morphWeights[i]) {
                    return this.morphIds[i];
                }

                roll -= this.morphWeights[i++];
            }
        }
    }

    /**
     * Same terminated loop again. Each opcode read here, other than 0, goes to decodeOpcode.
     */
    void decodeUntilZeroC(RS2Buffer buffer) {
        while (true) {
            int opcode = buffer.readUnsignedByte(-700559597);
            if (opcode == 0) {
                return;
            }

            this.decodeOpcode(buffer, opcode, 778300288);
        }
    }

    /**
     * Same terminated loop as the other decodeUntilZero methods, reading opcodes until the 0 byte.
     */
    void decodeUntilZeroD(RS2Buffer buffer) {
        while (true) {
            int opcode = buffer.readUnsignedByte(-700559597);
            if (opcode == 0) {
                return;
            }

            this.decodeOpcode(buffer, opcode, -1035055718);
        }
    }

    /**
     * A third copy of the single-opcode table. The caller must already have consumed the opcode
     * byte and must stop on 0 itself.
     */
    void decodeThirdVariant(RS2Buffer buffer, int opcode) {
        if (1 == opcode) {
            this.standAnimation = buffer.readLargeSmart(2041816778) * 1256917129;
            this.walkAnimation = buffer.readLargeSmart(1812484906) * -608400345;
        } else if (opcode == 2) {
            this.turnAnimation = buffer.readLargeSmart(1680622890) * -855610069;
        } else if (3 == opcode) {
            this.turnLeftAnimation = buffer.readLargeSmart(1944616734) * 1522736123;
        } else if (4 == opcode) {
            this.turnRightAnimation = buffer.readLargeSmart(2003804819) * -1489076667;
        } else if (opcode == 5) {
            this.turnBackAnimation = buffer.readLargeSmart(1679704556) * 658536783;
        } else if (6 == opcode) {
            this.varpIndex = buffer.readLargeSmart(1955588746) * 737645747;
        } else if (opcode == 7) {
            this.varpValueMin = buffer.readLargeSmart(1935250025) * -366431315;
        } else if (8 == opcode) {
            this.varpValueMax = buffer.readLargeSmart(1567487225) * -453337439;
        } else if (9 == opcode) {
            this.headIconIndex = buffer.readLargeSmart(1934060123) * -1507299899;
        } else if (26 == opcode) {
            this.minimapHeight = (short) (buffer.readUnsignedByte(-700559597) * 4) * -1934149955;
            this.minimapWidth = (short) (buffer.readUnsignedByte(-700559597) * 4) * -552263775;
        } else if (opcode == 27) {
            if (this.slotOffsets == null) {
                // The slot count comes from cache.decoder.opcode1Values.length, so it is fixed at
                // the first opcode 27 for this definition.
                this.slotOffsets = new int[this.cache.decoder.opcode1Values.length][];
            }

            int slot = buffer.readUnsignedByte(-700559597);
            this.slotOffsets[slot] = new int[6];

            for (int i = 0; i < 6; ++i) {
                this.slotOffsets[slot][i] = buffer.readSignedShort(-1719604477);
            }
        } else if (28 == opcode) {
            int count = buffer.readUnsignedByte(-700559597);
            this.optionFlags = new int[count];

            for (int i = 0; i < count; ++i) {
                this.optionFlags[i] = buffer.readUnsignedByte(-700559597);
                if (255 == this.optionFlags[i]) {
                    // Example: a count byte of 2 followed by 255 and 7 gives flags -1 and 7.
                    this.optionFlags[i] = -1;
                }
            }
        } else if (opcode == 29) {
            this.size = buffer.readUnsignedByte(-700559597) * -512126877;
        } else if (30 == opcode) {
            this.turnAcceleration = buffer.readUnsignedShort(-937710807) * 819717727;
        } else if (opcode == 31) {
            this.rollSpeed = buffer.readUnsignedByte(-700559597) * 1000862921;
        } else if (32 == opcode) {
            this.rollAcceleration = buffer.readUnsignedShort(-937710807) * 113663415;
        } else if (opcode == 33) {
            this.rollTarget = buffer.readSignedShort(-615896180) * -936337973;

        } else if (opcode == 34) {
            this.pitchSpeed = buffer.readUnsignedByte(-700559597) * 1003936155;
        } else if (35 == opcode) {
            this.pitchAcceleration = buffer.readUnsignedShort(-937710807) * -1873604761;
        } else if (opcode == 36) {
            this.pitchTarget = buffer.readSignedShort(1140268165) * 10863025;
        } else if (37 == opcode) {
            this.contrast = buffer.readUnsignedByte(-700559597) * 2087573123;
        } else if (38 == opcode) {
            this.combatLevel = buffer.readLargeSmart(2061964251) * -678556075;
        } else if (39 == opcode) {
            this.name = buffer.readLargeSmart(1680777420) * 584786265;
        } else if (40 == opcode) {
            this.options = buffer.readLargeSmart(2025224266) * -2002079679;
        } else if (41 == opcode) {
            this.minimapIcon = buffer.readLargeSmart(1928564643) * 1246415891;
        } else if (opcode == 42) {
            this.headModel = buffer.readLargeSmart(2060667354) * 338528715;
        } else if (opcode == 43) {
            buffer.readUnsignedShort(-937710807);
        } else if (44 == opcode) {
            buffer.readUnsignedShort(-937710807);
        } else if (opcode == 45) {
            this.height = buffer.readUnsignedShort(-937710807) * -761823163;
        } else if (46 == opcode) {
            this.renderPriority = buffer.readLargeSmart(1766442555) * -1014626877;
        } else if (opcode == 47) {
            this.ambient = buffer.readLargeSmart(1615215580) * 1192781871;
        } else if (48 == opcode) {
            this.attackAnimation = buffer.readLargeSmart(1592970308) * 2095753151;
        } else if (49 == opcode) {
            this.deathAnimation = buffer.readLargeSmart(1839124415) * 52294665;
        } else if (50 == opcode) {
            this.hitpointsDisplay = buffer.readLargeSmart(1957803724) * 2046158431;
        } else if (opcode == 51) {
            this.rotation = buffer.readLargeSmart(1596766303) * -1134536673;
        } else if (52 == opcode) {
            int count = buffer.readUnsignedByte(-700559597);
            this.morphIds = new int[count];
            this.morphWeights = new int[count];

            for (int i = 0; i < count; ++i) {
                // Each morph id is followed directly by its one-byte weight, so the stream
                // interleaves ids and weights.
                this.morphIds[i] = buffer.readLargeSmart(1835551794);
                int weight = buffer.readUnsignedByte(-700559597);
                this.morphWeights[i] = weight;
                this.morphWeightTotal += weight * -2126750459;
            }
        } else if (opcode == 53) {
            this.visible = false;
        } else if (54 == opcode) {
            this.sizeX = (buffer.readUnsignedByte(-700559597) << 6) * -1853099747;
            this.sizeY = (buffer.readUnsignedByte(-700559597) << 6) * -1250184457;
        } else if (55 == opcode) {
            if (this.turnSpeeds == null) {
                this.turnSpeeds = new int[this.cache.decoder.opcode1Values.length];
            }

            int slot = buffer.readUnsignedByte(-700559597);
            // The slot must be below the slot count taken from cache.
            this.turnSpeeds[slot] = buffer.readUnsignedShort(-937710807);
        } else if (opcode == 56) {
            if (this.slotAdjustments == null) {
                this.slotAdjustments = new int[this.cache.decoder.opcode1Values.length][];
            }

            int slot = buffer.readUnsignedByte(-700559597);
            this.slotAdjustments[slot] = new int[3];

            for (int i = 0; i < 3; ++i) {
                this.slotAdjustments[slot][i] = buffer.readSignedShort(-40999038);
            }
        }

    }

    /**
     * A fourth copy of the single-opcode table. As with the others, an unlisted opcode reads
     * nothing from the buffer.
     */
    void decodeFourthVariant(RS2Buffer buffer, int opcode) {
        if (1 == opcode) {
            this.standAnimation = buffer.readLargeSmart(2114409904) * 1256917129;
            this.walkAnimation = buffer.readLargeSmart(1944683189) * -608400345;
        } else if (opcode == 2) {
            this.turnAnimation = buffer.readLargeSmart(1681512312) * -855610069;
        } else if (3 == opcode) {
            this.turnLeftAnimation = buffer.readLargeSmart(2101204584) * 1522736123;
        } else if (4 == opcode) {
            this.turnRightAnimation = buffer.readLargeSmart(1825220957) * -1489076667;
        } else if (opcode == 5) {
            this.turnBackAnimation = buffer.readLargeSmart(2058675197) * 658536783;
        } else if (6 == opcode) {
            this.varpIndex = buffer.readLargeSmart(1649178065) * 737645747;
        } else if (opcode == 7) {
            this.varpValueMin = buffer.readLargeSmart(1683223916) * -366431315;
        } else if (8 == opcode) {
            this.varpValueMax = buffer.readLargeSmart(2126782762) * -453337439;
        } else if (9 == opcode) {
            this.headIconIndex = buffer.readLargeSmart(1913382994) * -1507299899;
        } else if (26 == opcode) {
            this.minimapHeight = (short) (buffer.readUnsignedByte(-700559597) * 4) * -1934149955;
            this.minimapWidth = (short) (buffer.readUnsignedByte(-700559597) * 4) * -552263775;
        } else if (opcode == 27) {
            if (this.slotOffsets == null) {
                this.slotOffsets = new int[this.cache.decoder.opcode1Values.length][];
            }

            int slot = buffer.readUnsignedByte(-700559597);
            // Entries for a slot are replaced whole, never merged with an earlier opcode 27 for
            // the same slot.
            this.slotOffsets[slot] = new int[6];

            for (int i = 0; i < 6; ++i) {
                this.slotOffsets[slot][i] = buffer.readSignedShort(-479651287);
            }
        } else if (28 == opcode) {
            int count = buffer.readUnsignedByte(-700559597);
            this.optionFlags = new int[count];

            for (int i = 0; i < count; ++i) {
                this.optionFlags[i] = buffer.readUnsignedByte(-700559597);
                if (255 == this.optionFlags[i]) {
                    this.optionFlags[i] = -1;
                }
            }
        } else if (opcode == 29) {
            this.size = buffer.readUnsignedByte(-700559597) * -512126877;
        } else if (30 == opcode) {
            this.turnAcceleration = buffer.readUnsignedShort(-937710807) * 819717727;
        } else if (opcode == 31) {
            this.rollSpeed = buffer.readUnsignedByte(-700559597) * 1000862921;
        } else if (32 == opcode) {
            this.rollAcceleration = buffer.readUnsignedShort(-937710807) * 113663415;
        } else if (opcode == 33) {
            this.rollTarget = buffer.readSignedShort(204083656) * -936337973;

        } else if (opcode == 34) {
            this.pitchSpeed = buffer.readUnsignedByte(-700559597) * 1003936155;
        } else if (35 == opcode) {
            this.pitchAcceleration = buffer.readUnsignedShort(-937710807) * -1873604761;
        } else if (opcode == 36) {
            this.pitchTarget = buffer.readSignedShort(1667027816) * 10863025;
        } else if (37 == opcode) {
            this.contrast = buffer.readUnsignedByte(-700559597) * 2087573123;
        } else if (38 == opcode) {
            this.combatLevel = buffer.readLargeSmart(1770475457) * -678556075;
        } else if (39 == opcode) {
            this.name = buffer.readLargeSmart(1869919239) * 584786265;
        } else if (40 == opcode) {
            this.options = buffer.readLargeSmart(1753091955) * -2002079679;
        } else if (41 == opcode) {
            this.minimapIcon = buffer.readLargeSmart(1624023716) * 1246415891;
        } else if (opcode == 42) {
            // Stored scaled and read back through 1905677283 by the hash-array builders.
            this.headModel = buffer.readLargeSmart(1721912141) * 338528715;
        } else if (opcode == 43) {
            buffer.readUnsignedShort(-937710807);
        } else if (44 == opcode) {
            buffer.readUnsignedShort(-937710807);
        } else if (opcode == 45) {
            this.height = buffer.readUnsignedShort(-937710807) * -761823163;
        } else if (46 == opcode) {
            this.renderPriority = buffer.readLargeSmart(1963390665) * -1014626877;
        } else if (opcode == 47) {
            this.ambient = buffer.readLargeSmart(1746532131) * 1192781871;
        } else if (48 == opcode) {
            this.attackAnimation = buffer.readLargeSmart(2101106006) * 2095753151;
        } else if (49 == opcode) {
            this.deathAnimation = buffer.readLargeSmart(1809779165) * 52294665;
        } else if (50 == opcode) {
            this.hitpointsDisplay = buffer.readLargeSmart(1914475039) * 2046158431;
        } else if (opcode == 51) {
            this.rotation = buffer.readLargeSmart(2118569454) * -1134536673;
        } else if (52 == opcode) {
            int count = buffer.readUnsignedByte(-700559597);
            this.morphIds = new int[count];
            this.morphWeights = new int[count];

            for (int i = 0; i < count; ++i) {
                this.morphIds[i] = buffer.readLargeSmart(2055843627);
                int weight = buffer.readUnsignedByte(-700559597);
                this.morphWeights[i] = weight;
                this.morphWeightTotal += weight * -2126750459;
            }
        } else if (opcode == 53) {
            this.visible = false;
        } else if (54 == opcode) {
            // Example: bytes 1 and 3 give 64 and 192 before scaling.
            this.sizeX = (buffer.readUnsignedByte(-700559597) << 6) * -1853099747;
            this.sizeY = (buffer.readUnsignedByte(-700559597) << 6) * -1250184457;
        } else if (55 == opcode) {
            if (this.turnSpeeds == null) {
                this.turnSpeeds = new int[this.cache.decoder.opcode1Values.length];
            }

            int slot = buffer.readUnsignedByte(-700559597);
            this.turnSpeeds[slot] = buffer.readUnsignedShort(-937710807);
        } else if (opcode == 56) {
            if (this.slotAdjustments == null) {
                this.slotAdjustments = new int[this.cache.decoder.opcode1Values.length][];
            }

            // The slot is an unsigned byte read ahead of the three signed adjustments.
            int slot = buffer.readUnsignedByte(-700559597);
            this.slotAdjustments[slot] = new int[3];

            for (int i = 0; i < 3; ++i) {
                this.slotAdjustments[slot][i] = buffer.readSignedShort(-1166209528);
            }
        }

    }

    /**
     * Fifth copy of the terminated opcode loop, with the same stop-on-0 rule.
     */
    void decodeUntilZeroE(RS2Buffer buffer) {
        while (true) {
            int opcode = buffer.readUnsignedByte(-700559597);
            if (opcode == 0) {
                return;
            }

            this.decodeOpcode(buffer, opcode, -244837779);
        }
    }

    /**
     * Same test as hasMorphOrStandAnimation, without the extra argument: -1 is rejected first,
     * then the stand value is compared, then each morph id.
     */
    public boolean hasMorphId(int id) {
        if (id == -1) {
            return false;
        } else if (id == 1262546361 * this.standAnimation) {
            return true;
        } else {
            if (this.morphIds != null) {
                for (int i = 0; i < this.morphIds.length; ++i) {
                    if (this.morphIds[i] == id) {
                        return true;
                    }
                }
            }

            return false;
        }
    }

    /**
     * Same weighted pick as getRandomMorphId. It needs morphWeights to hold as many entries as
     * morphIds, which opcode 52 guarantees.
     */
    public int getRandomMorphIdA() {
        if (this.standAnimation * 1262546361 != -1) {
            return this.standAnimation * 1262546361;
        } else if (this.morphIds == null) {
            return -1;
        } else {
            // The bound is the stored total read through its multiplier, and Math.random keeps
            // roll below it.
            int roll = (int) (Math.random() * (double) (1827858381 * this.morphWeightTotal));
            int i = 0;

            while (true) {
                // Example with weights 2, 0 and 5 and roll 4: 4 < 2 fails and roll becomes 2, 2 <
                // 0 fails and roll stays 2, then 2 < 5 returns the third id. A zero weight is
                // passed over.
                if (roll < this.morphWeights[i]) {
                    return this.morphIds[i];
                }

                roll -= this.morphWeights[i++];
            }
        }
    }

    /**
     * Another copy of the weighted pick. The stand value wins whenever its scaled read is not -1.
     */
    public int getRandomMorphIdB() {
        if (this.standAnimation * 1262546361 != -1) {
            return this.standAnimation * 1262546361;
        } else if (this.morphIds == null) {
            return -1;
        } else {
            // Truncation to int maps every roll into a whole number below the total.
            int roll = (int) (Math.random() * (double) (1827858381 * this.morphWeightTotal));
            int i = 0;

            while (true) {
                if (roll < this.morphWeights[i]) {
                    return this.morphIds[i];
                }

                roll -= this.morphWeights[i++];
            }
        }
    }

    /**
     * Matches id against the stand value and then the morph ids. -1 is rejected before either
     * check.
     */
    public boolean matchesMorphIdA(int id) {
        if (id == -1) {
            return false;
        } else if (id == 1262546361 * this.standAnimation) {
            return true;
        } else {
            if (this.morphIds != null) {
                // Order matters only for speed: the first equal entry returns true.
                for (int i = 0; i < this.morphIds.length; ++i) {
                    if (this.morphIds[i] == id) {
                        return true;
                    }
                }
            }

            return false;
        }
    }

    /**
     * Same matcher again. With both the stand read as -1 and morphIds null, every id returns
     * false.
     */
    public boolean matchesMorphIdB(int id) {
        if (id == -1) {
            return false;
        } else if (id == 1262546361 * this.standAnimation) {
            return true;
        } else {
            if (this.morphIds != null) {
                for (int i = 0; i < this.morphIds.length; ++i) {
                    if (this.morphIds[i] == id) {
                        return true;
                    }
                }
            }

            return false;
        }
    }

    /**
     * Builds the same list as toHashArray, in the same order: the stand value, the morph ids, then
     * the other scaled fields, each read through the same multiplier.
     */
    public int[] getHashedValues(int unused) {
        LinkedNodeTable table = new LinkedNodeTable(16);
        DisplayMode2.putIfAbsent(this.standAnimation * 1262546361, table, 1522435481);
        if (this.morphIds != null) {
            int[] ids = this.morphIds;

            for (int i = 0; i < ids.length; ++i) {
                int id = ids[i];
                DisplayMode2.putIfAbsent(id, table, -1791841749);
            }
        }

        DisplayMode2.putIfAbsent(this.combatLevel * 1230405373, table, 1707123651);
        DisplayMode2.putIfAbsent(-1340533015 * this.name, table, -924574310);
        DisplayMode2.putIfAbsent(1113596823 * this.walkAnimation, table, -1411502455);
        DisplayMode2.putIfAbsent(94986177 * this.options, table, -532445504);
        DisplayMode2.putIfAbsent(this.minimapIcon * 1523375643, table, 1652948306);
        DisplayMode2.putIfAbsent(1905677283 * this.headModel, table, -1059628461);
        DisplayMode2.putIfAbsent(-507954565 * this.varpIndex, table, -998040822);
        DisplayMode2.putIfAbsent(this.varpValueMin * 899098661, table, 559560436);
        DisplayMode2.putIfAbsent(-1778858655 * this.varpValueMax, table, 1879629098);
        DisplayMode2.putIfAbsent(-542865139 * this.headIconIndex, table, 2073492158);
        DisplayMode2.putIfAbsent(this.turnAnimation * 574941571, table, -1999676466);
        DisplayMode2.putIfAbsent(1402189619 * this.turnLeftAnimation, table, 1824956881);
        DisplayMode2.putIfAbsent(this.turnRightAnimation * -1626086259, table, -1622844731);
        DisplayMode2.putIfAbsent(this.turnBackAnimation * -2049507921, table, 572751339);
        DisplayMode2.putIfAbsent(this.renderPriority * -736423189, table, 253604764);
        DisplayMode2.putIfAbsent(-1341792561 * this.ambient, table, -1391569170);
        DisplayMode2.putIfAbsent(this.attackAnimation * -642955201, table, 1808748721);
        DisplayMode2.putIfAbsent(-878847431 * this.deathAnimation, table, -379911046);
        DisplayMode2.putIfAbsent(this.hitpointsDisplay * 106165663, table, -905983674);
        DisplayMode2.putIfAbsent(this.rotation * -1088871457, table, -1977413517);
        // The array length must agree with the number of nodes the iterator returns, because count
        // indexes directly into it.
        int[] values = new int[table.countWithFlag(1660516412)];
        int count = 0;
        Iterator iterator = table.iterator();

        while (iterator.hasNext()) {
            Node node = (Node) iterator.next();
            // Each node key is scaled by the long constant and cut to its low 32 bits by the cast.
            values[count++] = (int) (node.key * -7222396723785363401L);
        }

        return values;
    }

    /**
     * Same builder as getModelTransforms, sharing the modelTransforms cache with it, so whichever
     * runs first fixes the array both return.
     */
    public Matrix42[] getCachedModelTransforms() {
        if (this.modelTransforms != null) {
            return this.modelTransforms;
        } else if (this.slotOffsets == null) {
            return null;
        } else {
            this.modelTransforms = new Matrix42[this.slotOffsets.length];

            for (int i = 0; i < this.slotOffsets.length; ++i) {
                int translateX = 0;
                int translateY = 0;
                int translateZ = 0;
                int rotateX = 0;
                int rotateY = 0;
                int rotateZ = 0;
                if (this.slotOffsets[i] != null) {
                    translateX = this.slotOffsets[i][0];
                    translateY = this.slotOffsets[i][1];
                    translateZ = this.slotOffsets[i][2];
                    rotateX = this.slotOffsets[i][3] << 3;
                    rotateY = this.slotOffsets[i][4] << 3;
                    rotateZ = this.slotOffsets[i][5] << 3;
                }

                // An all-zero slot again leaves a null entry, so callers must check each element
                // for null.
                if (translateX != 0 || translateY != 0 || translateZ != 0 || rotateX != 0 || rotateY != 0 || rotateZ != 0) {
                    Matrix42 transform = this.modelTransforms[i] = new Matrix42();
                    // The rotation order is Z, X, Y, matching getModelTransforms so both builders
                    // give the same matrices.
                    if (rotateZ != 0) {
                        transform.rotate(0.0F, 0.0F, 1.0F, TrigTables.toRadians(rotateZ));
                    }

                    if (rotateX != 0) {
                        transform.rotate(1.0F, 0.0F, 0.0F, TrigTables.toRadians(rotateX));
                    }

                    if (rotateY != 0) {
                        transform.rotate(0.0F, 1.0F, 0.0F, TrigTables.toRadians(rotateY));
                    }

                    transform.translate(translateX, translateY, translateZ);
                }
            }

            return this.modelTransforms;
        }
    }

    static final void pushBooleanResult(ScriptState state, short unused) {
        // Advances stackPointer by its fixed step, then writes 1 or 0 at the scaled pointer minus
        // one. The step and multiplier must match those used by the pops in popAndApplyResult.
        state.intStack[(state.stackPointer += 98312473) * -937710807 - 1] = LongStringValue.isInactiveState((byte) -64) ? 1 : 0;
    }

    static final void popAndApplyResult(ScriptState state, int unused) {
        // The pointer is stepped back first, so the read comes from the slot the last push filled.
        int widgetId = state.intStack[(state.stackPointer -= 98312473) * -937710807];
        ObjectDefinition component = ComponentScripts.getWidget(widgetId, 1496060302);
        // The group index is the widget id shifted right by 16. For example, 327683 >> 16 gives
        // group 5.
        WidgetGroup group = CameraManager.widgetGroups[widgetId >> 16];
        Camera.handleWidgetOp(component, group, state, 1766583175);
    }

    static final void pushCurrentValue(ScriptState state, byte unused) {
        // Pushes the scaled activeCount, read through 1973382221, using the same push pattern as
        // pushBooleanResult.
        state.intStack[(state.stackPointer += 98312473) * -937710807 - 1] = 1973382221 * SceneConstants.activeCount;
    }

    /**
     * Queues the sound for entry index of definition on behalf of entity. Nothing is queued once 50
     * effects are pending, when the entry is missing, or when entity is on a different plane from
     * the local player.
     */
    public static void playSpotAnimation(
            ObjectDefinition5 definition, int index, SceneEntity entity, int unused
    ) {
        // Every guard is checked before anything is read, so a missing definition, table or entry,
        // or a full queue, returns without effect.
        if (SoundEffectManager.queueSize * 49139505 < 50 && definition != null && definition.soundEntries != null && index < definition.soundEntries.length && definition.soundEntries[index] != null) {
            // Needs a non-null local player, and sounds on another plane are dropped silently.
            if (LocalPlayerHolder.localPlayer.plane == entity.plane) {
                // The packed entry splits into three parts. Example: 5000 gives soundId 5000 >> 8
                // = 19, loops (136 >> 5) & 7 = 4, and var9 136 & 31 = 8.
                int packed = definition.soundEntries[index][0];
                int soundId = packed >> 8;
                int loops = packed >> 5 & 7;
                int var9 = packed & 31;
                // With more than one entry, a random index is chosen. Index 0 keeps the unpacked
                // id, while any other index uses that entry directly as the sound id.
                if (definition.soundEntries[index].length > 1) {
                    int pick = (int) (Math.random() * (double) definition.soundEntries[index].length);
                    if (pick > 0) {
                        soundId = definition.soundEntries[index][pick];
                    }
                }

                // A rate of 256 is used unless both rate tables exist.
                int rate = 256;
                if (definition.minRates != null && definition.maxRates != null) {
                    // Example: minRates 200 and maxRates 300 give a rate from 200 to 299. Both
                    // tables must have an entry at index.
                    rate = (int) (Math.random() * (double) (definition.maxRates[index] - definition.minRates[index])) + definition.minRates[index];
                }

                // Volume is 255 when no volume table exists, otherwise the entry at index.
                int volume = definition.volumes == null ? 255 : definition.volumes[index];
                // When var9 is 0, only the local player's own event plays: through createEntry
                // when vorbisSounds is set, and through addProjectile otherwise. Other entities'
                // events are ignored.
                if (var9 == 0) {
                    if (LocalPlayerHolder.localPlayer == entity) {
                        if (definition.vorbisSounds) {
                            ResourceLoader.createEntry(soundId, loops, 0, volume, false, rate, 679559737);
                        } else {
                            CompositeModelDefinition.addProjectile(soundId, loops, 0, volume, rate, -132920062);
                        }
                    }
                } else {
                    if (entity == LocalPlayerHolder.localPlayer) {
                        // A local or area setting of 0 stops the sound before any volume or
                        // position work is done.
                        if (Settings.preferences.localSoundSetting.getValue(-731501910) == 0) {
                            return;
                        }
                    } else if (Settings.preferences.areaSoundSetting.getValue(-1628772931) == 0) {
                        return;
                    }

                    // If the scaled animationId reads as -1, no volume scaling is applied.
                    if (definition.animationId * -906106965 != -1) {
                        int entityTag = 0;
                        // The tag comes from a different method for each entity type, and any
                        // other type keeps 0, which skips the scaling.
                        if (entity instanceof Player) {
                            entityTag = ((Player) entity).getSizeOffsetAlt((byte) 77);
                        } else if (entity instanceof NpcEntity) {
                            entityTag = ((NpcEntity) entity).getAnimationFrame(-2082617355);
                        } else if (entity instanceof ProjectileEntity) {
                            entityTag = ((ProjectileEntity) entity).getTagAlt((short) -21852);
                        }

                        // Scaling applies only when the tag differs from the local player's and
                        // from the current target. Example: a read value of 50 with volume 200
                        // gives 200 * 50 / 100 = 100, and the result is then clamped to 0 through
                        // 255.
                        if (entityTag != 0 && entityTag != LocalPlayerHolder.localPlayer.getSizeOffsetAlt((byte) 71) && -867096999 * client.targetEntityId != entityTag) {
                            volume = definition.animationId * -906106965 * volume / 100;
                            if (volume < 0) {
                                volume = 0;
                            } else if (volume > 255) {
                                volume = 255;
                            }
                        }
                    }

                    Vector3 position = entity.getTransform().position;
                    // Example: x of 1280 gives (1280 - 256) >> 9 = 2. The subtraction is applied
                    // before the shift.
                    int tileX = (int) position.x - 256 >> 9;
                    int tileZ = (int) position.z - 256 >> 9;
                    // For other entities, location packs plane << 24, tileX << 16 and tileZ << 8,
                    // plus var9 in the low bits. The local player always gets 0.
                    int location = entity == LocalPlayerHolder.localPlayer ? 0 : var9 + (tileX << 16) + (entity.plane << 24) + (tileZ << 8);
                    // queueSize is stepped by a fixed constant and read through 49139505, and the
                    // new Effect is stored at that read size minus one. The type byte is 2 for
                    // vorbisSounds and 1 otherwise.
                    SoundEffectManager.effectQueue[(SoundEffectManager.queueSize -= 2086983215) * 49139505 - 1] = new Effect((byte) (definition.vorbisSounds ? 2 : 1), soundId, loops, 0, volume, location, rate, entity);
                }
            }
        }
    }
}
