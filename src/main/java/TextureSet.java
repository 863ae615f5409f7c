/**
 * Builds noise textures through an OpenGLToolkit: three byte buffers are generated once and kept
 * in static fields, and each instance turns them into textures. The constructor first fills the
 * buffers through loadTextureDataB, then, depending on use3dTextures, either cuts the first two
 * into sixteen 128 by 128 GLTexture2D slices each or creates 128 by 128 by 16 Texture3D volumes
 * from them. The third buffer becomes a volume only when the capabilities report high precision
 * and bindPair succeeds. The trailing fields expose the first set of textures under other names.
 */
public class TextureSet {

	/**
	 * Static noise buffers shared by every instance; each loader fills one only while it is still
	 * null, so the first loader to run sets the contents later instances reuse.
	 */
	static Object noiseA;

	static Object noiseB;

	/**
	 * Stays null on contexts whose capabilities do not report high precision.
	 */
	static Object noiseC;

	/**
	 * Set only when use3dTextures is false: 16 slice textures built from noiseB (layersA) and
	 * noiseA (layersB).
	 */
	GLTexture2D[] layersA = null;

	GLTexture2D[] layersB = null;

	/**
	 * Set only when use3dTextures is true; volumeC can still end up null if high precision is
	 * missing or bindPair fails.
	 */
	Texture3D volumeA = null;

	Texture3D volumeB = null;

	Texture3D volumeC = null;

	boolean use3dTextures;

	static final int textureSize = 128;

	static final int layerCount = 16;

	static final int textureDim = 128;

	static final int maxCount = 4000;

	/**
	 * Generates noiseB, noiseA and, with high precision, noiseC, each from 128 by 128 by 16
	 * samples, skipping any buffer already present; loadTextureDataB, C and D do the same and
	 * differ only in the byte passed to Node.wrapBytes.
	 */
	static void loadTextureDataA(OpenGLToolkit context) {
		if (noiseB == null) {
			RidgedNoiseAlphaBuffer generator = new RidgedNoiseAlphaBuffer();
			byte[] data = generator.generateSamples(128, 128, 16);
			noiseB = Node.wrapBytes(data, false, (byte) 38);
		}

		if (noiseA == null) {
			RidgedNoisePairBuffer generatorB = new RidgedNoisePairBuffer();
			byte[] dataB = generatorB.generateSamples(128, 128, 16);
			noiseA = Node.wrapBytes(dataB, false, (byte) 82);
		}

		ContextCapabilities capabilities = context.capabilities;
		if (capabilities.hasHighPrecision() && noiseC == null) {
			byte[] noiseData = TextureGenerator.generateNoise(128, 128, 16, 8, new GradientNoiseGenerator(419684), 4.0F, 4.0F, 16.0F, 0.5F, 0.6F);
			noiseC = Node.wrapBytes(noiseData, false, (byte) 68);
		}
	}

	static void loadTextureDataB(OpenGLToolkit context) {
		if (noiseB == null) {
			RidgedNoiseAlphaBuffer generator = new RidgedNoiseAlphaBuffer();
			byte[] data = generator.generateSamples(128, 128, 16);
			noiseB = Node.wrapBytes(data, false, (byte) 106);
		}

		if (noiseA == null) {
			RidgedNoisePairBuffer generatorB = new RidgedNoisePairBuffer();
			byte[] dataB = generatorB.generateSamples(128, 128, 16);
			noiseA = Node.wrapBytes(dataB, false, (byte) 52);
		}

		ContextCapabilities capabilities = context.capabilities;
		if (capabilities.hasHighPrecision() && noiseC == null) {
			byte[] noiseData = TextureGenerator.generateNoise(128, 128, 16, 8, new GradientNoiseGenerator(419684), 4.0F, 4.0F, 16.0F, 0.5F, 0.6F);
			noiseC = Node.wrapBytes(noiseData, false, (byte) 76);
		}
	}

	static void loadTextureDataC(OpenGLToolkit context) {
		if (noiseB == null) {
			RidgedNoiseAlphaBuffer generator = new RidgedNoiseAlphaBuffer();
			byte[] data = generator.generateSamples(128, 128, 16);
			noiseB = Node.wrapBytes(data, false, (byte) 87);
		}

		if (noiseA == null) {
			RidgedNoisePairBuffer generatorB = new RidgedNoisePairBuffer();
			byte[] dataB = generatorB.generateSamples(128, 128, 16);
			noiseA = Node.wrapBytes(dataB, false, (byte) 16);
		}

		ContextCapabilities capabilities = context.capabilities;
		if (capabilities.hasHighPrecision() && noiseC == null) {
			byte[] noiseData = TextureGenerator.generateNoise(128, 128, 16, 8, new GradientNoiseGenerator(419684), 4.0F, 4.0F, 16.0F, 0.5F, 0.6F);
			noiseC = Node.wrapBytes(noiseData, false, (byte) 126);
		}
	}

