/**
 * Defines a fixed set of value kinds, each pairing a character key with an ArrayType storage
 * class, a default value and an integer id, and looks kinds up by that character through the
 * shared 256-slot kindsByChar table. Every construction ends by registering the new instance into
 * that table, so building a kind and making it findable happen in one step. Instances are created
 * once during class initialization: the two field initializers run first, then the static block
 * assigns the rest in source order, and the aliases at the end copy references only after that
 * block has run. getAllKinds hands back a fresh array of the kinds, and the getters return stored
 * fields, several of them ignoring a trailing argument.
 */
public class TypeKind implements Identified, Indexed {
	/**
	 * Built in a field initializer, so it is constructed, and registered, before the static block
	 * runs and while kindsByChar is still null; registerKind's lazy allocation is what lets this
	 * first registration work.
	 */
	static TypeKind KIND_00AE = new TypeKind(58, '®', ArrayType.INT, Integer.valueOf(-1),
			new KindFlag[]{KindFlag.BASE, KindFlag.NUMERIC, KindFlag.COMMON,
					KindFlag.SHARED, KindFlag.PERSISTENT});
	/**
	 * One of only two kinds whose default is Integer 0 instead of -1 (KIND_0069 is the other); it
	 * is public and, through its own initializer, already set before the static block starts.
	 */
	public static TypeKind KIND_0031 = new TypeKind(1, '1', ArrayType.INT, Integer.valueOf(0),
			new KindFlag[]{KindFlag.BASE, KindFlag.NUMERIC, KindFlag.COMMON,
					KindFlag.SHARED, KindFlag.PERSISTENT, KindFlag.SORTABLE});
	/**
	 * This and the other kinds without an initializer stay null until the static block reaches
	 * their assignment, so any code running during class initialization before that point sees
	 * null here.
	 */
	static TypeKind KIND_00C4;
	static TypeKind KIND_2030;
	static TypeKind KIND_00A5;
	static TypeKind KIND_0035;
	static TypeKind KIND_006F;
	static TypeKind KIND_0043;
	static TypeKind KIND_0048;
	static TypeKind KIND_0049;
	static TypeKind KIND_004B;
	static TypeKind KIND_004D;
	static TypeKind KIND_004E;
	static TypeKind KIND_00AB;
	static TypeKind KIND_0077;
	static TypeKind KIND_0051;
	static TypeKind KIND_0052;
	static TypeKind KIND_0053;
	static TypeKind KIND_0054;
	static TypeKind KIND_0030;
	static TypeKind KIND_00E5;
	static TypeKind KIND_0050;
	static TypeKind KIND_0063;
	static TypeKind KIND_0064;
	static TypeKind KIND_0065;
	static TypeKind KIND_0075;
	static TypeKind KIND_017D;
	static TypeKind KIND_00F9;
	static TypeKind KIND_006A;
	static TypeKind KIND_00EA;
	static TypeKind KIND_006C;
	static TypeKind KIND_00FF;
	static TypeKind KIND_006E;
	static TypeKind KIND_003B;
	static TypeKind KIND_0070;
	static TypeKind KIND_0072;
	static TypeKind KIND_003A;
	static TypeKind KIND_00ED;
	static TypeKind KIND_005E;
	static TypeKind KIND_00D7;
	/**
	 * Public string kind, assigned in the static block with ArrayType.STRING storage and no
	 * NUMERIC flag; the STRING alias at the end refers to this same instance.
	 */
	public static TypeKind KIND_0073;
	static TypeKind KIND_0079;
	static TypeKind KIND_007A;
	static TypeKind KIND_007C;
	static TypeKind KIND_20AC;
	static TypeKind KIND_0192;
	static TypeKind KIND_2021;
	static TypeKind KIND_0041;
	static TypeKind KIND_00FB;
	static TypeKind KIND_0152;
	static TypeKind KIND_00B1;
	static TypeKind KIND_0161;
	static TypeKind KIND_0153;
	static TypeKind KIND_00A1;
	static TypeKind KIND_00A2;
	static TypeKind KIND_004F;
	static TypeKind KIND_00A7;
	static TypeKind KIND_006D;
	static TypeKind KIND_0032;
	static TypeKind KIND_00B5;
	static TypeKind KIND_00B6;
	static TypeKind KIND_00C6;
	/**
	 * Default value per kind: Integer -1 for most INT kinds, Long -1L for the LONG kinds, Integer
	 * 0 for KIND_0031 and KIND_0069, a DefaultValue instance for KIND_017D and a String for
	 * KIND_0073. The boxed type follows the storage type chosen in the same constructor call.
	 */
	Object defaultValue;
	static TypeKind KIND_0071;
	static TypeKind KIND_00E1;
	static TypeKind KIND_00E6;
	static TypeKind KIND_00E9;
	static TypeKind KIND_00E7;
	static TypeKind KIND_00EE;
	static TypeKind KIND_00F3;
	static TypeKind KIND_00FA;
	static TypeKind KIND_0042;
	static TypeKind KIND_0025;
	static TypeKind KIND_004A;
	static TypeKind KIND_00D0;
	static TypeKind KIND_00A4;
	static TypeKind KIND_00D8;
	static TypeKind KIND_00E8;
	static TypeKind KIND_00B9;
	static TypeKind KIND_00B0;
	static TypeKind KIND_00EC;
	static TypeKind KIND_00EB;
	static TypeKind KIND_00FE;
	static TypeKind KIND_00FD;
	static TypeKind KIND_00DE;
	static TypeKind KIND_00F5;
	static TypeKind KIND_00F4;
	static TypeKind KIND_00F6;
	static TypeKind KIND_00F2;
	static TypeKind KIND_0078;
	static TypeKind KIND_006B;
	static TypeKind KIND_00EF;
	static TypeKind KIND_00AF;
	static TypeKind KIND_00A3;
	static TypeKind KIND_00F0;
	static TypeKind KIND_0056;
	static TypeKind KIND_00D1;
	static TypeKind KIND_0046;
	static TypeKind KIND_004C;
	static TypeKind KIND_00A9;
	static TypeKind KIND_0061;
	static TypeKind KIND_0023;
	static TypeKind KIND_0028;
	static TypeKind KIND_0057;
	static TypeKind KIND_0026;
	static TypeKind KIND_0029;
	static TypeKind KIND_00CE;
	static TypeKind KIND_0033;
	static TypeKind KIND_0034;
	static TypeKind KIND_0160;
	static TypeKind KIND_0036;
	static TypeKind KIND_0024;
	static TypeKind KIND_0038;
	static TypeKind KIND_0039;
	static TypeKind KIND_00DC;
	static TypeKind KIND_0044;
	static TypeKind KIND_0047;
	static TypeKind KIND_0055;
	static TypeKind KIND_005A;
	static TypeKind KIND_0062;
	static TypeKind KIND_00BB;
	/**
	 * Storage class returned by all the getValueClass and getArrayType overloads; it is null for
	 * KIND_00E7, KIND_0024, KIND_0021 and KIND_003F, whose three-argument constructor calls pass
	 * null, so readers of this field must allow for that.
	 */
	ArrayType valueClass;
	static TypeKind KIND_007E;
	static TypeKind KIND_0037;
	static TypeKind KIND_0066;
	static TypeKind KIND_00BF;
	static TypeKind KIND_00C7;
	static TypeKind KIND_0074;
	static TypeKind KIND_0058;
	static TypeKind KIND_00F1;
	static TypeKind KIND_00D9;
	static TypeKind KIND_00DF;
	static TypeKind KIND_0045;
	static TypeKind KIND_0067;
	static TypeKind KIND_00DD;
	static TypeKind KIND_0059;
	/**
	 * Public int kind with id 0 and default Integer 0; NONE_4208 aliases this instance.
	 */
	public static TypeKind KIND_0069;
	static TypeKind KIND_00FC;
	static TypeKind KIND_00DB;
	static TypeKind KIND_0021;
	static TypeKind KIND_0076;
	/**
	 * Holds the constructor's id multiplied by 106948401 in wrapping int arithmetic, so the raw
	 * field is not the id; read it through getId or getIndex, which undo the scaling.
	 */
	int id;
	static TypeKind KIND_003F;
	static TypeKind KIND_0060;
	/**
	 * The key used for lookup: registerKind feeds it through LoadingStateManager.encodeChar and
	 * keeps the low 8 bits, so two letters that encode to the same byte share one slot and the
	 * later registration replaces the earlier.
	 */
	char letter;
	static TypeKind KIND_0040;
	static TypeKind KIND_0068;
	/**
	 * Left without an initializer on purpose in effect: an initializer here would run after the
	 * field initializers of KIND_00AE and KIND_0031 and replace the table they had already
	 * registered into, losing both entries.
	 */
	static TypeKind[] kindsByChar;
	public static int kindCount;

