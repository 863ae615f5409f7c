/**
 * Holds one region read from a cache file: a name, a description, a few scalar settings, a list of
 * RegionShape nodes and a bounding box over those shapes. Each decode method builds the object
 * through the constructor, links every decoded shape and only then calls recalculateBounds, so the
 * box is meaningful once all shapes are in place. The apply methods walk the shapes and let the
 * first matching shape write into a caller-supplied values array, while containsPoint and hasPoint
 * only test membership. Integer fields are stored multiplied by one constant and compared after
 * multiplying by another, so any new read or write of a field should reuse the constants already
 * used for it.
 */
public class RegionDefinition extends CacheEntry {

	public int groupId;

	public String name;

	public String description;

	int level = -1293266005;

	public int maxY = 0;

	public int minX = 1914280448;

	public int flags = 608741849;

	public int width;

	public int maxX = 0;

	public int minY = -327685632;

	/**
	 * Shapes in the order the decoder linked them; every query stops at the first shape that
	 * matches, so where shapes overlap, the one the walk reaches first decides the result.
	 */
	NodeList shapes;

	boolean enabled = true;

	/**
	 * Walks shapes starting at lastNodeD and stepping with advanceCursor, which is given no node,
	 * so the walk position is held inside shapes itself. The first shape whose containsPosition
	 * accepts (x, y) writes its coordinate into values, and the method returns true without
	 * consulting later shapes. An empty list or no match returns false with values untouched.
	 */
	public boolean applyAtPoint(int x, int y, int[] values) {
		for (RegionShape shape = (RegionShape) this.shapes.lastNodeD((byte) 98); shape != null; shape = (RegionShape) this.shapes.advanceCursor(-1920018084)) {
			if (shape.containsPosition(x, y, 2106792536)) {
				shape.writeCoord(x, y, values, -1940452444);
				return true;
			}
		}
		return false;
	}

	/**
	 * Range search: a shape matches through containsLevelCoord with x, y and range, and the
	 * matching shape then writes into values from y and range. If no shape matches, the method
	 * returns false and values is left as it was.
	 */
	public boolean applyAtRange(int x, int y, int range, int[] values, byte flags) {
		for (RegionShape shape = (RegionShape) this.shapes.lastNodeD((byte) 56); shape != null; shape = (RegionShape) this.shapes.advanceCursor(-17613446)) {
			if (shape.containsLevelCoord(x, y, range, (short) 15929)) {
				shape.writePosition(y, range, values, -1541282140);
				return true;
			}
		}
		return false;
	}

	/**
	 * Same search as applyAtPoint: the first shape containing (x, y) fills values and true is
	 * returned, otherwise false.
	 */
	public boolean applyAtPointSecond(int x, int y, int[] values, int flags) {
		for (RegionShape shape = (RegionShape) this.shapes.lastNodeD((byte) 11); shape != null; shape = (RegionShape) this.shapes.advanceCursor(-1940711671)) {
			if (shape.containsPosition(x, y, 672779466)) {
				shape.writeCoord(x, y, values, -492567856);
				return true;
			}
		}
		return false;
	}

	/**
	 * Each int argument is stored multiplied by its own constant, and the level and flags
	 * arguments replace those fields' initializer values. The shape list starts empty, so the
	 * bounds keep their initializer values until a decoder links shapes and calls
	 * recalculateBounds.
	 */
	RegionDefinition(int groupId, String name, String description, int width, int level, boolean enabled,
					 int flags, int typeId) {
		this.groupId = -1874323981 * groupId;
		this.name = name;
		this.description = description;
		this.width = -1274326277 * width;
		this.level = 1293266005 * level;
		this.enabled = enabled;
		this.flags = -608741849 * flags;
		// When the stored flags, read back with 332839319, equal 255, the field is set to zero
		// instead.
		if (255 == this.flags * 332839319) {
			this.flags = 0;
		}
		LinkedNodeIterator.findTypeById(typeId, -182604628);
		this.shapes = new NodeList();
	}

