/*
 * Decodes a versioned, compressed table of groups and their files into per-group arrays indexed by
 * group id, and also holds static script, string-ordering and network helpers. The constructor
 * checks the raw bytes against an expected hash value and an optional 64-byte digest before
 * calling decodeTable. parseTable and readTableCopy read the same layout without filling present.
 * Each of the three readers consumes one RS2Buffer strictly in order, so every section depends on
 * the counts and group ids read before it. Two script operations read ints from
 * ScriptState.intStack, compareCollated orders strings for a Language, and sendPendingPackets
 * queues keep-alive packets on packet contexts.
 */
import java.io.IOException;

public class GroupedIntTable {
   /** The archive the definitions loading stage opens for the grouped tables. */
   static CacheIndex groupedTableIndex;


   /**
    * Per-group int from the section after the 64-byte blocks, indexed by group id.
    */
   int[] values;
   /**
    * Built from keys only when flag bit 0 is set; it is never assigned otherwise.
    */
   ArrayUtil valueIndex;
   /**
    * Digest of the raw data, computed by the constructor only when an expected digest is given.
    */
   byte[] hashCheck;
   /**
    * Set by the constructor from ObjectMode.hashBytes over the raw, still-compressed bytes, and
    * checked against expectedCrc.
    */
   int crc;
   int groupCount;
   /**
    * Listed group ids in stored order, rebuilt from deltas; these are the indices used into every
    * per-group array.
    */
   int[] groupIds;
   /**
    * Per-group key, with -1 at group ids in range that are not listed; present only when flag bit
    * 0 is set.
    */
   int[] keys;
   static final int formatVersionLimit = 7;
   int capacity;
   /**
    * Per-group int from the section right after the keys.
    */
   int[] recordIds;
   int revision;
   /**
    * Highest file id in each group plus one; a group with no files gets 0 because maxFileId starts
    * at -1.
    */
   int[] fileCapacities;
   /**
    * One 64-byte block per listed group, only when flag bit 1 is set.
    */
   byte[][] byteData;
   /**
    * File ids of each group, or null when the file count equals the highest id plus one, in which
    * case positions stand for ids.
    */
   int[][] fileIds;
   /**
    * Per-group int per file id, with -1 at unused file ids; only when flag bit 0 is set.
    */
   int[][] fileValues;
   /**
    * One ArrayUtil per listed group, built over that group's fileValues.
    */
   ArrayUtil[] fileLookups;
   /**
    * Number of files listed for each group.
    */
   int[] fileCounts;
   // One byte per group id: 1 when the group is listed, 0 otherwise.
   byte[] present;
   public static CacheIndex cacheIndex;
   static int pendingCount;

