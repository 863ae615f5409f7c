/**
 * Sends each of the three AnimationState callbacks (frame entered, sequence set, frame changed) to
 * SpotAnimations.playSpotAnimation for the one SceneEntity it was built with. It also holds two
 * static helpers: one stops the entry for an effect id, and one fills in and returns a single
 * shared Shape.
 */
public class EntityAnimator extends AnimationState {

    SceneEntity actor;

    /**
     * The flag goes straight to AnimationState. The actor is fixed for the life of the animator.
     */
    EntityAnimator(SceneEntity actor, boolean flag) {
        super(flag);
        this.actor = actor;
    }

    @Override
    void onFrameEntered(ObjectDefinition5 definition, int index, byte flag) {
        SpotAnimations.playSpotAnimation(definition, index, actor, 2010038040);
    }

    @Override
    void onSequenceSet(ObjectDefinition5 definition, int index) {
        SpotAnimations.playSpotAnimation(definition, index, actor, 1706586361);
    }

    @Override
    void onFrameChanged(ObjectDefinition5 definition, int index) {
        SpotAnimations.playSpotAnimation(definition, index, actor, 1783031416);
    }

    /**
     * DisplayMode2.getOrCreate(4, id) creates the entry if it is not there, so stopping an id that
     * never played still makes an entry and then stops it.
     */
    public static void stopEffect(int id, byte unused) {
        KeyedNode entry = DisplayMode2.getOrCreate(4, id);
        entry.stop(-1244706796);
    }

    /**
     * Writes into the one ShapeHolder.sharedShape and returns it. A caller that keeps the result
     * will see it change on the next call.
     */
    public static Shape configureSharedShape(int offsetX, int offsetY, int width, int height,
            OpcodeKind kind, int flags, int unused) {
        ShapeHolder.sharedShape.offsetX = -1970438059 * offsetX;
        ShapeHolder.sharedShape.offsetY = -779311591 * offsetY;
        ShapeHolder.sharedShape.width = 1221545435 * width;
        ShapeHolder.sharedShape.height = 1177895915 * height;
        ShapeHolder.sharedShape.kind = kind;
        ShapeHolder.sharedShape.flags = 626829211 * flags;
        return ShapeHolder.sharedShape;
    }
}
