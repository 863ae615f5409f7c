/**
 * Tracks playback of one animation sequence definition: the current frame, a start delay, time
 * spent inside the current frame, loops completed, loop mode and whether playback has ended. The
 * sequence-changing methods load a definition through the shared ModelLoaderHolder.modelLoader and
 * rewind these counters. advanceBy and advanceFrames consume elapsed time, first from the delay
 * and then frame by frame. Draw and flag queries first call isFrameReady, which has primaryWalker
 * (and secondaryWalker when hasSecondary) prepare data for the current frame, then hand that data
 * to a Model; steps that move the frame or swap the sequence end with resetFrameStates so the
 * walkers rebuild it. Many public methods are thin aliases of one another, and static helpers
 * steer a vector toward a target, pick an NPC's sequence from per-slot ids, replace the shared
 * loader and close the shared connection.
 */
public class AnimationState {
   // Integer fields hold values scaled by fixed multipliers; every read and write goes through the matching constant.
   boolean hasSecondary = false;
   /**
    * Prepares data from sequence.secondaryFrameIds; it is drawn only after its finished flag is
    * set.
    */
   PathWalker secondaryWalker;
   /**
    * Prepares data from sequence.frameIds for the current frame; its tiles, localPosition and
    * nextTileIndex feed the Model draw calls and its moveFlags feed getFrameIds.
    */
   PathWalker primaryWalker;
   /**
    * Start delay still to run before frames advance; written as value * -76507409 and read as
    * value * 801855503. While it is nonzero isTimed and its aliases report true.
    */
   int remainingTime;
   /**
    * Time already spent inside the current frame, carried from one advance call to the next;
    * written with 467852897, read with -140360287, and passed to the draw calls with the frame's
    * duration.
    */
   int leftoverTime;
   /**
    * Index into sequence.frameIds and frameDurations, read as frameIndex * 701594773 and written
    * with 919826109, so adding 919826109 moves one frame forward, as the advance loop relies on.
    */
   int frameIndex;
   /**
    * Second index passed with frameIndex to the walkers; it is derived from frameIndex after each
    * change, read with -1566420951, and set to the stored value 20296679 whenever the derived
    * index falls outside frameIds.
    */
   int previousFrameIndex;
   /**
    * Loops completed, counted only while loopMode reads 0; written in steps of 57833347 and read
    * with 1910624043. Playback ends once it reaches sequence.elevation read with -649095879.
    */
   int loopCount;
   /**
    * Values getMode returns for loopMode. The advance code tests only two: 0 makes it count loops,
    * and 2 stops frameIndex from being moved back when it runs past the last frame.
    */
   public static final int LOOP_MODE_ONCE = 2;
   public static final int LOOP_MODE_BOUNCE = 1;
   /**
    * When the derived second index runs past the last frame and sequence.width reads -1, this flag
    * sends it to 0 instead of subtracting the width-based amount.
    */
   boolean wrapToStart = false;
   /**
    * The playing definition, or null when stopped; frameIds, frameDurations, width, elevation and
    * tweened are all read from it.
    */
   ObjectDefinition5 sequence;
   public static final int LOOP_MODE_REPEAT = 0;
   /**
    * Set when the advance loop runs out of frames or loops; cleared by every sequence change and
    * rewind.
    */
   boolean ended = false;
   /**
    * Written with -421712663 and read with 585526105.
    */
   int loopMode = 0;
   public static EntryTable3 entryTable;

   /**
    * Overwrites only the start delay and leaves frame position and walkers alone; the second
    * argument is ignored.
    */
   public final void setRemainingTime(int delay, int dummy) {
      this.remainingTime = delay * -76507409;
   }

   /**
    * Does nothing when sequenceId is already playing. Otherwise -1 clears the sequence, and any
    * other id loads its definition and restarts playback with the given delay, loop mode and wrap
    * flag; either way the walkers are reset afterward. The byte argument is ignored.
    */
   final void changeSequenceInternal(int sequenceId, int delay, int mode, boolean randomStart, boolean wrap, byte dummy) {
      // Comparing against the current id means a repeated request for the playing sequence keeps
      // its frame position instead of restarting it.
      if(sequenceId != this.getSequenceId(-1008980100)) {
         if(sequenceId != -1) {
            if(this.sequence == null || sequenceId != -1487283851 * this.sequence.reservedInt) {
               this.sequence = ModelLoaderHolder.modelLoader.getModel(sequenceId, 296255383);
            } else if(this.sequence.rotation * -2019599237 == 0) {
               return;
            }

            // Fresh playback: the loop tally is cleared and delay and mode are stored in scaled
            // form.
            this.loopCount = 0;
            this.remainingTime = delay * -76507409;
            this.loopMode = mode * -421712663;
            this.wrapToStart = wrap;
            // randomStart picks a random frame and a random offset within it. Example: with 4
            // frames and Math.random() returning 0.6, the frame is (int)2.4 = 2.
            if(randomStart) {
               this.frameIndex = (int)(Math.random() * (double)this.sequence.frameIds.length) * 919826109;
               // The offset is a fraction of the chosen frame's duration, so for a positive
               // duration it is always below it.
               this.leftoverTime = (int)(Math.random() * (double)this.sequence.frameDurations[this.frameIndex * 701594773]) * 467852897;
            } else {
               this.frameIndex = 0;
               this.leftoverTime = 0;
            }

            // The second index is recomputed for the new start frame; an out-of-range result takes
            // the fixed stored value below.
            this.previousFrameIndex = -20296679 + 1778607757 * this.frameIndex;
            if(this.previousFrameIndex * -1566420951 < 0 || this.previousFrameIndex * -1566420951 >= this.sequence.frameIds.length) {
               this.previousFrameIndex = 20296679;
            }

            // With no delay the start frame counts as entered at once; with a delay, the advance
            // methods call onFrameEntered when the delay is used up.
            if(this.remainingTime * 801855503 == 0) {
               this.onFrameEntered(this.sequence, this.frameIndex * 701594773, (byte)1);
            }

            this.ended = false;
         } else {
            // -1 stops playback: the id queries then report -1, and the advance and null-checking
            // draw methods do nothing.
            this.sequence = null;
         }

         // Walkers are cleared after any change so the next readiness check rebuilds frame data
         // for the new position.
         this.resetFrameStates((byte)54);
      }

   }

   /**
    * Runs the same steps as changeSequenceInternal, without its ignored byte argument.
    */
   final void changeSequence(int sequenceId, int delay, int mode, boolean randomStart, boolean wrap) {
      if(sequenceId != this.getSequenceId(-428662756)) {
         if(sequenceId != -1) {
            if(this.sequence == null || sequenceId != -1487283851 * this.sequence.reservedInt) {
               this.sequence = ModelLoaderHolder.modelLoader.getModel(sequenceId, 865248320);
            } else if(this.sequence.rotation * -2019599237 == 0) {
               return;
            }

            this.loopCount = 0;
            this.remainingTime = delay * -76507409;
            this.loopMode = mode * -421712663;
            this.wrapToStart = wrap;
            if(randomStart) {
               this.frameIndex = (int)(Math.random() * (double)this.sequence.frameIds.length) * 919826109;
               this.leftoverTime = (int)(Math.random() * (double)this.sequence.frameDurations[this.frameIndex * 701594773]) * 467852897;
            } else {
               this.frameIndex = 0;
               this.leftoverTime = 0;
            }

            this.previousFrameIndex = -20296679 + 1778607757 * this.frameIndex;
            if(this.previousFrameIndex * -1566420951 < 0 || this.previousFrameIndex * -1566420951 >= this.sequence.frameIds.length) {
               this.previousFrameIndex = 20296679;
            }

            if(this.remainingTime * 801855503 == 0) {
               this.onFrameEntered(this.sequence, this.frameIndex * 701594773, (byte)1);
            }

            this.ended = false;
         } else {
            this.sequence = null;
         }

         this.resetFrameStates((byte)73);
      }

   }

