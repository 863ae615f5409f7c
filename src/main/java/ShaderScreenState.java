/**
 * Keeps a shader program's matrix, texture and lighting uniforms in step with the render context
 * for a screen state. loadShaderProgram finds the program and its named uniforms, lets the
 * subclass's checkUniformsBound reject them, settles on an active pass and allocates one dirty-bit
 * word per pass. The lifecycle hooks bind the program, set every bit of the active pass's word and
 * run the frame update, which uploads lighting, then the texture matrix, then each dirty matrix
 * uniform, and then zeroes the word. The applyTransform methods push one object's transform
 * straight into the model-based uniforms and clear those bits so a later flush does not overwrite
 * them. Every upload is skipped when its uniform handle is null.
 */
public abstract class ShaderScreenState extends ScreenState
{
    /**
     * Null until loadShaderProgram succeeds, and set back to null when checkUniformsBound rejects
     * the uniforms. The lighting, flush and texture methods test it, but the lifecycle hooks and
     * applyTransform methods dereference it directly, so those need a loaded program.
     */
    protected ShaderProgram      shaderProgram;

    /**
     * Uniform handles fetched by name in loadShaderProgram; wherever one is null, the upload for
     * it is skipped.
     */
    ShaderParameter                modelMatrixUniform;
    ShaderParameter                viewMatrixUniform;
    ShaderParameter                projectionMatrixUniform;
    ShaderParameter                modelViewMatrixUniform;
    ShaderParameter                modelViewProjectionUniform;
    ShaderParameter                viewProjectionUniform;
    ShaderParameter                textureMatrixUniform;

    ShaderParameter                viewPositionUniform;
    /**
     * Lighting handles, uploaded by updateLighting from the context's light colour, intensities
     * and sun direction.
     */
    ShaderParameter                ambientColourUniform;
    ShaderParameter                sunDirectionUniform;
    ShaderParameter                sunColourUniform;
    ShaderParameter                antiSunColourUniform;
    ShaderParameter                sunExponentUniform;
    /**
     * eyePositionUniform is written during a flush when the view bit is set; the two OS handles
     * are written per object by updateEyePosition and updateSunDirectionOS instead.
     */
    ShaderParameter                eyePositionUniform;
    ShaderParameter                eyePositionOSUniform;
    ShaderParameter                sunDirectionOSUniform;

    /**
     * Each flag is a distinct bit of a dirtyFlags word and a flush tests each with a bitwise AND.
     * Writing -1 to a word sets all of them; FLAG_VIEW | FLAG_PROJECTION is 2 | 4 = 6.
     */
    static final int             FLAG_MODEL                = 1 << 0;
    static final int             FLAG_VIEW                 = 1 << 1;
    static final int             FLAG_PROJECTION           = 1 << 2;
    static final int             FLAG_VIEW_POSITION        = 1 << 3;
    static final int             FLAG_MODEL_VIEW           = 1 << 4;
    static final int             FLAG_MODEL_VIEW_PROJECTION = 1 << 5;
    static final int             FLAG_VIEW_PROJECTION      = 1 << 6;
    static final int             FLAG_TEXTURE_MATRIX       = 1 << 7;

    /**
     * Pass count of the loaded program, taken from getPassCount. It is the length of dirtyFlags
     * and the bound of the markSlotsDirty loops.
     */
    int                          slotCount;
    // Per pass: bit set of uniforms that still have to be uploaded
    int[]                        dirtyFlags;

    /**
     * Per-instance three-float buffer for the eye position in a flush, zeroed before each use.
     */
    float[]                      scratchVector             = (new float[3]);
    /**
     * Static, so all instances share one matrix. Each product is uploaded right after it is
     * computed, before the next multiply overwrites it.
     */
    static Matrix4               scratchMatrix             = new Matrix4();

    /**
     * One Matrix4 per level of the context's stack depth, allocated in the constructor; only entry
     * 0 is touched here, reset to identity on each lifecycle refresh.
     */
    Matrix4[] matrixStack;

    /**
     * Called by loadShaderProgram after every uniform lookup. Returning false makes the load clear
     * all handles and return false instead of throwing.
     */
    abstract boolean checkUniformsBound() throws ShaderException;

    /**
     * Returns true when the program and its uniforms are usable. Throws ShaderException when the
     * context has no program of that name or when no pass can be made active. Returns false, with
     * shaderProgram and every fetched handle set to null, when checkUniformsBound rejects them.
     */
    boolean loadShaderProgram(String programName) throws ShaderException
    {
        // The missing-program case fails before any uniform lookup.
        shaderProgram = context.getShader(programName);

        if(shaderProgram == null)
        {
            throw new ShaderException("");
        }

        // All handles are fetched before checkUniformsBound runs, so the subclass check can
        // inspect any of them.
        textureMatrixUniform = shaderProgram.getUniform("textureMatrix", (byte) 57);
        modelMatrixUniform = shaderProgram.getUniform("modelMatrix", (byte) -54);
        viewMatrixUniform = shaderProgram.getUniform("viewMatrix", (byte) 51);
        projectionMatrixUniform = shaderProgram.getUniform("projectionMatrix", (byte) -35);
        modelViewMatrixUniform = shaderProgram.getUniform("modelViewMatrix", (byte) 78);
        modelViewProjectionUniform = shaderProgram.getUniform("modelViewProjectionMatrix", (byte) 21);
        viewProjectionUniform = shaderProgram.getUniform("viewProjectionMatrix", (byte) 5);
        ambientColourUniform = shaderProgram.getUniform("ambientColour", (byte) 30);
        sunDirectionUniform = shaderProgram.getUniform("sunDirection", (byte) -12);
        sunColourUniform = shaderProgram.getUniform("sunColour", (byte) -10);
        antiSunColourUniform = shaderProgram.getUniform("antiSunColour", (byte) -9);
        sunExponentUniform = shaderProgram.getUniform("sunExponent", (byte) 48);
        eyePositionUniform = shaderProgram.getUniform("eyePosition", (byte) 60);
        eyePositionOSUniform = shaderProgram.getUniform("eyePositionOS", (byte) -24);
        sunDirectionOSUniform = shaderProgram.getUniform("sunDirectionOS", (byte) -51);

        // On rejection every reference fetched above is cleared. The null guards in the upload
        // methods then turn those uploads into no-ops instead of using handles from a rejected
        // program.
        if(!checkUniformsBound())
        {
            shaderProgram = null;
            textureMatrixUniform = null;
            modelMatrixUniform = null;
            viewMatrixUniform = null;
            projectionMatrixUniform = null;
            modelViewMatrixUniform = null;
            modelViewProjectionUniform = null;
            viewProjectionUniform = null;
            ambientColourUniform = null;
            sunDirectionUniform = null;
            sunColourUniform = null;
            antiSunColourUniform = null;
            sunExponentUniform = null;
            eyePositionUniform = null;
            eyePositionOSUniform = null;
            sunDirectionOSUniform = null;

            return false;
        }
        else
        {
            // A program with no active pass is given the one findSupportedPass returns. If that is
            // null too, the load fails with an exception carrying the program's name.
            if(shaderProgram.getActivePass(-1820416874) == null)
            {
                ShaderUniform pass = shaderProgram.findSupportedPass((byte) -98);

                if(pass != null)
                {
                    shaderProgram.setActivePass(pass);
                }
                else
                {
                    throw new ShaderException("" + shaderProgram.getName(-603275679));
                }
            }

            // dirtyFlags is reallocated with one zeroed word per pass. A reload therefore drops
            // earlier dirty bits, and nothing is dirty until a lifecycle hook writes -1 for the
            // active pass. getActivePassIndex must return a value from 0 to slotCount - 1 to index
            // it.
            slotCount = shaderProgram.getPassCount(-436795351);
            dirtyFlags = new int[slotCount];

            return true;
        }
    }

