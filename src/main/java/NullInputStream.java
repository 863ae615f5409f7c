import java.io.InputStream;

/**
 * A stream with nothing in it: every read reports the end of the stream. {@link PrefetchBuffer}
 * puts it in place of its source when it lets the source go.
 */
public class NullInputStream extends InputStream {

   @Override
   public int read() {
      return -1;
   }

   @Override
   public int read(byte[] buffer, int offset, int length) {
      return length == 0 ? 0 : -1;
   }
}
