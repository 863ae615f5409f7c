/**
 * A mouse button that triggers one of the menu's actions (ScriptEffect.inputBindings): 0 the
 * left, 1 the middle, 2 the right button, as InputEvent numbers their presses; -1 for none.
 * It is hit on the tick the button goes down (ClickHitTester.hitTest).
 */
public class InputBinding {

   final int button;

   // Whether the button was down when this binding was last tested.
   boolean held;

   InputBinding(int button) {
      this.button = button;
   }

   /**
    * Whether the button went down since the last test: a queued pointer event counts as a left
    * click, otherwise the tick's mouse state (NanoTimer.clockHandler) is read.
    */
   boolean isHit(PooledInputEvent event) {
      if (event != null) {
         return this.button == 0 && event.getCount(0) > 0;
      }
      ClockHandler mouse = NanoTimer.clockHandler;
      boolean down = mouse != null && (this.button == 0 && mouse.isLeftHeld() || this.button == 1 && mouse.isMiddleHeld()
            || this.button == 2 && mouse.isRightHeld());
      boolean hit = down && !this.held;
      this.held = down;
      return hit;
   }
}
