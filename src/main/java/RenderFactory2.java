/*
 * Builds software RenderContext surfaces, empties the four ObjectDefinition caches, stores a
 * definition archive, flushes a widget group's components once its model is present, and pushes a
 * fullscreen flag for scripts. currentPlane is shared state that CameraManager reads to pick the
 * map level.
 */
import java.awt.Canvas;
import java.io.FileOutputStream;

public class RenderFactory2 {
    static FileOutputStream logStream;
    public static int currentPlane;
    public static AbstractRasterizer[] rasterizers;

    /**
     * All four createSurface variants build the same native software toolkit, RenderContext,
     * from the same arguments.
     */
    public static GraphicsContext createSurface(Canvas canvas, TextureProvider textureProvider,
                                                int maxWidth, int maxHeight) {
        return new RenderContext(canvas, textureProvider, maxWidth, maxHeight);
    }

    public static GraphicsContext createSurface2(Canvas canvas, TextureProvider textureProvider,
                                                 int maxWidth, int maxHeight) {
        return new RenderContext(canvas, textureProvider, maxWidth, maxHeight);
    }

    public static GraphicsContext createSurface3(Canvas canvas, TextureProvider textureProvider,
                                                 int maxWidth, int maxHeight) {
        return new RenderContext(canvas, textureProvider, maxWidth, maxHeight);
    }

    public static GraphicsContext createSurface4(Canvas canvas, TextureProvider textureProvider,
                                                 int maxWidth, int maxHeight) {
        return new RenderContext(canvas, textureProvider, maxWidth, maxHeight);
    }

    /**
     * Throws on construction, so only the static members are used.
     */
    RenderFactory2() throws Throwable {
        throw new Error();
    }

    /**
     * Clears the model, sprite, font and image caches together, so none of them keeps entries
     * built from older data.
     */
    public static void clearCaches(byte b) {
        ObjectDefinition.modelCache.clear((byte) 87);
        ObjectDefinition.spriteCache.clear((byte) 37);
        ObjectDefinition.fontCache.clear((byte) 55);
        ObjectDefinition.imageCache.clear((byte) 84);
    }

    /**
     * Stores the given archive in ObjectDefinition3.definitionArchive and does nothing else.
     */
    public static void setTextFormat(CacheIndex index, int zero) {
        ObjectDefinition3.definitionArchive = index;
    }

    /**
     * The group is flushed only when loadModelIfAbsent returns true; otherwise nothing happens.
     */
    static final void flushCacheEntry(int widgetId, int dummy) {
        if (ObjectDefinition5.loadModelIfAbsent(widgetId, null, -2101766990)) {
            CacheFlusher.flush(CameraManager.widgetGroups[widgetId].components, -1, (byte) -89);
        }
    }

    /**
     * Pushes 1 when DisplaySettings reports fullscreen for the decoded game state, and 0
     * otherwise.
     */
    static final void pushFullscreenFlag(ScriptState state, byte dummy) {
        state.intStack[(state.stackPointer += 98312473) * -937710807 - 1]
                = DisplaySettings.isFullscreen(client.gameState * 1881519639, 231535812) ? 1 : 0;
    }
}
