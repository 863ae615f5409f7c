/**
 * A line of text floating over a tile, held in client.floatingLabels until the game cycle reaches
 * its expiry. The int fields are stored encoded; readers apply their multipliers.
 */
public class FloatingLabel extends Node {
   /** The game cycle at which the label is removed. */
   int expiry;
   /** The plane of the tile. */
   int level;
   /** The tile x within the loaded region. */
   int localX;
   /** The tile y within the loaded region. */
   int localY;
   /** The height above the tile at which the text is drawn. */
   int yOffset;
   /** The RGB colour of the text. */
   int textColor;
   /** The text shown. */
   String text;

   /**
    * Takes the label out of its list, so it is no longer drawn.
    */
   void expire(int unused) {
      this.unlink(unused);
   }
}
