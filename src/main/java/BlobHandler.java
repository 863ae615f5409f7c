/**
 * The world list as the server sends it, in parts: each part is added to the buffer and the last
 * one (flag set) has the whole list decoded (ObjectListManager.loadObjects).
 */
public class BlobHandler {

   static void handle(boolean last, byte[] data, int unused) {
      ObjectListManager.loadObjects(last, data);
   }
}
