/**
 * The launch counter value that names the cache folders (".studio_cache_N").
 */
public class Counter {
   /** Stored multiplied by -834325245, read with -1906909781. */
   static int counter;
}