    /**
     * Runs lighting, then the texture matrix, then the remaining dirty matrices, and onHide last.
     * Uploading the texture matrix first clears its bit, so flushDirtyUniforms does not send it a
     * second time. onHide is empty here, so only a subclass override does anything at that point.
     */
    void updateFrameUniforms()
    {
        updateLighting(context.lightingFlag);
        updateTextureMatrix(context.getTextureMatrix());
        flushDirtyUniforms();
        onHide();
    }

    /**
     * Same steps as updateFrameUniforms.
     */
    void updateFrameUniformsA()
    {
        updateLighting(context.lightingFlag);
        updateTextureMatrix(context.getTextureMatrix());
        flushDirtyUniforms();
        onHide();
    }

    /**
     * Same steps as updateFrameUniforms; this is the variant the lifecycle hooks call.
     */
    void updateFrameUniformsC()
    {
        updateLighting(context.lightingFlag);
        updateTextureMatrix(context.getTextureMatrix());
        flushDirtyUniforms();
        onHide();
    }

    /**
     * Uploads lighting only when a program is loaded and active. Ambient and sun colour are the
     * context light colour scaled by their intensities. The anti-sun colour is the negated colour
     * scaled: red 0.8 with antiSunIntensity 0.5 gives -0.4.
     */
    void updateLighting(boolean isMovingObject)
    {
        if(shaderProgram == null)
        {
            return;
        }

        if(!shaderProgram.isActive())
        {
            return;
        }

        if(ambientColourUniform != null)
        {
            shaderProgram.setVec3Uniform(ambientColourUniform, context.lightRed * context.ambientIntensity, context.lightGreen * context.ambientIntensity, context.lightBlue * context.ambientIntensity, (byte) 8);
        }

        if(sunDirectionUniform != null)
        {
            // The sun direction goes up as its three components, unscaled and unnormalised here.
            shaderProgram.setVec3Uniform(sunDirectionUniform, context.sunDirection[0], context.sunDirection[1], context.sunDirection[2], (byte) 8);
        }

        if(sunColourUniform != null)
        {
            shaderProgram.setVec3Uniform(sunColourUniform, context.lightRed * context.sunIntensity, context.lightGreen * context.sunIntensity, context.lightBlue * context.sunIntensity, (byte) 8);
        }

        if(antiSunColourUniform != null)
        {
            shaderProgram.setVec3Uniform(antiSunColourUniform, -context.lightRed * context.antiSunIntensity, -context.lightGreen * context.antiSunIntensity, -context.lightBlue * context.antiSunIntensity, (byte) 8);
        }

        if(sunExponentUniform != null)
        {
            // The exponent grows linearly with the size of the sun direction's y component and
            // ignores its sign. y = 0 gives 64, y = ±0.5 gives 64 + 464 = 528, and y = ±1 gives
            // 992.
            shaderProgram.setFloatUniform(sunExponentUniform, 64.0F + Math.abs(context.sunDirection[1]) * 928.0F, -873614319);
        }
    }

    /**
     * Same checks, uploads and formulas as updateLighting; only the last argument of the float
     * upload differs.
     */
    void updateLightingAlt(boolean isMovingObject)
    {
        if(shaderProgram == null)
        {
            return;
        }

        if(!shaderProgram.isActive())
        {
            return;
        }

        if(ambientColourUniform != null)
        {
            shaderProgram.setVec3Uniform(ambientColourUniform, context.lightRed * context.ambientIntensity, context.lightGreen * context.ambientIntensity, context.lightBlue * context.ambientIntensity, (byte) 8);
        }

        if(sunDirectionUniform != null)
        {
            shaderProgram.setVec3Uniform(sunDirectionUniform, context.sunDirection[0], context.sunDirection[1], context.sunDirection[2], (byte) 8);
        }

        if(sunColourUniform != null)
        {
            shaderProgram.setVec3Uniform(sunColourUniform, context.lightRed * context.sunIntensity, context.lightGreen * context.sunIntensity, context.lightBlue * context.sunIntensity, (byte) 8);
        }

        if(antiSunColourUniform != null)
        {
            shaderProgram.setVec3Uniform(antiSunColourUniform, -context.lightRed * context.antiSunIntensity, -context.lightGreen * context.antiSunIntensity, -context.lightBlue * context.antiSunIntensity, (byte) 8);
        }

        if(sunExponentUniform != null)
        {
            shaderProgram.setFloatUniform(sunExponentUniform, 64.0F + Math.abs(context.sunDirection[1]) * 928.0F, -1585070836);
        }
    }

