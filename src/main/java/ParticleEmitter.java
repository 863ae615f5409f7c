/**
 * Runs one particle emitter shaped as a triangle, whose three corners are read from a TileLocation
 * into PositionKey snapshots, and also holds a few static script-stack operations. Each frame one
 * of the four emit methods advances every live particle and decides from detail level, the global
 * particle count, the corner layout and a timing window whether new particles may appear. If they
 * may, it takes a travel direction from the triangle's normal, optionally widened into a random
 * cone, turns elapsed time into a whole particle count through a carried remainder, and places
 * each new particle at a random point in the triangle with random size, shade and light values.
 * currentKey holds this frame's corners and previousKey the last frame's; the emit methods swap
 * them when they differ, and the constructor or refreshState must load them before the first emit.
 * The draw methods only walk the same particle list, so they rely on emit having filled it.
 */
public class ParticleEmitter {

   /**
    * Count of particles handled by the latest emit call: each live particle updated and each one
    * spawned adds one. It is cleared at the start of every emit and then added to
    * ArrowSprite.frameParticleCount.
    */
   int particlesSpawned;

   /**
    * Spawn rate, timing, cone, size, colour and light settings. The constructor may swap in a
    * lower-detail definition, and after that every value read here comes from the replacement.
    */
   ObjectDefinition3 definition;

   SpawnPool spawnPool;

   /**
    * Particles owed, counted in 64ths of a particle. Each emit adds elapsed time times a random
    * rate, spends whole 64s as new particles and keeps the remainder of 0..63. The constructor
    * seeds it with a random 0..63, so emitters made in the same frame start out of step.
    */
   int spawnAccumulator = 0;

   /**
    * Live particles of this emitter. Both the emit and the draw methods walk it with startFromHead
    * and pollCursorAt, and particleQueue refers to the same list.
    */
   CircularLinkedList particles;

   /**
    * True while all three corners sit on one point. refreshState and its two copies set it. While
    * it holds, no new particles spawn, but existing ones keep updating.
    */
   boolean stationary = false;

   /**
    * Lowest yaw of the random cone, in the index units of the sine and cosine tables. Random yaws
    * run upward from here across coneSpread. It is only set when the definition gives a cone.
    */
   int coneStart;

   /**
    * When set, every emit method stops spawning but still updates and counts the existing
    * particles.
    */
   boolean disabled = false;

   /**
    * Corners for the current frame: corner A in regionX, sizeX, tileIndex; corner B in tileCount,
    * sizeY, localX; corner C in localY, offsetX, offsetY. plane, regionY and variant hold the
    * centre that the current direction was worked out from.
    */
   PositionKey currentKey = new PositionKey();

   /**
    * Corners from the previous frame, compared with currentKey at the end of each emit. The two
    * objects are swapped rather than copied, so a reference to either one held across frames will
    * find its contents changed.
    */
   PositionKey previousKey = new PositionKey();

   /**
    * X part of the direction along the triangle normal; velocityY and velocityZ hold the other
    * parts. It is worked out again only when the centre moves, or before the first spawn, and it
    * is reused for every particle when the definition has no cone.
    */
   int velocityX;

   int velocityY;

   /**
    * Source of the three corners. Every refresh reads its nine values into currentKey: spawnX,
    * spawnY, spawnZ for A; widthTiles, heightTiles, priority for B; groupId, scaleX, scaleY for C.
    */
   TileLocation spawnLocation;

   /**
    * Time the emitter was made. The timing window measures age as the frame time minus this.
    */
   long startTime;

   /**
    * Width of the yaw range, coneEndYaw minus coneStartYaw. Random yaws fall from coneStart up to
    * just below coneStart plus this width.
    */
   int coneSpread;

   /**
    * Lowest pitch of the random cone. Pitches fall upward from here across pitchSpread, and are
    * wrapped into 0..8191 before the table lookup.
    */
   int coneDirectionY;

   /**
    * Width of the pitch range, conePitchEnd minus conePitchStart; zero gives every particle the
    * same pitch.
    */
   int pitchSpread;

   int velocityZ;

   /**
    * Set once a direction has been worked out, so the first spawning frame computes one even when
    * the stored centre fields happen to equal the real centre.
    */
   boolean directionSet = false;

   /**
    * The tile location the emitter stands on (the same as spawnLocation), as its pool matches
    * emitters to a model's tile locations.
    */
   TileLocation tile;

   /**
    * Set while no tile of the model keeps the emitter: it spawns nothing more and goes once its
    * particles are gone.
    */
   boolean expiring;

   /**
    * The emitter's live particles (the same list as particles).
    */
   CircularLinkedList particleQueue;

   static int emitterCount;

   /**
    * Walks the particle list once and hands scene, context and time to each particle's
    * checkCollision3. It spawns nothing and changes no field of the emitter.
    */
   void drawParticles(Scene scene, GraphicsContext context, long time) {
      // The walk ends when the list hands back null, which happens at once on an empty list.
      Particle particle = (Particle)this.particles.startFromHead(-32);

      while(particle != null) {
         particle.checkCollision3(scene, context, time);
         particle = (Particle)this.particles.pollCursorAt(-16);
      }

   }

   /**
    * Loads the three corners from spawnLocation into currentKey and updates the stationary flag.
    * When all corners match, the triangle has no area and no normal, so spawning stops. When they
    * stop matching after having matched, previousKey takes a copy of the new corners, so the next
    * emit starts from equal keys instead of the stale corners from before.
    */
   void refreshState(int dummy) {
      this.currentKey.regionX = -541808637 * this.spawnLocation.spawnX;
      this.currentKey.sizeX = 1653798687 * this.spawnLocation.spawnY;
      this.currentKey.tileIndex = this.spawnLocation.spawnZ * -1283800465;
      this.currentKey.tileCount = -1334597631 * this.spawnLocation.widthTiles;
      this.currentKey.sizeY = -265048641 * this.spawnLocation.heightTiles;
      this.currentKey.localX = 1677629113 * this.spawnLocation.priority;
      this.currentKey.localY = this.spawnLocation.groupId * -1129777163;
      this.currentKey.offsetX = this.spawnLocation.scaleX * 591537825;
      this.currentKey.offsetY = this.spawnLocation.scaleY * 317068701;
      // Equal x values, equal y values and equal z values across all three corners mean the
      // corners are one point. For example, three corners all at (64, 0, 64) set stationary, and
      // moving any one of them clears it on the next refresh.
      if (885727445 * this.currentKey.regionX == -445224543 * this.currentKey.tileCount && -445224543 * this.currentKey.tileCount == this.currentKey.localY * 644422551 && this.currentKey.sizeX * 1617735573 == -1661381805 * this.currentKey.sizeY && -488352843 * this.currentKey.offsetX == -1661381805 * this.currentKey.sizeY && -1205770969 * this.currentKey.localX == 1260755357 * this.currentKey.tileIndex && -1110641511 * this.currentKey.offsetY == -1205770969 * this.currentKey.localX) {
         this.stationary = true;
      } else if (this.stationary) {
         this.stationary = false;
         this.previousKey.regionX = 1 * this.currentKey.regionX;
         this.previousKey.sizeX = 1 * this.currentKey.sizeX;
         this.previousKey.tileIndex = this.currentKey.tileIndex * 1;
         this.previousKey.tileCount = this.currentKey.tileCount * 1;
         this.previousKey.sizeY = this.currentKey.sizeY * 1;
         this.previousKey.localX = 1 * this.currentKey.localX;
         this.previousKey.localY = this.currentKey.localY * 1;
         this.previousKey.offsetX = 1 * this.currentKey.offsetX;
         this.previousKey.offsetY = this.currentKey.offsetY * 1;
      }

   }

