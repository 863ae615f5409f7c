/**
 * Holds a hash, a revision and an ordered list of effects read from a buffer. applyEffects runs
 * them only against a definition with a matching hash and revision.
 */
public class ScriptSection {

	int revision = -1863932805;
	static final int TYPE_8 = 8;
	NodeList effects = new NodeList();
	static final int TYPE_3 = 3;
	static final int TYPE_2 = 2;
	long hash;
	static final int TYPE_4 = 4;
	static final int TYPE_5 = 5;
	static final int TYPE_7 = 7;
	static final int TYPE_1 = 1;
	static final int TYPE_10 = 10;
	static final int TYPE_9 = 9;
	static final int TYPE_11 = 11;
	static final int TYPE_6 = 6;
	static final int TYPE_12 = 12;
	static final int TYPE_13 = 13;
	static final int TYPE_14 = 14;

	// Reads the hash, the revision and a list of typed effects terminated by a zero type.
	void readEffects(RS2Buffer buffer,int dummy) {
		// The hash and revision come before the effect list in the stream.
		this.hash = buffer.readLong((byte) 119) * -7867939191574132499L;
		this.revision = buffer.readInt_(1374829261) * 1863932805;

		// A type byte of 0 ends the list. Types 1 to 14 each create one effect, whose readValue
		// must consume exactly its own payload before the next type byte is read.
		// The fourteen effect classes are the FieldReader subclasses that take a ScriptSection:
		// DefinitionValue's nine (CounterStringValue ... ThresholdValue) and EntryFieldReader,
		// ShortFieldReaderA/B, StringFieldReader, TypeFieldReader. Which type code builds which
		// class the tree does not show: the codes 1 to 14 take the classes in the alphabetical
		// order of their names (the project's own numbering).
		for (int type = buffer.readUnsignedByte(-700559597); type != 0; type = buffer.readUnsignedByte(-700559597)) {
			Object effect;
			if (3 == type) {
				effect = new FlagBytesValue(this);
			} else if (1 == type) {
				effect = new CounterStringValue(this);
			} else if (13 == type) {
				effect = new ThresholdValue(this);
			} else if (4 == type) {
				effect = new IntLongValue(this);
			} else if (type == 6) {
				effect = new LongStringValue(this);
			} else if (type == 5) {
				effect = new IntPairValue(this);
			} else if (type == 2) {
				effect = new EntryFieldReader(this);
			} else if (type == 7) {
				effect = new QuadIntValue(this);
			} else if (type == 14) {
				effect = new TypeFieldReader(this);
			} else if (type == 8) {
				effect = new RangeValue(this);
			} else if (9 == type) {
				effect = new ShortFieldReaderA(this);
			} else if (10 == type) {
				effect = new ShortFieldReaderB(this);
			} else if (type == 11) {
				effect = new StringFieldReader(this);
			} else {
				if (12 != type) {
					// Any other type throws. Effects linked before it stay in the list.
					throw new RuntimeException("");
				}

				effect = new TextValue(this);
			}

			((FieldReader)effect).readValue(buffer, -334901135);
			this.effects.linkLast((Node)effect, (byte) 103);
		}

	}