   /**
    * Starts with no delay, loop mode 0 and wrapToStart off; the int argument is ignored.
    */
   public final void playSequence(int sequenceId, boolean randomStart, int dummy) {
      this.setSequence(sequenceId, 0, 0, randomStart, -1231779475);
   }

   /**
    * Clears only the loop tally, so a counting sequence gets its full allowance of loops again
    * without its frame moving.
    */
   public final void resetLoopTally() {
      this.loopCount = 0;
   }

   /**
    * True while the start delay has not run out; advance calls then only shrink the delay.
    */
   public final boolean isTimed() {
      return this.remainingTime * 801855503 != 0;
   }

   public final boolean isActive() {
      return this.sequence != null;
   }

   /**
    * No delay and loop mode 0, with the caller's wrap flag.
    */
   public final void setSequenceWithFlags(int sequenceId, boolean randomStart, boolean wrap) {
      this.changeSequenceInternal(sequenceId, 0, 0, randomStart, wrap, (byte)2);
   }

   /**
    * Every alias that takes a delay or mode goes through here with wrapToStart off; the int
    * argument is ignored.
    */
   public final void setSequence(int sequenceId, int delay, int mode, boolean randomStart, int dummy) {
      this.changeSequenceInternal(sequenceId, delay, mode, randomStart, false, (byte)98);
   }

   /**
    * reservedInt, read with -1487283851, is the value the sequence-changing methods compare
    * request ids against; -1 when nothing plays.
    */
   public final int getActiveSequenceId() {
      return this.sequence != null?this.sequence.reservedInt * -1487283851:-1;
   }

   /**
    * ORs the walkers' moveFlags for the current frame, the secondary walker's only when it exists
    * and the sequence has secondary frames; 0 when the frame is not ready. Example: primary flags
    * 0b0101 and secondary 0b0010 give 0b0111. isFrameReady also advances the walkers, so this
    * query has that side effect. The argument is ignored.
    */
   public final int getFrameIds(int dummy) {
      if(this.isFrameReady(924349867)) {
         int mask = 0;
         if(this.isFrameReady(2039061438)) {
            mask |= 1057925547 * this.primaryWalker.moveFlags;
            if(this.hasSecondary && this.sequence.secondaryFrameIds != null) {
               mask |= 1057925547 * this.secondaryWalker.moveFlags;
            }
         }

         return mask;
      } else {
         return 0;
      }
   }

   public final ObjectDefinition5 getActiveSequence() {
      return this.sequence;
   }

   public final int getRemainingTicks() {
      return 801855503 * this.remainingTime;
   }

   /**
    * Rewinds the current sequence to frame 0 with a new delay, keeping the sequence, loop mode and
    * wrap flag. It needs a sequence with frameIds, since frameIds.length is read before any null
    * test; the second index is chosen by whether there is more than one frame.
    */
   public final void resetSequence(int delay, int dummy) {
      this.frameIndex = 0;
      this.previousFrameIndex = -20296679 * (this.sequence.frameIds.length > 1?1:-1);
      this.leftoverTime = 0;
      this.ended = false;
      this.remainingTime = delay * -76507409;
      this.loopCount = 0;
      // The non-short-circuit & evaluates both sides; the frame hook and walker reset run only
      // when frameIds exist.
      if(this.sequence != null & this.sequence.frameIds != null) {
         this.onFrameEntered(this.sequence, this.frameIndex * 701594773, (byte)1);
         this.resetFrameStates((byte)115);
      }

   }

   /**
    * Goes through setSequence, so an id that is already playing keeps its frame; resetSequence is
    * the call that rewinds it.
    */
   public final void restartSequence(int sequenceId, int delay) {
      this.setSequence(sequenceId, delay, 0, false, -1231779475);
   }

   public final void clearLoopCount() {
      this.loopCount = 0;
   }

   /**
    * Same as restartSequence, playNow and playWithDelay: the given delay, loop mode 0 and no
    * random start.
    */
   public final void playImmediately(int sequenceId, int delay) {
      this.setSequence(sequenceId, delay, 0, false, -1231779475);
   }

   public final void playWithFlag(int sequenceId, boolean randomStart) {
      this.setSequence(sequenceId, 0, 0, randomStart, -1231779475);
   }

   /**
    * Same as setSequenceWithFlags.
    */
   public final void setSequenceWithFlagsAlt(int sequenceId, boolean randomStart, boolean wrap) {
      this.changeSequenceInternal(sequenceId, 0, 0, randomStart, wrap, (byte)-61);
   }

   public final void playNow(int sequenceId, int delay) {
      this.setSequence(sequenceId, delay, 0, false, -1231779475);
   }

   /**
    * Runs the same steps as changeSequenceInternal.
    */
   final void changeSequenceDirect(int sequenceId, int delay, int mode, boolean randomStart, boolean wrap) {
      if(sequenceId != this.getSequenceId(-49466471)) {
         if(sequenceId != -1) {
            if(this.sequence == null || sequenceId != -1487283851 * this.sequence.reservedInt) {
               this.sequence = ModelLoaderHolder.modelLoader.getModel(sequenceId, 1066377833);
            } else if(this.sequence.rotation * -2019599237 == 0) {
               return;
            }

            this.loopCount = 0;
            this.remainingTime = delay * -76507409;
            this.loopMode = mode * -421712663;
            this.wrapToStart = wrap;
            if(randomStart) {
               this.frameIndex = (int)(Math.random() * (double)this.sequence.frameIds.length) * 919826109;
               this.leftoverTime = (int)(Math.random() * (double)this.sequence.frameDurations[this.frameIndex * 701594773]) * 467852897;
            } else {
               this.frameIndex = 0;
               this.leftoverTime = 0;
            }

            this.previousFrameIndex = -20296679 + 1778607757 * this.frameIndex;
            if(this.previousFrameIndex * -1566420951 < 0 || this.previousFrameIndex * -1566420951 >= this.sequence.frameIds.length) {
               this.previousFrameIndex = 20296679;
            }

            if(this.remainingTime * 801855503 == 0) {
               this.onFrameEntered(this.sequence, this.frameIndex * 701594773, (byte)1);
            }

            this.ended = false;
         } else {
            this.sequence = null;
         }

         this.resetFrameStates((byte)28);
      }

   }

