/**
 * Keeps a grid of per-tile ModelState values and moves the live state, currentState, toward the
 * state of whichever tile is in focus through a timed blend. A focus update picks a cell from the
 * local player's path position or from the camera position. startTransition then copies that cell
 * into targetState and snapshots currentState into fromState, and advanceTransition interpolates
 * between them by elapsed time. The apply and draw methods push currentState's values into the
 * GraphicsContext. Two ObjectCache instances memoise lookups and overlay painters by packed keys,
 * and static helpers push script values and expire shared model caches.
 */
public class TerrainScene {
	/**
	 * Total length of the running blend. It is read back through a multiplier to form the
	 * denominator of the blend fraction.
	 */
	int transitionDuration = 0;
	static ArrayLookup skyLookup;
	static OverlayPainter fallbackOverlay;
	/**
	 * Time left in the blend, stored in scaled form. A finished blend writes back this same
	 * initial value, so an unstarted scene and a finished one look alike to the >= 0 check in
	 * advanceTransition.
	 */
	int transitionRemaining = 871455441;
	GraphicsContext graphics;
	ModelState[][] tiles;
	/**
	 * Duration passed to startTransition when the focus is a real tile or the camera. It goes
	 * through a multiplier before use.
	 */
	static int defaultTransitionTime = 940856103;
	/**
	 * If this is non-null when a scene is constructed, its first six entries key the sky lookup,
	 * so it must then hold at least six elements.
	 */
	public static int[] lookupParams;
	/**
	 * Timestamp of the last start or tick. Elapsed time is measured as now minus this value.
	 */
	long lastTime = 0L;
	/**
	 * One shared placeholder. Every clear method points all cells at this same instance, and null
	 * cells resolve to it, so changing it changes every cleared tile.
	 */
	ModelState emptyState;
	/**
	 * Memoises graphics.createLookup results, keyed by a hash of their six int arguments.
	 */
	ObjectCache modelCache = new ObjectCache(8);
	/**
	 * The blended state that every draw and apply method reads.
	 */
	ModelState currentState;
	/**
	 * Snapshot of currentState taken when a non-zero-duration transition starts; it is the blend's
	 * starting point.
	 */
	ModelState fromState;
	/**
	 * Goal state of the current transition. Comparing against it stops repeated focus calls from
	 * restarting an identical blend.
	 */
	ModelState targetState;
	/**
	 * Each component is cast to int and shifted left by 2 for graphics.m. The initial (-50, -60,
	 * -50) becomes (-200, -240, -200), the same values renderSky passes.
	 */
	Vector3 focusPoint = new Vector3(-50.0F, -60.0F, -50.0F);
	/**
	 * When set, the next transition is forced to zero duration and the flag is cleared.
	 */
	boolean resetPending = false;
	/**
	 * Memoises overlay painters, keyed by four 16-bit lanes.
	 */
	ObjectCache overlayCache = new ObjectCache(9);

	public void drawCurrentTile() {
		byte offset = 0;
		// The local offset is 0 and adds nothing. The stored priority is read through a
		// multiplier, so a priority of 0 gives (256 + 0) * 4 = 1024. This range is passed only
		// when shadow mode is 1; otherwise -1 is passed.
		int fogRange = offset + (256 + currentState.priority * -459956135) * 4;
		graphics.c(currentState.colour * 2131121989, Settings.preferences.fog.getShadowMode((byte) 67) == 1 ? fogRange : -1, 0);
	}

