/**
 * Tracks positional sound emitters and drives their playback each tick. Each AnimatedEffect node
 * sits in one of three collections, chosen by its source: objectEffects for scene objects with a
 * definition, npcEffects for NpcEntity sources, and graphicEffects for Player sources, keyed by
 * Player index. The add methods build an effect from its source, and the update methods recompute
 * its sound fields when that source changes. The advance methods resync actor effects to their
 * current animation state and position, then pass every effect to
 * PacketWriter.updateAnimatedEffect with the listener position and elapsed time. The move methods
 * turn listener distance into a volume and pan and start, retarget or stop cells in
 * SoundSystem.soundCellQueue; removal paths take an effect's cells out of that queue before
 * unlinking the node.
 */
public class AnimatedEffect extends Node {

	/**
	 * Playback stream created from ambientSound. It is kept while the ambient cell plays and
	 * cleared, together with ambientSound, once that cell is no longer linked, so the next ambient
	 * play builds a fresh one.
	 */
	FloatSampleSource ambientStream;

	/**
	 * Effects created with an object definition. The add methods append with linkLast; walks start
	 * at lastNodeD and step with advanceCursor.
	 */
	static NodeList objectEffects = new NodeList();

	/**
	 * Effects created with an NpcEntity source. Their area and sound id are refreshed from the
	 * entity on every advance call.
	 */
	static NodeList npcEffects = new NodeList();

	/**
	 * Sound level factor. The move methods multiply it by the area volume setting and shift right
	 * by 8. While an actor effect fades out before switching ids, the advance methods lower it by
	 * a fixed step on each call.
	 */
	int fadeTime;

	/**
	 * Its value 3 matches the state byte the advance loops assign when the current frame equals
	 * one of the four turn animation fields.
	 */
	static final int STATE_ENDED = 3;

	/**
	 * Low x edge of the effect's area, in the same fine units as the listener x. For objects it is
	 * tileX << 9; for actors it is the transform position x.
	 */
	int startX;

	int startY;

	/**
	 * High x edge of the area. Distance is counted only outside the span from startX to currentX,
	 * so a listener between the two edges adds nothing on x.
	 */
	int currentX;

	int currentY;

	/**
	 * Distance, after the 256 margin, within which the volume stays at full level; linear falloff
	 * starts beyond it.
	 */
	int delay;

	/**
	 * Largest margin-adjusted distance at which the effect is audible. Zero makes the move methods
	 * stop and drop both cells.
	 */
	int range;

	/**
	 * Its value 0 matches the state byte used when there is no current frame or the animation
	 * still has time remaining.
	 */
	static final int STATE_NONE = 0;

	/**
	 * Object source. When it is non-null, the update methods take the object branch and ignore
	 * npcSource and graphicSource.
	 */
	ObjectDefinition4 definition;

	/**
	 * Looping cell playing cachedObjectId. It is registered in SoundSystem.soundCellQueue, so
	 * whoever drops this reference must remove the cell from that queue first.
	 */
	SampleStream primaryCell;

	/**
	 * Player source. Its index is the key under which the effect is stored in graphicEffects.
	 */
	Player graphicSource;

	/**
	 * Its value 1 matches the default state byte, kept when the current frame falls into none of
	 * the checked groups.
	 */
	static final int STATE_MOVING = 1;

	/**
	 * Lower bound for the first argument passed to createCell. When both bounds read as 256, the
	 * value 256 is used without drawing a random number.
	 */
	int minScale;

	/**
	 * Sound id the primary cell plays. The move methods skip an effect whose id reads as -1 and
	 * has no ambient ids, and only load a sound when the id reads as 0 or more.
	 */
	int cachedObjectId;

	/**
	 * Its value 2 matches the state byte used when the current frame equals varpIndex,
	 * varpValueMin, headIconIndex or varpValueMax of the sequence definition.
	 */
	static final int STATE_STOPPED = 2;

	/**
	 * State byte the advance loops last acted on. It is updated only once a switch completes, so a
	 * pending fade keeps reentering the switch branch on later calls.
	 */
	int lastState = 0;

	/**
	 * Player-sourced effects, hashed by Player index. Lookups from removeSpawnedProjectile and
	 * tryPlayGraphic use the same key that addProjectile stores with.
	 */
	static LinkedNodeTable graphicEffects = new LinkedNodeTable(16);

	/**
	 * Candidate ids for one-shot ambient sounds; each play picks one uniformly at random. Null
	 * disables the ambient channel. Only the object paths set it.
	 */
	int[] ambientSoundIds;

	/**
	 * Upper bound paired with minScale for the first createCell argument.
	 */
	int maxScale;

	/**
	 * Level the effect is on. The move methods play sound only when it equals the level argument.
	 */
	int plane;

	/**
	 * Selects the VorbisStream path when true and the SoundEffect path when false. A change in
	 * this value, like a change of id, makes the update methods drop the primary cell.
	 */
	boolean streamed;

	/**
	 * Cached stream source for cachedObjectId. It is kept across calls so that a failed or
	 * finished createPlaybackStream does not reload the archive entry.
	 */
	VorbisStream primarySound;

	/**
	 * Playback stream built from primarySound. It is cleared whenever the id or the streamed flag
	 * changes.
	 */
	FloatSampleSource primaryStream;

	/**
	 * Equals 1 << 9, the factor the << 9 shifts apply when tile coordinates and tile counts become
	 * area units.
	 */
	static final int TILE_UNITS = 512;

	/**
	 * Lower bound of the random wait, in elapsed units, before the next ambient sound may start.
	 */
	int minDelay;

	/**
	 * Upper bound of that wait; the drawn value is always below it, because Math.random() returns
	 * values under 1.
	 */
	int maxDelay;

	/**
	 * NpcEntity source. Its frame supplies the area, fade and scale values, and its animation
	 * state selects the sound id.
	 */
	NpcEntity npcSource;

	/**
	 * Set when the source can change its variant: an object with multiLocIds, or an NPC frame with
	 * transforms. The refresh-all methods recompute only flagged effects.
	 */
	boolean needsRefresh;

	/**
	 * Cached streamed ambient sound. It is chosen at random only when it is null, so it keeps the
	 * same id until the ambient cell finishes.
	 */
	VorbisStream ambientSound;

	/**
	 * Countdown to the next ambient sound. It is lowered by elapsed only while no ambient cell
	 * exists, so the wait begins once the previous one-shot has finished.
	 */
	int spawnCountdown;

	/**
	 * Selects the VorbisStream path for ambient sounds instead of SoundEffect.
	 */
	boolean ambientStreamed;

	/**
	 * One-shot ambient cell, created with loop count 0. Once isLinked reports false it is treated
	 * as finished and released.
	 */
	SampleStream ambientCell;

	public static void removeProjectile(int level, int tileX, int tileY, ObjectDefinition4 objectDef) {
		// Only objectEffects is searched, so actor effects are never matched here.
		for (AnimatedEffect effect = (AnimatedEffect) objectEffects.lastNodeD((byte) 47); effect != null; effect = (AnimatedEffect) objectEffects.advanceCursor(-728983558)) {
			// Matches on level, exact tile origin and the plane field of both definitions. For
			// example, tile (10, 20) needs startX 5120 and startY 10240, because 10 << 9 = 5120
			// and 20 << 9 = 10240.
			if (level == 484760825 * effect.plane && 1865857195 * effect.startX == tileX << 9 && tileY << 9 == 107818453 * effect.startY && 1910675869 * objectDef.plane == 1910675869 * effect.definition.plane) {
				// Cells are removed from the queue before unlinking, so the queue keeps no cell
				// owned by a node that is no longer listed.
				if (effect.primaryCell != null) {
					SoundSystem.soundCellQueue.remove(effect.primaryCell);
					effect.primaryCell = null;
				}

				if (effect.ambientCell != null) {
					SoundSystem.soundCellQueue.remove(effect.ambientCell);
					effect.ambientCell = null;
				}

				effect.unlink(328721390);
				// Only the first matching effect is removed; a second effect with the same key
				// stays in the list.
				return;
			}
		}

	}

	/**
	 * Recomputes the sound fields from whichever source is set, object first, then NPC, then
	 * Player. If the resulting id or streamed flag differs from the values held before the call, a
	 * playing primary cell is dropped so the move step loads the new sound. The ambient cell is
	 * left playing.
	 */
	void updateDefinition(int dummy) {
		// Captured before any branch rewrites the fields, so the final check compares old and new
		// values.
		int previousId = 11380673 * this.cachedObjectId;
		boolean previousStreamed = this.streamed;
		if (this.definition != null) {
			// In view mode 1, SceneLoader.alternateTarget is passed as the second context
			// instead of the usual one.
			ObjectDefinition4 transformed = this.definition.resolveTransform(TransformHolder.transformContext, 1 == client.viewMode * 2106080509 ? SceneLoader.alternateTarget : TransformHolder.transformContext, 1431639057);
			// A null result means the object has no active variant in the current context.
			if (transformed != null) {
				this.cachedObjectId = -949108835 * transformed.animationId;
				this.streamed = transformed.streamed;
				// Tile count to area units: an ambientSoundChance of 3 gives a range of 3 << 9 =
				// 1536.
				this.range = -1387032435 * (transformed.ambientSoundChance * 1661009997 << 9);
				this.fadeTime = -205520601 * transformed.ambientSoundRange;
				this.minDelay = -701890059 * transformed.animationMinDelay;
				this.maxDelay = transformed.animationMaxDelay * 1765421237;
				this.ambientSoundIds = transformed.ambientSoundIds;
				this.ambientStreamed = transformed.ambientStreamed;
				// The scale bounds come from the object's minimapColorB and minimapColorA fields.
				this.maxScale = 756873899 * transformed.minimapColorB;
				this.minScale = transformed.minimapColorA * -2133337169;
			} else {
				// The range is set to 0, which makes the next move call stop and release both
				// cells of this effect.
				this.cachedObjectId = -138569793;
				this.streamed = false;
				this.range = 0;
				this.fadeTime = 0;
				this.minDelay = 0;
				this.maxDelay = 0;
				this.ambientSoundIds = null;
				this.ambientStreamed = false;
				this.maxScale = -1751456512;
				this.minScale = 1187012352;
				this.delay = 0;
			}
		} else if (this.npcSource != null) {
			// The id is derived from the NPC's current animation state, so the NPC fields are
			// rewritten only when that id changes.
			int sequenceId = getNpcAnimationIndex(this.npcSource);
			if (sequenceId != previousId) {
				this.cachedObjectId = sequenceId * 138569793;
				ActiveFrame frame = this.npcSource.frame;
				// The frame is resolved through the shared transform context before any of its
				// values are read.
				if (frame.transforms != null) {
					frame = frame.resolve(TransformHolder.transformContext, TransformHolder.transformContext, -1873125472);
				}

				if (frame != null) {
					// sizeX and sizeY are tile counts: a sizeX of 4 gives a range of 2048, and a
					// sizeY of 1 gives a full-volume radius of 512.
					this.range = -1387032435 * (-869092183 * frame.sizeX << 9);
					this.delay = 409186099 * (frame.sizeY * -1441650451 << 9);
					this.fadeTime = -210536809 * frame.fadeTime;
					this.streamed = frame.looped;
					this.maxScale = frame.maxVolume * -1088169833;
					this.minScale = frame.minVolume * 1583734079;
				} else {
					this.delay = 0;
					this.range = 0;
					this.fadeTime = 0;
					// When the resolved frame is null, the looped flag is taken from the entity's
					// own unresolved frame.
					this.streamed = this.npcSource.frame.looped;
					this.maxScale = -1751456512;
					this.minScale = 1187012352;
				}
			}
		} else if (this.graphicSource != null) {
			// The Player branch runs on every call, with no check on whether the id changed.
			this.cachedObjectId = SpotAnimationUtil.getAnimId(this.graphicSource, -584336956) * 138569793;
			this.streamed = this.graphicSource.reverse;
			this.range = (this.graphicSource.rangeTiles * -873824407 << 9) * -1387032435;
			this.delay = 0;
			this.fadeTime = this.graphicSource.fadeRate * -393143237;
			this.maxScale = -1751456512;
			this.minScale = 1187012352;
		}

		// The cell is dropped only when one exists; the stream and sound caches are cleared with
		// it, so the next start loads the new id.
		if ((this.cachedObjectId * 11380673 != previousId || this.streamed != previousStreamed) && this.primaryCell != null) {
			SoundSystem.soundCellQueue.remove(this.primaryCell);
			this.primaryCell = null;
			this.primaryStream = null;
			this.primarySound = null;
		}

	}

