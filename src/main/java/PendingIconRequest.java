/**
 * An item icon a component asked for that the icon cache did not hold yet, queued in
 * ConnectionManager.pendingEntries until TaggedObject.drawSprites builds it: the key the icon is
 * cached under (x the item, y the count, width the outline, height the shadow colour, level the
 * quantity mode) and whether it is drawn with the local player's appearance (flag).
 */
public class PendingIconRequest extends Node {
   // Stored multiplied by -2140557613, read with -1425352357.
   int x;
   // Stored multiplied by 1046686713, read with 1277011529.
   int y;
   // Stored multiplied by 1305535203, read with -1177455925.
   int width;
   // Stored multiplied by -791231301, read with 84336755.
   int height;
   // Stored multiplied by 1628304529, read with -1367585679.
   int level;
   boolean flag;

   PendingIconRequest(int itemId, int count, int outline, int shadowColour, int quantityMode, boolean usePlayerAppearance) {
      this.x = itemId * -2140557613;
      this.y = count * 1046686713;
      this.width = outline * 1305535203;
      this.height = shadowColour * -791231301;
      this.level = quantityMode * 1628304529;
      this.flag = usePlayerAppearance;
   }

   /** Takes the request off the queue once its icon is built. */
   void release(int unused) {
      this.unlink(unused);
   }
}
