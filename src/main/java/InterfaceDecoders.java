/*
 * Decodes Condition records from an RS2Buffer and implements script instructions that pop
 * arguments from, and push results onto, a ScriptState's int and object stacks. Each decoder reads
 * one unsigned byte, maps it to a LayoutMode and hands the rest of the buffer to that mode's
 * reader. Other helpers queue sound effects, write per-slot animation values into a component and
 * convert float matrices to fixed point. The class is never instantiated, because its constructor
 * throws.
 */
import java.io.File;

public class InterfaceDecoders
{
	public static Condition decodeInterface(RS2Buffer buffer)
	{
		// The tag byte is consumed even when the mode matches none of the three handled kinds, in
		// which case the result is null.
		LayoutMode mode = FriendEntry2.forId(buffer.readUnsignedByte(-700559597), (byte) 4);

		return LayoutMode.DESCRIPTOR == mode ? ChunkedOggMediaDemuxer.readDescriptor(buffer, -1755401852) : (mode == LayoutMode.PAIR ? ScriptOpcodes.readPair(buffer, 1090501977) : (mode == LayoutMode.ENTRY ? CollisionData.decodeEntry(buffer, (byte) 23) : null));
	}

	public static Condition decodeSecondaryInterface(RS2Buffer buffer)
	{
		LayoutMode mode = FriendEntry2.forId(buffer.readUnsignedByte(-700559597), (byte) 4);

		return LayoutMode.DESCRIPTOR == mode ? ChunkedOggMediaDemuxer.readDescriptor(buffer, -1249787721) : (mode == LayoutMode.PAIR ? ScriptOpcodes.readPair(buffer, 1469208667) : (mode == LayoutMode.ENTRY ? CollisionData.decodeEntry(buffer, (byte) 113) : null));
	}

	/**
	 * Throws unconditionally, so the class is used only through its static methods.
	 */
	InterfaceDecoders() throws Throwable
	{
		throw new Error();
	}

	static final void openLinkFromStack(ScriptState state, byte VARIABLE_LENGTH_FRAME_PART_TABLE)
	{
		// Pops the top object and casts it to String; any other object type fails with
		// ClassCastException.
		String link = (String) state.objectStack[(state.objectStackSize -= -46848683) * 639741949];

		ScriptValueType.addFriend(link, (byte) -16);
	}

	static final void pushFrameId(ScriptState state, int VARIABLE_LENGTH_FRAME_PART_TABLE)
	{
		state.intStack[(state.stackPointer += 98312473) * -937710807 - 1] = 1003550533 * state.enumDefinition.lastMarker;
	}

	static final void pushCameraPosition(ScriptState state, int VARIABLE_LENGTH_FRAME_PART_TABLE)
	{
		// Runs before the two pushes. Width is pushed first and height second, so a script pops
		// height before width.
		MusicTrackLoader.applyViewportScale(0, 0, 516053361 * client.mainComponent.minimapFlag, 437250785 * client.mainComponent.flagsB, false, (byte) 38);
		state.intStack[(state.stackPointer += 98312473) * -937710807 - 1] = client.viewportWidth * -497431039;
		state.intStack[(state.stackPointer += 98312473) * -937710807 - 1] = client.viewportHeight * 359856159;
	}

	static final void pushComponentState(ScriptState state, byte VARIABLE_LENGTH_FRAME_PART_TABLE)
	{
		int componentId = state.intStack[(state.stackPointer -= 98312473) * -937710807];
		// The component id's high 16 bits select the widget group, e.g. id 0x00050003 reads
		// widgetGroups[5].
		ObjectDefinition component = ComponentScripts.getWidget(componentId, 1030758964);
		WidgetGroup ordering = CameraManager.widgetGroups[componentId >> 16];

		ClientScriptExec.runComponentScript(component, ordering, state, -543666943);
	}

