/**
 * Settings that can be sent to the server, as part of the next batch or at once.
 */
public interface SettingsSender {

   void send(int unused);

   void sendNow();
}
