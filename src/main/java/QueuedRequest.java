/**
 * A queued menu request: the option and target text, the cursor id the queue orders by, the
 * op and its arguments, and the key of the group the target's entries share. An entry with an
 * empty target or the standalone flag gets a group of its own (ShapeFactory.addNameEntry).
 */
public class QueuedRequest extends QueueEntry {

   public String option;
   public int op;
   public int opArg;
   public long actionKey;
   public int argX;
   public int argY;
   public boolean flagA;
   public boolean flagB;

   public QueuedRequest(String option, String target, int id, int op, int opArg, long actionKey, int argX,
                        int argY, boolean flagA, boolean flagB, long groupKey, boolean standalone) {
      super(id, groupKey);
      this.option = option;
      this.groupName = target;
      this.op = op;
      this.opArg = opArg;
      this.actionKey = actionKey;
      this.argX = argX;
      this.argY = argY;
      this.flagA = flagA;
      this.flagB = flagB;
      this.standalone = standalone;
   }
}
