/*
 * Stand-in for the game's server: the login side of one connection, speaking the protocol of the
 * client's LoginHandler.processLoginState, and a small game session: the local player walks to
 * the tiles the client asks for, one NPC stands and steps near him, one chat message comes, and a
 * logout is answered (startPlayerUpdates, readGamePackets).
 */
package server;

import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.nio.charset.Charset;

/**
 * One login connection. The plain handshake (type byte 14, already read) is answered with 0.
 * Then comes the login: a type byte (16 game, 19 lobby), a length short and the body: the ints
 * 751 and 1, for the game login one more byte (1 when the client logs in again after losing its
 * connection: the reconnect), an RSA block (10, the four ISAAC seeds, the
 * session key long, the password as a zero-ended string), then bytes XTEA-enciphered with the
 * seeds: a flag byte, and the user name (flag 1) or the account hash long (flag 0), then the
 * client's settings (not read).
 *
 * A wrong name or password gets the code of the setting badLoginCode (3). A right one gets 2,
 * a length byte and the account block the client reads for that login kind. The game login then
 * gets its first packet: the region packet (the opcode, plus the first ISAAC key of the stream
 * seeded with each seed + 50, then a length short), which holds the local player's position in
 * bits (30 bits plane/x/y, 18 bits for each other slot) and the map square with one all-zero key
 * per region (a reconnect's with the reload flag set, so that the client loads the region it
 * holds again). The play-music packet for the song of MusicFiles follows it.
 */
class LoginService {

   static final Charset CHARSET = Charset.forName("windows-1252");
   /** The client's incoming opcode table puts the normal region packet at 47. */
   static final int REGION_OPCODE = 47;
   static final int PLAYER_INDEX = 1;
   /** The local player's update (the client's PlayerInfo.update), with a two-byte length. */
   static final int PLAYER_UPDATE_OPCODE = 25;
   /** The play-music packet (the client's IncommingOpcode.playMusic), four bytes. */
   static final int PLAY_MUSIC_OPCODE = 56;
   /** The zone batch (the client's IncommingOpcode.zoneBatch), with a two-byte length. */
   static final int ZONE_BATCH_OPCODE = 41;
   /** The root interface (the client's mapSetup), 19 bytes. */
   static final int ROOT_INTERFACE_OPCODE = 61;

   final StandInServer server;
   /** Set when the game login is a reconnect (its flag byte is 1). */
   boolean reconnect;
   final DataInputStream in;
   final OutputStream out;

   LoginService(StandInServer server, DataInputStream in, OutputStream out) {
      this.server = server;
      this.in = in;
      this.out = out;
   }

   void run() throws IOException {
      this.out.write(0);
      this.out.flush();
      int type = this.in.readUnsignedByte();
      if (type != 16 && type != 19) {
         this.server.log("login: type " + type + " is not handled by the stand-in");
         this.reject(this.server.setting("badLoginCode", 3));
         return;
      }

      byte[] body = new byte[this.in.readUnsignedShort()];
      this.in.readFully(body);
      Reader reader = new Reader(body);
      int build = reader.readInt();
      reader.readInt();
      // The game login's byte: 1 when the client logs in again after losing its connection
      // (its game state 0), else 0.
      this.reconnect = type == 16 && reader.readByte() == 1;

      int rsaLength = reader.readByte();
      byte[] encrypted = new byte[rsaLength];
      System.arraycopy(body, reader.at, encrypted, 0, rsaLength);
      reader.at += rsaLength;
      byte[] plain = StandInServer.decrypt(encrypted, this.server.loginPrivate, this.server.loginModulus);

      Reader block = new Reader(plain);
      if (plain.length < 26 || block.readByte() != 10) {
         this.server.log("login: bad RSA block (wrong keys?)");
         this.reject(this.server.setting("badLoginCode", 3));
         return;
      }

      int[] seeds = new int[4];
      for (int i = 0; i < 4; ++i) {
         seeds[i] = block.readInt();
      }

      block.readLong();
      String password = block.readString();
      decipher(body, reader.at, body.length, seeds);
      String user = reader.readByte() == 1 ? reader.readString() : "#" + Long.toHexString(reader.readLong());
      this.server.log("login (" + (type == 16 ? "game" : "lobby") + (this.reconnect ? ", reconnect" : "") + ", build " + build + ") as '" + user + "'");
      this.logMachine(reader, type == 16);
      if (!user.equalsIgnoreCase(this.server.setting("user", "player")) || !password.equals(this.server.setting("password", "password"))) {
         this.server.log("login refused: wrong name or password");
         this.reject(this.server.setting("badLoginCode", 3));
         return;
      }

      int[] outSeeds = new int[4];
      for (int i = 0; i < 4; ++i) {
         outSeeds[i] = seeds[i] + 50;
      }

      Isaac cipher = new Isaac(outSeeds);
      ByteArrayOutputStream reply = new ByteArrayOutputStream();
      reply.write(2);
      byte[] account = type == 16 ? this.gameAccount() : this.lobbyAccount(user);
      reply.write(account.length);
      reply.write(account);
      if (type == 16) {
         byte[] region = this.regionPacket();
         reply.write(REGION_OPCODE + cipher.next() & 255);
         reply.write(region.length >>> 8);
         reply.write(region.length);
         reply.write(region, 0, region.length);
         // The root interface (the client's mapSetup packet, 19 bytes): two ints, the interface
         // id (0, the one interface served) as a short with its low byte in A form, an int, the
         // mode (byte C form, 0) and an int.
         reply.write(ROOT_INTERFACE_OPCODE + cipher.next() & 255);
         reply.write(new byte[] {0, 0, 0, 0, 0, 0, 0, 0, 0, (byte) 128, 0, 0, 0, 0, 0, 0, 0, 0, 0}, 0, 19);
         // The play-music packet for the song of MusicFiles (track 0) at full volume, no fade.
         reply.write(PLAY_MUSIC_OPCODE + cipher.next() & 255);
         reply.write(0 + 128); // the track, a little-endian short (the low byte in A form)
         reply.write(0);
         reply.write(255 + 128 & 255); // the volume (byte A form)
         reply.write(128 - 0); // the fade (byte S form)
      }

      this.out.write(reply.toByteArray());
      this.out.flush();
      this.server.log("login accepted" + (type == 16 ? ", region packet sent" : ""));
      if (type == 16) {
         this.startPlayerUpdates(cipher);
         this.readGamePackets(new Isaac(seeds));
         return;
      }

      this.sendWorldList(cipher);
      // The lobby session: the client's packets are read and dropped until it goes.
      byte[] drain = new byte[4096];
      while (this.in.read(drain) >= 0) {
      }
   }

