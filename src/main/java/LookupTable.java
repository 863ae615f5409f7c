/**
 * The table script op 221 (TileCoord.popAndLookup) looks an id up in (CollisionData.entryTable).
 * The tree shows no more of it: nothing makes or fills one.
 */
public class LookupTable {

   /** The entry with the id; with nothing loaded, an empty one. */
   LookupEntry getEntry(int id, int dummy) {
      return new LookupEntry();
   }
}
