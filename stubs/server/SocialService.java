/*
 * Stand-in for the game's server: the social side of the game session (the friends and ignore
 * lists, a clan channel, private messages) and the client script that makes the client send its
 * own social packets. None of it is the game's.
 */
package server;

import java.io.IOException;

/**
 * The social packets of one game session. At the second tick (tick 2) the server sends, each as
 * the client's PacketParser reads it: the friends list with one friend (the setting friend,
 * "Friend") online on world 1; the ignore list with one name (the setting ignore, "Ignored"); a
 * clan channel's settings (clanSettings: channel A, the setting clan, "Stand-in", with the player
 * and the friend) and the clan chat channel with its two members (clanChannelFull, owned by the
 * friend); a message in the clan channel from the friend; a private message from the friend (the
 * setting pm). From the third tick on, until the client's first social packet arrives, it runs
 * the social script (SCRIPT) with six string arguments: the name to add as a friend (the setting
 * addFriend, "Pal"), the friend and the text of a private message to him (the setting pmText),
 * an empty name and a message (the setting chatText) for script op 807, and a name to ignore (the
 * setting addIgnore, "Pest"). The script makes the client add the friend (op 501,
 * ScriptValueType.addFriend), send the private message (op 33, ComponentScripts.sendPrivateMessage)
 * and the message of op 807 (SceneEntity.sendMessagePacket), and ignore the name (op 773,
 * SceneObject.addFriend).
 *
 * The answers: an added friend comes in a friends list packet, offline (world 0), and three ticks
 * later online on world 1, which queues the client's online notice; a private message comes back
 * as sent (the history line "To"); an ignored name comes in an ignore list packet. The message of
 * op 807 and a removed friend are logged.
 *
 * The compressed texts (SleepUtil.readBoundedString) are a smart length and the bytes: the
 * stand-in's huffman table (FileStore.huffmanTable) codes each byte as itself in 8 bits.
 */
class SocialService {

   // The server's packets, by the client's IncommingOpcode ids and the names PacketParser's
   // handlers go by.
   /** friendsListFull: the friends list (client.contacts), with a two-byte length. */
   static final int FRIENDS_OPCODE = 36;
   /** friendList: the ignore list (client.friendList), with a two-byte length. */
   static final int IGNORES_OPCODE = 1;
   /** clanSettings: a clan channel (NamedEntryTable), with a two-byte length. */
   static final int CLAN_SETTINGS_OPCODE = 85;
   /** clanChannelFull: the clan chat channel and its members, with a two-byte length. */
   static final int CLAN_CHANNEL_OPCODE = 23;
   /** chatClanText: a message in the clan channel (history type 41), with a length byte. */
   static final int CLAN_MESSAGE_OPCODE = 8;
   /** chatPublicSend: a private message to the player (history type 3), with a two-byte length. */
   static final int PRIVATE_IN_OPCODE = 119;
   /** chatGameMessage: the player's private message as sent (history type 6), two-byte length. */
   static final int PRIVATE_OUT_OPCODE = 100;
   /** The run-script packet (the client's IncommingOpcode.runClientScript), with a length byte. */
   static final int RUN_SCRIPT_OPCODE = LoginService.RUN_SCRIPT_OPCODE;

   // The client's packets, by its OutgoingOpcode ids (each with a length byte).
   /** sendString: ScriptValueType.addFriend, the name. */
   static final int ADD_FRIEND_OPCODE = 99;
   /** REMOVE_FRIEND: ClientUtil.removeFriend, the name. */
   static final int REMOVE_FRIEND_OPCODE = 63;
   /** ADD_FRIEND: SceneObject.addFriend, which adds to the ignore list: the name and a flag byte. */
   static final int ADD_IGNORE_OPCODE = 1;
   /** privateMessageOpcode: ComponentScripts.sendPrivateMessage, the text and the name. */
   static final int PRIVATE_MESSAGE_OPCODE = 96;
   /** SEND_MESSAGE: SceneEntity.sendMessagePacket, a name, two bytes and the text. */
   static final int MESSAGE_OPCODE = 69;

   /** The social script, a group of the client-script index (InterfaceFiles.SCRIPT_INDEX). */
   static final int SCRIPT = 2;
   static final byte[] SCRIPT_CONTAINER = FileStore.container(script());

   final LoginService session;
   final String user;
   final String friend;
   /** Set by the client's first social packet: the social script has run. */
   volatile boolean scriptRan;
   /** The message ids of the deduplicated messages (the client drops a repeated one; 0 is never sent). */
   int messageId;
   /** A friend added by the client, and the ticks until he comes online; under session.out. */
   String comingOnline;
   int onlineIn;

   SocialService(LoginService session) {
      this.session = session;
      this.user = session.server.setting("user", "player");
      this.friend = session.server.setting("friend", "Friend");
   }

