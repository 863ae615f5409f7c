/**
 * The second item definitions slot: the interfaces' own item loader, apart from the one the scene
 * reads through client.eventRegistry.
 */
public class DefinitionLists {
   static final LoaderSlot widgetList = new LoaderSlot();
}
