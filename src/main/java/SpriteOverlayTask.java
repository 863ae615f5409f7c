/**
 * Text overlay drawn with a font built from a font index and a sprite index.
 */
public class SpriteOverlayTask implements OverlayTask, ScreenComponent {

    /** The archive of the sprites the toolkits draw with, opened in the definitions loading stage. */
    public static CacheIndex spriteOverlayIndex;
    /** Supplies the text, position, alignment and style of the overlay. */
    DefinitionRecord definition;

    /**
     * Reports ready only when the file under the record's id is ready in both the sprite archive
     * and the font archive. Both archives are queried on every call, because a failed sprite check
     * only clears the flag and does not return early.
     */
    @Override
    public boolean isLoaded2() {
        boolean loaded = true;
        if (!this.spriteIndex.isFileReady(-503809409 * this.definition.largeSmartValue, -1778385889)) {
            loaded = false;
        }
        if (this.fontIndex.isFileReady(-503809409 * this.definition.largeSmartValue, 1495478968) == false) {
            loaded = false;
        }
        return loaded;
    }

    /**
     * Builds the font from the font archive and the sprite array from the sprite archive under the
     * same id, then has the shared graphics context wrap them in a new text renderer. The draw
     * methods dereference textRenderer without a null check, so a loadSprites method must run
     * before any draw with visible set to true.
     */
    @Override
    public void loadSprites(int unused) {
        BitmapFont font = FontLoader.loadFont(this.fontIndex, -503809409 * this.definition.largeSmartValue, 702350393);
        this.textRenderer = ChecksumKey.graphicsContext
                .createTextRenderer(font, (SpriteImage[]) ImageLoader.loadSpriteArray(this.spriteIndex, -503809409 * this.definition.largeSmartValue), true);
    }

    /**
     * Same two-archive readiness check as isLoaded2.
     */
    @Override
    public boolean isLoaded4() {
        boolean loaded = true;
        if (!this.spriteIndex.isFileReady(-503809409 * this.definition.largeSmartValue, 513944764)) {
            loaded = false;
        }
        if (this.fontIndex.isFileReady(-503809409 * this.definition.largeSmartValue, 465282608) == false) {
            loaded = false;
        }
        return loaded;
    }

    /**
     * Same two-archive readiness check; the byte argument is ignored.
     */
    @Override
    public boolean isLoaded(byte unused) {
        boolean loaded = true;
        if (!this.spriteIndex.isFileReady(-503809409 * this.definition.largeSmartValue, 395517328)) {
            loaded = false;
        }
        if (this.fontIndex.isFileReady(-503809409 * this.definition.largeSmartValue, 1318091887) == false) {
            loaded = false;
        }
        return loaded;
    }

    /**
     * Same loading as the int overload, which ignores its argument.
     */
    @Override
    public void loadSprites() {
        BitmapFont font = FontLoader.loadFont(this.fontIndex, -503809409 * this.definition.largeSmartValue, 238559686);
        this.textRenderer = ChecksumKey.graphicsContext
                .createTextRenderer(font, (SpriteImage[]) ImageLoader.loadSpriteArray(this.spriteIndex, -503809409 * this.definition.largeSmartValue), true);
    }

    /**
     * Draws nothing when visible is false. The x position comes from alignment2, given the
     * record's lightLevel and the canvas width, and is then shifted by xOffset. The y position
     * comes from alignment, given colorIndex and the canvas height, and is then shifted by
     * yOffset.
     */
    @Override
    public void drawText(boolean visible) {
        if (visible) {
            int x = this.definition.alignment2.computeOffsetWithCount(1769178863 * this.definition.lightLevel, 533440115 * client.canvasWidth, -1852539388)
                    + 948960473 * this.definition.xOffset;
            int y = this.definition.alignment.getOffsetPadded(-1182869935 * this.definition.colorIndex, 1986437735 * client.canvasHeight,
                    (byte) 2) + -875885939 * this.definition.yOffset;
            // The record's name is the drawn text. lightLevel and colorIndex are passed again
            // here, so each value both places the text and is handed to the renderer.
            this.textRenderer.drawText(this.definition.name, x, y, 1769178863 * this.definition.lightLevel,
                    -1182869935 * this.definition.colorIndex, -1396552571 * this.definition.intValueA,
                    1296907897 * this.definition.intValueB, 1755364049 * this.definition.shadeLevel,
                    65870189 * this.definition.scaleA, -971659003 * this.definition.scaleB, null, null, null, 0, 0, -1747011903);
        }
    }

    /**
     * Same placement and drawing as drawText; only the final constant argument differs.
     */
    @Override
    public void drawTextAlt(boolean visible) {
        if (visible) {
            int x = this.definition.alignment2.computeOffsetWithCount(1769178863 * this.definition.lightLevel, 533440115 * client.canvasWidth, -2061127485)
                    + 948960473 * this.definition.xOffset;
            int y = this.definition.alignment.getOffsetPadded(-1182869935 * this.definition.colorIndex, 1986437735 * client.canvasHeight,
                    (byte) 2) + -875885939 * this.definition.yOffset;
            this.textRenderer.drawText(this.definition.name, x, y, 1769178863 * this.definition.lightLevel,
                    -1182869935 * this.definition.colorIndex, -1396552571 * this.definition.intValueA,
                    1296907897 * this.definition.intValueB, 1755364049 * this.definition.shadeLevel,
                    65870189 * this.definition.scaleA, -971659003 * this.definition.scaleB, null, null, null, 0, 0, 228335949);
        }
    }

