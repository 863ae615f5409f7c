/**
 * Defines ten script value types as static instances, each holding a BitMode and a scaled id. The
 * base resolve methods return the TypeKind's default value, and the subclasses return -1 for
 * certain kinds. PLAYER_VAR, DEFAULT_TYPE, DEFINITION and SPECIAL point at existing instances
 * instead of creating new ones. The class also holds static helpers that work on a ScriptState's
 * int and object stacks, set up InterfaceDrawer's render state, cache sprite group ids from a
 * CacheIndex, and check a name before sending a friend-add packet.
 */
public class ScriptValueType implements Identifiable {
	public static ScriptValueType TYPE_2 = new ArrayValueType(BitMode.MODE_1165, 2, true, true);
	public static ScriptValueType TYPE_7 = new ScriptValueType(BitMode.MODE_1119, 7, true, false);
	public static ScriptValueType TYPE_0 = new WidgetValueType(BitMode.MODE_1163, 0, true, true);
	public static ScriptValueType TYPE_1 = new MapValueType(BitMode.MODE_1164, 1, false, true);
	public static ScriptValueType TYPE_6 = new ScriptValueType(BitMode.MODE_1159, 6, true, true);
	static ScriptValueType TYPE_5 = new ScriptValueType(BitMode.MODE_1168, 5, true, false);
	static ScriptValueType TYPE_3 = new SystemValueType(BitMode.MODE_1166, 3, false, false);
	static ScriptValueType TYPE_8 = new MiscValueType(BitMode.MODE_1171, 8, false, false);
	/**
	 * TYPE_9 is given a null BitMode, so getCategory, getBaseCategory and getDefaultCategory all
	 * return null for it.
	 */
	static ScriptValueType TYPE_9 = new ScriptValueType(null, 9, false, false);
	static ScriptValueType TYPE_4 = new ScriptValueType(BitMode.MODE_1161, 4, false, false);
	/** The player variable domain (id 0, config group 60): task checks and loc/NPC transforms read it. */
	public static ScriptValueType PLAYER_VAR = TYPE_0;
	/**
	 * This is the same instance as PLAYER_VAR and TYPE_0, so reference comparisons against any of
	 * the three names agree.
	 */
	public static ScriptValueType DEFAULT_TYPE = TYPE_0;
	/**
	 * The player variable domain under the name the player's own var and skill source
	 * (ObjectDefinitionSource) checks for: task checks pass PLAYER_VAR to that same source as their
	 * VarSource, so the two names are one domain.
	 */
	public static ScriptValueType DEFINITION = PLAYER_VAR;
	/**
	 * The client's own var domain (id 1: the loaders stage builds the domains as player, client,
	 * NPC, object, clan, and the client one is VarDomain.CLIENT).
	 * The var store op checks its int stores and queues an update (kind 2) for its object stores.
	 */
	public static ScriptValueType SPECIAL = TYPE_1;
	/**
	 * Holds the constructor's id multiplied by a constant, and both getId overloads multiply it by
	 * another constant, so any direct write to this field must use the same factor.
	 */
	int id;
	BitMode bitMode;

	// Used by the subclasses; the last parameter is ignored.
	ScriptValueType(BitMode bitMode, int id, boolean sized, boolean signed, WidgetValueType unused) {
		this(bitMode, id, sized, signed);
	}

	public Object resolveValue(TypeKind type) {
		return type.getDefaultValue((byte) -98);
	}

	public BitMode getCategory(byte dummy) {
		return this.bitMode;
	}

	@Override
	public int getId(byte dummy) {
		return id * -304852799;
	}

	@Override
	public int getId() {
		return id * -304852799;
	}

	ScriptValueType(BitMode bitMode, int id, boolean sized, boolean signed) {
		this.bitMode = bitMode;
		this.id = id * 1933066049;
	}

	public static ScriptValueType[] buildAllValues(int dummy) {
		// Returns a new array on each call, so callers may change it freely. Its order by
		// constructor id is 0, 1, 4, 5, 2, 9, 6, 7, 3, 8, which is not id order, and getAllValues
		// builds the identical array.
		return new ScriptValueType[] { TYPE_0, TYPE_1, TYPE_4, TYPE_5, TYPE_2, TYPE_9, TYPE_6, TYPE_7, TYPE_3, TYPE_8 };
	}

	public static ScriptValueType[] getAllValues() {
		return new ScriptValueType[] { TYPE_0, TYPE_1, TYPE_4, TYPE_5, TYPE_2, TYPE_9, TYPE_6, TYPE_7, TYPE_3, TYPE_8 };
	}

	public Object resolveOffsetValue(TypeKind type) {
		return type.getDefaultValue((byte) -115);
	}

	public Object resolveValueWithFlag(TypeKind typeKind, byte flag) {
		return typeKind.getDefaultValue((byte) -32);
	}

	public BitMode getBaseCategory() {
		return this.bitMode;
	}

