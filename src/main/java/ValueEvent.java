/**
 * A value wrapped to be dispatched as an event (MenuActionDispatcher.openDialog, which nothing
 * calls); the tree shows no more of it.
 */
public class ValueEvent {

   int value;

   ValueEvent(int value) {
      this.value = value;
   }
}
