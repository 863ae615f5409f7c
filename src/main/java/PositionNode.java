/**
 * Node that holds an x and y position given at construction.
 */
public class PositionNode extends Node {
	PositionNode(int x, int y) {
		posX = x * 1402203529;
		posY = y * 1812165705;
	}

	public int posX;

	int posY;
}
