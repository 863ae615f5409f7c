import jaggl.OpenGL;

public class AnimatedTextureEffect extends AbstractSoundPlayer
{
	static final char FLAG_ZERO = '\0';
	static final char FLAG_ONE = '\u0001';
	TextureSet textureSet;
	DisplayList displayList;
	Texture1D bumpTexture;
	static float[] texGenParams = { 0.0F, 0.0F, 0.0F, 0.0F };

	void initCombineEnvironment() {
		this.displayList = new DisplayList(this.toolkit, 2);
		this.displayList.beginListAlt(0);
		this.toolkit.setActiveTexture(1);
		this.toolkit.setTextureCombine(7681, 260);
		this.toolkit.setRgbCombineSource(0, 34168, 768);
		OpenGL.glTexGeni(8192, 9472, 9216);
		OpenGL.glEnable(3168);
		this.toolkit.setActiveTexture(0);
		OpenGL.glTexEnvf(8960, 34163, 2.0F);

		if (this.textureSet.useVolumeTexture) {
			OpenGL.glTexGeni(8194, 9472, 9217);
			OpenGL.glTexGeni(8195, 9472, 9217);
			OpenGL.glTexGenfv(8195, 9473, new float[] { 0.0F, 0.0F, 0.0F, 1.0F }, 0);
			OpenGL.glEnable(3170);
			OpenGL.glEnable(3171);
		}

		this.displayList.endList();
		this.displayList.beginListAlt(1);
		this.toolkit.setActiveTexture(1);
		this.toolkit.setTextureCombine(8448, 8448);
		this.toolkit.setRgbCombineSource(0, 5890, 768);
		OpenGL.glDisable(3168);
		this.toolkit.setActiveTexture(0);
		OpenGL.glTexEnvf(8960, 34163, 1.0F);

		if (this.textureSet.useVolumeTexture) {
			OpenGL.glDisable(3170);
			OpenGL.glDisable(3171);
		}

		this.displayList.endList();
	}

	@Override
	boolean isEnabledFlagA() {
		return true;
	}

	@Override
	void beginPass(boolean enabled) {
		if (this.toolkit.fogDepth > 0) {
			// Eye-linear S coordinate that fades with depth
			float scale = -0.5F / (float) this.toolkit.fogDepth;
			this.toolkit.setActiveTexture(1);
			texGenParams[0] = 0.0F;
			texGenParams[1] = 0.0F;
			texGenParams[2] = scale;
			texGenParams[3] = scale * this.toolkit.fogOffset + 0.25F;
			OpenGL.glPushMatrix();
			OpenGL.glLoadIdentity();
			OpenGL.glTexGenfv(8192, 9474, texGenParams, 0);
			OpenGL.glPopMatrix();
			this.toolkit.setFogFactors(0.5F,
					(float) this.toolkit.fogDepth);
			this.toolkit.bindTexture(this.bumpTexture);
			this.toolkit.setActiveTexture(0);
		}

		this.displayList.callList((char) 0);
		OpenGL.glMatrixMode(5890);
		OpenGL.glPushMatrix();
		OpenGL.glScalef(0.25F, 0.25F, 1.0F);
		OpenGL.glMatrixMode(5888);
	}

	@Override
	void setCombineModeA(boolean enabled) {
		this.toolkit.setTextureCombine(260, 8448);
	}

	@Override
	void selectSource(int flags, int mode) {
		if ((flags & 1) == 1) {
			if (this.textureSet.useVolumeTexture) {
				this.toolkit
						.bindTexture(this.textureSet.volumeTexture);
				texGenParams[0] = 0.0F;
				texGenParams[1] = 0.0F;
				texGenParams[2] = 0.0F;
				texGenParams[3] = (float) (this.toolkit.animationTime
						% 4000) / 4000.0F;
				OpenGL.glTexGenfv(8194, 9473, texGenParams, 0);
			} else {
				// 16 frames cycled every 4000 time units
				int frame = this.toolkit.animationTime % 4000 * 16
						/ 4000;
				this.toolkit
						.bindTexture(this.textureSet.frameTextures[frame]);
			}
		} else if (this.textureSet.useVolumeTexture) {
			this.toolkit
					.bindTexture(this.textureSet.volumeTexture);
			texGenParams[0] = 0.0F;
			texGenParams[1] = 0.0F;
			texGenParams[2] = 0.0F;
			texGenParams[3] = 0.0F;
			OpenGL.glTexGenfv(8194, 9473, texGenParams, 0);
		} else {
			this.toolkit
					.bindTexture(this.textureSet.frameTextures[0]);
		}
	}

