/**
 * Holds the file id of the font that interface frames and tooltips are drawn with; the same id
 * names its glyph images in the sprite index.
 */
public class ScriptEffectCounter {
   // Stored encoded; the real id is sharedCounter * 1678599743.
   static int sharedCounter;

   ScriptEffectCounter() throws Throwable {
      throw new Error();
   }
}
