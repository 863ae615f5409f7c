/**
 * Projectile in the scene that flies from its spawn point to a target over a fixed number of
 * frames, either along a vertical arc or hugging the terrain, while drawing an animated model.
 * Before launch, followTarget can pin it to an actor chosen by targetId, and moveTowards plans
 * per-frame ground steps plus a vertical speed and acceleration that reach the target when
 * travelTime frames have run. advancePath then applies that plan for a number of frames, sets
 * isLaunched and turns the model to face its motion. The render and update hooks load the model
 * for the current animation frame, record whether the animation finished, and keep a SpawnPool fed
 * with the model's tile locations and scene nodes at the entity's level and tile bounds. Many
 * overridden queries return constants or throw IllegalStateException.
 */
public class ProjectileEntity extends MovingSceneObject {
    /**
     * Cleared by the constructor and set by advancePath; once true, moveTowards stops pushing the
     * start point and followTarget does nothing.
     */
    boolean isLaunched = false;
    /**
     * Last frame index reported by the model, stored scaled; getSequenceFrame and its variants
     * read it back through the same multiplier.
     */
    int sequenceFrame;
    AnimationState animation;
    /**
     * Ground movement per frame on x and on the scene's z axis, set by moveTowards and added
     * frames times by advancePath.
     */
    double stepX;
    /**
     * Named y but applied to position.z, the second ground axis; the height is position.y.
     */
    double stepY;
    /**
     * Length of one ground step; it sets the launch speed in moveTowards and the pitch angle in
     * advancePath.
     */
    double horizontalDistance;
    /**
     * Vertical speed per frame, applied to position.y; on an arc, each advancePath call changes it
     * by accelerationZ times frames.
     */
    double velocityZ;
    /**
     * Constant vertical acceleration per frame squared, used only when arcHeight is not -1 and
     * terrain following is off.
     */
    double accelerationZ;
    /**
     * Index into the target's slot offset tables; a negative value skips the slot offset in
     * followTarget.
     */
    int targetSlot;
    int definitionId;
    public int startX;
    int moveSpeed;
    public int spawnDelay;
    public int travelTime;
    /**
     * Stored scaled; when it reads back as -1 the height changes linearly, otherwise it sets the
     * launch angle.
     */
    int arcHeight;
    public int lifeTicks;
    /**
     * Subtracted from every terrain height this class reads: at construction, when following
     * terrain and when pinned to a target.
     */
    int heightOffset;
    /**
     * Zero means no target; negative values pick a player, positive ones an NPC or, in view mode
     * 1, a model slot, as decoded in followTarget.
     */
    int targetId;
    /**
     * Acquired lazily by applyModelAnimation once the model has tile locations or scene nodes, and
     * replaced when it reports isStalled.
     */
    SpawnPool spawnPool;
    /**
     * When set, each position update takes its height from the terrain instead of from the arc or
     * the linear vertical motion.
     */
    boolean followsTerrain;
    int tag;
    /**
     * Copied from the model by createRenderResult and createRenderResultAlt; every isAnimation*
     * query here returns it.
     */
    boolean animationDone;

    /**
     * Calls markStalled on the held pool; applyModelAnimation acquires a new pool when the current
     * one reports isStalled. Does nothing when no pool was ever acquired.
     */
    public void disposeModel(byte dummy) {
        if (spawnPool != null) {
            spawnPool.markStalled();
        }
    }

    @Override
    boolean isReady(byte dummy) {
        return false;
    }

    @Override
    boolean isAnimationDone(byte dummy) {
        return animationDone;
    }

    @Override
    public int getSequenceFrame(byte dummy) {
        // Uses the same read multiplier as getSequenceFrameAlt and getSequenceFrameThird, so all
        // three return the same value.
        return sequenceFrame * -69453065;
    }

    @Override
    final boolean canAttack(byte dummy) {
        return false;
    }

    /**
     * A projectile has no minimap icon; callers get null.
     */
    @Override
    public CircularRegion getMinimapIcon(GraphicsContext context,
                                         int mode) {
        return null;
    }

