/**
 * The scene entity as the projectile code names its operations: the projectile overrides these
 * names, and each of SceneEntity's own abstract operations answers through the one of the same
 * shape (the unsupported ones throw, as the projectile's own bodies do).
 */
public abstract class MovingSceneObject extends AreaSceneEntity {

   /**
    * Hands every argument to AreaSceneEntity unchanged and in the same order, so a projectile's
    * position, bounds and direction are set there.
    */
   MovingSceneObject(Scene scene, int plane, int renderPlane, int x, int y, int z, int minX, int maxX, int minY, int maxY, boolean flag, byte direction) {
      super(scene, plane, renderPlane, x, y, z, minX, maxX, minY, maxY, flag, direction);
   }

   /**
    * This and the alternate form below are what SceneEntity's createMoveRequest and getMoveRequest
    * return, so a projectile builds its render result through them.
    */
   abstract PooledEntry createRenderResult(GraphicsContext context, byte dummy);

   abstract PooledEntry createRenderResultAlt(GraphicsContext context);

   abstract boolean canMove(GraphicsContext context, int x, int y, int z);

   abstract boolean canMoveAlt(GraphicsContext context, int x, int y);

   abstract boolean isAnimationComplete();

   abstract boolean isAnimationDone(byte dummy);

   abstract boolean isAnimationFinished();

   abstract boolean isAnimationPending();

   abstract boolean isInterpolating();

   abstract boolean isMoving();

   abstract boolean isReady(byte dummy);

   abstract boolean canAttack(byte dummy);

   abstract boolean isAttached();

   abstract boolean isLocked();

   /**
    * SceneEntity's setHeading ends here; the heading is passed on as this int.
    */
   abstract void unsupported(int dummy);

   abstract void unsupported2(GraphicsContext context, SceneEntity other, int offsetX, int offsetY, int offsetZ, boolean force, int dummy);

   abstract void unsupported3(GraphicsContext context, SceneEntity other, int offsetX, int offsetY, int offsetZ, boolean force);

   abstract void unsupported4();

   abstract void unsupported5();

   abstract void unsupported6();

   abstract void unsupported7(GraphicsContext context, SceneEntity other, int offsetX, int offsetY, int offsetZ, boolean force);

   public abstract CircularRegion getIcon(GraphicsContext context);

   public abstract CircularRegion getMinimapIcon(GraphicsContext context, int dummy);

   public abstract int getSequenceFrame(byte dummy);

   public abstract int getSequenceFrameAlt();

   public abstract int getSequenceFrameThird();

   abstract void drawEntity(GraphicsContext context, int dummy);

   abstract void drawEntityBack(GraphicsContext context);

   abstract void drawEntityFront(GraphicsContext context);

   abstract void drawEntityOverlay(GraphicsContext context);

   // ---- SceneEntity's operations, each through the name of the same shape.

   @Override
   PooledEntry createMoveRequest(GraphicsContext context, byte mode) {
      // The mode byte SceneEntity's caller gives is passed through as the dummy byte, so the
      // projectile sees whatever value the caller chose.
      return this.createRenderResult(context, mode);
   }

   @Override
   PooledEntry getMoveRequest(GraphicsContext context) {
      return this.createRenderResultAlt(context);
   }

   @Override
   boolean canMoveTo(GraphicsContext context, int x, int y, int z) {
      return this.canMove(context, x, y, z);
   }

   @Override
   boolean isLocationFree(GraphicsContext context, int x, int y) {
      return this.canMoveAlt(context, x, y);
   }

   /**
    * The pairing goes by name, not by meaning: hasTarget answers with isAnimationComplete,
    * isInteracting with isAnimationFinished and isAirborne with isAnimationDone. Swapping two of
    * these changes what the scene reads without any compile error, since all take the same shape.
    */
   @Override
   boolean hasTarget() {
      return this.isAnimationComplete();
   }

   @Override
   boolean isInteracting() {
      return this.isAnimationFinished();
   }

   @Override
   boolean hasPendingMove() {
      return this.isAnimationPending();
   }

   @Override
   boolean isAirborne(byte mode) {
      return this.isAnimationDone(mode);
   }

   @Override
   boolean isPathBlocked() {
      return this.isInterpolating();
   }

   @Override
   boolean isPassable() {
      return this.isMoving();
   }

   @Override
   boolean isIdle() {
      return this.isAttached();
   }

   @Override
   boolean isDead() {
      return this.isLocked();
   }

   @Override
   boolean isBusy(byte mode) {
      return this.canAttack(mode);
   }

   @Override
   boolean canStep(byte dir) {
      // The direction byte from canStep reaches isReady as its dummy argument, so isReady decides
      // how, or whether, to use it.
      return this.isReady(dir);
   }

   @Override
   void setHeading(int heading) {
      this.unsupported(heading);
   }

   @Override
   void attachEntity(GraphicsContext context, SceneEntity entity, int x, int y, int z, boolean flag, int extra) {
      // The extra int goes to unsupported2 as its dummy; the two other linked-entity calls below,
      // having one shape, are told apart only by which abstract they call.
      this.unsupported2(context, entity, x, y, z, flag, extra);
   }

   @Override
   void removeLinkedEntity(GraphicsContext context, SceneEntity entity, int x, int y, int z, boolean flag) {
      // removeLinkedEntity calls unsupported3 and addLinkedEntity calls unsupported7, two methods
      // of the same shape; keep each pairing as it is, or the projectile's removal body would run
      // on an add.
      this.unsupported3(context, entity, x, y, z, flag);
   }

   @Override
   void addLinkedEntity(GraphicsContext context, SceneEntity entity, int x, int y, int z, boolean flag) {
      this.unsupported7(context, entity, x, y, z, flag);
   }

   @Override
   void stop() {
      this.unsupported4();
   }

   @Override
   void pause() {
      this.unsupported5();
   }

   @Override
   void resetState() {
      this.unsupported6();
   }

   @Override
   public CircularRegion getModelAt(GraphicsContext context) {
      return this.getIcon(context);
   }

   @Override
   public CircularRegion getModel(GraphicsContext context, int level) {
      // The level from getModel arrives in getMinimapIcon as its dummy int.
      return this.getMinimapIcon(context, level);
   }

   @Override
   public int getSize(byte mode) {
      // Size, width and height come from the three sequence-frame getters in this order: getSize
      // from getSequenceFrame, getWidth from getSequenceFrameAlt, getHeight from
      // getSequenceFrameThird.
      return this.getSequenceFrame(mode);
   }

   @Override
   public int getWidth() {
      return this.getSequenceFrameAlt();
   }

   @Override
   public int getHeight() {
      return this.getSequenceFrameThird();
   }

   @Override
   void setAnimation(GraphicsContext context, int animation) {
      // The animation value goes to drawEntity as its dummy int.
      this.drawEntity(context, animation);
   }

   @Override
   void interact(GraphicsContext context) {
      // interact draws the overlay, clearTarget the front and cancelMove the back; the three
      // target-free context calls differ only in which draw method they reach.
      this.drawEntityOverlay(context);
   }

   @Override
   void clearTarget(GraphicsContext context) {
      this.drawEntityFront(context);
   }

   @Override
   void cancelMove(GraphicsContext context) {
      this.drawEntityBack(context);
   }
}
