/*
 * Turns queued input and client state into outgoing packets. Raw events from other code land in
 * pendingInputQueue, and processInputEvents drains them under that queue's lock into
 * secondaryInputQueue. sendPendingUpdates calls that drain first, then writes a batch of the
 * client's pending events with clamped timestamp gaps, a rate-limited camera position, the flag
 * whenever it changes, and a one-time settings block. resetSyncState empties both filtered queues
 * and restores the timestamp baseline and the flag. The script handlers at the end pop a widget id
 * from ScriptState.intStack and either push a value back or pass the widget on to a handler.
 */
import java.awt.Point;
import java.util.LinkedList;
import java.util.Queue;

public class ClientInputManager {

   /** The archive of the interfaces, opened in the definitions loading stage. */
   static CacheIndex clientInputIndex;
   /**
    * Receives events from queueInputEvent only while the game state counts as connected;
    * resetSyncState clears it.
    */
   static EventQueue primaryInputQueue = new EventQueue();
   /**
    * Lowered once per sendPendingUpdates call while above zero; a camera position packet goes out
    * only once it reaches zero or below, and sending reloads it.
    */
   static int syncCooldown = 0;
   /**
    * Last StateReset.resetFlag value sent. It starts true, so no flag packet goes out until the
    * flag first differs from true.
    */
   static boolean lastSyncState = true;
   /**
    * Every method that polls this queue first synchronizes on it, so a drain never interleaves
    * with another drain.
    */
   static Queue pendingInputQueue = new LinkedList();
   /**
    * Holds the events that passed the visibility, expiry and bounds filters in processInputEvents.
    */
   static RecentQueue secondaryInputQueue = new RecentQueue();
   /**
    * Timestamp of the last event written to a batch, from which the next event's gap is measured;
    * resetSyncState restores this starting value.
    */
   static long lastCounter = 1026127147123521127L;
   public static CacheIndex cacheIndex;

   /**
    * The drain runs first so the filtered queues are current before anything is sent. After that,
    * up to four independent packets may go out in a fixed order: event batch, camera position,
    * flag, settings.
    */
   public static void sendPendingUpdates() {
      processInputEvents();
      primaryInputQueue.resize(32768);
      secondaryInputQueue.resize(32768);
      // The batch packet is built only when the client has pending events.
      if (client.pendingCount * 1876024789 > 0) {
         OutgoingPacket packet = WorldRenderer.createOutgoingPacket(OutgoingOpcode.CAMERA_BATCH, client.connection.packetKey, (byte)1);
         packet.buffer.writeShort(-1085835436 * client.pendingCount, 111044162);

         int i;
         for(i = 0; i < 1876024789 * client.pendingCount; ++i) {
            InputEventSource event = client.pendingEvents[i];
            // The gap is the time since the previously written event, or since the reset baseline
            // for the first event after resetSyncState.
            long delta = event.getTimestamp(-1638407006) - -5099631261453911383L * lastCounter;
            // The gap goes into a three-byte field, so anything above 16777215 (2^24 - 1) is
            // clamped; a gap of 20,000,000 is sent as 16777215.
            if (delta > 16777215L) {
               delta = 16777215L;
            }

            // The baseline moves to this event before the next iteration, so each gap is relative
            // to its predecessor and not to the batch start.
            lastCounter = event.getTimestamp(1199626750) * -1026127147123521127L;
            // Each record is one type byte followed by the three-byte gap.
            packet.buffer.writeByte(event.getType(1117978859), -765864773);
            packet.buffer.writeMedium((int)delta, -1150423256);
         }

         client.connection.sendPacket(packet, (byte)73);
      }

      if (syncCooldown * 883906689 > 0) {
         syncCooldown -= 382265217;
      }

      // Clearing cameraMoved means the position is not resent until the camera moves again, even
      // after the cooldown runs out.
      if (client.cameraMoved && syncCooldown * 883906689 <= 0) {
         syncCooldown = -944630252;
         client.cameraMoved = false;
         OutgoingPacket packet = WorldRenderer.createOutgoingPacket(OutgoingOpcode.CAMERA_POSITION, client.connection.packetKey, (byte)1);
         // Pitch and yaw are shifted right by 3 (divided by 8) before sending; a yaw of 1024 is
         // sent as 128.
         packet.buffer.writeShortA((int)client.cameraPitch >> 3, -594177384);
         packet.buffer.writeLEShortA((int)client.cameraYaw >> 3, (byte)1);
         client.connection.sendPacket(packet, (byte)-39);
      }

      // The packet goes out only on a change, as byte 1 for true and 0 for false, and
      // lastSyncState records what was sent.
      if (StateReset.resetFlag != lastSyncState) {
         lastSyncState = StateReset.resetFlag;
         OutgoingPacket packet = WorldRenderer.createOutgoingPacket(OutgoingOpcode.CAMERA_FLAG, client.connection.packetKey, (byte)1);
         packet.buffer.writeByte(StateReset.resetFlag ? 1 : 0, -765864773);
         client.connection.sendPacket(packet, (byte)58);
      }

      // Sent once while initSent is false; the flag is then set.
      if (!client.initSent) {
         OutgoingPacket packet = WorldRenderer.createOutgoingPacket(OutgoingOpcode.CAMERA_DATA, client.connection.packetKey, (byte)1);
         // This zero byte is the size placeholder that writeLengthByte fills in once the payload
         // length is known.
         packet.buffer.writeByte(0, -765864773);
         // Recorded after the placeholder, so the computed size covers only the settings bytes
         // that follow it.
         int start = packet.buffer.position * -543666943;
         // The preferences are encoded into a separate buffer whose bytes from 0 up to its
         // position are then copied in.
         RS2Buffer settings = Settings.preferences.encode(-1261587879);
         packet.buffer.writeBytes(settings.buffer, 0, -543666943 * settings.position, -820510831);
         // Size of the payload written after the size placeholder
         packet.buffer.writeLengthByte(packet.buffer.position * -543666943 - start, -1281278168);
         client.connection.sendPacket(packet, (byte)-36);
         // Set only after the packet is handed to the connection, so the block goes out once per
         // period in which initSent is false.
         client.initSent = true;
      }

   }

