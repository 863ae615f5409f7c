/**
 * A point that a motion controller reports: a plane and x, y, z in scene units.
 */
public class PointNode extends Node {
	public int plane;
	public int x;
	public int y;
	public int z;

	public PointNode(int plane, int x, int y, int z) {
		this.plane = plane;
		this.x = x;
		this.y = y;
		this.z = z;
	}
}
