/**
 * Keeps the loaded object list and the server connection records the login code uses, plus a few
 * scene and script helpers that share the class. Loading appends raw bytes to a shared buffer
 * until a call passes decode, then rebuilds objects from the decoded entries in index order.
 * loadObjects also starts a resolve pass that later calls to resolvePendingObjects continue, using
 * cursor and cachedEntry as their shared position. Sorting reorders objects in place with a
 * two-key quicksort and resets that position. The scene helpers sample ground height, rebuild
 * ground item piles and record which location sits on a tile.
 */
public class ObjectListManager {
   /** The archive the loading stages read the huffman table and the object lists from. */
   public static CacheIndex objectListIndex;

   /**
    * Read position for popObject, kept separately from the resolve cursor.
    */
   static int stackPointer = 844424317;
   public static ServerConnection pendingRequest;
   public static boolean dirty = false;
   /**
    * In this class only loadObjects sets this, and nothing here clears it, so
    * resolvePendingObjects keeps scanning on every call after the first decoded load.
    */
   public static boolean resolving = false;
   public static boolean pendingFlag;
   public static ServerConnection lastRequest;
   public static ServerConnection spareRequest;
   /**
    * Starts empty, so popObject returns null and sorting sees no entries before the first decoded
    * load.
    */
   static ObjectEntry[] objects = new ObjectEntry[0];
   public static ServerConnection currentRequest;
   /**
    * Position of the resolve pass; loadObjects and both sort methods reset it so the pass restarts
    * from the lowest index.
    */
   static int cursor = 0;
   /**
    * The resolver result for the entry at the cursor, kept across calls so one pending name is
    * requested only once rather than on every call.
    */
   static ScriptOps5 cachedEntry = null;
   public static long lastLoadTime;
   public static CacheIndex cacheIndex;

   /**
    * Does nothing when the current request's host id reads -1; otherwise hands that id and host to
    * the login state. currentRequest must already be set, as it is dereferenced before the check.
    */
   public static void sendCurrentRequest() {
      if(currentRequest.hostId * -72158445 != -1) {
         MotionState.setLoginStateWithName(currentRequest.hostId * -72158445, currentRequest.host, 32735328);
      }

   }

   /**
    * Can be called several times: each call appends data to one shared buffer, and only a call
    * with decode true parses everything gathered so far and builds the list.
    */
   public static void loadObjects(boolean decode, byte[] data) {
      // The buffer is created lazily and dropped after decoding, so the next batch of data starts
      // in a fresh buffer.
      if(IcmpShutdownTask.objectBuffer == null) {
         IcmpShutdownTask.objectBuffer = new RS2Buffer(20000);
      }

      IcmpShutdownTask.objectBuffer.writeBytes(data, 0, data.length, -286322495);
      if(decode) {
         ScriptDispatcher.decodeObjectData(IcmpShutdownTask.objectBuffer.buffer, 1560037887);
         // The array is sized from the decoder's count, while the loop below only stores non-null
         // entries, so any slots past the last entry found stay null.
         objects = new ObjectEntry[NodeDeque.sharedCount * -697354895];
         int count = 0;

         int index;
         // Both bounds are inclusive; for example, indices 5 to 7 give three lookups, and the
         // entries found are packed to the front in index order.
         for(index = AnimState.minIndex * -168946739; index <= 889857237 * NamedTableLoader.maxIndex; ++index) {
            ObjectEntry entry = ThreadUtil.getObjectEntry(index, -1229662489);
            if(entry != null) {
               objects[count++] = entry;
            }
         }

         // The list now matches the decoded data, and the buffer is released so its bytes are not
         // decoded a second time.
         dirty = false;
         lastLoadTime = LoadMode.getAdjustedTime(-1055888146) * -7684192397653183385L;
         IcmpShutdownTask.objectBuffer = null;
         // The new list's worlds are pinged from the first one (resolvePendingObjects, each tick).
         cursor = 0;
         // Clearing any pending resolver result from an earlier pass keeps it from being applied
         // to an entry of the new list.
         cachedEntry = null;
         resolving = true;
      }
   }