	public void updateFocus(SceneRegion region, int dummy) {
		// Player path coordinates shifted right by 3 give the cell index; for example, pathX 83
		// becomes cell 10. Without a local player both stay -1, which fails the bounds check
		// below.
		if (!ConnectionManager.isBusy(1881519639 * client.gameState, (byte) -22) && !DefinitionLoader4.isValidTypeCode(1881519639 * client.gameState, -1621924563)) {
			int tileX = -1;
			int tileY = -1;
			if (LocalPlayerHolder.localPlayer != null) {
				tileX = LocalPlayerHolder.localPlayer.pathX[0] >> 3;
				tileY = LocalPlayerHolder.localPlayer.pathY[0] >> 3;
			}

			// The grid is scene size / 8 cells wide. An out-of-range cell falls back to the centre
			// cell (size >> 4) with zero duration; a width of 104 gives 13 cells and centre 6.
			if (tileX >= 0 && tileX < region.getSceneWidth(2139273327) >> 3 && tileY >= 0 && tileY < region.getSceneHeight((byte) -16) >> 3) {
				startTransition(tileX, tileY, 1209538315 * defaultTransitionTime, (byte) 42);
			} else {
				startTransition(region.getSceneWidth(1968624048) >> 4, region.getSceneHeight((byte) -81) >> 4, 0, (byte) 111);
			}
		} else {
			// The camera coordinates are shifted right by 12 with no bounds check, so they must
			// map inside the tile grid or the array index fails.
			startTransition(ClockSync.cameraX * -434903763 >> 12, RenderBenchmark.benchmarkResult * 2099956753 >> 12, 1209538315 * defaultTransitionTime, (byte) 53);
		}

		// The blend is advanced first so that the camera, view point and colour calls below all
		// read the updated currentState.
		advanceTransition(-1754281714);
		applyCameraTransform(771349817);
		setTilePosition((byte) 29);
		drawSelectedTile(1097844883);
	}

	public ModelState getCurrentTile(byte dummy) {
		return currentState;
	}

	/**
	 * Continues another scene's transition at the same point by copying its three states and its
	 * timing fields. The tile grid and caches are left unchanged.
	 */
	public void copyStateFrom(TerrainScene other, int dummy) {
		currentState.copyFrom(other.currentState, -1525481440);
		fromState.copyFrom(other.fromState, -188211069);
		targetState.copyFrom(other.targetState, 24341603);
		// The timing fields are copied in their stored form; both scenes use the same scaling, so
		// no conversion is needed.
		lastTime = 1L * other.lastTime;
		transitionDuration = 1 * other.transitionDuration;
		transitionRemaining = other.transitionRemaining * 1;
	}

	public void clearTiles() {
		for (int x = 0; x < tiles.length; ++x) {
			for (int y = 0; y < tiles[x].length; ++y) {
				tiles[x][y] = emptyState;
			}
		}

	}

	ArrayLookup getCachedModel(int first, int second, int third, int fourth, int fifth, int sixth, int dummy) {
		// The key is an XOR of each argument times its own constant. It is a hash, not a unique
		// packing, so different argument sets can produce the same key.
		long key = (long) first * 67481L ^ 97549L * (long) second ^ 475427L * (long) third ^ 986053L * (long) fourth ^ 32147369L * (long) fifth ^ 76724863L * (long) sixth;
		ArrayLookup lookup = (ArrayLookup) modelCache.get(key);
		// On a hit the shared cached instance is returned. On a miss it is built by graphics and
		// stored under the key before being returned.
		if (lookup != null) {
			return lookup;
		} else {
			lookup = graphics.createLookup(first, second, third, fourth, fifth, sixth);
			modelCache.store(lookup, key);
			return lookup;
		}
	}

	public void drawCurrentTileOverlay() {
		byte offset = 0;
		int fogRange = offset + (256 + currentState.priority * -459956135) * 4;
		graphics.c(currentState.colour * 2131121989, Settings.preferences.fog.getShadowMode((byte) 15) == 1 ? fogRange : -1, 0);
	}

	/**
	 * No bounds check is done: x and y must be below the width and height given to the
	 * constructor, or Java throws ArrayIndexOutOfBoundsException.
	 */
	public void setTileAt(int x, int y, ModelState state, byte dummy) {
		tiles[x][y] = state;
	}

	public void resetTiles() {
		for (int x = 0; x < tiles.length; ++x) {
			for (int y = 0; y < tiles[x].length; ++y) {
				tiles[x][y] = emptyState;
			}
		}

	}

	public void selectTile(int x, int y, int dummy) {
		// Cells are null only before their first clear or assignment; a null cell leaves
		// focusPoint as it was, but the transform is still applied.
		ModelState state = tiles[x][y];
		if (state != null) {
			focusPoint.setFrom(state.offset);
		}

		applyCameraTransform(1242326732);
	}

