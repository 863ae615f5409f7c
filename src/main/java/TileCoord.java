/**
 * Holds a tile position as plane, localX and localY, each stored scaled and read back through
 * fixed multipliers. It converts to and from one packed int: plane from bit 28, localX in bits
 * 14–27, localY in bits 0–13. Equality compares the read-back values and hashing uses the packed
 * int, so equal coordinates share a hash. Static helpers handle script stack lookups, id
 * generation, removal of an object's ambient sounds and drawing of hint-arrow markers.
 */
public class TileCoord
{
	public int localX;
	public int localY;
	public int plane;
	static long cachedLong;
	// The time of the last camera pass (DisplayMode2), stored times 4196381411592406749L.
	static long lastCameraUpdate;

	public String describe()
	{
		// Prints plane, then the 64-tile block and in-block offset of each axis: plane 1, x 200, y
		// 70 gives "1,3,1,8,6".
		return new StringBuilder().append(plane * -1328746957).append(",").append((-843659437 * localX) >> 6).append(",").append(((-1518942839 * localY) >> 6)).append(",").append((localX * -843659437 & 0x3f)).append(",").append((localY * -1518942839 & 0x3f)).toString();
	}

	int packCoords(byte dummy)
	{
		// Example: plane 1, x 200, y 70 packs to (1<<28)|(200<<14)|70. Nothing masks x or y, so
		// values wider than 14 bits reach the bits above them.
		return -1328746957 * plane << 28 | -843659437 * localX << 14 | -1518942839 * localY;
	}

	public boolean sameCoords(Object object)
	{
		return this == object ? true : (!(object instanceof TileCoord) ? false : (this.coordsEqual((TileCoord) object, -1772011183)));
	}

	int packedValue()
	{
		return -1328746957 * plane << 28 | -843659437 * localX << 14 | -1518942839 * localY;
	}

	@Override
	public boolean equals(Object object)
	{
		return this == object ? true : (!(object instanceof TileCoord) ? false : (this.coordsEqual((TileCoord) object, 699709148)));
	}

	boolean coordsEqual(TileCoord object, int i)
	{
		// Compares plane, then x, then y, stopping at the first difference.
		return object.plane * -1328746957 != plane * -1328746957 ? false : -843659437 * localX != -843659437 * object.localX ? false : -1518942839 * object.localY == -1518942839 * localY;
	}

	@Override
	public int hashCode()
	{
		return packCoords((byte) 84);
	}

	public TileCoord()
	{
		// Gives plane the same stored value as the -1 case of the packed constructor, with x and y
		// left at zero.
		plane = 2008564485;
	}

	public int getPackedValue()
	{
		return packCoords((byte) 53);
	}

	public String formatCoords()
	{
		return new StringBuilder().append(plane * -1328746957).append(",").append((localX * -843659437) >> 6).append(",").append(((-1518942839 * localY) >> 6)).append(",").append((localX * -843659437 & 0x3f)).append(",").append((localY * -1518942839 & 0x3f)).toString();
	}

	public int getPackedKey()
	{
		return packCoords((byte) 17);
	}

	public int getPackedId()
	{
		return packCoords((byte) 12);
	}

	public TileCoord(int packed)
	{
		// -1 stands for an empty coordinate
		if (packed == -1)
		{
			plane = 2008564485;
		}
		else
		{
			// The plane is masked to two bits, so only planes 0–3 survive unpacking; x and y keep
			// 14 bits each.
			plane = -2008564485 * (packed >> 28 & 0x3);
			localX = 294327515 * (packed >> 14 & 0x3fff);
			localY = (packed & 0x3fff) * -197050183;
		}
	}

	public boolean matchesCoords(Object object)
	{
		return this == object ? true : (!(object instanceof TileCoord) ? false : (this.coordsEqual((TileCoord) object, 439567717)));
	}

	public boolean isSameCoords(Object object)
	{
		return this == object ? true : (!(object instanceof TileCoord) ? false : (this.coordsEqual((TileCoord) object, -374205954)));
	}

	public TileCoord(int plane_, int localX_, int localY_)
	{
		plane = plane_ * -2008564485;
		localX = localX_ * 294327515;
		localY = localY_ * -197050183;
	}

	int packedHash()
	{
		return -1328746957 * plane << 28 | -843659437 * localX << 14 | -1518942839 * localY;
	}

	@Override
	public String toString()
	{
		return new StringBuilder().append(plane * -1328746957).append(",").append((localX * -843659437) >> 6).append(",").append(((-1518942839 * localY) >> 6)).append(",").append((localX * -843659437 & 0x3f)).append(",").append((localY * -1518942839 & 0x3f)).toString();
	}

	int packedCode()
	{
		return -1328746957 * plane << 28 | -843659437 * localX << 14 | -1518942839 * localY;
	}

