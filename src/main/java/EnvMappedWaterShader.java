/**
 * Drives an environment-mapped water or sea effect. The constructor loads the shader program only
 * when the renderer supports both shaders and environment maps, and stores the outcome in
 * envMapSupported. Once the material source reports loaded, the check methods look up the uniform
 * handles by name and pick the EnvMappedSea or EnvMappedWater program from the sea flag. Callers
 * fill the public matrices, fog vectors, eye position, face index and viewport fields. An upload
 * method then refreshes the sun and wave constants, binds the program and textures, sends every
 * uniform and issues a triangle draw. The transform and lighting overrides change what the base
 * class receives.
 */
public class EnvMappedWaterShader extends EffectShader {
	ShaderParameter sunColourUniform;
	MaterialSource materialSource;
	ShaderParameter normalSampler;
	ShaderParameter envMapSampler;
	ShaderParameter distanceFogPlaneUniform;
	/**
	 * Supplied by callers and sent unchanged as the WVPMatrix uniform on each upload.
	 */
	public Matrix4 wvpMatrix;
	ShaderParameter texCoordMatrixUniform;
	/**
	 * Overwritten by each sun and wave reset with a uniform sampleScale, so values written here by
	 * callers do not survive an upload.
	 */
	public Matrix4 texCoordMatrix;
	ShaderParameter wvpMatrixUniform;
	ShaderParameter heightFogColourUniform;
	boolean envMapSupported;
	ShaderParameter sunDirectionUniform;
	Vector4 sunDirectionAndExponent;
	public Vector3 heightFogColour;
	ShaderParameter waveIntensityUniform;
	public int viewportX;
	Vector4 waveIntensityAndBreakWaterDepthAndOffset;
	ShaderParameter heightFogPlaneUniform;
	ShaderParameter eyePosAndTimeUniform;
	/**
	 * Only its low two bits, after the multiply in the upload methods, affect anything: they
	 * choose the time multiplier.
	 */
	public int faceIndex;
	ShaderParameter distanceFogColourUniform;
	public Vector4 heightFogPlane;
	public Vector4 distanceFogPlane;
	public int viewportY;
	public Vector3 distanceFogColour;
	Vector4 sunColourAndWaveExponent;
	public Vector3 eyePosAndTime;
	public int viewportWidth;
	public int viewportHeight;
	/**
	 * Starts at 0 in the constructor and becomes 2^-12 once any reset method runs.
	 */
	float sampleScale;
	boolean sea;
	ShaderUniform shaderProgram;

	// Binds the water program and uploads all of its uniforms.
	public void uploadWaterUniforms(byte dummy) {
		// Reloads the sun direction, sun colour and texCoordMatrix from the toolkit's current
		// state, so a sun change since the last frame reaches the uniforms below.
		resetSunWaveParams((byte) 95);
		// The program and every handle used here are filled by the check methods, so one of them
		// must have returned true before this runs.
		shader.setProgram(shaderProgram);
		shader.activate();
		// The normal map goes to texture unit 0 and the renderer's environment map to unit 1.
		shader.setSampler(normalSampler, 0, materialSource.normalMap, -1674776118);
		shader.setSampler(envMapSampler, 1, toolkit.getEnvironmentMap(), -2115720710);
		shader.setMatrixUniform(wvpMatrixUniform, wvpMatrix, (short) 6442);
		shader.setTransposedMatrixUniform(texCoordMatrixUniform, texCoordMatrix, (byte) 0);
	    // The shift is masked to 0..3, so the time multiplier is 1, 2, 4 or 8.
	    int timeScale = 1 << (574143475 * faceIndex & 3);
		// The fourth component is a wrapping phase: for example time 50000 with multiplier 2 gives
		// 100000 % 40000 = 20000, sent as 0.5. For a non-negative product it stays in [0, 1).
		shader.setFloat4Uniform(eyePosAndTimeUniform, eyePosAndTime.x, eyePosAndTime.y, eyePosAndTime.z, toolkit.time * timeScale % 40000 / 40000.0F, (byte) 16);
		shader.setVector4Uniform(sunDirectionUniform, sunDirectionAndExponent, (short) -4452);
		shader.setVector4Uniform(sunColourUniform, sunColourAndWaveExponent, (short) -21140);
		shader.setVector4Uniform(waveIntensityUniform, waveIntensityAndBreakWaterDepthAndOffset, (short) -22716);
		shader.setVector4Uniform(heightFogPlaneUniform, heightFogPlane, (short) 4915);
		shader.setVector3Uniform(heightFogColourUniform, heightFogColour, (byte) 0);
		shader.setVector4Uniform(distanceFogPlaneUniform, distanceFogPlane, (short) 17144);
		shader.setVector3Uniform(distanceFogColourUniform, distanceFogColour, (byte) 0);
		// The viewport fields are multiplied by fixed constants before being passed as the draw's
		// position and size arguments.
		toolkit.drawElements(FlagType.TRIANGLES, viewportX * -1269157799, -1121857779 * viewportY, 1548483227 * viewportWidth, -610422731 * viewportHeight);
	}

