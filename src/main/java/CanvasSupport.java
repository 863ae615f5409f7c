import java.lang.reflect.Method;

/**
 * What a canvas needs before a toolkit binds to it.
 */
public class CanvasSupport {

   /**
    * Turns off AWT's own repainting of the canvas, which would flicker over the toolkit's frames.
    * A runtime without setIgnoreRepaint is passed over.
    */
   static void prepareCanvas(java.awt.Canvas canvas, int unused) {
      try {
         Method setIgnoreRepaint = java.awt.Component.class.getMethod("setIgnoreRepaint", Boolean.TYPE);
         setIgnoreRepaint.invoke(canvas, Boolean.TRUE);
      } catch (Exception e) {
      }
   }
}
