/**
 * A checked exception thrown without a message.
 */
public final class LookupException extends Exception {
    LookupException(String argument, int entry, int tag) {
        super("");
    }

    static final void pushLookupResult(ScriptState stack, byte count) {
        // Pops an index and pushes the lookupOption result in its place, so stack depth is
        // unchanged; count is not read.
        int index = stack.intStack[(stack.stackPointer -= 98312473) * -937710807];
        stack.intStack[(stack.stackPointer += 98312473) * -937710807 - 1] = Settings.preferences.lookupOption.lookup(index, 389011868);
    }

}
