/**
 * Defines a fixed set of vertex element kinds. Each kind has an index, a packing code that must
 * stay below ENCODING_LIMIT (the constructor throws otherwise), a component count, and a
 * TextureFilter; the byte size is computed from the component count and the filter's subType.
 * Vertex layouts store elements by code, bitWidth bits each, and turn a code back into an element
 * through fromCode; fromSlot and fromIndex apply the same mapping. Codes 0 to 6 map to seven of
 * the twelve elements and any other code yields null, so reading back ELEMENT_1, ELEMENT_4,
 * ELEMENT_5, ELEMENT_7 or ELEMENT_11 gives null.
 */
public class VertexElement {

	static VertexElement ELEMENT_11 = new VertexElement(11, 10, 3, TextureFilter.TYPE_3);
	static final int ENCODING_LIMIT = 16;
	public static VertexElement ELEMENT_0 = new VertexElement(0, 0, 3, TextureFilter.TYPE_3);
	static VertexElement ELEMENT_1 = new VertexElement(1, 8, 4, TextureFilter.TYPE_3);
	public int byteSize;
	public static VertexElement ELEMENT_2 = new VertexElement(2, 5, 3, TextureFilter.TYPE_3);
	public static VertexElement ELEMENT_8 = new VertexElement(8, 6, 4, TextureFilter.TYPE_3);
	static VertexElement ELEMENT_7 = new VertexElement(7, 7, 4, TextureFilter.TYPE_3);
	public static VertexElement ELEMENT_10 = new VertexElement(10, 1, 3, TextureFilter.TYPE_3);
	static VertexElement ELEMENT_5 = new VertexElement(5, 9, 4, TextureFilter.TYPE_3);
	public int index;
	static VertexElement ELEMENT_4 = new VertexElement(4, 11, 3, TextureFilter.TYPE_3);
	public static VertexElement ELEMENT_3 = new VertexElement(3, 3, 1, TextureFilter.TYPE_3);
	public static VertexElement ELEMENT_9 = new VertexElement(9, 4, 2, TextureFilter.TYPE_3);
	static int bitWidth = SystemInfoReporter.floorLog2(16, 1809830796);
	int encoding;
	TextureFilter filter;
	int componentCount;
	public static VertexElement ELEMENT_6 = new VertexElement(6, 2, 4, TextureFilter.TYPE_2);
	// The elements under the names the vertex layouts use: position (3 floats), texture
	// coordinates (2 floats), colour (4 bytes), normal (3 floats) and the terrain's extra
	// attribute (3 floats).
	public static VertexElement POSITION = ELEMENT_0;
	public static VertexElement TEXCOORD = ELEMENT_9;
	public static VertexElement COLOR = ELEMENT_6;
	public static VertexElement NORMAL = ELEMENT_10;
	public static VertexElement EXTRA = ELEMENT_2;

	static VertexElement fromCode(int code) {
		switch (code) {
			case 1:
				return ELEMENT_10;
			case 0:
				return ELEMENT_0;
			case 6:
				return ELEMENT_8;
			case 2:
				return ELEMENT_6;
			case 4:
				return ELEMENT_9;
			case 5:
				return ELEMENT_2;
			case 3:
				return ELEMENT_3;
			default:
				return null;
		}
	}

	VertexElement(int index, int encoding, int componentCount, TextureFilter filter) {
		this.index = index;
		this.encoding = encoding;
		this.componentCount = componentCount;
		this.filter = filter;
		byteSize = this.componentCount * this.filter.subType * -2107221975;
		if (this.encoding >= ENCODING_LIMIT) {
			throw new RuntimeException();
		}
	}

	static VertexElement fromSlot(int slot) {
		switch (slot) {
			case 1:
				return ELEMENT_10;
			case 0:
				return ELEMENT_0;
			case 6:
				return ELEMENT_8;
			case 2:
				return ELEMENT_6;
			case 4:
				return ELEMENT_9;
			case 5:
				return ELEMENT_2;
			case 3:
				return ELEMENT_3;
			default:
				return null;
		}
	}

	static VertexElement fromIndex(int index) {
		switch (index) {
			case 0:
				return ELEMENT_0;
			case 1:
				return ELEMENT_10;
			case 6:
				return ELEMENT_8;
			case 2:
				return ELEMENT_6;
			case 3:
				return ELEMENT_3;
			case 4:
				return ELEMENT_9;
			case 5:
				return ELEMENT_2;
			default:
				return null;
		}
	}
}
