/**
 * Two values that the console's bounds command (11) prints, first and second. The tree shows
 * nothing that sets them; they stay 0 until something does.
 */
public class BoundsPair {

   int first;
   int second;

   int getFirst(byte unused) {
      return this.first;
   }

   int getSecond(int unused) {
      return this.second;
   }

   /** Same as getFirst. */
   int getFirstValue() {
      return this.first;
   }

   /** Same as getSecond. */
   int getSecondValue() {
      return this.second;
   }
}
