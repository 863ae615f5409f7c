import belrebex.ping.Ping;

import java.io.IOException;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

public class ScriptState {
    EnumDefinition enumDefinition;
    Object[] objectLocals;
    long[] longLocals;
    // The five script int arrays; frameCounts holds their current lengths.
    int[][] intStacks = new int[5][5000];
    ClientScript script;
    int programCounter;
    int stackPointer = 0;
    Object[] objectStack = new Object[1000];
    int objectStackSize = 0;
    int[] frameCounts = new int[5];
    int callDepth = 0;
    long[] longStack = new long[1000];
    ScriptFrame[] frames = new ScriptFrame[50];
    MapCursor mapCursorA = new MapCursor();
    MapCursor mapCursorB = new MapCursor();
    EntryRef entryRef;
    int activeCount = 0;
    boolean paused;
    int executionCount = 0;
    ScriptHandler handler;
    ScriptContext context;
    // Variable providers by domain: stateMap holds the domains of the running script (player,
    // client, global, clan, npc), componentMap the player domain of an active player entity.
    Map stateMap = new HashMap();
    Map componentMap = new HashMap();
    MapCursor target;
    Actor player;
    ScriptChooser chooser;
    int[] intArgs;
    Opcode[] opcodes;
    int versionKey = -2029505775;
    int[] intLocals;
    int[] intStack = new int[1000];

