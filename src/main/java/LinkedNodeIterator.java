import java.util.Iterator;

/**
 * Walks every node of a bucketed table in bucket order. Each bucket head is a sentinel: reaching
 * it again means that chain is finished.
 */
public class LinkedNodeIterator implements Iterator {
   LinkedNodeTable table;
   Node current = null;
   Node nextNode;
   int bucketIndex;
   static LoadingStage cursorState;

   /**
    * All the remove-style methods behave like remove(). They unlink the node last returned and
    * clear it, so a second call without an advance in between throws IllegalStateException.
    */
   public void removeCurrent() {
      if(this.current == null) {
         throw new IllegalStateException();
      } else {
         this.current.unlink(1413298813);
         this.current = null;
      }
   }

   /**
    * resetCursor and rewindCursor are identical. Both start from the first node of bucket 0 and
    * forget the last returned node.
    */
   void resetCursor(int var1) {
      this.nextNode = this.table.buckets[0].next;
      this.bucketIndex = -1807912489;
      this.current = null;
   }

   /**
    * getFirstNode, getHeadNode and getStartNode restart the walk. Any iteration already in
    * progress is lost.
    */
   public Node getFirstNode(byte var1) {
      this.resetCursor(1930781766);
      return (Node)this.next();
   }

   /**
    * advance, stepForward and moveForward repeat next() exactly.
    */
   public Object advance() {
      // nextNode equal to the current bucket's sentinel means that chain is used up. The loop
      // below then moves on to the next bucket.
      if(this.nextNode != this.table.buckets[this.bucketIndex * 102306279 - 1]) {
         Node var1 = this.nextNode;
         this.nextNode = var1.next;
         this.current = var1;
         return var1;
      } else {
         Node var2;
         do {
            // When every bucket is used up, null is returned rather than NoSuchElementException,
            // so callers test for null.
            if(this.bucketIndex * 102306279 >= this.table.bucketCount * 1620363087) {
               return null;
            }

            // The bucket index changes here and is read back on the loop test. Empty buckets are
            // skipped until a real node turns up.
            var2 = this.table.buckets[(this.bucketIndex -= 1807912489) * 102306279 - 1].next;
         } while(this.table.buckets[this.bucketIndex * 102306279 - 1] == var2);

         this.nextNode = var2.next;
         this.current = var2;
         return var2;
      }
   }

   public void removeCurrentEntry() {
      if(this.current == null) {
         throw new IllegalStateException();
      } else {
         this.current.unlink(-2139767632);
         this.current = null;
      }
   }

   @Override
   public void remove() {
      if(this.current == null) {
         throw new IllegalStateException();
      } else {
         this.current.unlink(-1020103080);
         this.current = null;
      }
   }

   /**
    * hasMoreNodes, canAdvance and hasRemaining repeat hasNext().
    */
   public boolean hasMoreNodes() {
      if(this.table.buckets[this.bucketIndex * 102306279 - 1] != this.nextNode) {
         return true;
      } else {
         while(this.bucketIndex * 102306279 < this.table.bucketCount * 1620363087) {
            // hasNext is not read-only. It moves the bucket index and nextNode forward past empty
            // buckets, so the next() call that follows finds the node at once.
            if(this.table.buckets[(this.bucketIndex -= 1807912489) * 102306279 - 1].next != this.table.buckets[this.bucketIndex * 102306279 - 1]) {
               this.nextNode = this.table.buckets[this.bucketIndex * 102306279 - 1].next;
               return true;
            }

            // The cursor is parked on the empty bucket's sentinel, so the check at the top still
            // reads as used up if the loop ends.
            this.nextNode = this.table.buckets[this.bucketIndex * 102306279 - 1];
         }

         return false;
      }
   }

   public boolean canAdvance() {
      if(this.table.buckets[this.bucketIndex * 102306279 - 1] != this.nextNode) {
         return true;
      } else {
         while(this.bucketIndex * 102306279 < this.table.bucketCount * 1620363087) {
            if(this.table.buckets[(this.bucketIndex -= 1807912489) * 102306279 - 1].next != this.table.buckets[this.bucketIndex * 102306279 - 1]) {
               this.nextNode = this.table.buckets[this.bucketIndex * 102306279 - 1].next;
               return true;
            }

            this.nextNode = this.table.buckets[this.bucketIndex * 102306279 - 1];
         }

         return false;
      }
   }

