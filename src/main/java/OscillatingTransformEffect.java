/**
 * Moves or turns the render matrix back and forth along a sine wave. Each render computes
 * amplitude times sin(phase). Depending on mode, it either translates along X, Y or Z and adds the
 * same amount to the matching camera position, or it rotates about that axis by it. phase starts
 * at zero and advances only through setStrength and setIntensity, by the level times speed. The
 * buffer readers and the buffer constructor share one layout: a mode byte, then amplitude and
 * speed as floats, and none of them resets phase.
 */
public class OscillatingTransformEffect extends EffectType {
	/**
	 * Phase added per unit of level passed to setStrength or setIntensity.
	 */
	float speed;
	DisplayMode2 mode;
	float amplitude;
	/**
	 * Accumulated angle in radians fed to Math.sin; it is never wrapped, so it keeps growing for
	 * as long as the effect is advanced.
	 */
	float phase;

	@Override
	public void readTrailer(RS2Buffer buffer) {
		// The mode is an unsigned byte mapped through ArrowSprite.resolveMode, and amplitude and
		// speed follow in that order, so reordering these reads changes the format being read.
		mode = ArrowSprite.resolveMode(buffer.readUnsignedByte(-700559597), 1072587136);
		amplitude = buffer.readFloat(-1162696184);
		speed = buffer.readFloat(-1460741709);
	}

	@Override
	public void readSettings(RS2Buffer buffer) {
		mode = ArrowSprite.resolveMode(buffer.readUnsignedByte(-700559597), -1698186557);
		amplitude = buffer.readFloat(-2031063870);
		speed = buffer.readFloat(-1837270386);
	}

	@Override
	public void setStrength(float value, int unused) {
		// Example: with speed 0.5, a call with value 2 adds 1.0 to phase; with amplitude 10 the
		// next render displaces by 10 times sin(1.0), about 8.41.
		this.phase += value * this.speed;
	}

	@Override
	public void renderWithOpacity(Camera2 camera, Matrix42 matrix4, Matrix4 dummy, byte opacity) {
		// sine of the phase scaled by the amplitude, applied along or around the chosen axis
		float value = (float) Math.sin(this.phase);
		float displacement = this.amplitude * value;
		// A mode outside the six handled values leaves both the camera and the matrix as they
		// were.
		if (DisplayMode2.TRANSLATE_X == this.mode) {
			// The displacement is added to the camera's X coordinate and the sum is cast back to
			// int, so the fraction is dropped toward zero while the matrix gets the full float.
			int positionX = (int) (camera.positionX * 2049078381 + displacement);
			camera.positionX = 269727077 * positionX;
			matrix4.translate(displacement, 0.0F, 0.0F);
		} else if (this.mode == DisplayMode2.TRANSLATE_Y) {
			camera.positionY = (int) (camera.positionY * 3858375 + displacement) * -1799671305;
			matrix4.translate(0.0F, displacement, 0.0F);
		} else if (this.mode == DisplayMode2.TRANSLATE_Z) {
			camera.positionZ = 300130081 * (int) (camera.positionZ * -721378079 + displacement);
			matrix4.translate(0.0F, 0.0F, displacement);
		} else if (DisplayMode2.ROTATE_X == this.mode) {
			// Rotation branches change only the matrix; the camera keeps its position.
			matrix4.rotate(1.0F, 0.0F, 0.0F, displacement);
		} else if (DisplayMode2.ROTATE_Y == this.mode) {
			matrix4.rotate(0.0F, 1.0F, 0.0F, displacement);
		} else if (DisplayMode2.ROTATE_Z == this.mode) {
			matrix4.rotate(0.0F, 0.0F, 1.0F, displacement);
		}
	}

	@Override
	public void readConfig(RS2Buffer buffer, int unused) {
		mode = ArrowSprite.resolveMode(buffer.readUnsignedByte(-700559597), -748538638);
		amplitude = buffer.readFloat(-1436820154);
		speed = buffer.readFloat(-2075778296);
	}