    /**
     * Retargets the flight at (targetX, targetY, targetZ) so it arrives in travelTime - frameCount
     * + 1 frames. targetX and targetY are on the ground and targetZ is the height; the position
     * keeps them as the scene does (and the constructor places it): x and z on the ground, y the
     * height.
     */
    public final void moveTowards(int targetX, int targetY, int targetZ, int frameCount, byte dummy) {
        // Works on a copy, so once launched the stored position is untouched; the copy goes to
        // release5 at the end and must not be kept.
        Vector3 position = Vector3.copy(this.getPosition().position);
        if (!this.isLaunched) {
            // Before launch the start point is pushed moveSpeed units toward the target along the
            // ground. With zero distance there is no direction, so the push is skipped. Example:
            // dx 300, dy 400 and moveSpeed 10 give length 500 and a push of 6 on x and 8 on z.
            float dx = (float) targetX - position.x;
            float dy = (float) targetY - position.z;
            float length = (float) Math.sqrt(dy * dy + dx * dx);
            if (0.0F != length) {
                position.x += this.moveSpeed * 1612762229 * dx / length;
                position.z += dy * (this.moveSpeed * 1612762229) / length;
            }

            // Terrain height under the pushed point minus heightOffset, matching how the
            // constructor placed the projectile.
            if (this.followsTerrain) {
                position.y = ObjectListManager.getTileFlags((int) position.x,
                        (int) position.z, this.plane, (byte) -10) - this.heightOffset * -1058839565;
            }

            this.setTranslation(position);
        }

        // Frames left including the current one. Example: travelTime 30 and frameCount 10 give 21,
        // so a target 420 units away on x yields stepX 20. The divisor stays positive only while
        // frameCount is at most travelTime.
        double remainingFrames = (double) (1 + this.travelTime * -772325243 - frameCount);
        this.stepX = ((double) ((float) targetX - position.x)) / remainingFrames;
        this.stepY = ((double) ((float) targetY - position.z)) / remainingFrames;
        this.horizontalDistance = Math.sqrt(this.stepX * this.stepX + this.stepY * this.stepY);
        // On an arc, the start speed is derived only before launch; after launch the current
        // vertical speed is kept and only the acceleration is solved, so that speed times n plus
        // acceleration times n squared over two covers the height gap in n frames. Example: gap 0,
        // n 20, velocityZ -10 give accelerationZ 2 × (0 + 200) / 400 = 1, and 20 frames add -200 +
        // 200 = 0.
        if (-1 != this.arcHeight * -1897974673) {
            if (!this.isLaunched) {
                // The start speed scales with the horizontal speed, so the arc keeps the same
                // shape at any distance.
                this.velocityZ = -this.horizontalDistance * Math.tan(this.arcHeight * -1897974673 * 0.02454369D);
            }

            this.accelerationZ = 2.0D * ((double) ((float) targetZ - position.y) - remainingFrames * this.velocityZ) / (remainingFrames * remainingFrames);
        } else {
            // Without an arc the height changes by an equal amount in each remaining frame.
            this.velocityZ = ((double) ((float) targetZ - position.y)) / remainingFrames;
        }

        position.release5();
    }

