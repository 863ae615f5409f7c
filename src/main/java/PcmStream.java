/**
 * Queues PCM buffers and feeds them to the audio mixer. Producers get a buffer from
 * getOrCreateSample, fill it and queue it with addSample; the mixer then pulls frames through
 * mixSamples, processSamples or skipSamples, which read the buffer peekQueueHead returns, starting
 * at sampleOffset. A used-up buffer is unlinked, counted off and put into the static sampleCache,
 * so getOrCreateSample can hand it out again instead of allocating. Every queue access is
 * synchronized on the stream, paused freezes playback, and draining makes the stream unlink itself
 * once the queue runs dry. The class also carries unrelated static helpers for script execution,
 * component clicks, menu groups and settings.
 */
public class PcmStream extends AudioStream {
    /**
     * Shared by every PcmStream: exhausted buffers are put here and getOrCreateSample takes them
     * back out, so a clear from any one stream empties it for all of them.
     */
    static SampleCache sampleCache = new SampleCache(64, LoadMode.DEFAULT);
    /**
     * While true, mixSamples, processSamples, skipSamples and skipSamplesSync return at once,
     * leaving the queue and the read position untouched.
     */
    boolean paused;
    /**
     * Once set, the next mix or skip that finds the queue empty unlinks this stream and clears the
     * shared cache; no method here sets it back to false.
     */
    boolean draining;
    NodeList queue;
    // Integer fields are stored multiplied by a constant; every read multiplies by its inverse.
    int channelCount;
    /**
     * Kept in step with queue: each add raises it, each removal lowers it, and the add methods
     * keep it below 100 before linking.
     */
    int queuedCount;
    static final int maxQueued = 100;
    /**
     * Per-channel gain, multiplied into every sample that is read; no further scaling is applied
     * here.
     */
    int leftVolume;
    int rightVolume;
    /**
     * Read position, in frames, within the buffer peekQueueHead returns; it is reset to 0 whenever
     * that buffer is removed.
     */
    int sampleOffset;

    synchronized int getQueueSize() {
        return queuedCount * 386068517;
    }

    public synchronized void setVolumes(int leftLevel, int unused) {
        // Both gains are derived from leftLevel; the second argument is not read.
        leftVolume = leftLevel * -2021556775;
        rightVolume = leftLevel * -669248901;
    }

    @Override
    synchronized void mixSamples(int[] samples, int offset, int length) {
        if (!paused) {
            if (peekQueueHead(-600411930) != null) {
                // end is offset plus length, doubled in stereo because each frame then writes two
                // ints, one per channel; for example, offset 0 and length 256 give end 512.
                int end = length + offset;
                if (SoundMixer.stereo)
                    end <<= 1;
                byte leftChannel = 0;
                byte rightChannel = 0;
                // With two channels the right side reads row 1; otherwise both sides read row 0,
                // so mono data plays on both channels.
                if (2 == channelCount * -1715221289)
                    rightChannel = 1;
                while (offset < end) {
                    SampleBuffer sample = peekQueueHead(-1331512366);
                    if (sample == null)
                        return;
                    short[][] data = sample.samples;
                    // Copies frames until the output range is full or the current buffer runs out;
                    // the outer loop then moves on to the next queued buffer.
                    while (offset < end && sampleOffset * 700194327 < data[0].length) {
                        if (SoundMixer.stereo) {
                            // Adds onto what samples already holds, so several streams can mix
                            // into one output buffer.
                            samples[offset++] += data[leftChannel][700194327 * sampleOffset] * 392639081 * leftVolume;
                            samples[offset++] += data[rightChannel][sampleOffset * 700194327] * rightVolume * -1909785421;
                        } else
                            samples[offset++] += leftVolume * 392639081 * data[leftChannel][700194327 * sampleOffset] + rightVolume * -1909785421 * data[rightChannel][sampleOffset * 700194327];
                        // Steps the position by one frame, the same step skipSamples applies per
                        // frame of count.
                        sampleOffset -= 1583547993;
                    }
                    // A finished buffer is recycled and the position is reset, so the next pass
                    // reads the following buffer from frame 0.
                    if (sampleOffset * 700194327 >= data[0].length)
                        advanceSample((byte) 33);
                }
            } else if (draining) {
                // The queue is empty and draining is set, so the stream removes itself and empties
                // the shared cache.
                unlink(-1335247762);
                sampleCache.clear((byte) -76);
            }
        }
    }

