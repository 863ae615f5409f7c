/**
 * An effector of a spawn pool: a model attachment (its scene node) whose light definition pushes
 * the particles near it. Its world position and its direction turned by the node's transform are
 * taken again on every keepAlive. Effectors whose definition's mode is 1 act on every particle,
 * so the pool also registers them in ArrowSprite.effectRegistry under the definition id.
 */
public class SpawnEffect extends CacheEntry {

	/** The attachment the effector hangs on. */
	SceneNode source;

	/** The pool that holds it. */
	SpawnPool pool;
	/** The effector's definition. */
	public final LightDefinition light;

	/** World position; read with -1932132345, 732750157 and 621653135. */
	public int posX;
	public int posY;
	public int posZ;

	/** The definition's x and z direction turned by the node's transform. */
	public int dirX;
	public int dirZ;

	SpawnEffect(SceneNode source, SpawnPool pool) {
		this.source = source;
		this.pool = pool;
		this.light = source.getSceneModel(0);
		this.keepAlive(0);
	}

	/**
	 * Takes the position and direction again from the node's world transform (left as they are
	 * while the node has none).
	 */
	void keepAlive(int dummy) {
		Matrix4 transform = this.source.transform;
		if (transform == null) {
			return;
		}

		float[] e = transform.values;
		this.posX = (int) e[12] * 740650423;
		this.posY = (int) e[13] * 875642757;
		this.posZ = (int) e[14] * -1906445713;
		int x = this.light.dirX * -1219779315;
		int z = this.light.dirZ * 2142365205;
		this.dirX = (int) (e[0] * x + e[8] * z);
		this.dirZ = (int) (e[2] * x + e[10] * z);
	}

	/** Whether the effector is still in ArrowSprite.effectRegistry. */
	boolean isRegistered(int dummy) {
		return this.isLinked(dummy);
	}
}
