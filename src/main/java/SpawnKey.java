/**
 * Stores a keyed spawn record whose hashCode and every id accessor return the same id, read back
 * through a multiplier, and hosts static client helpers. updateEntities runs only when mapState is
 * 0, invalidating widgets first on each listed player and then on each tracked object var that is
 * still present. checkObjectMatch pops a key and an x value and pushes 1 or 0. applyLevelSettings
 * picks a tier from 1 to 4 by level, forces toolkit 2, saves, then writes the tier.
 */
public class SpawnKey {
    int depth;
    int originX;
    int originY;
    int id;
    int flags;
    static int counter;

    public int getId() {
        return this.id * 1085895377;
    }

    /**
     * equals is not overridden, so two keys with the same id hash alike but still compare as
     * distinct objects.
     */
    @Override
    public int hashCode() {
        return this.id * 1085895377;
    }

    public int getKey() {
        return this.id * 1085895377;
    }

    SpawnKey(int id, int originX, int depth, int originY, int flags) {
        this.id = id * -1617549775;
        this.originX = originX * 371033139;
        this.depth = depth * -1921596013;
        this.originY = originY * 834707209;
        this.flags = flags * -484725831;
    }

    public int getIndex() {
        return this.id * 1085895377;
    }

    static final void updateEntities(int x, int y, int z, int pitch, int yaw, int roll, int zoom, int dummy) {
        if(client.mapState == 0) {
            int count = EntityRegistry.highPriorityCount * -583589671;
            int[] indexes = EntityRegistry.highPriorityIndices;

            int i;
            Player actor;
            // Null player slots are skipped.
            for(i = 0; i < count; ++i) {
                actor = client.players[indexes[i]];
                if(actor != null) {
                    actor.invalidateWidgets(x, y, z, pitch, yaw, roll, zoom, (byte)9);
                }
            }

            // Vars no longer in varMap come back null and are skipped.
            for(i = 0; i < client.previousCount * 1002221073; ++i) {
                int varId = client.previousIndices[i];
                ObjectVar objectVar = (ObjectVar)client.varMap.get(varId);
                if(objectVar != null) {
                    ((Actor)objectVar.object).invalidateWidgets(x, y, z, pitch, yaw, roll, zoom, (byte)9);
                }
            }
        }

    }

    static final void checkObjectMatch(ScriptState state, int dummy) {
        // Drops two stack slots at once, then reads them upward from the new top: the key sits in
        // the lower slot and the expected x one above it.
        state.stackPointer -= 196624946;
        int key = state.intStack[state.stackPointer * -937710807];
        int expectedX = state.intStack[state.stackPointer * -937710807 + 1];
        EntityNode tile = (EntityNode)client.entityMap.get(key);
        // A missing entity and a tile whose x differs both push 0.
        if(tile != null && expectedX == tile.tileX * -165881631) {
            state.intStack[(state.stackPointer += 98312473) * -937710807 - 1] = 1;
        } else {
            state.intStack[(state.stackPointer += 98312473) * -937710807 - 1] = 0;
        }

    }

    static void applyLevelSettings(SystemInfoPacket settings, int level, int dummy) {
        settings.writeOpcode(2, (byte)15);
        byte tier;
        // The bounds are exclusive: level 12005 gives tier 3, 12006 gives tier 4, and 2027 gives
        // tier 1.
        if(level > 12005) {
            TopTierPreset.apply(-882817993);
            tier = 4;
        } else if(level > 5094) {
            BackgroundWidgets.resetBackgroundWidgets(755356176);
            tier = 3;
        } else if(level > 2027) {
            ClientState.resetClientState((byte)8);
            tier = 2;
        } else {
            SystemInfoReporter.applyPresetFlagged(true);
            tier = 1;
        }

        // If the active toolkit is not 2, the preferred toolkit is set to 2 and switched to;
        // otherwise the active option is applied again.
        if(PreferencesHolder.preferences.activeToolkit.getValue((byte)-86) != 2) {
            PreferencesHolder.preferences.setValue(PreferencesHolder.preferences.preferredToolkit, 2, -492504114);
            ToolkitLoader.switchToolkit(2, false, 1565166678);
        } else {
            PreferencesHolder.preferences.applyOption(PreferencesHolder.preferences.activeToolkit, true, (byte)24);
        }

        ClientState.saveClientBuffer(-1358477367);
        // The tier is written only after the client buffer has been saved.
        settings.writeResult(tier, 272306948);
    }

    /** The buffer slot capacity PathFinder.resetBuffer sets, stored multiplied by 1693559459. */
    static int sharedCounter;
}
