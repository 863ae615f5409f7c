/*
 * Acts as a loading-screen part that owns one ScreenComponent per handler in a HandlerTable,
 * reports progress as the share of those components that are done, and judges timing by comparing
 * the adjusted time with a start tick plus its duration. refresh tracks the current graphics
 * context and marks the bundle dirty when it changes, and flushAll then flushes every task and
 * clears that flag. Static helpers decompress and decode the embedded payload, turn encoded image
 * bytes into a rasterizer through AWT, and run several script operations on a ScriptState's int
 * and object stacks. handleLocUpdate reads one location sub-message from the connection buffer and
 * applies it to sounds, markers, ground items, effects, text or projectiles in the active region.
 */
import java.awt.Image;
import java.awt.MediaTracker;
import java.awt.Toolkit;
import java.awt.image.PixelGrabber;

public class CacheBundle implements LoadTask, LoadingScreenPart {

	static ObjectCache objectCache = new ObjectCache(128, 4);

	/**
	 * Supplies the handlers array; the constructor creates one task per handler, so its length
	 * fixes tasks.length.
	 */
	HandlerTable handlerTable;

	/**
	 * Stored as the constructor argument times one constant and read in the time checks as
	 * duration times another constant.
	 */
	int duration;

	// gzip-compressed image data, decoded by checkPayload
	static byte[] payload = new byte[]{31, -117, 8, 0, 0, 0, 0, 0, 0, 0, -5, 127, -29, -1, 109, 6, 103, 6, 14, 54, 54, 118, 54, 86, 14, 118, 118, 118, 78, 78, 14, 46, 30, 17, 94, 30, 110, 110, 30, 73, 33, 97, 126, 17, 89, 41, 121, 57, 89, 41, 25, 25, 5, 21, 61, 117, 5, 37, 29, 101, 25, 25, 13, 115, 77, 29, 3, 67, 19, 19, 19, 121, 117, 75, 91, 11, 35, 27, 61, 99, 19, 35, -112, 33, -116, -100, -100, -100, 60, -36, 60, 18, -68, -68, 18, 70, -118, 50, -118, 70, 36, -125, -1, 7, 24, 68, 56, 24, 24, 25, 24, 89, 24, -107, 24, -104, 4, 25, -103, 5, 25, 89, -108, 24, -2, 31, 97, -112, 103, 96, 96, 100, 101, 4, 3, 6, 40, 96, 100, 98, 102, 97, 101, 99, -25, -32, -28, -30, 6, 42, -40, 42, -64, -64, -60, -56, -52, -52, -60, -62, -52, -54, -54, -62, 2, -108, -83, 5, -54, 51, -80, 8, -78, 10, 41, 26, 58, -78, 9, 7, 38, -78, 43, 21, -118, 24, 53, 78, 92, -56, -95, -20, -76, -15, -96, 104, -48, -59, 15, 42, -58, 73, 69, 77, -100, 92, 98, -30, 18, -110, 82, -86, 106, -22, 26, -102, 90, 38, -90, 102, -26, 22, -106, 86, -50, 46, -82, 110, -18, 30, -98, 94, -63, 33, -95, 97, -31, 17, -111, 81, -55, 41, -87, 105, -23, 25, -103, 89, -59, 37, -91, 101, -27, 21, -107, 85, -51, 45, -83, 109, -19, 29, -99, 93, -109, 38, 79, -103, 58, 109, -6, -116, -103, -77, 22, 45, 94, -78, 116, -39, -14, 21, 43, 87, 109, -38, -68, 101, -21, -74, -19, 59, 118, -18, 58, 116, -8, -56, -47, 99, -57, 79, -100, 60, 117, -23, -14, -107, -85, -41, -82, -33, -72, 121, -21, -31, -93, -57, 79, -98, 62, 123, -2, -30, -27, -85, -113, -97, 62, 127, -7, -6, -19, -5, -113, -97, -65, 64, -2, 98, 100, 96, 102, -124, 1, -84, -2, 18, 4, -6, -117, -119, -123, -123, -103, -123, 29, -28, 47, 70, -90, 114, -112, 2, 65, 22, 86, 69, 67, 54, 33, -57, 64, -10, -60, 66, 97, 37, -93, 70, 14, 17, -89, -119, 11, 55, 30, -28, 84, 54, 14, -6, 32, -102, 84, 116, -111, 75, 76, -59, -28, -95, -22, 71, -112, -41, -64, 62, 35, -50, 99, 77, 100, -7, 12, -18, 49, -124, -65, 110, 49, -16, -79, 48, 2, -29, 15, -24, 78, 6, 6, 123, -122, -97, -1, -70, 52, 22, -16, -49, 127, -79, -88, -21, -1, 77, 0, 38, 27, -28, 10, 110, 2, 0, 0};

	/**
	 * Set by refresh when the graphics context object changes and cleared at the end of each
	 * flushAll.
	 */
	boolean dirty;

	/**
	 * Stored scaled in the same way as duration; getCapacity returns it multiplied by a constant.
	 */
	int capacity;

	/**
	 * Indexed in parallel with handlerTable.handlers. Entries may be null: every loop here skips
	 * null entries for refresh and flush, and counts them as done for progress.
	 */
	ScreenComponent[] tasks;

	/**
	 * Last graphics context seen by refresh, compared by reference with
	 * ChecksumKey.graphicsContext.
	 */
	GraphicsContext graphics;

	@Override
	public int getCapacity(int unused) {
		// The argument is ignored; both getCapacity overloads return the same product.
		return 1446737365 * capacity;
	}

	@Override
	public boolean isReadyAt(long tick) {
		// True once the adjusted time reaches tick plus the scaled duration. isDueAt, hasElapsed,
		// isExpiredAt and isTimedOutAt repeat this test and differ only in the constant passed to
		// getAdjustedTime.
		return LoadMode.getAdjustedTime(-899248473) >= tick + 2083772757 * duration;
	}

