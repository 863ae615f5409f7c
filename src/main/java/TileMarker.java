/**
 * An object the server placed on a tile through a zone update, kept until the zone is rebuilt.
 * Markers are unique per plane, tile and type; targetId, targetAngle and targetHeight say what is
 * shown. entries (also listA) holds the markers; listB holds the second kind of spawn. dirty
 * marks a changed marker, removed one taken away; flagA marks one whose zone the server cleared.
 *
 * Encodings: plane times 734640819 (read -361397125), type times -1938464611 (read 1182541237),
 * tileX times -234448225 (read 600703327), tileY times 1151220193 (read -1580217823), targetId
 * times 1497864451, targetAngle times -649398499, targetHeight times -1017317765.
 */
public class TileMarker extends Node {
   static NodeList entries = new NodeList();
   static NodeList listA = entries;
   static NodeList listB = new NodeList();

   int plane;
   int type;
   int tileX;
   int tileY;
   int targetId;
   int targetAngle;
   int targetHeight;
   boolean dirty;
   boolean removed;
   boolean flagA;
}
