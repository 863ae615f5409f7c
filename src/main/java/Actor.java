/**
 * Holds and advances a moving scene figure's per-frame state: turning with roll and pitch lean,
 * per-part facing, a short walk path, spot-animation slots, timed effects, per-part hit values,
 * overhead text, an on-demand widget group, health bars and a spawn pool fed by its models. Update
 * code calls the add, set and update methods. Drawing calls updateRotation, computeTilt,
 * buildSpotAnimModels, applyModelRotation and rebuildModels, which read what those calls left
 * behind. Many int fields are stored times one constant and read times another, so each access
 * must use that field's pair. Most behaviours exist as several copies with identical bodies, so a
 * change must reach every copy.
 */
public abstract class Actor extends MovingSceneEntity implements ActorInterface {
   /**
    * Filled by buildSpotAnimModels. The model for spotAnimSlots[i] is stored at index i + 1, so
    * the four slots use entries 1 to 4. An entry is null while its slot is empty or its animator
    * is done.
    */
   public Model[] spotAnimModels;
   public AnimationState animationState;
   public int frameCounter;
   /**
    * The actor's size in tiles. It is written only through the setRadius methods (times
    * -838808867) and read times 1445289333 by the getRadius methods, by updateBounds and, through
    * getSize(int), by setPosition's footprint centring.
    */
   int radius = -838808867;
   public int hitCount;
   public int[] spotAnimParam2;
   public int hitTimer;
   static final int HIT_LIMIT = 20;
   /**
    * Where addSpotAnimation starts its search for a free slot. It advances by one for each slot
    * tried, wrapping at the slot count, and is put back to 0 when every slot has expired.
    */
   byte spotAnimCursor;
   public int spotAnimCount;
   /**
    * The front-to-back ground slope found by computeTilt, in 16384ths of a turn (stored times
    * 1036223097, read times -1358477367). buildSpotAnimModels hands it to t for ground-aligned
    * effects.
    */
   int yawOffset;
   // The phase of a link drawn from this actor (CachedIndex.renderEntityNames), stepped once a frame;
   // stored times -2061394973, read with 1472496075.
   int linkOffset;
   /**
    * The left-to-right ground slope found by computeTilt (stored times -855104001, read times
    * 1968429567). buildSpotAnimModels hands it to EA for ground-aligned effects.
    */
   int pitchOffset;
   public int shadowOffset;
   public int[] spotAnimPriorities;
   OverheadText overheadText;
   static final int MODEL_SLOT_COUNT = 5;
   /**
    * These five arrays are addSpotAnimation's slots. Each is sized GameConfig.limits.slotCount
    * times 1611762765, the same bound every loop over them uses, and holds per slot the id, the
    * priority, two parameters and the cycle at which the slot is free again.
    */
   public int[] spotAnimIds;
   /**
    * Timed effects kept in ascending order of their type's order value, capped at
    * GameConfig.limits.effectLimit (read times 25381297). addTimedEffect updates an effect of the
    * same type in place rather than queueing a second one.
    */
   public NodeDeque spotAnimQueue;
   /**
    * A slot counts as busy while this value is above the cycle passed to addSpotAnimation. It is
    * set to cycle plus duration plus the type's extra time.
    */
   public int[] spotAnimExpiry;
   public int[] spotAnimParam1;
   public byte animFlags;
   public int animCounter;
   public int lastSpotAnimId;
   public int[] hitMasks;
   public int[] pendingHitMasks;
   public int idleCounter;
   /**
    * Set to true by rebuildModels each time it refreshes the spawn pool; the constructor starts it
    * false.
    */
   boolean modelsDirty;
   /**
    * Four slots, each a TimeSource with its own animator. The updateSpotAnimationSlot methods set
    * their id, bone, height and rotation, and buildSpotAnimModels turns each one into a model.
    */
   public TimeSource[] spotAnimSlots;
   public int lastX;
   public int lastY;
   public int lastZ;
   // The top of the last model built (its least y: minus its height; -32768 while none is built);
   // stored *-1339165845 (the model builds), read *896115011.
   int sizeOverride = 105545728;
   public int moveStep;
   public int moveStepAlt;
   public int turnRate;
   public int spotAnimDefault;
   public byte[] spotAnimFlags;
   public byte facing;
   int pathIndex;
   public byte moveMode;
   public byte moveFlag;
   public boolean visible = true;
   /** Whether the actor is hidden: no overhead marks, and no dot on the minimap. */
   public boolean hidden;
   /** The health bars shown over the actor, one per bar type, walked by the overhead draw. */
   public NodeDeque healthBars = new NodeDeque();
   /**
    * One entry per part of ActorConfig.partLayout, allocated empty by the constructor.
    */
   public EntityAnimator[] sequenceModels;
   public int[] hitSplatTimes;
   /**
    * The turn speed updateRotation uses when the definition's size is 0 (read times 920233981).
    * When both this and the size are 0, the setYawTarget methods leave targetYaw alone unless
    * forced.
    */
   public int moveSpeed;
   /**
    * Stepped by its encoded unit on each frame in which updateRotation moves the yaw, and reset to
    * 0 on a frame in which it does not.
    */
   public int stallCounter;
   /**
    * The yaw the body turns toward, stored times -750920851 and read times 1643603557. The
    * setYawTarget methods do not mask it to one turn, so it may lie below 0 or above 16383; this
    * is how the body takes the short way round.
    */
   public int targetYaw;
   /**
    * Body yaw, roll and pitch. Their positions are read times 1026588365, and updateRotation steps
    * all three.
    */
   public MotionState yawMotion;
   public MotionState rollMotion;
   public MotionState pitchMotion;
   public int resetCounterA;
   /**
    * What isAnimationActive and its copies return. Through those copies, the scene's isAnimating,
    * hasTarget, isInteracting, hasPendingMove and isAirborne return it too.
    */
   boolean animationActive;
   public int[] hitSplatTypes;
   /**
    * The lift computeTilt finds, stored times -1171782479 and read times 2104476753. It is the
    * lower of the two diagonal corner-height sums, halved, minus the actor's y.
    */
   int heightOffset;
   public int spareA;
   public int resetCounterB;
   public int spareC;
   /**
    * The pool that rebuildModels feeds the models' emitter and effector lists into. rebuildModels
    * creates it when needed; releaseSpawnPool and finalize release it.
    */
   SpawnPool spawnPool;
   public int spareB;
   public EntityAnimator secondaryAnimation;
   /**
    * Per-part yaw set by faceTarget, indexed like ActorConfig.partLayout.parts. An entry of -1
    * means the part follows the body, and the array is null while every part does.
    */
   public int[] faceYawStates;
   public DataStore dataStore;
   public WidgetGroup widgetGroup;
   /**
    * Id of the widget group now held in widgetGroup, written times -556050045 and read times
    * 206667051. loadSequence sets it, and clearSequenceState resets it to the constructor's
    * starting value.
    */
   public int currentSequence;
   /**
    * Id of the widget group asked for by setTargetSequence (written times 310357909, read times
    * -783146051). hasSequence loads it on demand.
    */
   int pendingSequence;
   public MenuDispatcher menuDispatcher;
   public static SequenceTable sequenceTable;
   /**
    * The sequence ids last set on the actor's parts, and the cycles when they were set and when
    * the actor was last updated (encoded like the other counters).
    */
   public int[] lastFrames;
   public int lastTick;
   public int currentTick;
   public int[] stateAnimations;
   // The walk path, head first: tile x and z of each step and its movement type; pathLength is
   // read with 1445958377.
   public int[] pathX = new int[10];
   public int[] pathY = new int[10];
   public byte[] pathSpeeds = new byte[10];
   public int pathLength;
   // Progress through the current step, cleared when the path is reset.
   public int stepTicks;
   public int stepProgress;
   // The colour override the update blocks send: hue, saturation, lightness and amount, over the
   // cycles tintStartCycle (read with 442627987) to tintEndCycle (read with -1563985107).
   public byte tintHue;
   public byte tintSaturation;
   public byte tintLightness;
   public byte tintAlpha;
   public int tintStartCycle;
   public int tintEndCycle;
   // How far the actor is lifted by what lies on its tile; read with 2069721079.
   public int elevationOffset;
   // Whether models holds the models built for this frame.
   public boolean modelsReady;
   // Whether the last draw had a translucent part.
   public boolean translucent;
   // The actor's slot in the server's player or NPC list; stored *-1429120305, read *1458531375.
   public int index;
   // The cycle of the last update block for this actor (client.gameCycle's encoding).
   public int lastUpdateCycle;
   // The cycle a scripted-scene copy was spawned (*-1590945531) and its scene entity id (*1519263561).
   public int spawnCycle;
   public int entityId;
   // The variables this actor's scripts read (the constructor's provider).
   public VarProvider varProvider;

   /**
    * Leans the model by the current roll and pitch; nothing is done while both are zero. The ia
    * calls with minus and then plus half of YA() bracket the EA call (roll) and the t call
    * (pitch), so the order of the four calls matters. Both angles are masked into 0..16383 first,
    * so a roll of -100 reaches EA as 16284.
    */
   void applyModelRotation(Model model, byte ignored) {
      int roll = 1026588365 * this.rollMotion.position;
      int pitch = 1026588365 * this.pitchMotion.position;
      if (roll != 0 || pitch != 0) {
         int halfHeight = model.YA() / 2;
         model.ia(0, -halfHeight, 0);
         model.EA(roll & 16383);
         model.t(pitch & 16383);
         model.ia(0, halfHeight, 0);
      }
   }

   /**
    * Uses 10 as the capacity, which sets the length of the hit-splat time and type arrays and of
    * spotAnimFlags.
    */
   Actor(Scene scene, VarProvider varProvider) {
      this(scene, 10, varProvider);
   }

   @Override
   public int getSize(byte ignored) {
      return this.sizeOverride * 896115011 == -32768 ? 0 : 896115011 * this.sizeOverride;
   }

   @Override
   boolean canStep(byte ignored) {
      return false;
   }

   /**
    * Turns one part toward yaw by one step per call and returns true once the part is there or
    * released. A yaw of -1 releases the part: its angle is walked back to the body's yaw and set
    * to -1 on arrival. The step is 256 unless the definition gives that part a positive turn
    * speed. Example: state 1000, target 1800 and step 256 go 1256, 1512, 1768, then 1800 with
    * true, since the last gap of 32 is within one step.
    */
   public boolean faceTarget(int part, int yaw, int ignored) {
      // The array is made only when a part is first turned. A release while nothing is turned
      // needs no array and counts as already done.
      if (this.faceYawStates == null) {
         if (-1 == yaw) {
            return true;
         }

         // Every part starts at -1, following the body.
         this.faceYawStates = new int[ActorConfig.partLayout.parts.length];

         for (int index = 0; index < ActorConfig.partLayout.parts.length; index++) {
            this.faceYawStates[index] = -1;
         }
      }

      NpcDefinition definition = this.getSequenceDefinition((byte)-65);
      int step = 256;
      // turnSpeeds is indexed by part, so when present it needs an entry for every part a caller
      // may pass.
      if (definition.turnSpeeds != null && definition.turnSpeeds[part] > 0) {
         step = definition.turnSpeeds[part];
      }

      // Release path: there is nothing to do if the part already follows the body.
      if (yaw == -1) {
         if (this.faceYawStates[part] == -1) {
            return true;
         }

         // The part closes in on the body's yaw as getWrappedPositionFor gives it each call, so a
         // body that keeps turning is chased.
         int current = this.yawMotion.getWrappedPositionFor(460268445);
         int state = this.faceYawStates[part];
         int delta = current - state;
         // Within one step the part rejoins the body. Once no part holds an angle the array is
         // dropped, so later releases return at once.
         if (delta >= -step && delta <= step) {
            this.faceYawStates[part] = -1;

            for (int index = 0; index < ActorConfig.partLayout.parts.length; index++) {
               if (-1 != this.faceYawStates[index]) {
                  return true;
               }
            }

            this.faceYawStates = null;
            return true;
         }

         // The raw difference is not wrapped first, so this test picks the short way. A gap in (0,
         // 8192], or one at or below -8192, steps upward; anything else steps downward. The result
         // is masked back into one turn.
         if (delta > 0 && delta <= 8192 || delta <= -8192) {
            this.faceYawStates[part] = state + step & 16383;
         } else {
            this.faceYawStates[part] = state - step & 16383;
         }

         return false;
      }

      // A part that was following the body starts from the body's present wrapped yaw.
      if (-1 == this.faceYawStates[part]) {
         this.faceYawStates[part] = this.yawMotion.getWrappedPositionFor(460268445);
      }

      int state = this.faceYawStates[part];
      int delta = yaw - state;
      // A gap within one step snaps the part exactly onto yaw.
      if (delta >= -step && delta <= step) {
         this.faceYawStates[part] = yaw;
         return true;
      }

      // Example: state 100 and target 16000 give a gap of 15900, above half a turn, so the part
      // steps down to 100 - 256 masked to 16228. The next call's gap of -228 is within a step and
      // finishes.
      if (delta > 0 && delta <= 8192 || delta <= -8192) {
         this.faceYawStates[part] = step + state & 16383;
      } else {
         this.faceYawStates[part] = state - step & 16383;
      }

      return false;
   }

   /**
    * Sets targetYaw to the body's yaw plus the short-way difference to yaw. This happens only when
    * the definition's size or moveSpeed lets the body turn. The position is wrapped first so the
    * sum starts inside one turn. Example: position 16000 and yaw 200 give (200 - 16000) & 16383 =
    * 584, at most 8192, so the target is 16584, past a full turn, instead of 200 reached the long
    * way.
    */
   public void setYawTargetAlt6(int yaw, int ignored) {
      NpcDefinition definition = this.getSequenceDefinition((byte)-41);
      if (definition.size * -1216181 != 0 || this.moveSpeed * 920233981 != 0) {
         this.yawMotion.wrapPosition((short)-31400);
         int delta = yaw - 1026588365 * this.yawMotion.position & 16383;
         // Above half a turn the other way round is shorter, so the target lies below the present
         // yaw by 16384 minus delta.
         if (delta > 8192) {
            this.targetYaw = -750920851 * (1026588365 * this.yawMotion.position - (16384 - delta));
         } else {
            this.targetYaw = (this.yawMotion.position * 1026588365 + delta) * -750920851;
         }
      }
   }

   /**
    * Sets both targetYaw and the yaw motion to yaw masked into one turn, so no turn is played out.
    * force skips the check that the body can turn at all. Example: a yaw of -1 becomes 16383.
    */
   public void setYawTargetAlt7(int yaw, boolean force, int ignored) {
      NpcDefinition definition = this.getSequenceDefinition((byte)-31);
      if (force || definition.size * -1216181 != 0 || 920233981 * this.moveSpeed != 0) {
         this.targetYaw = (yaw & 16383) * -750920851;
         this.yawMotion.initPosition(1643603557 * this.targetYaw, -1715239736);
      }
   }

   /**
    * Asks for widget group sequence; the group is loaded only later, by hasSequence. The check
    * compares the old pending id with the loaded one, not with the new id. When those differ, the
    * loaded group is released first, and otherwise it is kept.
    */
   public void setTargetSequenceAlt5(int sequence) {
      if (-783146051 * this.pendingSequence != this.currentSequence * 206667051) {
         this.clearSequenceState(-1779971632);
      }

      this.pendingSequence = 310357909 * sequence;
   }

   /**
    * Gives each part a value. Every part starts at -1, then each values[i] goes to the parts whose
    * bits are set in masks[i], with later entries winning where masks overlap. A null values
    * clears the array. Example with three parts: values {7, 9} and masks {5, 4} give 7 to parts 0
    * and 2, then 9 to part 2, so [7, -1, 9]. masks needs at least as many entries as values.
    */
   public void setHitMasksAlt4(int[] values, int[] masks, short ignored) {
      // The array is made once, sized to the part count, and reused by later calls; bits beyond
      // the part count are ignored.
      if (this.hitMasks == null && values != null) {
         this.hitMasks = new int[ActorConfig.partLayout.parts.length];
      } else if (values == null) {
         this.hitMasks = null;
         return;
      }

      int index;
      for (index = 0; index < this.hitMasks.length; index++) {
         this.hitMasks[index] = -1;
      }

      for (index = 0; index < values.length; index++) {
         int mask = masks[index];
         int part = 0;

         // Each set bit of the mask selects a part that receives this value.
         while (part < this.hitMasks.length) {
            if ((mask & 1) != 0) {
               this.hitMasks[part] = values[index];
            }

            part++;
            mask >>= 1;
         }
      }
   }

   /**
    * Feeds the models' emitter and effector lists to the spawn pool. A fresh build (cached false)
    * prepares each model with matrix, gathers both lists, creates a pool when there is none or it
    * is stalled and some list exists, and refreshes the pool. A cached build only stamps the
    * pool's update time. In both cases the pool is then given the actor's plane and tile bounds.
    */
   void rebuildModelsAlt3(GraphicsContext context, Model[] models, Matrix42 matrix, boolean cached) {
      if (!cached) {
         int emitterTotal = 0;
         int emitterSources = 0;
         int effectorTotal = 0;
         int effectorSources = 0;
         int lastEmitterIndex = -1;
         int lastEffectorIndex = -1;
         TileLocation[][] emitters = new TileLocation[models.length][];
         SceneNode[][] effectors = new SceneNode[models.length][];

         // Null models are skipped. lastEmitterIndex and lastEffectorIndex remember the model that
         // supplied a list, which is the only source whenever the count is 1.
         for (int index = 0; index < models.length; index++) {
            if (models[index] != null) {
               models[index].prepare(matrix);
               emitters[index] = models[index].getTileLocations();
               effectors[index] = models[index].getSceneNodes();
               if (emitters[index] != null) {
                  lastEmitterIndex = index;
                  emitterSources++;
                  emitterTotal += emitters[index].length;
               }

               if (effectors[index] != null) {
                  lastEffectorIndex = index;
                  effectorSources++;
                  effectorTotal += effectors[index].length;
               }
            }
         }

         // A new pool is made only when there is something to feed it. With no sources and no
         // pool, nothing else happens, and the level step at the end is skipped as well.
         if ((this.spawnPool == null || this.spawnPool.isStalled) && (emitterSources > 0 || effectorSources > 0)) {
            this.spawnPool = SpawnPool.create(-1255739433 * client.gameCycle, true);
         }

         if (this.spawnPool != null) {
            TileLocation[] allEmitters = null;
            // With exactly one source, its array is passed as it is. Otherwise the lists are
            // copied end to end in model order, and with no sources an empty array is passed.
            // Example: emitter lists of 3 and 2 entries on models 0 and 2 give one array of 5,
            // model 0's first.
            if (1 != emitterSources) {
               allEmitters = new TileLocation[emitterTotal];
               int offset = 0;

               for (int index = 0; index < models.length; index++) {
                  if (emitters[index] != null) {
                     System.arraycopy(emitters[index], 0, allEmitters, offset, emitters[index].length);
                     offset += emitters[index].length;
                  }
               }
            } else {
               allEmitters = emitters[lastEmitterIndex];
            }

            SceneNode[] allEffectors = null;
            if (1 != effectorSources) {
               allEffectors = new SceneNode[effectorTotal];
               int offset = 0;

               for (int index = 0; index < models.length; index++) {
                  if (effectors[index] != null) {
                     System.arraycopy(effectors[index], 0, allEffectors, offset, effectors[index].length);
                     offset += effectors[index].length;
                  }
               }
            } else {
               allEffectors = effectors[lastEffectorIndex];
            }

            this.spawnPool.refreshCopy(context, client.gameCycle * -1255739433, allEmitters, allEffectors, false);
            // Records that the pool was refreshed from new model data.
            this.modelsDirty = true;
         }
      } else if (this.spawnPool != null) {
         // A cached build reuses the models, so only the pool's time is brought up to the current
         // cycle.
         this.spawnPool.setLastUpdateTime(-1255739433 * client.gameCycle);
      }

      if (this.spawnPool != null) {
         // minX to maxY come from updateBounds, so the bounds passed here are whatever
         // updateBounds last computed.
         this.spawnPool.setLevel(this.plane, this.minX, this.maxX, this.minY, this.maxY);
      }
   }

