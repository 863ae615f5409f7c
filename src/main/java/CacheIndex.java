/**
 * Serves the groups and files of one cache archive on demand. An index fetched lazily from the
 * AbstractCache sizes two per-group tables: one holds each group's stored block, the other holds
 * the files decoded from that block. A file request first checks ids against the index and makes
 * sure the group block is held. It then deciphers the block when non-zero keys are given, unpacks
 * the container (stored, bzip2 or the shared Decompressor) and splits it into files using the size
 * trailer at its end; the encoding fixed at construction decides whether decoded files stay
 * cached, are released after one read, or only the asked-for file is decoded. Name lookups
 * lowercase and hash the name and resolve it through the index's value tables, while the progress
 * methods average per-group percentages. The class also holds static helpers that pop and push
 * values on a ScriptState stack, ease the camera toward its anchor, and forward a search.
 */
public final class CacheIndex {

   /**
    * Null until ensureIndexLoaded gets an index from the cache. Its capacity sizes groupData and
    * fileData, and its fileCapacities, fileCounts, fileIds and name tables drive every lookup
    * below.
    */
   GroupedIntTable indexData = null;
   /**
    * When set, group blocks are stored as getBlock returns them and are dropped once unpacked;
    * when clear, they are wrapped by Node.wrap and kept after unpacking.
    */
   boolean rawMode;
   static final int ENCODING_NONE = 0;
   /**
    * A single instance shared by every CacheIndex; the decompress methods lock on it around each
    * use.
    */
   static Decompressor decompressor = new Decompressor();
   static final int ENCODING_SINGLE = 1;
   static final int ENCODING_ZERO = 0;
   public static final int ENCODING_GROUPED = 1;
   public static final int ENCODING_INTERLEAVED = 2;
   // stored scaled by a multiplier; the real value is encoding * 1638712827
   int encoding;
   /**
    * Supplies the index (getIndex), the group blocks (getBlock) and the per-group figure that
    * getGroupProgress reports (getFileVersion); deleteGroup calls its setEntryCount.
    */
   AbstractCache cache;
   /**
    * Static, so it applies to all instances: when set, the validity checks throw
    * IllegalArgumentException naming the rejected ids instead of returning false.
    */
   static boolean strictChecks = false;
   /**
    * Held in scaled form. Zero means the decompress methods put no cap on container lengths; any
    * other value bounds both the compressed and the uncompressed length.
    */
   static int maxContainerSize = 0;
   /**
    * Indexed by group id. A null slot means the block has not arrived yet, or that raw mode
    * dropped it after unpacking.
    */
   Object[] groupData;
   /**
    * Per group, an array sized by that group's fileCapacities entry. A slot holds the decoded file
    * (wrapped under encoding 0, plain bytes otherwise), or null until it is unpacked and again
    * after getFileData releases it.
    */
   Object[][] fileData;


   /**
    * Resolves the lowercased name through valueIndex and reports getGroupProgress for the id: 0
    * for an unknown name (or an exception with strictChecks), 100 once the block is held.
    */
   public int getProgressByName(String name) {
      if(!this.ensureIndexLoaded((short) 13226)) {
         return 0;
      } else {
         name = name.toLowerCase();
         int groupId = this.indexData.valueIndex.find(NameHasher.hashCharSequence(name, 459426302), (byte) 50);
         return this.getGroupProgress(groupId, 2006354648);
      }
   }

   /**
    * Fetches the index lazily. A null from the cache leaves indexData null, so the next call asks
    * again. Accessors reach this first, directly or through a validity check, and return their
    * "not ready" value (false, 0, -1 or null) while it fails.
    */
   synchronized boolean ensureIndexLoaded(short dummy) {
      if(this.indexData == null) {
         this.indexData = this.cache.getIndex(1520850706);
         if(this.indexData == null) {
            return false;
         }

         // Both tables are allocated once, together, with the same length, so any group id in
         // range for one is in range for the other.
         this.groupData = new Object[this.indexData.capacity * 1038147303];
         this.fileData = new Object[this.indexData.capacity * 1038147303][];
      }

      return true;
   }

   /**
    * Applies the same test as isGroupValid: the id must be inside fileCapacities and its slot
    * count must be non-zero. A group listed with capacity zero therefore counts as absent.
    */
   synchronized boolean isGroupIndexValid(int groupId) {
      if(!this.ensureIndexLoaded((short) 9064)) {
         return false;
      } else if(groupId < 0 || groupId >= this.indexData.fileCapacities.length || this.indexData.fileCapacities[groupId] == 0) {
         if(strictChecks) {
            throw new IllegalArgumentException(Integer.toString(groupId));
         }

         return false;
      }

      return true;
   }

   /**
    * Unlike most accessors, this throws IllegalStateException instead of returning a default while
    * the index is missing. The value is the index crc, read back from its scaled form.
    */
   public int getIndexRevision(int dummy) {
      if(!this.ensureIndexLoaded((short) 26372)) {
         throw new IllegalStateException("");
      } else {
         return this.indexData.crc * -1337795655;
      }
   }

   /**
    * Checks the file id against the group's slot count, not against the listed files, so an id in
    * a gap passes. For example, with capacity 5 and listed ids {0, 4}, id 2 passes here, and
    * getFileData later finds slot 2 empty and returns null.
    */
   synchronized boolean isFileIndexInRange(int groupId, int fileId, short dummy) {
      if(!this.ensureIndexLoaded((short) 2284)) {
         return false;
      } else if(groupId >= 0 && fileId >= 0 && groupId < this.indexData.fileCapacities.length && fileId < this.indexData.fileCapacities[groupId]) {
         return true;
      } else {
         if(strictChecks) {
            // The message carries both ids separated by a space, e.g. "3 7" for group 3, file 7.
            throw new IllegalArgumentException(new StringBuilder(String.valueOf(groupId)).append(" ").append(fileId).toString());
         }

         return false;
      }
   }

   /**
    * getBlock may return null while the group is unavailable, so callers read groupData afterwards
    * to learn whether the block arrived. loadGroupFiles reads back either stored form through
    * CameraState.toBytes.
    */
   synchronized void loadGroupData(int groupId, int dummy) {
      if(this.rawMode) {
         this.groupData[groupId] = this.cache.getBlock(groupId, -344685100);
      } else {
         this.groupData[groupId] = Node.wrap(this.cache.getBlock(groupId, -898325866), false, (byte) 124);
      }

   }

   /**
    * Hands the id to cache.setEntryCount; it leaves groupData and fileData unchanged.
    */
   void deleteGroup(int groupId, byte dummy) {
      this.cache.setEntryCount(groupId, (byte) -2);
   }

   /**
    * There are three outcomes: false for an invalid id, true when the block is already held,
    * otherwise one load attempt whose result is reported. A false answer can turn true on a later
    * call once the cache has the block.
    */
   public synchronized boolean ensureGroupLoaded(int groupId, byte dummy) {
      if(!this.isGroupValid(groupId, -796355340)) {
         return false;
      } else if(this.groupData[groupId] != null) {
         return true;
      } else {
         this.loadGroupData(groupId, -250547694);
         if(this.groupData[groupId] != null) {
            return true;
         } else {
            return false;
         }
      }
   }

   /**
    * The first loadGroupFiles call fails only when the group block is not held, because the range
    * check already proved the group valid. The block is therefore requested and the split retried
    * once, and a second failure returns null. Under encoding 0 decoded files stay cached; under 1
    * and 2 they are released after reading, so the next read unpacks again.
    */
   public synchronized byte[] getFileData(int groupId, int fileId, int[] keys, byte dummy) {
      if(!this.isFileIndexInRange(groupId, fileId, (short) -13752)) {
         return null;
      } else {
         // Stays null when the requested slot is still empty after unpacking: for example an
         // unlisted id, or under encoding 2 a file whose chunks total zero bytes. The method then
         // returns null and releases nothing.
         byte[] data = null;
         if(this.fileData[groupId] == null || this.fileData[groupId][fileId] == null) {
            boolean loaded = this.loadGroupFiles(groupId, fileId, keys, (byte) -23);
            if(!loaded) {
               this.loadGroupData(groupId, -263101500);
               loaded = this.loadGroupFiles(groupId, fileId, keys, (byte) 39);
               if(!loaded) {
                  return null;
               }
            }
         }

         if(this.fileData[groupId] == null) {
            throw new RuntimeException("");
         } else {
            if(this.fileData[groupId][fileId] != null) {
               // The stored object is read back as bytes; a null result here is reported as a
               // RuntimeException rather than returned.
               data = CameraState.toBytes(this.fileData[groupId][fileId], false, 1309883174);
               if(data == null) {
                  throw new RuntimeException("");
               }
            }

            if(data != null) {
               // Encoding 1 hands each file out once: its slot is cleared, and when the group has
               // a single slot the whole array goes too. For example, a group with capacity 1 is
               // left with fileData[groupId] null, so the next request allocates the array again.
               if(1 == this.encoding * 1638712827) {
                  this.fileData[groupId][fileId] = null;
                  if(1 == this.indexData.fileCapacities[groupId]) {
                     this.fileData[groupId] = null;
                  }
               } else if(2 == this.encoding * 1638712827) {
                  this.fileData[groupId] = null;
               }
            }

            return data;
         }
      }
   }

   /**
    * Returns true as soon as the group block is held, even if the file is not split out yet,
    * because getFileData can split it on demand. Only a missing block triggers a load request. In
    * raw mode the block is dropped after unpacking, so a released file needs a fresh block.
    */
   public synchronized boolean ensureFileLoaded(int groupId, int fileId, byte dummy) {
      if(!this.isFileIndexInRange(groupId, fileId, (short) 10006)) {
         return false;
      } else if(this.fileData[groupId] != null && this.fileData[groupId][fileId] != null) {
         return true;
      } else if(this.groupData[groupId] != null) {
         return true;
      } else {
         this.loadGroupData(groupId, 186788644);
         if(this.groupData[groupId] != null) {
            return true;
         } else {
            return false;
         }
      }
   }

   /**
    * Maps a single number to a group and a file. In an archive with one group, the id is a file in
    * group 0: fileCapacities length 1 makes isFileReady(7) check file 7 of group 0. Otherwise the
    * id is a group that must have exactly one slot, read as file 0. A valid group with more slots
    * throws RuntimeException.
    */
   public synchronized boolean isFileReady(int id, int dummy) {
      if(!this.ensureIndexLoaded((short) 13179)) {
         return false;
      } else if(1 == this.indexData.fileCapacities.length) {
         return this.ensureFileLoaded(0, id, (byte) 18);
      } else if(!this.isGroupValid(id, -283708840)) {
         return false;
      } else if(this.indexData.fileCapacities[id] == 1) {
         return this.ensureFileLoaded(id, 0, (byte) 7);
      } else {
         throw new RuntimeException();
      }
   }

