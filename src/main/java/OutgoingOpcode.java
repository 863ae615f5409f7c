/**
 * An opcode the client sends, with the length of its body: a fixed byte count, -1 for a body
 * that a length byte leads and -2 for one that a length short leads. Each instance is one packet
 * kind; the ids are unique. The numbering is the project's own: the kinds in name order.
 */
public class OutgoingOpcode {

   /**
    * Length -2 means a two-byte length comes before the body. Fixed-size kinds give their exact
    * byte count instead.
    */
   public static OutgoingOpcode ACCOUNT_REQUEST = new OutgoingOpcode(0, -2);

   public static OutgoingOpcode ADD_FRIEND = new OutgoingOpcode(1, -1);

   public static OutgoingOpcode BATCH_UPDATE = new OutgoingOpcode(2, -1);

   /**
    * Length 1: this body is always exactly one byte.
    */
   public static OutgoingOpcode BYTE_REQUEST = new OutgoingOpcode(3, 1);

   public static OutgoingOpcode CACHED_ENTRY = new OutgoingOpcode(4, -1);

   public static OutgoingOpcode CAMERA_BATCH = new OutgoingOpcode(5, -2);

   public static OutgoingOpcode CAMERA_DATA = new OutgoingOpcode(6, -1);

   public static OutgoingOpcode CAMERA_FLAG = new OutgoingOpcode(7, 1);

   public static OutgoingOpcode CAMERA_POSITION = new OutgoingOpcode(8, 4);

   public static OutgoingOpcode CHAT_NAME = new OutgoingOpcode(9, -1);

   public static OutgoingOpcode CREDENTIALS = new OutgoingOpcode(10, -1);

   public static OutgoingOpcode ENTRY_UPDATE = new OutgoingOpcode(11, -1);

   public static OutgoingOpcode GC_REPORT = new OutgoingOpcode(12, 5);

   /**
    * The six ground item options share length 7 and have consecutive ids 13 to 18, so option n has
    * id 12 + n. For example, option 3 is id 15.
    */
   public static OutgoingOpcode GROUND_ITEM_OPTION_1 = new OutgoingOpcode(13, 7);

   public static OutgoingOpcode GROUND_ITEM_OPTION_2 = new OutgoingOpcode(14, 7);

   public static OutgoingOpcode GROUND_ITEM_OPTION_3 = new OutgoingOpcode(15, 7);

   public static OutgoingOpcode GROUND_ITEM_OPTION_4 = new OutgoingOpcode(16, 7);

   public static OutgoingOpcode GROUND_ITEM_OPTION_5 = new OutgoingOpcode(17, 7);

   public static OutgoingOpcode GROUND_ITEM_OPTION_6 = new OutgoingOpcode(18, 7);

   public static OutgoingOpcode INTERACTION = new OutgoingOpcode(19, -1);

   public static OutgoingOpcode INTERFACE_STATE = new OutgoingOpcode(20, 16);

   /**
    * Length 0: the opcode is sent with no body bytes after it.
    */
   public static OutgoingOpcode KEEP_ALIVE = new OutgoingOpcode(21, 0);

   public static OutgoingOpcode LOCATION_UPDATE = new OutgoingOpcode(22, 6);

   /**
    * Loc options have ids 23 to 28, so option n is id 22 + n. Each has a fixed 9-byte body.
    */
   public static OutgoingOpcode LOC_OPTION_1 = new OutgoingOpcode(23, 9);

   public static OutgoingOpcode LOC_OPTION_2 = new OutgoingOpcode(24, 9);

   public static OutgoingOpcode LOC_OPTION_3 = new OutgoingOpcode(25, 9);

   public static OutgoingOpcode LOC_OPTION_4 = new OutgoingOpcode(26, 9);

   public static OutgoingOpcode LOC_OPTION_5 = new OutgoingOpcode(27, 9);

   public static OutgoingOpcode LOC_OPTION_6 = new OutgoingOpcode(28, 9);

   public static OutgoingOpcode LOGOUT = new OutgoingOpcode(29, 1);

   public static OutgoingOpcode MAP_REGION_LOAD = new OutgoingOpcode(30, 4);

   public static OutgoingOpcode MAP_STATE = new OutgoingOpcode(31, 0);

   public static OutgoingOpcode MUSIC_ENDED = new OutgoingOpcode(32, 4);

   public static OutgoingOpcode NAME_PAIR = new OutgoingOpcode(33, -1);

   public static OutgoingOpcode NAME_REQUEST = new OutgoingOpcode(34, -2);

   /**
    * NPC options run from id 35 to 40 (option n is 34 + n), each with a 3-byte body.
    */
   public static OutgoingOpcode NPC_OPTION_1 = new OutgoingOpcode(35, 3);

   public static OutgoingOpcode NPC_OPTION_2 = new OutgoingOpcode(36, 3);

   public static OutgoingOpcode NPC_OPTION_3 = new OutgoingOpcode(37, 3);

   public static OutgoingOpcode NPC_OPTION_4 = new OutgoingOpcode(38, 3);

