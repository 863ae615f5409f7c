/**
 * The fonts the interface draws its plain text with: the file ids of the 11 and 12 point plain
 * fonts and the 12 point bold one, and the bitmap font of the first.
 */
public class FontConfig {

   // Font file ids; stored multiplied by -1537949173, 965380195 and -719892123, read
   // with -184796765, -209438389 and 705656941.
   public static int p11FullId;

   public static int p12FullId;

   public static int b12FullId;

   public static BitmapFont bitmapFont;

   FontConfig() throws Throwable {
      throw new Error();
   }
}