    @Override
    synchronized void skipSamples(int count) {
        if (!paused) {
            for (;;) {
                SampleBuffer sample = peekQueueHead(-298779757);
                if (sample == null) {
                    if (draining) {
                        unlink(843829372);
                        sampleCache.clear((byte) 5);
                    }
                    break;
                }
                // Worked example: a 1000-frame buffer at position 200 has 800 frames left. A count
                // of 500 fits, so the position moves to 700 and the call ends.
                if (sample.samples[0].length - sampleOffset * 700194327 > count) {
                    sampleOffset += count * -1583547993;
                    return;
                }
                // Otherwise the rest of this buffer is consumed: with count 900 and 800 frames
                // left, count becomes 100 and the next buffer is tried.
                count -= sample.samples[0].length - sampleOffset * 700194327;
                advanceSample((byte) 94);
            }
        }
    }

    static final void handleComponentClick(ObjectDefinition component, ScriptState state, byte unused) {
        if (client.getComponentSettings(component).isEnabled(1432541782) && client.pendingWidget == null) {
            // Acts only when the component's settings allow it and no widget is pending. Setting
            // pendingWidget below makes later clicks do nothing while it stays set.
            SceneObjectFinder.sendInteractionPacket(34646887 * component.definitionId, -875927841 * component.packedKeyLow, (byte) 21);
            client.pendingWidget = WidgetLoader.getWidget(34646887 * component.definitionId, -875927841 * component.packedKeyLow, (byte) 1);
            WidgetUpdater.invalidate(client.pendingWidget, -119366743);
        }
    }

    PcmStream(int channelCount) {
        queue = new NodeList();
        queuedCount = 0;
        leftVolume = -2122458880;
        rightVolume = 470973184;
        // The number of rows each buffer from getOrCreateSample gets, and the value that selects a
        // separate right-channel row while mixing.
        this.channelCount = 1910499047 * channelCount;
    }

    @Override
    synchronized void processSamples(int[] samples, int offset, int length) {
        if (!paused) {
            // Walks the queued buffers the same way mixSamples does, reading at sampleOffset and
            // recycling each buffer it finishes.
            if (peekQueueHead(-2033307283) != null) {
                int end = length + offset;
                if (SoundMixer.stereo)
                    end <<= 1;
                byte leftChannel = 0;
                byte rightChannel = 0;
                if (2 == channelCount * -1715221289)
                    rightChannel = 1;
                while (offset < end) {
                    SampleBuffer sample = peekQueueHead(-914417209);
                    if (sample == null)
                        return;
                    short[][] data = sample.samples;
                    while (offset < end && sampleOffset * 700194327 < data[0].length) {
                        if (SoundMixer.stereo) {
                            samples[offset++] = data[leftChannel][700194327 * sampleOffset] * 392639081 * leftVolume;
                            samples[offset++] = data[rightChannel][sampleOffset * 700194327] * rightVolume * -1909785421;
                        } else
                            samples[offset++] += leftVolume * 392639081 * data[leftChannel][700194327 * sampleOffset] + rightVolume * -1909785421 * data[rightChannel][sampleOffset * 700194327];
                        sampleOffset -= 1583547993;
                    }
                    if (sampleOffset * 700194327 >= data[0].length)
                        advanceSample((byte) 72);
                }
            } else if (draining) {
                // Same drain handling as mixSamples: on an empty queue the stream unlinks itself
                // and clears the shared cache.
                unlink(-853623519);
                sampleCache.clear((byte) 59);
            }
        }
    }

