/**
 * The state of one slot the slot-state packet sets (client.slotStates, by slot): the byte the
 * packet carries after the slot, 0 for a cleared slot. The layout is the project's own: the
 * state is one unsigned byte, the one the handler looks at before it builds the state.
 */
public class SlotState {

	/** The slot's state; 0 when cleared. */
	int state;

	// The slot's value (script op 839, ResourceLoader.pushDefinitionValue), read with -866988213;
	// the tree shows no more of it: nothing sets it.
	int slotValue;

	/** A cleared slot. */
	SlotState() {
	}

	/** The slot's state (the script ops on slots read it). */
	int getState(int unused) {
		return this.state;
	}

	/** Reads the state from the packet. */
	SlotState(RS2Buffer buffer) {
		this.state = buffer.readUnsignedByte(-700559597);
	}
}
