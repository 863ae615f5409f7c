/*
 * Static client helpers shared by subclasses. They group entry queues, run the logout sequence,
 * open files under the cache directory, split a time into date parts, and handle two script ops on
 * a ScriptState's int stack. Apart from enumDefinition they keep no state of their own and work on
 * global client fields.
 */
import java.io.File;
import java.io.RandomAccessFile;

public abstract class ClientHelper {

    public static EnumDefinition enumDefinition;

    static void addOrMergeEntry(NamedEntryQueue entry, byte unused) {
        boolean merged = false;
        // The entry is unlinked first so it never sits in two lists. It then follows the first
        // group whose head pairs with its own head under shouldRenderPair, or is appended at the
        // tail when none does.
        entry.unlinkDual(-1882977104);
        for (NamedEntryQueue other = (NamedEntryQueue) ClientState.groups.startFromHead(892781640); other != null; other = (NamedEntryQueue) ClientState.groups.pollCursorAt(-646532979)) {
            if (CachedIndex.shouldRenderPair(entry.getHeadId(-2033810603), other.getHeadId(-2033810603), (byte) -9)) {
                IntConstants.linkNodeAfter(entry, other, 188015452);
                merged = true;
                break;
            }
        }
        if (!merged) {
            ClientState.groups.appendNode(entry, 605214251);
        }
    }

    public static void sendLogoutPacket(boolean skipReset, int unused) {
        // No logout happens in view modes 3 and 0.
        if (client.viewMode * 2106080509 == 3 || 2106080509 * client.viewMode == 0) {
            return;
        }
        // Unless skipReset is set, script effects are reset and any saved music is restored before
        // the state is cleared.
        if (!skipReset) {
            if (SceneLoader.scriptEffects != null) {
                ScriptEffect[] effects = SceneLoader.scriptEffects;
                for (int i = 0; i < effects.length; i++) {
                    ScriptEffect effect = effects[i];
                    effect.onReset((byte) -41);
                }
            }
            if (-1 != SceneLoader.savedMusicId * 236856503) {
                Opcode.clearCachedState(-876880511);
                SoundEffectManager.pendingMusicId = -1794711015;
                SceneConstants.setActiveSpell(236856503 * SceneLoader.savedMusicId, 255, 50, -1579376369);
            }
        }
        client.viewMode = 1643921663;
        ObjectDefinition2.intGrid = null;
        ActiveFrame.activeNode = null;
        client.sceneActive = false;
        if (SceneLoader.loadedGroupId * 1008726147 > 0) {
            TerrainDefinition.placeObject(ConnectionState.inGame, 1008726147 * SceneLoader.loadedGroupId, -1, (byte) 63);
        }
        ResetHelper.reset(1468510374);
        // The LOGOUT packet is built with the connection cipher and carries one byte: 1 when
        // skipReset was set, otherwise 0.
        OutgoingPacket packet = WorldRenderer.createOutgoingPacket(OutgoingOpcode.LOGOUT, client.connection.cipher, (byte) 1);
        packet.buffer.writeByte(skipReset ? 1 : 0, -765864773);
        client.connection.sendPacket(packet, (byte) -64);
    }

    public static File getCacheFile(String name, byte unused) {
        // A name is cached only after the read-write probe passes. A failed probe closes the file,
        // caches nothing and throws, so the next call tries again; a missing parent directory also
        // throws.
        if (!CacheSettings.ready) {
            throw new RuntimeException("");
        }
        File file = (File) CacheSettings.fileCache.get(name);
        if (file != null) {
            return file;
        }
        file = new File(CacheSettings.directory, name);
        RandomAccessFile accessFile = null;
        try {
            File parentDir = new File(file.getParent());
            if (!parentDir.exists()) {
                throw new RuntimeException("");
            }
            // check that the file can be read and written
            accessFile = new RandomAccessFile(file, "rw");
            int firstByte = accessFile.read();
            accessFile.seek(0L);
            accessFile.write(firstByte);
            accessFile.seek(0L);
            accessFile.close();
            CacheSettings.fileCache.put(name, file);
            return file;
        } catch (Exception e) {
            try {
                if (accessFile != null) {
                    accessFile.close();
                    accessFile = null;
                }
            } catch (Exception ignored) {
            }
            throw new RuntimeException();
        }
    }

    public static int[] getDateParts(int time, int unused) {
        int[] parts = new int[3];
        ClockSync.setTime(TimeUtils.toMillis(time, -1140919235));
        // Calendar fields 5, 2 and 1 are DAY_OF_MONTH, MONTH (zero-based) and YEAR, read from
        // DateUtils.calendar after the setTime call.
        parts[0] = DateUtils.calendar.get(5);
        parts[1] = DateUtils.calendar.get(2);
        parts[2] = DateUtils.calendar.get(1);
        return parts;
    }

    static void pushCompareResult(ScriptState state, byte unused) {
        // The second slot from the top holds a task id and the top slot holds its argument. The 1
        // or 0 from matches replaces the task id, and the pointer then drops by one slot.
        state.intStack[state.stackPointer * -937710807 - 2] = ActionTable.entryTable.getTask(state.intStack[state.stackPointer * -937710807 - 2], -231404655).matches(TransformHolder.transformContext, state.intStack[-937710807 * state.stackPointer - 1], -1670129067) ? 1 : 0;
        state.stackPointer -= 98312473;

    }

    static final void setCameraRotation(ScriptState state, int unused) throws CameraException {
        // After the pointer moves down, the two values at it and just above it are turned from
        // 16384 units per turn into radians, so 4096 becomes pi/2.
        state.stackPointer -= 196624946;
        int angleX = state.intStack[state.stackPointer * -937710807];
        int angleY = state.intStack[state.stackPointer * -937710807 + 1];
        TileRotation.mainCamera.setFieldOfView((float) (angleX * 3.141592653589793D * 2.0D / 16384.0), (float) (3.141592653589793D * angleY * 2.0D / 16384.0), (byte) 11);
    }
    
}