	// Counts the remaining time down by the elapsed time and blends toward the target state until it runs out.
	void advanceTransition(int dummy) {
		// Runs only while the stored remaining time, read through its multiplier, is non-negative.
		if (1012974031 * transitionRemaining >= 0) {
			long now = LoadMode.getAdjustedTime(-257676871);
			// Subtracts the time elapsed since lastTime, converted into the stored form.
			transitionRemaining = (int) ((long) transitionRemaining - (now - lastTime * 5709061588767149013L) * -871455441L);
			if (1012974031 * transitionRemaining > 0) {
				// The blend fraction is (duration - remaining) / duration. For example, a duration
				// of 600 with 150 remaining gives 0.75.
				currentState.interpolate(graphics, fromState, targetState, (float) (transitionDuration * -1988441085 - 1012974031 * transitionRemaining) / (float) (transitionDuration * -1988441085), 1889023163);
			} else {
				// When the time runs out, the target is copied exactly, the overlay is deactivated
				// and the remaining time returns to its idle value.
				currentState.copyFrom(targetState, 157249878);
				if (currentState.overlay != null) {
					currentState.overlay.deactivateWithFlag(1856385131);
				}

				transitionRemaining = 871455441;
			}

			// Saved every tick so the next call measures only the time since this one.
			lastTime = -4995780972307294851L * now;
		}
	}

	public void requestReset(byte dummy) {
		resetPending = true;
	}

	public void clearCaches(byte dummy) {
		// Empties both memo caches; later lookups rebuild their entries through graphics or the
		// overlay factory.
		modelCache.reset((byte) 95);
		overlayCache.reset((byte) 38);
	}

	public void drawSelectedTile(int dummy) {
		byte offset = 0;
		int fogRange = offset + (256 + currentState.priority * -459956135) * 4;
		graphics.c(currentState.colour * 2131121989, Settings.preferences.fog.getShadowMode((byte) 20) == 1 ? fogRange : -1, 0);
	}

	void setTilePosition(byte dummy) {
		// Passes currentState's hue, saturation and lightness, so it should follow
		// advanceTransition in the same frame.
		graphics.setViewPoint(currentState.hue, currentState.saturation, currentState.lightness, (byte) 108);
	}

	public void markResetPending() {
		resetPending = true;
	}

	public void flushCaches() {
		modelCache.reset((byte) 127);
		overlayCache.reset((byte) 80);
	}

	public void updateFocusFromPlayer(SceneRegion region) {
		// Same selection rules as updateFocus: the player cell with the default duration, the
		// centre cell instantly, or the camera cell.
		if (!ConnectionManager.isBusy(1881519639 * client.gameState, (byte) -125) && !DefinitionLoader4.isValidTypeCode(1881519639 * client.gameState, -1994094929)) {
			int tileX = -1;
			int tileY = -1;
			if (LocalPlayerHolder.localPlayer != null) {
				tileX = LocalPlayerHolder.localPlayer.pathX[0] >> 3;
				tileY = LocalPlayerHolder.localPlayer.pathY[0] >> 3;
			}

			if (tileX >= 0 && tileX < region.getSceneWidth(1546582431) >> 3 && tileY >= 0 && tileY < region.getSceneHeight((byte) -39) >> 3) {
				startTransition(tileX, tileY, 1209538315 * defaultTransitionTime, (byte) 8);
			} else {
				startTransition(region.getSceneWidth(1438982382) >> 4, region.getSceneHeight((byte) -62) >> 4, 0, (byte) 52);
			}
		} else {
			startTransition(ClockSync.cameraX * -434903763 >> 12, RenderBenchmark.benchmarkResult * 2099956753 >> 12, 1209538315 * defaultTransitionTime, (byte) 5);
		}

		// The order matters here as well: advance, transform, view point, then colour and fog.
		advanceTransition(-1857877708);
		applyCameraTransform(1059371760);
		setTilePosition((byte) -27);
		drawSelectedTile(1524355251);
	}

