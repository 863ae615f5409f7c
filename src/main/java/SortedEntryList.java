/*
 * Keeps PooledEntry links in a linked list ordered by the entity's pathIndex * -56073021 as an
 * int, largest first. The four add methods share one body: an entry is inserted only when at least
 * one of its entity's path nodes is solid, it then becomes owned by this list, and in ordered mode
 * any entry already holding the same entity is removed and recycled first. clear and clearAll
 * empty the list through EntryRecycler. The static methods are independent helpers: script stack
 * ops, file reading, brightness scaling, initial player-list decoding from a bit packet, and
 * percent-encoding of text.
 */
import java.io.File;
import java.io.IOException;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.ListIterator;

public class SortedEntryList {
	public List entries = new LinkedList();
	boolean ordered = false;
	int offsetX = 0;
	int offsetY = 0;

	/**
	 * canPlace becomes false when a solid node is found, and only then is the entry added; with no
	 * solid node, or an empty node array, the call does nothing.
	 */
	void addEntry(PooledEntry entry) {
		SceneEntity entity = entry.entity;
		boolean canPlace = true;
		PathNode[] nodes = entry.entity.pathNodes;
		for (int i = 0; i < nodes.length; i++)
			if (nodes[i].solid) {
				canPlace = false;
				break;
			}
		if (!canPlace) {
			entry.owner = this;
			// Removes any older link to the same entity through the iterator, so the list can
			// change during the walk, and hands it to the recycler.
			if (ordered) {
				for (Iterator iterator = entries.iterator(); iterator.hasNext();) {
					PooledEntry existing = (PooledEntry) iterator.next();
					if (entity == existing.entity) {
						iterator.remove();
						EntryRecycler.recycle(existing, -2036513170);
					}
				}
			}
			// insert before the first entry whose path index is not greater
			ListIterator iterator = entries
					.listIterator();
			PooledEntry existing;

			// The loop advances while the new product is smaller than the existing one and stops
			// at the first existing product that is less than or equal; previous then steps back
			// so add places the entry in front of it. With products 9, 5, 2 and a new 5 it passes
			// 9, stops at 5, and gives 9, new 5, 5, 2; a new 1 reaches the end and is appended.
			do {
				if (!iterator.hasNext()) {
					entries.add(entry);
					return;
				}
			} while (entity.pathIndex * -56073021 < (existing = (PooledEntry) iterator
					.next()).entity.pathIndex * -56073021);
			iterator.previous();
			iterator.add(entry);
		}
	}

	/**
	 * Removes through the iterator while walking, then passes each entry to EntryRecycler.
	 */
	public void clearAll(int dummy) {
		for (Iterator iterator = entries.iterator(); iterator.hasNext();) {
			PooledEntry entry = (PooledEntry) iterator.next();
			iterator.remove();
			EntryRecycler.recycle(entry, -2045553651);
		}
	}

	/**
	 * Same body as addEntry.
	 */
	void addEntryWithTag(PooledEntry entry, int dummy) {
		SceneEntity entity = entry.entity;
		boolean canPlace = true;
		PathNode[] nodes = entry.entity.pathNodes;
		for (int i = 0; i < nodes.length; i++)
			if (nodes[i].solid) {
				canPlace = false;
				break;
			}
		if (!canPlace) {
			entry.owner = this;
			if (ordered) {
				for (Iterator iterator = entries.iterator(); iterator.hasNext();) {
					PooledEntry existing = (PooledEntry) iterator.next();
					if (entity == existing.entity) {
						iterator.remove();
						EntryRecycler.recycle(existing, -2013956980);
					}
				}
			}
			ListIterator iterator = entries
					.listIterator();
			PooledEntry existing;

			do {
				if (!iterator.hasNext()) {
					entries.add(entry);
					return;
				}
			} while (entity.pathIndex * -56073021 < (existing = (PooledEntry) iterator
					.next()).entity.pathIndex * -56073021);
			iterator.previous();
			iterator.add(entry);
		}
	}

	/**
	 * Same as clearAll.
	 */
	public void clear() {
		for (Iterator iterator = entries.iterator(); iterator.hasNext();) {
			PooledEntry entry = (PooledEntry) iterator.next();
			iterator.remove();
			EntryRecycler.recycle(entry, -2077686086);
		}
	}

