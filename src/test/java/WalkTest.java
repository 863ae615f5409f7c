import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.event.MouseEvent;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/**
 * Walk by click: a left click on the ground of the game view, given to the mouse handler as the
 * window gives it, queues the walk entry under the mouse (the pick ray of the hover check), sends
 * the walk packet, and the stand-in walks the local player there.
 */
class WalkTest {

   @BeforeAll
   static void inTheWorld() throws Exception {
      if (StartTest.game == null) {
         StartTest.startTheClient();
         new StartTest().theLoginEntryRefusesAWrongPasswordThenEntersTheWorld();
      } else if (client.gameState * 1881519639 != 2) {
         // Back from a logout (or StartTest's run): the login entry types the name again.
         StartTest.tickUntil(() -> LinkedNodeIterator.currentState == LoadingStage.stateFinal);
         Timer.clock = TimerFactory.create(0);
         Loader.ctx.settings.setProperty("client.user", "player");
         Loader.ctx.settings.setProperty("client.password", "password");
         client.loginEntered = 0;
         StartTest.tickUntil(() -> client.gameState * 1881519639 == 2);
      }
   }

   static void mouse(int id, int x, int y, int button) {
      MouseHandler mouse = (MouseHandler) NanoTimer.clockHandler;
      MouseEvent event = new MouseEvent(SceneSpot.canvas, id, System.currentTimeMillis(), 0, x, y, 1, false, button);
      if (id == MouseEvent.MOUSE_MOVED) {
         mouse.mouseMoved(event);
      } else if (id == MouseEvent.MOUSE_PRESSED) {
         mouse.mousePressed(event);
      } else {
         mouse.mouseReleased(event);
      }
   }

   static void ticks(int count) throws Exception {
      for (int tick = 0; tick < count; ++tick) {
         StartTest.game.updateGame(0);
         StartTest.game.drawFrame(0);
         Thread.sleep(20);
      }
   }

   @Test
   void aLeftClickOnTheGroundWalksThePlayerThere() throws Exception {
      ticks(20);
      int startX = LocalPlayerHolder.localPlayer.pathX[0];
      int startY = LocalPlayerHolder.localPlayer.pathY[0];
      // Above the middle of the view: ground a few tiles away from the player.
      mouse(MouseEvent.MOUSE_MOVED, 300, 150, MouseEvent.NOBUTTON);
      ticks(5);
      assertTrue(ClientState.entryCount * -303511557 >= 2, "the walk entry is queued under the mouse");
      mouse(MouseEvent.MOUSE_PRESSED, 300, 150, MouseEvent.BUTTON1);
      ticks(3);
      mouse(MouseEvent.MOUSE_RELEASED, 300, 150, MouseEvent.BUTTON1);
      StartTest.tickUntil(() -> LocalPlayerHolder.localPlayer.pathX[0] != startX || LocalPlayerHolder.localPlayer.pathY[0] != startY);
   }
}
