/**
 * The effect an EffectLoader makes for an interface component from its four ids; components keep
 * the ones they made in ObjectDefinition.shapeCache, keyed by the four ids.
 */
public abstract class CompositeEffect {
}
