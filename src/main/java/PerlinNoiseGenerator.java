/**
 * Produces 2D gradient noise in 12-bit fixed point (4096 stands for 1.0), one row of integer
 * samples at a time, summing octaves whose position multiplier doubles and whose amplitude is a
 * power of the persistence ratio. A static factory sets seed, frequency, pitch step, octave count,
 * persistence and centering on a fresh generator. It then calls initialize, which builds the
 * permutation table, the per-octave amplitude and power-of-two tables, and drops quiet trailing
 * octaves. WaveBuffers.setSize must then fill the static row and column position arrays that every
 * row fill reads. For each octave, a row fill finds the two lattice rows around the row position
 * and calls sampleNoise per column, which blends four gradient dot products using weights from
 * SineTable.values.
 */
public class PerlinNoiseGenerator extends SizedTable {
	/**
	 * Read only as persistence * 720150907; buildAmplitudeTables divides that product by 4096 to
	 * get the per-octave amplitude ratio, and the factories store it from the float argument
	 * scaled by 4096.
	 */
	int				persistence				= 48420690;
	/**
	 * Replaced by initialize; sampleNoise reads it at cell + rowA with both parts masked to
	 * 0..255, so its index can reach 510.
	 */
	byte[]			noiseTable				= new byte[512];
	static final int	zeroOffset				= 0;
	static final int	scaleLimit				= 1638;
	static final int	shiftAmount				= 4;
	/**
	 * One 12-bit amplitude per octave; when more than one octave is active, an octave whose
	 * amplitude lies in -8..8 is skipped entirely.
	 */
	short[]			amplitudeScales;
	static final boolean		enabled					= true;
	/**
	 * pow2Table[i] holds 2^i; shifted left by 12 it becomes the octave's fixed-point position
	 * multiplier.
	 */
	short[]			pow2Table;
	/**
	 * Read as seed * 2002796749 and passed to createPermutation by initialize and resetState.
	 */
	int				seed					= 0;
	/**
	 * Column scale, read as frequency * 117288607; times each octave's multiplier it also gives
	 * the horizontal wrap period handed to sampleNoise.
	 */
	int				frequency				= 1941419388;
	static final int	shiftAmountAlt			= 4;
	/**
	 * Every read in this class uses octaveCount * -779882761, and every write uses a multiple of
	 * 1579365063; any new reader or writer must use these same constants.
	 */
	int				octaveCount				= 2022492956;
	/**
	 * Row scale, read as pitchStep * -827009523; times each octave's multiplier it also gives the
	 * vertical wrap limit for the lattice rows.
	 */
	int				pitchStep				= 1135190804;
	/**
	 * When set, the final octave maps the sum with (sum >> 1) + 2048, so 0 becomes 2048, -4096
	 * becomes 0 and 4096 becomes 4096.
	 */
	boolean			centered				= true;
	static final int	depthLimit				= 8;

	/**
	 * Computes the same four-corner gradient blend as sampleNoise and returns the same value for
	 * the same first six arguments; see sampleNoise for how each step works.
	 */
	int interpolateNoise(int x, int y, int rowA, int rowB, int blend, int period) {
		int cell = x >> 12;
		int nextCell = cell + 1;
		if (nextCell >= period)
			nextCell = 0;
		x &= 0xfff;
		cell &= 0xff;
		nextCell &= 0xff;
		int fx = x - 4096;
		int fy = y - 4096;
		int sine = SineTable.values[x];
		int slot = noiseTable[cell + rowA] & 3;
		int left;
		if (slot <= 1) {
			left = slot == 0 ? y + x : y - x;
		} else {
			left = slot == 2 ? x - y : -x - y;
		}
		slot = noiseTable[nextCell + rowA] & 3;
		int right;
		if (slot <= 1) {
			right = slot == 0 ? fx + y : y - fx;
		} else {
			right = slot == 2 ? fx - y : -fx - y;
		}
		int top = ((right - left) * sine >> 12) + left;
		slot = noiseTable[rowB + cell] & 3;
		if (slot <= 1) {
			left = slot == 0 ? fy + x : fy - x;
		} else {
			left = slot == 2 ? x - fy : -x - fy;
		}
		slot = noiseTable[nextCell + rowB] & 3;
		if (slot <= 1) {
			right = slot == 0 ? fx + fy : fy - fx;
		} else {
			right = 2 == slot ? fx - fy : -fx - fy;
		}
		int bottom = left + ((right - left) * sine >> 12);
		return (blend * (bottom - top) >> 12) + top;
	}