   /**
    * Per-frame update in four steps: settle whether spawning is allowed, update every live
    * particle, spawn new ones if allowed, then roll currentKey and previousKey forward. The spawn
    * argument is only a request: the checks below can clear it but never set it.
    */
   void emitParticles(GraphicsContext context, long time, int elapsed, boolean spawn, int dummy) {
      // The checks form one else-if chain, so the first one that applies wins, and the timing
      // window is looked at only when every earlier check passes.
      if (this.disabled) {
         spawn = false;
      } else if (ArrowSprite.detailLevel * 385979637 < -1703436663 * this.definition.animationFrames) {
         spawn = false;
      } else if (-1472821615 * ArrowSprite.particleCount > Base64Util.particleLimits[ArrowSprite.detailLevel * 385979637]) {
         spawn = false;
      } else if (this.stationary) {
         spawn = false;
      } else if (1451965271 * this.definition.secondaryAlpha != -1) {
         // Age since construction. The cast to int wraps once the difference leaves the int range.
         int age = (int)(time - this.startTime * 6048897292423406151L);
         // A non-repeating window closes for good once age passes one cycle. A repeating one folds
         // age into 0..cycle-1; for example, cycle 1000 and age 2450 give 450.
         if (!this.definition.repeats && age > this.definition.secondaryAlpha * 1451965271) {
            spawn = false;
         } else {
            age %= 1451965271 * this.definition.secondaryAlpha;
         }

         // Normal timing spawns only from altActionId to the end of the cycle, and inverted timing
         // only before it. With altActionId 300 and age 450, normal timing spawns and inverted
         // timing does not.
         if (!this.definition.invertedTiming && age < -36394517 * this.definition.altActionId) {
            spawn = false;
         }

         if (this.definition.invertedTiming && age >= -36394517 * this.definition.altActionId) {
            spawn = false;
         }
      }

      // Existing particles are updated whatever spawn holds, so they keep moving while the emitter
      // is off.
      this.particlesSpawned = 0;
      Particle particle = (Particle)this.particles.startFromHead(-53);

      while(particle != null) {
         // Every live particle gets the full elapsed step. New particles below get their own,
         // shorter step.
         particle.update(time, elapsed);
         this.particlesSpawned += 1749597915;
         particle = (Particle)this.particles.pollCursorAt(16);
      }

      if (spawn) {
         // Centre of the emitter triangle
         int centerX = (this.currentKey.tileCount * -445224543 + this.currentKey.regionX * 885727445 + this.currentKey.localY * 644422551) / 3;
         int centerY = (this.currentKey.sizeY * -1661381805 + this.currentKey.sizeX * 1617735573 + this.currentKey.offsetX * -488352843) / 3;
         int centerZ = (this.currentKey.localX * -1205770969 + this.currentKey.tileIndex * 1260755357 + this.currentKey.offsetY * -1110641511) / 3;
         // The normal and cone are worked out again only when the centre differs from the one
         // stored in plane, regionY and variant, or before the first computation. A change that
         // keeps the centre, such as turning the triangle about it, keeps the old direction. For
         // example, x corners of 0, 128 and 256 give a centre x of 128 through truncating
         // division.
         if (this.currentKey.plane * -764825683 != centerX || this.currentKey.regionY * -1387268289 != centerY || centerZ != 1583645289 * this.currentKey.variant || !this.directionSet) {
            // The new centre is stored before anything else, so the next frame compares against it
            // even if no cone follows.
            this.currentKey.plane = -1641837531 * centerX;
            this.currentKey.regionY = centerY * -682657601;
            this.currentKey.variant = centerZ * -189190695;
            // edge1 runs from corner A to corner B, and edge2 from A to C. The cross product below
            // is edge1 × edge2, so swapping corners B and C reverses the direction the particles
            // travel.
            int edge1X = this.currentKey.tileCount * -445224543 - this.currentKey.regionX * 885727445;
            int edge1Y = this.currentKey.sizeY * -1661381805 - this.currentKey.sizeX * 1617735573;
            int edge1Z = this.currentKey.localX * -1205770969 - this.currentKey.tileIndex * 1260755357;
            int edge2X = this.currentKey.localY * 644422551 - this.currentKey.regionX * 885727445;
            int edge2Y = this.currentKey.offsetX * -488352843 - this.currentKey.sizeX * 1617735573;
            int edge2Z = this.currentKey.offsetY * -1110641511 - this.currentKey.tileIndex * 1260755357;
            // Face normal, halved until every component fits in 16 bits, then normalised
            this.velocityX = (edge2Z * edge1Y - edge2Y * edge1Z) * 1013943407;
            this.velocityY = 454176443 * (edge1Z * edge2X - edge2Z * edge1X);
            this.velocityZ = 1772611583 * (edge1X * edge2Y - edge1Y * edge2X);

            // Each pass halves all three parts with an arithmetic shift, which rounds toward
            // negative infinity and keeps their ratio close. Example: (70000, -40000, 10) becomes
            // (35000, -20000, 5), then (17500, -10000, 2), and the loop stops.
            while(this.velocityX * -48541041 > 32767 || this.velocityY * -679745933 > 32767 || this.velocityZ * 337123327 > 32767 || this.velocityX * -48541041 < -32767 || this.velocityY * -679745933 < -32767 || this.velocityZ * 337123327 < -32767) {
               this.velocityX = 1013943407 * (this.velocityX * -48541041 >> 1);
               this.velocityY = 454176443 * (this.velocityY * -679745933 >> 1);
               this.velocityZ = (337123327 * this.velocityZ >> 1) * 1772611583;
            }

            // Integer length of the reduced vector; the cast truncates the square root toward
            // zero.
            int length = (int)Math.sqrt((double)(this.velocityZ * 337123327 * this.velocityZ * 337123327 + this.velocityX * -48541041 * this.velocityX * -48541041 + this.velocityY * -679745933 * this.velocityY * -679745933));
            // Corners on one line give a zero cross product and a length of 0. Using 1 avoids
            // dividing by zero and leaves the direction at zero.
            if (length <= 0) {
               length = 1;
            }

            // Each part is scaled and then divided by the length. Integer division truncates
            // toward zero, so a very small part can become 0.
            this.velocityX = this.velocityX * -1406390927 / length * 1013943407;
            this.velocityY = this.velocityY * 465410445 / length * 454176443;
            this.velocityZ = this.velocityZ * -135829503 / length * 1772611583;
            // A cone is used when either end value is positive. With both at 0 or below, every
            // particle moves along the normal.
            if (this.definition.coneEndYaw > 0 || this.definition.conePitchEnd > 0) {
               // Yaw is the normal's angle in the x-z plane and pitch is its angle above that
               // plane. Both are converted from radians by the constant into the index units of
               // the sine and cosine tables.
               int yaw = (int)(Math.atan2((double)(this.velocityZ * 337123327), (double)(this.velocityX * -48541041)) * 2607.5945876176133D);
               int pitch = (int)(Math.atan2((double)(this.velocityY * -679745933), Math.sqrt((double)(this.velocityZ * 337123327 * this.velocityZ * 337123327 + this.velocityX * -48541041 * this.velocityX * -48541041))) * 2607.5945876176133D);
               // The cone is centred on the normal's yaw, moved by the start value: its low end is
               // coneStartYaw plus yaw minus half the width. Example: start 0, end 1024 and yaw
               // 4096 give width 1024 and low end 3584, so yaws fall in 3584..4607.
               this.coneSpread = (this.definition.coneEndYaw - this.definition.coneStartYaw) * 1555594901;
               this.coneStart = -1067449253 * (this.definition.coneStartYaw + yaw - (this.coneSpread * -1428595523 >> 1));
               // Pitch is handled the same way, with conePitchStart and conePitchEnd around the
               // normal's pitch.
               this.pitchSpread = 1 * (this.definition.conePitchEnd - this.definition.conePitchStart) * -196746363;
               this.coneDirectionY = -1012972633 * (this.definition.conePitchStart + pitch - (this.pitchSpread * 776641869 >> 1));
            }

            // Stays true for the emitter's life. After this, only a move of the centre makes the
            // block above run again.
            this.directionSet = true;
         }

         // Adds elapsed time times a rate picked at random between heightScaleBase and depthScale,
         // in 64ths of a particle, truncated to int. Example: elapsed 20 and a rate of 10 add 200.
         this.spawnAccumulator += (int)(elapsed * (this.definition.heightScaleBase * 732975273 + Math.random() * (double)(this.definition.depthScale * 77255171 - this.definition.heightScaleBase * 732975273))) * -563110505;
         // Under 64, nothing spawns this frame and the amount carries over to the next.
         if (this.spawnAccumulator * -814435801 > 63) {
            // Whole particles are the amount divided by 64, and the low six bits stay behind.
            // Example: 200 gives 3 particles and leaves 8.
            int spawnCount = this.spawnAccumulator * -814435801 >> 6;
            this.spawnAccumulator = (this.spawnAccumulator * -814435801 & 63) * -563110505;
            // Spreads the new particles over the frame in 1/256 time units. Example: elapsed 20
            // and 3 particles give a step of 1706, so the offsets are 0, 1706 and 3412. spawnCount
            // is at least 1 here, so the division cannot fail.
            int step = (elapsed << 8) / spawnCount;
            int offset = 0;
            int index = 0;

            while(index < spawnCount) {
               int dirX;
               int dirY;
               int dirZ;
               // Without a cone, each particle copies the stored normal exactly.
               if (this.definition.coneEndYaw <= 0 && this.definition.conePitchEnd <= 0) {
                  dirX = this.velocityX * -48541041;
                  dirY = this.velocityY * -679745933;
                  dirZ = this.velocityZ * 337123327;
               } else {
                  // Picks a yaw at random across the cone width, then masks it into 0..16383 so
                  // angles past the end of the table wrap round to its start.
                  int yaw = this.coneStart * -1481798701 + (int)(this.coneSpread * -1428595523 * Math.random());
                  yaw &= 16383;
                  int yawSin = TrigTables.sinTable[yaw];
                  int yawCos = TrigTables.cosTable[yaw];
                  // Pitch is picked the same way but masked into 0..8191, half the yaw range.
                  int pitch = this.coneDirectionY * 265630743 + (int)(this.pitchSpread * 776641869 * Math.random());
                  pitch &= 8191;
                  int pitchSin = TrigTables.sinTable[pitch];
                  int pitchCos = TrigTables.cosTable[pitch];
                  byte shift = 13;
                  // Builds the direction from yaw and pitch. The two products of table values are
                  // shifted right by 13, while dirY uses only the pitch cosine, doubled and
                  // negated.
                  dirX = yawCos * pitchSin >> shift;
                  dirY = -1 * (pitchCos << 1);
                  dirZ = pitchSin * yawSin >> shift;
               }

               // Random point inside the triangle
               float weightA = (float)Math.random();
               float weightB = (float)Math.random();
               // Pairs whose sum is over 1 lie outside the triangle. Mirroring both to 1 minus
               // themselves brings them inside and keeps the spread even. Example: 0.7 and 0.6
               // become 0.3 and 0.4, which leaves weightC at 0.3.
               if (weightB + weightA > 1.0F) {
                  weightA = 1.0F - weightA;
                  weightB = 1.0F - weightB;
               }

               float weightC = 1.0F - (weightA + weightB);
               // weightA goes with corner A, weightB with B and weightC with C, so the point lies
               // on the triangle. The float result is truncated to int.
               int spawnX = (int)(644422551 * this.currentKey.localY * weightC + weightA * (float)(885727445 * this.currentKey.regionX) + weightB * (float)(-445224543 * this.currentKey.tileCount));
               int spawnY = (int)(weightA * (float)(1617735573 * this.currentKey.sizeX) + weightB * (float)(-1661381805 * this.currentKey.sizeY) + weightC * (float)(-488352843 * this.currentKey.offsetX));
               int spawnZ = (int)(weightA * (float)(1260755357 * this.currentKey.tileIndex) + weightB * (float)(-1205770969 * this.currentKey.localX) + weightC * (float)(-1110641511 * this.currentKey.offsetY));
               // Each of these three values is picked at random from its low bound up to just
               // below its high bound. Equal bounds give exactly the low bound.
               int rangeValue = this.definition.rangeStart * 1623200935 + (int)(Math.random() * (double)(this.definition.rangeEnd * 1635189329 - this.definition.rangeStart * 1623200935));
               int widthValue = this.definition.widthScale * 2046766421 + (int)(Math.random() * (double)(-267757665 * this.definition.sizeScale - 2046766421 * this.definition.widthScale));
               int heightValue = this.definition.minHeight * 1409648915 + (int)(Math.random() * (double)(1194518653 * this.definition.heightMax - this.definition.minHeight * 1409648915));
               int contrast = this.definition.secondaryContrast * -789698073;
               // A zero spread leaves the contrast at its fixed base. When contrastBlend is 0, any
               // whole amount from 0 to combinedContrast is added; otherwise one of
               // contrastBlend+1 evenly spaced steps is added. Example: combinedContrast 100 and
               // contrastBlend 4 give a step of 25, so 0, 25, 50, 75 or 100.
               if (this.definition.combinedContrast * -709845467 != 0) {
                  if (this.definition.contrastBlend * -1817834515 == 0) {
                     contrast += (int)(Math.random() * (double)(this.definition.combinedContrast * -709845467 + 1));
                  } else {
                     contrast += (int)(Math.random() * (double)(this.definition.contrastBlend * -1817834515 + 1)) * (this.definition.combinedContrast * -709845467 / (this.definition.contrastBlend * -1817834515));
                  }
               }

               int ambient = this.definition.primaryAmbient * 1391467383;
               // Adds any whole amount from 0 to combinedAmbient to the base.
               if (this.definition.combinedAmbient * 103954779 != 0) {
                  ambient += (int)(Math.random() * (double)(103954779 * this.definition.combinedAmbient + 1));
               }

               int color;
               // With forceFlag, one random shade moves red, green and blue together, so colours
               // fall on a line between the low and the high colour; without it each channel is
               // picked on its own. Alpha always takes its own draw. Channels are joined with
               // shifts of 16, 8, 0 and 24 and a bitwise OR with no mask, so each channel must
               // stay within 0..255 or it spills into the next.
               if (this.definition.forceFlag) {
                  double shade = Math.random();
                  color = (int)(this.definition.redRange * -1039482375 * shade + (double)(this.definition.redHigh * -537646795)) << 16 | (int)(shade * (double)(this.definition.greenRange * -255910559) + (double)(this.definition.greenHigh * 590153257)) << 8 | (int)(this.definition.blueSpan * -2030755369 * shade + (double)(this.definition.blueLow * 1987845015)) | (int)(-2133924001 * this.definition.redHalf + Math.random() * (double)(this.definition.alphaGradient * -1043821955)) << 24;
               } else {
                  color = (int)(this.definition.redHigh * -537646795 + Math.random() * (double)(this.definition.redRange * -1039482375)) << 16 | (int)(this.definition.greenHigh * 590153257 + Math.random() * (double)(this.definition.greenRange * -255910559)) << 8 | (int)(1987845015 * this.definition.blueLow + Math.random() * (double)(this.definition.blueSpan * -2030755369)) | (int)(this.definition.redHalf * -2133924001 + Math.random() * (double)(this.definition.alphaGradient * -1043821955)) << 24;
               }

               // At low detail, a definition without receivesLight gives -1 instead of its light
               // radius.
               int light = this.definition.lightRadius * -2028982719;
               if (!context.isHighDetail() && !this.definition.receivesLight) {
                  light = -1;
               }

               // Reuse a pooled particle when one is free
               Particle spawned;
               // ArrowSprite.particlePool is read as a ring of 1024 slots at poolReadIndex.
               // Unequal read and write indexes mean at least one particle is waiting. The read
               // index wraps with & 1023, so 1023 goes back to 0.
               if (-962416665 * ArrowSprite.poolWriteIndex != 779319557 * ArrowSprite.poolReadIndex) {
                  spawned = ArrowSprite.particlePool[779319557 * ArrowSprite.poolReadIndex];
                  ArrowSprite.poolReadIndex = 144141261 * (ArrowSprite.poolReadIndex * 779319557 + 1 & 1023);
                  // init4 takes the same arguments as the constructor below, so both paths give
                  // the particle the same starting values.
                  spawned.init4(this, spawnX, spawnY, spawnZ, dirX, dirY, dirZ, rangeValue, widthValue, color, heightValue, contrast, ambient, light, this.definition.mirrorFlag, this.definition.visibleFlag);
               } else {
                  spawned = new Particle(this, spawnX, spawnY, spawnZ, dirX, dirY, dirZ, rangeValue, widthValue, color, heightValue, contrast, ambient, light, this.definition.mirrorFlag, this.definition.visibleFlag);
               }

               // Particles after the first are moved forward by their offset in whole time units,
               // so one frame's batch does not start in a single clump. Example: offset 1706
               // updates by 6 and offset 3412 by 13; offsets of 256 or less get no update.
               if (offset > 256) {
                  spawned.update(time, offset >> 8);
               }

               // Each new particle adds to the same count as the updated ones.
               this.particlesSpawned += 1749597915;
               ++index;
               offset += step;
            }
         }
      }

      // When isMatchingKey reports a difference, the two objects swap, so previousKey holds this
      // frame's corners and currentKey is refilled from spawnLocation. The stored centre carries
      // over, so the next frame works out the direction again only if the centre really moved.
      // When the keys match, currentKey is not reloaded here, and a moved spawnLocation is then
      // picked up only through refreshState or its copies.
      if (!this.currentKey.isMatchingKey(this.previousKey, -296331376)) {
         PositionKey swap = this.previousKey;
         this.previousKey = this.currentKey;
         this.currentKey = swap;
         this.currentKey.regionX = -541808637 * this.spawnLocation.spawnX;
         this.currentKey.sizeX = 1653798687 * this.spawnLocation.spawnY;
         this.currentKey.tileIndex = this.spawnLocation.spawnZ * -1283800465;
         this.currentKey.tileCount = -1334597631 * this.spawnLocation.widthTiles;
         this.currentKey.sizeY = -265048641 * this.spawnLocation.heightTiles;
         this.currentKey.localX = 1677629113 * this.spawnLocation.priority;
         this.currentKey.localY = this.spawnLocation.groupId * -1129777163;
         this.currentKey.offsetX = this.spawnLocation.scaleX * 591537825;
         this.currentKey.offsetY = this.spawnLocation.scaleY * 317068701;
         this.currentKey.plane = this.previousKey.plane * 1;
         this.currentKey.regionY = 1 * this.previousKey.regionY;
         this.currentKey.variant = this.previousKey.variant * 1;
      }

      // Adds this call's count to the frame-wide total kept on ArrowSprite.
      ArrowSprite.frameParticleCount += this.particlesSpawned * 1093305695;
   }

