import java.awt.Point;
import java.util.LinkedList;
import java.util.Queue;

/**
 * Collects input events and sends batched input, camera, focus and flush packets.
 */
public class ClientInputManager {

   /** The archive of the interfaces, opened in the definitions loading stage. */
   static CacheIndex clientInputIndex;
   static EventQueue primaryInputQueue = new EventQueue();
   static int syncCooldown = 0;
   static boolean lastSyncState = true;
   static Queue pendingInputQueue = new LinkedList();
   static RecentQueue secondaryInputQueue = new RecentQueue();
   static long lastCounter = 1026127147123521127L;
   public static CacheIndex cacheIndex;

   /**
    * Order per call: drain pending events, size the queues, send the event batch, then a
    * rate-limited camera sync, a focus change, and a one-time flush.
    */
   public static void sendPendingUpdates() {
      processInputEvents();
      primaryInputQueue.resize(32768);
      secondaryInputQueue.resize(32768);
      if (client.pendingCount * 1876024789 > 0) {
         OutgoingPacket var0 = WorldRenderer.createOutgoingPacket(OutgoingOpcode.CAMERA_BATCH, client.connection.packetKey, (byte)1);
         var0.buffer.writeShort(-1085835436 * client.pendingCount, 111044162);

         int var1;
         for(var1 = 0; var1 < 1876024789 * client.pendingCount; ++var1) {
            InputEventSource var2 = client.pendingEvents[var1];
            // Delta from the previous event's timestamp, capped at 16777215 (the largest 24-bit
            // value). E.g. a gap of 20,000,000 is sent as 16777215.
            long var3 = var2.getTimestamp(-1638407006) - -5099631261453911383L * lastCounter;
            if (var3 > 16777215L) {
               var3 = 16777215L;
            }

            // Updated for each event, so every delta is measured from the event before it.
            lastCounter = var2.getTimestamp(1199626750) * -1026127147123521127L;
            var0.buffer.writeByte(var2.getType(1117978859), -765864773);
            var0.buffer.writeMedium((int)var3, -1150423256);
         }

         client.connection.sendPacket(var0, (byte)73);
      }

      if (syncCooldown * 883906689 > 0) {
         syncCooldown -= 382265217;
      }

      // Sent only when pending and the cooldown has run out. Sending restarts the cooldown.
      if (client.cameraMoved && syncCooldown * 883906689 <= 0) {
         syncCooldown = -944630252;
         client.cameraMoved = false;
         OutgoingPacket var6 = WorldRenderer.createOutgoingPacket(OutgoingOpcode.CAMERA_POSITION, client.connection.packetKey, (byte)1);
         // Coordinates are divided by 8, e.g. 803 becomes 100.
         var6.buffer.writeShortA((int)client.cameraPitch >> 3, -594177384);
         var6.buffer.writeLEShortA((int)client.cameraYaw >> 3, (byte)1);
         client.connection.sendPacket(var6, (byte)-39);
      }

      // Sent only when the focus state changes. The first send happens only once it differs from
      // the initial true.
      if (StateReset.resetFlag != lastSyncState) {
         lastSyncState = StateReset.resetFlag;
         OutgoingPacket var7 = WorldRenderer.createOutgoingPacket(OutgoingOpcode.CAMERA_FLAG, client.connection.packetKey, (byte)1);
         var7.buffer.writeByte(StateReset.resetFlag ? 1 : 0, -765864773);
         client.connection.sendPacket(var7, (byte)58);
      }

      // Sent once while initSent is false; the flag is then set.
      if (!client.initSent) {
         OutgoingPacket var8 = WorldRenderer.createOutgoingPacket(OutgoingOpcode.CAMERA_DATA, client.connection.packetKey, (byte)1);
         var8.buffer.writeByte(0, -765864773);
         // Marks the position after the leading byte. The size written below counts only the bytes
         // after it.
         int var5 = var8.buffer.position * -543666943;
         RS2Buffer var4 = Settings.preferences.encode(-1261587879);
         var8.buffer.writeBytes(var4.buffer, 0, -543666943 * var4.position, -820510831);
         // Size of the payload written after the size placeholder
         var8.buffer.writeLengthByte(var8.buffer.position * -543666943 - var5, -1281278168);
         client.connection.sendPacket(var8, (byte)-36);
         client.initSent = true;
      }

   }

   ClientInputManager() throws Throwable {
      throw new Error();
   }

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
    * Restores the counter and focus flag to their initial values and clears both queues. The sync
    * cooldown is left as is.
    */
   public static void resetSyncState() {
      primaryInputQueue.clear(1524799113);
      secondaryInputQueue.clear(934578972);
      lastCounter = 1026127147123521127L;
      lastSyncState = true;
   }

   /**
    * When not connected, the event is released instead of queued.
    */
   public static void queueInputEvent(PooledNode var0) {
      if (!ConnectionState.isConnected(client.gameState * 1881519639, 231535812)) {
         var0.release(-754777131);
      } else {
         primaryInputQueue.add(var0, 1873264863);
      }
   }

