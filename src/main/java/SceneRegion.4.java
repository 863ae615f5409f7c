// Scene region: loads the region's land and object data, tracks the load progress,
// and builds and updates the scene and its renderers.
public class SceneRegion {
   int baseY;
   EventType eventType;
   SceneRenderer secondaryRenderer;
   RenderDispatcher renderDispatcher;
   TileCoord origin = new TileCoord();
   int baseX;
   int sceneWidth;
   int sceneHeight;
   Scene scene;
   CollisionData collisionData;
   TerrainScene terrainScene;
   int lastCounter = -193658927;
   public boolean logPending = false;
   CollisionMap[] collisionMaps = new CollisionMap[4];
   byte[][] landTiles;
   byte[][] extraObjects;
   DefinitionLoader5 loader;
   float randomOffset;
   ColourTable state;
   int loadTimer = 0;
   int[] extraObjectIds;
   int pendingCount = 0;
   Appearance appearance = new Appearance(0, 0, 0, 0);
   int lastPlayerTick;
   int[] chunkCoords;
   int[] landFileIds;
   int[] landObjectIds;
   int[] objectLocIds;
   int[] objectTileIds;
   boolean deferred;
   int[][] fileFlags;
   RegionDef regionDef;
   byte[][] landObjects;
   int lastTick = 1987299667;
   byte[][] objectLocs;
   byte[][] objectTiles;
   SceneRenderer mainRenderer;
   public long startTime;

