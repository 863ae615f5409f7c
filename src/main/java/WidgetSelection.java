/**
 * The index of the selected component, kept encoded (read times 1771980849).
 */
public final class WidgetSelection {
   public static int lastIndex;
}