   /**
    * Same walk as drawParticles: each particle gets checkCollision3 with scene, context and time.
    */
   void drawParticlesFront(Scene scene, GraphicsContext context, long time) {
      Particle particle = (Particle)this.particles.startFromHead(-67);

      while(particle != null) {
         particle.checkCollision3(scene, context, time);
         particle = (Particle)this.particles.pollCursorAt(29);
      }

   }

   /**
    * Same steps as refreshState: reload the corners, set stationary when they coincide, and copy
    * them into previousKey when leaving that state.
    */
   void resetState() {
      this.currentKey.regionX = -541808637 * this.spawnLocation.spawnX;
      this.currentKey.sizeX = 1653798687 * this.spawnLocation.spawnY;
      this.currentKey.tileIndex = this.spawnLocation.spawnZ * -1283800465;
      this.currentKey.tileCount = -1334597631 * this.spawnLocation.widthTiles;
      this.currentKey.sizeY = -265048641 * this.spawnLocation.heightTiles;
      this.currentKey.localX = 1677629113 * this.spawnLocation.priority;
      this.currentKey.localY = this.spawnLocation.groupId * -1129777163;
      this.currentKey.offsetX = this.spawnLocation.scaleX * 591537825;
      this.currentKey.offsetY = this.spawnLocation.scaleY * 317068701;
      if (885727445 * this.currentKey.regionX == -445224543 * this.currentKey.tileCount && -445224543 * this.currentKey.tileCount == this.currentKey.localY * 644422551 && this.currentKey.sizeX * 1617735573 == -1661381805 * this.currentKey.sizeY && -488352843 * this.currentKey.offsetX == -1661381805 * this.currentKey.sizeY && -1205770969 * this.currentKey.localX == 1260755357 * this.currentKey.tileIndex && -1110641511 * this.currentKey.offsetY == -1205770969 * this.currentKey.localX) {
         this.stationary = true;
      } else if (this.stationary) {
         this.stationary = false;
         this.previousKey.regionX = 1 * this.currentKey.regionX;
         this.previousKey.sizeX = 1 * this.currentKey.sizeX;
         this.previousKey.tileIndex = this.currentKey.tileIndex * 1;
         this.previousKey.tileCount = this.currentKey.tileCount * 1;
         this.previousKey.sizeY = this.currentKey.sizeY * 1;
         this.previousKey.localX = 1 * this.currentKey.localX;
         this.previousKey.localY = this.currentKey.localY * 1;
         this.previousKey.offsetX = 1 * this.currentKey.offsetX;
         this.previousKey.offsetY = this.currentKey.offsetY * 1;
      }

   }