	public void updateFocusFromPlayerAlt(SceneRegion region) {
		// Repeats the focus selection of updateFocusFromPlayer and then draws in the same order.
		if (!ConnectionManager.isBusy(1881519639 * client.gameState, (byte) -112) && !DefinitionLoader4.isValidTypeCode(1881519639 * client.gameState, 408728824)) {
			int tileX = -1;
			int tileY = -1;
			if (LocalPlayerHolder.localPlayer != null) {
				tileX = LocalPlayerHolder.localPlayer.pathX[0] >> 3;
				tileY = LocalPlayerHolder.localPlayer.pathY[0] >> 3;
			}

			if (tileX >= 0 && tileX < region.getSceneWidth(1929873002) >> 3 && tileY >= 0 && tileY < region.getSceneHeight((byte) -80) >> 3) {
				startTransition(tileX, tileY, 1209538315 * defaultTransitionTime, (byte) 91);
			} else {
				startTransition(region.getSceneWidth(1478923531) >> 4, region.getSceneHeight((byte) -29) >> 4, 0, (byte) 12);
			}
		} else {
			startTransition(ClockSync.cameraX * -434903763 >> 12, RenderBenchmark.benchmarkResult * 2099956753 >> 12, 1209538315 * defaultTransitionTime, (byte) 68);
		}

		advanceTransition(-1665606985);
		applyCameraTransform(189571439);
		setTilePosition((byte) -23);
		drawSelectedTile(597575955);
	}

	public void selectTileOnly(int x, int y) {
		// Like selectTile: focusPoint changes only for a non-null cell, and the transform is
		// always reapplied.
		ModelState state = tiles[x][y];
		if (state != null) {
			focusPoint.setFrom(state.offset);
		}

		applyCameraTransform(1965342429);
	}

	OverlayPainter getCachedOverlay(int first, int second, int third, int fourth, int dummy) {
		// The low 16 bits of each argument fill one lane: second highest, then third, fourth, and
		// first lowest. Arguments 1, 2, 3, 4 give 0x0002000300040001; values that differ only
		// above bit 15 share a key.
		long key = (65535L & (long) second) << 48 | (65535L & (long) third) << 32 | (65535L & (long) fourth) << 16 | 65535L & (long) first;
		OverlayPainter overlay = (OverlayPainter) overlayCache.get(key);
		if (overlay == null) {
			// A miss builds the painter through Screen.overlayFactory with ValueEnum.lookup and
			// stores it.
			overlay = Screen.overlayFactory.createSpot(first, second, third, fourth, ValueEnum.lookup, (byte) 105);
			overlayCache.store(overlay, key);
		}

		return overlay;
	}

	/**
	 * This and the other tile getters return the live blended currentState, not a grid cell.
	 */
	public ModelState getActiveTile() {
		return currentState;
	}

	public ModelState getFocusTile() {
		return currentState;
	}

	public ModelState getSelectedTile() {
		return currentState;
	}

	ArrayLookup lookupModel(int first, int second, int third, int fourth, int fifth, int sixth) {
		long key = (long) first * 67481L ^ 97549L * (long) second ^ 475427L * (long) third ^ 986053L * (long) fourth ^ 32147369L * (long) fifth ^ 76724863L * (long) sixth;
		ArrayLookup lookup = (ArrayLookup) modelCache.get(key);
		if (lookup != null) {
			return lookup;
		} else {
			lookup = graphics.createLookup(first, second, third, fourth, fifth, sixth);
			modelCache.store(lookup, key);
			return lookup;
		}
	}

	ArrayLookup fetchModel(int first, int second, int third, int fourth, int fifth, int sixth) {
		long key = (long) first * 67481L ^ 97549L * (long) second ^ 475427L * (long) third ^ 986053L * (long) fourth ^ 32147369L * (long) fifth ^ 76724863L * (long) sixth;
		ArrayLookup lookup = (ArrayLookup) modelCache.get(key);
		if (lookup != null) {
			return lookup;
		} else {
			lookup = graphics.createLookup(first, second, third, fourth, fifth, sixth);
			modelCache.store(lookup, key);
			return lookup;
		}
	}

	void applyCameraTransform(int dummy) {
		// Intensity is (0.7 + 0.1 * flicker + jitter) * scaleX; flicker 1, jitter 0 and scaleX 1
		// give 0.8.
		graphics.IA((0.7F + 0.1F * Settings.preferences.flicker.getFlickerValue(-1914620779) + client.activeRegion.getAmbientJitter(-2044079776)) * currentState.scaleX);
		// The rotation is read through a multiplier, and the focus coordinates are scaled by 4
		// through the left shift.
		graphics.m(currentState.rotation * -66907677, currentState.scaleY, currentState.scaleZ, (int) focusPoint.x << 2, (int) focusPoint.y << 2, (int) focusPoint.z << 2);
		graphics.bindLookup(currentState.model);
	}