	/**
	 * Builds a new array on every call, so a caller may reorder or overwrite it without affecting
	 * other callers or the static fields; the byte argument is not read. The order is neither by
	 * id nor by letter, so the position of a kind in this array has no relation to getId: it
	 * starts with KIND_0059, an id -1 kind, followed by KIND_0057.
	 */
	public static TypeKind[] getAllKinds(byte b) {
		return new TypeKind[]{KIND_0059, KIND_0057, KIND_0033, KIND_00BF, KIND_00DE,
				KIND_0035, KIND_00D0, KIND_00E9, KIND_0068, KIND_00DB, KIND_00D9,
				KIND_0032, KIND_00A3, KIND_004B, KIND_0058, KIND_00A4, KIND_0077,
				KIND_0153, KIND_005E, KIND_0045, KIND_00C4, KIND_006C, KIND_00B0,
				KIND_2021, KIND_0071, KIND_003A, KIND_006A, KIND_0079, KIND_0056,
				KIND_0063, KIND_0023, KIND_00F1, KIND_0161, KIND_0028, KIND_0064,
				KIND_0047, KIND_0031, KIND_0044, KIND_00A2, KIND_00A1, KIND_0038,
				KIND_0073, KIND_00EB, KIND_00D1, KIND_00BB, KIND_00D7, KIND_0025,
				KIND_0046, KIND_0024, KIND_0036, KIND_00B5, KIND_0050, KIND_0069,
				KIND_0049, KIND_00B9, KIND_003F, KIND_007A, KIND_00B6, KIND_00FA,
				KIND_017D, KIND_0066, KIND_00E6, KIND_0062, KIND_00EF, KIND_0042,
				KIND_0051, KIND_0053, KIND_0070, KIND_004F, KIND_0074, KIND_00FD,
				KIND_00F5, KIND_007E, KIND_00E8, KIND_00EA, KIND_00FB, KIND_00F2,
				KIND_0055, KIND_00E7, KIND_006E, KIND_00DC, KIND_0052, KIND_00C6,
				KIND_0048, KIND_003B, KIND_004D, KIND_0054, KIND_00AF, KIND_00F4,
				KIND_00DF, KIND_0043, KIND_0065, KIND_00C7, KIND_00B1, KIND_0021,
				KIND_2030, KIND_00A7, KIND_00AE, KIND_0060, KIND_0067, KIND_006D,
				KIND_00E1, KIND_00E5, KIND_00D8, KIND_00AB, KIND_006F, KIND_0076,
				KIND_0075, KIND_0037, KIND_00F9, KIND_0152, KIND_004A, KIND_0030,
				KIND_0160, KIND_00EC, KIND_0034, KIND_00F0, KIND_00A9, KIND_00CE,
				KIND_0029, KIND_0039, KIND_0072, KIND_006B, KIND_00F6, KIND_00FF,
				KIND_00FE, KIND_0041, KIND_00FC, KIND_0192, KIND_0061, KIND_00A5,
				KIND_0040, KIND_004E, KIND_00ED, KIND_0078, KIND_00DD, KIND_00EE,
				KIND_005A, KIND_007C, KIND_00F3, KIND_004C, KIND_0026, KIND_20AC};
	}

