/**
 * Mixes a list of child audio streams into an int buffer and fires scheduled events at exact
 * sample positions. Events sit in eventList, sorted by counterBase. nextEventTime caches the first
 * event's time, or holds -1 when there is none, and elapsedSamples counts samples since the last
 * rebase. The mix and skip loops split each request at the next event time, send the part before
 * it to every child stream, and shift all event times so that time becomes zero. The first event's
 * computeStepB then returns either a new delay, which re-inserts the event, or a negative value,
 * which removes it.
 */
public class AudioMixer extends AudioStream {
   /**
    * Samples consumed since the last rebase. The loops add to it only while the sum stays below
    * nextEventTime; otherwise they bring it exactly to that time and then rebase it to zero.
    */
   int elapsedSamples = 0;
   NodeList eventList = new NodeList();
   /**
    * Cached counterBase of the first event, or -1 when eventList is empty. The loops treat any
    * negative value as meaning no event is pending.
    */
   int nextEventTime = -1;
   NodeList effectList = new NodeList();

   /**
    * Forwards a skip of the given count to each child stream. The walk starts from the node
    * lastNodeD returns and steps with advanceCursor until that returns null.
    */
   void advanceEffects(int samples) {
      AudioStream effect = (AudioStream)this.effectList.lastNodeD((byte)92);

      while(effect != null) {
         effect.skipSamples(samples);
         effect = (AudioStream)this.effectList.advanceCursor(-797661123);
      }

   }

   /**
    * Links the stream at the tail of effectList under the mixer's lock, so the change cannot
    * interleave with a mix or skip pass.
    */
   public final synchronized void addEffect(AudioStream effect) {
      this.effectList.linkAtTailC(effect, (byte)-106);
   }

   /**
    * The unlink is called on the node itself, so the mixer does not check that the stream belongs
    * to effectList.
    */
   public final synchronized void removeEffect(AudioStream effect) {
      effect.unlink(2103236425);
   }

   @Override
   AudioStream getFirstEffect() {
      return (AudioStream)this.effectList.lastNodeD((byte)17);
   }

   // Keeps the event list ordered by scheduled time
   void insertEventSorted(Node node, MixerEvent event) {
      // Scans forward, stopping at the head sentinel, past events whose time is less than or equal
      // to the new one. Because of the <=, an event with time 50 inserted among 20, 50, 80 stops
      // at 80, after the existing 50.
      while(node != this.eventList.head && ((MixerEvent)node).counterBase <= event.counterBase) {
         node = node.next;
      }

      EntryCache.insertAfter(event, node, -1828760982);
      // Refreshes the cached time from the first node after the head sentinel.
      this.nextEventTime = ((MixerEvent)this.eventList.head.next).counterBase;
   }

   void removeEvent(MixerEvent event) {
      // The event is unlinked before onRemove runs. After that, if head.next is the head itself,
      // the list is empty and -1 switches off event splitting.
      event.unlink(-1974150368);
      event.onRemove();
      Node first = this.eventList.head.next;
      if (first == this.eventList.head) {
         this.nextEventTime = -1;
      } else {
         this.nextEventTime = ((MixerEvent)first).counterBase;
      }

   }

   @Override
   AudioStream getHeadEffect() {
      return (AudioStream)this.effectList.lastNodeD((byte)57);
   }

   @Override
   AudioStream getNextEffect() {
      return (AudioStream)this.effectList.advanceCursor(-728842699);
   }

   @Override
   int getDelay() {
      return 0;
   }

   /**
    * Mixes length samples from each child stream into buffer, starting at offset.
    */
   void renderChannels(int[] buffer, int offset, int length) {
      AudioStream effect = (AudioStream)this.effectList.lastNodeD((byte)125);

      while(effect != null) {
         effect.mixInto(buffer, offset, length);
         effect = (AudioStream)this.effectList.advanceCursor(-1102216621);
      }

   }

   void renderLayers(int[] buffer, int offset, int length) {
      AudioStream effect = (AudioStream)this.effectList.lastNodeD((byte)39);

      while(effect != null) {
         effect.mixInto(buffer, offset, length);
         effect = (AudioStream)this.effectList.advanceCursor(-1472165634);
      }

   }

