/**
 * Moves the client from one game state to another (loading, login screen, logged in and so on)
 * and holds a few values of the state code.
 */
public class GameState {

   // Copied from another encoded counter, with its multiplier.
   public static int counter;

   // The camera mode, stored multiplied by 1108306535, read with -1736568489; it starts in mode 1,
   // the one ClientStateHelper.resetCamera sets.
   public static int sharedCounter = 1108306535;

   public static CacheIndex gameStateIndex;

   GameState() throws Throwable {
      throw new Error();
   }

   /**
    * Enters the given state; client.gameState (and gameStage, its other name) read it back with
    * 1881519639.
    */
   public static void setGameState(int state, int unused) {
      client.gameState = state * 906289575;
      client.gameState = state * 906289575;
   }

   /** Part of PathMotionController.clearGameState; the tree shows no more of it. */
   static void resetState(int unused) {
   }

   // Script op 134: the first commit has its name only, which does not show its operands or effect.
   static final void pushNameOf(ScriptState state, short dummy) {
      throw ClientScriptOps.absent(134);
   }

   // Script op 294.
   static final void pushStringCharAt(ScriptState state, int dummy) {
      // Pops the string and the index, and pushes the character at the index.
      String text = (String) state.objectStack[(state.objectStackSize -= -46848683) * 639741949];
      int index = state.intStack[(state.stackPointer -= 98312473) * -937710807];
      state.intStack[(state.stackPointer += 98312473) * -937710807 - 1] = text.charAt(index);
   }

   // Component op of script op 278: the first commit has no body for it.
   static final void setStringFromStack(ObjectDefinition definition, WidgetGroup group, ScriptState state, byte dummy) {
      throw ClientScriptOps.absent(278);
   }

   /**
    * Draws the link between two actors (CachedIndex.renderEntityNames, for each of client.linkCount
    * pairs) at the given phase in the view; the tree shows no more of it.
    */
   static void drawItemSlot(Actor source, Actor target, int phase, int x, int y, int width, int height, int originX, int originY, int unused) {
   }
}