    SampleBuffer getOrCreateSample(int length, double time) {
        // The key packs the channel count into the high 32 bits and the length into the low bits;
        // for example, 2 channels and 1024 frames give (2L << 32) | 1024.
        long key = (long) (-1715221289 * channelCount) << 32 | length;
        SampleBuffer sample = (SampleBuffer) sampleCache.get(key, (byte) 67);
        // On a hit, the buffer is taken out of the cache so no other caller gets the same arrays,
        // and only its time is replaced; its sample data is left from the earlier use.
        if (sample != null) {
            sample.time = time;
            sampleCache.remove(key, 1843818817);
        } else
            sample = new SampleBuffer(new short[-1715221289 * channelCount][length], time);
        return sample;
    }

    synchronized void addSample(SampleBuffer sample, int unused) {
        // At capacity, nodes are dropped with pollLastNode and counted off until fewer than 100
        // remain; only then is the new buffer linked last and counted.
        while (queuedCount * 386068517 >= 100) {
            queue.pollLastNode((byte) 8);
            queuedCount -= -1111512147;
        }
        queue.linkLast(sample, (byte) 100);
        queuedCount -= 1111512147;
    }

    synchronized void startDraining() {
        draining = true;
    }

    synchronized void startDrainingTimed(int unused) {
        draining = true;
    }

    synchronized void setPaused(boolean value, byte unused) {
        paused = value;
    }

    synchronized void releaseCurrentSample() {
        // Removes the buffer peekQueueHead returns, resets the position so the next buffer starts
        // at frame 0, counts it off, and files it in the shared cache under sample.getKey. Does
        // nothing on an empty queue.
        SampleBuffer sample = peekQueueHead(-1513546869);
        if (sample != null) {
            sample.unlink(-15990523);
            sampleOffset = 0;
            queuedCount -= -1111512147;
            sampleCache.put(sample.getKey(894775758), sample, 403607871);
        }
    }

    @Override
    AudioStream getSubStream() {
        // The stream reports no sub-stream, parent, previous, linked or alternate stream; it is a
        // single leaf with one stream and one loop.
        return null;
    }

    @Override
    AudioStream getParentStream() {
        return null;
    }

    synchronized double getRemainingTime() {
        // Returns -1.0 when nothing is queued.
        if (queuedCount * 386068517 < 1)
            return -1.0;
        SampleBuffer sample = (SampleBuffer) queue.lastNodeD((byte) 87);
        // The node's time minus its duration. For example, time 2.0 with 22050 frames at a 22050
        // Hz rate gives 1.0; the float division keeps fractions.
        return sample == null ? -1.0 : sample.time - (float) sample.samples[0].length / SoundMixer.sampleRate;
    }

    @Override
    AudioStream getPrevStream() {
        return null;
    }

    @Override
    AudioStream getLinkedStream() {
        return null;
    }

    synchronized void drain() {
        draining = true;
    }

    @Override
    int getStreamCount() {
        return 1;
    }

    @Override
    int getLoopCount() {
        return 1;
    }

    @Override
    AudioStream getAltStream() {
        return null;
    }

    synchronized void setPausedSync(boolean value) {
        paused = value;
    }

    public void setVolume(int level) {
        leftVolume = level * -2021556775;
        rightVolume = level * -669248901;
    }

    synchronized SampleBuffer peekSample() {
        // Returns the same node peekQueueHead gives, without removing it.
        return (SampleBuffer) queue.lastNodeD((byte) 7);
    }

    synchronized int getQueueSizeSync() {
        return queuedCount * 386068517;
    }

    synchronized void addSampleSync(SampleBuffer sample) {
        // Applies the same cap and counting as addSample before linking.
        while (queuedCount * 386068517 >= 100) {
            queue.pollLastNode((byte) 8);
            queuedCount -= -1111512147;
        }
        queue.linkLast(sample, (byte) 83);
        queuedCount -= 1111512147;
    }

    synchronized SampleBuffer pollSample() {
        // Only reads the node; the queue and the count are unchanged.
        return (SampleBuffer) queue.lastNodeD((byte) 82);
    }