   /**
    * Called with the logical frame index each time a frame becomes current: on start without
    * delay, when the delay runs out, on rewind and for each step of the normal advance loop. It is
    * empty here and not final, so a subclass can override it.
    */
   void onFrameEntered(ObjectDefinition5 definition, int frame, byte dummy) {
   }

   public final boolean isDelayActive() {
      return this.remainingTime * 801855503 != 0;
   }

   /**
    * Poses model from primaryWalker's data, passing leftoverTime, the current frame's duration,
    * both flag values and sequence.tweened; the secondary layer follows only once its walker
    * reports finished. sequence must be non-null, as it is read before any check; the last
    * argument is ignored.
    */
   public final void drawFrame(Model model, int flags, int extraFlags, int dummy) {
      if(this.sequence.frameIds != null && this.isFrameReady(1327820850)) {
         model.drawAnimated(this.primaryWalker.primaryTile, 30497001 * this.primaryWalker.localPosition, this.primaryWalker.secondaryTile, -1152685015 * this.primaryWalker.nextTileIndex, this.leftoverTime * -140360287, this.sequence.frameDurations[701594773 * this.frameIndex], flags, extraFlags, this.sequence.tweened, null);
         if(this.hasSecondary && this.sequence.secondaryFrameIds != null && this.secondaryWalker.finished) {
            model.drawAnimated(this.secondaryWalker.primaryTile, 30497001 * this.secondaryWalker.localPosition, this.secondaryWalker.secondaryTile, this.secondaryWalker.nextTileIndex * -1152685015, this.leftoverTime * -140360287, this.sequence.frameDurations[701594773 * this.frameIndex], flags, extraFlags, this.sequence.tweened, null);
         }

      }
   }

   /**
    * Copies playback position from other and shares its definition object, then resets this
    * object's walkers so they rebuild data for the copied position. loopMode, wrapToStart and the
    * walkers themselves are not copied; both objects use the same scaling, so the "* 1" copies
    * need no conversion.
    */
   public final void set(AnimationState other) {
      this.sequence = other.sequence;
      this.ended = other.ended;
      this.hasSecondary = other.hasSecondary;
      this.remainingTime = other.remainingTime * 1;
      this.loopCount = other.loopCount * 1;
      this.frameIndex = 1 * other.frameIndex;
      this.previousFrameIndex = other.previousFrameIndex * 1;
      this.leftoverTime = 1 * other.leftoverTime;
      this.resetFrameStates((byte)9);
   }

   public final boolean isFinished() {
      return this.ended;
   }

   public final boolean isDone() {
      return this.ended;
   }

   public final int getDelayRemaining() {
      return 801855503 * this.remainingTime;
   }

   /**
    * Same as drawFrame without the ignored argument.
    */
   public final void drawFrameAt(Model model, int flags, int extraFlags) {
      if(this.sequence.frameIds != null && this.isFrameReady(-401963167)) {
         model.drawAnimated(this.primaryWalker.primaryTile, 30497001 * this.primaryWalker.localPosition, this.primaryWalker.secondaryTile, -1152685015 * this.primaryWalker.nextTileIndex, this.leftoverTime * -140360287, this.sequence.frameDurations[701594773 * this.frameIndex], flags, extraFlags, this.sequence.tweened, null);
         if(this.hasSecondary && this.sequence.secondaryFrameIds != null && this.secondaryWalker.finished) {
            model.drawAnimated(this.secondaryWalker.primaryTile, 30497001 * this.secondaryWalker.localPosition, this.secondaryWalker.secondaryTile, this.secondaryWalker.nextTileIndex * -1152685015, this.leftoverTime * -140360287, this.sequence.frameDurations[701594773 * this.frameIndex], flags, extraFlags, this.sequence.tweened, null);
         }

      }
   }

   void onSequenceSet(ObjectDefinition5 definition, int dummy) {
   }

   public final boolean hasSequence(int dummy) {
      return this.sequence != null;
   }

   public final int getTimeRemaining() {
      return 801855503 * this.remainingTime;
   }

   /**
    * Same copy as set(AnimationState).
    */
   public final void copyStateFrom(AnimationState other, int dummy) {
      this.sequence = other.sequence;
      this.ended = other.ended;
      this.hasSecondary = other.hasSecondary;
      this.remainingTime = other.remainingTime * 1;
      this.loopCount = other.loopCount * 1;
      this.frameIndex = 1 * other.frameIndex;
      this.previousFrameIndex = other.previousFrameIndex * 1;
      this.leftoverTime = 1 * other.leftoverTime;
      this.resetFrameStates((byte)55);
   }

