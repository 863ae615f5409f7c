/**
 * Holds a decoded location record (an id, two alignment values and x and y ints) and reports
 * LAYER_DEFAULT from both layer methods; four static decoders read the record from an RS2Buffer in
 * one fixed field order. The class also hosts static routines that work on shared client state
 * rather than on an instance: script handlers that pop from and push to a ScriptState's int and
 * object stacks, addFriend, which checks a name against the client's lists before queuing an
 * ADD_FRIEND packet, and updatePlayerPosition, which advances an Actor's movement each cycle,
 * pulls it back inside scene bounds, then updates camera, animation and orientation.
 */
public class SceneObject implements LayerProvider {
	public Alignment alignment;
	public Alignment2 alignment2;
	public int objectId;
	public int offsetX;
	public int offsetY;
	public static ObjectModelCache objectModelCache;
	static String stringValue;

	public static SceneObject decodeLocation(RS2Buffer buffer) {
		// The wire order is a large smart id, an unsigned byte indexing getDefaultTypes, an
		// unsigned byte indexing defaultEntityKinds, then x and y as ints. A byte value past the
		// end of either array throws ArrayIndexOutOfBoundsException.
		int id = buffer.readLargeSmart(1574958995);
		Alignment2 decodedAlignment2 = (ClientActionHandler.getDefaultTypes((byte) 98)[buffer
				.readUnsignedByte(-700559597)]);
		Alignment decodedAlignment = (EntityFactory.defaultEntityKinds(-1358767237)[buffer
				.readUnsignedByte(-700559597)]);
		int x = buffer.readInt(-747617519);
		int y = buffer.readInt(1813532720);
		return new SceneObject(id, decodedAlignment2, decodedAlignment, x,
				y);
	}

	@Override
	public ScreenMode getLayer(int dummy) {
		return ScreenMode.LAYER_DEFAULT;
	}

	@Override
	public ScreenMode getDefaultLayer() {
		return ScreenMode.LAYER_DEFAULT;
	}

	/**
	 * Same field layout as decodeLocation; only the constant arguments passed to the reads differ,
	 * as in the V2 and V3 variants.
	 */
	public static SceneObject decodeLocationAlt(RS2Buffer buffer) {
		int id = buffer.readLargeSmart(2022910646);
		Alignment2 decodedAlignment2 = (ClientActionHandler.getDefaultTypes((byte) 98)[buffer
				.readUnsignedByte(-700559597)]);
		Alignment decodedAlignment = (EntityFactory.defaultEntityKinds(-875929614)[buffer
				.readUnsignedByte(-700559597)]);
		int x = buffer.readInt(-2119289209);
		int y = buffer.readInt(-589596025);
		return new SceneObject(id, decodedAlignment2, decodedAlignment, x,
				y);
	}

	public static SceneObject decodeLocationV2(RS2Buffer buffer) {
		int id = buffer.readLargeSmart(1955164815);
		Alignment2 decodedAlignment2 = (ClientActionHandler.getDefaultTypes((byte) -97)[buffer
				.readUnsignedByte(-700559597)]);
		Alignment decodedAlignment = (EntityFactory.defaultEntityKinds(314402095)[buffer
				.readUnsignedByte(-700559597)]);
		int x = buffer.readInt(-1854567781);
		int y = buffer.readInt(-688311603);
		return new SceneObject(id, decodedAlignment2, decodedAlignment, x,
				y);
	}

	/**
	 * id, x and y are stored multiplied by constants while the alignments are stored as given, so
	 * code reading these fields must apply the matching multipliers, as ExtendedSceneObject's
	 * decoders do.
	 */
	SceneObject(int id, Alignment2 alignment2, Alignment alignment, int x,
			int y) {
		objectId = -624592771 * id;
		this.alignment2 = alignment2;
		this.alignment = alignment;
		offsetX = -1857012553 * x;
		offsetY = y * -1241142765;
	}

