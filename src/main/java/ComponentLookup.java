/**
 * Finds a component by its packed id (group in the upper 16 bits, component in the lower 16),
 * and optionally one of the children it created at run time.
 */
public class ComponentLookup {

   /**
    * A child id of -1 means the component itself. Otherwise the created child in that slot is
    * returned, or null when the component is missing, has no created children, or the slot is out
    * of range.
    */
   static ObjectDefinition find(int componentHash, int childId, byte dummy) {
      ObjectDefinition component = ComponentScripts.getWidget(componentHash, 1278747421);
      if (childId == -1) {
         return component;
      }
      if (component == null || component.subDefinitions == null || childId < 0 || childId >= component.subDefinitions.length) {
         return null;
      }
      return component.subDefinitions[childId];
   }

   // Script op 32: the first commit does not have its body.
   static final void handleOp32(ScriptState state, byte dummy) {
      throw ClientScriptOps.absent(32);
   }

   // Script op 627: the first commit does not have its body.
   static final void handleOp627(ScriptState state, int dummy) {
      throw ClientScriptOps.absent(627);
   }
}