	/**
	 * Same as readEffects. The list is never cleared, so reading again into the same section
	 * appends to the effects already there.
	 */
	void readEffectsB(RS2Buffer buffer) {
		this.hash = buffer.readLong((byte) 111) * -7867939191574132499L;
		this.revision = buffer.readInt_(-778688508) * 1863932805;

		for (int type = buffer.readUnsignedByte(-700559597); type != 0; type = buffer.readUnsignedByte(-700559597)) {
			Object effect;
			if (3 == type) {
				effect = new FlagBytesValue(this);
			} else if (1 == type) {
				effect = new CounterStringValue(this);
			} else if (13 == type) {
				effect = new ThresholdValue(this);
			} else if (4 == type) {
				effect = new IntLongValue(this);
			} else if (type == 6) {
				effect = new LongStringValue(this);
			} else if (type == 5) {
				effect = new IntPairValue(this);
			} else if (type == 2) {
				effect = new EntryFieldReader(this);
			} else if (type == 7) {
				effect = new QuadIntValue(this);
			} else if (type == 14) {
				effect = new TypeFieldReader(this);
			} else if (type == 8) {
				effect = new RangeValue(this);
			} else if (9 == type) {
				effect = new ShortFieldReaderA(this);
			} else if (10 == type) {
				effect = new ShortFieldReaderB(this);
			} else if (type == 11) {
				effect = new StringFieldReader(this);
			} else {
				if (12 != type) {
					throw new RuntimeException("");
				}

				effect = new TextValue(this);
			}

			((FieldReader)effect).readValue(buffer, -334901135);
			this.effects.linkLast((Node)effect, (byte) 89);
		}

	}

	// Applies every effect only when the definition matches this section's hash and revision.
	public void applyEffects(EnumDefinition definition,byte dummy) {
		// A mismatch throws before any effect runs, so the definition is left untouched.
		// The definition's hash is its one long scalar, cachedLong, which nothing else reads.
		if (this.hash * 3955159908463023333L != 4392038352286676727L * definition.cachedLong || this.revision * 1819567437 != -1242408613 * definition.defaultIntValue) {
			throw new RuntimeException("");
		} else {
			for (FieldReader effect = (FieldReader)this.effects.lastNodeD((byte) 6); effect != null; effect = (FieldReader)this.effects.advanceCursor(-1784155526)) {
				effect.applyToDefinition(definition, -543666943);
			}

			// This changes the value that was just compared, so applying the same section to this
			// definition a second time fails the check and throws.
			definition.defaultIntValue += 741748435;
		}
	}

	/**
	 * The buffer must be positioned at the hash, since reading starts at once.
	 */
	public ScriptSection(RS2Buffer buffer) {
		this.readEffects(buffer, 1387066502);
	}

	void readEffectsC(RS2Buffer buffer) {
		this.hash = buffer.readLong((byte) 54) * -7867939191574132499L;
		this.revision = buffer.readInt_(1347826184) * 1863932805;

		for (int type = buffer.readUnsignedByte(-700559597); type != 0; type = buffer.readUnsignedByte(-700559597)) {
			Object effect;
			if (3 == type) {
				effect = new FlagBytesValue(this);
			} else if (1 == type) {
				effect = new CounterStringValue(this);
			} else if (13 == type) {
				effect = new ThresholdValue(this);
			} else if (4 == type) {
				effect = new IntLongValue(this);
			} else if (type == 6) {
				effect = new LongStringValue(this);
			} else if (type == 5) {
				effect = new IntPairValue(this);
			} else if (type == 2) {
				effect = new EntryFieldReader(this);
			} else if (type == 7) {
				effect = new QuadIntValue(this);
			} else if (type == 14) {
				effect = new TypeFieldReader(this);
			} else if (type == 8) {
				effect = new RangeValue(this);
			} else if (9 == type) {
				effect = new ShortFieldReaderA(this);
			} else if (10 == type) {
				effect = new ShortFieldReaderB(this);
			} else if (type == 11) {
				effect = new StringFieldReader(this);
			} else {
				if (12 != type) {
					throw new RuntimeException("");
				}

				effect = new TextValue(this);
			}

			((FieldReader)effect).readValue(buffer, -334901135);
			this.effects.linkLast((Node)effect, (byte) 91);
		}

	}

	static final void sendScriptOpcode(ScriptState state, byte dummy) {
		// The secondary cursor is used only when useSecondaryCursor is set.
		MapCursor cursor = state.useSecondary ? state.mapCursorB : state.mapCursorA;
		ObjectDefinition definition = cursor.definition;
		WidgetGroup group = cursor.group;
		OutgoingOpcode.dispatchWidget(definition, group, state, 488647464);
	}

