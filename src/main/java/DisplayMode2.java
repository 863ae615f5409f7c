/*
 * Holds six shared DisplayMode2 instances (ordinals 0 to 5, also reachable under transform and
 * orientation alias names) and a set of static client helpers. Some helpers operate on a
 * ScriptState int stack, moving stackPointer down to read an argument and back up to leave a
 * result. Others pack an HSL colour into 16 bits, get or create cached KeyedNode and table
 * entries, and unpack a cache container from its compression header. processFrame runs one client
 * tick: it reads incoming packets, sends queued reports, updates the camera and cutscene scripts,
 * drains three script event queues in order, and ends with periodic housekeeping and a connection
 * flush.
 */
import java.io.IOException;
import java.lang.management.GarbageCollectorMXBean;
import java.lang.management.ManagementFactory;
import java.util.Iterator;

public class DisplayMode2 {
	/**
	 * Static fields initialise in textual order, so these six must stay above the alias fields at
	 * the end of the class; an alias declared earlier would copy null.
	 */
	public static DisplayMode2 MODE_3 = new DisplayMode2(3);
	static DisplayMode2 MODE_1 = new DisplayMode2(1);
	static DisplayMode2 MODE_2 = new DisplayMode2(2);
	static DisplayMode2 MODE_0 = new DisplayMode2(0);
	public static DisplayMode2 MODE_4 = new DisplayMode2(4);
	public static DisplayMode2 MODE_5 = new DisplayMode2(5);
	int ordinal;

	DisplayMode2(int ordinal) {
		// ordinal keeps the given number multiplied by a fixed int constant (with int overflow),
		// not the number itself, so any read that wants 0 to 5 back has to reverse that scaling.
		this.ordinal = ordinal * -1235915713;
	}

	/**
	 * Adds a node to a linked node table if it is not already present.
	 *
	 * @param key        Node key.
	 * @param table      Target table.
	 * @param ignored    Unused parameter.
	 */
	static final void putIfAbsent(int key, LinkedNodeTable table, int ignored) {
		// Nothing is added for the key -1
		if (key != -1) {
			// If key exists in the table, do nothing
			if (table.findByKey(key) == null) {
				// Otherwise add a new node for this key
				table.put(new Node(), key);
			}
		}
	}
	/**
	 * Takes one int off the script stack and stores it, scaled by a constant, as the definition's
	 * minimapScale; group is not read.
	 */
	static final void popIntIntoField(ObjectDefinition definition, WidgetGroup group, ScriptState state, int unused) {
		definition.minimapScale = state.intStack[(state.stackPointer -= 98312473) * -937710807] * 1303680155;
	}

