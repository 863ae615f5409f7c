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

   public String translate(Language language, byte unused) {
      return this.getText(language, unused);
   }

   public String resolve(Language language, byte unused) {
      return this.getText(language, unused);
   }

   public String localize(Language language, byte unused) {
      return this.getText(language, unused);
   }

   public String getLocalized(Language language, byte unused) {
      return this.getText(language, unused);
   }

   public String getPrefix(Language language, byte unused) {
      return this.getText(language, unused);
   }

   public String format(Language language, byte unused) {
      return this.getText(language, unused);
   }

   public String describe(Language language, byte unused) {
      return this.getText(language, unused);
   }

   public String forLocale(Language language, byte unused) {
      return this.getText(language, unused);
   }

   public String formatPrefix(Language language, byte unused) {
      return this.getText(language, unused);
   }

   /** The Examine option of the loc and NPC loaders (slot 5 of the default options). */
   public static final ChatPrefixes instance = new ChatPrefixes("Examine");

   /** The item loader's default ground options: Take (slot 2) and Examine (slot 5). */
   public static final ChatPrefixes FIRST = new ChatPrefixes("Take");

   public static final ChatPrefixes SECOND = new ChatPrefixes("Examine");

   /** The item loader's default inventory option: Drop (slot 4). */
   public static final ChatPrefixes THIRD = new ChatPrefixes("Drop");

   /** Shown while a map region loads. */
   public static final ChatPrefixes loadingText = new ChatPrefixes("Loading - please wait.");

   /** Suffixes of large stack sizes (OpcodeType.formatAmount): millions and thousands. */
   public static final ChatPrefixes millionsSuffix = new ChatPrefixes("M");

   public static final ChatPrefixes thousandsSuffix = new ChatPrefixes("K");

   /** Between the selected item or spell and the target in the menu title. */
   public static final ChatPrefixes targetSeparator = new ChatPrefixes(" -> ");

   /** After the count of further menu entries in the hover text. */
   public static final ChatPrefixes moreOptions = new ChatPrefixes(" more options");

   /** The option of a continue-dialogue component. */
   public static final ChatPrefixes continueLabel = new ChatPrefixes("Continue");

   /**
    * The chat effect prefixes a player types before a message (EntityDefinition2.handleChatPrefix):
    * prefix0 to prefix11 are the colours (sent as 0 to 11), prefix12 to prefix16 the motions (sent
    * as 1 to 5).
    */
   public static final ChatPrefixes prefix0 = new ChatPrefixes("yellow:");
   public static final ChatPrefixes prefix1 = new ChatPrefixes("red:");
   public static final ChatPrefixes prefix2 = new ChatPrefixes("green:");
   public static final ChatPrefixes prefix3 = new ChatPrefixes("cyan:");
   public static final ChatPrefixes prefix4 = new ChatPrefixes("purple:");
   public static final ChatPrefixes prefix5 = new ChatPrefixes("white:");
   public static final ChatPrefixes prefix6 = new ChatPrefixes("flash1:");
   public static final ChatPrefixes prefix7 = new ChatPrefixes("flash2:");
   public static final ChatPrefixes prefix8 = new ChatPrefixes("flash3:");
   public static final ChatPrefixes prefix9 = new ChatPrefixes("glow1:");
   public static final ChatPrefixes prefix10 = new ChatPrefixes("glow2:");
   public static final ChatPrefixes prefix11 = new ChatPrefixes("glow3:");
   public static final ChatPrefixes prefix12 = new ChatPrefixes("wave:");
   public static final ChatPrefixes prefix13 = new ChatPrefixes("wave2:");
   public static final ChatPrefixes prefix14 = new ChatPrefixes("shake:");
   public static final ChatPrefixes prefix15 = new ChatPrefixes("scroll:");
   public static final ChatPrefixes prefix16 = new ChatPrefixes("slide:");

   /** Friend list messages (SceneObject.addFriend): the list is full, the name is on it already. */
   public static final ChatPrefixes friendLimit = new ChatPrefixes("Your friend list is full.");

   public static final ChatPrefixes friendSuffix = new ChatPrefixes(" is already on your friend list.");

   /** Around the name of a player who is on the ignore list while being added as a friend. */
   public static final ChatPrefixes ignorePrefix = new ChatPrefixes("Please remove ");

   public static final ChatPrefixes ignoreSuffix = new ChatPrefixes(" from your ignore list first.");

   /** The player tried to add himself as a friend. */
   public static final ChatPrefixes selfPrefix = new ChatPrefixes("You cannot add yourself to your own friend list.");

   /** Before a name that matched no entry of the list (HandlerTable). */
   public static final ChatPrefixes prefix = new ChatPrefixes("Unable to find ");

   /** The first line of the developer console after it is set up (DebugConsole, PathFinder). */
   public static final ChatPrefixes prefixA = new ChatPrefixes("Developer console. Type help for the list of commands.");

   public static final ChatPrefixes defaults = prefixA;

   /** Logged when a console command fails. */
   public static final ChatPrefixes prefixB = new ChatPrefixes("The command could not be run.");

   /** Shown while the graphics benchmark runs (IntConstants). */
   public static final ChatPrefixes benchmarkMessage = new ChatPrefixes("Testing the graphics - please wait.");

   /** The same friend list messages under the names ScriptValueType.addFriend reads them by. */
   public static final ChatPrefixes PREFIX_5181 = friendLimit;

   public static final ChatPrefixes PREFIX_5159 = friendSuffix;

   public static final ChatPrefixes PREFIX_5296 = ignorePrefix;

   public static final ChatPrefixes PREFIX_5297 = ignoreSuffix;

   public static final ChatPrefixes PREFIX_5293 = selfPrefix;

   /** After the name of a friend who logged in or out (DisplayMode2's timed friend notices). */
   public static final ChatPrefixes SUFFIX_ACTIVE = new ChatPrefixes(" has logged in.");

   public static final ChatPrefixes SUFFIX_INACTIVE = new ChatPrefixes(" has logged out.");

   /** Drawn over the scene while the models it needs still load (WorldRenderer). */
   public static final ChatPrefixes chatPrefixes = loadingText;

   /** The title of the right-click menu (EntryRef.drawMenu). */
   public static final ChatPrefixes prefixes = new ChatPrefixes("Choose Option");

   /**
    * The player's display name until the server sends one, and the label the session resets put
    * back (PacketParser, SceneLoader, LoginHandler); the tree does not show its wording, so it is
    * empty.
    */
   public static final ChatPrefixes defaultPrefix = new ChatPrefixes("");
}
