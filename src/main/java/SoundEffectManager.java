/**
 * Queues short sound effects in a fixed 50-slot array. On each call of a processSoundQueue method
 * it loads every waiting entry, starts it on the shared effect mixer once its delay runs out, and
 * drops it when it finishes or has waited too long. Positional effects take their volume from
 * their Manhattan distance to the local player and their pan from that direction and the camera
 * yaw; other effects use the effect or background volume setting. Music runs alongside: the
 * playMusicById methods start tracks and record pendingMusicId, and musicRequestPending defers a
 * start until MusicStreamer has no load pending, while packets report track status to the server.
 * initAudioMixersAlt creates the AudioMixer that the other init methods only attach.
 */
public class SoundEffectManager {

	/**
	 * While true, the next processSoundQueue call that finds no music load pending starts
	 * pendingMusicId (if music volume is nonzero) and then clears this flag; the playMusicById
	 * methods refuse to start a track while it is set.
	 */
	public static boolean musicRequestPending = false;

	/**
	 * Written by the setAmbientArea methods and cleared by the playMusicById methods when they
	 * take the non-preloaded path; the updateAmbientVolume methods read activeAmbientArea instead.
	 */
	static AmbientArea ambientArea = null;
	/**
	 * When non-null, the updateAmbientVolume methods fade the music player's secondary volume by
	 * the local player's horizontal distance from this area.
	 */
	static AmbientArea activeAmbientArea = null;
	/**
	 * Live entries sit packed in slots 0 to count minus one: each removal in processSoundQueue
	 * shifts the later entries down, and the add paths refuse new entries once the count reaches
	 * 50.
	 */
	static Effect[] effectQueue = new Effect[50];
	// stored in encoded form, the real count is queueSize * 49139505
	static int queueSize = 0;

	/**
	 * Held encoded: written as 1794711015 * id and read as pendingMusicId * -550591017; this
	 * starting value equals 1794711015 * -1, the encoded form of the no-track id -1 that the
	 * checks compare against.
	 */
	public static int pendingMusicId = -1794711015;
	public static final int TYPE_MUSIC = 2;
	public static int lastUpdateTick = 1951478421;

	/**
	 * ANGLE_RANGE and ANGLE_MAX equal 16384, the units per full turn that the pan code wraps
	 * angles into with & 16383; ANGLE_HALF equals 8192, the half turn the folded angle is capped
	 * at.
	 */
	static final int ANGLE_RANGE = 0x4000;
	static final int ANGLE_HALF = 0x2000;
	static final int ANGLE_MAX = 0x4000;
	/**
	 * 4096 is the distance from which the pan code gives an effect its full stereo spread.
	 */
	static final int DISTANCE_STEP = 4096;
	static final int DISTANCE_FULL = 4096;
	static final int MIN_VOLUME = 0;
	/**
	 * Sizes the array the clearSoundQueue methods allocate; the add paths compare against the
	 * literal 50, so the two must change together.
	 */
	static final int MAX_QUEUE_SIZE = 50;
	/**
	 * 8192 is the centred pan that queue processing starts each effect from.
	 */
	static final int DEFAULT_PAN = 0x2000;

	/**
	 * Makes the filter the music channel's active sound; with reload set, it also hands the filter
	 * and channel, with three static indices, to StyleSetting.setStaticTables.
	 */
	static void attachFilterToMixer(boolean reload, MidiPlayer filter) {
		MusicOutput.musicChannel.setActiveSound(filter);
		if (reload) {
			StyleSetting.setStaticTables(ModelLoader.modelLoaderIndex,
					GroupedIntTable.groupedTableIndex, LookupTables.lookupIndex,
					filter, MusicOutput.musicChannel, -773279401);
		}
	}

	// picks a value between min and max, evenly spread on a log2 scale
	static int randomPowerOfTwo(int min, int max) {
		// Works in log2 space: min 64 and max 1024 give logMin 6 and logMax 10, a uniform exponent
		// in [6, 10) is drawn, and 2 to that power is rounded, so an exponent of 8.5 returns 362.
		// Both bounds must be positive for the logs to be finite.
		double logMax = Math.log(max) / Math.log(2.0);
		double logMin = Math.log(min) / Math.log(2.0);
		double exponent = Math.random() * (logMax - logMin) + logMin;
		// Adding 0.5 before the int cast rounds to the nearest value instead of truncating.
		return (int) (Math.pow(2.0, exponent) + 0.5);
	}

	/**
	 * Always throws, so the class is never instantiated and is reached only through its static
	 * members.
	 */
	SoundEffectManager() throws Throwable {
		throw new Error();
	}

	static void updateAmbientVolume() {
		if (activeAmbientArea != null) {
			// Works on a copy, so the player's transform position is not moved; release5 is called
			// on the copy once the distance is read.
			Vector3 pos = Vector3
					.copy(PlayerState.localPlayer
							.getTransform().position);
			TileCoord tile = client.activeRegion
					.getOffset(789450030);
			// Adds the active region's tile offset at 512 world units per tile (<< 9) to the local
			// position before measuring against the area's coordinates.
			pos.x += tile.localX * -843659437 << 9;
			pos.z += tile.localY * -1518942839 << 9;
			// Passing pos.y as the y term removes the height, so the distance is measured in the
			// x-z plane only.
			pos.subtractXyz(activeAmbientArea.x * -482967617,
					pos.y,
					activeAmbientArea.z * 385663077);
			float dist = pos.magnitude();
			pos.release5();
			float gain = 0.0F;
			// Gain is 1 inside the decoded inner radius and 0 past the outer radius, and it falls
			// linearly across the band between: with inner 1024 and fade distance 2048, a distance
			// of 2048 is 1024 into the band and gives 1 - 1024 / 2048 = 0.5.
			if (dist < activeAmbientArea.innerRadius * -1043305505) {
				gain = 1.0F;
			} else if (dist > activeAmbientArea.outerRadius * -1323185135) {
				gain = 0.0F;
			} else {
				dist -= activeAmbientArea.innerRadius * -1043305505;
				gain = 1.0F
						- dist
								/ (activeAmbientArea.fadeDistance * -1087881237);
			}
			// The gain maps onto 0 to 256, so 0.5 becomes 128.
			MusicManager.player.setSecondaryVolume((int) (256.0F * gain),
					-2022072555);
		}
	}

	public static void playMusicTrack(MusicTrackLoader track, int volume) {
		// Scales the requested volume by the music volume setting over 256: 200 with a setting of
		// 128 gives 25600 >> 8 = 100. The product is taken before the shift.
		volume = volume
				* Settings.preferences.musicVolume
						.getVolume(-1362375354)
				>> 8;
		// A null track only clears cached state through Opcode; otherwise the track plays, and
		// ProgressRecord's cached state is cleared afterwards.
		if (track == null) {
			Opcode.clearCachedState(1554430422);
		} else {
			VertexGroup.play(track, volume, (short) -4747);
			ProgressRecord.clearCachedState(-63299419);
		}
	}

	/**
	 * Either channel may be null, so each mixer is stopped only if its channel exists.
	 */
	public static void releaseAudioMixersAlt2() {
		if (MusicOutput.musicChannel != null) {
			MusicOutput.musicChannel.stopMixer();
		}
		if (EffectOutput.effectChannel != null) {
			EffectOutput.effectChannel.stopMixer();
		}
	}

	/**
	 * Same log2-spread draw as randomPowerOfTwo(int, int).
	 */
	static int randomPowerOfTwoAlt2(int min, int max) {
		double logMax = Math.log(max) / Math.log(2.0);
		double logMin = Math.log(min) / Math.log(2.0);
		double exponent = Math.random() * (logMax - logMin) + logMin;
		return (int) (Math.pow(2.0, exponent) + 0.5);
	}

	/**
	 * Same log2-spread draw as randomPowerOfTwo(int, int).
	 */
	static int randomPowerOfTwoAlt(int min, int max) {
		double logMax = Math.log(max) / Math.log(2.0);
		double logMin = Math.log(min) / Math.log(2.0);
		double exponent = Math.random() * (logMax - logMin) + logMin;
		return (int) (Math.pow(2.0, exponent) + 0.5);
	}

	/**
	 * Queues the sound attached to one frame slot of objectDef for actor. It skips the sound when
	 * the queue is full, the slot has no sounds or the actor is on a different plane from the
	 * local player.
	 */
	public static void queueLocalSoundAlt2(ObjectDefinition5 objectDef,
			int slot,
			SceneEntity actor) {
		if (queueSize * 49139505 < 50
				&& objectDef != null
				&& objectDef.frameSounds != null
				&& slot < objectDef.frameSounds.length
				&& objectDef.frameSounds[slot] != null
				&& PlayerState.localPlayer.plane == actor.plane) {
			// The first entry is packed: bits 8 and up hold the sound id, bits 5-7 the value
			// passed in the add methods' angle position, and bits 0-4 a range in tiles. For
			// example, 0x1234A5 splits into id 4660, 5 and 5.
			int packed = objectDef.frameSounds[slot][0];
			int soundId = packed >> 8;
			int type = packed >> 5 & 7;
			int volume = packed & 31;
			// With several entries a random index is drawn; index 0 keeps the id unpacked above,
			// while any later entry is used whole as a raw sound id.
			if (objectDef.frameSounds[slot].length > 1) {
				int randIndex = (int) (Math
						.random() * objectDef.frameSounds[slot].length);
				if (randIndex > 0) {
					soundId = objectDef.frameSounds[slot][randIndex];
				}
			}
			// The rate defaults to 256; when both rate tables exist it is drawn linearly between
			// the slot's min and max.
			int rate = 256;
			if (objectDef.minRates != null
					&& objectDef.maxRates != null) {
				rate = (int) (Math.random() * (objectDef.maxRates[slot]
						- objectDef.minRates[slot]))
						+ objectDef.minRates[slot];
			}
			int level = objectDef.soundVolumes == null ? 255
					: objectDef.soundVolumes[slot];
			// A zero range means a non-positional sound. It is queued only when actor is the local
			// player, through addMusicSound for Vorbis definitions or addSoundType2 otherwise,
			// with the rate in their last argument.
			if (volume == 0) {
				if (PlayerState.localPlayer == actor) {
					if (objectDef.vorbisSounds) {
						SoundEffectManager.addMusicSound(soundId, type, 0, level, false,
								rate);
					} else {
						SoundEffectManager.addSoundType2(soundId, type, 0, level, rate);
					}
				}
			} else {
				// A positional sound is dropped when the relevant setting is muted: the effect
				// volume for the local player, the area volume for anyone else.
				if (actor == PlayerState.localPlayer) {
					if (Settings.preferences.effectVolume
							.getVolume(-1531997563) == 0) {
						return;
					}
				} else if (Settings.preferences.areaVolume
						.getVolume(-1920489108) == 0) {
					return;
				}
				// When the decoded animationId is not -1, level is multiplied by it over 100. This
				// happens only for an actor whose tag is nonzero and matches neither the local
				// player's tag nor client.targetEntityId. Level 200 at 50 gives 100; at 150 it
				// gives 300, clamped to 255.
				if (objectDef.animationId * -906106965 != -1) {
					int tag = 0;
					if (actor instanceof Player) {
						tag = ((Player) actor)
								.getSizeOffsetAlt((byte) 79);
					} else if (actor instanceof NpcEntity) {
						tag = ((NpcEntity) actor)
								.getAnimationFrame(225652198);
					} else if (actor instanceof ProjectileEntity) {
						tag = ((ProjectileEntity) actor)
								.getTagAlt((short) -18841);
					}
					if (tag != 0
							&& tag != PlayerState.localPlayer
									.getSizeOffsetAlt((byte) 119)
							&& -867096999 * client.targetEntityId != tag) {
						level = level * (objectDef.animationId * -906106965)
								/ 100;
						if (level < 0) {
							level = 0;
						} else if (level > 255) {
							level = 255;
						}
					}
				}
				// Tile coordinates are world units minus half a tile, shifted right by 9: x 1280
				// gives (1280 - 256) >> 9 = 2.
				Vector3 pos = actor.getTransform().position;
				int tileX = (int) pos.x - 256 >> 9;
				int tileY = (int) pos.z - 256 >> 9;
				// The key packs the plane into bits 24 and up, tile X into bits 16-23, tile Y into
				// bits 8-15 and the range into the low byte, the layout processSoundQueue unpacks
				// from an effect's location. The local player gets 0, which that code treats as
				// non-positional.
				int key = actor == PlayerState.localPlayer ? 0
						: volume + (tileX << 16) + (actor.plane << 24)
								+ (tileY << 8);
				// Subtracting 2086983215 raises the encoded count by one, and the effect goes into
				// the slot just below the new count, the old end of the queue. Kind 2 marks a
				// Vorbis definition; kind 1 is loaded through SoundEffect.
				effectQueue[(queueSize -= 2086983215) * 49139505 - 1] = new Effect(
						(byte) (objectDef.vorbisSounds ? 2 : 1), soundId,
						type, 0, level, key, rate, actor);
			}
		}
	}

