/**
 * Holds two references and gives pairs value equality: two pairs match when each field is null in
 * both or equal by that field's own equals. equals, isSamePair, pairMatches and pairEquals share
 * that test; hashCode, pairHash, calcHash and computeHash share one hash; toString, toText and
 * describe give the text "first, second". The fields are public and mutable, so changing one while
 * the pair is a key in a hash-based collection leaves the pair filed under its old hash.
 */
public class ObjectPair {
   public Object first;
   public Object second;

   public ObjectPair(Object first, Object second) {
      this.first = first;
      this.second = second;
   }

   public boolean isSamePair(Object other) {
      // Anything that is not an ObjectPair, null included, is unequal.
      if(other != null && other instanceof ObjectPair) {
         ObjectPair pair = (ObjectPair)other;
         // A null field matches only null, and a non-null field decides with its own equals, so
         // ("a", null) equals ("a", null) but not ("a", "b").
         if(this.first == null) {
            if(pair.first != null) {
               return false;
            }
         } else if(!this.first.equals(pair.first)) {
            return false;
         }

         if(this.second == null) {
            if(pair.second != null) {
               return false;
            }
         } else if(!this.second.equals(pair.second)) {
            return false;
         }

         return true;
      } else {
         return false;
      }
   }

   @Override
   public String toString() {
      // Null fields print as "null", so ("a", null) gives "a, null".
      return this.first + ", " + this.second;
   }

   public int pairHash() {
      int hash = 0;
      if(this.first != null) {
         hash += this.first.hashCode();
      }

      if(this.second != null) {
         // The second hash is weighted by 31, so order counts: with hashes 5 and 2, (x, y) gives 5
         // + 62 = 67 while (y, x) gives 2 + 155 = 157. Null fields add 0, a pair of nulls hashes
         // to 0, and the sum wraps on int overflow.
         hash += 31 * this.second.hashCode();
      }

      return hash;
   }

   public int calcHash() {
      int hash = 0;
      if(this.first != null) {
         hash += this.first.hashCode();
      }

      if(this.second != null) {
         hash += 31 * this.second.hashCode();
      }

      return hash;
   }

   public int computeHash() {
      int hash = 0;
      if(this.first != null) {
         hash += this.first.hashCode();
      }

      if(this.second != null) {
         hash += 31 * this.second.hashCode();
      }

      return hash;
   }

   public String toText() {
      return this.first + ", " + this.second;
   }

   public String describe() {
      return this.first + ", " + this.second;
   }

   @Override
   public int hashCode() {
      int hash = 0;
      // Equal pairs get equal hashes, because each field is handled here by the same null rules
      // that equals uses.
      if(this.first != null) {
         hash += this.first.hashCode();
      }

      if(this.second != null) {
         hash += 31 * this.second.hashCode();
      }

      return hash;
   }

   @Override
   public boolean equals(Object other) {
      if(other != null && other instanceof ObjectPair) {
         ObjectPair pair = (ObjectPair)other;
         if(this.first == null) {
            if(pair.first != null) {
               return false;
            }
         } else if(!this.first.equals(pair.first)) {
            return false;
         }

         if(this.second == null) {
            if(pair.second != null) {
               return false;
            }
         } else if(!this.second.equals(pair.second)) {
            return false;
         }

         return true;
      } else {
         return false;
      }
   }

   public boolean pairMatches(Object other) {
      if(other != null && other instanceof ObjectPair) {
         ObjectPair pair = (ObjectPair)other;
         if(this.first == null) {
            if(pair.first != null) {
               return false;
            }
         } else if(!this.first.equals(pair.first)) {
            return false;
         }

         if(this.second == null) {
            if(pair.second != null) {
               return false;
            }
         } else if(!this.second.equals(pair.second)) {
            return false;
         }

         return true;
      } else {
         return false;
      }
   }

   public boolean pairEquals(Object other) {
      if(other != null && other instanceof ObjectPair) {
         ObjectPair pair = (ObjectPair)other;
         if(this.first == null) {
            if(pair.first != null) {
               return false;
            }
         } else if(!this.first.equals(pair.first)) {
            return false;
         }

         if(this.second == null) {
            if(pair.second != null) {
               return false;
            }
         } else if(!this.second.equals(pair.second)) {
            return false;
         }

         return true;
      } else {
         return false;
      }
   }
}