   // container layout: compression type, compressed length, then the uncompressed length when compressed
   static final byte[] decompressContainer(byte[] container) {
      // Reading starts at offset 0: one unsigned byte gives the compression type, and the
      // four-byte length follows it.
      RS2Buffer buffer = new RS2Buffer(container);
      int compression = buffer.readUnsignedByte(-700559597);
      int compressedLength = buffer.readInt_(1573843732);
      // A negative length always throws. The cap applies only while maxContainerSize is non-zero;
      // with a cap of 5000, a length of 6000 throws RuntimeException before anything is allocated.
      if(compressedLength >= 0 && (-1343155703 * maxContainerSize == 0 || compressedLength <= -1343155703 * maxContainerSize)) {
         // Type 0 is stored data: the next compressedLength bytes are the payload, copied into a
         // new array.
         if(compression == 0) {
            byte[] raw = new byte[compressedLength];
            buffer.readBytes(raw, 0, compressedLength, 1385214721);
            return raw;
         } else {
            // The uncompressed length is checked against the same cap, so the output array is
            // sized only from a value that passed the check.
            int length = buffer.readInt_(1504605943);
            if(length >= 0 && (-1343155703 * maxContainerSize == 0 || length <= maxContainerSize * -1343155703)) {
               byte[] out = new byte[length];
               if(compression == 1) {
                  // At this point the header read from the container is 9 bytes: the type byte and
                  // two four-byte lengths.
                  Bzip2Decoder.decompressBlockAlt(out, length, container, compressedLength, 9);
               } else {
                  // Any type other than 0 and 1 goes to the shared decompressor, which reads the
                  // buffer from just after the header. The lock serialises its use across every
                  // CacheIndex and thread.
                  Decompressor lock = decompressor;
                  synchronized(lock) {
                     decompressor.decompressInto(buffer, out, -174097712);
                  }
               }

               return out;
            } else {
               throw new RuntimeException();
            }
         }
      } else {
         throw new RuntimeException();
      }
   }

   /**
    * Walks the group ids the index lists, not every slot. A group that fails to arrive makes the
    * result false, but the loop still requests the rest, so repeated calls fill groups in as they
    * become available.
    */
   public synchronized boolean loadAllGroups(byte dummy) {
      if(!this.ensureIndexLoaded((short) 15652)) {
         return false;
      } else {
         boolean allLoaded = true;

         for(int i = 0; i < this.indexData.groupIds.length; ++i) {
            int groupId = this.indexData.groupIds[i];
            if(this.groupData[groupId] == null) {
               this.loadGroupData(groupId, 2008899214);
               if(this.groupData[groupId] == null) {
                  allLoaded = false;
               }
            }
         }

         return allLoaded;
      }
   }

   /**
    * Returns 0 for an invalid id (an exception with strictChecks), 100 once the block is held, and
    * otherwise whatever cache.getFileVersion gives for the group.
    */
   synchronized int getGroupProgress(int groupId, int dummy) {
      return !this.isGroupValid(groupId, -1860879350)?0:(this.groupData[groupId] != null?100:this.cache.getFileVersion(groupId, -264208554));
   }

   /**
    * Averages per-group progress over the groups whose fileCounts entry is positive, as a
    * percentage rounded down. For example, three such groups at 100, 50 and 0 give total 300 and
    * done 150, so 150 * 100 / 300 = 50. With no counted groups it reports 100.
    */
   public synchronized int getOverallProgress(int dummy) {
      if(!this.ensureIndexLoaded((short) 11311)) {
         return 0;
      } else {
         int total = 0;
         int done = 0;

         int i;
         for(i = 0; i < this.groupData.length; ++i) {
            if(this.indexData.fileCounts[i] > 0) {
               total += 100;
               done += this.getGroupProgress(i, 2006354648);
            }
         }

         if(total == 0) {
            return 100;
         } else {
            // Integer division truncates: done 299 of total 300 gives 99, so 100 appears only when
            // the sum reaches the total.
            i = done * 100 / total;
            return i;
         }
      }
   }

   /**
    * Uses the same id mapping as isFileReady, but fetches the bytes without keys through
    * getFileBytes. It returns null when the index, group or file is unavailable.
    */
   public synchronized byte[] getFile(int id, int dummy) {
      if(!this.ensureIndexLoaded((short) 20670)) {
         return null;
      } else if(this.indexData.fileCapacities.length == 1) {
         return this.getFileBytes(0, id, (byte) 29);
      } else if(!this.isGroupValid(id, 14535623)) {
         return null;
      } else if(this.indexData.fileCapacities[id] == 1) {
         return this.getFileBytes(id, 0, (byte) -14);
      } else {
         throw new RuntimeException();
      }
   }

   /**
    * When the index lists no explicit ids, the files are numbered 0 to fileCounts - 1 in a new
    * array built on each call. Otherwise the index's own array is returned, so changing it changes
    * the index.
    */
   public synchronized int[] getFileIds(int groupId, int dummy) {
      if(!this.isGroupValid(groupId, -3024762)) {
         return null;
      } else {
         int[] ids = this.indexData.fileIds[groupId];
         if(ids == null) {
            ids = new int[this.indexData.fileCounts[groupId]];

            // ids[i] = i++ stores i at index i before the increment; a count of 3 gives {0, 1, 2}.
            for(int i = 0; i < ids.length; ids[i] = i++) {
               ;
            }

            return ids;
         } else {
            return ids;
         }
      }
   }

   /**
    * Returns the slot count, which is the id range and can exceed fileCounts when the listed ids
    * leave gaps. Invalid groups report 0.
    */
   public int getFileCount(int groupId, int dummy) {
      return !this.isGroupValid(groupId, -333857724)?0:this.indexData.fileCapacities[groupId];
   }

   /**
    * -1 means the index is not available yet. Otherwise the result is the number of group slots,
    * including slots whose capacity is zero.
    */
   public int getGroupCount(int dummy) {
      return !this.ensureIndexLoaded((short) 19187)?-1:this.indexData.fileCapacities.length;
   }

   /**
    * The group flag drops keys and valueIndex, and the file flag drops fileValues and fileLookups;
    * the index itself stays loaded. Name lookups read these tables, so clear them only when no
    * by-name call will follow.
    */
   public void clearCacheFlags(boolean clearGroupNames, boolean clearFileNames, int dummy) {
      if(this.ensureIndexLoaded((short) 15083)) {
         if(clearGroupNames) {
            this.indexData.keys = null;
            this.indexData.valueIndex = null;
         }

         if(clearFileNames) {
            this.indexData.fileValues = null;
            this.indexData.fileLookups = null;
         }

      }
   }

   /**
    * Returns false only for an invalid group or a missing block. True means the split was done or
    * was not needed, not that fileId is now filled: an unlisted id is never filled, and under
    * encoding 2 a zero-length file stays empty.
    */
   synchronized boolean loadGroupFiles(int groupId, int fileId, int[] keys, byte dummy) {
      if(!this.isGroupValid(groupId, -546887839)) {
         return false;
      } else if(this.groupData[groupId] == null) {
         return false;
      } else {
         // fileCount is the number of files packed in the block. The trailer holds one size per
         // file per chunk, so every offset below depends on this count matching the block.
         int fileCount = this.indexData.fileCounts[groupId];
         int[] fileIds = this.indexData.fileIds[groupId];
         // Slots are sized by fileCapacities, the id range. fileCount is fileCounts, the number
         // of files actually listed, which can be smaller.
         if(this.fileData[groupId] == null) {
            this.fileData[groupId] = new Object[this.indexData.fileCapacities[groupId]];
         }

         Object[] files = this.fileData[groupId];
         // If every listed file is already decoded, the method returns before any decipher or
         // decompress work.
         boolean complete = true;

         int i;
         for(i = 0; i < fileCount; ++i) {
            int id;
            if(fileIds == null) {
               id = i;
            } else {
               id = fileIds[i];
            }

            if(files[id] == null) {
               complete = false;
               break;
            }
         }

         if(complete) {
            return true;
         } else {
            byte[] packed;
            // Null keys or four zero words mean the block is not enciphered. Otherwise the bytes
            // are fetched with toBytes's flag set and deciphered from offset 5 to the end. Offset
            // 5 skips the type byte and the compressed length, which decompressContainer must
            // still read as written.
            if(keys == null || keys[0] == 0 && keys[1] == 0 && keys[2] == 0 && keys[3] == 0) {
               packed = CameraState.toBytes(this.groupData[groupId], false, 966751570);
            } else {
               packed = CameraState.toBytes(this.groupData[groupId], true, -118213856);
               RS2Buffer cipherBuffer = new RS2Buffer(packed);
               cipherBuffer.decipher(keys, 5, cipherBuffer.buffer.length, (byte) 118);
            }

            // decompressContainer throws RuntimeException on negative or over-cap lengths. Nothing
            // here catches it, so a bad block surfaces at the caller of getFileData.
            byte[] unpacked = decompressContainer(packed);
            // Raw mode drops the block once it is unpacked. A later split of this group then needs
            // loadGroupData again, which getFileData's retry path provides.
            if(this.rawMode) {
               this.groupData[groupId] = null;
            }

            int offset;
            // A group packing more than one file carries a size trailer. With one file, the whole
            // unpacked buffer is that file (the last branch below).
            if(fileCount > 1) {
               if(2 != this.encoding * 1638712827) {
                  // trailer: per chunk, delta-coded sizes for every file, then the chunk count in the last byte
                  offset = unpacked.length;
                  --offset;
                  // The chunk count is read unsigned, 0 to 255. Example: 2 files, 1 chunk,
                  // unpacked length 25 gives offset 24 - 1 * 2 * 4 = 16, so bytes 0..15 are file
                  // data, 16..23 are the two sizes and byte 24 is the count.
                  int chunks = unpacked[offset] & 255;
                  offset -= chunks * fileCount * 4;
                  RS2Buffer sizes = new RS2Buffer(unpacked);
                  int[] lengths = new int[fileCount];
                  // The read position is set, in its scaled form, to the start of the trailer.
                  sizes.position = offset * 1385214721;

                  int chunk;
                  int chunkSize;
                  int file;
                  // The first pass only totals each file's length. Within a chunk, each int is a
                  // delta from the previous file's chunk size, and chunkSize restarts at 0 for
                  // every chunk; the ints 10 and -4 give sizes 10 and 6.
                  for(chunk = 0; chunk < chunks; ++chunk) {
                     chunkSize = 0;

                     for(file = 0; file < fileCount; ++file) {
                        chunkSize += sizes.readInt_(-1602655269);
                        lengths[file] += chunkSize;
                     }
                  }

                  byte[][] contents = new byte[fileCount][];

                  // Arrays are sized from the totals, and lengths is then reset to 0 so it can
                  // serve as each file's write position in the second pass.
                  for(file = 0; file < fileCount; ++file) {
                     contents[file] = new byte[lengths[file]];
                     lengths[file] = 0;
                  }

                  // Rewinds to the trailer so the same sizes can be read again, this time to copy.
                  sizes.position = offset * 1385214721;
                  int source = 0;

                  // Data is stored chunk by chunk: chunk 0 of file 0, chunk 0 of file 1, and so
                  // on, then chunk 1 of each file. source walks the payload from 0 to the trailer
                  // start. In the example, file 0 gets bytes 0..9 and file 1 bytes 10..15.
                  for(chunk = 0; chunk < chunks; ++chunk) {
                     chunkSize = 0;

                     for(file = 0; file < fileCount; ++file) {
                        chunkSize += sizes.readInt_(1632066439);
                        System.arraycopy(unpacked, source, contents[file], lengths[file], chunkSize);
                        lengths[file] += chunkSize;
                        source += chunkSize;
                     }
                  }

                  // Slot ids come from fileIds when the index lists them, otherwise from
                  // the position itself. files is sized by fileCapacities, so sparse ids still fit.
                  for(file = 0; file < fileCount; ++file) {
                     int id;
                     if(fileIds == null) {
                        id = file;
                     } else {
                        id = fileIds[file];
                     }

                     // Only encodings 0 and 1 reach this branch. Encoding 0 stores each file
                     // wrapped with Node.wrap and keeps it; encoding 1 stores plain bytes that
                     // getFileData releases after one read.
                     if(1638712827 * this.encoding == 0) {
                        files[id] = Node.wrap(contents[file], false, (byte) 109);
                     } else {
                        files[id] = contents[file];
                     }
                  }

                  // Every listed file is now filled, so under encoding 0 the next call's
                  // completeness check returns early.
                  return true;
               } else {
                  // The encoding 2 path reads the same trailer layout but extracts only the
                  // requested fileId.
                  offset = unpacked.length;
                  --offset;
                  int chunks = unpacked[offset] & 255;
                  offset -= 4 * chunks * fileCount;
                  RS2Buffer sizes = new RS2Buffer(unpacked);
                  // total sums the requested file's chunk sizes, and targetId records the slot it
                  // goes to, which equals fileId whenever the id is listed.
                  int total = 0;
                  int targetId = 0;
                  sizes.position = offset * 1385214721;

                  int chunk;
                  int chunkSize;
                  for(chunk = 0; chunk < chunks; ++chunk) {
                     chunkSize = 0;

                     for(int file = 0; file < fileCount; ++file) {
                        chunkSize += sizes.readInt_(1090221016);
                        int id;
                        if(fileIds == null) {
                           id = file;
                        } else {
                           id = fileIds[file];
                        }

                        if(id == fileId) {
                           total += chunkSize;
                           targetId = id;
                        }
                     }
                  }

                  // An unlisted id, or a listed file with zero bytes, returns true with its slot
                  // left empty, so getFileData returns null. For example, fileId 3 with listed ids
                  // {0, 1} totals 0.
                  if(total == 0) {
                     return true;
                  } else {
                     byte[] content = new byte[total];
                     total = 0;
                     sizes.position = offset * 1385214721;
                     int source = 0;

                     // source advances over every file's chunk but copies only the requested
                     // file's pieces, so those pieces are joined in chunk order.
                     for(chunk = 0; chunk < chunks; ++chunk) {
                        chunkSize = 0;

                        for(int file = 0; file < fileCount; ++file) {
                           chunkSize += sizes.readInt_(453331092);
                           int id;
                           if(fileIds == null) {
                              id = file;
                           } else {
                              id = fileIds[file];
                           }

                           if(fileId == id) {
                              System.arraycopy(unpacked, source, content, total, chunkSize);
                              total += chunkSize;
                           }

                           source += chunkSize;
                        }
                     }

                     // Only this slot is filled; the group's other files stay null and are
                     // unpacked again when asked for.
                     files[targetId] = content;
                     return true;
                  }
               }
            } else {
               // The single file's id is fileIds[0] when the index lists ids, otherwise 0. The
               // whole unpacked buffer is the file, and there is no trailer.
               int id;
               if(fileIds == null) {
                  id = 0;
               } else {
                  id = fileIds[0];
               }

               // The storage rule matches the multi-file branch, except that encoding 2 lands here
               // as well and so also stores plain bytes.
               if(1638712827 * this.encoding == 0) {
                  files[id] = Node.wrap(unpacked, false, (byte) 69);
               } else {
                  files[id] = unpacked;
               }

               return true;
            }
         }
      }
   }

