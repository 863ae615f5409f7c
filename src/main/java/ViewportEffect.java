/**
 * Applies one entry of SceneLoader.viewportFrames. The constructor reads its index as an unsigned
 * short, and onStart, onTick and onEnd each call apply on that entry. Static helpers size the
 * viewport from the screen-size preference, step an actor along a forced move, and push two 14-bit
 * fields of a map area onto a script stack.
 */
public class ViewportEffect extends ScriptEffect {
	int frameIndex;

	@Override
	public void onTick(int i) {
		SceneLoader.viewportFrames[frameIndex * 1970780339].apply(2076045662);
	}

	@Override
	public void onStart() {
		SceneLoader.viewportFrames[frameIndex * 1970780339].apply(1795761456);
	}

	@Override
	public void onEnd() {
		SceneLoader.viewportFrames[frameIndex * 1970780339].apply(1721325612);
	}

	ViewportEffect(RS2Buffer buffer) {
		super(buffer);
		frameIndex = buffer.readUnsignedShort(-937710807) * 1823061627;
	}

	static void updateViewport(byte b) {
		int mode = 0;
		// Without preferences, mode stays 0 and the viewport fills the whole canvas at x 0.
		if (Settings.preferences != null) mode = Settings.preferences.maxScreenSize.getValue((short) 8422);
		if (2 == mode) {
			// Mode 2 caps the viewport at 800 by 600 and centres it horizontally. For example, a
			// 1000-wide canvas gives width 800 and canvasX 100, while a 700-wide one gives 700 and
			// 0.
			int viewPortWidth = GameEngine.canvasWidth * 2059685689 > 800 ? 800 : 2059685689 * GameEngine.canvasWidth;
			int viewPortHeight = ModeControlEntry.sharedModeCount * -854085195 > 600 ? 600 : ModeControlEntry.sharedModeCount * -854085195;
			CanvasWidth.width = 241194575 * viewPortWidth;
			client.canvasX = (GameEngine.canvasWidth * 2059685689 - viewPortWidth) / 2 * -1490729669;
			FileUtils.counterC = 1289941381 * viewPortHeight;
			client.viewportY = 0;
		} else if (mode == 1) {
			// Mode 1 follows the same steps with caps of 1024 by 768.
			int viewPortWidth = 2059685689 * GameEngine.canvasWidth > 1024 ? 1024 : GameEngine.canvasWidth * 2059685689;
			int viewPortHeight = -854085195 * ModeControlEntry.sharedModeCount > 768 ? 768 : ModeControlEntry.sharedModeCount * -854085195;
			CanvasWidth.width = 241194575 * viewPortWidth;
			client.canvasX = (GameEngine.canvasWidth * 2059685689 - viewPortWidth) / 2 * -1490729669;
			FileUtils.counterC = 1289941381 * viewPortHeight;
			client.viewportY = 0;
		} else {
			CanvasWidth.width = GameEngine.canvasWidth * -1466853225;
			client.canvasX = 0;
			FileUtils.counterC = ModeControlEntry.sharedModeCount * 2036643849;
			client.viewportY = 0;
		}
	}

	static final void moveNpcTowardTarget(Actor npc, byte b) {
		// This is the number of cycles left until the move ends. Each call closes that fraction of
		// the remaining gap: with x at 1000, a target of 1600 and 3 cycles left, the new x is
		// 1200.
		int teleportedGameCycle = npc.forceMoveStartCycle * 989079835 - client.gameCycle * -1255739433;
		int tileWorldX = npc.forceMoveStartX * 81496576 + npc.getRadius(-694777905) * 256;
		int tileWorldY = npc.forceMoveStartY * 1526636032 + npc.getRadius(-1852082960) * 256;
		Vector3 vector = npc.getCoordinates().position;
		// Only x and z move toward the target; y is kept as it was.
		npc.setPosition((tileWorldX - (int) vector.x) / teleportedGameCycle + (int) vector.x, (int) vector.y, (tileWorldY - (int) vector.z) / teleportedGameCycle + (int) vector.z);
		npc.moveStep = 0;
		npc.setYawTargetAlt6(1739481215 * npc.forceMoveDirection, -1294191455);
	}

	static final void pushLocationInfo(ScriptState state, int i) {
		// Pops the area index and then pushes two values, a net growth of one.
		int index = state.intStack[(state.stackPointer -= 98312473) * -937710807];
		RegionDefinition archiveStats = MapScene.getAreaByIndex(index);
		if (archiveStats == null) {
			state.intStack[(state.stackPointer += 98312473) * -937710807 - 1] = 0;
			state.intStack[(state.stackPointer += 98312473) * -937710807 - 1] = 0;
		} else {
			// The packed value holds two 14-bit fields: bits 14 to 27 are pushed first and bits 0
			// to 13 second. For example, (5 << 14) | 7 pushes 5 then 7. A missing area pushes 0
			// twice.
			state.intStack[(state.stackPointer += 98312473) * -937710807 - 1] = 1303504947 * archiveStats.width >> 14 & 0x3fff;
			state.intStack[(state.stackPointer += 98312473) * -937710807 - 1] = 1303504947 * archiveStats.width & 0x3fff;
		}
	}
}
