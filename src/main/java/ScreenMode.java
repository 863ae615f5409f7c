/*
 * Defines shared ScreenMode instances, each with a scaled id from 1 to 3, under several alias
 * names, plus a current field for the layout in use. The class also holds static helpers. One
 * fills NamedTableLoader's tables from an RS2Buffer and marks them loaded, and another paints
 * black bars around the game canvas when FrameHolder.frame is null. Two script handlers act on the
 * map cursor that ScriptState.useSecondary selects.
 */
import java.awt.Color;
import java.awt.Container;
import java.awt.Graphics;
import java.awt.Insets;

public class ScreenMode {
  public int modeId;
  public static ScreenMode modeA = new ScreenMode(2);
  public static ScreenMode modeB = new ScreenMode(1);
  public static ScreenMode modeC = new ScreenMode(2);
  public static ScreenMode modeD = new ScreenMode(1);
  public static ScreenMode modeE = new ScreenMode(1);
  public static ScreenMode modeF = new ScreenMode(1);
  public static ScreenMode modeG = new ScreenMode(2);
  public static ScreenMode modeH = new ScreenMode(1);
  public static ScreenMode modeI = new ScreenMode(2);
  public static ScreenMode modeJ = new ScreenMode(2);
  // The ten record types under the names their readers and adapter builders use. A type with
  // modeId 1 builds its adapter over one cache, one with modeId 2 over two. The HandlerTable and
  // EntityFactory chains list the same ten in the same order (DEFINITION is eighth in both), but
  // for the second and fifth: the transform info reader builds a MapRegionDataTwoInts, which
  // reports SHADED, and the timer is the TileDescriptor that EntityFactory takes for TILE.
  static ScreenMode DEFINITION = modeA;
  static ScreenMode BASIC = modeB;
  static ScreenMode SHADED = modeC;
  static ScreenMode TILE = modeD;
  static ScreenMode SCENE_OBJECT = modeE;
  static ScreenMode EXTENDED_SCENE_OBJECT = modeF;
  static ScreenMode BLENDED = modeG;
  static ScreenMode SMART_HOLDER = modeH;
  static ScreenMode TEXTURED = modeI;
  static ScreenMode ANIMATED_TEXTURED = modeJ;
  /**
   * These aliases copy earlier aliases, so each must stay below the name it copies, since Java
   * rejects a plain forward reference in a static initializer.
   */
  static ScreenMode SETTINGS = BASIC;
  static ScreenMode TRANSFORM_INFO = SHADED;
  static ScreenMode STATE_RECORD = SCENE_OBJECT;
  static ScreenMode MODEL_DATA = EXTENDED_SCENE_OBJECT;
  static ScreenMode TIMER = TILE;
  static ScreenMode SPAWN_DEFINITION = BLENDED;
  static ScreenMode LOCATION_DEFINITION = TEXTURED;
  static ScreenMode SMART_OBJECT = SMART_HOLDER;
  static ScreenMode ACTIONS = ANIMATED_TEXTURED;
  // The types the map and scene sources report for themselves.
  static ScreenMode LAYER_4658 = BASIC;
  static ScreenMode MODE_A = TILE;
  static ScreenMode LAYER_DEFAULT = SCENE_OBJECT;
  static ScreenMode LAYER_ALT = EXTENDED_SCENE_OBJECT;
  static ScreenMode MODE_B = SMART_HOLDER;
  static ScreenMode LAYER_4659 = SHADED;
  static ScreenMode LAYER_4666 = BLENDED;
  static ScreenMode LAYER_4663 = TEXTURED;
  static ScreenMode LAYER_4665 = ANIMATED_TEXTURED;
  // The three window layouts an interface can be closed for.
  static ScreenMode FIXED = new ScreenMode(1);
  static ScreenMode RESIZABLE = new ScreenMode(2);
  static ScreenMode FULL_SCREEN = new ScreenMode(3);
  /** The layout the game is shown in now. */
  static ScreenMode current;
  
  ScreenMode(int id) {
    // The id is stored multiplied by a constant, so modeId does not hold the 1, 2 or 3 passed in.
    // Instances built from the same id, such as modeB and FIXED, hold equal modeId values yet are
    // separate objects.
    this.modeId = 1467820029 * id;
  }
  
