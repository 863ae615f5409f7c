/**
 * Three shared instances, START, CENTER and END, act as an alignment enum whose offset methods
 * place an item of a given size within an extent. The extent is the larger of the caller's space
 * and a shared FileUtils counter. The class also holds standalone static helpers: a cached terrain
 * lookup, a music volume setter, a script stack step, an inclusive id range check and an ICMP
 * service shutdown.
 */
public class Alignment {
   /** Makes each archive's resource provider once the file server has accepted the handshake. */
   public static ArchiveCacheFactory cacheFactory;


    static Alignment END = new Alignment();
    static Alignment CENTER = new Alignment();
    static Alignment START = new Alignment();
    /** EntityFactory's name for CENTER. */
    static Alignment MIDDLE = CENTER;

    static int pendingCount;

    public static ArchiveGroupLoader archiveLoader;

    /**
     * START gives 0, END gives extent minus size and CENTER half of that, with integer division
     * truncating toward zero. Extent 100 with size 30 gives 35, while size 105 gives -2. Any other
     * instance gives 0.
     */
    public int getOffset(int size, int available) {
        int extent;
        if(1404657485 * FileUtils.counterC > available) {
            extent = 1404657485 * FileUtils.counterC;
        } else {
            extent = available;
        }

        return this == START?0:(this == END?extent - size:(CENTER == this?(extent - size) / 2:0));
    }

    public int getOffsetPadded(int size, int available, byte unused) {
        int extent;
        if(1404657485 * FileUtils.counterC > available) {
            extent = 1404657485 * FileUtils.counterC;
        } else {
            extent = available;
        }

        return this == START?0:(this == END?extent - size:(CENTER == this?(extent - size) / 2:0));
    }

    /**
     * Builds a new array on each call, so a caller that writes into it affects no other caller.
     */
    public static Alignment[] values() {
        return new Alignment[]{START, CENTER, END};
    }

    public static Alignment[] getValues() {
        return new Alignment[]{START, CENTER, END};
    }

    public int getOffsetScaled(int size, int available) {
        int extent;
        if(1404657485 * FileUtils.counterC > available) {
            extent = 1404657485 * FileUtils.counterC;
        } else {
            extent = available;
        }

        return this == START?0:(this == END?extent - size:(CENTER == this?(extent - size) / 2:0));
    }

    /**
     * A missing file still yields a constructor-default definition, which is stored under the id
     * just like a decoded one.
     */
    public static TerrainDefinition getDefinition(int id, byte unused) {
        TerrainDefinition definition = (TerrainDefinition) TerrainDefinition.cache.get(id);
        if(definition != null) {
            return definition;
        } else {
            byte[] data = TerrainDefinition.archive.getFileBytes(0, id, (byte) 68);
            definition = new TerrainDefinition();
            if(data != null) {
                definition.decodeOpcodes(new RS2Buffer(data), id, 1663724764);
            }

            TerrainDefinition.cache.store(definition, id);
            return definition;
        }
    }

    /**
     * While the music state is nonzero, the value is only kept as the target volume; otherwise it
     * goes straight to the player.
     */
    public static void setPendingValue(int value, byte unused) {
        if (-821727631 * MusicManager.state != 0) {
            MusicManager.targetVolume = -456259441 * value;
        } else {
            MusicManager.player.setMasterVolume(value, 20726992);
        }

    }

    static final void showMessage(ScriptState state, int unused) {
        // The stack size is lowered before the read, so the string taken is the top entry.
        String text = (String) state.objectStack[(state.objectStackSize -= -46848683) * 639741949];
        HandlerTable.handleNameAction(text, (byte) 11);
    }

    public static boolean isInRange(int value, int unused) {
        return value >= OpcodeKind.FIRST_KIND.id * -1372814303 && value <= OpcodeKind.LAST_KIND.id * -1372814303;
    }

    public static void stopIcmpService(int unused) {
        if (IcmpServiceImpl.instance != null) {
            try {
                IcmpServiceImpl.instance.quit();
            } catch (Throwable ignored) {
                ;
            }

            IcmpServiceImpl.instance = null;
        }

    }
}
