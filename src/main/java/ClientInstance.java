/**
 * The running client, as the staged loader and the canvas resize read it. The client sets it
 * when its game thread starts (the same instance ClientHolder keeps).
 */
public class ClientInstance {
   static client instance;
}
