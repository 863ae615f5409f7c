import java.util.Iterator;

public class SceneRegion {

   EventType eventType;
   TileLoader tileLoader;
   TileCoord oldOrigin = new TileCoord();
   TileCoord newOrigin = new TileCoord();
   int sceneWidth;
   int sceneHeight;
   Scene scene;
   TerrainScene terrainScene;
   boolean paused;
   CollisionMap[] collisionMaps = new CollisionMap[4];
   int[][][] tileFlags;
   byte[][] landFiles;
   byte[][] objectFiles;
   int[] regionIds;

   /**
    * Moves every tracked object, NPC, tile entity, pending event and marker by the difference
    * between oldOrigin and newOrigin. Mode 19 only shifts objects; any other mode also drops
    * objects that end up outside the scene.
    */
   void shiftEntities(int mode, int dummy) {
      // deltaX and deltaY are in tiles (old origin minus new). Per-tile arrays subtract them
      // directly, and positions subtract them times 512, so a deltaX of 8 moves a position by
      // 4096.
      int deltaX = this.oldOrigin.localX * -843659437 - -843659437 * this.newOrigin.localX;
      int deltaY = this.oldOrigin.localY * -1518942839 - this.newOrigin.localY * -1518942839;
      int index;
      int slot;
      int step;
      if(19 == mode) {
         for(index = 0; index < 955614209 * client.objectCount; ++index) {
            ObjectVar objectVar = client.objectVars[index];
            if(objectVar != null) {
               SceneEntity entity = (SceneEntity)objectVar.object;

               for(step = 0; step < entity.xs.length; ++step) {
                  entity.xs[step] -= deltaX;
                  entity.ys[step] -= deltaY;
               }

               // The location is shifted on a copy. setLocation must run before release5 gives the
               // copy back.
               Vector3 position = Vector3.copy(entity.getLocation().position);
               position.x -= (float)(deltaX * 512);
               position.y -= (float)(512 * deltaY);
               entity.setLocation(position);
               position.release5();
            }
         }
      } else {
         // Records whether any object was released, so the dense objectVars array is rebuilt only
         // when something was dropped.
         boolean removedAny = false;
         client.tempCount = 0;
         // Upper bound for a position still inside the scene, one tile (512 units) short of the
         // full extent.
         int maxX = this.sceneWidth * -1894481408 - 512;
         int maxY = -1190472192 * this.sceneHeight - 512;
         slot = 0;

         while(true) {
            if(slot >= 955614209 * client.objectCount) {
               if(removedAny) {
                  // rebuild the dense array from the entries left in the list
                  client.objectCount = client.objectList.count(1457494718) * 1931115521;
                  index = 0;

                  ObjectVar remaining;
                  for(Iterator iterator = client.objectList.iterator(); iterator.hasNext(); client.objectVars[index++] = remaining) {
                     remaining = (ObjectVar)iterator.next();
                  }
               }
               break;
            }

            ObjectVar objectVar = client.objectVars[slot];
            if(objectVar != null) {
               SceneEntity entity = (SceneEntity)objectVar.object;
               Vector3 position = Vector3.copy(entity.getLocation().position);
               position.x -= (float)(deltaX * 512);
               position.y -= (float)(deltaY * 512);
               entity.setLocation(position);
               // An object whose position leaves the scene is released without shifting its tile
               // path.
               if((int)position.x >= 0 && (int)position.x <= maxX && (int)position.y >= 0 && (int)position.y <= maxY) {
                  boolean inside = true;

                  // The loop keeps going after a tile falls outside, so every path entry is
                  // shifted even when the object is about to be released.
                  for(step = 0; step < entity.xs.length; ++step) {
                     entity.xs[step] -= deltaX;
                     entity.ys[step] -= deltaY;
                     if(entity.xs[step] < 0 || entity.xs[step] >= -1647867327 * this.sceneWidth || entity.ys[step] < 0 || entity.ys[step] >= this.sceneHeight * 693929323) {
                        inside = false;
                     }
                  }

                  if(inside) {
                     // Ids of the objects that are kept are pushed onto tempStack, which is reset
                     // to zero above.
                     client.tempStack[(client.tempCount -= 1245445391) * 1002221073 - 1] = entity.id * 1458531375;
                  } else {
                     entity.setAnimation((ActiveFrame)null, 1886966596);
                     objectVar.release(-123153418);
                     removedAny = true;
                  }
               } else {
                  entity.setAnimation((ActiveFrame)null, 1886966596);
                  objectVar.release(231726757);
                  removedAny = true;
               }

               position.release5();
            }

            ++slot;
         }
      }

      // All 2048 NPC slots are scanned. Empty slots are skipped.
      for(slot = 0; slot < 2048; ++slot) {
         NpcEntity npc = client.npcs[slot];
         if(npc != null) {
            for(step = 0; step < npc.xs.length; ++step) {
               npc.xs[step] -= deltaX;
               npc.ys[step] -= deltaY;
            }

            Vector3 position = Vector3.copy(npc.getLocation().position);
            position.x -= (float)(deltaX * 512);
            position.y -= (float)(512 * deltaY);
            npc.setLocation(position);
            position.release5();
         }
      }

      LinkedCache[] caches = client.linkedCaches;

      for(slot = 0; slot < caches.length; ++slot) {
         LinkedCache cache = caches[slot];
         if(cache != null) {
            cache.flagB -= deltaX * 1907797504;
            cache.flagE -= deltaY * -174421504;
         }
      }

      TileEntity tileEntity;
      for(tileEntity = (TileEntity)TileEntity.tileListA.first((byte)7); tileEntity != null; tileEntity = (TileEntity)TileEntity.tileListA.next(-1175406705)) {
         // In this class tileY is shifted by deltaX and checked against the width, so tileY
         // carries the x axis and tileX the y axis.
         tileEntity.tileY -= 1151220193 * deltaX;
         tileEntity.tileX -= deltaY * -234448225;
         // Out-of-scene tile entities are released unless the event type is LOCAL, which keeps
         // them whatever their coordinates.
         if(EventType.LOCAL != this.eventType && (-1580217823 * tileEntity.tileY < 0 || tileEntity.tileX * 600703327 < 0 || -1580217823 * tileEntity.tileY >= this.sceneWidth * -1647867327 || tileEntity.tileX * 600703327 >= 693929323 * this.sceneHeight)) {
            tileEntity.release(-1304477705);
         }
      }

      for(tileEntity = (TileEntity)TileEntity.tileListB.first((byte)88); tileEntity != null; tileEntity = (TileEntity)TileEntity.tileListB.next(-2025063367)) {
         tileEntity.tileY -= deltaX * 1151220193;
         tileEntity.tileX -= -234448225 * deltaY;
         if(this.eventType != EventType.LOCAL && (-1580217823 * tileEntity.tileY < 0 || 600703327 * tileEntity.tileX < 0 || -1580217823 * tileEntity.tileY >= this.sceneWidth * -1647867327 || 600703327 * tileEntity.tileX >= 693929323 * this.sceneHeight)) {
            tileEntity.release(-1226087991);
         }
      }

      for(PendingEvent event = (PendingEvent)client.eventList.first(-405853513); event != null; event = (PendingEvent)client.eventList.next(-626755930)) {
         // coordinates are packed as plane << 28 | y << 14 | x
         int plane = (int)(event.packedCoords * -7222396723785363401L >> 28 & 3L);
         int localX = (int)(-7222396723785363401L * event.packedCoords & 16383L);
         // Event coordinates are made local against oldOrigin. Events are skipped entirely when
         // scene is null, so none are released then.
         localX -= this.oldOrigin.localX * -843659437;
         int localY = (int)(-7222396723785363401L * event.packedCoords >> 14 & 16383L);
         localY -= this.oldOrigin.localY * -1518942839;
         if(this.scene != null) {
            // Flags are applied only when the tile lies inside both this region's size and the
            // scene's own size.
            if(localX >= 0 && localY >= 0 && localX < this.sceneWidth * -1647867327 && localY < 693929323 * this.sceneHeight && localX < this.scene.sizeX * -648719443 && localY < this.scene.sizeY * 1301377571) {
               if(this.scene.tiles != null) {
                  this.scene.applyFlags(plane, localX, localY, -1787679138);
               }
            } else if(this.eventType != EventType.LOCAL) {
               event.release(-384299269);
            }
         }
      }

      // A zero offsetX is treated as "no marker" and left untouched.
      if(SceneMarker.offsetX * -220771903 != 0) {
         SceneMarker.offsetX -= deltaX * -385104319;
         SceneMarker.offsetY -= -1806762417 * deltaY;
      }

      PendingLists.clearPendingLists((byte)79);
      PendingEntries.clearPendingEntries(false, -1676503723);
      if(mode == 19) {
         client.viewX -= deltaX * -2022868480;
         client.viewY -= -1180206592 * deltaY;
         CameraX.offset -= 813561344 * deltaX;
         IdHolder.pendingCount -= 75486720 * deltaY;
         // The counters are reset only when sharedCounter is neither 6 nor 4.
         if(6 != -1736568489 * CounterHolder.sharedCounter && 4 != -1736568489 * CounterHolder.sharedCounter) {
            CounterHolder.sharedCounter = 1108306535;
            SceneState.stateCounter = 110956583;
            ErrorReporter.errorCount = -887729361;
         }
      } else {
         TypeKind.kindCount -= -895254033 * deltaX;
         Effect.effectCount -= deltaY * 574524367;
         LoadableType.loadCount -= 451276373 * deltaX;
         ChecksumKey.lookupCounter -= deltaY * -1459343161;
         ClockSync.syncOffset -= deltaX * 1231374848;
         RenderBenchmark.benchmarkResult -= -1756765696 * deltaY;
         // A shift larger than the whole scene in either axis asks the terrain scene to reset.
         if(Math.abs(deltaX) > this.sceneWidth * -1647867327 || Math.abs(deltaY) > 693929323 * this.sceneHeight) {
            this.terrainScene.requestReset((byte)-44);
         }
      }

      StateReset.resetNetworkState((byte)0);
      EntityDefinition2.clearCachedModel((short)9433);
      client.pendingList.clear(1715631482);
      client.worldList.clear((byte)16);
      client.spawnQueue.clear((byte)22);
      ByteReader.resetAllListeners(-2037651596);
   }