   /**
    * Advances playback by elapsed time units and returns true when the shown frame changed, the
    * sequence tweens, or ObjectDefinition5.forceRedraw is set. A null sequence or zero
    * elapsed returns false and changes nothing. The start delay is used up first. For example,
    * with delay 30 and elapsed 50, the delay drops to 0 and the remaining 20 go to frames.
    */
   public final boolean advanceBy(int elapsed) {
      // With no sequence or no elapsed time nothing changes, walkers included.
      if(this.sequence != null && elapsed != 0) {
         // If the delay covers all of elapsed, even exactly, it is reduced and the call returns
         // without touching frames.
         if(this.remainingTime * 801855503 > 0) {
            if(this.remainingTime * 801855503 >= elapsed) {
               this.remainingTime -= elapsed * -76507409;
               return false;
            }

            // The surplus over the delay becomes frame time, and the current frame counts as
            // entered now.
            elapsed -= this.remainingTime * 801855503;
            this.remainingTime = 0;
            this.onFrameEntered(this.sequence, this.frameIndex * 701594773, (byte)1);
         }

         // From here elapsed is measured from the start of the current frame.
         elapsed += this.leftoverTime * -140360287;
         // Tweened sequences and the global forceRedraw flag report a change even when the frame
         // index stays put.
         boolean changed = ObjectDefinition5.forceRedraw | this.sequence.tweened;
         // Fast path for jumps over 100 units when the last width frames loop. Example: 6 frames
         // of 10, width 2, frame 0, elapsed 135: the while loop passes frames 0 to 3, leaving 95
         // at frame 4; the loop lasts 20, so mode 0 adds 4 loops and 95 % 20 leaves 15; the normal
         // loop below then moves to frame 5 with 5 left.
         if(elapsed > 100 && this.sequence.width * 39448415 > 0) {
            int loopStart = this.sequence.frameIds.length - this.sequence.width * 39448415;

            // Frames before the looping tail are passed one by one; onFrameEntered is not called
            // for them.
            while(this.frameIndex * 701594773 < loopStart && elapsed > this.sequence.frameDurations[this.frameIndex * 701594773]) {
               elapsed -= this.sequence.frameDurations[this.frameIndex * 701594773];
               this.frameIndex += 919826109;
            }

            // Whole loops are folded out only once the index has reached the looping tail.
            if(this.frameIndex * 701594773 >= loopStart) {
               int loopDuration = 0;

               for(int i = loopStart; i < this.sequence.frameIds.length; ++i) {
                  loopDuration += this.sequence.frameDurations[i];
               }

               if(this.loopMode * 585526105 == 0) {
                  // elapsed / loopDuration is the number of complete passes skipped; only loop
                  // mode 0 counts them.
                  this.loopCount += 57833347 * (elapsed / loopDuration);
               }

               elapsed %= loopDuration;
            }

            // Recomputes the second index after the jump; past the end it goes to 0 (width -1 with
            // wrapToStart) or has a width-based amount subtracted, and a result still outside
            // frameIds takes the fixed stored value.
            this.previousFrameIndex = -20296679 + this.frameIndex * 1778607757;
            if(this.previousFrameIndex * -1566420951 >= this.sequence.frameIds.length) {
               if(-1 == this.sequence.width * 39448415 && this.wrapToStart) {
                  this.previousFrameIndex = 0;
               } else {
                  this.previousFrameIndex -= 281973831 * this.sequence.width;
               }

               if(this.previousFrameIndex * -1566420951 < 0 || this.previousFrameIndex * -1566420951 >= this.sequence.frameIds.length) {
                  this.previousFrameIndex = 20296679;
               }
            }

            // A fast-path jump always counts as a change.
            changed = true;
         }

         // Normal stepping: while the time exceeds the current frame's duration, move to the next
         // frame. A time exactly equal to the duration stays on the frame, because the test is
         // strict.
         while(elapsed > this.sequence.frameDurations[this.frameIndex * 701594773]) {
            changed = true;
            // Pre-increment followed by "- 1" subtracts the duration of the frame being left, not
            // the new one.
            elapsed -= this.sequence.frameDurations[(this.frameIndex += 919826109) * 701594773 - 1];
            // Ran past the last frame. With width -1 or loop mode 2 the index stays past the end,
            // and the check below then ends playback.
            if(this.frameIndex * 701594773 >= this.sequence.frameIds.length) {
               if(-1 != 39448415 * this.sequence.width && 585526105 * this.loopMode != 2) {
                  // Subtracts a width-based amount from frameIndex; in loop mode 0 each such move
                  // counts one loop.
                  this.frameIndex -= -1232237789 * this.sequence.width;
                  if(this.loopMode * 585526105 == 0) {
                     this.loopCount += 57833347;
                  }
               }

               // Playback ends when the loop tally reaches sequence.elevation or the index is
               // still outside frameIds; the loop stops at once, and the remaining time is still
               // stored as leftoverTime below.
               if(this.loopCount * 1910624043 >= -649095879 * this.sequence.elevation || this.frameIndex * 701594773 < 0 || this.frameIndex * 701594773 >= this.sequence.frameIds.length) {
                  this.ended = true;
                  break;
               }
            }

            // Fires for each frame stepped through, so one large elapsed value fires it for every
            // intermediate frame.
            this.onFrameEntered(this.sequence, this.frameIndex * 701594773, (byte)1);
            // Same recompute of the second index as on the fast path.
            this.previousFrameIndex = this.frameIndex * 1778607757 - 20296679;
            if(this.previousFrameIndex * -1566420951 >= this.sequence.frameIds.length) {
               if(this.sequence.width * 39448415 == -1 && this.wrapToStart) {
                  this.previousFrameIndex = 0;
               } else {
                  this.previousFrameIndex -= 281973831 * this.sequence.width;
               }

               if(this.previousFrameIndex * -1566420951 < 0 || this.previousFrameIndex * -1566420951 >= this.sequence.frameIds.length) {
                  this.previousFrameIndex = 20296679;
               }
            }
         }

         // Whatever is left is the time spent inside the frame now current.
         this.leftoverTime = elapsed * 467852897;
         // Walkers are reset only on change, so their prepared data survives calls that stay on
         // the same frame.
         if(changed) {
            this.resetFrameStates((byte)112);
         }

         return changed;
      } else {
         return false;
      }
   }

   public final ObjectDefinition5 getSequence(byte dummy) {
      return this.sequence;
   }

   /**
    * Same steps as resetSequence.
    */
   public final void resetToStart(int delay) {
      this.frameIndex = 0;
      this.previousFrameIndex = -20296679 * (this.sequence.frameIds.length > 1?1:-1);
      this.leftoverTime = 0;
      this.ended = false;
      this.remainingTime = delay * -76507409;
      this.loopCount = 0;
      if(this.sequence != null & this.sequence.frameIds != null) {
         this.onFrameEntered(this.sequence, this.frameIndex * 701594773, (byte)1);
         this.resetFrameStates((byte)18);
      }

   }

   /**
    * Same copy as set(AnimationState).
    */
   public final void duplicateState(AnimationState other) {
      this.sequence = other.sequence;
      this.ended = other.ended;
      this.hasSecondary = other.hasSecondary;
      this.remainingTime = other.remainingTime * 1;
      this.loopCount = other.loopCount * 1;
      this.frameIndex = 1 * other.frameIndex;
      this.previousFrameIndex = other.previousFrameIndex * 1;
      this.leftoverTime = 1 * other.leftoverTime;
      this.resetFrameStates((byte)105);
   }

   public final void resetLoopCount(int dummy) {
      this.loopCount = 0;
   }

   /**
    * Unlike drawFrame it checks sequence for null itself, and it calls Model.drawFrame with one
    * flags value and no extra flags. The int argument is ignored.
    */
   public final void renderSequenceAt(Model model, int flags, int dummy) {
      if(this.sequence != null && this.sequence.frameIds != null && this.isFrameReady(1013921522)) {
         model.drawFrame(this.primaryWalker.primaryTile, 30497001 * this.primaryWalker.localPosition, this.primaryWalker.secondaryTile, this.primaryWalker.nextTileIndex * -1152685015, -140360287 * this.leftoverTime, this.sequence.frameDurations[this.frameIndex * 701594773], flags, this.sequence.tweened);
         if(this.hasSecondary && this.sequence.secondaryFrameIds != null && this.secondaryWalker.finished) {
            model.drawFrame(this.secondaryWalker.primaryTile, 30497001 * this.secondaryWalker.localPosition, this.secondaryWalker.secondaryTile, -1152685015 * this.secondaryWalker.nextTileIndex, this.leftoverTime * -140360287, this.sequence.frameDurations[701594773 * this.frameIndex], flags, this.sequence.tweened);
         }

      }
   }

   /**
    * Asks primaryWalker to prepare data for frameIndex and the second index from
    * sequence.frameIds. The secondary walker is advanced only after the primary reports ready, and
    * its own result does not affect the return value. With no sequence it returns false. The
    * argument is ignored.
    */
   final boolean isFrameReady(int dummy) {
      if(this.sequence != null) {
         boolean ready = this.primaryWalker.advancePath(ModelLoaderHolder.modelLoader, this.sequence, 701594773 * this.frameIndex, -1566420951 * this.previousFrameIndex, this.sequence.frameIds, 1305327915);
         if(ready && this.hasSecondary && this.sequence.secondaryFrameIds != null) {
            this.secondaryWalker.advancePath(ModelLoaderHolder.modelLoader, this.sequence, this.frameIndex * 701594773, -1566420951 * this.previousFrameIndex, this.sequence.secondaryFrameIds, -233400120);
         }

         return ready;
      } else {
         return false;
      }
   }

