/**
 * Where EventDispatcher sends its events; also holds one of the loading-screen settings a script
 * sets (PositionKey.loadSettingsFromStack).
 */
public class EventSink {

   /** Stored multiplied by -2004054821. */
   public static int eventCount;
}
