/**
 * The ground model cache that the cache reset (MenuActionDispatcher.resetAllCaches) empties.
 */
public class GroundModelHolder {
    static final ModelHolder models = new ModelHolder();
}
