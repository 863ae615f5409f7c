/**
 * Clan channel names travel as base-37 longs; fromLong gives the text (null for an invalid one).
 */
public class ClanNames {

   static String fromLong(long name) {
      return MusicManager.base37ToString(name);
   }
}
