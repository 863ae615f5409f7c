/**
 * Turns a string into a 64-bit hash, optionally with a seed.
 */
public interface StringHashFunction {

   long hashString(String string);

   long hashStringSeeded(String string, int seed);
}
