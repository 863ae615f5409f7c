/**
 * A requirement checked for a host under a context, next to a list of conditions. The variants
 * take the same arguments and are expected to give the same answer.
 */
public interface Requirement {
   boolean isSatisfied(ScriptHost script, Condition[] conditions, int priority, Context context);

   boolean isSatisfiedAlt(ScriptHost script, Condition[] conditions, int priority, Context context);

   boolean isSatisfiedCopy(ScriptHost script, Condition[] conditions, int priority, Context context);

   boolean isSatisfiedLast(ScriptHost script, Condition[] conditions, int priority, Context context);

   boolean isSatisfiedWithExtra(ScriptHost script, Condition[] conditions, int priority, Context context, int extra);
}
