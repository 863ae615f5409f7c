import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Canvas;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/**
 * The start and the login: the launcher's settings reach the client, whose ticks run every loading
 * stage against the stand-in server (on a canvas without a window, as no display is assumed, and
 * so without the disk cache GameEngine opens with the window); the client's login handshake then
 * logs in to the stand-in's lobby.
 */
class StartTest {

   static client game;

   @BeforeAll
   static void startTheClient() throws Exception {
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
   void aWrongPasswordIsRefusedAndTheRightOneEntersTheLobby() throws Exception {
      everyLoadingStageRunsAgainstTheStandInServer();
      int loginScreenState = client.gameState * 1881519639;

      assertTrue(LoginHandler.startLoginWithCredentials("player", "wrong"));
      tickLoginUntil(() -> LoginHandler.pendingValue * -1020826903 == 3);
      assertEquals(loginScreenState, client.gameState * 1881519639);

      assertTrue(LoginHandler.startLoginWithCredentials("player", "password"));
      tickLoginUntil(() -> client.gameState * 1881519639 == 15);
      assertEquals("player", ErrorContext.playerName);
   }

   /** The login steps the game tick runs once loading is over. */
   static void tickLoginUntil(java.util.function.BooleanSupplier done) throws Exception {
      long deadline = System.currentTimeMillis() + 20000;
      while (!done.getAsBoolean()) {
         assertTrue(System.currentTimeMillis() < deadline, "login step " + LoginHandler.loginState * -126730673);
         TileRotation.processLoginState((byte) 0);
         LoginManager.processLoginResponse();
         Thread.sleep(10);
      }
   }
}
