/**
 * A text of the client's interface in each language it supports, indexed by language id. A
 * language without its own text shows the English one.
 */
public class ChatPrefixes {

   // Texts by language id; index 0 is English.
   final String[] texts;

   public ChatPrefixes(String... texts) {
      this.texts = texts;
   }

   /**
    * The text in the given language, or in English when that language has none.
    */
   public String getText(Language language, byte unused) {
      int id = language == null ? 0 : language.getId((byte) 0);
      if (id >= 0 && id < this.texts.length && this.texts[id] != null) {
         return this.texts[id];
      } else {
         return this.texts.length > 0 ? this.texts[0] : "";
      }
   }

   /** The Examine option of the loc and NPC loaders (slot 5 of the default options). */
   public static final ChatPrefixes instance = new ChatPrefixes("Examine");

   /** The item loader's default ground options: Take (slot 2) and Examine (slot 5). */
   public static final ChatPrefixes FIRST = new ChatPrefixes("Take");

   public static final ChatPrefixes SECOND = new ChatPrefixes("Examine");

   /** The item loader's default inventory option: Drop (slot 4). */
   public static final ChatPrefixes THIRD = new ChatPrefixes("Drop");

   /** Shown while a map region loads. */
   public static final ChatPrefixes loadingText = new ChatPrefixes("Loading, one moment.");

   /** Suffixes of large stack sizes (OpcodeType.formatAmount): millions and thousands. */
   public static final ChatPrefixes millionsSuffix = new ChatPrefixes("M");

   public static final ChatPrefixes thousandsSuffix = new ChatPrefixes("K");

   /** Between the selected item or spell and the target in the menu title. */
   public static final ChatPrefixes targetSeparator = new ChatPrefixes(" -> ");

   /** After the count of further menu entries in the hover text. */
   public static final ChatPrefixes moreOptions = new ChatPrefixes(" further entries");

   /** The option of a continue-dialogue component. */
   public static final ChatPrefixes continueLabel = new ChatPrefixes("Continue");

   /**
    * The chat effect prefixes a player types before a message (EntityDefinition2.handleChatPrefix):
    * prefix0 to prefix11 are the colours (sent as 0 to 11), prefix12 to prefix16 the motions (sent
    * as 1 to 5). The tree does not hold their words; these tokens are our own.
    */
   public static final ChatPrefixes prefix0 = new ChatPrefixes("effect0:");
   public static final ChatPrefixes prefix1 = new ChatPrefixes("effect1:");
   public static final ChatPrefixes prefix2 = new ChatPrefixes("effect2:");
   public static final ChatPrefixes prefix3 = new ChatPrefixes("effect3:");
   public static final ChatPrefixes prefix4 = new ChatPrefixes("effect4:");
   public static final ChatPrefixes prefix5 = new ChatPrefixes("effect5:");
   public static final ChatPrefixes prefix6 = new ChatPrefixes("effect6:");
   public static final ChatPrefixes prefix7 = new ChatPrefixes("effect7:");
   public static final ChatPrefixes prefix8 = new ChatPrefixes("effect8:");
   public static final ChatPrefixes prefix9 = new ChatPrefixes("effect9:");
   public static final ChatPrefixes prefix10 = new ChatPrefixes("effect10:");
   public static final ChatPrefixes prefix11 = new ChatPrefixes("effect11:");
   public static final ChatPrefixes prefix12 = new ChatPrefixes("effect12:");
   public static final ChatPrefixes prefix13 = new ChatPrefixes("effect13:");
   public static final ChatPrefixes prefix14 = new ChatPrefixes("effect14:");
   public static final ChatPrefixes prefix15 = new ChatPrefixes("effect15:");
   public static final ChatPrefixes prefix16 = new ChatPrefixes("effect16:");

   /**
    * Ignore list messages (SceneObject.addFriend, which adds to the ignore list: it counts
    * client.ignoreCount against 100 and looks in client.friendList, the ignore entries): the list
    * is full, the name is on it already, the name is a friend's, the player's own name.
    */
   public static final ChatPrefixes friendLimit = new ChatPrefixes("There is no room left on the ignore list.");

