/*
 * Keeps up to ten recent flagged entries in a FIFO and sends the oldest one per sendQueued,
 * sendNext or sendNextAlt call as its own packet holding a packed position, two flag bits and a
 * delay capped at 65535. The three pending checks report work when entries are waiting or when the
 * last batch send is more than 2000 stamp units older than the adjusted time. In batch packets
 * each entry adds a single flags byte, and the size reserve is 1.
 */
import java.util.LinkedList;
import java.util.Queue;

public class ActorSyncQueue extends ActorSyncBase {
	/**
	 * Oldest entries are dropped once the size passes 10.
	 */
	Queue recent = new LinkedList();

	/**
	 * Adds and then evicts the head when over 10, so the eleventh add drops the first entry; index
	 * is not read.
	 */
	void addRecent(FlaggedSyncEntry entry, int index) {
		recent.add(entry);
		if (recent.size() > 10)
			recent.poll();
	}

	@Override
	void sendQueued(int limit) {
		FlaggedSyncEntry entry = (FlaggedSyncEntry) recent.poll();
		if (entry != null) {
			OutgoingPacket packet = WorldRenderer.createOutgoingPacket(OutgoingOpcode.ENTRY_UPDATE, client.connection.packetEncoder, (byte) 1);
			// Position as y | x << 16, then flagA shifted left with the low bit of flagB, then the
			// delay capped to 16 bits.
			packet.buffer.writeInt(entry.getSizeB(-937710807) | entry.getSizeC((byte) 0) << 16, -823771229);
			packet.buffer.writeCompactInt(entry.getFlagA(1972778740) << 1 | entry.getFlagB(75863339) & 0x1, -1780118741);
			packet.buffer.writeShort(clampDelay(entry, 65535, -2117456575), -281382390);
			client.connection.dispatch(packet, (byte) -82);
			entry.release(-756118877);
		}
	}

	@Override
	boolean hasPendingWork() {
		// Returns false only when no entry is waiting and the last send is within 2000 units of
		// the adjusted time.
		if (recent.isEmpty() && lastSendTime * 7516942996440248755L >= GameTime.getAdjustedTime(18424446) - 2000L)
			return false;
		return true;
	}

	@Override
	OutgoingPacket allocatePacket(int flags) {
		return WorldRenderer.createOutgoingPacket(OutgoingOpcode.BATCH_UPDATE, client.connection.packetEncoder, (byte) 1);
	}

	void writeFlags(RS2Buffer buffer, FlaggedSyncEntry entry) {
		buffer.writeByte(entry.getFlagB(-1488178085), -765864773);
	}

	@Override
	void writeCompact(RS2Buffer buffer, SyncEntry entry) {
		writeFlagsByte(buffer, (FlaggedSyncEntry) entry, -212389817);
	}

	@Override
	void writeEntry(RS2Buffer buffer, SyncEntry entry, int flags) {
		writeFlagsByte(buffer, (FlaggedSyncEntry) entry, 1837493646);
	}

	void pushRecent(FlaggedSyncEntry entry) {
		recent.add(entry);
		if (recent.size() > 10)
			recent.poll();
	}

	@Override
	boolean hasPending(int mode) {
		if (recent.isEmpty() && lastSendTime * 7516942996440248755L >= GameTime.getAdjustedTime(1396315790) - 2000L)
			return false;
		return true;
	}

	@Override
	void sendNextAlt() {
		FlaggedSyncEntry entry = (FlaggedSyncEntry) recent.poll();
		if (entry != null) {
			OutgoingPacket packet = WorldRenderer.createOutgoingPacket(OutgoingOpcode.ENTRY_UPDATE, client.connection.packetEncoder, (byte) 1);
			packet.buffer.writeInt(entry.getSizeB(-937710807) | entry.getSizeC((byte) 0) << 16, -504091624);
			packet.buffer.writeCompactInt(entry.getFlagA(13179138) << 1 | entry.getFlagB(656896289) & 0x1, -1481751884);
			packet.buffer.writeShort(clampDelay(entry, 65535, -1745182628), -754365207);
			client.connection.dispatch(packet, (byte) 22);
			entry.release(-468009695);
		}
	}

	@Override
	boolean canSend() {
		if (recent.isEmpty() && lastSendTime * 7516942996440248755L >= GameTime.getAdjustedTime(-1043382220) - 2000L)
			return false;
		return true;
	}

	@Override
	int getBatchLimit(int count) {
		return 1;
	}

	@Override
	OutgoingPacket allocateAltPacket() {
		return WorldRenderer.createOutgoingPacket(OutgoingOpcode.BATCH_UPDATE, client.connection.packetEncoder, (byte) 1);
	}

	void writeFlagsAlt(RS2Buffer buffer, FlaggedSyncEntry entry) {
		buffer.writeByte(entry.getFlagB(391051872), -765864773);
	}

	@Override
	void sendNext() {
		FlaggedSyncEntry entry = (FlaggedSyncEntry) recent.poll();
		if (entry != null) {
			OutgoingPacket packet = WorldRenderer.createOutgoingPacket(OutgoingOpcode.ENTRY_UPDATE, client.connection.packetEncoder, (byte) 1);
			packet.buffer.writeInt(entry.getSizeB(-937710807) | entry.getSizeC((byte) 0) << 16, -981219524);
			packet.buffer.writeCompactInt(entry.getFlagA(1103075572) << 1 | entry.getFlagB(330228685) & 0x1, -967317101);
			packet.buffer.writeShort(clampDelay(entry, 65535, -1964310223), -786777211);
			client.connection.dispatch(packet, (byte) 107);
			entry.release(-1772343597);
		}
	}

	@Override
	int getVersion() {
		return 1;
	}

	@Override
	int getChannelCount() {
		return 1;
	}

	@Override
	int getMaxBuffer() {
		return 1;
	}

	@Override
	void writeRecord(RS2Buffer buffer, SyncEntry entry) {
		writeFlagsByte(buffer, (FlaggedSyncEntry) entry, 228045617);
	}

	/**
	 * Writes getFlagB as one byte; flags is not read, and the four payload overrides all delegate
	 * here.
	 */
	void writeFlagsByte(RS2Buffer buffer, FlaggedSyncEntry entry, int flags) {
		buffer.writeByte(entry.getFlagB(1250558903), -765864773);
	}

	@Override
	void writeFull(RS2Buffer buffer, SyncEntry entry) {
		writeFlagsByte(buffer, (FlaggedSyncEntry) entry, 1704081956);
	}

	static final void opSetTrimmedString(ObjectDefinition def, WidgetGroup widget, ScriptState state, byte arg) {
		String text = (String) state.objectStack[(state.objectStackSize -= -46848683) * 639741949];
		// When the helper returns non-null, the last character of the popped string is dropped
		// before the arguments are built.
		if (ScriptHelpers.popIntArrayIfYSuffix(text, state, (byte) 67) != null)
			text = text.substring(0, text.length() - 1);
		def.scriptArgs = ScriptOps2.buildScriptArgs(text, state, 669799845);
		def.argsSet = true;
	}
}
