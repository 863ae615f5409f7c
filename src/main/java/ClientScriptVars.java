/**
 * The client-script integer variables the server sets.
 */
public class ClientScriptVars {

   /**
    * Queues the variable's update (kind 1: the new value); the update loop writes it into the
    * variable store and notes the id for the scripts that watch it.
    */
   static void set(int id, int value, byte unused) {
      KeyedNode update = DisplayMode2.getOrCreate(1, id);
      update.touch((byte) 0);
      update.value = value * -1655449005;
   }
}
