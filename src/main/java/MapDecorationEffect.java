/**
 * Applies a map decoration for a stored map entry and also holds script-stack helpers and a
 * per-tick refresh of animated effects. The constructor reads an entry index and a target id from
 * the buffer. onStart, onTick and onEnd each look up that entry in SceneLoader.cacheStoresF and
 * pass its tile x, tile y, level, bounds group, bounds id, rotation and the target id to
 * MinimapHelper.applyMapDecoration; the three calls differ only in the trailing byte. All five
 * allows checks return whether the object definition for the target id reports hasAllModels.
 * updateEntityPositions walks three effect lists, works out an animation state for NPC and graphic
 * effects, and feeds every effect to PacketWriter.updateAnimatedEffect.
 */
public class MapDecorationEffect extends ScriptEffect {
    /**
     * Index into SceneLoader.cacheStoresF; it is read as an unsigned short, so the stored entry is
     * in 0..65535.
     */
    int entryIndex;
    /**
     * Key into DefinitionStores.definitionStore for the allows checks, also passed as the last id
     * to applyMapDecoration.
     */
    int targetId;
    public static int sharedValue;

    @Override
    boolean allowsStart(int i) {
        // The start is gated on the object definition having all its models, the same test the
        // other allows methods use.
        ObjectDefinition5 objectdefinition = DefinitionStores.definitionStore.getEntry(targetId * -1514551253, -586885214);
        return objectdefinition.hasAllModels(-1650569920);
    }

    @Override
    public void onTick(int i) {
        // The entry is looked up again on each call rather than cached, so a change to the entry
        // at this index is picked up on the next tick.
        CacheStoreF mapStore = SceneLoader.cacheStoresF[304475269 * entryIndex];
        MinimapHelper.applyMapDecoration(908451077 * mapStore.tileX, -314535037 * mapStore.tileY, 1192216091 * mapStore.level, mapStore.bounds.groupValue * -1054753903, mapStore.bounds.id * -1372814303, mapStore.rotation * 1268308213, targetId * -1514551253, (byte) 31);
    }

    @Override
    public void onEnd() {
        final CacheStoreF mapStore = SceneLoader.cacheStoresF[304475269 * entryIndex];
        MinimapHelper.applyMapDecoration(908451077 * mapStore.tileX, -314535037 * mapStore.tileY, 1192216091 * mapStore.level, mapStore.bounds.groupValue * -1054753903, mapStore.bounds.id * -1372814303, mapStore.rotation * 1268308213, targetId * -1514551253, (byte) -21);
    }

    @Override
    boolean allowsResume() {
        ObjectDefinition5 objectdefinition = DefinitionStores.definitionStore.getEntry(targetId * -1514551253, 1402795350);
        return objectdefinition.hasAllModels(-2093564001);
    }

    @Override
    public void onStart() {
        CacheStoreF mapStore = SceneLoader.cacheStoresF[304475269 * entryIndex];
        MinimapHelper.applyMapDecoration(908451077 * mapStore.tileX, -314535037 * mapStore.tileY, 1192216091 * mapStore.level, mapStore.bounds.groupValue * -1054753903, mapStore.bounds.id * -1372814303, mapStore.rotation * 1268308213, targetId * -1514551253, (byte) 16);
    }

    @Override
    boolean allowsPause() {
        ObjectDefinition5 objectdefinition = DefinitionStores.definitionStore.getEntry(targetId * -1514551253, -396944267);
        return objectdefinition.hasAllModels(-1999175012);
    }

    @Override
    boolean allowsEnd() {
        ObjectDefinition5 objectdefinition = DefinitionStores.definitionStore.getEntry(targetId * -1514551253, -671584511);
        return objectdefinition.hasAllModels(-714512205);
    }

    MapDecorationEffect(RS2Buffer buffer) {
        // The base class consumes its fields first; the unsigned short and then the large smart
        // must follow in this order to match the encoded stream.
        super(buffer);
        this.entryIndex = buffer.readUnsignedShort(-937710807) * 897395789;
        this.targetId = buffer.readLargeSmart(2012756279) * -387926397;
    }

    @Override
    boolean allowsFrame() {
        ObjectDefinition5 objectdefinition = DefinitionStores.definitionStore.getEntry(targetId * -1514551253, -1602181321);
        return objectdefinition.hasAllModels(-1981483075);
    }

    static final void pushEffectEntry(ScriptState script, int arg1) {
        // Pops one int from the script's int stack; that value is the packed widget id.
        int packedId = script.intStack[(script.stackPointer -= 98312473) * -937710807];
        ObjectDefinition configDef = ComponentScripts.getWidget(packedId, -289228597);
        // The high 16 bits select the widget group, e.g. a packed id of 0x00050003 gives group
        // index 5.
        WidgetGroup group = CameraManager.widgetGroups[packedId >> 16];
        ScriptType.setWidgetString(configDef, group, script, 588236569);
    }