   /**
    * Always throws, so the class is used only through its static members.
    */
   ClientInputManager() throws Throwable {
      throw new Error();
   }

   /**
    * Each allowed call registers a fresh EventDispatcher instance; when AccountCheck refuses,
    * nothing happens.
    */
   public static void openMenuIfAllowed() {
      if (AccountCheck.isAllowed(1872948962)) {
         EntityDefinitionCache.registerCallback(new EventDispatcher(), -610219082);
      }

   }

   public static void flushBuffers() {
      Alignment.stopIcmpService(1034736853);
   }

   public static void flushBuffersAlt() {
      Alignment.stopIcmpService(74101183);
   }

   /**
    * pendingInputQueue and syncCooldown are left untouched; only the filtered queues, the
    * timestamp baseline and the flag state are reset.
    */
   public static void resetSyncState() {
      primaryInputQueue.clear(1524799113);
      secondaryInputQueue.clear(934578972);
      lastCounter = 1026127147123521127L;
      lastSyncState = true;
   }

   /**
    * An event that arrives while not connected is released at once instead of queued, so it does
    * not wait in the queue until reconnection.
    */
   public static void queueInputEvent(PooledNode event) {
      if (!ConnectionState.isConnected(client.gameState * 1881519639, 231535812)) {
         event.release(-754777131);
      } else {
         primaryInputQueue.add(event, 1873264863);
      }
   }

   /**
    * The canvas origin is read once before the loop, so every event in one drain is shifted by the
    * same screen position. The loop ends only when poll returns null.
    */
   static void processInputEvents() {
      Queue lock = pendingInputQueue;
      synchronized(pendingInputQueue) {
         Point origin;
         if (SceneSpot.canvas.isShowing()) {
            origin = SceneSpot.canvas.getLocationOnScreen();
         } else {
            origin = null;
         }

         while(true) {
            PooledInputEvent event = (PooledInputEvent)pendingInputQueue.poll();
            if (event == null) {
               return;
            }

            // An event is kept only while the canvas is showing and StateReset.resetFlag is set;
            // otherwise it is released.
            if (origin != null && SceneSpot.canvas.isShowing() && StateReset.resetFlag) {
               event.updatePosition(origin, 1341319704);
               // Both coordinates must lie in the half-open range from 0 up to the limit: with a
               // width of 765, a B value of 764 passes and 765 fails.
               if (!event.isExpired((short)10223) && event.getSizeB(-937710807) < CanvasWidth.width * 759890095 && event.getSizeC((byte)0) < FileUtils.counterC * 1404657485 && event.getSizeB(-937710807) >= 0 && event.getSizeC((byte)0) >= 0) {
                  int count = event.getCount(-1185733429);
                  // A count of -1 is added unconditionally with add; any other count must be
                  // accepted by ClickFilter and then goes through addRecent.
                  if (event.getCount(256626594) == -1) {
                     secondaryInputQueue.add(event, 1873264863);
                  } else if (ClickFilter.accepts(count, (byte)-44)) {
                     secondaryInputQueue.addRecent(event, -1099781422);
                  }
               }
               continue;
            }

            event.release(-2102700100);
         }
      }
   }

