/**
 * The definition loaders the actors and scripted-scene effects read, under the names they use:
 * the render animation definitions (npcDefinitions), and the sequence definitions
 * (objectDefinitions). Each is a view of the loader
 * that the loading stages create.
 */
public class DefinitionLoaders {

	/** The render animation definitions (MapRegionDataTwoInts.definitionCache). */
	public static final DefinitionLoaders npcDefinitions = new DefinitionLoaders();

	/** The sequence definitions (ModelLoaderHolder.modelLoader). */
	public static final DefinitionLoaders objectDefinitions = npcDefinitions;

	DefinitionLoaders() {
	}

	/** The render animation definition with this id. */
	public NpcDefinition get(int id, byte dummy) {
		return MapRegionDataTwoInts.definitionCache.getDefinition(id);
	}

	/** The sequence definition with this id. */
	public ObjectDefinition5 getDefinition(int id, int dummy) {
		return ModelLoaderHolder.modelLoader.getModel(id, dummy);
	}
}
