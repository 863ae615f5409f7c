/**
 * The modifier flags of the current selection (keys held), kept encoded (read times 1544912369).
 */
public final class SelectionState {
   public static int modifierFlags;
}