    synchronized void skipCurrent() {
        // Same removal and recycling as releaseCurrentSample.
        SampleBuffer sample = peekQueueHead(-604809436);
        if (sample != null) {
            sample.unlink(1614296487);
            sampleOffset = 0;
            queuedCount -= -1111512147;
            sampleCache.put(sample.getKey(1848478369), sample, 2093730513);
        }
    }

    synchronized void stopCurrent() {
        // Same removal and recycling as releaseCurrentSample.
        SampleBuffer sample = peekQueueHead(-1683907161);
        if (sample != null) {
            sample.unlink(80270630);
            sampleOffset = 0;
            queuedCount -= -1111512147;
            sampleCache.put(sample.getKey(-1348355988), sample, -391124832);
        }
    }

    synchronized int getQueueCount() {
        return queuedCount * 386068517;
    }

    @Override
    int getChannels() {
        return 1;
    }

    synchronized void finishCurrent() {
        // Same removal and recycling as releaseCurrentSample.
        SampleBuffer sample = peekQueueHead(-374461954);
        if (sample != null) {
            sample.unlink(1186596325);
            sampleOffset = 0;
            queuedCount -= -1111512147;
            sampleCache.put(sample.getKey(1085263817), sample, 337375373);
        }
    }

    synchronized double getRemainingTimeShort(short unused) {
        // Same computation as getRemainingTime, including -1.0 for an empty queue.
        if (queuedCount * 386068517 < 1)
            return -1.0;
        SampleBuffer sample = (SampleBuffer) queue.lastNodeD((byte) 16);
        return sample == null ? -1.0 : sample.time - (float) sample.samples[0].length / SoundMixer.sampleRate;
    }

    synchronized double getRemainingTimeA() {
        if (queuedCount * 386068517 < 1)
            return -1.0;
        SampleBuffer sample = (SampleBuffer) queue.lastNodeD((byte) 70);
        return sample == null ? -1.0 : sample.time - (float) sample.samples[0].length / SoundMixer.sampleRate;
    }

    synchronized double getRemainingTimeB() {
        if (queuedCount * 386068517 < 1)
            return -1.0;
        SampleBuffer sample = (SampleBuffer) queue.lastNodeD((byte) 33);
        return sample == null ? -1.0 : sample.time - (float) sample.samples[0].length / SoundMixer.sampleRate;
    }

    synchronized double getRemainingTimeC() {
        if (queuedCount * 386068517 < 1)
            return -1.0;
        SampleBuffer sample = (SampleBuffer) queue.lastNodeD((byte) 28);
        return sample == null ? -1.0 : sample.time - (float) sample.samples[0].length / SoundMixer.sampleRate;
    }

    synchronized double getRemainingTimeD() {
        if (queuedCount * 386068517 < 1)
            return -1.0;
        SampleBuffer sample = (SampleBuffer) queue.lastNodeD((byte) 86);
        return sample == null ? -1.0 : sample.time - (float) sample.samples[0].length / SoundMixer.sampleRate;
    }

    synchronized int getQueueSizeArg(int unused) {
        return queuedCount * 386068517;
    }

    synchronized void drainQueue() {
        draining = true;
    }

    @Override
    synchronized void skipSamplesSync(int count) {
        if (!paused) {
            for (;;) {
                // Same walk as skipSamples: whole buffers are consumed until count fits inside
                // one, and on an empty queue the drain handling runs.
                SampleBuffer sample = peekQueueHead(-868157086);
                if (sample == null) {
                    if (draining) {
                        unlink(935690813);
                        sampleCache.clear((byte) -1);
                    }
                    break;
                }
                if (sample.samples[0].length - sampleOffset * 700194327 > count) {
                    sampleOffset += count * -1583547993;
                    return;
                }
                count -= sample.samples[0].length - sampleOffset * 700194327;
                advanceSample((byte) 3);
            }
        }
    }

    synchronized SampleBuffer peekQueueHead(int unused) {
        // Every reader and remover in this class finds the current buffer through this call.
        return (SampleBuffer) queue.lastNodeD((byte) 90);
    }

