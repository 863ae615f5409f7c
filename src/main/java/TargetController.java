/**
 * A camera focus that can be pointed at a coordinate: what a rig's look controller is while its
 * look type is CameraKey.targetKey.
 */
public interface TargetController {

    /**
     * Makes target the point the focus moves to.
     */
    void lookAt(Coordinate target, short dummy);
}