   /**
    * Decompresses the input with DisplayMode2.decompress, then reads the header and the per-group
    * sections into this object's fields.
    */
   void parseTable(byte[] data) {
      RS2Buffer buffer = new RS2Buffer(DisplayMode2.decompress(data, 270266607));
      int version = buffer.readUnsignedByte(-700559597);
      // Only format versions 5 to 7 are accepted; any other version throws RuntimeException before
      // a field is changed.
      if(version >= 5 && version <= 7) {
         // Version 5 has no revision field, so revision is reset to 0 instead of keeping a value
         // from an earlier read.
         if(version >= 6) {
            this.revision = buffer.readInt_(770260331) * -836715705;
         } else {
            this.revision = 0;
         }

         // Bit 0 of flags enables the key sections and bit 1 the 64-byte blocks; other bits are
         // ignored.
         int flags = buffer.readUnsignedByte(-700559597);
         boolean hasKeys = (flags & 1) != 0;
         boolean hasByteData = (flags & 2) != 0;
         // Version 7 stores counts and deltas as smarts, older versions as unsigned shorts; the
         // rest of the layout is the same.
         if(version >= 7) {
            this.groupCount = buffer.readSmart(1445615544) * 1884476589;
         } else {
            this.groupCount = buffer.readUnsignedShort(-937710807) * 1884476589;
         }

         int lastGroupId = 0;
         int maxGroupId = -1;
         this.groupIds = new int[383364901 * this.groupCount];
         int i;
         // group ids are stored as deltas from the previous id
         if(version >= 7) {
            // Example: deltas 0, 2, 3 give ids 0, 2, 5, so maxGroupId becomes 5 and slots 1, 3 and
            // 4 of each per-group array stay unused.
            for(i = 0; i < this.groupCount * 383364901; ++i) {
               this.groupIds[i] = lastGroupId += buffer.readSmart(1255319528);
               if(this.groupIds[i] > maxGroupId) {
                  maxGroupId = this.groupIds[i];
               }
            }
         } else {
            for(i = 0; i < this.groupCount * 383364901; ++i) {
               this.groupIds[i] = lastGroupId += buffer.readUnsignedShort(-937710807);
               if(this.groupIds[i] > maxGroupId) {
                  maxGroupId = this.groupIds[i];
               }
            }
         }

         // Sized from maxGroupId rather than groupCount because every per-group array is indexed
         // directly by group id.
         this.capacity = 1037522135 * (maxGroupId + 1);
         this.recordIds = new int[this.capacity * 1038147303];
         if(hasByteData) {
            this.byteData = new byte[this.capacity * 1038147303][];
         }

         this.values = new int[this.capacity * 1038147303];
         this.fileCounts = new int[this.capacity * 1038147303];
         this.fileIds = new int[this.capacity * 1038147303][];
         this.fileCapacities = new int[this.capacity * 1038147303];
         if(hasKeys) {
            this.keys = new int[this.capacity * 1038147303];

            // -1 marks group ids that the table does not list, so they differ from a stored key of
            // 0.
            for(i = 0; i < this.capacity * 1038147303; ++i) {
               this.keys[i] = -1;
            }

            // Sections follow in fixed order: keys, record ids, 64-byte blocks, values, file
            // counts, file ids, file keys, each with one entry per listed group in groupIds order;
            // reading them in any other order would misalign the buffer.
            for(i = 0; i < this.groupCount * 383364901; ++i) {
               this.keys[this.groupIds[i]] = buffer.readInt_(667618128);
            }

            this.valueIndex = new ArrayUtil(this.keys);
         }

         for(i = 0; i < this.groupCount * 383364901; ++i) {
            this.recordIds[this.groupIds[i]] = buffer.readInt_(1647393244);
         }

         if(hasByteData) {
            for(i = 0; i < this.groupCount * 383364901; ++i) {
               // The block length is fixed at 64 bytes; the table stores no length for it.
               byte[] bytes = new byte[64];
               buffer.readBytes(bytes, 0, bytes.length, 1385214721);
               this.byteData[this.groupIds[i]] = bytes;
            }
         }

         for(i = 0; i < this.groupCount * 383364901; ++i) {
            this.values[this.groupIds[i]] = buffer.readInt_(1684212074);
         }

         int[] list;
         int fileId;
         int maxFileId;
         if(version >= 7) {
            // All file counts are read before any file ids because the id lists below are sized
            // from them.
            for(i = 0; i < this.groupCount * 383364901; ++i) {
               this.fileCounts[this.groupIds[i]] = buffer.readSmart(-1918083967);
            }

            for(i = 0; i < this.groupCount * 383364901; ++i) {
               int groupId = this.groupIds[i];
               // File ids are delta-coded from 0 and restart for each group.
               list = this.fileIds[groupId] = new int[this.fileCounts[groupId]];
               fileId = 0;
               maxFileId = -1;

               for(int j = 0; j < list.length; ++j) {
                  list[j] = fileId += buffer.readSmart(1158795039);
                  if(list[j] > maxFileId) {
                     maxFileId = list[j];
                  }
               }

               // Example: deltas 0, 1, 1 give ids 0, 1, 2, capacity 3 and length 3, so the list is
               // dropped; deltas 0, 4 give ids 0, 4 and capacity 5, so the list is kept.
               this.fileCapacities[groupId] = maxFileId + 1;
               // contiguous file ids need no explicit list
               if(list.length == maxFileId + 1) {
                  this.fileIds[groupId] = null;
               }
            }
         } else {
            // Same as the branch above, with unsigned shorts in place of smarts.
            for(i = 0; i < this.groupCount * 383364901; ++i) {
               this.fileCounts[this.groupIds[i]] = buffer.readUnsignedShort(-937710807);
            }

            for(i = 0; i < this.groupCount * 383364901; ++i) {
               int groupId = this.groupIds[i];
               list = this.fileIds[groupId] = new int[this.fileCounts[groupId]];
               fileId = 0;
               maxFileId = -1;

               for(int j = 0; j < list.length; ++j) {
                  list[j] = fileId += buffer.readUnsignedShort(-937710807);
                  if(list[j] > maxFileId) {
                     maxFileId = list[j];
                  }
               }

               this.fileCapacities[groupId] = maxFileId + 1;
               if(maxFileId + 1 == list.length) {
                  this.fileIds[groupId] = null;
               }
            }
         }

         if(hasKeys) {
            // Outer arrays are indexed by group id; with no groups maxGroupId stays -1 and both
            // have length 0.
            this.fileValues = new int[maxGroupId + 1][];
            this.fileLookups = new ArrayUtil[maxGroupId + 1];

            for(i = 0; i < this.groupCount * 383364901; ++i) {
               int groupId = this.groupIds[i];
               // Indexed by file id and sized by fileCapacities, so ids skipped by a sparse list
               // keep -1.
               list = this.fileValues[groupId] = new int[this.fileCapacities[groupId]];

               int j;
               for(j = 0; j < list.length; ++j) {
                  list[j] = -1;
               }

               for(j = 0; j < this.fileCounts[groupId]; ++j) {
                  int index;
                  // A null fileIds entry means the list was dropped above, so the position j is
                  // used as the file id.
                  if(this.fileIds[groupId] != null) {
                     index = this.fileIds[groupId][j];
                  } else {
                     index = j;
                  }

                  list[index] = buffer.readInt_(-1182242952);
               }

               // Built only after every value of this group has been stored.
               this.fileLookups[groupId] = new ArrayUtil(this.fileValues[groupId]);
            }

         }
      } else {
         throw new RuntimeException();
      }
   }

