import java.util.LinkedList;

/**
 * The game's event machine: a queue of messages (such as a region the login reply carried) for
 * the game loop to take with poll, and the enabled flag of its settings. current is the machine
 * of the secondary view; the client keeps its own in client.eventQueue. The settings,
 * handler and sub-machine views are the machine itself.
 */
public class SecondaryState {
   static SecondaryState current = new SecondaryState();

   LinkedList pending = new LinkedList();
   boolean enabled;

   SecondaryState getStateMachine(int unused) {
      return this;
   }

   SecondaryState getSettings(int unused) {
      return this;
   }

   SecondaryState getHandler(int unused) {
      return this;
   }

   void setEnabled(boolean enabled, int unused) {
      this.enabled = enabled;
   }

   /**
    * Drops every queued message.
    */
   void clearHandler(byte unused) {
      synchronized (this.pending) {
         this.pending.clear();
      }
   }

   void enqueue(PacketWriter message, int unused) {
      synchronized (this.pending) {
         this.pending.addLast(message);
      }
   }

   /**
    * The oldest queued message, or null when none is waiting.
    */
   PacketWriter poll(int unused) {
      synchronized (this.pending) {
         return this.pending.isEmpty() ? null : (PacketWriter) this.pending.removeFirst();
      }
   }

   SecondaryState getQueue(int unused) {
      return this;
   }

   /**
    * Same as enqueue.
    */
   void send(PacketWriter message, int unused) {
      this.enqueue(message, unused);
   }

   /**
    * The oldest queued entry without taking it, or null when none is waiting; the game frame
    * (DisplayMode2) reads the pending input event so.
    */
   Object peekFirst(byte unused) {
      synchronized (this.pending) {
         return this.pending.isEmpty() ? null : this.pending.getFirst();
      }
   }

   /**
    * The slot the option presets fire once every option is set (the first commit also reaches it
    * as settingsManager.getListener and, in MapIconLoader, as the world's getTileManager); like
    * the other views, the machine itself.
    */
   SecondaryState getEventSlot(int unused) {
      return this;
   }

   /**
    * Tells the scene that the graphics options changed: the environment of the region in use
    * (its TerrainScene, the tile manager) drops the models and overlays it built under the old
    * options. Nothing is done while there is no region or environment yet.
    */
   void dispatch(byte unused) {
      SceneRegion region = client.activeRegion;
      TerrainScene environment = region == null ? null : region.getMinimap();
      if (environment != null) {
         environment.clearCaches(unused);
      }
   }
}
