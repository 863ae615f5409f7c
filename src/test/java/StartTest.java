import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Canvas;
import java.net.ServerSocket;
import java.nio.file.Files;
import java.nio.file.Path;
import org.junit.jupiter.api.Test;

/**
 * The start: the launcher's settings reach the client, whose ticks run the loading stages
 * against the stand-in server (on a canvas without a window, as no display is assumed).
 */
class StartTest {

   @Test
   void theLoadingStagesAdvanceAgainstTheStandInServer() throws Exception {
      int port;
      try (ServerSocket free = new ServerSocket(0)) {
         port = free.getLocalPort();
      }

      Path keys = Files.createTempFile("stand-in-keys", ".properties");
      Files.delete(keys);
      Thread listener = new Thread(() -> {
         try {
            server.StandInServer.main(new String[] {"--port=" + port, "--keys=" + keys});
         } catch (Exception e) {
            throw new RuntimeException(e);
         }
      });
      listener.setDaemon(true);
      listener.start();
      long deadline = System.currentTimeMillis() + 60000;
      while (!Files.exists(keys) || Files.size(keys) == 0) {
         Thread.sleep(50);
      }

      Thread.sleep(200);
      Loader.ctx = new Loader(Loader.readSettings(new String[] {"--port=" + port, "--keys=" + keys}));
      Loader.JS5_MODULUS = Loader.key(Loader.ctx.settings, "client.js5.modulus");
      Loader.JS5_PUBLIC_KEY = Loader.key(Loader.ctx.settings, "client.js5.exponent");
      Loader.LOGIN_MODULUS = Loader.key(Loader.ctx.settings, "client.login.modulus");
      Loader.LOGIN_PUBLIC_KEY = Loader.key(Loader.ctx.settings, "client.login.exponent");
      SceneSpot.canvas = new Canvas();
      client game = new client();
      game.initGame((short) 0);
      while (LinkedNodeIterator.currentState == null || LinkedNodeIterator.currentState.index < LoadingStage.stateDefinitionLoaders.index) {
         assertTrue(System.currentTimeMillis() < deadline, "loading stopped at " + Task.statusText);
         game.updateGame(0);
         Thread.sleep(10);
      }
   }
}
