/**
 * How many scene entities are active; reset with the scene.
 */
public final class ActiveCount {
   public static int activeCount;
}
