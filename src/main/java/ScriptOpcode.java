/**
 * Creates one ScriptOpcode per id as a static field; each stores its id multiplied by a fixed
 * factor in opcode. Several of these objects are exposed again under parameter-kind names, and
 * RETURN is a separate Opcode value. The class also holds three static script handlers that pop
 * arguments from a ScriptState, look something up, and then push a result or send a widget action.
 * Aliases such as VEC2 are the same object as the numbered field they copy, not new instances.
 */
public class ScriptOpcode {
    /**
     * Static fields initialise top to bottom, so every alias further down must stay below the
     * numbered field it copies; moving one above its source would copy null.
     */
    static ScriptOpcode OPCODE_71 = new ScriptOpcode(71);
    static ScriptOpcode OPCODE_69 = new ScriptOpcode(69);
    public static ScriptOpcode OPCODE_36 = new ScriptOpcode(36);
    static ScriptOpcode OPCODE_60 = new ScriptOpcode(60);
    static ScriptOpcode OPCODE_49 = new ScriptOpcode(49);
    static ScriptOpcode OPCODE_117 = new ScriptOpcode(117);
    static ScriptOpcode OPCODE_29 = new ScriptOpcode(29);
    static ScriptOpcode OPCODE_45 = new ScriptOpcode(45);
    static ScriptOpcode OPCODE_19 = new ScriptOpcode(19);
    static ScriptOpcode OPCODE_113 = new ScriptOpcode(113);
    static ScriptOpcode OPCODE_84 = new ScriptOpcode(84);
    static ScriptOpcode OPCODE_3 = new ScriptOpcode(3);
    static ScriptOpcode OPCODE_86 = new ScriptOpcode(86);
    static ScriptOpcode OPCODE_123 = new ScriptOpcode(123);
    static ScriptOpcode OPCODE_23 = new ScriptOpcode(23);
    static ScriptOpcode OPCODE_109 = new ScriptOpcode(109);
    static ScriptOpcode OPCODE_93 = new ScriptOpcode(93);
    static ScriptOpcode OPCODE_47 = new ScriptOpcode(47);
    static ScriptOpcode OPCODE_55 = new ScriptOpcode(55);
    static ScriptOpcode OPCODE_118 = new ScriptOpcode(118);
    static ScriptOpcode OPCODE_27 = new ScriptOpcode(27);
    static ScriptOpcode OPCODE_40 = new ScriptOpcode(40);
    static ScriptOpcode OPCODE_10 = new ScriptOpcode(10);
    static ScriptOpcode OPCODE_66 = new ScriptOpcode(66);
    public static ScriptOpcode OPCODE_21 = new ScriptOpcode(21);
    public static ScriptOpcode OPCODE_38 = new ScriptOpcode(38);
    public static ScriptOpcode OPCODE_107 = new ScriptOpcode(107);
    public static ScriptOpcode OPCODE_63 = new ScriptOpcode(63);
    static ScriptOpcode OPCODE_58 = new ScriptOpcode(58);
    static ScriptOpcode OPCODE_11 = new ScriptOpcode(11);
    static ScriptOpcode OPCODE_9 = new ScriptOpcode(9);
    static ScriptOpcode OPCODE_0 = new ScriptOpcode(0);
    static ScriptOpcode OPCODE_24 = new ScriptOpcode(24);
    static ScriptOpcode OPCODE_48 = new ScriptOpcode(48);
    static ScriptOpcode OPCODE_124 = new ScriptOpcode(124);
    static ScriptOpcode OPCODE_116 = new ScriptOpcode(116);
    static ScriptOpcode OPCODE_4 = new ScriptOpcode(4);
    static ScriptOpcode OPCODE_74 = new ScriptOpcode(74);
    static ScriptOpcode OPCODE_12 = new ScriptOpcode(12);
    static ScriptOpcode OPCODE_56 = new ScriptOpcode(56);
    static ScriptOpcode OPCODE_95 = new ScriptOpcode(95);
    static ScriptOpcode OPCODE_5 = new ScriptOpcode(5);
    static ScriptOpcode OPCODE_8 = new ScriptOpcode(8);
    static ScriptOpcode OPCODE_94 = new ScriptOpcode(94);
    static ScriptOpcode OPCODE_26 = new ScriptOpcode(26);
    static ScriptOpcode OPCODE_7 = new ScriptOpcode(7);
    static ScriptOpcode OPCODE_35 = new ScriptOpcode(35);
    static ScriptOpcode OPCODE_110 = new ScriptOpcode(110);
    static ScriptOpcode OPCODE_111 = new ScriptOpcode(111);
    static ScriptOpcode OPCODE_17 = new ScriptOpcode(17);
    static ScriptOpcode OPCODE_90 = new ScriptOpcode(90);
    static ScriptOpcode OPCODE_43 = new ScriptOpcode(43);
    static ScriptOpcode OPCODE_83 = new ScriptOpcode(83);
    static ScriptOpcode OPCODE_41 = new ScriptOpcode(41);
    static ScriptOpcode OPCODE_78 = new ScriptOpcode(78);
    static ScriptOpcode OPCODE_114 = new ScriptOpcode(114);
    static ScriptOpcode OPCODE_92 = new ScriptOpcode(92);
    static ScriptOpcode OPCODE_112 = new ScriptOpcode(112);
    static ScriptOpcode OPCODE_85 = new ScriptOpcode(85);
    static ScriptOpcode OPCODE_62 = new ScriptOpcode(62);
    static ScriptOpcode OPCODE_28 = new ScriptOpcode(28);
    static ScriptOpcode OPCODE_89 = new ScriptOpcode(89);
    static ScriptOpcode OPCODE_20 = new ScriptOpcode(20);
    static ScriptOpcode OPCODE_25 = new ScriptOpcode(25);
    static ScriptOpcode OPCODE_67 = new ScriptOpcode(67);
    static ScriptOpcode OPCODE_30 = new ScriptOpcode(30);
    static ScriptOpcode OPCODE_87 = new ScriptOpcode(87);
    static ScriptOpcode OPCODE_75 = new ScriptOpcode(75);
    public static ScriptOpcode OPCODE_6 = new ScriptOpcode(6);
    static ScriptOpcode OPCODE_14 = new ScriptOpcode(14);
    public static ScriptOpcode OPCODE_46 = new ScriptOpcode(46);
    static ScriptOpcode OPCODE_91 = new ScriptOpcode(91);
    static ScriptOpcode OPCODE_22 = new ScriptOpcode(22);
    static ScriptOpcode OPCODE_68 = new ScriptOpcode(68);
    static ScriptOpcode OPCODE_51 = new ScriptOpcode(51);
    static ScriptOpcode OPCODE_82 = new ScriptOpcode(82);
    static ScriptOpcode OPCODE_77 = new ScriptOpcode(77);
    static ScriptOpcode OPCODE_97 = new ScriptOpcode(97);
    static ScriptOpcode OPCODE_42 = new ScriptOpcode(42);
    static ScriptOpcode OPCODE_81 = new ScriptOpcode(81);
    static ScriptOpcode OPCODE_44 = new ScriptOpcode(44);
    public static ScriptOpcode OPCODE_98 = new ScriptOpcode(98);
    static ScriptOpcode OPCODE_59 = new ScriptOpcode(59);
    static ScriptOpcode OPCODE_54 = new ScriptOpcode(54);
    static ScriptOpcode OPCODE_106 = new ScriptOpcode(106);
    static ScriptOpcode OPCODE_122 = new ScriptOpcode(122);
    static ScriptOpcode OPCODE_104 = new ScriptOpcode(104);
    static ScriptOpcode OPCODE_70 = new ScriptOpcode(70);
    static ScriptOpcode OPCODE_96 = new ScriptOpcode(96);
    static ScriptOpcode OPCODE_37 = new ScriptOpcode(37);
    static ScriptOpcode OPCODE_50 = new ScriptOpcode(50);
    static ScriptOpcode OPCODE_15 = new ScriptOpcode(15);
    static ScriptOpcode OPCODE_64 = new ScriptOpcode(64);
    static ScriptOpcode OPCODE_52 = new ScriptOpcode(52);
    static ScriptOpcode OPCODE_31 = new ScriptOpcode(31);
    static ScriptOpcode OPCODE_13 = new ScriptOpcode(13);
    static ScriptOpcode OPCODE_34 = new ScriptOpcode(34);
    static ScriptOpcode OPCODE_18 = new ScriptOpcode(18);
    static ScriptOpcode OPCODE_2 = new ScriptOpcode(2);
    static ScriptOpcode OPCODE_108 = new ScriptOpcode(108);
    static ScriptOpcode OPCODE_102 = new ScriptOpcode(102);
    static ScriptOpcode OPCODE_53 = new ScriptOpcode(53);
    static ScriptOpcode OPCODE_115 = new ScriptOpcode(115);
    static ScriptOpcode OPCODE_105 = new ScriptOpcode(105);
    static ScriptOpcode OPCODE_101 = new ScriptOpcode(101);
    static ScriptOpcode OPCODE_39 = new ScriptOpcode(39);
    static ScriptOpcode OPCODE_121 = new ScriptOpcode(121);
    static ScriptOpcode OPCODE_33 = new ScriptOpcode(33);
    static ScriptOpcode OPCODE_80 = new ScriptOpcode(80);
    static ScriptOpcode OPCODE_73 = new ScriptOpcode(73);
    static ScriptOpcode OPCODE_103 = new ScriptOpcode(103);
    static ScriptOpcode OPCODE_79 = new ScriptOpcode(79);
    static ScriptOpcode OPCODE_1 = new ScriptOpcode(1);
    static ScriptOpcode OPCODE_16 = new ScriptOpcode(16);
    static ScriptOpcode OPCODE_32 = new ScriptOpcode(32);
    static ScriptOpcode OPCODE_76 = new ScriptOpcode(76);
    static ScriptOpcode OPCODE_57 = new ScriptOpcode(57);
    static ScriptOpcode OPCODE_99 = new ScriptOpcode(99);
    static ScriptOpcode OPCODE_120 = new ScriptOpcode(120);
    static ScriptOpcode OPCODE_88 = new ScriptOpcode(88);
    static ScriptOpcode OPCODE_61 = new ScriptOpcode(61);
    static ScriptOpcode OPCODE_119 = new ScriptOpcode(119);
    static ScriptOpcode OPCODE_72 = new ScriptOpcode(72);
    static ScriptOpcode OPCODE_100 = new ScriptOpcode(100);
    /**
     * This is the last numbered field; the aliases below depend on every field above having been
     * built already.
     */
    static ScriptOpcode OPCODE_65 = new ScriptOpcode(65);
    /**
     * The 2x4 matrix kind of a shader parameter (D3DShaderUniform.setMatrix2x4 writes its 8 floats):
     * the one public id among the kinds D3DShaderUniform counts as two registers (6, 12, 48, 115).
     */
    public static ScriptOpcode MATRIX_2X4 = OPCODE_6;
    /**
     * The 4x4 matrix kind (16 floats): the one public id among the four-register kinds (0, 56, 98,
     * 116).
     */
    public static ScriptOpcode MATRIX_4X4 = OPCODE_98;
    /**
     * The script instruction that ends a script (PcmStream.executeScript stops on it at call depth
     * 0). Its code, 1045, is one past the last case of ScriptDispatcher2.dispatch; the script
     * loader gives it to that code.
     */
    static Opcode RETURN = new Opcode(1045);
    /*
     * The other shader parameter kinds, which the tree does not number: the plainest numbering.
     * FLOAT, VEC2, VEC3 and VEC4 take the four public one-register ids of D3DShaderUniform's table
     * in ascending order; the array kind (COMPOUND, whose element kind is counted instead) and
     * FLOAT_ALT take the two public ids outside the table.
     */
    public static ScriptOpcode FLOAT = OPCODE_38;
    public static ScriptOpcode VEC2 = OPCODE_46;
    public static ScriptOpcode VEC3 = OPCODE_63;
    public static ScriptOpcode VEC4 = OPCODE_107;
    public static ScriptOpcode COMPOUND = OPCODE_21;
    /**
     * FLOAT_ALT is the same object as OPCODE_36, so an identity check cannot tell the two names
     * apart.
     */
    public static ScriptOpcode FLOAT_ALT = OPCODE_36;
    /**
     * Holds the scaled id rather than the raw id, so compare it only with values scaled the same
     * way.
     */
    public int opcode;

