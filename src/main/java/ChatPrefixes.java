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
}
