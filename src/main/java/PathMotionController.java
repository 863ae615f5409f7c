/**
 * Moves a point along an ObjectModelCache path. Its state is the path, progress (the distance
 * travelled along it) and speed. Every way of setting or reading a path resets progress and speed
 * to zero. Each advance method asks the subclass's computeSpeed for a new speed, adds it to
 * progress and clamps the result at the path length. Every position query samples
 * path.pointAt(progress), returning truncated ints, a Vector3 or an offset written into a Camera2.
 * Static helpers here also run script cursor actions, lay out the pending widget and tear down the
 * scene.
 */
public abstract class PathMotionController extends MotionController {
	/**
	 * Null until a path is set or read. Every getter and advance method dereferences it, so
	 * hasPath, isLoaded or isInitialized must report true first.
	 */
	ObjectModelCache path;
	/**
	 * Starts at 0, and the advance methods keep it at or below path.getLength().
	 */
	float progress;
	/**
	 * Carried between calls so computeSpeed can ramp it. It is added to progress as a whole, not
	 * multiplied by deltaTime.
	 */
	float speed;
	static int sharedValue;

	@Override
	public Coordinate getCurrentPosition() {
		Vector3 pathOffset = this.path.pointAt(this.progress);
		return new Coordinate(0, (int) pathOffset.x, (int) pathOffset.y,
				(int) pathOffset.z);
	}

	/**
	 * Resetting both means a new path is followed from its start and from rest. assignPath and
	 * replacePath do the same.
	 */
	public void setPath(ObjectModelCache newPath, int unusedA, int unusedB) {
		this.path = newPath;
		this.progress = 0.0F;
		this.speed = 0.0F;
	}

	@Override
	public void advanceMotionWithStep(float deltaTime, CollisionMap unused, int[][][] flags, int multiplier) {
		// Example: with length 10, progress 9 and a returned speed of 3, progress becomes 12 and
		// is clamped to 10. Later calls skip the block, so the speed stays at 3.
		float targetProgress = this.path.getLength();
		if (this.progress < targetProgress) {
			this.speed = this.computeSpeed(targetProgress, this.speed, deltaTime, 153978468);
			this.progress += this.speed;
			if (this.progress > targetProgress) {
				this.progress = targetProgress;
			}
		}
	}

	@Override
	public void readState(RS2Buffer input) {
		// Parses the path from the buffer; loadState and restoreState do the same.
		this.path = new ObjectModelCache(input);
		this.progress = 0.0F;
		this.speed = 0.0F;
	}

	@Override
	public Vector3 getOffsetAt(int unused) {
		return Vector3.copy(this.path.pointAt(this.progress));
	}

	@Override
	public Coordinate getPositionAt(byte unused) {
		Vector3 pathOffset = this.path.pointAt(this.progress);
		return new Coordinate(0, (int) pathOffset.x, (int) pathOffset.y,
				(int) pathOffset.z);
	}

	/**
	 * Subtracts x from the point's x and y from its z, and negates its height. For a point (30, 8,
	 * 50) with x 10 and y 20, the values multiplied into offsetX, offsetY and offsetZ are 20, -8
	 * and 30.
	 */
	@Override
	public void applyOffsetRelative(Camera2 camera, int x, int y) {
		Vector3 pathOffset = this.path.pointAt(this.progress);
		camera.offsetX = 269727077 * ((int) pathOffset.x - x);
		camera.offsetY = -1799671305 * (int) (-pathOffset.y);
		camera.offsetZ = 300130081 * ((int) pathOffset.z - y);
	}

	/**
	 * Same arithmetic as applyOffsetRelative and applyOffsetAbsolute.
	 */
	@Override
	public void applyOffsetTo(Camera2 camera, int x, int y, int unused) {
		Vector3 pathOffset = this.path.pointAt(this.progress);
		camera.offsetX = 269727077 * ((int) pathOffset.x - x);
		camera.offsetY = -1799671305 * (int) (-pathOffset.y);
		camera.offsetZ = 300130081 * ((int) pathOffset.z - y);
	}

	/**
	 * getPathValue, getPathSample, getPathSpan and getPathExtent all return path.sampleAt at the
	 * current progress.
	 */
	public float getPathValue(byte unused) {
		return this.path.sampleAt(this.progress);
	}

	/**
	 * Receives the path length, the previous speed and deltaTime; the result becomes speed and is
	 * added straight to progress.
	 */
	abstract float computeSpeed(float targetProgress, float currentSpeed, float deltaTime, int flags);

