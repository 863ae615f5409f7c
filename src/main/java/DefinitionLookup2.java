/**
 * Looks up ObjectDefinition2 entries by id for the spot builder: SpotDefinitionLoader asks it for
 * each id a spot lists and uses the answer at once, so it must return one for every listed id.
 */
public interface DefinitionLookup2 {

   ObjectDefinition2 getDefinition(int id, int dummy);

   /**
    * The game view's overlay call between the actors' overhead marks and the click marker
    * (WorldRenderer.renderGameView); the tree shows no more of it.
    */
   static void drawOverlay(int x, int y, int width, int height, int originX, int originY, byte unused) {
   }
}
