/**
 * A client option as the later options name it: a {@link ModeControl} whose owner is also
 * reachable as {@code client} and {@code context}. The level is kept encoded: every write
 * multiplies by -1684335239 and every read by -204978999.
 *
 * <p>Half of the subclasses name the hooks after the level (getMaxLevel, setLevel ...), the other
 * half after the state, as ModeControl does (resolveState, setState ...). Each pair below is one
 * hook under two names: by default either name forwards to the other, so a subclass overrides one
 * name of each pair.
 */
public abstract class Setting extends ModeControl {
   /** The option set this setting belongs to (the owner). */
   Settings client;
   /** The same option set, under the name the state-named subclasses use. */
   Settings context;

   Setting(int value, Settings client) {
      super(value, client);
      this.client = client;
      this.context = client;
   }

   Setting(Settings client) {
      // The default is resolved only once client is set, since the hooks read the option set.
      super(0, client);
      this.client = client;
      this.context = client;
      this.state = this.resolveState(-1826384493) * -1684335239;
   }

   /** The level to fall back to when the stored one is out of range. */
   int getMaxLevel(int dummy) {
      return this.resolveState(dummy);
   }

   int resolveState(int guard) {
      return this.getMaxLevel(guard);
   }

   /** The level a new setting starts with. */
   int getDefaultLevel() {
      return this.getMaxState();
   }

   int getMaxState() {
      return this.getDefaultLevel();
   }

   /** How many choices the setting offers for the given input. */
   int getChoiceCount(int value, int dummy) {
      return this.getStateCode(value, dummy);
   }

   int getStateCode(int value, int guard) {
      return this.getChoiceCount(value, guard);
   }

   int getChoiceCountAlt(int value) {
      return this.getStateIndex(value);
   }

   int getStateIndex(int value) {
      return this.getChoiceCountAlt(value);
   }

   int getChoiceCountOther(int value) {
      return this.getMappedState(value);
   }

   int getMappedState(int value) {
      return this.getChoiceCountOther(value);
   }

   /** Stores a level chosen by the player. */
   void setLevelFromInput(int value) {
      this.setStateValue(value);
   }

   void setStateValue(int value) {
      this.setLevelFromInput(value);
   }

   /** Stores a level sent by the server. */
   void setLevelFromUpdate(int value) {
      this.forceState(value);
   }

   void forceState(int value) {
      this.setLevelFromUpdate(value);
   }

   void setLevel(int value) {
      this.setState(value);
   }

   void setState(int value) {
      this.setLevel(value);
   }

   void setLevelWithFlag(int value, byte flag) {
      this.setStateDirect(value, flag);
   }

   void setStateDirect(int value, byte guard) {
      this.setLevelWithFlag(value, guard);
   }
}
