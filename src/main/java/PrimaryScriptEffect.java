/**
 * The client's variable source (TransformHolder.transformContext) under the name the type check
 * of the script ops reads it by, as TransformHolder.transformContext holds it.
 */
public final class PrimaryScriptEffect {

   /** The source the looked-up entry's match is tested against. */
   public static final TransformHolder typeCode = TransformHolder.transformContext;
}