	@Override
	void applyTransformA(Matrix4 transform) {
		// Scales x and y by sampleScale and leaves z and w at 1, then combines the result with the
		// incoming transform and passes it to the base class. If no reset has run yet, sampleScale
		// is 0 and x and y collapse.
		Matrix4 scale = new Matrix4();
		scale.setScale(sampleScale, sampleScale, 1.0F, 1.0F);
		scale.multiply(transform, scale);
		super.applyTransform(scale);
	}

	/**
	 * Returns the flag fixed in the constructor; the argument is not read.
	 */
	public boolean isEnvMapSupported(int i) {
		return envMapSupported;
	}

	/**
	 * Runs the same sequence as uploadWaterUniforms. Whether sea or water is drawn depends on the
	 * program a check method stored, not on this method.
	 */
	public void uploadWaterUniformsSea() {
		resetSunWaveParams((byte) -10);
		shader.setProgram(shaderProgram);
		shader.activate();
		shader.setSampler(normalSampler, 0, materialSource.normalMap, -55869967);
		shader.setSampler(envMapSampler, 1, toolkit.getEnvironmentMap(), -583204032);
		shader.setMatrixUniform(wvpMatrixUniform, wvpMatrix, (short) 10352);
		shader.setTransposedMatrixUniform(texCoordMatrixUniform, texCoordMatrix, (byte) 0);
	    int timeScale = 1 << (574143475 * faceIndex & 3);
		shader.setFloat4Uniform(eyePosAndTimeUniform, eyePosAndTime.x, eyePosAndTime.y, eyePosAndTime.z, toolkit.time * timeScale % 40000 / 40000.0F, (byte) 16);
		shader.setVector4Uniform(sunDirectionUniform, sunDirectionAndExponent, (short) 12317);
		shader.setVector4Uniform(sunColourUniform, sunColourAndWaveExponent, (short) 2603);
		shader.setVector4Uniform(waveIntensityUniform, waveIntensityAndBreakWaterDepthAndOffset, (short) 3525);
		shader.setVector4Uniform(heightFogPlaneUniform, heightFogPlane, (short) -6945);
		shader.setVector3Uniform(heightFogColourUniform, heightFogColour, (byte) 0);
		shader.setVector4Uniform(distanceFogPlaneUniform, distanceFogPlane, (short) -12813);
		shader.setVector3Uniform(distanceFogColourUniform, distanceFogColour, (byte) 0);
		toolkit.drawElements(FlagType.TRIANGLES, viewportX * -1269157799, -1121857779 * viewportY, 1548483227 * viewportWidth, -610422731 * viewportHeight);
	}

	@Override
	boolean checkProgramBound() throws ShaderException {
		// While the material is still loading this returns false and leaves every handle and the
		// program as they were.
		if (!materialSource.isLoaded())
			return false;
		// Each string must match a uniform name in the loaded program.
		normalSampler = shader.getUniform("NormalSampler", 393275377);
		envMapSampler = shader.getUniform("EnvMapSampler", 1908324221);
		wvpMatrixUniform = shader.getUniform("WVPMatrix", 1762350976);
		texCoordMatrixUniform = shader.getUniform("TexCoordMatrix", -203136764);
		eyePosAndTimeUniform = shader.getUniform("EyePosAndTime", -842990206);
		sunDirectionUniform = shader.getUniform("SunDirectionAndExponent", -1299354192);
		sunColourUniform = shader.getUniform("SunColourAndWaveExponent", -1501550087);
		waveIntensityUniform = shader.getUniform("WaveIntensityAndBreakWaterDepthAndOffset", 221351862);
		heightFogPlaneUniform = shader.getUniform("HeightFogPlane", 1566058836);
		heightFogColourUniform = shader.getUniform("HeightFogColour", -1333109374);
		distanceFogPlaneUniform = shader.getUniform("DistanceFogPlane", -777680875);
		distanceFogColourUniform = shader.getUniform("DistanceFogColour", -43517630);
		// sea selects EnvMappedSea, otherwise EnvMappedWater. The program is also made current
		// right away.
		shaderProgram = shader.getProgram(sea ? "EnvMappedSea" : "EnvMappedWater", 169964444);
		shader.setProgram(shaderProgram);
		return true;
	}

