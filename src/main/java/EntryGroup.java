/**
 * Loads one group of files from a shared group index and turns each file into a GroupEntry paired
 * with the base file it names, then answers per-entry flag queries (members, transparent,
 * animated). Two static indexes serve every instance: groupIndex holds the group's files and
 * SharedIndexes.baseIndex holds the base files, and setStores or one of its twins sets both
 * together. Each load method runs three phases: copy the raw file bytes out of the group index,
 * check that every base the files name is ready, then build the entries and drop the raw bytes. A
 * phase that finds data not ready returns false, and a later call picks up where it stopped; the
 * flag getters need a load that has returned true.
 */
public class EntryGroup extends CacheEntry {
    /**
     * Raw bytes of the group's files, in the order getFileIds returned them. It is non-null only
     * between a fetch and a finished build, so a call that stopped at the base check reuses these
     * bytes instead of fetching again.
     */
    byte[][] fileData;
    /**
     * Stored already scaled by the constructor; every index call passes it multiplied by 809334341
     * rather than as stored.
     */
    int groupId;
    /**
     * Indexed by file id and sized by the group's file capacity, so slots whose id has no file
     * stay null. It is null until a load finishes, and once set it makes every load method return
     * true at once.
     */
    GroupEntry[] entries;
    /**
     * Shared by all instances and also used as the lock around group reads; one of the setStores
     * methods must assign it before any load runs.
     */
    static CacheIndex groupIndex;
    public static int sharedCounter;

    /**
     * Members flag of the entry at a file id. It needs entries built by a load that returned true
     * and an id that has a file, or it dereferences a null array or slot.
     */
    public boolean isMembers(int index) {
        return this.entries[index]
            .members;
    }

    /**
     * Returns true once entries exist, and false while the group or any referenced base is not
     * ready; the int argument is not read. A false from the base check leaves fileData filled, so
     * the next call goes straight to that check.
     */
    public boolean loadEntries(int unused) {
        if (this.entries != null) {
            return true;
        }
        // Phase one runs only when no bytes are held from an earlier call; the readiness test and
        // every read happen under one hold of the group index lock.
        if (this.fileData == null) {
            CacheIndex lock = groupIndex;
            synchronized (lock) {
                if (groupIndex.isGroupReady(809334341
                    * this.groupId, (byte) -103)) {
                    int[] ids = groupIndex
                        .getFileIds(809334341
                            * this.groupId, -914282088);
                    // One slot per file id, in getFileIds order; the build loop relies on this
                    // order when it pairs fileData[i] with ids[i].
                    this.fileData = (new byte[ids.length][]);
                    for (int i = 0; (i < ids.length); i++) {
                        this.fileData[i] = (groupIndex
                            .getFile(809334341
                                * this.groupId, ids[i],
                                (byte) 100));
                    }
                } else {
                    // The group is not ready and nothing has been stored, so the next call retries
                    // phase one from the start.
                    return false;
                }
            }
        }
        // every base referenced by the files must be ready before entries are built
        boolean allReady = true;
        // The &= keeps the loop going past a missing base, so every file's base is checked on each
        // call; one unready base is enough to make the result false.
        for (int pos = 0; (pos < this.fileData.length); pos++) {
            byte[] data = this.fileData[pos];
            RS2Buffer buf = new RS2Buffer(data);
            // The base id is the unsigned short (0 to 65535) read after the position is set to
            // this fixed value; the build loop reads it the same way.
            buf.position = (1385214721);
            int fid = buf.readUnsignedShort(-937710807);
            // The base index lock is held only around each single check, and the group lock has
            // already been released, so the two locks are taken one after the other here, never
            // nested.
            CacheIndex lock = SharedIndexes.baseIndex;
            synchronized (lock) {
                allReady &= (SharedIndexes.baseIndex
                    .isSingleFileReady(fid, 1790599837));
            }
        }
        // Returning here keeps fileData for the retry and leaves entries null.
        if (!allReady) {
            return false;
        }
        // Collects the bases built during this call. Files that share a base id then share one
        // EnumDefinitionCache, and each base file is read once per call.
        NodeList nodeList = new NodeList();
        CacheIndex lock = groupIndex;
        int[] ids;
        synchronized (lock) {
            // Capacity rather than file count sizes entries, because entries is indexed by file id
            // and the ids can have gaps: for ids 0, 2 and 5 with capacity 6, slots 1, 3 and 4 stay
            // null.
            int count = groupIndex
                .getFileCapacity(this.groupId * 809334341, -770492090);
            this.entries = (new GroupEntry[count]);
            // ids is fetched again here, and the loop below assumes this list has the same length
            // and order as the one used to fill fileData.
            ids = groupIndex
                .getFileIds(809334341 * this.groupId, -2074509693);
        }
        for (int i = 0; i < ids.length; i++) {
            byte[] data = this.fileData[i];
            RS2Buffer buf = new RS2Buffer(data);
            buf.position = (1385214721);
            int fid = buf.readUnsignedShort(-937710807);
            EnumDefinitionCache node = null;
            // Linear search over the bases built so far in this call, comparing cur.index
            // multiplied by 658940175 against the id just read.
            for (EnumDefinitionCache cur = (EnumDefinitionCache) nodeList
                .first((byte) 86);
                 cur != null; cur = (EnumDefinitionCache) nodeList
                     .next(-822038399)) {
                if (cur.index * 658940175 == fid) {
                    node = cur;
                    break;
                }
            }
            // This is the first file to name this base, so the base file is read under the base
            // index lock and the new node is added to nodeList for later files.
            if (node == null) {
                CacheIndex lock2 = SharedIndexes.baseIndex;
                synchronized (lock2) {
                    node = (new EnumDefinitionCache(fid,
                        (SharedIndexes.baseIndex
                            .getSingleFile(fid, 749605384))));
                }
                nodeList.add(node, (byte) 4);
            }
            // The entry is stored at its file id, not at its position in ids, holding the raw
            // bytes together with the shared base node.
            this.entries[ids[i]] = (new GroupEntry(data, node));
        }
        // The raw bytes are released here; entries is now non-null, which makes every load method
        // return true at once from now on.
        this.fileData = null;
        return true;
    }