	/**
	 * Removes every object effect and, when includeActors is true, every NPC and Player effect
	 * too, taking their cells out of the sound queue first.
	 */
	public static void resetProjectiles(boolean includeActors) {
		// Object effects are drained first; the actor collections are handled only once this walk
		// reaches null.
		AnimatedEffect effect = (AnimatedEffect) objectEffects.lastNodeD((byte) 60);

		while (true) {
			if (effect == null) {
				if (includeActors) {
					// Actor effects only need their primary cell removed: ambientSoundIds is set
					// only on the object paths, so an actor effect never starts an ambient cell.
					for (effect = (AnimatedEffect) npcEffects.lastNodeD((byte) 19); effect != null; effect = (AnimatedEffect) npcEffects.advanceCursor(-1301626813)) {
						if (effect.primaryCell != null) {
							SoundSystem.soundCellQueue.remove(effect.primaryCell);
							effect.primaryCell = null;
						}

						effect.unlink(71317411);
					}

					for (effect = (AnimatedEffect) graphicEffects.getFirst(-405853513); effect != null; effect = (AnimatedEffect) graphicEffects.advanceNode(295988715)) {
						if (effect.primaryCell != null) {
							SoundSystem.soundCellQueue.remove(effect.primaryCell);
							effect.primaryCell = null;
						}

						effect.unlink(1883251975);
					}
				}

				return;
			}

			if (effect.primaryCell != null) {
				SoundSystem.soundCellQueue.remove(effect.primaryCell);
				effect.primaryCell = null;
			}

			if (effect.ambientCell != null) {
				SoundSystem.soundCellQueue.remove(effect.ambientCell);
				effect.ambientCell = null;
			}

			// Unlinking happens before advanceCursor is called, so each step reads the list after
			// the current node is gone.
			effect.unlink(-484221688);
			effect = (AnimatedEffect) objectEffects.advanceCursor(-1431224580);
		}
	}

	/**
	 * Behaves as resetProjectiles: it clears object effects always and actor effects only when
	 * includeActors is true.
	 */
	public static void discardProjectiles(boolean includeActors) {
		AnimatedEffect effect = (AnimatedEffect) objectEffects.lastNodeD((byte) 105);

		while (true) {
			if (effect == null) {
				if (includeActors) {
					// NPC effects are cleared before Player effects; the two walks are independent
					// of each other.
					for (effect = (AnimatedEffect) npcEffects.lastNodeD((byte) 37); effect != null; effect = (AnimatedEffect) npcEffects.advanceCursor(-1365657360)) {
						if (effect.primaryCell != null) {
							SoundSystem.soundCellQueue.remove(effect.primaryCell);
							effect.primaryCell = null;
						}

						effect.unlink(1120481848);
					}

					for (effect = (AnimatedEffect) graphicEffects.getFirst(-405853513); effect != null; effect = (AnimatedEffect) graphicEffects.advanceNode(-514944650)) {
						if (effect.primaryCell != null) {
							SoundSystem.soundCellQueue.remove(effect.primaryCell);
							effect.primaryCell = null;
						}

						effect.unlink(400062118);
					}
				}

				return;
			}

			if (effect.primaryCell != null) {
				SoundSystem.soundCellQueue.remove(effect.primaryCell);
				effect.primaryCell = null;
			}

			if (effect.ambientCell != null) {
				SoundSystem.soundCellQueue.remove(effect.ambientCell);
				effect.ambientCell = null;
			}

			effect.unlink(-2057634971);
			// The next node comes from the list cursor after the current one has been unlinked.
			effect = (AnimatedEffect) objectEffects.advanceCursor(-1254853305);
		}
	}

	/**
	 * Recomputes sound fields for flagged object and NPC effects. Player effects are skipped here;
	 * they are refreshed through the tryPlayGraphic methods.
	 */
	public static void refreshAllDefinitions() {
		AnimatedEffect effect;
		for (effect = (AnimatedEffect) objectEffects.lastNodeD((byte) 80); effect != null; effect = (AnimatedEffect) objectEffects.advanceCursor(-737562068)) {
			// Unflagged effects keep the fields set at creation, because their source cannot
			// change variant.
			if (effect.needsRefresh) {
				effect.updateDefinition(-1868190036);
			}
		}

		for (effect = (AnimatedEffect) npcEffects.lastNodeD((byte) 109); effect != null; effect = (AnimatedEffect) npcEffects.advanceCursor(-1423371146)) {
			if (effect.needsRefresh) {
				effect.updateDefinition(-1868190036);
			}
		}

	}

	/**
	 * Removes the first object effect at the given level and tile whose definition plane matches,
	 * then stops searching.
	 */
	public static void removeProjectileAt(int level, int tileX, int tileY, ObjectDefinition4 objectDef) {
		for (AnimatedEffect effect = (AnimatedEffect) objectEffects.lastNodeD((byte) 70); effect != null; effect = (AnimatedEffect) objectEffects.advanceCursor(-931028017)) {
			// Positions compare in area units, so tileX << 9 must equal the stored startX exactly.
			if (level == 484760825 * effect.plane && 1865857195 * effect.startX == tileX << 9 && tileY << 9 == 107818453 * effect.startY && 1910675869 * objectDef.plane == 1910675869 * effect.definition.plane) {
				if (effect.primaryCell != null) {
					SoundSystem.soundCellQueue.remove(effect.primaryCell);
					effect.primaryCell = null;
				}

				if (effect.ambientCell != null) {
					SoundSystem.soundCellQueue.remove(effect.ambientCell);
					effect.ambientCell = null;
				}

				// The effect leaves objectEffects; its fields are not reset.
				effect.unlink(-1943778620);
				return;
			}
		}

	}

	/**
	 * Chooses which of the frame's sound ids fits the NPC's current animation, returning -1 when
	 * the frame's transforms resolve to nothing. No current frame, or time remaining, gives
	 * idleVolume. A frame equal to varpIndex, varpValueMin, headIconIndex or varpValueMax gives
	 * runVolume, and a turn animation gives walkVolume; anything else keeps baseVolume. This order
	 * matches the 0, 2, 3 and 1 state bytes of the advance loops.
	 */
	static int getNpcAnimationIndex(NpcEntity npc) {
		ActiveFrame frame = npc.frame;
		if (frame.transforms != null) {
			frame = frame.resolve(TransformHolder.transformContext, TransformHolder.transformContext, -1873125472);
			if (frame == null) {
				return -1;
			}
		}

		// Default for frames that match none of the checked groups, the state-1 case.
		int result = -702410857 * frame.baseVolume;
		NpcDefinition sequence = npc.getSequenceDefinition((byte) -47);
		int currentFrame = npc.animationState.getCurrentFrame(-1868408163);
		// The idle case wins even when the frame matches a group, as long as the animation still
		// has time remaining.
		if (currentFrame != -1 && !npc.animationState.hasRemainingTime(-1269421011)) {
			// The four group checks are joined with &&, so any single match sends control to the
			// runVolume branch.
			if (currentFrame != sequence.varpIndex * -507954565 && currentFrame != sequence.varpValueMin * 899098661 && -542865139 * sequence.headIconIndex != currentFrame && sequence.varpValueMax * -1778858655 != currentFrame) {
				if (currentFrame == 574941571 * sequence.turnAnimation || 1402189619 * sequence.turnLeftAnimation == currentFrame || -2049507921 * sequence.turnBackAnimation == currentFrame || -1626086259 * sequence.turnRightAnimation == currentFrame) {
					result = 318310465 * frame.walkVolume;
				}
			} else {
				result = -884370277 * frame.runVolume;
			}
		} else {
			result = 748352463 * frame.idleVolume;
		}

		return result;
	}

	/**
	 * Recomputes the sound fields as updateDefinition does, dropping the primary cell when the id
	 * or streamed flag changes.
	 */
	void updateObjectState() {
		int previousId = 11380673 * this.cachedObjectId;
		boolean previousStreamed = this.streamed;
		if (this.definition != null) {
			// In view mode 1, SceneLoader.alternateTarget replaces the second transform context.
			ObjectDefinition4 transformed = this.definition.resolveTransform(TransformHolder.transformContext, 1 == client.viewMode * 2106080509 ? SceneLoader.alternateTarget : TransformHolder.transformContext, 1572746349);
			if (transformed != null) {
				this.cachedObjectId = -949108835 * transformed.animationId;
				this.streamed = transformed.streamed;
				this.range = -1387032435 * (transformed.ambientSoundChance * 1661009997 << 9);
				this.fadeTime = -205520601 * transformed.ambientSoundRange;
				this.minDelay = -701890059 * transformed.animationMinDelay;
				this.maxDelay = transformed.animationMaxDelay * 1765421237;
				this.ambientSoundIds = transformed.ambientSoundIds;
				this.ambientStreamed = transformed.ambientStreamed;
				this.maxScale = 756873899 * transformed.minimapColorB;
				this.minScale = transformed.minimapColorA * -2133337169;
			} else {
				this.cachedObjectId = -138569793;
				this.streamed = false;
				this.range = 0;
				this.fadeTime = 0;
				this.minDelay = 0;
				this.maxDelay = 0;
				// Clearing ambientSoundIds keeps the move methods from starting new ambient sounds
				// for an object without a variant.
				this.ambientSoundIds = null;
				this.ambientStreamed = false;
				this.maxScale = -1751456512;
				this.minScale = 1187012352;
				this.delay = 0;
			}
		} else if (this.npcSource != null) {
			int sequenceId = getNpcAnimationIndex(this.npcSource);
			// Comparing against the id captured at entry skips the NPC branch while the animation
			// id is unchanged.
			if (sequenceId != previousId) {
				this.cachedObjectId = sequenceId * 138569793;
				ActiveFrame frame = this.npcSource.frame;
				if (frame.transforms != null) {
					frame = frame.resolve(TransformHolder.transformContext, TransformHolder.transformContext, -1873125472);
				}

				if (frame != null) {
					this.range = -1387032435 * (-869092183 * frame.sizeX << 9);
					this.delay = 409186099 * (frame.sizeY * -1441650451 << 9);
					this.fadeTime = -210536809 * frame.fadeTime;
					this.streamed = frame.looped;
					this.maxScale = frame.maxVolume * -1088169833;
					this.minScale = frame.minVolume * 1583734079;
				} else {
					this.delay = 0;
					this.range = 0;
					this.fadeTime = 0;
					this.streamed = this.npcSource.frame.looped;
					this.maxScale = -1751456512;
					this.minScale = 1187012352;
				}
			}
		} else if (this.graphicSource != null) {
			this.cachedObjectId = SpotAnimationUtil.getAnimId(this.graphicSource, 547375057) * 138569793;
			this.streamed = this.graphicSource.reverse;
			this.range = (this.graphicSource.rangeTiles * -873824407 << 9) * -1387032435;
			this.delay = 0;
			this.fadeTime = this.graphicSource.fadeRate * -393143237;
			this.maxScale = -1751456512;
			this.minScale = 1187012352;
		}

		// Because previousId was read before the branches, a Player effect whose id stays the same
		// keeps its cell even though its fields were rewritten.
		if ((this.cachedObjectId * 11380673 != previousId || this.streamed != previousStreamed) && this.primaryCell != null) {
			SoundSystem.soundCellQueue.remove(this.primaryCell);
			this.primaryCell = null;
			this.primaryStream = null;
			this.primarySound = null;
		}

	}

	/**
	 * Recomputes the sound fields as updateDefinition does, dropping the primary cell when the id
	 * or streamed flag changes.
	 */
	void updateObjectStateCopy() {
		int previousId = 11380673 * this.cachedObjectId;
		boolean previousStreamed = this.streamed;
		if (this.definition != null) {
			ObjectDefinition4 transformed = this.definition.resolveTransform(TransformHolder.transformContext, 1 == client.viewMode * 2106080509 ? SceneLoader.alternateTarget : TransformHolder.transformContext, 1976159785);
			if (transformed != null) {
				this.cachedObjectId = -949108835 * transformed.animationId;
				this.streamed = transformed.streamed;
				this.range = -1387032435 * (transformed.ambientSoundChance * 1661009997 << 9);
				this.fadeTime = -205520601 * transformed.ambientSoundRange;
				this.minDelay = -701890059 * transformed.animationMinDelay;
				this.maxDelay = transformed.animationMaxDelay * 1765421237;
				this.ambientSoundIds = transformed.ambientSoundIds;
				this.ambientStreamed = transformed.ambientStreamed;
				this.maxScale = 756873899 * transformed.minimapColorB;
				this.minScale = transformed.minimapColorA * -2133337169;
			} else {
				// No resolved variant: range 0 silences the effect on the next move call.
				this.cachedObjectId = -138569793;
				this.streamed = false;
				this.range = 0;
				this.fadeTime = 0;
				this.minDelay = 0;
				this.maxDelay = 0;
				this.ambientSoundIds = null;
				this.ambientStreamed = false;
				this.maxScale = -1751456512;
				this.minScale = 1187012352;
				this.delay = 0;
			}
		} else if (this.npcSource != null) {
			// A result of -1 from getNpcAnimationIndex is stored like any other id.
			int sequenceId = getNpcAnimationIndex(this.npcSource);
			if (sequenceId != previousId) {
				this.cachedObjectId = sequenceId * 138569793;
				ActiveFrame frame = this.npcSource.frame;
				if (frame.transforms != null) {
					frame = frame.resolve(TransformHolder.transformContext, TransformHolder.transformContext, -1873125472);
				}

				if (frame != null) {
					this.range = -1387032435 * (-869092183 * frame.sizeX << 9);
					this.delay = 409186099 * (frame.sizeY * -1441650451 << 9);
					this.fadeTime = -210536809 * frame.fadeTime;
					this.streamed = frame.looped;
					this.maxScale = frame.maxVolume * -1088169833;
					this.minScale = frame.minVolume * 1583734079;
				} else {
					this.delay = 0;
					this.range = 0;
					this.fadeTime = 0;
					this.streamed = this.npcSource.frame.looped;
					this.maxScale = -1751456512;
					this.minScale = 1187012352;
				}
			}
		} else if (this.graphicSource != null) {
			this.cachedObjectId = SpotAnimationUtil.getAnimId(this.graphicSource, -1246631354) * 138569793;
			this.streamed = this.graphicSource.reverse;
			this.range = (this.graphicSource.rangeTiles * -873824407 << 9) * -1387032435;
			this.delay = 0;
			this.fadeTime = this.graphicSource.fadeRate * -393143237;
			this.maxScale = -1751456512;
			this.minScale = 1187012352;
		}

		// The caches are cleared only with the cell; without a cell, stale caches stay until the
		// next start path replaces them.
		if ((this.cachedObjectId * 11380673 != previousId || this.streamed != previousStreamed) && this.primaryCell != null) {
			SoundSystem.soundCellQueue.remove(this.primaryCell);
			this.primaryCell = null;
			this.primaryStream = null;
			this.primarySound = null;
		}

	}

