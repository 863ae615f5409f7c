/**
 * The texture colour table (shared with the other colour tables).
 */
public class TextureColors {
   static short[] textureColorTable;
}
