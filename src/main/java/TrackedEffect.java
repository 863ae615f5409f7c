/**
 * A sound that plays from a place in the scene: a location's ambient sound (definition), or the
 * sound an NPC (primaryModel) or a player (secondaryModel) makes as it moves. Positions are scene
 * units (tile << 9); the ints are kept encoded as their readers expect.
 */
public class TrackedEffect extends Node {

   /** The location sounds, the NPC sounds and the player sounds. */
   public static NodeList effectListA = new NodeList();
   public static NodeList effectListB = new NodeList();
   public static NodeList effectListC = new NodeList();

   /** The location sounds under the name TileCoord.removeSpawnAt searches them by. */
   public static NodeList activeSounds = effectListA;

   /** The location type whose sound this is, for a location sound. */
   public ObjectDefinition4 definition;
   public NpcEntity primaryModel;
   public Player secondaryModel;

   // The plane and the area the sound covers: stored multiplied by 2037720393 (plane),
   // 1673495043 / 2046974369 (startX / currentX) and -42294403 / -1118813687 (startY /
   // currentY); read with 484760825, 1865857195, -310130079, 107818453 and -159781831.
   public int plane;
   public int startX;
   public int currentX;
   public int startY;
   public int currentY;

   // The movement sound last chosen for the entity: its state (*-955580495, read 2011031889),
   // the movement id (*138569793, read 11380673) with its flag, and the time left before a
   // changed sound replaces the playing one (*-210536809, read 1711499559).
   public int lastState;
   public int cachedObjectId;
   public boolean cachedFlag;
   public int fadeTime;

   /** The streams playing the sound, and one still fading out. */
   public AudioStream primaryStream;
   public AudioStream secondaryStream;
   public AudioStream pendingEffect;

   /** The sound data the next stream is made from; dropped when the movement sound changes. */
   public Object sourceModel;
   public Object sourceEffect;
}