   /**
    * Reads the same layout with the same checks as parseTable; it differs only in also filling
    * present.
    */
   void decodeTable(byte[] data, int opaque) {
      RS2Buffer buffer = new RS2Buffer(DisplayMode2.decompress(data, 330327228));
      int version = buffer.readUnsignedByte(-700559597);
      if(version >= 5 && version <= 7) {
         if(version >= 6) {
            this.revision = buffer.readInt_(-173449858) * -836715705;
         } else {
            this.revision = 0;
         }

         int flags = buffer.readUnsignedByte(-700559597);
         boolean hasKeys = (flags & 1) != 0;
         boolean hasByteData = (flags & 2) != 0;
         if(version >= 7) {
            this.groupCount = buffer.readSmart(-192039437) * 1884476589;
         } else {
            this.groupCount = buffer.readUnsignedShort(-937710807) * 1884476589;
         }

         int lastGroupId = 0;
         int maxGroupId = -1;
         this.groupIds = new int[383364901 * this.groupCount];
         int i;
         // group ids are stored as deltas from the previous id
         if(version >= 7) {
            for(i = 0; i < this.groupCount * 383364901; ++i) {
               this.groupIds[i] = lastGroupId += buffer.readSmart(-1839141144);
               if(this.groupIds[i] > maxGroupId) {
                  maxGroupId = this.groupIds[i];
               }
            }
         } else {
            for(i = 0; i < this.groupCount * 383364901; ++i) {
               this.groupIds[i] = lastGroupId += buffer.readUnsignedShort(-937710807);
               if(this.groupIds[i] > maxGroupId) {
                  maxGroupId = this.groupIds[i];
               }
            }
         }

         this.capacity = 1037522135 * (maxGroupId + 1);
         this.recordIds = new int[this.capacity * 1038147303];
         if(hasByteData) {
            this.byteData = new byte[this.capacity * 1038147303][];
         }

         this.values = new int[this.capacity * 1038147303];
         this.fileCounts = new int[this.capacity * 1038147303];
         this.fileIds = new int[this.capacity * 1038147303][];
         this.fileCapacities = new int[this.capacity * 1038147303];
         // Allocated fresh on each call and filled before the key section; it reads nothing from
         // the buffer.
         this.present = new byte[this.capacity * 1038147303];

         for(i = 0; i < this.groupCount * 383364901; ++i) {
            this.present[this.groupIds[i]] = 1;
         }

         if(hasKeys) {
            this.keys = new int[this.capacity * 1038147303];

            for(i = 0; i < this.capacity * 1038147303; ++i) {
               this.keys[i] = -1;
            }

            for(i = 0; i < this.groupCount * 383364901; ++i) {
               // The first section after the group ids, read in groupIds order like every later
               // section.
               this.keys[this.groupIds[i]] = buffer.readInt_(-288262968);
            }

            this.valueIndex = new ArrayUtil(this.keys);
         }

         for(i = 0; i < this.groupCount * 383364901; ++i) {
            this.recordIds[this.groupIds[i]] = buffer.readInt_(1274428700);
         }

         if(hasByteData) {
            for(i = 0; i < this.groupCount * 383364901; ++i) {
               byte[] bytes = new byte[64];
               buffer.readBytes(bytes, 0, bytes.length, 1385214721);
               this.byteData[this.groupIds[i]] = bytes;
            }
         }

         for(i = 0; i < this.groupCount * 383364901; ++i) {
            this.values[this.groupIds[i]] = buffer.readInt_(-602953938);
         }

         int[] list;
         int fileId;
         int maxFileId;
         if(version >= 7) {
            for(i = 0; i < this.groupCount * 383364901; ++i) {
               this.fileCounts[this.groupIds[i]] = buffer.readSmart(620842493);
            }

            for(i = 0; i < this.groupCount * 383364901; ++i) {
               int groupId = this.groupIds[i];
               list = this.fileIds[groupId] = new int[this.fileCounts[groupId]];
               fileId = 0;
               maxFileId = -1;

               for(int j = 0; j < list.length; ++j) {
                  // Same per-group delta coding as in parseTable, restarting at 0 for each group.
                  list[j] = fileId += buffer.readSmart(1609884324);
                  if(list[j] > maxFileId) {
                     maxFileId = list[j];
                  }
               }

               this.fileCapacities[groupId] = maxFileId + 1;
               // contiguous file ids need no explicit list
               if(list.length == maxFileId + 1) {
                  this.fileIds[groupId] = null;
               }
            }
         } else {
            for(i = 0; i < this.groupCount * 383364901; ++i) {
               this.fileCounts[this.groupIds[i]] = buffer.readUnsignedShort(-937710807);
            }

            for(i = 0; i < this.groupCount * 383364901; ++i) {
               int groupId = this.groupIds[i];
               list = this.fileIds[groupId] = new int[this.fileCounts[groupId]];
               fileId = 0;
               maxFileId = -1;

               for(int j = 0; j < list.length; ++j) {
                  list[j] = fileId += buffer.readUnsignedShort(-937710807);
                  if(list[j] > maxFileId) {
                     maxFileId = list[j];
                  }
               }

               this.fileCapacities[groupId] = maxFileId + 1;
               if(maxFileId + 1 == list.length) {
                  this.fileIds[groupId] = null;
               }
            }
         }

         if(hasKeys) {
            this.fileValues = new int[maxGroupId + 1][];
            this.fileLookups = new ArrayUtil[maxGroupId + 1];

            for(i = 0; i < this.groupCount * 383364901; ++i) {
               int groupId = this.groupIds[i];
               // Unlisted file ids in a sparse group keep -1 here, as in parseTable.
               list = this.fileValues[groupId] = new int[this.fileCapacities[groupId]];

               int j;
               for(j = 0; j < list.length; ++j) {
                  list[j] = -1;
               }

               for(j = 0; j < this.fileCounts[groupId]; ++j) {
                  int index;
                  if(this.fileIds[groupId] != null) {
                     index = this.fileIds[groupId][j];
                  } else {
                     index = j;
                  }

                  list[index] = buffer.readInt_(-418062666);
               }

               this.fileLookups[groupId] = new ArrayUtil(this.fileValues[groupId]);
            }

         }
      } else {
         throw new RuntimeException();
      }
   }