   /**
    * Works through the list in steps spread over calls: it returns as soon as the entry at the
    * cursor has no answer yet, and the next call resumes at that same entry.
    */
   public static void resolvePendingObjects() {
      if(resolving) {
         // Moves the cursor up to the lowest index when it is below it, for example straight after
         // a load or sort has reset it to zero.
         if(cursor * -699878105 < AnimState.minIndex * -168946739) {
            cursor = 1365872619 * AnimState.minIndex;
         }

         // The bound is inclusive here, as in the load loops, which include maxIndex. Keep this in
         // mind when changing either loop.
         while(-699878105 * cursor <= 889857237 * NamedTableLoader.maxIndex) {
            ObjectEntry entry = ThreadUtil.getObjectEntry(-699878105 * cursor, 1914710567);
            // Only entries whose layer reads -1 need resolving; any other entry, or an empty
            // index, is stepped over without a lookup.
            if(entry != null && -1 == entry.layer * 2056235877) {
               // The lookup by name is made once per entry; later calls reuse the same result
               // object until its generation is no longer -1.
               if(cachedEntry == null) {
                  cachedEntry = client.entryResolver.resolve(entry.name, (byte)116);
               }

               int resolved = cachedEntry.generation * -914798367;
               // not resolved yet, continue on a later call
               if(resolved == -1) {
                  return;
               }

               // Stores the answer on the entry, moves past it and clears cachedEntry, so the next
               // entry needing a lookup makes its own request.
               entry.layer = 563777133 * resolved;
               cursor -= 1108514153;
               cachedEntry = null;
            } else {
               cursor -= 1108514153;
            }
         }
      }

   }

   /**
    * Always throws, so the class is never instantiated and all of its state is static.
    */
   ObjectListManager() throws Throwable {
      throw new Error();
   }

   /**
    * Replaces pendingRequest with a new record each call. Outside development builds both ports
    * are derived from the host id; in development builds they are not set here. Always returns
    * true.
    */
   public static boolean queueRequest(int id, String host) {
      pendingRequest = new ServerConnection();
      pendingRequest.hostId = id * 379375387;
      pendingRequest.host = host;
      if(BuildType.DEVELOPMENT != BuildInfo.current) {
         pendingRequest.fallbackPort = -151113447 * pendingRequest.hostId - 185828160;
         pendingRequest.primaryPort = 848179376 + -1381679187 * pendingRequest.hostId;
      }

      return true;
   }

   /**
    * Same steps as queueRequest: a new pendingRequest with ports set only outside development
    * builds, and always true.
    */
   public static boolean queueRequestDuplicate(int id, String host) {
      pendingRequest = new ServerConnection();
      pendingRequest.hostId = id * 379375387;
      pendingRequest.host = host;
      if(BuildType.DEVELOPMENT != BuildInfo.current) {
         pendingRequest.fallbackPort = -151113447 * pendingRequest.hostId - 185828160;
         pendingRequest.primaryPort = 848179376 + -1381679187 * pendingRequest.hostId;
      }

      return true;
   }

   /**
    * Unlike the queue methods, this reuses the existing lastRequest record and sets the ports in
    * every build type.
    */
   public static void setLastRequest(String host, int offset) {
      if(lastRequest == null) {
         lastRequest = new ServerConnection();
      }

      lastRequest.host = host;
      // The host id is based on 1099 plus offset, so an offset of 1 gives 1100; both ports then
      // follow from that id.
      lastRequest.hostId = (1099 + offset) * 379375387;
      lastRequest.fallbackPort = -185828160 + -151113447 * lastRequest.hostId;
      lastRequest.primaryPort = 848179376 + lastRequest.hostId * -1381679187;
   }

   /**
    * The primary key decides unless the two entries tie on it; a tie with secondaryKey -1 returns
    * 0 and leaves the order to the sort.
    */
   static int compareObjects(ObjectEntry first, ObjectEntry second, int primaryKey, boolean primaryDescending, int secondaryKey, boolean secondaryDescending) {
      int result = ShaderParticleRenderer.compareItems(first, second, primaryKey, primaryDescending, (byte)0);
      if(result != 0) {
         return primaryDescending?-result:result;
      } else if(-1 == secondaryKey) {
         return 0;
      } else {
         int secondary = ShaderParticleRenderer.compareItems(first, second, secondaryKey, secondaryDescending, (byte)0);
         return secondaryDescending?-secondary:secondary;
      }
   }

   /**
    * Same check and hand-off as sendCurrentRequest: nothing happens when the current host id reads
    * -1.
    */
   public static void flushCurrentRequest() {
      if(currentRequest.hostId * -72158445 != -1) {
         MotionState.setLoginStateWithName(currentRequest.hostId * -72158445, currentRequest.host, 2119371936);
      }

   }

