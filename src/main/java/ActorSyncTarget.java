/**
 * Sends the newest entry of the client's sync queue to the server as a SYNC_BATCH packet, and
 * reports whether a send is due. getTarget, getTargetPrimary and getTargetSecondary each read
 * client.syncQueue.lastNodeD. sendNext, sendNextAlt and sendQueued share one body: it packs the
 * entry's two sizes into an int, and its delay plus a one-bit flag into a short. hasPending,
 * canSend and hasPendingWork share one test against lastSendTime and LoadMode.getAdjustedTime, so
 * a send is due whenever an entry is queued or two seconds have passed. The record writers have
 * empty bodies, and the four int getters return 0.
 */
public class ActorSyncTarget extends ActorSyncBase {
	@Override
	void writeCompact(RS2Buffer buffer, SyncEntry entry) {
	}

	@Override
	boolean hasPending(int salt) {
		// Nothing queued and a sync went out within the last two seconds.
		if (this.getTarget(1058834309) == null && lastSendTime * 7516942996440248755L >= LoadMode.getAdjustedTime(1906112726) - 2000L) {
			return false;
		} else {
			// Either an entry waits or the last send is over 2000 old, so even with an empty queue
			// a send falls due every two seconds.
			return true;
		}
	}

	@Override
	void sendNext() {
		SyncEntry entry = (SyncEntry)this.getTarget(-31543736);
		if (entry != null) {
			// 32767 is the largest 15-bit value, which matches the bits 0-14 the delay gets in the
			// short below, where bit 15 carries the flag.
			int delay = this.clampDelay(entry, 32767, 2076352005);
			int sizeC = entry.getSizeC((byte)0);
			// Saturates to the 16 bits sizeC gets in the high half of the int, so 70000 becomes
			// 65535 and -3 becomes 0.
			if (sizeC < 0) {
				sizeC = 0;
			} else if (sizeC > 65535) {
				sizeC = 65535;
			}

			// sizeB fills the low 16 bits; unclamped, 65536 would carry into sizeC's half and add
			// one to it.
			int sizeB = entry.getSizeB(-937710807);
			if (sizeB < 0) {
				sizeB = 0;
			} else if (sizeB > 65535) {
				sizeB = 65535;
			}

			byte flag = 0;
			// Only a count of exactly 2 sets the flag; 0, 1 or 3 leave it 0.
			if (entry.getCount(2981237) == 2) {
				flag = 1;
			}

			OutgoingPacket packet = WorldRenderer.createOutgoingPacket(OutgoingOpcode.SYNC_BATCH, client.connection.isaacCipher, (byte)1);
			// Example: sizeC 3 and sizeB 5 give 3 << 16 | 5 = 196613.
			packet.buffer.writeInt1(sizeB | sizeC << 16, -701445004);
			// Example: delay 100 with flag 1 gives 100 | 32768 = 32868.
			packet.buffer.writeLEShortA(delay | flag << 15, (byte)1);
			client.connection.send(packet, (byte)22);
		}
	}

	@Override
	int getChannelCount() {
		return 0;
	}

	@Override
	void writeEntry(RS2Buffer buffer, SyncEntry entry, int salt) {
	}

	@Override
	void sendNextAlt() {
		// Same steps as sendNext; only the salt and send arguments differ.
		SyncEntry entry = (SyncEntry)this.getTarget(1796987795);
		if (entry != null) {
			int delay = this.clampDelay(entry, 32767, 323991164);
			int sizeC = entry.getSizeC((byte)0);
			if (sizeC < 0) {
				sizeC = 0;
			} else if (sizeC > 65535) {
				sizeC = 65535;
			}

			int sizeB = entry.getSizeB(-937710807);
			if (sizeB < 0) {
				sizeB = 0;
			} else if (sizeB > 65535) {
				sizeB = 65535;
			}

			byte flag = 0;
			if (entry.getCount(-1666772393) == 2) {
				flag = 1;
			}

			OutgoingPacket packet = WorldRenderer.createOutgoingPacket(OutgoingOpcode.SYNC_BATCH, client.connection.isaacCipher, (byte)1);
			packet.buffer.writeInt1(sizeB | sizeC << 16, 2071401690);
			packet.buffer.writeLEShortA(delay | flag << 15, (byte)1);
			client.connection.send(packet, (byte)-73);
		}
	}

	/**
	 * Same queue read as getTarget and getTargetSecondary, differing only in the byte passed.
	 */
	SyncEntry getTargetPrimary() {
		return (SyncEntry)client.syncQueue.lastNodeD((byte)42);
	}

	@Override
	OutgoingPacket allocatePacket(int salt) {
		// Only creates the SYNC_ALT packet on the connection's cipher and writes nothing to its
		// buffer; allocateAltPacket makes the same call.
		return WorldRenderer.createOutgoingPacket(OutgoingOpcode.SYNC_ALT, client.connection.isaacCipher, (byte)1);
	}

	@Override
	boolean canSend() {
		// Same test as hasPending.
		if (this.getTarget(1690642039) == null && lastSendTime * 7516942996440248755L >= LoadMode.getAdjustedTime(-1409831180) - 2000L) {
			return false;
		} else {
			return true;
		}
	}

	@Override
	boolean hasPendingWork() {
		if (this.getTarget(-1088066872) == null && lastSendTime * 7516942996440248755L >= LoadMode.getAdjustedTime(-1307382557) - 2000L) {
			return false;
		} else {
			return true;
		}
	}

	@Override
	OutgoingPacket allocateAltPacket() {
		return WorldRenderer.createOutgoingPacket(OutgoingOpcode.SYNC_ALT, client.connection.isaacCipher, (byte)1);
	}

	@Override
	int getVersion() {
		return 0;
	}

	@Override
	int getBatchLimit(int salt) {
		return 0;
	}

	@Override
	int getMaxBuffer() {
		return 0;
	}

	@Override
	void writeRecord(RS2Buffer buffer, SyncEntry entry) {
	}

	SyncEntry getTarget(int salt) {
		return (SyncEntry)client.syncQueue.lastNodeD((byte)17);
	}

	@Override
	void writeFull(RS2Buffer buffer, SyncEntry entry) {
	}

	SyncEntry getTargetSecondary() {
		return (SyncEntry)client.syncQueue.lastNodeD((byte)91);
	}

	@Override
	void sendQueued(int count) {
		// Same packing and send as sendNext; count is not read.
		SyncEntry entry = (SyncEntry)this.getTarget(-1683646474);
		if (entry != null) {
			int delay = this.clampDelay(entry, 32767, -200671460);
			int sizeC = entry.getSizeC((byte)0);
			if (sizeC < 0) {
				sizeC = 0;
			} else if (sizeC > 65535) {
				sizeC = 65535;
			}

			int sizeB = entry.getSizeB(-937710807);
			if (sizeB < 0) {
				sizeB = 0;
			} else if (sizeB > 65535) {
				sizeB = 65535;
			}

			byte flag = 0;
			if (entry.getCount(1444751067) == 2) {
				flag = 1;
			}

			OutgoingPacket packet = WorldRenderer.createOutgoingPacket(OutgoingOpcode.SYNC_BATCH, client.connection.isaacCipher, (byte)1);
			packet.buffer.writeInt1(sizeB | sizeC << 16, 1962599178);
			packet.buffer.writeLEShortA(delay | flag << 15, (byte)1);
			client.connection.send(packet, (byte)126);
		}
	}
}
