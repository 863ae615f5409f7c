/**
 * Base class for effects decoded from an RS2Buffer. The constructor reads an unsigned short type
 * id, and each subclass reads the rest and implements onStart, onTick and onEnd. All the allows
 * hooks default to true, and onReset and onPause do nothing, so a subclass overrides only what it
 * restricts. Static members hold shared menu, binding and lookup objects. Static methods include
 * script ops that pop an animation key or a frame index, a decoder that turns a flat int array
 * into DisplayMode entries, and an update keyed by two ints.
 */
public abstract class ScriptEffect {
   public int typeId;
   public static ModelConfig modelConfig;
   static MenuDefaults options = new MenuDefaults();
   /** The mouse buttons of the menu's actions (HostPinger.handleMenuClick). */
   static InputBindings inputBindings = new InputBindings();
   static EffectLookup effectHolder = new EffectLookup();

   boolean allowsStart(int unused) {
      return true;
   }

   public abstract void onTick(int unused);

   void onReset(byte unused) {
   }

   ScriptEffect(RS2Buffer buffer) {
      this.typeId = buffer.readUnsignedShort(-937710807) * 1284956055;
   }

   boolean allowsEnd() {
      return true;
   }

   public abstract void onStart();

   boolean allowsPause() {
      return true;
   }

   boolean allowsResume() {
      return true;
   }

   void onPause() {
   }

   boolean allowsFrame() {
      return true;
   }

   public abstract void onEnd();

   static final void applyAnimation(ObjectDefinition definition, WidgetGroup group, ScriptState state, int unused) {
      // The popped value is stored in paramKey, multiplied by -1976989011.
      definition.paramKey = state.intStack[(state.stackPointer -= 98312473) * -937710807] * -1976989011;
      WidgetUpdater.invalidate(definition, 657325797);
      // Only a widget whose packedKeyLow reads -1 and whose group is visible is refreshed at once;
      // any other widget is only invalidated.
      if (-1 == definition.packedKeyLow * -875927841 && !group.hidden) {
         WidgetUpdater.refreshWidget(definition.definitionId * 34646887, 1499684668);
      }
   }

   static final void pushFrameId(ScriptState state, byte unused) {
      int index = state.intStack[(state.stackPointer -= 98312473) * -937710807];
      // Pops an index, then pushes the index of the clan channel entry at that position, so the
      // stack depth is unchanged.
      state.intStack[(state.stackPointer += 98312473) * -937710807 - 1] = state.clanChannel.entries[index].index * -196606051;
   }

   public static DisplayMode[] decodeTransforms(DisplayConfig config, int unused) {
      int[] values = config.getValues((byte)125);
      // Builds one entry per four ints, and 1 to 3 trailing values are dropped. For example, 10
      // values give 2 entries.
      DisplayMode[] entries = new DisplayMode[values.length >> 2];

      // every entry is built from four consecutive values
      for (int i = 0; i < entries.length; i++) {
         DisplayMode entry = new DisplayMode();
         entries[i] = entry;
         entry.width = values[i << 2] * 644522179;
         entry.height = values[1 + (i << 2)] * 765090629;
         entry.refreshRate = values[(i << 2) + 2] * -141103601;
         entry.bitDepth = 1290351711 * values[(i << 2) + 3];
      }

      return entries;
   }

   static void queueSpawnPacket(int low, int high, int value, int extra, byte unused) {
      // The key puts high in the upper 32 bits and low in the lower. For example, high 1 and low 5
      // give 0x1_00000005.
      KeyedNode update = DisplayMode2.getOrCreate(18, (long)high << 32 | (long)low);
      update.touch((byte)-85);
      update.value = value * -1655449005;
      update.secondValue = extra * 1329717343;
   }

   /**
    * For subclasses that are built from other data than a script effect stream; typeId stays 0.
    */
   ScriptEffect() {
   }

   /**
    * Same as MapDecorationEffect.setStringResult.
    */
   static void setStringResult(ObjectDefinition definition, WidgetGroup group, ScriptState state, short dummy) {
      MapDecorationEffect.setStringResult(definition, group, state, dummy);
   }
}
