/**
 * Holds a list of small ids and reports whether a Context has every one of them; it also carries
 * static helpers for a script interpreter. Each isSatisfied variant walks the ids in order and
 * returns false at the first id for which context.hasId(id, 160) fails, so an empty list is always
 * satisfied, and none of them reads the script, conditions, priority or extra arguments. The read
 * methods build an instance from a buffer laid out as a one-byte count followed by that many
 * one-byte ids. The other static methods pop operands from and push results onto a ScriptState's
 * int and object stacks, start a ClientScript from a ScriptEvent, or queue such events for later.
 */
public class RequirementList implements Requirement {
	/**
	 * Ids that must all be present; the constructor keeps the array it is given rather than a
	 * copy, so later changes to that array change the check.
	 */
	int[] ids;

	@Override
	public boolean isSatisfiedAlt(ScriptHost script, Condition[] conditions, int priority, Context context) {
		int[] required = this.ids;
		for (int i = 0; i < required.length; i++) {
			int id = required[i];
			if (!context.hasId(id, (short) 160)) {
				return false;
			}
		}
		return true;
	}

	RequirementList(int[] ids) {
		this.ids = ids;
	}

	@Override
	public boolean isSatisfiedCopy(ScriptHost script, Condition[] conditions, int priority, Context context) {
		int[] required = this.ids;
		for (int i = 0; i < required.length; i++) {
			int id = required[i];
			if (!context.hasId(id, (short) 160)) {
				return false;
			}
		}
		return true;
	}

	@Override
	public boolean isSatisfied(ScriptHost script, Condition[] conditions, int priority, Context context) {
		int[] required = this.ids;
		for (int i = 0; i < required.length; i++) {
			int id = required[i];
			// Stops at the first missing id, so ids after it are never queried.
			if (!context.hasId(id, (short) 160)) {
				return false;
			}
		}
		return true;
	}

	@Override
	public boolean isSatisfiedWithExtra(ScriptHost script, Condition[] conditions, int priority, Context context, int extra) {
		int[] required = this.ids;
		for (int i = 0; i < required.length; i++) {
			int id = required[i];
			if (!context.hasId(id, (short) 160)) {
				return false;
			}
		}
		return true;
	}

	@Override
	public boolean isSatisfiedLast(ScriptHost script, Condition[] conditions, int priority, Context context) {
		int[] required = this.ids;
		for (int i = 0; i < required.length; i++) {
			int id = required[i];
			if (!context.hasId(id, (short) 160)) {
				return false;
			}
		}
		return true;
	}

	public static RequirementList readIdListAlt(RS2Buffer buffer) {
		// The count is one unsigned byte, so a list holds 0 to 255 ids, each 0 to 255; a count of
		// 0 gives an empty list that every isSatisfied variant accepts.
		int count = buffer.readUnsignedByte(-700559597);
		int[] ids = new int[count];
		for (int i = 0; i < count; ++i) {
			ids[i] = buffer.readUnsignedByte(-700559597);
		}
		return new RequirementList(ids);
	}

	public static RequirementList readIdListCopy(RS2Buffer buffer) {
		int count = buffer.readUnsignedByte(-700559597);
		int[] ids = new int[count];
		for (int i = 0; i < count; ++i) {
			ids[i] = buffer.readUnsignedByte(-700559597);
		}
		return new RequirementList(ids);
	}

	public static RequirementList readIdList(RS2Buffer buffer) {
		int count = buffer.readUnsignedByte(-700559597);
		int[] ids = new int[count];
		for (int i = 0; i < count; ++i) {
			ids[i] = buffer.readUnsignedByte(-700559597);
		}
		return new RequirementList(ids);
	}

