/**
 * The font the world map draws its marker labels in (ScriptCommands.drawHoverText), one of the
 * glyph fonts the world map drops when it resets (CameraHelper). Nothing in the tree builds it yet.
 */
public class FontSettings {

   static GlyphFont font;
}
