/*
 * Mixes a tree of AudioStream nodes into 256-frame int blocks and keeps an output buffer filled
 * against a clock from LoadMode.getAdjustedTime, which the arithmetic treats as milliseconds. When
 * playback stalls it grows the buffer or backs off. One of the static format methods
 * (applyOutputFormat or its twins) must set sampleRate before openMixer or its twins build a
 * mixer. A factory registers each mixer in one of two slots of a shared static WorkerThread, and
 * on any failure returns a plain SoundMixer whose output hooks do nothing. A pump step
 * (advanceMix, pumpMixer, tickMixer) first skips audio to catch up with lost time, then mixes
 * blocks whose priority pass marks tree nodes active until a cost budget is spent.
 */
import java.awt.Component;
import java.util.Arrays;

public class SoundMixer {
   static final int sampleShift = 0x4;
   /**
    * Fill position at the end of the previous pump: the getBufferSize reading plus the 256-frame
    * blocks mixed on top of it. The drop from this value to the next reading is what feeds
    * deficit.
    */
   int playPosition = 0;
   /**
    * Set on start, on restart and on every buffer resize. The next two-second check then only
    * clears it, instead of adjusting bufferOffset or declaring a stall, so the first window after
    * a reset is not judged.
    */
   boolean primed = true;
   /**
    * The factories start the worker thread only when this value is above zero.
    */
   static int threadPriority;
   /**
    * Shared by all mixers. Its mixers array has two entries, indexed by the preferredQuality
    * argument of the factories, and the reference is nulled once both entries are empty.
    */
   static WorkerThreadBase workerThread;
   /**
    * Set by shutdown; afterwards every factory call returns a plain SoundMixer.
    */
   static boolean disabled = false;
   /**
    * Extra frames added to targetBuffer when the fill target is computed. It is set from the
    * smaller of the last two deficits, and lowered when the buffer cannot hold the target.
    */
   int bufferOffset;
   /**
    * Holds one 256-frame block, interleaved when stereo (512 ints). It is null on the plain
    * fallback mixer and after closing, which makes the pump skip output entirely.
    */
   int[] mixBuffer;
   /**
    * Once true, every pump method returns at once.
    */
   boolean closed = false;
   /**
    * Root of the sound tree mixed into each block; while null, blocks stay all zero.
    */
   AudioStream activeSound;
   public static final int MAX_CHANNELS = 0x100;
   /**
    * Clock reading of the last mix. It is stamped again at the end of every block mix and measured
    * against by the pump's catch-up step.
    */
   long lastMixTime = LoadMode.getAdjustedTime(1621530760);
   /**
    * Output buffer size in frames, passed to resizeBuffer. It starts as the requested size rounded
    * down to a multiple of 1024 plus 1024, grows in steps of 1024 and is capped at 16384.
    */
   int bufferSize;
   /**
    * Requested fill level in frames, at least 256.
    */
   int targetBuffer;
   /**
    * Shared by all mixers. It stays 0 until a format method runs, and the factories refuse to
    * build a mixer while it is 0.
    */
   public static int sampleRate;
   /**
    * Clock value before which the pump does nothing after a failure or stall; 0 means no wait is
    * pending.
    */
   long retryTime = 0L;
   static final int MAX_BUFFER_SIZE = 0x4000;
   /**
    * Deficit of the previous two-second window, kept for comparison with the current one.
    */
   int previousDeficit = 0;
   public static boolean stereo;
   /**
    * Cost budget per priority pass: once the summed getDelay of the activated nodes reaches 32,
    * the pass stops.
    */
   int mixLimit = 0x20;
   static final int spareShift = 0x3;
   /**
    * Largest drop of the buffer position between two pumps seen in the current two-second window.
    */
   int deficit = 0;
   /**
    * A priority p goes to slot p >> 5, so priorities 0..255 map onto slots 0..7.
    */
   static final int voiceSlots = 0x8;
   static final int priorityCount = 0x2;
   /**
    * Clock value after which the next deficit check runs; checks are two seconds (0x7d0 ms) apart.
    */
   long nextCheckTime = 0L;
   /**
    * Has bit 0 of every nibble set. After slotMask is shifted right by a slot index, the mask
    * keeps that slot's bit in nibble 0 and the bit of slot + 4 in nibble 1, which the scan loop
    * then reads one nibble at a time.
    */
   static final int NIBBLE_ONES = 0x11111111;
   /**
    * Frames left before the next priority pass. Each pass adds sampleRate >> 4 frames, so a pass
    * runs about sixteen times per second of audio.
    */
   int sampleCredit = 0;
   /**
    * Singly linked lists through AudioStream.next, one per slot, with matching tails below. They
    * are built during a pass and emptied at its end.
    */
   AudioStream[] slotHeads = new AudioStream[voiceSlots];
   AudioStream[] slotTails = new AudioStream[voiceSlots];

   /**
    * Marks the mixer primed and calls onRestart. If that hook fails, the mixer enters the stall
    * state: onUnderrun(false) runs and the pump waits two seconds before resizing the buffer
    * again.
    */
   public final synchronized void restartPlayback() {
      this.primed = true;

      try {
         this.onRestart();
      } catch (Exception e) {
         this.onUnderrun(false);
         this.retryTime = LoadMode.getAdjustedTime(1369145239) + 0x7d0L;
      }

   }

   /**
    * Sets the static format used by mixers created afterwards. The rate must lie in 8000..48000 Hz
    * inclusive; otherwise nothing changes and IllegalArgumentException is thrown.
    */
   public static final void applyOutputFormat(int sampleRateHz, boolean stereoOutput, int priority) {
      if(sampleRateHz >= 0x1f40 && sampleRateHz <= 0xbb80) {
         SoundMixer.sampleRate = sampleRateHz;
         stereo = stereoOutput;
         threadPriority = priority;
      } else {
         throw new IllegalArgumentException();
      }
   }

