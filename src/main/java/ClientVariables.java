/**
 * The client's variable source and resolver as the NPCs read it (TransformHolder.transformContext).
 */
public final class ClientVariables {

	public static final TransformHolder provider = TransformHolder.transformContext;
}
