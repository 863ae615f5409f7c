/*
 * Holds a two-dimensional short grid with a scale. It also carries static helpers that act on
 * shared client state: they pull camera flags and limits off a script integer stack, read
 * per-player update masks from a packet, and reset scene particle pools.
 */
import java.util.LinkedList;

public class ShortGridNode extends Node {
	short[][] grid;
	double scale;

	// Packs the row count into the high word and the column count into the low word.
	long getGridSize(int i) {
		// grid must have at least one row, because the column count is read from grid[0]; a 3-by-5
		// grid returns (3 << 32) | 5.
		return (long) grid.length << 32 | (long) grid[0].length;
	}

	ShortGridNode(short[][] grid, double d) {
		this.grid = grid;
		scale = d;
	}

	static final void applyFlagPair(ScriptState scriptstate, int i) throws ClientScriptException {
		scriptstate.stackPointer -= 196624946;
		// Only a value of exactly 1 counts as true; 0, 2 or -1 all give false.
		boolean flag = (scriptstate.intStack[scriptstate.stackPointer * -937710807] == 1);
		boolean flag_1 = (scriptstate.intStack[scriptstate.stackPointer * -937710807 + 1] == 1);
		TileRotation.mainCamera.setAxisEnabled(flag, flag_1, -1241795197);
	}

	static final void setCameraLimits(ScriptState scriptstate, int i) {
		scriptstate.stackPointer -= 393249892;
		// Each value is cut to a short before the checks, so 40000 becomes negative and is treated
		// as unset. Popped values 0, 5, 300, -1 give min1 1, max1 5, min2 300 and max2 32767, and
		// min1 10 with max1 4 raises max1 to 10.
		client.cameraLimitMin1 = (short) (scriptstate.intStack[scriptstate.stackPointer * -937710807]);
		if (client.cameraLimitMin1 <= 0)
			client.cameraLimitMin1 = (short) 1;
		client.cameraLimitMax1 = (short) (scriptstate.intStack[scriptstate.stackPointer * -937710807 + 1]);
		if (client.cameraLimitMax1 <= 0)
			client.cameraLimitMax1 = (short) 32767;
		else if (client.cameraLimitMax1 < client.cameraLimitMin1)
			client.cameraLimitMax1 = client.cameraLimitMin1;
		client.cameraLimitMin2 = (short) (scriptstate.intStack[scriptstate.stackPointer * -937710807 + 2]);
		if (client.cameraLimitMin2 <= 0)
			client.cameraLimitMin2 = (short) 1;
		client.cameraLimitMax2 = (short) (scriptstate.intStack[scriptstate.stackPointer * -937710807 + 3]);
		if (client.cameraLimitMax2 <= 0)
			client.cameraLimitMax2 = (short) 32767;
		else if (client.cameraLimitMax2 < client.cameraLimitMin2)
			client.cameraLimitMax2 = client.cameraLimitMin2;
	}

	static final void updatePlayers(PacketBuffer packetbuffer, int i) {
		// Walks the registry's list of indices in order and reads one mask per entry. Bytes must
		// be consumed in exactly this order to stay aligned with the packet.
		for (int slot = 0; slot < -1203066889 * EntityRegistry.extendedInfoCount; slot++) {
			int index = EntityRegistry.extendedIndices[slot];
			Player player = client.players[index];
			int mask = packetbuffer.readUnsignedByte(-700559597);
			// Flag bits announce further mask bytes.
			if ((mask & 0x4) != 0)
				mask += packetbuffer.readUnsignedByte(-700559597) << 8;
			// Tested after the second byte is merged, so bit 0x800 comes from that byte. A first
			// byte of 0x04 followed by 0x08 gives mask 0x0804, and a third byte then fills bits 16
			// to 23.
			if ((mask & 0x800) != 0)
				mask += packetbuffer.readUnsignedByte(-700559597) << 16;
			EntityRegistry.applyNpcUpdateMask(packetbuffer, index, player, mask);
		}
	}

	public static void resetSceneState(CacheIndex index, byte arg) {
		// Read and write positions are zeroed along with the fresh containers so no stale index
		// points into the new arrays.
		ArrowSprite.poolReadIndex = 0;
		ArrowSprite.poolWriteIndex = 0;
		ArrowSprite.pendingList = new LinkedList();
		ArrowSprite.particlePool = new Particle[1024];
		// One slot more than the size listed for the current detail level.
		ArrowSprite.freePools = (new SpawnPool[1 + Base64Util.poolSizes[ArrowSprite.detailLevel * 385979637]]);
		ArrowSprite.poolHead = 0;
		ArrowSprite.poolTail = 0;
		RenderFactory2.setTextFormat(index, 441488537);
		DateUtils.setCachedArchive(index, (byte) -14);
	}
}
