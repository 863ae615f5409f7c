/**
 * Abstract IndexedNode exposing an origin, an enabled flag, width, height and depth accessors, and
 * two x, y, z methods returning a SampleStream; a static helper changes ScriptState.callDepth.
 */
public abstract class GridNode extends IndexedNode {
	public int originX;
	public int originY;
	int extraValue;
	public boolean enabled;

	public abstract int getWidth();

	public abstract int getHeight();

	public abstract SampleStream createCell(int x, int y, int z);

	public abstract SampleStream buildCell(int x, int y, int z);

	public abstract int getDepth();

	static final void decrementCounter(ScriptState state, byte ignored) {
		state.callDepth -= -1693677645;
	}
}
