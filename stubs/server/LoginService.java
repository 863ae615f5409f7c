/*
 * Stand-in for the game's server: the login side of one connection, speaking the protocol of the
 * client's LoginHandler.processLoginState, and a game session that only keeps the line open.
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
 * 751 and 1, for the game login one more byte, an RSA block (10, the four ISAAC seeds, the
 * session key long, the password as a zero-ended string), then bytes XTEA-enciphered with the
 * seeds: a flag byte, and the user name (flag 1) or the account hash long (flag 0), then the
 * client's settings (not read).
 *
 * A wrong name or password gets the code of the setting badLoginCode (3). A right one gets 2,
 * a length byte and the account block the client reads for that login kind. The game login then
 * gets its first packet: the region packet (the opcode, plus the first ISAAC key of the stream
 * seeded with each seed + 50, then a length short), which holds the local player's position in
 * bits (30 bits plane/x/y, 18 bits for each other slot) and the map square with one all-zero key
 * per region.
 */
class LoginService {

   static final Charset CHARSET = Charset.forName("windows-1252");
   /** The client's incoming opcode table puts the normal region packet at 47. */
   static final int REGION_OPCODE = 47;
   static final int PLAYER_INDEX = 1;
   /** The local player's update (the client's PlayerInfo.update), with a two-byte length. */
   static final int PLAYER_UPDATE_OPCODE = 25;

   final StandInServer server;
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
      if (type == 16) {
         reader.readByte();
      }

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
      this.server.log("login (" + (type == 16 ? "game" : "lobby") + ", build " + build + ") as '" + user + "'");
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
      }

      this.out.write(reply.toByteArray());
      this.out.flush();
      this.server.log("login accepted" + (type == 16 ? ", region packet sent" : ""));
      if (type == 16) {
         this.startPlayerUpdates(cipher);
      }

      // The game session: the client's packets are read and dropped until it goes.
      byte[] drain = new byte[4096];
      while (this.in.read(drain) >= 0) {
      }
   }

   /**
    * The local player's update, every game tick (600 ms) until the client goes: the player stays
    * where he entered. In the client's four passes (PlayerInfo.update) the local player's slot is
    * skipped ("0", then a skip count of none, "00"), and then the 2046 other slots, none of them
    * in view ("0", then "11" and 11 bits of 2045 more); each pass is byte-aligned. An idle slot
    * moves from the first pass to the second and from the fourth to the third after the first
    * packet, so every packet has the same bytes. No update masks follow.
    */
   void startPlayerUpdates(Isaac cipher) {
      BitWriter localPass = new BitWriter();
      localPass.write(3, 0);
      byte[] local = localPass.toByteArray();
      BitWriter othersPass = new BitWriter();
      othersPass.write(1, 0);
      othersPass.write(2, 3);
      othersPass.write(11, 2045);
      byte[] others = othersPass.toByteArray();
      Thread updates = new Thread(() -> {
         try {
            while (true) {
               synchronized (this.out) {
                  this.out.write(PLAYER_UPDATE_OPCODE + cipher.next() & 255);
                  this.out.write(0);
                  this.out.write(local.length + others.length);
                  this.out.write(local);
                  this.out.write(others);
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

   void reject(int code) throws IOException {
      this.out.write(code);
      this.out.flush();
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
         if (slot != PLAYER_INDEX) {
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
      w.writeByte(0 + 128); // not mirrored (byte A form)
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
