/*
 * Loads IconInfo records by id from a CacheIndex and keeps them in a 64-slot ObjectCache. Three
 * lookup methods follow the same path: check the cache, read raw bytes, decode them if present,
 * run postDecode, then store the result. Every cache access holds the objectCache lock, and every
 * byte read holds the separate cacheIndex lock. The remaining cache methods forward to
 * releaseMarked, reset or expireEntries under the cache lock. The static helpers register an input
 * listener, queue hover requests for the world point and the scene entries under the mouse, and
 * run a script op that replaces a widget id on the int stack with a widget field.
 */
import java.util.Iterator;
import java.util.List;

public class EntityDefinitionCache {
	/**
	 * Holds decoded IconInfo values keyed by id; every read, store, release and reset in this
	 * class synchronizes on this object.
	 */
	ObjectCache	objectCache;

	/**
	 * Supplies the raw definition bytes; reads synchronize on this object rather than on
	 * objectCache, so a slow read does not hold the cache lock.
	 */
	CacheIndex	cacheIndex;

	public static byte[][] byteBuffers;

	static Thread thread;

	/**
	 * The archiveManager and language arguments are not stored; getFileCount is called with the
	 * current BitMode code, the same code the lookups pass to getFileBytes.
	 */
	public EntityDefinitionCache(ArchiveManager archiveManager, Language language, CacheIndex cacheIndex) {
		objectCache = new ObjectCache(64);
		this.cacheIndex = cacheIndex;
		this.cacheIndex.getFileCount(BitMode.current.code * 2022937823, 746204113);
	}

	/**
	 * Releases marked entries under the cache lock; emptyCache, purgeCache, clearEntries and
	 * resetCache do the same and differ only in the constant passed.
	 */
	public void clearCache() {
		synchronized (this.objectCache) {
			this.objectCache.releaseMarked((short) -11223);
		}
	}

	/**
	 * Resets the whole cache under its lock, as trimCache does, so every later lookup reloads from
	 * cacheIndex.
	 */
	public void flushCache(int ignored) {
		synchronized (this.objectCache) {
			this.objectCache.reset((byte) 19);
		}
	}

	/**
	 * Passes the id to expireEntries under the cache lock; the one-argument overload does the
	 * same.
	 */
	public void removeDefinition(int id, int ignored) {
		synchronized (this.objectCache) {
			this.objectCache.expireEntries(id, (byte) -78);
		}
	}

	/**
	 * Returns the cached IconInfo, or builds one from the index bytes and caches it. If
	 * getFileBytes returns null, a default IconInfo is still post-decoded and stored, so the id is
	 * not read again while that entry stays cached. Two threads that miss on the same id can both
	 * read, decode and store it, because no lock is held between the miss and the store.
	 */
	public IconInfo getDefinition(int id, int ignored) {
		IconInfo value = null;
		synchronized (this.objectCache) {
			// The cast holds because this class stores only IconInfo values in objectCache; a miss
			// yields null.
			value = (IconInfo) this.objectCache.get(id);
		}
		if (value != null) {
			return value;
		} else {
			byte[] data = null;
			// The cache lock is already released here, so the two locks are never held at the same
			// time in this class.
			synchronized (this.cacheIndex) {
				data = this.cacheIndex.getFileBytes(2022937823 * BitMode.current.code, id, (byte) 85);
			}
			value = new IconInfo();
			// With null data the decode step is skipped and the object keeps its constructor
			// defaults.
			if (data != null) {
				value.decode(new RS2Buffer(data), (byte) -15);
			}
			// The outline bounds are set from the decoded points (IconInfo.postDecode).
			value.postDecode(0);
			// The store and the return both happen under the cache lock.
			synchronized (this.objectCache) {
				this.objectCache.store(value, id);
				return value;
			}
		}
	}

	public void emptyCache() {
		synchronized (this.objectCache) {
			this.objectCache.releaseMarked((short) -16554);
		}
	}

	public void purgeCache() {
		synchronized (this.objectCache) {
			this.objectCache.releaseMarked((short) -11495);
		}
	}

	public void trimCache() {
		synchronized (this.objectCache) {
			this.objectCache.reset((byte) 90);
		}
	}