   /**
    * Returns null when the loader, its landData or that plane's entry is missing. plane must still
    * lie within landData.
    */
   public byte[][] getLandData(int plane) {
      return this.tileLoader != null && this.tileLoader.landData != null && this.tileLoader.landData[plane] != null?this.tileLoader.landData[plane]:null;
   }

   /**
    * collisionMaps has four entries, so plane must be 0 to 3.
    */
   public CollisionMap getPlaneBuffer(int plane) {
      return this.collisionMaps[plane];
   }

   /**
    * An interrupt only cuts the sleep short. The exception is swallowed, and the thread's
    * interrupt flag stays cleared.
    */
   void pause(int millis, int dummy) {
      try {
         Thread.sleep((long)millis);
      } catch (InterruptedException e) {
      }

   }

   /**
    * Each tileFlags entry describes one 8x8 chunk, with -1 meaning no source. The value packs the
    * source plane in bits 24-25, sourceX in bits 14-23, sourceY in bits 3-13 and rotation in bits
    * 1-2.
    */
   void loadTileOverlays(TileLoader loader, byte[][] files) {
      int plane = 0;

      int chunkX;
      int chunkY;
      for(plane = 0; plane < -292912669 * loader.planeCount; ++plane) {
         if(!this.paused) {
            FlagConstantsG.waitLoad(-1425503631);
         }

         for(chunkX = 0; chunkX < this.sceneWidth * -1647867327 >> 3; ++chunkX) {
            for(chunkY = 0; chunkY < 693929323 * this.sceneHeight >> 3; ++chunkY) {
               int packed = this.tileFlags[plane][chunkX][chunkY];
               if(packed != -1) {
                  int sourcePlane = packed >> 24 & 3;
                  // With groundOnly set, only chunks copied from source plane 0 are loaded.
                  if(!loader.groundOnly || sourcePlane == 0) {
                     int rotation = packed >> 1 & 3;
                     int sourceX = packed >> 14 & 1023;
                     int sourceY = packed >> 3 & 2047;
                     // sourceX/8 and sourceY/8 pick the 64-tile region, e.g. sourceX 403 and
                     // sourceY 805 give (50 << 8) + 100 = 12900.
                     int chunkId = (sourceX / 8 << 8) + sourceY / 8;

                     for(int index = 0; index < this.regionIds.length; ++index) {
                        if(chunkId == this.regionIds[index] && files[index] != null) {
                           RS2Buffer buffer = new RS2Buffer(files[index]);
                           // Both calls read the same buffer in turn, so applyTileData continues
                           // where loadTileData stopped, and their order must stay. Only the first
                           // matching region file is used.
                           loader.loadTileData(buffer, plane, chunkX * 8, chunkY * 8, sourcePlane, sourceX, sourceY, rotation, this.collisionMaps, -532045697);
                           loader.applyTileData(ChecksumKey.renderContext, buffer, plane, chunkX * 8, chunkY * 8, sourcePlane, sourceX, sourceY, rotation, 1487244043);
                           break;
                        }
                     }
                  }
               }
            }
         }
      }

      // Runs after all chunks are loaded, filling every chunk that has no source with a full 8x8
      // block.
      for(plane = 0; plane < loader.planeCount * -292912669; ++plane) {
         if(!this.paused) {
            FlagConstantsG.waitLoad(-2091683112);
         }

         for(chunkX = 0; chunkX < -1647867327 * this.sceneWidth >> 3; ++chunkX) {
            for(chunkY = 0; chunkY < 693929323 * this.sceneHeight >> 3; ++chunkY) {
               int packed = this.tileFlags[plane][chunkX][chunkY];
               if(-1 == packed) {
                  loader.fillTile(plane, chunkX * 8, chunkY * 8, 8, 8, 33984);
               }
            }
         }
      }

   }