    /**
     * Runs as a staged loader: each call advances at most through the stages whose state matches
     * and returns a percentage, so callers poll it until it returns 100.
     */
    public static int getLoadProgress(byte dummy) {
        if (LoadingProgress.loadState * 366204061 == 0) {
            LoadingStep.NATIVE_LIBRARY.setRequirement(new NativeLibraryRequirement("belrebex"), -843137794);
            // Nothing else can start until the belrebex library is fully available; 1 is returned as
            // a token progress value meanwhile.
            if (LoadingStep.NATIVE_LIBRARY.getRequirement((short) 600).getProgress(1086176937) != 100) {
                return 1;
            }

            // Native setup is skipped, not retried, when belrebex failed or native init is disabled;
            // loading still moves on to the next stage.
            if (!((NativeLibraryRequirement) LoadingStep.NATIVE_LIBRARY.getRequirement((short) 600)).hasFailed((byte) 9) && !EnumDefinition.isNativeInitDisabled(16711680)) {
                WeakValueMap.clientInstance.prepareNativeLoad((byte) -120);
                NativeSetup.initialize(-2125354447);

                // Ping is optional, so any Throwable from it is swallowed rather than stopping the
                // load.
                try {
                    Ping.init();
                } catch (Throwable t) {
                    // Failures to initialise ping are ignored.
                }
            }

            // Moving the state on here keeps the library setup above from running twice.
            LoadingProgress.loadState = -1002876491;
        }

        int total;
        if (1 == LoadingProgress.loadState * 366204061) {
            LoadingProgress.pendingSteps = LoadingStep.values(1938375386);
            LoadingStep.FIRST_ARCHIVE.setRequirement(new ArchiveRequirement(ConfigDefinitionLoader.configIndex), -1370071721);
            LoadingStep.JAGGL_LIBRARY.setRequirement(new NativeLibraryRequirement("jaggl"), 354392359);
            LoadingStep.JAGDX_LIBRARY.setRequirement(new NativeLibraryRequirement("jagdx"), 163073614);
            LoadingStep.SW3D_LIBRARY.setRequirement(new NativeLibraryRequirement("sw3d"), -564318611);
            LoadingStep.HW3D_LIBRARY.setRequirement(new NativeLibraryRequirement("hw3d"), -833748476);
            LoadingStep.PRIDALIX_LIBRARY.setRequirement(new NativeLibraryRequirement("pridalix"), -1559298062);
            LoadingStep.SECOND_ARCHIVE.setRequirement(new ArchiveRequirement(GameStateUtil.cacheIndex), -686074898);
            LoadingStep.THIRD_ARCHIVE.setRequirement(new ArchiveRequirement(SpriteOverlayTask.spriteOverlayIndex), 453105788);
            LoadingStep.FOURTH_ARCHIVE.setRequirement(new ArchiveRequirement(ThreadUtil.utilIndex), -439508051);
            LoadingStep.FIFTH_ARCHIVE.setRequirement(new ArchiveRequirement(WidgetSize.widgetSizeIndex), -118592594);
            LoadingStep.SIXTH_ARCHIVE.setRequirement(new ArchiveRequirement(OptionFlag.optionFlagIndex), -1311445106);
            LoadingStep.SEVENTH_ARCHIVE.setRequirement(new ArchiveRequirement(ArrayUtil.arrayUtilIndex), 184035354);
            LoadingStep.EIGHTH_ARCHIVE.setRequirement(new ArchiveRequirement(EntryTable2.entryTable2Index), -969683560);
            LoadingStep.NINTH_ARCHIVE.setRequirement(new ArchiveRequirement(DefinitionCache.definitionCacheIndex), 209725571);
            LoadingStep.TENTH_ARCHIVE.setRequirement(new ArchiveRequirement(FileCache.fileCacheIndex), -651795628);
            LoadingStep.ELEVENTH_ARCHIVE.setRequirement(new ArchiveRequirement(CacheStoreQ.cacheStoreQIndex), -1469550731);
            LoadingStep.TWELFTH_ARCHIVE.setRequirement(new ArchiveRequirement(Settings.modeIndex), -1031573379);
            LoadingStep.THIRTEENTH_ARCHIVE.setRequirement(new ArchiveRequirement(FileIndex.fileIndexSource), -706968557);
            LoadingStep.FOURTEENTH_ARCHIVE.setRequirement(new ArchiveRequirement(ScriptArchive.scriptIndex), -1876098611);
            LoadingStep.HUFFMAN.setRequirement(new ArchiveFileRequirement(ObjectListManager.objectListIndex, "huffman"), -1890749410);
            LoadingStep.FIFTEENTH_ARCHIVE.setRequirement(new ArchiveRequirement(CacheStoreF.cacheStoreIndex), -249883831);
            LoadingStep.SIXTEENTH_ARCHIVE.setRequirement(new ArchiveRequirement(ModelLoader.modelLoaderIndex), -1697721691);
            LoadingStep.SEVENTEENTH_ARCHIVE.setRequirement(new ArchiveRequirement(ArchiveFont.fontIndex), -216752658);
            LoadingStep.DETAILS.setRequirement(new ArchiveEntryRequirement(CacheStoreP.cacheStorePIndex, "details"), -1380382338);

            // Every step must have a requirement by now; a step left without one would make the
            // weighting loops below throw on null, so it fails here instead.
            for (total = 0; total < LoadingProgress.pendingSteps.length; ++total) {
                if (LoadingProgress.pendingSteps[total].getRequirement((short) 600) == null) {
                    throw new RuntimeException();
                }
            }

            // Records how much weighted progress was already done when tracking began, so the
            // reported percentage covers only the remaining work.
            total = 0;
            LoadingStep[] steps = LoadingProgress.pendingSteps;

            for (int i = 0; i < steps.length; ++i) {
                LoadingStep step = steps[i];
                int weight = step.getWeight((byte) -93);
                int progress = step.getRequirement((short) 600).getProgress(873258948);
                // Integer division truncates per step, e.g. weight 7 at 50% adds 3, not 3.5.
                total += weight * progress / 100;
            }

            LoadingProgress.totalWeight = -27885489 * total;
            LoadingProgress.loadState = -2005752982;
        }

        if (LoadingProgress.pendingSteps == null) {
            return 100;
        } else {
            total = 0;
            int loaded = 0;
            boolean complete = true;
            LoadingStep[] steps = LoadingProgress.pendingSteps;

            for (int i = 0; i < steps.length; ++i) {
                LoadingStep step = steps[i];
                int weight = step.getWeight((byte) -43);
                int progress = step.getRequirement((short) 600).getProgress(296731655);
                if (progress < 100) {
                    complete = false;
                }

                total += weight;
                loaded += weight * progress / 100;
            }

            // Once every step reaches 100, video support is probed only if pridalix did not fail,
            // and clearing the steps makes later calls return 100 at once.
            if (complete) {
                if (!((NativeLibraryRequirement) LoadingStep.PRIDALIX_LIBRARY.getRequirement((short) 600)).hasFailed((byte) 9)) {
                    client.videoSupported = WeakValueMap.clientInstance.hasTheoraLib((byte) 10);
                }

                LoadingProgress.pendingSteps = null;
            }

            loaded -= 894473903 * LoadingProgress.totalWeight;
            total -= 894473903 * LoadingProgress.totalWeight;
            // Both sums exclude the baseline, e.g. baseline 30, total 130, loaded 80 gives
            // (80-30)*100/(130-30) = 50; a non-positive total reports 100.
            int percent = total > 0 ? 100 * loaded / total : 100;
            // Rounding could reach 100 early, so 100 is held back until every step is complete.
            if (!complete && percent > 99) {
                percent = 99;
            }

            return percent;
        }
    }