	/**
	 * Same as advanceMotionWithStep, apart from the int passed to computeSpeed.
	 */
	@Override
	public void advanceMotion(float deltaTime, CollisionMap unused, int[][][] flags) {
		float targetProgress = this.path.getLength();
		if (this.progress < targetProgress) {
			this.speed = this.computeSpeed(targetProgress, this.speed, deltaTime, 1729404203);
			this.progress += this.speed;
			if (this.progress > targetProgress) {
				this.progress = targetProgress;
			}
		}
	}

	/**
	 * Same as advanceMotionWithStep, apart from the int passed to computeSpeed.
	 */
	@Override
	public void advanceMotionSlow(float deltaTime, CollisionMap unused, int[][][] flags) {
		float targetProgress = this.path.getLength();
		if (this.progress < targetProgress) {
			this.speed = this.computeSpeed(targetProgress, this.speed, deltaTime, 1038799225);
			this.progress += this.speed;
			if (this.progress > targetProgress) {
				this.progress = targetProgress;
			}
		}
	}

	@Override
	public void loadState(RS2Buffer input, byte unused) {
		this.path = new ObjectModelCache(input);
		this.progress = 0.0F;
		this.speed = 0.0F;
	}

	public float getPathSample() {
		return this.path.sampleAt(this.progress);
	}

	@Override
	public boolean hasPath(byte unused) {
		return this.path != null;
	}

	@Override
	public boolean isLoaded() {
		return this.path != null;
	}

	@Override
	public Coordinate getPosition() {
		Vector3 pathOffset = this.path.pointAt(this.progress);
		return new Coordinate(0, (int) pathOffset.x, (int) pathOffset.y,
				(int) pathOffset.z);
	}

	@Override
	public Coordinate getLocation() {
		Vector3 pathOffset = this.path.pointAt(this.progress);
		return new Coordinate(0, (int) pathOffset.x, (int) pathOffset.y,
				(int) pathOffset.z);
	}

	abstract float computeAccel(float targetProgress, float currentSpeed, float deltaTime);

	abstract float computeDecel(float targetProgress, float currentSpeed, float deltaTime);

	abstract float computeCruise(float targetProgress, float currentSpeed, float deltaTime);

	/**
	 * Starts with no path, so a path must be set before any advance or position call.
	 */
	PathMotionController(Camera3 camera) {
		super(camera);
		this.progress = 0.0F;
		this.speed = 0.0F;
	}

	/**
	 * Same as advanceMotionWithStep, apart from the int passed to computeSpeed.
	 */
	@Override
	public void advanceMotionBurst(float deltaTime, CollisionMap unused, int[][][] flags) {
		float targetProgress = this.path.getLength();
		if (this.progress < targetProgress) {
			this.speed = this.computeSpeed(targetProgress, this.speed, deltaTime, 1074336241);
			this.progress += this.speed;
			if (this.progress > targetProgress) {
				this.progress = targetProgress;
			}
		}
	}

	@Override
	public void applyOffsetAbsolute(Camera2 camera, int x, int y) {
		Vector3 pathOffset = this.path.pointAt(this.progress);
		camera.offsetX = 269727077 * ((int) pathOffset.x - x);
		camera.offsetY = (int) (-pathOffset.y) * -1799671305;
		camera.offsetZ = 300130081 * ((int) pathOffset.z - y);
	}

	/**
	 * Same as advanceMotionWithStep, apart from the int passed to computeSpeed.
	 */
	@Override
	public void advanceMotionFast(float deltaTime, CollisionMap unused, int[][][] flags) {
		float targetProgress = this.path.getLength();
		if (this.progress < targetProgress) {
			this.speed = this.computeSpeed(targetProgress, this.speed, deltaTime, 899586377);
			this.progress += this.speed;
			if (this.progress > targetProgress) {
				this.progress = targetProgress;
			}
		}
	}

	@Override
	public void restoreState(RS2Buffer input) {
		this.path = new ObjectModelCache(input);
		this.progress = 0.0F;
		this.speed = 0.0F;
	}

	/**
	 * getEndPoint, getTargetPoint, getMidPoint and getStartPoint all return the point at the
	 * current progress, not fixed points of the path.
	 */
	@Override
	public Vector3 getEndPoint() {
		return Vector3.copy(this.path.pointAt(this.progress));
	}

	@Override
	public Vector3 getTargetPoint() {
		return Vector3.copy(this.path.pointAt(this.progress));
	}

	@Override
	public Vector3 getMidPoint() {
		return Vector3.copy(this.path.pointAt(this.progress));
	}

	@Override
	public Vector3 getStartPoint() {
		return Vector3.copy(this.path.pointAt(this.progress));
	}

	public void assignPath(ObjectModelCache newPath, int unused) {
		this.path = newPath;
		this.progress = 0.0F;
		this.speed = 0.0F;
	}

