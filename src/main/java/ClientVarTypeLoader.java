/**
 * The var type loader of the client var domain (the vars scripts keep on the client side): read
 * from its config group like the other domains' loaders.
 */
public class ClientVarTypeLoader extends VarTypeLoader {

   public ClientVarTypeLoader(Object game, Object domain, Language language, CacheIndex archive) {
      super(game, domain, language, archive);
   }
}