   /** The body sizes of the client's packets by opcode, as its OutgoingOpcode declares them: a
    * fixed count, -1 for a length byte first, -2 for a length short first, -3 for no such opcode. */
   static final int[] CLIENT_SIZES = {-2, -1, -1, 1, -1, -2, -1, 1, 4, -1, -1, -1, 5, 7, 7, 7, 7, 7, 7, -1,
         16, 0, 6, 9, 9, 9, 9, 9, 9, 1, 4, 0, 4, -1, -2, 3, 3, 3, 3, 3, 3, -1, 4, -3, -1, 2, 2, 2, 2, 2, 2, 11,
         3, 3, 3, 3, 3, 3, 3, 3, 3, 3, 4, -1, -2, -1, 2, -1, 1, -1, -1, 1, -1, -1, -1, -1, 4, 4, 15, 17, 11,
         11, 12, 2, 3, -1, -1, -1, -3, -3, -3, -3, -1, 8, 5, 5, -1, -1, 1, -1, 17, 1, 4, -1, 4, -1};
   /** The client's packets the stand-in answers: OutgoingOpcode.LOGOUT, TILE_CLICK, primaryClick
    * and secondaryClick (the walk of the menu's walk entry). */
   static final int LOGOUT_OPCODE = 29;
   static final int TILE_CLICK_OPCODE = 76;
   static final int PRIMARY_CLICK_OPCODE = 94;
   static final int SECONDARY_CLICK_OPCODE = 95;
   /** The NPC information packet (the client's NpcUpdater.update), with a two-byte length. */
   static final int NPC_UPDATE_OPCODE = 5;
   /** The chat message packet (the client's IncommingOpcode.chatFilterMessage), with a length byte. */
   static final int MESSAGE_OPCODE = 92;
   /** The run-script packet (the client's IncommingOpcode.runClientScript), with a length byte. */
   static final int RUN_SCRIPT_OPCODE = 40;
   /** The server's logout (the client's IncommingOpcode.logoutRequest), no body. */
   static final int LOGOUT_REQUEST_OPCODE = 60;
   /** The one NPC: its index, and its type (setting npc). */
   static final int NPC_INDEX = 1;

   // The local player's tile and the tile the client last asked to walk to; the NPC's tile.
   volatile int playerX;
   volatile int playerY;
   volatile int walkX;
   volatile int walkY;
   int npcX;
   int npcY;
   volatile boolean loggingOut;
   // The key stream of every packet sent in the game session (one object, used under this.out).
   Isaac serverCipher;
   // The friends, ignore list, clan channel and private messages of the session (SocialService).
   SocialService social;

