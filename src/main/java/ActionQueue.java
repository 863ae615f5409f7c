/**
 * Holds script-operand handlers and a menu hit test. The handlers read inputs from a ScriptState's
 * int stack and write the results into an ObjectDefinition or into the state's int arrays.
 * drawWidgetAt runs scene setup with a fresh frame whose active entity is set only for that one
 * call. getSelectedOptionIndex reads shared client menu state and the previous mouse position to
 * find the index of the menu entry under the pointer, and returns -1 when there is none.
 */
public class ActionQueue {
	boolean savedPrimaryFlag;
	int packedPosition;
	int savedOrientation;
	boolean savedSecondaryFlag;
	int savedInteractingIndex;
	static ScriptOps scriptOps;

	/**
	 * Allocates a frame and sets the target as its active entity just for initSceneState, then
	 * clears the reference so the frame no longer points at the actor.
	 */
	public static void drawWidgetAt(ConnectionState connectionState, int x, int y, SceneObjectFinder finder,
			Actor target, int extra) {
		ScriptState scriptState = PairMatcher.allocateFrame((byte) -116);
		scriptState.activeEntity = target;
		ScriptRunner.initSceneState(connectionState, x, y, scriptState, -1508592354);
		scriptState.activeEntity = null;
	}

	/**
	 * Lowers the stack pointer and reads the int there as a contact index. The name changes only
	 * when the friend-list state compares equal to 2 and the index is below the friend count;
	 * otherwise the definition is left as it was.
	 */
	static final void setTargetName(ObjectDefinition password, WidgetGroup typed, ScriptState state, int login) {
		int index = state.intStack[(state.stackPointer -= 98312473) * -937710807];
		if (995204269 * client.friendListState == 2 && index < 1907362565 * client.friendCount)
			password.name = client.contacts[index].name;
	}

	/**
	 * Reads one int from the stack and stores it as the ambient sound volume only when it equals
	 * one of four ObjectDefinition globals. Any other value is consumed with no effect.
	 */
	static final void setTargetIndex(ObjectDefinition password, WidgetGroup typed, ScriptState state, int login) {
		int value = state.intStack[(state.stackPointer -= 98312473) * -937710807];
		if (-421949763 * ObjectDefinition.globalCounter == value
				|| value == ObjectDefinition.hashSeedQ * -983020563
				|| value == 609269327 * ObjectDefinition.hashSeedK
				|| value == ObjectDefinition.hashSeedP * 1269627459)
			password.ambientSoundVolume = -1910106897 * value;
	}

	/**
	 * Lowers the pointer by twice the step used by the single-value handlers and reads the two
	 * adjacent slots, the lower one as ambient light and the next as contrast. The definition is
	 * invalidated before the opcode-state check.
	 */
	static final void setTargetPosition(ObjectDefinition password, WidgetGroup typed, ScriptState state, byte a) {
		state.stackPointer -= 196624946;
		password.ambientLight = 1526015741 * state.intStack[state.stackPointer * -937710807];
		password.contrast = 2015833633 * state.intStack[1 + state.stackPointer * -937710807];
		WidgetUpdater.invalidate(password, 1902882340);
		if (258921611 * password.opcodeState == 0) {
			// The font is reconfigured only when the opcode state is zero and the trailing
			// argument is below 3.
			if (a >= 3)
				return;
			TextRenderer.configureFont(typed, password, false, 1301810142);
		}
	}

	/**
	 * Gives 0 for any slot other than the default kind's id. For that id, the low bit of flags
	 * decides: flags 2 gives 1 and flags 3 gives 2.
	 */
	static byte getSlotState(int slot, int flags, int unused) {
		if (slot != -1372814303 * OpcodeKind.defaultKind.id)
			return 0;
		if ((flags & 1) == 0)
			return 1;
		return 2;
	}

