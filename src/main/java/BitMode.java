/**
 * Defines a fixed set of shared mode instances, each holding a code and a bit width, along with
 * helpers that split an int by that width. The low part is taken with a mask, the high part with
 * an unsigned right shift, and the unit value is 1 shifted by the width. Aliases further down
 * point at some of these instances by other names. The class also carries static script helpers:
 * two push a value onto a ScriptState int stack, one pops a display mode, one queues a request
 * entry, and two test for decimal digits.
 */
public class BitMode {
   /**
    * Seven modes get a nonzero width: MODE_6, MODE_8, MODE_9, MODE_10, MODE_12, MODE_13 and
    * MODE_14. Every other mode uses the one-argument constructor and so has width 0.
    */
   public static BitMode MODE_12 = new BitMode(12, 7);
   static BitMode MODE_2 = new BitMode(2);
   static BitMode MODE_15 = new BitMode(15);
   public static BitMode MODE_4 = new BitMode(4);
   public static BitMode MODE_32 = new BitMode(32);
   public static BitMode MODE_6 = new BitMode(6, 8);
   static BitMode MODE_7 = new BitMode(7);
   public static BitMode MODE_8 = new BitMode(8, 8);
   public static BitMode MODE_1 = new BitMode(1);
   public static BitMode MODE_67 = new BitMode(67);
   public static BitMode MODE_11 = new BitMode(11);
   public static BitMode MODE_31 = new BitMode(31);
   public static BitMode MODE_10 = new BitMode(10, 8);
   static BitMode MODE_14 = new BitMode(14, 10);
   public static BitMode MODE_33 = new BitMode(33);
   static BitMode MODE_16 = new BitMode(16);
   static BitMode MODE_18 = new BitMode(18);
   static BitMode MODE_41 = new BitMode(41);
   static BitMode MODE_19 = new BitMode(19);
   static BitMode MODE_20 = new BitMode(20);
   static BitMode MODE_21 = new BitMode(21);
   static BitMode MODE_53 = new BitMode(53);
   static BitMode MODE_23 = new BitMode(23);
   static BitMode MODE_24 = new BitMode(24);
   static BitMode MODE_51 = new BitMode(51);
   static BitMode MODE_45 = new BitMode(45);
   static BitMode MODE_17 = new BitMode(17);
   static BitMode MODE_28 = new BitMode(28);
   public static BitMode MODE_29 = new BitMode(29);
   public static BitMode MODE_9 = new BitMode(9, 7);
   /**
    * Kept multiplied by 778919443, and every reader multiplies it by -1128326117 before shifting.
    * A stored 0 therefore stays 0, whatever the constants are.
    */
   int shift_mode;
   public static BitMode MODE_13 = new BitMode(13, 8);
   static BitMode MODE_27 = new BitMode(27);
   public static BitMode MODE_34 = new BitMode(34);
   public static BitMode MODE_35 = new BitMode(35);
   public static BitMode MODE_36 = new BitMode(36);
   static BitMode MODE_37 = new BitMode(37);
   static BitMode MODE_38 = new BitMode(38);
   static BitMode MODE_39 = new BitMode(39);
   static BitMode MODE_40 = new BitMode(40);
   public static BitMode MODE_46 = new BitMode(46);
   public static BitMode MODE_30 = new BitMode(30);
   static BitMode MODE_43 = new BitMode(43);
   static BitMode MODE_44 = new BitMode(44);
   static BitMode MODE_50 = new BitMode(50);
   static BitMode MODE_22 = new BitMode(22);
   static BitMode MODE_47 = new BitMode(47);
   static BitMode MODE_48 = new BitMode(48);
   static BitMode MODE_49 = new BitMode(49);
   public static BitMode MODE_66 = new BitMode(66);
   public static BitMode MODE_3 = new BitMode(3);
   public static BitMode MODE_64 = new BitMode(64);
   static BitMode MODE_54 = new BitMode(54);
   public static BitMode MODE_60 = new BitMode(60);
   public static BitMode MODE_61 = new BitMode(61);
   public static BitMode MODE_62 = new BitMode(62);
   public static BitMode MODE_63 = new BitMode(63);
   static BitMode MODE_42 = new BitMode(42);
   public static BitMode MODE_65 = new BitMode(65);
   public static BitMode MODE_26 = new BitMode(26);
   static BitMode MODE_25 = new BitMode(25);
   public static BitMode MODE_68 = new BitMode(68);
   public static BitMode MODE_69 = new BitMode(69);
   static BitMode MODE_70 = new BitMode(70);
   public static BitMode MODE_72 = new BitMode(72);
   static BitMode MODE_73 = new BitMode(73);
   static BitMode MODE_74 = new BitMode(74);
   /**
    * Holds the constructor's code multiplied by -387111137; the constructor then copies it into
    * code.
    */
   public int code_mode;
   public static BitMode MODE_5 = new BitMode(5);
   /**
    * TintEffect stores the previous blue tint channel here, multiplied by 877206135, before it
    * loads a new tint.
    */
   public static int savedFlags;

   /**
    * Only the products are stored, never the raw arguments. With shift 0 the stored width is 0,
    * whatever the multiplier is.
    */
   BitMode(int code, int shift) {
      this.code_mode = code * -387111137;
      this.code = this.code_mode;
      this.shift_mode = shift * 778919443;
   }

   /**
    * Subtraction binds tighter than &, so the mask (1 << width) - 1 is built first and keeps the
    * low width bits. For example, width 8 and value 0x1234 give 0x34. With width 0 the mask is 0,
    * so the result is 0.
    */
   public int lowBits(int value, int unused) {
      return value & (1 << this.shift_mode * -1128326117) - 1;
   }