    public void followTarget(byte dummy) {
        // Only an unlaunched projectile with a nonzero targetId is pinned; once advancePath sets
        // isLaunched it flies on its own.
        if (!this.isLaunched && this.targetId * -1150955573 != 0) {
            Object target = null;

            int npcIndex;
            ObjectVar objectVar;
            // In view mode 1 targetId indexes WorldRenderer.modelSlots one-based; otherwise its
            // sign picks the table.
            if (1 == 2106080509 * client.viewMode) {
                target = WorldRenderer.modelSlots[this.targetId * -1150955573 - 1].getEntity(-745612654);
            } else if (this.targetId * -1150955573 < 0) {
                // Negative ids encode a player index as -id - 1, so -1 is player 0; the local
                // player is taken from LocalPlayerHolder rather than the players array.
                npcIndex = -(this.targetId * -1150955573) - 1;
                if (1458342211 * client.localPlayerIndex == npcIndex) {
                    target = LocalPlayerHolder.localPlayer;
                } else {
                    target = client.players[npcIndex];
                }
            } else {
                // Positive ids are one-based NPC keys: id 5 looks up key 4 in npcTable. A missing
                // entry leaves no target, and nothing moves.
                npcIndex = this.targetId * -1150955573 - 1;
                objectVar = (ObjectVar) client.npcTable.get(npcIndex);
                if (objectVar != null) {
                    target = (Actor) objectVar.object;
                }
            }

            if (target != null) {
                Vector3 position = ((Actor) target).getPosition().position;
                // Snaps to the target's ground position, using the terrain height there minus
                // heightOffset rather than the target's own height.
                this.moveTo(position.x,
                        ObjectListManager.getTileFlags((int) position.x, (int) position.z,
                                this.plane, (byte) -44) - this.heightOffset * -1058839565, position.z);
                // A non-negative slot adds that slot's offset from the target's sequence
                // definition, summing the base entry and the adjustment entry. Elements 0 and 2 of
                // each entry are the ground offsets; element 1 is not read.
                if (-153161035 * this.targetSlot >= 0) {
                    NpcDefinition def = ((Actor) target).getSequenceDefinition((byte) -58);
                    int offsetX = 0;
                    int offsetY = 0;
                    if (def.slotOffsets != null && def.slotOffsets[-153161035 * this.targetSlot] != null) {
                        offsetX += def.slotOffsets[-153161035 * this.targetSlot][0];
                        offsetY += def.slotOffsets[this.targetSlot * -153161035][2];
                    }

                    if (def.slotAdjustments != null && def.slotAdjustments[this.targetSlot * -153161035] != null) {
                        offsetX += def.slotAdjustments[-153161035 * this.targetSlot][0];
                        offsetY += def.slotAdjustments[this.targetSlot * -153161035][2];
                    }

                    // A zero total offset leaves the snapped position unchanged.
                    if (0 != offsetX || 0 != offsetY) {
                        // The base is the target's current yaw. The turn is the slot's own facing
                        // when faceYawStates holds a value other than -1 for the slot; with no
                        // such value the rotation angle is zero.
                        int basos = ((Actor) target).yawMotion.getCurrent(460268445);
                        int turn = basos;
                        if (((Actor) target).faceYawStates != null && ((Actor) target).faceYawStates[-153161035 * this.targetSlot] != -1) {
                            turn = ((Actor) target).faceYawStates[-153161035 * this.targetSlot];
                        }

                        // rotate the slot offset by the slot's turn relative to the target's orientation
                        int turnOffset = turn - basos & 16383;
                        // The mask wraps the angle difference into 0..16383 before it indexes the
                        // tables; shifting right by 14 divides the rotated sums by 16384, rounding
                        // toward negative infinity.
                        int sinsos = TrigTables.sinTable[turnOffset];
                        int cosins = TrigTables.cosTable[turnOffset];
                        int finalOffsetX = (offsetX * cosins + offsetY * sinsos) >> 14;
                        int finalOffsetY = (offsetY * cosins - sinsos * offsetX) >> 14;
                        // Starts from the position moveTo just set, so the rotated offset lands on
                        // top of the snapped target position.
                        Vector3 shifted = Vector3.copy(this.getPosition().position);
                        shifted.x += (float) finalOffsetX;
                        shifted.z += (float) finalOffsetY;
                        this.setTranslation(shifted);
                        shifted.release5();
                    }
                }
            }
        }
    }

    /**
     * Not supported for projectiles; every call throws IllegalStateException.
     */
    @Override
    final void unsupported(int dummy) {
        throw new IllegalStateException();
    }

    @Override
    final boolean isAttached() {
        return false;
    }

    @Override
    PooledEntry createRenderResult(GraphicsContext context, byte dummy) {
        // Passes flag 2048, while the update and draw hooks pass 0. A null model means nothing is
        // rendered and null is returned.
        Model model = this.loadAnimationFrameWithMask(context, 2048, (byte) 67);
        if (model == null) {
            return null;
        } else {
            Matrix42 matrixstack = this.getTransformMatrix();
            // Applies the transform and refreshes the spawn pool before the model is rendered.
            this.applyModelAnimation(context, model, matrixstack, 998647947);
            PooledEntry pof = EntryPool.obtain(false, (byte) -71);
            // Reads the first path node, so pathNodes must hold at least one entry.
            model.render(matrixstack, this.pathNodes[0], 0);
            // Submits the pool's output only if a pool is held, which applyModelAnimation arranges
            // once the model carries tile locations or scene nodes.
            if (this.spawnPool != null) {
                ComponentScripts octrees = this.spawnPool.getOutputB();
                context.submit(octrees);
            }

            // Records whether the animation finished for the isAnimation* queries, then stores the
            // model's frame index scaled.
            this.animationDone = model.i();
            model.n();
            this.sequenceFrame = model.YA() * -1132550457;
            return pof;
        }
    }

    public void disposeModelSafe() {
        if (this.spawnPool != null) {
            this.spawnPool.markStalled();
        }
    }

