/*
 * Keeps a set of particle emitters tied to tile locations and a set of effects tied to scene
 * nodes, plus a fixed ring of 8192 particle slots. refresh matches both sets against the caller's
 * current tiles and nodes, then stamps lastUpdateTime. advance steps every emitter by the time
 * since the last render, running warm-up steps first after reset or markPendingRefresh, and
 * disposes the pool once more than 750 ms pass without a refresh. The build methods gather slotted
 * particles that still have an emitter into one reused ComponentScripts. Pools come from a ring of
 * free pools in ArrowSprite when one is queued, and every static matched-flag array is shared by
 * all instances, so two sync runs must not overlap.
 */
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

public class SpawnPool {
   /**
    * Written only by reset, from its persistent argument.
    */
   boolean isPersistent = false;
   /**
    * Recomputed at the start of every advance: true when the last refresh stamped a time different
    * from the last render time.
    */
   boolean isStalled = false;
   /**
    * ParticleEmitter entries, at most one added per unmatched tile index per sync, with the list
    * capped at 64; spawnListSize tracks its length.
    */
   List spawns = new LinkedList();
   /**
    * Zeroed by dispose and disposeSpawns.
    */
   int activeCount = 0;
   /**
    * Every build and dispose method walks all 8192 entries, whatever activeCount says.
    */
   Particle[] outputs = new Particle[8192];
   // The same ring of slots, as the particles name it.
   Particle[] particles = this.outputs;
   /**
    * Time of the last refresh or reset; advance measures the 750 ms expiry from it, and new
    * emitters take it as their start time.
    */
   long lastUpdateTime;
   /**
    * Set by dispose and disposeSpawns; while it is true, refresh does nothing, and reset leaves it
    * as it is.
    */
   public boolean disposed = false;
   /**
    * Raised and lowered at every add and remove in the sync methods, so it matches spawns.size()
    * and can be checked against the 64 cap.
    */
   int spawnListSize = 0;
   /**
    * SpawnEffect entries, checked against a cap of 16 through effectCount.
    */
   List effects = new LinkedList();
   int effectCount = 0;
   /**
    * Set by reset and the markPendingRefresh methods; the next advance runs the warm-up steps and
    * then clears it.
    */
   boolean needsRefresh = false;
   /**
    * Time of the last advance; the next advance's elapsed step is measured from it.
    */
   long lastRenderTime;
   int level;
   /**
    * A single instance handed out by every getter and build method, so a later build or render
    * changes what earlier callers hold.
    */
   ComponentScripts output = new ComponentScripts();
   /**
    * Static scratch flags: entry i means tiles[i] already has an emitter in the current sync. Its
    * 64 entries set the highest tile index a sync can use.
    */
   static boolean[] spawnMatched = new boolean[64];
   /**
    * Static scratch flags for node indices in syncEffects, limited to 16 entries.
    */
   static boolean[] effectMatched = new boolean[16];

   /**
    * Matches emitters to tiles by identity. An emitter whose tile is tiles[i] or tiles[i].base is
    * reactivated and kept. An unmatched one is kept when keepUnmatched is true, removed when it
    * holds no particles, and otherwise marked expiring so its particles finish. Example: emitters
    * for A and B, tiles [B, C], keepUnmatched false: B matches index 0; A is removed or set
    * expiring; C gets a new emitter.
    */
   void syncSpawns(GraphicsContext context, TileLocation[] tiles, boolean keepUnmatched) {
      // The flags are static, so marks left by the last call on any pool must be wiped first.
      for(int i = 0; i < 64; ++i) {
         spawnMatched[i] = false;
      }

      Iterator iterator = spawns.iterator();

      nextSpawn:
      while(iterator.hasNext()) {
         ParticleEmitter emitter = (ParticleEmitter)iterator.next();
         if(tiles != null) {
            for(int i = 0; i < tiles.length; ++i) {
               // The first matching index wins. Two emitters for the same tile are both kept, and
               // the tile is marked only once.
               if(emitter.tile == tiles[i] || emitter.tile == tiles[i].base) {
                  spawnMatched[i] = true;
                  emitter.reactivate(-1188558551);
                  emitter.expiring = false;
                  // Jumping to the next emitter skips the removal branch below.
                  continue nextSpawn;
               }
            }
         }

         if(!keepUnmatched) {
            // Only an emitter with no live particles is dropped at once. Removal goes through the
            // iterator so the loop can go on.
            if(emitter.particles.size(0) == 0) {
               iterator.remove();
               --spawnListSize;
               continue;
            }

            emitter.expiring = true;
         }
      }

      if(tiles != null) {
         // Stops at index 64, the size of spawnMatched, or when 64 emitters exist. With 70 tiles,
         // indices 64 to 69 never get an emitter.
         for(int i = 0; i < tiles.length && i != 64 && spawnListSize != 64; ++i) {
            if(!spawnMatched[i]) {
               // refresh stamps lastUpdateTime only after syncing, so a new emitter starts at the
               // previous refresh's time, not the current one.
               ParticleEmitter emitter = new ParticleEmitter(context, tiles[i], this, lastUpdateTime);
               spawns.add(emitter);
               ++spawnListSize;
               spawnMatched[i] = true;
            }
         }
      }

   }

