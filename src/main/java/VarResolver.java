/**
 * Answers variable reads by looking for a stored value in SceneLoader.intVarTable. When none is
 * stored, it hands the same request to ResolverHolder.fallbackResolver. Definition lookups always
 * go straight to the fallback. Plain entries are keyed by their id, and bit-field entries by a key
 * with bit 32 set, in the same table. The static members are script handlers for map cursors,
 * widget and slot queries, and a decoder for region data that carries six ids.
 */
final class VarResolver implements VarProvider {
	@Override
	public int resolveInt(CacheEntry entry) {
		IntVar var = (IntVar)SceneLoader.intVarTable.findByKey(-2027087877 * entry.id);
		return var == null?ResolverHolder.fallbackResolver.resolveIntWithSeed(entry, 597261628):var.integer * 442885445;
	}

	@Override
	public int resolveIntWithSeed(CacheEntry entry, int seed) {
		// The seed argument is ignored; the lookup is the same as resolveInt.
		IntVar var = (IntVar)SceneLoader.intVarTable.findByKey(-2027087877 * entry.id);
		return var == null?ResolverHolder.fallbackResolver.resolveIntWithSeed(entry, 472728090):var.integer * 442885445;
	}

	@Override
	public int resolveIntLarge(BitFieldReader entry, byte unused) {
		// ORing in 4294967296 (bit 32) gives bit-field entries their own key form in the shared
		// table.
		IntVar var = (IntVar)SceneLoader.intVarTable.findByKey(-1590758223 * entry.value | 4294967296L);
		return var == null?ResolverHolder.fallbackResolver.resolveIntLarge(entry, (byte)-17):442885445 * var.integer;
	}

	@Override
	public BitFieldReader findBitField(int id, int unused) {
		// Definitions are not overridden; they come from the client's own source.
		return ResolverHolder.fallbackResolver.findBitField(id, unused);
	}

	@Override
	public CacheEntry findCacheEntry(ScriptValueType domain, int id, byte unused) {
		return ResolverHolder.fallbackResolver.findCacheEntry(domain, id, unused);
	}

	@Override
	public int resolveIntLargeKey(BitFieldReader entry) {
		// Same key and fallback as resolveIntLarge.
		IntVar var = (IntVar)SceneLoader.intVarTable.findByKey(-1590758223 * entry.value | 4294967296L);
		return var == null?ResolverHolder.fallbackResolver.resolveIntLarge(entry, (byte)-67):442885445 * var.integer;
	}

	static final void executeTargetAction(ScriptState state, int unused) {
		MapCursor selected;
		if(state.useSecondary) {
			selected = state.mapCursorB;
		} else {
			selected = state.mapCursorA;
		}

		MapCursor cursor = selected;
		ObjectDefinition definition = cursor.definition;
		WidgetGroup group = cursor.group;
		SceneRegion.handleSceneEntity(definition, group, state, (byte)52);
	}

	static final void resetSoundPlayer(ScriptState state, int unused) {
		// The script state is unused; only the shared dispatcher is reset.
		ScriptDispatcher.dispatcher.reset((byte)0);
	}

	static final void pushWidgetIndex(ScriptState state, int unused) {
		MapCursor selected;
		if(state.useSecondary) {
			selected = state.mapCursorB;
		} else {
			selected = state.mapCursorA;
		}

		MapCursor cursor = selected;
		ObjectDefinition definition = cursor.definition;
		// Pushes the selected cursor's definition counter as a single int.
		state.intStack[(state.stackPointer += 98312473) * -937710807 - 1] = definition.cacheCounter * -610538091;
	}

	static final void pushSlotIsOpen(ScriptState state, short unused) {
		int slot = state.intStack[(state.stackPointer -= 98312473) * -937710807];
		// The slot index must be within client.slotStates. Only state 2 counts as open and pushes
		// 1; every other state pushes 0.
		int slotState = client.slotStates[slot].getState(920224141);
		state.intStack[(state.stackPointer += 98312473) * -937710807 - 1] = slotState == 2?1:0;
	}

	public static MapRegionData decodeLocationDefinition(RS2Buffer buffer, short unused) {
		// The base fields are read first, then the six values in this order, which must match the
		// encoded layout. The base fields and the six values go together into one
		// MapRegionDataSixIds.
		MapRegionData base = DefinitionLoader.decodeBase(buffer, 1881519639);
		int firstValue = buffer.readLargeSmart(1831930441);
		int secondValue = buffer.readLargeSmart(2013291487);
		int thirdValue = buffer.readLargeSmart(1940534592);
		int fourthValue = buffer.readLargeSmart(1927218589);
		int fifthValue = buffer.readLargeSmart(1604853646);
		int sixthValue = buffer.readLargeSmart(1763485178);
		return new MapRegionDataSixIds(base.alignment2, base.alignment, -172504591 * base.x, base.originX * -2061965875, base.originY * -1800792699, base.width * -1712086601, base.height * -1466490429, 1650239165 * base.depth, -1349940851 * base.y, firstValue, secondValue, thirdValue, fourthValue, fifthValue, sixthValue);
	}
}
