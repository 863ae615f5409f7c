/**
 * A list of world map markers and the walk over it that SortedPair.getSelectedSpell starts (it
 * takes the first marker whose element may be shown) and RenderHelper.findReadyEntry goes on with.
 * Both are null until a list is set; nothing in the tree sets one yet.
 */
public class AssetLoader {

   /** The markers walked. */
   static NodeList requestQueue;

   /** The walk over requestQueue. */
   static WidgetUpdater pendingList;
}