	public static SceneObject decodeLocationV3(RS2Buffer buffer) {
		int id = buffer.readLargeSmart(1715101129);
		Alignment2 decodedAlignment2 = (ClientActionHandler.getDefaultTypes((byte) -3)[buffer
				.readUnsignedByte(-700559597)]);
		Alignment decodedAlignment = (EntityFactory.defaultEntityKinds(-1748970259)[buffer
				.readUnsignedByte(-700559597)]);
		int x = buffer.readInt(-1792622960);
		int y = buffer.readInt(-718042314);
		return new SceneObject(id, decodedAlignment2, decodedAlignment, x,
				y);
	}

	static final void pushFriendName(ScriptState state, byte dummy) {
		// Pops one int as a member index and always pushes exactly one object, so the stack stays
		// balanced whichever branch runs.
		int index = (state.intStack[(state.stackPointer -= 98312473)
				* -937710807]);
		// A name is pushed only while a clan name is set and the index is below the member count;
		// otherwise an empty string is pushed in its place.
		if (client.clanName != null
				&& index < ClanChat.memberCount * 845314169)
			state.objectStack[(state.objectStackSize -= 46848683)
					* 639741949 - 1] = (ClanMembers.members[index].name);
		else
			state.objectStack[(state.objectStackSize -= 46848683)
					* 639741949 - 1] = "";
	}

	static final void pushWorldIndex(ScriptState state, int dummy) {
		// Pushes LoginHandler.delayValue, scaled by a constant, and pops nothing.
		state.intStack[(state.stackPointer += 98312473) * -937710807 - 1] = (LoginHandler.delayValue * -423873925);
	}

	static final void setSelectedTab(ScriptState state, int dummy) {
		int value = (state.intStack[(state.stackPointer -= 98312473)
				* -937710807]);
		// Values outside 0 to 255 fall back to 0; for example 300 and -1 both become 0 before the
		// comparison.
		if (value > 255 || value < 0)
			value = 0;
		// Only a real change sets the tab, saves the client buffer and clears saveRequested, so
		// an unchanged value triggers no save.
		if (value != (Settings.preferences.objectState
				.getValue((byte) 53))) {
			Settings.preferences.setValue(Settings.preferences.objectState,
					value, -1086262947);
			MapIconLoader.saveClientBuffer(-1358477367);
			client.saveRequested = false;
		}
	}

