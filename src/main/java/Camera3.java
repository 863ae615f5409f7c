/*
 * Holds one camera's settings and drives it per frame: updateFrame ticks the focus, motion
 * controller and effects, render builds the projection, and computeView and its twins hand one of
 * two parameter sets, chosen by useB, to the steering, spring or collision helper the mode
 * selects. isModeValid, which pairs the store type fixed at construction with the state, and the
 * mode's directControl flag decide which setters may run. Until createModel and createBehavior
 * supply the focus and the controller, render draws nothing and isReady is false. Static helpers
 * send queued camera input over the client connection, run camera script ops and reload a region.
 */
import java.util.Iterator;

/**
 * The A fields (positionA, targetA, offsetA, offsetScaleA) and the B fields form two sets of the
 * same parameters. Each view method reads one set per call, and some setters write one set while
 * others write both.
 */
public abstract class Camera3 {

    /**
     * First angle handed to setPerspective in render; reset starts it at 1.5707964, which is π/2
     * radians or 90 degrees.
     */
    float rotationLimitMin;

    /**
     * Scale paired with offsetA and passed to resolveCollision in COLLISION mode when useB is
     * false.
     */
    float offsetScaleA;

    /**
     * render builds a perspective projection only while this equals ArrayCopier.DEFAULT, which
     * every reset restores. Any other value switches render to an orthographic projection.
     */
    ArrayCopier copier;

    /**
     * Set by createModel before it picks a class. After a kind that throws, this still holds that
     * kind while clickFilter keeps its old value.
     */
    CameraKey modelKey;

    /**
     * The focus object. It is null after reset until createModel succeeds, and while it is null
     * render and isReady do nothing and getModelPosition returns null.
     */
    ClickFilter clickFilter;

    /**
     * Set by createBehavior even when the type matches no branch, in which case motionController
     * is left as it was.
     */
    BehaviorType behaviorType;

    /**
     * Position controller, null after reset. updateFrame advances it, render applies its offset to
     * the camera, and getControllerPosition reads it.
     */
    MotionController motionController;

    /**
     * Given to the constructor and only returned afterwards; reset leaves it alone.
     */
    CameraListener listener;

    /**
     * Set A's position, passed to the steering and spring helpers when useB is false. Setters load
     * values into this object rather than replace it, so references returned by getPositionA stay
     * live.
     */
    Vector3 positionA;

    /**
     * Read only in render's orthographic branch.
     */
    int viewDistance;

    float smoothFactor;

    /**
     * Assigned only in the constructor. isModeValid accepts state INACTIVE with PRIMARY and state
     * ACTIVE with SECONDARY, and reset never makes a PRIMARY camera ACTIVE.
     */
    CacheStoreArray storeType;

    /**
     * Set B's position, used in place of positionA when a view method gets useB true.
     */
    Vector3 positionB;

    /**
     * Dividing a float by zero gives positive infinity in Java, so this equals
     * Float.POSITIVE_INFINITY.
     */
    public static final float INFINITY = 1.0F / 0.0F;

    /**
     * Set A's target; reset fills every component with positive infinity.
     */
    Vector3 targetA;

    Vector3 targetB;

    /**
     * Per-axis values for the collision helper when useB is false; reset sets (1, 1, 1).
     */
    Vector3 offsetA;

    float rotationLimitMax;

    /**
     * Effects filed under a key derived from each effect's typeId. updateFrame ticks them and
     * render draws them in the table's iteration order; nextId searches it for a free key.
     */
    LinkedNodeTable effects;

    float offsetScaleB;

    /**
     * Picks which helper the view methods call; a value other than STEERING, SPRING or COLLISION
     * makes them do nothing. Its directControl flag splits the setters into two groups.
     */
    ModeFlag mode;

    /**
     * Far plane for both projections; reset sets 10000.
     */
    float farClip;

    float effectStrength;

    /**
     * Read by isModeValid and by the create methods, which refuse an INACTIVE camera unless force
     * is true. setState changes it with no check.
     */
    CameraState state;

    /**
     * reset turns both axis flags on; only setAxisEnabled changes them.
     */
    boolean xAxisEnabled;

    boolean yAxisEnabled;

    /**
     * Written by the setEffectIndex family, which scales the index by a constant, and read, scaled
     * by another constant, in the steering and spring branches of every view method.
     */
    int effectIndex;

    Vector3 offsetB;

    /**
     * Near plane for both projections; reset sets 50.
     */
    float nearClip;

    /**
     * Returns the listener passed to the constructor.
     */
    public CameraListener getListener(byte dummy) {
        return this.listener;
    }

    /**
     * Restores every default: focus and controller dropped, mode SPRING, both parameter sets
     * reloaded, clip planes and angles reset, effects cleared. The vectors and the effects table
     * must already exist, since this calls set on them and clears the table.
     */
    void reset(boolean flag, int i) {
        this.copier = ArrayCopier.DEFAULT;
        this.modelKey = null;
        this.clickFilter = null;
        this.behaviorType = null;
        this.motionController = null;
        // flag counts only for a store other than PRIMARY. A PRIMARY camera always ends INACTIVE;
        // a SECONDARY one ends ACTIVE with flag true and INACTIVE with false. With flag true, a
        // PRIMARY or SECONDARY camera then passes isModeValid.
        if (this.storeType != CacheStoreArray.PRIMARY && flag) {
            this.state = CameraState.ACTIVE;
        } else {
            this.state = CameraState.INACTIVE;
        }
        // The view methods start in SPRING mode.
        this.mode = ModeFlag.SPRING;
        this.positionA.set(100.0F, 100.0F, 100.0F);
        this.positionB.set(100.0F, 100.0F, 100.0F);
        this.smoothFactor = 0.05F;
        // Targets start at positive infinity on every axis, the same value as INFINITY.
        this.targetA.set(Float.POSITIVE_INFINITY, Float.POSITIVE_INFINITY, Float.POSITIVE_INFINITY);
        this.targetB.set(Float.POSITIVE_INFINITY, Float.POSITIVE_INFINITY, Float.POSITIVE_INFINITY);
        this.offsetA.set(1.0F, 1.0F, 1.0F);
        this.offsetB.set(1.0F, 1.0F, 1.0F);
        this.offsetScaleA = 1.1F;
        this.offsetScaleB = 1.1F;
        // Near 50 and far 10000 are the planes render passes to either projection.
        this.nearClip = 50.0F;
        this.farClip = 10000.0F;
        // Both angles start at π/2 radians, 90 degrees.
        this.rotationLimitMax = 1.5707964F;
        this.rotationLimitMin = 1.5707964F;
        // This value matters only for the orthographic projection, which the DEFAULT copier set
        // above does not select.
        this.viewDistance = -430820351;
        this.xAxisEnabled = true;
        this.yAxisEnabled = true;
        // Index 0 and strength 1.0 are what the steering and spring helpers receive until a
        // setEffectIndex call.
        this.effectIndex = 0;
        this.effectStrength = 1.0F;
        // Every effect is dropped, so effects added before a reset must be added again.
        this.effects.clearWithFlag(1792698464);
    }

    /**
     * Per-frame tick. The focus updates first, then the motion controller advances through the
     * collision map and tile data, then every effect gets the same delta. A null focus or
     * controller is skipped, but effects tick regardless.
     */
    public void updateEffects(float delta, CollisionMap collisionMap, int[][][] tileData, byte dummy) {
        if (this.clickFilter != null) {
            this.clickFilter.update(delta, (byte) -68);
        }

        if (this.motionController != null) {
            this.motionController.advanceMotionWithStep(delta, collisionMap, tileData, 413801991);
        }

        // Raw Iterator: each element is cast to EffectType, so anything else in the table throws
        // ClassCastException here.
        Iterator iterator = this.effects.iterator();

        while (iterator.hasNext()) {
            EffectType effect = (EffectType)iterator.next();
            effect.setStrength(delta, -2073833403);
        }

    }