   /**
    * Both syncs run before the time stamp, as noted for new emitters. Stamping lastUpdateTime
    * keeps the pool alive against advance's 750 ms expiry. A disposed pool ignores the call
    * entirely.
    */
   public void refresh(GraphicsContext context, long time, TileLocation[] tiles, SceneNode[] nodes, boolean keepUnmatched) {
      if(!disposed) {
         syncSpawns(context, tiles, keepUnmatched);
         syncEffects(nodes, keepUnmatched);
         lastUpdateTime = time;
      }
   }

   /**
    * Gives both times the same value so the first advance is not stalled and has an elapsed step
    * of zero. needsRefresh makes that advance run warm-up. Each call adds this pool to
    * ArrowSprite.activePools.
    */
   void reset(int time, boolean persistent) {
      ArrowSprite.activePools.add(this);
      lastUpdateTime = (long)time;
      lastRenderTime = (long)time;
      needsRefresh = true;
      isPersistent = persistent;
   }

   /**
    * Returns the shared output as it stands, without rebuilding it.
    */
   public ComponentScripts getOutput() {
      return output;
   }

   /**
    * Unlinks effects, empties every particle slot, then puts in fresh lists and zeroed counters so
    * spawnListSize and effectCount match the empty lists.
    */
   void dispose() {
      disposed = true;
      Iterator iterator = effects.iterator();

      while(iterator.hasNext()) {
         SpawnEffect effect = (SpawnEffect)iterator.next();
         // Only effects whose light passes this flag test are unlinked; the rest are dropped along
         // with the old list.
         if(effect.light.enabledFlag * 1301636203 == 1) {
            effect.unlink(-1364893246);
         }
      }

      // Each occupied slot gets remove2 before being nulled.
      for(int i = 0; i < outputs.length; ++i) {
         if(outputs[i] != null) {
            outputs[i].remove2();
            outputs[i] = null;
         }
      }

      activeCount = 0;
      spawns = new LinkedList();
      spawnListSize = 0;
      effects = new LinkedList();
      effectCount = 0;
   }

   /**
    * advance overwrites isStalled at its start, so this value lasts only until the next advance.
    */
   public void markStalled() {
      this.isStalled = true;
   }

   void markMoving() {
      this.isStalled = false;
   }

