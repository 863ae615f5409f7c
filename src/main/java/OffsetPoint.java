/**
 * The origin PromotePendingOps.setRelativePosition measures a position from; the offset goes to
 * ViewportState.cachedX/cachedY.
 */
public class OffsetPoint {
   static int originX;
   static int originY;
}
