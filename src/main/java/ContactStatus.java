/**
 * A friend going online (world not 0) or offline (world 0), queued for the chat box notice.
 */
public class ContactStatus extends Node {
   String name;
   int world;
   /**
    * When the change arrived, in client milliseconds.
    */
   long time;

   ContactStatus(String name, int world) {
      this.name = name;
      this.world = world;
      this.time = SystemClock.getAdjustedTime(0);
   }
}