	/**
	 * Creates one effect for the first non-null source, checked in order object, NPC, Player, and
	 * adds it to that source's collection. Its origin is the tile scaled by 512. Objects extend by
	 * their footprint, actors by size or radius. With every source null, the effect is built but
	 * linked nowhere.
	 */
	public static void addProjectile(int level, int tileX, int tileY, int rotation, ObjectDefinition4 objectDef, NpcEntity npc, Player spot) {
		AnimatedEffect effect = new AnimatedEffect();
		effect.plane = level * 2037720393;
		// Origin in area units: tile 10 gives 5120.
		effect.startX = 1673495043 * (tileX << 9);
		effect.startY = (tileY << 9) * -42294403;
		if (objectDef != null) {
			effect.definition = objectDef;
			int sizeX = -935727759 * objectDef.widthPx;
			int sizeY = objectDef.widthSpan * 514121989;
			// Rotations 1 and 3 swap the footprint's dimensions.
			if (1 == rotation || 3 == rotation) {
				sizeX = 514121989 * objectDef.widthSpan;
				sizeY = -935727759 * objectDef.widthPx;
			}

			// Addition binds before <<, so this is (tileX + sizeX) << 9: tile 10 with size 2 gives
			// 6144, making the area span 5120 to 6144.
			effect.currentX = 2046974369 * (tileX + sizeX << 9);
			effect.currentY = -1118813687 * (tileY + sizeY << 9);
			effect.cachedObjectId = -949108835 * objectDef.animationId;
			effect.streamed = objectDef.streamed;
			effect.range = (1661009997 * objectDef.ambientSoundChance << 9) * -1387032435;
			effect.fadeTime = -205520601 * objectDef.ambientSoundRange;
			effect.minDelay = -701890059 * objectDef.animationMinDelay;
			effect.maxDelay = objectDef.animationMaxDelay * 1765421237;
			effect.ambientSoundIds = objectDef.ambientSoundIds;
			effect.ambientStreamed = objectDef.ambientStreamed;
			effect.maxScale = 756873899 * objectDef.minimapColorB;
			effect.minScale = objectDef.minimapColorA * -2133337169;
			// The full-volume radius comes from ambientSoundFrequency in tiles: 2 gives 1024.
			effect.delay = 409186099 * (501236511 * objectDef.ambientSoundFrequency << 9);
			// Objects with variants are flagged for later refreshes and recomputed at once, so the
			// fields describe the current variant rather than the base definition.
			if (objectDef.multiLocIds != null) {
				effect.needsRefresh = true;
				effect.updateDefinition(-1868190036);
			}

			if (effect.ambientSoundIds != null) {
				// The first ambient wait is drawn from minDelay up to, but not including,
				// maxDelay; for example, 100 and 300 give 100 to 299.
				effect.spawnCountdown = (effect.minDelay * 767380911 + (int) (Math.random() * (effect.maxDelay * 274808987 - 767380911 * effect.minDelay))) * 549513729;
			}

			objectEffects.linkLast(effect, (byte) 96);
		} else if (npc != null) {
			effect.npcSource = npc;
			ActiveFrame frame = npc.frame;
			// A frame with transforms can change variant, so it is flagged and resolved before its
			// values are read.
			if (frame.transforms != null) {
				effect.needsRefresh = true;
				frame = frame.resolve(TransformHolder.transformContext, TransformHolder.transformContext, -1873125472);
			}

			// If the resolved frame is null, the position and sound fields keep their defaults and
			// the range stays 0, yet the effect is still linked.
			if (frame != null) {
				// NPC footprint is square: frame.size tiles on both axes.
				effect.currentX = 2046974369 * (tileX + frame.size * -1520573515 << 9);
				effect.currentY = (tileY + -1520573515 * frame.size << 9) * -1118813687;
				effect.cachedObjectId = getNpcAnimationIndex(npc) * 138569793;
				effect.streamed = frame.looped;
				effect.range = (frame.sizeX * -869092183 << 9) * -1387032435;
				effect.fadeTime = -210536809 * frame.fadeTime;
				effect.maxScale = -1088169833 * frame.maxVolume;
				effect.minScale = 1583734079 * frame.minVolume;
				effect.delay = 409186099 * (-1441650451 * frame.sizeY << 9);
			}

			npcEffects.linkLast(effect, (byte) 79);
		} else if (spot != null) {
			effect.graphicSource = spot;
			// Player areas extend by getRadius tiles on each axis; the advance methods replace
			// these edges with live positions.
			effect.currentX = (tileX + spot.getRadius(-481509113) << 9) * 2046974369;
			effect.currentY = (tileY + spot.getRadius(-2037489619) << 9) * -1118813687;
			effect.cachedObjectId = SpotAnimationUtil.getAnimId(spot, -21510082) * 138569793;
			effect.streamed = spot.reverse;
			effect.range = (-873824407 * spot.rangeTiles << 9) * -1387032435;
			effect.fadeTime = -393143237 * spot.fadeRate;
			effect.maxScale = -1751456512;
			effect.minScale = 1187012352;
			effect.delay = 0;
			// Storing under the Player index lets later lookups find this effect without scanning.
			graphicEffects.put(effect, 1458531375 * spot.index);
		}

	}

	/**
	 * Builds and links an effect exactly as addProjectile does, choosing the first non-null
	 * source.
	 */
	public static void addProjectileSecondary(int level, int tileX, int tileY, int rotation, ObjectDefinition4 objectDef, NpcEntity npc, Player spot) {
		AnimatedEffect effect = new AnimatedEffect();
		effect.plane = level * 2037720393;
		effect.startX = 1673495043 * (tileX << 9);
		effect.startY = (tileY << 9) * -42294403;
		if (objectDef != null) {
			effect.definition = objectDef;
			int sizeX = -935727759 * objectDef.widthPx;
			int sizeY = objectDef.widthSpan * 514121989;
			// Rotations 1 and 3 exchange the footprint axes before the far edge is computed.
			if (1 == rotation || 3 == rotation) {
				sizeX = 514121989 * objectDef.widthSpan;
				sizeY = -935727759 * objectDef.widthPx;
			}

			effect.currentX = 2046974369 * (tileX + sizeX << 9);
			effect.currentY = -1118813687 * (tileY + sizeY << 9);
			effect.cachedObjectId = -949108835 * objectDef.animationId;
			effect.streamed = objectDef.streamed;
			effect.range = (1661009997 * objectDef.ambientSoundChance << 9) * -1387032435;
			effect.fadeTime = -205520601 * objectDef.ambientSoundRange;
			effect.minDelay = -701890059 * objectDef.animationMinDelay;
			effect.maxDelay = objectDef.animationMaxDelay * 1765421237;
			effect.ambientSoundIds = objectDef.ambientSoundIds;
			effect.ambientStreamed = objectDef.ambientStreamed;
			effect.maxScale = 756873899 * objectDef.minimapColorB;
			effect.minScale = objectDef.minimapColorA * -2133337169;
			effect.delay = 409186099 * (501236511 * objectDef.ambientSoundFrequency << 9);
			// The immediate updateDefinition call overwrites the fields just copied with those of
			// the resolved variant.
			if (objectDef.multiLocIds != null) {
				effect.needsRefresh = true;
				effect.updateDefinition(-1868190036);
			}

			// The countdown is seeded only when ambient ids exist after that possible refresh.
			if (effect.ambientSoundIds != null) {
				effect.spawnCountdown = (effect.minDelay * 767380911 + (int) (Math.random() * (effect.maxDelay * 274808987 - 767380911 * effect.minDelay))) * 549513729;
			}

			objectEffects.linkLast(effect, (byte) 21);
		} else if (npc != null) {
			effect.npcSource = npc;
			ActiveFrame frame = npc.frame;
			if (frame.transforms != null) {
				effect.needsRefresh = true;
				// The same transform context is passed twice for NPC frames; the view-mode choice
				// applies only to objects.
				frame = frame.resolve(TransformHolder.transformContext, TransformHolder.transformContext, -1873125472);
			}

			if (frame != null) {
				effect.currentX = 2046974369 * (tileX + frame.size * -1520573515 << 9);
				effect.currentY = (tileY + -1520573515 * frame.size << 9) * -1118813687;
				effect.cachedObjectId = getNpcAnimationIndex(npc) * 138569793;
				effect.streamed = frame.looped;
				effect.range = (frame.sizeX * -869092183 << 9) * -1387032435;
				effect.fadeTime = -210536809 * frame.fadeTime;
				effect.maxScale = -1088169833 * frame.maxVolume;
				effect.minScale = 1583734079 * frame.minVolume;
				effect.delay = 409186099 * (-1441650451 * frame.sizeY << 9);
			}

			npcEffects.linkLast(effect, (byte) 92);
		} else if (spot != null) {
			effect.graphicSource = spot;
			effect.currentX = (tileX + spot.getRadius(560089678) << 9) * 2046974369;
			effect.currentY = (tileY + spot.getRadius(-66412370) << 9) * -1118813687;
			effect.cachedObjectId = SpotAnimationUtil.getAnimId(spot, -2115654023) * 138569793;
			effect.streamed = spot.reverse;
			effect.range = (-873824407 * spot.rangeTiles << 9) * -1387032435;
			effect.fadeTime = -393143237 * spot.fadeRate;
			effect.maxScale = -1751456512;
			effect.minScale = 1187012352;
			effect.delay = 0;
			// A second effect put under the same Player index would share that key in the table.
			graphicEffects.put(effect, 1458531375 * spot.index);
		}

	}

	/**
	 * Removes the first object effect at the given level and tile whose definition plane matches,
	 * releasing its cells first.
	 */
	public static void removeProjectileByKey(int level, int tileX, int tileY, ObjectDefinition4 objectDef) {
		for (AnimatedEffect effect = (AnimatedEffect) objectEffects.lastNodeD((byte) 73); effect != null; effect = (AnimatedEffect) objectEffects.advanceCursor(-1100228517)) {
			// Both definitions' plane fields must agree, which separates effects sharing one tile.
			if (level == 484760825 * effect.plane && 1865857195 * effect.startX == tileX << 9 && tileY << 9 == 107818453 * effect.startY && 1910675869 * objectDef.plane == 1910675869 * effect.definition.plane) {
				if (effect.primaryCell != null) {
					SoundSystem.soundCellQueue.remove(effect.primaryCell);
					effect.primaryCell = null;
				}

				if (effect.ambientCell != null) {
					SoundSystem.soundCellQueue.remove(effect.ambientCell);
					effect.ambientCell = null;
				}

				effect.unlink(184926859);
				return;
			}
		}

	}

	/**
	 * Removes the first object effect at the given level and tile whose definition plane matches,
	 * releasing its cells first.
	 */
	public static void removeProjectileByTarget(int level, int tileX, int tileY, ObjectDefinition4 objectDef) {
		for (AnimatedEffect effect = (AnimatedEffect) objectEffects.lastNodeD((byte) 110); effect != null; effect = (AnimatedEffect) objectEffects.advanceCursor(-781188069)) {
			if (level == 484760825 * effect.plane && 1865857195 * effect.startX == tileX << 9 && tileY << 9 == 107818453 * effect.startY && 1910675869 * objectDef.plane == 1910675869 * effect.definition.plane) {
				if (effect.primaryCell != null) {
					SoundSystem.soundCellQueue.remove(effect.primaryCell);
					effect.primaryCell = null;
				}

				if (effect.ambientCell != null) {
					SoundSystem.soundCellQueue.remove(effect.ambientCell);
					effect.ambientCell = null;
				}

				// Returning straight after unlinking avoids stepping the cursor past the removed
				// node.
				effect.unlink(2090858160);
				return;
			}
		}

	}

	/**
	 * Recomputes sound fields for flagged object and NPC effects, in that order, leaving Player
	 * effects untouched.
	 */
	public static void updateAllDefinitions() {
		AnimatedEffect effect;
		for (effect = (AnimatedEffect) objectEffects.lastNodeD((byte) 83); effect != null; effect = (AnimatedEffect) objectEffects.advanceCursor(-1196613576)) {
			if (effect.needsRefresh) {
				effect.updateDefinition(-1868190036);
			}
		}

		// An NPC effect is flagged only when its frame had transforms at creation.
		for (effect = (AnimatedEffect) npcEffects.lastNodeD((byte) 89); effect != null; effect = (AnimatedEffect) npcEffects.advanceCursor(-995994257)) {
			if (effect.needsRefresh) {
				effect.updateDefinition(-1868190036);
			}
		}

	}