   /**
    * Only the sign of the group id is checked before fileLookups is indexed. The file is
    * reported present when its lookup is non-negative.
    */
   public boolean hasFileByName(String groupName, String fileName) {
      if(!this.ensureIndexLoaded((short) 9069)) {
         return false;
      } else {
         // Names are lowercased before hashing, so "Foo" and "foo" resolve to the same entries.
         groupName = groupName.toLowerCase();
         fileName = fileName.toLowerCase();
         int groupId = this.indexData.valueIndex.find(NameHasher.hashCharSequence(groupName, 459426302), (byte) 83);
         if(groupId < 0) {
            return false;
         } else {
            int fileId = this.indexData.fileLookups[groupId].find(NameHasher.hashCharSequence(fileName, 459426302), (byte) 104);
            return fileId >= 0;
         }
      }
   }

   /**
    * Takes a name hash that is already computed. Returns -1 when the hash is not found or the id
    * is invalid; with strictChecks, an invalid id throws instead.
    */
   public int findGroupIdByValue(int nameHash, int dummy) {
      if(!this.ensureIndexLoaded((short) 19938)) {
         return -1;
      } else {
         int groupId = this.indexData.valueIndex.find(nameHash, (byte) 10);
         return !this.isGroupValid(groupId, -1777260827)?-1:groupId;
      }
   }

   /**
    * Applies the same averaging as getOverallProgress. For example, two counted groups at 100 and
    * 30 give 130 * 100 / 200 = 65.
    */
   public synchronized int getLoadProgress() {
      if(!this.ensureIndexLoaded((short) 31800)) {
         return 0;
      } else {
         int total = 0;
         int done = 0;

         int i;
         for(i = 0; i < this.groupData.length; ++i) {
            if(this.indexData.fileCounts[i] > 0) {
               total += 100;
               done += this.getGroupProgress(i, 2006354648);
            }
         }

         if(total == 0) {
            return 100;
         } else {
            i = done * 100 / total;
            return i;
         }
      }
   }

   /**
    * The group name must resolve to a valid group. A file name missing from that group's
    * fileLookups gives a negative id, which fails getFileData's range check and yields null, or an
    * exception with strictChecks.
    */
   public synchronized byte[] getFileDataByName(String groupName, String fileName) {
      if(!this.ensureIndexLoaded((short) 2341)) {
         return null;
      } else {
         groupName = groupName.toLowerCase();
         fileName = fileName.toLowerCase();
         int groupId = this.indexData.valueIndex.find(NameHasher.hashCharSequence(groupName, 459426302), (byte) 88);
         if(!this.isGroupValid(groupId, -759934523)) {
            return null;
         } else {
            int fileId = this.indexData.fileLookups[groupId].find(NameHasher.hashCharSequence(fileName, 459426302), (byte) 96);
            return this.getFileBytes(groupId, fileId, (byte) 25);
         }
      }
   }

   /**
    * A group is valid when its id lies within fileCapacities and its slot count is non-zero. With
    * strictChecks set, an invalid id throws IllegalArgumentException carrying the id instead of
    * returning false.
    */
   synchronized boolean isGroupValid(int groupId, int dummy) {
      if(!this.ensureIndexLoaded((short) 26860)) {
         return false;
      } else if(groupId >= 0 && groupId < this.indexData.fileCapacities.length && this.indexData.fileCapacities[groupId] != 0) {
         return true;
      } else {
         if(strictChecks) {
            throw new IllegalArgumentException(Integer.toString(groupId));
         }

         return false;
      }
   }

   /**
    * Stores the block the same way loadGroupData does; a null from getBlock leaves the slot empty,
    * so callers re-check it.
    */
   synchronized void loadGroupRaw(int groupId) {
      if(this.rawMode) {
         this.groupData[groupId] = this.cache.getBlock(groupId, -1540976595);
      } else {
         this.groupData[groupId] = Node.wrap(this.cache.getBlock(groupId, -536345668), false, (byte) 11);
      }

   }

   /**
    * If a group is registered under the empty name, name is looked up as a file inside that group.
    * Otherwise name is taken as a group name, with the empty name as its file. Either way the
    * result is that of loadFileInternal.
    */
   public boolean loadFileByNameOrder(String name, short dummy) {
      int groupId = this.findGroupId("", (byte) -110);
      return groupId != -1?this.loadFileInternal("", name, -1003844875):this.loadFileInternal(name, "", -177516239);
   }

   /**
    * Tests only whether the lookup result is non-negative. fileCapacities is not consulted, so a
    * name mapped to a group with zero slots still reports true.
    */
   public boolean hasGroupByName(String name, int dummy) {
      if(!this.ensureIndexLoaded((short) 23894)) {
         return false;
      } else {
         name = name.toLowerCase();
         int groupId = this.indexData.valueIndex.find(NameHasher.hashCharSequence(name, 459426302), (byte) 110);
         if(groupId >= 0) {
            return true;
         } else {
            return false;
         }
      }
   }

   /**
    * The id from valueIndex.find goes to deleteGroup as it is, including a negative result for an
    * unknown name.
    */
   public void deleteGroupByName(String name, int dummy) {
      if(this.ensureIndexLoaded((short) 11565)) {
         name = name.toLowerCase();
         int groupId = this.indexData.valueIndex.find(NameHasher.hashCharSequence(name, 459426302), (byte) 90);
         this.deleteGroup(groupId, (byte) -44);
      }
   }

   /**
    * Lowercases and hashes the name, then reports getGroupProgress for the resolved id, so an
    * unknown name yields 0.
    */
   public int getGroupProgressByName(String name, byte dummy) {
      if(!this.ensureIndexLoaded((short) 22839)) {
         return 0;
      } else {
         name = name.toLowerCase();
         int groupId = this.indexData.valueIndex.find(NameHasher.hashCharSequence(name, 459426302), (byte) 79);
         return this.getGroupProgress(groupId, 2006354648);
      }
   }

   /**
    * Besides testing, this requests the block through ensureGroupLoaded when it is missing, so it
    * can cause a load.
    */
   public boolean isGroupLoadedByName(String name) {
      if(!this.ensureIndexLoaded((short) 16180)) {
         return false;
      } else {
         name = name.toLowerCase();
         int groupId = this.indexData.valueIndex.find(NameHasher.hashCharSequence(name, 459426302), (byte) 43);
         return this.ensureGroupLoaded(groupId, (byte) -3);
      }
   }

   /**
    * Does exactly what ensureIndexLoaded does: one fetch attempt while indexData is null, and both
    * tables sized from the index's capacity on success.
    */
   synchronized boolean loadIndex() {
      if(this.indexData == null) {
         this.indexData = this.cache.getIndex(824484044);
         if(this.indexData == null) {
            return false;
         }

         this.groupData = new Object[this.indexData.capacity * 1038147303];
         this.fileData = new Object[this.indexData.capacity * 1038147303][];
      }

      return true;
   }

   /**
    * Resolves the lowercased name to a group and hands it to ensureGroupLoaded, which validates
    * the id, requests a missing block and reports whether it is now held.
    */
   public boolean ensureGroupLoadedByName(String name, byte dummy) {
      if(!this.ensureIndexLoaded((short) 10836)) {
         return false;
      } else {
         name = name.toLowerCase();
         int groupId = this.indexData.valueIndex.find(NameHasher.hashCharSequence(name, 459426302), (byte) 111);
         return this.ensureGroupLoaded(groupId, (byte) -58);
      }
   }

