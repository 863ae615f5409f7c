/**
 * What the component updates change: a list of entries (each a label, an encoded index and a
 * mode), a text and two bytes that go with it. Updates add entries, change them in place, remove
 * them and replace the text.
 */
public class UpdateTarget {
   String text;
   byte primaryByte;
   byte secondaryByte;
   /**
    * The entries in order; exactly entryCount long, so an update's slot indexes it directly.
    */
   RenderHelper[] entries = new RenderHelper[0];
   int entryCount;

   /**
    * Appends the entry at the end of the list.
    */
   void addEntry(RenderHelper entry, int unused) {
      RenderHelper[] grown = new RenderHelper[this.entryCount + 1];
      System.arraycopy(this.entries, 0, grown, 0, this.entryCount);
      grown[this.entryCount++] = entry;
      this.entries = grown;
   }

   /**
    * Takes the entry at index out of the list; the later entries move down one place. An index
    * outside the list changes nothing.
    */
   void setValue(int index, int unused) {
      if (index < 0 || index >= this.entryCount) {
         return;
      }
      RenderHelper[] shrunk = new RenderHelper[this.entryCount - 1];
      System.arraycopy(this.entries, 0, shrunk, 0, index);
      System.arraycopy(this.entries, index + 1, shrunk, index, this.entryCount - index - 1);
      this.entries = shrunk;
      this.entryCount--;
   }
}
