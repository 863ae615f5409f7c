/**
 * A Java object that owns memory in the native toolkit, held by its native id. ma(false) and
 * y(false) release that memory; finalizers queue the object on TaskCounterGate so that the
 * release happens on the toolkit's thread.
 */
public interface NativePeer {
   void ma(boolean enabled);

   void y(boolean enabled);
}
