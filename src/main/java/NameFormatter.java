/**
 * Formats player names for comparing and sorting: trims separators, drops characters a name may
 * not hold and maps the rest (TileOverlayData.trimAndStripChars). nameFilter is the rule set the
 * friends list uses.
 */
public class NameFormatter {
   static LoginState nameFilter = NameRules.rules;

   /**
    * The formatted name, or null when nothing valid is left.
    */
   static String format(String name, LoginState rules, int unused) {
      return TileOverlayData.trimAndStripChars(name, rules, unused);
   }
}
