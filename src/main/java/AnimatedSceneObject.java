/**
 * Scene object whose sizes, movement, routes and animation are all handed to the renderer; this
 * class only caches readiness and the collision region.
 */
public class AnimatedSceneObject extends SceneObject implements LocationEntity
{
   /**
    * Starts true and is recomputed on every successful move request build; isAirborne, isIdle,
    * hasTarget, isInteracting and needsUpdate all report it unchanged.
    */
   boolean ready = true;
   boolean interactive;
   /**
    * Stays null until the first move request finds a model, so getModel and getModelAt can return
    * null before then.
    */
   CircularRegion circularRegion;
   /**
    * One bit per rotation, indexed by rotation & 3: bits 0 to 3 here and bits 4 to 7 in longMasks,
    * so the two groups never overlap.
    */
   static int[] shortMasks = { 1, 2, 4, 8 };
   static int[] longMasks = { 16, 32, 64, 128 };
   public EntityRenderer renderer;
   
   @Override
   public boolean isBlocked() {
      return renderer.blocksMovement(-575180280);
   }
   
   @Override
   boolean canStep(byte i) {
      return false;
   }
   
   @Override
   boolean isAirborne(byte i) {
      return ready;
   }
   
   @Override
   public CircularRegion getModel(GraphicsContext context, int i) {
      return circularRegion;
   }
   
   @Override
   final boolean isFrozen() {
      return false;
   }
   
   @Override
   public int getStandAnimAlt(int i) {
      return renderer.getStandAnimAlt(526993231);
   }
   
   public void addRoute(KeyframeTable route, int i) {
      renderer.applyRoute(route, -53246456);
   }
   
   @Override
   public boolean isMovementBlocked(int i) {
      return renderer.blocksMovement(-575180280);
   }
   
   @Override
   void setAnimation(GraphicsContext context, int i) {
      // A null model means there is nothing to pose, and the step is skipped without error.
      Model model = renderer.buildModel(context, 262144, true, true, (byte) 10);
      if (model != null) {
         Matrix42 matrix = getTransform();
         Position position = getPosition();
         // The cast applies before the shift, so the fraction is dropped first; the arithmetic
         // shift then floors by 512, e.g. 1536 becomes 3 and -1 stays -1.
         int localX = (int) position.point.x >> 9;
         int localZ = (int) position.point.z >> 9;
         renderer.applyAnimation(context, model, matrix, localX, localX, localZ, localZ, false, (byte) 90);
      }
   }
   
   @Override
   boolean canMove(GraphicsContext context, int x, int z, int plane) {
      Model model = renderer.buildModel(context, 131072, false, false, (byte) -7);
      // With no model to test against, this always answers false.
      return model == null ? false : model.intersects(x, z, getTransform(), false, 0);
   }
   
   @Override
   final boolean isBusy(byte i) {
      return false;
   }
   
   @Override
   public int getX(int i) {
      return 1695748883 * renderer.x;
   }
   
   @Override
   public int getSizeX(byte i) {
      return 452908099 * renderer.sizeX;
   }
   
   @Override
   public boolean isPathBlocked2() {
      return renderer.blocksMovement(-575180280);
   }
   
   @Override
   boolean isIdle() {
      return ready;
   }
   
   @Override
   public int getSizeY(int i) {
      return renderer.sizeY * 615620455;
   }
   
   @Override
   public int getBaseWidth() {
      return 452908099 * renderer.sizeX;
   }
   
   @Override
   public int getWidth3() {
      return 452908099 * renderer.sizeX;
   }
   
   @Override
   public void clearRoute(GraphicsContext context, int i) {
      renderer.stopMovement(context, 1792745069);
   }
   
   @Override
   public void resetMovement(GraphicsContext context, int i) {
      renderer.resetMovement(context, 592004340);
   }
   
   @Override
   public int getHeight2() {
      return 452908099 * renderer.sizeX;
   }
   
   @Override
   public int getLocalX() {
      return 1695748883 * renderer.x;
   }
   
   @Override
   public int getLocalY() {
      return 1695748883 * renderer.x;
   }
   
   @Override
   public void onStep(byte i) {
      /* empty */
   }
   
   @Override
   public int getY() {
      return 1695748883 * renderer.x;
   }
   
   @Override
   public int getBaseHeight() {
      return renderer.sizeY * 615620455;
   }
   
   @Override
   public int getSequenceFrameAlt(byte i) {
      return renderer.getSequenceFrame(-691967424);
   }
   
