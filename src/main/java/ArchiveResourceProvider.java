/*
 * Keeps one archive's groups available to the client. It loads the archive's index table first,
 * then serves each group from a local sector store when one is given and its copy verifies, or
 * else from the request queue, writing fresh downloads back to the store. getIndex drives index
 * loading; every entry path, scan and progress query waits on it, and it resets groupStates when a
 * table arrives. requestEntry and its same-bodied variants create or reuse a request in entryTable
 * and return null while it is pending. They check CRC32, an optional 64-byte digest and a two-byte
 * version before marking a group ready or failed. processPending resumes a background scan and a
 * refresh pass on each call and ages finished requests; the refresh* methods drain queuedList,
 * which the queueRequest methods fill.
 */
import java.util.zip.CRC32;

public class ArchiveResourceProvider extends ResourceProvider {
    /**
     * Id the expected index is built for, handed to GroupedIntTable; every read goes through
     * 735460291, and the setGroup methods compare it with a new id to decide whether the index
     * must be reloaded.
     */
    int groupId;
    /**
     * Bytes passed to GroupedIntTable together with the index data; the setGroup methods compare a
     * new array against it byte by byte before replacing anything.
     */
    byte[] groupData;
    /**
     * Expected index revision, read through 593450649: an index copy read from the master store is
     * thrown away unless the parsed table's revision equals it.
     */
    int revision;
    /**
     * Set by the enableRefresh methods. processPending runs its refresh pass while this is set and
     * initialScanPending is clear, and clears it once no present group is left short of ready.
     */
    boolean refreshRequested;
    /**
     * Set at construction exactly when a data store exists. processPending loads every present
     * group with mode 1 until none is left at state 0 and then clears it; while it is set, the
     * refresh pass waits.
     */
    boolean initialScanPending;
    /**
     * Turns on the periodic aging of finished requests at the end of processPending.
     */
    boolean timedRefresh;
    /**
     * Starts at 0, so the first aging pass runs on the first processPending call once the adjusted
     * time is at least 0; afterwards it is rescheduled from the current time plus 1000.
     */
    long nextRefreshTime;
    /**
     * Reported by the getReadyCount methods through 1342090727. It is set to 0 whenever a new
     * index table arrives and changed by a fixed step the first time a group turns ready.
     */
    int readyCount = 0;
    /**
     * Values of the mode argument of requestEntry and its variants: 0 reads the store or queues a
     * stream request, 1 queues a store load, 2 queues a stream request for a group already marked
     * failed. The methods use the literals.
     */
    static final int MODE_FETCH = 0;
    static final int MODE_LOAD = 1;
    static final int MODE_QUEUE = 2;
    /**
     * Values held in groupStates; the methods write and compare the literals 0, 1 and -1 rather
     * than these names.
     */
    static final byte STATE_REQUESTED = 0;
    static final byte STATE_READY = 1;
    static final byte STATE_FAILED = -1;
    /**
     * Same value as the 1000 that processPending adds to the adjusted time when it schedules the
     * next aging pass.
     */
    static final int refreshIntervalMillis = 1000;
    /**
     * Same value as the literal limit the initial scan applies to resourceLoader.pendingCount
     * before it stops for the current call.
     */
    static final int MAX_PENDING = 250;
    /**
     * Store for group files. When null, no groupStates array or pendingList is created, queued
     * requests are ignored, modes 1 and 2 throw, and mode 0 always goes to the request queue.
     */
    DataSectorStore dataStore;
    /**
     * Store for this archive's index table: read from at construction and written with each index
     * that arrives from the request queue.
     */
    DataSectorStore masterStore;
    /**
     * Reads and writes the sector stores: fetchOrLoad and queueLoad give disk requests,
     * submitWrite stores verified data, and pendingCount caps the initial scan.
     */
    ResourceLoader resourceLoader;
    /**
     * Source of stream requests; isHighQueueSaturated and isLowQueueSaturated gate every enqueue,
     * and a saturated queue makes the caller return null and try again later.
     */
    CacheRequestQueue requestQueue;
    /**
     * Kept scaled; every read in the class multiplies it by -1368515079, so new code should copy
     * an existing read.
     */
    int archiveId;
    /**
     * Parsed index, null until getIndex succeeds and again after a setGroup method replaces the
     * group. Its present, recordIds, byteData and values arrays are indexed by group id.
     */
    GroupedIntTable groupTable;
    /**
     * Live requests keyed by group id. A finished non-persistent request is unlinked on success,
     * and getFileBytes unlinks whatever it returns, so a later lookup misses and a new request
     * starts.
     */
    LinkedNodeTable entryTable;
    /**
     * One state per table slot: 0 not yet loaded, 1 verified in the data store, -1 failed. It is
     * created only when a data store exists and is replaced with zeros whenever a new index
     * arrives.
     */
    byte[] groupStates;
    /**
     * Outstanding index request; set at construction from the master store, by getIndex from the
     * queue, or by the setGroup methods. It is cleared once the table is built or a disk copy is
     * rejected.
     */
    ResourceRequest pendingRequest;
    /**
     * Group ids whose load processPending is still waiting on. It exists from construction only
     * with a data store; processPending sets it to null when neither scan flag is set, which also
     * stops the refresh* methods.
     */
    NodeList pendingList;
    /**
     * Group ids asked for through the queueRequest methods, each held at most once, until the
     * refresh* methods see the group ready or find it outside the table.
     */
    NodeList queuedList = new NodeList();
    /**
     * Slot where the scan in processPending resumes; read through 1743386367 and stepped by
     * subtracting 456849153 in both branches of the loop.
     */
    int scanCursor = 0;
    /**
     * One checksum object shared by every instance and every verify path; each use resets it
     * first, so two verifications must not run on different threads at once.
     */
    static CRC32 crc;

    /**
     * Takes the archive's id, its group and store and queue collaborators, the expected index
     * identity, and whether timed aging of finished requests is on.
     */
    ArchiveResourceProvider(int archive, DataSectorStore dataStore, DataSectorStore masterStore, CacheRequestQueue requestQueue, ResourceLoader resourceLoader, int group, byte[] groupData, int revision, boolean refreshable) {
        this.nextRefreshTime = 0L;
        this.entryTable = new LinkedNodeTable(16);
        // Stored scaled; every read uses -1368515079, and the same scaled form is used for the
        // group id and revision below with their own factors.
        this.archiveId = archive * 584193097;
        this.dataStore = dataStore;
        // Without a data store there is nothing to scan or verify locally, so the initial scan is
        // off and pendingList stays null, which also keeps the refresh pass from running.
        if (this.dataStore == null) {
            this.initialScanPending = false;
        } else {
            this.initialScanPending = true;
            this.pendingList = new NodeList();
        }

        this.masterStore = masterStore;
        this.requestQueue = requestQueue;
        this.resourceLoader = resourceLoader;
        this.groupId = group * -206697237;
        this.groupData = groupData;
        this.revision = revision * -99312215;
        this.timedRefresh = refreshable;
        if (this.masterStore != null) {
            // With a master store the index read from disk starts at once; getIndex polls this
            // request. Without one, getIndex enqueues a stream request on its first call.
            this.pendingRequest = resourceLoader.fetchOrLoad(this.archiveId * -1368515079, this.masterStore, -2058413272);
        }

    }