	// Sums all octaves for one row into out, in 12-bit fixed point.
	void fillNoiseRow(int row, int[] out, int unused) {
		// Row position in 12-bit fixed point; each octave multiplies it by its power of two before
		// splitting it into a lattice row and a fraction.
		int pos = WaveBuffers.rowPositions[row] * -827009523 * pitchStep;
		// With a single octave, that octave is always sampled, even if its amplitude is small, and
		// centering is applied straight away.
		if (1 == octaveCount * -779882761) {
			short amp = amplitudeScales[0];
			// scale is 2^octave in 12-bit fixed point, so (v * scale >> 12) is v * 2^octave; for
			// example, pow2Table entry 4 gives scale 16384, and a position of 3000 becomes 12000.
			int scale = pow2Table[0] << 12;
			// limit and step are the vertical and horizontal wrap limits at this octave: the
			// neighbouring row or column index returns to 0 once it reaches them.
			int limit = -827009523 * pitchStep * scale >> 12;
			int step = 117288607 * frequency * scale >> 12;
			int xPos = pos * scale >> 12;
			int cell = xPos >> 12;
			int nextCell = 1 + cell;
			if (nextCell >= limit)
				nextCell = 0;
			xPos &= 0xfff;
			// The row weight and the two permutation lookups depend only on the row, so they are
			// computed once and shared by every column.
			int sine = SineTable.values[xPos];
			// rowA and rowB are offsets of 0..255 for the lower and upper lattice rows;
			// sampleNoise adds the column cell to each one to pick a gradient.
			int rowA = noiseTable[cell & 0xff] & 0xff;
			int rowB = noiseTable[nextCell & 0xff] & 0xff;
			if (centered) {
				for (int i = 0; i < WaveBuffers.width * -1776632199; i++) {
					int p = WaveBuffers.columnPositions[i] * frequency
							* 117288607;
					int s = sampleNoise(p * scale >> 12, xPos, rowA, rowB,
							sine, step, 1816022449);
					s = s * amp >> 12;
					out[i] = (s >> 1) + 2048;
				}
			} else {
				for (int i = 0; i < WaveBuffers.width * -1776632199; i++) {
					int p = 117288607 * frequency
							* WaveBuffers.columnPositions[i];
					int s = sampleNoise(p * scale >> 12, xPos, rowA, rowB,
							sine, step, -186259082);
					out[i] = amp * s >> 12;
				}
			}
		} else {
			short amp = amplitudeScales[0];
			// When the multi-octave path skips octave 0 for having a small amplitude, out is never
			// assigned and later octaves add onto its existing contents; the factories pass
			// freshly allocated arrays.
			if (amp > 8 || amp < -8) {
				int scale = pow2Table[0] << 12;
				int limit = -827009523 * pitchStep * scale >> 12;
				int step = 117288607 * frequency * scale >> 12;
				int xPos = pos * scale >> 12;
				int cell = xPos >> 12;
				int nextCell = 1 + cell;
				if (nextCell >= limit)
					nextCell = 0;
				xPos &= 0xfff;
				int sine = SineTable.values[xPos];
				int rowA = noiseTable[cell & 0xff] & 0xff;
				int rowB = noiseTable[nextCell & 0xff] & 0xff;
				for (int i = 0; i < WaveBuffers.width * -1776632199; i++) {
					int p = WaveBuffers.columnPositions[i] * frequency
							* 117288607;
					int s = sampleNoise(p * scale >> 12, xPos, rowA, rowB,
							sine, step, 147177503);
					out[i] = s * amp >> 12;
				}
			}
			// Each later octave adds into out in the same 12-bit units; for example, amplitudes
			// 4096 and 2048 with samples 1000 and 800 give 1000 + (2048 * 800 >> 12) = 1400.
			for (int octave = 1; octave < octaveCount * -779882761; octave++) {
				amp = amplitudeScales[octave];
				if (amp > 8 || amp < -8) {
					int scale = pow2Table[octave] << 12;
					int limit = pitchStep * -827009523 * scale >> 12;
					int step = scale * 117288607 * frequency >> 12;
					int xPos = pos * scale >> 12;
					int cell = xPos >> 12;
					int nextCell = cell + 1;
					if (nextCell >= limit)
						nextCell = 0;
					xPos &= 0xfff;
					int sine = SineTable.values[xPos];
					int rowA = noiseTable[cell & 0xff] & 0xff;
					int rowB = noiseTable[nextCell & 0xff] & 0xff;
					// Centering happens once, on the last octave, after its contribution has been
					// added. initialize trims quiet trailing octaves, so this last octave is never
					// one that gets skipped.
					if (centered && octaveCount * -779882761 - 1 == octave) {
						for (int i = 0; i < -1776632199 * WaveBuffers.width; i++) {
							int p = WaveBuffers.columnPositions[i]
									* 117288607 * frequency;
							int s = sampleNoise(scale * p >> 12, xPos, rowA,
									rowB, sine, step, 1980380424);
							s = out[i] + (amp * s >> 12);
							out[i] = (s >> 1) + 2048;
						}
					} else {
						for (int i = 0; i < WaveBuffers.width
								* -1776632199; i++) {
							int p = WaveBuffers.columnPositions[i] * frequency
									* 117288607;
							int s = sampleNoise(scale * p >> 12, xPos, rowA,
									rowB, sine, step, 533689730);
							out[i] += amp * s >> 12;
						}
					}
				}
			}
		}
	}

