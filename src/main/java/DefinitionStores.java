/**
 * The sequence definitions as the scripted-scene effects read them: definitionStore.getEntry is
 * the sequence loader's getModel (ModelLoaderHolder.modelLoader).
 */
public class DefinitionStores {

	/** The sequence definitions. */
	public static final DefinitionStores definitionStore = new DefinitionStores();

	DefinitionStores() {
	}

	/** The sequence definition with this id. */
	public ObjectDefinition5 getEntry(int id, int dummy) {
		return ModelLoaderHolder.modelLoader.getModel(id, dummy);
	}
}
