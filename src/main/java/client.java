/**
 * The game: the shared static state every part of the client reads as client.xxx, and the
 * engine's hooks. GameEngine opens the frame and canvas and runs the fixed-tick loop; each tick
 * here drives the loading stages, the file server's queue, the login handshakes, the incoming
 * packets and input, and each frame draws the loading bar or the interfaces and scene.
 *
 * Most int and long fields hold their value times an odd constant, as everywhere in the client;
 * the multipliers are the ones their callers use.
 */
public final class client extends GameEngine implements CameraListener {

   /** Width and height of the game area in its fixed layout. */
   static final int GAME_WIDTH = 765;
   static final int GAME_HEIGHT = 503;
   /** Number of cache indexes the file store opens (idx0..idx37, one per archive type). */
   static final int CACHE_INDEX_COUNT = 38;

   public static boolean accountFlag;
   public static Object activeDialog;
   public static SceneRegion activeRegion;
   public static LinkedNodeTable actorNodes = new LinkedNodeTable(64);
   public static String additionalInfo;
   public static int affiliate;
   public static int affiliateId;
   public static int anchorX;
   public static int anchorY;
   public static int angleStep;
   public static int angleTimer;
   public static AnimationEntry[] animationEntries;
   public static boolean appletFallback;
   public static boolean areaFlag;
   public static AreaSound[] areaSounds = new AreaSound[4096];
   public static boolean authenticated;
   public static int baseIndex;
   public static int browserFlag;
   public static java.util.Calendar calendar = java.util.Calendar.getInstance();
   public static boolean cameraChanged;
   public static CameraListener cameraContext;
   public static boolean cameraDirty;
   public static int cameraDistance;
   public static boolean cameraInitialised;
   public static int[] cameraSpeeds = new int[4096];
   public static short cameraLimitMax1;
   public static short cameraLimitMax2;
   public static short cameraLimitMin1;
   public static short cameraLimitMin2;
   public static Matrix42 cameraMatrix = new Matrix42();
   public static int cameraMode;
   public static boolean cameraMoved;
   public static int cameraOffset;
   public static float cameraPitch;
   public static int[] cameraPosition = new int[4096];
   public static int cameraSmoothZoom;
   public static Matrix42 cameraTransform = new Matrix42();
   public static int cameraXDelta;
   public static int cameraYDelta;
   public static float cameraYaw;
   public static int cameraYawEnd;
   public static int cameraYawStart;
   public static float cameraZoom;
   public static boolean cancelRequested;
   public static int canvasHeight;
   public static int canvasWidth;
   public static int changedVarCount;
   public static int[] changedVarIds = new int[32];
   public static boolean chatFlag;
   public static int chatPublicFlag;
   public static int chatState;
   public static boolean clampToParent;
   public static String clanName;
   public static String clanOwner;
   public static int clickFlag;
   public static int clickType;
   public static int clickX;
   public static int clickY;
   public static boolean clientFlag;
   public static int clientInterface;
   public static int clientSettingId;
   public static int clientSettingValue;
   public static int clientStateCode;
   public static int colorScheme;
   public static boolean connected;
   public static PacketContext connection;
   public static Contact[] contacts;
   public static int counter;
   public static int currentCursorId;
   public static int currentDefinition;
   public static ServerConnection currentServer;
   public static int cursorX;
   public static int cursorY;
   public static ByteStore dataFile;
   public static boolean debugEnabled;
   public static int debugMode;
   public static int defaultCameraYaw;
   /** The default cursor, read with -83917463; -1 (stored 279356711) for the system cursor while none is set. */
   public static int defaultCursorId = 279356711;
   public static int defaultOptionColor;
   public static Object definitionLoader;
   public static Object definitionProvider;
   public static int dialogCount;
   public static int dirtyRegionCount;
   public static boolean[] dirtyRegions = new boolean[4096];
   public static int displayFlag;
   public static boolean displayFps;
   public static int dragAnchorX;
   public static int dragAnchorY;
   public static boolean dragConfirmed;
   public static int dragFlags;
   public static int dragSlot;
   public static int dragStartX;
   public static int dragStartY;
   public static ObjectDefinition dragTarget;
   public static boolean dragging;
   public static int drawCycle;
   public static NodeList effectList;
   public static LinkedNodeTable effectNodes = new LinkedNodeTable(64);
   public static boolean effectsEnabled;
   public static boolean enforceMinimumSize;
   public static Object[] entities = new Object[4096];
   public static int entityCount;
   public static int entityIdCount;
   public static LinkedNodeTable entityMap = new LinkedNodeTable(64);
   public static int entityNodeCount;
   public static LinkedNodeTable entityNodeTable = new LinkedNodeTable(64);
   public static LinkedNodeTable entityTable = new LinkedNodeTable(64);
   // Script op 19 reads an entry's value (PcmStream.pushClientEntry); nothing in the tree fills it.
   public static ClientEntry[] entries = new ClientEntry[4096];
   public static Object entryListName;
   public static NodeList entryQueue = new NodeList();
   public static VarTypeLoader entryRegistry;
   public static PingQueue entryResolver;
   public static LinkedNodeTable entryTable = new LinkedNodeTable(64);
   public static NodeList eventList;
   public static SecondaryState eventQueue;
   public static boolean eventsEnabled;
   public static boolean externalLogin;
   public static LinkedNodeTable extraNodeTable = new LinkedNodeTable(64);
   public static float fadeAlpha;
   public static boolean fadeStarted;
   public static boolean featureEnabled;
   public static int flag;
   public static boolean flag7801;
   public static boolean flagEnabled;
   public static boolean flagged;
   public static NodeDeque floatingLabels;
   public static int[] floodQueueA = new int[4096];
   public static int[] floodQueueB = new int[4096];
   public static boolean flushPending;
   public static int fontSource;
   public static boolean forceLimit;
   public static int frameCounter;
   public static int[] frameTimers = new int[4096];
   public static int friendCount;
   public static FriendEntry[] friendList;
   public static int friendListState;
   public static boolean frozen;
   public static ArchiveManager game;
   public static int gameCycle;
   public static int gameState;
   public static LinkedNodeTable graphicNodes = new LinkedNodeTable(64);
   public static LinkedNodeTable groundTable = new LinkedNodeTable(64);
   public static boolean hasBrowserContext;
   public static boolean hiddenUseFlag;
   public static int highlightActive;
   public static int highlightTimer;
   public static HintArrow[] hintArrows;
   public static LinkedCache[] hintIcons;
   public static short horizontalZoom;
   public static ObjectDefinition hoverObject;
   public static String hoverText;
   public static int hoverTicks;
   public static int idCount;
   public static int[] idList = new int[4096];
   public static int ignoreCount;
   public static LinkedNodeTable imageCache = new LinkedNodeTable(64);
   public static boolean initSent;
   public static boolean initialised;
   /**
    * The entries the cutscene's input condition looks through (DisplayMode2.processFrame), counted
    * by pendingCount; nothing fills it yet.
    */
   public static ConditionEntry[] inputHandlers;
   public static int[] intStack = new int[4096];
   public static int[] intStack2 = new int[4096];
   public static int intUpdateCount;
   public static int[] intUpdateIds = new int[32];
   public static boolean isUnderage;
   public static LinkedNodeTable itemPiles = new LinkedNodeTable(64);
   public static boolean javascriptEnabled;
   public static boolean justFinished;
   public static boolean keepCursor;
   public static int keyEventBase;
   public static int keyEventCount;
   public static int keyEventMarker;
   public static KeyInputEvent[] keyEvents;
   public static int lastClanTick;
   public static int lastClanUpdateTick;
   public static int lastDrawCycle;
   public static long lastGcTime;
   public static int lastPlayerTick;
   public static int lastSlotTick;
   public static int lastStatTick;
   public static int lastSyncTick2;
   public static long lastUptime;
   public static boolean layoutDirty;
   public static int layoutHeight;
   public static int layoutWidth;
   public static int layoutX;
   public static int layoutY;
   public static boolean limitOverride;
   public static boolean limitedAccount;
   public static int linkCount;
   public static int[] linkSources = new int[4096];
   public static int[] linkTargets = new int[4096];
   public static LinkedCache[] linkedCaches;
   public static LinkedNodeTable linkedList = new LinkedNodeTable(64);
   public static LinkedNodeTable linkedTableA = new LinkedNodeTable(8);
   public static int[] linkedValues = new int[4096];
   public static boolean loadComplete;
   public static int loadState;
   public static boolean loadedFlag;
   public static java.awt.Color[] loadingBorderColors = {new java.awt.Color(140, 17, 17), new java.awt.Color(140, 17, 17), new java.awt.Color(140, 17, 17), new java.awt.Color(140, 17, 17)};
   public static java.awt.Color[] loadingFillColors = {new java.awt.Color(140, 17, 17), new java.awt.Color(140, 17, 17), new java.awt.Color(140, 17, 17), new java.awt.Color(140, 17, 17)};
   public static java.awt.Color[] loadingTextColors = {java.awt.Color.white, java.awt.Color.white, java.awt.Color.white, java.awt.Color.white};
   public static boolean lobbyFlag;
   public static int[] locTypes = new int[4096];
   public static int localPlayerIndex;
   public static boolean locked;
   public static PacketContext loginContextAlt;
   public static boolean loginFlag;
   public static boolean loginSent;
   // The page parameters the login block carries: empty when the launcher starts the client.
   public static String loginToken = "";
   public static ObjectDefinition mainComponent;
   // Reset as the game state is cleared (PathMotionController.clearGameState); nothing in the tree sets it.
   public static ClientMapLoader mapLoader;
   public static int mapState;
   public static Matrix42 matrix = new Matrix42();
   // The most overhead texts drawn in one frame (CachedIndex.renderEntityNames); nothing in the
   // tree sets it, so it is as many as the overhead arrays below hold (4096, read with -114641193).
   public static int maxOverheadTexts = 4096 * -1241080601;
   public static int messageCount;
   public static int messageOffset;
   public static int messageUpdateCycle;
   public static int minimapAngle;
   public static LinkedNodeTable moblocArray = new LinkedNodeTable(64);
   public static Matrix42 modelTransform = new Matrix42();
   public static boolean mouseHeld;
   public static boolean nativesLoaded;
   public static boolean needsRefresh;
   public static int nextIndex;
   public static int nodeCount;
   public static NodeList nodeListA;
   public static LinkedNodeTable nodeTable = new LinkedNodeTable(64);
   public static Object notifyLock2 = new Object();
   public static ObjectVar[] npcEntries;
   public static ObjectVar[] npcNodes = new ObjectVar[4096];
   public static ObjectVar[] npcSlots;
   public static LinkedNodeTable npcTable = new LinkedNodeTable(64);
   public static NpcEntity[] npcs;
   public static ObjectVar[] objectArray = new ObjectVar[4096];
   public static int objectCount;
   // Script op 480 reads an entry's value (ModelLoader.pushObjField); nothing in the tree fills it.
   public static ObjectFieldEntry[] objectEntries = new ObjectFieldEntry[4096];
   public static LinkedNodeTable objectTable = new LinkedNodeTable(64);
   public static ObjectVar[] objectVars;
   public static boolean offlineMode;
   public static int offsetTimer;
   public static int offsetX;
   public static int offsetXStep;
   public static int offsetY;
   public static int offsetYStep;
   public static int offsetZ;
   public static int offsetZStep;
   public static int[] offsets = new int[4096];
   public static Object openDefinition;
   public static int openInNewWindow;
   public static ObjectDefinition openWidget;
   public static boolean optionEnabled;
   public static boolean[] optionFlags = new boolean[4096];
   public static int[] optionIds = new int[4096];
   public static Object[] optionLabels = new Object[4096];
   public static boolean optionOverridden;
   public static String optionText;
   public static String optionalToken;
   public static boolean optionsChanged;
   public static ObjectDefinition otherTarget;
   // The colours of the overhead text effects 0 to 5 (CachedIndex.renderEntityNames); the tree
   // shows no more of them than the default that the drawing code starts from (yellow).
   public static int[] overheadTextColors = {16776960, 16776960, 16776960, 16776960, 16776960, 16776960};
   public static int overheadTextCount;
   public static int[] overheadTextHalfWidths = new int[4096];
   public static int overheadTextMode;
   public static int[] overheadTextX = new int[4096];
   public static int[] overheadTextY = new int[4096];
   public static OverheadText[] overheadTexts;
   public static PacketContext[] packetContexts;
   public static int packetCount;
   public static String pathArgument;
   /** The two camera paths, each a list of points (x, height, z, attribute); plane picks one. */
   public static int[][][] pathPoints = new int[2][][];
   public static boolean pendingClear;
   public static int pendingCount;
   public static int pendingCountA;
   public static int pendingDefTimer;
   public static ObjectDefinition pendingDefinition;
   public static Object[] pendingEntries = new Object[4096]; // PendingEntry[], once written
   public static InputEventSource[] pendingEvents;
   public static LinkedNodeTable pendingList;
   public static boolean pendingLoad;
   public static Object pendingMessage;
   public static NodeList pendingNodes;
   public static LinkedNodeTable pendingNodesA = new LinkedNodeTable(64);
   public static LinkedNodeTable pendingNodesB = new LinkedNodeTable(64);
   public static LinkedNodeTable pendingNodesC = new LinkedNodeTable(64);
   public static boolean pendingReady;
   public static int pendingScroll;
   public static int pendingState;
   public static int pendingTicks;
   public static ObjectDefinition pendingWidget;
   public static int pendingWidgetId;
   public static boolean pendingWidgetReset;
   public static boolean pitchInputReceived;
   public static float pitchSpeed;
   public static int plane;
   public static int planeOffset;
   public static int planeShift;
   public static boolean playbackActive;
   public static int playerCount;
   public static int[] playerOptionCursors = new int[4096];
   public static boolean[] playerOptionPriorities = new boolean[4096];
   public static String[] playerOptions = new String[4096];
   public static boolean[] playerOptionsPriority = new boolean[4096];
   public static int playerRights;
   public static int playerTimer;
   public static Player[] players;
   public static LinkedNodeTable pointerEvents = new LinkedNodeTable(64);
   public static boolean positionDirty;
   public static int previousCount;
   public static boolean[] previousDirtyRegions = new boolean[4096];
   public static int[] previousIndices = new int[4096];
   public static Object[] primaryEntries = new Object[4096];
   public static ScriptEventQueue primaryEvents = new ScriptEventQueue();
   public static boolean privacyChanged;
   public static int privacyMode;
   /** The random source of the text effects that jitter or shuffle glyphs. */
   public static java.util.Random random = new java.util.Random();
   public static long[] recentMessageHashes = new long[4096];
   public static int recentMessageIndex;
   public static boolean redrawAll;
   public static int redrawCounter;
   public static boolean redrawRequested;
   public static boolean refreshFlag;
   // The region of the scripted scene, -1 (stored times -2013463253, as Position3D's reset puts
   // it) while none is set; while one is, menu input waits (HostPinger.handleMenuClick).
   public static int regionId = 2013463253;
   public static int[] regionMaxCost = new int[4096];
   public static int[] regionMaxX = new int[4096];
   public static int[] regionMaxY = new int[4096];
   public static int[] regionMinX = new int[4096];
   public static int[] regionMinY = new int[4096];
   public static int[][][] regionTiles = new int[2][][];
   public static Object[] regions = new Object[4096];
   public static int[] removeQueue = new int[4096];
   public static int removeQueueSize;
   public static boolean reportPending;
   public static int resetCounter;
   public static int[] rotationTable = new int[4096];
   public static int runEnergy;
   public static boolean saveRequested;
   public static byte[] savedSession;
   public static int scaleStep;
   public static boolean sceneActive;
   public static SceneComponent[] sceneComponents = new SceneComponent[4096];
   public static Object[] sceneNpcs = new Object[4096];
   public static int sceneObjectCount;
   public static Object[] sceneSpotArray = new Object[4096];
   public static float[] screenPos = new float[4096];
   public static int[] screenPosition = new int[4096];
   public static boolean scriptEnabled;
   public static int scriptIndex;
   public static int[] scriptStack = new int[4096];
   public static int scriptStackPointer;
   public static int scriptStartCycle;
   public static int scrollDelta;
   public static Object[] secondaryEntries = new Object[4096];
   public static ScriptEventQueue secondaryEvents = new ScriptEventQueue();
   public static int secondaryLayer;
   public static Object selectedDefinition;
   public static ObjectDefinition selectedWidgetRoot;
   public static boolean sessionActive;
   public static int sessionCounter;
   public static String sessionDetail;
   public static boolean sessionFlag;
   public static long sessionId;
   public static SessionCache sessionManager = new SessionCache();
   public static String sessionName;
   public static long sessionSeed;
   public static int settingsFlags;
   public static String settingsString = "";
   public static boolean[] shakeActive = new boolean[5];
   public static int[] shakeAmplitude = new int[4096];
   public static int[] shakeFrequency = new int[4096];
   public static int[] shakeRange = new int[4096];
   public static int[] shakeTime = new int[4096];
   public static boolean showAllTargets;
   public static boolean showDebug;
   public static boolean showDebugInfo;
   public static boolean showHidden;
   // The site whose domain the world address is built on (IdHolder.buildWorldUrl); nothing in the tree sets it.
   public static Site site;
   public static SlotState[] slotStates = new SlotState[4096];
   public static Object[] slots = new Object[4096];
   public static int smoothProgress;
   public static NodeList spawnList;
   public static NodeList spawnQueue;
   public static LinkedNodeTable spawnTable = new LinkedNodeTable(64);
   public static LinkedNodeTable spotAnimTable = new LinkedNodeTable(64);
   public static NodeList spotAnimations;
   public static int[] spriteOffsets = new int[4096];
   public static int stackPointer;
   public static int stackPointer2;
   public static int stallTicks;
   public static int statusCode;
   public static String statusText;
   public static Object storedData;
   /** The strings the client builds, by id; the cache trim after a region load ages it out. */
   public static ObjectCache stringCache = new ObjectCache(64);
   public static int stringUpdateCount;
   public static int[] stringUpdateIds = new int[32];
   public static LinkedNodeTable subInterfaces = new LinkedNodeTable(8);
   public static Object syncLock = new Object();
   public static NodeList syncQueue;
   public static boolean syncRequested;
   /** The cursor of the current target, read with -1653817873; -1 (stored 1774448369) when none. */
   public static int targetCursorId = 1774448369;
   public static int targetEntityId;
   public static int targetHandler;
   /** The camera path the camera moves to, read with 1787318205; -1 (stored 661003371) when none. */
   public static int targetPlane = 661003371;
   public static ScriptEventQueue tertiaryEvents = new ScriptEventQueue();
   public static int[] textBounds = new int[4096];
   public static int tickCounter;
   public static LinkedNodeTable tileMap = new LinkedNodeTable(64);
   public static NodeList timedEvents;
   public static int tintAlpha;
   public static int tintBlue;
   public static int tintEndCycle;
   public static int tintGreen;
   public static int tintRed;
   public static int tintStartCycle;
   public static Object typeListProvider;
   public static boolean uiReady;
   public static int unreadCount;
   public static int updateCycle;
   public static int[] updateQueue = new int[4096];
   public static int updateQueueSize;
   public static long userFlow;
   // Script ops 108 and 719 read an entry's value (ScriptOps.pushTimerValue, WorkerThreadBase.pushEntryValue);
   // nothing in the tree fills it.
   public static ValueEntry[] valueEntries = new ValueEntry[4096];
   public static LinkedNodeTable varMap = new LinkedNodeTable(64);
   public static int varpVersion;
   public static boolean verifiedFlag;
   public static short verticalZoom;
   public static boolean videoSupported;
   public static boolean viewAdjusted;
   public static boolean viewChanged;
   public static NodeList viewConfigs;
   public static int viewMode;
   public static float viewScale;
   public static int viewX;
   public static int viewY;
   public static Matrix4 viewport = new Matrix4();
   // The view's field-of-view and zoom limits start as wide as the scale allows: the one field of
   // view the tree names (334, SceneLoader.saveViewportState) and no zoom bound.
   public static int viewportFovMax = 334;
   public static short viewportFovMin = 334;
   public static int viewportHeight;
   public static int viewportWidth;
   public static int viewportX;
   public static int viewportY;
   public static short viewportZoomMax = 32767;
   public static short viewportZoomMin;
   public static boolean voiceFlag;
   public static boolean wasAtEnd;
   public static int weight;
   public static LinkedNodeTable widgetNodes = new LinkedNodeTable(8);
   public static LinkedNodeTable widgetSettings = new LinkedNodeTable(64);
   // Script op 507 reads an entry's id (ObjectDefinitionSource.pushSlotValue); nothing in the tree fills it.
   public static WidgetEntry[] widgets = new WidgetEntry[4096];
   public static int worldId;
   public static NodeList worldList;
   public static boolean yawInputReceived;
   public static float yawSpeed;
   public static boolean zapFlag;
   public static int zoom;
   public static int zoomCeiling;
   public static boolean zoomEased;
   public static int zoomFloor;
   public static int zoomLevel;