	public void clearEntries() {
		synchronized (this.objectCache) {
			this.objectCache.releaseMarked((short) -8995);
		}
	}

	public void removeDefinition(int id) {
		synchronized (this.objectCache) {
			this.objectCache.expireEntries(id, (byte) -4);
		}
	}

	/**
	 * Same check, read, decode and store path as getDefinition; only the constant arguments
	 * differ.
	 */
	public IconInfo getDefinition2(int id) {
		IconInfo value = null;
		synchronized (this.objectCache) {
			value = (IconInfo) this.objectCache.get(id);
		}
		if (value != null) {
			return value;
		} else {
			byte[] data = null;
			synchronized (this.cacheIndex) {
				data = this.cacheIndex.getFileBytes(2022937823 * BitMode.current.code, id, (byte) -83);
			}
			value = new IconInfo();
			if (data != null) {
				value.decode(new RS2Buffer(data), (byte) -81);
			}
			// The outline bounds are set from the decoded points (IconInfo.postDecode).
			value.postDecode(0);
			synchronized (this.objectCache) {
				this.objectCache.store(value, id);
				return value;
			}
		}
	}

	/**
	 * Same path as getDefinition and getDefinition2: a cache hit returns at once, and a miss
	 * decodes and caches a new IconInfo.
	 */
	public IconInfo loadDefinition(int id) {
		IconInfo value = null;
		synchronized (this.objectCache) {
			value = (IconInfo) this.objectCache.get(id);
		}
		if (value != null) {
			return value;
		} else {
			byte[] data = null;
			synchronized (this.cacheIndex) {
				data = this.cacheIndex.getFileBytes(2022937823 * BitMode.current.code, id, (byte) -38);
			}
			value = new IconInfo();
			if (data != null) {
				value.decode(new RS2Buffer(data), (byte) -58);
			}
			// The outline bounds are set from the decoded points (IconInfo.postDecode).
			value.postDecode(0);
			synchronized (this.objectCache) {
				this.objectCache.store(value, id);
				return value;
			}
		}
	}

	/**
	 * Releases marked entries under the cache lock, like clearCache.
	 */
	public void resetCache(byte ignored) {
		synchronized (this.objectCache) {
			this.objectCache.releaseMarked((short) -28858);
		}
	}

	/**
	 * Fails with an IllegalStateException that has an empty message when no IcmpServiceImpl
	 * instance exists, so that instance must be set before any listener is registered.
	 */
	public static void registerCallback(InputEventListener listener, int ignored) {
		if (IcmpServiceImpl.instance == null) {
			throw new IllegalStateException("");
		} else {
			IcmpServiceImpl.instance.listeners.add(listener);
		}
	}

