/**
 * The handler that CallbackQueue.setHandlerOnce installs, at most once, in ServiceRegistry.
 */
public interface ServiceHandler {

   /** Told the two ints a script passes on (PairListConfig.forwardPairToHandler). */
   void handle(int first, int second, int unused);
}