	// Gradient noise at one point: blends the two gradient rows by blend.
	int sampleNoise(int x, int y, int rowA, int rowB, int blend, int period,
			int salt) {
		// x is a 12-bit fixed column position: cell is its lattice index and the low 12 bits are
		// the fraction. The neighbour wraps to 0 once it reaches period, so with period 8, cell 7
		// pairs with cell 0.
		int cell = x >> 12;
		int nextCell = cell + 1;
		if (nextCell >= period)
			nextCell = 0;
		// Masking keeps both cells in 0..255, so cell plus a row offset stays inside the
		// permutation table.
		x &= 0xfff;
		cell &= 0xff;
		nextCell &= 0xff;
		// x and y are offsets from the near corners (0..4095); fx and fy are offsets from the far
		// corners, always in -4096..-1.
		int fx = x - 4096;
		int fy = y - 4096;
		int sine = SineTable.values[x];
		// The low two bits pick one of four diagonal gradients, giving a dot product of x+y, y-x,
		// x-y or -x-y. For example, with x = 2048 and y = 1024, slot 0 gives 3072 and slot 3 gives
		// -3072.
		int slot = noiseTable[cell + rowA] & 3;
		int left;
		if (slot <= 1) {
			left = slot == 0 ? y + x : y - x;
		} else {
			left = slot == 2 ? x - y : -x - y;
		}
		slot = noiseTable[nextCell + rowA] & 3;
		int right;
		if (slot <= 1) {
			right = slot == 0 ? fx + y : y - fx;
		} else {
			right = slot == 2 ? fx - y : -fx - y;
		}
		// Horizontal blend uses the SineTable weight for the column fraction; for example, left
		// 3072, right -1024 and weight 2048 give top = 3072 + (-4096 * 2048 >> 12) = 1024.
		int top = left + ((right - left) * sine >> 12);
		slot = noiseTable[rowB + cell] & 3;
		if (slot <= 1) {
			left = slot == 0 ? fy + x : fy - x;
		} else {
			left = slot == 2 ? x - fy : -x - fy;
		}
		slot = noiseTable[nextCell + rowB] & 3;
		if (slot <= 1) {
			right = slot == 0 ? fx + fy : fy - fx;
		} else {
			right = 2 == slot ? fx - fy : -fx - fy;
		}
		int bottom = left + ((right - left) * sine >> 12);
		// Vertical blend uses blend, which the callers pass as the SineTable weight of the row
		// fraction.
		return (blend * (bottom - top) >> 12) + top;
	}