    /**
     * Returns the index table or null while it is still loading; callers poll. A rejected disk
     * copy is discarded, and the next call fetches the index from the request queue instead.
     */
    @Override
    GroupedIntTable getIndex(int dummy) {
        if (this.groupTable != null) {
            return this.groupTable;
        } else {
            if (this.pendingRequest == null) {
                // When the high-priority queue is full, nothing is enqueued and null is returned;
                // the next call tries again.
                if (this.requestQueue.isHighQueueSaturated(877931049)) {
                    return null;
                }

                // The index is requested with 255 as the archive and this archive's id as the
                // file, whereas group requests use archiveId as the archive and the group id as
                // the file.
                this.pendingRequest = this.requestQueue.enqueueRequest(255, this.archiveId * -1368515079, (byte) 0, true, (byte) 7);
            }

            // Still downloading or reading; the caller must ask again later.
            if (this.pendingRequest.pending) {
                return null;
            } else {
                byte[] data = this.pendingRequest.getDataChunk(509785357);
                // A disk copy must parse and carry the expected revision; any failure lands in the
                // catch, which clears pendingRequest so the next call takes the stream branch
                // below.
                if (this.pendingRequest instanceof DiskResourceRequest) {
                    try {
                    if (data == null) {
                        throw new RuntimeException();
                    }

                    this.groupTable = new GroupedIntTable(data, this.groupId * 735460291, this.groupData);
                    // Example: if the expected revision reads as 7 but the stored table reads as
                    // 6, the copy is dropped and a fresh one is fetched.
                    if (this.revision * 593450649 != this.groupTable.revision * 1854176887) {
                        throw new RuntimeException();
                    }
                    } catch (RuntimeException e) {
                        // No copy in the master store, or a wrong one: the file server's copy is
                        // asked for on the next call.
                        this.groupTable = null;
                        this.pendingRequest = null;
                        return null;
                    }
                } else {
                    // A finished stream request without data throws out of getIndex; the catch
                    // above covers only disk copies.
                    if (data == null) {
                        throw new RuntimeException();
                    }

                    this.groupTable = new GroupedIntTable(data, this.groupId * 735460291, this.groupData);
                    // The downloaded index is written to the master store so a later start can
                    // read it from disk and pass the revision check.
                    if (this.masterStore != null) {
                        this.resourceLoader.submitWrite(this.archiveId * -1368515079, data, this.masterStore, (byte) 31);
                    }
                }

                // Cleared so the stream path is not re-entered; from now on the method returns the
                // cached table at its first check.
                this.pendingRequest = null;
                if (this.dataStore != null) {
                    // All states start at 0 for the new table and readyCount starts over; requests
                    // already in entryTable are left as they are.
                    this.groupStates = new byte[this.groupTable.capacity * 1038147303];
                    this.readyCount = 0;
                }

                return this.groupTable;
            }
        }
    }

    /**
     * Same steps as getIndex, including the fallback from a rejected disk copy to the request
     * queue; only the tag passed to submitWrite differs.
     */
    @Override
    GroupedIntTable getIndexTable() {
        if (this.groupTable != null) {
            return this.groupTable;
        } else {
            if (this.pendingRequest == null) {
                if (this.requestQueue.isHighQueueSaturated(-1833772154)) {
                    return null;
                }

                this.pendingRequest = this.requestQueue.enqueueRequest(255, this.archiveId * -1368515079, (byte) 0, true, (byte) 7);
            }

            if (this.pendingRequest.pending) {
                return null;
            } else {
                byte[] data = this.pendingRequest.getDataChunk(509785357);
                if (this.pendingRequest instanceof DiskResourceRequest) {
                    try {
                    if (data == null) {
                        throw new RuntimeException();
                    }

                    this.groupTable = new GroupedIntTable(data, this.groupId * 735460291, this.groupData);
                    if (this.revision * 593450649 != this.groupTable.revision * 1854176887) {
                        throw new RuntimeException();
                    }
                    } catch (RuntimeException e) {
                        // As getIndex: the file server's copy is asked for on the next call.
                        this.groupTable = null;
                        this.pendingRequest = null;
                        return null;
                    }
                } else {
                    if (data == null) {
                        throw new RuntimeException();
                    }

                    this.groupTable = new GroupedIntTable(data, this.groupId * 735460291, this.groupData);
                    if (this.masterStore != null) {
                        this.resourceLoader.submitWrite(this.archiveId * -1368515079, data, this.masterStore, (byte) -49);
                    }
                }

                this.pendingRequest = null;
                if (this.dataStore != null) {
                    this.groupStates = new byte[this.groupTable.capacity * 1038147303];
                    this.readyCount = 0;
                }

                return this.groupTable;
            }
        }
    }

    /**
     * Reads one group in mode 0. Returns null while the request is pending or cannot be enqueued,
     * otherwise the verified bytes, whose last two bytes carry the version.
     */
    @Override
    byte[] getFileBytes(int fileId) {
        // Mode 0 prefers the data store unless the group is marked failed; failure leaves -1 in
        // groupStates, so the next call goes to the queue.
        ResourceRequest response = this.requestEntry(fileId, 0, 1230489234);
        if (response == null) {
            return null;
        } else {
            byte[] data = response.getDataChunk(509785357);
            // The request leaves entryTable once its data is taken, so a second call for the same
            // group starts a new request and getEntrySize then reports 0.
            response.unlink(-1141923445);
            return data;
        }
    }

    /**
     * Same steps as getFileBytes.
     */
    @Override
    byte[] getFileData(int fileId, int dummy) {
        ResourceRequest response = this.requestEntry(fileId, 0, -136887313);
        if (response == null) {
            return null;
        } else {
            byte[] data = response.getDataChunk(509785357);
            response.unlink(430763575);
            return data;
        }
    }

    /**
     * Same steps as getFileBytes.
     */
    @Override
    byte[] readFileBytes(int fileId) {
        ResourceRequest response = this.requestEntry(fileId, 0, 1957156350);
        if (response == null) {
            return null;
        } else {
            byte[] data = response.getDataChunk(509785357);
            response.unlink(1284772309);
            return data;
        }
    }

    /**
     * Progress of the request held in entryTable for the group, or 0 when none is held; 0
     * therefore covers both never requested and finished and unlinked.
     */
    @Override
    int getEntrySize(int fileId, int dummy) {
        ResourceRequest request = (ResourceRequest) this.entryTable.findByKey(fileId);
        return request != null ? request.getChunkProgress(856270460) : 0;
    }

    /**
     * Same as getEntrySize.
     */
    @Override
    int getEntryProgress(int fileId) {
        ResourceRequest request = (ResourceRequest) this.entryTable.findByKey(fileId);
        return request != null ? request.getChunkProgress(856270460) : 0;
    }

    /**
     * Works through queuedList once, but only while pendingList exists and the index is loaded,
     * since states and bounds come from the table.
     */
    void refreshPending(int dummy) {
        if (this.pendingList != null && this.getIndex(899133696) != null) {
            // Nodes are unlinked inside this walk; iteration goes through the list's own cursor
            // methods.
            for (Node node = this.queuedList.lastNodeD((byte) 104); node != null; node = this.queuedList.advanceCursor(-1329962701)) {
                // Node keys are written through a multiplier and read back through
                // -7222396723785363401L; new nodes must use the same write factor as the
                // queueRequest methods.
                int fileId = (int) (-7222396723785363401L * node.key);
                // Ids below 0, at or beyond the table's capacity, or for slots the table marks
                // absent are dropped; nothing could ever make them ready.
                if (fileId >= 0 && fileId < this.groupTable.capacity * 1038147303 && this.groupTable.present[fileId] != 0) {
                    // The three checks run in order on the state as each call leaves it: a group
                    // at 0 gets a store load, and if that fails at once it is at -1 and gets a
                    // stream request in the same pass.
                    if (this.groupStates[fileId] == 0) {
                        this.requestEntry(fileId, 1, 2120645440);
                    }

                    if (-1 == this.groupStates[fileId]) {
                        this.requestEntry(fileId, 2, -1256872390);
                    }

                    // Only a ready group leaves the list; pending and failed groups stay and are
                    // looked at again on the next call.
                    if (1 == this.groupStates[fileId]) {
                        node.unlink(-806133678);
                    }
                } else {
                    node.unlink(-213871391);
                }
            }

        }
    }