    /**
     * Transparent flag of the entry at a file id, with the same preconditions as isMembers; the
     * int argument is not read.
     */
    public boolean isTransparent(int index, int unused) {
        return this.entries[index]
            .transparent;
    }

    /**
     * Animated flag of the entry at a file id; the int argument is not read, and entries must
     * already be built.
     */
    public boolean isAnimated(int index, int unused) {
        return this.entries[index]
            .animated;
    }

    /**
     * Gives the same result as isMembers; the byte argument is not read.
     */
    public boolean isMembersAt(int index, byte unused) {
        return this.entries[index]
            .members;
    }

    /**
     * Sets both static indexes for every instance at once; the int argument is not read. Loads
     * read both fields, so one of these setters has to run before the first load.
     */
    public static void setStores(CacheIndex groupIdx, CacheIndex fileIdx,
                                 int unused) {
        groupIndex = groupIdx;
        SharedIndexes.baseIndex = fileIdx;
    }

    /**
     * Same effect as setStores.
     */
    public static void setStoresAlt(CacheIndex groupIdx, CacheIndex fileIdx,
                                    int unused) {
        groupIndex = groupIdx;
        SharedIndexes.baseIndex = fileIdx;
    }

    /**
     * Single-argument form of isTransparent, with the same null preconditions.
     */
    public boolean isTransparentAt(int index) {
        return this.entries[index]
            .transparent;
    }

