/**
 * The handlers that the object lookup op (SceneLoader.executeObjectLookup) picks by type id
 * (ObjectMode.objectModes). The tree shows no more of it: nothing makes one.
 */
public interface ObjectModeHandlers {
	ObjectModeHandler getHandler(int typeId, int dummy);
}