   /**
    * Returns the same crc value as getIndexRevision and throws IllegalStateException in the same
    * way while the index is missing.
    */
   public int getIndexSize() {
      if(!this.ensureIndexLoaded((short) 32535)) {
         throw new IllegalStateException("");
      } else {
         return this.indexData.crc * -1337795655;
      }
   }

   /**
    * Follows the same rules as getFileIds: a fresh 0..fileCounts-1 array when the index stores no
    * ids, otherwise the index's own array.
    */
   public synchronized int[] getFileIdsAlt(int groupId) {
      if(!this.isGroupValid(groupId, -928085280)) {
         return null;
      } else {
         int[] ids = this.indexData.fileIds[groupId];
         if(ids == null) {
            ids = new int[this.indexData.fileCounts[groupId]];

            for(int i = 0; i < ids.length; ids[i] = i++) {
               ;
            }

            return ids;
         } else {
            return ids;
         }
      }
   }

   /**
    * Accepts a group only when it is inside fileCapacities and its slot count is non-zero;
    * strictChecks turns a rejection into IllegalArgumentException.
    */
   synchronized boolean isGroupValidSync(int groupId) {
      if(!this.ensureIndexLoaded((short) 8278)) {
         return false;
      } else if(groupId >= 0 && groupId < this.indexData.fileCapacities.length && this.indexData.fileCapacities[groupId] != 0) {
         return true;
      } else {
         if(strictChecks) {
            throw new IllegalArgumentException(Integer.toString(groupId));
         }

         return false;
      }
   }

   /**
    * Frees only the group's decoded files; the block stays held. The next file request re-splits
    * it, or in raw mode reloads the block first. isGroupValid has loaded the index, so fileData
    * exists by then.
    */
   public synchronized void clearGroupFiles(int groupId) {
      if(this.isGroupValid(groupId, -41346995) && this.fileData != null) {
         this.fileData[groupId] = null;
      }

   }

   /**
    * Performs the same range and non-zero-capacity test as isGroupValid, with the same
    * strictChecks behaviour.
    */
   synchronized boolean isGroupIndexInRange(int groupId) {
      if(!this.ensureIndexLoaded((short) 10476)) {
         return false;
      } else if(groupId >= 0 && groupId < this.indexData.fileCapacities.length && this.indexData.fileCapacities[groupId] != 0) {
         return true;
      } else {
         if(strictChecks) {
            throw new IllegalArgumentException(Integer.toString(groupId));
         }

         return false;
      }
   }

   /**
    * Like isFileIndexInRange, this checks the file id against the slot count rather than the
    * listed ids; a failure with strictChecks reports both ids.
    */
   synchronized boolean isFileValid(int groupId, int fileId) {
      if(!this.ensureIndexLoaded((short) 20253)) {
         return false;
      } else if(groupId >= 0 && fileId >= 0 && groupId < this.indexData.fileCapacities.length && fileId < this.indexData.fileCapacities[groupId]) {
         return true;
      } else {
         if(strictChecks) {
            throw new IllegalArgumentException(new StringBuilder(String.valueOf(groupId)).append(" ").append(fileId).toString());
         }

         return false;
      }
   }

   /**
    * Performs the same group and file range test again: both ids must be non-negative, the group
    * inside fileCapacities and the file below its capacity.
    */
   synchronized boolean isFileIndexValid(int groupId, int fileId) {
      if(!this.ensureIndexLoaded((short) 21809)) {
         return false;
      } else if(groupId >= 0 && fileId >= 0 && groupId < this.indexData.fileCapacities.length && fileId < this.indexData.fileCapacities[groupId]) {
         return true;
      } else {
         if(strictChecks) {
            throw new IllegalArgumentException(new StringBuilder(String.valueOf(groupId)).append(" ").append(fileId).toString());
         }

         return false;
      }
   }

   /**
    * Requests the block from the cache and stores it raw or wrapped according to rawMode; callers
    * test groupData afterwards.
    */
   synchronized void loadGroupFast(int groupId) {
      if(this.rawMode) {
         this.groupData[groupId] = this.cache.getBlock(groupId, -1649953795);
      } else {
         this.groupData[groupId] = Node.wrap(this.cache.getBlock(groupId, -1394409424), false, (byte) 65);
      }

   }

   /**
    * Stores whatever getBlock returns, including null, so the slot reflects whether the block is
    * available yet.
    */
   synchronized void loadGroupAlt(int groupId) {
      if(this.rawMode) {
         this.groupData[groupId] = this.cache.getBlock(groupId, -2095119112);
      } else {
         this.groupData[groupId] = Node.wrap(this.cache.getBlock(groupId, -521063943), false, (byte) 79);
      }

   }

   /**
    * Wraps the block with Node.wrap unless rawMode is set, in the same way as loadGroupData.
    */
   synchronized void loadGroupStd(int groupId) {
      if(this.rawMode) {
         this.groupData[groupId] = this.cache.getBlock(groupId, -922966506);
      } else {
         this.groupData[groupId] = Node.wrap(this.cache.getBlock(groupId, -953764508), false, (byte) 11);
      }

   }

   /**
    * Uses the empty-name rule of loadFileByNameOrder: the name is a file in the group under the
    * empty name if one exists, otherwise the name is a group.
    */
   public boolean loadGroupByName(String name) {
      int groupId = this.findGroupId("", (byte) -52);
      return groupId != -1?this.loadFileInternal("", name, -1203474935):this.loadFileInternal(name, "", -1269834515);
   }

   /**
    * Resolves both lowercased names and then only makes sure the file can be produced, through
    * ensureFileLoaded; it returns no bytes. An unknown file name gives a negative id, which the
    * range check rejects.
    */
   boolean loadFileInternal(String groupName, String fileName, int dummy) {
      if(!this.ensureIndexLoaded((short) 17848)) {
         return false;
      } else {
         groupName = groupName.toLowerCase();
         fileName = fileName.toLowerCase();
         int groupId = this.indexData.valueIndex.find(NameHasher.hashCharSequence(groupName, 459426302), (byte) 100);
         if(!this.isGroupValid(groupId, -976258812)) {
            return false;
         } else {
            int fileId = this.indexData.fileLookups[groupId].find(NameHasher.hashCharSequence(fileName, 459426302), (byte) 62);
            return this.ensureFileLoaded(groupId, fileId, (byte) -63);
         }
      }
   }

   /**
    * Passes no keys, so the block is unpacked without deciphering.
    */
   public byte[] getFileRaw(int groupId, int fileId) {
      return this.getFileData(groupId, fileId, (int[])null, (byte) -106);
   }

   /**
    * Requests every listed group that is not yet held and returns true only if all of them are
    * held afterwards.
    */
   public synchronized boolean loadAllGroupsAlt() {
      if(!this.ensureIndexLoaded((short) 15928)) {
         return false;
      } else {
         boolean allLoaded = true;

         for(int i = 0; i < this.indexData.groupIds.length; ++i) {
            int groupId = this.indexData.groupIds[i];
            if(this.groupData[groupId] == null) {
               this.loadGroupData(groupId, 1600260205);
               if(this.groupData[groupId] == null) {
                  allLoaded = false;
               }
            }
         }

         return allLoaded;
      }
   }

   /**
    * Follows getFileData's steps exactly: split on demand, request the block and retry once, read,
    * then release according to encoding 1 or 2.
    */
   public synchronized byte[] getFileDataChecked(int groupId, int fileId, int[] keys) {
      if(!this.isFileIndexInRange(groupId, fileId, (short) -11019)) {
         return null;
      } else {
         byte[] data = null;
         if(this.fileData[groupId] == null || this.fileData[groupId][fileId] == null) {
            boolean loaded = this.loadGroupFiles(groupId, fileId, keys, (byte) -11);
            if(!loaded) {
               this.loadGroupData(groupId, 1020418359);
               loaded = this.loadGroupFiles(groupId, fileId, keys, (byte) -73);
               if(!loaded) {
                  return null;
               }
            }
         }

         if(this.fileData[groupId] == null) {
            throw new RuntimeException("");
         } else {
            if(this.fileData[groupId][fileId] != null) {
               data = CameraState.toBytes(this.fileData[groupId][fileId], false, 1419674605);
               if(data == null) {
                  throw new RuntimeException("");
               }
            }

            if(data != null) {
               // As in getFileData, encoding 1 clears this file, and also the group array when the
               // group has one slot; encoding 2 clears the group's array.
               if(1 == this.encoding * 1638712827) {
                  this.fileData[groupId][fileId] = null;
                  if(1 == this.indexData.fileCapacities[groupId]) {
                     this.fileData[groupId] = null;
                  }
               } else if(2 == this.encoding * 1638712827) {
                  this.fileData[groupId] = null;
               }
            }

            return data;
         }
      }
   }

   /**
    * Clears the group-name tables, the file-name tables or both; once they are cleared, by-name
    * calls cannot resolve names.
    */
   public void clearCacheAlt(boolean clearGroupNames, boolean clearFileNames) {
      if(this.ensureIndexLoaded((short) 1174)) {
         if(clearGroupNames) {
            this.indexData.keys = null;
            this.indexData.valueIndex = null;
         }

         if(clearFileNames) {
            this.indexData.fileValues = null;
            this.indexData.fileLookups = null;
         }

      }
   }

   /**
    * The keyless form of getFileData; the name-based and single-id getters fetch bytes through it.
    */
   public byte[] getFileBytes(int groupId, int fileId, byte dummy) {
      return this.getFileData(groupId, fileId, (int[])null, (byte) -13);
   }

   /**
    * Gives the same answers as hasFileByName: the lowercased names are hashed, and the file counts
    * as present when its lookup is non-negative.
    */
   public boolean hasFileByNameAlt(String groupName, String fileName, byte dummy) {
      if(!this.ensureIndexLoaded((short) 14699)) {
         return false;
      } else {
         groupName = groupName.toLowerCase();
         fileName = fileName.toLowerCase();
         int groupId = this.indexData.valueIndex.find(NameHasher.hashCharSequence(groupName, 459426302), (byte) 101);
         if(groupId < 0) {
            return false;
         } else {
            int fileId = this.indexData.fileLookups[groupId].find(NameHasher.hashCharSequence(fileName, 459426302), (byte) 115);
            return fileId >= 0;
         }
      }
   }

   /**
    * Returns false for an invalid id and true when the block is held; otherwise it makes one load
    * attempt and reports its outcome.
    */
   public synchronized boolean ensureGroupReady(int groupId) {
      if(!this.isGroupValid(groupId, -1951634965)) {
         return false;
      } else if(this.groupData[groupId] != null) {
         return true;
      } else {
         this.loadGroupData(groupId, 1350447777);
         if(this.groupData[groupId] != null) {
            return true;
         } else {
            return false;
         }
      }
   }

