/**
 * Defines an update record that reads itself from an RS2Buffer through one of three decode
 * variants and then writes itself into an UpdateTarget through one of three apply variants, so a
 * caller must decode before applying. Two static helpers sit alongside it. One reports a
 * component's interface state to the server and may first fire a script event. The other runs a
 * component operation on whichever map cursor a script state selects.
 */
public abstract class ComponentUpdate extends Node {

	abstract void decode(RS2Buffer buffer);

	abstract void decodeVersioned(RS2Buffer buffer, short version);

	abstract void apply(UpdateTarget target, int guard);

	abstract void decodeLegacy(RS2Buffer buffer);

	abstract void applyFast(UpdateTarget target);

	abstract void applyCopy(UpdateTarget target);

	static void sendInterfaceState(ObjectDefinition component, byte guard) {
		// Nothing happens while client events are disabled: neither the event nor the packet goes
		// out.
		if (client.eventsEnabled) {
			if (component.eventParams != null) {
				ObjectDefinition parent = ComponentLookup.find(OpcodeType.lastIndex * 1771980849, client.dragSlot * 1404731223, (byte) 1);
				if (parent != null) {
					ScriptEvent event = new ScriptEvent();
					event.object = component;
					event.object2 = parent;
					event.args = component.eventParams;
					ScriptSection.dispatchEvent(event, (byte) 1);
				}
			}

			// The packet is sent whether or not the script event above fired, and the order of the
			// six writes fixes the field order in the packet.
			OutgoingPacket packet = PacketFactory.createOutgoingPacket(OutgoingOpcode.INTERFACE_STATE, client.connection.cipher, (byte) 1);
			packet.buffer.writeInt2(component.definitionId * 34646887, (byte) -38);
			packet.buffer.writeShortA(client.dragSlot * 1404731223, -594177384);
			packet.buffer.writeLEShort(component.defaultActions * 961358561, (byte) 1);
			packet.buffer.writeInt(OpcodeType.lastIndex * 1771980849, -553237339);
			packet.buffer.writeShort(client.dragFlags * -403722165, -2124492059);
			packet.buffer.writeShort(component.packedKeyLow * -875927841, 1664734060);
			client.connection.sendPacket(packet, (byte) -80);
		}
	}

	static final void refreshComponent(ScriptState state, int flags) {
		// When useSecondary is set, mapCursorB supplies the component and its group; otherwise
		// mapCursorA does.
		MapCursor targetCursor = state.useSecondary ? state.mapCursorB : state.mapCursorA;
		ObjectDefinition component = targetCursor.definition;
		WidgetGroup widget = targetCursor.group;
		ScriptOps3.applyComponentOp(component, widget, state, -1839168466);
	}
}