   /** The key presses on the canvas, taken into keyEvents each tick. */
   static KeyboardInput keyboard;

   /**
    * Opens the game in its own frame: the frame and canvas, the cache folders and the game thread
    * are all set up by GameEngine.startGame.
    *
    * @param build the launch counter that names the cache folders
    */
   final void launch(String title, int build) {
      WeakValueMap.clientInstance = this;
      this.startGame(new PageEntry(GAME_WIDTH, GAME_HEIGHT, 0, 0, title), "studio", "game", build, CACHE_INDEX_COUNT, 0, 0, true, 0);
   }

   @Override
   public void init() {
      // Started from a page: the applet supplied with supplyApplet hosts the canvas.
      WeakValueMap.clientInstance = this;
      if (LoginState.applet != null) {
         this.startGameHost(new PageEntry(GAME_WIDTH, GAME_HEIGHT, 0, 0, ""), "studio", "game", 0, CACHE_INDEX_COUNT, 0, 0, false);
      }
   }

   @Override
   public void initAlt() {
      this.init();
   }

   /**
    * Runs once on the game thread, after the canvas is in place and before the first tick.
    */
   @Override
   void initGame(short unused) {
      WeakValueMap.clientInstance = this;
      initState();
      // The game area in the fixed layout; TimingSource sizes and centres the canvas by it and the
      // interfaces lay out in it.
      canvasWidth = GAME_WIDTH * 1114140347;
      canvasHeight = GAME_HEIGHT * -965781161;
      dataFile = mainCacheStore;
      game = ArchiveManager.values()[Loader.gameId()];
      // What the error reports carry about this client.
      ClientException.applet = LoginState.applet;
      ClientException.clientVersion = Counter.counter * -1906909781 * 200730889;
      // The saved options (the defaults when there is no preferences file yet).
      if (Settings.preferences == null) {
         Settings.preferences = SystemInfoReporter.loadCacheEntry();
      }

      PreferencesHolder.preferences = Settings.preferences;
      SceneLocator.sceneNode = Settings.preferences;
      SceneLocator.sceneHelper = Settings.preferences;
      // Every connection the client opens goes to the one server the launcher names.
      ServerConnection server = new ServerConnection();
      server.host = Loader.serverHost();
      server.primaryPort = Loader.serverPort() * -1705600449;
      server.fallbackPort = Loader.serverFallbackPort() * -1480694621;
      currentServer = server;
      entryResolver = new PingQueue();
      HostPinger.serverAddress = server;
      ObjectListManager.loginServer = server;
      ObjectListManager.gameServer = server;
      ObjectListManager.defaultGameServer = server;
      ObjectListManager.lobbyServer = server;
      // Two sessions: the game's and the lobby's.
      if (connection == null) {
         connection = new PacketContext();
         loginContextAlt = new PacketContext();
         packetContexts = new PacketContext[] {connection, loginContextAlt};
      }
      // Mouse and key input are read from the canvas; the key presses reach the game each tick.
      keyboard = new KeyboardInput();
      keyboard.attach(SceneSpot.canvas);
      NanoTimer.clockHandler = new MouseHandler(SceneSpot.canvas, true);
      // The game's camera, which finds the players and NPCs its scripts name through this client
      // (findTarget).
      cameraContext = this;
      TileRotation.mainCamera = new CameraRig(cameraContext);
      // The loading screen draws with a toolkit from the models stage on (its fonts and parts are
      // made with ChecksumKey.graphicsContext): the software one, until the done stage switches
      // to the chosen toolkit.
      ToolkitLoader.switchToolkit(0, false, 1565166678);
      GameState.setGameState(0, -1706473375);
   }