    /**
     * Advances the background work by one step each call: the initial scan first, then the refresh
     * pass once requested, then timed aging. Index loading is driven through getIndex.
     */
    void processPending(byte dummy) {
        if (this.pendingList != null) {
            // No table yet means no states or bounds, so the scans wait; the aging pass below is
            // skipped as well because of this early return.
            if (this.getIndex(974099627) == null) {
                return;
            }

            // Initial scan: make sure every present group has been loaded from the data store at
            // least once, ready or failed.
            if (this.initialScanPending) {
                boolean complete = true;

                Node node;
                int fileId;
                // First re-check groups left pending by earlier calls; a state other than 0, ready
                // or failed, ends the wait for that group.
                for (node = this.pendingList.lastNodeD((byte) 125); node != null; node = this.pendingList.advanceCursor(-1291798967)) {
                    fileId = (int) (node.key * -7222396723785363401L);
                    // A group still at 0 gets another mode 1 request; requestEntry returns the
                    // existing one if it is still in entryTable.
                    if (this.groupStates[fileId] == 0) {
                        this.requestEntry(fileId, 1, 1960473729);
                    }

                    if (this.groupStates[fileId] != 0) {
                        node.unlink(794554462);
                    } else {
                        complete = false;
                    }
                }

                // Walks the table from scanCursor; the cursor keeps its value between calls, so
                // the scan resumes where it stopped.
                while (this.scanCursor * 1743386367 < this.groupTable.present.length) {
                    if (this.groupTable.present[this.scanCursor * 1743386367] == 0) {
                        // Absent slots are stepped over in the same way as a handled slot.
                        this.scanCursor -= 456849153;
                    } else {
                        // The limit of 250 matches MAX_PENDING; breaking here leaves scanCursor on
                        // this slot, so it is retried first next time and the pass is not
                        // complete.
                        if (-419537635 * this.resourceLoader.pendingCount >= 250) {
                            complete = false;
                            break;
                        }

                        // Issues the store load; a result that is already there turns the state to
                        // 1 or -1 within this call.
                        if (this.groupStates[1743386367 * this.scanCursor] == 0) {
                            this.requestEntry(1743386367 * this.scanCursor, 1, 4201475);
                        }

                        // Still at 0 means the load is pending: the group goes to pendingList for
                        // the re-check at the top of the next call.
                        if (this.groupStates[this.scanCursor * 1743386367] == 0) {
                            node = new Node();
                            node.key = this.scanCursor * -8306926641275495559L;
                            this.pendingList.linkLast(node, (byte) 54);
                            complete = false;
                        }

                        this.scanCursor -= 456849153;
                    }
                }

                // Only when nothing was left pending and the walk reached the end; scanCursor set
                // to 0 reads as slot 0, so the refresh pass starts at the first slot.
                if (complete) {
                    this.initialScanPending = false;
                    this.scanCursor = 0;
                }
            } else if (this.refreshRequested) {
                boolean complete = true;

                Node node;
                int fileId;
                for (node = this.pendingList.lastNodeD((byte) 98); node != null; node = this.pendingList.advanceCursor(-225319952)) {
                    fileId = (int) (-7222396723785363401L * node.key);
                    // Groups not yet ready get a mode 2 request, which enqueues a low-priority
                    // stream request.
                    if (this.groupStates[fileId] != 1) {
                        this.requestEntry(fileId, 2, 534428688);
                    }

                    // A group counts as done here only when ready; a failed group stays in
                    // pendingList.
                    if (1 == this.groupStates[fileId]) {
                        node.unlink(1763525835);
                    } else {
                        complete = false;
                    }
                }

                // Same walk as the initial scan, resuming at scanCursor.
                while (this.scanCursor * 1743386367 < this.groupTable.present.length) {
                    if (this.groupTable.present[this.scanCursor * 1743386367] == 0) {
                        this.scanCursor -= 456849153;
                    } else {
                        // A full low-priority queue ends this call's walk with scanCursor on the
                        // current slot, so it is retried next time.
                        if (this.requestQueue.isLowQueueSaturated(-1920462640)) {
                            complete = false;
                            break;
                        }

                        if (this.groupStates[1743386367 * this.scanCursor] != 1) {
                            this.requestEntry(1743386367 * this.scanCursor, 2, 459934776);
                        }

                        // Not ready after the request: remember it in pendingList and keep the
                        // pass open.
                        if (1 != this.groupStates[1743386367 * this.scanCursor]) {
                            node = new Node();
                            node.key = this.scanCursor * -8306926641275495559L;
                            this.pendingList.linkLast(node, (byte) 51);
                            complete = false;
                        }

                        this.scanCursor -= 456849153;
                    }
                }

                // The pass ends only after a full walk with nothing outstanding; the cursor
                // returns to slot 0.
                if (complete) {
                    this.refreshRequested = false;
                    this.scanCursor = 0;
                }
            } else {
                // Neither scan is wanted: dropping the list stops the refresh* methods until an
                // enableRefresh method creates a new one.
                this.pendingList = null;
            }
        }

        // Aging runs when due, independent of the scans above, as long as the index check at the
        // top did not return early.
        if (this.timedRefresh && LoadMode.getAdjustedTime(124911134) >= -6830480613641995251L * this.nextRefreshTime) {
            ResourceRequest request;
            // Only finished requests are aged: the first due pass marks one stale, and a later
            // pass that still finds it stale unlinks it.
            for (request = (ResourceRequest) this.entryTable.getFirst(-405853513); request != null; request = (ResourceRequest) this.entryTable.advanceNode(-383662743)) {
                if (!request.pending) {
                    if (request.stale) {
                        // A finished non-persistent request is expected to have left entryTable
                        // already, as requestEntry unlinks it on success; finding one stale here
                        // throws.
                        if (!request.persistent) {
                            throw new RuntimeException();
                        }

                        request.unlink(-1680750573);
                    } else {
                        request.stale = true;
                    }
                }
            }

            // Schedules the next pass from the current adjusted time plus 1000, the value of
            // refreshIntervalMillis.
            this.nextRefreshTime = -7505903194992577851L * (1000L + LoadMode.getAdjustedTime(300925565));
        }

    }

    /**
     * Returns the verified request for a group, or null while it is pending, cannot be enqueued,
     * or failed verification. A disk copy that fails verification marks the group -1 and starts a
     * retry; a bad stream copy throws to the caller.
     */
    ResourceRequest requestEntry(int fileId, int mode, int dummy) {
        Object request = (ResourceRequest) this.entryTable.findByKey(fileId);
        // A mode 0 caller does not wait on a non-persistent request still pending; it is dropped
        // and a mode 0 request is made in its place.
        if (request != null && mode == 0 && !((ResourceRequest) request).persistent && ((ResourceRequest) request).pending) {
            ((ResourceRequest) request).unlink(208814848);
            request = null;
        }

        if (request == null) {
            if (mode == 0) {
                // The data store is tried unless the group already failed there; after a failure,
                // mode 0 goes straight to the request queue.
                if (this.dataStore != null && this.groupStates[fileId] != -1) {
                    request = this.resourceLoader.fetchOrLoad(fileId, this.dataStore, -2142566383);
                } else {
                    // High-priority queue full: nothing is recorded, so the next call tries again.
                    if (this.requestQueue.isHighQueueSaturated(-433968316)) {
                        return null;
                    }

                    // Stream request under this archive's id and the group id; its result is
                    // verified and written to the data store below.
                    request = this.requestQueue.enqueueRequest(this.archiveId * -1368515079, fileId, (byte) 2, true, (byte) 7);
                }
            } else if (1 == mode) {
                // Mode 1 loads from the data store only, so a store is required.
                if (this.dataStore == null) {
                    throw new RuntimeException();
                }

                request = this.resourceLoader.queueLoad(fileId, this.dataStore, -648719443);
            } else {
                // Any mode other than 0, 1 or 2 throws.
                if (2 != mode) {
                    throw new RuntimeException();
                }

                if (this.dataStore == null) {
                    throw new RuntimeException();
                }

                // Mode 2 is accepted only for a group already marked failed, so a working local
                // copy is not downloaded again.
                if (-1 != this.groupStates[fileId]) {
                    throw new RuntimeException();
                }

                // Low-priority queue full: return null and let the caller's next pass try again.
                if (this.requestQueue.isLowQueueSaturated(321718964)) {
                    return null;
                }

                // Same request as mode 0's stream path but with false in place of true.
                request = this.requestQueue.enqueueRequest(-1368515079 * this.archiveId, fileId, (byte) 2, false, (byte) 7);
            }

            // Every new request is recorded under the group id, so later calls and getEntrySize
            // find it.
            this.entryTable.put((Node) request, fileId);
        }

        // Not finished: the caller polls; the request stays in entryTable.
        if (((ResourceRequest) request).pending) {
            return null;
        } else {
            byte[] data = ((ResourceRequest) request).getDataChunk(509785357);
            // Disk results are verified inside the try so that any mismatch, or any exception in
            // the checks, marks the group failed instead of escaping.
            if (request instanceof DiskResourceRequest) {
                try {
                    // At least three bytes are needed: two for the version and one or more of
                    // payload.
                    if (data == null || data.length <= 2) {
                        throw new RuntimeException();
                    } else {
                        // The checksum covers everything but the two version bytes; for a 10-byte
                        // copy it covers bytes 0 to 7, compared with recordIds for the group.
                        crc.reset();
                        crc.update(data, 0, data.length - 2);
                        int checksum = (int) crc.getValue();
                        if (checksum != this.groupTable.recordIds[fileId]) {
                            throw new RuntimeException();
                        } else {
                            // The 64-byte digest check runs only when the table carries one for
                            // this group; without one, the CRC and version alone decide.
                            if (this.groupTable.byteData != null && this.groupTable.byteData[fileId] != null) {
                                byte[] expected = this.groupTable.byteData[fileId];
                                byte[] actual = Digests.computeHash(data, 0, data.length - 2, 2027254522);

                                for (int i = 0; i < 64; ++i) {
                                    if (expected[i] != actual[i]) {
                                        throw new RuntimeException();
                                    }
                                }
                            }

                            // the last two bytes carry the stored version
                            int version = (data[data.length - 1] & 255) + ((data[data.length - 2] & 255) << 8);
                            // Example: last two bytes 0x12 and 0x34 give 0x1234, which must equal
                            // the low 16 bits of values for the group; a table value of 0x11234
                            // also matches.
                            if (version != (this.groupTable.values[fileId] & '\uffff')) {
                                throw new RuntimeException();
                            } else {
                                // Only the first change to ready moves readyCount, so repeated
                                // reads of a ready group leave it alone.
                                if (1 != this.groupStates[fileId]) {
                                    if (this.groupStates[fileId] == 0) {
                                    }

                                    this.readyCount -= 1587014185;
                                    this.groupStates[fileId] = 1;
                                }

                                // A finished non-persistent request leaves entryTable, so the next
                                // request for the group starts afresh.
                                if (!((ResourceRequest) request).persistent) {
                                    ((ResourceRequest) request).unlink(-2041004275);
                                }

                                return (ResourceRequest) request;
                            }
                        }
                    }
                } catch (Exception ex) {
                    // Marks the group failed so mode 0 bypasses the store and mode 2 becomes
                    // allowed, then removes the bad request from entryTable.
                    this.groupStates[fileId] = -1;
                    ((ResourceRequest) request).unlink(149003603);
                    // Persistent requests get an immediate stream retry under the same group id
                    // when the high-priority queue has room; otherwise the next call's mode
                    // decides.
                    if (((ResourceRequest) request).persistent && !this.requestQueue.isHighQueueSaturated(-1540076021)) {
                        StreamResourceRequest retry = this.requestQueue.enqueueRequest(this.archiveId * -1368515079, fileId, (byte) 2, true, (byte) 7);
                        this.entryTable.put(retry, fileId);
                    }

                    return null;
                }
            } else if (data != null && data.length > 2) {
                crc.reset();
                crc.update(data, 0, data.length - 2);
                int checksum = (int) crc.getValue();
                // Same CRC rule as the disk path: the last two bytes are left out.
                if (this.groupTable.recordIds[fileId] != checksum) {
                    throw new RuntimeException();
                } else {
                    if (this.groupTable.byteData != null && this.groupTable.byteData[fileId] != null) {
                        byte[] expected = this.groupTable.byteData[fileId];
                        byte[] actual = Digests.computeHash(data, 0, data.length - 2, 1883190430);

                        for (int i = 0; i < 64; ++i) {
                            if (expected[i] != actual[i]) {
                                throw new RuntimeException();
                            }
                        }
                    }

                    // Both counters of the request queue are set to 0 after each verified stream
                    // download, before the write.
                    this.requestQueue.activeCount = 0;
                    this.requestQueue.pendingCount = 0;
                    // append the version before the data is written to the store
                    data[data.length - 2] = (byte) (this.groupTable.values[fileId] >>> 8);
                    data[data.length - 1] = (byte) this.groupTable.values[fileId];
                    // Without a data store the bytes are only returned; no state changes, since
                    // groupStates does not exist.
                    if (this.dataStore != null) {
                        // The write is handed to the resource loader, and the group is marked
                        // ready at the same moment.
                        this.resourceLoader.submitWrite(fileId, data, this.dataStore, (byte) 10);
                        if (1 != this.groupStates[fileId]) {
                            this.readyCount -= 1587014185;
                            this.groupStates[fileId] = 1;
                        }
                    }

                    if (!((ResourceRequest) request).persistent) {
                        ((ResourceRequest) request).unlink(-1893781904);
                    }

                    return (ResourceRequest) request;
                }
            } else {
                // Null or too-short stream data throws to the caller.
                throw new RuntimeException();
            }
        }
    }