	// Pops an id and a value from the int stack and stores the value in that varp.
	static final void storeVarpValue(ScriptState state, int dummy) {
		// Pops two entries; the id sits directly below the value. An id outside varps.values
		// throws ArrayIndexOutOfBoundsException. The varps are the client's var store, the one
		// executeScript gives the script as its client domain (BridgeHolder.loaderA).
		state.stackPointer -= 196624946;
		int id = state.intStack[state.stackPointer * -937710807];
		int value = state.intStack[-937710807 * state.stackPointer + 1];
		BridgeHolder.loaderA.values[id] = value;
	}

	public static void dispatchEvent(ScriptEvent event,byte dummy) {
		RequirementList.runClientScript(event, 200000, 217429775);
	}

	// Returns the entity covering the given tile with the largest covered area, or null.
	static SceneEntity findSceneObjectAt(int plane, int x, int y,int dummy) {
		SceneSpot spot = client.activeRegion.getScene(-2045526760).sceneSpots[plane][x][y];
		// No spot on this tile means no entity, so the result is null.
		if (spot == null) {
			return null;
		} else {
			SceneEntity best = null;
			int bestArea = -1;

			for (EntityNodePool node = spot.entityPool; node != null; node = node.next) {
				SceneNode entity = node.entity;
				if (entity instanceof Actor) {
					Actor sceneEntity = (Actor)entity;
					// The tile range is (position minus or plus halfSize) shifted right by 9, and
					// the subtraction binds before the shift. With radius 1, halfSize is 252, and
					// x 1280 gives 1028>>9 = 2 to 1532>>9 = 2, one tile. With radius 2, halfSize
					// is 508, and x 1536 gives 2 to 3, two tiles.
					int halfSize = (sceneEntity.getRadius(1557829471) - 1) * 256 + 252;
					Vector3 position = sceneEntity.getPlacement().position;
					int minX = (int)position.x - halfSize >> 9;
					int minY = (int)position.z - halfSize >> 9;
					int maxX = halfSize + (int)position.x >> 9;
					int maxY = halfSize + (int)position.z >> 9;
					if (minX <= x && minY <= y && maxX >= x && maxY >= y) {
						// Counts only the tiles from the queried one up to the max corner, not the
						// whole footprint. A match at minX of a two-tile-wide entity scores 2 in
						// x, but at maxX it scores 1.
						int area = (maxY + 1 - y) * (1 + maxX - x);
						// bestArea starts at -1, so any covering entity wins at first. Strict >
						// keeps the earliest entity on a tie.
						if (area > bestArea) {
							best = sceneEntity;
							bestArea = area;
						}
					}
				}
			}

			return best;
		}
	}
	static ErrorReporter[] allStatTypes(int dummy) {
		// Builds a new array on each call, in this fixed order.
		return new ErrorReporter[]{ErrorReporter.type9, ErrorReporter.type23, ErrorReporter.type2, ErrorReporter.type36, ErrorReporter.type4, ErrorReporter.type3, ErrorReporter.type6, ErrorReporter.type0, ErrorReporter.type21, ErrorReporter.type18, ErrorReporter.type25, ErrorReporter.type31, ErrorReporter.type34, ErrorReporter.type7, ErrorReporter.type13, ErrorReporter.type24, ErrorReporter.type28, ErrorReporter.type33, ErrorReporter.type20, ErrorReporter.type30, ErrorReporter.type17, ErrorReporter.type15, ErrorReporter.type12, ErrorReporter.type27, ErrorReporter.type11, ErrorReporter.type19, ErrorReporter.type29, ErrorReporter.type32, ErrorReporter.type1, ErrorReporter.type35, ErrorReporter.type37, ErrorReporter.type26, ErrorReporter.type16, ErrorReporter.type8, ErrorReporter.type10, ErrorReporter.type5, ErrorReporter.type14};
	}

}