   /**
    * preferredQuality selects the worker-thread slot and must be 0 or 1. Any other value, or a
    * sampleRate still at 0, throws before any mixer is built.
    */
   public static final SoundMixer openMixer(Component component, int preferredQuality, int requestedBufferSize) {
      if(sampleRate == 0) {
         throw new IllegalStateException();
      } else if(preferredQuality >= 0 && preferredQuality < 0x2) {
         // Requests below 256 frames are raised to 256, one block.
         int finalQuality = requestedBufferSize;
         if(requestedBufferSize < 0x100) {
            finalQuality = 0x100;
         }

         // After shutdown, only the plain mixer is returned.
         if(!disabled) {
            try {
               SoundMixerImpl mixer = new SoundMixerImpl();
               // One block of 256 frames, doubled for interleaved stereo.
               mixer.mixBuffer = new int[0x100 * (stereo?2:1)];
               mixer.targetBuffer = finalQuality;
               // Runs before the size is set; any exception thrown here lands in the catch below
               // and yields the plain mixer.
               mixer.attachOutput(component);
               // Rounds down to a multiple of 1024 and adds 1024: 256 gives 1024, while 2048 and
               // 3000 both give 3072.
               mixer.bufferSize = (finalQuality & -1024) + 0x400;
               if(mixer.bufferSize > 0x4000) {
                  mixer.bufferSize = 0x4000;
               }

               mixer.resizeBuffer(mixer.bufferSize);
               // The worker thread is created once, for the first mixer built while threadPriority
               // is positive. It is a daemon, so it does not keep the JVM running.
               if(threadPriority > 0 && workerThread == null) {
                  workerThread = new WorkerThread();
                  Thread workerThreadRunner = new Thread(workerThread);
                  workerThreadRunner.setDaemon(true);
                  workerThreadRunner.start();
                  workerThreadRunner.setPriority(threadPriority);
               }

               if(workerThread != null) {
                  // The slot is already taken, so the new mixer is stopped. The
                  // IllegalArgumentException is caught by the catch below, so the caller receives
                  // a plain SoundMixer.
                  if(workerThread.mixers[preferredQuality] != null) {
                     mixer.stopMixer();
                     throw new IllegalArgumentException();
                  }

                  workerThread.mixers[preferredQuality] = mixer;
               }

               return mixer;
            } catch (Throwable e) {
               // fall back to a silent mixer
            }
         }

         // Plain base instance: its hooks are empty and its mixBuffer is null, so pumping it only
         // advances the sound tree by skipping.
         return new SoundMixer();
      } else {
         throw new IllegalArgumentException();
      }
   }

   /**
    * Only swaps the root; the next priority pass and the next block mix pick it up.
    */
   public final synchronized void setActiveSound(AudioStream soundNode) {
      this.activeSound = soundNode;
   }

   /**
    * One pump step, synchronized with the other mutators. It catches up on lost time by skipping,
    * refills the output to targetBuffer + bufferOffset in 256-frame blocks, and every two seconds
    * adapts bufferOffset from the observed deficit.
    */
   public final synchronized void advanceMix() {
      if(!this.closed) {
         long currentTime = LoadMode.getAdjustedTime(1535245049);

         try {
            // Bounds the backlog: if more than 6000 ms have passed since the last mix, lastMixTime
            // is pulled to 6000 ms behind the clock.
            if(currentTime > this.lastMixTime + 0x1770L) {
               this.lastMixTime = currentTime - 0x1770L;
            }

            // Skips 256-frame blocks without mixing until the lag is at most 5000 ms. Each skip
            // moves lastMixTime by one block's length, 256 * 1000 / sampleRate ms with integer
            // division: 5 ms at 44100 Hz, 32 ms at 8000 Hz.
            while(currentTime > this.lastMixTime + 0x1388L) {
               this.advanceSamples(0x100);
               this.lastMixTime += (long)(0x100 * 1000 / sampleRate);
               currentTime = LoadMode.getAdjustedTime(-1511815255);
            }
         } catch (Exception e) {
            // If skipping fails, the backlog is dropped by treating the current time as mixed.
            this.lastMixTime = currentTime;
         }

         if(this.mixBuffer != null) {
            try {
               // After a failure or stall, nothing is written until retryTime. Then the buffer is
               // rebuilt, and primed makes the next check skip its judgement.
               if(this.retryTime != 0L) {
                  if(currentTime < this.retryTime) {
                     return;
                  }

                  this.resizeBuffer(this.bufferSize);
                  this.retryTime = 0L;
                  this.primed = true;
               }

               // Position reported by the output hook. The base returns bufferSize, which is never
               // below the fill target, so a base pump mixes nothing unless the buffer just grew.
               int playPos = this.getBufferSize();
               // A reading below the previous playPosition means frames were consumed, and the
               // largest such drop in the window is kept. For example, playPosition 2268 and a
               // reading of 1500 give a drop of 768.
               if(this.playPosition - playPos > this.deficit) {
                  this.deficit = this.playPosition - playPos;
               }

               // Capped so that one more block still fits under 16384 (16128 + 256).
               int fillTarget = this.targetBuffer + this.bufferOffset;
               if(fillTarget + 0x100 > 0x4000) {
                  fillTarget = 0x3f00;
               }

               // The buffer cannot hold the target plus one block. It grows by 1024, is reopened
               // through onUnderrun and resizeBuffer, and filling restarts from 0. If the buffer
               // is already at 16384, the target drops to bufferSize - 256 and bufferOffset
               // follows, so the next pump computes the same target.
               if(fillTarget + 0x100 > this.bufferSize) {
                  this.bufferSize += 0x400;
                  if(this.bufferSize > 0x4000) {
                     this.bufferSize = 0x4000;
                  }

                  this.onUnderrun(false);
                  this.resizeBuffer(this.bufferSize);
                  playPos = 0;
                  this.primed = true;
                  if(fillTarget + 0x100 > this.bufferSize) {
                     fillTarget = this.bufferSize - 0x100;
                     this.bufferOffset = fillTarget - this.targetBuffer;
                  }
               }

               // Mixes whole blocks until the target is reached, so the fill may pass it by up to
               // 255 frames. For example, a target of 2048 from position 1500 mixes blocks at
               // 1500, 1756 and 2012, ending at 2268.
               while(playPos < fillTarget) {
                  this.mixSamples(this.mixBuffer, 0x100);
                  this.onBlockMixed();
                  playPos += 0x100;
               }

               // Two-second check. Right after priming it only clears primed. If neither this
               // window nor the previous one saw a drop, the output is not consuming; it is reset
               // and retried two seconds later. Otherwise bufferOffset becomes the smaller of the
               // two deficits as extra headroom.
               if(currentTime > this.nextCheckTime) {
                  if(!this.primed) {
                     if(this.deficit == 0 && this.previousDeficit == 0) {
                        this.onUnderrun(false);
                        this.retryTime = currentTime + 0x7d0L;
                        return;
                     }

                     this.bufferOffset = Math.min(this.previousDeficit, this.deficit);
                     this.previousDeficit = this.deficit;
                  } else {
                     this.primed = false;
                  }

                  this.deficit = 0;
                  this.nextCheckTime = currentTime + 0x7d0L;
               }

               // Stored only when the pump succeeds; a failed pump keeps the previous reference
               // value.
               this.playPosition = playPos;
            } catch (Exception e) {
               // Any hook failure during the refill puts the mixer into the two-second retry
               // state.
               this.onUnderrun(false);
               this.retryTime = currentTime + 0x7d0L;
            }
         }
      }

   }