   /**
    * One logic tick. The loading stages run while the game is loading (states 0, 5, 8 and 17);
    * the file server's queue and the login handshakes are advanced on every tick, and a frame of
    * game logic, which reads the incoming packets first, runs while a session is open.
    */
   @Override
   void updateGame(int unused) {
      gameCycle += 1356887015;
      if (keyboard != null) {
         keyboard.drainInto();
         if (keyboard.takeConsoleToggle()) {
            if (DebugConsole.isConsoleOpen()) {
               DebugConsole.closeConsole();
            } else {
               DebugConsole.openConsole();
            }
         }
      }

      ClientInputManager.processInputEvents();
      if (ArchiveGroupLoader.queue != null && !ArchiveGroupLoader.queue.tickStatus()) {
         // The queue dropped its connection (30 s idle, or a failed read) while requests wait: the
         // file server's handshake runs again and hands it a new one (attachConnection sends the
         // waiting requests again).
         if (Alignment.archiveLoader.step == 2) {
            Alignment.archiveLoader.step = 0;
         }
         Alignment.archiveLoader.readHandshake(0);
      }

      // Each archive's background work: the scan of its local store, then fetching what the
      // store lacks from the file server.
      if (ScriptActions.caches != null) {
         for (ArchiveResourceProvider provider : ScriptActions.caches) {
            if (provider != null) {
               provider.processPending((byte) 0);
            }
         }
      }

      int state = gameState * 1881519639;
      // State 0 is also the one a lost game connection leaves (PathWalker.onWalkRequest keeps the
      // lost stream in ConnectionManager.connection): there the game login starts again, below.
      if (0 == state && ConnectionManager.connection == null || ScriptOpcodes.isSpecialOp(state, 0)) {
         LoadingStateManager.updateLoadProgress();
         // The music and sound-effect mixers, with the saved stereo option, once the loading stage
         // has opened the instrument archive (the last of the three the music player takes); the
         // first opening also makes the effect mixer and its resampler.
         if (MusicOutput.musicChannel == null && ModelLoader.modelLoaderIndex != null) {
            SoundEffectManager.initAudioMixersAlt();
         }
      } else {
         enterLogin(state);
         // A login asked for on the login screen (state 7 for the lobby, 4 for the game) or in the
         // lobby (18, the game) starts its handshake once the handshake is idle; so does the world
         // hop's game login (6, the world-hop packet's state: the game login's success wipes the
         // old world's session in state 6, SceneLoader.resetGameState), and the reconnect's (0, the
         // lost connection's state: its login block's flag byte says so).
         if (!LoginHandler.isNotState5()) {
            if (7 == state) {
               LoginHandler.isLoginReadyA();
            } else if (4 == state || 18 == state || 6 == state || 0 == state) {
               ModelCache.isLoginReady((short) 0);
            }
         }

         // The login handshakes start from the login screen, once loading is over.
         TileRotation.processLoginState((byte) 0);
         LoginManager.processLoginResponse();
      }
      // The map regions the login reply and the region packets queue are loaded here, on the
      // game thread.
      for (PacketWriter message = eventQueue.poll(0); message != null; message = eventQueue.poll(0)) {
         activeRegion.updateState(message, 0);
      }

      // Each session's traffic counters roll over into the last 50-tick window (the debug overlay's B/s).
      for (PacketContext context : packetContexts) {
         context.rotateTickCounters((byte) 0);
      }

      // The game's frame runs while its session is up: the game connection holds a stream that
      // no login handshake is still using.
      if (connection != null && connection.getStream((byte) 0) != null && !(LoginHandler.isNotState5() && LoginHandler.connection == connection)) {
         DisplayMode2.processFrame((byte) 0);
         // The sound effects that the game packets queue.
         SoundEffectManager.processSoundQueue();
      }

      // After the frame's packets (the root interface that the scene's load lays out comes with
      // the region): while a region loads (the states setBaseTile, copyFromClient and
      // Camera3.loadRegion move to: 1, 3, 10, 14 and 19) its files and locations are polled each
      // tick; loadRegion moves on to the next state once the scene is built.
      int regionState = gameState * 1881519639;
      if (1 == regionState || 3 == regionState || 10 == regionState || 14 == regionState || 19 == regionState) {
         activeRegion.loadRegion(0);
      }

      // The lobby's session is read as the game's is (the world list comes in it), and the world
      // list's pings are polled.
      if (15 == gameState * 1881519639 && loginContextAlt != null && loginContextAlt.getStream((byte) 0) != null) {
         for (int count = 0; count < 100 && MapIconLoader.parsePacketSafely(loginContextAlt, 0); ++count) {
         }
      }
      ObjectListManager.resolvePendingObjects();

      // The console takes the typed keys while it is open.
      if (DebugConsole.isConsoleOpen()) {
         DebugConsole.updateConsole();
      }
      // The four audio tickers: streamed sounds, the music fade, the start of a pending song.
      SoundEffectManager.resetAudioState();
   }

