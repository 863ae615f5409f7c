/**
 * Keeps the camera aimed at a point tied to a CameraTarget, plus an offset that can be turned by
 * that target's rotation. load or decode builds the target from a buffer, or one of the setTarget
 * methods installs it directly. update and advance then refresh point from the target and pass
 * basePosition, point and up to the camera's computeView. The render methods and the position
 * getters use basePosition with the offset added. A NaN x in basePosition marks the focus as
 * inactive.
 */
public class MotionFocus extends ClickFilter {

    CameraTarget    motion;
    /**
     * Starts as all NaN, and isActive and hasTarget report false while its x is NaN.
     */
    Vector3       basePosition    = new Vector3(Float.NaN, Float.NaN, Float.NaN);
    Vector3       offset          = new Vector3();
    /**
     * Set only when the flag byte equals 1. When true, the getters rotate offset by
     * motion.getOffset before adding it.
     */
    boolean       rotateOffset;
    /**
     * Holder that update and advance refresh from the target before it goes to computeView.
     */
    Vector3       point           = new Vector3(Float.NaN, Float.NaN, Float.NaN);
    Vector3       up              = new Vector3();

    public MotionFocus(Camera3 camera) {
        super(camera);
    }

    @Override
    public void load(final RS2Buffer buffer, final int index) {
        // The buffer holds one unsigned byte for the model type, one unsigned short index, the
        // offset vector, then one flag byte. decode reads the same layout, and the index argument
        // is not used.
        ModelType modelType = ArchiveGroupLoader.findByValue(buffer.readUnsignedByte(-700559597), (byte) -68);
        int modelIndex = buffer.readUnsignedShort(-937710807);
        // Replaces any previous target with one built by the camera's listener.
        motion = camera.getListener((byte) -13).create(modelType, modelIndex, (byte) 97);
        offset.readFrom(buffer);
        // Only the value 1 turns rotation on; 0 or any byte from 2 to 255 turns it off.
        if (buffer.readUnsignedByte(-700559597) == 1) {
            rotateOffset = true;
        } else {
            rotateOffset = false;
        }
    }

    @Override
    public void update(final float delta, final byte dummy) {
        // With no target there is nothing to follow, so the camera is left alone for this frame.
        if (motion != null) {
            // point is refreshed before computeView so the view uses the target's position from
            // this frame, not the previous one.
            point.setFrom(motion.getPoint((byte) -114).toPointCopy(-291349157));
            camera.computeView(false, delta, basePosition, camera.getViewAnglesAt(-662998156), point, up, -1114716378);
        }
    }

    /**
     * motion must not be null because it is dereferenced below. The offset values are written into
     * the field's own Vector3 rather than storing the caller's reference.
     */
    public void setTarget(final CameraTarget motion, final Vector3 offset, final boolean rotateOffset) {
        this.motion = motion;
        this.offset.setFrom(offset);
        this.rotateOffset = rotateOffset;
        motion.getPoint((byte) -105);
    }

    @Override
    public boolean isActive(byte dummy) {
        return !Float.isNaN(basePosition.x);
    }

    @Override
    public void render(Camera2 camera, final Matrix42 viewMatrix, final int subX, final int subY, byte dummy) {
        // Eye and focus move into the local frame: subX is subtracted from x, subY from z, and y
        // is negated before lookAt. For example, a camera at (100, 50, 200) with subX 64 and subY
        // 128 becomes (36, -50, 72).
        Vector3 camPos = Vector3.copy(this.camera.getPosition((byte) -91));
        camPos.x = camPos.x - subX;
        camPos.z = camPos.z - subY;
        camPos.y = camPos.y * -1.0f;
        // The focus is basePosition plus the offset, which may be rotated, as computed by
        // getWorldPosition.
        Vector3 camFocus = getWorldPosition(243128136);
        camFocus.x = camFocus.x - subX;
        camFocus.z = camFocus.z - subY;
        camFocus.y = camFocus.y * -1.0f;
        viewMatrix.lookAt(camPos.x, camPos.y, camPos.z, camFocus.x, camFocus.y, camFocus.z, 0.0f, 1.0f, 0.0f);
        // Both vectors obtained here are handed back with release5 once lookAt has read their
        // components.
        camPos.release5();
        camFocus.release5();
    }

    @Override
    public void renderShadow(Camera2 camera, Matrix42 viewMatrix, int x, int z) {
        // Same transform as render, with x and z as the subtracted offsets.
        Vector3 camPos = Vector3.copy(this.camera.getPosition((byte) -34));
        camPos.x = camPos.x - x;
        camPos.z = camPos.z - z;
        camPos.y = camPos.y * -1.0f;
        Vector3 camFocus = getWorldPosition(243128136);
        camFocus.x = camFocus.x - x;
        camFocus.z = camFocus.z - z;
        camFocus.y = camFocus.y * -1.0f;
        viewMatrix.lookAt(camPos.x, camPos.y, camPos.z, camFocus.x, camFocus.y, camFocus.z, 0.0f, 1.0f, 0.0f);
        camPos.release5();
        camFocus.release5();
    }

    @Override
    public void advance(float delta) {
        // Same per-frame step as update.
        if (motion != null) {
            point.setFrom(motion.getPoint((byte) -57).toPointCopy(-405216419));
            camera.computeView(false, delta, basePosition, camera.getViewAnglesAt(228616230), point, up, -1114716378);
        }
    }

