import java.io.IOException;
import java.io.OutputStream;
import java.net.Socket;

/**
 * One open connection to the server. Incoming bytes are pulled off the socket by a PrefetchBuffer
 * worker, so isAvailable and available never block; read takes exactly the bytes asked for and
 * should follow an isAvailable check for that count. Writes go straight to the socket.
 */
public class Screen {
   Socket socket;
   PrefetchBuffer input;
   OutputStream output;
   boolean closed = false;

   /**
    * capacity is the most bytes the prefetch worker may hold unread.
    */
   Screen(Socket socket, int capacity) throws IOException {
      this.socket = socket;
      this.socket.setTcpNoDelay(true);
      this.input = new PrefetchBuffer(socket.getInputStream(), capacity);
      this.output = socket.getOutputStream();
   }

   /**
    * True once count bytes can be read without waiting. Throws when the connection failed and
    * fewer than count bytes are left.
    */
   public boolean isAvailable(int count, int unused) throws IOException {
      if (this.closed) {
         throw new IOException("closed");
      }
      return this.input.isAvailable(count);
   }

   /**
    * Same as isAvailable.
    */
   public boolean hasAvailable(int count, int unused) throws IOException {
      return this.isAvailable(count, unused);
   }

   /**
    * Bytes buffered and ready to read now.
    */
   public int available(int unused) throws IOException {
      if (this.closed) {
         throw new IOException("closed");
      }
      return this.input.getAvailable(0);
   }

   /**
    * Fills length bytes of dest from offset. Waits for bytes that have not arrived yet.
    */
   public void read(byte[] dest, int offset, int length, int unused) throws IOException {
      if (this.closed) {
         throw new IOException("closed");
      }
      while (length > 0) {
         int count = this.input.read(dest, offset, length);
         if (count == 0) {
            SleepUtil.sleepQuietly(1L);
            continue;
         }
         offset += count;
         length -= count;
      }
   }

   public void write(byte[] src, int offset, int length, int unused) throws IOException {
      if (this.closed) {
         throw new IOException("closed");
      }
      this.output.write(src, offset, length);
   }

   /**
    * A failed flush is not reported here; the next write on the broken socket throws.
    */
   public void flush(int unused) {
      if (!this.closed) {
         try {
            this.output.flush();
         } catch (IOException e) {
            ;
         }
      }
   }

   /**
    * Closes the socket first, which frees a worker blocked in its read, then stops the worker.
    * Closing twice does nothing.
    */
   public void close(int unused) {
      if (this.closed) {
         return;
      }
      this.closed = true;
      try {
         this.socket.close();
      } catch (IOException e) {
         ;
      }
      this.input.close();
   }

   /**
    * The requests script op ScriptHandlers.sendInterfaceAction sends one at a time; the tree shows
    * nothing that queues one.
    */
   static RequestQueue requestQueue = new RequestQueue();

   /** The loader of the environment (sky and sun) overlays TerrainScene asks for; built with the definitions. */
   public static SpotDefinitionLoader overlayFactory;
}
