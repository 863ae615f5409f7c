/**
 * Builds a light from a compact binary record and then animates its scale over time. The
 * constructor fills the shared NoiseTable.values on first use, then reads from the buffer, in
 * order: a flags byte, three coordinates scaled by spriteScaleLevel, a clamped segment table, a
 * colour, and a mode byte. Mode presets fill the envelope fields before setChannel creates
 * lineState, which every updateVolume variant needs, so the constructor must run before any update
 * call. Numeric fields are stored in scaled form: writes use one multiplier and reads another, and
 * new code must use the same pairs. The static helpers push script stack values and send
 * interaction and abuse-report packets, and use none of the instance state.
 */
public class SoundEffect2 {
	/**
	 * Offset added to the wave position. The constructor fills it from the top three bits of the
	 * mode byte shifted left by 3, so it is a multiple of 256 in 0..1792 within the 2048-step
	 * cycle.
	 */
	int phase;
	static final int ENV_MODE_14 = 14;
	static final int ENV_MODE_2 = 2;
	static final int ENV_MODE_3 = 3;
	static final int ENV_MODE_4 = 4;
	static final int ENV_MODE_5 = 5;
	static final int ENV_MODE_10 = 10;
	static final int ENV_MODE_1 = 1;
	static final int ENV_SHAPE_5 = 5;
	static final int ENV_SHAPE_2 = 2;
	static boolean enabled;
	boolean hasFlag8;
	public static final int SHAPE_0 = 0;
	static final int ENV_MODE_8 = 8;
	static final int ENV_MODE_9 = 9;
	static final int ENV_MODE_15 = 15;
	static final int ENV_MODE_11 = 11;
	static final int ENV_MODE_12 = 12;
	static final int ENV_MODE_13 = 13;
	static final int ENV_MODE_6 = 6;
	static final int ENV_SHAPE_4 = 4;
	static final int ENV_MODE_16 = 16;
	public static final int ENV_MODE_31 = 31;
	/**
	 * Light created by setChannel. It stays null until the constructor calls setChannel, so update
	 * calls made before then would throw.
	 */
	public LightSource lineState;
	int baseLevel;
	boolean hasFlag16;
	/**
	 * Holds only the low three bits of the first record byte. Bits 3 and 4 go to hasFlag8 and
	 * hasFlag16, and bits 5 to 7 are dropped.
	 */
	public int flags;
	/**
	 * Holds 2n+1 entries for a record count n. Each entry packs a start in the high byte and an
	 * end in the low byte, clamped so that start + end never exceeds the array length.
	 */
	short[] segments;
	/**
	 * Low five bits of the mode byte. Values 2 to 16 select a preset. A value of 31 skips presets,
	 * so waveform, depth, rate and baseLevel stay 0 until a setEnvelope call.
	 */
	public int mode;
	static final int ENV_MODE_7 = 7;
	int waveform;
	int rate;
	int depth;
	static final int ENV_SHAPE_3 = 3;
	public static boolean sharedFlag = false;

