/**
 * Draws a horizontal bar for a menu slot as a coloured filled part followed by an empty remainder,
 * and a two-rectangle border around it, with colours taken from the slot's MapRegionDataTwoInts.
 * It also holds a static routine that moves an Actor one tick along its queued path. That routine
 * turns the actor toward its next path point, picks a step size from path length, run settings,
 * cooldown, path speed and optional acceleration, then moves and clamps the position. Its results
 * go out through the shared static fields ParticleEmitter.emitterCount and EntryType.moveFlags,
 * which every path through it sets.
 */
public class BarMenuSlot extends PrimaryMenuSlot {

	@Override
	void drawBar(boolean flag, int x, int y) {
		// The fill ratio is read as ten-thousandths of the bar length: a ratio of 2500 on a length
		// of 200 gives w = 50. Multiplying before dividing keeps the fraction from being truncated
		// to zero.
		int w = getFillRatio(1241051523) * -1800792699 * mapRegionData.originY / 10000;
		ChecksumKey.graphicsContext.B(x, y + 2, w, -1712086601 * mapRegionData.width - 2, ((MapRegionDataTwoInts) mapRegionData).firstValue * -825403961, 0);
		// The empty part starts where the filled part ends and takes the remaining length, so the
		// two rectangles always cover the whole bar.
		ChecksumKey.graphicsContext.B(x + w, y + 2, -1800792699 * mapRegionData.originY - w, -1712086601 * mapRegionData.width - 2, 0, 0);
	}

	/**
	 * Taking MapRegionDataTwoInts here is what makes the casts in the draw methods succeed.
	 */
	BarMenuSlot(CacheIndex fileIndex, CacheIndex spriteIndex, MapRegionDataTwoInts mapRegionData) {
		super(fileIndex, spriteIndex, mapRegionData);
	}

	@Override
	void drawBorder(boolean flag, int x, int y, int dummy) {
		// The outer rectangle reaches 2 pixels past the bar on each side in the secondValue
		// colour, and the inner one is drawn 1 pixel inside it in colour 0, leaving a 1-pixel
		// coloured frame.
		ChecksumKey.graphicsContext.drawRect(x - 2, y, 4 + -1800792699 * mapRegionData.originY, 2 + mapRegionData.width * -1712086601, ((MapRegionDataTwoInts) mapRegionData).secondValue * 743328963, 0);
		ChecksumKey.graphicsContext.drawRect(x - 1, y + 1, mapRegionData.originY * -1800792699 + 2, -1712086601 * mapRegionData.width, 0, 0);
	}

	@Override
	void drawBarC(boolean flag, int x, int y) {
		// Same split as drawBar; any change to the bar layout has to be repeated in each of these
		// variants.
		int w = getFillRatio(852253457) * -1800792699 * mapRegionData.originY / 10000;
		ChecksumKey.graphicsContext.B(x, y + 2, w, -1712086601 * mapRegionData.width - 2, ((MapRegionDataTwoInts) mapRegionData).firstValue * -825403961, 0);
		ChecksumKey.graphicsContext.B(x + w, y + 2, -1800792699 * mapRegionData.originY - w, -1712086601 * mapRegionData.width - 2, 0, 0);
	}

	@Override
	void drawBarByte(boolean flag, int x, int y, byte dummy) {
		int w = getFillRatio(1499433432) * -1800792699 * mapRegionData.originY / 10000;
		ChecksumKey.graphicsContext.B(x, y + 2, w, -1712086601 * mapRegionData.width - 2, ((MapRegionDataTwoInts) mapRegionData).firstValue * -825403961, 0);
		ChecksumKey.graphicsContext.B(x + w, y + 2, -1800792699 * mapRegionData.originY - w, -1712086601 * mapRegionData.width - 2, 0, 0);
	}

	@Override
	void drawBarB(boolean flag, int x, int y) {
		int w = getFillRatio(1168632368) * -1800792699 * mapRegionData.originY / 10000;
		ChecksumKey.graphicsContext.B(x, y + 2, w, -1712086601 * mapRegionData.width - 2, ((MapRegionDataTwoInts) mapRegionData).firstValue * -825403961, 0);
		ChecksumKey.graphicsContext.B(x + w, y + 2, -1800792699 * mapRegionData.originY - w, -1712086601 * mapRegionData.width - 2, 0, 0);
	}

