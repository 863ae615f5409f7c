import jaggl.OpenGL;

public class SpecularEffect extends AbstractSoundPlayer {
    static final int glossExponentLow = 5;
    static final char nullChar = '\0';
    static final int glossExponentHigh = 128;
    static final int glossExponentMid = 24;
    static final float rotateXAngle = 26.0F;
    static final float rotateYAngle = -12.0F;
    static final int cubeMapSize = 128;
    static final float rotateZAngle = 0.0F;
    static final char oneChar = '\u0001';
    DisplayList displayList;
    boolean useCombinerPath;
    boolean specularActive = false;
    CubeTexture[] specularTextures;

    SpecularEffect(OpenGLToolkit glToolkit) {
        super(glToolkit);
        if (glToolkit.supportsCubeMaps) {
            // Three single-channel cube maps holding the highlight falloff for
            // the exponents 128, 24 and 5, lit from straight above.
            byte[][] sharpHighlights = new byte[6][16384];
            byte[][] mediumHighlights = new byte[6][16384];
            byte[][] broadHighlights = new byte[6][16384];
            int texelIndex = 0;
            Vector3 lightDir = new Vector3(0.0F, -1.0F, 0.0F);
            for (int y = 0; y < 128; y++) {
                for (int x = 0; x < 128; x++) {
                    float dx = 2.0F * x / 128.0F - 1.0F;
                    float dy = 2.0F * y / 128.0F - 1.0F;
                    float scale = (float) (1.0
                            / Math.sqrt(dx * dx + 1.0F + dy * dy));
                    dx *= scale;
                    dy *= scale;
                    for (int face = 0; face < 6; face++) {
                        Vector3 normal;
                        if (face == 0)
                            normal = new Vector3(-scale, -dx, dy);
                        else if (face == 1)
                            normal = new Vector3(scale, dx, dy);
                        else if (face == 2)
                            normal = new Vector3(-dx, dy, -scale);
                        else if (face == 3)
                            normal = new Vector3(-dx, -dy, scale);
                        else if (face == 4)
                            normal = new Vector3(dx, scale, -dy);
                        else
                            normal = new Vector3(dx, -scale, dy);
                        float intensity = normal.dot3(lightDir);
                        intensity = Math.max(0.0F,
                                (Math.min(1.0F, intensity)));
                        int sharp;
                        int medium;
                        int broad;
                        if (intensity > 0.0F) {
                            sharp = (Math.min(255,
                                    (int) (Math.pow(intensity, 128.0) * 400.0)));
                            medium = (Math.min(255,
                                    (int) (Math.pow(intensity, 24.0) * 400.0)));
                            broad = (Math.min(255,
                                    (int) (Math.pow(intensity, 5.0) * 400.0)));
                        } else {
                            broad = medium = sharp = 0;
                        }
                        sharpHighlights[face][texelIndex] = ((byte) sharp);
                        mediumHighlights[face][texelIndex] = ((byte) medium);
                        broadHighlights[face][texelIndex] = ((byte) broad);
                    }
                    texelIndex++;
                }
            }
            specularTextures = new CubeTexture[3];
            specularTextures[0] = new CubeTexture(toolkit,
                    ScriptValueType2.SINGLE_CHANNEL,
                    TextureFilter.TYPE_2, 128, false, sharpHighlights,
                    ScriptValueType2.SINGLE_CHANNEL);
            specularTextures[1] = new CubeTexture(toolkit,
                    ScriptValueType2.SINGLE_CHANNEL,
                    TextureFilter.TYPE_2, 128, false, mediumHighlights,
                    ScriptValueType2.SINGLE_CHANNEL);
            specularTextures[2] = new CubeTexture(toolkit,
                    ScriptValueType2.SINGLE_CHANNEL,
                    TextureFilter.TYPE_2, 128, false, broadHighlights,
                    ScriptValueType2.SINGLE_CHANNEL);
            setupSpecularPass();
        }
    }

    @Override
    void setBounds(int i, int j) {
        if (specularActive) {
            toolkit.setActiveTextureUnit(1);
            toolkit
                    .bindTexture(specularTextures[i - 1]);
            toolkit.setActiveTextureUnit(0);
        }
    }