	public BitMode getDefaultCategory() {
		return this.bitMode;
	}

	/**
	 * Writes the alignments, offsets, minimum size, sprite id and border colour into
	 * InterfaceDrawer's statics, and the three counters into BitFieldReader, BundleLoader and
	 * ScriptEffectCounter, each scaled by its own constant. It then nulls
	 * OutgoingPacket.archiveReader, the edge sprite and the arrow sprite and resets the event
	 * queue, and only after that sets useBorder, so each call overwrites the whole shared render
	 * state.
	 */
	public static void setupRenderState(Alignment2 alignment_2, Alignment alignment, int offsetX, int offsetY,
			int minWidth, int minHeight, int spriteId, int readCounter, int hardCounter, int borderColour,
			int sharedCounter, int delta) {
		InterfaceDrawer.alignmentX = alignment_2;
		InterfaceDrawer.alignmentY = alignment;
		InterfaceDrawer.offsetX = offsetX * 829514769;
		InterfaceDrawer.offsetY = offsetY * 1072056029;
		InterfaceDrawer.minWidth = minWidth * -1930048299;
		InterfaceDrawer.minHeight = minHeight * -28976491;
		InterfaceDrawer.spriteId = spriteId * 361589553;
		BitFieldReader.sharedCounter = readCounter * 1166675131;
		BundleLoader.pendingCount = hardCounter * 184079053;
		OutgoingPacket.archiveReader = null;
		InterfaceDrawer.edgeSprite = null;
		ArrowSprite.arrowSprite = null;
		InterfaceDrawer.borderColour = borderColour * -468808653;
		ScriptEffectCounter.sharedCounter = sharedCounter * -1720219201;
		EventQueueHolder.resetQueue(342437023);
		InterfaceDrawer.useBorder = true;
	}

	static final void pushLookupString(ScriptState s, int dummy) {
		// Pops an id from the int stack and writes the text of that indexTable entry into the
		// object stack.
		int id = s.intStack[(s.stackPointer -= 98312473) * -937710807];
		s.objectStack[(s.objectStackSize -= 46848683) * 639741949 - 1] = FileIndex.indexTable.lookup(id, (short) -23260).text;
	}

	static final void pushSpawnedObjectId(ScriptState s, int dummy) {
		// Pops an angle, converts it with TrigTables.toRadians, adds a rotation effect under the
		// next id from the main camera, and pushes the effect's type id back, so the int stack
		// height ends where it started.
		float f = TrigTables.toRadians(s.intStack[(s.stackPointer -= 98312473) * -937710807]);
		RotationTransformEffect object = new RotationTransformEffect(
				TileRotation.mainCamera.nextId((byte) -11), f);
		TileRotation.mainCamera.addEffect(object, (byte) 111);
		s.intStack[(s.stackPointer += 98312473) * -937710807 - 1] = 506700809 * object.typeId;
	}

	static final void handleLoginCheck(ScriptState s, byte dummy) {
		// Timers are reset only while LoadingMonitor is not busy; otherwise the op does nothing.
		if (!LoadingMonitor.isBusy((byte) 70)) {
			KeyedEntryTable.resetTimers((short) 5890);
		}

	}

	public static void loadMinimapSettings(CacheIndex index, short dummy) {
		// Each sprite group name is resolved once in the given index and cached, scaled by a
		// per-field constant, in a static field of a holder class; floorshadows is stored in
		// ScriptOps.sharedCounter.
		MapIconLoader.headiconsPkId = index.findGroupId("headicons_pk", (byte) -94) * 1806078441;
		MapIconLoader.headiconsPrayerId = index.findGroupId("headicons_prayer", (byte) -118) * -2043884761;
		MapIconLoader.hintHeadiconsId = index.findGroupId("hint_headicons", (byte) -70) * 1827403181;
		HintArrow.hintMapmarkersId = index.findGroupId("hint_mapmarkers", (byte) -7) * 882685103;
		MapFlag.mapflagId = index.findGroupId("mapflag", (byte) -49) * 643935433;
		MapIconLoader.crossId = index.findGroupId("cross", (byte) -4) * 921019505;
		MapIconLoader.mapdotsId = index.findGroupId("mapdots", (byte) -45) * 1237807543;
		NameIcons.nameIconsId = index.findGroupId("name_icons", (byte) -81) * 634615785;
		ScriptOps.sharedCounter = index.findGroupId("floorshadows", (byte) -17) * 2064476527;
		MapIconLoader.compassId = index.findGroupId("compass", (byte) -32) * -730543693;
		OtherLevel.otherlevelId = index.findGroupId("otherlevel", (byte) -70) * 44987597;
		MapEdgeHint.hintMapedgeId = index.findGroupId("hint_mapedge", (byte) -107) * 513722755;
	}

