/**
 * Contract of five boolean checks that all take a ConditionTarget, a SlotSource array, an int
 * count and a Context; checkShapeD alone adds an int.
 */
public interface ShapeChecker {

   boolean checkShapeA(ConditionTarget node, SlotSource[] slots, int count, Context context);

   boolean checkShapeB(ConditionTarget node, SlotSource[] slots, int count, Context context);

   boolean checkShapeC(ConditionTarget node, SlotSource[] slots, int count, Context context);

   boolean checkShapeD(ConditionTarget node, SlotSource[] slots, int count, Context context, int extra);

   boolean checkShapeE(ConditionTarget node, SlotSource[] slots, int count, Context context);
}
