/**
 * An entry of EventType.slotTable, whose value script op 589 (SequenceEffect.pushSlotValue) pushes
 * (stored times 626657131, read with -264835773). The tree shows no more of it: nothing sets it.
 */
public class Slot {
   public int value;
}
