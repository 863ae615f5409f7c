/**
 * Builds one texture from six face images, named by frame ids, that share one square edge length,
 * and caches it once the build succeeds. The five overridden methods run the same procedure. Each
 * copies the six ids into a static array and checks that every face exists and is ready, tracking
 * the largest edge and whether any face uses alpha. It then fetches each face's pixels, enlarges
 * smaller faces by repeating pixels, and passes the six buffers to the renderer. A missing id or
 * an unready face returns null without caching, so a later call tries again; the two static arrays
 * are scratch space shared by every instance.
 */
public class FrameTexture extends BaseTexture {
    /**
     * Scratch array shared by all instances, refilled in slot order 0 to 5 from the per-instance
     * ids at the start of every build so the checks can loop by index.
     */
    static int[] frameIds = new int[6];
    /**
     * Cached result; once non-null, every build method skips all work and returns it, and it stays
     * null after any failed attempt.
     */
    TextureHandle texture;
    int frameId0;
    int frameId4;
    int frameId5;
    int frameId3;
    int frameId2;
    int frameId1;
    HardwareRenderer renderer;
    /**
     * Per-face pixel arrays, shared like frameIds; after the second loop each slot holds exactly
     * size*size ints, in the same slot order as frameIds.
     */
    static int[][] pixelBuffers = new int[6][];

    @Override
    TextureHandle getTexture() {
        if (texture == null) {
            TextureProvider store = renderer.textureProvider;
            frameIds[0] = frameId0;
            frameIds[1] = frameId1;
            frameIds[2] = frameId2;
            frameIds[3] = frameId3;
            frameIds[4] = frameId4;
            frameIds[5] = frameId5;
            boolean hasAlpha = false;
            // Running maximum of the faces' edge lengths; it ends as the common edge every face is
            // brought up to.
            int size = 0;
            int j;
            for (j = 0; j < 6; j++) {
                // An id of -1 marks an absent face; returning here leaves texture null, so nothing
                // is cached and the next call starts over.
                if (frameIds[j] == -1) {
                    return null;
                }
                MaterialDefinition material = store.lookupMaterial(frameIds[j], 2146389415);
                // The face's edge length, taken from the material's duration field times the fixed
                // multiplier; the same expression is used below as the face's width and height in
                // pixels.
                int dim = material.duration * -836426007;
                if (dim > size) {
                    size = dim;
                }
                // Readiness is queried with the running maximum, so early faces are checked at the
                // largest edge seen so far rather than the final one; any unready face aborts the
                // whole build.
                if (!store.isTextureReady(frameIds[j], ScriptHandlers.DEFAULT, 1.0F, size, size, false, -696006104)) {
                    return null;
                }
                // One face with alphaMode above zero is enough to mark the whole texture as having
                // alpha.
                if (material.alphaMode > 0) {
                    hasAlpha = true;
                }
            }
            for (j = 0; j < 6; j++) {
                pixelBuffers[j] = store.getAlphaPixels(frameIds[j], 1.0F, size, size, false, -1122500870);
                // A length other than size*size means the face came back at its own smaller edge;
                // for example, with size 128 a 64-edge face yields 4096 ints instead of 16384.
                if (pixelBuffers[j].length != size * size) {
                    // Upscale a smaller face to the shared size by repeating each pixel.
                    MaterialDefinition material = store.lookupMaterial(frameIds[j], 1828714757);
                    // Integer scale factor between the shared edge and this face's edge, such as
                    // 128 / 64 = 2; if size is not a multiple of the face edge the division floors
                    // and part of the scaled array stays zero.
                    int dim = size / (material.duration * -836426007);
                    int[] scaled = new int[size * size];
                    for (int sx = 0; sx < material.duration * -836426007; sx++) {
                        for (int sy = 0; sy < material.duration * -836426007; sy++) {
                            int srcIndex = sx + sy * material.duration * -836426007;
                            // Top-left target index of the dim-by-dim block for source pixel (sx,
                            // sy); with dim 2, size 128, sx 3, sy 5 it gives 2*(3+640) = 1286,
                            // which is row 10, column 6.
                            int dstBase = dim * (sx + sy * size);
                            for (int bx = 0; bx < dim; bx++) {
                                for (int by = 0; by < dim; by++) {
                                    // Every pixel in the block receives the same source value, so
                                    // the enlargement is nearest-neighbour with no smoothing.
                                    scaled[dstBase + bx + by * size] = pixelBuffers[j][srcIndex];
                                }
                            }
                        }
                    }
                    pixelBuffers[j] = scaled;
                }
            }
            // The renderer receives the shared edge, the alpha flag and the six buffers in
            // frameIds slot order; the result is cached whatever it is.
            texture = renderer.createTexture(size, hasAlpha, pixelBuffers);
        }
        return texture;
    }

