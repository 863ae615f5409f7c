/**
 * Adds layer, priority and text fields to WidgetNode. Several getters all return the same
 * NamedTableLoader.namedEntries element at the scaled index, and a static setter stores a scaled
 * value in CameraX.activeIndex.
 */
public class WidgetNodeLayered extends WidgetNode
{
	public int layer;

	public int priority;

	public String label;

	static long lastUpdate;

	public String description;

	public WidgetNodeLayered()
	{
		super();
		// layer starts at a fixed scaled value rather than zero.
		layer = -563777133;
	}

	public NamedEntry getPrimaryEntry()
	{
		return NamedTableLoader.namedEntries[index * -1835353221];
	}

	public NamedEntry getPrimaryEntryIndexed(int dummy)
	{
		return NamedTableLoader.namedEntries[index * -1835353221];
	}

	public NamedEntry getSecondaryEntry()
	{
		return NamedTableLoader.namedEntries[index * -1835353221];
	}

	public NamedEntry getTertiaryEntry()
	{
		return NamedTableLoader.namedEntries[index * -1835353221];
	}

	public NamedEntry getQuaternaryEntry()
	{
		return NamedTableLoader.namedEntries[index * -1835353221];
	}

	public static void setActiveIndex(int value, byte dummy)
	{
		CameraX.activeIndex = value * -991868603;
	}
}
