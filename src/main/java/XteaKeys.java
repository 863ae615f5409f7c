/**
 * The XTEA keys of the map regions being rebuilt, four ints per region, as the rebuild packet
 * sends them.
 */
public class XteaKeys {
   static int[][] keys;
}