	/**
	 * Same body as addEntry.
	 */
	void addEntryChecked(PooledEntry entry) {
		SceneEntity entity = entry.entity;
		boolean canPlace = true;
		PathNode[] nodes = entry.entity.pathNodes;
		for (int i = 0; i < nodes.length; i++)
			if (nodes[i].solid) {
				canPlace = false;
				break;
			}
		if (!canPlace) {
			entry.owner = this;
			if (ordered) {
				for (Iterator iterator = entries.iterator(); iterator.hasNext();) {
					PooledEntry existing = (PooledEntry) iterator.next();
					if (entity == existing.entity) {
						iterator.remove();
						EntryRecycler.recycle(existing, -2121797702);
					}
				}
			}
			ListIterator iterator = entries
					.listIterator();
			PooledEntry existing;

			do {
				if (!iterator.hasNext()) {
					entries.add(entry);
					return;
				}
			} while (entity.pathIndex * -56073021 < (existing = (PooledEntry) iterator
					.next()).entity.pathIndex * -56073021);
			iterator.previous();
			iterator.add(entry);
		}
	}

	/**
	 * Same body as addEntry.
	 */
	void addEntryOrdered(PooledEntry entry) {
		SceneEntity entity = entry.entity;
		boolean canPlace = true;
		PathNode[] nodes = entry.entity.pathNodes;
		for (int i = 0; i < nodes.length; i++)
			if (nodes[i].solid) {
				canPlace = false;
				break;
			}
		if (!canPlace) {
			entry.owner = this;
			if (ordered) {
				for (Iterator iterator = entries.iterator(); iterator.hasNext();) {
					PooledEntry existing = (PooledEntry) iterator.next();
					if (entity == existing.entity) {
						iterator.remove();
						EntryRecycler.recycle(existing, -2069693225);
					}
				}
			}
			ListIterator iterator = entries
					.listIterator();
			PooledEntry existing;

			do {
				if (!iterator.hasNext()) {
					entries.add(entry);
					return;
				}
			} while (entity.pathIndex * -56073021 < (existing = (PooledEntry) iterator
					.next()).entity.pathIndex * -56073021);
			iterator.previous();
			iterator.add(entry);
		}
	}

	/**
	 * ordered decides whether adds first drop an existing link to the same entity.
	 */
	SortedEntryList(boolean ordered) {
		this.ordered = ordered;
	}

	/**
	 * Pops one int and pushes the locator's lookup for it; the pointer drops and rises by the same
	 * step, so the depth ends unchanged.
	 */
	final static void pushStackValue(ScriptState script, int dummy)
	  {
	    int i = script.stackPointer -= 98312473 * 1 ;
	    int j = script.intStack[i * -937710807];
	    script.intStack[(script.stackPointer += 98312473) * -937710807 - 1] = Settings.preferences.locator.lookup(j, 103851424);
	  }

	  /**
	   * Returns a new array of length bytes filled by FileLoader.readFully, or null if that throws
	   * an IOException.
	   */
	  static byte[] readFileBytes(File file, int length, int dummy)
	  {
	    try
	    {
	      byte[] data = new byte[length];
	      FileLoader.readFully(file, data, length, (byte)-30);
	      return data;
	    } catch (IOException e) {
	    }
	    return null;
	  }

	  /**
	   * Scales the low 7 bits by lightness/128 and clamps the result to 2..126, keeping bits 7 to
	   * 15 of hsl and dropping any higher bits. Example: low bits 100 and lightness 64 give 64 *
	   * 100 >> 7 = 50, so the result is (hsl & 0xFF80) + 50.
	   */
	  public static int scaleBrightness(int hsl, int lightness, int dummy)
	  {
	    lightness = lightness * (hsl & 0x7F) >> 7;
	    if (lightness < 2)
	      lightness = 2;
	    else if (lightness > 126)
	      lightness = 126;
	    return (hsl & 0xFF80) + lightness;
	  }

