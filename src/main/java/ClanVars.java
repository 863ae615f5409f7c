/**
 * The var provider of a clan channel's vars (VarDomain.CLAN), which a script gets for the clan
 * channel it runs on.
 */
public class ClanVars {
   // The channel (or selected clan entry) whose vars these are.
   final Object channel;

   ClanVars(Object channel) {
      this.channel = channel;
   }

   /**
    * The provider for the channel's vars. The tree shows no more of clan vars than the channel they
    * belong to.
    */
   static ClanVars forChannel(Object channel, int dummy) {
      return new ClanVars(channel);
   }
}