	/**
	 * Runs one tick for all effects with the listener at x, y on level. Object effects go straight
	 * to PacketWriter.updateAnimatedEffect. Each actor effect first classifies its animation into
	 * a state byte; on a state change it switches to the matching sound id, fading the old cell
	 * out first. It then copies the actor's live position into the area edges before being passed
	 * on.
	 */
	public static void advanceProjectiles(int level, int x, int y, int elapsed) {
		AnimatedEffect effect;
		for (effect = (AnimatedEffect) objectEffects.lastNodeD((byte) 84); effect != null; effect = (AnimatedEffect) objectEffects.advanceCursor(-1432620627)) {
			PacketWriter.updateAnimatedEffect(effect, level, x, y, elapsed, 734579727);
		}

		effect = (AnimatedEffect) npcEffects.lastNodeD((byte) 104);

		AnimatedEffect spotEffect;
		for (; effect != null; effect = (AnimatedEffect) npcEffects.advanceCursor(-527471375)) {
			// State starts at 1 and is lowered to 0 or raised to 2 or 3 by the same frame tests
			// getNpcAnimationIndex uses.
			byte state = 1;
			NpcDefinition sequence = effect.npcSource.getSequenceDefinition((byte) -54);
			int currentFrame = effect.npcSource.animationState.getCurrentFrame(-1812901157);
			if (-1 != currentFrame && !effect.npcSource.animationState.hasRemainingTime(-1269421011)) {
				if (currentFrame != sequence.varpIndex * -507954565 && currentFrame != sequence.varpValueMin * 899098661 && -542865139 * sequence.headIconIndex != currentFrame && currentFrame != -1778858655 * sequence.varpValueMax) {
					if (currentFrame == sequence.turnAnimation * 574941571 || sequence.turnLeftAnimation * 1402189619 == currentFrame || -2049507921 * sequence.turnBackAnimation == currentFrame || currentFrame == -1626086259 * sequence.turnRightAnimation) {
						state = 3;
					}
				} else {
					state = 2;
				}
			} else {
				state = 0;
			}

			// Only a change of state triggers a new id lookup, so a steady animation costs nothing
			// here.
			if (effect.lastState * 2011031889 != state) {
				int sequenceId = getNpcAnimationIndex(effect.npcSource);
				ActiveFrame frame = effect.npcSource.frame;
				if (frame.transforms != null) {
					frame = frame.resolve(TransformHolder.transformContext, TransformHolder.transformContext, -1873125472);
				}

				if (frame != null && sequenceId != -1) {
					// Same id and same looped flag: the current cell stays, and only the state and
					// fade level are refreshed.
					if (sequenceId == 11380673 * effect.cachedObjectId && frame.looped == effect.streamed) {
						effect.lastState = -955580495 * state;
						effect.fadeTime = frame.fadeTime * -210536809;
					} else {
						// Fade the playing sound out before switching to the new one.
						boolean canSwitch = false;
						if (effect.primaryCell != null) {
							// Each call lowers fadeTime by a fixed step; while its read value
							// stays above zero, lastState is left unchanged, so this branch runs
							// again next tick.
							effect.fadeTime -= 101165568;
							if (effect.fadeTime * 2125995389 <= 0) {
								SoundSystem.soundCellQueue.remove(effect.primaryCell);
								effect.primaryCell = null;
								canSwitch = true;
							}
						} else {
							// With no cell playing there is nothing to fade, so the switch happens
							// at once.
							canSwitch = true;
						}

						if (canSwitch) {
							// fadeTime is reset to the frame's value before the new id is stored,
							// so the new sound starts at full level.
							effect.fadeTime = -210536809 * frame.fadeTime;
							effect.primaryStream = null;
							effect.primarySound = null;
							effect.cachedObjectId = sequenceId * 138569793;
							effect.streamed = frame.looped;
							effect.lastState = state * -955580495;
						}
					}
				} else {
					// An unresolved frame or a -1 id clears the sound at once without fading and
					// records the new state.
					effect.cachedObjectId = -138569793;
					effect.streamed = false;
					effect.lastState = -955580495 * state;
				}
			}

			// Actor areas move with the actor: the area starts at the transform position and
			// extends by radius << 8, so position x 3200 with radius 2 spans 3200 to 3712.
			Vector3 position = effect.npcSource.getTransform().position;
			effect.startX = (int) position.x * 1673495043;
			effect.currentX = ((int) position.x + (effect.npcSource.getRadius(-140276733) << 8)) * 2046974369;
			effect.startY = -42294403 * (int) position.y;
			effect.currentY = ((int) position.y + (effect.npcSource.getRadius(-1046457369) << 8)) * -1118813687;
			// The plane is copied too, so the move step's level check follows the actor across
			// levels.
			effect.plane = 2037720393 * effect.npcSource.plane;
			PacketWriter.updateAnimatedEffect(effect, level, x, y, elapsed, 1300357581);
		}

		// Player effects use the same state classification with the Player's sequence definition;
		// the id comes from SpotAnimationUtil.getAnimId and the looped flag from reverse.
		for (spotEffect = (AnimatedEffect) graphicEffects.getFirst(-405853513); spotEffect != null; spotEffect = (AnimatedEffect) graphicEffects.advanceNode(-823657528)) {
			byte spotState = 1;
			NpcDefinition spotSequence = spotEffect.graphicSource.getSequenceDefinition((byte) -34);
			int spotFrame = spotEffect.graphicSource.animationState.getCurrentFrame(-861952037);
			if (spotFrame != -1 && !spotEffect.graphicSource.animationState.hasRemainingTime(-1269421011)) {
				if (spotFrame != -507954565 * spotSequence.varpIndex && spotSequence.varpValueMin * 899098661 != spotFrame && spotFrame != spotSequence.headIconIndex * -542865139 && -1778858655 * spotSequence.varpValueMax != spotFrame) {
					if (spotFrame == spotSequence.turnAnimation * 574941571 || spotFrame == spotSequence.turnLeftAnimation * 1402189619 || spotFrame == -2049507921 * spotSequence.turnBackAnimation || -1626086259 * spotSequence.turnRightAnimation == spotFrame) {
						spotState = 3;
					}
				} else {
					spotState = 2;
				}
			} else {
				spotState = 0;
			}

			if (2011031889 * spotEffect.lastState != spotState) {
				int spotSequenceId = SpotAnimationUtil.getAnimId(spotEffect.graphicSource, -539501421);
				// No frame or -1 test is made here: the id from getAnimId is adopted as returned.
				if (spotSequenceId == 11380673 * spotEffect.cachedObjectId && spotEffect.graphicSource.reverse == spotEffect.streamed) {
					spotEffect.fadeTime = -393143237 * spotEffect.graphicSource.fadeRate;
					spotEffect.lastState = -955580495 * spotState;
				} else {
					boolean spotCanSwitch = false;
					if (spotEffect.primaryCell != null) {
						// Same fixed-step fade as for NPCs; the switch waits until the read value
						// of fadeTime is zero or below.
						spotEffect.fadeTime -= 101165568;
						if (spotEffect.fadeTime * 2125995389 <= 0) {
							SoundSystem.soundCellQueue.remove(spotEffect.primaryCell);
							spotEffect.primaryCell = null;
							spotCanSwitch = true;
						}
					} else {
						spotCanSwitch = true;
					}

					if (spotCanSwitch) {
						spotEffect.fadeTime = -393143237 * spotEffect.graphicSource.fadeRate;
						spotEffect.primaryStream = null;
						spotEffect.primarySound = null;
						spotEffect.cachedObjectId = 138569793 * spotSequenceId;
						spotEffect.streamed = spotEffect.graphicSource.reverse;
						spotEffect.lastState = spotState * -955580495;
					}
				}
			}

			// Positions are refreshed even when no state change occurred, before the effect is
			// passed on.
			Vector3 spotPosition = spotEffect.graphicSource.getTransform().position;
			spotEffect.startX = (int) spotPosition.x * 1673495043;
			spotEffect.currentX = ((int) spotPosition.x + (spotEffect.graphicSource.getRadius(-878239317) << 8)) * 2046974369;
			spotEffect.startY = (int) spotPosition.y * -42294403;
			spotEffect.currentY = ((int) spotPosition.y + (spotEffect.graphicSource.getRadius(-1592723901) << 8)) * -1118813687;
			spotEffect.plane = spotEffect.graphicSource.plane * 2037720393;
			PacketWriter.updateAnimatedEffect(spotEffect, level, x, y, elapsed, 1758541193);
		}

	}

	/**
	 * Removes the effect stored under this Player's index, if any, releasing its primary cell
	 * first; with no match it does nothing.
	 */
	public static void removeSpawnedProjectile(Player spot) {
		// The key must be computed as addProjectile computed it when storing, or the lookup
		// misses.
		AnimatedEffect effect = (AnimatedEffect) graphicEffects.findByKey(spot.index * 1458531375);
		if (effect != null) {
			if (effect.primaryCell != null) {
				SoundSystem.soundCellQueue.remove(effect.primaryCell);
				effect.primaryCell = null;
			}

			effect.unlink(1041784723);
		}

	}

	/**
	 * Recomputes the sound fields as updateDefinition does, dropping the primary cell when the id
	 * or streamed flag changes.
	 */
	void updateLocation() {
		int previousId = 11380673 * this.cachedObjectId;
		boolean previousStreamed = this.streamed;
		if (this.definition != null) {
			// The object branch runs on every call, with no check on whether the variant changed.
			ObjectDefinition4 transformed = this.definition.resolveTransform(TransformHolder.transformContext, 1 == client.viewMode * 2106080509 ? SceneLoader.alternateTarget : TransformHolder.transformContext, 2027909124);
			if (transformed != null) {
				this.cachedObjectId = -949108835 * transformed.animationId;
				this.streamed = transformed.streamed;
				this.range = -1387032435 * (transformed.ambientSoundChance * 1661009997 << 9);
				this.fadeTime = -205520601 * transformed.ambientSoundRange;
				this.minDelay = -701890059 * transformed.animationMinDelay;
				this.maxDelay = transformed.animationMaxDelay * 1765421237;
				this.ambientSoundIds = transformed.ambientSoundIds;
				this.ambientStreamed = transformed.ambientStreamed;
				this.maxScale = 756873899 * transformed.minimapColorB;
				this.minScale = transformed.minimapColorA * -2133337169;
			} else {
				this.cachedObjectId = -138569793;
				this.streamed = false;
				this.range = 0;
				this.fadeTime = 0;
				this.minDelay = 0;
				this.maxDelay = 0;
				this.ambientSoundIds = null;
				this.ambientStreamed = false;
				this.maxScale = -1751456512;
				this.minScale = 1187012352;
				this.delay = 0;
			}
		} else if (this.npcSource != null) {
			int sequenceId = getNpcAnimationIndex(this.npcSource);
			// For NPCs the rewrite is skipped entirely when the derived id equals the one already
			// stored.
			if (sequenceId != previousId) {
				this.cachedObjectId = sequenceId * 138569793;
				ActiveFrame frame = this.npcSource.frame;
				if (frame.transforms != null) {
					frame = frame.resolve(TransformHolder.transformContext, TransformHolder.transformContext, -1873125472);
				}

				if (frame != null) {
					this.range = -1387032435 * (-869092183 * frame.sizeX << 9);
					this.delay = 409186099 * (frame.sizeY * -1441650451 << 9);
					this.fadeTime = -210536809 * frame.fadeTime;
					this.streamed = frame.looped;
					this.maxScale = frame.maxVolume * -1088169833;
					this.minScale = frame.minVolume * 1583734079;
				} else {
					this.delay = 0;
					this.range = 0;
					this.fadeTime = 0;
					// With no resolved frame, the looped flag falls back to the unresolved base
					// frame.
					this.streamed = this.npcSource.frame.looped;
					this.maxScale = -1751456512;
					this.minScale = 1187012352;
				}
			}
		} else if (this.graphicSource != null) {
			this.cachedObjectId = SpotAnimationUtil.getAnimId(this.graphicSource, 464175985) * 138569793;
			this.streamed = this.graphicSource.reverse;
			this.range = (this.graphicSource.rangeTiles * -873824407 << 9) * -1387032435;
			this.delay = 0;
			this.fadeTime = this.graphicSource.fadeRate * -393143237;
			this.maxScale = -1751456512;
			this.minScale = 1187012352;
		}

		// The ambient cell is not touched here, so an ambient sound keeps playing across a variant
		// change.
		if ((this.cachedObjectId * 11380673 != previousId || this.streamed != previousStreamed) && this.primaryCell != null) {
			SoundSystem.soundCellQueue.remove(this.primaryCell);
			this.primaryCell = null;
			this.primaryStream = null;
			this.primarySound = null;
		}

	}

	/**
	 * Ensures a Player has an effect: with none stored under its index, one is requested through
	 * ScriptOps3.addSceneObject at the first path tile; otherwise the existing one is refreshed.
	 */
	public static void tryPlayGraphic(Player spot) {
		AnimatedEffect effect = (AnimatedEffect) graphicEffects.findByKey(1458531375 * spot.index);
		if (effect == null) {
			// The arguments follow addProjectile's order: level, tile x, tile y, rotation 0, no
			// object, no NPC, then the Player.
			ScriptOps3.addSceneObject(spot.plane, spot.pathX[0], spot.pathY[0], 0, null, null, spot, 99403624);
		} else {
			// An existing effect keeps its area; only its sound fields are recomputed.
			effect.updateDefinition(-1868190036);
		}

	}

