/**
 * Holds a seven-field key that hashes itself into a 64-bit CRC and compares itself field by field
 * with other keys, and carries three static helpers for a script op, a click packet and a copier
 * lookup. The compute methods feed bytes of the fields through the shared RS2Buffer.crcTable in
 * one fixed order. The match methods compare the same fields, so keys that match always produce
 * the same CRC, while keys that differ may still collide. Each int field is read here only after
 * multiplying by a fixed odd constant, and odd multipliers are invertible on 32-bit ints, so
 * comparing products is the same as comparing raw values.
 */
public class ChecksumKey implements HashedKey {
	int flagHash;
	int shortId;
	int groupId;
	int subId;
	int versionId;
	int typeId;
	boolean flag;

	// Table-driven CRC-64 over every key field, one byte at a time.
	@Override
	public long computeCrc() {
		long[] checksumTable = RS2Buffer.crcTable;
		// Starts with all 64 bits set and returns the register without a final inversion; each
		// step shifts out the low byte and XORs in the table entry chosen by that byte XOR the
		// next input byte.
		long crc = -1L;
		// Only the low byte of the scaled groupId is fed, and the & 0xffL mask keeps every index
		// in 0..255, so the table needs at least 256 entries. Example with crc = -1L: a scaled low
		// byte of 0x05 gives index 0xFA = 250 and crc = 0x00FFFFFFFFFFFFFF ^ table[250].
		crc = crc >>> 8 ^ checksumTable[(int) ((crc ^ groupId * -1853379817) & 0xffL)];
		// The scaled shortId contributes two bytes, the high one first and then the low one.
		crc = crc >>> 8 ^ checksumTable[(int) ((crc ^ (1634169603 * shortId) >> 8) & 0xffL)];
		crc = crc >>> 8 ^ checksumTable[(int) ((crc ^ 1634169603 * shortId) & 0xffL)];
		// The scaled typeId goes in as four bytes, most significant first; int shifts are
		// arithmetic and the int is sign-extended to long for the XOR, but the 0xffL mask discards
		// those extra bits.
		crc = crc >>> 8 ^ checksumTable[(int) ((crc ^ 1222752771 * typeId >> 24) & 0xffL)];
		crc = crc >>> 8 ^ checksumTable[(int) ((crc ^ typeId * 1222752771 >> 16) & 0xffL)];
		crc = crc >>> 8 ^ checksumTable[(int) ((crc ^ typeId * 1222752771 >> 8) & 0xffL)];
		crc = crc >>> 8 ^ checksumTable[(int) ((crc ^ 1222752771 * typeId) & 0xffL)];
		// Only the low byte of the scaled subId is fed, so subIds whose scaled values agree in
		// that byte hash the same here.
		crc = crc >>> 8 ^ checksumTable[(int) ((crc ^ -892129653 * subId) & 0xffL)];
		// Four bytes of the scaled versionId, most significant first, as for typeId.
		crc = crc >>> 8 ^ checksumTable[(int) ((crc ^ (-527734991 * versionId >> 24)) & 0xffL)];
		crc = crc >>> 8 ^ checksumTable[(int) ((crc ^ (versionId * -527734991 >> 16)) & 0xffL)];
		crc = crc >>> 8 ^ checksumTable[(int) ((crc ^ (versionId * -527734991 >> 8)) & 0xffL)];
		crc = crc >>> 8 ^ checksumTable[(int) ((crc ^ -527734991 * versionId) & 0xffL)];
		// Low byte of the scaled flagHash, then one byte that is 1 for flag true and 0 for false,
		// for fourteen bytes in total.
		crc = crc >>> 8 ^ checksumTable[(int) ((crc ^ flagHash * -1743851831) & 0xffL)];
		crc = crc >>> 8 ^ checksumTable[(int) ((crc ^ (flag ? 1 : 0)) & 0xffL)];
		return crc;
	}