    /**
     * Feeds one parameter set to the helper the mode picks. useB false uses targetA, positionA,
     * offsetA and offsetScaleA; true uses the B fields. origin, orientation, position and target
     * are passed on as given. Example: with SPRING and useB true, the spring helper gets targetB
     * and positionB plus the scaled effectIndex and effectStrength.
     */
    public void computeView(boolean useB, float delta, Vector3 origin, Quaternion orientation, Vector3 position, Vector3 target, int dummy) {
        // The steering helper gets no orientation; only the spring and collision helpers receive
        // it.
        if (this.mode == ModeFlag.STEERING) {
            TransitionTask.applySteering(delta, origin, position, target, useB ? this.targetB : this.targetA, useB ? this.positionB : this.positionA, effectIndex * 551262857, this.effectStrength, (byte) 13);
        } else if (this.mode == ModeFlag.SPRING) {
            AnimationState.updateSpringPosition(delta, origin, orientation, position, target, useB ? this.targetB : this.targetA, useB ? this.positionB : this.positionA, effectIndex * 551262857, this.effectStrength, (byte) 78);
        } else if (this.mode == ModeFlag.COLLISION) {
            // COLLISION ignores targets, positions and effectIndex and uses the offset vector and
            // offset scale of the chosen set instead.
            CollisionUtil.resolveCollision(delta, origin, orientation, position, target, useB ? this.offsetB : this.offsetA, useB ? this.offsetScaleB : this.offsetScaleA, (short) -28226);
        }

    }

    /**
     * Same sequence as updateEffects: focus, then controller, then each effect with delta.
     */
    public void updateFrame(float delta, CollisionMap collisionMap, int[][][] tileData) {
        if (this.clickFilter != null) {
            this.clickFilter.update(delta, (byte) -20);
        }

        if (this.motionController != null) {
            this.motionController.advanceMotionWithStep(delta, collisionMap, tileData, 755151637);
        }

        Iterator iterator = this.effects.iterator();

        while (iterator.hasNext()) {
            EffectType effect = (EffectType)iterator.next();
            effect.setStrength(delta, 192886156);
        }

    }

    /**
     * Returns the live vector, not a copy, so changing it changes what the view methods read.
     */
    public Vector3 getPositionA(int dummy) {
        return this.positionA;
    }

    /**
     * Builds the position controller for type and stores it in place of the previous one, passing
     * this camera to it. An INACTIVE camera throws CameraException unless force is true, so a
     * PRIMARY camera just after reset needs force.
     */
    public MotionController createBehavior(BehaviorType type, boolean force, int dummy) throws CameraException {
        if (CameraState.INACTIVE == this.state && !force) {
            throw new CameraException();
        } else {
            // Written before the branch, so an unmatched or null type is recorded while
            // motionController stays unchanged; the returned value is then the old controller,
            // possibly null.
            this.behaviorType = type;
            if (BehaviorType.ALPHA == type) {
                this.motionController = new MotionControllerAlpha(this);
            } else if (BehaviorType.GAMMA == type) {
                this.motionController = new MotionControllerGamma(this);
            } else if (type == BehaviorType.BETA) {
                this.motionController = new MotionControllerBeta(this);
            } else if (type == BehaviorType.DELTA) {
                this.motionController = new MotionControllerDelta(this);
            }

            return this.motionController;
        }
    }

    /**
     * True for exactly two pairs: PRIMARY with INACTIVE, and SECONDARY with ACTIVE. Example: a
     * SECONDARY camera set INACTIVE through setState fails here, so every gated setter throws
     * until it is made ACTIVE again.
     */
    boolean isModeValid(int dummy) {
        if (CacheStoreArray.PRIMARY == this.storeType && this.state == CameraState.INACTIVE) {
            return true;
        } else {
            return CacheStoreArray.SECONDARY == this.storeType && CameraState.ACTIVE == this.state;
        }
    }

    public Vector3 getTargetA() {
        return this.targetA;
    }

    /**
     * factor is stored unchanged, with no range check.
     */
    public void setSmoothFactor(float factor, byte dummy) throws CameraException {
        if (!this.isModeValid(-115167416)) {
            throw new CameraException();
        } else {
            this.smoothFactor = factor;
        }
    }

    /**
     * Any ModeFlag is accepted. Changing the mode changes which setter group is open, since
     * target, position and effect setters need directControl and offset setters need it off.
     */
    public void setProjection(ModeFlag newMode, int dummy) throws CameraException {
        if (!this.isModeValid(640172509)) {
            throw new CameraException();
        } else {
            this.mode = newMode;
        }
    }

    /**
     * Needs both isModeValid and a directControl mode; the value is loaded into the existing
     * targetA object.
     */
    public void setTargetA(Vector3 value, byte dummy) throws CameraException {
        if (this.isModeValid(718453593) && this.mode.directControl) {
            this.targetA.setFrom(value);
        } else {
            throw new CameraException();
        }
    }

    /**
     * Same steps and defaults as reset.
     */
    void resetDefaults(boolean flag) {
        this.copier = ArrayCopier.DEFAULT;
        this.modelKey = null;
        this.clickFilter = null;
        this.behaviorType = null;
        this.motionController = null;
        if (this.storeType != CacheStoreArray.PRIMARY && flag) {
            this.state = CameraState.ACTIVE;
        } else {
            this.state = CameraState.INACTIVE;
        }
        this.mode = ModeFlag.SPRING;
        this.positionA.set(100.0F, 100.0F, 100.0F);
        this.positionB.set(100.0F, 100.0F, 100.0F);
        this.smoothFactor = 0.05F;
        this.targetA.set(Float.POSITIVE_INFINITY, Float.POSITIVE_INFINITY, Float.POSITIVE_INFINITY);
        this.targetB.set(Float.POSITIVE_INFINITY, Float.POSITIVE_INFINITY, Float.POSITIVE_INFINITY);
        this.offsetA.set(1.0F, 1.0F, 1.0F);
        this.offsetB.set(1.0F, 1.0F, 1.0F);
        this.offsetScaleA = 1.1F;
        this.offsetScaleB = 1.1F;
        this.nearClip = 50.0F;
        this.farClip = 10000.0F;
        this.rotationLimitMax = 1.5707964F;
        this.rotationLimitMin = 1.5707964F;
        this.viewDistance = -430820351;
        this.xAxisEnabled = true;
        this.yAxisEnabled = true;
        this.effectIndex = 0;
        this.effectStrength = 1.0F;
        this.effects.clearWithFlag(1020989389);
    }

    /**
     * Same gate as setTargetA; writes positionA.
     */
    public void setPositionA(Vector3 value, int dummy) throws CameraException {
        if (this.isModeValid(465207074) && this.mode.directControl) {
            this.positionA.setFrom(value);
        } else {
            throw new CameraException();
        }
    }

    /**
     * Same dispatch as computeView.
     */
    public void applyView(boolean useB, float delta, Vector3 origin, Quaternion orientation, Vector3 position, Vector3 target) {
        if (this.mode == ModeFlag.STEERING) {
            TransitionTask.applySteering(delta, origin, position, target, useB ? this.targetB : this.targetA, useB ? this.positionB : this.positionA, effectIndex * 551262857, this.effectStrength, (byte) 13);
        } else if (this.mode == ModeFlag.SPRING) {
            AnimationState.updateSpringPosition(delta, origin, orientation, position, target, useB ? this.targetB : this.targetA, useB ? this.positionB : this.positionA, effectIndex * 551262857, this.effectStrength, (byte) 47);
        } else if (this.mode == ModeFlag.COLLISION) {
            CollisionUtil.resolveCollision(delta, origin, orientation, position, target, useB ? this.offsetB : this.offsetA, useB ? this.offsetScaleB : this.offsetScaleA, (short) -26914);
        }

    }

    /**
     * Writes the same offset and scale into both sets, so whichever set useB picks later, the
     * collision helper sees them. Needs a mode whose directControl is false.
     */
    public void setRotationAndZoom(Vector3 offset, float scale, int dummy) throws CameraException {
        if (this.isModeValid(-102614454) && !this.mode.directControl) {
            this.offsetA.setFrom(offset);
            this.offsetB.setFrom(offset);
            this.offsetScaleA = scale;
            this.offsetScaleB = scale;
        } else {
            throw new CameraException();
        }
    }

    /**
     * Far plane as last set by reset or a clip setter.
     */
    public float getFarClip(byte dummy) {
        return this.farClip;
    }

    /**
     * Writes only set B's offset and scale; set A keeps its values.
     */
    public void setZoomB(Vector3 offset, float scale, int dummy) throws CameraException {
        if (this.isModeValid(-746673677) && !this.mode.directControl) {
            this.offsetB.setFrom(offset);
            this.offsetScaleB = scale;
        } else {
            throw new CameraException();
        }
    }

    /**
     * Needs directControl. index is stored scaled by a constant rather than as given; strength is
     * stored as is.
     */
    public void setEffectIndex(int index, float strength) throws CameraException {
        if (this.isModeValid(597251336) && this.mode.directControl) {
            this.effectIndex = index * 339868601;
            this.effectStrength = strength;
        } else {
            throw new CameraException();
        }
    }