	/**
	 * Ignores its int argument and returns the same field as getValueClass().
	 */
	public ArrayType getValueClass(int i) {
		return valueClass;
	}

	/**
	 * Shorthand for kinds with no id or flags: note the argument order differs from the main
	 * constructor, with storage first and the letter last. It passes id -1 and an empty flag
	 * array, so getId later returns -1 for these kinds, while registration into kindsByChar still
	 * happens as for any other kind.
	 */
	TypeKind(ArrayType valuesClass, Object defaultValue, char letter) {
		this(-1, letter, valuesClass, defaultValue, new KindFlag[0]);
	}

	/**
	 * Assigns every field before calling registerKind, so an instance is complete by the time it
	 * becomes reachable through kindsByChar; registerKind reads letter, so that assignment in
	 * particular must stay above the call. A null kindFlags array would throw NullPointerException
	 * at flags.length.
	 */
	TypeKind(int id, char letter, ArrayType valueClass, Object defaultValue, KindFlag[] kindFlags) {
		// id is stored scaled by a constant; the getters multiply by its modular inverse
		this.id = id * 106948401;
		this.letter = letter;
		this.valueClass = valueClass;
		this.defaultValue = defaultValue;
		KindFlag[] flags = kindFlags;

		for (int i = 0; i < flags.length; i++) {
			KindFlag flag = flags[i];
			switch (flag.id * 181563511) {
			}
		}

		// Registration is the constructor's final step and runs for every instance, including
		// those made in field initializers; the byte 74 is not read by that overload's body.
		registerKind(this, (byte) 74);
	}

	/**
	 * Recovers the id by multiplying by 1081741777 with int overflow: 106948401 × 1081741777 wraps
	 * to exactly 1 in 32 bits. For KIND_0031 the field holds 106948401 and this returns 1; for a
	 * three-argument kind the field holds -106948401 and this returns -1. Both constants must
	 * change together or every id read back is wrong.
	 */
	@Override
	public int getId() {
		return id * 1081741777;
	}

	/**
	 * Returns the same value as getId and ignores its byte argument, so it is -1 for every kind
	 * built through the three-argument constructor and cannot serve as a distinct position for
	 * those kinds.
	 */
	@Override
	public int getIndex(byte b) {
		return id * 1081741777;
	}

	/**
	 * Ignores the byte argument and returns the stored object itself, not a copy, so a mutable
	 * default such as KIND_017D's DefaultValue is the same instance for every caller.
	 */
	public Object getDefaultValue(byte b) {
		return defaultValue;
	}

	/**
	 * Allocates the table on first use, then stores the kind at its encoded letter; a later kind
	 * with the same encoded byte silently replaces the earlier one in that slot.
	 */
	static void registerKind(TypeKind kind) {
		// Needed because the first registrations happen in field initializers that run before
		// anything else could allocate the table.
		if (kindsByChar == null) {
			kindsByChar = new TypeKind[256];
		}

		// Masking with 255 keeps the index in 0 to 255 whatever encodeChar returns, including
		// negative values, so the write always stays inside the 256-slot array.
		kindsByChar[LoadingStateManager.encodeChar(kind.letter, (short) 176) & 255] = kind;
	}

	/**
	 * Same behaviour as the one-argument form; its byte argument is not read. The constructor uses
	 * this overload, so both bodies must compute the slot identically or registration and any
	 * lookup by the other form's key would disagree.
	 */
	static void registerKind(TypeKind kind, byte b) {
		if (kindsByChar == null) {
			kindsByChar = new TypeKind[256];
		}

		kindsByChar[LoadingStateManager.encodeChar(kind.letter, (short) 176) & 255] = kind;
	}

	/**
	 * Returns null for the four kinds constructed with null storage.
	 */
	public ArrayType getValueClass() {
		return valueClass;
	}

	/**
	 * Same field as getValueClass; the two names return identical results.
	 */
	public ArrayType getArrayType() {
		return valueClass;
	}

	/**
	 * Same stored object as getDefaultValue(byte), with no argument.
	 */
	public Object getDefaultValue() {
		return defaultValue;
	}