   /**
    * Repeats processInputEvents step for step, differing only in the extra arguments passed to the
    * calls.
    */
   static void processInputEventsAlt() {
      Queue lock = pendingInputQueue;
      synchronized(pendingInputQueue) {
         Point origin;
         if (SceneSpot.canvas.isShowing()) {
            origin = SceneSpot.canvas.getLocationOnScreen();
         } else {
            origin = null;
         }

         while(true) {
            PooledInputEvent event = (PooledInputEvent)pendingInputQueue.poll();
            if (event == null) {
               return;
            }

            if (origin != null && SceneSpot.canvas.isShowing() && StateReset.resetFlag) {
               event.updatePosition(origin, 1891970828);
               if (!event.isExpired((short)30308) && event.getSizeB(-937710807) < CanvasWidth.width * 759890095 && event.getSizeC((byte)0) < FileUtils.counterC * 1404657485 && event.getSizeB(-937710807) >= 0 && event.getSizeC((byte)0) >= 0) {
                  int count = event.getCount(-2008408894);
                  if (event.getCount(-1459890277) == -1) {
                     secondaryInputQueue.add(event, 1873264863);
                  } else if (ClickFilter.accepts(count, (byte)-77)) {
                     secondaryInputQueue.addRecent(event, -1387954777);
                  }
               }
               continue;
            }

            event.release(-625687828);
         }
      }
   }

   /**
    * Releases every waiting event under the queue lock without filtering; the B, C and D variants
    * below do the same.
    */
   public static void clearEventQueue() {
      Queue lock = pendingInputQueue;
      synchronized(pendingInputQueue) {
         while(true) {
            PooledInputEvent event = (PooledInputEvent)pendingInputQueue.poll();
            if (event == null) {
               return;
            }

            event.release(-528637674);
         }
      }
   }

   public static void clearEventQueueB() {
      Queue lock = pendingInputQueue;
      synchronized(pendingInputQueue) {
         while(true) {
            PooledInputEvent event = (PooledInputEvent)pendingInputQueue.poll();
            if (event == null) {
               return;
            }

            event.release(-106475215);
         }
      }
   }

   public static void clearEventQueueC() {
      Queue lock = pendingInputQueue;
      synchronized(pendingInputQueue) {
         while(true) {
            PooledInputEvent event = (PooledInputEvent)pendingInputQueue.poll();
            if (event == null) {
               return;
            }

            event.release(-660461728);
         }
      }
   }

   public static void clearEventQueueD() {
      Queue lock = pendingInputQueue;
      synchronized(pendingInputQueue) {
         while(true) {
            PooledInputEvent event = (PooledInputEvent)pendingInputQueue.poll();
            if (event == null) {
               return;
            }

            event.release(-395920014);
         }
      }
   }

   public static void openMenuIfAllowedAlt() {
      if (AccountCheck.isAllowed(1872948962)) {
         EntityDefinitionCache.registerCallback(new EventDispatcher(), -1131930315);
      }

   }

   /**
    * Pops a widget id and pushes that component's flagsD value in its place, leaving the stack
    * depth unchanged.
    */
   static final void pushWidgetId(ScriptState state, byte unused) {
      state.stackPointer -= 98312473;
      int widgetId = state.intStack[-937710807 * state.stackPointer];
      ObjectDefinition component = DefinitionLookup.getWidget(widgetId, -1715127702);
      state.intStack[(state.stackPointer += 98312473) * -937710807 - 1] = 1656112449 * component.flagsD;
   }

   static final void runWidgetHandler(ScriptState state, byte unused) {
      state.stackPointer -= 98312473;
      int widgetId = state.intStack[-937710807 * state.stackPointer];
      ObjectDefinition component = DefinitionLookup.getWidget(widgetId, 1215174749);
      // The group index is the high 16 bits of the widget id; the id 0x00A30005 selects group 163.
      WidgetGroup group = CameraManager.widgetGroups[widgetId >> 16];
      WidgetHandler.handle(component, group, state, (byte)-22);
   }

   // Script op 2: the first commit does not have its body.
   static final void handleOp2(ScriptState state, byte dummy) {
      throw ClientScriptOps.absent(2);
   }

   // Script op 753: the first commit does not have its body.
   static final void handleOp753(ScriptState state, byte dummy) {
      throw ClientScriptOps.absent(753);
   }
}