    /**
     * Same build-and-cache procedure as getTexture; only the constant trailing arguments passed to
     * the provider differ, so changes to the face ordering or scaling must be made in all five
     * methods alike.
     */
    @Override
    TextureHandle loadTexture() {
        if (texture == null) {
            TextureProvider store = renderer.textureProvider;
            frameIds[0] = frameId0;
            frameIds[1] = frameId1;
            frameIds[2] = frameId2;
            frameIds[3] = frameId3;
            frameIds[4] = frameId4;
            frameIds[5] = frameId5;
            boolean hasAlpha = false;
            int size = 0;
            int j;
            for (j = 0; j < 6; j++) {
                // Any absent face fails the build before any pixels are fetched, so partial
                // results never reach the renderer.
                if (frameIds[j] == -1) {
                    return null;
                }
                MaterialDefinition material = store.lookupMaterial(frameIds[j], 1284849027);
                int dim = material.duration * -836426007;
                if (dim > size) {
                    size = dim;
                }
                if (!store.isTextureReady(frameIds[j], ScriptHandlers.DEFAULT, 1.0F, size, size, false, 1028822931)) {
                    return null;
                }
                // hasAlpha only ever goes from false to true inside the loop, so its final value
                // reflects every face checked.
                if (material.alphaMode > 0) {
                    hasAlpha = true;
                }
            }
            for (j = 0; j < 6; j++) {
                pixelBuffers[j] = store.getAlphaPixels(frameIds[j], 1.0F, size, size, false, -1122500870);
                // Faces already at the shared edge keep the array returned by the provider; only
                // smaller ones are replaced with a new array.
                if (pixelBuffers[j].length != size * size) {
                    // Upscale a smaller face to the shared size by repeating each pixel.
                    MaterialDefinition material = store.lookupMaterial(frameIds[j], 1352907295);
                    int dim = size / (material.duration * -836426007);
                    int[] scaled = new int[size * size];
                    for (int sx = 0; sx < material.duration * -836426007; sx++) {
                        for (int sy = 0; sy < material.duration * -836426007; sy++) {
                            int srcIndex = sx + sy * material.duration * -836426007;
                            int dstBase = dim * (sx + sy * size);
                            for (int bx = 0; bx < dim; bx++) {
                                for (int by = 0; by < dim; by++) {
                                    scaled[dstBase + bx + by * size] = pixelBuffers[j][srcIndex];
                                }
                            }
                        }
                    }
                    pixelBuffers[j] = scaled;
                }
            }
            texture = renderer.createTexture(size, hasAlpha, pixelBuffers);
        }
        return texture;
    }

    /**
     * Identical to getTexture: returns the cached texture or attempts a fresh build, yielding null
     * while any face is missing or unready.
     */
    @Override
    TextureHandle buildTexture() {
        if (texture == null) {
            TextureProvider store = renderer.textureProvider;
            frameIds[0] = frameId0;
            frameIds[1] = frameId1;
            frameIds[2] = frameId2;
            frameIds[3] = frameId3;
            frameIds[4] = frameId4;
            frameIds[5] = frameId5;
            boolean hasAlpha = false;
            int size = 0;
            int j;
            for (j = 0; j < 6; j++) {
                if (frameIds[j] == -1) {
                    return null;
                }
                MaterialDefinition material = store.lookupMaterial(frameIds[j], -1182125640);
                int dim = material.duration * -836426007;
                if (dim > size) {
                    size = dim;
                }
                if (!store.isTextureReady(frameIds[j], ScriptHandlers.DEFAULT, 1.0F, size, size, false, -163189628)) {
                    return null;
                }
                if (material.alphaMode > 0) {
                    hasAlpha = true;
                }
            }
            for (j = 0; j < 6; j++) {
                // Pixels are requested at the final shared edge, unlike the readiness checks,
                // which used the running maximum.
                pixelBuffers[j] = store.getAlphaPixels(frameIds[j], 1.0F, size, size, false, -1122500870);
                if (pixelBuffers[j].length != size * size) {
                    // Upscale a smaller face to the shared size by repeating each pixel.
                    MaterialDefinition material = store.lookupMaterial(frameIds[j], -1327124727);
                    int dim = size / (material.duration * -836426007);
                    int[] scaled = new int[size * size];
                    for (int sx = 0; sx < material.duration * -836426007; sx++) {
                        for (int sy = 0; sy < material.duration * -836426007; sy++) {
                            int srcIndex = sx + sy * material.duration * -836426007;
                            int dstBase = dim * (sx + sy * size);
                            for (int bx = 0; bx < dim; bx++) {
                                for (int by = 0; by < dim; by++) {
                                    scaled[dstBase + bx + by * size] = pixelBuffers[j][srcIndex];
                                }
                            }
                        }
                    }
                    pixelBuffers[j] = scaled;
                }
            }
            texture = renderer.createTexture(size, hasAlpha, pixelBuffers);
        }
        return texture;
    }

