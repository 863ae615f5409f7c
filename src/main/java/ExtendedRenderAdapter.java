/**
 * The var type list of the client var domain, which the definition-loaders loading stage makes
 * beside the other domains' VarTypeLoaders (ExtendedAdapterHolder.extendedAdapter).
 */
public class ExtendedRenderAdapter extends VarTypeLoader {

   public ExtendedRenderAdapter(Object game, Object domain, Language language, CacheIndex archive) {
      super(game, domain, language, archive);
   }
}