	/**
	 * Another copy of the point search: the first shape containing (x, y) writes into values.
	 */
	public boolean applyAtPointThird(int x, int y, int[] values) {
		for (RegionShape shape = (RegionShape) this.shapes.lastNodeD((byte) 21); shape != null; shape = (RegionShape) this.shapes.advanceCursor(-923758760)) {
			if (shape.containsPosition(x, y, -706874680)) {
				shape.writeCoord(x, y, values, 1861996820);
				return true;
			}
		}
		return false;
	}

	/**
	 * Matches with containsCoord, the same test containsPoint uses, rather than containsPosition,
	 * and on the first hit has that shape writePosition from x and y into values.
	 */
	public boolean applyIfCovered(int x, int y, int[] values, int flags) {
		for (RegionShape shape = (RegionShape) this.shapes.lastNodeD((byte) 27); shape != null; shape = (RegionShape) this.shapes.advanceCursor(-1089615991)) {
			if (shape.containsCoord(x, y, 1099776)) {
				shape.writePosition(x, y, values, -2021449683);
				return true;
			}
		}
		return false;
	}

	/**
	 * Membership only: true as soon as any shape's containsCoord accepts (x, y); an empty shape
	 * list gives false.
	 */
	boolean containsPoint(int x, int y) {
		for (RegionShape i = (RegionShape) this.shapes.lastNodeD((byte) 64); null != i; i = (RegionShape) this.shapes.advanceCursor(-1570668961)) {
			if (i.containsCoord(x, y, 1099776)) {
				return true;
			}
		}
		return false;
	}

	/**
	 * Checks if a point is inside this region
	 *
	 * @param x      X coordinate
	 * @param y      Y coordinate
	 * @param unused unused
	 * @return true if point is inside
	 */
	boolean hasPoint(int x, int y, byte unused) {
		// Stops at the first shape that contains the point; an empty shape list returns false.
		for (RegionShape i = (RegionShape) this.shapes.lastNodeD((byte) 38); null != i; i = (RegionShape) this.shapes.advanceCursor(-1355176177)) {
			if (i.containsCoord(x, y, 1099776)) {
				return true;
			}
		}
		return false;
	}

	/**
	 * Point search identical to applyAtPoint; the first containing shape wins.
	 */
	public boolean applyAtPointFourth(int x, int y, int[] values) {
		for (RegionShape shape = (RegionShape) this.shapes.lastNodeD((byte) 39); shape != null; shape = (RegionShape) this.shapes.advanceCursor(-183685675)) {
			if (shape.containsPosition(x, y, -125925079)) {
				shape.writeCoord(x, y, values, -1595905977);
				return true;
			}
		}
		return false;
	}

	/**
	 * Point search identical to applyAtPoint; returns false when shapes is empty.
	 */
	public boolean applyAtPointFifth(int x, int y, int[] values) {
		for (RegionShape shape = (RegionShape) this.shapes.lastNodeD((byte) 53); shape != null; shape = (RegionShape) this.shapes.advanceCursor(-1424636918)) {
			if (shape.containsPosition(x, y, -1326576538)) {
				shape.writeCoord(x, y, values, 501404490);
				return true;
			}
		}
		return false;
	}

	/**
	 * Recalculates the bounds
	 *
	 * @param unused unused
	 */
	void recalculateBounds(int unused) {
		// Resets the box before folding in the shapes: the minimums go back to their initializer
		// values and the maximums to zero, so with no shapes the box ends up exactly at these
		// values.
		this.minX = 1914280448;
		this.maxX = 0;
		this.minY = -327685632;
		this.maxY = 0;
		for (RegionShape i = (RegionShape) this.shapes.lastNodeD((byte) 12); null != i; i = (RegionShape) this.shapes.advanceCursor(-2025949047)) {
			// Both sides of each comparison are read back through their multipliers, and the
			// winning shape value is then stored under this class's multiplier for that field, so
			// the four fields stay in the same stored form as their initializers.
			if (1737383501 * i.minX < this.minX * -1128808323) {
				this.minX = -600912367 * i.minX;
			}
			if (-1336338531 * i.maxX > this.maxX * 26471699) {
				this.maxX = 812707471 * i.maxX;
			}
			if (-1937668947 * i.minY < this.minY * -1212636907) {
				this.minY = i.minY * -1333605575;
			}
			if (95910835 * i.maxY > this.maxY * 293701383) {
				this.maxY = -2146291979 * i.maxY;
			}
		}
	}

