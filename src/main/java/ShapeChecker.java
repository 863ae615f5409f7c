/**
 * The count travels apart from the slots array, so implementations should not assume it equals
 * slots.length.
 */
public interface ShapeChecker {

   boolean checkShapeA(ShapeNode node, SlotSource[] slots, int count, Context context);

   boolean checkShapeB(ShapeNode node, SlotSource[] slots, int count, Context context);

   boolean checkShapeC(ShapeNode node, SlotSource[] slots, int count, Context context);

   boolean checkShapeD(ShapeNode node, SlotSource[] slots, int count, Context context, int extra);

   boolean checkShapeE(ShapeNode node, SlotSource[] slots, int count, Context context);
}
