/**
 * How many instanced regions are active; reset with the scene.
 */
public final class InstanceHolder {
   public static int instanceCount;
}