	/**
	 * Range search identical to applyAtRange: containsLevelCoord picks the first matching shape,
	 * which writes from y and range.
	 */
	public boolean applyInRange(int x, int y, int range, int[] values) {
		for (RegionShape shape = (RegionShape) this.shapes.lastNodeD((byte) 55); shape != null; shape = (RegionShape) this.shapes.advanceCursor(-1495541059)) {
			if (shape.containsLevelCoord(x, y, range, (short) 17055)) {
				shape.writePosition(y, range, values, -1606924738);
				return true;
			}
		}
		return false;
	}

	/**
	 * Same range search again; returns false when no shape matches.
	 */
	public boolean applyInRangeSecond(int x, int y, int range, int[] values) {
		for (RegionShape shape = (RegionShape) this.shapes.lastNodeD((byte) 48); shape != null; shape = (RegionShape) this.shapes.advanceCursor(-1586105167)) {
			if (shape.containsLevelCoord(x, y, range, (short) 7150)) {
				shape.writePosition(y, range, values, -2016716053);
				return true;
			}
		}
		return false;
	}

	/**
	 * Same range search; values is written only by the shape that matched.
	 */
	public boolean applyInRangeThird(int x, int y, int range, int[] values) {
		for (RegionShape shape = (RegionShape) this.shapes.lastNodeD((byte) 83); shape != null; shape = (RegionShape) this.shapes.advanceCursor(-241472925)) {
			if (shape.containsLevelCoord(x, y, range, (short) 18286)) {
				shape.writePosition(y, range, values, -1921390080);
				return true;
			}
		}
		return false;
	}

	/**
	 * Performs the same bounding-box fold as recalculateBounds, without the extra argument; both
	 * must keep identical arithmetic so callers of either get the same box.
	 */
	void recalculateExtents() {
		this.minX = 1914280448;
		this.maxX = 0;
		this.minY = -327685632;
		this.maxY = 0;
		for (RegionShape i = (RegionShape) this.shapes.lastNodeD((byte) 63); null != i; i = (RegionShape) this.shapes.advanceCursor(-1632323414)) {
			if (1737383501 * i.minX < this.minX * -1128808323) {
				this.minX = -600912367 * i.minX;
			}
			if (-1336338531 * i.maxX > this.maxX * 26471699) {
				this.maxX = 812707471 * i.maxX;
			}
			if (-1937668947 * i.minY < this.minY * -1212636907) {
				this.minY = i.minY * -1333605575;
			}
			if (95910835 * i.maxY > this.maxY * 293701383) {
				this.maxY = -2146291979 * i.maxY;
			}
		}
	}

