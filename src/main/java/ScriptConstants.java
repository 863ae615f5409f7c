/**
 * Holds the player context NamedTableLoader.pushBooleanCheck checks a task against. The tree shows
 * no more of it: nothing sets it, and several sources (TransformHolder.transformContext,
 * SceneLoader.varResolver, ResolverHolder.fallbackResolver) have its form.
 */
public final class ScriptConstants {
   static PlayerContext conditionKey;
}