	/**
	 * Adds the name to the ignore list (client.friendList, 100 at most). Does nothing for a null
	 * name, or for a name that filters to null. The list's limit is checked before anything else.
	 */
	public static final void addFriend(String name, boolean flag, int dummy) {
		if (name != null) {
			// The limit check compares client.ignoreCount with 100. At 100 or more, only the
			// friendLimit message is shown and no packet is sent.
			if (-356989129 * client.ignoreCount >= 100)
				ChatMessages.addMessage(4,
						(ChatPrefixes.friendLimit
								.getText(
										BitReverser.language,
										(byte) -66)),
						(byte) 74);
			else {
				// All later comparisons are made between filtered forms, so the stored names and
				// the given name pass through the same filter. A name that filters to null ends
				// the method silently.
				String filteredName = (TileOverlayData
						.trimAndStripChars(name,
								NameFormatter.nameFilter,
								420909751));
				if (filteredName != null) {
					// Refuse names already on the ignore list (current or previous name)
					for (int index = 0; (index < (client.ignoreCount * -356989129)); index++) {
						FriendEntry friend
								= (client.friendList[index]);
						String friendName = (TileOverlayData
								.trimAndStripChars(
										friend.name,
										NameFormatter.nameFilter,
										-324745826));
						if (friendName != null
								&& friendName.equals(filteredName))
							ChatMessages
									.addMessage(
											4,
											(new StringBuilder(
													String.valueOf(name))
															.append((ChatPrefixes.friendSuffix
																	.getText((BitReverser.language),
																			(byte) -94)))
															.toString()),
											(byte) 93);
						else if (friend.previousName != null) {
							String previousName = (TileOverlayData
									.trimAndStripChars(
											(friend.previousName),
											(NameFormatter.nameFilter),
											(-1841372204)));
							if (previousName != null
									&& (previousName
											.equals(filteredName)))
								ChatMessages
										.addMessage(
												4,
												(new StringBuilder(
														String.valueOf(name))
																.append((ChatPrefixes.friendSuffix
																		.getText((BitReverser.language),
																				(byte) -104)))
																.toString()),
												(byte) 94);
							else
								continue;
						} else
							continue;
						return;
					}
					// Refuse names that are on the friends list
					for (int index = 0;
							index < 1907362565 * client.friendCount;
							index++) {
						// Same two-step match against client.contacts, counted by friendCount, but
						// a match produces the ignorePrefix and ignoreSuffix message and then
						// returns.
						Contact ignore
								= client.contacts[index];
						String ignoreName = (TileOverlayData
								.trimAndStripChars(
										(ignore.name),
										(NameFormatter.nameFilter),
										(-907629993)));
						if (ignoreName != null
								&& ignoreName.equals(filteredName))
							ChatMessages
									.addMessage(
											4,
											(new StringBuilder(
													String.valueOf(ChatPrefixes.ignorePrefix
															.getText((BitReverser.language),
																	(byte) -127)))
															.append(name)
															.append(ChatPrefixes.ignoreSuffix
																	.getText((BitReverser.language),
																			(byte) -81))
															.toString()),
											(byte) 17);
						else if (ignore.previousName != null) {
							String ignorePreviousName = (TileOverlayData
									.trimAndStripChars(
											(ignore.previousName),
											(NameFormatter.nameFilter),
											1037457924));
							if (ignorePreviousName != null
									&& (ignorePreviousName
											.equals(filteredName)))
								ChatMessages
										.addMessage(
												4,
												(new StringBuilder(
														String.valueOf(ChatPrefixes.ignorePrefix
																.getText((BitReverser.language),
																		(byte) -108)))
																.append(name)
																.append(ChatPrefixes.ignoreSuffix
																		.getText((BitReverser.language),
																				(byte) -116))
																.toString()),
												(byte) 33);
							else
								continue;
						} else
							continue;
						return;
					}
					// Adding yourself is refused after the ignore and friend checks.
					if ((TileOverlayData.trimAndStripChars(
							(LocalPlayerHolder.localPlayer.name),
							NameFormatter.nameFilter, -36515338))
							.equals(filteredName))
						ChatMessages
								.addMessage(
										4,
										(ChatPrefixes.selfPrefix.getText(
												BitReverser.language,
												(byte) -6)),
										(byte) 97);
					else {
						// The packet is built with the connection's ISAAC cipher and queued, not
						// sent at once.
						PacketContext context
								= (ConnectionManager
										.createPacketContext(883808512));
						OutgoingPacket packet
								= (WorldRenderer
										.createOutgoingPacket(OutgoingOpcode.ADD_FRIEND,
												(context.isaacCipher),
												(byte) 1));
						// The payload is a byte holding getStringSlotCount(name) plus one, then
						// the original, unfiltered name, then the flag byte. The receiver depends
						// on this order.
						packet.buffer
								.writeByte(
										(LoginKeys.getStringSlotCount(
												name, -1284409790))
												+ 1,
										-765864773);
						packet.buffer.putString(name,
								(byte) 87);
						packet.buffer
								.writeByte(flag ? 1 : 0, -765864773);
						context.enqueueBuffered(packet,
								(byte) -40);
					}
				}
			}
		}
	}

