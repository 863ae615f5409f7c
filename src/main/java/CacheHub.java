/**
 * Holds the first of the pair of shared cache indices that TraversalCheckAtTarget.setSharedPair
 * sets together.
 */
public class CacheHub {

   public static CacheIndex primaryIndex;
}