   /** The social packets of a game tick; the caller holds session.out. */
   void tick(Isaac cipher, int tick) throws IOException {
      StandInServer server = this.session.server;
      if (tick == 2) {
         this.send(cipher, FRIENDS_OPCODE, 2, friendEntry(this.friend, 1));
         this.send(cipher, IGNORES_OPCODE, 2, ignoreEntry(server.setting("ignore", "Ignored")));
         this.send(cipher, CLAN_SETTINGS_OPCODE, 2, this.clanSettings(server.setting("clan", "Stand-in")));
         this.send(cipher, CLAN_CHANNEL_OPCODE, 2, this.clanChannel(server.setting("clan", "Stand-in")));
         LoginService.Writer clanMessage = new LoginService.Writer();
         clanMessage.writeByte(1); // channel A
         clanMessage.writeString(this.friend);
         this.writeMessageId(clanMessage);
         clanMessage.writeByte(0); // rank
         writeText(clanMessage, "Hello, clan.");
         this.send(cipher, CLAN_MESSAGE_OPCODE, 1, clanMessage.toByteArray());
         this.sendPrivateMessage(cipher, this.friend, server.setting("pm", "Hello from your friend."));
         server.log("social: friends, ignore list, clan channel and a private message sent");
      }

      if (tick >= 3 && !this.scriptRan) {
         this.runScript(cipher, server.setting("addFriend", "Pal"), this.friend, server.setting("pmText", "Hello, friend."), "",
               server.setting("chatText", "Hello, everyone."), server.setting("addIgnore", "Pest"));
      }

      if (this.comingOnline != null && --this.onlineIn == 0) {
         this.send(cipher, FRIENDS_OPCODE, 2, friendEntry(this.comingOnline, 1));
         server.log("social: " + this.comingOnline + " is online");
         this.comingOnline = null;
      }
   }

   /** Handles a packet of the client's; false when it is not a social one. */
   boolean handle(int opcode, byte[] body) throws IOException {
      if (opcode != ADD_FRIEND_OPCODE && opcode != REMOVE_FRIEND_OPCODE && opcode != ADD_IGNORE_OPCODE
            && opcode != PRIVATE_MESSAGE_OPCODE && opcode != MESSAGE_OPCODE) {
         return false;
      }

      this.scriptRan = true;
      LoginService.Reader reader = new LoginService.Reader(body);
      StandInServer server = this.session.server;
      synchronized (this.session.out) {
         Isaac cipher = this.session.serverCipher;
         if (opcode == ADD_FRIEND_OPCODE) {
            String name = reader.readString();
            server.log("social: the client adds " + name + " as a friend");
            this.send(cipher, FRIENDS_OPCODE, 2, friendEntry(name, 0));
            this.comingOnline = name;
            this.onlineIn = 3;
         } else if (opcode == PRIVATE_MESSAGE_OPCODE) {
            String text = reader.readString();
            String name = reader.readString();
            server.log("social: private message to " + name + ": " + text);
            LoginService.Writer sent = new LoginService.Writer();
            sent.writeString(name);
            writeText(sent, text);
            this.send(cipher, PRIVATE_OUT_OPCODE, 2, sent.toByteArray());
         } else if (opcode == MESSAGE_OPCODE) {
            String name = reader.readString();
            int type = reader.readByte();
            int value = reader.readByte();
            server.log("social: message (op 807) '" + name + "', " + type + ", " + value + ": " + reader.readString());
         } else if (opcode == REMOVE_FRIEND_OPCODE) {
            server.log("social: the client removes the friend " + reader.readString());
         } else {
            String name = reader.readString();
            server.log("social: the client ignores " + name);
            this.send(cipher, IGNORES_OPCODE, 2, ignoreEntry(name));
         }

         this.session.out.flush();
      }

      return true;
   }

   /**
    * One friends list entry (friendsListFull): not renamed (0), the name, the previous name (""),
    * the world (short), the rank and the flags (0); for a world above 0 its name, its flags (0)
    * and the platform (int 0); the note ("").
    */
   static byte[] friendEntry(String name, int world) {
      LoginService.Writer w = new LoginService.Writer();
      w.writeByte(0);
      w.writeString(name);
      w.writeString("");
      w.writeShort(world);
      w.writeByte(0);
      w.writeByte(0);
      if (world > 0) {
         w.writeString("Stand-in world " + world);
         w.writeByte(0);
         w.writeInt(0);
      }

      w.writeString("");
      return w.toByteArray();
   }

   /** One ignore list entry (friendList): the flags (0), the name, the previous name and the note (""). */
   static byte[] ignoreEntry(String name) {
      LoginService.Writer w = new LoginService.Writer();
      w.writeByte(0);
      w.writeString(name);
      w.writeString("");
      w.writeString("");
      return w.toByteArray();
   }

