/**
 * Every set and reset method here sets unit 0 active, locks unit 0, unlocks unit 1 and then calls
 * applyDefaultsA. The boolean and tag arguments never change the result.
 */
public class ModeFixed extends ModeBase {

    @Override
    public void applyPositionA(Matrix4 transform) {
        // All four applyPosition variants forward the transform with matrixA and matrixB, so they
        // behave the same.
        context.transformInto(transform, context.matrixA, context.matrixB);
    }

    @Override
    public void applyPositionB(Matrix4 transform) {
        context.transformInto(transform, context.matrixA, context.matrixB);
    }

    @Override
    public void setModeStaticA(boolean value) {
        // Same end state as resetMode; only the setModes call comes after the lock modes instead
        // of before.
        context.setActiveUnit(0);
        context.setLockMode(0, LockMode.LOCKED);
        context.setLockModeB(0, LockMode.LOCKED);
        context.setLockMode(1, LockMode.UNLOCKED);
        context.setLockModeB(1, LockMode.UNLOCKED);
        context.setModes(ModeType.KEEP, ModeType.KEEP);
        applyDefaultsA();
    }

    /**
     * Multiplies the transform onto the current matrix stack instead of replacing it, so each call
     * stacks on whatever is already there. applyDefaultsB and applyDefaultsC have the same body.
     */
    void applyDefaultsA() {
        context.setBuffer(handle);
        context.getMatrixStack().multiply(transform);
        context.setLayer(LayerType.DEFAULT);
        context.setViewport(FlagType.ENABLED, viewX, viewY, viewWidth, viewHeight);
    }

    @Override
    public void resetMode(int tag) {
        // The tag is ignored. Unit 0 is locked on both lock settings and unit 1 is unlocked on
        // both.
        context.setActiveUnit(0);
        context.setModes(ModeType.KEEP, ModeType.KEEP);
        context.setLockMode(0, LockMode.LOCKED);
        context.setLockModeB(0, LockMode.LOCKED);
        context.setLockMode(1, LockMode.UNLOCKED);
        context.setLockModeB(1, LockMode.UNLOCKED);
        applyDefaultsA();
    }

    public ModeFixed(RenderContext ctx) {
        super(ctx);
    }

    @Override
    public void setModeB(int tag) {
        context.setActiveUnit(0);
        // Differs from resetMode in two ways: the second mode is REPLACE, and the second lock
        // setting of unit 0 is left unlocked. setModeD to setModeK repeat these steps exactly.
        context.setModes(ModeType.KEEP, ModeType.REPLACE);
        context.setLockMode(0, LockMode.LOCKED);
        context.setLockModeB(0, LockMode.UNLOCKED);
        context.setLockMode(1, LockMode.UNLOCKED);
        context.setLockModeB(1, LockMode.UNLOCKED);
        applyDefaultsA();
    }

    @Override
    public void resetModeA() {
        // Every reset variant passes tag 0, which resetMode does not read.
        resetMode(0);
    }

    @Override
    public void resetModeB() {
        resetMode(0);
    }

    @Override
    public void resetModeC() {
        resetMode(0);
    }

    @Override
    public void applyPositionC(Matrix4 transform) {
        context.transformInto(transform, context.matrixA, context.matrixB);
    }

    @Override
    public void applyPositionD(Matrix4 transform) {
        context.transformInto(transform, context.matrixA, context.matrixB);
    }

    @Override
    public void setModeStaticB(boolean value) {
        context.setActiveUnit(0);
        context.setLockMode(0, LockMode.LOCKED);
        context.setLockModeB(0, LockMode.LOCKED);
        context.setLockMode(1, LockMode.UNLOCKED);
        context.setLockModeB(1, LockMode.UNLOCKED);
        context.setModes(ModeType.KEEP, ModeType.KEEP);
        applyDefaultsA();
    }

    void applyDefaultsB() {
        context.setBuffer(handle);
        context.getMatrixStack().multiply(transform);
        context.setLayer(LayerType.DEFAULT);
        context.setViewport(FlagType.ENABLED, viewX, viewY, viewWidth, viewHeight);
    }

    void applyDefaultsC() {
        context.setBuffer(handle);
        context.getMatrixStack().multiply(transform);
        context.setLayer(LayerType.DEFAULT);
        context.setViewport(FlagType.ENABLED, viewX, viewY, viewWidth, viewHeight);
    }