   /**
    * Returns false after disposing the pool once more than 750 ms pass since the last refresh;
    * otherwise steps every emitter and returns true. Example: lastUpdateTime 1000, time 1800 gives
    * 800, so the pool is disposed. Time 1700 gives 700, and with lastRenderTime 1650 each emitter
    * steps by 50.
    */
   boolean advance(GraphicsContext context, long time) {
      // A refresh stamped with a time other than the last render's makes this advance stalled.
      if(this.lastUpdateTime != this.lastRenderTime) {
         this.markStalled();
      } else {
         this.markMoving();
      }

      // The pool expires when it has not been refreshed for more than 750 ms.
      if(time - this.lastUpdateTime > 750L) {
         this.dispose();
         return false;
      } else {
         // Zero on the first advance after reset, since reset gives both times the same value.
         int elapsed = (int)(time - this.lastRenderTime);
         int step;
         ParticleEmitter emitter;
         Iterator iterator;
         // Warm-up runs once: each emitter gets as many unit steps as its definition's warm-up
         // count, before the normal step below.
         if(this.needsRefresh) {
            iterator = this.spawns.iterator();

            while(iterator.hasNext()) {
               emitter = (ParticleEmitter)iterator.next();

               for(step = 0; step < emitter.definition.warmupSteps * -832186353; ++step) {
                  emitter.emitParticles(context, time, 1, !this.isStalled, 2035978089);
               }
            }

            this.needsRefresh = false;
         }

         iterator = this.spawns.iterator();

         while(iterator.hasNext()) {
            emitter = (ParticleEmitter)iterator.next();
            emitter.emitParticles(context, time, elapsed, !this.isStalled, 2060634581);
         }

         // The next elapsed step is measured from here. A refresh stamped with this same time
         // keeps the next advance from being stalled.
         this.lastRenderTime = time;
         return true;
      }
   }

   /**
    * Sets the time directly, without syncing, which alone postpones the 750 ms expiry.
    */
   public void setLastUpdateTime(long time) {
      this.lastUpdateTime = time;
   }

   /**
    * Only the first argument is stored; the other four are not read.
    */
   public void setLevel(int level, int ignored1, int ignored2, int ignored3, int ignored4) {
      this.level = level;
   }

   /**
    * Delegates to reset so new and reused pools start the same way, including registration in
    * activePools.
    */
   SpawnPool(int time, boolean persistent) {
      this.reset(time, persistent);
   }

   /**
    * Same matching scheme as syncSpawns, for effects against nodes or their baseNode, capped at
    * 16. Unmatched effects are unlinked at once instead of draining. A new effect may also be
    * entered in the shared ArrowSprite.effectRegistry, which all pools together limit to 32.
    */
   void syncEffects(SceneNode[] nodes, boolean keepUnmatched) {
      int i;
      // Static flags shared across pools must be wiped before matching.
      for(i = 0; i < 16; ++i) {
         effectMatched[i] = false;
      }

      Iterator iterator = effects.iterator();

      nextEffect:
      while(iterator.hasNext()) {
         SpawnEffect effect = (SpawnEffect)iterator.next();
         if(nodes != null) {
            for(int j = 0; j < nodes.length; ++j) {
               // Identity match on the node or its baseNode; keepAlive renews a matched effect and
               // the loop skips the unlink branch.
               if(effect.source == nodes[j] || effect.source == nodes[j].baseNode) {
                  effectMatched[j] = true;
                  effect.keepAlive(1111205457);
                  continue nextEffect;
               }
            }
         }

         if(!keepUnmatched) {
            effect.unlink(-1060941090);
            --effectCount;
            // A registered effect is unlinked again and the shared counter lowered, freeing a
            // place for any pool to register another.
            if(effect.isRegistered(1697078232)) {
               effect.unlink(-804787534);
               ArrowSprite.registeredEffectCount -= 1888117517;
            }
         }
      }

      if(nodes != null) {
         // Same limits as for spawns: node index 16 and 16 effects.
         for(i = 0; i < nodes.length && i != 16 && effectCount != 16; ++i) {
            if(!effectMatched[i]) {
               SpawnEffect effect = null;
               // Registers only when the node's scene model passes the enabled-flag test and fewer
               // than 32 effects are registered across all pools. Example: with the counter at 32,
               // the effect is created unregistered below.
               if(nodes[i].getSceneModel(1279230847).enabledFlag * 1301636203 == 1 && ArrowSprite.registeredEffectCount * -1609358395 < 32) {
                  effect = new SpawnEffect(nodes[i], this);
                  ArrowSprite.effectRegistry.put(effect, nodes[i].tileX * -801151981);
                  ArrowSprite.registeredEffectCount += 1888117517;
               }

               // Fallback when registration was skipped: the effect is still created and counted,
               // just not put in the registry.
               if(effect == null) {
                  effect = new SpawnEffect(nodes[i], this);
               }

               effects.add(effect);
               ++effectCount;
               effectMatched[i] = true;
            }
         }
      }
   }

