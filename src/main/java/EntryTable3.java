/*
 * Holds a table of WorldRenderer records decoded from a cache file, indexed by each record's
 * one-byte id, and offers them by index, length and iteration. The constructor fetches the file
 * from the given CacheIndex and hands it to an opcode loop; a missing file gives an empty table.
 * The class also carries static helpers: a highest-set-bit function, a script op that applies a
 * component value to a widget, a pass over previously tracked NPCs, and the NPC update reader.
 * That reader walks the update queue and, for each NPC, reads the mask-selected blocks from the
 * connection's packet buffer in one fixed order.
 */
import java.util.Iterator;

public class EntryTable3 implements Iterable {

   static CacheEntry[] cacheEntries;
   /** The glyph images of the bordered text box's font (InterfaceDrawer loads them once). */
   static SpriteImage[] fontArchives;
   /**
    * Indexed by record id rather than by decoding order, so ids absent from the file leave null
    * slots; after an opcode-1 block its length is the highest id plus one.
    */
   WorldRenderer[] worldRenderers;

   /**
    * createIterator, iterator, entryIterator and rendererIterator each build a fresh ArrayIterator
    * over the same worldRenderers array, and getEntryCount, getSize, getLength and getTotalCount
    * all return its length.
    */
   public Iterator createIterator() {
      return new ArrayIterator(this.worldRenderers);
   }

   public WorldRenderer getEntry(int index, byte guard) {
      // No bounds check: an index at or past the length throws ArrayIndexOutOfBoundsException, and
      // an id that never appeared in the file returns null.
      return this.worldRenderers[index];
   }

   public int getEntryCount(byte guard) {
      return this.worldRenderers.length;
   }

   public int getSize() {
      return this.worldRenderers.length;
   }

   @Override
   public Iterator iterator() {
      return new ArrayIterator(this.worldRenderers);
   }

   public Iterator entryIterator() {
      return new ArrayIterator(this.worldRenderers);
   }

   public Iterator rendererIterator() {
      return new ArrayIterator(this.worldRenderers);
   }

   /**
    * Reads opcodes until a 0 byte. Opcode 1 makes two passes over its entries: the first only
    * finds the largest id so the array can be sized, the second rewinds and builds the records.
    * Any other opcode reads no payload, so the next byte is taken as the next opcode. A second
    * opcode-1 block replaces the array.
    */
   void decode(RS2Buffer buffer, byte guard) {
      while(true) {
         int opcode = buffer.readUnsignedByte(-700559597);
         if (0 == opcode) {
            return;
         }

         if (1 == opcode) {
            int count = buffer.readUnsignedByte(-700559597);
            // Remembers where the entries begin so the second pass can re-read them after the
            // first pass has found the largest id.
            int start = buffer.position * -543666943;
            int maxId = 0;

            int i;
            // Each entry is five bytes: the id byte, an unsigned short and two flag bytes. For
            // example, count 2 with ids 3 and 7 gives maxId 7, an array of 8, and null slots 0-2
            // and 4-6.
            for(i = 0; i < count; ++i) {
               int id = buffer.readUnsignedByte(-700559597);
               if (id > maxId) {
                  maxId = id;
               }

               // skip the remaining four bytes of the entry
               buffer.position += 1245891588;
            }

            // Rewinds to the first entry so the same bytes are read again, now in full.
            buffer.position = 1385214721 * start;
            this.worldRenderers = new WorldRenderer[maxId + 1];

            // If two entries share an id, the later one overwrites the earlier slot.
            for(i = 0; i < count; ++i) {
               int id = buffer.readUnsignedByte(-700559597);
               int value = buffer.readUnsignedShort(-937710807);
               // A flag is true only when its byte is exactly 1; any other nonzero value reads as
               // false.
               boolean firstFlag = 1 == buffer.readUnsignedByte(-700559597);
               boolean secondFlag = buffer.readUnsignedByte(-700559597) == 1;
               this.worldRenderers[id] = new WorldRenderer(id, value, firstFlag, secondFlag);
            }
         }
      }
   }

   public int getLength() {
      return this.worldRenderers.length;
   }

