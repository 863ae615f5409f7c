/**
 * The gain of each of the 16 music channels as last set (FriendEntry2.setSlotValue stores it while
 * music is on, beside passing it to the active player); 256 is full volume.
 */
public class ChannelSettings {

   static int[] gains = new int[16];

   static {
      for (int channel = 0; channel < 16; channel++) {
         gains[channel] = 256;
      }
   }

   ChannelSettings() throws Throwable {
      throw new Error();
   }
}
