/**
 * Opens a web page the server asks for, in the browser (ChatDisplay.openUrl).
 */
public class UrlOpener {

   /**
    * Opens url, in a new window when newWindow is set; target names the window the hosting page
    * would use, and mode is the client flag that has the address printed first.
    */
   static void open(String url, boolean newWindow, String target, int mode, short unused) {
      ChatDisplay.openUrl(url, newWindow, mode, unused);
   }
}