   GroupedIntTable(byte[] data, int expectedCrc, byte[] expectedHash) {
      // The hash covers the whole input array, before decompression.
      this.crc = ObjectMode.hashBytes(data, data.length, -1998914351) * -1355498871;
      // A mismatch throws RuntimeException before decoding, so no table field other than crc is
      // filled.
      if(expectedCrc != this.crc * -1337795655) {
         throw new RuntimeException();
      } else {
         if(expectedHash != null) {
            // Only a 64-byte expected digest is accepted; a null one skips the digest check
            // entirely.
            if(64 != expectedHash.length) {
               throw new RuntimeException();
            }

            this.hashCheck = Digests.computeHash(data, 0, data.length, 1701348057);

            // Compared byte by byte; the first differing byte throws.
            for(int i = 0; i < 64; ++i) {
               if(this.hashCheck[i] != expectedHash[i]) {
                  throw new RuntimeException();
               }
            }
         }

         // decodeTable rather than parseTable, so present is filled as well.
         this.decodeTable(data, -39249955);
      }
   }

   /**
    * Reads the same layout into the same fields as parseTable; present is left as it was.
    */
   void readTableCopy(byte[] data) {
      RS2Buffer buffer = new RS2Buffer(DisplayMode2.decompress(data, 859746332));
      int version = buffer.readUnsignedByte(-700559597);
      // Versions outside 5 to 7 throw RuntimeException here too.
      if(version >= 5 && version <= 7) {
         if(version >= 6) {
            this.revision = buffer.readInt_(-154490138) * -836715705;
         } else {
            this.revision = 0;
         }

         int flags = buffer.readUnsignedByte(-700559597);
         boolean hasKeys = (flags & 1) != 0;
         boolean hasByteData = (flags & 2) != 0;
         if(version >= 7) {
            this.groupCount = buffer.readSmart(-1684351849) * 1884476589;
         } else {
            this.groupCount = buffer.readUnsignedShort(-937710807) * 1884476589;
         }

         int lastGroupId = 0;
         int maxGroupId = -1;
         this.groupIds = new int[383364901 * this.groupCount];
         int i;
         // group ids are stored as deltas from the previous id
         if(version >= 7) {
            for(i = 0; i < this.groupCount * 383364901; ++i) {
               this.groupIds[i] = lastGroupId += buffer.readSmart(-49916231);
               if(this.groupIds[i] > maxGroupId) {
                  maxGroupId = this.groupIds[i];
               }
            }
         } else {
            for(i = 0; i < this.groupCount * 383364901; ++i) {
               this.groupIds[i] = lastGroupId += buffer.readUnsignedShort(-937710807);
               if(this.groupIds[i] > maxGroupId) {
                  maxGroupId = this.groupIds[i];
               }
            }
         }

         this.capacity = 1037522135 * (maxGroupId + 1);
         this.recordIds = new int[this.capacity * 1038147303];
         if(hasByteData) {
            this.byteData = new byte[this.capacity * 1038147303][];
         }

         this.values = new int[this.capacity * 1038147303];
         this.fileCounts = new int[this.capacity * 1038147303];
         this.fileIds = new int[this.capacity * 1038147303][];
         this.fileCapacities = new int[this.capacity * 1038147303];
         if(hasKeys) {
            this.keys = new int[this.capacity * 1038147303];

            for(i = 0; i < this.capacity * 1038147303; ++i) {
               this.keys[i] = -1;
            }

            for(i = 0; i < this.groupCount * 383364901; ++i) {
               this.keys[this.groupIds[i]] = buffer.readInt_(-1899672030);
            }

            this.valueIndex = new ArrayUtil(this.keys);
         }

         for(i = 0; i < this.groupCount * 383364901; ++i) {
            this.recordIds[this.groupIds[i]] = buffer.readInt_(767980106);
         }

         if(hasByteData) {
            for(i = 0; i < this.groupCount * 383364901; ++i) {
               byte[] bytes = new byte[64];
               buffer.readBytes(bytes, 0, bytes.length, 1385214721);
               this.byteData[this.groupIds[i]] = bytes;
            }
         }

         for(i = 0; i < this.groupCount * 383364901; ++i) {
            this.values[this.groupIds[i]] = buffer.readInt_(-414614910);
         }

         int[] list;
         int fileId;
         int maxFileId;
         if(version >= 7) {
            for(i = 0; i < this.groupCount * 383364901; ++i) {
               this.fileCounts[this.groupIds[i]] = buffer.readSmart(30008249);
            }

            for(i = 0; i < this.groupCount * 383364901; ++i) {
               int groupId = this.groupIds[i];
               list = this.fileIds[groupId] = new int[this.fileCounts[groupId]];
               fileId = 0;
               maxFileId = -1;

               for(int j = 0; j < list.length; ++j) {
                  // File ids again restart from 0 for each group and are summed from deltas.
                  list[j] = fileId += buffer.readSmart(845226226);
                  if(list[j] > maxFileId) {
                     maxFileId = list[j];
                  }
               }

               this.fileCapacities[groupId] = maxFileId + 1;
               // contiguous file ids need no explicit list
               if(list.length == maxFileId + 1) {
                  this.fileIds[groupId] = null;
               }
            }
         } else {
            for(i = 0; i < this.groupCount * 383364901; ++i) {
               this.fileCounts[this.groupIds[i]] = buffer.readUnsignedShort(-937710807);
            }

            for(i = 0; i < this.groupCount * 383364901; ++i) {
               int groupId = this.groupIds[i];
               list = this.fileIds[groupId] = new int[this.fileCounts[groupId]];
               fileId = 0;
               maxFileId = -1;

               for(int j = 0; j < list.length; ++j) {
                  list[j] = fileId += buffer.readUnsignedShort(-937710807);
                  if(list[j] > maxFileId) {
                     maxFileId = list[j];
                  }
               }

               this.fileCapacities[groupId] = maxFileId + 1;
               if(maxFileId + 1 == list.length) {
                  this.fileIds[groupId] = null;
               }
            }
         }

         if(hasKeys) {
            this.fileValues = new int[maxGroupId + 1][];
            this.fileLookups = new ArrayUtil[maxGroupId + 1];

            for(i = 0; i < this.groupCount * 383364901; ++i) {
               int groupId = this.groupIds[i];
               list = this.fileValues[groupId] = new int[this.fileCapacities[groupId]];

               int j;
               for(j = 0; j < list.length; ++j) {
                  list[j] = -1;
               }

               for(j = 0; j < this.fileCounts[groupId]; ++j) {
                  int index;
                  if(this.fileIds[groupId] != null) {
                     index = this.fileIds[groupId][j];
                  } else {
                     index = j;
                  }

                  // Stored at the file id, or at position j when the group's id list was dropped.
                  list[index] = buffer.readInt_(-878156692);
               }

               this.fileLookups[groupId] = new ArrayUtil(this.fileValues[groupId]);
            }

         }
      } else {
         throw new RuntimeException();
      }
   }

