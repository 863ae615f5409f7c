import static org.junit.jupiter.api.Assertions.assertEquals;

import java.util.Properties;
import org.junit.jupiter.api.Test;

/**
 * The start: the launcher hands the client the server to connect to.
 */
class LauncherTest {
   @Test
   void theStartGoesToTheServerOnThisMachine() {
      Loader.ctx = new Loader(new Properties());
      assertEquals("127.0.0.1", Loader.serverHost());
      assertEquals(43594, Loader.serverPort());
   }
}
