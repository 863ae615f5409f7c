/**
 * The folders searched, in order, for an existing cache and random.dat; initSystemProperties
 * fills it.
 */
public class CachePathPrefixes {
   static String[] prefixes;
}