    /**
     * Same steps, checks and state changes as requestEntry, without its third argument; only the
     * submitWrite tag differs.
     */
    ResourceRequest fetchEntry(int fileId, int mode) {
        Object request = (ResourceRequest) this.entryTable.findByKey(fileId);
        if (request != null && mode == 0 && !((ResourceRequest) request).persistent && ((ResourceRequest) request).pending) {
            ((ResourceRequest) request).unlink(2012785969);
            request = null;
        }

        if (request == null) {
            if (mode == 0) {
                // As in requestEntry, a group marked failed skips the data store.
                if (this.dataStore != null && this.groupStates[fileId] != -1) {
                    request = this.resourceLoader.fetchOrLoad(fileId, this.dataStore, -2047801052);
                } else {
                    if (this.requestQueue.isHighQueueSaturated(-1633308509)) {
                        return null;
                    }

                    request = this.requestQueue.enqueueRequest(this.archiveId * -1368515079, fileId, (byte) 2, true, (byte) 7);
                }
            } else if (1 == mode) {
                if (this.dataStore == null) {
                    throw new RuntimeException();
                }

                request = this.resourceLoader.queueLoad(fileId, this.dataStore, -648719443);
            } else {
                if (2 != mode) {
                    throw new RuntimeException();
                }

                if (this.dataStore == null) {
                    throw new RuntimeException();
                }

                // As in requestEntry, mode 2 requires the group to be marked failed.
                if (-1 != this.groupStates[fileId]) {
                    throw new RuntimeException();
                }

                if (this.requestQueue.isLowQueueSaturated(760575446)) {
                    return null;
                }

                request = this.requestQueue.enqueueRequest(-1368515079 * this.archiveId, fileId, (byte) 2, false, (byte) 7);
            }

            // Recorded under the group id before the pending check.
            this.entryTable.put((Node) request, fileId);
        }

        if (((ResourceRequest) request).pending) {
            return null;
        } else {
            byte[] data = ((ResourceRequest) request).getDataChunk(509785357);
            if (request instanceof DiskResourceRequest) {
                try {
                    if (data == null || data.length <= 2) {
                        throw new RuntimeException();
                    } else {
                        crc.reset();
                        crc.update(data, 0, data.length - 2);
                        int checksum = (int) crc.getValue();
                        if (checksum != this.groupTable.recordIds[fileId]) {
                            throw new RuntimeException();
                        } else {
                            if (this.groupTable.byteData != null && this.groupTable.byteData[fileId] != null) {
                                byte[] expected = this.groupTable.byteData[fileId];
                                byte[] actual = Digests.computeHash(data, 0, data.length - 2, 1838169775);

                                // The whole 64-byte digest must match; one differing byte rejects
                                // the copy.
                                for (int i = 0; i < 64; ++i) {
                                    if (expected[i] != actual[i]) {
                                        throw new RuntimeException();
                                    }
                                }
                            }

                            // Stored version read big-endian from the last two bytes.
                            int version = (data[data.length - 1] & 255) + ((data[data.length - 2] & 255) << 8);
                            if (version != (this.groupTable.values[fileId] & '\uffff')) {
                                throw new RuntimeException();
                            } else {
                                if (1 != this.groupStates[fileId]) {
                                    if (this.groupStates[fileId] == 0) {
                                    }

                                    this.readyCount -= 1587014185;
                                    this.groupStates[fileId] = 1;
                                }

                                if (!((ResourceRequest) request).persistent) {
                                    ((ResourceRequest) request).unlink(-1933606827);
                                }

                                return (ResourceRequest) request;
                            }
                        }
                    }
                } catch (Exception ex) {
                    // A rejected disk copy marks the group failed, unlinks the request and, for a
                    // persistent one, enqueues a retry from the stream queue.
                    this.groupStates[fileId] = -1;
                    ((ResourceRequest) request).unlink(-32600734);
                    if (((ResourceRequest) request).persistent && !this.requestQueue.isHighQueueSaturated(966732511)) {
                        StreamResourceRequest retry = this.requestQueue.enqueueRequest(this.archiveId * -1368515079, fileId, (byte) 2, true, (byte) 7);
                        this.entryTable.put(retry, fileId);
                    }

                    return null;
                }
            } else if (data != null && data.length > 2) {
                crc.reset();
                crc.update(data, 0, data.length - 2);
                int checksum = (int) crc.getValue();
                if (this.groupTable.recordIds[fileId] != checksum) {
                    throw new RuntimeException();
                } else {
                    if (this.groupTable.byteData != null && this.groupTable.byteData[fileId] != null) {
                        byte[] expected = this.groupTable.byteData[fileId];
                        byte[] actual = Digests.computeHash(data, 0, data.length - 2, 1500346754);

                        for (int i = 0; i < 64; ++i) {
                            if (expected[i] != actual[i]) {
                                throw new RuntimeException();
                            }
                        }
                    }

                    this.requestQueue.activeCount = 0;
                    this.requestQueue.pendingCount = 0;
                    // Writes the table's version into the last two bytes before storing, matching
                    // the read in the disk branch.
                    data[data.length - 2] = (byte) (this.groupTable.values[fileId] >>> 8);
                    data[data.length - 1] = (byte) this.groupTable.values[fileId];
                    if (this.dataStore != null) {
                        this.resourceLoader.submitWrite(fileId, data, this.dataStore, (byte) 5);
                        if (1 != this.groupStates[fileId]) {
                            this.readyCount -= 1587014185;
                            this.groupStates[fileId] = 1;
                        }
                    }

                    if (!((ResourceRequest) request).persistent) {
                        ((ResourceRequest) request).unlink(-1314150963);
                    }

                    return (ResourceRequest) request;
                }
            } else {
                throw new RuntimeException();
            }
        }
    }

