/*
 * Decodes a subtitle stream carried in Ogg packets. Five entry points run the same body, and
 * pendingPackets decides how a packet is read. While it is at most 8 the packet counts as a
 * header, and at 0 it sets the granule rate, language and category. Later packets with mask 0
 * carry one cue: start and end times plus UTF-8 text, which overwrite the previous cue and are
 * read back through the getters. Once pendingPackets is above 0 and the category is not "SUB",
 * every packet is ignored.
 */
import pridalix.ogg.OggPacket;
import pridalix.ogg.OggStreamState;

public class SubtitleDecoder extends OggStreamNode {
	/**
	 * The two rate parts come from the first header packet and must both be nonzero. Times are
	 * computed as granule × numerator ÷ denominator.
	 */
	int granuleRateNumerator;
	static final int TYPE_HEADER = 0;
	int granuleRateDenominator;
	/**
	 * The start and end of the most recent cue. Each cue packet overwrites them, so only the
	 * latest cue is kept.
	 */
	float startTime;
	/**
	 * Language and category each come from a 16-byte field in the first header packet. The
	 * category also gates whether any later packet is decoded.
	 */
	String language;
	String category;
	float endTime;
	static final int MAX_HEADER_SIZE = 128;
	/**
	 * The text of the latest cue; it stays null until a cue has been decoded.
	 */
	String text;

	/**
	 * Seeking does nothing, so the cue fields keep whatever the last decoded packet set.
	 */
	@Override
	void seekTo(int timestamp) {
	}

	/**
	 * Parses one packet as a header or a cue, depending on how many packets are pending; the other
	 * four packet methods run the same body.
	 */
	@Override
	void decodePacketInternal(OggPacket p, byte unused) {
		// With pendingPackets at 0 this gate is skipped, which lets the first header set the
		// category. After that, only a "SUB" category lets packets through.
		if (-1753786919 * pendingPackets > 0 && !"SUB".equals(category))
			return;
		RS2Buffer buffer = new RS2Buffer(p.getData());
		// The first byte of every packet is a mask; on a non-header packet, a value of 0 marks a
		// cue.
		int mask = buffer.readUnsignedByte(-700559597);
		if (pendingPackets * -1753786919 <= 8) {
			if ((mask | 0x80) == 0)
				throw new IllegalStateException();
			if (-1753786919 * pendingPackets == 0) {
				// Moves past the bytes between the mask and the rate fields before the two ints
				// are read.
				buffer.position += 1795167511;
				granuleRateDenominator = buffer.readInt(1000935299) * -680683387;
				granuleRateNumerator = buffer.readInt(-1607211882) * 82644829;
				if (448700493 * granuleRateDenominator == 0 || 1404615925 * granuleRateNumerator == 0)
					throw new IllegalStateException();
				// One 16-byte buffer is reused for both names. Resetting its position before the
				// second copy makes the category read start at the new bytes instead of after the
				// language.
				RS2Buffer nameBuffer = new RS2Buffer(16);
				buffer.readBytes(nameBuffer.buffer, 0, 16, 1385214721);
				language = nameBuffer.readString((byte) 25);
				nameBuffer.position = 0;
				buffer.readBytes(nameBuffer.buffer, 0, 16, 1385214721);
				category = nameBuffer.readString((byte) 27);
			}
		} else {
			if (mask == 0) {
				// A cue holds three longs in order: start granule, duration and end granule. A
				// negative value, or an end granule above the start granule, fails the packet with
				// IllegalStateException.
				long startGranule = buffer.readLong(-1894367243);
				long duration = buffer.readLong(-1863607266);
				long endGranule = buffer.readLong(-325625852);
				if (startGranule < 0L || duration < 0L || endGranule < 0L || endGranule > startGranule)
					throw new IllegalStateException();
				startTime = (float) (granuleRateNumerator * 1404615925 * startGranule) / (float) (448700493 * granuleRateDenominator);
				// The end time comes from start plus duration, not from the end granule. For
				// example, with a rate of 1 over 1000, a start of 5000 and a duration of 2500 give
				// startTime 5.0 and endTime 7.5.
				endTime = (float) ((startGranule + duration) * (1404615925 * granuleRateNumerator)) / (float) (448700493 * granuleRateDenominator);
				int textLength = buffer.readInt(498475008);
				// The text length must fit in the bytes left after the current position; a
				// negative or oversized length throws before any decoding.
				if (textLength < 0 || textLength > buffer.buffer.length - -543666943 * buffer.position)
					throw new IllegalStateException();
				text = TextCodec.decodeUtf8(buffer.buffer, -543666943 * buffer.position, textLength, -948723940);
			}
			if ((mask | 0x80) != 0)
				return;
		}
	}

	/**
	 * Returns the language from the first header, or null before one has been read. The argument
	 * is not used.
	 */
	String getLanguage(int i) {
		return language;
	}