   /**
    * The game session's updates, every game tick (600 ms) until the client goes or logs out.
    *
    * The local player's update (PlayerInfo.update): in the client's four passes the local
    * player's slot is skipped ("0", then a skip count of none, "00") while he stands, or, while he
    * walks towards the tile the client asked for, updated ("1", no update mask "0", a walk "01"
    * and the direction in 3 bits: 0 to 7 for the steps (-1,-1), (0,-1), (1,-1), (-1,0), (1,0),
    * (-1,1), (0,1), (1,1)); then the 2046 other slots, none of them in view ("0", then "11" and 11
    * bits of 2045 more); each pass is byte-aligned. The local slot is in the first or the second
    * pass and the others in the third or the fourth, so the bytes come in this order whichever
    * pass they fall in. The first update alone has an update block: the local slot is updated
    * ("1") with a block ("1") and no move ("00"), and after the passes comes his appearance
    * (PlayerFiles.updateBlocks).
    *
    * Then the NPC information packet (ScriptCommands.syncObjectList): the count of tracked NPCs
    * in 8 bits and a bit each (1, then "01" and a 3-bit direction and "0" for no update block, when
    * it steps), then the new ones in the layout of MobileUpdates.readMovement, ended by index
    * 32767. The one NPC comes into view two tiles north-west of the player (in the view, clear of
    * the minimap, with its overhead text and hit marks), and steps east and
    * back every fifth tick (its type is the setting npc); every fourth tick from the second it plays
    * the sequence of AnimationFiles and sends a projectile at the player, and every fourth from the
    * first the player plays its spot animation. After the first tick one chat message is
    * sent (the setting motd). With the setting logoutAfter (milliseconds, 0 for never) the server
    * logs the client out once that time has passed; with the setting hopTo it sends the world hop.
    * Another player (the setting other, his name) stands two tiles north-east of the player
    * (playerPasses), with the player options of PLAYER_OPTIONS (sent at the first tick); at the
    * second tick the item of ItemFiles is laid on the ground two tiles north of him. The options
    * chosen on the NPC, the item, the other player and a location are logged and answered with a
    * chat message (npcOption, groundItemOption, playerOption, locationOption).
    * With the setting dropAfter (milliseconds, 0 for never) it closes the game connection without a
    * word once that time has passed, once a run (the client logs in again: the reconnect).
    */
   void startPlayerUpdates(Isaac cipher) {
      this.serverCipher = cipher;
      this.social = new SocialService(this);
      this.playerX = this.walkX = this.server.setting("x", 3200);
      this.playerY = this.walkY = this.server.setting("y", 3200);
      this.npcX = this.playerX - 2;
      this.npcY = this.playerY + 2;
      long logoutAfter = Long.parseLong(this.server.setting("logoutAfter", "0"));
      long dropAfter = Long.parseLong(this.server.setting("dropAfter", "0"));
      int hopTo = this.server.setting("hopTo", 0);
      long start = System.currentTimeMillis();
      Thread updates = new Thread(() -> {
         try {
            for (int tick = 0; !this.loggingOut; ++tick) {
               BitWriter localPass = new BitWriter();
               int dx = Integer.signum(this.walkX - this.playerX);
               int dy = Integer.signum(this.walkY - this.playerY);
               // The first update carries the local player's appearance (PlayerFiles): his slot
               // is updated ("1") with an update block ("1") and no move ("00"), and after the
               // passes comes his update mask 16 with the block.
               // Every eighth tick from the third on, his chat over his head (ActorFiles, the
               // setting playerText).
               byte[] blocks = tick == 0 ? PlayerFiles.updateBlocks(this.server.setting("user", "player"))
                     : tick % 8 == 3 ? ActorFiles.playerBlock(this.server.setting("playerText", "Hello, world."))
                     : tick % 4 == 1 ? AnimationFiles.playerBlock() : new byte[0];
               if (blocks.length > 0) {
                  localPass.write(1, 1);
                  localPass.write(1, 1);
                  localPass.write(2, 0);
               } else if (dx == 0 && dy == 0) {
                  localPass.write(3, 0);
               } else {
                  localPass.write(1, 1);
                  localPass.write(1, 0);
                  localPass.write(2, 1);
                  localPass.write(3, direction(dx, dy));
                  this.playerX += dx;
                  this.playerY += dy;
               }

               // The four passes with the other player's and the rest's slots (playerPasses),
               // and at the first tick the other player's appearance after the local blocks.
               byte[] local = this.playerPasses(localPass, tick);
               this.localUpdated = blocks.length > 0 || dx != 0 || dy != 0;
               byte[] others = tick == 0 ? PlayerFiles.updateBlocks(this.server.setting("other", "Visitor")) : new byte[0];
               byte[] npcs = this.npcPacket(tick);
               synchronized (this.out) {
                  this.out.write(PLAYER_UPDATE_OPCODE + cipher.next() & 255);
                  this.out.write(local.length + others.length + blocks.length >>> 8);
                  this.out.write(local.length + others.length + blocks.length);
                  this.out.write(local);
                  this.out.write(blocks);
                  this.out.write(others);
                  this.out.write(NPC_UPDATE_OPCODE + cipher.next() & 255);
                  this.out.write(npcs.length >>> 8);
                  this.out.write(npcs.length);
                  this.out.write(npcs);
                  if (tick == 1) {
                     this.writeMessage(cipher, this.server.setting("motd", "Welcome to the stand-in server."));
                  }
                  // The other player's options (PLAYER_OPTIONS, from slot 1), and at
                  // the second tick the ground item of ItemFiles north of the player.
                  if (tick == 0) {
                     for (int slot = 1; slot <= PLAYER_OPTIONS.length; ++slot) {
                        this.writePlayerOption(cipher, slot, PLAYER_OPTIONS[slot - 1]);
                     }
                     this.writeVars(cipher, this.server.setting("varp", ""));
                  }
                  if (tick == 2) {
                     int x = this.server.setting("x", 3200);
                     int y = this.server.setting("y", 3200);
                     byte[] zone = ItemFiles.groundItem(x + ITEM_DX - ((x >> 3) - 6 << 3), y + ITEM_DY - ((y >> 3) - 6 << 3), this.server.setting("plane", 0));
                     this.out.write(ZONE_BATCH_OPCODE + cipher.next() & 255);
                     this.out.write(zone.length >>> 8);
                     this.out.write(zone.length);
                     this.out.write(zone);
                  }
                  // Every fourth tick from the second, a projectile from the NPC to the player
                  // (AnimationFiles), leaving at once and landing 60 cycles later.
                  if (tick % 4 == 2) {
                     byte[] projectile = AnimationFiles.projectile(NPC_INDEX, this.npcX, this.npcY, PLAYER_INDEX, this.playerX, this.playerY, 0, 60);
                     this.out.write(AnimationFiles.PROJECTILE_OPCODE + cipher.next() & 255);
                     this.out.write(projectile);
                  }
                  this.social.tick(cipher, tick);
                  // The chat box script, each tick from the message on: the client fetches the
                  // script on its first run and runs it once it is there.
                  if (tick >= 1) {
                     this.writeRunScript(cipher, InterfaceFiles.CHAT_SCRIPT);
                  }
                  // An area sound on the player's tile (MusicFiles.areaSound), once the scene
                  // stands: a zone batch of the scene whose base is 6 zones below his.
                  if (tick == 3) {
                     int x = this.server.setting("x", 3200);
                     int y = this.server.setting("y", 3200);
                     byte[] zone = MusicFiles.areaSound(x - ((x >> 3) - 6 << 3), y - ((y >> 3) - 6 << 3), this.server.setting("plane", 0));
                     this.out.write(ZONE_BATCH_OPCODE + cipher.next() & 255);
                     this.out.write(zone.length >>> 8);
                     this.out.write(zone.length);
                     this.out.write(zone);
                  }
                  if (tick == 2 && hopTo > 0 && !this.server.hopSent) {
                     this.server.hopSent = true;
                     this.writeWorldHop(cipher, hopTo);
                  }
                  if (dropAfter > 0 && System.currentTimeMillis() - start >= dropAfter && !this.server.dropSent) {
                     this.server.dropSent = true;
                     this.server.log("dropping the game connection (dropAfter)");
                     this.loggingOut = true;
                     this.out.close();
                     break;
                  }
                  if (logoutAfter > 0 && System.currentTimeMillis() - start >= logoutAfter) {
                     this.server.log("logging the client out (logoutAfter)");
                     this.out.write(LOGOUT_REQUEST_OPCODE + cipher.next() & 255);
                     this.loggingOut = true;
                  }
                  this.out.flush();
               }

               Thread.sleep(600);
            }
         } catch (IOException | InterruptedException gone) {
         }
      });
      updates.setDaemon(true);
      updates.start();
   }