   // Loads the region's files and builds the scene; returns false while data is still missing.
   public boolean loadScene() {
      // Only a foreground (non-deferred) load sends pending packets; deferred loads skip every
      // such send in this method.
      if(!this.deferred) {
         GroupedIntTable.sendPendingPackets(false, -481992547);
      }

      // The missing count is rebuilt from zero on every call. Slots already holding data are
      // skipped, so each retry requests only the gaps.
      this.loadTimer = 0;

      // landTiles.length bounds every per-chunk array here, so all of them must be at least that
      // long. An id of -1 means the chunk has no such file.
      for(int i = 0; i < this.landTiles.length; ++i) {
         if(this.landFileIds[i] != -1 && this.landTiles[i] == null) {
            this.landTiles[i] = ProgressRecord.store.loadRaw(this.landFileIds[i], 0, (byte)83);
            if(this.landTiles[i] == null) {
               this.loadTimer += 1191162665;
            }
         }

         if(this.landObjectIds[i] != -1 && this.landObjects[i] == null) {
            this.landObjects[i] = ProgressRecord.store.loadWithFlags(this.landObjectIds[i], 0, this.fileFlags[i], (byte)-67);
            if(this.landObjects[i] == null) {
               this.loadTimer += 1191162665;
            }
         }

         if(this.objectLocIds[i] != -1 && this.objectLocs[i] == null) {
            this.objectLocs[i] = ProgressRecord.store.loadRaw(this.objectLocIds[i], 0, (byte)52);
            if(this.objectLocs[i] == null) {
               this.loadTimer += 1191162665;
            }
         }

         if(-1 != this.objectTileIds[i] && this.objectTiles[i] == null) {
            this.objectTiles[i] = ProgressRecord.store.loadRaw(this.objectTileIds[i], 0, (byte)-1);
            if(this.objectTiles[i] == null) {
               this.loadTimer += 1191162665;
            }
         }

         // extraObjectIds may be null as a whole; then extraObjects is never read or filled.
         if(this.extraObjectIds != null && this.extraObjects[i] == null && -1 != this.extraObjectIds[i]) {
            this.extraObjects[i] = ProgressRecord.store.loadWithFlags(this.extraObjectIds[i], 0, this.fileFlags[i], (byte)-37);
            if(this.extraObjects[i] == null) {
               this.loadTimer += 1191162665;
            }
         }
      }

      // The dispatcher is built once. If a "_staticelements" entry exists, loading waits until it
      // is present; otherwise an empty dispatcher is used.
      if(this.renderDispatcher == null) {
         if(this.regionDef != null && CacheStoreP.store.exists((new StringBuilder(String.valueOf(this.regionDef.regionName))).append("_staticelements").toString(), 1530111392)) {
            if(!CacheStoreP.store.isLoaded((new StringBuilder(String.valueOf(this.regionDef.regionName))).append("_staticelements").toString(), (byte)14)) {
               this.loadTimer += 1191162665;
            } else {
               this.renderDispatcher = ScriptHelpers.loadSpriteSet(CacheStoreP.store, (new StringBuilder(String.valueOf(this.regionDef.regionName))).append("_staticelements").toString(), client.cacheEnabled, 1316467837);
            }
         } else {
            this.renderDispatcher = new RenderDispatcher(0);
         }
      }

      // When any file is missing, keep the peak in lastCounter so getLoadPercent measures against
      // the largest count seen. Returning false makes the caller retry.
      if(this.loadTimer * -103507687 > 0) {
         if(this.lastCounter * -517097167 < -103507687 * this.loadTimer) {
            this.lastCounter = this.loadTimer * -295377815;
         }

         this.state = ColourTable.stateWaiting;
         return false;
      }

      // Last call's pending count, used below to detect a load that stopped progressing.
      int previousPending = -2056863363 * this.pendingCount;
      IdHolder otherIdHolder = new IdHolder(-1);
      IdHolder idHolder = new IdHolder(-1);
      this.pendingCount = 0;
      int x;
      int y;
      byte[] data;
      int missing;
      for(int i = 0; i < this.landTiles.length; ++i) {
         data = this.landObjects[i];
         if(data != null) {
            // The high bits of chunkCoords hold the chunk x and the low 8 bits the chunk y, each
            // 64 tiles wide. For example, 0x0305 gives 192 and 320 before the origin is
            // subtracted.
            x = 64 * (this.chunkCoords[i] >> 8) - this.origin.localX * -843659437;
            y = (this.chunkCoords[i] & 255) * 64 - this.origin.localY * -1518942839;
            // While the event is active, the fixed offset 10,10 replaces the computed position.
            if(this.eventType.isActive(1233818391)) {
               x = 10;
               y = 10;
            }

            // A positive result is the number of definitions still unavailable. Those are summed
            // into pendingCount, and the ids involved are reported through the holders.
            missing = PlayerWalkHandler.computeWalk(this.loader, data, x, y, -1647867327 * this.sceneWidth, 693929323 * this.sceneHeight, idHolder, otherIdHolder, (byte)-56);
            if(missing > 0) {
               this.pendingCount += -1126924331 * missing;
            }
         }

         data = this.objectTiles[i];
         if(data != null) {
            x = 64 * (this.chunkCoords[i] >> 8) - -843659437 * this.origin.localX;
            y = 64 * (this.chunkCoords[i] & 255) - -1518942839 * this.origin.localY;
            if(this.eventType.isActive(-1886948217)) {
               x = 10;
               y = 10;
            }

            missing = PlayerWalkHandler.computeWalk(this.loader, data, x, y, -1647867327 * this.sceneWidth, 693929323 * this.sceneHeight, idHolder, otherIdHolder, (byte)77);
            if(missing > 0) {
               this.pendingCount += missing * -1126924331;
            }
         }
      }

      // A load counts as stalled when the pending count equals the previous call's count.
      // Recording fires only when exactly 1000 frames have passed since the count last changed, so
      // it happens once per stall.
      if(-2056863363 * this.pendingCount > 0) {
         if(previousPending == this.pendingCount * -2056863363) {
            if(-493130235 * this.lastPlayerTick != 0 && client.frame * -1255739433 - -493130235 * this.lastPlayerTick == 1000) {
               AnimState.recordPending(idHolder.id * 972879253, otherIdHolder.id * 972879253, this.pendingCount * -2056863363, -1227222286);
               ProcessedCallbacks.processPendingCallbacks(407283745);
            }
         } else {
            // The count changed, so restart the stall timer from the current frame.
            this.lastPlayerTick = -1120751317 * client.frame;
         }

         // Keep the peak pending count.
         if(this.lastTick * 1333486299 < -2056863363 * this.pendingCount) {
            this.lastTick = 2002968711 * this.pendingCount;
         }

         this.state = ColourTable.stateLoading;
         return false;
      } else {
         // The 100% box is drawn only for a foreground load that was not idle.
         if(!this.deferred && ColourTable.stateIdle != this.state) {
            LoadingMessage.drawTextBox((new StringBuilder(String.valueOf(ChatPrefixes.prefixes.format(BitReverser.chatKey, (byte)0)))).append(ResetHelper.label).append("(100%)").toString(), true, ChecksumKey.surface, RegionTools.cursorStyle, WidgetSender.font, 1491685129);
         }

         this.state = ColourTable.stateReady;
         if(!this.deferred) {
            FlagConstantsG.resetFlags(-1024603789);
         }

         if(!this.deferred) {
            int index = 0;

            PlayerEntity player;
            while(index < 2048) {
               // Player and NPC references into the old scene are cleared before it is replaced.
               // Every occupied object slot must hold an NpcEntity, or the cast throws.
               player = client.players[index];
               if(player != null) {
                  player.scene = null;
               }

               ++index;
            }

            for(index = 0; index < client.objectSlots.length; ++index) {
               ObjectVar slot = client.objectSlots[index];
               if(slot != null) {
                  ((NpcEntity)slot.object).scene = null;
               }
            }
         }

         if(!this.deferred) {
            ScreenManager.refresh(true, 1810212352);
         }

         if(!this.deferred) {
            CacheFlusher.flush(1251184143);
         }

         // The secondary renderer is only used with shadow setting 2 and when some chunk has
         // objectTiles or objectLocs data.
         boolean useSecondary = false;
         if(SceneLocator.settings.shadowSetting.getValue(-1085192406) == 2) {
            for(int i = 0; i < this.landTiles.length; ++i) {
               if(this.objectTiles[i] != null || this.objectLocs[i] != null) {
                  useSecondary = true;
                  break;
               }
            }
         }

         // The mode index is raised by one when the surface is ready.
         int sceneMode = EntryLookup.findEntryById(SceneLocator.settings.modeSetting.getMode((byte)-26), 2022077097).index * 23456632;
         if(ChecksumKey.surface.isReady()) {
            ++sceneMode;
         }

         this.recomputeViewDistance((byte)0);
         this.releaseResources((byte)0);
         this.scene = new Scene(ChecksumKey.surface, 9, 4, this.sceneWidth * -1647867327, this.sceneHeight * 693929323, sceneMode, useSecondary, ChecksumKey.surface.getCount() > 0);
         this.scene.setDirty(false, (byte)-12);
         this.scene.setPlane(-1589742513 * client.selectedTab, 1535626421);
         if(-1589742513 * client.selectedTab != 0) {
            this.scene.setCursor(MinimapRenderer.defaultCursor, (byte)44);
         } else {
            this.scene.setCursor((MouseCursor)null, (byte)-43);
         }

         this.appearance = new Appearance();
         // Math.random() lies in [0,1), so the offset lies in [-0.05, 0.05).
         this.randomOffset = -0.05F + (float)(Math.random() / 10.0D);
         this.mainRenderer = new SceneRenderer(this.scene, this.loader, 4, this.sceneWidth * -1647867327, 693929323 * this.sceneHeight, false, this.collisionData, this.terrainScene);
         this.mainRenderer.prepare(-110329144);
         this.mainRenderer.varLevel = SceneLocator.settings.detailSetting.getLevel(-1421871932) * 1597104465;
         this.mainRenderer.flagA = SceneLocator.settings.shadowSetting.getValue(-154362575) == 2;
         this.mainRenderer.flagB = SceneLocator.settings.flagSetting.getFlag((short)2048) == 1;
         this.mainRenderer.flagC = SceneLocator.settings.optionSetting.getOption(286075814) == 1;
         this.mainRenderer.flagD = SceneLocator.settings.toggleSetting.getToggle(-1641615736) == 1;
         if(!this.eventType.isActive(-1647677697)) {
            this.renderTerrainTiles(this.mainRenderer, this.landTiles, -482975911);
         } else {
            this.applyTileOverrides(this.mainRenderer, this.landTiles, (byte)42);
         }

         if(this.deferred) {
            this.pause(50, 1057708924);
         }

         // Selects the centre tile; a scene width of 128 gives tile 8.
         this.terrainScene.selectTile(this.sceneWidth * -1647867327 >> 4, this.sceneHeight * 693929323 >> 4, -1094960768);
         this.terrainScene.updateFocus(this, 16711935);
         if(useSecondary) {
            this.scene.setDirty(true, (byte)-49);
            this.secondaryRenderer = new SceneRenderer(this.scene, this.loader, 1, -1647867327 * this.sceneWidth, this.sceneHeight * 693929323, true, this.collisionData, this.terrainScene);
            this.secondaryRenderer.prepare(19688096);
            this.secondaryRenderer.varLevel = SceneLocator.settings.detailSetting.getLevel(55663069) * 1597104465;
            this.secondaryRenderer.flagA = SceneLocator.settings.shadowSetting.getValue(-2140828688) == 2;
            this.secondaryRenderer.flagB = SceneLocator.settings.flagSetting.getFlag((short)2048) == 1;
            this.secondaryRenderer.flagC = SceneLocator.settings.optionSetting.getOption(530899563) == 1;
            this.secondaryRenderer.flagD = SceneLocator.settings.toggleSetting.getToggle(986758941) == 1;
            if(!this.eventType.isActive(651903219)) {
               this.renderTerrainTiles(this.secondaryRenderer, this.objectLocs, -482975911);
               if(!this.deferred) {
                  GroupedIntTable.sendPendingPackets(true, -418903254);
               }
            } else {
               this.applyTileOverrides(this.secondaryRenderer, this.objectLocs, (byte)63);
               if(!this.deferred) {
                  GroupedIntTable.sendPendingPackets(true, -1146398139);
               }
            }

            // The secondary renderer's base level is copied from the main renderer's level 0. The
            // main terrain pass above must have filled it before this line.
            this.secondaryRenderer.copyLevel(0, this.mainRenderer.levelHeights[0], 535770447);
            this.secondaryRenderer.render(ChecksumKey.surface, null, null, 1204754733);
            this.scene.setDirty(false, (byte)5);
            if(this.deferred) {
               this.pause(50, -144163301);
            }
         }

         // Main rendering takes the secondary renderer's level heights, so the secondary pass must
         // run first whenever useSecondary is set.
         this.mainRenderer.render(ChecksumKey.surface, useSecondary?this.secondaryRenderer.levelHeights:null, this.collisionMaps, -2001125619);
         if(!this.eventType.isActive(-1310098636)) {
            if(!this.deferred) {
               GroupedIntTable.sendPendingPackets(true, -629813672);
            }

            this.applyLandTiles(this.mainRenderer, this.landObjects, -276497911);
            if(this.extraObjects != null) {
               this.loadDynamicObjects((byte)-68);
            }
         } else {
            if(!this.deferred) {
               GroupedIntTable.sendPendingPackets(true, 655127512);
            }

            this.applyTileObjects(this.mainRenderer, this.landObjects, (byte)0);
         }

         if(!this.deferred) {
            GroupedIntTable.sendPendingPackets(true, -1350096906);
         }

         // The overlay from the secondary pass is passed only when that pass ran.
         this.mainRenderer.renderOverlay(ChecksumKey.surface, useSecondary?this.scene.overlaysA[0]:null, null, 1974434661);
         if(this.deferred) {
            this.pause(75, -20090177);
         }

         this.mainRenderer.renderSurface(ChecksumKey.surface, false, -976620721);
         if(this.deferred) {
            this.pause(75, 2005144646);
         }

         if(!this.deferred) {
            GroupedIntTable.sendPendingPackets(true, -705277670);
         }

         if(useSecondary) {
            this.scene.setDirty(true, (byte)-42);
            if(!this.deferred) {
               GroupedIntTable.sendPendingPackets(true, 1840528589);
            }

            if(!this.eventType.isActive(805950186)) {
               this.applyLandTiles(this.secondaryRenderer, this.objectTiles, -472459519);
            } else {
               this.applyTileObjects(this.secondaryRenderer, this.objectTiles, (byte)0);
            }

            if(!this.deferred) {
               GroupedIntTable.sendPendingPackets(true, -1095226305);
            }

            this.secondaryRenderer.renderOverlay(ChecksumKey.surface, null, this.scene.overlaysB[0], 1823451841);
            this.secondaryRenderer.renderSurface(ChecksumKey.surface, true, -1481220479);
            if(!this.deferred) {
               GroupedIntTable.sendPendingPackets(true, -1389496289);
            }

            this.scene.setDirty(false, (byte)-37);
            if(this.deferred) {
               this.pause(50, 99670502);
            }
         }

         // Both renderers are released only after all of their passes are done.
         this.mainRenderer.release((byte)41);
         if(this.secondaryRenderer != null) {
            this.secondaryRenderer.release((byte)-31);
         }

         this.scene.finish(431895845);
         boolean notifyClient = false;
         // Waits for the surface, swaps with the current region, and queues the old one. The old
         // region's resources are released only after this region becomes current.
         if(this.deferred) {
            LoadMode.getAdjustedTime(-1578331942);

            while(!ChecksumKey.surface.isDone(1918720439)) {
               this.pause(1, 755472308);
            }

            SceneRegion previous = client.currentScene;
            this.swapWith(previous, 1398919348);
            EventDispatcher.queue.enqueue(previous, 463460391);
            notifyClient = true;
            LoadMode.getAdjustedTime(-218332718);
            // Wait until the client thread has taken over the swapped region.
            Object lock = client.lockObject;
            // Deferred loads block here until the client thread notifies client.lockObject. An
            // interrupt is swallowed, and the swap continues as if notified.
            synchronized(lock) {
               client.waiting = true;

               try {
                  client.lockObject.wait();
               } catch (InterruptedException e) {
               }
            }

            client.currentScene = this;
            previous.releaseResources((byte)0);
            this.shiftScene(19, 2044337212);
            this.updateMapState((short)24905);
         } else {
            FlagConstantsG.resetFlags(-2132224907);
            this.terrainScene.drawSelectedTile(944660474);
            ObjectCache.resetLongArrays((byte)32);
         }

         // Refresh every tile on all four planes of the new scene.
         for(int plane = 0; plane < 4; ++plane) {
            for(int tileX = 0; tileX < -1647867327 * this.sceneWidth; ++tileX) {
               for(int tileY = 0; tileY < this.sceneHeight * 693929323; ++tileY) {
                  ObjectListManager.refreshLocation(plane, tileX, tileY, (byte)-67);
               }
            }
         }

         for(int i = 0; i < client.tasks.length; ++i) {
            if(client.tasks[i] != null) {
               client.tasks[i].update(this.scene, -1850935540);
            }
         }

         Appearance.refreshCameraMode(-432328951);
         ViewHelper.reset(-1747552591);
         // SCENE_READY is sent only in the target mode, with a live connection, at stage 19.
         if(MinimapHelper.getEngineSurface(-1482359247) == ScriptActions2.targetMode && client.connection.getConnection((byte)12) != null && client.stage * 1881519639 == 19) {
            OutgoingPacket readyPacket = WorldRenderer.createOutgoingPacket(OutgoingOpcode.SCENE_READY, client.connection.cipher, (byte)1);
            readyPacket.buffer.writeInt(1057001181, -98084156);
            client.connection.sendPacket(readyPacket, (byte)104);
         }

         if(!this.eventType.isActive(863567223)) {
            // Region bounds are base ± size/16, divided by 8. For example, baseX 400 and width 104
            // give (400-6)/8 = 49 and (400+6)/8 = 50. Integer division truncates toward zero.
            int minRegionX = (-554224913 * this.baseX - (-1647867327 * this.sceneWidth >> 4)) / 8;
            int maxRegionX = ((this.sceneWidth * -1647867327 >> 4) + -554224913 * this.baseX) / 8;
            int minRegionY = (704335015 * this.baseY - (this.sceneHeight * 693929323 >> 4)) / 8;
            int maxRegionY = ((693929323 * this.sceneHeight >> 4) + 704335015 * this.baseY) / 8;

            // Request the files of the regions bordering the loaded area.
            for(int regionX = minRegionX - 1; regionX <= maxRegionX + 1; ++regionX) {
               for(int regionY = minRegionY - 1; regionY <= maxRegionY + 1; ++regionY) {
                  // Only the ring one region outside the bounds is requested, in four file-name
                  // variants each.
                  if(regionX < minRegionX || regionX > maxRegionX || regionY < minRegionY || regionY > maxRegionY) {
                     ProgressRecord.store.requestLoad(this.buildFileName(true, false, regionX, regionY, (byte)-107), -435507796);
                     ProgressRecord.store.requestLoad(this.buildFileName(false, false, regionX, regionY, (byte)-51), -786197715);
                     ProgressRecord.store.requestLoad(this.buildFileName(true, true, regionX, regionY, (byte)-22), -1272459755);
                     ProgressRecord.store.requestLoad(this.buildFileName(false, true, regionX, regionY, (byte)-102), -986080046);
                  }
               }
            }
         }

         // Each listed stage moves to its own game state. Any other stage goes to state 2 and
         // sends IDLE if connected.
         if(1881519639 * client.stage == 1) {
            GameState.setGameState(9, 345193983);
         } else if(1881519639 * client.stage == 3) {
            GameState.setGameState(15, -1427001579);
         } else if(10 == client.stage * 1881519639) {
            GameState.setGameState(18, 115809016);
         } else if(client.stage * 1881519639 == 14) {
            GameState.setGameState(12, 490373609);
         } else {
            GameState.setGameState(2, -557507689);
            if(client.connection.getConnection((byte)-106) != null) {
               OutgoingPacket idlePacket = WorldRenderer.createOutgoingPacket(OutgoingOpcode.IDLE, client.connection.cipher, (byte)1);
               client.connection.sendPacket(idlePacket, (byte)-18);
            }
         }

         ClientTask.flushPendingState((byte)2);
         // The elapsed load time is logged once, then the flag is cleared.
         if(this.logPending) {
            ScriptState.logMessage(Long.toString(LoadMode.getAdjustedTime(1134826748) - this.startTime * 7043941457263381647L), 1863223185);
            this.logPending = false;
         }

         // Only a deferred load sets notifyClient. The client thread is woken only after the
         // swapped-in region has finished every step above.
         if(notifyClient) {
            Object notifyLock = client.notifyLock;
            synchronized(notifyLock) {
               client.notifyLock.notify();
            }
         }

         return true;
      }
   }

   // Load progress in percent.
   public int getLoadPercent() {
      // The share of the peak missing count still outstanding, taken from 100. For example, a peak
      // of 8 with 2 missing gives 75.
      return 100 - this.loadTimer * -1760834108 / (this.lastCounter * -517097167);
   }
}