   /**
    * Same steps as rebuildModels. Example: effector lists only on model 1 make effectorSources 1,
    * so model 1's own array reaches refreshCopy uncopied, while the zero emitter sources give an
    * empty emitter array.
    */
   void rebuildModelsAlt4(GraphicsContext context, Model[] models, Matrix42 matrix, boolean cached, byte ignored) {
      if (!cached) {
         int emitterTotal = 0;
         int emitterSources = 0;
         int effectorTotal = 0;
         int effectorSources = 0;
         int lastEmitterIndex = -1;
         int lastEffectorIndex = -1;
         TileLocation[][] emitters = new TileLocation[models.length][];
         SceneNode[][] effectors = new SceneNode[models.length][];

         for (int index = 0; index < models.length; index++) {
            if (models[index] != null) {
               models[index].prepare(matrix);
               emitters[index] = models[index].getTileLocations();
               effectors[index] = models[index].getSceneNodes();
               if (emitters[index] != null) {
                  lastEmitterIndex = index;
                  emitterSources++;
                  emitterTotal += emitters[index].length;
               }

               if (effectors[index] != null) {
                  lastEffectorIndex = index;
                  effectorSources++;
                  effectorTotal += effectors[index].length;
               }
            }
         }

         if ((this.spawnPool == null || this.spawnPool.isStalled) && (emitterSources > 0 || effectorSources > 0)) {
            this.spawnPool = SpawnPool.create(-1255739433 * client.gameCycle, true);
         }

         if (this.spawnPool != null) {
            TileLocation[] allEmitters = null;
            if (1 != emitterSources) {
               allEmitters = new TileLocation[emitterTotal];
               int offset = 0;

               for (int index = 0; index < models.length; index++) {
                  if (emitters[index] != null) {
                     System.arraycopy(emitters[index], 0, allEmitters, offset, emitters[index].length);
                     offset += emitters[index].length;
                  }
               }
            } else {
               allEmitters = emitters[lastEmitterIndex];
            }

            SceneNode[] allEffectors = null;
            if (1 != effectorSources) {
               allEffectors = new SceneNode[effectorTotal];
               int offset = 0;

               for (int index = 0; index < models.length; index++) {
                  if (effectors[index] != null) {
                     System.arraycopy(effectors[index], 0, allEffectors, offset, effectors[index].length);
                     offset += effectors[index].length;
                  }
               }
            } else {
               allEffectors = effectors[lastEffectorIndex];
            }

            this.spawnPool.refreshCopy(context, client.gameCycle * -1255739433, allEmitters, allEffectors, false);
            this.modelsDirty = true;
         }
      } else if (this.spawnPool != null) {
         this.spawnPool.setLastUpdateTime(-1255739433 * client.gameCycle);
      }

      if (this.spawnPool != null) {
         this.spawnPool.setLevel(this.plane, this.minX, this.maxX, this.minY, this.maxY);
      }
   }

   /**
    * Starts, keeps or replaces the spot animation in one slot. When both the new and the running
    * id are set: the same id with a replayable entry and an animation keeps running if that
    * animation's mode is 0, or has its loop count reset if the mode is 2. A different id is
    * refused when its animation's clipType is below the running one's. Otherwise the slot takes
    * the new id, bone, height and rotation, and its animator is given the sequence afresh.
    */
   public final void updateSpotAnimationSlot(int id, int packed, int rotation, int bone, boolean restart, int slotIndex, int ignored) {
      TimeSource slot = this.spotAnimSlots[slotIndex];
      // -1 marks an empty slot, and a new id of -1 empties it.
      int currentId = slot.spotAnimId * 1475396065;
      if (-1 != id && -1 != currentId) {
         if (id == currentId) {
            ObjectDefinition6 entry = sequenceTable.getSequence(id, 1429555833);
            if (entry.replayable && entry.animationId * -1141556775 != -1) {
               ObjectDefinition5 animation = ModelLoaderHolder.modelLoader.getModel(entry.animationId * -1141556775, 1468346831);
               int mode = -2019599237 * animation.rotation;
               // Modes other than 0 and 2 fall through, and the same animation is given to the
               // animator again.
               if (mode == 0) {
                  return;
               }

               if (2 == mode) {
                  slot.animator.resetLoopCount(-399365585);
                  return;
               }
            }
         } else {
            ObjectDefinition6 entry = sequenceTable.getSequence(id, 1394979230);
            ObjectDefinition6 currentEntry = sequenceTable.getSequence(currentId, 1366139820);
            if (-1 != -1141556775 * entry.animationId && -1 != -1141556775 * currentEntry.animationId) {
               ObjectDefinition5 animation = ModelLoaderHolder.modelLoader.getModel(entry.animationId * -1141556775, 625147260);
               ObjectDefinition5 currentAnimation = ModelLoaderHolder.modelLoader.getModel(currentEntry.animationId * -1141556775, -271678845);
               // A lower clipType cannot displace a higher one; an equal or higher one replaces
               // it.
               if (-734324273 * animation.clipType < -734324273 * currentAnimation.clipType) {
                  return;
               }
            }
         }
      }

      // restartMode passed to setSequence: 0 by default, 2 for an entry that is not replayable,
      // and 1 whenever restart is asked for, which wins over 2.
      byte restartMode = 0;
      if (-1 != id && !sequenceTable.getSequence(id, 1910979127).replayable) {
         restartMode = 2;
      }

      if (-1 != id && restart) {
         restartMode = 1;
      }

      // packed carries the height in its upper 16 bits (shifted with sign) and the value for
      // setSequence in its lower 16. Example: packed 0x00030010 gives height 3 and 16. An id of -1
      // hands -1 to the animator.
      slot.spotAnimId = id * 1297826337;
      slot.bone = 1551920621 * bone;
      slot.height = 219506771 * (packed >> 16);
      slot.rotation = rotation * 2050933101;
      slot.animator.setSequence(-1 != id ? sequenceTable.getSequence(id, 1146015773).animationId * -1141556775 : -1, packed & '\uffff', restartMode, false, -1231779475);
   }

   /**
    * Starts every counter and id at its encoded starting value. The spot-animation slot arrays are
    * sized GameConfig.limits.slotCount, and the hit-splat arrays and flags are sized capacity. It
    * also makes five model entries with four TimeSource slots, one sequence entry per part, and a
    * VarDataStore over varProvider.
    */
   Actor(Scene scene, int capacity, VarProvider varProvider) {
      super(scene, 0, 0, 0, 0, 0, 0, 0, 0, 0, false, (byte)0);
      this.idleCounter = 0;
      this.spotAnimDefault = -1553947243;
      this.spotAnimCount = 0;
      this.pathIndex = 0;
      this.spotAnimCursor = 0;
      this.spotAnimIds = new int[1611762765 * GameConfig.limits.slotCount];
      this.spotAnimPriorities = new int[1611762765 * GameConfig.limits.slotCount];
      this.spotAnimExpiry = new int[1611762765 * GameConfig.limits.slotCount];
      this.spotAnimParam1 = new int[1611762765 * GameConfig.limits.slotCount];
      this.spotAnimParam2 = new int[1611762765 * GameConfig.limits.slotCount];
      this.spotAnimQueue = new NodeDeque();
      this.lastSpotAnimId = -1739699483;
      this.pendingHitMasks = null;
      this.secondaryAnimation = new EntityAnimator(this, false);
      this.animationState = new EntityAnimator(this, false);
      this.hitCount = -558939803;
      this.hitTimer = -217418917;
      this.animFlags = 0;
      this.animCounter = 0;
      this.stallCounter = 0;
      this.moveSpeed = -286436096;
      this.yawMotion = new MotionState();
      this.rollMotion = new MotionState();
      this.pitchMotion = new MotionState();
      this.resetCounterA = 0;
      this.spareA = 0;
      this.resetCounterB = 0;
      this.spareC = 0;
      this.modelsDirty = false;
      this.animationActive = false;
      this.currentSequence = 556050045;
      this.pendingSequence = -310357909;
      this.menuDispatcher = new ActorMenuDispatcher(this);
      this.hitSplatTimes = new int[capacity];
      this.hitSplatTypes = new int[capacity];
      this.spotAnimFlags = new byte[capacity];
      // Five entries for four slots; buildSpotAnimModels writes entries 1 to 4.
      this.spotAnimModels = new Model[5];
      this.spotAnimSlots = new TimeSource[4];

      // Each slot gets its own TimeSource tied back to this actor.
      for (int index = 0; index < 4; index++) {
         this.spotAnimSlots[index] = new TimeSource(this);
      }

      this.sequenceModels = new EntityAnimator[ActorConfig.partLayout.parts.length];
      this.dataStore = new VarDataStore(varProvider);
      this.varProvider = varProvider;
   }

   /**
    * Stores a spot animation in a free slot, or replaces a busy one when every slot is busy. A
    * slot is busy while its expiry is after cycle. For an id of 0 or above, the type's
    * shadowStrength gives the replace mode and its sizeValue the extra time. A negative id has
    * mode -1 and no extra time, so it is dropped when every slot is busy.
    */
   public final void addSpotAnimation(int id, int priority, int param1, int param2, int cycle, int duration, int ignored) {
      boolean allExpired = true;
      boolean allActive = true;
      int index;
      // One pass finds whether every slot is free (allExpired) or every slot is busy (allActive);
      // a mix leaves both false.
      for (index = 0; index < 1611762765 * GameConfig.limits.slotCount; index++) {
         if (this.spotAnimExpiry[index] > cycle) {
            allExpired = false;
         } else {
            allActive = false;
         }
      }

      index = -1;
      int replaceMode = -1;
      int extraDuration = 0;
      if (id >= 0) {
         EntityDefinition2 type = InputDefinitionsHolder.inputDefinitions.getDefinition(id, 1507821961);
         replaceMode = type.shadowStrength * 1111039315;
         extraDuration = 210072437 * type.sizeValue;
      }

      if (allActive) {
         // A negative id, or a type whose mode is -1, never evicts.
         if (replaceMode == -1) {
            return;
         }

         // Every slot is in use: pick the one with the lowest expiry or priority to replace.
         index = 0;
         int lowest = 0;
         // Mode 0 replaces the slot that frees soonest, and mode 1 the lowest priority; only a
         // strictly lower value moves the choice, so ties keep the earlier slot. Any other mode
         // leaves lowest and index at 0, so slot 0 is replaced. Example: expiries 10, 5, 8, 12
         // under mode 0 pick slot 1.
         if (replaceMode == 0) {
            lowest = this.spotAnimExpiry[0];
         } else if (replaceMode == 1) {
            lowest = this.spotAnimPriorities[0];
         }

         for (int slot = 1; slot < 1611762765 * GameConfig.limits.slotCount; slot++) {
            if (replaceMode == 0) {
               if (this.spotAnimExpiry[slot] < lowest) {
                  index = slot;
                  lowest = this.spotAnimExpiry[slot];
               }
            } else if (1 == replaceMode && this.spotAnimPriorities[slot] < lowest) {
               index = slot;
               lowest = this.spotAnimPriorities[slot];
            }
         }

         // Example: with priorities 4, 2, 6 and a new priority of 2, the lowest is 2, which is not
         // below 2, so nothing is stored; a priority of 3 would replace slot 1.
         if (1 == replaceMode && lowest >= priority) {
            return;
         }
      } else {
         // With every slot free the search restarts at slot 0.
         if (allExpired) {
            this.spotAnimCursor = 0;
         }

         // Round robin from the cursor: the cursor moves past each slot it tries, so the next call
         // starts after the slot just taken. Since not every slot is busy, this pass finds one.
         // Example with four slots, cursor 2 and only slot 0 free: slots 2 and 3 are passed, slot
         // 0 is taken and the cursor is left at 1.
         for (int attempt = 0; attempt < GameConfig.limits.slotCount * 1611762765; attempt++) {
            byte slot = this.spotAnimCursor;
            this.spotAnimCursor = (byte)((this.spotAnimCursor + 1) % (1611762765 * GameConfig.limits.slotCount));
            if (this.spotAnimExpiry[slot] <= cycle) {
               index = slot;
               break;
            }
         }
      }

      // Example: cycle 100, duration 30 and a type extra of 20 keep the slot busy until cycle 150.
      if (index >= 0) {
         this.spotAnimIds[index] = id;
         this.spotAnimPriorities[index] = priority;
         this.spotAnimParam1[index] = param1;
         this.spotAnimParam2[index] = param2;
         this.spotAnimExpiry[index] = duration + cycle + extraDuration;
      }
   }

   /**
    * Same short-way target as setYawTargetAlt6. Example: position 200 and yaw 16000 give delta
    * 15800, over half a turn, so the target is 200 - (16384 - 15800) = -384, a short turn down
    * past zero.
    */
   public void setYawTarget(int yaw) {
      NpcDefinition definition = this.getSequenceDefinition((byte)-92);
      if (definition.size * -1216181 != 0 || this.moveSpeed * 920233981 != 0) {
         this.yawMotion.wrapPosition((short)-5665);
         int delta = yaw - 1026588365 * this.yawMotion.position & 16383;
         if (delta > 8192) {
            this.targetYaw = -750920851 * (1026588365 * this.yawMotion.position - (16384 - delta));
         } else {
            this.targetYaw = (this.yawMotion.position * 1026588365 + delta) * -750920851;
         }
      }
   }

   /**
    * Makes sequence the loaded widget group and returns whether one is loaded. An id already
    * loaded returns true with no work. Otherwise WidgetLoader.load is asked: a null result returns
    * false with widgetGroup now null while currentSequence still names the earlier id. On success
    * the components go through WidgetSetting.applyComponents, which happens only on a fresh load.
    */
   boolean loadSequenceAlt2(int sequence) {
      if (sequence == this.currentSequence * 206667051) {
         return true;
      }

      this.widgetGroup = WidgetLoader.load(sequence, null, null, true, -888799861);
      if (this.widgetGroup == null) {
         return false;
      }

      this.currentSequence = -556050045 * sequence;
      WidgetSetting.applyComponents(this.widgetGroup.components, 1700307591);
      return true;
   }

   @Override
   public int getRenderHeight(int ignored) {
      NpcDefinition definition = this.getSequenceDefinition((byte)-50);
      int height;
      if (-1 != definition.height * 1438356109) {
         height = 1438356109 * definition.height;
      } else if (-32768 == 896115011 * this.sizeOverride) {
         height = 200;
      } else {
         height = -(this.sizeOverride * 896115011);
      }

      Position transform = this.getTransform();
      // Positions are 512 units a tile, so >> 9 gives the tile. The range check keeps both indices
      // between 1 and the scene size minus 1, so tile 0 on either axis and anything outside the
      // scene add no decoration height.
      int tileX = (int)transform.position.x >> 9;
      int tileZ = (int)transform.position.z >> 9;
      if (this.scene != null && tileX >= 1 && tileZ >= 1 && tileX <= client.activeRegion.getSceneWidth(1913605787) - 1
            && tileZ <= client.activeRegion.getSceneHeight((byte)-62) - 1) {
         SceneSpot tile = this.scene.sceneSpots[this.plane][tileX][tileZ];
         if (tile != null && tile.floorDecoration != null) {
            return height + tile.floorDecoration.height;
         }
      }

      return height;
   }

   /**
    * Stores the tile size in its encoded form; getRadius reads it back.
    */
   public void setRadiusAlt2(int value, int ignored) {
      this.radius = value * -838808867;
   }

   /**
    * The tile size that every getRadius copy, getSize(int) and updateBounds read.
    */
   public int getRadius(int ignored) {
      return this.radius * 1445289333;
   }

   @Override
   public void updateBounds(int ignored) {
      int extent = (this.radius * 1445289333 - 1 << 8) + 240;
      Vector3 position = this.getTransform().position;
      this.minX = (short)((int)position.x - extent >> 9);
      this.minY = (short)((int)position.z - extent >> 9);
      this.maxX = (short)(extent + (int)position.x >> 9);
      this.maxY = (short)((int)position.z + extent >> 9);
   }

   /**
    * Same as getSequenceDefinition.
    */
   public NpcDefinition getSequenceDefinitionAlt2() {
      int definitionId = this.getRenderAnimId(-2120312188);
      return -1 == definitionId ? NpcDefinitionList.defaultDefinition : DefinitionLoaders.npcDefinitions.get(definitionId, (byte)-15);
   }

   /**
    * Same steps as loadSequence. Example: asking for the id already loaded returns true without
    * touching widgetGroup.
    */
   boolean loadSequenceAlt3(int sequence) {
      if (sequence == this.currentSequence * 206667051) {
         return true;
      }

      this.widgetGroup = WidgetLoader.load(sequence, null, null, true, -888799861);
      if (this.widgetGroup == null) {
         return false;
      }

      this.currentSequence = -556050045 * sequence;
      WidgetSetting.applyComponents(this.widgetGroup.components, 2103263190);
      return true;
   }

