/**
 * Holds the list that the console's clear-pending command (8) empties. The tree shows nothing
 * else that adds to it or reads it.
 */
public class CacheListHolder {

   static CircularLinkedList pendingList = new CircularLinkedList();
}
