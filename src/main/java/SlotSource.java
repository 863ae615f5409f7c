/**
 * Contract for reading chars, ints and longs, with int kind and flag constants.
 */
public interface SlotSource {

   /**
    * KIND values run 0 to 3; FLAG values are distinct single bits, so any mix ORed together gives
    * a unique sum, such as FLAG_ONE | FLAG_FOUR = 5.
    */
   int KIND_TWO = 2;
   int KIND_ZERO = 0;
   int KIND_ONE = 1;
   int KIND_THREE = 3;
   int FLAG_ONE = 1;
   int FLAG_TWO = 2;
   int FLAG_FOUR = 4;

   int getFlagsValue();

   char getCharA(byte flag);

   long getTimestamp();

   long getLongA(int index);

   int getIntA(int index);

   int getCapacity();

   char getCharB();

   int getNextValue(int index);

   long getElapsed();

   char getCharC();

   long getLongB();

   long getLongC();

   int getAt(int index);

   int getCount();

   int getStatus();

   int getIntB();

   int getIntC();
}
