/**
 * Base for particle renderers: holds the texture transform, buffer handle and particle count that
 * subclasses read, stores the render context given to the constructor, and declares the drawing,
 * matrix and finishing calls each subclass implements.
 */
public abstract class ParticleRenderer
{
	public Matrix4 transform;
	protected HardwareRenderer renderContext;
	public BufferHandle bufferHandle;
	public int particleCount;
	
	public abstract void drawParticles(int count);
	public abstract void unbindParticles();
	public abstract void drawParticlesInstanced(int count);
	public abstract void drawParticlesBatched(int count);
	public abstract void setTransform(Matrix4 worldMatrix);
	public abstract void setViewMatrix(Matrix4 viewMatrix);
	public abstract void drawParticlesRange(int count);
	
	ParticleRenderer(HardwareRenderer context)
	{
		transform = new Matrix4();
		renderContext = context;
	}
	
	public abstract void finishRender();
}