   /**
    * Leaves groupData[groupId] filled on success, so a following split of this group can proceed
    * without another request.
    */
   public synchronized boolean ensureGroupPresent(int groupId) {
      if(!this.isGroupValid(groupId, -81566386)) {
         return false;
      } else if(this.groupData[groupId] != null) {
         return true;
      } else {
         this.loadGroupData(groupId, 1021379891);
         if(this.groupData[groupId] != null) {
            return true;
         } else {
            return false;
         }
      }
   }

   /**
    * Keeps loadGroupFiles's contract: false only for an invalid group or a missing block, true
    * once the split is done or was not needed.
    */
   synchronized boolean loadFilesFromGroup(int groupId, int fileId, int[] keys) {
      if(!this.isGroupValid(groupId, -1195062072)) {
         return false;
      } else if(this.groupData[groupId] == null) {
         return false;
      } else {
         int fileCount = this.indexData.fileCounts[groupId];
         int[] fileIds = this.indexData.fileIds[groupId];
         if(this.fileData[groupId] == null) {
            this.fileData[groupId] = new Object[this.indexData.fileCapacities[groupId]];
         }

         Object[] files = this.fileData[groupId];
         boolean complete = true;

         int i;
         for(i = 0; i < fileCount; ++i) {
            int id;
            if(fileIds == null) {
               id = i;
            } else {
               id = fileIds[i];
            }

            if(files[id] == null) {
               complete = false;
               break;
            }
         }

         if(complete) {
            return true;
         } else {
            byte[] packed;
            // Four zero key words are treated like null keys, so no decipher runs. Any non-zero
            // word makes the bytes past the first five get deciphered before decompression.
            if(keys == null || keys[0] == 0 && keys[1] == 0 && keys[2] == 0 && keys[3] == 0) {
               packed = CameraState.toBytes(this.groupData[groupId], false, 1123489977);
            } else {
               packed = CameraState.toBytes(this.groupData[groupId], true, -623069332);
               RS2Buffer cipherBuffer = new RS2Buffer(packed);
               cipherBuffer.decipher(keys, 5, cipherBuffer.buffer.length, (byte) 100);
            }

            byte[] unpacked = decompressContainer(packed);
            if(this.rawMode) {
               this.groupData[groupId] = null;
            }

            int offset;
            if(fileCount > 1) {
               if(2 != this.encoding * 1638712827) {
                  offset = unpacked.length;
                  --offset;
                  // Example with 2 files and 2 chunks: an 11-byte payload, 16 trailer bytes and
                  // the count byte make 28 bytes, so offset = 27 - 2 * 2 * 4 = 11.
                  int chunks = unpacked[offset] & 255;
                  offset -= chunks * fileCount * 4;
                  RS2Buffer sizes = new RS2Buffer(unpacked);
                  int[] lengths = new int[fileCount];
                  sizes.position = offset * 1385214721;

                  int chunk;
                  int chunkSize;
                  int file;
                  for(chunk = 0; chunk < chunks; ++chunk) {
                     chunkSize = 0;

                     // With trailer ints 4, 1 for chunk 0 and 2, -2 for chunk 1, the chunk sizes
                     // are 4, 5 and 2, 0, so file 0 totals 6 and file 1 totals 5.
                     for(file = 0; file < fileCount; ++file) {
                        chunkSize += sizes.readInt_(1305961601);
                        lengths[file] += chunkSize;
                     }
                  }

                  byte[][] contents = new byte[fileCount][];

                  for(file = 0; file < fileCount; ++file) {
                     contents[file] = new byte[lengths[file]];
                     lengths[file] = 0;
                  }

                  sizes.position = offset * 1385214721;
                  int source = 0;

                  for(chunk = 0; chunk < chunks; ++chunk) {
                     chunkSize = 0;

                     // In the same example, bytes 0..3 go to file 0, 4..8 to file 1 and 9..10 to
                     // file 0, while file 1's second chunk is empty.
                     for(file = 0; file < fileCount; ++file) {
                        chunkSize += sizes.readInt_(-713364766);
                        System.arraycopy(unpacked, source, contents[file], lengths[file], chunkSize);
                        lengths[file] += chunkSize;
                        source += chunkSize;
                     }
                  }

                  for(file = 0; file < fileCount; ++file) {
                     int id;
                     if(fileIds == null) {
                        id = file;
                     } else {
                        id = fileIds[file];
                     }

                     // In this branch encoding is 0 or 1: 0 stores each file wrapped and keeps it,
                     // 1 stores plain bytes.
                     if(1638712827 * this.encoding == 0) {
                        files[id] = Node.wrap(contents[file], false, (byte) 34);
                     } else {
                        files[id] = contents[file];
                     }
                  }

                  return true;
               } else {
                  offset = unpacked.length;
                  --offset;
                  // The encoding 2 path reads the trailer at the same place but collects only the
                  // requested file.
                  int chunks = unpacked[offset] & 255;
                  offset -= 4 * chunks * fileCount;
                  RS2Buffer sizes = new RS2Buffer(unpacked);
                  int total = 0;
                  int targetId = 0;
                  sizes.position = offset * 1385214721;

                  int chunk;
                  int chunkSize;
                  for(chunk = 0; chunk < chunks; ++chunk) {
                     chunkSize = 0;

                     for(int file = 0; file < fileCount; ++file) {
                        chunkSize += sizes.readInt_(-1654595213);
                        int id;
                        if(fileIds == null) {
                           id = file;
                        } else {
                           id = fileIds[file];
                        }

                        // With the example above and fileId 1, total becomes 5 + 0 = 5, and only
                        // bytes 4..8 are copied.
                        if(id == fileId) {
                           total += chunkSize;
                           targetId = id;
                        }
                     }
                  }

                  // A zero total leaves the slot empty yet still reports success, so the getter
                  // returns null for that file.
                  if(total == 0) {
                     return true;
                  } else {
                     byte[] content = new byte[total];
                     total = 0;
                     sizes.position = offset * 1385214721;
                     int source = 0;

                     for(chunk = 0; chunk < chunks; ++chunk) {
                        chunkSize = 0;

                        for(int file = 0; file < fileCount; ++file) {
                           chunkSize += sizes.readInt_(-877008028);
                           int id;
                           if(fileIds == null) {
                              id = file;
                           } else {
                              id = fileIds[file];
                           }

                           if(fileId == id) {
                              System.arraycopy(unpacked, source, content, total, chunkSize);
                              total += chunkSize;
                           }

                           source += chunkSize;
                        }
                     }

                     files[targetId] = content;
                     return true;
                  }
               }
            } else {
               // A single-file group needs no trailer: the file takes the listed id fileIds[0], or
               // 0 when no ids are listed.
               int id;
               if(fileIds == null) {
                  id = 0;
               } else {
                  id = fileIds[0];
               }

               if(1638712827 * this.encoding == 0) {
                  files[id] = Node.wrap(unpacked, false, (byte) 27);
               } else {
                  files[id] = unpacked;
               }

               return true;
            }
         }
      }
   }

   /**
    * Keeps requesting every missing listed group even after one fails, and returns whether all of
    * them are held at the end.
    */
   public synchronized boolean loadAllGroupsSafe() {
      if(!this.ensureIndexLoaded((short) 29442)) {
         return false;
      } else {
         boolean allLoaded = true;

         for(int i = 0; i < this.indexData.groupIds.length; ++i) {
            int groupId = this.indexData.groupIds[i];
            if(this.groupData[groupId] == null) {
               this.loadGroupData(groupId, 761654872);
               if(this.groupData[groupId] == null) {
                  allLoaded = false;
               }
            }
         }

         return allLoaded;
      }
   }

   /**
    * Applies the same averaging again. Four counted groups at 100, 100, 100 and 99 give 399 * 100
    * / 400 = 99, so a single group short of full keeps the result below 100.
    */
   public synchronized int getTotalProgress() {
      if(!this.ensureIndexLoaded((short) 27576)) {
         return 0;
      } else {
         int total = 0;
         int done = 0;

         int i;
         for(i = 0; i < this.groupData.length; ++i) {
            if(this.indexData.fileCounts[i] > 0) {
               total += 100;
               done += this.getGroupProgress(i, 2006354648);
            }
         }

         if(total == 0) {
            return 100;
         } else {
            i = done * 100 / total;
            return i;
         }
      }
   }

   /**
    * Takes a precomputed hash and returns the group id only if the group is valid, otherwise -1
    * (or an exception with strictChecks).
    */
   public int findGroupIdByHash(int nameHash) {
      if(!this.ensureIndexLoaded((short) 13591)) {
         return -1;
      } else {
         int groupId = this.indexData.valueIndex.find(nameHash, (byte) 32);
         return !this.isGroupValid(groupId, -1755650634)?-1:groupId;
      }
   }

   /**
    * Lowercases both names, returns false for an unknown group and otherwise tests the file
    * lookup's sign.
    */
   public boolean isFilePresent(String groupName, String fileName) {
      if(!this.ensureIndexLoaded((short) 31919)) {
         return false;
      } else {
         groupName = groupName.toLowerCase();
         fileName = fileName.toLowerCase();
         int groupId = this.indexData.valueIndex.find(NameHasher.hashCharSequence(groupName, 459426302), (byte) 60);
         if(groupId < 0) {
            return false;
         } else {
            int fileId = this.indexData.fileLookups[groupId].find(NameHasher.hashCharSequence(fileName, 459426302), (byte) 88);
            return fileId >= 0;
         }
      }
   }

   /**
    * Returns the slot count of a valid group and 0 otherwise.
    */
   public int getFileCountForGroup(int groupId) {
      return !this.isGroupValid(groupId, -1348738914)?0:this.indexData.fileCapacities[groupId];
   }

   /**
    * Lowercases and hashes the name, then returns the id only when isGroupValid accepts it. An
    * unknown name gives -1 unless strictChecks throws.
    */
   public int findGroupId(String name, byte dummy) {
      if(!this.ensureIndexLoaded((short) 29410)) {
         return -1;
      } else {
         name = name.toLowerCase();
         int groupId = this.indexData.valueIndex.find(NameHasher.hashCharSequence(name, 459426302), (byte) 97);
         return !this.isGroupValid(groupId, -1294488673)?-1:groupId;
      }
   }

   /**
    * Drops the decoded files of a valid group while keeping its block, so its files are split
    * again on the next request.
    */
   public synchronized void clearGroupFilesAlt(int groupId) {
      if(this.isGroupValid(groupId, -107763351) && this.fileData != null) {
         this.fileData[groupId] = null;
      }

   }

   /**
    * Reads a file without keys through getFileData, so the release rules of encodings 1 and 2
    * apply.
    */
   public byte[] getFileBytesRaw(int groupId, int fileId) {
      return this.getFileData(groupId, fileId, (int[])null, (byte) -66);
   }

   /**
    * Clears the group-name tables, the file-name tables or both, on the loaded index only.
    */
   public void clearCacheFlagsAlt(boolean clearGroupNames, boolean clearFileNames) {
      if(this.ensureIndexLoaded((short) 32722)) {
         if(clearGroupNames) {
            this.indexData.keys = null;
            this.indexData.valueIndex = null;
         }

         if(clearFileNames) {
            this.indexData.fileValues = null;
            this.indexData.fileLookups = null;
         }

      }
   }

