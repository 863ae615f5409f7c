/**
 * Abstract base holding a set of flag bits. Its accessors each test one mask on a scaled reading
 * of the flags: 1 for hidden, 2 for locked, 4 for selectable and 8 for animated, with several
 * methods repeating the same test. It also hosts static script handlers that take the active map
 * cursor's definition and group, pop int or string arguments from a ScriptState and push results.
 * A range check against two OpcodeKind ids and a getter for the shared cache index complete it.
 */
public abstract class WidgetNode
{
	static final int FLAG_LOCKED = 2;

	/**
	 * Stored scaled: every test multiplies it by 1352295453 before masking, so a bit must be
	 * written in the same scaled form to be seen.
	 */
	public int flags;

	static final int FLAG_SELECTABLE = 4;

	static final int FLAG_HIDDEN = 1;

	static final int FLAG_ANIMATED = 8;

	public static Renderer cachedRenderer;

	int index;

	public int slot;

	public boolean isHidden(int dummy)
	{
		return (flags * 1352295453 & FLAG_HIDDEN) != 0;
	}

	public boolean isAnimated(byte dummy)
	{
		return (1352295453 * flags & FLAG_ANIMATED) != 0;
	}

	public boolean isSelectable(int dummy)
	{
		return (1352295453 * flags & FLAG_SELECTABLE) != 0;
	}

	public boolean isLocked()
	{
		return (flags * 1352295453 & FLAG_LOCKED) != 0;
	}

	public boolean hasHiddenFlag()
	{
		return (flags * 1352295453 & FLAG_HIDDEN) != 0;
	}

	public boolean isSelectableAlt1()
	{
		return (1352295453 * flags & FLAG_SELECTABLE) != 0;
	}

	public boolean isSelectableAlt2()
	{
		return (1352295453 * flags & FLAG_SELECTABLE) != 0;
	}

	public boolean isSelectableAlt3()
	{
		return (1352295453 * flags & FLAG_SELECTABLE) != 0;
	}

	public boolean isSelectableAlt4()
	{
		return (1352295453 * flags & FLAG_SELECTABLE) != 0;
	}

	public boolean isSelectableAlt5()
	{
		return (1352295453 * flags & FLAG_SELECTABLE) != 0;
	}

	public boolean isLockedFlag(int dummy)
	{
		return (flags * 1352295453 & FLAG_LOCKED) != 0;
	}

	static final void runOnActiveComponent(ScriptState state, int dummy)
	{
		MapCursor selected;
		// useSecondary decides which cursor's definition and group are handed to the component
		// script.
		if (state.useSecondary)
		{
			selected = state.mapCursorB;
		}
		else
		{
			selected = state.mapCursorA;
		}

		MapCursor cursor = selected;
		ObjectDefinition definition = cursor.definition;
		WidgetGroup group = cursor.group;
		ComponentScripts.runForComponent(definition, group, state, -1463708360);
	}

	public static boolean inRange(int value, int dummy)
	{
		// Both ends are inclusive, so the FIRST_KIND and LAST_KIND ids count as in range.
		return value >= -1372814303 * OpcodeKind.FIRST_KIND.id && value <= OpcodeKind.LAST_KIND.id * -1372814303;
	}

	/**
	 * Pops a friends list index. Outside friends list state 2, or for an index not below the friend
	 * count, it pushes 0 without reading the contacts array.
	 */
	static final void pushPlayerVisibility(ScriptState state, byte check)
	{
		int playerIndex = state.intStack[(state.stackPointer -= 98312473) * -937710807];
		if (client.friendListState * 995204269 == 2 && playerIndex < client.friendCount * 1907362565)
		{
			// With check equal to 9 this branch pushes nothing. Any other value pushes 1 for a
			// visible contact and 0 for one not visible.
			if (check != 9)
			{
				state.intStack[(state.stackPointer += 98312473) * -937710807 - 1] = client.contacts[playerIndex].isVisible ? (check != 9 ? 1 : 0) : 0;
			}
		}
		else
		{
			state.intStack[(state.stackPointer += 98312473) * -937710807 - 1] = 0;
		}
	}

	static final void setNameFromStack(ObjectDefinition definition, WidgetGroup group, ScriptState state, int dummy)
	{
		String text = (String) state.objectStack[(state.objectStackSize -= -46848683) * 639741949];
		// When the helper returns non-null, the text's last character is removed before the text
		// is parsed into script arguments.
		if (ScriptHelpers.popIntArrayIfYSuffix(text, state, (byte) 105) != null)
		{
			text = text.substring(0, text.length() - 1);
		}

		definition.dynamicValue = ScriptOps2.buildScriptArgs(text, state, -881234177);
		// This flag records that dynamicValue has been assigned, apart from what value it holds.
		definition.dynamicValueSet = true;
	}

	// The cached archive is the index DateUtils.setCachedArchive keeps (NanoTimer.cacheIndex).
	public static CacheIndex getDefaultCache(int dummy)
	{
		return NanoTimer.cacheIndex;
	}

	/**
	 * Time until which the console's script pause lasts; stored multiplied by 4896234892444406177L,
	 * read with 5110598017788318305L.
	 */
	static long pauseUntil;
}
