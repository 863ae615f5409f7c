/**
 * The characters of a base-37 packed name, by digit: 0 is '_', 1 to 26 the letters and 27 to 36
 * the digits (ShortFieldReaderA.encodeBase37 packs them so).
 */
public final class Base37 {

   static final char[] alphabet = { '_', 'a', 'b', 'c', 'd', 'e', 'f', 'g', 'h', 'i', 'j', 'k', 'l', 'm',
         'n', 'o', 'p', 'q', 'r', 's', 't', 'u', 'v', 'w', 'x', 'y', 'z', '0', '1', '2', '3', '4', '5', '6',
         '7', '8', '9' };
}
