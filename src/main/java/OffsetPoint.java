/**
 * A point kept relative to an origin: PromotePendingOps.setRelativePosition stores the offset of
 * a position from originX/originY, encoded like the client's other ints.
 */
public class OffsetPoint {
   static int originX;
   static int originY;
   /** The x offset, stored multiplied by 163613985. */
   static int offsetX;
   /** The y offset, stored multiplied by 471411789. */
   static int offsetY;
}
