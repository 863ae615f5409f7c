/**
 * Drives a camera rig from mouse and keyboard input. initialize builds the rig with a position and
 * a rotation controller, records the current pointer coordinates and sets ready. Each updateCamera
 * variant reads the rig's offset and rotation, turns a middle-button drag into extra rotation,
 * moves the position on key presses, and writes both back before stepping the rig's effects
 * against the current map level. release drops the rig and clears ready, so updates may only run
 * between initialize and release. lastPitch and lastYaw carry the pointer position from one frame
 * to the next, and the script helpers at the end work on a ScriptState's int and object stacks.
 */
public class CameraManager {
    /**
     * Set only at the end of initialize and cleared by both release methods; the three isReady
     * methods all return this one flag.
     */
    static boolean ready = false;
    /**
     * Non-null only between initialize and release; every updateCamera variant dereferences it
     * without a check, so calling one after release fails.
     */
    static Camera3 cameraTarget;
    // Pointer values are kept in an encoded form and decoded by multiplication when read.
    static int lastPitch;
    static int lastYaw;
    /**
     * Indexed by widget id in RenderFactory2.flushCacheEntry, so an id must be below this array's
     * length.
     */
    public static WidgetGroup[] widgetGroups;

    static boolean isReady() {
        return ready;
    }

    /**
     * Must run before any updateCamera call, because it is the only place cameraTarget is
     * assigned.
     */
    static void initialize() {
        cameraTarget = new CameraRig(client.cameraContext);
        cameraTarget.setStateB(Config30.defaultConfig, (byte) -67);
        // If any step in this block throws CameraException, the remaining steps are skipped, but
        // the pointer baseline is still recorded and ready still becomes true.
        try {
            PointMotionController camera = (PointMotionController) cameraTarget.createBehavior(BehaviorType.positionBehavior, false, 1182252936);
            RotationController controller = (RotationController) cameraTarget.createModelB(CameraKey.rotationKey, false, 310197483);
            camera.setTargetWithPlane(TileRotation.mainCamera.getModelDataC(-1082986636), 601858817);
            controller.applyRotation(new Quaternion(0.0F, 0.0F, 0.0F), (byte) 107);
        } catch (CameraException ex) {
            /* empty */
        }
        // Recording the pointer now makes the first drag in updateCamera measure movement from
        // this point rather than from a stale value.
        lastPitch = NanoTimer.clockHandler.getPrevX(-875927841) * -1530960345;
        lastYaw = NanoTimer.clockHandler.getPrevY(807054854) * -2098331305;
        ready = true;
    }

    /**
     * Throws on construction, so the class is used only through its static members.
     */
    CameraManager() throws Throwable {
        throw new Error();
    }

    /**
     * Same effect as release2.
     */
    static void release() {
        cameraTarget = null;
        ready = false;
    }

