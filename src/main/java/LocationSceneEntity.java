/**
 * The scene entity as the animated scene-object code names its operations (its sizes, position,
 * movement, route, readiness and drawing, most handed on to its renderer): AnimatedSceneObject
 * overrides these names beside SceneEntity's own.
 */
public abstract class LocationSceneEntity extends AreaSceneEntity {

   /**
    * This form takes bounds (minX, maxX, minY, maxY), a flag and a byte direction, and passes all
    * of them unchanged, in the same order, to AreaSceneEntity.
    */
   LocationSceneEntity(Scene scene, int plane, int renderPlane, int x, int y, int z, int minX, int maxX, int minY, int maxY, boolean flag, byte direction) {
      super(scene, plane, renderPlane, x, y, z, minX, maxX, minY, maxY, flag, direction);
   }

   /**
    * The shorter form has no bounds and takes an int direction. Note that its order is x, y, z
    * before plane and renderPlane, which is the reverse of the other constructor.
    */
   LocationSceneEntity(Scene scene, int x, int y, int z, int plane, int renderPlane, int direction) {
      super(scene, x, y, z, plane, renderPlane, direction);
   }

   /**
    * The trailing byte argument takes no part in the contract. Each concrete subclass must
    * implement both this method and the version without it.
    */
   abstract PooledEntry createRenderResult(GraphicsContext toolkit, byte dummy);

   abstract PooledEntry createRenderResultAlt(GraphicsContext toolkit);

   abstract boolean canAttack(byte dummy);

   /**
    * This overload has three coordinates and a plane, while canMoveAlt takes only two. A subclass
    * must implement both.
    */
   abstract boolean canMove(GraphicsContext context, int x, int z, int plane);

   abstract boolean canMoveAlt(GraphicsContext toolkit, int x, int y);

   abstract boolean isAnimationComplete();

   abstract boolean isAnimationPending();

   abstract boolean isAttached();

   abstract boolean isInterpolating();

   abstract boolean isLocked();

   abstract boolean isMoving();

   abstract boolean isReady();

   abstract boolean needsUpdate();

   public abstract CircularRegion getIcon(GraphicsContext toolkit);

   public abstract CircularRegion getMinimapIcon(GraphicsContext toolkit, int dummy);

   public abstract boolean isBlocked();

   public abstract boolean isMovementBlocked(int i);

   public abstract boolean isPathBlocked2();

   public abstract int getBaseHeight();

   public abstract int getBaseWidth();

   public abstract int getDepth();

   public abstract int getHeight2();

   public abstract int getLength();

   public abstract int getLocalX();

   public abstract int getLocalY();

   public abstract int getPlane();

   public abstract int getSequenceFrame(byte dummy);

   /**
    * The versions with and without a byte argument are separate abstract overloads, so both must
    * be implemented.
    */
   public abstract int getSequenceFrameAlt();

   public abstract int getSequenceFrameAlt(byte i);

   public abstract int getSequenceFrameThird();

   public abstract int getSizeX(byte i);

   public abstract int getSizeY(int i);

   public abstract int getStandAnimAlt(int i);

   public abstract int getWidth3();

   public abstract int getX(int i);

   public abstract int getY();

   /**
    * This method, resetMovement and stopMovement each receive a graphics context even though they
    * concern movement.
    */
   public abstract void clearRoute(GraphicsContext context, int i);

   public abstract void clearState(GraphicsContext context);

   public abstract void onDespawn();

   public abstract void onSpawn();

   public abstract void onStep(byte i);

   public abstract void onTick();

   public abstract void resetMovement(GraphicsContext context, int i);

   public abstract void stopMovement(GraphicsContext context);

   /**
    * These drawing methods and refreshModel are package-private, so only subclasses in the same
    * package can implement them.
    */
   abstract void drawEntity(GraphicsContext toolkit, int dummy);

   abstract void drawEntityAlt(GraphicsContext toolkit);

   abstract void drawEntityBack(GraphicsContext toolkit);

   abstract void drawEntityFront(GraphicsContext toolkit);

   abstract void drawEntityOverlay(GraphicsContext context);

   abstract void refreshModel(GraphicsContext context);
}
