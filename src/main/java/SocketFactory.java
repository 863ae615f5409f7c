import java.io.IOException;
import java.net.Socket;

/**
 * Static helper that wraps a freshly opened socket in the client's connection stream.
 */
public class SocketFactory {

   /**
    * capacity bounds the bytes the stream's reader thread may buffer unread.
    */
   public static Screen openSocket(Socket socket, int capacity, int unused) throws IOException {
      return new Screen(socket, capacity);
   }
}