    /**
     * Draws only when visible is true and guard is above 12. For example, a guard of 12 draws
     * nothing and a guard of 13 draws the text at the same position as drawText.
     */
    @Override
    public void drawTextLarge(boolean visible, byte guard) {
        if (visible) {
            if (guard <= 12) {
                return;
            }

            int x = this.definition.alignment2.computeOffsetWithCount(1769178863 * this.definition.lightLevel, 533440115 * client.canvasWidth,
                    1199674667) + 948960473 * this.definition.xOffset;
            int y = this.definition.alignment.getOffsetPadded(-1182869935 * this.definition.colorIndex, 1986437735 * client.canvasHeight,
                    (byte) 2) + -875885939 * this.definition.yOffset;
            this.textRenderer.drawText(this.definition.name, x, y, 1769178863 * this.definition.lightLevel,
                    -1182869935 * this.definition.colorIndex, -1396552571 * this.definition.intValueA,
                    1296907897 * this.definition.intValueB, 1755364049 * this.definition.shadeLevel,
                    65870189 * this.definition.scaleA, -971659003 * this.definition.scaleB, null, null, null, 0, 0, -1413582626);
        }
    }

    /**
     * Archive the sprite array is read from; set once by the constructor.
     */
    CacheIndex spriteIndex;

    /**
     * Archive the font is read from, looked up with the same id as the sprites.
     */
    CacheIndex fontIndex;

    /**
     * Null until a loadSprites method runs; each call replaces it with a newly built renderer.
     */
    TextRenderer textRenderer;

    public static CacheIndex archiveIndex;

    /**
     * Only stores its arguments and loads nothing, so a readiness check and then a loadSprites
     * call are still needed before drawing.
     */
    SpriteOverlayTask(CacheIndex spriteIndex, CacheIndex fontIndex, DefinitionRecord definition) {
        this.definition = definition;
        this.spriteIndex = spriteIndex;
        this.fontIndex = fontIndex;
    }

    @Override
    public boolean isLoaded3() {
        boolean loaded = true;
        if (!this.spriteIndex.isFileReady(-503809409 * this.definition.largeSmartValue, 278559995)) {
            loaded = false;
        }
        if (this.fontIndex.isFileReady(-503809409 * this.definition.largeSmartValue, 1933679396) == false) {
            loaded = false;
        }
        return loaded;
    }

    @Override
    public boolean isLoaded() {
        boolean loaded = true;
        if (!this.spriteIndex.isFileReady(-503809409 * this.definition.largeSmartValue, 1187932681)) {
            loaded = false;
        }
        if (this.fontIndex.isFileReady(-503809409 * this.definition.largeSmartValue, 641774894) == false) {
            loaded = false;
        }
        return loaded;
    }

    /**
     * Stops the active loading-screen task, if there is one, and then blocks until the definition
     * loader thread has finished. If the loader thread never ends, this method never returns.
     */
    public static void shutdownAndJoin(int unused) {
        if (LoadingScreen.activeTask != null) {
            LoadingScreen.activeTask.stop(1117989140);
        }
        if (EntityDefinitionCache.loaderThread != null) {
            // keep waiting for the thread even if interrupted
            while (true) {
                try {
                    EntityDefinitionCache.loaderThread.join();
                    break;
                } catch (InterruptedException e) {
                    // Catching the interruption clears the calling thread's interrupted status,
                    // and the method does not set it again after the join succeeds.
                    ;
                }
            }
        }

    }

    /**
     * Lowers the script stack pointer and reads four ints from the resulting base slot and the
     * three slots after it. It passes them, in slot order, with a fixed 256 to addProjectile.
     */
    static final void popAndDrawArea(ScriptState state, int unused) {
        state.stackPointer -= 393249892;
        int first = state.intStack[state.stackPointer * -937710807];
        int second = state.intStack[-937710807 * state.stackPointer + 1];
        int third = state.intStack[2 + state.stackPointer * -937710807];
        int fourth = state.intStack[state.stackPointer * -937710807 + 3];
        CompositeModelDefinition.addProjectile(first, second, third, fourth, 256, 341106792);
    }

    /**
     * Returns null for null input; otherwise returns a new array of the same length holding every
     * byte, so writes to one array do not show in the other. An empty array yields a new empty
     * array.
     */
    public static byte[] copyBytes(byte[] source, int unused) {
        if (source == null) {
            return null;
        } else {
            byte[] copy = new byte[source.length];
            System.arraycopy(source, 0, copy, 0, source.length);
            return copy;
        }
    }

    /*
     * As a loading-screen element (EntityFactory makes one for each DEFINITION descriptor): the
     * text of the record in its font, loaded and drawn by the methods above.
     */

    @Override
    public void drawTooltip(boolean force) {
        // Each element method here forwards to a method above. The three draws go to drawText,
        // drawTextAlt and drawTextLarge, the four checks go to the isLoaded variants, and onResize
        // and onClose go to the two loadSprites methods.
        this.drawText(force);
    }

    @Override
    public void drawTooltipRepeat(boolean force) {
        this.drawTextAlt(force);
    }

    @Override
    public void drawTooltipWithOffset(boolean force, byte guard) {
        // The guard is passed through unchanged, so the above-12 rule of drawTextLarge applies
        // here too.
        this.drawTextLarge(force, guard);
    }

    @Override
    public boolean isVisibleByte(byte unused) {
        return this.isLoaded(unused);
    }

    @Override
    public boolean isOpen() {
        return this.isLoaded2();
    }

    @Override
    public boolean isActive() {
        return this.isLoaded3();
    }

    @Override
    public boolean isEnabled() {
        return this.isLoaded4();
    }

    @Override
    public void onResize(int unused) {
        // A resize reloads the font and sprites and swaps in a fresh text renderer; the width
        // argument is ignored.
        this.loadSprites(unused);
    }

    @Override
    public void onClose() {
        // Closing also rebuilds the text renderer instead of releasing it.
        this.loadSprites();
    }
}
