/**
 * The local y of the zone (8 by 8 tiles) that zone updates apply to, stored times -757060393
 * and read with -757496089; the x is AbstractCache.instanceCount.
 */
public class ZoneState {
   static int instanceCounter;
}
