/*
 * Plays an animation on an actor taken from WorldRenderer.modelSlots. The constructor reads a slot
 * index, a target id and a mode, and copies the target id into every entry of targetIds. On start,
 * tick and end, mode 0 sends targetIds to AnimationState.updateFrameSequence; any other mode sends
 * the single target id together with the mode to FrameApplier.applyAnimationFrames. All five
 * allows checks return whether the object definition for the target id reports hasAllModels.
 */
import java.util.Arrays;

public class SequenceEffect extends ScriptEffect {
    int sourceIndex;
    int mode;

    @Override
    boolean allowsResume() {
        ObjectDefinition5 objDef = DefinitionStores.definitionStore.getEntry(-1487623039 * targetId, -463634311);
        return objDef.hasAllModels(-1140011676);
    }

    @Override
    boolean allowsPause() {
        ObjectDefinition5 objDef = DefinitionStores.definitionStore.getEntry(-1487623039 * targetId, -1260447364);
        return objDef.hasAllModels(-487190692);
    }

    @Override
    boolean allowsStart(int i) {
        ObjectDefinition5 objDef = DefinitionStores.definitionStore.getEntry(-1487623039 * targetId, 764119011);
        return objDef.hasAllModels(-1140189763);
    }

    @Override
    public void onEnd() {
        Actor spotModel = WorldRenderer.modelSlots[sourceIndex * -653651481].getModel(-1366206405);
        // Mode 0 drives every slot with the same id; other modes go through the frame applier,
        // which is given a single id, a zero offset and the mode.
        if (-604007239 * mode == 0)
            AnimationState.updateFrameSequence(spotModel, targetIds, 0, false, 1377847638);
        else
            FrameApplier.applyAnimationFrames(spotModel, new int[]{-1487623039 * targetId}, new int[1], new int[]{-604007239 * mode}, (byte) -50);
    }

    @Override
    public void onStart() {
        Actor spotModel = WorldRenderer.modelSlots[sourceIndex * -653651481].getModel(-2041535448);
        if (-604007239 * mode == 0)
            AnimationState.updateFrameSequence(spotModel, targetIds, 0, false, 635229448);
        else
            FrameApplier.applyAnimationFrames(spotModel, new int[]{-1487623039 * targetId}, new int[1], new int[]{-604007239 * mode}, (byte) 0);
    }

    SequenceEffect(RS2Buffer buffer) {
        super(buffer);
        this.sourceIndex = buffer.readUnsignedShort(-937710807) * -1212386857;
        // The array gets one entry per slot returned by createSlots; it is filled only after the
        // target id is read below.
        this.targetIds = new int[AnimationSlots.createSlots(319286517).length];
        this.targetId = buffer.readLargeSmart(1891279758) * 2009568129;
        Arrays.fill(this.targetIds, 0, this.targetIds.length, -1487623039 * this.targetId);
        // The mode is read last, after the slot index and the target id, to follow the stream
        // order.
        this.mode = buffer.readInt_(-1116518908) * -1580060279;
    }

    @Override
    boolean allowsEnd() {
        ObjectDefinition5 objDef = DefinitionStores.definitionStore.getEntry(-1487623039 * targetId, -1353917255);
        return objDef.hasAllModels(-547525280);
    }

    @Override
    public void onTick(int i) {
        Actor spotModel = WorldRenderer.modelSlots[sourceIndex * -653651481].getModel(-233399025);
        if (-604007239 * mode == 0)
            AnimationState.updateFrameSequence(spotModel, targetIds, 0, false, 424506925);
        else
            FrameApplier.applyAnimationFrames(spotModel, new int[]{-1487623039 * targetId}, new int[1], new int[]{-604007239 * mode}, (byte) -22);
    }

    @Override
    boolean allowsFrame() {
        ObjectDefinition5 objDef = DefinitionStores.definitionStore.getEntry(-1487623039 * targetId, -1643176494);
        return objDef.hasAllModels(-296029787);
    }

    static void noOp(int unused, int unusedAlso) {

    }

    static final void pushSlotValue(ScriptState script, int ignored) {
        // Pops a slot id, then pushes that slot's value into the same stack position, so the stack
        // height is unchanged.
        int slotId = script.intStack[(script.stackPointer -= 98312473) * -937710807];
        Slot slot = EventType.slotTable.getSlot(slotId, -1957162130);
        script.intStack[(script.stackPointer += 98312473) * -937710807 - 1] = slot.value * -264835773;
    }

    /**
     * Holds one entry per animation slot, each equal to the decoded target id.
     */
    int[] targetIds;
    int targetId;

    public static AudioMixer effectManager;
}