	/**
	 * Reads one cache file in a fixed order: two strings (name, then description), two ints
	 * (width, level), then bytes for enabled (1 means true, anything else false), flags and a type
	 * id. After that comes a byte holding the shape count and, for each shape, a type byte and
	 * eight unsigned shorts. Reordering any read shifts every later field.
	 */
	static RegionDefinition decodeFirst(CacheIndex index, int archiveId, int groupId) {
		RS2Buffer buffer = new RS2Buffer(index.getFileBytes(archiveId, groupId, (byte) 8));
		String string = buffer.readString((byte) 32);
		String favorite = buffer.readString((byte) -12);
		int width = buffer.readInt_(1683626571);
		int level = buffer.readInt_(-1147034136);
		boolean enabled = buffer.readUnsignedByte(-700559597) == 1;
		int flags = buffer.readUnsignedByte(-700559597);
		int id = buffer.readUnsignedByte(-700559597);
		RegionDefinition region = new RegionDefinition(groupId, string, favorite, width, level, enabled, flags, id);
		// The shape count is a single unsigned byte, so a region holds at most 255 shapes; a count
		// of zero leaves the bounds at their reset values.
		int count = buffer.readUnsignedByte(-700559597);
		for (int i = 0; i < count; i++) {
			int shapeType = buffer.readUnsignedByte(-700559597);
			int playerMinX = buffer.readUnsignedShort(-937710807);
			int mapMinX = buffer.readUnsignedShort(-937710807);
			int wildernessMinX = buffer.readUnsignedShort(-937710807);
			int pvpMinX = buffer.readUnsignedShort(-937710807);
			int worldMapMinX = buffer.readUnsignedShort(-937710807);
			int tutorialMinX = buffer.readUnsignedShort(-937710807);
			int forceFieldMinX = buffer.readUnsignedShort(-937710807);
			int villageMinX = buffer.readUnsignedShort(-937710807);
			// The eight shorts reach RegionShape in the order they were read, and linkLast keeps
			// the file order within shapes.
			RegionShape shape = new RegionShape(shapeType, playerMinX, mapMinX, wildernessMinX, pvpMinX, worldMapMinX, tutorialMinX, forceFieldMinX, villageMinX);
			region.shapes.linkLast(shape, (byte) 108);
		}
		// Bounds are computed only after the last shape is linked, so they cover all of them.
		region.recalculateBounds(-1147444348);
		return region;
	}

	/**
	 * Decodes a RegionDefinition from cache data
	 * @param index Cache index
	 * @param archiveId Archive ID
	 * @param groupId Group ID
	 * @return Decoded RegionDefinition
	 */
	static RegionDefinition decodeSecond(CacheIndex index, int archiveId, int groupId) {
		// Same file layout and steps as decodeFirst.
		RS2Buffer buffer = new RS2Buffer(index.getFileBytes(archiveId, groupId, (byte) 8));
		String string = buffer.readString((byte) -58);
		String favorite = buffer.readString((byte) -17);
		int width = buffer.readInt_(1759400082);
		int level = buffer.readInt_(1476722999);
		boolean enabled = buffer.readUnsignedByte(-700559597) == 1;
		int flags = buffer.readUnsignedByte(-700559597);
		int id = buffer.readUnsignedByte(-700559597);
		RegionDefinition region = new RegionDefinition(groupId, string, favorite, width, level, enabled, flags, id);
		int count = buffer.readUnsignedByte(-700559597);
		for (int i = 0; i < count; i++) {
			int shapeType = buffer.readUnsignedByte(-700559597);
			int playerMinX = buffer.readUnsignedShort(-937710807);
			int mapMinX = buffer.readUnsignedShort(-937710807);
			int wildernessMinX = buffer.readUnsignedShort(-937710807);
			int pvpMinX = buffer.readUnsignedShort(-937710807);
			int worldMapMinX = buffer.readUnsignedShort(-937710807);
			int tutorialMinX = buffer.readUnsignedShort(-937710807);
			int forceFieldMinX = buffer.readUnsignedShort(-937710807);
			int villageMinX = buffer.readUnsignedShort(-937710807);
			RegionShape shape = new RegionShape(shapeType, playerMinX, mapMinX, wildernessMinX, pvpMinX, worldMapMinX, tutorialMinX, forceFieldMinX, villageMinX);
			region.shapes.linkLast(shape, (byte) 42);
		}
		region.recalculateBounds(-763699559);
		return region;
	}