	// Sets the texture coordinate scale and the sun and wave shader constants.
	void resetSunWaveParams(byte dummy) {
		// 2^-12, so a coordinate of 4096 maps to 1.0 under texCoordMatrix.
		sampleScale = 0.00024414062F;
		short breakWaterDepth = 256;
		float breakWaterOffset = 0.3F;
		float waveIntensityY = 0.4F;
		float waveIntensityX = 0.1F;
		byte waveExponent = 5;
		texCoordMatrix.setScale(sampleScale, sampleScale, sampleScale, sampleScale);
		// The toolkit's sun direction is negated into xyz, and w carries the fixed 32.
		sunDirectionAndExponent.setComponents(-toolkit.sunDirection[0], -toolkit.sunDirection[1], -toolkit.sunDirection[2], 32.0F);
		sunColourAndWaveExponent.setComponents(toolkit.sunColourRed, toolkit.sunColourGreen, toolkit.sunColourBlue, waveExponent);
		// Packs four scalars into one vec4: intensity x 0.1, intensity y 0.4, break-water depth
		// 256 and offset 0.3.
		waveIntensityAndBreakWaterDepthAndOffset.setComponents(waveIntensityX, waveIntensityY, breakWaterDepth, breakWaterOffset);
	}

	@Override
	boolean checkUniformsBound() throws ShaderException {
		// Performs the same lookups and program choice as checkProgramBound.
		if (!materialSource.isLoaded())
			return false;
		normalSampler = shader.getUniform("NormalSampler", 582260533);
		envMapSampler = shader.getUniform("EnvMapSampler", 1768591848);
		wvpMatrixUniform = shader.getUniform("WVPMatrix", -1256403400);
		texCoordMatrixUniform = shader.getUniform("TexCoordMatrix", -1315408752);
		eyePosAndTimeUniform = shader.getUniform("EyePosAndTime", -1466668657);
		sunDirectionUniform = shader.getUniform("SunDirectionAndExponent", 311640149);
		sunColourUniform = shader.getUniform("SunColourAndWaveExponent", -1282558469);
		waveIntensityUniform = shader.getUniform("WaveIntensityAndBreakWaterDepthAndOffset", 1941635838);
		heightFogPlaneUniform = shader.getUniform("HeightFogPlane", -933972566);
		heightFogColourUniform = shader.getUniform("HeightFogColour", 834728017);
		distanceFogPlaneUniform = shader.getUniform("DistanceFogPlane", 1128714811);
		distanceFogColourUniform = shader.getUniform("DistanceFogColour", -1112295533);
		shaderProgram = shader.getProgram(sea ? "EnvMappedSea" : "EnvMappedWater", 169964444);
		shader.setProgram(shaderProgram);
		return true;
	}

	@Override
	boolean isShaderReady() throws ShaderException {
		// Another identical copy of the lookup sequence, with the same false-while-loading rule.
		if (!materialSource.isLoaded())
			return false;
		normalSampler = shader.getUniform("NormalSampler", 1489802655);
		envMapSampler = shader.getUniform("EnvMapSampler", 1257309220);
		wvpMatrixUniform = shader.getUniform("WVPMatrix", 593268999);
		texCoordMatrixUniform = shader.getUniform("TexCoordMatrix", -1505219887);
		eyePosAndTimeUniform = shader.getUniform("EyePosAndTime", 867846511);
		sunDirectionUniform = shader.getUniform("SunDirectionAndExponent", 806455385);
		sunColourUniform = shader.getUniform("SunColourAndWaveExponent", 1673268517);
		waveIntensityUniform = shader.getUniform("WaveIntensityAndBreakWaterDepthAndOffset", -819898773);
		heightFogPlaneUniform = shader.getUniform("HeightFogPlane", -1430652604);
		heightFogColourUniform = shader.getUniform("HeightFogColour", -1257675378);
		distanceFogPlaneUniform = shader.getUniform("DistanceFogPlane", 1231872165);
		distanceFogColourUniform = shader.getUniform("DistanceFogColour", -1151199052);
		shaderProgram = shader.getProgram(sea ? "EnvMappedSea" : "EnvMappedWater", 169964444);
		shader.setProgram(shaderProgram);
		return true;
	}