   /**
    * Tilts the actor to the ground under a width by length footprint turned by angle. Heights are
    * read from Terrain at the four corners, and each side keeps its lower corner. The front-back
    * and left-right differences become angles in 16384ths of a turn; 2607.594... is 16384 divided
    * by 2π. Each angle is then limited to maxPitch or maxRoll when that limit is non-zero, and
    * heightOffset is set last.
    */
   void computeTilt(int angle, int width, int length, int maxPitch, int maxRoll, int ignored) {
      Vector3 position = this.getTransform().position;
      int centerX = this.minX + this.maxX >> 1;
      int centerZ = this.maxY + this.minY >> 1;
      // angle indexes the trig tables directly, so it must already lie within them. Each product
      // is shifted down by 14 to undo the tables' fixed-point scale.
      int sin = TrigTables.sinTable[angle];
      int cos = TrigTables.cosTable[angle];
      // Sample the terrain height under the four corners of the rotated footprint.
      int localX1 = -width / 2;
      int localZ1 = -length / 2;
      // Rotating a corner (x, z): x' = z·sin + x·cos and z' = z·cos - x·sin, each shifted down by
      // 14.
      int rotatedX1 = localZ1 * sin + localX1 * cos >> 14;
      int rotatedZ1 = localZ1 * cos - sin * localX1 >> 14;
      // Heights are sampled at the rotated corner in world units. centerX and centerZ are the
      // middle of the tile bounds updateBounds last set.
      int heightBackLeft = Terrain.getHeight(rotatedX1 + (int)position.x, (int)position.z + rotatedZ1, centerX, centerZ,
            this.plane, (byte)93);
      int localX2 = width / 2;
      int localZ2 = -length / 2;
      int rotatedX2 = localX2 * cos + sin * localZ2 >> 14;
      int rotatedZ2 = localZ2 * cos - sin * localX2 >> 14;
      int heightBackRight = Terrain.getHeight(rotatedX2 + (int)position.x, (int)position.z + rotatedZ2, centerX, centerZ,
            this.plane, (byte)94);
      int localX3 = -width / 2;
      int localZ3 = length / 2;
      int rotatedX3 = localZ3 * sin + cos * localX3 >> 14;
      int rotatedZ3 = cos * localZ3 - sin * localX3 >> 14;
      int heightFrontLeft = Terrain.getHeight((int)position.x + rotatedX3, rotatedZ3 + (int)position.z, centerX, centerZ,
            this.plane, (byte)70);
      int localX4 = width / 2;
      int localZ4 = length / 2;
      int rotatedX4 = localX4 * cos + localZ4 * sin >> 14;
      int rotatedZ4 = localZ4 * cos - localX4 * sin >> 14;
      int heightFrontRight = Terrain.getHeight((int)position.x + rotatedX4, rotatedZ4 + (int)position.z, centerX, centerZ,
            this.plane, (byte)120);
      // Each side keeps its lower corner, so one raised corner alone does not tilt the actor.
      int backMin = heightBackLeft < heightBackRight ? heightBackLeft : heightBackRight;
      int frontMin = heightFrontLeft < heightFrontRight ? heightFrontLeft : heightFrontRight;
      int rightMin = heightBackRight < heightFrontRight ? heightBackRight : heightFrontRight;
      int leftMin = heightBackLeft < heightFrontLeft ? heightBackLeft : heightFrontLeft;
      // Example: the back side 40 below the front over a length of 512 gives atan2(-40, 512),
      // about -0.078, times 2607.59, which truncates to -203 and masks to 16181.
      this.yawOffset = ((int)(Math.atan2(backMin - frontMin, length) * 2607.5945876176133) & 16383) * 1036223097;
      this.pitchOffset = ((int)(Math.atan2(leftMin - rightMin, width) * 2607.5945876176133) & 16383) * -855104001;
      // A slope in the upper half of the turn is a negative one and is held at or above 16384 -
      // maxPitch; a slope in the lower half is held at or below maxPitch. Example: 16181 with
      // maxPitch 128 is below 16256 and becomes 16256.
      if (this.yawOffset * -1358477367 != 0 && maxPitch != 0) {
         int lowerBound = 16384 - maxPitch;
         if (this.yawOffset * -1358477367 > 8192) {
            if (-1358477367 * this.yawOffset < lowerBound) {
               this.yawOffset = lowerBound * 1036223097;
            }
         } else if (-1358477367 * this.yawOffset > maxPitch) {
            this.yawOffset = 1036223097 * maxPitch;
         }
      }

      if (1968429567 * this.pitchOffset != 0 && maxRoll != 0) {
         int lowerBound = 16384 - maxRoll;
         if (this.pitchOffset * 1968429567 > 8192) {
            if (this.pitchOffset * 1968429567 < lowerBound) {
               this.pitchOffset = -855104001 * lowerBound;
            }
         } else if (1968429567 * this.pitchOffset > maxRoll) {
            this.pitchOffset = maxRoll * -855104001;
         }
      }

      // Example: corners back-left 100, front-right 120, back-right 90 and front-left 110 give
      // diagonal sums 220 and 200. The lower is 200, and 200 >> 1 = 100, so at y 96 the offset is
      // 4.
      this.heightOffset = -1171782479 * (heightFrontRight + heightBackLeft);
      if (heightBackRight + heightFrontLeft < 2104476753 * this.heightOffset) {
         this.heightOffset = -1171782479 * (heightBackRight + heightFrontLeft);
      }

      this.heightOffset = ((2104476753 * this.heightOffset >> 1) - (int)position.y) * -1171782479;
   }

   /**
    * The definition for getRenderAnimId's id, or NpcDefinitionList.defaultDefinition when that id
    * is -1. It is fetched on each call, and every turning and height method reads its values from
    * it.
    */
   public NpcDefinition getSequenceDefinition(byte ignored) {
      int definitionId = this.getRenderAnimId(-2141987596);
      return -1 == definitionId ? NpcDefinitionList.defaultDefinition : DefinitionLoaders.npcDefinitions.get(definitionId, (byte)37);
   }

   /**
    * Same steps as faceTarget. Release example: the body at 4000 and the part held at 3500 with a
    * step of 256 give a positive gap of 500, so the part moves to 3756. On the next call the gap
    * of 244 is within a step, so the part goes back to -1, and if it was the last held part the
    * array is dropped.
    */
   public boolean faceTargetAlt2(int part, int yaw) {
      if (this.faceYawStates == null) {
         if (-1 == yaw) {
            return true;
         }

         this.faceYawStates = new int[ActorConfig.partLayout.parts.length];

         for (int index = 0; index < ActorConfig.partLayout.parts.length; index++) {
            this.faceYawStates[index] = -1;
         }
      }

      NpcDefinition definition = this.getSequenceDefinition((byte)-22);
      int step = 256;
      if (definition.turnSpeeds != null && definition.turnSpeeds[part] > 0) {
         step = definition.turnSpeeds[part];
      }

      if (yaw == -1) {
         if (this.faceYawStates[part] == -1) {
            return true;
         }

         int current = this.yawMotion.getWrappedPositionFor(460268445);
         int state = this.faceYawStates[part];
         int delta = current - state;
         if (delta >= -step && delta <= step) {
            this.faceYawStates[part] = -1;

            for (int index = 0; index < ActorConfig.partLayout.parts.length; index++) {
               if (-1 != this.faceYawStates[index]) {
                  return true;
               }
            }

            this.faceYawStates = null;
            return true;
         }

         if (delta > 0 && delta <= 8192 || delta <= -8192) {
            this.faceYawStates[part] = state + step & 16383;
         } else {
            this.faceYawStates[part] = state - step & 16383;
         }

         return false;
      }

      if (-1 == this.faceYawStates[part]) {
         this.faceYawStates[part] = this.yawMotion.getWrappedPositionFor(460268445);
      }

      int state = this.faceYawStates[part];
      int delta = yaw - state;
      if (delta >= -step && delta <= step) {
         this.faceYawStates[part] = yaw;
         return true;
      }

      if (delta > 0 && delta <= 8192 || delta <= -8192) {
         this.faceYawStates[part] = step + state & 16383;
      } else {
         this.faceYawStates[part] = state - step & 16383;
      }

      return false;
   }

   public abstract int getAttribute(byte ignored);

   /**
    * Counts the shown text down by one encoded step per call and clears the text when it reaches
    * 0. The OverheadText object is kept for setOverheadText to reuse, and nothing happens while no
    * text is shown.
    */
   public void tickOverheadText(int ignored) {
      if (this.overheadText != null && this.overheadText.text != null) {
         this.overheadText.remaining -= 324521443;
         if (this.overheadText.remaining * -846340149 == 0) {
            this.overheadText.text = null;
         }
      }
   }

   /**
    * Builds a model for each of the four spot-animation slots and places it on the actor. A slot
    * yields a model only while it has an id and its animator is not done. Bone offsets from the
    * definition are summed, turned by the slot's rotation plus that part's own facing, and
    * applied. Then come the height and, for ground-aligned entries on sloped ground, computeTilt's
    * angles and lift.
    */
   void buildSpotAnimModels(GraphicsContext context, NpcDefinition definition, int flags, int tiltX, int tiltZ, int yaw, int ignored) {
      for (int slotIndex = 0; slotIndex < this.spotAnimSlots.length; slotIndex++) {
         // The four slots map to model slots 2, 5, 1 and 7, which are passed to getModel.
         byte modelSlot = 0;
         if (slotIndex == 0) {
            modelSlot = 2;
         } else if (slotIndex == 1) {
            modelSlot = 5;
         } else if (2 == slotIndex) {
            modelSlot = 1;
         } else if (slotIndex == 3) {
            modelSlot = 7;
         }

         TimeSource slot = this.spotAnimSlots[slotIndex];
         if (slot.spotAnimId * 1475396065 != -1 && !slot.animator.isDone(-1269421011)) {
            ObjectDefinition6 entry = sequenceTable.getSequence(1475396065 * slot.spotAnimId, 904749713);
            // Ground alignment applies only to entries with alignMode 3 when tiltX or tiltZ is
            // non-zero. It then sets flag bits 7 in place of the per-step bits below.
            boolean alignToGround = 3 == entry.alignMode && (tiltX != 0 || tiltZ != 0);
            int modelFlags = flags;
            if (alignToGround) {
               modelFlags = flags | 7;
            } else {
               // The flags passed to getModel gain bits by which later steps will apply: 5 for a
               // rotation, 2 for a height and 7 for a bone.
               if (slot.rotation * -296325019 != 0) {
                  modelFlags = flags | 5;
               }

               if (slot.height * -826991653 != 0) {
                  modelFlags |= 2;
               }

               if (slot.bone * 1636235237 >= 0) {
                  modelFlags |= 7;
               }
            }

            // The result goes to entry slotIndex + 1 even when null, replacing the previous
            // frame's model.
            Model model = entry.getModel(context, modelFlags, slot.animator, modelSlot, 1466994558);
            this.spotAnimModels[slotIndex + 1] = model;
            if (model != null) {
               // A bone offset is used only when the definition has an entry for that bone. The
               // bone also indexes faceYawStates, so it is a part index.
               if (1636235237 * slot.bone >= 0 && definition.slotOffsets != null
                     && definition.slotOffsets[slot.bone * 1636235237] != null) {
                  int offsetX = 0;
                  int offsetY = 0;
                  int offsetZ = 0;
                  if (definition.slotOffsets != null && definition.slotOffsets[slot.bone * 1636235237] != null) {
                     offsetX += definition.slotOffsets[slot.bone * 1636235237][0];
                     offsetY += definition.slotOffsets[slot.bone * 1636235237][1];
                     offsetZ += definition.slotOffsets[slot.bone * 1636235237][2];
                  }

                  if (definition.slotAdjustments != null && definition.slotAdjustments[1636235237 * slot.bone] != null) {
                     offsetX += definition.slotAdjustments[1636235237 * slot.bone][0];
                     offsetY += definition.slotAdjustments[slot.bone * 1636235237][1];
                     offsetZ += definition.slotAdjustments[slot.bone * 1636235237][2];
                  }

                  // An offset with a horizontal part is turned along with the model, so it stays
                  // at the same place on the turned part.
                  if (offsetZ != 0 || offsetX != 0) {
                     int boneYaw = yaw;
                     if (this.faceYawStates != null && this.faceYawStates[slot.bone * 1636235237] != -1) {
                        boneYaw = this.faceYawStates[slot.bone * 1636235237];
                     }

                     // The angle is the slot's rotation term plus how far the part's yaw differs
                     // from the yaw passed in, masked into one turn. Example: a rotation term of
                     // 0, the part at 4096 and the body at 0 give 4096. A part following the body
                     // adds no difference.
                     int angle = -1283250176 * slot.rotation + boneYaw - yaw & 16383;
                     if (angle != 0) {
                        model.f(angle);
                     }

                     int sin = TrigTables.sinTable[angle];
                     int cos = TrigTables.cosTable[angle];
                     int rotatedX = offsetZ * sin + cos * offsetX >> 14;
                     offsetZ = cos * offsetZ - offsetX * sin >> 14;
                     offsetX = rotatedX;
                  }

                  model.ia(offsetX, offsetY, offsetZ);
               } else if (slot.rotation * -296325019 != 0) {
                  model.f(-1283250176 * slot.rotation);
               }

               // The height is multiplied by 4 and negated before it reaches ia; for example, a
               // height of 10 gives -40.
               if (slot.height * -826991653 != 0) {
                  model.ia(0, -(-826991653 * slot.height) << 2, 0);
               }

               // Ground-aligned models take the slopes and lift computeTilt last stored, so they
               // match only the ground computeTilt measured.
               if (alignToGround) {
                  if (-1358477367 * this.yawOffset != 0) {
                     model.t(-1358477367 * this.yawOffset);
                  }

                  if (1968429567 * this.pitchOffset != 0) {
                     model.EA(this.pitchOffset * 1968429567);
                  }

                  if (this.heightOffset * 2104476753 != 0) {
                     model.ia(0, this.heightOffset * 2104476753, 0);
                  }
               }
            }
         } else {
            // Empty or finished slots clear their model entry.
            this.spotAnimModels[slotIndex + 1] = null;
         }
      }
   }

   public abstract OverheadText getOverheadText(byte ignored);

   /**
    * Shows text with a colour and effect for duration cycles. The OverheadText is made once and
    * reused. duration is stored and remaining restarts from it, so a new text replaces the old one
    * together with its timer.
    */
   public void setOverheadText(String text, int color, int effect, int duration, int ignored) {
      if (this.overheadText == null) {
         this.overheadText = new OverheadText();
      }

      this.overheadText.text = text;
      this.overheadText.color = color * 959652365;
      this.overheadText.effect = effect * -870251097;
      this.overheadText.remaining = (this.overheadText.duration = 1016040889 * duration) * -761305477;
   }

   /**
    * Same as setTargetSequenceAlt5. Example: with group 5 loaded and pending, asking for 7 keeps
    * group 5 loaded; hasSequence later loads 7 in its place.
    */
   public void setTargetSequence(int sequence, int ignored) {
      if (-783146051 * this.pendingSequence != this.currentSequence * 206667051) {
         this.clearSequenceState(-1428126890);
      }

      this.pendingSequence = 310357909 * sequence;
   }

   /**
    * Releases the pool but keeps the reference; rebuildModels replaces it only when it is null or
    * stalled.
    */
   void releaseSpawnPool() {
      if (this.spawnPool != null) {
         this.spawnPool.release();
      }
   }

   /**
    * The form hasSequence calls; same steps as loadSequenceAlt2.
    */
   boolean loadSequence(int sequence, int ignored) {
      if (sequence == this.currentSequence * 206667051) {
         return true;
      }

      this.widgetGroup = WidgetLoader.load(sequence, null, null, true, -888799861);
      if (this.widgetGroup == null) {
         return false;
      }

      this.currentSequence = -556050045 * sequence;
      WidgetSetting.applyComponents(this.widgetGroup.components, 755568429);
      return true;
   }

   /**
    * Same steps as setHitMasksAlt4. Example over four parts: values {3} with masks {6} set bits 1
    * and 2, giving [-1, 3, 3, -1].
    */
   public void setHitMasks(int[] values, int[] masks) {
      if (this.hitMasks == null && values != null) {
         this.hitMasks = new int[ActorConfig.partLayout.parts.length];
      } else if (values == null) {
         this.hitMasks = null;
         return;
      }

      int index;
      for (index = 0; index < this.hitMasks.length; index++) {
         this.hitMasks[index] = -1;
      }

      for (index = 0; index < values.length; index++) {
         int mask = masks[index];
         int part = 0;

         while (part < this.hitMasks.length) {
            if ((mask & 1) != 0) {
               this.hitMasks[part] = values[index];
            }

            part++;
            mask >>= 1;
         }
      }
   }

   /**
    * Draws the widget group from its root inside the given rectangle and clip, loading it first
    * through hasSequence. Nothing is drawn while no group is asked for or the load fails.
    */
   public void drawWidgets(int x, int y, int width, int height, int clipLeft, int clipTop, int clipRight, int clipBottom, int ignored) {
      if (this.hasSequence((byte)-108)) {
         client.drawWidgetGroup(this.widgetGroup, this.widgetGroup.getRoot(1623179832), -1, x, y, width, height,
               clipLeft, clipTop, clipRight, clipBottom);
      }
   }

   /**
    * With a loaded group, drawWidgetTree walks it from its root for region. Without one, the
    * region is marked in client.dirtyRegions, and a region of -1 marks all 111 entries.
    */
   public void invalidateWidgets(int region, int x, int y, int width, int height, int parentWidth, int parentHeight, byte ignored) {
      if (this.hasSequence((byte)3)) {
         WidgetTreeDrawer.drawWidgetTree(this.widgetGroup.getRoot(2109847096), -1, x, y, width, height, parentWidth, parentHeight,
               region, false, 1919975169);
      } else {
         if (region == -1) {
            for (int index = 0; index < 111; index++) {
               client.dirtyRegions[index] = true;
            }

            return;
         }

         client.dirtyRegions[region] = true;
      }
   }

   /**
    * Lays out the group's components for a width by height area, passing resize on; nothing
    * happens while no group loads.
    */
   public void layoutWidgets(int width, int height, boolean resize, int ignored) {
      if (this.hasSequence((byte)-19)) {
         WidgetLayout.layout(this.widgetGroup.components, -1, width, height, resize, (byte)21);
      }
   }

   /**
    * Same as setTargetSequenceAlt5.
    */
   public void setTargetSequenceAlt2(int sequence) {
      if (-783146051 * this.pendingSequence != this.currentSequence * 206667051) {
         this.clearSequenceState(-1003318624);
      }

      this.pendingSequence = 310357909 * sequence;
   }

   abstract int getAttributeAlt2();

   /**
    * Same as releaseSpawnPool.
    */
   void releaseSpawnPoolAlt2() {
      if (this.spawnPool != null) {
         this.spawnPool.release();
      }
   }