	/**
	 * Same steps as queueLocalSoundAlt2: unpack the slot's first sound and optionally pick a
	 * random alternative. A zero-range sound is then queued directly for the local player only;
	 * otherwise a positional effect is queued, keyed by tile, plane and range.
	 */
	public static void queueLocalSound(ObjectDefinition5 objectDef,
			int slot,
			SceneEntity actor) {
		if (queueSize * 49139505 < 50
				&& objectDef != null
				&& objectDef.frameSounds != null
				&& slot < objectDef.frameSounds.length
				&& objectDef.frameSounds[slot] != null
				&& PlayerState.localPlayer.plane == actor.plane) {
			int packed = objectDef.frameSounds[slot][0];
			int soundId = packed >> 8;
			int type = packed >> 5 & 7;
			int volume = packed & 31;
			if (objectDef.frameSounds[slot].length > 1) {
				int randIndex = (int) (Math
						.random() * objectDef.frameSounds[slot].length);
				if (randIndex > 0) {
					soundId = objectDef.frameSounds[slot][randIndex];
				}
			}
			int rate = 256;
			if (objectDef.minRates != null
					&& objectDef.maxRates != null) {
				rate = (int) (Math.random() * (objectDef.maxRates[slot]
						- objectDef.minRates[slot]))
						+ objectDef.minRates[slot];
			}
			// soundVolumes supplies the base level, or 255 when absent; it is clamped to 0..255
			// only in the percentage case below.
			int level = objectDef.soundVolumes == null ? 255
					: objectDef.soundVolumes[slot];
			if (volume == 0) {
				if (PlayerState.localPlayer == actor) {
					if (objectDef.vorbisSounds) {
						SoundEffectManager.addMusicSound(soundId, type, 0, level, false,
								rate);
					} else {
						SoundEffectManager.addSoundType2(soundId, type, 0, level, rate);
					}
				}
			} else {
				// Returning here means a muted setting never adds an entry to the queue.
				if (actor == PlayerState.localPlayer) {
					if (Settings.preferences.effectVolume
							.getVolume(-1680730951) == 0) {
						return;
					}
				} else if (Settings.preferences.areaVolume
						.getVolume(-1989003810) == 0) {
					return;
				}
				if (objectDef.animationId * -906106965 != -1) {
					int tag = 0;
					if (actor instanceof Player) {
						tag = ((Player) actor)
								.getSizeOffsetAlt((byte) 54);
					} else if (actor instanceof NpcEntity) {
						tag = ((NpcEntity) actor)
								.getAnimationFrame(-613078148);
					} else if (actor instanceof ProjectileEntity) {
						tag = ((ProjectileEntity) actor)
								.getTagAlt((short) 16555);
					}
					if (tag != 0
							&& tag != PlayerState.localPlayer
									.getSizeOffsetAlt((byte) 54)
							&& -867096999 * client.targetEntityId != tag) {
						level = level * (objectDef.animationId * -906106965)
								/ 100;
						if (level < 0) {
							level = 0;
						} else if (level > 255) {
							level = 255;
						}
					}
				}
				Vector3 pos = actor.getTransform().position;
				int tileX = (int) pos.x - 256 >> 9;
				int tileY = (int) pos.z - 256 >> 9;
				// An actor at x 2816, z 1792 on plane 1 with range 5 gives tiles 5 and 3, so key =
				// 5 + (5 << 16) + (1 << 24) + (3 << 8) = 17105669.
				int key = actor == PlayerState.localPlayer ? 0
						: volume + (tileX << 16) + (actor.plane << 24)
								+ (tileY << 8);
				effectQueue[(queueSize -= 2086983215) * 49139505 - 1] = new Effect(
						(byte) (objectDef.vorbisSounds ? 2 : 1), soundId,
						type, 0, level, key, rate, actor);
			}
		}
	}

	/**
	 * Builds a new MidiPlayer, copying source when one is given, and sets program 128 on channel 9
	 * before returning it.
	 */
	static MidiPlayer copyOrCreateFilter(MidiPlayer source) {
		MidiPlayer copy = source == null ? new MidiPlayer()
				: new MidiPlayer(source);
		copy.setChannelProgram(9, 128, (byte) -78);
		return copy;
	}

	/**
	 * Queues a kind 3 effect gated on the background volume when musicFlag is set, or a kind 2
	 * effect gated on the effect volume otherwise. Nothing is queued, and null is returned, when
	 * that setting is 0, angle is 0, the queue is full or soundId is -1. The returned effect can
	 * later be passed to releaseEntry.
	 */
	public static Effect addSoundWithFlag(int soundId, int angle, int radius,
			int volume, int pan, boolean musicFlag, int offsetTicks) {
		if ((musicFlag ? Settings.preferences.backgroundVolume
				.getVolume(-1182726537)
				: Settings.preferences.effectVolume
						.getVolume(-1294447434)) != 0
				&& angle != 0
				&& 49139505 * queueSize < 50
				&& -1 != soundId) {
			Effect effect = new Effect((byte) (musicFlag ? 3 : 2), soundId,
					angle, radius, volume, pan, offsetTicks, null);
			// Same encoded increment and end-of-queue insert as in the queueLocalSound methods.
			effectQueue[(queueSize -= 2086983215) * 49139505 - 1] = effect;
			return effect;
		}
		return null;
	}

	/**
	 * Forwards straight to MusicManager.setChannelVolume.
	 */
	public static void setVolumeAlt2(int channel, int value) {
		MusicManager.setChannelVolume(channel, value);
	}

	/**
	 * Drops every queued entry by swapping in a new array and zeroing the count, which is zero in
	 * encoded form too. Streams already added to effectMixer are not removed here; releaseEntry
	 * does that for one effect.
	 */
	public static void clearSoundQueueAlt2() {
		effectQueue = new Effect[MAX_QUEUE_SIZE];
		queueSize = 0;
	}

	/**
	 * Queues a kind 1 effect, gated only on the effect volume setting. Where addSoundWithDelay
	 * passes pan and offsetTicks, this passes 0 and pan.
	 */
	public static Effect addSoundType2(int soundId, int angle, int radius,
			int volume, int pan) {
		if (Settings.preferences.effectVolume
				.getVolume(-592335346) != 0
				&& angle != 0
				&& 49139505 * queueSize < 50
				&& soundId != -1) {
			Effect effect = new Effect((byte) 1, soundId, angle, radius,
					volume, 0, pan, null);
			effectQueue[(queueSize -= 2086983215) * 49139505 - 1] = effect;
			return effect;
		}
		return null;
	}

	/**
	 * First reports -1 in a TRACK_STATUS packet, then replaces RequestManager's loader with a new
	 * one for musicId. sendPendingMusicRequest later reports the loader's file id once tryLoadWith
	 * succeeds, and playMusicById plays the loader when the ids match.
	 */
	public static void requestMusic(int musicId) {
		OutgoingPacket packet = PacketFactory
				.createOutgoingPacket(OutgoingOpcode.TRACK_STATUS,
						client.connection.cipher, (byte) 1);
		packet.buffer.writeInt(-1, -1123321241);
		client.connection.queuePacket(packet, (byte) -62);
		RequestManager.musicTrackLoader = new MusicTrackLoader(DefinitionLoader2.definitionLoader2Index,
				musicId);
	}

	static final void executeLoadTrackOpcode(ScriptState state, byte flags) {
		// Pops one int as the widget id; its upper 16 bits select the widget group passed along
		// with it.
		int widgetId = state.intStack[(state.stackPointer -= 98312473)
				* -937710807];
		ObjectDefinition widget = WidgetLoader.getWidget(widgetId, -1616146898);
		WidgetGroup group = CameraManager.widgetGroups[widgetId >> 16];
		LimitedRandomAccessFile.setStringResult(widget, group, state, 13852513);
	}

	/**
	 * Acts only while a track loader exists and is not yet loaded. When tryLoadWith succeeds on
	 * this call, the loader's decoded file id goes to the server in a TRACK_STATUS packet.
	 */
	static void sendPendingMusicRequest() {
		if (RequestManager.musicTrackLoader != null
				&& !RequestManager.musicTrackLoader.isLoadedWith(1905489582)) {
			if (RequestManager.musicTrackLoader.tryLoadWith(1756584783)) {
				OutgoingPacket packet = PacketFactory
						.createOutgoingPacket(OutgoingOpcode.TRACK_STATUS,
								client.connection.cipher,
								(byte) 1);
				packet.buffer.writeInt(
						RequestManager.musicTrackLoader.fileId * 855791263,
						-2135254133);
				client.connection.queuePacket(packet, (byte) -12);
			}
		}
	}