    // Records two display lists: list 0 turns the reflection-mapped specular
    // stage on, list 1 restores the default texture state.
    void setupSpecularPass() {
        displayList = new DisplayList(toolkit, 2);
        displayList.beginListAlt(0);
        toolkit.setActiveTextureUnit(1);
        OpenGL.glTexGeni(8192, 9472, 34065);
        OpenGL.glTexGeni(8193, 9472, 34065);
        OpenGL.glTexGeni(8194, 9472, 34065);
        OpenGL.glEnable(3168);
        OpenGL.glEnable(3169);
        OpenGL.glEnable(3170);
        OpenGL.glMatrixMode(5890);
        OpenGL.glLoadIdentity();
        OpenGL.glRotatef(26.0F, 1.0F, 0.0F, 0.0F);
        OpenGL.glRotatef(-12.0F, 0.0F, 1.0F, 0.0F);
        OpenGL.glRotatef(0.0F, 0.0F, 0.0F, 1.0F);
        OpenGL.glMatrixMode(5888);
        if (!useCombinerPath) {
            toolkit.setTexEnvCombine(7681, 8448);
            toolkit.setCombineRgbSource(0, 34168, 768);
            toolkit.setActiveTextureUnit(2);
            toolkit.setTexEnvCombine(260, 7681);
            toolkit.setCombineRgbSource(0, 34168, 768);
            toolkit.setCombineRgbSource(1, 34168, 770);
            toolkit.setCombineAlphaSource(0, 34167, 770);
        } else {
            toolkit.setTexEnvCombine(260, 7681);
            toolkit.setCombineRgbSource(0, 5890, 770);
            toolkit.setCombineAlphaSource(0, 34167, 770);
        }
        toolkit.setActiveTextureUnit(0);
        displayList.endList();
        displayList.beginListAlt(1);
        toolkit.setActiveTextureUnit(1);
        OpenGL.glDisable(3168);
        OpenGL.glDisable(3169);
        OpenGL.glDisable(3170);
        OpenGL.glMatrixMode(5890);
        OpenGL.glLoadIdentity();
        OpenGL.glMatrixMode(5888);
        if (!useCombinerPath) {
            toolkit.setTexEnvCombine(8448, 8448);
            toolkit.setCombineRgbSource(0, 5890, 768);
            toolkit.setActiveTextureUnit(2);
            toolkit.setTexEnvCombine(8448, 8448);
            toolkit.setCombineRgbSource(0, 5890, 768);
            toolkit.setCombineRgbSource(1, 34168, 768);
            toolkit.setCombineAlphaSource(0, 5890, 770);
        } else {
            toolkit.setTexEnvCombine(8448, 8448);
            toolkit.setCombineRgbSource(0, 5890, 768);
            toolkit.setCombineAlphaSource(0, 5890, 770);
        }
        toolkit.setActiveTextureUnit(0);
        displayList.endList();
    }

    @Override
    void resume(boolean enabled) {
        if (displayList != null && enabled) {
            if (!useCombinerPath) {
                toolkit.setActiveTextureUnit(2);
                toolkit
                        .bindTexture(toolkit.defaultTexture);
                toolkit.setActiveTextureUnit(0);
            }
            displayList.callList('\0');
            specularActive = true;
        } else
            toolkit.setCombineAlphaSource(0, 34168, 770);
    }

    @Override
    void setLooping(boolean enabled) {
        toolkit.setTexEnvCombine(8448, 7681);
    }

    @Override
    void stop() {
        if (specularActive) {
            if (!useCombinerPath) {
                toolkit.setActiveTextureUnit(2);
                toolkit.bindTexture(null);
            }
            toolkit.setActiveTextureUnit(1);
            toolkit.bindTexture(null);
            toolkit.setActiveTextureUnit(0);
            displayList.callList('\1');
            specularActive = false;
        } else
            toolkit.setCombineAlphaSource(0, 5890, 770);
        toolkit.setTexEnvCombine(8448, 8448);
    }

    @Override
    void setReversed(boolean enabled) {
        toolkit.setTexEnvCombine(8448, 7681);
    }

    @Override
    void setTrackAndVolume(Texture texture, int i) {
        toolkit.bindTexture(texture);
        toolkit.setTextureMode(i);
    }

    @Override
    boolean isActive() {
        return true;
    }

    @Override
    void play(boolean enabled) {
        if (displayList != null && enabled) {
            if (!useCombinerPath) {
                toolkit.setActiveTextureUnit(2);
                toolkit
                        .bindTexture(toolkit.defaultTexture);
                toolkit.setActiveTextureUnit(0);
            }
            displayList.callList('\0');
            specularActive = true;
        } else
            toolkit.setCombineAlphaSource(0, 34168, 770);
    }

    @Override
    boolean isStarted() {
        return true;
    }

