/**
 * Script and client helpers that read or change shared client state: they pop arguments from a
 * ScriptState int stack, queue outgoing packets, or build ambient effect records. The stack
 * operations first move stackPointer back and then index from it, and applyComponentOp pops three
 * values in one step. addSceneObject turns tile coordinates into fine units by shifting left 9. It
 * files the new effect in one of three shared containers, chosen by which source argument is
 * non-null. The remaining methods take a cache count under its lock or read a value from
 * capability flags.
 */
public class ScriptOps3 {

    public static final int CONSTANT_41 = 41;
    public static final int CONSTANT_1 = 1;
    public static final int CONSTANT_2 = 2;
    public static final int CONSTANT_3 = 3;
    public static final int CONSTANT_4 = 4;
    public static final int CONSTANT_5 = 5;
    public static final int CONSTANT_6 = 6;
    public static final int CONSTANT_7 = 7;
    public static final int CONSTANT_9 = 9;
    public static final int CONSTANT_17 = 17;
    public static final int CONSTANT_25 = 25;
    public static final int CONSTANT_19 = 19;
    public static final int CONSTANT_20 = 20;
    public static final int CONSTANT_24 = 24;
    public static final int CONSTANT_45 = 45;
    public static final int CONSTANT_18 = 18;
    public static final int CONSTANT_42 = 42;
    public static final int CONSTANT_44 = 44;
    public static final int CONSTANT_0 = 0;
    public static final int CONSTANT_98 = 98;
    public static final int CONSTANT_99 = 99;

    ScriptOps3()
            throws Throwable {
        throw new Error();
    }

    /**
     * Holds the monitor of the cache instance read first while counting its unlocked entries, so
     * the count agrees with any code that also synchronizes on that cache.
     */
    public static int getCachedValue(int dummy) {
        ObjectCache cache = ModelBuilder.modelCache;
        synchronized (cache) {
            return ModelBuilder.modelCache.countUnlocked(1612490256);
        }
    }

    static final void closeInterface(ScriptState state, byte dummy) {
        int widgetId = state.intStack[(state.stackPointer -= 98312473) * -937710807];
        // -1 stands for no widget: the value is still popped, but nothing is toggled.
        if (-1 != widgetId) {
            ByteReader.toggleWidgetFlag(widgetId, 467089845);
        }

    }

    public static final void sendNameAction(int index, byte dummy) {
        // A missing search list or an out-of-range index sends nothing. Only entries whose mode is
        // -1 produce a packet.
        if (SearchContext.searchList != null && index >= 0 && index < 818958679 * SearchContext.searchList.count) {
            RenderHelper entry = SearchContext.searchList.entries[index];
            if (entry.mode == -1) {
                PacketContext context = ConnectionManager.getPacketContext(883808512);
                OutgoingPacket packet = WorldRenderer.createOutgoingPacket(OutgoingOpcode.nameAction, context.isaacCipher, (byte) 1);
                // The leading byte is the label's slot count plus 2, which covers the short index
                // written before the label.
                packet.buffer.writeByte(2 + LoginKeys.getStringSlotCount(entry.label, -1750834125), -765864773);
                packet.buffer.writeShort(index, -838342242);
                packet.buffer.putString(entry.label, (byte) 124);
                context.enqueueBuffered(packet, (byte) -18);
            }

        }
    }