	public void setTileAtAlt(int x, int y, ModelState state) {
		tiles[x][y] = state;
	}

	public ModelState getTargetTile() {
		return currentState;
	}

	/**
	 * Field initialisers run before this body, so graphics and modelCache exist when
	 * getCachedModel is called below. skyLookup and fallbackOverlay are static, so each new scene
	 * replaces them for all instances.
	 */
	public TerrainScene(GraphicsContext context, int width, int height) {
		graphics = context;
		// Cells start as null (the Java default) until a clear or assign call. startTransition
		// maps null cells to emptyState.
		tiles = new ModelState[width][height];
		if (lookupParams != null) {
			skyLookup = getCachedModel(lookupParams[0], lookupParams[1], lookupParams[2], lookupParams[3], lookupParams[4], lookupParams[5], 1711363966);
		}

		fallbackOverlay = null;
		emptyState = new ModelState();
		currentState = new ModelState();
		fromState = new ModelState();
		targetState = new ModelState();
		// Sets resetPending so the first transition jumps straight to its target.
		requestReset((byte) -65);
	}

	public void clearAllTiles() {
		for (int x = 0; x < tiles.length; ++x) {
			for (int y = 0; y < tiles[x].length; ++y) {
				tiles[x][y] = emptyState;
			}
		}

	}

	public void wipeTiles() {
		for (int x = 0; x < tiles.length; ++x) {
			for (int y = 0; y < tiles[x].length; ++y) {
				tiles[x][y] = emptyState;
			}
		}

	}

	public void emptyTiles() {
		for (int x = 0; x < tiles.length; ++x) {
			for (int y = 0; y < tiles[x].length; ++y) {
				tiles[x][y] = emptyState;
			}
		}

	}

	public void fillEmptyTiles() {
		for (int x = 0; x < tiles.length; ++x) {
			for (int y = 0; y < tiles[x].length; ++y) {
				tiles[x][y] = emptyState;
			}
		}

	}

	public void resetAllTiles(byte dummy) {
		for (int x = 0; x < tiles.length; ++x) {
			for (int y = 0; y < tiles[x].length; ++y) {
				tiles[x][y] = emptyState;
			}
		}

	}

	public void renderSky(byte dummy) {
		// Uses fixed scale and position constants instead of currentState, and passes -1 for fog
		// without checking shadow mode.
		graphics.IA((0.7F + 0.1F * Settings.preferences.flicker.getFlickerValue(-550997240) + client.activeRegion.getAmbientJitter(-115656982)) * 1.1523438F);
		graphics.m(16777215, 0.69921875F, 1.2F, -200.0F, -240.0F, -200.0F);
		graphics.c(13156520, -1, 0);
		graphics.bindLookup(skyLookup);
	}

	public void focusTile(int x, int y) {
		ModelState state = tiles[x][y];
		if (state != null) {
			focusPoint.setFrom(state.offset);
		}

		applyCameraTransform(800328721);
	}

	public void focusTileAt(int x, int y) {
		ModelState state = tiles[x][y];
		if (state != null) {
			focusPoint.setFrom(state.offset);
		}

		applyCameraTransform(1721420301);
	}

	void beginTransition(int x, int y, int duration) {
		// A null cell is treated as emptyState, so the blend goes toward the placeholder state.
		ModelState target = tiles[x][y];
		if (target == null) {
			target = emptyState;
		}

		// The reset flag is used up here: only this one transition becomes instant.
		if (resetPending) {
			resetPending = false;
			duration = 0;
		}

		// If the target already equals this state, nothing is touched, so calling this every tick
		// does not restart a blend in progress.
		if (!targetState.isEqualTo(target, -1703995335)) {
			targetState.copyFrom(target, 1431722914);
			lastTime = LoadMode.getAdjustedTime(1951322803) * -4995780972307294851L;
			// The remaining time and the total duration both come from one duration and are stored
			// with different scalings.
			transitionDuration = (transitionRemaining = duration * -871455441) * -760834235;
			// Only a non-zero duration snapshots fromState and links overlays, because only then
			// is there a blend between two states.
			if (transitionDuration * -1988441085 != 0) {
				fromState.copyFrom(currentState, -1459664207);
				if (currentState.overlay != null) {
					// An active overlay is replaced by its linked overlay in both currentState and
					// fromState.
					if (currentState.overlay.isActive(533533982)) {
						currentState.overlay = fromState.overlay = currentState.overlay.getLinked((byte) 57);
					}

					// The current overlay is linked to the target's overlay, unless there is none
					// or they are the same object.
					if (currentState.overlay != null && currentState.overlay != targetState.overlay) {
						currentState.overlay.linkTo(targetState.overlay, 758071124);
					}
				}
			}

		}
	}