   /**
    * Skips samples without rendering, but still fires every event whose time falls inside the
    * skipped span.
    */
   @Override
   public final synchronized void skipSamples(int samples) {
      while(true) {
         // With no event pending, the children advance by the full count and elapsedSamples is
         // left unchanged.
         if (this.nextEventTime < 0) {
            this.advanceAllEffects(samples);
            break;
         }

         // The strict < sends a request that ends exactly on the event time into the firing path
         // below.
         if (this.elapsedSamples + samples < this.nextEventTime) {
            this.elapsedSamples += samples;
            this.advanceAllEffects(samples);
            break;
         }

         // Example: with elapsedSamples 10, nextEventTime 50 and samples 100, the children skip
         // 40, elapsed reaches 50 and is rebased to 0, the event runs, and the loop continues with
         // the remaining 60.
         int untilEvent = this.nextEventTime - this.elapsedSamples;
         this.advanceAllEffects(untilEvent);
         samples -= untilEvent;
         this.elapsedSamples += untilEvent;
         // Rebasing makes the reached time zero, so the delay from computeStepB counts from the
         // current sample.
         this.rebaseEventClock();
         MixerEvent event = (MixerEvent)this.eventList.lastNodeD((byte)85);
         // A negative result drops the event, otherwise it is rescheduled
         synchronized(event) {
            int delay = event.computeStepB(this);
            if (delay < 0) {
               event.counterBase = 0;
               this.removeEvent(event);
            } else {
               event.counterBase = delay;
               // The search starts at event.next. For example, with delay 30 and later events at
               // 10 and 40, the event lands between them.
               this.insertEventSorted(event.next, event);
            }
         }

         // Stops when the request ends exactly on an event. Otherwise the loop handles the
         // remainder, or the next event inside it.
         if (samples == 0) {
            break;
         }
      }

   }

   void renderBuffers(int[] buffer, int offset, int length) {
      AudioStream effect = (AudioStream)this.effectList.lastNodeD((byte)57);

      while(effect != null) {
         effect.mixInto(buffer, offset, length);
         effect = (AudioStream)this.effectList.advanceCursor(-399549783);
      }

   }

   /**
    * Runs the same event-splitting skip loop as skipSamples.
    */
   @Override
   public final synchronized void skipSamplesAlt(int samples) {
      while(true) {
         if (this.nextEventTime < 0) {
            this.advanceAllEffects(samples);
            break;
         }

         if (this.elapsedSamples + samples < this.nextEventTime) {
            this.elapsedSamples += samples;
            this.advanceAllEffects(samples);
            break;
         }

         int untilEvent = this.nextEventTime - this.elapsedSamples;
         this.advanceAllEffects(untilEvent);
         samples -= untilEvent;
         this.elapsedSamples += untilEvent;
         this.rebaseEventClock();
         MixerEvent event = (MixerEvent)this.eventList.lastNodeD((byte)9);
         synchronized(event) {
            int delay = event.computeStepB(this);
            if (delay < 0) {
               event.counterBase = 0;
               this.removeEvent(event);
            } else {
               event.counterBase = delay;
               this.insertEventSorted(event.next, event);
            }
         }

         if (samples == 0) {
            break;
         }
      }

   }

   @Override
   AudioStream getLastEffect() {
      return (AudioStream)this.effectList.lastNodeD((byte)110);
   }

   @Override
   AudioStream getPreviousEffect() {
      return (AudioStream)this.effectList.advanceCursor(-382483115);
   }

   /**
    * Used by both skip loops: every child stream skips the same count so it stays aligned with the
    * mixer's clock.
    */
   void advanceAllEffects(int samples) {
      AudioStream effect = (AudioStream)this.effectList.lastNodeD((byte)6);

      while(effect != null) {
         effect.skipSamples(samples);
         effect = (AudioStream)this.effectList.advanceCursor(-561709347);
      }

   }

