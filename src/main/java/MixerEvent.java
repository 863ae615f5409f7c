/**
 * Something an AudioMixer does at an exact sample: the mixer keeps its events ordered by
 * counterBase, the sample (counted from the mixer's last rebase) at which each is due. When one is
 * due the mixer calls computeStepB, which acts and returns the samples until it is due again, or
 * a negative number to be dropped; onRemove is then called.
 */
public abstract class MixerEvent extends Node {

   int counterBase;

   abstract int computeStepB(AudioMixer mixer);

   /**
    * Called once the event has left its mixer; an event that holds nothing does nothing here.
    */
   void onRemove() {
   }
}
