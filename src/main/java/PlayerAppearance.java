/**
 * What a player's appearance block carries: a flags byte (bit 0: a female body), the player's
 * name, and the model kit ids of its body slots (a count byte, then one short each; the kit
 * setters' slots 0 to 7 of Player.appearanceData, in order). The block is kept whole in
 * EntityRegistry so that a slot that is added again can reapply it.
 */
public class PlayerAppearance {
	public int flags;
	public String name;
	public int[] kitIds;

	void decode(RS2Buffer buffer) {
		// From the start of the block: a kept block is read again when its slot is added again.
		buffer.position = 0;
		this.flags = buffer.readUnsignedByte(-700559597);
		this.name = buffer.readString((byte) 0);
		this.kitIds = new int[buffer.readUnsignedByte(-700559597)];
		for (int i = 0; i < this.kitIds.length; ++i) {
			this.kitIds[i] = buffer.readUnsignedShort(-937710807);
		}
	}
}