	/**
	 * Picks waveform, baseLevel, depth and rate from the decoded mode. Modes 0, 1 and 17 and above
	 * take the default branch. Any change to this table must be mirrored in
	 * applyModeDefaultsTimed, which holds the same table.
	 */
	void applyModeDefaults() {
		switch (mode * -324806011) {
		case 2:
			waveform = -1852369595;
			baseLevel = 0;
			depth = -677627904;
			rate = 1094957056;
			break;
		case 3:
			waveform = -1852369595;
			baseLevel = 0;
			depth = -677627904;
			rate = -2105053184;
			break;
		case 4:
			waveform = 1180456212;
			baseLevel = 0;
			depth = -677627904;
			rate = 1094957056;
			break;
		case 5:
			waveform = 1180456212;
			baseLevel = 0;
			depth = -677627904;
			rate = 84860928;
			break;
		case 6:
			waveform = -1262141489;
			baseLevel = 2043897088;
			depth = 1893373184;
			rate = 1094957056;
			break;
		case 7:
			waveform = -1262141489;
			baseLevel = 2043897088;
			depth = 1893373184;
			rate = -2105053184;
			break;
		case 8:
			waveform = -1262141489;
			baseLevel = -82869248;
			depth = -338813952;
			rate = 1094957056;
			break;
		case 9:
			waveform = -1262141489;
			baseLevel = -82869248;
			depth = -338813952;
			rate = -2105053184;
			break;
		case 10:
			waveform = -1262141489;
			baseLevel = -124303872;
			depth = -169406976;
			rate = 1094957056;
			break;
		case 11:
			waveform = -1262141489;
			baseLevel = -124303872;
			depth = -169406976;
			rate = -2105053184;
			break;
		case 12:
			waveform = 590228106;
			baseLevel = 0;
			depth = -677627904;
			rate = 1094957056;
			break;
		case 13:
			waveform = 590228106;
			baseLevel = 0;
			depth = -677627904;
			rate = 84860928;
			break;
		case 14:
			waveform = -1852369595;
			baseLevel = 2043897088;
			depth = 1893373184;
			rate = 1094957056;
			break;
		case 15:
			waveform = -1852369595;
			baseLevel = -124303872;
			depth = -169406976;
			rate = -2105053184;
			break;
		case 16:
			waveform = -1852369595;
			baseLevel = 2002462464;
			depth = 2062780160;
			rate = 84860928;
			break;
		default:
			baseLevel = 0;
			waveform = 0;
			depth = -677627904;
			rate = 1094957056;
		}
	}

	/**
	 * Maps the arguments as a to waveform, b to rate, c to depth and d to baseLevel, storing each
	 * through its write multiplier.
	 */
	public void setEnvelope(int a, int b, int c, int d) {
		waveform = -1852369595 * a;
		baseLevel = -646003743 * d;
		depth = 1333457799 * c;
		rate = 1005070455 * b;
	}

	/**
	 * Uses the same argument-to-field mapping as setEnvelope, with the parameters named after the
	 * fields they set.
	 */
	public void setEnvelopeExtended(int waveform, int rate, int depth, int baseLevel, int extra) {
		this.waveform = -1852369595 * waveform;
		this.baseLevel = -646003743 * baseLevel;
		this.depth = 1333457799 * depth;
		this.rate = rate * 1005070455;
	}

	/**
	 * Holds the same preset table as applyModeDefaults. The constructor calls this one.
	 */
	void applyModeDefaultsTimed(int i) {
		switch (mode * -324806011) {
		case 2:
			waveform = -1852369595;
			baseLevel = 0;
			depth = -677627904;
			rate = 1094957056;
			break;
		case 3:
			waveform = -1852369595;
			baseLevel = 0;
			depth = -677627904;
			rate = -2105053184;
			break;
		case 4:
			waveform = 1180456212;
			baseLevel = 0;
			depth = -677627904;
			rate = 1094957056;
			break;
		case 5:
			waveform = 1180456212;
			baseLevel = 0;
			depth = -677627904;
			rate = 84860928;
			break;
		case 6:
			waveform = -1262141489;
			baseLevel = 2043897088;
			depth = 1893373184;
			rate = 1094957056;
			break;
		case 7:
			waveform = -1262141489;
			baseLevel = 2043897088;
			depth = 1893373184;
			rate = -2105053184;
			break;
		case 8:
			waveform = -1262141489;
			baseLevel = -82869248;
			depth = -338813952;
			rate = 1094957056;
			break;
		case 9:
			waveform = -1262141489;
			baseLevel = -82869248;
			depth = -338813952;
			rate = -2105053184;
			break;
		case 10:
			waveform = -1262141489;
			baseLevel = -124303872;
			depth = -169406976;
			rate = 1094957056;
			break;
		case 11:
			waveform = -1262141489;
			baseLevel = -124303872;
			depth = -169406976;
			rate = -2105053184;
			break;
		case 12:
			waveform = 590228106;
			baseLevel = 0;
			depth = -677627904;
			rate = 1094957056;
			break;
		case 13:
			waveform = 590228106;
			baseLevel = 0;
			depth = -677627904;
			rate = 84860928;
			break;
		case 14:
			waveform = -1852369595;
			baseLevel = 2043897088;
			depth = 1893373184;
			rate = 1094957056;
			break;
		case 15:
			waveform = -1852369595;
			baseLevel = -124303872;
			depth = -169406976;
			rate = -2105053184;
			break;
		case 16:
			waveform = -1852369595;
			baseLevel = 2002462464;
			depth = 2062780160;
			rate = 84860928;
			break;
		default:
			baseLevel = 0;
			waveform = 0;
			depth = -677627904;
			rate = 1094957056;
		}
	}