	@Override
	public boolean matchesKey(HashedKey type2k) {
		// A null argument also fails instanceof, so null and other HashedKey types both yield
		// false.
		if (!(type2k instanceof ChecksumKey)) {
			return false;
		}
		ChecksumKey checksumType2k = (ChecksumKey) type2k;
		// Fields are checked in the order groupId, shortId, typeId, subId, versionId, flagHash,
		// flag, and the first difference returns false; both sides are scaled by the same odd
		// constant, so, for example, groupIds 3 and 4 stay unequal after scaling.
		return groupId * -1853379817 != -1853379817 * checksumType2k.groupId ? false
				: shortId * 1634169603 != 1634169603 * checksumType2k.shortId ? false
						: checksumType2k.typeId * 1222752771 != typeId * 1222752771 ? false
								: (-892129653 * checksumType2k.subId != -892129653 * subId) ? false
										: (versionId * -527734991 != checksumType2k.versionId * -527734991) ? false
												: (flagHash * -1743851831 != checksumType2k.flagHash * -1743851831)
														? false
														: flag == checksumType2k.flag;
	}
	@Override
	public long computeCrcAlt() {
		// Feeds the same fourteen bytes in the same order as computeCrc, so it returns the same
		// value for the same fields; a change to the byte order must be made in every compute
		// method or their results diverge.
		long[] checksumTable = RS2Buffer.crcTable;
		long crc = -1L;
		crc = crc >>> 8 ^ checksumTable[(int) ((crc ^ groupId * -1853379817) & 0xffL)];
		crc = crc >>> 8 ^ checksumTable[(int) ((crc ^ (shortId * 1634169603 >> 8)) & 0xffL)];
		crc = crc >>> 8 ^ checksumTable[(int) ((crc ^ shortId * 1634169603) & 0xffL)];
		crc = crc >>> 8 ^ checksumTable[(int) ((crc ^ 1222752771 * typeId >> 24) & 0xffL)];
		crc = crc >>> 8 ^ checksumTable[(int) ((crc ^ typeId * 1222752771 >> 16) & 0xffL)];
		crc = crc >>> 8 ^ checksumTable[(int) ((crc ^ typeId * 1222752771 >> 8) & 0xffL)];
		crc = crc >>> 8 ^ checksumTable[(int) ((crc ^ 1222752771 * typeId) & 0xffL)];
		crc = crc >>> 8 ^ checksumTable[(int) ((crc ^ -892129653 * subId) & 0xffL)];
		crc = crc >>> 8 ^ checksumTable[(int) ((crc ^ (-527734991 * versionId >> 24)) & 0xffL)];
		crc = crc >>> 8 ^ checksumTable[(int) ((crc ^ (versionId * -527734991 >> 16)) & 0xffL)];
		crc = crc >>> 8 ^ checksumTable[(int) ((crc ^ (versionId * -527734991 >> 8)) & 0xffL)];
		crc = crc >>> 8 ^ checksumTable[(int) ((crc ^ -527734991 * versionId) & 0xffL)];
		crc = crc >>> 8 ^ checksumTable[(int) ((crc ^ flagHash * -1743851831) & 0xffL)];
		crc = crc >>> 8 ^ checksumTable[(int) ((crc ^ (flag ? 1 : 0)) & 0xffL)];
		return crc;
	}
	@Override
	public long computeCrcLong() {
		// Identical steps to computeCrc, so it returns the same value.
		long[] checksumTable = RS2Buffer.crcTable;
		long crc = -1L;
		crc = crc >>> 8 ^ checksumTable[(int) ((crc ^ groupId * -1853379817) & 0xffL)];
		crc = crc >>> 8 ^ checksumTable[(int) ((crc ^ (shortId * 1634169603 >> 8)) & 0xffL)];
		crc = crc >>> 8 ^ checksumTable[(int) ((crc ^ shortId * 1634169603) & 0xffL)];
		crc = crc >>> 8 ^ checksumTable[(int) ((crc ^ 1222752771 * typeId >> 24) & 0xffL)];
		crc = crc >>> 8 ^ checksumTable[(int) ((crc ^ typeId * 1222752771 >> 16) & 0xffL)];
		crc = crc >>> 8 ^ checksumTable[(int) ((crc ^ typeId * 1222752771 >> 8) & 0xffL)];
		crc = crc >>> 8 ^ checksumTable[(int) ((crc ^ 1222752771 * typeId) & 0xffL)];
		crc = crc >>> 8 ^ checksumTable[(int) ((crc ^ -892129653 * subId) & 0xffL)];
		crc = crc >>> 8 ^ checksumTable[(int) ((crc ^ (-527734991 * versionId >> 24)) & 0xffL)];
		crc = crc >>> 8 ^ checksumTable[(int) ((crc ^ (versionId * -527734991 >> 16)) & 0xffL)];
		crc = crc >>> 8 ^ checksumTable[(int) ((crc ^ (versionId * -527734991 >> 8)) & 0xffL)];
		crc = crc >>> 8 ^ checksumTable[(int) ((crc ^ -527734991 * versionId) & 0xffL)];
		crc = crc >>> 8 ^ checksumTable[(int) ((crc ^ flagHash * -1743851831) & 0xffL)];
		crc = crc >>> 8 ^ checksumTable[(int) ((crc ^ (flag ? 1 : 0)) & 0xffL)];
		return crc;
	}
	@Override
	public long computeCrcFull() {
		// Identical steps to computeCrc, so it returns the same value.
		long[] checksumTable = RS2Buffer.crcTable;
		long crc = -1L;
		crc = crc >>> 8 ^ checksumTable[(int) ((crc ^ groupId * -1853379817) & 0xffL)];
		crc = crc >>> 8 ^ checksumTable[(int) ((crc ^ (shortId * 1634169603 >> 8)) & 0xffL)];
		crc = crc >>> 8 ^ checksumTable[(int) ((crc ^ shortId * 1634169603) & 0xffL)];
		crc = crc >>> 8 ^ checksumTable[(int) ((crc ^ 1222752771 * typeId >> 24) & 0xffL)];
		crc = crc >>> 8 ^ checksumTable[(int) ((crc ^ typeId * 1222752771 >> 16) & 0xffL)];
		crc = crc >>> 8 ^ checksumTable[(int) ((crc ^ typeId * 1222752771 >> 8) & 0xffL)];
		crc = crc >>> 8 ^ checksumTable[(int) ((crc ^ 1222752771 * typeId) & 0xffL)];
		crc = crc >>> 8 ^ checksumTable[(int) ((crc ^ -892129653 * subId) & 0xffL)];
		crc = crc >>> 8 ^ checksumTable[(int) ((crc ^ (-527734991 * versionId >> 24)) & 0xffL)];
		crc = crc >>> 8 ^ checksumTable[(int) ((crc ^ (versionId * -527734991 >> 16)) & 0xffL)];
		crc = crc >>> 8 ^ checksumTable[(int) ((crc ^ (versionId * -527734991 >> 8)) & 0xffL)];
		crc = crc >>> 8 ^ checksumTable[(int) ((crc ^ -527734991 * versionId) & 0xffL)];
		crc = crc >>> 8 ^ checksumTable[(int) ((crc ^ flagHash * -1743851831) & 0xffL)];
		crc = crc >>> 8 ^ checksumTable[(int) ((crc ^ (flag ? 1 : 0)) & 0xffL)];
		return crc;
	}
	@Override
	public long computeCrcShort() {
		// Identical steps to computeCrc, so it returns the same value.
		long[] checksumTable = RS2Buffer.crcTable;
		long crc = -1L;
		crc = crc >>> 8 ^ checksumTable[(int) ((crc ^ groupId * -1853379817) & 0xffL)];
		crc = crc >>> 8 ^ checksumTable[(int) ((crc ^ (shortId * 1634169603 >> 8)) & 0xffL)];
		crc = crc >>> 8 ^ checksumTable[(int) ((crc ^ shortId * 1634169603) & 0xffL)];
		crc = crc >>> 8 ^ checksumTable[(int) ((crc ^ 1222752771 * typeId >> 24) & 0xffL)];
		crc = crc >>> 8 ^ checksumTable[(int) ((crc ^ typeId * 1222752771 >> 16) & 0xffL)];
		crc = crc >>> 8 ^ checksumTable[(int) ((crc ^ typeId * 1222752771 >> 8) & 0xffL)];
		crc = crc >>> 8 ^ checksumTable[(int) ((crc ^ 1222752771 * typeId) & 0xffL)];
		crc = crc >>> 8 ^ checksumTable[(int) ((crc ^ -892129653 * subId) & 0xffL)];
		crc = crc >>> 8 ^ checksumTable[(int) ((crc ^ (-527734991 * versionId >> 24)) & 0xffL)];
		crc = crc >>> 8 ^ checksumTable[(int) ((crc ^ (versionId * -527734991 >> 16)) & 0xffL)];
		crc = crc >>> 8 ^ checksumTable[(int) ((crc ^ (versionId * -527734991 >> 8)) & 0xffL)];
		crc = crc >>> 8 ^ checksumTable[(int) ((crc ^ -527734991 * versionId) & 0xffL)];
		crc = crc >>> 8 ^ checksumTable[(int) ((crc ^ flagHash * -1743851831) & 0xffL)];
		crc = crc >>> 8 ^ checksumTable[(int) ((crc ^ (flag ? 1 : 0)) & 0xffL)];
		return crc;
	}
	@Override
	public long computeCrcFast() {
		// Identical steps to computeCrc, so it returns the same value.
		long[] checksumTable = RS2Buffer.crcTable;
		long crc = -1L;
		crc = crc >>> 8 ^ checksumTable[(int) ((crc ^ groupId * -1853379817) & 0xffL)];
		crc = crc >>> 8 ^ checksumTable[(int) ((crc ^ (shortId * 1634169603 >> 8)) & 0xffL)];
		crc = crc >>> 8 ^ checksumTable[(int) ((crc ^ shortId * 1634169603) & 0xffL)];
		crc = crc >>> 8 ^ checksumTable[(int) ((crc ^ 1222752771 * typeId >> 24) & 0xffL)];
		crc = crc >>> 8 ^ checksumTable[(int) ((crc ^ typeId * 1222752771 >> 16) & 0xffL)];
		crc = crc >>> 8 ^ checksumTable[(int) ((crc ^ typeId * 1222752771 >> 8) & 0xffL)];
		crc = crc >>> 8 ^ checksumTable[(int) ((crc ^ 1222752771 * typeId) & 0xffL)];
		crc = crc >>> 8 ^ checksumTable[(int) ((crc ^ -892129653 * subId) & 0xffL)];
		crc = crc >>> 8 ^ checksumTable[(int) ((crc ^ (-527734991 * versionId >> 24)) & 0xffL)];
		crc = crc >>> 8 ^ checksumTable[(int) ((crc ^ (versionId * -527734991 >> 16)) & 0xffL)];
		crc = crc >>> 8 ^ checksumTable[(int) ((crc ^ (versionId * -527734991 >> 8)) & 0xffL)];
		crc = crc >>> 8 ^ checksumTable[(int) ((crc ^ -527734991 * versionId) & 0xffL)];
		crc = crc >>> 8 ^ checksumTable[(int) ((crc ^ flagHash * -1743851831) & 0xffL)];
		crc = crc >>> 8 ^ checksumTable[(int) ((crc ^ (flag ? 1 : 0)) & 0xffL)];
		return crc;
	}
	@Override
	public long computeCrcSafe() {
		// Identical steps to computeCrc, so it returns the same value.
		long[] checksumTable = RS2Buffer.crcTable;
		long crc = -1L;
		crc = crc >>> 8 ^ checksumTable[(int) ((crc ^ groupId * -1853379817) & 0xffL)];
		crc = crc >>> 8 ^ checksumTable[(int) ((crc ^ (shortId * 1634169603 >> 8)) & 0xffL)];
		crc = crc >>> 8 ^ checksumTable[(int) ((crc ^ shortId * 1634169603) & 0xffL)];
		crc = crc >>> 8 ^ checksumTable[(int) ((crc ^ 1222752771 * typeId >> 24) & 0xffL)];
		crc = crc >>> 8 ^ checksumTable[(int) ((crc ^ typeId * 1222752771 >> 16) & 0xffL)];
		crc = crc >>> 8 ^ checksumTable[(int) ((crc ^ typeId * 1222752771 >> 8) & 0xffL)];
		crc = crc >>> 8 ^ checksumTable[(int) ((crc ^ 1222752771 * typeId) & 0xffL)];
		crc = crc >>> 8 ^ checksumTable[(int) ((crc ^ -892129653 * subId) & 0xffL)];
		crc = crc >>> 8 ^ checksumTable[(int) ((crc ^ (-527734991 * versionId >> 24)) & 0xffL)];
		crc = crc >>> 8 ^ checksumTable[(int) ((crc ^ (versionId * -527734991 >> 16)) & 0xffL)];
		crc = crc >>> 8 ^ checksumTable[(int) ((crc ^ (versionId * -527734991 >> 8)) & 0xffL)];
		crc = crc >>> 8 ^ checksumTable[(int) ((crc ^ -527734991 * versionId) & 0xffL)];
		crc = crc >>> 8 ^ checksumTable[(int) ((crc ^ flagHash * -1743851831) & 0xffL)];
		crc = crc >>> 8 ^ checksumTable[(int) ((crc ^ (flag ? 1 : 0)) & 0xffL)];
		return crc;
	}
	@Override
	public boolean matchesKeyStrict(HashedKey type2k) {
		if (!(type2k instanceof ChecksumKey)) {
			return false;
		}
		ChecksumKey checksumType2k = (ChecksumKey) type2k;
		// Same test as matchesKey, giving the same result for every input.
		return groupId * -1853379817 != -1853379817 * checksumType2k.groupId ? false
				: shortId * 1634169603 != 1634169603 * checksumType2k.shortId ? false
						: checksumType2k.typeId * 1222752771 != typeId * 1222752771 ? false
								: (-892129653 * checksumType2k.subId != -892129653 * subId) ? false
										: (versionId * -527734991 != checksumType2k.versionId * -527734991) ? false
												: (flagHash * -1743851831 != checksumType2k.flagHash * -1743851831)
														? false
														: flag == checksumType2k.flag;
	}
	@Override
	public boolean matchesKeyLoose(HashedKey type2k) {
		if (!(type2k instanceof ChecksumKey)) {
			return false;
		}
		ChecksumKey checksumType2k = (ChecksumKey) type2k;
		// Same test as matchesKey, giving the same result for every input.
		return groupId * -1853379817 != -1853379817 * checksumType2k.groupId ? false
				: shortId * 1634169603 != 1634169603 * checksumType2k.shortId ? false
						: checksumType2k.typeId * 1222752771 != typeId * 1222752771 ? false
								: (-892129653 * checksumType2k.subId != -892129653 * subId) ? false
										: (versionId * -527734991 != checksumType2k.versionId * -527734991) ? false
												: (flagHash * -1743851831 != checksumType2k.flagHash * -1743851831)
														? false
														: flag == checksumType2k.flag;
	}
	@Override
	public boolean matchesKeyExact(HashedKey type2k) {
		if (!(type2k instanceof ChecksumKey)) {
			return false;
		}
		ChecksumKey checksumType2k = (ChecksumKey) type2k;
		// Same test as matchesKey, giving the same result for every input.
		return groupId * -1853379817 != -1853379817 * checksumType2k.groupId ? false
				: shortId * 1634169603 != 1634169603 * checksumType2k.shortId ? false
						: checksumType2k.typeId * 1222752771 != typeId * 1222752771 ? false
								: (-892129653 * checksumType2k.subId != -892129653 * subId) ? false
										: (versionId * -527734991 != checksumType2k.versionId * -527734991) ? false
												: (flagHash * -1743851831 != checksumType2k.flagHash * -1743851831)
														? false
														: flag == checksumType2k.flag;
	}
	public static GraphicsContext graphicsContext;
	public static int lookupCounter;

