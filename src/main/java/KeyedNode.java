/**
 * A pending update of the client: what kind of thing changed (the top byte of its key) and
 * which one (the rest), with the values that go with it. DisplayMode2.getOrCreate finds or
 * makes one per key in the cache table; touching it queues it, and the update loop takes the
 * queued ones (TraversalCheckVariantWide.takeFromPool). The queues hold nodes by their second
 * links; age holds the ready flag (top bit) and, for a delayed node, the time it is due.
 */
public class KeyedNode extends CacheEntry {

   // Updates by key.
   public static LinkedNodeTable cache = new LinkedNodeTable(1024);

   // Updates ready now, and updates due later.
   public static CircularLinkedList activePool = new CircularLinkedList();

   public static CircularLinkedList idlePool = new CircularLinkedList();

   // kind << 56 | id, stored as Node.key is (multiplied by -641052250121656953L).
   public long nodeKey;

   // The update's values: stored multiplied by -1655449005, 1329717343 and 1180605109; read
   // back with 1212250587, 95976351 and -413203555.
   public int value;

   public int secondValue;

   public int thirdValue;

   public String text;

   public KeyedNode(int kind, long id) {
      this.nodeKey = ((long) kind << 56 | id) * -641052250121656953L;
   }

   long decodedKey() {
      return this.nodeKey * -7222396723785363401L;
   }

   /**
    * The kind of update, the top byte of the key.
    */
   public int getType(byte unused) {
      return (int) (this.decodedKey() >>> 56);
   }

   /**
    * What the update is about, the key below the kind.
    */
   public long getKey(int unused) {
      return this.decodedKey() & 0xffffffffffffffL;
   }

   /**
    * Marks the update ready and queues it for the update loop; a queued one moves to the end.
    */
   public void touch(byte unused) {
      this.age = (this.age * 1829511394841334953L | Long.MIN_VALUE) * -236081858295902311L;
      activePool.appendNode(this, 0);
   }

   public void queue(int unused) {
      this.touch((byte) 0);
   }

   public void load(int unused) {
      this.touch((byte) 0);
   }

   public void stop(int unused) {
      this.touch((byte) 0);
   }

   public void flush(int unused) {
      this.touch((byte) 0);
   }

   public void reload(int unused) {
      this.touch((byte) 0);
   }

   public void markUpdated(byte unused) {
      this.touch((byte) 0);
   }

   public void prioritize(int unused) {
      this.touch((byte) 0);
   }

   public void fire(int unused) {
      this.touch((byte) 0);
   }

   public void submit(int unused) {
      this.touch((byte) 0);
   }

   public void schedule(int unused) {
      this.touch((byte) 0);
   }

   public void refresh(byte unused) {
      this.touch(unused);
   }

   /**
    * Queues the update ready, for the one who then fills in its values.
    */
   public void prepare(byte unused) {
      this.touch(unused);
   }

   /**
    * Queues the update ready, for the one who then fills in its values.
    */
   public void reset(byte unused) {
      this.touch(unused);
   }

   /**
    * Takes the update out of the key table, so the next getOrCreate of its key makes a new one.
    */
   public void reset(int unused) {
      this.unlink(unused);
   }

   /**
    * Takes the update out of its queue.
    */
   public void prepare(int unused) {
      this.unlinkDual(unused);
   }

   /**
    * The time a delayed update is due (0 for one due at once).
    */
   public long getScheduledTime(byte unused) {
      return this.age * 1829511394841334953L & Long.MAX_VALUE;
   }

   /**
    * Same as touch.
    */
   public void activate(int unused) {
      touch((byte) 0);
   }

   public void clear(int unused) {
      this.touch((byte) 0);
   }
}