   /**
    * Same steps as refreshState again, so a change to the stationary rule has to be made in all
    * three places.
    */
   void resetStateAlt() {
      this.currentKey.regionX = -541808637 * this.spawnLocation.spawnX;
      this.currentKey.sizeX = 1653798687 * this.spawnLocation.spawnY;
      this.currentKey.tileIndex = this.spawnLocation.spawnZ * -1283800465;
      this.currentKey.tileCount = -1334597631 * this.spawnLocation.widthTiles;
      this.currentKey.sizeY = -265048641 * this.spawnLocation.heightTiles;
      this.currentKey.localX = 1677629113 * this.spawnLocation.priority;
      this.currentKey.localY = this.spawnLocation.groupId * -1129777163;
      this.currentKey.offsetX = this.spawnLocation.scaleX * 591537825;
      this.currentKey.offsetY = this.spawnLocation.scaleY * 317068701;
      if (885727445 * this.currentKey.regionX == -445224543 * this.currentKey.tileCount && -445224543 * this.currentKey.tileCount == this.currentKey.localY * 644422551 && this.currentKey.sizeX * 1617735573 == -1661381805 * this.currentKey.sizeY && -488352843 * this.currentKey.offsetX == -1661381805 * this.currentKey.sizeY && -1205770969 * this.currentKey.localX == 1260755357 * this.currentKey.tileIndex && -1110641511 * this.currentKey.offsetY == -1205770969 * this.currentKey.localX) {
         this.stationary = true;
      } else if (this.stationary) {
         this.stationary = false;
         this.previousKey.regionX = 1 * this.currentKey.regionX;
         this.previousKey.sizeX = 1 * this.currentKey.sizeX;
         this.previousKey.tileIndex = this.currentKey.tileIndex * 1;
         this.previousKey.tileCount = this.currentKey.tileCount * 1;
         this.previousKey.sizeY = this.currentKey.sizeY * 1;
         this.previousKey.localX = 1 * this.currentKey.localX;
         this.previousKey.localY = this.currentKey.localY * 1;
         this.previousKey.offsetX = 1 * this.currentKey.offsetX;
         this.previousKey.offsetY = this.currentKey.offsetY * 1;
      }

   }

   /**
    * Same steps and order as emitParticles: gate spawning, update live particles, spawn if
    * allowed, then roll the corner keys. A change to the spawning rules has to be made in each of
    * the four emit methods.
    */
   void emitParticlesOnce(GraphicsContext context, long time, int elapsed, boolean spawn) {
      if (this.disabled) {
         spawn = false;
      } else if (ArrowSprite.detailLevel * 385979637 < -1703436663 * this.definition.animationFrames) {
         spawn = false;
      } else if (-1472821615 * ArrowSprite.particleCount > Base64Util.particleLimits[ArrowSprite.detailLevel * 385979637]) {
         spawn = false;
      } else if (this.stationary) {
         spawn = false;
      } else if (1451965271 * this.definition.secondaryAlpha != -1) {
         // Age wraps through the int cast in the same way; a repeating window folds it into one
         // cycle.
         int age = (int)(time - this.startTime * 6048897292423406151L);
         if (!this.definition.repeats && age > this.definition.secondaryAlpha * 1451965271) {
            spawn = false;
         } else {
            age %= 1451965271 * this.definition.secondaryAlpha;
         }

         if (!this.definition.invertedTiming && age < -36394517 * this.definition.altActionId) {
            spawn = false;
         }

         if (this.definition.invertedTiming && age >= -36394517 * this.definition.altActionId) {
            spawn = false;
         }
      }

      this.particlesSpawned = 0;
      // The update walk runs before any spawn, so particles made this frame are not updated a
      // second time by it.
      Particle particle = (Particle)this.particles.startFromHead(-46);

      while(particle != null) {
         particle.update(time, elapsed);
         this.particlesSpawned += 1749597915;
         particle = (Particle)this.particles.pollCursorAt(37);
      }

      if (spawn) {
         // Centre of the emitter triangle
         int centerX = (this.currentKey.tileCount * -445224543 + this.currentKey.regionX * 885727445 + this.currentKey.localY * 644422551) / 3;
         int centerY = (this.currentKey.sizeY * -1661381805 + this.currentKey.sizeX * 1617735573 + this.currentKey.offsetX * -488352843) / 3;
         int centerZ = (this.currentKey.localX * -1205770969 + this.currentKey.tileIndex * 1260755357 + this.currentKey.offsetY * -1110641511) / 3;
         // Before the first spawn directionSet is false, so the normal is always computed once
         // even if the centre fields already match.
         if (this.currentKey.plane * -764825683 != centerX || this.currentKey.regionY * -1387268289 != centerY || centerZ != 1583645289 * this.currentKey.variant || !this.directionSet) {
            this.currentKey.plane = -1641837531 * centerX;
            this.currentKey.regionY = centerY * -682657601;
            this.currentKey.variant = centerZ * -189190695;
            int edge1X = this.currentKey.tileCount * -445224543 - this.currentKey.regionX * 885727445;
            int edge1Y = this.currentKey.sizeY * -1661381805 - this.currentKey.sizeX * 1617735573;
            int edge1Z = this.currentKey.localX * -1205770969 - this.currentKey.tileIndex * 1260755357;
            int edge2X = this.currentKey.localY * 644422551 - this.currentKey.regionX * 885727445;
            int edge2Y = this.currentKey.offsetX * -488352843 - this.currentKey.sizeX * 1617735573;
            int edge2Z = this.currentKey.offsetY * -1110641511 - this.currentKey.tileIndex * 1260755357;
            // Face normal, halved until every component fits in 16 bits, then normalised
            this.velocityX = (edge2Z * edge1Y - edge2Y * edge1Z) * 1013943407;
            this.velocityY = 454176443 * (edge1Z * edge2X - edge2Z * edge1X);
            this.velocityZ = 1772611583 * (edge1X * edge2Y - edge1Y * edge2X);

            // The halving keeps each squared part small enough for the length sum below.
            while(this.velocityX * -48541041 > 32767 || this.velocityY * -679745933 > 32767 || this.velocityZ * 337123327 > 32767 || this.velocityX * -48541041 < -32767 || this.velocityY * -679745933 < -32767 || this.velocityZ * 337123327 < -32767) {
               this.velocityX = 1013943407 * (this.velocityX * -48541041 >> 1);
               this.velocityY = 454176443 * (this.velocityY * -679745933 >> 1);
               this.velocityZ = (337123327 * this.velocityZ >> 1) * 1772611583;
            }

            int length = (int)Math.sqrt((double)(this.velocityZ * 337123327 * this.velocityZ * 337123327 + this.velocityX * -48541041 * this.velocityX * -48541041 + this.velocityY * -679745933 * this.velocityY * -679745933));
            if (length <= 0) {
               length = 1;
            }

            this.velocityX = this.velocityX * -1406390927 / length * 1013943407;
            this.velocityY = this.velocityY * 465410445 / length * 454176443;
            this.velocityZ = this.velocityZ * -135829503 / length * 1772611583;
            if (this.definition.coneEndYaw > 0 || this.definition.conePitchEnd > 0) {
               int yaw = (int)(Math.atan2((double)(this.velocityZ * 337123327), (double)(this.velocityX * -48541041)) * 2607.5945876176133D);
               int pitch = (int)(Math.atan2((double)(this.velocityY * -679745933), Math.sqrt((double)(this.velocityZ * 337123327 * this.velocityZ * 337123327 + this.velocityX * -48541041 * this.velocityX * -48541041))) * 2607.5945876176133D);
               this.coneSpread = (this.definition.coneEndYaw - this.definition.coneStartYaw) * 1555594901;
               this.coneStart = -1067449253 * (this.definition.coneStartYaw + yaw - (this.coneSpread * -1428595523 >> 1));
               this.pitchSpread = 1 * (this.definition.conePitchEnd - this.definition.conePitchStart) * -196746363;
               this.coneDirectionY = -1012972633 * (this.definition.conePitchStart + pitch - (this.pitchSpread * 776641869 >> 1));
            }

            this.directionSet = true;
         }

         // Elapsed time of 0 adds nothing, so a paused frame spawns no particles however long it
         // lasts.
         this.spawnAccumulator += (int)(elapsed * (this.definition.heightScaleBase * 732975273 + Math.random() * (double)(this.definition.depthScale * 77255171 - this.definition.heightScaleBase * 732975273))) * -563110505;
         if (this.spawnAccumulator * -814435801 > 63) {
            int spawnCount = this.spawnAccumulator * -814435801 >> 6;
            this.spawnAccumulator = (this.spawnAccumulator * -814435801 & 63) * -563110505;
            // Step and offsets are in 1/256 time units, and only offsets above 256 lead to an
            // early update.
            int step = (elapsed << 8) / spawnCount;
            int offset = 0;
            int index = 0;

            while(index < spawnCount) {
               int dirX;
               int dirY;
               int dirZ;
               if (this.definition.coneEndYaw <= 0 && this.definition.conePitchEnd <= 0) {
                  dirX = this.velocityX * -48541041;
                  dirY = this.velocityY * -679745933;
                  dirZ = this.velocityZ * 337123327;
               } else {
                  int yaw = this.coneStart * -1481798701 + (int)(this.coneSpread * -1428595523 * Math.random());
                  yaw &= 16383;
                  int yawSin = TrigTables.sinTable[yaw];
                  int yawCos = TrigTables.cosTable[yaw];
                  int pitch = this.coneDirectionY * 265630743 + (int)(this.pitchSpread * 776641869 * Math.random());
                  pitch &= 8191;
                  int pitchSin = TrigTables.sinTable[pitch];
                  int pitchCos = TrigTables.cosTable[pitch];
                  byte shift = 13;
                  dirX = yawCos * pitchSin >> shift;
                  dirY = -1 * (pitchCos << 1);
                  dirZ = pitchSin * yawSin >> shift;
               }

               // Random point inside the triangle
               float weightA = (float)Math.random();
               float weightB = (float)Math.random();
               // The mirroring keeps every weight at 0 or more, so weightC never goes negative.
               if (weightB + weightA > 1.0F) {
                  weightA = 1.0F - weightA;
                  weightB = 1.0F - weightB;
               }

               float weightC = 1.0F - (weightA + weightB);
               int spawnX = (int)(644422551 * this.currentKey.localY * weightC + weightA * (float)(885727445 * this.currentKey.regionX) + weightB * (float)(-445224543 * this.currentKey.tileCount));
               int spawnY = (int)(weightA * (float)(1617735573 * this.currentKey.sizeX) + weightB * (float)(-1661381805 * this.currentKey.sizeY) + weightC * (float)(-488352843 * this.currentKey.offsetX));
               int spawnZ = (int)(weightA * (float)(1260755357 * this.currentKey.tileIndex) + weightB * (float)(-1205770969 * this.currentKey.localX) + weightC * (float)(-1110641511 * this.currentKey.offsetY));
               int rangeValue = this.definition.rangeStart * 1623200935 + (int)(Math.random() * (double)(this.definition.rangeEnd * 1635189329 - this.definition.rangeStart * 1623200935));
               int widthValue = this.definition.widthScale * 2046766421 + (int)(Math.random() * (double)(-267757665 * this.definition.sizeScale - 2046766421 * this.definition.widthScale));
               int heightValue = this.definition.minHeight * 1409648915 + (int)(Math.random() * (double)(1194518653 * this.definition.heightMax - this.definition.minHeight * 1409648915));
               int contrast = this.definition.secondaryContrast * -789698073;
               if (this.definition.combinedContrast * -709845467 != 0) {
                  if (this.definition.contrastBlend * -1817834515 == 0) {
                     contrast += (int)(Math.random() * (double)(this.definition.combinedContrast * -709845467 + 1));
                  } else {
                     contrast += (int)(Math.random() * (double)(this.definition.contrastBlend * -1817834515 + 1)) * (this.definition.combinedContrast * -709845467 / (this.definition.contrastBlend * -1817834515));
                  }
               }

               int ambient = this.definition.primaryAmbient * 1391467383;
               if (this.definition.combinedAmbient * 103954779 != 0) {
                  ambient += (int)(Math.random() * (double)(103954779 * this.definition.combinedAmbient + 1));
               }

               int color;
               if (this.definition.forceFlag) {
                  double shade = Math.random();
                  color = (int)(this.definition.redRange * -1039482375 * shade + (double)(this.definition.redHigh * -537646795)) << 16 | (int)(shade * (double)(this.definition.greenRange * -255910559) + (double)(this.definition.greenHigh * 590153257)) << 8 | (int)(this.definition.blueSpan * -2030755369 * shade + (double)(this.definition.blueLow * 1987845015)) | (int)(-2133924001 * this.definition.redHalf + Math.random() * (double)(this.definition.alphaGradient * -1043821955)) << 24;
               } else {
                  color = (int)(this.definition.redHigh * -537646795 + Math.random() * (double)(this.definition.redRange * -1039482375)) << 16 | (int)(this.definition.greenHigh * 590153257 + Math.random() * (double)(this.definition.greenRange * -255910559)) << 8 | (int)(1987845015 * this.definition.blueLow + Math.random() * (double)(this.definition.blueSpan * -2030755369)) | (int)(this.definition.redHalf * -2133924001 + Math.random() * (double)(this.definition.alphaGradient * -1043821955)) << 24;
               }

               int light = this.definition.lightRadius * -2028982719;
               if (!context.isHighDetail() && !this.definition.receivesLight) {
                  light = -1;
               }

               // Reuse a pooled particle when one is free
               Particle spawned;
               // When the ring is empty, a fresh Particle is made instead, so spawning never waits
               // on the pool.
               if (-962416665 * ArrowSprite.poolWriteIndex != 779319557 * ArrowSprite.poolReadIndex) {
                  spawned = ArrowSprite.particlePool[779319557 * ArrowSprite.poolReadIndex];
                  ArrowSprite.poolReadIndex = 144141261 * (ArrowSprite.poolReadIndex * 779319557 + 1 & 1023);
                  spawned.init4(this, spawnX, spawnY, spawnZ, dirX, dirY, dirZ, rangeValue, widthValue, color, heightValue, contrast, ambient, light, this.definition.mirrorFlag, this.definition.visibleFlag);
               } else {
                  spawned = new Particle(this, spawnX, spawnY, spawnZ, dirX, dirY, dirZ, rangeValue, widthValue, color, heightValue, contrast, ambient, light, this.definition.mirrorFlag, this.definition.visibleFlag);
               }

               if (offset > 256) {
                  spawned.update(time, offset >> 8);
               }

               this.particlesSpawned += 1749597915;
               ++index;
               offset += step;
            }
         }
      }

      // The swap keeps both PositionKey objects in use and allocates nothing per frame.
      if (!this.currentKey.isMatchingKey(this.previousKey, 1651102009)) {
         PositionKey swap = this.previousKey;
         this.previousKey = this.currentKey;
         this.currentKey = swap;
         this.currentKey.regionX = -541808637 * this.spawnLocation.spawnX;
         this.currentKey.sizeX = 1653798687 * this.spawnLocation.spawnY;
         this.currentKey.tileIndex = this.spawnLocation.spawnZ * -1283800465;
         this.currentKey.tileCount = -1334597631 * this.spawnLocation.widthTiles;
         this.currentKey.sizeY = -265048641 * this.spawnLocation.heightTiles;
         this.currentKey.localX = 1677629113 * this.spawnLocation.priority;
         this.currentKey.localY = this.spawnLocation.groupId * -1129777163;
         this.currentKey.offsetX = this.spawnLocation.scaleX * 591537825;
         this.currentKey.offsetY = this.spawnLocation.scaleY * 317068701;
         this.currentKey.plane = this.previousKey.plane * 1;
         this.currentKey.regionY = 1 * this.previousKey.regionY;
         this.currentKey.variant = this.previousKey.variant * 1;
      }

      // Counted particles include both updated and newly spawned ones.
      ArrowSprite.frameParticleCount += this.particlesSpawned * 1093305695;
   }