   /**
    * Renders into buffer while firing events part-way through it. Each piece before an event is
    * mixed at the current offset, and offset then moves on so the next piece starts where the
    * previous one ended.
    */
   @Override
   public final synchronized void mixSamples(int[] buffer, int offset, int length) {
      while(true) {
         // No pending event: the whole range is mixed, and elapsedSamples does not advance in this
         // branch.
         if (this.nextEventTime < 0) {
            this.renderLayers(buffer, offset, length);
            break;
         }

         if (this.elapsedSamples + length < this.nextEventTime) {
            this.elapsedSamples = this.elapsedSamples + length;
            this.renderLayers(buffer, offset, length);
            break;
         }

         // Example: with offset 0, length 256, elapsed 0 and the next event at 100, samples 0 to
         // 99 are mixed, offset becomes 100 and length 156, and the event runs before the rest is
         // handled.
         int untilEvent = this.nextEventTime - this.elapsedSamples;
         this.renderLayers(buffer, offset, untilEvent);
         offset += untilEvent;
         length -= untilEvent;
         this.elapsedSamples += untilEvent;
         this.rebaseEventClock();
         MixerEvent event = (MixerEvent)this.eventList.lastNodeD((byte)53);
         synchronized(event) {
            int delay = event.computeStepB(this);
            if (delay < 0) {
               event.counterBase = 0;
               this.removeEvent(event);
            } else {
               event.counterBase = delay;
               this.insertEventSorted(event.next, event);
            }
         }

         // A zero remaining length means the buffer ended exactly on an event, so nothing is left
         // to render.
         if (length == 0) {
            break;
         }
      }

   }

   /**
    * Follows the same steps as mixSamples, including the per-event lock taken while computeStepB
    * runs.
    */
   @Override
   public final synchronized void mixSamplesAlt(int[] buffer, int offset, int length) {
      while(true) {
         if (this.nextEventTime < 0) {
            this.renderLayers(buffer, offset, length);
            break;
         }

         if (this.elapsedSamples + length < this.nextEventTime) {
            this.elapsedSamples = this.elapsedSamples + length;
            this.renderLayers(buffer, offset, length);
            break;
         }

         int untilEvent = this.nextEventTime - this.elapsedSamples;
         this.renderLayers(buffer, offset, untilEvent);
         offset += untilEvent;
         length -= untilEvent;
         this.elapsedSamples += untilEvent;
         this.rebaseEventClock();
         MixerEvent event = (MixerEvent)this.eventList.lastNodeD((byte)31);
         synchronized(event) {
            int delay = event.computeStepB(this);
            if (delay < 0) {
               event.counterBase = 0;
               this.removeEvent(event);
            } else {
               event.counterBase = delay;
               this.insertEventSorted(event.next, event);
            }
         }

         if (length == 0) {
            break;
         }
      }

   }

   /**
    * Subtracts elapsedSamples from every event and from nextEventTime, then zeroes the counter.
    * For example, elapsed 40 with events at 40 and 90 gives 0 and 50.
    */
   void rebaseEvents() {
      if (this.elapsedSamples > 0) {
         MixerEvent event = (MixerEvent)this.eventList.lastNodeD((byte)91);

         while(event != null) {
            event.counterBase -= this.elapsedSamples;
            event = (MixerEvent)this.eventList.advanceCursor(-1839044449);
         }

         this.nextEventTime -= this.elapsedSamples;
         this.elapsedSamples = 0;
      }

   }

   /**
    * Performs the same tail link as addEffect, under the mixer's lock.
    */
   public final synchronized void queueEffect(AudioStream effect) {
      this.effectList.linkAtTailC(effect, (byte)-106);
   }

   /**
    * Performs the same node-level unlink as removeEffect.
    */
   public final synchronized void unlinkEffect(AudioStream effect) {
      effect.unlink(-995241391);
   }

   /**
    * Follows the same rebase steps as rebaseEvents. When the counter is already zero, nothing
    * changes.
    */
   void rebaseEventTimes() {
      if (this.elapsedSamples > 0) {
         MixerEvent event = (MixerEvent)this.eventList.lastNodeD((byte)125);

         while(event != null) {
            event.counterBase -= this.elapsedSamples;
            event = (MixerEvent)this.eventList.advanceCursor(-1079288329);
         }

         this.nextEventTime -= this.elapsedSamples;
         this.elapsedSamples = 0;
      }

   }