	/**
	 * Runs one audio tick in a fixed order: linked effects, the playback update, an attempt to
	 * start playback, and the decoder tick last.
	 */
	public static void resetAudioStateAlt() {
		TileRotation.tickLinkedEffects(-117136075);
		MusicManager.updatePlayback();
		MusicManager.tryStartPlayback();
		DecoderTicker.tick((byte) 1);
	}

	/**
	 * Forwards straight to MusicManager.setChannelVolume.
	 */
	public static void setVolume(int channel, int value) {
		MusicManager.setChannelVolume(channel, value);
	}

	/**
	 * One pass over the effect queue, followed by the music-request check. Each call counts every
	 * waiting effect's delay down by one step, so delays are measured in calls.
	 */
	public static final void processSoundQueueAlt3() {
		InterfaceDrawer.sendRequestPacket(-657092269);
		// The bound is re-read on each iteration because a removal below lowers the count.
		for (int i = 0; i < 49139505 * queueSize; i++) {
			Effect effect = effectQueue[i];
			boolean remove = false;
			// Effects without a stream are still waiting to start; those with one are only checked
			// for having finished.
			if (effect.activeStream == null) {
				// Lowers the decoded delay by one.
				effect.delay -= -2132909191;
				// An effect may still start until its delay falls 10 steps past zero, or 1500 for
				// Vorbis effects; past that it is removed without playing.
				if (effect.delay * -1036806455 >= (effect
						.isVorbis((byte) 14) ? -1500 : -10)) {
					if (1 == effect.type
							&& effect.soundEffect == null) {
						effect.soundEffect = SoundEffect.load(
								LookupTables.lookupIndex,
								effect.soundId * -377742193, 0);
						// A failed load leaves the effect in place so the next call retries, while
						// its delay keeps counting toward expiry.
						if (effect.soundEffect == null) {
							continue;
						}
						// The amount trimLeadingSilence returns is added to the delay, pushing the
						// start later by that many steps.
						effect.delay += effect.soundEffect
								.trimLeadingSilence() * -2132909191;
					} else if (effect.isVorbis((byte) 14)
							&& (effect.vorbisSound == null
									|| effect.vorbisStream == null)) {
						// Vorbis effects load the sound and then a playback stream, keeping
						// whichever step succeeded; a null at either step means a retry on the
						// next call.
						if (effect.vorbisSound == null) {
							effect.vorbisSound = VorbisStream
									.loadStreamFromArchive(
											GroupedIntTable.groupedTableIndex,
											effect.soundId * -377742193);
						}
						if (effect.vorbisSound == null) {
							continue;
						}
						if (effect.vorbisStream == null) {
							effect.vorbisStream = effect.vorbisSound
									.createPlaybackStream();
							if (effect.vorbisStream == null) {
								continue;
							}
						}
					}
					// A negative delay means the effect starts now, with pan centred at 8192.
					if (effect.delay * -1036806455 < 0) {
						int pan = 8192;
						int volume;
						// A nonzero location marks a positional effect whose plane, tiles and
						// range are unpacked from it.
						if (-1597484817 * effect.location != 0) {
							int type = -1597484817 * effect.location >> 24 & 3;
							// On another plane the volume is 0, so the effect is not started and
							// eventually expires.
							if (type == PlayerState.localPlayer.plane) {
								// The range in tiles becomes world units: 5 tiles give 2560.
								int range = (effect.location * -1597484817 & 255) << 9;
								// The local player's radius, shifted left by 8, is added to both
								// offsets.
								int offset = PlayerState.localPlayer
										.getRadius(-411123580) << 8;
								Vector3 pos = PlayerState.localPlayer
										.getTransform().position;
								int tileX = effect.location * -1597484817 >> 16 & 255;
								// Offsets run from the player to the centre of the effect's tile:
								// 512 units per tile plus 256 to reach the middle.
								int dx = (tileX << 9) + 256 - (int) pos.x + offset;
								int tileY = -1597484817 * effect.location >> 8 & 255;
								int dy = offset + ((tileY << 9) + 256 - (int) pos.z);
								// Manhattan distance less one tile: dx 1024 and dy -512 give 1536
								// - 512 = 1024.
								int dist = Math.abs(dx) + Math.abs(dy) - 512;
								// Out of range, the delay is overwritten with a fixed encoded
								// value and the effect is skipped for this call.
								if (dist > range) {
									effect.delay = 710271449;
									continue;
								}
								// Within one tile the distance counts as 0, which gives full
								// volume.
								if (dist < 0) {
									dist = 0;
								}
								// Volume falls linearly with distance and is scaled by the area
								// volume and the effect's volume, then shifted right by 2. With
								// range 2560, distance 1024 and both volumes 255, this gives 1536
								// * 65025 / 2560 = 39015, then 9753.
								volume = (range - dist)
										* Settings.preferences.areaVolume
												.getVolume(-1250052339)
										* (effect.volume * 2039314497)
										/ range >> 2;
								if (-1 != effect.sourceX * 1551259769) {
									tileX = effect.sourceX * 1551259769;
									tileY = effect.sourceY * 2134806161;
								}
								if (dx != 0 || dy != 0) {
									// 2607.5945876176133 is 16384 / (2 pi), so the atan2 bearing,
									// the camera yaw and the 4096 quarter-turn offset all share
									// 16384 units per turn, wrapped by & 16383.
									int angle = -(912050609 * ProbeResult.cameraYaw)
											- (int) (Math.atan2(dx, dy) * 2607.5945876176133)
											- 4096 & 16383;
									// Folds the angle into 0..8192, so mirrored bearings share one
									// pan.
									if (angle > 8192) {
										angle = 16384 - angle;
									}
									int panWeight;
									// panWeight grows with distance: 8192 at distance 0 and 16384
									// from 4096 on. Between them, (8192 - dist) / 4096 is 1 in
									// integer division, giving 8193.
									if (dist > 0) {
										if (dist >= 4096) {
											panWeight = 16384;
										} else {
											panWeight = 8192
													+ (8192 - dist) / 4096;
										}
									} else {
										panWeight = 8192;
									}
									// pan = (16384 - panWeight) / 2 + angle * panWeight / 8192. At
									// weight 16384 it spans 0 to 16384; at 8192 it spans only 4096
									// to 12288.
									pan = (16384 - panWeight >> 1)
											+ angle * panWeight / 8192;
								}
							} else {
								volume = 0;
							}
						} else {
							// Non-positional effects are scaled by the background volume for kind
							// 3 or the effect volume otherwise, times the effect's volume, then
							// shifted right by 2.
							volume = (effect.type == 3 ? Settings.preferences.backgroundVolume
									.getVolume(-633425103)
									: Settings.preferences.effectVolume
											.getVolume(-1568399470))
									* (effect.volume * 2039314497) >> 2;
						}
						// A zero volume starts nothing, so the effect keeps waiting until it
						// expires.
						if (volume > 0) {
							// Kind 1 audio is decoded through the shared resampler before a mixer
							// cell is built with the decoded rate, volume and pan; Vorbis effects
							// build their cell from their stream.
							if (effect.type == 1) {
								ByteSampleSource cell = null;
								cell = effect.soundEffect
										.toRawSoundLooped().decodeV1(
												SoundSystem.resampler);
								effect.activeStream = cell
										.createCell(
												effect.rate * 177421491,
												volume, pan);
							} else if (effect.isVorbis((byte) 14)) {
								effect.activeStream = effect.vorbisStream
										.createCell(effect.rate
												* 177421491, volume, pan);
							}
							// The loop count is the effect's decoded loops minus one; only then
							// does the stream join effectMixer.
							effect.activeStream
									.setLoopCount(-1832921789
											* effect.loops - 1,
											2024418030);
							SoundStreams.effectMixer
									.addEffect(effect.activeStream);
						}
					}
				} else {
					remove = true;
				}
			} else if (!effect.activeStream
					.isPlaying(1786322629)) {
				// A started stream that has stopped playing is removed.
				remove = true;
			}
			// A removal lowers the count by one, shifts the later entries down a slot and steps i
			// back, so the entry moved into slot i is visited next.
			if (remove) {
				queueSize -= -2086983215;
				for (int k = i; k < 49139505 * queueSize; k++) {
					effectQueue[k] = effectQueue[1 + k];
				}
				i--;
			}
		}

		// Once no music load is pending, a deferred request starts pendingMusicId, provided music
		// volume is nonzero. It plays on MusicState.pendingPlayer's device if one is set, or
		// through setTrackParameters otherwise; the flag and pendingPlayer are cleared either way.
		if (musicRequestPending
				&& !MusicStreamer.hasPendingLoad(-1947916247)) {
			if (Settings.preferences.musicVolume
					.getVolume(-1606511704) != 0
					&& -1 != pendingMusicId * -550591017) {
				if (MusicState.pendingPlayer != null)
					MusicManager.playMusicOnDevice(DefinitionLoader2.definitionLoader2Index,
							pendingMusicId * -550591017, 0,
							Settings.preferences.musicVolume
									.getVolume(-691655012),
							false, MusicState.pendingPlayer);
				else {
					MusicManager.setTrackParameters(DefinitionLoader2.definitionLoader2Index,
							pendingMusicId * -550591017, 0,
							Settings.preferences.musicVolume
									.getVolume(-1924711060),
							false, 0L, 0);
				}
			}
			musicRequestPending = false;
			MusicState.pendingPlayer = null;
		} else if (Settings.preferences.musicVolume
				.getVolume(-733659327) != 0
				&& -1 != pendingMusicId * -550591017
				&& !MusicStreamer.hasPendingLoad(-388061000)) {
			// Otherwise, with music on, a track recorded and no load pending, MUSIC_ENDED is sent
			// with that id and pendingMusicId is reset to encoded -1, so the packet goes out once
			// per track.
			OutgoingPacket packet = PacketFactory
					.createOutgoingPacket(OutgoingOpcode.MUSIC_ENDED,
							client.connection.cipher, (byte) 1);
			packet.buffer.writeInt(pendingMusicId * -550591017,
					-1991563276);
			client.connection.queuePacket(packet, (byte) 26);
			pendingMusicId = -1794711015;
		}
	}

	/**
	 * Sets the active spell from factor, flag and 100, then records a new ambientArea. Its centre
	 * is converted from tiles to world units (<< 9, so tile 10 becomes 5120), with radius << 8 and
	 * range * 8.
	 */
	public static void setAmbientAreaAlt(int id, int sx, int sy, int radius,
			int range, int factor, int flag) {
		SceneConstants.setActiveSpell(factor, flag, 100, -947967033);
		ambientArea = new AmbientArea(id, sx << 9, sy << 9, radius << 8,
				range * 8);
	}

