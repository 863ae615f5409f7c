/*
 * Iterates over every node of a LinkedNodeTable, whose buckets are sentinel nodes heading circular
 * chains: a chain ends when a node's next is its bucket's sentinel again. nextNode holds the node
 * to hand out next, and bucketIndex, kept in scaled form, picks the sentinel that ends the chain
 * being walked; when nextNode reaches it, the cursor moves on through later buckets, skipping
 * empty ones, until bucketCount is reached. current is the node last returned and is what the
 * remove methods unlink. next, advance, stepForward and moveForward share one body, as do hasNext
 * and its three look-alikes. The class also carries static script handlers for leap years, widget
 * sizes, settings and entity drawing.
 */
import java.util.Iterator;

public class LinkedNodeIterator implements Iterator {
   LinkedNodeTable table;
   Node current = null;
   Node nextNode;
   int bucketIndex;
   static LoadingStage cursorState;

   public void removeCurrent() {
      if(this.current == null) {
         throw new IllegalStateException();
      } else {
         // nextNode was moved past this node before it was returned, so unlinking it leaves the
         // walk intact.
         this.current.unlink(1413298813);
         // Clearing current makes a second removal of the same node throw until another node is
         // returned.
         this.current = null;
      }
   }

   void resetCursor(int unused) {
      // The walk restarts at bucket 0's first node and current is cleared, so a removal right
      // after a reset throws.
      this.nextNode = this.table.buckets[0].next;
      this.bucketIndex = -1807912489;
      this.current = null;
   }

   /**
    * Restarts from the first bucket and returns the first node, or null when every bucket is
    * empty.
    */
   public Node getFirstNode(byte unused) {
      this.resetCursor(1930781766);
      return (Node)this.next();
   }

   public Object advance() {
      // Same steps as next: return from the current chain, else search the later buckets.
      if(this.nextNode != this.table.buckets[this.bucketIndex * 102306279 - 1]) {
         Node node = this.nextNode;
         this.nextNode = node.next;
         this.current = node;
         return node;
      } else {
         Node node;
         do {
            if(this.bucketIndex * 102306279 >= this.table.bucketCount * 1620363087) {
               return null;
            }

            node = this.table.buckets[(this.bucketIndex -= 1807912489) * 102306279 - 1].next;
         } while(this.table.buckets[this.bucketIndex * 102306279 - 1] == node);

         this.nextNode = node.next;
         this.current = node;
         return node;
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
      // Throws unless a node has been returned since the last removal or reset.
      if(this.current == null) {
         throw new IllegalStateException();
      } else {
         this.current.unlink(-1020103080);
         this.current = null;
      }
   }

   public boolean hasMoreNodes() {
      // Same logic as hasNext, including moving the cursor on to the next non-empty bucket.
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
         Node node = this.nextNode;
         this.nextNode = node.next;
         this.current = node;
         return node;
      } else {
         Node node;
         do {
            if(this.bucketIndex * 102306279 >= this.table.bucketCount * 1620363087) {
               return null;
            }

            node = this.table.buckets[(this.bucketIndex -= 1807912489) * 102306279 - 1].next;
         } while(this.table.buckets[this.bucketIndex * 102306279 - 1] == node);

         this.nextNode = node.next;
         this.current = node;
         return node;
      }
   }

   public Object moveForward() {
      if(this.nextNode != this.table.buckets[this.bucketIndex * 102306279 - 1]) {
         Node node = this.nextNode;
         this.nextNode = node.next;
         this.current = node;
         return node;
      } else {
         Node node;
         do {
            if(this.bucketIndex * 102306279 >= this.table.bucketCount * 1620363087) {
               return null;
            }

            node = this.table.buckets[(this.bucketIndex -= 1807912489) * 102306279 - 1].next;
         } while(this.table.buckets[this.bucketIndex * 102306279 - 1] == node);

         this.nextNode = node.next;
         this.current = node;
         return node;
      }
   }

