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
      return this.getFirstEffect();
   }

   AudioStream getLastEffect() {
      return this.getFirstEffect();
   }

   AudioStream getParentStream() {
      return this.getFirstEffect();
   }

   AudioStream getAltStream() {
      return this.getFirstEffect();
   }

   AudioStream headSubStream() {
      return this.getFirstEffect();
   }

   AudioStream childStream() {
      return this.getFirstEffect();
   }

   AudioStream getLinkedD() {
      return this.getFirstEffect();
   }

   AudioStream getOutputMixerB() {
      return this.getFirstEffect();
   }

   AudioStream getOutputMixerAlt() {
      return this.getFirstEffect();
   }

   // Next sub-stream, after a first-sub-stream call.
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
      return this.getNextEffect();
   }

   AudioStream getLinkedStream() {
      return this.getNextEffect();
   }

   AudioStream subStreamAfter() {
      return this.getNextEffect();
   }

   AudioStream advanceOutput() {
      return this.getNextEffect();
   }

   AudioStream getNullOutputB() {
      return this.getNextEffect();
   }

   // Cost: 1 for a stream that is playing samples of its own, 0 for one that only mixes others.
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
      return this.getDelay();
   }

   int getTailSamples() {
      return this.getDelay();
   }

   int getLoopCount() {
      return this.getDelay();
   }

   int getChannels() {
      return this.getDelay();
   }

   int getLatency() {
      return this.getDelay();
   }

   int getLinkedE() {
      return this.getDelay();
   }

   int getZeroB() {
      return this.getDelay();
   }

   int getZeroC() {
      return this.getDelay();
   }

   int activeFlag() {
      return this.getDelay();
   }

   int playingFlag() {
      return this.getDelay();
   }

   // Priority: the stream's weight among its parent's sub-streams, 0 to 255.
   /**
    * The end of the priority chain: full weight.
    */
   int level() {
      return 255;
   }

   int peakLevel() {
      return this.level();
   }

   int outputLevel() {
      return this.level();
   }

   int mixLevel() {
      return this.level();
   }

   int amplitude() {
      return this.level();
   }
}
