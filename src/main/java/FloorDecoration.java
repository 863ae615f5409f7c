/**
 * A ground decoration placed in a scene tile's floor slot (SceneSpot.floorDecoration). Its height
 * is how far it lifts the actors that stand on the tile; actors ease their elevation towards it.
 */
public class FloorDecoration extends StaticLocation {
   // The lift in world units, 0 for a flat decoration.
   public int height;

   public FloorDecoration(Scene scene, GraphicsContext graphics, DefinitionLoader5 loader, ObjectDefinition4 definition, int tileX, int level, int tileY, int widthTiles, int heightTiles, boolean mirroredFlag, int anchorX, int anchorY, int anchorZ, int extraA, int typeValue, int orientationValue, boolean frozenFlag, int height) {
      super(scene, graphics, loader, definition, tileX, level, tileY, widthTiles, heightTiles, mirroredFlag, anchorX, anchorY, anchorZ, extraA, typeValue, orientationValue, frozenFlag);
      this.height = height;
   }
}
