/**
 * A checked exception with a message.
 */
public class ScriptMathException extends Exception {
    public static String lastMessage;

    public ScriptMathException(String message) {
        super(message);
    }

    static final void pushMinOfTwo(ScriptState stack, int count) {
        // The drop equals two single-pop steps, so both operands leave the stack; the first is
        // read from the lower slot, and the smaller one is pushed back, equal values giving that
        // value.
        stack.stackPointer -= 196624946;
        int waitInstruction = stack.intStack[-937710807 * stack.stackPointer];
        int remainingWaits = stack.intStack[-937710807 * stack.stackPointer + 1];
        stack.intStack[(stack.stackPointer += 98312473) * -937710807 - 1] = waitInstruction < remainingWaits ? waitInstruction : remainingWaits;
    }

}