    /**
     * Only set A changes; set B keeps its offset and scale.
     */
    public void setRotationA(Vector3 offset, float scale) throws CameraException {
        if (this.isModeValid(-586474747) && !this.mode.directControl) {
            this.offsetA.setFrom(offset);
            this.offsetScaleA = scale;
        } else {
            throw new CameraException();
        }
    }

    public BehaviorType getControllerType() {
        return this.behaviorType;
    }

    public MotionController getBehavior() {
        return this.motionController;
    }

    /**
     * Filed under a key computed from the effect's typeId, so effects with the same typeId share a
     * key.
     */
    public void addEffect(EffectType effect, byte dummy) {
        this.effects.put(effect, effect.typeId * 506700809);
    }

    /**
     * key is looked up as given; when no effect sits under it, nothing happens.
     */
    public void stopEffect(int key, int dummy) {
        EffectType effect = (EffectType)this.effects.findByKey(key);
        if (effect != null) {
            effect.stop(-323010323);
        }

    }

    /**
     * Both values are stored unchecked; min greater than max is accepted.
     */
    public void setRotationLimits(float min, float max) throws CameraException {
        if (!this.isModeValid(-1003160948)) {
            throw new CameraException();
        } else {
            this.rotationLimitMin = min;
            this.rotationLimitMax = max;
        }
    }

    /**
     * Drops every effect at once.
     */
    public void clearEffects(int dummy) {
        this.effects.clearWithFlag(1674269576);
    }

    /**
     * True only when focus and controller both exist, the focus reports isActive and the
     * controller hasPath; otherwise false without calling either.
     */
    public boolean isReady(short dummy) {
        return this.clickFilter != null && this.motionController != null ? this.clickFilter.isActive((byte) 124) && this.motionController.hasPath((byte) -33) : false;
    }

    /**
     * Pitch from the controller position toward the focus's world position; zero when either is
     * missing.
     */
    float getPitch(int dummy) {
        Vector3 controllerPosition = this.getControllerPosition((byte) -75);
        Vector3 modelPosition = this.getModelPosition(363265423);
        float pitch = 0.0F;
        if (controllerPosition != null && modelPosition != null) {
            // Because the second atan2 argument is never negative, the result stays within [−π/2,
            // π/2]. Example: a difference of (3, −4, 0) gives horizontal 3 and pitch atan2(4, 3) ≈
            // 0.927 radians.
            Vector3 delta = Vector3.differenceCopy(modelPosition, controllerPosition);
            float horizontal = (float)Math.sqrt((double)(delta.x * delta.x + delta.z * delta.z));
            pitch = (float)Math.atan2((double)(-delta.y), (double)horizontal);
            // Both vectors are released only after their last use in the difference.
            controllerPosition.release();
            modelPosition.release();
        }

        return pitch;
    }

    public CameraState getState(int dummy) {
        return this.state;
    }

    /**
     * Draws nothing unless focus and controller both exist. Then the focus renders, the controller
     * applies its offset to camera, the projection is rebuilt from the clip planes, and the
     * effects render last so they see the rebuilt projection.
     */
    public void render(Camera2 camera, Matrix42 transform, Matrix4 projection, int x, int y, int dummy) {
        if (this.clickFilter != null && this.motionController != null) {
            this.clickFilter.render(camera, transform, x, y, (byte) -95);
            this.motionController.applyOffsetTo(camera, x, y, 1608132517);
            // DEFAULT, the reset value, gives a perspective projection from the two angle fields;
            // any other copier gives an orthographic one from viewDistance.
            if (ArrayCopier.DEFAULT == this.copier) {
                projection.setPerspective(this.nearClip, this.farClip, this.rotationLimitMin, this.rotationLimitMax);
            } else {
                projection.setOrthographic(this.nearClip, this.farClip, this.viewDistance * 87358469);
            }

            Iterator iterator = this.effects.iterator();

            while (iterator.hasNext()) {
                EffectType effect = (EffectType)iterator.next();
                effect.renderWithOpacity(camera, transform, projection, (byte) -77);
            }

        }
    }

    /**
     * The camera's position (as getCameraPosition).
     */
    public Vector3 getPosition(byte dummy) {
        return this.getCameraPosition();
    }

    /**
     * Null before createBehavior; otherwise the controller's offset.
     */
    public Vector3 getCameraPosition() {
        return this.motionController == null ? null : this.motionController.getOffsetAt(969841961);
    }

    public Vector3 getPositionB() {
        return this.positionB;
    }

    public CameraKey getModelType(int dummy) {
        return this.modelKey;
    }

    public BehaviorType getControllerTypeAt(int dummy) {
        return this.behaviorType;
    }

    /**
     * Same value as getCameraPosition; getPitch and getYaw call release() on it when both it and
     * the focus position are present.
     */
    public Vector3 getControllerPosition(byte dummy) {
        if (this.motionController == null) {
            return null;
        } else {
            Vector3 position = this.motionController.getOffsetAt(-2075816039);
            return position;
        }
    }

    /**
     * The focus's world position, or null before createModel; getPitch and getYaw release it after
     * use.
     */
    Vector3 getModelPosition(int dummy) {
        if (this.clickFilter == null) {
            return null;
        } else {
            Vector3 position = this.clickFilter.getWorldPosition(243128136);
            return position;
        }
    }

    /**
     * Gated by isModeValid only; directControl does not matter here.
     */
    public void setAxisEnabled(boolean xEnabled, boolean yEnabled, int dummy) throws CameraException {
        if (!this.isModeValid(207880755)) {
            throw new CameraException();
        } else {
            this.xAxisEnabled = xEnabled;
            this.yAxisEnabled = yEnabled;
        }
    }

    /**
     * Yaw from the focus toward the controller on the horizontal plane, mapped through π − atan2.
     * With focus or controller missing, the result is π, not zero.
     */
    public float getYaw(byte dummy) {
        Vector3 controllerPosition = this.getControllerPosition((byte) -124);
        Vector3 modelPosition = this.getModelPosition(284068695);
        float yaw = 0.0F;
        if (controllerPosition != null && modelPosition != null) {
            // The differenceCopy arguments come in the opposite order from getPitch.
            Vector3 delta = Vector3.differenceCopy(controllerPosition, modelPosition);
            delta.y = 0.0F;
            // Example: a difference of (1, 5, 1) has y cleared, atan2(1, 1) = π/4, and the method
            // returns π − π/4 ≈ 2.356.
            yaw = (float)Math.atan2((double)delta.z, (double)delta.x);
            controllerPosition.release();
            modelPosition.release();
        }

        // atan2 lies in (−π, π], so the returned yaw lies in [0, 2π).
        yaw = (float) (3.141592653589793 - yaw);
        return yaw;
    }

    public void setRotationLimitsB(float min, float max, byte dummy) throws CameraException {
        if (!this.isModeValid(-2046236443)) {
            throw new CameraException();
        } else {
            this.rotationLimitMin = min;
            this.rotationLimitMax = max;
        }
    }

    public void setEffectIndexB(int index, float strength, byte dummy) throws CameraException {
        if (this.isModeValid(867744226) && this.mode.directControl) {
            this.effectIndex = index * 339868601;
            this.effectStrength = strength;
        } else {
            throw new CameraException();
        }
    }

    /**
     * Roll is always zero, so the view angles carry only yaw and pitch.
     */
    float getRoll(byte dummy) {
        return 0.0F;
    }

    public Vector3 getTargetAAt(int dummy) {
        return this.targetA;
    }

    /**
     * Takes a unit quaternion from Quaternion.acquireUnit and overwrites it with yaw, pitch and
     * roll. Yaw is evaluated before pitch, and each queries controller and focus on its own.
     */
    public Quaternion getViewAngles() {
        Quaternion angles = Quaternion.acquireUnit();
        angles.setEuler(this.getYaw((byte) 17), this.getPitch(1827033344), this.getRoll((byte) -23));
        return angles;
    }

