import org.junit.jupiter.api.Test;
class ScratchTest {
   static java.util.Set<String> seen = new java.util.HashSet<>();
   static void guard(String what, Runnable r) {
      try { r.run(); } catch (Throwable t) {
         StackTraceElement[] st = t.getStackTrace();
         String key = t.toString() + (st.length > 0 ? st[0] : "");
         if (seen.add(key)) { System.out.println("FAIL " + what + " gs=" + client.gameState * 1881519639 + ": " + t); for (int i = 0; i < Math.min(8, st.length); i++) System.out.println("   at " + st[i]); }
      }
   }
   @Test
   void run() throws Exception {
      StartTest.startTheClient();
      new StartTest().everyLoadingStageRunsAgainstTheStandInServer();
      for (int i = 0; i < 50; i++) { guard("tick", () -> StartTest.game.updateGame(0)); guard("draw", () -> StartTest.game.drawFrame(0)); Thread.sleep(10); }
      System.out.println("LOGIN " + LoginHandler.startLoginWithCredentials("player", "password"));
      for (int i = 0; i < 300; i++) { guard("tick", () -> StartTest.game.updateGame(0)); guard("draw", () -> StartTest.game.drawFrame(0)); Thread.sleep(10); }
      System.out.println("END gs=" + client.gameState * 1881519639);
   }
}