	/**
	 * Fills a height-by-width grid with one fillNoiseRow call per row. The fields must be set
	 * before initialize reads them, and setSize must run before any row is filled.
	 */
	public static int[][] noiseGrid(int width, int height, int seed, int frequency,
			int pitchStep, int octaves, float persistence, boolean centered) {
		int[][] grid = new int[height][width];
		PerlinNoiseGenerator gen = new PerlinNoiseGenerator();
		gen.seed = seed * 434744325;
		gen.centered = centered;
		gen.frequency = frequency * -1662128801;
		gen.pitchStep = 283797701 * pitchStep;
		gen.octaveCount = 1579365063 * octaves;
		// The float is scaled by 4096 and truncated, so 0.5 becomes 2048 and any value below
		// 1/4096 becomes 0.
		gen.persistence = 975443379 * (int) (persistence * 4096.0F);
		gen.initialize((byte) 9);
		WaveBuffers.setSize(width, height, 1559106368);
		for (int row = 0; row < height; row++) {
			gen.fillNoiseRow(row, grid[row], 1618886009);
		}
		return grid;
	}

	/**
	 * Single-row form of noiseGrid: it sets up a buffer of height 1 and fills row 0 into a new
	 * array of the given width.
	 */
	public static int[] noiseRow(int width, int seed, int frequency, int pitchStep,
			int octaves, float persistence, boolean centered) {
		int[] out = new int[width];
		PerlinNoiseGenerator gen = new PerlinNoiseGenerator();
		gen.seed = seed * 434744325;
		gen.centered = centered;
		gen.frequency = frequency * -1662128801;
		gen.pitchStep = pitchStep * 283797701;
		gen.octaveCount = octaves * 1579365063;
		gen.persistence = (int) (4096.0F * persistence) * 975443379;
		gen.initialize((byte) 9);
		WaveBuffers.setSize(width, 1, 37799370);
		gen.fillNoiseRow(0, out, 1875981456);
		return out;
	}

	/**
	 * For a positive ratio r (the read product divided by 4096), amplitudeScales[i] = (int)(r^i *
	 * 4096) and pow2Table[i] = 2^i; for r = 0.5 and four octaves this gives 4096, 2048, 1024, 512
	 * and 1, 2, 4, 8.
	 */
	void buildAmplitudeTables(int unused) {
		if (persistence * 720150907 > 0) {
			amplitudeScales = new short[octaveCount * -779882761];
			pow2Table = new short[-779882761 * octaveCount];
			for (int i = 0; i < octaveCount * -779882761; i++) {
				amplitudeScales[i] = (short) (int) (Math
						.pow(720150907 * persistence / 4096.0F, i) * 4096.0);
				pow2Table[i] = (short) (int) Math.pow(2.0, i);
			}
		} else if (amplitudeScales == null || octaveCount * -779882761 != amplitudeScales.length) {
		} else {
			// Otherwise, when amplitudeScales already has one entry per octave, it is kept as it
			// stands and only pow2Table is rebuilt.
			pow2Table = new short[-779882761 * octaveCount];
			for (int i = 0; i < -779882761 * octaveCount; i++)
				pow2Table[i] = (short) (int) Math.pow(2.0, i);
		}
	}

