/**
 * Contract of many int getters, a few boolean checks and state calls, and four methods that take a
 * GraphicsContext.
 */
public interface Sequence {

   int getStateA();

   int getPhase();

   boolean isDone();

   void setTarget(GraphicsContext context, int value);

   boolean isActive(int index);

   int getNext(int index);

   void setMode(byte mode);

   /**
    * Shares its signature with SizeMode.getModeValue, so one method can serve both.
    */
   int getModeValue(byte flag);

   int getStatusA();

   int getCursor();

   int getIndex();

   void setTargetAlt(GraphicsContext context, int value);

   int getLimit();

   int getCount();

   int getTotal();

   int getFlagsValue();

   int getSize();

   void reset();

   void advance();

   void rewind();

   int getAt(int index);

   boolean isEmpty();

   void attach(GraphicsContext context);

   void detach(GraphicsContext context);
}