   /**
    * The login screen's and the lobby's interfaces are not served: with the launcher's client.user
    * set, its name and client.password are entered on the login screen (state 9), and the lobby's
    * play (state 15) follows, once each, as those interfaces would call them.
    */
   static void enterLogin(int state) {
      String user = Loader.ctx.settings.getProperty("client.user");
      if (user == null) {
         return;
      }

      if (9 == state && 0 == loginEntered) {
         LoginHandler.requestLoginF(user, Loader.ctx.settings.getProperty("client.password", ""));
      } else if (15 == state && 1 == loginEntered) {
         LoginHandler.tryLoginAtState15();
      }

      if (gameState * 1881519639 != state) {
         loginEntered = 9 == state ? 1 : 15 == state ? 2 : loginEntered;
      }
   }

   /** How far enterLogin has gone: 1 once the name is entered, 2 once the lobby's play is pressed. */
   static int loginEntered;

   /**
    * Draws one frame: the AWT loading bar until the toolkit's loading screen takes over, the
    * interfaces and scene once a toolkit exists.
    */
   @Override
   void drawFrame(int unused) {
      int state = gameState * 1881519639;
      boolean loading = 0 == state && ConnectionManager.connection == null || ScriptOpcodes.isSpecialOp(state, 0);
      // The AWT bar also stands in while the loading screen's own thread is not running.
      boolean screenRunning = LoadingScreen.activeTask != null && EntityDefinitionCache.loaderThread != null && EntityDefinitionCache.loaderThread.isAlive();
      if (loading && !screenRunning) {
         String text = Task.statusText != null ? Task.statusText : "";
         int scheme = colorScheme * -1725081883;
         drawLoadingBar(LoadingBar.nextId * 1569962531, text, loadingFillColors[scheme], loadingBorderColors[scheme], loadingTextColors[scheme]);
      } else if (!loading && ChecksumKey.graphicsContext != null) {
         MapIconLoader.updateClientFrame((byte) 0);
         if (DebugConsole.isConsoleOpen()) {
            DebugConsole.drawConsole(ChecksumKey.graphicsContext);
         }

         // What the frame drew is shown, as the loading box shows itself (InterfaceDrawer).
         try {
            ChecksumKey.graphicsContext.runTick(0);
         } catch (ContextException e) {
         }
      }
   }

