/*
 * Queues sync entries in a linked node list and, when the subclass reports pending work, encodes
 * each entry's position and time step into one batch packet, choosing the smallest form that fits
 * the change since the last entry written. Subclasses supply the pending check, packet allocation,
 * the per-entry payload and the size reserve. The lastX, lastY and lastSendTime fields carry that
 * "last written" state across flushes, and delayBase carries the previous stamp for the delay
 * helpers; reset clears the queue and restores all four. Each flush then calls sendQueued, whether
 * or not a batch was built. Static helpers for script stack operations, object change markers and
 * a minimap frame drawing also live here.
 */
import java.util.Iterator;

public abstract class ActorSyncBase {

	/**
	 * Last x written to a batch; each flush compares entries against it to skip unchanged
	 * positions and to form dx.
	 */
	int lastX = 813752433;
	/**
	 * Stamp of the entry given to the previous delay call; the next delay call measures its gap
	 * from it.
	 */
	long delayBase = 5017441894142071165L;
	int lastY = 764731961;
	/**
	 * Stamp of the last entry written to a batch; flushes measure time steps from it and
	 * subclasses compare it with the current time.
	 */
	long lastSendTime = -6633497561623537019L;
	NodeList nodes = new NodeList();
	static CacheIndex cacheIndex;

	/**
	 * Drops every queued node and puts all four tracking fields back to their starting values, so
	 * the next flush measures nothing against earlier state.
	 */
	void reset() {
		nodes.unlinkAll((byte) 16);
		delayBase = 5017441894142071165L;
		lastSendTime = -6633497561623537019L;
		lastY = 764731961;
		lastX = 813752433;
	}

	/**
	 * Same effect as reset; index is not read.
	 */
	void resetAt(int index) {
		nodes.unlinkAll((byte) 16);
		delayBase = 5017441894142071165L;
		lastSendTime = -6633497561623537019L;
		lastY = 764731961;
		lastX = 813752433;
	}

	abstract int getChannelCount();

	void enqueue(SyncEntry entry) {
		nodes.linkLast(entry, (byte) 114);
	}

	/**
	 * Returns this entry's stamp minus the previous base, capped at max, or max itself when the
	 * read-back base is -1; it then stores this entry's stamp as the base, so calls must come in
	 * stamp order. Example: base 1000, stamp 1300, max 65535 gives 300.
	 */
	int clampDelay(SyncEntry entry, int max, int unused) {
		long delay;
		if (-1L == 7941526471142314027L * delayBase) {
			delay = max;
		} else {
			delay = entry.getStamp(2115698807) - delayBase * 7941526471142314027L;
			if (delay > max)
				delay = max;
		}
		delayBase = entry.getStamp(2119072081) * -5017441894142071165L;
		return (int) delay;
	}

	abstract int getBatchLimit(int count);

	abstract int getMaxBuffer();

