/**
 * An optional feature of the interface drawer.
 */
public final class FeatureFlag {
   public static boolean enabled;
}