   /**
    * Same as renderSequenceAt without the ignored argument.
    */
   public final void renderSequence(Model model, int flags) {
      if(this.sequence != null && this.sequence.frameIds != null && this.isFrameReady(-488266753)) {
         model.drawFrame(this.primaryWalker.primaryTile, 30497001 * this.primaryWalker.localPosition, this.primaryWalker.secondaryTile, this.primaryWalker.nextTileIndex * -1152685015, -140360287 * this.leftoverTime, this.sequence.frameDurations[this.frameIndex * 701594773], flags, this.sequence.tweened);
         if(this.hasSecondary && this.sequence.secondaryFrameIds != null && this.secondaryWalker.finished) {
            model.drawFrame(this.secondaryWalker.primaryTile, 30497001 * this.secondaryWalker.localPosition, this.secondaryWalker.secondaryTile, -1152685015 * this.secondaryWalker.nextTileIndex, this.leftoverTime * -140360287, this.sequence.frameDurations[701594773 * this.frameIndex], flags, this.sequence.tweened);
         }

      }
   }

   /**
    * Same steps as resetSequence.
    */
   public final void restartWithB(int delay) {
      this.frameIndex = 0;
      this.previousFrameIndex = -20296679 * (this.sequence.frameIds.length > 1?1:-1);
      this.leftoverTime = 0;
      this.ended = false;
      this.remainingTime = delay * -76507409;
      this.loopCount = 0;
      if(this.sequence != null & this.sequence.frameIds != null) {
         this.onFrameEntered(this.sequence, this.frameIndex * 701594773, (byte)1);
         this.resetFrameStates((byte)43);
      }

   }

   /**
    * Resets the primary walker and, when present, the secondary one, as resetFrameStates does.
    */
   final void clearPrimary() {
      this.primaryWalker.resetForIndex(1369082333);
      if(this.hasSecondary) {
         this.secondaryWalker.resetForIndex(1369082333);
      }

   }

   /**
    * Resets both walkers, as clearPrimary and resetFrameStates do.
    */
   final void clearSecondary() {
      this.primaryWalker.resetForIndex(1369082333);
      if(this.hasSecondary) {
         this.secondaryWalker.resetForIndex(1369082333);
      }

   }

   /**
    * Plays sequenceId with no delay and loop mode 0; -1 stops playback.
    */
   public final void play(int sequenceId, int dummy) {
      this.setSequence(sequenceId, 0, 0, false, -1231779475);
   }

   public final boolean hasEnded() {
      return this.ended;
   }

   /**
    * Rewinds the current sequence with no delay; a sequence with frameIds must be set.
    */
   public final void restart(byte dummy) {
      this.resetSequence(0, -1094255369);
   }

   public final boolean isComplete() {
      return this.ended;
   }

   /**
    * Same steps as resetSequence.
    */
   public final void restartWith(int delay) {
      this.frameIndex = 0;
      this.previousFrameIndex = -20296679 * (this.sequence.frameIds.length > 1?1:-1);
      this.leftoverTime = 0;
      this.ended = false;
      this.remainingTime = delay * -76507409;
      this.loopCount = 0;
      if(this.sequence != null & this.sequence.frameIds != null) {
         this.onFrameEntered(this.sequence, this.frameIndex * 701594773, (byte)1);
         this.resetFrameStates((byte)32);
      }

   }

   public final int getRemainingTime() {
      return 801855503 * this.remainingTime;
   }

   /**
    * Same as setSequenceWithFlags; the byte is ignored.
    */
   public final void playCycle(int sequenceId, boolean randomStart, boolean wrap, byte dummy) {
      this.changeSequenceInternal(sequenceId, 0, 0, randomStart, wrap, (byte)-41);
   }

   /**
    * Same steps as resetSequence.
    */
   public final void restartWithAlt(int delay) {
      this.frameIndex = 0;
      this.previousFrameIndex = -20296679 * (this.sequence.frameIds.length > 1?1:-1);
      this.leftoverTime = 0;
      this.ended = false;
      this.remainingTime = delay * -76507409;
      this.loopCount = 0;
      if(this.sequence != null & this.sequence.frameIds != null) {
         this.onFrameEntered(this.sequence, this.frameIndex * 701594773, (byte)1);
         this.resetFrameStates((byte)115);
      }

   }

   /**
    * Same as isFrameReady.
    */
   final boolean isFrameValid() {
      if(this.sequence != null) {
         boolean ready = this.primaryWalker.advancePath(ModelLoaderHolder.modelLoader, this.sequence, 701594773 * this.frameIndex, -1566420951 * this.previousFrameIndex, this.sequence.frameIds, -845920884);
         if(ready && this.hasSecondary && this.sequence.secondaryFrameIds != null) {
            this.secondaryWalker.advancePath(ModelLoaderHolder.modelLoader, this.sequence, this.frameIndex * 701594773, -1566420951 * this.previousFrameIndex, this.sequence.secondaryFrameIds, -2117729084);
         }

         return ready;
      } else {
         return false;
      }
   }

   /**
    * Clears walker progress so the next isFrameReady rebuilds frame data; called after sequence
    * changes, copies, rewinds and advances that change anything. The byte is ignored.
    */
   final void resetFrameStates(byte dummy) {
      this.primaryWalker.resetForIndex(1369082333);
      if(this.hasSecondary) {
         this.secondaryWalker.resetForIndex(1369082333);
      }

   }

   /**
    * Overwrites only the start delay, as setRemainingTime does.
    */
   public final void setRemainingTicks(int delay) {
      this.remainingTime = delay * -76507409;
   }

   public final void playWithDelay(int sequenceId, int delay, byte dummy) {
      this.setSequence(sequenceId, delay, 0, false, -1231779475);
   }

   public final int getCurrentSequenceId() {
      return this.sequence != null?this.sequence.reservedInt * -1487283851:-1;
   }

   /**
    * Id of the playing sequence, or -1; the sequence-changing methods skip requests equal to this.
    * The argument is ignored.
    */
   public final int getSequenceId(int dummy) {
      return this.sequence != null?this.sequence.reservedInt * -1487283851:-1;
   }

   public final ObjectDefinition5 getCurrentSequence() {
      return this.sequence;
   }

   public final boolean hasTimeLeft() {
      return this.remainingTime * 801855503 != 0;
   }

   /**
    * Predicts, without changing state, whether advancing by time would report a change: time first
    * pays off the delay, and if nothing is left the answer is false; otherwise tweened sequences
    * answer true and others compare time plus leftover with the frame's duration. Example: no
    * delay, leftover 3, duration 10, time 8 gives 11 > 10, so true. forceRedraw is not considered.
    * The non-short-circuit | still runs the subtraction when sequence is null, which reads only
    * remainingTime.
    */
   public final boolean needsAdvance(int time, byte dummy) {
      return (this.sequence == null | (time -= this.remainingTime * 801855503) <= 0)?false:this.sequence.tweened | time + -140360287 * this.leftoverTime > this.sequence.frameDurations[701594773 * this.frameIndex];
   }

   public final void playLooped(int sequenceId, boolean randomStart, boolean wrap) {
      this.changeSequenceInternal(sequenceId, 0, 0, randomStart, wrap, (byte)60);
   }

   public final int getTimeLeft() {
      return 801855503 * this.remainingTime;
   }

