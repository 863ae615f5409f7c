/**
 * A region's static map elements: for each one a packed position (plane in bits 28-29, x in
 * bits 14-27, y in bits 0-13) and the element id drawn there. Filled from the
 * "_staticelements" group of the region's area, or left empty when the area has none.
 */
public class RenderDispatcher {

	// Read back with -872595517.
	public int count;

	public int[] ids;

	public int[] values;

	public RenderDispatcher(int count) {
		this.count = count * 1747986667;
		this.ids = new int[count];
		this.values = new int[count];
	}

	// Component op of script ops 383, 928: the first commit has no body for it.
	static final void dispatch(ObjectDefinition definition, WidgetGroup group, ScriptState state, int dummy) {
		throw ClientScriptOps.absent(383);
	}
}
