/**
 * What a condition is tested on: a count (such as its type) and a size the condition sets a
 * lower bound on.
 */
public interface ConditionTarget {
   int getCount(int dummy);

   int getSizeA(int dummy);
}
