/**
 * What conditions and requirements are checked against: the ids and flags that hold.
 */
public interface Context {
   /**
    * True when the context has the given id.
    */
   boolean hasId(int id, short dummy);

   /**
    * True when the given flag is set in the context.
    */
   boolean hasFlag(int flag, short dummy);

	// Script op 103: the first commit does not have its body.
	static void handleOp103(ScriptState state, int dummy) {
		throw ClientScriptOps.absent(103);
	}

	// Script op 741: the first commit does not have its body.
	static void handleOp741(ScriptState state, int dummy) {
		throw ClientScriptOps.absent(741);
	}

	// Component op of script op 162: the first commit has no body for it.
	static void runForComponent(ObjectDefinition definition, WidgetGroup group, ScriptState state, int dummy) {
		throw ClientScriptOps.absent(162);
	}

	// Component op of script op 329: the first commit has no body for it.
	static void handleComponent(ObjectDefinition definition, WidgetGroup group, ScriptState state, byte dummy) {
		throw ClientScriptOps.absent(329);
	}
}
