/**
 * Loads a light definition before its index is looked up: LightDefinition.getDefinition records
 * each loaded light of kind 2 in LightDefinition.lightCache (id to index) and lights.
 */
public class IntVarLoader {

   static void prepare(int lightId, int dummy) {
      LightDefinition.getDefinition(lightId);
   }
}