	/**
	 * Ensures a Player has an effect, creating one at pathX[0], pathY[0] on its plane or
	 * refreshing the one already stored.
	 */
	public static void tryPlayGraphicB(Player spot) {
		AnimatedEffect effect = (AnimatedEffect) graphicEffects.findByKey(1458531375 * spot.index);
		if (effect == null) {
			// pathX[0] and pathY[0] must be valid tiles, since they become the new effect's
			// origin.
			ScriptOps3.addSceneObject(spot.plane, spot.pathX[0], spot.pathY[0], 0, null, null, spot, -841132669);
		} else {
			effect.updateDefinition(-1868190036);
		}

	}

	/**
	 * Ensures a Player has an effect, creating one at its first path tile or refreshing the stored
	 * one.
	 */
	public static void tryPlayGraphicC(Player spot) {
		AnimatedEffect effect = (AnimatedEffect) graphicEffects.findByKey(1458531375 * spot.index);
		if (effect == null) {
			// Rotation 0 is passed; addProjectile reads rotation only for objects.
			ScriptOps3.addSceneObject(spot.plane, spot.pathX[0], spot.pathY[0], 0, null, null, spot, -1426366273);
		} else {
			effect.updateDefinition(-1868190036);
		}

	}

	/**
	 * Ensures a Player has an effect, creating one at its first path tile or refreshing the stored
	 * one.
	 */
	public static void tryPlayGraphicD(Player spot) {
		AnimatedEffect effect = (AnimatedEffect) graphicEffects.findByKey(1458531375 * spot.index);
		if (effect == null) {
			ScriptOps3.addSceneObject(spot.plane, spot.pathX[0], spot.pathY[0], 0, null, null, spot, -1669710816);
		} else {
			// The refresh always rewrites the Player branch fields, whether or not the animation
			// id changed.
			effect.updateDefinition(-1868190036);
		}

	}

	/**
	 * Runs one tick for all effects, as advanceProjectiles does: object effects are passed on
	 * unchanged, and actor effects are reclassified and repositioned first.
	 */
	public static void advanceProjectilesAlt(int level, int x, int y, int elapsed) {
		AnimatedEffect effect;
		for (effect = (AnimatedEffect) objectEffects.lastNodeD((byte) 49); effect != null; effect = (AnimatedEffect) objectEffects.advanceCursor(-531025212)) {
			PacketWriter.updateAnimatedEffect(effect, level, x, y, elapsed, 1538963132);
		}

		effect = (AnimatedEffect) npcEffects.lastNodeD((byte) 16);

		AnimatedEffect spotEffect;
		for (; effect != null; effect = (AnimatedEffect) npcEffects.advanceCursor(-374299190)) {
			byte state = 1;
			NpcDefinition sequence = effect.npcSource.getSequenceDefinition((byte) -119);
			int currentFrame = effect.npcSource.animationState.getCurrentFrame(685128983);
			// A frame of -1, or time remaining, puts the actor in state 0.
			if (-1 != currentFrame && !effect.npcSource.animationState.hasRemainingTime(-1269421011)) {
				if (currentFrame != sequence.varpIndex * -507954565 && currentFrame != sequence.varpValueMin * 899098661 && -542865139 * sequence.headIconIndex != currentFrame && currentFrame != -1778858655 * sequence.varpValueMax) {
					if (currentFrame == sequence.turnAnimation * 574941571 || sequence.turnLeftAnimation * 1402189619 == currentFrame || -2049507921 * sequence.turnBackAnimation == currentFrame || currentFrame == -1626086259 * sequence.turnRightAnimation) {
						state = 3;
					}
				} else {
					state = 2;
				}
			} else {
				state = 0;
			}

			if (effect.lastState * 2011031889 != state) {
				int sequenceId = getNpcAnimationIndex(effect.npcSource);
				ActiveFrame frame = effect.npcSource.frame;
				if (frame.transforms != null) {
					frame = frame.resolve(TransformHolder.transformContext, TransformHolder.transformContext, -1873125472);
				}

				if (frame != null && sequenceId != -1) {
					if (sequenceId == 11380673 * effect.cachedObjectId && frame.looped == effect.streamed) {
						effect.lastState = -955580495 * state;
						effect.fadeTime = frame.fadeTime * -210536809;
					} else {
						boolean canSwitch = false;
						if (effect.primaryCell != null) {
							// The fade continues over several calls; the new id is stored only on
							// the call that removes the old cell.
							effect.fadeTime -= 101165568;
							if (effect.fadeTime * 2125995389 <= 0) {
								SoundSystem.soundCellQueue.remove(effect.primaryCell);
								effect.primaryCell = null;
								canSwitch = true;
							}
						} else {
							canSwitch = true;
						}

						if (canSwitch) {
							effect.fadeTime = -210536809 * frame.fadeTime;
							effect.primaryStream = null;
							effect.primarySound = null;
							effect.cachedObjectId = sequenceId * 138569793;
							effect.streamed = frame.looped;
							effect.lastState = state * -955580495;
						}
					}
				} else {
					// The id is cleared without removing a playing cell; the state is recorded so
					// this branch does not repeat.
					effect.cachedObjectId = -138569793;
					effect.streamed = false;
					effect.lastState = -955580495 * state;
				}
			}

			Vector3 position = effect.npcSource.getTransform().position;
			effect.startX = (int) position.x * 1673495043;
			// radius << 8 is radius times 256, half a tile unit, added only on the high edge.
			effect.currentX = ((int) position.x + (effect.npcSource.getRadius(1858300441) << 8)) * 2046974369;
			effect.startY = -42294403 * (int) position.y;
			effect.currentY = ((int) position.y + (effect.npcSource.getRadius(740628571) << 8)) * -1118813687;
			effect.plane = 2037720393 * effect.npcSource.plane;
			PacketWriter.updateAnimatedEffect(effect, level, x, y, elapsed, -160048489);
		}

		for (spotEffect = (AnimatedEffect) graphicEffects.getFirst(-405853513); spotEffect != null; spotEffect = (AnimatedEffect) graphicEffects.advanceNode(-275907534)) {
			byte spotState = 1;
			NpcDefinition spotSequence = spotEffect.graphicSource.getSequenceDefinition((byte) -18);
			int spotFrame = spotEffect.graphicSource.animationState.getCurrentFrame(-973831142);
			if (spotFrame != -1 && !spotEffect.graphicSource.animationState.hasRemainingTime(-1269421011)) {
				if (spotFrame != -507954565 * spotSequence.varpIndex && spotSequence.varpValueMin * 899098661 != spotFrame && spotFrame != spotSequence.headIconIndex * -542865139 && -1778858655 * spotSequence.varpValueMax != spotFrame) {
					if (spotFrame == spotSequence.turnAnimation * 574941571 || spotFrame == spotSequence.turnLeftAnimation * 1402189619 || spotFrame == -2049507921 * spotSequence.turnBackAnimation || -1626086259 * spotSequence.turnRightAnimation == spotFrame) {
						spotState = 3;
					}
				} else {
					spotState = 2;
				}
			} else {
				spotState = 0;
			}

			if (2011031889 * spotEffect.lastState != spotState) {
				int spotSequenceId = SpotAnimationUtil.getAnimId(spotEffect.graphicSource, -1081736414);
				// Unchanged id and reverse flag: the switch is skipped and the fade level is
				// restored from fadeRate.
				if (spotSequenceId == 11380673 * spotEffect.cachedObjectId && spotEffect.graphicSource.reverse == spotEffect.streamed) {
					spotEffect.fadeTime = -393143237 * spotEffect.graphicSource.fadeRate;
					spotEffect.lastState = -955580495 * spotState;
				} else {
					boolean spotCanSwitch = false;
					if (spotEffect.primaryCell != null) {
						spotEffect.fadeTime -= 101165568;
						if (spotEffect.fadeTime * 2125995389 <= 0) {
							SoundSystem.soundCellQueue.remove(spotEffect.primaryCell);
							spotEffect.primaryCell = null;
							spotCanSwitch = true;
						}
					} else {
						spotCanSwitch = true;
					}

					if (spotCanSwitch) {
						spotEffect.fadeTime = -393143237 * spotEffect.graphicSource.fadeRate;
						spotEffect.primaryStream = null;
						spotEffect.primarySound = null;
						spotEffect.cachedObjectId = 138569793 * spotSequenceId;
						spotEffect.streamed = spotEffect.graphicSource.reverse;
						spotEffect.lastState = spotState * -955580495;
					}
				}
			}

			// The live transform position replaces the tile-based origin set at creation.
			Vector3 spotPosition = spotEffect.graphicSource.getTransform().position;
			spotEffect.startX = (int) spotPosition.x * 1673495043;
			spotEffect.currentX = ((int) spotPosition.x + (spotEffect.graphicSource.getRadius(-1640744399) << 8)) * 2046974369;
			spotEffect.startY = (int) spotPosition.y * -42294403;
			spotEffect.currentY = ((int) spotPosition.y + (spotEffect.graphicSource.getRadius(-1514911202) << 8)) * -1118813687;
			spotEffect.plane = spotEffect.graphicSource.plane * 2037720393;
			PacketWriter.updateAnimatedEffect(spotEffect, level, x, y, elapsed, -311661319);
		}

	}

	/**
	 * Selects the frame sound id for the NPC's animation state as getNpcAnimationIndex does,
	 * returning -1 when the frame cannot be resolved.
	 */
	static int getNpcAnimationIndexA(NpcEntity npc) {
		ActiveFrame frame = npc.frame;
		if (frame.transforms != null) {
			frame = frame.resolve(TransformHolder.transformContext, TransformHolder.transformContext, -1873125472);
			if (frame == null) {
				return -1;
			}
		}

		int result = -702410857 * frame.baseVolume;
		NpcDefinition sequence = npc.getSequenceDefinition((byte) -91);
		int currentFrame = npc.animationState.getCurrentFrame(-442334105);
		// No current frame, or an animation with time remaining, selects idleVolume ahead of every
		// other test.
		if (currentFrame != -1 && !npc.animationState.hasRemainingTime(-1269421011)) {
			if (currentFrame != sequence.varpIndex * -507954565 && currentFrame != sequence.varpValueMin * 899098661 && -542865139 * sequence.headIconIndex != currentFrame && sequence.varpValueMax * -1778858655 != currentFrame) {
				if (currentFrame == 574941571 * sequence.turnAnimation || 1402189619 * sequence.turnLeftAnimation == currentFrame || -2049507921 * sequence.turnBackAnimation == currentFrame || -1626086259 * sequence.turnRightAnimation == currentFrame) {
					result = 318310465 * frame.walkVolume;
				}
			} else {
				result = -884370277 * frame.runVolume;
			}
		} else {
			result = 748352463 * frame.idleVolume;
		}

		return result;
	}

	/**
	 * Selects the frame sound id for the NPC's animation state as getNpcAnimationIndex does,
	 * returning -1 when the frame cannot be resolved.
	 */
	static int getNpcAnimationIndexB(NpcEntity npc) {
		ActiveFrame frame = npc.frame;
		if (frame.transforms != null) {
			frame = frame.resolve(TransformHolder.transformContext, TransformHolder.transformContext, -1873125472);
			if (frame == null) {
				return -1;
			}
		}

		int result = -702410857 * frame.baseVolume;
		NpcDefinition sequence = npc.getSequenceDefinition((byte) -72);
		int currentFrame = npc.animationState.getCurrentFrame(-1326566199);
		// The checks run in the order idle, then the four group fields, then the turn animations,
		// so the first match wins.
		if (currentFrame != -1 && !npc.animationState.hasRemainingTime(-1269421011)) {
			if (currentFrame != sequence.varpIndex * -507954565 && currentFrame != sequence.varpValueMin * 899098661 && -542865139 * sequence.headIconIndex != currentFrame && sequence.varpValueMax * -1778858655 != currentFrame) {
				if (currentFrame == 574941571 * sequence.turnAnimation || 1402189619 * sequence.turnLeftAnimation == currentFrame || -2049507921 * sequence.turnBackAnimation == currentFrame || -1626086259 * sequence.turnRightAnimation == currentFrame) {
					result = 318310465 * frame.walkVolume;
				}
			} else {
				result = -884370277 * frame.runVolume;
			}
		} else {
			result = 748352463 * frame.idleVolume;
		}

		return result;
	}

