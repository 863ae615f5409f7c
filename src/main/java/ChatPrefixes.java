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
}
