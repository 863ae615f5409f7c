/**
 * What a server message changed on a model: its key, the model ids, the colours and textures it
 * swaps, the values set per frame slot, and when it was last changed. Also the first id of the
 * world list.
 */
public class AnimState {

   // First world id of the world list; stored multiplied by -2010312443, read with -168946739.
   public static int minIndex;

   public long key;

   public int[] models;

   public short[] recolors;

   public short[] retextures;

   // Values set per frame slot.
   public int[] values;

   // When it last changed (an id from TileCoord.nextLongId); stored multiplied by
   // 7467713779253192983L.
   public long timestamp;

   public AnimState(long key, int[] models, short[] recolors, short[] retextures) {
      this.key = key;
      this.models = models;
      this.recolors = recolors;
      this.retextures = retextures;
      this.values = models == null ? new int[0] : new int[models.length];
   }

   /**
    * A component's own copy of an NPC type's models, which its script ops then change: the head
    * models when head is set, else the body models. The key is taken from the same counter as
    * the server's model changes (EntryTable3).
    */
   public AnimState(ActiveFrame type, boolean head) {
      this((NpcEntity.anim1Counter += 1021328859) * 2032891475 - 1,
            AnimState.copyOf(head ? type.frameData : type.modelIds), null, null);
   }

   /**
    * A region load that has waited 1000 ticks on the same number of locations: queues a report
    * of the last missing model file, the last location waiting on it and the count, which the
    * callback drain that follows (EffectNode.processPendingCallbacks) sends as an error report.
    */
   static void recordLoadStats(int modelId, int locationId, int pending, int dummy) {
      String message = "map load stalled: model " + modelId + ", location " + locationId + ", " + pending + " waiting";
      CallbackQueue.addCallback(new PendingCallback() {
         @Override
         public void execute(int unused) {
            ErrorReporter.report(message, null, unused);
         }
      });
   }

   static int[] copyOf(int[] ids) {
      return ids == null ? null : (int[]) ids.clone();
   }
}