    /**
     * Same steps as updateCamera2 and updateCamera3, which differ only in the constant arguments
     * they pass.
     */
    static void updateCamera() {
        PointMotionController camera = (PointMotionController) cameraTarget.getPositionController(-306161562);
        RotationController controller = (RotationController) cameraTarget.getLookController(-2013252303);
        Vector3 position = camera.getOffsetAt(1178324307);
        Quaternion rotation = controller.getRotation(-188200974);
        // Without a main component the field of view is left as it was, and the rest of the update
        // still runs.
        if (client.mainComponent != null) {
            int width = client.mainComponent.minimapFlag * 516053361;
            int height = 437250785 * client.mainComponent.flagsB;
            float focalLength = 1000.0F;
            // Each angle is twice the arctangent of half the size over a focal length of 1000; for
            // example, a width of 2000 gives atan(1000 / 1000) = π/4, so fovX is π/2, about 1.571.
            float fovX = (float) (2.0 * Math.atan(width / 2.0F / focalLength));
            float fovY = (float) (2.0 * Math.atan(height / 2.0F / focalLength));
            try {
                cameraTarget.setFieldOfView(fovX, fovY, (byte) 119);
            } catch (CameraException ex) {
                /* empty */
            }
        }
        // While the middle button is held, the drag since the last frame is turned into two
        // rotations that are composed onto the current one.
        if (NanoTimer.clockHandler.isMiddlePressed((byte) 1)) {
            Quaternion yawRotation = Quaternion.acquireUnit();
            // The turn about the X axis is the vertical pointer movement divided by 200; moving
            // from 100 to 140 gives an angle of 40 / 200 = 0.2.
            yawRotation.setAxisAngle(1.0F, 0.0F, 0.0F,
                    (float) (NanoTimer.clockHandler.getPrevY(757979241) - -990479769 * lastYaw) / 200.0F);
            rotation.multiplyBy(yawRotation);
            Vector3 axis = Vector3.acquireAt(0.0F, 1.0F, 0.0F);
            axis.rotate(rotation);
            Quaternion pitchRotation = Quaternion.acquireUnit();
            // The second turn is about the Y axis after the first turn has been applied. The
            // stored value minus the current one is used here, so moving the pointer right by 40
            // gives -0.2.
            pitchRotation.setRotation(axis,
                    (float) (lastPitch * 266185111
                            - NanoTimer.clockHandler.getPrevX(-875927841)) / 200.0F);
            rotation.multiplyBy(pitchRotation);
            controller.applyRotation(rotation, (byte) 12);
        }
        // The baseline is refreshed every frame, even without a drag, so pressing the button again
        // later does not apply all the movement made while it was up.
        lastPitch = NanoTimer.clockHandler.getPrevX(-875927841) * -1530960345;
        lastYaw = NanoTimer.clockHandler.getPrevY(1467152652) * -2098331305;
        // Negating the vector part gives the quaternion's conjugate, which reverses a unit
        // rotation. This happens after applyRotation, so only the movement offsets below use the
        // flipped rotation.
        rotation.negateVector();
        // Key codes 96-99 move the camera along its local axes.
        if (client.keyboard.isKeyDown(98, (short) 160)) {
            Vector3 offset = Vector3.acquireAt(0.0F, 0.0F, 25.0F);
            offset.rotate(rotation);
            // After rotation, the vertical component is flipped before the offset is added. Each
            // held key adds its own 25-unit step, so two keys held together add both offsets.
            offset.y *= -1.0F;
            position.add(offset);
        }
        if (client.keyboard.isKeyDown(99, (short) 160)) {
            Vector3 offset = Vector3.acquireAt(0.0F, 0.0F, -25.0F);
            offset.rotate(rotation);
            offset.y *= -1.0F;
            position.add(offset);
        }
        if (client.keyboard.isKeyDown(96, (short) 160)) {
            Vector3 offset = Vector3.acquireAt(-25.0F, 0.0F, 0.0F);
            offset.rotate(rotation);
            offset.y *= -1.0F;
            position.add(offset);
        }
        if (client.keyboard.isKeyDown(97, (short) 160)) {
            Vector3 offset = Vector3.acquireAt(25.0F, 0.0F, 0.0F);
            offset.rotate(rotation);
            offset.y *= -1.0F;
            position.add(offset);
        }
        // The (int) casts truncate toward zero, so a position of -3.7 becomes -3.
        Coordinate target = new Coordinate(0, (int) position.x,
                (int) position.y, (int) position.z);
        camera.setTargetWithPlane(target, 601858817);
        // Advances the rig by a fixed step of 0.02 using the map level for the current plane and
        // the loaded map's heights, so activeRegion must have a loaded map here.
        cameraTarget.updateEffects(0.02F, client.activeRegion.getMapLevel(
                        -117136075 * RenderFactory2.currentPlane, -434295946),
                client.activeRegion.getLoadedMap().heights, (byte) -1);
    }

    /**
     * Returns the same flag as isReady.
     */
    static boolean isReady2() {
        return ready;
    }

    static void release2() {
        cameraTarget = null;
        ready = false;
    }