	/**
	 * Performs the same steps as fillNoiseRow on the same fields and WaveBuffers state, so it
	 * writes the same values into out.
	 */
	void fillNoiseRowFast(int row, int[] out) {
		int pos = WaveBuffers.rowPositions[row] * -827009523 * pitchStep;
		if (1 == octaveCount * -779882761) {
			short amp = amplitudeScales[0];
			int scale = pow2Table[0] << 12;
			int limit = -827009523 * pitchStep * scale >> 12;
			int step = 117288607 * frequency * scale >> 12;
			int xPos = pos * scale >> 12;
			int cell = xPos >> 12;
			int nextCell = 1 + cell;
			if (nextCell >= limit)
				nextCell = 0;
			xPos &= 0xfff;
			int sine = SineTable.values[xPos];
			int rowA = noiseTable[cell & 0xff] & 0xff;
			int rowB = noiseTable[nextCell & 0xff] & 0xff;
			if (centered) {
				for (int i = 0; i < WaveBuffers.width * -1776632199; i++) {
					int p = WaveBuffers.columnPositions[i] * frequency
							* 117288607;
					int s = sampleNoise(p * scale >> 12, xPos, rowA, rowB,
							sine, step, -326860732);
					s = s * amp >> 12;
					out[i] = (s >> 1) + 2048;
				}
			} else {
				for (int i = 0; i < WaveBuffers.width * -1776632199; i++) {
					int p = 117288607 * frequency
							* WaveBuffers.columnPositions[i];
					int s = sampleNoise(p * scale >> 12, xPos, rowA, rowB,
							sine, step, -1745972122);
					out[i] = amp * s >> 12;
				}
			}
		} else {
			short amp = amplitudeScales[0];
			if (amp > 8 || amp < -8) {
				int scale = pow2Table[0] << 12;
				int limit = -827009523 * pitchStep * scale >> 12;
				int step = 117288607 * frequency * scale >> 12;
				int xPos = pos * scale >> 12;
				int cell = xPos >> 12;
				int nextCell = 1 + cell;
				if (nextCell >= limit)
					nextCell = 0;
				xPos &= 0xfff;
				int sine = SineTable.values[xPos];
				int rowA = noiseTable[cell & 0xff] & 0xff;
				int rowB = noiseTable[nextCell & 0xff] & 0xff;
				for (int i = 0; i < WaveBuffers.width * -1776632199; i++) {
					int p = WaveBuffers.columnPositions[i] * frequency
							* 117288607;
					int s = sampleNoise(p * scale >> 12, xPos, rowA, rowB,
							sine, step, -876341631);
					out[i] = s * amp >> 12;
				}
			}
			for (int octave = 1; octave < octaveCount * -779882761; octave++) {
				amp = amplitudeScales[octave];
				if (amp > 8 || amp < -8) {
					int scale = pow2Table[octave] << 12;
					int limit = pitchStep * -827009523 * scale >> 12;
					int step = scale * 117288607 * frequency >> 12;
					int xPos = pos * scale >> 12;
					int cell = xPos >> 12;
					int nextCell = cell + 1;
					if (nextCell >= limit)
						nextCell = 0;
					xPos &= 0xfff;
					int sine = SineTable.values[xPos];
					int rowA = noiseTable[cell & 0xff] & 0xff;
					int rowB = noiseTable[nextCell & 0xff] & 0xff;
					if (centered && octaveCount * -779882761 - 1 == octave) {
						for (int i = 0; i < -1776632199 * WaveBuffers.width; i++) {
							int p = WaveBuffers.columnPositions[i]
									* 117288607 * frequency;
							int s = sampleNoise(scale * p >> 12, xPos, rowA,
									rowB, sine, step, 1632929715);
							s = out[i] + (amp * s >> 12);
							out[i] = (s >> 1) + 2048;
						}
					} else {
						for (int i = 0; i < WaveBuffers.width
								* -1776632199; i++) {
							int p = WaveBuffers.columnPositions[i] * frequency
									* 117288607;
							int s = sampleNoise(scale * p >> 12, xPos, rowA,
									rowB, sine, step, 1792592473);
							out[i] += amp * s >> 12;
						}
					}
				}
			}
		}
	}

	/**
	 * Must run after seed, persistence and octaveCount are set, and before any row fill, which
	 * reads noiseTable and both amplitude tables.
	 */
	void initialize(byte unused) {
		noiseTable = WaveBuffers.createPermutation(seed * 2002796749, 1627321054);
		buildAmplitudeTables(972202509);
		// Drop trailing octaves whose amplitude is too small to matter.
		for (int i = -779882761 * octaveCount - 1; i >= 1; i--) {
			short amp = amplitudeScales[i];
			// The loop stops at the first octave, counting down from the top, whose amplitude
			// magnitude exceeds 8; index 0 is never tested, so at least one octave remains. For r
			// = 0.5 and 12 octaves, octaves 9 to 11 (amplitudes 8, 4, 2) are dropped.
			if (amp > 8 || amp < -8)
				break;
			octaveCount -= 1579365063;
		}
	}

