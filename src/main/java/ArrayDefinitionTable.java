/**
 * Looks up script array definitions by id (FileIndex.arrayDefinitions). The tree holds no loader
 * for them and shows no more of it than this lookup.
 */
public interface ArrayDefinitionTable {

   ArrayDefinition getDefinition(int id, short dummy);
}
