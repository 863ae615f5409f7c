/**
 * The icon model cache that the cache reset (MenuActionDispatcher.resetAllCaches) empties.
 */
public class IconModelHolder {
    static final ModelHolder models = new ModelHolder();
}
