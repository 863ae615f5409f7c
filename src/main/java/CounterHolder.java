/**
 * Shared counters and scratch arrays: the x of the open menu, the id
 * counter, and the arrays some lookups write their results into.
 */
public class CounterHolder {

   // X of the open menu; stored multiplied by -990424253, read with -1625796245.
   public static int counter;

   // The counter script op 298 reads (SleepUtil.pushCounter); nothing in the tree sets it.
   public static CounterSource counterSource;

   // Counter of the ids handed out; stepped by 496053669, read with -1192103379.
   public static int idCounter;

   // Results of the location lookups: plane, x and y.
   public static int[] coords = new int[3];

   public static int[] locationResult = new int[3];

   // The up to two points where a line meets a sphere.
   public static Vector3[] intersections = new Vector3[2];

   CounterHolder() throws Throwable {
      throw new Error();
   }

   /**
    * Orders two ints as sorts and the compare op want it: -1, 0 or 1 as a is below, equal to or
    * above b, the other way round when descending is set.
    */
   static int compare(int a, int b, boolean descending, int unused) {
      int order = a < b ? -1 : (a == b ? 0 : 1);
      return descending ? -order : order;
   }
}
