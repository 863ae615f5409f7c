/**
 * Holds what the definition-loaders loading stage builds here, for the rest of the client to read.
 */
public class TableRegistry {
   static DefinitionDecoder linkTable;
   static ItemDefinitionCache resolvedDefinitions;
}
