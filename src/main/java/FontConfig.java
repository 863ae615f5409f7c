/**
 * The bitmap font of the 11 point plain font (MapIconLoader.p11FullId), once loaded.
 */
public class FontConfig {

   public static BitmapFont bitmapFont;

   FontConfig() throws Throwable {
      throw new Error();
   }
}