   @Override
   void prepareAbstract() {
      this.initGame((short) 0);
   }

   @Override
   void loadPhase() {
      LoadingStateManager.updateLoadProgress();
   }

   @Override
   void preloadPhase() {
      WeakValueMap.clientInstance = this;
   }

   @Override
   void postloadPhase() {
      LoadingStateManager.notifyAllLoadTasks();
   }

   @Override
   void loadResources() {
      this.initGame((short) 0);
   }

   @Override
   void onTick() {
      this.updateGame(0);
   }

   @Override
   void onFrame() {
      this.drawFrame(0);
   }

   @Override
   void onShutdownPhase() {
      this.releaseResources((byte) 0);
   }

   /**
    * Shutdown: closes every session the client holds and stops the loading thread.
    */
   @Override
   void releaseResources(byte unused) {
      if (connection != null) {
         LoginState.logOut(false, -351299954);
      }

      if (LoadingScreen.activeTask != null) {
         LoadingScreen.activeTask.stop(404192676);
      }
   }

   /**
    * Native parts (the libraries the loader stage asks for) are always ready in this build: the
    * stand-ins are plain Java on the class path.
    */
   boolean isNativeReady(byte unused) {
      return true;
   }

   /**
    * Called once the belrebex stand-in reports ready, before the rest of the native stages are
    * registered: starts its timer.
    */
   void prepareNativeLoad(byte unused) {
      this.loadBelrebex((byte) 0);
   }

