/**
 * Builds a toolkit font from a font file's glyph images and its metrics (BitmapFont); BundleLoader
 * implements it. All six share the byte[], BitmapFont, boolean parameters. decodeType2 adds an int.
 */
public interface Decoder {

   Object decodeType4(byte[] data, BitmapFont font, boolean flag);

   Object decodeType1(byte[] data, BitmapFont font, boolean flag);

   Object decodeType2(byte[] data, BitmapFont font, boolean flag, int extra);

   Object decodeType3(byte[] data, BitmapFont font, boolean flag);

   Object decodeType0(byte[] data, BitmapFont font, boolean flag);

   Object decodeType5(byte[] data, BitmapFont font, boolean flag);
}