    /**
     * Collapses the bounds to the single tile under the projectile by dividing by 512, the same
     * size as the constructor's x >> 9. The float cast truncates toward zero, so for negative
     * coordinates the two results can differ by one.
     */
    @Override
    void updateMapPosition(int dummy) {
        Vector3 position = this.getPosition().position;
        this.minX = this.maxX = (short) ((int) (position.x / 512.0F));
        this.minY = this.maxY = (short) ((int) (position.z / 512.0F));
    }

    /**
     * Transforms the model by the matrix and keeps the spawn pool in step with it. A pool is
     * acquired only when none is held or the held one is stalled, and the model has tile locations
     * or scene nodes. Once held, the pool is refreshed on every call with the game cycle, the
     * model data and the entity's plane and tile bounds, so the bounds are current only if
     * updateMapPosition has run.
     */
    void applyModelAnimation(GraphicsContext context, Model model, Matrix42 matrix, int dummy) {
        model.applyTransform(matrix);
        TileLocation[] tileLocations = model.getTileLocations();
        SceneNode[] boundaries = model.getSceneNodes();
        if ((this.spawnPool == null || this.spawnPool.isStalled)
                && (tileLocations != null || boundaries != null)) {
            this.spawnPool = SpawnPool.acquireFromPool(client.gameCycle * -1255739433, true);
        }

        if (this.spawnPool != null) {
            this.spawnPool.refreshCopy(context, -1255739433 * client.gameCycle,
                    tileLocations, boundaries, false);
            this.spawnPool.setLevel(this.plane, this.minX, this.maxX, this.minY, this.maxY);
        }
    }

    @Override
    void advance(GraphicsContext context) {
        // Update step without rendering: it loads the model with flag 0, stores its frame index
        // scaled, then refreshes the spawn pool.
        Model model = this.loadAnimationFrameWithMask(context, 0, (byte) 53);
        if (model != null) {
            Matrix42 matrixstack = this.getTransformMatrix();
            this.sequenceFrame = model.YA() * -1132550457;
            model.n();
            this.applyModelAnimation(context, model, matrixstack, -305267484);
        }
    }

    @Override
    boolean canMove(GraphicsContext context, int x, int y, int z) {
        return false;
    }

    /**
     * Same steps as advance: load the model with flag 0, store its frame index, then refresh the
     * spawn pool.
     */
    @Override
    void drawEntity(GraphicsContext context, int dummy) {
        Model model = loadAnimationFrameWithMask(context, 0, (byte) 71);
        if (model != null) {
            Matrix42 matrixstack = this.getTransformMatrix();
            this.sequenceFrame = model.YA() * -1132550457;
            model.n();
            this.applyModelAnimation(context, model, matrixstack, -1722797831);
        }
    }

    /**
     * Not supported for projectiles; this method and the one below both throw
     * IllegalStateException.
     */
    @Override
    final void unsupported2(GraphicsContext context, SceneEntity other, int offsetX, int offsetY, int offsetZ, boolean force, int dummy) {
        throw new IllegalStateException();
    }

    @Override
    final void unsupported3(GraphicsContext context, SceneEntity other, int offsetX, int offsetY, int offsetZ, boolean force) {
        throw new IllegalStateException();
    }

    @Override
    boolean isInterpolating() {
        return false;
    }

    @Override
    boolean isMoving() {
        return false;
    }

    /**
     * These queries and isAnimationPending all return animationDone, which changes only after a
     * createRenderResult call.
     */
    @Override
    boolean isAnimationComplete() {
        return animationDone;
    }

    @Override
    boolean isAnimationFinished() {
        return animationDone;
    }

    @Override
    boolean isAnimating() {
        return animationDone;
    }

    /**
     * Not supported for projectiles; it always throws.
     */
    @Override
    final void unsupported4() {
        throw new IllegalStateException();
    }

    /**
     * Returns the same value as getSequenceFrame.
     */
    @Override
    public int getSequenceFrameAlt() {
        return sequenceFrame * -69453065;
    }

    /**
     * Same as disposeModel.
     */
    public void disposeModelAlt() {
        if (this.spawnPool != null) {
            this.spawnPool.markStalled();
        }
    }

    @Override
    public CircularRegion getIcon(GraphicsContext context) {
        return null;
    }