	/**
	 * Takes a key off the int stack and leaves 1 in its place when client.entryTable holds an
	 * entry for it, else 0, so stack depth is the same before and after.
	 */
	static final void pushCacheContains(ScriptState state, byte unused) {
		int key = state.intStack[(state.stackPointer -= 98312473) * -937710807];
		// The cast assumes every node stored in entryTable is an EntryNode.
		EntryNode entry = (EntryNode)client.entryTable.findByKey(key);
		if (entry != null) {
			state.intStack[(state.stackPointer += 98312473) * -937710807 - 1] = 1;
		} else {
			state.intStack[(state.stackPointer += 98312473) * -937710807 - 1] = 0;
		}

	}
	/**
	 * Packs colour into 16 bits: hue in bits 10 to 15, saturation in bits 7 to 9, lightness in
	 * bits 0 to 6, and brighter colours lose more saturation first. Example hue 100, saturation
	 * 200, lightness 200: lightness exceeds 192, so saturation becomes 50; result is 100 + (1 <<
	 * 7) + (25 << 10) = 25828. For inputs 0 to 255 the three fields never overlap.
	 */
	public static final int packHsl(int hue, int saturation, int lightness, int unused) {
		if (lightness > 243) {
			saturation >>= 4;
		} else if (lightness > 217) {
			saturation >>= 3;
		} else if (lightness > 192) {
			saturation >>= 2;
		} else if (lightness > 179) {
			saturation >>= 1;
		}

		return (lightness >> 1) + (saturation >> 5 << 7) + ((hue & 255) >> 2 << 10);
	}
	/**
	 * Any popped value other than 1 counts as false and resets the camera instead of setting the
	 * shared mode counter that processFrame reads.
	 */
	static final void popBoolSetMode(ScriptState state, int unused) {
		boolean enabled = state.intStack[(state.stackPointer -= 98312473) * -937710807] == 1;
		if (enabled) {
			GameState.sharedCounter = 138258844;
		} else {
			ClientStateHelper.resetCamera((byte)8);
		}

	}
	/**
	 * The lookup key puts group in the top 8 bits and ORs id into the rest; group 2, id 5 gives
	 * 0x0200000000000005. A miss creates the node and stores it under the key the new node
	 * reports.
	 */
	static KeyedNode getOrCreate(int group, long id) {
		KeyedNode node = (KeyedNode)KeyedNode.cache.findByKey((long)group << 56 | id);
		if (node == null) {
			node = new KeyedNode(group, id);
			KeyedNode.cache.put(node, node.nodeKey * -7222396723785363401L);
		}

		return node;
	}
	/**
	 * Reads a header of one compression byte and one length int. Type 0 copies that many raw
	 * bytes; any other type reads a second length that sizes the output array. Any negative
	 * length, or one above a non-zero CacheIndex.maxContainerSize, throws RuntimeException.
	 */
	static final byte[] decompress(byte[] data, int unused) {
		RS2Buffer buffer = new RS2Buffer(data);
			int compression = buffer.readUnsignedByte(-700559597);
			int decompressedLength = buffer.readInt_(-2127419585);
			// A maxContainerSize reading of 0 disables the upper bound, leaving only the negative
			// check.
			if (decompressedLength >= 0 && (-1343155703 * CacheIndex.maxContainerSize == 0 || decompressedLength <= -1343155703 * CacheIndex.maxContainerSize)) {
				if (compression == 0) {
					byte[] result = new byte[decompressedLength];
					buffer.readBytes(result, 0, decompressedLength, 1385214721);
					return result;
				} else {
					int compressedLength = buffer.readInt_(1038763071);
					if (compressedLength < 0 || CacheIndex.maxContainerSize * -1343155703 != 0 && compressedLength > CacheIndex.maxContainerSize * -1343155703) {
						throw new RuntimeException();
					} else {
						byte[] output = new byte[compressedLength];
						if (compression == 1) {
							// Type 1 goes through Bzip2Decoder, which is given the whole input
							// array and the first header length rather than the buffer.
							Bzip2Decoder.decompressBlockAlt(output, compressedLength, data, decompressedLength, 9);
						} else {
							Decompressor decompressor = CacheIndex.decompressor;
							// The decompressor is one static instance, so every use is serialised
							// by locking on it.
							synchronized (decompressor) {
								CacheIndex.decompressor.decompressInto(buffer, output, -1224631059);
							}
						}

						return output;
					}
				}
			} else {
				throw new RuntimeException();
			}
	}

	/**
	 * Sets the component that the mouse-over text is drawn in (ClientState2.drawLoginStatus) and
	 * where; each frame starts with none (null, -1, -1).
	 */
	static void clearTarget(ObjectDefinition component, int x, int y, int unused) {
		ClientState.tooltipComponent = component;
		ClientState.tooltipX = x * -1336137555;
		ClientState.tooltipY = y * -1834589129;
	}