    /**
     * Same checks, uploads and formulas as updateLighting; only the last argument of the float
     * upload differs.
     */
    void updateLightingUniforms(boolean isMovingObject)
    {
        if(shaderProgram == null)
        {
            return;
        }

        if(!shaderProgram.isActive())
        {
            return;
        }

        if(ambientColourUniform != null)
        {
            shaderProgram.setVec3Uniform(ambientColourUniform, context.lightRed * context.ambientIntensity, context.lightGreen * context.ambientIntensity, context.lightBlue * context.ambientIntensity, (byte) 8);
        }

        if(sunDirectionUniform != null)
        {
            shaderProgram.setVec3Uniform(sunDirectionUniform, context.sunDirection[0], context.sunDirection[1], context.sunDirection[2], (byte) 8);
        }

        if(sunColourUniform != null)
        {
            shaderProgram.setVec3Uniform(sunColourUniform, context.lightRed * context.sunIntensity, context.lightGreen * context.sunIntensity, context.lightBlue * context.sunIntensity, (byte) 8);
        }

        if(antiSunColourUniform != null)
        {
            shaderProgram.setVec3Uniform(antiSunColourUniform, -context.lightRed * context.antiSunIntensity, -context.lightGreen * context.antiSunIntensity, -context.lightBlue * context.antiSunIntensity, (byte) 8);
        }

        if(sunExponentUniform != null)
        {
            shaderProgram.setFloatUniform(sunExponentUniform, 64.0F + Math.abs(context.sunDirection[1]) * 928.0F, -25043169);
        }
    }

    /**
     * ORs FLAG_TEXTURE_MATRIX, shifted left by flags, into the word of every pass, not only the
     * active one. With flags 0 the value is 128, the texture-matrix bit; with 1 it is 256, a bit
     * no FLAG constant names.
     */
    void markSlotsDirty(int flags)
    {
        for(int i = 0; i < slotCount; ++i)
        {
            dirtyFlags[i] |= FLAG_TEXTURE_MATRIX << flags;
        }
    }

    /**
     * Same loop as markSlotsDirty.
     */
    void markSlotsDirtyA(int flags)
    {
        for(int i = 0; i < slotCount; ++i)
        {
            dirtyFlags[i] |= FLAG_TEXTURE_MATRIX << flags;
        }
    }

    /**
     * Same loop as markSlotsDirty.
     */
    void markSlotsDirtyB(int flags)
    {
        for(int i = 0; i < slotCount; ++i)
        {
            dirtyFlags[i] |= FLAG_TEXTURE_MATRIX << flags;
        }
    }

    /**
     * Resets stack entry 0 to identity and marks every pass through markSlotsDirty(shift); with
     * shift 0, each pass will re-upload its texture matrix. Needs a stack depth of at least 1.
     */
    void resetMatrixStack(int shift)
    {
        matrixStack[0].setIdentity();
        markSlotsDirty(shift);
    }

    /**
     * Same as resetMatrixStack.
     */
    void resetMatrixStackA(int shift)
    {
        matrixStack[0].setIdentity();
        markSlotsDirty(shift);
    }

    /**
     * Same as resetMatrixStack.
     */
    void resetMatrixStackB(int shift)
    {
        matrixStack[0].setIdentity();
        markSlotsDirty(shift);
    }

    /**
     * Same as resetMatrixStack.
     */
    void resetMatrixStackC(int shift)
    {
        matrixStack[0].setIdentity();
        markSlotsDirty(shift);
    }

    abstract boolean isShaderReady() throws ShaderException;

    abstract boolean isSupported() throws ShaderException;

    /**
     * Lifecycle refresh: binds the program, marks every uniform of the active pass dirty, resets
     * the stack and runs the frame update. That update uploads everything with a handle and leaves
     * the word at 0. A successful load must come first, since shaderProgram is dereferenced
     * without a check.
     */
    @Override
    void onStart()
    {
        shaderProgram.bind();
        // -1 has all 32 bits set, so every FLAG test in the flush passes.
        dirtyFlags[shaderProgram.getActivePassIndex(1288210238)] = -1;
        resetMatrixStack(0);
        updateFrameUniformsC();
    }

    @Override
    void onHide()
    {
    }

    @Override
    void onFocusLost()
    {
    }

    @Override
    void onFocusGained()
    {
    }

    /**
     * The null check lets the state stop after a failed or rejected load without throwing.
     */
    @Override
    void onStop()
    {
        if(shaderProgram != null)
        {
            shaderProgram.unbind();
        }
    }

    @Override
    void onIdle()
    {
    }

