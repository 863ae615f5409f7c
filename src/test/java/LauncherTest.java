import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;

import java.math.BigInteger;
import java.util.Properties;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

/**
 * The start: the launcher's settings and the keys it hands the client.
 */
class LauncherTest {
   @AfterEach
   void reset() {
      System.clearProperty("client.host");
      Loader.ctx = new Loader(new Properties());
   }

   @Test
   void serverDefaultsToThisMachineAndArgumentsOverrideProperties() throws Exception {
      assertEquals("127.0.0.1", Loader.serverHost());

      System.setProperty("client.host", "remote.invalid");
      Loader.ctx = new Loader(Loader.readSettings(new String[] { "--host=localhost", "--port=40001" }));
      assertEquals("localhost", Loader.serverHost());
      assertEquals(40001, Loader.serverPort());
      assertEquals(40001, Loader.serverFallbackPort());
   }

   @Test
   void theStartStopsWhenKeysAreAskedForButMissing() {
      assertThrows(IllegalStateException.class, () -> Loader.main(new String[] { "--customKeys=true", "--js5.modulus=ff" }));
   }

   @Test
   void keysAreReadInHexadecimal() throws Exception {
      Properties settings = Loader.readSettings(new String[] { "--customKeys=true", "--login.modulus=10001" });
      assertEquals(new BigInteger("65537"), Loader.key(settings, "client.login.modulus"));
   }
}
