/**
 * Two node lists of the scene, rebuilt with it.
 */
public final class SceneLists {
   public static NodeList nodeListA;
   public static NodeList nodeListB;
}
