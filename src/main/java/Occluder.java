/**
 * One occluding quad for OcclusionCuller: a wall, a diagonal or a portal. The four corners are
 * kept in world units, in the order the culler splits into the triangles 0-1-3 and 1-2-3, and
 * are projected into screenX/Y/Z before each depth pass. minX..maxX and minZ..maxZ give the tiles
 * the quad spans.
 */
public class Occluder {

	int type;

	int level;

	int[] worldX;

	int[] worldY;

	int[] worldZ;

	short[] screenX = new short[4];

	short[] screenY = new short[4];

	short[] screenZ = new short[4];

	int minX;

	int maxX;

	int minZ;

	int maxZ;

	Occluder(Scene scene, int type, int level, int x0, int x1, int x2, int x3, int y0, int y1, int y2, int y3, int z0, int z1, int z2, int z3) {
		this.type = type;
		this.level = level;
		this.worldX = new int[] { x0, x1, x2, x3 };
		this.worldY = new int[] { y0, y1, y2, y3 };
		this.worldZ = new int[] { z0, z1, z2, z3 };
		// The tile span is taken from the corner extremes, so a quad built from either end of a
		// diagonal covers the same tiles.
		int shift = scene.tileShift * 1261520001;
		this.minX = Math.min(Math.min(x0, x1), Math.min(x2, x3)) >> shift;
		this.maxX = Math.max(Math.max(x0, x1), Math.max(x2, x3)) >> shift;
		this.minZ = Math.min(Math.min(z0, z1), Math.min(z2, z3)) >> shift;
		this.maxZ = Math.max(Math.max(z0, z1), Math.max(z2, z3)) >> shift;
	}

	/** Script op 10 (MapUtil.resetClientState) calls it; the tree shows no more of it. */
	static void reset(byte dummy) {
	}

	// Script op 20: the first commit does not have its body.
	static final void handleOp20(ScriptState state, int dummy) {
		throw ClientScriptOps.absent(20);
	}

	// Script op 95: the first commit does not have its body.
	static final void handleOp95(ScriptState state, byte dummy) {
		throw ClientScriptOps.absent(95);
	}

	// Script op 475: the first commit does not have its body.
	static final void handleOp475(ScriptState state, int dummy) {
		throw ClientScriptOps.absent(475);
	}

	// Script op 730: the first commit does not have its body.
	static final void handleOp730(ScriptState state, int dummy) {
		throw ClientScriptOps.absent(730);
	}

	// Script op 924: the first commit does not have its body.
	static final void handleOp924(ScriptState state, int dummy) {
		throw ClientScriptOps.absent(924);
	}

	// Component op of script op 266: the first commit has no body for it.
	static final void apply(ObjectDefinition definition, WidgetGroup group, ScriptState state, int dummy) {
		throw ClientScriptOps.absent(266);
	}
}
