/**
 * What the definition-loaders stage runs once every loader exists.
 */
public class PostLoadHooks {

   /** Points the readers of the client's variables at the store just built (BridgeHolder.loaderA). */
   static void run(int dummy) {
      if (BridgeHolder.loaderA != null) {
         ResolverHolder.fallbackResolver = BridgeHolder.loaderA;
      }
   }
}
