/**
 * One key or focus event waiting for the server's input batch: its type byte and when it
 * happened.
 */
public class InputEventSource {

   int type;
   long timestamp;

   InputEventSource(int type, long timestamp) {
      this.type = type;
      this.timestamp = timestamp;
   }

   long getTimestamp(int unused) {
      return this.timestamp;
   }

   int getType(int unused) {
      return this.type;
   }
}