   /**
    * Drains the whole pending queue under its lock. Events are kept only if the canvas is showing
    * and focused, the event has not expired, and it lies inside the canvas bounds.
    */
   static void processInputEvents() {
      Queue var0 = pendingInputQueue;
      synchronized(pendingInputQueue) {
         Point var1;
         // AWT throws when asking the screen location of a hidden component, hence the isShowing
         // check first.
         if (SceneSpot.canvas.isShowing()) {
            var1 = SceneSpot.canvas.getLocationOnScreen();
         } else {
            var1 = null;
         }

         while(true) {
            PooledInputEvent var2 = (PooledInputEvent)pendingInputQueue.poll();
            if (var2 == null) {
               return;
            }

            if (var1 != null && SceneSpot.canvas.isShowing() && StateReset.resetFlag) {
               var2.updatePosition(var1, 1341319704);
               if (!var2.isExpired((short)10223) && var2.getSizeB(-937710807) < CanvasWidth.width * 759890095 && var2.getSizeC((byte)0) < FileUtils.counterC * 1404657485 && var2.getSizeB(-937710807) >= 0 && var2.getSizeC((byte)0) >= 0) {
                  int var3 = var2.getCount(-1185733429);
                  // A count of -1 is always queued. Other counts are queued only if ClickFilter
                  // accepts them.
                  if (var2.getCount(256626594) == -1) {
                     secondaryInputQueue.add(var2, 1873264863);
                  } else if (ClickFilter.accepts(var3, (byte)-44)) {
                     secondaryInputQueue.addRecent(var2, -1099781422);
                  }
               }
               continue;
            }

            var2.release(-2102700100);
         }
      }
   }

   /**
    * Same filtering as processInputEvents.
    */
   static void processInputEventsAlt() {
      Queue var0 = pendingInputQueue;
      synchronized(pendingInputQueue) {
         Point var1;
         if (SceneSpot.canvas.isShowing()) {
            var1 = SceneSpot.canvas.getLocationOnScreen();
         } else {
            var1 = null;
         }

         while(true) {
            PooledInputEvent var2 = (PooledInputEvent)pendingInputQueue.poll();
            if (var2 == null) {
               return;
            }

            if (var1 != null && SceneSpot.canvas.isShowing() && StateReset.resetFlag) {
               var2.updatePosition(var1, 1891970828);
               if (!var2.isExpired((short)30308) && var2.getSizeB(-937710807) < CanvasWidth.width * 759890095 && var2.getSizeC((byte)0) < FileUtils.counterC * 1404657485 && var2.getSizeB(-937710807) >= 0 && var2.getSizeC((byte)0) >= 0) {
                  int var3 = var2.getCount(-2008408894);
                  if (var2.getCount(-1459890277) == -1) {
                     secondaryInputQueue.add(var2, 1873264863);
                  } else if (ClickFilter.accepts(var3, (byte)-77)) {
                     secondaryInputQueue.addRecent(var2, -1387954777);
                  }
               }
               continue;
            }

            var2.release(-625687828);
         }
      }
   }

   /**
    * Releases every pending event under the queue's lock.
    */
   public static void clearEventQueue() {
      Queue var0 = pendingInputQueue;
      synchronized(pendingInputQueue) {
         while(true) {
            PooledInputEvent var1 = (PooledInputEvent)pendingInputQueue.poll();
            if (var1 == null) {
               return;
            }

            var1.release(-528637674);
         }
      }
   }

   public static void clearEventQueueB() {
      Queue var0 = pendingInputQueue;
      synchronized(pendingInputQueue) {
         while(true) {
            PooledInputEvent var1 = (PooledInputEvent)pendingInputQueue.poll();
            if (var1 == null) {
               return;
            }

            var1.release(-106475215);
         }
      }
   }

   public static void clearEventQueueC() {
      Queue var0 = pendingInputQueue;
      synchronized(pendingInputQueue) {
         while(true) {
            PooledInputEvent var1 = (PooledInputEvent)pendingInputQueue.poll();
            if (var1 == null) {
               return;
            }

            var1.release(-660461728);
         }
      }
   }

   public static void clearEventQueueD() {
      Queue var0 = pendingInputQueue;
      synchronized(pendingInputQueue) {
         while(true) {
            PooledInputEvent var1 = (PooledInputEvent)pendingInputQueue.poll();
            if (var1 == null) {
               return;
            }

            var1.release(-395920014);
         }
      }
   }

   public static void openMenuIfAllowedAlt() {
      if (AccountCheck.isAllowed(1872948962)) {
         EntityDefinitionCache.registerCallback(new EventDispatcher(), -1131930315);
      }

   }

   static final void pushWidgetId(ScriptState var0, byte var1) {
      var0.stackPointer -= 98312473;
      int var2 = var0.intStack[-937710807 * var0.stackPointer];
      ObjectDefinition var3 = DefinitionLookup.getWidget(var2, -1715127702);
      var0.intStack[(var0.stackPointer += 98312473) * -937710807 - 1] = 1656112449 * var3.flagsD;
   }

   static final void runWidgetHandler(ScriptState var0, byte var1) {
      var0.stackPointer -= 98312473;
      int var2 = var0.intStack[-937710807 * var0.stackPointer];
      ObjectDefinition var3 = DefinitionLookup.getWidget(var2, 1215174749);
      // The widget group comes from the high 16 bits of the id, e.g. 0x00050003 gives group 5.
      WidgetGroup var4 = CameraManager.widgetGroups[var2 >> 16];
      WidgetHandler.handle(var3, var4, var0, (byte)-22);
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
