/**
 * Serves read-only values for cache entries out of an EnumDefinition, keyed by the current game id
 * and the entry id. Int and long reads fall back to the entry's default value when the enum has no
 * match. String reads accept only STRING entries and return whatever getStringParamOrNull yields.
 * The bit-field getters look up the int value for the reader's entry and pass it to the reader's
 * getBitsAt, while all setters throw UnsupportedOperationException. Static script helpers pop and
 * push ScriptState stacks to set an object flag, load a widget rect, send a chat name and report a
 * preference.
 */
public class LinkedValueAccessor implements ValueProvider {
	EnumDefinition enumDefinition;

	LinkedValueAccessor(EnumDefinition enumDefinition) {
		this.enumDefinition = enumDefinition;
	}

	@Override
	public int lookupInt(CacheEntry entry, int salt) {
		// Key packs the world id into the high 16 bits and the entry id into the low bits.
		Integer value = this.enumDefinition.getIntParam(client.game.id * -179465313 << 16 | entry.id * -2027087877, (byte)82);
		// With no match for the key, the entry's default is cast to Integer, so a default of
		// another type throws ClassCastException.
		if (value == null) {
			return ((Integer)entry.getDefaultValue(235666699));
		} else {
			return value.intValue();
		}
	}

	@Override
	public long lookupLong(CacheEntry entry, int salt) {
		// Same key as lookupInt; for example, game term 3 and entry term 5 give 3 << 16 | 5 =
		// 196613. The entry term is not masked, so it must stay below 65536 to keep out of the
		// game bits.
		Long value = this.enumDefinition.getLongParam(-179465313 * client.game.id << 16 | -2027087877 * entry.id, 2119643143);
		return value == null ? ((Long)entry.getDefaultValue(235666699)).longValue() : value.longValue();
	}

	@Override
	public Object lookupObject(CacheEntry entry, int salt) {
		// Only STRING entries are served; any other type throws with an empty message, and no
		// default is substituted for a missing string.
		if (entry.type != TypeKind.STRING) {
			throw new IllegalArgumentException("");
		} else {
			return this.enumDefinition.getStringParamOrNull(-179465313 * client.game.id << 16 | entry.id * -2027087877, 592469478);
		}
	}

	@Override
	public int getIntField(BitFieldReader reader, byte salt) {
		// The enum value (or default) for the reader's own entry is what goes to getBitsAt, so the
		// result depends on both the enum and the reader.
		return reader.getBitsAt(this.lookupInt(reader.cacheEntry, 1076678909), -659441241);
	}

	@Override
	public void setInt(CacheEntry entry, int value, byte salt) {
		// Every setter here throws the same way, so callers must treat this provider as read-only.
		throw new UnsupportedOperationException();
	}

	@Override
	public void setIntFieldValue(BitFieldReader reader, int value) {
		throw new UnsupportedOperationException();
	}

	@Override
	public void setObject(CacheEntry entry, Object value, int salt) {
		throw new UnsupportedOperationException();
	}

	@Override
	public void setIntAt(BitFieldReader reader, int value, int salt) {
		throw new UnsupportedOperationException();
	}

	@Override
	public int getInt(CacheEntry entry) {
		// Same lookup and fallback as lookupInt.
		Integer value = this.enumDefinition.getIntParam(client.game.id * -179465313 << 16 | entry.id * -2027087877, (byte)95);
		return value == null ? ((Integer)entry.getDefaultValue(235666699)).intValue() : value.intValue();
	}

	@Override
	public void setLong(CacheEntry entry, long value) {
		throw new UnsupportedOperationException();
	}

	@Override
	public long getLong(CacheEntry entry) {
		Long value = this.enumDefinition.getLongParam(-179465313 * client.game.id << 16 | -2027087877 * entry.id, 117397591);
		return value == null ? ((Long)entry.getDefaultValue(235666699)).longValue() : value.longValue();
	}

	@Override
	public void setIntFieldIndexed(BitFieldReader reader, int value) {
		throw new UnsupportedOperationException();
	}

	@Override
	public void setLongValue(CacheEntry entry, long value) {
		throw new UnsupportedOperationException();
	}

	@Override
	public void setLongField(CacheEntry entry, long value) {
		throw new UnsupportedOperationException();
	}

	@Override
	public int getIntFieldValue(BitFieldReader reader) {
		return reader.getBitsAt(this.lookupInt(reader.cacheEntry, 1429952309), -659441241);
	}

