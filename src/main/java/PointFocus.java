/**
 * Aims the camera at a world point held in source, with target passed alongside it to the camera's
 * computeView on each update or advance. The setPosition methods, lookAt and setTarget all scale a
 * Coordinate into source, and the first such call also sets target to source and clears up. Buffer
 * loading reads source directly. The render methods and getters use target, which starts as NaN
 * and keeps the focus inactive until it is seeded.
 */
public class PointFocus extends ClickFilter implements TargetController {

    /**
     * The point being aimed at, written by the setters and by load and decode.
     */
    Vector3 source = new Vector3(Float.NaN, Float.NaN, Float.NaN);
    /**
     * NaN until the first setter call. Its x decides isActive and hasTarget, and render and every
     * getter use it.
     */
    Vector3    target           = new Vector3(Float.NaN, Float.NaN, Float.NaN);
    /**
     * Zeroed when target is first seeded.
     */
    Vector3    up               = new Vector3();
    static SharedResource sharedResource;

    public PointFocus(Camera3 camera) {
        super(camera);
    }

    @Override
    public boolean isActive(byte dummy) {
        return !Float.isNaN(target.x);
    }

    @Override
    public boolean hasTarget() {
        return !Float.isNaN(target.x);
    }

    public void setPositionA(Coordinate node, short dummy) {
        // Each component is multiplied by its own fixed integer factor before it is stored as a
        // float.
        this.source.x = 211814995 * node.x;
        this.source.y = 299225249 * node.y;
        this.source.z = -1257680269 * node.z;
        // Only the first call seeds target from source and zeroes up. Later calls change only
        // source, and target is left to update and advance.
        if (Float.isNaN(target.x)) {
            target.setFrom(source);
            up.zero();
        }
    }

    /**
     * setPositionB, setPositionC and setPositionFrom repeat setPositionA's body without the unused
     * short.
     */
    public void setPositionB(Coordinate node) {
        source.x = 211814995 * node.x;
        source.y = 299225249 * node.y;
        source.z = -1257680269 * node.z;
        if (Float.isNaN(target.x)) {
            target.setFrom(source);
            up.zero();
        }
    }

    public void setPositionC(Coordinate node) {
        source.x = 211814995 * node.x;
        source.y = 299225249 * node.y;
        source.z = -1257680269 * node.z;
        if (Float.isNaN(target.x)) {
            target.setFrom(source);
            up.zero();
        }
    }

    public void setPositionFrom(Coordinate node) {
        source.x = 211814995 * node.x;
        source.y = 299225249 * node.y;
        source.z = -1257680269 * node.z;
        if (Float.isNaN(target.x)) {
            target.setFrom(source);
            up.zero();
        }
    }

    @Override
    public void update(float delta, byte dummy) {
        // target goes in the slot where MotionFocus passes basePosition, source is the point, and
        // up is shared across frames.
        camera.computeView(false, delta, target, camera.getViewAnglesAt(-319287676), source, up, -1114716378);
    }

    /**
     * These getters return Vector3.copy(target), not the field, unlike the MotionFocus
     * base-position getters.
     */
    @Override
    public Vector3 getEndPosition() {
        return Vector3.copy(target);
    }

    @Override
    public void render(Camera2 camera, Matrix42 matrix, int x, int y, byte dummy) {
        // Same eye and focus transform as MotionFocus.render, except that the focus is target
        // itself with no offset; the second int is subtracted from z.
        Vector3 camPos = Vector3.copy(this.camera.getPosition((byte) -43));
        camPos.x = camPos.x - x;
        camPos.z = camPos.z - y;
        camPos.y = camPos.y * -1.0f;
        Vector3 focusPos = Vector3.copy(target);
        focusPos.x = focusPos.x - x;
        focusPos.z = focusPos.z - y;
        focusPos.y = focusPos.y * -1.0f;
        matrix.lookAt(camPos.x, camPos.y, camPos.z, focusPos.x, focusPos.y, focusPos.z,0.0f , 1.0f, 0.0f);
        camPos.release5();
        focusPos.release5();
    }

    @Override
    public void renderDebug(Camera2 camera, Matrix42 matrix, int x, int y) {
        Vector3 camPos = Vector3.copy(this.camera.getPosition((byte) -36));
        camPos.x = camPos.x - x;
        camPos.z = camPos.z - y;
        camPos.y = camPos.y * -1.0f;
        Vector3 focusPos = Vector3.copy(target);
        focusPos.x = focusPos.x - x;
        focusPos.z = focusPos.z - y;
        focusPos.y = focusPos.y * -1.0f;
        matrix.lookAt(camPos.x, camPos.y, camPos.z, focusPos.x, focusPos.y, focusPos.z,0.0f , 1.0f, 0.0f);
        camPos.release5();
        focusPos.release5();
    }

    @Override
    public void renderShadow(Camera2 camera, Matrix42 matrix, int x, int y) {
        Vector3 camPos = Vector3.copy(this.camera.getPosition((byte) -73));
        camPos.x = camPos.x - x;
        camPos.z = camPos.z - y;
        camPos.y = camPos.y * -1.0f;
        Vector3 focusPos = Vector3.copy(target);
        focusPos.x = focusPos.x - x;
        focusPos.z = focusPos.z - y;
        focusPos.y = focusPos.y * -1.0f;
        matrix.lookAt(camPos.x, camPos.y, camPos.z, focusPos.x, focusPos.y, focusPos.z,0.0f , 1.0f, 0.0f);
        camPos.release5();
        focusPos.release5();
    }

    @Override
    public Vector3 getWorldPosition(int dummy) {
        return Vector3.copy(this.target);
    }

    @Override
    public Vector3 getHeadPosition() {
        return Vector3.copy(this.target);
    }

    @Override
    public Vector3 getTailPosition() {
        return Vector3.copy(this.target);
    }

    @Override
    public Vector3 getSourcePosition() {
        return Vector3.copy(this.target);
    }

    @Override
    public void load(RS2Buffer buffer, int index) {
        // Only source is read, and index is not used. If target is still NaN, it stays NaN,
        // because seeding happens only in the setPosition methods.
        source.readFrom(buffer);
    }

    @Override
    public void decode(RS2Buffer buffer) {
        source.readFrom(buffer);
    }

    @Override
    public void advance(float delta) {
        // Same step as update.
        camera.computeView(false, delta, target, camera.getViewAnglesAt(-1600090868), source, up, -1114716378);
    }

    /**
     * The TargetController form of setPositionA.
     */
    public void lookAt(Coordinate target, short dummy) {
        this.setPositionA(target, dummy);
    }

    /**
     * The point to look at, in world units (as setPositionA): the main camera looks at the local
     * player's getLocation each frame.
     */
    public void setTarget(Coordinate position, short dummy) {
        this.setPositionA(position, dummy);
    }
}