    /**
     * Looks up the sequence definition for definitionId and asks it for the model posed by this
     * projectile's current animation state; flags are passed through unchanged.
     */
    Model loadAnimationFrame(GraphicsContext context, int flags) {
        ObjectDefinition6 def = Actor.sequenceTable.getSequence(888441981 * this.definitionId, 2075035423);
        return def.getModel(context, flags, this.animation, (byte) 2, 779708326);
    }

    /**
     * Same planning steps as moveTowards, with the same frame-count and arc rules.
     */
    public final void moveTowardsAlt(int targetX, int targetY, int targetZ, int frameCount) {
        Vector3 position = Vector3.copy(this.getPosition().position);
        if (!this.isLaunched) {
            float dx = (float) targetX - position.x;
            float dy = (float) targetY - position.z;
            float length = (float) Math.sqrt(dy * dy + dx * dx);
            if (0.0F != length) {
                position.x += this.moveSpeed * 1612762229 * dx / length;
                position.z += dy * (this.moveSpeed * 1612762229) / length;
            }

            if (this.followsTerrain) {
                position.y = ObjectListManager.getTileFlags((int) position.x,
                        (int) position.z, this.plane, (byte) -51) - this.heightOffset * -1058839565;
            }

            this.setTranslation(position);
        }

        double remainingFrames = (double) (1 + this.travelTime * -772325243 - frameCount);
        this.stepX = ((double) ((float) targetX - position.x)) / remainingFrames;
        this.stepY = ((double) ((float) targetY - position.z)) / remainingFrames;
        this.horizontalDistance = Math.sqrt(this.stepX * this.stepX + this.stepY * this.stepY);
        if (-1 != this.arcHeight * -1897974673) {
            if (!this.isLaunched) {
                this.velocityZ = -this.horizontalDistance * Math.tan(this.arcHeight * -1897974673 * 0.02454369D);
            }

            this.accelerationZ = 2.0D * ((double) ((float) targetZ - position.y) - remainingFrames * this.velocityZ) / (remainingFrames * remainingFrames);
        } else {
            this.velocityZ = ((double) ((float) targetZ - position.y)) / remainingFrames;
        }

        position.release5();
    }

    /**
     * Same steps as advance.
     */
    @Override
    void drawEntityOverlay(GraphicsContext context) {
        Model model = loadAnimationFrameWithMask(context, 0, (byte) 101);
        if (model != null) {
            Matrix42 matrixstack = this.getTransformMatrix();
            this.sequenceFrame = model.YA() * -1132550457;
            model.n();
            this.applyModelAnimation(context, model, matrixstack, -1187501441);
        }
    }

    /**
     * Same steps as advance.
     */
    @Override
    void drawEntityBack(GraphicsContext context) {
        Model model = loadAnimationFrameWithMask(context, 0, (byte) 73);
        if (model != null) {
            Matrix42 matrixstack = this.getTransformMatrix();
            this.sequenceFrame = model.YA() * -1132550457;
            model.n();
            this.applyModelAnimation(context, model, matrixstack, 1267945062);
        }
    }

    /**
     * Same steps as advance.
     */
    @Override
    void drawEntityFront(GraphicsContext context) {
        Model model = loadAnimationFrameWithMask(context, 0, (byte) 90);
        if (model != null) {
            Matrix42 matrixstack = this.getTransformMatrix();
            this.sequenceFrame = model.YA() * -1132550457;
            model.n();
            this.applyModelAnimation(context, model, matrixstack, -228870950);
        }
    }

    @Override
    boolean canMoveAlt(GraphicsContext context, int x, int y) {
        return false;
    }

    @Override
    final boolean isFrozen() {
        return false;
    }