   /** The other player: his index, and his tile from the player's start (two tiles north-east). */
   static final int OTHER_INDEX = 2;
   static final int OTHER_DX = 2;
   static final int OTHER_DY = 2;
   /** The ground item's tile from the player's start (two tiles north). */
   static final int ITEM_DX = 0;
   static final int ITEM_DY = 2;
   /** Whether the last update moved or updated the local player (then he is in the first pass). */
   boolean localUpdated = true;

   /**
    * The player update's four passes, each byte-aligned, in the order EntityRegistry reads them:
    * the players in view that the last update did not skip, those it skipped, the slots out of
    * view that it skipped, and the other slots out of view. In view are the local player (his bits
    * are localPass) and, from the first tick on, the other player (OTHER_INDEX), who stands and
    * is skipped ("0" and a skip count of none, "00"). At the first tick the other player is
    * added in the last pass ("1", add "00", no square change "0", his tile in the map square in 6
    * bits each, and "1": an update block, his appearance), and the 2045 slots after him are skipped
    * ("0", then "11" and 11 bits of 2044); afterwards those slots come in the third pass.
    */
   byte[] playerPasses(BitWriter localPass, int tick) {
      BitWriter rest = new BitWriter();
      if (tick == 0) {
         int x = this.server.setting("x", 3200) + OTHER_DX;
         int y = this.server.setting("y", 3200) + OTHER_DY;
         rest.write(1, 1);
         rest.write(2, 0);
         rest.write(1, 0);
         rest.write(6, x & 63);
         rest.write(6, y & 63);
         rest.write(1, 1);
      }
      rest.write(1, 0);
      rest.write(2, 3);
      rest.write(11, 2044);
      ByteArrayOutputStream passes = new ByteArrayOutputStream();
      if (tick == 0) {
         passes.write(localPass.toByteArray(), 0, localPass.toByteArray().length);
      } else if (this.localUpdated) {
         BitWriter other = new BitWriter();
         other.write(3, 0);
         byte[] first = localPass.toByteArray();
         passes.write(first, 0, first.length);
         passes.write(other.toByteArray(), 0, 1);
      } else {
         localPass.write(3, 0);
         byte[] second = localPass.toByteArray();
         passes.write(second, 0, second.length);
      }
      byte[] last = rest.toByteArray();
      passes.write(last, 0, last.length);
      return passes.toByteArray();
   }

   /** The player option packet (the client's IncommingOpcode.playerOption), with a length byte. */
   static final int PLAYER_OPTION_OPCODE = 116;
   /** The other players' options, from slot 1. */
   static final String[] PLAYER_OPTIONS = {"Follow", "Trade"};

   /**
    * A player option: the cursor (a short, 65535 for none), the priority (byte A form, 0), the
    * slot (1 to 8, byte C form), the text.
    */
   void writePlayerOption(Isaac cipher, int slot, String text) throws IOException {
      byte[] bytes = text.getBytes(CHARSET);
      this.out.write(PLAYER_OPTION_OPCODE + cipher.next() & 255);
      this.out.write(2 + 1 + 1 + bytes.length + 1);
      this.out.write(255);
      this.out.write(255);
      this.out.write(128);
      this.out.write(-slot & 255);
      this.out.write(bytes);
      this.out.write(0);
   }

   /** The var packet (the client's IncommingOpcode.varpLarge), six bytes. */
   static final int VARP_OPCODE = 51;

   /**
    * The player vars of the setting varp ("id:value,...", none when empty), a var packet each: the
    * var id (a short, A form: low byte + 128), the value (an int).
    */
   void writeVars(Isaac cipher, String vars) throws IOException {
      for (String var : vars.isEmpty() ? new String[0] : vars.split(",")) {
         int id = Integer.parseInt(var.substring(0, var.indexOf(':')).trim());
         int value = Integer.parseInt(var.substring(var.indexOf(':') + 1).trim());
         this.out.write(VARP_OPCODE + cipher.next() & 255);
         this.out.write(id >>> 8);
         this.out.write(id + 128);
         this.out.write(new byte[] {(byte) (value >>> 24), (byte) (value >>> 16), (byte) (value >>> 8), (byte) value});
      }
   }

   /** The direction code of a step, as the client's walk reads it (ErrorReporter.applyPlayerUpdate). */
   static int direction(int dx, int dy) {
      int code = (dy + 1) * 3 + dx + 1;
      return code > 4 ? code - 1 : code;
   }

   /**
    * The NPC information packet of the given tick. From the second tick on, every second tick the
    * NPC gets a hit mark (ActorFiles) whose amount is the tick's count, and every eighth tick its
    * overhead text as well (the setting npcText), so both stay up.
    */
   byte[] npcPacket(int tick) {
      byte[] block = tick >= 1 && tick % 2 == 1 ? ActorFiles.npcBlock(tick % 100, tick % 8 == 1 ? this.server.setting("npcText", "Hello from the stand-in.") : null)
            : tick % 4 == 2 ? AnimationFiles.npcBlock() : new byte[0];
      BitWriter bits = new BitWriter();
      if (tick == 0) {
         bits.write(8, 0);
         bits.write(15, NPC_INDEX);
         bits.write(5, this.npcX - this.playerX & 31);
         bits.write(5, this.npcY - this.playerY & 31);
         bits.write(3, 0);
         bits.write(16, this.server.setting("npc", 0));
         bits.write(1, 0);
      } else {
         bits.write(8, 1);
         if (tick % 5 == 0) {
            int dx = tick % 10 == 0 ? -1 : 1;
            this.npcX += dx;
            bits.write(1, 1);
            bits.write(2, 1);
            // The NPC's step in the client's Direction2 ids (east 4, west 2).
            bits.write(3, dx > 0 ? 4 : 2);
            bits.write(1, block.length > 0 ? 1 : 0);
         } else if (block.length > 0) {
            // Updated in place ("1", "00"), with its update block.
            bits.write(1, 1);
            bits.write(2, 0);
         } else {
            bits.write(1, 0);
         }
      }

      bits.write(15, 32767);
      byte[] moves = bits.toByteArray();
      byte[] packet = new byte[moves.length + block.length];
      System.arraycopy(moves, 0, packet, 0, moves.length);
      System.arraycopy(block, 0, packet, moves.length, block.length);
      return packet;
   }

