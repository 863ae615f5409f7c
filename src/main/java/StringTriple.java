/**
 * Three strings shown together: a title, a body and a footer (a news entry's tooltip). Also holds
 * the player-kit tables of which colours and vertex groups a body style changes; they stay empty
 * until filled, and an empty table changes nothing.
 */
public class StringTriple {
   /** For each of the ten kit groups, the colours its recolour replaces. */
   static short[][] recolorFrom = new short[10][0];
   /** For each kit group and each colour of recolorFrom, the replacement per body style. */
   static short[][][] recolorTo = new short[10][0][];

   public String title;
   public String body;
   public String footer;

   public StringTriple(String title, String body, String footer) {
      this.title = title;
      this.body = body;
      this.footer = footer;
   }

   // Script op 102: the first commit has its name only, which does not show its operands or effect.
   static final void pushBoolean(ScriptState state, int dummy) {
      throw ClientScriptOps.absent(102);
   }

   // Script op 308.
   static final void pushConstant(ScriptState state, short dummy) {
      // Pushes the instruction's int operand.
      state.intStack[(state.stackPointer += 98312473) * -937710807 - 1] = state.intOperands[state.versionKey * 1651565071];
   }
}
