/**
 * Redeclares the three Lifecycle methods it inherits through CursorState, adding no new members.
 */
public interface CursorLifecycle extends CursorState {

   @Override
   void begin();

   @Override
   void end();

   @Override
   void finish();
}
