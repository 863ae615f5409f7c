import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Canvas;
import java.io.IOException;
import java.net.Socket;
import java.nio.ByteBuffer;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Arrays;
import org.junit.jupiter.api.Test;

/**
 * The news panel of the loading screen: a screen's element list decodes into the news element,
 * the news list it shows is read over HTTP from the stand-in server, and the loading-screen part
 * draws the entry's text with the toolkit.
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

   @Test
   void theLoadingScreenPartDrawsTheNewsEntryWithTheToolkit() {
      // The panel as the stand-in serves it: opaque white text and black shadow, a grey fill
      byte[] screen = {1, 3, 0, 1, 0, 0, 0, 400 >>> 8, (byte) 400, 0, 100,
            (byte) 255, (byte) 255, (byte) 255, (byte) 255, (byte) 255, 0, 0, 0, (byte) 255, 32, 32, 32, 1};
      HandlerTable table = new HandlerTable();
      table.readHandlers(new RS2Buffer(screen), 0);
      // A font whose glyphs are each one white pixel: 6 wide, rows of 12 (BitmapFont, ImageLoader)
      byte[] metrics = new byte[2 + 256 + 1 + 4];
      Arrays.fill(metrics, 2, 258, (byte) 6);
      metrics[258] = 12;
      metrics[261] = 12;
      metrics[262] = 3;
      ByteBuffer glyphs = ByteBuffer.allocate(4 + 256 * 29);
      glyphs.putInt(256);
      for (int i = 0; i < 256; ++i) {
         glyphs.putInt(0).putInt(1).putInt(1).putInt(0).putInt(0).putInt(0).putInt(0xffffff).put((byte) 0);
      }

      NewsLoader news = new NewsLoader();
      news.newsEntries = new StringTriple[] {new StringTriple("Stand-in server", "The news", "Served by the stand-in")};
      news.loaded = true;
      EntityFactory factory = new EntityFactory(null, null);
      factory.newsLoader = news;

      GraphicsContext toolkit = FriendEntry.createSoftwareRenderer(new Canvas(), null, 765, 503, 0);
      GraphicsContext previousToolkit = ChecksumKey.graphicsContext;
      TextRenderer previousFont = ObjectDefinitionLoader.textRenderer;
      int width = client.canvasWidth;
      int height = client.canvasHeight;
      try {
         ChecksumKey.graphicsContext = toolkit;
         ObjectDefinitionLoader.textRenderer = toolkit.createFont(new BitmapFont(metrics), ImageLoader.decode(glyphs.array()), true);
         client.canvasWidth = 765 * 1114140347;
         client.canvasHeight = 503 * -965781161;
         CacheBundle part = new CacheBundle(table, 0, 0, factory);
         // Done once the news is in, as the loading stages hand it to the loading screen
         assertEquals(100, part.getProgressPercent(0));
         part.prepare(0);
         part.update(true, 0);

         int text = 0;
         int fill = 0;
         for (int pixel : ((SoftwareToolkit) toolkit).readPixels(0, 0, 765, 503)) {
            text += (pixel & 0xffffff) == 0xffffff ? 1 : 0;
            fill += (pixel & 0xffffff) == 0x202020 ? 1 : 0;
         }
         assertTrue(fill > 0, "the panel's fill is drawn");
         assertTrue(text > 0, "the news entry's text is drawn");
      } finally {
         ChecksumKey.graphicsContext = previousToolkit;
         ObjectDefinitionLoader.textRenderer = previousFont;
         client.canvasWidth = width;
         client.canvasHeight = height;
         toolkit.clearAll(0);
      }
   }

   @Test
   void theEuroTagWrapsAsItsGlyph() {
      byte[] metrics = new byte[2 + 256 + 1 + 4];
      Arrays.fill(metrics, 2, 258, (byte) 6);
      metrics[258] = 12;
      metrics[261] = 12;
      metrics[262] = 3;
      assertEquals(1, new BitmapFont(metrics).wrapTextToWidth("5 <euro>", 100, null));
   }
}
