/**
 * The result of the rendering benchmark, kept encoded (read times 2099956753).
 */
public final class BenchmarkResult {
   public static int benchmarkResult;
}
