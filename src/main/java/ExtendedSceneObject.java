/**
 * Extends SceneObject with one extra value, an unsigned short read right after the base location
 * record, and reports LAYER_ALT from both layer methods. Its four decoders share one path:
 * SceneObject.decodeLocation reads the base fields, the short follows, and the result is rebuilt
 * through the package constructor. The class also holds readPlayerSync, a static routine that
 * reads a bit-packed update of the entries listed in client.previousIndices, rebuilds that list
 * and fills client.updateQueue and client.removeQueue.
 */
public class ExtendedSceneObject extends SceneObject {
	public int extraValue;

	/**
	 * The base record must be read first, because the extra short follows it in the buffer;
	 * reading it in any other order misaligns every later field.
	 */
	public static SceneObject decodeExtendedLocation(RS2Buffer buffer) {
		SceneObject base = SceneObject.decodeLocation(buffer);
		int extra = buffer.readUnsignedShort(2113100571);
		// Each int stored in the base object is passed through a multiplier before the constructor
		// applies its own, while the two alignment values are passed on unchanged.
		return new ExtendedSceneObject((base.objectId * -1850097451),
				base.alignment2,
				base.alignment,
				194732295 * base.offsetX,
				1692315675 * base.offsetY, extra);
	}

	@Override
	public ScreenMode getLayer(int dummy) {
		return ScreenMode.LAYER_ALT;
	}

	/**
	 * This decoder and the V2 and V3 variants also call decodeLocation, not its Alt or V versions,
	 * and differ from decodeExtendedLocation only in the argument given to readUnsignedShort.
	 */
	public static SceneObject decodeExtendedLocationAlt(RS2Buffer buffer) {
		SceneObject base = SceneObject.decodeLocation(buffer);
		int extra = buffer.readUnsignedShort(1864751352);
		return new ExtendedSceneObject((base.objectId * -1850097451),
				base.alignment2,
				base.alignment,
				194732295 * base.offsetX,
				1692315675 * base.offsetY, extra);
	}

	public static SceneObject decodeExtendedLocationV2(RS2Buffer buffer) {
		SceneObject base = SceneObject.decodeLocation(buffer);
		int extra = buffer.readUnsignedShort(1535314663);
		return new ExtendedSceneObject((base.objectId * -1850097451),
				base.alignment2,
				base.alignment,
				194732295 * base.offsetX,
				1692315675 * base.offsetY, extra);
	}

	public static SceneObject decodeExtendedLocationV3(RS2Buffer buffer) {
		SceneObject base = SceneObject.decodeLocation(buffer);
		int extra = buffer.readUnsignedShort(1118651833);
		return new ExtendedSceneObject((base.objectId * -1850097451),
				base.alignment2,
				base.alignment,
				194732295 * base.offsetX,
				1692315675 * base.offsetY, extra);
	}

	@Override
	public ScreenMode getDefaultLayer() {
		return ScreenMode.LAYER_ALT;
	}

	ExtendedSceneObject(int id, Alignment2 alignment2, Alignment alignment, int x,
			int y, int extra) {
		super(id, alignment2, alignment, x, y);
		// extraValue is kept multiplied by a constant, so it must be read through a matching
		// multiplier, not used raw.
		extraValue = -779392761 * extra;
	}