   public static final ChatPrefixes friendSuffix = new ChatPrefixes(" is on the ignore list already.");

   public static final ChatPrefixes ignorePrefix = new ChatPrefixes("Take ");

   public static final ChatPrefixes ignoreSuffix = new ChatPrefixes(" off the friends list first.");

   public static final ChatPrefixes selfPrefix = new ChatPrefixes("Your own name cannot go on the ignore list.");

   /** Before a name that matched no entry of the list (HandlerTable). */
   public static final ChatPrefixes prefix = new ChatPrefixes("No player found named ");

   /** The first line of the developer console after it is set up (DebugConsole, PathFinder). */
   public static final ChatPrefixes prefixA = new ChatPrefixes("Console open: type help to list its commands.");

   public static final ChatPrefixes defaults = prefixA;

   /** Logged when a console command fails. */
   public static final ChatPrefixes prefixB = new ChatPrefixes("That command failed.");

   /** Shown while the graphics benchmark runs (IntConstants). */
   public static final ChatPrefixes benchmarkMessage = new ChatPrefixes("Measuring the graphics speed, one moment.");

   /**
    * Friends list messages (ScriptValueType.addFriend): the list is full, the name is on it
    * already, the name is on the ignore list (around the name), the player's own name.
    */
   public static final ChatPrefixes PREFIX_5181 = new ChatPrefixes("There is no room left on the friends list.");

   public static final ChatPrefixes PREFIX_5159 = new ChatPrefixes(" is on the friends list already.");

   public static final ChatPrefixes PREFIX_5296 = new ChatPrefixes("Take ");

   public static final ChatPrefixes PREFIX_5297 = new ChatPrefixes(" off the ignore list first.");

   public static final ChatPrefixes PREFIX_5293 = new ChatPrefixes("Your own name cannot go on the friends list.");

   /** After the name of a friend who logged in or out (DisplayMode2's timed friend notices). */
   public static final ChatPrefixes SUFFIX_ACTIVE = new ChatPrefixes(" is now online.");

   public static final ChatPrefixes SUFFIX_INACTIVE = new ChatPrefixes(" is now offline.");

   /** Drawn over the scene while the models it needs still load (WorldRenderer). */
   public static final ChatPrefixes chatPrefixes = loadingText;

   /** The menu's cancel option (QueueRegistry.defaultEntry). */
   public static final ChatPrefixes cancelOption = new ChatPrefixes("Cancel");

   /** The title of the right-click menu (EntryRef.drawMenu). */
   public static final ChatPrefixes prefixes = new ChatPrefixes("Options");

   /**
    * The option of the walk entry (menu code 23) that a ground tile under the mouse gets
    * (EntityDefinitionCache.updateHoverTargets queues it as ProgressRecord.label): the session
    * resets put it back (SceneLoader, LoginHandler), and the server's packet may replace it
    * (PacketParser).
    */
   public static final ChatPrefixes defaultPrefix = new ChatPrefixes("Walk here");

   /**
    * The option of the extra tile entry (menu code 60, a tile click without a path) that the
    * hover targets queue before the walk entry while MenuOptions.showExtraOptions is on.
    */
   public static final ChatPrefixes defaultPrefixes = new ChatPrefixes("Click tile");

   /**
    * The separator LightDefinition.formatName puts between a name, its title and its subtitle; the
    * tree shows no more of its text than that, so it is a plain space.
    */
   public static final ChatPrefixes DEFAULT = new ChatPrefixes(" ");

   // Script op 104: the first commit does not have its body.
   static final void handleOp104(ScriptState state, byte dummy) {
      throw ClientScriptOps.absent(104);
   }

   // Script op 774: the first commit does not have its body.
   static final void handleOp774(ScriptState state, int dummy) {
      throw ClientScriptOps.absent(774);
   }

   // Script op 897: the first commit does not have its body.
   static final void handleOp897(ScriptState state, int dummy) {
      throw ClientScriptOps.absent(897);
   }
}