    /**
     * For the active pass, uploads every matrix uniform whose bit is set and whose handle is
     * non-null, then zeroes the pass's word. The bits are read once into dirty. Only the texture
     * test reads the array again, because updateTextureMatrix may already have cleared that bit.
     * Example: a word of 6 (view and projection) uploads the view matrix, the eye position and the
     * projection matrix, and nothing else.
     */
    void flushDirtyUniforms()
    {
        if(shaderProgram != null && shaderProgram.isActive())
        {
            // The index selects this pass's word, so dirtyFlags must have been sized for the
            // current program by loadShaderProgram.
            int progIndex = shaderProgram.getActivePassIndex(1288210238);
            int dirty = dirtyFlags[progIndex];

            if((dirty & FLAG_MODEL) != 0 && modelMatrixUniform != null)
            {
                shaderProgram.setMatrixUniform(modelMatrixUniform, context.getModelMatrix(), (short) 21036);
            }

            if((dirty & FLAG_VIEW) != 0)
            {
                if(viewMatrixUniform != null)
                {
                    shaderProgram.setMatrixUniform(viewMatrixUniform, context.getViewMatrix(), (short) 28575);
                }

                // The eye position is recomputed whenever the view bit is set. scratchVector is
                // zeroed and passed, as the origin, through the camera transform, and the output
                // written back into scratchVector is uploaded.
                if(eyePositionUniform != null)
                {
                    scratchVector[0] = 0.0F;
                    scratchVector[1] = 0.0F;
                    scratchVector[2] = 0.0F;

                    context.getCameraTransform().transformPointTo(scratchVector[0], scratchVector[1], scratchVector[2], scratchVector);

                    shaderProgram.setVec3Uniform(eyePositionUniform, scratchVector[0], scratchVector[1], scratchVector[2], (byte) 8);
                }
            }

            if((dirty & FLAG_MODEL_VIEW) != 0 && modelViewMatrixUniform != null)
            {
                shaderProgram.setMatrixUniform(modelViewMatrixUniform, context.getModelViewMatrix(), (short) 24085);
            }

            if((dirty & FLAG_VIEW_POSITION) != 0 && viewPositionUniform != null)
            {
                shaderProgram.setMatrixUniform(viewPositionUniform, context.getCameraMatrix(), (short) 28790);
            }

            if((dirty & FLAG_PROJECTION) != 0 && projectionMatrixUniform != null)
            {
                shaderProgram.setMatrixUniform(projectionMatrixUniform, context.getProjectionMatrix(), (short) 16129);
            }

            // MVP is built in scratchMatrix from the context's model-view and projection matrices,
            // in that argument order. The view-projection product below reuses the same scratch,
            // which works only because MVP is uploaded first.
            if((dirty & FLAG_MODEL_VIEW_PROJECTION) != 0 && modelViewProjectionUniform != null)
            {
                scratchMatrix.multiply(context.getModelViewMatrix(), context.getProjectionMatrix());
                shaderProgram.setMatrixUniform(modelViewProjectionUniform, scratchMatrix, (short) 15309);
            }

            if((dirty & FLAG_VIEW_PROJECTION) != 0 && viewProjectionUniform != null)
            {
                scratchMatrix.multiply(context.getViewMatrix(), context.getProjectionMatrix());
                shaderProgram.setMatrixUniform(viewProjectionUniform, scratchMatrix, (short) 32610);
            }

            // The texture matrix is sent only in texture mode 0.
            if(context.getTextureMode() == 0)
            {
                if((dirtyFlags[progIndex] & FLAG_TEXTURE_MATRIX) != 0 && textureMatrixUniform != null)
                {
                    shaderProgram.setTextureMatrixUniform(textureMatrixUniform, context.getTextureMatrix(), (byte) 0);
                    dirtyFlags[progIndex] = dirtyFlags[progIndex] & ~FLAG_TEXTURE_MATRIX;
                }
            }

            // The word is zeroed regardless of what was uploaded, so bits for null handles and the
            // texture bit outside mode 0 are dropped as well.
            dirtyFlags[progIndex] = 0;
        }
    }

    /**
     * Uploads the given matrix, not the context's, as the texture matrix. This happens only when
     * the program is active, the texture mode is 0 and the active pass's texture bit is set.
     * Afterwards only that bit is cleared, so the following flush skips it.
     */
    void updateTextureMatrix(Matrix4 mat)
    {
        if(shaderProgram != null && shaderProgram.isActive())
        {
            if(context.getTextureMode() == 0)
            {
                int progIndex = shaderProgram.getActivePassIndex(1288210238);

                if((dirtyFlags[progIndex] & FLAG_TEXTURE_MATRIX) != 0 && textureMatrixUniform != null)
                {
                    shaderProgram.setTextureMatrixUniform(textureMatrixUniform, mat, (byte) 0);
                    dirtyFlags[progIndex] = dirtyFlags[progIndex] & ~FLAG_TEXTURE_MATRIX;
                }
            }
        }
    }

    /**
     * Same as updateTextureMatrix.
     */
    void updateTextureMatrixA(Matrix4 mat)
    {
        if(shaderProgram != null && shaderProgram.isActive())
        {
            if(context.getTextureMode() == 0)
            {
                int progIndex = shaderProgram.getActivePassIndex(1288210238);

                if((dirtyFlags[progIndex] & FLAG_TEXTURE_MATRIX) != 0 && textureMatrixUniform != null)
                {
                    shaderProgram.setTextureMatrixUniform(textureMatrixUniform, mat, (byte) 0);
                    dirtyFlags[progIndex] = dirtyFlags[progIndex] & ~FLAG_TEXTURE_MATRIX;
                }
            }
        }
    }

    /**
     * Same as updateTextureMatrix.
     */
    void updateTextureMatrixB(Matrix4 mat)
    {
        if(shaderProgram != null && shaderProgram.isActive())
        {
            if(context.getTextureMode() == 0)
            {
                int progIndex = shaderProgram.getActivePassIndex(1288210238);

                if((dirtyFlags[progIndex] & FLAG_TEXTURE_MATRIX) != 0 && textureMatrixUniform != null)
                {
                    shaderProgram.setTextureMatrixUniform(textureMatrixUniform, mat, (byte) 0);
                    dirtyFlags[progIndex] = dirtyFlags[progIndex] & ~FLAG_TEXTURE_MATRIX;
                }
            }
        }
    }

    /**
     * Same as updateTextureMatrix.
     */
    void updateTextureMatrixC(Matrix4 mat)
    {
        if(shaderProgram != null && shaderProgram.isActive())
        {
            if(context.getTextureMode() == 0)
            {
                int progIndex = shaderProgram.getActivePassIndex(1288210238);

                if((dirtyFlags[progIndex] & FLAG_TEXTURE_MATRIX) != 0 && textureMatrixUniform != null)
                {
                    shaderProgram.setTextureMatrixUniform(textureMatrixUniform, mat, (byte) 0);
                    dirtyFlags[progIndex] = dirtyFlags[progIndex] & ~FLAG_TEXTURE_MATRIX;
                }
            }
        }
    }