    /**
     * Only the first non-null of definition, npc and player is used. If all three are null, the
     * effect is built but never stored. The start point is the tile shifted left 9, or 512 units
     * per tile.
     */
    public static void addSceneObject(int plane, int x, int y, int rotation, ObjectDefinition4 definition, NpcEntity npc, Player player, int dummy) {
        AnimatedEffect effect = new AnimatedEffect();
        effect.plane = plane * 2037720393;
        effect.startX = 1673495043 * (x << 9);
        effect.startY = (y << 9) * -42294403;
        if (definition != null) {
            effect.definition = definition;
            int width = definition.widthPx * -935727759;
            int length = definition.widthSpan * 514121989;
            // rotated by 90 or 270 degrees: width and length swap
            if (1 == rotation || 3 == rotation) {
                width = definition.widthSpan * 514121989;
                length = definition.widthPx * -935727759;
            }

            // + binds tighter than <<, so the end is (x + width) << 9. For tile (10, 20) with
            // width 2 and length 1 at rotation 1, the swap gives end (11 << 9, 22 << 9) = (5632,
            // 11264).
            effect.currentX = 2046974369 * (x + width << 9);
            effect.currentY = -1118813687 * (length + y << 9);
            effect.cachedObjectId = definition.animationId * -949108835;
            effect.streamed = definition.streamed;
            effect.range = (1661009997 * definition.ambientSoundChance << 9) * -1387032435;
            effect.fadeTime = definition.ambientSoundRange * -205520601;
            effect.minDelay = -701890059 * definition.animationMinDelay;
            effect.maxDelay = definition.animationMaxDelay * 1765421237;
            effect.ambientSoundIds = definition.ambientSoundIds;
            effect.ambientStreamed = definition.ambientStreamed;
            effect.maxScale = 756873899 * definition.minimapColorB;
            effect.minScale = definition.minimapColorA * -2133337169;
            effect.delay = 409186099 * (501236511 * definition.ambientSoundFrequency << 9);
            // A definition with multi-loc ids is marked for refresh and resolved at once through
            // updateDefinition.
            if (definition.multiLocIds != null) {
                effect.needsRefresh = true;
                effect.updateDefinition(-1868190036);
            }

            if (effect.ambientSoundIds != null) {
                // Math.random lies in [0, 1), so the first countdown falls from minDelay up to,
                // but not including, maxDelay.
                effect.spawnCountdown = (effect.minDelay * 767380911 + (int) (Math.random() * (effect.maxDelay * 274808987 - effect.minDelay * 767380911))) * 549513729;
            }

            // Definition-based effects go to objectEffects, npc effects to npcEffects and player
            // effects to graphicEffects. Each one is looked for in its own container.
            AnimatedEffect.objectEffects.linkLast(effect, (byte) 51);
        } else if (npc != null) {
            effect.npcSource = npc;
            ActiveFrame frame = npc.frame;
            // A frame with transforms is resolved through the shared transform context. If that
            // yields null, no position or sound fields are set, but the effect is still linked.
            if (frame.transforms != null) {
                effect.needsRefresh = true;
                frame = frame.resolve(TransformHolder.transformContext, TransformHolder.transformContext, -1873125472);
            }

            if (frame != null) {
                effect.currentX = 2046974369 * (x + frame.size * -1520573515 << 9);
                effect.currentY = (y + frame.size * -1520573515 << 9) * -1118813687;
                effect.cachedObjectId = 138569793 * AnimatedEffect.getNpcAnimationIndex(npc);
                effect.streamed = frame.looped;
                effect.range = (frame.sizeX * -869092183 << 9) * -1387032435;
                effect.fadeTime = frame.fadeTime * -210536809;
                effect.maxScale = -1088169833 * frame.maxVolume;
                effect.minScale = 1583734079 * frame.minVolume;
                effect.delay = 409186099 * (frame.sizeY * -1441650451 << 9);
            }

            AnimatedEffect.npcEffects.linkLast(effect, (byte) 106);
        } else if (player != null) {
            effect.graphicSource = player;
            effect.currentX = 2046974369 * (x + player.getRadius(854968912) << 9);
            effect.currentY = -1118813687 * (y + player.getRadius(568695408) << 9);
            effect.cachedObjectId = 138569793 * SpotAnimationUtil.getAnimId(player, 575263565);
            effect.streamed = player.reverse;
            effect.range = ((player.rangeTiles * -873824407) << 9) * -1387032435;
            effect.fadeTime = player.fadeRate * -393143237;
            // Player effects get fixed scale values and no delay, and graphicEffects stores them
            // keyed by player index.
            effect.maxScale = -1751456512;
            effect.minScale = 1187012352;
            effect.delay = 0;
            AnimatedEffect.graphicEffects.put(effect, 1458531375 * player.index);
        }

    }

    static final void applyComponentOp(ObjectDefinition component, WidgetGroup widget, ScriptState state, int dummy) {
        // Pops three ints in one step: the slot first, then source and target, both truncated to
        // short.
        state.stackPointer -= 294937419;
        int slot = state.intStack[state.stackPointer * -937710807];
        short source = (short) state.intStack[-937710807 * state.stackPointer + 1];
        short target = (short) state.intStack[state.stackPointer * -937710807 + 2];
        // Slots outside 0..4 change nothing, but the three values have already been popped.
        if (slot >= 0 && slot < 5) {
            component.setColorReplace(slot, source, target, 1705903287);
            WidgetUpdater.invalidate(component, 1713563656);
            // A load is queued only when the component's key is -1 and its widget group isn't
            // hidden.
            if (-1 == component.packedKeyLow * -875927841 && !widget.hidden) {
                AbstractCache.queueLoad(component.definitionId * 34646887, slot, (byte) 39);
            }

        }
    }

    public static int getCurrentValue(int dummy) {
        // readValue runs after ComponentHolder.init, so it sees whatever init did to the flags.
        SystemInfoPacket flags = ScriptActions.buildCapabilityFlags(-1321932274);
        ComponentHolder.init(flags, -1883990576);
        return flags.readValue((short) 24506);
    }
}