	/**
	 * Walks the queue in order, writing each entry whose position changed; unchanged entries are
	 * released without output.
	 */
	void flushUpdates(int limit) {
		if (hasPending(-1732414461)) {
			OutgoingPacket packet = null;
			int lengthOffset = 0;
			int delaySum = 0;
			int count = 0;
			Iterator iterator = nodes.iterator();
			while (iterator.hasNext()) {
				SyncEntry entry = (SyncEntry) iterator.next();
				// Stops once the body reaches 252 minus 6 minus the subclass reserve; with a
				// reserve of 1 that is 245 bytes, and the rest stay queued.
				if (packet != null && -543666943 * packet.buffer.position - lengthOffset >= 252 - (6 + getBatchLimit(127400741)))
					break;
				// The entry is refreshed before its coordinates are read.
				entry.update(114461129);
				// Both coordinates are clamped to -1..65534 so they fit 16 bits when packed as y |
				// x << 16.
				int x = entry.getSizeC((byte) 0);
				if (x < -1)
					x = -1;
				else if (x > 65534)
					x = 65534;
				int y = entry.getSizeB(-937710807);
				if (y < -1)
					y = -1;
				else if (y > 65534)
					y = 65534;
				// An unchanged position writes nothing and leaves lastSendTime as it was.
				if (y == 1191941111 * lastY && x == lastX * -2071912593)
					entry.release(210341802);
				else {
					// The packet is created only on the first changed entry, so a flush where
					// nothing moved sends nothing; the two bytes at lengthOffset are later
					// overwritten with the delay average and remainder.
					if (packet == null) {
						packet = allocatePacket(2079706780);
						packet.buffer.writeByte(0, -765864773);
						lengthOffset = -543666943 * packet.buffer.position;
						packet.buffer.position -= 1524537854;
						delaySum = 0;
						count = 0;
					}
					int dy;
					int dx;
					int delta;
					if (7516942996440248755L * lastSendTime != -1L) {
						dy = y - 1191941111 * lastY;
						dx = x - lastX * -2071912593;
						// The time step is counted in units of 20 stamp units and the leftover
						// goes into delaySum; a gap of 130 gives delta 6 and adds 10.
						delta = (int) ((entry.getStamp(2142464736) - lastSendTime * 7516942996440248755L) / 20L);
						delaySum = (int) (delaySum + (entry.getStamp(2125495150) - 7516942996440248755L * lastSendTime) % 20L);
					} else {
						dy = y;
						dx = x;
						// With no prior send, absolute coordinates are written and the maximum
						// delta forces the widest form.
						delta = 2147483647;
					}
					// The new position is stored before encoding, so the next entry's delta is
					// taken from this one.
					lastY = -764731961 * y;
					lastX = -813752433 * x;
					// pick the smallest encoding that fits the position delta and time step
					if (delta < 8 && dy >= -32 && dy <= 31 && dx >= -32 && dx <= 31) {
						dy += 32;
						dx += 32;
						// Two bytes: delta in bits 12 and up, dy+32 in bits 6-11, dx+32 in the low
						// 6 bits. Example delta 3, dy -1, dx 5: 12288 + 1984 + 37 = 14309.
						packet.buffer.writeShort(dx + (delta << 12) + (dy << 6), 1039231008);
					} else if (delta < 32 && dy >= -128 && dy <= 127 && dx >= -128 && dx <= 127) {
						dy += 128;
						dx += 128;
						// Three bytes: a marker byte of 128-159 carrying delta, then dx+128 in the
						// low 8 bits and dy+128 above.
						packet.buffer.writeByte(delta + 128, -765864773);
						packet.buffer.writeShort(dx + (dy << 8), -1288893011);
					} else if (delta < 32) {
						// Five bytes: marker 192-223 with delta, then the absolute packed
						// position, or -2147483648 when either coordinate is -1.
						packet.buffer.writeByte(192 + delta, -765864773);
						if (y != -1 && -1 != x)
							packet.buffer.writeInt(y | x << 16, -598918125);
						else
							packet.buffer.writeInt(-2147483648, -1041607066);
					} else {
						// Six bytes: the low 13 bits of delta plus 57344, which sets the top three
						// bits, then the absolute position as above.
						packet.buffer.writeShort((delta & 0x1fff) + 57344, -482543228);
						if (-1 != y && x != -1)
							packet.buffer.writeInt(y | x << 16, -1739375108);
						else
							packet.buffer.writeInt(-2147483648, -1622002457);
					}
					// count is at least 1 whenever packet exists, since both are set in this same
					// branch, so the divisions below cannot hit zero.
					count++;
					writeEntry(packet.buffer, entry, 1180025642);
					lastSendTime = entry.getStamp(2134693265) * 6633497561623537019L;
					entry.release(-299806313);
				}
			}
			if (packet != null) {
				// Writes the body length, seeks back to write delaySum as average and remainder
				// over count, then restores the end position; delaySum 25 over 4 entries gives 6
				// and 1.
				packet.buffer.writeLengthByte(-543666943 * packet.buffer.position - lengthOffset, -1281278168);
				int endPos = -543666943 * packet.buffer.position;
				packet.buffer.position = lengthOffset * 1385214721;
				packet.buffer.writeByte(delaySum / count, -765864773);
				packet.buffer.writeByte(delaySum % count, -765864773);
				packet.buffer.position = 1385214721 * endPos;
				client.connection.dispatch(packet, (byte) 81);
			}
		}
		sendQueued(1778464537);
	}

	abstract boolean hasPending(int mode);

	abstract OutgoingPacket allocatePacket(int flags);

	abstract void sendNext();

	abstract void sendNextAlt();

	void enqueueFlagged(SyncEntry entry, int flags) {
		nodes.linkLast(entry, (byte) 23);
	}

	abstract boolean hasPendingWork();

	abstract OutgoingPacket allocateAltPacket();

