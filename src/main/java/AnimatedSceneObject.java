/**
 * Scene object whose sizes, movement, routes and animation are all handed to the renderer; this
 * class only caches readiness and the collision region.
 * <p>
 * Scene object built from an object definition, optionally driven by an animation sequence, with
 * effects held in a SpawnPool. Linked-entity, heading and state-change operations are not
 * supported here and throw IllegalStateException.
 */
public class AnimatedSceneObject extends LocationSceneEntity implements LocationEntity
{
   /**
    * Starts true and is rewritten by createMoveRequest and getMoveRequest on each model they
    * build; isAirborne, isIdle, hasTarget, isInteracting and needsUpdate all return this cached
    * value instead of asking the renderer.
    */
   boolean ready = true;
   /**
    * Set once by the first constructor and passed to PrefetchBuffer.obtain whenever a move request
    * is built.
    */
   boolean interactive;
   /**
    * Null until createMoveRequest or getMoveRequest first gets a non-null model. After that the
    * same instance is reused and redrawn in place, so the reference handed out by getModel and
    * getModelAt stays stable once created.
    */
   CircularRegion circularRegion;
   /**
    * Four single bits indexed by rotation & 3, covering bits 0 to 3; longMasks covers bits 4 to 7,
    * so the two groups never overlap.
    */
   static int[] shortMasks = { 1, 2, 4, 8 };
   static int[] longMasks = { 16, 32, 64, 128 };
   /**
    * Assigned only by the first constructor. The second constructor leaves it null, so every
    * method that goes through renderer assumes an object built by the first one.
    */
   public EntityRenderer renderer;
   
   @Override
   public boolean isBlocked() {
      // Same delegation as isMovementBlocked and isPathBlocked2; all three give the same answer.
      return renderer.blocksMovement(-575180280);
   }
   
   @Override
   boolean canStep(byte i) {
      return false;
   }
   
   @Override
   boolean isAirborne(byte i) {
      // Cached flag, current only as of the last move request built.
      return ready;
   }
   
   @Override
   public CircularRegion getModel(GraphicsContext context, int i) {
      // Returns the cached region, null until a move request has built a model.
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
      // addWaypoint and setTarget forward to the same renderer.applyRoute, so the three are
      // interchangeable apart from the tag argument.
      renderer.applyRoute(route, -53246456);
   }
   
   @Override
   public boolean isMovementBlocked(int i) {
      return renderer.blocksMovement(-575180280);
   }
   
   @Override
   void setAnimation(GraphicsContext context, int i) {
      // Flags 262144 with both booleans true; if the renderer yields no model, the object is left
      // untouched.
      Model model = renderer.buildModel(context, 262144, true, true, (byte) 10);
      if (model != null) {
         Matrix42 matrix = getWorldMatrix();
         Position position = getPosition();
         // The float is cast to int before the arithmetic shift, so this is a floor division by
         // 512: for example x = 1536 gives tile 3, and x = -1 gives -1, not 0.
         int localX = (int) position.position.x >> 9;
         int localZ = (int) position.position.z >> 9;
         // clearTarget, refreshModel, advance and drawEntityOverlay repeat this body and differ
         // only in the trailing byte, so changes here should be mirrored there.
         renderer.applyAnimation(context, model, matrix, localX, localX, localZ, localZ, false, (byte) 90);
      }
   }
   
   @Override
   boolean canMove(GraphicsContext context, int x, int z, int plane) {
      // Builds with flag 131072 and both booleans false. A missing model counts as no hit and
      // returns false; isLocationFree uses the same test.
      Model model = renderer.buildModel(context, 131072, false, false, (byte) -7);
      return model == null ? false : model.intersects(x, z, getWorldMatrix(), false, 0);
   }
   
   @Override
   final boolean isBusy(byte i) {
      return false;
   }
   
