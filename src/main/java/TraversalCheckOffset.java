/*
 * Answers traversal queries by handing the tested tile, plane, target offsets, the kind's index
 * and a stored offset to CollisionMap.checkTraversal, and also carries script and music helpers.
 * pushPlayerInfo pushes a fixed-shape record of five ints and three strings onto a ScriptState,
 * with defaults when no entry is loaded. tickPlayback advances a fade-out or fade-in of the music
 * player by one step per call, driven by MusicManager.state. createRenderer builds a software
 * graphics context for a Canvas.
 */
import java.awt.Canvas;

public class TraversalCheckOffset extends TraversalCheck {
	/**
	 * Supplies the index passed to checkTraversal by each of the four variants.
	 */
	OpcodeKind kind;

	int offset;

	@Override
	public boolean canPassTo(int plane, int x, int y, CollisionMap map) {
		// The variants differ only in the final byte argument; the traversal inputs are the same.
		return map.checkTraversal(x, y, plane, offsetX * -352092931, offsetY * -373991895, this.kind.getIndex((byte) 0), -10396981 * offset, (byte) 7);
	}

	@Override
	public boolean canPassFlagged(int plane, int x, int y, CollisionMap map, short extra) {
		return map.checkTraversal(x, y, plane, offsetX * -352092931, offsetY * -373991895, this.kind.getIndex((byte) 0), -10396981 * offset, (byte) 40);
	}

	@Override
	public boolean canPass(int plane, int x, int y, CollisionMap map) {
		return map.checkTraversal(x, y, plane, offsetX * -352092931, -373991895 * offsetY, this.kind.getIndex((byte) 0), -10396981 * offset, (byte) 33);
	}

	@Override
	public boolean canPassAt(int plane, int x, int y, CollisionMap map) {
		return map.checkTraversal(x, y, plane, offsetX * -352092931, -373991895 * offsetY, this.kind.getIndex((byte) 0), -10396981 * offset, (byte) 111);
	}

	static final void pushPlayerInfo(ScriptState state, int dummy) {
		ObjectEntry event = BitFieldReader.loadDefault(844116229);
		// Both branches push the same shape in the same order (int, int, string, int, string, int,
		// int, string), so script code can read fixed positions whether or not an entry exists.
		if (event != null) {
			state.intStack[(state.stackPointer += 98312473) * -937710807 - 1] = event.priority * -2093154491;
			state.intStack[(state.stackPointer += 98312473) * -937710807 - 1] = event.flags * 1352295453;
			state.objectStack[(state.objectStackSize -= 46848683) * 639741949 - 1] = event.description;
			NamedEntry detail = event.getPrimaryEntryIndexed(-1376652852);
			state.intStack[(state.stackPointer += 98312473) * -937710807 - 1] = detail.index * -1041150983;
			state.objectStack[(state.objectStackSize -= 46848683) * 639741949 - 1] = detail.name;
			state.intStack[(state.stackPointer += 98312473) * -937710807 - 1] = 780796933 * event.slot;
			state.intStack[(state.stackPointer += 98312473) * -937710807 - 1] = 2056235877 * event.layer;
			state.objectStack[(state.objectStackSize -= 46848683) * 639741949 - 1] = event.label;
		} else {
			// Without an entry, the first int is -1 and every other value is 0 or an empty string.
			state.intStack[(state.stackPointer += 98312473) * -937710807 - 1] = -1;
			state.intStack[(state.stackPointer += 98312473) * -937710807 - 1] = 0;
			state.objectStack[(state.objectStackSize -= 46848683) * 639741949 - 1] = "";
			state.intStack[(state.stackPointer += 98312473) * -937710807 - 1] = 0;
			state.objectStack[(state.objectStackSize -= 46848683) * 639741949 - 1] = "";
			state.intStack[(state.stackPointer += 98312473) * -937710807 - 1] = 0;
			state.intStack[(state.stackPointer += 98312473) * -937710807 - 1] = 0;
			state.objectStack[(state.objectStackSize -= 46848683) * 639741949 - 1] = "";
		}
	}

	public static void tickPlayback(int dummy) {
		try {
			// In state 1 the volume is lowered by the scaled fade step each call, clamped at 0,
			// while it is above zero and isSequenceDone is true; with volume 40 and step 15 the
			// calls give 25, 10, then 0.
			if (MusicManager.state * -821727631 == 1) {
				int volume = MusicManager.player.getMasterVolume(1478887414);
				if (volume > 0 && MusicManager.player.isSequenceDone(-507619355)) {
					volume -= -1710616805 * MusicManager.fadeStep;
					if (volume < 0) volume = 0;
					MusicManager.player.setMasterVolume(volume, 480187070);
					return;
				}
				// Once the volume is 0 or isSequenceDone is false, the sequence and instruments
				// are stopped, the state is chosen by whether a pending track exists, and the
				// loaded song and loader are dropped.
				MusicManager.player.resetSequenceAlt(832835717);
				MusicManager.player.stopAllInstruments(899698306);
				if (PendingTrack.index != null) {
					MusicManager.state = -1746852574;
				} else {
					MusicManager.state = 0;
				}
				LoadedSong.song = null;
				EffectLoaderCache.loader = null;
			}
			if (-821727631 * MusicManager.state != 3) return;
			int volume = MusicManager.player.getMasterVolume(886439217);
			// The fade-in ends, resetting its step and the state to 0, once the volume has reached
			// the target or isSequenceDone is false.
			if (volume >= MusicManager.targetVolume * -164489617 || !MusicManager.player.isSequenceDone(-1426254478)) {
				FadeSettings.fadeInStep = 0;
				MusicManager.state = 0;
				return;
			}
			volume += -1013828531 * FadeSettings.fadeInStep;
			// Clamps the last step to the target; with volume 90, step 20 and target 100 the
			// volume becomes 100, not 110.
			if (volume > MusicManager.targetVolume * -164489617) {
				volume = -164489617 * MusicManager.targetVolume;
			}
			MusicManager.player.setMasterVolume(volume, 1564860576);
		} catch (Exception e) {
			e.printStackTrace();
			MusicManager.player.resetSequenceAlt(1173130526);
			ProgressRecord.clearCachedState(1100664093);
		}
	}

	public static GraphicsContext createRenderer(Canvas canvas, TextureProvider source, int width, int height, int padding) {
		return new SoftwareToolkit(canvas, source, width, height);
	}
}