	/**
	 * Same layout as decodeFirst; the steps and their order are the same.
	 */
	static RegionDefinition decodeThird(CacheIndex index, int archiveId, int groupId) {
		RS2Buffer buffer = new RS2Buffer(index.getFileBytes(archiveId, groupId, (byte) 59));
		String string = buffer.readString((byte) 87);
		String favorite = buffer.readString((byte) -6);
		int width = buffer.readInt_(-1098321947);
		int level = buffer.readInt_(-1367315821);
		boolean enabled = buffer.readUnsignedByte(-700559597) == 1;
		int flags = buffer.readUnsignedByte(-700559597);
		int id = buffer.readUnsignedByte(-700559597);
		RegionDefinition region = new RegionDefinition(groupId, string, favorite, width, level, enabled, flags, id);
		int count = buffer.readUnsignedByte(-700559597);
		for (int i = 0; i < count; i++) {
			int shapeType = buffer.readUnsignedByte(-700559597);
			int playerMinX = buffer.readUnsignedShort(-937710807);
			int mapMinX = buffer.readUnsignedShort(-937710807);
			int wildernessMinX = buffer.readUnsignedShort(-937710807);
			int pvpMinX = buffer.readUnsignedShort(-937710807);
			int worldMapMinX = buffer.readUnsignedShort(-937710807);
			int tutorialMinX = buffer.readUnsignedShort(-937710807);
			int forceFieldMinX = buffer.readUnsignedShort(-937710807);
			int villageMinX = buffer.readUnsignedShort(-937710807);
			RegionShape shape = new RegionShape(shapeType, playerMinX, mapMinX, wildernessMinX, pvpMinX, worldMapMinX, tutorialMinX, forceFieldMinX, villageMinX);
			region.shapes.linkLast(shape, (byte) 7);
		}
		region.recalculateBounds(1522953195);
		return region;
	}

	/**
	 * Same layout as decodeFirst; the shapes are linked before the bounds are computed.
	 */
	static RegionDefinition decodeFourth(CacheIndex index, int archiveId, int groupId) {
		RS2Buffer buffer = new RS2Buffer(index.getFileBytes(archiveId, groupId, (byte) -74));
		String string = buffer.readString((byte) 22);
		String favorite = buffer.readString((byte) -25);
		int width = buffer.readInt_(-376262376);
		int level = buffer.readInt_(892796228);
		boolean enabled = buffer.readUnsignedByte(-700559597) == 1;
		int flags = buffer.readUnsignedByte(-700559597);
		int id = buffer.readUnsignedByte(-700559597);
		RegionDefinition region = new RegionDefinition(groupId, string, favorite, width, level, enabled, flags, id);
		int count = buffer.readUnsignedByte(-700559597);
		for (int i = 0; i < count; i++) {
			int shapeType = buffer.readUnsignedByte(-700559597);
			int playerMinX = buffer.readUnsignedShort(-937710807);
			int mapMinX = buffer.readUnsignedShort(-937710807);
			int wildernessMinX = buffer.readUnsignedShort(-937710807);
			int pvpMinX = buffer.readUnsignedShort(-937710807);
			int worldMapMinX = buffer.readUnsignedShort(-937710807);
			int tutorialMinX = buffer.readUnsignedShort(-937710807);
			int forceFieldMinX = buffer.readUnsignedShort(-937710807);
			int villageMinX = buffer.readUnsignedShort(-937710807);
			RegionShape shape = new RegionShape(shapeType, playerMinX, mapMinX, wildernessMinX, pvpMinX, worldMapMinX, tutorialMinX, forceFieldMinX, villageMinX);
			region.shapes.linkLast(shape, (byte) 29);
		}
		region.recalculateBounds(-812838242);
		return region;
	}

    static final void pushLookupValue(ScriptState state, short unused) {
		// Pops a widget id off the script int stack and looks up its definition. If getWidget
		// returns null, reading mapIconFlags throws NullPointerException.
		int widgetId = state.intStack[(state.stackPointer -= 98312473) * -937710807];
		ObjectDefinition definition = ComponentScripts.getWidget(widgetId, 1366664603);
		// Pushes the definition's mapIconFlags back; the pointer is lowered and raised by the same
		// amount, so the stack depth ends where it started.
		state.intStack[(state.stackPointer += 98312473) * -937710807 - 1] = -1029733319 * definition.mapIconFlags;
    }

}
