import jaggl.OpenGL;

public class EnvironmentMapEffect extends AbstractSoundPlayer
{
	static final char FLAG_ZERO = '\0';
	static final char FLAG_ONE = '\u0001';
	DisplayList displayList;
	boolean projectionActive = false;

	EnvironmentMapEffect(OpenGLToolkit toolkit) {
		super(toolkit);

		if (toolkit.supportsCubeMaps) {
			this.displayList = new DisplayList(toolkit, 2);
			this.displayList.beginListAlt(0);
			this.toolkit.setActiveTexture(1);
			this.toolkit.setTextureCombine(34165, 7681);
			this.toolkit.setRgbCombineSource(2, 34168, 770);
			this.toolkit.setAlphaCombineSource(0, 34167, 770);
			OpenGL.glTexGeni(8192, 9472, 34066);
			OpenGL.glTexGeni(8193, 9472, 34066);
			OpenGL.glTexGeni(8194, 9472, 34066);
			OpenGL.glEnable(3168);
			OpenGL.glEnable(3169);
			OpenGL.glEnable(3170);
			this.toolkit.setActiveTexture(0);
			this.displayList.endList();
			this.displayList.beginListAlt(1);
			this.toolkit.setActiveTexture(1);
			this.toolkit.setTextureCombine(8448, 8448);
			this.toolkit.setRgbCombineSource(2, 34166, 770);
			this.toolkit.setAlphaCombineSource(0, 5890, 770);
			OpenGL.glDisable(3168);
			OpenGL.glDisable(3169);
			OpenGL.glDisable(3170);
			OpenGL.glMatrixMode(5890);
			OpenGL.glLoadIdentity();
			OpenGL.glMatrixMode(5888);
			this.toolkit.setActiveTexture(0);
			this.displayList.endList();
		}
	}

	@Override
	void setStageSource(Texture texture, int textureMode) {
		this.toolkit.bindTexture(texture);
		this.toolkit.setTextureMode(textureMode);
	}

	@Override
	boolean isEnabledFlagA() {
		return true;
	}

	@Override
	boolean isEnabledFlagB() {
		return true;
	}

	@Override
	void setCombineModeA(boolean enabled) {
		this.toolkit.setTextureCombine(8448, 7681);
	}

	@Override
	void endPass() {
		if (this.projectionActive) {
			this.displayList.callList((char) 1);
			this.toolkit.setActiveTexture(1);
			this.toolkit.bindTexture(null);
			this.toolkit.setActiveTexture(0);
		} else {
			this.toolkit.setAlphaCombineSource(0, 5890, 770);
		}

		this.toolkit.setTextureCombine(8448, 8448);
		this.projectionActive = false;
	}

	@Override
	void selectSourceAltTwo(int flags, int mode) {
	}

	@Override
	boolean isEnabledFlagC() {
		return true;
	}

	@Override
	void setCombineModeB(boolean enabled) {
		this.toolkit.setTextureCombine(8448, 7681);
	}

	@Override
	void setCombineModeC(boolean enabled) {
		this.toolkit.setTextureCombine(8448, 7681);
	}

	@Override
	void endPassAlt() {
		if (this.projectionActive) {
			this.displayList.callList((char) 1);
			this.toolkit.setActiveTexture(1);
			this.toolkit.bindTexture(null);
			this.toolkit.setActiveTexture(0);
		} else {
			this.toolkit.setAlphaCombineSource(0, 5890, 770);
		}

		this.toolkit.setTextureCombine(8448, 8448);
		this.projectionActive = false;
	}

	@Override
	void endPassAltTwo() {
		if (this.projectionActive) {
			this.displayList.callList((char) 1);
			this.toolkit.setActiveTexture(1);
			this.toolkit.bindTexture(null);
			this.toolkit.setActiveTexture(0);
		} else {
			this.toolkit.setAlphaCombineSource(0, 5890, 770);
		}

		this.toolkit.setTextureCombine(8448, 8448);
		this.projectionActive = false;
	}