   /**
    * Clears and refills the shared list with each slotted particle that still has an emitter, in
    * slot order. Example: slots 3 and 10 filled, slot 10's emitter null, gives only slot 3's
    * particle.
    */
   public ComponentScripts buildOutput() {
      output.particles.clear(384365095);

      for(int i = 0; i < outputs.length; ++i) {
         if(outputs[i] != null && outputs[i].emitter != null) {
            output.particles.add(outputs[i], 17535612);
         }
      }

      return output;
   }

   /**
    * Same steps as buildOutput; only the second argument to add differs.
    */
   public ComponentScripts buildOutputAlt() {
      output.particles.clear(384365095);

      for(int i = 0; i < outputs.length; ++i) {
         if(outputs[i] != null && outputs[i].emitter != null) {
            output.particles.add(outputs[i], 505365127);
         }
      }

      return output;
   }

   /**
    * Clears the shared list, then has each emitter draw at lastRenderTime so the frame matches the
    * last advance. It does not refill the list.
    */
   void renderSpawns(Scene scene, GraphicsContext context) {
      this.output.particles.clear(384365095);
      Iterator iterator = this.spawns.iterator();

      while(iterator.hasNext()) {
         ParticleEmitter emitter = (ParticleEmitter)iterator.next();
         emitter.drawParticlesFront(scene, context, this.lastRenderTime);
      }

   }

   /**
    * Returns the shared output unchanged, as getOutput does.
    */
   public ComponentScripts getOutputB() {
      return output;
   }

   /**
    * Same steps as dispose: unlink flagged effects, empty the slots, reset the lists and counters.
    */
   void disposeSpawns() {
      disposed = true;
      Iterator iterator = effects.iterator();

      while(iterator.hasNext()) {
         SpawnEffect effect = (SpawnEffect)iterator.next();
         if(effect.light.enabledFlag * 1301636203 == 1) {
            effect.unlink(1247542528);
         }
      }

      for(int i = 0; i < outputs.length; ++i) {
         if(outputs[i] != null) {
            outputs[i].remove2();
            outputs[i] = null;
         }
      }

      activeCount = 0;
      spawns = new LinkedList();
      spawnListSize = 0;
      effects = new LinkedList();
      effectCount = 0;
   }

   /**
    * When head and tail differ, the ring holds a free pool. It takes the one at head and advances
    * head by one, wrapped with the mask picked by detailLevel. Example: with a mask of 7, head 7
    * moves to 0. The pool goes through reset either way.
    */
   public static SpawnPool acquireFromPool(int time, boolean persistent) {
      // Reuse a pooled instance from the ring buffer when one is available.
      if(ArrowSprite.poolTail * 953435103 != ArrowSprite.poolHead * 463460391) {
         SpawnPool pool = ArrowSprite.freePools[ArrowSprite.poolHead * 463460391];
         ArrowSprite.poolHead = (ArrowSprite.poolHead * 463460391 + 1 & Base64Util.bitMasks[ArrowSprite.detailLevel * 385979637]) * -388753513;
         pool.reset(time, persistent);
         return pool;
      } else {
         // Empty ring: a new pool is built, and its constructor runs reset too.
         return new SpawnPool(time, persistent);
      }
   }

   /**
    * Same steps as acquireFromPool.
    */
   public static SpawnPool acquireFromPoolCopy(int time, boolean persistent) {
      if(ArrowSprite.poolTail * 953435103 != ArrowSprite.poolHead * 463460391) {
         SpawnPool pool = ArrowSprite.freePools[ArrowSprite.poolHead * 463460391];
         ArrowSprite.poolHead = (ArrowSprite.poolHead * 463460391 + 1 & Base64Util.bitMasks[ArrowSprite.detailLevel * 385979637]) * -388753513;
         pool.reset(time, persistent);
         return pool;
      } else {
         return new SpawnPool(time, persistent);
      }
   }

   /**
    * Makes the next advance run warm-up again.
    */
   public void markPendingRefresh() {
      this.needsRefresh = true;
   }

   /**
    * Same effect as markPendingRefresh.
    */
   public void markPendingRefreshB() {
      this.needsRefresh = true;
   }