   /**
    * Same as getFrameIds.
    */
   public final int getFrameMask() {
      if(this.isFrameReady(1036049720)) {
         int mask = 0;
         if(this.isFrameReady(-507632248)) {
            mask |= 1057925547 * this.primaryWalker.moveFlags;
            if(this.hasSecondary && this.sequence.secondaryFrameIds != null) {
               mask |= 1057925547 * this.secondaryWalker.moveFlags;
            }
         }

         return mask;
      } else {
         return 0;
      }
   }

   /**
    * Same as resetFrameStates.
    */
   final void resetState() {
      this.primaryWalker.resetForIndex(1369082333);
      if(this.hasSecondary) {
         this.secondaryWalker.resetForIndex(1369082333);
      }

   }

   /**
    * Same as needsAdvance.
    */
   public final boolean isAdvanceDue(int time) {
      return (this.sequence == null | (time -= this.remainingTime * 801855503) <= 0)?false:this.sequence.tweened | time + -140360287 * this.leftoverTime > this.sequence.frameDurations[701594773 * this.frameIndex];
   }

   /**
    * Calls Model.drawAt with only the walkers' tile and position, passing no frame timing;
    * sequence must be non-null.
    */
   public final void drawAll(Model model) {
      if(this.sequence.frameIds != null && this.isFrameReady(1172399537)) {
         model.drawAt(this.primaryWalker.primaryTile, 30497001 * this.primaryWalker.localPosition);
         if(this.hasSecondary && this.sequence.secondaryFrameIds != null && this.secondaryWalker.finished) {
            model.drawAt(this.secondaryWalker.primaryTile, 30497001 * this.secondaryWalker.localPosition);
         }

      }
   }

   /**
    * Same as drawAll.
    */
   public final void drawFrameBase(Model model, int dummy) {
      if(this.sequence.frameIds != null && this.isFrameReady(564756405)) {
         model.drawAt(this.primaryWalker.primaryTile, 30497001 * this.primaryWalker.localPosition);
         if(this.hasSecondary && this.sequence.secondaryFrameIds != null && this.secondaryWalker.finished) {
            model.drawAt(this.secondaryWalker.primaryTile, 30497001 * this.secondaryWalker.localPosition);
         }

      }
   }

   /**
    * Same algorithm as advanceBy, step for step; the byte is ignored.
    */
   public final boolean advanceFrames(int elapsed, byte dummy) {
      if(this.sequence != null && elapsed != 0) {
         if(this.remainingTime * 801855503 > 0) {
            if(this.remainingTime * 801855503 >= elapsed) {
               this.remainingTime -= elapsed * -76507409;
               return false;
            }

            elapsed -= this.remainingTime * 801855503;
            this.remainingTime = 0;
            this.onFrameEntered(this.sequence, this.frameIndex * 701594773, (byte)1);
         }

         elapsed += this.leftoverTime * -140360287;
         boolean changed = ObjectDefinition5.forceRedraw | this.sequence.tweened;
         if(elapsed > 100 && this.sequence.width * 39448415 > 0) {
            int loopStart = this.sequence.frameIds.length - this.sequence.width * 39448415;

            while(this.frameIndex * 701594773 < loopStart && elapsed > this.sequence.frameDurations[this.frameIndex * 701594773]) {
               elapsed -= this.sequence.frameDurations[this.frameIndex * 701594773];
               this.frameIndex += 919826109;
            }

            if(this.frameIndex * 701594773 >= loopStart) {
               int loopDuration = 0;

               for(int i = loopStart; i < this.sequence.frameIds.length; ++i) {
                  loopDuration += this.sequence.frameDurations[i];
               }

               if(this.loopMode * 585526105 == 0) {
                  this.loopCount += 57833347 * (elapsed / loopDuration);
               }

               elapsed %= loopDuration;
            }

            this.previousFrameIndex = -20296679 + this.frameIndex * 1778607757;
            if(this.previousFrameIndex * -1566420951 >= this.sequence.frameIds.length) {
               if(-1 == this.sequence.width * 39448415 && this.wrapToStart) {
                  this.previousFrameIndex = 0;
               } else {
                  this.previousFrameIndex -= 281973831 * this.sequence.width;
               }

               if(this.previousFrameIndex * -1566420951 < 0 || this.previousFrameIndex * -1566420951 >= this.sequence.frameIds.length) {
                  this.previousFrameIndex = 20296679;
               }
            }

            changed = true;
         }

         while(elapsed > this.sequence.frameDurations[this.frameIndex * 701594773]) {
            changed = true;
            elapsed -= this.sequence.frameDurations[(this.frameIndex += 919826109) * 701594773 - 1];
            if(this.frameIndex * 701594773 >= this.sequence.frameIds.length) {
               if(-1 != 39448415 * this.sequence.width && 585526105 * this.loopMode != 2) {
                  this.frameIndex -= -1232237789 * this.sequence.width;
                  if(this.loopMode * 585526105 == 0) {
                     this.loopCount += 57833347;
                  }
               }

               if(this.loopCount * 1910624043 >= -649095879 * this.sequence.elevation || this.frameIndex * 701594773 < 0 || this.frameIndex * 701594773 >= this.sequence.frameIds.length) {
                  this.ended = true;
                  break;
               }
            }

            this.onFrameEntered(this.sequence, this.frameIndex * 701594773, (byte)1);
            this.previousFrameIndex = this.frameIndex * 1778607757 - 20296679;
            if(this.previousFrameIndex * -1566420951 >= this.sequence.frameIds.length) {
               if(this.sequence.width * 39448415 == -1 && this.wrapToStart) {
                  this.previousFrameIndex = 0;
               } else {
                  this.previousFrameIndex -= 281973831 * this.sequence.width;
               }

               if(this.previousFrameIndex * -1566420951 < 0 || this.previousFrameIndex * -1566420951 >= this.sequence.frameIds.length) {
                  this.previousFrameIndex = 20296679;
               }
            }
         }

         this.leftoverTime = elapsed * 467852897;
         if(changed) {
            this.resetFrameStates((byte)2);
         }

         return changed;
      } else {
         return false;
      }
   }

