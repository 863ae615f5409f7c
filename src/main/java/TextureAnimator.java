import jaggl.OpenGL;

public class TextureAnimator extends AbstractSoundPlayer {

    static final char LIST_PLAY = '\0';
    static final char LIST_STOP = '\u0001';

    DisplayList displayList;
    static float[] texGenParams = new float[4];
    TextureSet textureSet;

    @Override
    void setReversed(boolean flag) {
	/* empty */
    }

    @Override
    boolean isStarted() {
	return true;
    }

    @Override
    void resume(boolean flag) {
	this.displayList.callList('\0');
	if (this.textureSet.useVolumeTexture) {
	    this.toolkit.setActiveTextureUnit(1);
	    this.toolkit.bindTexture(this.textureSet.volumeTexture);
	    this.toolkit.setActiveTextureUnit(0);
	}
    }

    @Override
    void setRegion(int flags, int ignored) {
	// bits 0-1 pick the scroll speed, bits 3-4 the frame speed, bit 6 the scale, bit 7 the plane axes
	float scrollSpeed = -0.0005F * ((float) (flags & 0x3) + 1.0F);
	float frameSpeed = 0.0005F * ((float) (flags >> 3 & 0x3) + 1.0F);
	float scale;
	if ((flags & 0x40) == 0)
	    scale = 0.00048828125F;
	else
	    scale = 0.0009765625F;
	boolean swapAxes = (flags & 0x80) != 0;
	this.toolkit.setActiveTextureUnit(1);
	if (swapAxes) {
	    texGenParams[0] = scale;
	    texGenParams[1] = 0.0F;
	    texGenParams[2] = 0.0F;
	    texGenParams[3] = 0.0F;
	} else {
	    texGenParams[0] = 0.0F;
	    texGenParams[1] = 0.0F;
	    texGenParams[2] = scale;
	    texGenParams[3] = 0.0F;
	}
	OpenGL.glTexGenfv(8192, 9474, texGenParams, 0);
	texGenParams[0] = 0.0F;
	texGenParams[1] = scale;
	texGenParams[2] = 0.0F;
	texGenParams[3] = this.toolkit.animationTime * scrollSpeed % 1.0F;
	OpenGL.glTexGenfv(8193, 9474, texGenParams, 0);
	if (!this.textureSet.useVolumeTexture) {
	    int frame = (int) (frameSpeed * this.toolkit.animationTime * 16.0F);
	    this.toolkit.bindTexture(this.textureSet.frameTextures[frame % 16]);
	} else {
	    texGenParams[0] = 0.0F;
	    texGenParams[1] = 0.0F;
	    texGenParams[2] = 0.0F;
	    texGenParams[3] = this.toolkit.animationTime * frameSpeed % 1.0F;
	    OpenGL.glTexGenfv(8194, 9473, texGenParams, 0);
	}
	this.toolkit.setActiveTextureUnit(0);
    }

    @Override
    void stop() {
	this.displayList.callList('\u0001');
	this.toolkit.setActiveTextureUnit(1);
	this.toolkit.bindTexture(null);
	this.toolkit.setActiveTextureUnit(0);
    }

    TextureAnimator(OpenGLToolkit renderContext, TextureSet textureSet) {
	super(renderContext);
	this.textureSet = textureSet;
	this.displayList = new DisplayList(renderContext, 2);
	this.displayList.beginListAlt(0);
	renderContext.setActiveTextureUnit(1);
	if (textureSet.useVolumeTexture) {
	    OpenGL.glTexGeni(8194, 9472, 9217);
	    OpenGL.glEnable(3170);
	}
	OpenGL.glTexGeni(8192, 9472, 9216);
	OpenGL.glTexGeni(8193, 9472, 9216);
	OpenGL.glEnable(3168);
	OpenGL.glEnable(3169);
	renderContext.setActiveTextureUnit(0);
	this.displayList.endList();
	this.displayList.beginListAlt(1);
	renderContext.setActiveTextureUnit(1);
	if (textureSet.useVolumeTexture)
	    OpenGL.glDisable(3170);
	OpenGL.glDisable(3168);
	OpenGL.glDisable(3169);
	renderContext.setActiveTextureUnit(0);
	this.displayList.endList();
    }

    @Override
    void setTrackAndVolume(Texture texture, int level) {
	this.toolkit.bindTexture(texture);
	this.toolkit.setTextureMode(level);
    }

    @Override
    boolean isActive() {
	return true;
    }

    @Override
    boolean isReady() {
	return true;
    }

    @Override
    void pause() {
	this.displayList.callList('\u0001');
	this.toolkit.setActiveTextureUnit(1);
	this.toolkit.bindTexture(null);
	this.toolkit.setActiveTextureUnit(0);
    }