   /**
    * Resolves the lowercased name and returns getGroupProgress for it: 0, 100, or the cache's
    * figure in between.
    */
   public int getGroupProgressByNameAlt(String name) {
      if(!this.ensureIndexLoaded((short) 9904)) {
         return 0;
      } else {
         name = name.toLowerCase();
         int groupId = this.indexData.valueIndex.find(NameHasher.hashCharSequence(name, 459426302), (byte) 75);
         return this.getGroupProgress(groupId, 2006354648);
      }
   }

   /**
    * Leaves the index and every loaded block in place and only drops the chosen name tables.
    */
   public void clearCacheFlagsSecond(boolean clearGroupNames, boolean clearFileNames) {
      if(this.ensureIndexLoaded((short) 20218)) {
         if(clearGroupNames) {
            this.indexData.keys = null;
            this.indexData.valueIndex = null;
         }

         if(clearFileNames) {
            this.indexData.fileValues = null;
            this.indexData.fileLookups = null;
         }

      }
   }

   /**
    * Keeps the same contract as loadGroupFiles, and later release by getFileData follows the same
    * encoding rules.
    */
   synchronized boolean loadFilesFromGroupAlt(int groupId, int fileId, int[] keys) {
      if(!this.isGroupValid(groupId, -2100321556)) {
         return false;
      } else if(this.groupData[groupId] == null) {
         return false;
      } else {
         int fileCount = this.indexData.fileCounts[groupId];
         int[] fileIds = this.indexData.fileIds[groupId];
         if(this.fileData[groupId] == null) {
            this.fileData[groupId] = new Object[this.indexData.fileCapacities[groupId]];
         }

         Object[] files = this.fileData[groupId];
         boolean complete = true;

         int i;
         for(i = 0; i < fileCount; ++i) {
            int id;
            if(fileIds == null) {
               id = i;
            } else {
               id = fileIds[i];
            }

            if(files[id] == null) {
               complete = false;
               break;
            }
         }

         if(complete) {
            return true;
         } else {
            byte[] packed;
            // Both the null check and the all-zero check pick the no-decipher route; only a
            // non-zero key set deciphers from offset 5.
            if(keys == null || keys[0] == 0 && keys[1] == 0 && keys[2] == 0 && keys[3] == 0) {
               packed = CameraState.toBytes(this.groupData[groupId], false, -835091007);
            } else {
               packed = CameraState.toBytes(this.groupData[groupId], true, -1206835097);
               RS2Buffer cipherBuffer = new RS2Buffer(packed);
               cipherBuffer.decipher(keys, 5, cipherBuffer.buffer.length, (byte) 55);
            }

            byte[] unpacked = decompressContainer(packed);
            if(this.rawMode) {
               this.groupData[groupId] = null;
            }

            int offset;
            if(fileCount > 1) {
               if(2 != this.encoding * 1638712827) {
                  offset = unpacked.length;
                  --offset;
                  // Example with 3 files and 1 chunk: a 12-byte payload, 12 trailer bytes and the
                  // count byte make 25 bytes, so offset = 24 - 1 * 3 * 4 = 12.
                  int chunks = unpacked[offset] & 255;
                  offset -= chunks * fileCount * 4;
                  RS2Buffer sizes = new RS2Buffer(unpacked);
                  int[] lengths = new int[fileCount];
                  sizes.position = offset * 1385214721;

                  int chunk;
                  int chunkSize;
                  int file;
                  for(chunk = 0; chunk < chunks; ++chunk) {
                     chunkSize = 0;

                     // Trailer ints 5, 0 and -3 give chunk sizes 5, 5 and 2, since each int
                     // adjusts the running chunkSize.
                     for(file = 0; file < fileCount; ++file) {
                        chunkSize += sizes.readInt_(-727940978);
                        lengths[file] += chunkSize;
                     }
                  }

                  byte[][] contents = new byte[fileCount][];

                  for(file = 0; file < fileCount; ++file) {
                     contents[file] = new byte[lengths[file]];
                     lengths[file] = 0;
                  }

                  sizes.position = offset * 1385214721;
                  int source = 0;

                  for(chunk = 0; chunk < chunks; ++chunk) {
                     chunkSize = 0;

                     // Copying then gives bytes 0..4 to file 0, 5..9 to file 1 and 10..11 to file
                     // 2, ending at the trailer start, 12.
                     for(file = 0; file < fileCount; ++file) {
                        chunkSize += sizes.readInt_(-294303756);
                        System.arraycopy(unpacked, source, contents[file], lengths[file], chunkSize);
                        lengths[file] += chunkSize;
                        source += chunkSize;
                     }
                  }

                  for(file = 0; file < fileCount; ++file) {
                     int id;
                     if(fileIds == null) {
                        id = file;
                     } else {
                        id = fileIds[file];
                     }

                     // Under encoding 0 each file is wrapped and kept; under encoding 1 plain
                     // bytes are stored and released after one read.
                     if(1638712827 * this.encoding == 0) {
                        files[id] = Node.wrap(contents[file], false, (byte) 70);
                     } else {
                        files[id] = contents[file];
                     }
                  }

                  return true;
               } else {
                  offset = unpacked.length;
                  --offset;
                  int chunks = unpacked[offset] & 255;
                  offset -= 4 * chunks * fileCount;
                  RS2Buffer sizes = new RS2Buffer(unpacked);
                  int total = 0;
                  int targetId = 0;
                  sizes.position = offset * 1385214721;

                  int chunk;
                  int chunkSize;
                  for(chunk = 0; chunk < chunks; ++chunk) {
                     chunkSize = 0;

                     for(int file = 0; file < fileCount; ++file) {
                        chunkSize += sizes.readInt_(-794621216);
                        int id;
                        if(fileIds == null) {
                           id = file;
                        } else {
                           id = fileIds[file];
                        }

                        // Only chunks of the requested id count. In the 3-file example, fileId 2
                        // totals 2 bytes, taken from bytes 10..11.
                        if(id == fileId) {
                           total += chunkSize;
                           targetId = id;
                        }
                     }
                  }

                  if(total == 0) {
                     return true;
                  } else {
                     byte[] content = new byte[total];
                     total = 0;
                     sizes.position = offset * 1385214721;
                     int source = 0;

                     for(chunk = 0; chunk < chunks; ++chunk) {
                        chunkSize = 0;

                        for(int file = 0; file < fileCount; ++file) {
                           chunkSize += sizes.readInt_(714952945);
                           int id;
                           if(fileIds == null) {
                              id = file;
                           } else {
                              id = fileIds[file];
                           }

                           if(fileId == id) {
                              System.arraycopy(unpacked, source, content, total, chunkSize);
                              total += chunkSize;
                           }

                           source += chunkSize;
                        }
                     }

                     files[targetId] = content;
                     return true;
                  }
               }
            } else {
               // The whole unpacked buffer becomes the file in slot fileIds[0], or slot 0 when no
               // ids are listed.
               int id;
               if(fileIds == null) {
                  id = 0;
               } else {
                  id = fileIds[0];
               }

               if(1638712827 * this.encoding == 0) {
                  files[id] = Node.wrap(unpacked, false, (byte) 45);
               } else {
                  files[id] = unpacked;
               }

               return true;
            }
         }
      }
   }

   /**
    * Forwards the group id to cache.setEntryCount and leaves the local tables untouched.
    */
   void deleteGroupRaw(int groupId) {
      this.cache.setEntryCount(groupId, (byte) -67);
   }

   /**
    * Returns -1 for a missing index, an unknown name or an invalid group; otherwise it returns the
    * group id.
    */
   public int findGroupIdOrMinus(String name) {
      if(!this.ensureIndexLoaded((short) 22217)) {
         return -1;
      } else {
         name = name.toLowerCase();
         int groupId = this.indexData.valueIndex.find(NameHasher.hashCharSequence(name, 459426302), (byte) 28);
         return !this.isGroupValid(groupId, -1431562558)?-1:groupId;
      }
   }

   /**
    * The name is resolved through the group table valueIndex, so the result is a group id, or -1
    * when the group is invalid.
    */
   public int findFileIdByName(String name) {
      if(!this.ensureIndexLoaded((short) 20518)) {
         return -1;
      } else {
         name = name.toLowerCase();
         int groupId = this.indexData.valueIndex.find(NameHasher.hashCharSequence(name, 459426302), (byte) 12);
         return !this.isGroupValid(groupId, -1759615321)?-1:groupId;
      }
   }

   /**
    * Accepts only ids inside fileCapacities whose slot count is non-zero; strictChecks throws on
    * anything else.
    */
   synchronized boolean isGroupValidCheck(int groupId) {
      if(!this.ensureIndexLoaded((short) 11849)) {
         return false;
      } else if(groupId >= 0 && groupId < this.indexData.fileCapacities.length && this.indexData.fileCapacities[groupId] != 0) {
         return true;
      } else {
         if(strictChecks) {
            throw new IllegalArgumentException(Integer.toString(groupId));
         }

         return false;
      }
   }

   /**
    * Reports the progress of the group the lowercased name resolves to, through getGroupProgress.
    */
   public int getFileProgress(String name) {
      if(!this.ensureIndexLoaded((short) 10800)) {
         return 0;
      } else {
         name = name.toLowerCase();
         int groupId = this.indexData.valueIndex.find(NameHasher.hashCharSequence(name, 459426302), (byte) 47);
         return this.getGroupProgress(groupId, 2006354648);
      }
   }

   /**
    * True whenever valueIndex knows the lowercased name, whatever the group's slot count or load
    * state.
    */
   public boolean isGroupPresent(String name) {
      if(!this.ensureIndexLoaded((short) 14489)) {
         return false;
      } else {
         name = name.toLowerCase();
         int groupId = this.indexData.valueIndex.find(NameHasher.hashCharSequence(name, 459426302), (byte) 105);
         if(groupId >= 0) {
            return true;
         } else {
            return false;
         }
      }
   }

   /**
    * Checks only that the name lookup is non-negative; the group is neither loaded nor
    * range-checked.
    */
   public boolean isGroupAvailable(String name) {
      if(!this.ensureIndexLoaded((short) 10796)) {
         return false;
      } else {
         name = name.toLowerCase();
         int groupId = this.indexData.valueIndex.find(NameHasher.hashCharSequence(name, 459426302), (byte) 76);
         if(groupId >= 0) {
            return true;
         } else {
            return false;
         }
      }
   }

   /**
    * Despite its wording, this only reports whether the name is known to valueIndex; it does not
    * check whether the block is held.
    */
   public boolean isGroupReady(String name) {
      if(!this.ensureIndexLoaded((short) 26952)) {
         return false;
      } else {
         name = name.toLowerCase();
         int groupId = this.indexData.valueIndex.find(NameHasher.hashCharSequence(name, 459426302), (byte) 47);
         if(groupId >= 0) {
            return true;
         } else {
            return false;
         }
      }
   }

   /**
    * Returns -1 while the index is unavailable, otherwise the number of group slots.
    */
   public int getGroupCountTotal() {
      return !this.ensureIndexLoaded((short) 21654)?-1:this.indexData.fileCapacities.length;
   }

