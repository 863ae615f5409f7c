/**
 * Contract of three no-argument int getters; getFlagsValue also appears on AudioSource, Sequence
 * and SlotSource.
 */
public interface ValueSource {

   int getFlagsValue();

   int getValueA();

   int getValueB();
}