   @Override
   void clearTarget(GraphicsContext context) {
      Model model = renderer.buildModel(context, 262144, true, true, (byte) 44);
      if (model != null) {
         Matrix42 matrix = getTransform();
         Position position = getPosition();
         int localX = (int) position.point.x >> 9;
         int localZ = (int) position.point.z >> 9;
         renderer.applyAnimation(context, model, matrix, localX, localX, localZ, localZ, false, (byte) 116);
      }
   }
   
   @Override
   public int getPlane() {
      return 1695748883 * renderer.x;
   }
   
   @Override
   final void setHeading(int i) {
      // This kind of object does not support heading changes; callers must not invoke this.
      throw new IllegalStateException();
   }
   
   @Override
   final void attachEntity(GraphicsContext context, Node2Placeholder cs2ParentHandle, int x, int z, int plane, boolean teleport, int radius) {
      throw new IllegalStateException();
   }
   
   @Override
   public void onSpawn() {
      /* empty */
   }
   
   @Override
   public void onDespawn() {
      /* empty */
   }
   
   @Override
   public void onTick() {
      /* empty */
   }
   
   @Override
   PooledEntry createMoveRequest(GraphicsContext context, byte i) {
      // Returns null before taking a pooled entry, so a missing model never holds one.
      Model model = renderer.buildModel(context, 2048, false, true, (byte) -9);
      if (model == null) {
         return null;
      }
      Matrix42 matrix = getTransform();
      Position position = getPosition();
      PooledEntry request = PrefetchBuffer.obtain(interactive, (byte) -101);
      int localX = (int) position.point.x >> 9;
      int localZ = (int) position.point.z >> 9;
      // Posing must come before updateBounds so the bounds match the animated pose, not the rest
      // pose.
      renderer.applyAnimation(context, model, matrix, localX, localX, localZ, localZ, true, (byte) 8);
      model.updateBounds(matrix, renderBounds[0], 0);
      if (renderer.animationState != null) {
         ComponentScripts scripts = renderer.animationState.getScripts();
         context.submitScripts(scripts);
      }
      // Stays true while an animation state exists, even if the model itself reports false.
      ready = model.i() || renderer.animationState != null;
      // The region is allocated once and then updated in place, so a reference already returned by
      // getModel follows later moves.
      if (circularRegion == null) {
         circularRegion = RegionBuilder.createRegionInfo((int) position.point.x, (int) position.point.y, (int) position.point.z, model, (byte) -47);
      } else {
         RegionTransform.applyTransform(circularRegion, (int) position.point.x, (int) position.point.y, (int) position.point.z, model, -1671028188);
      }
      return request;
   }
   
   @Override
   public void stopMovement(GraphicsContext context) {
      renderer.stopMovement(context, 1923103349);
   }
   
   @Override
   public void clearState(GraphicsContext context) {
      renderer.resetMovement(context, 2022147515);
   }
   
   @Override
   boolean isMoving() {
      return false;
   }
   
   @Override
   boolean isDead() {
      return false;
   }
   
   @Override
   void refreshModel(GraphicsContext context) {
      Model model = renderer.buildModel(context, 262144, true, true, (byte) -10);
      if (model != null) {
         Matrix42 matrix = getTransform();
         Position position = getPosition();
         int localX = (int) position.point.x >> 9;
         int localZ = (int) position.point.z >> 9;
         renderer.applyAnimation(context, model, matrix, localX, localX, localZ, localZ, false, (byte) 75);
      }
   }
   
   @Override
   boolean hasTarget() {
      return ready;
   }
   
   @Override
   boolean isInteracting() {
      return ready;
   }
   
   @Override
   boolean needsUpdate() {
      return ready;
   }
   
   @Override
   public int getWidth() {
      return renderer.getSequenceFrame(36232350);
   }
   
   @Override
   public int getHeight() {
      return renderer.getSequenceFrame(-2142179219);
   }
   
   @Override
   public CircularRegion getModelAt(GraphicsContext context) {
      return circularRegion;
   }
   
   @Override
   public int getReverseSize() {
      return renderer.getStandAnimAlt(-1616595399);
   }
   
   @Override
   public int getFlippedSize() {
      return renderer.getStandAnimAlt(1136485943);
   }
   