	/**
	 * Replaces lineState with a new light at intensity 1.0F. The constructor passes its first,
	 * third and second coordinates in that order, followed by the scaled segment count.
	 */
	void setChannel(GraphicsContext gc, int x1, int y1, int x2, int y2, int thickness, int i) {
		lineState = gc.createLight(x1, y1, x2, y2, thickness, 1.0F);
	}

	void setChannelShort(GraphicsContext gc, int x1, int y1, int x2, int y2, int thickness) {
		lineState = gc.createLight(x1, y1, x2, y2, thickness, 1.0F);
	}

	/**
	 * Decoded, position is (elapsed*rate/50 + phase) & 0x7ff. For example, rate 100, elapsed 10
	 * and phase 256 give 276. Triangle then yields 552, and square yields 0 below 1024 and 2048
	 * from 1024 up. Mute or an unknown waveform gives a flat 2048.
	 */
	void updateVolume(int elapsed, boolean mute) {
		int waveValue;
		if (!mute) {
			int position = elapsed * rate * -644730553 / 50 + -55819843 * phase & 0x7ff;
			// waveform: 1 sine, 2 sawtooth, 3 noise table, 4 square, 5 triangle
			switch (waveform * 1744450957) {
			case 1:
				waveValue = (TrigTables.sinTable[position << 3] >> 4) + 1024;
				break;
			case 2:
				waveValue = position;
				break;
			case 3:
				waveValue = NoiseTable.values[position] >> 1;
				break;
			case 4:
				waveValue = position >> 10 << 11;
				break;
			case 5:
				waveValue = (position < 1024 ? position : 2048 - position) << 1;
				break;
			default:
				waveValue = 2048;
				break;
			}
		} else {
			waveValue = 2048;
		}
		// With waveValue 2048, the term depth*2048>>11 equals depth, so the scale is (depth +
		// baseLevel) / 2048. For example, decoded depth 1024, baseLevel 512 and waveValue 1024
		// give (512 + 512) / 2048 = 0.5.
		lineState.setScale(((depth * 1489265207 * waveValue >> 11) + baseLevel * 1539358753) / 2048.0F, -849503665);
	}

	/**
	 * Maps type to waveform, modifier to rate, baseValue to depth and scaleValue to baseLevel.
	 */
	public void setEnvelopeAlt(int type, int modifier, int baseValue, int scaleValue) {
		waveform = -1852369595 * type;
		baseLevel = -646003743 * scaleValue;
		depth = 1333457799 * baseValue;
		rate = 1005070455 * modifier;
	}

	/**
	 * Fills the shared table that waveform 3 indexes. The requested size of 2048 matches the
	 * 0..2047 range that the position mask produces.
	 */
	static void initSineTable() {
		NoiseTable.values = SymbolNode.generateReverb(2048, 35, 8, 8, 4, 0.4F, true, -427268494);
	}