    /**
     * Adds a group id to queuedList once; repeated calls for an id already queued do nothing.
     * Ignored without a data store, since only the refresh* methods consume the list and they need
     * groupStates.
     */
    @Override
    void queueRequest(int fileId) {
        if (this.dataStore != null) {
            Node node;
            for (node = this.queuedList.lastNodeD((byte) 102); node != null; node = this.queuedList.advanceCursor(-1752226963)) {
                // Linear search over the queued ids, so the cost grows with the list's length.
                if (fileId == node.key * -7222396723785363401L) {
                    return;
                }
            }

            node = new Node();
            // Key written with -641052250121656953L and read back with -7222396723785363401L, as
            // in the refresh* loops.
            node.key = fileId * -641052250121656953L;
            this.queuedList.linkLast(node, (byte) 64);
        }

    }

    /**
     * Same as queueRequest; the byte argument is not read.
     */
    @Override
    void queueRequestByte(int fileId, byte dummy) {
        if (this.dataStore != null) {
            Node node;
            for (node = this.queuedList.lastNodeD((byte) 95); node != null; node = this.queuedList.advanceCursor(-1438555483)) {
                if (fileId == node.key * -7222396723785363401L) {
                    return;
                }
            }

            node = new Node();
            node.key = fileId * -641052250121656953L;
            this.queuedList.linkLast(node, (byte) 68);
        }

    }

    /**
     * Same as queueRequest.
     */
    @Override
    void queueRequestNow(int fileId) {
        if (this.dataStore != null) {
            Node node;
            for (node = this.queuedList.lastNodeD((byte) 40); node != null; node = this.queuedList.advanceCursor(-1981820440)) {
                if (fileId == node.key * -7222396723785363401L) {
                    return;
                }
            }

            node = new Node();
            node.key = fileId * -641052250121656953L;
            this.queuedList.linkLast(node, (byte) 33);
        }

    }

    /**
     * Same steps as refreshPending.
     */
    void refreshQueued() {
        if (this.pendingList != null && this.getIndex(1622753732) != null) {
            for (Node node = this.queuedList.lastNodeD((byte) 14); node != null; node = this.queuedList.advanceCursor(-697987401)) {
                int fileId = (int) (-7222396723785363401L * node.key);
                // Out-of-range or absent groups are dropped from queuedList.
                if (fileId >= 0 && fileId < this.groupTable.capacity * 1038147303 && this.groupTable.present[fileId] != 0) {
                    if (this.groupStates[fileId] == 0) {
                        this.requestEntry(fileId, 1, -88468976);
                    }

                    if (-1 == this.groupStates[fileId]) {
                        this.requestEntry(fileId, 2, -351831230);
                    }

                    if (1 == this.groupStates[fileId]) {
                        node.unlink(-2101958656);
                    }
                } else {
                    node.unlink(2104106242);
                }
            }

        }
    }

    /**
     * Switches the archive to a new index identity. Equal id, revision and data keep everything;
     * otherwise the table is dropped and a fresh index request starts.
     */
    void setGroup(int id, byte[] data, int revision, byte dummy) {
        // The data comparison reads data at every index of the current groupData, so a new array
        // must be at least that long.
        if (id == this.groupId * 735460291 && this.revision * 593450649 == revision) {
            boolean same = true;

            for (int i = 0; i < this.groupData.length; ++i) {
                if (data[i] != this.groupData[i]) {
                    same = false;
                    break;
                }
            }

            // Same identity and bytes: the loaded table and pending request stay untouched.
            if (same) {
                return;
            }
        }

        this.groupId = -206697237 * id;
        this.groupData = data;
        this.revision = -99312215 * revision;
        // Dropping the table makes getIndex load the new one and, on arrival, reset groupStates
        // and readyCount; entryTable is not cleared here.
        this.groupTable = null;
        this.pendingRequest = null;
        // If the high-priority queue is full, pendingRequest stays null and the next getIndex call
        // enqueues it.
        if (!this.requestQueue.isHighQueueSaturated(42478017)) {
            this.pendingRequest = this.requestQueue.enqueueRequest(255, this.archiveId * -1368515079, (byte) 0, true, (byte) 7);
        }

    }

    /**
     * Same steps as refreshPending.
     */
    void refreshQueuedAlt() {
        if (this.pendingList != null && this.getIndex(961932936) != null) {
            for (Node node = this.queuedList.lastNodeD((byte) 57); node != null; node = this.queuedList.advanceCursor(-1241523091)) {
                int fileId = (int) (-7222396723785363401L * node.key);
                if (fileId >= 0 && fileId < this.groupTable.capacity * 1038147303 && this.groupTable.present[fileId] != 0) {
                    if (this.groupStates[fileId] == 0) {
                        this.requestEntry(fileId, 1, 1235243620);
                    }

                    if (-1 == this.groupStates[fileId]) {
                        this.requestEntry(fileId, 2, -606352305);
                    }

                    if (1 == this.groupStates[fileId]) {
                        node.unlink(612877206);
                    }
                } else {
                    node.unlink(1921982072);
                }
            }

        }
    }

    /**
     * Same steps as refreshPending.
     */
    void refreshQueuedThird() {
        if (this.pendingList != null && this.getIndex(2029201029) != null) {
            for (Node node = this.queuedList.lastNodeD((byte) 109); node != null; node = this.queuedList.advanceCursor(-550366124)) {
                int fileId = (int) (-7222396723785363401L * node.key);
                if (fileId >= 0 && fileId < this.groupTable.capacity * 1038147303 && this.groupTable.present[fileId] != 0) {
                    if (this.groupStates[fileId] == 0) {
                        this.requestEntry(fileId, 1, -1282819325);
                    }

                    if (-1 == this.groupStates[fileId]) {
                        this.requestEntry(fileId, 2, -350264243);
                    }

                    if (1 == this.groupStates[fileId]) {
                        node.unlink(-164868256);
                    }
                } else {
                    node.unlink(-260047379);
                }
            }

        }
    }

    /**
     * Same steps as setGroup.
     */
    void setGroupData(int id, byte[] data, int revision) {
        if (id == this.groupId * 735460291 && this.revision * 593450649 == revision) {
            boolean same = true;

            for (int i = 0; i < this.groupData.length; ++i) {
                if (data[i] != this.groupData[i]) {
                    same = false;
                    break;
                }
            }

            if (same) {
                return;
            }
        }

        this.groupId = -206697237 * id;
        this.groupData = data;
        this.revision = -99312215 * revision;
        this.groupTable = null;
        this.pendingRequest = null;
        if (!this.requestQueue.isHighQueueSaturated(-1850662165)) {
            this.pendingRequest = this.requestQueue.enqueueRequest(255, this.archiveId * -1368515079, (byte) 0, true, (byte) 7);
        }

    }

    /**
     * Same steps as setGroup.
     */
    void setGroupDataAlt(int id, byte[] data, int revision) {
        if (id == this.groupId * 735460291 && this.revision * 593450649 == revision) {
            boolean same = true;

            for (int i = 0; i < this.groupData.length; ++i) {
                if (data[i] != this.groupData[i]) {
                    same = false;
                    break;
                }
            }

            if (same) {
                return;
            }
        }

        this.groupId = -206697237 * id;
        this.groupData = data;
        this.revision = -99312215 * revision;
        this.groupTable = null;
        this.pendingRequest = null;
        if (!this.requestQueue.isHighQueueSaturated(1684107215)) {
            this.pendingRequest = this.requestQueue.enqueueRequest(255, this.archiveId * -1368515079, (byte) 0, true, (byte) 7);
        }

    }

    /**
     * 100 once the index is loaded; before that, the index request's progress, or 0 when none is
     * outstanding. Calling it also advances index loading through getIndex.
     */
    public int getLoadProgress() {
        return this.getIndex(1354600519) == null ? (this.pendingRequest == null ? 0 : this.pendingRequest.getChunkProgress(856270460)) : 100;
    }