   /**
    * Takes a component id from the int stack, looks up its widget and its group, and passes both
    * with the state to Descriptor.execute.
    */
   static final void executeSceneOp(ScriptState state, int opaque) {
      int componentId = state.intStack[(state.stackPointer -= 98312473) * -937710807];
      ObjectDefinition widget = ComponentScripts.getWidget(componentId, -281523636);
      // The top 16 bits of the id select the group: 0x00050003 uses widgetGroups[5].
      WidgetGroup group = CameraManager.widgetGroups[componentId >> 16];
      Descriptor.execute(widget, group, state, -1126670665);
   }

   /**
    * Reads seven ints from the int stack and, when route and slot are in range, stores a start and
    * an end point for that route.
    */
   static final void setPathBlocks(ScriptState state, int opaque) {
      state.stackPointer -= 688187311;
      int route = state.intStack[state.stackPointer * -937710807];
      // The index is doubled because each one owns two adjacent slots: the start at 2*index and
      // the end at 2*index+1.
      int index = state.intStack[-937710807 * state.stackPointer + 1] << 1;
      int startCoord = state.intStack[2 + -937710807 * state.stackPointer];
      int startHeight = state.intStack[state.stackPointer * -937710807 + 3];
      int endCoord = state.intStack[-937710807 * state.stackPointer + 4];
      int endHeight = state.intStack[5 + state.stackPointer * -937710807];
      int attribute = state.intStack[state.stackPointer * -937710807 + 6];
      // Only routes 0 and 1 are accepted, and nothing is written when that route's array is null
      // or the slot is out of range; the stack pointer has still moved past the seven arguments.
      if(route >= 0 && route < 2 && client.pathPoints[route] != null && index >= 0 && index < client.pathPoints[route].length) {
         // packed coords hold x in bits 14-27 and y in bits 0-13
         client.pathPoints[route][index] = new int[]{(startCoord >> 14 & 16383) << 9, startHeight << 2, (startCoord & 16383) << 9, attribute};
         // Example for either point: a coord of (3 << 14) | 5 gives x 3 and y 5, stored as 1536
         // and 2560, and height 10 becomes 40; only the start point carries attribute.
         client.pathPoints[route][index + 1] = new int[]{(endCoord >> 14 & 16383) << 9, endHeight << 2, (endCoord & 16383) << 9};
      }

   }

