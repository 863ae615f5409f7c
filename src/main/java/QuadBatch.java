/*
 * Collects textured, colored quads on the CPU and draws them through a hardware device in batches.
 * The add methods drop fully transparent shapes and shapes lying wholly past one clip edge. They
 * convert pixel corners to normalized device coordinates and append four x, y, u, v vertices plus
 * a texture and a packed color per quad. Axis-aligned quads are trimmed geometrically, while
 * four-corner polygons crossing a clip edge are drawn alone under a scissor rectangle. flush
 * streams the queue into a mapped vertex buffer one batch at a time and issues one indexed draw
 * per run of consecutive quads sharing a texture, using an index buffer filled once at
 * construction; accessMode decides whether each add flushes at once.
 */
import java.nio.ByteBuffer;

import sun.misc.Unsafe;

public class QuadBatch {
    static final byte VERTEX_DATA_SIZE = 24; // 3 floats position + 2 floats texcoord + 1 int (4 bytes) color
    /**
     * Corner order used by addClippedQuad is top-left, top-right, bottom-left, bottom-right.
     */
    static final int VERTICES_PER_QUAD = 4;
    /**
     * Two triangles of three indices each, so a run of n quads is drawn as 2n triangles.
     */
    static final int INDICES_PER_QUAD = 6;

    IndexBuffer indexBuffer;
    GlVertexBuffer vertexBuffer;
    
    /**
     * Starts in ACCESS_1, under which the add methods only queue; ACCESS_2 makes every add flush
     * immediately.
     */
    AccessMode accessMode = AccessMode.ACCESS_1;
    /**
     * Mode saved by setPendingState; null means nothing is pending, which makes applyPendingState
     * do nothing.
     */
    AccessMode pendingAccessMode;

    /**
     * One entry per queued quad, indexed by quad slot; flush compares entries by reference to form
     * draw runs.
     */
    Texture[] textures;
    /**
     * Sixteen floats per quad, x, y, u, v for each of four vertices; z and color are not stored
     * here but added while flush writes the GPU buffer.
     */
    float[] vertexData;
    /**
     * Packed color of each queued quad, copied into all four of its vertices by flush; its top
     * byte is the alpha tested by the add methods.
     */
    int[] flags;
    /**
     * Scratch array reused on every add, filled by device.getClipBounds as left, top, right,
     * bottom in pixels.
     */
    int[] clipBounds;

    /**
     * Number of quads queued since the last flush, and also the slot the next add writes to.
     */
    int quadCount = 0;
    /**
     * Quads per upload and draw pass, equal to the batchCapacity both GPU buffers were sized for;
     * flush splits larger queues into several passes.
     */
    int batchSize;
    /**
     * Size of the CPU-side arrays in quads; it only grows, by doubling, and is independent of
     * batchSize.
     */
    int capacity = 128;

    HardwareRenderer device;

    InputLayout inputLayout;

QuadBatch(HardwareRenderer device, int batchCapacity) {
    // Field initializers have already run, so capacity is 128 here and vertexData starts at 128 ×
    // 4 × 4 = 2048 floats whatever batchCapacity is.
    this.vertexData = new float[capacity * VERTICES_PER_QUAD * 4];
    this.textures = new Texture[capacity];
    this.flags = new int[capacity];
    this.clipBounds = new int[4];
    this.device = device;

    this.vertexBuffer = this.device.createVertexBuffer(true);
    // Room for batchCapacity quads of four 24-byte vertices, so one flush batch always fits;
    // batchCapacity 256 gives 24576 bytes. The second argument equals VERTEX_DATA_SIZE.
    this.vertexBuffer.resize(batchCapacity * VERTICES_PER_QUAD * VERTEX_DATA_SIZE, 24);

    // The three elements follow the order flush writes each vertex in: position (x, y and a zero
    // z), texture coordinates, then the 4-byte color.
    this.inputLayout = this.device.createVertexLayout(new VertexLayout[]{new VertexLayout(new VertexElement[]{
        VertexElement.POSITION,
        VertexElement.TEXCOORD,
        VertexElement.COLOR,
    })});
    
    this.indexBuffer = this.device.createIndexBuffer(false);
    this.indexBuffer.resize(batchCapacity * INDICES_PER_QUAD);

    // The device's shared scratch buffer is reset here to stage the index data; flush clears it
    // again before its own use.
    this.device.scratchBuffer.clear();
    // Quad i owns vertices 4i to 4i+3, and its triangles (0,2,1) and (2,3,1) share the edge
    // between vertices 2 and 1; for i = 1 the six values are 4, 6, 5, 6, 7, 5. Values are written
    // as 16-bit shorts, so 4i+3 must fit in 16 bits.
    for (int i = 0; i < batchCapacity; i++) {

        this.device.scratchBuffer.putShort((short) (i * 4 + 0));
        this.device.scratchBuffer.putShort((short) (i * 4 + 2));
        this.device.scratchBuffer.putShort((short) (i * 4 + 1));

        this.device.scratchBuffer.putShort((short) (i * 4 + 2));
        this.device.scratchBuffer.putShort((short) (i * 4 + 3));
        this.device.scratchBuffer.putShort((short) (i * 4 + 1));
    }
    
    // Copies the staged indices into the index buffer from offset 0, with a byte count derived
    // from the format's subType and the total index count; the pattern never changes, so this is
    // the only index upload.
    this.indexBuffer.upload(0, this.indexBuffer.getFormat().subType * -2107221975 * (batchCapacity * INDICES_PER_QUAD), this.device.baseAddress);

    // batchSize must not exceed the quad count both GPU buffers were sized for, since flush maps
    // and draws up to batchSize quads per pass.
    this.batchSize = batchCapacity;
    this.quadCount = 0;
}

