import java.io.InputStream;

// input stream whose methods sleep 30 seconds and then return -1; PrefetchBuffer puts it in place
// of its source when it lets the source go
public class BlockingInputStream extends InputStream {

   /**
    * This is not an override of available(), so InputStream.available() still returns 0 at once.
    */
   public int availableBlocking() {
      ThreadUtil.sleep(30000L);
      return -1;
   }

   public int skipBlocking() {
      ThreadUtil.sleep(30000L);
      return -1;
   }

   public int markSupportedBlocking() {
      ThreadUtil.sleep(30000L);
      return -1;
   }

   /**
    * Every call blocks the calling thread about 30 seconds, then returns -1, which InputStream
    * callers read as end of stream. InputStream's default skip(n) and read(byte[]) go through
    * read(), so they block the same way.
    */
   @Override
   public int read() {
      ThreadUtil.sleep(30000L);
      return -1;
   }
}
