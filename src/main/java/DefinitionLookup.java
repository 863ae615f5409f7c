/**
 * Lookups used by the script ops: interface components by id (and child), the linked opcode
 * type by its code, and the client cycle count.
 */
public class DefinitionLookup {

   static ObjectDefinition getWidget(int id, int unused) {
      return WidgetGroup.getWidget(id, unused);
   }

   static ObjectDefinition lookupObjectDefinition(int id, int unused) {
      return WidgetGroup.getWidget(id, unused);
   }

   /**
    * The child of component id; ComponentLookup.getComponent.
    */
   static ObjectDefinition lookup(int id, int child, byte unused) {
      return ComponentLookup.find(id, child, unused);
   }

   /**
    * The opcode type with the given code, or null.
    */
   static OpcodeType getLinkedType(int code, int unused) {
      return OpcodeType.getByCode(code);
   }

   /**
    * Pushes the client's cycle count.
    */
   static final void pushCycleCount(ScriptState state, int unused) {
      state.intStack[(state.stackPointer += 98312473) * -937710807 - 1] = client.gameCycle * -1255739433;
   }

   // Script op 220: the first commit has its name only, which does not show its operands or effect.
   static final void dispatchCommand(ScriptState state, int dummy) {
      throw ClientScriptOps.absent(220);
   }
}
