/*
 * Holds the state one renderer works from: model, view and projection matrices, per-vertex arrays
 * sized by RenderBuffer.arraySize, eight light slots and 64-entry light arrays, 10000-entry face
 * sort arrays, and two sets of seven render buffers. The constructor builds all of them and a
 * Rasterizer bound to the context and this renderer, and the rasterizer can be rebuilt later.
 * Static helpers open the random.dat store, match names against contacts and push a key state onto
 * the script stack.
 */
import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;

public class SceneRenderer {

    int renderFlags;
    RenderContext context;
    static final float COLOR_SCALE = 255.0F;
    RenderBuffer[] buffers;
    float blendFactor = 0.85F;
    float intensity;
    int drawCount;
    /**
     * Field initializers run in declaration order, so this is computed once from the 0.85 above,
     * about 0.15; later changes to blendFactor do not update it.
     */
    float inverseBlendFactor = 1.0F - blendFactor;
    boolean dirty;
    int startIndex;
    int endIndex;
    float depthScale;
    Matrix42 modelMatrix;
    Vector3 position;
    Rasterizer rasterizer;
    float ambient;
    Matrix42 viewMatrix;
    Matrix42 projectionMatrix;
    int[] vertexColors;
    float[] vertexX;
    float[] vertexY;
    float[] vertexZ;
    float[] vertexDepth;
    int[] lightIds;
    boolean hasLighting;
    int[] lightTypes;
    int[] faceOrder;
    Vector3 direction;
    int[] indexLookup;
    float[] lightX;
    float cameraX;
    float cameraY;
    float cameraZ;
    int faceCount;
    int[] lightColors;
    float contrast;
    float[] depthRange;
    float[] lightY;
    float[] sunDirection;
    RenderBuffer[] backBuffers;
    float[] lightZ;
    float[] lightRange;
    boolean enabled;
    float[] lightStrength;
    int[] faceDepths;
    Runnable callback;

    void resetRasterizer(byte unused) {
        // Replaces the rasterizer with a fresh one on the same context; recreateRasterizer does
        // the same.
        rasterizer = new Rasterizer(context, this);
    }

    void setCallback(Runnable task) {
        // setCallback, assignCallback and setTaskCallback each just overwrite the single callback.
        callback = task;
    }

    void assignCallback(Runnable task, int unused) {
        callback = task;
    }

    void recreateRasterizer() {
        rasterizer = new Rasterizer(context, this);
    }

    SceneRenderer(RenderContext renderContext) {
        drawCount = 0;
        faceCount = 0;
        dirty = false;
        startIndex = 0;
        endIndex = 0;
        enabled = true;
        modelMatrix = new Matrix42();
        position = new Vector3();
        direction = new Vector3();
        viewMatrix = new Matrix42();
        projectionMatrix = new Matrix42();
        vertexColors = new int[RenderBuffer.arraySize];
        vertexX = new float[RenderBuffer.arraySize];
        vertexY = new float[RenderBuffer.arraySize];
        vertexZ = new float[RenderBuffer.arraySize];
        vertexDepth = new float[RenderBuffer.arraySize];
        lightIds = new int[8];
        lightColors = new int[8];
        lightTypes = new int[8];
        faceOrder = new int[10000];
        faceDepths = new int[10000];
        intensity = 1.0F;
        ambient = 0.0F;
        contrast = 1.0F;
        depthRange = new float[2];
        buffers = new RenderBuffer[7];
        backBuffers = new RenderBuffer[7];
        lightX = new float[64];
        lightRange = new float[64];
        lightY = new float[64];
        lightStrength = new float[64];
        lightZ = new float[64];
        sunDirection = new float[3];
        context = renderContext;
        rasterizer = new Rasterizer(renderContext, this);
        int i;
        // Each slot gets its own RenderBuffer, so the front and back sets never share an object.
        for (i = 0; i < 7; i++) {
            buffers[i] = new RenderBuffer(context);
            backBuffers[i] = new RenderBuffer(context);
        }
        indexLookup = new int[RenderBuffer.indexTableSize];
        for (i = 0; i < RenderBuffer.indexTableSize; i++) {
            // Every index entry starts at -1 rather than Java's default 0.
            indexLookup[i] = -1;
        }
    }

    void setTaskCallback(Runnable task) {
        callback = task;
    }

    // Opens random.dat from the cache directory, else from the first fallback location holding it.
    static void openRandomFile(int unused) {
        try {
            File file = new File(DisplayConfig.userHome, "random.dat");
            if (!file.exists()) {
                // The outer loop walks directory names and the inner loop prefixes, so with names
                // [a, b] and prefixes [p, q] the candidates are pa, qa, pb, qb; the labeled break
                // stops at the first that exists.
                search: for (int i = 0; i < CacheDirNames.names.length; i++) {
                    for (int j = 0; j < CachePathPrefixes.prefixes.length; j++) {
                        File candidate = new File(new StringBuilder(String.valueOf(CachePathPrefixes.prefixes[j]))
                                .append(CacheDirNames.names[i]).append(File.separatorChar).append("random.dat")
                                .toString());
                        if (candidate.exists()) {
                            GameEngine.randomCacheStore = new ByteStore(new LimitedRandomAccessFile(candidate, "rw", 25L), 24, 0);
                            break search;
                        }
                    }
                }
            } else {
                GameEngine.randomCacheStore = new ByteStore(new LimitedRandomAccessFile(file, "rw", 25L), 24, 0);
            }
            // Reached only when no store was set, which includes the case where no fallback
            // candidate exists; opening in rw mode creates the file in the home directory if
            // needed, and rewriting the first byte in place gives an empty file one byte.
            if (GameEngine.randomCacheStore == null) {
                RandomAccessFile raf = new RandomAccessFile(file, "rw");
                try {
                    int firstByte = raf.read();
                    raf.seek(0L);
                    raf.write(firstByte);
                    raf.seek(0L);
                } finally {
                    raf.close();
                }
                GameEngine.randomCacheStore = new ByteStore(new LimitedRandomAccessFile(file, "rw", 25L), 24, 0);
            }
        } catch (IOException e) {}
    }

    public static boolean isFriendOrSelf(String name, int unused) {
        if (name == null) {
            return false;
        }
        // Compares case-insensitively against the first friendCount contacts (read through its
        // multiply), then the local player's display name; a null name returns false before
        // either.
        for (int i = 0; i < client.friendCount * 1907362565; i++) {
            if (name.equalsIgnoreCase(client.contacts[i].name)) {
                return true;
            }
        }
        if (name.equalsIgnoreCase(LocalPlayerHolder.localPlayer.displayName)) {
            return true;
        }
        return false;
    }

    static final void pushOptionFlag(ScriptState state, int unused) {
        // Always grows the stack by one, pushing 1 while key code 81 is held and 0 otherwise.
        if (client.keyboard.isKeyDown(81, (short) 160)) {
            state.intStack[(state.stackPointer += 98312473) * -937710807 - 1] = 1;
        } else {
            state.intStack[(state.stackPointer += 98312473) * -937710807 - 1] = 0;
        }
    }
}
