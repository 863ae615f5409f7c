/**
 * A mutable pair. Changing first or second after the pair is used as a hash key changes its hash.
 */
public class ObjectPair {
   public Object first;
   public Object second;

   public ObjectPair(Object var1, Object var2) {
      this.first = var1;
      this.second = var2;
   }

   /**
    * isSamePair, pairMatches and pairEquals repeat equals exactly. A change to one must be copied
    * to all four.
    */
   public boolean isSamePair(Object var1) {
      if(var1 != null && var1 instanceof ObjectPair) {
         ObjectPair var2 = (ObjectPair)var1;
         if(this.first == null) {
            if(var2.first != null) {
               return false;
            }
         } else if(!this.first.equals(var2.first)) {
            return false;
         }

         if(this.second == null) {
            if(var2.second != null) {
               return false;
            }
         } else if(!this.second.equals(var2.second)) {
            return false;
         }

         return true;
      } else {
         return false;
      }
   }

   /**
    * Null members print as "null", so (null, x) and ("null", x) print alike but are not equal.
    */
   @Override
   public String toString() {
      return this.first + ", " + this.second;
   }

   /**
    * The hash is first.hashCode() plus 31 times second.hashCode(), with a null member counting as
    * 0. For hashes 1 and 2 this gives 1 + 62 = 63. Swapping the members gives 2 + 31 = 33, so
    * order matters.
    */
   public int pairHash() {
      int var1 = 0;
      if(this.first != null) {
         var1 += this.first.hashCode();
      }

      if(this.second != null) {
         var1 += 31 * this.second.hashCode();
      }

      return var1;
   }

   public int calcHash() {
      int var1 = 0;
      if(this.first != null) {
         var1 += this.first.hashCode();
      }

      if(this.second != null) {
         var1 += 31 * this.second.hashCode();
      }

      return var1;
   }

   public int computeHash() {
      int var1 = 0;
      if(this.first != null) {
         var1 += this.first.hashCode();
      }

      if(this.second != null) {
         var1 += 31 * this.second.hashCode();
      }

      return var1;
   }

   public String toText() {
      return this.first + ", " + this.second;
   }

   public String describe() {
      return this.first + ", " + this.second;
   }

   /**
    * Must agree with equals. Pairs whose members are equal (or both null) get the same hash.
    */
   @Override
   public int hashCode() {
      int var1 = 0;
      if(this.first != null) {
         var1 += this.first.hashCode();
      }

      if(this.second != null) {
         var1 += 31 * this.second.hashCode();
      }

      return var1;
   }

   @Override
   public boolean equals(Object var1) {
      // Uses instanceof, so a subclass instance can equal a plain ObjectPair.
      if(var1 != null && var1 instanceof ObjectPair) {
         ObjectPair var2 = (ObjectPair)var1;
         if(this.first == null) {
            if(var2.first != null) {
               return false;
            }
         } else if(!this.first.equals(var2.first)) {
            return false;
         }

         if(this.second == null) {
            if(var2.second != null) {
               return false;
            }
         } else if(!this.second.equals(var2.second)) {
            return false;
         }

         return true;
      } else {
         return false;
      }
   }

   public boolean pairMatches(Object var1) {
      if(var1 != null && var1 instanceof ObjectPair) {
         ObjectPair var2 = (ObjectPair)var1;
         if(this.first == null) {
            if(var2.first != null) {
               return false;
            }
         } else if(!this.first.equals(var2.first)) {
            return false;
         }

         if(this.second == null) {
            if(var2.second != null) {
               return false;
            }
         } else if(!this.second.equals(var2.second)) {
            return false;
         }

         return true;
      } else {
         return false;
      }
   }

   public boolean pairEquals(Object var1) {
      if(var1 != null && var1 instanceof ObjectPair) {
         ObjectPair var2 = (ObjectPair)var1;
         if(this.first == null) {
            if(var2.first != null) {
               return false;
            }
         } else if(!this.first.equals(var2.first)) {
            return false;
         }

         if(this.second == null) {
            if(var2.second != null) {
               return false;
            }
         } else if(!this.second.equals(var2.second)) {
            return false;
         }

         return true;
      } else {
         return false;
      }
   }
}
