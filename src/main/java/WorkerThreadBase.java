/**
 * Holds the state shared between a mixing worker thread and the code that controls it, plus static
 * script handlers that work on a ScriptState's int and object stacks. stopRequested, mixers and
 * running are volatile, so a write from one thread is seen by the other. Most handlers pop any
 * arguments, consult client-wide settings or tables, and push one result. applyStateChange and
 * updateInputFlags push nothing; they change settings and subsystems instead.
 */
public abstract class WorkerThreadBase implements Runnable {
	volatile boolean stopRequested;
	volatile SoundMixer[] mixers;
	volatile boolean running;
	static AbstractRasterizer[] rasterizers;
	static CacheIndex cacheIndex;

	WorkerThreadBase() {
		stopRequested = false;
		// Exactly two mixer slots; WorkerThread loops over indices 0 and 1.
		mixers = new SoundMixer[2];
		running = false;
	}

	static final void pushEntryName(ScriptState state, int arg1) {
		int index = state.intStack[((state.stackPointer -= 98312473)
				* -937710807)];
		// The member name is written only when a clan name is set and index is below the member
		// count; otherwise an empty string fills the slot.
		if (client.clanName != null && index < (ClanChat.memberCount * 845314169)) {
			state.objectStack[(state.objectStackSize -= 46848683)
					* 639741949 - 1] = (ClanMembers.members[index].name);
		} else {
			state.objectStack[(state.objectStackSize -= 46848683)
					* 639741949 - 1] = ("");
		}
	}

	static final void pushLookupByName(ScriptState state, byte arg0) {
		String name = ((String) state.objectStack[(state.objectStackSize -= -46848683)
				* 639741949]);
		int id = state.intStack[((state.stackPointer -= 98312473)
				* -937710807)];
		// Loads the font with the popped id and pushes the width of name as measured with the name
		// icon sprites.
		BitmapFont font = CompositeModelDefinition.loadFileData(
				ArchiveFont.fontIndex, id, 0, (byte) 27);
		state.intStack[(state.stackPointer += 98312473) * -937710807
				- 1] = (font.measureTaggedWidth(name, NameIcons.nameIconSprites,
						(short) 16384));
	}

	static final void applyStateChange(ScriptState state, int arg1) {
		int index = state.intStack[((state.stackPointer -= 98312473)
				* -937710807)];
		int current = (Settings.preferences.musicVolume
				.getLevel(-663354879));
		// Nothing changes when the requested level equals the current one.
		if (current != index) {
			if (ConnectionManager.isReady(client.gameState * 1881519639,
					231535812)) {
				// These checks use the old level, read before setValue stores the new one. Going
				// up from 0 with a pending music id starts that track at the new level; going down
				// to 0 clears state; any other change only records the pending value.
				if (current == 0
						&& SoundEffectManager.pendingMusicId * -550591017 != -1) {
					SymbolNode.playSound(
							DefinitionLoader2.definitionLoader2Index,
							SoundEffectManager.pendingMusicId
									* -550591017,
							0, index, false, (byte) 0);
					ScriptState.resetState(-1968900841);
					SoundEffectManager.musicRequestPending = false;
				} else if (index == 0) {
					Opcode.clearCachedState(1859920361);
					SoundEffectManager.musicRequestPending = false;
				} else {
					Alignment.setPendingValue(index, (byte) 1);
				}
			}
			// The new level is stored and saved, and saveRequested cleared, even when the
			// connection was not ready.
			Settings.preferences.setValue(
					(Settings.preferences.musicVolume),
					index, -1796505248);
			MapIconLoader.saveClientBuffer(-1358477367);
			client.saveRequested = false;
		}
	}

	static final void pushEntryValue(ScriptState state, byte arg1) {
		int index = state.intStack[((state.stackPointer -= 98312473)
				* -937710807)];
		state.intStack[(state.stackPointer += 98312473)
				* -937710807 - 1] = (client.valueEntries[index].value
				* -1866609645);
	}

	public static void updateInputFlags(int arg0) {
		// Builds one mask: flag mode 1 sets 0x1, 0x2, 0x4, 0x10 and 0x20 (0x37), and toggle 0 adds
		// 0x40, so both together give 0x77.
		int i = 0;
		if (Settings.preferences.flagMode
				.getFlag((short) 2048) == 1) {
			i = i | 0x1;
			i |= 0x10;
			i |= 0x20;
			i |= 0x2;
			i |= 0x4;
		}
		if (Settings.preferences.toggleControl
				.getToggle(1650036999) == 0) {
			i |= 0x40;
		}
		// The same mask goes to each subsystem in turn, and copyFromClient runs last, after all of
		// them have it.
		ObjectDefinition.setPlayerModelDetail(i, (byte) -88);
		client.activeRegion.getDefinitionLoader(-1268425891)
				.resetCachesWithScale(i, 2079743742);
		DefinitionLists.widgetList.getActiveSet(-29488725).resetCachesWithScale(i, 147888251);
		EventType.itemLoader.setModelLevel(i, -661637791);
		ObjectMode.definitionLoader.setResetCycleQuaternary(i, 176833318);
		FlagHandlerHolder.handler.changeFlags(i, -532880789);
		BufferStringUtils.setCurrentIndex(i, 1263466980);
		WidgetNodeLayered.setActiveIndex(i, (byte) 2);
		FlagBytesValue.setAndNotify(i, (byte) -3);
		ObjectDefinition.setModelLighting(i);
		NamedTableLoader.setSelectedTab(i, 1892329112);
		client.activeRegion.copyFromClient(-1539949155);
	}

	public static int getCurrentCount(short arg0) {
		return LoadingStateManager.progressSecondary * -1892941267;
	}

	static final void pushFlagState(ScriptState state, int arg1) {
		// Pushes 1 when flag mode is 1 and 0 otherwise, without popping anything.
		state.intStack[(state.stackPointer += 98312473)
				* -937710807 - 1] = ((Settings.preferences
						.flagMode.getFlag((short) 2048)) == 1 ? 1
						: 0);
	}

	/**
	 * Returns true when the definition's map scene value is -1. Otherwise it looks up that scene's
	 * file and returns true when its sprite value is -1 or the file reports ready.
	 */
	static boolean isEntryHidden(MapEntity entry, byte arg1) {
		ObjectDefinition4 def = (client.activeRegion
				.getDefinitionLoader(-1310880741)
				.getDefinition(entry.getId(1373792989), 97301304));
		if (-1 == -762216121 * def.mapSceneId) {
			return true;
		}
		CacheIndexFile file = (LoadingStateManager.definitionStore
				.getDefinition(-762216121 * def.mapSceneId, 721083818));
		return file.spriteId * 2039904785 == -1 || file
				.isReady(2090061656);
	}
}