   /**
    * Same steps as computeTilt. Roll example: a raw left-right slope of 300 with maxRoll 256 lies
    * in the lower half of the turn and is cut to 256; with maxRoll 0 it stays 300.
    */
   void computeTiltAlt2(int angle, int width, int length, int maxPitch, int maxRoll) {
      Vector3 position = this.getTransform().position;
      int centerX = this.minX + this.maxX >> 1;
      int centerZ = this.maxY + this.minY >> 1;
      int sin = TrigTables.sinTable[angle];
      int cos = TrigTables.cosTable[angle];
      int localX1 = -width / 2;
      int localZ1 = -length / 2;
      int rotatedX1 = localZ1 * sin + localX1 * cos >> 14;
      int rotatedZ1 = localZ1 * cos - sin * localX1 >> 14;
      int heightBackLeft = Terrain.getHeight(rotatedX1 + (int)position.x, (int)position.z + rotatedZ1, centerX, centerZ,
            this.plane, (byte)102);
      int localX2 = width / 2;
      int localZ2 = -length / 2;
      int rotatedX2 = localX2 * cos + sin * localZ2 >> 14;
      int rotatedZ2 = localZ2 * cos - sin * localX2 >> 14;
      int heightBackRight = Terrain.getHeight(rotatedX2 + (int)position.x, (int)position.z + rotatedZ2, centerX, centerZ,
            this.plane, (byte)121);
      int localX3 = -width / 2;
      int localZ3 = length / 2;
      int rotatedX3 = localZ3 * sin + cos * localX3 >> 14;
      int rotatedZ3 = cos * localZ3 - sin * localX3 >> 14;
      int heightFrontLeft = Terrain.getHeight((int)position.x + rotatedX3, rotatedZ3 + (int)position.z, centerX, centerZ,
            this.plane, (byte)68);
      int localX4 = width / 2;
      int localZ4 = length / 2;
      int rotatedX4 = localX4 * cos + localZ4 * sin >> 14;
      int rotatedZ4 = localZ4 * cos - localX4 * sin >> 14;
      int heightFrontRight = Terrain.getHeight((int)position.x + rotatedX4, rotatedZ4 + (int)position.z, centerX, centerZ,
            this.plane, (byte)100);
      int backMin = heightBackLeft < heightBackRight ? heightBackLeft : heightBackRight;
      int frontMin = heightFrontLeft < heightFrontRight ? heightFrontLeft : heightFrontRight;
      int rightMin = heightBackRight < heightFrontRight ? heightBackRight : heightFrontRight;
      int leftMin = heightBackLeft < heightFrontLeft ? heightBackLeft : heightFrontLeft;
      this.yawOffset = ((int)(Math.atan2(backMin - frontMin, length) * 2607.5945876176133) & 16383) * 1036223097;
      this.pitchOffset = ((int)(Math.atan2(leftMin - rightMin, width) * 2607.5945876176133) & 16383) * -855104001;
      if (this.yawOffset * -1358477367 != 0 && maxPitch != 0) {
         int lowerBound = 16384 - maxPitch;
         if (this.yawOffset * -1358477367 > 8192) {
            if (-1358477367 * this.yawOffset < lowerBound) {
               this.yawOffset = lowerBound * 1036223097;
            }
         } else if (-1358477367 * this.yawOffset > maxPitch) {
            this.yawOffset = 1036223097 * maxPitch;
         }
      }

      if (1968429567 * this.pitchOffset != 0 && maxRoll != 0) {
         int lowerBound = 16384 - maxRoll;
         if (this.pitchOffset * 1968429567 > 8192) {
            if (this.pitchOffset * 1968429567 < lowerBound) {
               this.pitchOffset = -855104001 * lowerBound;
            }
         } else if (1968429567 * this.pitchOffset > maxRoll) {
            this.pitchOffset = maxRoll * -855104001;
         }
      }

      this.heightOffset = -1171782479 * (heightFrontRight + heightBackLeft);
      if (heightBackRight + heightFrontLeft < 2104476753 * this.heightOffset) {
         this.heightOffset = -1171782479 * (heightBackRight + heightFrontLeft);
      }

      this.heightOffset = ((2104476753 * this.heightOffset >> 1) - (int)position.y) * -1171782479;
   }

   /**
    * Same steps as applyModelRotation.
    */
   void applyModelRotationAlt2(Model model) {
      int roll = 1026588365 * this.rollMotion.position;
      int pitch = 1026588365 * this.pitchMotion.position;
      if (roll != 0 || pitch != 0) {
         int halfHeight = model.YA() / 2;
         model.ia(0, -halfHeight, 0);
         model.EA(roll & 16383);
         model.t(pitch & 16383);
         model.ia(0, halfHeight, 0);
      }
   }

   @Override
   boolean canStepAlt2() {
      return false;
   }

   @Override
   boolean canStepAlt3() {
      return false;
   }

   @Override
   boolean isAnimationActive() {
      return this.animationActive;
   }

   /**
    * Adds or refreshes the timed effect of type typeId. An effect of the same type already queued
    * is updated in place with delay + cycle, start, end and value. Otherwise the new effect goes
    * after the last queued effect whose order is at or below the type's, or at the front when
    * there is none, which keeps the queue sorted by order. Once the queue is at its limit, a new
    * effect is added only by evicting one.
    */
   public final void addTimedEffect(int typeId, int cycle, int value, int delay, int start, int end) {
      EffectType type = GameConfig.limits.get(typeId, 70043653);
      TimedEffect insertAfter = null;
      TimedEffect evictable = null;
      int highestPriority = type.priority * -41077771;
      int count = 0;
      TimedEffect effect;
      // count ends as the queue length unless the same-type return ends the walk early.
      for (effect = (TimedEffect)this.spotAnimQueue.first((byte)-50); effect != null; effect = (TimedEffect)this.spotAnimQueue.next((byte)47)) {
         count++;
         if (type == effect.type) {
            effect.update(delay + cycle, start, end, value, -1646882203);
            return;
         }

         if (effect.type.order * -914808871 <= -914808871 * type.order) {
            insertAfter = effect;
         }

         if (-41077771 * effect.type.priority > highestPriority) {
            evictable = effect;
            highestPriority = effect.type.priority * -41077771;
         }
      }

      // A queued type qualifies for eviction only with a strictly higher priority value, and the
      // highest such one is chosen. When count has reached the limit, evictable cannot be null
      // here. Example with a limit of 3 and priorities 1, 5, 2 queued: a new priority of 4 evicts
      // the 5, and a new priority of 6 is dropped.
      if (evictable != null || count < GameConfig.limits.effectLimit * 25381297) {
         effect = new TimedEffect(type);
         if (insertAfter == null) {
            this.spotAnimQueue.addFirst(effect, 98312473);
         } else {
            NodeUtil.insertAfter(effect, insertAfter, 1632321157);
         }

         // The new effect is linked before the evicted one is removed, so if evictable is also
         // insertAfter the new effect still lands in its place.
         effect.update(delay + cycle, start, end, value, 1451868823);
         if (count >= GameConfig.limits.effectLimit * 25381297) {
            evictable.unlink(2107441487);
         }
      }
   }

   @Override
   boolean isAnimationActiveAlt2() {
      return this.animationActive;
   }

   @Override
   boolean isAnimationActiveAlt3() {
      return this.animationActive;
   }

   /**
    * Same as releaseSpawnPool.
    */
   void releaseSpawnPoolAlt3() {
      if (this.spawnPool != null) {
         this.spawnPool.release();
      }
   }

   @Override
   public int getSizeAlt2() {
      return this.sizeOverride * 896115011 == -32768 ? 0 : this.sizeOverride * 896115011;
   }

   @Override
   public int getRenderHeightAlt2() {
      NpcDefinition definition = this.getSequenceDefinition((byte)-38);
      int height;
      if (-1 != definition.height * 1438356109) {
         height = 1438356109 * definition.height;
      } else if (-32768 == 896115011 * this.sizeOverride) {
         height = 200;
      } else {
         height = -(this.sizeOverride * 896115011);
      }

      Position transform = this.getTransform();
      int tileX = (int)transform.position.x >> 9;
      int tileZ = (int)transform.position.z >> 9;
      if (this.scene != null && tileX >= 1 && tileZ >= 1 && tileX <= client.activeRegion.getSceneWidth(1874267726) - 1
            && tileZ <= client.activeRegion.getSceneHeight((byte)-57) - 1) {
         SceneSpot tile = this.scene.sceneSpots[this.plane][tileX][tileZ];
         if (tile != null && tile.floorDecoration != null) {
            return height + tile.floorDecoration.height;
         }
      }

      return height;
   }

   @Override
   public int getRenderHeightAlt3() {
      NpcDefinition definition = this.getSequenceDefinition((byte)-126);
      int height;
      if (-1 != definition.height * 1438356109) {
         height = 1438356109 * definition.height;
      } else if (-32768 == 896115011 * this.sizeOverride) {
         height = 200;
      } else {
         height = -(this.sizeOverride * 896115011);
      }

      Position transform = this.getTransform();
      int tileX = (int)transform.position.x >> 9;
      int tileZ = (int)transform.position.z >> 9;
      if (this.scene != null && tileX >= 1 && tileZ >= 1 && tileX <= client.activeRegion.getSceneWidth(1503175909) - 1
            && tileZ <= client.activeRegion.getSceneHeight((byte)-28) - 1) {
         SceneSpot tile = this.scene.sceneSpots[this.plane][tileX][tileZ];
         if (tile != null && tile.floorDecoration != null) {
            return height + tile.floorDecoration.height;
         }
      }

      return height;
   }

   /**
    * Same as setTargetSequenceAlt5.
    */
   public void setTargetSequenceAlt3(int sequence) {
      if (-783146051 * this.pendingSequence != this.currentSequence * 206667051) {
         this.clearSequenceState(45614198);
      }

      this.pendingSequence = 310357909 * sequence;
   }

   /**
    * Same steps as setYawTargetAlt6. Example: position 0 and yaw 8192 give delta 8192, not above
    * half a turn, so the target is 8192, turning upward.
    */
   public void setYawTargetAlt2(int yaw) {
      NpcDefinition definition = this.getSequenceDefinition((byte)18);
      if (definition.size * -1216181 != 0 || this.moveSpeed * 920233981 != 0) {
         this.yawMotion.wrapPosition((short)1731);
         int delta = yaw - 1026588365 * this.yawMotion.position & 16383;
         if (delta > 8192) {
            this.targetYaw = -750920851 * (1026588365 * this.yawMotion.position - (16384 - delta));
         } else {
            this.targetYaw = (this.yawMotion.position * 1026588365 + delta) * -750920851;
         }
      }
   }

   /**
    * Same steps as setYawTargetAlt6. Example: position 0 and yaw 8193 give delta 8193, above half
    * a turn, so the target is 0 - 8191 = -8191, turning downward.
    */
   public void setYawTargetAlt3(int yaw) {
      NpcDefinition definition = this.getSequenceDefinition((byte)-51);
      if (definition.size * -1216181 != 0 || this.moveSpeed * 920233981 != 0) {
         this.yawMotion.wrapPosition((short)16612);
         int delta = yaw - 1026588365 * this.yawMotion.position & 16383;
         if (delta > 8192) {
            this.targetYaw = -750920851 * (1026588365 * this.yawMotion.position - (16384 - delta));
         } else {
            this.targetYaw = (this.yawMotion.position * 1026588365 + delta) * -750920851;
         }
      }
   }

   /**
    * Same steps as setOverheadText.
    */
   public void setOverheadTextAlt2(String text, int color, int effect, int duration) {
      if (this.overheadText == null) {
         this.overheadText = new OverheadText();
      }

      this.overheadText.text = text;
      this.overheadText.color = color * 959652365;
      this.overheadText.effect = effect * -870251097;
      this.overheadText.remaining = (this.overheadText.duration = 1016040889 * duration) * -761305477;
   }

   /**
    * Same steps as setYawTargetAlt6. When the definition's size and moveSpeed are both 0, the call
    * leaves targetYaw unchanged.
    */
   public void setYawTargetAlt4(int yaw) {
      NpcDefinition definition = this.getSequenceDefinition((byte)-12);
      if (definition.size * -1216181 != 0 || this.moveSpeed * 920233981 != 0) {
         this.yawMotion.wrapPosition((short)12820);
         int delta = yaw - 1026588365 * this.yawMotion.position & 16383;
         if (delta > 8192) {
            this.targetYaw = -750920851 * (1026588365 * this.yawMotion.position - (16384 - delta));
         } else {
            this.targetYaw = (this.yawMotion.position * 1026588365 + delta) * -750920851;
         }
      }
   }

   /**
    * Same as setYawTargetAlt7. With force false and both the size and moveSpeed at 0, the call
    * does nothing.
    */
   public void setYawTargetAlt8(int yaw, boolean force) {
      NpcDefinition definition = this.getSequenceDefinition((byte)-95);
      if (force || definition.size * -1216181 != 0 || 920233981 * this.moveSpeed != 0) {
         this.targetYaw = (yaw & 16383) * -750920851;
         this.yawMotion.initPosition(1643603557 * this.targetYaw, 1514173911);
      }
   }

   /**
    * Moves the body yaw one frame toward targetYaw and returns how far it moved. A definition with
    * a non-zero size turns at that speed with its turnAcceleration; otherwise moveSpeed serves for
    * both. While approach reports turning, roll leans toward rollTarget on the side of the turn
    * and pitch toward pitchTarget. Once it stops, both ease back to 0, or go to 0 at once when
    * their speed is 0.
    */
   public int updateRotation() {
      NpcDefinition definition = this.getSequenceDefinition((byte)-50);
      int previous = this.yawMotion.position * 1026588365;
      boolean turning;
      if (-1216181 * definition.size != 0) {
         turning = this.yawMotion.approach(1643603557 * this.targetYaw, definition.size * -1216181,
               definition.turnAcceleration * -756157025, -1637805391);
      } else {
         turning = this.yawMotion.approach(1643603557 * this.targetYaw, this.moveSpeed * 920233981, this.moveSpeed * 920233981,
               -1637805391);
      }

      // delta is the raw difference of positions, so its sign gives the side of the turn for the
      // roll below.
      int delta = 1026588365 * this.yawMotion.position - previous;
      // A frame with no movement zeroes stallCounter and re-initialises the yaw motion at
      // targetYaw.
      if (delta != 0) {
         this.stallCounter -= 1530474619;
      } else {
         this.stallCounter = 0;
         this.yawMotion.initPosition(1643603557 * this.targetYaw, -987036863);
      }

      if (turning) {
         if (817522041 * definition.rollSpeed != 0) {
            // A positive delta leans toward +rollTarget; zero or negative leans toward
            // -rollTarget.
            if (delta > 0) {
               this.rollMotion.approach(1682546659 * definition.rollTarget, definition.rollSpeed * 817522041,
                     definition.rollAcceleration * 1795690503, -1637805391);
            } else {
               this.rollMotion.approach(-(1682546659 * definition.rollTarget), 817522041 * definition.rollSpeed,
                     definition.rollAcceleration * 1795690503, -1637805391);
            }
         }

         if (1344922771 * definition.pitchSpeed != 0) {
            this.pitchMotion.approach(definition.pitchTarget * -654842031, definition.pitchSpeed * 1344922771,
                  -1348101033 * definition.pitchAcceleration, -1637805391);
         }
      } else {
         // With a roll speed, roll eases back toward 0; without one it is re-initialised at 0.
         if (817522041 * definition.rollSpeed != 0) {
            this.rollMotion.approach(0, 817522041 * definition.rollSpeed, definition.rollAcceleration * 1795690503, -1637805391);
         } else {
            this.rollMotion.initPosition(0, -60566203);
         }

         if (1344922771 * definition.pitchSpeed != 0) {
            this.pitchMotion.approach(0, 1344922771 * definition.pitchSpeed, -1348101033 * definition.pitchAcceleration, -1637805391);
         } else {
            this.pitchMotion.initPosition(0, -1934495520);
         }
      }

      return delta;
   }

   /**
    * Same steps as updateRotation. Example: a yaw moved from 1000 to 1064 returns 64 and, while
    * turning, leans roll toward +rollTarget.
    */
   public int updateRotationAlt2() {
      NpcDefinition definition = this.getSequenceDefinition((byte)-63);
      int previous = this.yawMotion.position * 1026588365;
      boolean turning;
      if (-1216181 * definition.size != 0) {
         turning = this.yawMotion.approach(1643603557 * this.targetYaw, definition.size * -1216181,
               definition.turnAcceleration * -756157025, -1637805391);
      } else {
         turning = this.yawMotion.approach(1643603557 * this.targetYaw, this.moveSpeed * 920233981, this.moveSpeed * 920233981,
               -1637805391);
      }

      int delta = 1026588365 * this.yawMotion.position - previous;
      if (delta != 0) {
         this.stallCounter -= 1530474619;
      } else {
         this.stallCounter = 0;
         this.yawMotion.initPosition(1643603557 * this.targetYaw, 1277815517);
      }

      if (turning) {
         if (817522041 * definition.rollSpeed != 0) {
            if (delta > 0) {
               this.rollMotion.approach(1682546659 * definition.rollTarget, definition.rollSpeed * 817522041,
                     definition.rollAcceleration * 1795690503, -1637805391);
            } else {
               this.rollMotion.approach(-(1682546659 * definition.rollTarget), 817522041 * definition.rollSpeed,
                     definition.rollAcceleration * 1795690503, -1637805391);
            }
         }

         if (1344922771 * definition.pitchSpeed != 0) {
            this.pitchMotion.approach(definition.pitchTarget * -654842031, definition.pitchSpeed * 1344922771,
                  -1348101033 * definition.pitchAcceleration, -1637805391);
         }
      } else {
         if (817522041 * definition.rollSpeed != 0) {
            this.rollMotion.approach(0, 817522041 * definition.rollSpeed, definition.rollAcceleration * 1795690503, -1637805391);
         } else {
            this.rollMotion.initPosition(0, 629444360);
         }

         if (1344922771 * definition.pitchSpeed != 0) {
            this.pitchMotion.approach(0, 1344922771 * definition.pitchSpeed, -1348101033 * definition.pitchAcceleration, -1637805391);
         } else {
            this.pitchMotion.initPosition(0, 1931549077);
         }
      }

      return delta;
   }