    /**
     * Same steps as flushDirtyUniforms; only the trailing short arguments of the uploads differ.
     */
    void flushDirtyUniformsA()
    {
        if(shaderProgram != null && shaderProgram.isActive())
        {
            int progIndex = shaderProgram.getActivePassIndex(1288210238);
            int dirty = dirtyFlags[progIndex];

            if((dirty & FLAG_MODEL) != 0 && modelMatrixUniform != null)
            {
                shaderProgram.setMatrixUniform(modelMatrixUniform, context.getModelMatrix(), (short) 25242);
            }

            if((dirty & FLAG_VIEW) != 0)
            {
                if(viewMatrixUniform != null)
                {
                    shaderProgram.setMatrixUniform(viewMatrixUniform, context.getViewMatrix(), (short) 10906);
                }

                if(eyePositionUniform != null)
                {
                    scratchVector[0] = 0.0F;
                    scratchVector[1] = 0.0F;
                    scratchVector[2] = 0.0F;

                    context.getCameraTransform().transformPointTo(scratchVector[0], scratchVector[1], scratchVector[2], scratchVector);

                    shaderProgram.setVec3Uniform(eyePositionUniform, scratchVector[0], scratchVector[1], scratchVector[2], (byte) 8);
                }
            }

            if((dirty & FLAG_MODEL_VIEW) != 0 && modelViewMatrixUniform != null)
            {
                shaderProgram.setMatrixUniform(modelViewMatrixUniform, context.getModelViewMatrix(), (short) 6561);
            }

            if((dirty & FLAG_VIEW_POSITION) != 0 && viewPositionUniform != null)
            {
                shaderProgram.setMatrixUniform(viewPositionUniform, context.getCameraMatrix(), (short) 27578);
            }

            if((dirty & FLAG_PROJECTION) != 0 && projectionMatrixUniform != null)
            {
                shaderProgram.setMatrixUniform(projectionMatrixUniform, context.getProjectionMatrix(), (short) 29417);
            }

            if((dirty & FLAG_MODEL_VIEW_PROJECTION) != 0 && modelViewProjectionUniform != null)
            {
                scratchMatrix.multiply(context.getModelViewMatrix(), context.getProjectionMatrix());
                shaderProgram.setMatrixUniform(modelViewProjectionUniform, scratchMatrix, (short) 9925);
            }

            if((dirty & FLAG_VIEW_PROJECTION) != 0 && viewProjectionUniform != null)
            {
                scratchMatrix.multiply(context.getViewMatrix(), context.getProjectionMatrix());
                shaderProgram.setMatrixUniform(viewProjectionUniform, scratchMatrix, (short) 29769);
            }

            if(context.getTextureMode() == 0)
            {
                if((dirtyFlags[progIndex] & FLAG_TEXTURE_MATRIX) != 0 && textureMatrixUniform != null)
                {
                    shaderProgram.setTextureMatrixUniform(textureMatrixUniform, context.getTextureMatrix(), (byte) 0);
                    dirtyFlags[progIndex] = dirtyFlags[progIndex] & ~FLAG_TEXTURE_MATRIX;
                }
            }

            dirtyFlags[progIndex] = 0;
        }
    }

    /**
     * Same steps as flushDirtyUniforms; only the trailing short arguments of the uploads differ.
     */
    void flushDirtyUniformsB()
    {
        if(shaderProgram != null && shaderProgram.isActive())
        {
            int progIndex = shaderProgram.getActivePassIndex(1288210238);
            int dirty = dirtyFlags[progIndex];

            if((dirty & FLAG_MODEL) != 0 && modelMatrixUniform != null)
            {
                shaderProgram.setMatrixUniform(modelMatrixUniform, context.getModelMatrix(), (short) 23144);
            }

            if((dirty & FLAG_VIEW) != 0)
            {
                if(viewMatrixUniform != null)
                {
                    shaderProgram.setMatrixUniform(viewMatrixUniform, context.getViewMatrix(), (short) 13525);
                }

                if(eyePositionUniform != null)
                {
                    scratchVector[0] = 0.0F;
                    scratchVector[1] = 0.0F;
                    scratchVector[2] = 0.0F;

                    context.getCameraTransform().transformPointTo(scratchVector[0], scratchVector[1], scratchVector[2], scratchVector);

                    shaderProgram.setVec3Uniform(eyePositionUniform, scratchVector[0], scratchVector[1], scratchVector[2], (byte) 8);
                }
            }

            if((dirty & FLAG_MODEL_VIEW) != 0 && modelViewMatrixUniform != null)
            {
                shaderProgram.setMatrixUniform(modelViewMatrixUniform, context.getModelViewMatrix(), (short) 25653);
            }

            if((dirty & FLAG_VIEW_POSITION) != 0 && viewPositionUniform != null)
            {
                shaderProgram.setMatrixUniform(viewPositionUniform, context.getCameraMatrix(), (short) 9596);
            }

            if((dirty & FLAG_PROJECTION) != 0 && projectionMatrixUniform != null)
            {
                shaderProgram.setMatrixUniform(projectionMatrixUniform, context.getProjectionMatrix(), (short) 2608);
            }

            if((dirty & FLAG_MODEL_VIEW_PROJECTION) != 0 && modelViewProjectionUniform != null)
            {
                scratchMatrix.multiply(context.getModelViewMatrix(), context.getProjectionMatrix());
                shaderProgram.setMatrixUniform(modelViewProjectionUniform, scratchMatrix, (short) 28000);
            }

            if((dirty & FLAG_VIEW_PROJECTION) != 0 && viewProjectionUniform != null)
            {
                scratchMatrix.multiply(context.getViewMatrix(), context.getProjectionMatrix());
                shaderProgram.setMatrixUniform(viewProjectionUniform, scratchMatrix, (short) 4394);
            }

            if(context.getTextureMode() == 0)
            {
                if((dirtyFlags[progIndex] & FLAG_TEXTURE_MATRIX) != 0 && textureMatrixUniform != null)
                {
                    shaderProgram.setTextureMatrixUniform(textureMatrixUniform, context.getTextureMatrix(), (byte) 0);
                    dirtyFlags[progIndex] = dirtyFlags[progIndex] & ~FLAG_TEXTURE_MATRIX;
                }
            }

            dirtyFlags[progIndex] = 0;
        }
    }