    /**
     * Same dispatch as computeView.
     */
    public void renderView(boolean useB, float delta, Vector3 origin, Quaternion orientation, Vector3 position, Vector3 target) {
        if (this.mode == ModeFlag.STEERING) {
            TransitionTask.applySteering(delta, origin, position, target, useB ? this.targetB : this.targetA, useB ? this.positionB : this.positionA, effectIndex * 551262857, this.effectStrength, (byte) 13);
        } else if (this.mode == ModeFlag.SPRING) {
            AnimationState.updateSpringPosition(delta, origin, orientation, position, target, useB ? this.targetB : this.targetA, useB ? this.positionB : this.positionA, effectIndex * 551262857, this.effectStrength, (byte) 47);
        } else if (this.mode == ModeFlag.COLLISION) {
            CollisionUtil.resolveCollision(delta, origin, orientation, position, target, useB ? this.offsetB : this.offsetA, useB ? this.offsetScaleB : this.offsetScaleA, (short) -20309);
        }

    }

    public MotionController getActiveBehavior() {
        return this.motionController;
    }

    public Vector3 getPositionBAt(int dummy) {
        return this.positionB;
    }

    public float getNearClip(byte dummy) {
        return this.nearClip;
    }

    public CameraKey getModelTypeValue() {
        return this.modelKey;
    }

    public boolean isXAxisEnabled(int dummy) {
        return this.xAxisEnabled;
    }

    public boolean isYAxisEnabled(byte dummy) {
        return this.yAxisEnabled;
    }

    /**
     * Same steps and defaults as reset.
     */
    void resetAll(boolean flag) {
        this.copier = ArrayCopier.DEFAULT;
        this.modelKey = null;
        this.clickFilter = null;
        this.behaviorType = null;
        this.motionController = null;
        if (this.storeType != CacheStoreArray.PRIMARY && flag) {
            this.state = CameraState.ACTIVE;
        } else {
            this.state = CameraState.INACTIVE;
        }
        this.mode = ModeFlag.SPRING;
        this.positionA.set(100.0F, 100.0F, 100.0F);
        this.positionB.set(100.0F, 100.0F, 100.0F);
        this.smoothFactor = 0.05F;
        this.targetA.set(Float.POSITIVE_INFINITY, Float.POSITIVE_INFINITY, Float.POSITIVE_INFINITY);
        this.targetB.set(Float.POSITIVE_INFINITY, Float.POSITIVE_INFINITY, Float.POSITIVE_INFINITY);
        this.offsetA.set(1.0F, 1.0F, 1.0F);
        this.offsetB.set(1.0F, 1.0F, 1.0F);
        this.offsetScaleA = 1.1F;
        this.offsetScaleB = 1.1F;
        this.nearClip = 50.0F;
        this.farClip = 10000.0F;
        this.rotationLimitMax = 1.5707964F;
        this.rotationLimitMin = 1.5707964F;
        this.viewDistance = -430820351;
        this.xAxisEnabled = true;
        this.yAxisEnabled = true;
        this.effectIndex = 0;
        this.effectStrength = 1.0F;
        this.effects.clearWithFlag(1072055374);
    }

    /**
     * The vectors and the effects table are created before reset runs, because reset calls set on
     * each vector and clears the table.
     */
    Camera3(CacheStoreArray storeType, CameraListener listener) {
        this.positionA = new Vector3();
        this.positionB = new Vector3();
        this.targetA = new Vector3();
        this.targetB = new Vector3();
        this.offsetA = new Vector3();
        this.effects = new LinkedNodeTable(8);
        // effectStrength and effectIndex are assigned here and again inside reset.
        this.effectStrength = 1.0F;
        this.effectIndex = 0;
        this.offsetB = new Vector3();
        this.storeType = storeType;
        this.listener = listener;
        // reset(true) leaves a PRIMARY or SECONDARY camera passing isModeValid right away.
        this.reset(true, -503107775);
    }

    /**
     * Null when no effect sits under key.
     */
    public EffectType getEffectAt(int key, int dummy) {
        return (EffectType)this.effects.findByKey(key);
    }

    /**
     * Same dispatch as computeView.
     */
    public void renderFrame(boolean useB, float delta, Vector3 origin, Quaternion orientation, Vector3 position, Vector3 target) {
        if (this.mode == ModeFlag.STEERING) {
            TransitionTask.applySteering(delta, origin, position, target, useB ? this.targetB : this.targetA, useB ? this.positionB : this.positionA, effectIndex * 551262857, this.effectStrength, (byte) 13);
        } else if (this.mode == ModeFlag.SPRING) {
            AnimationState.updateSpringPosition(delta, origin, orientation, position, target, useB ? this.targetB : this.targetA, useB ? this.positionB : this.positionA, effectIndex * 551262857, this.effectStrength, (byte) 87);
        } else if (this.mode == ModeFlag.COLLISION) {
            CollisionUtil.resolveCollision(delta, origin, orientation, position, target, useB ? this.offsetB : this.offsetA, useB ? this.offsetScaleB : this.offsetScaleA, (short) -24744);
        }

    }

    /**
     * Same dispatch as computeView.
     */
    public void renderAll(boolean useB, float delta, Vector3 origin, Quaternion orientation, Vector3 position, Vector3 target) {
        if (this.mode == ModeFlag.STEERING) {
            TransitionTask.applySteering(delta, origin, position, target, useB ? this.targetB : this.targetA, useB ? this.positionB : this.positionA, effectIndex * 551262857, this.effectStrength, (byte) 13);
        } else if (this.mode == ModeFlag.SPRING) {
            AnimationState.updateSpringPosition(delta, origin, orientation, position, target, useB ? this.targetB : this.targetA, useB ? this.positionB : this.positionA, effectIndex * 551262857, this.effectStrength, (byte) 85);
        } else if (this.mode == ModeFlag.COLLISION) {
            CollisionUtil.resolveCollision(delta, origin, orientation, position, target, useB ? this.offsetB : this.offsetA, useB ? this.offsetScaleB : this.offsetScaleA, (short) -17023);
        }

    }

    /**
     * Same gate and write as setPositionA.
     */
    public void setPositionOffset(Vector3 value) throws CameraException {
        if (this.isModeValid(-2118165294) && this.mode.directControl) {
            this.positionA.setFrom(value);
        } else {
            throw new CameraException();
        }
    }

    /**
     * Same as setZoomB: only set B changes.
     */
    public void setZoomOffset(Vector3 offset, float scale) throws CameraException {
        if (this.isModeValid(-1347241110) && !this.mode.directControl) {
            this.offsetB.setFrom(offset);
            this.offsetScaleB = scale;
        } else {
            throw new CameraException();
        }
    }

    /**
     * No check at all, which makes this the way a camera leaves the state reset chose. Example: a
     * PRIMARY camera set ACTIVE fails isModeValid, so every gated setter throws, but
     * createBehavior then works without force.
     */
    public void setState(CameraState newState) {
        this.state = newState;
    }

    /**
     * Same steps as render.
     */
    public void setRenderState(Camera2 camera, Matrix42 transform, Matrix4 projection, int x, int y) {
        if (this.clickFilter != null && this.motionController != null) {
            this.clickFilter.render(camera, transform, x, y, (byte) -119);
            this.motionController.applyOffsetTo(camera, x, y, 1713125765);
            if (ArrayCopier.DEFAULT == this.copier) {
                projection.setPerspective(this.nearClip, this.farClip, this.rotationLimitMin, this.rotationLimitMax);
            } else {
                projection.setOrthographic(this.nearClip, this.farClip, this.viewDistance * 87358469);
            }

            Iterator iterator = this.effects.iterator();

            while (iterator.hasNext()) {
                EffectType effect = (EffectType)iterator.next();
                effect.renderWithOpacity(camera, transform, projection, (byte) -46);
            }

        }
    }

    /**
     * Same as createBehavior.
     */
    public MotionController createBehaviorBase(BehaviorType type, boolean force) throws CameraException {
        if (CameraState.INACTIVE == this.state && !force) {
            throw new CameraException();
        } else {
            this.behaviorType = type;
            if (BehaviorType.ALPHA == type) {
                this.motionController = new MotionControllerAlpha(this);
            } else if (BehaviorType.GAMMA == type) {
                this.motionController = new MotionControllerGamma(this);
            } else if (type == BehaviorType.BETA) {
                this.motionController = new MotionControllerBeta(this);
            } else if (type == BehaviorType.DELTA) {
                this.motionController = new MotionControllerDelta(this);
            }

            return this.motionController;
        }
    }

    /**
     * Same as createBehavior.
     */
    public MotionController createBehaviorAlt(BehaviorType type, boolean force) throws CameraException {
        if (CameraState.INACTIVE == this.state && !force) {
            throw new CameraException();
        } else {
            this.behaviorType = type;
            if (BehaviorType.ALPHA == type) {
                this.motionController = new MotionControllerAlpha(this);
            } else if (BehaviorType.GAMMA == type) {
                this.motionController = new MotionControllerGamma(this);
            } else if (type == BehaviorType.BETA) {
                this.motionController = new MotionControllerBeta(this);
            } else if (type == BehaviorType.DELTA) {
                this.motionController = new MotionControllerDelta(this);
            }

            return this.motionController;
        }
    }

