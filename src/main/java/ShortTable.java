/** The colour table of the game defaults (ModelDefinition.slotItems), set by the scene config stage. */
public class ShortTable {
   static short[][] values;
}