   /**
    * Same steps as updateRotation. Example: a yaw that stays at 2000 returns 0, zeroes
    * stallCounter and eases roll and pitch back toward 0.
    */
   public int updateRotationAlt3() {
      NpcDefinition definition = this.getSequenceDefinition((byte)-75);
      int previous = this.yawMotion.position * 1026588365;
      boolean turning;
      if (-1216181 * definition.size != 0) {
         turning = this.yawMotion.approach(1643603557 * this.targetYaw, definition.size * -1216181,
               definition.turnAcceleration * -756157025, -1637805391);
      } else {
         turning = this.yawMotion.approach(1643603557 * this.targetYaw, this.moveSpeed * 920233981, this.moveSpeed * 920233981,
               -1637805391);
      }

      int delta = 1026588365 * this.yawMotion.position - previous;
      if (delta != 0) {
         this.stallCounter -= 1530474619;
      } else {
         this.stallCounter = 0;
         this.yawMotion.initPosition(1643603557 * this.targetYaw, -1533208968);
      }

      if (turning) {
         if (817522041 * definition.rollSpeed != 0) {
            if (delta > 0) {
               this.rollMotion.approach(1682546659 * definition.rollTarget, definition.rollSpeed * 817522041,
                     definition.rollAcceleration * 1795690503, -1637805391);
            } else {
               this.rollMotion.approach(-(1682546659 * definition.rollTarget), 817522041 * definition.rollSpeed,
                     definition.rollAcceleration * 1795690503, -1637805391);
            }
         }

         if (1344922771 * definition.pitchSpeed != 0) {
            this.pitchMotion.approach(definition.pitchTarget * -654842031, definition.pitchSpeed * 1344922771,
                  -1348101033 * definition.pitchAcceleration, -1637805391);
         }
      } else {
         if (817522041 * definition.rollSpeed != 0) {
            this.rollMotion.approach(0, 817522041 * definition.rollSpeed, definition.rollAcceleration * 1795690503, -1637805391);
         } else {
            this.rollMotion.initPosition(0, -641191109);
         }

         if (1344922771 * definition.pitchSpeed != 0) {
            this.pitchMotion.approach(0, 1344922771 * definition.pitchSpeed, -1348101033 * definition.pitchAcceleration, -1637805391);
         } else {
            this.pitchMotion.initPosition(0, 2034741492);
         }
      }

      return delta;
   }

   /**
    * Same steps as updateRotation. Example: a yaw moved from 3000 to 2936 returns -64 and leans
    * roll toward -rollTarget.
    */
   public int updateRotationAlt4(int ignored) {
      NpcDefinition definition = this.getSequenceDefinition((byte)-80);
      int previous = this.yawMotion.position * 1026588365;
      boolean turning;
      if (-1216181 * definition.size != 0) {
         turning = this.yawMotion.approach(1643603557 * this.targetYaw, definition.size * -1216181,
               definition.turnAcceleration * -756157025, -1637805391);
      } else {
         turning = this.yawMotion.approach(1643603557 * this.targetYaw, this.moveSpeed * 920233981, this.moveSpeed * 920233981,
               -1637805391);
      }

      int delta = 1026588365 * this.yawMotion.position - previous;
      if (delta != 0) {
         this.stallCounter -= 1530474619;
      } else {
         this.stallCounter = 0;
         this.yawMotion.initPosition(1643603557 * this.targetYaw, 1278430072);
      }

      if (turning) {
         if (817522041 * definition.rollSpeed != 0) {
            if (delta > 0) {
               this.rollMotion.approach(1682546659 * definition.rollTarget, definition.rollSpeed * 817522041,
                     definition.rollAcceleration * 1795690503, -1637805391);
            } else {
               this.rollMotion.approach(-(1682546659 * definition.rollTarget), 817522041 * definition.rollSpeed,
                     definition.rollAcceleration * 1795690503, -1637805391);
            }
         }

         if (1344922771 * definition.pitchSpeed != 0) {
            this.pitchMotion.approach(definition.pitchTarget * -654842031, definition.pitchSpeed * 1344922771,
                  -1348101033 * definition.pitchAcceleration, -1637805391);
         }
      } else {
         if (817522041 * definition.rollSpeed != 0) {
            this.rollMotion.approach(0, 817522041 * definition.rollSpeed, definition.rollAcceleration * 1795690503, -1637805391);
         } else {
            this.rollMotion.initPosition(0, 518264891);
         }

         if (1344922771 * definition.pitchSpeed != 0) {
            this.pitchMotion.approach(0, 1344922771 * definition.pitchSpeed, -1348101033 * definition.pitchAcceleration, -1637805391);
         } else {
            this.pitchMotion.initPosition(0, 1037798628);
         }
      }

      return delta;
   }

   /**
    * Unlinks the first queued effect of that type; nothing happens when none is queued.
    */
   public final void removeTimedEffect(int typeId) {
      EffectType type = GameConfig.limits.get(typeId, -485120691);

      for (TimedEffect effect = (TimedEffect)this.spotAnimQueue.first((byte)-92); effect != null; effect = (TimedEffect)this.spotAnimQueue.next((byte)11)) {
         if (type == effect.type) {
            effect.unlink(2101186584);
            return;
         }
      }
   }

   /**
    * Same steps as setHitMasksAlt4. Overlap example with two parts: values {1, 2} with masks {3,
    * 3} leave [2, 2], since the later entry wins.
    */
   public void setHitMasksAlt2(int[] values, int[] masks) {
      if (this.hitMasks == null && values != null) {
         this.hitMasks = new int[ActorConfig.partLayout.parts.length];
      } else if (values == null) {
         this.hitMasks = null;
         return;
      }

      int index;
      for (index = 0; index < this.hitMasks.length; index++) {
         this.hitMasks[index] = -1;
      }

      for (index = 0; index < values.length; index++) {
         int mask = masks[index];
         int part = 0;

         while (part < this.hitMasks.length) {
            if ((mask & 1) != 0) {
               this.hitMasks[part] = values[index];
            }

            part++;
            mask >>= 1;
         }
      }
   }

   /**
    * Same as setTargetSequenceAlt5.
    */
   public void setTargetSequenceAlt4(int sequence) {
      if (-783146051 * this.pendingSequence != this.currentSequence * 206667051) {
         this.clearSequenceState(455862500);
      }

      this.pendingSequence = 310357909 * sequence;
   }

   /**
    * Same steps as faceTarget. Turn example: state 2000, target 1500 and step 256 give a gap of
    * -500, which is not in the upward range, so the part steps down to 1744. The next gap of -244
    * is within a step, so the part takes 1500 and true is returned.
    */
   public boolean faceTargetAlt3(int part, int yaw) {
      if (this.faceYawStates == null) {
         if (-1 == yaw) {
            return true;
         }

         this.faceYawStates = new int[ActorConfig.partLayout.parts.length];

         for (int index = 0; index < ActorConfig.partLayout.parts.length; index++) {
            this.faceYawStates[index] = -1;
         }
      }

      NpcDefinition definition = this.getSequenceDefinition((byte)-87);
      int step = 256;
      if (definition.turnSpeeds != null && definition.turnSpeeds[part] > 0) {
         step = definition.turnSpeeds[part];
      }

      if (yaw == -1) {
         if (this.faceYawStates[part] == -1) {
            return true;
         }

         int current = this.yawMotion.getWrappedPositionFor(460268445);
         int state = this.faceYawStates[part];
         int delta = current - state;
         if (delta >= -step && delta <= step) {
            this.faceYawStates[part] = -1;

            for (int index = 0; index < ActorConfig.partLayout.parts.length; index++) {
               if (-1 != this.faceYawStates[index]) {
                  return true;
               }
            }

            this.faceYawStates = null;
            return true;
         }

         if (delta > 0 && delta <= 8192 || delta <= -8192) {
            this.faceYawStates[part] = state + step & 16383;
         } else {
            this.faceYawStates[part] = state - step & 16383;
         }

         return false;
      }

      if (-1 == this.faceYawStates[part]) {
         this.faceYawStates[part] = this.yawMotion.getWrappedPositionFor(460268445);
      }

      int state = this.faceYawStates[part];
      int delta = yaw - state;
      if (delta >= -step && delta <= step) {
         this.faceYawStates[part] = yaw;
         return true;
      }

      if (delta > 0 && delta <= 8192 || delta <= -8192) {
         this.faceYawStates[part] = step + state & 16383;
      } else {
         this.faceYawStates[part] = state - step & 16383;
      }

      return false;
   }

   /**
    * Same as setYawTargetAlt7. Example: yaw 16400 is masked to 16.
    */
   public void setYawTargetAlt9(int yaw, boolean force) {
      NpcDefinition definition = this.getSequenceDefinition((byte)-21);
      if (force || definition.size * -1216181 != 0 || 920233981 * this.moveSpeed != 0) {
         this.targetYaw = (yaw & 16383) * -750920851;
         this.yawMotion.initPosition(1643603557 * this.targetYaw, -1652629414);
      }
   }

   /**
    * Same steps as rebuildModelsAlt3.
    */
   void rebuildModels(GraphicsContext context, Model[] models, Matrix42 matrix, boolean cached) {
      if (!cached) {
         int emitterTotal = 0;
         int emitterSources = 0;
         int effectorTotal = 0;
         int effectorSources = 0;
         int lastEmitterIndex = -1;
         int lastEffectorIndex = -1;
         TileLocation[][] emitters = new TileLocation[models.length][];
         SceneNode[][] effectors = new SceneNode[models.length][];

         for (int index = 0; index < models.length; index++) {
            if (models[index] != null) {
               models[index].prepare(matrix);
               emitters[index] = models[index].getTileLocations();
               effectors[index] = models[index].getSceneNodes();
               if (emitters[index] != null) {
                  lastEmitterIndex = index;
                  emitterSources++;
                  emitterTotal += emitters[index].length;
               }

               if (effectors[index] != null) {
                  lastEffectorIndex = index;
                  effectorSources++;
                  effectorTotal += effectors[index].length;
               }
            }
         }

         if ((this.spawnPool == null || this.spawnPool.isStalled) && (emitterSources > 0 || effectorSources > 0)) {
            this.spawnPool = SpawnPool.create(-1255739433 * client.gameCycle, true);
         }

         if (this.spawnPool != null) {
            TileLocation[] allEmitters = null;
            if (1 != emitterSources) {
               allEmitters = new TileLocation[emitterTotal];
               int offset = 0;

               for (int index = 0; index < models.length; index++) {
                  if (emitters[index] != null) {
                     System.arraycopy(emitters[index], 0, allEmitters, offset, emitters[index].length);
                     offset += emitters[index].length;
                  }
               }
            } else {
               allEmitters = emitters[lastEmitterIndex];
            }

            SceneNode[] allEffectors = null;
            if (1 != effectorSources) {
               allEffectors = new SceneNode[effectorTotal];
               int offset = 0;

               for (int index = 0; index < models.length; index++) {
                  if (effectors[index] != null) {
                     System.arraycopy(effectors[index], 0, allEffectors, offset, effectors[index].length);
                     offset += effectors[index].length;
                  }
               }
            } else {
               allEffectors = effectors[lastEffectorIndex];
            }

            this.spawnPool.refreshCopy(context, client.gameCycle * -1255739433, allEmitters, allEffectors, false);
            this.modelsDirty = true;
         }
      } else if (this.spawnPool != null) {
         this.spawnPool.setLastUpdateTime(-1255739433 * client.gameCycle);
      }

      if (this.spawnPool != null) {
         this.spawnPool.setLevel(this.plane, this.minX, this.maxX, this.minY, this.maxY);
      }
   }

   /**
    * Same steps as rebuildModelsAlt3. Example: with no model carrying either list and no pool yet,
    * the call does nothing.
    */
   void rebuildModelsAlt2(GraphicsContext context, Model[] models, Matrix42 matrix, boolean cached) {
      if (!cached) {
         int emitterTotal = 0;
         int emitterSources = 0;
         int effectorTotal = 0;
         int effectorSources = 0;
         int lastEmitterIndex = -1;
         int lastEffectorIndex = -1;
         TileLocation[][] emitters = new TileLocation[models.length][];
         SceneNode[][] effectors = new SceneNode[models.length][];

         for (int index = 0; index < models.length; index++) {
            if (models[index] != null) {
               models[index].prepare(matrix);
               emitters[index] = models[index].getTileLocations();
               effectors[index] = models[index].getSceneNodes();
               if (emitters[index] != null) {
                  lastEmitterIndex = index;
                  emitterSources++;
                  emitterTotal += emitters[index].length;
               }

               if (effectors[index] != null) {
                  lastEffectorIndex = index;
                  effectorSources++;
                  effectorTotal += effectors[index].length;
               }
            }
         }

         if ((this.spawnPool == null || this.spawnPool.isStalled) && (emitterSources > 0 || effectorSources > 0)) {
            this.spawnPool = SpawnPool.create(-1255739433 * client.gameCycle, true);
         }

         if (this.spawnPool != null) {
            TileLocation[] allEmitters = null;
            if (1 != emitterSources) {
               allEmitters = new TileLocation[emitterTotal];
               int offset = 0;

               for (int index = 0; index < models.length; index++) {
                  if (emitters[index] != null) {
                     System.arraycopy(emitters[index], 0, allEmitters, offset, emitters[index].length);
                     offset += emitters[index].length;
                  }
               }
            } else {
               allEmitters = emitters[lastEmitterIndex];
            }

            SceneNode[] allEffectors = null;
            if (1 != effectorSources) {
               allEffectors = new SceneNode[effectorTotal];
               int offset = 0;

               for (int index = 0; index < models.length; index++) {
                  if (effectors[index] != null) {
                     System.arraycopy(effectors[index], 0, allEffectors, offset, effectors[index].length);
                     offset += effectors[index].length;
                  }
               }
            } else {
               allEffectors = effectors[lastEffectorIndex];
            }

            this.spawnPool.refreshCopy(context, client.gameCycle * -1255739433, allEmitters, allEffectors, false);
            this.modelsDirty = true;
         }
      } else if (this.spawnPool != null) {
         this.spawnPool.setLastUpdateTime(-1255739433 * client.gameCycle);
      }

      if (this.spawnPool != null) {
         this.spawnPool.setLevel(this.plane, this.minX, this.maxX, this.minY, this.maxY);
      }
   }

   /**
    * Same steps as rebuildModelsAlt3. Example: with a cached build and a live pool, only the
    * pool's time and its level are updated.
    */
   void rebuildModelsAlt5(GraphicsContext context, Model[] models, Matrix42 matrix, boolean cached) {
      if (!cached) {
         int emitterTotal = 0;
         int emitterSources = 0;
         int effectorTotal = 0;
         int effectorSources = 0;
         int lastEmitterIndex = -1;
         int lastEffectorIndex = -1;
         TileLocation[][] emitters = new TileLocation[models.length][];
         SceneNode[][] effectors = new SceneNode[models.length][];

         for (int index = 0; index < models.length; index++) {
            if (models[index] != null) {
               models[index].prepare(matrix);
               emitters[index] = models[index].getTileLocations();
               effectors[index] = models[index].getSceneNodes();
               if (emitters[index] != null) {
                  lastEmitterIndex = index;
                  emitterSources++;
                  emitterTotal += emitters[index].length;
               }

               if (effectors[index] != null) {
                  lastEffectorIndex = index;
                  effectorSources++;
                  effectorTotal += effectors[index].length;
               }
            }
         }

         if ((this.spawnPool == null || this.spawnPool.isStalled) && (emitterSources > 0 || effectorSources > 0)) {
            this.spawnPool = SpawnPool.create(-1255739433 * client.gameCycle, true);
         }

         if (this.spawnPool != null) {
            TileLocation[] allEmitters = null;
            if (1 != emitterSources) {
               allEmitters = new TileLocation[emitterTotal];
               int offset = 0;

               for (int index = 0; index < models.length; index++) {
                  if (emitters[index] != null) {
                     System.arraycopy(emitters[index], 0, allEmitters, offset, emitters[index].length);
                     offset += emitters[index].length;
                  }
               }
            } else {
               allEmitters = emitters[lastEmitterIndex];
            }

            SceneNode[] allEffectors = null;
            if (1 != effectorSources) {
               allEffectors = new SceneNode[effectorTotal];
               int offset = 0;

               for (int index = 0; index < models.length; index++) {
                  if (effectors[index] != null) {
                     System.arraycopy(effectors[index], 0, allEffectors, offset, effectors[index].length);
                     offset += effectors[index].length;
                  }
               }
            } else {
               allEffectors = effectors[lastEffectorIndex];
            }

            this.spawnPool.refreshCopy(context, client.gameCycle * -1255739433, allEmitters, allEffectors, false);
            this.modelsDirty = true;
         }
      } else if (this.spawnPool != null) {
         this.spawnPool.setLastUpdateTime(-1255739433 * client.gameCycle);
      }

      if (this.spawnPool != null) {
         this.spawnPool.setLevel(this.plane, this.minX, this.maxX, this.minY, this.maxY);
      }
   }

   /**
    * Zeroes resetCounterA and resetCounterB; resetAnimationCounters calls it.
    */
   public final void resetCounters(int ignored) {
      this.resetCounterA = 0;
      this.resetCounterB = 0;
   }

   /**
    * Same steps as updateSpotAnimationSlot.
    */
   public final void updateSpotAnimationSlotAlt2(int id, int packed, int rotation, int bone, boolean restart, int slotIndex) {
      TimeSource slot = this.spotAnimSlots[slotIndex];
      int currentId = slot.spotAnimId * 1475396065;
      if (-1 != id && -1 != currentId) {
         if (id == currentId) {
            ObjectDefinition6 entry = sequenceTable.getSequence(id, 1317981690);
            if (entry.replayable && entry.animationId * -1141556775 != -1) {
               ObjectDefinition5 animation = ModelLoaderHolder.modelLoader.getModel(entry.animationId * -1141556775, -1754995001);
               int mode = -2019599237 * animation.rotation;
               if (mode == 0) {
                  return;
               }

               if (2 == mode) {
                  slot.animator.resetLoopCount(-399365585);
                  return;
               }
            }
         } else {
            ObjectDefinition6 entry = sequenceTable.getSequence(id, 1232462515);
            ObjectDefinition6 currentEntry = sequenceTable.getSequence(currentId, 1839516209);
            if (-1 != -1141556775 * entry.animationId && -1 != -1141556775 * currentEntry.animationId) {
               ObjectDefinition5 animation = ModelLoaderHolder.modelLoader.getModel(entry.animationId * -1141556775, 403266203);
               ObjectDefinition5 currentAnimation = ModelLoaderHolder.modelLoader.getModel(currentEntry.animationId * -1141556775, -622353899);
               if (-734324273 * animation.clipType < -734324273 * currentAnimation.clipType) {
                  return;
               }
            }
         }
      }

      byte restartMode = 0;
      if (-1 != id && !sequenceTable.getSequence(id, 1664135458).replayable) {
         restartMode = 2;
      }

      if (-1 != id && restart) {
         restartMode = 1;
      }

      slot.spotAnimId = id * 1297826337;
      slot.bone = 1551920621 * bone;
      slot.height = 219506771 * (packed >> 16);
      slot.rotation = rotation * 2050933101;
      slot.animator.setSequence(-1 != id ? sequenceTable.getSequence(id, 1741073422).animationId * -1141556775 : -1, packed & '\uffff', restartMode, false, -1231779475);
   }

   /**
    * Same as clearSequenceState.
    */
   void clearSequenceStateAlt2() {
      if (this.currentSequence * 206667051 != -1) {
         WidgetCache.release(206667051 * this.currentSequence, (byte)3);
         this.widgetGroup = null;
         this.currentSequence = 556050045;
      }
   }