	/**
	 * arg1 becomes duration and arg2 becomes capacity, each stored scaled. handlerTable must
	 * already hold its handlers, because the task array is sized from it here.
	 */
	CacheBundle(HandlerTable handlerTable, int arg1, int arg2, EntityFactory factory) {
		this.handlerTable = handlerTable;
		this.duration = -461546499 * arg1;
		this.capacity = 1952586621 * arg2;
		tasks = new ScreenComponent[this.handlerTable.handlers.length];

		for (int i = 0; i < tasks.length; i++) {
			// The factory builds the task for the handler at the same index, which keeps tasks
			// aligned with handlerTable.handlers.
			tasks[i] = factory.createEntityWithFlag(this.handlerTable.handlers[i], -2114769422);
		}
	}

	@Override
	public void clearState(int unused) {
	}

	@Override
	public void refresh() {
		// This is a reference comparison, so any new context object, even an equal one, marks the
		// bundle dirty for the next flushAll.
		if (ChecksumKey.graphicsContext != graphics) {
			graphics = ChecksumKey.graphicsContext;
			dirty = true;
		}

		// Runs on every refresh, not only after a context change, and always before the tasks
		// refresh.
		graphics.setMode(3, 0);

		for (ScreenComponent task : tasks) {
			if (task != null) {
				task.refresh(749690493);
			}
		}
	}

	@Override
	public boolean isDueAt(long now) {
		return LoadMode.getAdjustedTime(639068704) >= now + 2083772757 * duration;
	}

	@Override
	public void flushAll(boolean force, int layer) {
		// The parameter is overwritten with true before the loop, so each non-null task receives
		// true whatever the caller passed or dirty holds; layer is not read.
		force = true;

		for (ScreenComponent task : tasks) {
			if (task != null) {
				task.flush(force || dirty, (byte) 106);
			}
		}

		// Cleared only after all tasks have been flushed, so every task in the pass sees the same
		// dirty value.
		dirty = false;
	}

	@Override
	public void flushAll(boolean force) {
		// Does the same flush as the two-argument overload; force is likewise replaced by true.
		force = true;
		for (ScreenComponent task : tasks) {
			if (task != null) {
				task.flush(force || dirty, (byte) 111);
			}
		}
		dirty = false;
	}

	@Override
	public int getProgressPercent() {
		int done = 0;
		for (ScreenComponent task : tasks) {
			if (task == null || task.isDone((byte) 15)) {
				done++;
			}
		}
		// Null tasks count as done, and integer division truncates. For example, 2 of 3 done gives
		// 200 / 3 = 66, while all done gives exactly 100. An empty tasks array makes this divide
		// by zero and throw ArithmeticException.
		return done * 100 / tasks.length;
	}

	@Override
	public int getProgressPercent2() {
		int done = 0;
		for (ScreenComponent task : tasks) {
			if (task == null || task.isDone((byte) 69)) {
				done++;
			}
		}
		// Uses the same count as getProgressPercent; only the byte passed to isDone differs.
		return done * 100 / tasks.length;
	}

	@Override
	public int getProgressPercent(int unused) {
		int done = 0;
		for (ScreenComponent task : tasks) {
			if (task == null || task.isDone((byte) 14)) {
				done++;
			}
		}
		// Uses the same count again with another byte passed to isDone.
		return done * 100 / tasks.length;
	}

	@Override
	public boolean hasElapsed(long tick) {
		return LoadMode.getAdjustedTime(-507384236) >= tick + 2083772757 * duration;
	}

	@Override
	public boolean isExpiredAt(long tick) {
		return LoadMode.getAdjustedTime(1424897296) >= tick + 2083772757 * duration;
	}

	@Override
	public boolean isTimedOutAt(long now) {
		return LoadMode.getAdjustedTime(-1426052524) >= now + 2083772757 * duration;
	}

	@Override
	public int getCapacity() {
		return 1446737365 * capacity;
	}

	/**
	 * Decompresses the static payload and hands the bytes to ObjectDefinition7.decodeImage. Any
	 * Exception from either step yields false, otherwise the method returns true; the decoded
	 * result is not kept.
	 */
	static boolean checkPayload() {
		try {
			Decompressor decompressor = new Decompressor();
			byte[] bytes = decompressor.decompress(payload, (byte) 0);
			ObjectDefinition7.decodeImage(bytes, 1276830668);
			return true;
		} catch (Exception e) {
			return false;
		}
	}

	@Override
	public void dispose() {
	}

	/**
	 * Runs the same steps as checkPayload, with a different int passed to decodeImage.
	 */
	static boolean checkPayloadAlt() {
		try {
			Decompressor decompressor = new Decompressor();
			byte[] bytes = decompressor.decompress(payload, (byte) 0);
			ObjectDefinition7.decodeImage(bytes, 1896173455);
			return true;
		} catch (Exception e) {
			return false;
		}
	}

	@Override
	public void refresh(int unused) {
		// Has the same body as refresh(); the argument is ignored.
		if (ChecksumKey.graphicsContext != graphics) {
			graphics = ChecksumKey.graphicsContext;
			dirty = true;
		}

		graphics.setMode(3, 0);

		for (ScreenComponent task : tasks) {
			if (task != null) {
				task.refresh(749690493);
			}
		}
	}

