/**
 * A test on a target and its entries under a context. The variants take the same arguments and
 * are expected to give the same answer; matchesWithIndex also gets the position of the test.
 */
public interface Condition {
   boolean matches(ConditionTarget target, ConditionEntry[] entries, int count, Context context);

   boolean matchesA(ConditionTarget target, ConditionEntry[] entries, int count, Context context);

   boolean matchesB(ConditionTarget target, ConditionEntry[] entries, int count, Context context);

   boolean matchesC(ConditionTarget target, ConditionEntry[] entries, int count, Context context);

   boolean matchesWithIndex(ConditionTarget target, ConditionEntry[] entries, int count, Context context, int index);
}
