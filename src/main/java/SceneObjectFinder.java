/**
 * Checks whether the item list stored for one tile holds an entry with a given hash, and if so
 * returns the pile object the scene keeps at that tile. The list is found in client.objectTable by
 * a packed plane/y/x key, then the tile is made scene-local and bounds-checked against the active
 * region. The static helpers test characters for printability, lay out a widget group once it is
 * loaded, and send a two-value packet.
 */
public class SceneObjectFinder {
   TileCoord tile;
   int objectHash;
   // The kind of world the client was started against (one of the GameState2 world kinds).
   public static GameState2 gameState;
   static BitmapFont font;

   public GroundItemPile findInteractableObject() {
      // Key packs plane << 28 | y << 14 | x, e.g. plane 1, y 3200, x 3205 gives 320867461; x and y
      // must fit in 14 bits or they overlap.
      TileObjectList tileObjects = (TileObjectList)client.objectTable.get(tile.plane * -1328746957 << 28 | tile.localY * -1518942839 << 14 | -843659437 * tile.localX);
      if (tileObjects == null) {
         return null;
      } else {
         TileCoord origin = client.activeRegion.getOffset(-72076088);
         int localX = -843659437 * tile.localX - origin.localX * -843659437;
         int localY = tile.localY * -1518942839 - origin.localY * -1518942839;
         if (localX >= 0 && localY >= 0 && localX < client.activeRegion.getSceneWidth(1450763469) && localY < client.activeRegion.getSceneHeight((byte)-121)) {
            // The matching entry only confirms presence; the returned value is the scene's object
            // at the tile, not the entry.
            for(PositionNode entry = (PositionNode)tileObjects.objects.lastNodeD((byte)118); entry != null; entry = (PositionNode)tileObjects.objects.advanceCursor(-1793525673)) {
               if (objectHash * 2044541479 == entry.posX * -393176903) {
                  return (GroundItemPile)client.activeRegion.getScene(-2045526760).getObjectAt(-1328746957 * tile.plane, localX, localY, (byte)37);
               }
            }

            return null;
         } else {
            return null;
         }
      }
   }

   public GroundItemPile findNearbyObject(byte dummy) {
      // Same lookup as findInteractableObject.
      TileObjectList tileObjects = (TileObjectList)client.objectTable.get(tile.plane * -1328746957 << 28 | tile.localY * -1518942839 << 14 | -843659437 * tile.localX);
      if (tileObjects == null) {
         return null;
      } else {
         TileCoord origin = client.activeRegion.getOffset(729710985);
         int localX = -843659437 * tile.localX - origin.localX * -843659437;
         int localY = tile.localY * -1518942839 - origin.localY * -1518942839;
         if (localX >= 0 && localY >= 0 && localX < client.activeRegion.getSceneWidth(1490308984) && localY < client.activeRegion.getSceneHeight((byte)-65)) {
            for(PositionNode entry = (PositionNode)tileObjects.objects.lastNodeD((byte)117); entry != null; entry = (PositionNode)tileObjects.objects.advanceCursor(-202882288)) {
               if (objectHash * 2044541479 == entry.posX * -393176903) {
                  return (GroundItemPile)client.activeRegion.getScene(-2045526760).getObjectAt(-1328746957 * tile.plane, localX, localY, (byte)119);
               }
            }

            return null;
         } else {
            return null;
         }
      }
   }

   public SceneObjectFinder(TileCoord tile, int objectHash) {
      this.tile = tile;
      this.objectHash = objectHash * 54957463;
   }

   public static boolean isPrintable(char c, byte dummy) {
      // Accepts ASCII 32 to 126, Latin-1 160 to 255, and five extra code points such as 8364, the
      // euro sign.
      return c >= ' ' && c <= '~' || c >= 160 && c <= 255 || 8364 == c || 338 == c || 8212 == c || 339 == c || 376 == c;
   }

   static final void openWidgetAt(int groupId, int width, int height, boolean force, int dummy) {
      // Layout runs only when loadModelIfAbsent reports the group as available; otherwise the call
      // does nothing.
      if (ObjectDefinition5.loadModelIfAbsent(groupId, null, -2144170647)) {
         WidgetLayout.layout(CameraManager.widgetGroups[groupId].components, -1, width, height, force, (byte)109);
      }
   }

   public static void sendInteractionPacket(int first, int second, byte dummy) {
      OutgoingPacket packet = PacketFactory.createOutgoingPacket(OutgoingOpcode.opcode, client.connection.cipher, (byte)1);
      // Field order and encodings (a little-endian int, then a short via writeShortA) must match
      // what the receiving side reads.
      packet.buffer.writeLEInt(first, -1030458640);
      packet.buffer.writeShortA(second, -594177384);
      client.connection.sendPacket(packet, (byte)-98);
   }
}