    public Quaternion getViewAnglesB() {
        Quaternion angles = Quaternion.acquireUnit();
        angles.setEuler(this.getYaw((byte) 30), this.getPitch(1827033344), this.getRoll((byte) -21));
        return angles;
    }

    /**
     * Same as createBehavior.
     */
    public MotionController createBehaviorFallback(BehaviorType type, boolean force) throws CameraException {
        if (CameraState.INACTIVE == this.state && !force) {
            throw new CameraException();
        } else {
            this.behaviorType = type;
            if (BehaviorType.ALPHA == type) {
                this.motionController = new MotionControllerAlpha(this);
            } else if (BehaviorType.GAMMA == type) {
                this.motionController = new MotionControllerGamma(this);
            } else if (type == BehaviorType.BETA) {
                this.motionController = new MotionControllerBeta(this);
            } else if (type == BehaviorType.DELTA) {
                this.motionController = new MotionControllerDelta(this);
            }

            return this.motionController;
        }
    }

    /**
     * Same truth table as isModeValid.
     */
    boolean isModeActive() {
        if (CacheStoreArray.PRIMARY == this.storeType && this.state == CameraState.INACTIVE) {
            return true;
        } else {
            return CacheStoreArray.SECONDARY == this.storeType && CameraState.ACTIVE == this.state;
        }
    }

    /**
     * Only checks isModeValid and throws when it fails; zoom is not stored.
     */
    public void validateZoom(float zoom) throws CameraException {
        if (!this.isModeValid(-595930785)) {
            throw new CameraException();
        }
    }

    /**
     * Same as setRotationAndZoom: both sets get the offset and scale.
     */
    public void setRotationAndZoomB(Vector3 offset, float scale) throws CameraException {
        if (this.isModeValid(-1974271265) && !this.mode.directControl) {
            this.offsetA.setFrom(offset);
            this.offsetB.setFrom(offset);
            this.offsetScaleA = scale;
            this.offsetScaleB = scale;
        } else {
            throw new CameraException();
        }
    }

    /**
     * Same as setSmoothFactor.
     */
    public void setSmoothing(float factor) throws CameraException {
        if (!this.isModeValid(940940029)) {
            throw new CameraException();
        } else {
            this.smoothFactor = factor;
        }
    }

    /**
     * Same as setSmoothFactor.
     */
    public void setSmoothingB(float factor) throws CameraException {
        if (!this.isModeValid(-78459977)) {
            throw new CameraException();
        } else {
            this.smoothFactor = factor;
        }
    }

    /**
     * Same gate as setTargetA; writes targetA.
     */
    public void setTargetAOffset(Vector3 value) throws CameraException {
        if (this.isModeValid(899668486) && this.mode.directControl) {
            this.targetA.setFrom(value);
        } else {
            throw new CameraException();
        }
    }

    /**
     * Writes set B's target; needs isModeValid and directControl.
     */
    public void setTargetB(Vector3 value) throws CameraException {
        if (this.isModeValid(783816214) && this.mode.directControl) {
            this.targetB.setFrom(value);
        } else {
            throw new CameraException();
        }
    }

    /**
     * Same as setTargetB.
     */
    public void setTargetBOffset(Vector3 value) throws CameraException {
        if (this.isModeValid(-605254412) && this.mode.directControl) {
            this.targetB.setFrom(value);
        } else {
            throw new CameraException();
        }
    }

    /**
     * Same as setTargetB.
     */
    public void setTargetBExtra(Vector3 value) throws CameraException {
        if (this.isModeValid(606551226) && this.mode.directControl) {
            this.targetB.setFrom(value);
        } else {
            throw new CameraException();
        }
    }

    /**
     * Returns the focus, null before createModel.
     */
    public ClickFilter getModelEffect(int dummy) {
        return this.clickFilter;
    }

    public MotionController getBehaviorAt(int dummy) {
        return this.motionController;
    }

    /**
     * Writes set B's position; needs isModeValid and directControl.
     */
    public void setPositionB(Vector3 value) throws CameraException {
        if (this.isModeValid(-1685163075) && this.mode.directControl) {
            this.positionB.setFrom(value);
        } else {
            throw new CameraException();
        }
    }

    /**
     * Same as setPositionB.
     */
    public void setPositionBOffset(Vector3 value) throws CameraException {
        if (this.isModeValid(1208367105) && this.mode.directControl) {
            this.positionB.setFrom(value);
        } else {
            throw new CameraException();
        }
    }

    /**
     * The controller's getPositionAt result, or null before createBehavior.
     */
    public Coordinate getModelData() {
        return this.motionController == null ? null : this.motionController.getPositionAt((byte) 3);
    }

    /**
     * Same as setPositionA.
     */
    public void setPositionAOffset(Vector3 value) throws CameraException {
        if (this.isModeValid(-2110620861) && this.mode.directControl) {
            this.positionA.setFrom(value);
        } else {
            throw new CameraException();
        }
    }

    /**
     * Same as setRotationA: only set A changes.
     */
    public void setRotationAOffset(Vector3 offset, float scale, int dummy) throws CameraException {
        if (this.isModeValid(-30465609) && !this.mode.directControl) {
            this.offsetA.setFrom(offset);
            this.offsetScaleA = scale;
        } else {
            throw new CameraException();
        }
    }

    /**
     * Same as setRotationA.
     */
    public void setRotationAB(Vector3 offset, float scale) throws CameraException {
        if (this.isModeValid(271375490) && !this.mode.directControl) {
            this.offsetA.setFrom(offset);
            this.offsetScaleA = scale;
        } else {
            throw new CameraException();
        }
    }

    /**
     * Same as setRotationA.
     */
    public void setRotationAC(Vector3 offset, float scale) throws CameraException {
        if (this.isModeValid(-1098880688) && !this.mode.directControl) {
            this.offsetA.setFrom(offset);
            this.offsetScaleA = scale;
        } else {
            throw new CameraException();
        }
    }

    public Vector3 getTargetB(int dummy) {
        return this.targetB;
    }

    /**
     * Stored unchecked; render passes both to whichever projection the copier selects.
     */
    public void setNearFar(float near, float far) throws CameraException {
        if (!this.isModeValid(1246674302)) {
            throw new CameraException();
        } else {
            this.nearClip = near;
            this.farClip = far;
        }
    }

    /**
     * Same as setNearFar.
     */
    public void setNearFarB(float near, float far) throws CameraException {
        if (!this.isModeValid(-2007356765)) {
            throw new CameraException();
        } else {
            this.nearClip = near;
            this.farClip = far;
        }
    }

    /**
     * Same as setRotationLimits.
     */
    public void setRotationLimitsC(float min, float max) throws CameraException {
        if (!this.isModeValid(241810064)) {
            throw new CameraException();
        } else {
            this.rotationLimitMin = min;
            this.rotationLimitMax = max;
        }
    }

    public float getSmoothFactor(int dummy) {
        return this.smoothFactor;
    }

    /**
     * Same as validateZoom: checks only, stores nothing.
     */
    public void validateSmoothing(float factor) throws CameraException {
        if (!this.isModeValid(-1599847986)) {
            throw new CameraException();
        }
    }

    /**
     * Same as setRotationLimits.
     */
    public void setRotationLimitsD(float min, float max) throws CameraException {
        if (!this.isModeValid(-1649190921)) {
            throw new CameraException();
        } else {
            this.rotationLimitMin = min;
            this.rotationLimitMax = max;
        }
    }

    /**
     * Same as setEffectIndex.
     */
    public void setEffectIndexC(int index, float strength) throws CameraException {
        if (this.isModeValid(-181209817) && this.mode.directControl) {
            this.effectIndex = index * 339868601;
            this.effectStrength = strength;
        } else {
            throw new CameraException();
        }
    }

    /**
     * Same as setEffectIndex.
     */
    public void setEffectIndexD(int index, float strength) throws CameraException {
        if (this.isModeValid(-229312764) && this.mode.directControl) {
            this.effectIndex = index * 339868601;
            this.effectStrength = strength;
        } else {
            throw new CameraException();
        }
    }

