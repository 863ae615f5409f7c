/**
 * Region base value from the login reply.
 */
public class RegionConfig {
   static int baseValue;
}
