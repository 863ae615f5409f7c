/**
 * Account option flag from the login reply.
 */
public class AccountOptions {
   static boolean enabled;
}