	public static Effect addSoundEffect(int effectType, int effectId, int effectWidth, int effectPeak, int effectRate, int duration, byte dummy)
	{
		// A sound is queued only when effect volume is nonzero, the id is nonzero, fewer than 50
		// effects are queued and the type is not -1; otherwise null is returned and nothing is
		// queued.
		if (Settings.preferences.effectVolume.getSoundLevel(-2068273189) != 0 && effectId != 0 && SoundEffectManager.queueSize * 49139505 < 50 && -1 != effectType)
		{
			Effect effect = new Effect((byte) 1, effectType, effectId, effectWidth, effectPeak, effectRate, duration, null);

			// The queue size is grown first and the effect is stored in the new last slot.
			SoundEffectManager.effectQueue[(SoundEffectManager.queueSize -= 2086983215) * 49139505 - 1] = effect;
			return effect;
		}
		return null;
	}

	public static File getCacheDirectory(byte dummy)
	{
		return CompositeModelDefinition.cacheDirectory;
	}

	static final void runPendingScript(ScriptState state, int VARIABLE_LENGTH_FRAME_PART_TABLE)
	{
		MapCursor selected;
		if (state.useSecondary)
		{
			selected = state.mapCursorB;
		}
		else
		{
			selected = state.mapCursorA;
		}
		MapCursor cursor = selected;
		ObjectDefinition component = cursor.definition;
		WidgetGroup group = cursor.group;

		// Pops an int into the component and group that the selected cursor points at.
		DisplayMode2.popIntIntoField(component, group, state, 1304051454);
	}

	static void setAnimationDelay(int slotReference, int value, int VARIABLE_LENGTH_FRAME_PART_TABLE)
	{
		KeyedNode holder = DisplayMode2.getOrCreate(5, slotReference);

		// The holder is prepared before its value is overwritten.
		holder.prepare((byte) -119);
		holder.value = value * -1655449005;
	}

	static final void setItemArrayValue(ObjectDefinition lookupItem, ScriptState state, short VARIABLE_LENGTH_FRAME_PART_TABLE)
	{
		// The value is popped before the index, so the script pushes the index first. The index
		// arrives 1-based and is made 0-based here.
		int value = state.intStack[(state.stackPointer -= 98312473) * -937710807];
		int index = state.intStack[(state.stackPointer -= 98312473) * -937710807] - 1;
		int arrayIndex = index;

		// Only shape types 6 and 2 accept slot values; any other type throws.
		if (-1001045855 * lookupItem.shapeType != 6 && 2 != -1001045855 * lookupItem.shapeType)
		{
			throw new RuntimeException("");
		}

		ActiveFrame frameType = ObjectMode.definitionLoader.getDefinition(-1781327493 * lookupItem.shapeValue, 1404707182);

		if (lookupItem.animState == null)
		{
			// animState is created on first use, and its flag is true only for shape type 6.
			lookupItem.animState = new AnimState(frameType, -1001045855 * lookupItem.shapeType == 6);
		}

		// The timestamp is refreshed before the bounds checks, so it changes even when a later
		// check throws.
		lookupItem.animState.timestamp = TileCoord.nextLongId(584456697) * 7467713779253192983L;

		// With an indexMap the script index is remapped: index 0 with indexMap {3, …} writes slot
		// 3. An index outside the map throws.
		if (frameType.indexMap != null)
		{
			if (index < 0 || index >= frameType.indexMap.length)
			{
				throw new RuntimeException("");
			}

			arrayIndex = frameType.indexMap[index];
		}

		if (frameType.slots == null || arrayIndex < 0 || arrayIndex >= frameType.slots.length)
		{
			throw new RuntimeException("");
		}


		// The value is narrowed to short, keeping its low 16 bits.
		lookupItem.animState.values[arrayIndex] = (short) value;

		// Invalidated after the write so the new value is picked up.
		WidgetUpdater.invalidate(lookupItem, 1046772128);
	}

	static short[][] convertFloatMatrixToShorts(float[][] source, short[][] target, int VARIABLE_LENGTH_FRAME_PART_TABLE)
	{
		// Rows run over source and columns over each target row, so target needs at least as many
		// rows as source and each source row must be as long as the matching target row.
		for (int row = 0; row < source.length; ++row)
		{
			for (int column = 0; column < target[row].length; ++column)
			{
				// Scales to fixed point with truncation: 1.0 gives 16383 and 0.5 gives 8191.
				target[row][column] = (short) (source[row][column] * 16383.0F);
			}
		}


		return target;
	}
}
