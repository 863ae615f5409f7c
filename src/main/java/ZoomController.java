/**
 * Shared zoom state: the scale a zoom percentage maps to, and the
 * table of loaded ids that the interface scripts ask about.
 */
public class ZoomController {
   /**
    * 8 units of scale per 100 percent of zoom; 4.0 is 50 percent.
    */
   static float zoomScale = 8.0F;
   static LinkedNodeTable nodeTable;

   ZoomController() throws Throwable {
      throw new Error();
   }
}
