/**
 * Sets the second on/off flag of an interface component when the server says so.
 */
public class WidgetVisibility {

   /**
    * Queues the component's flag update (kind 21), as SymbolNode.setFlag does.
    */
   static void setVisible(int id, boolean visible, byte unused) {
      SymbolNode.setFlag(id, visible, unused);
   }
}