	/**
	 * Stops the mixer of each channel that exists.
	 */
	public static void releaseAudioMixersAlt() {
		if (MusicOutput.musicChannel != null) {
			MusicOutput.musicChannel.stopMixer();
		}
		if (EffectOutput.effectChannel != null) {
			EffectOutput.effectChannel.stopMixer();
		}
	}

	/**
	 * Queues a kind 1 effect gated on the effect volume, passing both pan and offsetTicks, where
	 * addSoundType2 passes 0 and pan. The rejection cases are the same as in addSoundWithFlag.
	 */
	public static Effect addSoundWithDelay(
			int soundId, int angle, int radius, int volume, int pan,
			int offsetTicks) {
		if (Settings.preferences.effectVolume
				.getVolume(-1753476532) != 0
				&& angle != 0
				&& queueSize * 49139505 < 50
				&& -1 != soundId) {
			Effect effect = new Effect((byte) 1, soundId, angle, radius,
					volume, pan, offsetTicks, null);
			effectQueue[(queueSize -= 2086983215) * 49139505 - 1] = effect;
			return effect;
		}
		return null;
	}

	/**
	 * Stops the mixer of each channel that exists.
	 */
	public static void releaseAudioMixers() {
		if (MusicOutput.musicChannel != null) {
			MusicOutput.musicChannel.stopMixer();
		}
		if (EffectOutput.effectChannel != null) {
			EffectOutput.effectChannel.stopMixer();
		}
	}

	/**
	 * Forwards straight to MusicManager.setChannelVolume.
	 */
	public static void setMixerVolume(int channel, int value) {
		MusicManager.setChannelVolume(channel, value);
	}

	/**
	 * Does nothing while the menu is open. Otherwise the entry is unlinked and counted out
	 * before its group is updated.
	 */
	static void removeFromCache(MenuEntry wrapper, short flags) {
		if (!ClientState.menuOpen) {
			wrapper.unlink(1071954545);
			ClientState.entryCount -= 936061747;
			// Standalone entries are found by scanning every group whose name matches the entry's
			// group name and searching that group's own node list for this exact entry object.
			if (wrapper.standalone) {
				for (NamedEntryQueue group = (NamedEntryQueue) ClientState.groups
						.startFromHead(997812083); group != null; group = (NamedEntryQueue) ClientState.groups
						.pollCursorAt(-646532979)) {
					if (group.name.equals(wrapper.groupName)) {
						boolean found = false;
						MenuEntry current = (MenuEntry) group.nodes
								.startFromHead(-277612260);
						while (current != null) {
							if (current == wrapper) {
								// When updateNodeAt returns true, the group is passed on to
								// ClientHelper.addOrMergeEntry.
								if (group.updateNodeAt(wrapper,
										(byte) 51)) {
									ClientHelper.addOrMergeEntry(group,
											(byte) 88);
								}
								found = true;
								break;
							}
							current = (MenuEntry) group.nodes
									.pollCursorAt(-646532979);
						}
						// Only the first group that really holds the entry is updated; a
						// same-named group without it lets the scan go on.
						if (found) {
							return;
						}
					}
				}
			} else {
				// Other entries are looked up by their decoded key in nameGroups, following the
				// chain of matches until one carries the entry's group name.
				long key = -602369643771216591L * wrapper.key;
				NamedEntryQueue bucket = (NamedEntryQueue) ClientState.nameGroups
						.findFirst(key);
				while (bucket != null) {
					if (bucket.name.equals(wrapper.groupName)) {
						break;
					}
					bucket = (NamedEntryQueue) ClientState.nameGroups
							.findNext(1319869918);
				}
				// If no bucket has that name, nothing beyond the unlink is done.
				if (bucket != null) {
					if (bucket.updateNodeAt(wrapper, (byte) -15)) {
						ClientHelper.addOrMergeEntry(bucket, (byte) -11);
					}
				}
			}
		}
	}

	/**
	 * Passes channel -1 with value 255 to MusicManager.setChannelVolume.
	 */
	public static void resetVolumeB() {
		MusicManager.setChannelVolume(-1, 255);
	}

	/**
	 * Same call as resetVolumeB: channel -1, value 255.
	 */
	public static void resetVolumeC() {
		MusicManager.setChannelVolume(-1, 255);
	}

	/**
	 * Same call as resetVolumeB: channel -1, value 255.
	 */
	public static void resetVolumeA() {
		MusicManager.setChannelVolume(-1, 255);
	}

	/**
	 * Sets the output format to 22050 Hz, stereo when the stereo setting is 1, before anything is
	 * opened. It then opens the music channel (index 0, 22050) and the effect channel (index 1,
	 * 2048) on the canvas.
	 */
	public static void initAudioMixersAlt() {
		SoundMixer.applyOutputFormat(
				22050,
				Settings.preferences.stereo
						.getValue(2076222958) == 1,
				2);
		MusicOutput.musicChannel = SoundMixer.openMixer(SceneSpot.canvas,
				0, 22050);
		// A default MidiPlayer is registered between the two opens.
		EntityRegistry.addToRegistry(true,
				MidiPlayer.createWithDefaults(null, (byte) 68),
				-87200688);
		EffectOutput.effectChannel = SoundMixer.openMixer(SceneSpot.canvas,
				1, 2048);
		// One new AudioMixer becomes effectMixer and is shared through SoundSystem.soundCellQueue,
		// SoundSystem.ambientMixer and SequenceEffect.effectManager. It exists before the effect
		// channel takes it as its active sound.
		SoundStreams.effectMixer = new AudioMixer();
		SoundSystem.soundCellQueue = SoundSystem.ambientMixer = SequenceEffect.effectManager = SoundStreams.effectMixer;
		EffectOutput.effectChannel
				.setActiveSound(SoundStreams.effectMixer);
		// The resampler converts from 22050 Hz to the value SoundMixer.sampleRate holds after the
		// channels are opened; processSoundQueue uses it to decode kind 1 effects.
		SoundSystem.resampler = new ChatMessages(22050,
				SoundMixer.sampleRate);
		ScriptState.resetState(-1968900841);
	}

	/**
	 * Same checks and kind choice as addMusicSound.
	 */
	public static Effect addMusicSoundAlt(int soundId, int angle,
			int radius, int volume, boolean musicFlag,
			int pan) {
		if ((musicFlag ? Settings.preferences.backgroundVolume
				.getVolume(-1405526002)
				: Settings.preferences.effectVolume
						.getVolume(-1061583224)) != 0
				&& angle != 0
				&& 49139505 * queueSize < 50
				&& soundId != -1) {
			Effect effect = new Effect((byte) (musicFlag ? 3 : 2), soundId,
					angle, radius, volume, 0, pan, null);
			effectQueue[(queueSize -= 2086983215) * 49139505 - 1] = effect;
			return effect;
		}
		return null;
	}

	/**
	 * Same four steps, in the same order, as resetAudioStateAlt.
	 */
	public static void resetAudioState() {
		TileRotation.tickLinkedEffects(-117136075);
		MusicManager.updatePlayback();
		MusicManager.tryStartPlayback();
		DecoderTicker.tick((byte) 1);
	}

	/**
	 * If the preloaded track loader is ready and matches musicId, it plays at the unscaled volume
	 * and becomes pendingMusicId. The loader and pendingPlayer are then dropped and a TRACK_STATUS
	 * of -1 is sent.
	 */
	public static void playMusicById(int musicId, int volume, int mode) {
		if (RequestManager.musicTrackLoader != null
				&& RequestManager.musicTrackLoader.isLoadedWith(-1766203187)
				&& RequestManager.musicTrackLoader.fileId * 855791263 == musicId) {
			ScriptActions2.playSoundAt(RequestManager.musicTrackLoader, volume,
					571773252);
			pendingMusicId = 1794711015 * musicId;
			RequestManager.musicTrackLoader = null;
			MusicState.pendingPlayer = null;
			OutgoingPacket packet = PacketFactory
					.createOutgoingPacket(OutgoingOpcode.TRACK_STATUS,
							client.connection.cipher, (byte) 1);
			packet.buffer.writeInt(-1, -735802292);
			client.connection.queuePacket(packet, (byte) -78);
		} else {
			// On the other path the volume is scaled by the music setting over 256 before any
			// checks.
			volume = volume
					* Settings.preferences.musicVolume
							.getVolume(-875169608)
					>> 8;
			// A musicId of -1 with no deferred request only clears cached state through Opcode.
			if (-1 == musicId && !musicRequestPending) {
				Opcode.clearCachedState(-1520676096);
			} else if (musicId != -1
					&& (musicId != -550591017 * pendingMusicId || !MusicStreamer
							.hasPendingLoad(-509566786))
					&& volume != 0
					&& !musicRequestPending) {
				// A track starts only for a new id, or for the same id once its load is no longer
				// pending, at nonzero volume and with no deferred request outstanding.
				EntityNodePool.initRenderState(mode, DefinitionLoader2.definitionLoader2Index,
						musicId, 0, volume, false, new PlaybackListener(),
						(short) -6673);
				ScriptState.resetState(-1968900841);
			}
			// A changed id discards pendingPlayer. The id is stored encoded, and ambientArea is
			// cleared, on every run through this branch.
			if (musicId != -550591017 * pendingMusicId) {
				MusicState.pendingPlayer = null;
			}
			pendingMusicId = 1794711015 * musicId;
			ambientArea = null;
		}
	}

	/**
	 * The frame-sound methods call this with musicFlag false, so their Vorbis sounds queue as kind
	 * 2; kind 3 uses the background volume here and again in processSoundQueue.
	 */
	public static Effect addMusicSound(int soundId, int angle, int radius,
			int volume, boolean musicFlag, int pan) {
		if ((musicFlag ? Settings.preferences.backgroundVolume
				.getVolume(-748908355)
				: Settings.preferences.effectVolume
						.getVolume(-1197548995)) != 0
				&& angle != 0
				&& 49139505 * queueSize < 50
				&& soundId != -1) {
			Effect effect = new Effect((byte) (musicFlag ? 3 : 2), soundId,
					angle, radius, volume, 0, pan, null);
			effectQueue[(queueSize -= 2086983215) * 49139505 - 1] = effect;
			return effect;
		}
		return null;
	}

	/**
	 * Replaces the array and zeroes the count, just as clearSoundQueueAlt2 does.
	 */
	public static void clearSoundQueueAlt() {
		effectQueue = new Effect[MAX_QUEUE_SIZE];
		queueSize = 0;
	}

