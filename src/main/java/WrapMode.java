/**
 * How a texture is sampled past its edges, as the texture metadata gives it (one byte per
 * texture, looked up by id among values()).
 */
public class WrapMode implements Identifiable {
   /** The texture repeats. */
   public static final WrapMode REPEAT = new WrapMode(0);
   /** The edge texels are stretched outwards. */
   public static final WrapMode CLAMP = new WrapMode(1);
   /** The texture repeats mirrored every other time. */
   public static final WrapMode MIRROR = new WrapMode(2);

   final int id;

   WrapMode(int id) {
      this.id = id;
   }

   @Override
   public int getId(byte dummy) {
      return this.id;
   }

   /** Every wrap mode; a new array each call. */
   static WrapMode[] values(int dummy) {
      return new WrapMode[]{REPEAT, CLAMP, MIRROR};
   }
}