	static void runClientScript(ScriptEvent event, int arg, int dummy) {
		Object[] args = event.args;
		int scriptId = (Integer) args[0];
		// args[0] must be an Integer script id; when no script is found for it, nothing runs and
		// no frame is allocated.
		ClientScript script = LoadUiUpdater.getClientScript(scriptId, (byte) -37);
		if (script != null) {
			ScriptState state = PairMatcher.allocateFrame((byte) -49);
			// Each local array is sized from the script's declared count, and arguments from index
			// 1 on fill them in order, each type into its own array with its own running index.
			state.intLocals = new int[823857281 * script.intLocalCount];
			int intIndex = 0;
			state.objectLocals = new String[691770439 * script.objectLocalCount];
			int stringIndex = 0;
			state.longLocals = new long[1671737577 * script.longLocalCount];
			int longIndex = 0;
			// Arguments that are not Integer, String or Long are skipped without taking a local
			// slot.
			for (int i = 1; i < args.length; ++i) {
				if (args[i] instanceof Integer) {
					int value = (Integer) args[i];
					// placeholder values are replaced by data from the event
					if (value == -2147483647) {
						value = 659046387 * event.sourceId;
					}
					if (value == -2147483646) {
						value = -441912181 * event.sourceIndex;
					}
					if (value == -2147483645) {
						// When the event has no object (or object2 below), the placeholders
						// derived from it become -1 instead.
						value = event.object != null ? 34646887 * event.object.definitionId : -1;
					}
					if (value == -2147483644) {
						value = event.keyCode * 1743922605;
					}
					if (-2147483643 == value) {
						value = event.object != null ? event.object.packedKeyLow * -875927841 : -1;
					}
					if (value == -2147483642) {
						value = event.object2 != null ? 34646887 * event.object2.definitionId : -1;
					}
					if (value == -2147483641) {
						value = event.object2 != null ? event.object2.packedKeyLow * -875927841 : -1;
					}
					if (value == -2147483640) {
						value = event.modifiers * -947459779;
					}
					if (-2147483639 == value) {
						value = -1525000691 * event.id;
					}
					state.intLocals[intIndex++] = value;
				} else if (args[i] instanceof String) {
					String text = (String) args[i];
					// Only the exact string event_opbase is swapped for the event's opbase text;
					// other strings pass through unchanged.
					if (text.equals("event_opbase")) {
						text = event.opbase;
					}
					state.objectLocals[stringIndex++] = text;
				} else if (args[i] instanceof Long) {
					long longValue = (Long) args[i];
					state.longLocals[longIndex++] = longValue;
				}
			}
			// Restores the depth recorded by queueScriptEvent, so a script started from a queued
			// event inherits its parent's depth.
			state.activeCount = event.stackDepth * -749882719;
			PcmStream.executeScript(script, arg, state, 1310897400);
		}
	}

	static final void queueScriptEvent(ObjectDefinition object, ScriptState script, byte dummy) {
		// Throws a RuntimeException once the scaled active count is 10 or more, so events are only
		// queued below that depth; objects without params queue nothing.
		if (788674971 * script.activeCount >= 10) {
			throw new RuntimeException();
		} else {
			if (object.params != null) {
				ScriptEvent event = new ScriptEvent();
				event.object = object;
				event.args = object.params;
				// Records the current depth on the event; runClientScript copies it back into the
				// new frame's activeCount.
				event.stackDepth = -1974554271 * script.activeCount + 740613811;
				client.secondaryEvents.add(event, (byte) 58);
			}
		}
	}

	static final void pushWidgetId(ScriptState script, int dummy) {
		// Pops a widget id and pushes that widget's minimapFlag into the same slot, leaving the
		// stack depth unchanged.
		int value = script.intStack[(script.stackPointer -= 98312473) * -937710807];
		ObjectDefinition widget = ComponentScripts.getWidget(value, -2097901443);
		script.intStack[(script.stackPointer += 98312473) * -937710807 - 1] = 516053361 * widget.minimapFlag;
	}

	static final void pushDefinitionId(ScriptState script, int dummy) {
		int value = script.intStack[(script.stackPointer -= 98312473) * -937710807];
		WorldEntry entry = TextInputHandler.getEntryByIndex(value, (byte) -58);
		// Pushes -1 when no entry exists at the popped index, otherwise the entry's category.
		int category = -1;

		if (entry != null) {
			category = 1089871041 * entry.category;
		}

		script.intStack[(script.stackPointer += 98312473) * -937710807 - 1] = category;
	}

	static MidiPlayer createWithDefaults(MidiPlayer source, byte dummy) {
		MidiPlayer player;
		if (source == null) {
			player = new MidiPlayer();
		} else {
			player = new MidiPlayer(source);
		}
		// Channel 9 is set to program 128 whether the player is new or built from source.
		player.setChannelProgram(9, 128, (byte) -68);
		return player;
	}

	static final void openNamedPage(ScriptState script, int dummy) {
		String pageName = (String) script.objectStack[(script.objectStackSize -= -46848683) * 639741949];
		// Pops a name from the object stack and an int from the int stack; the int becomes a flag
		// that is true only when it equals 1, and the counter read after the search is pushed as
		// the result.
		int value = script.intStack[(script.stackPointer -= 98312473) * -937710807];
		AnimatedEffect.searchObjectsByName(pageName, value == 1, 115584890);
		script.intStack[(script.stackPointer += 98312473) * -937710807 - 1] = ObjectDefinition7.counter * -186793971;
	}

	static final void lookupArrayValue(ScriptState script, int dummy) {
		// Replaces the top int in place with the enum's sorted index at that position, without
		// moving the stack pointer.
		script.intStack[-937710807 * script.stackPointer - 1] = script.enumDefinition.sortedIndices(1515247220)[script.intStack[-937710807 * script.stackPointer - 1]];
	}

	public static final void markReady(byte dummy) {
		client.uiReady = true;
	}
}
