/**
 * One part of the loading screen that loads in the background (a bundle of the screen's images
 * and text): how far it has come, and a refresh that picks up what has arrived.
 */
public interface LoadTask {

   int getProgressPercent(int unused);

   void refresh(int unused);
}