   /**
    * Resolves both lowercased names and reads the file without keys. A file name missing from the
    * group yields null through the range check.
    */
   public synchronized byte[] getFileBytesByName(String groupName, String fileName, byte dummy) {
      if(!this.ensureIndexLoaded((short) 7385)) {
         return null;
      } else {
         groupName = groupName.toLowerCase();
         fileName = fileName.toLowerCase();
         int groupId = this.indexData.valueIndex.find(NameHasher.hashCharSequence(groupName, 459426302), (byte) 45);
         if(!this.isGroupValid(groupId, -1116292529)) {
            return null;
         } else {
            int fileId = this.indexData.fileLookups[groupId].find(NameHasher.hashCharSequence(fileName, 459426302), (byte) 6);
            return this.getFileBytes(groupId, fileId, (byte) -59);
         }
      }
   }

   /**
    * Accepts only encodings 0, 1 and 2, otherwise IllegalArgumentException. The value is kept in
    * the scaled form that the reads turn back with 1638712827. Nothing is loaded here: the index
    * and blocks are fetched on first use.
    */
   public CacheIndex(AbstractCache cache, boolean rawMode, int encoding) {
      if(encoding >= 0 && encoding <= 2) {
         this.cache = cache;
         this.rawMode = rawMode;
         this.encoding = -362054349 * encoding;
      } else {
         throw new IllegalArgumentException("");
      }
   }

   /**
    * Returns null for a missing index or an invalid group; the file itself is read without keys
    * through getFileBytes.
    */
   public synchronized byte[] getFileContents(String groupName, String fileName) {
      if(!this.ensureIndexLoaded((short) 9202)) {
         return null;
      } else {
         groupName = groupName.toLowerCase();
         fileName = fileName.toLowerCase();
         int groupId = this.indexData.valueIndex.find(NameHasher.hashCharSequence(groupName, 459426302), (byte) 77);
         if(!this.isGroupValid(groupId, -1081822364)) {
            return null;
         } else {
            int fileId = this.indexData.fileLookups[groupId].find(NameHasher.hashCharSequence(fileName, 459426302), (byte) 78);
            return this.getFileBytes(groupId, fileId, (byte) -33);
         }
      }
   }

   /**
    * Resolves both names and calls ensureFileLoaded, which is true when the file is decoded or its
    * group block is held.
    */
   boolean ensureFileLoadedByName(String groupName, String fileName) {
      if(!this.ensureIndexLoaded((short) 22786)) {
         return false;
      } else {
         groupName = groupName.toLowerCase();
         fileName = fileName.toLowerCase();
         int groupId = this.indexData.valueIndex.find(NameHasher.hashCharSequence(groupName, 459426302), (byte) 79);
         if(!this.isGroupValid(groupId, -1762205256)) {
            return false;
         } else {
            int fileId = this.indexData.fileLookups[groupId].find(NameHasher.hashCharSequence(fileName, 459426302), (byte) 94);
            return this.ensureFileLoaded(groupId, fileId, (byte) 26);
         }
      }
   }

   /**
    * Returns true for any non-negative lookup of the lowercased name.
    */
   public boolean hasGroupEntry(String name) {
      if(!this.ensureIndexLoaded((short) 22559)) {
         return false;
      } else {
         name = name.toLowerCase();
         int groupId = this.indexData.valueIndex.find(NameHasher.hashCharSequence(name, 459426302), (byte) 97);
         if(groupId >= 0) {
            return true;
         } else {
            return false;
         }
      }
   }

   /**
    * Tries the empty-name group first: if it exists, name is a file in it; otherwise name is a
    * group and the empty name is its file.
    */
   public boolean loadFileByNameAlt(String name) {
      int groupId = this.findGroupId("", (byte) -45);
      return groupId != -1?this.loadFileInternal("", name, -853349567):this.loadFileInternal(name, "", 66643221);
   }

   /**
    * Uses the same empty-name rule as loadFileByNameOrder, and so the same result from
    * loadFileInternal.
    */
   public boolean loadFileByNameFallback(String name) {
      int groupId = this.findGroupId("", (byte) -65);
      return groupId != -1?this.loadFileInternal("", name, -744262367):this.loadFileInternal(name, "", 798067979);
   }

   /**
    * A file that is already decoded or a held block is enough for true; only when neither is
    * present is the block requested.
    */
   public synchronized boolean ensureFileLoadedChecked(int groupId, int fileId) {
      if(!this.isFileIndexInRange(groupId, fileId, (short) -635)) {
         return false;
      } else if(this.fileData[groupId] != null && this.fileData[groupId][fileId] != null) {
         return true;
      } else if(this.groupData[groupId] != null) {
         return true;
      } else {
         this.loadGroupData(groupId, -589727488);
         if(this.groupData[groupId] != null) {
            return true;
         } else {
            return false;
         }
      }
   }

   /**
    * Resolves the name and returns ensureGroupLoaded's answer, requesting the block if it is
    * missing.
    */
   public boolean ensureGroupLoadedByNameAlt(String name) {
      if(!this.ensureIndexLoaded((short) 15497)) {
         return false;
      } else {
         name = name.toLowerCase();
         int groupId = this.indexData.valueIndex.find(NameHasher.hashCharSequence(name, 459426302), (byte) 25);
         return this.ensureGroupLoaded(groupId, (byte) -48);
      }
   }

   /**
    * An unknown name still reaches deleteGroup, with whatever negative id the lookup gave.
    */
   public void deleteGroupByNameChecked(String name) {
      if(this.ensureIndexLoaded((short) 7673)) {
         name = name.toLowerCase();
         int groupId = this.indexData.valueIndex.find(NameHasher.hashCharSequence(name, 459426302), (byte) 58);
         this.deleteGroup(groupId, (byte) -109);
      }
   }

   /**
    * Lowercases and hashes the name, then forwards the resolved id to deleteGroup.
    */
   public void deleteGroupByNameAlt(String name) {
      if(this.ensureIndexLoaded((short) 12850)) {
         name = name.toLowerCase();
         int groupId = this.indexData.valueIndex.find(NameHasher.hashCharSequence(name, 459426302), (byte) 22);
         this.deleteGroup(groupId, (byte) -28);
      }
   }

   /**
    * Works only while the index is available; otherwise the call does nothing.
    */
   public void deleteGroupByNameFallback(String name) {
      if(this.ensureIndexLoaded((short) 16518)) {
         name = name.toLowerCase();
         int groupId = this.indexData.valueIndex.find(NameHasher.hashCharSequence(name, 459426302), (byte) 78);
         this.deleteGroup(groupId, (byte) -60);
      }
   }

   /**
    * Clears the decoded files of a valid group only, leaving groupData in place.
    */
   public synchronized void clearGroupFilesSecond(int groupId, byte dummy) {
      if(this.isGroupValid(groupId, -57969059) && this.fileData != null) {
         this.fileData[groupId] = null;
      }

   }

   /**
    * Follows the same lazy fetch as ensureIndexLoaded and allocates both tables together the first
    * time the index arrives.
    */
   synchronized boolean loadIndexAlt() {
      if(this.indexData == null) {
         this.indexData = this.cache.getIndex(770271992);
         if(this.indexData == null) {
            return false;
         }

         this.groupData = new Object[this.indexData.capacity * 1038147303];
         this.fileData = new Object[this.indexData.capacity * 1038147303][];
      }

      return true;
   }

   /**
    * Returns true early for a decoded file or a held block, and otherwise reports whether one load
    * request produced the block.
    */
   public synchronized boolean ensureFileLoadedAlt(int groupId, int fileId) {
      if(!this.isFileIndexInRange(groupId, fileId, (short) 20355)) {
         return false;
      } else if(this.fileData[groupId] != null && this.fileData[groupId][fileId] != null) {
         return true;
      } else if(this.groupData[groupId] != null) {
         return true;
      } else {
         this.loadGroupData(groupId, 2062446038);
         if(this.groupData[groupId] != null) {
            return true;
         } else {
            return false;
         }
      }
   }

   /**
    * Returns 0 when the index is missing; otherwise it returns getGroupProgress for the lowercased
    * name's group.
    */
   public int getFileProgressAlt(String name) {
      if(!this.ensureIndexLoaded((short) 5333)) {
         return 0;
      } else {
         name = name.toLowerCase();
         int groupId = this.indexData.valueIndex.find(NameHasher.hashCharSequence(name, 459426302), (byte) 65);
         return this.getGroupProgress(groupId, 2006354648);
      }
   }

   /**
    * Reads the same container layout as decompressContainer: type byte, compressed length, then
    * the uncompressed length when the type is not 0.
    */
   static final byte[] decompressContainerAlt(byte[] container) {
      RS2Buffer buffer = new RS2Buffer(container);
      int compression = buffer.readUnsignedByte(-700559597);
      int compressedLength = buffer.readInt_(-1954646257);
      // Both lengths are bounded by maxContainerSize only when it is non-zero; negative lengths
      // always throw.
      if(compressedLength >= 0 && (-1343155703 * maxContainerSize == 0 || compressedLength <= -1343155703 * maxContainerSize)) {
         if(compression == 0) {
            byte[] raw = new byte[compressedLength];
            buffer.readBytes(raw, 0, compressedLength, 1385214721);
            return raw;
         } else {
            int length = buffer.readInt_(556589601);
            if(length >= 0 && (-1343155703 * maxContainerSize == 0 || length <= maxContainerSize * -1343155703)) {
               byte[] out = new byte[length];
               if(compression == 1) {
                  Bzip2Decoder.decompressBlockAlt(out, length, container, compressedLength, 9);
               } else {
                  // Types other than 0 and 1 use the shared decompressor under its lock, reading
                  // from just after the 9-byte header.
                  Decompressor lock = decompressor;
                  synchronized(lock) {
                     decompressor.decompressInto(buffer, out, -1416821640);
                  }
               }

               return out;
            } else {
               throw new RuntimeException();
            }
         }
      } else {
         throw new RuntimeException();
      }
   }

   /**
    * Gives the same results as decompressContainer: the stored bytes for type 0, bzip2 for type 1,
    * the shared decompressor otherwise.
    */
   static final byte[] decompressContainerAlt2(byte[] container) {
      RS2Buffer buffer = new RS2Buffer(container);
      int compression = buffer.readUnsignedByte(-700559597);
      int compressedLength = buffer.readInt_(997353183);
      if(compressedLength >= 0 && (-1343155703 * maxContainerSize == 0 || compressedLength <= -1343155703 * maxContainerSize)) {
         if(compression == 0) {
            byte[] raw = new byte[compressedLength];
            buffer.readBytes(raw, 0, compressedLength, 1385214721);
            return raw;
         } else {
            int length = buffer.readInt_(-874399017);
            // The output array is allocated only after the uncompressed length passes the
            // non-negative and cap checks.
            if(length >= 0 && (-1343155703 * maxContainerSize == 0 || length <= maxContainerSize * -1343155703)) {
               byte[] out = new byte[length];
               if(compression == 1) {
                  Bzip2Decoder.decompressBlockAlt(out, length, container, compressedLength, 9);
               } else {
                  Decompressor lock = decompressor;
                  synchronized(lock) {
                     decompressor.decompressInto(buffer, out, 1298244124);
                  }
               }

               return out;
            } else {
               throw new RuntimeException();
            }
         }
      } else {
         throw new RuntimeException();
      }
   }