   public boolean hasRemaining() {
      if(this.table.buckets[this.bucketIndex * 102306279 - 1] != this.nextNode) {
         return true;
      } else {
         while(this.bucketIndex * 102306279 < this.table.bucketCount * 1620363087) {
            if(this.table.buckets[(this.bucketIndex -= 1807912489) * 102306279 - 1].next != this.table.buckets[this.bucketIndex * 102306279 - 1]) {
               this.nextNode = this.table.buckets[this.bucketIndex * 102306279 - 1].next;
               return true;
            }

            this.nextNode = this.table.buckets[this.bucketIndex * 102306279 - 1];
         }

         return false;
      }
   }

   public Object stepForward() {
      if(this.nextNode != this.table.buckets[this.bucketIndex * 102306279 - 1]) {
         Node var1 = this.nextNode;
         this.nextNode = var1.next;
         this.current = var1;
         return var1;
      } else {
         Node var2;
         do {
            if(this.bucketIndex * 102306279 >= this.table.bucketCount * 1620363087) {
               return null;
            }

            var2 = this.table.buckets[(this.bucketIndex -= 1807912489) * 102306279 - 1].next;
         } while(this.table.buckets[this.bucketIndex * 102306279 - 1] == var2);

         this.nextNode = var2.next;
         this.current = var2;
         return var2;
      }
   }

   public Object moveForward() {
      if(this.nextNode != this.table.buckets[this.bucketIndex * 102306279 - 1]) {
         Node var1 = this.nextNode;
         this.nextNode = var1.next;
         this.current = var1;
         return var1;
      } else {
         Node var2;
         do {
            if(this.bucketIndex * 102306279 >= this.table.bucketCount * 1620363087) {
               return null;
            }

            var2 = this.table.buckets[(this.bucketIndex -= 1807912489) * 102306279 - 1].next;
         } while(this.table.buckets[this.bucketIndex * 102306279 - 1] == var2);

         this.nextNode = var2.next;
         this.current = var2;
         return var2;
      }
   }

   /**
    * Records the returned node as current, so remove() can unlink it. Removing it does not disturb
    * nextNode, which was saved first.
    */
   @Override
   public Object next() {
      if(this.nextNode != this.table.buckets[this.bucketIndex * 102306279 - 1]) {
         Node var1 = this.nextNode;
         this.nextNode = var1.next;
         this.current = var1;
         return var1;
      } else {
         Node var2;
         do {
            if(this.bucketIndex * 102306279 >= this.table.bucketCount * 1620363087) {
               return null;
            }

            var2 = this.table.buckets[(this.bucketIndex -= 1807912489) * 102306279 - 1].next;
         } while(this.table.buckets[this.bucketIndex * 102306279 - 1] == var2);

         this.nextNode = var2.next;
         this.current = var2;
         return var2;
      }
   }

   public void discardCurrent() {
      if(this.current == null) {
         throw new IllegalStateException();
      } else {
         this.current.unlink(-350584343);
         this.current = null;
      }
   }

   public LinkedNodeIterator(LinkedNodeTable var1) {
      super();
      this.table = var1;
      this.resetCursor(-96982683);
   }

   public void dropCurrent() {
      if(this.current == null) {
         throw new IllegalStateException();
      } else {
         this.current.unlink(1161370387);
         this.current = null;
      }
   }

   @Override
   public boolean hasNext() {
      if(this.table.buckets[this.bucketIndex * 102306279 - 1] != this.nextNode) {
         return true;
      } else {
         while(this.bucketIndex * 102306279 < this.table.bucketCount * 1620363087) {
            if(this.table.buckets[(this.bucketIndex -= 1807912489) * 102306279 - 1].next != this.table.buckets[this.bucketIndex * 102306279 - 1]) {
               this.nextNode = this.table.buckets[this.bucketIndex * 102306279 - 1].next;
               return true;
            }

            this.nextNode = this.table.buckets[this.bucketIndex * 102306279 - 1];
         }

         return false;
      }
   }

