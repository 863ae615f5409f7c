/**
 * One entry a condition looks through: an id and the value held for it.
 */
public interface ConditionEntry {
   int getId(int dummy);

   int getValue(int dummy);
}