	/**
	 * Computes the same blend as sampleNoise and returns the same value for the same first six
	 * arguments.
	 */
	int interpolateNoiseWide(int x, int y, int rowA, int rowB, int blend,
			int period) {
		int cell = x >> 12;
		int nextCell = cell + 1;
		if (nextCell >= period)
			nextCell = 0;
		x &= 0xfff;
		cell &= 0xff;
		nextCell &= 0xff;
		int fx = x - 4096;
		int fy = y - 4096;
		int sine = SineTable.values[x];
		int slot = noiseTable[cell + rowA] & 3;
		int left;
		if (slot <= 1) {
			left = slot == 0 ? y + x : y - x;
		} else {
			left = slot == 2 ? x - y : -x - y;
		}
		slot = noiseTable[nextCell + rowA] & 3;
		int right;
		if (slot <= 1) {
			right = slot == 0 ? fx + y : y - fx;
		} else {
			right = slot == 2 ? fx - y : -fx - y;
		}
		int top = ((right - left) * sine >> 12) + left;
		slot = noiseTable[rowB + cell] & 3;
		if (slot <= 1) {
			left = slot == 0 ? fy + x : fy - x;
		} else {
			left = slot == 2 ? x - fy : -x - fy;
		}
		slot = noiseTable[nextCell + rowB] & 3;
		if (slot <= 1) {
			right = slot == 0 ? fx + fy : fy - fx;
		} else {
			right = 2 == slot ? fx - fy : -fx - fy;
		}
		int bottom = left + ((right - left) * sine >> 12);
		return (blend * (bottom - top) >> 12) + top;
	}

	/**
	 * Computes the same blend as sampleNoise and returns the same value for the same first six
	 * arguments.
	 */
	int interpolateNoiseAlt(int x, int y, int rowA, int rowB, int blend,
			int period) {
		int cell = x >> 12;
		int nextCell = cell + 1;
		if (nextCell >= period)
			nextCell = 0;
		x &= 0xfff;
		cell &= 0xff;
		nextCell &= 0xff;
		int fx = x - 4096;
		int fy = y - 4096;
		int sine = SineTable.values[x];
		int slot = noiseTable[cell + rowA] & 3;
		int left;
		if (slot <= 1) {
			left = slot == 0 ? y + x : y - x;
		} else {
			left = slot == 2 ? x - y : -x - y;
		}
		slot = noiseTable[nextCell + rowA] & 3;
		int right;
		if (slot <= 1) {
			right = slot == 0 ? fx + y : y - fx;
		} else {
			right = slot == 2 ? fx - y : -fx - y;
		}
		int top = ((right - left) * sine >> 12) + left;
		slot = noiseTable[rowB + cell] & 3;
		if (slot <= 1) {
			left = slot == 0 ? fy + x : fy - x;
		} else {
			left = slot == 2 ? x - fy : -x - fy;
		}
		slot = noiseTable[nextCell + rowB] & 3;
		if (slot <= 1) {
			right = slot == 0 ? fx + fy : fy - fx;
		} else {
			right = 2 == slot ? fx - fy : -fx - fy;
		}
		int bottom = left + ((right - left) * sine >> 12);
		return (blend * (bottom - top) >> 12) + top;
	}

	/**
	 * Matches initialize except for the second argument passed to createPermutation. Calling it
	 * after initialize starts trimming from the already reduced octave count.
	 */
	void resetState() {
		noiseTable = WaveBuffers.createPermutation(seed * 2002796749, 2001846773);
		buildAmplitudeTables(972202509);
		for (int i = -779882761 * octaveCount - 1; i >= 1; i--) {
			short amp = amplitudeScales[i];
			if (amp > 8 || amp < -8)
				break;
			octaveCount -= 1579365063;
		}
	}

