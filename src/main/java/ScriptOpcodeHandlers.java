/**
 * Script handlers that take arguments from a ScriptState's int and object stacks and pass them to
 * widget, sound, settings and report calls, or push 0/1 and numeric values back. Each handler
 * moves the stack pointers itself, so a pop lowers the pointer before reading the freed slots and
 * a push writes the slot just below the new top.
 */
public class ScriptOpcodeHandlers {

    public int counterA = 1838204067;
    public int counterB = -2109886063;
    public int counterC = 0;

    /**
     * Pops one int and subtracts 1, so popped values 1 to 10 map to track slots 0 to 9. Popping 3
     * uses slot 2, and anything outside that range throws.
     */
    static final void executeOpcodeRange(ObjectDefinition widget, byte[] firstData,
            byte[] secondData, ScriptState scriptState, int unused) {
        int value = scriptState.intStack[(scriptState.stackPointer -= 98312473) * -937710807] - 1;
        if (value >= 0 && value <= 9) {
            SoundEffectManager.setTrackData(widget, value, firstData, secondData, scriptState,
                    -1530007067);
        } else {
            throw new RuntimeException();
        }
    }

    static final void runWidgetLookupAlt(ScriptState scriptState, byte unused) {
        int widgetId = scriptState.intStack[(scriptState.stackPointer -= 98312473) * -937710807];
        ObjectDefinition widget = ComponentScripts.getWidget(widgetId, -703977926);
        WidgetGroup group = CameraManager.widgetGroups[widgetId >> 16];
        FileUtils.setNameFromStack(widget, group, scriptState, -776729690);
    }

    static final void pushCurrentValue(ScriptState scriptState, int unused) {
        scriptState.intStack[(scriptState.stackPointer += 98312473) * -937710807 - 1] = InterfaceDrawer.loadingState * -1077853941;
    }

    static final void pushFlagState(ScriptState scriptState, byte unused) {
        scriptState.intStack[(scriptState.stackPointer += 98312473) * -937710807 - 1] = Settings.preferences.flagOption.isFlagSet(-236362717) ? 1 : 0;
    }

    /**
     * Pops two strings and two ints, with the first string and first int taken from the lower
     * slots. The second int counts as true only when it equals 1.
     */
    static final void callStringFunction(ScriptState scriptState, int unused) {
        scriptState.objectStackSize -= -93697366;
        scriptState.stackPointer -= 196624946;
        SoundEffect2.sendReportRequest(
                (String) scriptState.objectStack[scriptState.objectStackSize * 639741949],
                (String) scriptState.objectStack[scriptState.objectStackSize * 639741949 + 1],
                scriptState.intStack[scriptState.stackPointer * -937710807],
                1 == scriptState.intStack[1 + -937710807 * scriptState.stackPointer], (byte) 11);
    }
}
