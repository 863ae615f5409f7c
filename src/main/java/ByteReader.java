/*
 * Reads little-endian 16-bit values and length-prefixed strings from a byte array through a cursor
 * that each read moves forward. It also holds script handlers that pop arguments from a
 * ScriptState's int stack and push results onto its int or object stack. A string is a 16-bit
 * length followed by that many bytes, so the string readers rely on the short reader to move the
 * cursor past the prefix first. The static helpers reset ArrowSprite state, build character sort
 * keys and flip a stream's paused flag.
 */
import java.util.Iterator;

public class ByteReader {
	byte[] data;
	int position;

	/**
	 * Keeps the caller's array itself rather than a copy, so changes the caller makes later are
	 * seen by reads.
	 */
	ByteReader(byte[] bytes) {
		this.data = bytes;
		this.position = 0;
	}

	/**
	 * Reads two bytes, low byte first, moving the cursor one byte per step. Bytes 0x34 then 0x12
	 * give 0x1234 = 4660. The cast to short sign-extends, so 0xFF 0xFF gives -1.
	 */
	int readLittleEndianShort(byte unused) {
		int value = 0;

		for(int i = 0; i < 2; ++i) {
			value |= (this.data[(this.position += 1735001191) * -389359785 - 1] & 255) << 8 * i;
		}

		return (short)value;
	}

	String readString(int unused) {
		int length = this.readLittleEndianShort((byte)1);
		// A length of -1 marks a null string, and lengths above 256 are rejected. Both checks run
		// after the two prefix bytes have been read.
		if(-1 == length) {
			return null;
		} else if(length > 256) {
			throw new MalformedDataException();
		} else {
			// Decodes with the platform default charset, then moves the cursor past the string
			// bytes so the next read starts after them. A zero length yields an empty string.
			String text = new String(this.data, this.position * -389359785, length);
			this.position += length * 1735001191;
			return text;
		}
	}

	int readSignedShort() {
		int value = 0;

		for(int i = 0; i < 2; ++i) {
			value |= (this.data[(this.position += 1735001191) * -389359785 - 1] & 255) << 8 * i;
		}

		return (short)value;
	}

	String readStringDefault() {
		int length = this.readLittleEndianShort((byte)1);
		if(-1 == length) {
			return null;
		} else if(length > 256) {
			throw new MalformedDataException();
		} else {
			String text = new String(this.data, this.position * -389359785, length);
			this.position += length * 1735001191;
			return text;
		}
	}

	/**
	 * Installs a fresh node table of size 8 and zeroes the count, then disposes each pool. The
	 * pools stay in spawnPools afterwards.
	 */
	public static void resetAllListeners(int unused) {
		ArrowSprite.nodeTable = new LinkedNodeTable(8);
		ArrowSprite.count = 0;
		Iterator iterator = ArrowSprite.spawnPools.iterator();

		while(iterator.hasNext()) {
			SpawnPool pool = (SpawnPool)iterator.next();
			pool.dispose();
		}

	}

	static final void executeComponentScript(ScriptState state, int unused) {
		// Pops a packed component id; its upper 16 bits select the widget group, so 0x00050003
		// uses group 5.
		int componentId = state.intStack[(state.stackPointer -= 98312473) * -937710807];
		ObjectDefinition definition = ComponentScripts.getWidget(componentId, 1892869125);
		WidgetGroup group = CameraManager.widgetGroups[componentId >> 16];
		ErrorReporter.setWidgetTextFromArgs(definition, group, state, -141907707);
	}

	static final void pushCurrentString(ScriptState state, byte unused) {
		String text = null;
		if(EventQueueHolder.queue != null) {
			text = EventQueueHolder.queue.getText((byte)114);
		}

		// The pushed value is never null: it is empty when there is no queue or the queue has no
		// text.
		if(text == null) {
			text = "";
		}

		state.objectStack[(state.objectStackSize -= 46848683) * 639741949 - 1] = text;
	}