	static void loadTextureDataD(OpenGLToolkit context) {
		if (noiseB == null) {
			RidgedNoiseAlphaBuffer generator = new RidgedNoiseAlphaBuffer();
			byte[] data = generator.generateSamples(128, 128, 16);
			noiseB = Node.wrapBytes(data, false, (byte) 92);
		}

		if (noiseA == null) {
			RidgedNoisePairBuffer generatorB = new RidgedNoisePairBuffer();
			byte[] dataB = generatorB.generateSamples(128, 128, 16);
			noiseA = Node.wrapBytes(dataB, false, (byte) 108);
		}

		ContextCapabilities capabilities = context.capabilities;
		if (capabilities.hasHighPrecision() && noiseC == null) {
			byte[] noiseData = TextureGenerator.generateNoise(128, 128, 16, 8, new GradientNoiseGenerator(419684), 4.0F, 4.0F, 16.0F, 0.5F, 0.6F);
			noiseC = Node.wrapBytes(noiseData, false, (byte) 86);
		}
	}

	TextureSet(OpenGLToolkit context) {
		use3dTextures = context.use3dTextures;
		// Must run before the reads below, which take their bytes from the static buffers it
		// creates.
		loadTextureDataB(context);
		int i;
		byte[] data;
		if (!use3dTextures) {
			// Without 3D texture support each of the 16 slices becomes its own 2D texture.
			layersA = new GLTexture2D[16];

			for (i = 0; i < 16; ++i) {
				// Slice i is the 32768-byte range at offset i * 32768, which is twice 128 * 128;
				// e.g. slice 3 begins at byte 98304, and all 16 slices span 524288 bytes.
				data = MotionController.extractBytes(noiseB, i * 32768, 32768, -84850321);
				layersA[i] = new GLTexture2D(context, 3553, ScriptValueType2.typeA, TextureFilter.TYPE_2, 128, 128, true, data, ScriptValueType2.typeA);
			}

			layersB = new GLTexture2D[16];

			for (i = 0; i < 16; ++i) {
				data = MotionController.extractBytes(noiseA, i * 32768, 32768, -84850321);
				layersB[i] = new GLTexture2D(context, 3553, ScriptValueType2.typeA, TextureFilter.TYPE_2, 128, 128, true, data, ScriptValueType2.typeA);
			}

		} else {
			// Here each whole buffer becomes one 128 by 128 by 16 volume instead of slices.
			data = CameraState.readBytes(noiseB, false, 1419808383);
			volumeA = new Texture3D(context, ScriptValueType2.typeA, TextureFilter.TYPE_2, 128, 128, 16, data, ScriptValueType2.typeA);
			data = CameraState.readBytes(noiseA, false, -839080999);
			volumeB = new Texture3D(context, ScriptValueType2.typeA, TextureFilter.TYPE_2, 128, 128, 16, data, ScriptValueType2.typeA);
			ContextCapabilities capabilities = context.capabilities;
			// Checked again so noiseC is read only under the same capability that loadTextureDataB
			// required before filling it.
			if (capabilities.hasHighPrecision()) {
				data = CameraState.readBytes(noiseC, false, -1736052971);
				// volumeC is created without data; the temporary source volume holds noiseC, and
				// bindPair on the two decides whether volumeC is kept.
				volumeC = new Texture3D(context, ScriptValueType2.typeB, TextureFilter.TYPE_2, 128, 128, 16);
				Texture3D source = new Texture3D(context, ScriptValueType2.typeC, TextureFilter.TYPE_2, 128, 128, 16, data, ScriptValueType2.typeC);
				boolean bound = capabilities.bindPair(volumeC, source, 2.0F);
				// On failure volumeC is released and left null, so code using it must allow a
				// missing third volume.
				if (!bound) {
					volumeC.release();
					volumeC = null;
				} else {
					volumeC.upload();
				}

				// The source volume is released on both paths; only volumeC outlives the
				// constructor.
				source.release();
			}
		}
		// The names the material effects read the same textures by.
		useVolumeTexture = use3dTextures;
		volumeTexture = volumeA;
		frameTextures = layersA;
	}

	/** Whether the noise is held as 3D volumes (use3dTextures). */
	boolean useVolumeTexture;

	/** The first noise volume (volumeA), or null when the noise is held as slices. */
	Texture3D volumeTexture;

	/** The first stack of 2D slices (layersA), or null when the noise is held as volumes. */
	GLTexture2D[] frameTextures;
}
