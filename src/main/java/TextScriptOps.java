/**
 * Text helpers for chat messages; escapeAngleBrackets is MapUtil's.
 */
public class TextScriptOps {

   static String escapeAngleBrackets(String text, int unused) {
      return MapUtil.escapeAngleBrackets(text);
   }
}