    /**
     * Same as getLoadProgress.
     */
    public int getLoadProgressAlt() {
        return this.getIndex(761557141) == null ? (this.pendingRequest == null ? 0 : this.pendingRequest.getChunkProgress(856270460)) : 100;
    }

    /**
     * Same as getLoadProgress.
     */
    public int getLoadPercent(int dummy) {
        return this.getIndex(674455612) == null ? (this.pendingRequest == null ? 0 : this.pendingRequest.getChunkProgress(856270460)) : 100;
    }

    /**
     * Only meaningful with a data store; creating pendingList again lets processPending run the
     * refresh pass after any initial scan has finished.
     */
    public void enableRefresh() {
        if (this.dataStore != null) {
            this.refreshRequested = true;
            if (this.pendingList == null) {
                this.pendingList = new NodeList();
            }

        }
    }

    /**
     * Same as enableRefresh.
     */
    public void enableRefreshThird(int dummy) {
        if (this.dataStore != null) {
            this.refreshRequested = true;
            if (this.pendingList == null) {
                this.pendingList = new NodeList();
            }

        }
    }

    /**
     * Same as enableRefresh.
     */
    public void enableRefreshAlt() {
        if (this.dataStore != null) {
            this.refreshRequested = true;
            if (this.pendingList == null) {
                this.pendingList = new NodeList();
            }

        }
    }

    /**
     * Group count from the loaded table, read through 383364901, or 0 before the index loads.
     */
    public int getFileCount(int dummy) {
        return this.groupTable == null ? 0 : this.groupTable.groupCount * 383364901;
    }

    /**
     * 0 before the index loads and the group count once the initial scan is done. During the scan
     * it returns the id held in the node lastNodeD yields from pendingList, or 0 when that list is
     * empty.
     */
    public int getPendingCount() {
        if (this.groupTable == null) {
            return 0;
        } else if (!this.initialScanPending) {
            return 383364901 * this.groupTable.groupCount;
        } else {
            // pendingList exists whenever initialScanPending is set: the constructor creates both
            // together, and processPending clears the list only after both flags are false.
            Node node = this.pendingList.lastNodeD((byte) 33);
            return node == null ? 0 : (int) (-7222396723785363401L * node.key);
        }
    }

    public int getPendingCountAlt() {
        if (this.groupTable == null) {
            return 0;
        } else if (!this.initialScanPending) {
            return 383364901 * this.groupTable.groupCount;
        } else {
            Node node = this.pendingList.lastNodeD((byte) 105);
            return node == null ? 0 : (int) (-7222396723785363401L * node.key);
        }
    }

    /**
     * Reads readyCount through 1342090727; a new index resets it to 0.
     */
    public int getReadyCount(byte dummy) {
        return 1342090727 * this.readyCount;
    }

    /**
     * Same as getReadyCount.
     */
    public int getReadyCountAlt() {
        return 1342090727 * this.readyCount;
    }

    /**
     * Same as getReadyCount.
     */
    public int getReadyCountThird() {
        return 1342090727 * this.readyCount;
    }

    /**
     * Same as getFileCount.
     */
    public int getFileCountAlt() {
        return this.groupTable == null ? 0 : this.groupTable.groupCount * 383364901;
    }

    /**
     * Same as getFileCount.
     */
    public int getFileCountThird() {
        return this.groupTable == null ? 0 : this.groupTable.groupCount * 383364901;
    }

    /**
     * Same as getFileCount.
     */
    public int getFileCountFourth() {
        return this.groupTable == null ? 0 : this.groupTable.groupCount * 383364901;
    }

    /**
     * Same as getFileCount.
     */
    public int getFileCountFifth() {
        return this.groupTable == null ? 0 : this.groupTable.groupCount * 383364901;
    }

    /**
     * Same as getFileCount.
     */
    public int getFileCountSimple() {
        return this.groupTable == null ? 0 : this.groupTable.groupCount * 383364901;
    }

    /**
     * Same as getPendingCount.
     */
    public int getNextPendingId(int dummy) {
        if (this.groupTable == null) {
            return 0;
        } else if (!this.initialScanPending) {
            return 383364901 * this.groupTable.groupCount;
        } else {
            Node node = this.pendingList.lastNodeD((byte) 37);
            return node == null ? 0 : (int) (-7222396723785363401L * node.key);
        }
    }

    /**
     * Evicts or ages entries in a fixed set of client-wide caches, all with 5 except the terrain
     * and scene model caches, which get 50. It touches no archive state.
     */
    static final void resetClientCaches(int dummy) {
        WidgetDefinitionsHolder.widgetDefinitions.removeEntry(5, (byte) 54);
        ObjectMode.definitionLoader.removeEntry(5, -41192409);
        EventType.itemLoader.removeFromCaches(5, -2058894023);
        client.activeRegion.getDefinitionLoader(2023119619).removeEntry(5, (byte) 114);
        FileIndex.indexedDefinitions.removeCached(5, 98162282);
        ModelLoaderHolder.modelLoader.removeFromCaches(5, 819609724);
        ObjectLinkedHolder.objectLinkedDefinitions.removeCached(5, 1735366900);
        ((BitFieldCache) ComponentHolder.component).removeEntry(5);
        FontCache.cache.prune(5, (byte) 10);
        ClientState.rasterizerCache.ageEntries(5);
        ModelHolder.models.cache.prune(5, (byte) 16);
        TextureCaches.textures.cache.prune(5, (byte) 54);
        ImageResources.imageCache.prune(5, (byte) 73);
        // This cache is changed only while holding the lock on the cache object itself, so code
        // that synchronizes on that object does not see it mid-change.
        synchronized (Language.definitionCache.cache) {
            Language.definitionCache.cache.expireEntries(5, (byte) 0);
        }
        ConfigLoaderHolder.configLoader.removeEntryWithFlag(5, 1780842752);
        ScriptArchive.entityDefinitionCache.removeDefinition(5, -1470405525);
        BasicDefinitionsHolder.holder.evictDefinition(5);
        QuestTypeConfig.questTypeList.ageEntries(5);
        FileCacheHolder.fileCache.removeCachedPair(5, (byte) -17);
        Screen.overlayFactory.evictSpot(5, 1475832340);
        LightDefinition.definitionCache.prune(5, (byte) 19);
        MapRegionDataTwoInts.definitionCache.removeEntryAt(5, (byte) 82);
        ModelCache.particleTypeList.prune(5, (byte) 26);
        ObjectDefinitionLoader.removeFromStaticCaches(5, -1306754273);
        // The two calls that take 50 rather than 5.
        TerrainScene.clearSharedCaches(50, -1914440825);
        SceneResources.modelCache.ageEntries(50);
        TextResources.cleanCaches(5, (byte) -42);
        ConfigDefinitionLoader.removeFromSharedCache(5, -1866977527);
        client.stringCache.prune(5, (byte) -102);
        TextResources.textCache.prune(5, (byte) -26);
        ClientState.nameGroupCache.prune(5, (byte) -51);
    }

    /**
     * Script operation: pops one int, then pushes two strings, first the entry's name and then its
     * previous name or an empty string.
     */
    static final void pushPlayerNames(ScriptState state, int dummy) {
        // Pops the int by moving stackPointer first and then reading at the new position.
        int index = state.intStack[(state.stackPointer -= 98312473) * -937710807];
        // A zero friendListState, or an index not below the count read from ignoreCount, yields
        // two empty strings so the stack grows by two in every case.
        if (995204269 * client.friendListState != 0 && index < client.ignoreCount * -356989129) {
            FriendEntry entry = client.friendList[index];
            // Each push moves objectStackSize first and writes through it, in the same way for all
            // pushes.
            state.objectStack[(state.objectStackSize -= 46848683) * 639741949 - 1] = entry.name;
            if (entry.previousName != null) {
                // A missing previous name pushes an empty string, never null.
                state.objectStack[(state.objectStackSize -= 46848683) * 639741949 - 1] = entry.previousName;
            } else {
                state.objectStack[(state.objectStackSize -= 46848683) * 639741949 - 1] = "";
            }
        } else {
            state.objectStack[(state.objectStackSize -= 46848683) * 639741949 - 1] = "";
            state.objectStack[(state.objectStackSize -= 46848683) * 639741949 - 1] = "";
        }
    }