	/**
	 * A started effect has its stream removed from effectMixer; one that never started has
	 * Integer.MIN_VALUE written into its raw delay field instead.
	 */
	public static void releaseEntry(Effect effect) {
		if (effect.activeStream != null) {
			SoundStreams.effectMixer
					.removeEffect(effect.activeStream);
		} else {
			effect.delay = -2147483648;
		}
	}

	/**
	 * Same steps as setAmbientAreaAlt: set the active spell, then record the area in world units.
	 */
	public static void setAmbientArea(int id, int sx, int sy, int radius,
			int range, int factor, int flag) {
		SceneConstants.setActiveSpell(factor, flag, 100, -1900566544);
		ambientArea = new AmbientArea(id, sx << 9, sy << 9, radius << 8,
				range * 8);
	}

	/**
	 * Same checks and kind choice as addMusicSound.
	 */
	public static Effect addTypedSound(int soundId, int angle, int radius,
			int volume, boolean musicFlag, int pan) {
		if ((musicFlag ? Settings.preferences.backgroundVolume
				.getVolume(-1004629742)
				: Settings.preferences.effectVolume
						.getVolume(-1202466287)) != 0
				&& angle != 0
				&& 49139505 * queueSize < 50
				&& soundId != -1) {
			Effect effect = new Effect((byte) (musicFlag ? 3 : 2), soundId,
					angle, radius, volume, 0, pan, null);
			effectQueue[(queueSize -= 2086983215) * 49139505 - 1] = effect;
			return effect;
		}
		return null;
	}

	/**
	 * Marks the client layout dirty, then invalidates InterfaceLayout; the script state is not
	 * touched.
	 */
	static final void setClientFlag(ScriptState state, int flags) {
		client.layoutDirty = true;
		InterfaceLayout.invalidate(-259690778);
	}

	static final void executeSoundOpcode(ScriptState state, int flags) {
		// Pops one int and pushes scriptOption.lookup of it back into the same slot, so the stack
		// depth is unchanged.
		int volume = state.intStack[(state.stackPointer -= 98312473)
				* -937710807];
		state.intStack[(state.stackPointer += 98312473) * -937710807
				- 1] = Settings.preferences.scriptOption
				.lookup(volume, 1972396104);
	}

	public static void setCurrentText(String text, int flags) {
		DebugConsole.inputText = text;
		// The cursor is stored in encoded form and placed at the end of the new text, its length.
		DebugConsole.cursorPos = DebugConsole.inputText.length() * 327382145;
	}

	/**
	 * Flushes bundle caches, then sets the same format and opens the same two channels as
	 * initAudioMixersAlt. It attaches whatever SoundStreams.effectMixer already holds and sets no
	 * resampler, so effectMixer must have been created earlier.
	 */
	public static void initAudioMixers() {
		BundleLoader.flushCaches((byte) -13);
		SoundMixer.applyOutputFormat(
				22050,
				Settings.preferences.stereo
						.getValue(1808849192) == 1,
				2);
		MusicOutput.musicChannel = SoundMixer.openMixer(SceneSpot.canvas,
				0, 22050);
		EntityRegistry.addToRegistry(true,
				MidiPlayer.createWithDefaults(null, (byte) 81),
				-1643399927);
		EffectOutput.effectChannel = SoundMixer.openMixer(SceneSpot.canvas,
				1, 2048);
		EffectOutput.effectChannel
				.setActiveSound(SoundStreams.effectMixer);
	}

	/**
	 * Stores one slot's data, allocating four 11-entry arrays the first time wavData is non-null;
	 * a null wavData before that returns without allocating. slot must lie within 0..10.
	 */
	static final void setTrackData(ObjectDefinition track, int slot, byte[] wavData,
			byte[] fxData, ScriptState state, int flags) {
		if (track.byteArraysA == null) {
			if (wavData == null) {
				return;
			}
			track.byteArraysA = new byte[11][];
			track.byteArraysB = new byte[11][];
			track.indexArray = new int[11];
			track.intArrayC = new int[11];
		}
		track.byteArraysA[slot] = wavData;
		// boolM tracks whether any slot still has data. Storing data sets it; clearing rescans for
		// a non-null byteArraysA entry or a positive intArrayC, so clearing slot 3 while slot 7 is
		// filled keeps it true.
		if (wavData == null) {
			track.boolM = false;
			for (int i = 0; i < track.byteArraysA.length; i++) {
				if (track.byteArraysA[i] != null
						|| track.intArrayC[i] > 0) {
					track.boolM = true;
					break;
				}
			}
		} else {
			track.boolM = true;
		}
		// fxData is stored for the slot even when null.
		track.byteArraysB[slot] = fxData;
	}

	/**
	 * Same call as resetVolumeB: channel -1, value 255.
	 */
	public static void resetVolumeAlt() {
		MusicManager.setChannelVolume(-1, 255);
	}

	/**
	 * Plays a slot's sound with no actor, plane or range checks. The id, angle value and random
	 * alternative are taken as in the queueLocalSound methods, the low five bits are not read, and
	 * the sound is always queued non-positionally.
	 */
	public static void playSoundFromArray(ObjectDefinition5 objectDef,
			int slot) {
		if (49139505 * queueSize < 50
				&& objectDef != null
				&& objectDef.frameSounds != null
				&& slot < objectDef.frameSounds.length
				&& objectDef.frameSounds[slot] != null) {
			int packed = objectDef.frameSounds[slot][0];
			int soundId = packed >> 8;
			int type = packed >> 5 & 7;
			if (objectDef.frameSounds[slot].length > 1) {
				int randIndex = (int) (Math
						.random() * objectDef.frameSounds[slot].length);
				if (randIndex > 0) {
					soundId = objectDef.frameSounds[slot][randIndex];
				}
			}
			int rate = 256;
			// Here the rate is drawn on a log2 scale: min 128 and max 512 give 2 to a uniform
			// power in [7, 9).
			if (objectDef.minRates != null
					&& objectDef.maxRates != null) {
				rate = randomPowerOfTwo(
						objectDef.minRates[slot],
						objectDef.maxRates[slot], (byte) 41);
			}
			int level = objectDef.soundVolumes == null ? 255
					: objectDef.soundVolumes[slot];
			if (objectDef.vorbisSounds) {
				SoundEffectManager.addMusicSound(soundId, type, 0, level, false, rate);
			} else {
				SoundEffectManager.addSoundType2(soundId, type, 0, level, rate);
			}
		}
	}

	/**
	 * Same steps as playSoundFromArray, including the log2-spread rate.
	 */
	public static void playSoundFromArrayAlt(ObjectDefinition5 objectDef,
			int slot) {
		if (49139505 * queueSize < 50
				&& objectDef != null
				&& objectDef.frameSounds != null
				&& slot < objectDef.frameSounds.length
				&& objectDef.frameSounds[slot] != null) {
			int packed = objectDef.frameSounds[slot][0];
			int soundId = packed >> 8;
			int type = packed >> 5 & 7;
			if (objectDef.frameSounds[slot].length > 1) {
				int randIndex = (int) (Math
						.random() * objectDef.frameSounds[slot].length);
				if (randIndex > 0) {
					soundId = objectDef.frameSounds[slot][randIndex];
				}
			}
			int rate = 256;
			if (objectDef.minRates != null
					&& objectDef.maxRates != null) {
				rate = randomPowerOfTwo(
						objectDef.minRates[slot],
						objectDef.maxRates[slot], (byte) -5);
			}
			int level = objectDef.soundVolumes == null ? 255
					: objectDef.soundVolumes[slot];
			if (objectDef.vorbisSounds) {
				SoundEffectManager.addMusicSound(soundId, type, 0, level, false, rate);
			} else {
				SoundEffectManager.addSoundType2(soundId, type, 0, level, rate);
			}
		}
	}

	/**
	 * Advances the mix of each channel that exists.
	 */
	public static void startAudioMixers() {
		if (MusicOutput.musicChannel != null) {
			MusicOutput.musicChannel.advanceMix();
		}
		if (EffectOutput.effectChannel != null) {
			EffectOutput.effectChannel.advanceMix();
		}
	}

	/**
	 * Same checks and arguments as addSoundWithDelay.
	 */
	public static Effect addSoundType5(int soundId, int angle, int radius,
			int volume, int pan, int offsetTicks) {
		if (Settings.preferences.effectVolume
				.getVolume(-772251567) != 0
				&& angle != 0
				&& queueSize * 49139505 < 50
				&& -1 != soundId) {
			Effect effect = new Effect((byte) 1, soundId, angle, radius,
					volume, pan, offsetTicks, null);
			effectQueue[(queueSize -= 2086983215) * 49139505 - 1] = effect;
			return effect;
		}
		return null;
	}

	/**
	 * Same steps as queueLocalSoundAlt2.
	 */
	public static void queueLocalSoundAlt(ObjectDefinition5 objectDef,
			int slot,
			SceneEntity actor) {
		if (queueSize * 49139505 < 50
				&& objectDef != null
				&& objectDef.frameSounds != null
				&& slot < objectDef.frameSounds.length
				&& objectDef.frameSounds[slot] != null
				&& PlayerState.localPlayer.plane == actor.plane) {
			int packed = objectDef.frameSounds[slot][0];
			int soundId = packed >> 8;
			int type = packed >> 5 & 7;
			int volume = packed & 31;
			if (objectDef.frameSounds[slot].length > 1) {
				int randIndex = (int) (Math
						.random() * objectDef.frameSounds[slot].length);
				if (randIndex > 0) {
					soundId = objectDef.frameSounds[slot][randIndex];
				}
			}
			int rate = 256;
			if (objectDef.minRates != null
					&& objectDef.maxRates != null) {
				rate = (int) (Math.random() * (objectDef.maxRates[slot]
						- objectDef.minRates[slot]))
						+ objectDef.minRates[slot];
			}
			int level = objectDef.soundVolumes == null ? 255
					: objectDef.soundVolumes[slot];
			// Zero-range sounds from any actor other than the local player are dropped without
			// queueing.
			if (volume == 0) {
				if (PlayerState.localPlayer == actor) {
					if (objectDef.vorbisSounds) {
						SoundEffectManager.addMusicSound(soundId, type, 0, level, false,
								rate);
					} else {
						SoundEffectManager.addSoundType2(soundId, type, 0, level, rate);
					}
				}
			} else {
				if (actor == PlayerState.localPlayer) {
					if (Settings.preferences.effectVolume
							.getVolume(-2031885486) == 0) {
						return;
					}
				} else if (Settings.preferences.areaVolume
						.getVolume(-954955903) == 0) {
					return;
				}
				if (objectDef.animationId * -906106965 != -1) {
					int tag = 0;
					if (actor instanceof Player) {
						tag = ((Player) actor)
								.getSizeOffsetAlt((byte) 46);
					} else if (actor instanceof NpcEntity) {
						tag = ((NpcEntity) actor)
								.getAnimationFrame(-1434529552);
					} else if (actor instanceof ProjectileEntity) {
						tag = ((ProjectileEntity) actor)
								.getTagAlt((short) -449);
					}
					if (tag != 0
							&& tag != PlayerState.localPlayer
									.getSizeOffsetAlt((byte) 22)
							&& -867096999 * client.targetEntityId != tag) {
						level = level * (objectDef.animationId * -906106965)
								/ 100;
						if (level < 0) {
							level = 0;
						} else if (level > 255) {
							level = 255;
						}
					}
				}
				Vector3 pos = actor.getTransform().position;
				int tileX = (int) pos.x - 256 >> 9;
				int tileY = (int) pos.z - 256 >> 9;
				int key = actor == PlayerState.localPlayer ? 0
						: volume + (tileX << 16) + (actor.plane << 24)
								+ (tileY << 8);
				effectQueue[(queueSize -= 2086983215) * 49139505 - 1] = new Effect(
						(byte) (objectDef.vorbisSounds ? 2 : 1), soundId,
						type, 0, level, key, rate, actor);
			}
		}
	}

