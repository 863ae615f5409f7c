import java.util.ArrayDeque;

/**
 * Script events waiting to run, oldest first: the client keeps three (client.primaryEvents,
 * secondaryEvents, tertiaryEvents), which the frame drains in that order before its other work.
 */
public final class ScriptEventQueue {

   final ArrayDeque<ScriptEvent> events = new ArrayDeque<ScriptEvent>();

   /** Queues the event behind the others. */
   public void add(ScriptEvent event, byte unused) {
      this.events.addLast(event);
   }

   /** The oldest waiting event, taken off the queue, or null when none waits. */
   public ScriptEvent removeFirst(byte unused) {
      return this.events.pollFirst();
   }
}
