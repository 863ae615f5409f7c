/**
 * Turns and zooms the model an interface component shows.
 */
public class WidgetModel {

   /**
    * Queues the component's angle update (kind 8: the two rotation angles and the zoom), as
    * LimitedRandomAccessFile.queueSpawnEvent does.
    */
   static void rotate(int id, int zoom, int rotationY, int rotationX, int unused) {
      LimitedRandomAccessFile.queueSpawnEvent(id, rotationX, rotationY, zoom, unused);
   }
}
