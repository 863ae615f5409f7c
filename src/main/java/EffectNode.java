/**
 * Node that holds either an effect position with duration, frame count and scale, or a wrapped
 * AnimatedSceneObject, depending on the constructor used. The position getters truncate the float
 * coordinates of the Vector3 to int. Several getters and setters have duplicate bodies. Two static
 * helpers also live here: one drains queued callbacks while the client has a connection in game
 * state 2 or 19, and one script operation pushes a parameter of the current component onto the
 * script stacks.
 */
public class EffectNode extends Node {
	float scale;

	public final int getFrameCount(int i) {
		return frameCount * 1730775829;
	}

	int duration;

	EffectNode(int x, int y, int z, int duration, int frameCount, float scale) {
		position.set(x, y, z);
		this.duration = duration * -1885807097;
		this.frameCount = frameCount * 1777953853;
		this.scale = scale;
	}

	public final int getFrameCount2() {
		return frameCount * 1730775829;
	}

	public final int getPositionY(int i) {
		// The cast truncates toward zero, so a coordinate of -2.7 reads as -2.
		return (int) position.y;
	}

	public final int getPositionZ(byte i) {
		return (int) position.z;
	}

	public final float getScale() {
		return scale;
	}

	public final int getPositionX() {
		return (int) position.x;
	}

	public final int getPositionX2() {
		return (int) position.x;
	}

	public static void processPendingCallbacks(int i) {
		// Callbacks run only while there is a connection and the game state is 2 or 19. In any
		// other case the queue is left as it is.
		if ((2 == client.gameState * 1881519639 || 19 == 1881519639 * client.gameState) && client.connection != null) {
			for (;;) {
				// The loop polls until the queue returns null, so callbacks queued while others
				// execute also run in this same pass.
				PendingCallback callback = (PendingCallback) CallbackQueue.pendingCallbacks.poll();
				if (callback == null) {
					break;
				}
				callback.execute(1593202695);
			}
		}
	}

	public void setPosition(int x, int y, int z, int padding) {
		position.set(x, y, z);
	}

	int frameCount;

	public final int getDuration(int i) {
		return duration * 1373253559;
	}

	public final int getFrameCount3() {
		return frameCount * 1730775829;
	}

	public Vector3 position = new Vector3();

	static final void executeScriptOp(ScriptState state, int i) {
		// The secondary flag chooses which map cursor supplies the component definition.
		MapCursor stringFrame = state.useSecondary ? state.mapCursorB : state.mapCursorA;
		ObjectDefinition component = stringFrame.definition;
		int paramId = state.intStack[(state.stackPointer -= 98312473) * -937710807];
		OptionDefinition param = ConfigLoaderHolder.configLoader.getDefinition(paramId, -1737472087);
		// String parameters go to the object stack, the rest to the int stack
		if (param.isSpecial(1646430170)) {
			state.objectStack[(state.objectStackSize -= 46848683) * 639741949 - 1] = component
					.getStringVar(paramId, param.text, -2003449898);
		} else {
			state.intStack[(state.stackPointer += 98312473) * -937710807 - 1] = component.getIntVar(paramId,
					param.value * 1326753823, 1692559166);
		}
	}

	public final int getFrameCount() {
		return frameCount * 1730775829;
	}

	public final float getScale(int i) {
		return scale;
	}

	public void setScale(float scale) {
		this.scale = scale;
	}

	public void setScale(float scale, int i) {
		this.scale = scale;
	}

	public static int sharedCounter;

	public final int getPositionX(int i) {
		return (int) position.x;
	}

	public final int getPositionY() {
		return (int) position.y;
	}

	public final int getPositionZ() {
		return (int) position.z;
	}

	/** The spot animation this node keeps under its tile key (client.effectNodes). */
	AnimatedSceneObject effect;

	/**
	 * With this constructor, position stays a new Vector3, and duration, frameCount and scale stay
	 * at zero.
	 */
	EffectNode(AnimatedSceneObject effect) {
		this.effect = effect;
	}
}