	abstract int getVersion();

	abstract void writeEntry(RS2Buffer buffer, SyncEntry entry, int flags);

	abstract void writeRecord(RS2Buffer buffer, SyncEntry entry);

	abstract void writeCompact(RS2Buffer buffer, SyncEntry entry);

	abstract void writeFull(RS2Buffer buffer, SyncEntry entry);

	/**
	 * Same steps and encodings as flushUpdates, differing only in the passed argument values.
	 */
	void flushBatch() {
		if (hasPending(-1026651884)) {
			OutgoingPacket packet = null;
			int lengthOffset = 0;
			int delaySum = 0;
			int count = 0;
			Iterator iterator = nodes.iterator();
			while (iterator.hasNext()) {
				SyncEntry entry = (SyncEntry) iterator.next();
				if (packet != null && -543666943 * packet.buffer.position - lengthOffset >= 252 - (6 + getBatchLimit(-1921957957)))
					break;
				entry.update(-184314413);
				int x = entry.getSizeC((byte) 0);
				if (x < -1)
					x = -1;
				else if (x > 65534)
					x = 65534;
				int y = entry.getSizeB(-937710807);
				if (y < -1)
					y = -1;
				else if (y > 65534)
					y = 65534;
				if (y == 1191941111 * lastY && x == lastX * -2071912593)
					entry.release(-294221968);
				else {
					if (packet == null) {
						packet = allocatePacket(372473397);
						packet.buffer.writeByte(0, -765864773);
						lengthOffset = -543666943 * packet.buffer.position;
						packet.buffer.position -= 1524537854;
						delaySum = 0;
						count = 0;
					}
					int dy;
					int dx;
					int delta;
					if (7516942996440248755L * lastSendTime != -1L) {
						dy = y - 1191941111 * lastY;
						dx = x - lastX * -2071912593;
						delta = (int) ((entry.getStamp(2116387242) - lastSendTime * 7516942996440248755L) / 20L);
						delaySum = (int) (delaySum + (entry.getStamp(2139228694) - 7516942996440248755L * lastSendTime) % 20L);
					} else {
						dy = y;
						dx = x;
						delta = 2147483647;
					}
					lastY = -764731961 * y;
					lastX = -813752433 * x;
					// pick the smallest encoding that fits the position delta and time step
					if (delta < 8 && dy >= -32 && dy <= 31 && dx >= -32 && dx <= 31) {
						dy += 32;
						dx += 32;
						packet.buffer.writeShort(dx + (delta << 12) + (dy << 6), 1817495619);
					} else if (delta < 32 && dy >= -128 && dy <= 127 && dx >= -128 && dx <= 127) {
						dy += 128;
						dx += 128;
						packet.buffer.writeByte(delta + 128, -765864773);
						packet.buffer.writeShort(dx + (dy << 8), -982021030);
					} else if (delta < 32) {
						packet.buffer.writeByte(192 + delta, -765864773);
						if (y != -1 && -1 != x)
							packet.buffer.writeInt(y | x << 16, -1382384401);
						else
							packet.buffer.writeInt(-2147483648, -1120690498);
					} else {
						packet.buffer.writeShort((delta & 0x1fff) + 57344, 307231241);
						if (-1 != y && x != -1)
							packet.buffer.writeInt(y | x << 16, -773338977);
						else
							packet.buffer.writeInt(-2147483648, -2030461518);
					}
					count++;
					writeEntry(packet.buffer, entry, 2109052097);
					lastSendTime = entry.getStamp(2116661108) * 6633497561623537019L;
					entry.release(-2087102026);
				}
			}
			if (packet != null) {
				packet.buffer.writeLengthByte(-543666943 * packet.buffer.position - lengthOffset, -1281278168);
				int endPos = -543666943 * packet.buffer.position;
				packet.buffer.position = lengthOffset * 1385214721;
				packet.buffer.writeByte(delaySum / count, -765864773);
				packet.buffer.writeByte(delaySum % count, -765864773);
				packet.buffer.position = 1385214721 * endPos;
				client.connection.dispatch(packet, (byte) -64);
			}
		}
		sendQueued(1899257807);
	}

	abstract boolean canSend();

	abstract void sendQueued(int limit);

	void queueInput(SyncEntry entry) {
		nodes.linkLast(entry, (byte) 86);
	}

