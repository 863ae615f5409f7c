/**
 * Holds script-stack operations, shared static state and a renderer probe. Each static operation
 * takes a ScriptState and pops its arguments from the int or object stack. It then either pushes a
 * result or hands the values to another component. buildCapabilityFlags benchmarks up to three
 * toolkits and records flags and timings in a SystemInfoPacket. It then picks one of them,
 * switching the saved toolkit preference while it probes.
 */
public class ScriptActions {
    static ScriptActions primaryInstance = new ScriptActions();
    static ScriptActions secondaryInstance = new ScriptActions();
    static ClientScript cachedEntry;
    public static EntryRecord[] entryArray;

    /**
     * Pops one int and passes it, with the current operand, to a handler chosen by that operand's
     * definition. The int operand at the same index picks the table: 0 selects stateMap,
     * any other value componentMap.
     */
    static final void executeEntry(ScriptState state, int extra) throws ScriptException {
        BitFieldReader reader = ((BitFieldReader)
                state.script.operands[state.versionKey * 1651565071]);
        ValueProvider handler
                = ((ValueProvider)
                   (state.intOperands[1651565071 * state.versionKey] == 0
                    ? (state.stateMap.get(reader.cacheEntry.scriptValueType))
                    : (state.componentMap.get(reader.cacheEntry.scriptValueType))));
        // The casts above throw ClassCastException if the operand or the map value has another
        // type. The popped int is then written through the chosen handler.
        handler.setIntAt(reader, state.intStack[(state.stackPointer -= 98312473) * -937710807],
                         1721901885);
    }

    static final void invokeSelectedSlot(ScriptState state, int extra) {
        MapCursor chosenCursor;
        // useSecondary picks mapCursorB, otherwise mapCursorA. The chosen cursor's definition and
        // group go on to opSetWidgetPosition.
        if (state.useSecondary) {
            chosenCursor = state.mapCursorB;
        } else {
            chosenCursor = state.mapCursorA;
        }

        MapCursor cursor = chosenCursor;
        ObjectDefinition objectDef = cursor.definition;
        WidgetGroup widgetGroup = cursor.group;
        ModelBuilder.opSetWidgetPosition(objectDef, widgetGroup, state, 1827930907);
    }

    static final void checkLocalPath(ScriptState state, int extra) {
        String path = ((String) state.objectStack[(state.objectStackSize -= -46848683) * 639741949]);
        if (path.startsWith(SingleValueSceneObject.makeImgTag(0, (byte) 1))
            || path.startsWith(SingleValueSceneObject.makeImgTag(1, (byte) 1))) {
            // Exactly seven leading characters are removed, whichever of the two tags matched. A
            // path without either tag is looked up as it is.
            path = path.substring(7);
        }

        state.intStack[(state.stackPointer += 98312473) * -937710807 - 1]
                = MapIconLoader.isNameInList(path, 1504306453) ? 1 : 0;
    }

    static final void openUrl(ScriptState state, byte extra) {
        String url = ((String) state.objectStack[(state.objectStackSize -= -46848683) * 639741949]);
        ScriptOps.sendStringPacket(url, 278613351);
    }

    static CountHolder[] getAllModes(int unused) {
        // A new fourteen-element array is built on each call, in order FIRST to FOURTEENTH.
        return (new CountHolder[]{
            CountHolder.FIRST, CountHolder.SECOND, CountHolder.THIRD,
            CountHolder.FOURTH, CountHolder.FIFTH, CountHolder.SIXTH,
            CountHolder.SEVENTH, CountHolder.EIGHTH, CountHolder.NINTH,
            CountHolder.TENTH, CountHolder.ELEVENTH, CountHolder.TWELFTH,
            CountHolder.THIRTEENTH, CountHolder.FOURTEENTH
        });
    }

    static final void dispatchAction(ScriptState state, int extra) {
        int value = state.intStack[(state.stackPointer -= 98312473) * -937710807];
        TerrainGrid.setCursorState(value, -2072990869);
    }

    static byte resolveFlag(int kind, int flags, byte unused) {
        // The result is 0 unless kind equals NINTH's scaled id. For that kind, the low bit of
        // flags decides: 6 gives 1 and 7 gives 2.
        return ((byte) (kind != (OpcodeKind.NINTH.id * -1372814303) ? 0
                        : (flags & 0x1) == 0 ? 1 : 2));
    }