	static final void readPlayerSync(int dummy) {
		PacketBuffer buffer = client.connection.packetBuffer;
		// Bit access must begin before any readBits call. The stream is read strictly in sequence:
		// an 8-bit count, then per entry a 1-bit flag and, when it is set, 2 mode bits with any
		// further bits for that mode.
		buffer.startBitAccess(899374544);
		int count = buffer.readBits(8, 1809679416);
		// Entries beyond the new count are queued for removal
		if (count < 1002221073 * client.previousCount) {
			for (int slot = count;
					slot < 1002221073 * client.previousCount;
					slot++)
				client.removeQueue[(client.removeQueueSize
						-= 1351166739) * 601401573
						- 1]
						= client.previousIndices[slot];
		}
		// A count above the known list size is rejected with an unchecked exception, which stops
		// the decode partway through.
		if (count > 1002221073 * client.previousCount)
			throw new RuntimeException();
		// The list is rebuilt in place from the entries kept in this pass, so the counter restarts
		// before the loop.
		client.previousCount = 0;
		for (int slot = 0; slot < count; slot++) {
			int index = client.previousIndices[slot];
			NpcEntity npc
					= (((NpcEntity)
					((ObjectVar)
							client.npcTable
									.get(index))
							.object));
			// Flag 0 means no change: the entry stays listed and only its update cycle is stamped.
			int flag = buffer.readBits(1, 802858209);
			if (flag == 0) {
				client.previousIndices[(client.previousCount
						-= 1245445391) * 1002221073 - 1]
						= index;
				npc.lastUpdateCycle
						= client.updateCycle * -1471244067;
			} else {
				// 0: update only, 1: one step, 2: one or two steps, 3: remove
				int mode = buffer.readBits(2, 1535164856);
				if (mode == 0) {
					client.previousIndices[(client.previousCount
							-= 1245445391) * 1002221073 - 1]
							= index;
					npc.lastUpdateCycle
							= (client.updateCycle
							* -1471244067);
					client.updateQueue[(client.updateQueueSize
							-= 758706625) * -968236609
							- 1]
							= index;
				} else if (1 == mode) {
					client.previousIndices[(client.previousCount
							-= 1245445391) * 1002221073 - 1]
							= index;
					npc.lastUpdateCycle
							= (client.updateCycle
							* -1471244067);
					// The 3-bit field gives eight possible values, each mapped to a Direction2
					// through EnumLookup before the walk step is applied.
					Direction2 direction
							= (Direction2) EnumLookup
							.getEnumValue
							(Direction2
											.getSlot((short) 257),
									(buffer
											.readBits(3, 1403006437)),
									(byte) -70);
					npc.applyDirection(direction,
							ThreeState.WALK.byteValue, (byte) -21);
					// After the movement bits, one more bit says whether the entry also goes on
					// the update queue.
					int updateFlag = buffer.readBits(1, 1304454291);
					if (updateFlag == 1)
						client.updateQueue[(client.updateQueueSize
								-= 758706625) * -968236609
								- 1]
								= index;
				} else if (mode == 2) {
					client.previousIndices[(client.previousCount
							-= 1245445391) * 1002221073 - 1]
							= index;
					npc.lastUpdateCycle
							= client.updateCycle * -1471244067;
					// In mode 2 one bit chooses between two RUN steps, read as two 3-bit
					// directions, and a single CRAWL step.
					if (buffer.readBits(1, 1826274646) == 1) {
						Direction2 direction
								= (Direction2) EnumLookup
								.getEnumValue
								(Direction2
												.getSlot((short) 257),
										(buffer.readBits
										(3, 771300724)),
										(byte) -107);
						npc.applyDirection(direction,
								ThreeState.RUN.byteValue,
								(byte) -38);
						Direction2 secondDirection
								= (Direction2) EnumLookup
								.getEnumValue
								(Direction2
												.getSlot((short) 257),
										(buffer.readBits
										(3, 473604686)),
										(byte) 27);
						npc.applyDirection(secondDirection,
								ThreeState.RUN.byteValue,
								(byte) 29);
					} else {
						Direction2 direction
								= (Direction2) EnumLookup
								.getEnumValue
								(Direction2
												.getSlot((short) 257),
										(buffer.readBits
										(3, 708764953)),
										(byte) 49);
						npc.applyDirection(direction,
								ThreeState.CRAWL.byteValue, (byte) 6);
					}
					int updateFlag = buffer.readBits(1, 1042911321);
					if (1 == updateFlag)
						client.updateQueue[(client.updateQueueSize
								-= 758706625) * -968236609
								- 1]
								= index;
				} else if (3 == mode) {
					// A removed entry is neither stamped nor re-recorded in previousIndices, so it
					// drops out of the rebuilt list.
					client.removeQueue[(client.removeQueueSize
							-= 1351166739) * 601401573
							- 1]
							= index;
				}
			}
		}
	}
}
