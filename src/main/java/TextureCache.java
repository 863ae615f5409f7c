/**
 * Caches GLTexture2D objects by texture id and builds them from loader pixels on a miss. Each entry
 * is stored with a cost of size*size.
 */
public class TextureCache {

    /**
     * Used only to ask whether non-power-of-two textures are supported and to construct each
     * GLTexture2D.
     */
    OpenGLToolkit renderContext;
    /**
     * Keyed by texture id and shared by every loader method.
     */
    ObjectCache cache;
    TextureProvider loader;

    void trimCache() {
        // Asks the cache to expire entries, passing 5; which entries go depends on ObjectCache.
        cache.expireEntries(5, (byte) -62);
    }

    void clearCache() {
        // clearCache, flushCache, resetCache and emptyCache all make the same reset call,
        // differing only in the byte argument.
        cache.reset((byte) 39);
    }

    /**
     * A hit returns at once without checking size, so a texture first built at 64 is still
     * returned when 128 is requested later. On a miss nothing is cached unless the loader reports
     * the pixels ready, so callers can poll until a non-null texture comes back.
     */
    GLTexture2D getTexture(int textureId, int size) {
        GLTexture2D texture = (GLTexture2D) cache.get(textureId);
        if (texture != null) {
            return texture;
        }
        // isTextureLoadable resolves -1 the same way, so the readiness check and the build use the
        // same size.
        if (!isTextureLoadable(textureId, size)) {
            return null;
        }
        // The material is fetched again here after isTextureLoadable fetched it, so both must
        // agree on the resolved size and format.
        MaterialDefinition material = loader.lookupMaterial(textureId, 536299469);
        if (size == -1) {
            // A size of -1 means the material's own size: if the scaled duration is 128, the
            // texture is 128 by 128.
            size = material.duration * -836426007;
        }
        GLTexture2D newTexture = null;
        // This condition matches isTextureLoadable's first branch, so the format built is the one
        // whose readiness was checked; a float-pixel material on a context without
        // non-power-of-two support falls through to the int paths.
        if (material.hasFloatPixels && renderContext.isNonPowerOfTwoSupported()) {
            float[] pixels = loader.getFloatColors(textureId, 0.7F, size, size, false, (byte) 21);
            newTexture = new GLTexture2D(renderContext, 3553, ScriptValueType2.WRAP_REPEAT, TextureFilter.TYPE_2, size, size, material.tiled, pixels, ScriptValueType2.WRAP_REPEAT);
        } else {
            int[] pixels;
            // Compressed materials whose level passes isNotSpecialCode take alpha pixels with the
            // flag set true, matching the FORMAT_COMPRESSED readiness check; everything else takes
            // plain RGB pixels.
            if (material.compression != ModeFlag2.NONE && RangeSetting.isNotSpecialCode(material.compressionLevel, 1509612721)) {
                pixels = loader.getAlphaPixels(textureId, 0.7F, size, size, true, -1122500870);
            } else {
                pixels = loader.getRgbPixels(textureId, 0.7F, size, size, false, (short) -30489);
            }
            // Int pixels use the shorter GLTexture2D constructor with no wrap or filter arguments,
            // while the float path passes WRAP_REPEAT and TextureFilter.TYPE_2 explicitly.
            newTexture = new GLTexture2D(renderContext, 3553, size, size, material.tiled, pixels, 0, 0);
        }
        // Wrap modes come from the material and are applied before the texture enters the cache,
        // so hits already carry them.
        newTexture.setSamplingFlags(material.wrapS, material.wrapT);
        // The cost uses the resolved size, so a request with -1 for a material of size 256 counts
        // 65536, not 1.
        cache.putWithSize(newTexture, textureId, size * size, (byte) -73);
        return newTexture;
    }

    /**
     * Resolves size and picks the format by the same rules as the builders, then only asks the
     * loader whether pixels of that format are ready; it never reads or changes the cache, and
     * every query passes the same 0.7F used when building.
     */
    boolean isTextureLoadable(int textureId, int size) {
        MaterialDefinition material = loader.lookupMaterial(textureId, 1045448185);
        if (size == -1) {
            size = material.duration * -836426007;
        }
        boolean ready = false;
        if (material.hasFloatPixels && renderContext.isNonPowerOfTwoSupported()) {
            // FORMAT_RGBA with false, FORMAT_COMPRESSED with true and FORMAT_RGB with false mirror
            // getFloatColors, getAlphaPixels and getRgbPixels in the builders.
            ready = loader.isTextureReady(textureId, ScriptHandlers.FORMAT_RGBA, 0.7F, size, size, false, 2082076823);
        } else if (material.compression != ModeFlag2.NONE && RangeSetting.isNotSpecialCode(material.compressionLevel, 923182662)) {
            ready = loader.isTextureReady(textureId, ScriptHandlers.FORMAT_COMPRESSED, 0.7F, size, size, true, -292755893);
        } else {
            ready = loader.isTextureReady(textureId, ScriptHandlers.FORMAT_RGB, 0.7F, size, size, false, -1947105364);
        }
        return ready;
    }

