/**
 * Where a ModelSceneObject gets its model from: asked on each render until it gives one, so a
 * source may return null while its data is still loading.
 */
public interface ModelSource {

    /**
     * The model for the toolkit, or null when it cannot be made yet.
     */
    Model createModel(GraphicsContext toolkit, int dummy);
}
