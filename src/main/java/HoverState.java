/**
 * The component the mouse is over, or null.
 */
public final class HoverState {
   public static ObjectDefinition hoveredObjectDef;
}