    // Uses the scissor test when the polygon crosses the clip bounds
void addClippedPolygon(float ndcX1, float ndcY1, float ndcX2, float ndcY2, float ndcX3, float ndcY3, float ndcX4, float ndcY4, float u1, float v1, float u2, float v2, float u3, float v3, float u4, float v4, Texture texture, int colorRGB) {
    // Skip fully transparent polygons
    if ((colorRGB & 0xFF000000) == 0) return;
    
    // Get clip bounds (in pixel coordinates)
    device.getClipBounds(clipBounds);
    // The parameters are pixel coordinates despite their prefix: they are compared with the pixel
    // clip bounds here and only converted to device coordinates further down.
    int clipLeft = clipBounds[0];
    int clipTop = clipBounds[1];
    int clipRight = clipBounds[2];
    int clipBottom = clipBounds[3];
    
    // Count the vertices beyond each edge; skip the polygon when all four lie beyond the same edge
    int needsClip = 0;
    // Each count is how many of the four corners lie past one edge; only a count of 4 rejects.
    // Example with clip 0..100 horizontally and corners x = -10, 50, -10, 50: the left count is 2,
    // so the polygon is kept and takes the scissor path.
    int outside = (ndcX1 < clipLeft ? 1 : 0) + (ndcX2 < clipLeft ? 1 : 0) + (ndcX3 < clipLeft ? 1 : 0) + (ndcX4 < clipLeft ? 1 : 0);
    if (outside == 4) return;
    // OR-ing the non-negative counts leaves needsClip nonzero as soon as any corner lies outside
    // any edge; only zero versus nonzero matters afterwards.
    needsClip |= outside;
    outside = (ndcX1 > clipRight ? 1 : 0) + (ndcX2 > clipRight ? 1 : 0) + (ndcX3 > clipRight ? 1 : 0) + (ndcX4 > clipRight ? 1 : 0);
    if (outside == 4) return;
    needsClip |= outside;
    outside = (ndcY1 < clipTop ? 1 : 0) + (ndcY2 < clipTop ? 1 : 0) + (ndcY3 < clipTop ? 1 : 0) + (ndcY4 < clipTop ? 1 : 0);
    if (outside == 4) return;
    needsClip |= outside;
    outside = (ndcY1 > clipBottom ? 1 : 0) + (ndcY2 > clipBottom ? 1 : 0) + (ndcY3 > clipBottom ? 1 : 0) + (ndcY4 > clipBottom ? 1 : 0);
    if (outside == 4) return;
    needsClip |= outside;
    
    // Enable scissor test if needed
    if (needsClip != 0) {
        // Quads already queued are drawn first, so the scissor switched on next applies to this
        // polygon alone.
        flush();
        device.setScissorEnabled(true);
        device.setScissor(clipLeft, clipTop, clipRight, clipBottom);
    }
    
    // Grows the CPU arrays when full, keeping the writes at slot quadCount below in range.
    ensureCapacityRaw();
    
    // Store vertices in normalized device coordinates
    float x1 = toNdcXScaled(ndcX1);
    float y1 = toNdcY(ndcY1);
    float x2 = toNdcXScaled(ndcX2);
    float y2 = toNdcY(ndcY2);
    float x3 = toNdcXScaled(ndcX3);
    float y3 = toNdcY(ndcY3);
    float x4 = toNdcXScaled(ndcX4);
    float y4 = toNdcY(ndcY4);
    
    // Each quad owns 16 consecutive floats, so quad 3 starts at index 48. Corners are stored in
    // argument order, and the fixed index pattern makes corners 2 and 3 the shared diagonal, so
    // corners 1 and 4 must be opposite.
    int baseIdx = quadCount * VERTICES_PER_QUAD * 4;
    vertexData[baseIdx + 0] = x1;
    vertexData[baseIdx + 1] = y1;
    vertexData[baseIdx + 2] = u1;
    vertexData[baseIdx + 3] = v1;
    
    vertexData[baseIdx + 4] = x2;
    vertexData[baseIdx + 5] = y2;
    vertexData[baseIdx + 6] = u2;
    vertexData[baseIdx + 7] = v2;
    
    vertexData[baseIdx + 8] = x3;
    vertexData[baseIdx + 9] = y3;
    vertexData[baseIdx + 10] = u3;
    vertexData[baseIdx + 11] = v3;
    
    vertexData[baseIdx + 12] = x4;
    vertexData[baseIdx + 13] = y4;
    vertexData[baseIdx + 14] = u4;
    vertexData[baseIdx + 15] = v4;
    
    textures[quadCount] = texture;
    flags[quadCount] = colorRGB;
    
    quadCount++;
    
    // A polygon needing the scissor is drawn here while the scissor is still on; in ACCESS_2 every
    // polygon is drawn at once as well.
    if (accessMode == AccessMode.ACCESS_2 || needsClip > 0) {
        flush();
    }
    
    // Disable scissor and restore the clip rectangle if needed
    if (needsClip != 0) {
        // After the draw the scissor is switched off through both device calls and then given back
        // the clip rectangle read at the start.
        device.setScissorEnabled(false);
        device.disableScissor();
        device.setScissor(clipLeft, clipTop, clipRight, clipBottom);
    }
}

