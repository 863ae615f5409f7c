/**
 * What a canvas needs before a toolkit binds to it.
 */
public class CanvasSupport {

   /**
    * Turns off AWT's own repainting of the canvas, which would flicker over the toolkit's frames.
    */
   static void prepareCanvas(java.awt.Canvas canvas, int unused) {
      GraphicsContext.disableRepaint(canvas);
   }
}