	@Override
	void drawBarAlt(boolean flag, int x, int y) {
		int w = getFillRatio(2053314582) * -1800792699 * mapRegionData.originY / 10000;
		ChecksumKey.graphicsContext.B(x, y + 2, w, -1712086601 * mapRegionData.width - 2, ((MapRegionDataTwoInts) mapRegionData).firstValue * -825403961, 0);
		ChecksumKey.graphicsContext.B(x + w, y + 2, -1800792699 * mapRegionData.originY - w, -1712086601 * mapRegionData.width - 2, 0, 0);
	}

	@Override
	void drawBorderAlt(boolean flag, int x, int y) {
		// Same frame as drawBorder.
		ChecksumKey.graphicsContext.drawRect(x - 2, y, 4 + -1800792699 * mapRegionData.originY, 2 + mapRegionData.width * -1712086601, ((MapRegionDataTwoInts) mapRegionData).secondValue * 743328963, 0);
		ChecksumKey.graphicsContext.drawRect(x - 1, y + 1, mapRegionData.originY * -1800792699 + 2, -1712086601 * mapRegionData.width, 0, 0);
	}

	/**
	 * Only acts while pathLength is non-zero; an empty path resets cooldown and clears both shared
	 * outputs. Every early return also sets emitterCount to IDLE and moveFlags to 0.
	 */
	static final void updateMovement(Actor npc, boolean walkOnly, int dummy) {
		// Fetched up front because its contrast field later decides whether acceleration is used.
		NpcDefinition npcDefinition = npc.getSequenceDefinition((byte) -3);
		int step = 16;

		if (npc.pathLength * 1445958377 != 0) {
			// A finished current animation can hold the actor still: when stamina is positive its
			// interactType is checked, otherwise its shapeType, and a zero in that field ends the
			// tick without moving.
			if (npc.animationState.hasSequence(-678010224) && !npc.animationState.hasRemainingTime(-1269421011)) {
				ObjectDefinition5 objectType = npc.animationState.getSequence((byte) 73);

				if (npc.stamina * -326799455 > 0 && objectType.interactType * 1990561853 == 0) {
					npc.cooldown -= 1540735901;
					ParticleEmitter.emitterCount = ThreeState.IDLE.code * -1440690329;
					EntryType.moveFlags = 0;
					return;
				}

				if (npc.stamina * -326799455 <= 0 && objectType.shapeType * 601858817 == 0) {
					npc.cooldown -= 1540735901;
					ParticleEmitter.emitterCount = ThreeState.IDLE.code * -1440690329;
					EntryType.moveFlags = 0;
					return;
				}
			}

			// The same hold-still check runs for every spot-anim slot that is still playing and
			// whose sequence has resetOnMove set and a linked animationId.
			for (int slot = 0; slot < npc.spotAnimSlots.length; slot++) {
				if (-1 != 1475396065 * npc.spotAnimSlots[slot].spotAnimId && npc.spotAnimSlots[slot].animator.hasRemainingTime(-1269421011)) {
					ObjectDefinition6 objectDefinition = Actor.sequenceTable.getSequence(npc.spotAnimSlots[slot].spotAnimId * 1475396065, 1225693779);

					if (objectDefinition.resetOnMove && objectDefinition.animationId * -1141556775 != -1) {
						ObjectDefinition5 linkedType = ModelLoaderHolder.modelLoader.getModel(objectDefinition.animationId * -1141556775, -43456646);

						if (-326799455 * npc.stamina > 0 && 1990561853 * linkedType.interactType == 0) {
							npc.cooldown -= 1540735901;
							ParticleEmitter.emitterCount = ThreeState.IDLE.code * -1440690329;
							EntryType.moveFlags = 0;
							return;
						}

						if (-326799455 * npc.stamina <= 0 && 601858817 * linkedType.shapeType == 0) {
							npc.cooldown -= 1540735901;
							ParticleEmitter.emitterCount = ThreeState.IDLE.code * -1440690329;
							EntryType.moveFlags = 0;
							return;
						}
					}
				}
			}

			// The position is edited locally, written back through setPosition, and released
			// through release5 on both exit paths that follow.
			Vector3 position = Vector3.copy(npc.getMovementState().position);
			int currentX = (int) position.x;
			int currentZ = (int) position.z;
			// The target is the path point times 512 plus the radius times 256; path x 10 with
			// radius 1 gives 5376.
			int targetX = npc.pathX[1445958377 * npc.pathLength - 1] * 512 + npc.getRadius(-394510998) * 256;
			int targetZ = npc.pathY[1445958377 * npc.pathLength - 1] * 512 + npc.getRadius(1505133814) * 256;

			// Yaw is picked from eight directions in steps of 2048, for example 10240 when the
			// target lies at larger x and larger z. When both axes already match, the yaw is left
			// unchanged.
			if (currentX < targetX) {
				if (currentZ < targetZ)
					npc.setYawTargetAlt6(10240, -1181095039);
				else if (currentZ > targetZ)
					npc.setYawTargetAlt6(14336, -733704307);
				else
					npc.setYawTargetAlt6(12288, -1864603073);
			} else if (currentX > targetX) {
				if (currentZ < targetZ)
					npc.setYawTargetAlt6(6144, -1101834488);
				else if (currentZ > targetZ)
					npc.setYawTargetAlt6(2048, 817189757);
				else
					npc.setYawTargetAlt6(4096, -828848109);
			} else {
				if (currentZ < targetZ)
					npc.setYawTargetAlt6(8192, -658237073);
				else if (currentZ > targetZ)
					npc.setYawTargetAlt6(0, 307871178);
			}

			// The speed stored for the current path point, compared later with RUN and CRAWL.
			byte type = npc.pathSpeeds[1445958377 * npc.pathLength - 1];

			// More than two tiles away from the next step: jump straight to it.
			if (!walkOnly && (targetX - currentX > 1024 || targetX - currentX < -1024 || targetZ - currentZ > 1024 || targetZ - currentZ < -1024)) {
				// The snap also turns the actor at once, consumes the path point and lowers
				// stamina only when it is positive.
				npc.moveTo(targetX, position.y, targetZ);
				npc.setYawTargetAlt7(npc.targetYaw * 1643603557, false, -1090433406);
				npc.pathLength -= 1350591833;

				if (-326799455 * npc.stamina > 0)
					npc.stamina -= -1606142879;

				ParticleEmitter.emitterCount = ThreeState.IDLE.code * -1440690329;
				EntryType.moveFlags = 0;
				position.release5();
				return;
			}

			// Npcs that are not NpcEntity are treated as having run enabled.
			boolean runEnabled = true;

			if (npc instanceof NpcEntity)
				runEnabled = ((NpcEntity) npc).definition.runEnabled;

			if (runEnabled) {
				// A non-zero difference means the actor is still turning; with no interaction
				// target (-1) and a non-zero moveSpeed it slows to 8. The later assignments
				// override this, so a longer path still wins.
				int diff = npc.targetYaw * 1643603557 - npc.yawMotion.position * 1026588365;

				if (diff != 0 && -1 == -1759863533 * npc.interactingIndex && npc.moveSpeed * 920233981 != 0)
					step = 8;

				if (!walkOnly && 1445958377 * npc.pathLength > 2)
					step = 24;

				if (!walkOnly && 1445958377 * npc.pathLength > 3)
					step = 32;
			} else {
				// Without run the thresholds are one lower: more than 1 queued point gives 24 and
				// more than 2 gives 32.
				if (!walkOnly && npc.pathLength * 1445958377 > 1)
					step = 24;

				if (!walkOnly && npc.pathLength * 1445958377 > 2)
					step = 32;
			}

			// A positive cooldown forces full speed while more than one point remains, and each
			// such tick changes the cooldown again.
			if (npc.cooldown * 1164059979 > 0 && 1445958377 * npc.pathLength > 1) {
				step = 32;
				npc.cooldown -= -1540735901;
			}

			// RUN doubles the step and CRAWL halves it, so 24 becomes 48 or 12.
			if (type == ThreeState.RUN.code) {
				step <<= 1;
			} else if (ThreeState.CRAWL.code == type)
				step >>= 1;

			if (1701685291 * npcDefinition.contrast != -1) {
				// Shifting by 9 puts the step in the same fixed-point scale as speed, so that
				// contrast can ramp speed in small increments.
				step <<= 9;

				// On the last path point the squared speed is compared with the remaining
				// distance, also shifted by 9, so the actor brakes before reaching the target
				// instead of stopping abruptly.
				if (npc.pathLength * 1445958377 == 1) {
					int diff = npc.speed * 1239824281 * npc.speed * 1239824281;
					int distanceX = ((int) position.x > targetX ? (int) position.x - targetX : targetX - (int) position.x) << 9;
					int distanceZ = ((int) position.z > targetZ ? (int) position.z - targetZ : targetZ - (int) position.z) << 9;
					int maxDistance = distanceX > distanceZ ? distanceX : distanceZ;

					if (diff > npcDefinition.contrast * -891596714 * maxDistance) {
						npc.speed = -1349571415 * (1239824281 * npc.speed / 2);
					} else if (diff / 2 > maxDistance) {
						npc.speed -= npcDefinition.contrast * 592472163;

						if (npc.speed * 1239824281 < 0)
							npc.speed = 0;
					} else if (npc.speed * 1239824281 < step) {
						npc.speed += 592472163 * npcDefinition.contrast;

						if (npc.speed * 1239824281 > step)
							npc.speed = -1349571415 * step;
					}
				} else if (npc.speed * 1239824281 < step) {
					npc.speed += 592472163 * npcDefinition.contrast;

					if (npc.speed * 1239824281 > step)
						npc.speed = step * -1349571415;
				} else if (npc.speed * 1239824281 > 0) {
					npc.speed -= npcDefinition.contrast * 592472163;

					if (1239824281 * npc.speed < 0)
						npc.speed = 0;
				}

				// Back to whole units, with a minimum of 1 so the actor never stalls while
				// accelerating.
				step = npc.speed * 1239824281 >> 9;

				if (step < 1)
					step = 1;
			}

			// Rebuilt from bits below: 4 for +x, 8 for -x, 1 for +z, 2 for -z; a diagonal step
			// sets one bit from each pair.
			EntryType.moveFlags = 0;

			if (currentX == targetX && currentZ == targetZ)
				ParticleEmitter.emitterCount = ThreeState.IDLE.code * -1440690329;
			else {
				if (currentX < targetX) {
					position.x += step;
					EntryType.moveFlags = (EntryType.moveFlags * -1077207949 | 0x4) * 188672187;

					// Each axis is clamped so a large step never overshoots the target.
					if (position.x > targetX)
						position.x = targetX;
				} else if (currentX > targetX) {
					position.x -= step;
					EntryType.moveFlags = (EntryType.moveFlags * -1077207949 | 0x8) * 188672187;

					if (position.x < targetX)
						position.x = targetX;
				}

				if (currentZ < targetZ) {
					position.z += step;
					EntryType.moveFlags = (EntryType.moveFlags * -1077207949 | 0x1) * 188672187;

					if (position.z > targetZ)
						position.z = targetZ;
				} else if (currentZ > targetZ) {
					position.z -= step;
					EntryType.moveFlags = (EntryType.moveFlags * -1077207949 | 0x2) * 188672187;

					if (position.z < targetZ)
						position.z = targetZ;
				}

				npc.setPosition(position);

				// Any step of 32 or more reports RUN regardless of the path speed.
				if (step >= 32)
					ParticleEmitter.emitterCount = ThreeState.RUN.code * -1440690329;
				else
					ParticleEmitter.emitterCount = type * -1440690329;
			}

			// Reaching the target consumes the path point, so the next tick heads for the one
			// before it.
			if ((int) position.x == targetX && (int) position.z == targetZ) {
				npc.pathLength -= 1350591833;

				if (-326799455 * npc.stamina > 0)
					npc.stamina -= -1606142879;
			}

			position.release5();
		} else {
			npc.cooldown = 0;
			ParticleEmitter.emitterCount = ThreeState.IDLE.code * -1440690329;
			EntryType.moveFlags = 0;
		}
	}
}