    /**
     * Refreshes the animated effects in three lists. The object effects are only passed on. The NPC
     * and graphic effects first work out an animation state and move their bounds to the model.
     */
    public static void updateEntityPositions(final int baseX, final int baseY, final int baseLevel, final int eyeLevel, int ignored) {
        AnimatedEffect effect;
        // Object effects get no state tracking; each one is only forwarded to
        // updateAnimatedEffect.
        for (effect = (AnimatedEffect) AnimatedEffect.objectEffects.getFirst((byte) 116); effect != null; effect = (AnimatedEffect) AnimatedEffect.objectEffects.getNext(-1144566092)) {
            PacketWriter.updateAnimatedEffect(effect, baseX, baseY, baseLevel, eyeLevel, 2133843678);
        }
        for (effect = (AnimatedEffect) AnimatedEffect.npcEffects.getFirst((byte) 84); effect != null; effect = (AnimatedEffect) AnimatedEffect.npcEffects.getNext(-215356503)) {
            // State 0 when no animation runs (-1) or the current one still has remaining time, 2
            // when it matches one of the four definition fields varpIndex, varpValueMin,
            // headIconIndex or varpValueMax, 3 when it matches one of the four turn animations,
            // and 1 otherwise.
            byte state = 1;
            NpcDefinition def = effect.npcSource.getSequenceDefinition((byte) -10);
            int activeAnim = effect.npcSource.animationState.getSequenceId(-1675057856);
            if (-1 == activeAnim || effect.npcSource.animationState.hasRemainingTime(-1269421011)) {
                state = 0;
            } else if (activeAnim != def.varpIndex * -507954565 && activeAnim != def.varpValueMin * 899098661 && -542865139 * def.headIconIndex != activeAnim && activeAnim != -1778858655 * def.varpValueMax) {
                if (activeAnim == def.turnAnimation * 574941571 || def.turnLeftAnimation * 1402189619 == activeAnim || -2049507921 * def.turnBackAnimation == activeAnim || activeAnim == -1626086259 * def.turnRightAnimation) {
                    state = 3;
                }
            } else {
                state = 2;
            }
            // The stream and cell bookkeeping below runs only when the state differs from the last
            // recorded one.
            if (effect.lastState * 2011031889 != state) {
                int movementId = AnimatedEffect.getNpcAnimationIndex(effect.npcSource);
                ActiveFrame primaryFrame = effect.npcSource.activeFrame;
                // A frame with transforms is resolved through ClientVariables.provider, and that
                // result may be null, which the next check handles.
                if (primaryFrame.transforms != null) {
                    primaryFrame = primaryFrame.resolve(ClientVariables.provider, ClientVariables.provider, -1873125472);
                }
                // With no frame or no movement id, the cached id and streamed flag are cleared and
                // the state is recorded without touching primaryCell.
                if (primaryFrame == null || movementId == -1) {
                    effect.cachedObjectId = -138569793;
                    effect.streamed = false;
                    effect.lastState = -955580495 * state;
                } else if (movementId == 11380673 * effect.cachedObjectId && primaryFrame.looped == effect.streamed) {
                    effect.lastState = -955580495 * state;
                    effect.fadeTime = primaryFrame.fadeTime * -210536809;
                } else {
                    boolean reset = false;
                    // While the primary cell exists, each call with a changed state counts
                    // fadeTime down. lastState is left alone until the reset, so this branch runs
                    // again on every call until fadeTime reaches zero.
                    if (effect.primaryCell != null) {
                        effect.fadeTime -= 101165568;
                        if (effect.fadeTime * 2125995389 <= 0) {
                            SequenceEffect.effectManager.removeEffect(effect.primaryCell);
                            effect.primaryCell = null;
                            reset = true;
                        }
                    } else {
                        reset = true;
                    }
                    // On reset, primaryStream and primarySound are dropped so they are built
                    // afresh for the new movement id, and the cached id, streamed flag and state
                    // are recorded together.
                    if (reset) {
                        effect.fadeTime = -210536809 * primaryFrame.fadeTime;
                        effect.primaryStream = null;
                        effect.primarySound = null;
                        effect.cachedObjectId = movementId * 138569793;
                        effect.streamed = primaryFrame.looped;
                        effect.lastState = state * -955580495;
                    }
                }
            }
            // The start point is the source's transform position; the current point adds the
            // radius shifted left by 8, e.g. x 1000 with radius 2 gives 1000 + 512 = 1512.
            Vector3 position = effect.npcSource.getTransform().position;
            effect.startX = (int) position.x * 1673495043;
            effect.currentX = ((int) position.x + (effect.npcSource.getRadius(267222848) << 8)) * 2046974369;
            effect.startY = -42294403 * (int) position.y;
            effect.currentY = ((int) position.y + (effect.npcSource.getRadius(-431730280) << 8)) * -1118813687;
            effect.plane = 2037720393 * effect.npcSource.plane;
            PacketWriter.updateAnimatedEffect(effect, baseX, baseY, baseLevel, eyeLevel, 540753348);
        }
        // Same rules as the NPC effects, but the graphic source's flag and fadeRate are used, with no
        // frame resolution.
        for (effect = (AnimatedEffect) AnimatedEffect.graphicEffects.getFirst(-405853513); effect != null; effect = (AnimatedEffect) AnimatedEffect.graphicEffects.getNext(-116951844)) {
            byte state = 1;
            NpcDefinition def = effect.graphicSource.getSequenceDefinition((byte) -59);
            int activeAnim = effect.graphicSource.animationState.getSequenceId(-401872106);
            // The same classification as the NPC loop, with the first test inverted: a running
            // animation without remaining time is checked against the definition fields, and
            // anything else gives state 0.
            if (activeAnim != -1 && !effect.graphicSource.animationState.hasRemainingTime(-1269421011)) {
                if (activeAnim != -507954565 * def.varpIndex && def.varpValueMin * 899098661 != activeAnim && activeAnim != def.headIconIndex * -542865139 && -1778858655 * def.varpValueMax != activeAnim) {
                    if (activeAnim == def.turnAnimation * 574941571 || activeAnim == def.turnLeftAnimation * 1402189619 || activeAnim == -2049507921 * def.turnBackAnimation || -1626086259 * def.turnRightAnimation == activeAnim) {
                        state = 3;
                    }
                } else {
                    state = 2;
                }
            } else {
                state = 0;
            }
            if (2011031889 * effect.lastState != state) {
                int movementId = SpotAnimationUtil.getAnimId(effect.graphicSource, -1522430161);
                // The graphic source's flag takes the place of the frame's looped flag when
                // deciding whether the current stream can be kept.
                if (movementId == 11380673 * effect.cachedObjectId && effect.graphicSource.flag == effect.streamed) {
                    effect.fadeTime = -393143237 * effect.graphicSource.fadeRate;
                    effect.lastState = -955580495 * state;
                } else {
                    boolean reset = false;
                    if (effect.primaryCell != null) {
                        effect.fadeTime -= 101165568;
                        if (effect.fadeTime * 2125995389 <= 0) {
                            SequenceEffect.effectManager.removeEffect(effect.primaryCell);
                            effect.primaryCell = null;
                            reset = true;
                        }
                    } else {
                        reset = true;
                    }
                    if (reset) {
                        effect.fadeTime = -393143237 * effect.graphicSource.fadeRate;
                        effect.primaryStream = null;
                        effect.primarySound = null;
                        effect.cachedObjectId = 138569793 * movementId;
                        effect.streamed = effect.graphicSource.flag;
                        effect.lastState = state * -955580495;
                    }
                }
            }
            // Position is derived as in the NPC loop, using the graphic source's transform and
            // radius.
            Vector3 position = effect.graphicSource.getTransform().position;
            effect.startX = (int) position.x * 1673495043;
            effect.currentX = ((int) position.x + (effect.graphicSource.getRadius(-576245295) << 8)) * 2046974369;
            effect.startY = (int) position.y * -42294403;
            effect.currentY = ((int) position.y + (effect.graphicSource.getRadius(-175660025) << 8)) * -1118813687;
            effect.plane = effect.graphicSource.plane * 2037720393;
            PacketWriter.updateAnimatedEffect(effect, baseX, baseY, baseLevel, eyeLevel, 602260502);
        }
    }

    static void queueEffect(VorbisStream effect, int ignored) {
        // The contains check keeps a stream from being queued twice when this is called
        // repeatedly.
        if (!SampleStreams.active.contains(effect)) {
            SampleStreams.active.add(effect);
        }
    }

    static final void setStringResult(ObjectDefinition configDef, WidgetGroup group, ScriptState script, short ignored) {
        // Pops one string from the object stack.
        String text = (String) script.objectStack[(script.objectStackSize -= -46848683) * 639741949];
        // When the helper returns non-null, the string's last character is dropped before the
        // arguments are built.
        if (ScriptHelpers.popIntArrayIfYSuffix(text, script, (byte) 50) != null)
            text = text.substring(0, text.length() - 1);
        configDef.stringResult = ScriptOps2.buildScriptArgs(text, script, 1956885777);
        // The flag is set along with the result so readers know a string result is present.
        configDef.hasStringResult = true;
    }
}