   @Override
   public int getX(int i) {
      // getLocalX, getLocalY, getY and getPlane return this same product of renderer.definitionId.
      return 1695748883 * renderer.definitionId;
   }
   
   @Override
   public int getSizeX(byte i) {
      // getBaseWidth, getWidth3, getHeight2 and getDepth return the same product of
      // renderer.modelType.
      return 452908099 * renderer.modelType;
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
      // getBaseHeight and getLength return the same product of renderer.modelVariant.
      return renderer.modelVariant * 615620455;
   }
   
   @Override
   public int getBaseWidth() {
      return 452908099 * renderer.modelType;
   }
   
   @Override
   public int getWidth3() {
      return 452908099 * renderer.modelType;
   }
   
   @Override
   public void clearRoute(GraphicsContext context, int i) {
      // stopMovement makes the same call, so both clear movement the same way.
      renderer.stopMovement(context, 1792745069);
   }
   
   @Override
   public void resetMovement(GraphicsContext context, int i) {
      // clearState also ends in renderer.resetMovement.
      renderer.resetMovement(context, 592004340);
   }
   
   @Override
   public int getHeight2() {
      return 452908099 * renderer.modelType;
   }
   
   @Override
   public int getLocalX() {
      return 1695748883 * renderer.definitionId;
   }
   
   @Override
   public int getLocalY() {
      return 1695748883 * renderer.definitionId;
   }
   
   @Override
   public void onStep(byte i) {
      /* empty */
   }
   
   @Override
   public int getY() {
      return 1695748883 * renderer.definitionId;
   }
   
   @Override
   public int getBaseHeight() {
      return renderer.modelVariant * 615620455;
   }
   
   @Override
   public int getSequenceFrameAlt(byte i) {
      // This byte-taking overload reads the renderer's frame, as getWidth and getHeight do. The
      // no-argument getSequenceFrameAlt reads the local frameCount field instead.
      return renderer.getSequenceFrame(-691967424);
   }
   
   @Override
   void clearTarget(GraphicsContext context) {
      Model model = renderer.buildModel(context, 262144, true, true, (byte) 44);
      if (model != null) {
         Matrix42 matrix = getWorldMatrix();
         Position position = getPosition();
         int localX = (int) position.position.x >> 9;
         int localZ = (int) position.position.z >> 9;
         renderer.applyAnimation(context, model, matrix, localX, localX, localZ, localZ, false, (byte) 116);
      }
   }
   
   @Override
   public int getPlane() {
      return 1695748883 * renderer.definitionId;
   }
   
   @Override
   final void setHeading(int i) {
      // Unsupported here. attachEntity, addLinkedEntity, removeLinkedEntity, stop, resetState and
      // pause also always throw, so callers must not route these operations to this type.
      throw new IllegalStateException();
   }
   