	@Override
	public boolean isInitialized() {
		return this.path != null;
	}

	public void replacePath(ObjectModelCache newPath, int unused) {
		this.path = newPath;
		this.progress = 0.0F;
		this.speed = 0.0F;
	}

	public float getPathSpan() {
		return this.path.sampleAt(this.progress);
	}

	public float getPathExtent() {
		return this.path.sampleAt(this.progress);
	}

	/**
	 * Chooses mapCursorB when useSecondary is set and mapCursorA otherwise, then passes that
	 * cursor's definition and group to ScriptEffect.setStringResult.
	 */
	static final void executeMoveAction(ScriptState runtimeState, byte unused) {
		MapCursor cursorEntry;
		if (runtimeState.useSecondary) {
			cursorEntry = runtimeState.mapCursorB;
		} else {
			cursorEntry = runtimeState.mapCursorA;
		}

		MapCursor cursor = cursorEntry;
		ObjectDefinition targetObject = cursor.definition;
		WidgetGroup widgetGroup = cursor.group;
		ScriptEffect.setStringResult(targetObject, widgetGroup, runtimeState, (short) 5391);
	}

	static final void refreshMapView(int unused) {
		// Returns at once when the pending widget check yields -1.
		if (client.pendingWidgetId * 1231941283 == -1) {
			return;
		}

		int viewWidth = NanoTimer.clockHandler.getPrevX(-875927841);
		int viewHeight = NanoTimer.clockHandler.getPrevY(-345637751);
		PooledInputEvent config = (PooledInputEvent) client.viewConfigs.first((byte) 70);
		// The pointer position the interfaces are run with: a queued pointer event's, when there
		// is one, takes precedence over the live mouse position (as in HostPinger.handleMenuClick).
		if (config != null) {
			viewWidth = config.getSizeB(-937710807);
			viewHeight = config.getSizeC((byte) 0);
		}

		// While a component is dragged that has no root to measure from, the box the drag is kept
		// in (MinimapHelper.updateMapCamera) is the whole display.
		if (client.dragTarget != null && client.selectedWidgetRoot == RootWidgetHolder.probeTarget) {
			client.mouseHeld = true;
			client.layoutX = 0;
			client.layoutY = 0;
			client.layoutWidth = CanvasWidth.width * 315213945;
			client.layoutHeight = 355901823 * FileUtils.counterC;
		}

		// Runs the pending widget over the whole canvas with the pointer position chosen above.
		TerrainDefinition.queueEntityAction(null, client.pendingWidgetId * 1231941283, 0, 0,
				CanvasWidth.width * 759890095, 1404657485 * FileUtils.counterC, 0, 0, viewWidth,
				viewHeight, (short) 19085);
		if (EntityOverlay.definition != null) {
			ReflectionPackets.updateViewState(viewWidth, viewHeight, 891364697);
		}
	}

	static void clearGameState(byte unused) {
		// Without an active loader there is nothing to tear down. Since the loader is nulled at
		// the very end, a repeated call returns here.
		if (Scene.activeLoader == null) {
			return;
		} else {
			client.activeRegion.releaseSceneGraph((byte) 0);
			EntityDefinition2.clearCachedModel((short) -20898);
			DebugConsole.clearCaches(1538462132);
			MinimapHelper.clearStack(-1360139896);
			client.activeRegion.finishReset(287238935);
			GameState.resetState(-879505053);
			SessionState.reset(false, 1649693618);
			BundleLoader.clearCaches(1096477480);
			CameraHelper.resetSceneState(true, 54970357);
			ModelSlotCache.flushPendingState((byte) 2);
			Listeners.notifyListeners(-733651335);

			int i;
			for (i = 0; i < client.regions.length; ++i) {
				if (client.regions[i] != null) {
					;
				}
			}

			// A fixed 2048 slots are walked, so client.players must hold at least that many
			// entries.
			for (i = 0; i < 2048; ++i) {
				Player player = client.players[i];
				if (player != null) {
					for (int slot = 0; slot < player.attachments.length; ++slot) {
						player.attachments[slot] = null;
					}
				}
			}

			for (i = 0; i < client.objectCount * 955614209; ++i) {
				// Only the object is null-checked, so each of the first objectCount npcNodes
				// entries must exist.
				NpcEntity npc = (NpcEntity) client.npcNodes[i].object;
				if (npc != null) {
					for (int slot = 0; slot < npc.attachments.length; ++slot) {
						npc.attachments[slot] = null;
					}
				}
			}

			client.mapLoader.reset(1014572855);
			// Released last, after every cache, actor attachment and the map loader has been
			// cleared.
			Scene.activeLoader.release(-1886667237);
			Scene.activeLoader = null;
		}
	}

}
