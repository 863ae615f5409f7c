/**
 * Base of everything kept in the linked lists and hash tables: a doubly linked node with a long
 * key. A node whose previous link is null belongs to no list.
 */
public class Node {

   // Stored multiplied by -641052250121656953L; read back with -7222396723785363401L.
   public long key;

   public Node next;

   public Node previous;

   public Node() {
   }

   /**
    * Takes the node out of its list and joins its neighbours to each other. A node that is not
    * linked is left as it is.
    */
   public void unlink(int unused) {
      if (this.previous != null) {
         this.previous.next = this.next;
         this.next.previous = this.previous;
         this.next = null;
         this.previous = null;
      }
   }

   /**
    * Same as unlink.
    */
   public void detach(int unused) {
      this.unlink(unused);
   }

   /**
    * Same as unlink.
    */
   public void remove(int unused) {
      this.unlink(unused);
   }

   /**
    * True while the node sits in a list or table bucket.
    */
   public boolean isLinked(int unused) {
      return this.previous != null;
   }

   /**
    * The bytes as the object a cache keeps for them: the array itself, or a copy of it when copy
    * is set. null stays null. CameraState.toBytes gives the bytes back.
    */
   public static Object wrap(byte[] data, boolean copy, byte unused) {
      if (data == null) {
         return null;
      } else {
         return copy ? data.clone() : data;
      }
   }

   /**
    * Same as wrap.
    */
   public static Object wrapBytes(byte[] data, boolean copy, byte unused) {
      return wrap(data, copy, unused);
   }

   // Component op of script op 399: the first commit has no body for it.
   static final void invokeWidgetScript(ObjectDefinition definition, WidgetGroup group, ScriptState state, int dummy) {
      throw ClientScriptOps.absent(399);
   }
}