   /**
    * When the pointer's value is below the list length, it updates the pointer and returns the
    * entry just before the new value; otherwise it returns null without changing anything.
    */
   public static ObjectEntry popObject() {
      return stackPointer * 1087353471 < objects.length?objects[(stackPointer -= 736490113) * 1087353471 - 1]:null;
   }

   /**
    * Same check and hand-off as sendCurrentRequest, and currentRequest must be non-null.
    */
   public static void retryCurrentRequest() {
      if(currentRequest.hostId * -72158445 != -1) {
         MotionState.setLoginStateWithName(currentRequest.hostId * -72158445, currentRequest.host, 1776573594);
      }

   }

   /**
    * Same gathering and decoding as loadObjects, but it neither resets the resolve position nor
    * starts a resolve pass.
    */
   public static void loadObjectsFromBuffer(boolean decode, byte[] data) {
      if(IcmpShutdownTask.objectBuffer == null) {
         IcmpShutdownTask.objectBuffer = new RS2Buffer(20000);
      }

      IcmpShutdownTask.objectBuffer.writeBytes(data, 0, data.length, -1089414302);
      if(decode) {
         ScriptDispatcher.decodeObjectData(IcmpShutdownTask.objectBuffer.buffer, 782228767);
         objects = new ObjectEntry[NodeDeque.sharedCount * -697354895];
         int count = 0;

         int index;
         for(index = AnimState.minIndex * -168946739; index <= 889857237 * NamedTableLoader.maxIndex; ++index) {
            ObjectEntry entry = ThreadUtil.getObjectEntry(index, 594268442);
            if(entry != null) {
               objects[count++] = entry;
            }
         }

         dirty = false;
         lastLoadTime = LoadMode.getAdjustedTime(-1244787354) * -7684192397653183385L;
         IcmpShutdownTask.objectBuffer = null;
      }

   }

   /**
    * Same as loadObjectsFromBuffer: gathers data, and on decode rebuilds the list without starting
    * a resolve pass.
    */
   public static void loadObjectsAlt(boolean decode, byte[] data) {
      if(IcmpShutdownTask.objectBuffer == null) {
         IcmpShutdownTask.objectBuffer = new RS2Buffer(20000);
      }

      IcmpShutdownTask.objectBuffer.writeBytes(data, 0, data.length, -1984488576);
      if(decode) {
         ScriptDispatcher.decodeObjectData(IcmpShutdownTask.objectBuffer.buffer, 1110016037);
         objects = new ObjectEntry[NodeDeque.sharedCount * -697354895];
         int count = 0;

         int index;
         for(index = AnimState.minIndex * -168946739; index <= 889857237 * NamedTableLoader.maxIndex; ++index) {
            ObjectEntry entry = ThreadUtil.getObjectEntry(index, -1179211955);
            if(entry != null) {
               objects[count++] = entry;
            }
         }

         dirty = false;
         lastLoadTime = LoadMode.getAdjustedTime(-1343797851) * -7684192397653183385L;
         IcmpShutdownTask.objectBuffer = null;
      }

   }

   /**
    * Same as loadObjectsFromBuffer, with no resolve pass started after decoding.
    */
   public static void loadObjectsAltB(boolean decode, byte[] data) {
      if(IcmpShutdownTask.objectBuffer == null) {
         IcmpShutdownTask.objectBuffer = new RS2Buffer(20000);
      }

      IcmpShutdownTask.objectBuffer.writeBytes(data, 0, data.length, -1579987043);
      if(decode) {
         ScriptDispatcher.decodeObjectData(IcmpShutdownTask.objectBuffer.buffer, 1908138723);
         objects = new ObjectEntry[NodeDeque.sharedCount * -697354895];
         int count = 0;

         int index;
         for(index = AnimState.minIndex * -168946739; index <= 889857237 * NamedTableLoader.maxIndex; ++index) {
            ObjectEntry entry = ThreadUtil.getObjectEntry(index, 119639496);
            if(entry != null) {
               objects[count++] = entry;
            }
         }

         dirty = false;
         lastLoadTime = LoadMode.getAdjustedTime(-1475049055) * -7684192397653183385L;
         IcmpShutdownTask.objectBuffer = null;
      }

   }