   public static OutgoingOpcode NPC_OPTION_5 = new OutgoingOpcode(39, 3);

   public static OutgoingOpcode NPC_OPTION_6 = new OutgoingOpcode(40, 3);

   public static OutgoingOpcode OPCODE_SEND_CHAT = new OutgoingOpcode(41, -1);

   public static OutgoingOpcode OPEN_INTERFACE = new OutgoingOpcode(42, 4);

   /**
    * No kind here has id 43. The ids go from OPEN_INTERFACE's 42 straight to 44.
    */
   public static OutgoingOpcode PLAYER_LIST_ACTION = new OutgoingOpcode(44, -1);

   /**
    * The numbers in these PLAYER_OP names are not consecutive, but their ids 45 to 50 are, and all
    * six bodies are 2 bytes.
    */
   public static OutgoingOpcode PLAYER_OP1 = new OutgoingOpcode(45, 2);

   public static OutgoingOpcode PLAYER_OP4 = new OutgoingOpcode(46, 2);

   public static OutgoingOpcode PLAYER_OP5 = new OutgoingOpcode(47, 2);

   public static OutgoingOpcode PLAYER_OP6 = new OutgoingOpcode(48, 2);

   public static OutgoingOpcode PLAYER_OP7 = new OutgoingOpcode(49, 2);

   public static OutgoingOpcode PLAYER_OP9 = new OutgoingOpcode(50, 2);

   public static OutgoingOpcode PLAYER_OPTION = new OutgoingOpcode(51, 11);

   /**
    * PLAYER_OPTION_n has id 51 + n, so PLAYER_OPTION_10 is 61. All ten have 3-byte bodies.
    */
   public static OutgoingOpcode PLAYER_OPTION_1 = new OutgoingOpcode(52, 3);

   public static OutgoingOpcode PLAYER_OPTION_2 = new OutgoingOpcode(53, 3);

   public static OutgoingOpcode PLAYER_OPTION_3 = new OutgoingOpcode(54, 3);

   public static OutgoingOpcode PLAYER_OPTION_4 = new OutgoingOpcode(55, 3);

   public static OutgoingOpcode PLAYER_OPTION_5 = new OutgoingOpcode(56, 3);

   public static OutgoingOpcode PLAYER_OPTION_6 = new OutgoingOpcode(57, 3);

   public static OutgoingOpcode PLAYER_OPTION_7 = new OutgoingOpcode(58, 3);

   public static OutgoingOpcode PLAYER_OPTION_8 = new OutgoingOpcode(59, 3);

   public static OutgoingOpcode PLAYER_OPTION_9 = new OutgoingOpcode(60, 3);

   public static OutgoingOpcode PLAYER_OPTION_10 = new OutgoingOpcode(61, 3);

   public static OutgoingOpcode POSITION_UPDATE = new OutgoingOpcode(62, 4);

   public static OutgoingOpcode REMOVE_FRIEND = new OutgoingOpcode(63, -1);

   public static OutgoingOpcode REPORT_ABUSE = new OutgoingOpcode(64, -2);

   public static OutgoingOpcode SCRIPT_STRING = new OutgoingOpcode(65, -1);

   public static OutgoingOpcode SCRIPT_VALUE = new OutgoingOpcode(66, 2);

   public static OutgoingOpcode SCRIPT_VALUES = new OutgoingOpcode(67, -1);

   public static OutgoingOpcode SEND_ACTION_ID = new OutgoingOpcode(68, 1);

   public static OutgoingOpcode SEND_MESSAGE = new OutgoingOpcode(69, -1);

   public static OutgoingOpcode SEND_STRING = new OutgoingOpcode(70, -1);

   public static OutgoingOpcode STATUS_FLAG = new OutgoingOpcode(71, 1);

   public static OutgoingOpcode STRING_INPUT = new OutgoingOpcode(72, -1);

   public static OutgoingOpcode STRING_PACKET = new OutgoingOpcode(73, -1);

   public static OutgoingOpcode SYNC_ALT = new OutgoingOpcode(74, -1);

   public static OutgoingOpcode SYNC_BATCH = new OutgoingOpcode(75, -1);

   public static OutgoingOpcode TILE_CLICK = new OutgoingOpcode(76, 4);

   public static OutgoingOpcode TRACK_STATUS = new OutgoingOpcode(77, 4);

   public static OutgoingOpcode USE_ON_GROUND_ITEM = new OutgoingOpcode(78, 15);

   public static OutgoingOpcode USE_ON_LOC = new OutgoingOpcode(79, 17);

   public static OutgoingOpcode USE_ON_NPC = new OutgoingOpcode(80, 11);

   public static OutgoingOpcode USE_ON_PLAYER = new OutgoingOpcode(81, 11);

   public static OutgoingOpcode USE_ON_TILE = new OutgoingOpcode(82, 12);

   public static OutgoingOpcode WIDGET_ACTION = new OutgoingOpcode(83, 2);

   public static OutgoingOpcode bufferOpcode = new OutgoingOpcode(84, 3);

   public static OutgoingOpcode chatMessage = new OutgoingOpcode(85, -1);