   public EventType getSceneType() {
      return this.eventType;
   }

   void applyLandTiles(TileLoader loader, byte[][] files, int dummy) {
      // The loop count comes from landFiles, so files and regionIds must be at least that long.
      int count = this.landFiles.length;

      for(int index = 0; index < count; ++index) {
         byte[] data = files[index];
         if(data != null) {
            // Tile origin of the region relative to the old scene origin, e.g. regionId 12850 is
            // region (50, 50) at 3200; with an origin of 3184 the base is 16.
            int baseX = (this.regionIds[index] >> 8) * 64 - -843659437 * this.oldOrigin.localX;
            int baseY = 64 * (this.regionIds[index] & 255) - -1518942839 * this.oldOrigin.localY;
            if(!this.paused) {
               FlagConstantsG.waitLoad(-1842742573);
            }

            loader.applyLandTile(ChecksumKey.renderContext, data, baseX, baseY, this.collisionMaps, (byte)-7);
            // While paused, loading yields 10 ms per land file. Otherwise waitLoad is called
            // before each file.
            if(this.paused) {
               this.pause(10, 778859779);
            }
         }
      }

   }

   void applyTileObjects(TileLoader loader, byte[][] files, byte dummy) {
      for(int plane = 0; plane < -292912669 * loader.planeCount; ++plane) {
         if(!this.paused) {
            FlagConstantsG.waitLoad(-1726602011);
         }

         for(int chunkX = 0; chunkX < -1647867327 * this.sceneWidth >> 3; ++chunkX) {
            for(int chunkY = 0; chunkY < 693929323 * this.sceneHeight >> 3; ++chunkY) {
               int packed = this.tileFlags[plane][chunkX][chunkY];
               if(-1 != packed) {
                  int sourcePlane = packed >> 24 & 3;
                  if(!loader.groundOnly || sourcePlane == 0) {
                     int rotation = packed >> 1 & 3;
                     int sourceX = packed >> 14 & 1023;
                     int sourceY = packed >> 3 & 2047;
                     int chunkId = sourceY / 8 + (sourceX / 8 << 8);

                     for(int index = 0; index < this.regionIds.length; ++index) {
                        if(chunkId == this.regionIds[index] && files[index] != null) {
                           // (sourceX & 7) * 8 is the chunk's tile offset inside its region, e.g.
                           // sourceX 403 gives 24.
                           loader.applyTileObject(ChecksumKey.renderContext, files[index], plane, chunkX * 8, chunkY * 8, sourcePlane, (sourceX & 7) * 8, (sourceY & 7) * 8, rotation, this.collisionMaps, 88601336);
                           break;
                        }
                     }
                  }
               }

               // While paused, each chunk cell sleeps 5 ms, including empty ones.
               if(this.paused) {
                  this.pause(5, 1163744926);
               }
            }
         }
      }

   }

