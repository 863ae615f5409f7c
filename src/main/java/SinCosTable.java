/**
 * Precomputes sine and cosine for 16384 equal steps of a full turn, so index i holds angle
 * i·2π/16384, and the constructor throws so the class is never instantiated.
 */
public class SinCosTable {

	static float[] cosTable = new float[16384];
	static float[] sinTable = new float[16384];

    static {
		// 2 * PI / 16384 radians per entry
		double step = 0.0003834951969714103;
		for (int i = 0; i < 16384; i++) {
			sinTable[i] = (float) Math.sin((double) i * step);
			cosTable[i] = (float) Math.cos((double) i * step);
		}
	}

	SinCosTable() throws Throwable {
		throw new Error();
	}

}