	@Override
	void selectSource(int flags, int mode) {
	}

	@Override
	void selectSourceAlt(int flags, int mode) {
	}

	@Override
	void setStageSourceAlt(Texture texture, int textureMode) {
		this.toolkit.bindTexture(texture);
		this.toolkit.setTextureMode(textureMode);
	}

	@Override
	void beginPass(boolean enabled) {
		CubeTexture environmentMap = this.toolkit.getEnvironmentMap();

		if (this.displayList != null && environmentMap != null && enabled) {
			this.displayList.callList((char) 0);
			this.toolkit.setActiveTexture(1);
			this.toolkit.bindTexture(environmentMap);
			// Texture matrix orients the reflection lookup
			OpenGL.glMatrixMode(5890);
			OpenGL.glLoadMatrixf(this.toolkit.viewMatrix
					.copyTo(this.toolkit.matrixBuffer), 0);
			OpenGL.glScalef(-1.0F, -1.0F, -1.0F);
			OpenGL.glMatrixMode(5888);
			this.toolkit.setActiveTexture(0);
			this.projectionActive = true;
		} else {
			this.toolkit.setAlphaCombineSource(0, 34168, 770);
		}

	}

	@Override
	void setCombineModeD(boolean enabled) {
		this.toolkit.setTextureCombine(8448, 7681);
	}

	@Override
	void beginPassAlt(boolean enabled) {
		CubeTexture environmentMap = this.toolkit.getEnvironmentMap();

		if (this.displayList != null && environmentMap != null && enabled) {
			this.displayList.callList((char) 0);
			this.toolkit.setActiveTexture(1);
			this.toolkit.bindTexture(environmentMap);
			OpenGL.glMatrixMode(5890);
			OpenGL.glLoadMatrixf(this.toolkit.viewMatrix
					.copyTo(this.toolkit.matrixBuffer), 0);
			OpenGL.glScalef(-1.0F, -1.0F, -1.0F);
			OpenGL.glMatrixMode(5888);
			this.toolkit.setActiveTexture(0);
			this.projectionActive = true;
		} else {
			this.toolkit.setAlphaCombineSource(0, 34168, 770);
		}

	}

	// The same operations under the base class's names.
	@Override
	void setTrackAndVolume(Texture texture, int mode) {
		this.setStageSource(texture, mode);
	}

	@Override
	void playTrackAndVolume(Texture texture, int mode) {
		this.setStageSourceAlt(texture, mode);
	}

	@Override
	boolean isReady() {
		return this.isEnabledFlagA();
	}

	@Override
	boolean isActive() {
		return this.isEnabledFlagB();
	}

	@Override
	boolean isStarted() {
		return this.isEnabledFlagC();
	}

	@Override
	void setMuted(boolean enabled) {
		this.setCombineModeA(enabled);
	}

	@Override
	void setReversed(boolean enabled) {
		this.setCombineModeB(enabled);
	}

	@Override
	void setLooping(boolean enabled) {
		this.setCombineModeC(enabled);
	}

	@Override
	void setFading(boolean enabled) {
		this.setCombineModeD(enabled);
	}

	@Override
	void play(boolean enabled) {
		this.beginPass(enabled);
	}

	@Override
	void resume(boolean enabled) {
		this.beginPassAlt(enabled);
	}

	@Override
	void stop() {
		this.endPass();
	}

	@Override
	void suspend() {
		this.endPassAlt();
	}

	@Override
	void pause() {
		this.endPassAltTwo();
	}

	@Override
	void setRegion(int flags, int mode) {
		this.selectSource(flags, mode);
	}

	@Override
	void setOrigin(int flags, int mode) {
		this.selectSourceAlt(flags, mode);
	}

	@Override
	void setBounds(int flags, int mode) {
		this.selectSourceAltTwo(flags, mode);
	}
}