	// Pushes the value with the highest weight, or the stand animation when there are no weighted values.
	static final void getMaxWeightValue(ScriptState state, int unused) {
		// Reads the npc id from the int stack; the push below moves the stack pointer back by the
		// same amount that is subtracted here.
		int npcId = state.intStack[(state.stackPointer -= 98312473) * -937710807];
		NpcDefinition definition = (DefinitionCaches.npcDefinitions.getNpcDefinition(npcId, (byte) 27));
		// A null or empty morphIds falls back to the scaled standAnimation; otherwise morphWeights
		// is read at every index of morphIds, so it must be at least as long.
		if (definition.morphIds != null && definition.morphIds.length > 0) {
			int bestIndex = 0;
			int bestWeight = definition.morphWeights[0];
			for (int index = 1; index < definition.morphIds.length; index++) {
				// The strict > keeps the first of equal weights: weights {3, 7, 7} pick index 1.
				if (definition.morphWeights[index] > bestWeight) {
					bestIndex = index;
					bestWeight = definition.morphWeights[index];
				}
			}
			state.intStack[((state.stackPointer += 98312473) * -937710807 - 1)] = (definition.morphIds[bestIndex]);
		} else {
			state.intStack[((state.stackPointer += 98312473) * -937710807 - 1)] = (definition.standAnimation * 1262546361);
		}
	}

