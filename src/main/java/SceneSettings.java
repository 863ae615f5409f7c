/**
 * Whether the scene option scripts read is on.
 */
public final class SceneSettings {
   public static boolean enabled;
}