   public EntryTable3(CacheIndex index) {
      // A null result means the file is absent, and the empty array keeps every length method at 0
      // instead of failing.
      byte[] data = index.getFile(CacheIndexType.defaultType.id * -1281620235, 749605384);
      if (null == data) {
         this.worldRenderers = new WorldRenderer[0];
      } else {
         RS2Buffer buffer = new RS2Buffer(data);
         this.decode(buffer, (byte)12);
      }

   }

   public int getTotalCount() {
      return this.worldRenderers.length;
   }

   public WorldRenderer rendererAt(int index) {
      return this.worldRenderers[index];
   }

   /**
    * value >>> 1 and the OR-shifts by 1, 2, 4, 8 and 16 set every bit below the highest set bit of
    * value; masking those off leaves only that top bit. E.g. 22 (10110): 22 >>> 1 = 1011, smeared
    * to 1111, and 22 & ~15 = 16. Zero returns 0, and any negative value returns Integer.MIN_VALUE.
    */
   public static int highestOneBit(int value, byte guard) {
      int lowerBits = value >>> 1;
      lowerBits |= lowerBits >>> 1;
      lowerBits |= lowerBits >>> 2;
      lowerBits |= lowerBits >>> 4;
      lowerBits |= lowerBits >>> 8;
      lowerBits |= lowerBits >>> 16;
      return value & ~lowerBits;
   }

   static final void runScriptOp(ScriptState state, int guard) {
      // Pops the widget id from the script's int stack; its upper 16 bits then select the group in
      // CameraManager.widgetGroups.
      int widgetId = state.intStack[(state.stackPointer -= 98312473) * -937710807];
      ObjectDefinition widget = ComponentScripts.getWidget(widgetId, 866860446);
      WidgetGroup group = CameraManager.widgetGroups[widgetId >> 16];
      BinaryToggle.setComponentValue(widget, group, state, (byte)-48);
   }

   /**
    * Refreshes the position of each NPC listed in client.previousIndices; indices with no entry in
    * npcTable are skipped.
    */
   static final void refreshObjectVars(int guard) {
      for(int i = 0; i < client.previousCount * 1002221073; ++i) {
         int npcIndex = client.previousIndices[i];
         ObjectVar objectVar = (ObjectVar)client.npcTable.get(npcIndex);
         if (objectVar != null) {
            NpcEntity npc = (NpcEntity)objectVar.object;
            SceneObject.updatePlayerPosition(npc, false, (byte)9);
         }
      }

   }

