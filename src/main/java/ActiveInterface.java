/**
 * The active interface that script op 375 (ConfigDefinitionLoader.dispatchStackOp) hands to
 * ScriptOps.execute. The tree shows no more of it: nothing sets one, so there is none.
 */
public class ActiveInterface {

   static ActiveInterface get(int unused) {
      return null;
   }
}
