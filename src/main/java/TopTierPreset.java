/**
 * The detail preset for the fastest machines (tier 4): the highest settings (bloom, draw
 * distance and texture quality at their top values), as SystemInfoReporter.applyPresetLow sets
 * them.
 */
public class TopTierPreset {

   static void apply(int unused) {
      SystemInfoReporter.applyPresetLow();
   }
}
