/**
 * Entity filter that matches a single entity by reference. Each of the four checks returns true
 * only for the very object passed to the constructor, never for an equal but distinct one, and
 * ignores any region argument. The class also holds two static script helpers: one sets or clears
 * a camera focus point, and one pushes the local player's name.
 */
public class TargetFilter implements EntityFilter {
    SceneEntity target;

    @Override
    public boolean matchesLocal(SceneEntity entity, int region) {
        if (entity == target) {
            return true;
        }
        return false;
    }

    TargetFilter(SceneEntity target) {
        this.target = target;
    }

    @Override
    public boolean isSelectedLocal(SceneEntity entity) {
        if (entity == target) {
            return true;
        }
        return false;
    }

    @Override
    public boolean isHoveredLocal(SceneEntity entity) {
        if (entity == target) {
            return true;
        }
        return false;
    }

    @Override
    public boolean isFocusedLocal(SceneEntity entity) {
        if (entity == target) {
            return true;
        }
        return false;
    }

    static final void setCameraFocus(ScriptState scriptstate, int i) {
        int packed = scriptstate.intStack[(scriptstate.stackPointer -= 98312473) * -937710807];
        // -1 clears the focus; otherwise the value packs x in bits 14-27 and y in bits 0-13.
        if (-1 != packed) {
            int x = packed >> 14 & 0x3fff;
            int y = packed & 0x3fff;
            // Converts absolute tile coordinates to scene-local ones by subtracting the region
            // base. It then clamps negatives to 0 and any value at or above the scene width or
            // height to that width or height itself.
            TileCoord base = client.activeRegion.getOffset(1215678261);
            x -= -843659437 * base.localX;
            if (x < 0)
                x = 0;
            else if (x >= client.activeRegion.getSceneWidth(1435689392))
                x = client.activeRegion.getSceneWidth(1546773476);
            y -= base.localY * -1518942839;
            if (y < 0)
                y = 0;
            else if (y >= client.activeRegion.getSceneHeight((byte) -87))
                y = client.activeRegion.getSceneHeight((byte) -65);
            // Shifting by 9 multiplies by 512 and adding 256 reaches halfway into that span, so x
            // 3 gives 256 + 1536 = 1792 before the stored scaling.
            ClientUtil.hintX = (256 + (x << 9)) * 887729361;
            HintState.hintY = (256 + (y << 9)) * -110956583;
        } else {
            // Each stored constant equals -1 times the multiplier used in the branch above.
            ClientUtil.hintX = -887729361;
            HintState.hintY = 110956583;
        }
    }

    static final void pushLocalName(ScriptState scriptstate, int i) {
        // Falls back to an empty string when there is no local player or it has no name, so one
        // value is always pushed.
        if (null != LocalPlayerHolder.localPlayer && null != LocalPlayerHolder.localPlayer.name)
            scriptstate.objectStack[(scriptstate.objectStackSize -= 46848683) * 639741949 - 1] = LocalPlayerHolder.localPlayer.name;
        else
            scriptstate.objectStack[(scriptstate.objectStackSize -= 46848683) * 639741949 - 1] = "";
    }
}