   /**
    * Stores the location and pool, picks the definition, creates the particle list and loads the
    * first corners. spawnLocation has to be set before getDefinition and refreshState read it.
    */
   ParticleEmitter(GraphicsContext context, TileLocation location, SpawnPool pool, long time) {
      this.spawnLocation = location;
      this.spawnPool = pool;
      // The start time anchors the timing window checked in each emit.
      this.startTime = -1919952098372950153L * time;
      this.definition = this.spawnLocation.getDefinition(-1402175092);
      // At low detail, a definition that names another one through rotationSpeed, anything but -1,
      // is replaced by the definition loaded for that value.
      if (!context.isHighDetail() && -1 != -966675711 * this.definition.rotationSpeed) {
         this.definition = ObjectDefinition3.loadDefinition(this.definition.rotationSpeed * -966675711);
      }

      this.particles = new CircularLinkedList();
      this.particleQueue = this.particles;
      this.tile = location;
      // Random start of 0..63 64ths, never a whole particle, so the first frame spawns only once
      // enough time has passed.
      this.spawnAccumulator = (int)((double)(this.spawnAccumulator * -814435801) + 64.0 * Math.random()) * -563110505;
      // refreshState fills currentKey and may set stationary. It only copies into previousKey when
      // leaving the stationary state, and a new emitter starts with stationary false, so the copy
      // below is needed for the first emit to see matching keys.
      this.refreshState(2023734763);
      this.previousKey.regionX = 1 * this.currentKey.regionX;
      this.previousKey.sizeX = 1 * this.currentKey.sizeX;
      this.previousKey.tileIndex = this.currentKey.tileIndex * 1;
      this.previousKey.tileCount = 1 * this.currentKey.tileCount;
      this.previousKey.sizeY = this.currentKey.sizeY * 1;
      this.previousKey.localX = 1 * this.currentKey.localX;
      this.previousKey.localY = this.currentKey.localY * 1;
      this.previousKey.offsetX = this.currentKey.offsetX * 1;
      this.previousKey.offsetY = this.currentKey.offsetY * 1;
   }