   /**
    * Clears the node's active flag and timer cost, then clears every child's subtree through
    * resetSoundTree. Children are read with the node's getFirstEffect/getNextEffect cursor, the
    * same cursor the priority pass uses.
    */
   static final void zeroSoundNode(AudioStream soundNode) {
      soundNode.active = false;
      if(soundNode.timer != null) {
         soundNode.timer.indexValue = 0;
      }

      for(AudioStream child = soundNode.getFirstEffect(); child != null; child = soundNode.getNextEffect()) {
         resetSoundTree(child);
      }

   }

   /**
    * Produces one block. It zeroes sampleCount frames of buffer, runs a priority pass when
    * sampleCredit has run out, then lets the root render into the buffer. The buffer must hold
    * sampleCount ints, or twice that in stereo.
    */
   final void mixSamples(int[] buffer, int sampleCount) {
      int remaining = sampleCount;
      if(stereo) {
         remaining = sampleCount << 1;
      }

      Arrays.fill(buffer, 0, remaining, 0);
      // Credit example at 22050 Hz: each pass adds 22050 >> 4 = 1378. With 256-frame blocks the
      // credit then reads 1122, 866, 610, 354, 98 and -158, so a pass runs on about every sixth
      // block.
      this.sampleCredit -= sampleCount;
      if(this.activeSound != null && this.sampleCredit <= 0) {
         this.sampleCredit += sampleRate >> 0x4;
         // Clears the active flags and timer costs of the whole tree, so only nodes picked by this
         // pass end up active.
         resetSoundTree(this.activeSound);
         // The root's level() becomes its priority. It must lie in 0..255, because priority >> 5
         // indexes the eight slots.
         this.insertSoundNode(this.activeSound, this.activeSound.level());
         int totalCost = 0;
         // All eight slot bits start set, so every slot is visited at least once at depth 0.
         int slotMask = 0xFF;
         int level = 7;

         // walk the priority slots from highest to lowest, activating nodes until the cost budget is spent
         levels:
         while(slotMask != 0) {
            int slot;
            int depthOffset;
            // Levels 7 down to 0 visit slot = level at depth 0. Below zero, level & 3 cycles
            // through slots 3, 2, 1 and 0 while the depth grows by one every four levels. So -1
            // gives slot 3 at depth 1, -4 gives slot 0 at depth 1, and -5 gives slot 3 at depth 2.
            if(level < 0) {
               slot = level & 3;
               depthOffset = -(level >> 2);
            } else {
               slot = level;
               depthOffset = 0;
            }

            // For example, slot 3 with slotMask 0xFF gives 0x11: nibble 0 stands for slot 3, and
            // nibble 1 for slot 7 at one more depth.
            int bit = slotMask >>> slot & NIBBLE_ONES;

            scan:
            while(true) {
               // No pending bit is left in this chain, so the walk moves on to the next level.
               if(bit == 0) {
                  --level;
                  continue levels;
               }

               if((bit & 1) != 0) {
                  // The slot's bit is cleared before the walk and set again only if some node is
                  // deferred. A slot whose nodes were all taken is therefore not revisited.
                  slotMask &= ~(1 << slot);
                  AudioStream prev = null;
                  AudioStream node = this.slotHeads[slot];

                  while(node != null) {
                     SoundTimer timer = node.timer;
                     // A node whose timer already carries more cost than the current depth stays
                     // in the list for a later, deeper visit.
                     if(timer != null && timer.indexValue > depthOffset) {
                        slotMask |= 1 << slot;
                        prev = node;
                        node = node.next;
                        continue;
                     }

                     // Taking a node charges its getDelay both to the pass budget and to its
                     // timer, so other nodes sharing that timer get deferred.
                     node.active = true;
                     int nodeCost = node.getDelay();
                     totalCost += nodeCost;
                     if(timer != null) {
                        timer.indexValue += nodeCost;
                     }

                     // The budget is spent and the whole pass ends. The node just taken stays
                     // active, but its children are not queued.
                     if(totalCost >= this.mixLimit) {
                        break scan;
                     }

                     AudioStream firstChild = node.getFirstEffect();
                     if(firstChild != null) {
                        // Child priority is the parent's priority scaled by the child's level over
                        // 256: parent 200 and level 128 give 25600 >> 8 = 100, which is slot 3. A
                        // child landing in the slot being walked is appended at its tail and
                        // reached in this same walk.
                        int weight = node.priority;

                        for(; firstChild != null; firstChild = node.getNextEffect()) {
                           this.insertSoundNode(firstChild, weight * firstChild.level() >> 8);
                        }
                     }

                     AudioStream nextNode = node.next;
                     // Unlinks the taken node while keeping prev and the tail consistent, so the
                     // walk can go on from nextNode.
                     node.next = null;
                     if(prev == null) {
                        this.slotHeads[slot] = nextNode;
                     } else {
                        prev.next = nextNode;
                     }

                     if(nextNode == null) {
                        this.slotTails[slot] = prev;
                     }

                     node = nextNode;
                  }
               }

               // Moves on to nibble 1: the same chain continues with slot + 4 at one more depth.
               slot += 4;
               ++depthOffset;
               bit >>>= 4;
            }

            // Reached only after break scan, so a spent budget ends the pass.
            break;
         }

         // Empties every slot list and clears the next links, so no node carries a stale link into
         // the next pass.
         for(level = 0; level < voiceSlots; level++) {
            AudioStream head = this.slotHeads[level];
            this.slotHeads[level] = this.slotTails[level] = null;

            AudioStream nextNode;
            for(; head != null; head = nextNode) {
               nextNode = head.next;
               head.next = null;
            }
         }
      }

      // Without a root sound the credit keeps dropping. Clamping it at 0 makes a pass run on the
      // first block after a root is set.
      if(this.sampleCredit < 0) {
         this.sampleCredit = 0;
      }

      if(this.activeSound != null) {
         // The root renders sampleCount frames into the zeroed block, starting at offset 0.
         this.activeSound.mixInto(buffer, 0, sampleCount);
      }

      // Stamps the mix time that the pump's catch-up step measures against.
      this.lastMixTime = LoadMode.getAdjustedTime(-204706962);
   }