	void queueOutput(SyncEntry entry) {
		nodes.linkLast(entry, (byte) 66);
	}

	void queueEvent(SyncEntry entry) {
		nodes.linkLast(entry, (byte) 104);
	}

	/**
	 * Same calculation and base update as clampDelay.
	 */
	int readDelayA(SyncEntry entry, int max) {
		long delay;
		if (-1L == 7941526471142314027L * delayBase) {
			delay = max;
		} else {
			delay = entry.getStamp(2146526568) - delayBase * 7941526471142314027L;
			if (delay > max)
				delay = max;
		}
		delayBase = entry.getStamp(2143826783) * -5017441894142071165L;
		return (int) delay;
	}

	int readDelayB(SyncEntry entry, int max) {
		long delay;
		if (-1L == 7941526471142314027L * delayBase) {
			delay = max;
		} else {
			delay = entry.getStamp(2116233147) - delayBase * 7941526471142314027L;
			if (delay > max)
				delay = max;
		}
		delayBase = entry.getStamp(2129541441) * -5017441894142071165L;
		return (int) delay;
	}

	/**
	 * Reads the int at the lowered stack pointer and passes it along with whether the script's
	 * active entity is the local player.
	 */
	static final void opIfSameObject(ScriptState state, int arg) {
		int value = state.intStack[(state.stackPointer -= 98312473) * -937710807];
		ServerConnection.sendPlayerListAction(state.activeEntity == LocalPlayerHolder.localPlayer, value, (short) -7403);
	}

	static final void opSetTile(ScriptState state, int arg) {
		state.stackPointer -= 196624946;
		int a = state.intStack[-937710807 * state.stackPointer];
		int b = state.intStack[1 + state.stackPointer * -937710807];
		// b packs two 14-bit fields; b = 16387 gives 1 from bits 14-27 and 3 from the low bits.
		LoadHelperK.fadeTrack(a, b >> 14 & 0x3fff, b & 0x3fff, true, -1862456498);
	}

	/**
	 * Replaces the top int, a flag id, with 0 when the flag is clear and with 1 when it is set and
	 * arg is below 1.
	 */
	static void opCheckFlag(ScriptState state, byte arg) {
		int[] stack = state.intStack;
		int index = state.stackPointer * -937710807 - 1;
		byte result;
		if (FlagRegistry.flags.getEntry(state.intStack[state.stackPointer * -937710807 - 1], -104573824).flagValue) {
			if (arg >= 1)
				return;
			result = 1;
		} else
			result = 0;
		stack[index] = result;
	}

	/**
	 * Reuses the first list entry matching plane, tile and type, else creates and links one;
	 * entity bounds are updated only for tiles inside the scene. The target fields are then
	 * overwritten and the entry is marked for update and not removed.
	 */
	public static void addOrUpdateMarker(int plane, int tileY, int tileX, int type, int targetId, int targetAngle, int targetHeight, byte unused) {
		ObjectChange marker = null;
		ObjectChange existing = (ObjectChange) ObjectChange.localObjects.lastNodeD((byte) 60);
		while (existing != null) {
			if (plane == -361397125 * existing.plane && tileY == existing.tileY * -1580217823 && tileX == existing.tileX * 600703327 && 1182541237 * existing.type == type) {
				marker = existing;
				break;
			}
			existing = (ObjectChange) ObjectChange.localObjects.advanceCursor(-166094831);
		}
		if (marker == null) {
			marker = new ObjectChange();
			marker.plane = 734640819 * plane;
			marker.type = -1938464611 * type;
			marker.tileY = 1151220193 * tileY;
			marker.tileX = -234448225 * tileX;
			if (tileY >= 0 && tileX >= 0 && tileY < client.activeRegion.getSceneWidth(1909911134) && tileX < client.activeRegion.getSceneHeight((byte) -77))
				ObjectListManager.updateEntityBounds(marker, -354083665);
			ObjectChange.localObjects.linkLast(marker, (byte) 119);
		}
		marker.targetId = 1497864451 * targetId;
		marker.targetAngle = targetAngle * -649398499;
		marker.targetHeight = -1017317765 * targetHeight;
		marker.needsUpdate = true;
		marker.removed = false;
	}

