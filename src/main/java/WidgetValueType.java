/**
 * A value type that returns -1 only for TypeKind.NONE_4208, in each of its three resolve methods,
 * and the kind's default value otherwise. Its static helpers keep the items on a tile ordered by
 * value in a shared table, choose the text shown for an option, and pass a script's current cursor
 * definition and group to EventQueueHolder.
 */
final class WidgetValueType extends ScriptValueType {
	public static CacheIndex cacheIndex;
	public static int cachedValue;

	@Override
	public Object resolveValue(TypeKind type) {
		return type == TypeKind.NONE_4208 ? Integer.valueOf(-1) : type.getDefaultValue((byte) -79);
	}

	@Override
	public Object resolveValueWithFlag(TypeKind typeKind, byte flag) {
		return typeKind == TypeKind.NONE_4208 ? Integer.valueOf(-1) : typeKind.getDefaultValue((byte) -85);
	}

	@Override
	public Object resolveOffsetValue(TypeKind type) {
		return type == TypeKind.NONE_4208 ? -1 : type.getDefaultValue((byte) -128);
	}

	WidgetValueType(BitMode bitMode, int id, boolean sized, boolean signed) {
		super(bitMode, id, sized, signed, (WidgetValueType) null);
	}

	static void insertStackedItem(int level, int x, int y, PositionNode item, short dummy) {
		// The key packs the level from bit 28 up, y from bit 14 and x in the low bits, assuming x
		// and y fit in 14 bits; e.g. level 1, y 2, x 3 gives 268435456 + 32768 + 3 = 268468227.
		long key = (long) (level << 28 | y << 14 | x);
		TileObjectList stackedItems = (TileObjectList) client.objectTable.get(key);
		if (stackedItems != null) {
			ItemDefinition itemDef = Definitions.itemLoader.getItemDefinition(-393176903 * item.posX, -1957162130);
			// An item's value is its definition cost, multiplied by one plus its scaled posY when
			// stackType is 1.
			int value = 218917967 * itemDef.cost;
			if (-1124420131 * itemDef.stackType == 1) {
				value *= 1 + 830127609 * item.posY;
			}

			for (PositionNode current = (PositionNode) stackedItems.list.first((byte) 24); current != null; current = (PositionNode) stackedItems.list
					.next(-1417560967)) {
				itemDef = Definitions.itemLoader.getItemDefinition(current.posX * -393176903, -1957162130);
				int currentValue = 218917967 * itemDef.cost;
				if (-1124420131 * itemDef.stackType == 1) {
					currentValue *= 830127609 * current.posY + 1;
				}

				// The list stays in descending value. The new item goes before the first entry
				// worth strictly less, so it lands after entries of equal value, and an item worth
				// no more than every entry is appended.
				if (value > currentValue) {
					NodeList.insertBefore(item, current);
					return;
				}
			}

			stackedItems.list.linkLast(item, (byte) 89);
		} else {
			// When the tile has no list yet, a new one is registered in objectTable under the key
			// before the item is linked into it.
			stackedItems = new TileObjectList();
			client.objectTable.put(stackedItems, key);
			stackedItems.list.linkLast(item, (byte) 108);
		}
	}

	static String getOptionText(ObjectDefinition option, int dummy) {
		// Returns null when the component's value flags are 0. Otherwise it returns the option
		// name unless that name is null or blank, in which case it returns "Hidden-use" only when
		// client.hiddenUseFlag is set, and null otherwise.
		return client.getComponentSettings(option).getValueFlags(-1508031121) == 0 ? null
				: (option.name != null && option.name.trim().length() != 0 ? option.name
						: (client.hiddenUseFlag ? "Hidden-use" : null));
	}

	static final void runWidgetHandler(ScriptState s, int dummy) {
		// The secondary cursor is used when useSecondary is set, the primary one otherwise.
		MapCursor cursor = s.useSecondary ? s.mapCursorB : s.mapCursorA;
		ObjectDefinition definition = cursor.definition;
		WidgetGroup state = cursor.group;
		EventQueueHolder.dispatchWidgetHandler(definition, state, s, 1480129476);
	}
}