    @Override
    void suspend() {
        if (specularActive) {
            if (!useCombinerPath) {
                toolkit.setActiveTextureUnit(2);
                toolkit.bindTexture(null);
            }
            toolkit.setActiveTextureUnit(1);
            toolkit.bindTexture(null);
            toolkit.setActiveTextureUnit(0);
            displayList.callList('\1');
            specularActive = false;
        } else
            toolkit.setCombineAlphaSource(0, 5890, 770);
        toolkit.setTexEnvCombine(8448, 8448);
    }

    @Override
    void setRegion(int i, int j) {
        if (specularActive) {
            toolkit.setActiveTextureUnit(1);
            toolkit
                    .bindTexture(specularTextures[i - 1]);
            toolkit.setActiveTextureUnit(0);
        }
    }

    @Override
    void setOrigin(int i, int j) {
        if (specularActive) {
            toolkit.setActiveTextureUnit(1);
            toolkit
                    .bindTexture(specularTextures[i - 1]);
            toolkit.setActiveTextureUnit(0);
        }
    }

    void setupSpecularPassAlt() {
        displayList = new DisplayList(toolkit, 2);
        displayList.beginListAlt(0);
        toolkit.setActiveTextureUnit(1);
        OpenGL.glTexGeni(8192, 9472, 34065);
        OpenGL.glTexGeni(8193, 9472, 34065);
        OpenGL.glTexGeni(8194, 9472, 34065);
        OpenGL.glEnable(3168);
        OpenGL.glEnable(3169);
        OpenGL.glEnable(3170);
        OpenGL.glMatrixMode(5890);
        OpenGL.glLoadIdentity();
        OpenGL.glRotatef(26.0F, 1.0F, 0.0F, 0.0F);
        OpenGL.glRotatef(-12.0F, 0.0F, 1.0F, 0.0F);
        OpenGL.glRotatef(0.0F, 0.0F, 0.0F, 1.0F);
        OpenGL.glMatrixMode(5888);
        if (!useCombinerPath) {
            toolkit.setTexEnvCombine(7681, 8448);
            toolkit.setCombineRgbSource(0, 34168, 768);
            toolkit.setActiveTextureUnit(2);
            toolkit.setTexEnvCombine(260, 7681);
            toolkit.setCombineRgbSource(0, 34168, 768);
            toolkit.setCombineRgbSource(1, 34168, 770);
            toolkit.setCombineAlphaSource(0, 34167, 770);
        } else {
            toolkit.setTexEnvCombine(260, 7681);
            toolkit.setCombineRgbSource(0, 5890, 770);
            toolkit.setCombineAlphaSource(0, 34167, 770);
        }
        toolkit.setActiveTextureUnit(0);
        displayList.endList();
        displayList.beginListAlt(1);
        toolkit.setActiveTextureUnit(1);
        OpenGL.glDisable(3168);
        OpenGL.glDisable(3169);
        OpenGL.glDisable(3170);
        OpenGL.glMatrixMode(5890);
        OpenGL.glLoadIdentity();
        OpenGL.glMatrixMode(5888);
        if (!useCombinerPath) {
            toolkit.setTexEnvCombine(8448, 8448);
            toolkit.setCombineRgbSource(0, 5890, 768);
            toolkit.setActiveTextureUnit(2);
            toolkit.setTexEnvCombine(8448, 8448);
            toolkit.setCombineRgbSource(0, 5890, 768);
            toolkit.setCombineRgbSource(1, 34168, 768);
            toolkit.setCombineAlphaSource(0, 5890, 770);
        } else {
            toolkit.setTexEnvCombine(8448, 8448);
            toolkit.setCombineRgbSource(0, 5890, 768);
            toolkit.setCombineAlphaSource(0, 5890, 770);
        }
        toolkit.setActiveTextureUnit(0);
        displayList.endList();
    }

    @Override
    void playTrackAndVolume(Texture texture, int i) {
        toolkit.bindTexture(texture);
        toolkit.setTextureMode(i);
    }

    @Override
    void pause() {
        if (specularActive) {
            if (!useCombinerPath) {
                toolkit.setActiveTextureUnit(2);
                toolkit.bindTexture(null);
            }
            toolkit.setActiveTextureUnit(1);
            toolkit.bindTexture(null);
            toolkit.setActiveTextureUnit(0);
            displayList.callList('\1');
            specularActive = false;
        } else
            toolkit.setCombineAlphaSource(0, 5890, 770);
        toolkit.setTexEnvCombine(8448, 8448);
    }

    @Override
    void setFading(boolean enabled) {
        toolkit.setTexEnvCombine(8448, 7681);
    }

    @Override
    void setMuted(boolean enabled) {
        toolkit.setTexEnvCombine(8448, 7681);
    }

    @Override
    boolean isReady() {
        return true;
    }
}
