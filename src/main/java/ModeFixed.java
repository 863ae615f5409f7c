/**
 * Provides fixed drawing behaviour for ModeBase by configuring blend and lock state on the shared
 * context and then drawing the current element range. Each draw-style method selects unit 0, sets
 * one of two state sets, and ends with applyDefaultsA. The first set is KEEP/KEEP with both lock
 * settings of unit 0 LOCKED. The second is KEEP/REPLACE with unit 0's filter UNLOCKED. Unit 1 is
 * UNLOCKED in both. The resetMode-family and underwater methods delegate to resetMode(0), and the
 * four position and world-matrix setters replace only the first matrix passed to setMatrices.
 */
public class ModeFixed extends ModeBase {

    @Override
    public void setWorldMatrix(Matrix4 transform) {
        // All four world matrix setters forward the transform with the projection and model
        // matrices, so they behave the same.
        context.setMatrices(transform, context.projectionMatrix, context.modelMatrix);
    }

    @Override
    public void applyPositionB(Matrix4 transform) {
        // Projection and model are read back from the context and passed unchanged, so only the
        // first matrix takes the new transform.
        context.setMatrices(transform, context.projectionMatrix, context.modelMatrix);
    }

    @Override
    public void draw(boolean value) {
        // Same end state as resetMode; only the setBlendFunc call comes after the lock modes instead
        // of before.
        context.setActiveUnit(0);
        // The first argument picks 0 or 1 explicitly, so these lock settings do not depend on the
        // setActiveUnit call above.
        context.setWrapMode(0, LockMode.LOCKED);
        context.setFilterMode(0, LockMode.LOCKED);
        context.setWrapMode(1, LockMode.UNLOCKED);
        context.setFilterMode(1, LockMode.UNLOCKED);
        context.setBlendFunc(ModeType.KEEP, ModeType.KEEP);
        // This must stay last, because it issues drawElements; state set after it would only reach
        // the next draw.
        applyDefaultsA();
    }

    /**
     * Binds texture, multiplies the context's texture matrix by transform, selects the default
     * layer and draws. The draw uses minIndex, indexRange, firstIndex and triangleCount as they
     * stand on this object, so callers must set them before any draw-style method.
     */
    void applyDefaultsA() {
        context.setBuffer(texture);
        context.getTextureMatrix().multiply(transform);
        context.setLayer(LayerType.DEFAULT);
        // FlagType.ENABLED is passed on every draw from this class.
        context.drawElements(FlagType.ENABLED, minIndex, indexRange, firstIndex, triangleCount);
    }

    @Override
    public void resetMode(int tag) {
        context.setActiveUnit(0);
        context.setBlendFunc(ModeType.KEEP, ModeType.KEEP);
        context.setWrapMode(0, LockMode.LOCKED);
        context.setFilterMode(0, LockMode.LOCKED);
        context.setWrapMode(1, LockMode.UNLOCKED);
        context.setFilterMode(1, LockMode.UNLOCKED);
        // The blend function here is set before the lock modes, the reverse order of draw and
        // setModeStaticB.
        applyDefaultsA();
    }

    public ModeFixed(HardwareRenderer ctx) {
        // The renderer goes to ModeBase's constructor. Every method here reaches it only through
        // context.
        super(ctx);
    }

    @Override
    public void drawSpecular(int tag) {
        context.setActiveUnit(0);
        // Differs from resetMode in two ways: the second mode is REPLACE, and the second lock
        // setting of unit 0 is left unlocked. drawReflective and setModeE to setModeK repeat these steps exactly.
        context.setBlendFunc(ModeType.KEEP, ModeType.REPLACE);
        context.setWrapMode(0, LockMode.LOCKED);
        context.setFilterMode(0, LockMode.UNLOCKED);
        context.setWrapMode(1, LockMode.UNLOCKED);
        context.setFilterMode(1, LockMode.UNLOCKED);
        applyDefaultsA();
    }

    @Override
    public void drawUnderwater() {
        // Underwater drawing takes exactly resetMode's KEEP/KEEP state, so editing resetMode
        // changes this method and every other wrapper that calls resetMode(0).
        resetMode(0);
    }

    @Override
    public void drawSpecularUnderwater() {
        // The specular underwater path does not use drawSpecular's REPLACE state; it falls back to
        // resetMode.
        resetMode(0);
    }

    @Override
    public void resetModeC() {
        resetMode(0);
    }

    @Override
    public void applyPositionC(Matrix4 transform) {
        // Behaves like setWorldMatrix; only the first matrix differs from the context's current
        // values.
        context.setMatrices(transform, context.projectionMatrix, context.modelMatrix);
    }

    @Override
    public void applyPositionD(Matrix4 transform) {
        context.setMatrices(transform, context.projectionMatrix, context.modelMatrix);
    }

    @Override
    public void setModeStaticB(boolean value) {
        // Same calls and order as draw, with setBlendFunc after the four lock settings.
        context.setActiveUnit(0);
        context.setWrapMode(0, LockMode.LOCKED);
        context.setFilterMode(0, LockMode.LOCKED);
        context.setWrapMode(1, LockMode.UNLOCKED);
        context.setFilterMode(1, LockMode.UNLOCKED);
        context.setBlendFunc(ModeType.KEEP, ModeType.KEEP);
        applyDefaultsA();
    }

    /**
     * Issues the same four calls in the same order as applyDefaultsA, so a change to one must be
     * copied to the others to keep them alike.
     */
    void applyDefaultsB() {
        context.setBuffer(texture);
        context.getTextureMatrix().multiply(transform);
        context.setLayer(LayerType.DEFAULT);
        context.drawElements(FlagType.ENABLED, minIndex, indexRange, firstIndex, triangleCount);
    }

