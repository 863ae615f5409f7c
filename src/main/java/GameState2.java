/**
 * Named constants compared by identity: the two groups of supported languages (PRIMARY, the
 * fully supported ones, and SECONDARY) and the kinds of world the client may be started against
 * (WTRC, WTQA, WTWIP, WTI), with the mode the client runs in and the default one.
 */
public class GameState2 {

   public static final GameState2 PRIMARY = new GameState2("PRIMARY", 0);

   public static final GameState2 SECONDARY = new GameState2("SECONDARY", 1);

   public static final GameState2 WTRC = new GameState2("WTRC", 2);

   public static final GameState2 WTQA = new GameState2("WTQA", 3);

   public static final GameState2 WTWIP = new GameState2("WTWIP", 4);

   public static final GameState2 WTI = new GameState2("WTI", 5);

   public final String name;

   final int id;

   GameState2(String name, int id) {
      this.name = name;
      this.id = id;
   }

   @Override
   public String toString() {
      return this.name;
   }
}