   /**
    * Same as loadObjectsFromBuffer; only loadObjects starts a resolve pass.
    */
   public static void loadObjectsAltC(boolean decode, byte[] data) {
      if(IcmpShutdownTask.objectBuffer == null) {
         IcmpShutdownTask.objectBuffer = new RS2Buffer(20000);
      }

      IcmpShutdownTask.objectBuffer.writeBytes(data, 0, data.length, -1970814873);
      if(decode) {
         ScriptDispatcher.decodeObjectData(IcmpShutdownTask.objectBuffer.buffer, 1026928119);
         objects = new ObjectEntry[NodeDeque.sharedCount * -697354895];
         int count = 0;

         int index;
         for(index = AnimState.minIndex * -168946739; index <= 889857237 * NamedTableLoader.maxIndex; ++index) {
            ObjectEntry entry = ThreadUtil.getObjectEntry(index, -1059086618);
            if(entry != null) {
               objects[count++] = entry;
            }
         }

         dirty = false;
         lastLoadTime = LoadMode.getAdjustedTime(694149566) * -7684192397653183385L;
         IcmpShutdownTask.objectBuffer = null;
      }

   }

   /**
    * Same as loadObjectsFromBuffer; data keeps gathering until a call passes decode true.
    */
   public static void loadObjectsAltD(boolean decode, byte[] data) {
      if(IcmpShutdownTask.objectBuffer == null) {
         IcmpShutdownTask.objectBuffer = new RS2Buffer(20000);
      }

      IcmpShutdownTask.objectBuffer.writeBytes(data, 0, data.length, -1624610852);
      if(decode) {
         ScriptDispatcher.decodeObjectData(IcmpShutdownTask.objectBuffer.buffer, 2079857735);
         objects = new ObjectEntry[NodeDeque.sharedCount * -697354895];
         int count = 0;

         int index;
         for(index = AnimState.minIndex * -168946739; index <= 889857237 * NamedTableLoader.maxIndex; ++index) {
            ObjectEntry entry = ThreadUtil.getObjectEntry(index, -1128425948);
            if(entry != null) {
               objects[count++] = entry;
            }
         }

         dirty = false;
         lastLoadTime = LoadMode.getAdjustedTime(-37612586) * -7684192397653183385L;
         IcmpShutdownTask.objectBuffer = null;
      }

   }

   /**
    * Same as queueRequest: builds a new pendingRequest and always returns true.
    */
   public static boolean queueRequestAlt(int id, String host) {
      pendingRequest = new ServerConnection();
      pendingRequest.hostId = id * 379375387;
      pendingRequest.host = host;
      if(BuildType.DEVELOPMENT != BuildInfo.current) {
         pendingRequest.fallbackPort = -151113447 * pendingRequest.hostId - 185828160;
         pendingRequest.primaryPort = 848179376 + -1381679187 * pendingRequest.hostId;
      }

      return true;
   }

   /**
    * Same ordering as compareObjects: primary key first, secondary key only on a tie, and each
    * negated by its own descending flag.
    */
   static int compareObjectsAlt(ObjectEntry first, ObjectEntry second, int primaryKey, boolean primaryDescending, int secondaryKey, boolean secondaryDescending) {
      int result = ShaderParticleRenderer.compareItems(first, second, primaryKey, primaryDescending, (byte)0);
      if(result != 0) {
         return primaryDescending?-result:result;
      } else if(-1 == secondaryKey) {
         return 0;
      } else {
         int secondary = ShaderParticleRenderer.compareItems(first, second, secondaryKey, secondaryDescending, (byte)0);
         return secondaryDescending?-secondary:secondary;
      }
   }

   /**
    * Sorts the whole list from index 0 to the last slot. Because entries move, the resolve
    * position and cached result are reset so no result is applied to a different entry.
    */
   public static void sortObjects(int primaryKey, boolean primaryDescending, int secondaryKey, boolean secondaryDescending) {
      ObjectSorter.sortRange(0, objects.length - 1, primaryKey, primaryDescending, secondaryKey, secondaryDescending, 1057925547);
      cursor = 0;
      cachedEntry = null;
   }

   public static void sortObjectsAlt(int primaryKey, boolean primaryDescending, int secondaryKey, boolean secondaryDescending) {
      ObjectSorter.sortRange(0, objects.length - 1, primaryKey, primaryDescending, secondaryKey, secondaryDescending, 1057925547);
      cursor = 0;
      cachedEntry = null;
   }

