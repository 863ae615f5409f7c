/**
 * The screen areas a drawn map marker takes, kept so that clicks and hovers can be matched to it:
 * the icon's box and the label's box, each as min and max x and y. A label box of -2 on every
 * side means the marker has no label.
 */
public class MarkerArea extends Node {
   MapMarker marker;
   // Stored multiplied by -519030947, -109264869, -971426595 and 154484173; read with -737487627,
   // 1918966291, 2070496117 and 1135212293.
   int iconMinX;
   int iconMaxX;
   int iconMinY;
   int iconMaxY;
   // Stored multiplied by 1740192145, -427250157, 836131799 and 1103986465; read with 1605412721,
   // -780645349, -1117141017 and -112278303.
   int labelMinX;
   int labelMaxX;
   int labelMinY;
   int labelMaxY;

   MarkerArea(MapMarker marker) {
      this.marker = marker;
   }
}