    GLTexture2D getTextureDefault(int textureId) {
        // Same as getTextureAtSize: the material decides the size.
        return getTexture(textureId, -1);
    }

    void flushCache() {
        cache.reset((byte) 96);
    }

    boolean checkTextureLoad(int textureId, int size) {
        // Identical to isTextureLoadable, as are checkTextureReady and checkTextureAvailable; a
        // change to the format rules has to be made in all four to keep them consistent with the
        // builders.
        MaterialDefinition material = loader.lookupMaterial(textureId, 21648111);
        if (size == -1) {
            size = material.duration * -836426007;
        }
        boolean ready = false;
        if (material.hasFloatPixels && renderContext.isNonPowerOfTwoSupported()) {
            ready = loader.isTextureReady(textureId, ScriptHandlers.FORMAT_RGBA, 0.7F, size, size, false, 914628857);
        } else if (material.compression != ModeFlag2.NONE && RangeSetting.isNotSpecialCode(material.compressionLevel, 591328284)) {
            ready = loader.isTextureReady(textureId, ScriptHandlers.FORMAT_COMPRESSED, 0.7F, size, size, true, 750605786);
        } else {
            ready = loader.isTextureReady(textureId, ScriptHandlers.FORMAT_RGB, 0.7F, size, size, false, 308908537);
        }
        return ready;
    }

    /**
     * Same steps as getTexture, differing only in trailing arguments; loadTextureAlt and
     * loadTextureLarge follow them too, and each still checks readiness through isTextureLoadable.
     */
    GLTexture2D loadTextureNormal(int textureId, int size) {
        GLTexture2D texture = (GLTexture2D) cache.get(textureId);
        if (texture != null) {
            return texture;
        }
        if (!isTextureLoadable(textureId, size)) {
            return null;
        }
        MaterialDefinition material = loader.lookupMaterial(textureId, 1230751252);
        if (size == -1) {
            size = material.duration * -836426007;
        }
        GLTexture2D newTexture = null;
        if (material.hasFloatPixels && renderContext.isNonPowerOfTwoSupported()) {
            float[] pixels = loader.getFloatColors(textureId, 0.7F, size, size, false, (byte) 98);
            newTexture = new GLTexture2D(renderContext, 3553, ScriptValueType2.WRAP_REPEAT, TextureFilter.TYPE_2, size, size, material.tiled, pixels, ScriptValueType2.WRAP_REPEAT);
        } else {
            int[] pixels;
            if (material.compression != ModeFlag2.NONE && RangeSetting.isNotSpecialCode(material.compressionLevel, 2026946742)) {
                pixels = loader.getAlphaPixels(textureId, 0.7F, size, size, true, -1122500870);
            } else {
                pixels = loader.getRgbPixels(textureId, 0.7F, size, size, false, (short) -15407);
            }
            newTexture = new GLTexture2D(renderContext, 3553, size, size, material.tiled, pixels, 0, 0);
        }
        newTexture.setSamplingFlags(material.wrapS, material.wrapT);
        cache.putWithSize(newTexture, textureId, size * size, (byte) 16);
        return newTexture;
    }

    GLTexture2D loadTextureAlt(int textureId, int size) {
        GLTexture2D texture = (GLTexture2D) cache.get(textureId);
        if (texture != null) {
            return texture;
        }
        if (!isTextureLoadable(textureId, size)) {
            return null;
        }
        MaterialDefinition material = loader.lookupMaterial(textureId, 438333071);
        if (size == -1) {
            size = material.duration * -836426007;
        }
        GLTexture2D newTexture = null;
        if (material.hasFloatPixels && renderContext.isNonPowerOfTwoSupported()) {
            float[] pixels = loader.getFloatColors(textureId, 0.7F, size, size, false, (byte) -34);
            newTexture = new GLTexture2D(renderContext, 3553, ScriptValueType2.WRAP_REPEAT, TextureFilter.TYPE_2, size, size, material.tiled, pixels, ScriptValueType2.WRAP_REPEAT);
        } else {
            int[] pixels;
            if (material.compression != ModeFlag2.NONE && RangeSetting.isNotSpecialCode(material.compressionLevel, 967898436)) {
                pixels = loader.getAlphaPixels(textureId, 0.7F, size, size, true, -1122500870);
            } else {
                pixels = loader.getRgbPixels(textureId, 0.7F, size, size, false, (short) 759);
            }
            newTexture = new GLTexture2D(renderContext, 3553, size, size, material.tiled, pixels, 0, 0);
        }
        newTexture.setSamplingFlags(material.wrapS, material.wrapT);
        cache.putWithSize(newTexture, textureId, size * size, (byte) 40);
        return newTexture;
    }

