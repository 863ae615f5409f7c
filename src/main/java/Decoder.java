/**
 * All six share the byte[], BitmapFont, boolean parameters. decodeC adds an int.
 */
public interface Decoder {

   Object decodeA(byte[] data, BitmapFont font, boolean flag);

   Object decodeB(byte[] data, BitmapFont font, boolean flag);

   Object decodeC(byte[] data, BitmapFont font, boolean flag, int extra);

   Object decodeD(byte[] data, BitmapFont font, boolean flag);

   Object decodeE(byte[] data, BitmapFont font, boolean flag);

   Object decodeF(byte[] data, BitmapFont font, boolean flag);
}
