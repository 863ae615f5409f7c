/**
 * One member of the clan chat list: login name, display name, the name used for sorting, the
 * world (stored times 1068863597, read with -1930102427) and its name, and the rank.
 */
public class ClanMember {
   String name;
   String displayName;
   String sortName;
   int world;
   String worldName;
   byte rank;
}
