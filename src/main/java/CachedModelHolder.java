/**
 * Holds one model kept between uses and whether it is ready; CollisionUtil.clearCachedModel drops
 * it.
 */
public class CachedModelHolder {

   static Model cachedModel;

   static boolean cachedModelReady;
}