	void startTransitionAlt(int x, int y, int duration) {
		// Same steps as beginTransition: null cell to emptyState, reset forces zero duration, and
		// an equal target is a no-op.
		ModelState target = tiles[x][y];
		if (target == null) {
			target = emptyState;
		}

		if (resetPending) {
			resetPending = false;
			duration = 0;
		}

		if (!targetState.isEqualTo(target, -1703995335)) {
			targetState.copyFrom(target, -1746638730);
			lastTime = LoadMode.getAdjustedTime(-1088291726) * -4995780972307294851L;
			// Shares the scaling of beginTransition, so advanceTransition reads both fields the
			// same way.
			transitionDuration = (transitionRemaining = duration * -871455441) * -760834235;
			if (transitionDuration * -1988441085 != 0) {
				fromState.copyFrom(currentState, -54388136);
				if (currentState.overlay != null) {
					if (currentState.overlay.isActive(533533982)) {
						currentState.overlay = fromState.overlay = currentState.overlay.getLinked((byte) 58);
					}

					if (currentState.overlay != null && currentState.overlay != targetState.overlay) {
						currentState.overlay.linkTo(targetState.overlay, -33940629);
					}
				}
			}

		}
	}

	void tickTransition() {
		// Same countdown as advanceTransition: interpolate while time remains, then snap to the
		// target and go idle.
		if (1012974031 * transitionRemaining >= 0) {
			long now = LoadMode.getAdjustedTime(-1403529866);
			transitionRemaining = (int) ((long) transitionRemaining - (now - lastTime * 5709061588767149013L) * -871455441L);
			if (1012974031 * transitionRemaining > 0) {
				currentState.interpolate(graphics, fromState, targetState, (float) (transitionDuration * -1988441085 - 1012974031 * transitionRemaining) / (float) (transitionDuration * -1988441085), 1889023163);
			} else {
				currentState.copyFrom(targetState, 978834797);
				if (currentState.overlay != null) {
					currentState.overlay.deactivateWithFlag(1996420778);
				}

				transitionRemaining = 871455441;
			}

			lastTime = -4995780972307294851L * now;
		}
	}

	void advanceTransitionFull() {
		// Identical tick logic; lastTime is updated on every active tick.
		if (1012974031 * transitionRemaining >= 0) {
			long now = LoadMode.getAdjustedTime(262259975);
			transitionRemaining = (int) ((long) transitionRemaining - (now - lastTime * 5709061588767149013L) * -871455441L);
			if (1012974031 * transitionRemaining > 0) {
				currentState.interpolate(graphics, fromState, targetState, (float) (transitionDuration * -1988441085 - 1012974031 * transitionRemaining) / (float) (transitionDuration * -1988441085), 1889023163);
			} else {
				currentState.copyFrom(targetState, 239673384);
				if (currentState.overlay != null) {
					currentState.overlay.deactivateWithFlag(1477621782);
				}

				transitionRemaining = 871455441;
			}

			lastTime = -4995780972307294851L * now;
		}
	}

	public void markDirty() {
		resetPending = true;
	}

	void drawTileModel() {
		// Same transform as applyCameraTransform; it uses focusPoint as it stands and does not
		// change it.
		graphics.IA((0.7F + 0.1F * Settings.preferences.flicker.getFlickerValue(432087398) + client.activeRegion.getAmbientJitter(562819497)) * currentState.scaleX);
		graphics.m(currentState.rotation * -66907677, currentState.scaleY, currentState.scaleZ, (int) focusPoint.x << 2, (int) focusPoint.y << 2, (int) focusPoint.z << 2);
		graphics.bindLookup(currentState.model);
	}

