/**
 * Hook called with every refused handshake response before it is shown. It does nothing; it only
 * marks the place where a build could log the code.
 */
public class ResponseHooks {
   static void noOp(int response, int unused) {
   }
}
