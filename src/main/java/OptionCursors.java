/**
 * The mouse cursor a component's menu option shows: the component keeps one cursor id per option
 * (intParams, read with the options and set by setIntParam), -1 where the option has none, which
 * the menu then replaces with the client's default cursor.
 */
public class OptionCursors {

   static int getCursor(ObjectDefinition component, int option, int unused) {
      int[] cursors = component.intParams;
      return cursors != null && option >= 0 && option < cursors.length ? cursors[option] : -1;
   }
}