    /**
     * Identical to applyDefaultsA and applyDefaultsB step for step.
     */
    void applyDefaultsC() {
        context.setBuffer(texture);
        context.getTextureMatrix().multiply(transform);
        context.setLayer(LayerType.DEFAULT);
        context.drawElements(FlagType.ENABLED, minIndex, indexRange, firstIndex, triangleCount);
    }

    @Override
    public void drawLit(int tag) {
        context.setActiveUnit(0);
        // This leaves the same state as resetMode, not the REPLACE state of
        // drawSpecular.
        context.setBlendFunc(ModeType.KEEP, ModeType.KEEP);
        context.setWrapMode(0, LockMode.LOCKED);
        context.setFilterMode(0, LockMode.LOCKED);
        context.setWrapMode(1, LockMode.UNLOCKED);
        context.setFilterMode(1, LockMode.UNLOCKED);
        applyDefaultsA();
    }

    @Override
    public void resetModeD() {
        resetMode(0);
    }

    @Override
    public void drawReflective(int tag) {
        // The steps are copied rather than shared with drawSpecular, so editing drawSpecular's
        // state does not reach this method.
        context.setActiveUnit(0);
        context.setBlendFunc(ModeType.KEEP, ModeType.REPLACE);
        context.setWrapMode(0, LockMode.LOCKED);
        context.setFilterMode(0, LockMode.UNLOCKED);
        context.setWrapMode(1, LockMode.UNLOCKED);
        context.setFilterMode(1, LockMode.UNLOCKED);
        applyDefaultsA();
    }

    @Override
    public void setModeE(int tag) {
        // Same KEEP/REPLACE state as drawSpecular, with unit 0 wrap LOCKED and filter UNLOCKED.
        context.setActiveUnit(0);
        context.setBlendFunc(ModeType.KEEP, ModeType.REPLACE);
        context.setWrapMode(0, LockMode.LOCKED);
        context.setFilterMode(0, LockMode.UNLOCKED);
        context.setWrapMode(1, LockMode.UNLOCKED);
        context.setFilterMode(1, LockMode.UNLOCKED);
        applyDefaultsA();
    }

    @Override
    public void setModeF(int tag) {
        context.setActiveUnit(0);
        context.setBlendFunc(ModeType.KEEP, ModeType.REPLACE);
        context.setWrapMode(0, LockMode.LOCKED);
        context.setFilterMode(0, LockMode.UNLOCKED);
        context.setWrapMode(1, LockMode.UNLOCKED);
        context.setFilterMode(1, LockMode.UNLOCKED);
        applyDefaultsA();
    }

    @Override
    public void setModeG(int tag) {
        context.setActiveUnit(0);
        context.setBlendFunc(ModeType.KEEP, ModeType.REPLACE);
        context.setWrapMode(0, LockMode.LOCKED);
        context.setFilterMode(0, LockMode.UNLOCKED);
        context.setWrapMode(1, LockMode.UNLOCKED);
        context.setFilterMode(1, LockMode.UNLOCKED);
        applyDefaultsA();
    }

    @Override
    public void resetModeE() {
        resetMode(0);
    }

    @Override
    public void setModeH(int tag) {
        // Another copy of the KEEP/REPLACE sequence. setModeE to setModeK must each be edited
        // separately to change that state.
        context.setActiveUnit(0);
        context.setBlendFunc(ModeType.KEEP, ModeType.REPLACE);
        context.setWrapMode(0, LockMode.LOCKED);
        context.setFilterMode(0, LockMode.UNLOCKED);
        context.setWrapMode(1, LockMode.UNLOCKED);
        context.setFilterMode(1, LockMode.UNLOCKED);
        applyDefaultsA();
    }

    @Override
    public void setModeI(int tag) {
        context.setActiveUnit(0);
        context.setBlendFunc(ModeType.KEEP, ModeType.REPLACE);
        context.setWrapMode(0, LockMode.LOCKED);
        context.setFilterMode(0, LockMode.UNLOCKED);
        context.setWrapMode(1, LockMode.UNLOCKED);
        context.setFilterMode(1, LockMode.UNLOCKED);
        applyDefaultsA();
    }

    @Override
    public void resetModeF() {
        // Falls back to the KEEP/KEEP state through resetMode(0).
        resetMode(0);
    }

    @Override
    public void setModeJ(int tag) {
        context.setActiveUnit(0);
        context.setBlendFunc(ModeType.KEEP, ModeType.REPLACE);
        context.setWrapMode(0, LockMode.LOCKED);
        context.setFilterMode(0, LockMode.UNLOCKED);
        context.setWrapMode(1, LockMode.UNLOCKED);
        context.setFilterMode(1, LockMode.UNLOCKED);
        applyDefaultsA();
    }

    @Override
    public void resetModeG() {
        resetMode(0);
    }

    @Override
    public void setModeK(int tag) {
        context.setActiveUnit(0);
        context.setBlendFunc(ModeType.KEEP, ModeType.REPLACE);
        context.setWrapMode(0, LockMode.LOCKED);
        context.setFilterMode(0, LockMode.UNLOCKED);
        context.setWrapMode(1, LockMode.UNLOCKED);
        context.setFilterMode(1, LockMode.UNLOCKED);
        applyDefaultsA();
    }

    @Override
    public void resetModeH() {
        // Like the other resetMode wrappers, this passes 0 and leaves all state choices to
        // resetMode.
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
