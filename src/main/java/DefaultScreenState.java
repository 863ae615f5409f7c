/**
 * The loading screen's first state: the plain AWT loading bar (the percent and status text of the
 * current loading stage), drawn straight onto the canvas until the first loading-screen part has
 * loaded and TransitionTask switches to it. It needs no toolkit and fades out at once.
 */
public class DefaultScreenState implements LoadTask {

   /**
    * Draws the bar with the current progress and status text in the client's colour scheme. The
    * bar is redrawn every frame, so redraw changes nothing.
    */
   public void update(boolean redraw, int dummy) {
      String text = Task.statusText != null ? Task.statusText : "";
      int scheme = client.colorScheme * -1725081883;
      GameEngine.drawLoadingBar(LoadingBar.nextId * 1569962531, text, client.loadingFillColors[scheme],
            client.loadingBorderColors[scheme], client.loadingTextColors[scheme]);
   }

   /**
    * No cross-fade from the plain bar: the next state is drawn alone at once.
    */
   public int getDuration(int dummy) {
      return 0;
   }

   /**
    * The bar holds nothing to release.
    */
   public void dispose(int dummy) {
   }

   /**
    * The bar may be replaced at any time.
    */
   public boolean isFinished(long switchTime) {
      return true;
   }

   /**
    * The bar needs nothing loaded.
    */
   public void prepare(int dummy) {
   }

   /**
    * Nothing to load, so always complete.
    */
   @Override
   public int getProgressPercent(int unused) {
      return 100;
   }

   @Override
   public void refresh(int unused) {
   }
}
