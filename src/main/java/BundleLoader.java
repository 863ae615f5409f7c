/**
 * Implements Decoder so that each of its six decode methods turns raw bytes into sprite images
 * through ImageLoader and builds a font from them with the shared graphics context in ChecksumKey.
 * The static helpers stand apart from the decoders. Three widget handlers and two more script
 * handlers pop operands from a ScriptState and call into other systems. The rest stop the music
 * and effect mixers, run a debug teleport through the console, and clear the session cache.
 */
final class BundleLoader implements Decoder {
	static int pendingCount;

	@Override
	public Object decodeType2(byte[] data, BitmapFont font, boolean flag, int dummy) {
		// The result of decodeImages must be a SpriteImage array, or this cast throws
		// ClassCastException; the other five decode methods repeat the same two steps.
		SpriteImage[] images = (SpriteImage[]) ImageLoader.decodeImages(data);
		return ChecksumKey.graphicsContext.createFont(font, images, flag);
	}

	@Override
	public Object decodeType4(byte[] data, BitmapFont font, boolean flag) {
		SpriteImage[] images = (SpriteImage[]) ImageLoader.decodeImages(data);
		return ChecksumKey.graphicsContext.createFont(font, images, flag);
	}

	@Override
	public Object decodeType1(byte[] data, BitmapFont font, boolean flag) {
		SpriteImage[] images = (SpriteImage[]) ImageLoader.decodeImages(data);
		return ChecksumKey.graphicsContext.createFont(font, images, flag);
	}

	@Override
	public Object decodeType3(byte[] data, BitmapFont font, boolean flag) {
		SpriteImage[] images = (SpriteImage[]) ImageLoader.decodeImages(data);
		return ChecksumKey.graphicsContext.createFont(font, images, flag);
	}

	@Override
	public Object decodeType0(byte[] data, BitmapFont font, boolean flag) {
		SpriteImage[] images = (SpriteImage[]) ImageLoader.decodeImages(data);
		return ChecksumKey.graphicsContext.createFont(font, images, flag);
	}

	@Override
	public Object decodeType5(byte[] data, BitmapFont font, boolean flag) {
		SpriteImage[] images = (SpriteImage[]) ImageLoader.decodeImages(data);
		return ChecksumKey.graphicsContext.createFont(font, images, flag);
	}

	/**
	 * Stops the two sound mixers, when open, so they can be opened again. A null one is skipped.
	 */
	public static void flushCaches(byte dummy) {
		if (MusicOutput.musicChannel != null) {
			MusicOutput.musicChannel.stopMixer();
		}

		if (EffectOutput.effectChannel != null) {
			EffectOutput.effectChannel.stopMixer();
		}

	}

	static final void execWidgetAction1(ScriptState state, byte dummy) {
		// Takes the widget id from the int stack; its upper 16 bits index the group, so id 327683
		// (5 × 65536 + 3) reads widgetGroups[5].
		int widgetId = state.intStack[(state.stackPointer -= 98312473) * -937710807];
		ObjectDefinition widget = ComponentScripts.getWidget(widgetId, 2097595460);
		WidgetGroup group = CameraManager.widgetGroups[widgetId >> 16];
		ObjectMode.popComponentSizes(widget, group, state, (short) 30516);
	}

	static final void execWidgetAction2(ScriptState state, byte dummy) {
		// Same lookup as execWidgetAction1, passing the widget, group and state on to
		// setTargetIndex.
		int widgetId = state.intStack[(state.stackPointer -= 98312473) * -937710807];
		ObjectDefinition widget = ComponentScripts.getWidget(widgetId, 2033739521);
		WidgetGroup group = CameraManager.widgetGroups[widgetId >> 16];
		ActionQueue.setTargetIndex(widget, group, state, 298183395);
	}

	static final void execWidgetAction3(ScriptState state, byte dummy) {
		int widgetId = state.intStack[(state.stackPointer -= 98312473) * -937710807];
		ObjectDefinition widget = ComponentScripts.getWidget(widgetId, 76639856);
		WidgetGroup group = CameraManager.widgetGroups[widgetId >> 16];
		WidgetNode.setNameFromStack(widget, group, state, 1708079375);
	}

	static final void execSendCommand(ScriptState state, byte dummy) {
		// The string is popped from the object stack before the int is popped from the int stack.
		String query = (String) state.objectStack[(state.objectStackSize -= -46848683) * 639741949];
		boolean flag;
		// Only a value of exactly 1 sets exactMatch; 0, 2 or any other value gives false.
		if (state.intStack[(state.stackPointer -= 98312473) * -937710807] == 1) {
			flag = true;
		} else {
			flag = false;
		}

		boolean exactMatch = flag;
		AnimatedEffect.searchObjectsByName(query, exactMatch, -1985342503);
		// The value pushed is derived from ObjectDefinition7.counter as it stands after the search
		// has run.
		state.intStack[(state.stackPointer += 98312473) * -937710807 - 1] = ObjectDefinition7.counter * -186793971;
	}

	static final void execRequestLogout(ScriptState state, byte dummy) {
		Settings.preferences.setValue(
				Settings.preferences.toggleOption,
				state.intStack[(state.stackPointer -= 98312473) * -937710807], -420801533);
		// The buffer is saved only after the new value is in place, and optionsChanged is raised
		// last.
		MapIconLoader.saveClientBuffer(-1358477367);
		client.optionsChanged = true;
	}

	static final void sendTeleportCommand(int level, int x, int y, short dummy) {
		// Coordinates are split into 64-tile regions and the offset within each region.
		String command = new StringBuilder("tele ").append(level).append(ResetHelper.separator).append(x >> 6)
				.append(ResetHelper.separator).append(y >> 6).append(ResetHelper.separator).append(x & 63)
				.append(ResetHelper.separator).append(y & 63).toString();
		// Level 0, x 3222 and y 3218 give 0, 50, 50, 22 and 18 in that order, since 3222 = 50 × 64
		// + 22 and 3218 = 50 × 64 + 18; the text is printed and then run on the console.
		System.out.println(command);
		DebugConsole.runCommand(command, true, false, -1695697620);
	}

	/**
	 * Clears and releases the session cache, as LoginState.logOut does between the session reset
	 * and the scene reset.
	 */
	static void clearCaches(int unused) {
		client.sessionManager.clear((byte) 0);
		client.sessionManager.release(-671514843);
	}
}