    /**
     * Builds the focus for key; like createBehavior, an INACTIVE camera needs force. KEY_A, KEY_C
     * and KEY_F build focus classes, rotationKey builds a RotationController, KEY_B, KEY_D and
     * KEY_E throw IllegalStateException from absentFocus, and any other key leaves clickFilter as
     * it was.
     */
    public ClickFilter createModel(CameraKey key, boolean force) throws CameraException {
        if (this.state == CameraState.INACTIVE && !force) {
            throw new CameraException();
        } else {
            // Written before the branch, so a kind that throws is still recorded in modelKey.
            this.modelKey = key;
            if (CameraKey.KEY_A == key) {
                this.clickFilter = new ClickFilterWorld(this);
            } else if (key == CameraKey.KEY_B) {
                // IllegalStateException, not CameraException, so a caller catching only
                // CameraException does not stop it.
                throw absentFocus(key);
            } else if (CameraKey.KEY_C == key) {
                this.clickFilter = new ClickFilterTarget(this);
            } else if (CameraKey.KEY_D == key) {
                throw absentFocus(key);
            } else if (CameraKey.KEY_E == key) {
                throw absentFocus(key);
            } else if (CameraKey.KEY_F == key) {
                this.clickFilter = new ClickFilterCurve(this);
            } else if (CameraKey.rotationKey == key) {
                this.clickFilter = new RotationController(this);
            }

            // Returns the new focus, or the previous one, possibly null, when key matched nothing.
            return this.clickFilter;
        }
    }

    /**
     * Same as setEffectIndex.
     */
    public void setEffectIndexE(int index, float strength) throws CameraException {
        if (this.isModeValid(741925711) && this.mode.directControl) {
            this.effectIndex = index * 339868601;
            this.effectStrength = strength;
        } else {
            throw new CameraException();
        }
    }

    /**
     * Same as addEffect.
     */
    public void addEffectB(EffectType effect) {
        this.effects.put(effect, effect.typeId * 506700809);
    }

    /**
     * Same as getEffectAt.
     */
    public EffectType getEffectAtB(int key) {
        return (EffectType)this.effects.findByKey(key);
    }

    public EffectType getEffectAtC(int key) {
        return (EffectType)this.effects.findByKey(key);
    }

    /**
     * Same as clearEffects.
     */
    public void clearEffectsB() {
        this.effects.clearWithFlag(1130900436);
    }

    public void clearEffectsC() {
        this.effects.clearWithFlag(2056354516);
    }

    public void clearEffectsD() {
        this.effects.clearWithFlag(711844632);
    }

    /**
     * Sets the near and far clip planes, exactly as setNearFar does.
     */
    public void setZoom(float near, float far, byte dummy) throws CameraException {
        if (!this.isModeValid(-1810147233)) {
            throw new CameraException();
        } else {
            this.nearClip = near;
            this.farClip = far;
        }
    }

    /**
     * Same as isReady.
     */
    public boolean hasReadyModel() {
        return this.clickFilter != null && this.motionController != null ? this.clickFilter.isActive((byte) 124) && this.motionController.hasPath((byte) 20) : false;
    }

    public CameraState getStateB() {
        return this.state;
    }

    public CameraState getStateC() {
        return this.state;
    }

    public MotionController getBehaviorB() {
        return this.motionController;
    }

    public void setPositionBB(Vector3 value, byte dummy) throws CameraException {
        if (this.isModeValid(661442883) && this.mode.directControl) {
            this.positionB.setFrom(value);
        } else {
            throw new CameraException();
        }
    }

    public void setRotationLimitsE(float min, float max) throws CameraException {
        if (!this.isModeValid(-557645171)) {
            throw new CameraException();
        } else {
            this.rotationLimitMin = min;
            this.rotationLimitMax = max;
        }
    }

    public MotionController getBehaviorC() {
        return this.motionController;
    }

    public CameraKey getModelTypeB() {
        return this.modelKey;
    }

    public CameraKey getModelTypeC() {
        return this.modelKey;
    }

    /**
     * Same as getViewAngles.
     */
    public Quaternion getViewAnglesAt(int dummy) {
        Quaternion angles = Quaternion.acquireUnit();
        angles.setEuler(this.getYaw((byte) 22), this.getPitch(1827033344), this.getRoll((byte) -73));
        return angles;
    }

    public CameraKey getModelTypeD() {
        return this.modelKey;
    }

    public BehaviorType getControllerTypeB() {
        return this.behaviorType;
    }

    /**
     * Same as getModelPosition.
     */
    Vector3 getModelPositionB() {
        return this.clickFilter == null ? null : this.clickFilter.getWorldPosition(243128136);
    }

    public boolean isXAxisEnabledB() {
        return this.xAxisEnabled;
    }

    /**
     * Same as getCameraPosition.
     */
    public Vector3 getControllerPositionB() {
        return this.motionController == null ? null : this.motionController.getOffsetAt(-975372843);
    }

    public Vector3 getControllerPositionC() {
        return this.motionController == null ? null : this.motionController.getOffsetAt(-963251729);
    }

    /**
     * Same as setState: no check.
     */
    public void setStateB(CameraState newState, byte dummy) {
        this.state = newState;
    }

    public Vector3 getPositionBB() {
        return this.positionB;
    }

    /**
     * Same as getModelData.
     */
    public Coordinate getModelDataB() {
        return this.motionController == null ? null : this.motionController.getPositionAt((byte) 3);
    }

    /**
     * Same as getPitch.
     */
    float getPitchB() {
        Vector3 controllerPosition = this.getControllerPosition((byte) -104);
        Vector3 modelPosition = this.getModelPosition(163716796);
        float pitch = 0.0F;
        if (controllerPosition != null && modelPosition != null) {
            Vector3 delta = Vector3.differenceCopy(modelPosition, controllerPosition);
            float horizontal = (float)Math.sqrt((double)(delta.x * delta.x + delta.z * delta.z));
            pitch = (float)Math.atan2((double)(-delta.y), (double)horizontal);
            controllerPosition.release();
            modelPosition.release();
        }

        return pitch;
    }

    /**
     * Same as getPitch.
     */
    float getPitchC() {
        Vector3 controllerPosition = this.getControllerPosition((byte) -30);
        Vector3 modelPosition = this.getModelPosition(1088386528);
        float pitch = 0.0F;
        if (controllerPosition != null && modelPosition != null) {
            Vector3 delta = Vector3.differenceCopy(modelPosition, controllerPosition);
            float horizontal = (float)Math.sqrt((double)(delta.x * delta.x + delta.z * delta.z));
            pitch = (float)Math.atan2((double)(-delta.y), (double)horizontal);
            controllerPosition.release();
            modelPosition.release();
        }

        return pitch;
    }

    /**
     * Same as getYaw; π when focus or controller is missing.
     */
    public float getYawD() {
        Vector3 controllerPosition = this.getControllerPosition((byte) -28);
        Vector3 modelPosition = this.getModelPosition(693281053);
        float yaw = 0.0F;
        if (controllerPosition != null && modelPosition != null) {
            Vector3 delta = Vector3.differenceCopy(controllerPosition, modelPosition);
            delta.y = 0.0F;
            yaw = (float)Math.atan2((double)delta.z, (double)delta.x);
            controllerPosition.release();
            modelPosition.release();
        }

        yaw = (float) (3.141592653589793 - yaw);
        return yaw;
    }

    public Vector3 getTargetAB() {
        return this.targetA;
    }

    /**
     * Same as setRotationA.
     */
    public void setRotationAOffsetB(Vector3 offset, float scale) throws CameraException {
        if (this.isModeValid(227250786) && !this.mode.directControl) {
            this.offsetA.setFrom(offset);
            this.offsetScaleA = scale;
        } else {
            throw new CameraException();
        }
    }

    /**
     * Same as getViewAngles.
     */
    public Quaternion getViewAnglesB2() {
        Quaternion angles = Quaternion.acquireUnit();
        angles.setEuler(this.getYaw((byte) 4), this.getPitch(1827033344), this.getRoll((byte) 109));
        return angles;
    }

    /**
     * Same as getViewAngles.
     */
    public Quaternion getViewAnglesC() {
        Quaternion angles = Quaternion.acquireUnit();
        angles.setEuler(this.getYaw((byte) 106), this.getPitch(1827033344), this.getRoll((byte) -48));
        return angles;
    }

    public Vector3 getTargetAC() {
        return this.targetA;
    }

    public Coordinate getModelDataC(int dummy) {
        return this.motionController == null ? null : this.motionController.getPositionAt((byte) 3);
    }