    // Helper to ensure capacity
void ensureCapacity() {
    // Grows only when every slot is taken, e.g. 128 to 256 quads and 2048 to 4096 floats; only the
    // quadCount filled entries are copied.
    if (quadCount == capacity) {
        capacity *= 2;
        float[] newVertexData = new float[capacity * VERTICES_PER_QUAD * 4];
        for (int i = 0; i < quadCount * VERTICES_PER_QUAD * 4; i++) {
            newVertexData[i] = vertexData[i];
        }
        vertexData = newVertexData;
        
        Texture[] newTextures = new Texture[capacity];
        int[] newFlags = new int[capacity];
        for (int i = 0; i < quadCount; i++) {
            newTextures[i] = textures[i];
            newFlags[i] = flags[i];
        }
        textures = newTextures;
        flags = newFlags;
    }
}

    // Helper to convert a pixel X coordinate to -1..1
float toNdcX(float x) {
    int width = this.device.getCurrentTarget().getWidth();
    // The device pixel offset is added before dividing by the current target's width; with width
    // 800 and offset 0, x 0 gives -1, 400 gives 0 and 800 gives 1.
    float ndc = ((x + this.device.getPixelOffset()) / (float) width) * 2.0f - 1.0f;
    return ndc;
}

    // Helper for Y scale (Y is flipped)
float toNdcY(float y) {
    // Size is read from the current target on every call, so results follow whichever target is
    // bound; with height 600 and offset 0, y 300 gives (1 − 0.5) × 2 − 1 = 0.
    int height = this.device.getCurrentTarget().getHeight();
    // Y=0 -> 1.0 (top)
    // Y=H -> -1.0 (bottom)
    float ndc = (1.0f - ((y + this.device.getPixelOffset()) / (float) height)) * 2.0f - 1.0f;
    return ndc;
}
    // State transitions
void setPendingState() {
    // Saves the current mode and forces ACCESS_3 (deferred) until applyPendingState. A second call before
    // applying saves ACCESS_3 as the pending mode.
    pendingAccessMode = accessMode;
    // The add methods flush immediately only in ACCESS_2, so under ACCESS_3 every add just queues
    // until the saved mode is restored.
    accessMode = AccessMode.ACCESS_3;
}
void applyPendingState() {
    // Restores the saved mode once and clears it, so a repeat call, or one without an earlier
    // setPendingState, changes nothing.
    if (pendingAccessMode != null) {
        accessMode = pendingAccessMode;
        pendingAccessMode = null;
    }
}

    // Clips an axis-aligned quad to the clip bounds, adjusting its texture coordinates
void addClippedQuad(float ndcX1, float ndcY1, float ndcX2, float ndcY2, float u1, float v1, float u2, float v2, Texture texture, int colorRGB) {
    // Skip fully transparent quads
    if ((colorRGB & 0xFF000000) == 0) return;
    
    // Get clip bounds (in pixel coordinates)
    device.getClipBounds(clipBounds);
    int clipLeft = clipBounds[0];
    int clipTop = clipBounds[1];
    int clipRight = clipBounds[2];
    int clipBottom = clipBounds[3];
    
    // Quad is off screen?
    if (!(ndcX1 <= clipRight && ndcY1 <= clipBottom && ndcX2 >= clipLeft && ndcY2 >= clipTop)) return;
        
        // The test above keeps any quad touching the clip rectangle, edges included, and expects
        // (x1, y1) as top-left and (x2, y2) as bottom-right. Full sizes are taken before trimming,
        // so each ratio below is a fraction of the untrimmed quad.
        float width = ndcX2 - ndcX1;
        float height = ndcY2 - ndcY1;
        float uWidth = u2 - u1;
        float vHeight = v2 - v1;
        
        // If the quad is not completely inside the clip bounds, clip it
    if (ndcX1 < clipLeft) {
            // With x1 −20, x2 80, clipLeft 0 and u running 0 to 1, width is 100 and the ratio 0.2,
            // so u1 becomes 0.2 and x1 becomes 0; the texture is cut by the same fraction as the
            // geometry.
            float clipRatio = (clipLeft - ndcX1) / width;
            u1 += clipRatio * uWidth;
            ndcX1 = clipLeft;
        }
    if (ndcY1 < clipTop) {
            float clipRatio = (clipTop - ndcY1) / height;
            v1 += clipRatio * vHeight;
            ndcY1 = clipTop;
        }
    if (ndcX2 > clipRight) {
            // With x1 0, x2 120, clipRight 100 and u running 0 to 1, the ratio is 20 / 120 = 1/6,
            // so u2 drops to about 0.833.
            float clipRatio = (ndcX2 - clipRight) / width;
            u2 -= clipRatio * uWidth;
            ndcX2 = clipRight;
        }
    if (ndcY2 > clipBottom) {
            float clipRatio = (ndcY2 - clipBottom) / height;
            v2 -= clipRatio * vHeight;
            ndcY2 = clipBottom;
        }
    
    // Trimming has already happened in pixels, so axis-aligned quads need neither the scissor nor
    // an extra flush.
    ensureCapacityRaw();
    
    // Store vertices in normalized device coordinates
    float x1 = toNdcXScaled(ndcX1);
    float y1 = toNdcY(ndcY1);
    float x2 = toNdcXScaled(ndcX2);
    float y2 = toNdcY(ndcY2);
    
    // Corners go in as top-left, top-right, bottom-left, bottom-right, the order the constructor's
    // index pattern expects.
    int baseIdx = quadCount * VERTICES_PER_QUAD * 4;
    vertexData[baseIdx + 0] = x1;
    vertexData[baseIdx + 1] = y1;
    vertexData[baseIdx + 2] = u1;
    vertexData[baseIdx + 3] = v1;
    
    vertexData[baseIdx + 4] = x2;
    vertexData[baseIdx + 5] = y1;
    vertexData[baseIdx + 6] = u2;
    vertexData[baseIdx + 7] = v1;
    
    vertexData[baseIdx + 8] = x1;
    vertexData[baseIdx + 9] = y2;
    vertexData[baseIdx + 10] = u1;
    vertexData[baseIdx + 11] = v2;
    
    vertexData[baseIdx + 12] = x2;
    vertexData[baseIdx + 13] = y2;
    vertexData[baseIdx + 14] = u2;
    vertexData[baseIdx + 15] = v2;
    
    textures[quadCount] = texture;
    flags[quadCount] = colorRGB;
    
    quadCount++;
    
    // Any other mode leaves the quad queued for a later flush.
    if (accessMode == AccessMode.ACCESS_2) {
        flush();
    }
}