   /**
    * Same effect as markPendingRefresh.
    */
   public void markPendingRefreshC() {
      this.needsRefresh = true;
   }

   /**
    * Like markStalled, this lasts only until the next advance.
    */
   public void markStalledCopy() {
      this.isStalled = true;
   }

   void markMovingCopy() {
      this.isStalled = false;
   }

   /**
    * Same steps, expiry and return values as advance; only the last argument to emitParticles
    * differs.
    */
   boolean advanceSecond(GraphicsContext context, long time) {
      if(this.lastUpdateTime != this.lastRenderTime) {
         this.markStalled();
      } else {
         this.markMoving();
      }

      if(time - this.lastUpdateTime > 750L) {
         this.dispose();
         return false;
      } else {
         int elapsed = (int)(time - this.lastRenderTime);
         int step;
         ParticleEmitter emitter;
         Iterator iterator;
         if(this.needsRefresh) {
            iterator = this.spawns.iterator();

            while(iterator.hasNext()) {
               emitter = (ParticleEmitter)iterator.next();

               for(step = 0; step < emitter.definition.warmupSteps * -832186353; ++step) {
                  emitter.emitParticles(context, time, 1, !this.isStalled, 23889665);
               }
            }

            this.needsRefresh = false;
         }

         iterator = this.spawns.iterator();

         while(iterator.hasNext()) {
            emitter = (ParticleEmitter)iterator.next();
            emitter.emitParticles(context, time, elapsed, !this.isStalled, 843193822);
         }

         this.lastRenderTime = time;
         return true;
      }
   }

   /**
    * Same as advance apart from the last emitParticles argument.
    */
   boolean advanceThird(GraphicsContext context, long time) {
      if(this.lastUpdateTime != this.lastRenderTime) {
         this.markStalled();
      } else {
         this.markMoving();
      }

      if(time - this.lastUpdateTime > 750L) {
         this.dispose();
         return false;
      } else {
         int elapsed = (int)(time - this.lastRenderTime);
         int step;
         ParticleEmitter emitter;
         Iterator iterator;
         if(this.needsRefresh) {
            iterator = this.spawns.iterator();

            while(iterator.hasNext()) {
               emitter = (ParticleEmitter)iterator.next();

               for(step = 0; step < emitter.definition.warmupSteps * -832186353; ++step) {
                  emitter.emitParticles(context, time, 1, !this.isStalled, 1164536607);
               }
            }

            this.needsRefresh = false;
         }

         iterator = this.spawns.iterator();

         while(iterator.hasNext()) {
            emitter = (ParticleEmitter)iterator.next();
            emitter.emitParticles(context, time, elapsed, !this.isStalled, 117020065);
         }

         this.lastRenderTime = time;
         return true;
      }
   }

   /**
    * Same as advance apart from the last emitParticles argument.
    */
   boolean advanceFourth(GraphicsContext context, long time) {
      if(this.lastUpdateTime != this.lastRenderTime) {
         this.markStalled();
      } else {
         this.markMoving();
      }

      if(time - this.lastUpdateTime > 750L) {
         this.dispose();
         return false;
      } else {
         int elapsed = (int)(time - this.lastRenderTime);
         int step;
         ParticleEmitter emitter;
         Iterator iterator;
         if(this.needsRefresh) {
            iterator = this.spawns.iterator();

            while(iterator.hasNext()) {
               emitter = (ParticleEmitter)iterator.next();

               for(step = 0; step < emitter.definition.warmupSteps * -832186353; ++step) {
                  emitter.emitParticles(context, time, 1, !this.isStalled, -1069218411);
               }
            }

            this.needsRefresh = false;
         }

         iterator = this.spawns.iterator();

         while(iterator.hasNext()) {
            emitter = (ParticleEmitter)iterator.next();
            emitter.emitParticles(context, time, elapsed, !this.isStalled, 2079797117);
         }

         this.lastRenderTime = time;
         return true;
      }
   }