	/**
	 * Turns encoded image bytes into a rasterizer through AWT. The default Toolkit creates the
	 * image, a MediaTracker bound to LoginState.applet blocks until it has loaded, PixelGrabber
	 * copies its pixels, and the current graphics context wraps them. LoginState.applet and
	 * ChecksumKey.graphicsContext must be set before the call.
	 */
	static AbstractRasterizer decodeImage(byte[] bytes) {
		if (bytes == null) {
			// A null array fails at once with a RuntimeException that has an empty message.
			throw new RuntimeException("");
		} else {
			// The loop exists only to retry. An InterruptedException from waitForAll or grabPixels
			// restarts the whole load from the bytes, while every other failure leaves the method.
			while (true) {
				try {
					Image image = Toolkit.getDefaultToolkit().createImage(bytes);
					MediaTracker tracker = new MediaTracker(LoginState.applet);
					tracker.addImage(image, 0);
					tracker.waitForAll();
					int width = image.getWidth(LoginState.applet);
					int height = image.getHeight(LoginState.applet);
					// A load error or a negative size rejects the image before the pixel array is
					// allocated; AWT reports -1 for a size it does not yet know.
					if (tracker.isErrorAny() || width < 0 || height < 0) {
						throw new RuntimeException("");
					}

					int[] pixels = new int[width * height];
					// Offset 0 and scansize width lay the pixels out row by row, so pixel (x, y)
					// lands at index y * width + x; a 4x3 image fills 12 ints.
					PixelGrabber grabber = new PixelGrabber(image, 0, 0, width, height, pixels, 0, width);
					grabber.grabPixels();
					// The rasterizer is built from the grabbed default-RGB ints, with offset 0 and
					// the image width as scanline.
					AbstractRasterizer rasterizer = ChecksumKey.graphicsContext.fromPixels(pixels, 0, width, width, height, 98312473);
					return rasterizer;
				} catch (InterruptedException e) {
				}
			}
		}
	}

	/**
	 * Reads a variable id and a value from the int stack and stores the value on the object. If
	 * the value equals the definition's value for that variable, the variable is cleared instead.
	 */
	static final void executeLocOp(ObjectDefinition object, WidgetGroup widget, ScriptState scriptState, int unused) {
		// The stack pointer moves back first. The two entries are then read at the scaled pointer
		// and at the slot after it, so the variable id comes from the lower slot.
		scriptState.stackPointer -= 196624946;
		int var = scriptState.intStack[scriptState.stackPointer * -937710807];
		int ref = scriptState.intStack[-937710807 * scriptState.stackPointer + 1];
		OptionDefinition definition = ConfigLoaderHolder.configLoader.getDefinition(var, -1737472087);
		// Example: if the definition's scaled value is 0 and the script supplies 0, clearVarB
		// runs; if the script supplies 5, setVarInt is called with 5.
		if (ref != definition.value * 1326753823) {
			object.setVarInt(var, ref, -1333531285);
		} else {
			object.clearVarB(var, 913607070);
		}
	}

	static final void executeScriptCall(ScriptState scriptState, int unused) {
		// useSecondary selects which cursor supplies the object and the widget group handed to
		// setNodeOption.
		MapCursor cursor = scriptState.useSecondary ? scriptState.mapCursorB : scriptState.mapCursorA;
		ObjectDefinition object = cursor.definition;
		WidgetGroup widget = cursor.group;
		SceneNode.setNodeOption(object, widget, scriptState, -841559667);
	}

	static final void opCameraMove(ScriptState scriptState, int unused) throws ScriptException {
		// Moves the stack pointer back and reads four consecutive int entries: x, y, z and a time
		// value.
		scriptState.stackPointer -= 393249892;
		float x = scriptState.intStack[-937710807 * scriptState.stackPointer];
		float y = scriptState.intStack[1 + scriptState.stackPointer * -937710807];
		float z = scriptState.intStack[2 + -937710807 * scriptState.stackPointer];
		// The fourth entry is divided by 1000 as a float, so 2500 becomes 2.5F.
		float time = scriptState.intStack[-937710807 * scriptState.stackPointer + 3] / 1000.0F;
		TileRotation.mainCamera.moveTo(Vector3.acquireAt(x, y, z), time, -1222905570);
	}

	static final void opSetLevel(ObjectDefinition object, WidgetGroup widget, ScriptState scriptState, int unused) {
		// Reads one entry at the decremented stack pointer and stores it, scaled, into scaleMode.
		// WidgetUpdater.invalidate then runs on the changed object.
		object.scaleMode = 1532233963 * scriptState.intStack[(scriptState.stackPointer -= 98312473) * -937710807];
		WidgetUpdater.invalidate(object, -990324481);
	}

	static final void opLookupBool(ScriptState scriptState, int unused) {
		// The first entry read becomes the flag, with any nonzero value meaning true. The stack
		// pointer moves back again before the number is read.
		boolean bool = scriptState.intStack[(scriptState.stackPointer -= 98312473) * -937710807] != 0;
		int delta = scriptState.intStack[(scriptState.stackPointer -= 98312473) * -937710807];
		// The formatted text goes into the object stack, at the slot derived from the adjusted
		// objectStackSize minus one, using BitReverser.language.
		scriptState.objectStack[(scriptState.objectStackSize -= 46848683) * 639741949 - 1] = ResourceLoader.formatNumber(delta, 0, bool, BitReverser.language, (short) 32213);
	}

