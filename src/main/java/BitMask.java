/**
 * Contract over bit state: five boolean queries take a long, setFlag pairs an enable flag with an
 * index, and setChannelB shares its signature with ChannelControl and ChannelPair.
 */
public interface BitMask {

   void setMask(int mask);

   void setFlag(boolean enabled, int index);

   int getMask(int index);

   void setChannelB(int value);

   boolean hasBit(long bit);

   int getBitIndex(int index);

   void setEnabled(boolean enabled);

   int getCountA();

   void flush();

   int getCountB();

   boolean testBit(long bit);

   boolean checkBit(long bit);

   boolean isBitSet(long bit);

   int getCountC();

   boolean clearBit(long bit);

   void clearAll();
}