   /**
    * Same steps and order as emitParticles. Here the spawn request is likewise cleared by the
    * disabled, detail, limit, stationary and timing checks.
    */
   void emitParticlesLooping(GraphicsContext context, long time, int elapsed, boolean spawn) {
      if (this.disabled) {
         spawn = false;
      } else if (ArrowSprite.detailLevel * 385979637 < -1703436663 * this.definition.animationFrames) {
         spawn = false;
      } else if (-1472821615 * ArrowSprite.particleCount > Base64Util.particleLimits[ArrowSprite.detailLevel * 385979637]) {
         spawn = false;
      } else if (this.stationary) {
         spawn = false;
      } else if (1451965271 * this.definition.secondaryAlpha != -1) {
         // Age for the timing window, measured from the construction time.
         int age = (int)(time - this.startTime * 6048897292423406151L);
         if (!this.definition.repeats && age > this.definition.secondaryAlpha * 1451965271) {
            spawn = false;
         } else {
            age %= 1451965271 * this.definition.secondaryAlpha;
         }

         if (!this.definition.invertedTiming && age < -36394517 * this.definition.altActionId) {
            spawn = false;
         }

         if (this.definition.invertedTiming && age >= -36394517 * this.definition.altActionId) {
            spawn = false;
         }
      }

      this.particlesSpawned = 0;
      // Live particles are updated before any spawn decision takes effect.
      Particle particle = (Particle)this.particles.startFromHead(-69);

      while(particle != null) {
         particle.update(time, elapsed);
         this.particlesSpawned += 1749597915;
         particle = (Particle)this.particles.pollCursorAt(-55);
      }

      if (spawn) {
         // Centre of the emitter triangle
         int centerX = (this.currentKey.tileCount * -445224543 + this.currentKey.regionX * 885727445 + this.currentKey.localY * 644422551) / 3;
         int centerY = (this.currentKey.sizeY * -1661381805 + this.currentKey.sizeX * 1617735573 + this.currentKey.offsetX * -488352843) / 3;
         int centerZ = (this.currentKey.localX * -1205770969 + this.currentKey.tileIndex * 1260755357 + this.currentKey.offsetY * -1110641511) / 3;
         // Direction is worked out again only on a centre change or before the first spawn.
         if (this.currentKey.plane * -764825683 != centerX || this.currentKey.regionY * -1387268289 != centerY || centerZ != 1583645289 * this.currentKey.variant || !this.directionSet) {
            this.currentKey.plane = -1641837531 * centerX;
            this.currentKey.regionY = centerY * -682657601;
            this.currentKey.variant = centerZ * -189190695;
            int edge1X = this.currentKey.tileCount * -445224543 - this.currentKey.regionX * 885727445;
            int edge1Y = this.currentKey.sizeY * -1661381805 - this.currentKey.sizeX * 1617735573;
            int edge1Z = this.currentKey.localX * -1205770969 - this.currentKey.tileIndex * 1260755357;
            int edge2X = this.currentKey.localY * 644422551 - this.currentKey.regionX * 885727445;
            int edge2Y = this.currentKey.offsetX * -488352843 - this.currentKey.sizeX * 1617735573;
            int edge2Z = this.currentKey.offsetY * -1110641511 - this.currentKey.tileIndex * 1260755357;
            // Face normal, halved until every component fits in 16 bits, then normalised
            this.velocityX = (edge2Z * edge1Y - edge2Y * edge1Z) * 1013943407;
            this.velocityY = 454176443 * (edge1Z * edge2X - edge2Z * edge1X);
            this.velocityZ = 1772611583 * (edge1X * edge2Y - edge1Y * edge2X);

            while(this.velocityX * -48541041 > 32767 || this.velocityY * -679745933 > 32767 || this.velocityZ * 337123327 > 32767 || this.velocityX * -48541041 < -32767 || this.velocityY * -679745933 < -32767 || this.velocityZ * 337123327 < -32767) {
               this.velocityX = 1013943407 * (this.velocityX * -48541041 >> 1);
               this.velocityY = 454176443 * (this.velocityY * -679745933 >> 1);
               this.velocityZ = (337123327 * this.velocityZ >> 1) * 1772611583;
            }

            int length = (int)Math.sqrt((double)(this.velocityZ * 337123327 * this.velocityZ * 337123327 + this.velocityX * -48541041 * this.velocityX * -48541041 + this.velocityY * -679745933 * this.velocityY * -679745933));
            if (length <= 0) {
               length = 1;
            }

            this.velocityX = this.velocityX * -1406390927 / length * 1013943407;
            this.velocityY = this.velocityY * 465410445 / length * 454176443;
            this.velocityZ = this.velocityZ * -135829503 / length * 1772611583;
            if (this.definition.coneEndYaw > 0 || this.definition.conePitchEnd > 0) {
               int yaw = (int)(Math.atan2((double)(this.velocityZ * 337123327), (double)(this.velocityX * -48541041)) * 2607.5945876176133D);
               int pitch = (int)(Math.atan2((double)(this.velocityY * -679745933), Math.sqrt((double)(this.velocityZ * 337123327 * this.velocityZ * 337123327 + this.velocityX * -48541041 * this.velocityX * -48541041))) * 2607.5945876176133D);
               this.coneSpread = (this.definition.coneEndYaw - this.definition.coneStartYaw) * 1555594901;
               this.coneStart = -1067449253 * (this.definition.coneStartYaw + yaw - (this.coneSpread * -1428595523 >> 1));
               this.pitchSpread = 1 * (this.definition.conePitchEnd - this.definition.conePitchStart) * -196746363;
               this.coneDirectionY = -1012972633 * (this.definition.conePitchStart + pitch - (this.pitchSpread * 776641869 >> 1));
            }

            this.directionSet = true;
         }

         // Rate is picked at random between heightScaleBase and depthScale anew on each call.
         this.spawnAccumulator += (int)(elapsed * (this.definition.heightScaleBase * 732975273 + Math.random() * (double)(this.definition.depthScale * 77255171 - this.definition.heightScaleBase * 732975273))) * -563110505;
         if (this.spawnAccumulator * -814435801 > 63) {
            int spawnCount = this.spawnAccumulator * -814435801 >> 6;
            this.spawnAccumulator = (this.spawnAccumulator * -814435801 & 63) * -563110505;
            // spawnCount is at least 1 once the carried amount is over 63.
            int step = (elapsed << 8) / spawnCount;
            int offset = 0;
            int index = 0;

            while(index < spawnCount) {
               int dirX;
               int dirY;
               int dirZ;
               if (this.definition.coneEndYaw <= 0 && this.definition.conePitchEnd <= 0) {
                  dirX = this.velocityX * -48541041;
                  dirY = this.velocityY * -679745933;
                  dirZ = this.velocityZ * 337123327;
               } else {
                  int yaw = this.coneStart * -1481798701 + (int)(this.coneSpread * -1428595523 * Math.random());
                  yaw &= 16383;
                  int yawSin = TrigTables.sinTable[yaw];
                  int yawCos = TrigTables.cosTable[yaw];
                  int pitch = this.coneDirectionY * 265630743 + (int)(this.pitchSpread * 776641869 * Math.random());
                  pitch &= 8191;
                  int pitchSin = TrigTables.sinTable[pitch];
                  int pitchCos = TrigTables.cosTable[pitch];
                  byte shift = 13;
                  dirX = yawCos * pitchSin >> shift;
                  dirY = -1 * (pitchCos << 1);
                  dirZ = pitchSin * yawSin >> shift;
               }

               // Random point inside the triangle
               float weightA = (float)Math.random();
               float weightB = (float)Math.random();
               if (weightB + weightA > 1.0F) {
                  weightA = 1.0F - weightA;
                  weightB = 1.0F - weightB;
               }

               float weightC = 1.0F - (weightA + weightB);
               // Weighted sum of the three corners, with the weights paired to corners as in
               // emitParticles.
               int spawnX = (int)(644422551 * this.currentKey.localY * weightC + weightA * (float)(885727445 * this.currentKey.regionX) + weightB * (float)(-445224543 * this.currentKey.tileCount));
               int spawnY = (int)(weightA * (float)(1617735573 * this.currentKey.sizeX) + weightB * (float)(-1661381805 * this.currentKey.sizeY) + weightC * (float)(-488352843 * this.currentKey.offsetX));
               int spawnZ = (int)(weightA * (float)(1260755357 * this.currentKey.tileIndex) + weightB * (float)(-1205770969 * this.currentKey.localX) + weightC * (float)(-1110641511 * this.currentKey.offsetY));
               int rangeValue = this.definition.rangeStart * 1623200935 + (int)(Math.random() * (double)(this.definition.rangeEnd * 1635189329 - this.definition.rangeStart * 1623200935));
               int widthValue = this.definition.widthScale * 2046766421 + (int)(Math.random() * (double)(-267757665 * this.definition.sizeScale - 2046766421 * this.definition.widthScale));
               int heightValue = this.definition.minHeight * 1409648915 + (int)(Math.random() * (double)(1194518653 * this.definition.heightMax - this.definition.minHeight * 1409648915));
               int contrast = this.definition.secondaryContrast * -789698073;
               if (this.definition.combinedContrast * -709845467 != 0) {
                  if (this.definition.contrastBlend * -1817834515 == 0) {
                     contrast += (int)(Math.random() * (double)(this.definition.combinedContrast * -709845467 + 1));
                  } else {
                     contrast += (int)(Math.random() * (double)(this.definition.contrastBlend * -1817834515 + 1)) * (this.definition.combinedContrast * -709845467 / (this.definition.contrastBlend * -1817834515));
                  }
               }

               int ambient = this.definition.primaryAmbient * 1391467383;
               if (this.definition.combinedAmbient * 103954779 != 0) {
                  ambient += (int)(Math.random() * (double)(103954779 * this.definition.combinedAmbient + 1));
               }

               int color;
               if (this.definition.forceFlag) {
                  double shade = Math.random();
                  color = (int)(this.definition.redRange * -1039482375 * shade + (double)(this.definition.redHigh * -537646795)) << 16 | (int)(shade * (double)(this.definition.greenRange * -255910559) + (double)(this.definition.greenHigh * 590153257)) << 8 | (int)(this.definition.blueSpan * -2030755369 * shade + (double)(this.definition.blueLow * 1987845015)) | (int)(-2133924001 * this.definition.redHalf + Math.random() * (double)(this.definition.alphaGradient * -1043821955)) << 24;
               } else {
                  color = (int)(this.definition.redHigh * -537646795 + Math.random() * (double)(this.definition.redRange * -1039482375)) << 16 | (int)(this.definition.greenHigh * 590153257 + Math.random() * (double)(this.definition.greenRange * -255910559)) << 8 | (int)(1987845015 * this.definition.blueLow + Math.random() * (double)(this.definition.blueSpan * -2030755369)) | (int)(this.definition.redHalf * -2133924001 + Math.random() * (double)(this.definition.alphaGradient * -1043821955)) << 24;
               }

               int light = this.definition.lightRadius * -2028982719;
               if (!context.isHighDetail() && !this.definition.receivesLight) {
                  light = -1;
               }

               // Reuse a pooled particle when one is free
               Particle spawned;
               // Takes a waiting particle from the ring and moves the read index on by one.
               if (-962416665 * ArrowSprite.poolWriteIndex != 779319557 * ArrowSprite.poolReadIndex) {
                  spawned = ArrowSprite.particlePool[779319557 * ArrowSprite.poolReadIndex];
                  ArrowSprite.poolReadIndex = 144141261 * (ArrowSprite.poolReadIndex * 779319557 + 1 & 1023);
                  spawned.init4(this, spawnX, spawnY, spawnZ, dirX, dirY, dirZ, rangeValue, widthValue, color, heightValue, contrast, ambient, light, this.definition.mirrorFlag, this.definition.visibleFlag);
               } else {
                  spawned = new Particle(this, spawnX, spawnY, spawnZ, dirX, dirY, dirZ, rangeValue, widthValue, color, heightValue, contrast, ambient, light, this.definition.mirrorFlag, this.definition.visibleFlag);
               }

               if (offset > 256) {
                  spawned.update(time, offset >> 8);
               }

               this.particlesSpawned += 1749597915;
               ++index;
               offset += step;
            }
         }
      }

      // Rolls the keys forward when they differ, carrying the stored centre into the refilled
      // currentKey.
      if (!this.currentKey.isMatchingKey(this.previousKey, -1800721468)) {
         PositionKey swap = this.previousKey;
         this.previousKey = this.currentKey;
         this.currentKey = swap;
         this.currentKey.regionX = -541808637 * this.spawnLocation.spawnX;
         this.currentKey.sizeX = 1653798687 * this.spawnLocation.spawnY;
         this.currentKey.tileIndex = this.spawnLocation.spawnZ * -1283800465;
         this.currentKey.tileCount = -1334597631 * this.spawnLocation.widthTiles;
         this.currentKey.sizeY = -265048641 * this.spawnLocation.heightTiles;
         this.currentKey.localX = 1677629113 * this.spawnLocation.priority;
         this.currentKey.localY = this.spawnLocation.groupId * -1129777163;
         this.currentKey.offsetX = this.spawnLocation.scaleX * 591537825;
         this.currentKey.offsetY = this.spawnLocation.scaleY * 317068701;
         this.currentKey.plane = this.previousKey.plane * 1;
         this.currentKey.regionY = 1 * this.previousKey.regionY;
         this.currentKey.variant = this.previousKey.variant * 1;
      }

      ArrowSprite.frameParticleCount += this.particlesSpawned * 1093305695;
   }

