/**
 * The entity the local player controls, dropped with the scene.
 */
public final class EntityHolder {
   public static Object localEntity;
}
