/**
 * Takes the name and key that a secure handshake returns and puts them in the login fields, so
 * the next login step sends them. While client.debugMode is not 0 the name is also printed.
 */
public class MessageDispatcher {

   static void dispatch(String name, boolean store, String key, int debugMode, short unused) {
      if (debugMode != 0) {
         System.out.println("login token for " + name);
      }
      if (store) {
         LoginHandler.username = name;
         LoginHandler.password = key == null ? "" : key;
      }
   }
}
