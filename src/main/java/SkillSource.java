/**
 * What skill requirements read from a player: the level of a skill. Task checks cast their
 * {@link PlayerContext} to it.
 */
public interface SkillSource {
   /** The player's level in the skill. */
   int getSkillLevel(int skill, int dummy);
}
