/**
 * Holds one record built by readDefinition, which reads the fields from an RS2Buffer in a fixed
 * order and passes them to the constructor. Every record reports ScreenMode.modeA, the type
 * ScreenMode names DEFINITION. The class also has three static helpers: a script handler that
 * pushes a flag, and a widget action that is either queued on the connection or applied locally
 * through placeObject. The third loads frame sprites on first use and tiles them around a
 * rectangle.
 */
public class DefinitionRecord implements ModeSource {
  public String name;
  public Alignment2 alignment2;
  public Alignment alignment;
  public int xOffset;
  public int yOffset;
  public int shadeLevel;
  public int scaleA;
  public int scaleB;
  public int lightLevel;
  public int colorIndex;
  public int largeSmartValue;
  public int intValueA;
  public int intValueB;
  static MenuEntry cachedEntry;
  
  @Override
  public ScreenMode getDefaultMode() {
    return ScreenMode.modeA;
  }
  
  /**
   * The index is ignored, so every index gives the same type as getDefaultMode.
   */
  @Override
  public ScreenMode getModeForIndex(int index) {
    return ScreenMode.modeA;
  }
  
  DefinitionRecord(String name, Alignment2 alignment2, Alignment alignment, int xOffset,
                   int yOffset, int shadeLevel, int scaleA, int scaleB,
                   int lightLevel, int colorIndex, int largeSmartValue,
                   int intValueA, int intValueB) {
    this.name = name;
    this.alignment2 = alignment2;
    this.alignment = alignment;
    // Each int argument is stored multiplied by its own constant, not as passed, so a field read
    // directly does not give the argument back; only 0 stays 0.
    this.xOffset = xOffset * -484916375;
    this.yOffset = yOffset * -64436155;
    this.shadeLevel = shadeLevel * 474734129;
    this.scaleA = scaleA * 375773285;
    this.scaleB = scaleB * -1472349235;
    this.lightLevel = lightLevel * 1664509967;
    this.colorIndex = -1143852367 * colorIndex;
    this.largeSmartValue = -1043774081 * largeSmartValue;
    this.intValueA = -1932407731 * intValueA;
    this.intValueB = intValueB * -934229047;
  }
  
  public static DefinitionRecord readDefinition(RS2Buffer buf) {
    // The layout is a string, two unsigned-byte type indices, two signed shorts, three unsigned
    // bytes, two unsigned shorts, a large smart and two ints. Reading one item out of order shifts
    // every later value.
    String name = buf.readString((byte) -24);
    
    // Each byte, 0 to 255, indexes a type array; a value at or past the array's length throws
    // ArrayIndexOutOfBoundsException.
    Alignment2 type2 = ClientActionHandler.getDefaultTypes((byte) 30)[buf.readUnsignedByte(-700559597)];
    Alignment type = EntityFactory.defaultEntityKinds(-701827005)[buf.readUnsignedByte(-700559597)];
    int xOffset = buf.readSignedShort(645297008);
    int yOffset = buf.readSignedShort(-1062245462);
    int shadeLevel = buf.readUnsignedByte(-700559597);
    int scaleA = buf.readUnsignedByte(-700559597);
    int scaleB = buf.readUnsignedByte(-700559597);
    int lightLevel = buf.readUnsignedShort(-937710807);
    int colorIndex = buf.readUnsignedShort(-937710807);
    
    int largeSmartValue = buf.readLargeSmart(1795528035);
    int intValueA = buf.readInt_(1724785558);
    int intValueB = buf.readInt_(897579454);
    
    return new DefinitionRecord(name, type2, type, xOffset, yOffset, shadeLevel, scaleA,
                             scaleB, lightLevel, colorIndex, largeSmartValue,
                             intValueA, intValueB);
  }
  
  static final void pushSpecialFlag(ScriptState state, int unused) {
    // Pushes 1 when the frame count read from WorldMapState equals 100, and 0 otherwise.
    state.intStack[(state.stackPointer += 98312473) * -937710807 - 1]
        = WorldMapState.frameCount * -226860099 == 100 ? 1 : 0;
  }
  
  static void sendWidgetAction(int value, boolean sendPacket, short extra) {
    // With sendPacket set, value is written as a short into a widgetAction packet built with the
    // connection's cipher, and the packet is queued. Otherwise value goes to placeObject with the
    // idle state and -1, and nothing is queued.
    if (sendPacket) {
      OutgoingPacket packet = WorldRenderer.createOutgoingPacket
          (OutgoingOpcode.widgetAction,
           client.connection.cipher, (byte) 1);
      packet.buffer.writeShort(value, 2052476545);
      client.connection.queuePacket(packet, (byte) -92);
    } else {
      TerrainDefinition.placeObject(ConnectionState.idle, value,
                                        -1, (byte) -14);
    }
  }
  
