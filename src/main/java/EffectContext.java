/**
 * What an EffectLoader makes a component's composite effect within; the component passes it on
 * without reading it (ObjectDefinition.getEffect).
 */
public interface EffectContext {
}
