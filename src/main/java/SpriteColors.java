/**
 * The sprite colour table (shared with the other colour tables).
 */
public class SpriteColors {
   static short[] spriteColorTable;
}
