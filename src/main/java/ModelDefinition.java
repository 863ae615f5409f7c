/*
 * Holds a definition decoded from an opcode stream. The constructor sets defaults, fetches one
 * file from the given cache at the INDEX_3 id and passes it to decode. Each opcode byte either
 * selects a field to read or clears a flag, and opcode 0 ends the stream. Paired angle value and
 * offset arrays are filled from the stream or, if opcode 1 never appears, with zeros and offsets
 * stepping by 20. Opcode 7 fills a fixed 10 by 4 grid of slot values, each cell with its own list
 * of alternates. decodeLegacy repeats decode's format, and static script handlers read and push
 * values through ScriptState stacks.
 */
import java.awt.Point;

public class ModelDefinition
{
	public int ambient;

	public boolean hasShading;

	static final int ANGLE_COUNT = 4;

	/**
	 * Paired index by index with angleValues. Both arrays are always allocated and replaced
	 * together.
	 */
	public int[] angleOffsets;

	public boolean useDefaultAngles;

	public int[] angleValues;

	public int contrast;

	public short[][] slotItems;

	public short[][][] slotAlternates;

	public int sizeX;

	public int groupCount;

	public int offsetZ;

	public boolean hasLighting;

	public int offsetX;

	static final int SLOT_COUNT = 4;

	public int lightness;

	static final int TYPE_COUNT = 7;

	public int opacity;

	public int sourceId;

	public int shadowIntensity;

	public int scaleX;

	static final int COLUMN_COUNT = 4;

	/**
	 * Fields are assigned before the file is read, so any field the stream never mentions keeps
	 * the value set here.
	 */
	public ModelDefinition(CacheIndex cache)
	{
        ambient = 1928135810;
        hasShading = true;
        angleOffsets = null;
        useDefaultAngles = true;
        angleValues = null;
        contrast = 1874921181;
        groupCount = -1423822316;
        offsetZ = -610649927;
        hasLighting = true;
        offsetX = -2005699573;
        lightness = -1531609788;
        opacity = 663674177;
        sourceId = 1891005041;
        shadowIntensity = 97656116;
		// The file id is the INDEX_3 constant's stored id multiplied by -1281620235.
		byte[] data = cache.getFile(CacheIndexType.INDEX_3.id * -1281620235, 749605384);
        decode(new RS2Buffer(data), -143172927);
	}