   /**
    * Sorts objects[low..high] in place. The middle entry is the pivot and is parked at high;
    * entries that compare at or below it are swapped toward the front, and then it moves to the
    * boundary between the two groups.
    */
   static void quickSortObjects(int low, int high, int primaryKey, boolean primaryDescending, int secondaryKey, boolean secondaryDescending) {
      if(low < high) {
         int mid = (low + high) / 2;
         int store = low;
         ObjectEntry pivot = objects[mid];
         objects[mid] = objects[high];
         objects[high] = pivot;

         // Example with values 3, 1, 2 at indices 0 to 2: pivot 1 is swapped with 2, giving 3, 2,
         // 1. Neither 3 nor 2 is at or below 1, so store stays 0, and the final swaps give 1, 2,
         // 3.
         for(int i = low; i < high; ++i) {
            if(TraversalCheckThickness.compareSortKeys(objects[i], pivot, primaryKey, primaryDescending, secondaryKey, secondaryDescending, (byte) -91) <= 0) {
               ObjectEntry temp = objects[i];
               objects[i] = objects[store];
               objects[store++] = temp;
            }
         }

         objects[high] = objects[store];
         objects[store] = pivot;
         // The pivot is already in its final place at store, so the two recursive ranges leave it
         // out; a range with low not below high returns at once.
         ObjectSorter.sortRange(low, store - 1, primaryKey, primaryDescending, secondaryKey, secondaryDescending, 1057925547);
         ObjectSorter.sortRange(store + 1, high, primaryKey, primaryDescending, secondaryKey, secondaryDescending, 1057925547);
      }

   }

   /**
    * Same partition as quickSortObjects, with the middle pivot moved to high and the two sides
    * sorted around it.
    */
   static void quickSortObjectsAlt(int low, int high, int primaryKey, boolean primaryDescending, int secondaryKey, boolean secondaryDescending) {
      if(low < high) {
         int mid = (low + high) / 2;
         int store = low;
         ObjectEntry pivot = objects[mid];
         objects[mid] = objects[high];
         objects[high] = pivot;

         for(int i = low; i < high; ++i) {
            if(TraversalCheckThickness.compareSortKeys(objects[i], pivot, primaryKey, primaryDescending, secondaryKey, secondaryDescending, (byte) -5) <= 0) {
               ObjectEntry temp = objects[i];
               objects[i] = objects[store];
               objects[store++] = temp;
            }
         }

         objects[high] = objects[store];
         objects[store] = pivot;
         ObjectSorter.sortRange(low, store - 1, primaryKey, primaryDescending, secondaryKey, secondaryDescending, 1057925547);
         ObjectSorter.sortRange(store + 1, high, primaryKey, primaryDescending, secondaryKey, secondaryDescending, 1057925547);
      }

   }

   /**
    * Same check and hand-off as sendCurrentRequest.
    */
   public static void clearCurrentRequest() {
      if(currentRequest.hostId * -72158445 != -1) {
         MotionState.setLoginStateWithName(currentRequest.hostId * -72158445, currentRequest.host, 1512249177);
      }

   }

   /**
    * Despite its name, this returns the ground height at fine coordinates. It returns 0 when no
    * scene is loaded or when the point falls outside the scene.
    */
   public static final int getTileFlags(int x, int y, int plane, byte dummy) {
      if(client.activeRegion.getScene(-2045526760) == null) {
         return 0;
      } else {
         // Shifting right by 9 divides by 512, turning fine coordinates into tiles; for example, x
         // = 1280 lands on tile 2.
         int tileX = x >> 9;
         int tileY = y >> 9;
         if(tileX >= 0 && tileY >= 0 && tileX <= client.activeRegion.getSceneWidth(2140599107) - 1 && tileY <= client.activeRegion.getSceneHeight((byte) -73) - 1) {
            int level = plane;
            // bridge tiles take their height from the plane above
            if(plane < 3 && ((client.activeRegion.getTextureData(817000571).flags[1][tileX][tileY] & 2) != 0)) {
               level = plane + 1;
            }

            // The height grid interpolates within the tile using the full fine coordinates, not
            // just the tile index.
            return client.activeRegion.getScene(-2045526760).tileHeightGrid[level].sampleHeight(x, y, 701663251);
         } else {
            return 0;
         }
      }
   }

