import java.util.Iterator;

/**
 * Describes one NPC type, filled from opcode-tagged buffer records. Many int fields hold a scaled
 * form of their value. Every read must multiply by the same constant that the readers in this
 * class use.
 */
public class NpcDefinition {
    /**
     * Read back everywhere as standAnimation * 1262546361. A -1 read this way means none, both in
     * the morph lookups and in the random pick.
     */
    public int standAnimation = -1256917129; //hashed
    public int minimapIcon = -1246415891; //hashed
    public int[] morphIds = null;
    public int[] morphWeights = null;
    public int minimapWidth = 0;
    public int combatLevel = 678556075; //hashed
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
    public boolean visible = true;
    public int renderPriority = 1014626877; //hashed
    public int ambient = -1192781871; //hashed
    public int attackAnimation = -2095753151; //hashed
    public int deathAnimation = -52294665; //hashed
    public int hitpointsDisplay = -2046158431; //hashed
    public int[][] slotAdjustments;
    public int minimapHeight = 0;
    public int turnBackAnimation = -658536783; //hashed
    public int sizeX = 0;
    public int sizeY = 0;
    public int[] optionFlags;
    public int turnLeftAnimation = -1522736123; //hashed
    /**
     * Sum of every weight read by opcode 52, kept scaled. getRandomMorphId* read it back as
     * morphWeightTotal * 1827858381 before drawing.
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
    public int[][] slotOffsets;
    public int height = 761823163;
    /**
     * Built lazily from slotOffsets on the first getModelTransforms call and then reused.
     * Slot data decoded after that call is never reflected here.
     */
    Matrix42[] modelTransforms;


    /**
     * Applies one opcode record, with the same layout as decodeOpcode. All the decode tables must
     * stay byte-for-byte alike, or one buffer decodes differently depending on which table reads
     * it.
     */
    void decodeFirstVariant(RS2Buffer var1, int var2) {
        if (1 == var2) {
            this.standAnimation = var1.readLargeSmart(2089557627) * 1256917129;
            this.walkAnimation = var1.readLargeSmart(1737957059) * -608400345;
        } else if (var2 == 2) {
            this.turnAnimation = var1.readLargeSmart(1560778349) * -855610069;
        } else if (3 == var2) {
            this.turnLeftAnimation = var1.readLargeSmart(1571671360) * 1522736123;
        } else if (4 == var2) {
            this.turnRightAnimation = var1.readLargeSmart(2084421000) * -1489076667;
        } else if (var2 == 5) {
            this.turnBackAnimation = var1.readLargeSmart(2014311480) * 658536783;
        } else if (6 == var2) {
            this.varpIndex = var1.readLargeSmart(1869119461) * 737645747;
        } else if (var2 == 7) {
            this.varpValueMin = var1.readLargeSmart(1755018963) * -366431315;
        } else if (8 == var2) {
            this.varpValueMax = var1.readLargeSmart(2098117770) * -453337439;
        } else if (9 == var2) {
            this.headIconIndex = var1.readLargeSmart(1686797413) * -1507299899;
        } else if (26 == var2) {
            // The byte is multiplied by 4 before scaling. 255 * 4 = 1020 fits in a short, so the
            // cast never truncates.
            this.minimapHeight = (short) (var1.readUnsignedByte(-700559597) * 4) * -1934149955;
            this.minimapWidth = (short) (var1.readUnsignedByte(-700559597) * 4) * -552263775;
        } else if (var2 == 27) {
            // Allocated once, with one slot per entry of slotIds. Later opcode 27 records fill
            // further slots, and a repeated slot index overwrites the earlier one.
            if (this.slotOffsets == null) {
                this.slotOffsets = new int[this.cache.decoder.opcode1Values.length][];
            }

            // The slot index is an unsigned byte (0..255) and must be below slotIds.length, or the
            // store throws.
            int var3 = var1.readUnsignedByte(-700559597);
            this.slotOffsets[var3] = new int[6];

            // Six signed shorts per slot. Entries 0..2 are used as a translation and entries 3..5
            // as rotation angles by getModelTransforms.
            for (int var4 = 0; var4 < 6; ++var4) {
                this.slotOffsets[var3][var4] = var1.readSignedShort(135351712);
            }
        } else if (28 == var2) {
            int var3 = var1.readUnsignedByte(-700559597);
            // A count of 0 leaves an empty array rather than null.
            this.optionFlags = new int[var3];

            for (int var4 = 0; var4 < var3; ++var4) {
                this.optionFlags[var4] = var1.readUnsignedByte(-700559597);
                // 255 in the stream is kept as -1, so a flag byte can never be read as 255.
                if (255 == this.optionFlags[var4]) {
                    this.optionFlags[var4] = -1;
                }
            }
        } else if (var2 == 29) {
            this.size = var1.readUnsignedByte(-700559597) * -512126877;
        } else if (30 == var2) {
            this.turnAcceleration = var1.readUnsignedShort(-937710807) * 819717727;
        } else if (var2 == 31) {
            this.rollSpeed = var1.readUnsignedByte(-700559597) * 1000862921;
        } else if (32 == var2) {
            this.rollAcceleration = var1.readUnsignedShort(-937710807) * 113663415;
        } else if (var2 == 33) {
            this.rollTarget = var1.readSignedShort(1712084604) * -936337973;

        } else if (var2 == 34) {
            this.pitchSpeed = var1.readUnsignedByte(-700559597) * 1003936155;
        } else if (35 == var2) {
            this.pitchAcceleration = var1.readUnsignedShort(-937710807) * -1873604761;
        } else if (var2 == 36) {
            this.pitchTarget = var1.readSignedShort(-1136821845) * 10863025;
        } else if (37 == var2) {
            this.contrast = var1.readUnsignedByte(-700559597) * 2087573123;
        } else if (38 == var2) {
            this.combatLevel = var1.readLargeSmart(1936277278) * -678556075;
        } else if (39 == var2) {
            this.name = var1.readLargeSmart(1937244498) * 584786265;
        } else if (40 == var2) {
            this.options = var1.readLargeSmart(1889850355) * -2002079679;
        } else if (41 == var2) {
            this.minimapIcon = var1.readLargeSmart(2067705259) * 1246415891;
        } else if (var2 == 42) {
            this.headModel = var1.readLargeSmart(1558279057) * 338528715;
        } else if (var2 == 43) {
            // The value is discarded, but it must still be consumed. Otherwise the following bytes
            // would be read as the next opcode.
            var1.readUnsignedShort(-937710807);
        } else if (44 == var2) {
            var1.readUnsignedShort(-937710807);
        } else if (var2 == 45) {
            this.height = var1.readUnsignedShort(-937710807) * -761823163;
        } else if (46 == var2) {
            this.renderPriority = var1.readLargeSmart(1833225012) * -1014626877;
        } else if (var2 == 47) {
            this.ambient = var1.readLargeSmart(2009947802) * 1192781871;
        } else if (48 == var2) {
            this.attackAnimation = var1.readLargeSmart(1692495407) * 2095753151;
        } else if (49 == var2) {
            this.deathAnimation = var1.readLargeSmart(2021077390) * 52294665;
        } else if (50 == var2) {
            this.hitpointsDisplay = var1.readLargeSmart(1819742801) * 2046158431;
        } else if (var2 == 51) {
            this.rotation = var1.readLargeSmart(2008142681) * -1134536673;
        } else if (52 == var2) {
            int var3 = var1.readUnsignedByte(-700559597);
            // Both arrays are replaced together, so they always share a length. Index i of
            // morphWeights is the weight of morphIds[i].
            this.morphIds = new int[var3];
            this.morphWeights = new int[var3];

            for (int var4 = 0; var4 < var3; ++var4) {
                this.morphIds[var4] = var1.readLargeSmart(2102652480);
                int var5 = var1.readUnsignedByte(-700559597);
                this.morphWeights[var4] = var5;
                // The total is added to, never reset. Decoding opcode 52 twice makes it the sum of
                // both lists, while morphWeights holds only the last one.
                this.morphWeightTotal += var5 * -2126750459;
            }
        } else if (var2 == 53) {
            // Flag-only opcode: it carries no payload bytes.
            this.visible = false;
        } else if (54 == var2) {
            // The byte is shifted left by 6 before scaling. For example, 2 becomes 128.
            this.sizeX = (var1.readUnsignedByte(-700559597) << 6) * -1853099747;
            this.sizeY = (var1.readUnsignedByte(-700559597) << 6) * -1250184457;
        } else if (55 == var2) {
            if (this.turnSpeeds == null) {
                this.turnSpeeds = new int[this.cache.decoder.opcode1Values.length];
            }

            int var3 = var1.readUnsignedByte(-700559597);
            // One unsigned short per slot. The slot index has the same 0..255 range limit as
            // opcode 27.
            this.turnSpeeds[var3] = var1.readUnsignedShort(-937710807);
        } else if (var2 == 56) {
            if (this.slotAdjustments == null) {
                this.slotAdjustments = new int[this.cache.decoder.opcode1Values.length][];
            }

            int var3 = var1.readUnsignedByte(-700559597);
            // Three signed shorts per slot. A slot never written stays null.
            this.slotAdjustments[var3] = new int[3];

            for (int var4 = 0; var4 < 3; ++var4) {
                this.slotAdjustments[var3][var4] = var1.readSignedShort(-1004588030);
            }
        }

    }

