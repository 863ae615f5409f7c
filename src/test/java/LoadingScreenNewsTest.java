import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.IOException;
import java.net.Socket;
import java.nio.file.Files;
import java.nio.file.Path;
import org.junit.jupiter.api.Test;

/**
 * The news panel of the loading screen: a screen's element list decodes into the news element,
 * and the news list it shows is read over HTTP from the stand-in server.
 */
class LoadingScreenNewsTest {

   @Test
   void aTileElementOfAScreenIsTheNewsPanel() {
      // One element, mode 3, then the panel: news entry 0, centred across and at the bottom, no
      // offsets, 400 by 100, white text, black shadow, a grey fill, filled
      byte[] screen = {1, 3, 0, 1, 0, 0, 0, 400 >>> 8, (byte) 400, 0, 100,
            0, (byte) 255, (byte) 255, (byte) 255, 0, 0, 0, 0, (byte) 255, 32, 32, 32, 1};
      HandlerTable table = new HandlerTable();
      table.readHandlers(new RS2Buffer(screen), 0);

      assertEquals(1, table.handlers.length);
      TileDescriptor panel = (TileDescriptor) table.handlers[0];
      assertEquals(0, panel.id * -89712691);
      assertEquals(400, panel.sizeX * -373569215);
      assertEquals(100, panel.tileY * 858640351);
      assertTrue(panel.enabled);
      assertTrue(new EntityFactory(null, null).createEntityWithFlag(panel, 0) instanceof CameraHelper);
   }

   @Test
   void theNewsListIsReadFromTheStandInServer() throws Exception {
      int port = FileServerTest.freePort();
      int newsPort = FileServerTest.freePort();
      Path keys = Files.createTempFile("stand-in-keys", ".properties");
      Thread listener = new Thread(() -> {
         try {
            server.StandInServer.main(new String[] {"--port=" + port, "--newsPort=" + newsPort, "--keys=" + keys});
         } catch (Exception e) {
            throw new RuntimeException(e);
         }
      });
      listener.setDaemon(true);
      listener.start();
      long deadline = System.currentTimeMillis() + 20000;
      boolean listening = false;
      while (!listening && System.currentTimeMillis() < deadline) {
         try (Socket probe = new Socket("127.0.0.1", newsPort)) {
            listening = true;
         } catch (IOException e) {
            Thread.sleep(50);
         }
      }

      // Off the live build the news port is 7000 plus the world's host id.
      BuildType build = BuildInfo.current;
      ServerConnection world = ObjectListManager.gameServer;
      ArchiveManager game = client.game;
      try {
         BuildInfo.current = BuildType.TESTING;
         ObjectListManager.gameServer = new ServerConnection();
         ObjectListManager.gameServer.host = "127.0.0.1";
         ObjectListManager.gameServer.hostId = (newsPort - 7000) * 379375387;
         if (client.game == null) {
            client.game = ArchiveManager.values()[0];
         }

         NewsLoader news = new NewsLoader();
         news.refreshNews();
         StringTriple entry = news.getEntry(0, (byte) 0);
         assertEquals("Stand-in server", entry.title);
         assertEquals("Served by the stand-in", entry.footer);
         assertEquals(null, news.getEntry(1, (byte) 0));
      } finally {
         BuildInfo.current = build;
         ObjectListManager.gameServer = world;
         client.game = game;
      }
   }
}