   /**
    * Rebuilds the ground item pile drawn on one scene tile from the item list stored for that
    * tile. It removes the pile when there is no list or the list is empty.
    */
   public static void refreshLocation(int plane, int x, int y, byte dummy) {
      TileCoord base = client.activeRegion.getOffset(1824869177);
      int worldX = x + base.localX * -843659437;
      int worldY = y + base.localY * -1518942839;
      if(client.activeRegion.getScene(-2045526760) != null && client.activeRegion.getTerrainTypeOf((byte) -116) != EventType.idle && x >= 0 && y >= 0 && x < client.activeRegion.getSceneWidth(1695799998) && y < client.activeRegion.getSceneHeight((byte) -58)) {
         // Object lists are keyed by plane and world tile, with the offset added above, while the
         // scene calls below use the local x and y.
         long key = plane << 28 | worldY << 14 | worldX;
         TileObjectList pile = (TileObjectList)client.objectTable.get(key);
         if(pile == null) {
            client.activeRegion.getScene(-2045526760).removeItemPile(plane, x, y, -1787679138);
         } else {
            // The first item becomes the main one; the scan below takes the first item with a
            // different id as the offhand one, then keeps looking for a third id that differs from
            // both.
            PositionNode item = (PositionNode)pile.items.first((byte)112);
            if(item != null) {
               GroundItemPile entity = (GroundItemPile)client.activeRegion.getScene(-2045526760).removeItemPile(plane, x, y, -1787679138);
               // An existing scene pile is reused when there is one; otherwise a new pile is built
               // at the tile's corner height.
               if(entity == null) {
                  entity = new GroundItemPile(client.activeRegion.getScene(-2045526760), x << 265, client.activeRegion.getScene(-2045526760).tileHeightGrid[plane].getVertexHeight(x, y, (byte) 3), y << 265, plane, plane);
               } else {
                  // A reused pile gets its second and third ids reset, so ids from the old
                  // contents do not remain when the tile now holds fewer kinds of item.
                  entity.thirdItemId = -1013453959;
                  entity.offhandItemId = -722946837;
                  entity.scene = client.activeRegion.getScene(-2045526760);
               }

               entity.mainItemId = item.posX * 1394390665;
               entity.mainItemModelIndex = 1607346835 * item.posY;

               while(true) {
                  item = (PositionNode)pile.items.next(-184927546);
                  if(item == null) {
                     break;
                  }

                  if(entity.mainItemId * 954877105 != item.posX * -393176903) {
                     entity.offhandItemId = 1010416173 * item.posX;
                     entity.offhandModelIndex = -1575052665 * item.posY;

                     while(true) {
                        item = (PositionNode)pile.items.next(-801507825);
                        if(item == null) {
                           break;
                        }

                        // This inner loop does not stop at the first match, so when several
                        // further ids qualify, the last one scanned becomes the third item.
                        if(entity.mainItemId * 954877105 != item.posX * -393176903 && -1388467139 * entity.offhandItemId != item.posX * -393176903) {
                           entity.thirdItemId = item.posX * 1465318799;
                           entity.mainModelIndex = item.posY * -1647705835;
                        }
                     }
                     break;
                  }
               }

               // Samples the height at the tile centre: 256 is half of a 512-unit tile.
               int height = getTileFlags((x << 9) + 256, 256 + (y << 9), plane, (byte) -63);
               // An int shift uses only the low five bits of its count, so x << 265 equals x << 9,
               // the tile's fine coordinate.
               entity.setLocation(new Vector3(x << 265, height, y << 265));
               entity.lastHitDamage = 0;
               entity.plane = (byte)plane;
               entity.renderPlane = (byte)plane;
               // On bridge tiles the pile is drawn one plane higher, while its logical plane stays
               // the same.
               if(client.activeRegion.getTextureData(1408929455).isBridge(x, y, 1550146108)) {
                  entity.renderPlane++;
               }

               client.activeRegion.getScene(-2045526760).addItemPile(plane, x, y, height, entity, (byte)-1);
            } else {
               client.activeRegion.getScene(-2045526760).removeItemPile(plane, x, y, -1787679138);
            }
         }
      }
   }

