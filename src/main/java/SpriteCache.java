import java.util.LinkedHashMap;
import java.util.Map;

/**
 * A bounded cache of sprites keyed by a {@link HashedKey}: keys hash by their CRC and are equal
 * when matchesKey says so. When full, the sprite used longest ago is dropped. The key given to
 * put is kept, so callers must not change it afterwards; get only reads its key.
 */
public class SpriteCache {
   final int capacity;
   final LinkedHashMap map;

   public SpriteCache(int capacity) {
      this.capacity = capacity;
      this.map = new LinkedHashMap(16, 0.75F, true) {
         protected boolean removeEldestEntry(Map.Entry eldest) {
            return this.size() > SpriteCache.this.capacity;
         }
      };
   }

   public Object get(HashedKey key) {
      return this.map.get(new Key(key));
   }

   public void put(Object value, HashedKey key) {
      this.map.put(new Key(key), value);
   }

   /** Drops every sprite cached for the item with this id. */
   public void remove(int id) {
      java.util.Iterator it = this.map.keySet().iterator();
      while(it.hasNext()) {
         HashedKey key = ((Key)it.next()).key;
         if(key instanceof ChecksumKey && ((ChecksumKey)key).shortId * 1634169603 == id) {
            it.remove();
         }
      }

   }

   public void clear() {
      this.map.clear();
   }

   /** Same as clear. */
   public void clearAll() {
      this.map.clear();
   }

   /** A key as the map sees it: the CRC for hashing and matchesKey for equality. */
   static final class Key {
      final HashedKey key;
      final int hash;

      Key(HashedKey key) {
         this.key = key;
         long crc = key.computeCrc();
         this.hash = (int)(crc ^ crc >>> 32);
      }

      public int hashCode() {
         return this.hash;
      }

      public boolean equals(Object other) {
         return other instanceof Key && this.key.matchesKey(((Key)other).key);
      }
   }
}