	static final void pushWidgetFlag(ScriptState s, byte dummy) {
		MapCursor cursor = s.useSecondary ? s.mapCursorB : s.mapCursorA;
		ObjectDefinition definition = cursor.definition;
		int[] stack = s.intStack;
		// The pointer is raised before the branch, so the push is counted on every path. An
		// unflagged definition gets 0, and a flagged one gets 1 when dummy is below 4.
		int slot = (s.stackPointer += 98312473) * -937710807 - 1;
		if (definition.flagged) {
			// The slot is reserved but left unwritten in this case.
			if (dummy >= 4) {
				return;
			}
			stack[slot] = 1;
		} else {
			stack[slot] = 0;
		}
	}

	static final void storeLocalInt(ScriptState s, int dummy) {
		// Pops the top int into the local slot whose index is the current instruction's operand,
		// found through versionKey.
		s.intLocals[s.intOperands[1651565071 * s.versionKey]] = s.intStack[(s.stackPointer -= 98312473) * -937710807];
	}

	/**
	 * Does nothing for a null name. With 200 or more friends it only shows the limit message.
	 * Otherwise the name is normalised with NameRules and compared with each friend's current and
	 * previous name, then with each ignore entry's, and the first match shows its own message and
	 * returns. A name equal to the local player's also only shows a message, and any other name is
	 * sent in a sendString packet.
	 */
	public static final void addFriend(String name, byte dummy) {
		if (null != name) {
			if (1907362565 * client.friendCount >= 200 && !client.flag7801
					|| 1907362565 * client.friendCount >= 200) {
				ChatMessages.addMessage(4, ChatPrefixes.PREFIX_5181.getText(BitReverser.language, (byte) -40),
						(byte) 70);
			} else {
				String formatted = TileOverlayData.trimAndStripChars(name, NameRules.rules, -265882053);
				// A name that normalises to null is dropped without a message.
				if (formatted != null) {
					for (int i = 0; i < 1907362565 * client.friendCount; ++i) {
						Contact friend = client.contacts[i];
						String entryName = TileOverlayData.trimAndStripChars(friend.name, NameRules.rules,
								-1914394959);
						if (entryName != null && entryName.equals(formatted)) {
							ChatMessages.addMessage(4,
									new StringBuilder(String.valueOf(name))
											.append(ChatPrefixes.PREFIX_5159.getText(BitReverser.language, (byte) -39))
											.toString(),
									(byte) 121);
							return;
						}

						if (friend.previousName != null) {
							entryName = TileOverlayData.trimAndStripChars(friend.previousName, NameRules.rules,
									-1122040814);
							if (entryName != null && entryName.equals(formatted)) {
								ChatMessages.addMessage(4,
										new StringBuilder(String.valueOf(name)).append(
												ChatPrefixes.PREFIX_5159.getText(BitReverser.language, (byte) -54))
												.toString(),
										(byte) 34);
								return;
							}
						}
					}

					for (int i = 0; i < -356989129 * client.ignoreCount; ++i) {
						FriendEntry ignore = client.friendList[i];
						String entryName = TileOverlayData.trimAndStripChars(ignore.name, NameRules.rules, 1515850970);
						if (entryName != null && entryName.equals(formatted)) {
							ChatMessages.addMessage(4,
									new StringBuilder(
											String.valueOf(ChatPrefixes.PREFIX_5296.getText(BitReverser.language, (byte) -68)))
													.append(name)
													.append(ChatPrefixes.PREFIX_5297.getText(BitReverser.language, (byte) -105))
													.toString(),
									(byte) 91);
							return;
						}

						if (ignore.previousName != null) {
							entryName = TileOverlayData.trimAndStripChars(ignore.previousName, NameRules.rules,
									1631043957);
							if (entryName != null && entryName.equals(formatted)) {
								ChatMessages.addMessage(4,
										new StringBuilder(String.valueOf(
												ChatPrefixes.PREFIX_5296.getText(BitReverser.language, (byte) -118))).append(name)
												.append(ChatPrefixes.PREFIX_5297.getText(BitReverser.language, (byte) -110))
												.toString(),
										(byte) 113);
								return;
							}
						}
					}

					if (TileOverlayData
							.trimAndStripChars(LocalPlayerHolder.localPlayer.name,
									NameRules.rules, -405649102)
							.equals(formatted)) {
						ChatMessages.addMessage(4,
								ChatPrefixes.PREFIX_5293.getText(BitReverser.language, (byte) -69),
								(byte) 113);
					} else {
						// The packet holds a byte from LoginKeys.getStringSlotCount followed by
						// the name as given, not the normalised one, and is queued through the
						// context.
						PacketContext context = ConnectionManager.createPacketContext(883808512);
						OutgoingPacket packet = WorldRenderer.createOutgoingPacket(OutgoingOpcode.sendString,
								context.region, (byte) 1);
						packet.buffer.writeByte(LoginKeys.getStringSlotCount(name, -1558812486), -765864773);
						packet.buffer.putString(name, (byte) 39);
						context.enqueueBuffered(packet, (byte) 66);
					}
				}
			}
		}
	}
}
