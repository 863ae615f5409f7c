/**
 * The font set the loading stages make (FileIndex), under the name the font users read it by.
 */
public class FontStore {

   static FileIndex fonts;
}