	/**
	 * Builds the same tables as buildAmplitudeTables, using the same rules for positive and
	 * non-positive ratios.
	 */
	void rebuildAmplitudeTables() {
		if (persistence * 720150907 > 0) {
			amplitudeScales = new short[octaveCount * -779882761];
			pow2Table = new short[-779882761 * octaveCount];
			for (int i = 0; i < octaveCount * -779882761; i++) {
				amplitudeScales[i] = (short) (int) (Math
						.pow(720150907 * persistence / 4096.0F, i) * 4096.0);
				pow2Table[i] = (short) (int) Math.pow(2.0, i);
			}
		} else if (amplitudeScales == null || octaveCount * -779882761 != amplitudeScales.length) {
		} else {
			pow2Table = new short[-779882761 * octaveCount];
			for (int i = 0; i < -779882761 * octaveCount; i++)
				pow2Table[i] = (short) (int) Math.pow(2.0, i);
		}
	}

	/**
	 * Builds the same tables as buildAmplitudeTables, using the same rules for positive and
	 * non-positive ratios.
	 */
	void refreshAmplitudeTables() {
		if (persistence * 720150907 > 0) {
			amplitudeScales = new short[octaveCount * -779882761];
			pow2Table = new short[-779882761 * octaveCount];
			for (int i = 0; i < octaveCount * -779882761; i++) {
				amplitudeScales[i] = (short) (int) (Math
						.pow(720150907 * persistence / 4096.0F, i) * 4096.0);
				pow2Table[i] = (short) (int) Math.pow(2.0, i);
			}
		} else if (amplitudeScales == null || octaveCount * -779882761 != amplitudeScales.length) {
		} else {
			pow2Table = new short[-779882761 * octaveCount];
			for (int i = 0; i < -779882761 * octaveCount; i++)
				pow2Table[i] = (short) (int) Math.pow(2.0, i);
		}
	}

	/**
	 * Follows the same sequence as noiseRow: set the fields, initialize, size the buffers to width
	 * by 1, then fill row 0.
	 */
	public static int[] buildNoiseRow(int width, int seed, int frequency, int pitchStep,
			int octaves, float persistence, boolean centered) {
		int[] out = new int[width];
		PerlinNoiseGenerator gen = new PerlinNoiseGenerator();
		gen.seed = seed * 434744325;
		gen.centered = centered;
		gen.frequency = frequency * -1662128801;
		gen.pitchStep = pitchStep * 283797701;
		gen.octaveCount = octaves * 1579365063;
		gen.persistence = (int) (4096.0F * persistence) * 975443379;
		gen.initialize((byte) 9);
		WaveBuffers.setSize(width, 1, 514139355);
		gen.fillNoiseRow(0, out, 2141615940);
		return out;
	}