   void loadDynamicObjects(byte dummy) {
      int fileCount = this.objectFiles.length;

      for(int fileIndex = 0; fileIndex < fileCount; ++fileIndex) {
         if(this.objectFiles[fileIndex] != null) {
            int regionSlot = -1;

            int index;
            for(index = 0; index < client.idCount * -146008213; ++index) {
               if(this.regionIds[fileIndex] == client.idList[index]) {
                  regionSlot = index;
                  break;
               }
            }

            // An unseen region id is appended to idList. Its slot sits in the low 6 bits of each
            // key, so it must stay below 64 to keep keys distinct.
            if(-1 == regionSlot) {
               client.idList[-146008213 * client.idCount] = this.regionIds[fileIndex];
               regionSlot = (client.idCount += 1354521923) * -146008213 - 1;
            }

            RS2Buffer buffer = new RS2Buffer(this.objectFiles[fileIndex]);

            // The loop stops at the end of the file, at 511 entries, or when tempStack holds 1023
            // ids.
            for(index = 0; -543666943 * buffer.position < this.objectFiles[fileIndex].length && index < 511 && 1002221073 * client.tempCount < 1023; ++index) {
               int key = regionSlot | index << 6;
               // packed as type << 14 | x << 7 | y
               int packed = buffer.readUnsignedShort(-937710807);
               // e.g. packed 16517 gives type 1, x 1, y 5. Bit 13 is not read.
               int type = packed >> 14;
               int x = packed >> 7 & 63;
               int y = packed & 63;
               int baseX = 64 * (this.regionIds[fileIndex] >> 8) - this.oldOrigin.localX * -843659437;
               int baseY = (this.regionIds[fileIndex] & 255) * 64 - this.oldOrigin.localY * -1518942839;
               x = x + baseX;
               y = baseY + y;
               // The definition id is read for every record, even when the object is skipped, so
               // the buffer stays aligned on the next record.
               ActiveFrame definition = ObjectMode.definitions.lookup(buffer.readUnsignedShort(-937710807), 1406551324);
               ObjectVar objectVar = (ObjectVar)client.objectList.get(key);
               // Spawns only when the key is new, bit 0 of the definition flags is set, and the
               // whole footprint fits inside the scene.
               if(objectVar == null && (definition.flags & 1) > 0 && x >= 0 && x + definition.size * -1520573515 < this.sceneWidth * -1647867327 && y >= 0 && y + -1520573515 * definition.size < this.sceneHeight * 693929323) {
                  SceneEntity entity = new SceneEntity(this.scene);
                  entity.id = key * -1429120305;
                  objectVar = new ObjectVar(entity);
                  client.objectList.put(objectVar, key);
                  client.objectVars[(client.objectCount += 1931115521) * 955614209 - 1] = objectVar;
                  client.tempStack[(client.tempCount -= 1245445391) * 1002221073 - 1] = key;
                  entity.spawnCycle = client.frameCounter * -1590945531;
                  entity.setAnimation(definition, 1886966596);
                  entity.setRadius(entity.activeFrame.size * -1520573515, 560333820);
                  entity.turnRate = 1290726741 * (entity.activeFrame.turnSpeed * 1966949725 << 3);
                  // The facing direction is scaled into a 14-bit angle, e.g. direction 3 becomes
                  // 6144.
                  entity.setYawTargetAlt7(entity.activeFrame.facing.resolve(1519476374).getDirection((byte)0) << 11 & 16383, true, -1273018786);
                  entity.placeEntity(type, x, y, true, entity.getRadius(-1636251988), 1876903810);
               }
            }
         }
      }

   }
}
