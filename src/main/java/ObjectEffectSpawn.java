/**
 * Spawns a standalone graphic for the base class's sequence entry on a fixed tile. The constructor
 * reads a packed tile and a plane. onStart, onTick and onEnd each build an AnimatedSceneObject in
 * the active region's scene and store it in client.graphicNodes under a key packed from the tile.
 * The level is the plane, raised by one on bridge tiles below level 3. The height is
 * ObjectListManager.getTileFlags at the world position minus the base class's height offset.
 */
public class ObjectEffectSpawn extends ObjectEffect {
	int tileX;
	int tileY;
	int plane;

	ObjectEffectSpawn(RS2Buffer buffer) {
		super(buffer);
		// packed tile: x in the high 16 bits, y in the low 16 bits
		int packedTile = buffer.readInt_(956889189);
		// Example: packed 0x00320040 gives tile x 0x32, which is 50, and tile y 0x40, which is 64.
		tileX = (packedTile >>> 16) * 272651271;
		tileY = -1883191973 * (packedTile & 0xffff);
		// The plane is a single unsigned byte that follows the packed tile.
		plane = buffer.readUnsignedByte(-700559597) * 631715785;
	}

	@Override
	public void onStart() {
		// The three hooks share this body; 256 is added to each world coordinate before use.
		int worldX = tileX * -843878912 + 256;
		int worldY = tileY * 868591104 + 256;
		int level = -470379911 * plane;
		// The bump happens at most once and only below 3, so level never goes past 3. The unbumped
		// plane is still passed separately below.
		if (level < 3 && client.activeRegion.getTextureData(1131560250).isBridge(tileX * -1603872329, 807002835 * tileY, 1550146108)) level++;
		// Height is the getTileFlags value minus the height offset. Tile x and tile y are each
		// passed twice.
		AnimatedSceneObject graphic = new AnimatedSceneObject(client.activeRegion.getScene(-2045526760), typeId2 * 1554064223, 0, plane * -470379911, level, worldX, ObjectListManager.getTileFlags(worldX, worldY, -470379911 * plane, (byte) -21) - heightOffset * -751298467, worldY, tileX * -1603872329, tileX * -1603872329, tileY * 807002835, tileY * 807002835, duration * -1114518165, false, 0);
		// The key uses the same layout the constructor decoded, with x in the high 16 bits and y
		// in the low 16. For example, x 50 and y 64 give 0x00320040.
		client.graphicNodes.put(new ObjectVar(graphic), -1603872329 * tileX << 16 | 807002835 * tileY);
	}

	@Override
	public void onEnd() {
		int worldX = tileX * -843878912 + 256;
		int worldY = tileY * 868591104 + 256;
		int level = -470379911 * plane;
		if (level < 3 && client.activeRegion.getTextureData(1223272841).isBridge(tileX * -1603872329, 807002835 * tileY, 1550146108)) level++;
		AnimatedSceneObject graphic = new AnimatedSceneObject(client.activeRegion.getScene(-2045526760), typeId2 * 1554064223, 0, plane * -470379911, level, worldX, ObjectListManager.getTileFlags(worldX, worldY, -470379911 * plane, (byte) -7) - heightOffset * -751298467, worldY, tileX * -1603872329, tileX * -1603872329, tileY * 807002835, tileY * 807002835, duration * -1114518165, false, 0);
		client.graphicNodes.put(new ObjectVar(graphic), -1603872329 * tileX << 16 | 807002835 * tileY);
	}

	@Override
	public void onTick(int i) {
		int worldX = tileX * -843878912 + 256;
		int worldY = tileY * 868591104 + 256;
		int level = -470379911 * plane;
		if (level < 3 && client.activeRegion.getTextureData(845490484).isBridge(tileX * -1603872329, 807002835 * tileY, 1550146108)) level++;
		AnimatedSceneObject graphic = new AnimatedSceneObject(client.activeRegion.getScene(-2045526760), typeId2 * 1554064223, 0, plane * -470379911, level, worldX, ObjectListManager.getTileFlags(worldX, worldY, -470379911 * plane, (byte) -19) - heightOffset * -751298467, worldY, tileX * -1603872329, tileX * -1603872329, tileY * 807002835, tileY * 807002835, duration * -1114518165, false, 0);
		client.graphicNodes.put(new ObjectVar(graphic), -1603872329 * tileX << 16 | 807002835 * tileY);
	}
}