    @Override
    void setLooping(boolean flag) {
	/* empty */
    }

    @Override
    void setBounds(int flags, int ignored) {
	float scrollSpeed = -0.0005F * ((float) (flags & 0x3) + 1.0F);
	float frameSpeed = 0.0005F * ((float) (flags >> 3 & 0x3) + 1.0F);
	float scale;
	if ((flags & 0x40) == 0)
	    scale = 0.00048828125F;
	else
	    scale = 0.0009765625F;
	boolean swapAxes = (flags & 0x80) != 0;
	this.toolkit.setActiveTextureUnit(1);
	if (swapAxes) {
	    texGenParams[0] = scale;
	    texGenParams[1] = 0.0F;
	    texGenParams[2] = 0.0F;
	    texGenParams[3] = 0.0F;
	} else {
	    texGenParams[0] = 0.0F;
	    texGenParams[1] = 0.0F;
	    texGenParams[2] = scale;
	    texGenParams[3] = 0.0F;
	}
	OpenGL.glTexGenfv(8192, 9474, texGenParams, 0);
	texGenParams[0] = 0.0F;
	texGenParams[1] = scale;
	texGenParams[2] = 0.0F;
	texGenParams[3] = this.toolkit.animationTime * scrollSpeed % 1.0F;
	OpenGL.glTexGenfv(8193, 9474, texGenParams, 0);
	if (!this.textureSet.useVolumeTexture) {
	    int frame = (int) (frameSpeed * this.toolkit.animationTime * 16.0F);
	    this.toolkit.bindTexture(this.textureSet.frameTextures[frame % 16]);
	} else {
	    texGenParams[0] = 0.0F;
	    texGenParams[1] = 0.0F;
	    texGenParams[2] = 0.0F;
	    texGenParams[3] = this.toolkit.animationTime * frameSpeed % 1.0F;
	    OpenGL.glTexGenfv(8194, 9473, texGenParams, 0);
	}
	this.toolkit.setActiveTextureUnit(0);
    }

    @Override
    void setOrigin(int flags, int ignored) {
	float scrollSpeed = -0.0005F * ((float) (flags & 0x3) + 1.0F);
	float frameSpeed = 0.0005F * ((float) (flags >> 3 & 0x3) + 1.0F);
	float scale;
	if ((flags & 0x40) == 0)
	    scale = 0.00048828125F;
	else
	    scale = 0.0009765625F;
	boolean swapAxes = (flags & 0x80) != 0;
	this.toolkit.setActiveTextureUnit(1);
	if (swapAxes) {
	    texGenParams[0] = scale;
	    texGenParams[1] = 0.0F;
	    texGenParams[2] = 0.0F;
	    texGenParams[3] = 0.0F;
	} else {
	    texGenParams[0] = 0.0F;
	    texGenParams[1] = 0.0F;
	    texGenParams[2] = scale;
	    texGenParams[3] = 0.0F;
	}
	OpenGL.glTexGenfv(8192, 9474, texGenParams, 0);
	texGenParams[0] = 0.0F;
	texGenParams[1] = scale;
	texGenParams[2] = 0.0F;
	texGenParams[3] = this.toolkit.animationTime * scrollSpeed % 1.0F;
	OpenGL.glTexGenfv(8193, 9474, texGenParams, 0);
	if (!this.textureSet.useVolumeTexture) {
	    int frame = (int) (frameSpeed * this.toolkit.animationTime * 16.0F);
	    this.toolkit.bindTexture(this.textureSet.frameTextures[frame % 16]);
	} else {
	    texGenParams[0] = 0.0F;
	    texGenParams[1] = 0.0F;
	    texGenParams[2] = 0.0F;
	    texGenParams[3] = this.toolkit.animationTime * frameSpeed % 1.0F;
	    OpenGL.glTexGenfv(8194, 9473, texGenParams, 0);
	}
	this.toolkit.setActiveTextureUnit(0);
    }

    @Override
    void play(boolean flag) {
	this.displayList.callList('\0');
	if (this.textureSet.useVolumeTexture) {
	    this.toolkit.setActiveTextureUnit(1);
	    this.toolkit.bindTexture(this.textureSet.volumeTexture);
	    this.toolkit.setActiveTextureUnit(0);
	}
    }

    @Override
    void playTrackAndVolume(Texture texture, int level) {
	this.toolkit.bindTexture(texture);
	this.toolkit.setTextureMode(level);
    }

    @Override
    void suspend() {
	this.displayList.callList('\u0001');
	this.toolkit.setActiveTextureUnit(1);
	this.toolkit.bindTexture(null);
	this.toolkit.setActiveTextureUnit(0);
    }

    @Override
    void setFading(boolean flag) {
	/* empty */
    }

    @Override
    void setMuted(boolean flag) {
	/* empty */
    }

}
