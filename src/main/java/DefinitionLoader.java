/**
 * Reads the part every loading-screen element record starts with: how it is aligned on the
 * screen and where and how large it is.
 */
public class DefinitionLoader {

   /** A glyph font dropped when the scene resets (CameraHelper.resetSceneState); the tree shows no reader of it. */
   static GlyphFont cacheH;

   DefinitionLoader() throws Throwable {
      throw new Error();
   }

   /**
    * The common fields in this order: horizontal and vertical alignment (one byte each, an index
    * into the alignment tables), x, originX, originY, width, height (shorts, the offsets signed),
    * depth (a byte) and y (a signed short).
    */
   public static MapRegionData decodeBase(RS2Buffer buffer, int unused) {
      Alignment2 horizontal = ClientActionHandler.getDefaultTypes((byte) 0)[buffer.readUnsignedByte(-700559597)];
      Alignment vertical = EntityFactory.defaultEntityKinds(0)[buffer.readUnsignedByte(-700559597)];
      int x = buffer.readSignedShort(0);
      int originX = buffer.readSignedShort(0);
      int originY = buffer.readUnsignedShort(0);
      int width = buffer.readUnsignedShort(0);
      int height = buffer.readUnsignedShort(0);
      int depth = buffer.readUnsignedByte(0);
      int y = buffer.readSignedShort(0);
      return new MapRegionData(horizontal, vertical, x, originX, originY, width, height, depth, y);
   }

   public static MapRegionData load(RS2Buffer buffer, int unused) {
      return decodeBase(buffer, unused);
   }

   public static MapRegionData readRegion(RS2Buffer buffer, int unused) {
      return decodeBase(buffer, unused);
   }

   // Component op of script op 389: the first commit has no body for it.
   static final void applyWidgetOp(ObjectDefinition definition, WidgetGroup group, ScriptState state, int dummy) {
      throw ClientScriptOps.absent(389);
   }

   // Component op of script op 1037: the first commit has no body for it.
   static final void executeAction(ObjectDefinition definition, WidgetGroup group, ScriptState state, int dummy) {
      throw ClientScriptOps.absent(1037);
   }
}