    /**
     * Same steps as updateCamera, with the same need for initialize to have run.
     */
    static void updateCamera2() {
        PointMotionController camera = (PointMotionController) cameraTarget.getPositionController(-974718966);
        RotationController controller = (RotationController) cameraTarget.getLookController(-1056608280);
        Vector3 position = camera.getOffsetAt(1415541863);
        Quaternion rotation = controller.getRotation(212244071);
        if (client.mainComponent != null) {
            int width = client.mainComponent.minimapFlag * 516053361;
            int height = 437250785 * client.mainComponent.flagsB;
            float focalLength = 1000.0F;
            float fovX = (float) (2.0 * Math.atan(width / 2.0F / focalLength));
            float fovY = (float) (2.0 * Math.atan(height / 2.0F / focalLength));
            try {
                cameraTarget.setFieldOfView(fovX, fovY, (byte) -57);
            } catch (CameraException ex) {
                /* empty */
            }
        }
        if (NanoTimer.clockHandler.isMiddlePressed((byte) 1)) {
            Quaternion yawRotation = Quaternion.acquireUnit();
            yawRotation.setAxisAngle(1.0F, 0.0F, 0.0F,
                    (float) (NanoTimer.clockHandler.getPrevY(1177431705) - -990479769 * lastYaw) / 200.0F);
            rotation.multiplyBy(yawRotation);
            Vector3 axis = Vector3.acquireAt(0.0F, 1.0F, 0.0F);
            axis.rotate(rotation);
            Quaternion pitchRotation = Quaternion.acquireUnit();
            pitchRotation.setRotation(axis,
                    (float) (lastPitch * 266185111
                            - NanoTimer.clockHandler.getPrevX(-875927841)) / 200.0F);
            rotation.multiplyBy(pitchRotation);
            controller.applyRotation(rotation, (byte) 82);
        }
        lastPitch = NanoTimer.clockHandler.getPrevX(-875927841) * -1530960345;
        lastYaw = NanoTimer.clockHandler.getPrevY(-1637662663) * -2098331305;
        rotation.negateVector();
        if (client.keyboard.isKeyDown(98, (short) 160)) {
            Vector3 offset = Vector3.acquireAt(0.0F, 0.0F, 25.0F);
            offset.rotate(rotation);
            offset.y *= -1.0F;
            position.add(offset);
        }
        if (client.keyboard.isKeyDown(99, (short) 160)) {
            Vector3 offset = Vector3.acquireAt(0.0F, 0.0F, -25.0F);
            offset.rotate(rotation);
            offset.y *= -1.0F;
            position.add(offset);
        }
        if (client.keyboard.isKeyDown(96, (short) 160)) {
            Vector3 offset = Vector3.acquireAt(-25.0F, 0.0F, 0.0F);
            offset.rotate(rotation);
            offset.y *= -1.0F;
            position.add(offset);
        }
        if (client.keyboard.isKeyDown(97, (short) 160)) {
            Vector3 offset = Vector3.acquireAt(25.0F, 0.0F, 0.0F);
            offset.rotate(rotation);
            offset.y *= -1.0F;
            position.add(offset);
        }
        Coordinate target = new Coordinate(0, (int) position.x,
                (int) position.y, (int) position.z);
        camera.setTargetWithPlane(target, 601858817);
        cameraTarget.updateEffects(0.02F, client.activeRegion.getMapLevel(
                        -117136075 * RenderFactory2.currentPlane, 1719947595),
                client.activeRegion.getLoadedMap().heights, (byte) -1);
    }

    /**
     * Returns the same flag as isReady.
     */
    static boolean isReady3() {
        return ready;
    }

