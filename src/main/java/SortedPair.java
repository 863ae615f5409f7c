/**
 * Pairs a key with a value and gives the pair two separate notions of sameness. Equality and every
 * hash method go by value alone, while compareTo and the compareKey methods order by timestamp
 * alone. All the timestamp comparisons share one formula and ignore key, value and auxTime, so two
 * pairs equal by value can still compare unequal. equals answers false for any other type, but
 * matchesValue, containsValue and equalsValue throw IllegalArgumentException instead.
 */
public final class SortedPair implements Comparable {
    Object key;
    Object value;
    long auxTime;
    /**
     * Compared only through its product with a fixed constant, applied to both sides alike; a pair
     * never given a timestamp keeps 0.
     */
    long timestamp;

    /**
     * Returns -1, 1 or 0 from the two signed long products; equal timestamps give equal products
     * and so 0.
     */
    int compareByTime(SortedPair other) {
        return 5530328766878047747L * timestamp < 5530328766878047747L * other.timestamp ? -1
                : 5530328766878047747L * timestamp > other.timestamp * 5530328766878047747L ? 1 : 0;
    }

    /**
     * A null argument fails instanceof and so throws; a null value in this pair throws
     * NullPointerException from equals.
     */
    public boolean matchesValue(Object other) {
        if (other instanceof SortedPair) {
            return value.equals(((SortedPair) other).value);
        }
        throw new IllegalArgumentException();
    }

    @Override
    public boolean equals(Object other) {
        if (other instanceof SortedPair) {
            return value.equals(((SortedPair) other).value);
        }
        return false;
    }

    int compareByTimeAlt(SortedPair other) {
        return 5530328766878047747L * timestamp < 5530328766878047747L * other.timestamp ? -1
                : 5530328766878047747L * timestamp > other.timestamp * 5530328766878047747L ? 1 : 0;
    }

    /**
     * flag takes no part in the result; compareTo and each compareKey variant call this with the
     * same flag.
     */
    int compareByTimeWithFlag(SortedPair other, int flag) {
        return 5530328766878047747L * timestamp < 5530328766878047747L * other.timestamp ? -1
                : 5530328766878047747L * timestamp > other.timestamp * 5530328766878047747L ? 1 : 0;
    }

    /**
     * Every hash method returns value's hash, which keeps them consistent with equality by value;
     * a null value throws here.
     */
    public int valueHash() {
        return value.hashCode();
    }

    public int valueHashCode() {
        return value.hashCode();
    }

    @Override
    public int hashCode() {
        return value.hashCode();
    }

    public int valueHashCopy() {
        return value.hashCode();
    }

    /**
     * timestamp and auxTime start at 0 until assigned.
     */
    SortedPair(Object key, Object value) {
        this.key = key;
        this.value = value;
    }

    public boolean containsValue(Object other) {
        if (other instanceof SortedPair) {
            return value.equals(((SortedPair) other).value);
        }
        throw new IllegalArgumentException();
    }

    public boolean equalsValue(Object other) {
        if (other instanceof SortedPair) {
            return value.equals(((SortedPair) other).value);
        }
        throw new IllegalArgumentException();
    }

    int compareByTimeLow(SortedPair other) {
        return 5530328766878047747L * timestamp < 5530328766878047747L * other.timestamp ? -1
                : 5530328766878047747L * timestamp > other.timestamp * 5530328766878047747L ? 1 : 0;
    }

    int compareByTimeHigh(SortedPair other) {
        return 5530328766878047747L * timestamp < 5530328766878047747L * other.timestamp ? -1
                : 5530328766878047747L * timestamp > other.timestamp * 5530328766878047747L ? 1 : 0;
    }

    @Override
    public int compareTo(Object other) {
        // A non-SortedPair argument raises ClassCastException from the cast; the order is by
        // timestamp, not by value.
        return compareByTimeWithFlag((SortedPair) other, 1350057837);
    }

    public int compareKey(Object other) {
        return compareByTimeWithFlag((SortedPair) other, 1350057837);
    }

    public int compareKeyAlt(Object other) {
        return compareByTimeWithFlag((SortedPair) other, 1350057837);
    }

    public int compareKeyOther(Object other) {
        return compareByTimeWithFlag((SortedPair) other, 1350057837);
    }