   /** The world hop packet (the client's IncommingOpcode.loginCredentials), with a length byte. */
   static final int WORLD_HOP_OPCODE = 74;

   /**
    * The world hop (setting hopTo: a world id, 0 for never; sent at the third tick): the world id
    * as a short, its host (localhost) as a string, the remember flag 0.
    */
   void writeWorldHop(Isaac cipher, int world) throws IOException {
      byte[] host = "localhost".getBytes(CHARSET);
      this.server.log("sending the client to world " + world + " (hopTo)");
      this.out.write(WORLD_HOP_OPCODE + cipher.next() & 255);
      this.out.write(2 + host.length + 1 + 1);
      this.out.write(world >>> 8);
      this.out.write(world);
      this.out.write(host);
      this.out.write(0);
      this.out.write(0);
   }

   /** A chat message (chatFilterMessage): type 0 as a one-byte smart, an int 0, no names, the text. */
   /**
    * The run-script packet: the argument types (a string, empty: no arguments), then the script id
    * (int). Each tick from the chat message on it runs the chat box script (InterfaceFiles), which
    * shows the newest line of the client's message history in the chat box: the tree shows no
    * component hook that the client reruns when a message comes or on a timer.
    */
   void writeRunScript(Isaac cipher, int script) throws IOException {
      this.out.write(RUN_SCRIPT_OPCODE + cipher.next() & 255);
      this.out.write(1 + 4);
      this.out.write(0);
      this.out.write(script >>> 24);
      this.out.write(script >>> 16);
      this.out.write(script >>> 8);
      this.out.write(script);
   }

   void writeMessage(Isaac cipher, String text) throws IOException {
      byte[] bytes = text.getBytes(CHARSET);
      this.out.write(MESSAGE_OPCODE + cipher.next() & 255);
      this.out.write(1 + 4 + 1 + bytes.length + 1);
      this.out.write(0);
      this.out.write(new byte[4]);
      this.out.write(0);
      this.out.write(bytes);
      this.out.write(0);
   }

   /**
    * Reads the client's game packets until it goes: the opcode less the key of the ISAAC stream
    * seeded with the login's seeds, then the body by CLIENT_SIZES. A walk (primaryClick,
    * secondaryClick: a flag byte in C form, y as a short in A form, x as a short; TILE_CLICK: y as
    * a short in A form, x as a little-endian short in A form) sets the tile the player walks to; a
    * logout is answered with the server's logout.
    */
   void readGamePackets(Isaac cipher) throws IOException {
      while (true) {
         int opcode = this.in.read();
         if (opcode < 0) {
            return;
         }

         opcode = opcode - cipher.next() & 255;
         int size = opcode < CLIENT_SIZES.length ? CLIENT_SIZES[opcode] : -3;
         if (size == -3) {
            this.server.log("game: client opcode " + opcode + " is not known; its packets are no longer read");
            byte[] drain = new byte[4096];
            while (this.in.read(drain) >= 0) {
            }
            return;
         }

         if (size == -1) {
            size = this.in.readUnsignedByte();
         } else if (size == -2) {
            size = this.in.readUnsignedShort();
         }

         if (opcode == SECONDARY_CLICK_OPCODE) {
            // The minimap's walk (menu code 23 with target 1) writes 13 bytes more than the five
            // of the walk: two bytes, the camera yaw, four bytes, the player's x and z, a byte.
            size = 18;
         }

         byte[] body = new byte[size];
         this.in.readFully(body);
         if (this.server.trace) {
            this.server.log("game: client opcode " + opcode + ", " + size + " bytes");
         }
         if ((opcode == PRIMARY_CLICK_OPCODE || opcode == SECONDARY_CLICK_OPCODE) && size >= 5) {
            this.walkTo((body[3] & 255) << 8 | body[4] & 255, (body[1] & 255) << 8 | body[2] - 128 & 255);
         } else if (opcode == TILE_CLICK_OPCODE && size >= 4) {
            this.walkTo((body[3] & 255) << 8 | body[2] - 128 & 255, (body[0] & 255) << 8 | body[1] - 128 & 255);
         } else if (opcode == COMPONENT_OPTION_OPCODE && size >= 8) {
            this.componentOption(body);
         } else if (opcode == PUBLIC_CHAT_OPCODE && size >= 3) {
            this.publicChat(body);
         } else if (opcode >= LOC_OPTION_OPCODE && opcode < LOC_OPTION_OPCODE + 6 && size >= 9) {
            this.locationOption(opcode - LOC_OPTION_OPCODE + 1, body);
         } else if (opcode >= NPC_OPTION_OPCODE && opcode < NPC_OPTION_OPCODE + 6 && size >= 3) {
            this.npcOption(opcode - NPC_OPTION_OPCODE + 1, body);
         } else if (opcode >= GROUND_ITEM_OPTION_OPCODE && opcode < GROUND_ITEM_OPTION_OPCODE + 6 && size >= 7) {
            this.groundItemOption(opcode - GROUND_ITEM_OPTION_OPCODE + 1, body);
         } else if (opcode >= PLAYER_OPTION_1_OPCODE && opcode < PLAYER_OPTION_1_OPCODE + 10 && size >= 3) {
            this.playerOption(opcode - PLAYER_OPTION_1_OPCODE + 1, body);
         } else if (this.social.handle(opcode, body)) {
            // A social packet (SocialService), answered there.
         } else if (opcode == LOGOUT_OPCODE) {
            this.server.log("game: logout asked for");
            synchronized (this.out) {
               this.loggingOut = true;
               this.out.write(LOGOUT_REQUEST_OPCODE + this.serverCipher.next() & 255);
               this.out.flush();
            }
         }
      }
   }

