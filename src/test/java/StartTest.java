import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Canvas;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/**
 * The start and the login: the launcher's settings reach the client, whose ticks run every loading
 * stage against the stand-in server (on a canvas without a window, as no display is assumed, and
 * so without the disk cache GameEngine opens with the window); the login's entry then logs in
 * through the lobby to the world, whose region loads.
 */
class StartTest {

   static client game;

   @BeforeAll
   static void startTheClient() throws Exception {
      // Started once for every test class that needs the running client (WalkTest, MinimapTest).
      if (game != null) {
         return;
      }
      Loader.ctx = new Loader(FileServerTest.startStandInServer(FileServerTest.freePort()));
      Loader.JS5_MODULUS = Loader.key(Loader.ctx.settings, "client.js5.modulus");
      Loader.JS5_PUBLIC_KEY = Loader.key(Loader.ctx.settings, "client.js5.exponent");
      Loader.LOGIN_MODULUS = Loader.key(Loader.ctx.settings, "client.login.modulus");
      Loader.LOGIN_PUBLIC_KEY = Loader.key(Loader.ctx.settings, "client.login.exponent");
      SceneSpot.canvas = new Canvas();
      // The machine's figures GameEngine.initSystemProperties reads before it starts the game
      // thread, which needs a window; the test ticks the game itself.
      ReflectionPackets.javaVendor = System.getProperty("java.vendor");
      ScriptActions2.javaVersion = System.getProperty("java.version");
      ArchiveGroupLoader.osName = System.getProperty("os.name");
      NewsLoader.osNameLower = ArchiveGroupLoader.osName.toLowerCase();
      MachineInfo.osArch = System.getProperty("os.arch").toLowerCase();
      FileCache.osVersion = System.getProperty("os.version").toLowerCase();
      // The frame size GameEngine takes from the window.
      CanvasWidth.width = 765 * 241194575;
      FileUtils.counterC = 503 * 1289941381;
      game = new client();
      game.initGame((short) 0);
   }

   @Test
   void everyLoadingStageRunsAgainstTheStandInServer() throws Exception {
      long deadline = System.currentTimeMillis() + 60000;
      while (LinkedNodeIterator.currentState != LoadingStage.stateFinal) {
         assertTrue(System.currentTimeMillis() < deadline, "loading stopped at " + Task.statusText);
         game.updateGame(0);
         Thread.sleep(10);
      }
   }

   @Test
   void theLoginEntryRefusesAWrongPasswordThenEntersTheWorld() throws Exception {
      everyLoadingStageRunsAgainstTheStandInServer();
      if (client.gameState * 1881519639 == 2) {
         // Another test class (WalkTest) took this path first, on the same client.
         assertTrue(client.activeRegion.getLoadedMap().heights != null);
         return;
      }

      // What GameEngine starts with the window: the clock the region's load resets.
      Timer.clock = TimerFactory.create(0);
      Loader.ctx.settings.setProperty("client.user", "player");
      Loader.ctx.settings.setProperty("client.password", "wrong");
      tickUntil(() -> LoginHandler.pendingValue * -1020826903 == 3);
      assertEquals(9, client.gameState * 1881519639);

      // Typed again with the right password: the lobby, its play, the game login and the region.
      Loader.ctx.settings.setProperty("client.password", "password");
      client.loginEntered = 0;
      tickUntil(() -> client.gameState * 1881519639 == 2);
      assertEquals("player", ErrorContext.playerName);
      assertTrue(client.activeRegion.getLoadedMap().heights != null);
      for (int tick = 0; tick < 100; ++tick) {
         game.updateGame(0);
         Thread.sleep(10);
      }
      assertEquals(2, client.gameState * 1881519639);
   }

   /** The client's ticks, until done. */
   static void tickUntil(java.util.function.BooleanSupplier done) throws Exception {
      long deadline = System.currentTimeMillis() + 30000;
      while (!done.getAsBoolean()) {
         assertTrue(System.currentTimeMillis() < deadline, "game state " + client.gameState * 1881519639 + ", login step " + LoginHandler.loginState * -126730673);
         game.updateGame(0);
         Thread.sleep(10);
      }
   }
}
