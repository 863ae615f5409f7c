/**
 * Static holder for the definition loaders the loading stages build.
 */
public class LoaderRegistry {

   /** The quick chat template loader (also Language.quickChatDefinitions). */
   public static DefinitionLoader4 definitionLoader;
}