   /**
    * Same walk as drawParticles over the same list.
    */
   void drawParticlesBack(Scene scene, GraphicsContext context, long time) {
      Particle particle = (Particle)this.particles.startFromHead(-6);

      while(particle != null) {
         particle.checkCollision3(scene, context, time);
         particle = (Particle)this.particles.pollCursorAt(41);
      }

   }

   /**
    * Same walk as drawParticles over the same list.
    */
   void drawParticlesOverlay(Scene scene, GraphicsContext context, long time) {
      Particle particle = (Particle)this.particles.startFromHead(-4);

      while(particle != null) {
         particle.checkCollision3(scene, context, time);
         particle = (Particle)this.particles.pollCursorAt(-57);
      }

   }

   /**
    * Same steps and order as emitParticles, including the timing window that every emit method
    * checks.
    */
   void emitParticlesTimed(GraphicsContext context, long time, int elapsed, boolean spawn) {
      if (this.disabled) {
         spawn = false;
      } else if (ArrowSprite.detailLevel * 385979637 < -1703436663 * this.definition.animationFrames) {
         spawn = false;
      } else if (-1472821615 * ArrowSprite.particleCount > Base64Util.particleLimits[ArrowSprite.detailLevel * 385979637]) {
         spawn = false;
      } else if (this.stationary) {
         spawn = false;
      } else if (1451965271 * this.definition.secondaryAlpha != -1) {
         // When secondaryAlpha is -1 this line is never reached and the emitter spawns at any age.
         int age = (int)(time - this.startTime * 6048897292423406151L);
         if (!this.definition.repeats && age > this.definition.secondaryAlpha * 1451965271) {
            spawn = false;
         } else {
            age %= 1451965271 * this.definition.secondaryAlpha;
         }

         if (!this.definition.invertedTiming && age < -36394517 * this.definition.altActionId) {
            spawn = false;
         }

         if (this.definition.invertedTiming && age >= -36394517 * this.definition.altActionId) {
            spawn = false;
         }
      }

      this.particlesSpawned = 0;
      // Every live particle is updated with the full elapsed step.
      Particle particle = (Particle)this.particles.startFromHead(-94);

      while(particle != null) {
         particle.update(time, elapsed);
         this.particlesSpawned += 1749597915;
         particle = (Particle)this.particles.pollCursorAt(-107);
      }

      if (spawn) {
         // Centre of the emitter triangle
         int centerX = (this.currentKey.tileCount * -445224543 + this.currentKey.regionX * 885727445 + this.currentKey.localY * 644422551) / 3;
         int centerY = (this.currentKey.sizeY * -1661381805 + this.currentKey.sizeX * 1617735573 + this.currentKey.offsetX * -488352843) / 3;
         int centerZ = (this.currentKey.localX * -1205770969 + this.currentKey.tileIndex * 1260755357 + this.currentKey.offsetY * -1110641511) / 3;
         // Before the first spawn directionSet is false, so the normal is worked out at least
         // once.
         if (this.currentKey.plane * -764825683 != centerX || this.currentKey.regionY * -1387268289 != centerY || centerZ != 1583645289 * this.currentKey.variant || !this.directionSet) {
            this.currentKey.plane = -1641837531 * centerX;
            this.currentKey.regionY = centerY * -682657601;
            this.currentKey.variant = centerZ * -189190695;
            int edge1X = this.currentKey.tileCount * -445224543 - this.currentKey.regionX * 885727445;
            int edge1Y = this.currentKey.sizeY * -1661381805 - this.currentKey.sizeX * 1617735573;
            int edge1Z = this.currentKey.localX * -1205770969 - this.currentKey.tileIndex * 1260755357;
            int edge2X = this.currentKey.localY * 644422551 - this.currentKey.regionX * 885727445;
            int edge2Y = this.currentKey.offsetX * -488352843 - this.currentKey.sizeX * 1617735573;
            int edge2Z = this.currentKey.offsetY * -1110641511 - this.currentKey.tileIndex * 1260755357;
            // Face normal, halved until every component fits in 16 bits, then normalised
            this.velocityX = (edge2Z * edge1Y - edge2Y * edge1Z) * 1013943407;
            this.velocityY = 454176443 * (edge1Z * edge2X - edge2Z * edge1X);
            this.velocityZ = 1772611583 * (edge1X * edge2Y - edge1Y * edge2X);

            while(this.velocityX * -48541041 > 32767 || this.velocityY * -679745933 > 32767 || this.velocityZ * 337123327 > 32767 || this.velocityX * -48541041 < -32767 || this.velocityY * -679745933 < -32767 || this.velocityZ * 337123327 < -32767) {
               this.velocityX = 1013943407 * (this.velocityX * -48541041 >> 1);
               this.velocityY = 454176443 * (this.velocityY * -679745933 >> 1);
               this.velocityZ = (337123327 * this.velocityZ >> 1) * 1772611583;
            }

            int length = (int)Math.sqrt((double)(this.velocityZ * 337123327 * this.velocityZ * 337123327 + this.velocityX * -48541041 * this.velocityX * -48541041 + this.velocityY * -679745933 * this.velocityY * -679745933));
            if (length <= 0) {
               length = 1;
            }

            this.velocityX = this.velocityX * -1406390927 / length * 1013943407;
            this.velocityY = this.velocityY * 465410445 / length * 454176443;
            this.velocityZ = this.velocityZ * -135829503 / length * 1772611583;
            if (this.definition.coneEndYaw > 0 || this.definition.conePitchEnd > 0) {
               int yaw = (int)(Math.atan2((double)(this.velocityZ * 337123327), (double)(this.velocityX * -48541041)) * 2607.5945876176133D);
               int pitch = (int)(Math.atan2((double)(this.velocityY * -679745933), Math.sqrt((double)(this.velocityZ * 337123327 * this.velocityZ * 337123327 + this.velocityX * -48541041 * this.velocityX * -48541041))) * 2607.5945876176133D);
               this.coneSpread = (this.definition.coneEndYaw - this.definition.coneStartYaw) * 1555594901;
               this.coneStart = -1067449253 * (this.definition.coneStartYaw + yaw - (this.coneSpread * -1428595523 >> 1));
               this.pitchSpread = 1 * (this.definition.conePitchEnd - this.definition.conePitchStart) * -196746363;
               this.coneDirectionY = -1012972633 * (this.definition.conePitchStart + pitch - (this.pitchSpread * 776641869 >> 1));
            }

            this.directionSet = true;
         }

         // Adds the random rate for this frame to the carried remainder.
         this.spawnAccumulator += (int)(elapsed * (this.definition.heightScaleBase * 732975273 + Math.random() * (double)(this.definition.depthScale * 77255171 - this.definition.heightScaleBase * 732975273))) * -563110505;
         if (this.spawnAccumulator * -814435801 > 63) {
            int spawnCount = this.spawnAccumulator * -814435801 >> 6;
            this.spawnAccumulator = (this.spawnAccumulator * -814435801 & 63) * -563110505;
            int step = (elapsed << 8) / spawnCount;
            int offset = 0;
            int index = 0;

            while(index < spawnCount) {
               int dirX;
               int dirY;
               int dirZ;
               if (this.definition.coneEndYaw <= 0 && this.definition.conePitchEnd <= 0) {
                  dirX = this.velocityX * -48541041;
                  dirY = this.velocityY * -679745933;
                  dirZ = this.velocityZ * 337123327;
               } else {
                  int yaw = this.coneStart * -1481798701 + (int)(this.coneSpread * -1428595523 * Math.random());
                  yaw &= 16383;
                  int yawSin = TrigTables.sinTable[yaw];
                  int yawCos = TrigTables.cosTable[yaw];
                  int pitch = this.coneDirectionY * 265630743 + (int)(this.pitchSpread * 776641869 * Math.random());
                  pitch &= 8191;
                  int pitchSin = TrigTables.sinTable[pitch];
                  int pitchCos = TrigTables.cosTable[pitch];
                  byte shift = 13;
                  dirX = yawCos * pitchSin >> shift;
                  dirY = -1 * (pitchCos << 1);
                  dirZ = pitchSin * yawSin >> shift;
               }

               // Random point inside the triangle
               float weightA = (float)Math.random();
               float weightB = (float)Math.random();
               if (weightB + weightA > 1.0F) {
                  weightA = 1.0F - weightA;
                  weightB = 1.0F - weightB;
               }

               float weightC = 1.0F - (weightA + weightB);
               int spawnX = (int)(644422551 * this.currentKey.localY * weightC + weightA * (float)(885727445 * this.currentKey.regionX) + weightB * (float)(-445224543 * this.currentKey.tileCount));
               int spawnY = (int)(weightA * (float)(1617735573 * this.currentKey.sizeX) + weightB * (float)(-1661381805 * this.currentKey.sizeY) + weightC * (float)(-488352843 * this.currentKey.offsetX));
               int spawnZ = (int)(weightA * (float)(1260755357 * this.currentKey.tileIndex) + weightB * (float)(-1205770969 * this.currentKey.localX) + weightC * (float)(-1110641511 * this.currentKey.offsetY));
               int rangeValue = this.definition.rangeStart * 1623200935 + (int)(Math.random() * (double)(this.definition.rangeEnd * 1635189329 - this.definition.rangeStart * 1623200935));
               int widthValue = this.definition.widthScale * 2046766421 + (int)(Math.random() * (double)(-267757665 * this.definition.sizeScale - 2046766421 * this.definition.widthScale));
               int heightValue = this.definition.minHeight * 1409648915 + (int)(Math.random() * (double)(1194518653 * this.definition.heightMax - this.definition.minHeight * 1409648915));
               int contrast = this.definition.secondaryContrast * -789698073;
               if (this.definition.combinedContrast * -709845467 != 0) {
                  if (this.definition.contrastBlend * -1817834515 == 0) {
                     contrast += (int)(Math.random() * (double)(this.definition.combinedContrast * -709845467 + 1));
                  } else {
                     contrast += (int)(Math.random() * (double)(this.definition.contrastBlend * -1817834515 + 1)) * (this.definition.combinedContrast * -709845467 / (this.definition.contrastBlend * -1817834515));
                  }
               }

               int ambient = this.definition.primaryAmbient * 1391467383;
               if (this.definition.combinedAmbient * 103954779 != 0) {
                  ambient += (int)(Math.random() * (double)(103954779 * this.definition.combinedAmbient + 1));
               }

               int color;
               if (this.definition.forceFlag) {
                  double shade = Math.random();
                  color = (int)(this.definition.redRange * -1039482375 * shade + (double)(this.definition.redHigh * -537646795)) << 16 | (int)(shade * (double)(this.definition.greenRange * -255910559) + (double)(this.definition.greenHigh * 590153257)) << 8 | (int)(this.definition.blueSpan * -2030755369 * shade + (double)(this.definition.blueLow * 1987845015)) | (int)(-2133924001 * this.definition.redHalf + Math.random() * (double)(this.definition.alphaGradient * -1043821955)) << 24;
               } else {
                  color = (int)(this.definition.redHigh * -537646795 + Math.random() * (double)(this.definition.redRange * -1039482375)) << 16 | (int)(this.definition.greenHigh * 590153257 + Math.random() * (double)(this.definition.greenRange * -255910559)) << 8 | (int)(1987845015 * this.definition.blueLow + Math.random() * (double)(this.definition.blueSpan * -2030755369)) | (int)(this.definition.redHalf * -2133924001 + Math.random() * (double)(this.definition.alphaGradient * -1043821955)) << 24;
               }

               int light = this.definition.lightRadius * -2028982719;
               if (!context.isHighDetail() && !this.definition.receivesLight) {
                  light = -1;
               }

               // Reuse a pooled particle when one is free
               Particle spawned;
               // Pool reads share the global ring with the other emitters.
               if (-962416665 * ArrowSprite.poolWriteIndex != 779319557 * ArrowSprite.poolReadIndex) {
                  spawned = ArrowSprite.particlePool[779319557 * ArrowSprite.poolReadIndex];
                  ArrowSprite.poolReadIndex = 144141261 * (ArrowSprite.poolReadIndex * 779319557 + 1 & 1023);
                  spawned.init4(this, spawnX, spawnY, spawnZ, dirX, dirY, dirZ, rangeValue, widthValue, color, heightValue, contrast, ambient, light, this.definition.mirrorFlag, this.definition.visibleFlag);
               } else {
                  spawned = new Particle(this, spawnX, spawnY, spawnZ, dirX, dirY, dirZ, rangeValue, widthValue, color, heightValue, contrast, ambient, light, this.definition.mirrorFlag, this.definition.visibleFlag);
               }

               if (offset > 256) {
                  spawned.update(time, offset >> 8);
               }

               this.particlesSpawned += 1749597915;
               ++index;
               offset += step;
            }
         }
      }

      // Rolls the keys forward when they differ; when they match, currentKey is kept as it is.
      if (!this.currentKey.isMatchingKey(this.previousKey, -1012138425)) {
         PositionKey swap = this.previousKey;
         this.previousKey = this.currentKey;
         this.currentKey = swap;
         this.currentKey.regionX = -541808637 * this.spawnLocation.spawnX;
         this.currentKey.sizeX = 1653798687 * this.spawnLocation.spawnY;
         this.currentKey.tileIndex = this.spawnLocation.spawnZ * -1283800465;
         this.currentKey.tileCount = -1334597631 * this.spawnLocation.widthTiles;
         this.currentKey.sizeY = -265048641 * this.spawnLocation.heightTiles;
         this.currentKey.localX = 1677629113 * this.spawnLocation.priority;
         this.currentKey.localY = this.spawnLocation.groupId * -1129777163;
         this.currentKey.offsetX = this.spawnLocation.scaleX * 591537825;
         this.currentKey.offsetY = this.spawnLocation.scaleY * 317068701;
         this.currentKey.plane = this.previousKey.plane * 1;
         this.currentKey.regionY = 1 * this.previousKey.regionY;
         this.currentKey.variant = this.previousKey.variant * 1;
      }

      ArrowSprite.frameParticleCount += this.particlesSpawned * 1093305695;
   }