    static SystemInfoPacket buildCapabilityFlags(int unused) {
        SystemInfoPacket result = new SystemInfoPacket();
        boolean useA = true;
        boolean useB = false;
        boolean useC = false;
        // A nonzero scaled cpuVendorId below 512 rules out toolkit A and sets flag 128; zero
        // leaves A enabled.
        if ((BuildType.pairMatcherNode.cpuVendorId * 1889023163) < 512
            && (1889023163 * BuildType.pairMatcherNode.cpuVendorId) != 0) {
            useA = false;
            result.addFlag(128, 407470441);
        }

        // startsWith is case-sensitive, so only a lower-case "win" prefix enables C as well as B.
        // Every other OS name enables B alone.
        if (NewsLoader.osName.startsWith("win")) {
            useC = true;
            useB = true;
        } else {
            useB = true;
        }

        // Each reporter flag records its bit and disables one toolkit: 8 rules out A, 16 rules out
        // B and 32 rules out C.
        if (SystemInfoReporter.flag8Set) {
            result.addFlag(8, 407470441);
            useA = false;
        }

        if (SystemInfoReporter.flag16Set) {
            result.addFlag(16, 407470441);
            useB = false;
        }

        if (SystemInfoReporter.flag32Set) {
            result.addFlag(32, 407470441);
            useC = false;
        }

        // With no toolkit left, the tier packet is written and the result returned before any
        // preference is changed.
        if (!useA && !useB && !useC) {
            SystemInfoReporter.writeTierPacket(result);
            return result;
        }

        int timeA = -1;
        int timeB = -1;
        int timeC = -1;
        // Each probe sets the toolkit preference, saves, and times a render benchmark. Its success
        // flag is set only when the active toolkit then equals the value given to benchmarkRender.
        // An exception sets that toolkit's failure flag instead; A uses flags 1 and 1024.
        if (useA) {
            try {
                Settings.preferences.setValue(Settings.preferences.toolkit,
                                                         2, -566061476);
                MapIconLoader.saveClientBuffer(-1358477367);
                timeA = IntConstants.benchmarkRender(2, 1000, -1038434353);
                if (((Settings.preferences.activeToolkit.getValue((byte) -32))
                     == 2)) {
                    result.addFlag(1, 407470441);
                }
            } catch (Exception e) {
                result.addFlag(1024, 407470441);
            }
        }

        // C is probed before B because its driver check can clear useB. C uses flags 4 and 4096.
        if (useC) {
            try {
                Settings.preferences.setValue(Settings.preferences.toolkit,
                                                         3, 629775874);
                MapIconLoader.saveClientBuffer(-1358477367);
                timeC = IntConstants.benchmarkRender(3, 1000, -1436114875);
                if (((Settings.preferences.activeToolkit.getValue((byte) -6))
                     == 3)) {
                    result.addFlag(4, 407470441);
                    RendererInfo probe = ChecksumKey.graphicsContext.getRendererInfo();
                    // The driver version is scaled and cut to its low 48 bits. For the two vendor
                    // ids below, a value under the threshold clears useB and sets flag 512 or 256;
                    // other vendors leave useB as it is.
                    long value = 4452538459276189059L * probe.driverVersion & 0xffffffffffffL;
                    switch (probe.vendorId * -1386369391) {
                    case 4098: {
                        boolean ok = (value >= 60129613779L);
                        useB &= ok;
                        if (!ok) {
                            result.addFlag(512, 407470441);
                        }
                        break;
                    }
                    case 4318: {
                        boolean ok = (value >= 64425238954L);
                        useB &= ok;
                        if (!ok) {
                            result.addFlag(256, 407470441);
                        }
                        break;
                    }
                    default:
                        break;
                    }
                }
            } catch (Exception e) {
                result.addFlag(4096, 407470441);
            }
        }

        // B sets preference 4 but benchmarks and checks toolkit 1, with flags 2 and 2048.
        if (useB) {
            try {
                Settings.preferences.setValue(Settings.preferences.toolkit,
                                                         4, -678887868);
                MapIconLoader.saveClientBuffer(-1358477367);
                timeB = IntConstants.benchmarkRender(1, 1000, -1462115587);
                if (((Settings.preferences.activeToolkit.getValue((byte) -27))
                     == 1)) {
                    result.addFlag(2, 407470441);
                }
            } catch (Exception e) {
                result.addFlag(2048, 407470441);
            }
        }

        // Reached whenever some toolkit was enabled, so the preference ends at 0 after probing
        // even if every probe threw.
        Settings.preferences.setValue(Settings.preferences.toolkit, 0,
                                                 -1660418313);
        if (timeA == -1 && timeB == -1 && timeC == -1) {
            SystemInfoReporter.writeTierPacket(result);
            return result;
        }

        // The raw times are stored before the weighting below changes the local copies.
        result.setScore(3, timeC, -1776632199);
        result.setScore(1, timeB, -1776632199);
        result.setScore(2, timeA, -1776632199);
        timeC = (int) ((float) timeC * 1.3F);
        timeB = (int) ((float) timeB * 1.1F);
        // Example: timeA 120 and timeB and timeC both 100 weigh to 120, 110 and 130, so C is
        // chosen. A wins only if strictly above both; a tie between weighted B and C goes to B. A
        // skipped -1 stays -1 after the truncating cast, so it loses to any positive time.
        if (timeA > timeC && timeA > timeB) {
            SpawnKey.applyLevelSettings(result, timeA, 867193026);
        } else if (timeC > timeB) {
            CacheStoreV.applyLoginState(result, 3, timeC, -566381269);
        } else {
            CacheStoreV.applyLoginState(result, 1, timeB, -915944357);
        }

        return result;
    }

    // The two login stages are the two instances above.
    static ScriptActions STAGE_CONNECT = primaryInstance;
    /**
     * Static fields initialize in source order, so both instances exist when these copies are
     * taken. Moving the instance fields below here would leave these null.
     */
    static ScriptActions STAGE_RESPONSE = secondaryInstance;

    /**
     * One cache per archive id, made by DefinitionLoader4.createArchive; null until the first
     * archive is made.
     */
    static ArchiveResourceProvider[] caches;

    /**
     * The menu entry after the active one while the menu is open, or null.
     */
    static MenuEntry secondaryMenuEntry;

    /**
     * The second of the menu's two cached sprites (PrimaryMenuSlot.cachedSprite is the first);
     * MapRegionData.resetScene drops both so they are rebuilt.
     */
    static AbstractRasterizer cachedSprite;
}