    @Override
    public void renderDebug(Camera2 camera, Matrix42 viewMatrix, int x, int z) {
        Vector3 camPos = Vector3.copy(this.camera.getPosition((byte) 1));
        camPos.x = camPos.x - x;
        camPos.z = camPos.z - z;
        camPos.y = camPos.y * -1.0f;
        Vector3 camFocus = getWorldPosition(243128136);
        camFocus.x = camFocus.x - x;
        camFocus.z = camFocus.z - z;
        camFocus.y = camFocus.y * -1.0f;
        viewMatrix.lookAt(camPos.x, camPos.y, camPos.z, camFocus.x, camFocus.y, camFocus.z, 0.0f, 1.0f, 0.0f);
        camPos.release5();
        camFocus.release5();
    }

    @Override
    public Vector3 getWorldPosition(int dummy) {
        // With basePosition (10, 5, 20), offset (1, 0, 2) and rotateOffset false, the result is
        // (11, 5, 22). With rotateOffset true the offset is turned by motion.getOffset first, so
        // motion must then be non-null.
        Vector3 worldPos = Vector3.copy(basePosition);
        Vector3 addOffset = Vector3.copy(offset);
        if (rotateOffset) {
            addOffset.rotate(motion.getOffset(-706683947));
        }
        worldPos.add(addOffset);
        // Only the temporary offset is released; the returned vector goes to the caller, which
        // releases it as render does.
        addOffset.release5();
        return worldPos;
    }

    @Override
    public Vector3 getEndPosition() {
        // Same computation as getWorldPosition, so the end, head, tail and source positions all
        // coincide for this focus.
        Vector3 worldPos = Vector3.copy(basePosition);
        Vector3 addOffset = Vector3.copy(offset);
        if (rotateOffset) {
            addOffset.rotate(motion.getOffset(-212920207));
        }
        worldPos.add(addOffset);
        addOffset.release5();
        return worldPos;
    }

    @Override
    public Vector3 getHeadPosition() {
        Vector3 worldPos = Vector3.copy(basePosition);
        Vector3 addOffset = Vector3.copy(offset);
        if (rotateOffset) {
            addOffset.rotate(motion.getOffset(-635686719));
        }
        worldPos.add(addOffset);
        addOffset.release5();
        return worldPos;
    }

    @Override
    public Vector3 getTailPosition() {
        Vector3 worldPos = Vector3.copy(basePosition);
        Vector3 addOffset = Vector3.copy(offset);
        if (rotateOffset) {
            addOffset.rotate(motion.getOffset(-1974035438));
        }
        worldPos.add(addOffset);
        addOffset.release5();
        return worldPos;
    }

    @Override
    public Vector3 getSourcePosition() {
        Vector3 worldPos = Vector3.copy(basePosition);
        Vector3 addOffset = Vector3.copy(offset);
        if (rotateOffset) {
            addOffset.rotate(motion.getOffset(-1171750757));
        }
        worldPos.add(addOffset);
        addOffset.release5();
        return worldPos;
    }

    @Override
    public void decode(final RS2Buffer bytebuffer) {
        // Same layout as load: type byte, index short, offset, flag byte.
        ModelType modelType = ArchiveGroupLoader.findByValue(bytebuffer.readUnsignedByte(-700559597), (byte) -69);
        int modelIndex = bytebuffer.readUnsignedShort(-937710807);
        motion = camera.getListener((byte) -117).create(modelType, modelIndex, (byte) 86);
        offset.readFrom(bytebuffer);
        if (bytebuffer.readUnsignedByte(-700559597) == 1) {
            rotateOffset = true;
        } else {
            rotateOffset = false;
        }
    }

    @Override
    public boolean hasTarget() {
        return !Float.isNaN(basePosition.x);
    }

    /**
     * Same effect as setTarget.
     */
    public void setTargetFrom(final CameraTarget motion, final Vector3 offset, final boolean rotateOffset) {
        this.motion = motion;
        this.offset.setFrom(offset);
        this.rotateOffset = rotateOffset;
        motion.getPoint((byte) -55);
    }

    public Vector3 getOrigin() {
        // Returns the basePosition field itself rather than a Vector3.copy. Changes made through
        // the result change this focus, including what isActive reports. getStartPoint, getAnchor
        // and getBasePosition work the same way.
        return basePosition;
    }

    public Vector3 getStartPoint() {
        return basePosition;
    }

    public Vector3 getAnchor() {
        return basePosition;
    }

    /**
     * index is not used; otherwise the same as setTarget.
     */
    public void setTargetIndexed(final CameraTarget motion, final Vector3 offset, final boolean rotateOffset, int index) {
        this.motion = motion;
        this.offset.setFrom(offset);
        this.rotateOffset = rotateOffset;
        motion.getPoint((byte) -5);
    }

    public Vector3 getBasePosition(int unused) {
        return basePosition;
    }

    // Pushes the option's current value onto the script's int stack.
    static final void pushPreferenceValue(ScriptState state, byte unused) {
        // The compound assignment advances stackPointer in place before the slot index is derived
        // from it, and the value is written one below that derived position.
        state.intStack[(state.stackPointer += 98312473) * -937710807 - 1] = Settings.preferences.option.getValue(38031978);
    }
}