	@Override
	public Object getObject(CacheEntry entry) {
		if (entry.type != TypeKind.STRING) {
			throw new IllegalArgumentException("");
		} else {
			return this.enumDefinition.getStringParamOrNull(-179465313 * client.game.id << 16 | entry.id * -2027087877, -1416198185);
		}
	}

	@Override
	public Object getObjectChecked(CacheEntry entry) {
		if (entry.type != TypeKind.STRING) {
			throw new IllegalArgumentException("");
		} else {
			return this.enumDefinition.getStringParamOrNull(-179465313 * client.game.id << 16 | entry.id * -2027087877, -1853679809);
		}
	}

	@Override
	public void setIntValue(CacheEntry entry, int value) {
		throw new UnsupportedOperationException();
	}

	@Override
	public void setObjectValue(CacheEntry entry, Object value) {
		throw new UnsupportedOperationException();
	}

	@Override
	public void setIntFieldSlot(BitFieldReader reader, int value) {
		throw new UnsupportedOperationException();
	}

	@Override
	public void setIntFieldAt(BitFieldReader reader, int value) {
		throw new UnsupportedOperationException();
	}

	@Override
	public Object getObjectRaw(CacheEntry entry) {
		if (entry.type != TypeKind.STRING) {
			throw new IllegalArgumentException("");
		} else {
			return this.enumDefinition.getStringParamOrNull(-179465313 * client.game.id << 16 | entry.id * -2027087877, 85416782);
		}
	}

	static final void applyConfigFlag(ObjectDefinition definition, WidgetGroup group, ScriptState state, int salt) {
		// Pops one int; only exactly 1 sets the flag, so 0 or 2 clear it.
		definition.flagSet = state.intStack[(state.stackPointer -= 98312473) * -937710807] == 1;
		WidgetUpdater.invalidate(definition, 1352147309);
		// The refresh is queued only when the packedKeyLow term is -1 and the group is not locked.
		if (-1 == definition.packedKeyLow * -875927841 && !group.locked) {
			refreshEntryByIndex(34646887 * definition.definitionId, -1392749001);
		}
	}

	/**
	 * Queues update kind 22 for the component (the flag that MatchableMatcher's kind 22 sets), as
	 * the other component setters queue theirs.
	 */
	static void refreshEntryByIndex(int id, int salt) {
		KeyedNode update = DisplayMode2.getOrCreate(22, id);
		update.queue(salt);
	}

	static final void executeLinked(ScriptState state, int salt) {
		// useSecondary picks which cursor's definition and group the rect is loaded for.
		MapCursor cursor = state.useSecondary ? state.mapCursorB : state.mapCursorA;
		ObjectDefinition definition = cursor.definition;
		WidgetGroup widget = cursor.group;
		NodeList.loadWidgetRect(definition, widget, state, -525627980);
	}

	static final void sendChatName(ScriptState state, int salt) {
		// The name is popped before any check, so every path leaves the object stack one shorter.
		String name = (String)state.objectStack[(state.objectStackSize -= -46848683) * 639741949];
		// A send needs the game state term 15 and LoadingMonitor not busy; otherwise chatState
		// becomes -5.
		if (15 == 1881519639 * client.gameState && !LoadingMonitor.isBusy((byte)-32)) {
			// Names over 20 characters are rejected with chatState -4 and nothing is sent; a name
			// of exactly 20 passes.
			if (name.length() > 20) {
				client.chatState = -4;
			} else {
				client.chatState = -1;
				OutgoingPacket packet = WorldRenderer.createOutgoingPacket(OutgoingOpcode.CHAT_NAME, client.connection.isaacCipher, (byte)1);
				// A zero placeholder byte reserves room for the length, and start is taken after
				// it so only the string's bytes are counted; for example, if putString advances
				// the position by 6, then 6 is written back.
				packet.buffer.writeByte(0, -765864773);
				int start = packet.buffer.position * -543666943;
				packet.buffer.putString(name, (byte)77);
				// Back-fill the placeholder byte with the written string's length.
				packet.buffer.writeLengthByte(-543666943 * packet.buffer.position - start, -1281278168);
				client.connection.send(packet, (byte)112);
			}
		} else {
			client.chatState = -5;
		}
	}

	static final void pushFlagState(ScriptState state, int salt) {
		// Pushes 1 if the preference state holder reports enabled, else 0.
		state.intStack[(state.stackPointer += 98312473) * -937710807 - 1] = Settings.preferences.stateHolder.isEnabled(-595012839) ? 1 : 0;
	}
}