	  /**
	   * Decodes the initial player list: creates the local player at its index and places it from
	   * a 30-bit field, then reads an 18-bit packed position for the other slots below 2048 into
	   * fresh ActionQueues listed as low priority. Bit access is opened first and the buffer is
	   * realigned to a byte at the end, so later byte reads start on a boundary.
	   */
	  static final void handleNewPlayers(PacketBuffer buffer, byte dummy)
	  {
	    buffer.startBitAccess(471130371);
	    int i = client.localPlayerIndex * 1458342211;

	    Player[] players = client.players;

	    Player created = players[i] = new Player(client.activeRegion.getScene(-2045526760));

	    LocalPlayerHolder.localPlayer = created;
	    Player player = created;
	    player.index = (-1429120305 * i);
	    // 30 bits: plane (2), x (14), y (14)
	    int j = buffer.readBits(30, 2062739857);
	    byte b = (byte)(j >> 28);
	    int k = j >> 14 & 0x3FFF;
	    int m = j & 0x3FFF;
	    TileCoord baseTile = client.activeRegion.getOffset(-210433012);
	    // Stores the tile relative to the active region's base, then sets the fine position to
	    // tile << 9 plus size << 8 on each axis; tile 10 with size 1 gives 5120 + 256 = 5376. The
	    // y argument keeps the current height.
	    player.pathX[0] = (k - baseTile.localX * -843659437);
	    player.pathY[0] = (m - baseTile.localY * -1518942839);
	    player.setPosition((player.pathX[0] << 9) + (player.getSize(1487101767) << 8), player.getPosition().position.y, (player.pathY[0] << 9) + (player.getSize(-1302816047) << 8));
	    // plane and lastPlane both take the decoded value, and currentPlane is set before the
	    // bridge check below, so a bridge raises only player.plane.
	    player.plane = (player.lastPlane = b);
	    RenderFactory2.currentPlane = (player.plane * -630569699);
	    if (client.activeRegion.getTextureData(-1251268989).isBridge(player.pathX[0], player.pathY[0], 1550146108)) {
	      if (dummy >= 17)
	        return;
	      player.plane += 1;
	    }
	    if (null != EntityRegistry.npcBuffers[i]) {
	      if (dummy >= 17)
	        return;
	      player.applyAppearance(EntityRegistry.npcBuffers[i], (byte)15);
	    }
	    EntityRegistry.highPriorityCount = 0;
	    EntityRegistry.highPriorityIndices[(EntityRegistry.highPriorityCount -= 387227799) * -583589671 - 1] = i;

	    EntityRegistry.updateFlags[i] = 0;

	    EntityRegistry.lowPriorityCount = 0;

	    // Slot 0 is never read and the local player's slot is skipped, so the packet holds one
	    // 18-bit field per remaining slot.
	    for (int n = 1; n < 2048; n++) {
	      if (dummy >= 17)
	        return;
	      if (i == n) {
	        if (dummy >= 17)
	          return;
	        continue;
	      }

	      // 18 bits: plane (2), region x (8), region y (8)
	      int i1 = buffer.readBits(18, 1974841785);
	      int i2 = i1 >> 16;
	      int i3 = i1 >> 8 & 0xFF;
	      int i4 = i1 & 0xFF;

	      ActionQueue record = EntityRegistry.actionQueues[n] = new ActionQueue();

	      // Repacks the fields with plane at bit 28 and region x at bit 14, the same layout as the
	      // local player's 30-bit field, before scaling.
	      record.packedPosition = (i4 + (i2 << 28) + (i3 << 14)) * 685335329;
	      record.savedOrientation = 0;
	      record.savedInteractingIndex = 525665627;
	      record.savedPrimaryFlag = false;
	      record.savedSecondaryFlag = false;
	      EntityRegistry.lowPriorityIndices[(EntityRegistry.lowPriorityCount += 1784806105) * 1078781289 - 1] = n;

	      EntityRegistry.updateFlags[n] = 0;
	    }
	    buffer.alignToByte(1807437434);
	  }

	  /**
	   * Letters, digits and . - * _ pass through and a space becomes +; any other char is mapped
	   * to one byte by LoadingStateManager.encodeChar and written as % plus two uppercase hex
	   * digits, high nibble first.
	   */
	  public static String urlEncode(CharSequence text, byte dummy)
	  {
	    int i = text.length();
	    StringBuilder builder = new StringBuilder(i);
	    for (int j = 0; j < i; j++) {
	      char c = text.charAt(j);
	      if (((c >= 'a') && (c <= 'z')) || ((c >= 'A') && (c <= 'Z')) || ((c >= '0') && (c <= '9')) || ('.' == c) || ('-' == c) || ('*' == c) || ('_' == c)) {
	        builder.append(c);
	      } else if (' ' == c) {
	        builder.append('+');
	      } else {
	        byte b = LoadingStateManager.encodeChar(c, (short)176);
	        builder.append('%');
	        // The & 0xF masks the sign-extended shift of a negative byte; nibbles 10 to 15 become
	        // 'A' to 'F' via 65 + (k - 10), lower ones '0' to '9' via 48 + k, so 0xC3 gives %C3.
	        int k = b >> 4 & 0xF;
	        if (k >= 10)
	          builder.append((char)(65 + (k - 10)));
	        else {
	          builder.append((char)(48 + k));
	        }
	        k = b & 0xF;
	        if (k >= 10)
	          builder.append((char)(65 + (k - 10)));
	        else {
	          builder.append((char)(48 + k));
	        }
	      }
	    }

	    return builder.toString();
	  }}
