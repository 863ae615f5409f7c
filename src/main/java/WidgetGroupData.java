/**
 * The rank needed to kick from the clan channel, from the clan channel packet.
 */
public class WidgetGroupData {
   static byte clanRank;
}
