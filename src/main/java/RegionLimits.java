/**
 * Region limit from the login reply.
 */
public class RegionLimits {
   static int limit;
}