	static final void updatePlayerPosition(
			Actor entity, boolean movementFlag, byte dummy) {
		// These defaults stay in effect unless the normal-movement branch below replaces them, and
		// they are set back to these values whenever a bounds reset runs.
		int movementType = ThreeState.DEFAULT.byteValue;
		int movementValue = 0;
		// The actor's case is chosen by cycle: before forceMoveStartCycle it moves toward its
		// target, up to and including forceMoveEndCycle it follows its path, and after that normal
		// movement runs, with the type and value read from static fields right after
		// updateMovement.
		if (entity.forceMoveStartCycle * 989079835
				> -1255739433 * client.gameCycle)
			ViewportEffect.moveNpcTowardTarget(
					entity, (byte) 38);
		else if (-427472569 * entity.forceMoveEndCycle
				>= client.gameCycle * -1255739433)
			PlayerWalkHandler.moveAlongPath(entity,
					1119097537);
		else {
			BarMenuSlot.updateMovement(entity, movementFlag,
					-1301663698);
			movementType = -983835561 * ParticleEmitter.emitterCount;
			movementValue = -1077207949 * EntryType.moveFlags;
		}
		// The position is read after movement has been applied, so the bounds checks see this
		// cycle's step.
		Vector3 position = (entity
						.getTransform().position);
		// Outside the scene bounds: clear the path and snap back to the first path step
		if (((int) position.x < 512 || ((int) position.z < 512)
				|| (((int) position.x
						>= (client.activeRegion
										.getSceneWidth(1464675264) - 1) * 512)
				|| ((int) position.z >= ((client.activeRegion
						.getSceneHeight((byte) -63)
						- 1)) * 512)))) {
			(entity.animationState).play(-1, (553568803));
			// Every spot animation slot is cleared and its animator stopped, so nothing keeps
			// playing at the old location.
			for (int index = 0;
					(index < entity
							.spotAnimSlots.length);
					index++) {
				entity.spotAnimSlots[index].spotAnimId
						= -1297826337;
				(entity.spotAnimSlots[index]
						.animator).play(-1, (820999592));
			}
			entity.pathNodes = null;
			entity.forceMoveStartCycle = 0;
			entity.forceMoveEndCycle = 0;
			movementType = ThreeState.DEFAULT.byteValue;
			movementValue = 0;
			// Snaps to the first path step: for pathX[0] = 10 and a radius of 1, x becomes 10 ×
			// 512 + 256 = 5376. The height is kept.
			entity.setPosition(
					(512 * (entity.pathX[0])
							+ ((entity
									.getRadius(-2007379084)) * 256)),
					position.y,
					(512 * (entity.pathY[0])
							+ ((entity
									.getRadius(-1218111421))
									* 256)));
			entity
					.resetAnimationCounters(1667308708);
		}
		// The local player is held to a wider margin inside the scene
		if ((entity == LocalPlayerHolder
				.localPlayer)
				&& ((int) position.x < 6144
						|| (int) position.z < 6144
						|| ((int) position.x
								>= ((client.activeRegion
								.getSceneWidth(1872087695) - 12)
								* 512))
						|| ((int) position.z
								>= ((client.activeRegion
										.getSceneHeight((byte) -64)
										- 12) * 512)))) {
			(entity.animationState).play(-1, (1632427670));
			for (int index = 0;
					index < entity
							.spotAnimSlots.length;
					index++) {
				entity.spotAnimSlots[index].spotAnimId
						= -1297826337;
				(entity.spotAnimSlots[index]
						.animator).play(-1, (1813270691));
			}
			entity.pathNodes = null;
			entity.forceMoveStartCycle = 0;
			entity.forceMoveEndCycle = 0;
			movementType = ThreeState.DEFAULT.byteValue;
			movementValue = 0;
			entity.setPosition(
					(512 * (entity.pathX[0])
							+ ((entity
									.getRadius(-1035521062)) * 256)),
					position.y,
					(512 * (entity.pathY[0])
							+ ((entity
									.getRadius(-1536863140))
									* 256)));
			entity
					.resetAnimationCounters(2098852117);
		}
		// Camera, counts, camera update, animation frame and file index are updated in that order,
		// using the movement type and value left after any reset, so a reset actor is treated as
		// standing still.
		int cameraValue = CameraState.computeCamera(entity,
				-470371652);
		CountHolder.updateCounts(entity, (byte) 4);
		Camera2.updateCamera2(entity, movementType, movementValue,
				cameraValue, (byte) 35);
		MotionState.updateAnimationFrame(entity,
				movementType, -2064536931);
		FileIndex.updateFileIndex(entity, (byte) -34);
		// The quaternion is taken from a pool and released within this method. Yaw, pitch and roll
		// are each wrapped, converted to radians and applied together as Euler angles.
		Quaternion quaternion = Quaternion.acquireUnit();
		quaternion.setEuler(
				(TrigTables.toRadians(
						entity.yawMotion
								.getWrappedPositionFor(460268445))),
				(TrigTables.toRadians(
						entity.pitchMotion
								.getWrappedPositionFor(460268445))),
				(TrigTables.toRadians(
						entity.rollMotion
								.getWrappedPositionFor(460268445))));
		entity.setOrientation(quaternion);
		quaternion.releaseToPool();
	}
}