    /**
     * Identical to getTexture; because frameIds and pixelBuffers are static, two builds running at
     * once on different instances would share these arrays.
     */
    @Override
    TextureHandle prepareTexture() {
        if (texture == null) {
            TextureProvider store = renderer.textureProvider;
            frameIds[0] = frameId0;
            frameIds[1] = frameId1;
            frameIds[2] = frameId2;
            frameIds[3] = frameId3;
            frameIds[4] = frameId4;
            frameIds[5] = frameId5;
            boolean hasAlpha = false;
            int size = 0;
            int j;
            for (j = 0; j < 6; j++) {
                if (frameIds[j] == -1) {
                    return null;
                }
                MaterialDefinition material = store.lookupMaterial(frameIds[j], -306597399);
                int dim = material.duration * -836426007;
                if (dim > size) {
                    size = dim;
                }
                if (!store.isTextureReady(frameIds[j], ScriptHandlers.DEFAULT, 1.0F, size, size, false, 1151378829)) {
                    return null;
                }
                if (material.alphaMode > 0) {
                    hasAlpha = true;
                }
            }
            for (j = 0; j < 6; j++) {
                pixelBuffers[j] = store.getAlphaPixels(frameIds[j], 1.0F, size, size, false, -1122500870);
                if (pixelBuffers[j].length != size * size) {
                    // Upscale a smaller face to the shared size by repeating each pixel.
                    MaterialDefinition material = store.lookupMaterial(frameIds[j], 1159779205);
                    // With size 256 and a face edge of 64, dim is 4 and each source pixel fills a
                    // 4-by-4 block.
                    int dim = size / (material.duration * -836426007);
                    int[] scaled = new int[size * size];
                    for (int sx = 0; sx < material.duration * -836426007; sx++) {
                        for (int sy = 0; sy < material.duration * -836426007; sy++) {
                            int srcIndex = sx + sy * material.duration * -836426007;
                            int dstBase = dim * (sx + sy * size);
                            for (int bx = 0; bx < dim; bx++) {
                                for (int by = 0; by < dim; by++) {
                                    scaled[dstBase + bx + by * size] = pixelBuffers[j][srcIndex];
                                }
                            }
                        }
                    }
                    pixelBuffers[j] = scaled;
                }
            }
            texture = renderer.createTexture(size, hasAlpha, pixelBuffers);
        }
        return texture;
    }

    /**
     * Identical to getTexture; the cached texture is returned as soon as it exists, so the six ids
     * are read only while it is still null.
     */
    @Override
    TextureHandle fetchTexture() {
        if (texture == null) {
            TextureProvider store = renderer.textureProvider;
            frameIds[0] = frameId0;
            frameIds[1] = frameId1;
            frameIds[2] = frameId2;
            frameIds[3] = frameId3;
            frameIds[4] = frameId4;
            frameIds[5] = frameId5;
            boolean hasAlpha = false;
            int size = 0;
            int j;
            for (j = 0; j < 6; j++) {
                if (frameIds[j] == -1) {
                    return null;
                }
                MaterialDefinition material = store.lookupMaterial(frameIds[j], 945444487);
                int dim = material.duration * -836426007;
                if (dim > size) {
                    size = dim;
                }
                if (!store.isTextureReady(frameIds[j], ScriptHandlers.DEFAULT, 1.0F, size, size, false, 1458637642)) {
                    return null;
                }
                if (material.alphaMode > 0) {
                    hasAlpha = true;
                }
            }
            for (j = 0; j < 6; j++) {
                pixelBuffers[j] = store.getAlphaPixels(frameIds[j], 1.0F, size, size, false, -1122500870);
                if (pixelBuffers[j].length != size * size) {
                    // Upscale a smaller face to the shared size by repeating each pixel.
                    MaterialDefinition material = store.lookupMaterial(frameIds[j], 447481437);
                    int dim = size / (material.duration * -836426007);
                    int[] scaled = new int[size * size];
                    for (int sx = 0; sx < material.duration * -836426007; sx++) {
                        for (int sy = 0; sy < material.duration * -836426007; sy++) {
                            int srcIndex = sx + sy * material.duration * -836426007;
                            int dstBase = dim * (sx + sy * size);
                            for (int bx = 0; bx < dim; bx++) {
                                for (int by = 0; by < dim; by++) {
                                    scaled[dstBase + bx + by * size] = pixelBuffers[j][srcIndex];
                                }
                            }
                        }
                    }
                    pixelBuffers[j] = scaled;
                }
            }
            // The created texture becomes the cache for this instance alone; other instances with
            // the same six ids build their own.
            texture = renderer.createTexture(size, hasAlpha, pixelBuffers);
        }
        return texture;
    }

    /**
     * Stores the six face ids in slot order 0 to 5; -1 in any slot makes every build method return
     * null.
     */
    FrameTexture(HardwareRenderer renderer, int frameId0, int frameId1, int frameId2, int frameId3, int frameId4, int frameId5) {
        this.renderer = renderer;
        this.frameId2 = frameId2;
        this.frameId3 = frameId3;
        this.frameId4 = frameId4;
        this.frameId5 = frameId5;
        this.frameId0 = frameId0;
        this.frameId1 = frameId1;
    }
}
