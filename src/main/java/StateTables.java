/**
 * Static access to the fixed state tables the movement code indexes by slot.
 */
public class StateTables {

   /**
    * The movement speeds, in the order of their slots (as ThreeState.values).
    */
   public static ThreeState[] getThreeStates(int dummy) {
      return ThreeState.values(dummy);
   }
}