   /**
    * Records which location currently occupies the change's tile: type 0 is a wall, 1 a wall
    * decoration, 2 a secondary object and 3 a ground decoration. Any other type finds nothing.
    */
   static final void updateEntityBounds(ObjectChange change, int dummy) {
      Scene scene = client.activeRegion.getScene(-2045526760);
      if(scene != null) {
         MapEntity loc = null;
         if(1182541237 * change.type == 0) {
            loc = (MapEntity)scene.getWall(change.plane * -361397125, change.tileY * -1580217823, 600703327 * change.tileX, (byte) -50);
         }

         if(1 == 1182541237 * change.type) {
            loc = (MapEntity)scene.getWallDecoration(-361397125 * change.plane, change.tileY * -1580217823, 600703327 * change.tileX, (byte)11);
         }

         if(2 == 1182541237 * change.type) {
            loc = (MapEntity)scene.getSecondaryObject(-361397125 * change.plane, change.tileY * -1580217823, 600703327 * change.tileX, client.secondaryLayer, -587050693);
         }

         if(1182541237 * change.type == 3) {
            loc = (MapEntity)scene.getGroundDecoration(-361397125 * change.plane, change.tileY * -1580217823, change.tileX * 600703327, (byte)6);
         }

         // The found location's type, rotation and kind are copied into the change; with no scene
         // loaded the change is left as it was.
         if(loc != null) {
            change.currentId = loc.getType(1373792989) * 355957957;
            change.currentAngle = loc.getRotation(25) * 2146613381;
            change.currentHeight = loc.getKind((byte) 113) * -1122411305;
         } else {
            // When the tile holds nothing of that type, the id is reset and both angle and height
            // are set to 0.
            change.currentId = -355957957;
            change.currentAngle = 0;
            change.currentHeight = 0;
         }

      }
   }

   /**
    * A script op that takes one packed coordinate from the int stack and, when the range search
    * succeeds, sets a relative position from its result.
    */
   static final void handleLocationOp(ScriptState state, int dummy) {
      // The value is popped even when no region is available, so the stack stays balanced either
      // way.
      int packed = state.intStack[(state.stackPointer -= 98312473) * -937710807];
      RegionDefinition target = ScriptOps2.getSharedInstance(-201201434);
      if(target != null) {
         // packed as plane << 28 | x << 14 | y
         boolean found = target.applyAtRange(packed >> 28 & 3, packed >> 14 & 16383, packed & 16383, CounterHolder.coords, (byte)104);
         // For example, packed = 1 << 28 | 3200 << 14 | 3200 searches plane 1 at 3200, 3200; on
         // success, coords[1] and coords[2] hold the position that is used.
         if(found) {
            PromotePendingOps.setRelativePosition(CounterHolder.coords[1], CounterHolder.coords[2], -1645336374);
         }

      }
   }

   /**
    * Pops a key and pushes its mapped value in the same slot, leaving the stack depth unchanged.
    */
   static final void pushLookupResult(ScriptState state, byte dummy) {
      int key = state.intStack[(state.stackPointer -= 98312473) * -937710807];
      state.intStack[(state.stackPointer += 98312473) * -937710807 - 1] = Settings.preferences.mapping.lookup(key, 829116698);
   }

   /**
    * The world the client logs in to (and the world it is on once in game): set at start from the
    * launcher's server, and replaced when the server moves the player to another world.
    */
   public static ServerConnection loginServer;

   /**
    * Whether the login details are kept for the next login to the world the server moved the
    * player to.
    */
   public static boolean rememberLogin;

   /**
    * The interpolated ground height at fine coordinates (512 units per tile), as getTileFlags.
    */
   public static final int getHeight(int x, int y, int plane, byte dummy) {
      // Passes dummy through unchanged, so both names return the same result for the same input.
      return getTileFlags(x, y, plane, dummy);
   }

   /**
    * The world server the login state machine (TileRotation.processLoginState) connects to for
    * the game, the one for the lobby, the launcher's default game world, and the world the login
    * reply assigns (null until one does).
    */
   public static ServerConnection gameServer;

   public static ServerConnection lobbyServer;

   public static ServerConnection defaultGameServer;

   public static ServerConnection assignedServer;

   /** Runs the load script of each component that has one (as FiveStepSetting.queueEntities). */
   static void queueEntities(ObjectDefinition[] components, int zero) {
      // Passes its arguments on unchanged.
      FiveStepSetting.queueEntities(components, zero);
   }
}
