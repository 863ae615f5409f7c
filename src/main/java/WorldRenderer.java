/**
 * Maps experience to levels through a cumulative threshold table, builds outgoing packets with a
 * buffer sized from the opcode's length, and renders the 3D game view. renderGameView reads and
 * writes many client statics. It picks a camera, applies per-frame shakes to the camera position
 * and angles, clamps them to the scene, renders, then restores the values from before the shake.
 * The static script handlers read arguments from a ScriptState stack, then push a result or move
 * the main camera.
 */
public class WorldRenderer {
	int maxLevel;
	/**
	 * Filled once by the static block. Entry i is the least experience for level i+2, and the
	 * values never decrease.
	 */
	static int[] xpTable = new int[120];

	public int getLevelForXp(int xp)
	{
		// Walks the thresholds from the start and moves to level i+2 for each one met. It stops at
		// the first unmet threshold or at the cap C read from maxLevel, so i reaches at most C-2
		// and the result is at most C, or 1 when C is 1 or less. Example: xp 100 meets
		// xpTable[0]=83 but not xpTable[1]=174, giving 2.
		int level = 1;

		for (int i = 0; i < this.maxLevel * 782362291 - 1 && xp >= xpTable[i]; ++i) {
			level = i + 2;
		}

		return level;
	}

	static final void pushLocalValue(ScriptState state, int dummy)
	{
		// useSecondary picks which cursor's definition supplies the value pushed on the stack.
		MapCursor cursor = state.useSecondary ? state.mapCursorB : state.mapCursorA;
		ObjectDefinition definition = cursor.definition;
		// The stack pointer is advanced in the index expression, and the value is written into the
		// slot just below the new top.
		state.intStack[(state.stackPointer += 98312473) * -937710807 - 1] = client.getComponentSettings(definition).getValue(325397402);
	}

	public static void clearPendingLists(byte dummy)
	{
		// A fresh 50-slot array replaces the queue rather than clearing it in place, so any holder
		// of the old array still sees its old contents.
		SoundEffectManager.effectQueue = new Effect[50];
		SoundEffectManager.queueSize = 0;
	}

	public static OutgoingPacket createOutgoingPacket(OutgoingOpcode opcode, ISAACCipher cipher, byte dummy) {
		OutgoingPacket packet = PacketPool.acquire((byte) -108);
		packet.opcode = opcode;
		packet.packetLength = opcode.length * 423651997;

		// The two negative lengths each get their own size. Fixed lengths get the smallest bucket
		// that fits, e.g. 10 gets 20 bytes, 50 gets 100 and 200 gets 260.
		if (-1 == packet.packetLength * -599501375) {
			packet.buffer = new PacketBuffer(260);
		} else if (packet.packetLength * -599501375 == -2) {
			packet.buffer = new PacketBuffer(10000);
		} else if (packet.packetLength * -599501375 <= 18) {
			packet.buffer = new PacketBuffer(20);
		} else if (packet.packetLength * -599501375 <= 98) {
			packet.buffer = new PacketBuffer(100);
		} else {
			packet.buffer = new PacketBuffer(260);
		}

		packet.buffer.setCipherWithCount(cipher, 1394377767);
		packet.buffer.writeEncryptedByteOffset(-340223239 * packet.opcode.id, 5678413);
		packet.fillCount = 0;
		return packet;
	}

	WorldRenderer(int id, int levelCount, boolean firstFlag, boolean secondFlag)
	{
		// Only levelCount is kept, scaled into maxLevel, and the level methods read it back
		// through their own multiplier to get the cap.
		this.maxLevel = -1027262341 * levelCount;
	}

	/**
	 * Same walk and cap as getLevelForXp.
	 */
	public int getLevelForXpChecked(int xp)
	{
		int level = 1;

		for (int i = 0; i < this.maxLevel * 782362291 - 1 && xp >= xpTable[i]; ++i) {
			level = i + 2;
		}

		return level;
	}

	public static DynamicModelSlot[] modelSlots;

	/**
	 * Same walk and cap as getLevelForXp.
	 */
	public int getLevelForXpWithFlag(int xp, byte dummy)
	{
		int level = 1;

		for (int i = 0; i < this.maxLevel * 782362291 - 1 && xp >= xpTable[i]; ++i) {
			level = i + 2;
		}

		return level;
	}

	/**
	 * Same walk and cap as getLevelForXp.
	 */
	public int getLevelForExperience(int xp)
	{
		int level = 1;

		for (int i = 0; i < this.maxLevel * 782362291 - 1 && xp >= xpTable[i]; ++i) {
			level = i + 2;
		}

		return level;
	}