   /**
    * Same checks and effect as applyOutputFormat.
    */
   public static final void configureOutputFormat(int sampleRateHz, boolean stereoOutput, int priority) {
      if(sampleRateHz >= 0x1f40 && sampleRateHz <= 0xbb80) {
         sampleRate = sampleRateHz;
         stereo     = stereoOutput;
         threadPriority = priority;
      } else {
         throw new IllegalArgumentException();
      }
   }

   /**
    * Same effect as setActiveSound.
    */
   public final synchronized void replaceActiveSound(AudioStream soundNode) {
      activeSound    = soundNode;
   }

   /**
    * Advances time without producing output. The credit drops by count, floored at 0, and the root
    * skips count frames. No priority pass runs, so the active flags stay as last set.
    */
   final void skipSamples(int count) {
      this.sampleCredit -= count;
      if(this.sampleCredit < 0) {
         this.sampleCredit = 0;
      }

      if(this.activeSound != null) {
         this.activeSound.skip(count);
      }

   }

   /**
    * Produces one block exactly like mixSamples, including the priority pass; only the argument of
    * the final clock call differs.
    */
   final void mixSampleBlock(int[] buffer, int sampleCount) {
      int remaining = sampleCount;
      if(stereo) {
         remaining = sampleCount << 1;
      }

      Arrays.fill(buffer, 0, remaining, 0);
      this.sampleCredit -= sampleCount;
      if(this.activeSound != null && this.sampleCredit <= 0) {
         // Refills the credit by sampleRate >> 4 frames per pass, as in mixSamples.
         this.sampleCredit += sampleRate >> 0x4;
         resetSoundTree(this.activeSound);
         this.insertSoundNode(this.activeSound, this.activeSound.level());
         int totalCost = 0;
         // Same slot and depth walk as in mixSamples, with the same budget of mixLimit.
         int slotMask = 0xFF;
         int level = 7;

         // walk the priority slots from highest to lowest, activating nodes until the cost budget is spent
         levels:
         while(slotMask != 0) {
            int slot;
            int depthOffset;
            if(level < 0) {
               slot = level & 3;
               depthOffset = -(level >> 2);
            } else {
               slot = level;
               depthOffset = 0;
            }

            int bit = slotMask >>> slot & NIBBLE_ONES;

            scan:
            while(true) {
               if(bit == 0) {
                  --level;
                  continue levels;
               }

               if((bit & 1) != 0) {
                  slotMask &= ~(1 << slot);
                  AudioStream prev = null;
                  AudioStream node = this.slotHeads[slot];

                  while(node != null) {
                     SoundTimer timer = node.timer;
                     if(timer != null && timer.indexValue > depthOffset) {
                        slotMask |= 1 << slot;
                        prev = node;
                        node = node.next;
                        continue;
                     }

                     node.active = true;
                     int nodeCost = node.getDelay();
                     totalCost += nodeCost;
                     if(timer != null) {
                        timer.indexValue += nodeCost;
                     }

                     if(totalCost >= this.mixLimit) {
                        break scan;
                     }

                     AudioStream firstChild = node.getFirstEffect();
                     if(firstChild != null) {
                        int weight = node.priority;

                        for(; firstChild != null; firstChild = node.getNextEffect()) {
                           this.insertSoundNode(firstChild, weight * firstChild.level() >> 8);
                        }
                     }

                     AudioStream nextNode = node.next;
                     node.next = null;
                     if(prev == null) {
                        this.slotHeads[slot] = nextNode;
                     } else {
                        prev.next = nextNode;
                     }

                     if(nextNode == null) {
                        this.slotTails[slot] = prev;
                     }

                     node = nextNode;
                  }
               }

               slot += 4;
               ++depthOffset;
               bit >>>= 4;
            }

            break;
         }

         for(level = 0; level < voiceSlots; level++) {
            AudioStream head = this.slotHeads[level];
            this.slotHeads[level] = this.slotTails[level] = null;

            AudioStream nextNode;
            for(; head != null; head = nextNode) {
               nextNode = head.next;
               head.next = null;
            }
         }
      }

      if(this.sampleCredit < 0) {
         this.sampleCredit = 0;
      }

      if(this.activeSound != null) {
         this.activeSound.mixInto(buffer, 0, sampleCount);
      }

      this.lastMixTime = LoadMode.getAdjustedTime(430504030);
   }

   /**
    * Recursively clears the active flag and timer cost of a node and all its descendants. A timer
    * shared by several nodes is zeroed once per node, with the same result. The recursion depth
    * equals the tree depth.
    */
   static final void resetSoundTree(AudioStream soundNode) {
      soundNode.active = false;
      if(soundNode.timer != null) {
         soundNode.timer.indexValue = 0;
      }

      for(AudioStream child = soundNode.getFirstEffect(); child != null; child = soundNode.getNextEffect()) {
         resetSoundTree(child);
      }

   }

   /**
    * Removes every mixer from the worker thread, which stops that thread, then closes this mixer
    * and sets the static disabled flag. Unlike stopMixer, it does not call onUnderrun(true).
    */
   void shutdown() {
      this.stopThread(true);
      mixBuffer      = null;
      this.closed    = true;
      disabled = true;
   }

   /**
    * Hook that reopens the output with the given size in frames; the base does nothing.
    */
   void resizeBuffer(int newBufferSize) throws Exception {
   }

   /**
    * Hook for the output's current fill position in frames.
    */
   int getBufferSize() throws Exception {
      return this.bufferSize;
   }

   /**
    * Hook called after each block lands in mixBuffer; the base ignores it.
    */
   void onBlockMixed() throws Exception {
   }

   /**
    * Hook used on stalls and on closing: the pump passes false before reopening, the close methods
    * pass true.
    */
   void onUnderrun(boolean force) {
   }

   void onAttach(Component component) throws Exception {
   }

