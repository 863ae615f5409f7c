/**
 * Script operations that pop an int argument from a ScriptState's int stack and push a result onto
 * the int or object stack, plus a helper that queues a string packet for the server.
 */
public abstract class ScriptOps {
    static int sharedCounter = 0;
    public static DataAccessor dataAccessor = null;

    abstract void handleEvent(byte event);

    abstract void start();

    abstract void stop();

    /**
     * Pops one int and replaces it with the matching entry's value, so the stack depth does not
     * change. The popped int indexes client.valueEntries directly.
     */
    // Script op 375 (ConfigDefinitionLoader.dispatchStackOp): the first commit does not have its body.
    static final void execute(ActiveInterface active, ScriptState state, int dummy) {
        // Any call throws the exception built by ClientScriptOps.absent for op 375, without
        // touching either stack.
        throw ClientScriptOps.absent(375);
    }

    static final void pushTimerValue(ScriptState state, int argument) {
        int value = state.intStack[(state.stackPointer -= 98312473) * -937710807];
        state.intStack[(state.stackPointer += 98312473) * -937710807 - 1] = client.valueEntries[value].getValue(1902301107);
    }

    static final void pushPlatformCheck(ScriptState state, int argument) {
        int value = state.intStack[(state.stackPointer -= 98312473) * -937710807];

        // When the graphics context reports no support, 3 is pushed and the popped value goes
        // unused.
        if (!ChecksumKey.graphicsContext.isSupported()) {
            state.intStack[(state.stackPointer += 98312473) * -937710807 - 1] = 3;
        } else {
            state.intStack[(state.stackPointer += 98312473) * -937710807 - 1] = Settings.preferences.platformSetting.getCompatibility(value, 240036283);
        }
    }

    static final void pushPlayerName(ScriptState state, int argument) {
        int value = state.intStack[(state.stackPointer -= 98312473) * -937710807];
        // The name is pushed only when the friend list state is nonzero and the index is below the
        // count checked here; otherwise an empty string fills the slot.
        if (client.friendListState * 995204269 != 0 && value < -356989129 * client.ignoreCount) {
            state.objectStack[(state.objectStackSize -= 46848683) * 639741949 - 1] = client.friendList[value].name;
        } else {
            state.objectStack[(state.objectStackSize -= 46848683) * 639741949 - 1] = "";
        }
    }

    public static final void sendStringPacket(String value, int argument) {
        // An empty string sends nothing; otherwise the packet holds a slot-count byte followed by
        // the string.
        if (!value.equals("")) {
            PacketContext context = ConnectionManager.getPacketContext(883808512);
            OutgoingPacket packet = WorldRenderer.createOutgoingPacket(OutgoingOpcode.SEND_STRING, context.cipher, (byte) 1);
            packet.buffer.writeByte(LoginKeys.getStringSlotCount(value, 715787142), -765864773);
            packet.buffer.putString(value, (byte) 59);
            context.enqueueBuffered(packet, (byte) 108);
        }
    }
}
