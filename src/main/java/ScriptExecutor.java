/**
 * Runs client scripts for the callers that name the interpreter this way.
 */
public final class ScriptExecutor {

	private ScriptExecutor() {
	}

	/**
	 * Runs script on state, stopping after opLimit instructions (PcmStream.executeScript).
	 */
	public static void executeScript(ClientScript script, int opLimit, ScriptState state, int dummy) {
		PcmStream.executeScript(script, opLimit, state, dummy);
	}
}