	/**
	 * Uses the same mapping as setEnvelope, with waveA, rateA, depthA and baseLevel in that order.
	 */
	public void setEnvelopeCopy(int waveA, int rateA, int depthA, int baseLevel) {
		waveform = -1852369595 * waveA;
		this.baseLevel = baseLevel * -646003743;
		depth = 1333457799 * depthA;
		rate = 1005070455 * rateA;
	}

	/**
	 * Computes the same wave and scale as updateVolume, so any formula change must be applied to
	 * every variant.
	 */
	void updateVolumeAlt(int elapsed, boolean mute) {
		int waveValue;
		if (!mute) {
			int position = elapsed * rate * -644730553 / 50 + -55819843 * phase & 0x7ff;
			switch (waveform * 1744450957) {
			case 1:
				waveValue = (TrigTables.sinTable[position << 3] >> 4) + 1024;
				break;
			case 2:
				waveValue = position;
				break;
			case 3:
				waveValue = NoiseTable.values[position] >> 1;
				break;
			case 4:
				waveValue = position >> 10 << 11;
				break;
			case 5:
				waveValue = (position < 1024 ? position : 2048 - position) << 1;
				break;
			default:
				waveValue = 2048;
				break;
			}
		} else {
			waveValue = 2048;
		}
		lineState.setScale(((depth * 1489265207 * waveValue >> 11) + baseLevel * 1539358753) / 2048.0F, -849503665);
	}

	/**
	 * Another copy of the updateVolume computation, kept in step with the others.
	 */
	void updateVolumeAltTwo(int elapsed, boolean mute) {
		int waveValue;
		if (!mute) {
			int position = elapsed * rate * -644730553 / 50 + -55819843 * phase & 0x7ff;
			switch (waveform * 1744450957) {
			case 1:
				waveValue = (TrigTables.sinTable[position << 3] >> 4) + 1024;
				break;
			case 2:
				waveValue = position;
				break;
			case 3:
				waveValue = NoiseTable.values[position] >> 1;
				break;
			case 4:
				waveValue = position >> 10 << 11;
				break;
			case 5:
				waveValue = (position < 1024 ? position : 2048 - position) << 1;
				break;
			default:
				waveValue = 2048;
				break;
			}
		} else {
			waveValue = 2048;
		}
		lineState.setScale(((depth * 1489265207 * waveValue >> 11) + baseLevel * 1539358753) / 2048.0F, -849503665);
	}

	/**
	 * Uses the same table arguments as initSineTable and differs only in the final integer.
	 */
	static void initSineTableB() {
		NoiseTable.values = SymbolNode.generateReverb(2048, 35, 8, 8, 4, 0.4F, true, -2128274516);
	}

	/**
	 * Computes the same wave and scale as updateVolume. The byte argument plays no part in the
	 * result.
	 */
	void updateVolumeWithFlag(int elapsed, boolean mute, byte b) {
		int waveValue;
		if (!mute) {
			int position = elapsed * rate * -644730553 / 50 + -55819843 * phase & 0x7ff;
			switch (waveform * 1744450957) {
			case 1:
				waveValue = (TrigTables.sinTable[position << 3] >> 4) + 1024;
				break;
			case 2:
				waveValue = position;
				break;
			case 3:
				waveValue = NoiseTable.values[position] >> 1;
				break;
			case 4:
				waveValue = position >> 10 << 11;
				break;
			case 5:
				waveValue = (position < 1024 ? position : 2048 - position) << 1;
				break;
			default:
				waveValue = 2048;
				break;
			}
		} else {
			waveValue = 2048;
		}
		lineState.setScale(((depth * 1489265207 * waveValue >> 11) + baseLevel * 1539358753) / 2048.0F, -849503665);
	}

