/**
 * Recolours part of the model of an interface component when the server says so.
 */
public class SpawnQueue {

   /**
    * Queues the component's recolour update (kind 18, keyed by slot and component: the colour to
    * find and the one to put in its place), as ScriptEffect.queueSpawnPacket does.
    */
   static void queueSpawnPacket(int id, int slot, int find, int replace, byte unused) {
      ScriptEffect.queueSpawnPacket(id, slot, find, replace, unused);
   }
}