    /**
     * Same as validateZoom.
     */
    public void validateZoomB(float zoom, int dummy) throws CameraException {
        if (!this.isModeValid(473232454)) {
            throw new CameraException();
        }
    }

    public Vector3 getTargetBC() {
        return this.targetB;
    }

    public Vector3 getTargetBD() {
        return this.targetB;
    }

    public Vector3 getTargetBE() {
        return this.targetB;
    }

    public float getSmoothFactorB() {
        return this.smoothFactor;
    }

    public Vector3 getPositionAB() {
        return this.positionA;
    }

    /**
     * Same as createModel, including the IllegalStateException kinds.
     */
    public ClickFilter createModelB(CameraKey key, boolean force, int dummy) throws CameraException {
        if (this.state == CameraState.INACTIVE && !force) {
            throw new CameraException();
        } else {
            this.modelKey = key;
            if (CameraKey.KEY_A == key) {
                this.clickFilter = new ClickFilterWorld(this);
            } else if (key == CameraKey.KEY_B) {
                throw absentFocus(key);
            } else if (CameraKey.KEY_C == key) {
                this.clickFilter = new ClickFilterTarget(this);
            } else if (CameraKey.KEY_D == key) {
                throw absentFocus(key);
            } else if (CameraKey.KEY_E == key) {
                throw absentFocus(key);
            } else if (CameraKey.KEY_F == key) {
                this.clickFilter = new ClickFilterCurve(this);
            } else if (CameraKey.rotationKey == key) {
                this.clickFilter = new RotationController(this);
            }

            return this.clickFilter;
        }
    }

    /**
     * Same as setTargetB.
     */
    public void setTargetBE(Vector3 value, byte dummy) throws CameraException {
        if (this.isModeValid(898747901) && this.mode.directControl) {
            this.targetB.setFrom(value);
        } else {
            throw new CameraException();
        }
    }

    public Vector3 getPositionBC() {
        return this.positionB;
    }

    public float getFarClipB() {
        return this.farClip;
    }

    public float getFarClipC() {
        return this.farClip;
    }

    public float getFarClipD() {
        return this.farClip;
    }

    /**
     * Same as createBehavior.
     */
    public MotionController createBehaviorDefault(BehaviorType type, boolean force) throws CameraException {
        if (CameraState.INACTIVE == this.state && !force) {
            throw new CameraException();
        } else {
            this.behaviorType = type;
            if (BehaviorType.ALPHA == type) {
                this.motionController = new MotionControllerAlpha(this);
            } else if (BehaviorType.GAMMA == type) {
                this.motionController = new MotionControllerGamma(this);
            } else if (type == BehaviorType.BETA) {
                this.motionController = new MotionControllerBeta(this);
            } else if (type == BehaviorType.DELTA) {
                this.motionController = new MotionControllerDelta(this);
            }

            return this.motionController;
        }
    }

    public boolean isYAxisEnabledB() {
        return this.yAxisEnabled;
    }

    /**
     * Processes a pending queue, resizes both input queues to 32768, then may send up to four
     * packets in this order: a batch of pending input events, a camera position update, a flag
     * change, and the one-time preferences block. Each packet is built with the connection's
     * cipher and sent at once.
     */
    public static void sendCameraPackets(byte dummy) {
        DateFormatter.processPendingQueue(541815699);
        ClientInputManager.primaryInputQueue.resize(32768);
        ClientInputManager.secondaryInputQueue.resize(32768);

        // Skipped when no events are pending, so no empty batch goes out.
        if (client.pendingCount * 1876024789 > 0) {
            OutgoingPacket batchPacket = WorldRenderer.createOutgoingPacket(OutgoingOpcode.CAMERA_BATCH, client.connection.isaacCipher, (byte) 1);
            // The event count comes first; each event then adds one type byte and a three-byte
            // gap.
            batchPacket.buffer.writeShort(client.pendingCount * -1085835436, 1060857377);

            for (int index = 0; index < client.pendingCount * 1876024789; ++index) {
                InputEventSource entry = client.pendingEvents[index];
                // Gap of this event against lastCounter. lastCounter is refreshed from this
                // event's timestamp just below, so the next gap is taken against it, also across
                // calls. Example: a gap of 250 is written as is; a gap of 20,000,000 is cut to
                // 16,777,215.
                long elapsed = entry.getTimestamp(841519391) - ClientInputManager.lastCounter * -5099631261453911383L;
                // The delta is written as a 24-bit value.
                if (elapsed > 16777215L) {
                    elapsed = 16777215L;
                }

                ClientInputManager.lastCounter = entry.getTimestamp(-274609697) * -1026127147123521127L;
                batchPacket.buffer.writeByte(entry.getType(-1471505673), -765864773);
                batchPacket.buffer.writeMedium((int)elapsed, -1150423256);
            }

            client.connection.send(batchPacket, (byte) 1);
        }

        // The cooldown is stepped before the send check below.
        if (ClientInputManager.syncCooldown * 883906689 > 0) {
            ClientInputManager.syncCooldown -= 382265217;
        }

        // A sync request that arrives during the cooldown is not lost. The cameraMoved flag stays
        // set until the cooldown runs out, and it is cleared only when the position packet is
        // built.
        if (client.cameraMoved && ClientInputManager.syncCooldown * 883906689 <= 0) {
            // Restarting the cooldown and clearing cameraMoved together means a later move starts
            // a new wait.
            ClientInputManager.syncCooldown = -944630252;
            client.cameraMoved = false;
            OutgoingPacket positionPacket = WorldRenderer.createOutgoingPacket(OutgoingOpcode.CAMERA_POSITION, client.connection.isaacCipher, (byte) 1);
            // The int cast applies before the shift, and >> 3 divides by 8 rounding toward
            // negative infinity: 1024 becomes 128 and −9 becomes −2. Pitch goes out with
            // writeShortA, yaw with writeLEShortA.
            positionPacket.buffer.writeShortA((int)client.cameraPitch >> 3, -594177384);
            positionPacket.buffer.writeLEShortA((int)client.cameraYaw >> 3, (byte) 1);
            client.connection.send(positionPacket, (byte) 50);
        }

        int flagValue;
        // Sent only on a change, and lastSyncState is updated first, so each change is reported
        // once, as one byte: 1 for true, 0 for false.
        if (StateReset.resetFlag != ClientInputManager.lastSyncState) {
            ClientInputManager.lastSyncState = StateReset.resetFlag;
            OutgoingPacket flagPacket = WorldRenderer.createOutgoingPacket(OutgoingOpcode.CAMERA_FLAG, client.connection.isaacCipher, (byte) 1);
            flagValue = StateReset.resetFlag ? 1 : 0;
            flagPacket.buffer.writeByte(flagValue, -765864773);
            client.connection.send(flagPacket, (byte) 110);
        }

        // Sent only while initSent is false; initSent is set after the send, so later calls skip
        // it.
        if (!client.initSent) {
            OutgoingPacket dataPacket = WorldRenderer.createOutgoingPacket(OutgoingOpcode.CAMERA_DATA, client.connection.isaacCipher, (byte) 1);
            dataPacket.buffer.writeByte(0, -765864773);
            // start is taken after the zero byte, so the length given to writeLengthByte counts
            // only the preference bytes; 12 encoded bytes give 12.
            int start = dataPacket.buffer.position * -543666943;
            RS2Buffer source = Settings.preferences.encode(-1196317862);
            byte[] bytes = source.buffer;
            // Copies the encoded buffer from index 0 up to its current position, not the whole
            // backing array.
            dataPacket.buffer.writeBytes(bytes, 0, -543666943 * source.position, -1053918361);
            dataPacket.buffer.writeLengthByte(dataPacket.buffer.position * -543666943 - start, -1281278168);
            client.connection.send(dataPacket, (byte) 103);
            client.initSent = true;
        }

    }

    /**
     * Takes one int off the script's int stack as a widget id, looks up the widget and its group,
     * and runs the widget script with both and the script state.
     */
    static final void runCameraScriptOp(ScriptState state, int tag) {
        int widgetId = state.intStack[(state.stackPointer -= 98312473) * -937710807];
        ObjectDefinition widget = ComponentScripts.getWidget(widgetId, 1911040536);
        // The group index is the id's top 16 bits: id 0x00A30005 selects group 0xA3, which is 163.
        WidgetGroup group = CameraManager.widgetGroups[widgetId >> 16];
        Node.invokeWidgetScript(widget, group, state, 708698572);
    }