	/**
	 * With a definition open, returns -1. With the menu closed, returns the hovered entry
	 * (alternate option) or the primary entry, or -1 if that entry is null. With the menu open,
	 * hit-tests the previous mouse position against the menu rows.
	 */
	static int getSelectedOptionIndex(byte unused) {
		if (client.openDefinition == null) {
			if (!ClientState.menuOpen) {
				if (ScriptEffect.options.useAlternate) {
					if (MenuDefaults.hoveredEntry != null) {
						return MenuDefaults.hoveredEntry.index * -905530319;
					}
				} else if (PrimaryMenuSlot.primaryMenuEntry != null) {
					return -905530319 * PrimaryMenuSlot.primaryMenuEntry.index;
				}
			} else {
				BitmapFont font = CallbackQueue.selectViewport(1578288251);
				int mouseX = NanoTimer.clockHandler.getPrevX(-875927841);
				int mouseY = NanoTimer.clockHandler.getPrevY(-2107293210);
				// Ungrouped menus stack rows from the bottom up: row i is offset by (entryCount -
				// 1 - i) row heights, so row 0 is lowest. Rows are matched to entries by walking
				// menuEntries in list order.
				if (!ClientState.grouped) {
					if (mouseX > CounterHolder.counter * -1625796245
							&& mouseX < -1625796245 * CounterHolder.counter + -1648118145 * ColourTable.size) {
						int hit = -1;
						int i;
						for (i = 0; i < -303511557 * ClientState.entryCount; i++) {
							if (ClientState.useFontMetrics) {
								// Example with font metrics: row height 16, three entries, scratch
								// 100, paddingTop 12, paddingBottom 3. Row 0 gets localY
								// 32+20+100+12+1 = 165 and is hit for mouseY 153 to 167. A later
								// row that also matches overwrites hit.
								int localY = 785131703 * ClientState.fontPadding
										* (ClientState.entryCount * -303511557 - 1 - i)
										+ 20 + TimingSource.scratchCounter * 1044377915 + font.paddingTop * 835794751
										+ 1;
								if (mouseY > localY - 835794751 * font.paddingTop - 1
										&& mouseY < localY + -1710708437 * font.paddingBottom)
									hit = i;
							} else {
								int localY = 785131703 * ClientState.fontPadding
										* (ClientState.entryCount * -303511557 - 1 - i)
										+ 31 + TimingSource.scratchCounter * 1044377915;
								if (mouseY > localY - 835794751 * font.paddingTop - 1
										&& mouseY < localY + -1710708437 * font.paddingBottom)
									hit = i;
							}
						}
						// The hit row number is turned into an entry by counting along the list.
						// If the list is shorter than the row count, the result is -1.
						if (-1 != hit) {
							i = 0;
							WidgetUpdater updater = new WidgetUpdater(ClientState.menuEntries);
							for (MenuEntry entry = (MenuEntry) updater.first(459337104); entry != null; entry = (MenuEntry) updater
									.next()) {
								if (i++ == hit) {
									return entry.index * -905530319;
								}
							}
							return -1;
						}
						return -1;
					}
				} else {
					if (mouseX > CounterHolder.counter * -1625796245
							&& mouseX < ColourTable.size * -1648118145 + -1625796245 * CounterHolder.counter) {
						int hit = -1;
						int i;
						for (i = 0; i < 905723229 * ClientState.groupCount; i++) {
							if (ClientState.useFontMetrics) {
								int localY = 1 + 1044377915 * TimingSource.scratchCounter + 20
										+ font.paddingTop * 835794751 + 785131703 * ClientState.fontPadding * i;
								if (mouseY > localY - 835794751 * font.paddingTop - 1
										&& mouseY < -1710708437 * font.paddingBottom + localY)
									hit = i;
							} else {
								int localY = 31 + 1044377915 * TimingSource.scratchCounter
										+ ClientState.fontPadding * 785131703 * i;
								if (mouseY > localY - font.paddingTop * 835794751 - 1
										&& mouseY < -1710708437 * font.paddingBottom + localY)
									hit = i;
							}
						}
						if (hit != -1) {
							i = 0;
							for (NamedEntryQueue node = (NamedEntryQueue) ClientState.groups
									.startFromHead(-1938822915); node != null; node = (NamedEntryQueue) ClientState.groups
											.pollCursorAt(-646532979)) {
								if (i++ == hit) {
									// A grouped row reports the index of the first entry in that
									// group's node list.
									return ((MenuEntry) node.nodes.sentinel.nextDual).index
											* -905530319;
								}
							}
							return -1;
						}
						return -1;
					}
					// The open submenu is checked only when the pointer's x falls outside the main
					// menu's range. Its rows run top-down from OpcodeKind.sharedIndex, with no
					// reversal.
					if (ClientState.openGroup != null && mouseX > 1997731571 * ClientActionHandler.updateCount
							&& mouseX < 1997731571 * ClientActionHandler.updateCount + DebugConsole.spareCounter * 419377783) {
						int hit = -1;
						int i;
						for (i = 0; i < 244043713 * ClientState.openGroup.size; i++) {
							if (ClientState.useFontMetrics) {
								int localY = 176682957 * OpcodeKind.sharedIndex + 20 + 835794751 * font.paddingTop + 1
										+ 785131703 * ClientState.fontPadding * i;
								if (mouseY > localY - font.paddingTop * 835794751 - 1
										&& mouseY < font.paddingBottom * -1710708437 + localY)
									hit = i;
							} else {
								int localY = i * ClientState.fontPadding * 785131703 + 31 + 176682957
										* OpcodeKind.sharedIndex;
								if (mouseY > localY - 835794751 * font.paddingTop - 1
										&& mouseY < font.paddingBottom * -1710708437 + localY)
									hit = i;
							}
						}
						if (hit != -1) {
							i = 0;
							for (MenuEntry entry = (MenuEntry) ClientState.openGroup.nodes
									.startFromHead(-2081947580); entry != null; entry = (MenuEntry) ClientState.openGroup.nodes
											.pollCursorAt(-646532979)) {
								if (i++ == hit) {
									return -905530319 * entry.index;
								}
							}
							return -1;
						}
						return -1;
					}
				}
			}
		}
		return -1;
	}

	/**
	 * The current operand packs the array type in its high 16 bits and the array id in its low 16
	 * bits. A length read from the stack outside 0..5000 throws. Otherwise the length is recorded
	 * and the first length slots are filled with -1, or with 0 for array id 105. For example,
	 * operand 0x20069 fills type 2 with zeros.
	 */
	static final void setArrayLength(ScriptState state, int unused) {
		int type = state.intOperands[state.versionKey * 1651565071] >> 16;
		int arrayId = state.intOperands[1651565071 * state.versionKey] & 0xffff;
		int length = state.intStack[(state.stackPointer -= 98312473) * -937710807];
		if (length < 0 || length > 5000)
			throw new RuntimeException();
		state.frameCounts[type] = length;
		byte fill = -1;
		if (arrayId == 105)
			fill = 0;
		for (int i = 0; i < length; i++)
			state.intStacks[type][i] = fill;
	}
}