    @Override
    public void setModeC(int tag) {
        context.setActiveUnit(0);
        // Despite its name, this leaves the same state as resetMode, not the REPLACE state of
        // setModeB.
        context.setModes(ModeType.KEEP, ModeType.KEEP);
        context.setLockMode(0, LockMode.LOCKED);
        context.setLockModeB(0, LockMode.LOCKED);
        context.setLockMode(1, LockMode.UNLOCKED);
        context.setLockModeB(1, LockMode.UNLOCKED);
        applyDefaultsA();
    }

    @Override
    public void resetModeD() {
        resetMode(0);
    }

    @Override
    public void setModeD(int tag) {
        context.setActiveUnit(0);
        context.setModes(ModeType.KEEP, ModeType.REPLACE);
        context.setLockMode(0, LockMode.LOCKED);
        context.setLockModeB(0, LockMode.UNLOCKED);
        context.setLockMode(1, LockMode.UNLOCKED);
        context.setLockModeB(1, LockMode.UNLOCKED);
        applyDefaultsA();
    }

    @Override
    public void setModeE(int tag) {
        context.setActiveUnit(0);
        context.setModes(ModeType.KEEP, ModeType.REPLACE);
        context.setLockMode(0, LockMode.LOCKED);
        context.setLockModeB(0, LockMode.UNLOCKED);
        context.setLockMode(1, LockMode.UNLOCKED);
        context.setLockModeB(1, LockMode.UNLOCKED);
        applyDefaultsA();
    }

    @Override
    public void setModeF(int tag) {
        context.setActiveUnit(0);
        context.setModes(ModeType.KEEP, ModeType.REPLACE);
        context.setLockMode(0, LockMode.LOCKED);
        context.setLockModeB(0, LockMode.UNLOCKED);
        context.setLockMode(1, LockMode.UNLOCKED);
        context.setLockModeB(1, LockMode.UNLOCKED);
        applyDefaultsA();
    }

    @Override
    public void setModeG(int tag) {
        context.setActiveUnit(0);
        context.setModes(ModeType.KEEP, ModeType.REPLACE);
        context.setLockMode(0, LockMode.LOCKED);
        context.setLockModeB(0, LockMode.UNLOCKED);
        context.setLockMode(1, LockMode.UNLOCKED);
        context.setLockModeB(1, LockMode.UNLOCKED);
        applyDefaultsA();
    }

    @Override
    public void resetModeE() {
        resetMode(0);
    }

    @Override
    public void setModeH(int tag) {
        context.setActiveUnit(0);
        context.setModes(ModeType.KEEP, ModeType.REPLACE);
        context.setLockMode(0, LockMode.LOCKED);
        context.setLockModeB(0, LockMode.UNLOCKED);
        context.setLockMode(1, LockMode.UNLOCKED);
        context.setLockModeB(1, LockMode.UNLOCKED);
        applyDefaultsA();
    }

    @Override
    public void setModeI(int tag) {
        context.setActiveUnit(0);
        context.setModes(ModeType.KEEP, ModeType.REPLACE);
        context.setLockMode(0, LockMode.LOCKED);
        context.setLockModeB(0, LockMode.UNLOCKED);
        context.setLockMode(1, LockMode.UNLOCKED);
        context.setLockModeB(1, LockMode.UNLOCKED);
        applyDefaultsA();
    }

    @Override
    public void resetModeF() {
        resetMode(0);
    }

    @Override
    public void setModeJ(int tag) {
        context.setActiveUnit(0);
        context.setModes(ModeType.KEEP, ModeType.REPLACE);
        context.setLockMode(0, LockMode.LOCKED);
        context.setLockModeB(0, LockMode.UNLOCKED);
        context.setLockMode(1, LockMode.UNLOCKED);
        context.setLockModeB(1, LockMode.UNLOCKED);
        applyDefaultsA();
    }

    @Override
    public void resetModeG() {
        resetMode(0);
    }

    @Override
    public void setModeK(int tag) {
        context.setActiveUnit(0);
        context.setModes(ModeType.KEEP, ModeType.REPLACE);
        context.setLockMode(0, LockMode.LOCKED);
        context.setLockModeB(0, LockMode.UNLOCKED);
        context.setLockMode(1, LockMode.UNLOCKED);
        context.setLockModeB(1, LockMode.UNLOCKED);
        applyDefaultsA();
    }

    @Override
    public void resetModeH() {
        resetMode(0);
    }

    @Override
    public void resetModeI() {
        resetMode(0);
    }

    @Override
    public void resetModeJ() {
        resetMode(0);
    }
}