	/**
	 * Reads opcodes until a 0. Opcodes outside 0 to 15 consume no payload, so the stream may carry
	 * only the listed opcodes for the later reads to stay aligned.
	 */
	void decode(RS2Buffer buffer, int dummy)
	{
		// Set only by opcode 1. At opcode 0 it decides whether the default angles must still be
		// written.
		boolean anglesRead = false;

		while (true)
		{
			int opcode = buffer.readUnsignedByte(-700559597);
			if (opcode == 0)
			{
				if (!anglesRead)
				{
					// If an earlier opcode 3 made the arrays, they already have its length, and
					// the defaults fill that length instead of four.
					if (angleValues == null)
					{
                        groupCount = -1423822316;
						angleValues = new int[4];
						angleOffsets = new int[4];
					}

					for (opcode = 0; opcode < angleValues.length; ++opcode)
					{
						angleValues[opcode] = 0;
						// Default offsets rise by 20 per slot: four slots get 0, 20, 40 and 60.
						angleOffsets[opcode] = 20 * opcode;
					}

				}

				return;
			}

			if (1 == opcode)
			{
				// Opcode 1 reuses arrays sized by an earlier opcode 3, or else makes four-slot
				// arrays. It then reads two unsigned shorts per slot, the value first and the
				// offset second.
				if (angleValues == null)
				{
                    groupCount = -1423822316;
					angleValues = new int[4];
					angleOffsets = new int[4];
				}

				for (int i = 0; i < angleValues.length; ++i)
				{
					angleValues[i] = buffer.readUnsignedShort(-1637908055);
					angleOffsets[i] = buffer.readUnsignedShort(763794758);
				}

				anglesRead = true;
			}
			else if (2 == opcode)
			{
                sourceId = buffer.readLargeSmart(1574691600) * -1891005041;
			}
			else if (opcode == 3)
			{
                // Opcode 3 reads a count byte and replaces both arrays with new ones of that
                // length. Values from an earlier opcode 1 are discarded, so opcode 3 must come
                // first. A count of 0 gives empty arrays, and the default fill then does nothing.
                groupCount = buffer.readUnsignedByte(-700559597) * 1791528069;
				angleValues = new int[1611762765 * groupCount];
				angleOffsets = new int[1611762765 * groupCount];
			}
			else if (4 == opcode)
			{
                useDefaultAngles = false;
			}
			else if (opcode == 5)
			{
                // readTriByte consumes three bytes for each of these two fields.
                sizeX = buffer.readTriByte(-1444056117) * 938757049;
			}
			else if (opcode == 6)
			{
                scaleX = buffer.readTriByte(1581368011) * 1023157575;
			}
			else if (opcode != 7)
			{
				if (8 == opcode)
				{
                    hasLighting = false;
				}
				else if (opcode == 9)
				{
                    ambient = buffer.readUnsignedByte(-700559597) * -1183415743;
				}
				else if (10 == opcode)
				{
                    hasShading = false;
				}
				else if (11 == opcode)
				{
                    contrast = buffer.readUnsignedByte(-700559597) * 624973727;
				}
				else if (12 == opcode)
				{
                    offsetX = buffer.readUnsignedShort(-937710807) * 2005699573;
                    offsetZ = buffer.readUnsignedShort(-937710807) * 610649927;
				}
				else if (opcode == 13)
				{
                    lightness = buffer.readUnsignedByte(-700559597) * -1456644271;
				}
				else if (opcode == 14)
				{
                    shadowIntensity = buffer.readUnsignedByte(-700559597) * 24414029;
				}
				else if (opcode == 15)
				{
                    opacity = buffer.readUnsignedByte(-700559597) * -1745889673;
				}
			}
			else
			{
				// Opcode 7 always builds 10 rows of 4 columns. For each cell it reads a main
				// value, then a count, then that many alternates.
				this.slotItems = new short[10][4];
				this.slotAlternates = new short[10][4][];

				for (int row = 0; row < 10; ++row)
				{
					for (int column = 0; column < 4; ++column)
					{
						int value = buffer.readUnsignedShort(-937710807);
						// 65535 marks an empty cell and becomes -1. Other values above 32767 wrap
						// to negative numbers when cast to short; for example, 40000 is stored as
						// -25536.
						if (value == 65535)
						{
							value = -1;
						}

						this.slotItems[row][column] = (short) value;
						int count = buffer.readUnsignedShort(-937710807);
						// A count of 0 leaves the cell with an empty array, not null.
						this.slotAlternates[row][column] = new short[count];

						for (int k = 0; k < count; ++k)
						{
							value = buffer.readUnsignedShort(-937710807);
							if (value == 65535)
							{
								value = -1;
							}

							this.slotAlternates[row][column][k] = (short) value;
						}
					}
				}
			}
		}
	}

