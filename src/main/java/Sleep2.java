/**
 * Changes the font of an interface text component when the server says so.
 */
public class Sleep2 {

   /**
    * Queues the component's font update (kind 16: the font id), as SceneryEntity.sendPacketWithValue
    * does.
    */
   static void setWidgetScroll(int id, int fontId, byte unused) {
      SceneryEntity.sendPacketWithValue(id, fontId, unused);
   }
}