    /**
     * Reads opcode records until a 0 byte ends the definition. Opcode 0 itself carries no payload.
     */
    void decodeLoopVariant(RS2Buffer var1, int var2) {
        while (true) {
            int var3 = var1.readUnsignedByte(-700559597);
            if (var3 == 0) {
                return;
            }

            // Any opcode not listed in decodeOpcode consumes no bytes. Its payload, if any, is
            // then read as the next opcode.
            this.decodeOpcode(var1, var3, 363694338);
        }
    }

    /**
     * Central opcode table used by all the decodeUntilZero loops. Field writes here must use the
     * same scaling as the readers.
     */
    void decodeOpcode(RS2Buffer var1, int var2, int var3) {
        if (1 == var2) {
            this.standAnimation = var1.readLargeSmart(2004871934) * 1256917129;
            this.walkAnimation = var1.readLargeSmart(1663201579) * -608400345;
        } else if (var2 == 2) {
            this.turnAnimation = var1.readLargeSmart(2014231594) * -855610069;
        } else if (3 == var2) {
            this.turnLeftAnimation = var1.readLargeSmart(2110719436) * 1522736123;
        } else if (4 == var2) {
            this.turnRightAnimation = var1.readLargeSmart(1905202698) * -1489076667;
        } else if (var2 == 5) {
            this.turnBackAnimation = var1.readLargeSmart(1782944310) * 658536783;
        } else if (6 == var2) {
            this.varpIndex = var1.readLargeSmart(1587776303) * 737645747;
        } else if (var2 == 7) {
            this.varpValueMin = var1.readLargeSmart(1656677581) * -366431315;
        } else if (8 == var2) {
            this.varpValueMax = var1.readLargeSmart(2029920522) * -453337439;
        } else if (9 == var2) {
            this.headIconIndex = var1.readLargeSmart(1663349457) * -1507299899;
        } else if (26 == var2) {
            this.minimapHeight = (short) (var1.readUnsignedByte(-700559597) * 4) * -1934149955;
            this.minimapWidth = (short) (var1.readUnsignedByte(-700559597) * 4) * -552263775;
        } else if (var2 == 27) {
            if (this.slotOffsets == null) {
                this.slotOffsets = new int[this.cache.decoder.opcode1Values.length][];
            }

            int var4 = var1.readUnsignedByte(-700559597);
            this.slotOffsets[var4] = new int[6];

            for (int var5 = 0; var5 < 6; ++var5) {
                this.slotOffsets[var4][var5] = var1.readSignedShort(-1026975309);
            }
        } else if (28 == var2) {
            int var4 = var1.readUnsignedByte(-700559597);
            this.optionFlags = new int[var4];

            for (int var5 = 0; var5 < var4; ++var5) {
                this.optionFlags[var5] = var1.readUnsignedByte(-700559597);
                if (255 == this.optionFlags[var5]) {
                    this.optionFlags[var5] = -1;
                }
            }
        } else if (var2 == 29) {
            this.size = var1.readUnsignedByte(-700559597) * -512126877;
        } else if (30 == var2) {
            this.turnAcceleration = var1.readUnsignedShort(-937710807) * 819717727;
        } else if (var2 == 31) {
            this.rollSpeed = var1.readUnsignedByte(-700559597) * 1000862921;
        } else if (32 == var2) {
            this.rollAcceleration = var1.readUnsignedShort(-937710807) * 113663415;
        } else if (var2 == 33) {
            this.rollTarget = var1.readSignedShort(-1694161061) * -936337973;
        } else if (var2 == 34) {
            this.pitchSpeed = var1.readUnsignedByte(-700559597) * 1003936155;
        } else if (35 == var2) {
            this.pitchAcceleration = var1.readUnsignedShort(-937710807) * -1873604761;
        } else if (var2 == 36) {
            this.pitchTarget = var1.readSignedShort(1041108868) * 10863025;
        } else if (37 == var2) {
            this.contrast = var1.readUnsignedByte(-700559597) * 2087573123;
        } else if (38 == var2) {
            this.combatLevel = var1.readLargeSmart(2067870450) * -678556075;
        } else if (39 == var2) {
            this.name = var1.readLargeSmart(2014546641) * 584786265;
        } else if (40 == var2) {
            this.options = var1.readLargeSmart(1696113020) * -2002079679;
        } else if (41 == var2) {
            this.minimapIcon = var1.readLargeSmart(2056104583) * 1246415891;
        } else if (var2 == 42) {
            this.headModel = var1.readLargeSmart(2111046178) * 338528715;
        } else if (var2 == 43) {
            var1.readUnsignedShort(-937710807);
        } else if (44 == var2) {
            var1.readUnsignedShort(-937710807);
        } else if (var2 == 45) {
            this.height = var1.readUnsignedShort(-937710807) * -761823163;
        } else if (46 == var2) {
            this.renderPriority = var1.readLargeSmart(1970365012) * -1014626877;
        } else if (var2 == 47) {
            this.ambient = var1.readLargeSmart(1608897162) * 1192781871;
        } else if (48 == var2) {
            this.attackAnimation = var1.readLargeSmart(1576776293) * 2095753151;
        } else if (49 == var2) {
            this.deathAnimation = var1.readLargeSmart(2062131581) * 52294665;
        } else if (50 == var2) {
            this.hitpointsDisplay = var1.readLargeSmart(1719762157) * 2046158431;
        } else if (var2 == 51) {
            this.rotation = var1.readLargeSmart(1684522966) * -1134536673;
        } else if (52 == var2) {
            int var4 = var1.readUnsignedByte(-700559597);
            this.morphIds = new int[var4];
            this.morphWeights = new int[var4];

            for (int var5 = 0; var5 < var4; ++var5) {
                this.morphIds[var5] = var1.readLargeSmart(1935049027);
                int var6 = var1.readUnsignedByte(-700559597);
                this.morphWeights[var5] = var6;
                this.morphWeightTotal += var6 * -2126750459;
            }
        } else if (var2 == 53) {
            this.visible = false;
        } else if (54 == var2) {
            this.sizeX = (var1.readUnsignedByte(-700559597) << 6) * -1853099747;
            this.sizeY = (var1.readUnsignedByte(-700559597) << 6) * -1250184457;
        } else if (55 == var2) {
            if (this.turnSpeeds == null) {
                this.turnSpeeds = new int[this.cache.decoder.opcode1Values.length];
            }

            int var4 = var1.readUnsignedByte(-700559597);
            this.turnSpeeds[var4] = var1.readUnsignedShort(-937710807);
        } else if (var2 == 56) {
            if (this.slotAdjustments == null) {
                this.slotAdjustments = new int[this.cache.decoder.opcode1Values.length][];
            }

            int var4 = var1.readUnsignedByte(-700559597);
            this.slotAdjustments[var4] = new int[3];

            for (int var5 = 0; var5 < 3; ++var5) {
                this.slotAdjustments[var4][var5] = var1.readSignedShort(354531772);
            }
        }

    }

