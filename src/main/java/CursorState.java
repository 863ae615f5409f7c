/**
 * Seven int getters, all without arguments, plus the Lifecycle methods.
 */
public interface CursorState extends Lifecycle {

   int getIndex();

   int getFlags();

   int getCounter();

   int getMode();

   int getOffset();

   int getCursor();

   int getPosition();
}
