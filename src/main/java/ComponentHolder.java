/**
 * Holds what the definition-loaders loading stage builds here, for the rest of the client to read.
 */
public class ComponentHolder {
   static AbstractComponent component;

   /**
    * Runs the detail auto-setup on the pure-Java toolkit and records its outcome in packet (the
    * script op then reads the packet's value): SocketConnector.autoConfigureDetail, under the name
    * ScriptOps3.getCurrentValue calls it by.
    */
   static void init(SystemInfoPacket packet, int unused) {
      SocketConnector.autoConfigureDetail(packet, unused);
   }
}