	/**
	 * phase stays 0 here, so a render before any advance gives sin(0) = 0 and moves nothing.
	 */
	public OscillatingTransformEffect(int iterations, DisplayMode2 mode, float amplitude, float speed) {
		super(iterations);
		this.mode = mode;
		this.amplitude = amplitude;
		this.speed = speed;
	}

	OscillatingTransformEffect(int iterations, RS2Buffer buffer) {
		super(iterations);
		mode = ArrowSprite.resolveMode(buffer.readUnsignedByte(-700559597), -229253648);
		amplitude = buffer.readFloat(-550161599);
		speed = buffer.readFloat(-615968873);
	}

	@Override
	public void readOptions(RS2Buffer buffer) {
		mode = ArrowSprite.resolveMode(buffer.readUnsignedByte(-700559597), -1801394537);
		amplitude = buffer.readFloat(-679505725);
		speed = buffer.readFloat(-2054396772);
	}

	@Override
	public void renderLayer(Camera2 camera, Matrix42 matrix4, Matrix4 dummy) {
		// Duplicates the body of render and renderWithOpacity, so a change made to one render path
		// does not reach the other two.
		float value = (float) Math.sin(this.phase);
		float displacement = this.amplitude * value;
		if (DisplayMode2.TRANSLATE_X == this.mode) {
			int positionX = (int) (camera.positionX * 2049078381 + displacement);
			camera.positionX = 269727077 * positionX;
			matrix4.translate(displacement, 0.0F, 0.0F);
		} else if (this.mode == DisplayMode2.TRANSLATE_Y) {
			camera.positionY = (int) (camera.positionY * 3858375 + displacement) * -1799671305;
			matrix4.translate(0.0F, displacement, 0.0F);
		} else if (this.mode == DisplayMode2.TRANSLATE_Z) {
			camera.positionZ = 300130081 * (int) (camera.positionZ * -721378079 + displacement);
			matrix4.translate(0.0F, 0.0F, displacement);
		} else if (DisplayMode2.ROTATE_X == this.mode) {
			matrix4.rotate(1.0F, 0.0F, 0.0F, displacement);
		} else if (DisplayMode2.ROTATE_Y == this.mode) {
			matrix4.rotate(0.0F, 1.0F, 0.0F, displacement);
		} else if (DisplayMode2.ROTATE_Z == this.mode) {
			matrix4.rotate(0.0F, 0.0F, 1.0F, displacement);
		}
	}

	@Override
	public void setIntensity(float level) {
		// Same accumulation as setStrength.
		this.phase += level * this.speed;
	}

	@Override
	public void render(Camera2 camera, Matrix42 matrix4, Matrix4 dummy) {
		float value = (float) Math.sin(this.phase);
		float displacement = this.amplitude * value;
		if (DisplayMode2.TRANSLATE_X == this.mode) {
			int positionX = (int) (camera.positionX * 2049078381 + displacement);
			camera.positionX = 269727077 * positionX;
			matrix4.translate(displacement, 0.0F, 0.0F);
		} else if (this.mode == DisplayMode2.TRANSLATE_Y) {
			camera.positionY = (int) (camera.positionY * 3858375 + displacement) * -1799671305;
			matrix4.translate(0.0F, displacement, 0.0F);
		} else if (this.mode == DisplayMode2.TRANSLATE_Z) {
			camera.positionZ = 300130081 * (int) (camera.positionZ * -721378079 + displacement);
			matrix4.translate(0.0F, 0.0F, displacement);
		} else if (DisplayMode2.ROTATE_X == this.mode) {
			matrix4.rotate(1.0F, 0.0F, 0.0F, displacement);
		} else if (DisplayMode2.ROTATE_Y == this.mode) {
			matrix4.rotate(0.0F, 1.0F, 0.0F, displacement);
		} else if (DisplayMode2.ROTATE_Z == this.mode) {
			matrix4.rotate(0.0F, 0.0F, 1.0F, displacement);
		}
	}

	@Override
	public void readExtraData(RS2Buffer buffer) {
		mode = ArrowSprite.resolveMode(buffer.readUnsignedByte(-700559597), 262182038);
		amplitude = buffer.readFloat(-1889551202);
		speed = buffer.readFloat(-1257745496);
	}
}