   public static OutgoingOpcode nameAction = new OutgoingOpcode(86, -1);

   public static OutgoingOpcode opcode = new OutgoingOpcode(87, -1);

   /**
    * No kind here has ids 88 to 91. The ids go from 87 straight to 92.
    */
   public static OutgoingOpcode outgoingOpcode = new OutgoingOpcode(92, -1);

   public static OutgoingOpcode pingReply = new OutgoingOpcode(93, 8);

   public static OutgoingOpcode primaryClick = new OutgoingOpcode(94, 5);

   public static OutgoingOpcode secondaryClick = new OutgoingOpcode(95, 5);

   public static OutgoingOpcode privateMessageOpcode = new OutgoingOpcode(96, -1);

   public static OutgoingOpcode runScript = new OutgoingOpcode(97, -1);

   public static OutgoingOpcode sceneUnloadOpcode = new OutgoingOpcode(98, 1);

   public static OutgoingOpcode sendString = new OutgoingOpcode(99, -1);

   public static OutgoingOpcode settingsOpcode = new OutgoingOpcode(100, 17);

   public static OutgoingOpcode singleByteOpcode = new OutgoingOpcode(101, 1);

   public static OutgoingOpcode spellOpcode = new OutgoingOpcode(102, 4);

   public static OutgoingOpcode stringPairOpcode = new OutgoingOpcode(103, -1);

   public static OutgoingOpcode submitInteger = new OutgoingOpcode(104, 4);

   public static OutgoingOpcode widgetAction = new OutgoingOpcode(105, -1);

   // Stored multiplied by 2111244105; read back with -340223239.
   public int id;

   // The body length (fixed count, -1 or -2), stored multiplied by 1673386741; read back through
   // 423651997 and -599501375 as the packets do.
   public int size;

   // The same length under the name some builders read.
   public int length;

   /**
    * Both arguments are plain numbers, and the constructor stores them encoded. A new kind is
    * declared with raw values, for example (106, 4) for a 4-byte body.
    */
   OutgoingOpcode(int id, int size) {
      this.id = id * 2111244105;
      this.size = size * 1673386741;
      // This copies the size after it is encoded, so length holds the same encoded value. It must
      // be read back the same way as size.
      this.length = this.size;
   }

   /**
    * Queues the zone's area sound: a Vorbis sound (type 3, a background sound, when background is
    * set, else 2) heard around location (level << 24 | x << 16 | y << 8 | size). The arguments go
    * where the zone's synthesized sound puts them (InterfaceDecoders.addSoundEffect), and the
    * rules are ResourceLoader.createEntry's: nothing while that volume is 0, for no loops, for
    * sound -1 or with 50 effects queued.
    */
   static Effect addSoundArea(int soundId, int loops, int delay, int volume, int location, boolean background, int rate, int unused) {
      // The background flag decides which volume setting gates the sound: the background volume
      // when set, else the effect volume. The getVolume arguments are used as they stand.
      int level = background ? Settings.preferences.backgroundVolume.getVolume(-1850365524)
            : Settings.preferences.effectVolume.getVolume(-630274590);
      // If any of the four tests passes, null is returned and nothing is queued, so callers must
      // allow for null. None of the tests has side effects, so their order does not matter. For
      // example, soundId 5 with loops 0 returns null even at full volume.
      if (level == 0 || loops == 0 || SoundEffectManager.queueSize * 49139505 >= 50 || soundId == -1) {
         return null;
      }

      // The type byte is 3 for a background sound and 2 otherwise. The location is passed through
      // packed, e.g. level 1, x 50, y 60, size 1 gives 16777216 + 3276800 + 15360 + 1 = 20069377.
      Effect effect = new Effect((byte) (background ? 3 : 2), soundId, loops, delay, volume, location, rate, null);
      // The queue counter is updated in its encoded form before it is used. The slot index is the
      // decoded new value minus one, so counter and slot change in a single expression.
      SoundEffectManager.effectQueue[(SoundEffectManager.queueSize -= 2086983215) * 49139505 - 1] = effect;
      // The object returned is the same one stored in effectQueue. Changes the caller makes to it
      // are seen by the queued entry.
      return effect;
   }

   // Script op 735: the first commit does not have its body.
   static final void handleOp735(ScriptState state, int dummy) {
      // ClientScriptOps.absent builds the throwable for op 735 and this line throws it. The method
      // never returns normally and does not touch state.
      throw ClientScriptOps.absent(735);
   }

   // Script op 750: the first commit does not have its body.
   static final void handleOp750(ScriptState state, int dummy) {
      // As with op 735: the throwable for op 750 is thrown at once, so any script reaching this op
      // stops with that exception.
      throw ClientScriptOps.absent(750);
   }

   // Component op of script op 387: the first commit has no body for it.
   static final void dispatchWidget(ObjectDefinition definition, WidgetGroup group, ScriptState state, int dummy) {
      // All three arguments are ignored. The throwable for op 387 is thrown before anything else
      // runs, so the definition and group are left as they were.
      throw ClientScriptOps.absent(387);
   }
}