   /**
    * Parses the header and applies the same length checks, throwing RuntimeException on a negative
    * or over-cap length.
    */
   static final byte[] decompressContainerAlt3(byte[] container) {
      RS2Buffer buffer = new RS2Buffer(container);
      int compression = buffer.readUnsignedByte(-700559597);
      int compressedLength = buffer.readInt_(156304007);
      if(compressedLength >= 0 && (-1343155703 * maxContainerSize == 0 || compressedLength <= -1343155703 * maxContainerSize)) {
         if(compression == 0) {
            byte[] raw = new byte[compressedLength];
            buffer.readBytes(raw, 0, compressedLength, 1385214721);
            return raw;
         } else {
            int length = buffer.readInt_(-1094834083);
            if(length >= 0 && (-1343155703 * maxContainerSize == 0 || length <= maxContainerSize * -1343155703)) {
               byte[] out = new byte[length];
               if(compression == 1) {
                  Bzip2Decoder.decompressBlockAlt(out, length, container, compressedLength, 9);
               } else {
                  // The static decompressor is shared, so each use holds its lock until
                  // decompressInto returns.
                  Decompressor lock = decompressor;
                  synchronized(lock) {
                     decompressor.decompressInto(buffer, out, -1569753856);
                  }
               }

               return out;
            } else {
               throw new RuntimeException();
            }
         }
      } else {
         throw new RuntimeException();
      }
   }

   /**
    * Follows the same flow as getFileData with keys: a split on demand, a single block request and
    * retry, then release under encodings 1 and 2.
    */
   public synchronized byte[] getFileDataAlt(int groupId, int fileId, int[] keys) {
      if(!this.isFileIndexInRange(groupId, fileId, (short) -18063)) {
         return null;
      } else {
         byte[] data = null;
         if(this.fileData[groupId] == null || this.fileData[groupId][fileId] == null) {
            boolean loaded = this.loadGroupFiles(groupId, fileId, keys, (byte) -27);
            if(!loaded) {
               this.loadGroupData(groupId, 2042186275);
               loaded = this.loadGroupFiles(groupId, fileId, keys, (byte) -48);
               if(!loaded) {
                  return null;
               }
            }
         }

         if(this.fileData[groupId] == null) {
            throw new RuntimeException("");
         } else {
            if(this.fileData[groupId][fileId] != null) {
               data = CameraState.toBytes(this.fileData[groupId][fileId], false, -1052998504);
               if(data == null) {
                  throw new RuntimeException("");
               }
            }

            if(data != null) {
               if(1 == this.encoding * 1638712827) {
                  this.fileData[groupId][fileId] = null;
                  if(1 == this.indexData.fileCapacities[groupId]) {
                     this.fileData[groupId] = null;
                  }
               } else if(2 == this.encoding * 1638712827) {
                  this.fileData[groupId] = null;
               }
            }

            return data;
         }
      }
   }

   /**
    * Builds a new three-element array on each call, so callers can modify it.
    */
   static LayoutMode[] getSupportedModes(int dummy) {
      return new LayoutMode[]{LayoutMode.FIRST, LayoutMode.SECOND, LayoutMode.THIRD};
   }

   /**
    * Pops a definition id and a string key. -1 is rejected, and the definition must be of kind
    * 's'. It then pushes 1 when entry.matches(key) holds and 0 otherwise, so the int stack ends
    * the same height it started.
    */
   static final void runScriptCheckString(ScriptState state, short dummy) {
      // The pointer is lowered in its scaled form first, and the slot it then points to is read.
      int definitionId = state.intStack[(state.stackPointer -= 98312473) * -937710807];
      String key = (String)state.objectStack[(state.objectStackSize -= -46848683) * 639741949];
      if(-1 == definitionId) {
         throw new RuntimeException();
      } else {
         ArrayEntry entry = Language.definitionCache.getDefinitionWithFlags(definitionId, -281256263);
         if('s' != entry.kind) {
            throw new RuntimeException();
         } else {
            state.intStack[(state.stackPointer += 98312473) * -937710807 - 1] = entry.matches(key, 755096508)?1:0;
         }
      }
   }

   /**
    * Pops three ints, read from the lowered pointer upward as expectedKind, definitionId and
    * index, plus one string key. It pushes values[index] from the definition's array for that key.
    * Any mismatch, a null array or an index outside it throws RuntimeException.
    */
   static final void runScriptGetArrayElement(ScriptState state, byte dummy) {
      state.stackPointer -= 294937419;
      int expectedKind = state.intStack[-937710807 * state.stackPointer];
      int definitionId = state.intStack[1 + state.stackPointer * -937710807];
      int index = state.intStack[state.stackPointer * -937710807 + 2];
      String key = (String)state.objectStack[(state.objectStackSize -= -46848683) * 639741949];
      if(-1 == definitionId) {
         throw new RuntimeException();
      } else {
         ArrayEntry entry = Language.definitionCache.getDefinitionWithFlags(definitionId, -281256263);
         if(expectedKind != entry.expectedKind) {
            throw new RuntimeException();
         } else if('s' != entry.kind) {
            throw new RuntimeException();
         } else {
            int[] values = entry.getIntArray(key, (byte) 90);
            // For example, index 2 with a 3-element array pushes values[2]; index 3, or a null
            // array, throws instead.
            if(index >= 0 && values != null && values.length > index) {
               state.intStack[(state.stackPointer += 98312473) * -937710807 - 1] = values[index];
            } else {
               throw new RuntimeException();
            }
         }
      }
   }

   /**
    * Forwards to ItemSearchUtil.searchItems with -1 and true fixed in place of the extra
    * arguments.
    */
   public static void displayMessage(String text, boolean enabled, int mode, String extra, int dummy) {
      ItemSearchUtil.searchItems(text, enabled, mode, -1, extra, true, (byte) 88);
   }

   // eases the camera focus toward the client's target and advances yaw and pitch by the elapsed time
   static final void updateCamera(long elapsed) {
      // The target is the client's anchor, read from its scaled form.
      int targetX = -1963101035 * client.anchorX;
      int targetY = 1434877845 * client.anchorY;
      int delta;
      if(targetX != CameraX.value * 1230511155) {
         delta = targetX - 1230511155 * CameraX.value;
         // The step is delta * elapsed / 320, truncated. For delta 100 and elapsed 20 this is 2000
         // / 320 = 6. A zero step becomes one unit toward the target (delta 3, elapsed 10 gives
         // 1), and a step beyond delta is clamped (elapsed 400 gives 125, cut to 100), so the
         // focus never overshoots.
         int step = (int)((long)delta * elapsed / 320L);
         if(delta > 0) {
            if(step == 0) {
               step = 1;
            } else if(step > delta) {
               step = delta;
            }
         } else if(step == 0) {
            step = -1;
         } else if(step < delta) {
            step = delta;
         }

         // The step is added in the field's scaled form.
         CameraX.value += step * 2031632123;
      }

      // The second axis follows the same easing, with IdHolder.pendingCount as its current value.
      if(targetY != IdHolder.pendingCount * 1373106371) {
         delta = targetY - IdHolder.pendingCount * 1373106371;
         int step = (int)((long)delta * elapsed / 320L);
         if(delta > 0) {
            if(step == 0) {
               step = 1;
            } else if(step > delta) {
               step = delta;
            }
         } else if(step == 0) {
            step = -1;
         } else if(step < delta) {
            step = delta;
         }

         IdHolder.pendingCount += step * 855785451;
      }

      // Both angles grow in proportion to elapsed time; yawSpeed 2 with elapsed 20 adds 2 * 20 /
      // 40 * 8 = 8.
      client.cameraYaw += client.yawSpeed * elapsed / 40.0F * 8.0F;
      client.cameraPitch += 8.0F * (elapsed * client.pitchSpeed / 40.0F);
      // The zoom update runs after both focus axes and both angles have advanced.
      DefinitionStore.updateCameraZoom(-1246925432);
   }

   /**
    * Pushes one int, localPlayer.value read back from its scaled form, onto the script stack.
    */
   static final void pushLoginState(ScriptState state, int dummy) {
      state.intStack[(state.stackPointer += 98312473) * -937710807 - 1] = 1460564215 * LocalPlayerHolder.localPlayer.value;
   }

   /**
    * Same as ensureGroupLoaded: true once the group's block is held.
    */
   public boolean isGroupReady(int groupId, byte dummy) {
      return this.ensureGroupLoaded(groupId, dummy);
   }

   /**
    * Same as getFileBytes.
    */
   public byte[] getFile(int groupId, int fileId, byte dummy) {
      return this.getFileBytes(groupId, fileId, dummy);
   }

   /**
    * The number of file slots in the group, the highest file id plus one; the same as
    * getFileCount.
    */
   public int getFileCapacity(int groupId, int dummy) {
      return this.getFileCount(groupId, dummy);
   }

   /**
    * Same as isFileReady.
    */
   public boolean isSingleFileReady(int id, int dummy) {
      return this.isFileReady(id, dummy);
   }

   /**
    * Same as getFile(int, int).
    */
   public byte[] getSingleFile(int id, int dummy) {
      return this.getFile(id, dummy);
   }

   /**
    * The CRC of this archive's index, as the login sends it; the same as getIndexRevision.
    */
   public int getChecksum(int dummy) {
      return this.getIndexRevision(dummy);
   }

   /**
    * The bytes of a group that holds one file; the same as getFile(int, int).
    */
   public byte[] getGroupBytes(int groupId, int dummy) {
      return this.getFile(groupId, dummy);
   }

   public boolean isGroupReady(int groupId, int dummy) {
      // The int is cast to byte and passed through as ensureGroupLoaded's last argument.
      return this.ensureGroupLoaded(groupId, (byte) dummy);
   }

   /**
    * Same as getFileData: the file of a group deciphered with keys.
    */
   public byte[] getFile(int groupId, int fileId, int[] keys, byte dummy) {
      return this.getFileData(groupId, fileId, keys, dummy);
   }

   /**
    * Same as loadAllGroups: asks for every missing group and is true once all are held.
    */
   public boolean isFullyLoaded(byte dummy) {
      return this.loadAllGroups(dummy);
   }

   /**
    * Same as getOverallProgress.
    */
   public int getLoadPercent(int dummy) {
      return this.getOverallProgress(dummy);
   }

   /**
    * The index's revision; like getIndexRevision, it throws while the index is not loaded.
    */
   public int getIndexVersion(int dummy) {
      if(!this.ensureIndexLoaded((short) 26372)) {
         throw new IllegalStateException("");
      } else {
         // Reads the index's revision field, whereas getIndexRevision and getChecksum read crc.
         return this.indexData.revision * 1854176887;
      }
   }

   /**
    * Same as getFileBytesByName.
    */
   public byte[] getFileByName(String groupName, String fileName, byte dummy) {
      return this.getFileBytesByName(groupName, fileName, dummy);
   }
}
