/*
 * Static helpers behind client script ops on interface components. A component id packs its group
 * in the bits above 16. getWidget loads a missing group on demand before it looks the component
 * up. The op handlers pop an id from the script's int stack, resolve the component and its group,
 * and pass both on. Other helpers push a cursor component's value, store per-slot lengths on a
 * definition, send a private message packet, and choose the id array for a menu entry's target
 * from an item, NPC or object definition.
 */
import java.io.File;

public class ComponentScripts {

	public WidgetCache widgetCache = new WidgetCache();

	/** As a particle pool's output: the live particles, rebuilt by SpawnPool.buildOutput and walked by the renderer as entries. */
	public NodeDeque particles = new NodeDeque();
	/**
	 * entries and shadowList hold the same deque object as particles, so a node added or removed
	 * through any of the three names is seen through the others.
	 */
	public NodeDeque entries = particles;
	public NodeDeque shadowList = particles;

	/**
	 * 8191 is 2^13 - 1, so ANDing with it keeps only the low 13 bits.
	 */
	public static final int	BIT_MASK_13	= 8191;

	static long		lastTimestamp;
	static File		cacheFile;

	/**
	 * The branches are tried in order and the first match decides: an opcode-special item, then a
	 * fallback item id, then an NPC from npcTable, then an object definition. An NPC or object
	 * with transforms is first resolved against the shared transformContext. The result is null
	 * when no branch matches, when the NPC is missing from the table, or when transform resolution
	 * yields null.
	 */
	static int[] getModelIds(MenuEntry request, int dummy) {
		int[] modelIds = null;
		if (ConditionMatcher.isSpecialOpcode(1158601069 * request.actionCode, -1026248630)) {
			ItemDefinition frameLoader = EventType.itemLoader.getItem((int) (3504745442816099919L * request.packedTarget), -1957162130);
			modelIds = frameLoader.questIds;
		} else if (request.fallbackId * -309506413 != -1) {
			int fallbackId = -309506413 * request.fallbackId;
			ItemDefinition frameLoader = EventType.itemLoader.getItem(fallbackId, -1957162130);
			modelIds = frameLoader.questIds;
		} else if (ObjectPlacement.hasPlacement(1158601069 * request.actionCode, 492806673)) {
			ObjectVar objectVar = (ObjectVar) client.npcTable.get((int) (3504745442816099919L * request.packedTarget));
			if (objectVar != null) {
				NpcEntity objectEntity = (NpcEntity) objectVar.object;
				ActiveFrame animation = objectEntity.activeFrame;
				if (animation.transforms != null) {
					animation = animation.resolve(TransformHolder.transformContext, TransformHolder.transformContext, -1873125472);
				}

				if (animation != null) {
					modelIds = animation.frameData;
				}
			}
		} else if (LoginManager.isRecoverableLoginCode(1158601069 * request.actionCode, (byte) -115)) {
			// The object definition id is the upper 32 bits of the packedTarget value as read,
			// masked to 31 bits so the sign bit is dropped.
			ObjectDefinition4 objectDefinition = client.activeRegion.getDefinitionLoader(-55173520).getDefinition((int) (request.packedTarget * 3504745442816099919L >>> 32 & 2147483647L), 1508269023);
			if (objectDefinition.multiLocIds != null) {
				objectDefinition = objectDefinition.resolveTransform(TransformHolder.transformContext, TransformHolder.transformContext, 1517673599);
			}

			if (objectDefinition != null) {
				modelIds = objectDefinition.minimapTiles;
			}
		}

		return modelIds;
	}

