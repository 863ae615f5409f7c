/**
 * Shared state of the client's screens that no single class owns: the viewport and its
 * matrices, the menu and tooltip, the list counters and a few flags. Encoded ints note their
 * multipliers.
 */
public class ClientState {
   /** The font image cache, which the cache reset empties. */
   static final FontImageCache fontImageCache = new FontImageCache();

   // The viewport of the last scene draw and its matrices, kept for picking. Stored multiplied
   // by 49955989 (x), -1951842735 (y), -518083957 (width) and -758239667 (height); read back
   // with -1672976707, 1406192305, -1740313309 and 221690501.
   public static int viewX;
   public static int viewY;
   public static int viewWidth;
   public static int viewHeight;

   public static Matrix4 projection;

   // The viewport the game view last drew with (IdHolder.registerEntry).
   public static MatrixSlot transform = new MatrixSlot();

   public static Matrix42 viewMatrix = new Matrix42();

   // Scratch output of the picking ray.
   public static float[] clipOutput = new float[4];

   // The number of options in the right-click menu (menuEntries), stored multiplied by 936061747
   // and read with -303511557.
   public static int entryCount;

   // The number of the menu's submenu groups (groups), stored multiplied by -1859911947, read with
   // 905723229.
   public static int groupCount;

   // Stored multiplied by 433223537, read with 1427990929; -1 (no first index, so the menu is not
   // grouped) until one is set.
   public static int firstIndex = -433223537;

   // Stored multiplied by -686320117, read with 2091894179.
   public static int alphaBase;

   // Stored multiplied by -1833250871, read with -331449735.
   public static int coordY;


   // Where the tooltip is drawn; stored multiplied by -1336137555 (x) and -1834589129 (y), read
   // with 1561295653 and 225612167.
   public static int tooltipX;
   public static int tooltipY;

   public static ObjectDefinition tooltipComponent;

   // The right-click menu's row height: the menu font's top and bottom padding
   // (CallbackQueue.selectViewport). Stored multiplied by -1930742521, read with 785131703.
   public static int fontPadding;

   public static int pendingAction;

   public static boolean blocked;
   // Whether the menu shows its submenu groups instead of every option: set by
   // HostPinger.handleMenuClick while the menu is closed, when the options would not fit.
   public static boolean grouped;
   // Whether the right-click menu is open: set by TerrainGrid.showMenu, cleared when it closes
   // (MapRegionData.resetScene, StateReset); while open its options are neither added, removed nor
   // cleared.
   public static boolean menuOpen;
   public static boolean needsReload;
   public static boolean pendingFlag;
   public static boolean preferSceneFont;
   public static boolean trackingEnabled;
   // Whether the menu's rows are placed by the font's padding (a 26-pixel header) or fixed
   // (22).
   public static boolean useFontMetrics;

   public static Player localPlayer;

   // Sprites drawn for the interface, by id.
   public static ObjectCache rasterizerCache = new ObjectCache(64, 64);

   // The menu's submenu groups that have gone empty, by the key of their last option, kept to be
   // taken again (ShapeFactory.addNameEntry) when options with that key come back.
   public static ObjectCache nameGroupCache = new ObjectCache(64, 64);

   // The menu's submenu groups (NamedEntryQueue, by their second links) in the order of their
   // first options, as ClientHelper.addOrMergeEntry files them; the menu draws these when grouped.
   public static CircularLinkedList groups = new CircularLinkedList();

   ClientState() throws Throwable {
      throw new Error();
   }

   /**
    * Enters the given game state; the same as GameState.setGameState.
    */
   public static void setGameState(int state, int unused) {
      GameState.setGameState(state, unused);
   }

   /**
    * Saves the preferences to the preference file; the same as MapIconLoader.saveClientBuffer.
    */
   public static void saveClientBuffer(int unused) {
      MapIconLoader.saveClientBuffer(unused);
   }

   /**
    * Applies the detail preset for tier 2 machines (between SystemInfoReporter.applyPresetFlagged
    * and BackgroundWidgets), as SystemInfoReporter.applyPresetMedium sets it.
    */
   public static void resetClientState(byte unused) {
      SystemInfoReporter.applyPresetMedium();
   }

   /**
    * What OptionFlag.resetState resets, which nothing calls; the tree shows no more of it.
    */
   public static void reset() {
   }

   /**
    * The right-click menu's options (MenuEntry, by their first links) in the order they were added
    * (ShapeFactory.addNameEntry); the menu draws these when not grouped.
    */
   public static NodeList menuEntries = new NodeList();

   /** Scratch lists the menu sorts its entries through (HostPinger): the options, then the rest. */
   public static NodeList menuListA = new NodeList();

   public static NodeList menuListB = new NodeList();

   /** The open submenu of the context menu: the group whose entries are shown beside it; null when none is open. */
   public static NamedEntryQueue openGroup;

   /**
    * Shows text floating over a tile for duration game cycles (a FloatingLabel in
    * client.floatingLabels, which DefinitionDecoder2.drawFloatingLabels draws and expires): on the
    * given plane at tile (x, y) of the loaded region, height units up, in the RGB colour.
    */
   public static void showWorldText(int plane, int x, int y, int height, int duration, int colour, String text, int unused) {
      FloatingLabel label = new FloatingLabel();
      label.expiry = (client.gameCycle * -1255739433 + duration) * 341119535;
      label.level = plane * -948301321;
      label.localX = x * 188012689;
      label.localY = y * -1029294037;
      // The reader doubles the decoded value, so half the height is stored.
      label.yOffset = (height >> 1) * 1235312531;
      label.textColor = colour * -472532421;
      label.text = text;
      client.floatingLabels.addLast(label, unused);
   }

   /** The menu's submenu groups by key; several can share a key, so a lookup walks on by name. */
   public static LinkedNodeTable nameGroups = new LinkedNodeTable(64);

   // Script op 75: the first commit does not have its body.
   static final void handleOp75(ScriptState state, byte dummy) {
      throw ClientScriptOps.absent(75);
   }

   // Script op 1031: the first commit does not have its body.
   static final void handleOp1031(ScriptState state, byte dummy) {
      throw ClientScriptOps.absent(1031);
   }
}