    /**
     * No size bound here differs from getTexture; the size still comes from the argument or the
     * material.
     */
    GLTexture2D loadTextureLarge(int textureId, int size) {
        GLTexture2D texture = (GLTexture2D) cache.get(textureId);
        if (texture != null) {
            return texture;
        }
        if (!isTextureLoadable(textureId, size)) {
            return null;
        }
        MaterialDefinition material = loader.lookupMaterial(textureId, -865498111);
        if (size == -1) {
            size = material.duration * -836426007;
        }
        GLTexture2D newTexture = null;
        if (material.hasFloatPixels && renderContext.isNonPowerOfTwoSupported()) {
            float[] pixels = loader.getFloatColors(textureId, 0.7F, size, size, false, (byte) -34);
            newTexture = new GLTexture2D(renderContext, 3553, ScriptValueType2.WRAP_REPEAT, TextureFilter.TYPE_2, size, size, material.tiled, pixels, ScriptValueType2.WRAP_REPEAT);
        } else {
            int[] pixels;
            if (material.compression != ModeFlag2.NONE && RangeSetting.isNotSpecialCode(material.compressionLevel, 380726053)) {
                pixels = loader.getAlphaPixels(textureId, 0.7F, size, size, true, -1122500870);
            } else {
                pixels = loader.getRgbPixels(textureId, 0.7F, size, size, false, (short) -16304);
            }
            newTexture = new GLTexture2D(renderContext, 3553, size, size, material.tiled, pixels, 0, 0);
        }
        newTexture.setSamplingFlags(material.wrapS, material.wrapT);
        cache.putWithSize(newTexture, textureId, size * size, (byte) -41);
        return newTexture;
    }

    boolean checkTextureReady(int textureId, int size) {
        MaterialDefinition material = loader.lookupMaterial(textureId, -143245648);
        if (size == -1) {
            size = material.duration * -836426007;
        }
        boolean ready = false;
        if (material.hasFloatPixels && renderContext.isNonPowerOfTwoSupported()) {
            ready = loader.isTextureReady(textureId, ScriptHandlers.FORMAT_RGBA, 0.7F, size, size, false, -326013640);
        } else if (material.compression != ModeFlag2.NONE && RangeSetting.isNotSpecialCode(material.compressionLevel, 1052379442)) {
            ready = loader.isTextureReady(textureId, ScriptHandlers.FORMAT_COMPRESSED, 0.7F, size, size, true, 1694065278);
        } else {
            ready = loader.isTextureReady(textureId, ScriptHandlers.FORMAT_RGB, 0.7F, size, size, false, -1610857599);
        }
        return ready;
    }

    void resetCache() {
        cache.reset((byte) 123);
    }

    boolean checkTextureAvailable(int textureId, int size) {
        MaterialDefinition material = loader.lookupMaterial(textureId, -830836128);
        if (size == -1) {
            size = material.duration * -836426007;
        }
        boolean ready = false;
        if (material.hasFloatPixels && renderContext.isNonPowerOfTwoSupported()) {
            ready = loader.isTextureReady(textureId, ScriptHandlers.FORMAT_RGBA, 0.7F, size, size, false, 354254765);
        } else if (material.compression != ModeFlag2.NONE && RangeSetting.isNotSpecialCode(material.compressionLevel, 354974194)) {
            ready = loader.isTextureReady(textureId, ScriptHandlers.FORMAT_COMPRESSED, 0.7F, size, size, true, 1215158034);
        } else {
            ready = loader.isTextureReady(textureId, ScriptHandlers.FORMAT_RGB, 0.7F, size, size, false, 1795258799);
        }
        return ready;
    }

    void emptyCache() {
        cache.reset((byte) 79);
    }

    TextureCache(OpenGLToolkit renderContext, TextureProvider textureLoader) {
        // Created once; every texture this object builds is stored here.
        this.cache = new ObjectCache(6291456, 256);
        this.renderContext = renderContext;
        this.loader = textureLoader;
    }

    GLTexture2D getTextureAtSize(int textureId) {
        // Identical to getTextureDefault.
        return getTexture(textureId, -1);
    }
}