	/**
	 * The four 11-slot arrays are created only when a positive length arrives for a widget that
	 * has none, so sequenceId must be 0 to 10; clearing a slot on a widget without arrays does
	 * nothing. Example: setting slot 3 to 5 makes boolM true; later setting slot 3 to 0 rescans
	 * and leaves boolM false if no slot still has bytes or a positive length.
	 */
	static final void setAnimationLengths(ObjectDefinition widget, int sequenceId, int length, ScriptState state, byte dummy) {
		if (widget.intArrayC == null) {
			if (length <= 0) {
				return;
			}

			widget.byteArraysA = new byte[11][];
			widget.byteArraysB = new byte[11][];
			widget.indexArray = new int[11];
			widget.intArrayC = new int[11];
		}
		widget.intArrayC[sequenceId] = length;

		// After clearing a slot, boolM stays true only if some slot still holds data or a
		// positive length.
		if (length <= 0) {
			widget.boolM = false;
			for (int i = 0; i < widget.byteArraysA.length; i++) {
				if (widget.byteArraysA[i] != null || widget.intArrayC[i] > 0) {
					widget.boolM = true;
					return;
				}
			}

		} else {
			widget.boolM = true;
		}
	}

	static final void executeComponentOp(ScriptState state, byte dummy) {
		// Pops the packed component id; the group index is the id shifted right by 16, and widget
		// may be null when its group cannot be loaded.
		int componentId = state.intStack[(state.stackPointer -= 98312473) * -937710807];
		ObjectDefinition widget = ComponentScripts.getWidget(componentId, 1278747421);
		WidgetGroup group = CameraManager.widgetGroups[componentId >> 16];
		CacheFlusher.flush(widget, group, state, 1452743524);
	}

	static final void pushComponentX(ScriptState state, int dummy) {
		MapCursor cursor = state.useSecondary ? state.mapCursorB : state.mapCursorA;
		ObjectDefinition componentDefinition = cursor.definition;
		state.intStack[(state.stackPointer += 98312473) * -937710807 - 1] = componentDefinition.paramKey * 139880741;
	}

	public static final void sendPrivateMessage(String player, String msg, int dummy) {
		PacketContext packetContext = ConnectionManager.getPacketContext(883808512);
		OutgoingPacket outgoingPacket = WorldRenderer.createOutgoingPacket(OutgoingOpcode.privateMessageOpcode, packetContext.connection, (byte) 1);

		// Truncating before the size is computed keeps the length byte in step with the text
		// actually written; a 40-character message is sent as its first 30 characters.
		if (msg.length() > 30) {
			msg = msg.substring(0, 30);
		}

		// The size byte counts the slots of both strings, while the body writes the message before
		// the player name.
		outgoingPacket.buffer.writeByte(LoginKeys.getStringSlotCount(player, -1817281474) + LoginKeys.getStringSlotCount(msg, -1318965156), -765864773);
		outgoingPacket.buffer.putString(msg, (byte) 109);
		outgoingPacket.buffer.putString(player, (byte) 35);
		packetContext.enqueueBuffered(outgoingPacket, (byte) 48);
	}

	/**
	 * Example: id 0x00A50003 gives group 0xA5. If the group is absent or lacks this component, one
	 * load is tried; null is returned when the load reports failure, and otherwise the lookup is
	 * repeated.
	 */
	public static ObjectDefinition getWidget(int id, int dummy) {
		int groupId = id >> 16;
		if (CameraManager.widgetGroups[groupId] == null || CameraManager.widgetGroups[groupId].getDefinition(id, 1230453431) == null) {
			boolean loaded = ObjectDefinition5.loadModelIfAbsent(groupId, null, -2010753776);
			if (!loaded) {
				return null;
			}
		}

		return CameraManager.widgetGroups[groupId].getDefinition(id, 504863556);
	}

	// When the current loading-screen stage began; stored multiplied by -1401101470311933443L,
	// read with -2153804842080138411L.
	static long loadStartTime;
	// The same for the stage sequence of the second loading screen.
	static long stageStartTime;

	/**
	 * Same as ClientState2.roundUpToPowerOfTwo.
	 */
	static int roundUpToPowerOfTwo(int value, byte dummy) {
		return ClientState2.roundUpToPowerOfTwo(value, dummy);
	}

	// Component op of script op 357: the first commit has no body for it.
	static final void runForComponent(ObjectDefinition definition, WidgetGroup group, ScriptState state, int dummy) {
		throw ClientScriptOps.absent(357);
	}

	// Component op of script op 885: the first commit has no body for it.
	static final void run(ObjectDefinition definition, WidgetGroup group, ScriptState state, int dummy) {
		throw ClientScriptOps.absent(885);
	}
}
