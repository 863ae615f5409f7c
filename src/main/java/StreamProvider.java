/**
 * Extends AudioSource with two getters that return a CursorLifecycle for an int index.
 */
public interface StreamProvider extends AudioSource {

   CursorLifecycle getStreamA(int index);

   CursorLifecycle getStreamB(int index);
}
