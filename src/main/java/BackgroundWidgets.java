/**
 * Applies the detail preset for tier 3 machines (texture quality 3, the middle draw distance), as
 * SystemInfoReporter.applyPresetDefault sets it; the materials and spawn code reset to it too.
 */
public class BackgroundWidgets {

   static void resetBackgroundWidgets(int unused) {
      SystemInfoReporter.applyPresetDefault();
   }
}