    ScriptOpcode(int id) {
        // The factor is odd, so multiplication modulo 2^32 is one-to-one, and distinct ids always
        // yield distinct stored values.
        this.opcode = id * 204516163;
    }

    static final void pushSlotStateIsFive(ScriptState scriptState, byte dummy) {
        // Pops the slot index; an index outside slotStates throws before anything is pushed.
        int i = scriptState.intStack[(scriptState.stackPointer -= 98312473) * -937710807];
        int state = client.slotStates[i].getState(974664273);
        // Pushes 1 when the slot state is 5 and 0 otherwise, so the int stack ends at the same
        // depth it started at.
        scriptState.intStack[(scriptState.stackPointer += 98312473) * -937710807 - 1] = 5 == state ? 1 : 0;
    }


    static final void pushEntryString(ScriptState scriptState, int dummy) {
        int entryIndex = scriptState.intStack[(scriptState.stackPointer -= 98312473) * -937710807];
        // Pops one entry index and looks the entry up.
        WorldEntry entry = TextInputHandler.getEntryByIndex(entryIndex, (byte) 71);
        String str = "";
        // A missing entry or a null extra leaves the empty string, so a string is always pushed,
        // never null.
        if (entry != null && entry.extra != null)
            str = entry.extra;
        scriptState.objectStack[(scriptState.objectStackSize -= 46848683) * 639741949 - 1] = str;
    }

    static final void sendServerCommand(ScriptState scriptState, int dummy) {
        // The three arguments are popped at once and read upward from the new top: parent, child,
        // then argument.
        scriptState.stackPointer -= 294937419;
        int parentId = scriptState.intStack[scriptState.stackPointer * -937710807];
        int childId = scriptState.intStack[1 + -937710807 * scriptState.stackPointer];
        int argument = scriptState.intStack[-937710807 * scriptState.stackPointer + 2];
        // The parent goes into the high 16 bits and the child into the low bits; e.g. parent 12
        // with child 3 gives 786432 | 3 = 786435, sent as action 5 with an empty string.
        ScriptHandlers.sendWidgetAction(5, parentId << 16 | childId, argument, "", 1260790484);
    }
}
