/**
 * Builds a toolkit font from a font file's glyph images and its metrics (BitmapFont).
 */
public interface FontFactory {
   Object decodeType2(byte[] data, BitmapFont font, boolean flag, int dummy);

   Object decodeType4(byte[] data, BitmapFont font, boolean flag);

   Object decodeType1(byte[] data, BitmapFont font, boolean flag);

   Object decodeType3(byte[] data, BitmapFont font, boolean flag);

   Object decodeType0(byte[] data, BitmapFont font, boolean flag);

   Object decodeType5(byte[] data, BitmapFont font, boolean flag);
}

