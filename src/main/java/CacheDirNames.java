/**
 * How far one whole cache index has loaded (as ArchiveRequirement counts it), as a step of the
 * native and archive loading waits on it. Also holds the cache folder names searched at start,
 * and what a failed lobby login connection does next.
 */
public class CacheDirNames extends ArchiveRequirement {

   /** The cache folder names searched under each prefix at start; initSystemProperties fills them. */
   static String[] names;

   CacheDirNames(CacheIndex index) {
      super(index);
   }

   /**
    * The lobby login's connection failed or timed out: the socket is dropped and the login starts
    * over on the server's next port, twice at most; after that the login gives up.
    */
   static void handleConnectionError(int unused) {
      client.connection.closeConnection(0);
      LoginManager.loginTimeoutTicks = 0;
      if (LoginManager.loginTimeoutMode * 2138326903 < 2) {
         LoginManager.loginTimeoutMode += 304661063;
         ObjectListManager.loginServer.advanceMode((byte) 0);
         NameListEntry.loginStage = ScriptActions.STAGE_CONNECT;
      } else {
         LoginManager.loginTimeoutMode = 0;
         NameListEntry.loginStage = null;
      }
   }
}
