/*
 * Walks a WorldRenderer array from the front with one cursor. The hasNext-style checks compare the
 * cursor with the array length, and the next-style calls advance the cursor before reading, with
 * several methods repeating one check or one advance-and-read. The mutating calls all throw
 * UnsupportedOperationException. The class also carries static script handlers that pop and push
 * values on a ScriptState's int and object stacks, and a loader that fills static font and
 * text-renderer fields from the shared font store.
 */
import java.util.Iterator;

public class ArrayIterator implements Iterator
{
	/**
	 * The array passed in is stored as it is, so later changes to it show through the iterator.
	 */
	WorldRenderer[] items;

	/**
	 * Kept in a scaled form: every read multiplies it by -1959655073 before comparing or indexing,
	 * so any write has to use the same step constant as the next-style calls.
	 */
	int cursor;

	ArrayIterator(WorldRenderer[] items)
	{
		super();
		this.cursor = 0;
		this.items = items;
	}

	public boolean hasNextItem()
	{
		return -1959655073 * cursor < items.length;
	}

	@Override
	public Object next()
	{
		// Adds the step to the stored cursor first, then decodes it and subtracts one, so the
		// element read is the one just passed over. There is no length guard here, so a call past
		// the end throws ArrayIndexOutOfBoundsException.
		return items[(cursor += 32281247) * -1959655073 - 1];
	}

	@Override
	public void remove()
	{
		throw new UnsupportedOperationException();
	}

	@Override
	public boolean hasNext()
	{
		return -1959655073 * cursor < items.length;
	}

	public boolean hasMoreItems()
	{
		return -1959655073 * cursor < items.length;
	}

	public void removeAt()
	{
		throw new UnsupportedOperationException();
	}

	public Object nextItem()
	{
		return items[(cursor += 32281247) * -1959655073 - 1];
	}

	public Object advanceItem()
	{
		return items[(cursor += 32281247) * -1959655073 - 1];
	}

	public Object takeItem()
	{
		return items[(cursor += 32281247) * -1959655073 - 1];
	}

	public void setItem()
	{
		throw new UnsupportedOperationException();
	}

	public void addItem()
	{
		throw new UnsupportedOperationException();
	}

	public void insertItem()
	{
		throw new UnsupportedOperationException();
	}

	public void replaceItem()
	{
		throw new UnsupportedOperationException();
	}

	public void sortItems()
	{
		throw new UnsupportedOperationException();
	}

	public boolean hasNextEntry()
	{
		return -1959655073 * cursor < items.length;
	}

	static final void pushStringHash(ScriptState state, int dummy)
	{
		// Pops one string from the object stack. If it starts with the tag makeImgTag builds for 0
		// or 1, the first seven characters are dropped before the name lookup.
		String text = (String) state.objectStack[(state.objectStackSize -= -46848683) * 639741949];
		if (text.startsWith(ScriptHelpers.makeImgTag(0, (byte) 1)) || text.startsWith(ScriptHelpers.makeImgTag(1, (byte) 1)))
		{
			text = text.substring(7);
		}

		state.intStack[(state.stackPointer += 98312473) * -937710807 - 1] = CacheStoreV.findClientIndexByName(text, -2138488199);
	}

	static final void pushUpperBits(ScriptState state, int dummy)
	{
		// Pops one int and pushes bits 14 to 27 of it, so the stack size is unchanged. For
		// example, 81923 shifted right by 14 is 5, and masking with 16383 keeps 5.
		int value = state.intStack[(state.stackPointer -= 98312473) * -937710807];
		state.intStack[(state.stackPointer += 98312473) * -937710807 - 1] = value >> 14 & 16383;
	}

	static final void pushCounter(ScriptState state, int dummy)
	{
		state.intStack[(state.stackPointer += 98312473) * -937710807 - 1] = 155757581 * ClientCounter.count;
	}

	public static void loadCacheReferences(GraphicsContext context, int dummy)
	{
		// Three font ids are each loaded twice, once as a TextRenderer and once as a bitmap font.
		// Each pair uses the same scaled id, so the two static fields for one id hold the same
		// font.
		MinimapRenderer.textRenderer = (TextRenderer) FontStore.fonts.getFont(client.fontSource, -184796765 * MapIconLoader.p11FullId, true, true, (byte) 37);
		MapIconLoader.p11FontMetrics = FontStore.fonts.getBitmapFont(client.fontSource, MapIconLoader.p11FullId * -184796765, -1951558005);
		RegionTools.textRenderer = (TextRenderer) FontStore.fonts.getFont(client.fontSource, MapIconLoader.p12FullId * -209438389, true, true, (byte) 13);
		WidgetSender.font = FontStore.fonts.getBitmapFont(client.fontSource, MapIconLoader.p12FullId * -209438389, 397847821);
		ObjectDefinitionLoader.textRenderer = (TextRenderer) FontStore.fonts.getFont(client.fontSource, 705656941 * MapIconLoader.b12FullId, true, true, (byte) 69);
		RenderBenchmark.font = FontStore.fonts.getBitmapFont(client.fontSource, MapIconLoader.b12FullId * 705656941, -1971895339);
	}
}