    /**
     * Runs the same three phases as loadEntries with the same return rules; only the constant
     * arguments passed to the index, list and buffer calls differ.
     */
    public boolean loadEntriesChecked() {
        if (this.entries != null) {
            return true;
        }
        if (this.fileData == null) {
            CacheIndex lock = groupIndex;
            synchronized (lock) {
                if (groupIndex.isGroupReady(809334341
                    * this.groupId, (byte) -74)) {
                    int[] ids = groupIndex
                        .getFileIds(809334341
                            * this.groupId, -1208079881);
                    this.fileData = (new byte[ids.length][]);
                    for (int i = 0; (i < ids.length); i++) {
                        this.fileData[i] = (groupIndex
                            .getFile(809334341
                                * this.groupId, ids[i],
                                (byte) 109));
                    }
                } else {
                    return false;
                }
            }
        }
        // The flag builds up over every file; a single unready base makes this call return false
        // while fileData stays held for the retry.
        boolean allReady = true;
        for (int pos = 0; (pos < this.fileData.length); pos++) {
            byte[] data = this.fileData[pos];
            RS2Buffer buf = new RS2Buffer(data);
            buf.position = (1385214721);
            int fid = buf.readUnsignedShort(-937710807);
            CacheIndex lock = SharedIndexes.baseIndex;
            synchronized (lock) {
                allReady &= (SharedIndexes.baseIndex
                    .isSingleFileReady(fid, -1835823213));
            }
        }
        if (!allReady) {
            return false;
        }
        NodeList nodeList = new NodeList();
        CacheIndex lock = groupIndex;
        int[] ids;
        synchronized (lock) {
            int count = groupIndex
                .getFileCapacity(this.groupId * 809334341, -1999209831);
            // Entries is assigned only after the base check has passed, so a false return never
            // leaves a partly built array behind.
            this.entries = (new GroupEntry[count]);
            ids = groupIndex
                .getFileIds(809334341 * this.groupId, -1629584034);
        }
        for (int i = 0; i < ids.length; i++) {
            byte[] data = this.fileData[i];
            RS2Buffer buf = new RS2Buffer(data);
            buf.position = (1385214721);
            int fid = buf.readUnsignedShort(-937710807);
            EnumDefinitionCache node = null;
            for (EnumDefinitionCache cur = (EnumDefinitionCache) nodeList
                .first((byte) 116);
                 cur != null; cur = (EnumDefinitionCache) nodeList
                     .next(89968593)) {
                if (cur.index * 658940175 == fid) {
                    node = cur;
                    break;
                }
            }
            if (node == null) {
                CacheIndex lock2 = SharedIndexes.baseIndex;
                synchronized (lock2) {
                    node = (new EnumDefinitionCache(fid,
                        (SharedIndexes.baseIndex
                            .getSingleFile(fid, 749605384))));
                }
                nodeList.add(node, (byte) 88);
            }
            this.entries[ids[i]] = (new GroupEntry(data, node));
        }
        this.fileData = null;
        return true;
    }

    /**
     * Another copy of the loadEntries steps; despite its name it waits on the same locks and does
     * all the work on the calling thread.
     */
    public boolean loadEntriesAsync() {
        if (this.entries != null) {
            return true;
        }
        if (this.fileData == null) {
            CacheIndex lock = groupIndex;
            synchronized (lock) {
                if (groupIndex.isGroupReady(809334341
                    * this.groupId, (byte) -22)) {
                    int[] ids = groupIndex
                        .getFileIds(809334341
                            * this.groupId, -1002084119);
                    // Sized from this first id list; the build loop later walks a second list
                    // using the same positions.
                    this.fileData = (new byte[ids.length][]);
                    for (int i = 0; (i < ids.length); i++) {
                        this.fileData[i] = (groupIndex
                            .getFile(809334341
                                * this.groupId, ids[i],
                                (byte) -41));
                    }
                } else {
                    return false;
                }
            }
        }
        boolean allReady = true;
        for (int pos = 0; (pos < this.fileData.length); pos++) {
            byte[] data = this.fileData[pos];
            RS2Buffer buf = new RS2Buffer(data);
            buf.position = (1385214721);
            int fid = buf.readUnsignedShort(-937710807);
            CacheIndex lock = SharedIndexes.baseIndex;
            synchronized (lock) {
                allReady &= (SharedIndexes.baseIndex
                    .isSingleFileReady(fid, 1820248788));
            }
        }
        if (!allReady) {
            return false;
        }
        NodeList nodeList = new NodeList();
        CacheIndex lock = groupIndex;
        int[] ids;
        synchronized (lock) {
            int count = groupIndex
                .getFileCapacity(this.groupId * 809334341, 902017574);
            this.entries = (new GroupEntry[count]);
            ids = groupIndex
                .getFileIds(809334341 * this.groupId, -2052497606);
        }
        // For files naming bases 7, 7 and 9, the first file builds base 7, the second finds it in
        // nodeList, and the third builds base 9: two base reads instead of three.
        for (int i = 0; i < ids.length; i++) {
            byte[] data = this.fileData[i];
            RS2Buffer buf = new RS2Buffer(data);
            buf.position = (1385214721);
            int fid = buf.readUnsignedShort(-937710807);
            EnumDefinitionCache node = null;
            for (EnumDefinitionCache cur = (EnumDefinitionCache) nodeList
                .first((byte) 83);
                 cur != null; cur = (EnumDefinitionCache) nodeList
                     .next(77764692)) {
                if (cur.index * 658940175 == fid) {
                    node = cur;
                    break;
                }
            }
            if (node == null) {
                CacheIndex lock2 = SharedIndexes.baseIndex;
                synchronized (lock2) {
                    node = (new EnumDefinitionCache(fid,
                        (SharedIndexes.baseIndex
                            .getSingleFile(fid, 749605384))));
                }
                nodeList.add(node, (byte) 34);
            }
            this.entries[ids[i]] = (new GroupEntry(data, node));
        }
        this.fileData = null;
        return true;
    }

