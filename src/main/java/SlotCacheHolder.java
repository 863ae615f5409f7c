/**
 * Holds a glyph font that CameraHelper.resetSceneState drops when the scene resets; the tree shows
 * no reader of it.
 */
public class SlotCacheHolder {
	static GlyphFont cache;
}