	@Override
	void endPass() {
		this.displayList.callList((char) 1);

		if (this.toolkit.fogDepth > 0) {
			this.toolkit.setActiveTexture(1);
			this.toolkit.bindTexture(null);
			this.toolkit.setFogFactors(1.0F, 0.0F);
			this.toolkit.setActiveTexture(0);
		}

		this.toolkit.setTextureCombine(8448, 8448);
		OpenGL.glMatrixMode(5890);
		OpenGL.glPopMatrix();
		OpenGL.glMatrixMode(5888);
	}

	void initBumpEnvironment() {
		this.displayList = new DisplayList(this.toolkit, 2);
		this.displayList.beginListAlt(0);
		this.toolkit.setActiveTexture(1);
		this.toolkit.setTextureCombine(7681, 260);
		this.toolkit.setRgbCombineSource(0, 34168, 768);
		OpenGL.glTexGeni(8192, 9472, 9216);
		OpenGL.glEnable(3168);
		this.toolkit.setActiveTexture(0);
		OpenGL.glTexEnvf(8960, 34163, 2.0F);

		if (this.textureSet.useVolumeTexture) {
			OpenGL.glTexGeni(8194, 9472, 9217);
			OpenGL.glTexGeni(8195, 9472, 9217);
			OpenGL.glTexGenfv(8195, 9473, new float[] { 0.0F, 0.0F, 0.0F, 1.0F }, 0);
			OpenGL.glEnable(3170);
			OpenGL.glEnable(3171);
		}

		this.displayList.endList();
		this.displayList.beginListAlt(1);
		this.toolkit.setActiveTexture(1);
		this.toolkit.setTextureCombine(8448, 8448);
		this.toolkit.setRgbCombineSource(0, 5890, 768);
		OpenGL.glDisable(3168);
		this.toolkit.setActiveTexture(0);
		OpenGL.glTexEnvf(8960, 34163, 1.0F);

		if (this.textureSet.useVolumeTexture) {
			OpenGL.glDisable(3170);
			OpenGL.glDisable(3171);
		}

		this.displayList.endList();
	}

	AnimatedTextureEffect(OpenGLToolkit toolkit, TextureSet textureSet) {
		super(toolkit);
		this.textureSet = textureSet;
		this.initBumpEnvironment();
		OpenGLToolkit classLib = this.toolkit;
		ScriptValueType2 type = ScriptValueType2.ONE_COMPONENT;
		TextureFilter format = TextureFilter.TYPE_2;
		byte[] params = new byte[2];
		params[1] = (byte) -1;
		int numLevels = 2;
		ScriptValueType2 type1 = ScriptValueType2.ONE_COMPONENT;
		this.bumpTexture = new Texture1D(classLib, type, format, numLevels,
				params, type1);
		this.bumpTexture.setWrapMode(false);
	}

	@Override
	boolean isEnabledFlagB() {
		return true;
	}