	/**
	 * Same parsing as decodePacketInternal, so a packet given here is read as a header or a cue by
	 * the same rules.
	 */
	@Override
	void decodePacket(OggPacket p) {
		if (-1753786919 * pendingPackets > 0 && !"SUB".equals(category))
			return;
		RS2Buffer buffer = new RS2Buffer(p.getData());
		int mask = buffer.readUnsignedByte(-700559597);
		if (pendingPackets * -1753786919 <= 8) {
			if ((mask | 0x80) == 0)
				throw new IllegalStateException();
			if (-1753786919 * pendingPackets == 0) {
				buffer.position += 1795167511;
				granuleRateDenominator = buffer.readInt(-925886986) * -680683387;
				granuleRateNumerator = buffer.readInt(280628680) * 82644829;
				if (448700493 * granuleRateDenominator == 0 || 1404615925 * granuleRateNumerator == 0)
					throw new IllegalStateException();
				RS2Buffer nameBuffer = new RS2Buffer(16);
				buffer.readBytes(nameBuffer.buffer, 0, 16, 1385214721);
				language = nameBuffer.readString((byte) 45);
				nameBuffer.position = 0;
				buffer.readBytes(nameBuffer.buffer, 0, 16, 1385214721);
				category = nameBuffer.readString((byte) -19);
			}
		} else {
			if (mask == 0) {
				long startGranule = buffer.readLong(-1428061896);
				long duration = buffer.readLong(-1948045053);
				long endGranule = buffer.readLong(-1118066425);
				if (startGranule < 0L || duration < 0L || endGranule < 0L || endGranule > startGranule)
					throw new IllegalStateException();
				startTime = (float) (granuleRateNumerator * 1404615925 * startGranule) / (float) (448700493 * granuleRateDenominator);
				endTime = (float) ((startGranule + duration) * (1404615925 * granuleRateNumerator)) / (float) (448700493 * granuleRateDenominator);
				int textLength = buffer.readInt(868501393);
				if (textLength < 0 || textLength > buffer.buffer.length - -543666943 * buffer.position)
					throw new IllegalStateException();
				text = TextCodec.decodeUtf8(buffer.buffer, -543666943 * buffer.position, textLength, -948723940);
			}
			if ((mask | 0x80) != 0)
				return;
		}
	}

	/**
	 * Returns the end time of the latest cue; the argument is not used, and the value is 0 until a
	 * cue arrives.
	 */
	public float getEndTime(int sub) {
		return endTime;
	}

	/**
	 * Returns the start time of the latest cue, with the same rules as getEndTime.
	 */
	public float getStartTime(int sub) {
		return startTime;
	}

	/**
	 * Returns the latest cue's text, or null before any cue has been decoded.
	 */
	public String getText(int sub) {
		return text;
	}

	/**
	 * The stream state goes to the parent; every subtitle field stays empty until packets are
	 * decoded.
	 */
	SubtitleDecoder(OggStreamState oss) {
		super(oss);
	}

	/**
	 * Header packets handed here are parsed exactly like any other packet, and the branch is still
	 * chosen by pendingPackets, not by which method is called.
	 */
	@Override
	void processHeader(OggPacket p) {
		if (-1753786919 * pendingPackets > 0 && !"SUB".equals(category))
			return;
		RS2Buffer buffer = new RS2Buffer(p.getData());
		int mask = buffer.readUnsignedByte(-700559597);
		if (pendingPackets * -1753786919 <= 8) {
			if ((mask | 0x80) == 0)
				throw new IllegalStateException();
			if (-1753786919 * pendingPackets == 0) {
				buffer.position += 1795167511;
				granuleRateDenominator = buffer.readInt(948031100) * -680683387;
				granuleRateNumerator = buffer.readInt(176136787) * 82644829;
				if (448700493 * granuleRateDenominator == 0 || 1404615925 * granuleRateNumerator == 0)
					throw new IllegalStateException();
				RS2Buffer nameBuffer = new RS2Buffer(16);
				buffer.readBytes(nameBuffer.buffer, 0, 16, 1385214721);
				language = nameBuffer.readString((byte) -103);
				nameBuffer.position = 0;
				buffer.readBytes(nameBuffer.buffer, 0, 16, 1385214721);
				category = nameBuffer.readString((byte) 6);
			}
		} else {
			if (mask == 0) {
				long startGranule = buffer.readLong(-1856360045);
				long duration = buffer.readLong(-1286022540);
				long endGranule = buffer.readLong(-1532385325);
				if (startGranule < 0L || duration < 0L || endGranule < 0L || endGranule > startGranule)
					throw new IllegalStateException();
				startTime = (float) (granuleRateNumerator * 1404615925 * startGranule) / (float) (448700493 * granuleRateDenominator);
				endTime = (float) ((startGranule + duration) * (1404615925 * granuleRateNumerator)) / (float) (448700493 * granuleRateDenominator);
				int textLength = buffer.readInt(812930035);
				if (textLength < 0 || textLength > buffer.buffer.length - -543666943 * buffer.position)
					throw new IllegalStateException();
				text = TextCodec.decodeUtf8(buffer.buffer, -543666943 * buffer.position, textLength, -948723940);
			}
			if ((mask | 0x80) != 0)
				return;
		}
	}

