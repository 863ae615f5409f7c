/**
 * Draws particles through the hardware renderer's fixed state instead of a shader. Each draw call
 * sets texture unit 1 to write-only wrap and filter modes. It then calls bindFixedState, which
 * makes unit 0 active, binds the particle buffer with read-only unit 0 modes, sets default
 * blending and layer, and loads the inherited transform as the texture matrix. A single
 * drawElements call follows. unbindParticles and finishRender instead set the instance count and
 * read-write unit 1 modes, rebind the fixed state and flush the raw batch.
 */
public final class FixedParticleRenderer extends ParticleRenderer
{
	/**
	 * Runs the same steps, in the same order, as bindFixedState and resetFixedState; editing one
	 * of the three leaves the others as they were.
	 */
	void setupFixedState()
	{
		renderContext.setActiveUnit(0);
		renderContext.bindBuffer(bufferHandle);
		renderContext.setWrapMode(0, LockMode.READ_ONLY);
		renderContext.setFilterMode(0, LockMode.READ_ONLY);
		renderContext.setBlendFunc(ModeType.MODE_DEFAULT, ModeType.MODE_DEFAULT);
		renderContext.getTextureMatrix().set(transform);
		renderContext.setLayer(LayerType.DEFAULT_LAYER);
	}
	
	@Override
	public void setViewMatrix(Matrix4 viewMatrix)
	{
		// Replaces only the first matrix passed to setMatrices and hands the context's current
		// projection and model matrices back unchanged. setTransform does the same with its own
		// argument, so whichever of the two runs last wins.
		renderContext.setMatrices(viewMatrix, renderContext.projectionMatrix, renderContext.modelMatrix);
	}
	
	@Override
	public void setTransform(Matrix4 worldMatrix)
	{
		renderContext.setMatrices(worldMatrix, renderContext.projectionMatrix, renderContext.modelMatrix);
	}
	
	@Override
	public void unbindParticles()
	{
		// The instance count and unit 1 modes are set before the flush so that the batch is
		// flushed under them.
		renderContext.setInstanceCount(particleCount);
		renderContext.setWrapMode(1, LockMode.READ_WRITE);
		renderContext.setFilterMode(1, LockMode.READ_WRITE);
		bindFixedState();
		renderContext.flushRawBatch();
	}
	
	void bindFixedState()
	{
		renderContext.setActiveUnit(0);
		renderContext.bindBuffer(bufferHandle);
		renderContext.setWrapMode(0, LockMode.READ_ONLY);
		renderContext.setFilterMode(0, LockMode.READ_ONLY);
		renderContext.setBlendFunc(ModeType.MODE_DEFAULT, ModeType.MODE_DEFAULT);
		renderContext.getTextureMatrix().set(transform);
		renderContext.setLayer(LayerType.DEFAULT_LAYER);
	}
	
	public FixedParticleRenderer(HardwareRenderer context)
	{
		super(context);
	}
	
	@Override
	public void drawParticlesInstanced(int count)
	{
		renderContext.setWrapMode(1, LockMode.WRITE_ONLY);
		renderContext.setFilterMode(1, LockMode.WRITE_ONLY);
		bindFixedState();
		// The counts scale at four and two per particle, so 10 particles pass 40 and 20. The int
		// products wrap for counts above 536870911.
		renderContext.drawElements(FlagType.TRIANGLES, 0, count * 4, 0, count * 2);
	}
	
	@Override
	public void drawParticlesRange(int count)
	{
		renderContext.setWrapMode(1, LockMode.WRITE_ONLY);
		renderContext.setFilterMode(1, LockMode.WRITE_ONLY);
		bindFixedState();
		renderContext.drawElements(FlagType.TRIANGLES, 0, count * 4, 0, count * 2);
	}
	
	@Override
	public void drawParticles(int count)
	{
		renderContext.setWrapMode(1, LockMode.WRITE_ONLY);
		renderContext.setFilterMode(1, LockMode.WRITE_ONLY);
		bindFixedState();
		renderContext.drawElements(FlagType.TRIANGLES, 0, count * 4, 0, count * 2);
	}
	
	@Override
	public void finishRender()
	{
		renderContext.setInstanceCount(particleCount);
		renderContext.setWrapMode(1, LockMode.READ_WRITE);
		renderContext.setFilterMode(1, LockMode.READ_WRITE);
		bindFixedState();
		renderContext.flushRawBatch();
	}
	
	void resetFixedState()
	{
		renderContext.setActiveUnit(0);
		renderContext.bindBuffer(bufferHandle);
		renderContext.setWrapMode(0, LockMode.READ_ONLY);
		renderContext.setFilterMode(0, LockMode.READ_ONLY);
		renderContext.setBlendFunc(ModeType.MODE_DEFAULT, ModeType.MODE_DEFAULT);
		renderContext.getTextureMatrix().set(transform);
		renderContext.setLayer(LayerType.DEFAULT_LAYER);
	}
	
	@Override
	public void drawParticlesBatched(int particleCount)
	{
		renderContext.setWrapMode(1, LockMode.WRITE_ONLY);
		renderContext.setFilterMode(1, LockMode.WRITE_ONLY);
		bindFixedState();
		renderContext.drawElements(FlagType.TRIANGLES, 0, particleCount * 4, 0, particleCount * 2);
		
	}
}
