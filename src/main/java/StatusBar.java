/**
 * The status text the server sets with the set-status packet; scripts read it back as
 * client.statusText.
 */
public class StatusBar {

   /** Keeps text as the status text in force. */
   static void setText(String text, int unused) {
      client.statusText = text;
   }
}
