/**
 * The detail preset for the slowest machines (tier 1): the lowest settings, as
 * SystemInfoReporter.applyPresetFlagged sets them.
 */
public class BaseTierPreset {

   static void apply(boolean flag, int unused) {
      SystemInfoReporter.applyPresetFlagged(flag);
   }
}