   /**
    * Same as advance apart from the last emitParticles argument.
    */
   boolean advanceFifth(GraphicsContext context, long time) {
      if(this.lastUpdateTime != this.lastRenderTime) {
         this.markStalled();
      } else {
         this.markMoving();
      }

      if(time - this.lastUpdateTime > 750L) {
         this.dispose();
         return false;
      } else {
         int elapsed = (int)(time - this.lastRenderTime);
         int step;
         ParticleEmitter emitter;
         Iterator iterator;
         if(this.needsRefresh) {
            iterator = this.spawns.iterator();

            while(iterator.hasNext()) {
               emitter = (ParticleEmitter)iterator.next();

               for(step = 0; step < emitter.definition.warmupSteps * -832186353; ++step) {
                  emitter.emitParticles(context, time, 1, !this.isStalled, -144013044);
               }
            }

            this.needsRefresh = false;
         }

         iterator = this.spawns.iterator();

         while(iterator.hasNext()) {
            emitter = (ParticleEmitter)iterator.next();
            emitter.emitParticles(context, time, elapsed, !this.isStalled, 489372467);
         }

         this.lastRenderTime = time;
         return true;
      }
   }

   /**
    * Same as advance apart from the last emitParticles argument.
    */
   boolean advanceSixth(GraphicsContext context, long time) {
      if(this.lastUpdateTime != this.lastRenderTime) {
         this.markStalled();
      } else {
         this.markMoving();
      }

      if(time - this.lastUpdateTime > 750L) {
         this.dispose();
         return false;
      } else {
         int elapsed = (int)(time - this.lastRenderTime);
         int step;
         ParticleEmitter emitter;
         Iterator iterator;
         if(this.needsRefresh) {
            iterator = this.spawns.iterator();

            while(iterator.hasNext()) {
               emitter = (ParticleEmitter)iterator.next();

               for(step = 0; step < emitter.definition.warmupSteps * -832186353; ++step) {
                  emitter.emitParticles(context, time, 1, !this.isStalled, 2041981263);
               }
            }

            this.needsRefresh = false;
         }

         iterator = this.spawns.iterator();

         while(iterator.hasNext()) {
            emitter = (ParticleEmitter)iterator.next();
            emitter.emitParticles(context, time, elapsed, !this.isStalled, 835383986);
         }

         this.lastRenderTime = time;
         return true;
      }
   }

   /**
    * Same as setLastUpdateTime: postpones expiry without syncing.
    */
   public void setLastUpdateTimeB(long time) {
      this.lastUpdateTime = time;
   }

   public void markPendingRefreshD() {
      this.needsRefresh = true;
   }

   /**
    * Same as setLastUpdateTime.
    */
   public void setLastUpdateTimeC(long time) {
      this.lastUpdateTime = time;
   }

   /**
    * Same steps as renderSpawns.
    */
   void renderSpawnsCopy(Scene scene, GraphicsContext context) {
      this.output.particles.clear(384365095);
      Iterator iterator = this.spawns.iterator();

      while(iterator.hasNext()) {
         ParticleEmitter emitter = (ParticleEmitter)iterator.next();
         emitter.drawParticlesFront(scene, context, this.lastRenderTime);
      }

   }

   /**
    * Same as setLastUpdateTime.
    */
   public void setLastUpdateTimeD(long time) {
      this.lastUpdateTime = time;
   }

   /**
    * Same matching, removal and 64 caps as syncSpawns; refresh calls syncSpawns, not this method.
    */
   void syncSpawnsCopy(GraphicsContext context, TileLocation[] tiles, boolean keepUnmatched) {
      for(int i = 0; i < 64; ++i) {
         spawnMatched[i] = false;
      }

      Iterator iterator = spawns.iterator();

      nextSpawn:
      while(iterator.hasNext()) {
         ParticleEmitter emitter = (ParticleEmitter)iterator.next();
         if(tiles != null) {
            for(int i = 0; i < tiles.length; ++i) {
               if(emitter.tile == tiles[i] || emitter.tile == tiles[i].base) {
                  spawnMatched[i] = true;
                  emitter.reactivate(1627126167);
                  emitter.expiring = false;
                  continue nextSpawn;
               }
            }
         }

         if(!keepUnmatched) {
            if(emitter.particles.size(0) == 0) {
               iterator.remove();
               --spawnListSize;
               continue;
            }

            emitter.expiring = true;
         }
      }

      if(tiles != null) {
         for(int i = 0; i < tiles.length && i != 64 && spawnListSize != 64; ++i) {
            if(!spawnMatched[i]) {
               ParticleEmitter emitter = new ParticleEmitter(context, tiles[i], this, lastUpdateTime);
               spawns.add(emitter);
               ++spawnListSize;
               spawnMatched[i] = true;
            }
         }
      }

   }