	void drawTileModelBase() {
		// Same transform again, driven only by currentState and focusPoint.
		graphics.IA((0.7F + 0.1F * Settings.preferences.flicker.getFlickerValue(772526999) + client.activeRegion.getAmbientJitter(705376110)) * currentState.scaleX);
		graphics.m(currentState.rotation * -66907677, currentState.scaleY, currentState.scaleZ, (int) focusPoint.x << 2, (int) focusPoint.y << 2, (int) focusPoint.z << 2);
		graphics.bindLookup(currentState.model);
	}

	void startTransition(int x, int y, int duration, byte dummy) {
		// Called by the focus methods; with an unchanged target only resetPending is consumed.
		ModelState target = tiles[x][y];
		if (target == null) {
			target = emptyState;
		}

		if (resetPending) {
			resetPending = false;
			duration = 0;
		}

		if (!targetState.isEqualTo(target, -1703995335)) {
			targetState.copyFrom(target, 1009206788);
			lastTime = LoadMode.getAdjustedTime(-1155750911) * -4995780972307294851L;
			// Stored form of the remaining time and the total duration; advanceTransition reads
			// both back through matching multipliers.
			transitionDuration = (transitionRemaining = duration * -871455441) * -760834235;
			if (transitionDuration * -1988441085 != 0) {
				fromState.copyFrom(currentState, -1512803835);
				if (currentState.overlay != null) {
					if (currentState.overlay.isActive(533533982)) {
						currentState.overlay = fromState.overlay = currentState.overlay.getLinked((byte) 47);
					}

					if (currentState.overlay != null && currentState.overlay != targetState.overlay) {
						currentState.overlay.linkTo(targetState.overlay, -26385822);
					}
				}
			}

		}
	}

	public void assignTile(int x, int y, ModelState state) {
		// Unchecked array write: the indices must lie inside the grid.
		tiles[x][y] = state;
	}

	void renderTileLayer() {
		// Scale, rotation and position all come from the blended currentState.
		graphics.IA((0.7F + 0.1F * Settings.preferences.flicker.getFlickerValue(1587157037) + client.activeRegion.getAmbientJitter(-44069955)) * currentState.scaleX);
		graphics.m(currentState.rotation * -66907677, currentState.scaleY, currentState.scaleZ, (int) focusPoint.x << 2, (int) focusPoint.y << 2, (int) focusPoint.z << 2);
		graphics.bindLookup(currentState.model);
	}

	void renderTileOverlay() {
		graphics.IA((0.7F + 0.1F * Settings.preferences.flicker.getFlickerValue(1939671477) + client.activeRegion.getAmbientJitter(1067628623)) * currentState.scaleX);
		graphics.m(currentState.rotation * -66907677, currentState.scaleY, currentState.scaleZ, (int) focusPoint.x << 2, (int) focusPoint.y << 2, (int) focusPoint.z << 2);
		graphics.bindLookup(currentState.model);
	}

	OverlayPainter getOverlayForKey(int first, int second, int third, int fourth) {
		// Same four-lane key as getCachedOverlay, so both methods share cache entries.
		long key = (65535L & (long) second) << 48 | (65535L & (long) third) << 32 | (65535L & (long) fourth) << 16 | 65535L & (long) first;
		OverlayPainter overlay = (OverlayPainter) overlayCache.get(key);
		if (overlay == null) {
			overlay = Screen.overlayFactory.createSpot(first, second, third, fourth, ValueEnum.lookup, (byte) 21);
			overlayCache.store(overlay, key);
		}

		return overlay;
	}

	void renderTileGeometry() {
		graphics.IA((0.7F + 0.1F * Settings.preferences.flicker.getFlickerValue(-463480849) + client.activeRegion.getAmbientJitter(863242943)) * currentState.scaleX);
		graphics.m(currentState.rotation * -66907677, currentState.scaleY, currentState.scaleZ, (int) focusPoint.x << 2, (int) focusPoint.y << 2, (int) focusPoint.z << 2);
		graphics.bindLookup(currentState.model);
	}

