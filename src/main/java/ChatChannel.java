/**
 * The settings of one clan channel as the server sends them: the channel's name, the owner's
 * name, then the ranks needed to talk and to kick.
 */
public class ChatChannel {
   String channelName;
   String ownerName;
   int talkRank;
   int kickRank;

   ChatChannel(PacketBuffer buffer) {
      this.channelName = buffer.readString((byte) 0);
      this.ownerName = buffer.readString((byte) 0);
      this.talkRank = buffer.readByte(0);
      this.kickRank = buffer.readByte(0);
   }
}