   // Moves position toward target, accelerating and braking per local axis within maxSpeed.
   public static void updateSpringPosition(float deltaTime, Vector3 position, Quaternion rotation, Vector3 target, Vector3 velocity, Vector3 acceleration, Vector3 maxSpeed, float referenceDistance, float accelerationScale, byte dummy) {
      // Nothing happens once position equals target.
      if(!target.isEqualTo(position)) {
         Vector3 origin = Vector3.acquireAt(0.0F, 0.0F, 0.0F);
         // Offset to the target, rotated by rotation; subtracting the zero vector origin gives
         // delta with the same components.
         Vector3 offset = Vector3.copy(Vector3.differenceCopy(target, position));
         offset.rotate(rotation);
         Vector3 delta = Vector3.differenceCopy(offset, origin);
         float distance = delta.magnitude();
         // With a positive referenceDistance, acceleration grows with distance. Example: distance
         // 200, referenceDistance 100 and accelerationScale 0.5 give a factor of 200 / 100 * 0.5 =
         // 1.0.
         if((double)referenceDistance > 0.0D) {
            acceleration = Vector3.copy(acceleration);
            acceleration.scale(distance / referenceDistance * accelerationScale);
         }

         // Otherwise the position jumps straight to the target and velocity is zeroed: when
         // acceleration.x is positive infinity, position.x is NaN or the target is more than 5120
         // units away.
         if(Float.POSITIVE_INFINITY != acceleration.x && !Float.isNaN(position.x) && distance <= 5120.0F) {
            // negateVector is applied twice, so rotation ends as it began; between the two calls
            // the three unit axes are rotated by the altered rotation.
            rotation.negateVector();
            Vector3 axisX = Vector3.acquireAt(1.0F, 0.0F, 0.0F);
            Vector3 axisY = Vector3.acquireAt(0.0F, 1.0F, 0.0F);
            Vector3 axisZ = Vector3.acquireAt(0.0F, 0.0F, 1.0F);
            axisX.rotate(rotation);
            axisY.rotate(rotation);
            axisZ.rotate(rotation);
            rotation.negateVector();
            // The current velocity projected onto those three axes.
            Vector3 localVelocity = Vector3.acquireAt(Vector3.dotProduct(axisX, velocity), Vector3.dotProduct(axisY, velocity), Vector3.dotProduct(axisZ, velocity));
            Vector3 speed = Vector3.copy(localVelocity);
            speed.absolute();
            // Per-axis stopping distance v² / (2a): speed 20 with acceleration 4 needs 400 / 8 =
            // 50 units.
            Vector3 brakingDistance = Vector3.quotientCopy(Vector3.product(speed, speed), Vector3.scaled(acceleration, 2.0F));
            Vector3 absDelta = Vector3.copy(delta);
            absDelta.absolute();
            Vector3 newVelocity = Vector3.copy(localVelocity);
            // If stopping takes longer than the distance left on this axis, decelerate toward zero
            // without crossing it; otherwise, while under maxSpeed, accelerate toward the target
            // and clamp at ±maxSpeed. At or above maxSpeed without braking, the axis velocity is
            // kept.
            if(brakingDistance.x > absDelta.x) {
               if(delta.x < 0.0F) {
                  newVelocity.x += acceleration.x * deltaTime;
                  if(newVelocity.x > 0.0F) {
                     newVelocity.x = 0.0F;
                  }
               } else {
                  newVelocity.x -= acceleration.x * deltaTime;
                  if(newVelocity.x < 0.0F) {
                     newVelocity.x = 0.0F;
                  }
               }
            } else if(speed.x < maxSpeed.x) {
               if(delta.x < 0.0F) {
                  newVelocity.x -= deltaTime * acceleration.x;
                  if(newVelocity.x < -maxSpeed.x) {
                     newVelocity.x = -maxSpeed.x;
                  }
               } else {
                  newVelocity.x += deltaTime * acceleration.x;
                  if(newVelocity.x > maxSpeed.x) {
                     newVelocity.x = maxSpeed.x;
                  }
               }
            }

            // Same rule for the y axis.
            if(brakingDistance.y > absDelta.y) {
               if(delta.y < 0.0F) {
                  newVelocity.y += acceleration.y * deltaTime;
                  if(newVelocity.y > 0.0F) {
                     newVelocity.y = 0.0F;
                  }
               } else {
                  newVelocity.y -= acceleration.y * deltaTime;
                  if(newVelocity.y < 0.0F) {
                     newVelocity.y = 0.0F;
                  }
               }
            } else if(speed.y < maxSpeed.y) {
               if(delta.y < 0.0F) {
                  newVelocity.y -= deltaTime * acceleration.y;
                  if(newVelocity.y < -maxSpeed.y) {
                     newVelocity.y = -maxSpeed.y;
                  }
               } else {
                  newVelocity.y += deltaTime * acceleration.y;
                  if(newVelocity.y > maxSpeed.y) {
                     newVelocity.y = maxSpeed.y;
                  }
               }
            }

            // Same rule for the z axis.
            if(brakingDistance.z > absDelta.z) {
               if(delta.z < 0.0F) {
                  newVelocity.z += acceleration.z * deltaTime;
                  if(newVelocity.z > 0.0F) {
                     newVelocity.z = 0.0F;
                  }
               } else {
                  newVelocity.z -= deltaTime * acceleration.z;
                  if(newVelocity.z < 0.0F) {
                     newVelocity.z = 0.0F;
                  }
               }
            } else if(speed.z < maxSpeed.z) {
               if(delta.z < 0.0F) {
                  newVelocity.z -= deltaTime * acceleration.z;
                  if(newVelocity.z < -maxSpeed.z) {
                     newVelocity.z = -maxSpeed.z;
                  }
               } else {
                  newVelocity.z += deltaTime * acceleration.z;
                  if(newVelocity.z > maxSpeed.z) {
                     newVelocity.z = maxSpeed.z;
                  }
               }
            }

            // Converts back to world space by summing the axes scaled by the new local velocity.
            Vector3 worldVelocity = Vector3.scaled(axisX, newVelocity.x);
            worldVelocity.addScaled(axisY, newVelocity.y);
            worldVelocity.addScaled(axisZ, newVelocity.z);
            // The caller's velocity is blended toward the new one with lerp3 at 0.8 rather than
            // replaced.
            velocity.lerp3(worldVelocity, 0.8F);
            // Within 10 units the position lands on the target and motion stops; otherwise it
            // moves by velocity * deltaTime.
            if(distance < 10.0F) {
               position.setFrom(target);
               velocity.zero();
            } else {
               position.add(Vector3.scaled(velocity, deltaTime));
            }

            speed.release5();
            newVelocity.release5();
            absDelta.release5();
         } else {
            position.setFrom(target);
            velocity.zero();
         }
      }

   }