	/**
	 * Updates one effect's sound for a listener at x, y on level. It measures how far the listener
	 * is outside the effect's area, turns that into a volume and a pan, then starts, retargets or
	 * stops the looping primary cell and the one-shot ambient cell. When the listener is out of
	 * range, on another level, or area volume is off, both cells are removed along with their
	 * cached sources.
	 */
	static void moveProjectile(AnimatedEffect effect, int level, int x, int y, int elapsed) {
		// Effects with neither a primary id nor ambient ids are skipped, and any cells they hold
		// are left as they are.
		if (-1 != 11380673 * effect.cachedObjectId || effect.ambientSoundIds != null) {
			int distance = 0;
			// Volume scales fadeTime by the area setting: a fadeTime of 255 with a setting of 128
			// gives 255 * 128 >> 8 = 127.
			int volume = 2125995389 * effect.fadeTime * Settings.preferences.areaVolume.getValue(-1080532334) >> 8;
			// Distance sums the x and y gaps outside the area: for x from 5120 to 6144, a listener
			// at 6400 adds 256, and one at 5500 adds 0.
			if (x > effect.currentX * -310130079) {
				distance += x - -310130079 * effect.currentX;
			} else if (x < 1865857195 * effect.startX) {
				distance += 1865857195 * effect.startX - x;
			}

			if (y > effect.currentY * -159781831) {
				distance += y - -159781831 * effect.currentY;
			} else if (y < 107818453 * effect.startY) {
				distance += 107818453 * effect.startY - y;
			}

			// The first 256 units beyond the area are free: with a range of 1024, a raw distance
			// up to 1280 is still audible.
			if (-740773307 * effect.range != 0 && distance - 256 <= -740773307 * effect.range && Settings.preferences.areaVolume.getValue(-2012837970) != 0 && level == 484760825 * effect.plane) {
				distance -= 256;
				if (distance < 0) {
					distance = 0;
				}

				// Falloff is the stretch over which volume drops from full to zero; when delay
				// exceeds range, the whole range is used.
				int falloff = effect.range * -740773307 - 175367163 * effect.delay;
				if (falloff < 0) {
					falloff = effect.range * -740773307;
				}

				int scaledVolume = volume;
				int excess = distance - 175367163 * effect.delay;
				// Linear falloff: with range 2048 and delay 512, falloff is 1536, and a distance
				// of 1024 gives excess 512, so volume * 1024 / 1536, about two thirds.
				if (excess > 0 && falloff > 0) {
					scaledVolume = volume * (falloff - excess) / falloff;
				}

				LocalPlayerHolder.localPlayer.getRadius(1940133891);
				// Position value derived from the camera-relative angle to the effect's centre.
				int pan = 8192;
				// Offsets from the listener to the area's centre drive the pan.
				int dx = (effect.startX * 1865857195 + effect.currentX * -310130079) / 2 - x;
				int dy = (effect.startY * 107818453 + effect.currentY * -159781831) / 2 - y;
				if (dx != 0 || dy != 0) {
					// 2607.5945876176133 equals 16384 / (2π), so the atan2 result in radians
					// becomes steps of the 16384-step circle the mask wraps to 0..16383.
					int angle = -(ProbeResult.cameraYaw * 912050609) - (int) (Math.atan2(dx, dy) * 2607.5945876176133) - 4096 & 16383;
					// Folding maps both sides onto 0..8192, so pan depends on the angle's size and
					// not on which side it lies.
					if (angle > 8192) {
						angle = 16384 - angle;
					}

					int spread;
					if (distance <= 0) {
						spread = 8192;
					} else if (distance >= 4096) {
						spread = 16384;
					} else {
						// Spread grows linearly with distance: 2048 gives 8192 + 4096 = 12288.
						spread = 8192 + distance * 8192 / 4096;
					}

					// With spread 8192 the pan stays within 4096..12288, and with 16384 it covers
					// 0..16384, so nearby sources pan less.
					pan = (16384 - spread >> 1) + spread * angle / 8192;
				}

				int index;
				if (effect.primaryCell == null) {
					// A negative id is never loaded, so the primary channel stays silent without a
					// valid id.
					if (11380673 * effect.cachedObjectId >= 0) {
						// dx is reused here to hold the first createCell argument; the pan has
						// already been computed.
						dx = 256 == -1541172499 * effect.maxScale && 256 == effect.minScale * 1871420319 ? 256 : CompositeModelDefinitionLoader.randomLogarithmic(1871420319 * effect.minScale, -1541172499 * effect.maxScale, (byte) -69);
						if (effect.streamed) {
							if (effect.primarySound == null) {
								// A null load leaves primaryCell null, so the next call tries
								// again.
								effect.primarySound = VorbisStream.loadStreamFromArchive(GroupedIntTable.groupedTableIndex, 11380673 * effect.cachedObjectId);
							}

							if (effect.primarySound != null) {
								if (effect.primaryStream == null) {
									effect.primaryStream = effect.primarySound.createPlaybackStream();
								}

								if (effect.primaryStream != null) {
									FloatSampleVoice streamCell = (FloatSampleVoice) effect.primaryStream.createCell(dx, scaledVolume << 6, pan);
									// Loop count -1 is used for the primary cell; the ambient path
									// uses 0.
									streamCell.setLoopCountC(-1, 2113206721);
									SoundSystem.soundCellQueue.add(streamCell);
									effect.primaryCell = streamCell;
								}
							}
						} else {
							// The non-streamed path loads and decodes the sound on each start and
							// caches nothing between calls.
							SoundEffect soundEffect = SoundEffect.loadFromArchive(LookupTables.lookupIndex, 11380673 * effect.cachedObjectId, 0);
							if (soundEffect != null) {
								ByteSampleSource decoded = soundEffect.toRawSoundLooped().decodeV1(SoundSystem.resampler);
								ByteSampleCell rawCell = (ByteSampleCell) decoded.createCell(dx, scaledVolume << 6, pan);
								rawCell.setLoopCountC(-1, 2112659347);
								SoundSystem.soundCellQueue.add(rawCell);
								effect.primaryCell = rawCell;
							}
						}
					}
				} else {
					// An existing cell is only retargeted to the new volume and pan.
					effect.primaryCell.setTargetFromSegment(scaledVolume, 1093805427);
					effect.primaryCell.setTargetFromPosition(pan, -423980937);
				}

				if (effect.ambientCell == null) {
					// The countdown drops by elapsed only on calls with no ambient cell; the sound
					// starts when it reaches zero or below.
					if (effect.ambientSoundIds != null && (effect.spawnCountdown -= elapsed * 549513729) * 1294145025 <= 0) {
						// Ambient values are drawn uniformly between the bounds, unlike the
						// primary path's randomLogarithmic draw.
						dy = 256 == effect.maxScale * -1541172499 && 256 == 1871420319 * effect.minScale ? 256 : (int) (Math.random() * (effect.maxScale * -1541172499 - effect.minScale * 1871420319)) + effect.minScale * 1871420319;
						if (effect.ambientStreamed) {
							if (effect.ambientSound == null) {
								// The random pick happens only when no streamed sound is cached,
								// so a failed stream retries the same id.
								index = (int) (Math.random() * effect.ambientSoundIds.length);
								effect.ambientSound = VorbisStream.loadStreamFromArchive(GroupedIntTable.groupedTableIndex, effect.ambientSoundIds[index]);
							}

							if (effect.ambientSound != null) {
								if (effect.ambientStream == null) {
									effect.ambientStream = effect.ambientSound.createPlaybackStream();
								}

								if (effect.ambientStream != null) {
									FloatSampleVoice streamCell = (FloatSampleVoice) effect.ambientStream.createCell(dy, scaledVolume << 6, pan);
									streamCell.setLoopCountC(0, 2143951358);
									SoundSystem.soundCellQueue.add(streamCell);
									effect.ambientCell = streamCell;
									// The countdown is reset only after the cell is queued, so a
									// failed load starts again on the next call.
									effect.spawnCountdown = (767380911 * effect.minDelay + (int) (Math.random() * (effect.maxDelay * 274808987 - effect.minDelay * 767380911))) * 549513729;
								}
							}
						} else {
							index = (int) (Math.random() * effect.ambientSoundIds.length);
							SoundEffect soundEffect = SoundEffect.loadFromArchive(LookupTables.lookupIndex, effect.ambientSoundIds[index], 0);
							if (soundEffect != null) {
								ByteSampleSource decoded = soundEffect.toRawSoundLooped().decodeV1(SoundSystem.resampler);
								ByteSampleCell rawCell = (ByteSampleCell) decoded.createCell(dy, scaledVolume << 6, pan);
								rawCell.setLoopCountC(0, 2063862994);
								SoundSystem.soundCellQueue.add(rawCell);
								effect.ambientCell = rawCell;
								effect.spawnCountdown = (767380911 * effect.minDelay + (int) (Math.random() * (effect.maxDelay * 274808987 - 767380911 * effect.minDelay))) * 549513729;
							}
						}
					}
				} else {
					effect.ambientCell.setTargetFromSegment(scaledVolume, 1093805427);
					effect.ambientCell.setTargetFromPosition(pan, -423980937);
					// A cell that is no longer linked is treated as finished, and its sources are
					// released so the next ambient play picks a new id.
					if (!effect.ambientCell.isLinked(1729122243)) {
						effect.ambientCell = null;
						effect.ambientSound = null;
						effect.ambientStream = null;
					}
				}
			} else {
				// Out of range or silenced: both cells are removed and their caches cleared, so
				// coming back into range reloads them.
				if (effect.primaryCell != null) {
					SoundSystem.soundCellQueue.remove(effect.primaryCell);
					effect.primaryCell = null;
					effect.primaryStream = null;
					effect.primarySound = null;
				}

				if (effect.ambientCell != null) {
					SoundSystem.soundCellQueue.remove(effect.ambientCell);
					effect.ambientCell = null;
					effect.ambientSound = null;
					effect.ambientStream = null;
				}
			}

		}
	}

	/**
	 * Removes the effect stored under this Player's index, releasing its primary cell first; with
	 * no match it does nothing.
	 */
	public static void discardGraphicEffect(Player spot) {
		AnimatedEffect effect = (AnimatedEffect) graphicEffects.findByKey(spot.index * 1458531375);
		if (effect != null) {
			if (effect.primaryCell != null) {
				SoundSystem.soundCellQueue.remove(effect.primaryCell);
				effect.primaryCell = null;
			}

			// Unlinking also takes the node out of graphicEffects, so later lookups by this index
			// miss.
			effect.unlink(-1977398611);
		}

	}

	/**
	 * Recomputes the sound fields as updateDefinition does, dropping the primary cell when the id
	 * or streamed flag changes.
	 */
	void refreshSoundState() {
		int previousId = 11380673 * this.cachedObjectId;
		boolean previousStreamed = this.streamed;
		if (this.definition != null) {
			ObjectDefinition4 transformed = this.definition.resolveTransform(TransformHolder.transformContext, 1 == client.viewMode * 2106080509 ? SceneLoader.alternateTarget : TransformHolder.transformContext, 1677872191);
			if (transformed != null) {
				this.cachedObjectId = -949108835 * transformed.animationId;
				this.streamed = transformed.streamed;
				this.range = -1387032435 * (transformed.ambientSoundChance * 1661009997 << 9);
				this.fadeTime = -205520601 * transformed.ambientSoundRange;
				this.minDelay = -701890059 * transformed.animationMinDelay;
				this.maxDelay = transformed.animationMaxDelay * 1765421237;
				this.ambientSoundIds = transformed.ambientSoundIds;
				this.ambientStreamed = transformed.ambientStreamed;
				this.maxScale = 756873899 * transformed.minimapColorB;
				this.minScale = transformed.minimapColorA * -2133337169;
			} else {
				// All sound fields return to their empty constants; delay is cleared too, though
				// no shown reader uses it with range 0.
				this.cachedObjectId = -138569793;
				this.streamed = false;
				this.range = 0;
				this.fadeTime = 0;
				this.minDelay = 0;
				this.maxDelay = 0;
				this.ambientSoundIds = null;
				this.ambientStreamed = false;
				this.maxScale = -1751456512;
				this.minScale = 1187012352;
				this.delay = 0;
			}
		} else if (this.npcSource != null) {
			int sequenceId = getNpcAnimationIndex(this.npcSource);
			// The NPC branch writes nothing when the derived id is unchanged, even if the frame's
			// other values differ.
			if (sequenceId != previousId) {
				this.cachedObjectId = sequenceId * 138569793;
				ActiveFrame frame = this.npcSource.frame;
				if (frame.transforms != null) {
					frame = frame.resolve(TransformHolder.transformContext, TransformHolder.transformContext, -1873125472);
				}

				if (frame != null) {
					this.range = -1387032435 * (-869092183 * frame.sizeX << 9);
					this.delay = 409186099 * (frame.sizeY * -1441650451 << 9);
					this.fadeTime = -210536809 * frame.fadeTime;
					this.streamed = frame.looped;
					this.maxScale = frame.maxVolume * -1088169833;
					this.minScale = frame.minVolume * 1583734079;
				} else {
					this.delay = 0;
					this.range = 0;
					this.fadeTime = 0;
					this.streamed = this.npcSource.frame.looped;
					this.maxScale = -1751456512;
					this.minScale = 1187012352;
				}
			}
		} else if (this.graphicSource != null) {
			this.cachedObjectId = SpotAnimationUtil.getAnimId(this.graphicSource, 59391161) * 138569793;
			this.streamed = this.graphicSource.reverse;
			this.range = (this.graphicSource.rangeTiles * -873824407 << 9) * -1387032435;
			this.delay = 0;
			this.fadeTime = this.graphicSource.fadeRate * -393143237;
			this.maxScale = -1751456512;
			this.minScale = 1187012352;
		}

		// Either a new id or a flipped streamed flag requires a new cell, because the flag selects
		// a different loader.
		if ((this.cachedObjectId * 11380673 != previousId || this.streamed != previousStreamed) && this.primaryCell != null) {
			SoundSystem.soundCellQueue.remove(this.primaryCell);
			this.primaryCell = null;
			this.primaryStream = null;
			this.primarySound = null;
		}

	}