    /**
     * Moves the projectile frames steps along the plan from moveTowards and marks it launched,
     * which ends followTarget and the pre-launch push in moveTowards.
     */
    public final void advancePath(int frames, byte dummy) {
        this.isLaunched = true;
        // Builds a new Position from the current one, so translation and rotation are both set by
        // the single setPosition call.
        Position position = new Position(this.getPosition());
        position.position.x = (float) ((double) position.position.x + this.stepX * (double) frames);
        position.position.z = (float) ((double) position.position.z + this.stepY * (double) frames);
        // Terrain following takes priority over the arc. On an arc the closed form v·f + a·f²/2 is
        // applied and the speed advanced by a·f, so one call with f = 2 gives the same height as
        // two calls with f = 1. Example: v -10, a 1, f 2 give -20 + 2 = -18, and v becomes -8.
        if (this.followsTerrain) {
            position.position.y = ObjectListManager.getTileFlags((int) position.position.x,
                    (int) position.position.z, this.plane, (byte) -95) - this.heightOffset * -1058839565;
        } else if (-1 != this.arcHeight * -1897974673) {
            position.position.y = (float) ((double) position.position.y + (double) frames * (double) frames * this.accelerationZ * 0.5D + this.velocityZ * (double) frames);
            this.velocityZ += this.accelerationZ * (double) frames;
        } else {
            // Linear height change without an arc.
            position.position.y = (float) ((double) position.position.y + this.velocityZ * (double) frames);
        }

        // Pitch about x comes from vertical speed over horizontal speed, then yaw about y comes
        // from the ground step, offset by π. When following terrain, velocityZ is not changed
        // here, so the pitch keeps the value moveTowards left.
        position.rotation.setAxisAngle(1.0F, 0.0F, 0.0F, (float) Math.atan2(this.velocityZ, this.horizontalDistance));
        Quaternion quaternion = Quaternion.acquireUnit();
        quaternion.setAxisAngle(0.0F, 1.0F, 0.0F, (float) Math.atan2(this.stepX, this.stepY) - 3.1415927F);
        position.rotation.multiply(quaternion);
        // The temporary quaternion goes back through releaseToPool and must not be kept.
        quaternion.releaseToPool();
        this.setPosition(position);
        // Advances one animation frame per call, whatever the value of frames. Once advanceFrames
        // returns true and the animation reports complete, it restarts, so the sequence loops for
        // the whole flight.
        if (this.animation.advanceFrames(1, (byte) 0) && this.animation.isComplete(220537940)) {
            this.animation.restart((byte) -52);
        }
    }

    /**
     * Same as applyModelAnimation.
     */
    void applyModelAnimationAlt(GraphicsContext context, Model model, Matrix42 matrix) {
        model.applyTransform(matrix);
        TileLocation[] tileLocations = model.getTileLocations();
        SceneNode[] boundaries = model.getSceneNodes();
        if ((this.spawnPool == null || this.spawnPool.isStalled)
                && (tileLocations != null || boundaries != null)) {
            this.spawnPool = SpawnPool.acquireFromPool(client.gameCycle * -1255739433, true);
        }

        if (this.spawnPool != null) {
            this.spawnPool.refreshCopy(context, -1255739433 * client.gameCycle,
                    tileLocations, boundaries, false);
            this.spawnPool.setLevel(this.plane, this.minX, this.maxX, this.minY, this.maxY);
        }
    }

    @Override
    final void unsupported5() {
        throw new IllegalStateException();
    }

    @Override
    final void unsupported6() {
        throw new IllegalStateException();
    }

    /**
     * Same steps as createRenderResult, including the 2048 flag and the update of animationDone.
     */
    @Override
    PooledEntry createRenderResultAlt(GraphicsContext context) {
        Model model = this.loadAnimationFrameWithMask(context, 2048, (byte) 64);
        if (model == null) {
            return null;
        } else {
            Matrix42 matrixstack = this.getTransformMatrix();
            this.applyModelAnimation(context, model, matrixstack, 861322118);
            PooledEntry pof = EntryPool.obtain(false, (byte) -19);
            model.render(matrixstack, this.pathNodes[0], 0);
            if (this.spawnPool != null) {
                ComponentScripts octrees = this.spawnPool.getOutputB();
                context.submit(octrees);
            }

            this.animationDone = model.i();
            model.n();
            this.sequenceFrame = model.YA() * -1132550457;
            return pof;
        }
    }

    @Override
    void updateMapPositionAlt() {
        Vector3 position = this.getPosition().position;
        this.minX = this.maxX = (short) ((int) (position.x / 512.0F));
        this.minY = this.maxY = (short) ((int) (position.z / 512.0F));
    }

    @Override
    final boolean isLocked() {
        return false;
    }

    @Override
    final void unsupported7(GraphicsContext context, SceneEntity other, int offsetX, int offsetY, int offsetZ, boolean force) {
        throw new IllegalStateException();
    }

    /**
     * Reads tag back through its read multiplier, as getTagAlt does.
     */
    public int getTag() {
        return tag * 998544085;
    }

    @Override
    public int getSequenceFrameThird() {
        return sequenceFrame * -69453065;
    }