   /** The client's component option (OutgoingOpcode.widgetAction). */
   static final int COMPONENT_OPTION_OPCODE = 105;

   /**
    * A component's option chosen (ScriptHandlers.sendWidgetAction): after the length byte, the
    * option (1 for the first), the component id's low 16 bits as a little-endian short, the slot
    * as an int (bytes 2, 3, 0, 1 of it), the component's name; logged and answered with a chat
    * message, which the chat box shows.
    */
   void componentOption(byte[] body) throws IOException {
      int option = body[0] & 255;
      int component = (body[2] & 255) << 8 | body[1] & 255;
      int slot = (body[4] & 255) << 24 | (body[3] & 255) << 16 | (body[6] & 255) << 8 | body[5] & 255;
      String name = new String(body, 7, body.length - 8, CHARSET);
      this.server.log("game: component option " + option + " on component " + component + " (" + name + "), slot " + slot);
      synchronized (this.out) {
         this.writeMessage(this.serverCipher, "Option " + option + " of " + name + " chosen.");
         this.out.flush();
      }
   }

   /** The player's public chat (OutgoingOpcode.runScript, written by script op 199,
    * EntityDefinition2.handleChatPrefix); the server's public chat (IncommingOpcode.publicChat). */
   static final int PUBLIC_CHAT_OPCODE = 97;
   static final int PUBLIC_CHAT_IN_OPCODE = 53;

   /**
    * The player's public chat: after the length byte, the colour and the motion (a byte each), the
    * compressed text (a smart length and the bytes, which the stand-in's huffman table codes as
    * themselves); logged and sent back as the player's public chat (the player's index, the
    * colour and motion as a short, the rank 0, the text), which the client puts over his head
    * and into the chat history.
    */
   void publicChat(byte[] body) throws IOException {
      int colour = body[0] & 255;
      int motion = body[1] & 255;
      boolean wide = (body[2] & 255) >= 128;
      int length = wide ? ((body[2] & 255) << 8 | body[3] & 255) - 32768 : body[2] & 255;
      String text = new String(body, wide ? 4 : 3, Math.min(length, body.length - (wide ? 4 : 3)), CHARSET);
      this.server.log("game: public chat (colour " + colour + ", motion " + motion + "): " + text);
      Writer w = new Writer();
      w.writeShort(PLAYER_INDEX);
      w.writeShort(colour << 8 | motion);
      w.writeByte(0);
      SocialService.writeText(w, text);
      synchronized (this.out) {
         this.social.send(this.serverCipher, PUBLIC_CHAT_IN_OPCODE, 1, w.toByteArray());
         this.out.flush();
      }
   }

   /**
    * The client's option packets of the menu: OutgoingOpcode.NPC_OPTION_1 to 6,
    * GROUND_ITEM_OPTION_1 to 6, PLAYER_OPTION_1 to 10 and LOC_OPTION_1 to 6, each in a row of
    * opcodes.
    */
   static final int NPC_OPTION_OPCODE = 35;
   static final int LOC_OPTION_OPCODE = 23;
   static final int GROUND_ITEM_OPTION_OPCODE = 13;
   static final int PLAYER_OPTION_1_OPCODE = 52;

   /**
    * An NPC's option chosen (MenuActionDispatcher.sendMenuAction, codes 9 to 13 and 1003): the
    * flag byte, the NPC's index as a little-endian short in A form; logged and answered with a
    * chat message naming the option (the type's own, NpcFiles.OPTIONS, or the loader's sixth).
    */
   void npcOption(int option, byte[] body) throws IOException {
      int index = (body[2] & 255) << 8 | body[1] - 128 & 255;
      String name = option <= NpcFiles.OPTIONS.length ? NpcFiles.OPTIONS[option - 1] : "option " + option;
      this.server.log("game: NPC option " + option + " (" + name + ") on NPC " + index);
      this.answer("You chose " + name + " on the " + NpcFiles.NAME + ".");
   }

   /**
    * A ground item's option chosen (codes 18 to 22 and 1004): the item id as a little-endian
    * short in A form, the tile's x (the same) and y (a short in A form), the flag byte in C form.
    */
   void groundItemOption(int option, byte[] body) throws IOException {
      int item = (body[1] & 255) << 8 | body[0] - 128 & 255;
      int x = (body[3] & 255) << 8 | body[2] - 128 & 255;
      int y = (body[4] & 255) << 8 | body[5] - 128 & 255;
      this.server.log("game: ground item option " + option + " on item " + item + " at " + x + ", " + y);
      this.answer("You chose option " + option + " on the " + (item == ItemFiles.ITEM_ID ? ItemFiles.NAME : "item " + item) + ".");
   }

   /**
    * A player's option chosen (codes 44 to 53): the flag byte, the player's index as a short in A
    * form.
    */
   void playerOption(int option, byte[] body) throws IOException {
      int index = (body[1] & 255) << 8 | body[2] - 128 & 255;
      String name = option <= PLAYER_OPTIONS.length ? PLAYER_OPTIONS[option - 1] : "option " + option;
      this.server.log("game: player option " + option + " (" + name + ") on player " + index);
      this.answer("You chose " + name + " on " + (index == OTHER_INDEX ? this.server.setting("other", "Visitor") : "player " + index) + ".");
   }