	@Override
	void beginPassAlt(boolean enabled) {
		if (this.toolkit.fogDepth > 0) {
			float scale = -0.5F / (float) this.toolkit.fogDepth;
			this.toolkit.setActiveTexture(1);
			texGenParams[0] = 0.0F;
			texGenParams[1] = 0.0F;
			texGenParams[2] = scale;
			texGenParams[3] = scale * this.toolkit.fogOffset + 0.25F;
			OpenGL.glPushMatrix();
			OpenGL.glLoadIdentity();
			OpenGL.glTexGenfv(8192, 9474, texGenParams, 0);
			OpenGL.glPopMatrix();
			this.toolkit.setFogFactors(0.5F,
					(float) this.toolkit.fogDepth);
			this.toolkit.bindTexture(this.bumpTexture);
			this.toolkit.setActiveTexture(0);
		}

		this.displayList.callList((char) 0);
		OpenGL.glMatrixMode(5890);
		OpenGL.glPushMatrix();
		OpenGL.glScalef(0.25F, 0.25F, 1.0F);
		OpenGL.glMatrixMode(5888);
	}

	@Override
	void setCombineModeB(boolean enabled) {
		this.toolkit.setTextureCombine(260, 8448);
	}

	@Override
	void setStageSource(Texture texture, int textureMode) {
	}

	@Override
	void endPassAlt() {
		this.displayList.callList((char) 1);

		if (this.toolkit.fogDepth > 0) {
			this.toolkit.setActiveTexture(1);
			this.toolkit.bindTexture(null);
			this.toolkit.setFogFactors(1.0F, 0.0F);
			this.toolkit.setActiveTexture(0);
		}

		this.toolkit.setTextureCombine(8448, 8448);
		OpenGL.glMatrixMode(5890);
		OpenGL.glPopMatrix();
		OpenGL.glMatrixMode(5888);
	}

	@Override
	void selectSourceAlt(int flags, int mode) {
		if ((flags & 1) == 1) {
			if (this.textureSet.useVolumeTexture) {
				this.toolkit
						.bindTexture(this.textureSet.volumeTexture);
				texGenParams[0] = 0.0F;
				texGenParams[1] = 0.0F;
				texGenParams[2] = 0.0F;
				texGenParams[3] = (float) (this.toolkit.animationTime
						% 4000) / 4000.0F;
				OpenGL.glTexGenfv(8194, 9473, texGenParams, 0);
			} else {
				int frame = this.toolkit.animationTime % 4000 * 16
						/ 4000;
				this.toolkit
						.bindTexture(this.textureSet.frameTextures[frame]);
			}
		} else if (this.textureSet.useVolumeTexture) {
			this.toolkit
					.bindTexture(this.textureSet.volumeTexture);
			texGenParams[0] = 0.0F;
			texGenParams[1] = 0.0F;
			texGenParams[2] = 0.0F;
			texGenParams[3] = 0.0F;
			OpenGL.glTexGenfv(8194, 9473, texGenParams, 0);
		} else {
			this.toolkit
					.bindTexture(this.textureSet.frameTextures[0]);
		}
	}

	@Override
	void selectSourceAltTwo(int flags, int mode) {
		if ((flags & 1) == 1) {
			if (this.textureSet.useVolumeTexture) {
				this.toolkit
						.bindTexture(this.textureSet.volumeTexture);
				texGenParams[0] = 0.0F;
				texGenParams[1] = 0.0F;
				texGenParams[2] = 0.0F;
				texGenParams[3] = (float) (this.toolkit.animationTime
						% 4000) / 4000.0F;
				OpenGL.glTexGenfv(8194, 9473, texGenParams, 0);
			} else {
				int frame = this.toolkit.animationTime % 4000 * 16
						/ 4000;
				this.toolkit
						.bindTexture(this.textureSet.frameTextures[frame]);
			}
		} else if (this.textureSet.useVolumeTexture) {
			this.toolkit
					.bindTexture(this.textureSet.volumeTexture);
			texGenParams[0] = 0.0F;
			texGenParams[1] = 0.0F;
			texGenParams[2] = 0.0F;
			texGenParams[3] = 0.0F;
			OpenGL.glTexGenfv(8194, 9473, texGenParams, 0);
		} else {
			this.toolkit
					.bindTexture(this.textureSet.frameTextures[0]);
		}
	}

	@Override
	void setStageSourceAlt(Texture texture, int textureMode) {
	}

