import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.FileInputStream;
import java.io.InputStream;
import java.math.BigInteger;
import java.net.ServerSocket;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Properties;
import java.util.zip.CRC32;
import org.junit.jupiter.api.Test;

/**
 * The file-server job: the client's own handshake and request queue fetch a reference table from
 * the stand-in server, and the client's own decoder reads it.
 */
class FileServerTest {

   @Test
   void aReferenceTableArrivesThroughTheClientsQueueAndDecodes() throws Exception {
      int port = freePort();
      Properties settings = startStandInServer(port);
      long deadline = System.currentTimeMillis() + 20000;
      ServerConnection connection = new ServerConnection();
      connection.host = "127.0.0.1";
      connection.primaryPort = port * -1705600449;
      ArchiveGroupLoader loader = new ArchiveGroupLoader(ArchiveGroupLoader.handshakeType, connection,
            new BigInteger(settings.getProperty("client.js5.exponent"), 16), new BigInteger(settings.getProperty("client.js5.modulus"), 16));
      while (!loader.readHandshake(0)) {
         assertTrue(System.currentTimeMillis() < deadline, "no handshake answer");
         Thread.sleep(20);
      }

      // Index 255 holds the reference tables, and group 1 is the one asked for here.
      StreamResourceRequest request = ArchiveGroupLoader.queue.enqueueRequest(255, 1, (byte) 0, true, (byte) 7);
      while (request.pending) {
         assertTrue(System.currentTimeMillis() < deadline, "no reference table");
         // Within this loop, the queue advances only through these calls.
         ArchiveGroupLoader.queue.tickStatus();
         Thread.sleep(5);
      }

      byte[] data = request.getDataChunk(0);
      CRC32 crc = new CRC32();
      crc.update(data, 0, data.length);
      // The table is built with the CRC32 of the exact bytes received.
      GroupedIntTable table = new GroupedIntTable(data, (int) crc.getValue(), null);
      assertEquals(1, table.groupIds.length);
      assertEquals(1, table.fileCapacities[table.groupIds[0]]);
   }

   static int freePort() throws Exception {
      try (ServerSocket free = new ServerSocket(0)) {
         return free.getLocalPort();
      }
   }

   /** Starts the stand-in server on that port and returns the keys it writes for the client. */
   static Properties startStandInServer(int port) throws Exception {
      Path keys = Files.createTempFile("stand-in-keys", ".properties");
      Thread listener = new Thread(() -> {
         try {
            server.StandInServer.main(new String[] {"--port=" + port, "--keys=" + keys});
         } catch (Exception e) {
            throw new RuntimeException(e);
         }
      });
      // As a daemon thread, the server does not keep the JVM running once the tests end.
      listener.setDaemon(true);
      listener.start();
      Properties settings = new Properties();
      long deadline = System.currentTimeMillis() + 20000;
      // The temporary file exists from the start but stays empty until the server writes it.
      // Reloading it into the same Properties each pass picks the keys up once they appear. If the
      // deadline passes first, the settings come back without them.
      while (settings.getProperty("client.login.exponent") == null && System.currentTimeMillis() < deadline) {
         Thread.sleep(50);
         try (InputStream in = new FileInputStream(keys.toFile())) {
            settings.load(in);
         }
      }

      // client.port is set here for callers, not read from the server's file.
      settings.setProperty("client.port", String.valueOf(port));
      return settings;
   }
}