   /**
    * Removes this mixer, or every mixer when all is set, from the worker's two slots. If both
    * slots end up empty, it sets stopRequested and polls every 50 ms until the worker reports
    * running as false. It then drops the shared reference so the next factory call can start a new
    * thread.
    */
   final synchronized void stopThread(boolean all) {
      if(workerThread != null) {
         boolean empty = true;

         for(int i = 0; i < 2; ++i) {
            if(all || workerThread.mixers[i] == this) {
               workerThread.mixers[i] = null;
            }

            if(workerThread.mixers[i] != null) {
               empty = false;
            }
         }

         if(empty) {
            workerThread.stopRequested = true;

            while(workerThread.running) {
               ThreadUtil.sleep(0x32L);
            }

            workerThread = null;
         }
      }

   }

   /**
    * Same checks and effect as applyOutputFormat.
    */
   public static final void setOutputFormat(int sampleRateHz, boolean stereoOutput, int priority) {
      if(sampleRateHz >= 0x1f40 && sampleRateHz <= 0xbb80) {
         sampleRate = sampleRateHz;
         stereo     = stereoOutput;
         threadPriority = priority;
      } else {
         throw new IllegalArgumentException();
      }
   }

   /**
    * Detaches from the worker thread first, then calls onUnderrun(true). Nulling mixBuffer and
    * setting closed make every later pump return at once.
    */
   public final synchronized void stopMixer() {
      this.stopThread(false);
      this.onUnderrun(true);
      this.mixBuffer = null;
      this.closed = true;
   }

   /**
    * Same validation, sizing, thread registration and fallback as openMixer.
    */
   public static final SoundMixer createMixer(Component component, int preferredQuality, int requestedBufferSize) {
      if(sampleRate == 0) {
         throw new IllegalStateException();
      } else if(preferredQuality >= 0 && preferredQuality < 0x2) {
         int finalQuality = requestedBufferSize;
         if(requestedBufferSize < 0x100) {
            finalQuality = 0x100;
         }

         if(!disabled) {
            try {
               SoundMixerImpl mixer = new SoundMixerImpl();
               mixer.mixBuffer = new int[0x100 * (stereo?2:1)];
               mixer.targetBuffer = finalQuality;
               mixer.attachOutput(component);
               mixer.bufferSize = (finalQuality & -1024) + 0x400;
               if(mixer.bufferSize > 0x4000) {
                  mixer.bufferSize = 0x4000;
               }

               mixer.resizeBuffer(mixer.bufferSize);
               if(threadPriority > 0 && workerThread == null) {
                  workerThread = new WorkerThread();
                  Thread workerThreadRunner = new Thread(workerThread);
                  workerThreadRunner.setDaemon(true);
                  workerThreadRunner.start();
                  workerThreadRunner.setPriority(threadPriority);
               }

               if(workerThread != null) {
                  if(workerThread.mixers[preferredQuality] != null) {
                     mixer.stopMixer();
                     throw new IllegalArgumentException();
                  }

                  workerThread.mixers[preferredQuality] = mixer;
               }

               return mixer;
            } catch (Throwable e) {
               // fall back to a silent mixer
            }
         }

         return new SoundMixer();
      } else {
         throw new IllegalArgumentException();
      }
   }

   /**
    * Same steps as restartPlayback.
    */
   public final synchronized void resumePlayback() {
      this.primed = true;

      try {
         this.onRestart();
      } catch (Exception e) {
         this.onUnderrun(false);
         this.retryTime = LoadMode.getAdjustedTime(-1029079904) + 0x7d0L;
      }

   }

   /**
    * Same effect as setActiveSound.
    */
   public final synchronized void assignActiveSound(AudioStream soundNode) {
      activeSound    = soundNode;
   }

   /**
    * Same effect as setActiveSound.
    */
   public final synchronized void attachActiveSound(AudioStream soundNode) {
      activeSound    = soundNode;
   }

   /**
    * Same effect as setActiveSound.
    */
   public final synchronized void bindActiveSound(AudioStream soundNode) {
      activeSound    = soundNode;
   }

   void onStop() throws Exception {
   }

   /**
    * Used by the pump's catch-up loop, with the same effect as skipSamples.
    */
   final void advanceSamples(int count) {
      this.sampleCredit -= count;
      if(this.sampleCredit < 0) {
         this.sampleCredit = 0;
      }

      if(this.activeSound != null) {
         this.activeSound.skip(count);
      }

   }

   /**
    * Same pump step as advanceMix, with the same thresholds and the same two-second retry.
    */
   public final synchronized void pumpMixer() {
      if(!this.closed) {
         long currentTime = LoadMode.getAdjustedTime(1544951055);

         try {
            if(currentTime > this.lastMixTime + 0x1770L) {
               this.lastMixTime = currentTime - 0x1770L;
            }

            while(currentTime > this.lastMixTime + 0x1388L) {
               this.advanceSamples(0x100);
               this.lastMixTime += (long)(0x100 * 1000 / sampleRate);
               currentTime = LoadMode.getAdjustedTime(-1435163163);
            }
         } catch (Exception e) {
            this.lastMixTime = currentTime;
         }

         if(this.mixBuffer != null) {
            try {
               if(this.retryTime != 0L) {
                  if(currentTime < this.retryTime) {
                     return;
                  }

                  this.resizeBuffer(this.bufferSize);
                  this.retryTime = 0L;
                  this.primed = true;
               }

               int playPos = this.getBufferSize();
               if(this.playPosition - playPos > this.deficit) {
                  this.deficit = this.playPosition - playPos;
               }

               int fillTarget = this.targetBuffer + this.bufferOffset;
               if(fillTarget + 0x100 > 0x4000) {
                  fillTarget = 0x3f00;
               }

               if(fillTarget + 0x100 > this.bufferSize) {
                  this.bufferSize += 0x400;
                  if(this.bufferSize > 0x4000) {
                     this.bufferSize = 0x4000;
                  }

                  this.onUnderrun(false);
                  this.resizeBuffer(this.bufferSize);
                  playPos = 0;
                  this.primed = true;
                  if(fillTarget + 0x100 > this.bufferSize) {
                     fillTarget = this.bufferSize - 0x100;
                     this.bufferOffset = fillTarget - this.targetBuffer;
                  }
               }

               while(playPos < fillTarget) {
                  // Refills through mixSamples, as the other pump methods do.
                  this.mixSamples(this.mixBuffer, 0x100);
                  this.onBlockMixed();
                  playPos += 0x100;
               }

               if(currentTime > this.nextCheckTime) {
                  if(!this.primed) {
                     if(this.deficit == 0 && this.previousDeficit == 0) {
                        this.onUnderrun(false);
                        this.retryTime = currentTime + 0x7d0L;
                        return;
                     }

                     this.bufferOffset = Math.min(this.previousDeficit, this.deficit);
                     this.previousDeficit = this.deficit;
                  } else {
                     this.primed = false;
                  }

                  this.deficit = 0;
                  this.nextCheckTime = currentTime + 0x7d0L;
               }

               this.playPosition = playPos;
            } catch (Exception e) {
               this.onUnderrun(false);
               this.retryTime = currentTime + 0x7d0L;
            }
         }
      }

   }