   /**
    * Picks an NPC's sequence from per-slot ids in an update. A set equal to the previous one may
    * rewind the playing sequence or clear its loop tally. A new set is adopted when, for some
    * slot, there is no previous set, the previous id is -1, or the new id's clipType is at least
    * the previous one's; a set of all -1 stops the animation. The last argument is ignored.
    */
   public static void updateFrameSequence(Actor npc, int[] frames, int delay, boolean resetTick, int dummy) {
      if(npc.lastFrames != null) {
         boolean same = true;

         // Element-wise comparison over lastFrames' length, so frames must be at least that long.
         for(int i = 0; i < npc.lastFrames.length; ++i) {
            if(frames[i] != npc.lastFrames[i]) {
               same = false;
               break;
            }
         }

         AnimationState animation = npc.animationState;
         if(same && animation.hasSequence(-858459651)) {
            ObjectDefinition5 definition = npc.animationState.getSequence((byte)16);
            // The definition's rotation value decides how a repeated set is handled: 1 rewinds to
            // frame 0 with the new delay, 2 only clears the loop tally, and anything else leaves
            // playback alone.
            int restartMode = definition.rotation * -2019599237;
            if(restartMode == 1) {
               animation.resetSequence(delay, -1094255369);
            }

            if(restartMode == 2) {
               animation.resetLoopCount(-399365585);
            }
         }
      }

      boolean allUnset = true;

      for(int i = 0; i < frames.length; ++i) {
         // Any id other than -1 marks the set as not empty.
         if(frames[i] != -1) {
            allUnset = false;
         }

         // The new id's clipType is compared with the previous id's, each read with -734324273; an
         // equal value also replaces.
         if(npc.lastFrames == null || -1 == npc.lastFrames[i] || ModelLoaderHolder.modelLoader.getModel(frames[i], -394595481).clipType * -734324273 >= ModelLoaderHolder.modelLoader.getModel(npc.lastFrames[i], -188172507).clipType * -734324273) {
            npc.lastFrames = frames;
            // The adopted set's sequence plays on the actor's main animation (its one slot,
            // AnimationSlots.MAIN), which the model build and FileIndex.updateFileIndex read.
            npc.animationState.setSequence(frames[AnimationSlots.MAIN.index], delay, 0, false, -1231779475);
            // The delay is written again after setSequence, so it applies even when the id was
            // already playing and setSequence left it alone.
            npc.animationState.setRemainingTime(delay, '\uff00');
            if(resetTick) {
               // currentTick is stored into lastTick through -138281399.
               npc.lastTick = -138281399 * npc.currentTick;
            }
         }
      }

      // All slots -1: stop the animation, still applying the delay and optional tick stamp.
      if(allUnset) {
         npc.lastFrames = frames;
         npc.animationState.setSequence(-1, delay, 0, false, -1231779475);
         npc.animationState.setRemainingTime(delay, '\uff00');
         if(resetTick) {
            npc.lastTick = npc.currentTick * -138281399;
         }
      }

   }

   /**
    * Same as renderSequence.
    */
   public final void drawSequence(Model model, int flags) {
      if(this.sequence != null && this.sequence.frameIds != null && this.isFrameReady(-110713378)) {
         model.drawFrame(this.primaryWalker.primaryTile, 30497001 * this.primaryWalker.localPosition, this.primaryWalker.secondaryTile, this.primaryWalker.nextTileIndex * -1152685015, -140360287 * this.leftoverTime, this.sequence.frameDurations[this.frameIndex * 701594773], flags, this.sequence.tweened);
         if(this.hasSecondary && this.sequence.secondaryFrameIds != null && this.secondaryWalker.finished) {
            model.drawFrame(this.secondaryWalker.primaryTile, 30497001 * this.secondaryWalker.localPosition, this.secondaryWalker.secondaryTile, -1152685015 * this.secondaryWalker.nextTileIndex, this.leftoverTime * -140360287, this.sequence.frameDurations[701594773 * this.frameIndex], flags, this.sequence.tweened);
         }

      }
   }

   /**
    * True while the start delay has not run out, as isTimed.
    */
   public final boolean hasRemainingTime(int dummy) {
      boolean timed = this.remainingTime * 801855503 != 0;
      return timed;
   }

   /**
    * Creates the primary walker always and the secondary one only with hasSecondary; sequence
    * starts null, so nothing plays until a sequence is set.
    */
   AnimationState(boolean hasSecondary) {
      this.hasSecondary = hasSecondary;
      this.primaryWalker = new PathWalker();
      if(this.hasSecondary) {
         this.secondaryWalker = new PathWalker();
      } else {
         this.secondaryWalker = null;
      }

   }

   public final int getRemaining(byte dummy) {
      return 801855503 * this.remainingTime;
   }

   public final boolean isEnded(int dummy) {
      return this.ended;
   }

   void onFrameChanged(ObjectDefinition5 definition, int dummy) {
   }

   /**
    * All three setters replace the same shared ModelLoaderHolder.modelLoader, which every sequence
    * load and walker step uses.
    */
   public static void setLoader(ModelLoader loader) {
      ModelLoaderHolder.modelLoader = loader;
   }

   public static void setLoaderDefault(ModelLoader loader) {
      ModelLoaderHolder.modelLoader = loader;
   }

   public static void setLoaderFallback(ModelLoader loader) {
      ModelLoaderHolder.modelLoader = loader;
   }

   /**
    * Closes and drops the shared ConnectionManager connection and its buffer; does nothing when no
    * connection is open. The byte is ignored.
    */
   static void clearCaches(byte dummy) {
      if(ConnectionManager.connection != null) {
         ConnectionManager.connection.close(1305756412);
         ConnectionManager.connection = null;
         ConnectionManager.buffer = null;
      }

   }

   /**
    * Same copy as set(AnimationState).
    */
   public final void cloneState(AnimationState other) {
      this.sequence = other.sequence;
      this.ended = other.ended;
      this.hasSecondary = other.hasSecondary;
      this.remainingTime = other.remainingTime * 1;
      this.loopCount = other.loopCount * 1;
      this.frameIndex = 1 * other.frameIndex;
      this.previousFrameIndex = other.previousFrameIndex * 1;
      this.leftoverTime = 1 * other.leftoverTime;
      this.resetFrameStates((byte)30);
   }

   /**
    * Same as setSequenceWithFlags.
    */
   public final void playWithFlags(int sequenceId, boolean randomStart, boolean wrap) {
      this.changeSequenceInternal(sequenceId, 0, 0, randomStart, wrap, (byte)-12);
   }

   /**
    * Whether the sequence has ended (as isDone()).
    */
   public final boolean isDone(int dummy) {
      return this.isDone();
   }

   /**
    * Whether the sequence has run to its end (as isComplete()).
    */
   public final boolean isComplete(int dummy) {
      return this.isComplete();
   }

   /**
    * The id of the sequence playing, or -1 (as getSequenceId); the ambient sound code reads it
    * under this name.
    */
   public final int getCurrentFrame(int dummy) {
      return this.getSequenceId(dummy);
   }

   /**
    * The id of the sequence playing, or -1 (as getSequenceId).
    */
   public final int getId(int dummy) {
      return this.getSequenceId(dummy);
   }

   /**
    * The loop mode the current sequence was set with (LOOP_MODE_REPEAT, _BOUNCE or _ONCE).
    */
   public final int getMode(byte dummy) {
      return this.loopMode * 585526105;
   }

   /**
    * Starts sequenceId at once with the given loop mode, from its first frame.
    */
   public final void set(int sequenceId, int mode, byte dummy) {
      this.setSequence(sequenceId, 0, mode, false, -1231779475);
   }

   /**
    * Whether this sequence (an actor's movement sequence) gives way to the actor's main animation
    * while that one plays; false lets both run.
    */
   public boolean yieldsToMain;

   /** The model flags the current frame needs (as getFrameIds). */
   public final int getRequiredFlags(int dummy) {
      return this.getFrameIds(dummy);
   }

   /** Poses the model in the current frame (as renderSequenceAt). */
   public final void apply(Model model, int flags, int dummy) {
      this.renderSequenceAt(model, flags, dummy);
   }

   /** Plays sequenceId at once; -1 stops the animation (as play). */
   public final void stop(int sequenceId, int dummy) {
      this.play(sequenceId, dummy);
   }

   /** The NPC's per-slot frame sequences from an update (as updateFrameSequence). */
   public static void applyAnimation(NpcEntity npc, int[] frames, int delay, boolean resetTick, int dummy) {
      updateFrameSequence(npc, frames, delay, resetTick, dummy);
   }
}
