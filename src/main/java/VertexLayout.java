/**
 * Packs a list of vertex elements into one long, with each element's code taking bitWidth bits at
 * position index times bitWidth and elementCount marking the next free slot. Reading masks four
 * bits and maps the code back through VertexElement.fromCode, so slots must be at least four bits
 * wide and codes must fit in four bits, which the element constructor enforces. The single-element
 * constructor stores the code directly in slot zero, and the add, append, push and put methods all
 * append the same way.
 */
public class VertexLayout {

	int elementCount;
	/**
	 * packed element codes, bitWidth bits each
	 */
	long packed;

	final int readCode(int index) {
		return (int) (packed >> VertexElement.bitWidth * index) & 0xf;
	}

	VertexLayout(VertexElement[] elements) {
		for (int i = 0; i < elements.length; i++) {
			VertexElement element = elements[i];
			addElement(element);
		}
	}

	public final VertexElement getElement(int index) {
		int code = readCode(index);
		return VertexElement.fromCode(code);
	}

	VertexLayout(VertexElement element) {
		packed = element.encoding;
		elementCount = 1;
	}

	public final VertexElement elementAt(int index) {
		int code = readCode(index);
		return VertexElement.fromCode(code);
	}

	final void addElement(VertexElement element) {
		packed |= element.encoding << VertexElement.bitWidth * (elementCount++);
	}

	/**
	 * Number of packed elements
	 */
	public final int getElementCount() {
		return elementCount;
	}

	final int readCodeAt(int index) {
		return (int) (packed >> VertexElement.bitWidth * index) & 0xf;
	}

	final void appendElement(VertexElement element) {
		packed |= element.encoding << VertexElement.bitWidth * (elementCount++);
	}

	final void pushElement(VertexElement element) {
		addElement(element);
	}

	final void putElement(VertexElement element) {
		appendElement(element);
	}
}