   /**
    * Returns a negative, zero or positive value like a comparator, in three passes: normalized
    * case-insensitive, raw case-insensitive, then length and exact characters.
    */
   public static int compareCollated(CharSequence first, CharSequence second, Language language, int opaque) {
      int firstLength = first.length();
      int secondLength = second.length();
      int firstPos = 0;
      int secondPos = 0;
      char pendingFirst = 0;
      char pendingSecond = 0;

      // a pending base character counts as one extra position still to be compared
      while(firstPos - pendingFirst < firstLength || secondPos - pendingSecond < secondLength) {
         // The first string ran out while the second still has characters, so it orders first.
         if(firstPos - pendingFirst >= firstLength) {
            return -1;
         }

         if(secondPos - pendingSecond >= secondLength) {
            return 1;
         }

         char firstChar;
         // A pending second letter from the previous step is compared before the next stored
         // character is taken.
         if(pendingFirst != 0) {
            firstChar = pendingFirst;
         } else {
            firstChar = first.charAt(firstPos++);
         }

         char secondChar;
         if(pendingSecond != 0) {
            secondChar = pendingSecond;
         } else {
            secondChar = second.charAt(secondPos++);
         }

         // Tails come from the chars before normalization; a tail letter has no tail itself, so
         // pending clears after one use. Example: for "ßa" against "ssa", ß in normalized form
         // meets the first s, then its pending s meets the second s.
         pendingFirst = ligatureTail(firstChar);
         pendingSecond = ligatureTail(secondChar);
         firstChar = MachineInfo.normalizeChar(firstChar, language, 16777472);
         secondChar = MachineInfo.normalizeChar(secondChar, language, 16777472);
         // Differing chars still count as equal when their upper or lower cases match; otherwise
         // the result is the difference of collation keys, not just -1 or 1.
         if(secondChar != firstChar && Character.toUpperCase(firstChar) != Character.toUpperCase(secondChar)) {
            firstChar = Character.toLowerCase(firstChar);
            secondChar = Character.toLowerCase(secondChar);
            if(secondChar != firstChar) {
               return ByteReader.getCharCollationKey(firstChar, language, (byte) -62) - ByteReader.getCharCollationKey(secondChar, language, (byte) -55);
            }
         }
      }

      // Reached only when the first pass found no difference; this pass skips normalization and
      // ligatures.
      int minLength = Math.min(firstLength, secondLength);

      int i;
      for(i = 0; i < minLength; ++i) {
         // Language.REVERSED compares from the end of each string towards the front.
         if(language == Language.REVERSED) {
            firstPos = firstLength - 1 - i;
            secondPos = secondLength - 1 - i;
         } else {
            secondPos = i;
            firstPos = i;
         }

         char firstChar = first.charAt(firstPos);
         char secondChar = second.charAt(secondPos);
         if(secondChar != firstChar && Character.toUpperCase(firstChar) != Character.toUpperCase(secondChar)) {
            firstChar = Character.toLowerCase(firstChar);
            secondChar = Character.toLowerCase(secondChar);
            if(secondChar != firstChar) {
               return ByteReader.getCharCollationKey(firstChar, language, (byte) -11) - ByteReader.getCharCollationKey(secondChar, language, (byte) -39);
            }
         }
      }

      // Lengths can still differ here when a ligature matched two letters, as with a one-char
      // ligature against its two-letter spelling; then the shorter string orders first.
      int lengthDiff = firstLength - secondLength;
      if(lengthDiff != 0) {
         return lengthDiff;
      } else {
         // Final tie-break is case-sensitive and always front to back: "Abc" against "abc" differs
         // at index 0.
         for(int j = 0; j < minLength; ++j) {
            char firstChar = first.charAt(j);
            char secondChar = second.charAt(j);
            if(firstChar != secondChar) {
               return ByteReader.getCharCollationKey(firstChar, language, (byte) 47) - ByteReader.getCharCollationKey(secondChar, language, (byte) 25);
            }
         }

         return 0;
      }
   }