   /**
    * Each index in client.updateQueue must be present in npcTable, since the entry is cast and
    * read with no null check. Blocks are read in the order written here, not in bit order, so each
    * block must consume exactly its own bytes or every later field is misread.
    */
   static final void readNpcUpdates(int guard) {
      PacketBuffer buffer = client.connection.packetBuffer;

      for(int i = 0; i < client.updateQueueSize * -968236609; ++i) {
         int npcIndex = client.updateQueue[i];
         NpcEntity npc = (NpcEntity)((ObjectVar)client.npcTable.get(npcIndex)).object;
         // The mask grows by extension bits: 64 calls for a second byte (shifted 8), 1024 for a
         // third (shifted 16), 4194304 for a fourth (shifted 24). E.g. first byte 68 has bit 64,
         // so a second byte 4 adds 1024, making 1092, which in turn calls for a third byte. Adding
         // works because the shifted bytes never overlap.
         int mask = buffer.readUnsignedByte(-700559597);
         if ((mask & 64) != 0) {
            mask += buffer.readUnsignedByte(-700559597) << 8;
         }

         if ((mask & 1024) != 0) {
            mask += buffer.readUnsignedByte(-700559597) << 16;
         }

         if ((mask & 4194304) != 0) {
            mask += buffer.readUnsignedByte(-700559597) << 24;
         }

         if ((mask & 4) != 0) {
            npc.spawnSeedA = buffer.readUnsignedLEShort(607398852) * 294349519;
            npc.spawnSeedB = buffer.readUnsignedLEShortA(1471866382) * -1455912927;
         }

         if ((mask & 16) != 0) {
            // One large smart is read per AnimationSlots value, then j is reused to hold a
            // trailing byte passed to updateFrameSequence.
            int[] frames = new int[AnimationSlots.values(-1690205937).length];

            int j;
            for(j = 0; j < AnimationSlots.values(-894456868).length; ++j) {
               int frame = buffer.readLargeSmart(1848868332);
               frames[j] = frame;
            }

            j = buffer.readUnsignedByteS(-2020072509);
            AnimationState.updateFrameSequence(npc, frames, j, true, 1195844893);
         }

         if ((mask & 1048576) != 0) {
            npc.name = buffer.readString((byte)14);
            // An empty name, or one equal to the definition's name, falls back to the definition's
            // name.
            if ("".equals(npc.name) || npc.name.equals(npc.definition.name)) {
               npc.name = npc.definition.name;
            }
         }

         if ((mask & 4096) != 0) {
            npc.overrideSequence = buffer.readUnsignedShort(-937710807) * -797827913;
            // A raw 65535 marks no override, and the field is reset instead of storing it.
            if (2145353991 * npc.overrideSequence == 65535) {
               npc.overrideSequence = 797827913;
            }
         }

         // Four spot-animation blocks (bits 256, 2, 16777216 and 33554432) share one layout with
         // different read variants and fill slots 1, 0, 3 and 2. Id 65535 becomes -1; the settings
         // byte holds height in bits 0-2, rotation in bits 3-6 (15 becomes -1) and a flag in bit
         // 7.
         if ((mask & 256) != 0) {
            int id = buffer.readUnsignedShortA((byte)73);
            int delay = buffer.readInt1((byte)27);
            if (id == 65535) {
               id = -1;
            }

            int settings = buffer.readUnsignedByteA(501394474);
            int height = settings & 7;
            int rotation = settings >> 3 & 15;
            if (15 == rotation) {
               rotation = -1;
            }

            int flagBit = settings >> 7 & 1;
            boolean flag = 1 == flagBit;
            npc.updateSpotAnimationSlot(id, delay, height, rotation, flag, 1, -433485490);
         }

         if ((mask & 2) != 0) {
            int id = buffer.readUnsignedLEShortA(1472787880);
            int delay = buffer.readInt1((byte)-52);
            if (65535 == id) {
               id = -1;
            }

            int settings = buffer.readUnsignedByte(-700559597);
            int height = settings & 7;
            int rotation = settings >> 3 & 15;
            if (rotation == 15) {
               rotation = -1;
            }

            int flagBit = settings >> 7 & 1;
            boolean flag = flagBit == 1;
            npc.updateSpotAnimationSlot(id, delay, height, rotation, flag, 0, 1156872931);
         }

         // Start and end points arrive as offsets from the NPC's current tile pathX[0]/pathY[0]
         // and start and end cycles as offsets from client.gameCycle; both are made absolute here,
         // then the path is reset so the forced move takes over.
         if ((mask & 8192) != 0) {
            npc.forceMoveStartX = buffer.readByteS((byte)5) * 1757055245;
            npc.forceMoveStartY = buffer.readByteS((byte)-8) * -1565247569;
            npc.forceMoveEndX = buffer.readByte(-151160096) * 2009995879;
            npc.forceMoveEndY = buffer.readByteC(-443605808) * -2129122091;
            npc.forceMoveStartCycle = (buffer.readUnsignedLEShort(607398852) + client.gameCycle * -1255739433) * -1388508909;
            npc.forceMoveEndCycle = (buffer.readUnsignedLEShortA(1080355416) + client.gameCycle * -1255739433) * 1142263927;
            npc.forceMoveDirection = buffer.readUnsignedLEShort(607398852) * 1842438015;
            npc.forceMoveStartX += npc.pathX[0] * 1757055245;
            npc.forceMoveStartY += -1565247569 * npc.pathY[0];
            npc.forceMoveEndX += npc.pathX[0] * 2009995879;
            npc.forceMoveEndY += -2129122091 * npc.pathY[0];
            npc.pathLength = 1350591833;
            npc.movementStep = 0;
         }

         if ((mask & 131072) != 0) {
            // Reads the count as one unsigned byte straight from the backing array, advancing
            // position past it.
            int count = buffer.buffer[(buffer.position += 1385214721) * -543666943 - 1] & 255;

            for(int j = 0; j < count; ++j) {
               int type = buffer.readUnsignedByteS(-1905536241);
               int value = buffer.readInt_(-425239728);
               int extra = buffer.readTriByte(-1843542642);
               // The block carries the type, a value and a delay; the effect runs from this
               // cycle, with no start and end of its own.
               npc.addTimedEffect(type, client.gameCycle * -1255739433, value, extra, 0, 0);
            }
         }

         if ((mask & 2097152) != 0) {
            // The attribute map is cleared before the new pairs are stored, so this block replaces
            // all attributes; the 524288 block below uses the same format without clearing and so
            // merges.
            npc.attributes.clear(741949254);
            int count = buffer.buffer[(buffer.position += 1385214721) * -543666943 - 1] & 255;

            for(int j = 0; j < count; ++j) {
               int typeId = buffer.readUnsignedByte(-700559597);
               ArrayType type = (ArrayType)ArrayLookup.lookup(ArrayType.getAll((byte)-99), typeId, (byte)45);
               IntObjectPair pair = ClientStateHelper.valueDecoder.decodeValue(buffer, type, (byte)0);
               npc.attributes.put(pair.tag * -917776691, pair.value, (byte)-105);
            }
         }

         if ((mask & 16384) != 0) {
            // Three parallel arrays of count entries each (frame id, slot, delay) are passed to
            // FrameApplier together.
            int count = buffer.readUnsignedByteA(-594302313);
            int[] ids = new int[count];
            int[] slots = new int[count];
            int[] delays = new int[count];

            for(int j = 0; j < count; ++j) {
               int id = buffer.readLargeSmart(2018615388);
               ids[j] = id;
               slots[j] = buffer.readUnsignedByteS(-920785845);
               delays[j] = buffer.readUnsignedShortA((byte)87);
            }

            FrameApplier.applyAnimationFrames(npc, ids, slots, delays, (byte)-4);
         }

         if ((mask & 8) != 0) {
            npc.interactingIndex = buffer.readUnsignedShortA((byte)75) * 1739699483;
            // 65535 means no interaction target, and the field is reset to its empty value.
            if (65535 == -1759863533 * npc.interactingIndex) {
               npc.interactingIndex = -1739699483;
            }
         }

         if ((mask & 65536) != 0) {
            // Hue, saturation and lightness are read as signed bytes; the start and end cycles
            // arrive relative to client.gameCycle and are stored as absolute cycles.
            npc.tintHue = buffer.readByte(205040679);
            npc.tintSaturation = buffer.readByteC(-1692392070);
            npc.tintLightness = buffer.readByte(1601408647);
            npc.tintAlpha = (byte)buffer.readUnsignedByteA(-489035581);
            npc.tintStartCycle = (-1255739433 * client.gameCycle + buffer.readUnsignedLEShort(607398852)) * 558939803;
            npc.tintEndCycle = (-1255739433 * client.gameCycle + buffer.readUnsignedShortA((byte)18)) * 217418917;
         }

         if ((mask & 128) != 0) {
            // Hits come first. Type 32767 marks an extended hit carrying a second type and amount;
            // 32766 marks a hit with no type (set to -1) and a one-byte amount; any other type is
            // followed by a smart amount. Each hit ends with a delay smart.
            int count = buffer.readUnsignedByteC(-906399964);
            if (count > 0) {
               for(int j = 0; j < count; ++j) {
                  int secondaryType = -1;
                  boolean active = true;
                  int secondaryAmount = -1;
                  int type = buffer.readSmart(1009745252);
                  int amount;
                  if (32767 == type) {
                     type = buffer.readSmart(1116341784);
                     amount = buffer.readSmart(1559798399);
                     secondaryType = buffer.readSmart(-93122765);
                     secondaryAmount = buffer.readSmart(1773431344);
                  } else if (32766 != type) {
                     amount = buffer.readSmart(1293252972);
                  } else {
                     type = -1;
                     amount = buffer.readUnsignedByteC(-871186164);
                  }

                  int delay = buffer.readSmart(143537857);
                  npc.selectSpotAnimationSlot(type, amount, secondaryType, secondaryAmount, client.gameCycle * -1255739433, delay, 225857949);
               }
            }

            // Health bars follow. A duration of 32767 removes the bar; otherwise a delay and start
            // value are read, and an end value only when the duration is above 0, else it equals
            // the start.
            count = buffer.readUnsignedByte(-700559597);
            if (count > 0) {
               for(int j = 0; j < count; ++j) {
                  int barId = buffer.readSmart(2072804215);
                  int duration = buffer.readSmart(907639570);
                  if (32767 != duration) {
                     int delay = buffer.readSmart(1668646575);
                     int startValue = buffer.readUnsignedByteA(-739076719);
                     int endValue = duration > 0 ? buffer.readUnsignedByteC(-1475539115) : startValue;
                     npc.addHealthBar(barId, -1255739433 * client.gameCycle, duration, delay, startValue, endValue, (byte)-5);
                  } else {
                     npc.removeHealthBar(barId, (byte)-120);
                  }
               }
            }
         }

         // Recolor and retexture counts come from the current definition and are 0 when its arrays
         // are null, so these lengths must match what the sender assumed. With flag bit 1 set this
         // block changes nothing; bits 2, 4 and 8 each select an array to read.
         if ((mask & 262144) != 0) {
            int modelCount = npc.definition.modelIds.length;
            int recolorCount = 0;
            if (npc.definition.recolorSrc != null) {
               recolorCount = npc.definition.recolorSrc.length;
            }

            int retextureCount = 0;
            if (npc.definition.recolorDst != null) {
               retextureCount = npc.definition.recolorDst.length;
            }

            int flags = buffer.readUnsignedByteC(-870331155);
            if (1 != (flags & 1)) {
               int[] models = null;
               if ((flags & 2) == 2) {
                  models = new int[modelCount];

                  for(int j = 0; j < modelCount; ++j) {
                     models[j] = buffer.readLargeSmart(1762235928);
                  }
               }

               short[] recolors = null;
               if (4 == (flags & 4)) {
                  recolors = new short[recolorCount];

                  for(int j = 0; j < recolorCount; ++j) {
                     recolors[j] = (short)buffer.readUnsignedLEShortA(700253726);
                  }
               }

               short[] retextures = null;
               if ((flags & 8) == 8) {
                  retextures = new short[retextureCount];

                  for(int j = 0; j < retextureCount; ++j) {
                     retextures[j] = (short)buffer.readUnsignedLEShortA(41711893);
                  }
               }

               // Advances a shared counter to give each override a distinct key.
               long key = (NpcEntity.anim1Counter += 1021328859) * 2032891475 - 1;
               npc.modelOverrides = new AnimState(key, models, recolors, retextures);
            }
         }

         if ((mask & 16777216) != 0) {
            int id = buffer.readUnsignedLEShortA(2009076061);
            int delay = buffer.readInt1((byte)-4);
            if (65535 == id) {
               id = -1;
            }

            int settings = buffer.readUnsignedByteA(31508330);
            int height = settings & 7;
            int rotation = settings >> 3 & 15;
            if (rotation == 15) {
               rotation = -1;
            }

            int flagBit = settings >> 7 & 1;
            boolean flag = flagBit == 1;
            npc.updateSpotAnimationSlot(id, delay, height, rotation, flag, 3, 1046390595);
         }

         if ((mask & 33554432) != 0) {
            int id = buffer.readUnsignedShortA((byte)91);
            int delay = buffer.readInt2((byte)23);
            if (id == 65535) {
               id = -1;
            }

            int settings = buffer.readUnsignedByte(-700559597);
            int height = settings & 7;
            int rotation = settings >> 3 & 15;
            if (rotation == 15) {
               rotation = -1;
            }

            int flagBit = settings >> 7 & 1;
            boolean flag = 1 == flagBit;
            npc.updateSpotAnimationSlot(id, delay, height, rotation, flag, 2, -1125837298);
         }

         // Read after the model override at 262144 and before the one at 512, so only the later
         // block applies against the new definition's counts. The two booleans tell setDefinition
         // whether the name and size blocks are absent from this same update.
         if ((mask & 32) != 0) {
            if (npc.definition.hasFlag(253006150)) {
               ColourTable.reset(npc, -1072313075);
            }

            npc.setDefinition(ObjectMode.definitionLoader.getDefinition(buffer.readLargeSmart(2140695000), 1434645844), (mask & 1048576) == 0, (mask & 8388608) == 0, (byte)0);
            npc.setRadius(npc.definition.size * -1520573515, 560333820);
            // Turn rate is derived from the new definition's footprint size, so it is recomputed
            // on every transform.
            npc.turnRate = (1966949725 * npc.definition.footprintSize << 3) * 1290726741;
            if (npc.definition.hasFlag(1369224937)) {
               ScriptOps3.addSceneObject(npc.plane, npc.pathX[0], npc.pathY[0], 0, null, npc, null, -1077310541);
            }
         }

         if ((mask & 512) != 0) {
            int modelCount = npc.definition.modelIds.length;
            int recolorCount = 0;
            if (npc.definition.recolorSrc != null) {
               recolorCount = npc.definition.recolorSrc.length;
            }

            int retextureCount = 0;
            if (npc.definition.recolorDst != null) {
               retextureCount = npc.definition.recolorDst.length;
            }

            int flags = buffer.readUnsignedByteS(-958152028);
            // Unlike the 262144 block, flag bit 1 here clears any existing override.
            if ((flags & 1) == 1) {
               npc.modelOverrides = null;
            } else {
               int[] models = null;
               if (2 == (flags & 2)) {
                  models = new int[modelCount];

                  for(int j = 0; j < modelCount; ++j) {
                     models[j] = buffer.readLargeSmart(1952209680);
                  }
               }

               short[] recolors = null;
               if ((flags & 4) == 4) {
                  recolors = new short[recolorCount];

                  for(int j = 0; j < recolorCount; ++j) {
                     recolors[j] = (short)buffer.readUnsignedShortA((byte)80);
                  }
               }

               short[] retextures = null;
               if ((flags & 8) == 8) {
                  retextures = new short[retextureCount];

                  for(int j = 0; j < retextureCount; ++j) {
                     retextures[j] = (short)buffer.readUnsignedShort(-937710807);
                  }
               }

               long key = (NpcEntity.anim2Counter += 2106894213) * 1092172109 - 1;
               AnimState animState = new AnimState(key, models, recolors, retextures);
               npc.modelOverrides = animState;
            }
         }

         if ((mask & 2048) != 0) {
            int count = buffer.readUnsignedByte(-700559597);
            int[] ids = new int[count];
            int[] delays = new int[count];

            for(int j = 0; j < count; ++j) {
               // Each id takes one unsigned short, or two when the marker bits are set.
               int high = buffer.readUnsignedShortA((byte)48);
               // both top bits set means the id continues in a second short
               if ((high & 0xc000) == 49152) {
                  int low = buffer.readUnsignedShortA((byte)17);
                  // E.g. high 0xC001 and low 0x0002 give 0xC0010002; the marker bits stay in the
                  // id.
                  ids[j] = high << 16 | low;
               } else {
                  ids[j] = high;
               }

               delays[j] = buffer.readUnsignedShort(-937710807);
            }

            npc.setHitMasksAlt4Alt(ids, delays, (short)4816);
         }

         if ((mask & 1) != 0) {
            // Shows the string as the NPC's overhead chat, with both extra arguments fixed at 0.
            npc.showChatMessage(buffer.readString((byte)-20), 0, 0, (byte)-18);
         }

         if ((mask & 524288) != 0) {
            int count = buffer.buffer[(buffer.position += 1385214721) * -543666943 - 1] & 255;

            for(int j = 0; j < count; ++j) {
               int typeId = buffer.readUnsignedByte(-700559597);
               ArrayType type = (ArrayType)ArrayLookup.lookup(ArrayType.getAll((byte)-18), typeId, (byte)16);
               IntObjectPair pair = ClientStateHelper.valueDecoder.decodeValue(buffer, type, (byte)0);
               npc.attributes.put(-917776691 * pair.tag, pair.value, (byte)-70);
            }
         }

         if ((mask & 8388608) != 0) {
            npc.sizeOverride = buffer.readUnsignedLEShortA(2102008130) * -1638942093;
            // 65535 restores the definition's own size rather than storing an override.
            if (1836612283 * npc.sizeOverride == 65535) {
               npc.sizeOverride = npc.definition.size * 668221187;
            }
         }
      }

   }

   /**
    * Returns true only for types 2, 8, 15, 16, 17, 58 and 59, and false for every other value.
    */
   static boolean isSpecialType(int type, short guard) {
      return 59 != type && 2 != type && 8 != type && 17 != type && 15 != type && 16 != type && 58 != type ? false : true;
   }

}
