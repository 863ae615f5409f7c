/**
 * Circular doubly linked list around a sentinel. The sentinel is never returned, and the list is
 * empty when the sentinel links to itself.
 */
public class NodeDeque {
   /**
    * Walk cursor, which is null when no walk is in progress.
    */
   Node current;
   Node sentinel = new Node();
   /**
    * The sentinel under the name the list walkers use: a walk starts at head.next and ends back at
    * head.
    */
   public Node head = this.sentinel;
   public static int sharedCount;

   public boolean isEmpty(int check) {
      return this.sentinel.next == this.sentinel;
   }

   /**
    * Returns the cursor node and advances the cursor. Reaching the sentinel ends the walk, clears
    * the cursor and returns null. The cursor must first be set by removeHead or removeHeadCurrent,
    * or node.next throws on null.
    */
   public Node nextNode(byte check) {
      Node node = this.current;
      if(node == this.sentinel) {
         this.current = null;
         return null;
      } else {
         this.current = node.next;
         return node;
      }
   }

   /**
    * Detaches and returns the node after the sentinel, or null on an empty list.
    */
   public Node peekLast(int check) {
      Node node = this.sentinel.next;
      if(this.sentinel == node) {
         return null;
      } else {
         node.unlink(2111222963);
         return node;
      }
   }

   /**
    * Links node directly after anchor, which must already be in a list.
    */
   public static void insertAfter(Node node, Node anchor) {
      // A node still in a list is taken out first, so it never sits in two lists at once.
      if(node.previous != null) {
         node.unlink(2121081984);
      }

      node.previous = anchor;
      node.next = anchor.next;
      // The node's own links are set first, because these two lines reach the neighbours through
      // the fields just assigned.
      node.previous.next = node;
      node.next.previous = node;
   }

   public NodeDeque() {
      // The self-links make the empty list, and every traversal stops on reaching the sentinel.
      this.sentinel.next = this.sentinel;
      this.sentinel.previous = this.sentinel;
   }

   /**
    * Returns the first node without detaching it and starts the cursor at the node after it.
    */
   public Node removeHead(byte check) {
      Node node = this.sentinel.next;
      if(node == this.sentinel) {
         this.current = null;
         return null;
      } else {
         this.current = node.next;
         return node;
      }
   }

   public void clear() {
      // Each pass detaches the current head, and the loop ends once the sentinel links to itself.
      while(true) {
         Node node = this.sentinel.next;
         if(node == this.sentinel) {
            this.current = null;
            return;
         }

         node.unlink(2107663221);
      }
   }

   public void addLast(Node node, int check) {
      if(node.previous != null) {
         node.unlink(2122552132);
      }

      // This inserts right after the sentinel, so this node is the next one takeFirst returns.
      node.previous = this.sentinel;
      node.next = this.sentinel.next;
      node.previous.next = node;
      node.next.previous = node;
   }

   public void clearNodes() {
      while(true) {
         Node node = this.sentinel.next;
         if(node == this.sentinel) {
            this.current = null;
            return;
         }

         node.unlink(2077030059);
      }
   }

   public void addFirst(Node node, int check) {
      if(node.previous != null) {
         node.unlink(2115231687);
      }

      // This inserts before the sentinel, at the end that takeFirst reaches last.
      node.previous = this.sentinel.previous;
      node.next = this.sentinel;
      node.previous.next = node;
      node.next.previous = node;
   }

   public void clearList() {
      while(true) {
         Node node = this.sentinel.next;
         if(node == this.sentinel) {
            this.current = null;
            return;
         }

         node.unlink(2112966791);
      }
   }

   public void addHead(Node node) {
      if(node.previous != null) {
         node.unlink(2128225934);
      }

      node.previous = this.sentinel.previous;
      node.next = this.sentinel;
      node.previous.next = node;
      node.next.previous = node;
   }

   public void clearSilently(byte mode) {
      while(true) {
         Node node = this.sentinel.next;
         if(node == this.sentinel) {
            // Mode 1 empties the list but leaves the cursor as it was.
            if(mode == 1) {
               return;
            }

            this.current = null;
            return;
         }

         node.unlink(2141179572);
      }
   }

   public static void linkAfter(Node node, Node anchor) {
      if(node.previous != null) {
         node.unlink(2109484919);
      }

      node.previous = anchor;
      node.next = anchor.next;
      node.previous.next = node;
      node.next.previous = node;
   }

   public static void attachAfter(Node node, Node anchor) {
      if(node.previous != null) {
         node.unlink(2111835607);
      }

      node.previous = anchor;
      node.next = anchor.next;
      node.previous.next = node;
      node.next.previous = node;
   }

   public Node takeFirst() {
      Node node = this.sentinel.next;
      if(this.sentinel == node) {
         return null;
      } else {
         node.unlink(2115491921);
         return node;
      }
   }

   public Node takeFirstUnlinked() {
      Node node = this.sentinel.next;
      if(this.sentinel == node) {
         return null;
      } else {
         node.unlink(2075998640);
         return node;
      }
   }

   public Node removeHeadCurrent() {
      Node node = this.sentinel.next;
      if(node == this.sentinel) {
         this.current = null;
         return null;
      } else {
         this.current = node.next;
         return node;
      }
   }

   public Node advanceCurrent() {
      Node node = this.current;
      if(node == this.sentinel) {
         this.current = null;
         return null;
      } else {
         this.current = node.next;
         return node;
      }
   }

   /**
    * Starts a walk: returns the first node (or null on an empty list) and leaves the cursor on the
    * one after it, as removeHeadCurrent.
    */
   public Node first(byte check) {
      return this.removeHeadCurrent();
   }

   /**
    * Goes on with a walk started by first: returns the cursor node, or null at the end.
    */
   public Node next(byte check) {
      return this.advanceCurrent();
   }

   /**
    * Adds node at the tail (as addLast).
    */
   public void add(Node node, int check) {
      this.addLast(node, check);
   }

   /**
    * Starts a walk from the head (as first).
    */
   public Node lastNodeD(byte check) {
      return this.removeHeadCurrent();
   }

   /**
    * Goes on with a walk started by lastNodeD or first (as next).
    */
   public Node advanceCursor(int check) {
      return this.advanceCurrent();
   }

   /**
    * Adds node at the tail, the end a walk reaches last (as addFirst).
    */
   public void linkLast(Node node, byte check) {
      this.addFirst(node, check);
   }

   /**
    * Detaches every node (as clear).
    */
   public void clear(int check) {
      this.clear();
   }

   /**
    * Returns the number of nodes between the sentinel's links; the cursor is left alone.
    */
   public int size(int check) {
      int count = 0;
      for(Node node = this.sentinel.next; node != this.sentinel; node = node.next) {
         ++count;
      }

      return count;
   }
}
