/**
 * Abstract render surface extending Task, with color attachments set by index, depth and stencil
 * buffers, readiness and completeness checks, and blits that copy color, depth or both from a
 * source rectangle to a destination. It also holds two static helpers: a script subtraction and a
 * login resume step.
 */
public abstract class SurfaceTask extends Task {
	protected static final int DEFAULT_LAYER = 4;

	public abstract void blit(int x, int y, int width, int height, int destX, int destY, boolean copyColor,
			boolean copyDepth);

	public abstract void attachDepth(Buffer surface);

	public abstract void attachColor(int index, FramebufferAttachment surface);

	public abstract boolean isComplete();

	public abstract void blitRegion(int x, int y, int width, int height, int destX, int destY, boolean copyColor,
			boolean copyDepth);

	public abstract void setColorAttachment(int index, FramebufferAttachment surface);

	public abstract boolean isValid();

	public abstract void bindColorAttachment(int index, FramebufferAttachment surface);

	public abstract void setDepthAttachment(Buffer surface);

	public abstract void bindDepthAttachment(Buffer surface);

	public abstract void setStencilAttachment(Buffer surface);

	public abstract boolean isReady();

	public abstract void attachColorLayer(int index, FramebufferAttachment surface);

	public abstract void replaceColorAttachment(int index, FramebufferAttachment surface);

	static final void execSubtract(ScriptState state, int dummy) {
		// Both operands leave the stack in one step; the lower one is the left operand, so pushing
		// 7 and then 3 leaves 4.
		state.stackPointer -= 196624946;
		int left = state.intStack[-937710807 * state.stackPointer];
		int right = state.intStack[1 + state.stackPointer * -937710807];
		state.intStack[(state.stackPointer += 98312473) * -937710807 - 1] = left - right;
	}

	static boolean tryResumeLogin(byte dummy) {
		LoginHandler.loginMode = -778867621;
		LoginHandler.activeContext = client.connection;
		// A saved session supplies the credential hash and then the session key, read in that
		// order from its bytes; without one, the values already held are used.
		if (client.savedSession != null) {
			RS2Buffer buffer = new RS2Buffer(client.savedSession);
			LoginHandler.credentialHash = buffer.readLong((byte) 127) * 3439265594537661679L;
			LoginHandler.sessionKey = buffer.readLong((byte) 14) * -2945715985723849407L;
		}

		// A negative hash ends the attempt: the display mode is set to 35 and false is returned.
		if (LoginHandler.credentialHash * 971601016738667023L < 0L) {
			DisplayManager.setDisplayMode(35, 1839588767);
			return false;
		} else {
			return LoginSetup.applyLoginCredentials(false, true, "", "",
					971601016738667023L * LoginHandler.credentialHash);
		}
	}
}
