/**
 * Holds the item definitions loader that one part of the client reads items through. The
 * definition-loaders stage registers the main loader with client.eventRegistry and a second loader
 * of its own with DefinitionLists.widgetList, so the two never share caches.
 */
public class LoaderSlot {
   DefinitionLoader5 loader;

   void register(DefinitionLoader5 loader, int dummy) {
      this.loader = loader;
   }

   void add(DefinitionLoader5 loader, int dummy) {
      this.loader = loader;
   }

   /** The loader in use, or null before the stage has run. */
   DefinitionLoader5 getActiveSet(int dummy) {
      return this.loader;
   }
}