   /**
    * Same ring-or-new steps as acquireFromPool.
    */
   public static SpawnPool acquireFromPoolThird(int time, boolean persistent) {
      if(ArrowSprite.poolTail * 953435103 != ArrowSprite.poolHead * 463460391) {
         SpawnPool pool = ArrowSprite.freePools[ArrowSprite.poolHead * 463460391];
         ArrowSprite.poolHead = (ArrowSprite.poolHead * 463460391 + 1 & Base64Util.bitMasks[ArrowSprite.detailLevel * 385979637]) * -388753513;
         pool.reset(time, persistent);
         return pool;
      } else {
         return new SpawnPool(time, persistent);
      }
   }

   /**
    * Same steps as syncEffects, including the shared 32-entry registry limit.
    */
   void syncEffectsCopy(SceneNode[] nodes, boolean keepUnmatched) {
      int i;
      for(i = 0; i < 16; ++i) {
         effectMatched[i] = false;
      }

      Iterator iterator = effects.iterator();

      nextEffect:
      while(iterator.hasNext()) {
         SpawnEffect effect = (SpawnEffect)iterator.next();
         if(nodes != null) {
            for(int j = 0; j < nodes.length; ++j) {
               if(effect.source == nodes[j] || effect.source == nodes[j].baseNode) {
                  effectMatched[j] = true;
                  effect.keepAlive(1111205457);
                  continue nextEffect;
               }
            }
         }

         if(!keepUnmatched) {
            effect.unlink(1328785369);
            --effectCount;
            if(effect.isRegistered(1694590635)) {
               effect.unlink(-1242457513);
               ArrowSprite.registeredEffectCount -= 1888117517;
            }
         }
      }

      if(nodes != null) {
         for(i = 0; i < nodes.length && i != 16 && effectCount != 16; ++i) {
            if(!effectMatched[i]) {
               SpawnEffect effect = null;
               if(nodes[i].getSceneModel(1279230847).enabledFlag * 1301636203 == 1 && ArrowSprite.registeredEffectCount * -1609358395 < 32) {
                  effect = new SpawnEffect(nodes[i], this);
                  ArrowSprite.effectRegistry.put(effect, nodes[i].tileX * -801151981);
                  ArrowSprite.registeredEffectCount += 1888117517;
               }

               if(effect == null) {
                  effect = new SpawnEffect(nodes[i], this);
               }

               effects.add(effect);
               ++effectCount;
               effectMatched[i] = true;
            }
         }
      }
   }

   public ComponentScripts getOutputC() {
      return output;
   }

   /**
    * Stores only the first argument, as setLevel does.
    */
   public void setLevelB(int level, int ignored1, int ignored2, int ignored3, int ignored4) {
      this.level = level;
   }

   /**
    * Same steps as syncSpawns.
    */
   void syncSpawnsThird(GraphicsContext context, TileLocation[] tiles, boolean keepUnmatched) {
      for(int i = 0; i < 64; ++i) {
         spawnMatched[i] = false;
      }

      Iterator iterator = spawns.iterator();

      nextSpawn:
      while(iterator.hasNext()) {
         ParticleEmitter emitter = (ParticleEmitter)iterator.next();
         if(tiles != null) {
            for(int i = 0; i < tiles.length; ++i) {
               if(emitter.tile == tiles[i] || emitter.tile == tiles[i].base) {
                  spawnMatched[i] = true;
                  emitter.reactivate(1301942371);
                  emitter.expiring = false;
                  continue nextSpawn;
               }
            }
         }

         if(!keepUnmatched) {
            if(emitter.particles.size(0) == 0) {
               iterator.remove();
               --spawnListSize;
               continue;
            }

            emitter.expiring = true;
         }
      }

      if(tiles != null) {
         for(int i = 0; i < tiles.length && i != 64 && spawnListSize != 64; ++i) {
            if(!spawnMatched[i]) {
               ParticleEmitter emitter = new ParticleEmitter(context, tiles[i], this, lastUpdateTime);
               spawns.add(emitter);
               ++spawnListSize;
               spawnMatched[i] = true;
            }
         }
      }

   }

