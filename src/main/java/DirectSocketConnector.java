import java.io.IOException;
import java.net.Socket;

/**
 * Connects straight to host and port, with no proxy in between.
 */
public class DirectSocketConnector extends SocketConnector {

   public Socket openSocket() throws IOException {
      return this.createSocket();
   }

   public Socket openSocketAt(byte unused) throws IOException {
      return this.createSocket();
   }

   public Socket openChannel() throws IOException {
      return this.createSocket();
   }
}