   /**
    * Same steps as restartPlayback.
    */
   public final synchronized void reviveMixer() {
      this.primed = true;

      try {
         this.onRestart();
      } catch (Exception e) {
         this.onUnderrun(false);
         this.retryTime = LoadMode.getAdjustedTime(-1171007718) + 0x7d0L;
      }

   }

   /**
    * Same steps as restartPlayback.
    */
   public final synchronized void rewindMixer() {
      this.primed = true;

      try {
         this.onRestart();
      } catch (Exception e) {
         this.onUnderrun(false);
         this.retryTime = LoadMode.getAdjustedTime(-1003559582) + 0x7d0L;
      }

   }

   /**
    * Same closing steps as stopMixer.
    */
   public final synchronized void release() {
      this.stopThread(false);
      this.onUnderrun(true);
      this.mixBuffer = null;
      this.closed = true;
   }

   /**
    * Same closing steps as stopMixer.
    */
   public final synchronized void releaseBuffers() {
      this.stopThread(false);
      this.onUnderrun(true);
      this.mixBuffer = null;
      this.closed = true;
   }

   /**
    * Same closing steps as stopMixer.
    */
   public final synchronized void freeBuffers() {
      this.stopThread(false);
      this.onUnderrun(true);
      this.mixBuffer = null;
      this.closed = true;
   }

   /**
    * Same closing steps as stopMixer.
    */
   public final synchronized void discardBuffers() {
      this.stopThread(false);
      this.onUnderrun(true);
      this.mixBuffer = null;
      this.closed = true;
   }

   void onFlush() throws Exception {
   }

   /**
    * Same closing steps as stopMixer.
    */
   public final synchronized void dropBuffers() {
      this.stopThread(false);
      this.onUnderrun(true);
      this.mixBuffer = null;
      this.closed = true;
   }

   /**
    * Same slot clearing and thread stop as stopThread.
    */
   final synchronized void detachFromThread(boolean all) {
      if(workerThread != null) {
         boolean empty = true;

         for(int i = 0; i < 2; ++i) {
            if(all || workerThread.mixers[i] == this) {
               workerThread.mixers[i] = null;
            }

            if(workerThread.mixers[i] != null) {
               empty = false;
            }
         }

         if(empty) {
            workerThread.stopRequested = true;

            while(workerThread.running) {
               ThreadUtil.sleep(0x32L);
            }

            workerThread = null;
         }
      }

   }

   /**
    * Same slot clearing and thread stop as stopThread.
    */
   final synchronized void releaseThread(boolean all) {
      if(workerThread != null) {
         boolean empty = true;

         for(int i = 0; i < 2; ++i) {
            if(all || workerThread.mixers[i] == this) {
               workerThread.mixers[i] = null;
            }

            if(workerThread.mixers[i] != null) {
               empty = false;
            }
         }

         if(empty) {
            workerThread.stopRequested = true;

            while(workerThread.running) {
               ThreadUtil.sleep(0x32L);
            }

            workerThread = null;
         }
      }

   }

   /**
    * Same effect as skipSamples.
    */
   final void consumeSamples(int count) {
      this.sampleCredit -= count;
      if(this.sampleCredit < 0) {
         this.sampleCredit = 0;
      }

      if(this.activeSound != null) {
         this.activeSound.skip(count);
      }

   }

   void onRestart() throws Exception {
   }

   /**
    * Same validation, sizing, thread registration and fallback as openMixer.
    */
   public static final SoundMixer newMixer(Component component, int preferredQuality, int requestedBufferSize) {
      if(sampleRate == 0) {
         throw new IllegalStateException();
      } else if(preferredQuality >= 0 && preferredQuality < 0x2) {
         int finalQuality = requestedBufferSize;
         if(requestedBufferSize < 0x100) {
            finalQuality = 0x100;
         }

         if(!disabled) {
            try {
               SoundMixerImpl mixer = new SoundMixerImpl();
               mixer.mixBuffer = new int[0x100 * (stereo?2:1)];
               mixer.targetBuffer = finalQuality;
               mixer.attachOutput(component);
               mixer.bufferSize = (finalQuality & -1024) + 0x400;
               if(mixer.bufferSize > 0x4000) {
                  mixer.bufferSize = 0x4000;
               }

               mixer.resizeBuffer(mixer.bufferSize);
               if(threadPriority > 0 && workerThread == null) {
                  workerThread = new WorkerThread();
                  Thread workerThreadRunner = new Thread(workerThread);
                  workerThreadRunner.setDaemon(true);
                  workerThreadRunner.start();
                  workerThreadRunner.setPriority(threadPriority);
               }

               if(workerThread != null) {
                  if(workerThread.mixers[preferredQuality] != null) {
                     mixer.stopMixer();
                     throw new IllegalArgumentException();
                  }

                  workerThread.mixers[preferredQuality] = mixer;
               }

               return mixer;
            } catch (Throwable e) {
               // fall back to a silent mixer
            }
         }

         return new SoundMixer();
      } else {
         throw new IllegalArgumentException();
      }
   }

   /**
    * Same effect as resetSoundTree on the node and its subtree.
    */
   static final void clearSoundTree(AudioStream soundNode) {
      soundNode.active = false;
      if(soundNode.timer != null) {
         soundNode.timer.indexValue = 0;
      }

      for(AudioStream child = soundNode.getFirstEffect(); child != null; child = soundNode.getNextEffect()) {
         resetSoundTree(child);
      }

   }