   /**
    * Script branch: takes two values off the int stack and jumps when the first pushed is less
    * than the second.
    */
   static final void branchIfLess(ScriptState state, int dummy) {
      state.stackPointer -= 196624946;
      // The lower slot holds the value pushed first. Example: pushing 3 and then 5 makes the test
      // 3 < 5, so the branch is taken.
      if (state.intStack[state.stackPointer * -937710807] < state.intStack[1 + state.stackPointer * -937710807]) {
         // The jump is relative: the operand stored at the current position is added to
         // versionKey.
         state.versionKey += state.intOperands[1651565071 * state.versionKey] * 2029505775;
      }

   }

   /**
    * Pushes 1 when the option is on, otherwise 0.
    */
   static final void pushIsEnabled(ScriptState state, int dummy) {
      // The pointer is raised before the index is worked out, so the value lands in the slot just
      // above the old top.
      state.intStack[(state.stackPointer += 98312473) * -937710807 - 1] = Settings.preferences.inputState.isEnabled((short)16383) ? 1 : 0;
   }

   /**
    * Posts a status line as a chat message, using WorldSettings.overrideUrl when it is set and a
    * URL built by IdHolder otherwise.
    */
   public static final void displayStatusText(int dummy) {
      String url = null != WorldSettings.overrideUrl ? WorldSettings.overrideUrl : IdHolder.buildWorldUrl(-2025829041);
      ChatDisplay.addMessage(url, false, client.displayFlag, -2137985721);
   }

   /**
    * Picks cursor B when useSecondary is set and cursor A otherwise, then hands its definition,
    * its group and the state to setWidgetBounds. It takes nothing from the stack and pushes
    * nothing.
    */
   static final void performInterfaceAction(ScriptState state, int dummy) {
      MapCursor cursor = state.useSecondary ? state.mapCursorB : state.mapCursorA;
      ObjectDefinition definition = cursor.definition;
      WidgetGroup widget = cursor.group;
      ObjectMode.setWidgetBounds(definition, widget, state, (short)128);
   }

   /**
    * Picks cursor B or A the same way and pushes the minimapFlag of that cursor's definition.
    */
   static final void pushWidgetValue(ScriptState state, byte dummy) {
      MapCursor selected;
      if (state.useSecondary) {
         if (dummy >= 2) {
            return;
         }

         selected = state.mapCursorB;
      } else {
         selected = state.mapCursorA;
      }

      MapCursor cursor = selected;
      ObjectDefinition definition = cursor.definition;
      state.intStack[(state.stackPointer += 98312473) * -937710807 - 1] = definition.minimapFlag * 516053361;
   }

   /**
    * Takes three values off the stack in push order: mode id, raw value and duration. It then
    * builds an oscillating effect on the main camera and pushes the effect's typeId so the script
    * can refer to it.
    */
   static final void createEffectAndPush(ScriptState state, int dummy) {
      state.stackPointer -= 294937419;
      int modeId = state.intStack[state.stackPointer * -937710807];
      int rawValue = state.intStack[state.stackPointer * -937710807 + 1];
      int duration = state.intStack[2 + state.stackPointer * -937710807];
      // The mode id is resolved to a DisplayMode2 before the value is converted, since the
      // conversion depends on the mode.
      DisplayMode2 mode = ArrowSprite.resolveMode(modeId, -527414615);
      float value = (float)rawValue;
      // Only the three turning modes pass the raw value through scaleValue (an angle, to radians).
      // The moving modes use it unchanged, as a distance.
      if (mode == DisplayMode2.ROTATE_X || DisplayMode2.ROTATE_Y == mode || mode == DisplayMode2.ROTATE_Z) {
         value = TrigTables.toRadians(rawValue);
      }

      // The third value is divided by 1000, so 1500 becomes 1.5: the effect's speed, the phase it
      // advances per second. The effect goes on the active camera under a fresh id.
      OscillatingTransformEffect effect = new OscillatingTransformEffect(TileRotation.mainCamera.nextId((byte)2), mode, value, (float)duration / 1000.0F);
      TileRotation.mainCamera.addEffect(effect, (byte)105);
      // One value pushed back after three were taken, so the stack ends two slots lower.
      state.intStack[(state.stackPointer += 98312473) * -937710807 - 1] = effect.typeId * 506700809;
   }

   /**
    * Takes the emitter's corners again from its tile location, once its pool has found the tile
    * in the model again.
    */
   void reactivate(int dummy) {
      // Delegates to refreshState, so all of its stationary rules and its previousKey copy apply
      // here too.
      this.refreshState(dummy);
   }
}