   /**
    * The clan channel's settings (clanSettings): channel A (1), then as NamedEntryTable.decode
    * reads it: the flags (2: the members have names), two longs (0), the name, a byte, two more
    * bytes, the member count (short) and each member's name, mode byte and index (short).
    */
   byte[] clanSettings(String clan) {
      LoginService.Writer w = new LoginService.Writer();
      w.writeByte(1);
      w.writeByte(2);
      w.writeLong(0L);
      w.writeLong(0L);
      w.writeString(clan);
      w.writeByte(0);
      w.writeByte(0);
      w.writeByte(0);
      String[] members = {this.user, this.friend};
      w.writeShort(members.length);
      for (int index = 0; index < members.length; ++index) {
         w.writeString(members[index]);
         w.writeByte(0);
         w.writeShort(index);
      }

      return w.toByteArray();
   }

   /**
    * The clan chat channel (clanChannelFull): its name, no display name (0), the owner's name as a
    * base-37 long, the player's rank (0), the member count and each member: the name, no display
    * name (0), the world (short 1), the rank (0) and the world's name.
    */
   byte[] clanChannel(String clan) {
      LoginService.Writer w = new LoginService.Writer();
      w.writeString(clan);
      w.writeByte(0);
      w.writeLong(base37(this.friend));
      w.writeByte(0);
      String[] members = {this.user, this.friend};
      w.writeByte(members.length);
      for (String member : members) {
         w.writeString(member);
         w.writeByte(0);
         w.writeShort(1);
         w.writeByte(0);
         w.writeString("Stand-in world 1");
      }

      return w.toByteArray();
   }

   /**
    * A private message to the player (chatPublicSend): no display name (0), the sender, the message
    * id (short and three bytes), the rank (0) and the text.
    */
   void sendPrivateMessage(Isaac cipher, String from, String text) throws IOException {
      LoginService.Writer w = new LoginService.Writer();
      w.writeByte(0);
      w.writeString(from);
      this.writeMessageId(w);
      w.writeByte(0);
      writeText(w, text);
      this.send(cipher, PRIVATE_IN_OPCODE, 2, w.toByteArray());
   }

   void writeMessageId(LoginService.Writer w) {
      int id = ++this.messageId;
      w.writeShort(0);
      w.writeMedium(id);
   }

   /**
    * The run-script packet for the social script: the argument types (an "s" each), the arguments last
    * first (the client reads them from the last type down), the script id (int).
    */
   void runScript(Isaac cipher, String... arguments) throws IOException {
      LoginService.Writer w = new LoginService.Writer();
      w.writeString("s".repeat(arguments.length));
      for (int index = arguments.length - 1; index >= 0; --index) {
         w.writeString(arguments[index]);
      }

      w.writeInt(SCRIPT);
      this.send(cipher, RUN_SCRIPT_OPCODE, 1, w.toByteArray());
   }

   /** A packet: the opcode plus the next key, the length (lengthBytes 1 or 2), the body. */
   void send(Isaac cipher, int opcode, int lengthBytes, byte[] body) throws IOException {
      this.session.out.write(opcode + cipher.next() & 255);
      if (lengthBytes == 2) {
         this.session.out.write(body.length >>> 8);
      }

      this.session.out.write(body.length);
      this.session.out.write(body);
   }

   /** A compressed text: a one-byte smart length (at most 127 bytes) and the bytes. */
   static void writeText(LoginService.Writer w, String text) {
      byte[] bytes = text.getBytes(LoginService.CHARSET);
      int length = Math.min(bytes.length, 127);
      w.writeByte(length);
      w.write(bytes, 0, length);
   }

   /** A name as a base-37 long ('_' 0, 'a' to 'z' 1 to 26, '0' to '9' 27 to 36), as Base37 reads it. */
   static long base37(String name) {
      long value = 0L;
      for (char c : name.toLowerCase().toCharArray()) {
         value *= 37L;
         if (c >= 'a' && c <= 'z') {
            value += c - 'a' + 1;
         } else if (c >= '0' && c <= '9') {
            value += c - '0' + 27;
         }
      }

      return value;
   }

   /**
    * The social script, in the layout of the client's LoadUiUpdater.decode (as InterfaceFiles'
    * chat box script): push string argument 0 (op 813), add it as a friend (op 501); push
    * arguments 1 and 2 (the name, the text), send the private message (op 33); push arguments 3
    * and 4 (a name, the text) and the ints 1 and 0 (op 308), send op 807's message; push argument
    * 5, ignore it (op 773); return (op 1045). No string constants; no int locals, six string
    * locals (the arguments), no long locals; as many string arguments; no switch tables.
    */
   static byte[] script() {
      int[][] instructions = {{813, 0}, {501, 0}, {813, 1}, {813, 2}, {33, 0}, {813, 3}, {813, 4}, {308, 1}, {308, 0},
            {807, 0}, {813, 5}, {773, 0}, {1045, 0}};
      return InterfaceFiles.script("social", instructions, new int[] {0, 6, 0, 0, 6, 0});
   }
}