	/**
	 * Clips and fills the area black, then draws the map only once the frame count reaches 100,
	 * fitted to the map's aspect ratio and centred. Example: 100 by 100 with ratio 2 gives drawW
	 * 50 and x shifted by 25.
	 */
	static final void drawMinimapFrame(GraphicsContext graphics, int x, int y, int width, int height, byte unused) {
		graphics.r(x, y, width + x, y + height);
		graphics.drawTriangle(x, y, width, height, -16777216, -1673488159);
		if (-226860099 * WorldMapState.frameCount >= 100) {
			float ratio = (float) MapScene.sizeY / MapScene.sizeX;
			int drawW = width;
			int drawH = height;
			if (ratio < 1.0F)
				drawH = (int) (width * ratio);
			else
				drawW = (int) (height / ratio);
			x += (width - drawW) / 2;
			y += (height - drawH) / 2;
			// The cached map image is rebuilt when it is missing or its size differs from width
			// and height.
			if (MinimapCache.cachedImage == null || MinimapCache.cachedImage.getWidth() != width || MinimapCache.cachedImage.getHeight() != height) {
				WorldMapState.fillRegion(MapScene.baseX, MapScene.baseY + MapScene.sizeY, MapScene.sizeX + MapScene.baseX, MapScene.baseY, x, y, x + drawW, y + drawH);
				WorldMapState.bindTarget(graphics);
				MinimapCache.cachedImage = graphics.createImage(x, y, drawW, drawH, false);
			}
			MinimapCache.cachedImage.draw(x, y);
			int dotW = drawW * -2021257811 * MapView.width / MapScene.sizeX;
			int dotH = drawH * 1081891025 * MapView.height / MapScene.sizeY;
			int originX = MapView.left * -1009653973 * drawW / MapScene.sizeX + x;
			// Screen y is flipped, so the view box is measured up from the bottom of the drawn
			// area.
			int originY = drawH + y - drawH * 3211043 * MapView.bottom / MapScene.sizeY - dotH;
			int color = -1996554240;
			if (ArchiveManager.DEFAULT_MANAGER == client.game)
				color = -1996488705;
			graphics.B(originX, originY, dotW, dotH, color, 1);
			graphics.drawOutline(originX, originY, dotW, dotH, color, 0);
			if (1882486243 * MapFlash.flashCount > 0) {
				int alpha;
				if (-1800646363 * WorldMapState.queueDepth > 50)
					alpha = 500 - -413297223 * WorldMapState.queueDepth;
				else
					alpha = WorldMapState.queueDepth * -413297223;
				// Draws a 4 by 4 yellow square for each visible marker whose id is selected or
				// whose key matches the tracked id, using the alpha computed above.
				MapMarker marker = (MapMarker) MapScene.spriteList.lastNodeD((byte) 14);
				while (marker != null) {
					IconInfo icon = MapScene.cachedIndex.loadModel(922203033 * marker.markerId, 379153577);
					if (ItemSearchUtil.isItemVisible(icon, -1639273591)) {
						if (WorldMapState.selectedId * -438923573 == marker.markerId * 922203033) {
							int px = marker.tileX * 1454719779 * drawW / MapScene.sizeX + x;
							int py = drawH * (MapScene.sizeY - marker.tileY * 87128757) / MapScene.sizeY + y;
							graphics.drawTriangle(px - 2, py - 2, 4, 4, alpha << 24 | 0xFFFF00, -1808526288);
						} else if (WorldMapState.trackedId * -2119435173 != -1 && icon.mapKeyB * -2118985305 == WorldMapState.trackedId * -2119435173) {
							int px = x + 1454719779 * marker.tileX * drawW / MapScene.sizeX;
							int py = drawH * (MapScene.sizeY - 87128757 * marker.tileY) / MapScene.sizeY + y;
							graphics.drawTriangle(px - 2, py - 2, 4, 4, alpha << 24 | 0xFFFF00, -1956658066);
						}
					}
					marker = (MapMarker) MapScene.spriteList.advanceCursor(-1290225122);
				}
			}
		}
	}

	/**
	 * Reads two ints, writes the map lookup result back onto the int stack and raises the stack
	 * pointer again.
	 */
	static final void opCheckInside(ScriptState state, byte arg) {
		state.stackPointer -= 196624946;
		int a = state.intStack[-937710807 * state.stackPointer];
		int b = state.intStack[-937710807 * state.stackPointer + 1];
		state.intStack[(state.stackPointer += 98312473) * -937710807 - 1] = MinimapHelper.getMapIntValue(a, b, true, 1972906400);
	}
}
