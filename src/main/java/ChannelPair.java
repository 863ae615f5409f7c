/**
 * Same two lifecycle parents as ChannelControl; its setters match ChannelControl's setChannelB and
 * setChannelD, so one class can implement both.
 */
public interface ChannelPair extends CursorLifecycle, CursorLifecycleAlt {

   void setChannelB(int value);

   void setChannelD(int value);
}
