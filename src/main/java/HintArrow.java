/**
 * A hint arrow the server points at an NPC, a player or a tile. Each int field is kept times the
 * constant its readers undo.
 */
public class HintArrow {
   /** The sprites of the arrows drawn over a target, by sprite index; set with the map icons. */
   public static AbstractRasterizer[] sprites;
   /** The id of the sprite group of the minimap arrows, found by name; kept encoded. */
   public static int hintMapmarkersId;

   /** 1 an NPC, 2 a tile, 10 a player, 0 none (times 1826885799). */
   public int type;
   /** The arrow's sprite index (times 1692606673). */
   public int sprite;
   /** For a tile arrow, the scene position in 1/128 tile units and the level. */
   public int x;
   public int y;
   public int plane;
   /** Height above the tile (times -966853901). */
   public int height;
   /** How far away the minimap still shows it (times 1427529969). */
   public int range;
   /** For an NPC or player arrow, the target's index and id. */
   public int targetIndex;
   public int targetId;
   /** The model drawn for the arrow, -1 for the sprite (times 1288434881). */
   public int modelId;
}
