/**
 * The loaded interfaces, by component group id; a slot is null until its group is decoded.
 */
public final class GroupTable {
   public static WidgetGroup[] groups;
}