	static {
		// First assignment in the block; at this point only KIND_00AE and KIND_0031 are already
		// registered. Each following line both sets its field and adds the kind to kindsByChar, so
		// the source order here is also the registration order when letters collide.
		KIND_00C4 = new TypeKind(ArrayType.INT, Integer.valueOf(-1), 'Ä');
		KIND_2030 = new TypeKind(47, '‰', ArrayType.INT, Integer.valueOf(-1),
				new KindFlag[]{KindFlag.BASE, KindFlag.NUMERIC, KindFlag.COMMON,
						KindFlag.PERSISTENT});
		KIND_00A5 = new TypeKind(76, '¥', ArrayType.INT, Integer.valueOf(-1),
				new KindFlag[]{KindFlag.BASE, KindFlag.NUMERIC, KindFlag.COMMON});
		KIND_0035 = new TypeKind(ArrayType.INT, Integer.valueOf(-1), '5');
		KIND_006F = new TypeKind(33, 'o', ArrayType.INT, Integer.valueOf(-1),
				new KindFlag[]{KindFlag.BASE, KindFlag.NUMERIC, KindFlag.COMMON,
						KindFlag.SHARED, KindFlag.PERSISTENT, KindFlag.SORTABLE});
		KIND_0043 = new TypeKind(7, 'C', ArrayType.INT, Integer.valueOf(-1),
				new KindFlag[]{KindFlag.BASE, KindFlag.NUMERIC, KindFlag.COMMON,
						KindFlag.SHARED, KindFlag.PERSISTENT});
		KIND_0048 = new TypeKind(8, 'H', ArrayType.INT, Integer.valueOf(-1),
				new KindFlag[]{KindFlag.BASE, KindFlag.NUMERIC, KindFlag.COMMON,
						KindFlag.SHARED, KindFlag.PERSISTENT});
		KIND_0049 = new TypeKind(9, 'I', ArrayType.INT, Integer.valueOf(-1),
				new KindFlag[]{KindFlag.BASE, KindFlag.NUMERIC, KindFlag.COMMON,
						KindFlag.PERSISTENT});
		KIND_004B = new TypeKind(10, 'K', ArrayType.INT, Integer.valueOf(-1),
				new KindFlag[]{KindFlag.BASE, KindFlag.NUMERIC, KindFlag.COMMON,
						KindFlag.PERSISTENT});
		KIND_004D = new TypeKind(11, 'M', ArrayType.INT, Integer.valueOf(-1),
				new KindFlag[]{KindFlag.BASE, KindFlag.NUMERIC, KindFlag.COMMON,
						KindFlag.PERSISTENT});
		KIND_004E = new TypeKind(12, 'N', ArrayType.INT, Integer.valueOf(-1),
				new KindFlag[]{KindFlag.BASE, KindFlag.NUMERIC, KindFlag.COMMON,
						KindFlag.SHARED, KindFlag.PERSISTENT});
		KIND_00AB = new TypeKind(57, '«', ArrayType.INT, Integer.valueOf(-1),
				new KindFlag[]{KindFlag.BASE, KindFlag.NUMERIC, KindFlag.COMMON,
						KindFlag.PERSISTENT});
		KIND_0077 = new TypeKind(ArrayType.INT, Integer.valueOf(-1), 'w');
		KIND_0051 = new TypeKind(15, 'Q', ArrayType.INT, Integer.valueOf(-1),
				new KindFlag[]{KindFlag.BASE, KindFlag.NUMERIC, KindFlag.COMMON});
		KIND_0052 = new TypeKind(16, 'R', ArrayType.INT, Integer.valueOf(-1),
				new KindFlag[]{KindFlag.BASE, KindFlag.NUMERIC, KindFlag.COMMON,
						KindFlag.SHARED, KindFlag.PERSISTENT});
		KIND_0053 = new TypeKind(17, 'S', ArrayType.INT, Integer.valueOf(-1),
				new KindFlag[]{KindFlag.BASE, KindFlag.NUMERIC, KindFlag.COMMON,
						KindFlag.SHARED, KindFlag.PERSISTENT});
		KIND_0054 = new TypeKind(18, 'T', ArrayType.INT, Integer.valueOf(-1),
				new KindFlag[]{KindFlag.BASE, KindFlag.NUMERIC, KindFlag.COMMON,
						KindFlag.SHARED, KindFlag.PERSISTENT});
		KIND_0030 = new TypeKind(ArrayType.INT, Integer.valueOf(-1), '0');
		KIND_00E5 = new TypeKind(96, 'å', ArrayType.INT, Integer.valueOf(-1),
				new KindFlag[]{KindFlag.BASE, KindFlag.NUMERIC, KindFlag.SORTABLE,
						KindFlag.COMMON, KindFlag.PERSISTENT});
		KIND_0050 = new TypeKind(14, 'P', ArrayType.INT, Integer.valueOf(-1),
				new KindFlag[]{KindFlag.BASE, KindFlag.NUMERIC, KindFlag.COMMON,
						KindFlag.PERSISTENT});
		KIND_0063 = new TypeKind(22, 'c', ArrayType.INT, Integer.valueOf(-1),
				new KindFlag[]{KindFlag.BASE, KindFlag.NUMERIC, KindFlag.COMMON,
						KindFlag.SHARED, KindFlag.PERSISTENT, KindFlag.SORTABLE});
		KIND_0064 = new TypeKind(23, 'd', ArrayType.INT, Integer.valueOf(-1),
				new KindFlag[]{KindFlag.BASE, KindFlag.NUMERIC, KindFlag.COMMON,
						KindFlag.PERSISTENT});
		KIND_0065 = new TypeKind(24, 'e', ArrayType.INT, Integer.valueOf(-1),
				new KindFlag[]{KindFlag.BASE, KindFlag.NUMERIC, KindFlag.COMMON,
						KindFlag.PERSISTENT});
		KIND_0075 = new TypeKind(38, 'u', ArrayType.INT, Integer.valueOf(-1),
				new KindFlag[]{KindFlag.BASE, KindFlag.NUMERIC, KindFlag.COMMON,
						KindFlag.PERSISTENT});
		// One of the few kinds without NUMERIC, using OBJECT storage; its default is a single
		// DefaultValue created here and shared by every caller of getDefaultValue.
		KIND_017D = new TypeKind(50, 'Ž', ArrayType.OBJECT, new DefaultValue(),
				new KindFlag[]{KindFlag.BASE, KindFlag.COMMON, KindFlag.SHARED,
						KindFlag.PERSISTENT});
		KIND_00F9 = new TypeKind(91, 'ù', ArrayType.INT, Integer.valueOf(-1),
				new KindFlag[]{KindFlag.BASE, KindFlag.NUMERIC, KindFlag.SORTABLE,
						KindFlag.COMMON});
		KIND_006A = new TypeKind(28, 'j', ArrayType.INT, Integer.valueOf(-1),
				new KindFlag[]{KindFlag.BASE, KindFlag.NUMERIC, KindFlag.COMMON,
						KindFlag.PERSISTENT});
		KIND_00EA = new TypeKind(94, 'ê', ArrayType.INT, Integer.valueOf(-1),
				new KindFlag[]{KindFlag.BASE, KindFlag.NUMERIC, KindFlag.SORTABLE,
						KindFlag.COMMON, KindFlag.PERSISTENT});
		KIND_006C = new TypeKind(30, 'l', ArrayType.INT, Integer.valueOf(-1),
				new KindFlag[]{KindFlag.BASE, KindFlag.NUMERIC, KindFlag.COMMON,
						KindFlag.PERSISTENT});
		// Carries only the BASE flag, like the other kinds with ids 83 to 88.
		KIND_00FF = new TypeKind(85, 'ÿ', ArrayType.INT, Integer.valueOf(-1),
				new KindFlag[]{KindFlag.BASE});
		KIND_006E = new TypeKind(32, 'n', ArrayType.INT, Integer.valueOf(-1),
				new KindFlag[]{KindFlag.BASE, KindFlag.NUMERIC, KindFlag.COMMON,
						KindFlag.PERSISTENT});
		KIND_003B = new TypeKind(4, ';', ArrayType.INT, Integer.valueOf(-1),
				new KindFlag[]{KindFlag.BASE, KindFlag.NUMERIC, KindFlag.COMMON,
						KindFlag.PERSISTENT});
		KIND_0070 = new TypeKind(34, 'p', ArrayType.INT, Integer.valueOf(-1),
				new KindFlag[]{KindFlag.BASE, KindFlag.NUMERIC, KindFlag.COMMON,
						KindFlag.PERSISTENT});
		// LONG storage, so its default is Long -1L rather than Integer -1, keeping the boxed
		// default matched to the storage type.
		KIND_0072 = new TypeKind(35, 'r', ArrayType.LONG, Long.valueOf(-1L),
				new KindFlag[]{KindFlag.BASE, KindFlag.NUMERIC, KindFlag.COMMON,
						KindFlag.SORTABLE});
		KIND_003A = new TypeKind(3, ':', ArrayType.INT, Integer.valueOf(-1),
				new KindFlag[]{KindFlag.BASE, KindFlag.NUMERIC, KindFlag.COMMON,
						KindFlag.PERSISTENT});
		KIND_00ED = new TypeKind(67, 'í', ArrayType.INT, Integer.valueOf(-1),
				new KindFlag[]{KindFlag.BASE, KindFlag.NUMERIC, KindFlag.COMMON,
						KindFlag.SHARED, KindFlag.PERSISTENT});
		KIND_005E = new TypeKind(20, '^', ArrayType.INT, Integer.valueOf(-1),
				new KindFlag[]{KindFlag.BASE, KindFlag.NUMERIC, KindFlag.COMMON,
						KindFlag.PERSISTENT});
		KIND_00D7 = new TypeKind(62, '×', ArrayType.INT, Integer.valueOf(-1),
				new KindFlag[]{KindFlag.BASE, KindFlag.NUMERIC, KindFlag.COMMON,
						KindFlag.PERSISTENT});
		// String storage with a String default and no NUMERIC flag; STRING at the end aliases this
		// instance.
		KIND_0073 = new TypeKind(36, 's', ArrayType.STRING, "",
				new KindFlag[]{KindFlag.BASE, KindFlag.COMMON, KindFlag.SHARED,
						KindFlag.PERSISTENT});
		KIND_0079 = new TypeKind(41, 'y', ArrayType.INT, Integer.valueOf(-1),
				new KindFlag[]{KindFlag.BASE, KindFlag.NUMERIC, KindFlag.COMMON,
						KindFlag.PERSISTENT});
		KIND_007A = new TypeKind(42, 'z', ArrayType.INT, Integer.valueOf(-1),
				new KindFlag[]{KindFlag.BASE, KindFlag.NUMERIC, KindFlag.COMMON,
						KindFlag.SHARED, KindFlag.PERSISTENT});
		KIND_007C = new TypeKind(43, '|', ArrayType.INT, Integer.valueOf(-1),
				new KindFlag[]{KindFlag.BASE, KindFlag.NUMERIC, KindFlag.COMMON,
						KindFlag.PERSISTENT});
		KIND_20AC = new TypeKind(44, '€', ArrayType.INT, Integer.valueOf(-1),
				new KindFlag[]{KindFlag.BASE, KindFlag.NUMERIC, KindFlag.COMMON,
						KindFlag.PERSISTENT});
		KIND_0192 = new TypeKind(45, 'ƒ', ArrayType.INT, Integer.valueOf(-1),
				new KindFlag[]{KindFlag.BASE, KindFlag.NUMERIC, KindFlag.COMMON});
		KIND_2021 = new TypeKind(46, '‡', ArrayType.INT, Integer.valueOf(-1),
				new KindFlag[]{KindFlag.BASE, KindFlag.NUMERIC, KindFlag.COMMON,
						KindFlag.PERSISTENT});
		KIND_0041 = new TypeKind(6, 'A', ArrayType.INT, Integer.valueOf(-1),
				new KindFlag[]{KindFlag.BASE, KindFlag.NUMERIC, KindFlag.COMMON,
						KindFlag.PERSISTENT});
		KIND_00FB = new TypeKind(71, 'û', ArrayType.LONG, Long.valueOf(-1L),
				new KindFlag[]{KindFlag.BASE, KindFlag.NUMERIC, KindFlag.COMMON,
						KindFlag.SHARED, KindFlag.PERSISTENT, KindFlag.SORTABLE});
		KIND_0152 = new TypeKind(49, 'Œ', ArrayType.LONG, Long.valueOf(-1L),
				new KindFlag[]{KindFlag.BASE, KindFlag.NUMERIC, KindFlag.COMMON,
						KindFlag.SHARED, KindFlag.PERSISTENT, KindFlag.SORTABLE});
		KIND_00B1 = new TypeKind(ArrayType.INT, Integer.valueOf(-1), '±');
		KIND_0161 = new TypeKind(51, 'š', ArrayType.INT, Integer.valueOf(-1),
				new KindFlag[]{KindFlag.BASE, KindFlag.NUMERIC, KindFlag.COMMON,
						KindFlag.PERSISTENT});
		KIND_0153 = new TypeKind(52, 'œ', ArrayType.INT, Integer.valueOf(-1),
				new KindFlag[]{KindFlag.BASE, KindFlag.NUMERIC, KindFlag.COMMON,
						KindFlag.PERSISTENT});
		KIND_00A1 = new TypeKind(53, '¡', ArrayType.INT, Integer.valueOf(-1),
				new KindFlag[]{KindFlag.BASE, KindFlag.NUMERIC, KindFlag.COMMON,
						KindFlag.SHARED, KindFlag.PERSISTENT});
		KIND_00A2 = new TypeKind(54, '¢', ArrayType.INT, Integer.valueOf(-1),
				new KindFlag[]{KindFlag.BASE, KindFlag.NUMERIC, KindFlag.COMMON});
		KIND_004F = new TypeKind(13, 'O', ArrayType.INT, Integer.valueOf(-1),
				new KindFlag[]{KindFlag.BASE, KindFlag.NUMERIC, KindFlag.COMMON,
						KindFlag.SHARED, KindFlag.PERSISTENT});
		KIND_00A7 = new TypeKind(56, '§', ArrayType.LONG, Long.valueOf(-1L),
				new KindFlag[]{KindFlag.BASE, KindFlag.NUMERIC, KindFlag.COMMON,
						KindFlag.PERSISTENT});
		KIND_006D = new TypeKind(31, 'm', ArrayType.INT, Integer.valueOf(-1),
				new KindFlag[]{KindFlag.BASE, KindFlag.NUMERIC, KindFlag.COMMON,
						KindFlag.PERSISTENT});
		KIND_0032 = new TypeKind(2, '2', ArrayType.INT, Integer.valueOf(-1),
				new KindFlag[]{KindFlag.BASE, KindFlag.NUMERIC, KindFlag.COMMON});
		KIND_00B5 = new TypeKind(59, 'µ', ArrayType.INT, Integer.valueOf(-1),
				new KindFlag[]{KindFlag.BASE, KindFlag.NUMERIC, KindFlag.COMMON,
						KindFlag.PERSISTENT});
		KIND_00B6 = new TypeKind(60, '¶', ArrayType.INT, Integer.valueOf(-1),
				new KindFlag[]{KindFlag.BASE, KindFlag.NUMERIC, KindFlag.COMMON,
						KindFlag.PERSISTENT});
		KIND_00C6 = new TypeKind(61, 'Æ', ArrayType.INT, Integer.valueOf(-1),
				new KindFlag[]{KindFlag.BASE, KindFlag.NUMERIC, KindFlag.COMMON,
						KindFlag.PERSISTENT});
		KIND_0071 = new TypeKind(ArrayType.INT, Integer.valueOf(-1), 'q');
		KIND_00E1 = new TypeKind(64, 'á', ArrayType.INT, Integer.valueOf(-1),
				new KindFlag[]{KindFlag.BASE, KindFlag.NUMERIC, KindFlag.COMMON,
						KindFlag.PERSISTENT});
		KIND_00E6 = new TypeKind(65, 'æ', ArrayType.INT, Integer.valueOf(-1),
				new KindFlag[]{KindFlag.BASE, KindFlag.NUMERIC, KindFlag.COMMON});
		KIND_00E9 = new TypeKind(66, 'é', ArrayType.INT, Integer.valueOf(-1),
				new KindFlag[]{KindFlag.BASE, KindFlag.NUMERIC, KindFlag.COMMON,
						KindFlag.PERSISTENT});
		// Passes null as the storage class, so getValueClass and getArrayType return null for this
		// kind; its id is -1 as for every three-argument kind.
		KIND_00E7 = new TypeKind(null, Integer.valueOf(-1), '\u00e7');
		KIND_00EE = new TypeKind(68, 'î', ArrayType.INT, Integer.valueOf(-1),
				new KindFlag[]{KindFlag.BASE, KindFlag.NUMERIC, KindFlag.COMMON,
						KindFlag.SHARED, KindFlag.PERSISTENT});
		KIND_00F3 = new TypeKind(69, 'ó', ArrayType.INT, Integer.valueOf(-1),
				new KindFlag[]{KindFlag.BASE, KindFlag.NUMERIC, KindFlag.COMMON,
						KindFlag.PERSISTENT});
		KIND_00FA = new TypeKind(70, 'ú', ArrayType.INT, Integer.valueOf(-1),
				new KindFlag[]{KindFlag.BASE, KindFlag.NUMERIC, KindFlag.COMMON,
						KindFlag.PERSISTENT});
		KIND_0042 = new TypeKind(ArrayType.INT, Integer.valueOf(-1), 'B');
		KIND_0025 = new TypeKind(ArrayType.INT, Integer.valueOf(-1), '%');
		KIND_004A = new TypeKind(73, 'J', ArrayType.INT, Integer.valueOf(-1),
				new KindFlag[]{KindFlag.BASE, KindFlag.NUMERIC, KindFlag.COMMON,
						KindFlag.PERSISTENT, KindFlag.SORTABLE});
		KIND_00D0 = new TypeKind(74, 'Ð', ArrayType.INT, Integer.valueOf(-1),
				new KindFlag[]{KindFlag.BASE, KindFlag.NUMERIC, KindFlag.COMMON});
		KIND_00A4 = new TypeKind(75, '¤', ArrayType.INT, Integer.valueOf(-1),
				new KindFlag[]{KindFlag.BASE, KindFlag.NUMERIC, KindFlag.COMMON});
		KIND_00D8 = new TypeKind(ArrayType.INT, Integer.valueOf(-1), 'Ø');
		KIND_00E8 = new TypeKind(77, 'è', ArrayType.INT, Integer.valueOf(-1),
				new KindFlag[]{KindFlag.BASE, KindFlag.NUMERIC, KindFlag.COMMON,
						KindFlag.SORTABLE});
		KIND_00B9 = new TypeKind(78, '¹', ArrayType.INT, Integer.valueOf(-1),
				new KindFlag[]{KindFlag.BASE, KindFlag.NUMERIC, KindFlag.COMMON});
		KIND_00B0 = new TypeKind(79, '°', ArrayType.INT, Integer.valueOf(-1),
				new KindFlag[]{KindFlag.BASE, KindFlag.NUMERIC, KindFlag.COMMON});
		KIND_00EC = new TypeKind(80, 'ì', ArrayType.INT, Integer.valueOf(-1),
				new KindFlag[]{KindFlag.BASE, KindFlag.NUMERIC, KindFlag.COMMON});
		KIND_00EB = new TypeKind(81, 'ë', ArrayType.INT, Integer.valueOf(-1),
				new KindFlag[]{KindFlag.BASE, KindFlag.NUMERIC, KindFlag.COMMON});
		KIND_00FE = new TypeKind(83, 'þ', ArrayType.INT, Integer.valueOf(-1),
				new KindFlag[]{KindFlag.BASE});
		KIND_00FD = new TypeKind(84, 'ý', ArrayType.INT, Integer.valueOf(-1),
				new KindFlag[]{KindFlag.BASE});
		KIND_00DE = new TypeKind(63, 'Þ', ArrayType.INT, Integer.valueOf(-1),
				new KindFlag[]{KindFlag.BASE, KindFlag.NUMERIC, KindFlag.COMMON,
						KindFlag.PERSISTENT});
		KIND_00F5 = new TypeKind(86, 'õ', ArrayType.INT, Integer.valueOf(-1),
				new KindFlag[]{KindFlag.BASE});
		KIND_00F4 = new TypeKind(87, 'ô', ArrayType.INT, Integer.valueOf(-1),
				new KindFlag[]{KindFlag.BASE});
		KIND_00F6 = new TypeKind(88, 'ö', ArrayType.INT, Integer.valueOf(-1),
				new KindFlag[]{KindFlag.BASE});
		KIND_00F2 = new TypeKind(89, 'ò', ArrayType.INT, Integer.valueOf(-1),
				new KindFlag[]{KindFlag.BASE, KindFlag.NUMERIC, KindFlag.SORTABLE,
						KindFlag.COMMON, KindFlag.PERSISTENT});
		KIND_0078 = new TypeKind(40, 'x', ArrayType.INT, Integer.valueOf(-1),
				new KindFlag[]{KindFlag.BASE, KindFlag.NUMERIC, KindFlag.COMMON,
						KindFlag.PERSISTENT});
		KIND_006B = new TypeKind(29, 'k', ArrayType.INT, Integer.valueOf(-1),
				new KindFlag[]{KindFlag.BASE, KindFlag.NUMERIC, KindFlag.COMMON,
						KindFlag.PERSISTENT});
		KIND_00EF = new TypeKind(92, 'ï', ArrayType.INT, Integer.valueOf(-1),
				new KindFlag[]{KindFlag.BASE, KindFlag.NUMERIC, KindFlag.SORTABLE,
						KindFlag.COMMON});
		KIND_00AF = new TypeKind(93, '¯', ArrayType.INT, Integer.valueOf(-1),
				new KindFlag[]{KindFlag.BASE, KindFlag.NUMERIC, KindFlag.SORTABLE,
						KindFlag.COMMON});
		KIND_00A3 = new TypeKind(55, '£', ArrayType.INT, Integer.valueOf(-1),
				new KindFlag[]{KindFlag.BASE, KindFlag.NUMERIC, KindFlag.COMMON,
						KindFlag.PERSISTENT});
		KIND_00F0 = new TypeKind(95, 'ð', ArrayType.INT, Integer.valueOf(-1),
				new KindFlag[]{KindFlag.BASE, KindFlag.NUMERIC, KindFlag.SORTABLE,
						KindFlag.COMMON, KindFlag.PERSISTENT});
		KIND_0056 = new TypeKind(19, 'V', ArrayType.INT, Integer.valueOf(-1),
				new KindFlag[]{KindFlag.BASE, KindFlag.NUMERIC, KindFlag.COMMON,
						KindFlag.SHARED, KindFlag.PERSISTENT});
		KIND_00D1 = new TypeKind(ArrayType.INT, Integer.valueOf(-1), 'Ñ');
		KIND_0046 = new TypeKind(98, 'F', ArrayType.INT, Integer.valueOf(-1),
				new KindFlag[]{KindFlag.BASE, KindFlag.NUMERIC, KindFlag.SORTABLE,
						KindFlag.COMMON, KindFlag.PERSISTENT});
		KIND_004C = new TypeKind(99, 'L', ArrayType.INT, Integer.valueOf(-1),
				new KindFlag[]{KindFlag.BASE, KindFlag.NUMERIC, KindFlag.SORTABLE,
						KindFlag.COMMON, KindFlag.PERSISTENT});
		KIND_00A9 = new TypeKind(100, '©', ArrayType.INT, Integer.valueOf(-1),
				new KindFlag[]{KindFlag.BASE, KindFlag.NUMERIC, KindFlag.SORTABLE,
						KindFlag.COMMON, KindFlag.PERSISTENT});
		KIND_0061 = new TypeKind(97, 'a', ArrayType.INT, Integer.valueOf(-1),
				new KindFlag[]{KindFlag.BASE, KindFlag.NUMERIC, KindFlag.SORTABLE,
						KindFlag.COMMON, KindFlag.PERSISTENT});
		KIND_0023 = new TypeKind(ArrayType.INT, Integer.valueOf(-1), '#');
		KIND_0028 = new TypeKind(ArrayType.INT, Integer.valueOf(-1), '(');
		KIND_0057 = new TypeKind(ArrayType.INT, Integer.valueOf(-1), 'W');
		KIND_0026 = new TypeKind(ArrayType.INT, Integer.valueOf(-1), '&');
		KIND_0029 = new TypeKind(ArrayType.INT, Integer.valueOf(-1), ')');
		KIND_00CE = new TypeKind(72, 'Î', ArrayType.INT, Integer.valueOf(-1),
				new KindFlag[]{KindFlag.BASE, KindFlag.NUMERIC, KindFlag.COMMON,
						KindFlag.PERSISTENT});
		KIND_0033 = new TypeKind(ArrayType.INT, Integer.valueOf(-1), '3');
		KIND_0034 = new TypeKind(ArrayType.INT, Integer.valueOf(-1), '4');
		KIND_0160 = new TypeKind(48, 'Š', ArrayType.INT, Integer.valueOf(-1),
				new KindFlag[]{KindFlag.BASE, KindFlag.NUMERIC, KindFlag.COMMON,
						KindFlag.PERSISTENT});
		KIND_0036 = new TypeKind(ArrayType.INT, Integer.valueOf(-1), '6');
		KIND_0024 = new TypeKind(null, Integer.valueOf(-1), '\u0024');
		KIND_0038 = new TypeKind(ArrayType.INT, Integer.valueOf(-1), '8');
		KIND_0039 = new TypeKind(ArrayType.INT, Integer.valueOf(-1), '9');
		KIND_00DC = new TypeKind(90, 'Ü', ArrayType.INT, Integer.valueOf(-1),
				new KindFlag[]{KindFlag.BASE, KindFlag.NUMERIC, KindFlag.SORTABLE,
						KindFlag.COMMON});
		KIND_0044 = new TypeKind(ArrayType.INT, Integer.valueOf(-1), 'D');
		KIND_0047 = new TypeKind(ArrayType.INT, Integer.valueOf(-1), 'G');
		KIND_0055 = new TypeKind(ArrayType.INT, Integer.valueOf(-1), 'U');
		KIND_005A = new TypeKind(ArrayType.INT, Integer.valueOf(-1), 'Z');
		KIND_0062 = new TypeKind(ArrayType.INT, Integer.valueOf(-1), 'b');
		KIND_00BB = new TypeKind(ArrayType.INT, Integer.valueOf(-1), '»');
		KIND_007E = new TypeKind(ArrayType.INT, Integer.valueOf(-1), '~');
		KIND_0037 = new TypeKind(ArrayType.INT, Integer.valueOf(-1), '7');
		KIND_0066 = new TypeKind(25, 'f', ArrayType.INT, Integer.valueOf(-1),
				new KindFlag[]{KindFlag.BASE, KindFlag.NUMERIC, KindFlag.COMMON,
						KindFlag.PERSISTENT});
		KIND_00BF = new TypeKind(ArrayType.INT, Integer.valueOf(-1), '¿');
		KIND_00C7 = new TypeKind(ArrayType.INT, Integer.valueOf(-1), 'Ç');
		KIND_0074 = new TypeKind(37, 't', ArrayType.INT, Integer.valueOf(-1),
				new KindFlag[]{KindFlag.BASE, KindFlag.NUMERIC, KindFlag.COMMON,
						KindFlag.PERSISTENT});
		KIND_0058 = new TypeKind(ArrayType.INT, Integer.valueOf(-1), 'X');
		KIND_00F1 = new TypeKind(ArrayType.INT, Integer.valueOf(-1), 'ñ');
		KIND_00D9 = new TypeKind(ArrayType.INT, Integer.valueOf(-1), 'Ù');
		KIND_00DF = new TypeKind(ArrayType.INT, Integer.valueOf(-1), 'ß');
		KIND_0045 = new TypeKind(ArrayType.INT, Integer.valueOf(-1), 'E');
		KIND_0067 = new TypeKind(26, 'g', ArrayType.INT, Integer.valueOf(-1),
				new KindFlag[]{KindFlag.BASE, KindFlag.NUMERIC, KindFlag.COMMON,
						KindFlag.PERSISTENT});
		KIND_00DD = new TypeKind(101, 'Ý', ArrayType.INT, Integer.valueOf(-1),
				new KindFlag[]{KindFlag.BASE, KindFlag.NUMERIC, KindFlag.SORTABLE,
						KindFlag.COMMON, KindFlag.PERSISTENT});
		KIND_0059 = new TypeKind(ArrayType.INT, Integer.valueOf(-1), 'Y');
		// Id 0 with default Integer 0, matching KIND_0031's use of 0 rather than -1.
		KIND_0069 = new TypeKind(0, 'i', ArrayType.INT, Integer.valueOf(0),
				new KindFlag[]{KindFlag.BASE, KindFlag.NUMERIC, KindFlag.COMMON,
						KindFlag.SHARED, KindFlag.PERSISTENT, KindFlag.SORTABLE});
		KIND_00FC = new TypeKind(ArrayType.INT, Integer.valueOf(-1), 'ü');
		KIND_00DB = new TypeKind(ArrayType.INT, Integer.valueOf(-1), 'Û');
		KIND_0021 = new TypeKind(null, Integer.valueOf(-1), '\u0021');
		KIND_0076 = new TypeKind(39, 'v', ArrayType.INT, Integer.valueOf(-1),
				new KindFlag[]{KindFlag.BASE, KindFlag.NUMERIC, KindFlag.COMMON,
						KindFlag.SHARED, KindFlag.PERSISTENT});
		KIND_003F = new TypeKind(null, Integer.valueOf(-1), '?');
		KIND_0060 = new TypeKind(21, '`', ArrayType.INT, Integer.valueOf(-1),
				new KindFlag[]{KindFlag.BASE, KindFlag.NUMERIC, KindFlag.COMMON,
						KindFlag.PERSISTENT});
		KIND_0040 = new TypeKind(5, '@', ArrayType.INT, Integer.valueOf(-1),
				new KindFlag[]{KindFlag.BASE, KindFlag.NUMERIC, KindFlag.COMMON,
						KindFlag.PERSISTENT});
		KIND_0068 = new TypeKind(27, 'h', ArrayType.INT, Integer.valueOf(-1),
				new KindFlag[]{KindFlag.BASE, KindFlag.NUMERIC, KindFlag.COMMON});
	}
	// The int and boolean kinds (default 0): some value types resolve them to -1 instead.
	static TypeKind NONE_4208 = KIND_0069;
	/**
	 * Like NONE_4208 above, this initializer runs after the static block because it comes later in
	 * the source; KIND_0031 is set by its own field initializer and would be non-null anywhere,
	 * but KIND_0069 is null until the block runs, so moving these aliases above the block would
	 * make NONE_4208 null.
	 */
	static TypeKind NONE_4343 = KIND_0031;
	// The string kind under the name the var accessors compare with.
	static TypeKind STRING = KIND_0073;

	/** getArrayType() with the script ops' trailing argument. */
	public ArrayType getArrayType(int unused) {
		// Ignores its int argument and returns the same field as getArrayType(), null for the four
		// kinds without storage.
		return valueClass;
	}
}
