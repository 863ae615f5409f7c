/**
 * How loc ids split into a group and a file: 256 locs to a group.
 */
public final class FileIdSplitter {
   public static BitMode instance = BitMode.MODE_6;
}
