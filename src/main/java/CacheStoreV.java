/**
 * Stores two float scales, x/y/z offsets and a depth. copy and copyValues build a new instance
 * from the current values, and the three copyFrom methods overwrite this instance's scales,
 * offsets and depth from another, leaving the spare fields alone. The static methods do not use
 * that state: they choose a graphics tier from a detail code, push a value or send a chat packet
 * for the script engine, and look up a contact by name.
 */
public class CacheStoreV {
	int depth;
	int firstSpare;
	float scaleX = 1.0F;
	int offsetX;
	int offsetY;
	float spareScale;
	int secondSpare;
	float scaleY = 1.0F;
	int thirdSpare;
	int fourthSpare;
	int offsetZ;
	public static CacheIndex cacheIndex;
	public static int sharedCounter;

	CacheStoreV(int initialOffsetZ, float initialScaleX, float initialScaleY, int initialOffsetX, int initialOffsetY, int initialDepth) {
		offsetZ = 925892985 * initialOffsetZ;
		scaleX = initialScaleX;
		scaleY = initialScaleY;
		offsetX = -715097745 * initialOffsetX;
		offsetY = 2037475277 * initialOffsetY;
		depth = -1875611225 * initialDepth;
	}

	void copyFrom(CacheStoreV other) {
		scaleX = other.scaleX;
		scaleY = other.scaleY;
		offsetX = other.offsetX * 1;
		offsetY = 1 * other.offsetY;
		offsetZ = other.offsetZ * 1;
		depth = 1 * other.depth;
	}

	CacheStoreV copy(byte unused) {
		return new CacheStoreV(958896329 * offsetZ, scaleX, scaleY, offsetX * -292354673, 2078399749 * offsetY,
				depth * -644012521);
	}

	/**
	 * Sets only the z offset. Both scales keep their 1.0 initialisers and the other ints stay 0.
	 */
	CacheStoreV(int firstOffsetZ) {
		offsetZ = 925892985 * firstOffsetZ;
	}

	CacheStoreV copyValues() {
		return new CacheStoreV(958896329 * offsetZ, scaleX, scaleY, offsetX * -292354673, 2078399749 * offsetY,
				depth * -644012521);
	}

	void copyFromWithFlag(CacheStoreV other, int unused) {
		scaleX = other.scaleX;
		scaleY = other.scaleY;
		offsetX = other.offsetX * 1;
		offsetY = 1 * other.offsetY;
		offsetZ = other.offsetZ * 1;
		depth = 1 * other.depth;
	}

	void copyFromAlt(CacheStoreV other) {
		scaleX = other.scaleX;
		scaleY = other.scaleY;
		offsetX = other.offsetX * 1;
		offsetY = 1 * other.offsetY;
		offsetZ = other.offsetZ * 1;
		depth = 1 * other.depth;
	}

	/**
	 * The tier comes from strict thresholds on the detail code, and each one first runs its own
	 * preset. 20050 gives 4, 20049 and 10064 give 3, 5063 gives 2, and 5062 or below gives 1.
	 */
	static void applyLoginState(SystemInfoPacket loginState, int statusCode, int statusDetailCode, int unused) {
		loginState.setToolkit(statusCode, (byte) -4);
		byte state;
		if (statusDetailCode > 20049) {
			TopTierPreset.apply(-299655183);
			state = 4;
		} else if (statusDetailCode > 10063) {
			BackgroundWidgets.resetBackgroundWidgets(755356176);
			state = 3;
		} else if (statusDetailCode > 5062) {
			MapIconLoader.resetClientState((byte) 8);
			state = 2;
		} else {
			SystemInfoReporter.applyPresetFlagged(true);
			state = 1;
		}
		// When the active toolkit differs from the requested one, the request is saved as
		// preferred and a switch happens. Otherwise the active option is re-applied.
		if (Settings.preferences.activeToolkit.getValue((byte) -46) != statusCode) {
			Settings.preferences.setValue(Settings.preferences.preferredToolkit, statusCode,
					-1339218493);
			ToolkitLoader.switchToolkit(statusCode, false, 1565166678);
		} else {
			Settings.preferences.applyOption(Settings.preferences.activeToolkit, true, (byte) 85);
		}
		MapIconLoader.saveClientBuffer(-1358477367);
		// The tier is recorded on the login state only after the client buffer has been saved.
		loginState.setTier(state, 272306948);
	}

	/**
	 * Moves the stack pointer up and writes the local player's wrapped yaw-motion position into
	 * the new top slot.
	 */
	static final void pushPlayerCount(ScriptState state, int unused) {
		state.intStack[(state.stackPointer += 98312473) * -937710807
				- 1] = LocalPlayerHolder.localPlayer.yawMotion.getWrappedPositionFor(460268445);
	}

	static final void sendChatPacket(ScriptState state, int unused) {
		String message = (String) state.objectStack[(state.objectStackSize -= -46848683) * 639741949];
		// The packet is built with the context's cipher and queued through enqueueBuffered, not
		// sent directly.
		PacketContext context = ConnectionManager.getContext(883808512);
		OutgoingPacket packet = PacketFactory.createOutgoingPacket(OutgoingOpcode.chatMessage, context.packetCipher, (byte) 1);
		// This zero byte comes before the recorded start; writeLengthByte is given the number of
		// bytes written after it.
		packet.buffer.writeByte(0, -765864773);
		int start = -543666943 * packet.buffer.position;
		packet.buffer.putString(message, (byte) 115);
		packet.buffer.writeShort(-670625691 * state.entryRef.id, 893747143);
		// The entry's sprite writes its own encoding of entryRef.values, so the length byte covers
		// a variable-size tail after the string and the id.
		state.entryRef.sprite.encode(packet.buffer, state.entryRef.values, 2092509611);
		packet.buffer.writeLengthByte(-543666943 * packet.buffer.position - start, -1281278168);
		context.enqueueBuffered(packet, (byte) 74);
	}

	/**
	 * Compares names without regard to case over the first friendCount contacts and returns the
	 * first match. A null name, or no match, gives -1.
	 */
	public static final int findClientIndexByName(String name, int unused) {
		if (name == null)
			return -1;
		for (int i = 0; i < client.friendCount * 1907362565; i++) {
			if (name.equalsIgnoreCase(client.contacts[i].name)) {
				return i;
			}
		}
		return -1;
	}

	// The archive that the loading stage opens for this store.
	static CacheIndex cacheStoreVIndex;
}
