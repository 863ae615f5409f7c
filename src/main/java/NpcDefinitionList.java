/**
 * The render animation definition an actor uses when it has none of its own.
 */
public class NpcDefinitionList {

	/** The shared default (DefinitionCache4's). */
	public static NpcDefinition defaultDefinition = DefinitionCache4.defaultDefinition;

	NpcDefinitionList() throws Throwable {
		throw new Error();
	}
}