    /**
     * Same phases and results as loadEntries, using the same per-index synchronized blocks as the
     * other load methods.
     */
    public boolean loadEntriesSynced() {
        if (this.entries != null) {
            return true;
        }
        if (this.fileData == null) {
            CacheIndex lock = groupIndex;
            synchronized (lock) {
                if (groupIndex.isGroupReady(809334341
                    * this.groupId, (byte) -109)) {
                    int[] ids = groupIndex
                        .getFileIds(809334341
                            * this.groupId, -903700069);
                    this.fileData = (new byte[ids.length][]);
                    for (int i = 0; (i < ids.length); i++) {
                        this.fileData[i] = (groupIndex
                            .getFile(809334341
                                * this.groupId, ids[i],
                                (byte) 66));
                    }
                } else {
                    return false;
                }
            }
        }
        boolean allReady = true;
        for (int pos = 0; (pos < this.fileData.length); pos++) {
            byte[] data = this.fileData[pos];
            RS2Buffer buf = new RS2Buffer(data);
            buf.position = (1385214721);
            int fid = buf.readUnsignedShort(-937710807);
            CacheIndex lock = SharedIndexes.baseIndex;
            synchronized (lock) {
                allReady &= (SharedIndexes.baseIndex
                    .isSingleFileReady(fid, -80090584));
            }
        }
        if (!allReady) {
            return false;
        }
        NodeList nodeList = new NodeList();
        CacheIndex lock = groupIndex;
        int[] ids;
        synchronized (lock) {
            int count = groupIndex
                .getFileCapacity(this.groupId * 809334341, -1851267069);
            this.entries = (new GroupEntry[count]);
            ids = groupIndex
                .getFileIds(809334341 * this.groupId, -1328940085);
        }
        for (int i = 0; i < ids.length; i++) {
            byte[] data = this.fileData[i];
            RS2Buffer buf = new RS2Buffer(data);
            buf.position = (1385214721);
            int fid = buf.readUnsignedShort(-937710807);
            EnumDefinitionCache node = null;
            for (EnumDefinitionCache cur = (EnumDefinitionCache) nodeList
                .first((byte) 30);
                 cur != null; cur = (EnumDefinitionCache) nodeList
                     .next(-1649059283)) {
                if (cur.index * 658940175 == fid) {
                    node = cur;
                    break;
                }
            }
            if (node == null) {
                CacheIndex lock2 = SharedIndexes.baseIndex;
                synchronized (lock2) {
                    node = (new EnumDefinitionCache(fid,
                        (SharedIndexes.baseIndex
                            .getSingleFile(fid, 749605384))));
                }
                nodeList.add(node, (byte) 7);
            }
            this.entries[ids[i]] = (new GroupEntry(data, node));
        }
        // Only reached after every file has an entry, so fileData and entries are never both null
        // once a load has succeeded.
        this.fileData = null;
        return true;
    }

