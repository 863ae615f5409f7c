/**
 * Selects a spot animation slot on an actor from WorldRenderer.modelSlots, passing scale, offset
 * and the current client.gameCycle on start, tick and end. The constructor reads a slot index and
 * a flags byte; bit 0x1 brings two scale shorts, bit 0x2 two offset shorts and bit 0x4 a numerator
 * and denominator. The static helpers push whether a pending entry exists, set an alternate string
 * result and run the script under the chosen map cursor.
 */
public class SpotAnimationEffect extends ScriptEffect {
    int sourceIndex;

    @Override
    public void onEnd() {
        Actor spotModel = WorldRenderer.modelSlots[364713737 * sourceIndex].getModel(-1346651818);
        spotModel.selectSpotAnimationSlot(scaleX * -2136085983, scaleY * 443522007, offsetX * 1066373989, -1132017747 * offsetY, -1255739433 * client.gameCycle, 0, 1855881384);
    }

    SpotAnimationEffect(RS2Buffer buffer) {
        super(buffer);
        this.sourceIndex = buffer.readUnsignedShort(-937710807) * -2002278599;
        int flags = buffer.readUnsignedByte(-700559597);
        if ((flags & 0x1) != 0) {
            this.scaleX = buffer.readUnsignedShort(-937710807) * -767026719;
            this.scaleY = buffer.readUnsignedShort(-937710807) * -1555789849;
        } else {
            // With bit 0x1 clear, fixed defaults are stored and nothing is read, so the buffer
            // only advances for fields whose flag is set.
            this.scaleX = 767026719;
            this.scaleY = 1555789849;
        }
        if ((flags & 0x2) != 0) {
            this.offsetX = buffer.readUnsignedShort(-937710807) * 106194541;
            this.offsetY = buffer.readUnsignedShort(-937710807) * -695323611;
        } else {
            this.offsetX = -106194541;
            this.offsetY = 695323611;
        }
        if ((flags & 0x4) != 0) {
            // Both shorts must be read when bit 0x4 is set to keep the buffer aligned; a
            // denominator of 0 makes the division throw ArithmeticException.
            int numerator = buffer.readUnsignedShort(-937710807);
            int denominator = buffer.readUnsignedShort(-937710807);
            // the computed ratio is not stored anywhere
            int ratio = 255 * numerator / denominator;
            // E.g. numerator 1 and denominator 300 give 255 / 300 = 0 by integer division, so this
            // branch is taken.
            if (numerator > 0 && ratio < 1) {
                int minimumRatio = 1;
            }
        }
    }

    @Override
    public void onTick(int i) {
        Actor spotModel = WorldRenderer.modelSlots[364713737 * sourceIndex].getModel(-264298706);
        spotModel.selectSpotAnimationSlot(scaleX * -2136085983, scaleY * 443522007, offsetX * 1066373989, -1132017747 * offsetY, -1255739433 * client.gameCycle, 0, -83516310);
    }

    @Override
    public void onStart() {
        Actor spotModel = WorldRenderer.modelSlots[364713737 * sourceIndex].getModel(-283055960);
        spotModel.selectSpotAnimationSlot(scaleX * -2136085983, scaleY * 443522007, offsetX * 1066373989, -1132017747 * offsetY, -1255739433 * client.gameCycle, 0, 511737139);
    }

    int scaleY;
    int scaleX;
    int offsetX;
    int offsetY;

    static final void pushHasPendingItem(ScriptState script, int ignored) {
        if (PendingHolder.pendingEntry != null) {
            // Exactly one int is pushed in both branches: 1 with the pending entry made active, or
            // 0.
            script.intStack[(script.stackPointer += 98312473) * -937710807 - 1] = 1;
            script.activeEntry = PendingHolder.pendingEntry;
        } else
            script.intStack[(script.stackPointer += 98312473) * -937710807 - 1] = 0;
    }

    static final void setStringResultAlt(ObjectDefinition configDef, WidgetGroup group, ScriptState script, int arg2) {
        // Works like setStringResult in MapDecorationEffect, but the built arguments go to
        // altResult while hasStringResult is still set.
        String str = (String) script.objectStack[(script.objectStackSize -= -46848683) * 639741949];
        if (ScriptHelpers.popIntArrayIfYSuffix(str, script, (byte) 18) != null)
            str = str.substring(0, str.length() - 1);
        configDef.altResult = ScriptOps2.buildScriptArgs(str, script, 1497793640);
        configDef.hasStringResult = true;
    }

    static final void runActiveScript(ScriptState script, byte ignored) {
        // When useSecond is true, mapCursorA is used, not mapCursorB.
        MapCursor cursor = script.useSecondary ? script.mapCursorA : script.mapCursorB;
        ObjectDefinition configDef = cursor.definition;
        WidgetGroup group = cursor.group;
        // Runs the script with the selected cursor's definition and widget group.
        ScriptExecutor.execute(configDef, group, script, (byte) -24);
    }
}