	/**
	 * Writes exactly the values resetSunWaveParams writes, including the 2^-12 sampleScale.
	 */
	void computeWaveDefaults() {
		sampleScale = 0.00024414062F;
		short breakWaterDepth = 256;
		float breakWaterOffset = 0.3F;
		float waveIntensityY = 0.4F;
		float waveIntensityX = 0.1F;
		byte waveExponent = 5;
		texCoordMatrix.setScale(sampleScale, sampleScale, sampleScale, sampleScale);
		sunDirectionAndExponent.setComponents(-toolkit.sunDirection[0], -toolkit.sunDirection[1], -toolkit.sunDirection[2], 32.0F);
		sunColourAndWaveExponent.setComponents(toolkit.sunColourRed, toolkit.sunColourGreen, toolkit.sunColourBlue, waveExponent);
		waveIntensityAndBreakWaterDepthAndOffset.setComponents(waveIntensityX, waveIntensityY, breakWaterDepth, breakWaterOffset);
	}

	@Override
	void applyTransformC(Matrix4 transform) {
		// Same scale-then-delegate step as applyTransformA.
		Matrix4 scale = new Matrix4();
		scale.setScale(sampleScale, sampleScale, 1.0F, 1.0F);
		scale.multiply(transform, scale);
		super.applyTransform(scale);
	}

	@Override
	void applyTransformB(Matrix4 transform) {
		// Same scale-then-delegate step as applyTransformA.
		Matrix4 scale = new Matrix4();
		scale.setScale(sampleScale, sampleScale, 1.0F, 1.0F);
		scale.multiply(transform, scale);
		super.applyTransform(scale);
	}

	/**
	 * Reports whether the constructor's program load succeeded.
	 */
	public boolean supportsEnvMap() {
		return envMapSupported;
	}

	@Override
	void updateLightingAlt(boolean finalPass) {
		// A vertical sun component of ±1 gives a scale of 1, and 0 gives 3. For example, y = 0.5
		// gives 1 + 0.5 × 2 = 2.
		float intensityScale = 1.0F + (1.0F - Math.abs(toolkit.sunDirection[1])) * 2.0F;
		float previousIntensity = toolkit.sunIntensity;
		toolkit.sunIntensity *= intensityScale;
		super.updateLighting(finalPass);
		// Restoring the value means the boost reaches only the base class call, and
		// toolkit.sunIntensity is unchanged once this returns.
		toolkit.sunIntensity = previousIntensity;
	}

	@Override
	void updateLightingB(boolean finalPass) {
		// Same boost and restore as updateLighting.
		float intensityScale = 1.0F + (1.0F - Math.abs(toolkit.sunDirection[1])) * 2.0F;
		float previousIntensity = toolkit.sunIntensity;
		toolkit.sunIntensity *= intensityScale;
		super.updateLighting(finalPass);
		toolkit.sunIntensity = previousIntensity;
	}

	public boolean hasEnvMap() {
		return envMapSupported;
	}

	// Temporarily boosts the sun intensity the lower the sun stands, then restores it.
	@Override
	void updateLighting(boolean finalPass) {
		// For a sun at height y, the multiplier is 1 + 2(1 − |y|), so it ranges from 1 to 3.
		float intensityScale = 1.0F + (1.0F - Math.abs(toolkit.sunDirection[1])) * 2.0F;
		float previousIntensity = toolkit.sunIntensity;
		toolkit.sunIntensity *= intensityScale;
		super.updateLighting(finalPass);
		toolkit.sunIntensity = previousIntensity;
	}

	public boolean canUseEnvMap() {
		return envMapSupported;
	}

	/**
	 * Follows the same upload order as the other upload methods: reset the constants, make the
	 * program current, bind textures, send uniforms, then draw.
	 */
	public void uploadEnvMapUniforms() {
		resetSunWaveParams((byte) -4);
		shader.setProgram(shaderProgram);
		shader.activate();
		shader.setSampler(normalSampler, 0, materialSource.normalMap, 96780698);
		shader.setSampler(envMapSampler, 1, toolkit.getEnvironmentMap(), -1758572303);
		shader.setMatrixUniform(wvpMatrixUniform, wvpMatrix, (short) 2454);
		shader.setTransposedMatrixUniform(texCoordMatrixUniform, texCoordMatrix, (byte) 0);
	    // Same 1, 2, 4 or 8 multiplier chosen from faceIndex.
	    int timeScale = 1 << (574143475 * faceIndex & 3);
		shader.setFloat4Uniform(eyePosAndTimeUniform, eyePosAndTime.x, eyePosAndTime.y, eyePosAndTime.z, toolkit.time * timeScale % 40000 / 40000.0F, (byte) 16);
		shader.setVector4Uniform(sunDirectionUniform, sunDirectionAndExponent, (short) -440);
		shader.setVector4Uniform(sunColourUniform, sunColourAndWaveExponent, (short) -22022);
		shader.setVector4Uniform(waveIntensityUniform, waveIntensityAndBreakWaterDepthAndOffset, (short) -7086);
		shader.setVector4Uniform(heightFogPlaneUniform, heightFogPlane, (short) -12400);
		shader.setVector3Uniform(heightFogColourUniform, heightFogColour, (byte) 0);
		shader.setVector4Uniform(distanceFogPlaneUniform, distanceFogPlane, (short) 21608);
		shader.setVector3Uniform(distanceFogColourUniform, distanceFogColour, (byte) 0);
		toolkit.drawElements(FlagType.TRIANGLES, viewportX * -1269157799, -1121857779 * viewportY, 1548483227 * viewportWidth, -610422731 * viewportHeight);
	}
	