	/**
	 * Forwards straight to MusicManager.setChannelVolume.
	 */
	public static void setVolumeAlt(int channel, int value) {
		MusicManager.setChannelVolume(channel, value);
	}

	/**
	 * Same checks and arguments as addSoundWithDelay.
	 */
	public static Effect addSoundType4(int soundId, int angle, int radius,
			int volume, int pan, int offsetTicks) {
		if (Settings.preferences.effectVolume
				.getVolume(-784963206) != 0
				&& angle != 0
				&& queueSize * 49139505 < 50
				&& -1 != soundId) {
			Effect effect = new Effect((byte) 1, soundId, angle, radius,
					volume, pan, offsetTicks, null);
			effectQueue[(queueSize -= 2086983215) * 49139505 - 1] = effect;
			return effect;
		}
		return null;
	}

	/**
	 * Same pass as processSoundQueueAlt3: count delays down, load, start or expire effects, remove
	 * finished ones, then handle the music request.
	 */
	public static final void processSoundQueue() {
		InterfaceDrawer.sendRequestPacket(1369478835);
		for (int i = 0; i < 49139505 * queueSize; i++) {
			Effect effect = effectQueue[i];
			boolean remove = false;
			if (effect.activeStream == null) {
				effect.delay -= -2132909191;
				if (effect.delay * -1036806455 >= (effect
						.isVorbis((byte) 14) ? -1500 : -10)) {
					if (1 == effect.type
							&& effect.soundEffect == null) {
						effect.soundEffect = SoundEffect.load(
								LookupTables.lookupIndex,
								effect.soundId * -377742193, 0);
						if (effect.soundEffect == null) {
							continue;
						}
						effect.delay += effect.soundEffect
								.trimLeadingSilence() * -2132909191;
					} else if (effect.isVorbis((byte) 14)
							&& (effect.vorbisSound == null
									|| effect.vorbisStream == null)) {
						if (effect.vorbisSound == null) {
							effect.vorbisSound = VorbisStream
									.loadStreamFromArchive(
											GroupedIntTable.groupedTableIndex,
											effect.soundId * -377742193);
						}
						if (effect.vorbisSound == null) {
							continue;
						}
						if (effect.vorbisStream == null) {
							effect.vorbisStream = effect.vorbisSound
									.createPlaybackStream();
							if (effect.vorbisStream == null) {
								continue;
							}
						}
					}
					if (effect.delay * -1036806455 < 0) {
						int pan = 8192;
						int volume;
						if (-1597484817 * effect.location != 0) {
							int type = -1597484817 * effect.location >> 24 & 3;
							if (type == PlayerState.localPlayer.plane) {
								int range = (effect.location * -1597484817 & 255) << 9;
								int offset = PlayerState.localPlayer
										.getRadius(1475627959) << 8;
								Vector3 pos = PlayerState.localPlayer
										.getTransform().position;
								// A location of 17105669 unpacks to plane 1, tile X 5, tile Y 3
								// and range 5 tiles.
								int tileX = effect.location * -1597484817 >> 16 & 255;
								int dx = (tileX << 9) + 256 - (int) pos.x + offset;
								int tileY = -1597484817 * effect.location >> 8 & 255;
								int dy = offset + ((tileY << 9) + 256 - (int) pos.z);
								// With the player on the tile centre and no radius offset, dx and
								// dy are 0, so dist is -512 and is clamped to 0 below.
								int dist = Math.abs(dx) + Math.abs(dy) - 512;
								if (dist > range) {
									effect.delay = 710271449;
									continue;
								}
								if (dist < 0) {
									dist = 0;
								}
								volume = (range - dist)
										* Settings.preferences.areaVolume
												.getVolume(-1345798977)
										* (effect.volume * 2039314497)
										/ range >> 2;
								if (-1 != effect.sourceX * 1551259769) {
									tileX = effect.sourceX * 1551259769;
									tileY = effect.sourceY * 2134806161;
								}
								if (dx != 0 || dy != 0) {
									// A bearing straight along +z gives atan2 0; with yaw 0 that
									// is -4096 & 16383 = 12288, folded to 4096.
									int angle = -(912050609 * ProbeResult.cameraYaw)
											- (int) (Math.atan2(dx, dy) * 2607.5945876176133)
											- 4096 & 16383;
									if (angle > 8192) {
										angle = 16384 - angle;
									}
									int panWeight;
									if (dist > 0) {
										if (dist >= 4096) {
											panWeight = 16384;
										} else {
											panWeight = 8192
													+ (8192 - dist) / 4096;
										}
									} else {
										panWeight = 8192;
									}
									// Continuing that example, angle 4096 gives 8192 at weight
									// 8192 and at weight 16384, the centre either way.
									pan = (16384 - panWeight >> 1)
											+ angle * panWeight / 8192;
								}
							} else {
								volume = 0;
							}
						} else {
							volume = (effect.type == 3 ? Settings.preferences.backgroundVolume
									.getVolume(-1271974544)
									: Settings.preferences.effectVolume
											.getVolume(-1073982310))
									* (effect.volume * 2039314497) >> 2;
						}
						if (volume > 0) {
							if (effect.type == 1) {
								ByteSampleSource cell = null;
								cell = effect.soundEffect
										.toRawSoundLooped().decodeV1(
												SoundSystem.resampler);
								effect.activeStream = cell
										.createCell(
												effect.rate * 177421491,
												volume, pan);
							} else if (effect.isVorbis((byte) 14)) {
								effect.activeStream = effect.vorbisStream
										.createCell(effect.rate
												* 177421491, volume, pan);
							}
							effect.activeStream
									.setLoopCount(-1832921789
											* effect.loops - 1,
											2016086537);
							SoundStreams.effectMixer
									.addEffect(effect.activeStream);
						}
					}
				} else {
					remove = true;
				}
			} else if (!effect.activeStream
					.isPlaying(1924851156)) {
				remove = true;
			}
			// Same removal as in processSoundQueueAlt3: shrink the count, shift down and revisit
			// slot i.
			if (remove) {
				queueSize -= -2086983215;
				for (int k = i; k < 49139505 * queueSize; k++) {
					effectQueue[k] = effectQueue[1 + k];
				}
				i--;
			}
		}

		// Same deferred-start and MUSIC_ENDED handling as processSoundQueueAlt3.
		if (musicRequestPending
				&& !MusicStreamer.hasPendingLoad(-1203690961)) {
			if (Settings.preferences.musicVolume
					.getVolume(-757382249) != 0
					&& -1 != pendingMusicId * -550591017) {
				if (MusicState.pendingPlayer != null)
					MusicManager.playMusicOnDevice(DefinitionLoader2.definitionLoader2Index,
							pendingMusicId * -550591017, 0,
							Settings.preferences.musicVolume
									.getVolume(-1618515438),
							false, MusicState.pendingPlayer);
				else {
					MusicManager.setTrackParameters(DefinitionLoader2.definitionLoader2Index,
							pendingMusicId * -550591017, 0,
							Settings.preferences.musicVolume
									.getVolume(-1960209556),
							false, 0L, 0);
				}
			}
			musicRequestPending = false;
			MusicState.pendingPlayer = null;
		} else if (Settings.preferences.musicVolume
				.getVolume(-868084876) != 0
				&& -1 != pendingMusicId * -550591017
				&& !MusicStreamer.hasPendingLoad(-1484722238)) {
			OutgoingPacket packet = PacketFactory
					.createOutgoingPacket(OutgoingOpcode.MUSIC_ENDED,
							client.connection.cipher, (byte) 1);
			packet.buffer.writeInt(pendingMusicId * -550591017,
					-1653758413);
			client.connection.queuePacket(packet, (byte) -66);
			pendingMusicId = -1794711015;
		}
	}

	/**
	 * Same two paths as playMusicById: play a matching preloaded loader, or scale the volume and
	 * start or clear by id.
	 */
	public static void playMusicByIdAlt(int musicId, int volume, int mode) {
		if (RequestManager.musicTrackLoader != null
				&& RequestManager.musicTrackLoader.isLoadedWith(-1266780714)
				&& RequestManager.musicTrackLoader.fileId * 855791263 == musicId) {
			ScriptActions2.playSoundAt(RequestManager.musicTrackLoader, volume, -684707190);
			pendingMusicId = 1794711015 * musicId;
			RequestManager.musicTrackLoader = null;
			MusicState.pendingPlayer = null;
			OutgoingPacket packet = PacketFactory
					.createOutgoingPacket(OutgoingOpcode.TRACK_STATUS,
							client.connection.cipher, (byte) 1);
			packet.buffer.writeInt(-1, -994339035);
			client.connection.queuePacket(packet, (byte) 66);
		} else {
			volume = volume
					* Settings.preferences.musicVolume
							.getVolume(-1396697653)
					>> 8;
			if (-1 == musicId && !musicRequestPending) {
				Opcode.clearCachedState(-1233087645);
			} else if (musicId != -1
					&& (musicId != -550591017 * pendingMusicId || !MusicStreamer
							.hasPendingLoad(-1390663229))
					&& volume != 0
					&& !musicRequestPending) {
				EntityNodePool.initRenderState(mode, DefinitionLoader2.definitionLoader2Index,
						musicId, 0, volume, false, new PlaybackListener(),
						(short) -12276);
				ScriptState.resetState(-1968900841);
			}
			if (musicId != -550591017 * pendingMusicId) {
				MusicState.pendingPlayer = null;
			}
			pendingMusicId = 1794711015 * musicId;
			ambientArea = null;
		}
	}

