/**
 * How a texture's pixels are wanted from a TextureProvider: FORMATTED as ARGB pixels scaled to the
 * requested size, or RAW as the stored data.
 */
public class TextureOptions {
   public static final TextureOptions FORMATTED = new TextureOptions(0);
   public static final TextureOptions RAW = new TextureOptions(1);
   public int id;

   TextureOptions(int id) {
      this.id = id;
   }

   /**
    * The id, as the native toolkit takes it with a material's other figures.
    */
   public int getValue(byte unused) {
      return this.id;
   }
}
