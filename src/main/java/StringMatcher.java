/**
 * Contract of boolean tests: eight take a String, with matchG and matchI adding an int or byte;
 * matchH takes only a byte; five take nothing.
 */
public interface StringMatcher {

   boolean matchA(String text);

   boolean isEmptyA();

   boolean isEmptyB();

   boolean matchB(String text);

   boolean matchC(String text);

   boolean matchD(String text);

   boolean isEmptyC();

   boolean matchE(String text);

   boolean matchF(String text);

   boolean isReady();

   boolean isEmptyD();

   boolean matchG(String text, int value);

   boolean matchH(byte flag);

   boolean matchI(String text, byte flag);
}
