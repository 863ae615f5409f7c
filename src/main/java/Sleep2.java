/**
 * Moves the horizontal scroll position of an interface layer when the server says so.
 */
public class Sleep2 {

   /**
    * Sets the horizontal scroll position of component id, kept between 0 and the scroll width less
    * the component's own width, and has it redrawn.
    */
   static void setWidgetScroll(int id, int position, byte unused) {
      ObjectDefinition widget = WidgetGroup.getWidget(id, unused);
      if (widget == null) {
         return;
      }
      int max = 3843669 * widget.ambientLight - 516053361 * widget.minimapFlag;
      if (position > max) {
         position = max;
      }
      if (position < 0) {
         position = 0;
      }
      widget.flagsC = position * 393347289;
      WidgetUpdater.refresh(widget, unused);
   }
}