	/**
	 * Each call handles one tick; the normal exit is the return after flushing, reached only once
	 * all three script event queues are empty. A flush request, a timeout above 2250 or a flush
	 * IOException all go to PathWalker.onWalkRequest instead.
	 */
	static final void processFrame(byte unused) {

		// A backlog of more than one pending tick is reduced by one per frame, and lastStatTick
		// records the cycle when that happens.
		if (client.pendingTicks * -793932851 > 1) {
			client.pendingTicks -= -1526048507;
			client.lastStatTick = client.gameCycle * 1733959339;
		}

		// A flush request consumes the whole frame: it is cleared and nothing else below runs.
		if (client.connection.flushRequested) {
			client.connection.flushRequested = false;
			PathWalker.onWalkRequest(103160245);
		} else {
			if (!ClientState.menuOpen) {
				PcmStream.flushLinkedEvents((byte) 92);
			}

			// Parse up to 100 incoming packets before proceeding
			int packetCount = 0;
			// Capping reads at 100 per frame bounds the work here; the loop also ends on the first
			// false from parsePacketSafely.
			while (packetCount < 100) {
				++packetCount;
				if (!MapIconLoader.parsePacketSafely(client.connection, -189189482)) {
					break;
				}
			}

			if (client.gameState * 1881519639 == 2) {
				// Send every cached entry, each prefixed with its length
				while (ClientState2.hasCachedEntry((byte) -57)) {
					OutgoingPacket packet = WorldRenderer.createOutgoingPacket(
							OutgoingOpcode.CACHED_ENTRY,
							client.connection.cipher,
							(byte) 1
					);

					// The 0 byte reserves the length slot, start marks where the entry begins, and
					// writeLengthByte receives the number of bytes writeEntry added.
					packet.buffer.writeByte(0, -765864773);
					int start = -543666943 * packet.buffer.position;
					EntryWriter.writeEntry(packet.buffer, (short) 255);
					packet.buffer.writeLengthByte(-543666943 * packet.buffer.position - start, -1281278168);

					client.connection.queuePacket(packet, (byte) -99);
				}

				// Prepare GC stats
				if (LoadingStage.pendingRequest != null) {
					// A request whose generation is still -1 is left pending and checked again
					// next frame; the report is sent only once it has one.
					if (LoadingStage.pendingRequest.generation * -914798367 != -1) {
						OutgoingPacket packet = WorldRenderer.createOutgoingPacket(
								OutgoingOpcode.GC_REPORT,
								client.connection.cipher,
								(byte) 1
						);

						// Initialize GC bean if needed
						if (ReflectionPackets.gcBean == null || !ReflectionPackets.gcBean.isValid()) {
							try {
								// The loop does not break, so the last valid bean wins; any
								// Throwable is swallowed, and with no bean the report carries -1.
								Iterator gcIterator = ManagementFactory.getGarbageCollectorMXBeans().iterator();
								while (gcIterator.hasNext()) {
									GarbageCollectorMXBean bean = (GarbageCollectorMXBean) gcIterator.next();
									if (bean.isValid()) {
										ReflectionPackets.gcBean = bean;
										client.lastUptime = 1953991545379794847L;
										client.lastGcTime = 66832203194477771L;
									}
								}
							} catch (Throwable ignored) {
							}
						}

						long now = LoadMode.getAdjustedTime(-1618107778);
						int gcPercent = -1;

						if (ReflectionPackets.gcBean != null) {
							long gcTime = ReflectionPackets.gcBean.getCollectionTime();
							// With no earlier sample (stored time -1) or zero elapsed time,
							// gcPercent stays -1. Example: 300 ms more collection over 30000 ms
							// elapsed gives 100 * 300 / 30000 = 1.
							if (client.lastGcTime * 4319626065174767389L != -1L) {
								long gcDelta = gcTime - client.lastGcTime * 4319626065174767389L;
								long timeDelta = now - 5835941947435996065L * client.lastUptime;
								if (0L != timeDelta) {
									gcPercent = (int) (100L * gcDelta / timeDelta);
								}
							}
							client.lastGcTime = -66832203194477771L * gcTime;
							client.lastUptime = -1953991545379794847L * now;
						}

						packet.buffer.writeShort(LoadingStage.pendingRequest.generation * -914798367, 246428599);
						packet.buffer.writeTransformedByte(gcPercent, -1639665211);
						packet.buffer.writeShortA(client.fps * 1224483541, -1458317665);

						client.connection.queuePacket(packet, (byte) 5);
						// Clearing the request and setting nextReportTime 30 seconds ahead means
						// the else branch below only creates a new request after that delay.
						LoadingStage.pendingRequest = null;
						GcReportSchedule.nextReportTime = 3414780683424872855L * (30000L + now);
					}
				} else if (LoadMode.getAdjustedTime(2136516860) >= 1269964803958789671L * GcReportSchedule.nextReportTime) {
					// Only a request is created here; its report goes out in a later frame once
					// its generation is set.
					LoadingStage.pendingRequest = client.entryResolver.createRequest(
							ObjectListManager.gameServer.host,
							(byte) 37
					);
				}

				Camera3.sendCameraPackets((byte) -85);
				EffectNode.processPendingCallbacks(1775835325);

				// The first mouse event of this tick, which the cutscene's input condition is checked
				// against (client.eventQueue holds the region messages, not input).
				InputEvent pendingEvent = NanoTimer.clockHandler.peekEvent();

				if (client.activeRegion.getScene(-2045526760) != null) {
					// Camera mode 1 (ClientStateHelper.resetCamera's) eases its focus towards the
					// player, by one 20 ms tick.
					if (1 == GameState.sharedCounter * -1736568489) {
						CameraHelper.smoothCamera(20L);
					} else if (3 == GameState.sharedCounter * -1736568489) {
						DefinitionLoader2.updateCameraSmoothing(-1811053055);
					} else if (GameState.sharedCounter * -1736568489 == 2) {
						ServerConnection.updateCameraSmoothing((byte) 1);
					}
				}

				// Halve the speeds when no input was received
				if (client.yawInputReceived) {
					client.yawInputReceived = false;
				} else {
					// Without input the speed decays geometrically, for example 8, 4, 2, 1 over
					// four frames.
					client.yawSpeed /= 2.0F;
				}

				if (client.pitchInputReceived) {
					client.pitchInputReceived = false;
				} else {
					client.pitchSpeed /= 2.0F;
				}

				// Camera update
				if (MusicTrackLoader.isAudioEnabled((byte) -22)) {
					AlternateCamera.update((byte) 2);
				} else {
					try {
						// Mode 4 skips all reconfiguration below but still advances effects; other
						// modes make sure the default behaviour and camera model exist and are of
						// the default type, recreating them when not.
						if (4 != GameState.sharedCounter * -1736568489) {
							TileRotation.mainCamera.setStateB(Config30.defaultConfig, (byte) -46);

							if (TileRotation.mainCamera.getBehaviorAt(892420585) == null) {
								TileRotation.mainCamera.createBehavior(BehaviorType.defaultBehavior, false, 1712758198);
							}
							if (TileRotation.mainCamera.getModelEffect(181699130) == null) {
								TileRotation.mainCamera.createModelB(CameraKey.defaultCameraKey, false, 310197483);
							}
							if (TileRotation.mainCamera.getControllerTypeAt(1932354746) != BehaviorType.defaultBehavior) {
								TileRotation.mainCamera.createBehavior(BehaviorType.defaultBehavior, false, 1786624467);
							}

							TileRotation.mainCamera.setPositionBB(Vector3.acquireAt(99999.0F, 99999.0F, 99999.0F), (byte) 12);
							TileRotation.mainCamera.setTargetBE(Vector3.acquireAt(
									Float.POSITIVE_INFINITY,
									Float.POSITIVE_INFINITY,
									Float.POSITIVE_INFINITY
							), (byte) 72);

							// The cast relies on the default behaviour being a
							// PointMotionController, as the effect cast below relies on the
							// default model effect being a ClickFilterWorld.
							PointMotionController camera = (PointMotionController) TileRotation.mainCamera.getBehaviorAt(224161274);
							TileCoord tile = client.activeRegion.getOffset(376381163);
							camera.setTargetWithPlane(
									BufferPool.acquireBuffer(
											-117136075 * RenderFactory2.currentPlane,
											ClockSync.cameraX * -434903763 + tile.localX * 1838065152,
											-(CursorDefinition.cameraY * -667483859),
											2099956753 * RenderBenchmark.benchmarkResult + tile.localY * -309652992,
											1633754352
									),
									601858817
							);

							if (TileRotation.mainCamera.getModelType(1017208849) != CameraKey.defaultCameraKey) {
								TileRotation.mainCamera.createModelB(CameraKey.defaultCameraKey, false, 310197483);
							}

							TileRotation.mainCamera.setPositionA(Vector3.acquireAt(99999.0F, 99999.0F, 99999.0F), -1990536063);
							TileRotation.mainCamera.setTargetA(Vector3.acquireAt(
									Float.POSITIVE_INFINITY,
									Float.POSITIVE_INFINITY,
									Float.POSITIVE_INFINITY
							), (byte) 126);

							ClickFilterWorld effect = (ClickFilterWorld) TileRotation.mainCamera.getModelEffect(-1982805440);
							effect.setTarget(LocalPlayerHolder.localPlayer.getLocation((byte) 7), (short) -513);
						}

						// Elapsed time is passed in seconds since the last stamp. If
						// CameraException is thrown, lastCameraUpdate is not restamped, so the
						// next call's elapsed time spans both frames.
						TileRotation.mainCamera.updateEffects(
								(LoadMode.getAdjustedTime(-1176217422) - TileCoord.lastCameraUpdate * -3044394087004405387L) / 1000.0F,
								client.activeRegion.getMapLevel(RenderFactory2.currentPlane * -117136075, -904302813),
								client.activeRegion.getLoadedMap().heights,
								(byte) -1
						);

						TileCoord.lastCameraUpdate = LoadMode.getAdjustedTime(925272591) * 4196381411592406749L;
					} catch (CameraException ignored) {
					}
				}

				ClockHandler.tick((byte) 84);

				// gameState is checked again, so everything below runs only if it is still 2 after
				// the camera and clock work.
				if (client.gameState * 1881519639 == 2) {
					client.activeRegion.getMinimap().process(client.activeRegion, 16711935);
					Camera2.update(-1135282881);
					AccountCheck.process(-200650272);

					if (client.stallTicks * -1343787749 > 10) {
						client.connection.timeoutCounter -= 18067553;
					}

					// Beyond 2250 the frame ends at once, skipping event dispatch, housekeeping
					// and the flush.
					if (-2004022177 * client.connection.timeoutCounter > 2250) {
						PathWalker.onWalkRequest(103160245);
						return;
					}

					// viewMode 0 is normal play. Any other mode first tests the active frame's
					// behaviour against this tick's first input event and sends a logout packet on
					// a match, skipping cutscene work.
					if (2106080509 * client.viewMode == 0) {
						BitFieldReader.updatePlayers(98312473);
						EntryTable3.refreshObjectVars(-1883910614);
					} else if (ActiveFrame.current.behavior.matchesWithIndex(
							pendingEvent,
							client.inputHandlers,
							client.pendingCount * 1876024789,
							client.keyboard,
							-1481694035
					)) {
						ClientHelper.sendLogoutPacket(false, 1149720166);
					} else {
						if (2 == 2106080509 * client.viewMode
								&& LocSubOpcode.isReady(-1504454269 * client.regionId, 2032910739)) {
							client.activeRegion.updateState(
									new PacketWriter(EventType.SCENE_READY, null),
									1384875274
							);
							client.viewMode = -671415980;
						}

						// Mode 4 starts playback: it clears the var table, switches to mode 1 and
						// resets the script index and start cycle so delta below counts from now.
						if (4 == 2106080509 * client.viewMode && 1881519639 * client.gameState != 19) {
							SceneLoader.varTable.clear(1157349592);
							client.viewMode = 1979629653;
							client.scriptStartCycle = client.gameCycle * -1210789641;
							client.scriptIndex = 0;
							CompositeModelDefinition.updateCameraZoom(-2114908946);
						}

						if (1 == client.viewMode * 2106080509) {
							int delta = -1255739433 * client.gameCycle - client.scriptStartCycle * -1660420063;
							if (client.scriptIndex * -755357311 < SceneLoader.scriptEffects.length) {
								// Runs, in order, every script effect whose typeId is at most
								// delta. With effects at 0, 5 and 10 and delta 6, the first two
								// run and the third waits. The loop also stops if an effect leaves
								// mode 1 or the list runs out.
								while (true) {
									ScriptEffect script = SceneLoader.scriptEffects[client.scriptIndex * -755357311];
									if (script.typeId * -1701212121 > delta) {
										break;
									}

									script.onTick(827940341);
									if (!(1 == 2106080509 * client.viewMode)
											|| !((client.scriptIndex -= 1604315519) * -755357311 < SceneLoader.scriptEffects.length)) {
										break;
									}
								}
							}

							if (1 == client.viewMode * 2106080509) {
								for (int i = 0; i < WorldRenderer.modelSlots.length; ++i) {
									DynamicModelSlot slot = WorldRenderer.modelSlots[i];
									if (slot.initialized) {
										Actor player = slot.getModel(-697993270);
										SceneObject.updatePlayerPosition(player, true, (byte) -31);
									}
								}
							}
						}
					}

					CameraHelper.updateLocalEntities(-425603861);
					IconInfo.update((short) 17230);
					MatchableMatcher.processPendingUpdates(-1556481899);

					client.tickCounter += 13397303;

					// clickFlag advances each frame while a click type is set, and clickType is
					// cleared once it reads 400 or more.
					if (client.clickType * -2044870553 != 0) {
						client.clickFlag -= 1571397532;
						if (2052412621 * client.clickFlag >= 400) {
							client.clickType = 0;
						}
					}

					if (client.hoverObject != null) {
						client.pendingDefTimer -= 1242698455;
						// Once the timer reads 15 or more, the hovered object is invalidated and
						// dropped.
						if (1632173849 * client.pendingDefTimer >= 15) {
							WidgetUpdater.invalidate(client.hoverObject, -1770640877);
							client.hoverObject = null;
						}
					}

					// Per-frame targets are reset before the event queues run, so dispatched
					// events and the menu handler can set them afresh; clearTarget gives the
					// tooltip its empty (null, -1, -1) state.
					client.otherTarget = null;
					client.mouseHeld = false;
					client.dragging = false;
					HoverState.hoveredObjectDef = null;
					clearTarget(null, -1, -1, 564656402);

					if (!client.keepCursor) {
						client.targetCursorId = 1774448369;
					}

					PathMotionController.refreshMapView(276958263);
					client.frameCounter += 2082292391;

					if (client.positionDirty) {
						OutgoingPacket packet = WorldRenderer.createOutgoingPacket(
								OutgoingOpcode.POSITION_UPDATE,
								client.connection.cipher,
								(byte) 1
						);

						// Packs three values into one int: PlaneState.sharedCounter from bit 28,
						// counterB in bits 14 to 27 and coordY in bits 0 to 13. For 1, 3200, 3200
						// this is 268435456 + 52428800 + 3200 = 320867456, and the fields only
						// stay separate while the last two are below 16384.
						packet.buffer.writeInt(
								PlaneState.sharedCounter * -469541511 << 28
										| CoordinateState.counterB * -605661931 << 14
										| ClientState.coordY * -331449735,
								-808663953
						);

						client.connection.queuePacket(packet, (byte) 114);
						client.positionDirty = false;
					}

					ScriptEvent event;
					// Drains primaryEvents, then secondaryEvents, then tertiaryEvents. An event
					// whose object has packedKeyLow of 0 or more is dispatched only if the widget
					// named by mapIconFlags still holds that exact object at that index; otherwise
					// it is dropped. Each continue goes back to the queue it came from.
					while (true) {
						event = (ScriptEvent) client.primaryEvents.removeFirst((byte) 8);
						if (event == null) {
							while (true) {
								event = (ScriptEvent) client.secondaryEvents.removeFirst((byte) 8);
								if (event == null) {
									while (true) {
										event = (ScriptEvent) client.tertiaryEvents.removeFirst((byte) 8);
										if (event == null) {
											// Everything from here to the return is end-of-frame
											// housekeeping, reached only when the tertiary queue
											// is empty.
											if (HoverState.hoveredObjectDef == null) {
												client.hoverTicks = 0;
											}

											if (client.dragTarget != null) {
												MinimapHelper.updateMapCamera((byte) -110);
											}

											HostPinger.handleMenuClick(1905020852);

											// With rights above 0, keys 82 and 81 both down and a
											// non-zero planeShift, teleports to the player's first
											// path point in absolute coordinates. The plane is
											// clamped to 0..3: plane 2 with planeShift 3 gives -1,
											// sent as 0.
											if (client.playerRights * 1760366209 > 0
													&& client.keyboard.isKeyDown(82, (short) 160)
													&& client.keyboard.isKeyDown(81, (short) 160)
													&& client.planeShift * -1957117007 != 0) {
												int planeOffset = LocalPlayerHolder.localPlayer.plane
														- -1957117007 * client.planeShift;
												if (planeOffset < 0) {
													planeOffset = 0;
												} else if (planeOffset > 3) {
													planeOffset = 3;
												}

												TileCoord tile = client.activeRegion.getOffset(1230516700);
												BundleLoader.sendTeleportCommand(
														planeOffset,
														-843659437 * tile.localX + LocalPlayerHolder.localPlayer.pathX[0],
														LocalPlayerHolder.localPlayer.pathY[0] + -1518942839 * tile.localY,
														(short) 243
												);
											}

											for (int slot = 0; slot < 5; ++slot) {
												++client.frameTimers[slot];
											}

											// A dirty accessor last saved more than 60 seconds ago
											// triggers the status-timeout handler.
											if (BitReverser.fixedDataAccessor.dirty
													&& 6142616086578165117L * BitReverser.fixedDataAccessor.lastSaveTime
													< LoadMode.getAdjustedTime(68808254) - 60000L) {
												Decompressor.onStatusTimeout(1501425231);
											}

											for (TimedMessage record = (TimedMessage) client.timedEvents.first((byte) -22);
												 record != null;
												 record = (TimedMessage) client.timedEvents.next((byte) 53)) {
												// Timestamps are compared in whole seconds, so
												// records older than 5 seconds are handled. Type
												// above 0 posts the active suffix, type 0 the
												// inactive one, a negative type posts nothing, and
												// the record is unlinked either way.
												if (-436601983 * record.timestamp < LoadMode.getAdjustedTime(-29566074) / 1000L - 5L) {
													if (record.messageType > 0) {
														ChatHistory.addMessage(
																5,
																0,
																"",
																"",
																"",
																record.sender + ChatPrefixes.SUFFIX_ACTIVE.getText(BitReverser.language, (byte) -47),
																232060319
														);
													}

													if (record.messageType == 0) {
														ChatHistory.addMessage(
																5,
																0,
																"",
																"",
																"",
																record.sender + ChatPrefixes.SUFFIX_INACTIVE.getText(BitReverser.language, (byte) -94),
																1395771315
														);
													}
													record.unlink(2127945338);
												}
											}

											client.offsetTimer += 849539315;
											// Past 503 ticks a random 3-bit mask picks which of X,
											// Y and Z move by their step; mask 5 moves X and Z.
											// Each step is set to one of a pair of opposite-signed
											// constants when its value leaves its range (-57..53,
											// -62..64, -43..43), so the value swings back.
											if (220309563 * client.offsetTimer > 503) {
												client.offsetTimer = 0;
												int randMask = (int) (Math.random() * 8.0);
												if (1 == (randMask & 1)) {
													client.offsetX += 1879163775 * client.offsetXStep;
												}
												if ((randMask & 2) == 2) {
													client.offsetY += client.offsetYStep * -1011253983;
												}
												if ((randMask & 4) == 4) {
													client.offsetZ += 22214279 * client.offsetZStep;
												}
											}
											if (-91142787 * client.offsetX < -57) {
												client.offsetXStep = -91294378;
											}
											if (client.offsetX * -91142787 > 53) {
												client.offsetXStep = 91294378;
											}
											if (client.offsetY * 474700783 < -62) {
												client.offsetYStep = -556272546;
											}
											if (474700783 * client.offsetY > 64) {
												client.offsetYStep = 556272546;
											}
											if (client.offsetZ * 537722337 < -43) {
												client.offsetZStep = -1546837993;
											}
											if (537722337 * client.offsetZ > 43) {
												client.offsetZStep = 1546837993;
											}

											client.angleTimer -= 1294476435;
											// Same scheme past 502 ticks, but only mask bits 1 and
											// 2 are used, so bit 4 is ignored; cameraOffset turns
											// back outside -62..62 and zoomLevel outside -20..11.
											if (client.angleTimer * -898800027 > 502) {
												client.angleTimer = 0;
												int otherMask = (int) (Math.random() * 8.0);
												if ((otherMask & 1) == 1) {
													client.cameraOffset += -431830595 * client.angleStep;
												}
												if ((otherMask & 2) == 2) {
													client.zoomLevel += 1829037155 * client.scaleStep;
												}
											}
											if (-1087344277 * client.cameraOffset < -62) {
												client.angleStep = -567246338;
											}
											if (-1087344277 * client.cameraOffset > 62) {
												client.angleStep = 567246338;
											}
											if (-1001783331 * client.zoomLevel < -20) {
												client.scaleStep = -1980173497;
											}
											if (client.zoomLevel * -1001783331 > 11) {
												client.scaleStep = 1980173497;
											}

											client.connection.idleCounter += 591371989;
											// Above 50 the counter queues a keep-alive packet.
											if (-140596611 * client.connection.idleCounter > 50) {
												OutgoingPacket ping = WorldRenderer.createOutgoingPacket(
														OutgoingOpcode.KEEP_ALIVE,
														client.connection.cipher,
														(byte) 1
												);
												client.connection.queuePacket(ping, (byte) 6);
											}

											if (client.saveRequested) {
												MapIconLoader.saveClientBuffer(-1358477367);
												client.saveRequested = false;
											}

											try {
												// An IOException here goes to the same handler as a
												// flush request or timeout.
												client.connection.flush((byte) -36);
											} catch (IOException ex) {
												PathWalker.onWalkRequest(103160245);
											}
											return;
										}

										ObjectDefinition def = event.object;
										if (def.packedKeyLow * -875927841 >= 0) {
											ObjectDefinition parent = ComponentScripts.getWidget(-1029733319 * def.mapIconFlags, 1161739732);
											if (parent == null || parent.subDefinitions == null
													|| -875927841 * def.packedKeyLow >= parent.subDefinitions.length
													|| def != parent.subDefinitions[-875927841 * def.packedKeyLow]) {
												continue;
											}
										}
										ScriptSection.dispatchEvent(event, (byte) 1);
									}
								}

								ObjectDefinition def = event.object;
								if (-875927841 * def.packedKeyLow >= 0) {
									ObjectDefinition parent = ComponentScripts.getWidget(-1029733319 * def.mapIconFlags, -739238137);
									if (parent == null || parent.subDefinitions == null
											|| def.packedKeyLow * -875927841 >= parent.subDefinitions.length
											|| def != parent.subDefinitions[-875927841 * def.packedKeyLow]) {
										continue;
									}
								}
								ScriptSection.dispatchEvent(event, (byte) 1);
							}
						}

						ObjectDefinition def = event.object;
						if (def.packedKeyLow * -875927841 >= 0) {
							ObjectDefinition parent = ComponentScripts.getWidget(def.mapIconFlags * -1029733319, -1413846493);
							if (parent == null || parent.subDefinitions == null
									|| -875927841 * def.packedKeyLow >= parent.subDefinitions.length
									|| def != parent.subDefinitions[def.packedKeyLow * -875927841]) {
								continue;
							}
						}
						ScriptSection.dispatchEvent(event, (byte) 1);
					}
				}
			}
		}
	}

	// The six ordinals as the oscillating transform effects use them: the axis moved or turned.
	public static DisplayMode2 TRANSLATE_X = MODE_0;
	/**
	 * The aliases share the instances above, so TRANSLATE_X, ROTATED and MODE_0 are the same
	 * object and compare equal with ==.
	 */
	public static DisplayMode2 TRANSLATE_Y = MODE_1;
	public static DisplayMode2 TRANSLATE_Z = MODE_2;
	public static DisplayMode2 ROTATE_X = MODE_3;
	public static DisplayMode2 ROTATE_Y = MODE_4;
	public static DisplayMode2 ROTATE_Z = MODE_5;
	// The first three as particle emitter orientations.
	public static DisplayMode2 ROTATED = MODE_0;
	public static DisplayMode2 SCALED = MODE_1;
	public static DisplayMode2 STRETCHED = MODE_2;
}