   /**
    * Produces one block exactly like mixSamples, including the priority pass and the credit
    * refill.
    */
   final void mixSampleChunk(int[] buffer, int sampleCount) {
      int remaining = sampleCount;
      if(stereo) {
         remaining = sampleCount << 1;
      }

      Arrays.fill(buffer, 0, remaining, 0);
      this.sampleCredit -= sampleCount;
      if(this.activeSound != null && this.sampleCredit <= 0) {
         this.sampleCredit += sampleRate >> 0x4;
         resetSoundTree(this.activeSound);
         this.insertSoundNode(this.activeSound, this.activeSound.level());
         int totalCost = 0;
         int slotMask = 0xFF;
         int level = 7;

         // walk the priority slots from highest to lowest, activating nodes until the cost budget is spent
         levels:
         while(slotMask != 0) {
            int slot;
            int depthOffset;
            if(level < 0) {
               slot = level & 3;
               depthOffset = -(level >> 2);
            } else {
               slot = level;
               depthOffset = 0;
            }

            int bit = slotMask >>> slot & NIBBLE_ONES;

            scan:
            while(true) {
               if(bit == 0) {
                  --level;
                  continue levels;
               }

               if((bit & 1) != 0) {
                  slotMask &= ~(1 << slot);
                  AudioStream prev = null;
                  AudioStream node = this.slotHeads[slot];

                  while(node != null) {
                     SoundTimer timer = node.timer;
                     if(timer != null && timer.indexValue > depthOffset) {
                        slotMask |= 1 << slot;
                        prev = node;
                        node = node.next;
                        continue;
                     }

                     node.active = true;
                     int nodeCost = node.getDelay();
                     totalCost += nodeCost;
                     if(timer != null) {
                        timer.indexValue += nodeCost;
                     }

                     if(totalCost >= this.mixLimit) {
                        break scan;
                     }

                     AudioStream firstChild = node.getFirstEffect();
                     if(firstChild != null) {
                        int weight = node.priority;

                        for(; firstChild != null; firstChild = node.getNextEffect()) {
                           this.insertSoundNode(firstChild, weight * firstChild.level() >> 8);
                        }
                     }

                     AudioStream nextNode = node.next;
                     node.next = null;
                     if(prev == null) {
                        this.slotHeads[slot] = nextNode;
                     } else {
                        prev.next = nextNode;
                     }

                     if(nextNode == null) {
                        this.slotTails[slot] = prev;
                     }

                     node = nextNode;
                  }
               }

               slot += 4;
               ++depthOffset;
               bit >>>= 4;
            }

            break;
         }

         for(level = 0; level < voiceSlots; level++) {
            AudioStream head = this.slotHeads[level];
            this.slotHeads[level] = this.slotTails[level] = null;

            AudioStream nextNode;
            for(; head != null; head = nextNode) {
               nextNode = head.next;
               head.next = null;
            }
         }
      }

      if(this.sampleCredit < 0) {
         this.sampleCredit = 0;
      }

      if(this.activeSound != null) {
         this.activeSound.mixInto(buffer, 0, sampleCount);
      }

      this.lastMixTime = LoadMode.getAdjustedTime(-1631900289);
   }

   /**
    * Same effect as resetSoundTree on the node and its subtree.
    */
   static final void purgeSoundTree(AudioStream soundNode) {
      soundNode.active = false;
      if(soundNode.timer != null) {
         soundNode.timer.indexValue = 0;
      }

      for(AudioStream child = soundNode.getFirstEffect(); child != null; child = soundNode.getNextEffect()) {
         resetSoundTree(child);
      }

   }

   // appends the node to the slot chosen by priority >> 5
   final void insertSoundNode(AudioStream soundNode, int priority) {
      // Priorities 0..255 give slots 0..7; a negative priority or one of 256 or more would index
      // outside the arrays. Appending at the tail keeps insertion order, so a pass walks each slot
      // first in, first out.
      int slot      = priority >> 5;
      AudioStream tail = this.slotTails[slot];
      if(tail == null) {
         this.slotHeads[slot] = soundNode;
      } else {
         tail.next = soundNode;
      }

      this.slotTails[slot] = soundNode;
      // The stored priority is the weight that this node's children are scaled by during the pass.
      soundNode.priority = priority;
   }

   /**
    * Same effect as resetSoundTree on the node and its subtree.
    */
   static final void disableSoundTree(AudioStream soundNode) {
      soundNode.active = false;
      if(soundNode.timer != null) {
         soundNode.timer.indexValue = 0;
      }

      for(AudioStream child = soundNode.getFirstEffect(); child != null; child = soundNode.getNextEffect()) {
         resetSoundTree(child);
      }

   }

   /**
    * Hook that the factories call with the caller's component before the buffer is sized; the base
    * does nothing.
    */
   void attachOutput(Component component) throws Exception {
   }

   /**
    * Same appending as insertSoundNode.
    */
   final void addSoundNode(AudioStream soundNode, int priority) {
      int slot      = priority >> 5;
      AudioStream tail = this.slotTails[slot];
      if(tail == null) {
         this.slotHeads[slot] = soundNode;
      } else {
         tail.next = soundNode;
      }

      this.slotTails[slot] = soundNode;
      soundNode.priority = priority;
   }

   /**
    * Same appending as insertSoundNode.
    */
   final void linkSoundNode(AudioStream soundNode, int priority) {
      int slot      = priority >> 5;
      AudioStream tail = this.slotTails[slot];
      if(tail == null) {
         this.slotHeads[slot] = soundNode;
      } else {
         tail.next = soundNode;
      }

      this.slotTails[slot] = soundNode;
      soundNode.priority = priority;
   }

