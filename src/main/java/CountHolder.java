/**
 * One of a fixed set of fourteen modes, listed in order by ScriptActions.getAllModes; each knows
 * its place in that list.
 */
public class CountHolder {
   public static final CountHolder FIRST = new CountHolder(0);
   public static final CountHolder SECOND = new CountHolder(1);
   public static final CountHolder THIRD = new CountHolder(2);
   public static final CountHolder FOURTH = new CountHolder(3);
   public static final CountHolder FIFTH = new CountHolder(4);
   public static final CountHolder SIXTH = new CountHolder(5);
   public static final CountHolder SEVENTH = new CountHolder(6);
   public static final CountHolder EIGHTH = new CountHolder(7);
   public static final CountHolder NINTH = new CountHolder(8);
   public static final CountHolder TENTH = new CountHolder(9);
   public static final CountHolder ELEVENTH = new CountHolder(10);
   public static final CountHolder TWELFTH = new CountHolder(11);
   public static final CountHolder THIRTEENTH = new CountHolder(12);
   public static final CountHolder FOURTEENTH = new CountHolder(13);

   /** The mode's place in the list, 0 to 13. */
   final int id;

   CountHolder(int id) {
      this.id = id;
   }

   /**
    * The actor's per-tick count update in SceneObject.updatePlayerPosition, after its movement;
    * the tree shows no more of it.
    */
   static void updateCounts(Actor entity, byte unused) {
   }
}
