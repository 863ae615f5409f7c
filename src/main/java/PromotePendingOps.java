/**
 * Every lifecycle hook (start, handleEvent and stop) makes the same move: the pending entry in
 * PendingHolder becomes the active one, and the pending slot is cleared. If nothing new is
 * pending, a second call sets the active entry to null. Static helpers alongside test whether a
 * char is in the supported set, store a point relative to an origin, and replace angle brackets
 * with tag text. Another pops a param id and a string, then sets or clears a definition's string
 * var.
 */
final class PromotePendingOps extends ScriptOps {
   @Override
   void start() {
      PendingHolder.activeEntry = PendingHolder.pendingEntry;
      PendingHolder.pendingEntry = null;
   }

   @Override
   void handleEvent(byte unused) {
      PendingHolder.activeEntry = PendingHolder.pendingEntry;
      PendingHolder.pendingEntry = null;
   }

   @Override
   void stop() {
      PendingHolder.activeEntry = PendingHolder.pendingEntry;
      PendingHolder.pendingEntry = null;
   }

   public static boolean isSupportedChar(char c, int unused) {
      // Accepts 1 to 127 and 160 to 255 directly and always rejects char 0. Any other char must
      // appear in Cp1252Table.charTable, which is searched linearly.
      if (c > 0 && c < 128 || c >= 160 && c <= 255) {
         return true;
      } else if (c != 0) {
         char[] extraChars = Cp1252Table.charTable;

         for (int i = 0; i < extraChars.length; i++) {
            char candidate = extraChars[i];
            if (candidate == c) {
               return true;
            }
         }

         return false;
      } else {
         return false;
      }
   }

   public static void setRelativePosition(int x, int y, int unused) {
      // Both offsets from OffsetPoint's origin are stored multiplied by a constant, so a point at
      // the origin stores 0.
      ViewportState.cachedX = 163613985 * (x - OffsetPoint.originX);
      ViewportState.cachedY = 471411789 * (y - OffsetPoint.originY);
   }

   public static String escapeTags(String text, int unused) {
      int length = text.length();
      // A first pass sizes the builder, counting 3 extra chars for each bracket that grows to a
      // 4-char tag. For example, "a<b" needs capacity 6 and becomes "a<lt>b".
      int extra = 0;

      for (int i = 0; i < length; i++) {
         char c = text.charAt(i);
         if ('<' == c || c == '>') {
            extra += 3;
         }
      }

      StringBuilder builder = new StringBuilder(length + extra);

      for (int i = 0; i < length; i++) {
         char c = text.charAt(i);
         if ('<' == c) {
            builder.append("<lt>");
         } else if (c == '>') {
            builder.append("<gt>");
         } else {
            builder.append(c);
         }
      }

      return builder.toString();
   }

   static final void updateStringParam(ObjectDefinition definition, WidgetGroup group, ScriptState state, byte guard) {
      // Pops the param id first and then the string from the object stack.
      int paramId = state.intStack[(state.stackPointer -= 98312473) * -937710807];
      String value = (String)state.objectStack[(state.objectStackSize -= -46848683) * 639741949];
      OptionDefinition option = ConfigLoaderHolder.configLoader.getDefinition(paramId, -1737472087);
      // A value equal to the option's default text clears the var. Any other value sets it, unless
      // guard is 0, in which case the method returns without changing anything.
      if (!option.text.equals(value)) {
         if (guard == 0) {
            return;
         }

         definition.setVarString(paramId, value, -2080568710);
      } else {
         definition.clearVarB(paramId, 1314109000);
      }
   }
}
