import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Canvas;
import org.junit.jupiter.api.Test;

/**
 * The start: the launcher's settings reach the client, whose ticks run the loading stages
 * against the stand-in server up to the interface check (on a canvas without a window, as no
 * display is assumed, and so without the disk cache GameEngine opens with the window).
 */
class StartTest {

   @Test
   void theLoadingStagesAdvanceAgainstTheStandInServer() throws Exception {
      Loader.ctx = new Loader(FileServerTest.startStandInServer(FileServerTest.freePort()));
      Loader.JS5_MODULUS = Loader.key(Loader.ctx.settings, "client.js5.modulus");
      Loader.JS5_PUBLIC_KEY = Loader.key(Loader.ctx.settings, "client.js5.exponent");
      Loader.LOGIN_MODULUS = Loader.key(Loader.ctx.settings, "client.login.modulus");
      Loader.LOGIN_PUBLIC_KEY = Loader.key(Loader.ctx.settings, "client.login.exponent");
      long deadline = System.currentTimeMillis() + 60000;
      SceneSpot.canvas = new Canvas();
      // The machine's figures GameEngine.initSystemProperties reads before it starts the game
      // thread, which needs a window; the test ticks the game itself.
      ReflectionPackets.javaVendor = System.getProperty("java.vendor");
      ScriptActions2.javaVersion = System.getProperty("java.version");
      ArchiveGroupLoader.osName = System.getProperty("os.name");
      NewsLoader.osNameLower = ArchiveGroupLoader.osName.toLowerCase();
      MachineInfo.osArch = System.getProperty("os.arch").toLowerCase();
      FileCache.osVersion = System.getProperty("os.version").toLowerCase();
      client game = new client();
      game.initGame((short) 0);
      while (LinkedNodeIterator.currentState == null || !LoadingStateManager.reached(LoadingStage.stateCheck)) {
         assertTrue(System.currentTimeMillis() < deadline, "loading stopped at " + Task.statusText);
         game.updateGame(0);
         Thread.sleep(10);
      }
   }
}
