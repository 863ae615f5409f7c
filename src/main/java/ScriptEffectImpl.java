/**
 * The client's variable source and resolver (TransformHolder.transformContext) under the names
 * the option builder and the script ops read it by, as ScriptEffectSub holds it.
 */
public final class ScriptEffectImpl {

   /** The source and resolver a location's transform is looked up with. */
   public static final TransformHolder transformTable = TransformHolder.transformContext;

   /** The same source, as the table matches of the script ops take it. */
   public static final TransformHolder effectKey = TransformHolder.transformContext;

   private ScriptEffectImpl() {
   }
}
