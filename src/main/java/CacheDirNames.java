/**
 * The cache folder names searched under each prefix at start; initSystemProperties fills them.
 */
public class CacheDirNames {
   static String[] names;
}