	static final void popAndLookup(ScriptState state, int VARIABLE_LENGTH_FRAME_PART_TABLE)
	{
		// Pops a slot and pushes the value resolved for its entry, leaving the stack depth
		// unchanged.
		int arraySlot = state.intStack[(state.stackPointer -= 98312473) * -937710807];

		state.intStack[(state.stackPointer += 98312473) * -937710807 - 1] = CollisionData.entryTable.getEntry(arraySlot, -368857642).resolveValue(-1876615566);
	}

	static final long nextLongId(int dummy)
	{
		// counter in the high word, all bits set in the low word
		return (long) ((CounterHolder.idCounter += 496053669) * -1192103379 - 1) << 32 | 0xFFFFFFFFL;
	}

	public static void removeSpawnAt(int plane, int xMin, int yMin, ObjectDefinition4 kind, int padding)
	{
		// Walks the object effect list looking for one on the same plane. Its start point must
		// equal the tile times 512 (tile 3 gives 1536) and its definition plane must match kind's.
		// Only the first match is handled.
		for (AnimatedEffect handle = (AnimatedEffect) AnimatedEffect.objectEffects.getFirst((byte) 119); null != handle; handle = (AnimatedEffect) AnimatedEffect.objectEffects.getNext(-872368299))
		{
			if (plane == 484760825 * handle.plane && 1865857195 * handle.startX == (xMin << 9) && yMin << 9 == 107818453 * handle.startY && 1910675869 * kind.plane == (1910675869 * handle.definition.plane))
			{
				if (null != handle.primaryCell)
				{
					// Both sound streams are removed from the mixer and cleared before the effect
					// is unlinked.
					SoundSystem.ambientMixer.removeStream(handle.primaryCell);
					handle.primaryCell = null;
				}

				if (handle.ambientCell != null)
				{
					SoundSystem.ambientMixer.removeStream(handle.ambientCell);
					handle.ambientCell = null;
				}
				handle.unlink(136671996);
				return;
			}
		}
	}

	static void drawTargetMarkers(int unknownSearchXPart, int unknownSearchYPart, ObjectDefinition objectDefinition, SpriteMask cameraState, int drawX, int drawY, byte dummy)
	{
		HintArrow[] markers = client.hintArrows;

		for (int markerIndex = 0; markerIndex < markers.length; ++markerIndex)
		{
			HintArrow marker = markers[markerIndex];

			// Markers blink: they are drawn only while gameCycle % 20 is below 10, i.e. 10 cycles
			// on and 10 off.
			if (marker != null && marker.type * -959408361 != 0 && -1255739433 * client.gameCycle % 20 < 10)
			{
				if (1 == marker.type * -959408361)
				{
					ObjectVar npcVar = (ObjectVar) client.moblocArray.lookup(marker.targetIndex * 1367340567);

					if (null != npcVar)
					{
						NpcEntity npc = (NpcEntity) npcVar.object;
						Vector3 position = npc.getPlacement().position;
						// World units are divided by 128 on each side before subtracting, giving a
						// tile distance.
						int deltaX = (int) position.x / 128 - unknownSearchXPart / 128;
						int deltaY = (int) position.z / 128 - unknownSearchYPart / 128;

						PacketWriter.drawRotatedMarker(objectDefinition, cameraState, drawX, drawY, deltaX, deltaY, -1173800911 * marker.sprite, 360000L);
					}
				}

				if (marker.type * -959408361 == 2)
				{
					int deltaX = marker.x * 2118533223 / 128 - unknownSearchXPart / 128;
					int deltaY = marker.y * -1944207987 / 128 - unknownSearchYPart / 128;
					// The range is shifted left by 7 and then squared: a range of 5 gives 640 and
					// then 409600.
					long radiusSquared = marker.range * -1296265199 << 7;

					radiusSquared *= radiusSquared;
					PacketWriter.drawRotatedMarker(objectDefinition, cameraState, drawX, drawY, deltaX, deltaY, marker.sprite * -1173800911, radiusSquared);
				}

				// Type 10 targets a player, and the index is bounds-checked against the players
				// array before use.
				if (10 == -959408361 * marker.type && marker.targetIndex * 1367340567 >= 0 && 1367340567 * marker.targetIndex < client.players.length)
				{
					Player player = client.players[marker.targetIndex * 1367340567];

					if (player != null)
					{
						Vector3 position = player.getPosition().position;
						int deltaX = (int) position.x / 128 - unknownSearchXPart / 128;
						int deltaY = (int) position.z / 128 - unknownSearchYPart / 128;

						PacketWriter.drawRotatedMarker(objectDefinition, cameraState, drawX, drawY, deltaX, deltaY, -1173800911 * marker.sprite, 360000L);
					}
				}
			}
		}
	}

	static void pushLookupString(ScriptState state, int VARIABLE_LENGTH_FRAME_PART_TABLE)
	{
		// Pops an int id and stores the name of that id's task at the object stack's new top.
		state.objectStack[(state.objectStackSize -= 46848683) * 639741949 - 1] = ActionTable.entryTable.getTask(state.intStack[(state.stackPointer -= 98312473) * -937710807], 1615925876).name;
	}
}
