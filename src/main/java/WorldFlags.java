/**
 * The flags of the current world, sent at login and by the world flags packet (stored times
 * -951563635, read with -1412593595).
 */
public class WorldFlags {
   static int value;
}
