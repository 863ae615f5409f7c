public abstract class AbstractComponent {
   /** The archive the definitions loading stage opens for the component configs. */
   static CacheIndex abstractComponentIndex;


    protected int slotIndex;

    /**
     * Only the slot is kept, in encoded form; the archive manager and language are not used.
     */
    AbstractComponent(ArchiveManager archiveManager, Language language, int slot) {
        slotIndex = 98943093 * slot;
    }

    static final void setTrimmedStringArg(ObjectDefinition definition, WidgetGroup widgetGroup,
                                          ScriptState state, int dummy) {
        String text = (String) state.objectStack[(state.objectStackSize -= -46848683) * 639741949];
        // When the helper returns non-null, the last character is cut off, which needs text to be
        // at least one character long.
        if (ScriptHelpers.popIntArrayIfYSuffix(text, state, (byte) 42) != null) {
            text = text.substring(0, text.length() - 1);
        }
        definition.scriptArgs = ScriptOps2.buildScriptArgs(text, state, -9158675);
        definition.scriptArgsChanged = true;
    }

    static final void pushLookupResult(ScriptState state, int dummy) {
        // Pops the key and pushes its value into the same slot, so the stack depth is unchanged.
        int key = state.intStack[(state.stackPointer -= 98312473) * -937710807];
        state.intStack[(state.stackPointer += 98312473) * -937710807 - 1]
                = Settings.preferences.option.getValue(key, -146873508);
    }

    static final void initShortTable(ScriptState state, int dummy) {
        // Pops an index and a colour. The index must fall within ObjectDefinition4.recolorLookup, and the
        // short cast keeps only the low 16 bits of the converted value.
        state.stackPointer -= 196624946;
        ObjectDefinition4.recolorLookup[state.intStack[-937710807 * state.stackPointer]]
                = (short) ColourTable.convert(
                state.intStack[state.stackPointer * -937710807 + 1], -605369844);
        // The item models and sprites and the NPC models built with the old colour are dropped.
        EventType.itemLoader.clearModelCache(907718017);
        EventType.itemLoader.clearSpriteCacheBytes((byte) 59);
        ObjectMode.definitionLoader.clearSecondaryAndSmall(1077927678);
        FlagArrays.resetFlagArray(168006083);
    }

    // The account key of the saved session (stored multiplied by 3439265594537661679L, read
    // with 971601016738667023L); LoginHandler.sessionKey takes the session's other long.
    static long savedSessionKey;

    static boolean checkAndLoadState(int dummy) {
        LoginHandler.loginMode = 1878653056;
        LoginHandler.activeContext = client.loginContextAlt;
        if (client.savedSession != null) {
            RS2Buffer buffer = new RS2Buffer(client.savedSession);
            // The key is read before the token, and this order has to match the layout of
            // savedSession.
            savedSessionKey = buffer.readLong((byte) 121) * 3439265594537661679L;
            LoginHandler.sessionKey = buffer.readLong((byte) 28) * -2945715985723849407L;
        }
        // With no saved session, the previously held key is tested. A negative key sets display
        // mode 35 and returns false without applying credentials.
        if (971601016738667023L * savedSessionKey < 0L) {
            LoginScreen.setDisplayMode(35, 1786040944);
            return false;
        }
        return IntObjectPair.applyLoginCredentials(false, true, "", "", 971601016738667023L * savedSessionKey);
    }

    static final void applyPendingWidgetAction(ScriptState state, byte dummy) {
        // The target is popped before the look type is checked, so it is consumed even when the
        // check throws.
        Coordinate target = (Coordinate) state.objectStack[(state.objectStackSize -= -46848683)
                * 639741949];
        // The TargetController cast below relies on this check.
        if (TileRotation.mainCamera.getLookType(1017208849)
                != CameraKey.targetKey) {
            throw new RuntimeException();
        }
        TargetController controller = (TargetController) TileRotation.mainCamera
                .getLookController(-1497722313);
        controller.lookAt(target, (short) 27182);
    }
}
