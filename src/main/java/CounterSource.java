/**
 * The counter script op 298 pushes (CounterHolder.counterSource, SleepUtil.pushCounter). The tree
 * shows no more of it: nothing makes one or says what it counts.
 */
public class CounterSource {

   // The tree shows no more of it: 0, the count of a counter nothing steps.
   int read(int unused) {
      return 0;
   }
}