   /**
    * Refreshes flags, then, only while the game state counts as ready, queues a keep-alive on
    * packet contexts and flushes them.
    */
   public static void sendPendingPackets(boolean force, int opaque) {
      FlagConstantsG.refreshFlags(-1751644479);
      if(ConnectionManager.isReady(1881519639 * client.gameState, 231535812)) {
         PacketContext[] contexts = client.packetContexts;

         for(int i = 0; i < contexts.length; ++i) {
            PacketContext context = contexts[i];
            context.flushedCount += 591371989;
            // Unless force is set, a context whose counter is still below 50 ends the whole call,
            // so later contexts and the closing refreshFlags are skipped this time.
            if(-140596611 * context.flushedCount < 50 && !force) {
               return;
            }

            // The counter is reset whenever a keep-alive is due, whether or not one is sent.
            context.flushedCount = 0;
            // A context that has failed once keeps ioError set and gets no more keep-alives here.
            if(!context.ioError && context.getStream((byte) -75) != null) {
               // The packet is built with the context's isaac, buffered, then flushed with the
               // rest of the queue.
               OutgoingPacket packet = WorldRenderer.createOutgoingPacket(OutgoingOpcode.KEEP_ALIVE, context.isaac, (byte) 1);
               context.enqueueBuffered(packet, (byte) -10);

               try {
                  context.flushPacketsC((byte) 15);
               } catch (IOException ex) {
                  // The IOException is not rethrown; it only marks the context.
                  context.ioError = true;
               }
            }
         }

         FlagConstantsG.refreshFlags(-1272462546);
      }
   }

   /**
    * The second letter of a character that compares as two (normalizeChar gives the first): E for
    * the AE and OE ligatures, s for the sharp s; 0 for every other character.
    */
   static char ligatureTail(char c) {
      if (c == '\u00c6' || c == '\u0152') {
         return 'E';
      }
      if (c == '\u00e6' || c == '\u0153') {
         return 'e';
      }
      return c == '\u00df' ? 's' : 0;
   }
}