	/**
	 * Reads the record fields strictly in order, so reordering any read shifts every later field.
	 */
	public SoundEffect2(GraphicsContext gc, int a, RS2Buffer buffer, int spriteScaleLevel) {
		// Fills the shared noise table only once, for the first instance constructed.
		if (NoiseTable.values == null) {
			initSineTable();
		}

		flags = buffer.readUnsignedByte(-700559597) * 359415005;
		hasFlag8 = (8 & 1943174005 * flags) != 0;
		hasFlag16 = (1943174005 * flags & 0x10) != 0;
		flags = (1943174005 * flags & 7) * 359415005;
		// Each of the three shorts is shifted by spriteScaleLevel. For example, 100 at level 2
		// becomes 400.
		int pane2Xstart = buffer.readUnsignedShort(-937710807) << spriteScaleLevel;
		int pane1Ystart = buffer.readUnsignedShort(-937710807) << spriteScaleLevel;
		int paneXdrop = buffer.readUnsignedShort(-937710807) << spriteScaleLevel;
		int segCount = buffer.readUnsignedByte(-700559597);
		// A count of 3 gives 7 segment entries.
		int max = 2 * segCount + 1;
		segments = new short[max];

		for (int index = 0; index < segments.length; index++) {
			// The read is cast to short and so sign-extended. A high byte of 0x80 or more makes
			// start huge, and the clamp then sets it to max-1.
			short packedCenterEnd = (short) buffer.readUnsignedShort(-937710807);
			int start = packedCenterEnd >>> 8;
			int end = packedCenterEnd & 255;
			if (start >= max) {
				start = max - 1;
			}

			// Worked example for max 7: a packed value of 0x0905 gives start 9, clamped to 6, and
			// end 5, clamped to 1, so the stored value is 0x0601.
			if (end > max - start) {
				end = max - start;
			}

			segments[index] = (short) (start << 8 | end);
		}

		// Scales the count to 2^a units and adds half a unit. For example, count 3 with a=2 gives
		// 12 + 2 = 14, and with a=0 gives 3.
		segCount = (segCount << a) + (1 << a >> 1);
		// Uses ColorTables.palette when it is present. Otherwise it indexes
		// ColorFormatter.colorTable with the encoded value masked to 0..65535.
		int thickness = ColorTables.palette != null
				? ColorTables.palette[buffer.readUnsignedShort(-937710807)]
				: ColorFormatter.colorTable[65535
						& SynthParamEncoder.encodeSynthParams(buffer.readUnsignedShort(-937710807), -1931201195)];
		int modeByte = buffer.readUnsignedByte(-700559597);
		// Mode takes bits 0 to 4 of the mode byte and phase takes bits 5 to 7.
		mode = 519310925 * (modeByte & 31);
		phase = -1020526187 * ((modeByte & 224) << 3);
		if (-324806011 * mode != 31) {
			applyModeDefaultsTimed(-636622161);
		}

		// Runs last so the light is created only after every field has been read.
		setChannel(gc, pane2Xstart, paneXdrop, pane1Ystart, segCount, thickness, -1929607523);
	}

	void updateVolumeLegacy(int elapsed, boolean mute) {
		int waveValue;
		if (!mute) {
			int position = elapsed * rate * -644730553 / 50 + -55819843 * phase & 0x7ff;
			switch (waveform * 1744450957) {
			case 1:
				waveValue = (TrigTables.sinTable[position << 3] >> 4) + 1024;
				break;
			case 2:
				waveValue = position;
				break;
			case 3:
				waveValue = NoiseTable.values[position] >> 1;
				break;
			case 4:
				waveValue = position >> 10 << 11;
				break;
			case 5:
				waveValue = (position < 1024 ? position : 2048 - position) << 1;
				break;
			default:
				waveValue = 2048;
				break;
			}
		} else {
			waveValue = 2048;
		}
		lineState.setScale(((depth * 1489265207 * waveValue >> 11) + baseLevel * 1539358753) / 2048.0F, -849503665);
	}

	static void initSineTableC() {
		NoiseTable.values = SymbolNode.generateReverb(2048, 35, 8, 8, 4, 0.4F, true, -740018123);
	}

	static void initSineTableD() {
		NoiseTable.values = SymbolNode.generateReverb(2048, 35, 8, 8, 4, 0.4F, true, -1695848436);
	}