	/**
	 * Reads one location sub-message from the connection buffer and applies it to the scene. Each
	 * branch reads its fields in a fixed order, and the buffer is read sequentially, so dropping
	 * or reordering a read would shift every later field. Most branches decode a packed tile byte
	 * against the zone base taken from AbstractCache.instanceCount and ZoneState.instanceCounter,
	 * then check it against the active region's scene size. An unknown opcode is reported and logs
	 * the client out.
	 */
	static final void handleLocUpdate(LocSubOpcode opcode, int unused) {
		PacketBuffer buf = client.connection.buffer;
		if (opcode == LocSubOpcode.SOUND_EFFECT) {
			int tileXY = buf.readUnsignedByte(-700559597);
			// Bits 4–6 of the packed byte give an x offset of 0–7 and bits 0–2 give a y offset of
			// 0–7. For example, 0x35 gives x offset 3 and y offset 5, each added to the scaled
			// zone base.
			int tileX = (tileXY >> 4 & 7) + AbstractCache.instanceCount * 240110259;
			int tileY = (tileXY & 7) + -757496089 * ZoneState.instanceCounter;
			int sound = buf.readUnsignedShort(-937710807);
			// 65535 becomes -1 before use, which is the same treatment the gfx ids get in later
			// branches.
			if (sound == 65535) {
				sound = -1;
			}
			int sizeHiSlotLo = buf.readUnsignedByte(-700559597);
			// Size is the high nibble (0–15) and slot is the low three bits, so bit 3 is dropped;
			// 0x2B gives size 2 and slot 3.
			int size = sizeHiSlotLo >> 4 & 15;
			int slot = sizeHiSlotLo & 7;
			int delay = buf.readUnsignedByte(-700559597);
			int loops = buf.readUnsignedByte(-700559597);
			int range = buf.readUnsignedShort(-937710807);
			// Applied only when the region's terrain type is not NONE and the tile lies inside the
			// scene.
			if (client.activeRegion.getTerrainTypeOf((byte) -40) != EventType.NONE && tileX >= 0 && tileY >= 0 && tileX < client.activeRegion.getSceneWidth(1715334314) && tileY < client.activeRegion.getSceneHeight((byte) -97)) {
				int radius = size + 1;
				// The local player's first path tile must lie within size + 1 tiles on both axes.
				// With size 2, the player must be between tileX - 3 and tileX + 3, and likewise
				// for y.
				if (LocalPlayerHolder.localPlayer.pathX[0] >= tileX - radius && LocalPlayerHolder.localPlayer.pathX[0] <= tileX + radius && LocalPlayerHolder.localPlayer.pathY[0] >= tileY - radius && LocalPlayerHolder.localPlayer.pathY[0] <= tileY + radius) {
					// The position argument is size plus y << 8 plus x << 16 plus the level value
					// (DefinitionCache2.staticCount times its constant) << 24.
					InterfaceDecoders.addSoundEffect(sound, slot, delay, loops, size + (tileY << 8) + (tileX << 16) + (-1949414095 * DefinitionCache2.staticCount << 24), range, (byte) 12);
				}
			}
		} else if (opcode == LocSubOpcode.MARKER) {
			int detail = buf.readLEInt((byte) -24);
			int tileXY = buf.readUnsignedByteS(2097263888);
			int tileX = (tileXY >> 4 & 7) + AbstractCache.instanceCount * 240110259;
			int tileY = (tileXY & 7) + -757496089 * ZoneState.instanceCounter;
			int rotType = buf.readUnsignedByteS(1393074752);
			// rot takes the upper six bits and type the lower two; rot is used as an index into
			// client.rotationTable.
			int rot = rotType >> 2;
			int type = rotType & 3;
			int rotated = client.rotationTable[rot];
			// Because && binds tighter than ||, a dynamic region applies the marker without the
			// bounds check.
			if (client.activeRegion.getTerrainTypeOf((byte) -92).isDynamicRegion((byte) 3) || tileX >= 0 && tileY >= 0 && tileX < client.activeRegion.getSceneWidth(1736484710) && tileY < client.activeRegion.getSceneHeight((byte) -74)) {
				ActorSyncBase.addOrUpdateMarker(-1949414095 * DefinitionCache2.staticCount, tileX, tileY, rotated, detail, rot, type, (byte) -9);
			}
		} else if (opcode == LocSubOpcode.ITEM_UPDATE) {
			int tileXY = buf.readUnsignedByte(-700559597);
			// Ground-item coordinates are absolute: the zone-relative tile plus the region offset
			// returned by getOffset.
			TileCoord playerTile = client.activeRegion.getOffset(1331770508);
			int tileY = -757496089 * ZoneState.instanceCounter + (tileXY & 7);
			int y = tileY + -1518942839 * playerTile.localY;
			int tileX = AbstractCache.instanceCount * 240110259 + (tileXY >> 4 & 7);
			int x = tileX + -843659437 * playerTile.localX;
			int index = buf.readUnsignedShort(-937710807);
			int oldQuantity = buf.readUnsignedShort(-937710807);
			int newQuantity = buf.readUnsignedShort(-937710807);
			if (client.objectTable != null) {
				// Piles are keyed by the level value shifted left 28, y shifted left 14, and x;
				// for example, level 1, y 50 and x 60 give (1 << 28) | (50 << 14) | 60.
				TileObjectList pile = (TileObjectList) client.objectTable.get(DefinitionCache2.staticCount * -1949414095 << 28 | y << 14 | x);
				if (pile != null) {
					for (PositionNode item = (PositionNode) pile.items.first((byte) 92); item != null; item = (PositionNode) pile.items.next(-1721078481)) {
						// Matches the first item whose scaled posX equals the low 15 bits of index
						// and whose scaled posY equals the old quantity; only that one item
						// changes.
						if (-393176903 * item.posX == (index & 32767) && item.posY * 830127609 == oldQuantity) {
							// The item is unlinked before its value changes and is then passed
							// back to insertStackedItem with the new value.
							item.unlink(45169372);
							item.posY = 1812165705 * newQuantity;
							WidgetValueType.insertStackedItem(DefinitionCache2.staticCount * -1949414095, x, y, item, (short) -1819);
							break;
						}
					}

					// The tile is refreshed whenever the pile exists and the tile lies in the
					// scene, even if no item matched.
					if (tileX >= 0 && tileY >= 0 && tileX < client.activeRegion.getSceneWidth(1763974451) && tileY < client.activeRegion.getSceneHeight((byte) -107)) {
						ObjectListManager.refreshLocation(-1949414095 * DefinitionCache2.staticCount, tileX, tileY, (byte) -86);
					}
				}
			}
		} else if (LocSubOpcode.MARKER_DEFAULT == opcode) {
			// Works like MARKER, except that the rotation byte comes first, the tile byte uses the
			// C read variant, and detail is -1.
			int rotType = buf.readUnsignedByte(-700559597);
			int rot = rotType >> 2;
			int type = rotType & 3;
			int rotated = client.rotationTable[rot];
			int tileXY = buf.readUnsignedByteC(-449378249);
			int tileX = AbstractCache.instanceCount * 240110259 + (tileXY >> 4 & 7);
			int tileY = (tileXY & 7) + -757496089 * ZoneState.instanceCounter;
			if (client.activeRegion.getTerrainTypeOf((byte) -82).isDynamicRegion((byte) 3) || tileX >= 0 && tileY >= 0 && tileX < client.activeRegion.getSceneWidth(1662094237) && tileY < client.activeRegion.getSceneHeight((byte) -70)) {
				ActorSyncBase.addOrUpdateMarker(-1949414095 * DefinitionCache2.staticCount, tileX, tileY, rotated, -1, rot, type, (byte) -6);
			}
		} else if (LocSubOpcode.KEYFRAMES == opcode) {
			// Header bit 0 makes applyToTile receive null instead of a table. Otherwise, bits 1, 2
			// and 3 say whether model ids, recolour shorts and texture shorts follow.
			int header = buf.readUnsignedByteS(673554807);
			int visualType = buf.readInt1((byte) -51);
			ObjectDefinition4 definition = client.activeRegion.getDefinitionLoader(-509245460).get(visualType, 811859497);
			int tileXY = buf.readUnsignedByteS(-1687362285);
			int tileX = AbstractCache.instanceCount * 240110259 + (tileXY >> 4 & 7);
			int tileY = -757496089 * ZoneState.instanceCounter + (tileXY & 7);
			int typeRotType = buf.readUnsignedByte(-700559597);
			int type = typeRotType >> 2;
			// rotated is looked up with the raw type, before SKIP is mapped to FALLBACK below.
			int rotated = client.rotationTable[type];

			if (type == -1372814303 * OpcodeKind.SKIP.id) {
				type = OpcodeKind.FALLBACK.id * -1372814303;
			}

			// The lengths of the optional lists come from the definition, not from the buffer: the
			// model ids of the matching model type, one short per recolorFind entry, and one per
			// textureFind entry.
			int modelCount = 0;
			if (definition.modelTypes != null) {
				int j = -1;
				for (int k = 0; k < definition.modelTypes.length; k++) {
					if (definition.modelTypes[k] == type) {
						j = k;
						break;
					}
				}
				int[] modelIds = definition.modelIds[j];
				modelCount = modelIds.length;
			}

			int modelXCount = 0;
			if (definition.recolorFind != null) {
				modelXCount = definition.recolorFind.length;
			}
			int modelYCount = 0;
			if (definition.textureFind != null) {
				modelYCount = definition.textureFind.length;
			}
			// When bit 0 is set, none of the optional lists are read, whatever bits 1–3 hold.
			if ((header & 1) == 1) {
				ModelState.applyToTile(-1949414095 * DefinitionCache2.staticCount, rotated, tileX, tileY, null, -1982686788);
			} else {
				int[] modelIds = null;
				if (2 == (header & 2)) {
					modelIds = new int[modelCount];
					for (int k = 0; k < modelCount; k++) {
						modelIds[k] = buf.readInt_(-1327175084);
					}
				}
				short[] modelXFrom = null;
				if (4 == (header & 4)) {
					modelXFrom = new short[modelXCount];
					for (int k = 0; k < modelXCount; k++) {
						modelXFrom[k] = (short) buf.readUnsignedShort(-937710807);
					}
				}
				short[] modelYFrom = null;
				if (8 == (header & 8)) {
					modelYFrom = new short[modelYCount];
					for (int k = 0; k < modelYCount; k++) {
						modelYFrom[k] = (short) buf.readUnsignedShort(-937710807);
					}
				}
				// The table is tagged with the current serialId scaled by a constant, and serialId
				// advances after each table is built.
				KeyframeTable keyframeTable = new KeyframeTable(ObjectChange.serialId * 7166849176653089831L, modelIds, modelXFrom, modelYFrom);
				ModelState.applyToTile(-1949414095 * DefinitionCache2.staticCount, rotated, tileX, tileY, keyframeTable, -1956993338);
				ObjectChange.serialId += -7393476596019272809L;
			}
		} else if (opcode == LocSubOpcode.ITEM_ADD) {
			int tileXY = buf.readUnsignedByteC(-1043420041);
			TileCoord playerTile = client.activeRegion.getOffset(1109925602);
			int tileY = (tileXY & 7) + -757496089 * ZoneState.instanceCounter;
			int y = tileY + -1518942839 * playerTile.localY;
			int tileX = (tileXY >> 4 & 7) + 240110259 * AbstractCache.instanceCount;
			int x = tileX + -843659437 * playerTile.localX;
			int index = buf.readUnsignedShort(-937710807);
			int quantity = buf.readUnsignedLEShort(607398852);
			int split = buf.readUnsignedLEShort(607398852);
			// The whole update is skipped when index matches the local player's index.
			if (index != 1458342211 * client.localPlayerIndex) {
				// Inside the scene, the item is inserted and the tile refreshed. In a dynamic
				// region, an item outside the scene is still stored but the tile is not refreshed.
				boolean needsRefresh = tileX >= 0 && tileY >= 0 && tileX < client.activeRegion.getSceneWidth(1490194003) && tileY < client.activeRegion.getSceneHeight((byte) -10);
				if (needsRefresh || client.activeRegion.getTerrainTypeOf((byte) -123).isDynamicRegion((byte) 3)) {
					// Here and in ITEM_SPAWN, the constructor's first argument is the second of
					// the two shorts read, and its second argument is the first.
					PositionNode item = new PositionNode(split, quantity);
					WidgetValueType.insertStackedItem(-1949414095 * DefinitionCache2.staticCount, x, y, item, (short) 21340);
					if (needsRefresh) {
						ObjectListManager.refreshLocation(DefinitionCache2.staticCount * -1949414095, tileX, tileY, (byte) -4);
					}
				}
			}
		} else if (LocSubOpcode.CLEAR_EFFECT == opcode) {
			int tileXY = buf.readUnsignedByte(-700559597);
			int tileX = AbstractCache.instanceCount * 240110259 + (tileXY >> 4 & 7);
			int tileY = -757496089 * ZoneState.instanceCounter + (tileXY & 7);
			int gfx = buf.readUnsignedShort(-937710807);
			if (65535 == gfx) {
				gfx = -1;
			}
			int height = buf.readUnsignedShort(-937710807);
			int delay = buf.readUnsignedShort(-937710807);
			int frameIndex = buf.readUnsignedByte(-700559597);
			int cameraSpace = buf.readUnsignedByte(1873686646);
			if (client.activeRegion.getTerrainTypeOf((byte) -22) != EventType.NONE && tileX >= 0 && tileY >= 0 && tileX < client.activeRegion.getSceneWidth(1852060813) && tileY < client.activeRegion.getSceneHeight((byte) -11)) {
				// A gfx of -1 (sent as 65535) removes the effect stored under tileX << 16 | tileY,
				// clearing its effects before unlinking the node.
				if (gfx == -1) {
					EffectNode node = (EffectNode) client.effectNodes.get(tileX << 16 | tileY);
					if (node != null) {
						node.effect.clearEffects((byte) -21);
						node.unlink(687979007);
					}
				} else {
					// Gives the tile centre in scene units; tile 10 gives 10 * 512 + 256 = 5376.
					int localX = 256 + tileX * 512;
					int localY = 256 + tileY * 512;
					int level = DefinitionCache2.staticCount * -1949414095;
					// On a bridge tile the level goes up by one, but only from a level below 3, so
					// the result is at most 3.
					if (level < 3 && client.activeRegion.getTextureData(-1423363025).isBridge(tileX, tileY, 1550146108)) {
						level++;
					}

					// The height passed is the getTileFlags value at the tile centre minus the
					// sent height.
					AnimatedSceneObject effect = new AnimatedSceneObject(
						client.activeRegion.getScene(-2045526760),
						gfx,
						delay,
						-1949414095 * DefinitionCache2.staticCount,
						level,
						localX,
						ObjectListManager.getTileFlags(localX, localY, -1949414095 * DefinitionCache2.staticCount, (byte) -125) - height,
						localY,
						tileX,
						tileX,
						tileY,
						tileY,
						frameIndex,
						false,
						cameraSpace
					);
					EffectNode node = new EffectNode(effect);
					// The effect is stored under the same tile key that a later gfx of -1 uses to
					// find and remove it.
					client.effectNodes.put(node, tileX << 16 | tileY);
				}
			}
		} else if (LocSubOpcode.MESSAGE == opcode) {
			// The first byte is read and discarded so that the following fields stay aligned.
			buf.readUnsignedByte(-700559597);
			int tileXY = buf.readUnsignedByte(-700559597);
			int tileX = AbstractCache.instanceCount * 240110259 + (tileXY >> 4 & 7);
			int tileY = -757496089 * ZoneState.instanceCounter + (tileXY & 7);
			int priority = buf.readUnsignedShort(-937710807);
			int gameMessageType = buf.readUnsignedByte(-700559597);
			int colour = buf.readTriByte(-662208414);
			String message = buf.readString((byte) 40);
			// No scene bounds check is made here; the text is shown whenever the terrain type is
			// not NONE.
			if (client.activeRegion.getTerrainTypeOf((byte) -79) != EventType.NONE) {
				ClientState.showWorldText(DefinitionCache2.staticCount * -1949414095, tileX, tileY, gameMessageType, priority, colour, message, -1568976848);
			}
		} else if (opcode == LocSubOpcode.ITEM_SPAWN) {
			int split = buf.readUnsignedLEShort(607398852);
			int quantity = buf.readUnsignedLEShort(607398852);
			int tileXY = buf.readUnsignedByte(-700559597);
			TileCoord playerTile = client.activeRegion.getOffset(-355770974);
			int localY = (tileXY & 7) + -757496089 * ZoneState.instanceCounter;
			int y = playerTile.localY * -1518942839 + localY;
			int localX = (tileXY >> 4 & 7) + 240110259 * AbstractCache.instanceCount;
			int x = playerTile.localX * -843659437 + localX;
			// Follows the same rules as ITEM_ADD, without the local-player check.
			boolean needsRefresh = localX >= 0 && localY >= 0 && localX < client.activeRegion.getSceneWidth(1469306156) && localY < client.activeRegion.getSceneHeight((byte) -115);
			if (needsRefresh || client.activeRegion.getTerrainTypeOf((byte) -87).isDynamicRegion((byte) 3)) {
				PositionNode item = new PositionNode(quantity, split);
				WidgetValueType.insertStackedItem(-1949414095 * DefinitionCache2.staticCount, x, y, item, (short) -10747);
				if (needsRefresh) {
					ObjectListManager.refreshLocation(DefinitionCache2.staticCount * -1949414095, localX, localY, (byte) -17);
				}
			}
		} else if (LocSubOpcode.MAP_DECORATION == opcode) {
			int typeRotType = buf.readUnsignedByte(-700559597);
			// The upper six bits index rotationTable and the lower two become rot; the decoration
			// is applied whenever the terrain type is not NONE.
			int type = typeRotType >> 2;
			int rot = typeRotType & 3;
			int rotated = client.rotationTable[type];
			int visualType = buf.readInt1((byte) 6);
			int tileXY = buf.readUnsignedByteC(-866116377);
			int tileX = AbstractCache.instanceCount * 240110259 + (tileXY >> 4 & 7);
			int tileY = -757496089 * ZoneState.instanceCounter + (tileXY & 7);
			if (client.activeRegion.getTerrainTypeOf((byte) -62) != EventType.NONE) {
				MinimapHelper.applyMapDecoration(-1949414095 * DefinitionCache2.staticCount, tileX, tileY, rotated, type, rot, visualType, (byte) 33);
			}
		} else if (LocSubOpcode.PROJECTILE == opcode) {
			int tileXY = buf.readUnsignedByte(-700559597);
			// This tile byte uses four bits per axis (0–15), and its base multipliers are twice
			// those used elsewhere. The bounds below are also doubled scene sizes, so multiplying
			// by 256 yields the same scale as tile * 512.
			int fromX = AbstractCache.instanceCount * 480220518 + (tileXY >> 4 & 15);
			int fromY = -1514992178 * ZoneState.instanceCounter + (tileXY & 15);
			int offTypeSingle = buf.readUnsignedByte(-700559597);
			// Bit 0 sets visual and bit 1 sets single. Only when single is set do the remaining
			// bits give projectileType; otherwise it is -1.
			boolean visual = (offTypeSingle & 1) != 0;
			boolean single = (offTypeSingle & 2) != 0;
			int projectileType = single ? offTypeSingle >> 2 : -1;
			int toX = buf.readByte(1521876683) + fromX;
			int toY = buf.readByte(1348791052) + fromY;
			int targetIndex = buf.readUnsignedByte(-573181925);
			int height = buf.readUnsignedByte(864063753);
			int gfx = buf.readUnsignedShort(-937710807);
			int startPos = buf.readUnsignedByte(-700559597);
			int startHeight;
			// For single projectiles the start byte is read as signed, so 200 becomes -56;
			// otherwise it is multiplied by 4.
			if (single) {
				startHeight = (byte) startPos;
			} else {
				startHeight = startPos * 4;
			}
			int endPos = buf.readUnsignedByte(-700559597) * 4;
			int delay = buf.readUnsignedShort(-937710807);
			int duration = buf.readUnsignedShort(-937710807);
			int slope = buf.readUnsignedByte(-700559597);
			int cameraSpace = buf.readUnsignedShort(-937710807);
			if (slope == 255) {
				slope = -1;
			}
			int inertia = buf.readUnsignedByte(-2089385772);
			// Both ends must lie inside the doubled scene bounds, and gfx must not be 65535.
			if (client.activeRegion.getTerrainTypeOf((byte) -107) != EventType.NONE && fromX >= 0 && fromY >= 0 && fromX < client.activeRegion.getSceneWidth(1976619869) * 2 && fromY < client.activeRegion.getSceneHeight((byte) -109) * 2
				&& toX >= 0 && toY >= 0 && toX < client.activeRegion.getSceneWidth(1632068077) * 2 && toY < client.activeRegion.getSceneHeight((byte) -114) * 2 && 65535 != gfx) {
				fromX = fromX * 256;
				fromY = fromY * 256;
				toX = toX * 256;
				toY = toY * 256;
				// Heights are multiplied by 4 again here, so a non-single start byte of 10 ends up
				// as 160 and every end byte as 16 times its value.
				int offStartHeight = startHeight * 4;
				int offEndHeight = endPos * 4;
				cameraSpace *= 4;
				ProjectileSpawner.spawn(gfx, targetIndex, height, projectileType, offStartHeight, offEndHeight, fromX, fromY, toX, toY, delay, duration, slope, cameraSpace, visual, inertia, 1562036668);
			}
		} else if (opcode == LocSubOpcode.SOUND_AREA) {
			int tileXY = buf.readUnsignedByte(-700559597);
			int tileX = AbstractCache.instanceCount * 240110259 + (tileXY >> 4 & 7);
			int tileY = -757496089 * ZoneState.instanceCounter + (tileXY & 7);
			int sound = buf.readUnsignedShort(-937710807);
			if (sound == 65535) {
				sound = -1;
			}
			int sizeHiSlotLo = buf.readUnsignedByte(-700559597);
			int size = sizeHiSlotLo >> 4 & 15;
			int slot = sizeHiSlotLo & 7;
			int delay = buf.readUnsignedByte(-700559597);
			int maxDist = buf.readUnsignedByte(-700559597);
			int location = buf.readUnsignedShort(-937710807);
			// replace is true only for the exact byte value 1.
			boolean replace = buf.readUnsignedByte(-700559597) == 1;
			if (client.activeRegion.getTerrainTypeOf((byte) -92) != EventType.NONE && tileX >= 0 && tileY >= 0 && tileX < client.activeRegion.getSceneWidth(2054215976) && tileY < client.activeRegion.getSceneHeight((byte) -109)) {
				int radius = size + 1;
				if (LocalPlayerHolder.localPlayer.pathX[0] >= tileX - radius && LocalPlayerHolder.localPlayer.pathX[0] <= tileX + radius && LocalPlayerHolder.localPlayer.pathY[0] >= tileY - radius && LocalPlayerHolder.localPlayer.pathY[0] <= tileY + radius) {
					// Uses the same position packing as the SOUND_EFFECT branch.
					OutgoingOpcode.addSoundArea(sound, slot, delay, maxDist, (tileX << 16) + (-1949414095 * DefinitionCache2.staticCount << 24) + (tileY << 8) + size, replace, location, 1093903898);
				}
			}
		} else if (opcode != LocSubOpcode.ITEM_REMOVE) {
			if (opcode == LocSubOpcode.EFFECT) {
				int header = buf.readUnsignedByte(-700559597);
				// Bit 7 flags a targeted effect, bits 3–5 give the x offset and bits 0–2 the y
				// offset; 0x9A (154) gives targeted, x 3 and y 2.
				boolean targeted = (header & 128) != 0;
				int tileX = AbstractCache.instanceCount * 240110259 + (header >> 3 & 7);
				int tileY = (header & 7) + -757496089 * ZoneState.instanceCounter;
				// dx and dy are the source tile plus signed byte offsets.
				int dx = tileX + buf.readByte(344318535);
				int dy = tileY + buf.readByte(-705206518);
				int offHeight = buf.readUnsignedByte(195972216);
				int gfx = buf.readUnsignedShort(-937710807);
				// Each height byte is multiplied by 4 here and shifted left by 2 again below,
				// which makes 16 times the byte in all.
				int startHeight = buf.readUnsignedByte(-700559597) * 4;
				int endHeight = buf.readUnsignedByte(-700559597) * 4;
				int delay = buf.readUnsignedShort(-937710807);
				int duration = buf.readUnsignedShort(-937710807);
				int slope = buf.readUnsignedByte(-700559597);
				int cameraSpace = buf.readUnsignedShort(-937710807);
				int inertia = buf.readUnsignedByte(137973453);
				if (slope == 255) {
					slope = -1;
				}
				if (client.activeRegion.getTerrainTypeOf((byte) -50) != EventType.NONE && tileX >= 0 && tileY >= 0 && tileX < client.activeRegion.getSceneWidth(1708362023) && tileY < client.activeRegion.getSceneHeight((byte) -59) && dx >= 0 && dy >= 0
					&& dx < client.activeRegion.getSceneWidth(1934523606) && dy < client.activeRegion.getSceneHeight((byte) -19) && gfx != 65535) {
					int localX = tileX * 512 + 256;
					int localY = tileY * 512 + 256;
					int targetX = dx * 512 + 256;
					int targetY = dy * 512 + 256;
					startHeight <<= 2;
					endHeight <<= 2;
					cameraSpace <<= 2;
					// The start and end cycles are the scaled game cycle plus delay and plus
					// duration.
					ProjectileEntity particle = new ProjectileEntity(
						client.activeRegion.getScene(-2045526760),
						gfx,
						DefinitionCache2.staticCount * -1949414095,
						DefinitionCache2.staticCount * -1949414095,
						localX,
						localY,
						startHeight,
						-1255739433 * client.gameCycle + delay,
						-1255739433 * client.gameCycle + duration,
						slope,
						cameraSpace,
						0,
						offHeight,
						endHeight,
						targeted,
						-1,
						inertia
					);
					// The target height is the tile-flag value at the target centre minus the
					// shifted end height, and the same start cycle is used.
					particle.moveTowards(
						targetX,
						targetY,
						ObjectListManager.getTileFlags(targetX, targetY, DefinitionCache2.staticCount * -1949414095, (byte) -64) - endHeight,
						delay + -1255739433 * client.gameCycle,
						(byte) 1
					);
					ParticleNode node = new ParticleNode(particle);
					client.spotAnimations.add(node, (byte) 126);
				}
			} else if (LocSubOpcode.MODEL_CHECK == opcode) {
				int visualType = buf.readInt_(71468341);
				int modelType = buf.readUnsignedByte(-700559597);
				ObjectDefinition4 definition = client.activeRegion.getDefinitionLoader(1529857445).get(visualType, 2073362670);
				// The result of areModelsLoaded is not used here.
				definition.areModelsLoaded(modelType, -485899361);
			} else {
				// An unknown sub-opcode is reported using its string form and ends the session
				// through logOut(false).
				ErrorReporter.report(new StringBuilder().append(opcode).toString(), new RuntimeException(), -514796331);
				LoginState.logOut(false, -351299954);
			}
		} else {
			int tileXY = buf.readUnsignedByteS(1095614260);
			TileCoord playerTile = client.activeRegion.getOffset(1318315315);
			int tileY = (tileXY & 7) + -757496089 * ZoneState.instanceCounter;
			int y = playerTile.localY * -1518942839 + tileY;
			int tileX = AbstractCache.instanceCount * 240110259 + (tileXY >> 4 & 7);
			int x = tileX + playerTile.localX * -843659437;
			int index = buf.readUnsignedShortA((byte) 24);
			TileObjectList pile = (TileObjectList) client.objectTable.get(DefinitionCache2.staticCount * -1949414095 << 28 | y << 14 | x);
			if (pile != null) {
				for (PositionNode current = (PositionNode) pile.items.first((byte) 8); current != null; current = (PositionNode) pile.items.next(32012963)) {
					// Only the first item whose scaled posX matches the low 15 bits of index is
					// removed.
					if (current.posX * -393176903 == (index & 32767)) {
						current.unlink(-2110869624);
						break;
					}
				}

				// An emptied pile is unlinked too, so no empty list stays under its key.
				if (pile.items.isEmpty(-226404685)) {
					pile.unlink(-1093451327);
				}

				// The tile is refreshed only when it lies inside the scene.
				if (tileX >= 0 && tileY >= 0 && tileX < client.activeRegion.getSceneWidth(1624211035) && tileY < client.activeRegion.getSceneHeight((byte) -108)) {
					ObjectListManager.refreshLocation(DefinitionCache2.staticCount * -1949414095, tileX, tileY, (byte) -17);
				}
			}
		}
	}

	/**
	 * Draws the tasks (flushAll); redraw is passed on as the forced flag.
	 */
	@Override
	public void update(boolean redraw, int unused) {
		flushAll(redraw, unused);
	}

	/**
	 * The fade length: the bundle's capacity figure.
	 */
	@Override
	public int getDuration(int unused) {
		return getCapacity(unused);
	}

	@Override
	public void dispose(int unused) {
		// clearState has an empty body, so this call has no effect.
		clearState(unused);
	}

	/**
	 * Done once the bundle's duration has passed since switchTime (isReadyAt).
	 */
	@Override
	public boolean isFinished(long switchTime) {
		return isReadyAt(switchTime);
	}

	/**
	 * Takes the current toolkit and refreshes the tasks (refresh).
	 */
	@Override
	public void prepare(int unused) {
		refresh(unused);
	}
}
