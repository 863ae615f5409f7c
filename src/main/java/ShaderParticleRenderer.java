/**
 * Draws particles with the "Particle" shader program fetched from the render context. Construction
 * looks up the program and its four named uniforms. setViewMatrix or setTransform then fills
 * wvpMatrix. Each draw or finish call runs bindUniforms first, which attaches a new handle, resets
 * shader state and uploads the buffer sampler, wvpMatrix, the inherited transform and
 * particleCount before drawing or flushing. Static helpers for ordering widget nodes and pushing
 * sprite bounds sit alongside.
 */
public class ShaderParticleRenderer extends ParticleRenderer
{
	/**
	 * Holds the last matrix given to setViewMatrix or setTransform multiplied by the context's
	 * default view matrix.
	 */
	Matrix4 wvpMatrix;	
	ShaderParameter texCoordMatrixUniform;
	ShaderParameter diffuseSamplerUniform;
	ShaderProgram shader;
	ShaderParameter wvpMatrixUniform;
	
	ShaderParameter diffuseColourUniform;
	
	public ShaderParticleRenderer(HardwareRenderer context) throws ShaderException
	{
		// super must run first because it stores renderContext, which loadProgram reads to fetch
		// the shader; any ShaderException from loadProgram propagates out of this constructor.
		super(context);
		wvpMatrix = new Matrix4();
		loadProgram((byte)30);
	}
	
	@Override
	public void finishRender()
	{
		bindUniforms((byte)-46);
		renderContext.flushRawBatch();
	}
	
	@Override
	public void setViewMatrix(Matrix4 viewMatrix)
	{
		// set overwrites the earlier contents, so setViewMatrix and setTransform each replace the
		// other's result rather than combining with it.
		wvpMatrix.set(viewMatrix);
		wvpMatrix.multiply(renderContext.defaultViewMatrix);
	}
	
	@Override
	public void drawParticlesInstanced(int count)
	{
		bindUniforms((byte)-101);
		// Uniforms are uploaded just before the draw so it sees the current wvpMatrix, transform
		// and particleCount; counts scale at four and two per particle.
		renderContext.drawElements(FlagType.TRIANGLES, 0, 4 * count, 0, count * 2);
	}
	
	@Override
	public void drawParticlesRange(int count)
	{
		bindUniforms((byte)-61);
		renderContext.drawElements(FlagType.TRIANGLES, 0, 4 * count, 0, count * 2);
	}
	
	void bindUniforms(byte unused)
	{
		shader.attach(shader.createHandle((byte)-64));
		shader.resetState();
		// The particle buffer goes to sampler unit 0, and particleCount is uploaded as an int into
		// the DiffuseColour uniform.
		shader.bindSampler(diffuseSamplerUniform, 0, bufferHandle, -873503720);
		shader.setMatrix(wvpMatrixUniform, wvpMatrix, (short)11731);
		shader.setTextureMatrix(texCoordMatrixUniform, transform, (byte)0);
		shader.setInt(diffuseColourUniform, particleCount, 477013208);
	}
	
	@Override
	public void setTransform(Matrix4 worldMatrix)
	{
		wvpMatrix.set(worldMatrix);
		wvpMatrix.multiply(renderContext.defaultViewMatrix);
	}
	
	@Override
	public void drawParticlesBatched(int particleCount)
	{
		bindUniforms((byte)-75);
		renderContext.drawElements(FlagType.TRIANGLES, 0, 4 * particleCount, 0, particleCount * 2);
	}
	
	@Override
	public void drawParticles(int count)
	{
		bindUniforms((byte)-8);
		renderContext.drawElements(FlagType.TRIANGLES, 0, 4 * count, 0, count * 2);
	}
	
	/**
	 * Runs the same sequence as bindUniforms.
	 */
	void bindUniformsDefault()
	{
		shader.attach(shader.createHandle((byte)-2));
		shader.resetState();
		shader.bindSampler(diffuseSamplerUniform, 0, bufferHandle, 572848060);
		shader.setMatrix(wvpMatrixUniform, wvpMatrix, (short)26379);
		shader.setTextureMatrix(texCoordMatrixUniform, transform, (byte)0);
		shader.setInt(diffuseColourUniform, particleCount, -1382364786);
	}
	
	@Override
	public void unbindParticles()
	{
		bindUniforms((byte)-127);
		renderContext.flushRawBatch();
	}
	
	/**
	 * Repeats the lookups done by loadProgram and, like it, always returns true, so failures
	 * surface only as ShaderException.
	 */
	boolean resolveUniforms()
		throws ShaderException
	{
		shader = renderContext.getShader("Particle");
		wvpMatrixUniform = shader.getUniform("WVPMatrix", 1610937824);
		diffuseSamplerUniform = shader.getUniform("DiffuseSampler", 1569505075);
		texCoordMatrixUniform = shader.getUniform("TexCoordMatrix", 1100758383);
		diffuseColourUniform = shader.getUniform("DiffuseColour", 309053569);
		
		shader.attach(shader.createHandle((byte)-37));
		return true;
	}
	
