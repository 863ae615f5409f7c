/**
 * The scene entity as the actor code names its operations: the bounds, size and height, step and
 * animation checks that Actor overrides under these names (Actor's overrides of SceneEntity's own
 * abstract methods answer through them).
 */
public abstract class MovingSceneEntity extends AreaSceneEntity {

   MovingSceneEntity(Scene scene, int plane, int renderPlane, int x, int y, int z, int minX, int maxX, int minY, int maxY, boolean flag, byte direction) {
      super(scene, plane, renderPlane, x, y, z, minX, maxX, minY, maxY, flag, direction);
   }

   public abstract int getRenderHeight(int ignored);

   public abstract int getRenderHeightAlt2();

   public abstract int getRenderHeightAlt3();

   public abstract void updateBounds(int ignored);

   public abstract void updateBoundsAlt2();

   public abstract int getSizeAlt2();

   public abstract int getSizeAlt3();

   abstract boolean canStepAlt2();

   abstract boolean canStepAlt3();

   abstract boolean isAnimationActive();

   abstract boolean isAnimationActiveAlt2();

   abstract boolean isAnimationActiveAlt3();

   abstract boolean isAnimationActiveAlt4(byte ignored);

   abstract boolean isAnimationActiveAlt5();
}
