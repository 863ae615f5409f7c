/**
 * Holds the numeric settings of a particle emitter (sizes, alphas, speeds, spread, gravity, drag,
 * spin and timing) together with its vertex buffer, texture, byte stream and material.
 */
public class ParticleEmitterNode extends Node {
	int lifetime;

	int spawnRate;

	int spin;

	int spreadX;

	TextureNode texture;

	int minSpeed;

	int startAlpha;

	int startSize;

	int gravity;

	int drag;

	int endSize;

	VertexBufferNode buffer;

	void releaseResources(int i) {
		// Both releaseResources overloads drop only the four resource references and keep the
		// numeric settings.
		buffer = null;
		texture = null;
		byteStream = null;
		material = null;
	}

	int end;

	static final int maxParticles = 1048576;

	int elapsed;

	ByteStream byteStream;

	void releaseResources() {
		buffer = null;
		texture = null;
		byteStream = null;
		material = null;
	}

	int minSize;

	int endAlpha;

	int start;

	int maxSpeed;

	int spreadY;

	MaterialNode material;
}
