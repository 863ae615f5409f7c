/*
 * Stand-in for the game's server (file server and login), for running the client on this machine
 * only. It listens on 127.0.0.1, never on another address, and serves a small cache of blank
 * placeholder files built in memory at start. It holds none of the game's art or data.
 */
package server;

import java.io.DataInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.math.BigInteger;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.interfaces.RSAPrivateKey;
import java.security.interfaces.RSAPublicKey;
import java.util.Properties;

/**
 * Starts the stand-in server: makes an RSA key pair for each handshake, writes the client's key
 * file, builds the placeholder cache and answers connections, one thread each. The first byte a
 * client sends picks the service: 15 the file server, 14 the login server.
 *
 * Settings, from system properties "server.NAME" or arguments "--NAME=value":
 * port (43594), keys (the key file written for the client, "stand-in-keys.properties"; it sets
 * client.customKeys=true and the four client.js5 / client.login keys in hexadecimal),
 * user and password (the one accepted account, "player" / "password"), x, y, plane (where the
 * player enters the world, 3200 / 3200 / 0), groups (how many placeholder groups each index lists,
 * 1), badLoginCode (the answer to a wrong name or password, 3), trace ("true" prints each request),
 * maps (a folder whose files <index>/<group> replace the served groups, see MapFiles),
 * newsPort (the port of the news list over HTTP, see NewsServer, 80; the client's
 * client.newsPort names the same port), worlds (how many worlds the lobby's world list holds,
 * 1 or 2, default 2; see LoginService.sendWorldList), onLoadScript (the client script the root
 * interface's load hook runs, -1 for none; the script is group <id> of index 4, which the maps
 * folder gives as 4/<id>, see InterfaceFiles), varp (player vars the server sets at login,
 * "id:value,..." with ids 0 to 3, none by default; see LoginService.writeVars and VarTypeFiles).
 */
public class StandInServer {

   final Properties settings;
   final BigInteger fileModulus;
   final BigInteger filePrivate;
   final BigInteger loginModulus;
   final BigInteger loginPrivate;
   final FileStore store;
   final boolean trace;
   /** Set once the world hop (setting hopTo) has been sent: the hop is sent once a run. */
   volatile boolean hopSent;
   /** Set once a game connection has been dropped (setting dropAfter): the drop comes once a run. */
   volatile boolean dropSent;
   /** Set once the worlds of the lobby's list listen (listenForWorlds). */
   boolean worldsListening;

   StandInServer(Properties settings) throws Exception {
      this.settings = settings;
      this.trace = Boolean.parseBoolean(setting("trace", "false"));
      this.store = new FileStore(setting("groups", 1), new MapFiles(setting("x", 3200), setting("y", 3200), setting("maps", null)),
            setting("onLoadScript", -1));
      KeyPair files = newKeyPair();
      KeyPair login = newKeyPair();
      this.fileModulus = ((RSAPublicKey) files.getPublic()).getModulus();
      this.filePrivate = ((RSAPrivateKey) files.getPrivate()).getPrivateExponent();
      this.loginModulus = ((RSAPublicKey) login.getPublic()).getModulus();
      this.loginPrivate = ((RSAPrivateKey) login.getPrivate()).getPrivateExponent();
      writeKeys(setting("keys", "stand-in-keys.properties"), (RSAPublicKey) files.getPublic(), (RSAPublicKey) login.getPublic());
   }

   public static void main(String[] args) throws Exception {
      Properties settings = new Properties();
      for (String name : System.getProperties().stringPropertyNames()) {
         if (name.startsWith("server.")) {
            settings.setProperty(name.substring(7), System.getProperty(name));
         }
      }

      for (String arg : args) {
         int equals = arg.indexOf('=');
         if (arg.startsWith("--") && equals > 2) {
            settings.setProperty(arg.substring(2, equals), arg.substring(equals + 1));
         }
      }

      new StandInServer(settings).run();
   }

   String setting(String name, String fallback) {
      return this.settings.getProperty(name, fallback);
   }

   int setting(String name, int fallback) {
      return Integer.parseInt(setting(name, String.valueOf(fallback)));
   }

   static KeyPair newKeyPair() throws Exception {
      KeyPairGenerator generator = KeyPairGenerator.getInstance("RSA");
      generator.initialize(1024);
      return generator.generateKeyPair();
   }

