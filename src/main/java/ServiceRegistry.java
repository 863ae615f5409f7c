/**
 * Holds the one ServiceHandler; CallbackQueue.setHandlerOnce refuses to replace it.
 */
public class ServiceRegistry {

   /** The installed handler, or null while none is. */
   public static ServiceHandler handler;
}