   public void setLevelC(int level, int ignored1, int ignored2, int ignored3, int ignored4) {
      this.level = level;
   }

   public void setLevelD(int level, int ignored1, int ignored2, int ignored3, int ignored4) {
      this.level = level;
   }

   public void setLevelE(int level, int ignored1, int ignored2, int ignored3, int ignored4) {
      this.level = level;
   }

   public void setLevelF(int level, int ignored1, int ignored2, int ignored3, int ignored4) {
      this.level = level;
   }

   /**
    * Same steps as renderSpawns.
    */
   void renderSpawnsB(Scene scene, GraphicsContext context) {
      this.output.particles.clear(384365095);
      Iterator iterator = this.spawns.iterator();

      while(iterator.hasNext()) {
         ParticleEmitter emitter = (ParticleEmitter)iterator.next();
         emitter.drawParticlesFront(scene, context, this.lastRenderTime);
      }

   }

   /**
    * Same steps as syncSpawns.
    */
   void syncSpawnsFourth(GraphicsContext context, TileLocation[] tiles, boolean keepUnmatched) {
      for(int i = 0; i < 64; ++i) {
         spawnMatched[i] = false;
      }

      Iterator iterator = spawns.iterator();

      nextSpawn:
      while(iterator.hasNext()) {
         ParticleEmitter emitter = (ParticleEmitter)iterator.next();
         if(tiles != null) {
            for(int i = 0; i < tiles.length; ++i) {
               if(emitter.tile == tiles[i] || emitter.tile == tiles[i].base) {
                  spawnMatched[i] = true;
                  emitter.reactivate(592959635);
                  emitter.expiring = false;
                  continue nextSpawn;
               }
            }
         }

         if(!keepUnmatched) {
            if(emitter.particles.size(0) == 0) {
               iterator.remove();
               --spawnListSize;
               continue;
            }

            emitter.expiring = true;
         }
      }

      if(tiles != null) {
         for(int i = 0; i < tiles.length && i != 64 && spawnListSize != 64; ++i) {
            if(!spawnMatched[i]) {
               ParticleEmitter emitter = new ParticleEmitter(context, tiles[i], this, lastUpdateTime);
               spawns.add(emitter);
               ++spawnListSize;
               spawnMatched[i] = true;
            }
         }
      }

   }

   /**
    * Same steps as buildOutput apart from the argument to add.
    */
   public ComponentScripts buildOutputB() {
      output.particles.clear(384365095);

      for(int i = 0; i < outputs.length; ++i) {
         if(outputs[i] != null && outputs[i].emitter != null) {
            output.particles.add(outputs[i], -386925215);
         }
      }

      return output;
   }

   public ComponentScripts getOutputD() {
      return output;
   }

   /**
    * Same as refresh; it calls syncSpawns and syncEffects, so changes to those methods affect
    * both.
    */
   public void refreshCopy(GraphicsContext context, long time, TileLocation[] tiles, SceneNode[] nodes, boolean keepUnmatched) {
      if(!disposed) {
         syncSpawns(context, tiles, keepUnmatched);
         syncEffects(nodes, keepUnmatched);
         lastUpdateTime = time;
      }
   }

   public ComponentScripts getOutputE() {
      return output;
   }

   public ComponentScripts getOutputF() {
      return output;
   }

   /**
    * A pool for an actor's effects (as acquireFromPool).
    */
   public static SpawnPool create(int time, boolean persistent) {
      // Either path runs reset, so the pool has needsRefresh set and equal update and render
      // times.
      return acquireFromPool(time, persistent);
   }

   /**
    * Lets go of the pool: it is disposed, so refresh no longer renews it and the next advance past
    * the expiry reports it gone, and its owner takes a fresh one next time.
    */
   public void release() {
      // The stalled mark is overwritten by the next advance; dispose is what ends the pool.
      this.markStalled();
      this.dispose();
   }
}
