/**
 * An EntityAnimator built with flag false that adds a public pendingCount field.
 */
public class TrackedEntityAnimator extends EntityAnimator {

    public int pendingCount;

    public TrackedEntityAnimator(SceneEntity actor) {
        super(actor, false);
    }
}