    /**
     * Same planning steps as moveTowards.
     */
    public final void moveTowardsSecond(int targetX, int targetY, int targetZ, int frameCount) {
        Vector3 position = Vector3.copy(this.getPosition().position);
        if (!this.isLaunched) {
            float dx = (float) targetX - position.x;
            float dy = (float) targetY - position.z;
            float length = (float) Math.sqrt(dy * dy + dx * dx);
            if (0.0F != length) {
                position.x += this.moveSpeed * 1612762229 * dx / length;
                position.z += dy * (this.moveSpeed * 1612762229) / length;
            }

            if (this.followsTerrain) {
                position.y = ObjectListManager.getTileFlags((int) position.x,
                        (int) position.z, this.plane, (byte) -84) - this.heightOffset * -1058839565;
            }

            this.setTranslation(position);
        }

        double remainingFrames = (double) (1 + this.travelTime * -772325243 - frameCount);
        this.stepX = ((double) ((float) targetX - position.x)) / remainingFrames;
        this.stepY = ((double) ((float) targetY - position.z)) / remainingFrames;
        this.horizontalDistance = Math.sqrt(this.stepX * this.stepX + this.stepY * this.stepY);
        if (-1 != this.arcHeight * -1897974673) {
            if (!this.isLaunched) {
                this.velocityZ = -this.horizontalDistance * Math.tan(this.arcHeight * -1897974673 * 0.02454369D);
            }

            this.accelerationZ = 2.0D * ((double) ((float) targetZ - position.y) - remainingFrames * this.velocityZ) / (remainingFrames * remainingFrames);
        } else {
            this.velocityZ = ((double) ((float) targetZ - position.y)) / remainingFrames;
        }

        position.release5();
    }

    /**
     * Same steps as advancePath, including setting isLaunched and looping the animation.
     */
    public final void advancePathAlt(int frames) {
        this.isLaunched = true;
        Position position = new Position(this.getPosition());
        position.position.x = (float) ((double) position.position.x + this.stepX * (double) frames);
        position.position.z = (float) ((double) position.position.z + this.stepY * (double) frames);
        if (this.followsTerrain) {
            position.position.y = ObjectListManager.getTileFlags((int) position.position.x,
                    (int) position.position.z, this.plane, (byte) -81) - this.heightOffset * -1058839565;
        } else if (-1 != this.arcHeight * -1897974673) {
            position.position.y = (float) ((double) position.position.y + (double) frames * (double) frames * this.accelerationZ * 0.5D + this.velocityZ * (double) frames);
            this.velocityZ += this.accelerationZ * (double) frames;
        } else {
            position.position.y = (float) ((double) position.position.y + this.velocityZ * (double) frames);
        }

        position.rotation.setAxisAngle(1.0F, 0.0F, 0.0F, (float) Math.atan2(this.velocityZ, this.horizontalDistance));
        Quaternion quaternion = Quaternion.acquireUnit();
        quaternion.setAxisAngle(0.0F, 1.0F, 0.0F, (float) Math.atan2(this.stepX, this.stepY) - 3.1415927F);
        position.rotation.multiply(quaternion);
        quaternion.releaseToPool();
        this.setPosition(position);
        if (this.animation.advanceFrames(1, (byte) 0) && this.animation.isComplete(1566313171)) {
            this.animation.restart((byte) -75);
        }
    }

    /**
     * Same lookup as loadAnimationFrame.
     */
    Model loadAnimationFrameAlt(GraphicsContext context, int flags) {
        ObjectDefinition6 def = Actor.sequenceTable.getSequence(888441981 * this.definitionId, 1922881487);
        return def.getModel(context, flags, this.animation, (byte) 2, 583742993);
    }

    /**
     * Used by every render and update hook here; the dummy byte is not read.
     */
    Model loadAnimationFrameWithMask(GraphicsContext context, int flags, byte dummy) {
        ObjectDefinition6 def = Actor.sequenceTable.getSequence(888441981 * this.definitionId, 1902299012);
        return def.getModel(context, flags, this.animation, (byte) 2, 117626716);
    }

