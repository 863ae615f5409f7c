/**
 * What conditions and requirements are checked against: the ids and flags that hold.
 */
public interface Context {
   /**
    * True when the context has the given id.
    */
   boolean hasId(int id, short dummy);

   /**
    * True when the given flag is set in the context.
    */
   boolean hasFlag(int flag, short dummy);
}