	/**
	 * Updates the hover target interaction.
	 *
	 * @param graphics
	 *            the graphics context
	 * @param screenX
	 *            the x position on the screen
	 * @param screenY
	 *            the y position on the screen
	 * @param ignored
	 *            unused
	 */
	static void updateHoverTargets(GraphicsContext graphics, int screenX, int screenY, byte ignored) {
		// Check if screen coords are valid.
		if (screenX >= 0 && screenY >= 0) {
			// Check view matrix exists.
			if (ClientState.viewMatrix != null) {
				// The region offset is kept for the ground-item pass, where it turns entry
				// coordinates into objectTable keys.
				TileCoord tile = client.activeRegion.getOffset(1342933197);
				Matrix4 mat = new Matrix4();
				graphics.setViewMatrix(ClientState.viewMatrix);
				graphics.setProjection(ClientState.projection);
				// Passes the viewport as two corners (x, y, x + width, y + height), while
				// setScissor below takes the origin and the size.
				graphics.r(-1672976707 * ClientState.viewX, 1406192305 * ClientState.viewY,
						ClientState.viewX * -1672976707 + ClientState.viewWidth * -1740313309,
						ClientState.viewHeight * 221690501 + ClientState.viewY * 1406192305);
				graphics.setScissor(ClientState.viewX * -1672976707, ClientState.viewY * 1406192305,
						-1740313309 * ClientState.viewWidth, ClientState.viewHeight * 221690501);
				// The matrix combines the same projection and view given to graphics; update must
				// run before the unproject calls read it.
				mat.setProjection(ClientState.projection);
				mat.setView(ClientState.viewMatrix);
				mat.update();
				// Makes the mouse position relative to the viewport's top-left corner.
				int relativeX = screenX - ClientState.viewX * -1672976707;
				int relativeY = screenY - 1406192305 * ClientState.viewY;
				// The world-point requests are queued only when a scene is loaded and either no
				// widget reset is pending or modifier flag bit 64 is set.
				if (client.activeRegion.getScene(-2045526760) != null
						&& (!client.pendingWidgetReset || (1544912369 * SelectionState.modifierFlags & 64) != 0)) {
					int mouseX = -1;
					int mouseY = -1;

					// Calculates three-dimensional ray from screen to world
					// coordinate.
					float screenRayX = relativeX * 2.0F / (-1740313309 * ClientState.viewWidth) - 1.0F;
					// Maps the viewport position to the range -1 to 1; for a width of 800,
					// relativeX 400 gives 400 * 2 / 800 - 1 = 0 (the centre) and relativeX 0 gives
					// -1.
					float screenRayY = 2.0F * relativeY / (221690501 * ClientState.viewHeight) - 1.0F;
					// Unprojects at depth -1 to get the near end of the ray; dividing by the
					// fourth component turns the homogeneous result into a world point.
					mat.unproject(screenRayX, screenRayY, -1.0F, ClientState.clipOutput);
					float rayNearX = ClientState.clipOutput[0] / ClientState.clipOutput[3];
					float rayNearY = ClientState.clipOutput[1] / ClientState.clipOutput[3];
					float rayNearZ = ClientState.clipOutput[2] / ClientState.clipOutput[3];
					// Depth 1 gives the far end of the same ray through this pixel.
					mat.unproject(screenRayX, screenRayY, 1.0F, ClientState.clipOutput);
					float rayFarX = ClientState.clipOutput[0] / ClientState.clipOutput[3];
					float rayFarY = ClientState.clipOutput[1] / ClientState.clipOutput[3];
					float rayFarZ = ClientState.clipOutput[2] / ClientState.clipOutput[3];
					// The result is the parameter along the near-to-far segment; a value of zero
					// or less leaves mouseX and mouseY at -1, so no world-point request is queued.
					float delta = CursorHandler.raycastDistance(rayNearX, rayNearY, rayNearZ, rayFarX, rayFarY,
							rayFarZ, 4, (byte) 51);
					if (delta > 0.0F) {
						float directionX = rayFarX - rayNearX;
						float directionZ = rayFarZ - rayNearZ;
						// Only X and Z are kept; the hit height is not used for the tile.
						int targetWorldX = (int) (rayNearX + delta * directionX);
						int targetWorldZ = (int) (rayNearZ + delta * directionZ);
						// Turns world units into a tile index with 512 units per tile, offset by
						// (radius - 1) * 256; for radius 1 and targetWorldX 1300, 1300 >> 9 = 2,
						// and for radius 2, (1300 + 256) >> 9 = 3.
						mouseX = (targetWorldX + (LocalPlayerHolder.localPlayer.getRadius(-792242626) - 1 << 8))
								>> 9;
						mouseY = (targetWorldZ + (LocalPlayerHolder.localPlayer.getRadius(-1904901180) - 1 << 8))
								>> 9;
						byte tilePlane = LocalPlayerHolder.localPlayer.plane;
						if (tilePlane < 3
								&& (client.activeRegion.getTextureData(732291152).flags[1][targetWorldX >> 9][targetWorldZ
										>> 9] & 2) != 0) {
							// The raised plane is computed but never used.
							int upperPlane = tilePlane + 1;
						}
					}
					if (mouseX != -1 && mouseY != -1) {
						// While a selection is pending with flag bit 64, opcode 59 is queued if
						// ComponentLookup finds a definition; otherwise the pending widget is
						// reset.
						if (client.pendingWidgetReset && (1544912369 * SelectionState.modifierFlags & 64) != 0) {
							ObjectDefinition definition = ComponentLookup.find(
									OpcodeType.lastIndex * 1771980849,
									client.dragSlot * 1404731223, (byte) 1);
							if (definition != null) {
								// The last key packs mouseX into the high 32 bits and mouseY into
								// the low 32; the mask stops a negative mouseY from sign-extending
								// over X, so x 3 and y 5 give 0x0000000300000005.
								BitMode.queueRequest(client.optionText,
										" " + ResetHelper.targetName + " ", MenuColors.targetColor * -615964553, 59,
										-1, 0L, mouseX, mouseY, true, false, (long) mouseX << 32 | mouseY & 0xffffffffL, true, -1489992140);

							} else {
								CameraHelper.resetPendingWidget(1105771723);
							}
						} else {
							if (MenuOptions.showExtraOptions) {
								BitMode.queueRequest(
										ChatPrefixes.defaultPrefixes.getText(BitReverser.language, (byte) -88),
										"", -1, 60, -1, 0L, mouseX, mouseY, true, false, (long) mouseX << 32 | mouseY & 0xffffffffL,
										true, -1489992140);
							}
							// Opcode 23 is queued on every hit outside the pending-selection case,
							// after the optional opcode 60 request.
							BitMode.queueRequest(ProgressRecord.label, "",
									-1913097823 * client.playerTimer, 23, -1, 0L, mouseX, mouseY, true, false,
									(long) mouseX << 32 | mouseY & 0xffffffffL, true, -1489992140);
						}
					}
				}
				// Scene entries cannot be walked without a scene, so the method stops here even
				// when the first block was skipped.
				if (client.activeRegion.getScene(-2045526760) == null) {
					return;
				}
				SortedEntryList entryList = client.activeRegion.getScene(-2045526760).entryList;
				int mouseX = screenX;
				int mouseY = screenY;
				List entryListData = entryList.entries;
				Iterator iterator = entryListData.iterator();
				while (iterator.hasNext()) {
					PooledEntry entry = (PooledEntry) iterator.next();
					// Reads as (hiding other planes and the plane differs) or canMoveWithFlag
					// rejects the mouse position, so a rejected entry is skipped even when
					// showAllTargets is set.
					if (!client.showAllTargets && (int) entry.entity.plane != LocalPlayerHolder.localPlayer.plane
							|| !entry.canMoveWithFlag(graphics, mouseX, mouseY, -509536522))
						continue;
					boolean matchedNpc = false;
					boolean matchedPlayer = false;
					int searchRootX;
					int searchRootZ;
					// Actors give their tile from the first path step; other entities give it from
					// the position in world units, so x 1300 gives tile 2.
					if (entry.entity instanceof Actor) {
						searchRootX = ((Actor) entry.entity).pathX[0];
						searchRootZ = ((Actor) entry.entity).pathY[0];
					} else {
						Vector3 position = entry.entity.getTransform().position;
						searchRootX = (int) position.x >> 9;
						searchRootZ = (int) position.z >> 9;
					}
					if (entry.entity instanceof Player) {
						// Marks the NPCs and players whose footprint lies
						// within this player's footprint.
						Player mob = (Player) entry.entity;
						int radius = mob.getRadius(1440322951);
						Vector3 mobPos = mob.getTransform().position;
						// Footprint marking runs only when the player is aligned to its grid: an
						// even radius must sit on a tile edge (x & 511 == 0), an odd radius on a
						// tile centre (x & 511 == 256).
						if ((radius & 1) == 0 && ((int) mobPos.x & 511) == 0 && ((int) mobPos.z & 511) == 0
								|| (radius & 1) == 1 && 256 == ((int) mobPos.x & 511)
										&& 256 == ((int) mobPos.z & 511)) {
							// Gives the centre of the footprint's lowest tile; radius 2 at x 1536
							// gives 1536 - 256 = 1280, and radius 1 at 1280 stays at 1280.
							int minRadiusX = (int) mobPos.x - (mob.getRadius(-410270509) - 1 << 8);
							int minRadiusZ = (int) mobPos.z - (mob.getRadius(416957870) - 1 << 8);
							int i;
							for (i = 0; i < 1002221073 * client.previousCount; ++i) {
								ObjectVar objectVariable = (ObjectVar) client.npcTable
										.get(client.previousIndices[i]);
								if (objectVariable != null) {
									NpcEntity npc = (NpcEntity) objectVariable.object;
									// The markedCycle check ensures that an entity is handled at
									// most once per game cycle, even when several footprints or
									// entries cover it.
									if (npc.markedCycle * 1566802499 != -1255739433 * client.gameCycle
											&& npc.targetable) {
										Vector3 npcPos = npc.getTransform().position;
										int npcMinRadiusX = (int) npcPos.x
												- (npc.definition.size * -1520573515 - 1 << 8);
										int npcMinRadiusZ = (int) npcPos.z
												- (npc.definition.size * -1520573515 - 1 << 8);
										// The NPC must lie wholly within the player's footprint;
										// for a radius 3 player at min 1280, an NPC of size 1 at
										// 2304 is offset (2304 - 1280) >> 9 = 2 tiles and passes
										// because 1 <= 3 - 2, while one at 2816 is offset 3 tiles
										// and fails.
										if (npcMinRadiusX >= minRadiusX && npc.definition.size * -1520573515 <= mob
												.getRadius(-1934070715)
												- (npcMinRadiusX - minRadiusX >> 9)
												&& npcMinRadiusZ >= minRadiusZ
												&& npc.definition.size * -1520573515 <= mob
														.getRadius(-818205035)
														- (npcMinRadiusZ - minRadiusZ >> 9)) {
											// The boolean tells the callee whether the covering
											// entry is on a different plane from the local player;
											// markedCycle is then stamped for this cycle.
											Effect.addEffectTarget(npc, (int) entry.entity.plane != (int) LocalPlayerHolder.localPlayer.plane, 820671006);
											npc.markedCycle = -1574906659 * client.gameCycle;
										}
									}
								}
							}
							// Other players are taken from the high-priority index list rather
							// than the previous NPC indices.
							i = EntityRegistry.highPriorityCount * -583589671;
							int[] indices = EntityRegistry.highPriorityIndices;
							for (int j = 0; j < i; ++j) {
								Player mobPlayer = client.players[indices[j]];
								// The mob != mobPlayer test leaves the player itself out of this
								// loop; it is marked below.
								if (mobPlayer != null && mobPlayer.markedCycle
										* 1566802499 != -1255739433 * client.gameCycle
										&& mob != mobPlayer
										&& mobPlayer.targetable) {
									Vector3 mobPlayerPos = mobPlayer.getTransform().position;
									int minRadMobPlayerX = (int) mobPlayerPos.x
											- (mobPlayer.getRadius(-869587453) - 1 << 8);
									int minRadMobPlayerZ = (int) mobPlayerPos.z
											- (mobPlayer.getRadius(-1108939407) - 1 << 8);
									if (minRadMobPlayerX >= minRadiusX && mobPlayer
											.getRadius(442014070) <= mob.getRadius(-1840885406)
													- (minRadMobPlayerX - minRadiusX >> 9)
											&& minRadMobPlayerZ >= minRadiusZ && mobPlayer
													.getRadius(1087045787) <= mob.getRadius(-1581977340)
															- (minRadMobPlayerZ - minRadiusZ >> 9)) {
										TargetDrawer.markTarget(mobPlayer,
												LocalPlayerHolder.localPlayer.plane != entry.entity.plane,
												-46848683);
										mobPlayer.markedCycle = client.gameCycle * -1574906659;
									}
								}
							}
						}
						// Skips the player when an earlier footprint pass has already marked it
						// this cycle.
						if (-1255739433 * client.gameCycle == 1566802499 * mob.markedCycle) {
							continue;
						}
						TargetDrawer.markTarget(mob,
								LocalPlayerHolder.localPlayer.plane != entry.entity.plane, -46848683);
						mob.markedCycle = client.gameCycle * -1574906659;
					}
					// Mirrors the player branch, with the NPC's definition size as its footprint
					// radius.
					if (entry.entity instanceof NpcEntity) {
						NpcEntity npc = (NpcEntity) entry.entity;
						// An NPC without a definition gets no footprint pass and is not marked.
						if (npc.definition != null) {
							Vector3 npcPos = npc.getTransform().position;
							if ((npc.definition.size * -1520573515 & 1) == 0 && ((int) npcPos.x & 511) == 0
									&& ((int) npcPos.z & 511) == 0 || 1 == (-1520573515 * npc.definition.size & 1)
											&& ((int) npcPos.x & 511) == 256 && 256 == ((int) npcPos.z & 511)) {
								int minRadiusX = (int) npcPos.x
										- (npc.definition.size * -1520573515 - 1 << 8);
								int minRadiusZ = (int) npcPos.z
										- (npc.definition.size * -1520573515 - 1 << 8);
								int i;
								for (i = 0; i < 1002221073 * client.previousCount; ++i) {
									ObjectVar objectVariable = (ObjectVar) client.npcTable
											.get(client.previousIndices[i]);
									if (objectVariable != null) {
										NpcEntity npcInvestigatingNpc = (NpcEntity) objectVariable.object;
										// Excludes the NPC itself, which is marked after both
										// loops.
										if (-1255739433 * client.gameCycle != 1566802499
												* npcInvestigatingNpc.markedCycle && npc != npcInvestigatingNpc
												&& npcInvestigatingNpc.targetable) {
											Vector3 npcInvestigatingNpcPos = npcInvestigatingNpc.getTransform().position;
											int minRadiusNpcInvestigatingX = (int) npcInvestigatingNpcPos.x
													- (npcInvestigatingNpc.definition.size * -1520573515 - 1
															<< 8);
											int minRadiusNpcInvestigatingZ = (int) npcInvestigatingNpcPos.z
													- (npcInvestigatingNpc.definition.size * -1520573515 - 1
															<< 8);
											if (minRadiusNpcInvestigatingX >= minRadiusX && npcInvestigatingNpc
													.definition.size
													* -1520573515 <= npc.definition.size * -1520573515
															- (minRadiusNpcInvestigatingX - minRadiusX >> 9)
													&& minRadiusNpcInvestigatingZ >= minRadiusZ && npcInvestigatingNpc
															.definition.size
															* -1520573515 <= -1520573515 * npc.definition.size
																	- (minRadiusNpcInvestigatingZ - minRadiusZ
																			>> 9)) {
												Effect.addEffectTarget(npcInvestigatingNpc,
														LocalPlayerHolder.localPlayer.plane != entry.entity.plane, 1257418482);
												npcInvestigatingNpc.markedCycle = client.gameCycle * -1574906659;
											}
										}
									}
								}
								i = EntityRegistry.highPriorityCount * -583589671;
								int[] indices = EntityRegistry.highPriorityIndices;
								for (int j = 0; j < i; ++j) {
									Player npcInvestigatingPlayer = client.players[indices[j]];
									// No self test is needed because the covering entity here is
									// an NPC, not a player.
									if (npcInvestigatingPlayer != null && client.gameCycle
											* -1255739433 != npcInvestigatingPlayer.markedCycle
													* 1566802499
											&& npcInvestigatingPlayer.targetable) {
										Vector3 npcInvestigatingNpcPos = npcInvestigatingPlayer.getTransform().position;
										int minRadiusNpcInvestigatingNpcPlayerX = (int) npcInvestigatingNpcPos.x
												- (npcInvestigatingPlayer.getRadius(1221271565) - 1 << 8);
										int minRadiusNpcInvestigatingNpcPlayerZ = (int) npcInvestigatingNpcPos.z
												- (npcInvestigatingPlayer.getRadius(142575864) - 1 << 8);
										if (minRadiusNpcInvestigatingNpcPlayerX >= minRadiusX && npcInvestigatingPlayer
												.getRadius(-681136105) <= npc.definition.size
														* -1520573515
														- (minRadiusNpcInvestigatingNpcPlayerX
																- minRadiusX >> 9)
												&& minRadiusNpcInvestigatingNpcPlayerZ >= minRadiusZ
												&& npcInvestigatingPlayer.getRadius(
														1319089018) <= npc.definition.size * -1520573515
																- (minRadiusNpcInvestigatingNpcPlayerZ
																		- minRadiusZ >> 9)) {
											TargetDrawer.markTarget(npcInvestigatingPlayer,
													(int) entry.entity.plane != (int) LocalPlayerHolder.localPlayer.plane, -46848683);
											npcInvestigatingPlayer.markedCycle = client.gameCycle * -1574906659;
										}
									}
								}
							}
							// Already marked this cycle, possibly by another entity's footprint,
							// so the NPC is not added a second time.
							if (client.gameCycle * -1255739433 == 1566802499 * npc.markedCycle) {
								continue;
							}
							Effect.addEffectTarget(npc,
									LocalPlayerHolder.localPlayer.plane != entry.entity.plane, 1874912180);
							npc.markedCycle = client.gameCycle * -1574906659;
						}
					}
					if (entry.entity instanceof GroundItemPile) {
						// objectTable keys pack the plane at bit 28, Y at bit 14 and X in the low
						// bits; plane 1, Y 5 and X 7 give 268435456 + 81920 + 7 = 268517383.
						int sceneX = tile.localX * -843659437 + searchRootX;
						int sceneY = tile.localY * -1518942839 + searchRootZ;
						TileObjectList groundItemStack = (TileObjectList) client.objectTable
								.get(entry.entity.plane << 28 | sceneY << 14 | sceneX);
						if (groundItemStack != null) {
							// The index of the item within the stack is passed as the request's
							// final id, so each stacked item gets its own entries.
							int itemIndex = 0;
							PositionNode groundItem = (PositionNode) groundItemStack.groundItems.head(985088054);
							for (; groundItem != null; itemIndex++,
									groundItem = (PositionNode) groundItemStack.groundItems.next((byte) 123)) {
								ItemDefinition itemDefinition = TableRegistry.resolvedDefinitions
										.getItemDefinition(-393176903 * groundItem.posX, -1957162130);
								int nameColor;
								// The item's own name colour takes precedence, then noted items
								// use modelConfig.sizeX, and all other items use sizeY.
								if (itemDefinition.hasNameColor) {
									nameColor = 486716741 * itemDefinition.nameColor;
								} else if (itemDefinition.isNoted) {
									nameColor = -1690413731 * ScriptEffect.modelConfig.sizeX;
								} else {
									nameColor = ScriptEffect.modelConfig.sizeY * -536278137;
								}

								if (client.pendingWidgetReset
										&& (int) LocalPlayerHolder.localPlayer.plane == (int) entry.entity.plane) {
									// The option definition is looked up only when a selected id
									// is set; otherwise it stays null.
									OptionDefinition optionDefinition = -1 != 316491213 * IntConstants.selectedId
											? ConfigLoaderHolder.configLoader
													.getDefinition(IntConstants.selectedId * 316491213, -1737472087)
											: null;
									// Opcode 17 needs modifier bit 1, and then either no option
									// definition or an item parameter that differs from the
									// definition's value.
									if ((1544912369 * SelectionState.modifierFlags & 1) != 0
											&& (optionDefinition == null
													|| itemDefinition.getIntParam(
															316491213 * IntConstants.selectedId,
															optionDefinition.value * 1326753823,
															-329297473) != 1326753823 * optionDefinition.value)) {
										BitMode.queueRequest(client.optionText,
												client.hoverText + " " + ResetHelper.targetName + " "
														+ ColorFormatter.toColorTag(nameColor, -14805698)
														+ itemDefinition.name,
												MenuColors.targetColor * -615964553, 17, -1,
												groundItem.posX * -393176903, searchRootX, searchRootZ, true, false,
												itemIndex, false, -1489992140);
									}
								}

								if ((int) LocalPlayerHolder.localPlayer.plane == (int) entry.entity.plane) {
									String[] menuActions = itemDefinition.groundOptions;
									// Walks the options from the last to the first. Indexes 0 to 4
									// map to opcodes 18 to 22, index 5 maps to 1004, and any
									// higher index keeps opcode 0.
									for (int i = menuActions.length - 1; i >= 0; --i) {
										if (menuActions[i] != null) {
											short postOp = 0;
											int color = client.defaultOptionColor * 1113979603;
											if (i == 0) {
												postOp = 18;
											}
											if (1 == i) {
												postOp = 19;
											}
											if (i == 2) {
												postOp = 20;
											}
											if (3 == i) {
												postOp = 21;
											}
											if (i == 4) {
												postOp = 22;
											}
											if (i == 5) {
												postOp = 1004;
											}
											// A result of -1 keeps the default option colour.
											int menuColor = itemDefinition.getMenuColor(i, (short) 128);
											if (-1 != menuColor) {
												color = menuColor;
											}
											BitMode.queueRequest(menuActions[i],
													ColorFormatter.toColorTag(nameColor, 416391009)
															+ itemDefinition.name,
													color, postOp, -1, -393176903 * groundItem.posX, searchRootX,
													searchRootZ, true, false, itemIndex, false, -1489992140);
										}
									}
								}
							}
						}
					}
					if (entry.entity instanceof MapEntity) {
						MapEntity interactable = (MapEntity) entry.entity;
						// The definition is resolved from the entity id through the active
						// region's loader.
						ObjectDefinition4 objectDefinition = client.activeRegion
								.getDefinitionLoader(-54385134)
								.getDefinition(interactable.getId(1373792989), 1097068707);
						// Definitions with multiLocIds are replaced by the resolved transform,
						// which may be null; the null check below skips the entity in that case.
						if (objectDefinition.multiLocIds != null) {
							objectDefinition = objectDefinition.resolveTransform(
									TransformHolder.transformContext, TransformHolder.transformContext, 1816899111);
						}
						if (objectDefinition != null) {

							int color;
							if (client.pendingWidgetReset && (int) entry.entity.plane == (int) LocalPlayerHolder.localPlayer.plane) {
								OptionDefinition optionDefinitionx = 316491213 * IntConstants.selectedId != -1
										? ConfigLoaderHolder.configLoader
												.getDefinition(316491213 * IntConstants.selectedId, -1737472087)
										: null;
								// Object targets use modifier bit 4 where ground items use bit 1;
								// the parameter comparison works the same way.
								if ((1544912369 * SelectionState.modifierFlags & 4) != 0
										&& (optionDefinitionx == null
												|| objectDefinition.getIntParam(
														IntConstants.selectedId * 316491213,
														optionDefinitionx.value * 1326753823,
														(byte) -31) != optionDefinitionx.value * 1326753823)) {
									BitMode.queueRequest(client.optionText,
											client.hoverText + " " + ResetHelper.targetName + " "
													+ ColorFormatter.toColorTag('\uffff', -226244812)
													+ objectDefinition.name,
											MenuColors.targetColor * -615964553, 2, -1,
											ValueEnum.packLocationKey(interactable, searchRootX, searchRootZ,
													1941378167),
											searchRootX, searchRootZ, true, false, interactable.hashCode(), false,
											-1489992140);
								}
							}
							if ((int) LocalPlayerHolder.localPlayer.plane == (int) entry.entity.plane) {
								String[] indices = objectDefinition.options;
								if (indices != null) {
									// Option indexes 0 to 3 map to opcodes 3 to 6 and indexes 4
									// and 5 map to 1001 and 1002; a null options array queues
									// nothing.
									for (int j = indices.length - 1; j >= 0; --j) {
										if (indices[j] != null) {
											short i = 0;
											color = client.defaultOptionColor * 1113979603;
											if (j == 0) {
												i = 3;
											}
											if (j == 1) {
												i = 4;
											}
											if (j == 2) {
												i = 5;
											}
											if (3 == j) {
												i = 6;
											}
											if (j == 4) {
												i = 1001;
											}
											if (5 == j) {
												i = 1002;
											}
											// The returned value is used as the option colour, and
											// -1 keeps the default.
											int optionColor = objectDefinition.getMenuOptionIndex(j, 2067982857);
											if (optionColor != -1) {
												color = optionColor;
											}
											BitMode.queueRequest(indices[j],
													ColorFormatter.toColorTag('\uffff', -1178575544)
															+ objectDefinition.name,
													color, i, -1,
													ValueEnum.packLocationKey(interactable, searchRootX,
															searchRootZ, 736412441),
													searchRootX, searchRootZ, true, false, interactable.hashCode(),
													false, -1489992140);
										}
									}
								}
							}
						}
					}
				}
			}
		}
	}

	/**
	 * Pops a widget id from the int stack and pushes that widget's fillB value; the push undoes
	 * the pop's pointer change, so the stack depth matches its depth on entry.
	 */
	static final void pushDefinitionField(ScriptState state, byte ignored) {
		int widgetId = state.intStack[(state.stackPointer -= 98312473) * -937710807];
		ObjectDefinition widget = ComponentScripts.getWidget(widgetId, 890321404);
		state.intStack[(state.stackPointer += 98312473) * -937710807 - 1] = widget.fillB * -1123052173;
	}

	/** The thread that runs the loading-screen task. */
	public static Thread loaderThread;
}
