/*
 * Stream node that ignores every packet: each overridden hook has an empty body, so a stream
 * routed here yields no audio and keeps no state. A static helper rewrites one entry of a
 * ScriptState int stack.
 */
import pridalix.ogg.OggPacket;
import pridalix.ogg.OggStreamState;

public class NullStreamDecoder extends OggStreamNode {
    NullStreamDecoder(OggStreamState state)
    {
        super(state);
    }

    @Override
    void reset()
    {
    }

    @Override
    void decodePacket(OggPacket packet)
    {
    }

    /**
     * Moves stackPointer down by the constant, reads that slot, then moves it back so the pointer
     * ends unchanged, and writes value >> 28 one below the restored position; the signed shift
     * keeps the top four bits, giving -8 to 7, e.g. 0x70000000 becomes 7.
     */
    static final void shiftTopWord(ScriptState state, short dummy)
    {
        int value = state.intStack[(state.stackPointer -= 98312473) * -937710807];
        state.intStack[(state.stackPointer += 98312473) * -937710807 - 1] = value >> 28;
    }

    @Override
    void seekTo(int dummy)
    {
    }

    @Override
    void decodePacketInternal(OggPacket packet, byte dummy)
    {
    }

    @Override
    void finish()
    {
    }

    @Override
    void processHeader(OggPacket packet)
    {
    }

    @Override
    void processComment(OggPacket packet)
    {
    }

    @Override
    void processData(OggPacket packet)
    {
    }
}