    /**
     * Runs a fixed teardown and reload sequence: stops an overlay task, clears game state,
     * recreates the canvas, loads the region, then resets the texture provider and reloads cache
     * references, map icons, fonts and flag arrays. The current game state then picks a follow-up:
     * 9 goes to 1, 15 to 3, 18 to 10, 2 to 19, 12 to 14; 17 or 5 notify the listeners; 19 clears
     * pending model entries; any other state is left alone.
     */
    static void loadRegion(int regionId, String name, boolean flag, int dummy) {
        SpriteOverlayTask.shutdownAndJoin(-212917196);
        PathMotionController.clearGameState((byte) 14);
        ModelLoader.recreateCanvas((byte) -33);
        RegionLoader.load(regionId, name, flag, -1990327053);
        ToolkitLoader.textureProvider.reset((byte) 56);
        ScriptOpcodes.fileIndex.setTarget(client.targetHandler, -1734746989);
        ArrayIterator.loadCacheReferences(ChecksumKey.graphicsContext, 1935317347);
        MapIconLoader.loadIconArrays(ChecksumKey.graphicsContext, ObjectDefinition5.objectIndex);
        Direction.clearCache(2092907430);
        TextRenderer.loadFonts(NameIcons.nameIconSprites, 1541617335);
        FlagArrays.resetFlagArray(987209610);
        WorkerThreadBase.updateInputFlags(798710940);
        if (9 == 1881519639 * client.gameState) {
            GameState.setGameState(1, 252449070);
        } else if (15 == client.gameState * 1881519639) {
            GameState.setGameState(3, 467949216);
        } else if (18 == client.gameState * 1881519639) {
            GameState.setGameState(10, -2000462600);
        } else if (client.gameState * 1881519639 == 2) {
            GameState.setGameState(19, -1826520302);
        } else if (17 == 1881519639 * client.gameState || 1881519639 * client.gameState == 5) {
            Listeners.notifyListeners(-733651335);
        } else if (1881519639 * client.gameState == 12) {
            GameState.setGameState(14, -2056215883);
        } else if (19 == 1881519639 * client.gameState) {
            ModelCache.clearPendingEntries(false, -1838770487);
        }

    }

    /**
     * Reads two ints in place below the stack pointer: the lower one selects a StringTable entry
     * and the top one the string within its strings array. The string goes into the object stack
     * slot the adjusted size points at, and the int stack pointer is then moved down to drop both
     * ints. An index beyond the array throws ArrayIndexOutOfBoundsException.
     */
    static void pushStringArrayEntry(ScriptState state, int tag) {
        state.objectStack[(state.objectStackSize -= 46848683) * 639741949 - 1] = StringTable.table.getEntry(state.intStack[state.stackPointer * -937710807 - 2], -221730388).strings[state.intStack[-937710807 * state.stackPointer - 1]];
        state.stackPointer -= 196624946;
    }

    /**
     * The pointer moves down first, then the two dropped ints are read in the order they were
     * pushed and passed, with the local player, to fillAndSend.
     */
    static final void invokeScriptWidget(ScriptState state, int tag) {
        state.stackPointer -= 196624946;
        ArrayUtils.fillAndSend(LocalPlayerHolder.localPlayer, state.intStack[state.stackPointer * -937710807], state.intStack[-937710807 * state.stackPointer + 1], 34161);
    }

    /** The behaviour type the camera's motion controller was made for (see createBehavior). */
    public BehaviorType getMode(int dummy) {
        return this.behaviorType;
    }

    /** The camera's motion controller, or null before createBehavior. */
    public MotionController getController(int dummy) {
        return this.motionController;
    }

    /** Same as getController: the position controller, under the name the script ops use. */
    public MotionController getCurrent(int dummy) {
        return this.motionController;
    }

    /** Same as getMode. */
    public BehaviorType getCurrentType(int dummy) {
        return this.behaviorType;
    }

    /** Same as getController. */
    public MotionController getCurrentHandler(int dummy) {
        return this.motionController;
    }

    /** Same as getController. */
    public MotionController getPositionController(int dummy) {
        return this.motionController;
    }

    /** The kind of the camera's focus (see createModel). */
    public CameraKey getLookType(int dummy) {
        return this.modelKey;
    }

    /** The camera's focus, or null before createModel. */
    public ClickFilter getLookController(int dummy) {
        return this.clickFilter;
    }

    /**
     * The horizontal and vertical field of view in radians: the two angles the perspective
     * projection is built from (as setRotationLimitsB).
     */
    public void setFieldOfView(float fovX, float fovY, byte dummy) throws CameraException {
        // Throws CameraException when isModeValid fails, since setRotationLimitsB does.
        this.setRotationLimitsB(fovX, fovY, dummy);
    }

    /** Sets up the view, projection and effects for a frame (as render). */
    public void computeCamera(Camera2 camera, Matrix42 transform, Matrix4 projection, int x, int y, int dummy) {
        // Nothing is drawn unless focus and controller both exist, as in render.
        this.render(camera, transform, projection, x, y, dummy);
    }

    // ---- the camera script's movement settings. In COLLISION mode the offset is the per-axis
    // bound of the pull toward the goal (+infinity on an axis snaps straight there, which is what
    // a script's -1 becomes) and the offset scale is the damping time in seconds
    // (CollisionUtil.resolveCollision); the script ops set both sets at once, as
    // setRotationAndZoom does.

    /** The per-axis bound of both sets; needs a mode without directControl. */
    public void setTarget(Vector3 bounds, byte dummy) throws CameraException {
        // Writes only the offset vectors; both damping times keep their values.
        if (this.isModeValid(-102614454) && !this.mode.directControl) {
            this.offsetA.setFrom(bounds);
            this.offsetB.setFrom(bounds);
        } else {
            throw new CameraException();
        }
    }

    /** The damping time of both sets, in seconds; needs a mode without directControl. */
    public void setDuration(float seconds, byte dummy) throws CameraException {
        // Writes only the two scales; the offset vectors are untouched.
        if (this.isModeValid(-102614454) && !this.mode.directControl) {
            this.offsetScaleA = seconds;
            this.offsetScaleB = seconds;
        } else {
            throw new CameraException();
        }
    }

    /** Same as setDuration. */
    public void setDuration(float seconds, int dummy) throws CameraException {
        // The int argument is dropped and 0 is passed as the byte.
        this.setDuration(seconds, (byte) 0);
    }

    /** Same as setDuration. */
    public void setTransitionTime(float seconds, byte dummy) throws CameraException {
        this.setDuration(seconds, dummy);
    }

    /** Same as setDuration. */
    public void advance(float seconds, int dummy) throws CameraException {
        this.setDuration(seconds, (byte) 0);
    }

    /** Bound and damping time in one call (as setRotationAndZoom). */
    public void setCameraTarget(Vector3 bounds, float seconds, int dummy) throws CameraException {
        // Throws CameraException under the same conditions as setRotationAndZoom.
        this.setRotationAndZoom(bounds, seconds, dummy);
    }

    /** Same as setCameraTarget. */
    public void moveTo(Vector3 bounds, float seconds, int dummy) throws CameraException {
        this.setRotationAndZoom(bounds, seconds, dummy);
    }

    /** Switches the movement mode (as setProjection). */
    public void show(ModeFlag newMode, int dummy) throws CameraException {
        // Any ModeFlag is accepted, subject only to isModeValid.
        this.setProjection(newMode, dummy);
    }

    /**
     * The error for a focus kind (KEY_B, KEY_D, KEY_E) whose class is absent from the first commit;
     * nothing in the tree picks these kinds.
     */
    static IllegalStateException absentFocus(CameraKey key) {
        // Returned, not thrown; every caller in this class throws it. The message carries key.id.
        return new IllegalStateException("camera focus kind " + key.id + " is absent from the first commit");
    }

    /** Where nextId starts looking for a free effect id. */
    int nextEffectId;

    /**
     * A fresh id for an effect about to be added (addEffect files it under its typeId): the first
     * id from the last one given on that no effect in the table holds, so the scripts can name
     * the effect later.
     */
    public int nextId(byte dummy) {
        // Skips each id already held in the effects table. Example: nextEffectId 5 with 5 and 6
        // taken returns 7 and leaves nextEffectId at 8. reset does not rewind the counter, so ids
        // keep rising after the table is cleared.
        while (this.effects.findByKey((long) this.nextEffectId) != null) {
            ++this.nextEffectId;
        }
        // Post-increment returns the free id and moves the starting point one past it.
        return this.nextEffectId++;
    }
}
