/**
 * Holds a second location definitions loader, which the definition-loaders stage adds to
 * DefinitionLists.widgetList; the map region holds the main one, so the two never share caches.
 */
public class LoaderSlot {
   DefinitionLoader5 loader;

   void add(DefinitionLoader5 loader, int dummy) {
      this.loader = loader;
   }

   /** The loader in use, or null before the stage has run. */
   DefinitionLoader5 getActiveSet(int dummy) {
      return this.loader;
   }
}