	/**
	 * Same opcode table and reads as decode, so the two must change together to keep parsing the
	 * same stream alike.
	 */
	void decodeLegacy(RS2Buffer buffer)
	{
		boolean anglesRead = false;

		while (true)
		{
			int opcode = buffer.readUnsignedByte(-700559597);
			if (opcode == 0)
			{
				if (!anglesRead)
				{
					if (angleValues == null)
					{
                        groupCount = -1423822316;
						angleValues = new int[4];
						angleOffsets = new int[4];
					}

					for (opcode = 0; opcode < angleValues.length; ++opcode)
					{
						angleValues[opcode] = 0;
						angleOffsets[opcode] = 20 * opcode;
					}

				}

				return;
			}

			if (1 == opcode)
			{
				if (angleValues == null)
				{
                    groupCount = -1423822316;
					angleValues = new int[4];
					angleOffsets = new int[4];
				}

				for (int i = 0; i < angleValues.length; ++i)
				{
					angleValues[i] = buffer.readUnsignedShort(-1758216513);
					angleOffsets[i] = buffer.readUnsignedShort(640470382);
				}

				anglesRead = true;
			}
			else if (2 == opcode)
			{
                sourceId = buffer.readLargeSmart(1927651975) * -1891005041;
			}
			else if (opcode == 3)
			{
                groupCount = buffer.readUnsignedByte(-700559597) * 1791528069;
				angleValues = new int[1611762765 * groupCount];
				angleOffsets = new int[1611762765 * groupCount];
			}
			else if (4 == opcode)
			{
                useDefaultAngles = false;
			}
			else if (opcode == 5)
			{
                sizeX = buffer.readTriByte(-1734514588) * 938757049;
			}
			else if (opcode == 6)
			{
                scaleX = buffer.readTriByte(-1451105107) * 1023157575;
			}
			else if (opcode != 7)
			{
				if (8 == opcode)
				{
                    hasLighting = false;
				}
				else if (opcode == 9)
				{
                    ambient = buffer.readUnsignedByte(-700559597) * -1183415743;
				}
				else if (10 == opcode)
				{
                    hasShading = false;
				}
				else if (11 == opcode)
				{
                    contrast = buffer.readUnsignedByte(-700559597) * 624973727;
				}
				else if (12 == opcode)
				{
                    offsetX = buffer.readUnsignedShort(-937710807) * 2005699573;
                    offsetZ = buffer.readUnsignedShort(-937710807) * 610649927;
				}
				else if (opcode == 13)
				{
                    lightness = buffer.readUnsignedByte(-700559597) * -1456644271;
				}
				else if (opcode == 14)
				{
                    shadowIntensity = buffer.readUnsignedByte(-700559597) * 24414029;
				}
				else if (opcode == 15)
				{
                    opacity = buffer.readUnsignedByte(-700559597) * -1745889673;
				}
			}
			else
			{
				this.slotItems = new short[10][4];
				this.slotAlternates = new short[10][4][];

				for (int row = 0; row < 10; ++row)
				{
					for (int column = 0; column < 4; ++column)
					{
						int value = buffer.readUnsignedShort(-937710807);
						if (value == 65535)
						{
							value = -1;
						}

						this.slotItems[row][column] = (short) value;
						int count = buffer.readUnsignedShort(-937710807);
						this.slotAlternates[row][column] = new short[count];

						for (int k = 0; k < count; ++k)
						{
							value = buffer.readUnsignedShort(-937710807);
							if (value == 65535)
							{
								value = -1;
							}

							this.slotAlternates[row][column][k] = (short) value;
						}
					}
				}
			}
		}
	}

	/**
	 * Pops one int, asks the definition's font for that value's position within the name, then
	 * pushes x and then y. A caller therefore pops y first.
	 */
	static final void pushTileScreenPosition(ObjectDefinition definition, ScriptState state, byte dummy)
	{
		BitmapFont font = definition.getAnimation(FontStore.fonts, client.fontSource, 908388714);
		int value = state.intStack[(state.stackPointer -= 98312473) * -937710807];
		Point position = font.getCharPosition(definition.name, definition.minimapFlag * 516053361, -439603397 * definition.clipType, value, ClientOutputStream.iconSprites, 1218224511);
		state.intStack[(state.stackPointer += 98312473) * -937710807 - 1] = position.x;
		state.intStack[(state.stackPointer += 98312473) * -937710807 - 1] = position.y;
	}

	static final void invokeMovementOp(ScriptState state, byte dummy)
	{
		// 294937419 is three times the single-push step 98312473, so this pops three ints at once.
		// They are then read in push order from the new top.
		state.stackPointer -= 294937419;
		int first = state.intStack[-937710807 * state.stackPointer];
		int second = state.intStack[state.stackPointer * -937710807 + 1];
		int third = state.intStack[-937710807 * state.stackPointer + 2];
		// Only the low 16 bits of the first value are passed.
		ScriptWidgetOpener.openWidget(state.context.widgetGroup, first & '\uffff', second, third, state.useSecondary, state, 1031867735);
	}

	static final void pushVisibleLevel(ScriptState state, int dummy)
	{
		// useSecondary picks which of the two cursors supplies the definition.
		MapCursor cursor = state.useSecondary ? state.mapCursorB : state.mapCursorA;
		ObjectDefinition definition = cursor.definition;
		state.intStack[(state.stackPointer += 98312473) * -937710807 - 1] = definition.colorA * -716369759;
	}
}