   /**
    * Takes the canvas off its container, as the toolkit switch does before re-attaching it.
    */
   static void detachCanvas(int unused) {
      if (WeakValueMap.clientInstance != null) {
         WeakValueMap.clientInstance.detachCanvasAlt3(unused);
      }
   }

   /**
    * The settings the server gave this component (its options, drag and target flags), kept by
    * component id and slot; the component's own defaults when the server set none.
    */
   static WidgetSettings getComponentSettings(ObjectDefinition component) {
      long key = ((long) (component.definitionId * 34646887) << 32) + (long) (component.packedKeyLow * -875927841);
      WidgetSettings settings = (WidgetSettings) widgetSettings.get(key);
      return settings != null ? settings : component.widgetSettings;
   }










   /**
    * Whether the text is a whole number in the given radix: an optional sign when signed is set,
    * then at least one digit, and a value that fits an int.
    */
   static boolean isDigits(CharSequence text, int radix, boolean signed, byte unused) {
      boolean negative = false;
      boolean digits = false;
      long value = 0L;
      int length = text.length();
      for (int i = 0; i < length; ++i) {
         char c = text.charAt(i);
         if (i == 0 && signed && (c == '-' || c == '+')) {
            negative = c == '-';
            continue;
         }

         int digit = Character.digit(c, radix);
         if (digit < 0) {
            return false;
         }

         value = value * radix + (negative ? -digit : digit);
         if (value < Integer.MIN_VALUE || value > Integer.MAX_VALUE) {
            return false;
         }

         digits = true;
      }

      return digits;
   }