   /**
    * Same steps as createMoveRequest; changes to one should be mirrored in the other.
    */
   @Override
   PooledEntry getMoveRequest(GraphicsContext context) {
      Model model = renderer.buildModel(context, 2048, false, true, (byte) 45);
      if (model == null) {
         return null;
      }
      Matrix42 matrix = getTransform();
      Position position = getPosition();
      PooledEntry request = PrefetchBuffer.obtain(interactive, (byte) -59);
      int localX = (int) position.point.x >> 9;
      int localZ = (int) position.point.z >> 9;
      renderer.applyAnimation(context, model, matrix, localX, localX, localZ, localZ, true, (byte) 117);
      model.updateBounds(matrix, renderBounds[0], 0);
      if (renderer.animationState != null) {
         ComponentScripts scripts = renderer.animationState.getScripts();
         context.submitScripts(scripts);
      }
      ready = model.i() || renderer.animationState != null;
      if (circularRegion == null) {
         circularRegion = RegionBuilder.createRegionInfo((int) position.point.x, (int) position.point.y, (int) position.point.z, model, (byte) 46);
      } else {
         RegionTransform.applyTransform(circularRegion, (int) position.point.x, (int) position.point.y, (int) position.point.z, model, -2076896894);
      }
      return request;
   }
   
   @Override
   void advance(GraphicsContext context) {
      Model model = renderer.buildModel(context, 262144, true, true, (byte) -31);
      if (model != null) {
         Matrix42 matrix = getTransform();
         Position position = getPosition();
         int localX = (int) position.point.x >> 9;
         int localZ = (int) position.point.z >> 9;
         renderer.applyAnimation(context, model, matrix, localX, localX, localZ, localZ, false, (byte) 75);
      }
   }
   
   @Override
   void drawEntityOverlay(GraphicsContext context) {
      Model model = renderer.buildModel(context, 262144, true, true, (byte) -84);
      if (model != null) {
         Matrix42 matrix = getTransform();
         Position position = getPosition();
         int localX = (int) position.point.x >> 9;
         int localZ = (int) position.point.z >> 9;
         renderer.applyAnimation(context, model, matrix, localX, localX, localZ, localZ, false, (byte) 42);
      }
   }
   
   public AnimatedSceneObject(Scene scene, GraphicsContext context, DefinitionLoader5 definitionLoader, ObjectDefinition4 definition, int plane, int virtualPlane, int x, int y, int z, boolean b, int shape, int rotation, int played) {
      // The rotation table is picked from shape and rotation before the renderer exists, because
      // the super constructor needs it.
      super(scene, x, y, z, plane, virtualPlane, Direction.selectRotationTable(shape, rotation, -803746013));
      // The renderer receives this object and the inherited level, so it must be built after super
      // returns.
      renderer = new EntityRenderer(context, definitionLoader, definition, shape, rotation, level, virtualPlane, this, b, played);
      // Interactive only when the definition's scaled interaction type is nonzero and b is false.
      interactive = definition.interactionType * -22824303 != 0 && !b;
      // Runs last, once the renderer and interactive flag are set.
      setUpdateMode(1, -867096999);
   }
   
   @Override
   public int getDepth() {
      return 452908099 * renderer.sizeX;
   }
   
   @Override
   boolean isLocationFree(GraphicsContext context, int x, int z) {
      Model model = renderer.buildModel(context, 131072, false, false, (byte) 31);
      return model == null ? false : model.intersects(x, z, getTransform(), false, 0);
   }
   
   @Override
   final void addLinkedEntity(GraphicsContext context, Node2Placeholder cs2ParentHandle, int x, int z, int plane, boolean teleport) {
      throw new IllegalStateException();
   }
   
   @Override
   final boolean isPathBlocked() {
      return false;
   }
   
   @Override
   final boolean isLocked() {
      return false;
   }
   
   @Override
   final void stop() {
      throw new IllegalStateException();
   }
   
   @Override
   final void resetState() {
      throw new IllegalStateException();
   }
   
   @Override
   final void pause() {
      throw new IllegalStateException();
   }
   
   public void addWaypoint(KeyframeTable route) {
      renderer.applyRoute(route, -1217066398);
   }
   
   @Override
   public int getLength() {
      return renderer.sizeY * 615620455;
   }
   
   // Two kinds use the upper bit group, all others the lower one, indexed by rotation.
   static int getDirectionMask(int kind, int rotation) {
      // Masking with 3 keeps any rotation, even a negative one, in range: rotation 5 gives index 1
      // (2 or 32) and -1 gives index 3 (8 or 128).
      return -1372814303 * OpcodeKind.HIGH_MASK_PRIMARY.id != kind && kind != OpcodeKind.HIGH_MASK_SECONDARY.id * -1372814303 ? shortMasks[rotation & 3] : longMasks[rotation & 3];
   }
   
   @Override
   final void removeLinkedEntity(GraphicsContext context, Node2Placeholder cs2ParentHandle, int x, int z, int plane, boolean teleport) {
      throw new IllegalStateException();
   }
   
   /**
    * Like addRoute and addWaypoint, this only forwards the table to applyRoute.
    */
   public void setTarget(KeyframeTable route) {
      renderer.applyRoute(route, 186450467);
   }
   
}
