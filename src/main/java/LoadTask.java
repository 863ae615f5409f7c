/**
 * One state of the loading screen: a part that loads in the background (a bundle of the screen's
 * images and text), what it shows while the loading thread redraws it, and its fades. The loading
 * stages hand the parts over to the loading thread as each one finishes loading.
 */
public interface LoadTask {

   /** How far the part has loaded, 0..100. */
   int getProgressPercent(int unused);

   /** Picks up what has arrived since the last call. */
   void refresh(int unused);

   /** Draws the state; redraw is set when the whole screen must be painted again. */
   void update(boolean redraw, int unused);

   /** How long the state's fade lasts, in milliseconds. */
   int getDuration(int unused);

   /** Releases what the state holds once it is no longer shown. */
   void dispose(int unused);

   /** Whether the state is done showing, given the time the next one was asked for. */
   boolean isFinished(long switchTime);

   /** Gets the state ready to be shown. */
   void prepare(int unused);
}