    /**
     * Same as applyModelAnimation.
     */
    void applyModelAnimationSecond(GraphicsContext context, Model model, Matrix42 matrix) {
        model.applyTransform(matrix);
        TileLocation[] tileLocations = model.getTileLocations();
        SceneNode[] boundaries = model.getSceneNodes();
        if ((this.spawnPool == null || this.spawnPool.isStalled)
                && (tileLocations != null || boundaries != null)) {
            this.spawnPool = SpawnPool.acquireFromPool(client.gameCycle * -1255739433, true);
        }

        if (this.spawnPool != null) {
            this.spawnPool.refreshCopy(context, -1255739433 * client.gameCycle,
                    tileLocations, boundaries, false);
            this.spawnPool.setLevel(this.plane, this.minX, this.maxX, this.minY, this.maxY);
        }
    }

    /**
     * Same as disposeModel.
     */
    public void disposeModelThird() {
        if (this.spawnPool != null) {
            this.spawnPool.markStalled();
        }
    }

    /**
     * Same as applyModelAnimation.
     */
    void applyModelAnimationThird(GraphicsContext context, Model model, Matrix42 matrix) {
        model.applyTransform(matrix);
        TileLocation[] tileLocations = model.getTileLocations();
        SceneNode[] boundaries = model.getSceneNodes();
        if ((this.spawnPool == null || this.spawnPool.isStalled)
                && (tileLocations != null || boundaries != null)) {
            this.spawnPool = SpawnPool.acquireFromPool(client.gameCycle * -1255739433, true);
        }

        if (this.spawnPool != null) {
            this.spawnPool.refreshCopy(context, -1255739433 * client.gameCycle,
                    tileLocations, boundaries, false);
            this.spawnPool.setLevel(this.plane, this.minX, this.maxX, this.minY, this.maxY);
        }
    }

    /**
     * Same as disposeModel.
     */
    public void disposeModelFourth() {
        if (this.spawnPool != null) {
            this.spawnPool.markStalled();
        }
    }

    /**
     * Same as disposeModel.
     */
    public void disposeModelFifth() {
        if (this.spawnPool != null) {
            this.spawnPool.markStalled();
        }
    }

    /**
     * Returns the same value as getTag.
     */
    public int getTagAlt(short dummy) {
        return tag * 998544085;
    }

    /**
     * Places the projectile at (x, y) on the ground, with height taken from the terrain minus
     * heightOffset, and sets its bounds to the single tile x >> 9, y >> 9. Example: x 1300 and y
     * 700 give tile (2, 1).
     */
    public ProjectileEntity(Scene scene, int definitionId, int plane, int collisionPlane, int x, int y, int heightOffset,
                            int spawnDelay, int travelTime, int arcHeight, int moveSpeed,
                            int targetId, int lifeTicks, int startX, boolean followsTerrain,
                            int targetSlot, int tag) {
        super(scene, plane, collisionPlane, x, ObjectListManager.getTileFlags(x, y, plane, (byte) -124) - heightOffset,
                y, x >> 9, x >> 9, y >> 9, y >> 9, false, (byte) 0);
        this.sequenceFrame = 0;
        this.animationDone = false;
        // Each int field is stored scaled by a constant; code that reads or writes a field must
        // use the same constants the existing code uses for it.
        this.definitionId = -1799729963 * definitionId;
        this.spawnDelay = 432438949 * spawnDelay;
        this.travelTime = -1109739443 * travelTime;
        this.arcHeight = -813651313 * arcHeight;
        this.moveSpeed = 257795037 * moveSpeed;
        this.targetId = -1993056797 * targetId;
        this.lifeTicks = -553353353 * lifeTicks;
        this.heightOffset = -1414468293 * heightOffset;
        this.startX = -314452513 * startX;
        this.followsTerrain = followsTerrain;
        this.isLaunched = false;
        this.targetSlot = -1925846115 * targetSlot;
        this.tag = 1947080317 * tag;
        // Plays the animationId of the sequence definition for definitionId, the same definition
        // the model loaders read.
        int duration = Actor.sequenceTable.getSequence(888441981 * this.definitionId, 1823812213).animationId * -1141556775;
        this.animation = new EntityAnimator(this, false);
        this.animation.play(duration, 1664289565);
        // createRenderResult reads pathNodes[0], so this must leave at least one entry.
        this.allocateWaypoints(1, -867096999);
    }


    @Override
    boolean isAnimationPending() {
        return animationDone;
    }

    /**
     * Puts the projectile at (x, z) in the scene at the given height (the y of its position).
     */
    void moveTo(float x, int height, float z) {
        // Replaces the whole position through setPosition, whereas the offset step in followTarget
        // uses setTranslation.
        this.setPosition(new Vector3(x, (float) height, z));
    }
}