    /**
     * Same steps as flushDirtyUniforms; only the trailing short arguments of the uploads differ.
     */
    void flushDirtyUniformsC()
    {
        if(shaderProgram != null && shaderProgram.isActive())
        {
            int progIndex = shaderProgram.getActivePassIndex(1288210238);
            int dirty = dirtyFlags[progIndex];

            if((dirty & FLAG_MODEL) != 0 && modelMatrixUniform != null)
            {
                shaderProgram.setMatrixUniform(modelMatrixUniform, context.getModelMatrix(), (short) 8039);
            }

            if((dirty & FLAG_VIEW) != 0)
            {
                if(viewMatrixUniform != null)
                {
                    shaderProgram.setMatrixUniform(viewMatrixUniform, context.getViewMatrix(), (short) 16634);
                }

                if(eyePositionUniform != null)
                {
                    scratchVector[0] = 0.0F;
                    scratchVector[1] = 0.0F;
                    scratchVector[2] = 0.0F;

                    context.getCameraTransform().transformPointTo(scratchVector[0], scratchVector[1], scratchVector[2], scratchVector);

                    shaderProgram.setVec3Uniform(eyePositionUniform, scratchVector[0], scratchVector[1], scratchVector[2], (byte) 8);
                }
            }

            if((dirty & FLAG_MODEL_VIEW) != 0 && modelViewMatrixUniform != null)
            {
                shaderProgram.setMatrixUniform(modelViewMatrixUniform, context.getModelViewMatrix(), (short) 17810);
            }

            if((dirty & FLAG_VIEW_POSITION) != 0 && viewPositionUniform != null)
            {
                shaderProgram.setMatrixUniform(viewPositionUniform, context.getCameraMatrix(), (short) 3991);
            }

            if((dirty & FLAG_PROJECTION) != 0 && projectionMatrixUniform != null)
            {
                shaderProgram.setMatrixUniform(projectionMatrixUniform, context.getProjectionMatrix(), (short) 17073);
            }

            if((dirty & FLAG_MODEL_VIEW_PROJECTION) != 0 && modelViewProjectionUniform != null)
            {
                scratchMatrix.multiply(context.getModelViewMatrix(), context.getProjectionMatrix());
                shaderProgram.setMatrixUniform(modelViewProjectionUniform, scratchMatrix, (short) 22452);
            }

            if((dirty & FLAG_VIEW_PROJECTION) != 0 && viewProjectionUniform != null)
            {
                scratchMatrix.multiply(context.getViewMatrix(), context.getProjectionMatrix());
                shaderProgram.setMatrixUniform(viewProjectionUniform, scratchMatrix, (short) 14702);
            }

            if(context.getTextureMode() == 0)
            {
                if((dirtyFlags[progIndex] & FLAG_TEXTURE_MATRIX) != 0 && textureMatrixUniform != null)
                {
                    shaderProgram.setTextureMatrixUniform(textureMatrixUniform, context.getTextureMatrix(), (byte) 0);
                    dirtyFlags[progIndex] = dirtyFlags[progIndex] & ~FLAG_TEXTURE_MATRIX;
                }
            }

            dirtyFlags[progIndex] = 0;
        }
    }

    /**
     * Same refresh as onStart: bind, mark every bit of the active pass, reset the stack, run the
     * frame update.
     */
    @Override
    void onUpdate()
    {
        shaderProgram.bind();
        dirtyFlags[shaderProgram.getActivePassIndex(1288210238)] = -1;
        resetMatrixStack(0);
        updateFrameUniformsC();
    }

    /**
     * Same refresh as onStart.
     */
    @Override
    void onRender()
    {
        shaderProgram.bind();
        dirtyFlags[shaderProgram.getActivePassIndex(1288210238)] = -1;
        resetMatrixStack(0);
        updateFrameUniformsC();
    }

    /**
     * Same refresh as onStart.
     */
    @Override
    void onDraw()
    {
        shaderProgram.bind();
        dirtyFlags[shaderProgram.getActivePassIndex(1288210238)] = -1;
        resetMatrixStack(0);
        updateFrameUniformsC();
    }

    /**
     * Same refresh as onStart.
     */
    @Override
    void onTick()
    {
        shaderProgram.bind();
        dirtyFlags[shaderProgram.getActivePassIndex(1288210238)] = -1;
        resetMatrixStack(0);
        updateFrameUniformsC();
    }

    /**
     * Passes Matrix42.IDENTITY to applyTransformAll. The model, model-view and MVP uniforms and
     * the object-space eye and sun values are then built from that matrix.
     */
    @Override
    void onTimeout()
    {
        applyTransformAll(Matrix42.IDENTITY);
    }

    /**
     * Same as onTimeout.
     */
    @Override
    void onMouseDown()
    {
        applyTransformAll(Matrix42.IDENTITY);
    }

    /**
     * Same as onTimeout.
     */
    @Override
    void onMouseMove()
    {
        applyTransformAll(Matrix42.IDENTITY);
    }

    /**
     * Same as onTimeout.
     */
    @Override
    void onSave()
    {
        applyTransformAll(Matrix42.IDENTITY);
    }

    /**
     * Reads context right after super(engine), so the superclass constructor must leave it usable.
     * A matrixStackDepth of 0 leaves the stack empty, and resetMatrixStack would then fail on
     * entry 0.
     */
    ShaderScreenState(HardwareRenderer engine)
    {
        super(engine);
        new Matrix42();
        matrixStack = new Matrix4[context.matrixStackDepth];

        for(int i = 0; i < context.matrixStackDepth; ++i)
        {
            matrixStack[i] = new Matrix4();
        }
    }

