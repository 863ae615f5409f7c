import java.io.IOException;
import java.math.BigInteger;

/**
 * Opens the file server connection the archives fetch their files through. Each readHandshake
 * call advances one step without waiting: connect and send the handshake (its type byte, then an
 * RSA block holding the build), then wait for the server's one-byte answer. On 0 the socket goes to
 * the request queue; any other answer, or a failed connection, is retried after a pause.
 *
 * Also holds, as statics, the os name read at start and that request queue, and the lookup of a
 * camera target kind by the value scripts write for it.
 */
public class ArchiveGroupLoader {

   /** The handshake type byte that asks for the file server. */
   static int handshakeType = 15;
   static String osName;
   /** The file server's request queue, made with the first connection. */
   static CacheRequestQueue queue;
   /** The answer of the last handshake that was refused (0 while none was). */
   static int lastResponse;

   int type;
   ServerConnection server;
   BigInteger exponent;
   BigInteger modulus;
   Screen stream;
   int step;
   int failures;
   long retryTime;

   ArchiveGroupLoader(int type, ServerConnection server, BigInteger exponent, BigInteger modulus) {
      this.type = type;
      this.server = server;
      this.exponent = exponent;
      this.modulus = modulus;
   }

   /**
    * True once the server has accepted the handshake and the queue holds the connection.
    */
   boolean readHandshake(int unused) {
      if (this.step == 2) {
         return true;
      }

      if (LoadMode.getAdjustedTime(0) < this.retryTime) {
         return false;
      }

      try {
         if (this.step == 0) {
            this.stream = new Screen(this.server.openSocket(), 5000);
            // Room for the RSA block: a length byte and as many bytes as the key has.
            RS2Buffer block = new RS2Buffer(Math.max(64, this.modulus.toByteArray().length + 1));
            block.writeByte(10, 0);
            block.writeInt(Counter.counter * -1906909781, 0);
            block.writeInt(ContextConfig.contextCode * 1638081419, 0);
            block.encryptRSA(this.exponent, this.modulus, 0);
            RS2Buffer packet = new RS2Buffer(block.position * -543666943 + 1);
            packet.writeByte(this.type, 0);
            packet.writeBytes(block.buffer, 0, block.position * -543666943, 0);
            this.stream.write(packet.buffer, 0, packet.position * -543666943, 0);
            this.step = 1;
            return false;
         }

         if (!this.stream.isAvailable(1, 0)) {
            return false;
         }

         byte[] answer = new byte[1];
         this.stream.read(answer, 0, 1, 0);
         if (answer[0] != 0) {
            lastResponse = answer[0] & 0xff;
            throw new IOException("file server refused the handshake: " + lastResponse);
         }

         if (queue == null) {
            queue = new SocketRequestQueue();
         }

         queue.attachConnection(this.stream, true, 0);
         this.step = 2;
         return true;
      } catch (IOException e) {
         // Another port, or the alternate route, is tried next; the pause grows with each
         // failure up to 30 seconds.
         if (this.stream != null) {
            this.stream.close(0);
            this.stream = null;
         }

         this.step = 0;
         ++this.failures;
         this.server.advanceMode((byte) 0);
         this.retryTime = LoadMode.getAdjustedTime(0) + Math.min(30000L, 1000L * this.failures);
         return false;
      }
   }

   /** The camera target kind with that value, or null. */
   static ModelType findByValue(int value, byte unused) {
      ModelType[] kinds = ModelType.values(0);
      for (int i = 0; i < kinds.length; ++i) {
         if (kinds[i].value == value) {
            return kinds[i];
         }
      }

      return null;
   }

   // Script op 36: the first commit has its name only, which does not show its operands or effect.
   static final void runScriptOpenComponent(ScriptState state, int dummy) {
      throw ClientScriptOps.absent(36);
   }

   // Script op 177: the first commit has its name only, which does not show its operands or effect.
   static final void setZoomBounds(ScriptState state, byte dummy) {
      throw ClientScriptOps.absent(177);
   }

   // Script op 474: the first commit has its name only, which does not show its operands or effect.
   static final void pushLoginState(ScriptState state, int dummy) {
      throw ClientScriptOps.absent(474);
   }

   // Script op 635: the first commit has its name only, which does not show its operands or effect.
   static final void runBranchOp(ScriptState state, byte dummy) {
      throw ClientScriptOps.absent(635);
   }

   // Script op 797: the first commit has its name only, which does not show its operands or effect.
   static final void runScriptCloseComponent(ScriptState state, int dummy) {
      throw ClientScriptOps.absent(797);
   }
}