   @Override
   final void attachEntity(GraphicsContext context, SceneEntity cs2ParentHandle, int x, int z, int plane, boolean teleport, int radius) {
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
      // Flag 2048, first boolean false, second true. A null model returns null before ready or
      // circularRegion are touched, so both keep their previous values.
      Model model = renderer.buildModel(context, 2048, false, true, (byte) -9);
      if (model == null) {
         return null;
      }
      Matrix42 matrix = getWorldMatrix();
      Position position = getPosition();
      // The pooled entry is taken before posing and rendering; it is what the caller gets back on
      // success.
      PooledEntry request = PrefetchBuffer.obtain(interactive, (byte) -101);
      int localX = (int) position.position.x >> 9;
      int localZ = (int) position.position.z >> 9;
      // Posing must come before render so the bounds match the animated pose, not the rest
      // pose.
      renderer.applyAnimation(context, model, matrix, localX, localX, localZ, localZ, true, (byte) 8);
      // Indexes pathNodes[0], so the inherited node array must hold at least one element by now.
      model.render(matrix, pathNodes[0], 0);
      // Effect scripts are submitted only when the renderer owns a spawn pool; otherwise rendering
      // ends with the model alone.
      if (renderer.spawnPool != null) {
         ComponentScripts scripts = renderer.spawnPool.getOutputB();
         context.submitScripts(scripts);
      }
      // While the renderer holds an animation state, ready stays true whatever model.i() returns.
      ready = model.i() || renderer.animState != null;
      // The first successful call creates the region at the current position. Later calls redraw
      // the existing one with the new position and model rather than replacing it.
      if (circularRegion == null) {
         circularRegion = SceneEntity.createModelInstance((int) position.position.x, (int) position.position.y, (int) position.position.z, model);
      } else {
         SceneEntity.drawModelAt(circularRegion, (int) position.position.x, (int) position.position.y, (int) position.position.z, model);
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
         Matrix42 matrix = getWorldMatrix();
         Position position = getPosition();
         int localX = (int) position.position.x >> 9;
         int localZ = (int) position.position.z >> 9;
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
   
   @Override
   PooledEntry getMoveRequest(GraphicsContext context) {
      // Same steps as createMoveRequest apart from the tag bytes; keep the two in step, especially
      // the pose-before-render order.
      Model model = renderer.buildModel(context, 2048, false, true, (byte) 45);
      if (model == null) {
         return null;
      }
      Matrix42 matrix = getWorldMatrix();
      Position position = getPosition();
      PooledEntry request = PrefetchBuffer.obtain(interactive, (byte) -59);
      int localX = (int) position.position.x >> 9;
      int localZ = (int) position.position.z >> 9;
      renderer.applyAnimation(context, model, matrix, localX, localX, localZ, localZ, true, (byte) 117);
      model.render(matrix, pathNodes[0], 0);
      if (renderer.spawnPool != null) {
         ComponentScripts scripts = renderer.spawnPool.getOutputB();
         context.submitScripts(scripts);
      }
      // As in createMoveRequest, an animation state on the renderer forces ready to true.
      ready = model.i() || renderer.animState != null;
      if (circularRegion == null) {
         circularRegion = SceneEntity.createModelInstance((int) position.position.x, (int) position.position.y, (int) position.position.z, model);
      } else {
         SceneEntity.drawModelAt(circularRegion, (int) position.position.x, (int) position.position.y, (int) position.position.z, model);
      }
      return request;
   }
   
   @Override
   void advance(GraphicsContext context) {
      Model model = renderer.buildModel(context, 262144, true, true, (byte) -31);
      if (model != null) {
         Matrix42 matrix = getWorldMatrix();
         Position position = getPosition();
         int localX = (int) position.position.x >> 9;
         int localZ = (int) position.position.z >> 9;
         renderer.applyAnimation(context, model, matrix, localX, localX, localZ, localZ, false, (byte) 75);
      }
   }
   
   @Override
   void drawEntityOverlay(GraphicsContext context) {
      Model model = renderer.buildModel(context, 262144, true, true, (byte) -84);
      if (model != null) {
         Matrix42 matrix = getWorldMatrix();
         Position position = getPosition();
         int localX = (int) position.position.x >> 9;
         int localZ = (int) position.position.z >> 9;
         renderer.applyAnimation(context, model, matrix, localX, localX, localZ, localZ, false, (byte) 42);
      }
   }
   
   public AnimatedSceneObject(Scene scene, GraphicsContext context, DefinitionLoader5 definitionLoader, ObjectDefinition4 definition, int plane, int virtualPlane, int x, int y, int z, boolean b, int shape, int rotation, int played) {
      // The rotation table handed to the superclass is chosen from shape and rotation before the
      // renderer exists.
      super(scene, x, y, z, plane, virtualPlane, Direction.selectRotationTable(shape, rotation, -803746013));
      // level here is the inherited field as the superclass constructor left it, not one of the
      // parameters.
      renderer = new EntityRenderer(context, definitionLoader, definition, shape, rotation, level, virtualPlane, this, b, played);
      // True only when the definition's interactionType product is non-zero and b is false; any
      // object built with b set is never interactive.
      interactive = definition.interactionType * -22824303 != 0 && !b;
      setUpdateMode(1, -867096999);
   }
   
   @Override
   public int getDepth() {
      return 452908099 * renderer.modelType;
   }
   
   @Override
   boolean isLocationFree(GraphicsContext context, int x, int z) {
      Model model = renderer.buildModel(context, 131072, false, false, (byte) 31);
      return model == null ? false : model.intersects(x, z, getWorldMatrix(), false, 0);
   }
   
   @Override
   final void addLinkedEntity(GraphicsContext context, SceneEntity cs2ParentHandle, int x, int z, int plane, boolean teleport) {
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
      return renderer.modelVariant * 615620455;
   }
   
   // Two kinds use the upper bit group, all others the lower one, indexed by rotation.
   static int getDirectionMask(int kind, int rotation) {
      // Worked cases: a kind outside the two high kinds with rotation 5 gives 5 & 3 = 1, so the
      // mask is 2; a high kind with rotation 2 gives 64. The & 3 keeps negative rotations in
      // range, since -1 & 3 = 3.
      return -1372814303 * OpcodeKind.HIGH_MASK_PRIMARY.id != kind && kind != OpcodeKind.HIGH_MASK_SECONDARY.id * -1372814303 ? shortMasks[rotation & 3] : longMasks[rotation & 3];
   }
   
   @Override
   final void removeLinkedEntity(GraphicsContext context, SceneEntity cs2ParentHandle, int x, int z, int plane, boolean teleport) {
      throw new IllegalStateException();
   }
   
   public void setTarget(KeyframeTable route) {
      renderer.applyRoute(route, 186450467);
   }

    // integer fields hold values multiplied by encoding constants
    int animationFrame = 0;
    /**
     * A non-zero product adds 5 to the model flags and is passed to model.f in both render-result
     * builders.
     */
    int effectId = 0;
    /**
     * Set only by the second constructor, and only when the definition names a sequence. Null
     * means a static model: the animation queries then report done and not playing.
     */
    AnimationState animationState;
    /**
     * Acquired lazily by the applyEffects methods. clearEffects only marks it stalled, which lets
     * the next apply call replace it.
     */
    SpawnPool spawnPool;
    /**
     * Starts true and is overwritten with model.i() after each render result; isReady,
     * isAnimationPending, isAnimationComplete, isAnimating and hasPendingMove all report it.
     */
    boolean animating = true;
    /**
     * Stored as a product and always read back through the multiplication by 2081452209 before a
     * sequence lookup.
     */
    int defId;
    /**
     * Captured from model.YA() after rendering; getSequenceFrame, the no-argument
     * getSequenceFrameAlt and getSequenceFrameThird return its product.
     */
    int frameCount = 0;

    void applyEffectsFirst(GraphicsContext toolkit, Model model, Matrix42 matrix) {
        // The transform is set before the tile locations and scene nodes are read, so the effects
        // work from the placed model.
        model.setTransform(matrix);
        TileLocation[] tileLocations = model.getTileLocations();
        SceneNode[] sceneNodes = model.getSceneNodes();
        // A new pool is taken only if there is geometry to track and the current pool is absent or
        // stalled. A model with neither array keeps an existing live pool, and a stalled one is
        // still refreshed below.
        if ((this.spawnPool == null || this.spawnPool.isStalled) && (tileLocations != null || sceneNodes != null)) {
            this.spawnPool = SpawnPool.acquireFromPool(-1255739433 * client.gameCycle, true);
        }

        if (this.spawnPool != null) {
            this.spawnPool.refreshCopy(toolkit, -1255739433 * client.gameCycle, tileLocations, sceneNodes, false);
            // Bounds the pool to the object's plane and its min/max footprint. applyEffectsSecond,
            // Third, Fourth and Default repeat this body exactly.
            this.spawnPool.setLevel(this.plane, this.minX, this.minY, this.maxX, this.maxY);
        }

    }

    public int getAnimationFrame(int dummy) {
        // getAnimationIndex returns the same product.
        return this.animationFrame * -1677702889;
    }

    @Override
    public CircularRegion getMinimapIcon(GraphicsContext toolkit, int dummy) {
        return null;
    }

    public final void playAnimation(int frames, int dummy) {
        // Advancing is a no-op when there is no sequence or it has ended. playSequence behaves
        // identically.
        if (this.animationState != null && !this.animationState.isEnded(1803382239)) {
            this.animationState.advanceFrames(frames, (byte) 0);
        }

    }

    public final boolean isAnimationPlaying(int dummy) {
        // True when a state exists and hasRemainingTime reports false. isAnimationAlt,
        // isSequenceRunning, isAnimationRunning and isAnimationActive use the same test.
        return this.animationState != null && !this.animationState.hasRemainingTime(-1269421011);
    }

    public final boolean isAnimationDone(byte dummy) {
        // With no state this reports true. isAnimationFinished, isAnimationEnded,
        // isAnimationStopped and isAnimationPaused use the same test.
        return this.animationState == null || this.animationState.isEnded(1971220610);
    }

    @Override
    public int getSequenceFrameThird() {
        return this.frameCount * 752195605;
    }

    @Override
    void drawEntity(GraphicsContext toolkit, int dummy) {
        // Flags 0 and no render: the model is built only to refresh effect placement.
        // drawEntityBack, drawEntityFront and drawEntityAlt do the same.
        Model model = this.loadModel(toolkit, 0, 2081452209 * this.defId, -1418420420);
        if (model != null) {
            this.applyEffectsDefault(toolkit, model, this.getWorldMatrix(), 574685253);
        }

    }

    void applyEffectsDefault(GraphicsContext toolkit, Model model, Matrix42 matrix, int dummy) {
        model.setTransform(matrix);
        TileLocation[] tileLocations = model.getTileLocations();
        SceneNode[] sceneNodes = model.getSceneNodes();
        if ((this.spawnPool == null || this.spawnPool.isStalled) && (tileLocations != null || sceneNodes != null)) {
            this.spawnPool = SpawnPool.acquireFromPool(-1255739433 * client.gameCycle, true);
        }

        if (this.spawnPool != null) {
            this.spawnPool.refreshCopy(toolkit, -1255739433 * client.gameCycle, tileLocations, sceneNodes, false);
            this.spawnPool.setLevel(this.plane, this.minX, this.minY, this.maxX, this.maxY);
        }

    }

    public void clearEffects(byte dummy) {
        // The pool keeps its reference but is marked stalled, so the next effects pass with
        // geometry swaps in a fresh one. clearEffectsAlt and resetEffects are identical.
        if (this.spawnPool != null) {
            this.spawnPool.markStalled();
        }

    }

    @Override
    final boolean isAttached() {
        return false;
    }

    @Override
    final boolean canAttack(byte dummy) {
        return false;
    }

    public final boolean isAnimationAlt() {
        return this.animationState != null && !this.animationState.hasRemainingTime(-1269421011);
    }

    @Override
    PooledEntry createRenderResult(GraphicsContext toolkit, byte dummy) {
        // Flags are 2048 when the effect product is zero; otherwise 2048 | 5 = 2053.
        Model model = this.loadModel(toolkit, 2048 | (864014945 * this.effectId != 0 ? 5 : 0), 2081452209 * this.defId, 1918476445);
        if (model == null) {
            return null;
        } else {
            if (864014945 * this.effectId != 0) {
                model.f(this.effectId * -23918592);
            }

            Matrix42 worldMatrix = this.getWorldMatrix();
            // Effects are applied before rendering, so a pool created here already exists when its
            // script output is read below.
            this.applyEffectsDefault(toolkit, model, worldMatrix, 126877525);
            PooledEntry entry = EntryPool.obtain(false, (byte) -74);
            model.render(worldMatrix, this.pathNodes[0], 0);
            if (this.spawnPool != null) {
                ComponentScripts scripts = this.spawnPool.getOutputB();
                toolkit.applyComponentScripts(scripts);
            }

            // Both i() and YA() are read from the model before n() is called on it.
            this.animating = model.i();
            this.frameCount = model.YA() * -1828358339;
            model.n();
            return entry;
        }
    }

    @Override
    boolean isReady() {
        return this.animating;
    }

    @Override
    boolean isInterpolating() {
        return false;
    }

    @Override
    public int getSequenceFrameAlt() {
        return this.frameCount * 752195605;
    }

    void applyEffectsSecond(GraphicsContext toolkit, Model model, Matrix42 matrix) {
        model.setTransform(matrix);
        TileLocation[] tileLocations = model.getTileLocations();
        SceneNode[] sceneNodes = model.getSceneNodes();
        if ((this.spawnPool == null || this.spawnPool.isStalled) && (tileLocations != null || sceneNodes != null)) {
            this.spawnPool = SpawnPool.acquireFromPool(-1255739433 * client.gameCycle, true);
        }

        if (this.spawnPool != null) {
            this.spawnPool.refreshCopy(toolkit, -1255739433 * client.gameCycle, tileLocations, sceneNodes, false);
            this.spawnPool.setLevel(this.plane, this.minX, this.minY, this.maxX, this.maxY);
        }

    }

    @Override
    boolean isAnimationPending() {
        return this.animating;
    }

    @Override
    PooledEntry createRenderResultAlt(GraphicsContext toolkit) {
        // Mirrors createRenderResult step for step; a change to either should be made to both.
        Model model = this.loadModel(toolkit, 2048 | (864014945 * this.effectId != 0 ? 5 : 0), 2081452209 * this.defId, 1757759487);
        if (model == null) {
            return null;
        } else {
            if (864014945 * this.effectId != 0) {
                model.f(this.effectId * -23918592);
            }

            Matrix42 worldMatrix = this.getWorldMatrix();
            this.applyEffectsDefault(toolkit, model, worldMatrix, 1754864448);
            PooledEntry entry = EntryPool.obtain(false, (byte) -60);
            model.render(worldMatrix, this.pathNodes[0], 0);
            if (this.spawnPool != null) {
                ComponentScripts scripts = this.spawnPool.getOutputB();
                toolkit.applyComponentScripts(scripts);
            }

            this.animating = model.i();
            this.frameCount = model.YA() * -1828358339;
            model.n();
            return entry;
        }
    }

    @Override
    boolean isAnimationComplete() {
        return this.animating;
    }

    @Override
    void drawEntityBack(GraphicsContext toolkit) {
        Model model = this.loadModel(toolkit, 0, 2081452209 * this.defId, -1665166876);
        if (model != null) {
            this.applyEffectsDefault(toolkit, model, this.getWorldMatrix(), -927615069);
        }

    }

    @Override
    void drawEntityFront(GraphicsContext toolkit) {
        Model model = this.loadModel(toolkit, 0, 2081452209 * this.defId, 2050804591);
        if (model != null) {
            this.applyEffectsDefault(toolkit, model, this.getWorldMatrix(), 1397244598);
        }

    }

    @Override
    boolean canMoveAlt(GraphicsContext toolkit, int x, int y) {
        return false;
    }

    @Override
    public int getSequenceFrame(byte dummy) {
        return this.frameCount * 752195605;
    }

    // uses the running animation only while it has not ended
    Model loadModel(GraphicsContext toolkit, int flags, int definitionId, int dummy) {
        ObjectDefinition6 definition = Actor.sequenceTable.getSequence(definitionId, 992469779);
        // The ground grid is indexed by plane, while the grid above is indexed by level + 1.
        TerrainGrid grid = this.scene.tileHeightGrid[this.plane];
        // Level 0 uses tileHeightGrid[1] as the grid above; level 3 has none and passes null.
        TerrainGrid gridAbove = this.level < 3 ? this.scene.tileHeightGrid[1 + this.level] : null;
        Vector3 position = this.getPosition().position;
        // An absent or ended state builds the model with a null animation, giving the unposed
        // model.
        return this.animationState != null && !this.animationState.isEnded(977799959) ? definition.buildModel(toolkit, flags, true, grid, gridAbove, (int) position.x, (int) position.y, (int) position.z, this.animationState, (byte) 2, (byte) -120) : definition.buildModel(toolkit, flags, true, grid, gridAbove, (int) position.x, (int) position.y, (int) position.z, null, (byte) 2, (byte) 38);
    }

    @Override
    public CircularRegion getIcon(GraphicsContext toolkit) {
        // Always null in the shown code.
        return null;
    }

    @Override
    boolean isAnimating() {
        return this.animating;
    }

    public int getAnimationIndex() {
        return this.animationFrame * -1677702889;
    }

    public final void playSequence(int frames) {
        if (this.animationState != null && !this.animationState.isEnded(1101002459)) {
            this.animationState.advanceFrames(frames, (byte) 0);
        }

    }

    public final boolean isSequenceRunning() {
        return this.animationState != null && !this.animationState.hasRemainingTime(-1269421011);
    }

    public AnimatedSceneObject(Scene scene, int definitionId, int sequenceFrame, int plane, int level, int x, int y, int z, int minTileX, int maxTileX, int minTileZ, int maxTileZ, int effect, boolean overrideMode, int frame) {
        // Both false and 0 are fixed here; the tile bounds given become the minX/maxY fields that
        // setLevel later reads.
        super(scene, plane, level, x, y, z, minTileX, maxTileX, minTileZ, maxTileZ, false, (byte) 0);
        // The three inputs are stored as products; the lookup just below reads defId back through
        // 2081452209.
        this.defId = 820500561 * definitionId;
        this.effectId = effect * -561229407;
        this.animationFrame = frame * 1598127783;
        ObjectDefinition6 definition = Actor.sequenceTable.getSequence(2081452209 * this.defId, 1793929002);
        int sequenceId = -1141556775 * definition.animationId;
        // An animationId of -1 marks a definition with no sequence, leaving animationState null.
        if (-1 != sequenceId) {
            this.animationState = new EntityAnimator(this, false);
            // Mode is 0 for a replayable sequence and 2 otherwise; overrideMode forces 1 in either
            // case.
            int mode = definition.replayable ? 0 : 2;
            if (overrideMode) {
                mode = 1;
            }

            this.animationState.setSequence(sequenceId, sequenceFrame, mode, false, -1231779475);
        }

        // Runs whether or not a sequence was set, so render results can index pathNodes[0].
        this.allocateWaypoints(1, -867096999);
    }

    public final boolean isAnimationRunning() {
        return this.animationState != null && !this.animationState.hasRemainingTime(-1269421011);
    }

    public final boolean isAnimationActive() {
        return this.animationState != null && !this.animationState.hasRemainingTime(-1269421011);
    }

    public final boolean isAnimationFinished() {
        return this.animationState == null || this.animationState.isEnded(1433259466);
    }

    public final boolean isAnimationEnded() {
        return this.animationState == null || this.animationState.isEnded(849266901);
    }

    public final boolean isAnimationStopped() {
        return this.animationState == null || this.animationState.isEnded(1602790326);
    }

    public final boolean isAnimationPaused() {
        return this.animationState == null || this.animationState.isEnded(1943573304);
    }

    Model loadModelAlt(GraphicsContext toolkit, int flags, int definitionId) {
        // Same lookup and grid choice as loadModel; only the trailing tag bytes differ.
        ObjectDefinition6 definition = Actor.sequenceTable.getSequence(definitionId, 1011944119);
        TerrainGrid grid = this.scene.tileHeightGrid[this.plane];
        TerrainGrid gridAbove = this.level < 3 ? this.scene.tileHeightGrid[1 + this.level] : null;
        Vector3 position = this.getPosition().position;
        return this.animationState != null && !this.animationState.isEnded(501724783) ? definition.buildModel(toolkit, flags, true, grid, gridAbove, (int) position.x, (int) position.y, (int) position.z, this.animationState, (byte) 2, (byte) -21) : definition.buildModel(toolkit, flags, true, grid, gridAbove, (int) position.x, (int) position.y, (int) position.z, null, (byte) 2, (byte) 13);
    }

    void applyEffectsThird(GraphicsContext toolkit, Model model, Matrix42 matrix) {
        model.setTransform(matrix);
        TileLocation[] tileLocations = model.getTileLocations();
        SceneNode[] sceneNodes = model.getSceneNodes();
        if ((this.spawnPool == null || this.spawnPool.isStalled) && (tileLocations != null || sceneNodes != null)) {
            this.spawnPool = SpawnPool.acquireFromPool(-1255739433 * client.gameCycle, true);
        }

        if (this.spawnPool != null) {
            this.spawnPool.refreshCopy(toolkit, -1255739433 * client.gameCycle, tileLocations, sceneNodes, false);
            this.spawnPool.setLevel(this.plane, this.minX, this.minY, this.maxX, this.maxY);
        }

    }

    public void clearEffectsAlt() {
        if (this.spawnPool != null) {
            this.spawnPool.markStalled();
        }

    }

    void applyEffectsFourth(GraphicsContext toolkit, Model model, Matrix42 matrix) {
        model.setTransform(matrix);
        TileLocation[] tileLocations = model.getTileLocations();
        SceneNode[] sceneNodes = model.getSceneNodes();
        if ((this.spawnPool == null || this.spawnPool.isStalled) && (tileLocations != null || sceneNodes != null)) {
            this.spawnPool = SpawnPool.acquireFromPool(-1255739433 * client.gameCycle, true);
        }

        if (this.spawnPool != null) {
            this.spawnPool.refreshCopy(toolkit, -1255739433 * client.gameCycle, tileLocations, sceneNodes, false);
            this.spawnPool.setLevel(this.plane, this.minX, this.minY, this.maxX, this.maxY);
        }

    }

    public void resetEffects() {
        if (this.spawnPool != null) {
            this.spawnPool.markStalled();
        }

    }

    @Override
    void drawEntityAlt(GraphicsContext toolkit) {
        Model model = this.loadModel(toolkit, 0, 2081452209 * this.defId, 1737728996);
        if (model != null) {
            this.applyEffectsDefault(toolkit, model, this.getWorldMatrix(), -997153500);
        }

    }

   /**
    * Whether the model is hit at x, z (as canMove).
    */
   @Override
   boolean canMoveTo(GraphicsContext context, int x, int z, int plane) {
      // Inherits canMove's rule that a missing model is never hit.
      return this.canMove(context, x, z, plane);
   }

   /**
    * Pending while the sequence plays (as isAnimating).
    */
   @Override
   boolean hasPendingMove() {
      return this.isAnimating();
   }

   /**
    * The size the renderer reports (as getHeight).
    */
   @Override
   public int getSize(byte mode) {
      // Reads the renderer's sequence frame through getHeight; the mode argument is not consulted.
      return this.getHeight();
   }

   /**
    * Places the current model again (as refreshModel).
    */
   @Override
   void cancelMove(GraphicsContext context) {
      this.refreshModel(context);
   }

   /**
    * Places the current model again (as drawEntityOverlay).
    */
   @Override
   void interact(GraphicsContext context) {
      this.drawEntityOverlay(context);
   }

   /**
    * A placed loc is never walked through.
    */
   @Override
   boolean isPassable() {
      return false;
   }
}