    static void applyDisplayMode(byte unused) {
        // More than one processor selects cpuUsage 4; otherwise it is 2.
        if (GameEngine.processorCount * -381041791 > 1)
            Settings.preferences.setValue(Settings.preferences.cpuUsage, 4, 1469803661);
        else
            Settings.preferences.setValue(Settings.preferences.cpuUsage, 2, -2070332746);
    }

    static void executeScript(ClientScript script, int opLimit, ScriptState state, int unused) {
        state.stackPointer = 0;
        state.objectStackSize = 0;
        // Starts at minus the step the loop adds, so the first pre-increment brings it to 0 and
        // the first opcode read is opcodes[0].
        state.versionKey = -2029505775;
        state.script = script;
        state.opcodes = state.script.opcodes;
        state.intOperands = state.script.intOperands;
        Opcode opcode = null;
        state.executionCount = 0;
        // Providers are registered again on each run, so entries from a previous run are removed
        // first.
        state.stateMap.clear();
        // The player's vars are kept where the server's var packets set them (ServerVars), the
        // client's variable store, which also holds the client vars.
        state.stateMap.put(VarDomain.PLAYER, BridgeHolder.loaderA);
        state.stateMap.put(VarDomain.CLIENT, BridgeHolder.loaderA);
        state.stateMap.put(VarDomain.GLOBAL, GlobalVars.provider);
        // The clan and NPC domains are registered only when the state carries a matching source.
        if (state.enumDefinition != null)
            state.stateMap.put(VarDomain.CLAN, ClanVars.forChannel(state.enumDefinition, -1028093919));
        if (state.activeEntity instanceof NpcEntity)
            state.stateMap.put(VarDomain.NPC, state.activeEntity.varProvider);
        if (state.activeEntity instanceof Player)
            state.componentMap.put(VarDomain.PLAYER, state.activeEntity.varProvider);
        try {
            ScriptRunner.opCount = 0;
            for (;;) {
                // Each iteration counts one op; once the count exceeds opLimit a RuntimeException
                // is thrown, and the catch below reports it, which bounds runaway scripts.
                ScriptRunner.opCount -= 2101767657;
                if (-1033189977 * ScriptRunner.opCount > opLimit)
                    throw new RuntimeException("");
                opcode = state.opcodes[(state.versionKey += 2029505775) * 1651565071];
                // Tracing prints every opcode, or only those of scripts whose name contains
                // traceFilter when a filter is set.
                if (ScriptRunner.traceEnabled
                    && (ScriptRunner.traceFilter == null || (state.script.name != null && state.script.name.indexOf(ScriptRunner.traceFilter) != -1)))
                    System.out.println(new StringBuilder(String.valueOf(state.script.name)).append(": ").append(opcode).toString());
                // The operand flag picks which of the two map cursors handlers such as
                // invokeClickOp use.
                if (1 == state.intOperands[1651565071 * state.versionKey])
                    state.useSecondary = true;
                else
                    state.useSecondary = false;
                // RETURN ends the run only when executionCount is zero; any other RETURN goes to
                // the dispatcher.
                if (ScriptOpcode.RETURN == opcode && 1715771149 * state.executionCount == 0) {
                    break;
                }
                ScriptDispatcher2.dispatch(opcode, state, 1608438748);
            }
        } catch (Exception exception) {
            StringBuilder stringbuilder = new StringBuilder(30);
            // The report lists the running script's hash, then each frame's script hash from the
            // top of the frame stack down, then the failing opcode number.
            stringbuilder.append("").append(state.script.hash * -7222396723785363401L).append(" ");
            for (int frame = 1715771149 * state.executionCount - 1; frame >= 0; frame--)
                stringbuilder.append("").append(state.frames[frame].script.hash * -7222396723785363401L).append(" ");
            stringbuilder.append("").append(Integer.valueOf(opcode.opcode * -568926213));
            ErrorReporter.report(stringbuilder.toString(), exception, -1458130707);
        } finally {
            // Runs on every exit, after the break and the catch alike, giving the run's frame
            // back to the pool once.
            MapCursor.decrementCounter((byte) -29);
        }
    }