    /**
     * Same steps, checks and state changes as requestEntry; only the submitWrite tag differs.
     */
    ResourceRequest fetchEntryChecked(int fileId, int mode) {
        Object request = (ResourceRequest) this.entryTable.findByKey(fileId);
        if (request != null && mode == 0 && !((ResourceRequest) request).persistent && ((ResourceRequest) request).pending) {
            ((ResourceRequest) request).unlink(181074661);
            request = null;
        }

        if (request == null) {
            if (mode == 0) {
                // As in requestEntry, a group marked failed skips the data store.
                if (this.dataStore != null && this.groupStates[fileId] != -1) {
                    request = this.resourceLoader.fetchOrLoad(fileId, this.dataStore, -2105285634);
                } else {
                    if (this.requestQueue.isHighQueueSaturated(1568557635)) {
                        return null;
                    }

                    request = this.requestQueue.enqueueRequest(this.archiveId * -1368515079, fileId, (byte) 2, true, (byte) 7);
                }
            } else if (1 == mode) {
                if (this.dataStore == null) {
                    throw new RuntimeException();
                }

                request = this.resourceLoader.queueLoad(fileId, this.dataStore, -648719443);
            } else {
                if (2 != mode) {
                    throw new RuntimeException();
                }

                if (this.dataStore == null) {
                    throw new RuntimeException();
                }

                // As in requestEntry, mode 2 requires the group to be marked failed.
                if (-1 != this.groupStates[fileId]) {
                    throw new RuntimeException();
                }

                if (this.requestQueue.isLowQueueSaturated(-186340112)) {
                    return null;
                }

                request = this.requestQueue.enqueueRequest(-1368515079 * this.archiveId, fileId, (byte) 2, false, (byte) 7);
            }

            this.entryTable.put((Node) request, fileId);
        }

        if (((ResourceRequest) request).pending) {
            return null;
        } else {
            byte[] data = ((ResourceRequest) request).getDataChunk(509785357);
            if (request instanceof DiskResourceRequest) {
                try {
                    if (data == null || data.length <= 2) {
                        throw new RuntimeException();
                    } else {
                        crc.reset();
                        crc.update(data, 0, data.length - 2);
                        int checksum = (int) crc.getValue();
                        if (checksum != this.groupTable.recordIds[fileId]) {
                            throw new RuntimeException();
                        } else {
                            if (this.groupTable.byteData != null && this.groupTable.byteData[fileId] != null) {
                                byte[] expected = this.groupTable.byteData[fileId];
                                byte[] actual = Digests.computeHash(data, 0, data.length - 2, 1634193920);

                                for (int i = 0; i < 64; ++i) {
                                    if (expected[i] != actual[i]) {
                                        throw new RuntimeException();
                                    }
                                }
                            }

                            // Stored version read big-endian from the last two bytes and compared
                            // with the low 16 bits of the table value.
                            int version = (data[data.length - 1] & 255) + ((data[data.length - 2] & 255) << 8);
                            if (version != (this.groupTable.values[fileId] & '\uffff')) {
                                throw new RuntimeException();
                            } else {
                                if (1 != this.groupStates[fileId]) {
                                    if (this.groupStates[fileId] == 0) {
                                    }

                                    this.readyCount -= 1587014185;
                                    this.groupStates[fileId] = 1;
                                }

                                if (!((ResourceRequest) request).persistent) {
                                    ((ResourceRequest) request).unlink(-1473853366);
                                }

                                return (ResourceRequest) request;
                            }
                        }
                    }
                } catch (Exception ex) {
                    // A rejected disk copy is marked failed and may be retried from the stream
                    // queue.
                    this.groupStates[fileId] = -1;
                    ((ResourceRequest) request).unlink(398279332);
                    if (((ResourceRequest) request).persistent && !this.requestQueue.isHighQueueSaturated(208303380)) {
                        StreamResourceRequest retry = this.requestQueue.enqueueRequest(this.archiveId * -1368515079, fileId, (byte) 2, true, (byte) 7);
                        this.entryTable.put(retry, fileId);
                    }

                    return null;
                }
            } else if (data != null && data.length > 2) {
                crc.reset();
                crc.update(data, 0, data.length - 2);
                int checksum = (int) crc.getValue();
                if (this.groupTable.recordIds[fileId] != checksum) {
                    throw new RuntimeException();
                } else {
                    if (this.groupTable.byteData != null && this.groupTable.byteData[fileId] != null) {
                        byte[] expected = this.groupTable.byteData[fileId];
                        byte[] actual = Digests.computeHash(data, 0, data.length - 2, 1785544245);

                        for (int i = 0; i < 64; ++i) {
                            if (expected[i] != actual[i]) {
                                throw new RuntimeException();
                            }
                        }
                    }

                    this.requestQueue.activeCount = 0;
                    this.requestQueue.pendingCount = 0;
                    // Appends the table's version before the write to the data store.
                    data[data.length - 2] = (byte) (this.groupTable.values[fileId] >>> 8);
                    data[data.length - 1] = (byte) this.groupTable.values[fileId];
                    if (this.dataStore != null) {
                        this.resourceLoader.submitWrite(fileId, data, this.dataStore, (byte) -49);
                        if (1 != this.groupStates[fileId]) {
                            this.readyCount -= 1587014185;
                            this.groupStates[fileId] = 1;
                        }
                    }

                    if (!((ResourceRequest) request).persistent) {
                        ((ResourceRequest) request).unlink(-507859817);
                    }

                    return (ResourceRequest) request;
                }
            } else {
                throw new RuntimeException();
            }
        }
    }

    /**
     * Same steps, checks and state changes as requestEntry; only the submitWrite tag differs.
     */
    ResourceRequest fetchEntryVerified(int fileId, int mode) {
        Object request = (ResourceRequest) this.entryTable.findByKey(fileId);
        if (request != null && mode == 0 && !((ResourceRequest) request).persistent && ((ResourceRequest) request).pending) {
            ((ResourceRequest) request).unlink(2002673866);
            request = null;
        }

        if (request == null) {
            if (mode == 0) {
                // As in requestEntry, a group marked failed skips the data store.
                if (this.dataStore != null && this.groupStates[fileId] != -1) {
                    request = this.resourceLoader.fetchOrLoad(fileId, this.dataStore, -2061328959);
                } else {
                    if (this.requestQueue.isHighQueueSaturated(-688084862)) {
                        return null;
                    }

                    request = this.requestQueue.enqueueRequest(this.archiveId * -1368515079, fileId, (byte) 2, true, (byte) 7);
                }
            } else if (1 == mode) {
                if (this.dataStore == null) {
                    throw new RuntimeException();
                }

                request = this.resourceLoader.queueLoad(fileId, this.dataStore, -648719443);
            } else {
                if (2 != mode) {
                    throw new RuntimeException();
                }

                if (this.dataStore == null) {
                    throw new RuntimeException();
                }

                // As in requestEntry, mode 2 requires the group to be marked failed.
                if (-1 != this.groupStates[fileId]) {
                    throw new RuntimeException();
                }

                if (this.requestQueue.isLowQueueSaturated(-2063708013)) {
                    return null;
                }

                request = this.requestQueue.enqueueRequest(-1368515079 * this.archiveId, fileId, (byte) 2, false, (byte) 7);
            }

            this.entryTable.put((Node) request, fileId);
        }

        if (((ResourceRequest) request).pending) {
            return null;
        } else {
            byte[] data = ((ResourceRequest) request).getDataChunk(509785357);
            if (request instanceof DiskResourceRequest) {
                try {
                    if (data == null || data.length <= 2) {
                        throw new RuntimeException();
                    } else {
                        crc.reset();
                        crc.update(data, 0, data.length - 2);
                        int checksum = (int) crc.getValue();
                        if (checksum != this.groupTable.recordIds[fileId]) {
                            throw new RuntimeException();
                        } else {
                            if (this.groupTable.byteData != null && this.groupTable.byteData[fileId] != null) {
                                byte[] expected = this.groupTable.byteData[fileId];
                                byte[] actual = Digests.computeHash(data, 0, data.length - 2, 2005275295);

                                for (int i = 0; i < 64; ++i) {
                                    if (expected[i] != actual[i]) {
                                        throw new RuntimeException();
                                    }
                                }
                            }

                            // Stored version read big-endian from the last two bytes.
                            int version = (data[data.length - 1] & 255) + ((data[data.length - 2] & 255) << 8);
                            if (version != (this.groupTable.values[fileId] & '\uffff')) {
                                throw new RuntimeException();
                            } else {
                                if (1 != this.groupStates[fileId]) {
                                    if (this.groupStates[fileId] == 0) {
                                    }

                                    this.readyCount -= 1587014185;
                                    this.groupStates[fileId] = 1;
                                }

                                if (!((ResourceRequest) request).persistent) {
                                    ((ResourceRequest) request).unlink(-1145998308);
                                }

                                return (ResourceRequest) request;
                            }
                        }
                    }
                } catch (Exception ex) {
                    // A rejected disk copy is marked failed and may be retried from the stream
                    // queue.
                    this.groupStates[fileId] = -1;
                    ((ResourceRequest) request).unlink(808640425);
                    if (((ResourceRequest) request).persistent && !this.requestQueue.isHighQueueSaturated(-1845237088)) {
                        StreamResourceRequest retry = this.requestQueue.enqueueRequest(this.archiveId * -1368515079, fileId, (byte) 2, true, (byte) 7);
                        this.entryTable.put(retry, fileId);
                    }

                    return null;
                }
            } else if (data != null && data.length > 2) {
                crc.reset();
                crc.update(data, 0, data.length - 2);
                int checksum = (int) crc.getValue();
                if (this.groupTable.recordIds[fileId] != checksum) {
                    throw new RuntimeException();
                } else {
                    if (this.groupTable.byteData != null && this.groupTable.byteData[fileId] != null) {
                        byte[] expected = this.groupTable.byteData[fileId];
                        byte[] actual = Digests.computeHash(data, 0, data.length - 2, 1507992435);

                        for (int i = 0; i < 64; ++i) {
                            if (expected[i] != actual[i]) {
                                throw new RuntimeException();
                            }
                        }
                    }

                    this.requestQueue.activeCount = 0;
                    this.requestQueue.pendingCount = 0;
                    // Appends the table's version before the write to the data store.
                    data[data.length - 2] = (byte) (this.groupTable.values[fileId] >>> 8);
                    data[data.length - 1] = (byte) this.groupTable.values[fileId];
                    if (this.dataStore != null) {
                        this.resourceLoader.submitWrite(fileId, data, this.dataStore, (byte) 59);
                        if (1 != this.groupStates[fileId]) {
                            this.readyCount -= 1587014185;
                            this.groupStates[fileId] = 1;
                        }
                    }

                    if (!((ResourceRequest) request).persistent) {
                        ((ResourceRequest) request).unlink(-716701325);
                    }

                    return (ResourceRequest) request;
                }
            } else {
                throw new RuntimeException();
            }
        }
    }