   /**
    * Produces one block exactly like mixSamples, including the priority pass and the credit
    * refill.
    */
   final void renderSamples(int[] buffer, int sampleCount) {
      int remaining = sampleCount;
      if(stereo) {
         remaining = sampleCount << 1;
      }

      Arrays.fill(buffer, 0, remaining, 0);
      this.sampleCredit -= sampleCount;
      if(this.activeSound != null && this.sampleCredit <= 0) {
         this.sampleCredit += sampleRate >> 0x4;
         resetSoundTree(this.activeSound);
         this.insertSoundNode(this.activeSound, this.activeSound.level());
         int totalCost = 0;
         int slotMask = 0xFF;
         int level = 7;

         // walk the priority slots from highest to lowest, activating nodes until the cost budget is spent
         levels:
         while(slotMask != 0) {
            int slot;
            int depthOffset;
            if(level < 0) {
               slot = level & 3;
               depthOffset = -(level >> 2);
            } else {
               slot = level;
               depthOffset = 0;
            }

            int bit = slotMask >>> slot & NIBBLE_ONES;

            scan:
            while(true) {
               if(bit == 0) {
                  --level;
                  continue levels;
               }

               if((bit & 1) != 0) {
                  slotMask &= ~(1 << slot);
                  AudioStream prev = null;
                  AudioStream node = this.slotHeads[slot];

                  while(node != null) {
                     SoundTimer timer = node.timer;
                     if(timer != null && timer.indexValue > depthOffset) {
                        slotMask |= 1 << slot;
                        prev = node;
                        node = node.next;
                        continue;
                     }

                     node.active = true;
                     int nodeCost = node.getDelay();
                     totalCost += nodeCost;
                     if(timer != null) {
                        timer.indexValue += nodeCost;
                     }

                     if(totalCost >= this.mixLimit) {
                        break scan;
                     }

                     AudioStream firstChild = node.getFirstEffect();
                     if(firstChild != null) {
                        int weight = node.priority;

                        for(; firstChild != null; firstChild = node.getNextEffect()) {
                           this.insertSoundNode(firstChild, weight * firstChild.level() >> 8);
                        }
                     }

                     AudioStream nextNode = node.next;
                     node.next = null;
                     if(prev == null) {
                        this.slotHeads[slot] = nextNode;
                     } else {
                        prev.next = nextNode;
                     }

                     if(nextNode == null) {
                        this.slotTails[slot] = prev;
                     }

                     node = nextNode;
                  }
               }

               slot += 4;
               ++depthOffset;
               bit >>>= 4;
            }

            break;
         }

         for(level = 0; level < voiceSlots; level++) {
            AudioStream head = this.slotHeads[level];
            this.slotHeads[level] = this.slotTails[level] = null;

            AudioStream nextNode;
            for(; head != null; head = nextNode) {
               nextNode = head.next;
               head.next = null;
            }
         }
      }

      if(this.sampleCredit < 0) {
         this.sampleCredit = 0;
      }

      if(this.activeSound != null) {
         this.activeSound.mixInto(buffer, 0, sampleCount);
      }

      this.lastMixTime = LoadMode.getAdjustedTime(2023913687);
   }

   void onAdvance(int samples) throws Exception {
   }

   void onSeek(int position) throws Exception {
   }

   /**
    * Returns bufferSize, as the base getBufferSize does.
    */
   int getMaxBufferSize() throws Exception {
      return this.bufferSize;
   }

   /**
    * Returns bufferSize, as the base getBufferSize does.
    */
   int getBufferCapacity() throws Exception {
      return this.bufferSize;
   }

   /**
    * Same closing steps as stopMixer.
    */
   public final synchronized void closeMixer() {
      this.stopThread(false);
      this.onUnderrun(true);
      this.mixBuffer = null;
      this.closed = true;
   }

   void onSilence() throws Exception {
   }

   void onReset() throws Exception {
   }

   void onEnabled(boolean enabled) {
   }

   void onPause() throws Exception {
   }

   /**
    * Same pump step as advanceMix, with the same thresholds and the same two-second retry.
    */
   public final synchronized void tickMixer() {
      if(!this.closed) {
         long currentTime = LoadMode.getAdjustedTime(947693809);

         try {
            if(currentTime > this.lastMixTime + 0x1770L) {
               this.lastMixTime = currentTime - 0x1770L;
            }

            while(currentTime > this.lastMixTime + 0x1388L) {
               this.advanceSamples(0x100);
               this.lastMixTime += (long)(0x100 * 1000 / sampleRate);
               currentTime = LoadMode.getAdjustedTime(1082677806);
            }
         } catch (Exception e) {
            this.lastMixTime = currentTime;
         }

         if(this.mixBuffer != null) {
            try {
               if(this.retryTime != 0L) {
                  if(currentTime < this.retryTime) {
                     return;
                  }

                  this.resizeBuffer(this.bufferSize);
                  this.retryTime = 0L;
                  this.primed = true;
               }

               int playPos = this.getBufferSize();
               if(this.playPosition - playPos > this.deficit) {
                  this.deficit = this.playPosition - playPos;
               }

               // Fill target as in advanceMix: targetBuffer plus the headroom learned from the
               // deficits.
               int fillTarget = this.targetBuffer + this.bufferOffset;
               if(fillTarget + 0x100 > 0x4000) {
                  fillTarget = 0x3f00;
               }

               if(fillTarget + 0x100 > this.bufferSize) {
                  this.bufferSize += 0x400;
                  if(this.bufferSize > 0x4000) {
                     this.bufferSize = 0x4000;
                  }

                  this.onUnderrun(false);
                  this.resizeBuffer(this.bufferSize);
                  playPos = 0;
                  this.primed = true;
                  if(fillTarget + 0x100 > this.bufferSize) {
                     fillTarget = this.bufferSize - 0x100;
                     this.bufferOffset = fillTarget - this.targetBuffer;
                  }
               }

               while(playPos < fillTarget) {
                  this.mixSamples(this.mixBuffer, 0x100);
                  this.onBlockMixed();
                  playPos += 0x100;
               }

               if(currentTime > this.nextCheckTime) {
                  if(!this.primed) {
                     if(this.deficit == 0 && this.previousDeficit == 0) {
                        this.onUnderrun(false);
                        this.retryTime = currentTime + 0x7d0L;
                        return;
                     }

                     this.bufferOffset = Math.min(this.previousDeficit, this.deficit);
                     this.previousDeficit = this.deficit;
                  } else {
                     this.primed = false;
                  }

                  this.deficit = 0;
                  this.nextCheckTime = currentTime + 0x7d0L;
               }

               this.playPosition = playPos;
            } catch (Exception e) {
               this.onUnderrun(false);
               this.retryTime = currentTime + 0x7d0L;
            }
         }
      }

   }

   void onClose() throws Exception {
   }

   void onPrepare() throws Exception {
   }

   void onDrain() throws Exception {
   }

   void onMute() throws Exception {
   }

   /** Drops the sound being mixed; the mixer goes on with silence until one is added. */
   public final synchronized void clear() {
      this.activeSound = null;
   }

   /** Mixes this sound from now on (as setActiveSound). */
   public final synchronized void add(AudioStream soundNode) {
      this.activeSound = soundNode;
   }
}
