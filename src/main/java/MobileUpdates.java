/**
 * The NPCs that come into view, the second part of the NPC information packet
 * (ScriptCommands.syncObjectList, after the tracked NPCs' movement and before their update
 * blocks). The layout is the project's own: per NPC, in bits, its index (15 bits; 32767 ends the
 * list), its tile offset from the local player in x and then y (signed, 5 bits, or 8 bits in the
 * packet of the large view distance), its facing octant (3 bits), its type id (16 bits) and a bit
 * that is 1 when an update block follows for it; the bit access then ends on a whole byte.
 */
public class MobileUpdates {

   static void readMovement(boolean large, int unused) {
      PacketBuffer buffer = client.connection.packetBuffer;
      int offsetBits = large ? 8 : 5;
      while (true) {
         int index = buffer.readBits(15, 1809679416);
         if (index == 32767) {
            break;
         }

         int dx = buffer.readBits(offsetBits, 1809679416);
         int dy = buffer.readBits(offsetBits, 1809679416);
         // The offsets are two's complement in their width.
         if (dx >= 1 << offsetBits - 1) {
            dx -= 1 << offsetBits;
         }
         if (dy >= 1 << offsetBits - 1) {
            dy -= 1 << offsetBits;
         }
         int facing = buffer.readBits(3, 1809679416);
         int typeId = buffer.readBits(16, 1809679416);
         boolean update = buffer.readBits(1, 1809679416) == 1;

         ObjectVar entry = (ObjectVar) client.npcTable.get(index);
         NpcEntity npc;
         if (entry == null) {
            npc = new NpcEntity(client.activeRegion.getScene(-2045526760));
            npc.index = index * -1429120305;
            entry = new ObjectVar(npc);
            client.npcTable.put(entry, index);
            client.objectArray[(client.objectCount += 1931115521) * 955614209 - 1] = entry;
            npc.spawnCycle = client.gameCycle * -1590945531;
         } else {
            npc = (NpcEntity) entry.object;
         }

         client.previousIndices[(client.previousCount -= 1245445391) * 1002221073 - 1] = index;
         npc.lastUpdateCycle = client.updateCycle * -1471244067;
         npc.setAnimation(ObjectMode.definitionLoader.getDefinition(typeId, 1406551324), 1886966596);
         npc.setRadius(npc.activeFrame.size * -1520573515, 560333820);
         npc.turnRate = 1290726741 * (npc.activeFrame.footprintSize * 1966949725 << 3);
         npc.setYawTargetAlt7(facing << 11 & 16383, true, -1273018786);
         Player local = LocalPlayerHolder.localPlayer;
         npc.placeEntity(local.plane, local.pathX[0] + dx, local.pathY[0] + dy, true, npc.getRadius(-1636251988), 1876903810);
         if (update) {
            client.updateQueue[(client.updateQueueSize -= 758706625) * -968236609 - 1] = index;
         }
      }

      buffer.alignPosition();
   }
}