   /**
    * Performs the same sorted insertion as insertEventSorted, refreshing nextEventTime afterwards.
    */
   void insertEventSortedAlt(Node node, MixerEvent event) {
      while(node != this.eventList.head && ((MixerEvent)node).counterBase <= event.counterBase) {
         node = node.next;
      }

      EntryCache.insertAfter(event, node, -488692044);
      this.nextEventTime = ((MixerEvent)this.eventList.head.next).counterBase;
   }

   /**
    * Places an event with equal time after existing ones, then re-reads the first event's time
    * into nextEventTime.
    */
   void insertEvent(Node node, MixerEvent event) {
      while(node != this.eventList.head && ((MixerEvent)node).counterBase <= event.counterBase) {
         node = node.next;
      }

      EntryCache.insertAfter(event, node, 1713544739);
      this.nextEventTime = ((MixerEvent)this.eventList.head.next).counterBase;
   }

   /**
    * Mixes each child stream over the same range of buffer.
    */
   void renderChannelsAlt(int[] buffer, int offset, int length) {
      AudioStream effect = (AudioStream)this.effectList.lastNodeD((byte)86);

      while(effect != null) {
         effect.mixInto(buffer, offset, length);
         effect = (AudioStream)this.effectList.advanceCursor(-96265045);
      }

   }

   /**
    * Walks effectList like renderLayers, mixing length samples per child stream.
    */
   void renderLayersAlt(int[] buffer, int offset, int length) {
      AudioStream effect = (AudioStream)this.effectList.lastNodeD((byte)37);

      while(effect != null) {
         effect.mixInto(buffer, offset, length);
         effect = (AudioStream)this.effectList.advanceCursor(-571540210);
      }

   }

   /**
    * Each child stream adds its output into the shared buffer range, starting at offset.
    */
   void renderStreams(int[] buffer, int offset, int length) {
      AudioStream effect = (AudioStream)this.effectList.lastNodeD((byte)102);

      while(effect != null) {
         effect.mixInto(buffer, offset, length);
         effect = (AudioStream)this.effectList.advanceCursor(-1590681519);
      }

   }

   @Override
   int getLeadingSamples() {
      return 0;
   }

   @Override
   int getTailSamples() {
      return 0;
   }

   /**
    * Advances each child stream by the given count without mixing anything.
    */
   void advanceLayers(int samples) {
      AudioStream effect = (AudioStream)this.effectList.lastNodeD((byte)105);

      while(effect != null) {
         effect.skipSamples(samples);
         effect = (AudioStream)this.effectList.advanceCursor(-106932720);
      }

   }

   // Shifts all event times so the elapsed counter restarts at zero
   void rebaseEventClock() {
      // The guard skips the walk when no samples have elapsed, since there is nothing to subtract.
      if (this.elapsedSamples > 0) {
         MixerEvent event = (MixerEvent)this.eventList.lastNodeD((byte)29);

         while(event != null) {
            event.counterBase -= this.elapsedSamples;
            event = (MixerEvent)this.eventList.advanceCursor(-1435449737);
         }

         this.nextEventTime -= this.elapsedSamples;
         this.elapsedSamples = 0;
      }

   }

   /**
    * Same as addEffect.
    */
   public final synchronized void enqueue(AudioStream effect) {
      this.addEffect(effect);
   }

   /**
    * Same as addEffect.
    */
   public final void add(AudioStream effect) {
      // Not synchronized itself; the lock is taken inside addEffect.
      this.addEffect(effect);
   }

   /**
    * Same as addEffect.
    */
   public final void addStream(AudioStream effect) {
      // Takes the mixer's lock only through addEffect.
      this.addEffect(effect);
   }

   /**
    * Same as removeEffect.
    */
   public final void remove(AudioStream effect) {
      // Not synchronized itself; it delegates to the locked removeEffect.
      this.removeEffect(effect);
   }

   /**
    * Same as removeEffect.
    */
   public final void removeStream(AudioStream effect) {
      // Locking happens inside removeEffect.
      this.removeEffect(effect);
   }
}