	boolean resolveUniformsRetry()
		throws ShaderException
	{
		shader = renderContext.getShader("Particle");
		wvpMatrixUniform = shader.getUniform("WVPMatrix", 447685504);
		diffuseSamplerUniform = shader.getUniform("DiffuseSampler", 1694420304);
		texCoordMatrixUniform = shader.getUniform("TexCoordMatrix", 1215740656);
		diffuseColourUniform = shader.getUniform("DiffuseColour", 1316732370);
		shader.attach(shader.createHandle((byte)-73));
		return true;
	}
	
	boolean loadProgram(byte unused)
		throws ShaderException
	{
		shader = renderContext.getShader("Particle");
		wvpMatrixUniform = shader.getUniform("WVPMatrix", 1919539817);
		diffuseSamplerUniform = shader.getUniform("DiffuseSampler", 1928127988);
		texCoordMatrixUniform = shader.getUniform("TexCoordMatrix", -103856490);
		diffuseColourUniform = shader.getUniform("DiffuseColour", -1172390413);
		shader.attach(shader.createHandle((byte)-63));
		return true;
	}
	
	static final void refreshScene(boolean bool, int i)
	{
		SceneObjectFinder.openWidgetAt(client.pendingWidgetId * 1231941283, CanvasWidth.width * 759890095, 1404657485 * FileUtils.counterC, bool, -1314768331);
	}
	
	/**
	 * Orders two nodes by the key i3 selects: 1 slot, 2 collated primary entry name, 3 label, 4 to
	 * 7 a boolean flag, 8 layer, any other value priority. A negative result puts i1 first, and
	 * zero means equal.
	 */
	static int compareItems(WidgetNodeLayered i1, WidgetNodeLayered i2, int i3, boolean flip, byte b) {
		if (1 == i3) {
			int i4 = i1.slot * 780796933;
			int i5 = i2.slot * 780796933;

			if (!flip) {
				// Without flip, -1 becomes 2001 so it sorts after real values: -1 against 5 gives
				// 2001 - 5 = 1996, which places the first node second.
				if (i4 == -1)
					i4 = 2001;
				if (-1 == i5)
					i5 = 2001;
			}

			return i4 - i5;
		}
		if (i3 == 2) {
			return GroupedIntTable.compareCollated(i1.getPrimaryEntryIndexed(-1376652852).name,
					i2.getPrimaryEntryIndexed(-1376652852).name, BitReverser.language, 149514050);
		}
		if (3 == i3) {
			// Labels equal to "-" tie with each other and sort last, or first when flip is set.
			return i1.label.equals("-") ? (i2.label.equals("-") ? 0 : (flip ? -1 : 1))
					: (i2.label.equals("-") ? (flip ? 1 : -1)
							: GroupedIntTable.compareCollated(i1.label, i2.label, BitReverser.language, 850001434));
		}
		// For modes 4 to 7, a node whose flag is set sorts after one whose flag is clear.
		if (4 == i3) {
			return i1.isAnimated((byte) 0) ? (i2.isAnimated((byte) 0) ? 0 : 1)
					: (i2.isAnimated((byte) 0) ? -1 : 0);
		}
		if (i3 == 5) {
			return i1.isLockedFlag(639741949) ? (i2.isLockedFlag(639741949) ? 0 : 1)
					: (i2.isLockedFlag(639741949) ? -1 : 0);
		}
		if (6 == i3) {
			return i1.isSelectable(921871414) ? (i2.isSelectable(384918162) ? 0 : 1)
					: (i2.isSelectable(1517526965) ? -1 : 0);
		}
		if (i3 == 7) {
			return i1.isHidden(-440909114) ? (i2.isHidden(-440909114) ? 0 : 1)
					: (i2.isHidden(-440909114) ? -1 : 0);
		}
		if (8 == i3) {
			int i8 = i1.layer * 2056235877;
			int i9 = i2.layer * 2056235877;

			// With flip, 1000 maps to -1; without it, -1 maps to 1000. With flip, 1000 against 3
			// gives -1 - 3 = -4.
			if (flip) {
				if (1000 == i8)
					i8 = -1;
				if (1000 == i9)
					i9 = -1;
			} else {
				if (-1 == i8)
					i8 = 1000;
				if (i9 == -1)
					i9 = 1000;
			}

			return i8 - i9;
		}

		return -2093154491 * i1.priority - -2093154491 * i2.priority;
	}

	// Pushes the width and height of the component's sprite mask, or -1 for each when there is none.
	static final void pushBoundsValues(ScriptState state, byte unused) {
		MapCursor cursor = state.useSecondary ? state.mapCursorB : state.mapCursorA;
		ObjectDefinition definition = cursor.definition;
		int x = -1;
		int y = -1;
		SpriteMask camera = definition.getSpriteMask(ChecksumKey.graphicsContext, -1378630973);
		if (camera != null) {
			x = camera.width * 1841065971;
			y = camera.height * 2012841447;
		}

		// Each statement advances stackPointer before writing, so x is pushed first and y lands
		// above it.
		state.intStack[(state.stackPointer += 98312473) * -937710807 - 1] = x;
		state.intStack[(state.stackPointer += 98312473) * -937710807 - 1] = y;
	}
}
