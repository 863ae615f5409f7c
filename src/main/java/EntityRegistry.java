/**
 * Decodes per-slot state updates for up to 2048 Player slots in client.players, and also holds a
 * few script-stack handlers, a music registry helper and an outgoing-packet helper. decodeNpcSync
 * sets the order. It clears the extended-info queue, then decodeNpcIndexLists walks the two index
 * lists in four bit-level passes, with decodeNpcUpdate creating Players or adjusting saved
 * positions. applyExtendedInfo then reads one byte-aligned mask per queued slot and hands it to
 * applyNpcUpdateMask. The slot-indexed static arrays keep their contents between calls, and the
 * two index lists are rebuilt at the end of each decode from which slots currently hold a Player.
 */
public class EntityRegistry
{
	/**
	 * Slots that held a Player when the lists were last rebuilt; only the first highPriorityCount
	 * entries (read through its multiplier) are valid.
	 */
	static int[]                             highPriorityIndices    = new int[2048];
	/**
	 * Slots that were empty at the last rebuild, in ascending slot order, valid up to
	 * lowPriorityCount.
	 */
	static int[]                             lowPriorityIndices     = new int[2048];
	/**
	 * Saved per-slot state for a slot without a Player: decodeNpcUpdate types 1 to 3 edit its
	 * packedPosition, and type 0 reads it to seed a new Player and then clears it.
	 */
	static ActionQueue[]                     actionQueues           = new ActionQueue[2048];
	/**
	 * Per-slot byte written by mask bit 1 and copied into pathSpeeds[0] when a Player is created;
	 * it is also the fallback movement mode when no override is sent.
	 */
	static byte[]                            storedBytes            = new byte[2048];
	/**
	 * Last appearance buffer received for each slot, reapplied when a Player is recreated in that
	 * slot.
	 */
	static RS2Buffer[]                       npcBuffers             = new RS2Buffer[2048];
	static int                               highPriorityCount      = 0;
	/**
	 * Set in updateFlags for a slot during the current decode; the end-of-decode right shift turns
	 * it into FLAG_LOW for the next decode.
	 */
	final static int                         FLAG_HIGH              = 2;
	static int                               lowPriorityCount       = 0;
	/**
	 * Per-slot bits: bit 1 chooses which of the two passes per list visits the slot, and bit 2 is
	 * set by this decode. For example, a slot left in a skip run this time is visited in the
	 * bit-1-set pass next time.
	 */
	static byte[]                            updateFlags            = new byte[2048];
	final static int                         FLAG_LOW               = 1;
	/**
	 * Number of slots queued in extendedIndices; decodeNpcSync zeroes it before decodeNpcUpdate
	 * appends to it.
	 */
	static int                               extendedInfoCount      = 0;
	/**
	 * Slots that need a mask block from applyExtendedInfo, in the order they were decoded, which
	 * is also the order their blocks appear in the packet.
	 */
	static int[]                             extendedIndices        = new int[2048];
	public static SharedResource             sharedResource;
	/**
	 * Runs four bit-mode passes in a fixed order: high list with bit 1 clear, high list with bit 1
	 * set, low list with bit 1 set, and low list with bit 1 clear. For each eligible slot it reads
	 * one bit. A 0 starts a skip run: readVarBitCount gives how many further eligible slots are
	 * passed over, and each of them gets FLAG_HIGH without reading any bits. A 1 hands the slot to
	 * ErrorReporter.applyPlayerUpdate for the high list, or to decodeNpcUpdate for the low list.
	 */
	final static void decodeNpcIndexLists(PacketBuffer packet)
	{
		// Shared by all four passes, and it must be back at zero when each pass ends.
		int skip = 0;
		packet.startBitAccess(690688163);
		int i;
		for (i = 0; i < -583589671 * highPriorityCount; i++)
		{
			int npcIndex = highPriorityIndices[i];

			// Pass one visits only high-list slots whose bit 1 is clear; slots with the bit set
			// are left for pass two.
			if ((updateFlags[npcIndex] & FLAG_LOW) == 0)
			{
				if (skip > 0)
				{
					skip--;
					updateFlags[npcIndex] = (byte) (updateFlags[npcIndex] | FLAG_HIGH);
				}
				else
				{
					// A flag bit is read only for a slot that is not covered by a pending skip
					// run.
					int bit = packet.readBits(1, 1963852868);

					if (bit == 0)
					{
						// The returned count covers later slots only; this slot is flagged here.
						// For example, a count of 3 flags this slot and the next three eligible
						// ones.
						skip = TextInputHandler.readVarBitCount(packet, 1686765659);
						updateFlags[npcIndex] = (byte) (updateFlags[npcIndex] | FLAG_HIGH);
					}
					else
					{
						ErrorReporter.applyPlayerUpdate(packet, npcIndex, 1082064067);
					}
				}
			}
		}

		// Bit access ends and the position is rounded to a whole byte before the next pass starts
		// its own bit access.
		packet.alignToByte(1644321800);

		// A nonzero remainder means the run claimed more slots than the pass had left, so decoding
		// stops instead of letting the run carry into the next pass.
		if (skip != 0)
		{
			throw new RuntimeException();
		}

		packet.startBitAccess(1841855511);
		for (i = 0; i < highPriorityCount * -583589671; i++)
		{
			int npcIndex = highPriorityIndices[i];

			// Pass two covers the high-list slots that pass one skipped because their bit 1 was
			// set.
			if ((updateFlags[npcIndex] & FLAG_LOW) != 0)
			{
				if (skip > 0)
				{
					skip--;
					updateFlags[npcIndex] = (byte) (updateFlags[npcIndex] | FLAG_HIGH);
				}
				else
				{
					int bit = packet.readBits(1, 1781630444);

					if (bit == 0)
					{
						skip = TextInputHandler.readVarBitCount(packet, 1686765659);
						updateFlags[npcIndex] = (byte) (updateFlags[npcIndex] | FLAG_HIGH);
					}
					else
					{
						ErrorReporter.applyPlayerUpdate(packet, npcIndex, 344793147);
					}
				}
			}
		}

		packet.alignToByte(1846612307);

		if (skip != 0)
		{
			throw new RuntimeException();
		}

		packet.startBitAccess(792616452);
		// Pass three walks the empty-slot list, visiting those with bit 1 set; a set flag bit here
		// means a movement or creation record for decodeNpcUpdate.
		for (i = 0; i < lowPriorityCount * 1078781289; i++)
		{
			int npcIndex = lowPriorityIndices[i];

			if ((updateFlags[npcIndex] & FLAG_LOW) != 0)
			{
				if (skip > 0)
				{
					skip--;
					updateFlags[npcIndex] = (byte) (updateFlags[npcIndex] | FLAG_HIGH);
				}
				else
				{
					int bit = packet.readBits(1, 764385221);

					if (bit == 0)
					{
						skip = TextInputHandler.readVarBitCount(packet, 1686765659);
						updateFlags[npcIndex] = (byte) (updateFlags[npcIndex] | FLAG_HIGH);
					}
					else if (decodeNpcUpdate(packet, npcIndex))
					{
						// decodeNpcUpdate returns true only after creating a Player, so a newly
						// added slot is flagged like an idle one.
						updateFlags[npcIndex] = (byte) (updateFlags[npcIndex] | FLAG_HIGH);
					}
				}
			}
		}

		packet.alignToByte(1966586557);

		if (skip != 0)
		{
			throw new RuntimeException();
		}

		packet.startBitAccess(-265321163);
		for (i = 0; i < 1078781289 * lowPriorityCount; i++)
		{
			int npcIndex = lowPriorityIndices[i];

			// Pass four handles the empty slots that pass three left, so together the two passes
			// visit each low-list slot once.
			if ((updateFlags[npcIndex] & FLAG_LOW) == 0)
			{
				if (skip > 0)
				{
					skip--;
					updateFlags[npcIndex] = (byte) (updateFlags[npcIndex] | FLAG_HIGH);
				}
				else
				{
					int bit = packet.readBits(1, 1740866277);

					if (bit == 0)
					{
						skip = TextInputHandler.readVarBitCount(packet, 1686765659);
						updateFlags[npcIndex] = (byte) (updateFlags[npcIndex] | FLAG_HIGH);
					}
					else if (decodeNpcUpdate(packet, npcIndex))
					{
						updateFlags[npcIndex] = (byte) (updateFlags[npcIndex] | FLAG_HIGH);
					}
				}
			}
		}

		packet.alignToByte(1761318178);

		if (skip != 0)
		{
			throw new RuntimeException();
		}

		// Both lists are rebuilt from scratch, which is why the counters restart at zero.
		highPriorityCount = 0;
		lowPriorityCount = 0;

		// Slot 0 is left out of both lists, so it is never visited by any pass.
		for (i = 1; i < 2048; i++)
		{
			// The shift moves this decode's bit 2 into bit 1 and drops the old bit 1. For example,
			// 3 becomes 1, 2 becomes 1, and 1 becomes 0.
			updateFlags[i] = (byte) (updateFlags[i] >> 1);
			Player npc = client.players[i];

			// An occupied slot goes to the high list and an empty one to the low list, so each
			// slot from 1 to 2047 lands in exactly one list, in ascending order.
			if (npc != null)
			{
				highPriorityIndices[(highPriorityCount -= 387227799) * -583589671 - 1] = i;
			}
			else
			{
				lowPriorityIndices[(lowPriorityCount += 1784806105) * 1078781289 - 1] = i;
			}
		}
	}
	/**
	 * Decodes one whole block and checks that it consumed exactly up to expectedEnd. The queue is
	 * reset before the index lists are walked because decodeNpcUpdate appends to it, and
	 * applyExtendedInfo must run after all four passes because the mask blocks follow the
	 * bit-packed section. On a mismatch it throws with the actual position and expectedEnd,
	 * separated by a space, as the message.
	 */
	static final void decodeNpcSync(PacketBuffer packet, int expectedEnd)
	{
		extendedInfoCount = 0;
		decodeNpcIndexLists(packet);
		applyExtendedInfo(packet);

		if (-543666943 * packet.position != expectedEnd)
		{
			throw new RuntimeException(new StringBuilder(String.valueOf(packet.position * -543666943)).append(" ").append(expectedEnd).toString());
		}
	}
	/**
	 * Reads a mask of one to three bytes per queued slot, in queue order. The first byte fills
	 * bits 0 to 7. If bit 4 is set, a second byte fills bits 8 to 15, and if bit 0x800 (from that
	 * second byte) is set, a third fills bits 16 to 23. For example, bytes 0x04 then 0x08 give
	 * mask 0x0804, so a third byte is read. The ranges never overlap, so adding acts like OR.
	 */
	static final void applyExtendedInfo(PacketBuffer packet)
	{
		for (int i = 0; i < extendedInfoCount * -1203066889; i++)
		{
			int npcIndex = extendedIndices[i];
			Player npc = client.players[npcIndex];
			int mask = packet.readUnsignedByte(-700559597);

			if ((mask & 4) != 0)
			{
				mask += packet.readUnsignedByte(-700559597) << 8;
			}

			if ((mask & 0x800) != 0)
			{
				mask += packet.readUnsignedByte(-700559597) << 16;
			}

			applyNpcUpdateMask(packet, npcIndex, npc, mask);
		}
	}
	/**
	 * Construction always throws, so the class is used only through its static members.
	 */
	EntityRegistry() throws Throwable
	{
		throw new Error();
	}
	/**
	 * Reads a 2-bit mode that selects the width of the value: 0 gives 0 with no further bits, 1
	 * reads 5 bits (up to 31), 2 reads 8 bits (up to 255), and 3 reads 11 bits (up to 2047). For
	 * example, mode 2 followed by the bits 10010110 returns 150.
	 */
	static int readOffsetA(PacketBuffer packet)
	{
		int mode = packet.readBits(2, 1326530746);
		int offset;

		if (mode == 0)
		{
			offset = 0;
		}
		else if (1 == mode)
		{
			offset = packet.readBits(5, 786779643);
		}
		else if (2 == mode)
		{
			offset = packet.readBits(8, 442670579);
		}
		else
		{
			offset = packet.readBits(11, 728041098);
		}

		return offset;
	}
	/**
	 * Same encoding and result range as readOffsetA.
	 */
	static int readOffsetB(PacketBuffer packet)
	{
		int mode = packet.readBits(2, 872139184);
		int offset;

		if (mode == 0)
		{
			offset = 0;
		}
		else if (1 == mode)
		{
			offset = packet.readBits(5, 1774151792);
		}
		else if (2 == mode)
		{
			offset = packet.readBits(8, 1458669749);
		}
		else
		{
			offset = packet.readBits(11, 1808676371);
		}

		return offset;
	}
	/**
	 * Same encoding and result range as readOffsetA.
	 */
	static int readOffsetC(PacketBuffer packet)
	{
		int mode = packet.readBits(2, 939311427);
		int offset;

		if (mode == 0)
		{
			offset = 0;
		}
		else if (1 == mode)
		{
			offset = packet.readBits(5, 1151163058);
		}
		else if (2 == mode)
		{
			offset = packet.readBits(8, 2012886518);
		}
		else
		{
			offset = packet.readBits(11, 1090070825);
		}

		return offset;
	}
	/**
	 * Reads a 2-bit record type for one empty slot. Type 0 creates a Player from the slot's saved
	 * ActionQueue and returns true. Types 1 to 3 only change the saved packedPosition and return
	 * false, so the caller flags the slot only when a Player was added.
	 */
	static boolean decodeNpcUpdate(PacketBuffer packet, int npcIndex)
	{
		int type = packet.readBits(2, 1969347030);

		if (type == 0)
		{
			// A set bit makes it first decode a further record for the same slot, recursively,
			// before reading this record's fields.
			if (packet.readBits(1, 1447382242) != 0)
			{
				decodeNpcUpdate(packet, npcIndex);
			}

			// Six-bit values from 0 to 63 inside the 64-tile block chosen by the saved offsets
			// below.
			int baseX = packet.readBits(6, 698820059);
			int baseY = packet.readBits(6, 1816341943);
			// Slots added here get a mask block later in applyExtendedInfo, in the same order.
			boolean addToExtended = packet.readBits(1, 802515125) == 1;

			if (addToExtended)
			{
				extendedIndices[(extendedInfoCount += 1543391687) * -1203066889 - 1] = npcIndex;
			}

			// Creation requires an empty slot; an occupied one means the client and the stream
			// disagree, and decoding stops.
			if (client.players[npcIndex] != null)
			{
				throw new RuntimeException();
			}

			// The slot must hold a saved ActionQueue here, because its orientation, interaction,
			// position and flags seed the new Player.
			ActionQueue queue = actionQueues[npcIndex];
			Player npc = client.players[npcIndex] = new Player(client.activeRegion.getScene(-2045526760));

			npc.index = npcIndex * -1429120305;

			if (npcBuffers[npcIndex] != null)
			{
				npc.applyAppearance(npcBuffers[npcIndex], (byte) 15);
			}

			npc.setOrientation(447748375 * queue.savedOrientation, true, -1702363400);
			npc.interactingIndex = queue.savedInteractingIndex * 522429631;

			// packed as plane << 28 | x << 14 | y
			int packedPos = 1859379425 * queue.packedPosition;
			// For example, plane 1, x 50 and y 52 pack to (1 << 28) | (50 << 14) | 52, and the
			// shifts and masks below recover 1, 50 and 52.
			int plane = packedPos >> 28;
			int offsetX = packedPos >> 14 & 255;
			int offsetY = packedPos & 255;

			TileCoord origin = client.activeRegion.getOffset(1430800931);
			// Each offset unit is a 64-tile block, made relative to the active region's origin.
			// For example, base 10 with offset 50 gives 10 + 3200 = 3210, minus an origin of 3136
			// gives local 74.
			int localX = baseX + (offsetX << 6) - origin.localX * -843659437;
			int localY = baseY + (offsetY << 6) - -1518942839 * origin.localY;

			npc.primaryFlag = queue.savedPrimaryFlag;
			npc.secondaryFlag = queue.savedSecondaryFlag;
			npc.pathSpeeds[0] = storedBytes[npcIndex];

			// Both planes start equal; on a bridge tile the draw plane is raised by one so the
			// Player is drawn on the upper level.
			npc.plane = npc.drawPlane = (byte) plane;

			if (client.activeRegion.getTextureData(-1446278272).isBridge(localX, localY, 1550146108))
			{
				npc.drawPlane++;
			}

			// pendingMove is cleared and the queue discarded after placement, so the slot's saved
			// state is used only once per creation.
			npc.setPosition(localX, localY, (byte) 0);
			npc.pendingMove = false;
			actionQueues[npcIndex] = null;

			return true;
		}
		if (1 == type)
		{
			// Type 1 changes only the plane. The low 28 bits (x and y) are kept, and the plane
			// adds modulo 4: for example, plane 3 plus 2 gives 5 & 3 = 1.
			int bits = packet.readBits(2, 1465355883);

			int packed = 1859379425 * actionQueues[npcIndex].packedPosition;
			actionQueues[npcIndex].packedPosition = 685335329 * ((packed & 268435455) + ((bits + (packed >> 28) & 3) << 28));

			return false;
		}
		if (2 == type)
		{
			// Five bits: the top two are a plane delta and the low three a direction. The mapping
			// is 0 (-1,-1), 1 (0,-1), 2 (+1,-1), 3 (-1,0), 4 (+1,0), 5 (-1,+1), 6 (0,+1), 7
			// (+1,+1). For example, bits 14 give plane +1 and y +1.
			int bits = packet.readBits(5, 1269927256);
			int step = bits >> 3;
			int dir = bits & 7;
			int packed = actionQueues[npcIndex].packedPosition * 1859379425;
			int plane = step + (packed >> 28) & 3;
			int offsetX = packed >> 14 & 255;
			int offsetY = packed & 255;

			if (dir == 0)
			{
				offsetX--;
				offsetY--;
			}

			if (dir == 1)
			{
				offsetY--;
			}

			if (dir == 2)
			{
				offsetX++;
				offsetY--;
			}

			if (dir == 3)
			{
				offsetX--;
			}

			if (4 == dir)
			{
				offsetX++;
			}

			if (dir == 5)
			{
				offsetX--;
				offsetY++;
			}

			if (6 == dir)
			{
				offsetY++;
			}

			if (7 == dir)
			{
				offsetX++;
				offsetY++;
			}

			// The repacked value uses the same plane << 28 | x << 14 | y layout that type 0
			// unpacks.
			actionQueues[npcIndex].packedPosition = 685335329 * (offsetY + (plane << 28) + (offsetX << 14));

			return false;
		}

		// Eighteen bits: 2 for the plane delta, then 8 each for the x and y deltas. All three
		// wrap: for example, an old x of 250 plus 10 gives 260 & 255 = 4.
		int bits = packet.readBits(18, 1582798598);
		int stepA = bits >> 16;
		int stepB = bits >> 8 & 255;
		int stepC = bits & 255;

		int packed = 1859379425 * actionQueues[npcIndex].packedPosition;
		int plane = (packed >> 28) + stepA & 3;
		int offsetX = stepB + (packed >> 14) & 255;
		int offsetY = stepC + packed & 255;

		actionQueues[npcIndex].packedPosition = 685335329 * ((plane << 28) + (offsetX << 14) + offsetY);

		return false;
	}
	/**
	 * Clears the saved state of every slot: appearance buffers, action queues, and stored bytes
	 * reset to MovementType.DEFAULT.id, which is the movement fallback used by applyNpcUpdateMask.
	 */
	static void resetNpcState()
	{
		highPriorityCount = 0;

		for (int i = 0; i < 2048; i++)
		{
			npcBuffers[i] = null;
			storedBytes[i] = MovementType.DEFAULT.id;
			actionQueues[i] = null;
		}
	}
	/**
	 * Reads the blocks selected by mask in a fixed order that matches their order in the packet,
	 * so moving a block shifts every read after it. A movement type read by the 16384 block is
	 * held in moveType and used only at the end, after all other blocks have run.
	 */
	final static void applyNpcUpdateMask(PacketBuffer packet, int npcIndex, Player npc, int mask)
	{
		byte moveType = MovementType.UNSET.id;

		// This block replaces the attribute set: it clears it, then reads a count and that many
		// type-tagged values.
		if ((mask & 0x400000) != 0)
		{
			npc.attributes.clear(757175808);
			// Reads one unsigned byte directly from the backing array by advancing position,
			// equivalent to a single-byte read.
			int count = packet.buffer[(packet.position += 1385214721) * -543666943 - 1] & 255;

			for (int i = 0; i < count; i++)
			{
				int typeId = packet.readUnsignedByte(-700559597);
				ArrayType type = (ArrayType) RegionTools.getEnumByValue(ArrayType.class, typeId, 273842903);
				IntObjectPair pair = ClientStateHelper.valueDecoder.decodeValue(packet, type, (byte) 0);

				npc.attributes.put(-917776691 * pair.tag, pair.value, (byte) 41);
			}
		}

		// A length-prefixed appearance payload copied into its own buffer and kept in npcBuffers,
		// so decodeNpcUpdate can reapply it if the slot is recreated.
		if ((mask & 16) != 0)
		{
			int count = packet.readUnsignedByte(-700559597);
			byte[] bytes = new byte[count];
			RS2Buffer buffer = new RS2Buffer(bytes);
			packet.writeReversed(bytes, 0, count, 1551234332);

			npcBuffers[npcIndex] = buffer;
			npc.applyAppearance(buffer, (byte) 15);
		}

		// Each key is 16 bits unless its top two bits are both set, in which case a second short
		// extends it to 32 bits. For example, 0xC012 followed by 0x0345 gives 0xC0120345.
		if ((mask & 262144) != 0)
		{
			int count = packet.readUnsignedByte(-700559597);
			int[] keys = new int[count];
			int[] values = new int[count];

			for (int i = 0; i < count; i++)
			{
				int value = packet.readUnsignedLEShortA(581681395);

				if ((value & 49152) == 49152)
				{
					int extra = packet.readUnsignedLEShortA(1171689640);
					keys[i] = value << 16 | extra;
				}
				else
				{
					keys[i] = value;
				}

				values[i] = packet.readUnsignedShort(-937710807);
			}

			npc.setHitMasksAlt4(keys, values, (short) 9022);
		}

		// Each entry is an id as a large smart, a delay byte and a value short, applied together
		// after the loop.
		if ((mask & 32768) != 0)
		{
			int count = packet.readUnsignedByte(-700559597);
			int[] ids = new int[count];
			int[] delays = new int[count];
			int[] values = new int[count];

			for (int i = 0; i < count; i++)
			{
				ids[i] = packet.readLargeSmart(1980296207);
				delays[i] = packet.readUnsignedByte(-700559597);
				values[i] = packet.readUnsignedShortA((byte) 44);
			}

			FrameApplier.applyAnimationFrames(npc, ids, delays, values, (byte) 48);
		}

		// The start and end cycles arrive as offsets and are made absolute by adding the current
		// gameCycle.
		if ((mask & 0x800000) != 0)
		{
			npc.tintHue = packet.readByteA((byte) 83);
			npc.tintSaturation = packet.readByte(1697796813);
			npc.tintLightness = packet.readByteA((byte) 32);
			npc.tintAlpha = (byte) packet.readUnsignedByte(-700559597);
			npc.tintStartCycle = (-1255739433 * client.gameCycle + packet.readUnsignedShortA((byte) 27)) * 558939803;
			npc.tintEndCycle = (client.gameCycle * -1255739433 + packet.readUnsignedLEShort(607398852)) * 217418917;
		}

		// The text always becomes overhead text; it is also added to chat only when bit 1 of the
		// flags byte is set.
		if ((mask & 0x200000) != 0)
		{
			String text = packet.readString((byte) 37);
			int flags = packet.readUnsignedByteS(-363833707);

			if ((flags & FLAG_LOW) != 0)
			{
				FriendEntry2.addChatMessage(FLAG_HIGH, flags, npc.getFullName(true, -827604483), npc.getFullName(false, 1025866472), npc.rawName, text, -394523416);
			}

			npc.setOverheadText(text, 0, 0, 1726633537);
		}

		// Spot animation for slot 0. A sequence of 65535 means none (-1). The packed byte holds
		// slotA in its low 3 bits, slotB in the next 4 (15 means -1) and a force flag in bit 7.
		// For example, 0x9B gives slotA 3, slotB 3 and force true.
		if ((mask & 64) != 0)
		{
			int seq = packet.readUnsignedLEShortA(1824613082);
			int delay = packet.readInt_(-823030844);

			if (65535 == seq)
			{
				seq = -1;
			}

			int packedInfo = packet.readUnsignedByteA(945562328);
			int slotA = packedInfo & 7;
			int slotB = packedInfo >> 3 & 15;

			if (15 == slotB)
			{
				slotB = -1;
			}

			boolean forceFlag = (packedInfo >> 7 & 1) == FLAG_LOW;
			npc.updateSpotAnimationSlot(seq, delay, slotA, slotB, forceFlag, 0, -1499972514);
		}

		// 65535 means no interaction target and is stored as -1.
		if ((mask & 32) != 0)
		{
			int value = packet.readUnsignedLEShortA(1990924723);

			if (value == 65535)
			{
				value = -1;
			}
			npc.interactingIndex = value * 1739699483;
		}

		// A face direction is applied at once only when the Player has no path; otherwise it stays
		// pending for later.
		if ((mask & 8) != 0)
		{
			npc.pendingFaceDirection = packet.readUnsignedLEShort(607398852) * 210452807;

			if (1445958377 * npc.pathLength == 0)
			{
				npc.setFaceDirection(npc.pendingFaceDirection * 480909431, -1420387766);
				npc.pendingFaceDirection = -210452807;
			}
		}

		// Hitsplats come first, then health bars, each list with its own count. A typeId of 32767
		// introduces an extended form with type, kind, slot and secondary; 32766 means typeId -1
		// with kind as a byte; any other value is followed by a kind smart. Every entry ends with
		// a delay smart.
		if ((mask & 128) != 0)
		{
			int count = packet.readUnsignedByteC(-1137857865);

			if (count > 0)
			{
				for (int i = 0; i < count; i++)
				{
					int slot = -1;
					boolean enabled = true;
					int secondary = -1;
					int typeId = packet.readSmart(-190096186);
					int kind;

					if (32767 == typeId)
					{
						typeId = packet.readSmart(531142898);
						kind = packet.readSmart(643489390);
						slot = packet.readSmart(-104439859);
						secondary = packet.readSmart(560110712);
					}
					else if (32766 != typeId)
					{
						kind = packet.readSmart(818282180);
					}
					else
					{
						typeId = -1;
						kind = packet.readUnsignedByteC(-1064643920);
					}

					int delay = packet.readSmart(140064930);
					npc.addHitsplat(typeId, kind, slot, secondary, client.gameCycle * -1255739433, delay, 1567413274);
				}
			}

			// For health bars, a kind of 32767 removes the bar in that slot. Otherwise a secondary
			// value and delayA follow, and delayB is read only when kind is positive; if not, it
			// copies delayA.
			int moveCount = packet.readUnsignedByteA(-15479872);

			if (moveCount > 0)
			{
				for (int i = 0; i < moveCount; i++)
				{
					int slot = packet.readSmart(27071930);
					int kind = packet.readSmart(1120947491);

					if (32767 != kind)
					{
						int secondary = packet.readSmart(-175684432);
						int delayA = packet.readUnsignedByteA(1660453951);
						int delayB = kind > 0 ? packet.readUnsignedByteC(-1212236514) : delayA;
						npc.addHealthBar(slot, client.gameCycle * -1255739433, kind, secondary, delayA, delayB, (byte) -2);
					}
					else
					{
						npc.removeHealthBar(slot, (byte) -111);
					}
				}
			}
		}

		// Both flag blocks store true only when the byte equals exactly 1.
		if ((mask & 131072) != 0)
		{
			npc.secondaryFlag = packet.readUnsignedByteC(-1521421925) == FLAG_LOW;
		}

		if ((mask & 512) != 0)
		{
			npc.primaryFlag = packet.readUnsignedByteC(-1881481058) == FLAG_LOW;
		}

		// Held until the end so the pending move below uses this value instead of the stored
		// default.
		if ((mask & 16384) != 0)
		{
			moveType = packet.readByteC(306287347);
		}

		// Forced-move offsets are made absolute from pendingX and pendingY when a move is pending,
		// otherwise from the first path step. The path is then reset and movementStep restarted at
		// zero.
		if ((mask & 4096) != 0)
		{
			npc.forceMoveStartX = packet.readByteC(319339635) * 1757055245;
			npc.forceMoveStartY = packet.readByteC(1958206382) * -1565247569;
			npc.forceMoveEndX = packet.readByteA((byte) 62) * 2009995879;
			npc.forceMoveEndY = packet.readByteS((byte) -67) * -2129122091;
			npc.forceMoveStartCycle = (packet.readUnsignedLEShort(607398852) + client.gameCycle * -1255739433) * -1388508909;
			npc.forceMoveEndCycle = (packet.readUnsignedLEShortA(42554208) + client.gameCycle * -1255739433) * 1142263927;
			npc.forceMoveDirection = packet.readUnsignedShort(-937710807) * 1842438015;

			if (npc.pendingMove)
			{
				npc.forceMoveStartX += -1001393667 * npc.pendingX;
				npc.forceMoveStartY += npc.pendingY * 227293467;
				npc.forceMoveEndX += -644755145 * npc.pendingX;
				npc.forceMoveEndY += npc.pendingY * -859359559;
				npc.pathLength = 0;
			}
			else
			{
				npc.forceMoveStartX += 1757055245 * npc.pathX[0];
				npc.forceMoveStartY += -1565247569 * npc.pathY[0];
				npc.forceMoveEndX += npc.pathX[0] * 2009995879;
				npc.forceMoveEndY += -2129122091 * npc.pathY[0];
				npc.pathLength = 1350591833;
			}

			npc.movementStep = 0;
		}

		// Spot animation for slot 1, with the same packed byte layout as the 64 block but a
		// little-endian delay and a different byte transform.
		if ((mask & 256) != 0)
		{
			int seq = packet.readUnsignedLEShort(607398852);
			int delay = packet.readLEInt((byte) -89);

			if (65535 == seq)
			{
				seq = -1;
			}

			int packedInfo = packet.readUnsignedByteC(-2067798167);
			int slotA = packedInfo & 7;
			int slotB = packedInfo >> 3 & 15;

			if (15 == slotB)
			{
				slotB = -1;
			}

			boolean forceFlag = (packedInfo >> 7 & 1) == FLAG_LOW;
			npc.updateSpotAnimationSlot(seq, delay, slotA, slotB, forceFlag, FLAG_LOW, 1402887366);
		}

		// Updates the stored movement fallback used at the end of this method and on later
		// creations in this slot.
		if ((mask & FLAG_LOW) != 0)
		{
			storedBytes[npcIndex] = packet.readByteA((byte) 108);
		}

		// Always shown overhead, but added to chat only when this Player is the local player.
		if ((mask & 8192) != 0)
		{
			String text = packet.readString((byte) -41);

			if (npc == LocalPlayerHolder.localPlayer)
			{
				FriendEntry2.addChatMessage(FLAG_HIGH, 0, npc.getFullName(true, -827604483), npc.getFullName(false, 1025866472), npc.rawName, text, 810187156);
			}

			npc.setOverheadText(text, 0, 0, 1596786987);
		}

		// Unlike the 0x400000 block, this one adds or overwrites attributes without clearing the
		// existing set.
		if ((mask & 65536) != 0)
		{
			int count = packet.buffer[(packet.position += 1385214721) * -543666943 - 1] & 255;

			for (int i = 0; i < count; i++)
			{
				int typeId = packet.readUnsignedByte(-700559597);
				ArrayType type = (ArrayType) RegionTools.getEnumByValue(ArrayType.class, typeId, -1542396515);
				IntObjectPair pair = ClientStateHelper.valueDecoder.decodeValue(packet, type, (byte) 0);

				npc.attributes.put(pair.tag * -917776691, pair.value, (byte) -44);
			}
		}

		// Spot animation for slot 3.
		if ((mask & 0x100000) != 0)
		{
			int seq = packet.readUnsignedShortA((byte) 50);
			int delay = packet.readLEInt((byte) -8);

			if (65535 == seq)
			{
				seq = -1;
			}

			int packedInfo = packet.readUnsignedByte(-700559597);
			int slotA = packedInfo & 7;
			int slotB = packedInfo >> 3 & 15;

			if (slotB == 15)
			{
				slotB = -1;
			}

			boolean forceFlag = (packedInfo >> 7 & 1) == FLAG_LOW;
			npc.updateSpotAnimationSlot(seq, delay, slotA, slotB, forceFlag, 3, 612120667);
		}

		// Spot animation for slot 2.
		if ((mask & 524288) != 0)
		{
			int seq = packet.readUnsignedLEShort(607398852);
			int delay = packet.readInt_(-599856346);

			if (seq == 65535)
			{
				seq = -1;
			}

			int packedInfo = packet.readUnsignedByteA(1915652417);
			int slotA = packedInfo & 7;
			int slotB = packedInfo >> 3 & 15;

			if (slotB == 15)
			{
				slotB = -1;
			}

			boolean forceFlag = (packedInfo >> 7 & 1) == FLAG_LOW;
			npc.updateSpotAnimationSlot(seq, delay, slotA, slotB, forceFlag, FLAG_HIGH, -2140612170);
		}

		// Reads one large smart for each AnimationSlots value, in that enum's order, then a
		// trailing byte.
		if ((mask & FLAG_HIGH) != 0)
		{
			int[] frames = new int[AnimationSlots.values(261462239).length];
			int count;

			for (count = 0; count < AnimationSlots.values(-1425405048).length; count++)
			{
				frames[count] = packet.readLargeSmart(1856245060);
			}

			count = packet.readUnsignedByteC(-1837257546);
			AnimationState.updateFrameSequence(npc, frames, count, false, 1090722668);
		}

		// A movement type of 127 places the Player directly. Any other value walks it there, using
		// the override if one was sent or the stored byte for the slot if not.
		if (npc.pendingMove)
		{
			if (moveType == 127)
			{
				npc.setPosition(npc.pendingX * -913837903, -1789328299 * npc.pendingY, (byte) 0);
			}
			else
			{
				byte mode;

				if (moveType != MovementType.UNSET.id)
				{
					mode = moveType;
				}
				else
				{
					mode = storedBytes[npcIndex];
				}

				MotionState.updateAnimationFrame(npc, mode, -1955126300);
				npc.moveTo(npc.pendingX * -913837903, -1789328299 * npc.pendingY, mode, (byte) 0);
			}
		}
	}
	/**
	 * Reads the same blocks in the same order and wire format as applyNpcUpdateMask, differing
	 * only in trailing call arguments, so a change to either wire format has to be made in both
	 * methods.
	 */
	final static void applyNpcUpdateMaskAlt(PacketBuffer packet, int npcIndex, Player npc, int mask)
	{
		byte moveType = MovementType.UNSET.id;

		if ((mask & 0x400000) != 0)
		{
			npc.attributes.clear(516210783);
			int count = packet.buffer[(packet.position += 1385214721) * -543666943 - 1] & 255;

			for (int i = 0; i < count; i++)
			{
				int typeId = packet.readUnsignedByte(-700559597);
				ArrayType type = (ArrayType) RegionTools.getEnumByValue(ArrayType.class, typeId, 189861188);
				IntObjectPair pair = ClientStateHelper.valueDecoder.decodeValue(packet, type, (byte) 0);
				npc.attributes.put(-917776691 * pair.tag, pair.value, (byte) -58);
			}
		}

		if ((mask & 16) != 0)
		{
			int count = packet.readUnsignedByte(-700559597);
			byte[] bytes = new byte[count];
			RS2Buffer buffer = new RS2Buffer(bytes);
			packet.writeReversed(bytes, 0, count, -57532172);

			npcBuffers[npcIndex] = buffer;
			npc.applyAppearance(buffer, (byte) 15);
		}

		if ((mask & 262144) != 0)
		{
			int count = packet.readUnsignedByte(-700559597);
			int[] keys = new int[count];
			int[] values = new int[count];

			for (int i = 0; i < count; i++)
			{
				int value = packet.readUnsignedLEShortA(994224355);

				if ((value & 49152) == 49152)
				{
					int extra = packet.readUnsignedLEShortA(752758552);
					keys[i] = value << 16 | extra;
				}
				else
				{
					keys[i] = value;
				}

				values[i] = packet.readUnsignedShort(-937710807);
			}

			npc.setHitMasksAlt4(keys, values, (short) 312);
		}

		if ((mask & 32768) != 0)
		{
			int count = packet.readUnsignedByte(-700559597);
			int[] ids = new int[count];
			int[] delays = new int[count];
			int[] values = new int[count];

			for (int i = 0; i < count; i++)
			{
				ids[i] = packet.readLargeSmart(2017387299);
				delays[i] = packet.readUnsignedByte(-700559597);
				values[i] = packet.readUnsignedShortA((byte) 123);
			}

			FrameApplier.applyAnimationFrames(npc, ids, delays, values, (byte) -78);
		}

		if ((mask & 0x800000) != 0)
		{
			npc.tintHue = packet.readByteA((byte) 65);
			npc.tintSaturation = packet.readByte(735370135);
			npc.tintLightness = packet.readByteA((byte) 64);
			npc.tintAlpha = (byte) packet.readUnsignedByte(-700559597);
			npc.tintStartCycle = (-1255739433 * client.gameCycle + packet.readUnsignedShortA((byte) 83)) * 558939803;
			npc.tintEndCycle = (client.gameCycle * -1255739433 + packet.readUnsignedLEShort(607398852)) * 217418917;
		}

		if ((mask & 0x200000) != 0)
		{
			String text = packet.readString((byte) -86);
			int flags = packet.readUnsignedByteS(869213044);

			if ((flags & FLAG_LOW) != 0)
			{
				FriendEntry2.addChatMessage(FLAG_HIGH, flags, npc.getFullName(true, -827604483), npc.getFullName(false, 1025866472), npc.rawName, text, -416090531);
			}

			npc.setOverheadText(text, 0, 0, 1918889304);
		}

		if ((mask & 64) != 0)
		{
			int seq = packet.readUnsignedLEShortA(909848518);
			int delay = packet.readInt_(879674923);

			if (65535 == seq)
			{
				seq = -1;
			}

			int packedInfo = packet.readUnsignedByteA(2123919554);
			int slotA = packedInfo & 7;
			int slotB = packedInfo >> 3 & 15;

			if (15 == slotB)
			{
				slotB = -1;
			}

			boolean forceFlag = (packedInfo >> 7 & 1) == FLAG_LOW;
			npc.updateSpotAnimationSlot(seq, delay, slotA, slotB, forceFlag, 0, -1361034059);
		}

		if ((mask & 32) != 0)
		{
			int value = packet.readUnsignedLEShortA(42114674);
			if (value == 65535)
			{
				value = -1;
			}
			npc.interactingIndex = value * 1739699483;
		}

		if ((mask & 8) != 0)
		{
			npc.pendingFaceDirection = packet.readUnsignedLEShort(607398852) * 210452807;

			if (1445958377 * npc.pathLength == 0)
			{
				npc.setFaceDirection(npc.pendingFaceDirection * 480909431, 22166984);
				npc.pendingFaceDirection = -210452807;
			}
		}

		if ((mask & 128) != 0)
		{
			int count = packet.readUnsignedByteC(-688434671);

			if (count > 0)
			{
				for (int i = 0; i < count; i++)
				{
					int slot = -1;
					boolean enabled = true;
					int secondary = -1;
					int typeId = packet.readSmart(1665048646);
					int kind;

					if (32767 == typeId)
					{
						typeId = packet.readSmart(-181757835);
						kind = packet.readSmart(520213851);
						slot = packet.readSmart(1362303885);
						secondary = packet.readSmart(744860170);
					}
					else if (32766 != typeId)
					{
						kind = packet.readSmart(680546919);
					}
					else
					{
						typeId = -1;
						kind = packet.readUnsignedByteC(-1216361374);
					}

					int delay = packet.readSmart(1523958424);
					npc.addHitsplat(typeId, kind, slot, secondary, client.gameCycle * -1255739433, delay, 256349822);
				}
			}

			int moveCount = packet.readUnsignedByteA(300041963);

			if (moveCount > 0)
			{
				for (int i = 0; i < moveCount; i++)
				{
					int slot = packet.readSmart(208965874);
					int kind = packet.readSmart(-195477687);

					if (32767 != kind)
					{
						int secondary = packet.readSmart(576851850);
						int delayA = packet.readUnsignedByteA(-1269568011);
						int delayB = kind > 0 ? packet.readUnsignedByteC(-1002482737) : delayA;
						npc.addHealthBar(slot, client.gameCycle * -1255739433, kind, secondary, delayA, delayB, (byte) 13);
					}
					else
					{
						npc.removeHealthBar(slot, (byte) -71);
					}
				}
			}
		}

		if ((mask & 131072) != 0)
		{
			npc.secondaryFlag = packet.readUnsignedByteC(-1693005909) == FLAG_LOW;
		}

		if ((mask & 512) != 0)
		{
			npc.primaryFlag = packet.readUnsignedByteC(-1482082926) == FLAG_LOW;
		}

		if ((mask & 16384) != 0)
		{
			moveType = packet.readByteC(-309308955);
		}

		if ((mask & 4096) != 0)
		{
			npc.forceMoveStartX = packet.readByteC(1918259225) * 1757055245;
			npc.forceMoveStartY = packet.readByteC(-1160732403) * -1565247569;
			npc.forceMoveEndX = packet.readByteA((byte) 36) * 2009995879;
			npc.forceMoveEndY = packet.readByteS((byte) -46) * -2129122091;
			npc.forceMoveStartCycle = (packet.readUnsignedLEShort(607398852) + client.gameCycle * -1255739433) * -1388508909;
			npc.forceMoveEndCycle = (packet.readUnsignedLEShortA(250489795) + client.gameCycle * -1255739433) * 1142263927;
			npc.forceMoveDirection = packet.readUnsignedShort(-937710807) * 1842438015;

			if (npc.pendingMove)
			{
				npc.forceMoveStartX += -1001393667 * npc.pendingX;
				npc.forceMoveStartY += npc.pendingY * 227293467;
				npc.forceMoveEndX += -644755145 * npc.pendingX;
				npc.forceMoveEndY += npc.pendingY * -859359559;
				npc.pathLength = 0;
			}
			else
			{
				npc.forceMoveStartX += 1757055245 * npc.pathX[0];
				npc.forceMoveStartY += -1565247569 * npc.pathY[0];
				npc.forceMoveEndX += npc.pathX[0] * 2009995879;
				npc.forceMoveEndY += -2129122091 * npc.pathY[0];
				npc.pathLength = 1350591833;
			}

			npc.movementStep = 0;
		}

		if ((mask & 256) != 0)
		{
			int seq = packet.readUnsignedLEShort(607398852);
			int delay = packet.readLEInt((byte) -9);

			if (65535 == seq)
			{
				seq = -1;
			}

			int packedInfo = packet.readUnsignedByteC(-1543707489);
			int slotA = packedInfo & 7;
			int slotB = packedInfo >> 3 & 15;

			if (15 == slotB)
			{
				slotB = -1;
			}

			boolean forceFlag = (packedInfo >> 7 & 1) == FLAG_LOW;
			npc.updateSpotAnimationSlot(seq, delay, slotA, slotB, forceFlag, FLAG_LOW, 1147372694);
		}

		if ((mask & FLAG_LOW) != 0)
		{
			storedBytes[npcIndex] = packet.readByteA((byte) 15);
		}

		if ((mask & 8192) != 0)
		{
			String text = packet.readString((byte) 61);

			if (npc == LocalPlayerHolder.localPlayer)
			{
				FriendEntry2.addChatMessage(FLAG_HIGH, 0, npc.getFullName(true, -827604483), npc.getFullName(false, 1025866472), npc.rawName, text, -2076078547);
			}

			npc.setOverheadText(text, 0, 0, 1865302371);
		}

		if ((mask & 65536) != 0)
		{
			int count = packet.buffer[(packet.position += 1385214721) * -543666943 - 1] & 255;

			for (int i = 0; i < count; i++)
			{
				int typeId = packet.readUnsignedByte(-700559597);
				ArrayType type = (ArrayType) RegionTools.getEnumByValue(ArrayType.class, typeId, 1979070637);
				IntObjectPair pair = ClientStateHelper.valueDecoder.decodeValue(packet, type, (byte) 0);
				npc.attributes.put(pair.tag * -917776691, pair.value, (byte) -59);
			}
		}

		if ((mask & 0x100000) != 0)
		{
			int seq = packet.readUnsignedShortA((byte) 19);
			int delay = packet.readLEInt((byte) -98);

			if (65535 == seq)
			{
				seq = -1;
			}

			int packedInfo = packet.readUnsignedByte(-700559597);
			int slotA = packedInfo & 7;
			int slotB = packedInfo >> 3 & 15;

			if (slotB == 15)
			{
				slotB = -1;
			}

			boolean forceFlag = (packedInfo >> 7 & 1) == FLAG_LOW;
			npc.updateSpotAnimationSlot(seq, delay, slotA, slotB, forceFlag, 3, -1057265402);
		}

		if ((mask & 0x80000) != 0)
		{
			int seq = packet.readUnsignedLEShort(607398852);
			int delay = packet.readInt_(-540713231);

			if (seq == 65535)
			{
				seq = -1;
			}

			int packedInfo = packet.readUnsignedByteA(228974051);
			int slotA = packedInfo & 7;
			int slotB = packedInfo >> 3 & 15;

			if (slotB == 15)
			{
				slotB = -1;
			}

			boolean forceFlag = (packedInfo >> 7 & 1) == FLAG_LOW;
			npc.updateSpotAnimationSlot(seq, delay, slotA, slotB, forceFlag, FLAG_HIGH, 1575652666);
		}

		if ((mask & FLAG_HIGH) != 0)
		{
			int[] frames = new int[AnimationSlots.values(-1342091264).length];
			int count;

			for (count = 0; count < AnimationSlots.values(-876308744).length; count++)
			{
				frames[count] = packet.readLargeSmart(1664462846);
			}

			count = packet.readUnsignedByteC(-1482223765);
			AnimationState.updateFrameSequence(npc, frames, count, false, 1951253623);
		}

		if (npc.pendingMove)
		{
			if (moveType == 127)
			{
				npc.setPosition(npc.pendingX * -913837903, -1789328299 * npc.pendingY, (byte) 0);
			}
			else
			{
				byte mode;

				if (moveType != MovementType.UNSET.id)
				{
					mode = moveType;
				}
				else
				{
					mode = storedBytes[npcIndex];
				}

				MotionState.updateAnimationFrame(npc, mode, -921875141);
				npc.moveTo(npc.pendingX * -913837903, -1789328299 * npc.pendingY, mode, (byte) -26);
			}
		}
	}
	/**
	 * Same four-pass walk, skip-run rules, end checks and list rebuild as decodeNpcIndexLists.
	 */
	final static void decodeNpcIndexListsAlt(PacketBuffer packet)
	{
		int skip = 0;
		packet.startBitAccess(766987730);
		int i;
		for (i = 0; i < -583589671 * highPriorityCount; i++)
		{
			int npcIndex = highPriorityIndices[i];

			if ((updateFlags[npcIndex] & FLAG_LOW) == 0)
			{
				if (skip > 0)
				{
					skip--;
					updateFlags[npcIndex] = (byte) (updateFlags[npcIndex] | FLAG_HIGH);
				}
				else
				{
					int bit = packet.readBits(1, 1210542573);

					if (bit == 0)
					{
						skip = TextInputHandler.readVarBitCount(packet, 1686765659);
						updateFlags[npcIndex] = (byte) (updateFlags[npcIndex] | FLAG_HIGH);
					}
					else
					{
						ErrorReporter.applyPlayerUpdate(packet, npcIndex, -661232252);
					}
				}
			}
		}

		packet.alignToByte(2039831439);

		if (skip != 0)
		{
			throw new RuntimeException();
		}

		packet.startBitAccess(-484005633);
		for (i = 0; i < highPriorityCount * -583589671; i++)
		{
			int npcIndex = highPriorityIndices[i];

			if ((updateFlags[npcIndex] & FLAG_LOW) != 0)
			{
				if (skip > 0)
				{
					skip--;
					updateFlags[npcIndex] = (byte) (updateFlags[npcIndex] | FLAG_HIGH);
				}
				else
				{
					int bit = packet.readBits(1, 1775928675);

					if (bit == 0)
					{
						skip = TextInputHandler.readVarBitCount(packet, 1686765659);
						updateFlags[npcIndex] = (byte) (updateFlags[npcIndex] | FLAG_HIGH);
					}
					else
					{
						ErrorReporter.applyPlayerUpdate(packet, npcIndex, -989898310);
					}
				}
			}
		}

		packet.alignToByte(2093620593);

		if (skip != 0)
		{
			throw new RuntimeException();
		}

		packet.startBitAccess(-634147488);
		for (i = 0; i < lowPriorityCount * 1078781289; i++)
		{
			int npcIndex = lowPriorityIndices[i];

			if ((updateFlags[npcIndex] & FLAG_LOW) != 0)
			{
				if (skip > 0)
				{
					skip--;
					updateFlags[npcIndex] = (byte) (updateFlags[npcIndex] | FLAG_HIGH);
				}
				else
				{
					int bit = packet.readBits(1, 1527783281);

					if (bit == 0)
					{
						skip = TextInputHandler.readVarBitCount(packet, 1686765659);
						updateFlags[npcIndex] = (byte) (updateFlags[npcIndex] | FLAG_HIGH);
					}
					else if (decodeNpcUpdate(packet, npcIndex))
					{
						updateFlags[npcIndex] = (byte) (updateFlags[npcIndex] | FLAG_HIGH);
					}
				}
			}
		}

		packet.alignToByte(1653039898);

		if (skip != 0)
		{
			throw new RuntimeException();
		}

		packet.startBitAccess(-96066353);
		for (i = 0; i < 1078781289 * lowPriorityCount; i++)
		{
			int npcIndex = lowPriorityIndices[i];

			if ((updateFlags[npcIndex] & FLAG_LOW) == 0)
			{
				if (skip > 0)
				{
					skip--;
					updateFlags[npcIndex] = (byte) (updateFlags[npcIndex] | FLAG_HIGH);
				}
				else
				{
					int bit = packet.readBits(1, 1903223922);

					if (bit == 0)
					{
						skip = TextInputHandler.readVarBitCount(packet, 1686765659);
						updateFlags[npcIndex] = (byte) (updateFlags[npcIndex] | FLAG_HIGH);
					}
					else if (decodeNpcUpdate(packet, npcIndex))
					{
						updateFlags[npcIndex] = (byte) (updateFlags[npcIndex] | FLAG_HIGH);
					}
				}
			}
		}

		packet.alignToByte(1794358047);

		if (skip != 0)
		{
			throw new RuntimeException();
		}

		highPriorityCount = 0;
		lowPriorityCount = 0;

		for (i = 1; i < 2048; i++)
		{
			updateFlags[i] = (byte) (updateFlags[i] >> 1);
			Player npc = client.players[i];

			if (npc != null)
			{
				highPriorityIndices[(highPriorityCount -= 387227799) * -583589671 - 1] = i;
			}
			else
			{
				lowPriorityIndices[(lowPriorityCount += 1784806105) * 1078781289 - 1] = i;
			}
		}
	}
	/**
	 * Adds the entry to the music channel, and for static entries also passes the model,
	 * grouped-table and lookup indices together with the entry and channel to
	 * StyleSetting.setStaticTables.
	 */
	static void addToRegistry(boolean isStatic, MidiPlayer entry, int salt)
	{
		MusicOutput.musicChannel.add(entry);

		if (isStatic)
		{
			StyleSetting.setStaticTables(ModelLoader.modelLoaderIndex, GroupedIntTable.groupedTableIndex, LookupTables.lookupIndex, entry, MusicOutput.musicChannel, 1847879570);
		}
	}
	/**
	 * Pops an id, looks up its definition and pushes that definition's animationId into the same
	 * stack slot, so stack depth is unchanged.
	 */
	final static void scriptPushLength(ScriptState state, int unused)
	{
		int id = state.intStack[(state.stackPointer -= 98312473) * -937710807];
		ObjectDefinition def = ComponentScripts.getWidget(id, 2073285937);
		state.intStack[(state.stackPointer += 98312473) * -937710807 - 1] = 801863387 * def.animationId;
	}
	/**
	 * Pops two ints: an id and a flag where only 1 means create. It removes an existing node when
	 * the flag is off and adds one when it is on; other cases, and a null mapA, do nothing.
	 */
	final static void scriptSetEntry(ScriptState state, int unused)
	{
		state.stackPointer -= 196624946;
		int id = state.intStack[-937710807 * state.stackPointer];
		boolean create = 1 == state.intStack[1 + state.stackPointer * -937710807];

		if (VisibilityState.mapA != null)
		{
			Node entry = VisibilityState.mapA.get(id);

			if (entry != null && !create)
			{
				entry.unlink(-232071880);
			}
			else if (entry == null && create)
			{
				entry = new Node();
				VisibilityState.mapA.put(entry, id);
			}
		}
	}
	/**
	 * Same pop-two rule as scriptSetEntry, applied to mapB.
	 */
	final static void scriptSetEntryAlt(ScriptState state, int unused)
	{
		state.stackPointer -= 196624946;
		int id = state.intStack[-937710807 * state.stackPointer];
		boolean create = state.intStack[state.stackPointer * -937710807 + 1] == 1;

		if (VisibilityState.mapB != null)
		{
			Node entry = VisibilityState.mapB.get(id);

			if (entry != null && !create)
			{
				entry.unlink(892104175);
			}
			else if (entry == null && create)
			{
				entry = new Node();
				VisibilityState.mapB.put(entry, id);
			}
		}
	}
	/**
	 * Builds a STATUS_FLAG packet with a single zero byte, using the connection's encryption, and
	 * queues it for buffered sending.
	 */
	public final static void sendEmptyPacket(byte unused)
	{
		PacketContext context = ConnectionManager.getPacketContext(883808512);
		OutgoingPacket packet = WorldRenderer.createOutgoingPacket(OutgoingOpcode.STATUS_FLAG, context.encryption, (byte) 1);
		packet.buffer.writeByte(0, -765864773);
		context.enqueueBuffered(packet, (byte) -74);
	}
	/**
	 * Pops four ints: x, y, z and a duration in milliseconds. A component equal to -1 becomes
	 * positive infinity.
	 */
	final static void scriptSetFloatRange(ScriptState state, int unused) throws ScriptException
	{
		state.stackPointer -= 393249892;
		int x = state.intStack[-937710807 * state.stackPointer];
		int y = state.intStack[-937710807 * state.stackPointer + 1];
		int z = state.intStack[2 + -937710807 * state.stackPointer];
		int durationMs = state.intStack[state.stackPointer * -937710807 + 3];
		Vector3 vector = Vector3.acquireAt(x, y, z);

		// -1 means no limit
		if (-1.0F == vector.y)
		{
			vector.y = Float.POSITIVE_INFINITY;
		}

		if (-1.0F == vector.z)
		{
			vector.z = Float.POSITIVE_INFINITY;
		}

		if (vector.x == -1.0F)
		{
			vector.x = Float.POSITIVE_INFINITY;
		}

		TileRotation.mainCamera.setTarget(vector, (byte) 78);
		// Milliseconds become seconds, so 1500 gives 1.5F; the vector is released only after the
		// camera has been given it.
		TileRotation.mainCamera.setTransitionTime(durationMs / 1000.0F, (byte) -40);
		vector.release5();
	}
}