   /**
    * Same steps as updateSpotAnimationSlot. Example: a different id over a running one whose
    * animation has clipType 3, where the new clipType is 2, is refused.
    */
   public final void updateSpotAnimationSlotAlt3(int id, int packed, int rotation, int bone, boolean restart, int slotIndex) {
      TimeSource slot = this.spotAnimSlots[slotIndex];
      int currentId = slot.spotAnimId * 1475396065;
      if (-1 != id && -1 != currentId) {
         if (id == currentId) {
            ObjectDefinition6 entry = sequenceTable.getSequence(id, 1021473704);
            if (entry.replayable && entry.animationId * -1141556775 != -1) {
               ObjectDefinition5 animation = ModelLoaderHolder.modelLoader.getModel(entry.animationId * -1141556775, -430170030);
               int mode = -2019599237 * animation.rotation;
               if (mode == 0) {
                  return;
               }

               if (2 == mode) {
                  slot.animator.resetLoopCount(-399365585);
                  return;
               }
            }
         } else {
            ObjectDefinition6 entry = sequenceTable.getSequence(id, 1238886237);
            ObjectDefinition6 currentEntry = sequenceTable.getSequence(currentId, 1092185283);
            if (-1 != -1141556775 * entry.animationId && -1 != -1141556775 * currentEntry.animationId) {
               ObjectDefinition5 animation = ModelLoaderHolder.modelLoader.getModel(entry.animationId * -1141556775, 347552535);
               ObjectDefinition5 currentAnimation = ModelLoaderHolder.modelLoader.getModel(currentEntry.animationId * -1141556775, 873282701);
               if (-734324273 * animation.clipType < -734324273 * currentAnimation.clipType) {
                  return;
               }
            }
         }
      }

      byte restartMode = 0;
      if (-1 != id && !sequenceTable.getSequence(id, 1572702300).replayable) {
         restartMode = 2;
      }

      if (-1 != id && restart) {
         restartMode = 1;
      }

      slot.spotAnimId = id * 1297826337;
      slot.bone = 1551920621 * bone;
      slot.height = 219506771 * (packed >> 16);
      slot.rotation = rotation * 2050933101;
      slot.animator.setSequence(-1 != id ? sequenceTable.getSequence(id, 1620631827).animationId * -1141556775 : -1, packed & '\uffff', restartMode, false, -1231779475);
   }

   /**
    * Same steps as updateSpotAnimationSlot. Example: an empty slot (-1) takes any new id without
    * the checks.
    */
   public final void updateSpotAnimationSlotAlt4(int id, int packed, int rotation, int bone, boolean restart, int slotIndex) {
      TimeSource slot = this.spotAnimSlots[slotIndex];
      int currentId = slot.spotAnimId * 1475396065;
      if (-1 != id && -1 != currentId) {
         if (id == currentId) {
            ObjectDefinition6 entry = sequenceTable.getSequence(id, 1397892398);
            if (entry.replayable && entry.animationId * -1141556775 != -1) {
               ObjectDefinition5 animation = ModelLoaderHolder.modelLoader.getModel(entry.animationId * -1141556775, 308598063);
               int mode = -2019599237 * animation.rotation;
               if (mode == 0) {
                  return;
               }

               if (2 == mode) {
                  slot.animator.resetLoopCount(-399365585);
                  return;
               }
            }
         } else {
            ObjectDefinition6 entry = sequenceTable.getSequence(id, 1973750754);
            ObjectDefinition6 currentEntry = sequenceTable.getSequence(currentId, 1597094076);
            if (-1 != -1141556775 * entry.animationId && -1 != -1141556775 * currentEntry.animationId) {
               ObjectDefinition5 animation = ModelLoaderHolder.modelLoader.getModel(entry.animationId * -1141556775, 1363870594);
               ObjectDefinition5 currentAnimation = ModelLoaderHolder.modelLoader.getModel(currentEntry.animationId * -1141556775, -605741778);
               if (-734324273 * animation.clipType < -734324273 * currentAnimation.clipType) {
                  return;
               }
            }
         }
      }

      byte restartMode = 0;
      if (-1 != id && !sequenceTable.getSequence(id, 1525127145).replayable) {
         restartMode = 2;
      }

      if (-1 != id && restart) {
         restartMode = 1;
      }

      slot.spotAnimId = id * 1297826337;
      slot.bone = 1551920621 * bone;
      slot.height = 219506771 * (packed >> 16);
      slot.rotation = rotation * 2050933101;
      slot.animator.setSequence(-1 != id ? sequenceTable.getSequence(id, 1185299655).animationId * -1141556775 : -1, packed & '\uffff', restartMode, false, -1231779475);
   }

   /**
    * Same steps as updateSpotAnimationSlot. Example: the same id with mode 2 only resets the loop
    * count, and bone, height and rotation are left as they were.
    */
   public final void updateSpotAnimationSlotAlt5(int id, int packed, int rotation, int bone, boolean restart, int slotIndex) {
      TimeSource slot = this.spotAnimSlots[slotIndex];
      int currentId = slot.spotAnimId * 1475396065;
      if (-1 != id && -1 != currentId) {
         if (id == currentId) {
            ObjectDefinition6 entry = sequenceTable.getSequence(id, 916226075);
            if (entry.replayable && entry.animationId * -1141556775 != -1) {
               ObjectDefinition5 animation = ModelLoaderHolder.modelLoader.getModel(entry.animationId * -1141556775, 346133471);
               int mode = -2019599237 * animation.rotation;
               if (mode == 0) {
                  return;
               }

               if (2 == mode) {
                  slot.animator.resetLoopCount(-399365585);
                  return;
               }
            }
         } else {
            ObjectDefinition6 entry = sequenceTable.getSequence(id, 1597170296);
            ObjectDefinition6 currentEntry = sequenceTable.getSequence(currentId, 1504661154);
            if (-1 != -1141556775 * entry.animationId && -1 != -1141556775 * currentEntry.animationId) {
               ObjectDefinition5 animation = ModelLoaderHolder.modelLoader.getModel(entry.animationId * -1141556775, -1076271745);
               ObjectDefinition5 currentAnimation = ModelLoaderHolder.modelLoader.getModel(currentEntry.animationId * -1141556775, 1767489671);
               if (-734324273 * animation.clipType < -734324273 * currentAnimation.clipType) {
                  return;
               }
            }
         }
      }

      byte restartMode = 0;
      if (-1 != id && !sequenceTable.getSequence(id, 880843053).replayable) {
         restartMode = 2;
      }

      if (-1 != id && restart) {
         restartMode = 1;
      }

      slot.spotAnimId = id * 1297826337;
      slot.bone = 1551920621 * bone;
      slot.height = 219506771 * (packed >> 16);
      slot.rotation = rotation * 2050933101;
      slot.animator.setSequence(-1 != id ? sequenceTable.getSequence(id, 1060091735).animationId * -1141556775 : -1, packed & '\uffff', restartMode, false, -1231779475);
   }

   /**
    * Same steps as invalidateWidgets.
    */
   public void invalidateWidgetsAlt2(int region, int x, int y, int width, int height, int parentWidth, int parentHeight) {
      if (this.hasSequence((byte)31)) {
         WidgetTreeDrawer.drawWidgetTree(this.widgetGroup.getRoot(1434217280), -1, x, y, width, height, parentWidth, parentHeight,
               region, false, 2085571664);
      } else {
         if (region == -1) {
            for (int index = 0; index < 111; index++) {
               client.dirtyRegions[index] = true;
            }

            return;
         }

         client.dirtyRegions[region] = true;
      }
   }

   /**
    * Same steps as updateSpotAnimationSlot. Example: the same id whose entry is not replayable
    * restarts with restartMode 2, or 1 when restart is set.
    */
   public final void updateSpotAnimationSlotAlt6(int id, int packed, int rotation, int bone, boolean restart, int slotIndex) {
      TimeSource slot = this.spotAnimSlots[slotIndex];
      int currentId = slot.spotAnimId * 1475396065;
      if (-1 != id && -1 != currentId) {
         if (id == currentId) {
            ObjectDefinition6 entry = sequenceTable.getSequence(id, 1120307881);
            if (entry.replayable && entry.animationId * -1141556775 != -1) {
               ObjectDefinition5 animation = ModelLoaderHolder.modelLoader.getModel(entry.animationId * -1141556775, 1214666706);
               int mode = -2019599237 * animation.rotation;
               if (mode == 0) {
                  return;
               }

               if (2 == mode) {
                  slot.animator.resetLoopCount(-399365585);
                  return;
               }
            }
         } else {
            ObjectDefinition6 entry = sequenceTable.getSequence(id, 874303999);
            ObjectDefinition6 currentEntry = sequenceTable.getSequence(currentId, 1434195567);
            if (-1 != -1141556775 * entry.animationId && -1 != -1141556775 * currentEntry.animationId) {
               ObjectDefinition5 animation = ModelLoaderHolder.modelLoader.getModel(entry.animationId * -1141556775, -781981599);
               ObjectDefinition5 currentAnimation = ModelLoaderHolder.modelLoader.getModel(currentEntry.animationId * -1141556775, 1069201772);
               if (-734324273 * animation.clipType < -734324273 * currentAnimation.clipType) {
                  return;
               }
            }
         }
      }

      byte restartMode = 0;
      if (-1 != id && !sequenceTable.getSequence(id, 1603193887).replayable) {
         restartMode = 2;
      }

      if (-1 != id && restart) {
         restartMode = 1;
      }

      slot.spotAnimId = id * 1297826337;
      slot.bone = 1551920621 * bone;
      slot.height = 219506771 * (packed >> 16);
      slot.rotation = rotation * 2050933101;
      slot.animator.setSequence(-1 != id ? sequenceTable.getSequence(id, 1531081540).animationId * -1141556775 : -1, packed & '\uffff', restartMode, false, -1231779475);
   }

   /**
    * Same as resetCounters.
    */
   public final void resetCountersAlt2() {
      this.resetCounterA = 0;
      this.resetCounterB = 0;
   }

   /**
    * Same steps as addTimedEffect. Placement example: queued orders 1, 3, 5 and a new order of 3
    * put the new effect after the order-3 one and before the 5; a new order of 0 goes to the
    * front.
    */
   public final void addTimedEffectAlt2(int typeId, int cycle, int value, int delay, int start, int end) {
      EffectType type = GameConfig.limits.get(typeId, 1532609239);
      TimedEffect insertAfter = null;
      TimedEffect evictable = null;
      int highestPriority = type.priority * -41077771;
      int count = 0;
      TimedEffect effect;
      for (effect = (TimedEffect)this.spotAnimQueue.first((byte)-1); effect != null; effect = (TimedEffect)this.spotAnimQueue.next((byte)25)) {
         count++;
         if (type == effect.type) {
            effect.update(delay + cycle, start, end, value, 65692658);
            return;
         }

         if (effect.type.order * -914808871 <= -914808871 * type.order) {
            insertAfter = effect;
         }

         if (-41077771 * effect.type.priority > highestPriority) {
            evictable = effect;
            highestPriority = effect.type.priority * -41077771;
         }
      }

      if (evictable != null || count < GameConfig.limits.effectLimit * 25381297) {
         effect = new TimedEffect(type);
         if (insertAfter == null) {
            this.spotAnimQueue.addFirst(effect, 98312473);
         } else {
            NodeUtil.insertAfter(effect, insertAfter, 927716265);
         }

         effect.update(delay + cycle, start, end, value, 1475092186);
         if (count >= GameConfig.limits.effectLimit * 25381297) {
            evictable.unlink(2140307231);
         }
      }
   }

   public abstract int getAttributeAlt3(byte ignored);

   /**
    * Subclasses give the id of the definition getSequenceDefinition loads, or -1 for the default.
    */
   abstract int getRenderAnimId(int ignored);

   /**
    * Same as setRadiusAlt2.
    */
   public void setRadius(int value) {
      this.radius = value * -838808867;
   }

   @Override
   boolean isAnimationActiveAlt4(byte ignored) {
      return this.animationActive;
   }

   /**
    * Same as removeTimedEffect while guard is below 8. With a guard of 8 or more, the call returns
    * at the first queued effect without unlinking anything.
    */
   public final void removeTimedEffectAlt2(int typeId, byte guard) {
      EffectType type = GameConfig.limits.get(typeId, -1840131746);

      for (TimedEffect effect = (TimedEffect)this.spotAnimQueue.first((byte)1); effect != null; effect = (TimedEffect)this.spotAnimQueue.next((byte)-13)) {
         if (guard >= 8) {
            return;
         }

         if (type == effect.type) {
            if (guard >= 8) {
               return;
            }

            effect.unlink(2063472935);
            return;
         }
      }
   }

   /**
    * True when a group is asked for and is, or can now be, loaded; -1 asks for none. Each call may
    * load through loadSequence, which is why every widget draw and layout checks it first.
    */
   boolean hasSequence(byte ignored) {
      return -783146051 * this.pendingSequence == -1 ? false : this.loadSequence(-783146051 * this.pendingSequence, 731144259);
   }

   /**
    * Same as getRadius.
    */
   public int getRadiusAlt2() {
      return this.radius * 1445289333;
   }

   public int getRadiusAlt3() {
      return this.radius * 1445289333;
   }

   public int getRadiusAlt4() {
      return this.radius * 1445289333;
   }

   @Override
   public void updateBoundsAlt2() {
      int extent = (this.radius * 1445289333 - 1 << 8) + 240;
      Vector3 position = this.getTransform().position;
      this.minX = (short)((int)position.x - extent >> 9);
      this.minY = (short)((int)position.z - extent >> 9);
      this.maxX = (short)(extent + (int)position.x >> 9);
      this.maxY = (short)((int)position.z + extent >> 9);
   }

   /**
    * Same steps as applyModelRotation.
    */
   void applyModelRotationAlt3(Model model) {
      int roll = 1026588365 * this.rollMotion.position;
      int pitch = 1026588365 * this.pitchMotion.position;
      if (roll != 0 || pitch != 0) {
         int halfHeight = model.YA() / 2;
         model.ia(0, -halfHeight, 0);
         model.EA(roll & 16383);
         model.t(pitch & 16383);
         model.ia(0, halfHeight, 0);
      }
   }

   /**
    * Same steps as applyModelRotation.
    */
   void applyModelRotationAlt4(Model model) {
      int roll = 1026588365 * this.rollMotion.position;
      int pitch = 1026588365 * this.pitchMotion.position;
      if (roll != 0 || pitch != 0) {
         int halfHeight = model.YA() / 2;
         model.ia(0, -halfHeight, 0);
         model.EA(roll & 16383);
         model.t(pitch & 16383);
         model.ia(0, halfHeight, 0);
      }
   }

   /**
    * Same steps as addTimedEffect.
    */
   public final void addTimedEffectAlt3(int typeId, int cycle, int value, int delay, int start, int end, byte ignored) {
      EffectType type = GameConfig.limits.get(typeId, 1161020060);
      TimedEffect insertAfter = null;
      TimedEffect evictable = null;
      int highestPriority = type.priority * -41077771;
      int count = 0;
      TimedEffect effect;
      for (effect = (TimedEffect)this.spotAnimQueue.first((byte)-17); effect != null; effect = (TimedEffect)this.spotAnimQueue.next((byte)-42)) {
         count++;
         if (type == effect.type) {
            effect.update(delay + cycle, start, end, value, 1730947312);
            return;
         }

         if (effect.type.order * -914808871 <= -914808871 * type.order) {
            insertAfter = effect;
         }

         if (-41077771 * effect.type.priority > highestPriority) {
            evictable = effect;
            highestPriority = effect.type.priority * -41077771;
         }
      }

      if (evictable != null || count < GameConfig.limits.effectLimit * 25381297) {
         effect = new TimedEffect(type);
         if (insertAfter == null) {
            this.spotAnimQueue.addFirst(effect, 98312473);
         } else {
            NodeUtil.insertAfter(effect, insertAfter, -561646741);
         }

         effect.update(delay + cycle, start, end, value, -1439722429);
         if (count >= GameConfig.limits.effectLimit * 25381297) {
            evictable.unlink(2129579053);
         }
      }
   }

   /**
    * Same steps as applyModelRotation.
    */
   void applyModelRotationAlt5(Model model) {
      int roll = 1026588365 * this.rollMotion.position;
      int pitch = 1026588365 * this.pitchMotion.position;
      if (roll != 0 || pitch != 0) {
         int halfHeight = model.YA() / 2;
         model.ia(0, -halfHeight, 0);
         model.EA(roll & 16383);
         model.t(pitch & 16383);
         model.ia(0, halfHeight, 0);
      }
   }

   /**
    * Same steps as buildSpotAnimModels.
    */
   void buildSpotAnimModelsAlt2(GraphicsContext context, NpcDefinition definition, int flags, int tiltX, int tiltZ, int yaw) {
      for (int slotIndex = 0; slotIndex < this.spotAnimSlots.length; slotIndex++) {
         byte modelSlot = 0;
         if (slotIndex == 0) {
            modelSlot = 2;
         } else if (slotIndex == 1) {
            modelSlot = 5;
         } else if (2 == slotIndex) {
            modelSlot = 1;
         } else if (slotIndex == 3) {
            modelSlot = 7;
         }

         TimeSource slot = this.spotAnimSlots[slotIndex];
         if (slot.spotAnimId * 1475396065 != -1 && !slot.animator.isDone(-1269421011)) {
            ObjectDefinition6 entry = sequenceTable.getSequence(1475396065 * slot.spotAnimId, 846376647);
            boolean alignToGround = 3 == entry.alignMode && (tiltX != 0 || tiltZ != 0);
            int modelFlags = flags;
            if (alignToGround) {
               modelFlags = flags | 7;
            } else {
               if (slot.rotation * -296325019 != 0) {
                  modelFlags = flags | 5;
               }

               if (slot.height * -826991653 != 0) {
                  modelFlags |= 2;
               }

               if (slot.bone * 1636235237 >= 0) {
                  modelFlags |= 7;
               }
            }

            Model model = entry.getModel(context, modelFlags, slot.animator, modelSlot, 1877740097);
            this.spotAnimModels[slotIndex + 1] = model;
            if (model != null) {
               if (1636235237 * slot.bone >= 0 && definition.slotOffsets != null
                     && definition.slotOffsets[slot.bone * 1636235237] != null) {
                  int offsetX = 0;
                  int offsetY = 0;
                  int offsetZ = 0;
                  if (definition.slotOffsets != null && definition.slotOffsets[slot.bone * 1636235237] != null) {
                     offsetX += definition.slotOffsets[slot.bone * 1636235237][0];
                     offsetY += definition.slotOffsets[slot.bone * 1636235237][1];
                     offsetZ += definition.slotOffsets[slot.bone * 1636235237][2];
                  }

                  if (definition.slotAdjustments != null && definition.slotAdjustments[1636235237 * slot.bone] != null) {
                     offsetX += definition.slotAdjustments[1636235237 * slot.bone][0];
                     offsetY += definition.slotAdjustments[slot.bone * 1636235237][1];
                     offsetZ += definition.slotAdjustments[slot.bone * 1636235237][2];
                  }

                  if (offsetZ != 0 || offsetX != 0) {
                     int boneYaw = yaw;
                     if (this.faceYawStates != null && this.faceYawStates[slot.bone * 1636235237] != -1) {
                        boneYaw = this.faceYawStates[slot.bone * 1636235237];
                     }

                     int angle = -1283250176 * slot.rotation + boneYaw - yaw & 16383;
                     if (angle != 0) {
                        model.f(angle);
                     }

                     int sin = TrigTables.sinTable[angle];
                     int cos = TrigTables.cosTable[angle];
                     int rotatedX = offsetZ * sin + cos * offsetX >> 14;
                     offsetZ = cos * offsetZ - offsetX * sin >> 14;
                     offsetX = rotatedX;
                  }

                  model.ia(offsetX, offsetY, offsetZ);
               } else if (slot.rotation * -296325019 != 0) {
                  model.f(-1283250176 * slot.rotation);
               }

               if (slot.height * -826991653 != 0) {
                  model.ia(0, -(-826991653 * slot.height) << 2, 0);
               }

               if (alignToGround) {
                  if (-1358477367 * this.yawOffset != 0) {
                     model.t(-1358477367 * this.yawOffset);
                  }

                  if (1968429567 * this.pitchOffset != 0) {
                     model.EA(this.pitchOffset * 1968429567);
                  }

                  if (this.heightOffset * 2104476753 != 0) {
                     model.ia(0, this.heightOffset * 2104476753, 0);
                  }
               }
            }
         } else {
            this.spotAnimModels[slotIndex + 1] = null;
         }
      }
   }