  static void readSceneConfig(RS2Buffer buf, int subType) {
    // Reads, in order, a smart count with that many index and label pairs, then the minimum,
    // maximum and entry count, then each entry, then a checksum. loaded is set only after the last
    // read, so a read that throws leaves it unchanged.
    int count = buf.readSmart(-111636729);
    NamedTableLoader.namedEntries = new NamedEntry[count];
    for (int i = 0; i < count; i++) {
      NamedTableLoader.namedEntries[i] = new NamedEntry();
      NamedTableLoader.namedEntries[i].index
          = buf.readSmart(1088596018) * -1323989431;
      NamedTableLoader.namedEntries[i].label
          = buf.readTextString((short) -2785);
    }
    AnimState.minIndex = buf.readSmart(11439034) * -2010312443;
    NamedTableLoader.maxIndex = buf.readSmart(-30509149) * -542247811;
    NodeDeque.sharedCount = buf.readSmart(992181935) * 976546705;
    // The size is one more than the stored maximum minus the stored minimum; the entry placed at
    // slot i gets a priority derived from the minimum plus i.
    NamedTableLoader.entries
        = new NamedTableEntry
          [1 + ((NamedTableLoader.maxIndex * 889857237)
                - (AnimState.minIndex * -168946739))];
    for (int i = 0; i < NodeDeque.sharedCount * -697354895; i++) {
      // The index read is the slot itself, so it must be below the array length or the write
      // throws. A repeated index replaces the earlier entry, and slots never named stay null.
      int index = buf.readSmart(1775194674);
      NamedTableEntry entry
          = (NamedTableLoader.entries[index]
             = new NamedTableEntry());
      entry.kind = buf.readUnsignedByte(-700559597) * 244313011;
      entry.value = buf.readInt_(68014375) * 476020277;
      entry.priority
          = (-600786035
             * ((AnimState.minIndex * -168946739) + index));
      entry.label = buf.readTextString((short) -10260);
      entry.description = buf.readTextString((short) -963);
    }
    LoadInitializer.tableChecksum = buf.readInt_(1016436899) * 1967922739;
    NamedTableLoader.loaded = true;
  }
  
  public static void fillLetterbox(int unused) {
    if (FrameHolder.frame == null) {
      // The left bar is canvasX and the top bar canvasY; the right bar is the outer width minus
      // CanvasWidth.width minus the left bar, and the bottom works likewise. For example, outer
      // width 800, canvas width 765 and canvasX 10 give bars of 10 and 25 pixels.
      int leftEdge = 1402293235 * client.canvasX;
      int topEdge = client.canvasY * -1285172503;
      int rightEdge = (2059685689 * GameEngine.canvasWidth
                       - (CanvasWidth.width * 759890095)
                       - leftEdge);
      int bottomEdge = ((-854085195 * ModeControlEntry.sharedModeCount)
                        - 1404657485 * FileUtils.counterC
                        - topEdge);
      if (leftEdge > 0 || rightEdge > 0 || topEdge > 0
          || bottomEdge > 0) {
        try {
          Container container = TileResolver.getContainer(2101501946);
          int marginLeft = 0;
          int marginTop = 0;
          // Only on Appearance.frame are the bars shifted by its insets, so they start inside the
          // frame's border.
          if (Appearance.frame == container) {
            Insets insets = Appearance.frame.getInsets();
            marginLeft = insets.left;
            marginTop = insets.top;
          }
          Graphics graphics = container.getGraphics();
          graphics.setColor(Color.black);
          if (leftEdge > 0)
            graphics.fillRect(marginLeft, marginTop, leftEdge,
                              (-854085195
                               * ModeControlEntry.sharedModeCount));
          if (topEdge > 0)
            graphics.fillRect(marginLeft, marginTop,
                              GameEngine.canvasWidth * 2059685689, topEdge);
          if (rightEdge > 0)
            graphics.fillRect((GameEngine.canvasWidth * 2059685689
                               + marginLeft - rightEdge),
                              marginTop, rightEdge,
                              (-854085195
                               * ModeControlEntry.sharedModeCount));
          if (bottomEdge > 0)
            graphics.fillRect(marginLeft, (marginTop
                                           + (ModeControlEntry
                                              .sharedModeCount) * -854085195
                                           - bottomEdge),
                              2059685689 * GameEngine.canvasWidth, bottomEdge);
        } catch (Exception exception) {
          // painting the borders is best effort
        }
      }
    }
  }
  
  static final void drawOverlayFrame(ScriptState state, byte unused) {
    MapCursor chosen;
    // The chosen cursor's definition and group go to WidgetNode.setNameFromStack.
    if (state.useSecondary)
      chosen = state.mapCursorB;
    else
      chosen = state.mapCursorA;
    MapCursor cursor = chosen;
    ObjectDefinition objectDefinition
        = cursor.definition;
    WidgetGroup widgetGroup = cursor.group;
    WidgetNode.setNameFromStack(objectDefinition, widgetGroup, state,
                                  2047417747);
  }
  
  static final void pushSpriteWidth(ScriptState state, int unused) {
    MapCursor cursor = (state.useSecondary
                                              ? state.mapCursorB
                                              : state.mapCursorA);
    ObjectDefinition objectDefinition
        = cursor.definition;
    // Pushes the animationId of the definition under the cursor, which is chosen the same way as
    // in drawOverlayFrame.
    state.intStack[(state.stackPointer += 98312473) * -937710807 - 1]
        = 801863387 * objectDefinition.animationId;
  }
}