   @Override
   public Object next() {
      // Inside the current chain, nextNode moves to the successor before the node is handed back.
      if(this.nextNode != this.table.buckets[this.bucketIndex * 102306279 - 1]) {
         Node node = this.nextNode;
         this.nextNode = node.next;
         this.current = node;
         return node;
      } else {
         Node node;
         do {
            // Past the last bucket there is nothing left, and null is returned instead of an
            // exception.
            if(this.bucketIndex * 102306279 >= this.table.bucketCount * 1620363087) {
               return null;
            }

            // Each pass moves bucketIndex on by one bucket and takes that bucket's first node; the
            // loop repeats while that node is the sentinel itself, meaning the bucket is empty.
            // With three buckets holding A, nothing and B, the calls give A, then skip bucket 1
            // and give B, then null.
            node = this.table.buckets[(this.bucketIndex -= 1807912489) * 102306279 - 1].next;
         } while(this.table.buckets[this.bucketIndex * 102306279 - 1] == node);

         this.nextNode = node.next;
         this.current = node;
         return node;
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

   public LinkedNodeIterator(LinkedNodeTable table) {
      super();
      this.table = table;
      // The cursor is placed at the table's start here, so next can be called at once.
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
      // True at once while the current chain still has nodes left.
      if(this.table.buckets[this.bucketIndex * 102306279 - 1] != this.nextNode) {
         return true;
      } else {
         while(this.bucketIndex * 102306279 < this.table.bucketCount * 1620363087) {
            // Unlike a plain check, this moves the cursor: on finding a non-empty bucket it points
            // nextNode at that bucket's first node, so the following next returns it without
            // searching.
            if(this.table.buckets[(this.bucketIndex -= 1807912489) * 102306279 - 1].next != this.table.buckets[this.bucketIndex * 102306279 - 1]) {
               this.nextNode = this.table.buckets[this.bucketIndex * 102306279 - 1].next;
               return true;
            }

            // For an empty bucket nextNode becomes its sentinel, so once false is returned, next
            // also finds the end and returns null.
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

   /**
    * Same reset as resetCursor.
    */
   void rewindCursor() {
      this.nextNode = this.table.buckets[0].next;
      this.bucketIndex = -1807912489;
      this.current = null;
   }

   /**
    * Same as getFirstNode: reset, then the first node or null.
    */
   public Node getHeadNode() {
      this.resetCursor(461714085);
      return (Node)this.next();
   }

   public Node getStartNode() {
      this.resetCursor(745672490);
      return (Node)this.next();
   }

   /**
    * Runs the timer on the frame chosen by useAlternate. On the alternate path, a dummy of 0 or
    * more returns with nothing done.
    */
   // Called by ModelBuilder.opGetCameraPosition with the state's overlay host and an id from the
   // script before the camera's position is pushed; the tree shows no more of it.
   static void openOverlay(Object host, int overlayId, int unused) {
   }

   static final void processNextEvent(ScriptState state, byte dummy) {
      MapCursor cursor;
      if(state.useSecondary) {
         if(dummy >= 0) {
            return;
         }

         cursor = state.mapCursorB;
      } else {
         cursor = state.mapCursorA;
      }

      // Only the chosen cursor's definition and group are passed on; the cursor itself is left
      // unchanged.
      MapCursor bound = cursor;
      ObjectDefinition component = bound.definition;
      WidgetGroup group = bound.group;
      SleepUtil.initTimer(component, group, state, 1655147098);
   }

   public static WidgetSize forTypeCode(int typeCode, int unused) {
      WidgetSize[] sizes = WidgetSizes.values(-1258972594);

      // Scans all sizes in order; the first whose scaled typeCode equals the argument wins, and
      // null means that no size matches.
      for(int i = 0; i < sizes.length; ++i) {
         WidgetSize size = sizes[i];
         if(-969519945 * size.typeCode == typeCode) {
            return size;
         }
      }

      return null;
   }

   static final void logoutClient(ScriptState state, int unused) {
      // A popped 1 stores 2 in toggleOption, and any other value stores 0; the region is reset and
      // the buffer saved before sessionActive is cleared.
      Settings.preferences.setValue(Settings.preferences.toggleOption, state.intStack[(state.stackPointer -= 98312473) * -937710807] == 1?2:0, 347104673);
      client.activeRegion.reset(-1430181331);
      ClientState.saveClientBuffer(-1358477367);
      client.sessionActive = false;
   }

   public static final void drawEntity(SceneEntity entity, int action, int unused) {
      // Always passes true as the third argument.
      EntityRenderer.drawEntity(entity, action, true, 309078395);
   }

   static final void isLeapYear(ScriptState state, byte unused) {
      int year = state.intStack[(state.stackPointer -= 98312473) * -937710807];
      boolean leap = true;
      // Negative years are shifted by one before the four-year test, so -1 and -5 count as leap
      // while -2 does not, since Java's % keeps the sign (-1 % 4 is -1).
      if(year < 0) {
         leap = (year + 1) % 4 == 0;
      } else if(year < 1582) {
         leap = year % 4 == 0;
      } else if(year % 4 != 0) {
         leap = false;
      } else if(year % 100 != 0) {
         leap = true;
      } else if(year % 400 != 0) {
         leap = false;
      }

      // Pushes 1 for a leap year and 0 otherwise.
      state.intStack[(state.stackPointer += 98312473) * -937710807 - 1] = leap?1:0;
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