   /**
    * Same steps as computeTilt. Example: flat ground leaves both slopes at 0, skips both limits,
    * and sets the lift to the corner height minus y.
    */
   void computeTiltAlt3(int angle, int width, int length, int maxPitch, int maxRoll) {
      Vector3 position = this.getTransform().position;
      int centerX = this.minX + this.maxX >> 1;
      int centerZ = this.maxY + this.minY >> 1;
      int sin = TrigTables.sinTable[angle];
      int cos = TrigTables.cosTable[angle];
      int localX1 = -width / 2;
      int localZ1 = -length / 2;
      int rotatedX1 = localZ1 * sin + localX1 * cos >> 14;
      int rotatedZ1 = localZ1 * cos - sin * localX1 >> 14;
      int heightBackLeft = Terrain.getHeight(rotatedX1 + (int)position.x, (int)position.z + rotatedZ1, centerX, centerZ,
            this.plane, (byte)51);
      int localX2 = width / 2;
      int localZ2 = -length / 2;
      int rotatedX2 = localX2 * cos + sin * localZ2 >> 14;
      int rotatedZ2 = localZ2 * cos - sin * localX2 >> 14;
      int heightBackRight = Terrain.getHeight(rotatedX2 + (int)position.x, (int)position.z + rotatedZ2, centerX, centerZ,
            this.plane, (byte)65);
      int localX3 = -width / 2;
      int localZ3 = length / 2;
      int rotatedX3 = localZ3 * sin + cos * localX3 >> 14;
      int rotatedZ3 = cos * localZ3 - sin * localX3 >> 14;
      int heightFrontLeft = Terrain.getHeight((int)position.x + rotatedX3, rotatedZ3 + (int)position.z, centerX, centerZ,
            this.plane, (byte)55);
      int localX4 = width / 2;
      int localZ4 = length / 2;
      int rotatedX4 = localX4 * cos + localZ4 * sin >> 14;
      int rotatedZ4 = localZ4 * cos - localX4 * sin >> 14;
      int heightFrontRight = Terrain.getHeight((int)position.x + rotatedX4, rotatedZ4 + (int)position.z, centerX, centerZ,
            this.plane, (byte)104);
      int backMin = heightBackLeft < heightBackRight ? heightBackLeft : heightBackRight;
      int frontMin = heightFrontLeft < heightFrontRight ? heightFrontLeft : heightFrontRight;
      int rightMin = heightBackRight < heightFrontRight ? heightBackRight : heightFrontRight;
      int leftMin = heightBackLeft < heightFrontLeft ? heightBackLeft : heightFrontLeft;
      this.yawOffset = ((int)(Math.atan2(backMin - frontMin, length) * 2607.5945876176133) & 16383) * 1036223097;
      this.pitchOffset = ((int)(Math.atan2(leftMin - rightMin, width) * 2607.5945876176133) & 16383) * -855104001;
      if (this.yawOffset * -1358477367 != 0 && maxPitch != 0) {
         int lowerBound = 16384 - maxPitch;
         if (this.yawOffset * -1358477367 > 8192) {
            if (-1358477367 * this.yawOffset < lowerBound) {
               this.yawOffset = lowerBound * 1036223097;
            }
         } else if (-1358477367 * this.yawOffset > maxPitch) {
            this.yawOffset = 1036223097 * maxPitch;
         }
      }

      if (1968429567 * this.pitchOffset != 0 && maxRoll != 0) {
         int lowerBound = 16384 - maxRoll;
         if (this.pitchOffset * 1968429567 > 8192) {
            if (this.pitchOffset * 1968429567 < lowerBound) {
               this.pitchOffset = -855104001 * lowerBound;
            }
         } else if (1968429567 * this.pitchOffset > maxRoll) {
            this.pitchOffset = maxRoll * -855104001;
         }
      }

      this.heightOffset = -1171782479 * (heightFrontRight + heightBackLeft);
      if (heightBackRight + heightFrontLeft < 2104476753 * this.heightOffset) {
         this.heightOffset = -1171782479 * (heightBackRight + heightFrontLeft);
      }

      this.heightOffset = ((2104476753 * this.heightOffset >> 1) - (int)position.y) * -1171782479;
   }

   /**
    * Same steps as computeTilt.
    */
   void computeTiltAlt4(int angle, int width, int length, int maxPitch, int maxRoll) {
      Vector3 position = this.getTransform().position;
      int centerX = this.minX + this.maxX >> 1;
      int centerZ = this.maxY + this.minY >> 1;
      int sin = TrigTables.sinTable[angle];
      int cos = TrigTables.cosTable[angle];
      int localX1 = -width / 2;
      int localZ1 = -length / 2;
      int rotatedX1 = localZ1 * sin + localX1 * cos >> 14;
      int rotatedZ1 = localZ1 * cos - sin * localX1 >> 14;
      int heightBackLeft = Terrain.getHeight(rotatedX1 + (int)position.x, (int)position.z + rotatedZ1, centerX, centerZ,
            this.plane, (byte)105);
      int localX2 = width / 2;
      int localZ2 = -length / 2;
      int rotatedX2 = localX2 * cos + sin * localZ2 >> 14;
      int rotatedZ2 = localZ2 * cos - sin * localX2 >> 14;
      int heightBackRight = Terrain.getHeight(rotatedX2 + (int)position.x, (int)position.z + rotatedZ2, centerX, centerZ,
            this.plane, (byte)58);
      int localX3 = -width / 2;
      int localZ3 = length / 2;
      int rotatedX3 = localZ3 * sin + cos * localX3 >> 14;
      int rotatedZ3 = cos * localZ3 - sin * localX3 >> 14;
      int heightFrontLeft = Terrain.getHeight((int)position.x + rotatedX3, rotatedZ3 + (int)position.z, centerX, centerZ,
            this.plane, (byte)104);
      int localX4 = width / 2;
      int localZ4 = length / 2;
      int rotatedX4 = localX4 * cos + localZ4 * sin >> 14;
      int rotatedZ4 = localZ4 * cos - localX4 * sin >> 14;
      int heightFrontRight = Terrain.getHeight((int)position.x + rotatedX4, rotatedZ4 + (int)position.z, centerX, centerZ,
            this.plane, (byte)33);
      int backMin = heightBackLeft < heightBackRight ? heightBackLeft : heightBackRight;
      int frontMin = heightFrontLeft < heightFrontRight ? heightFrontLeft : heightFrontRight;
      int rightMin = heightBackRight < heightFrontRight ? heightBackRight : heightFrontRight;
      int leftMin = heightBackLeft < heightFrontLeft ? heightBackLeft : heightFrontLeft;
      this.yawOffset = ((int)(Math.atan2(backMin - frontMin, length) * 2607.5945876176133) & 16383) * 1036223097;
      this.pitchOffset = ((int)(Math.atan2(leftMin - rightMin, width) * 2607.5945876176133) & 16383) * -855104001;
      if (this.yawOffset * -1358477367 != 0 && maxPitch != 0) {
         int lowerBound = 16384 - maxPitch;
         if (this.yawOffset * -1358477367 > 8192) {
            if (-1358477367 * this.yawOffset < lowerBound) {
               this.yawOffset = lowerBound * 1036223097;
            }
         } else if (-1358477367 * this.yawOffset > maxPitch) {
            this.yawOffset = 1036223097 * maxPitch;
         }
      }

      if (1968429567 * this.pitchOffset != 0 && maxRoll != 0) {
         int lowerBound = 16384 - maxRoll;
         if (this.pitchOffset * 1968429567 > 8192) {
            if (this.pitchOffset * 1968429567 < lowerBound) {
               this.pitchOffset = -855104001 * lowerBound;
            }
         } else if (1968429567 * this.pitchOffset > maxRoll) {
            this.pitchOffset = maxRoll * -855104001;
         }
      }

      this.heightOffset = -1171782479 * (heightFrontRight + heightBackLeft);
      if (heightBackRight + heightFrontLeft < 2104476753 * this.heightOffset) {
         this.heightOffset = -1171782479 * (heightBackRight + heightFrontLeft);
      }

      this.heightOffset = ((2104476753 * this.heightOffset >> 1) - (int)position.y) * -1171782479;
   }

   /**
    * Same as setRadiusAlt2.
    */
   public void setRadiusAlt3(int value) {
      this.radius = value * -838808867;
   }

   /**
    * Same steps as updateSpotAnimationSlot.
    */
   public final void updateSpotAnimationSlotAlt7(int id, int packed, int rotation, int bone, boolean restart, int slotIndex) {
      TimeSource slot = this.spotAnimSlots[slotIndex];
      int currentId = slot.spotAnimId * 1475396065;
      if (-1 != id && -1 != currentId) {
         if (id == currentId) {
            ObjectDefinition6 entry = sequenceTable.getSequence(id, 1555667181);
            if (entry.replayable && entry.animationId * -1141556775 != -1) {
               ObjectDefinition5 animation = ModelLoaderHolder.modelLoader.getModel(entry.animationId * -1141556775, -1766644250);
               int mode = -2019599237 * animation.rotation;
               if (mode == 0) {
                  return;
               }

               if (2 == mode) {
                  slot.animator.resetLoopCount(-399365585);
                  return;
               }
            }
         } else {
            ObjectDefinition6 entry = sequenceTable.getSequence(id, 2073340746);
            ObjectDefinition6 currentEntry = sequenceTable.getSequence(currentId, 1686208651);
            if (-1 != -1141556775 * entry.animationId && -1 != -1141556775 * currentEntry.animationId) {
               ObjectDefinition5 animation = ModelLoaderHolder.modelLoader.getModel(entry.animationId * -1141556775, 452033324);
               ObjectDefinition5 currentAnimation = ModelLoaderHolder.modelLoader.getModel(currentEntry.animationId * -1141556775, 557928606);
               if (-734324273 * animation.clipType < -734324273 * currentAnimation.clipType) {
                  return;
               }
            }
         }
      }

      byte restartMode = 0;
      if (-1 != id && !sequenceTable.getSequence(id, 1670714760).replayable) {
         restartMode = 2;
      }

      if (-1 != id && restart) {
         restartMode = 1;
      }

      slot.spotAnimId = id * 1297826337;
      slot.bone = 1551920621 * bone;
      slot.height = 219506771 * (packed >> 16);
      slot.rotation = rotation * 2050933101;
      slot.animator.setSequence(-1 != id ? sequenceTable.getSequence(id, 970510436).animationId * -1141556775 : -1, packed & '\uffff', restartMode, false, -1231779475);
   }

   abstract int getAttributeAlt4();

   public int getRadiusAlt5() {
      return this.radius * 1445289333;
   }

   public abstract int getAttributeAlt5();

   public abstract int getAttributeAlt6();

   /**
    * Same as tickOverheadText.
    */
   public void tickOverheadTextAlt2() {
      if (this.overheadText != null && this.overheadText.text != null) {
         this.overheadText.remaining -= 324521443;
         if (this.overheadText.remaining * -846340149 == 0) {
            this.overheadText.text = null;
         }
      }
   }

   /**
    * Same as tickOverheadText.
    */
   public void tickOverheadTextAlt3() {
      if (this.overheadText != null && this.overheadText.text != null) {
         this.overheadText.remaining -= 324521443;
         if (this.overheadText.remaining * -846340149 == 0) {
            this.overheadText.text = null;
         }
      }
   }

   public abstract boolean hasState();

   /**
    * Same steps as updateSpotAnimationSlot.
    */
   public final void updateSpotAnimationSlotAlt8(int id, int packed, int rotation, int bone, boolean restart, int slotIndex) {
      TimeSource slot = this.spotAnimSlots[slotIndex];
      int currentId = slot.spotAnimId * 1475396065;
      if (-1 != id && -1 != currentId) {
         if (id == currentId) {
            ObjectDefinition6 entry = sequenceTable.getSequence(id, 1195156066);
            if (entry.replayable && entry.animationId * -1141556775 != -1) {
               ObjectDefinition5 animation = ModelLoaderHolder.modelLoader.getModel(entry.animationId * -1141556775, 1133234825);
               int mode = -2019599237 * animation.rotation;
               if (mode == 0) {
                  return;
               }

               if (2 == mode) {
                  slot.animator.resetLoopCount(-399365585);
                  return;
               }
            }
         } else {
            ObjectDefinition6 entry = sequenceTable.getSequence(id, 1017668849);
            ObjectDefinition6 currentEntry = sequenceTable.getSequence(currentId, 1552710726);
            if (-1 != -1141556775 * entry.animationId && -1 != -1141556775 * currentEntry.animationId) {
               ObjectDefinition5 animation = ModelLoaderHolder.modelLoader.getModel(entry.animationId * -1141556775, -121478451);
               ObjectDefinition5 currentAnimation = ModelLoaderHolder.modelLoader.getModel(currentEntry.animationId * -1141556775, -1808663086);
               if (-734324273 * animation.clipType < -734324273 * currentAnimation.clipType) {
                  return;
               }
            }
         }
      }

      byte restartMode = 0;
      if (-1 != id && !sequenceTable.getSequence(id, 1118599790).replayable) {
         restartMode = 2;
      }

      if (-1 != id && restart) {
         restartMode = 1;
      }

      slot.spotAnimId = id * 1297826337;
      slot.bone = 1551920621 * bone;
      slot.height = 219506771 * (packed >> 16);
      slot.rotation = rotation * 2050933101;
      slot.animator.setSequence(-1 != id ? sequenceTable.getSequence(id, 1759559151).animationId * -1141556775 : -1, packed & '\uffff', restartMode, false, -1231779475);
   }

   public abstract boolean hasStateAlt2(int ignored);

   @Override
   public void finalize() {
      if (this.spawnPool != null) {
         this.spawnPool.release();
      }
   }

   /**
    * Same as setTargetSequenceAlt5.
    */
   public void setTargetSequenceAlt6(int sequence) {
      if (-783146051 * this.pendingSequence != this.currentSequence * 206667051) {
         this.clearSequenceState(112118917);
      }

      this.pendingSequence = 310357909 * sequence;
   }

   /**
    * Same steps as setHitMasksAlt4.
    */
   public void setHitMasksAlt3(int[] values, int[] masks) {
      if (this.hitMasks == null && values != null) {
         this.hitMasks = new int[ActorConfig.partLayout.parts.length];
      } else if (values == null) {
         this.hitMasks = null;
         return;
      }

      int index;
      for (index = 0; index < this.hitMasks.length; index++) {
         this.hitMasks[index] = -1;
      }

      for (index = 0; index < values.length; index++) {
         int mask = masks[index];
         int part = 0;

         while (part < this.hitMasks.length) {
            if ((mask & 1) != 0) {
               this.hitMasks[part] = values[index];
            }

            part++;
            mask >>= 1;
         }
      }
   }

   public abstract OverheadText getOverheadTextAlt2();

   @Override
   public int getSizeAlt3() {
      return this.sizeOverride * 896115011 == -32768 ? 0 : this.sizeOverride * 896115011;
   }

   /**
    * Same as hasSequence.
    */
   boolean hasSequenceAlt2() {
      return -783146051 * this.pendingSequence == -1 ? false : this.loadSequence(-783146051 * this.pendingSequence, 731144259);
   }

   public int getRadiusAlt6() {
      return this.radius * 1445289333;
   }

   /**
    * Same steps as loadSequenceAlt2.
    */
   boolean loadSequenceAlt4(int sequence) {
      if (sequence == this.currentSequence * 206667051) {
         return true;
      }

      this.widgetGroup = WidgetLoader.load(sequence, null, null, true, -888799861);
      if (this.widgetGroup == null) {
         return false;
      }

      this.currentSequence = -556050045 * sequence;
      WidgetSetting.applyComponents(this.widgetGroup.components, 679428024);
      return true;
   }

   /**
    * Same steps as loadSequenceAlt2.
    */
   boolean loadSequenceAlt5(int sequence) {
      if (sequence == this.currentSequence * 206667051) {
         return true;
      }

      this.widgetGroup = WidgetLoader.load(sequence, null, null, true, -888799861);
      if (this.widgetGroup == null) {
         return false;
      }

      this.currentSequence = -556050045 * sequence;
      WidgetSetting.applyComponents(this.widgetGroup.components, 1503325573);
      return true;
   }

   /**
    * Same steps as invalidateWidgets.
    */
   public void invalidateWidgetsAlt3(int region, int x, int y, int width, int height, int parentWidth, int parentHeight) {
      if (this.hasSequence((byte)-42)) {
         WidgetTreeDrawer.drawWidgetTree(this.widgetGroup.getRoot(2002424939), -1, x, y, width, height, parentWidth, parentHeight,
               region, false, 2034099768);
      } else {
         if (region == -1) {
            for (int index = 0; index < 111; index++) {
               client.dirtyRegions[index] = true;
            }

            return;
         }

         client.dirtyRegions[region] = true;
      }
   }

   @Override
   boolean isAnimationActiveAlt5() {
      return this.animationActive;
   }

   /**
    * Same as clearSequenceState.
    */
   void clearSequenceStateAlt3() {
      if (this.currentSequence * 206667051 != -1) {
         WidgetCache.release(206667051 * this.currentSequence, (byte)3);
         this.widgetGroup = null;
         this.currentSequence = 556050045;
      }
   }