   /** The settings the client reads with --keys=FILE. */
   static void writeKeys(String path, RSAPublicKey files, RSAPublicKey login) throws IOException {
      Properties keys = new Properties();
      // The client's Loader takes the keys when its flag is set.
      keys.setProperty("client.customKeys", "true");
      keys.setProperty("client.js5.modulus", files.getModulus().toString(16));
      keys.setProperty("client.js5.exponent", files.getPublicExponent().toString(16));
      keys.setProperty("client.login.modulus", login.getModulus().toString(16));
      keys.setProperty("client.login.exponent", login.getPublicExponent().toString(16));
      try (OutputStream out = new FileOutputStream(path)) {
         keys.store(out, "keys of the stand-in server; pass to the client with --keys=" + path);
      }
   }

   void run() throws IOException {
      int port = setting("port", 43594);
      try {
         NewsServer.start(this, setting("newsPort", 80));
      } catch (IOException e) {
         log("no news: " + e);
      }

      try (ServerSocket listener = new ServerSocket(port, 50, InetAddress.getLoopbackAddress())) {
         log("listening on " + listener.getLocalSocketAddress());
         while (true) {
            Socket socket = listener.accept();
            Thread thread = new Thread(() -> serve(socket), "stand-in " + socket.getPort());
            thread.setDaemon(true);
            thread.start();
         }
      }
   }

   /**
    * The worlds of the lobby's list (LoginService.sendWorldList, worlds 1 to count) are this server
    * too, from the first list sent: world id N listens on the port the client derives from the id
    * (ObjectListManager.queueRequest's primary port, 50000 + N; a world hop connects there once
    * the two direct tries on 43594 have failed). A port in use is left out.
    */
   synchronized void listenForWorlds(int count) {
      if (!this.worldsListening) {
         this.worldsListening = true;
         for (int world = 1; world <= count; ++world) {
            listenForWorld(world);
         }
      }
   }

   void listenForWorld(int world) {
      try {
         ServerSocket listener = new ServerSocket(50000 + world, 50, InetAddress.getLoopbackAddress());
         Thread thread = new Thread(() -> {
            try (ServerSocket worldListener = listener) {
               while (true) {
                  Socket socket = worldListener.accept();
                  Thread session = new Thread(() -> serve(socket), "stand-in " + socket.getPort());
                  session.setDaemon(true);
                  session.start();
               }
            } catch (IOException e) {
               log("world " + world + " closed: " + e);
            }
         }, "stand-in world " + world);
         thread.setDaemon(true);
         thread.start();
         log("world " + world + " listening on " + listener.getLocalSocketAddress());
      } catch (IOException e) {
         log("world " + world + " not served: " + e);
      }
   }

   void serve(Socket socket) {
      try (Socket s = socket) {
         s.setTcpNoDelay(true);
         DataInputStream in = new DataInputStream(s.getInputStream());
         OutputStream out = s.getOutputStream();
         int type = in.readUnsignedByte();
         if (type == 15) {
            new FileService(this, in, out).run();
         } else if (type == 14) {
            new LoginService(this, in, out).run();
         } else {
            log("unknown connection type " + type);
         }
      } catch (IOException e) {
         log("connection closed: " + e);
      } catch (RuntimeException e) {
         log("connection failed: " + e);
         if (this.trace) {
            e.printStackTrace();
         }
      }
   }

   /**
    * Reads an RSA block as the client writes it (a length byte, then the encrypted number) and
    * returns the plain bytes; none when the client encrypted with other keys than these (a
    * 4096-bit key's block of 512 bytes shows a length byte of 0).
    */
   static byte[] readRsaBlock(DataInputStream in, BigInteger privateKey, BigInteger modulus) throws IOException {
      byte[] encrypted = new byte[in.readUnsignedByte()];
      in.readFully(encrypted);
      return decrypt(encrypted, privateKey, modulus);
   }

   static byte[] decrypt(byte[] encrypted, BigInteger privateKey, BigInteger modulus) {
      if (encrypted.length == 0) {
         return encrypted;
      }

      return new BigInteger(encrypted).modPow(privateKey, modulus).toByteArray();
   }

   void log(String text) {
      System.out.println("[stand-in server] " + text);
   }

   void trace(String text) {
      if (this.trace) {
         log(text);
      }
   }
}