    public static void printConsoleMessage(String message, int dummy) {
        // The console buffer is created on first use.
        if (DebugConsole.lines == null) {
            PathFinder.initState(-141130688);
        }

        client.calendar.setTime(new Date(LoadMode.getAdjustedTime(1406416374)));
        // Calendar fields 11, 12 and 13 are hour of day, minute and second.
        int hour = client.calendar.get(11);
        int minute = client.calendar.get(12);
        int second = client.calendar.get(13);
        // Each field is split into tens and units to zero-pad it, e.g. 9:05:07 becomes "09:05:07".
        String timestamp = Integer.toString(hour / 10) + hour % 10 + (":") + minute / 10 + minute % 10 + (":") + second / 10 + second % 10;
        String[] messageLines = StringUtils.split(message, '\n', -387867636);

        // Every line of a multi-line message gets the same timestamp.
        for (int i = 0; i < messageLines.length; ++i) {
            // Shifts lines down one slot so the newest is always at index 0; when the buffer is
            // full the oldest line is overwritten.
            for (int j = 1556201815 * DebugConsole.lineCount; j > 0; --j) {
                DebugConsole.lines[j] = DebugConsole.lines[j - 1];
            }

            DebugConsole.lines[0] = timestamp + (": ") + messageLines[i];
            if (RenderFactory2.logStream != null) {
                try {
                    // Log write failures are ignored so console output still appears.
                    RenderFactory2.logStream.write(TextEncoder.encode(DebugConsole.lines[0] + "\n", (byte) -84));
                } catch (IOException e) {
                    ;
                }
            }

            // The count stops growing one below the array length, keeping the last slot free as
            // the shift target.
            if (DebugConsole.lineCount * 1556201815 < DebugConsole.lines.length - 1) {
                DebugConsole.lineCount += 1069464167;
                // When scrolled back, the offset grows with each new line so the same lines stay
                // in view.
                if (-1594987315 * DebugConsole.scrollOffset > 0) {
                    DebugConsole.scrollOffset += 1555521541;
                }
            }
        }

    }

    static boolean isTargetType(int type, int dummy) {
        return type == 9 || type == 7 || type == 4 || 12 == type || 16 == type || 14 == type;
    }

    public static void resetToDefault(int dummy) {
        MusicManager.setChannelVolume(-1, 255);
    }

    public static ClientState2[] getValues(int dummy) {
        return ClientState2.getAllStates();
    }

    /**
     * Set for each instruction from its int operand (1 means true). Ops that work on a component
     * take mapCursorB when it is set and mapCursorA otherwise.
     */
    boolean useSecondary;

    /**
     * The current script's int operands, one per instruction, indexed by the program counter.
     */
    int[] intOperands;

    /**
     * The entity the script runs for (an npc or a player), or null.
     */
    Actor activeEntity;
    Object scriptTarget;
    /** The event source script op 99 hands on (ScriptOps4.dispatchEvent); the tree shows nothing that sets it. */
    Object eventSource;
    NamedEntryTable clanChannel;
    Object activeEntry;

    /**
     * The file chooser a script opened, until IcmpShutdownTask.pushFilePath takes its answer.
     */
    FileChooserDialog fileRequest;

    // The byte ops HostPinger.pushByteFromScript, WidgetSender.pushClientByte,
    // ThresholdModeSetting.pushModeToStack and TaggedObject.pushByteField push these; the tree
    // shows nothing that sets them (likely the settings' unread bytes, with nothing to pair each).
    ActiveValue activeValue;
    ClientMode clientMode;
    ModeFrame frame;
    ByteSource source;
    /** What BitMode.pushObjectValue pushes the value of; the tree shows nothing that sets it. */
    SourceValue sourceValue;
    /** The handler FileChooserDialog.runScriptOpOne hands an op to; the tree shows nothing that sets it. */
    RuntimeHandler runtimeHandler;
    /** What ModelBuilder.opGetCameraPosition opens the overlay on; the tree shows nothing that sets it. */
    Object overlayHost;

    /**
     * Same as printConsoleMessage.
     */
    public static void logMessage(String message, int dummy) {
        printConsoleMessage(message, dummy);
    }

    /**
     * Same as resetToDefault.
     */
    public static void resetState(int dummy) {
        resetToDefault(dummy);
    }
}
