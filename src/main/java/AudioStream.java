/**
 * A source of mixed samples in the sound tree: the sound mixer asks the root for samples, and a
 * stream with sub-streams (a mixer, a MIDI player's voices) mixes theirs into its own. Before each
 * buffer the sound mixer walks the tree by first and next sub-stream, sets active on the streams
 * it can afford and charges each one's cost; an inactive stream only skips ahead.
 *
 * The streams name their parts differently, so each part has several names here. Every group of
 * names forms a chain: the entry name asks the next name, and so on to a default, so whichever
 * name a stream overrides is the one that answers.
 */
public abstract class AudioStream extends Node {

   // The next stream in the sound mixer's priority slot; these are not the Node links.
   AudioStream next;
   volatile boolean active;
   // Weight given to the sub-streams, 0 to 255.
   int priority;
   SoundTimer timer;

   /**
    * Mixes length samples into buffer from offset when active; otherwise only skips them.
    */
   final void mixInto(int[] buffer, int offset, int length) {
      if (this.active) {
         this.mixSamples(buffer, offset, length);
      } else {
         this.skipSamples(length);
      }
   }

   // Mixing: mixSamples, renderSamples, processSamples, mixAllSamples, mixIntoAlt, mixSamplesAlt,
   // renderSamplesInterleaved.
   void mixSamples(int[] buffer, int offset, int length) {
      this.renderSamples(buffer, offset, length);
   }

   void renderSamples(int[] buffer, int offset, int length) {
      this.processSamples(buffer, offset, length);
   }

   void processSamples(int[] buffer, int offset, int length) {
      this.mixAllSamples(buffer, offset, length);
   }

   void mixAllSamples(int[] buffer, int offset, int length) {
      this.mixIntoAlt(buffer, offset, length);
   }

   void mixIntoAlt(int[] buffer, int offset, int length) {
      this.mixSamplesAlt(buffer, offset, length);
   }

   void mixSamplesAlt(int[] buffer, int offset, int length) {
      this.renderSamplesInterleaved(buffer, offset, length);
   }

   /**
    * The end of the mixing chain: a stream that writes nothing.
    */
   void renderSamplesInterleaved(int[] buffer, int offset, int length) {
   }

   // Skipping: skip, skipSamples, advance, discardSamples, skipSamplesSync, skipSamplesAlt.
   void skip(int length) {
      this.skipSamples(length);
   }

   void skipSamples(int length) {
      this.advance(length);
   }

   void advance(int length) {
      this.discardSamples(length);
   }

   void discardSamples(int length) {
      this.skipSamplesSync(length);
   }

   void skipSamplesSync(int length) {
      this.skipSamplesAlt(length);
   }

   /**
    * The end of the skipping chain: a stream with no position to move.
    */
   void skipSamplesAlt(int length) {
   }

   // First sub-stream.
   AudioStream getFirstChild() {
      return this.getFirstEffect();
   }

   AudioStream getFirstEffect() {
      return this.firstOutput();
   }

   AudioStream firstOutput() {
      return this.getOutputMixer();
   }

   AudioStream getOutputMixer() {
      return this.firstSubStream();
   }

   AudioStream firstSubStream() {
      return this.getSubStream();
   }

   /**
    * The end of the first-sub-stream chain: a stream with none.
    */
   AudioStream getSubStream() {
      return null;
   }

   AudioStream getHeadEffect() {
      return this.getFirstChild();
   }

   AudioStream getLastEffect() {
      return this.getFirstChild();
   }

   AudioStream getParentStream() {
      return this.getFirstChild();
   }

   AudioStream getAltStream() {
      return this.getFirstChild();
   }

   AudioStream headSubStream() {
      return this.getFirstChild();
   }

   AudioStream childStream() {
      return this.getFirstChild();
   }

   AudioStream getLinkedD() {
      return this.getFirstChild();
   }

   AudioStream getOutputMixerB() {
      return this.getFirstChild();
   }

   AudioStream getOutputMixerAlt() {
      return this.getFirstChild();
   }

   // Next sub-stream, after a first-sub-stream call.
   AudioStream getNextChild() {
      return this.getNextEffect();
   }

   AudioStream getNextEffect() {
      return this.nextOutput();
   }

   AudioStream nextOutput() {
      return this.getNullOutput();
   }

   AudioStream getNullOutput() {
      return this.nextSubStream();
   }

   AudioStream nextSubStream() {
      return this.getPrevStream();
   }

   /**
    * The end of the next-sub-stream chain.
    */
   AudioStream getPrevStream() {
      return null;
   }

   AudioStream getPreviousEffect() {
      return this.getNextChild();
   }

   AudioStream getLinkedStream() {
      return this.getNextChild();
   }

   AudioStream subStreamAfter() {
      return this.getNextChild();
   }

   AudioStream advanceOutput() {
      return this.getNextChild();
   }

   AudioStream getNullOutputB() {
      return this.getNextChild();
   }

   // Cost: 1 for a stream that is playing samples of its own, 0 for one that only mixes others.
   int getCost() {
      return this.getDelay();
   }

   int getDelay() {
      return this.getStreamCount();
   }

   int getStreamCount() {
      return this.getZeroA();
   }

   int getZeroA() {
      return this.activity();
   }

   /**
    * The end of the cost chain.
    */
   int activity() {
      return 0;
   }

   int getLeadingSamples() {
      return this.getCost();
   }

   int getTailSamples() {
      return this.getCost();
   }

   int getLoopCount() {
      return this.getCost();
   }

   int getChannels() {
      return this.getCost();
   }

   int getLatency() {
      return this.getCost();
   }

   int getLinkedE() {
      return this.getCost();
   }

   int getZeroB() {
      return this.getCost();
   }

   int getZeroC() {
      return this.getCost();
   }

   int activeFlag() {
      return this.getCost();
   }

   int playingFlag() {
      return this.getCost();
   }

   // Priority: the stream's weight among its parent's sub-streams, 0 to 255.
   int getPriority() {
      return this.level();
   }

   /**
    * The end of the priority chain: full weight.
    */
   int level() {
      return 255;
   }

   int peakLevel() {
      return this.getPriority();
   }

   int outputLevel() {
      return this.getPriority();
   }

   int mixLevel() {
      return this.getPriority();
   }

   int amplitude() {
      return this.getPriority();
   }
}