  static void drawTiledFrame
      (GraphicsContext graphicsContext, int x, int y, int width, int height,
       int topInset, int unused) {
    // Sprites load only while one of the three checked sprites is missing and all three archive
    // files are ready. Until the files are ready nothing is drawn, and the next call tries again.
    if ((AnimationEntry.frameBottomSprite == null
         || FrameSprites.frameLeftSprite == null
         || FrameSprites.frameCornerSprite == null)
        && ObjectDefinition5.objectIndex.isFileReady
        (SceneSpot.loadedCount * 2063071281, 88844664)
        && ObjectDefinition5.objectIndex.isFileReady
        (-1672607073 * Appearance.spareCounter, 1344300130)
        && ObjectDefinition5.objectIndex.isFileReady
        (FileIndex.fileCount * -367010751, 1501872654)) {
      SpriteImage reader
          = ImageLoader.loadImage(ObjectDefinition5.objectIndex,
                                   Appearance.spareCounter * -1672607073, 0);
      // The left sprite is made before flipHorizontal turns the image over and the right one
      // after, so the sides mirror each other; the two corners are made the same way.
      FrameSprites.frameLeftSprite = graphicsContext.createSprite(reader, true);
      reader.flipHorizontal();
      FrameSprites.frameRightSprite
          = graphicsContext.createSprite(reader, true);
      AnimationEntry.frameBottomSprite
          = (graphicsContext.createSprite
             (ImageLoader.loadImage
              (ObjectDefinition5.objectIndex,
               2063071281 * SceneSpot.loadedCount, 0),
              true));
      reader
          = ImageLoader.loadImage(ObjectDefinition5.objectIndex,
                                   FileIndex.fileCount * -367010751, 0);
      FrameSprites.frameCornerSprite
          = graphicsContext.createSprite(reader, true);
      reader.flipHorizontal();
      FrameSprites.frameCornerMirroredSprite
          = graphicsContext.createSprite(reader, true);
    }
    if (AnimationEntry.frameBottomSprite != null
        && FrameSprites.frameLeftSprite != null
        && FrameSprites.frameCornerSprite != null) {
      // The division drops any remainder. Width 200, corner width 20 and tile width 32 give (200 -
      // 40) / 32 = 5 tiles covering all 160 pixels, while width 210 leaves 10 pixels bare. A width
      // under two corners draws no tiles.
      int tileCount = ((width - 2 * FrameSprites.frameCornerSprite.getWidth())
          / AnimationEntry.frameBottomSprite.getWidth());
      for (int column = 0; column < tileCount; column++)
        AnimationEntry.frameBottomSprite.drawSpriteAt(x + (FrameSprites
                                                   .frameCornerSprite
                                                   .getWidth())
                                                 + (column
                                                    * (AnimationEntry
                                                       .frameBottomSprite
                                                       .getWidth())),
                                                  (height + y
                                                   - ((AnimationEntry
                                                       .frameBottomSprite
                                                       .getHeight()))));
      // Side rows start topInset below y and stop above the bottom corner, using the left sprite's
      // height on both sides; no top edge is drawn.
      int rowCount = ((height - topInset
          - FrameSprites.frameCornerSprite.getHeight())
         / FrameSprites.frameLeftSprite.getHeight());
      for (int row = 0; row < rowCount; row++) {
        FrameSprites.frameLeftSprite.drawSpriteAt(x,
                                          topInset + y + (row
                                                          * (FrameSprites
                                                             .frameLeftSprite
                                                             .getHeight())));
        FrameSprites.frameRightSprite.drawSpriteAt
         (x + width - FrameSprites.frameRightSprite.getWidth(),
          topInset + y + row * (FrameSprites.frameLeftSprite.getHeight()));
      }
      // The corners fill the gaps the bottom run leaves at each end.
      FrameSprites.frameCornerSprite.drawSpriteAt
          (x,
           height + y - FrameSprites.frameCornerSprite.getHeight());
      FrameSprites.frameCornerMirroredSprite.drawSpriteAt
       (x + width - FrameSprites.frameCornerSprite.getWidth(),
        y + height - FrameSprites.frameCornerSprite.getHeight());
    }
  }
}