	static void pushComponentChildCount(ScriptState state, byte mode) {
		TaskDefinition definition = ActionTable.entryTable.getEntryAt(state.intStack[(state.stackPointer -= 98312473) * -937710807], 1261546781);
		// Reserves one result slot where the popped id was. It is filled with the requirement
		// count, or with 0 when there are no requirements.
		int stackIndex = (state.stackPointer += 98312473) * -937710807 - 1;
		if(null == definition.skillRequirements) {
			// the slot is reserved but left unwritten in this mode
			if(mode == 1) {
				return;
			}

			state.intStack[stackIndex] = 0;
		} else {
			state.intStack[stackIndex] = definition.skillRequirements.length;
		}
	}

	static final void runTargetScript(ScriptState state, int unused) {
		MapCursor cursor = null;
		if(state.useSecondary) {
			cursor = state.mapCursorB;
		} else {
			cursor = state.mapCursorA;
		}

		ObjectDefinition definition = cursor.definition;
		ArrayLookup.executeOnDefinition(definition, state, -1663622556);
	}

	static final void pushEntityName(ScriptState state, int unused) {
		NpcEntity entity = (NpcEntity)state.activeEntity;
		String name = entity.name;
		ActiveFrame frame = entity.activeFrame;
		// When the frame has transforms, the resolved frame's name replaces the entity's own name.
		// A frame that does not resolve yields an empty name.
		if(frame.transforms != null) {
			frame = frame.resolve(ResolverHolder.fallbackResolver, ResolverHolder.fallbackResolver, -1873125472);
			if(frame == null) {
				name = "";
			} else {
				name = frame.name;
			}
		}

		if(name == null) {
			name = "";
		}

		state.objectStack[(state.objectStackSize -= 46848683) * 639741949 - 1] = name;
	}

	static int getCharCollationKey(char c, Language language, byte unused) {
		// Each character gets sixteen key steps so that case variants sort next to each other. 'a'
		// (97) gives 1552, and 'A' is lowered to 'a' and gets 1553, right after it.
		int key = c << 4;
		if(Character.isUpperCase(c) || Character.isTitleCase(c)) {
			c = Character.toLowerCase(c);
			key = (c << 4) + 1;
		}

		// For the special language, 241 (ñ, or Ñ after lowering) gets 1762, which is 'n' times 16
		// plus 2. That places it just after 'N' at 1761.
		if(c == 241 && Language.specialLanguage == language) {
			key = 1762;
		}

		return key;
	}

	public static void toggleWidgetFlag(int key, int unused) {
		// A missing key does nothing. Otherwise the paused flag and the source's mute state are
		// flipped together so they stay in step.
		StreamSlot toggle = (StreamSlot)ClientTimer.timers.findByKey(key);
		if(toggle != null) {
			toggle.paused = !toggle.paused;
			toggle.source.setChannelMuted(toggle.paused, (byte)49);
		}

	}

	static final void showStringMessage(ScriptState state, short unused) {
		String message = (String)state.objectStack[(state.objectStackSize -= -46848683) * 639741949];
		VarEffect.sendMessage(message, 2123728568);
	}

	static final void pushInterfaceNamePrefix(ScriptState state, int unused) {
		int groupId = state.intStack[(state.stackPointer -= 98312473) * -937710807];
		if(CameraManager.widgetGroups[groupId] == null) {
			state.objectStack[(state.objectStackSize -= 46848683) * 639741949 - 1] = "";
		} else {
			// The group's first definition must exist. Its name must contain ':', because
			// substring(0, -1) throws.
			String name = CameraManager.widgetGroups[groupId].objectDefinitions[0].name;
			if(name == null) {
				state.objectStack[(state.objectStackSize -= 46848683) * 639741949 - 1] = "";
			} else {
				// text before the first ':'
				state.objectStack[(state.objectStackSize -= 46848683) * 639741949 - 1] = name.substring(0, name.indexOf(58));
			}
		}
	}
}