    /**
     * Same steps, checks and state changes as requestEntry; only the submitWrite tag differs.
     */
    ResourceRequest fetchEntryFourth(int fileId, int mode) {
        Object request = (ResourceRequest) this.entryTable.findByKey(fileId);
        if (request != null && mode == 0 && !((ResourceRequest) request).persistent && ((ResourceRequest) request).pending) {
            ((ResourceRequest) request).unlink(-687460357);
            request = null;
        }

        if (request == null) {
            if (mode == 0) {
                // As in requestEntry, a group marked failed skips the data store.
                if (this.dataStore != null && this.groupStates[fileId] != -1) {
                    request = this.resourceLoader.fetchOrLoad(fileId, this.dataStore, -2091599103);
                } else {
                    if (this.requestQueue.isHighQueueSaturated(823675647)) {
                        return null;
                    }

                    request = this.requestQueue.enqueueRequest(this.archiveId * -1368515079, fileId, (byte) 2, true, (byte) 7);
                }
            } else if (1 == mode) {
                if (this.dataStore == null) {
                    throw new RuntimeException();
                }

                request = this.resourceLoader.queueLoad(fileId, this.dataStore, -648719443);
            } else {
                if (2 != mode) {
                    throw new RuntimeException();
                }

                if (this.dataStore == null) {
                    throw new RuntimeException();
                }

                // As in requestEntry, mode 2 requires the group to be marked failed.
                if (-1 != this.groupStates[fileId]) {
                    throw new RuntimeException();
                }

                if (this.requestQueue.isLowQueueSaturated(901971915)) {
                    return null;
                }

                request = this.requestQueue.enqueueRequest(-1368515079 * this.archiveId, fileId, (byte) 2, false, (byte) 7);
            }

            this.entryTable.put((Node) request, fileId);
        }

        if (((ResourceRequest) request).pending) {
            return null;
        } else {
            byte[] data = ((ResourceRequest) request).getDataChunk(509785357);
            if (request instanceof DiskResourceRequest) {
                try {
                    if (data == null || data.length <= 2) {
                        throw new RuntimeException();
                    } else {
                        crc.reset();
                        crc.update(data, 0, data.length - 2);
                        int checksum = (int) crc.getValue();
                        if (checksum != this.groupTable.recordIds[fileId]) {
                            throw new RuntimeException();
                        } else {
                            if (this.groupTable.byteData != null && this.groupTable.byteData[fileId] != null) {
                                byte[] expected = this.groupTable.byteData[fileId];
                                byte[] actual = Digests.computeHash(data, 0, data.length - 2, 1701622544);

                                for (int i = 0; i < 64; ++i) {
                                    if (expected[i] != actual[i]) {
                                        throw new RuntimeException();
                                    }
                                }
                            }

                            // Stored version read big-endian from the last two bytes.
                            int version = (data[data.length - 1] & 255) + ((data[data.length - 2] & 255) << 8);
                            if (version != (this.groupTable.values[fileId] & '\uffff')) {
                                throw new RuntimeException();
                            } else {
                                if (1 != this.groupStates[fileId]) {
                                    if (this.groupStates[fileId] == 0) {
                                    }

                                    this.readyCount -= 1587014185;
                                    this.groupStates[fileId] = 1;
                                }

                                if (!((ResourceRequest) request).persistent) {
                                    ((ResourceRequest) request).unlink(55030418);
                                }

                                return (ResourceRequest) request;
                            }
                        }
                    }
                } catch (Exception ex) {
                    // A rejected disk copy is marked failed and may be retried from the stream
                    // queue.
                    this.groupStates[fileId] = -1;
                    ((ResourceRequest) request).unlink(-1117967765);
                    if (((ResourceRequest) request).persistent && !this.requestQueue.isHighQueueSaturated(-1699474578)) {
                        StreamResourceRequest retry = this.requestQueue.enqueueRequest(this.archiveId * -1368515079, fileId, (byte) 2, true, (byte) 7);
                        this.entryTable.put(retry, fileId);
                    }

                    return null;
                }
            } else if (data != null && data.length > 2) {
                crc.reset();
                crc.update(data, 0, data.length - 2);
                int checksum = (int) crc.getValue();
                if (this.groupTable.recordIds[fileId] != checksum) {
                    throw new RuntimeException();
                } else {
                    if (this.groupTable.byteData != null && this.groupTable.byteData[fileId] != null) {
                        byte[] expected = this.groupTable.byteData[fileId];
                        byte[] actual = Digests.computeHash(data, 0, data.length - 2, 1913370878);

                        for (int i = 0; i < 64; ++i) {
                            if (expected[i] != actual[i]) {
                                throw new RuntimeException();
                            }
                        }
                    }

                    this.requestQueue.activeCount = 0;
                    this.requestQueue.pendingCount = 0;
                    // Appends the table's version before the write to the data store.
                    data[data.length - 2] = (byte) (this.groupTable.values[fileId] >>> 8);
                    data[data.length - 1] = (byte) this.groupTable.values[fileId];
                    if (this.dataStore != null) {
                        this.resourceLoader.submitWrite(fileId, data, this.dataStore, (byte) -25);
                        if (1 != this.groupStates[fileId]) {
                            this.readyCount -= 1587014185;
                            this.groupStates[fileId] = 1;
                        }
                    }

                    if (!((ResourceRequest) request).persistent) {
                        ((ResourceRequest) request).unlink(1413324473);
                    }

                    return (ResourceRequest) request;
                }
            } else {
                throw new RuntimeException();
            }
        }
    }

    /**
     * The group count from the index (the loading screen's cache total), 0 before the index loads.
     */
    public int getTotalCount(int dummy) {
        // The argument is passed on but getFileCount does not read it.
        return this.getFileCount(dummy);
    }

    /**
     * How far the initial scan has come (as getPendingCount).
     */
    public int getLoadedCount(byte dummy) {
        // During the initial scan this reports what getPendingCount does, a node id rather than a
        // tally.
        return this.getPendingCount();
    }

    /**
     * The groups verified in the local store (as getReadyCount).
     */
    public int getCompleteCount(int dummy) {
        // Reads readyCount through getReadyCount, so it starts again at 0 whenever a new index
        // table arrives.
        return this.getReadyCount((byte) 0);
    }

    static {
        // Created once for the class; every verify path resets it before use.
        crc = new CRC32();
    }
}