    static final void opGetCount(ScriptState state, int unused) {
        int index = state.intStack[(state.stackPointer -= 98312473) * -937710807];
        // The stat source the stat packet fills (PacketParser): slot index, its first counter (the level).
        state.intStack[(state.stackPointer += 98312473) * -937710807 - 1] = TintEffect.objectDefinitionSource.getSlotCount(index, 205097758);
    }

    static final void opIsEnabled(ScriptState state, byte unused) {
        int[] values = state.intStack;
        // The result slot is reserved before the option is tested, and 1 or 0 is then written into
        // it.
        int slot = (state.stackPointer += 98312473) * -937710807 - 1;
        byte result;
        if (Settings.preferences.toggleOption.isEnabled((byte) -93)) {
            if (unused == 1) {
                return;
            }
            result = 1;
        } else {
            result = 0;
        }
        values[slot] = result;
    }

    public static float computeAngle(Quaternion rotation, int unused) {
        // Rotates the unit +Z vector and takes atan2 of its z over its x, giving the heading in
        // the XZ plane; an identity rotation leaves (0,0,1) and so gives PI/2.
        Vector3 vector = Vector3.acquireAt(0.0F, 0.0F, 1.0F);
        vector.rotate(rotation);
        double angle = Math.atan2(vector.z, vector.x);
        // The vector is released only after its x and z have been read.
        vector.release();
        // Normalise into the range [0, 2*PI).
        if (angle < 0.0) {
            angle += 6.283185307179586;
        }
        return (float) angle;
    }

    static final void drawTileMarker(int level, int type, int x, int y, int overlay, int colour, int rotation, int alpha, int unused) {
        // Tiles on the region's outer ring are skipped: in a region 104 wide, x runs from 1 to
        // 102.
        if (x >= 1 && y >= 1 && x <= client.activeRegion.getSizeX(1918807680) - 2
                && y <= client.activeRegion.getSizeY((byte) -115) - 2) {
            int adjustedLevel = level;
            // Below level 3, a bridge tile draws its overlay one level higher; the removal still
            // uses the given level.
            if (level < 3 && client.activeRegion.getTextureData(997455025).isBridge(x, y, 1550146108)) {
                adjustedLevel = level + 1;
            }
            // Without a loaded scene, nothing is removed or added.
            if (client.activeRegion.getScene(-2045526760) == null) {
                return;
            }
            client.activeRegion.getLoadedMap().removeObject(ChecksumKey.graphicsContext, level, type, x, y,
                    client.activeRegion.getMapLevel(level, 1491858598), 889538608);
            // A negative overlay leaves the tile with its object removed and nothing drawn.
            if (overlay >= 0) {
                // Temporarily force the draw setting to 1 while the overlay is drawn.
                int saved = Settings.preferences.drawOption.getDrawSetting((byte) 28);
                Settings.preferences.setValue(Settings.preferences.drawOption, 1, -463043386);
                client.activeRegion.getLoadedMap().addObject(ChecksumKey.graphicsContext, adjustedLevel, level, x, y, overlay,
                        colour, rotation, client.activeRegion.getMapLevel(level, 1101205138), alpha, (byte) 0);
                Settings.preferences.setValue(Settings.preferences.drawOption, saved, 1618840008);
            }
        }
    }

    public static MapMarker getSelectedSpell(int unused) {
        // Returns null when the queue or the pending list is missing, or when the list yields no
        // marker.
        if (AssetLoader.requestQueue != null && AssetLoader.pendingList != null) {
            AssetLoader.pendingList.reset(AssetLoader.requestQueue, (byte) 78);
            MapMarker spell = (MapMarker) AssetLoader.pendingList.first(829202504);
            if (spell == null) {
                return null;
            }
            IconInfo icon = MapScene.cachedIndex.loadModel(922203033 * spell.markerId, 1402209220);
            // The first marker is returned only if its icon loaded, is visible and is available
            // under the variable providers; otherwise findReadyEntry supplies the answer.
            return icon != null && icon.visible
                    && icon.isAvailable(MapScene.variableProvider, MapScene.variableBitProvider, 837571763)
                    ? spell : RenderHelper.findReadyEntry((byte) 18);
        }
        return null;
    }
}
