/**
 * Something that can send its action to the server, in its primary form or its default form.
 */
public interface ActionSender {

   void sendPrimary(int unused);

   void sendDefault();
}
