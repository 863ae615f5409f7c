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
}