	/**
	 * Updates one effect's sound for the listener as moveProjectile does: distance gives volume,
	 * angle gives pan, and the primary and ambient cells are started, retargeted or removed.
	 */
	static void moveProjectileAlt(AnimatedEffect effect, int level, int x, int y, int elapsed) {
		if (-1 != 11380673 * effect.cachedObjectId || effect.ambientSoundIds != null) {
			int distance = 0;
			int volume = 2125995389 * effect.fadeTime * Settings.preferences.areaVolume.getValue(-1574387554) >> 8;
			if (x > effect.currentX * -310130079) {
				distance += x - -310130079 * effect.currentX;
			} else if (x < 1865857195 * effect.startX) {
				distance += 1865857195 * effect.startX - x;
			}

			if (y > effect.currentY * -159781831) {
				distance += y - -159781831 * effect.currentY;
			} else if (y < 107818453 * effect.startY) {
				distance += 107818453 * effect.startY - y;
			}

			// Four conditions must all hold to play: a non-zero range, distance within range plus
			// 256, a non-zero area volume, and a matching level.
			if (-740773307 * effect.range != 0 && distance - 256 <= -740773307 * effect.range && Settings.preferences.areaVolume.getValue(-1368396867) != 0 && level == 484760825 * effect.plane) {
				distance -= 256;
				if (distance < 0) {
					distance = 0;
				}

				// When delay exceeds range, falloff reverts to range, so the division below never
				// uses a negative divisor.
				int falloff = effect.range * -740773307 - 175367163 * effect.delay;
				if (falloff < 0) {
					falloff = effect.range * -740773307;
				}

				int scaledVolume = volume;
				int excess = distance - 175367163 * effect.delay;
				// Inside the full-volume radius, excess is zero or negative and the volume stays
				// unscaled.
				if (excess > 0 && falloff > 0) {
					scaledVolume = volume * (falloff - excess) / falloff;
				}

				LocalPlayerHolder.localPlayer.getRadius(-1008372862);
				int pan = 8192;
				int dx = (effect.startX * 1865857195 + effect.currentX * -310130079) / 2 - x;
				int dy = (effect.startY * 107818453 + effect.currentY * -159781831) / 2 - y;
				// A listener exactly at the centre keeps the middle pan of 8192.
				if (dx != 0 || dy != 0) {
					int angle = -(ProbeResult.cameraYaw * 912050609) - (int) (Math.atan2(dx, dy) * 2607.5945876176133) - 4096 & 16383;
					if (angle > 8192) {
						angle = 16384 - angle;
					}

					int spread;
					if (distance <= 0) {
						spread = 8192;
					} else if (distance >= 4096) {
						spread = 16384;
					} else {
						spread = 8192 + distance * 8192 / 4096;
					}

					// Example: distance 0 and a folded angle of 8192 give 4096 + 8192 = 12288.
					pan = (16384 - spread >> 1) + spread * angle / 8192;
				}

				int index;
				if (effect.primaryCell == null) {
					if (11380673 * effect.cachedObjectId >= 0) {
						// randomLogarithmic draws between minScale and maxScale unless both read
						// as 256.
						dx = 256 == -1541172499 * effect.maxScale && 256 == effect.minScale * 1871420319 ? 256 : CompositeModelDefinitionLoader.randomLogarithmic(1871420319 * effect.minScale, -1541172499 * effect.maxScale, (byte) 17);
						if (effect.streamed) {
							if (effect.primarySound == null) {
								effect.primarySound = VorbisStream.loadStreamFromArchive(GroupedIntTable.groupedTableIndex, 11380673 * effect.cachedObjectId);
							}

							if (effect.primarySound != null) {
								if (effect.primaryStream == null) {
									effect.primaryStream = effect.primarySound.createPlaybackStream();
								}

								// createPlaybackStream may return null; the stream is then retried
								// next call while the cached sound is kept.
								if (effect.primaryStream != null) {
									FloatSampleVoice streamCell = (FloatSampleVoice) effect.primaryStream.createCell(dx, scaledVolume << 6, pan);
									streamCell.setLoopCountC(-1, 2048284692);
									SoundSystem.soundCellQueue.add(streamCell);
									effect.primaryCell = streamCell;
								}
							}
						} else {
							SoundEffect soundEffect = SoundEffect.loadFromArchive(LookupTables.lookupIndex, 11380673 * effect.cachedObjectId, 0);
							if (soundEffect != null) {
								ByteSampleSource decoded = soundEffect.toRawSoundLooped().decodeV1(SoundSystem.resampler);
								ByteSampleCell rawCell = (ByteSampleCell) decoded.createCell(dx, scaledVolume << 6, pan);
								rawCell.setLoopCountC(-1, 2025587744);
								SoundSystem.soundCellQueue.add(rawCell);
								effect.primaryCell = rawCell;
							}
						}
					}
				} else {
					effect.primaryCell.setTargetFromSegment(scaledVolume, 1093805427);
					effect.primaryCell.setTargetFromPosition(pan, -423980937);
				}

				if (effect.ambientCell == null) {
					// The compound assignment lowers spawnCountdown as part of the test, and only
					// when ambient ids exist.
					if (effect.ambientSoundIds != null && (effect.spawnCountdown -= elapsed * 549513729) * 1294145025 <= 0) {
						dy = 256 == effect.maxScale * -1541172499 && 256 == 1871420319 * effect.minScale ? 256 : (int) (Math.random() * (effect.maxScale * -1541172499 - effect.minScale * 1871420319)) + effect.minScale * 1871420319;
						if (effect.ambientStreamed) {
							if (effect.ambientSound == null) {
								index = (int) (Math.random() * effect.ambientSoundIds.length);
								effect.ambientSound = VorbisStream.loadStreamFromArchive(GroupedIntTable.groupedTableIndex, effect.ambientSoundIds[index]);
							}

							if (effect.ambientSound != null) {
								if (effect.ambientStream == null) {
									effect.ambientStream = effect.ambientSound.createPlaybackStream();
								}

								if (effect.ambientStream != null) {
									FloatSampleVoice streamCell = (FloatSampleVoice) effect.ambientStream.createCell(dy, scaledVolume << 6, pan);
									streamCell.setLoopCountC(0, 2065431393);
									SoundSystem.soundCellQueue.add(streamCell);
									effect.ambientCell = streamCell;
									effect.spawnCountdown = (767380911 * effect.minDelay + (int) (Math.random() * (effect.maxDelay * 274808987 - effect.minDelay * 767380911))) * 549513729;
								}
							}
						} else {
							// Non-streamed ambient sounds pick a fresh random id on every play.
							index = (int) (Math.random() * effect.ambientSoundIds.length);
							SoundEffect soundEffect = SoundEffect.loadFromArchive(LookupTables.lookupIndex, effect.ambientSoundIds[index], 0);
							if (soundEffect != null) {
								ByteSampleSource decoded = soundEffect.toRawSoundLooped().decodeV1(SoundSystem.resampler);
								ByteSampleCell rawCell = (ByteSampleCell) decoded.createCell(dy, scaledVolume << 6, pan);
								rawCell.setLoopCountC(0, 2014421651);
								SoundSystem.soundCellQueue.add(rawCell);
								effect.ambientCell = rawCell;
								effect.spawnCountdown = (767380911 * effect.minDelay + (int) (Math.random() * (effect.maxDelay * 274808987 - 767380911 * effect.minDelay))) * 549513729;
							}
						}
					}
				} else {
					effect.ambientCell.setTargetFromSegment(scaledVolume, 1093805427);
					effect.ambientCell.setTargetFromPosition(pan, -423980937);
					// A finished ambient cell frees its slot; the countdown set at its start has
					// not moved since, so that wait then runs.
					if (!effect.ambientCell.isLinked(2057113256)) {
						effect.ambientCell = null;
						effect.ambientSound = null;
						effect.ambientStream = null;
					}
				}
			} else {
				if (effect.primaryCell != null) {
					SoundSystem.soundCellQueue.remove(effect.primaryCell);
					effect.primaryCell = null;
					effect.primaryStream = null;
					effect.primarySound = null;
				}

				// The ambient countdown is not reset here, so it resumes from its current value
				// when the listener returns.
				if (effect.ambientCell != null) {
					SoundSystem.soundCellQueue.remove(effect.ambientCell);
					effect.ambientCell = null;
					effect.ambientSound = null;
					effect.ambientStream = null;
				}
			}

		}
	}

	/**
	 * Runs one tick for all effects as advanceProjectiles does, reclassifying and repositioning
	 * actor effects before handing each to PacketWriter.updateAnimatedEffect.
	 */
	public static void advanceProjectilesB(int level, int x, int y, int elapsed) {
		AnimatedEffect effect;
		for (effect = (AnimatedEffect) objectEffects.lastNodeD((byte) 75); effect != null; effect = (AnimatedEffect) objectEffects.advanceCursor(-1936266462)) {
			PacketWriter.updateAnimatedEffect(effect, level, x, y, elapsed, 1070582424);
		}

		effect = (AnimatedEffect) npcEffects.lastNodeD((byte) 117);

		AnimatedEffect spotEffect;
		for (; effect != null; effect = (AnimatedEffect) npcEffects.advanceCursor(-247376941)) {
			byte state = 1;
			NpcDefinition sequence = effect.npcSource.getSequenceDefinition((byte) 6);
			int currentFrame = effect.npcSource.animationState.getCurrentFrame(1384888293);
			// State 0 covers both a missing frame and an animation with time remaining.
			if (-1 != currentFrame && !effect.npcSource.animationState.hasRemainingTime(-1269421011)) {
				if (currentFrame != sequence.varpIndex * -507954565 && currentFrame != sequence.varpValueMin * 899098661 && -542865139 * sequence.headIconIndex != currentFrame && currentFrame != -1778858655 * sequence.varpValueMax) {
					if (currentFrame == sequence.turnAnimation * 574941571 || sequence.turnLeftAnimation * 1402189619 == currentFrame || -2049507921 * sequence.turnBackAnimation == currentFrame || currentFrame == -1626086259 * sequence.turnRightAnimation) {
						state = 3;
					}
				} else {
					state = 2;
				}
			} else {
				state = 0;
			}

			if (effect.lastState * 2011031889 != state) {
				int sequenceId = getNpcAnimationIndex(effect.npcSource);
				ActiveFrame frame = effect.npcSource.frame;
				if (frame.transforms != null) {
					frame = frame.resolve(TransformHolder.transformContext, TransformHolder.transformContext, -1873125472);
				}

				// A valid frame and id are both needed for a faded switch; otherwise the sound is
				// cleared immediately.
				if (frame != null && sequenceId != -1) {
					if (sequenceId == 11380673 * effect.cachedObjectId && frame.looped == effect.streamed) {
						effect.lastState = -955580495 * state;
						effect.fadeTime = frame.fadeTime * -210536809;
					} else {
						boolean canSwitch = false;
						if (effect.primaryCell != null) {
							// Each call removes one fixed step from the fade until the old cell
							// can be removed.
							effect.fadeTime -= 101165568;
							if (effect.fadeTime * 2125995389 <= 0) {
								SoundSystem.soundCellQueue.remove(effect.primaryCell);
								effect.primaryCell = null;
								canSwitch = true;
							}
						} else {
							canSwitch = true;
						}

						if (canSwitch) {
							effect.fadeTime = -210536809 * frame.fadeTime;
							effect.primaryStream = null;
							effect.primarySound = null;
							effect.cachedObjectId = sequenceId * 138569793;
							effect.streamed = frame.looped;
							effect.lastState = state * -955580495;
						}
					}
				} else {
					effect.cachedObjectId = -138569793;
					effect.streamed = false;
					effect.lastState = -955580495 * state;
				}
			}

			// Area edges are rebuilt from the live position on every call.
			Vector3 position = effect.npcSource.getTransform().position;
			effect.startX = (int) position.x * 1673495043;
			effect.currentX = ((int) position.x + (effect.npcSource.getRadius(-1767348215) << 8)) * 2046974369;
			effect.startY = -42294403 * (int) position.y;
			effect.currentY = ((int) position.y + (effect.npcSource.getRadius(1611302119) << 8)) * -1118813687;
			effect.plane = 2037720393 * effect.npcSource.plane;
			PacketWriter.updateAnimatedEffect(effect, level, x, y, elapsed, -361860883);
		}

		for (spotEffect = (AnimatedEffect) graphicEffects.getFirst(-405853513); spotEffect != null; spotEffect = (AnimatedEffect) graphicEffects.advanceNode(-259751103)) {
			byte spotState = 1;
			NpcDefinition spotSequence = spotEffect.graphicSource.getSequenceDefinition((byte) -44);
			int spotFrame = spotEffect.graphicSource.animationState.getCurrentFrame(1856366743);
			if (spotFrame != -1 && !spotEffect.graphicSource.animationState.hasRemainingTime(-1269421011)) {
				if (spotFrame != -507954565 * spotSequence.varpIndex && spotSequence.varpValueMin * 899098661 != spotFrame && spotFrame != spotSequence.headIconIndex * -542865139 && -1778858655 * spotSequence.varpValueMax != spotFrame) {
					if (spotFrame == spotSequence.turnAnimation * 574941571 || spotFrame == spotSequence.turnLeftAnimation * 1402189619 || spotFrame == -2049507921 * spotSequence.turnBackAnimation || -1626086259 * spotSequence.turnRightAnimation == spotFrame) {
						spotState = 3;
					}
				} else {
					spotState = 2;
				}
			} else {
				spotState = 0;
			}

			// The state comparison reads lastState as stored by the switch, which is only written
			// once a switch finishes.
			if (2011031889 * spotEffect.lastState != spotState) {
				int spotSequenceId = SpotAnimationUtil.getAnimId(spotEffect.graphicSource, -2143516880);
				if (spotSequenceId == 11380673 * spotEffect.cachedObjectId && spotEffect.graphicSource.reverse == spotEffect.streamed) {
					spotEffect.fadeTime = -393143237 * spotEffect.graphicSource.fadeRate;
					spotEffect.lastState = -955580495 * spotState;
				} else {
					boolean spotCanSwitch = false;
					if (spotEffect.primaryCell != null) {
						spotEffect.fadeTime -= 101165568;
						if (spotEffect.fadeTime * 2125995389 <= 0) {
							SoundSystem.soundCellQueue.remove(spotEffect.primaryCell);
							spotEffect.primaryCell = null;
							spotCanSwitch = true;
						}
					} else {
						spotCanSwitch = true;
					}

					if (spotCanSwitch) {
						spotEffect.fadeTime = -393143237 * spotEffect.graphicSource.fadeRate;
						spotEffect.primaryStream = null;
						spotEffect.primarySound = null;
						spotEffect.cachedObjectId = 138569793 * spotSequenceId;
						spotEffect.streamed = spotEffect.graphicSource.reverse;
						spotEffect.lastState = spotState * -955580495;
					}
				}
			}

			// The plane and both edges follow the Player before the effect is passed on.
			Vector3 spotPosition = spotEffect.graphicSource.getTransform().position;
			spotEffect.startX = (int) spotPosition.x * 1673495043;
			spotEffect.currentX = ((int) spotPosition.x + (spotEffect.graphicSource.getRadius(1521009100) << 8)) * 2046974369;
			spotEffect.startY = (int) spotPosition.y * -42294403;
			spotEffect.currentY = ((int) spotPosition.y + (spotEffect.graphicSource.getRadius(-136359873) << 8)) * -1118813687;
			spotEffect.plane = spotEffect.graphicSource.plane * 2037720393;
			PacketWriter.updateAnimatedEffect(spotEffect, level, x, y, elapsed, 1817271308);
		}

	}

