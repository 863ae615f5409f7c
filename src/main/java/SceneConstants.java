/**
 * Holds fixed color and lighting constants plus static helpers that scripts and the client call.
 * setActiveSpell either starts a ready music track matching cursor and sends a packet carrying -1,
 * or scales volume by the music preference and then requests, clears or leaves playback. Both
 * branches record cursor as the pending music id. The constructor throws, so the class is used
 * only through its static members.
 */
public class SceneConstants {
	public static final int baseTint = 0;
	public static final int shadowOffset = -60;
	public static final float gammaScale = 1.1523438F;
	public static final int whiteColor = 16777215;
	public static final float brightness = 1.2F;
	public static final int lightOffset = -50;
	public static final float contrast = 0.69921875F;
	public static final int darkOffset = -50;
	public static final int skyColor = 13156520;
	public static ModelLoader modelLoader;
	public static int activeCount;

	SceneConstants() throws Throwable {
		throw new Error();
	}

	public static void setActiveSpell(int cursor, int volume, int index, int dummy) {
		if(RequestManager.musicTrackLoader != null && RequestManager.musicTrackLoader.isReady(1002684994) && RequestManager.musicTrackLoader.fileId * 855791263 == cursor) {
			ScriptActions2.playSoundAt(RequestManager.musicTrackLoader, volume, 546620147);
			SoundEffectManager.pendingMusicId = cursor * 1794711015;
			RequestManager.musicTrackLoader = null;
			MusicState.pendingPlayer = null;
			OutgoingPacket packet = WorldRenderer.createOutgoingPacket(OutgoingOpcode.spellOpcode, client.connection.isaacCipher, (byte)1);
			packet.buffer.writeInt(-1, -691722324);
			client.connection.sendPacket(packet, (byte)19);
		} else {
			// Scales volume by the preference out of 256: volume 200 with preference 128 gives 200
			// * 128 >> 8 = 100.
			volume = volume * Settings.preferences.musicVolume.getVolume(-838496397) >> 8;
			// A cursor of -1 with no request pending clears cached state; a new id starts playback
			// only when the scaled volume is non-zero and no request is pending.
			if(-1 == cursor && !SoundEffectManager.musicRequestPending) {
				Opcode.clearCachedState(1228542425);
			} else if(cursor != -1 && (cursor != SoundEffectManager.pendingMusicId * -550591017 || !MusicStreamer.hasPendingLoad(-1925237145)) && volume != 0 && !SoundEffectManager.musicRequestPending) {
				EntityNodePool.initRenderState(index, DefinitionLoader2.definitionLoader2Index, cursor, 0, volume, false, new PlaybackListener(), (short)19663);
				ScriptState.resetState(-1968900841);
			}

			// This compares against the previous pending id, before it is overwritten below.
			if(cursor != -550591017 * SoundEffectManager.pendingMusicId) {
				MusicState.pendingPlayer = null;
			}

			SoundEffectManager.pendingMusicId = cursor * 1794711015;
			SoundEffectManager.ambientArea = null;
		}

	}

	static final void invokeComponentOp(ScriptState state, int dummy) {
		// useAltCursor selects mapCursorB, otherwise mapCursorA.
		MapCursor cursor = state.useSecondary?state.mapCursorB:state.mapCursorA;
		ObjectDefinition component = cursor.definition;
		WidgetGroup group = cursor.group;
		ClientScriptExec.runComponentScript(component, group, state, -543666943);
	}

	/**
	 * Pushes the active entity's currentSequence value onto the int stack.
	 */
	static final void pushPlayerHeight(ScriptState state, int dummy) {
		state.intStack[(state.stackPointer += 98312473) * -937710807 - 1] = state.activeEntity.currentSequence * 206667051;
	}

	/**
	 * An interruption is caught and ignored, so the sleep can end early and the thread's interrupt
	 * status is left cleared.
	 */
	static final void sleepMillis(long duration) {
		try {
			Thread.sleep(duration);
		} catch (InterruptedException e) {
		}

	}
}
