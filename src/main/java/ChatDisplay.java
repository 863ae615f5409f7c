import java.net.URL;
import java.util.ConcurrentModificationException;
import java.util.Iterator;
import java.util.NoSuchElementException;

/**
 * Two things share this name. As an instance it walks an IndexedPriorityQueue in heap order and
 * fails fast when the queue changes under it. Its static methods show a web page (a login
 * message, a world or news link) in the browser that hosts the applet, or in the desktop browser
 * when there is none.
 */
public class ChatDisplay implements Iterator {
   IndexedPriorityQueue queue;
   int next;
   int lastReturned = -1;
   int expectedModCount;

   ChatDisplay(IndexedPriorityQueue queue) {
      this.queue = queue;
      this.expectedModCount = queue.modCount;
   }

   public boolean hasNext() {
      return this.next < this.queue.size();
   }

   public Object next() {
      if (this.expectedModCount != this.queue.modCount) {
         throw new ConcurrentModificationException();
      }
      if (this.next >= this.queue.size()) {
         throw new NoSuchElementException();
      }
      this.lastReturned = this.next;
      return this.queue.heap[this.next++].element;
   }

   /**
    * Removes the element next returned last. The queue refills the hole from its end, so the walk
    * goes back one slot to visit the moved element.
    */
   public void remove() {
      if (this.expectedModCount != this.queue.modCount) {
         throw new ConcurrentModificationException();
      }
      if (this.lastReturned < 0) {
         throw new IllegalStateException();
      }
      this.queue.remove(this.queue.heap[this.lastReturned].element);
      this.next = this.lastReturned;
      this.lastReturned = -1;
      this.expectedModCount = this.queue.modCount;
   }

   /**
    * Opens url. With a hosting page it goes through the applet context, into a new window when
    * newWindow is set; otherwise the desktop browser is asked. mode is the caller's client flag
    * as stored; any value but 0 prints the address first.
    */
   static void openUrl(String url, boolean newWindow, int mode, int unused) {
      if (mode != 0) {
         System.out.println("open url: " + url);
      }
      try {
         if (AppletHolder.applet != null && client.hasBrowserContext) {
            AppletHolder.applet.getAppletContext().showDocument(new URL(AppletHolder.applet.getCodeBase(), url), newWindow ? "_blank" : "_top");
         } else if (java.awt.Desktop.isDesktopSupported()) {
            java.awt.Desktop.getDesktop().browse(new java.net.URI(url));
         }
      } catch (Exception e) {
         ;
      }
   }

   static void showMessage(String url, boolean newWindow, int mode, int unused) {
      openUrl(url, newWindow, mode, unused);
   }

   static void addMessage(String url, boolean newWindow, int mode, int unused) {
      openUrl(url, newWindow, mode, unused);
   }

   static void showPage(String url, boolean newWindow, int mode, int unused) {
      openUrl(url, newWindow, mode, unused);
   }

   /**
    * Whether the ctrl key (game key code 82) is held: a staff member's ctrl-click on a tile
    * teleports instead of walking.
    */
   static boolean isDisplayed(byte unused) {
      return FlagArrays.keysHeld[82];
   }

   /**
    * Sorts the world list by primaryKey and then by secondaryKey (-1 for none), each ascending
    * unless its flag says descending: the script op's name for ObjectListManager.sortObjects.
    */
   static void applySettings(int primaryKey, boolean primaryDescending, int secondaryKey, boolean secondaryDescending, byte unused) {
      ObjectListManager.sortObjects(primaryKey, primaryDescending, secondaryKey, secondaryDescending);
   }
}