   /**
    * Same steps as setHitMasksAlt4.
    */
   public void setHitMasksAlt5(int[] values, int[] masks) {
      if (this.hitMasks == null && values != null) {
         this.hitMasks = new int[ActorConfig.partLayout.parts.length];
      } else if (values == null) {
         this.hitMasks = null;
         return;
      }

      int index;
      for (index = 0; index < this.hitMasks.length; index++) {
         this.hitMasks[index] = -1;
      }

      for (index = 0; index < values.length; index++) {
         int mask = masks[index];
         int part = 0;

         while (part < this.hitMasks.length) {
            if ((mask & 1) != 0) {
               this.hitMasks[part] = values[index];
            }

            part++;
            mask >>= 1;
         }
      }
   }

   /**
    * Releases the loaded widget group from WidgetCache and forgets it; nothing happens when none
    * is loaded. pendingSequence is left as it is, so the next hasSequence call loads that group
    * again.
    */
   void clearSequenceState(int ignored) {
      if (this.currentSequence * 206667051 != -1) {
         WidgetCache.release(206667051 * this.currentSequence, (byte)3);
         this.widgetGroup = null;
         this.currentSequence = 556050045;
      }
   }

   /**
    * Same steps as layoutWidgets.
    */
   public void layoutWidgetsAlt2(int width, int height, boolean resize) {
      if (this.hasSequence((byte)92)) {
         WidgetLayout.layout(this.widgetGroup.components, -1, width, height, resize, (byte)74);
      }
   }

   /**
    * Same steps as layoutWidgets.
    */
   public void layoutWidgetsAlt3(int width, int height, boolean resize) {
      if (this.hasSequence((byte)0)) {
         WidgetLayout.layout(this.widgetGroup.components, -1, width, height, resize, (byte)65);
      }
   }

   public abstract int getAttributeAlt7();

   /**
    * Pops a widget id off the script's int stack and runs Descriptor.execute on that widget with
    * its group. The stack pointer is lowered by its encoded step and the freed slot is read in the
    * same expression. The upper 16 bits of the id pick the group in CameraManager.widgetGroups, so
    * id 0x00050003 uses group 5.
    */
   static final void executeWidgetOp(ScriptState state, int ignored) {
      int widgetId = state.intStack[(state.stackPointer -= 98312473) * -937710807];
      ObjectDefinition widget = WidgetLookup.getWidget(widgetId, -1933281871);
      WidgetGroup group = CameraManager.widgetGroups[widgetId >> 16];
      Descriptor.execute(widget, group, state, 1394412389);
   }

   /**
    * Applies two animations to one model together, and only when both have a frame ready;
    * otherwise the model is left as it is. Each animation contributes its walker tiles and
    * position, its next index, its leftover time and the length of its current frame. The
    * frame-map flags come from the primary, and tweening is on when either asks for it.
    */
   public static final void applyAnimations(Model model, AnimationState primary, AnimationState secondary, int ignored) {
      if (primary.isFrameReady(1586257836) && secondary.isFrameReady(-260549153)) {
         ObjectDefinition5 primaryDefinition = primary.sequence;
         ObjectDefinition5 secondaryDefinition = secondary.sequence;
         model.applyAnimation(primary.primaryWalker.primaryTile, 30497001 * primary.primaryWalker.localPosition,
               primary.primaryWalker.secondaryTile, -1152685015 * primary.primaryWalker.nextTileIndex,
               -140360287 * primary.leftoverTime, primaryDefinition.frameLengths[701594773 * primary.frameIndex],
               secondary.primaryWalker.primaryTile, 30497001 * secondary.primaryWalker.localPosition,
               secondary.primaryWalker.secondaryTile, secondary.primaryWalker.nextTileIndex * -1152685015,
               -140360287 * secondary.leftoverTime, secondaryDefinition.frameLengths[701594773 * secondary.frameIndex], primaryDefinition.framemapFlags,
               primaryDefinition.tweened | secondaryDefinition.tweened);
      }
   }

   /**
    * Stores a spot animation of a scripted scene (as addSpotAnimation).
    */
   public final void selectSpotAnimationSlot(int id, int priority, int param1, int param2, int cycle, int duration, int ignored) {
      this.addSpotAnimation(id, priority, param1, param2, cycle, duration, ignored);
   }

   /**
    * Shows text over the actor for the configured overhead text time (GameConfig.limits's
    * textDuration seconds at the client's 50 cycles a second).
    */
   public void setOverheadText(String text, int color, int effect, int ignored) {
      this.setOverheadText(text, color, effect, 50 * (-1184199231 * GameConfig.limits.textDuration), ignored);
   }

   /**
    * Queues a hitsplat (as addSpotAnimation: type, kind, value, secondary value, cycle and delay).
    */
   public final void addHitsplat(int type, int kind, int value, int secondary, int cycle, int delay, int ignored) {
      this.addSpotAnimation(type, kind, value, secondary, cycle, delay, ignored);
   }

   /**
    * Turns the actor toward a direction (as setYawTargetAlt6).
    */
   public void setFaceDirection(int direction, int ignored) {
      this.setYawTargetAlt6(direction, ignored);
   }

   /**
    * Adds a step to tile (x, z) at the head of the walk path, taken with the given movement type.
    * When the path is full its oldest step is dropped.
    */
   public final void moveTo(int x, int z, byte type, byte ignored) {
      // pathLength stops at pathX.length - 1, which is 9, so at most ten steps are kept, the
      // newest at index 0.
      if (1445958377 * this.pathLength < this.pathX.length - 1) {
         this.pathLength += 1350591833;
      }

      // Each step moves one place back. With a full path, index 9 is overwritten by index 8,
      // dropping the oldest step. Example: steps A, B with pathLength 1 and a new C give C, A, B
      // with pathLength 2.
      for (int index = 1445958377 * this.pathLength; index > 0; index--) {
         this.pathX[index] = this.pathX[index - 1];
         this.pathY[index] = this.pathY[index - 1];
         this.pathSpeeds[index] = this.pathSpeeds[index - 1];
      }

      this.pathX[0] = x;
      this.pathY[0] = z;
      this.pathSpeeds[0] = type;
   }

   /**
    * Places the actor on tile (x, z) at once: the walk path is cleared and the position set to the
    * middle of its footprint there.
    */
   public final void setPosition(int x, int z, byte ignored) {
      this.pathLength = 0;
      this.stepTicks = 0;
      this.stepProgress = 0;
      this.pathX[0] = x;
      this.pathY[0] = z;
      // getSize(0) binds to getSize(int), which gives the tile size rather than the byte
      // overload's model height.
      int size = this.getSize(0);
      Vector3 position = Vector3.copy(this.getTransform().position);
      // The point is the tile's corner (x << 9) plus half the footprint (size << 8). Example: tile
      // 10 with size 1 gives 5120 + 256 = 5376, the tile's middle; size 2 gives 5632, the corner
      // the four covered tiles share.
      position.x = (size << 8) + (x << 9);
      position.z = (z << 9) + (size << 8);
      this.setPosition(position);
      position.release();
   }

   /** Places the actor at the world point (x, y, z); the walk path is left as it is. */
   public final void setPosition(float x, float y, float z) {
      Vector3 point = Vector3.acquireAt(x, y, z);
      this.setPosition(point);
      point.release();
   }

   // An actor is never frozen, passable, busy or blocked on its path, and has no linked entities
   // or heading of its own to set: the scene's requests for those fail, as NpcEntity's do.

   @Override
   boolean isFrozen() {
      return false;
   }

   @Override
   boolean isPassable() {
      return false;
   }

   @Override
   boolean isBusy(byte mode) {
      return false;
   }

   @Override
   boolean isPathBlocked() {
      return false;
   }

   @Override
   void resetState() {
      throw new IllegalStateException();
   }

   @Override
   void stop() {
      throw new IllegalStateException();
   }

   @Override
   void pause() {
      throw new IllegalStateException();
   }

   @Override
   void setHeading(int heading) {
      throw new IllegalStateException();
   }

   @Override
   void attachEntity(GraphicsContext context, SceneEntity entity, int x, int y, int z, boolean flag, int extra) {
      throw new IllegalStateException();
   }

   @Override
   void addLinkedEntity(GraphicsContext context, SceneEntity entity, int x, int y, int z, boolean flag) {
      throw new IllegalStateException();
   }

   @Override
   void removeLinkedEntity(GraphicsContext context, SceneEntity entity, int x, int y, int z, boolean flag) {
      throw new IllegalStateException();
   }

   /**
    * Counts the overhead text down by one cycle (as tickOverheadText).
    */
   public void tickOverheadTextOld(int ignored) {
      this.tickOverheadText(ignored);
   }

   // The scene's questions about an actor, answered by the actor's own checks of the same shape:
   // the animation flag for the activity questions, the step checks (never) for idle and dead,
   // the size and render height for the footprint.

   @Override
   boolean isAnimating() {
      return this.isAnimationActive();
   }

   @Override
   boolean hasTarget() {
      return this.isAnimationActiveAlt2();
   }

   @Override
   boolean isInteracting() {
      return this.isAnimationActiveAlt3();
   }

   @Override
   boolean hasPendingMove() {
      return this.isAnimationActiveAlt5();
   }

   @Override
   boolean isAirborne(byte mode) {
      return this.isAnimationActiveAlt4(mode);
   }

   @Override
   boolean isIdle() {
      return this.canStepAlt2();
   }

   @Override
   boolean isDead() {
      return this.canStepAlt3();
   }

   @Override
   public int getWidth() {
      return this.getSizeAlt2();
   }

   @Override
   public int getHeight() {
      return this.getRenderHeightAlt2();
   }

   // ---- the names the NPC code overrides, each the same as one of the abstract ones above (the
   // NPC gives both names the same body; a player answers through the abstract ones).

   public int getIdleAnim(byte check) {
      return this.getAttribute(check);
   }

   public int getTurnSequence() {
      // Passes 0 as the check byte to getAttribute.
      return this.getAttribute((byte) 0);
   }

   int getIdleSequence() {
      return this.getAttributeAlt2();
   }

   public int getSizeOffsetAlt(byte check) {
      return this.getAttributeAlt3(check);
   }

   int getWalkSequence(int check) {
      return this.getRenderAnimId(check);
   }

   public int getRunAnim() {
      return this.getAttributeAlt4();
   }

   public int getStandAnim() {
      return this.getAttributeAlt5();
   }

   /**
    * Same as getStandAnim; both return getAttributeAlt5.
    */
   public int getStandAnimAlt() {
      return this.getAttributeAlt5();
   }

   public int getSizeOffset() {
      return this.getAttributeAlt6();
   }

   int getDefaultSequence() {
      return this.getAttributeAlt7();
   }

   public OverheadText getVisibleOverheadText() {
      return this.getOverheadTextAlt2();
   }

   public boolean isVisibleToPlayer() {
      return this.hasState();
   }

   public boolean isMoving(int check) {
      return this.hasStateAlt2(check);
   }

   PooledEntry getMoveRequestAlt(GraphicsContext toolkit, byte check) {
      return this.createMoveRequest(toolkit, check);
   }

   boolean isLocationFreeAt(GraphicsContext toolkit, int x, int y, int check) {
      return this.canMoveTo(toolkit, x, y, check);
   }

   void drawEntityOverlay(GraphicsContext toolkit) {
      this.clearTarget(toolkit);
   }

   void drawEntity(GraphicsContext toolkit, int check) {
      this.setAnimation(toolkit, check);
   }

   // ---- the actor as a camera target: facing (yaw only), motion and world position.

   /**
    * The body yaw as a rotation; pitch and roll stay zero. Each call acquires a new quaternion.
    */
   public Quaternion getOrientation() {
      Quaternion orientation = Quaternion.acquireUnit();
      orientation.setEuler(TrigTables.toRadians(this.yawMotion.position * 1026588365), 0.0f, 0f);
      return orientation;
   }

   public Quaternion getCurrentOrientation() {
      return this.getOrientation();
   }

   public Quaternion computeOrientation(int check) {
      return this.getOrientation();
   }

   /**
    * The movement vector the camera adds to the target; a new zero vector.
    */
   public Vector3 createTransform() {
      return Vector3.acquire();
   }

   public Vector3 createTransformAlt(int check) {
      return this.createTransform();
   }

   /**
    * Where the actor stands in world units: the region's base tile (512 units each) plus the local
    * position, y negated (up is positive).
    */
   public Coordinate getBasePosition() {
      TileCoord base = client.activeRegion.getOffset(0);
      return Coordinate.obtain(this.plane, (int) this.getTransform().position.x + base.localX * 1838065152,
            -(int) this.getTransform().position.y, (int) this.getTransform().position.z + base.localY * -309652992);
   }

   public Coordinate getAnchorPosition(byte check) {
      return this.getBasePosition();
   }

   public Coordinate getNameplatePosition() {
      return this.getBasePosition();
   }

   /** Where the actor stands in world units, as the camera's look target takes it (getBasePosition). */
   public Coordinate getLocation(byte check) {
      return this.getBasePosition();
   }

   @Override
   public Coordinate getCoordinates(byte check) {
      return this.getAnchorPosition(check);
   }

   @Override
   public Vector3 getMovement(int check) {
      return this.createTransformAlt(check);
   }

   @Override
   public Quaternion getRotation(int check) {
      return this.computeOrientation(check);
   }

   /**
    * The tilt step under the name the NPC draw code calls it by (as computeTilt).
    */
   void computeYawPitchOld(int angle, int width, int length, int maxPitch, int maxRoll, int ignored) {
      this.computeTilt(angle, width, length, maxPitch, maxRoll, ignored);
   }

   /**
    * The spot-animation models under the name the NPC draw code calls it by (as buildSpotAnimModels).
    */
   void applySpotAnimationModelsAlt(GraphicsContext context, NpcDefinition definition, int flags, int tiltX, int tiltZ, int yaw, int ignored) {
      this.buildSpotAnimModels(context, definition, flags, tiltX, tiltZ, yaw, ignored);
   }

   // ---- the names other parts of the client call an actor's steps by.

   /** The overhead text being shown (as getOverheadText). */
   public OverheadText getTextOverlay(byte ignored) {
      return this.getOverheadText(ignored);
   }

   /** Whether the actor's animation is running (as isAnimationActive). */
   public boolean isAnimationPlaying(int ignored) {
      return this.isAnimationActive();
   }

   /** Passes a new size on to the attached widget group (as layoutWidgets). */
   public void playSoundAlt(int width, int height, boolean resize, int ignored) {
      this.layoutWidgets(width, height, resize, ignored);
   }

   /** Clears the reset counters after the actor is snapped back into the scene (as resetCounters). */
   public void resetAnimationCounters(int ignored) {
      this.resetCounters(ignored);
   }

   /** Turns the actor's placement to that rotation; its point stays. */
   public void setOrientation(Quaternion orientation) {
      this.placement.rotation.copyFrom(orientation);
   }

   /** Snaps the facing straight to yaw (as setYawTargetAlt7). */
   public void setOrientation(int yaw, boolean force, int ignored) {
      this.setYawTargetAlt7(yaw, force, ignored);
   }

   /** The actor's placement (as getTransform). */
   public Position getPlayerRef() {
      return this.getTransform();
   }

   /** The actor's size in tiles (as getRadius). */
   public int getSizeTile(int ignored) {
      return this.getRadius(ignored);
   }

   /** Sets the size in tiles (as setRadiusAlt2). */
   public void setRadius(int value, int ignored) {
      this.setRadiusAlt2(value, ignored);
   }

   /** The size in tiles (as getRadius); getSize(byte) is the height override. */
   public int getSize(int ignored) {
      return this.getRadius(ignored);
   }

   /** Same as getStandAnimAlt(). */
   public int getStandAnimAlt(int ignored) {
      return this.getStandAnimAlt();
   }

   /** The NPC update's name for setHitMasksAlt4 (the same id/value list the player update passes to it). */
   public void setHitMasksAlt4Alt(int[] values, int[] masks, short ignored) {
      this.setHitMasksAlt4(values, masks, ignored);
   }

   /** Where the actor stands (the debug console reads its position): the same as getTransform. */
   public Position getEntity() {
      return this.getTransform();
   }

   // The update-mask state players and NPCs share (moved up from Player: the NPC update masks of
   // EntryTable3/EntityRegistry write the same fields on NPCs).
   public AttributeMap attributes = new AttributeMap();
   public int movementStep;
   public int interactingIndex;
   public int forceMoveStartX;
   public int forceMoveStartY;
   public int forceMoveEndX;
   public int forceMoveEndY;
   public int forceMoveStartCycle;
   public int forceMoveEndCycle;
   public int forceMoveDirection;
   public boolean targetable = true;
   public int markedCycle;
   public int[] healthBarKinds = { -1, -1, -1, -1, -1, -1, -1, -1 };
   public int[] healthBarValues = new int[8];
   public int[] healthBarStartCycles = new int[8];
   public int[] healthBarEndCycles = new int[8];

   /**
    * Fills one of the eight health bar slots: kind, value, a start cycle of cycle + delay and an
    * end cycle of cycle + endDelay. Example: cycle 1000, delay 0 and endDelay 50 cover cycles 1000
    * to 1050. slot must be 0 to 7.
    */
   public void addHealthBar(int slot, int cycle, int kind, int value, int delay, int endDelay, byte ignored) {
      this.healthBarKinds[slot] = kind;
      this.healthBarValues[slot] = value;
      this.healthBarStartCycles[slot] = cycle + delay;
      this.healthBarEndCycles[slot] = cycle + endDelay;
   }

   /**
    * Frees the slot by setting its kind to -1. Its value and cycles are left for the next
    * addHealthBar to overwrite.
    */
   public void removeHealthBar(int slot, byte ignored) {
      this.healthBarKinds[slot] = -1;
   }

   // The walk step's own counters (BarMenuSlot.updateMovement). speed is the eased step size,
   // scaled by 512, of an NPC whose definition sets contrast (read with 1239824281, written with
   // -1349571415). stamina is the number of steps still taken under the current animation's
   // rules (read with -326799455; one arrival takes 1 off). cooldown counts the frames a step was
   // held back by the animation (read with 1164059979); while it is positive and more than one
   // step is queued, the next steps are taken at the catch-up size 32.
   public int speed;
   public int stamina;
   public int cooldown;

   /** Where the actor stands, as the walk step names it: the same as getCoordinates(). */
   public Position getMovementState() {
      return this.getCoordinates();
   }

   /** Jumps to the world point (x, y, z) without a walk step: the same as setPosition. */
   public final void moveTo(int x, float y, int z) {
      this.setPosition((float) x, y, (float) z);
   }

   /** The actor's slot in the player or NPC table (index, read with 1458531375). */
   public int getIndex(byte dummy) {
      return this.index * 1458531375;
   }
}