    /**
     * Pushes one object's transform into the uniforms. It copies the transform into the context's
     * shared transformMatrix and uploads the model matrix, model times view, and model times
     * view-projection. It clears each uploaded bit, so a later flush does not replace those
     * uniforms with the context's own matrices. Then it updates the object-space eye position and
     * sun direction. A program must be loaded, since shaderProgram is not null-checked.
     */
    void applyTransform(Matrix42 transform)
    {
        Matrix4 matrix = context.transformMatrix;
        // context.transformMatrix is overwritten on every call, so it holds only the most recent
        // object's matrix.
        matrix.set(transform);
        int progIndex = shaderProgram.getActivePassIndex(1288210238);

        if(modelMatrixUniform != null)
        {
            shaderProgram.setMatrixUniform(modelMatrixUniform, matrix, (short) 7902);
            dirtyFlags[progIndex] &= ~FLAG_MODEL;
        }

        if(modelViewMatrixUniform != null)
        {
            // The object matrix is the first operand here, while flushDirtyUniforms builds its
            // products from the context's model-view and view matrices.
            scratchMatrix.multiply(matrix, context.getViewMatrix());
            shaderProgram.setMatrixUniform(modelViewMatrixUniform, scratchMatrix, (short) 25090);
            dirtyFlags[progIndex] &= ~FLAG_MODEL_VIEW;
        }

        if(modelViewProjectionUniform != null)
        {
            // MVP uses the context's ready-made view-projection matrix rather than multiplying
            // view and projection again.
            scratchMatrix.multiply(matrix, context.getViewProjectionMatrix());
            shaderProgram.setMatrixUniform(modelViewProjectionUniform, scratchMatrix, (short) 32510);
            dirtyFlags[progIndex] &= ~FLAG_MODEL_VIEW_PROJECTION;
        }

        updateEyePosition(progIndex, transform);
        updateSunDirectionOS(progIndex, transform);
    }

    /**
     * Same steps as applyTransform; only the trailing short arguments differ.
     */
    void applyTransformB(Matrix42 transform)
    {
        Matrix4 matrix = context.transformMatrix;
        matrix.set(transform);
        int progIndex = shaderProgram.getActivePassIndex(1288210238);

        if(modelMatrixUniform != null)
        {
            shaderProgram.setMatrixUniform(modelMatrixUniform, matrix, (short) 20927);
            dirtyFlags[progIndex] &= ~FLAG_MODEL;
        }

        if(modelViewMatrixUniform != null)
        {
            scratchMatrix.multiply(matrix, context.getViewMatrix());
            shaderProgram.setMatrixUniform(modelViewMatrixUniform, scratchMatrix, (short) 4387);
            dirtyFlags[progIndex] &= ~FLAG_MODEL_VIEW;
        }

        if(modelViewProjectionUniform != null)
        {
            scratchMatrix.multiply(matrix, context.getViewProjectionMatrix());
            shaderProgram.setMatrixUniform(modelViewProjectionUniform, scratchMatrix, (short) 22598);
            dirtyFlags[progIndex] &= ~FLAG_MODEL_VIEW_PROJECTION;
        }

        updateEyePosition(progIndex, transform);
        updateSunDirectionOS(progIndex, transform);
    }

    /**
     * Same steps as applyTransform; only the trailing short arguments differ.
     */
    void applyTransformC(Matrix42 transform)
    {
        Matrix4 matrix = context.transformMatrix;
        matrix.set(transform);
        int progIndex = shaderProgram.getActivePassIndex(1288210238);

        if(modelMatrixUniform != null)
        {
            shaderProgram.setMatrixUniform(modelMatrixUniform, matrix, (short) 32645);
            dirtyFlags[progIndex] &= ~FLAG_MODEL;
        }

        if(modelViewMatrixUniform != null)
        {
            scratchMatrix.multiply(matrix, context.getViewMatrix());
            shaderProgram.setMatrixUniform(modelViewMatrixUniform, scratchMatrix, (short) 20921);
            dirtyFlags[progIndex] &= ~FLAG_MODEL_VIEW;
        }

        if(modelViewProjectionUniform != null)
        {
            scratchMatrix.multiply(matrix, context.getViewProjectionMatrix());
            shaderProgram.setMatrixUniform(modelViewProjectionUniform, scratchMatrix, (short) 10455);
            dirtyFlags[progIndex] &= ~FLAG_MODEL_VIEW_PROJECTION;
        }

        updateEyePosition(progIndex, transform);
        updateSunDirectionOS(progIndex, transform);
    }

    /**
     * Same steps as applyTransform; this variant is the one the event hooks call with the
     * identity.
     */
    void applyTransformAll(Matrix42 transform)
    {
        Matrix4 matrix = context.transformMatrix;
        matrix.set(transform);
        int progIndex = shaderProgram.getActivePassIndex(1288210238);

        if(modelMatrixUniform != null)
        {
            shaderProgram.setMatrixUniform(modelMatrixUniform, matrix, (short) 32658);
            dirtyFlags[progIndex] &= ~FLAG_MODEL;
        }

        if(modelViewMatrixUniform != null)
        {
            scratchMatrix.multiply(matrix, context.getViewMatrix());
            shaderProgram.setMatrixUniform(modelViewMatrixUniform, scratchMatrix, (short) 29591);
            dirtyFlags[progIndex] &= ~FLAG_MODEL_VIEW;
        }

        if(modelViewProjectionUniform != null)
        {
            scratchMatrix.multiply(matrix, context.getViewProjectionMatrix());
            shaderProgram.setMatrixUniform(modelViewProjectionUniform, scratchMatrix, (short) 1062);
            dirtyFlags[progIndex] &= ~FLAG_MODEL_VIEW_PROJECTION;
        }

        updateEyePosition(progIndex, transform);
        updateSunDirectionOS(progIndex, transform);
    }

    /**
     * Same steps as applyTransform; only the trailing short arguments differ.
     */
    void applyTransformD(Matrix42 transform)
    {
        Matrix4 matrix = context.transformMatrix;
        matrix.set(transform);
        int progIndex = shaderProgram.getActivePassIndex(1288210238);

        if(modelMatrixUniform != null)
        {
            shaderProgram.setMatrixUniform(modelMatrixUniform, matrix, (short) 28988);
            dirtyFlags[progIndex] &= ~FLAG_MODEL;
        }

        if(modelViewMatrixUniform != null)
        {
            scratchMatrix.multiply(matrix, context.getViewMatrix());
            shaderProgram.setMatrixUniform(modelViewMatrixUniform, scratchMatrix, (short) 12603);
            dirtyFlags[progIndex] &= ~FLAG_MODEL_VIEW;
        }

        if(modelViewProjectionUniform != null)
        {
            scratchMatrix.multiply(matrix, context.getViewProjectionMatrix());
            shaderProgram.setMatrixUniform(modelViewProjectionUniform, scratchMatrix, (short) 29558);
            dirtyFlags[progIndex] &= ~FLAG_MODEL_VIEW_PROJECTION;
        }

        updateEyePosition(progIndex, transform);
        updateSunDirectionOS(progIndex, transform);
    }

