/**
 * An item icon a component asked for that the icon cache did not hold yet, queued in
 * ConnectionManager.pendingEntries: the key the icon is cached under (item, count, outline,
 * shadow colour, quantity mode) and whether it is drawn with the local player's appearance.
 */
public class PendingIconRequest extends Node {
   final int itemId;
   final int count;
   final int outline;
   final int shadowColour;
   final int quantityMode;
   final boolean usePlayerAppearance;

   PendingIconRequest(int itemId, int count, int outline, int shadowColour, int quantityMode, boolean usePlayerAppearance) {
      this.itemId = itemId;
      this.count = count;
      this.outline = outline;
      this.shadowColour = shadowColour;
      this.quantityMode = quantityMode;
      this.usePlayerAppearance = usePlayerAppearance;
   }
}