	/**
	 * Replaces the array and zeroes the count, just as clearSoundQueue does.
	 */
	public static void clearSoundQueueAlt3() {
		effectQueue = new Effect[MAX_QUEUE_SIZE];
		queueSize = 0;
	}

	// fills the HSV to RGB lookup table, using a slightly randomised gamma
	static void buildColorTable(int flags) {
		// The table is built once; any later call returns as soon as it exists.
		if (ColorFormatter.colorTable == null) {
			ColorFormatter.colorTable = new int[65536];
			// The gamma is drawn once per build, between 0.685 and 0.715.
			double gamma = 0.7 + (Math.random() * 0.03 - 0.015);
			int index = 0;
			// The index runs h * 128 + l, so a 16-bit colour holds hue in its top 6 bits,
			// saturation in the next 3 and value in the low 7, giving 512 * 128 = 65536 entries.
			for (int h = 0; h < 512; h++) {
				// Hue and saturation sit mid-bucket: hue bucket 0 gives (0 + 1/128) * 360 = 2.8125
				// degrees, and saturation bucket 0 gives 0.0625.
				float hue = ((h >> 3) / 64.0F + 0.0078125F) * 360.0F;
				float sat = (h & 7) / 8.0F + 0.0625F;
				for (int l = 0; l < 128; l++) {
					float val = l / 128.0F;
					float r = 0.0F;
					float g = 0.0F;
					float b = 0.0F;
					float h2 = hue / 60.0F;
					// The usual six-sector HSV split: sector picks the 60-degree slice, frac is
					// the position within it, and p, q and t are the three mixed channel levels.
					int sector = (int) h2;
					int sectorIdx = sector % 6;
					float frac = h2 - sector;
					float p = val * (1.0F - sat);
					float q = val * (1.0F - sat * frac);
					float t = val * (1.0F - sat * (1.0F - frac));
					if (sectorIdx == 0) {
						r = val;
						g = t;
						b = p;
					} else if (1 == sectorIdx) {
						r = q;
						g = val;
						b = p;
					} else if (2 == sectorIdx) {
						r = p;
						g = val;
						b = t;
					} else if (3 == sectorIdx) {
						r = p;
						g = q;
						b = val;
					} else if (sectorIdx == 4) {
						r = t;
						g = p;
						b = val;
					} else if (5 == sectorIdx) {
						r = val;
						g = p;
						b = q;
					}
					// Gamma is applied to each channel before it is scaled by 256.
					r = (float) Math.pow(r, gamma);
					g = (float) Math.pow(g, gamma);
					b = (float) Math.pow(b, gamma);
					int ri = (int) (256.0F * r);
					int gi = (int) (256.0F * g);
					int bi = (int) (256.0F * b);
					// -16777216 is 0xFF000000, an opaque alpha byte, added to the packed red,
					// green and blue.
					int color = -16777216 + (ri << 16) + (gi << 8) + bi;
					ColorFormatter.colorTable[index++] = color;
				}
			}
		}
	}

	/**
	 * Same pass as processSoundQueueAlt3 over the effect queue and the music request.
	 */
	public static final void processSoundQueueAlt() {
		InterfaceDrawer.sendRequestPacket(1347809763);
		for (int i = 0; i < 49139505 * queueSize; i++) {
			Effect effect = effectQueue[i];
			boolean remove = false;
			if (effect.activeStream == null) {
				effect.delay -= -2132909191;
				if (effect.delay * -1036806455 >= (effect
						.isVorbis((byte) 14) ? -1500 : -10)) {
					if (1 == effect.type
							&& effect.soundEffect == null) {
						effect.soundEffect = SoundEffect.load(
								LookupTables.lookupIndex,
								effect.soundId * -377742193, 0);
						if (effect.soundEffect == null) {
							continue;
						}
						effect.delay += effect.soundEffect
								.trimLeadingSilence() * -2132909191;
					} else if (effect.isVorbis((byte) 14)
							&& (effect.vorbisSound == null
									|| effect.vorbisStream == null)) {
						if (effect.vorbisSound == null) {
							effect.vorbisSound = VorbisStream
									.loadStreamFromArchive(
											GroupedIntTable.groupedTableIndex,
											effect.soundId * -377742193);
						}
						if (effect.vorbisSound == null) {
							continue;
						}
						if (effect.vorbisStream == null) {
							effect.vorbisStream = effect.vorbisSound
									.createPlaybackStream();
							if (effect.vorbisStream == null) {
								continue;
							}
						}
					}
					if (effect.delay * -1036806455 < 0) {
						int pan = 8192;
						int volume;
						if (-1597484817 * effect.location != 0) {
							int type = -1597484817 * effect.location >> 24 & 3;
							if (type == PlayerState.localPlayer.plane) {
								int range = (effect.location * -1597484817 & 255) << 9;
								int offset = PlayerState.localPlayer
										.getRadius(1607152514) << 8;
								Vector3 pos = PlayerState.localPlayer
										.getTransform().position;
								int tileX = effect.location * -1597484817 >> 16 & 255;
								int dx = (tileX << 9) + 256 - (int) pos.x + offset;
								int tileY = -1597484817 * effect.location >> 8 & 255;
								int dy = offset + ((tileY << 9) + 256 - (int) pos.z);
								int dist = Math.abs(dx) + Math.abs(dy) - 512;
								if (dist > range) {
									effect.delay = 710271449;
									continue;
								}
								if (dist < 0) {
									dist = 0;
								}
								volume = (range - dist)
										* Settings.preferences.areaVolume
												.getVolume(-962734092)
										* (effect.volume * 2039314497)
										/ range >> 2;
								if (-1 != effect.sourceX * 1551259769) {
									tileX = effect.sourceX * 1551259769;
									tileY = effect.sourceY * 2134806161;
								}
								if (dx != 0 || dy != 0) {
									int angle = -(912050609 * ProbeResult.cameraYaw)
											- (int) (Math.atan2(dx, dy) * 2607.5945876176133)
											- 4096 & 16383;
									if (angle > 8192) {
										angle = 16384 - angle;
									}
									int panWeight;
									if (dist > 0) {
										if (dist >= 4096) {
											panWeight = 16384;
										} else {
											panWeight = 8192
													+ (8192 - dist) / 4096;
										}
									} else {
										panWeight = 8192;
									}
									pan = (16384 - panWeight >> 1)
											+ angle * panWeight / 8192;
								}
							} else {
								volume = 0;
							}
						} else {
							volume = (effect.type == 3 ? Settings.preferences.backgroundVolume
									.getVolume(-1763173000)
									: Settings.preferences.effectVolume
											.getVolume(-618686725))
									* (effect.volume * 2039314497) >> 2;
						}
						if (volume > 0) {
							if (effect.type == 1) {
								ByteSampleSource cell = null;
								cell = effect.soundEffect
										.toRawSoundLooped().decodeV1(
												SoundSystem.resampler);
								effect.activeStream = cell
										.createCell(
												effect.rate * 177421491,
												volume, pan);
							} else if (effect.isVorbis((byte) 14)) {
								effect.activeStream = effect.vorbisStream
										.createCell(effect.rate
												* 177421491, volume, pan);
							}
							effect.activeStream
									.setLoopCount(-1832921789
											* effect.loops - 1,
											2032249748);
							SoundStreams.effectMixer
									.addEffect(effect.activeStream);
						}
					}
				} else {
					remove = true;
				}
			} else if (!effect.activeStream
					.isPlaying(1546929621)) {
				remove = true;
			}
			if (remove) {
				queueSize -= -2086983215;
				for (int k = i; k < 49139505 * queueSize; k++) {
					effectQueue[k] = effectQueue[1 + k];
				}
				i--;
			}
		}

		if (musicRequestPending
				&& !MusicStreamer.hasPendingLoad(-46473003)) {
			if (Settings.preferences.musicVolume
					.getVolume(-1647808666) != 0
					&& -1 != pendingMusicId * -550591017) {
				if (MusicState.pendingPlayer != null)
					MusicManager.playMusicOnDevice(DefinitionLoader2.definitionLoader2Index,
							pendingMusicId * -550591017, 0,
							Settings.preferences.musicVolume
									.getVolume(-731172414),
							false, MusicState.pendingPlayer);
				else {
					MusicManager.setTrackParameters(DefinitionLoader2.definitionLoader2Index,
							pendingMusicId * -550591017, 0,
							Settings.preferences.musicVolume
									.getVolume(-1852619849),
							false, 0L, 0);
				}
			}
			musicRequestPending = false;
			MusicState.pendingPlayer = null;
		} else if (Settings.preferences.musicVolume
				.getVolume(-1431822094) != 0
				&& -1 != pendingMusicId * -550591017
				&& !MusicStreamer.hasPendingLoad(-1088114148)) {
			OutgoingPacket packet = PacketFactory
					.createOutgoingPacket(OutgoingOpcode.MUSIC_ENDED,
							client.connection.cipher, (byte) 1);
			packet.buffer.writeInt(pendingMusicId * -550591017,
					-1992718860);
			client.connection.queuePacket(packet, (byte) 51);
			pendingMusicId = -1794711015;
		}
	}

