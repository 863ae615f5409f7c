import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.math.BigInteger;
import java.util.Properties;

/**
 * Starts the client in its own frame and hands it the launcher's settings: the server to connect
 * to and, when the server is not the official one, the RSA keys the file server and login
 * handshakes encrypt with. The packet callbacks give a launcher a view of what the server sends;
 * with client.trace set they print each one.
 *
 * Settings, read from system properties first, then from the file named by client.settings, then
 * from "--name=value" arguments:
 * <ul>
 * <li>client.host: the server's address (default 127.0.0.1);</li>
 * <li>client.port, client.fallbackPort: its ports (default 43594 both);</li>
 * <li>client.customKeys: "true" to use the keys below instead of the built-in ones;</li>
 * <li>client.js5.modulus, client.js5.exponent, client.login.modulus, client.login.exponent: the
 * keys, in hexadecimal; client.keys may name a properties file holding them;</li>
 * <li>client.title, client.build: the window title and the launch counter;</li>
 * <li>client.game: which set of the game's content to use, by id (default 0);</li>
 * <li>client.newsPort: the port the news list is fetched from over HTTP (default 80);</li>
 * <li>client.trace: "true" to print the packet callbacks.</li>
 * </ul>
 */
public class Loader {

   /** The running launcher; the client reads its flag and calls its callbacks. */
   public static Loader ctx = new Loader(new Properties());

   public static BigInteger JS5_MODULUS;
   public static BigInteger JS5_PUBLIC_KEY;
   public static BigInteger LOGIN_MODULUS;
   public static BigInteger LOGIN_PUBLIC_KEY;

   /** Set when the server is not the official one: the keys then come from the settings. */
   public boolean RSPS;
   /** Whether each callback prints what it is given. */
   boolean trace;
   final Properties settings;

   Loader(Properties settings) {
      this.settings = settings;
      this.RSPS = Boolean.parseBoolean(settings.getProperty("client.customKeys", "false"));
      this.trace = Boolean.parseBoolean(settings.getProperty("client.trace", "false"));
   }

   public static void main(String[] args) throws IOException {
      Properties settings = readSettings(args);
      ctx = new Loader(settings);
      if (ctx.RSPS) {
         JS5_MODULUS = key(settings, "client.js5.modulus");
         JS5_PUBLIC_KEY = key(settings, "client.js5.exponent");
         LOGIN_MODULUS = key(settings, "client.login.modulus");
         LOGIN_PUBLIC_KEY = key(settings, "client.login.exponent");
      }

      client game = new client();
      game.launch(settings.getProperty("client.title", "Game"), Integer.parseInt(settings.getProperty("client.build", "32")));
   }

   /**
    * System properties, then the settings file, then the arguments; a later source overrides an
    * earlier one. The keys file, when named, adds the key settings.
    */
   static Properties readSettings(String[] args) throws IOException {
      Properties settings = new Properties();
      for (String name : System.getProperties().stringPropertyNames()) {
         if (name.startsWith("client.")) {
            settings.setProperty(name, System.getProperty(name));
         }
      }

      Properties arguments = new Properties();
      for (String arg : args) {
         if (arg.startsWith("--") && arg.indexOf('=') > 2) {
            arguments.setProperty("client." + arg.substring(2, arg.indexOf('=')), arg.substring(arg.indexOf('=') + 1));
         }
      }

      String file = arguments.getProperty("client.settings", settings.getProperty("client.settings"));
      if (file != null) {
         load(settings, file);
      }

      settings.putAll(arguments);
      String keys = settings.getProperty("client.keys");
      if (keys != null) {
         load(settings, keys);
      }

      return settings;
   }

   static void load(Properties settings, String file) throws IOException {
      try (InputStream in = new FileInputStream(file)) {
         settings.load(in);
      }
   }

   /**
    * A key from the settings, in hexadecimal. A missing key stops the start: with the flag set
    * there is no built-in key to fall back on.
    */
   static BigInteger key(Properties settings, String name) {
      String value = settings.getProperty(name);
      if (value == null) {
         throw new IllegalStateException("client.customKeys is set but " + name + " is not");
      }

      return new BigInteger(value.trim(), 16);
   }

   static int gameId() {
      return Integer.parseInt(ctx.settings.getProperty("client.game", "0"));
   }

   static String serverHost() {
      return ctx.settings.getProperty("client.host", "127.0.0.1");
   }

   static int serverPort() {
      return Integer.parseInt(ctx.settings.getProperty("client.port", "43594"));
   }

   static int serverFallbackPort() {
      return Integer.parseInt(ctx.settings.getProperty("client.fallbackPort", ctx.settings.getProperty("client.port", "43594")));
   }

   static int newsPort() {
      return Integer.parseInt(ctx.settings.getProperty("client.newsPort", "80"));
   }

   void log(String text) {
      if (this.trace) {
         System.out.println("[server] " + text);
      }
   }

   /** A packet arrived: its opcode and size. */
   public void onIncommingPacket(int opcode, int size) {
      this.log("packet " + opcode + " (" + size + " bytes)");
   }

   /** A player variable was set. */
   public void onConfig(int id, int value) {
      this.log("config " + id + " = " + value);
   }

   /** A client-script variable was set. */
   public void onCSConfig(int id, int value) {
      this.log("cs config " + id + " = " + value);
   }

   /** An interface was opened at a position of its parent. */
   public void onInterface(int id, int position, boolean walkable) {
      this.log("interface " + id + " at " + position + (walkable ? " (walkable)" : ""));
   }

   /** The settings of a range of an interface's slots were set. */
   public void onInterfaceConfig(int position, int start, int end, int value) {
      this.log("interface settings " + position + " [" + start + ".." + end + "] = " + value);
   }

   /** Two interfaces were opened together. */
   public void onSpecialInterface(int position, int id, boolean walkable, int position2, int id2) {
      this.log("interfaces " + id + " at " + position + ", " + id2 + " at " + position2 + (walkable ? " (walkable)" : ""));
   }

   /** The server ran a client script; the first argument slot holds the script's id. */
   public void onCS(Object[] arguments) {
      StringBuilder text = new StringBuilder("script");
      for (Object argument : arguments) {
         text.append(' ').append(argument);
      }

      this.log(text.toString());
   }
}