	/**
	 * Comment packets get the same parsing, so a comment packet with mask 0 past the header count
	 * would be read as a cue.
	 */
	@Override
	void processComment(OggPacket p) {
		if (-1753786919 * pendingPackets > 0 && !"SUB".equals(category))
			return;
		RS2Buffer buffer = new RS2Buffer(p.getData());
		int mask = buffer.readUnsignedByte(-700559597);
		if (pendingPackets * -1753786919 <= 8) {
			if ((mask | 0x80) == 0)
				throw new IllegalStateException();
			if (-1753786919 * pendingPackets == 0) {
				buffer.position += 1795167511;
				granuleRateDenominator = buffer.readInt(-1898731201) * -680683387;
				granuleRateNumerator = buffer.readInt(-919306687) * 82644829;
				if (448700493 * granuleRateDenominator == 0 || 1404615925 * granuleRateNumerator == 0)
					throw new IllegalStateException();
				RS2Buffer nameBuffer = new RS2Buffer(16);
				buffer.readBytes(nameBuffer.buffer, 0, 16, 1385214721);
				language = nameBuffer.readString((byte) -36);
				nameBuffer.position = 0;
				buffer.readBytes(nameBuffer.buffer, 0, 16, 1385214721);
				category = nameBuffer.readString((byte) -49);
			}
		} else {
			if (mask == 0) {
				long startGranule = buffer.readLong(-842855261);
				long duration = buffer.readLong(-1164610494);
				long endGranule = buffer.readLong(-605097235);
				if (startGranule < 0L || duration < 0L || endGranule < 0L || endGranule > startGranule)
					throw new IllegalStateException();
				startTime = (float) (granuleRateNumerator * 1404615925 * startGranule) / (float) (448700493 * granuleRateDenominator);
				endTime = (float) ((startGranule + duration) * (1404615925 * granuleRateNumerator)) / (float) (448700493 * granuleRateDenominator);
				int textLength = buffer.readInt(1003823618);
				if (textLength < 0 || textLength > buffer.buffer.length - -543666943 * buffer.position)
					throw new IllegalStateException();
				text = TextCodec.decodeUtf8(buffer.buffer, -543666943 * buffer.position, textLength, -948723940);
			}
			if ((mask | 0x80) != 0)
				return;
		}
	}

	/**
	 * Data packets are where cues are expected, but the parsing is the same shared body as in the
	 * other four methods.
	 */
	@Override
	void processData(OggPacket p) {
		if (-1753786919 * pendingPackets > 0 && !"SUB".equals(category))
			return;
		RS2Buffer buffer = new RS2Buffer(p.getData());
		int mask = buffer.readUnsignedByte(-700559597);
		if (pendingPackets * -1753786919 <= 8) {
			if ((mask | 0x80) == 0)
				throw new IllegalStateException();
			if (-1753786919 * pendingPackets == 0) {
				buffer.position += 1795167511;
				granuleRateDenominator = buffer.readInt(-1007280431) * -680683387;
				granuleRateNumerator = buffer.readInt(1406727811) * 82644829;
				if (448700493 * granuleRateDenominator == 0 || 1404615925 * granuleRateNumerator == 0)
					throw new IllegalStateException();
				RS2Buffer nameBuffer = new RS2Buffer(16);
				buffer.readBytes(nameBuffer.buffer, 0, 16, 1385214721);
				language = nameBuffer.readString((byte) -30);
				nameBuffer.position = 0;
				buffer.readBytes(nameBuffer.buffer, 0, 16, 1385214721);
				category = nameBuffer.readString((byte) 24);
			}
		} else {
			if (mask == 0) {
				long startGranule = buffer.readLong(-1211005186);
				long duration = buffer.readLong(-1289732078);
				long endGranule = buffer.readLong(-449253205);
				if (startGranule < 0L || duration < 0L || endGranule < 0L || endGranule > startGranule)
					throw new IllegalStateException();
				startTime = (float) (granuleRateNumerator * 1404615925 * startGranule) / (float) (448700493 * granuleRateDenominator);
				endTime = (float) ((startGranule + duration) * (1404615925 * granuleRateNumerator)) / (float) (448700493 * granuleRateDenominator);
				int textLength = buffer.readInt(-972678041);
				if (textLength < 0 || textLength > buffer.buffer.length - -543666943 * buffer.position)
					throw new IllegalStateException();
				text = TextCodec.decodeUtf8(buffer.buffer, -543666943 * buffer.position, textLength, -948723940);
			}
			if ((mask | 0x80) != 0)
				return;
		}
	}

	/**
	 * Reset clears nothing, so the language, category and last cue survive it.
	 */
	@Override
	void reset() {
	}

	/**
	 * Finishing does no work and leaves every field as the last packet set it.
	 */
	@Override
	void finish() {
	}
}