	// Cumulative experience thresholds, one entry per level step
	static {
		// The running total stays undivided, and only the stored value is divided by 4, with each
		// step's term cut to int. Step 0 adds (int)(1 + 300*2^(1/7)) = 332 and stores 83. Step 1
		// adds 367, giving a total of 699, and stores 174.
		int total = 0;

		for (int i = 0; i < 120; ++i) {
			total += (int)((double)(i + 1) + 300.0D * Math.pow(2.0D, (double)(i + 1) / 7.0D));
			xpTable[i] = total / 4;
		}

	}

	static final void renderGameView(int x, int y, int width, int height, boolean skipReset, byte ignored) {
		// With no scene, the area is filled with a solid colour and nothing else runs.
		if (client.activeRegion.getScene(-2045526760) == null) {
			ChecksumKey.graphicsContext.fillRect(x, y, width, height, -16777216, -1820093655);
		} else {
			Vector3 playerPos = LocalPlayerHolder.localPlayer.getPlayerRef().position;
			// When shouldRender is true, the frame goes to the fill branch at the end instead of
			// drawing the scene.
			boolean shouldRender = false;
			// In non-zero view modes, only a pending load blanks the view. In mode 0 the view
			// blanks when the player is outside the scene (512 units per tile), or in state 4 when
			// the main camera is not ready.
			if (2106080509 * client.viewMode != 0) {
				if (!client.pendingLoad) {
					shouldRender = true;
				}
			} else {
				if ((int) playerPos.x < 0 || (int) playerPos.x >= client.activeRegion.getSceneWidth(1828147894) * 512 || (int) playerPos.z < 0 || (int) playerPos.z >= client.activeRegion.getSceneHeight((byte) -9) * 512) {
					shouldRender = true;
				}

				if (GameState.sharedCounter * -1736568489 == 4 && !TileRotation.mainCamera.isReady((short) -1649)) {
					shouldRender = true;
				}
			}

			if (!shouldRender) {
				client.drawCycle += 1557685723;
				// Finds the player's corner tile by subtracting half a tile per extra size before
				// the shift by 9, e.g. size 2 at x 1536 gives (1536-256)>>9 = 2. When that tile
				// matches the stored minimap offsets, those offsets are overwritten and the
				// interface is reset.
				if (LocalPlayerHolder.localPlayer != null && ((int) playerPos.x - (LocalPlayerHolder.localPlayer.getSizeTile(1657873026) - 1) * 256 >> 9 == -220771903 * MinimapHelper.offsetX && (int) playerPos.z - (LocalPlayerHolder.localPlayer.getSizeTile(328822342) - 1) * 256 >> 9 == MinimapHelper.offsetY * 1205557423)) {
					MinimapHelper.offsetX = 385104319;
					MinimapHelper.offsetY = 1806762417;
					SoundEffect2.resetInterface(-1475202807);
				}

				ClientUpdateNode.processClientUpdates(678257677);
				if (!skipReset) {
					BufferConstants.resetBuffers(543070729);
				}

				ClientActionHandler.refreshActorVisibility(-738812681);
				MusicTrackLoader.applyViewportScale(x, y, width, height, true, (byte) 8);
				// Viewport scaling has run, so x, y, width and height now come from the client's
				// viewport and replace the arguments for the rest of the frame.
				x = client.viewportX * -1155664305;
				y = client.viewportY * -1886265357;
				width = client.viewportWidth * -497431039;
				height = 359856159 * client.viewportHeight;
				MapUtil.setBaseCoords(x, y, -4157078);
				// cameraDistance holds the camera's pitch here (the orbit's distance is derived
				// from it): the player's pitch (client.cameraPitch) raised to at least the
				// terrain's lowest pitch (cameraSmoothZoom >> 8, 1024 to 3072), then to at least
				// 128 + the amplitude of shake slot 4, the pitch shake, while that shake is active.
				int cameraDistance;
				if (-1736568489 * GameState.sharedCounter == 1) {
					cameraDistance = (int) client.cameraPitch;
					if (client.cameraSmoothZoom * 1141009441 >> 8 > cameraDistance) {
						cameraDistance = client.cameraSmoothZoom * 1141009441 >> 8;
					}

					if (client.shakeActive[4] && client.shakeAmplitude[4] + 128 > cameraDistance) {
						cameraDistance = 128 + client.shakeAmplitude[4];
					}

					// Adding offsetZ to the yaw and masking with 16383 wraps the angle into
					// 0..16383. The orbit distance passed below is ((pitch>>3)*3 + 600) << 2, e.g.
					// pitch 1024 gives (384+600)*4 = 3936.
					int tileY = client.offsetZ * 537722337 + (int) client.cameraYaw & 16383;
					CameraPositioner.setCameraOffset(CameraX.value * 1230511155, ObjectListManager.getTileFlags((int) playerPos.x, (int) playerPos.z, -117136075 * RenderFactory2.currentPlane, (byte) -78) - client.planeOffset * 42864631, 1373106371 * IdHolder.pendingCount, cameraDistance, tileY, 3 * (cameraDistance >> 3) + 600 << 2, height, (byte) 4);
				} else if (6 == GameState.sharedCounter * -1736568489) {
					cameraDistance = (int) client.cameraPitch;
					if (client.cameraSmoothZoom * 1141009441 >> 8 > cameraDistance) {
						cameraDistance = client.cameraSmoothZoom * 1141009441 >> 8;
					}

					if (client.shakeActive[4] && client.shakeAmplitude[4] + 128 > cameraDistance) {
						cameraDistance = 128 + client.shakeAmplitude[4];
					}

					int yaw = (int) client.cameraYaw & 16383;
					CameraPositioner.setCameraOffset(CameraX.value * 1230511155, ObjectListManager.getTileFlags(-1963101035 * client.anchorX, client.anchorY * 1434877845, -117136075 * RenderFactory2.currentPlane, (byte) -73) - client.planeOffset * 42864631, 1373106371 * IdHolder.pendingCount, cameraDistance, yaw, 600 + 3 * (cameraDistance >> 3) << 2, height, (byte) 4);
				} else if (5 == GameState.sharedCounter * -1736568489) {
					EventQueueHolder.dispatchEvent(height, -1404935556);
				}

				// The pre-shake camera values are saved here and written back after the scene is
				// drawn, so shakes affect only this frame. cameraDistance is reused to hold the
				// saved x.
				cameraDistance = -434903763 * ClockSync.cameraX;
				int cameraY = -667483859 * CursorDefinition.cameraY;
				int benchmark = 2099956753 * RenderBenchmark.benchmarkResult;
				int pitch = 1900912637 * Alignment.pendingCount;
				int roll = 912050609 * ProbeResult.cameraYaw;

				for (int i = 0; i < 5; ++i) {
					if (client.shakeActive[i]) {
						// The offset is a random value in -range..range plus the sine of time/100
						// times frequency, scaled by amplitude, e.g. range 0, amplitude 10 and a
						// sine of 0.5 give 5. Slots 0 to 2 move x, y and z by four times this,
						// slot 3 turns the yaw with wrap, and slot 4 tilts the pitch, which is
						// then checked against 1024 and 3072.
						int shakeValue = (int) (Math.random() * (double) (1 + client.shakeRange[i] * 2) - (double) client.shakeRange[i] + Math.sin((double) client.shakeTime[i] / 100.0D * (double) client.shakeFrequency[i]) * (double) client.shakeAmplitude[i]);
						if (0 == i) {
							ClockSync.cameraX += -1415269723 * (shakeValue << 2);
						}

						if (1 == i) {
							CursorDefinition.cameraY += -1544030555 * (shakeValue << 2);
						}

						if (2 == i) {
							RenderBenchmark.benchmarkResult += -2025085711 * (shakeValue << 2);
						}

						if (3 == i) {
							ProbeResult.cameraYaw = 1910759249 * (shakeValue + ProbeResult.cameraYaw * 912050609 & 16383);
						}

						if (4 == i) {
							Alignment.pendingCount += shakeValue * 5027157;
							if (Alignment.pendingCount * 1900912637 < 1024) {
								Alignment.pendingCount = 852841472;
							} else if (1900912637 * Alignment.pendingCount > 3072) {
								Alignment.pendingCount = -1736442880;
							}
						}
					}
				}

				// Camera x and z are clamped to the scene, from 0 to size*512-1, e.g. a 104-tile
				// scene allows 0..53247. Camera y is not clamped.
				if (-434903763 * ClockSync.cameraX < 0) {
					ClockSync.cameraX = 0;
				}

				if (ClockSync.cameraX * -434903763 > (client.activeRegion.getScene(-2045526760).sizeX * -648719443 << 9) - 1) {
					ClockSync.cameraX = ((client.activeRegion.getScene(-2045526760).sizeX * -648719443 << 9) - 1) * -1415269723;
				}

				if (2099956753 * RenderBenchmark.benchmarkResult < 0) {
					RenderBenchmark.benchmarkResult = 0;
				}

				if (RenderBenchmark.benchmarkResult * 2099956753 > (client.activeRegion.getScene(-2045526760).sizeY * 1301377571 << 9) - 1) {
					RenderBenchmark.benchmarkResult = -2025085711 * ((client.activeRegion.getScene(-2045526760).sizeY * 1301377571 << 9) - 1);
				}

				MapUtil.walkToDestination((byte) -116);
				ChecksumKey.graphicsContext.setScissor(x, y, width, height);
				ChecksumKey.graphicsContext.r(x, y, width + x, height + y);
				ModelState modelState = client.activeRegion.getMinimap().getCurrentTile((byte) 53);
				int colour = modelState.getColour((byte) 78);
				Camera2 camera = new Camera2();
				TileCoord tileCoord = client.activeRegion.getOffset(1447923567);
				int renderFlag;
				// The camera comes from cameraTarget when isAudioEnabled returns true, from the
				// main camera in state 4, and otherwise from a matrix built by hand.
				if (MusicTrackLoader.isAudioEnabled((byte) -82)) {
					CameraManager.cameraTarget.computeCamera(camera, client.cameraMatrix, client.viewport, tileCoord.localX * -843659437 << 9, tileCoord.localY * -1518942839 << 9, 1044078674);
				} else {
					if (4 == GameState.sharedCounter * -1736568489) {
						TileRotation.mainCamera.computeCamera(camera, client.cameraMatrix, client.viewport, tileCoord.localX * -843659437 << 9, tileCoord.localY * -1518942839 << 9, 1351187938);
					} else {
						// Builds the view by translating by the negated position, then rotating
						// yaw, pitch and roll in that order. Each angle is negated and wrapped to
						// 0..16383 before conversion, and the projection is centred in the view at
						// twice the zoom.
						client.cameraMatrix.setIdentity();
						client.cameraMatrix.translate((float) (-(ClockSync.cameraX * -434903763)), (float) (-(CursorDefinition.cameraY * -667483859)), (float) (-(2099956753 * RenderBenchmark.benchmarkResult)));
						client.cameraMatrix.rotate(0.0F, -1.0F, 0.0F, TrigTables.toRadians(-(ProbeResult.cameraYaw * 912050609) & 16383));
						client.cameraMatrix.rotate(-1.0F, 0.0F, 0.0F, TrigTables.toRadians(-(1900912637 * Alignment.pendingCount) & 16383));
						client.cameraMatrix.rotate(0.0F, 0.0F, -1.0F, TrigTables.toRadians(-(ConfigEntry.lastSelectedIndex * 2018121193) & 16383));
						LoadHelperZ.applyViewportTransform(client.viewport, true, width / 2, height / 2, client.zoom * 1068827555 << 1, client.zoom * 1068827555 << 1, width, height, 746319735);
					}
				}

				ChecksumKey.graphicsContext.setCameraMatrix(client.cameraMatrix);
				ChecksumKey.graphicsContext.setViewport(client.viewport);
				// With a material, the backdrop is drawn through it using the camera angles.
				// Without one, ba is called with the tile colour.
				if (modelState.getMaterial((byte) -6) != null) {
					ChecksumKey.graphicsContext.IA(1.0F);
					ChecksumKey.graphicsContext.m(16777215, 0.0F, 0.0F, 1.0F, 0.0F, 0.0F);
					modelState.getMaterial((byte) 109).drawWithLink(ChecksumKey.graphicsContext, Decompressor.materialValue * -1726722907 << 3, x, y, width, height, 1900912637 * Alignment.pendingCount, ProbeResult.cameraYaw * 912050609, ConfigEntry.lastSelectedIndex * 2018121193, colour, true, false, 98312473);
				} else {
					ChecksumKey.graphicsContext.ba(3, colour);
				}

				CompositeModelDefinition.setPendingState(client.cameraMatrix, client.viewport, width, height, 392710522);
				client.activeRegion.getMinimap().updateFocus(client.activeRegion, 16711935);
				// A preference value of 2 passes the low byte of drawCycle as the render flag, and
				// any other value passes 1.
				if (Settings.preferences.stateHolder.getValue((byte) -8) == 2) {
					renderFlag = client.drawCycle * 207556179;
				} else {
					renderFlag = 1;
				}

				byte renderFlagByte = (byte) renderFlag;
				// Uses the same two conditions as the camera choice: those paths render from the
				// computed camera target, and the rest from the shaken camera position. The player
				// tile is the position shifted right by 9, and the roofs flag is true when that
				// option is 0.
				if (MusicTrackLoader.isAudioEnabled((byte) -8) || -1736568489 * GameState.sharedCounter == 4) {
					client.activeRegion.getScene(-2045526760).render(-1255739433 * client.gameCycle, camera.targetX * 2049078381, camera.targetY * 3858375, -721378079 * camera.targetZ, client.activeRegion.getTileSettings(-352420938), client.regionMaxCost, client.regionMinX, client.regionMaxX, client.regionMinY, client.regionMaxY, 1 + LocalPlayerHolder.localPlayer.plane, renderFlagByte, (int) playerPos.x >> 9, (int) playerPos.z >> 9, SceneLocator.sceneNode.roofsOption.getValue((byte) 0) == 0, true, 0, true);
				} else {
					client.activeRegion.getScene(-2045526760).render(client.gameCycle * -1255739433, ClockSync.cameraX * -434903763, CursorDefinition.cameraY * -667483859, RenderBenchmark.benchmarkResult * 2099956753, client.activeRegion.getTileSettings(-352420938), client.regionMaxCost, client.regionMinX, client.regionMaxX, client.regionMinY, client.regionMaxY, LocalPlayerHolder.localPlayer.plane + 1, renderFlagByte, (int) playerPos.x >> 9, (int) playerPos.z >> 9, SceneLocator.sceneNode.roofsOption.getValue((byte) 0) == 0, true, 0, true);
				}

				client.stallTicks += 1946821907;
				FlagConstantsG.updateFlags(-1470796996);
				// Labels, names, overlay and click marker are drawn only when gameState is 2.
				if (client.gameState * 1881519639 == 2) {
					DefinitionDecoder2.drawFloatingLabels(x, y, width, height, 256, 256, (byte) 100);
					CachedIndex.renderEntityNames(x, y, width, height, 256, 256, 1419353891);
					DefinitionLookup2.drawOverlay(x, y, width, height, 256, 256, (byte) 5);
					ClientStateHelper.drawClickMarker(x, y, width, height, -1339768169);
				}

				client.activeRegion.getScene(-2045526760).finishFrame((byte) 20);
				ClockSync.cameraX = cameraDistance * -1415269723;
				CursorDefinition.cameraY = -1544030555 * cameraY;
				RenderBenchmark.benchmarkResult = benchmark * -2025085711;
				Alignment.pendingCount = pitch * 5027157;
				ProbeResult.cameraYaw = roll * 1910759249;
				// pendingClear lasts until the load queue is empty. While it holds, the drawn
				// scene is covered and a text box is drawn over it.
				if (client.pendingClear && CameraPositioner.loadQueue.count(-1344952329) == 0) {
					client.pendingClear = false;
				}

				if (client.pendingClear) {
					ChecksumKey.graphicsContext.fillRect(x, y, width, height, -16777216, -1610575287);
					BitFieldCache.drawTextBox(ChatPrefixes.chatPrefixes.getText(BitReverser.language, (byte) -72), false, ChecksumKey.graphicsContext, RegionTools.textRenderer, WidgetSender.font, 858798338);
				}

				// The final projection is centred on the screen position x + width/2, unlike the
				// earlier one, which was centred in view-local coordinates.
				LoadHelperZ.applyViewportTransform(client.viewport, false, x + width / 2, y + height / 2, client.zoom * 1068827555 << 1, client.zoom * 1068827555 << 1, width, height, 746319735);
				ChecksumKey.graphicsContext.setViewport(client.viewport);
				IdHolder.registerEntry(client.viewport, (byte) 76);
			} else {
				ChecksumKey.graphicsContext.fillRect(x, y, width, height, -16777216, -1700776760);
			}
		}
	}

	static final void pushStateValue(ScriptState state, int dummy)
	{
		// Same cursor choice as pushLocalValue, with setItemArrayValue doing the stack work.
		MapCursor cursor = state.useSecondary ? state.mapCursorB : state.mapCursorA;
		ObjectDefinition definition = cursor.definition;
		InterfaceDecoders.setItemArrayValue(definition, state, (short) 5121);
	}

	static final void applyCameraMove(ScriptState state, byte dummy) throws ScriptException
	{
		// Pops four values: x, y and z, then a speed given in thousandths, e.g. 2500 gives 2.5.
		state.stackPointer -= 393249892;
		float x = (float)state.intStack[state.stackPointer * -937710807];
		float y = (float)state.intStack[state.stackPointer * -937710807 + 1];
		float z = (float)state.intStack[-937710807 * state.stackPointer + 2];
		float speed = (float)state.intStack[state.stackPointer * -937710807 + 3] / 1000.0F;
		TileRotation.mainCamera.setCameraTarget(Vector3.acquireAt(x, y, z), speed, 1998732783);
	}

}