    // Uploads the queued quads batch by batch and draws them grouped by texture
void flush() {
    // With nothing queued no device state is touched at all.
    if (quadCount == 0) return;
    
    // Setup common state with IndexBuffer
    device.beginDraw();
    // Device state is set once per flush; every batch and draw below reuses this index buffer,
    // vertex buffer and layout.
    device.setActiveAttributes(1);
    device.setIndexBuffer(indexBuffer);
    device.bindVertexBuffer(0, vertexBuffer);
    device.setVertexLayout(inputLayout);
    Subsystem subsys = device.subsystem;
    Unsafe unsafe = device.unsafe;
    ByteBuffer indices = device.scratchBuffer;
    
    // Reset the scratch buffer
    indices.clear();
    
    // Ceiling division: 300 quads with batchSize 128 give 3 batches of 128, 128 and 44 quads.
    int batchCount = (quadCount + batchSize - 1) / batchSize;
    int processedQuads = 0;
    
    // Track floats consumed as we process (start from 0)
    int floatsConsumed = 0;
    
    for (int batch = 0; batch < batchCount; batch++) {
        // Every batch is full except possibly the last, which takes the remainder.
        int quadsInBatch = Math.min(batchSize, quadCount - processedQuads);
        
        // Map vertex buffer for this batch
        long vMapped = vertexBuffer.mapRange(0, quadsInBatch * VERTICES_PER_QUAD * VERTEX_DATA_SIZE);
        
        // processedQuads equals batch × batchSize, so batchEnd is one past the batch's last quad,
        // e.g. 256 + 44 = 300. The buffer is mapped from offset 0 each time, so each batch
        // overwrites the previous one after that one's draws are issued.
        int batchEnd = batch * batchSize + quadsInBatch;
        
        // Write vertices to mapped buffer
        for (int q = processedQuads; q < batchEnd; q++) {
            // Each vertex becomes 24 bytes: x, y, a zero z, u, v, then the color int.
            // floatsConsumed is never reset between batches because vertexData holds every queued
            // quad contiguously.
            for (int v = 0; v < VERTICES_PER_QUAD; v++) {
                unsafe.putFloat(vMapped, vertexData[floatsConsumed++]);
                vMapped += 4;
                unsafe.putFloat(vMapped, vertexData[floatsConsumed++]);
                vMapped += 4;
                unsafe.putFloat(vMapped, 0);
                vMapped += 4;
                
                unsafe.putFloat(vMapped, vertexData[floatsConsumed++]);
                vMapped += 4;
                unsafe.putFloat(vMapped, vertexData[floatsConsumed++]);
                vMapped += 4;
                
                // The quad's single color is written to each of its four corners.
                unsafe.putInt(vMapped, flags[q]);
                vMapped += 4;
            }
        }
        
        // Unmapped before any draw reads the buffer.
        vertexBuffer.unmap();
        
        // Draw runs of quads that share a texture
        Texture currentTex = textures[processedQuads];
        // A run is consecutive quads with the same texture reference; groupStartBufferIndex counts
        // from the batch start because the batch's vertices begin at buffer offset 0.
        int groupCount = 1;
        int groupStartBufferIndex = 0; 
        
        for (int i = processedQuads + 1; i < batchEnd; i++) {
            if (currentTex == textures[i]) {
                groupCount++;
            } else {
                // Example for a batch with textures A, A, B: at i = 2 the A run is drawn from
                // vertex 0 with 8 vertices, index 0 and 4 triangles, and the B run then starts at
                // quad 2, i.e. vertex 8 and index 12.
                subsys.boundTexture = currentTex;
                subsys.stop();
                device.drawIndexed(indexBuffer, FlagType.TRIANGLES, groupStartBufferIndex * VERTICES_PER_QUAD, groupCount * VERTICES_PER_QUAD, groupStartBufferIndex * INDICES_PER_QUAD, groupCount * 2);
                
                currentTex = textures[i];
                groupCount = 1;
                groupStartBufferIndex = i - processedQuads;
            }
        }
        
            // The last run never meets a texture change inside the loop, so it is drawn here; a
            // batch holds at least one quad, so this draw is never empty.
            subsys.boundTexture = currentTex;
            subsys.stop();
        device.drawIndexed(indexBuffer, FlagType.TRIANGLES, groupStartBufferIndex * VERTICES_PER_QUAD, groupCount * VERTICES_PER_QUAD, groupStartBufferIndex * INDICES_PER_QUAD, groupCount * 2);
        
        // Only after the last batch can this exceed quadCount, and the loop then ends.
        processedQuads += batchSize;
    }
    
    // textures and flags keep their old entries until later adds overwrite them.
    quadCount = 0;
}

/**
 * Frees both GPU buffers and drops the references; quadCount is zeroed so an immediately following
 * flush returns at its first check.
 */
void release() {
    vertexBuffer.releaseToDevice();
    indexBuffer.dispose();
    vertexBuffer = null;
    indexBuffer = null;
    inputLayout = null;
    quadCount = 0;
}

/**
 * Returns ACCESS_3 while a setPendingState call is waiting to be applied.
 */
AccessMode getBatchState() {
    return accessMode;
}

/**
 * Same steps as applyPendingState.
 */
void applyPendingStateAlt() {
    if (pendingAccessMode != null) {
        accessMode = pendingAccessMode;
        pendingAccessMode = null;
    }
}

/**
 * Same steps as release.
 */
void releaseResources() {
    vertexBuffer.releaseToDevice();
    indexBuffer.dispose();
    vertexBuffer = null;
    indexBuffer = null;
    inputLayout = null;
    quadCount = 0;
}

/**
 * Same mapping as toNdcX; every add method uses this one for X.
 */
float toNdcXScaled(float pixelX) {
    int width = device.getCurrentTarget().getWidth();
    float ndc = ((pixelX + device.getPixelOffset()) / (float) width) * 2.0f - 1.0f;
    return ndc;
}

/**
 * Same procedure as addClippedPolygon, except that the pixel parameters are overwritten in place
 * with their device-coordinate values once the clip tests are done.
 */
void addClippedPolygonBase(float x1, float y1, float x2, float y2, float x3, float y3, float x4, float y4, float u1, float v1, float u2, float v2, float u3, float v3, float u4, float v4, Texture texture, int colorRGB) {
    if ((colorRGB & 0xFF000000) == 0) return;
    device.getClipBounds(clipBounds);
    int clipLeft = clipBounds[0];
    int clipTop = clipBounds[1];
    int clipRight = clipBounds[2];
    int clipBottom = clipBounds[3];
    int needsClip = 0;
    int outside = (x1 < clipLeft ? 1 : 0) + (x2 < clipLeft ? 1 : 0) + (x3 < clipLeft ? 1 : 0) + (x4 < clipLeft ? 1 : 0);
    if (outside == 4) return;
    needsClip |= outside;
    outside = (x1 > clipRight ? 1 : 0) + (x2 > clipRight ? 1 : 0) + (x3 > clipRight ? 1 : 0) + (x4 > clipRight ? 1 : 0);
    if (outside == 4) return;
    needsClip |= outside;
    outside = (y1 < clipTop ? 1 : 0) + (y2 < clipTop ? 1 : 0) + (y3 < clipTop ? 1 : 0) + (y4 < clipTop ? 1 : 0);
    if (outside == 4) return;
    needsClip |= outside;
    outside = (y1 > clipBottom ? 1 : 0) + (y2 > clipBottom ? 1 : 0) + (y3 > clipBottom ? 1 : 0) + (y4 > clipBottom ? 1 : 0);
    if (outside == 4) return;
    needsClip |= outside;
    // As in addClippedPolygon, pending quads are drawn first so the scissor covers only this
    // polygon.
    if (needsClip != 0) {
        flush();
        device.setScissorEnabled(true);
        device.setScissor(clipLeft, clipTop, clipRight, clipBottom);
    }
    ensureCapacityRaw();
    x1 = toNdcXScaled(x1);    
    y1 = toNdcY(y1);
    x2 = toNdcXScaled(x2);
    y2 = toNdcY(y2);
    x3 = toNdcXScaled(x3);
    y3 = toNdcY(y3);
    x4 = toNdcXScaled(x4);
    y4 = toNdcY(y4);
    // Corners 1 and 4 must be opposite, since corners 2 and 3 become the shared diagonal.
    int baseIdx = quadCount * VERTICES_PER_QUAD * 4;
    vertexData[baseIdx + 0] = x1;
    vertexData[baseIdx + 1] = y1;
    vertexData[baseIdx + 2] = u1;
    vertexData[baseIdx + 3] = v1;
    vertexData[baseIdx + 4] = x2;
    vertexData[baseIdx + 5] = y2;
    vertexData[baseIdx + 6] = u2;
    vertexData[baseIdx + 7] = v2;
    vertexData[baseIdx + 8] = x3;
    vertexData[baseIdx + 9] = y3;
    vertexData[baseIdx + 10] = u3;
    vertexData[baseIdx + 11] = v3;
    vertexData[baseIdx + 12] = x4;
    vertexData[baseIdx + 13] = y4;
    vertexData[baseIdx + 14] = u4;
    vertexData[baseIdx + 15] = v4;
    textures[quadCount] = texture;
    flags[quadCount] = colorRGB;
    quadCount++;
    // Polygons that needed the scissor are drawn before it is switched off.
    if (accessMode == AccessMode.ACCESS_2 || needsClip > 0) {
        flush();
    }
    if (needsClip != 0) {
        device.setScissorEnabled(false);
        device.disableScissor();
        device.setScissor(clipLeft, clipTop, clipRight, clipBottom);
    }
}

/**
 * Same trimming and queueing as addClippedQuad: qw and qh are the untrimmed pixel width and
 * height, du and dv the matching texture spans.
 */
void addClippedQuadBase(float x1, float y1, float x2, float y2, float u1, float v1, float u2, float v2, Texture texture, int colorRGB) {
    if ((colorRGB & 0xFF000000) == 0) return;
    device.getClipBounds(clipBounds);
    int clipLeft = clipBounds[0];
    int clipTop = clipBounds[1];
    int clipRight = clipBounds[2];
    int clipBottom = clipBounds[3];
    if (!(x1 <= clipRight && y1 <= clipBottom && x2 >= clipLeft && y2 >= clipTop)) return;
    float qw = x2 - x1;
    float qh = y2 - y1;
    float du = u2 - u1;
    float dv = v2 - v1;
    // Same worked numbers as addClippedQuad: x1 −20 with qw 100 and du 1 moves u1 by 0.2.
    if (x1 < clipLeft) { u1 += ((clipLeft - x1) / qw) * du; x1 = clipLeft; }
    if (y1 < clipTop) { v1 += ((clipTop - y1) / qh) * dv; y1 = clipTop; }
    if (x2 > clipRight) { u2 -= ((x2 - clipRight) / qw) * du; x2 = clipRight; }
    if (y2 > clipBottom) { v2 -= ((y2 - clipBottom) / qh) * dv; y2 = clipBottom; }
    ensureCapacityRaw();
    x1 = toNdcXScaled(x1);
    y1 = toNdcY(y1);
    x2 = toNdcXScaled(x2);
    y2 = toNdcY(y2);
    int baseIdx = quadCount * VERTICES_PER_QUAD * 4;
    vertexData[baseIdx + 0] = x1; vertexData[baseIdx + 1] = y1; vertexData[baseIdx + 2] = u1; vertexData[baseIdx + 3] = v1;
    vertexData[baseIdx + 4] = x2; vertexData[baseIdx + 5] = y1; vertexData[baseIdx + 6] = u2; vertexData[baseIdx + 7] = v1;
    vertexData[baseIdx + 8] = x1; vertexData[baseIdx + 9] = y2; vertexData[baseIdx + 10] = u1; vertexData[baseIdx + 11] = v2;
    vertexData[baseIdx + 12] = x2; vertexData[baseIdx + 13] = y2; vertexData[baseIdx + 14] = u2; vertexData[baseIdx + 15] = v2;
    textures[quadCount] = texture;
    flags[quadCount] = colorRGB;
    quadCount++;
    // Any other mode leaves the quad queued.
    if (accessMode == AccessMode.ACCESS_2) {
        flush();
    }
}

/**
 * Same steps as addClippedQuadBase.
 */
void addClippedQuadAlt(float x1, float y1, float x2, float y2, float u1, float v1, float u2, float v2, Texture texture, int colorRGB) {
    if ((colorRGB & 0xFF000000) == 0) return;
    device.getClipBounds(clipBounds);
    int clipLeft = clipBounds[0];
    int clipTop = clipBounds[1];
    int clipRight = clipBounds[2];
    int clipBottom = clipBounds[3];
    if (!(x1 <= clipRight && y1 <= clipBottom && x2 >= clipLeft && y2 >= clipTop)) return;
    float qw = x2 - x1;
    float qh = y2 - y1;
    float du = u2 - u1;
    float dv = v2 - v1;
    // Each ratio uses the untrimmed qw or qh, so trims on opposite edges do not affect each other.
    if (x1 < clipLeft) { u1 += ((clipLeft - x1) / qw) * du; x1 = clipLeft; }
    if (y1 < clipTop) { v1 += ((clipTop - y1) / qh) * dv; y1 = clipTop; }
    if (x2 > clipRight) { u2 -= ((x2 - clipRight) / qw) * du; x2 = clipRight; }
    if (y2 > clipBottom) { v2 -= ((y2 - clipBottom) / qh) * dv; y2 = clipBottom; }
    ensureCapacityRaw();
    x1 = toNdcXScaled(x1);
    y1 = toNdcY(y1);
    x2 = toNdcXScaled(x2);
    y2 = toNdcY(y2);
    int baseIdx = quadCount * VERTICES_PER_QUAD * 4;
    vertexData[baseIdx + 0] = x1; vertexData[baseIdx + 1] = y1; vertexData[baseIdx + 2] = u1; vertexData[baseIdx + 3] = v1;
    vertexData[baseIdx + 4] = x2; vertexData[baseIdx + 5] = y1; vertexData[baseIdx + 6] = u2; vertexData[baseIdx + 7] = v1;
    vertexData[baseIdx + 8] = x1; vertexData[baseIdx + 9] = y2; vertexData[baseIdx + 10] = u1; vertexData[baseIdx + 11] = v2;
    vertexData[baseIdx + 12] = x2; vertexData[baseIdx + 13] = y2; vertexData[baseIdx + 14] = u2; vertexData[baseIdx + 15] = v2;
    textures[quadCount] = texture;
    flags[quadCount] = colorRGB;
    quadCount++;
    if (accessMode == AccessMode.ACCESS_2) {
        flush();
    }
}

/**
 * Same steps as applyPendingState.
 */
void applyPendingStateRaw() {
    if (pendingAccessMode != null) {
        accessMode = pendingAccessMode;
        pendingAccessMode = null;
    }
}

/**
 * Same as getBatchState.
 */
AccessMode getBatchStateAlt() {
    return accessMode;
}

/**
 * Same growth as ensureCapacity: doubles capacity when quadCount reaches it and copies only filled
 * entries.
 */
void ensureCapacityAlt() {
    if (quadCount == capacity) {
        capacity *= 2;
        float[] newVertexData = new float[capacity * VERTICES_PER_QUAD * 4];
        for (int i = 0; i < quadCount * VERTICES_PER_QUAD * 4; i++) newVertexData[i] = vertexData[i];
        vertexData = newVertexData;
        Texture[] newTextures = new Texture[capacity];
        int[] newFlags = new int[capacity];
        for (int i = 0; i < quadCount; i++) { newTextures[i] = textures[i]; newFlags[i] = flags[i]; }
        textures = newTextures;
        flags = newFlags;
    }
}

/**
 * Same procedure as addClippedPolygonBase, including the flush before and after a scissored draw.
 */
void addClippedPolygonAlt(float x1, float y1, float x2, float y2, float x3, float y3, float x4, float y4, float u1, float v1, float u2, float v2, float u3, float v3, float u4, float v4, Texture texture, int colorRGB) {
    if ((colorRGB & 0xFF000000) == 0) return;
    device.getClipBounds(clipBounds);
    int clipLeft = clipBounds[0];
    int clipTop = clipBounds[1];
    int clipRight = clipBounds[2];
    int clipBottom = clipBounds[3];
    int needsClip = 0;
    int outside = (x1 < clipLeft ? 1 : 0) + (x2 < clipLeft ? 1 : 0) + (x3 < clipLeft ? 1 : 0) + (x4 < clipLeft ? 1 : 0);
    if (outside == 4) return;
    needsClip |= outside;
    outside = (x1 > clipRight ? 1 : 0) + (x2 > clipRight ? 1 : 0) + (x3 > clipRight ? 1 : 0) + (x4 > clipRight ? 1 : 0);
    if (outside == 4) return;
    needsClip |= outside;
    outside = (y1 < clipTop ? 1 : 0) + (y2 < clipTop ? 1 : 0) + (y3 < clipTop ? 1 : 0) + (y4 < clipTop ? 1 : 0);
    if (outside == 4) return;
    needsClip |= outside;
    outside = (y1 > clipBottom ? 1 : 0) + (y2 > clipBottom ? 1 : 0) + (y3 > clipBottom ? 1 : 0) + (y4 > clipBottom ? 1 : 0);
    if (outside == 4) return;
    needsClip |= outside;
    if (needsClip != 0) {
        flush();
        device.setScissorEnabled(true);
        device.setScissor(clipLeft, clipTop, clipRight, clipBottom);
    }
    ensureCapacityRaw();
    x1 = toNdcXScaled(x1); y1 = toNdcY(y1);
    x2 = toNdcXScaled(x2); y2 = toNdcY(y2);
    x3 = toNdcXScaled(x3); y3 = toNdcY(y3);
    x4 = toNdcXScaled(x4); y4 = toNdcY(y4);
    int baseIdx = quadCount * VERTICES_PER_QUAD * 4;
    vertexData[baseIdx + 0] = x1; vertexData[baseIdx + 1] = y1; vertexData[baseIdx + 2] = u1; vertexData[baseIdx + 3] = v1;
    vertexData[baseIdx + 4] = x2; vertexData[baseIdx + 5] = y2; vertexData[baseIdx + 6] = u2; vertexData[baseIdx + 7] = v2;
    vertexData[baseIdx + 8] = x3; vertexData[baseIdx + 9] = y3; vertexData[baseIdx + 10] = u3; vertexData[baseIdx + 11] = v3;
    vertexData[baseIdx + 12] = x4; vertexData[baseIdx + 13] = y4; vertexData[baseIdx + 14] = u4; vertexData[baseIdx + 15] = v4;
    textures[quadCount] = texture;
    flags[quadCount] = colorRGB;
    quadCount++;
    // A polygon needing the scissor is drawn here, before the scissor is switched off below.
    if (accessMode == AccessMode.ACCESS_2 || needsClip > 0) {
        flush();
    }
    if (needsClip != 0) {
        device.setScissorEnabled(false);
        device.disableScissor();
        device.setScissor(clipLeft, clipTop, clipRight, clipBottom);
    }
}

/**
 * The growth check every add method calls before writing slot quadCount; at quadCount 256 with
 * capacity 256 the arrays become 512 quads, 8192 floats.
 */
void ensureCapacityRaw() {
    if (quadCount == capacity) {
        capacity *= 2;
        float[] newVertexData = new float[capacity * VERTICES_PER_QUAD * 4];
        for (int i = 0; i < quadCount * VERTICES_PER_QUAD * 4; i++) newVertexData[i] = vertexData[i];
        vertexData = newVertexData;
        Texture[] newTextures = new Texture[capacity];
        int[] newFlags = new int[capacity];
        for (int i = 0; i < quadCount; i++) { newTextures[i] = textures[i]; newFlags[i] = flags[i]; }
        textures = newTextures;
        flags = newFlags;
    }
}

/**
 * Same mapping as toNdcX.
 */
float toNdcXChecked(float pixelX) {
    int width = device.getCurrentTarget().getWidth();
    float ndc = ((pixelX + device.getPixelOffset()) / (float) width) * 2.0f - 1.0f;
    return ndc;
}

/**
 * Same mapping as toNdcX.
 */
float toNdcXMapped(float pixelX) {
    int width = device.getCurrentTarget().getWidth();
    float ndc = ((pixelX + device.getPixelOffset()) / (float) width) * 2.0f - 1.0f;
    return ndc;
}

/**
 * Same as toNdcY: with height 600 and offset 0, y 0 gives 1 and y 600 gives -1.
 */
float toNdcYAlt(float pixelY) {
    int height = device.getCurrentTarget().getHeight();
    float ndc = (1.0f - ((pixelY + device.getPixelOffset()) / (float) height)) * 2.0f - 1.0f;
    return ndc;
}

/**
 * Same mapping as toNdcY.
 */
float toNdcYRaw(float pixelY) {
    int height = device.getCurrentTarget().getHeight();
    float ndc = (1.0f - ((pixelY + device.getPixelOffset()) / (float) height)) * 2.0f - 1.0f;
    return ndc;
}

/**
 * Same steps as release.
 */
void releaseAlt() {
    vertexBuffer.releaseToDevice();
    indexBuffer.dispose();
    vertexBuffer = null;
    indexBuffer = null;
    inputLayout = null;
    quadCount = 0;
}

/**
 * Same procedure as flush: batches of batchSize quads mapped from buffer offset 0, each vertex
 * written as 24 bytes, then one indexed draw per run of equal textures.
 */
void flushQuads() {
    if (quadCount == 0) return;
    device.beginDraw();
    device.setActiveAttributes(1);
    device.setIndexBuffer(indexBuffer);
    device.bindVertexBuffer(0, vertexBuffer);
    device.setVertexLayout(inputLayout);
    Subsystem subsys = device.subsystem;
    Unsafe unsafe = device.unsafe;
    ByteBuffer indices = device.scratchBuffer;
    indices.clear();
    int batchCount = (quadCount + batchSize - 1) / batchSize;
    int processedQuads = 0;
    int floatsConsumed = 0;
    for (int batch = 0; batch < batchCount; batch++) {
        int quadsInBatch = Math.min(batchSize, quadCount - processedQuads);
        long vMapped = vertexBuffer.mapRange(0, quadsInBatch * VERTICES_PER_QUAD * VERTEX_DATA_SIZE);
        int batchEnd = batch * batchSize + quadsInBatch;
        for (int q = processedQuads; q < batchEnd; q++) {
            for (int v = 0; v < VERTICES_PER_QUAD; v++) {
                unsafe.putFloat(vMapped, vertexData[floatsConsumed++]); vMapped += 4;
                unsafe.putFloat(vMapped, vertexData[floatsConsumed++]); vMapped += 4;
                unsafe.putFloat(vMapped, 0); vMapped += 4;
                unsafe.putFloat(vMapped, vertexData[floatsConsumed++]); vMapped += 4;
                unsafe.putFloat(vMapped, vertexData[floatsConsumed++]); vMapped += 4;
                unsafe.putInt(vMapped, flags[q]); vMapped += 4;
            }
        }
        vertexBuffer.unmap();
        Texture currentTex = textures[processedQuads];
        int groupCount = 1;
        int groupStartBufferIndex = 0;
        for (int i = processedQuads + 1; i < batchEnd; i++) {
            if (currentTex == textures[i]) {
                groupCount++;
            } else {
                subsys.boundTexture = currentTex;
                subsys.stop();
                device.drawIndexed(indexBuffer, FlagType.TRIANGLES, groupStartBufferIndex * VERTICES_PER_QUAD, groupCount * VERTICES_PER_QUAD, groupStartBufferIndex * INDICES_PER_QUAD, groupCount * 2);
                currentTex = textures[i];
                groupCount = 1;
                groupStartBufferIndex = i - processedQuads;
            }
        }
        subsys.boundTexture = currentTex;
        subsys.stop();
        device.drawIndexed(indexBuffer, FlagType.TRIANGLES, groupStartBufferIndex * VERTICES_PER_QUAD, groupCount * VERTICES_PER_QUAD, groupStartBufferIndex * INDICES_PER_QUAD, groupCount * 2);
        // Only after the last batch can this exceed quadCount, and the loop then ends.
        processedQuads += batchSize;
    }
    quadCount = 0;
}

/**
 * Same as getBatchState.
 */
AccessMode getBatchStateRaw() {
    return accessMode;
}

/**
 * Same mapping as toNdcX.
 */
float toNdcXScaledAlt(float pixelX) {
    int width = device.getCurrentTarget().getWidth();
    float ndc = ((pixelX + device.getPixelOffset()) / (float) width) * 2.0f - 1.0f;
    return ndc;
}
}