    /**
     * Same steps as updateCamera, with the same need for initialize to have run.
     */
    static void updateCamera3() {
        PointMotionController camera = (PointMotionController) cameraTarget.getPositionController(-243982214);
        RotationController controller = (RotationController) cameraTarget.getLookController(-1791964904);
        Vector3 position = camera.getOffsetAt(1375431438);
        Quaternion rotation = controller.getRotation(-334218092);
        if (client.mainComponent != null) {
            int width = client.mainComponent.minimapFlag * 516053361;
            int height = 437250785 * client.mainComponent.flagsB;
            float focalLength = 1000.0F;
            float fovX = (float) (2.0 * Math.atan(width / 2.0F / focalLength));
            float fovY = (float) (2.0 * Math.atan(height / 2.0F / focalLength));
            try {
                cameraTarget.setFieldOfView(fovX, fovY, (byte) -40);
            } catch (CameraException ex) {
                /* empty */
            }
        }
        if (NanoTimer.clockHandler.isMiddlePressed((byte) 1)) {
            Quaternion yawRotation = Quaternion.acquireUnit();
            yawRotation.setAxisAngle(1.0F, 0.0F, 0.0F,
                    (float) (NanoTimer.clockHandler.getPrevY(1293485547) - -990479769 * lastYaw) / 200.0F);
            rotation.multiplyBy(yawRotation);
            Vector3 axis = Vector3.acquireAt(0.0F, 1.0F, 0.0F);
            axis.rotate(rotation);
            Quaternion pitchRotation = Quaternion.acquireUnit();
            pitchRotation.setRotation(axis,
                    (float) (lastPitch * 266185111
                            - NanoTimer.clockHandler.getPrevX(-875927841)) / 200.0F);
            rotation.multiplyBy(pitchRotation);
            controller.applyRotation(rotation, (byte) 14);
        }
        lastPitch = NanoTimer.clockHandler.getPrevX(-875927841) * -1530960345;
        lastYaw = NanoTimer.clockHandler.getPrevY(-183117675) * -2098331305;
        rotation.negateVector();
        if (client.keyboard.isKeyDown(98, (short) 160)) {
            Vector3 offset = Vector3.acquireAt(0.0F, 0.0F, 25.0F);
            offset.rotate(rotation);
            offset.y *= -1.0F;
            position.add(offset);
        }
        if (client.keyboard.isKeyDown(99, (short) 160)) {
            Vector3 offset = Vector3.acquireAt(0.0F, 0.0F, -25.0F);
            offset.rotate(rotation);
            offset.y *= -1.0F;
            position.add(offset);
        }
        if (client.keyboard.isKeyDown(96, (short) 160)) {
            Vector3 offset = Vector3.acquireAt(-25.0F, 0.0F, 0.0F);
            offset.rotate(rotation);
            offset.y *= -1.0F;
            position.add(offset);
        }
        if (client.keyboard.isKeyDown(97, (short) 160)) {
            Vector3 offset = Vector3.acquireAt(25.0F, 0.0F, 0.0F);
            offset.rotate(rotation);
            offset.y *= -1.0F;
            position.add(offset);
        }
        Coordinate target = new Coordinate(0, (int) position.x,
                (int) position.y, (int) position.z);
        camera.setTargetWithPlane(target, 601858817);
        cameraTarget.updateEffects(0.02F, client.activeRegion.getMapLevel(
                        -117136075 * RenderFactory2.currentPlane, -447151744),
                client.activeRegion.getLoadedMap().heights, (byte) -1);
    }

    /**
     * Subtracting twice the push step (2 × 98312473 = 196624946) drops two ints. The lower one is
     * the param id and the one above it the element index; one result is then pushed in their
     * place, so the stack shrinks by one.
     */
    static final void pushIntResult(ScriptState state, int unused) {
        state.stackPointer -= 196624946;
        int paramId = state.intStack[-937710807 * state.stackPointer];
        int elementIndex = state.intStack[state.stackPointer * -937710807 + 1];
        state.intStack[(state.stackPointer += 98312473) * -937710807 - 1] = ItemTransform.getParamElement(paramId, elementIndex, false, 677339439);
    }

    /**
     * Pushes one int, 1 or 0, then two strings. A null name or detail is pushed as an empty
     * string, and the detail ends up on top of the object stack.
     */
    static final void pushClientStrings(ScriptState state, byte unused) {
        state.intStack[(state.stackPointer += 98312473) * -937710807 - 1] = client.sessionFlag ? 1 : 0;
        state.objectStack[(state.objectStackSize -= 46848683) * 639741949 - 1] = client.sessionName == null ? "" : client.sessionName;
        state.objectStack[(state.objectStackSize -= 46848683) * 639741949 - 1] = client.sessionDetail == null ? "" : client.sessionDetail;
    }

    /**
     * saveRequested is cleared only after all three steps return; if any of them throws, it stays
     * set.
     */
    static final void resetClientState(ScriptState state, byte unused) {
        TopTierPreset.apply(-1508510404);
        client.activeRegion.reset(-1922345762);
        MapIconLoader.saveClientBuffer(-1358477367);
        client.saveRequested = false;
    }

    /**
     * Pops one int, and only the value 1 sets toggled; 0, 2 or any other value clears it.
     */
    static final void applyWidgetFlag(ObjectDefinition definition, WidgetGroup widgetGroup,
                                      ScriptState state, int unused) {
        definition.toggled = state.intStack[(state.stackPointer -= 98312473) * -937710807] == 1;
        WidgetUpdater.invalidate(definition, 1844524368);
        // A request is queued only when packedKeyLow decodes to -1 and the widget group is not yet
        // loaded.
        if (-1 == -875927841 * definition.packedKeyLow) {
            if (!widgetGroup.loaded) {
                ValueEnum.queueRequest(definition.definitionId * 34646887, 173787750);
            }
        }
    }
}