    synchronized void advanceSample(byte unused) {
        SampleBuffer sample = peekQueueHead(-171402029);
        if (sample != null) {
            sample.unlink(-539517863);
            sampleOffset = 0;
            queuedCount -= -1111512147;
            sampleCache.put(sample.getKey(1504764651), sample, 325672547);
        }
    }

    static final void openItemInfo(ScriptState state, int unused) {
        // Pops one object off the object stack and runs it as a console command, with both flags
        // passed as false.
        DebugConsole.runCommand((String) state.objectStack[(state.objectStackSize -= -46848683) * 639741949], false, false, -640243799);
    }

    static String toRadixString(int value, int radix, boolean signed, int unused) {
        // A radix outside 2 to 36 throws IllegalArgumentException with the radix as its message.
        if (radix >= 2 && radix <= 36) {
            // Only non-negative values with signed set get a leading '+'; all others go to
            // Integer.toString, which writes '-' for negatives.
            if (signed && value >= 0) {
                // length counts the sign plus one digit, then adds one more for each further
                // division that leaves a non-zero quotient.
                int length = 2;
                int quotient = value / radix;
                while (quotient != 0) {
                    quotient /= radix;
                    length++;
                }
                char[] digits = new char[length];
                digits[0] = '+';
                for (int i = length - 1; i > 0; i--) {
                    int previous = value;
                    value /= radix;
                    // Worked example: 255 in radix 16 gives length 3 and two digits of 15, each
                    // mapped past 9 to 'a' plus (digit minus 10), giving "+ff".
                    int digit = previous - value * radix;
                    if (digit >= 10)
                        digits[i] = (char) (87 + digit);
                    else
                        digits[i] = (char) (48 + digit);
                }
                return new String(digits);
            }
            return Integer.toString(value, radix);
        }
        throw new IllegalArgumentException(String.valueOf(radix));
    }

    static final void pushClientEntry(ScriptState state, int unused) {
        // Pops the index, then pushes the entry's value back into the same slot, leaving the stack
        // depth unchanged; an index outside client.entries throws.
        int index = state.intStack[(state.stackPointer -= 98312473) * -937710807];
        state.intStack[(state.stackPointer += 98312473) * -937710807 - 1] = -328723115 * client.entries[index].value;
    }

    static final void invokeClickOp(ScriptState state, byte unused) {
        // useSecondary is set by executeScript from each opcode's operand flag.
        MapCursor cursor = state.useSecondary ? state.mapCursorB : state.mapCursorA;
        ObjectDefinition component = cursor.definition;
        ModelDefinition.pushTileScreenPosition(component, state, (byte) 10);
    }

    static void flushLinkedEvents(byte unused) {
        // Walks every group; only groups with more than one entry are cached under their first
        // node's key and then emptied.
        for (NamedEntryQueue entry = (NamedEntryQueue) ClientState.groups.startFromHead(1265388557); entry != null; entry = (NamedEntryQueue) ClientState.groups.pollCursorAt(-646532979)) {
            if (244043713 * entry.size > 1) {
                entry.size = 0;
                ClientState.nameGroupCache.put(entry, -602369643771216591L * ((MenuEntry) entry.nodes.sentinel.nextDual).key);
                entry.nodes.clear((byte) -77);
            }
        }
        // All menu counters and lists are then reset, and only the default entry is added back.
        ClientState.entryCount = 0;
        ClientState.groupCount = 0;
        ClientState.menuEntries.clear((byte) 16);
        ClientState.nameGroups.clear(973265974);
        ClientState.groups.clear((byte) -71);
        ShapeFactory.addNameEntry(QueueRegistry.defaultEntry, (byte) -3);
    }

    public static void setStreamVolume(int volume, int unused) {
        // The volume is shifted down by 8 bits before use; for example, 256 becomes 1 and 65535
        // becomes 255.
        MusicManager.player.setSecondaryVolume(volume >> 8, -1652380120);
    }
}
