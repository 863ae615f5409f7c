/**
 * Feature bits from the login reply.
 */
public class FeatureFlags {
   static boolean secondaryFlag;
}