    /**
     * Takes elements 12 to 14 of the camera transform's values and maps them through the object
     * transform with transformPoint. It uploads the result as the object-space eye position, and
     * is skipped when that handle is null. No dirty bit is changed.
     */
    void updateEyePosition(int progIndex, Matrix42 transform)
    {
        if(eyePositionOSUniform != null)
        {
            Matrix4 mat = context.getCameraTransform();
            // The three values are copied into a new array, so whatever transformPoint does to it
            // leaves the camera matrix's values untouched.
            float[] localEyePos = {mat.values[12], mat.values[13], mat.values[14]};

            float[] temp1 = {0.0F, 0.0F, 0.0F};
            mat.readVector(temp1);

            float[] temp2 = {0.0F, 0.0F, 0.0F};
            context.getCameraTransform().transformDirectionTo(0.0F, 0.0F, 0.0F, temp2);

            transform.transformPoint(localEyePos);

            shaderProgram.setVec3Uniform(eyePositionOSUniform, localEyePos[0], localEyePos[1], localEyePos[2], (byte) 8);
        }
    }

    /**
     * Same as updateEyePosition.
     */
    void updateEyePositionA(int progIndex, Matrix42 transform)
    {
        if(eyePositionOSUniform != null)
        {
            Matrix4 mat = context.getCameraTransform();
            float[] localEyePos = {mat.values[12], mat.values[13], mat.values[14]};

            float[] temp1 = {0.0F, 0.0F, 0.0F};
            mat.readVector(temp1);

            float[] temp2 = {0.0F, 0.0F, 0.0F};
            context.getCameraTransform().transformDirectionTo(0.0F, 0.0F, 0.0F, temp2);

            transform.transformPoint(localEyePos);

            shaderProgram.setVec3Uniform(eyePositionOSUniform, localEyePos[0], localEyePos[1], localEyePos[2], (byte) 8);
        }
    }

    /**
     * Same as updateEyePosition.
     */
    void updateEyePositionB(int progIndex, Matrix42 transform)
    {
        if(eyePositionOSUniform != null)
        {
            Matrix4 mat = context.getCameraTransform();
            float[] localEyePos = {mat.values[12], mat.values[13], mat.values[14]};

            float[] temp1 = {0.0F, 0.0F, 0.0F};
            mat.readVector(temp1);

            float[] temp2 = {0.0F, 0.0F, 0.0F};
            context.getCameraTransform().transformDirectionTo(0.0F, 0.0F, 0.0F, temp2);

            transform.transformPoint(localEyePos);

            shaderProgram.setVec3Uniform(eyePositionOSUniform, localEyePos[0], localEyePos[1], localEyePos[2], (byte) 8);
        }
    }

    /**
     * Same as updateEyePosition.
     */
    void updateEyePositionC(int progIndex, Matrix42 transform)
    {
        if(eyePositionOSUniform != null)
        {
            Matrix4 mat = context.getCameraTransform();
            float[] localEyePos = {mat.values[12], mat.values[13], mat.values[14]};

            float[] temp1 = {0.0F, 0.0F, 0.0F};
            mat.readVector(temp1);

            float[] temp2 = {0.0F, 0.0F, 0.0F};
            context.getCameraTransform().transformDirectionTo(0.0F, 0.0F, 0.0F, temp2);

            transform.transformPoint(localEyePos);

            shaderProgram.setVec3Uniform(eyePositionOSUniform, localEyePos[0], localEyePos[1], localEyePos[2], (byte) 8);
        }
    }

    /**
     * Copies the context sun direction into a new array before transformDirection, so
     * context.sunDirection stays as updateLighting uploads it. The transformed copy goes to the
     * object-space uniform.
     */
    void updateSunDirectionOS(int progIndex, Matrix42 transform)
    {
        if(sunDirectionOSUniform != null)
        {
            float[] localLightDir = {context.sunDirection[0], context.sunDirection[1], context.sunDirection[2]};
            transform.transformDirection(localLightDir);
            shaderProgram.setVec3Uniform(sunDirectionOSUniform, localLightDir[0], localLightDir[1], localLightDir[2], (byte) 8);
        }
    }

    /**
     * Same as updateSunDirectionOS.
     */
    void updateSunDirectionOSA(int progIndex, Matrix42 transform)
    {
        if(sunDirectionOSUniform != null)
        {
            float[] localLightDir = {context.sunDirection[0], context.sunDirection[1], context.sunDirection[2]};
            transform.transformDirection(localLightDir);
            shaderProgram.setVec3Uniform(sunDirectionOSUniform, localLightDir[0], localLightDir[1], localLightDir[2], (byte) 8);
        }
    }

    /**
     * Same as updateSunDirectionOS.
     */
    void updateSunDirectionOSB(int progIndex, Matrix42 transform)
    {
        if(sunDirectionOSUniform != null)
        {
            float[] localLightDir = {context.sunDirection[0], context.sunDirection[1], context.sunDirection[2]};
            transform.transformDirection(localLightDir);
            shaderProgram.setVec3Uniform(sunDirectionOSUniform, localLightDir[0], localLightDir[1], localLightDir[2], (byte) 8);
        }
    }

    /**
     * Same as updateSunDirectionOS.
     */
    void updateSunDirectionOSC(int progIndex, Matrix42 transform)
    {
        if(sunDirectionOSUniform != null)
        {
            float[] localLightDir = {context.sunDirection[0], context.sunDirection[1], context.sunDirection[2]};
            transform.transformDirection(localLightDir);
            shaderProgram.setVec3Uniform(sunDirectionOSUniform, localLightDir[0], localLightDir[1], localLightDir[2], (byte) 8);
        }
    }
}