	/**
	 * menuIndex must be 0 or 1, because any other value leaves clientPacket null and the first
	 * buffer write throws NullPointerException; the dummy argument is not read.
	 */
	static OutgoingPacket sendClickPacket(int mouseX, int mouseY, int menuIndex, int dummy) {
		OutgoingPacket clientPacket = null;
		if (0 == menuIndex) {
			clientPacket = WorldRenderer.createOutgoingPacket(OutgoingOpcode.primaryClick, (client.connection.cipher), (byte) 1);
		}
		if (1 == menuIndex) {
			clientPacket = WorldRenderer.createOutgoingPacket(OutgoingOpcode.secondaryClick, (client.connection.cipher), (byte) 1);
		}

		TileCoord offsetTile =  (client.activeRegion.getOffset(1910448308));
		// Writes 1 when FrameCounter.isEnabled is true and 0 otherwise, before the coordinates.
		clientPacket.buffer.writeByteC(FrameCounter.isEnabled((byte) 121) ? 1 : 0, 1767608530);
		// Both coordinates are shifted by the active region's offset tile, with the Y field
		// written first and then X.
		clientPacket.buffer.writeShortA(-1518942839 * offsetTile.localY + mouseY, -594177384);
		clientPacket.buffer.writeShort(mouseX + -843659437 * offsetTile.localX, 1777353334);
		// Records the raw click position in MinimapHelper in scaled form and clears its active
		// flag before the interface reset.
		MinimapHelper.offsetX = mouseX * -385104319;
		MinimapHelper.offsetY = mouseY * -1806762417;
		MinimapHelper.active = false;
		SoundEffect2.resetInterface(-1942143559);
		return clientPacket;
	}

	/**
	 * Checks primaryCopier, secondaryCopier and tertiaryCopier in that order and returns the first
	 * whose scaled id equals id, or null when none match; the short argument is not read.
	 */
	static ArrayCopier findById(int id, short ignored) {
		return id == ArrayCopier.primaryCopier.id * -2036698205 ? ArrayCopier.primaryCopier
				: (ArrayCopier.secondaryCopier.id * -2036698205 == id ? ArrayCopier.secondaryCopier
						: (-2036698205 * ArrayCopier.tertiaryCopier.id == id
								? ArrayCopier.tertiaryCopier
								: null));
	}
}