   public void eraseCurrent() {
      if(this.current == null) {
         throw new IllegalStateException();
      } else {
         this.current.unlink(-2058986922);
         this.current = null;
      }
   }

   public void clearCurrent() {
      if(this.current == null) {
         throw new IllegalStateException();
      } else {
         this.current.unlink(93964848);
         this.current = null;
      }
   }

   void rewindCursor() {
      this.nextNode = this.table.buckets[0].next;
      this.bucketIndex = -1807912489;
      this.current = null;
   }

   public Node getHeadNode() {
      this.resetCursor(461714085);
      return (Node)this.next();
   }

   public Node getStartNode() {
      this.resetCursor(745672490);
      return (Node)this.next();
   }

   /**
    * Runs the timer on the frame chosen by useAlternate. On the alternate path, a var1 of 0 or
    * more returns with nothing done.
    */
   // Called by ModelBuilder.opGetCameraPosition with the state's overlay host and an id from the
   // script before the camera's position is pushed; the tree shows no more of it.
   static void openOverlay(Object host, int overlayId, int unused) {
   }

   static final void processNextEvent(ScriptState var0, byte var1) {
      MapCursor var2;
      if(var0.useSecondary) {
         if(var1 >= 0) {
            return;
         }

         var2 = var0.mapCursorB;
      } else {
         var2 = var0.mapCursorA;
      }

      MapCursor var3 = var2;
      ObjectDefinition var4 = var3.definition;
      WidgetGroup var5 = var3.group;
      SleepUtil.initTimer(var4, var5, var0, 1655147098);
   }

   /**
    * Linear scan of all sizes. Returns null when no type code matches.
    */
   public static WidgetSize forTypeCode(int var0, int var1) {
      WidgetSize[] var2 = WidgetSizes.values(-1258972594);

      for(int var3 = 0; var3 < var2.length; ++var3) {
         WidgetSize var4 = var2[var3];
         if(-969519945 * var4.typeCode == var0) {
            return var4;
         }
      }

      return null;
   }

   static final void logoutClient(ScriptState var0, int var1) {
      // A stack value of 1 sets the option to 2. Any other value sets it to 0.
      Settings.preferences.setValue(Settings.preferences.toggleOption, var0.intStack[(var0.stackPointer -= 98312473) * -937710807] == 1?2:0, 347104673);
      client.activeRegion.reset(-1430181331);
      // The save runs before the session is marked inactive.
      ClientState.saveClientBuffer(-1358477367);
      client.sessionActive = false;
   }

   public static final void drawEntity(SceneEntity var0, int var1, int var2) {
      EntityRenderer.drawEntity(var0, var1, true, 309078395);
   }

   /**
    * Pushes 1 for a leap year and 0 otherwise.
    */
   static final void isLeapYear(ScriptState var0, byte var1) {
      int var2 = var0.intStack[(var0.stackPointer -= 98312473) * -937710807];
      boolean var3 = true;
      // Negative years are shifted by one, so -1 and -5 count as leap and -2 does not.
      if(var2 < 0) {
         var3 = (var2 + 1) % 4 == 0;
      } else if(var2 < 1582) {
         var3 = var2 % 4 == 0;
      } else if(var2 % 4 != 0) {
         var3 = false;
      } else if(var2 % 100 != 0) {
         var3 = true;
      } else if(var2 % 400 != 0) {
         var3 = false;
      }

      var0.intStack[(var0.stackPointer += 98312473) * -937710807 - 1] = var3?1:0;
   }

    // The loading stage running now (LoadingStateManager's and DynamicModelSlot's loading screens).
    public static LoadingStage currentState;

   /**
    * Same as forTypeCode.
    */
   public static WidgetSize findTypeById(int typeCode, int unused) {
      return forTypeCode(typeCode, unused);
   }
}