    /**
     * Animated flag at a file id; entries must already be built.
     */
    public boolean isAnimatedAt(int index) {
        return this.entries[index]
            .animated;
    }

    /**
     * Same result as isMembers, without the extra argument.
     */
    public boolean isMembersFlag(int index) {
        return this.entries[index]
            .members;
    }

    /**
     * Same effect as setStores; the int argument is not read.
     */
    public static void setStoresLegacy(CacheIndex groupIdx, CacheIndex fileIdx,
                                       int unused) {
        groupIndex = groupIdx;
        SharedIndexes.baseIndex = fileIdx;
    }

    /**
     * Same steps as loadEntries; it reads no other source and returns false exactly where
     * loadEntries does.
     */
    public boolean loadEntriesFallback() {
        if (this.entries != null) {
            return true;
        }
        if (this.fileData == null) {
            CacheIndex lock = groupIndex;
            synchronized (lock) {
                if (groupIndex.isGroupReady(809334341
                    * this.groupId, (byte) -16)) {
                    int[] ids = groupIndex
                        .getFileIds(809334341
                            * this.groupId, -1004304110);
                    this.fileData = (new byte[ids.length][]);
                    for (int i = 0; (i < ids.length); i++) {
                        this.fileData[i] = (groupIndex
                            .getFile(809334341
                                * this.groupId, ids[i],
                                (byte) -11));
                    }
                } else {
                    return false;
                }
            }
        }
        boolean allReady = true;
        for (int pos = 0; (pos < this.fileData.length); pos++) {
            byte[] data = this.fileData[pos];
            RS2Buffer buf = new RS2Buffer(data);
            buf.position = (1385214721);
            int fid = buf.readUnsignedShort(-937710807);
            CacheIndex lock = SharedIndexes.baseIndex;
            synchronized (lock) {
                allReady &= (SharedIndexes.baseIndex
                    .isSingleFileReady(fid, -1944246159));
            }
        }
        if (!allReady) {
            return false;
        }
        NodeList nodeList = new NodeList();
        CacheIndex lock = groupIndex;
        int[] ids;
        synchronized (lock) {
            int count = groupIndex
                .getFileCapacity(this.groupId * 809334341, -197720565);
            this.entries = (new GroupEntry[count]);
            ids = groupIndex
                .getFileIds(809334341 * this.groupId, -1892753293);
        }
        for (int i = 0; i < ids.length; i++) {
            byte[] data = this.fileData[i];
            RS2Buffer buf = new RS2Buffer(data);
            buf.position = (1385214721);
            int fid = buf.readUnsignedShort(-937710807);
            EnumDefinitionCache node = null;
            for (EnumDefinitionCache cur = (EnumDefinitionCache) nodeList
                .first((byte) 78);
                 cur != null; cur = (EnumDefinitionCache) nodeList
                     .next(-2018913937)) {
                if (cur.index * 658940175 == fid) {
                    node = cur;
                    break;
                }
            }
            if (node == null) {
                CacheIndex lock2 = SharedIndexes.baseIndex;
                synchronized (lock2) {
                    node = (new EnumDefinitionCache(fid,
                        (SharedIndexes.baseIndex
                            .getSingleFile(fid, 749605384))));
                }
                nodeList.add(node, (byte) 32);
            }
            this.entries[ids[i]] = (new GroupEntry(data, node));
        }
        this.fileData = null;
        return true;
    }

    /**
     * Same result as isAnimatedAt.
     */
    public boolean isAnimatedFlag(int index) {
        return this.entries[index]
            .animated;
    }

    /**
     * Same result as isAnimatedAt.
     */
    public boolean isAnimatedEntry(int index) {
        return this.entries[index]
            .animated;
    }

    /**
     * Same result as isTransparentAt.
     */
    public boolean isTransparentEntry(int index) {
        return this.entries[index]
            .transparent;
    }

    /**
     * Stores the id multiplied by 1152003213; fileData and entries start null, so the first load
     * fetches from the group index.
     */
    public EntryGroup(int groupId) {
        this.groupId = (1152003213 * groupId);
    }
}
