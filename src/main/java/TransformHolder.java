/**
 * The client's own variable source and resolver as the transforms, renderers and actors read it.
 * Every call goes on to ResolverHolder.fallbackResolver, so the readers always reach the store
 * the client set there, whenever it was set.
 */
public final class TransformHolder implements VarProvider {

	/** The one forwarding source (also ClientVariables.provider). */
	public static final TransformHolder transformContext = new TransformHolder();

	@Override
	public BitFieldReader findBitField(int id, int dummy) {
		return ResolverHolder.fallbackResolver.findBitField(id, dummy);
	}

	@Override
	public CacheEntry findCacheEntry(ScriptValueType domain, int id, byte dummy) {
		return ResolverHolder.fallbackResolver.findCacheEntry(domain, id, dummy);
	}

	@Override
	public int resolveInt(CacheEntry variable) {
		return ResolverHolder.fallbackResolver.resolveInt(variable);
	}

	@Override
	public int resolveIntWithSeed(CacheEntry variable, int seed) {
		return ResolverHolder.fallbackResolver.resolveIntWithSeed(variable, seed);
	}

	@Override
	public int resolveIntLarge(BitFieldReader field, byte dummy) {
		return ResolverHolder.fallbackResolver.resolveIntLarge(field, dummy);
	}

	@Override
	public int resolveIntLargeKey(BitFieldReader field) {
		return ResolverHolder.fallbackResolver.resolveIntLargeKey(field);
	}
}
