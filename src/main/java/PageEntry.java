/**
 * Holds a page's index, height, width, count and label, with the numeric fields multiplied by a
 * constant in the constructor and again in every getter. Several getters return the same field
 * under different names. The class also has static script helpers that join two strings, push time
 * values and a flag, send a two-name packet, and reset MinimapHelper's map mode and offsets.
 */
public class PageEntry {
	int pageCount;
	int pageIndex;
	int pageWidth;
	int pageHeight;
	String label;

	String getLabel(int unused) {
		return this.label;
	}

	int getPageWidth() {
		return this.pageWidth * 100689417;
	}

	int getPageIndex() {
		return this.pageIndex * 1181282143;
	}

	int getPageWidthByte(byte unused) {
		return this.pageWidth * 100689417;
	}

	int getPageCount(int unused) {
		return this.pageCount * -261716999;
	}

	int getPageHeightShort(short unused) {
		return this.pageHeight * -1994441799;
	}

	int getPageIndexInt(int unused) {
		return this.pageIndex * 1181282143;
	}

	int getPageHeight() {
		return this.pageHeight * -1994441799;
	}

	int getPageHeightAlt() {
		return this.pageHeight * -1994441799;
	}

	String getLabelName() {
		return this.label;
	}

	int getPageWidthAlt() {
		return this.pageWidth * 100689417;
	}

	int getPageWidthOther() {
		return this.pageWidth * 100689417;
	}

	int getPageCountAlt() {
		return this.pageCount * -261716999;
	}

	public PageEntry(int pageIndex, int pageHeight, int pageWidth, int pageCount, String label) {
		this.pageIndex = 632368287 * pageIndex;
		this.pageHeight = pageHeight * 1721391753;
		this.pageWidth = -416217031 * pageWidth;
		this.pageCount = pageCount * 966970953;
		this.label = label;
	}

	String getLabelValue() {
		return this.label;
	}

	/**
	 * Pops two strings and pushes their concatenation, with the lower slot first. String.valueOf
	 * and append turn a null operand into "null".
	 */
	static final void concatStrings(ScriptState ctx, int ignored) {
		ctx.objectStackSize -= -93697366;
		String arg0 = (String) ctx.objectStack[639741949 * ctx.objectStackSize];
		String arg1 = (String) ctx.objectStack[639741949 * ctx.objectStackSize + 1];
		ctx.objectStack[(ctx.objectStackSize -= 46848683) * 639741949 - 1] = new StringBuilder(String.valueOf(arg0))
				.append(arg1).toString();
	}

	/**
	 * Only the second name is cut to 30 characters. The leading byte is the sum of both names'
	 * slot counts, and the packet is queued rather than sent immediately.
	 */
	public final static void sendNamePairPacket(String first, String second, byte unused) {
		PacketContext context = ConnectionManager.getPacketContext(883808512);
		OutgoingPacket packet = WorldRenderer.createOutgoingPacket(OutgoingOpcode.NAME_PAIR, context.cipher, (byte) 1);
		if (second.length() > 30) {
			second = second.substring(0, 30);
		}
		packet.buffer.writeByte(
				LoginKeys.getStringSlotCount(first, -1954337260) + LoginKeys.getStringSlotCount(second, -1825303365),
				-765864773);
		packet.buffer.putString(first, (byte) 95);
		packet.buffer.putString(second, (byte) 49);
		context.enqueueBuffered(packet, (byte) 122);
	}

	/**
	 * Pushes three ints: the server time in minutes, the server time minus the adjusted time and
	 * timeOffset in minutes, and 1 or 0 for zapFlag.
	 */
	static final void pushPlayTimeMinutes(ScriptState context, byte unused) {
		context.intStack[(context.stackPointer += 98312473) * -937710807 - 1] = (int) (6427147946703938287L
				* ServerClock.serverTime / 60000L);
		context.intStack[(context.stackPointer += 98312473) * -937710807 - 1] = (int) ((6427147946703938287L
				* ServerClock.serverTime - LoadMode.getAdjustedTime(1158108640)
				- -5842535407920347541L * DefinitionCache2.timeOffset) / 60000L);
		context.intStack[(context.stackPointer += 98312473) * -937710807 - 1] = client.zapFlag ? 1 : 0;
	}

	/**
	 * Sets the map mode back to 0 and both offsets to fixed starting values.
	 */
	static void resetCounters(byte unused) {
		MinimapHelper.mapMode = 0;
		MinimapHelper.offsetX = 385104319;
		MinimapHelper.offsetY = 1806762417;
	}
}
