/**
 * Holder of the call that script op 217 makes (DefinitionCache2.drawArea, with the popped x and
 * y and 255).
 */
public class AreaDrawer {

   // Script op 217: the first commit does not have its body.
   static void draw(int x, int y, int value, int dummy) {
      throw ClientScriptOps.absent(217);
   }
}
