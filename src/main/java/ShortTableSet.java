/** The colour tables by index of the game defaults (ModelDefinition.slotAlternates), set by the scene config stage. */
public class ShortTableSet {
   static short[][][] values;
}
