/**
 * The mouse as the game reads it: the queued input events and the button and position state,
 * double-buffered so that one tick sees one consistent copy (flipBuffers takes the copy).
 * MouseHandler reads it from an AWT component.
 */
public abstract class ClockHandler {
   public abstract InputEvent peekEvent();

   public abstract InputEvent peekEventAt(int index);

   public abstract boolean isMiddleDown();

   public abstract boolean isLeftDown(int index);

   public abstract boolean isMiddlePressed(byte salt);

   public abstract boolean isRightPressed(int index);

   public abstract void flipBuffers();

   public abstract void flipBuffersAt(int index);

   public abstract int getPrevX(int index);

   public abstract int getPrevY(int index);

   public abstract int getPrevXAlt();

   public abstract boolean isRightDown();

   public abstract boolean isLeftHeld();

   public abstract boolean isLeftStateSet();

   public abstract boolean isRightHeld();

   public abstract int getPrevYAlt();

   public abstract int getPrevXSecond();

   public abstract int getPrevXThird();

   public abstract int getPrevXFourth();

   public abstract boolean isLeftPressed();

   public abstract int getPrevYSecond();

   public abstract InputEvent peekNextEvent();

   public abstract void close();

   public abstract boolean isLeftActive();

   public abstract void releaseListeners(int salt);

   public abstract void flipBuffersSync();

   public abstract boolean isMiddleActive();

   public abstract boolean isMiddleStateSet();

   public abstract boolean isMiddleHeld();

   /** Takes this tick's copy of the mouse state (NanoTimer.clockHandler); run once per game tick. */
   static void tick(byte unused) {
      if (NanoTimer.clockHandler != null) {
         NanoTimer.clockHandler.flipBuffers();
      }
   }

   /**
    * The reader HandlerTable uses for ScreenMode.TIMER records: that mode is TILE, whose records
    * are TileDescriptor (it reports MODE_A, the same mode).
    */
   static TileDescriptor readTimer(RS2Buffer buffer, int dummy) {
      return TileDescriptor.readSceneEntry(buffer);
   }

   // Component op of script op 471: the first commit has no body for it.
   static final void updateComponent(ObjectDefinition definition, WidgetGroup group, ScriptState state, byte dummy) {
      throw ClientScriptOps.absent(471);
   }

   // Component op of CacheStoreArray.applyWidgetFromStack, which no script op calls: the first
   // commit has no body for it.
   static final void runWidgetScript(ObjectDefinition definition, WidgetGroup group, ScriptState state, byte dummy) {
      throw new IllegalStateException("Component op ClockHandler.runWidgetScript is absent from the first commit");
   }
}
