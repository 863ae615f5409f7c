/**
 * Field-only holder: two shorts, one byte, nine short arrays and two int arrays, with no methods.
 */
public class ModelData2 {
	short shortA;
	short shortB;
	byte byteA;
	short[] shortArrayA;
	short[] shortArrayB;
	short[] shortArrayC;
	short[] shortArrayD;
	short[] shortArrayE;
	short[] shortArrayF;
	short[] shortArrayG;
	short[] shortArrayH;
	short[] shortArrayI;
	int[] intArrayA;
	int[] intArrayB;
}
