/**
 * The requests that script op SampleStream.queueRequest (which nothing dispatches) makes pending.
 * The tree shows nothing else that reads them.
 */
public class RequestRegistry {

   static NodeList pending = new NodeList();
}
