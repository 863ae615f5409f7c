/**
 * Extends both cursor lifecycles, whose begin, end and finish share signatures, so one body each
 * serves both; adds four int setters.
 */
public interface ChannelControl extends CursorLifecycle, CursorLifecycleAlt {

   void setChannelA(int value);

   void setChannelB(int value);

   void setChannelC(int value);

   void setChannelD(int value);
}