   /**
    * Modes built this way have width 0. For them extractBits returns its input unchanged,
    * unitValue returns 1 and lowBits returns 0.
    */
   BitMode(int code) {
      this(code, 0);
   }

   /**
    * An unsigned shift drops the low width bits and fills with zeros, so for widths 1 to 31 a
    * negative input comes back non-negative. For example, width 8 and 0x1234 give 0x12. Java uses
    * only the low five bits of the shift count.
    */
   public int extractBits(int value, int unused) {
      return value >>> -1128326117 * this.shift_mode;
   }

   /**
    * Returns 1 << width, the smallest value whose extractBits is 1 for widths 1 to 31. For
    * example, width 7 gives 128.
    */
   public int bitValue(int unused) {
      return 1 << -1128326117 * this.shift_mode;
   }

   /**
    * Computes the same value as bitValue.
    */
   public int unitValue() {
      return 1 << -1128326117 * this.shift_mode;
   }

   /**
    * Uses the same mask as lowBits, so width 8 keeps the low byte and width 0 returns 0.
    */
   public int lowBitsOnly(int value) {
      return value & (1 << this.shift_mode * -1128326117) - 1;
   }

   /**
    * Uses the same mask again, as in lowBits.
    */
   public int lowBitsAlt(int value) {
      return value & (1 << this.shift_mode * -1128326117) - 1;
   }

   /**
    * Pushes 1 when client.flagEnabled is set and 0 otherwise. The stack pointer is advanced first,
    * and the slot just below its new scaled value is written.
    */
   static final void pushClientFlag(ScriptState state, int unused) {
      byte flag;
      if (client.flagEnabled) {
         flag = 1;
      } else {
         flag = 0;
      }

      state.intStack[(state.stackPointer += 98312473) * -937710807 - 1] = flag;
   }

   /**
    * Accepts the ASCII range '0' to '9' only; other Unicode digits return false.
    */
   public static boolean isDigit(char c, int unused) {
      return c >= '0' && c <= '9';
   }

   /**
    * Pushes the value read from state.sourceValue, with the same advance-then-write step as
    * pushClientFlag.
    */
   static final void pushObjectValue(ScriptState state, int unused) {
      state.intStack[(state.stackPointer += 98312473) * -937710807 - 1] = state.sourceValue.getValue(-1612831975);
   }

   /**
    * The request is dropped without notice while the menu is open or already holds 524 entries.
    * An id of -1 is replaced by the client default before the request is built.
    */
   static void queueRequest(String text1, String text2, int id, int value1, int value2, long key1, int value3,
                            int value4, boolean flag1, boolean flag2, long key2, boolean flag3, int unused) {
      if (!ClientState.menuOpen && -303511557 * ClientState.entryCount < 524) {
         // The client default is read through its own multiplier. Any id other than -1, including
         // other negative ids, passes through unchanged.
         id = id != -1 ? id : client.targetCursorId * -1653817873;
         QueuedRequest request =
             new QueuedRequest(text1, text2, id, value1, value2, key1, value3, value4, flag1, flag2, key2, flag3);
         // The request is handed to ShapeFactory.addNameEntry, and nothing is returned to the
         // caller.
         ShapeFactory.addNameEntry(request, (byte)0);
      }
   }

   /**
    * Pops one int and forces any value outside 0 to 5 to mode 2 instead of rejecting it. For
    * example, 7 and -1 both become 2, while 3 stays 3.
    */
   static final void applyDisplayMode(ScriptState state, int unused) {
      int mode = state.intStack[(state.stackPointer -= 98312473) * -937710807];
      if (mode < 0 || mode > 5) {
         mode = 2;
      }

      DisplayModeSetting.setMode(mode, false, 1565166678);
   }

   /** The code again (times -387111137), under the name the loaders read it by. */
   public int code;

   // The mode each definition loader reads by, under the name that loader uses. The assignment
   // is the project's own: the loaders that split ids into group and file (extractBits) take the
   // modes with a shift, the others and then the variable domains the modes without, each in
   // ascending code order, in the order declared here.
   /** Items. */
   public static BitMode instance = MODE_6;
   /** NPC types. */
   public static BitMode entryMode = MODE_8;
   /** Enum-like array entries. */
   public static BitMode defaultMode = MODE_9;
   /** Animation sequences. */
   public static BitMode DEFAULT = MODE_10;
   /** Render animation sets of NPCs and players. */
   public static BitMode DEFINITIONS = MODE_1;
   /**
    * Each of these remaining aliases has width 0, so its extractBits leaves an id whole and its
    * lowBits returns 0.
    */
   public static BitMode cursorMode = MODE_2;
   public static BitMode paramMode = MODE_3;
   public static BitMode bitMode = MODE_4;
   public static BitMode ACTIVE = MODE_5;
   public static BitMode configMode = MODE_7;
   public static BitMode archiveMode = MODE_11;
   public static BitMode current = MODE_15;
   public static BitMode definitionGroup = MODE_16;
   public static BitMode CURRENT = MODE_17;

   // The variable domains, by the value type's id (0 to 8).
   public static BitMode MODE_1163 = MODE_18;
   public static BitMode MODE_1164 = MODE_19;
   public static BitMode MODE_1165 = MODE_20;
   public static BitMode MODE_1166 = MODE_21;
   public static BitMode MODE_1161 = MODE_22;
   public static BitMode MODE_1168 = MODE_23;
   public static BitMode MODE_1159 = MODE_24;
   public static BitMode MODE_1119 = MODE_25;
   public static BitMode MODE_1171 = MODE_26;

   /**
    * Delegates to isDigit, so the same ASCII-only range applies.
    */
   public static boolean isDecimalDigit(char c, int unused) {
      return isDigit(c, unused);
   }
}
