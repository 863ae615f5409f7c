/**
 * Holds the cache index whose "huffman" group the loader waits on.
 */
public class HuffmanArchiveHolder {
   static CacheIndex index;
}