    /**
     * Gathers the animation, morph and related values into an int array. Its order follows the
     * table's iteration, not the order of the calls below.
     */
    public int[] toHashArray() {
        LinkedNodeTable nodeTable = new LinkedNodeTable(16);
        // Values are offered one by one. Only putIfAbsent decides which of them end up in the
        // table.
        DisplayMode2.putIfAbsent(1262546361 * standAnimation, nodeTable, 1916907148);
        if (morphIds != null) {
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
        // The array is sized from the table count before iterating. The loop below must not add
        // entries.
        int[] hashValues = new int[nodeTable.countWithFlag(775037044)];
        int i = 0;
        Iterator iterator = nodeTable.iterator();
        while (iterator.hasNext()) {
            Node node = (Node) iterator.next();
            // Node keys are stored as scaled longs. This multiply and the int cast turn each one
            // back into a plain value.
            hashValues[i++] = (int) (node.key * -7222396723785363401L);
        }
        return hashValues;
    }

    /**
     * Second copy of the opcode table, kept identical to decodeOpcode.
     */
    void decodeSecondVariant(RS2Buffer var1, int var2) {
        if (1 == var2) {
            this.standAnimation = var1.readLargeSmart(1686747392) * 1256917129;
            this.walkAnimation = var1.readLargeSmart(1941296106) * -608400345;
        } else if (var2 == 2) {
            this.turnAnimation = var1.readLargeSmart(1652762810) * -855610069;
        } else if (3 == var2) {
            this.turnLeftAnimation = var1.readLargeSmart(1826933717) * 1522736123;
        } else if (4 == var2) {
            this.turnRightAnimation = var1.readLargeSmart(1672705354) * -1489076667;
        } else if (var2 == 5) {
            this.turnBackAnimation = var1.readLargeSmart(1670304528) * 658536783;
        } else if (6 == var2) {
            this.varpIndex = var1.readLargeSmart(2017863517) * 737645747;
        } else if (var2 == 7) {
            this.varpValueMin = var1.readLargeSmart(1627922583) * -366431315;
        } else if (8 == var2) {
            this.varpValueMax = var1.readLargeSmart(2018050449) * -453337439;
        } else if (9 == var2) {
            this.headIconIndex = var1.readLargeSmart(1970191397) * -1507299899;
        } else if (26 == var2) {
            this.minimapHeight = (short) (var1.readUnsignedByte(-700559597) * 4) * -1934149955;
            this.minimapWidth = (short) (var1.readUnsignedByte(-700559597) * 4) * -552263775;
        } else if (var2 == 27) {
            if (this.slotOffsets == null) {
                this.slotOffsets = new int[this.cache.decoder.opcode1Values.length][];
            }

            int var3 = var1.readUnsignedByte(-700559597);
            this.slotOffsets[var3] = new int[6];

            for (int var4 = 0; var4 < 6; ++var4) {
                this.slotOffsets[var3][var4] = var1.readSignedShort(-1329802643);
            }
        } else if (28 == var2) {
            int var3 = var1.readUnsignedByte(-700559597);
            this.optionFlags = new int[var3];

            for (int var4 = 0; var4 < var3; ++var4) {
                this.optionFlags[var4] = var1.readUnsignedByte(-700559597);
                if (255 == this.optionFlags[var4]) {
                    this.optionFlags[var4] = -1;
                }
            }
        } else if (var2 == 29) {
            this.size = var1.readUnsignedByte(-700559597) * -512126877;
        } else if (30 == var2) {
            this.turnAcceleration = var1.readUnsignedShort(-937710807) * 819717727;
        } else if (var2 == 31) {
            this.rollSpeed = var1.readUnsignedByte(-700559597) * 1000862921;
        } else if (32 == var2) {
            this.rollAcceleration = var1.readUnsignedShort(-937710807) * 113663415;
        } else if (var2 == 33) {
            this.rollTarget = var1.readSignedShort(-742529243) * -936337973;

        } else if (var2 == 34) {
            this.pitchSpeed = var1.readUnsignedByte(-700559597) * 1003936155;
        } else if (35 == var2) {
            this.pitchAcceleration = var1.readUnsignedShort(-937710807) * -1873604761;
        } else if (var2 == 36) {
            this.pitchTarget = var1.readSignedShort(916280417) * 10863025;
        } else if (37 == var2) {
            this.contrast = var1.readUnsignedByte(-700559597) * 2087573123;
        } else if (38 == var2) {
            this.combatLevel = var1.readLargeSmart(1697486685) * -678556075;
        } else if (39 == var2) {
            this.name = var1.readLargeSmart(1601313480) * 584786265;
        } else if (40 == var2) {
            this.options = var1.readLargeSmart(1561396319) * -2002079679;
        } else if (41 == var2) {
            this.minimapIcon = var1.readLargeSmart(1758104040) * 1246415891;
        } else if (var2 == 42) {
            this.headModel = var1.readLargeSmart(1873797418) * 338528715;
        } else if (var2 == 43) {
            var1.readUnsignedShort(-937710807);
        } else if (44 == var2) {
            var1.readUnsignedShort(-937710807);
        } else if (var2 == 45) {
            this.height = var1.readUnsignedShort(-937710807) * -761823163;
        } else if (46 == var2) {
            this.renderPriority = var1.readLargeSmart(2103820882) * -1014626877;
        } else if (var2 == 47) {
            this.ambient = var1.readLargeSmart(1907934045) * 1192781871;
        } else if (48 == var2) {
            this.attackAnimation = var1.readLargeSmart(1943415755) * 2095753151;
        } else if (49 == var2) {
            this.deathAnimation = var1.readLargeSmart(1744777449) * 52294665;
        } else if (50 == var2) {
            this.hitpointsDisplay = var1.readLargeSmart(1922459422) * 2046158431;
        } else if (var2 == 51) {
            this.rotation = var1.readLargeSmart(1561225376) * -1134536673;
        } else if (52 == var2) {
            int var3 = var1.readUnsignedByte(-700559597);
            this.morphIds = new int[var3];
            this.morphWeights = new int[var3];

            for (int var4 = 0; var4 < var3; ++var4) {
                this.morphIds[var4] = var1.readLargeSmart(1640730802);
                int var5 = var1.readUnsignedByte(-700559597);
                this.morphWeights[var4] = var5;
                this.morphWeightTotal += var5 * -2126750459;
            }
        } else if (var2 == 53) {
            this.visible = false;
        } else if (54 == var2) {
            this.sizeX = (var1.readUnsignedByte(-700559597) << 6) * -1853099747;
            this.sizeY = (var1.readUnsignedByte(-700559597) << 6) * -1250184457;
        } else if (55 == var2) {
            if (this.turnSpeeds == null) {
                this.turnSpeeds = new int[this.cache.decoder.opcode1Values.length];
            }

            int var3 = var1.readUnsignedByte(-700559597);
            this.turnSpeeds[var3] = var1.readUnsignedShort(-937710807);
        } else if (var2 == 56) {
            if (this.slotAdjustments == null) {
                this.slotAdjustments = new int[this.cache.decoder.opcode1Values.length][];
            }

            int var3 = var1.readUnsignedByte(-700559597);
            this.slotAdjustments[var3] = new int[3];

            for (int var4 = 0; var4 < 3; ++var4) {
                this.slotAdjustments[var3][var4] = var1.readSignedShort(-283651532);
            }
        }

    }

    /**
     * Returns one transform per slot, or null when no opcode 27 was decoded. A slot whose six
     * values are all zero, or that was never written, stays null.
     */
    public Matrix42[] getModelTransforms(byte var6) {
        // The cached array is returned on every later call, even if slotOffsets has changed
        // since.
        if (this.modelTransforms != null) {
            return this.modelTransforms;
        } else if (this.slotOffsets == null) {
            return null;
        } else {
            this.modelTransforms = new Matrix42[this.slotOffsets.length];

            for (int i = 0; i < this.slotOffsets.length; ++i) {
                int var3 = 0;
                int var4 = 0;
                int var5 = 0;
                int var7 = 0;
                int var8 = 0;
                int var9 = 0;
                if (this.slotOffsets[i] != null) {
                    var3 = this.slotOffsets[i][0];
                    var4 = this.slotOffsets[i][1];
                    var5 = this.slotOffsets[i][2];
                    // Angle entries are shifted left by 3 before conversion. For example, a stored
                    // 256 becomes 2048.
                    var7 = this.slotOffsets[i][3] << 3;
                    var8 = this.slotOffsets[i][4] << 3;
                    var9 = this.slotOffsets[i][5] << 3;
                }

                // An identity slot gets no matrix, so callers must handle null entries.
                if (var3 != 0 || var4 != 0 || var5 != 0 || var7 != 0 || var8 != 0 || var9 != 0) {
                    Matrix42 var10 = this.modelTransforms[i] = new Matrix42();
                    // Rotations are applied in the order Z, then X, then Y, and the translation
                    // comes last. Reordering them changes the resulting matrix.
                    if (var9 != 0) {
                        var10.rotate(0.0F, 0.0F, 1.0F, TrigTables.toRadians(var9));
                    }

                    if (var7 != 0) {
                        var10.rotate(1.0F, 0.0F, 0.0F, TrigTables.toRadians(var7));
                    }

                    if (var8 != 0) {
                        var10.rotate(0.0F, 1.0F, 0.0F, TrigTables.toRadians(var8));
                    }

                    var10.translate(var3, var4, var5);
                }
            }

            return this.modelTransforms;
        }
    }

    /**
     * Whether var1 is the stand animation or one of the morph ids. -1 never matches.
     */
    public boolean hasMorphOrStandAnimation(int var1, int var2) {
        if (var1 == -1) {
            return false;
        } else if (var1 == 1262546361 * this.standAnimation) {
            return true;
        } else {
            if (this.morphIds != null) {
                for (int var3 = 0; var3 < this.morphIds.length; ++var3) {
                    if (this.morphIds[var3] == var1) {
                        return true;
                    }
                }
            }

            return false;
        }
    }

    void decodeUntilZeroA(RS2Buffer var1) {
        while (true) {
            int var2 = var1.readUnsignedByte(-700559597);
            if (var2 == 0) {
                return;
            }

            this.decodeOpcode(var1, var2, -1280370221);
        }
    }

    void decodeUntilZeroB(RS2Buffer var1) {
        while (true) {
            int var2 = var1.readUnsignedByte(-700559597);
            if (var2 == 0) {
                return;
            }

            this.decodeOpcode(var1, var2, -1061220061);
        }
    }

    /**
     * Returns the stand animation when it is set. Otherwise it returns a morph id picked by
     * weight, or -1 when there is no morph list.
     */
    public int getRandomMorphId(int var1) {
        if (this.standAnimation * 1262546361 != -1) {
            return this.standAnimation * 1262546361;
        } else if (this.morphIds == null) {
            return -1;
        } else {
            // weighted random pick over morphIds
            int var2 = (int) (Math.random() * (double) (1827858381 * this.morphWeightTotal));
            int var3 = 0;

            // This only ends inside the array while the scaled total equals the sum of
            // morphWeights and that sum is positive.
            while (true) {
                if (var2 < this.morphWeights[var3]) {
                    return this.morphIds[var3];
                }

                var2 -= this.morphWeights[var3++];
            }
        }
    }

    void decodeUntilZeroC(RS2Buffer var1) {
        while (true) {
            int var2 = var1.readUnsignedByte(-700559597);
            if (var2 == 0) {
                return;
            }

            this.decodeOpcode(var1, var2, 778300288);
        }
    }

    void decodeUntilZeroD(RS2Buffer var1) {
        while (true) {
            int var2 = var1.readUnsignedByte(-700559597);
            if (var2 == 0) {
                return;
            }

            this.decodeOpcode(var1, var2, -1035055718);
        }
    }

    /**
     * Third copy of the opcode table, kept identical to decodeOpcode.
     */
    void decodeThirdVariant(RS2Buffer var1, int var2) {
        if (1 == var2) {
            this.standAnimation = var1.readLargeSmart(2041816778) * 1256917129;
            this.walkAnimation = var1.readLargeSmart(1812484906) * -608400345;
        } else if (var2 == 2) {
            this.turnAnimation = var1.readLargeSmart(1680622890) * -855610069;
        } else if (3 == var2) {
            this.turnLeftAnimation = var1.readLargeSmart(1944616734) * 1522736123;
        } else if (4 == var2) {
            this.turnRightAnimation = var1.readLargeSmart(2003804819) * -1489076667;
        } else if (var2 == 5) {
            this.turnBackAnimation = var1.readLargeSmart(1679704556) * 658536783;
        } else if (6 == var2) {
            this.varpIndex = var1.readLargeSmart(1955588746) * 737645747;
        } else if (var2 == 7) {
            this.varpValueMin = var1.readLargeSmart(1935250025) * -366431315;
        } else if (8 == var2) {
            this.varpValueMax = var1.readLargeSmart(1567487225) * -453337439;
        } else if (9 == var2) {
            this.headIconIndex = var1.readLargeSmart(1934060123) * -1507299899;
        } else if (26 == var2) {
            this.minimapHeight = (short) (var1.readUnsignedByte(-700559597) * 4) * -1934149955;
            this.minimapWidth = (short) (var1.readUnsignedByte(-700559597) * 4) * -552263775;
        } else if (var2 == 27) {
            if (this.slotOffsets == null) {
                this.slotOffsets = new int[this.cache.decoder.opcode1Values.length][];
            }

            int var3 = var1.readUnsignedByte(-700559597);
            this.slotOffsets[var3] = new int[6];

            for (int var4 = 0; var4 < 6; ++var4) {
                this.slotOffsets[var3][var4] = var1.readSignedShort(-1719604477);
            }
        } else if (28 == var2) {
            int var3 = var1.readUnsignedByte(-700559597);
            this.optionFlags = new int[var3];

            for (int var4 = 0; var4 < var3; ++var4) {
                this.optionFlags[var4] = var1.readUnsignedByte(-700559597);
                if (255 == this.optionFlags[var4]) {
                    this.optionFlags[var4] = -1;
                }
            }
        } else if (var2 == 29) {
            this.size = var1.readUnsignedByte(-700559597) * -512126877;
        } else if (30 == var2) {
            this.turnAcceleration = var1.readUnsignedShort(-937710807) * 819717727;
        } else if (var2 == 31) {
            this.rollSpeed = var1.readUnsignedByte(-700559597) * 1000862921;
        } else if (32 == var2) {
            this.rollAcceleration = var1.readUnsignedShort(-937710807) * 113663415;
        } else if (var2 == 33) {
            this.rollTarget = var1.readSignedShort(-615896180) * -936337973;

        } else if (var2 == 34) {
            this.pitchSpeed = var1.readUnsignedByte(-700559597) * 1003936155;
        } else if (35 == var2) {
            this.pitchAcceleration = var1.readUnsignedShort(-937710807) * -1873604761;
        } else if (var2 == 36) {
            this.pitchTarget = var1.readSignedShort(1140268165) * 10863025;
        } else if (37 == var2) {
            this.contrast = var1.readUnsignedByte(-700559597) * 2087573123;
        } else if (38 == var2) {
            this.combatLevel = var1.readLargeSmart(2061964251) * -678556075;
        } else if (39 == var2) {
            this.name = var1.readLargeSmart(1680777420) * 584786265;
        } else if (40 == var2) {
            this.options = var1.readLargeSmart(2025224266) * -2002079679;
        } else if (41 == var2) {
            this.minimapIcon = var1.readLargeSmart(1928564643) * 1246415891;
        } else if (var2 == 42) {
            this.headModel = var1.readLargeSmart(2060667354) * 338528715;
        } else if (var2 == 43) {
            var1.readUnsignedShort(-937710807);
        } else if (44 == var2) {
            var1.readUnsignedShort(-937710807);
        } else if (var2 == 45) {
            this.height = var1.readUnsignedShort(-937710807) * -761823163;
        } else if (46 == var2) {
            this.renderPriority = var1.readLargeSmart(1766442555) * -1014626877;
        } else if (var2 == 47) {
            this.ambient = var1.readLargeSmart(1615215580) * 1192781871;
        } else if (48 == var2) {
            this.attackAnimation = var1.readLargeSmart(1592970308) * 2095753151;
        } else if (49 == var2) {
            this.deathAnimation = var1.readLargeSmart(1839124415) * 52294665;
        } else if (50 == var2) {
            this.hitpointsDisplay = var1.readLargeSmart(1957803724) * 2046158431;
        } else if (var2 == 51) {
            this.rotation = var1.readLargeSmart(1596766303) * -1134536673;
        } else if (52 == var2) {
            int var3 = var1.readUnsignedByte(-700559597);
            this.morphIds = new int[var3];
            this.morphWeights = new int[var3];

            for (int var4 = 0; var4 < var3; ++var4) {
                this.morphIds[var4] = var1.readLargeSmart(1835551794);
                int var5 = var1.readUnsignedByte(-700559597);
                this.morphWeights[var4] = var5;
                this.morphWeightTotal += var5 * -2126750459;
            }
        } else if (var2 == 53) {
            this.visible = false;
        } else if (54 == var2) {
            this.sizeX = (var1.readUnsignedByte(-700559597) << 6) * -1853099747;
            this.sizeY = (var1.readUnsignedByte(-700559597) << 6) * -1250184457;
        } else if (55 == var2) {
            if (this.turnSpeeds == null) {
                this.turnSpeeds = new int[this.cache.decoder.opcode1Values.length];
            }

            int var3 = var1.readUnsignedByte(-700559597);
            this.turnSpeeds[var3] = var1.readUnsignedShort(-937710807);
        } else if (var2 == 56) {
            if (this.slotAdjustments == null) {
                this.slotAdjustments = new int[this.cache.decoder.opcode1Values.length][];
            }

            int var3 = var1.readUnsignedByte(-700559597);
            this.slotAdjustments[var3] = new int[3];

            for (int var4 = 0; var4 < 3; ++var4) {
                this.slotAdjustments[var3][var4] = var1.readSignedShort(-40999038);
            }
        }

    }

    /**
     * Fourth copy of the opcode table, kept identical to decodeOpcode.
     */
    void decodeFourthVariant(RS2Buffer var1, int var2) {
        if (1 == var2) {
            this.standAnimation = var1.readLargeSmart(2114409904) * 1256917129;
            this.walkAnimation = var1.readLargeSmart(1944683189) * -608400345;
        } else if (var2 == 2) {
            this.turnAnimation = var1.readLargeSmart(1681512312) * -855610069;
        } else if (3 == var2) {
            this.turnLeftAnimation = var1.readLargeSmart(2101204584) * 1522736123;
        } else if (4 == var2) {
            this.turnRightAnimation = var1.readLargeSmart(1825220957) * -1489076667;
        } else if (var2 == 5) {
            this.turnBackAnimation = var1.readLargeSmart(2058675197) * 658536783;
        } else if (6 == var2) {
            this.varpIndex = var1.readLargeSmart(1649178065) * 737645747;
        } else if (var2 == 7) {
            this.varpValueMin = var1.readLargeSmart(1683223916) * -366431315;
        } else if (8 == var2) {
            this.varpValueMax = var1.readLargeSmart(2126782762) * -453337439;
        } else if (9 == var2) {
            this.headIconIndex = var1.readLargeSmart(1913382994) * -1507299899;
        } else if (26 == var2) {
            this.minimapHeight = (short) (var1.readUnsignedByte(-700559597) * 4) * -1934149955;
            this.minimapWidth = (short) (var1.readUnsignedByte(-700559597) * 4) * -552263775;
        } else if (var2 == 27) {
            if (this.slotOffsets == null) {
                this.slotOffsets = new int[this.cache.decoder.opcode1Values.length][];
            }

            int var3 = var1.readUnsignedByte(-700559597);
            this.slotOffsets[var3] = new int[6];

            for (int var4 = 0; var4 < 6; ++var4) {
                this.slotOffsets[var3][var4] = var1.readSignedShort(-479651287);
            }
        } else if (28 == var2) {
            int var3 = var1.readUnsignedByte(-700559597);
            this.optionFlags = new int[var3];

            for (int var4 = 0; var4 < var3; ++var4) {
                this.optionFlags[var4] = var1.readUnsignedByte(-700559597);
                if (255 == this.optionFlags[var4]) {
                    this.optionFlags[var4] = -1;
                }
            }
        } else if (var2 == 29) {
            this.size = var1.readUnsignedByte(-700559597) * -512126877;
        } else if (30 == var2) {
            this.turnAcceleration = var1.readUnsignedShort(-937710807) * 819717727;
        } else if (var2 == 31) {
            this.rollSpeed = var1.readUnsignedByte(-700559597) * 1000862921;
        } else if (32 == var2) {
            this.rollAcceleration = var1.readUnsignedShort(-937710807) * 113663415;
        } else if (var2 == 33) {
            this.rollTarget = var1.readSignedShort(204083656) * -936337973;

        } else if (var2 == 34) {
            this.pitchSpeed = var1.readUnsignedByte(-700559597) * 1003936155;
        } else if (35 == var2) {
            this.pitchAcceleration = var1.readUnsignedShort(-937710807) * -1873604761;
        } else if (var2 == 36) {
            this.pitchTarget = var1.readSignedShort(1667027816) * 10863025;
        } else if (37 == var2) {
            this.contrast = var1.readUnsignedByte(-700559597) * 2087573123;
        } else if (38 == var2) {
            this.combatLevel = var1.readLargeSmart(1770475457) * -678556075;
        } else if (39 == var2) {
            this.name = var1.readLargeSmart(1869919239) * 584786265;
        } else if (40 == var2) {
            this.options = var1.readLargeSmart(1753091955) * -2002079679;
        } else if (41 == var2) {
            this.minimapIcon = var1.readLargeSmart(1624023716) * 1246415891;
        } else if (var2 == 42) {
            this.headModel = var1.readLargeSmart(1721912141) * 338528715;
        } else if (var2 == 43) {
            var1.readUnsignedShort(-937710807);
        } else if (44 == var2) {
            var1.readUnsignedShort(-937710807);
        } else if (var2 == 45) {
            this.height = var1.readUnsignedShort(-937710807) * -761823163;
        } else if (46 == var2) {
            this.renderPriority = var1.readLargeSmart(1963390665) * -1014626877;
        } else if (var2 == 47) {
            this.ambient = var1.readLargeSmart(1746532131) * 1192781871;
        } else if (48 == var2) {
            this.attackAnimation = var1.readLargeSmart(2101106006) * 2095753151;
        } else if (49 == var2) {
            this.deathAnimation = var1.readLargeSmart(1809779165) * 52294665;
        } else if (50 == var2) {
            this.hitpointsDisplay = var1.readLargeSmart(1914475039) * 2046158431;
        } else if (var2 == 51) {
            this.rotation = var1.readLargeSmart(2118569454) * -1134536673;
        } else if (52 == var2) {
            int var3 = var1.readUnsignedByte(-700559597);
            this.morphIds = new int[var3];
            this.morphWeights = new int[var3];

            for (int var4 = 0; var4 < var3; ++var4) {
                this.morphIds[var4] = var1.readLargeSmart(2055843627);
                int var5 = var1.readUnsignedByte(-700559597);
                this.morphWeights[var4] = var5;
                this.morphWeightTotal += var5 * -2126750459;
            }
        } else if (var2 == 53) {
            this.visible = false;
        } else if (54 == var2) {
            this.sizeX = (var1.readUnsignedByte(-700559597) << 6) * -1853099747;
            this.sizeY = (var1.readUnsignedByte(-700559597) << 6) * -1250184457;
        } else if (55 == var2) {
            if (this.turnSpeeds == null) {
                this.turnSpeeds = new int[this.cache.decoder.opcode1Values.length];
            }

            int var3 = var1.readUnsignedByte(-700559597);
            this.turnSpeeds[var3] = var1.readUnsignedShort(-937710807);
        } else if (var2 == 56) {
            if (this.slotAdjustments == null) {
                this.slotAdjustments = new int[this.cache.decoder.opcode1Values.length][];
            }

            int var3 = var1.readUnsignedByte(-700559597);
            this.slotAdjustments[var3] = new int[3];

            for (int var4 = 0; var4 < 3; ++var4) {
                this.slotAdjustments[var3][var4] = var1.readSignedShort(-1166209528);
            }
        }

    }

    void decodeUntilZeroE(RS2Buffer var1) {
        while (true) {
            int var2 = var1.readUnsignedByte(-700559597);
            if (var2 == 0) {
                return;
            }

            this.decodeOpcode(var1, var2, -244837779);
        }
    }

    /**
     * Same test as hasMorphOrStandAnimation. -1 is never a match.
     */
    public boolean hasMorphId(int var1) {
        if (var1 == -1) {
            return false;
        } else if (var1 == 1262546361 * this.standAnimation) {
            return true;
        } else {
            if (this.morphIds != null) {
                for (int var2 = 0; var2 < this.morphIds.length; ++var2) {
                    if (this.morphIds[var2] == var1) {
                        return true;
                    }
                }
            }

            return false;
        }
    }

    /**
     * Same weighted pick as getRandomMorphId, with the same requirement on morphWeightTotal.
     */
    public int getRandomMorphIdA() {
        if (this.standAnimation * 1262546361 != -1) {
            return this.standAnimation * 1262546361;
        } else if (this.morphIds == null) {
            return -1;
        } else {
            int var1 = (int) (Math.random() * (double) (1827858381 * this.morphWeightTotal));
            int var2 = 0;

            while (true) {
                if (var1 < this.morphWeights[var2]) {
                    return this.morphIds[var2];
                }

                var1 -= this.morphWeights[var2++];
            }
        }
    }

    /**
     * Same weighted pick as getRandomMorphId, with the same requirement on morphWeightTotal.
     */
    public int getRandomMorphIdB() {
        if (this.standAnimation * 1262546361 != -1) {
            return this.standAnimation * 1262546361;
        } else if (this.morphIds == null) {
            return -1;
        } else {
            int var1 = (int) (Math.random() * (double) (1827858381 * this.morphWeightTotal));
            int var2 = 0;

            while (true) {
                if (var1 < this.morphWeights[var2]) {
                    return this.morphIds[var2];
                }

                var1 -= this.morphWeights[var2++];
            }
        }
    }

    /**
     * Same test as hasMorphId.
     */
    public boolean matchesMorphIdA(int var1) {
        if (var1 == -1) {
            return false;
        } else if (var1 == 1262546361 * this.standAnimation) {
            return true;
        } else {
            if (this.morphIds != null) {
                for (int var2 = 0; var2 < this.morphIds.length; ++var2) {
                    if (this.morphIds[var2] == var1) {
                        return true;
                    }
                }
            }

            return false;
        }
    }

    /**
     * Same test as hasMorphId.
     */
    public boolean matchesMorphIdB(int var1) {
        if (var1 == -1) {
            return false;
        } else if (var1 == 1262546361 * this.standAnimation) {
            return true;
        } else {
            if (this.morphIds != null) {
                for (int var2 = 0; var2 < this.morphIds.length; ++var2) {
                    if (this.morphIds[var2] == var1) {
                        return true;
                    }
                }
            }

            return false;
        }
    }

    /**
     * Same gathering as toHashArray, over the same fields in the same order.
     */
    public int[] getHashedValues(int var2) {
        LinkedNodeTable var3 = new LinkedNodeTable(16);
        DisplayMode2.putIfAbsent(this.standAnimation * 1262546361, var3, 1522435481);
        if (this.morphIds != null) {
            int[] var4 = this.morphIds;

            for (int var5 = 0; var5 < var4.length; ++var5) {
                int var6 = var4[var5];
                DisplayMode2.putIfAbsent(var6, var3, -1791841749);
            }
        }

        DisplayMode2.putIfAbsent(this.combatLevel * 1230405373, var3, 1707123651);
        DisplayMode2.putIfAbsent(-1340533015 * this.name, var3, -924574310);
        DisplayMode2.putIfAbsent(1113596823 * this.walkAnimation, var3, -1411502455);
        DisplayMode2.putIfAbsent(94986177 * this.options, var3, -532445504);
        DisplayMode2.putIfAbsent(this.minimapIcon * 1523375643, var3, 1652948306);
        DisplayMode2.putIfAbsent(1905677283 * this.headModel, var3, -1059628461);
        DisplayMode2.putIfAbsent(-507954565 * this.varpIndex, var3, -998040822);
        DisplayMode2.putIfAbsent(this.varpValueMin * 899098661, var3, 559560436);
        DisplayMode2.putIfAbsent(-1778858655 * this.varpValueMax, var3, 1879629098);
        DisplayMode2.putIfAbsent(-542865139 * this.headIconIndex, var3, 2073492158);
        DisplayMode2.putIfAbsent(this.turnAnimation * 574941571, var3, -1999676466);
        DisplayMode2.putIfAbsent(1402189619 * this.turnLeftAnimation, var3, 1824956881);
        DisplayMode2.putIfAbsent(this.turnRightAnimation * -1626086259, var3, -1622844731);
        DisplayMode2.putIfAbsent(this.turnBackAnimation * -2049507921, var3, 572751339);
        DisplayMode2.putIfAbsent(this.renderPriority * -736423189, var3, 253604764);
        DisplayMode2.putIfAbsent(-1341792561 * this.ambient, var3, -1391569170);
        DisplayMode2.putIfAbsent(this.attackAnimation * -642955201, var3, 1808748721);
        DisplayMode2.putIfAbsent(-878847431 * this.deathAnimation, var3, -379911046);
        DisplayMode2.putIfAbsent(this.hitpointsDisplay * 106165663, var3, -905983674);
        DisplayMode2.putIfAbsent(this.rotation * -1088871457, var3, -1977413517);
        int[] var4 = new int[var3.countWithFlag(1660516412)];
        int var5 = 0;
        Iterator var7 = var3.iterator();

        while (var7.hasNext()) {
            Node var6 = (Node) var7.next();
            var4[var5++] = (int) (var6.key * -7222396723785363401L);
        }

        return var4;
    }

    /**
     * Same lazy build and cache as getModelTransforms. Both methods share modelTransforms, so
     * whichever runs first fixes the result for both.
     */
    public Matrix42[] getCachedModelTransforms() {
        if (this.modelTransforms != null) {
            return this.modelTransforms;
        } else if (this.slotOffsets == null) {
            return null;
        } else {
            this.modelTransforms = new Matrix42[this.slotOffsets.length];

            for (int i = 0; i < this.slotOffsets.length; ++i) {
                int var3 = 0;
                int var4 = 0;
                int var5 = 0;
                int var6 = 0;
                int var7 = 0;
                int var8 = 0;
                if (this.slotOffsets[i] != null) {
                    var3 = this.slotOffsets[i][0];
                    var4 = this.slotOffsets[i][1];
                    var5 = this.slotOffsets[i][2];
                    var6 = this.slotOffsets[i][3] << 3;
                    var7 = this.slotOffsets[i][4] << 3;
                    var8 = this.slotOffsets[i][5] << 3;
                }

                if (var3 != 0 || var4 != 0 || var5 != 0 || var6 != 0 || var7 != 0 || var8 != 0) {
                    Matrix42 var9 = this.modelTransforms[i] = new Matrix42();
                    // The rotation order is Z, X, Y, and then the translation, matching
                    // getModelTransforms.
                    if (var8 != 0) {
                        var9.rotate(0.0F, 0.0F, 1.0F, TrigTables.toRadians(var8));
                    }

                    if (var6 != 0) {
                        var9.rotate(1.0F, 0.0F, 0.0F, TrigTables.toRadians(var6));
                    }

                    if (var7 != 0) {
                        var9.rotate(0.0F, 1.0F, 0.0F, TrigTables.toRadians(var7));
                    }

                    var9.translate(var3, var4, var5);
                }
            }

            return this.modelTransforms;
        }
    }

    static final void pushBooleanResult(ScriptState var0, short var1) {
        // stackPointer is kept scaled. The += reserves one slot and the multiply recovers the top,
        // so the value lands just below the new pointer. Pushes 1 when isInactive is true,
        // otherwise 0.
        var0.intStack[(var0.stackPointer += 98312473) * -937710807 - 1] = LongStringValue.isInactiveState((byte) -64) ? 1 : 0;
    }

    static final void popAndApplyResult(ScriptState var0, int var1) {
        // Pops one value; the decrement happens before the read, so it reads the slot just
        // released.
        int var2 = var0.intStack[(var0.stackPointer -= 98312473) * -937710807];
        ObjectDefinition var3 = ComponentScripts.getWidget(var2, 1496060302);
        // The upper 16 bits of the popped value pick the group. For example, 0x00050003 selects
        // group 5.
        WidgetGroup var4 = CameraManager.widgetGroups[var2 >> 16];
        Camera.handleWidgetOp(var3, var4, var0, 1766583175);
    }

    static final void pushCurrentValue(ScriptState var0, byte var1) {
        // Pushes the recovered activeCount, using the same scaled stack pointer as
        // pushBooleanResult.
        var0.intStack[(var0.stackPointer += 98312473) * -937710807 - 1] = 1973382221 * SceneConstants.activeCount;
    }

    /**
     * Queues the sound for entry var2 of var0 on behalf of entity var3. Nothing is queued once 50
     * effects are pending, when the entry is missing, or when var3 is on a different plane from
     * the local player.
     */
    public static void playSpotAnimation(
            ObjectDefinition5 var0, int var2, SceneEntity var3, int var4
    ) {
        if (SoundEffectManager.queueSize * 49139505 < 50 && var0 != null && var0.soundEntries != null && var2 < var0.soundEntries.length && var0.soundEntries[var2] != null) {
            if (LocalPlayerHolder.localPlayer.plane == var3.plane) {
                // The packed entry holds an id in the bits above 8, a 3-bit field in bits 5..7,
                // and a 5-bit field in bits 0..4. For example, 0x1234 gives 18, 1 and 20.
                int var6 = var0.soundEntries[var2][0];
                int var7 = var6 >> 8;
                int var8 = var6 >> 5 & 7;
                int var9 = var6 & 31;
                if (var0.soundEntries[var2].length > 1) {
                    // Index 0 keeps the packed id. Any other index replaces the id with that raw
                    // array entry, unpacked.
                    int var10 = (int) (Math.random() * (double) var0.soundEntries[var2].length);
                    if (var10 > 0) {
                        var7 = var0.soundEntries[var2][var10];
                    }
                }

                // The rate defaults to 256. When both range arrays exist, it is drawn from
                // [minRates, maxRates).
                int var11 = 256;
                if (var0.minRates != null && var0.maxRates != null) {
                    var11 = (int) (Math.random() * (double) (var0.maxRates[var2] - var0.minRates[var2])) + var0.minRates[var2];
                }

                int var12 = var0.volumes == null ? 255 : var0.volumes[var2];
                // A low field of 0 marks a sound that only the local player's own entity plays. It
                // skips the preference checks and position packing below.
                if (var9 == 0) {
                    if (LocalPlayerHolder.localPlayer == var3) {
                        if (var0.vorbisSounds) {
                            ResourceLoader.createEntry(var7, var8, 0, var12, false, var11, 679559737);
                        } else {
                            CompositeModelDefinition.addProjectile(var7, var8, 0, var12, var11, -132920062);
                        }
                    }
                } else {
                    if (var3 == LocalPlayerHolder.localPlayer) {
                        // A preference value of 0 suppresses the sound. The local player's own
                        // sounds and other entities' sounds are checked against separate settings.
                        if (Settings.preferences.localSoundSetting.getValue(-731501910) == 0) {
                            return;
                        }
                    } else if (Settings.preferences.areaSoundSetting.getValue(-1628772931) == 0) {
                        return;
                    }

                    if (var0.animationId * -906106965 != -1) {
                        int var13 = 0;
                        if (var3 instanceof Player) {
                            var13 = ((Player) var3).getSizeOffsetAlt((byte) 77);
                        } else if (var3 instanceof NpcEntity) {
                            var13 = ((NpcEntity) var3).getAnimationFrame(-2082617355);
                        } else if (var3 instanceof ProjectileEntity) {
                            var13 = ((ProjectileEntity) var3).getTagAlt((short) -21852);
                        }

                        // The percentage applies only to an entity with a nonzero value that is
                        // neither the local player's nor the current target. For example, a
                        // percentage of 50 on volume 200 gives 100, clamped to 0..255.
                        if (var13 != 0 && var13 != LocalPlayerHolder.localPlayer.getSizeOffsetAlt((byte) 71) && -867096999 * client.targetEntityId != var13) {
                            var12 = var0.animationId * -906106965 * var12 / 100;
                            if (var12 < 0) {
                                var12 = 0;
                            } else if (var12 > 255) {
                                var12 = 255;
                            }
                        }
                    }

                    Vector3 var14 = var3.getTransform().position;
                    // Position is offset by 256 and shifted right by 9. For example, x = 1280
                    // gives (1280 - 256) >> 9 = 2.
                    int var15 = (int) var14.x - 256 >> 9;
                    int var16 = (int) var14.z - 256 >> 9;
                    // Packs the low field with z << 8, x << 16 and plane << 24. The local player's
                    // own sound packs as 0.
                    int var17 = var3 == LocalPlayerHolder.localPlayer ? 0 : var9 + (var15 << 16) + (var3.plane << 24) + (var16 << 8);
                    // queueSize is kept scaled. The decrement grows the logical size by one, and
                    // the new effect takes the last slot.
                    SoundEffectManager.effectQueue[(SoundEffectManager.queueSize -= 2086983215) * 49139505 - 1] = new Effect((byte) (var0.vorbisSounds ? 2 : 1), var7, var8, 0, var12, var17, var11, var3);
                }
            }
        }
    }
}