	/**
	 * Same pass as processSoundQueueAlt3 over the effect queue and the music request.
	 */
	public static final void processSoundQueueAlt2() {
		InterfaceDrawer.sendRequestPacket(-609804768);
		for (int i = 0; i < 49139505 * queueSize; i++) {
			Effect effect = effectQueue[i];
			boolean remove = false;
			if (effect.activeStream == null) {
				effect.delay -= -2132909191;
				if (effect.delay * -1036806455 >= (effect
						.isVorbis((byte) 14) ? -1500 : -10)) {
					if (1 == effect.type
							&& effect.soundEffect == null) {
						effect.soundEffect = SoundEffect.load(
								LookupTables.lookupIndex,
								effect.soundId * -377742193, 0);
						if (effect.soundEffect == null) {
							continue;
						}
						effect.delay += effect.soundEffect
								.trimLeadingSilence() * -2132909191;
					} else if (effect.isVorbis((byte) 14)
							&& (effect.vorbisSound == null
									|| effect.vorbisStream == null)) {
						if (effect.vorbisSound == null) {
							effect.vorbisSound = VorbisStream
									.loadStreamFromArchive(
											GroupedIntTable.groupedTableIndex,
											effect.soundId * -377742193);
						}
						if (effect.vorbisSound == null) {
							continue;
						}
						if (effect.vorbisStream == null) {
							effect.vorbisStream = effect.vorbisSound
									.createPlaybackStream();
							if (effect.vorbisStream == null) {
								continue;
							}
						}
					}
					if (effect.delay * -1036806455 < 0) {
						int pan = 8192;
						int volume;
						if (-1597484817 * effect.location != 0) {
							int type = -1597484817 * effect.location >> 24 & 3;
							if (type == PlayerState.localPlayer.plane) {
								int range = (effect.location * -1597484817 & 255) << 9;
								int offset = PlayerState.localPlayer
										.getRadius(-783703999) << 8;
								Vector3 pos = PlayerState.localPlayer
										.getTransform().position;
								int tileX = effect.location * -1597484817 >> 16 & 255;
								int dx = (tileX << 9) + 256 - (int) pos.x + offset;
								int tileY = -1597484817 * effect.location >> 8 & 255;
								int dy = offset + ((tileY << 9) + 256 - (int) pos.z);
								int dist = Math.abs(dx) + Math.abs(dy) - 512;
								if (dist > range) {
									effect.delay = 710271449;
									continue;
								}
								if (dist < 0) {
									dist = 0;
								}
								volume = (range - dist)
										* Settings.preferences.areaVolume
												.getVolume(-1247772101)
										* (effect.volume * 2039314497)
										/ range >> 2;
								if (-1 != effect.sourceX * 1551259769) {
									tileX = effect.sourceX * 1551259769;
									tileY = effect.sourceY * 2134806161;
								}
								if (dx != 0 || dy != 0) {
									int angle = -(912050609 * ProbeResult.cameraYaw)
											- (int) (Math.atan2(dx, dy) * 2607.5945876176133)
											- 4096 & 16383;
									if (angle > 8192) {
										angle = 16384 - angle;
									}
									int panWeight;
									if (dist > 0) {
										if (dist >= 4096) {
											panWeight = 16384;
										} else {
											panWeight = 8192
													+ (8192 - dist) / 4096;
										}
									} else {
										panWeight = 8192;
									}
									pan = (16384 - panWeight >> 1)
											+ angle * panWeight / 8192;
								}
							} else {
								volume = 0;
							}
						} else {
							volume = (effect.type == 3 ? Settings.preferences.backgroundVolume
									.getVolume(-1041917043)
									: Settings.preferences.effectVolume
											.getVolume(-994640552))
									* (effect.volume * 2039314497) >> 2;
						}
						if (volume > 0) {
							if (effect.type == 1) {
								ByteSampleSource cell = null;
								cell = effect.soundEffect
										.toRawSoundLooped().decodeV1(
												SoundSystem.resampler);
								effect.activeStream = cell
										.createCell(
												effect.rate * 177421491,
												volume, pan);
							} else if (effect.isVorbis((byte) 14)) {
								effect.activeStream = effect.vorbisStream
										.createCell(effect.rate
												* 177421491, volume, pan);
							}
							effect.activeStream
									.setLoopCount(-1832921789
											* effect.loops - 1,
											2128434691);
							SoundStreams.effectMixer
									.addEffect(effect.activeStream);
						}
					}
				} else {
					remove = true;
				}
			} else if (!effect.activeStream
					.isPlaying(2007678526)) {
				remove = true;
			}
			if (remove) {
				queueSize -= -2086983215;
				for (int k = i; k < 49139505 * queueSize; k++) {
					effectQueue[k] = effectQueue[1 + k];
				}
				i--;
			}
		}

		if (musicRequestPending
				&& !MusicStreamer.hasPendingLoad(-705143606)) {
			if (Settings.preferences.musicVolume
					.getVolume(-1693023535) != 0
					&& -1 != pendingMusicId * -550591017) {
				if (MusicState.pendingPlayer != null)
					MusicManager.playMusicOnDevice(DefinitionLoader2.definitionLoader2Index,
							pendingMusicId * -550591017, 0,
							Settings.preferences.musicVolume
									.getVolume(-1829689390),
							false, MusicState.pendingPlayer);
				else {
					MusicManager.setTrackParameters(DefinitionLoader2.definitionLoader2Index,
							pendingMusicId * -550591017, 0,
							Settings.preferences.musicVolume
									.getVolume(-1901734225),
							false, 0L, 0);
				}
			}
			musicRequestPending = false;
			MusicState.pendingPlayer = null;
		} else if (Settings.preferences.musicVolume
				.getVolume(-1100000787) != 0
				&& -1 != pendingMusicId * -550591017
				&& !MusicStreamer.hasPendingLoad(-1527978562)) {
			OutgoingPacket packet = PacketFactory
					.createOutgoingPacket(OutgoingOpcode.MUSIC_ENDED,
							client.connection.cipher, (byte) 1);
			packet.buffer.writeInt(pendingMusicId * -550591017,
					-1870720964);
			client.connection.queuePacket(packet, (byte) -74);
			pendingMusicId = -1794711015;
		}
	}

	/**
	 * Same check and TRACK_STATUS report as sendPendingMusicRequest.
	 */
	static void sendPendingMusicRequestAlt() {
		if (RequestManager.musicTrackLoader != null
				&& !RequestManager.musicTrackLoader.isLoadedWith(-2092780157)) {
			if (RequestManager.musicTrackLoader.tryLoadWith(1574320854)) {
				OutgoingPacket packet = PacketFactory
						.createOutgoingPacket(OutgoingOpcode.TRACK_STATUS,
								client.connection.cipher,
								(byte) 1);
				packet.buffer.writeInt(
						RequestManager.musicTrackLoader.fileId * 855791263,
						-827989584);
				client.connection.queuePacket(packet, (byte) 92);
			}
		}
	}

	/**
	 * Advances the mix of each channel that exists.
	 */
	public static void restartAudioMixers() {
		if (MusicOutput.musicChannel != null) {
			MusicOutput.musicChannel.advanceMix();
		}
		if (EffectOutput.effectChannel != null) {
			EffectOutput.effectChannel.advanceMix();
		}
	}

	/**
	 * Same checks and arguments as addSoundType2: a kind 1 effect gated on the effect volume.
	 */
	public static Effect addSoundType3(int soundId, int angle, int radius,
			int volume, int pan) {
		if (Settings.preferences.effectVolume
				.getVolume(-1877832184) != 0
				&& angle != 0
				&& 49139505 * queueSize < 50
				&& soundId != -1) {
			Effect effect = new Effect((byte) 1, soundId, angle, radius,
					volume, 0, pan, null);
			effectQueue[(queueSize -= 2086983215) * 49139505 - 1] = effect;
			return effect;
		}
		return null;
	}

	/**
	 * Advances the mix of each channel that exists.
	 */
	public static void resumeAudioMixers() {
		if (MusicOutput.musicChannel != null) {
			MusicOutput.musicChannel.advanceMix();
		}
		if (EffectOutput.effectChannel != null) {
			EffectOutput.effectChannel.advanceMix();
		}
	}

	/**
	 * Same scaling and null handling as playMusicTrack.
	 */
	public static void playMusicTrackAlt(MusicTrackLoader track, int volume) {
		volume = volume
				* Settings.preferences.musicVolume
						.getVolume(-1999616736)
				>> 8;
		if (track == null) {
			Opcode.clearCachedState(-1028627737);
		} else {
			VertexGroup.play(track, volume, (short) 1478);
			ProgressRecord.clearCachedState(-1483397488);
		}
	}

	static final void executeDistanceOpcode(ScriptState state, byte flags) {
		// Pops two ints at once, since 196624946 is twice the 98312473 step. It reads a below b,
		// then pushes OutgoingPacket.sumByKey(a, b, true) into a's slot, leaving one value fewer.
		state.stackPointer -= 196624946;
		int a = state.intStack[state.stackPointer * -937710807];
		int b = state.intStack[state.stackPointer * -937710807 + 1];
		state.intStack[(state.stackPointer += 98312473)
				* -937710807 - 1] = OutgoingPacket.sumByKey(a, b,
						true, (byte) -89);
	}

	/**
	 * Same distance-based fade as updateAmbientVolume.
	 */
	static void updateAmbientVolumeAlt() {
		if (activeAmbientArea != null) {
			Vector3 pos = Vector3
					.copy(PlayerState.localPlayer
							.getTransform().position);
			TileCoord tile = client.activeRegion
					.getOffset(1343389091);
			pos.x += tile.localX * -843659437 << 9;
			pos.z += tile.localY * -1518942839 << 9;
			pos.subtractXyz(activeAmbientArea.x * -482967617,
					pos.y,
					activeAmbientArea.z * 385663077);
			float dist = pos.magnitude();
			pos.release5();
			float gain = 0.0F;
			if (dist < activeAmbientArea.innerRadius * -1043305505) {
				gain = 1.0F;
			} else if (dist > activeAmbientArea.outerRadius * -1323185135) {
				gain = 0.0F;
			} else {
				dist -= activeAmbientArea.innerRadius * -1043305505;
				gain = 1.0F
						- dist
								/ (activeAmbientArea.fadeDistance * -1087881237);
			}
			MusicManager.player.setSecondaryVolume((int) (256.0F * gain),
					-2139262126);
		}
	}

	/**
	 * Same steps as initAudioMixers; it also needs SoundStreams.effectMixer to exist already.
	 */
	public static void initAudioMixersAlt2() {
		BundleLoader.flushCaches((byte) 15);
		SoundMixer.applyOutputFormat(
				22050,
				Settings.preferences.stereo
						.getValue(2031400494) == 1,
				2);
		MusicOutput.musicChannel = SoundMixer.openMixer(SceneSpot.canvas,
				0, 22050);
		EntityRegistry.addToRegistry(true,
				MidiPlayer.createWithDefaults(null, (byte) 108),
				-691921390);
		EffectOutput.effectChannel = SoundMixer.openMixer(SceneSpot.canvas,
				1, 2048);
		EffectOutput.effectChannel
				.setActiveSound(SoundStreams.effectMixer);
	}

	/**
	 * Replaces the array and zeroes the count; mixer streams are left alone.
	 */
	public static void clearSoundQueue() {
		effectQueue = new Effect[MAX_QUEUE_SIZE];
		queueSize = 0;
	}

	/**
	 * Same checks and arguments as addSoundType2: a kind 1 effect gated on the effect volume.
	 */
	public static Effect addSoundType1(int soundId, int angle, int radius,
			int volume, int pan) {
		if (Settings.preferences.effectVolume
				.getVolume(-875331298) != 0
				&& angle != 0
				&& 49139505 * queueSize < 50
				&& soundId != -1) {
			Effect effect = new Effect((byte) 1, soundId, angle, radius,
					volume, 0, pan, null);
			effectQueue[(queueSize -= 2086983215) * 49139505 - 1] = effect;
			return effect;
		}
		return null;
	}

	/** Same as randomPowerOfTwo: a value between min and max, evenly spread on a log2 scale. */
	static int randomPowerOfTwo(int min, int max, byte dummy) {
		return randomPowerOfTwo(min, max);
	}
}
