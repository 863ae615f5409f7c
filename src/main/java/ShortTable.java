/** The colour table of the game defaults (SceneConfig.table), set by the scene config stage. */
public class ShortTable {
   static short[] values;
}