	public void drawCurrentTileLit() {
		byte offset = 0;
		// Same fog rule as drawCurrentTile: with priority 0 and shadow mode 1 the range is 1024.
		int fogRange = offset + (256 + currentState.priority * -459956135) * 4;
		graphics.c(currentState.colour * 2131121989, Settings.preferences.fog.getShadowMode((byte) 115) == 1 ? fogRange : -1, 0);
	}

	void setTilePositionRaw() {
		// Same view-point call as setTilePosition, using currentState's colour components.
		graphics.setViewPoint(currentState.hue, currentState.saturation, currentState.lightness, (byte) 81);
	}

	public void renderSkyAmbient() {
		// Sky settings are fixed, and the bound lookup is the static skyLookup built at
		// construction.
		graphics.IA((0.7F + 0.1F * Settings.preferences.flicker.getFlickerValue(-1261214651) + client.activeRegion.getAmbientJitter(-1051280444)) * 1.1523438F);
		graphics.m(16777215, 0.69921875F, 1.2F, -200.0F, -240.0F, -200.0F);
		graphics.c(13156520, -1, 0);
		graphics.bindLookup(skyLookup);
	}

	public void renderSkyFog() {
		// Same fixed sky parameters; skyLookup stays null if lookupParams was null at
		// construction.
		graphics.IA((0.7F + 0.1F * Settings.preferences.flicker.getFlickerValue(-1333805180) + client.activeRegion.getAmbientJitter(902971024)) * 1.1523438F);
		graphics.m(16777215, 0.69921875F, 1.2F, -200.0F, -240.0F, -200.0F);
		graphics.c(13156520, -1, 0);
		graphics.bindLookup(skyLookup);
	}

	static final void pushTileInfo(ScriptState state, int dummy) {
		// Both branches push exactly two ints, so a script always pops the same count.
		MapMarker entry = RenderHelper.findReadyEntry((byte) 73);
		if (entry == null) {
			// Each push first raises the stack pointer by a scaled step, then writes the new top
			// minus one.
			state.intStack[(state.stackPointer += 98312473) * -937710807 - 1] = -1;
			state.intStack[(state.stackPointer += 98312473) * -937710807 - 1] = -1;
		} else {
			state.intStack[(state.stackPointer += 98312473) * -937710807 - 1] = entry.markerId * 922203033;
			// Packs level, absolute x and absolute y into one coordinate value.
			int packed = 787152613 * entry.level << 28 | entry.tileX * 1454719779 + MapScene.baseX << 14 | 87128757 * entry.tileY + MapScene.baseY;
			state.intStack[(state.stackPointer += 98312473) * -937710807 - 1] = packed;
		}
	}

	static final void pushTileValue(ScriptState state, int dummy) {
		// useSecondary chooses which map cursor's definition is read.
		MapCursor cursor = state.useSecondary ? state.mapCursorB : state.mapCursorA;
		ObjectDefinition definition = cursor.definition;
		// Exactly one value is pushed: the rotation when the stored action value is not -1,
		// otherwise 0.
		if (-1 != definition.defaultActions * 961358561) {
			state.intStack[(state.stackPointer += 98312473) * -937710807 - 1] = definition.rotation * -1195349685;
		} else {
			state.intStack[(state.stackPointer += 98312473) * -937710807 - 1] = 0;
		}
	}

	static boolean isClientIdle(int dummy) {
		// Returns true only when isSpecialOp rejects the current game state.
		return ScriptOpcodes.isSpecialOp(client.gameState * 1881519639, 72376598) ? false : true;
	}

	public static void clearSharedCaches(int value, int dummy) {
		ObjectCache cache = ModelBuilder.modelCache;
		// Each cache is expired under its own monitor, and the locks are taken one at a time, so
		// both are never held at once.
		synchronized(cache) {
			ModelBuilder.modelCache.expireEntries(value, (byte) -86);
		}

		cache = ModelBuilder.modelCacheAlt;
		synchronized(cache) {
			ModelBuilder.modelCacheAlt.expireEntries(value, (byte) -120);
		}
	}

	/**
	 * Same as updateFocus: the per-tick call (DisplayMode2) under its own name.
	 */
	public void process(SceneRegion region, int dummy) {
		updateFocus(region, dummy);
	}
}
