/**
 * An action that sends its payload to the server when the client fires it.
 */
public interface PayloadAction {

   void sendPayload();

   void sendPayloadValue(int value);
}
