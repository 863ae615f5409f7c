/**
 * Whether the current world is a members world, sent at login and by the membership packet.
 */
public class WorldState {
   static boolean members;
}
