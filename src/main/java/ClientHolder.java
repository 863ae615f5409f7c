/**
 * The running client, for the parts that call back into the engine instance (the native-library
 * stage, the canvas's paint requests).
 */
public class ClientHolder {
   static client clientRef;
}
