/**
 * Number of members in the clan chat list (stored times 1225945545, read with 845314169).
 */
public class ClanChat {
   static int memberCount;
}