	/**
	 * The sea flag only affects which program the check methods choose later. The load here always
	 * uses the EnvMappedWater name.
	 */
	public EnvMappedWaterShader(HardwareRenderer toolkit, MaterialSource materialSource, boolean sea) throws ShaderException {
		super(toolkit);
		// Every vector and matrix the upload methods read is allocated here, so they are non-null
		// before any upload.
		wvpMatrix = new Matrix4();
		texCoordMatrix = new Matrix4();
		sunDirectionAndExponent = new Vector4();
		waveIntensityAndBreakWaterDepthAndOffset = new Vector4();
		heightFogPlane = new Vector4();
		distanceFogPlane = new Vector4();
		sunColourAndWaveExponent = new Vector4();
		heightFogColour = new Vector3();
		distanceFogColour = new Vector3();
		eyePosAndTime = new Vector3();
		sampleScale = 0.0F;
		new Matrix4();
		this.materialSource = materialSource;
		this.sea = sea;
		// envMapSupported is true only when both capabilities are present and the load reports
		// success.
		if (toolkit.supportsShaders() && toolkit.supportsEnvMaps())
			envMapSupported = this.loadShaderProgram("EnvMappedWater");
		else
			envMapSupported = false;
	}

	@Override
	void applyTransform(Matrix4 transform) {
		// Scales x and y by sampleScale, combines the result with the incoming transform, and
		// hands it to the base applyTransform. Every transform override shares this path.
		Matrix4 scale = new Matrix4();
		scale.setScale(sampleScale, sampleScale, 1.0F, 1.0F);
		scale.multiply(transform, scale);
		super.applyTransform(scale);
	}

	/**
	 * Sets the same constants and uniform vectors as resetSunWaveParams.
	 */
	void resetSunWaveParamsCopy() {
		sampleScale = 0.00024414062F;
		short breakWaterDepth = 256;
		float breakWaterOffset = 0.3F;
		float waveIntensityY = 0.4F;
		float waveIntensityX = 0.1F;
		byte waveExponent = 5;
		texCoordMatrix.setScale(sampleScale, sampleScale, sampleScale, sampleScale);
		sunDirectionAndExponent.setComponents(-toolkit.sunDirection[0], -toolkit.sunDirection[1], -toolkit.sunDirection[2], 32.0F);
		sunColourAndWaveExponent.setComponents(toolkit.sunColourRed, toolkit.sunColourGreen, toolkit.sunColourBlue, waveExponent);
		waveIntensityAndBreakWaterDepthAndOffset.setComponents(waveIntensityX, waveIntensityY, breakWaterDepth, breakWaterOffset);
	}

	/**
	 * Same constants again: sampleScale 2^-12, exponent 5, and the 0.1, 0.4, 256, 0.3 wave values.
	 */
	void initWaveParams() {
		sampleScale = 0.00024414062F;
		short breakWaterDepth = 256;
		float breakWaterOffset = 0.3F;
		float waveIntensityY = 0.4F;
		float waveIntensityX = 0.1F;
		byte waveExponent = 5;
		texCoordMatrix.setScale(sampleScale, sampleScale, sampleScale, sampleScale);
		sunDirectionAndExponent.setComponents(-toolkit.sunDirection[0], -toolkit.sunDirection[1], -toolkit.sunDirection[2], 32.0F);
		sunColourAndWaveExponent.setComponents(toolkit.sunColourRed, toolkit.sunColourGreen, toolkit.sunColourBlue, waveExponent);
		waveIntensityAndBreakWaterDepthAndOffset.setComponents(waveIntensityX, waveIntensityY, breakWaterDepth, breakWaterOffset);
	}

	/**
	 * Lowers scriptState.stackPointer by a fixed amount; the int argument and the stack contents
	 * are not read.
	 */
	static final void discardInt(ScriptState scriptState, int i) {
		scriptState.stackPointer -= 98312473;
	}
}