   /**
    * A location's option chosen (codes 3 to 6, 1001 and 1002): the location's id as a
    * little-endian int, the flag byte, the tile's y as a short and its x as a little-endian short;
    * logged and answered with a chat message naming the option (the type's own,
    * LocationFiles.OPTIONS).
    */
   void locationOption(int option, byte[] body) throws IOException {
      int id = (body[3] & 255) << 24 | (body[2] & 255) << 16 | (body[1] & 255) << 8 | body[0] & 255;
      int y = (body[5] & 255) << 8 | body[6] & 255;
      int x = (body[8] & 255) << 8 | body[7] & 255;
      String name = option <= LocationFiles.OPTIONS.length ? LocationFiles.OPTIONS[option - 1] : "option " + option;
      this.server.log("game: location option " + option + " (" + name + ") on location " + id + " at " + x + ", " + y);
      this.answer("You chose " + name + " on the " + (id == LocationFiles.LOCATION_ID ? LocationFiles.NAME : "location " + id) + ".");
   }

   /** A chat message to the client, from the reading thread. */
   void answer(String text) throws IOException {
      synchronized (this.out) {
         this.writeMessage(this.serverCipher, text);
         this.out.flush();
      }
   }

   /**
    * A walk, held to the tiles the client can stand on: the 104-tile scene around the start tile
    * (regionPacket) less its five-tile border, which the client's collision map keeps blocked.
    */
   void walkTo(int x, int y) {
      x = inScene(x, this.server.setting("x", 3200));
      y = inScene(y, this.server.setting("y", 3200));
      this.server.log("game: walk to " + x + ", " + y);
      this.walkX = x;
      this.walkY = y;
   }

   /** The coordinate held to the scene around the start coordinate, less its border. */
   static int inScene(int value, int start) {
      int base = (start >> 3) - 6 << 3;
      return Math.max(base + 5, Math.min(base + 104 - 1 - 5, value));
   }

   void reject(int code) throws IOException {
      this.out.write(code);
      this.out.flush();
   }

   /** The world-list packet (the client's IncommingOpcode.dataBlob), with a two-byte length. */
   static final int WORLD_LIST_OPCODE = 78;

   /**
    * The lobby's world list, in one dataBlob packet (the last-part flag 1, then the list as the
    * client's ScriptDispatcher.decodeObjectData reads it): the format 2, no scene block (0), one
    * location ("This machine"), the lowest world id (1) and the highest id one past the last
    * world (the client's world pinger, ObjectListManager.resolvePendingObjects, goes up to it;
    * the decoder leaves that slot empty), the number of worlds (the setting worlds, 1 or 2,
    * default 2), the worlds (slot, location 0, flags 0, host, activity), a checksum 0. World 1 is
    * 127.0.0.1, world 2 localhost: both this machine, which the client pings.
    */
   void sendWorldList(Isaac cipher) throws IOException {
      int count = Math.max(1, Math.min(2, this.server.setting("worlds", 2)));
      String[] hosts = {"127.0.0.1", "localhost"};
      Writer w = new Writer();
      w.writeByte(1); // the last part
      w.writeByte(2); // format
      w.writeByte(0); // no scene block
      w.writeByte(1); // locations (smart)
      w.writeByte(0); // its index (smart)
      w.writeString("This machine");
      w.writeByte(1); // lowest world id (smart)
      w.writeByte(count + 1); // one past the highest world id (smart)
      w.writeByte(count); // worlds (smart)
      for (int slot = 0; slot < count; ++slot) {
         w.writeByte(slot); // offset from the lowest id (smart)
         w.writeByte(0); // location
         w.writeInt(0); // flags
         w.writeString(hosts[slot]);
         w.writeString("Stand-in world " + (slot + 1));
      }

      w.writeInt(0); // checksum
      byte[] body = w.toByteArray();
      this.out.write(WORLD_LIST_OPCODE + cipher.next() & 255);
      this.out.write(body.length >>> 8);
      this.out.write(body.length);
      this.out.write(body);
      this.out.flush();
      this.server.log("lobby: world list of " + count + " sent");
      this.server.listenForWorlds(count);
   }

   /** What the game login reads after the length byte (LoginHandler step 148, mode 267). */
   byte[] gameAccount() {
      Writer w = new Writer();
      w.writeByte(2); // rights
      w.writeByte(0); // client state code
      w.writeByte(0); // account flag
      w.writeByte(0); // chat flag
      w.writeByte(1); // verified
      w.writeByte(0); // lobby flag
      w.writeShort(PLAYER_INDEX);
      w.writeByte(0); // zap flag
      w.writeMedium(0);
      w.writeByte(0); // effects
      w.writeString("");
      return w.toByteArray();
   }

   /** What the lobby login reads after the length byte (LoginHandler step 148, other modes). */
   byte[] lobbyAccount(String user) {
      Writer w = new Writer();
      w.writeByte(2); // rights
      w.writeByte(0); // client state code
      w.writeByte(0); // account flag
      w.writeMedium(0);
      w.writeByte(0); // account type
      w.writeByte(0); // chat flag
      w.writeByte(1); // verified
      long now = System.currentTimeMillis();
      w.writeLong(now); // server time
      w.writeLong(0L); // clock offset part
      w.writeByte(0); // flags
      w.writeInt(0);
      w.writeByte(1); // members
      w.writeInt(0);
      w.writeShort(0);
      w.writeShort(0);
      w.writeShort(0);
      w.writeInt(0x7f000001); // the host's address: this machine
      w.writeByte(0);
      w.writeShort(0);
      w.writeShort(0);
      w.writeByte(0);
      w.writeString(user);
      w.writeByte(0);
      w.writeInt(0);
      w.writeByte(0); // world flag
      w.writeShort(1); // host id
      w.writeString("127.0.0.1");
      return w.toByteArray();
   }