	/**
	 * Performs the same steps as fillNoiseRow on the same fields and WaveBuffers state, so it
	 * writes the same values into out.
	 */
	void fillNoiseRowSeeded(int row, int[] out) {
		int pos = WaveBuffers.rowPositions[row] * -827009523 * pitchStep;
		if (1 == octaveCount * -779882761) {
			short amp = amplitudeScales[0];
			int scale = pow2Table[0] << 12;
			int limit = -827009523 * pitchStep * scale >> 12;
			int step = 117288607 * frequency * scale >> 12;
			int xPos = pos * scale >> 12;
			int cell = xPos >> 12;
			int nextCell = 1 + cell;
			if (nextCell >= limit)
				nextCell = 0;
			xPos &= 0xfff;
			int sine = SineTable.values[xPos];
			int rowA = noiseTable[cell & 0xff] & 0xff;
			int rowB = noiseTable[nextCell & 0xff] & 0xff;
			if (centered) {
				for (int i = 0; i < WaveBuffers.width * -1776632199; i++) {
					int p = WaveBuffers.columnPositions[i] * frequency
							* 117288607;
					int s = sampleNoise(p * scale >> 12, xPos, rowA, rowB,
							sine, step, 1900343952);
					s = s * amp >> 12;
					out[i] = (s >> 1) + 2048;
				}
			} else {
				for (int i = 0; i < WaveBuffers.width * -1776632199; i++) {
					int p = 117288607 * frequency
							* WaveBuffers.columnPositions[i];
					int s = sampleNoise(p * scale >> 12, xPos, rowA, rowB,
							sine, step, 1693182641);
					out[i] = amp * s >> 12;
				}
			}
		} else {
			short amp = amplitudeScales[0];
			if (amp > 8 || amp < -8) {
				int scale = pow2Table[0] << 12;
				int limit = -827009523 * pitchStep * scale >> 12;
				int step = 117288607 * frequency * scale >> 12;
				int xPos = pos * scale >> 12;
				int cell = xPos >> 12;
				int nextCell = 1 + cell;
				if (nextCell >= limit)
					nextCell = 0;
				xPos &= 0xfff;
				int sine = SineTable.values[xPos];
				int rowA = noiseTable[cell & 0xff] & 0xff;
				int rowB = noiseTable[nextCell & 0xff] & 0xff;
				for (int i = 0; i < WaveBuffers.width * -1776632199; i++) {
					int p = WaveBuffers.columnPositions[i] * frequency
							* 117288607;
					int s = sampleNoise(p * scale >> 12, xPos, rowA, rowB,
							sine, step, 722447687);
					out[i] = s * amp >> 12;
				}
			}
			for (int octave = 1; octave < octaveCount * -779882761; octave++) {
				amp = amplitudeScales[octave];
				if (amp > 8 || amp < -8) {
					int scale = pow2Table[octave] << 12;
					int limit = pitchStep * -827009523 * scale >> 12;
					int step = scale * 117288607 * frequency >> 12;
					int xPos = pos * scale >> 12;
					int cell = xPos >> 12;
					int nextCell = cell + 1;
					if (nextCell >= limit)
						nextCell = 0;
					xPos &= 0xfff;
					int sine = SineTable.values[xPos];
					int rowA = noiseTable[cell & 0xff] & 0xff;
					int rowB = noiseTable[nextCell & 0xff] & 0xff;
					if (centered && octaveCount * -779882761 - 1 == octave) {
						for (int i = 0; i < -1776632199 * WaveBuffers.width; i++) {
							int p = WaveBuffers.columnPositions[i]
									* 117288607 * frequency;
							int s = sampleNoise(scale * p >> 12, xPos, rowA,
									rowB, sine, step, 1303079498);
							s = out[i] + (amp * s >> 12);
							out[i] = (s >> 1) + 2048;
						}
					} else {
						for (int i = 0; i < WaveBuffers.width
								* -1776632199; i++) {
							int p = WaveBuffers.columnPositions[i] * frequency
									* 117288607;
							int s = sampleNoise(scale * p >> 12, xPos, rowA,
									rowB, sine, step, -147246635);
							out[i] += amp * s >> 12;
						}
					}
				}
			}
		}
	}

	/**
	 * Follows the same sequence as noiseGrid: set the fields, initialize, size the buffers, then
	 * fill every row in order.
	 */
	public static int[][] buildNoiseGrid(int width, int height, int seed, int frequency,
			int pitchStep, int octaves, float persistence, boolean centered) {
		int[][] grid = new int[height][width];
		PerlinNoiseGenerator gen = new PerlinNoiseGenerator();
		gen.seed = seed * 434744325;
		gen.centered = centered;
		gen.frequency = frequency * -1662128801;
		gen.pitchStep = 283797701 * pitchStep;
		gen.octaveCount = 1579365063 * octaves;
		gen.persistence = 975443379 * (int) (persistence * 4096.0F);
		gen.initialize((byte) 9);
		WaveBuffers.setSize(width, height, 1489443209);
		for (int row = 0; row < height; row++) {
			gen.fillNoiseRow(row, grid[row], 1365522891);
		}
		return grid;
	}

	/**
	 * Fields keep their declared initial values until a factory or other caller overwrites them
	 * before initialize.
	 */
	PerlinNoiseGenerator() {
		super(0, true);
	}
}
