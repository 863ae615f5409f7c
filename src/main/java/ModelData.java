/**
 * A plain holder of model arrays plus two short counts, with no behaviour; callers fill and read
 * the fields directly.
 */
public class ModelData {
    int[] values;
    short count;
    short[] firstShorts;
    short[] secondShorts;
    short[] thirdShorts;
    short secondCount;
    short[] fourthShorts;
    short[] fifthShorts;
    short[] sixthShorts;
    byte[] flags;
    int[] extraValues;
}
