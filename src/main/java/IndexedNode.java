/**
 * Node subclass that adds one package-private int, indexValue.
 */
public abstract class IndexedNode extends Node {
	int indexValue;
}
