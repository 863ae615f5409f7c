/**
 * Pixel buffer over an int array. Its width and height are held multiplied by constant factors,
 * and the stride, row and height getters multiply them by other factors on the way out; its flush
 * methods do nothing. It also hosts three static helpers: a script-stack push, a pop from the
 * EntityNodePool free list and a one-shot redraw request.
 */
public class IntPixelBuffer implements PixelBuffer {

    // both dimensions are kept scrambled by a multiplier and unscrambled on read
    int height;
    int width;
    int[] pixels;

    @Override
    public int getStrideA() {
        return this.width * 1425100791;
    }

    IntPixelBuffer(int width, int height) {
        // One int per pixel, sized from the unscaled arguments.
        this(width, height, new int[height * width]);
    }

    @Override
    public int getStride() {
        return this.width * 1425100791;
    }

    @Override
    public int getRows() {
        return this.height * 911463445;
    }

    @Override
    public void flushA() {
    }

    @Override
    public void flushB() {
    }

    @Override
    public int getStrideB() {
        return this.width * 1425100791;
    }

    @Override
    public int getStrideC() {
        return this.width * 1425100791;
    }

    @Override
    public int getHeightA() {
        return this.height * 911463445;
    }

    @Override
    public void flushC() {
    }

    IntPixelBuffer(int width, int height, int[] pixels) {
        this.width = width * 2093228487;
        this.height = height * -1797825731;
        this.pixels = pixels;
    }

    @Override
    public int getHeightB() {
        return this.height * 911463445;
    }

    static final void pushStaticInt(ScriptState cs, int dummy) {
        cs.intStack[(cs.stackPointer += 98312473) * -937710807 - 1] = ArrayType.loginValue * -946160219;
    }

    static EntityNodePool obtainEntry(AreaSceneEntity entity, byte dummy) {
        EntityNodePool en;
        // Reuses the free list's head node when there is one, clearing its next link so it carries
        // no tail; otherwise it allocates a fresh node.
        if (EntityNodePool.head == null) {
            en = new EntityNodePool();
        } else {
            en = EntityNodePool.head;
            EntityNodePool.head = EntityNodePool.head.next;
            en.next = null;
            EntityNodePool.poolSize -= -7388881;
        }
        en.entity = entity;
        return en;
    }

    public static final void markRedrawRequired(byte dummy) {
        if (!client.fadeStarted) {
            // Moves fadeAlpha halfway towards 12, so 4 becomes 8; once fadeStarted is set, further
            // calls leave it unchanged.
            client.fadeAlpha += (12.0F - client.fadeAlpha) / 2.0F;
            client.redrawRequested = true;
            client.fadeStarted = true;
        }
    }
}
