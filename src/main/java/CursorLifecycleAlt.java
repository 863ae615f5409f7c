/**
 * Same redeclaration of begin, end and finish as CursorLifecycle; both have CursorState as parent,
 * so a class can implement the two with one set of bodies.
 */
public interface CursorLifecycleAlt extends CursorState {

   @Override
   void begin();

   @Override
   void end();

   @Override
   void finish();
}
