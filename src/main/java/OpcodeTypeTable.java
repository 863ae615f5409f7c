/**
 * All opcode types, in a new array on every call (the same set as OpcodeType.getValues).
 */
public class OpcodeTypeTable {

   static OpcodeType[] getTypes(int unused) {
      return OpcodeType.getValues();
   }
}
