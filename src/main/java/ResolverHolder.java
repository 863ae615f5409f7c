/**
 * Holds the client's own variable source and resolver: the one object that transforms, scripts
 * and renderers read variable values and definitions through. The client sets it when its
 * variable store is made.
 */
public final class ResolverHolder {
   public static VarProvider fallbackResolver;
}
