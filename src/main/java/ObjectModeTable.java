/**
 * The table of the three shared object modes that ObjectMode's id searches walk.
 */
public class ObjectModeTable {

   ObjectModeTable() throws Throwable {
      throw new Error();
   }

   /** All modes, in a new array the caller may change. */
   static ObjectMode[] getAll(int dummy) {
      return ObjectMode.allModes();
   }
}