	/**
	 * Updates one effect's sound for the listener as moveProjectile does, including the distance
	 * falloff, pan spread and ambient countdown.
	 */
	static void moveProjectileB(AnimatedEffect effect, int level, int x, int y, int elapsed) {
		if (-1 != 11380673 * effect.cachedObjectId || effect.ambientSoundIds != null) {
			int distance = 0;
			int volume = 2125995389 * effect.fadeTime * Settings.preferences.areaVolume.getValue(-1622011065) >> 8;
			if (x > effect.currentX * -310130079) {
				distance += x - -310130079 * effect.currentX;
			} else if (x < 1865857195 * effect.startX) {
				distance += 1865857195 * effect.startX - x;
			}

			if (y > effect.currentY * -159781831) {
				distance += y - -159781831 * effect.currentY;
			} else if (y < 107818453 * effect.startY) {
				distance += 107818453 * effect.startY - y;
			}

			// Equal levels are required, so effects on other levels are silenced and their cells
			// removed.
			if (-740773307 * effect.range != 0 && distance - 256 <= -740773307 * effect.range && Settings.preferences.areaVolume.getValue(-1701313459) != 0 && level == 484760825 * effect.plane) {
				distance -= 256;
				if (distance < 0) {
					distance = 0;
				}

				// Example: range 1536 with delay 2048 gives -512, so falloff becomes 1536.
				int falloff = effect.range * -740773307 - 175367163 * effect.delay;
				if (falloff < 0) {
					falloff = effect.range * -740773307;
				}

				int scaledVolume = volume;
				int excess = distance - 175367163 * effect.delay;
				if (excess > 0 && falloff > 0) {
					scaledVolume = volume * (falloff - excess) / falloff;
				}

				LocalPlayerHolder.localPlayer.getRadius(1863598253);
				int pan = 8192;
				int dx = (effect.startX * 1865857195 + effect.currentX * -310130079) / 2 - x;
				int dy = (effect.startY * 107818453 + effect.currentY * -159781831) / 2 - y;
				if (dx != 0 || dy != 0) {
					// The camera yaw is subtracted first, so the pan follows the view rather than
					// a fixed world direction.
					int angle = -(ProbeResult.cameraYaw * 912050609) - (int) (Math.atan2(dx, dy) * 2607.5945876176133) - 4096 & 16383;
					if (angle > 8192) {
						angle = 16384 - angle;
					}

					int spread;
					if (distance <= 0) {
						spread = 8192;
					} else if (distance >= 4096) {
						spread = 16384;
					} else {
						spread = 8192 + distance * 8192 / 4096;
					}

					pan = (16384 - spread >> 1) + spread * angle / 8192;
				}

				int index;
				if (effect.primaryCell == null) {
					if (11380673 * effect.cachedObjectId >= 0) {
						// The first createCell argument is fixed at 256 when both scale bounds
						// read as 256.
						dx = 256 == -1541172499 * effect.maxScale && 256 == effect.minScale * 1871420319 ? 256 : CompositeModelDefinitionLoader.randomLogarithmic(1871420319 * effect.minScale, -1541172499 * effect.maxScale, (byte) -26);
						if (effect.streamed) {
							if (effect.primarySound == null) {
								effect.primarySound = VorbisStream.loadStreamFromArchive(GroupedIntTable.groupedTableIndex, 11380673 * effect.cachedObjectId);
							}

							if (effect.primarySound != null) {
								if (effect.primaryStream == null) {
									effect.primaryStream = effect.primarySound.createPlaybackStream();
								}

								if (effect.primaryStream != null) {
									FloatSampleVoice streamCell = (FloatSampleVoice) effect.primaryStream.createCell(dx, scaledVolume << 6, pan);
									streamCell.setLoopCountC(-1, 2052072812);
									SoundSystem.soundCellQueue.add(streamCell);
									effect.primaryCell = streamCell;
								}
							}
						} else {
							SoundEffect soundEffect = SoundEffect.loadFromArchive(LookupTables.lookupIndex, 11380673 * effect.cachedObjectId, 0);
							if (soundEffect != null) {
								ByteSampleSource decoded = soundEffect.toRawSoundLooped().decodeV1(SoundSystem.resampler);
								ByteSampleCell rawCell = (ByteSampleCell) decoded.createCell(dx, scaledVolume << 6, pan);
								// The looping raw cell is queued and kept as primaryCell until a
								// removal path or an id change drops it.
								rawCell.setLoopCountC(-1, 2055070815);
								SoundSystem.soundCellQueue.add(rawCell);
								effect.primaryCell = rawCell;
							}
						}
					}
				} else {
					effect.primaryCell.setTargetFromSegment(scaledVolume, 1093805427);
					effect.primaryCell.setTargetFromPosition(pan, -423980937);
				}

				if (effect.ambientCell == null) {
					// No ambient sound starts while a previous ambient cell is still held.
					if (effect.ambientSoundIds != null && (effect.spawnCountdown -= elapsed * 549513729) * 1294145025 <= 0) {
						dy = 256 == effect.maxScale * -1541172499 && 256 == 1871420319 * effect.minScale ? 256 : (int) (Math.random() * (effect.maxScale * -1541172499 - effect.minScale * 1871420319)) + effect.minScale * 1871420319;
						if (effect.ambientStreamed) {
							if (effect.ambientSound == null) {
								index = (int) (Math.random() * effect.ambientSoundIds.length);
								effect.ambientSound = VorbisStream.loadStreamFromArchive(GroupedIntTable.groupedTableIndex, effect.ambientSoundIds[index]);
							}

							if (effect.ambientSound != null) {
								if (effect.ambientStream == null) {
									effect.ambientStream = effect.ambientSound.createPlaybackStream();
								}

								if (effect.ambientStream != null) {
									FloatSampleVoice streamCell = (FloatSampleVoice) effect.ambientStream.createCell(dy, scaledVolume << 6, pan);
									streamCell.setLoopCountC(0, 2137904550);
									SoundSystem.soundCellQueue.add(streamCell);
									effect.ambientCell = streamCell;
									effect.spawnCountdown = (767380911 * effect.minDelay + (int) (Math.random() * (effect.maxDelay * 274808987 - effect.minDelay * 767380911))) * 549513729;
								}
							}
						} else {
							index = (int) (Math.random() * effect.ambientSoundIds.length);
							SoundEffect soundEffect = SoundEffect.loadFromArchive(LookupTables.lookupIndex, effect.ambientSoundIds[index], 0);
							if (soundEffect != null) {
								ByteSampleSource decoded = soundEffect.toRawSoundLooped().decodeV1(SoundSystem.resampler);
								ByteSampleCell rawCell = (ByteSampleCell) decoded.createCell(dy, scaledVolume << 6, pan);
								rawCell.setLoopCountC(0, 2093390714);
								SoundSystem.soundCellQueue.add(rawCell);
								effect.ambientCell = rawCell;
								// The next wait is drawn fresh from minDelay to maxDelay after
								// each successful start.
								effect.spawnCountdown = (767380911 * effect.minDelay + (int) (Math.random() * (effect.maxDelay * 274808987 - 767380911 * effect.minDelay))) * 549513729;
							}
						}
					}
				} else {
					effect.ambientCell.setTargetFromSegment(scaledVolume, 1093805427);
					effect.ambientCell.setTargetFromPosition(pan, -423980937);
					if (!effect.ambientCell.isLinked(1825172249)) {
						effect.ambientCell = null;
						effect.ambientSound = null;
						effect.ambientStream = null;
					}
				}
			} else {
				// Removing from the queue first keeps the sound system from playing a cell this
				// effect has released.
				if (effect.primaryCell != null) {
					SoundSystem.soundCellQueue.remove(effect.primaryCell);
					effect.primaryCell = null;
					effect.primaryStream = null;
					effect.primarySound = null;
				}

				if (effect.ambientCell != null) {
					SoundSystem.soundCellQueue.remove(effect.ambientCell);
					effect.ambientCell = null;
					effect.ambientSound = null;
					effect.ambientStream = null;
				}
			}

		}
	}

	/**
	 * True when the level is above 0, when the high flag is set, or when the component has a drop
	 * hook (ops, which MinimapHelper.updateMapCamera runs when the drag ends).
	 * The byte argument is not read.
	 */
	static boolean isTargetActive(ObjectDefinition object, byte dummy) {
		// The ternary chain short-circuits: ops is checked only when the level is 0 or less and
		// the high flag is clear.
		WidgetSettings flags = client.getComponentSettings(object);
		return flags.getLevel(268086838) > 0 ? true : (flags.isHighFlagSetByte((byte) 22) ? true : object.ops != null);
	}

	/**
	 * Case-insensitive substring search over the name table. It stores matching ids in
	 * SearchResults.searchResults and their count in ObjectDefinition7.counter, then sorts both by
	 * name.
	 */
	public static void searchObjectsByName(String query, boolean extended, int dummy) {
		query = query.toLowerCase();
		short[] matches = new short[16];
		int matchCount = 0;
		// The extended range begins at id 32768 and covers highCount entries; the normal range
		// covers ids 0 up to lowCount.
		int start = extended ? 32768 : 0;
		int end = start + (extended ? 1989209851 * LoaderRegistry.definitionLoader.highCount : LoaderRegistry.definitionLoader.lowCount * -949185003);

		for (int id = start; id < end; ++id) {
			TextTemplateDefinition entry = LoaderRegistry.definitionLoader.getDefinitionWithFlag(id, 415121053);
			// Disabled entries are skipped; an empty query matches every enabled name, since
			// indexOf("") returns 0.
			if (entry.enabled && entry.getDottedNameShort((short) 2001).toLowerCase().indexOf(query) != -1) {
				// Too many matches: clear the result instead of listing them.
				if (matchCount >= 50) {
					ObjectDefinition7.counter = -186945221;
					SearchResults.searchResults = null;
					return;
				}

				// The buffer doubles when full: 16 becomes 32 at the 17th match and 64 at the
				// 33rd, so the cap of 50 keeps it at 64 or less.
				if (matchCount >= matches.length) {
					short[] grown = new short[2 * matches.length];

					for (int i = 0; i < matchCount; ++i) {
						grown[i] = matches[i];
					}

					matches = grown;
				}

				// Ids are stored as shorts in match order; the sort below reorders them.
				matches[matchCount++] = (short) id;
			}
		}

		SearchResults.searchResults = matches;
		// The result offset is reset so a new result list is shown from its first entry.
		SearchState.resultOffset = 0;
		ObjectDefinition7.counter = 186945221 * matchCount;
		// The names array is sized from the stored count, so it lines up with the first matchCount
		// ids.
		String[] names = new String[-186793971 * ObjectDefinition7.counter];

		for (int i = 0; i < -186793971 * ObjectDefinition7.counter; ++i) {
			// Each name is fetched again by id so names[i] and searchResults[i] refer to the same
			// entry before sorting.
			names[i] = LoaderRegistry.definitionLoader.getDefinitionWithFlag(matches[i], 410195899).getDottedNameShort((short) 1568);
		}

		WidgetGroup.sortByName(names, SearchResults.searchResults, -1118859288);
	}
}
