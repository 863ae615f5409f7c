/**
 * The requests (PendingRequest) that ScriptHandlers.sendInterfaceAction, which no script op
 * calls, sends one at a time from Screen.requestQueue. The tree shows no more of it: nothing
 * queues a request, so the queue stays empty.
 */
public class RequestQueue {

   int getCount(int unused) {
      return 0;
   }

   Object getNext(int unused) {
      return null;
   }
}
