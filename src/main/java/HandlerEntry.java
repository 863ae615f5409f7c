/**
 * Pairs a VertexBuffer with an id kept as a short and a group and priority kept as bytes, so the
 * casts keep only the low bits of larger values.
 */
public class HandlerEntry {
	VertexBuffer handler;
	byte group;
	byte priority;
	short id;

	HandlerEntry(VertexBuffer handler, int id, int group, int priority) {
		this.handler = handler;
		this.id = (short) id;
		this.group = (byte) group;
		this.priority = (byte) priority;
	}
}