	static void initSineTableE() {
		NoiseTable.values = SymbolNode.generateReverb(2048, 35, 8, 8, 4, 0.4F, true, -653257806);
	}

	/**
	 * Advances the stack pointer by one and writes the decoded client setting into the new top
	 * slot.
	 */
	static final void pushClientValue(ScriptState s, int b) {
		s.intStack[(s.stackPointer += 98312473) * -937710807 - 1] = client.clientSettingValue * 741772693;
	}

	/**
	 * Writes a zero byte and records the start position after it. It then writes the fixed byte 2,
	 * the entry id and the sprite-encoded values, and passes the byte count since start to
	 * writeLengthByte.
	 */
	static final void sendInteractionPacket(ScriptState s, int b) {
		PacketContext pl = ConnectionManager.current(883808512);
		OutgoingPacket p = WorldRenderer.createOutgoingPacket(OutgoingOpcode.INTERACTION, pl.cipher, (byte) 1);
		p.buffer.writeByte(0, -765864773);
		int start = p.buffer.position * -543666943;
		p.buffer.writeByte(2, -765864773);
		p.buffer.writeShort(s.entryRef.id * -670625691, 785291035);
		s.entryRef.sprite.encode(p.buffer, s.entryRef.values, 2092509611);
		p.buffer.writeLengthByte(-543666943 * p.buffer.position - start, -1281278168);
		pl.enqueueBuffered(p, (byte) 84);
	}

	/**
	 * Pops the key and pushes the baseId of its inventory, so the stack depth ends unchanged with
	 * the top slot replaced.
	 */
	static final void pushLookupValue(ScriptState s, int b) {
		int key = s.intStack[(s.stackPointer -= 98312473) * -937710807];
		s.intStack[(s.stackPointer += 98312473) * -937710807 - 1] = DataParser
				.getInventory(key, 578439079).baseId * 1735040379;
	}

	/**
	 * Fetches or creates the keyed node for 15 and key 0, then touches it.
	 */
	static void resetInterface(int dummy) {
		KeyedNode node = DisplayMode2.getOrCreate(15, 0L);
		node.touch((byte) 0);
	}

	/**
	 * Does anything only when the decoded game state is 12. In that case it always sets worldState
	 * to WAITING after enqueueing.
	 */
	public static void sendReportRequest(String offendingPlayer, String message, int ruleViolated, boolean mute,
			byte dummy) {
		if (12 == 1881519639 * client.gameState) {
			OutgoingPacket p = WorldRenderer.createOutgoingPacket(OutgoingOpcode.REPORT_ABUSE,
					client.connection.cipher, (byte) 1);
			// A placeholder short precedes start, so the size is counted only from the strings
			// onward.
			p.buffer.writeShort(0, -1688036998);
			int start = p.buffer.position * -543666943;
			p.buffer.putString(offendingPlayer, (byte) 76);
			p.buffer.putString(message, (byte) 112);
			p.buffer.writeByte(ruleViolated, -765864773);
			p.buffer.writeByte(mute ? 1 : 0, -765864773);
			// Advances position by a scaled step before encryption, so the encrypted range from
			// start runs up to this point.
			p.buffer.position += 1106568455;
			// Must follow all field writes and precede writeSizeShort, so that the size covers the
			// encrypted bytes.
			p.buffer.encryptXtea(LoginManager.sessionKeys, start, p.buffer.position * -543666943, 936423282);
			p.buffer.writeSizeShort(-543666943 * p.buffer.position - start, (short) 29845);
			client.connection.enqueueBuffered(p, (byte) 114);
			// Only rule values below 13 mark a report as pending and open the report page.
			if (ruleViolated < 13) {
				client.reportPending = true;
				ErrorReporter.reportPageOpen(2009600058);
			}

			LoginManager.worldState = ClientState2.WAITING;
		}

	}

}
