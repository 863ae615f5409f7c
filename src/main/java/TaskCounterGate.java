import java.util.ArrayList;

/**
 * The queue of native peers whose memory is to be released. Finalizers, which run on the
 * collector's thread, only queue the peer; the toolkit's thread releases them when it flushes the
 * queue, one at a time as it winds down, or all at once. Once disabled at shutdown nothing more is
 * queued.
 */
public class TaskCounterGate {
   static ArrayList<NativePeer> pending = new ArrayList<>();
   static boolean disabled;

   static synchronized void enqueueTask(NativePeer peer, int ignored) {
      if (!disabled) {
         pending.add(peer);
      }
   }

   static synchronized void flushPendingTasks(int ignored) {
      for (NativePeer peer : pending) {
         peer.ma(false);
      }
      pending.clear();
   }

   // Releases the oldest queued peer, if there is one
   static synchronized void decrementPending(byte ignored) {
      if (!pending.isEmpty()) {
         pending.remove(0).ma(false);
      }
   }

   static void decrementPendingAlt(byte ignored) {
      decrementPending(ignored);
   }

   static synchronized void setDisabledWithCode(boolean disabled, int ignored) {
      TaskCounterGate.disabled = disabled;
   }
}
