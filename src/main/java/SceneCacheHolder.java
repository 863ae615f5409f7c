/**
 * Holds a cache that CameraHelper.resetSceneState drops when the scene resets; the tree shows
 * no reader of it.
 */
public class SceneCacheHolder {
	static Object tileCache;
}
