/**
 * Answers each traversal query through CollisionMap.checkTraversalAreaExt, passing the plane twice
 * along with the offsets, width, height and variant; the variants differ only in the final int
 * argument. A static helper hands out a KeyedNode, taking one from the active pool first and
 * otherwise searching the idle pool.
 */
public class TraversalCheckVariantWide extends TraversalCheck {
    int variant;

    @Override
    public boolean canPass(int plane, int x, int y, CollisionMap map) {
        return map.checkTraversalAreaExt(x, y, plane, plane, -352092931 * offsetX, offsetY * -373991895, 464905811 * width,
                height * -596980541, 1170707509 * this.variant, 80123044);
    }

    @Override
    public boolean canPassFlagged(int plane, int x, int y, CollisionMap map, short extra) {
        return map.checkTraversalAreaExt(x, y, plane, plane, -352092931 * offsetX, offsetY * -373991895, 464905811 * width,
                height * -596980541, 1170707509 * this.variant, 1681910898);
    }

    @Override
    public boolean canPassAt(int plane, int x, int y, CollisionMap map) {
        return map.checkTraversalAreaExt(x, y, plane, plane, -352092931 * offsetX, offsetY * -373991895, 464905811 * width,
                height * -596980541, 1170707509 * this.variant, -1326057317);
    }

    @Override
    public boolean canPassTo(int plane, int x, int y, CollisionMap map) {
        return map.checkTraversalAreaExt(x, y, plane, plane, -352092931 * offsetX, offsetY * -373991895, 464905811 * width,
                height * -596980541, 1170707509 * this.variant, -1386843786);
    }

    static KeyedNode takeFromPool(int dummy) {
        // An entry from the active pool is reset, prepared and returned at once, with no time or
        // age check.
        KeyedNode entry = (KeyedNode) KeyedNode.activePool.pollFirst(1709285738);
        if (entry != null) {
            entry.reset(1045327970);
            entry.prepare(-1882977104);
        } else {
            do {
                // Idle entries are polled one at a time; an empty idle pool yields null.
                entry = (KeyedNode) KeyedNode.idlePool.pollFirst(-1315242203);
                if (entry == null) {
                    return null;
                }

                // entries scheduled for later are not handed out yet
                if (entry.getScheduledTime((byte) 106) > LoadMode.getAdjustedTime(-221409151)) {
                    return null;
                }

                entry.reset(699386390);
                entry.prepare(-1882977104);
            } while ((1829511394841334953L * entry.age & Long.MIN_VALUE) == 0L);
        }

        return entry;
    }
}