   /**
    * Draws the components of a loaded interface group whose parent is parentId, with the group's
    * origin at x, y, inside the clip box: the whole tree is drawn.
    */
   static void drawWidgetGroup(WidgetGroup group, ObjectDefinition[] components, int parentId, int x, int y, int width, int height, int clipLeft, int clipTop, int clipRight, int clipBottom) {
      WidgetTreeDrawer.drawWidgetTree(components, parentId, clipLeft, clipTop, clipRight, clipBottom, x, y, -1, true, 0);
   }

   /**
    * The tick's input pass over an interface (PathMotionController.refreshMapView, through
    * TerrainDefinition.queueEntityAction): the components inside the clip box, with the parent's
    * origin at originX, originY, against the mouse at mouseX, mouseY
    * (WidgetTreeDrawer.queueComponentActions).
    */
   static void queueComponentAction(WidgetGroup group, ObjectDefinition[] components, int parentId, int clipLeft, int clipTop, int clipRight, int clipBottom, int originX, int originY, int mouseX, int mouseY) {
      WidgetTreeDrawer.queueComponentActions(components, parentId, clipLeft, clipTop, clipRight, clipBottom, originX, originY, mouseX, mouseY);
   }

   /**
    * Makes the tables, lists and the map region the shared state starts with. Done on the game
    * thread as it starts rather than when the class loads, so the client class loads whatever
    * state the rest of the program is in.
    */
   static void initState() {
      activeRegion = new SceneRegion(false);
      actorNodes = new LinkedNodeTable(64);
      animationEntries = new AnimationEntry[4096];
      contacts = new Contact[4096];
      effectList = new NodeList();
      effectNodes = new LinkedNodeTable(64);
      entityMap = new LinkedNodeTable(64);
      entityTable = new LinkedNodeTable(64);
      entryTable = new LinkedNodeTable(64);
      eventList = new NodeList();
      eventQueue = new SecondaryState();
      extraNodeTable = new LinkedNodeTable(64);
      floatingLabels = new NodeDeque();
      friendList = new FriendEntry[4096];
      graphicNodes = new LinkedNodeTable(64);
      groundTable = new LinkedNodeTable(64);
      hintArrows = new HintArrow[4096];
      hintIcons = new LinkedCache[4096];
      imageCache = new LinkedNodeTable(64);
      itemPiles = new LinkedNodeTable(64);
      keyEvents = new KeyInputEvent[128];
      linkedCaches = new LinkedCache[4096];
      linkedList = new LinkedNodeTable(64);
      moblocArray = new LinkedNodeTable(64);
      nodeListA = new NodeList();
      nodeTable = new LinkedNodeTable(64);
      npcEntries = new ObjectVar[4096];
      npcSlots = new ObjectVar[4096];
      npcTable = new LinkedNodeTable(64);
      npcs = new NpcEntity[32768];
      objectTable = new LinkedNodeTable(64);
      objectVars = new ObjectVar[4096];
      overheadTexts = new OverheadText[4096];
      pendingEvents = new InputEventSource[4096];
      pendingNodes = new NodeList();
      pendingNodesA = new LinkedNodeTable(64);
      pendingNodesB = new LinkedNodeTable(64);
      pendingNodesC = new LinkedNodeTable(64);
      players = new Player[2048];
      pointerEvents = new LinkedNodeTable(64);
      spawnList = new NodeList();
      spawnTable = new LinkedNodeTable(64);
      spotAnimTable = new LinkedNodeTable(64);
      spotAnimations = new NodeList();
      // Emptied whenever the region moves (SceneRegion.shiftScene).
      pendingList = new LinkedNodeTable(64);
      worldList = new NodeList();
      spawnQueue = new NodeList();
      syncQueue = new NodeList();
      tileMap = new LinkedNodeTable(64);
      timedEvents = new NodeList();
      varMap = new LinkedNodeTable(64);
      viewConfigs = new NodeList();
      widgetSettings = new LinkedNodeTable(64);
   }

   // Script op 185: the first commit does not have its body.
   static final void handleOp185(ScriptState state, byte dummy) {
      throw ClientScriptOps.absent(185);
   }

   /**
    * The camera's listener (cameraContext): a player by its slot in players, an NPC by its index
    * in npcTable; null when that slot is empty.
    */
   @Override
   public CameraTarget findTarget(ModelType type, int index, byte dummy) {
      if (type == ModelType.PLAYER) {
         return players[index];
      }
      ObjectVar node = (ObjectVar) npcTable.get(index);
      return node == null ? null : (NpcEntity) node.object;
   }
}
