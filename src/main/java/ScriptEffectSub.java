/**
 * The client's variable source and resolver as the loc renderers and the script ops read it
 * (TransformHolder.transformContext).
 */
public final class ScriptEffectSub {

	public static final TransformHolder defaultSource = TransformHolder.transformContext;

	/** The same source, as the table matches of the script ops take it. */
	public static final TransformHolder compareKey = TransformHolder.transformContext;

	private ScriptEffectSub() {
	}
}