   /** The local player's bits, then the map square and its region keys. */
   byte[] regionPacket() {
      int x = this.server.setting("x", 3200);
      int y = this.server.setting("y", 3200);
      int plane = this.server.setting("plane", 0);
      BitWriter bits = new BitWriter();
      bits.write(30, plane << 28 | x << 14 | y);
      for (int slot = 1; slot < 2048; ++slot) {
         if (slot == OTHER_INDEX) {
            // The other player's map square (plane, x >> 6, y >> 6), which his add counts from.
            bits.write(18, plane << 16 | x + OTHER_DX >> 6 << 8 | y + OTHER_DY >> 6);
         } else if (slot != PLAYER_INDEX) {
            bits.write(18, 0);
         }
      }

      Writer w = new Writer();
      byte[] packed = bits.toByteArray();
      w.write(packed, 0, packed.length);
      int chunkX = x >> 3;
      int chunkY = y >> 3;
      w.writeByte(chunkY);
      w.writeByte(chunkY >> 8); // little-endian short
      // The reload flag (byte A form): 1 on a reconnect, whose region is most often the one the
      // client holds already, which it reloads only when the flag says so (SceneRegion.setBaseTile).
      w.writeByte((this.reconnect ? 1 : 0) + 128);
      w.writeShort(chunkX);
      w.writeByte(128 - 0); // map size 0 (byte S form)
      int regions = 0;
      for (int rx = (chunkX - 6) / 8; rx <= (chunkX + 6) / 8; ++rx) {
         for (int ry = (chunkY - 6) / 8; ry <= (chunkY + 6) / 8; ++ry) {
            ++regions;
         }
      }

      for (int i = 0; i < regions * 4; ++i) {
         w.writeInt(0);
      }

      return w.toByteArray();
   }

   /** XTEA deciphering of whole 8-byte blocks from start to end, as the client enciphers them. */
   static void decipher(byte[] data, int start, int end, int[] keys) {
      final int delta = 0x9e3779b9;
      for (int at = start; at + 8 <= end; at += 8) {
         int first = FileService.readInt(data, at);
         int second = FileService.readInt(data, at + 4);
         int sum = delta * 32;
         for (int round = 0; round < 32; ++round) {
            second -= (first << 4 ^ first >>> 5) + first ^ sum + keys[sum >>> 11 & 3];
            sum -= delta;
            first -= (second << 4 ^ second >>> 5) + second ^ sum + keys[sum & 3];
         }

         for (int i = 0; i < 4; ++i) {
            data[at + i] = (byte) (first >>> 24 - 8 * i);
            data[at + 4 + i] = (byte) (second >>> 24 - 8 * i);
         }
      }
   }

   /**
    * Logs the machine block the login carries after the client's settings (the client's
    * MachineInfo.writeToWithFlag): the game login's window mode, size and option, the lobby's game
    * and language, then for both the 24-byte key, the settings string, (game) an int, and the
    * preferences behind a length byte come first.
    */
   void logMachine(Reader reader, boolean game) {
      reader.at += game ? 6 : 2;
      reader.at += 24;
      reader.readString();
      reader.at += game ? 4 : 0;
      int preferences = reader.readByte();
      reader.at += preferences;
      int version = reader.readByte();
      int os = reader.readByte();
      boolean wide = reader.readByte() == 1;
      reader.at += 2;
      String java = reader.readByte() + "." + reader.readByte() + "_" + reader.readByte();
      reader.at += 1;
      int heap = (short) (reader.readByte() << 8 | reader.readByte());
      int processors = reader.readByte();
      int memory = reader.readByte() << 16 | reader.readByte() << 8 | reader.readByte();
      int speed = reader.readByte() << 8 | reader.readByte();
      for (int i = 0; i < 4; ++i) {
         reader.readString();
      }

      reader.at += 3;
      reader.readString();
      reader.readString();
      int cores = reader.readByte();
      this.server.log("login: machine block " + version + ": os type " + os + (wide ? ", 64-bit" : "") + ", java " + java + ", heap " + heap + " MB, "
            + processors + " processors; hardware_info: " + cores + " processors, " + speed + " MHz, " + memory + " MB");
   }

   static final class Reader {
      final byte[] data;
      int at;

      Reader(byte[] data) {
         this.data = data;
      }

      int readByte() {
         return this.data[this.at++] & 255;
      }

      int readInt() {
         int value = FileService.readInt(this.data, this.at);
         this.at += 4;
         return value;
      }

      long readLong() {
         return ((long) this.readInt() << 32) + (this.readInt() & 0xffffffffL);
      }

      String readString() {
         int start = this.at;
         while (this.data[this.at] != 0) {
            ++this.at;
         }

         return new String(this.data, start, this.at++ - start, CHARSET);
      }
   }

   static final class Writer extends ByteArrayOutputStream {
      void writeByte(int value) {
         this.write(value);
      }

      void writeShort(int value) {
         this.write(value >>> 8);
         this.write(value);
      }

      void writeMedium(int value) {
         this.write(value >>> 16);
         this.writeShort(value);
      }

      void writeInt(int value) {
         this.writeShort(value >>> 16);
         this.writeShort(value);
      }

      void writeLong(long value) {
         this.writeInt((int) (value >>> 32));
         this.writeInt((int) value);
      }

      void writeString(String value) {
         this.write(value.getBytes(CHARSET), 0, value.getBytes(CHARSET).length);
         this.write(0);
      }
   }

   static final class BitWriter {
      final ByteArrayOutputStream bytes = new ByteArrayOutputStream();
      int current;
      int used;

      void write(int count, int value) {
         for (int bit = count - 1; bit >= 0; --bit) {
            this.current = this.current << 1 | value >>> bit & 1;
            if (++this.used == 8) {
               this.bytes.write(this.current);
               this.current = 0;
               this.used = 0;
            }
         }
      }

      byte[] toByteArray() {
         if (this.used > 0) {
            this.bytes.write(this.current << 8 - this.used);
            this.current = 0;
            this.used = 0;
         }

         return this.bytes.toByteArray();
      }
   }
}
