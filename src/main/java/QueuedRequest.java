/**
 * A menu option as BitMode.queueRequest queues it: a MenuEntry (option and target text, cursor,
 * action code, model id, packed target, coordinates, group key, own-group flag) with the two
 * flags the request carries besides.
 */
public class QueuedRequest extends MenuEntry {

   public boolean flagA;
   public boolean flagB;

   public QueuedRequest(String option, String target, int cursor, int actionCode, int fallbackId, long packedTarget,
                        int sceneX, int sceneY, boolean flagA, boolean flagB, long groupKey, boolean standalone) {
      super(option, target, cursor, actionCode, fallbackId, packedTarget, sceneX, sceneY, groupKey, standalone);
      this.flagA = flagA;
      this.flagB = flagB;
   }

   QueuedRequest() {
   }

   /**
    * The request script op SampleStream.queueRequest makes of its three ints, which nothing in the
    * tree dispatches; the tree shows no more of it, nor what the ints fill.
    */
   static QueuedRequest create(int first, int second, int third) {
      return new QueuedRequest();
   }

   /** Called once the request is pending (SampleStream.queueRequest); the tree shows no more of it. */
   void activate() {
   }
}
