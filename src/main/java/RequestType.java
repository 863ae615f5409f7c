/**
 * Holds, as a static, the entry whose bounds the console's bounds command (11) prints after
 * ObjectDefinition's two. The tree shows nothing else of it.
 */
public class RequestType {

   static RequestType entry = new RequestType();

   BoundsPair bounds = new BoundsPair();
}