	@Override
	void endPassAltTwo() {
		this.displayList.callList((char) 1);

		if (this.toolkit.fogDepth > 0) {
			this.toolkit.setActiveTexture(1);
			this.toolkit.bindTexture(null);
			this.toolkit.setFogFactors(1.0F, 0.0F);
			this.toolkit.setActiveTexture(0);
		}

		this.toolkit.setTextureCombine(8448, 8448);
		OpenGL.glMatrixMode(5890);
		OpenGL.glPopMatrix();
		OpenGL.glMatrixMode(5888);
	}

	@Override
	void setCombineModeC(boolean enabled) {
		this.toolkit.setTextureCombine(260, 8448);
	}

	void initCombineEnvironmentAlt() {
		this.displayList = new DisplayList(this.toolkit, 2);
		this.displayList.beginListAlt(0);
		this.toolkit.setActiveTexture(1);
		this.toolkit.setTextureCombine(7681, 260);
		this.toolkit.setRgbCombineSource(0, 34168, 768);
		OpenGL.glTexGeni(8192, 9472, 9216);
		OpenGL.glEnable(3168);
		this.toolkit.setActiveTexture(0);
		OpenGL.glTexEnvf(8960, 34163, 2.0F);

		if (this.textureSet.useVolumeTexture) {
			OpenGL.glTexGeni(8194, 9472, 9217);
			OpenGL.glTexGeni(8195, 9472, 9217);
			OpenGL.glTexGenfv(8195, 9473, new float[] { 0.0F, 0.0F, 0.0F, 1.0F }, 0);
			OpenGL.glEnable(3170);
			OpenGL.glEnable(3171);
		}

		this.displayList.endList();
		this.displayList.beginListAlt(1);
		this.toolkit.setActiveTexture(1);
		this.toolkit.setTextureCombine(8448, 8448);
		this.toolkit.setRgbCombineSource(0, 5890, 768);
		OpenGL.glDisable(3168);
		this.toolkit.setActiveTexture(0);
		OpenGL.glTexEnvf(8960, 34163, 1.0F);

		if (this.textureSet.useVolumeTexture) {
			OpenGL.glDisable(3170);
			OpenGL.glDisable(3171);
		}

		this.displayList.endList();
	}

	@Override
	void setCombineModeD(boolean enabled) {
		this.toolkit.setTextureCombine(260, 8448);
	}

	@Override
	boolean isEnabledFlagC() {
		return true;
	}

	void initCombineEnvironmentAltTwo() {
		this.displayList = new DisplayList(this.toolkit, 2);
		this.displayList.beginListAlt(0);
		this.toolkit.setActiveTexture(1);
		this.toolkit.setTextureCombine(7681, 260);
		this.toolkit.setRgbCombineSource(0, 34168, 768);
		OpenGL.glTexGeni(8192, 9472, 9216);
		OpenGL.glEnable(3168);
		this.toolkit.setActiveTexture(0);
		OpenGL.glTexEnvf(8960, 34163, 2.0F);

		if (this.textureSet.useVolumeTexture) {
			OpenGL.glTexGeni(8194, 9472, 9217);
			OpenGL.glTexGeni(8195, 9472, 9217);
			OpenGL.glTexGenfv(8195, 9473, new float[] { 0.0F, 0.0F, 0.0F, 1.0F }, 0);
			OpenGL.glEnable(3170);
			OpenGL.glEnable(3171);
		}

		this.displayList.endList();
		this.displayList.beginListAlt(1);
		this.toolkit.setActiveTexture(1);
		this.toolkit.setTextureCombine(8448, 8448);
		this.toolkit.setRgbCombineSource(0, 5890, 768);
		OpenGL.glDisable(3168);
		this.toolkit.setActiveTexture(0);
		OpenGL.glTexEnvf(8960, 34163, 1.0F);

		if (this.textureSet.useVolumeTexture) {
			OpenGL.glDisable(3170);
			OpenGL.glDisable(3171);
		}

		this.displayList.endList();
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
