/**
 * How fast the camera follows its target, 0 to 100 (read times -1899764077); 100 or more jumps.
 */
public final class CacheRequestSub1 {
   public static int instanceCount;
}
